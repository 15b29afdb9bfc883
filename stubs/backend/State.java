// Stand-in for the app's backend server: its state in memory (members, sessions, submit tokens, SMS
// codes) and the starting data of data.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Handlers run one at a time on the server's thread; tests read from theirs, so the methods that
 * tests call are synchronized.
 */
public class State {
    /** data.json, with {base} replaced by the server's address */
    public final JsonObject data;
    /** 验证码有效期 (毫秒) */
    public long codeMillis = 5 * 60 * 1000;

    /** 会员, 按手机号 */
    final Map<String, JsonObject> members = new LinkedHashMap<>();
    /** userToken -> 手机号, 也包括被新登录替换掉的 */
    final Map<String, String> sessions = new HashMap<>();
    /** 手机号 -> 当前 userToken */
    final Map<String, String> userTokens = new HashMap<>();
    /** 手机号 -> 当前 Submit_token */
    final Map<String, String> submitTokens = new HashMap<>();
    /** 手机号/codeType -> {验证码, 过期时间} */
    final Map<String, String[]> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 10001;

    State(JsonObject data) {
        this.data = data;
        if (data.has("members")) seed(data.getAsJsonArray("members"));
    }

    /** 起始数据里的会员 (data.json 的 members、rescueMembers): 没有的先建, 再写上给出的字段 */
    synchronized void seed(JsonArray seeds) {
        for (JsonElement seed : seeds) {
            String phone = seed.getAsJsonObject().get("mobileNo").getAsString();
            JsonObject m = members.containsKey(phone) ? members.get(phone) : newMember(phone);
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject().entrySet())
                m.add(e.getKey(), e.getValue());
        }
    }

    public synchronized int nextId() {
        return nextId++;
    }

    public synchronized JsonObject member(String phone) {
        return phone == null ? null : members.get(phone);
    }

    /** 字段 field 等于 value 的会员 (如 memberId、inviteCode), 没有 (或已注销) 为 null */
    synchronized JsonObject member(String field, String value) {
        for (JsonObject m : members.values())
            if (value != null && value.equals(Records.text(m, field))) return m;
        return null;
    }

    /** 新会员: data.json 的 member 模板加上 id、手机号和即时通讯账号 */
    private JsonObject newMember(String phone) {
        JsonObject m = data.getAsJsonObject("member").deepCopy();
        m.addProperty("memberId", nextId());
        m.addProperty("mobileNo", phone);
        m.addProperty("nickname", "车友" + phone.substring(phone.length() - 4));
        m.addProperty("imUserName", "ecez" + phone);
        m.addProperty("imPassword", newToken().substring(0, 8));
        members.put(phone, m);
        return m;
    }

    /** 登录: 第一次登录时建会员; 发新的 userToken (旧的从此 MULTI_LOGIN) 和 Submit_token */
    public synchronized JsonObject signIn(String phone) {
        JsonObject m = members.get(phone);
        if (m == null) m = newMember(phone);
        String token = newToken();
        sessions.put(token, phone);
        userTokens.put(phone, token);
        submitTokens.put(phone, newToken());
        return m;
    }

    public synchronized String userToken(String phone) {
        return userTokens.get(phone);
    }

    public synchronized String submitToken(String phone) {
        return submitTokens.get(phone);
    }

    /** OPERATOR_TOKEN 的主人 (当前有效时), 否则 null */
    public synchronized String caller(String userToken) {
        String phone = userToken == null ? null : sessions.get(userToken);
        return phone != null && userToken.equals(userTokens.get(phone)) && members.containsKey(phone) ? phone : null;
    }

    /** 这个 userToken 是否已被同一会员的新登录替换 */
    public synchronized boolean replaced(String userToken) {
        String phone = userToken == null ? null : sessions.get(userToken);
        return phone != null && members.containsKey(phone) && !userToken.equals(userTokens.get(phone));
    }

    /** 防重复提交: 只收当前的 Submit_token, 用过就换新的 */
    public synchronized boolean useSubmitToken(String phone, String token) {
        if (token == null || !token.equals(submitTokens.get(phone))) return false;
        submitTokens.put(phone, newToken());
        return true;
    }

    /** 发验证码: 随机 6 位, 打印出来代替短信网关 */
    public synchronized String sendCode(String phone, String codeType) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + codeType, new String[]{code, "" + (System.currentTimeMillis() + codeMillis)});
        lastCodes.put(phone, code);
        System.out.println("[SMS] " + phone + " 验证码 " + code);
        return code;
    }

    /** 核对验证码, 对了就用掉; 返回 null 或错误信息 */
    public synchronized String checkCode(String phone, String codeType, String code) {
        String[] sent = codes.get(phone + "/" + codeType);
        if (sent == null) return "请先获取验证码";
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) return "验证码已过期,请重新获取";
        if (!sent[0].equals(code)) return "验证码错误";
        codes.remove(phone + "/" + codeType);
        return null;
    }

    /** 最后发给这个手机号的验证码 (测试用) */
    public synchronized String smsCode(String phone) {
        return lastCodes.get(phone);
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

// Stand-in for the app's backend server: one call as a handler sees it (parameters, caller, extra
// top-level keys of the envelope).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Call {
    public final BackendServer server;
    public final State state;
    /** 路径, 已去掉开头的 "/" 并合并双斜杠, 如 "member/get" */
    public final String path;
    /** POST 的 JSON 和 GET 的查询参数 (字符串) 合在一起 */
    public final JsonObject body;
    /** 调用者的手机号 (有效的 OPERATOR_TOKEN), 未登录为 null; login 登录后设置 */
    public String phone;
    public String message = "成功";
    /** 信封顶层的其它键, 如 iTotalRecords */
    public final JsonObject top = new JsonObject();

    Call(BackendServer server, String path, JsonObject body) {
        this.server = server;
        this.state = server.state;
        this.path = path;
        this.body = body;
    }

    /** 参数的文本 (数字也按文本), 没有或为 null 时返回 null */
    public String str(String key) {
        JsonElement e = body.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** 调用者的会员 */
    public JsonObject member() {
        return state.member(phone);
    }

    /** A failed call: resultType (FAILED unless given), resultMessage and, if given, a result. */
    public static class Fail extends RuntimeException {
        public final String type;
        public final Object result;

        public Fail(String message) {
            this("FAILED", message, null);
        }

        public Fail(String type, String message, Object result) {
            super(message);
            this.type = type;
            this.result = result;
        }
    }
}

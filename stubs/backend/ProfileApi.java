// Stand-in for the app's backend server: the member's profile and account (member/modifymemberinfo,
// member/modifyavatar, member/modifytelephone, member/myinformation/uploaddrivinglicense and
// queryreviewstate, member/verifypassword, member/modifypassword, member/logoffmember), the gas
// coupons, 气券 (coupon/mymatchingcouponlist, coupon/getmatchingcouponintroduce), and the outside
// driving-licence OCR service (cardpp/v1/ocrdriverlicense), which can't read pictures.
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProfileApi implements Api {

    /** 驾驶证图像识别的路径 (HttpConstant.FACEADD_OCRDRIVER 由设置 ecez.ocrUrl 指到这里) */
    static final String OCR = "cardpp/v1/ocrdriverlicense";
    /** 识别收到的最后一张照片 (表单的 image_base64) */
    public static volatile String lastOcrImage;

    /** 可以改的资料; memberName 另存一份遮住的 (张*), 全名在 memberNameBase */
    static final String[] INFO = {"nickname", "hometown", "years", "memberPic", "memberName", "drivingLicense", "carNo", "sex"};

    /** 上传的图片 (头像、驾驶证): 路径 -> PNG/JPEG 字节 */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** 刚验证过原支付密码的会员 (手机号), 可以改一次 */
    private final Set<String> verified = new HashSet<>();

    @Override
    public void routes(BackendServer server) {
        Owned.resolve(server.state, "matchingCoupons", "ownerMobileNo", "memberId");
        // 改资料: 给了哪些改哪些
        server.route("member/modifymemberinfo", true, true, c -> {
            JsonObject m = c.member();
            if (c.body.has("nickname") && (c.str("nickname") == null || c.str("nickname").trim().isEmpty()))
                throw new Call.Fail("昵称不能为空");
            if (c.str("years") != null && !c.str("years").matches("\\d{1,3}")) throw new Call.Fail("年龄格式不正确");
            for (String k : INFO) {
                String v = c.str(k);
                if (v == null) continue;
                if ("sex".equals(k)) m.addProperty(k, Integer.parseInt(v));
                else if ("memberName".equals(k)) {
                    m.addProperty("memberNameBase", v);
                    m.addProperty("memberName", v.isEmpty() ? "" : v.substring(0, 1) + "*");
                } else m.addProperty(k, v);
            }
            c.message = "修改成功";
            return null;
        });
        // 换头像: image 为 Base64 的图片, 存下后给出地址
        server.route("member/modifyavatar", true, true, c -> {
            JsonObject r = new JsonObject();
            r.addProperty("memberPic", upload(c, "avatar"));
            c.member().add("memberPic", r.get("memberPic"));
            c.message = "头像修改成功";
            return r;
        });
        server.route("uploads/*", false, false, c -> {
            byte[] bytes = uploads.get(c.path);
            if (bytes == null) throw new Call.Fail("图片不存在");
            return new BackendServer.Raw(bytes.length > 1 && bytes[0] == (byte) 0x89 ? "image/png" : "image/jpeg", bytes);
        });
        // 换手机号: 旧号是本人的, 新号没注册过, 验证码发到新号 (codeType 2); 之后只能用新号登录
        server.route("member/modifytelephone", true, true, c -> {
            String phone = c.phone, next = c.str("receiveMobileNoNew");
            if (!phone.equals(c.str("receiveMobileNo"))) throw new Call.Fail("原手机号不正确");
            if (next == null || !next.matches("1\\d{10}")) throw new Call.Fail("新手机号格式不正确");
            if (c.state.member(next) != null) throw new Call.Fail("该手机号已注册");
            String error = c.state.checkCode(next, "2", c.str("smsCode"));
            if (error != null) throw new Call.Fail(error);
            synchronized (c.state) {
                JsonObject m = c.state.members.remove(phone);
                m.addProperty("mobileNo", next);
                c.state.members.put(next, m);
                signOut(c.state, phone);
            }
            c.phone = null;
            c.message = "手机号修改成功,请用新手机号登录";
            return null;
        });
        // 上传驾驶证 (姓名、证号、照片): 待审核
        server.route("member/myinformation/uploaddrivinglicense", true, true, c -> {
            JsonObject m = c.member();
            if (m.get("licenceReviewState").getAsInt() == 1) throw new Call.Fail("驾驶证正在审核中,请耐心等待");
            if (c.str("memberName") == null || c.str("drivingLicense") == null || !c.str("drivingLicense").matches("\\w{12,18}"))
                throw new Call.Fail("请填写正确的姓名和驾驶证号");
            String pic = upload(c, "licence");
            m.addProperty("memberNameBase", c.str("memberName"));
            m.addProperty("memberName", c.str("memberName").substring(0, 1) + "*");
            m.addProperty("drivingLicense", c.str("drivingLicense"));
            m.addProperty("drivingLicensePic", pic);
            m.addProperty("licenceUploadState", 1);
            m.addProperty("licenceReviewState", 1);
            c.message = "上传成功,请等待审核";
            return review(m);
        });
        // 图像识别: 替身读不了图片, 只回答没有识别出驾驶证 (识别服务的回答形状, main 为空)
        server.route(OCR, false, false, c -> {
            lastOcrImage = c.str("image_base64");
            return new BackendServer.Raw("application/json; charset=UTF-8", "{\"main\":[]}".getBytes(StandardCharsets.UTF_8));
        });
        // 审核状态: licenceUploadState 0 未上传/1 已上传; licenceReviewState 0 无, 1 审核中, 2 通过, 3 未通过
        server.route("member/myinformation/queryreviewstate", true, false, c -> review(c.member()));
        // 改支付密码: 先验证原密码 (md5), 再设新的
        server.route("member/verifypassword", true, true, c -> {
            String pw = Records.text(c.member(), "tradePassword");
            if (pw == null || pw.isEmpty()) throw new Call.Fail("您还没有设置支付密码");
            if (!pw.equalsIgnoreCase(c.str("tradePassword"))) throw new Call.Fail("原支付密码错误");
            verified.add(c.phone);
            c.message = "验证成功";
            return null;
        });
        server.route("member/modifypassword", true, true, c -> {
            if (!verified.contains(c.phone)) throw new Call.Fail("请先验证原支付密码");
            if (c.str("tradePassword") == null || !c.str("tradePassword").matches("[0-9a-fA-F]{32}")) throw new Call.Fail("支付密码格式不正确");
            verified.remove(c.phone);
            c.member().addProperty("tradePassword", c.str("tradePassword"));
            c.message = "支付密码修改成功";
            return null;
        });
        // 注销账号: 验证码 (codeType 2) 发到本人手机; 之后登录失效, 会员删除
        server.route("member/logoffmember", true, true, c -> {
            if (!c.phone.equals(c.str("receiveMobileNo"))) throw new Call.Fail("手机号不正确");
            String error = c.state.checkCode(c.phone, "2", c.str("smsCode"));
            if (error != null) throw new Call.Fail(error);
            synchronized (c.state) {
                c.state.members.remove(c.phone);
                signOut(c.state, c.phone);
            }
            c.phone = null;
            c.message = "账号已注销";
            return null;
        });
        // 我的气券, 分页
        server.route("coupon/mymatchingcouponlist", true, true, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : Owned.of(c, "matchingCoupons")) {
                JsonObject row = x.deepCopy();
                row.remove("memberId");
                rows.add(row);
            }
            return Records.page(c, rows);
        });
        server.route("coupon/getmatchingcouponintroduce", true, true, c -> c.state.data.get("couponIntro"));
    }

    /** 上传的图片 (Base64 的 image), 返回它的地址 */
    private String upload(Call c, String kind) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(c.str("image") == null ? "" : c.str("image"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) throw new Call.Fail("请选择图片");
        String path = "uploads/" + kind + Owned.id(c.member()) + "-" + c.state.nextId();
        uploads.put(path, bytes);
        return c.server.baseUrl() + path;
    }

    private static JsonObject review(JsonObject m) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"licenceUploadState", "licenceReviewState", "memberName", "memberNameBase", "drivingLicense", "drivingLicensePic"})
            r.add(k, m.get(k));
        return r;
    }

    /** 登录失效: 会员的 userToken 和 Submit_token 作废 (再用为 Unauthenticated) */
    static void signOut(State s, String phone) {
        synchronized (s) {
            s.sessions.values().removeIf(phone::equals);
            s.userTokens.remove(phone);
            s.submitTokens.remove(phone);
        }
    }
}

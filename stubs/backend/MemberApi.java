// Stand-in for the app's backend server: sign-in and the member (member/getcode, login/login, member/get).
package backend;

import com.google.gson.JsonObject;

class MemberApi implements Api {

    @Override
    public void routes(BackendServer server) {
        // 发验证码: codeType 不传为登录 (1), 2 换手机号/注销, 3 支付密码
        server.route("member/getcode", false, false, c -> {
            String phone = c.str("receiveMobileNo");
            if (phone == null || !phone.matches("1\\d{10}")) throw new Call.Fail("手机号格式不正确");
            c.state.sendCode(phone, c.str("codeType") == null ? "1" : c.str("codeType"));
            c.message = "发送成功";
            return null;
        });
        // 登录: 核对验证码, 第一次登录时建会员, 发 userToken 和 submitToken
        server.route("login/login", false, false, c -> {
            String phone = c.str("receiveMobileNo");
            String error = c.state.checkCode(phone, "1", c.str("smsCode"));
            if (error != null) throw new Call.Fail(error);
            JsonObject result = new JsonObject();
            result.add("member", c.state.signIn(phone));
            result.addProperty("userToken", c.state.userToken(phone));
            result.addProperty("submitToken", c.state.submitToken(phone));
            c.phone = phone;
            c.message = "登录成功";
            return result;
        });
        // 会员信息, 也用来换新的 Submit_token (信封里的 token)
        server.route("member/get", true, false, c -> {
            JsonObject m = c.member().deepCopy();
            m.addProperty("phoneNo", c.phone);
            m.add("balance", m.get("blance"));
            m.add("points", m.get("bonus"));
            // 今天签到过为 0, 否则 1 (可以签到)
            m.addProperty("isSigned", Records.now().startsWith("" + Records.text(m, "signDate")) ? 0 : 1);
            return m;
        });
    }
}

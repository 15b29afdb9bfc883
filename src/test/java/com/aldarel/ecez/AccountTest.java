/*
 * Robolectric tests that drive the app through AppRunner against BackendServer: each signs in with
 * its own phone number, walks from the mine tab to settings, and then changes the payment
 * password, deletes the account or logs out. Results are checked both on screen, through view
 * texts, toasts and dialogs, and on the server, through stored member data and a direct user-info
 * request made with the old token.
 */
package com.aldarel.ecez;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.aldarel.ecez.ui.ZhuxiaoActivity;
import com.aldarel.ecez.ui.uimine.AccountSecurityActivity;
import com.aldarel.ecez.ui.uimine.ChangePasswordActivity;
import com.aldarel.ecez.ui.uimine.MySettingActivity;
import com.aldarel.ecez.ui.uimine.Mymine;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.SharedPreferencesUtils;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** 账户: 我的 → 设置 → 修改支付密码、注销账号、退出登录 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** 登录后打开 我的 → 设置 */
    static AppRunner toSettings(String phone) {
        AppRunner r = new AppRunner();
        r.signIn(phone);
        r.click(R.id.mine);
        r.waitFor(Mymine.class, 5000);
        r.tap(R.id.mine_setting);
        r.waitFor(MySettingActivity.class, 5000);
        return r;
    }

    /** 设过支付密码的会员: 原密码验证后设新密码 (两次); 之后原密码不再通过 */
    @Test
    public void changePaymentPassword() {
        String phone = "13916000002";
        // The member gets an MD5 of the six-digit password, the same form the later assertion
        // reads back from the server.
        BackendServer.start().state.signIn(phone).addProperty("tradePassword", BinaryUtil.md5("135790"));
        AppRunner r = toSettings(phone);
        r.click(R.id.am_userPasswordLayout);
        r.waitFor(AccountSecurityActivity.class, 5000);
        r.click(R.id.change_Password);
        r.waitFor(ChangePasswordActivity.class, 5000);
        r.type(R.id.edit_hollow, "135790");
        // The first entry is checked by waiting, since its result arrives asynchronously; the
        // new-password prompt that follows is asserted at once.
        r.waitUntil("原密码验证", 5000, () -> "请输入新支付密码".equals(r.text(R.id.telti)));
        r.type(R.id.edit_hollow, "246813");
        assertEquals("请再次输入新支付密码", r.text(R.id.telti));
        r.type(R.id.edit_hollow, "246813");
        r.waitFor(AccountSecurityActivity.class, 5000);
        assertEquals(BinaryUtil.md5("246813"), BackendServer.start().member(phone).get("tradePassword").getAsString());

        // Entering the old password again must now fail and leave the screen asking for the
        // original password.
        r.click(R.id.change_Password);
        r.waitFor(ChangePasswordActivity.class, 5000);
        r.type(R.id.edit_hollow, "135790");
        r.waitUntil("原密码被拒", 5000, () -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请输入原始密码", r.text(R.id.telti));
    }

    /** 注销: 验证码发到本人手机, 确认后回登录页; 会员没了, 原来的登录凭证不再被接受 */
    @Test
    public void deleteAccount() throws Exception {
        String phone = "13916000003";
        // 设过支付密码的会员才从设置进到账户与安全
        BackendServer.start().state.signIn(phone).addProperty("tradePassword", BinaryUtil.md5("135790"));
        AppRunner r = toSettings(phone);
        // The token is read while signed in so the server can be asked later whether it still
        // accepts it.
        String token = SharedPreferencesUtils.getShareData("token");
        r.click(R.id.am_userPasswordLayout);
        r.waitFor(AccountSecurityActivity.class, 5000);
        r.click(R.id.zhuxiao);
        r.waitFor(ZhuxiaoActivity.class, 5000);
        // The phone is shown masked, keeping its first three and last four digits: 13916000003
        // becomes 139****0003.
        assertEquals("139****0003", r.text(R.id.login_inputCode));
        r.type(R.id.inputCode, r.newCode(phone, R.id.sendCode));
        r.click(R.id.am_goout);
        // Two dialogs are confirmed: the deletion prompt here and the success dialog after the
        // toast.
        r.confirm(ShadowAlertDialog.getLatestAlertDialog());
        r.waitUntil("注销成功", 5000, () -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        r.confirm(ShadowAlertDialog.getLatestAlertDialog());
        r.waitFor(Login_Activity.class, 5000);
        assertNull(BackendServer.start().member(phone));
        assertEquals("Unauthenticated", getUserInfo(token).getString("resultType"));
    }

    /** 退出登录: 确认后回登录页, 凭证作废; 再登录回到首页, 我的页照常显示 */
    @Test
    public void logOutAndBackIn() throws Exception {
        String phone = "13916000004";
        AppRunner r = toSettings(phone);
        String token = SharedPreferencesUtils.getShareData("token");
        r.click(R.id.exit_login);
        r.confirm(ShadowAlertDialog.getLatestAlertDialog());
        r.waitFor(Login_Activity.class, 5000);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // Only the login screen should remain on the activity stack after logging out.
        assertEquals(1, r.stack.size());
        assertEquals("Unauthenticated", getUserInfo(token).getString("resultType"));

        // 在这个登录页上再登录
        r.signIn(phone);
        r.click(R.id.mine);
        r.waitFor(Mymine.class, 5000);
        // The expected name is 车友 followed by the phone's last four digits.
        r.waitUntil("个人资料", 5000, () -> "车友0004".equals(r.text(R.id.uese_name)));
    }

    /** 用给定的登录凭证请求用户信息, 返回服务器的应答 */
    private static JSONObject getUserInfo(String token) throws Exception {
        // Bypasses the app and calls the server directly, sending an empty JSON body with the
        // token in the OPERATOR_TOKEN header.
        HttpURLConnection c = (HttpURLConnection) new URL(HttpConstant.GetUserInfo).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("OPERATOR_TOKEN", token);
        c.setRequestProperty("Content-type", "application/json;charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{}".getBytes("UTF-8"));
        }
        // getInputStream throws for HTTP error statuses, so an Unauthenticated reply must come
        // back with a non-error status to be read here; the \A delimiter makes next() return the
        // whole body.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }
}

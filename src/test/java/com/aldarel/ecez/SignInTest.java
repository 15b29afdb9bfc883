/*
 * Drives the app from launch to a signed-in home screen against BackendServer. It opens and closes
 * the service agreement page from the login screen, then asks for a code for one phone number. It
 * first submits a code that cannot be right and expects the server's 验证码错误 toast with
 * Login_Activity still in front. It then submits the real code and expects HomeActivity, the
 * server's memberId in local storage, and the IM login user to equal the member's imUserName.
 */
package com.aldarel.ecez;

import android.Manifest;

import com.aldarel.ecez.ui.uimine.MyAboutUs_Service;
import com.aldarel.ecez.utils.SPSave_Current;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMManager;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 登录: 从启动进入登录页, 发验证码 (倒计时); 错误的验证码留在登录页, 提示服务器的消息;
 * 服务器发的验证码登录后到首页, 会员已保存, 即时通讯已登录
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInWithTheServersCode() {
        AppRunner r = new AppRunner();
        // 用户允许首页要的权限
        shadowOf(r.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 看过引导页; 启动后同意服务协议和隐私政策
        SPSave_Current.getSPSave_Current(r.app).setSP("isGuide", "1");
        r.launch();
        r.confirm(ShadowAlertDialog.getLatestAlertDialog());
        r.waitFor(Login_Activity.class, 5000);
        r.click(R.id.services);
        assertTrue(r.front() instanceof MyAboutUs_Service);
        // Finishing the agreement page and pumping brings Login_Activity back to the front before
        // its fields are typed into.
        r.front().finish();
        r.pump(600);

        String phone = "13980800001";
        r.type(R.id.login_inputMobile, phone);
        String code = r.newCode(phone, R.id.login_sendCode);
        // A label ending in 秒后重发 shows that the countdown started once the code was requested.
        assertTrue(r.text(R.id.login_sendCode).endsWith("秒后重发"));
        // Picks whichever of 000000 and 111111 differs from the real code, so this attempt can
        // never succeed by chance; a code of 000000 gives 111111, any other gives 000000.
        r.type(R.id.login_inputCode, "000000".equals(code) ? "111111" : "000000");
        r.click(R.id.login_Ok);
        r.waitUntil("服务器的消息", 5000, () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(r.front() instanceof Login_Activity);

        r.type(R.id.login_inputCode, code);
        r.click(R.id.login_Ok);
        r.waitFor(HomeActivity.class, 10000);
        JsonObject member = BackendServer.start().member(phone);
        assertEquals(member.get("memberId").getAsString(), SharedPreferencesUtils.getShareData("menberId"));
        // Polled with a time limit, not asserted once, because the IM login may finish after
        // HomeActivity is already in front.
        r.waitUntil("即时通讯登录", 5000, () -> member.get("imUserName").getAsString().equals(TIMManager.getInstance().getLoginUser()));
    }
}

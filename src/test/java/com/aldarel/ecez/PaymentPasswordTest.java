/*
 * Walks from the settings page to the payment-password screen, fills in a freshly requested code,
 * an ID number and the password, and then checks both the app's toast and the value the backend
 * stored for the member. AccountTest.toSettings handles sign-in and navigation. Each field is
 * typed in screen order, because the weak-password check fires as soon as the password field is
 * filled.
 */
package com.aldarel.ecez;

import com.aldarel.ecez.ui.SettingPaymentPWD;
import com.aldarel.ecez.ui.uimine.MySettingActivity;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** 设置支付密码: 我的 → 设置 → 支付密码, 验证码、身份证号、六位密码 (太简单的不收) */
@RunWith(RobolectricTestRunner.class)
public class PaymentPasswordTest {

    @Test
    public void setPaymentPassword() {
        String phone = "13910000001";
        AppRunner r = AccountTest.toSettings(phone);
        r.click(R.id.am_userPasswordLayout);
        r.waitFor(SettingPaymentPWD.class, 5000);
        assertEquals("设置支付密码", r.text(R.id.title_text));

        r.type(R.id.inputCode, r.newCode(phone, R.id.sendCode));
        r.type(R.id.input_IdCard, "110101199003071234");
        r.type(R.id.pwd_setting, "123456");
        // A too-simple password is rejected at once with a toast, and the field is cleared before
        // the confirmation field is used.
        assertEquals("密码过于简单请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", r.text(R.id.pwd_setting));
        r.type(R.id.pwd_setting, "135790");
        r.type(R.id.pwd_quer, "135790");
        r.click(R.id.am_goout);
        r.waitFor(MySettingActivity.class, 10000);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        // The expected stored value is the same one ScanTest seeds as this member's trade password
        // before it pays with 135790.
        assertEquals("d362c3a137ff79c8f06cd50f384afdc1", BackendServer.start().member(phone).get("tradePassword").getAsString());
    }
}

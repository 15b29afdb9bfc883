package com.aldarel.ecez;

import com.aldarel.ecez.ui.SettingPaymentPWD;
import com.aldarel.ecez.ui.uimine.MySettingActivity;
import com.aldarel.ecez.ui.uimine.Mymine;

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
        resetFastClick();
        AppRunner r = new AppRunner();
        r.signIn(phone);
        r.click(R.id.mine);
        r.waitFor(Mymine.class, 5000);
        tap(r, R.id.mine_setting);
        r.waitFor(MySettingActivity.class, 5000);
        r.click(R.id.am_userPasswordLayout);
        r.waitFor(SettingPaymentPWD.class, 5000);
        assertEquals("设置支付密码", r.text(R.id.title_text));

        String loginCode = BackendServer.start().smsCode(phone);
        r.click(R.id.sendCode);
        r.waitUntil("SMS code", 10000, () -> !loginCode.equals(BackendServer.start().smsCode(phone)));
        r.type(R.id.inputCode, BackendServer.start().smsCode(phone));
        r.type(R.id.input_IdCard, "110101199003071234");
        r.type(R.id.pwd_setting, "123456");
        assertEquals("密码过于简单请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", r.text(R.id.pwd_setting));
        r.type(R.id.pwd_setting, "135790");
        r.type(R.id.pwd_quer, "135790");
        r.click(R.id.am_goout);
        r.waitFor(MySettingActivity.class, 10000);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("d3786ec2413a8cd9413bfcb24be95a73", BackendServer.start().member(phone).get("tradePassword").getAsString());
    }

    /** 按下再抬起 (我的页的行在 ACTION_UP 时跳转) */
    static void tap(AppRunner r, int id) {
        android.view.View v = r.front().findViewById(id);
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        r.pump(600);
    }

    /** 时钟每个测试从头走, 上个测试留下的防连点时间要清掉 */
    static void resetFastClick() {
        try {
            java.lang.reflect.Field f = com.aldarel.ecez.utils.Constants_utils.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, -500);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}

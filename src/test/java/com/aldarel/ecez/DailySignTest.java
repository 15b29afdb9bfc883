/*
 * Checks the daily sign-in on the mine screen: the first sign-in of a day adds 5 points, and
 * signing again on the same day, or reopening the screen, adds nothing. Moving the member's
 * signDate into the past makes sign-in available again.
 */
package com.aldarel.ecez;

import com.aldarel.ecez.ui.uimine.Mymine;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** 每日签到: 我的 → 签到 (送积分), 同一天再签不再送; 第二天又可以签 */
@RunWith(RobolectricTestRunner.class)
public class DailySignTest {

    @Test
    public void signOncePerDay() {
        AppRunner r = new AppRunner();
        String phone = "13913000021";
        JsonObject m = PointsShopTest.member(phone, 100);
        r.signIn(phone);
        openMine(r);
        // Waiting on the points text makes sure the profile has loaded before the title is read.
        r.waitUntil("profile", 10000, () -> r.text(R.id.integral_tv).equals("100"));
        assertEquals("签到", r.text(R.id.title_right_text));

        r.click(R.id.title_rightLayout);
        r.waitUntil("signed", 10000, () -> r.text(R.id.title_right_text).equals("已签到"));
        assertEquals("+5", r.text(R.id.integralText));
        // 100 + 5 = 105, on screen and in the backend.
        assertEquals("105", r.text(R.id.integral_tv));
        assertEquals(105, m.get("bonus").getAsInt());

        // 同一天再点、再进来都是已签到, 积分只加一次
        r.click(R.id.title_rightLayout);
        r.click(R.id.title_back_btn);
        openMine(r);
        r.waitUntil("profile", 10000, () -> r.text(R.id.integral_tv).equals("105"));
        assertEquals("已签到", r.text(R.id.title_right_text));
        r.click(R.id.title_rightLayout);
        assertEquals(105, m.get("bonus").getAsInt());

        // 第二天
        m.addProperty("signDate", "2000-01-01");
        r.click(R.id.title_back_btn);
        openMine(r);
        r.waitUntil("next day", 10000, () -> r.text(R.id.title_right_text).equals("签到"));
    }

    private static void openMine(AppRunner r) {
        r.waitFor(HomeActivity.class, 5000);
        r.click(R.id.mine);
        r.waitFor(Mymine.class, 5000);
    }
}

/*
 * Changes the nickname from the profile screen and checks three places: the profile page, the
 * backend member record and the Mine page the user returns to. The Mine activity instance is saved
 * first, so the final wait can require that same instance to be in front again.
 */
package com.aldarel.ecez;

import com.aldarel.ecez.ui.uimine.Account_Setting;
import com.aldarel.ecez.ui.uimine.Mymine;
import com.aldarel.ecez.ui.uimine.UserInfo_Activity;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** 个人信息: 我的 → 个人信息 → 昵称, 保存后个人信息页和我的页都显示新昵称 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void changeNicknameShowsInMine() {
        String phone = "13916000001";
        AppRunner r = new AppRunner();
        r.signIn(phone);
        r.click(R.id.mine);
        Mymine mine = r.waitFor(Mymine.class, 5000);
        // The default nickname is 车友 followed by the phone's characters after index 7, which are
        // the last four for this number, giving 车友0001.
        r.waitUntil("个人资料", 5000, () -> ("车友" + phone.substring(7)).equals(r.text(R.id.uese_name)));
        r.click(R.id.uese_info);
        r.waitFor(UserInfo_Activity.class, 5000);
        r.click(R.id.am_usernameLayout);
        r.waitFor(Account_Setting.class, 5000);
        assertEquals("车友0001", r.text(R.id.as_username));
        r.type(R.id.as_username, "老王");
        // The title bar's right button saves the nickname and returns to the profile page.
        r.click(R.id.title_rightLayout);
        r.waitFor(UserInfo_Activity.class, 5000);
        assertEquals("老王", r.text(R.id.am_nickName));
        assertEquals("老王", BackendServer.start().member(phone).get("nickname").getAsString());

        r.click(R.id.title_back_btn);
        r.waitUntil("我的页显示新昵称", 5000, () -> r.front() == mine && "老王".equals(r.text(R.id.uese_name)));
    }
}

package com.aldarel.ecez.utils;

import com.aldarel.ecez.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 登录状态：登录后保存了会员id和token才算登录；clearUserInfo 清除后为未登录，上次登录的手机号还在
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LoginStateTest {

    @Test
    public void loginStateFollowsStoredMember() {
        assertFalse(Constants_utils.isLogin());

        // 和 Login_Activity 登录成功后保存的一样
        SPSave_Current.getSPSave_Current(MyApplication.getInstance()).setSP("mobile", "13800000001");
        SharedPreferencesUtils.putShareData("token", "T-1");
        SharedPreferencesUtils.putShareData("menberId", "1001");
        assertTrue(Constants_utils.isLogin());
        assertEquals("T-1", Constants_utils.getUserToken());

        Constants_utils.clearUserInfo();
        assertFalse(Constants_utils.isLogin());
        assertEquals("13800000001", SPSave_Current.getSPSave_Current(MyApplication.getInstance()).getSP("mobile"));
    }
}

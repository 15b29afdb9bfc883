package com.aldarel.ecez;

import android.Manifest;

import com.aldarel.ecez.ui.MyDialog.Dialog_activity;
import com.umeng.message.PushAgent;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 推送: 应用在前台时友盟自定义消息打开 Dialog_activity, 点"领取"告诉服务器接受流量
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushMessageOpensDialog() {
        AppRunner r = new AppRunner();
        shadowOf(r.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String phone = "13915000011";
        r.signIn(phone);

        PushAgent.deliverCustomMessage("{\"title\":\"流量红包\",\"content\":\"送您 1G 全国流量\",\"msgType\":\"1\"}");
        r.waitFor(Dialog_activity.class, 3000);
        assertEquals("流量红包", r.text(R.id.show_2_btn_dialog_title_tv));
        assertEquals("送您 1G 全国流量", r.text(R.id.show_2_btn_dialog_msg_tv));
        r.click(R.id.tv_confirm);
        r.waitUntil("领取", 5000, () -> r.front() instanceof HomeActivity);
        assertEquals("1", BackendServer.start().member(phone).get("isAcceptFlow").getAsString());
    }
}

/*
 * Sends one custom push payload through PushAgent.deliverCustomMessage, first with the app in the
 * foreground and then in the background. In the foreground the message must open Dialog_activity,
 * and the confirm button must record the acceptance on the backend. In the background it must post
 * a notification instead, whose content intent targets the same dialog activity. Both tests grant
 * phone-state and storage permissions and sign in before delivering.
 */
package com.aldarel.ecez;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.aldarel.ecez.ui.MyDialog.Dialog_activity;
import com.umeng.message.PushAgent;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 推送: 应用在前台时友盟自定义消息打开 Dialog_activity, 点"领取"告诉服务器接受流量;
 * 在后台时进通知栏, 点开是同一个弹窗
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushMessageOpensDialog() {
        AppRunner r = new AppRunner();
        shadowOf(r.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String phone = "13915000011";
        r.signIn(phone);

        // The payload's title and content become the dialog's title and message.
        PushAgent.deliverCustomMessage("{\"title\":\"流量红包\",\"content\":\"送您 1G 全国流量\",\"msgType\":\"1\"}");
        r.waitFor(Dialog_activity.class, 3000);
        assertEquals("流量红包", r.text(R.id.show_2_btn_dialog_title_tv));
        assertEquals("送您 1G 全国流量", r.text(R.id.show_2_btn_dialog_msg_tv));
        r.click(R.id.tv_confirm);
        // Confirming closes the dialog back to HomeActivity, and the backend member's isAcceptFlow
        // reads "1".
        r.waitUntil("领取", 5000, () -> r.front() instanceof HomeActivity);
        assertEquals("1", BackendServer.start().member(phone).get("isAcceptFlow").getAsString());
    }

    @Test
    public void pushInBackgroundIsNotified() {
        AppRunner r = new AppRunner();
        shadowOf(r.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        r.signIn("13915000012");
        // 用户按了 Home: 系统把进程降到后台
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(r.app.getPackageName(), android.os.Process.myPid(), null);
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) r.app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));

        PushAgent.deliverCustomMessage("{\"title\":\"流量红包\",\"content\":\"送您 1G 全国流量\",\"msgType\":\"1\"}");
        r.pump(500);
        Notification shown = null;
        // Picks the notification by title, keeping the last match. If none matches, shown stays
        // null and the next shadowOf call fails.
        for (Notification n : shadowOf((NotificationManager) r.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            if ("流量红包".equals(shadowOf(n).getContentTitle().toString())) shown = n;
        assertEquals("送您 1G 全国流量", shadowOf(shown).getContentText().toString());
        // getSavedIntent returns the intent inside the PendingIntent, so the check is on the
        // activity class it would start.
        assertEquals(Dialog_activity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

/*
 * Tests in-app messaging. The first test sends a message from another member and follows it to a
 * notification, the home icon's selected state, the conversation row's unread count and the chat;
 * after a reply it switches the instant messaging login to the other member to read that reply.
 * The second test pushes a platform notice and checks that both its notification and its
 * conversation open the notice page. It then expects an expired signature, after the page is
 * rebuilt, and a forced logout each to lead back to sign-in. Each test waits for the instant
 * messaging login to match the member's imUserName before going on.
 */
package com.aldarel.ecez;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldarel.ecez.tencent.Message;
import com.aldarel.ecez.tencent.MessageFactory;
import com.aldarel.ecez.uimessagecenter.ChatActivity;
import com.aldarel.ecez.uimessagecenter.ConversationFragment;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import backend.BackendServer;
import backend.NewsApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 消息: 另一会员发来的消息提醒在通知栏和首页消息图标上, 在会话列表里带未读数, 打开聊天后已读;
 * 回复送到对方; 平台公告的通知和会话打开公告页; 票据过期或被踢下线时回到登录
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void messageFromAnotherMemberThenReply() {
        AppRunner r = new AppRunner();
        shadowOf(r.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = r.signIn("13915000001");
        String me = BackendServer.start().member("13915000001").get("imUserName").getAsString();
        String other = BackendServer.start().member("13800000000").get("imUserName").getAsString();
        r.waitUntil("即时通讯登录", 5000, () -> me.equals(TIMManager.getInstance().getLoginUser()));
        r.click(R.id.home_news);
        // The data_no view is visible while there are no conversations yet.
        assertEquals(View.VISIBLE, r.front().findViewById(R.id.data_no).getVisibility());
        r.front().finish();
        r.pump(600);

        // Delivers a text message from the other member's IM name to this member's.
        TIMManager.deliver(other, me, text("今晚八点在西站加气吗"));
        r.pump(300);
        NotificationManager nm = (NotificationManager) r.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification title is the sender's IM name.
        assertEquals(other, shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
        // The selected state of the home message icon marks unread messages.
        assertTrue(home.findViewById(R.id.home_news).isSelected());

        r.click(R.id.home_news);
        ListView list = (ListView) r.waitFor(ConversationFragment.class, 3000).findViewById(R.id.conversation_list);
        // getView with a null convertView builds a fresh row from the adapter's current data.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(other, ((TextView) row.findViewById(R.id.conversation_name)).getText().toString());
        assertEquals("今晚八点在西站加气吗", ((TextView) row.findViewById(R.id.conversation_summary)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.conversation_unread)).getText().toString());
        list.performItemClick(row, 0, 0);
        r.pump(600);
        ListView chat = (ListView) r.waitFor(ChatActivity.class, 3000).findViewById(R.id.chat_list);
        assertEquals("今晚八点在西站加气吗", ((Message) chat.getAdapter().getItem(0)).getSummary());

        r.type(R.id.chat_input, "好的, 八点见");
        r.click(R.id.chat_send);
        // The chat now holds two messages, the one received and the reply.
        assertEquals(2, chat.getAdapter().getCount());
        r.front().finish();
        r.pump(600);
        row = list.getAdapter().getView(0, null, list);
        // After the chat is closed, the conversation row hides its unread count.
        assertEquals(View.GONE, row.findViewById(R.id.conversation_unread).getVisibility());

        // 对方登录即时通讯后, 与我的会话里有一条未读的回复
        TIMManager.getInstance().login(other, "sig", new TIMCallBack() {
            public void onError(int code, String desc) {
            }

            public void onSuccess() {
            }
        });
        TIMConversationExt ext = new TIMConversationExt(TIMManager.getInstance().getConversation(TIMConversationType.C2C, me));
        List<TIMMessage> got = new ArrayList<>();
        // Asks for up to 10 messages with no starting message. got is read right after this call.
        ext.getMessage(10, null, new TIMValueCallBack<List<TIMMessage>>() {
            public void onError(int code, String desc) {
            }

            public void onSuccess(List<TIMMessage> list) {
                got.addAll(list);
            }
        });
        assertEquals("好的, 八点见", MessageFactory.getMessage(got.get(0)).getSummary());
        // The reply is still unread for the other member.
        assertEquals(1, ext.getUnreadMessageNum());
    }

    @Test
    public void platformNoticeOpensItsPage_expiredSignatureOrForcedLogoutSendsToSignIn() {
        AppRunner r = new AppRunner();
        shadowOf(r.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String phone = "13915000021";
        r.signIn(phone);
        String me = BackendServer.start().member(phone).get("imUserName").getAsString();
        r.waitUntil("即时通讯登录", 5000, () -> me.equals(TIMManager.getInstance().getLoginUser()));

        // 平台以 pushnotice 推来公告: 通知点开是公告页
        assertTrue(NewsApi.pushNotice(BackendServer.start(), phone, "1"));
        r.pump(300);
        NotificationManager nm = (NotificationManager) r.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Pulls the intent saved inside the notification's PendingIntent to see which page it
        // opens.
        Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(WebViewOne.class.getName(), open.getComponent().getClassName());
        assertEquals("平台公告", open.getStringExtra("title"));
        assertTrue(open.getStringExtra("url").endsWith("notice/1.html"));
        // 消息列表里的平台公告: 列出标题和摘要, 点开也是公告页
        r.click(R.id.home_news);
        ListView list = (ListView) r.waitFor(ConversationFragment.class, 3000).findViewById(R.id.conversation_list);
        assertEquals("平台公告", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.conversation_name)).getText().toString());
        list.performItemClick(null, 0, 0);
        ListView notices = (ListView) r.waitFor(ChatActivity.class, 3000).findViewById(R.id.chat_list);
        String shown = ((TextView) notices.getAdapter().getView(0, null, notices).findViewById(R.id.chat_item_text)).getText().toString();
        // The notice row shows the title and the summary joined by a newline.
        assertEquals("系统升级公告\n5月3日凌晨系统升级，暂停充值两小时", shown);
        notices.performItemClick(null, 0, 0);
        assertTrue(r.waitFor(WebViewOne.class, 3000).getIntent().getStringExtra("url").endsWith("notice/1.html"));
        // Three finishes close the notice page, the notice list and the conversation list, with
        // pumps in between.
        r.front().finish();
        r.pump(300);
        r.front().finish();
        r.pump(300);
        r.front().finish();
        r.pump(600);

        // 票据过期: 页面重建后不留空白的提示框, 重建的页面再收到过期时提示后回到登录
        TIMManager.userSigExpired();
        r.pump(300);
        // Rebuilds the top page through its controller and stores the new instance back into the
        // stack entry.
        AppRunner.Entry entry = r.stack.get(r.stack.size() - 1);
        // Counts the dialogs shown so far. The count must be the same after the rebuild, so no
        // empty prompt is left over from the first expiry.
        int dialogs = ShadowDialog.getShownDialogs().size();
        entry.activity = entry.controller.recreate().get();
        r.pump(600);
        // 重建的首页又打开了启动广告, 关掉回到首页
        r.front().finish();
        r.pump(600);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        TIMManager.userSigExpired();
        r.pump(300);
        AlertDialog expired = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second expiry, on the rebuilt page, shows the tls_expire message, and confirming it
        // leads to sign-in.
        assertEquals(r.app.getString(R.string.tls_expire), shadowOf(expired).getMessage().toString());
        r.confirm(expired);
        r.waitFor(Login_Activity.class, 3000);

        // 在别处登录被踢下线: 也回到登录
        r.signIn(phone);
        r.waitUntil("即时通讯登录", 5000, () -> me.equals(TIMManager.getInstance().getLoginUser()));
        // A forced logout also leads to sign-in, with no dialog to confirm.
        TIMManager.forceOffline();
        r.waitFor(Login_Activity.class, 3000);
    }

    /**
     * Builds a message holding a single text element.
     */
    private static TIMMessage text(String s) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(s);
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        return msg;
    }
}

/*
 * Turns incoming IM messages into status-bar notifications. The single instance registers with
 * MessageEvent when it is created, and each update that carries a TIMMessage runs PushNotify.
 * Notice-peer messages are parsed from custom JSON into a title, summary, business type and URL,
 * and they open WebViewOne with noticeBundle's extras. Other messages take MessageFactory's sender
 * and summary and open ChatActivity. Notifications are posted under pushId, which reset later
 * cancels.
 */
package com.aldarel.ecez.uimessagecenter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.aldarel.ecez.MyApplication;
import com.aldarel.ecez.R;
import com.aldarel.ecez.WebViewOne;
import com.aldarel.ecez.tencent.Message;
import com.aldarel.ecez.tencent.MessageEvent;
import com.aldarel.ecez.tencent.MessageFactory;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class PushUtil implements Observer {
    private static final String TAG = PushUtil.class.getSimpleName();
    private static int pushNum = 0;

    /**
     * Eager creation registers the observer as soon as the class is initialized.
     */
    private static PushUtil instance = new PushUtil();

    private PushUtil(){
        MessageEvent.getInstance().addObserver(this);
    }

    public static PushUtil getInstance() {
        return instance;
    }

    /**
     * 收到消息时，状态栏提醒
     */
    private void PushNotify(TIMMessage msg) {
        // Messages sent by this user never raise a notification.
        if(msg==null || msg.isSelf()){
            return;
        }

        String url = "";
        String id = msg.getConversation().getPeer();
        try {
            String senderStr;
            String contentStr;

            // 消息公告
            if ("pushnotice".equals(id) || "pushmsg".equals(id)) {
                TIMCustomElem elem = (TIMCustomElem) msg.getElement(0);
                byte []b = elem.getData();

                String str = new String(b, "UTF-8");
                JSONObject jsonObject = new JSONObject(str);

                //msgBizType 默认是6---订单，1代表系统消息、2活动消息、3交易消息（交易详情页）、4投诉详情页、5账单信息 、6意见反馈、消息提醒typeId是10000；
                msgBizType = jsonObject.getInt("msgBizType");
                pushId = -1;

                // The detail object is read as a string and mapped by Gson. A missing key or
                // malformed JSON throws and is caught below, so nothing is posted, but the unread
                // marker is still set.
                BeansPublishHistory beansPublishHistory = mGson.fromJson(jsonObject.getString("detail"), BeansPublishHistory.class);
                senderStr = beansPublishHistory.getTitle();
                contentStr = beansPublishHistory.getSummary();
                url = jsonObject.getString("detailUrl");

            } else {
                pushId = -1;
                Message message = MessageFactory.getMessage(msg);
                // Messages that MessageFactory cannot map return early and also skip the unread
                // marker.
                if (message == null)
                    return;
                senderStr = message.getSender();
                contentStr = message.getSummary();
            }

            NotificationManager mgr = (NotificationManager) MyApplication.getInstance().getSystemService(MyApplication.getInstance().NOTIFICATION_SERVICE);
            // 通知消息
            NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApplication.getInstance());
            Intent i;

            // 调用网页
            if ("pushnotice".equals(id) || "pushmsg".equals(id)) {
                i = new Intent(MyApplication.getInstance(), WebViewOne.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                builder.setAutoCancel(true);
                i.putExtras(noticeBundle(id, msgBizType, url));
            } else {
                i = new Intent(MyApplication.getInstance(), ChatActivity.class);
            }
            // setFlags replaces the flags, so both branches end up with only
            // FLAG_ACTIVITY_NO_HISTORY.
            i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            // pushId is -1 in both branches, so every notification shares one request code and one
            // id. FLAG_CANCEL_CURRENT replaces the previous pending intent, and notify replaces
            // the previous notification instead of stacking a new one.
            PendingIntent intent = PendingIntent.getActivity(MyApplication.getInstance(),pushId , i, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentTitle(senderStr)
                    .setContentText(contentStr)
                    .setContentIntent(intent)
                    .setTicker(senderStr + ":" + contentStr)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(R.mipmap.ic_launcher);
            Notification notify = builder.build();
            notify.flags |= Notification.FLAG_AUTO_CANCEL;
            mgr.notify(pushId, notify);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached after a caught exception, so the unread marker is set even when posting
        // failed.
        SharedPreferencesUtils.putBooleanShareData("IMitemIsRead", true);
        Constants_utils.setUnreadMsgImg();
    }

    /**
     * 通知的详情页 (WebViewOne) 的参数: 通知栏和消息列表里的通知 (ChatActivity) 都用它打开
     */
    static Bundle noticeBundle(String id, int msgBizType, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // Example: "pushmsg" with msgBizType 4 gives source ChatActivity, and any other type gives
        // balance. "pushnotice" always gives ChatActivity. Any other id gets only the url extra.
        if ("pushnotice".equals(id)) {
            bundle.putString("title", "平台公告");
            bundle.putString("source", "ChatActivity");
        } else if ("pushmsg".equals(id)) {
            bundle.putString("title", "消息提醒");

            // msgBizType 为 4（投诉详情页）时按 ChatActivity 来源处理，其余按 balance 来源处理
            if (msgBizType == 4) {
                bundle.putString("source", "ChatActivity");
            } else {
                bundle.putString("source", "balance");
            }
        }
        return bundle;
    }

    // 通知 id，用于消除通知栏里的消息
    private int pushId = -1;
    int msgBizType;

    private Gson mGson = new Gson();

    public static void resetPushNum(){
        pushNum = 0;
    }

    // 清空消息提醒
    public void reset() {
        NotificationManager notificationManager = (NotificationManager) MyApplication.getInstance().getSystemService(MyApplication.getInstance().NOTIFICATION_SERVICE);
        // Cancels the notification that currently has pushId, which is the last one posted because
        // all notifications share the id.
        notificationManager.cancel(pushId);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Updates from other observables, and updates with null data, are ignored.
        if (observable instanceof MessageEvent) {
            TIMMessage msg = (TIMMessage) data;
            if (msg != null)
                PushNotify(msg);
        }
    }
}

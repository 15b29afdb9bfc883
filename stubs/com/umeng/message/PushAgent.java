// Stand-in for Umeng push (com.umeng.message): registration answers with a device token made here;
// messages come only from deliverCustomMessage (tests).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(UUID.randomUUID().toString().replace("-", ""));
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void onAppStart() {
    }

    /** 测试用：推送一条自定义消息 / for tests: pushes a custom message to the handler set. */
    public static void deliverCustomMessage(String custom) {
        UMessage msg = new UMessage();
        msg.custom = custom;
        instance.messageHandler.dealWithCustomMessage(instance.context, msg);
    }
}

/*
 * A lazy singleton that registers itself with TIMManager on the first getInstance and passes each
 * received message to its observers one by one.
 */
package com.aldarel.ecez.tencent;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * 消息通知事件（单例）：创建时向 IM SDK 注册消息监听，收到新消息后逐条通知观察者，数据为 TIMMessage
 */
public class MessageEvent extends Observable implements TIMMessageListener {
    private static MessageEvent instance;

    private MessageEvent() {
        //注册消息监听器
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * Synchronized so that two threads cannot both create an instance and register two listeners.
     */
    public static synchronized MessageEvent getInstance() {
        if (instance == null) {
            instance = new MessageEvent();
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage item : list) {
            // setChanged is needed before every notify, because Observable clears the flag after
            // each notifyObservers.
            setChanged();
            notifyObservers(item);
        }
        return false;
    }
}

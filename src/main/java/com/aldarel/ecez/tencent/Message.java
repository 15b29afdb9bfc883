/*
 * Wraps an IM message and exposes its sender and a summary. The summary here is always empty, and
 * subclasses such as TextMessage override it.
 */
package com.aldarel.ecez.tencent;

import com.tencent.imsdk.TIMMessage;

/**
 * IM 消息的封装，摘要由具体消息类型给出（未识别的类型摘要为空）
 */
public class Message {
    /**
     * Protected so that subclasses can read and fill the wrapped message directly.
     */
    protected TIMMessage message;

    public Message(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * 发送者帐号
     */
    public String getSender() {
        return message.getSender();
    }

    /**
     * 消息摘要，用于通知栏和会话列表
     */
    public String getSummary() {
        return "";
    }
}

package com.aldarel.ecez.tencentconversation;

import android.content.Context;

import com.tencent.imsdk.TIMConversationType;

/**
 * 会话数据
 */
public abstract class Conversation {
    //会话对象id
    protected String identify;
    //会话类型
    protected TIMConversationType type;
    //会话对象名称
    protected String name;

    /**
     * 获取最后一条消息的时间
     */
    abstract public long getLastMessageTime();

    /**
     * 获取未读消息数量
     */
    abstract public long getUnreadNum();

    /**
     * 将所有消息标记为已读
     */
    abstract public void readAllMessage();

    /**
     * 获取头像
     */
    abstract public int getAvatar();

    /**
     * 跳转到聊天界面或会话详情
     */
    abstract public void navToDetail(Context context);

    /**
     * 获取最后一条消息摘要
     */
    abstract public String getLastMessageSummary();

    /**
     * 获取名称
     */
    abstract public String getName();
}

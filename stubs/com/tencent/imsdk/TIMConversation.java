// Stand-in for the Tencent IM SDK (com.tencent.imsdk): one conversation of the logged-in member,
// its messages kept in memory, no drafts (TIMConversationExt hands on to the methods here, as the
// later SDK versions have them on TIMConversation itself).
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final String owner;
    private final TIMConversationType type;
    private final String peer;
    // 旧的在前 / oldest first
    final List<TIMMessage> msgs = new ArrayList<>();

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * 发送消息：消息记入本会话，再送到对方的会话 / the message is kept here and delivered to the peer.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        msg.sender = owner;
        msg.conversation = this;
        msg.self = true;
        msg.read = true;
        msg.time = System.currentTimeMillis() / 1000;
        msgs.add(msg);
        if (type == TIMConversationType.C2C) {
            TIMManager.deliver(owner, peer, msg);
        }
        if (callBack != null) {
            callBack.onSuccess(msg);
        }
    }

    public long getUnreadMessageNum() {
        long n = 0;
        for (TIMMessage m : msgs) {
            if (!m.read) n++;
        }
        return n;
    }

    /** lastMsg 为 null 时全部已读 / null marks all messages read. */
    public void setReadMessage(TIMMessage lastMsg, TIMCallBack callBack) {
        for (TIMMessage m : msgs) {
            m.read = true;
            if (m == lastMsg) break;
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** 最多 count 条早于 lastMsg 的消息，新的在前 / up to count messages older than lastMsg, newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        int end = lastMsg == null ? msgs.size() : msgs.indexOf(lastMsg);
        List<TIMMessage> list = new ArrayList<>();
        for (int i = end - 1; i >= 0 && list.size() < count; i--) {
            list.add(msgs.get(i));
        }
        callBack.onSuccess(list);
    }

    public boolean hasDraft() {
        return false;
    }

    public TIMMessageDraft getDraft() {
        return null;
    }
}

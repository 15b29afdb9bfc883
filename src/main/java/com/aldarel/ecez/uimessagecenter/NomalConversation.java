/*
 * Wraps an IM SDK conversation for the conversation list and supplies its avatar, display name,
 * last-message summary, time and unread count. The constructor copies the SDK type and peer into
 * the inherited type and identify fields. Without setLastMessage, the summary and time fall back
 * to empty text and 0. The peers "pushnotice" and "pushmsg" are notice channels whose messages
 * carry JSON in a custom element. Other peers are ordinary chats whose summary and time compete
 * with any saved draft.
 */
package com.aldarel.ecez.uimessagecenter;

import android.content.Context;
import android.util.Log;

import com.aldarel.ecez.MyApplication;
import com.aldarel.ecez.R;
import com.aldarel.ecez.tencent.Message;
import com.aldarel.ecez.tencent.TextMessage;
import com.aldarel.ecez.tencentconversation.Conversation;
import com.aldarel.ecez.tencentconversation.FriendProfile;
import com.aldarel.ecez.tencentconversation.FriendshipInfo;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class NomalConversation extends Conversation {

    private TIMConversation conversation;
    private Message lastMessage;
    public NomalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        type = conversation.getType();
        identify = conversation.getPeer();

    }

    public void setLastMessage(Message message) {
        lastMessage = message;
    }

    @Override
    public int getAvatar() {
        // Only C2C and group conversations have an avatar; any other type gets 0 as the resource
        // id.
        switch (type) {
            case C2C:
                return R.mipmap.head_other;
            case Group:
                return R.mipmap.head_group;
            default:
                return 0;
        }
    }

    @Override
    public void navToDetail(Context context) {
        ChatActivity.navToChat(context, identify, type);
    }

    /**
     * 获取最后一条消息的摘要
     */
    @Override
    public String getLastMessageSummary() {
        // For the two notice peers, the summary is detail.title from the UTF-8 JSON in the first
        // element. A decode or parse failure is logged and gives an empty string.
        if ("pushnotice".equals(identify) || "pushmsg".equals(identify)) {
            if (lastMessage != null) {
                // 获取自定义消息对象
                TIMCustomElem elem = (TIMCustomElem) lastMessage.getMessage().getElement(0);
                try {
                    String str = new String(elem.getData(), "UTF-8");
                    JSONObject jsonObject = new JSONObject(str);
                    return jsonObject.getJSONObject("detail").getString("title");

                } catch (IOException | JSONException e) {
                    Log.e("---", "parse json error");
                }
                return "";
            } else {
                return "";
            }
        } else {
            TIMConversationExt ext = new TIMConversationExt(conversation);
            if (ext.hasDraft()) {
                TextMessage draft = new TextMessage(ext.getDraft());
                // The newer of the message and the draft wins, and a tie goes to the message.
                // Example: a message at 100 and a draft at 120 show the draft prefix followed by
                // the draft text.
                if (lastMessage != null && lastMessage.getMessage().timestamp() >= ext.getDraft().getTimestamp()) {
                    return lastMessage.getSummary();
                } else {
                    return  MyApplication.getInstance().getString(R.string.conversation_draft) + draft.getSummary();
                }
            } else {
                if (lastMessage == null) return "";
                return lastMessage.getSummary();
            }
        }
    }

    @Override
    public String getName() {
        // Group names come unchanged from the inherited name field. For other types the name is
        // recomputed and cached on every call, and it falls back to the peer id when no friend
        // profile exists.
        if (TIMConversationType.Group == type){
            return name;
        } else {
            FriendProfile profile = FriendshipInfo.getInstance().getProfile(identify);
            if ("pushnotice".equals(identify)) {
                name = "平台公告";
            } else if ("pushmsg".equals(identify)) {
                name = "消息提醒";
            } else {
                name = profile == null ? identify : profile.getName();
            }
        }
        return name;
    }

    @Override
    public long getUnreadNum() {
        if (conversation == null) {
            return 0;
        }
        TIMConversationExt ext = new TIMConversationExt(conversation);
        return ext.getUnreadMessageNum();
    }

    @Override
    public void readAllMessage() {
        if (conversation != null) {
            TIMConversationExt ext = new TIMConversationExt(conversation);
            ext.setReadMessage(null, null);
        }
    }

    @Override
    public long getLastMessageTime() {
        TIMConversationExt ext = new TIMConversationExt(conversation);
        if (ext.hasDraft()) {
            // Uses the same newer-wins rule as getLastMessageSummary, so the time and the summary
            // describe the same item. With no draft and no last message, the time is 0.
            if (lastMessage != null && lastMessage.getMessage().timestamp() >= ext.getDraft().getTimestamp()) {
                return lastMessage.getMessage().timestamp();
            } else {
                return ext.getDraft().getTimestamp();
            }
        }
        if (lastMessage == null) return 0;
        return lastMessage.getMessage().timestamp();
    }

    /**
     * Reads the type live from the SDK conversation rather than from the copy made in the
     * constructor.
     */
    public TIMConversationType getType() {
        return conversation.getType();
    }
}

/*
 * Opens a Tencent IM conversation with one peer, loads up to 50 past messages oldest first and
 * marks them read, then watches the shared MessageEvent observable for live messages from the same
 * peer. The peers pushnotice and pushmsg put the whole screen into notice mode. In that mode each
 * message's first element is read as UTF-8 JSON into notices, rows show a title and summary, and a
 * tap opens the notice's detail page. In all other conversations, messages are wrapped by
 * MessageFactory into messages, and text typed by the user is sent as a text element. The observer
 * is added at the end of initViewsAndEvents and removed in onDestroy.
 */
package com.aldarel.ecez.uimessagecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldarel.ecez.R;
import com.aldarel.ecez.WebViewOne;
import com.aldarel.ecez.tencent.Message;
import com.aldarel.ecez.tencent.MessageEvent;
import com.aldarel.ecez.tencent.MessageFactory;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.ToastAlone;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与一个会话对象聊天: 显示历史消息并标记已读, 发送文本消息, 对方的新消息即时显示。
 * 平台公告 (pushnotice)、消息提醒 (pushmsg) 显示每条通知的标题和摘要, 点开是通知的详情页。
 */
public class ChatActivity extends BaseActivity implements Observer {

    private String identify;
    private TIMConversationType type;
    private TIMConversation conversation;
    /**
     * For a given identify only one of messages and notices is filled; isNotice decides which list
     * add and the adapter use.
     */
    private List<Message> messages = new ArrayList<>();
    /** 通知会话里每条通知的 JSON (detail 里是标题和摘要, detailUrl 是详情页) */
    private List<JSONObject> notices = new ArrayList<>();
    private ChatAdapter adapter = new ChatAdapter();
    private ListView chat_list;
    private EditText chat_input;

    /**
     * 打开与 identify 的聊天
     */
    public static void navToChat(Context context, String identify, TIMConversationType type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", type);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        identify = extras.getString("identify");
        // type may be absent; the conversation lookup then falls back to C2C.
        type = (TIMConversationType) extras.getSerializable("type");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initViewsAndEvents() {
        //通知栏点开时没有会话对象, 去消息列表
        if (TextUtils.isEmpty(identify)) {
            readyGoThenKill(ConversationFragment.class);
            // Returning here skips all setup, so this instance never gets a conversation, a list
            // or the observer registration.
            return;
        }
        conversation = TIMManager.getInstance().getConversation(type == null ? TIMConversationType.C2C : type, identify);
        findViewById(R.id.title_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_text)).setText(new NomalConversation(conversation).getName());
        chat_list = (ListView) findViewById(R.id.chat_list);
        chat_list.setAdapter(adapter);
        chat_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isNotice()) {
                    // List positions match notices directly because getCount uses notices in
                    // notice mode; a missing msgBizType becomes 0 and a missing detailUrl an empty
                    // string.
                    JSONObject notice = notices.get(position);
                    readyGo(WebViewOne.class, PushUtil.noticeBundle(identify, notice.optInt("msgBizType"), notice.optString("detailUrl")));
                }
            }
        });
        chat_input = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                send();
            }
        });
        final TIMConversationExt ext = new TIMConversationExt(conversation);
        // Asks for up to 50 messages, starting from the newest because the last-message argument
        // is null; errors are ignored and the list stays empty.
        ext.getMessage(50, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                //新的在前, 倒过来显示
                for (int i = list.size() - 1; i >= 0; i--) {
                    add(list.get(i));
                }
                // Marks the whole conversation read once the history has been added.
                ext.setReadMessage(null, null);
            }
        });
        // The observable is a shared instance, so this registration must be matched by
        // deleteObserver in onDestroy.
        MessageEvent.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageEvent.getInstance().deleteObserver(this);
    }

    /**
     * 新消息: 只显示本会话对象发来的
     */
    @Override
    public void update(Observable observable, Object data) {
        TIMMessage msg = (TIMMessage) data;
        // Messages for other peers are dropped; for example, a pushnotice message is ignored while
        // the pushmsg screen is open. Each accepted message marks the conversation read again.
        if (msg != null && msg.getConversation() != null && identify.equals(msg.getConversation().getPeer())) {
            add(msg);
            new TIMConversationExt(conversation).setReadMessage(null, null);
        }
    }

    private void send() {
        final String text = chat_input.getText().toString();
        // Whitespace-only input is not sent, but other text is sent untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ToastAlone.showToast(ChatActivity.this, "发送失败", Constants_utils.times);
            }

            @Override
            public void onSuccess(TIMMessage message) {
                // The input is cleared only on success, so the text stays after a failed send.
                chat_input.setText("");
                add(message);
            }
        });
    }

    private boolean isNotice() {
        return "pushnotice".equals(identify) || "pushmsg".equals(identify);
    }

    private void add(TIMMessage msg) {
        if (isNotice()) {
            try {
                // A notice must be a custom element whose bytes are UTF-8 JSON; a different
                // element type, an encoding error or bad JSON drops the message without any
                // display.
                notices.add(new JSONObject(new String(((TIMCustomElem) msg.getElement(0)).getData(), "UTF-8")));
            } catch (IOException | JSONException | ClassCastException e) {
                return;
            }
            adapter.notifyDataSetChanged();
            // Scrolls to the newest entry; for example, index 4 after the fifth notice.
            chat_list.setSelection(notices.size() - 1);
            return;
        }
        // MessageFactory can return null, and such messages are not shown.
        Message message = MessageFactory.getMessage(msg);
        if (message != null) {
            messages.add(message);
            adapter.notifyDataSetChanged();
            chat_list.setSelection(messages.size() - 1);
        }
    }

    private class ChatAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // identify does not change after setup, so every call reads from the same list.
            return isNotice() ? notices.size() : messages.size();
        }

        @Override
        public Object getItem(int position) {
            return isNotice() ? notices.get(position) : messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled; both branches set the text and background on each call, so a
            // reused row keeps nothing from its last item.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.e_chat_item, parent, false);
            }
            TextView text = (TextView) convertView.findViewById(R.id.chat_item_text);
            if (isNotice()) {
                JSONObject detail = notices.get(position).optJSONObject("detail");
                text.setText(detail.optString("title") + "\n" + detail.optString("summary"));
                text.setBackgroundResource(R.color.white);
                return convertView;
            }
            Message message = messages.get(position);
            text.setText(message.getSummary());
            //自己发的靠右
            ((LinearLayout) convertView).setGravity(message.getMessage().isSelf() ? Gravity.END : Gravity.START);
            // Own messages also get the d5dff0 background and others white.
            text.setBackgroundResource(message.getMessage().isSelf() ? R.color.d5dff0 : R.color.white);
            return convertView;
        }
    }
}

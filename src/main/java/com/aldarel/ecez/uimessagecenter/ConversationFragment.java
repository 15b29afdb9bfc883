package com.aldarel.ecez.uimessagecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldarel.ecez.R;
import com.aldarel.ecez.tencent.Message;
import com.aldarel.ecez.tencent.MessageEvent;
import com.aldarel.ecez.tencent.MessageFactory;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.Constants_utils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 消息中心 (名字是 Fragment, 实际是首页 home_news 打开的页面): 当前用户的 IM 会话列表,
 * 显示名称、最后一条消息、时间和未读数; 点一行进入聊天。收到新消息时刷新。
 */
public class ConversationFragment extends BaseActivity implements Observer {
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.data_no)
    RelativeLayout data_no;

    private ListView conversation_list;
    private List<NomalConversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter = new ConversationAdapter();
    private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void initViewsAndEvents() {
        title_text.setText("消息");
        conversation_list = (ListView) findViewById(R.id.conversation_list);
        conversation_list.setAdapter(adapter);
        conversation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                conversations.get(position).navToDetail(ConversationFragment.this);
            }
        });
        MessageEvent.getInstance().addObserver(this);
    }

    @OnClick(R.id.title_back_btn)
    void title_back_btn() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从聊天页回来时未读数已变
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageEvent.getInstance().deleteObserver(this);
    }

    /**
     * 新消息到达
     */
    @Override
    public void update(Observable observable, Object data) {
        refresh();
    }

    /**
     * 取会话列表和每个会话的最后一条消息, 按时间新的在前
     */
    private void refresh() {
        conversations.clear();
        for (TIMConversation item : TIMManager.getInstance().getConversationList()) {
            final NomalConversation conversation = new NomalConversation(item);
            new TIMConversationExt(item).getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {

                }

                @Override
                public void onSuccess(List<TIMMessage> list) {
                    if (list.size() > 0) {
                        Message message = MessageFactory.getMessage(list.get(0));
                        conversation.setLastMessage(message != null ? message : new Message(list.get(0)));
                    }
                }
            });
            conversations.add(conversation);
        }
        Collections.sort(conversations, new Comparator<NomalConversation>() {
            @Override
            public int compare(NomalConversation a, NomalConversation b) {
                return Long.compare(b.getLastMessageTime(), a.getLastMessageTime());
            }
        });
        data_no.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ConversationFragment.this).inflate(R.layout.e_conversation_item, parent, false);
            }
            NomalConversation conversation = conversations.get(position);
            ((ImageView) convertView.findViewById(R.id.conversation_avatar)).setImageResource(conversation.getAvatar());
            ((TextView) convertView.findViewById(R.id.conversation_name)).setText(conversation.getName());
            ((TextView) convertView.findViewById(R.id.conversation_summary)).setText(conversation.getLastMessageSummary());
            long time = conversation.getLastMessageTime();
            ((TextView) convertView.findViewById(R.id.conversation_time)).setText(time == 0 ? "" : format.format(new Date(time * 1000)));
            TextView unread = (TextView) convertView.findViewById(R.id.conversation_unread);
            long num = conversation.getUnreadNum();
            unread.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            unread.setText(num > 99 ? "99+" : String.valueOf(num));
            return convertView;
        }
    }
}

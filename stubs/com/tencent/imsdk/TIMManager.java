// Stand-in for the Tencent IM SDK (com.tencent.imsdk): login of one identifier and an in-memory
// "network" (identifier -> that member's conversations) shared by the whole process, so a message
// sent to a peer reaches the peer's conversation and, when the peer is logged in, its listeners.
package com.tencent.imsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    // 标识 -> 该成员的会话（以对方标识为键）/ identifier -> its conversations by peer
    private static final Map<String, Map<String, TIMConversation>> network = new LinkedHashMap<>();

    private TIMUserConfig userConfig = new TIMUserConfig();
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private String loginUser;
    private Context context;

    public static TIMManager getInstance() {
        return instance;
    }

    public void init(Context context, TIMSdkConfig config) {
        this.context = context;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    /** 标识和票据不为空即登录成功, 没有网络时 6200 / any non-empty identifier and signature log in; 6200 offline. */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        NetworkInfo network = context == null ? null
                : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (context != null && (network == null || !network.isConnected())) {
            callBack.onError(6200, "network unavailable");
            return;
        }
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            callBack.onError(70013, "identifier or userSig is empty");
            return;
        }
        loginUser = identifier;
        if (userConfig.connListener != null) {
            userConfig.connListener.onConnected();
        }
        callBack.onSuccess();
    }

    public void logout(TIMCallBack callBack) {
        loginUser = null;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public List<TIMConversation> getConversationList() {
        return new ArrayList<>(conversations(loginUser).values());
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversation(loginUser, type, peer);
    }

    private static Map<String, TIMConversation> conversations(String id) {
        String key = id == null ? "" : id;
        Map<String, TIMConversation> map = network.get(key);
        if (map == null) {
            map = new LinkedHashMap<>();
            network.put(key, map);
        }
        return map;
    }

    private static TIMConversation conversation(String id, TIMConversationType type, String peer) {
        Map<String, TIMConversation> map = conversations(id);
        TIMConversation conversation = map.get(peer);
        if (conversation == null) {
            conversation = new TIMConversation(id == null ? "" : id, type, peer);
            map.put(peer, conversation);
        }
        return conversation;
    }

    /**
     * 把 fromId 发来的消息放进 toId 与 fromId 的会话（未读），toId 已登录时通知消息监听。
     * Puts a copy of msg, from fromId, into toId's conversation with fromId as unread and, when
     * toId is the logged-in member, passes it to the message listeners. Also used by tests.
     */
    public static void deliver(String fromId, String toId, TIMMessage msg) {
        TIMMessage copy = new TIMMessage();
        copy.elems.addAll(msg.elems);
        copy.sender = fromId;
        copy.time = msg.time;
        copy.conversation = conversation(toId, TIMConversationType.C2C, fromId);
        copy.conversation.msgs.add(copy);
        if (toId.equals(instance.loginUser)) {
            for (TIMMessageListener listener : new ArrayList<>(instance.messageListeners)) {
                listener.onNewMessages(Collections.singletonList(copy));
            }
        }
    }

    /** 测试用：模拟被踢下线 / for tests: the member is logged in elsewhere. */
    public static void forceOffline() {
        instance.loginUser = null;
        if (instance.userConfig.userStatusListener != null) {
            instance.userConfig.userStatusListener.onForceOffline();
        }
    }

    /** 测试用：模拟票据过期 / for tests: the user signature expired. */
    public static void userSigExpired() {
        instance.loginUser = null;
        if (instance.userConfig.userStatusListener != null) {
            instance.userConfig.userStatusListener.onUserSigExpired();
        }
    }
}

/*
 * An eager singleton whose init returns the given configuration unchanged and adds no listener to
 * it.
 */
package com.aldarel.ecez.tencent;

import com.tencent.imsdk.TIMUserConfig;

/**
 * 好友关系链事件（单例）：本应用不另外监听，登录配置原样返回
 */
public class FriendshipEvent {
    private static FriendshipEvent instance = new FriendshipEvent();

    public static FriendshipEvent getInstance() {
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}

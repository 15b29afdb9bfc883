/*
 * An eager singleton whose init hands back the same configuration object without adding any
 * listener.
 */
package com.aldarel.ecez.tencent;

import com.tencent.imsdk.TIMUserConfig;

/**
 * 群组事件（单例）：本应用不另外监听，登录配置原样返回
 */
public class GroupEvent {
    private static GroupEvent instance = new GroupEvent();

    public static GroupEvent getInstance() {
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}

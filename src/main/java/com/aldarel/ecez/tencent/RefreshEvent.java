/*
 * An eager singleton whose init returns the configuration it receives, untouched and with no
 * listener added.
 */
package com.aldarel.ecez.tencent;

import com.tencent.imsdk.TIMUserConfig;

/**
 * 会话刷新事件（单例）：本应用不另外监听，登录配置原样返回
 */
public class RefreshEvent {
    private static RefreshEvent instance = new RefreshEvent();

    public static RefreshEvent getInstance() {
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}

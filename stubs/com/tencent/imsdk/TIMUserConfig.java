// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the listeners of one login.
package com.tencent.imsdk;

public class TIMUserConfig {
    TIMConnListener connListener;

    /** 本替身不发帐号状态事件 (被踢、票据过期) / no status events here */
    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        connListener = listener;
        return this;
    }
}

// Stand-in for the Tencent IM SDK (com.tencent.imsdk): user status listener set in TIMUserConfig.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    // 被踢下线 / kicked off by a login elsewhere
    void onForceOffline();

    // 票据过期 / user signature expired
    void onUserSigExpired();
}

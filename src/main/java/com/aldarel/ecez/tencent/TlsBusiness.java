package com.aldarel.ecez.tencent;

import android.content.Context;

import tencent.tls.platform.TLSHelper;

/**
 * 初始化 TLS 登录 SDK
 */
public class TlsBusiness {
    // TLS 应用ID，与 IM SDK 应用ID 相同
    public static final long SDK_APPID = 0;

    public static void init(Context context) {
        TLSHelper.getInstance().init(context.getApplicationContext(), SDK_APPID);
    }
}

/*
 * A lazy singleton around the TLS helper that forwards login, ticket lookup and last-user queries
 * to it. lastErrno is static and changes only through setLastErrno.
 */
package com.aldarel.ecez.tencent;

import tencent.tls.platform.TLSHelper;
import tencent.tls.platform.TLSPwdLoginListener;

/**
 * TLS 帐号登录服务（单例），使用前须先调用 TlsBusiness.init 初始化 TLS SDK
 */
public class TLSService {
    private static TLSService tlsService = null;
    // 最近一次登录的结果：0 成功，-1 超时
    private static int lastErrno = -1;
    private TLSHelper mTLSHelper;

    private TLSService() {
        // The helper is fetched once, so TlsBusiness.init must run before the first getInstance.
        mTLSHelper = TLSHelper.getInstance();
    }

    public static TLSService getInstance() {
        if (tlsService == null) {
            tlsService = new TLSService();
        }
        return tlsService;
    }

    public static void setLastErrno(int errno) {
        lastErrno = errno;
    }

    /**
     * 帐号密码登录，结果回调到 listener
     */
    public void TLSPwdLogin(String identifier, String password, TLSPwdLoginListener listener) {
        // The password is converted with the platform default charset. A null password is passed
        // on as null.
        mTLSHelper.TLSPwdLogin(identifier, password == null ? null : password.getBytes(), listener);
    }

    public String getLastUserIdentifier() {
        return mTLSHelper.getLastUserIdentifier();
    }

    /**
     * Returns the ticket the helper holds for the identifier. Pair it with needLogin before
     * relying on the result.
     */
    public String getUserSig(String identifier) {
        return mTLSHelper.getUserSig(identifier);
    }

    // 没有该用户的票据时需要重新登录
    public boolean needLogin(String identifier) {
        return mTLSHelper.needLogin(identifier);
    }
}

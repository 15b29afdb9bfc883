package com.aldarel.ecez.voller;

import java.net.URL;
import java.security.KeyStore;

import javax.net.SocketFactory;

/**
 * 类说明：http 引擎调用接口
 *
 */
public interface IHttpEngine {

    /**
     * 非https 状态下使用
     *
     * @param url
     */
    SocketFactory createSocketFactory(URL url);

    /**
     * https 状态下使用
     *
     * @param keyStore
     */
    SocketFactory createSSLSocketFactory(KeyStore keyStore);

}

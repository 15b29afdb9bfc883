/*
 * HurlStack that keeps Volley's HttpURLConnection request handling but obtains each connection
 * from an OkUrlFactory wrapping the given OkHttpClient, so that client's settings apply to every
 * request.
 */
package com.aldarel.ecez.voller;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * RequestManager 的请求队列使用的 HttpStack: 每个连接由传入的 OkHttpClient 打开。
 */
public class OkHttpStackOld extends HurlStack {
    private final OkUrlFactory mFactory;

    public OkHttpStackOld(OkHttpClient client) {
        mFactory = new OkUrlFactory(client);
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return mFactory.open(url);
    }
}

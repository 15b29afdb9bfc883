package com.aldarel.ecez.voller;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;

/**
 * RequestManager 的请求队列使用的 HttpStack。
 * okhttp 2.x 的 OkUrlFactory 不在 okhttp 包里，这里仍按 HttpURLConnection 发送请求，传入的 client 不用。
 */
public class OkHttpStackOld extends HurlStack {

    public OkHttpStackOld(OkHttpClient client) {
    }
}

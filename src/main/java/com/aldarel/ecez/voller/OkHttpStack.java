package com.aldarel.ecez.voller;

import com.android.volley.toolbox.HurlStack;

/**
 * RequestJsonManager 的请求队列使用的 HttpStack（按 HttpURLConnection 发送请求）
 */
public class OkHttpStack extends HurlStack {
}

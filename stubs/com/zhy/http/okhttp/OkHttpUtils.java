// Stand-in for zhy okhttputils (com.zhy.http.okhttp): GET requests handed on to okhttp3, answered
// on the main thread.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

public class OkHttpUtils {

    public static GetBuilder get() {
        return new GetBuilder();
    }
}

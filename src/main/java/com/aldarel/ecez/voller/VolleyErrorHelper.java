/*
 * Maps a Volley error to a Chinese message by its class, checking timeout, then connection, then
 * server or authentication failures; any other error gets a generic network message.
 */
package com.aldarel.ecez.voller;

import android.app.Application;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Volley 错误转成提示文字
 */
public class VolleyErrorHelper {

    public static String getMessage(VolleyError error, Application context) {
        if (error instanceof TimeoutError) {
            return "网络请求超时，请稍后再试";
        } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
            return "网络连接失败，请检查网络";
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            return "服务器异常，请稍后再试";
        }
        // Reached for ParseError and plain VolleyError, among others.
        return "网络异常，请稍后再试";
    }
}

/*
 * Volley request whose result is the raw response body as bytes, passed unchanged to the listener.
 * The body is built from the params object: a JSONObject is sent as its UTF-8 JSON text with a
 * JSON content type, a RequestParams map is URL-encoded into key=value pairs under Volley's
 * default form content type, and anything else sends no body.
 */
package com.aldarel.ecez.voller;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 返回 byte[] 的 Volley 请求。params 为 RequestParams 时按表单提交，为 JSONObject 时按 json 提交，null 时没有请求体。
 */
public class ByteArrayRequest extends Request<byte[]> {
    private final Response.Listener<byte[]> mListener;
    private final Object mParams;

    public ByteArrayRequest(int method, String url, Object params, Response.Listener<byte[]> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mParams = params;
        mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        if (mParams instanceof JSONObject) {
            return "application/json; charset=utf-8";
        }
        return super.getBodyContentType();
    }

    @Override
    public byte[] getBody() {
        try {
            if (mParams instanceof JSONObject) {
                return mParams.toString().getBytes("UTF-8");
            }
            if (mParams instanceof RequestParams) {
                StringBuilder body = new StringBuilder();
                // Pairs follow HashMap iteration order, not insertion order; for {a="x y", b=null}
                // the body is the pairs a=x+y and b= joined by & in either order, since spaces
                // become + and null values become empty.
                for (Map.Entry<String, String> entry : ((RequestParams) mParams).entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
                return body.toString().getBytes("UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Cache headers are parsed from the response so Volley's cache rules still apply to byte
        // results.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        mListener.onResponse(response);
    }
}

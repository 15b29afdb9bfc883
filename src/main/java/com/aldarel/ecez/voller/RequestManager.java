/*
 * Wraps one Volley queue, built by init over an OkHttpStackOld with a new OkHttpClient, and offers
 * GET and POST helpers that send ByteArrayRequest objects and decode the raw reply bytes as UTF-8
 * JSON. init must run before any request or cancelAll, because addRequest and cancelAll use
 * mRequestQueue directly. RequestListener calls treat any parsed object as success.
 * RequestJsonListener calls either require resultType SUCCESS or, for the JSONObject POST, store
 * the reply's token as Submit_token. Transport errors become requestError text through
 * VolleyErrorHelper.
 */
package com.aldarel.ecez.voller;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.aldarel.ecez.MyApplication;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.squareup.okhttp.OkHttpClient;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：Volley的实现类，加入了OkHttp
 * 用户—>volley.add->request方法处理数据->获取请求返回一个result给response->requestQueue队列调用deliverResponse方法->
 * 在ResponseDelivery里面的postResponse()方法这个时候就把获取到的数据返回
 * postResponse ->把requestSuccess()带有参数的onResponse(T response);这个方法回调给用户
 */
@SuppressLint("NewApi")
public class RequestManager {
    /**
     * 创建单例模式
     **/
    private static volatile RequestManager instance = null;

    /**
     * Set only by init; every request and cancelAll go through it, so it must not be null when
     * they run.
     */
    public static RequestQueue mRequestQueue = null;

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private RequestManager() {
    }

    public static RequestManager getInstance() {
        // Double-checked locking: the outer check skips the lock after creation, and the inner one
        // stops racing threads from creating two instances.
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null)
                    instance = new RequestManager();
            }
        }

        return instance;
    }

    // okHttp 支持
    public void init(Context context) {
        // Each call builds and starts a new queue and replaces the reference; requests already in
        // the old queue stay there, and cancelAll no longer reaches them.
        mRequestQueue = Volley.newRequestQueue(context, new OkHttpStackOld(new OkHttpClient()));
    }


    /**
     * get请求，返回Json格式的数据
     **/
    public void get(final String url, final Object tag, final RequestListener listener) {
        // A GET has no body; the plain responseListener turns any parsable body into
        // requestSuccess.
        ByteArrayRequest request = new ByteArrayRequest(Request.Method.GET, url, null,
                responseListener(listener, tag), responseError(listener));
        addRequest(request, tag);
    }

    /**
     * get请求，按resultType判断成功或失败
     **/
    public <T> void get(final String url, final Object tag, final Class<T> classOfT, final RequestJsonListener<T> listener) {
        // Passing classOfT selects the RequestJsonListener overloads, so success here needs
        // resultType SUCCESS.
        ByteArrayRequest request = new ByteArrayRequest(Request.Method.GET, url, null,
                responseListener(listener, classOfT, tag), responseError(listener));
        addRequest(request, tag);
    }

    /**
     * post请求
     **/
    public void post(final String url, final Object tag,final RequestParams param, final RequestListener listener) {
        ByteArrayRequest request = new ByteArrayRequest(Request.Method.POST, url, param,
                responseListener(listener, tag), responseError(listener));
        addRequest(request, tag);
    }

    public <T> void post(final String url, final Object tag,final Class<T> classOfT,
                         final RequestParams param, final RequestJsonListener<T> listener) {
        ByteArrayRequest request = new ByteArrayRequest(Request.Method.POST, url, param,
                responseListener(listener,classOfT, tag), responseError(listener));
        addRequest(request, tag);
    }

    /**
     * post请求(保存返回的Submit_token)
     **/
    public void post(final String url, final Object tag,final JSONObject param, final RequestJsonListener listener) {
        // Uses responseListener2, so a reply without a token field is reported as requestFail even
        // when the JSON is valid.
        ByteArrayRequest request = new ByteArrayRequest(Request.Method.POST, url, param,
                responseListener2(listener, tag), responseError(listener));
        addRequest(request, tag);
    }

    //新的监听
    protected Response.Listener<byte[]> responseListener2(final RequestJsonListener listener, final Object tag) {
        return new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                String responseStr;
                try {
                    responseStr = new String(response, "UTF-8");
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // getString throws when token is missing, so requestSuccess runs only after a
                    // token has been stored.
                    SharedPreferencesUtils.putShareData("Submit_token", jsonObject.getString("token"));
                    listener.requestSuccess(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.requestFail("数据异常");
                }
            }
        };
    }

    //服务器响应成功的回调(直接Json数据，未抽离对象数据)
    protected <T> Response.Listener<byte[]> responseListener(final RequestJsonListener<T> listener, final Class<T> clzss, final Object tag) {
        return new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                String responseStr;
                try {
                    responseStr = new String(response, "UTF-8");
                    JSONObject resultAllData = new JSONObject(responseStr);
                    // Success only when resultType is exactly "SUCCESS". If resultType is missing
                    // or the body is not JSON, the listener gets requestFail.
                    String results = resultAllData.getString("resultType");
                    // The comparison is exact and case-sensitive. For example,
                    // {"resultType":"ERROR"} calls requestFail with that whole body text rather
                    // than with a message.
                    if ("SUCCESS".equals(results)) {
                        listener.requestSuccess(resultAllData);
                    } else {
                        listener.requestFail(responseStr);
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                    listener.requestFail("数据异常");
                } catch (UnsupportedEncodingException e) {

                    // Every Java platform must support UTF-8, so this branch only logs and
                    // delivers no callback.
                    e.printStackTrace();
                }
            }
        };
    }

    //服务器响应错误的回调
    protected <T> Response.ErrorListener responseError(final RequestJsonListener<T> listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = VolleyErrorHelper.getMessage(error, MyApplication.getInstance());
                listener.requestError(errorMessage);
            }

        };
    }


    //服务器响应成功的回调(直接Json数据，未抽离对象数据)
    protected Response.Listener<byte[]> responseListener(final RequestListener listener, final Object tag) {
        return new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                String responseStr;
                try {
                    // Any valid JSON object is success whatever it contains; a non-JSON body or a
                    // top-level array ends in requestFail("数据异常").
                    responseStr = new String(response, "UTF-8");
                    JSONObject jsonObject = new JSONObject(responseStr);
                    listener.requestSuccess(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.requestFail("数据异常");
                }
            }
        };
    }

    //服务器响应错误的回调
    protected Response.ErrorListener responseError(final RequestListener listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = VolleyErrorHelper.getMessage(error, MyApplication.getInstance());
                listener.requestError(errorMessage);
            }

        };
    }

    /**
     * 将请求加入队列
     **/
    public static void addRequest(Request<?> request, Object tag) {
        // With a null tag the request stays untagged, so no cancelAll call can target it.
        if (tag != null) {
            request.setTag(tag);
        }
        mRequestQueue.add(request);
    }


    /**
     * 取消该tag的所有请求
     **/
    public void cancelAll(Object tag) {
        mRequestQueue.cancelAll(tag);
    }
}

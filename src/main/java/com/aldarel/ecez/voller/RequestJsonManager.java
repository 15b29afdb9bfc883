/*
 * Sends JSON GET and POST requests through one lazily built Volley queue backed by OkHttpStack,
 * and adds headers taken from shared preferences when Volley asks for them. The operator token and
 * Submit_token headers are added only when the caller asks for them, and the stored DeviceId is
 * sent once each time a flag is set. Successful bodies are routed by their resultType field to one
 * of the four RequestJsonListener callbacks, and a token found in a reply is kept as the next
 * Submit_token. Transport errors are turned into text by VolleyErrorHelper and passed to
 * requestError. Requests carry the caller's tag so cancelAll can drop them.
 */
package com.aldarel.ecez.voller;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.aldarel.ecez.MyApplication;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * volley的实现类，加入了OkHttp
 * 用户—>volley.add->request方法处理数据->获取请求返回一个result给response->requestQueue队列调用deliverResponse方法->
 * 在ResponseDelivery里面的postResponse()方法这个时候就把获取到的数据返回
 * postResponse ->把requestSuccess()带有参数的onResponse(T response);这个方法回调给用户
 */

public class RequestJsonManager {

    /**
     * Set once by getInstance; volatile makes the finished object visible to threads that skip the
     * lock.
     */
    private static volatile RequestJsonManager instance = null;
    /**
     * Shared by every request this class sends; getVolley fills it on first use, and later calls
     * reuse it.
     */
    public static RequestQueue requestQueue = null;

    /**
     * 单例模式生成Volley管理者
     **/
    public static RequestJsonManager getInstance() {
        // The first check avoids taking the lock once the instance exists; the second check,
        // inside the lock, stops two threads that both saw null from building two managers.
        if (instance == null) {
            synchronized (RequestJsonManager.class) {
                if (instance == null)
                    instance = new RequestJsonManager();
            }
        }

        return instance;
    }

    /**
     * 创建队列
     **/
    public static RequestQueue getVolley(Context context) {
        // Only the first call's context is used to build the queue; later calls return the
        // existing queue and ignore their argument.
        if (requestQueue == null) {
            synchronized (HttpConstant.class) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context, new OkHttpStack());
                }
            }
        }
        return requestQueue;
    }

    /**
     * GET请求
     *  @param tag          创建该Tag的Activity
     * @param url          访问相对路径
     * @param detaData     传递的参数
     * @param listener
     * @param isToken
     * @param isSubmitToken
     */
    public void get(final Object tag, final boolean isToken,
                    final boolean isSubmitToken, String url, JSONObject detaData,
                    final RequestJsonListener listener) {
        // The success and error listeners come from responseListener and responseError; detaData,
        // when not null, is sent as the JSON body.
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.GET, url, detaData, responseListener(listener), responseError(listener)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // OPERATOR_TOKEN comes from the "token" preference, and Submit_token from the
                // value responseListener saved from an earlier reply.
                if (isToken) {
                    headers.put("OPERATOR_TOKEN", (String) SharedPreferencesUtils.getShareData("token"));
                }
                if (isSubmitToken) {
                    headers.put("Submit_token", (String) SharedPreferencesUtils.getShareData("Submit_token"));
                }
                //json格式
                headers.put("Accept", "application/json");
                headers.put("Content-type", "application/json;charset=UTF-8");

                // DeviceId goes out only on the first request that builds its headers after
                // isDeviceId is "true"; that request resets the flag to "false", so later requests
                // omit the header until the flag is set to "true" again.
                String isDeviceId = (String) SharedPreferencesUtils.getShareData("isDeviceId");
                if ("true".equals(isDeviceId)) {
                    headers.put("DeviceId", (String) SharedPreferencesUtils.getShareData("DeviceId"));
                    SharedPreferencesUtils.putShareData("isDeviceId", "false");
                }


                return headers;
            }

            @Override
            public RetryPolicy getRetryPolicy() {
                // Volley reads the policy through this method: a Constants_utils.overTimes
                // millisecond timeout, zero retries, and a backoff multiplier of 1.0, so the
                // timeout does not grow.
                return new DefaultRetryPolicy(Constants_utils.overTimes, 0, 1.0f);
            }

        };
        if (RequestJsonManager.getVolley(MyApplication.getInstance()) != null) {
            jsonRequest.setTag(tag);
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(Constants_utils.overTimes, 1, 1.0f));
            RequestJsonManager.getVolley(MyApplication.getInstance()).add(jsonRequest);
        } else {
            jsonRequest.setTag(tag);
            requestQueue = RequestJsonManager.getVolley(MyApplication.getInstance());
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(Constants_utils.overTimes, 1, 1.0f));
            requestQueue.add(jsonRequest);
        }
    }

    /**
     * POST请求
     *  @param tag      创建该Tag的Activity
     * @param path     访问相对路径
     * @param params
     * @param listener
     * @param isToken
     * @param isSubmitToken
     */
    public void post(final Object tag, final boolean isToken,
                     final boolean isSubmitToken, String path, JSONObject params,
                     final RequestJsonListener listener) {
        // Same headers and retry handling as get; params is the JSON body of the POST.
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, path, params, responseListener(listener), responseError(listener)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                if (isToken) {
                    headers.put("OPERATOR_TOKEN", (String) SharedPreferencesUtils.getShareData("token"));
                }
                if (isSubmitToken) {
                    headers.put("Submit_token", (String) SharedPreferencesUtils.getShareData("Submit_token"));
                }
                //json格式
                headers.put("Accept", "application/json");
                headers.put("Content-type", "application/json;charset=UTF-8");

                String isDeviceId = (String) SharedPreferencesUtils.getShareData("isDeviceId");
                if ("true".equals(isDeviceId)) {
                    headers.put("DeviceId", (String) SharedPreferencesUtils.getShareData("DeviceId"));
                    SharedPreferencesUtils.putShareData("isDeviceId", "false");
                }


                return headers;
            }

            @Override
            public RetryPolicy getRetryPolicy() {
                return new DefaultRetryPolicy(Constants_utils.overTimes, 0, 1.0f);
            }


        };
        // The tag lets cancelAll drop this request; the queue comes from getVolley, which builds
        // it if it is still missing.
        jsonRequest.setTag(tag);
        requestQueue = RequestJsonManager.getVolley(MyApplication.getInstance());
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(Constants_utils.overTimes, 1, 1.0f));
        requestQueue.add(jsonRequest);
    }

    //正确返回
    protected Response.Listener<JSONObject> responseListener(final RequestJsonListener listener) {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // resultType stays null until it is read, so the catch can tell whether the
                // failure came before or after that point.
                String resultType = null;
                try {
                    // getString throws when the key is absent, which sends control straight to the
                    // outer catch.
                    resultType = jsonObject.getString("resultType");
                    //获取 token
                    try {
                        // A non-empty token overwrites the stored Submit_token before any callback
                        // runs. For example,
                        // {"resultType":"INVALID_TOKEN","token":"abc","resultMessage":"m"} stores
                        // "abc" and then calls getSubmitToken("m"). A missing token throws here
                        // and is ignored.
                        String token = jsonObject.getString("token");
                        if (!"".equals(token) && token != null) {
                            SharedPreferencesUtils.putShareData("Submit_token", token);
                        }
                    } catch (Exception e) {
                    }
                    // MULTI_LOGIN and Unauthenticated both go to requestFail with resultMessage,
                    // or with "" when that field is absent because of optString; EXCEPTION gets a
                    // fixed message; any other value, including an unknown one, counts as success.
                    if ("MULTI_LOGIN".equals(resultType)) {
                        //多处登陆
                        listener.requestFail(jsonObject.optString("resultMessage"));

                    } else if ("Unauthenticated".equals(resultType)) {
                        //token 验证失败
                        listener.requestFail(jsonObject.optString("resultMessage"));

                    } else if ("INVALID_TOKEN".equals(resultType)) {
                        //再次获取submit_token
                        listener.getSubmitToken(jsonObject.optString("resultMessage"));

                    } else if ("EXCEPTION".equals(resultType)) {
                        //未知错误信息
                        listener.requestError("网络繁忙,请稍后再试");

                    } else {
                        listener.requestSuccess(jsonObject);
                    }

                } catch (Exception e) {
                    // A missing resultType still hands the raw object to
                    // requestSuccess.
                    e.printStackTrace();
                    //返回对象数据
                    if (resultType == null) {
                        // Only this case reaches a callback; an exception raised after resultType
                        // was set, such as one thrown by a listener callback, is only logged.
                        listener.requestSuccess(jsonObject);
                    }

                }
            }

        };
    }

    //错误返回
    protected <T> Response.ErrorListener responseError(final RequestJsonListener<T> listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every transport failure, such as a timeout or an HTTP error status, ends in
                // requestError, never in requestFail.
                String errorMessage = VolleyErrorHelper.getMessage(error, MyApplication.getInstance());
                listener.requestError(errorMessage);
            }

        };
    }

    // 取消该tag的所有请求
    public void cancelAll(Object tag) {
        // Cancels queued and running requests with this tag in the shared queue, and builds the
        // queue first if it does not exist yet.
        getVolley(MyApplication.getInstance()).cancelAll(tag);
    }

}

/*
 * Three callbacks RequestManager uses to report a parsed JSON reply, a transport error message, or
 * a body that failed to parse.
 */
package com.aldarel.ecez.voller;

import org.json.JSONObject;

/**
 * 数据请求回调接口
 * 在ResponseDelivery里面的postResponse()方法这个时候就把获取到的数据返回这里的requestSuccess
 */
public interface RequestListener {
    void requestSuccess(JSONObject response);
    //返回错误
    void requestError(String errorMessage);
    //数据异常
    void requestFail(String failMessage);

}

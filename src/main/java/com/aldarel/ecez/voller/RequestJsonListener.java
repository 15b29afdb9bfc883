/*
 * Callbacks through which RequestJsonManager and RequestManager report a JSON reply, an error
 * text, a failure text, or a request to refresh Submit_token.
 */
package com.aldarel.ecez.voller;

import org.json.JSONObject;

/**
 * 数据请求回调接口
 * 在ResponseDelivery里面的postResponse()方法这个时候就把获取到的数据返回这里的requestSuccess
 */
public interface RequestJsonListener<T>{
    void requestSuccess(JSONObject response);

    //返回错误
    void requestError(String errorMsg);

    //返回失败
    void requestFail(String errorMsg);

    //再次获取Submit_token
    void getSubmitToken(String errorMsg);

}

/*
 * Thin wrapper over fastjson's JSON.parseObject that turns a JSON string into an object of the
 * given class.
 */
package com.aldarel.ecez.utils;

import com.alibaba.fastjson.JSON;

/**
 * fastjson 解析
 */
public class FastJsonUtils {
    /**
     * json字符串转成对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T getPerson(String jsonString, Class<?> cls) {
        // The cast to T is unchecked: if cls does not match the type the caller assigns the result
        // to, a ClassCastException appears at the call site.
        return (T) JSON.parseObject(jsonString, cls);
    }
}

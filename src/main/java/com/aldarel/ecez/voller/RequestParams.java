package com.aldarel.ecez.voller;

import java.util.HashMap;

/**
 * post 表单参数（key=value），由 ByteArrayRequest 按 UTF-8 编码成请求体
 */
public class RequestParams extends HashMap<String, String> {
}

package com.tornevel.app.core.http.response;

/**
 * 网络请求--带字符串类型的响应处理类
 */
public class StringResponseV2 extends ObjectResponseV2<String> {
}

/*
 * Holds only a response's message and status code, with no data payload.
 */
package com.tornevel.app.core.http.response;

/**
 * 网络请求--不带数据类型的响应处理类
 */
public class ObjectNoDataResponse<T> {
    public String message;
    public int status;
}

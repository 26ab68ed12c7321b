/*
 * Holds a response's message, status code and a list of typed data items.
 */
package com.tornevel.app.core.http.response;

import java.util.List;

/**
 * 网络请求--带数组类型的响应处理类
 */
public class ArrayResponse<T> {
    public String message;
    public int status;
    public List<T> data;
}

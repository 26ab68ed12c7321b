/*
 * Adds one typed response payload to the fields inherited from BaseResponseV2.
 */
package com.tornevel.app.core.http.response;

/**
 * 网络请求--带数据类型响应处理类
 */
public class ObjectResponse<T> extends BaseResponseV2 {
    public T response;
}

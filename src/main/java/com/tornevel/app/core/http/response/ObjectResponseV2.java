package com.tornevel.app.core.http.response;

/**
 * 网络请求--带 data 数据的响应处理类
 */
public class ObjectResponseV2<T> extends BaseResponseV2 {

    /**
     * Filled from the JSON key "data". Protected so subclasses can hand it out under their own
     * getter names.
     */
    protected T data;

    public T getData() {
        return data;
    }
}

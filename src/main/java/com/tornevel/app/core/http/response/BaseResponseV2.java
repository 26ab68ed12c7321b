package com.tornevel.app.core.http.response;

/**
 * 网络请求--基础响应处理类
 * <p>
 * key 0 表示成功，其他值表示失败，message 是服务端给出的提示。
 */
public class BaseResponseV2 {

    /**
     * Gson fills both fields by name, so they must stay "key" and "message" to match the JSON.
     * A missing key leaves 0, which reads as success.
     */
    private int key;
    private String message;

    public int getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Stands in for the video SDK's NetUtilCallListener (com.easefun.polyvsdk.live.chat.util), which
 * the first commit lacks: receives the body of a successful request.
 */
package com.easefun.polyvsdk.live.chat.util;

/**
 * 请求成功时回调返回的内容，抛出的异常按失败处理
 */
public interface NetUtilCallListener {
    void success(String data) throws Exception;
}

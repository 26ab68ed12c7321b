/*
 * Stands in for the video SDK's NetUtilOnListener (com.easefun.polyvsdk.live.chat.util), which the
 * first commit lacks: the success callback that is posted to the caller's thread.
 */
package com.easefun.polyvsdk.live.chat.util;

/**
 * 切换到调用者线程后执行的回调
 */
public interface NetUtilOnListener {
    void on();
}

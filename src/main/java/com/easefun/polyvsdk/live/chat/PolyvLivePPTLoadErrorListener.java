/*
 * Stands in for the video SDK's PolyvLivePPTLoadErrorListener (com.easefun.polyvsdk.live.chat),
 * which the first commit lacks: the PPT view could not load its data or pictures; failType is the
 * request's fail code or one of the view's own (2001-2006).
 */
package com.easefun.polyvsdk.live.chat;

/**
 * ppt加载出错，在主线程回调
 */
public interface PolyvLivePPTLoadErrorListener {
    void onError(String error, int failType);
}

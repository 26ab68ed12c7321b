/*
 * Stands in for the video SDK's NetUtilGetListener (com.easefun.polyvsdk.live.chat.util), which the
 * first commit lacks: hands the NetUtil of a synchronous request to the caller before it runs.
 */
package com.easefun.polyvsdk.live.chat.util;

/**
 * 同步请求创建NetUtil后回调，调用者可保存它以便之后shutdown
 */
public interface NetUtilGetListener {
    void get(NetUtil netUtil);
}

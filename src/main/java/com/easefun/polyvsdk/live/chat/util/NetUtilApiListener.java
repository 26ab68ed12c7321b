/*
 * Stands in for the video SDK's NetUtilApiListener (com.easefun.polyvsdk.live.chat.util), which the
 * first commit lacks: the base of every API listener, told about failures and reconnects.
 */
package com.easefun.polyvsdk.live.chat.util;

/**
 * 接口请求的基础回调
 */
public abstract class NetUtilApiListener {

    /**
     * 请求失败
     *
     * @param msg  失败信息
     * @param type 失败码，由各接口的failCodes给出
     */
    public abstract void fail(String msg, int type);

    /**
     * 请求失败后开始第time次重连，在请求线程中回调
     */
    public void reconnect(long time) {
    }
}

package com.easefun.polyvsdk.live.log;

/**
 * 直播测试事件
 */
@Deprecated
public class PolyvLiveTestEvent {
}

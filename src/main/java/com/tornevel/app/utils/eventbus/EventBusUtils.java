/*
 * Wraps the default greenrobot EventBus. register and unregister check isRegistered first, so
 * repeated or unmatched calls do nothing, and sendEvent posts an EventBusEvent to all matching
 * subscribers.
 */
package com.tornevel.app.utils.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 工具类，统一使用 EventBus.getDefault()。
 */
public class EventBusUtils {

    /**
     * 注册订阅者；已注册的对象不会重复注册（EventBus 对重复注册会抛异常）。
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 取消注册；未注册的对象直接忽略。
     */
    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 发送事件，已注册的 EventBusEvent 订阅方法都会收到。
     */
    public static void sendEvent(EventBusEvent event) {
        EventBus.getDefault().post(event);
    }
}

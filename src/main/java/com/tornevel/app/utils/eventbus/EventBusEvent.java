package com.tornevel.app.utils.eventbus;

/**
 * EventBus 消息体：code 取自 {@link EventConfig}，data 为可选的附带数据。
 */
public class EventBusEvent<T> {

    private int code;
    private T data;

    public EventBusEvent(int code) {
        this.code = code;
    }

    public EventBusEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    /**
     * Null for events built with the code-only constructor.
     */
    public T getData() {
        return data;
    }
}

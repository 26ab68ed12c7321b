package com.tornevel.app;

import com.easefun.polyvsdk.live.chat.PolyvChatMessage;
import com.easefun.polyvsdk.live.chat.api.PolyvChatHistory;
import com.easefun.polyvsdk.live.chat.api.listener.PolyvChatHistoryListener;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/**
 * The live SDK's own API classes (com.easefun.polyvsdk.live) against the stand-in live cloud:
 * channel 2100102 is live, 2100101 ended with record files, 2100999 is unknown.
 */
public class LiveSdkTest extends BaseAppTest {
    private static final String LIVE = "2100102", ENDED = "2100101", UNKNOWN = "2100999";

    /** Lets the SDK's request threads answer and its posted callbacks run, until one arrived. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            idle(10);
        }
        return result.get();
    }

    @Test
    public void chatHistoryNewestLastAndUnknownRoomFails() throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        PolyvChatHistoryListener listener = new PolyvChatHistoryListener() {
            @Override
            public void success(List<PolyvChatMessage> messages) {
                got.set(messages);
            }

            @Override
            public void fail(String msg, int type) {
                got.set(type + " " + msg);
            }
        };
        new PolyvChatHistory().getChatHistory(LIVE, "1", 0, 9, listener);
        List<?> messages = (List<?>) await(got);
        assertEquals(2, messages.size());
        PolyvChatMessage own = (PolyvChatMessage) messages.get(1);
        assertEquals("老师好", own.getValues()[0]);
        assertEquals(PolyvChatMessage.CHATTYPE_SEND, own.getChatType());
        assertEquals(PolyvChatMessage.CHATTYPE_RECEIVE, ((PolyvChatMessage) messages.get(0)).getChatType());

        got.set(null);
        new PolyvChatHistory().getChatHistory(UNKNOWN, "1", 0, 9, listener);
        assertEquals("7003 response code fail: 404", await(got));
    }
}

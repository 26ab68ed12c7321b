/*
 * Requests a room's chat history for a start and end range over GET and passes the parsed messages
 * to a PolyvChatHistoryListener. init sets up the formatted URL and getData runs it. The success
 * callback converts the body with PolyvChatMessage.jsonToObject and then delivers it through
 * callOnSuccess.
 */
package com.easefun.polyvsdk.live.chat.api;

import com.easefun.polyvsdk.live.chat.PolyvChatMessage;
import com.easefun.polyvsdk.live.chat.api.listener.PolyvChatHistoryListener;
import com.easefun.polyvsdk.live.chat.domain.PolyvChatDomainManager;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiH1;
import com.easefun.polyvsdk.live.chat.util.NetUtilCallListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilOnListener;

import java.util.List;

/**
 * 获取聊天历史记录
 */
public class PolyvChatHistory extends NetUtilApiH1 {

    /**
     * 获取聊天历史记录 API,GET请求
     */
    private static final String APIURL =
            PolyvChatDomainManager.getInstance().getChatDomain().getChatApiDomain() + "/front/history?roomId=%s&start=%d&end=%d";


    /**
     * Delegates with a try count of 1.
     */
    public void getChatHistory(String channelId, String userId, int start, int end, final PolyvChatHistoryListener listener) {
        getChatHistory(channelId, userId, start, end, 1, listener);
    }

    public void getChatHistory(String channelId, final String userId, int start, int end, int tryNumber, final PolyvChatHistoryListener listener) {
        // Only channelId, start and end go into the URL, as %s, %d and %d. userId is used only
        // later, when the body is parsed.
        init(String.format(APIURL, channelId, start, end), "GET", tryNumber, false, true);
        getData(listener, new NetUtilCallListener() {
            @Override
            public void success(String result) throws Exception {
                // The list is built before callOnSuccess so this final local can be captured by
                // the inner listener.
                final List<PolyvChatMessage> messages = PolyvChatMessage.jsonToObject(result, userId);

                callOnSuccess(listener, new NetUtilOnListener() {
                    @Override
                    public void on() {
                        listener.success(messages);
                    }
                });
            }

        }, 7001, 7002, 7003, 7004, 7005);
    }
}

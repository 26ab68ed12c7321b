/*
 * Fetches a room's sensitive-word list over GET and gives it to a PolyvChatBadwordListener as a
 * list of strings. init sets up the formatted URL and getData runs it. On success, the JSON array
 * body is copied into a list and delivered through callOnSuccess.
 */
package com.easefun.polyvsdk.live.chat.api;

import com.easefun.polyvsdk.live.chat.api.listener.PolyvChatBadwordListener;
import com.easefun.polyvsdk.live.chat.domain.PolyvChatDomainManager;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiH1;
import com.easefun.polyvsdk.live.chat.util.NetUtilCallListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilOnListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 获取敏感词列表
 */
public class PolyvChatBadword extends NetUtilApiH1 {

    /**
     * 获取敏感词列表 API,GET请求
     */
    private static final String APIURL =
            PolyvChatDomainManager.getInstance().getChatDomain().getChatApiDomain() + "/admin/listBanned?roomId=%s&accountId=%s&type=badword";


    /**
     * Delegates with a try count of 1.
     */
    public void getBadwordList(String userId, String channelId, final PolyvChatBadwordListener listener) {
        getBadwordList(userId, channelId, 1, listener);
    }

    public void getBadwordList(String userId, String channelId, int tryNumber, final PolyvChatBadwordListener listener) {
        // channelId fills roomId and userId fills accountId, which is the reverse of the parameter
        // order.
        init(String.format(APIURL, channelId, userId), "GET", tryNumber, false, true);
        getData(listener, new NetUtilCallListener() {
            @Override
            public void success(String result) throws Exception {
                final List<String> badwordList = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optString turns each element into text, so an entry such as 5 becomes "5"
                    // instead of stopping the loop. A body that is not a JSON array already threw
                    // in the constructor, and that exception leaves success.
                    badwordList.add(jsonArray.optString(i));
                }

                callOnSuccess(listener, new NetUtilOnListener() {
                    @Override
                    public void on() {
                        listener.success(badwordList);
                    }
                });
            }

        }, 13001, 13002, 13003, 13004, 13005);
    }
}

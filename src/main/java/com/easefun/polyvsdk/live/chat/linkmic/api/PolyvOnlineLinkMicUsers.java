/*
 * Fetches a room's online users and its link-mic users with two GET requests in sequence.
 * jsonToObject merges both raw bodies, together with the given PolyvChatManager, into one
 * PolyvOnlineLinkMicUsersEntity. The second request starts only inside the first one's success
 * callback, so the merge always has both bodies and no success is delivered unless both requests
 * succeed. The asynchronous path runs on this object through init_getData11, init2 and getData22.
 * A private static path does the same, using one NetUtil per request from syncInit.
 */
package com.easefun.polyvsdk.live.chat.linkmic.api;

import com.easefun.polyvsdk.live.chat.PolyvChatManager;
import com.easefun.polyvsdk.live.chat.domain.PolyvChatDomainManager;
import com.easefun.polyvsdk.live.chat.linkmic.api.entity.PolyvOnlineLinkMicUsersEntity;
import com.easefun.polyvsdk.live.chat.linkmic.api.listener.PolyvOnlineLinkMicUsersListener;
import com.easefun.polyvsdk.live.chat.util.NetUtil;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiH2;
import com.easefun.polyvsdk.live.chat.util.NetUtilCallListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilGetListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilOnListener;

/**
 * 获取在线用户和连麦用户列表
 */
public class PolyvOnlineLinkMicUsers extends NetUtilApiH2 {

    /**
     * Only roomId is filled in; page and len are fixed in the string.
     */
    private static final String ONLINE_APIURL =
            PolyvChatDomainManager.getInstance().getChatDomain().getChatApiDomain() + "/front/listUsers?&roomId=%s&page=1&len=0";

    private static final String LINKMIC_APIURL =
            PolyvChatDomainManager.getInstance().getChatDomain().getChatApiDomain() + "/front/listLinkMicUsers?roomId=%s";
    /**
     * 获取在线用户 API 的错误码
     */
    private static final int[] onlineFailCodes = {5001, 5002, 5003, 5004, 5005};
    /**
     * 获取连麦用户列表 API 的错误码
     */
    private static final int[] linkMicFailCodes = {5011, 5022, 5033, 5044, 5005};

    public void getOnlineAndLinkMicUsers(final String channelId, final long start, final long end, final PolyvOnlineLinkMicUsersListener listener,
                                         final PolyvChatManager chatManager) {
        // Delegates with a try count of 1.
        getOnlineAndLinkMicUsers(channelId, start, end, 1, listener, chatManager);
    }


    /**
     * 先请求在线用户列表，成功后再请求连麦用户列表，合并两者结果后回调
     */
    public void getOnlineAndLinkMicUsers(final String channelId, final long start, final long end, int tryNumber,
                                         final PolyvOnlineLinkMicUsersListener listener, final PolyvChatManager chatManager) {
        //1.获取在线用户列表
        final String onlineApiUrl = String.format(ONLINE_APIURL, channelId);

        // start and end go only to init_getData11, as its last two arguments; neither URL contains
        // them.
        init_getData11(onlineApiUrl, "GET", 0, false, true, listener, new NetUtilCallListener() {//第一个接口请求失败会自身通知，所以此listener只处理成功的数据
                    @Override
                    public void success(final String onlineData) throws Exception {

                        //2.获取连麦用户列表
                        final String linkMicUsersUrl = String.format(LINKMIC_APIURL, channelId);
                        // init2 and getData22 set up and run the second request from inside the
                        // first one's callback, so it starts only after the online list has
                        // arrived. tryNumber is passed here as the try count.
                        init2(linkMicUsersUrl, "GET", tryNumber, false, true);
                        getData22(listener, new NetUtilCallListener() {//第二个接口请求失败会自身通知，所以此listener只处理成功的数据
                            @Override
                            public void success(final String linkMicData) throws Exception {
                                // onlineData is captured from the enclosing callback, which is why
                                // both callback parameters are final. The merge happens before
                                // callOnSuccess, so the inner listener only ever delivers a
                                // finished entity.
                                final PolyvOnlineLinkMicUsersEntity onlineLinkMicUsersEntity =
                                        PolyvOnlineLinkMicUsersEntity.jsonToObject(onlineData, linkMicData, chatManager);

                                callOnSuccess(listener, new NetUtilOnListener() {
                                    @Override
                                    public void on() {
                                        listener.success(onlineLinkMicUsersEntity);
                                    }
                                });
                            }
                        }, linkMicFailCodes);
                    }

                }
                , onlineFailCodes, end, start);
    }

    //-------------------同步请求

    private static void syncGetOnlineAndLinkMicUsers(final String channelId, final int tryNumber, final PolyvOnlineLinkMicUsersListener listener,
                                                    final PolyvChatManager chatManager
            , NetUtilGetListener netUtilGetListener) {
        //1.获取在线用户列表
        final String onlineApiUrl = String.format(ONLINE_APIURL, channelId);

        // Both syncInit calls share the same netUtilGetListener, but each request gets its own
        // NetUtil, which syncGetData receives as its last argument.
        final NetUtil onlineNetUtil = syncInit(onlineApiUrl, "GET", 0, false, true, netUtilGetListener);
        syncGetData(listener, new NetUtilCallListener() {
                    @Override
                    public void success(final String onlineData) throws Exception {

                        //2.获取连麦用户列表
                        String linkMicUsersUrl = String.format(LINKMIC_APIURL, channelId);
                        //netUtil不会重复使用
                        final NetUtil linkMicnetUtil = syncInit(linkMicUsersUrl, "GET", tryNumber, false, true, netUtilGetListener);
                        // This NetUtil is created only after the online data has arrived.
                        syncGetData(listener, new NetUtilCallListener() {
                            @Override
                            public void success(final String linkMicData) throws Exception {
                                final PolyvOnlineLinkMicUsersEntity onlineLinkMicUsersEntity =
                                        PolyvOnlineLinkMicUsersEntity.jsonToObject(onlineData, linkMicData, chatManager);

                                // Here the listener is called directly after a null check instead
                                // of through callOnSuccess.
                                if (listener != null) {
                                    listener.success(onlineLinkMicUsersEntity);
                                }
                            }
                        }, linkMicFailCodes, linkMicnetUtil);
                    }

                }
                , onlineFailCodes, onlineNetUtil);
    }
}

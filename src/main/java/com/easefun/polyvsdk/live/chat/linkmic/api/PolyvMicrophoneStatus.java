/*
 * Fetches a room's link-mic status over GET and reports it to a PolyvMicrophoneStatusListener as a
 * PolyvMicrophoneStatusEntity. Rather than passing the listener straight to getData, it wraps
 * failures in its own NetUtilApiListener so that one failure code can become a closed status. Its
 * success callback unwraps a body that arrives as a quoted JSON string before parsing it.
 */
package com.easefun.polyvsdk.live.chat.linkmic.api;

import com.easefun.polyvsdk.live.chat.domain.PolyvChatDomainManager;
import com.easefun.polyvsdk.live.chat.linkmic.api.entity.PolyvMicrophoneStatusEntity;
import com.easefun.polyvsdk.live.chat.linkmic.api.listener.PolyvMicrophoneStatusListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiH1;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilCallListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilOnListener;

/**
 * 获取连麦状态
 */
public class PolyvMicrophoneStatus extends NetUtilApiH1 {
    private static final String APIURL =
            PolyvChatDomainManager.getInstance().getChatDomain().getChatApiDomain() + "/front/getMicrophoneStatus?roomId=%s";

    /**
     * Delegates with a try count of 1.
     */
    public void getMicrophoneStatus(String channelId, final PolyvMicrophoneStatusListener listener) {
        getMicrophoneStatus(channelId, 1, listener);
    }

    public void getMicrophoneStatus(String channelId, int tryNumber, final PolyvMicrophoneStatusListener listener) {
        init(String.format(APIURL, channelId), "GET", tryNumber, false, true);
        getData(
                new NetUtilApiListener() {
                    @Override
                    public void fail(String msg, int code) {
                        if (listener != null) {//特殊处理6002，按关闭状态返回
                            // Code 6002 gives the same closed entity ("video", "close") as an
                            // empty quoted body. Every other code reaches listener.fail, which is
                            // called directly rather than through callOnSuccess.
                            if (code == 6002) {
                                listener.success(new PolyvMicrophoneStatusEntity("video", "close"));
                            } else {
                                listener.fail(msg, code);
                            }
                        }
                    }
                }, new NetUtilCallListener() {
                    @Override
                    public void success(String resultTemp) throws Exception {
                        String result = resultTemp;
                        if (result.startsWith("\"")) {//结果被双引号包裹时去掉引号和转义符
                            if (result.equals("\"\"")) {//空字符串按关闭状态返回
                                callOnSuccess(listener, new NetUtilOnListener() {
                                    @Override
                                    public void on() {
                                        listener.success(new PolyvMicrophoneStatusEntity("video", "close"));
                                    }
                                });
                                // Without this return, the code below would cut the two quotes
                                // down to an empty string and pass that to jsonToObject.
                                return;
                            }
                            result = result.substring(1, result.length() - 1);
                            // The pattern is a regex for a single backslash, so every backslash is
                            // removed. For example, the body "{\"a\":1}" becomes {"a":1} after
                            // these two steps.
                            result = result.replaceAll("\\\\", "");
                        }
                        final PolyvMicrophoneStatusEntity microphoneStatusEntity = PolyvMicrophoneStatusEntity.jsonToObject(result);
                        callOnSuccess(listener, new NetUtilOnListener() {
                            @Override
                            public void on() {
                                listener.success(microphoneStatusEntity);
                            }
                        });
                    }

                }, 6001, 6002, 6003, 6004, 6005);
    }

}

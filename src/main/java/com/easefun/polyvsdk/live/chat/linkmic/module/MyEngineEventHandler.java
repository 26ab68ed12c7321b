/*
 * Fans out Agora RTC engine callbacks to every registered AGEventHandler, and fetches a fresh
 * channel key when the engine asks for one. mRtcEventHandler implements the engine's callback
 * interface; each callback logs, then loops over the handler set, mostly through onExtraCallback
 * with a numeric tag as its first argument. Only join success, first remote frame and user offline
 * use dedicated handler methods. For key renewal, onRequestToken has Temp call the server with a
 * signed query, decrypt and decode the reply, store the key in PolyvChatManager.status and pass it
 * to the engine given through init.
 */
package com.easefun.polyvsdk.live.chat.linkmic.module;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.easefun.polyvsdk.live.chat.PolyvChatManager;
import com.easefun.polyvsdk.live.chat.util.Md5Util;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiH1;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilCallListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilOnListener;
import com.easefun.polyvsdk.live.util.Hex;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class MyEngineEventHandler {
    private final static String TAG = MyEngineEventHandler.class.getSimpleName();
    /**
     * Used as a concurrent set: the value is always 0 and only the keys matter, so adding the same
     * handler twice keeps one entry. Its weakly consistent key iterator lets callbacks loop while
     * handlers are added or removed on other threads without a ConcurrentModificationException,
     * and dispatch order is unspecified.
     */
    private final ConcurrentHashMap<AGEventHandler, Integer> mEventHandlerList = new ConcurrentHashMap<>();
    private final EngineConfig mConfig;
    private final Context mContext;
    private RtcEngine rtcEngine;

    public MyEngineEventHandler(Context ctx, EngineConfig config) {
        this.mContext = ctx;
        this.mConfig = config;
        channelKeyRequest = new Temp();
    }

    public void addEventHandler(AGEventHandler handler) {
        // Putting an existing handler again only rewrites its value, so registering twice is
        // harmless.
        this.mEventHandlerList.put(handler, 0);
    }

    public final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onAudioRouteChanged(int routing) {
            Log.d(TAG, "onAudioRouteChanged " + routing);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onExtraCallback(18, routing);
            }

        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            Log.d(TAG, "onAudioVolumeIndication " + speakers + "-" + totalVolume);
            // Handlers are not notified at all when the engine passes a null speaker array.
            if (speakers == null) {
                return;
            }
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onExtraCallback(8, speakers, totalVolume);
            }
        }

        @Override
        public void onCameraReady() {
            Log.d(TAG, "onCameraReady");
        }

        @Override
        public void onConnectionInterrupted() {
            // mChannel is null before joining and after PolyvLinkMicManager.leaveChannel clears
            // it, so interruptions outside a channel are not reported.
            if (mConfig.mChannel == null) {
                return;
            }

            Log.d(TAG, "onConnectionInterrupted");
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                // Tag 13 is shared with onConnectionLost; the second argument, 3 here and 4 there,
                // tells the two apart.
                handler.onExtraCallback(13, 3);

            }
        }

        @Override
        public void onConnectionLost() {
            if (mConfig.mChannel == null) {
                return;
            }

            Log.d(TAG, "onConnectionLost");
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onExtraCallback(13, 4);
            }
        }

        @Override
        public void onError(int err) {
            Log.d(TAG, "onError " + err + " " + RtcEngine.getErrorDescription(err));
            // Error 109 is only logged. Every other code is forwarded under tag 9 with the
            // engine's text description, the same tag that token-fetch failures use.
            if (err == 109) {
                return;
            }
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onExtraCallback(9, err, RtcEngine.getErrorDescription(err));
            }
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            Log.d(TAG, "onFirstLocalVideoFrame " + width + " " + height + " " + elapsed);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            Log.d(TAG, "onFirstRemoteVideoDecoded " + uid + " " + width + " " + height + " " + elapsed);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Log.d(TAG, "onJoinChannelSuccess " + channel + " " + uid + " " + elapsed);

            // Stored before the handlers run, so a handler calling
            // PolyvLinkMicManager.getLinkMicUid already sees the uid the engine assigned, and
            // later joinChannel calls pass this uid.
            mConfig.mUid = uid;
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }

        }

        @Override
        public void onLastmileQuality(int quality) {

        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            Log.d(TAG, "onLeaveChannel " + stats.totalDuration + "-" + stats.txBytes + "-" + stats.rxBytes);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onExtraCallback(20, stats);
            }

        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            Log.d(TAG, "onLocalVideoStats " + stats.sentFrameRate + "-" + stats.sentBitrate);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onExtraCallback(25, stats);
            }

        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            // Not logged, unlike most callbacks here; it passes the uid and both quality values
            // under tag 24.
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onExtraCallback(24, uid, txQuality, rxQuality);
            }

        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            Log.d(TAG, "onRejoinChannelSuccess " + channel + " " + uid + " " + elapsed);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onExtraCallback(19, channel, uid, elapsed);
            }
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            Log.d(TAG, "onRemoteVideoStats " + stats.uid + " " + stats.delay + " " + stats.receivedBitrate + " " + stats.rendererOutputFrameRate + " " + stats.width + " " + stats.height + " " + stats.rxStreamType);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onExtraCallback(10, stats);
            }
        }

        @Override
        public void onRequestToken() {
            Log.d(TAG, "onRequestChannelKey");
            // The key fetched by Temp goes both to PolyvChatManager.status and to
            // rtcEngine.renewToken. On failure nothing is renewed, and handlers get tag 9 with the
            // server error code and message.
            channelKeyRequest.getTemp(new TempListener() {

                @Override
                public void success(String status) {
                    Log.d(TAG, "onRequestChannelKey success");
                    PolyvChatManager.status = status;
                    rtcEngine.renewToken(status);
                }

                @Override
                public void fail(String msg, int err) {
                    Log.d(TAG, "onRequestChannelKey fail " + err + " " + msg);
                    for (AGEventHandler handler : mEventHandlerList.keySet()) {
                        handler.onExtraCallback(9, err, msg);
                    }
                }
            });
        }

        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            // The payload bytes are logged in full, and the raw array goes to handlers under tag 3
            // with the sender uid; streamId is not forwarded.
            Log.d(TAG, "onStreamMessage " + uid + " " + streamId + " " + Arrays.toString(data));

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onExtraCallback(3, uid, data);
            }
        }

        @Override
        public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
            Log.d(TAG, "onStreamMessageError " + uid + " " + streamId + " " + error + " " + missed + " " + cached);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                // The missed and cached counts are folded into the message text, so handlers get
                // tag 21, the error code and one string instead of separate numbers.
                handler.onExtraCallback(21, error, "on stream msg error " + uid + " " + missed + " " + cached);

            }
        }

        @Override
        public void onUserEnableVideo(int uid, boolean enabled) {
            Log.d(TAG, "onUserEnableVideo " + uid + " " + enabled);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            Log.d(TAG, "onUserJoined " + uid + " " + elapsed);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onExtraCallback(22, uid, elapsed);
            }

        }

        @Override
        public void onUserMuteAudio(final int uid, final boolean muted) {
            Log.d(TAG, "onUserMuteAudio " + uid + " " + muted);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                // Mute changes use tag 7 for audio and tag 6 for video, each with the uid and the
                // new muted flag.
                handler.onExtraCallback(7, uid, muted);
            }

        }

        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            Log.d(TAG, "onUserMuteVideo " + uid + " " + muted);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onExtraCallback(6, uid, muted);
            }
        }

        @Override
        public void onUserOffline(final int uid, final int reason) {
            Log.d(TAG, "onUserOffline " + uid + " " + reason);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                // This goes to the dedicated onUserOffline method, while onUserJoined above uses
                // onExtraCallback with tag 22.
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onVideoStopped() {
            Log.d(TAG, "onVideoStopped ");
        }

        @Override
        public void onWarning(int warn) {
            Log.d(TAG, "onWarning " + warn);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onExtraCallback(23, warn);
            }
        }

        @Override
        public void onRtcStats(RtcStats stats) {
        }

    };

    /**
     * Must be called with the engine before a token request can arrive, because the token callback
     * renews the key through this reference without a null check.
     */
    public void init(RtcEngine rtcEngine) {
        this.rtcEngine = rtcEngine;
    }

    /**
     * One request helper per instance, created in the constructor and reused for every token
     * renewal; shutdown forwards to its shutdown.
     */
    private Temp channelKeyRequest;

    public void removeEventHandler(AGEventHandler handler) {
        this.mEventHandlerList.remove(handler);
    }

    public void shutdown() {
        // Only stops the token request helper; registered handlers stay in the set, and rtcEngine
        // keeps its reference.
        channelKeyRequest.shutdown();
    }

    /**
     * Adds the success callback that carries the decrypted key; the failure side, fail(msg, err),
     * is inherited through NetUtilApiListener.
     */
    abstract public class TempListener extends NetUtilApiListener {
        public abstract void success(String status);
    }

    public class Temp extends NetUtilApiH1 {
        public void getTemp(final TempListener tempListener) {
            // A millisecond timestamp is sent in the query and mixed into the signature, so each
            // request signs different text.
            long currentTimeMillis = System.currentTimeMillis();
            String timestamp = currentTimeMillis + "";
            // The signature input is the secret, then the literal appId and its value, then the
            // literal timestamp and its value, then the secret again; for appId a1 at timestamp
            // 1000 the middle reads appIda1timestamp1000. The MD5 result is uppercased before it
            // goes into the query.
            String sign = Md5Util.getMd5(PolyvChatManager.appSecret + "appId" + PolyvChatManager.appId + "timestamp" + timestamp + PolyvChatManager.appSecret);
            sign = sign.toUpperCase();

            String appId = PolyvChatManager.appId;
            String params = "appId=" + appId + "&timestamp=" + timestamp + "&sign=" + sign;
            String url = "https://api.live.vendor.example/v2/channels/%s/mic-auth/?%s";
            // The channel fills the path and the signed parameters fill the query; String.format
            // writes the text null if no channel is set.
            url = String.format(url, mConfig.mChannel, params);

            init(url, "GET", 1, false, true);
            getData(tempListener, new NetUtilCallListener() {

                @Override
                public void success(String data) throws Exception {
                    JSONObject jsonObject = new JSONObject(data);
                    // optString yields an empty string when the data field is absent, rather than
                    // throwing.
                    String joData = jsonObject.optString("data");

                    // The data field is unwrapped in steps: hex text to bytes, then AES/CBC
                    // decryption with PKCS5 padding, then the plain bytes are read as Base64 text
                    // and decoded to UTF-8 JSON.
                    SecretKeySpec keySpec = new SecretKeySpec("AES_KEY_16_BYTES".getBytes(), "AES");
                    IvParameterSpec algorithmParameterSpec = new IvParameterSpec("1111000011110000".getBytes());
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE, keySpec, algorithmParameterSpec);
                    byte[] decodeHex = Hex.decodeHex(joData.toCharArray());
                    byte[] doFinal = cipher.doFinal(decodeHex);
                    byte[] decode = Base64.decode(doFinal, Base64.DEFAULT);
                    String decodeData = new String(decode, "UTF-8");

                    JSONObject keyJson = new JSONObject(decodeData);
                    // The key sits under connect_channel_key. If it is missing, optString gives an
                    // empty string, which is still passed on as a success; malformed hex, padding
                    // or JSON instead throws out of this method.
                    final String status = keyJson.optString("connect_channel_key");

                    callOnSuccess(tempListener, new NetUtilOnListener() {
                        @Override
                        public void on() {
                            tempListener.success(status);
                        }
                    });
                }
            }, new int[]{111, 211, 311, 411, 511});
        }
    }
}

/*
 * Stands in for the video SDK's PolyvChatManager (com.easefun.polyvsdk.live.chat), which the first
 * commit lacks. It keeps a socket.io connection to the chat room's server (the system property
 * chat.server, else CHAT_SERVER): login joins the channel's room, sendChatMessage speaks in it and
 * the listener gets the connection status and the room's messages on the main thread, the PPT
 * listener the room's PPT messages (EVENT onSlice...). Its WorkerThread drives the served Agora
 * RtcEngine for link-mic.
 */
package com.easefun.polyvsdk.live.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.easefun.polyvsdk.live.chat.linkmic.module.EngineConfig;
import com.easefun.polyvsdk.live.chat.linkmic.module.MyEngineEventHandler;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;

/**
 * 聊天室连接管理
 */
public class PolyvChatManager {
    private static final String TAG = "PolyvChatManager";
    /**
     * 聊天室服务器地址，系统属性chat.server可以替换
     */
    private static final String CHAT_SERVER = "https://chat.vendor.example";
    /**
     * 聊天室的socket.io事件名，消息内容为json文本
     */
    private static final String EVENT_MESSAGE = "message";
    /**
     * 分配的appId和appSecret，由initConfig设置
     */
    public static String appId;
    public static String appSecret;
    /**
     * 互动连麦频道的key，申请后由MyEngineEventHandler更新
     */
    public static String status;

    /**
     * Changed only by changeStatus on the main thread or reset by disconnect; sendChatMessage
     * refuses to send while it is DISCONNECT.
     */
    private ConnectStatus connectStatus = ConnectStatus.DISCONNECT;
    private String channelId;
    private String userId;
    private String userName;
    private String userPic;
    private PPTDataListener pptDataListener;
    private ChatManagerListener chatManagerListener;
    /**
     * Socket callbacks run on socket.io's threads; every listener call and status change is posted
     * here to the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The current connection. Each callback compares its own socket with it and drops events from
     * a connection that was replaced or disconnected.
     */
    private Socket socket;
    /**
     * Null until the first login ack on the current connection; whether it is set decides if a
     * later ack counts as a reconnect.
     */
    private String uid;

    /**
     * 连接状态
     */
    public enum ConnectStatus {
        /**
         * 未连接
         */
        DISCONNECT,
        /**
         * 登录成功
         */
        LOGINSUCCESS,
        /**
         * 重连成功
         */
        RECONNECTSUCCESS
    }

    /**
     * ppt相关消息的监听
     */
    public interface PPTDataListener {
        /**
         * @param channelId 频道号
         * @param reqType   消息类型，如onSliceID、onSliceStart
         * @param message   消息的json
         */
        void onData(String channelId, String reqType, String message);
    }

    /**
     * 聊天室的监听，在主线程回调
     */
    public interface ChatManagerListener {
        void connectStatus(ConnectStatus connectStatus);

        void receiveChatMessage(PolyvChatMessage chatMessage);
    }

    /**
     * 初始化配置
     */
    public static void initConfig(String appId, String appSecret) {
        // Static, so the values are shared by every instance.
        PolyvChatManager.appId = appId;
        PolyvChatManager.appSecret = appSecret;
    }

    /**
     * 登录聊天室：保存频道和用户信息，连接聊天室服务器并进入频道的房间；断线后自动重连并重新登录
     */
    public void login(String channelId, String userId, String userName, String userPic) {
        // Saving the details first lets packet use the new channel as roomId. disconnect then
        // drops the previous socket, so its late callbacks no longer match socket.
        pptLogin(channelId, userId, userName, userPic);
        disconnect();
        IO.Options options = new IO.Options();
        // forceNew makes socket.io open a new connection instead of reusing one already made to
        // the same URL.
        options.forceNew = true;
        final Socket s;
        try {
            // A bad URI leaves the manager disconnected with socket null, and nothing reaches the
            // listener.
            s = IO.socket(System.getProperty("chat.server", CHAT_SERVER), options);
        } catch (URISyntaxException e) {
            Log.e(TAG, "chat server", e);
            return;
        }
        // Built once and sent again on every connect, which is how a reconnect logs in again.
        final String packet = packet("LOGIN", userName, userPic, userId);
        // The ack's first value is JSON text carrying the uid. The status is picked before uid is
        // replaced: the first ack after login sees uid null and gives LOGINSUCCESS, a later one
        // RECONNECTSUCCESS. A reply that is not JSON leaves uid and the status unchanged.
        s.on(Socket.EVENT_CONNECT, args -> s.emit(EVENT_MESSAGE, packet, (Ack) user -> handler.post(() -> {
            if (s != socket) return;
            ConnectStatus status = uid == null ? ConnectStatus.LOGINSUCCESS : ConnectStatus.RECONNECTSUCCESS;
            try {
                uid = new JSONObject((String) user[0]).optString("uid");
            } catch (JSONException e) {
                Log.e(TAG, "login", e);
                return;
            }
            changeStatus(s, status);
        })));
        // socket.io reconnects on its own by default, so this DISCONNECT is usually followed by a
        // new connect and login.
        s.on(Socket.EVENT_DISCONNECT, args -> changeStatus(s, ConnectStatus.DISCONNECT));
        // Parsed on the socket thread; only delivery is posted to the main thread.
        s.on(EVENT_MESSAGE, args -> {
            try {
                JSONObject json = new JSONObject((String) args[0]);
                // PPT的消息（onSliceID、onSliceStart等）交给PPT的监听
                final String event = json.optString("EVENT");
                // An EVENT starting with onSlice, such as onSliceStart, goes only to the PPT
                // listener as raw text; every other message becomes a chat message.
                if (event.startsWith("onSlice")) {
                    handler.post(() -> {
                        if (s == socket && pptDataListener != null) pptDataListener.onData(channelId, event, (String) args[0]);
                    });
                    return;
                }
                final PolyvChatMessage message = PolyvChatMessage.fromJsonObject(json);
                handler.post(() -> {
                    if (s == socket && chatManagerListener != null) chatManagerListener.receiveChatMessage(message);
                });
            } catch (JSONException e) {
                Log.e(TAG, "message", e);
            }
        });
        // Assigned before connect, so the very first callbacks already match socket.
        socket = s;
        s.connect();
    }

    /**
     * Posts so the status and the listener call happen on the main thread, and only while s is
     * still the current socket.
     */
    private void changeStatus(final Socket s, final ConnectStatus status) {
        handler.post(() -> {
            if (s != socket) return;
            connectStatus = status;
            if (chatManagerListener != null) chatManagerListener.connectStatus(status);
        });
    }

    /**
     * For example, with channelId "123", packet("SPEAK", "hi") gives a JSON object with EVENT
     * SPEAK, roomId 123 and values ["hi"].
     */
    private String packet(String event, String... values) {
        try {
            JSONArray array = new JSONArray();
            for (String value : values) array.put(value);
            return new JSONObject().put("EVENT", event).put("roomId", channelId).put("values", array).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 发送聊天消息（消息的values[0]）。未登录聊天室时不发送，返回false
     */
    public boolean sendChatMessage(PolyvChatMessage chatMessage) {
        // Status comes from the posted ack, so right after login returns a send still fails until
        // the login ack has arrived.
        if (socket == null || connectStatus == ConnectStatus.DISCONNECT) return false;
        // Only values[0] is sent, through toString, and without an ack, so sendSuccess is set as
        // soon as emit returns, not when the server confirms.
        socket.emit(EVENT_MESSAGE, packet("SPEAK", chatMessage.getValues()[0].toString()));
        chatMessage.setSendSuccess(true);
        return true;
    }

    /**
     * 只保存登录信息，之后由delayLogin登录
     */
    public void pptLogin(String channelId, String userId, String userName, String userPic) {
        this.channelId = channelId;
        this.userId = userId;
        this.userName = userName;
        this.userPic = userPic;
    }

    /**
     * 用之前保存的登录信息登录
     */
    public void delayLogin() {
        // Uses what pptLogin or login last saved; every value is null if neither has run.
        login(channelId, userId, userName, userPic);
    }

    /**
     * 断开连接，保留登录信息以便再次登录
     */
    public void reset() {
        disconnect();
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // off removes the listeners before disconnect, so this disconnect does not post a status;
        // posts already queued from the socket are dropped because socket is null.
        if (socket != null) {
            socket.off();
            socket.disconnect();
            socket = null;
        }
        uid = null;
        connectStatus = ConnectStatus.DISCONNECT;
    }

    public void setPptDataListener(PPTDataListener pptDataListener) {
        this.pptDataListener = pptDataListener;
    }

    public void setOnChatManagerListener(ChatManagerListener chatManagerListener) {
        this.chatManagerListener = chatManagerListener;
    }

    public ConnectStatus getConnectStatus() {
        return connectStatus;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * 聊天室连接的uid，未连接时为null
     */
    public String getUid() {
        return uid;
    }

    /**
     * 连麦socket的id，未连接时为null
     */
    public String getLMSSocketId() {
        // socket.io's id for the connection, which is also null before it has connected.
        return socket == null ? null : socket.id();
    }

    /**
     * 互动连麦的工作线程：RtcEngine的操作在此线程中执行，RtcEngine在第一次用到时创建
     */
    public static class WorkerThread extends Thread {
        /**
         * 互动连麦服务的App ID
         */
        private static final String AGORA_APP_ID = "YOUR_AGORA_APP_ID";

        /**
         * The Context the RtcEngine is created with on first use.
         */
        private final Context mContext;
        private final EngineConfig mEngineConfig = new EngineConfig();
        private final MyEngineEventHandler mEngineEventHandler;
        private Handler mHandler;
        /**
         * mHandler and mReady are set together under this object's lock in run, and waitForReady
         * waits on the same lock.
         */
        private boolean mReady;
        private RtcEngine mRtcEngine;

        public WorkerThread(Context context) {
            this.mContext = context;
            this.mEngineEventHandler = new MyEngineEventHandler(context, mEngineConfig);
        }

        /**
         * Must be started before any task is posted. The handler is made under the lock and the
         * waiters are woken; Looper.loop then runs tasks until exit quits it.
         */
        @Override
        public void run() {
            Looper.prepare();
            synchronized (this) {
                mHandler = new Handler();
                mReady = true;
                notifyAll();
            }
            Looper.loop();
        }

        /**
         * 等待线程可以接收任务
         */
        public synchronized void waitForReady() {
            // A loop rather than one wait, so a wake-up before mReady is set waits again; on
            // interrupt the flag is restored and the method returns.
            while (!mReady) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

        /**
         * On the worker the task runs inline. Other threads block until run has made the handler,
         * then post, so tasks run in the order they were posted.
         */
        private void runOnWorker(Runnable action) {
            if (Thread.currentThread() == this) {
                action.run();
            } else {
                waitForReady();
                // RtcEngine无法创建时只丢弃这一个任务，线程继续处理后面的任务
                mHandler.post(() -> {
                    try {
                        action.run();
                    } catch (IllegalStateException e) {
                        Log.e(TAG, "link mic", e);
                    }
                });
            }
        }

        public EngineConfig getEngineConfig() {
            return mEngineConfig;
        }

        public MyEngineEventHandler eventHandler() {
            return mEngineEventHandler;
        }

        /**
         * 获取RtcEngine，未创建时创建
         *
         * @throws IllegalStateException RtcEngine无法创建
         */
        public synchronized RtcEngine getRtcEngine() {
            // synchronized, so the engine is created only once across threads; if creation fails
            // mRtcEngine stays null and the next call tries again.
            if (mRtcEngine == null) {
                try {
                    mRtcEngine = RtcEngine.create(mContext, AGORA_APP_ID, mEngineEventHandler.mRtcEventHandler);
                } catch (Exception | UnsatisfiedLinkError e) {
                    throw new IllegalStateException("RtcEngine create fail", e);
                }
                // The event handler gets the engine before the profile and video are set.
                mEngineEventHandler.init(mRtcEngine);
                mRtcEngine.setChannelProfile(io.agora.rtc.Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
                mRtcEngine.enableVideo();
            }
            return mRtcEngine;
        }

        /**
         * 配置RtcEngine
         *
         * @param videoProfile   视频属性
         * @param encryptionKey  加密密钥，为空时不加密
         * @param encryptionMode 加密方式
         */
        public void configEngine(final int videoProfile, final String encryptionKey, final String encryptionMode) {
            runOnWorker(new Runnable() {
                @Override
                public void run() {
                    RtcEngine rtcEngine = getRtcEngine();
                    rtcEngine.setVideoProfile(videoProfile, false);
                    if (!TextUtils.isEmpty(encryptionKey)) {
                        rtcEngine.setEncryptionSecret(encryptionKey);
                        rtcEngine.setEncryptionMode(encryptionMode);
                    }
                }
            });
        }

        /**
         * 配置RtcEngine，并在view上显示本地视频
         */
        public void configEngine(final int videoProfile, final String encryptionKey, final String encryptionMode, final SurfaceView view) {
            // Both tasks go to the same queue, so the local video is set up only after the profile
            // and encryption.
            configEngine(videoProfile, encryptionKey, encryptionMode);
            runOnWorker(new Runnable() {
                @Override
                public void run() {
                    getRtcEngine().setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, mEngineConfig.mUid));
                }
            });
        }

        /**
         * 用PolyvChatManager.status作为key加入频道
         */
        public void joinChannel(final String channel, final int uid) {
            runOnWorker(new Runnable() {
                @Override
                public void run() {
                    getRtcEngine().joinChannel(status, channel, "", uid);
                    // The channel is recorded only if joinChannel returns without throwing.
                    mEngineConfig.mChannel = channel;
                }
            });
        }

        public void leaveChannel(final String channel) {
            runOnWorker(new Runnable() {
                @Override
                public void run() {
                    // Leaving never creates an engine that was never made.
                    if (mRtcEngine != null) {
                        mRtcEngine.leaveChannel();
                    }
                    mEngineConfig.mChannel = null;
                }
            });
        }

        /**
         * 开始或停止本地视频预览
         */
        public void preview(final boolean start, final SurfaceView view, final int uid) {
            runOnWorker(new Runnable() {
                @Override
                public void run() {
                    if (start) {
                        RtcEngine rtcEngine = getRtcEngine();
                        rtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                        rtcEngine.startPreview();
                    } else if (mRtcEngine != null) {
                        mRtcEngine.stopPreview();
                    }
                }
            });
        }

        /**
         * 销毁RtcEngine并结束线程
         */
        public void exit() {
            runOnWorker(new Runnable() {
                @Override
                public void run() {
                    // Holds the lock getRtcEngine uses, so no other thread creates an engine
                    // during the destroy. Quitting the looper lets run return and the thread end;
                    // tasks posted later are not run.
                    synchronized (WorkerThread.this) {
                        if (mRtcEngine != null) {
                            RtcEngine.destroy();
                            mRtcEngine = null;
                        }
                    }
                    Looper.myLooper().quit();
                }
            });
        }
    }
}

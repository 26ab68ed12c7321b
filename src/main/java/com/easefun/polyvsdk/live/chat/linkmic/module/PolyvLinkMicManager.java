/*
 * Wraps one process-wide Agora engine behind IPolyvLinkMicManager for the link-mic feature. The
 * static init creates and starts a PolyvChatManager.WorkerThread and caches its engine config and
 * MyEngineEventHandler. Every instance method reads these statics, so init must run first, and all
 * instances share one engine, one config and one handler set. Joining, leaving, preview and engine
 * setup go through the worker thread's methods, while the private wrappers call the worker's
 * RtcEngine directly and return its integer result. Each instance owns only the renderer
 * SurfaceView it adds to a parent layout.
 */
package com.easefun.polyvsdk.live.chat.linkmic.module;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.easefun.polyvsdk.live.chat.PolyvChatManager;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

public class PolyvLinkMicManager implements IPolyvLinkMicManager {
    private static EngineConfig mEngineConfig;                       //初始互动连麦配置信息
    private static Context appContext;
    private static PolyvChatManager.WorkerThread mWorkerThread;      //互动连麦的工作线程
    private static MyEngineEventHandler mEngineEventHandler;         //消息监听器管理类
    /**
     * Per-instance view; null until setupParentView runs and again after destroy.
     */
    private SurfaceView surfaceView;

    /**
     * 注册agora监听
     */
    @Override
    public void addEventHandler(AGEventHandler eventHandler) {
        // A static field reached through this, so every instance registers into the same handler
        // set.
        this.mEngineEventHandler.addEventHandler(eventHandler);
    }

    /**
     * 注销agora监听
     */
    @Override
    public void removeEventHandler(AGEventHandler eventHandler) {
        this.mEngineEventHandler.removeEventHandler(eventHandler);
    }

    /**
     * 用rtcEngine配置
     *
     * @param type 类型
     * @param key  key
     * @param data data
     */
    private void configEngine(int type, String key, String data) {
        mWorkerThread.configEngine(type, key, data);
    }

    /**
     * 用rtcEngine配置
     *
     * @param type 类型
     * @param key  key
     * @param data data
     * @param view SurfaceView
     */
    private void configEngine(int type, String key, String data, SurfaceView view) {
        mWorkerThread.configEngine(type, key, data, view);
    }

    /**
     * 设置ParentView
     *
     * @param parentView
     */
    @Override
    public void setupParentView(ViewGroup parentView) {
        // Only the first call after construction or destroy creates and attaches a view; later
        // calls, even with another parent, do nothing.
        if (this.surfaceView == null) {
            this.surfaceView = createRendererView();
            // The new view is handed to the worker's engine setup with type 10 before it is hidden
            // and attached.
            configEngine(10, "", "AES-128-XTS", surfaceView);
            surfaceView.setVisibility(View.GONE);
            parentView.addView(surfaceView);
        }
    }

    /**
     * 销毁时的操作
     */
    @Override
    public void destroy(ViewGroup parentView) {
        // Leaves and stops preview first, then detaches and drops the view so a later
        // setupParentView builds a new one. The token helper is shut down, but the worker thread
        // is not stopped here.
        leaveChannel(true);
        parentView.removeView(surfaceView);
        this.surfaceView = null;
        mEngineEventHandler.shutdown();
    }

    /**
     * 通过管道名字joinChannel
     *
     * @param channel 管道名字
     */
    @Override
    public void joinChannel(String channel) {
        // Joins with the uid currently in the shared config; onJoinChannelSuccess in
        // MyEngineEventHandler then overwrites it with the uid the engine assigns.
        mWorkerThread.joinChannel(channel, mEngineConfig.mUid);
    }

    /**
     * leaveChannel
     */
    @Override
    public void leaveChannel() {
        // The public leave keeps local preview running; only destroy also stops it.
        leaveChannel(false);
    }

    /**
     * 获取rtcEngine
     *
     * @return RtcEngine
     */
    public RtcEngine getRtcEngine() {
        return mWorkerThread.getRtcEngine();
    }

    private int disableAudio() {
        return mWorkerThread.getRtcEngine().disableAudio();
    }

    private int enableAudio() {
        return mWorkerThread.getRtcEngine().enableAudio();
    }

    private int disableVideo() {
        return mWorkerThread.getRtcEngine().disableVideo();
    }

    private int enableVideo() {
        return mWorkerThread.getRtcEngine().enableVideo();
    }

    private int switchCamera() {
        return mWorkerThread.getRtcEngine().switchCamera();
    }

    private int setEnableSpeakerphone(boolean enableSpeaker) {
        return mWorkerThread.getRtcEngine().setEnableSpeakerphone(enableSpeaker);
    }

    private int setDefaultAudioRouteToSpeakerPhone(boolean defaultToSpeaker) {
        return mWorkerThread.getRtcEngine().setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker);
    }

    private int muteLocalVideoStream(boolean mute) {
        return mWorkerThread.getRtcEngine().muteLocalVideoStream(mute);
    }

    private int muteAllRemoteVideoStreams(boolean mute) {
        return mWorkerThread.getRtcEngine().muteAllRemoteVideoStreams(mute);
    }

    private int muteLocalAudioStream(boolean mute) {
        return mWorkerThread.getRtcEngine().muteLocalAudioStream(mute);
    }

    private int muteAllRemoteAudioStreams(boolean mute) {
        return mWorkerThread.getRtcEngine().muteAllRemoteAudioStreams(mute);
    }

    private int muteRemoteAudioStream(int uid, boolean mute) {
        return mWorkerThread.getRtcEngine().muteRemoteAudioStream(uid, mute);
    }

    private int muteRemoteVideoStream(int uid, boolean mute) {
        return mWorkerThread.getRtcEngine().muteRemoteVideoStream(uid, mute);
    }

    private int setLocalRenderMode(int mode) {
        return mWorkerThread.getRtcEngine().setLocalRenderMode(mode);
    }

    private int setRemoteRenderMode(int uid, int mode) {
        return mWorkerThread.getRtcEngine().setRemoteRenderMode(uid, mode);
    }

    private int enableAudioVolumeIndication(int interval, int smooth) {
        return mWorkerThread.getRtcEngine().enableAudioVolumeIndication(interval, smooth, false);
    }

    private int setSpeakerphoneVolume(int volume) {
        return 0;
    }

    public SurfaceView createRendererView() {
        // Needs appContext, so init must have run first; otherwise the engine is passed a null
        // context.
        return RtcEngine.CreateRendererView(appContext);
    }

    /**
     * preview本地视频
     *
     * @param start 是否preview
     * @param view  视频播放的SurfaceView
     */
    private void preview(boolean start, SurfaceView view) {
        mWorkerThread.preview(start, view, mEngineConfig.mUid);
    }

    /**
     * setupLocalVideo
     *
     * @param view       视频播放的SurfaceView
     * @param renderMode renderMode
     */
    private void setupLocalVideo(SurfaceView view, int renderMode) {
        mWorkerThread.getRtcEngine().setupLocalVideo(new VideoCanvas(view, renderMode, mEngineConfig.mUid));
    }

    /**
     * setupRemoteVideo
     *
     * @param view       视频播放的SurfaceView
     * @param renderMode renderMode
     * @param uid        连麦的用户纯数字id
     */
    private void setupRemoteVideo(SurfaceView view, int renderMode, int uid) {
        mWorkerThread.getRtcEngine().setupRemoteVideo(new VideoCanvas(view, renderMode, uid));
    }

    /**
     * enableLocalVideo
     */
    @Override
    public int enableLocalVideo(boolean enabled) {
        int ret = mWorkerThread.getRtcEngine().enableLocalVideo(enabled);
        return ret;
    }

    public void waitForReady() {
        mWorkerThread.waitForReady();
    }

    /**
     * 判断状态为joinChannel
     */
    @Override
    public boolean isJoinStatus() {
        // True only while the shared config holds a non-empty channel name; leaveChannel clears
        // it.
        return !TextUtils.isEmpty(mEngineConfig.mChannel);
    }

    /**
     * 获取LinkMicUid
     */
    @Override
    public String getLinkMicUid() {
        // Converts the shared config's int uid to decimal text; once onJoinChannelSuccess has run,
        // this is the uid the engine assigned.
        return mEngineConfig.mUid + "";
    }

    /**
     * leaveChannel
     */
    private void leaveChannel(boolean previewStop) {
        // Does nothing when no channel is set, so a repeated leave, or destroy after a leave, does
        // no more work here.
        if (!TextUtils.isEmpty(mEngineConfig.mChannel)) {
            // The channel is cleared before the worker is asked to leave, so MyEngineEventHandler
            // ignores connection interruptions and losses from this point on.
            mEngineConfig.mChannel = null;
            mWorkerThread.leaveChannel(null);

            if (previewStop) {
                preview(false, null);
            }
        }
    }

    public static synchronized void init(Context ctx) {
        // The synchronized null check keeps a single worker thread per process until
        // deInitWorkThread clears it.
        if (mWorkerThread == null) {
            // The application context is cached, so the static field does not keep the caller's
            // Activity alive.
            PolyvLinkMicManager.appContext = ctx.getApplicationContext();
            //创建互动连麦的工作线程
            mWorkerThread = new PolyvChatManager.WorkerThread(PolyvLinkMicManager.appContext);
            mWorkerThread.start();

            //连接互动连麦的配置信息
            mEngineConfig = mWorkerThread.getEngineConfig();
            //创建互动连麦的监听器管理类
            mEngineEventHandler = mWorkerThread.eventHandler();

        }
    }

    private static synchronized void deInitWorkThread() {
        if (mWorkerThread != null) {
            // exit asks the worker to stop, and join waits for the thread to end. If the wait is
            // interrupted it ends early, but the reference is cleared either way, so init can
            // start a fresh worker.
            mWorkerThread.exit();

            try {
                mWorkerThread.join();
            } catch (InterruptedException e) {
            }

            mWorkerThread = null;
        }
    }
}

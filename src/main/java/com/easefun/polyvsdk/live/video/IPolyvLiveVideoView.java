/*
 * Declares the main live video view contract. It extends MediaPlayerControl with gestures, volume
 * and brightness, lifecycle, sound, media controller and bitrate, live and PPT playback setup,
 * buffering and no-stream indicators, session ids, watch-log parameters, PPT drawing, marquee, ad
 * and wait switches, and an auxiliary view. Deprecated members sit beside their current forms,
 * such as the ijk setMediaController beside the PolyvLiveMediaController one.
 */
package com.easefun.polyvsdk.live.video;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;

import com.easefun.polyvsdk.live.PolyvLivePlayerScreenSize;
import com.easefun.polyvsdk.live.chat.IPolyvLivePPTView;
import com.easefun.polyvsdk.live.video.auxiliary.PolyvLiveAuxiliaryVideoView;
import com.easefun.polyvsdk.live.vo.PolyvLiveBitrateVO;
import com.easefun.polyvsdk.marquee.PolyvMarqueeItem;
import com.easefun.polyvsdk.marquee.PolyvMarqueeView;

public interface IPolyvLiveVideoView extends MediaController.MediaPlayerControl {

    /**
     * 手势
     */
    GestureDetector getGestureDetector();

    void setNeedGestureDetector(boolean needGestureDetector);

    boolean getNeedGestureDetector();

    int getVolume();

    int getBrightness();

    /**
     * This setter returns a boolean, while the Activity overload below returns nothing.
     * getBrightness also has both forms.
     */
    boolean setBrightness(int brightness);

    /**
     * Takes a PolyvLivePlayerScreenSize, while getAspectRatio returns a plain int.
     */
    boolean setAspectRatio(PolyvLivePlayerScreenSize polyvScreenSize);

    int getAspectRatio();

    int getBrightness(Activity activity);

    void setBrightness(Activity activity, int brightness);

    void setVolume(int volume);

    void clearGestureInfo();

    //===================================================================================================
    // 初始化相关
    //===================================================================================================

    void release();

    void destroy();

    //===================================================================================================
    // 音频开关相关
    //===================================================================================================

    void openSound();

    void closeSound();

    boolean isOpenSound();

    //===================================================================================================
    // media控制器相关
    //===================================================================================================

    boolean canStart();

    PolyvLiveMediaController getMediaController();

    void setMediaController(PolyvLiveMediaController mediaController);

    /**
     * @see {{@link #setMediaController(PolyvLiveMediaController)}}
     */
    @Deprecated
    void setMediaController(com.easefun.polyvsdk.ijk.widget.media.IMediaController mediaController);

    /**
     * 选择线路(码率)
     *
     * @return 是否选择成功
     */
    boolean changeBitRate(int liveBitRate);

    PolyvLiveBitrateVO getBitValue();

    //===================================================================================================
    // 播放相关
    //===================================================================================================

    boolean onActivityStop();

    void onActivityResume();

    void setRequestPlayRestrict(boolean requestPlayRestrict);

    void setOpenNotLivePlayback(boolean openNotLivePlayback);

    boolean isOpenPreload();

    void setOpenPreload(boolean openPreload);

    /**
     * Adds a preloadTime int to the one-flag form, and isOpenPreload reads the flag.
     */
    void setOpenPreload(boolean openPreload, int preloadTime);

    boolean isPlayStageMain();

    boolean isPlayState();

    boolean isPauseState();

    /**
     * 是否处于播放状态，包括暂停
     */
    boolean isPlayState(boolean includePause);

    boolean isBufferState();

    /**
     * The deprecated spelling kept beside isPauseState.
     */
    @Deprecated
    boolean isPausState();

    void onStart();

    /**
     * Each longer overload adds one flag: first isTVMode, then isPlayHls.
     */
    void setLivePlay(String userId, String channelId);

    void setLivePlay(String userId, String channelId, boolean isTVMode);

    void setLivePlay(String userId, String channelId, boolean isTVMode, boolean isPlayHls);

    /**
     * The PPT variant has an isPlayHls overload but no isTVMode overload.
     */
    void setPPTLivePlay(String userId, String channelId);

    void setPPTLivePlay(String userId, String channelId, boolean isPlayHls);

    //===================================================================================================
    // 播放器指示相关(播放器开始或结束缓冲时，提示用户正在加载)
    //===================================================================================================

    void setPlayerBufferingIndicator(@NonNull View playerBufferingIndicator);

    /**
     * Deprecated, kept beside setPlayerBufferingIndicator.
     */
    @Deprecated
    void setMediaBufferingIndicator(@NonNull View mediaBufferingIndicator);

    void setNoStreamIndicator(@NonNull View noStreamIndicator);

    /**
     * 聊天室相关
     */
    @Deprecated
    String getViewerId();

    /**
     * Both viewer id accessors are deprecated, while getChannelSessionId below is not.
     */
    @Deprecated
    void setViewerId(String viewerId);

    String getChannelSessionId();

    //===================================================================================================
    // 设置观看日志相关
    //===================================================================================================

    int getWatchTimeDuration();

    int getStayTimeDuration();

    /**
     * This interface declares view-log parameters 1, 2, 4 and 5. The accessors for 1 and 2 are
     * deprecated, and those for 4 and 5 are current.
     */
    @Deprecated
    void setViewLogParam1(String viewLogParam1);

    @Deprecated
    String getViewLogParam1();

    @Deprecated
    void setViewLogParam2(String viewLogParam2);

    @Deprecated
    String getViewLogParam2();

    void setViewLogParam4(String viewLogParam4);

    String getViewLogParam4();

    void setViewLogParam5(String viewLogParam5);

    String getViewLogParam5();

    //===================================================================================================
    // 设置ppt直播所需的控件
    //===================================================================================================

    boolean onPPTLiveTranTouchEvent(MotionEvent event, int parentLayoutWidth);

    void setPPTLiveDrawView(IPolyvLivePPTView pptLiveDrawView, boolean isLifeBeControlledByThis);

    /**
     * Adds the isDisconnectChatOnDestroy flag to the two-argument form.
     */
    void setPPTLiveDrawView(IPolyvLivePPTView pptLiveDrawView, boolean isLifeBeControlledByThis, boolean isDisconnectChatOnDestroy);

    void PPTLiveLayoutChange();

    void PPTLiveLayoutResume();

    //===================================================================================================
    // 跑马灯
    //===================================================================================================

    void setOpenMarquee(boolean openMarquee);

    void setOpenAd(boolean openAd);

    void setOpenWait(boolean openWait);


    /**
     * Takes the marquee view together with the PolyvMarqueeItem it shows. setOpenMarquee above is
     * a separate on or off switch.
     */
    void setMarqueeView(PolyvMarqueeView marqueeView, PolyvMarqueeItem polyvMarqueeItem);

    //===================================================================================================
    // 副屏相关
    //===================================================================================================

    void setAuxiliaryVideoView(PolyvLiveAuxiliaryVideoView auxiliaryVideoView);

    PolyvLiveAuxiliaryVideoView getAuxiliaryVideoView();

    /**
     * PolyvPlaybackParam comes from this package, so it has no import.
     */
    PolyvPlaybackParam getPlaybackParam();

    //===================================================================================================
    // 过时的
    //===================================================================================================

    @Deprecated
    void setLiveNoStreamIndicator(@NonNull View liveNoStreamIndicator);

}

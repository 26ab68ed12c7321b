/*
 * Stands in for the video SDK's IPolyvLiveAuxiliaryVideoView
 * (com.easefun.polyvsdk.live.video.auxiliary), which the first commit lacks: what a live video view
 * asks of its auxiliary view, the one that plays the channel's head advert before the live and
 * reminds the host shortly before it ends.
 */
package com.easefun.polyvsdk.live.video.auxiliary;

import android.support.annotation.NonNull;
import android.view.View;

import com.easefun.polyvsdk.live.vo.PolyvLiveChannelVO;

public interface IPolyvLiveAuxiliaryVideoView {

    /**
     * 是否正在播放广告
     */
    boolean isRunning();

    void destroy();

    /**
     * 隐藏辅助视图
     */
    void hide();

    /**
     * 播放暂停广告
     */
    void runPauseAdvert();

    /**
     * 显示并播放下一阶段（片头广告），没有时通知播放结束
     */
    void playNext();

    void setData(PolyvLiveChannelVO channelVO);

    /**
     * @param liveLoaderChannelJSONTime 加载频道信息所用的时间（毫秒），计入广告加载统计
     */
    void setData(PolyvLiveChannelVO channelVO, int liveLoaderChannelJSONTime);

    void setOpenAd(boolean openAd);

    /**
     * @param remindSecond 广告剩余多少秒时提醒
     */
    void setOpenRemind(boolean openRemind, int remindSecond);

    void setPlayId(String playId);

    void setPlayerBufferingIndicator(@NonNull View playerBufferingView);
}

/*
 * Stands in for the video SDK's IPolyvLiveMediaController (com.easefun.polyvsdk.live.video), which
 * the first commit lacks: the playback controls of a PolyvLiveVideoView. They are ijk controls that
 * are also handed the live video view itself, released and destroyed with it, and told when the
 * stream buffers for long.
 */
package com.easefun.polyvsdk.live.video;

import com.easefun.polyvsdk.ijk.widget.media.IMediaController;

public interface IPolyvLiveMediaController extends IMediaController {

    /**
     * 设置控制的直播播放器
     */
    void setMediaPlayer(IPolyvLiveVideoView videoView);

    /**
     * 播放器释放时调用
     */
    void release();

    /**
     * 播放器销毁时调用
     */
    void destroy();

    /**
     * 缓冲超过一定时间时调用
     *
     * @param message 提示信息
     */
    void onLongBuffering(String message);
}

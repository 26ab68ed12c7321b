/*
 * Stands in for the video SDK's IPolyvLiveAuxiliaryIjkVideoView
 * (com.easefun.polyvsdk.live.video.auxiliary), which the first commit lacks: the player view under
 * an auxiliary (advert) view, which the auxiliary view drives through its forwarding base.
 */
package com.easefun.polyvsdk.live.video.auxiliary;

import android.net.Uri;
import android.view.SurfaceHolder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPolyvLiveAuxiliaryIjkVideoView {

    void start();

    void pause();

    boolean isPlaying();

    void stopPlayback();

    void release(boolean cleartargetstate);

    /**
     * 清除当前视频地址
     */
    void clearUri();

    /**
     * 设置渲染方式
     */
    void setRender(int render);

    SurfaceHolder getSurfaceHolder();

    /**
     * 是否有已准备好的播放器（准备完成、播放、暂停或播放完成）
     */
    boolean isInPlaybackStateForwarding();

    IMediaPlayer getMediaPlayer();

    void setVideoPath(String path);

    void setVideoURI(Uri uri);

    void setOnPreparedListener(IMediaPlayer.OnPreparedListener l);

    void setOnCompletionListener(IMediaPlayer.OnCompletionListener l);

    void setOnErrorListener(IMediaPlayer.OnErrorListener l);

    void setOnInfoListener(IMediaPlayer.OnInfoListener l);
}

/*
 * Declares the contract for an ijk-player video view. It extends Android's MediaPlayerControl, so
 * start, pause and seek come with it, and adds the render view, ijk listener setters, video
 * source, tracks, aspect ratio, player and render switching, and player options. Listener setters
 * take ijk IMediaPlayer callback types, not android.media ones.
 */
package com.easefun.polyvsdk.live.video;

import android.annotation.TargetApi;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.widget.MediaController;

import com.easefun.polyvsdk.ijk.widget.media.IMediaController;
import com.easefun.polyvsdk.ijk.widget.media.IRenderView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public interface IPolyvLiveIjkVideoView extends MediaController.MediaPlayerControl {
    //<editor-fold defaultstate="collapsed" desc="提供的api">
    void setRenderView(IRenderView renderView);

    IRenderView getRenderView();

    void setOnPreparedListener(IMediaPlayer.OnPreparedListener l);

    void setOnCompletionListener(IMediaPlayer.OnCompletionListener l);

    void setOnErrorListener(IMediaPlayer.OnErrorListener l);

    void setOnInfoListener(IMediaPlayer.OnInfoListener l);

    void setLooping(boolean looping);

    void setVideoURI(Uri uri);

    void setVideoPath(String path);

    /**
     * Takes the ijk IMediaController, not the android.widget MediaController that the parent
     * interface belongs with.
     */
    void setMediaController(IMediaController controller);

    void stopPlayback();

    void release(boolean cleartargetstate);

    IMediaPlayer getMediaPlayer();

    int getVideoHeight();

    int getVideoWidth();

    SurfaceHolder getSurfaceHolder();

    /**
     * getTrackInfo returns ijk ITrackInfo objects, and the select, deselect and getSelectedTrack
     * methods below work with tracks by int index or type.
     */
    ITrackInfo[] getTrackInfo();

    void selectTrack(int index);

    void deselectTrack(int index);

    int getSelectedTrack(int trackType);

    int getCurrentAspectRatio();

    void setCurrentAspectRatio(int currentAspectRatio);

    int toggleAspectRatio();

    int getCurrentState();

    int getStatePauseCode();

    void clearOptionParameters();

    void setOptionParameters(Object[][] objects);

    IMediaPlayer createPlayer(int playerType);

    void setIjkLogLevel(int ijkLogLevel);

    @TargetApi(23)
    void setSpeed(float speed);

    void setRender(int render);

    int togglePlayer();

    int toggleRender();

    boolean isInPlaybackStateForwarding();

    void suspend();

    void resume();

    void releaseWithoutStop();

    void clearCanvasInStart(boolean clearCanvasInStart);
    //</editor-fold>
}

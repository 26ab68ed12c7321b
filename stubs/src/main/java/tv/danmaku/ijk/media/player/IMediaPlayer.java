/*
 * Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player), which no registry serves:
 * the player contract a video view drives (data source, prepare, play, pause, seek) and the
 * listeners it reports through.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    /** Info code: the player stopped to fill its buffer. */
    int MEDIA_INFO_BUFFERING_START = 701;
    /** Info code: the buffer is filled again and playback goes on. */
    int MEDIA_INFO_BUFFERING_END = 702;

    void setDataSource(String path);

    String getDataSource();

    /** Prepares the source; OnPreparedListener is told when it is ready. */
    void prepareAsync();

    void start();

    void stop();

    void pause();

    /** Frees the player; it is not used again afterwards. */
    void release();

    void seekTo(long msec);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void setLooping(boolean looping);

    int getVideoWidth();

    int getVideoHeight();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den);
    }

    interface OnErrorListener {
        /** @return whether the error was handled */
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        /** @return whether the info was handled */
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}

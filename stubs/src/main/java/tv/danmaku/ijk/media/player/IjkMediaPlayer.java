/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), which no registry serves.
 * The real player decodes the source through native libraries; this one decodes nothing and has no
 * native part. It keeps what it is given (source, playing or paused, position, looping) and answers
 * with the callbacks that plainly follow a call: prepareAsync reports prepared, seekTo reports the
 * seek complete, both on the main thread. With nothing decoded the length is unknown (0), the
 * position moves only by seekTo, and no buffering, size or completion event ever comes.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;

public class IjkMediaPlayer implements IMediaPlayer {

    /** Log level of the native player: informational messages. */
    public static final int IJK_LOG_INFO = 4;

    /** Option category: the demuxer and protocol options. */
    public static final int OPT_CATEGORY_FORMAT = 1;
    /** Option category: the decoder options. */
    public static final int OPT_CATEGORY_CODEC = 2;
    /** Option category: the player's own options. */
    public static final int OPT_CATEGORY_PLAYER = 4;

    private static boolean sLibLoaded;
    private static boolean sProfiling;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private boolean looping;
    private long position;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    /**
     * Loads the native libraries once per process. The stand-in player has no native libraries,
     * so only the first call is noted and the loader is never asked for one.
     */
    public static synchronized void loadLibrariesOnce(IjkLibLoader libLoader) {
        sLibLoaded = true;
    }

    /** Starts profiling the named native library; there is none here, so only the state is kept. */
    public static void native_profileBegin(String libName) {
        sProfiling = true;
    }

    public static void native_profileEnd() {
        sProfiling = false;
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
        prepared = false;
        position = 0;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() {
        if (released || dataSource == null) {
            throw new IllegalStateException("prepareAsync without a data source");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released) return;
                prepared = true;
                OnPreparedListener listener = onPreparedListener;
                if (listener != null) listener.onPrepared(IjkMediaPlayer.this);
            }
        });
    }

    @Override
    public void start() {
        if (prepared && !released) playing = true;
    }

    @Override
    public void stop() {
        playing = false;
        prepared = false;
        position = 0;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void release() {
        released = true;
        playing = false;
        prepared = false;
        mainHandler.removeCallbacksAndMessages(null);
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    @Override
    public void seekTo(long msec) {
        if (!prepared || released) return;
        position = Math.max(0, msec);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnSeekCompleteListener listener = onSeekCompleteListener;
                if (listener != null) listener.onSeekComplete(IjkMediaPlayer.this);
            }
        });
    }

    /** Position in ms, as last set by seekTo. */
    @Override
    public long getCurrentPosition() {
        return position;
    }

    /** Length in ms; 0, as nothing is decoded to tell it. */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** 0: no frame is decoded, so the picture size is unknown. */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}

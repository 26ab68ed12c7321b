/*
 * Plays a live channel through an embedded ijk player view and keeps the surrounding UI in step:
 * spinner, no-stream view, controller, marquee, auxiliary ad/remind view and an optional PPT
 * board. A setLivePlay or setPPTLivePlay call queues a LivePlayThread on a single-thread executor.
 * That thread releases the old player, fetches the channel JSON, restriction and live status over
 * HTTP in resetChannelInfo, then lets playLiveVideo choose a live stream, a looping wait video, a
 * cover image or a hand-off to a playback listener. Two listener sets are swapped into the base
 * player: the m* ones for channel streams, which carry statistics, a 5-second buffering restart
 * and 3-second error retries capped by liveErrorTotal, and the urlPlay* ones for plain URI play.
 * Most of this work runs on executor or Timer threads, so view changes are posted to the main
 * Handler. In PPT mode the view also resizes, pins and drags its parent container inside the
 * grandparent layout.
 */
package com.easefun.polyvsdk.live.video;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.easefun.polyvsdk.ijk.widget.media.IRenderView;
import com.easefun.polyvsdk.live.PolyvLivePlayerScreenSize;
import com.easefun.polyvsdk.live.PolyvLiveQOSAnalytics;
import com.easefun.polyvsdk.live.PolyvLiveSDKClient;
import com.easefun.polyvsdk.live.PolyvLiveSDKUtil;
import com.easefun.polyvsdk.live.chat.IPolyvLiveInnerPPTView;
import com.easefun.polyvsdk.live.chat.IPolyvLivePPTView;
import com.easefun.polyvsdk.live.chat.PolyvLiveSurfaceView;
import com.easefun.polyvsdk.live.chat.PolyvLiveTextureView;
import com.easefun.polyvsdk.live.po.PolyvLiveViewerInfo;
import com.easefun.polyvsdk.live.util.PolyvLiveUserAgentUtils;
import com.easefun.polyvsdk.live.video.auxiliary.PolyvLiveAuxiliaryVideoView;
import com.easefun.polyvsdk.live.vo.PolyvLiveBitrateVO;
import com.easefun.polyvsdk.live.vo.PolyvLiveChannelVO;
import com.easefun.polyvsdk.live.vo.PolyvLiveLinesVO;
import com.easefun.polyvsdk.live.vo.PolyvLiveMarqueeVo;
import com.easefun.polyvsdk.live.vo.log.PolyvLiveStatisticsVideoPlay;
import com.easefun.polyvsdk.log.PolyvLogFile;
import com.easefun.polyvsdk.marquee.PolyvMarqueeItem;
import com.easefun.polyvsdk.marquee.PolyvMarqueeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 对直播视频进行的封装，视频播放工具<br>
 * 视频控制器PolyvLiveMediaController<br>
 * 直播加载信息 统计信息<br>
 * 底层播放PolyvLiveIjkVideoView<br>
 */
public class PolyvLiveVideoView extends PolyvLiveVideoViewListenerEvent implements IPolyvLiveVideoView {

    private static final String TAG = PolyvLiveVideoView.class.getSimpleName();

    /** 上下文对象 */
    private Context mContext = null;

    /** 单线程池 */
    private ExecutorService executorService = null;
    /** 布局控件 可为空 */
    private PolyvLiveAuxiliaryVideoView mAuxiliaryVideoView = null;
    /** 视频控制器 可为空 */
    private PolyvLiveMediaController mMediaController = null;
    /** 等待视频播放布局 可为空 */
    private View playerBufferingView = null;
    /** 无直播布局 可为空 */
    private View mNoStreamView = null;

    /** 是否打开视频广告 */
    private boolean isOpenAd = false;
    /** 是否打开视频预约 */
    private boolean isOpenPreload = false;
    /** 预约秒数 */
    private int preloadSecond = 0;
    /** 是否请求限制接口 */
    private boolean isRequestPlayRestrict = true;
    /** 播放类型 */
    private PolyvLivePlayType playType = PolyvLivePlayType.IDLE;
    /** 是否开始播放 */
    private boolean isStartPlay = true;
    /** 是否缓冲 */
    private boolean isBuffering = false;
    /** 加载等待开始时间 */
    private long startLoaderTime = 0;
    /** 加载json数据消耗时间 */
    private int liveLoaderChannelJSONTime = 0;
    /** 是否已发送加载统计信息 */
    private boolean isSendLoading = false;
    /** 是否快进 */
    private boolean isSeeking = false;
    /** 记录发送错误统计信息 */
    private boolean isSendError = false;
    /** 缓冲开始时间 */
    private long bufferStartTime = 0;
    /** 直播观看时长 */
    private int watchTimeDuration = 0;
    /** 直播停留时长 */
    private int stayTimeDuration = 0;
    /** 缓冲百分比 */
    private int mCurrentBufferPercentage = 0;
    /** 直播播放状态计时器 */
    private Timer playPollingTimer = null;
    /** 直播播放状态轮询访问间隔 默认 6 秒 */
    private int reportFreq = 6;
    /** 是否直播试看 */
    private boolean isLiveTryPlay = false;
    /** 缓冲状态轮询器 */
    private Timer reloadingTimer = null;
    /** 缓冲状态轮询器定时任务 */
    private TimerTask reloadingTimerTask = null;
    /** 直播失败播放次数 */
    private int liveErrorCount = 0;
    /** 直播最多失败播放次数 */
    private int liveErrorTotal = 4;
    /** 失败轮询器 */
    private Timer errorReloadingTimer = null;
    /** 失败轮询器定时任务 */
    private TimerTask errorTimerTask = null;
    /** 参数4 预留字段 */
    private String viewLogParam4 = "";
    /** 参数5 预留字段 */
    private String viewLogParam5 = "";
    /** 播放ID */
    private String playId = "";
    /** uid */
    private String userId = "";
    /** channelId */
    private String channelId = "";
    /** 是否播放HLS格式 */
    private boolean isPlayHls = false;

    /**
     * marqueeItems holds the items copied out of marqueeView by initSetting before a reload, so
     * playLiveVideo can put them back once; marqueeItem is the single item added when no copy is
     * pending.
     */
    private PolyvMarqueeView marqueeView;
    private PolyvMarqueeItem marqueeItem;
    private Set<PolyvMarqueeItem> marqueeItems;
    /**
     * When set, resetChannelInfo treats a channel without marquee data as a failed channel load.
     */
    private boolean isOpenMarquee;

    /**
     * 直播播放路径
     */
    private String livePlayPath = "";

    /**
     * 频道信息
     */
    private PolyvLiveChannelVO channelVO = null;

    /**
     * 直播成功连接上
     */
    private boolean isLiveSuccessPlay = false;
    /**
     * 直播播放逻辑过程
     */
    private PolyvLiveHLSProcedureType hlsProcedureType = null;

    /**
     * 静音时声音大小
     */
    private int streamMusicVolume = 0;

    /**
     * Start point of the current gesture in view coordinates. The value 0 means unset; ACTION_UP
     * and clearGestureInfo reset it, and onScroll then takes the start from e1.
     */
    private float lastX = 0.0f;
    private float lastY = 0.0f;

    /**
     * 主线程Handler
     */
    private Handler handler = new Handler();

    /**
     * Immutable snapshot of the arguments of the last setLivePlay or setPPTLivePlay call.
     * changeBitRate uses it to rerun a full LivePlayThread on the same channel with the same mode
     * flags.
     */
    private static class ChannelRequestModel {
        public final String lUserId;
        public final String lChannelId;
        public final boolean lIsTVMode;
        public final boolean lIsPlayHls;
        public final boolean lIsPPTLive;

        public ChannelRequestModel(String lUserId, String lChannelId, boolean lIsTVMode, boolean lIsPlayHls, boolean lIsPPTLive) {
            this.lUserId = lUserId;
            this.lChannelId = lChannelId;
            this.lIsTVMode = lIsTVMode;
            this.lIsPlayHls = lIsPlayHls;
            this.lIsPPTLive = lIsPPTLive;
        }
    }

    /**
     * Stays null until the first play request, so changeBitRate does nothing before then.
     */
    private ChannelRequestModel channelRequestModel;

    /**
     * pptInnerDrawView is the same object as pptDrawView, but only when that object is one of the
     * two concrete board views accepted in setPPTLiveDrawView; it is used for layout hand-offs,
     * while pptDrawView is used for lifecycle calls.
     */
    private IPolyvLiveInnerPPTView pptInnerDrawView;
    private IPolyvLivePPTView pptDrawView;

    /**
     * isLifeBeControlledByThis gates every pause, resume and destroy forwarded to the board.
     * isPPTResume records whether PPTViewResume has run since initPPTLiveSetting, and the measure
     * callback uses it.
     */
    private boolean isLifeBeControlledByThis;
    private boolean isDisconnectChatOnDestroy;
    private boolean isPPTResume;

    /**
     * Destroys the board only in PPT mode and only when this view owns its lifecycle. It passes on
     * the flag that says whether chat is disconnected too.
     */
    private void PPTViewDestroy() {
        if (!isPPTLive) {
            return;
        }
        if (pptDrawView != null && isLifeBeControlledByThis) {
            pptDrawView.destroy(isDisconnectChatOnDestroy);
        }
    }

    /**
     * Pauses the board under the same ownership rule. Buffering starts, player errors and pause()
     * all call it.
     */
    private void PPTViewPause() {
        if (!isPPTLive) {
            return;
        }
        if (pptDrawView != null && isLifeBeControlledByThis) {
            pptDrawView.pause();
        }
    }

    /**
     * isPPTResume is set before the PPT check so the measure callback in initPPTLiveSetting sees
     * the first prepare even when nothing is forwarded. Resume is skipped while a wait video
     * plays, so the board stays hidden behind it.
     */
    private void PPTViewResume() {
        isPPTResume = true;
        if (!isPPTLive) {
            return;
        }
        if (pptDrawView != null && isLifeBeControlledByThis && !isPlayWaitImage) {
            pptDrawView.resume();
        }
    }

    /**
     * 开启直播观看轮询统计操作
     */
    private void beginLivePlayPolling() {
        // 关闭计时器
        endPlayPolling();

        // A looping wait video is not watch time, so no counter timer runs for it. Any earlier
        // timer has already been cancelled.
        if (isPlayWaitImage) {
            return;
        }

        // A fresh Timer is needed each time because a cancelled Timer cannot schedule again. The
        // task runs at once and then every 1000 ms.
        playPollingTimer = new Timer();
        // 开启计时器
        playPollingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Stay time counts every second the timer lives. Watch time counts only seconds in
                // which the player is playing and not buffering.
                stayTimeDuration++;
                if (!isBuffering && isPlaying()) {
                    watchTimeDuration++;
                    // A report goes out whenever watch time reaches a multiple of reportFreq. For
                    // example, with a reportFreq of 6, reports go out at watch seconds 6, 12 and
                    // 18, each carrying both counters.
                    if (watchTimeDuration % reportFreq == 0) {
                        // The report runs on its own thread so the network call does not hold up
                        // the one-second timer thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                PolyvLiveVideoUtil.statLive(playId, userId, channelId, watchTimeDuration, stayTimeDuration, channelVO == null ? "" : channelVO.getChannelSessionId(), getViewLogParam4(), getViewLogParam5());
                            }
                        }).start();
                    }
                }
            }
        }, 0, 1000);
    }

    /**
     * Posts to the main thread so the countdown controller is created and started there. The
     * controller is built lazily because the four-argument constructor does not prepare it.
     */
    private void callBufferStarting() {
        if (handler == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (bufferingController == null) {
                    prepareBufferTimer();
                }
                bufferingController.startTimer();
            }
        });
    }

    /**
     * 通过SurfaceHolder清除上一次的视频画面
     */
    private void cleanSurfaceHolderCanvas() {
        // Erases the last frame so an old picture does not stay on screen while the next stream
        // loads. When onSurfaceChanged has reported a size, only that rectangle is locked;
        // otherwise the whole surface is locked. A lockCanvas exception is logged and the clear is
        // skipped.
        if (getSurfaceHolder() != null) {
            Canvas canvas = null;
            try {
                canvas = surfaceHeight > 0 && surfaceWidth > 0 ?
                        getSurfaceHolder().lockCanvas(new Rect(0, 0, surfaceWidth, surfaceHeight)) : getSurfaceHolder().lockCanvas();
            } catch (Exception e) {
                Log.e(TAG, PolyvLiveSDKUtil.getExceptionFullMessage(e, -1));
            }
            if (canvas != null) {
                // 清除上一次的视频画面
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                getSurfaceHolder().unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Takes only the first line of the channel: its m3u8 address for HLS, otherwise its flv
     * address. With no lines, an empty string is passed to getHttpDnsUrl. channelVO must already
     * be loaded, which resetChannelInfo ensures before calling this.
     */
    private void createUrl(final boolean isPlayHls) {
        String userUrl = "";
        // 取第一条线路的播放地址
        List<PolyvLiveLinesVO> lines = channelVO.getLines();
        if (!(lines == null || lines.isEmpty())) {
            PolyvLiveLinesVO livesVO = lines.get(0);
            userUrl = isPlayHls ?
                    livesVO.getM3u8() : livesVO.getFlv();
        }
        livePlayPath = PolyvLiveVideoUtil.getHttpDnsUrl(userUrl);
    }

    /**
     * 关闭直播观看轮询统计操作
     */
    private void endPlayPolling() {
        // Cancels and drops the counter timer; calling it again is harmless because of the null
        // check.
        if (playPollingTimer != null) {
            playPollingTimer.cancel();
            playPollingTimer = null;
        }
    }

    /**
     * 初始化操作
     */
    private void init(Context context, IPolyvLiveIjkVideoView ijkVideoView) {
        // A single-thread executor makes play requests, bitrate switches and restarts run one
        // after another in the order they were submitted, so two channel loads never overlap.
        mContext = context;
        executorService = Executors.newSingleThreadExecutor();

        // Log level and view wiring are set on the inner player before the native libraries load
        // and profiling begins.
        ijkVideoView.setIjkLogLevel(IjkMediaPlayer.IJK_LOG_INFO);
        initIPolyvIjkVideoView(ijkVideoView);

        // loadLibrariesOnce guards against loading the native libraries twice when several views
        // are created.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        // The detector is fed only when mNeedGesture is on. Taps and scrolls become controller
        // toggles and directional gesture callbacks.
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The controller is toggled only when the player is in a playback state and a
                // controller is set, and only if this is not PPT mode, the touch was forwarded
                // from the PPT layout, or the PPT window is movable. It is never toggled while the
                // wait video plays.
                if (isInPlaybackStateForwarding()) {
                    if (mMediaController != null && (!isPPTLive || mIsTranGesture || isPPTViewCanMove())) {
                        if (!isPlayWaitImage) {
                            toggleMediaControlsVisiblity();
                        }
                    }
                }
                // The click callback fires whatever the toggle decided, and the tap clears any
                // gesture type left from an earlier scroll.
                callOnGestureClickListener(true, true);
                eventType = NONE;
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The detector can pass a null start event, for example when the down event was
                // consumed elsewhere.
                if (e1 == null || e2 == null) {
                    return false;
                }

                // A fixed PPT window is dragged by onTouchEvent instead, so scrolls on it must not
                // also drive brightness, volume or seek gestures.
                if (isPPTLive && !mIsTranGesture && !isPPTViewCanMove()) {
                    return false;
                }

                // The first scroll of a gesture seeds the start point from the down event. Later
                // scrolls compare against the last accepted point.
                if (lastX == 0 || lastY == 0) { // 第一次触屏赋值一次
                    lastX = e1.getX();
                    lastY = e1.getY();
                }

                // The width splits the left and right halves and scales the threshold. It is the
                // parent's width for a movable PPT window, the forwarded layout width for a fixed
                // one, and this view's width otherwise.
                int width;
                if (isPPTLive) {
                    if (isPPTViewCanMove()) {
                        width = ((View) getParent()).getMeasuredWidth(); // 屏幕宽度
                    } else {
                        width = tranLayoutWidth;
                    }
                } else {
                    width = getMeasuredWidth(); // 屏幕宽度
                }

                // The threshold is 0.5 percent of the width, truncated. For example, a width of
                // 1080 gives 5.4, so 5 px; a move shorter than that is ignored and does not update
                // lastX and lastY.
                int thresholdValue = (int) ((width * 0.5) / 100); // 像素百分比 百分之0.5

                // distanceX and distanceY are the step since the detector's previous scroll event,
                // not since lastX and lastY.
                double distance = Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2));
                if (distance >= thresholdValue) { // 超过0.5的像素变动
                    // The ratio is the sine of the step's angle from horizontal, and it is
                    // compared directly with RADIUS_SLOP. For example, distanceX 3 and distanceY 4
                    // give a distance of 5 and a ratio of 0.8, which is above 0.785, so the step
                    // counts as vertical.
                    double radius = distanceY / distance; // 边与中间线的夹角弧度
                    if (Math.abs(radius) > RADIUS_SLOP) { // 弧度45度　PI*45/180
                        // The side is chosen by the last accepted x, so a vertical drag that
                        // starts right of centre stays a right-side gesture.
                        if (lastX > width / 2) { // 右边
                            // A gesture type can only change to another type on the same side and
                            // axis. A drag that became vertical on the right never turns into a
                            // swipe or a left-side gesture until the type is reset to NONE.
                            if (eventType == NONE || eventType == RIGHT_UP || eventType == RIGHT_DOWN) {
                                // Screen y grows downward, so a last y greater than the current y
                                // means the finger moved up.
                                if (lastY > e2.getY()) { // 向上
                                    eventType = RIGHT_UP;
                                    // During the move, callbacks get the pair (true, false);
                                    // onTouchEvent sends (false, true) for the same type on
                                    // ACTION_UP.
                                    callOnGestureRightUpListener(true, false);
                                } else {
                                    eventType = RIGHT_DOWN;
                                    callOnGestureRightDownListener(true, false);
                                }
                            }
                        } else { // 左边
                            if (eventType == NONE || eventType == LEFT_UP || eventType == LEFT_DOWN) {
                                if (lastY > e2.getY()) { // 向上
                                    eventType = LEFT_UP;
                                    callOnGestureLeftUpListener(true, false);
                                } else {
                                    eventType = LEFT_DOWN;
                                    callOnGestureLeftDownListener(true, false);
                                }
                            }
                        }
                    } else { // 左右
                        // A horizontal step becomes a left or right swipe by comparing x with the
                        // last accepted point, under the same rule that keeps the axis fixed once
                        // chosen.
                        if (eventType == NONE || eventType == SWIPE_LEFT || eventType == SWIPE_RIGHT) {
                            if (lastX > e2.getX()) {
                                eventType = SWIPE_LEFT;
                                callOnGestureSwipeLeftListener(true, false);
                            } else {
                                eventType = SWIPE_RIGHT;
                                callOnGestureSwipeRightListener(true, false);
                            }
                        }
                    }

                    // The reference point moves only after a step above the threshold, so the next
                    // direction test compares against it.
                    lastX = e2.getX();
                    lastY = e2.getY();
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    /**
     * mMeasureCount counts measure passes after the first resume. mMinMeasureWidth and
     * mMinMeasureHeight keep the last size measured before it. surfaceWidth and surfaceHeight come
     * from onSurfaceChanged and limit the canvas clears.
     */
    private int mMeasureCount;
    private int mMinMeasureWidth, mMinMeasureHeight;
    private IRenderView.IRenderCallback mIRenderCallback;
    private int surfaceWidth, surfaceHeight;
    /**
     * Sets the PPT video box to the video's measured size once per load. Before the first
     * PPTViewResume, every measure is only recorded. Afterwards, the second measure resizes the
     * parent unless it is larger in either dimension than the recorded size, and the third measure
     * always resizes. Each resize removes the callback, so the parent is resized once. For
     * example, a recorded 640x360 followed by a second measure of 640x360 resizes the parent at
     * once.
     */
    private void initPPTLiveSetting() {
        mMeasureCount = 0;
        isPPTResume = false;
        clearCanvasInStart(true);
        if (getRenderView() != null) {
            getRenderView().setMeasureCallback(new IRenderView.IMeasureCallback() {
                @Override
                public void onMeasure(int width, int height) {
                    if (!isPPTResume) {
                        mMinMeasureWidth = width;
                        mMinMeasureHeight = height;
                    } else if (++mMeasureCount == 2){
                        if (width > mMinMeasureWidth || height > mMinMeasureHeight) {
                            // Do nothing
                        } else {
                            if (getRenderView() != null) {
                                getRenderView().setMeasureCallback(null); // 保证只响应一次
                            }

                            setParentLayoutParams(width, height);
                        }
                    } else if (mMeasureCount == 3) {
                        if (getRenderView() != null) {
                            getRenderView().setMeasureCallback(null); // 保证只响应一次
                        }

                        setParentLayoutParams(width, height);
                    }
                }
            });
        }
        // Clears the previous frame here as well, within the same known surface rectangle when
        // there is one.
        if (getSurfaceHolder() != null) {
            Canvas canvas = surfaceHeight > 0 && surfaceWidth > 0 ?
                    getSurfaceHolder().lockCanvas(new Rect(0, 0, surfaceWidth, surfaceHeight)) : getSurfaceHolder().lockCanvas();
            if (canvas != null) {
                // 清除上一次的视频画面
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                getSurfaceHolder().unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Runs before every channel load, and with false from setVideoURI, so URI play leaves PPT
     * mode. Marquee items are copied and removed so the coming load does not show them twice;
     * playLiveVideo adds them back.
     */
    private void initSetting(boolean isPPTLive) {
        this.isPPTLive = isPPTLive;
        super.clearCanvasInStart(false);

        if (marqueeView != null) {
            if (marqueeView.getAllItem() != null && marqueeView.getAllItem().size() > 0) {
                marqueeItems = marqueeView.copyAllItem();
                marqueeView.runOnUiRemoveAllItem();
            }
        }

        // The render callback is added only once per view. It only tracks surface size for the
        // canvas clears.
        if (mIRenderCallback == null) {
            mIRenderCallback = new IRenderView.IRenderCallback() {
                @Override
                public void onSurfaceChanged(@NonNull IRenderView.ISurfaceHolder holder, int format, int width, int height) {
                    surfaceWidth = width;
                    surfaceHeight = height;
                }

                @Override
                public void onSurfaceCreated(@NonNull IRenderView.ISurfaceHolder holder, int width, int height) {

                }

                @Override
                public void onSurfaceDestroyed(@NonNull IRenderView.ISurfaceHolder holder) {

                }
            };

            if (getRenderView() != null) {
                getRenderView().addRenderCallback(mIRenderCallback);
            }
        }

        if (!isPPTLive) {
            return;
        }
        initPPTLiveSetting();
    }

    /**
     * Only a PPT view can be movable, and without a board the answer is false.
     */
    private boolean isPPTViewCanMove() {
        if (!isPPTLive) {
            return false;
        }
        return pptDrawView != null ? pptDrawView.isPPTViewCanMove() : false;
    }

    /**
     * portrait_left and portrait_top keep the fixed PPT window's margins from before a turn to
     * landscape. layoutChange_left and layoutChange_top keep margins saved by PPTLiveLayoutChange,
     * where -1 means nothing is saved. tranLayoutWidth is the width of the layout forwarding
     * touches.
     */
    private boolean isPPTLive;
    private int portrait_left = 0;
    private int portrait_top = 0;
    private int layoutChange_left = -1;
    private int layoutChange_top = -1;
    private int tranLayoutWidth = 0;
    /**
     * Posted to the main thread because the measure callback and its callers are not guaranteed to
     * run there. New layout params of the grandparent's type get the measured size, and the old
     * margins are clamped so the box stays inside the grandparent. For example, a 1080-wide
     * grandparent, a left margin of 900 and a width of 320 give 900 + 320 > 1080, so the left
     * margin becomes 760.
     */
    private void setParentLayoutParams(final int width, final int height){
        handler.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams layoutParams = null;
                ViewGroup.MarginLayoutParams laParams = null;
                if (getParent().getParent() instanceof RelativeLayout) {
                    layoutParams = new RelativeLayout.LayoutParams(width, height);
                    laParams = (RelativeLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                } else if (getParent().getParent() instanceof LinearLayout) {
                    layoutParams = new LinearLayout.LayoutParams(width, height);
                    laParams = (LinearLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                } else if (getParent().getParent() instanceof FrameLayout) {
                    layoutParams = new FrameLayout.LayoutParams(width, height);
                    laParams = (FrameLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                } else {
                    // Any other grandparent type leaves the layout untouched, because only these
                    // three layout param types have margins here.
                    return;
                }
                int parent_width = ((View) getParent().getParent()).getMeasuredWidth();
                int parent_height = ((View) getParent().getParent()).getMeasuredHeight();
                int parent_left = laParams.leftMargin;
                int parent_top = laParams.topMargin;
                parent_left = parent_left + width > parent_width ? parent_width - width : parent_left;
                parent_top = parent_top + height > parent_height ? parent_height - height : parent_top;
                layoutParams.leftMargin = parent_left;
                layoutParams.topMargin = parent_top;
                // BREAK matches no case in onScroll and fails the NONE test in the drag code, so
                // gestures and dragging stop until the next layout pass. The one-shot listener
                // then sets NONE again and removes itself.
                eventType = BREAK;
                ((View) getParent()).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        eventType = NONE;
                        ((View) getParent()).removeOnLayoutChangeListener(this);
                    }
                });
                ((View) getParent()).setLayoutParams(layoutParams);
                // The board is told the box was measured, and during a wait video it swaps into
                // place for the wait picture.
                if(pptInnerDrawView != null){
                    pptInnerDrawView.videoViewMeasureFinish();
                    if(isPlayWaitImage){
                        pptInnerDrawView.waittingSwapLocationSur();
                    }
                }
            }
        });
    }

    /**
     * isPlayWaitImage is true while a looping wait video plays, either chosen by resetChannelInfo
     * or passed to setVideoURI. isPlayCoverImage means a cover image is shown with no player.
     * isPlayPlayback means the session went to the playback listener.
     */
    private boolean isPlayWaitImage = false;
    private boolean isPlayCoverImage = false;

    private boolean isPlayPlayback = false;

    /**
     * isNotLivePlayback and isOpenWait are opt-ins read by resetChannelInfo when the channel is
     * not live.
     */
    private boolean isNotLivePlayback = false;

    private boolean isOpenWait = false;

    /**
     * 使用视频路径播放视频回调方法
     */
    private void setVideoURIFromSelfUrlPlay(@NonNull final Uri uri) {
        super.setOnCompletionListener(urlPlayCompletionListener);
        super.setOnPreparedListener(urlPlayPreparedListener);
        super.setOnErrorListener(urlPlayErrorListener);
        super.setOnInfoListener(urlPlayInfoListener);
        handler.post(new Runnable() {
            public void run() {
                PolyvLiveVideoView.super.setVideoURI(uri);
            }
        });
    }

    /**
     * Live stream entry point; it adds no extra player options.
     */
    private void setVideoURIFromSelf(String path) {
        setVideoURIFromSelf(Uri.parse(path), null);
    }

    /**
     * 播放使用一个视频地址跟请求参数
     */
    private void setVideoURIFromSelf(@NonNull final Uri uri, @Nullable ArrayList<PolyvLivePlayerOptionParamVO> list) {
        super.setOnCompletionListener(mCompletionListener);
        super.setOnPreparedListener(mPreparedListener);
        super.setOnErrorListener(mErrorListener);
        super.setOnInfoListener(mInfoListener);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(new PolyvLivePlayerOptionParamVO(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent", PolyvLiveUserAgentUtils.getUserAgent()));
        list.add(new PolyvLivePlayerOptionParamVO(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", "1"));
        list.add(new PolyvLivePlayerOptionParamVO(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", "8"));
        Object[][] objects = new Object[list.size()][3];
        int i = 0;
        for (PolyvLivePlayerOptionParamVO p :
                list) {
            objects[i][0] = p.getType();
            objects[i][1] = p.getName();
            objects[i][2] = p.getValue();
            i++;
        }
        setOptionParameters(objects);
        // The URI is applied on the main thread after the options, so the player is built with
        // them.
        handler.post(new Runnable() {
            public void run() {
                PolyvLiveVideoView.super.setVideoURI(uri);
            }
        });
    }

    /**
     * Clears all per-session flags and counters before a new channel load. userId and channelId
     * stay empty until resetChannelInfo succeeds, so errors during the load report the request's
     * ids directly. livePlayPath is not touched here; that lets a bitrate switch keep its chosen
     * path.
     */
    private void resetPlayStatus() {
        setPlayerBufferingViewVisibility(View.VISIBLE);
        userId = "";
        channelId = "";
        isPlayHls = false;
        isPlayWaitImage = false;
        isPlayCoverImage = false;
        isPlayPlayback = false;
        isLiveTryPlay = false;
        watchTimeDuration = 0;
        stayTimeDuration = 0;
        isSendLoading = false;
        isSeeking = false;
        isSendError = false;
        isBuffering = false;
        liveErrorCount = 0;
        playType = PolyvLivePlayType.LIVE_PLAY;
        super.clearOptionParameters();
        super.setLooping(false);
    }

    /**
     * @param shouldCleanCanvas 设置true则清除surfaceHolder的canvas
     */
    private void start(final boolean shouldPlayLive, boolean shouldCleanCanvas) {
        if (isInPlaybackStateForwarding()) {
            if (playType == PolyvLivePlayType.LIVE_PLAY && shouldPlayLive) {
                playLiveVideo(true, true, shouldCleanCanvas);
            } else {
                try {
                    super.start();
                } catch (Exception e) {
                    ArrayList<String> messageList = new ArrayList<>();
                    messageList.add(PolyvLiveSDKUtil.getExceptionFullMessage(e, -1));
                    PolyvLivePlayErrorReason errorReason = new PolyvLivePlayErrorReason(PolyvLivePlayErrorReason.ErrorType.START_ERROR);
                    callOnVideoPlayErrorListener(userId, channelId, errorReason, messageList, null);
                    return;
                }
            }

            callOnVideoPlayListener();
            setPlayerBufferingViewVisibility(View.GONE);
        }
    }

    /**
     * Clears the canvas before a live reload.
     */
    private void start(boolean shouldPlayLive) {
        start(shouldPlayLive, true);
    }

    /**
     * Set in resetChannelInfo when multirate is on; changeBitRate picks definitions from it.
     */
    private PolyvLiveBitrateVO polyvLiveBitrateVO;

    /**
     * Sends the multirate model through the async callback with code 53.
     */
    private void showBitrateSwitch() {
        callOnAsyncCallback(polyvLiveBitrateVO, 53);
    }

    /**
     * 是否已注册网络广播
     */
    private boolean isReceiver = false;

    /**
     * The isReceiver flag keeps the receiver from being registered twice.
     */
    private void registerNetWorkReceiver() {
        if (!isReceiver) {
            mContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            isReceiver = true;
        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which is
     * ignored here; the flag is cleared either way.
     */
    private void unregisterNetWorkReceiver() {
        if (isReceiver) {
            try {
                mContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
            }
            isReceiver = false;
        }
    }

    /**
     * After anything prepares, network changes no longer trigger restarts, and the PPT board
     * resumes before listeners are told.
     */
    @Override
    protected void callOnPreparedListener() {
        unregisterNetWorkReceiver();
        PPTViewResume();
        super.callOnPreparedListener();
    }

    /**
     * Only a NETWORK_DENIED error starts listening for connectivity, so a returning network can
     * restart play; any other error stops listening.
     */
    @Override
    protected void callOnVideoPlayErrorListener(@NonNull PolyvLivePlayErrorReason errorReason) {
        // 无网络时监听网络恢复
        if (errorReason.getType() == PolyvLivePlayErrorReason.ErrorType.NETWORK_DENIED) {
            registerNetWorkReceiver();
        } else {
            unregisterNetWorkReceiver();
        }
        PPTViewPause();
        super.callOnVideoPlayErrorListener(errorReason);
    }

    /**
     * Reports the error to listeners and uploads a log entry tagged playError with the error code.
     * A LIVE_PLAY_ERROR upload also pulls logcat.
     */
    private void callOnVideoPlayErrorListener(@NonNull String uId, @NonNull String cId, @NonNull PolyvLivePlayErrorReason errorReason,
                                              ArrayList<String> messageList, ArrayList<String> messageExtraList) {
        callOnVideoPlayErrorListener(errorReason);
        PolyvLiveStatisticsVideoPlay statisticsVideoPlay = new PolyvLiveStatisticsVideoPlay(playId, uId, cId, "playError",
                String.valueOf(errorReason.getType().getCode()));
        // 上报错误日志
        if (errorReason.getType() == PolyvLivePlayErrorReason.ErrorType.LIVE_PLAY_ERROR) {
            PolyvLogFile.liveExtractLogcatAndLauncher(PolyvLiveSDKClient.getInstance().getAppId(),
                    PolyvLiveSDKClient.getInstance().getAppSecret(), statisticsVideoPlay, messageList, messageExtraList);
        } else {
            PolyvLogFile.liveLauncher(PolyvLiveSDKClient.getInstance().getAppId(),
                    PolyvLiveSDKClient.getInstance().getAppSecret(), statisticsVideoPlay, messageList, messageExtraList);
        }
    }

    /**
     * 直播是否成功播放
     *
     * @param isMain 为true时不判断缓冲状态
     */
    @Override
    public boolean isPlayState(boolean isMain) {
        if (isMain) {
            return isInPlaybackStateForwarding() && isPlaying();
        } else {
            return isInPlaybackStateForwarding() && isPlaying() && !isBuffering;
        }
    }

    /**
     * Only a fixed PPT window is moved; a movable one positions itself. The move is posted so it
     * runs after the configuration change has been applied.
     */
    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPPTLive) {
            if (!isPPTViewCanMove()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.MarginLayoutParams layoutParams = null;
                        if (getParent().getParent() instanceof RelativeLayout) {
                            layoutParams = (RelativeLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                        } else if (getParent().getParent() instanceof LinearLayout) {
                            layoutParams = (LinearLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                        } else if (getParent().getParent() instanceof FrameLayout) {
                            layoutParams = (FrameLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                        } else {
                            return;
                        }
                        int parent_height = ((View) getParent().getParent()).getMeasuredHeight();
                        int parent_width = ((View) getParent().getParent()).getMeasuredWidth();

                        // Going landscape keeps the current margins as the portrait position and
                        // also stores them in the board, then pins the box to the top-right. The
                        // longer grandparent side is used as the width, since the grandparent may
                        // not have been measured in the new orientation yet. For example, a
                        // 1080x1920 grandparent and a width of 320 give a left margin of 1600.
                        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横向布局
                            portrait_left = layoutParams.leftMargin;
                            portrait_top = layoutParams.topMargin;

                            if (pptInnerDrawView != null) {
                                pptInnerDrawView.setPortrait_left(portrait_left);
                                pptInnerDrawView.setPortrait_top(portrait_top);
                            }

                            layoutParams.topMargin = 0;
                            layoutParams.leftMargin = Math.max(parent_height, parent_width) - layoutParams.width;
                            ((View) getParent()).setLayoutParams(layoutParams);
                        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖向布局

                            // The board's stored values take priority here, because it may have
                            // recorded newer positions than this view.
                            if (pptInnerDrawView != null) {
                                layoutChange_left = pptInnerDrawView.getLayoutChange_left();
                                layoutChange_top = pptInnerDrawView.getLayoutChange_top();
                                portrait_left = pptInnerDrawView.getPortrait_left();
                                portrait_top = pptInnerDrawView.getPortrait_top();
                            }

                            // Returning to portrait prefers margins saved by PPTLiveLayoutChange
                            // over the portrait ones, then clamps them with the longer side as the
                            // height and the shorter side as the width. For example, a saved left
                            // of 900, a width of 320 and sides of 1080 and 1920 give min(900, 760)
                            // = 760.
                            layoutParams.topMargin = Math.min(layoutChange_top > -1 ? layoutChange_top : portrait_top, Math.max(parent_height, parent_width) - layoutParams.height);
                            layoutParams.leftMargin = Math.min(layoutChange_left > -1 ? layoutChange_left : portrait_left, Math.min(parent_height, parent_width) - layoutParams.width);
                            ((View) getParent()).setLayoutParams(layoutParams);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getBrightness() {
        // System brightness runs from 0 to 255 and is scaled to percent. A missing setting yields
        // -1, and (int)(-1 / 255f * 100) truncates to 0.
        return (int) (Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1) / 255f * 100);
    }

    @Override
    public boolean setBrightness(int brightness) {
        // The input is clamped to 0..100 and converted to 0..255. For example, 50 gives 127.5,
        // truncated to 127.
        if (brightness < 0) {
            brightness = 0;
        } else if (brightness > 100) {
            brightness = 100;
        }
        // 转换成0-255
        int tempBright = (int) (brightness * 255 / 100f);
        // 首先判断是否是自动亮度状态
        int brightnessMode = 0;
        try {
            brightnessMode = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
            Log.e(TAG, PolyvLiveSDKUtil.getExceptionFullMessage(e, -1));
            return false;
        }
        // 如果是就把它调整到非自动模式
        if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            Settings.System.putInt(mContext.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }

        try {
            // 设置全局亮度值
            Settings.System.putInt(mContext.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, tempBright);
            return true;
        } catch (Exception e) {
            Log.e(TAG, PolyvLiveSDKUtil.getExceptionFullMessage(e, -1));
            return false;
        }
    }

    @Override
    public int getBrightness(Activity activity) {
        // A window brightness of -1 means the window follows the system. The system value is then
        // scaled from 0..255 to percent; otherwise the window fraction is scaled, so 0.5 gives 50.
        // Any exception leaves 0.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        int brightness = 0;
        try {
            if (lp.screenBrightness == -1) {
                // 获取系统亮度
                brightness = Settings.System.getInt(activity
                        .getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) * 100 / 255;
            } else {
                brightness = (int) (lp.screenBrightness * 100f);
            }
        } catch (Exception e) {
        }
        return brightness;
    }

    @Override
    public void setBrightness(Activity activity, int brightness) {
        // -1 passes through and means follow the system. Any other value at or below 0 becomes 0
        // above API 16 and 1 on older ones. The percent is written as a fraction, so 75 gives
        // 0.75.
        if (brightness <= 0 && brightness != -1) {
            if (Build.VERSION.SDK_INT > 16) {
                brightness = 0;
            } else {
                brightness = 1;
            }
        } else if (brightness > 100) {
            brightness = 100;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (brightness == -1) {
            lp.screenBrightness = -1;
        } else {
            lp.screenBrightness = brightness / 100f;
        }
        window.setAttributes(lp);
    }

    /**
     * 获取音量值
     *
     * @return 1-100
     */
    @Override
    public int getVolume() {
        // The music stream volume is scaled to percent. For example, 7 of a maximum of 15 gives
        // 46.
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        double currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        double maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return (int) (currentVolume / maxVolume * 100);
    }

    /**
     * 设置音量
     *
     * @param value 1-100
     */
    @Override
    public void setVolume(int value) {
        // value 0-100
        if (value < 0) {
            value = 0;
        } else if (value > 100) {
            value = 100;
        }
        double volume = value / 100d;
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volume), 0);
    }

    /**
     * 开启静音
     */
    @Override
    public void closeSound() {
        // The current level is saved so openSound can restore it.
        AudioManager audioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        streamMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    }

    /**
     * 取消静音
     */
    @Override
    public void openSound() {
        AudioManager audioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // With no saved level, half the maximum is used. For example, a maximum of 15 gives 7.
        if (streamMusicVolume == 0) { // 关闭再开启，如果值为0，则默认为最大音量的1/2
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2), 0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamMusicVolume, 0);
        }
    }

    /**
     * 查看当前音量状态
     *
     * @return 音量是否打开
     */
    @Override
    public boolean isOpenSound() {
        // Reading a non-zero volume also updates the saved level that openSound restores.
        boolean isOpenSound = true;
        AudioManager audioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volume != 0) {
            streamMusicVolume = volume;
            isOpenSound = true;
        } else {
            isOpenSound = false;
        }
        return isOpenSound;
    }

    /**
     * 清楚手势状态
     */
    @Override
    public void clearGestureInfo() {
        // Resets the start point and the type only when a gesture is active. 0 is the value of
        // NONE.
        if (eventType != NONE) {
            lastX = 0.0f;
            lastY = 0.0f;
            eventType = 0;
        }
    }

    /**
     * Entry for touches forwarded from the PPT layout. Its width replaces this view's width in
     * onScroll, and the forwarded flag lets those touches toggle the controller.
     */
    @Override
    public boolean onPPTLiveTranTouchEvent(MotionEvent event, int parentLayoutWidth) {
        this.tranLayoutWidth = parentLayoutWidth;
        return this.onTouchEvent(event, true);
    }

    /**
     * mIsTranGesture is rewritten on every touch. mNeedGesture defaults to false, and then touches
     * only toggle the controller.
     */
    private boolean mIsTranGesture;
    private boolean mNeedGesture = false;
    private GestureDetector mGestureDetector = null;

    /**
     * 手势类型，NONE 为不处于控制阶段
     */
    private static final int NONE = 0, RIGHT_DOWN = 1, RIGHT_UP = 2, LEFT_DOWN = 3, LEFT_UP = 4,
            SWIPE_LEFT = 5, SWIPE_RIGHT = 6, BREAK = 7;

    /**
     * 手势控制
     */
    private int eventType = NONE;
    /**
     * 弧度45度 = PI * 45° / 180°
     */
    private static final double RADIUS_SLOP = 0.78539816339744831;

    /**
     * With gestures on: feeds the detector, drags a fixed PPT window, and on release sends the end
     * callback for the current gesture type. It returns true so the view keeps receiving the event
     * stream. With gestures off, a touch only toggles the controller and returns false.
     */
    private boolean onTouchEvent(MotionEvent event, boolean isTranGesture) {
        mIsTranGesture = isTranGesture;

        if (mNeedGesture) {
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(event);
            }

            // Dragging applies only to a fixed PPT window touched directly; forwarded touches and
            // movable windows skip it.
            if (isPPTLive && !mIsTranGesture && !isPPTViewCanMove()) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) { // 第一次触屏赋值一次
                    lastX = event.getX();
                    lastY = event.getY();
                }
                // Moves happen only while no gesture type is set, so the BREAK set by a resize
                // stops dragging until the next layout pass.
                if (event.getAction() == MotionEvent.ACTION_MOVE
                        && eventType == NONE) {
                    float moveX = event.getX();
                    float moveY = event.getY();

                    // getX is relative to this view, which moves with its parent. The offset from
                    // the down point therefore stays the finger's movement since the last layout,
                    // without updating lastX and lastY.
                    int offsetX = (int) (moveX - lastX);
                    int offsetY = (int) (moveY - lastY);

                    View parentView = (View) getParent();
                    int left = offsetX + parentView.getLeft();
                    int top = offsetY + parentView.getTop();

                    int parentParent_width = ((View) getParent().getParent()).getMeasuredWidth();
                    int parentParent_height = ((View) getParent().getParent()).getMeasuredHeight();

                    // The four clamps keep the parent inside the grandparent. For example, a right
                    // edge at 300 in a grandparent 320 wide with offsetX = 50 gives left = getLeft() +
                    // 20, which puts the right edge exactly at 320.
                    if (offsetX < 0 && left < 0) {
                        left = 0;
                    }
                    if (offsetY < 0 && top < 0) {
                        top = 0;
                    }
                    if (offsetX > 0 && parentView.getRight() + offsetX > parentParent_width) {
                        left = parentView.getLeft() + (parentParent_width - parentView.getRight());
                    }
                    if (offsetY > 0 && parentView.getBottom() + offsetY > parentParent_height) {
                        top = parentView.getTop() + (parentParent_height - parentView.getBottom());
                    }

                    // New margins are written in the params type of the grandparent; any other
                    // grandparent leaves the window where it is.
                    ViewGroup.MarginLayoutParams layoutParams = null;
                    if (getParent().getParent() instanceof RelativeLayout) {
                        layoutParams = (RelativeLayout.LayoutParams) parentView.getLayoutParams();
                        layoutParams.leftMargin = left;
                        layoutParams.topMargin = top;
                        parentView.setLayoutParams(layoutParams);
                    } else if (getParent().getParent() instanceof LinearLayout) {
                        layoutParams = (LinearLayout.LayoutParams) parentView.getLayoutParams();
                        layoutParams.leftMargin = left;
                        layoutParams.topMargin = top;
                        parentView.setLayoutParams(layoutParams);
                    } else if (getParent().getParent() instanceof FrameLayout) {
                        layoutParams = (FrameLayout.LayoutParams) parentView.getLayoutParams();
                        layoutParams.leftMargin = left;
                        layoutParams.topMargin = top;
                        parentView.setLayoutParams(layoutParams);
                    }
                }
            }

            // Release ends the gesture. Each type gets its own end callback with the pair (false,
            // true), then the start point and the type reset.
            if (event.getAction() == MotionEvent.ACTION_UP) { // 放开
                switch (eventType) {
                    case RIGHT_UP:
                        callOnGestureRightUpListener(false, true);
                        break;
                    case RIGHT_DOWN:
                        callOnGestureRightDownListener(false, true);
                        break;
                    case LEFT_UP:
                        callOnGestureLeftUpListener(false, true);
                        break;
                    case LEFT_DOWN:
                        callOnGestureLeftDownListener(false, true);
                        break;
                    case SWIPE_LEFT:
                        callOnGestureSwipeLeftListener(false, true);
                        break;
                    case SWIPE_RIGHT:
                        callOnGestureSwipeRightListener(false, true);
                        break;
                    default:
                        break;
                }
                lastX = 0.0f;
                lastY = 0.0f;
                eventType = NONE;
            }

            // 消费触摸事件
            return true;
        } else {
            // Same rule as a tap without PPT movability: a controller must exist and the touch
            // must be outside PPT mode or forwarded, and nothing toggles during a wait video.
            if (isInPlaybackStateForwarding() && mMediaController != null && (!isPPTLive || mIsTranGesture)) {
                if (!isPlayWaitImage) {
                    toggleMediaControlsVisiblity();
                }
            }
            return false;
        }
    }

    /**
     * Runs on the executor. It reloads channel info with the stored ids, TV mode off and the
     * stored HLS choice, then plays live. The auxiliary view is hidden whether or not the load
     * succeeds.
     */
    private class RestartLivePlayThread implements Runnable {

        @Override
        public void run() {
            if (!resetChannelInfo(userId, channelId, false, isPlayHls)) {
                if (mAuxiliaryVideoView != null) {
                    mAuxiliaryVideoView.hide();
                }
                return;
            }

            if (mAuxiliaryVideoView != null) {
                mAuxiliaryVideoView.hide();
            }

            playLiveVideo(true);
        }
    }

    /**
     * 重启直播
     */
    private void restartLivePlay() {
        // After destroy the executor is null and restarts are dropped.
        if (executorService != null) {
            executorService.execute(new RestartLivePlayThread());
        }
    }

    /**
     * 播放出错后3秒重试，超过次数上限则抛出错误
     */
    private void livePlayErrorReconnection(int frameworkErr, int implErr, String path) {
        // Without network there is no retry. NETWORK_DENIED registers the connectivity receiver,
        // which restarts play once the network returns.
        if (!PolyvLiveSDKUtil.isOpenNetwork(mContext)) {
            Log.e(TAG, "无法连接网络");
            callOnVideoPlayErrorListener(new PolyvLivePlayErrorReason(PolyvLivePlayErrorReason.ErrorType.NETWORK_DENIED));
            setPlayerBufferingViewVisibility(View.GONE);
            return;
        }

        // One Timer is reused for retries, and a pending retry is cancelled so only the newest
        // error schedules one.
        if (errorReloadingTimer == null) {
            errorReloadingTimer = new Timer();
        }
        if (errorTimerTask != null) {
            errorTimerTask.cancel();
        }

        // Once the count reaches liveErrorTotal, the analytics error is sent only once per session
        // and LIVE_PLAY_ERROR goes to listeners with the path and both codes. With the default of
        // 4, four retries run and the fifth error reports.
        if (liveErrorCount >= liveErrorTotal) {
            if (!isSendError) {
                isSendError = true;
                PolyvLiveQOSAnalytics.liveError(playId, userId, channelId, "video_type_on_error_listener",
                        String.format(Locale.getDefault(), "framework_err:%d impl_err:%d", frameworkErr, implErr),
                        "", path, "", PolyvLiveQOSAnalytics.getQOSAnalyticsParam());
            }
            ArrayList<String> messageList = new ArrayList<>();
            messageList.add(path);
            messageList.add(String.valueOf(frameworkErr));
            messageList.add(String.valueOf(implErr));
            PolyvLivePlayErrorReason errorReason = new PolyvLivePlayErrorReason(PolyvLivePlayErrorReason.ErrorType.LIVE_PLAY_ERROR);
            callOnVideoPlayErrorListener(userId, channelId, errorReason, null, messageList);
            setPlayerBufferingViewVisibility(View.GONE);
            return;
        }

        // The count resets only when a stream prepares or a new session starts.
        liveErrorCount++;
        // The retry posts resume() to the main thread after 3000 ms, on the same player path,
        // without reloading channel info.
        errorTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        resume();
                    }
                });
            }
        };
        errorReloadingTimer.schedule(errorTimerTask, 3000);
    }

    /**
     * 播放出错后3秒重新请求频道信息并播放，超过次数上限则抛出错误
     */
    private void livePlayErrorRestart(int frameworkErr, int implErr, String path) {
        // Same cap and reporting as livePlayErrorReconnection, but the retry reloads channel info
        // and the URL through restartLivePlay. The network check is left to resetChannelInfo.
        if (errorReloadingTimer == null) {
            errorReloadingTimer = new Timer();
        }
        if (errorTimerTask != null) {
            errorTimerTask.cancel();
        }

        if (liveErrorCount >= liveErrorTotal) {
            if (!isSendError) {
                isSendError = true;
                PolyvLiveQOSAnalytics.liveError(playId, userId, channelId, "video_type_on_error_listener",
                        String.format(Locale.getDefault(), "framework_err:%d impl_err:%d", frameworkErr, implErr),
                        "", path, "", PolyvLiveQOSAnalytics.getQOSAnalyticsParam());
            }
            ArrayList<String> messageList = new ArrayList<>();
            messageList.add(path);
            messageList.add(String.valueOf(frameworkErr));
            messageList.add(String.valueOf(implErr));
            PolyvLivePlayErrorReason errorReason = new PolyvLivePlayErrorReason(PolyvLivePlayErrorReason.ErrorType.LIVE_PLAY_ERROR);
            callOnVideoPlayErrorListener(userId, channelId, errorReason, null, messageList);
            setPlayerBufferingViewVisibility(View.GONE);
            return;
        }

        liveErrorCount++;
        // restartLivePlay only queues work on the executor, so it can run straight from the timer
        // thread.
        errorTimerTask = new TimerTask() {
            @Override
            public void run() {
                restartLivePlay();
            }
        };
        errorReloadingTimer.schedule(errorTimerTask, 3000);
    }

    /**
     * 直播信息重置
     *
     * @param uId       用户id
     * @param cId       频道id
     * @param isTVMode  是否TV模式
     * @param isPlayHls 是否播放HLS格式
     * @return 是否可以继续播放
     */
    private boolean resetChannelInfo(String uId, String cId, boolean isTVMode, boolean isPlayHls) {
        // 重置直播播放时成功标识
        isLiveSuccessPlay = false;

        // 检测发送请求前必要的appID appSecret
        if (TextUtils.isEmpty(PolyvLiveSDKClient.getInstance().getAppId())) {
            Log.e(TAG, "请设置appId");
            callOnVideoPlayErrorListener(new PolyvLivePlayErrorReason(PolyvLivePlayErrorReason.ErrorType.APP_ID_EMPTY));
            setPlayerBufferingViewVisibility(View.GONE);
            return false;
        } else if (TextUtils.isEmpty(PolyvLiveSDKClient.getInstance().getAppSecret())) {
            Log.e(TAG, "请设置appSecret");
            callOnVideoPlayErrorListener(new PolyvLivePlayErrorReason(PolyvLivePlayErrorReason.ErrorType.APP_SECRET_EMPTY));
            setPlayerBufferingViewVisibility(View.GONE);
            return false;
        } else if (!PolyvLiveSDKUtil.isOpenNetwork(mContext)) {
            Log.e(TAG, "无法连接网络");
            //向外抛出网络连接相关错误信息
            callOnVideoPlayErrorListener(new PolyvLivePlayErrorReason(PolyvLivePlayErrorReason.ErrorType.NETWORK_DENIED));
            setPlayerBufferingViewVisibility(View.GONE);
            return false;
        }

        // Both message lists are cleared before every attempt, so a reported error carries only
        // the last attempt's messages.
        ArrayList<String> messageList = new ArrayList<>();
        int httpErrorCount = 3;
        ArrayList<String> messageExtraList = new ArrayList<>();
        // 请求频道详情
        long liveLoaderChannelJSONTimeStart = System.currentTimeMillis();
        // Up to 3 attempts against the first channel host, then up to 3 against the second if all
        // failed.
        while (httpErrorCount > 0) {
            messageList.clear();
            messageExtraList.clear();
            channelVO = PolyvLiveVideoUtil.getDataChannelVO(String.format(
                    "https://player.stream-host.example/service/lts3/enc_%s_%s.json", uId, cId), messageList, messageExtraList);
            if (channelVO != null) {
                break;
            }
            --httpErrorCount;
        }
        if (channelVO == null) {
            httpErrorCount = 3;
            while (httpErrorCount > 0) {
                messageList.clear();
                messageExtraList.clear();
                channelVO = PolyvLiveVideoUtil.getDataChannelVO(String.format(
                        "https://live.stream-host.example/service/lts3/enc_%s_%s.json", uId, cId), messageList, messageExtraList);
                if (channelVO != null) {
                    break;
                }
                --httpErrorCount;
            }
        }

        // Marquee data comes from the loaded channel; it can be missing, and that matters only
        // when the marquee is on.
        PolyvLiveMarqueeVo marqueeVo = channelVO != null ? channelVO.generateMarqueeVo() : null;

        // The load time covers every attempt on both hosts; the auxiliary view receives it with
        // the ad data.
        liveLoaderChannelJSONTime = (int) (System.currentTimeMillis() - liveLoaderChannelJSONTimeStart);
        // A channel that is missing, or that lacks marquee data while the marquee is on, fails
        // with CHANNEL_NULL and is also reported to analytics.
        if (channelVO == null || (isOpenMarquee && marqueeVo == null)) {
            messageExtraList.add("直播信息加载错误");
            Log.e(TAG, "直播信息加载错误");
            PolyvLiveQOSAnalytics.liveError(playId, uId, cId, "video_type_live_json_error", "直播信息加载错误", "", "", "", PolyvLiveQOSAnalytics.getQOSAnalyticsParam());
            callOnVideoPlayErrorListener(uId, cId, new PolyvLivePlayErrorReason(PolyvLivePlayErrorReason.ErrorType.CHANNEL_NULL), messageList, messageExtraList);
            setPlayerBufferingViewVisibility(View.GONE);
            return false;
        } else if (!uId.equals(channelVO.getUserId())) {
            messageExtraList.add("uid与请求地址的uid不一致，请设置正确的uid");
            messageExtraList.add(channelVO.getUserId());
            Log.e(TAG, "uid与请求地址的uid不一致，请设置正确的uid");
            callOnVideoPlayErrorListener(uId, cId, new PolyvLivePlayErrorReason(PolyvLivePlayErrorReason.ErrorType.LIVE_UID_NOT_EQUAL), messageList, messageExtraList);
            setPlayerBufferingViewVisibility(View.GONE);
            return false;
        } else if (!cId.equals(String.valueOf(channelVO.getChannelId()))) {
            messageExtraList.add("cid与请求地址的cid不一致，请设置正确的cid");
            messageExtraList.add(String.valueOf(channelVO.getChannelId()));
            Log.e(TAG, "cid与请求地址的cid不一致，请设置正确的cid");
            callOnVideoPlayErrorListener(uId, cId, new PolyvLivePlayErrorReason(PolyvLivePlayErrorReason.ErrorType.LIVE_CID_NOT_EQUAL), messageList, messageExtraList);
            setPlayerBufferingViewVisibility(View.GONE);
            return false;
        }
        // 限制相关
        if (isRequestPlayRestrict) {
            // The restriction check is optional, with up to 3 attempts. A missing answer fails
            // with RESTRICT_NULL; a refusal fails with RESTRICT_ERROR carrying the server's error
            // code.
            httpErrorCount = 3;
            PolyvLiveRestrictVO polyvRestrictVO = null;
            while (httpErrorCount > 0) {
                messageList.clear();
                messageExtraList.clear();
                polyvRestrictVO = PolyvLiveVideoUtil.getRestrictVO(channelVO.getUserId(), channelVO.getChannelId(), messageList, messageExtraList);
                if (polyvRestrictVO != null) {
                    break;
                }
                --httpErrorCount;
            }
            if (polyvRestrictVO == null) {
                messageExtraList.add("限制信息加载错误");
                Log.e(TAG, "限制信息加载错误");
                PolyvLiveQOSAnalytics.liveError(playId, uId, cId, "video_type_restrict_json_error", "限制信息加载错误", "", "", "", PolyvLiveQOSAnalytics.getQOSAnalyticsParam());
                callOnVideoPlayErrorListener(uId, cId, new PolyvLivePlayErrorReason(PolyvLivePlayErrorReason.ErrorType.RESTRICT_NULL), messageList, messageExtraList);
                setPlayerBufferingViewVisibility(View.GONE);
                return false;
            } else if (!polyvRestrictVO.isCanWatch()) {
                messageExtraList.add("限制观看" + polyvRestrictVO.getErrorCode());
                Log.e(TAG, "限制观看" + polyvRestrictVO.getErrorCode());
                PolyvLivePlayErrorReason reason = new PolyvLivePlayErrorReason(PolyvLivePlayErrorReason.ErrorType.RESTRICT_ERROR);
                reason.setErrorMsg(polyvRestrictVO.getErrorCode());
                callOnVideoPlayErrorListener(uId, cId, reason, messageList, messageExtraList);
                setPlayerBufferingViewVisibility(View.GONE);
                return false;
            }
        }

        // 获取直播状态
        String liveStatus = "";
        httpErrorCount = 3;
        // Live status gets up to 3 attempts with 6000 ms timeouts. An empty result after all
        // attempts is handled below as not live.
        while (httpErrorCount > 0) {
            liveStatus = PolyvLiveSDKUtil.getUrl2String(String.format(
                    "https://api.stream-host.example/live/v2/channels/%s/live-status", channelVO.getChannelId()), true, "UTF-8", 6000, 6000);
            if (!TextUtils.isEmpty(liveStatus)) {
                break;
            }
            --httpErrorCount;
        }
        // The server sets the reporting interval used by the watch-time timer and by
        // getPlaybackParam.
        reportFreq = channelVO.getReportFreq();

        isPlayCoverImage = false;
        boolean isAlone = false;
        // A wait video left over from the previous load is dropped, so the multirate branch, which
        // only fills an empty path, picks a stream URL instead.
        if (isPlayWaitImage) {
            livePlayPath = "";
        }
        isPlayWaitImage = false;
        isPlayPlayback = false;
        if (!TextUtils.isEmpty(liveStatus)) {
            try {
                JSONObject jsonStatus = new JSONObject(liveStatus);
                String data = jsonStatus.optString("data");
                // The data field is comma separated: a first field of "true" means live, and a
                // second field of "alone" marks the live type. For example, "true,alone" gives
                // not-try-play and alone; "false,ppt" gives try-play. Any parse error, such as a
                // missing second field, ends with isLiveTryPlay false.
                String[] split = data.split(",");
                isLiveTryPlay = !("true".equals(split[0]));

                isAlone = "alone".equals(split[1]);

            } catch (Exception e) {
                isLiveTryPlay = false;
            }
            if (isPPTLive && pptInnerDrawView != null) {
                pptInnerDrawView.setLiveType(isAlone);
            }
            // 如果直播没开播可以有回看回调
            String playbackUrl = channelVO.getPlaybackUrl();
            // Playback wins when the channel is not live, the opt-in is on and a playback URL
            // exists. playLiveVideo then returns early because isPlayPlayback is set. An alone
            // channel passes an empty session id.
            if (isNotLivePlayback && isLiveTryPlay && !TextUtils.isEmpty(playbackUrl)) {
                isPlayPlayback = true;
                callOnNoLivePlaybackListener(playbackUrl, isAlone ? "" : channelVO.getRecordFileSessionId(), channelVO.getName(), channelVO.isList());
            } else if (isOpenWait && isLiveTryPlay && channelVO.isHaveWaiting()) {
                if (mMediaController != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mMediaController != null && mMediaController.isShowing()) {
                                mMediaController.hide();
                            }
                        }
                    });
                }
                if (isPPTLive && pptInnerDrawView != null) {
                    pptInnerDrawView.waittingSwapLocationSur();
                }
                // 是否有等待画面，没有就播放封面图
                if (channelVO.isHaveWaitImage()) {
                    isPlayWaitImage = true;
                    livePlayPath = channelVO.getWaitImage();
                } else {
                    isPlayCoverImage = true;
                }
                // Returns before URL selection, so livePlayPath stays the wait video URL or stays
                // cleared for a cover image.
                return true;
            }
        } else { // 如果获取直播状态失败，就直播试看状态
            // A status that could not be fetched is treated as not live.
            isLiveTryPlay = true;
        }

        // 是否开启多码率
        if (channelVO.isMutilrateEnable()
                && channelVO.getMultirateModel() != null
                && !TextUtils.isEmpty(channelVO.getMultirateModel().getDefaultDefinitionUrl())) { // 开启多码率情况下
            // A path already set, such as by changeBitRate, is kept; otherwise the default
            // definition is used, in HLS or flv form.
            if (TextUtils.isEmpty(livePlayPath)) {
                livePlayPath = PolyvLiveVideoUtil.getHttpDnsUrl(isPlayHls ? channelVO.getMultirateModel().getDefaultDefinitionM3u8Url() : channelVO.getMultirateModel().getDefaultDefinitionUrl());
            }
            // The model is kept for changeBitRate and announced to listeners.
            polyvLiveBitrateVO = channelVO.getMultirateModel();
            showBitrateSwitch();
        } else { // 没开启多码率
            createUrl(isPlayHls);
        }

        return true;
    }

    /**
     * Posted to the main thread. The view is checked again inside the runnable because destroy can
     * clear it before the post runs.
     */
    private void setLiveNoStreamViewVisibility(final int visibility) {
        if (mNoStreamView != null) {
            if (handler == null) {
                return;
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mNoStreamView != null) {
                        mNoStreamView.setVisibility(visibility);
                    }
                }
            });
        }
    }

    private void setPPTLiveViewVisibility(int visibility) {
        if (isPPTLive && pptDrawView != null) {
            // The value 5 is passed to both show and hide.
            if (visibility == VISIBLE) {
                pptDrawView.showView(5);
            } else {
                pptDrawView.hideView(5);
            }
        }
    }

    /**
     * 播放直播
     */
    private void playLiveVideo(boolean isStartPlay) {
        playLiveVideo(isStartPlay, true, true);
    }

    /**
     * startLoaderTime is the start of the loading time sent when the stream prepares.
     * isUpdatePPTView false keeps the board as it is, which the remind callback uses. isStartPlay
     * false prepares without starting.
     */
    private void playLiveVideo(boolean isStartPlay, boolean isUpdatePPTView, boolean shouldCleanCanvas) {
        this.isStartPlay = isStartPlay;
        startLoaderTime = System.currentTimeMillis();
        // 清除上一次的视频画面
        if (shouldCleanCanvas) cleanSurfaceHolderCanvas();

        // Playback was handed to the playback listener, so there is nothing to load.
        if (isPlayPlayback) { // 直播没开播，播放回看
            return;
        }

        // 视频地址状态判断
        if (isLiveTryPlay) {
            // A channel that is not live still loads if a stream played earlier in this session,
            // or if wait or cover content exists. Otherwise the no-stream view shows and the
            // method stops.
            if (isLiveSuccessPlay || isPlayWaitImage || isPlayCoverImage) {
                setLiveNoStreamViewVisibility(View.GONE);
                setPlayerBufferingViewVisibility(View.VISIBLE);
            } else { // 等待视频
                setLiveNoStreamViewVisibility(View.VISIBLE);
                setPlayerBufferingViewVisibility(View.GONE);
                callOnNoLiveAtPresentListener();
                return;
            }
        } else {
            setLiveNoStreamViewVisibility(View.GONE);
            setPlayerBufferingViewVisibility(View.VISIBLE);
        }

        // The wait video plays as a looping URI.
        if (isPlayWaitImage) {
            callOnWillPlayWaittingListener(isPlayCoverImage);
            setVideoURI(Uri.parse(livePlayPath), isPlayWaitImage, isUpdatePPTView);
        } else if (isPlayCoverImage) {
            callOnWillPlayWaittingListener(isPlayCoverImage);
            setPPTLiveViewVisibility(View.INVISIBLE);
            callOnCoverImageOutListener(channelVO.getCoverImage(), channelVO.getCoverHref());
        } else {
            // The live stream uses the channel listener set and options. The marquee data is sent
            // again from the channel on each load.
            setVideoURIFromSelf(livePlayPath);
            if(isOpenMarquee) {
                callOnGetMarqueeVoListener(channelVO.generateMarqueeVo());
            }
            // Marquee items are added on the main thread: the copy saved by initSetting is
            // restored once, otherwise the single configured item is added.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(isOpenMarquee && marqueeView != null) {
                        if (marqueeItems != null) {
                            for (PolyvMarqueeItem item : marqueeItems) {
                                marqueeView.addItem(item);
                            }
                            marqueeItems = null;
                        } else {
                            marqueeView.addItem(marqueeItem);
                        }
                    }
                }
            });
        }
    }

    /**
     * Order matters: release stops the player and timers first, then listeners go, then the board,
     * the receiver, the executor and the helper views. After this the null executor makes play
     * requests do nothing.
     */
    @Override
    public void destroy() {
        release();
        clearListener();

        PPTViewDestroy();

        // 注销网络广播
        if (mContext != null) {
            unregisterNetWorkReceiver();
        }

        if (executorService != null) {
            // shutdown lets a running or already queued channel load finish but accepts no new
            // work.
            executorService.shutdown();
            executorService = null;
        }

        if (mAuxiliaryVideoView != null) {
            mAuxiliaryVideoView.destroy();
            mAuxiliaryVideoView = null;
        }

        if (mMediaController != null) {
            mMediaController.destroy();
            mMediaController = null;
        }

        playerBufferingView = null;
        mNoStreamView = null;

        hlsProcedureType = null;

        // These are the listener objects that setVideoURIFromSelf installs into the base player.
        mCompletionListener = null;
        mPreparedListener = null;
        mErrorListener = null;
        mInfoListener = null;
        mSeekCompleteListener = null;
        mVideoSizeChangedListener = null;

        // Closes the native profiling opened in init.
        IjkMediaPlayer.native_profileEnd();
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Trackball events only toggle the controller and are never consumed.
        if (isInPlaybackStateForwarding() && mMediaController != null) {
            toggleMediaControlsVisiblity();
        }
        return false;
    }

    /**
     * 返回是否能播放
     *
     * @return
     */
    @Override
    public boolean canStart() {
        return isInPlaybackStateForwarding();
    }

    /**
     * 播放直播信息加载小菊花
     */
    private void setPlayerBufferingViewVisibility(final int visibility) {
        // Posted to the main thread and null-checked again inside, like the no-stream view.
        if (playerBufferingView != null) {
            if (handler == null) {
                return;
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (playerBufferingView != null) {
                        playerBufferingView.setVisibility(visibility);
                    }
                }
            });
        }
    }

    /**
     * 直播结束回调方法
     */
    private IMediaPlayer.OnCompletionListener urlPlayCompletionListener = new IMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IMediaPlayer mp) {
            callOnCompletionListener();
        }
    };


    /**
     * 回放，视屏播放准备完成
     */
    private IMediaPlayer.OnPreparedListener urlPlayPreparedListener = new IMediaPlayer.OnPreparedListener() {
        // Seek, size and buffering listeners go onto the player only after prepare. The buffering
        // percent is cached for getBufferPercentage. The player starts unless this is a wait video
        // with isStartPlay false; the remind callback uses that to prepare without starting.
        public void onPrepared(IMediaPlayer mp) {
            PolyvLiveVideoView.super.getMediaPlayer().setOnSeekCompleteListener(
                    urlPlaySeekCompleteListener);
            PolyvLiveVideoView.super.getMediaPlayer().setOnVideoSizeChangedListener(
                    urlPlayVideoSizeChangedListener);

            PolyvLiveVideoView.super.getMediaPlayer().setOnBufferingUpdateListener(
                    new IMediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                            mCurrentBufferPercentage = percent;
                            callOnBufferingUpdateListener(percent);
                        }
                    });

            setPlayerBufferingViewVisibility(View.GONE);
            callOnPreparedListener();

            if (!isPlayWaitImage || isStartPlay) {
                start();
            }
        }
    };

    /**
     * urlPlay错误回调方法
     */
    private IMediaPlayer.OnErrorListener urlPlayErrorListener = new IMediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(IMediaPlayer mp, int frameworkErr, int implErr) {
            setPlayerBufferingViewVisibility(View.GONE);
            callOnErrorListener(frameworkErr, implErr);
            PPTViewPause();
            return true;
        }
    };

    /**
     * 视频缓冲监听器
     */
    private IMediaPlayer.OnInfoListener urlPlayInfoListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            callOnInfoListener(what, extra);
            if (PolyvLiveVideoView.super.getMediaPlayer() != null) {
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    isBuffering = true;
                    setPlayerBufferingViewVisibility(View.VISIBLE);
                    PPTViewPause();
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    isBuffering = false;
                    setPlayerBufferingViewVisibility(View.GONE);
                    PPTViewResume();
                }
            }
            return true;
        }
    };

    /**
     * 播放拖动完后回调方法
     */
    private IMediaPlayer.OnSeekCompleteListener urlPlaySeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            callOnSeekCompleteListener();
        }
    };

    /**
     * 最适宽高监听回调方法
     */
    private IMediaPlayer.OnVideoSizeChangedListener urlPlayVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            callOnVideoSizeChangedListener(width, height, sar_num, sar_den);
        }
    };

    /**
     * 直播结束回调方法
     */
    private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IMediaPlayer mp) {
            Log.e(TAG, userId + "/" + channelId);

            resume();
        }
    };

    /**
     * 频道直播播放视屏准备完成; start()方法开始播放视频
     */
    private IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {

        // Fires when a channel stream prepares. The loading time from playLiveVideo is sent once
        // per session. Watch counting starts, the error count and any pending retry are cleared,
        // and the success flag lets later errors use the full restart.
        @Override
        public void onPrepared(IMediaPlayer mp) {
            isBuffering = false;
            PolyvLiveVideoView.super.getMediaPlayer().setOnSeekCompleteListener(
                    mSeekCompleteListener);
            PolyvLiveVideoView.super.getMediaPlayer().setOnVideoSizeChangedListener(
                    mVideoSizeChangedListener);

            if (!isSendLoading) {
                isSendLoading = true;
                int liveLoaderTime = (int) (System.currentTimeMillis() - startLoaderTime);
                String pathWay = mp == null ? "" : mp.getDataSource();
                // 发送加载统计信息
                PolyvLiveQOSAnalytics.liveLoading(playId, userId, channelId, liveLoaderTime, "", PolyvLiveQOSAnalytics.getQOSAnalyticsParam(), pathWay);
            }
            beginLivePlayPolling();
            liveErrorCount = 0;
            if (errorTimerTask != null) {
                errorTimerTask.cancel();
            }
            // 直播正常播放
            isLiveSuccessPlay = true;
            // 隐藏等待页面和无直播消息
            setPlayerBufferingViewVisibility(View.GONE);
            setLiveNoStreamViewVisibility(View.GONE);
            // 视频加载完成回调
            callOnPreparedListener();
            // 播放视频
            if (isStartPlay) {
                // start(false) only resumes the player; start(true) would call playLiveVideo again
                // and reload the stream just prepared.
                start(false);
            }
        }
    };

    /**
     * 直播错误回调方法，重新去获取播放地址
     */
    private IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {

        // A stream that has played before restarts fully with retries. A channel that says it is
        // live tries the backup address when that is enabled, otherwise it retries the same path.
        // With no channel info the channel is reloaded. A not-live channel that never played gets
        // no retry.
        @Override
        public boolean onError(IMediaPlayer mp, int frameworkErr, int implErr) {
            if (isLiveSuccessPlay) {
                // 播放错误后重新播放
                livePlayErrorRestart(frameworkErr, implErr, mp.getDataSource());
            } else if (!isLiveTryPlay) {
                if (channelVO != null) {
                    if (channelVO.isNgbEnabled()) {
                        // 使用备用地址重新播放
                        StringBuilder stringBuilder = new StringBuilder();
                        // The backup address is bakUrl followed by the stream name and ".flv",
                        // plus sign and time query parameters when the URL is protected. For
                        // example, "B" and "S" give "BS.flv". This path does not change
                        // liveErrorCount.
                        stringBuilder
                                .append(channelVO.getBakUrl())
                                .append(channelVO.getStream()).append(".flv");
                        boolean isProtected = channelVO.isUrlProtected();
                        if (isProtected) {
                            stringBuilder
                                    .append("?wsSecret=").append(channelVO.getStreamSign())
                                    .append("&wsTime=")
                                    .append(channelVO.getCurrentTimeSecs());
                        }
                        setVideoURIFromSelf(stringBuilder.toString());
                        setPlayerBufferingViewVisibility(View.VISIBLE);
                    } else {
                        livePlayErrorReconnection(frameworkErr, implErr, mp.getDataSource());
                    }
                } else {
                    livePlayErrorRestart(frameworkErr, implErr, mp.getDataSource());
                }
            }
            return true;
        }
    };

    /**
     * 视频缓冲监听器
     */
    private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {

        // Buffering start pauses the board, shows the spinner, records the start time, schedules a
        // restart and starts the long-buffering countdown. Buffering end undoes these and sends
        // the buffering time.
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            callOnInfoListener(what, extra);
            if (PolyvLiveVideoView.super.getMediaPlayer() != null) {
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    PPTViewPause();
                    setPlayerBufferingViewVisibility(View.VISIBLE);
                    isBuffering = true;

                    bufferStartTime = System.currentTimeMillis();

                    // One Timer is reused, and a pending task is cancelled, so each buffering
                    // start has exactly one restart scheduled.
                    if (reloadingTimer == null) {
                        reloadingTimer = new Timer();
                    }
                    if (reloadingTimerTask != null) {
                        reloadingTimerTask.cancel();
                    }
                    // If buffering lasts 5000 ms, resume() is posted to the main thread to
                    // reconnect; buffering end cancels it first.
                    reloadingTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    resume();
                                }
                            });
                        }
                    };
                    // 缓冲加载超过五秒，重新播放视频
                    reloadingTimer.schedule(reloadingTimerTask, 5000);

                    // This runs in parallel with the 5-second restart: the controller's countdown
                    // signals long buffering after 10 seconds.
                    callBufferStarting();
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    PPTViewResume();
                    isBuffering = false;

                    // Buffering right after a seek is not counted, and the flag is consumed so the
                    // next buffering is counted again.
                    if (isSeeking) {
                        isSeeking = false;
                    } else {
                        int bufferTime = (int) (System.currentTimeMillis() - bufferStartTime);
                        String pathWay = mp == null ? "" : mp.getDataSource();
                        // 发送缓冲统计信息
                        PolyvLiveQOSAnalytics.liveBuffer(playId, userId, channelId, bufferTime, "", PolyvLiveQOSAnalytics.getQOSAnalyticsParam(), pathWay);
                    }
                    reloadingTimerTask.cancel();
                    setPlayerBufferingViewVisibility(View.GONE);

                    if (bufferingController != null) {
                        bufferingController.cancelCurrentTask();
                    }
                }
            }
            return true;
        }
    };

    /**
     * 播放拖动完后回调方法
     */
    private IMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            // Marks the next buffering end as caused by the seek, so its time is not sent.
            isSeeking = true;
        }
    };

    /**
     * 最适宽高监听回调方法
     */
    private IMediaPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            callOnVideoSizeChangedListener(width, height, sar_num, sar_den);
        }
    };


    @Override
    public void onActivityResume() {
        // A running ad or remind view takes precedence. Otherwise the main player starts only if
        // it was paused, and start rebuilds a live channel stream.
        if (mAuxiliaryVideoView != null && mAuxiliaryVideoView.isRunning()) {
            mAuxiliaryVideoView.start();
        } else {
            if (isPauseState()) {
                start();
            }
        }
    }

    @Override
    public boolean onActivityStop() {
        // Returns true when something was running, either the auxiliary view or the main player,
        // so the caller knows to resume later. A buffering main player counts as playing here.
        boolean playState = true;
        if (mAuxiliaryVideoView != null && mAuxiliaryVideoView.isRunning()) {
            mAuxiliaryVideoView.pause();
        } else {
            playState = isPlayState(true);
            if (playState) {
                pause();
            }
        }
        return playState;
    }

    /**
     * broadcast Reciver
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) { // 网络状态变化广播
            // Registered only after NETWORK_DENIED. When the network returns, a full restart runs
            // through the normal retry path with codes 1 and 999, and it counts toward
            // liveErrorCount.
            if (PolyvLiveSDKUtil.isOpenNetwork(context)) {
                livePlayErrorRestart(1, 999, livePlayPath);
            }
        }
    };

    /**
     * Used as both the duration and the interval, so the countdown fires finish once with no ticks
     * in between.
     */
    private static final int BUFFER_COUNTDOWN_TIME = 10000;

    private PolyvLiveBufferingController bufferingController;

    /**
     * After a long wait the controller receives an empty message; the timer only starts from
     * callBufferStarting.
     */
    private void prepareBufferTimer() {
        bufferingController = new PolyvLiveBufferingController();

        bufferingController.setMillisInFuture(BUFFER_COUNTDOWN_TIME)
                .setCountdownInterval(BUFFER_COUNTDOWN_TIME)
                .setFinishDelegate(new PolyvLiveBufferingController.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        if(mMediaController != null) {
                            mMediaController.onLongBuffering("");
                        }
                    }
                });
    }

    /**
     * The full load of one play request, run on the executor. The mode flags are copied so a later
     * request cannot change this run's inputs.
     */
    private class LivePlayThread implements Runnable {
        private final String lUserId;
        private final String lChannelId;
        private final boolean lIsTVMode;
        private final boolean lIsPlayHls;
        private final boolean lIsPPTLive;

        LivePlayThread(String lUserId, String lChannelId, boolean lIsTVMode, boolean lIsPlayHls, boolean isPPTLive) {
            this.lUserId = lUserId;
            this.lChannelId = lChannelId;
            this.lIsTVMode = lIsTVMode;
            this.lIsPlayHls = lIsPlayHls;
            this.lIsPPTLive = isPPTLive;
        }

        @Override
        public void run() {
            // The previous session's player and timers are stopped before the new ids and flags
            // are set up.
            release();

            // Each request gets a new play id, used by every statistic and log in the session.
            playId = PolyvLiveSDKUtil.getPid(); // 生成pid
            resetPlayStatus();

            initSetting(lIsPPTLive);

            if (!resetChannelInfo(lUserId, lChannelId, lIsTVMode, lIsPlayHls)) {
                if (mAuxiliaryVideoView != null) {
                    mAuxiliaryVideoView.hide();
                }
                return;
            }

            // The ids are stored only after the channel checks pass, so restarts and statistics
            // use confirmed values.
            userId = lUserId;
            channelId = lChannelId;
            isPlayHls = lIsPlayHls;

            if (mAuxiliaryVideoView == null) {
                setPPTLiveViewVisibility(View.VISIBLE);
                playLiveVideo(true);
            } else {
                // When ads are on and the channel has a leading ad, the auxiliary view plays it
                // first with the board hidden; live play then starts from the auxiliary end
                // listener.
                if (isOpenAd && channelVO.isHaveAdvertFirst()) {
                    // 如果有广告存在就优先播放广告
                    setPPTLiveViewVisibility(View.INVISIBLE);

                    mAuxiliaryVideoView.setData(channelVO, liveLoaderChannelJSONTime);
                    mAuxiliaryVideoView.setPlayId(playId);
                    mAuxiliaryVideoView.playNext();
                } else {
                    mAuxiliaryVideoView.hide();
                    setPPTLiveViewVisibility(View.VISIBLE);
                    playLiveVideo(true);
                }
            }
        }
    }

    @Override
    public void setLivePlay(String uId, String cId, boolean isTVMode, boolean isPlayHls) {
        // The request is stored so changeBitRate can repeat it. Clearing the path is queued on the
        // same executor, so it runs after any earlier load and before this one, and the new load
        // does not reuse a previous stream or bitrate path.
        channelRequestModel = new ChannelRequestModel(uId, cId, isTVMode, isPlayHls, false);
        if (executorService != null) {
            executorService.execute(() -> livePlayPath = "");
            executorService.execute(new LivePlayThread(uId, cId, isTVMode, isPlayHls, false));
        }
    }

    @Override
    public void setLivePlay(String uId, String cId, boolean isTVMode) {
        // Defaults to flv rather than HLS.
        setLivePlay(uId, cId, isTVMode, false);
    }

    @Override
    public void setLivePlay(String uId, String cId) {
        // Defaults to TV mode on.
        setLivePlay(uId, cId, true);
    }

    @Override
    public void setPPTLivePlay(String uId, String channelId, boolean isPlayHls) {
        // Same queueing as setLivePlay, with TV mode off and PPT mode on.
        channelRequestModel = new ChannelRequestModel(uId, channelId, false, isPlayHls, true);
        if (executorService != null) {
            executorService.execute(() -> livePlayPath = "");
            executorService.execute(new LivePlayThread(uId, channelId, false, isPlayHls, true));
        }
    }

    @Override
    public void setPPTLivePlay(String uId, String channelId) {
        // Defaults to flv rather than HLS.
        setPPTLivePlay(uId, channelId, false);
    }

    @Override
    public PolyvLiveAuxiliaryVideoView getAuxiliaryVideoView() {
        return mAuxiliaryVideoView;
    }

    @Override
    public boolean isOpenPreload() {
        return isOpenPreload;
    }

    /**
     * 获取缓冲状态，只有在缓冲状态下才会进行的方法
     *
     * @return
     */
    @Override
    public boolean isBufferState() {
        // True only while the player is in a playback state and the info listener has seen a
        // buffering start without its end.
        return isInPlaybackStateForwarding() && isBuffering;
    }

    @Override
    public boolean isPlayState() {
        return isPlayState(false);
    }

    @Override
    public boolean isPlayStageMain() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, volume, menu and call keys go straight to the default handling, untouched.
        boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK &&
                keyCode != KeyEvent.KEYCODE_VOLUME_DOWN &&
                keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
                keyCode != KeyEvent.KEYCODE_VOLUME_MUTE &&
                keyCode != KeyEvent.KEYCODE_MENU &&
                keyCode != KeyEvent.KEYCODE_CALL &&
                keyCode != KeyEvent.KEYCODE_ENDCALL;

        if (isInPlaybackStateForwarding() && isKeyCodeSupported && mMediaController != null) {
            // Play/pause and headset keys toggle play and show or hide the controller opposite to
            // the play state. Play-only and pause or stop keys act only when the state differs.
            // Any other key toggles the controller and still goes to default handling.
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (isPlaying()) {
                    pause();
                    mMediaController.show();
                } else {
                    start();
                    mMediaController.hide();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (!isPlaying()) {
                    start();
                    mMediaController.hide();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (isPlaying()) {
                    pause();
                    mMediaController.show();
                }
                return true;
            } else {
                toggleMediaControlsVisiblity();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches delivered directly to this view count as not forwarded.
        return this.onTouchEvent(ev, false);
    }

    /**
     * 控制组件自动显示和自动隐藏状态处理
     */
    private void toggleMediaControlsVisiblity() {
        // Callers must ensure a controller is set; every caller checks it first.
        if (mMediaController.isShowing()) {
            mMediaController.hide();
        } else {
            mMediaController.show();
        }
    }

    @Override
    public void PPTLiveLayoutChange() {
        if (!isPPTLive) {
            return;
        }

        if (isPPTViewCanMove()) {
            if (pptInnerDrawView != null) {
                pptInnerDrawView.videoViewPPTLiveLayoutChange();
            }
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams layoutParams = null;
                if (getParent().getParent() instanceof RelativeLayout) {
                    layoutParams = (RelativeLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                } else if (getParent().getParent() instanceof LinearLayout) {
                    layoutParams = (LinearLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                } else if (getParent().getParent() instanceof FrameLayout) {
                    layoutParams = (FrameLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                } else {
                    return;
                }

                layoutChange_left = layoutParams.leftMargin;
                layoutChange_top = layoutParams.topMargin;

                if (pptInnerDrawView != null) {
                    pptInnerDrawView.setLayoutChange_left(layoutChange_left);
                    pptInnerDrawView.setLayoutChange_top(layoutChange_top);
                }

                layoutParams.topMargin = 0;
                layoutParams.leftMargin = ((View) getParent().getParent()).getMeasuredWidth() - layoutParams.width;
                ((View) getParent()).setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void PPTLiveLayoutResume() {
        if (!isPPTLive) {
            return;
        }

        if (isPPTViewCanMove()) {
            if (pptInnerDrawView != null) {
                pptInnerDrawView.videoViewPPTLiveLayoutResume();
            }
            return;
        }

        if (pptInnerDrawView != null) {
            layoutChange_left = pptInnerDrawView.getLayoutChange_left();
            layoutChange_top = pptInnerDrawView.getLayoutChange_top();
        }

        if (layoutChange_top > -1 && layoutChange_left > -1) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.MarginLayoutParams layoutParams = null;
                    if (getParent().getParent() instanceof RelativeLayout) {
                        layoutParams = (RelativeLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                    } else if (getParent().getParent() instanceof LinearLayout) {
                        layoutParams = (LinearLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                    } else if (getParent().getParent() instanceof FrameLayout) {
                        layoutParams = (FrameLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                    } else {
                        return;
                    }

                    layoutParams.topMargin = Math.min(layoutChange_top, ((View) getParent().getParent()).getMeasuredHeight() - layoutParams.height);

                    layoutParams.leftMargin = Math.min(layoutChange_left, ((View) getParent().getParent()).getMeasuredWidth() - layoutParams.width);
                    ((View) getParent()).setLayoutParams(layoutParams);

                    layoutChange_left = -1;
                    layoutChange_top = -1;
                    if (pptInnerDrawView != null) {
                        pptInnerDrawView.setLayoutChange_left(layoutChange_left);
                        pptInnerDrawView.setLayoutChange_top(layoutChange_top);
                    }
                }
            });
        }
    }

    /**
     * 是否暂停状态
     *
     * @return
     */
    @Override
    @Deprecated
    public boolean isPausState() {
        return isPauseState();
    }

    /**
     * 是否暂停状态
     *
     * @return
     */
    @Override
    public boolean isPauseState() {
        // Paused means the base player is in a playback state and its current state equals its
        // pause code.
        return isInPlaybackStateForwarding() && getCurrentState() == getStatePauseCode();
    }

    @Override
    public int getWatchTimeDuration() {
        return watchTimeDuration;
    }

    @Override
    public int getStayTimeDuration() {
        return stayTimeDuration;
    }

    /**
     * 返回回放参数，以频道号作为videoId
     *
     * @return
     */
    @Override
    public PolyvPlaybackParam getPlaybackParam() {
        // The channel id fills both the channel and video slots, together with the server-set
        // reporting interval.
        return PolyvPlaybackParam.with(userId, channelId, 0, channelId, reportFreq, PolyvLiveSDKClient.getSdkName(), PolyvLiveSDKClient.getSdkVersion(), PolyvLiveSDKClient.getSdkNameVersion());
    }

    @Override
    public PolyvLiveMediaController getMediaController() {
        return mMediaController;
    }

    @Override
    public GestureDetector getGestureDetector() {
        return mGestureDetector;
    }

    @Override
    public boolean getNeedGestureDetector() {
        return mNeedGesture;
    }

    @Override
    public int getBufferPercentage() {
        // With no player the cached percent is ignored and 0 is returned.
        if (PolyvLiveVideoView.super.getMediaPlayer() != null) {
            return mCurrentBufferPercentage;
        }
        return 0;
    }

    @Override
    public void setNeedGestureDetector(boolean needGestureDetector) {
        mNeedGesture = needGestureDetector;
    }

    @Override
    public void setVisibility(int visibility) {
        // The render view is a separate view, so it receives the same visibility.
        super.setVisibility(visibility);
        if (getRenderView() != null) {
            getRenderView().getView().setVisibility(visibility);
        }
    }

    @Override
    public void onStart() {
        // Live start without clearing the canvas, so the last frame stays until the reload draws.
        start(true, false);
    }

    @Override
    public void start() {
        // Live start that clears the canvas first.
        start(true);
    }

    @Override
    public void pause() {
        // The board pauses and listeners hear of it after the player pauses.
        super.pause();
        PPTViewPause();
        callOnVideoPauseListener();
    }

    @Override
    public void release() {
        release(true);
    }

    @Override
    public void release(boolean cleartargetstate) {
        // Cancelled timers are set to null because a cancelled Timer cannot schedule again; the
        // next buffering or error creates a new one. Helper views release their players as well.
        super.release(cleartargetstate);
        endPlayPolling();
        if (reloadingTimerTask != null) {
            reloadingTimerTask.cancel();
            reloadingTimerTask = null;
        }
        if (reloadingTimer != null) {
            reloadingTimer.cancel();
            reloadingTimer = null;
        }
        if (errorTimerTask != null) {
            errorTimerTask.cancel();
            errorTimerTask = null;
        }
        if (errorReloadingTimer != null) {
            errorReloadingTimer.cancel();
            errorReloadingTimer = null;
        }
        if (this.mAuxiliaryVideoView != null) {
            mAuxiliaryVideoView.release();
        }
        if (this.mMediaController != null) {
            mMediaController.release();
        }
    }

    @Override
    public String getChannelSessionId() {
        return channelVO == null ? "" : channelVO.getChannelSessionId();
    }

    @Override
    public void setRequestPlayRestrict(boolean requestPlayRestrict) {
        // False skips the restriction request in resetChannelInfo.
        this.isRequestPlayRestrict = requestPlayRestrict;
    }

    @Override
    public void setOpenAd(boolean isOpenAd) {
        // Stored for LivePlayThread and forwarded at once; setAuxiliaryVideoView applies it again.
        this.isOpenAd = isOpenAd;
        if (this.mAuxiliaryVideoView != null) {
            this.mAuxiliaryVideoView.setOpenAd(isOpenAd);
        }
    }

    /**
     * 设置观看日志标识字段4
     */
    @Override
    public void setViewLogParam4(String param4) {
        viewLogParam4 = param4;
    }

    /**
     * 获取观看日志标识字段4
     */
    @Override
    public String getViewLogParam4() {
        return viewLogParam4;
    }

    /**
     * 设置观看日志标识字段5
     */
    @Override
    public void setViewLogParam5(String param5) {
        viewLogParam5 = param5;
    }

    /**
     * 获取观看日志标识字段5
     */
    @Override
    public String getViewLogParam5() {
        return viewLogParam5;
    }

    /**
     * 设置预约布局
     *
     * @param auxiliaryVideoView
     */
    @Override
    public void setAuxiliaryVideoView(PolyvLiveAuxiliaryVideoView auxiliaryVideoView) {
        // Pushes the current ad, remind and spinner settings into the new view, so those setters
        // work in either order. The spinner is passed by reference as it is now, so
        // setPlayerBufferingIndicator should be called first.
        this.mAuxiliaryVideoView = auxiliaryVideoView;
        if (mAuxiliaryVideoView != null) {
            mAuxiliaryVideoView.setOpenAd(isOpenAd);
            mAuxiliaryVideoView.setOpenRemind(isOpenPreload, preloadSecond);
            mAuxiliaryVideoView.setPlayerBufferingIndicator(playerBufferingView);
            mAuxiliaryVideoView.setOnAdvertisementOutListener(onAdvertisementOutListener);
            mAuxiliaryVideoView.setOnAdvertisementCountDownListener(onAdvertisementCountDownListener);
            mAuxiliaryVideoView.setOnRemindCallback(new PolyvLiveVideoViewListener.OnRemindCallbackListener() {
                @Override
                public void callback() {
                    // A remind tick loads live without starting and without touching the board,
                    // unless a cover image is all there is.
                    if (!isPlayCoverImage) {
                        playLiveVideo(false, false, true);
                    }
                }
            });
            mAuxiliaryVideoView.setOnAuxiliaryPlayEndListener(new PolyvLiveVideoViewListener.OnAuxiliaryPlayEndListener() {
                @Override
                public void onEnd(boolean isOpenOrClose) {
                    // When the auxiliary view ends, the board shows again, but it is cleared and
                    // hidden if a wait video plays behind it.
                    setPPTLiveViewVisibility(VISIBLE);

                    // 广告结束时若播放等待视频，则清空并隐藏PPT画板
                    if (isPlayWaitImage && isPPTLive && pptDrawView != null) {
                        pptDrawView.clearCanvas(true);
                        pptDrawView.hideView(1);
                    }

                    if (!isPlayCoverImage) {
                        // With true, a prepared player is resumed without reloading; an unprepared
                        // one gets isStartPlay so its prepare starts it. With false, live play is
                        // loaded from the start. A cover-only channel shows the cover instead.
                        if (isOpenOrClose) {
                            if (isInPlaybackStateForwarding()) {
                                start(false);
                            } else {
                                isStartPlay = true;
                            }
                        } else {
                            playLiveVideo(true);
                        }
                    } else {
                        callOnWillPlayWaittingListener(isPlayCoverImage);
                        setPPTLiveViewVisibility(INVISIBLE);
                        callOnCoverImageOutListener(channelVO.getCoverImage(), channelVO.getCoverHref());
                    }
                }
            });
        }
    }

    /**
     * 获取视频播放器 IMediaPlayer 实例对象
     */
    @Override
    @Deprecated
    public IMediaPlayer getMediaPlayer() {
        // Callers always get null; internal code reaches the real player through
        // super.getMediaPlayer.
        return null;
    }

    /**
     * 播放完成状态监听绑定
     */
    @Override
    @Deprecated
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
    }

    /**
     * 预备状态监听绑定
     */
    @Override
    @Deprecated
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
    }

    /**
     * 错误状态监听绑定
     */
    @Override
    @Deprecated
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
    }

    /**
     * 信息状态监听绑定
     */
    @Override
    @Deprecated
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
    }

    /**
     * 配置视频控制器
     */
    @Override
    @Deprecated
    public void setMediaController(com.easefun.polyvsdk.ijk.widget.media.IMediaController controller) {
    }

    @Override
    public void setMediaController(PolyvLiveMediaController mediaController) {
        // The field is kept for the toggles here, and the base class is given the same controller.
        this.mMediaController = mediaController;
        super.setMediaController(mediaController);
    }

    @Override
    public void setViewerId(String viewerId) {

    }

    @Override
    public String getViewerId() {
        return getChannelSessionId();
    }

    /**
     * 设置观看日志用户Id
     */
    @Override
    public void setViewLogParam1(String param1) {
        // Read-modify-write on the shared client's viewer info, so it changes the viewer id for
        // every view that reads it.
        PolyvLiveViewerInfo viewerInfo = PolyvLiveSDKClient.getInstance().getViewerInfo();
        viewerInfo.setViewerId(param1);
        PolyvLiveSDKClient.getInstance().setViewerInfo(viewerInfo);
    }

    @Override
    public String getViewLogParam1() {
        return PolyvLiveSDKClient.getInstance().getViewerInfo().getViewerId();
    }

    /**
     * 设置观看日志用户昵称
     */
    @Override
    public void setViewLogParam2(String param2) {
        // Same shared update for the viewer name.
        PolyvLiveViewerInfo viewerInfo = PolyvLiveSDKClient.getInstance().getViewerInfo();
        viewerInfo.setViewerName(param2);
        PolyvLiveSDKClient.getInstance().setViewerInfo(viewerInfo);
    }

    @Override
    public String getViewLogParam2() {
        return PolyvLiveSDKClient.getInstance().getViewerInfo().getViewerName();
    }

    @Override
    public int getAspectRatio() {
        return getCurrentAspectRatio();
    }

    /**
     * 直播设置播放画面比率
     */
    @Override
    public boolean setAspectRatio(@NonNull PolyvLivePlayerScreenSize playerScreenSize) {
        // Returns false for null, for a missing render view, or when the ratio is already current;
        // otherwise it records the ratio and applies it to the render view.
        if (playerScreenSize == null) {
            return false;
        }
        if (getRenderView() == null) {
            return false;
        }
        if (getCurrentAspectRatio() == playerScreenSize.getFlag()) {
            return false;
        }
        setCurrentAspectRatio(playerScreenSize.getFlag());
        getRenderView().setAspectRatio(playerScreenSize.getFlag());
        return true;
    }

    @Override
    public boolean changeBitRate(int bitRate) {
        // The index must be within the definitions. For example, three definitions allow 0 to 2;
        // anything else returns false and nothing reloads.
        if (polyvLiveBitrateVO == null
                || polyvLiveBitrateVO.getDefinitions() == null
                || polyvLiveBitrateVO.getDefinitions().size() <= bitRate
                || bitRate < 0) {
            return false;
        }
        changeBitRate(polyvLiveBitrateVO.getDefinitions().get(bitRate).url);
        return true;
    }

    private void changeBitRate(String playPath) {
        // The path is set before the rerun, and no clear is queued, so resetChannelInfo's
        // multirate branch keeps it instead of the default definition.
        livePlayPath = playPath;
        if (channelRequestModel != null) {
            executorService.execute(new LivePlayThread(channelRequestModel.lUserId, channelRequestModel.lChannelId, channelRequestModel.lIsTVMode, channelRequestModel.lIsPlayHls, channelRequestModel.lIsPPTLive));
        }
    }

    @Override
    public PolyvLiveBitrateVO getBitValue() {
        return polyvLiveBitrateVO;
    }

    @Override
    public void setPlayerBufferingIndicator(@NonNull View playerBufferingView) {
        // Also used by setAuxiliaryVideoView, which passes on whichever view is set at that
        // moment.
        this.playerBufferingView = playerBufferingView;
    }

    @Override
    public void setMediaBufferingIndicator(@NonNull View playerBufferingView) {
        setPlayerBufferingIndicator(playerBufferingView);
    }

    @Override
    public void setNoStreamIndicator(@NonNull View LiveNoStream) {
        this.mNoStreamView = LiveNoStream;
    }

    @Override
    @Deprecated
    public void setLiveNoStreamIndicator(@NonNull View LiveNoStream) {
        setNoStreamIndicator(LiveNoStream);
    }

    @Override
    public void setVideoPath(@NonNull String path) {
        // The path is parsed as a URI and played through plain URI play.
        setVideoURI(Uri.parse(path));
    }

    @Override
    public void setVideoURI(@NonNull Uri uri) {
        setVideoURI(uri, false);
    }

    private void setVideoURI(@NonNull Uri uri, boolean isPlayWaitImage) {
        setVideoURI(uri, isPlayWaitImage, true);
    }

    /**
     * Plain URI play. A normal URI turns PPT mode off through initSetting(false) and hides the
     * auxiliary view. A wait video loops. URI_PLAY makes start() resume instead of reloading live.
     * For a wait video in PPT mode the board is cleared and hidden on the main thread.
     */
    private void setVideoURI(@NonNull Uri uri, boolean isPlayWaitImage, boolean isUpdatePPTView) {
        this.isPlayWaitImage = isPlayWaitImage;
        clearOptionParameters();
        if (!isPlayWaitImage) {
            initSetting(false);
        }
        // 等待视频循环播放
        setLooping(isPlayWaitImage);
        playType = PolyvLivePlayType.URI_PLAY;
        if (mAuxiliaryVideoView != null && !isPlayWaitImage) {
            mAuxiliaryVideoView.hide();
        }
        if (isUpdatePPTView) {
            setPPTLiveViewVisibility(View.VISIBLE);
            if (isPlayWaitImage && isPPTLive && pptDrawView != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pptDrawView.clearCanvas(true);
                        pptDrawView.hideView(1);
                    }
                });
            }
        }
        setVideoURIFromSelfUrlPlay(uri);
    }

    @Override
    public void setOnAdvertisementOutListener(PolyvLiveVideoViewListener.OnAdvertisementOutListener listener) {
        // Stored for setAuxiliaryVideoView and forwarded now if a view is already set.
        this.onAdvertisementOutListener = listener;
        if (mAuxiliaryVideoView != null) {
            mAuxiliaryVideoView.setOnAdvertisementOutListener(listener);
        }
    }

    @Override
    public void setOnAdvertisementCountDownListener(PolyvLiveVideoViewListener.OnAdvertisementCountDownListener listener) {
        // Same store-and-forward as the ad listener.
        this.onAdvertisementCountDownListener = listener;
        if (mAuxiliaryVideoView != null) {
            mAuxiliaryVideoView.setOnAdvertisementCountDownListener(listener);
        }
    }

    @Override
    public void setOpenPreload(boolean isOpen) {
        // Defaults to 1 second.
        setOpenPreload(isOpen, 1);
    }

    @Override
    public void setOpenPreload(boolean isOpen, int second) {
        // Stored for a later auxiliary view and forwarded to a current one.
        this.isOpenPreload = isOpen;
        this.preloadSecond = second;
        if (mAuxiliaryVideoView != null) {
            mAuxiliaryVideoView.setOpenRemind(isOpen, second);
        }
    }

    @Override
    public void setOpenMarquee(boolean isOpen) {
        // Also makes a channel without marquee data fail to load.
        this.isOpenMarquee = isOpen;
    }

    @Override
    public void setMarqueeView(PolyvMarqueeView marqueeView, PolyvMarqueeItem marqueeItem) {
        // Both are read when a live stream loads; the item is re-added on every reload that has no
        // saved copy.
        this.marqueeView = marqueeView;
        this.marqueeItem = marqueeItem;
    }

    @Override
    public void setOpenNotLivePlayback(boolean isOpenNotLivePlayback) {
        this.isNotLivePlayback = isOpenNotLivePlayback;
    }

    @Override
    public void setOpenWait(boolean isOpenWaitRequest) {
        isOpenWait = isOpenWaitRequest;
    }

    @Override
    public void setPPTLiveDrawView(IPolyvLivePPTView pptLiveDrawView, boolean isLifeBeControlledByThis) {
        // Defaults to disconnecting chat when the board is destroyed.
        setPPTLiveDrawView(pptLiveDrawView, isLifeBeControlledByThis, true);
    }

    @Override
    public void setPPTLiveDrawView(IPolyvLivePPTView pptLiveDrawView, boolean isLifeBeControlledByThis, boolean isDisconnectChatOnDestroy) {
        // PPT mode turns on at once, although the next LivePlayThread overwrites it with its own
        // request flag. pptInnerDrawView is set only for the two concrete board types.
        this.isPPTLive = true;
        pptDrawView = pptLiveDrawView;
        this.isDisconnectChatOnDestroy = isDisconnectChatOnDestroy;
        if (pptDrawView instanceof PolyvLiveSurfaceView) {
            pptInnerDrawView = (PolyvLiveSurfaceView)pptLiveDrawView;
        } else if (pptDrawView instanceof PolyvLiveTextureView) {
            pptInnerDrawView = (PolyvLiveTextureView)pptLiveDrawView;
        }
        this.isLifeBeControlledByThis = isLifeBeControlledByThis;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PolyvLiveVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Builds the inner player view with the same attributes, links it back to this view and
        // adds it as a child before init. The buffering controller is not prepared here;
        // callBufferStarting creates it when first needed.
        super(context, attrs, defStyleAttr, defStyleRes);

        PolyvLiveIjkVideoView ijkVideoView = new PolyvLiveIjkVideoView(context, attrs, defStyleAttr, defStyleRes);
        ijkVideoView.setPolyvVideoView(this);
        addView(ijkVideoView);

        init(context, ijkVideoView);
    }

    public PolyvLiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Same setup as the four-argument form, except that the buffering countdown controller is
        // prepared up front.
        super(context, attrs, defStyleAttr);

        PolyvLiveIjkVideoView ijkVideoView = new PolyvLiveIjkVideoView(context, attrs, defStyleAttr);
        ijkVideoView.setPolyvVideoView(this);
        addView(ijkVideoView);

        init(context, ijkVideoView);
        prepareBufferTimer();
    }

    public PolyvLiveVideoView(Context context, AttributeSet attrs) {
        // Delegates with style 0, so it also prepares the buffering controller.
        this(context, attrs, 0);
    }

    public PolyvLiveVideoView(Context context) {
        // Code-only construction, with null attributes.
        this(context, null);
    }

}

/*
 * Shows slide pages and whiteboard strokes on a SurfaceView next to a video player. It runs in two
 * modes. In live mode, chat-socket messages drive it. In playback mode, a task runs once per
 * second and matches the player position against timestamped slide events. Page requests either
 * start a load or queue behind drawPageLock: the image-URL list for a deck is fetched once and
 * cached, the bitmap is loaded with Glide, and it is painted through the SurfaceHolder with
 * matching strokes from drawEntities. swapLocation moves this view and the video between their two
 * containers so either one becomes the small window, but only after videoViewMeasureFinish has
 * been called.
 */
package com.easefun.polyvsdk.live.chat;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.easefun.polyvsdk.ijk.widget.media.IRenderView;
import com.easefun.polyvsdk.ijk.widget.media.SurfaceRenderView;
import com.easefun.polyvsdk.live.PolyvLivePlayerScreenSize;
import com.easefun.polyvsdk.live.chat.ppt.PolyvLiveOnSliceControl;
import com.easefun.polyvsdk.live.chat.ppt.PolyvLiveOnSliceDraw;
import com.easefun.polyvsdk.live.chat.ppt.PolyvLiveOnSliceID;
import com.easefun.polyvsdk.live.chat.ppt.PolyvLiveOnSliceOpen;
import com.easefun.polyvsdk.live.chat.ppt.PolyvLiveOnSliceParent;
import com.easefun.polyvsdk.live.chat.ppt.PolyvLiveOnSliceStart;
import com.easefun.polyvsdk.live.chat.ppt.api.PolyvLiveOneJson;
import com.easefun.polyvsdk.live.chat.ppt.api.PolyvLivePPTContent;
import com.easefun.polyvsdk.live.chat.ppt.api.entity.PolyvLiveOneJsonEntity;
import com.easefun.polyvsdk.live.chat.ppt.api.entity.PolyvLivePPTContentEntity;
import com.easefun.polyvsdk.live.chat.ppt.api.listener.PolyvLiveOneJsonListener;
import com.easefun.polyvsdk.live.chat.ppt.api.listener.PolyvLivePPTContentListener;
import com.easefun.polyvsdk.live.video.PolyvLiveVideoView;
import com.easefun.polyvsdk.video.PolyvVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.ui.widget.DanmakuSurfaceView;
import master.flame.danmaku.ui.widget.DanmakuTextureView;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Implements SurfaceHolder.Callback itself, and paints only through mHolder's
 * lockCanvas/unlockCanvasAndPost, because init turns off normal View drawing.
 */
public class PolyvLiveSurfaceView extends SurfaceView implements IPolyvLivePPTView, IPolyvLiveInnerPPTView, SurfaceHolder.Callback {
    //当前是否为回放（区分两个播放器）
    private boolean isPlayback;
    //是否有待执行的交换位置消息
    private boolean hasChangeLocationMessage;
    //ppt是否处于可移动状态
    private boolean isPPTViewCanMove;
    //布局改变前ppt的位置
    private int layoutChange_left = -1;
    private int layoutChange_top = -1;
    //ppt竖屏移动时的起始位置
    private int portrait_left = 0;
    private int portrait_top = 0;
    //ppt接口
    private PolyvLivePPTContent livePPTContent;
    //ppt接口
    private PolyvLivePPTContent pptContent;
    /**
     * Fetches the image-URL list of a deck by autoId; clearWaitPageFrame and destroy shut it down,
     * which stops a pending page request.
     */
    private PolyvLiveOneJson mOneJson;
    //视频移动的宽高
    private int moveParentViewWidth;
    private int moveParentViewHeight;
    //提示接口
    private PolyvLivePPTCanSwapListener mCanSwapListener;
    private PolyvLiveCloseCamListener mCloseCamListener;
    private PolyvLivePPTLoadErrorListener mListener;
    private PolyvLiveAloneListener aloneListener;
    //是否单独观看，为true时不处理ppt消息
    private boolean isAlone;
    //glide图片管理类
    private RequestManager requestManager;
    /**
     * Becomes true only after the live history fetch has merged; until then stroke changes do not
     * trigger a redraw.
     */
    private boolean isGetContentSuccess;
    //ppt与视频的布局索引
    private int pptViewIndex;
    private int pptViewDanmakuIndex;
    private int videoViewDanmakuIndex;
    /**
     * One target index per child of the video's container; its length must equal that container's
     * child count or swapLocation reports error 2002, and a null array reports 2001.
     */
    private int[] videoViewSwapIndex;
    //ppt画布
    private SurfaceHolder mHolder;
    private Paint pptPagePaint;
    /**
     * One entry per (autoId, pageId) pair, each holding that page's strokes in arrival order.
     */
    private List<PolyvLivePPTDrawEntity> drawEntities;
    /**
     * lastDrawPage holds the most recently loaded page bitmap; pause copies it into pauseDrawPage
     * so the live paused redraw keeps showing what was visible at pause time.
     */
    private PolyvLivePPTDrawEntity lastDrawPage;
    private PolyvLivePPTDrawEntity pauseDrawPage;
    /**
     * Deck of the latest page request; a live onSliceOpen for this same deck is ignored.
     */
    private long currentAutoId;
    //图片加载中
    private boolean drawPageLock;
    /**
     * FIFO of page events that arrived during a load; onDrawWaitPageFrame takes one per
     * completion, and clearWaitPageFrame empties it.
     */
    private List<PolyvLiveOnSliceParent> onWaitSliceControls;
    /**
     * Cache of image-URL lists, looked up by autoId in isExistOneJsonEntity; the shown code only
     * appends to it.
     */
    private List<PolyvLiveOneJsonEntity> oneJsonEntities;
    /**
     * Requested small-window state, applied later by resume, by showing views, or after
     * measurement, when the swap cannot run at once.
     */
    private boolean waitViewCanMove;
    /**
     * Single-thread scheduler for playback ticks; replaced on every new data set and shut down by
     * resetPPTData and destroy.
     */
    private ScheduledExecutorService playbackSchedule;
    private boolean isOpenBrush;
    /**
     * Updated by onWindowFocusChanged and forced true after the first layout; selectDrawPage
     * repaints a paused page only with focus.
     */
    private boolean lastFocus;
    /**
     * Ensures the one-shot layout listener in surfaceChanged is registered once per view.
     */
    private boolean isReInvalided;
    /**
     * Flips to true on the first surfaceCreated and never back. Logins requested before that are
     * deferred until then.
     */
    private boolean isFirstCreated;
    private boolean isVideoViewMeasureFinish;
    /**
     * Starts true in init, so nothing is painted until resume is called.
     */
    private boolean isDoPause;
    /**
     * Records that a start (setFirstLive/setNextLive) happened, so the first surfaceCreated
     * performs the deferred reset and delayLogin.
     */
    private boolean isDoStart;
    /**
     * Once destroy runs, Glide callbacks return at once without touching the surface.
     */
    private boolean isDoDestroy;
    /**
     * Set when a paused redraw was skipped for lack of window focus; while it is true
     * selectDrawPage skips paused redraws, and a successful live redraw or a playback page load
     * clears it.
     */
    private boolean surfaceChangedNoDraw;
    /**
     * Counts consecutive failures of the current page image; reset to 0 on success, on giving up,
     * or when a queued request takes over.
     */
    private int reloadBitmapCount;
    //回放的数据及链接
    private PolyvVideoView mPlaybackVideoView;
    private List<PolyvLivePPTContentEntity> pptData;
    //前一个ppt回放数据
    private List<PolyvLivePPTContentEntity> prePptData;
    /**
     * Tick period in milliseconds for the playback schedule.
     */
    private int playbackPPTRate = 1000;
    private PolyvChatManager mChatManager;
    private PolyvLiveVideoView mVideoView;
    //获取ppt图片请求的重试次数
    private int getPicUrlDataCount = 10;
    private int getPicCount = 12;
    //获取ppt回放数据请求的重试次数
    private int getPPTPlaybackDataCount = 3;
    //ppt回放上一次的解析对象
    private PolyvLiveOnSliceParent playbackLastParent;

    /**
     * Created without a Looper, so it posts to the thread that builds the view; view and layout
     * changes below go through it.
     */
    private Handler handler = new Handler();

    /**
     * Both shorter constructors delegate down to the three-argument one, so init runs exactly once
     * per instance.
     */
    public PolyvLiveSurfaceView(Context context) {
        this(context, null);
    }

    public PolyvLiveSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvLiveSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The surface starts as a normal, non-overlay surface with software drawing caches disabled;
     * setWillNotDraw(true) leaves all painting to the SurfaceHolder paths below.
     */
    private void init() {
        isDoPause = true;
        mHolder = getHolder();
        mHolder.addCallback(this);
        setZOrderMediaOverlay(false);
        setWillNotCacheDrawing(true);
        setDrawingCacheEnabled(false);
        setWillNotDraw(true);
        requestManager = Glide.with(getContext());
        mOneJson = new PolyvLiveOneJson();
        livePPTContent = new PolyvLivePPTContent();
        pptContent = new PolyvLivePPTContent();
        oneJsonEntities = new ArrayList<>();
        onWaitSliceControls = new ArrayList<>();
        pptPagePaint = new Paint();
        drawEntities = new ArrayList<>();
        lastDrawPage = new PolyvLivePPTDrawEntity();
        pauseDrawPage = new PolyvLivePPTDrawEntity();
    }

    @Override
    public void setVideoViewSwapToLayoutIndex(int[] videoViewSwapIndex, int videoViewDanmakuIndex) {
        this.videoViewSwapIndex = videoViewSwapIndex;
        this.videoViewDanmakuIndex = videoViewDanmakuIndex;
    }

    @Override
    public void setPPTViewDefaultIndex(int pptViewIndex, int pptViewDanmakuIndex) {
        this.pptViewIndex = pptViewIndex;
        this.pptViewDanmakuIndex = pptViewDanmakuIndex;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPPTViewCanMove || !isNeedGestureDetector()) {
            return super.onTouchEvent(event);
        }

        // getX is relative to this view and the view moves with its container, so the offset from
        // the down point is the step for each move. Example: down at x=50, the finger moves 10 px,
        // getX reads 60, the margin grows by 10, and after relayout the same finger spot reads 50
        // again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float currentX0 = event.getX();
            float currentY0 = event.getY();
            int mLeftMargin = (int) (currentX0 - lastX);
            int mTopMargin = (int) (currentY0 - lastY);
            View videoContainerView = (View) getParent();
            int mLeft = videoContainerView.getLeft() + mLeftMargin;
            int mTop = videoContainerView.getTop() + mTopMargin;
            int viewParentWidth = ((View) videoContainerView.getParent()).getMeasuredWidth();
            int viewParentHeight = ((View) videoContainerView.getParent()).getMeasuredHeight();
            //拖动时限制在父布局范围内
            if (mLeftMargin < 0 && mLeft < 0) {
                mLeft = 0;
            }
            if (mTopMargin < 0 && mTop < 0) {
                mTop = 0;
            }
            if (mLeftMargin > 0 && videoContainerView.getRight() + mLeftMargin > viewParentWidth) {
                mLeft = videoContainerView.getLeft() + (viewParentWidth - videoContainerView.getRight());
            }
            if (mTopMargin > 0 && videoContainerView.getBottom() + mTopMargin > viewParentHeight) {
                mTop = videoContainerView.getTop() + (viewParentHeight - videoContainerView.getBottom());
            }
            ViewGroup.MarginLayoutParams lps;
            // Only these three parent layouts carry margin params here; under any other parent the
            // event is consumed without moving anything.
            if (getParent().getParent() instanceof RelativeLayout) {
                lps = (RelativeLayout.LayoutParams) videoContainerView.getLayoutParams();
            } else if (getParent().getParent() instanceof LinearLayout) {
                lps = (LinearLayout.LayoutParams) videoContainerView.getLayoutParams();
            } else if (getParent().getParent() instanceof FrameLayout) {
                lps = (FrameLayout.LayoutParams) videoContainerView.getLayoutParams();
            } else {
                return true;
            }
            lps.leftMargin = mLeft;
            lps.topMargin = mTop;
            videoContainerView.setLayoutParams(lps);
        }

        // Resetting on up means the next gesture starts from its own down point.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            lastX = 0;
            lastY = 0;
        }
        return true;
    }

    private float lastX;
    private float lastY;

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        lastFocus = hasWindowFocus;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!isFirstCreated) {
            isFirstCreated = !isFirstCreated;
            if (isDoStart) {
                mChatManager.reset();
                mChatManager.delayLogin();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        selectDrawPage();
        if (isReInvalided) {
            return;
        }
        isReInvalided = true;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lastFocus = true;
                reInvalidate();
                // removeOnGlobalLayoutListener exists from API 16; older releases have only the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void initParams(@NonNull PolyvVideoView videoView) {
        this.isPlayback = true;
        this.mPlaybackVideoView = videoView;
    }

    @Override
    public boolean isResumeStatus() {
        return !isDoPause;
    }

    @Override
    public void setNextLive(String channelId, String userId, String userName) {
        setNextLive(channelId, userId, userName, "http://www.media.example/images/effect/effect-device.png");
    }

    @Override
    public void setNextLive(String channelId, String userId, String userName, String userPic) {
        if (isFirstCreated) {
            prepareForNext();
            mChatManager.reset();
            if (isPPTViewCanMove) {
                //ppt处于可移动状态时先换回原位置
                swapLocation(false, true, true);
            }
            mChatManager.login(channelId, userId, userName, userPic);
        } else {
            mChatManager.pptLogin(channelId, userId, userName, userPic);
        }
        isDoStart = true;
    }

    @Override
    public void initParams(@NonNull PolyvChatManager chatManager, @NonNull PolyvLiveVideoView videoView) {
        this.isPlayback = false;
        this.mChatManager = chatManager;
        this.mVideoView = videoView;
        //消息接收
        mChatManager.setPptDataListener(new PolyvChatManager.PPTDataListener() {
            @Override
            public void onData(String channelId, String reqType, String message) {
                if (PolyvLiveSurfaceView.this.isPlayback || PolyvLiveSurfaceView.this.isAlone) {
                    return;
                }
                try {
                    // onSliceID carries the current state on joining: it starts the history fetch,
                    // applies screen-share layout, requests the current page, and reports the
                    // camera state.
                    if ("onSliceID".equals(reqType)) {
                        PolyvLiveOnSliceID onSliceID = PolyvLiveOnSliceID.jsonToObject(message);
                        if (onSliceID == null) {
                            return;
                        }
                        getPPTContent(onSliceID.data.sessionId, channelId);
                        doSwapLocation(onSliceID.data.isShareOpen == 1);
                        onDrawFirstFrame(onSliceID, onSliceID.data.autoId, onSliceID.data.pageId);
                        callonCloseCam(onSliceID.data.isCamClosed);
                    } else if ("onSliceStart".equals(reqType)) {
                        // A new slide session removes all strokes; autoId -1 means no page to
                        // show, and isCamClosed -1 means no camera change.
                        PolyvLiveOnSliceStart onSliceStart = PolyvLiveOnSliceStart.jsonToObject(message);
                        clearAllOnSliceDraw();
                        if (onSliceStart.data.autoId != -1)
                            onDrawFirstFrame(onSliceStart, onSliceStart.data.autoId, onSliceStart.data.pageId);
                        if (onSliceStart.data.isCamClosed != -1) {
                            callonCloseCam(onSliceStart.data.isCamClosed);
                        }
                    } else if ("onSliceDraw".equals(reqType)) {
                        PolyvLiveOnSliceDraw onSliceDraw = PolyvLiveOnSliceDraw.jsonToObject(message);
                        // Strokes with autoId 0 belong to no deck and are ignored.
                        if (onSliceDraw.data.autoId != 0)
                            addOnSliceDraw(onSliceDraw);
                    } else if ("onSliceControl".equals(reqType)) {
                        // Control messages: switchpage (with a non-zero autoId) changes page,
                        // ScreenShare swaps layout, closeCamera reports the camera, delete removes
                        // one stroke by position, alldelete clears one page.
                        PolyvLiveOnSliceControl onSliceControl = PolyvLiveOnSliceControl.jsonToObject(message);
                        if ("switchpage".equals(onSliceControl.data.type) && onSliceControl.data.autoId != 0)
                            onDrawSwitchPageFrame(onSliceControl, onSliceControl.data.autoId, onSliceControl.data.pageId);
                        else if ("ScreenShare".equals(onSliceControl.data.type))
                            doSwapLocation(onSliceControl.data.isShareOpen == 1);
                        else if ("closeCamera".equals(onSliceControl.data.type)) {
                            callonCloseCam(onSliceControl.data.isCamClosed);
                        } else if ("delete".equals(onSliceControl.data.type))
                            deleteOnSliceDraw(onSliceControl.data.ID, onSliceControl.data.autoId, onSliceControl.data.pageId);
                        else if ("alldelete".equals(onSliceControl.data.type))
                            clearOnSliceDraw(onSliceControl.data.autoId, onSliceControl.data.pageId);
                    } else if ("onSliceOpen".equals(reqType)) {
                        PolyvLiveOnSliceOpen onSliceOpen = PolyvLiveOnSliceOpen.jsonToObject(message);
                        // Opening a different deck drops every stroke before loading the new page;
                        // reopening the current deck is ignored.
                        if (onSliceOpen.data.autoId != 0 && onSliceOpen.data.autoId != currentAutoId) {
                            clearAllOnSliceDraw();
                            onDrawSwitchPageFrame(onSliceOpen, onSliceOpen.data.autoId, onSliceOpen.data.pageId);
                        }
                    }
                } catch (Exception e) {
                    callonError(String.format("数据异常(%s)", e.getMessage()), 2003);
                }
            }
        });
    }

    @Override
    public void setFirstLive(@NonNull PolyvChatManager chatManager, @NonNull PolyvLiveVideoView videoView) {
        initParams(chatManager, videoView);
        setFirstLive();
    }

    @Override
    public void setFirstLive() {
        if (isFirstCreated) {
            mChatManager.reset();
            mChatManager.delayLogin();
        }
        isDoStart = true;
    }

    @Override
    public void setPPTPlaybackData(List<PolyvLivePPTContentEntity> pptData) {
        setPPTPlaybackData(pptData, true);
    }

    @Override
    public void setPPTPlaybackData(List<PolyvLivePPTContentEntity> pptData, boolean isGetNextData) {
        setPPTPlaybackData(pptData, true, false);
    }

    @Override
    public void setPPTPlaybackData(String channelId, String sessionId, boolean isGetNextData) {
        setPPTPlaybackData(channelId, sessionId, isGetNextData, true);
    }

    @Override
    public void setPPTPlaybackData(String channelId, String sessionId, boolean isGetNextData, final boolean isReSetSurface) {
        livePPTContent.shutdown();
        resetPPTData(isReSetSurface);
        livePPTContent.getPPTContent(sessionId, channelId, isGetNextData, getPPTPlaybackDataCount, new PolyvLivePPTContentListener() {
            @Override
            public void success(List<PolyvLivePPTContentEntity> data) {
                setPPTPlaybackData(data, isReSetSurface, true);
            }

            @Override
            public void fail(String error, int failType) {
                callonError(String.format("获取ppt数据失败(%s)", error), failType);
            }
        });
    }

    private synchronized void setPPTPlaybackData(List<PolyvLivePPTContentEntity> pptData, final boolean isReSetSurface, boolean isFromPlaybackPPTData) {
        // The replaced list stays available through getPrePPTPlaybackData.
        prePptData = this.pptData;
        this.pptData = pptData;
        if (!isFromPlaybackPPTData) {
            resetPPTData(isReSetSurface);
        }
        if (pptData == null || pptData.size() == 0) {
            callonError(String.format("ppt数据不合法(%s)", pptData == null ? "pptData is null" : "pptData size is 0"),
                    2005);
            return;
        }

        // Works on a copy so the filtering below does not change the caller's list or the stored
        // pptData.
        final List<PolyvLivePPTContentEntity> data = new ArrayList<>(pptData);
        // Reverse key order puts the newest screen-share change first, so doPlaybackSwapLocation
        // takes the first key at or before the current time as the state then in effect.
        TreeMap<Long, Boolean> swapLocationTree = new TreeMap<>(Collections.<Long>reverseOrder());
        //移除不参与翻页的数据，并记录屏幕共享状态的变化
        for (int i = 0; i < data.size(); i++) {
            PolyvLiveOnSliceParent onSliceParent = data.get(i).onSliceParent;
            if (onSliceParent instanceof PolyvLiveOnSliceID ||
                    onSliceParent instanceof PolyvLiveOnSliceDraw ||
                    (onSliceParent instanceof PolyvLiveOnSliceControl && !"switchpage".equals(((PolyvLiveOnSliceControl) onSliceParent).data.type))) {
                if (onSliceParent instanceof PolyvLiveOnSliceControl) {
                    PolyvLiveOnSliceControl control = ((PolyvLiveOnSliceControl) onSliceParent);
                    if ("ScreenShare".equals(control.data.type)) {
                        swapLocationTree.put(control.data.timeStamp, control.data.isShareOpen == 1);
                    }
                }
                data.remove(i);
                i--;
            }
        }

        if (data.size() == 0) {
            callonError(String.format("ppt数据不合法(%s)", "pptData valid size is 0"),
                    2006);
            return;
        }
        // A fresh scheduler for each data set; resetPPTData has already shut down the previous
        // one.
        playbackSchedule = Executors.newScheduledThreadPool(1);

        final TreeMap<Long, Boolean> tree = swapLocationTree;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Ticks do nothing until the surface exists and, when isReSetSurface is set, until
                // the player reports the slide view is active.
                if (isFirstCreated && (!isReSetSurface || mPlaybackVideoView.isPPTResume())) {
                    // Rounds the position down to whole seconds and adds 500 ms. Example: position
                    // 12345 → 12000 + 500 = 12500; with duration 60789 (→ 60000) a position of
                    // 60200 gives 60500, which is capped to 60000, as is any time once playback is
                    // complete.
                    long nextTime = 500 + mPlaybackVideoView.getCurrentPosition() / 1000 * 1000;
                    long duration = mPlaybackVideoView.getDuration() / 1000 * 1000;

                    nextTime = nextTime > duration || mPlaybackVideoView.isCompletedState() ? duration : nextTime;
                    // Scans from the newest event back and handles only the first one at or before
                    // nextTime, so each tick acts on the latest page event.
                    for (int i = data.size() - 1; i >= 0; i--) {
                        PolyvLiveOnSliceParent onSliceParent = data.get(i).onSliceParent;
                        if (onSliceParent instanceof PolyvLiveOnSliceOpen) {
                            PolyvLiveOnSliceOpen onSliceOpen = (PolyvLiveOnSliceOpen) onSliceParent;
                            if (onSliceOpen.data.timeStamp <= nextTime) {
                                doPlaybackSwapLocation(tree, nextTime);
                                // The page is reloaded only when the latest event changes.
                                // onDrawTweenFrame first draws earlier events less than a second
                                // older, oldest first, so pages flipped within that second still
                                // load in order before this one.
                                if (onSliceParent != playbackLastParent) {
                                    playbackLastParent = onSliceParent;
                                    onDrawTweenFrame(i, nextTime, data, new LinkedList<PolyvLiveOnSliceParent>());
                                    onDrawSwitchPageFrame(onSliceOpen, onSliceOpen.data.autoId, onSliceOpen.data.pageId);
                                }
                                break;
                            }
                        } else if (onSliceParent instanceof PolyvLiveOnSliceControl) {
                            PolyvLiveOnSliceControl onSliceControl = (PolyvLiveOnSliceControl) onSliceParent;
                            if (onSliceControl.data.timeStamp <= nextTime) {
                                doPlaybackSwapLocation(tree, nextTime);
                                if (onSliceParent != playbackLastParent) {
                                    playbackLastParent = onSliceParent;
                                    onDrawTweenFrame(i, nextTime, data, new LinkedList<PolyvLiveOnSliceParent>());
                                    if ("switchpage".equals(onSliceControl.data.type)) {
                                        onDrawSwitchPageFrame(onSliceControl, onSliceControl.data.autoId, onSliceControl.data.pageId);
                                        break;
                                    }
                                }
                                break;
                            }
                        } else if (onSliceParent instanceof PolyvLiveOnSliceStart) {
                            PolyvLiveOnSliceStart onSliceStart = (PolyvLiveOnSliceStart) onSliceParent;
                            // onSliceStart is compared by its own timeStamp field rather than
                            // data.timeStamp, and autoId -1 entries (no page) never match.
                            if (onSliceStart.data.autoId != -1 && onSliceStart.timeStamp <= nextTime) {
                                doPlaybackSwapLocation(tree, nextTime);
                                if (onSliceParent != playbackLastParent) {
                                    playbackLastParent = onSliceParent;
                                    onDrawTweenFrame(i, nextTime, data, new LinkedList<PolyvLiveOnSliceParent>());
                                    onDrawSwitchPageFrame(onSliceStart, onSliceStart.data.autoId, onSliceStart.data.pageId);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        };

        playbackSchedule.scheduleAtFixedRate(task, 0, playbackPPTRate, TimeUnit.MILLISECONDS);
    }

    /**
     * Skipped while paused. Example: keys {90000: false, 30000: true} in descending order and
     * nextTime 45000: 90000 fails, 30000 matches, so the small-window state becomes true. A time
     * before every key restores the default layout.
     */
    private void doPlaybackSwapLocation(TreeMap<Long, Boolean> tree, long nextTime) {
        if (isDoPause) {
            return;
        }
        for (Long key : tree.keySet()) {
            if (nextTime >= key) {
                doSwapLocation(tree.get(key));
                return;
            }
        }
        doSwapLocation(false);
    }

    /**
     * Runs on the handler: pending queue and in-flight loads are dropped first, so an
     * initial-state page replaces anything in progress; the lock check is kept in case another
     * load started in between.
     */
    private void onDrawFirstFrame(final PolyvLiveOnSliceParent onSliceParent, final long autoId, final int pageId) {
        currentAutoId = autoId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                clearWaitPageFrame();
                synchronized (PolyvLiveSurfaceView.this) {
                    if (drawPageLock) {
                        onWaitSliceControls.add(onSliceParent);
                    } else {
                        getPPTPicturesAndDraw(autoId, pageId);
                    }
                }
            }
        });
    }

    /**
     * Walks back from the event before index while each earlier event is less than 1000 ms older
     * than timeStamp, using addFirst so the list stays oldest-first. The first older event, or the
     * start of the list, ends the walk and draws what was gathered. Example: events at 11800,
     * 12200, current 12400, nextTime 12500: both earlier ones are gathered; an event at 10000
     * (2500 ms older) stops the walk.
     */
    private void onDrawTweenFrame(int index, long timeStamp, List<PolyvLivePPTContentEntity> pptData, LinkedList<PolyvLiveOnSliceParent> onSliceParents) {
        if (--index < 0) {
            onDrawTweenFrameData(onSliceParents);
            return;
        }
        PolyvLiveOnSliceParent onSliceParent = pptData.get(index).onSliceParent;
        if (onSliceParent instanceof PolyvLiveOnSliceOpen) {
            long onSliceTime = ((PolyvLiveOnSliceOpen) onSliceParent).data.timeStamp;
            // For onSliceOpen and onSliceStart a timestamp must also be positive to be gathered;
            // for switch controls any timestamp inside the window is gathered.
            if (timeStamp - onSliceTime >= 1000) {
                onDrawTweenFrameData(onSliceParents);
            } else if (onSliceTime > 0) {
                onSliceParents.addFirst(onSliceParent);
                onDrawTweenFrame(index, timeStamp, pptData, onSliceParents);
            }
        } else if (onSliceParent instanceof PolyvLiveOnSliceControl) {
            long onSliceTime = ((PolyvLiveOnSliceControl) onSliceParent).data.timeStamp;
            if (timeStamp - onSliceTime >= 1000) {
                onDrawTweenFrameData(onSliceParents);
            } else {
                onSliceParents.addFirst(onSliceParent);
                onDrawTweenFrame(index, timeStamp, pptData, onSliceParents);
            }
        } else if (onSliceParent instanceof PolyvLiveOnSliceStart) {
            long onSliceTime = ((PolyvLiveOnSliceStart) onSliceParent).timeStamp;
            if (timeStamp - onSliceTime >= 1000) {
                onDrawTweenFrameData(onSliceParents);
            } else if (onSliceTime > 0) {
                onSliceParents.addFirst(onSliceParent);
                onDrawTweenFrame(index, timeStamp, pptData, onSliceParents);
            }
        }
    }

    /**
     * Each gathered event goes through onDrawSwitchPageFrame, which queues it behind the lock, so
     * the pages are requested in list order.
     */
    private void onDrawTweenFrameData(List<PolyvLiveOnSliceParent> onSliceParents) {
        for (int i = 0; i < onSliceParents.size(); i++) {
            PolyvLiveOnSliceParent onSliceParent = onSliceParents.get(i);
            if (onSliceParent instanceof PolyvLiveOnSliceOpen) {
                PolyvLiveOnSliceOpen onSliceOpen = (PolyvLiveOnSliceOpen) onSliceParent;
                onDrawSwitchPageFrame(onSliceOpen, onSliceOpen.data.autoId, onSliceOpen.data.pageId);
            } else if (onSliceParent instanceof PolyvLiveOnSliceControl) {
                PolyvLiveOnSliceControl onSliceControl = (PolyvLiveOnSliceControl) onSliceParent;
                if ("switchpage".equals(onSliceControl.data.type)) {
                    onDrawSwitchPageFrame(onSliceControl, onSliceControl.data.autoId, onSliceControl.data.pageId);
                }
            } else if (onSliceParent instanceof PolyvLiveOnSliceStart) {
                PolyvLiveOnSliceStart onSliceStart = (PolyvLiveOnSliceStart) onSliceParent;
                if (onSliceStart.data.autoId != -1)
                    onDrawSwitchPageFrame(onSliceStart, onSliceStart.data.autoId, onSliceStart.data.pageId);
            }
        }
    }

    /**
     * Synchronized with the other queue methods, so the lock check and the queue append cannot
     * interleave with a draining completion.
     */
    private synchronized void onDrawSwitchPageFrame(final PolyvLiveOnSliceParent onSliceParent, final long autoId, final int pageId) {
        currentAutoId = autoId;
        if (drawPageLock) {
            onWaitSliceControls.add(onSliceParent);
        } else {
            getPPTPicturesAndDraw(autoId, pageId);
        }
    }

    /**
     * Takes one queued event per call. onSliceID and onSliceStart go back through
     * onDrawFirstFrame, which posts and then clears anything still queued; the other two start
     * loading directly.
     */
    private synchronized void onDrawWaitPageFrame() {
        if (drawPageLock || onWaitSliceControls.size() <= 0) {
            return;
        }
        PolyvLiveOnSliceParent onSliceParent = onWaitSliceControls.remove(0);
        if (onSliceParent instanceof PolyvLiveOnSliceControl) {
            PolyvLiveOnSliceControl onSliceControl = (PolyvLiveOnSliceControl) onSliceParent;
            onDrawSwitchPageFrame(onSliceControl, onSliceControl.data.autoId, onSliceControl.data.pageId);
        } else if (onSliceParent instanceof PolyvLiveOnSliceID) {
            PolyvLiveOnSliceID onSliceID = (PolyvLiveOnSliceID) onSliceParent;
            onDrawFirstFrame(onSliceID, onSliceID.data.autoId, onSliceID.data.pageId);
        } else if (onSliceParent instanceof PolyvLiveOnSliceStart) {
            PolyvLiveOnSliceStart onSliceStart = (PolyvLiveOnSliceStart) onSliceParent;
            onDrawFirstFrame(onSliceStart, onSliceStart.data.autoId, onSliceStart.data.pageId);
        } else if (onSliceParent instanceof PolyvLiveOnSliceOpen) {
            PolyvLiveOnSliceOpen onSliceOpen = (PolyvLiveOnSliceOpen) onSliceParent;
            onDrawSwitchPageFrame(onSliceOpen, onSliceOpen.data.autoId, onSliceOpen.data.pageId);
        }
    }

    /**
     * Cancels the URL-list fetch and every Glide request tracked by requestManager, empties the
     * queue and frees the lock, so a new page request can start at once.
     */
    private synchronized void clearWaitPageFrame() {
        mOneJson.shutdown();
        requestManager.onDestroy();
        onWaitSliceControls.removeAll(onWaitSliceControls);
        drawPageLock = false;
    }

    @Override
    public void clearCanvas(boolean isDoPause) {
        if (isDoPause) {
            this.isDoPause = true;
            lastDrawPage.bitmap = null;
            pauseDrawPage.bitmap = null;
            clearWaitPageFrame();
        }
        Canvas canvas = mHolder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            mHolder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void destroy() {
        destroy(true);
    }

    @Override
    public void destroy(boolean shutdown) {
        pptContent.shutdown();
        livePPTContent.shutdown();
        if (playbackSchedule != null) {
            playbackSchedule.shutdownNow();
            playbackSchedule = null;
        }
        isGetContentSuccess = false;
        isDoPause = true;
        isDoDestroy = true;
        mListener = null;
        mCanSwapListener = null;
        mCloseCamListener = null;
        aloneListener = null;
        lastDrawPage.bitmap = null;
        pauseDrawPage.bitmap = null;
        drawEntities.clear();
        mOneJson.shutdown();
        requestManager.onDestroy();
        if (!isPlayback) {
            if (shutdown) {
                mChatManager.disconnect();
            } else {
                mChatManager.setPptDataListener(null);
            }
        }
        // Clears Glide's memory cache for the whole application, not only this view's bitmaps.
        Glide.get(getContext().getApplicationContext()).clearMemory();
    }

    @Override
    public void openBrush(boolean isOpen) {
        isOpenBrush = isOpen;
    }

    @Override
    public boolean swapLocation(boolean isPPTViewCanMove) {
        return waittingSwapLocation(isPPTViewCanMove, false);
    }

    @Override
    public boolean isPPTViewCanMove() {
        return isPPTViewCanMove;
    }

    @Override
    public boolean waittingSwapLocationSur() {
        swapLocation(false);
        return waittingSwapLocation(true, true);
    }

    /**
     * Stores the request in waitViewCanMove first, so a swap blocked by visibility can be applied
     * later by showView or resume.
     */
    private boolean waittingSwapLocation(final boolean isPPTViewCanMove, final boolean waittingSetting) {
        if (!isVideoViewMeasureFinish) {
            return false;
        }
        waitViewCanMove = isPPTViewCanMove;
        handler.post(new Runnable() {
            @Override
            public void run() {
                swapLocation(isPPTViewCanMove, true, true, waittingSetting);
            }
        });
        return true;
    }

    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPPTViewCanMove) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.MarginLayoutParams marginLayoutParams;
                    if (getParent().getParent() instanceof RelativeLayout) {
                        marginLayoutParams = (RelativeLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                    } else if (getParent().getParent() instanceof LinearLayout) {
                        marginLayoutParams = (LinearLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                    } else if (getParent().getParent() instanceof FrameLayout) {
                        marginLayoutParams = (FrameLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                    } else {
                        return;
                    }
                    int parentHeight = ((View) getParent().getParent()).getMeasuredHeight();
                    int parentWidth = ((View) getParent().getParent()).getMeasuredWidth();
                    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // A margin saved by a layout change has priority over the saved portrait
                        // margin.
                        marginLayoutParams.topMargin = Math.min(layoutChange_top > -1 ? layoutChange_top : portrait_top, Math
                                .max(parentHeight, parentWidth) - marginLayoutParams.height);
                        marginLayoutParams.leftMargin = Math.min(layoutChange_left > -1 ? layoutChange_left : portrait_left, Math
                                .min(parentHeight, parentWidth) - marginLayoutParams.width);
                        ((View) getParent()).setLayoutParams(marginLayoutParams);
                    } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        portrait_left = marginLayoutParams.leftMargin;
                        portrait_top = marginLayoutParams.topMargin;
                        marginLayoutParams.topMargin = 0;
                        marginLayoutParams.leftMargin = Math.max(parentHeight, parentWidth) - marginLayoutParams.width;
                        ((View) getParent()).setLayoutParams(marginLayoutParams);
                    }
                }
            });
        }
    }

    @Override
    public void pause() {
        isDoPause = true;
        pauseDrawPage.bitmap = lastDrawPage.bitmap;
        pauseDrawPage.autoId = lastDrawPage.autoId;
        pauseDrawPage.pageId = lastDrawPage.pageId;
    }

    @Override
    public synchronized void resume() {
        if (isDoPause) {
            isDoPause = false;
            drawLastPage();
            doSwapLocation(waitViewCanMove);
        }
    }

    @Override
    public void notiActivityPause() {
    }

    @Override
    public void notiActivityStop() {
    }

    @Override
    public void setCanSwapListener(PolyvLivePPTCanSwapListener l) {
        mCanSwapListener = l;
    }

    @Override
    public void setCloseCamListener(PolyvLiveCloseCamListener l) {
        mCloseCamListener = l;
    }

    @Override
    public void setLoadErrorListener(PolyvLivePPTLoadErrorListener l) {
        mListener = l;
    }

    @Override
    public void setLiveAloneListener(PolyvLiveAloneListener l) {
        aloneListener = l;
    }

    @Override
    public void setLiveType(boolean isAlone) {
        this.isAlone = isAlone;
        if (isAlone && aloneListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (aloneListener != null) {
                        aloneListener.callLiveAlone();
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutChange_left() {
        return layoutChange_left;
    }

    @Override
    public int getLayoutChange_top() {
        return layoutChange_top;
    }

    @Override
    public void setLayoutChange_left(int layoutChange_left) {
        this.layoutChange_left = layoutChange_left;
    }

    @Override
    public void setLayoutChange_top(int layoutChange_top) {
        this.layoutChange_top = layoutChange_top;
    }

    @Override
    public int getPortrait_left() {
        return portrait_left;
    }

    @Override
    public int getPortrait_top() {
        return portrait_top;
    }

    @Override
    public void setPortrait_left(int portrait_left) {
        this.portrait_left = portrait_left;
    }

    @Override
    public void setPortrait_top(int portrait_top) {
        this.portrait_top = portrait_top;
    }

    @Override
    public List<PolyvLivePPTContentEntity> getPrePPTPlaybackData() {
        List<PolyvLivePPTContentEntity> pptData = this.prePptData;
        return (pptData != null) ? pptData : getPPTPlaybackData();
    }

    @Override
    public List<PolyvLivePPTContentEntity> getPPTPlaybackData() {
        return pptData;
    }

    @Override
    public void showView(int viewType) {
        switch (viewType) {
            case 1:
                setViewVisibility(VISIBLE, viewType, this);
                break;
            case 2:
                setViewVisibility(VISIBLE, viewType, isPlayback ? mPlaybackVideoView : mVideoView);
                break;
            case 3:
                setViewVisibility(VISIBLE, viewType, this, isPlayback ? mPlaybackVideoView : mVideoView);
                break;
            case 4:
                setDanmakuVisibility(VISIBLE);
                break;
            case 5:
                setViewVisibility(VISIBLE, viewType, this, isPlayback ? mPlaybackVideoView : mVideoView);
                break;
        }
    }

    @Override
    public void hideView(int viewType) {
        switch (viewType) {
            case 1:
                setViewVisibility(INVISIBLE, viewType, this);
                break;
            case 2:
                setViewVisibility(INVISIBLE, viewType, isPlayback ? mPlaybackVideoView : mVideoView);
                break;
            case 3:
                setViewVisibility(INVISIBLE, viewType, this, isPlayback ? mPlaybackVideoView : mVideoView);
                break;
            case 4:
                setDanmakuVisibility(INVISIBLE);
                break;
            case 5:
                setViewVisibility(INVISIBLE, viewType, this, isPlayback ? mPlaybackVideoView : mVideoView);
                break;
        }
    }

    //4：只设置弹幕，5：同时设置弹幕与view，其余只设置view
    private void setViewVisibility(final int visibility, int viewType, final View... views) {
        if (viewType == 4) {
            setDanmakuVisibility(visibility);
        } else if (viewType == 5) {
            setDanmakuVisibility(visibility);
            setViewVisibility(visibility, views);
        } else {
            setViewVisibility(visibility, views);
        }
    }

    /**
     * Whichever view is in the small window is hidden or shown through its container, so the
     * window frame goes with it. Showing also replays the requested swap, because swapLocation
     * does nothing unless every view and container is visible.
     */
    private void setViewVisibility(final int visibility, final View... views) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (View view : views) {
                    if (view != null) {
                        if (isPPTViewCanMove) {
                            if (view.equals(PolyvLiveSurfaceView.this)) {
                                ((View) getParent()).setVisibility(visibility);
                            } else {
                                view.setVisibility(visibility);
                            }
                        } else {
                            if (view.equals(isPlayback ? mPlaybackVideoView : mVideoView)) {
                                getVideoViewParent().setVisibility(visibility);
                            } else {
                                view.setVisibility(visibility);
                            }
                        }
                    }
                }
            }
        });
        if (visibility == View.VISIBLE) {
            doSwapLocation(waitViewCanMove);
        }
    }

    /**
     * Finds the first child of the danmaku container at the index for the current layout, clears
     * its on-screen comments, then sets visibility; an index of -1 skips it.
     */
    private void setDanmakuVisibility(final int visibility) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isPPTViewCanMove && videoViewDanmakuIndex != -1) {
                    View danmakuView = ((ViewGroup) getVideoViewParent().getChildAt(videoViewDanmakuIndex)).getChildAt(0);
                    if (danmakuView != null) {
                        if (danmakuView instanceof DanmakuSurfaceView) {
                            ((DanmakuSurfaceView) danmakuView).clearDanmakusOnScreen();
                        } else if (danmakuView instanceof DanmakuTextureView) {
                            ((DanmakuTextureView) danmakuView).clearDanmakusOnScreen();
                        } else if (danmakuView instanceof DanmakuView) {
                            ((DanmakuView) danmakuView).clearDanmakusOnScreen();
                        }
                        danmakuView.setVisibility(visibility);
                    }
                } else if (!isPPTViewCanMove && pptViewDanmakuIndex != -1) {
                    View danmakuView = ((ViewGroup) ((ViewGroup) getParent()).getChildAt(pptViewDanmakuIndex)).getChildAt(0);
                    if (danmakuView != null) {
                        if (danmakuView instanceof DanmakuSurfaceView) {
                            ((DanmakuSurfaceView) danmakuView).clearDanmakusOnScreen();
                        } else if (danmakuView instanceof DanmakuTextureView) {
                            ((DanmakuTextureView) danmakuView).clearDanmakusOnScreen();
                        } else if (danmakuView instanceof DanmakuView) {
                            ((DanmakuView) danmakuView).clearDanmakusOnScreen();
                        }
                        danmakuView.setVisibility(visibility);
                    }
                }
            }
        });
    }

    /**
     * Restores visibilities saved by the overload below: index 0 is this view's side, index 1 the
     * video's side, each applied to the same view or container that was saved.
     */
    private void setAllViewVisibility(final int[] visibility) {
        View[] views = new View[]{this, isPlayback ? mPlaybackVideoView : mVideoView};
        for (int j = 0; j < views.length; j++) {
            View view = views[j];
            if (view != null) {
                if (isPPTViewCanMove) {
                    if (view.equals(this)) {
                        ((View) getParent()).setVisibility(visibility[0]);
                    } else {
                        view.setVisibility(visibility[1]);
                    }
                } else {
                    if (view.equals(isPlayback ? mPlaybackVideoView : mVideoView)) {
                        getVideoViewParent().setVisibility(visibility[1]);
                    } else {
                        view.setVisibility(visibility[0]);
                    }
                }
            }
        }
    }

    /**
     * Saves each current visibility into the array before forcing it, so the pair can be restored
     * after a swap.
     */
    private void setAllViewVisibility(int[] visibility, final int setVisible) {
        View[] views = new View[]{this, isPlayback ? mPlaybackVideoView : mVideoView};
        for (int j = 0; j < views.length; j++) {
            View view = views[j];
            if (view != null) {
                if (isPPTViewCanMove) {
                    if (view.equals(this)) {
                        visibility[0] = ((View) getParent()).getVisibility();
                        ((View) getParent()).setVisibility(setVisible);
                    } else {
                        visibility[1] = view.getVisibility();
                        view.setVisibility(setVisible);
                    }
                } else {
                    if (view.equals(isPlayback ? mPlaybackVideoView : mVideoView)) {
                        visibility[1] = getVideoViewParent().getVisibility();
                        getVideoViewParent().setVisibility(setVisible);
                    } else {
                        visibility[0] = view.getVisibility();
                        view.setVisibility(setVisible);
                    }
                }
            }
        }
    }


    private int getVideoViewVisibility() {
        return isPlayback ? mPlaybackVideoView.getVisibility() : mVideoView.getVisibility();
    }

    /**
     * Playback players take an int (1 fill, 0 fit) and live players an enum; the player's boolean
     * result is passed back.
     */
    private boolean setVideoViewAspectRatio(boolean isFillParent) {
        if (isPlayback) {
            int aspectRatio = isFillParent ? 1 : 0;
            return mPlaybackVideoView.setAspectRatio(aspectRatio);
        } else {
            PolyvLivePlayerScreenSize aspectRatio = isFillParent ? PolyvLivePlayerScreenSize.AR_ASPECT_FILL_PARENT : PolyvLivePlayerScreenSize.AR_ASPECT_FIT_PARENT;
            return mVideoView.setAspectRatio(aspectRatio);
        }
    }

    private IRenderView getVideoViewRenderView() {
        return isPlayback ? mPlaybackVideoView.getRenderView() : mVideoView.getRenderView();
    }

    private boolean isNeedGestureDetector() {
        return isPlayback ? mPlaybackVideoView.getNeedGestureDetector() : mVideoView.getNeedGestureDetector();
    }

    private ViewGroup getVideoViewParent() {
        return (ViewGroup) (isPlayback ? mPlaybackVideoView.getParent() : mVideoView.getParent());
    }

    /**
     * When isReSetSurface is set, the playback player is told the slide view is inactive via
     * setPPTStatus(false). The schedule is stopped, session state cleared, and this view returned
     * to its default place before the next data set starts.
     */
    private synchronized void resetPPTData(boolean isReSetSurface) {
        if (isReSetSurface) {
            mPlaybackVideoView.setPPTStatus(false);
        }
        if (playbackSchedule != null) {
            playbackSchedule.shutdownNow();
            playbackSchedule = null;
        }
        prepareForNext();
        if (isPPTViewCanMove) {
            swapLocation(false, true, true);
        }
        playbackLastParent = null;
    }

    /**
     * Leaves the view paused and blank, with strokes, alone mode and the measurement flag cleared;
     * hosts are told swapping is unavailable until videoViewMeasureFinish runs again. The saved
     * small-window size is written back to whichever container is currently the small one.
     */
    private void prepareForNext() {
        isAlone = false;
        isVideoViewMeasureFinish = false;
        callOnCanSwap(false);
        hasChangeLocationMessage = false;
        pptContent.shutdown();
        isGetContentSuccess = false;
        drawEntities.clear();
        clearCanvas(true);
        if (moveParentViewWidth > 0 && moveParentViewHeight > 0) {
            if (isPPTViewCanMove) {
                ViewGroup.LayoutParams viewLayoutParams = ((ViewGroup) getParent()).getLayoutParams();
                viewLayoutParams.width = moveParentViewWidth;
                viewLayoutParams.height = moveParentViewHeight;
                ((ViewGroup) getParent()).setLayoutParams(viewLayoutParams);
            } else {
                ViewGroup.LayoutParams viewLayoutParams = getVideoViewParent().getLayoutParams();
                viewLayoutParams.width = moveParentViewWidth;
                viewLayoutParams.height = moveParentViewHeight;
                getVideoViewParent().setLayoutParams(viewLayoutParams);
            }
        }
    }

    /**
     * Integer.MAX_VALUE is passed as the request count. Any earlier fetch is cancelled and the
     * success flag cleared first, so stroke changes do not trigger redraws until this merge
     * completes.
     */
    private void getPPTContent(String sessionId, String channelId) {
        pptContent.shutdown();
        isGetContentSuccess = false;
        pptContent.getPPTContent(sessionId, channelId, Integer.MAX_VALUE, new PolyvLivePPTContentListener() {
            @Override
            public void success(List<PolyvLivePPTContentEntity> pptData) {
                synchronized (PolyvLiveSurfaceView.this) {
                    // Strokes received over the socket before the history arrived are set aside,
                    // the history is replayed from scratch, and the saved strokes are re-added at
                    // the end so they sit after the history.
                    List<PolyvLiveOnSliceDraw> oldOnSliceDraws = new ArrayList<>();
                    for (int i = 0; i < drawEntities.size(); i++) {
                        oldOnSliceDraws.addAll(drawEntities.get(i).onSliceDraws);
                    }
                    clearAllOnSliceDrawData();
                    long autoId = 0;
                    for (int i = 0; i < pptData.size(); i++) {
                        PolyvLiveOnSliceParent onSliceParent = pptData.get(i).onSliceParent;
                        if (onSliceParent instanceof PolyvLiveOnSliceControl) {
                            PolyvLiveOnSliceControl onSliceControl = (PolyvLiveOnSliceControl) onSliceParent;
                            if ("delete".equals(onSliceControl.data.type)) {
                                deleteOnSliceDraw(onSliceControl.data.ID, onSliceControl.data.autoId, onSliceControl.data.pageId);
                            } else if ("alldelete".equals(onSliceControl.data.type)) {
                                clearOnSliceDraw(onSliceControl.data.autoId, onSliceControl.data.pageId);
                            } else if ("switchpage".equals(onSliceControl.data.type)) {
                                autoId = onSliceControl.data.autoId;
                            }
                        } else if (onSliceParent instanceof PolyvLiveOnSliceDraw) {
                            PolyvLiveOnSliceDraw onSliceDraw = (PolyvLiveOnSliceDraw) onSliceParent;
                            addOnSliceDraw(onSliceDraw);
                        } else if (onSliceParent instanceof PolyvLiveOnSliceOpen) {
                            PolyvLiveOnSliceOpen onSliceOpen = (PolyvLiveOnSliceOpen) onSliceParent;
                            // autoId tracks the deck seen so far in the history; opening a
                            // different non-zero deck wipes the strokes gathered before it, as the
                            // live handler does.
                            if (onSliceOpen.data.autoId != 0 && onSliceOpen.data.autoId != autoId) {
                                clearAllOnSliceDraw();
                                autoId = onSliceOpen.data.autoId;
                            }
                        } else if (onSliceParent instanceof PolyvLiveOnSliceStart) {
                            PolyvLiveOnSliceStart onSliceStart = (PolyvLiveOnSliceStart) onSliceParent;
                            autoId = onSliceStart.data.autoId;
                        }
                    }

                    for (int i = 0; i < oldOnSliceDraws.size(); i++) {
                        addOnSliceDraw(oldOnSliceDraws.get(i));
                    }
                    isGetContentSuccess = true;
                    if (!isDoPause && isGetContentSuccess) {
                        selectDrawPage();
                    }
                }
            }

            @Override
            public void fail(String error, int failType) {
                callonError(String.format("获取ppt内容失败(%s)", error), failType);
            }

            @Override
            public void reconnect(long nextTime) {
                // Reports a network error with the first fail code only when the reconnect
                // callback passes 10.
                if (nextTime == 10) {
                    callonError(String.format("获取ppt内容失败(%s)", "网络异常"), PolyvLivePPTContent.failCodes[0]);
                }
            }
        });
    }

    /**
     * Finds the entry for the stroke's deck and page. A text stroke whose ID equals a position in
     * that page's list replaces the data at that position; anything else is appended, or a new
     * entry is created. Each change repaints only when resumed and history is merged.
     */
    private synchronized void addOnSliceDraw(PolyvLiveOnSliceDraw onSliceDraw) {
        for (int i = 0; i < drawEntities.size(); i++) {
            PolyvLivePPTDrawEntity drawEntity = drawEntities.get(i);
            long autoId = onSliceDraw.data.autoId;
            int pageId = onSliceDraw.data.pageId;
            if (autoId == drawEntity.autoId && pageId == drawEntity.pageId) {
                if ("text".equals(onSliceDraw.data.type)) {
                    for (int j = 0; j < drawEntity.onSliceDraws.size(); j++) {
                        PolyvLiveOnSliceDraw sliceDraw = drawEntity.onSliceDraws.get(j);
                        if (onSliceDraw.data.ID == j) {
                            sliceDraw.data = onSliceDraw.data;
                            if (!isDoPause && isGetContentSuccess) {
                                selectDrawPage();
                            }
                            return;
                        }
                    }
                }
                drawEntity.add(onSliceDraw);
                if (!isDoPause && isGetContentSuccess) {
                    selectDrawPage();
                }
                return;
            }
        }
        PolyvLivePPTDrawEntity drawEntity = new PolyvLivePPTDrawEntity();
        drawEntity.autoId = onSliceDraw.data.autoId;
        drawEntity.pageId = onSliceDraw.data.pageId;
        drawEntity.add(onSliceDraw);
        drawEntities.add(drawEntity);
        if (!isDoPause && isGetContentSuccess) {
            selectDrawPage();
        }
    }

    /**
     * The id is used as a position in the page's stroke list; an id past the end, or an unknown
     * page, changes nothing.
     */
    private synchronized void deleteOnSliceDraw(int id, long autoId, int pageId) {
        for (int i = 0; i < drawEntities.size(); i++) {
            PolyvLivePPTDrawEntity drawEntity = drawEntities.get(i);
            if (autoId == drawEntity.autoId && pageId == drawEntity.pageId) {
                for (int j = 0; j < drawEntity.onSliceDraws.size(); j++) {
                    if (id == j) {
                        drawEntity.onSliceDraws.remove(drawEntity.onSliceDraws.get(j));
                        if (!isDoPause && isGetContentSuccess) {
                            selectDrawPage();
                        }
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Repaints only when the page actually had strokes.
     */
    private synchronized void clearOnSliceDraw(long autoId, int pageId) {
        for (int i = 0; i < drawEntities.size(); i++) {
            PolyvLivePPTDrawEntity drawEntity = drawEntities.get(i);
            if (autoId == drawEntity.autoId && pageId == drawEntity.pageId) {
                if (drawEntity.onSliceDraws.size() > 0) {
                    drawEntity.onSliceDraws.clear();
                    if (!isDoPause && isGetContentSuccess) {
                        selectDrawPage();
                    }
                }
                return;
            }
        }
    }

    /**
     * Drops the entries themselves without repainting; the only caller already holds the object
     * lock inside getPPTContent.
     */
    private void clearAllOnSliceDrawData() {
        for (int i = 0; i < drawEntities.size(); i++) {
            PolyvLivePPTDrawEntity drawEntity = drawEntities.get(i);
            if (drawEntity.onSliceDraws.size() > 0) {
                drawEntity.onSliceDraws.clear();
            }
        }
        drawEntities.clear();
    }

    /**
     * Keeps the entries and empties their stroke lists, repainting only if something was removed.
     */
    private synchronized void clearAllOnSliceDraw() {
        boolean data = false;
        for (int i = 0; i < drawEntities.size(); i++) {
            PolyvLivePPTDrawEntity drawEntity = drawEntities.get(i);
            if (drawEntity.onSliceDraws.size() > 0) {
                drawEntity.onSliceDraws.clear();
                data = true;
            }
        }
        if (!isDoPause && isGetContentSuccess && data) {
            selectDrawPage();
        }
    }

    private void doSwapLocation(boolean isPPTViewCanMove) {
        doSwapLocation(isPPTViewCanMove, false);
    }

    /**
     * The request is stored first; before measurement completes it is only flagged for
     * videoViewMeasureFinish to replay.
     */
    private void doSwapLocation(boolean isPPTViewCanMove, boolean ingorePause) {
        waitViewCanMove = isPPTViewCanMove;
        if (!isVideoViewMeasureFinish) {
            this.hasChangeLocationMessage = true;
            return;
        }
        swapLocation(isPPTViewCanMove, ingorePause);
    }

    /**
     * Posts the swap to the handler thread, since it rearranges views.
     */
    private void swapLocation(final boolean isPPTViewCanMove, final boolean ingorePause) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                swapLocation(isPPTViewCanMove, ingorePause, false);
            }
        });
    }

    private void swapLocation(boolean isPPTViewCanMove, boolean ingorePause, boolean setAllViewVisible) {
        swapLocation(isPPTViewCanMove, ingorePause, setAllViewVisible, false);
    }

    /**
     * Swaps only when the state differs and this view, its container, the video and the video's
     * container are all visible. With setAllViewVisible, everything is shown first and the saved
     * visibilities are restored after a completed swap.
     */
    private void swapLocation(boolean isPPTViewCanMove, boolean ingorePause, boolean setAllViewVisible, boolean reSetSurface) {
        if (this.isPPTViewCanMove == isPPTViewCanMove) {
            return;
        }
        int[] originVisibility = new int[]{VISIBLE, VISIBLE};
        //交换前临时显示所有view，交换后恢复原可见性
        if (setAllViewVisible) {
            setAllViewVisibility(originVisibility, VISIBLE);
        }
        if (getVisibility() == View.VISIBLE &&
                ((View) getParent()).getVisibility() == View.VISIBLE &&
                getVideoViewVisibility() == View.VISIBLE &&
                getVideoViewParent().getVisibility() == View.VISIBLE) {
            // On a missing or wrong index array the requested state is reset to the current one,
            // so later resume or show calls do not retry it.
            if (videoViewSwapIndex == null) {
                //保持当前位置状态
                waitViewCanMove = this.isPPTViewCanMove;
                callonError(String.format("videoView交换索引不能为空(%s)", "videoViewSwapIndex is " + videoViewSwapIndex),
                        2001);
                return;
            }
            ViewGroup videoViewParent = getVideoViewParent();
            ViewGroup pptParent = (ViewGroup) getParent();
            if (isPPTViewCanMove) {
                int videoViewChildCount = videoViewParent.getChildCount();
                if (videoViewChildCount != videoViewSwapIndex.length) {
                    waitViewCanMove = this.isPPTViewCanMove;
                    callonError(String.format("videoView交换索引设置错误(%s)", "videoView parent getChildCount is " + videoViewChildCount +
                                    ", but swapIndexCount is " + videoViewSwapIndex.length),
                            2002);
                    return;
                }
                if (isDoPause && !ingorePause) {
                    return;
                }
                // Always takes child 0 because each removal shifts the rest down. Targets at or
                // after this view's slot are shifted by one because this view is still in the
                // destination. Example: pptViewIndex 1 and targets {0, 1, 2} insert at 0, 2, 3.
                for (int i = 0; i < videoViewChildCount; i++) {
                    View child = videoViewParent.getChildAt(0);
                    videoViewParent.removeView(child);
                    if (child == (isPlayback ? mPlaybackVideoView : mVideoView)) {
                        IRenderView renderView = getVideoViewRenderView();
                        if (renderView instanceof SurfaceRenderView) {
                            ((SurfaceRenderView) renderView).setZOrderMediaOverlay(false);
                        }
                    }
                    // The video moves to the large container and drops off the media-overlay
                    // layer, while this view goes to index 0 of the small container and is raised
                    // unless reSetSurface is set.
                    pptParent.addView(child, videoViewSwapIndex[i] > pptViewIndex ? videoViewSwapIndex[i] + 1 : videoViewSwapIndex[i]);
                }
                setVideoViewAspectRatio(false);
                pptParent.removeView(this);
                if (!reSetSurface) {
                    setZOrderMediaOverlay(true);
                }
                videoViewParent.addView(this, 0);
                reInvalidatePptDanmaku(pptParent, true);
            } else {
                if (isDoPause && !ingorePause) {
                    return;
                }
                // Children are collected by target index before this view is inserted, since the
                // insert would shift those indices.
                List<View> videoParentChildViews = new ArrayList<>();
                for (int i = 0; i < videoViewSwapIndex.length; i++) {
                    videoParentChildViews.add(videoViewParent.getChildAt(videoViewSwapIndex[i]));
                }
                pptParent.removeView(this);
                setZOrderMediaOverlay(false);
                // This view returns to its default slot in the container that held the video, and
                // the collected children go back to the other container at positions 0..n−1. The
                // video surface is raised as the overlay in the small window and set to fill.
                videoViewParent.addView(this, pptViewIndex);
                for (int i = 0; i < videoParentChildViews.size(); i++) {
                    View child = videoParentChildViews.get(i);
                    videoViewParent.removeView(child);
                    if (child == (isPlayback ? mPlaybackVideoView : mVideoView)) {
                        IRenderView renderView = getVideoViewRenderView();
                        if (renderView instanceof SurfaceRenderView) {
                            ((SurfaceRenderView) renderView).setZOrderMediaOverlay(true);
                        }
                    }
                    pptParent.addView(child, i);
                }
                setVideoViewAspectRatio(true);
                reInvalidateVideoViewDanmaku(videoViewParent, true);
            }
            // The state changes only after a completed swap; every early return leaves it as it
            // was.
            this.isPPTViewCanMove = isPPTViewCanMove;
            if (setAllViewVisible) {
                setAllViewVisibility(originVisibility);
            }
        }
    }

    /**
     * Removes and re-adds the danmaku surface with setZOrderOnTop(true) so it stays above the
     * restacked surfaces. A SurfaceView's z-order flags apply when its window is attached, hence
     * the re-attach.
     */
    private void reInvalidatePptDanmaku(ViewGroup pptParent, boolean isCanMove) {
        int danmakuIndex = isCanMove ? videoViewDanmakuIndex : pptViewDanmakuIndex;
        if (danmakuIndex != -1) {
            ViewGroup danmakuParent = (ViewGroup) pptParent.getChildAt(danmakuIndex);
            View danmakuView = danmakuParent.getChildAt(0);
            if (danmakuView != null) {
                danmakuParent.removeView(danmakuView);
                if (danmakuView instanceof DanmakuSurfaceView) {
                    ((DanmakuSurfaceView) danmakuView).setZOrderOnTop(true);
                }
                danmakuParent.addView(danmakuView, 0);
            }
        }
    }

    private void reInvalidateVideoViewDanmaku(ViewGroup videoParent, boolean isCanMove) {
        int danmakuIndex = isCanMove ? pptViewDanmakuIndex : videoViewDanmakuIndex;
        if (danmakuIndex != -1) {
            ViewGroup danmakuParent = (ViewGroup) videoParent.getChildAt(danmakuIndex);
            View danmakuView = danmakuParent.getChildAt(0);
            if (danmakuView != null) {
                danmakuParent.removeView(danmakuView);
                if (danmakuView instanceof DanmakuSurfaceView) {
                    ((DanmakuSurfaceView) danmakuView).setZOrderOnTop(true);
                }
                danmakuParent.addView(danmakuView, 0);
            }
        }
    }

    /**
     * Re-attaches both surfaces at their own indices so their media-overlay flags take effect,
     * keeping the small window's surface above the large one. It also records the small
     * container's measured size for prepareForNext.
     */
    private void reInvalidate() {
        if (!isPPTViewCanMove) {
            ViewGroup pptParent = (ViewGroup) getParent();
            int pptViewIndex = pptParent.indexOfChild(PolyvLiveSurfaceView.this);
            pptParent.removeView(PolyvLiveSurfaceView.this);
            setZOrderMediaOverlay(false);
            pptParent.addView(PolyvLiveSurfaceView.this, pptViewIndex);

            ViewGroup videoParent = getVideoViewParent();
            moveParentViewWidth = videoParent.getMeasuredWidth();
            moveParentViewHeight = videoParent.getMeasuredHeight();
            int videoViewIndex = videoParent.indexOfChild(isPlayback ? mPlaybackVideoView : mVideoView);
            videoParent.removeView(isPlayback ? mPlaybackVideoView : mVideoView);
            IRenderView renderView = getVideoViewRenderView();
            if (renderView instanceof SurfaceRenderView) {
                ((SurfaceRenderView) renderView).setZOrderMediaOverlay(true);
            }
            videoParent.addView(isPlayback ? mPlaybackVideoView : mVideoView, videoViewIndex);
            reInvalidatePptDanmaku(pptParent, false);
        } else {
            ViewGroup videoParent = getVideoViewParent();
            int videoViewIndex = videoParent.indexOfChild(isPlayback ? mPlaybackVideoView : mVideoView);
            videoParent.removeView(isPlayback ? mPlaybackVideoView : mVideoView);
            IRenderView renderView = getVideoViewRenderView();
            if (renderView instanceof SurfaceRenderView) {
                ((SurfaceRenderView) renderView).setZOrderMediaOverlay(false);
            }
            videoParent.addView(isPlayback ? mPlaybackVideoView : mVideoView, videoViewIndex);

            ViewGroup pptParent = (ViewGroup) getParent();
            moveParentViewWidth = pptParent.getMeasuredWidth();
            moveParentViewHeight = pptParent.getMeasuredHeight();
            int pptViewIndex = pptParent.indexOfChild(PolyvLiveSurfaceView.this);
            pptParent.removeView(PolyvLiveSurfaceView.this);
            setZOrderMediaOverlay(true);
            pptParent.addView(PolyvLiveSurfaceView.this, pptViewIndex);
            reInvalidateVideoViewDanmaku(videoParent, false);
        }
    }

    @Override
    public void videoViewMeasureFinish() {
        isVideoViewMeasureFinish = true;
        if (hasChangeLocationMessage) {
            hasChangeLocationMessage = !hasChangeLocationMessage;
            doSwapLocation(waitViewCanMove);
        }
        callOnCanSwap(true);
    }

    @Override
    public void videoViewPPTLiveLayoutChange() {
        if (isPPTViewCanMove) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.MarginLayoutParams marginLayoutParams;
                    if (getParent().getParent() instanceof RelativeLayout) {
                        marginLayoutParams = (RelativeLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                    } else if (getParent().getParent() instanceof LinearLayout) {
                        marginLayoutParams = (LinearLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                    } else if (getParent().getParent() instanceof FrameLayout) {
                        marginLayoutParams = (FrameLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                    } else {
                        return;
                    }
                    layoutChange_left = marginLayoutParams.leftMargin;
                    layoutChange_top = marginLayoutParams.topMargin;
                    marginLayoutParams.topMargin = 0;
                    marginLayoutParams.leftMargin = ((View) getParent().getParent()).getMeasuredWidth() - marginLayoutParams.width;
                    ((View) getParent()).setLayoutParams(marginLayoutParams);
                }
            });
        }
    }

    @Override
    public void videoViewPPTLiveLayoutResume() {
        if (isPPTViewCanMove && layoutChange_top > -1 && layoutChange_left > -1) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.MarginLayoutParams marginLayoutParams;
                    if (getParent().getParent() instanceof RelativeLayout) {
                        marginLayoutParams = (RelativeLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                    } else if (getParent().getParent() instanceof LinearLayout) {
                        marginLayoutParams = (LinearLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                    } else if (getParent().getParent() instanceof FrameLayout) {
                        marginLayoutParams = (FrameLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                    } else {
                        return;
                    }
                    marginLayoutParams.topMargin = Math.min(layoutChange_top, ((View) getParent().getParent()).getMeasuredHeight() - marginLayoutParams.height);
                    marginLayoutParams.leftMargin = Math.min(layoutChange_left, ((View) getParent().getParent()).getMeasuredWidth() - marginLayoutParams.width);
                    ((View) getParent()).setLayoutParams(marginLayoutParams);
                    layoutChange_left = -1;
                    layoutChange_top = -1;
                }
            });
        }
    }

    /**
     * Posted and rechecked so a destroy between post and run drops the callback.
     */
    private void callonError(final String error, final int failType) {
        if (mListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onError(error, failType);
                    }
                }
            });
        }
    }

    private void callOnCanSwap(final boolean isCanSwap) {
        if (mCanSwapListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCanSwapListener != null) {
                        mCanSwapListener.canSwap(isCanSwap);
                    }
                }
            });
        }
    }

    private void callonCloseCam(final int isCloseCam) {
        if (mCloseCamListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCloseCamListener != null) {
                        mCloseCamListener.isCamClosed(isCloseCam == 1);
                    }
                }
            });
        }
    }

    /**
     * Carries the deck and the clamped image index of one load, so the loaded bitmap is stored and
     * drawn with the strokes of that exact page.
     */
    private class GlideRequestListener implements RequestListener<Bitmap> {
        public long autoId;
        public int pageId;

        public GlideRequestListener(long autoId, int pageId) {
            this.autoId = autoId;
            this.pageId = pageId;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target,
                                   boolean isFirstResource) {
            // Returning true tells Glide the failure is handled, so the target is not notified.
            if (isDoDestroy) {
                return true;
            }
            // Retries only when nothing is queued; a waiting page request replaces the failed one
            // at once.
            if (onWaitSliceControls.size() <= 0) {
                if (++reloadBitmapCount < getPicCount) {
                    target.getRequest().begin();
                } else {
                    reloadBitmapCount = 0;
                    drawPageLock = false;
                    callonError(String.format("ppt图片加载失败(%s)", e == null ? "null" : e.getMessage()),
                            2004);
                }
            } else {
                reloadBitmapCount = 0;
                drawPageLock = false;
                onDrawWaitPageFrame();
            }
            return true;
        }

        @Override
        public boolean onResourceReady(final Bitmap bitmap, Object model, Target<Bitmap> target,
                                       DataSource dataSource, boolean isFirstResource) {
            if (isDoDestroy) {
                return true;
            }
            reloadBitmapCount = 0;
            lastDrawPage.bitmap = bitmap;
            lastDrawPage.autoId = autoId;
            lastDrawPage.pageId = pageId;
            // In live mode only a resumed view paints. In playback, pages are painted even while
            // paused unless watching alone; the bitmap is stored either way for later redraws.
            if (!isDoPause ||
                    (isPlayback && !isAlone)) {
                Canvas canvas = mHolder.lockCanvas();
                if (canvas != null) {
                    // A null source rect draws the whole bitmap scaled to the view's measured
                    // size, so the aspect ratio is not preserved.
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight()), pptPagePaint);

                    drawPaint(canvas, autoId, pageId);
                    mHolder.unlockCanvasAndPost(canvas);
                    if (isPlayback) {
                        surfaceChangedNoDraw = false;
                    }
                }
            }
            // The lock is released before draining, so the next queued page can start its load.
            drawPageLock = false;
            onDrawWaitPageFrame();
            return true;
        }
    }

    /**
     * Takes the lock before any fetch, so requests arriving during the URL lookup are queued. The
     * page index is clamped to the last image: with 5 images, pageId 8 loads image 4. A failed URL
     * fetch releases the lock, drains the queue and reports the error.
     */
    private void getPPTPicturesAndDraw(final long autoId, final int pageId) {
        drawPageLock = true;
        int index = isExistOneJsonEntity(autoId);
        if (index > -1) {
            int img_pos = Math.min(pageId, oneJsonEntities.get(index).images.imageUrls.size() - 1);
            final String url = oneJsonEntities.get(index).images.imageUrls.get(img_pos);
            // Decodes at the view's measured size and caches all variants on disk, so revisiting a
            // page avoids the network.
            requestManager.asBitmap().load(url).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new GlideRequestListener(autoId, img_pos)).into(getMeasuredWidth(), getMeasuredHeight());
        } else {
            mOneJson.getPPTPictures(autoId, getPicUrlDataCount, new PolyvLiveOneJsonListener() {
                @Override
                public void success(PolyvLiveOneJsonEntity oneJsonEntity) {
                    oneJsonEntities.add(oneJsonEntity);
                    int lastIndex = oneJsonEntity.images.imageUrls.size() - 1;
                    int img_pos = Math.min(pageId, lastIndex);
                    String url = oneJsonEntity.images.imageUrls.get(img_pos);
                    requestManager.asBitmap().load(url).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(new GlideRequestListener(autoId, img_pos)).into(getMeasuredWidth(), getMeasuredHeight());
                }

                @Override
                public void fail(String error, int failType) {
                    drawPageLock = false;
                    onDrawWaitPageFrame();
                    callonError(String.format("获取ppt图片数据失败(%s)", error), failType);
                }
            });
        }
    }

    /**
     * Linear search by deck; -1 means the URL list must be fetched.
     */
    private int isExistOneJsonEntity(long autoId) {
        if (oneJsonEntities.size() <= 0) {
            return -1;
        }
        int size = oneJsonEntities.size();
        for (int i = 0; i < size; i++) {
            if (oneJsonEntities.get(i).autoId == autoId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Skipped when the brush is closed and history is merged. Coordinates are scaled from the
     * sender's client size to this view's parent size. Example: x=400 with clientWidth 800 and
     * parent width 1080 lands at 540.
     */
    private void drawPaint(Canvas pptPageCanvas, long autoId, int pageId) {
        if (!isOpenBrush && isGetContentSuccess) {
            return;
        }
        for (int i = 0; i < drawEntities.size(); i++) {
            PolyvLivePPTDrawEntity drawEntity = drawEntities.get(i);
            long autoId_ = drawEntity.autoId;
            int pageId_ = drawEntity.pageId;
            if (autoId == autoId_ && pageId == pageId_) {
                List<PolyvLiveOnSliceDraw> onSliceDraws = drawEntity.onSliceDraws;
                for (int ii = 0; ii < onSliceDraws.size(); ii++) {
                    PolyvLiveOnSliceDraw onSliceDraw = onSliceDraws.get(ii);
                    pptPagePaint.setAntiAlias(true);
                    pptPagePaint.setStyle(Paint.Style.STROKE);
                    // Color.parseColor throws IllegalArgumentException for an unrecognised colour
                    // string, and that stroke is skipped.
                    try {
                        pptPagePaint.setColor(Color.parseColor(onSliceDraw.data.color));
                    } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                        continue;
                    }
                    // Joins consecutive points with round-capped segments; the first point only
                    // starts the path.
                    if ("line".equals(onSliceDraw.data.type)) {
                        pptPagePaint.setDither(true);
                        pptPagePaint.setStrokeJoin(Paint.Join.ROUND);
                        pptPagePaint.setStrokeCap(Paint.Cap.ROUND);
                        pptPagePaint.setStrokeWidth(onSliceDraw.data.size);
                        float lastPointX = -1;
                        float lastPointY = -1;
                        for (int j = 0; j < onSliceDraw.data.points.size(); j++) {
                            PolyvLiveOnSliceDraw.Point point = onSliceDraw.data.points.get(j);
                            float current_x = point.x * ((ViewGroup) getParent()).getWidth() / (onSliceDraw.data.clientWidth + 0f);
                            float current_y = point.y * ((ViewGroup) getParent()).getHeight() / (onSliceDraw.data.clientHeight + 0f);
                            if (lastPointX != -1 && lastPointY != -1) {
                                pptPageCanvas.drawLine(lastPointX, lastPointY, current_x, current_y, pptPagePaint);
                            }
                            lastPointX = current_x;
                            lastPointY = current_y;
                        }
                    } else if ("rect".equals(onSliceDraw.data.type) || "circ".equals(onSliceDraw.data.type)) {
                        pptPagePaint.setStrokeWidth(onSliceDraw.data.size);
                        float start_x = -1;
                        float start_y = -1;
                        float end_x = -1;
                        float end_y = -1;
                        for (int j = 0; j < onSliceDraw.data.points.size(); j++) {
                            PolyvLiveOnSliceDraw.Point point = onSliceDraw.data.points.get(j);
                            if (j == 0) {
                                start_x = point.x * ((ViewGroup) getParent()).getWidth() / (onSliceDraw.data.clientWidth + 0f);
                                start_y = point.y * ((ViewGroup) getParent()).getHeight() / (onSliceDraw.data.clientHeight + 0f);
                            } else if (j == 1) {
                                end_x = point.x * ((ViewGroup) getParent()).getWidth() / (onSliceDraw.data.clientWidth + 0f);
                                end_y = point.y * ((ViewGroup) getParent()).getHeight() / (onSliceDraw.data.clientHeight + 0f);
                            }
                        }
                        if ("rect".equals(onSliceDraw.data.type)) {
                            pptPageCanvas.drawRect(start_x, start_y, end_x, end_y, pptPagePaint);
                        } else if ("circ".equals(onSliceDraw.data.type)) {
                            Rect rect = new Rect((int) start_x, (int) start_y, (int) end_x, (int) end_y);
                            pptPageCanvas.drawOval(new RectF(rect), pptPagePaint);
                        }
                    } else if ("text".equals(onSliceDraw.data.type)) {
                        pptPagePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        pptPagePaint.setFakeBoldText(true);
                        pptPagePaint.setStrokeWidth(0);
                        float clientWidth = onSliceDraw.data.clientWidth + 0f;
                        float width = ((ViewGroup) getParent()).getWidth();
                        float clientHeight = onSliceDraw.data.clientHeight + 0f;
                        float height = ((ViewGroup) getParent()).getHeight();
                        //按发送端与当前显示区域的比例缩放字体
                        width = (clientWidth / width);
                        height = (clientHeight / height);
                        // The smaller sender/display ratio sets the scale, with the factor at
                        // least 0.6. Example: client 800×450 on 1080×608 gives ratios near 0.74, a
                        // factor of 1 + (1.4 − 0.74) = 1.66, so size 20 becomes 33. A ratio of 2
                        // gives 1.4 − 2 = −0.6, clamped to −0.4, for a factor of 0.6.
                        final float base1 = 1.4f;
                        final float base2 = -0.4f;
                        int size = (int) (onSliceDraw.data.size * ((1f + Math.max(Math.max(base2, base1 - width), Math.max(base2, base1 - height)))));
                        pptPagePaint.setTextSize(size);
                        PolyvLiveOnSliceDraw.Point point = onSliceDraw.data.points.get(0);
                        float current_x = point.x * ((ViewGroup) getParent()).getWidth() / (onSliceDraw.data.clientWidth + 0f);
                        float current_y = point.y * ((ViewGroup) getParent()).getHeight() / (onSliceDraw.data.clientHeight + 0f);
                        // The baseline is moved down by the text size, so the text hangs below the
                        // anchor point instead of sitting above it.
                        pptPageCanvas.drawText(onSliceDraw.data.content, current_x, current_y + size, pptPagePaint);
                    }
                }
            }
        }
    }

    /**
     * Resumed views repaint the last loaded page. When paused, playback repaints lastDrawPage
     * (loads continue while paused) and live repaints the pause snapshot, but only with focus,
     * with no skipped redraw pending, and not alone. Without focus the skip is recorded.
     */
    private void selectDrawPage() {
        if (!isDoPause) {
            drawLastPage();
        } else if (((isPlayback ? lastDrawPage.bitmap != null : pauseDrawPage.bitmap != null) && lastFocus && !surfaceChangedNoDraw) && !isAlone) {
            Canvas canvas = mHolder.lockCanvas();
            if (canvas != null) {
                canvas.drawBitmap(isPlayback ? lastDrawPage.bitmap : pauseDrawPage.bitmap, null, new Rect(0, 0,
                        getMeasuredWidth(), getMeasuredHeight()), pptPagePaint);
                drawPaint(canvas, isPlayback ? lastDrawPage.autoId : pauseDrawPage.autoId, isPlayback ? lastDrawPage.pageId : pauseDrawPage.pageId);
                mHolder.unlockCanvasAndPost(canvas);
            }
        } else if (!lastFocus) {
            surfaceChangedNoDraw = true;
        }
    }

    /**
     * Holds the lock during the paint so page events arriving meanwhile are queued, then releases
     * it and starts the next queued request.
     */
    private void drawLastPage() {
        if (drawPageLock || lastDrawPage.bitmap == null) {
            return;
        }
        if (isDoPause || isAlone) {
            return;
        }
        drawPageLock = true;
        Canvas canvas = mHolder.lockCanvas();
        if (canvas != null) {
            canvas.drawBitmap(lastDrawPage.bitmap, null,
                    new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight()), pptPagePaint);
            drawPaint(canvas, lastDrawPage.autoId, lastDrawPage.pageId);
            mHolder.unlockCanvasAndPost(canvas);
            surfaceChangedNoDraw = false;
        }
        drawPageLock = false;
        onDrawWaitPageFrame();
    }
}

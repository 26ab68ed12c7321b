/*
 * Draws live or recorded slide pages and their pen strokes onto a transparent TextureView, and can
 * trade places between this view and the video player's container. In live mode, slide events
 * arrive through the chat manager's data listener; in playback, a scheduled task compares the
 * player position with a filtered event list once per period. Both paths end in onDrawFirstFrame
 * or onDrawSwitchPageFrame, which fetch a document's page image URLs, load the page with Glide and
 * paint it with the strokes kept in drawEntities. drawPageLock lets only one load or redraw run at
 * a time, and onWaitSliceControls holds events that arrive meanwhile. Swaps wait for
 * videoViewMeasureFinish, and listener callbacks are posted through handler and re-checked for
 * null. Most methods use the chat manager or player stored by initParams, so initParams must run
 * before them.
 */
package com.easefun.polyvsdk.live.chat;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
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
 * 集成TextureView，用于直播PPT绘制，包括涂鸦数据，以及与聊天室等相关联的逻辑
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class PolyvLiveTextureView extends TextureView implements IPolyvLivePPTView, IPolyvLiveInnerPPTView, TextureView.SurfaceTextureListener {

    // <editor-fold defaultstate="collapsed" desc="变量">
    private long currentAutoId;
    /**
     * Set once, by the first onSurfaceTextureAvailable. Until then setFirstLive leaves the login
     * to that callback, setNextLive calls pptLogin instead of a reset and login, and each playback
     * tick does nothing.
     */
    private boolean isFirstCreated;
    /**
     * Records that a start method ran, so onSurfaceTextureAvailable can reset the chat manager and
     * log in once the surface exists.
     */
    private boolean isDoStart;
    /**
     * True from init until resume(). While it is set, live pages are not drawn, although playback
     * Glide results still are. clearCanvas(true) and destroy set it again.
     */
    private boolean isDoPause;
    private boolean isDoDestroy;
    private PolyvLivePPTLoadErrorListener mListener;
    private PolyvLivePPTCanSwapListener mCanSwapListener;
    private PolyvLiveCloseCamListener mCloseCamListener;
    private PolyvLiveAloneListener aloneListener;
    private PolyvChatManager mChatManager;
    private PolyvVideoView mPlaybackVideoView;
    private PolyvLiveVideoView mVideoView;
    private PolyvLiveOneJson mOneJson;
    private PolyvLivePPTContent livePPTContent;
    private PolyvLivePPTContent pptContent;
    private RequestManager requestManager;
    private List<PolyvLiveOneJsonEntity> oneJsonEntities;
    private List<PolyvLivePPTContentEntity> pptData;
    private List<PolyvLivePPTContentEntity> prePptData;
    /**
     * Slide events that arrived while drawPageLock was held. onDrawWaitPageFrame takes the oldest
     * one each time a load or draw finishes, and clearWaitPageFrame drops them all.
     */
    private List<PolyvLiveOnSliceParent> onWaitSliceControls;
    /**
     * Held from getPPTPicturesAndDraw until a Glide or URL-fetch callback ends it, and briefly
     * inside drawLastPage, so a second load is queued rather than started.
     */
    private boolean drawPageLock;
    private Paint pptPagePaint;
    /**
     * Snapshot of lastDrawPage taken by pause(). In live mode selectDrawPage draws this snapshot
     * while paused, so pages that load after pausing stay off screen.
     */
    private PolyvLivePPTDrawEntity pauseDrawPage;
    /**
     * Latest loaded page bitmap with its document and page ids, written by every Glide success and
     * read by drawLastPage and selectDrawPage.
     */
    private PolyvLivePPTDrawEntity lastDrawPage;
    private boolean isOpenBrush;
    /**
     * Single-thread executor for the playback tick. Each new playback data set gets a new one, and
     * resetPPTData and destroy shut it down.
     */
    private ScheduledExecutorService playbackSchedule;
    /**
     * Event the playback tick last acted on. Ticks compare it by reference, so a page is requested
     * again only when a different event becomes the latest one at or before the player position.
     */
    private PolyvLiveOnSliceParent playbackLastParent;
    private boolean isPlayback;
    /**
     * Consecutive Glide failures for the current page, compared with getPicCount. It is reset on
     * success, on giving up, or when a queued event takes over.
     */
    private int reloadBitmapCount;
    private boolean isAlone;
    private int playbackPPTRate = 1000;
    private List<PolyvLivePPTDrawEntity> drawEntities;
    /**
     * Becomes true once live content history has been replayed into drawEntities. Until then,
     * stroke changes do not trigger redraws.
     */
    private boolean isGetContentSuccess;
    /**
     * Retry counts passed to the URL fetch, to Glide reloads and to the playback content fetch.
     * setReconnectCount replaces them and maps negative values back to these defaults.
     */
    private int getPicUrlDataCount = 10;
    private int getPicCount = 12;
    private int getPPTPlaybackDataCount = 3;

    /**
     * True while this view sits in the container that held the video and the video children sit in
     * this view's former container. Drag, rotation, visibility and danmaku code use it to choose
     * which parent to act on.
     */
    private boolean isPPTViewCanMove;
    /**
     * Margins of this view's container saved by videoViewPPTLiveLayoutChange, -1 when nothing is
     * saved. videoViewPPTLiveLayoutResume and portrait rotation read them.
     */
    private int layoutChange_left = -1, layoutChange_top = -1;
    /**
     * Margins saved when rotating to landscape. Portrait placement uses them when no layout-change
     * margins are saved.
     */
    private int portrait_left = 0, portrait_top = 0;
    /**
     * Touch position at ACTION_DOWN, in this view's own coordinates, used as the drag anchor.
     */
    private float lastX, lastY;
    /**
     * Child indexes in this view's original container at which the video container's children are
     * placed on a forward swap. A forward swap needs its length to equal that container's child
     * count.
     */
    private int[] videoViewSwapIndex;
    /**
     * Swap state last requested. resume, showView and videoViewMeasureFinish reapply it when an
     * earlier request could not run.
     */
    private boolean waitViewCanMove;
    /**
     * Set when a swap was requested before the video area was measured, so that
     * videoViewMeasureFinish replays it.
     */
    private boolean hasChangeLocationMessage;
    /**
     * Gate for all swaps: set by videoViewMeasureFinish and cleared by prepareForNext.
     */
    private boolean isVideoViewMeasureFinish;
    /**
     * Makes the one-shot global layout listener in onSurfaceTextureAvailable register only once.
     */
    private boolean isReInvalided;
    /**
     * Index this view returns to in its original container on a back swap. A forward swap also
     * uses it as the threshold for shifting target indexes.
     */
    private int pptViewIndex;
    /**
     * Container size captured by reInvalidate. prepareForNext writes it back before the next room.
     */
    private int moveParentViewWidth, moveParentViewHeight;
    /**
     * Indexes of the danmaku containers in this view's original container and in the video
     * container, -1 when absent. The first child of each container is the danmaku view.
     */
    private int pptViewDanmakuIndex, videoViewDanmakuIndex;
    /**
     * Created in the constructor, so posted runnables run on the looper of the thread that built
     * the view. Listener callbacks and most layout changes go through it.
     */
    private Handler handler;
    // </editor-fold>

    public PolyvLiveTextureView(Context context) {
        this(context, null);
    }

    public PolyvLiveTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvLiveTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler();
        init();
    }

    // <editor-fold defaultstate="collapsed" desc="draw on canvas">

    /** 清除屏幕 */
    @Override
    public void clearCanvas(boolean isDoPause) {
        // Pausing also drops both cached bitmaps, the queue of pending frames and the image
        // requests, so nothing shows after resume until a new page loads.
        if (isDoPause) {
            this.isDoPause = true;
            lastDrawPage.bitmap = null;
            pauseDrawPage.bitmap = null;
            clearWaitPageFrame();
        }
        // lockCanvas returns null when no surface is available, and then nothing is cleared. CLEAR
        // mode leaves a fully transparent frame because the view is not opaque.
        Canvas canvas = lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            unlockCanvasAndPost(canvas);
        }
    }

    /** 绘制上一个ppt页面 */
    private void drawLastPage() {
        // Skips the draw while another draw or load holds drawPageLock, before any page has
        // loaded, while paused and in alone mode.
        if (!drawPageLock && lastDrawPage.bitmap != null && !isDoPause && !isAlone) {
            // Taking the lock makes onDrawSwitchPageFrame queue events that arrive during this
            // draw instead of starting a load.
            drawPageLock = true;
            Canvas canvas = lockCanvas();
            if (canvas != null) {
                // The bitmap is stretched to the view's measured size without keeping its aspect
                // ratio, and strokes for the same document and page are drawn over it.
                Rect rect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
                canvas.drawBitmap(lastDrawPage.bitmap, null, rect, pptPagePaint);
                drawPaint(canvas, lastDrawPage.autoId, lastDrawPage.pageId);
                unlockCanvasAndPost(canvas);
            }
            drawPageLock = false;
            // Releasing the lock before the queue pull lets an event queued during the draw start
            // its load.
            onDrawWaitPageFrame();
        }
    }

    /** 选择绘制PPT页面 */
    private void selectDrawPage() {
        // When not paused, this is drawLastPage. When paused, playback draws the latest loaded
        // page and live mode draws the snapshot from pause(); this paused path never touches
        // drawPageLock or the queue.
        if (!isDoPause) {
            drawLastPage();
        } else {
            if (isPlayback ? lastDrawPage.bitmap != null : pauseDrawPage.bitmap != null) {
                if (!isAlone) {
                    Canvas canvas = lockCanvas();
                    if (canvas != null) {
                        Rect rect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
                        canvas.drawBitmap(isPlayback ? lastDrawPage.bitmap : pauseDrawPage.bitmap, null, rect, pptPagePaint);
                        drawPaint(canvas, isPlayback ? lastDrawPage.autoId : pauseDrawPage.autoId, isPlayback ? lastDrawPage.pageId : pauseDrawPage.pageId);
                        unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }

    /**
     * 获取对应页面的涂鸦数据，并绘制
     *
     * @param canvas  画布
     * @param autoId  当前页面pptID
     * @param pageId  当前页索引
     */
    private void drawPaint(Canvas canvas, long autoId, int pageId) {
        // Strokes are drawn while the brush is open, or while live content history has not yet
        // loaded. Once history has loaded and the brush is closed, the page shows without strokes.
        if (!isOpenBrush && isGetContentSuccess) {
            return;
        }
        // Every entity is scanned for the same document and page; addOnSliceDraw keeps one entity
        // per pair.
        for (int i = 0, size = drawEntities.size(); i < size; i++) {
            PolyvLivePPTDrawEntity entity = drawEntities.get(i);
            long drawAutoId = entity.autoId;
            int drawPageId = entity.pageId;
            if (autoId == drawAutoId && pageId == drawPageId) {
                List<PolyvLiveOnSliceDraw> onSliceDraws = entity.onSliceDraws;
                for (int j = 0; j < onSliceDraws.size(); j++) {
                    PolyvLiveOnSliceDraw onSliceDraw = onSliceDraws.get(j);
                    // One Paint serves the page bitmap and every stroke, so each stroke type sets
                    // the style fields it relies on.
                    pptPagePaint.setAntiAlias(true);
                    pptPagePaint.setStyle(Paint.Style.STROKE);
                    // Color.parseColor throws on a color string it cannot parse, and that stroke
                    // is skipped.
                    try {
                        pptPagePaint.setColor(Color.parseColor(onSliceDraw.data.color));
                    } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                        continue;
                    }
                    // A line joins consecutive points. Points are in the sender's client size and
                    // are scaled to this view's parent size.
                    if ("line".equals(onSliceDraw.data.type)) {
                        pptPagePaint.setDither(true);
                        pptPagePaint.setStrokeJoin(Paint.Join.ROUND);
                        pptPagePaint.setStrokeCap(Paint.Cap.ROUND);
                        pptPagePaint.setStrokeWidth(onSliceDraw.data.size);
                        // -1 marks that there is no previous point, so the first point only
                        // becomes the start of the next segment.
                        float lastX = -1;
                        float lastY = -1;
                        for (int k = 0; k < onSliceDraw.data.points.size(); k++) {
                            PolyvLiveOnSliceDraw.Point point = onSliceDraw.data.points.get(k);
                            // Example: point.x 500 with clientWidth 1000 on a parent 720 pixels
                            // wide gives x = 500 * 720 / 1000 = 360. Adding 0.0f makes the
                            // division floating point.
                            float x = (point.x * ((ViewGroup) getParent()).getWidth()) / (onSliceDraw.data.clientWidth + 0.0f);
                            float y = (point.y * ((ViewGroup) getParent()).getHeight()) / (onSliceDraw.data.clientHeight + 0.0f);
                            if (lastX != -1 && lastY != -1) {
                                canvas.drawLine(lastX, lastY, x, y, pptPagePaint);
                            }
                            lastX = x;
                            lastY = y;
                        }
                    } else if ("rect".equals(onSliceDraw.data.type) || "circ".equals(onSliceDraw.data.type)) {
                        pptPagePaint.setStrokeWidth(onSliceDraw.data.size);
                        float left = -1;
                        float top = -1;
                        float right = -1;
                        float bottom = -1;
                        for (int k = 0; k < onSliceDraw.data.points.size(); k++) {
                            PolyvLiveOnSliceDraw.Point point = onSliceDraw.data.points.get(k);
                            if (k == 0) {
                                left = (point.x * ((ViewGroup) getParent()).getWidth()) / (onSliceDraw.data.clientWidth + 0.0f);
                                top = (point.y * ((ViewGroup) getParent()).getHeight()) / (onSliceDraw.data.clientHeight + 0.0f);
                            } else if (k == 1) {
                                right = (point.x * ((ViewGroup) getParent()).getWidth()) / (onSliceDraw.data.clientWidth + 0.0f);
                                bottom = (point.y * ((ViewGroup) getParent()).getHeight()) / (onSliceDraw.data.clientHeight + 0.0f);
                            }
                        }
                        if ("rect".equals(onSliceDraw.data.type)) {
                            canvas.drawRect(left, top, right, bottom, pptPagePaint);
                        } else if ("circ".equals(onSliceDraw.data.type)) {
                            // The oval bounds are truncated to whole pixels through Rect before
                            // drawing.
                            Rect rect = new Rect((int) left, (int) top, (int) right, (int) bottom);
                            canvas.drawOval(new RectF(rect), pptPagePaint);
                        }
                    } else if ("text".equals(onSliceDraw.data.type)) {
                        // Text treats its first point as the top-left corner, so the baseline is
                        // moved down by the text size.
                        pptPagePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        pptPagePaint.setFakeBoldText(true);
                        pptPagePaint.setStrokeWidth(0);
                        float scaleX = (onSliceDraw.data.clientWidth + 0.0f) / ((ViewGroup) getParent()).getWidth();
                        float scaleY = (onSliceDraw.data.clientHeight + 0.0f) / ((ViewGroup) getParent()).getHeight();
                        // The factor is 1 plus the larger of two terms, each 1.4 minus
                        // client/parent and each clamped at -0.4, so it is never below 0.6.
                        // Example: client 1000x600 on a 500x400 parent gives ratios 2 and 1.5,
                        // terms -0.4 (clamped from -0.6) and -0.1, and factor 0.9. A size of 20
                        // then gives about 18; the int cast truncates, so float rounding can yield
                        // 17.
                        int scale = (int) ((1 + Math.max(Math.max(-0.4f, 1.4f - scaleX), Math.max(-0.4f, 1.4f - scaleY))) * onSliceDraw.data.size);
                        pptPagePaint.setTextSize(scale);
                        PolyvLiveOnSliceDraw.Point point = onSliceDraw.data.points.get(0);
                        float textX = (point.x * ((ViewGroup) getParent()).getWidth()) / (onSliceDraw.data.clientWidth + 0.0f);
                        float textY = (point.y * ((ViewGroup) getParent()).getHeight() / (onSliceDraw.data.clientHeight + 0.0f));
                        canvas.drawText(onSliceDraw.data.content, textX, textY + scale, pptPagePaint);
                    }
                }
            }
        }
    }

    /** 停止图片请求并清空等待绘制的帧 */
    private synchronized void clearWaitPageFrame() {
        // Stops the URL fetch and the Glide requests of this view's RequestManager, empties the
        // queue and frees drawPageLock.
        mOneJson.shutdown();
        requestManager.onDestroy();
        // removeAll given the list itself removes every element.
        onWaitSliceControls.removeAll(onWaitSliceControls);
        drawPageLock = false;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="draw frame">

    /**
     * PPT首帧绘制，主要用于设置当前需要查询的PPT文档、页面
     *
     * @param autoId  当前需要查询的PPT文档
     * @param pageId  当前需要查询的页号
     */
    private void onDrawFirstFrame(final PolyvLiveOnSliceParent onSliceParent, final long autoId, final int pageId) {
        // currentAutoId is written at once, before the posted work runs, so onSliceOpen checks see
        // the new document immediately.
        currentAutoId = autoId;
        // The posted work first cancels queued and in-flight loads, so a first frame replaces
        // anything still pending rather than waiting behind it. It then loads directly, unless
        // another load took the lock in between, in which case the event is queued.
        handler.post(new Runnable() {
            @Override
            public void run() {
                clearWaitPageFrame();
                synchronized (PolyvLiveTextureView.this) {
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
     * PPT页面切换帧，主要用于设置当前需要查询的PPT文档、页面
     *
     * @param autoId  当前需要查询的PPT文档
     * @param pageId  当前需要查询的页号
     */
    private synchronized void onDrawSwitchPageFrame(PolyvLiveOnSliceParent onSliceParent, long autoId, int pageId) {
        // Synchronized with the other users of the queue. A busy lock queues the event rather than
        // starting a second load.
        currentAutoId = autoId;
        if (drawPageLock) {
            onWaitSliceControls.add(onSliceParent);
        } else {
            getPPTPicturesAndDraw(autoId, pageId);
        }
    }

    /**
     * PPT页面帧补间，向前收集与当前时间相差1秒以内的页面帧，并依次绘制
     *
     * @param nowIndex  当前pptData的索引
     * @param haveGetMilli  PPTView已经获取到的数据所在毫秒数
     * @param pptData  ppt数据列表
     * @param onSliceParents  满足1秒以内帧补间中的switchpage、onSliceStart、onSliceOpen控制事件
     */
    private void onDrawTweenFrame(int nowIndex, long haveGetMilli, List<PolyvLivePPTContentEntity> pptData, LinkedList<PolyvLiveOnSliceParent> onSliceParents) {
        // Walks backwards from the entry before nowIndex and prepends each entry less than 1000 ms
        // older than haveGetMilli, then issues the collected list oldest first. Example: at
        // haveGetMilli 42500, earlier entries at 41800 and 41200 collect only the 41800 one, since
        // 42500 - 41200 = 1300.
        int nextIndex = nowIndex - 1;
        if (nextIndex < 0) {
            onDrawTweenFrameData(onSliceParents);
            return;
        }
        PolyvLiveOnSliceParent onSliceParent = pptData.get(nextIndex).onSliceParent;
        // Open and start entries are added, and the walk continues, only when their timestamp is
        // positive.
        if (onSliceParent instanceof PolyvLiveOnSliceOpen) {
            PolyvLiveOnSliceOpen sliceOpen = (PolyvLiveOnSliceOpen) onSliceParent;
            long timeStamp = sliceOpen.data.timeStamp;
            if (haveGetMilli - timeStamp >= 1000) {
                onDrawTweenFrameData(onSliceParents);
                return;
            }
            if (timeStamp > 0) {
                onSliceParents.addFirst(onSliceParent);
                onDrawTweenFrame(nextIndex, haveGetMilli, pptData, onSliceParents);
            }
        } else if (onSliceParent instanceof PolyvLiveOnSliceControl) {
            PolyvLiveOnSliceControl sliceControl = (PolyvLiveOnSliceControl) onSliceParent;
            long timeStamp = sliceControl.data.timeStamp;
            if (haveGetMilli - timeStamp >= 1000) {
                onDrawTweenFrameData(onSliceParents);
                return;
            }
            onSliceParents.addFirst(onSliceParent);
            onDrawTweenFrame(nextIndex, haveGetMilli, pptData, onSliceParents);
        } else if (onSliceParent instanceof PolyvLiveOnSliceStart) {
            PolyvLiveOnSliceStart sliceStart = (PolyvLiveOnSliceStart) onSliceParent;
            long timeStamp = sliceStart.timeStamp;
            if (haveGetMilli - timeStamp >= 1000) {
                onDrawTweenFrameData(onSliceParents);
                return;
            }
            if (timeStamp > 0) {
                onSliceParents.addFirst(onSliceParent);
                onDrawTweenFrame(nextIndex, haveGetMilli, pptData, onSliceParents);
            }
        }
    }

    /**
     * 补间帧请求实现
     *
     * @param onSliceParents  PPT文档、页面控制帧
     */
    private void onDrawTweenFrameData(List<PolyvLiveOnSliceParent> onSliceParents) {
        // Issues each collected entry as a page switch. Control entries other than switchpage, and
        // start entries with autoId -1, are skipped. Each call either loads or queues, so the list
        // order becomes the load order.
        for (int i = 0, size = onSliceParents.size(); i < size; i++) {
            PolyvLiveOnSliceParent onSliceParent = onSliceParents.get(i);
            if (onSliceParent instanceof PolyvLiveOnSliceOpen) {
                PolyvLiveOnSliceOpen sliceOpen = (PolyvLiveOnSliceOpen) onSliceParent;
                onDrawSwitchPageFrame(sliceOpen, sliceOpen.data.autoId, sliceOpen.data.pageId);
            } else if (onSliceParent instanceof PolyvLiveOnSliceControl) {
                PolyvLiveOnSliceControl sliceControl = (PolyvLiveOnSliceControl) onSliceParent;
                if ("switchpage".equals(sliceControl.data.type)) {
                    onDrawSwitchPageFrame(sliceControl, sliceControl.data.autoId, sliceControl.data.pageId);
                }
            } else if (onSliceParent instanceof PolyvLiveOnSliceStart) {
                PolyvLiveOnSliceStart sliceStart = (PolyvLiveOnSliceStart) onSliceParent;
                if (sliceStart.data.autoId != -1) {
                    onDrawSwitchPageFrame(sliceStart, sliceStart.data.autoId, sliceStart.data.pageId);
                }
            }
        }
    }

    /** 等待帧绘制 */
    private synchronized void onDrawWaitPageFrame() {
        // Runs whenever a load or draw releases drawPageLock and pulls only the oldest queued
        // event; the next one is pulled when that load finishes. ID and start events go through
        // onDrawFirstFrame, which also empties the rest of the queue.
        if (!drawPageLock) {
            if (onWaitSliceControls.size() > 0) {
                PolyvLiveOnSliceParent onSliceParent = onWaitSliceControls.remove(0);
                if (onSliceParent instanceof PolyvLiveOnSliceControl) {
                    PolyvLiveOnSliceControl sliceControl = (PolyvLiveOnSliceControl) onSliceParent;
                    onDrawSwitchPageFrame(sliceControl, sliceControl.data.autoId, sliceControl.data.pageId);
                } else if (onSliceParent instanceof PolyvLiveOnSliceID) {
                    PolyvLiveOnSliceID sliceId = (PolyvLiveOnSliceID) onSliceParent;
                    onDrawFirstFrame(sliceId, sliceId.data.autoId, sliceId.data.pageId);
                } else if (onSliceParent instanceof PolyvLiveOnSliceStart) {
                    PolyvLiveOnSliceStart sliceStart = (PolyvLiveOnSliceStart) onSliceParent;
                    onDrawFirstFrame(sliceStart, sliceStart.data.autoId, sliceStart.data.pageId);
                } else if (onSliceParent instanceof PolyvLiveOnSliceOpen) {
                    PolyvLiveOnSliceOpen sliceOpen = (PolyvLiveOnSliceOpen) onSliceParent;
                    onDrawSwitchPageFrame(sliceOpen, sliceOpen.data.autoId, sliceOpen.data.pageId);
                }
            }
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="ppt data">

    /**
     * 获取直播中的ppt涂鸦等内容数据
     *
     * @param sessionId  文档会话ID
     * @param channelId  频道号
     */
    private void getPPTContent(String sessionId, String channelId) {
        // Cancels any earlier history request and marks content as not loaded, so stroke changes
        // do not redraw until this request succeeds.
        pptContent.shutdown();
        isGetContentSuccess = false;
        pptContent.getPPTContent(sessionId, channelId, Integer.MAX_VALUE, new PolyvLivePPTContentListener() {
            @Override
            public void fail(String message, int failCode) {
                callonError(String.format("获取ppt内容失败(%s)", message), failCode);
            }

            @Override
            public void reconnect(long count) {
                // The error is reported once, at the tenth reconnect; later reconnects stay
                // silent.
                if (count == 10) {
                    callonError(String.format("获取ppt内容失败(%s)", "网络异常"), PolyvLivePPTContent.failCodes[0]);
                }
            }

            @Override
            public void success(List<PolyvLivePPTContentEntity> contentEntities) {
                // Runs under this view's lock, so live stroke events cannot interleave with the
                // rebuild.
                synchronized (PolyvLiveTextureView.this) {
                    /** 保留获取内容前已收到的涂鸦，在历史数据处理完后重新添加 */
                    List<PolyvLiveOnSliceDraw> oldOnSliceDraws = new ArrayList<>();
                    for (int i = 0; i < drawEntities.size(); i++) {
                        oldOnSliceDraws.addAll(drawEntities.get(i).onSliceDraws);
                    }
                    // drawEntities is emptied and the history replayed in order. Delete and
                    // alldelete remove strokes, switchpage and start record the current document,
                    // and an open of a different document clears every page's strokes. No redraw
                    // happens during the replay because isGetContentSuccess is still false.
                    clearAllOnSliceDrawData();
                    long lastAutoId = 0;
                    for (int i = 0; i < contentEntities.size(); i++) {
                        PolyvLiveOnSliceParent onSliceParent = contentEntities.get(i).onSliceParent;
                        if (onSliceParent instanceof PolyvLiveOnSliceControl) {
                            PolyvLiveOnSliceControl sliceControl = (PolyvLiveOnSliceControl) onSliceParent;
                            if ("delete".equals(sliceControl.data.type)) {
                                deleteOnSliceDraw(sliceControl.data.ID, sliceControl.data.autoId, sliceControl.data.pageId);
                            } else if ("alldelete".equals(sliceControl.data.type)) {
                                clearOnSliceDraw(sliceControl.data.autoId, sliceControl.data.pageId);
                            } else if ("switchpage".equals(sliceControl.data.type)) {
                                lastAutoId = sliceControl.data.autoId;
                            }
                        } else if (onSliceParent instanceof PolyvLiveOnSliceDraw) {
                            addOnSliceDraw((PolyvLiveOnSliceDraw) onSliceParent);
                        } else if (onSliceParent instanceof PolyvLiveOnSliceOpen) {
                            PolyvLiveOnSliceOpen sliceOpen = (PolyvLiveOnSliceOpen) onSliceParent;
                            if (sliceOpen.data.autoId != 0 && sliceOpen.data.autoId != lastAutoId) {
                                clearAllOnSliceDraw();
                                lastAutoId = sliceOpen.data.autoId;
                            }
                        } else if (onSliceParent instanceof PolyvLiveOnSliceStart) {
                            lastAutoId = ((PolyvLiveOnSliceStart) onSliceParent).data.autoId;
                        }
                    }
                    // Strokes that arrived live before the history are added again after it. They
                    // go through addOnSliceDraw, so a text stroke can replace a history stroke at
                    // the same index.
                    for (int i = 0; i < oldOnSliceDraws.size(); i++) {
                        addOnSliceDraw(oldOnSliceDraws.get(i));
                    }
                    // With content loaded, the current page is redrawn unless paused.
                    isGetContentSuccess = true;
                    if (!isDoPause && isGetContentSuccess) {
                        selectDrawPage();
                    }
                }
            }
        });
    }

    /**
     * 请求绘制PPT文档图片数据
     *
     * @param autoId  当前文档ID
     * @param pageId  该文档当前页面索引
     */
    private void getPPTPicturesAndDraw(final long autoId, final int pageId) {
        // Taken before any async work. It is released by the Glide listener or by the URL-fetch
        // failure callback.
        drawPageLock = true;
        /** 判断当前PPT文档数据是否已存在 */
        int haveOneJson = isExistOneJsonEntity(autoId);
        // URL lists are cached in oneJsonEntities by document, so only the first page of a
        // document needs the fetch. pageId is used directly as an index into imageUrls.
        if (haveOneJson > -1) {
            PolyvLiveOneJsonEntity oneJsonEntity = oneJsonEntities.get(haveOneJson);
            String url = oneJsonEntity.images.imageUrls.get(pageId);
            // into(width, height) starts the load at the view's measured size. The listener does
            // the drawing and returns true, so the target is never given the bitmap.
            requestManager.asBitmap().load(url).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new GlideRequestListener(autoId, pageId)).into(getMeasuredWidth(), getMeasuredHeight());
        } else {
            mOneJson.getPPTPictures(autoId, getPicUrlDataCount, new PolyvLiveOneJsonListener() {
                @Override
                public void fail(String message, int failCode) {
                    // On failure the lock is freed and the next queued event tried before the
                    // error is reported.
                    drawPageLock = false;
                    onDrawWaitPageFrame();
                    callonError(String.format("获取ppt图片数据失败(%s)", message), failCode);
                }

                @Override
                public void success(PolyvLiveOneJsonEntity oneJsonEntity) {
                    // The entry is cached before its image loads, so later pages of the same
                    // document skip the fetch even if this image fails.
                    oneJsonEntities.add(oneJsonEntity);
                    String url = oneJsonEntity.images.imageUrls.get(pageId);
                    requestManager.asBitmap().load(url).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new GlideRequestListener(autoId, pageId)).into(getMeasuredWidth(), getMeasuredHeight());
                }
            });
        }
    }

    /**
     * 判断oneJsonEntities是否存在当前ppt对应的数据结构
     *
     * @param autoId  文档编号
     * @return  如果不存在返回-1，否则返回存在的索引
     */
    private int isExistOneJsonEntity(long autoId) {
        // Linear search: returns the first matching index, or -1 when the cache is empty or has no
        // entry for autoId.
        if (oneJsonEntities.size() > 0) {
            for (int i = 0; i < oneJsonEntities.size(); i++) {
                PolyvLiveOneJsonEntity entity = oneJsonEntities.get(i);
                if (entity.autoId == autoId) {
                    return i;
                }
            }
        }
        return -1;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="draw data">

    /**
     * 添加实时直播涂鸦数据
     *
     * @param draw 添加数据
     */
    private synchronized void addOnSliceDraw(PolyvLiveOnSliceDraw draw) {
        // Strokes are grouped per document and page. For text, an existing stroke whose list
        // position equals the new stroke's ID gets the new data in place; every other stroke is
        // appended. A page seen for the first time gets a new entity.
        for (int i = 0; i < drawEntities.size(); i++) {
            PolyvLivePPTDrawEntity drawEntity = drawEntities.get(i);
            PolyvLiveOnSliceDraw.Data data = draw.data;
            long autoId = data.autoId;
            int pageId = data.pageId;
            long drawAutoId = drawEntity.autoId;
            int drawPageId = drawEntity.pageId;
            if (autoId == drawAutoId && pageId == drawPageId) {
                if ("text".equals(draw.data.type)) {
                    for (int j = 0; j < drawEntity.onSliceDraws.size(); j++) {
                        PolyvLiveOnSliceDraw onSliceDraw = drawEntity.onSliceDraws.get(j);
                        if (draw.data.ID == j) {
                            onSliceDraw.data = draw.data;
                            // Redraw only when not paused and history has been applied.
                            if (!isDoPause && isGetContentSuccess) {
                                selectDrawPage();
                            }
                            return;
                        }
                    }
                }
                drawEntity.add(draw);
                if (!isDoPause && isGetContentSuccess) {
                    selectDrawPage();
                }
                return;
            }
        }
        PolyvLivePPTDrawEntity drawEntity = new PolyvLivePPTDrawEntity();
        PolyvLiveOnSliceDraw.Data data = draw.data;
        drawEntity.autoId = data.autoId;
        drawEntity.pageId = data.pageId;
        drawEntity.add(draw);
        drawEntities.add(drawEntity);
        if (!isDoPause && isGetContentSuccess) {
            selectDrawPage();
        }
    }

    /**
     * 删除实时直播涂鸦数据
     *
     * @param drawId  删除ID
     * @param autoId  当前删除的文档
     * @param pageId  当前删除的页
     */
    private synchronized void deleteOnSliceDraw(int drawId, long autoId, int pageId) {
        // The ID is treated as a position in the page's stroke list. Example: ID 2 on a page with
        // three strokes removes the third. An ID outside the list, or an unknown page, changes
        // nothing.
        for (int i = 0; i < drawEntities.size(); i++) {
            PolyvLivePPTDrawEntity drawEntity = drawEntities.get(i);
            long drawAutoId = drawEntity.autoId;
            int drawPageId = drawEntity.pageId;
            if (autoId == drawAutoId && pageId == drawPageId) {
                for (int j = 0; j < drawEntity.onSliceDraws.size(); j++) {
                    if (drawId == j) {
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
     * 清除实时直播涂鸦数据
     *
     * @param autoId  当前所在文档id
     * @param pageId  清除页码
     */
    private synchronized void clearOnSliceDraw(long autoId, int pageId) {
        // Empties one page's strokes and redraws only if it had any. An unknown page is ignored.
        for (int i = 0; i < drawEntities.size(); i++) {
            PolyvLivePPTDrawEntity drawEntity = drawEntities.get(i);
            long drawAutoId = drawEntity.autoId;
            int drawPageId = drawEntity.pageId;
            if (autoId == drawAutoId && pageId == drawPageId) {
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

    /** 清除所有页面的涂鸦，有清除时重绘 */
    private synchronized void clearAllOnSliceDraw() {
        // hasDraw avoids a redraw when no page held strokes.
        boolean hasDraw = false;
        for (int i = 0; i < drawEntities.size(); i++) {
            PolyvLivePPTDrawEntity drawEntity = drawEntities.get(i);
            if (drawEntity.onSliceDraws.size() > 0) {
                drawEntity.onSliceDraws.clear();
                hasDraw = true;
            }
        }
        if (!isDoPause && isGetContentSuccess && hasDraw) {
            selectDrawPage();
        }
    }

    /** 清除列表全部数据 */
    private void clearAllOnSliceDrawData() {
        // Unlike clearAllOnSliceDraw, this also drops the entities and never redraws. The history
        // rebuild calls it before replaying.
        for (int i = 0; i < drawEntities.size(); i++) {
            PolyvLivePPTDrawEntity drawEntity = drawEntities.get(i);
            if (drawEntity.onSliceDraws.size() > 0) {
                drawEntity.onSliceDraws.clear();
            }
        }
        drawEntities.clear();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="glide listener">
    private class GlideRequestListener implements RequestListener<Bitmap> {

        /**
         * Document and page this load was started for. On success they are copied into
         * lastDrawPage so strokes are matched to the right page.
         */
        public long autoId;
        public int pageId;

        public GlideRequestListener(long autoId, int pageId) {
            this.autoId = autoId;
            this.pageId = pageId;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            // After destroy, results are ignored.
            if (!isDoDestroy) {
                // The same request is retried only while nothing is queued. If a newer event is
                // waiting, this page is abandoned and the queue moves on.
                if (onWaitSliceControls.size() <= 0) {
                    // Pre-increment: with getPicCount 12, failures 1 to 11 restart the request,
                    // and the twelfth reports error 2004 and releases the lock. With getPicCount
                    // 0, the first failure is reported at once.
                    if (++reloadBitmapCount < getPicCount) {
                        // begin() restarts the same request, which keeps this listener with its
                        // autoId and pageId.
                        target.getRequest().begin();
                    } else {
                        reloadBitmapCount = 0;
                        drawPageLock = false;
                        callonError(String.format("ppt图片加载失败(%s)", e == null ? "null" : e.getMessage()), 2004);
                    }
                } else {
                    reloadBitmapCount = 0;
                    drawPageLock = false;
                    onDrawWaitPageFrame();
                }
            }
            // Returning true marks the failure as handled, so Glide does not pass it on to the
            // target.
            return true;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            if (!isDoDestroy) {
                reloadBitmapCount = 0;
                // The page is recorded even when it is not drawn, so resume or selectDrawPage can
                // show it later.
                lastDrawPage.bitmap = resource;
                lastDrawPage.autoId = autoId;
                lastDrawPage.pageId = pageId;
                // Draws when not paused, or in playback outside alone mode. Playback resets set
                // isDoPause through clearCanvas(true), and this second case still draws those
                // pages.
                if (!isDoPause || (isPlayback && !isAlone)) {
                    Canvas canvas = lockCanvas();
                    if (canvas != null) {
                        Rect rect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
                        canvas.drawBitmap(resource, null, rect, pptPagePaint);
                        drawPaint(canvas, autoId, pageId);
                        unlockCanvasAndPost(canvas);
                    }
                }
                // The lock is released and the queue pulled whether or not the page was drawn.
                drawPageLock = false;
                onDrawWaitPageFrame();
            }
            return true;
        }

    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="init">

    private void init() {
        // Starts paused, so no live page is drawn until resume() is called.
        isDoPause = true;
        // A hardware layer is used only when the window is hardware accelerated.
        if (isHardwareAccelerated()) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // Not opaque, so cleared regions show whatever lies behind the view.
        setOpaque(false);
        setWillNotCacheDrawing(true);
        setDrawingCacheEnabled(false);
        setSurfaceTextureListener(this);
        // Glide requests are tied to this view's context. clearWaitPageFrame and destroy call
        // onDestroy on this manager.
        requestManager = Glide.with(getContext());
        mOneJson = new PolyvLiveOneJson();
        // Two content clients: livePPTContent serves playback data and pptContent live history, so
        // either can be shut down without cancelling the other.
        livePPTContent = new PolyvLivePPTContent();
        pptContent = new PolyvLivePPTContent();
        oneJsonEntities = new ArrayList<>();
        onWaitSliceControls = new ArrayList<>();
        pptPagePaint = new Paint();
        drawEntities = new ArrayList<>();
        lastDrawPage = new PolyvLivePPTDrawEntity();
        pauseDrawPage = new PolyvLivePPTDrawEntity();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="inner pptView interface">
    @Override
    public View getView() {
        return this;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="ppt view interface">

    /**
     * 设置驱动内部数据
     *
     * @param mChatManager  消息管理器实例
     * @param mVideoView  视频视图组件实例
     */
    @Override
    public void initParams(@NonNull PolyvChatManager mChatManager, @NonNull PolyvLiveVideoView mVideoView) {
        // Switches to live mode. Every slide event then comes through the listener below.
        isPlayback = false;
        this.mChatManager = mChatManager;
        this.mVideoView = mVideoView;
        mChatManager.setPptDataListener(new PolyvChatManager.PPTDataListener() {
            @Override
            public void onData(String channelId, String data, String json) {
                // Events are dropped in playback mode and in the alone mode set by setLiveType.
                if (isPlayback || isAlone) {
                    return;
                }
                try {
                    // onSliceID carries the full current state. It starts a history fetch, applies
                    // the share layout, draws the current page as a first frame and reports the
                    // camera state.
                    if ("onSliceID".equals(data)) {
                        PolyvLiveOnSliceID sliceId = PolyvLiveOnSliceID.jsonToObject(json);
                        if (sliceId == null) {
                            return;
                        }
                        getPPTContent(sliceId.data.sessionId, channelId);
                        /** 切换画面至正确位置 */
                        doSwapLocation(sliceId.data.isShareOpen == 1);
                        /** 绘制首页ppt */
                        onDrawFirstFrame(sliceId, sliceId.data.autoId, sliceId.data.pageId);
                        /** 回调摄像头关闭状态 */
                        callonCloseCam(sliceId.data.isCamClosed);
                    } else if ("onSliceStart".equals(data)) {
                        /** 清除所有涂鸦 */
                        clearAllOnSliceDraw();
                        /** 切换新的ppt ID，重新绘制 */
                        PolyvLiveOnSliceStart sliceStart = PolyvLiveOnSliceStart.jsonToObject(json);
                        // Start events first clear every page's strokes. An autoId of -1 skips the
                        // page draw, and an isCamClosed of -1 skips the camera callback.
                        if (sliceStart.data.autoId != -1) {
                            onDrawFirstFrame(sliceStart, sliceStart.data.autoId, sliceStart.data.pageId);
                        }
                        /** 回调摄像头关闭状态 */
                        if (sliceStart.data.isCamClosed != -1) {
                            callonCloseCam(sliceStart.data.isCamClosed);
                        }
                    } else if ("onSliceDraw".equals(data)) {
                        /** 添加绘制 */
                        PolyvLiveOnSliceDraw sliceDraw = PolyvLiveOnSliceDraw.jsonToObject(json);
                        // Strokes with autoId 0 are dropped.
                        if (sliceDraw.data.autoId == 0) {
                            return;
                        }
                        addOnSliceDraw(sliceDraw);
                    } else if ("onSliceControl".equals(data)) {
                        /** 切换PPT页面 */
                        PolyvLiveOnSliceControl sliceControl = PolyvLiveOnSliceControl.jsonToObject(json);
                        // Only switchpage with a non-zero autoId changes pages. ScreenShare,
                        // closeCamera, delete and alldelete update the layout, camera state or
                        // strokes, and other types are ignored.
                        if ("switchpage".equals(sliceControl.data.type) && sliceControl.data.autoId != 0) {
                            onDrawSwitchPageFrame(sliceControl, sliceControl.data.autoId, sliceControl.data.pageId);
                        } else if ("ScreenShare".equals(sliceControl.data.type)) {
                            /** 切换画面至正确位置 */
                            doSwapLocation(sliceControl.data.isShareOpen == 1);
                        } else if ("closeCamera".equals(sliceControl.data.type)) {
                            /** 回调摄像头关闭状态 */
                            callonCloseCam(sliceControl.data.isCamClosed);
                        } else if ("delete".equals(sliceControl.data.type)) {
                            /** 删除指定涂鸦 */
                            deleteOnSliceDraw(sliceControl.data.ID, sliceControl.data.autoId, sliceControl.data.pageId);
                        } else if ("alldelete".equals(sliceControl.data.type)) {
                            /** 清空涂鸦列表 */
                            clearOnSliceDraw(sliceControl.data.autoId, sliceControl.data.pageId);
                        }
                    } else if ("onSliceOpen".equals(data)) {
                        PolyvLiveOnSliceOpen sliceOpen = PolyvLiveOnSliceOpen.jsonToObject(json);
                        // An open of the document already shown is ignored. A new document clears
                        // all strokes and loads its page.
                        if (sliceOpen.data.autoId != 0 && sliceOpen.data.autoId != currentAutoId) {
                            clearAllOnSliceDraw();
                            /** 切换新的ppt ID，重新绘制 */
                            onDrawSwitchPageFrame(sliceOpen, sliceOpen.data.autoId, sliceOpen.data.pageId);
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown while parsing or handling is reported with code 2003
                    // rather than propagated.
                    callonError(String.format("数据异常(%s)", e.getMessage()), 2003);
                }
            }
        });
    }

    /**
     * 设置回放驱动内部数据
     *
     * @param mPlaybackVideoView  回放视频视图组件实例
     */
    @Override
    public void initParams(@NonNull PolyvVideoView mPlaybackVideoView) {
        // Playback mode sets no chat listener. The playback tick reads position and state from
        // this player.
        isPlayback = true;
        this.mPlaybackVideoView = mPlaybackVideoView;
    }

    /**
     * 设置驱动内部数据，并进入直播PPT
     * @param mChatManager  消息管理器实例
     * @param mVideoView  视频视图组件实例
     */
    @Override
    public void setFirstLive(@NonNull PolyvChatManager mChatManager, @NonNull PolyvLiveVideoView mVideoView) {
        // Same as initParams followed by setFirstLive.
        initParams(mChatManager, mVideoView);
        setFirstLive();
    }

    /** 设置直播中数据，请确保initParams已经执行 */
    @Override
    public void setFirstLive() {
        // Before the surface exists only isDoStart is recorded, and onSurfaceTextureAvailable does
        // the reset and delayed login.
        if (isFirstCreated) {
            mChatManager.reset();
            mChatManager.delayLogin();
        }
        isDoStart = true;
    }

    /**
     * 设置直播中数据，请确保initParams已经执行
     *
     * @param channelId  频道号
     * @param userId  用户id
     * @param userName  用户昵称
     */
    @Override
    public void setNextLive(String channelId, String userId, String userName) {
        // Delegates with a fixed default avatar address.
        setNextLive(channelId, userId, userName, "http://static.example/images/effect/effect-device.png");
    }

    /**
     * 设置直播中数据，请确保initParams已经执行
     *
     * @param channelId  频道号
     * @param userId  用户id
     * @param userName  用户昵称
     * @param userPic  用户头像地址
     */
    @Override
    public void setNextLive(String channelId, String userId, String userName, String userPic) {
        // Once the surface exists, the previous room's state is cleared, the layout is swapped
        // back if needed, and a full login runs. Before that, only pptLogin is called, and the
        // surface callback later adds reset and delayLogin.
        if (isFirstCreated) {
            prepareForNext();
            mChatManager.reset();
            if (isPPTViewCanMove) {
                // Called directly with isIgnorePause and full-screen visibility handling, so the
                // swap back runs even though prepareForNext just paused the view.
                swapLocation(false, true, true);
            }
            mChatManager.login(channelId, userId, userName, userPic);
        } else {
            mChatManager.pptLogin(channelId, userId, userName, userPic);
        }
        isDoStart = true;
    }

    /** 准备下一个直播间，清除掉上一个直播间的ppt数据 */
    private void prepareForNext() {
        // Leaves alone mode, closes the measure gate, tells the listener swapping is unavailable,
        // cancels live history and drops strokes, then clears and pauses the canvas.
        isAlone = false;
        isVideoViewMeasureFinish = false;
        callOnCanSwap(false);
        hasChangeLocationMessage = false;
        pptContent.shutdown();
        isGetContentSuccess = false;
        drawEntities.clear();
        clearCanvas(true);
        // Once reInvalidate has captured a size, it is written back to the same container role
        // reInvalidate measured: this view's parent in moved state, otherwise the player's parent.
        if (moveParentViewWidth > 0 && moveParentViewHeight > 0) {
            if (isPPTViewCanMove) {
                ViewGroup.LayoutParams layoutParams = ((ViewGroup) this.getParent()).getLayoutParams();
                layoutParams.width = moveParentViewWidth;
                layoutParams.height = moveParentViewHeight;
                ((ViewGroup) this.getParent()).setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = this.getVideoViewParent().getLayoutParams();
                layoutParams.width = moveParentViewWidth;
                layoutParams.height = moveParentViewHeight;
                this.getVideoViewParent().setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 设置ppt页面以及涂鸦数据源
     *
     * @param channelId  频道号
     * @param sessionId  文档会话ID
     * @param isValid  PPT有效标记
     */
    @Override
    public void setPPTPlaybackData(String channelId, String sessionId, boolean isValid) {
        // isPPTResumeDraw defaults to true.
        setPPTPlaybackData(channelId, sessionId, isValid, true);
    }

    /**
     * 设置ppt页面以及涂鸦数据源
     *
     * @param channelId  频道号
     * @param sessionId  文档会话ID
     * @param isValid  PPT有效标记
     * @param isPPTResumeDraw  是否在播放器PPT恢复状态下才绘制
     */
    @Override
    public void setPPTPlaybackData(String channelId, String sessionId, boolean isValid, boolean isPPTResumeDraw) {
        // Cancels any earlier playback fetch and resets once here. The success callback passes
        // true for isAlreadyExecuteResetPPTData, so the reset is not repeated.
        livePPTContent.shutdown();

        resetPPTData(isPPTResumeDraw);

        livePPTContent.getPPTContent(sessionId, channelId, isValid, getPPTPlaybackDataCount, new PolyvLivePPTContentListener() {
            @Override
            public void fail(String message, int failCode) {
                callonError(String.format("获取ppt数据失败(%s)", message), failCode);
            }

            @Override
            public void success(List<PolyvLivePPTContentEntity> contentEntities) {
                setPPTPlaybackData(contentEntities, isPPTResumeDraw, true);
            }
        });
    }

    /** 获取PPTView的数据源 */
    @Override
    public List<PolyvLivePPTContentEntity> getPPTPlaybackData() {
        return pptData;
    }

    /** 获取PPTView变更前的数据源，为空时返回当前数据源 */
    @Override
    public List<PolyvLivePPTContentEntity> getPrePPTPlaybackData() {
        // prePptData stays null until a second data set replaces the first.
        return prePptData == null ? getPPTPlaybackData() : prePptData;
    }

    /**
     * 设置ppt页面以及涂鸦数据源
     *
     * @param pptData  PPT数据集合
     */
    @Override
    public void setPPTPlaybackData(List<PolyvLivePPTContentEntity> pptData) {
        setPPTPlaybackData(pptData, true);
    }

    /**
     * 设置ppt页面以及涂鸦数据源
     *
     * @param pptData  PPT数据集合
     * @param isPPTResumeDraw  是否在播放器PPT恢复状态下才绘制
     */
    @Override
    public void setPPTPlaybackData(List<PolyvLivePPTContentEntity> pptData, boolean isPPTResumeDraw) {
        // Direct data entry, so this path resets state itself.
        setPPTPlaybackData(pptData, isPPTResumeDraw, false);
    }

    /**
     * 设置ppt页面以及涂鸦数据源，并启动回放计时器
     *
     * @param pptData  PPT数据集合
     */
    private synchronized void setPPTPlaybackData(List<PolyvLivePPTContentEntity> pptData, boolean isPPTResumeDraw, boolean isAlreadyExecuteResetPPTData) {
        // The previous list is kept for getPrePPTPlaybackData before anything is reset.
        prePptData = this.pptData;
        this.pptData = pptData;
        if (!isAlreadyExecuteResetPPTData) {
            resetPPTData(isPPTResumeDraw);
        }

        // Null or empty input reports error 2005. No timer is left running, since the reset
        // already stopped it.
        if (pptData == null || pptData.size() == 0) {
            callonError(String.format("ppt数据不合法(%s)", pptData == null ? "pptData is null" : "pptData size is 0"), 2005);
            return;
        }
        // Filtering works on a copy, so the caller's list, which getPPTPlaybackData returns, stays
        // unchanged.
        final List<PolyvLivePPTContentEntity> data = new ArrayList<>(pptData);
        // Maps each ScreenShare timestamp to whether sharing was on. The reverse comparator puts
        // the newest key first, which doPlaybackSwapLocation relies on; a repeated timestamp keeps
        // the later entry's value.
        TreeMap<Long, Boolean> treeMap = new TreeMap<>(Collections.reverseOrder());
        for (int i = 0; i < data.size(); i++) {
            PolyvLivePPTContentEntity entity = data.get(i);
            PolyvLiveOnSliceParent onSliceParent = entity.onSliceParent;
            // ID events, strokes and non-switchpage controls are removed, leaving page-changing
            // events for the tick.
            if ((onSliceParent instanceof PolyvLiveOnSliceID) || (onSliceParent instanceof PolyvLiveOnSliceDraw) || ((onSliceParent instanceof PolyvLiveOnSliceControl) && !"switchpage".equals(((PolyvLiveOnSliceControl) onSliceParent).data.type))) {
                if (onSliceParent instanceof PolyvLiveOnSliceControl) {
                    PolyvLiveOnSliceControl control = (PolyvLiveOnSliceControl) onSliceParent;
                    if ("ScreenShare".equals(control.data.type)) {
                        treeMap.put(control.data.timeStamp, control.data.isShareOpen == 1);
                    }
                }
                // Stepping i back after a remove revisits the element that moved into this index.
                data.remove(i);
                --i;
            }
        }
        // If only removed kinds were present, error 2006 is reported and no timer starts.
        if (data.size() == 0) {
            callonError(String.format("ppt数据不合法(%s)", "pptData valid size is 0"), 2006);
            return;
        }
        /** 计时器刷新显示 */
        playbackSchedule = Executors.newScheduledThreadPool(1);
        // The TimerTask serves only as a Runnable for the executor. Each tick scans from the end
        // for a page event at or before the player position, and acts only when that event differs
        // from the last one.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // A tick does nothing until the surface exists and, when isPPTResumeDraw is set,
                // until the player reports that PPT is resumed.
                if (isFirstCreated && (!isPPTResumeDraw || mPlaybackVideoView.isPPTResume())) {
                    // Both times are floored to whole seconds, and 500 ms is added to the position
                    // before it is capped at the duration. Example: duration 125678 ms gives
                    // 125000 and position 42345 ms gives 42500. Once playback is complete, the
                    // duration is used.
                    int duration = mPlaybackVideoView.getDuration() / 1000 * 1000;
                    int currentTime = mPlaybackVideoView.getCurrentPosition() / 1000 * 1000 + 500;
                    if (currentTime > duration || mPlaybackVideoView.isCompletedState()) {
                        currentTime = duration;
                    }
                    // With entries in time order, the first match from the end is the latest event
                    // not after currentTime.
                    for (int i = data.size() - 1; i >= 0; i--) {
                        PolyvLiveOnSliceParent onSliceParent = data.get(i).onSliceParent;
                        if (onSliceParent instanceof PolyvLiveOnSliceOpen) {
                            PolyvLiveOnSliceOpen sliceOpen = (PolyvLiveOnSliceOpen) onSliceParent;
                            long timeStamp = sliceOpen.data.timeStamp;
                            if (timeStamp <= currentTime) {
                                // The share layout is reapplied on every matching tick, even when
                                // the page does not change.
                                doPlaybackSwapLocation(treeMap, currentTime);
                                if (onSliceParent != playbackLastParent) {
                                    playbackLastParent = onSliceParent;
                                    // Events from the preceding second are issued first, so quick
                                    // page flips just before the position load in order, followed
                                    // by the matched event.
                                    onDrawTweenFrame(i, currentTime, data, new LinkedList<PolyvLiveOnSliceParent>());
                                    onDrawSwitchPageFrame(sliceOpen, sliceOpen.data.autoId, sliceOpen.data.pageId);
                                }
                                break;
                            }
                        } else if (onSliceParent instanceof PolyvLiveOnSliceControl) {
                            PolyvLiveOnSliceControl sliceControl = (PolyvLiveOnSliceControl) onSliceParent;
                            long timeStamp = sliceControl.data.timeStamp;
                            if (timeStamp <= currentTime) {
                                doPlaybackSwapLocation(treeMap, currentTime);
                                if (onSliceParent != playbackLastParent) {
                                    playbackLastParent = onSliceParent;
                                    onDrawTweenFrame(i, currentTime, data, new LinkedList<PolyvLiveOnSliceParent>());
                                    if ("switchpage".equals(sliceControl.data.type)) {
                                        onDrawSwitchPageFrame(sliceControl, sliceControl.data.autoId, sliceControl.data.pageId);
                                        break;
                                    }
                                }
                                break;
                            }
                        } else if (onSliceParent instanceof PolyvLiveOnSliceStart) {
                            PolyvLiveOnSliceStart sliceStart = (PolyvLiveOnSliceStart) onSliceParent;
                            long timeStamp = sliceStart.timeStamp;
                            // Start events with autoId -1 never match, so the scan continues to
                            // older events.
                            if (sliceStart.data.autoId != -1 && timeStamp <= currentTime) {
                                doPlaybackSwapLocation(treeMap, currentTime);
                                if (onSliceParent != playbackLastParent) {
                                    playbackLastParent = onSliceParent;
                                    onDrawTweenFrame(i, currentTime, data, new LinkedList<PolyvLiveOnSliceParent>());
                                    onDrawSwitchPageFrame(sliceStart, sliceStart.data.autoId, sliceStart.data.pageId);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        };
        // Runs at once, then every playbackPPTRate ms at a fixed rate.
        playbackSchedule.scheduleAtFixedRate(timerTask, 0, playbackPPTRate, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean isResumeStatus() {
        // False from init, and after clearCanvas(true), until resume() runs.
        return !isDoPause;
    }

    /** 暂停PPT绘制 */
    @Override
    public void pause() {
        // Snapshots the page on screen so live mode keeps redrawing it while paused; lastDrawPage
        // still receives newer loads.
        isDoPause = true;
        pauseDrawPage.bitmap = lastDrawPage.bitmap;
        pauseDrawPage.autoId = lastDrawPage.autoId;
        pauseDrawPage.pageId = lastDrawPage.pageId;
    }

    /** 绘制恢复，继续绘制PPT页面 */
    @Override
    public synchronized void resume() {
        // Only a change from paused redraws the latest page and reapplies the last requested swap.
        // isDoPause is cleared first because drawLastPage will not draw while it is set.
        if (isDoPause) {
            isDoPause = false;
            drawLastPage();
            doSwapLocation(waitViewCanMove);
        }
    }

    @Override
    public void notiActivityStop() {
    }

    @Override
    public void notiActivityPause() {
    }

    /** 是否开启画笔 */
    @Override
    public void openBrush(boolean isOpenBrush) {
        // Takes effect on the next redraw; this call does not redraw.
        this.isOpenBrush = isOpenBrush;
    }

    /**
     * 设置重试次数，小于0时使用默认值
     *
     * @param picUrlDataCount  获取ppt图片数据的次数
     * @param picCount  加载ppt图片的次数
     * @param pptPlaybackDataCount  获取ppt回放数据的次数
     */
    @Override
    public void setReconnectCount(int picUrlDataCount, int picCount, int pptPlaybackDataCount) {
        // Negative values fall back to 10, 12 and 3. Zero is kept, and for picCount it means the
        // first Glide failure is reported with no retry.
        getPicUrlDataCount = picUrlDataCount < 0 ? 10 : picUrlDataCount;
        getPicCount = picCount < 0 ? 12 : picCount;
        getPPTPlaybackDataCount = pptPlaybackDataCount < 0 ? 3 : pptPlaybackDataCount;
    }

    /** 销毁，会停止内部数据变更，包括可能存在的PPT绘制，以及服务连接等 */
    @Override
    public void destroy() {
        // Also leaves the chat channel.
        destroy(true);
    }

    @Override
    public void destroy(boolean isLeaveChannel) {
        // Both content fetches and the playback tick are stopped first.
        pptContent.shutdown();
        livePPTContent.shutdown();
        if (playbackSchedule != null) {
            playbackSchedule.shutdownNow();
            playbackSchedule = null;
        }
        isGetContentSuccess = false;
        isDoPause = true;
        // isDoDestroy makes Glide callbacks that are still pending do nothing. The listeners are
        // nulled, so posted callbacks, which check them again, do nothing either.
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
        // The chat manager is used only in live mode. Leaving the channel disconnects; otherwise
        // only this view's data listener is removed.
        if (!isPlayback) {
            if (isLeaveChannel) {
                mChatManager.disconnect();
            } else {
                mChatManager.setPptDataListener(null);
            }
        }
        // Clears Glide's memory cache for the whole application, not only this view's bitmaps.
        Glide.get(getContext().getApplicationContext()).clearMemory();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="ppt error callback">
    /**
     * 回调错误
     *
     * @param failTips  错误信息
     * @param failCode  错误码
     */
    private void callonError(final String failTips, final int failCode) {
        // The listener is checked before posting and again when the post runs, since destroy may
        // null it in between.
        if (mListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onError(failTips, failCode);
                    }
                }
            });
        }
    }

    /**
     * 设置PPT错误监听器
     *
     * @param listener  监听器实例
     */
    @Override
    public void setLoadErrorListener(PolyvLivePPTLoadErrorListener listener) {
        mListener = listener;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="ppt swap location">
    /**
     * 设置PPTView在布局中的索引位置
     *
     * @param pptViewLayoutIndex  PPTView在其父布局中的索引位置
     * @param danmakuPosition  弹幕控件所在父布局的子控件索引，-1表示没有
     */
    @Override
    public void setPPTViewDefaultIndex(int pptViewLayoutIndex, int danmakuPosition) {
        // These indexes describe this view's original container and are read on every later swap
        // and danmaku change.
        pptViewIndex = pptViewLayoutIndex;
        pptViewDanmakuIndex = danmakuPosition;
    }

    /**
     * 设置视频区域与PPTView交换位置的子控件索引
     *
     * @param videoViewLayoutSwapIndexs  视频父布局中需要与PPTView交换的子控件索引集合
     * @param danmakuPosition  弹幕控件所在父布局的子控件索引，-1表示没有
     */
    @Override
    public void setVideoViewSwapToLayoutIndex(int[] videoViewLayoutSwapIndexs, int danmakuPosition) {
        // Must be set before any swap; a null array makes swaps fail with error 2001.
        videoViewSwapIndex = videoViewLayoutSwapIndexs;
        this.videoViewDanmakuIndex = danmakuPosition;
    }

    /**
     * 视频区域view测量完成后回调，以执行等待中的位置交换，需要先确保setVideoViewSwapToLayoutIndex方法调用
     */
    @Override
    public void videoViewMeasureFinish() {
        // Opens the swap gate, replays a swap requested before measuring, and tells the listener
        // that swapping is now possible.
        isVideoViewMeasureFinish = true;
        if (hasChangeLocationMessage) {
            hasChangeLocationMessage = false;
            doSwapLocation(waitViewCanMove);
        }
        callOnCanSwap(true);
    }

    /**
     * 调整可移动的PPTView至父布局右上角，并记录原位置
     */
    @Override
    public void videoViewPPTLiveLayoutChange() {
        // Only in moved state: saves the container's margins and pins it to the top-right of its
        // parent. Example: a parent 1080 wide and a container 400 wide give leftMargin 680. Only
        // RelativeLayout, LinearLayout and FrameLayout parents are handled; others are left as
        // they are.
        if (isPPTViewCanMove) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.MarginLayoutParams param;
                    if (getParent().getParent() instanceof RelativeLayout) {
                        param = (RelativeLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                    } else if (getParent().getParent() instanceof LinearLayout) {
                        param = (LinearLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                    } else if (getParent().getParent() instanceof FrameLayout) {
                        param = (FrameLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                    } else {
                        return;
                    }
                    layoutChange_left = param.leftMargin;
                    layoutChange_top = param.topMargin;
                    param.topMargin = 0;
                    param.leftMargin = ((View) getParent().getParent()).getMeasuredWidth() - param.width;
                    ((View) getParent()).setLayoutParams(param);
                }
            });
        }
    }

    /**
     * 恢复PPTView在调整前的位置
     */
    @Override
    public void videoViewPPTLiveLayoutResume() {
        if (isPPTViewCanMove) {
            // Restores only when margins were saved, clamps them so the container stays inside its
            // parent, then forgets them. Example: saved left 900, parent width 1080 and width 400
            // give min(900, 680) = 680.
            if (layoutChange_top > -1 && layoutChange_left > -1) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.MarginLayoutParams param;
                        if (getParent().getParent() instanceof RelativeLayout) {
                            param = (RelativeLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                        } else if (getParent().getParent() instanceof LinearLayout) {
                            param = (LinearLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                        } else if (getParent().getParent() instanceof FrameLayout) {
                            param = (FrameLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                        } else {
                            return;
                        }
                        param.topMargin = Math.min(layoutChange_top, ((View) getParent().getParent()).getMeasuredHeight() - param.height);
                        param.leftMargin = Math.min(layoutChange_left, ((View) getParent().getParent()).getMeasuredWidth() - param.width);
                        ((View) getParent()).setLayoutParams(param);
                        layoutChange_left = -1;
                        layoutChange_top = -1;
                    }
                });
            }
        }
    }

    @Override
    public boolean isPPTViewCanMove() {
        return isPPTViewCanMove;
    }

    @Override
    public int getLayoutChange_left() {
        return layoutChange_left;
    }

    /**
     * -1 means nothing saved, which videoViewPPTLiveLayoutResume and onConfigurationChanged test
     * for.
     */
    @Override
    public void setLayoutChange_left(int layoutChange_left) {
        this.layoutChange_left = layoutChange_left;
    }

    @Override
    public int getLayoutChange_top() {
        return layoutChange_top;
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
    public void setPortrait_left(int portrait_left) {
        this.portrait_left = portrait_left;
    }

    @Override
    public int getPortrait_top() {
        return portrait_top;
    }

    @Override
    public void setPortrait_top(int portrait_top) {
        this.portrait_top = portrait_top;
    }

    /**
     * Before the video area is measured, returns false and records nothing. Otherwise it records
     * the request and posts a swap that ignores pause and makes both views visible for its
     * duration.
     */
    private boolean waittingSwapLocation(boolean isNowSwapToLayOut, boolean isOverrideLapped) {
        if (!isVideoViewMeasureFinish) {
            return false;
        }
        waitViewCanMove = isNowSwapToLayOut;
        handler.post(new Runnable() {
            @Override
            public void run() {
                swapLocation(isNowSwapToLayOut, true, true, isOverrideLapped);
            }
        });
        return true;
    }

    /**
     * 交换位置
     *
     * @param isNowSwapToLayOut  true为PPTView交换至视频区域，false为交换回原布局位置
     * @return  视频区域是否已测量完成，未完成时不交换
     */
    @Override
    public boolean swapLocation(boolean isNowSwapToLayOut) {
        // The result says whether the request was accepted, not whether the views moved, since the
        // swap runs later and can still be refused.
        return waittingSwapLocation(isNowSwapToLayOut, false);
    }

    /**
     * Posted variant used by doSwapLocation, without the full-screen visibility override.
     */
    private void swapLocation(final boolean isNowSwapToLayOut, final boolean isIgnorePause) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                swapLocation(isNowSwapToLayOut, isIgnorePause, false);
            }
        });
    }

    private void swapLocation(final boolean isNowSwapToLayOut, final boolean isIgnorePause, final boolean isFullScreenSwap) {
        swapLocation(isNowSwapToLayOut, isIgnorePause, isFullScreenSwap, false);
    }

    /**
     * Core swap. It runs through handler, except when setNextLive and resetPPTData call it
     * directly. Nothing happens when the views are already in the requested state.
     */
    private void swapLocation(final boolean isNowSwapToLayOut, final boolean isIgnorePause, boolean isFullScreenSwap, boolean isOverrideLapped) {
        if (isPPTViewCanMove == isNowSwapToLayOut) {
            return;
        }
        int[] visibility = new int[2];
        // A full-screen swap first makes both views visible and restores the saved visibility at
        // the end, so a hidden side does not block the check below.
        if (isFullScreenSwap) {
            setAllViewVisibility(View.VISIBLE, visibility);
        }
        // Every involved view and container must be visible; otherwise the swap is dropped, and
        // only a later doSwapLocation can retry it.
        if (!(getVisibility() == View.VISIBLE && ((View) getParent()).getVisibility() == View.VISIBLE && getVideoViewVisibility() == View.VISIBLE && getVideoViewParent().getVisibility() == View.VISIBLE)) {
            return;
        }
        // Failures reset waitViewCanMove to the current state, so later replays do not repeat the
        // same request.
        if (videoViewSwapIndex == null) {
            waitViewCanMove = isPPTViewCanMove;
            callonError(String.format("videoView交换索引不能为空(%s)", "videoViewSwapIndex is " + videoViewSwapIndex), 2001);
            return;
        }
        // Names follow the current arrangement. After a forward swap, getVideoViewParent is this
        // view's original container and getParent is the video's original container, so the back
        // branch reverses the moves.
        final ViewGroup videoViewParent = getVideoViewParent(), pptViewParent = ((ViewGroup) getParent());
        if (isNowSwapToLayOut) {
            int videoViewChildCount = videoViewParent.getChildCount();
            // A forward swap moves every child of the video container, one per swap index, so the
            // counts must match; a mismatch reports error 2002.
            if (videoViewChildCount != videoViewSwapIndex.length) {
                waitViewCanMove = isPPTViewCanMove;
                callonError(String.format("videoView交换索引设置错误(%s)", "videoView parent getChildCount is " + videoViewChildCount + ", but swapIndexCount is " + videoViewSwapIndex.length), 2002);
                return;
            }
            // While paused, swaps run only when the caller ignores pause.
            if (isDoPause && !isIgnorePause) {
                return;
            }
            // Always takes child 0, because each removal shifts the rest down; the children move
            // in their original order.
            for (int i = 0; i < videoViewChildCount; i++) {
                View child = videoViewParent.getChildAt(0);
                videoViewParent.removeView(child);
                // The player's SurfaceView render view drops media-overlay z-order, which applies
                // because the view is attached again just after.
                if (child == (isPlayback ? mPlaybackVideoView : mVideoView)) {
                    IRenderView renderView = getVideoViewRenderView();
                    if (renderView instanceof SurfaceRenderView) {
                        ((SurfaceRenderView) renderView).setZOrderMediaOverlay(false);
                    }
                }
                // Indexes past pptViewIndex are shifted by one because this view is still a child
                // here until it is removed below. Example: pptViewIndex 1 and swap indexes {0, 2}
                // insert at 0 and 3.
                pptViewParent.addView(child, videoViewSwapIndex[i] > pptViewIndex ? videoViewSwapIndex[i] + 1 : videoViewSwapIndex[i]);
            }
            // A forward swap sets the player's aspect mode with false: mode 0 in playback,
            // fit-parent in live. A back swap uses 1 and fill-parent.
            setVideoViewAspectRatio(false);
            pptViewParent.removeView(this);
            // Index 0 places this view before the container's other children, so it is drawn
            // beneath them.
            videoViewParent.addView(this, 0);
            // The video container's danmaku container now sits in this view's original container
            // under videoViewDanmakuIndex and is attached again to refresh its z-order.
            reInvalidatePptDanmaku(pptViewParent, true);
        } else {
            if (isDoPause && !isIgnorePause) {
                return;
            }
            // Views are collected by index before any removal, so the indexes still point at the
            // swapped children.
            List<View> swapToLayoutPlayerViews = new ArrayList<>();
            for (int i = 0; i < videoViewSwapIndex.length; i++) {
                swapToLayoutPlayerViews.add(videoViewParent.getChildAt(videoViewSwapIndex[i]));
            }
            pptViewParent.removeView(this);
            // This view returns to its original index in its original container.
            videoViewParent.addView(this, pptViewIndex);
            for (int i = 0; i < swapToLayoutPlayerViews.size(); i++) {
                View pptView = swapToLayoutPlayerViews.get(i);
                videoViewParent.removeView(pptView);
                if (pptView == (isPlayback ? mPlaybackVideoView : mVideoView)) {
                    IRenderView renderView = getVideoViewRenderView();
                    if (renderView instanceof SurfaceRenderView) {
                        ((SurfaceRenderView) renderView).setZOrderMediaOverlay(true);
                    }
                }
                // The collected views go back to positions 0 onward of the original video
                // container, in swap-index order.
                pptViewParent.addView(pptView, i);
            }
            setVideoViewAspectRatio(true);
            reInvalidateVideoViewDanmaku(videoViewParent, true);
        }
        // The state flips only after a completed swap; every early return leaves it unchanged.
        isPPTViewCanMove = isNowSwapToLayOut;
        if (isFullScreenSwap) {
            setAllViewVisibility(visibility);
        }
    }

    /**
     * 设置PPTView与视频视图的可见性，并保存原可见性
     *
     * @param visibility  目标可见性
     * @param oldVisibility  保存原可见性，[0]为PPT，[1]为视频
     */
    private void setAllViewVisibility(int visibility, int[] oldVisibility) {
        // Acts on the container that currently frames each side: in moved state, this view's
        // container and the player itself; otherwise this view and the player's container. Old
        // values are stored as [0] for the PPT side and [1] for the video side.
        View[] views = {this, isPlayback ? mPlaybackVideoView : mVideoView};
        for (int i = 0; i < 2; i++) {
            View view = views[i];
            if (view != null) {
                if (isPPTViewCanMove) {
                    if (view.equals(this)) {
                        oldVisibility[0] = ((View) getParent()).getVisibility();
                        ((View) getParent()).setVisibility(visibility);
                    } else {
                        oldVisibility[1] = view.getVisibility();
                        view.setVisibility(visibility);
                    }
                } else if (view.equals(isPlayback ? mPlaybackVideoView : mVideoView)) {
                    oldVisibility[1] = getVideoViewParent().getVisibility();
                    getVideoViewParent().setVisibility(visibility);
                } else {
                    oldVisibility[0] = view.getVisibility();
                    view.setVisibility(visibility);
                }
            }
        }
    }

    /**
     * 恢复PPTView与视频视图的可见性
     *
     * @param oldVisibility  原可见性，[0]为PPT，[1]为视频
     */
    private void setAllViewVisibility(int[] oldVisibility) {
        // Runs after isPPTViewCanMove has flipped, so it picks containers by the new arrangement.
        View[] views = {this, isPlayback ? mPlaybackVideoView : mVideoView};
        for (int i = 0; i < 2; i++) {
            View view = views[i];
            if (view != null) {
                if (isPPTViewCanMove) {
                    if (view.equals(this)) {
                        ((View) getParent()).setVisibility(oldVisibility[0]);
                    } else {
                        view.setVisibility(oldVisibility[1]);
                    }
                } else if (view.equals(isPlayback ? mPlaybackVideoView : mVideoView)) {
                    getVideoViewParent().setVisibility(oldVisibility[1]);
                } else {
                    view.setVisibility(oldVisibility[0]);
                }
            }
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="view layout change">

    /**
     * 设置是否可交换位置的监听器
     *
     * @param listener  监听器实例
     */
    @Override
    public void setCanSwapListener(PolyvLivePPTCanSwapListener listener) {
        mCanSwapListener = listener;
    }

    /**
     * 回调是否可交换位置
     *
     * @param isCanSwap  是否可用
     */
    private void callOnCanSwap(final boolean isCanSwap) {
        // Posted and checked again in the same way as callonError.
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
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="camera listener">

    /**
     * 摄像头关闭状态变化监听器
     *
     * @param listener  状态监听器实例
     */
    @Override
    public void setCloseCamListener(PolyvLiveCloseCamListener listener) {
        mCloseCamListener = listener;
    }

    /**
     * 回调关闭摄像头状态
     *
     * @param isCloseCam  摄像头是否关闭，1为关闭
     */
    private void callonCloseCam(final int isCloseCam) {
        // Only the value 1 reports the camera as closed; any other value reports it open.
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
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="live alone">

    /**
     * 设置是否为单独直播模式，单独直播模式下不绘制PPT
     *
     * @param isAlone  是否单独直播
     */
    @Override
    public void setLiveType(boolean isAlone) {
        // Alone mode stops page drawing and live event handling. The listener is told only on
        // entering it, and leaving it does not redraw.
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

    /**
     * 是否处于单独直播状态监听
     *
     * @param listener  监听器实例
     */
    @Override
    public void setLiveAloneListener(PolyvLiveAloneListener listener) {
        aloneListener = listener;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="hide and show view">

    /** 隐藏视图，类型：1 PPT，2 视频，3 两者，4 仅弹幕，5 两者及弹幕 */
    @Override
    public void hideView(int hideShowType) {
        // Types 1 to 5 select the PPT view, the player, both, danmaku only, or both plus danmaku.
        // Other values do nothing.
        switch (hideShowType) {
            case 1:
                setViewVisibility(View.INVISIBLE, 1, this);
                break;
            case 2:
                setViewVisibility(View.INVISIBLE, 2, isPlayback ? mPlaybackVideoView : mVideoView);
                break;
            case 3:
                setViewVisibility(View.INVISIBLE, 3, this, isPlayback ? mPlaybackVideoView : mVideoView);
                break;
            case 4:
                setViewVisibility(View.INVISIBLE, 4);
                break;
            case 5:
                setViewVisibility(View.INVISIBLE, 5, this, isPlayback ? mPlaybackVideoView : mVideoView);
                break;
            default:
                break;
        }
    }

    /** 显示视图，类型：1 PPT，2 视频，3 两者，4 仅弹幕，5 两者及弹幕 */
    @Override
    public void showView(int hideShowType) {
        // Same type mapping as hideView, and showing also retries the last requested swap.
        switch (hideShowType) {
            case 1:
                setViewVisibility(View.VISIBLE, 1, this);
                break;
            case 2:
                setViewVisibility(View.VISIBLE, 2, isPlayback ? mPlaybackVideoView : mVideoView);
                break;
            case 3:
                setViewVisibility(View.VISIBLE, 3, this, isPlayback ? mPlaybackVideoView : mVideoView);
                break;
            case 4:
                setViewVisibility(View.VISIBLE, 4);
                break;
            case 5:
                setViewVisibility(View.VISIBLE, 5, this, isPlayback ? mPlaybackVideoView : mVideoView);
                break;
            default:
                break;
        }
    }

    /**
     * Types 4 and 5 change danmaku. Type 4 passes no views, so only danmaku changes.
     */
    private void setViewVisibility(int visibility, int hideShowType, final View... views) {
        switch (hideShowType) {
            case 4:
                setDanmakuVisibility(visibility);
                break;
            case 5:
                setDanmakuVisibility(visibility);
                setViewVisibility(visibility, views);
                break;
            default:
                setViewVisibility(visibility, views);
                break;
        }
    }

    private void setDanmakuVisibility(final int visibility) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The danmaku view is the first child of a danmaku container, looked up in the
                // container for the current arrangement. On-screen comments are cleared before the
                // visibility changes.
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
     * Each view is toggled through the container that currently frames it, as in
     * setAllViewVisibility.
     */
    private void setViewVisibility(final int visibility, final View... views) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (View view : views) {
                    if (view != null) {
                        if (isPPTViewCanMove) {
                            if (view.equals(PolyvLiveTextureView.this)) {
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
        // Showing retries the last requested swap, which swapLocation refuses while either side is
        // hidden.
        if (visibility == View.VISIBLE) {
            doSwapLocation(waitViewCanMove);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="onconfigure changed">

    /**
     * 屏幕方向切换
     *
     * @param newConfig  切换至目标
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Only in moved state. The layout change is posted, so it runs after this callback
        // returns.
        super.onConfigurationChanged(newConfig);
        if (isPPTViewCanMove) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.MarginLayoutParams param;
                    if (getParent().getParent() instanceof RelativeLayout) {
                        param = (RelativeLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                    } else if (getParent().getParent() instanceof LinearLayout) {
                        param = (LinearLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                    } else if (getParent().getParent() instanceof FrameLayout) {
                        param = (FrameLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                    } else {
                        return;
                    }
                    // The parent's measured size may still be from the old orientation, so
                    // portrait height and landscape width use the larger side, and portrait width
                    // the smaller.
                    int parentHeight = ((View) getParent().getParent()).getMeasuredHeight();
                    int parentWidth = ((View) getParent().getParent()).getMeasuredWidth();
                    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // Portrait: restores the layout-change margins if saved, otherwise the
                        // portrait margins, clamped to fit. Example: sides 1920 and 1080,
                        // container height 300 and saved top 1800 give min(1800, 1920 - 300) =
                        // 1620.
                        param.topMargin = Math.min(layoutChange_top > -1 ? layoutChange_top : portrait_top, Math.max(parentHeight, parentWidth) - param.height);
                        param.leftMargin = Math.min(layoutChange_left > -1 ? layoutChange_left : portrait_left, Math.min(parentHeight, parentWidth) - param.width);
                        ((View) getParent()).setLayoutParams(param);
                    } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // Landscape: remembers the portrait margins and pins the container to the
                        // top-right. Example: sides 1080 and 1920 with width 400 give leftMargin
                        // 1520.
                        portrait_left = param.leftMargin;
                        portrait_top = param.topMargin;
                        param.topMargin = 0;
                        param.leftMargin = Math.max(parentHeight, parentWidth) - param.width;
                        ((View) getParent()).setLayoutParams(param);
                    }
                }
            });
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="touch events">
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dragging applies only in moved state and when the player enables gesture detection.
        // Otherwise the event goes to TextureView.
        if (isPPTViewCanMove && isNeedGestureDetector()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastX = event.getX();
                lastY = event.getY();
            }
            // Offsets are measured from the down position in this view's own coordinates. The
            // container moves with the finger, so later events land near that anchor again and
            // lastX stays fixed. Example: down at x 50 and a move to 80 shift the container right
            // by 30.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float currentLastX = event.getX();
                float currentLastY = event.getY();
                int offsetX = (int) (currentLastX - lastX);
                int offsetY = (int) (currentLastY - lastY);

                int top = ((View) getParent()).getTop();
                int left = ((View) getParent()).getLeft();
                top += offsetY;
                left += offsetX;

                int pptParentMeasuredHeight = (((View) getParent().getParent()).getMeasuredHeight());
                int pptParentMeasuredWidth = (((View) getParent().getParent()).getMeasuredWidth());

                // Clamps to the parent: left and top at 0, right and bottom at its measured size.
                // Example: right edge 1000, parent width 1080 and offset 120 give left + 80.
                if (offsetX < 0 && left < 0) {
                    left = 0;
                }
                if (offsetY < 0 && top < 0) {
                    top = 0;
                }
                if (offsetX > 0 && ((View) getParent()).getRight() + offsetX > pptParentMeasuredWidth) {
                    left = ((View) getParent()).getLeft() + (pptParentMeasuredWidth - ((View) getParent()).getRight());
                }
                if (offsetY > 0 && ((View) getParent()).getBottom() + offsetY > pptParentMeasuredHeight) {
                    top = ((View) getParent()).getTop() + (pptParentMeasuredHeight - ((View) getParent()).getBottom());
                }
                ViewGroup.MarginLayoutParams params;
                if (getParent().getParent() instanceof RelativeLayout) {
                    params = (RelativeLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                } else if (getParent().getParent() instanceof LinearLayout) {
                    params = (LinearLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                } else if (getParent().getParent() instanceof FrameLayout) {
                    params = (FrameLayout.LayoutParams) ((View) getParent()).getLayoutParams();
                } else {
                    // With any other parent layout, the event is still consumed but nothing moves.
                    return true;
                }
                params.leftMargin = left;
                params.topMargin = top;
                ((View) getParent()).setLayoutParams(params);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                lastX = 0;
                lastY = 0;
            }
            // Consuming the whole gesture keeps it from reaching views below.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * 是否需要手势检测，由视频视图决定
     */
    private boolean isNeedGestureDetector() {
        // The player decides. Both modes use the player set by initParams.
        return isPlayback ? mPlaybackVideoView.getNeedGestureDetector() : mVideoView.getNeedGestureDetector();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="surfaceView events">
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    /** 尺寸变化时重绘当前PPT页面 */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Redraws the current page at the new size; while paused, selectDrawPage picks the
        // snapshot or the latest page.
        selectDrawPage();
    }

    /** 首次可用时按需登录聊天室，绘制上一页，并在首次布局后刷新视图层级 */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // On the first surface, finishes a start request that arrived earlier.
        if (!isFirstCreated) {
            isFirstCreated = !isFirstCreated;
            if (isDoStart) {
                mChatManager.reset();
                mChatManager.delayLogin();
            }
        }
        // Every new surface starts blank, so the latest page is redrawn if drawing is active.
        drawLastPage();
        if (!isReInvalided) {
            isReInvalided = true;
            // One-shot: after the first layout pass, reInvalidate reorders the views and records
            // container sizes. The listener then removes itself, using the API 16 method or its
            // older name.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    reInvalidate();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="range off video">

    private void reInvalidate() {
        // Not moved: this view and the player are each detached and attached again at the same
        // index so z-order flags apply, the player's SurfaceView gets media-overlay order, and the
        // video container's size is saved for prepareForNext. Moved: the same, with media overlay
        // off and this view's container size saved.
        if (!isPPTViewCanMove) {
            ViewGroup pptViewParent = (ViewGroup) getParent();
            int pptViewIndex = pptViewParent.indexOfChild(this);
            pptViewParent.removeView(this);
            pptViewParent.addView(this, pptViewIndex);
            ViewGroup videoViewParent = getVideoViewParent();

            moveParentViewWidth = videoViewParent.getMeasuredWidth();
            moveParentViewHeight = videoViewParent.getMeasuredHeight();

            int videoViewParentIndex = videoViewParent.indexOfChild(isPlayback ? mPlaybackVideoView : mVideoView);
            videoViewParent.removeView(isPlayback ? mPlaybackVideoView : mVideoView);
            IRenderView renderView = getVideoViewRenderView();
            if (renderView instanceof SurfaceRenderView) {
                ((SurfaceRenderView) renderView).setZOrderMediaOverlay(true);
            }
            videoViewParent.addView(isPlayback ? mPlaybackVideoView : mVideoView, videoViewParentIndex);

            reInvalidatePptDanmaku(pptViewParent, false);
        } else {
            ViewGroup videoViewParent = getVideoViewParent();
            int videoViewPlayerParentIndex = videoViewParent.indexOfChild(isPlayback ? mPlaybackVideoView : mVideoView);
            videoViewParent.removeView(isPlayback ? mPlaybackVideoView : mVideoView);
            IRenderView renderView = getVideoViewRenderView();
            if (renderView instanceof SurfaceRenderView) {
                ((SurfaceRenderView) renderView).setZOrderMediaOverlay(false);
            }
            videoViewParent.addView(isPlayback ? mPlaybackVideoView : mVideoView, videoViewPlayerParentIndex);

            ViewGroup pptViewParent = (ViewGroup) getParent();

            moveParentViewWidth = pptViewParent.getMeasuredWidth();
            moveParentViewHeight = pptViewParent.getMeasuredHeight();

            int pptViewIndex = pptViewParent.indexOfChild(this);
            pptViewParent.removeView(this);
            pptViewParent.addView(this, pptViewIndex);

            reInvalidateVideoViewDanmaku(videoViewParent, false);
        }
    }

    /**
     * These helpers pick the playback or live player by mode and dereference it, so initParams
     * must have run.
     */
    private int getVideoViewVisibility() {
        return isPlayback ? mPlaybackVideoView.getVisibility() : mVideoView.getVisibility();
    }

    private ViewGroup getVideoViewParent() {
        return (ViewGroup) (isPlayback ? mPlaybackVideoView.getParent() : mVideoView.getParent());
    }

    private IRenderView getVideoViewRenderView() {
        return isPlayback ? mPlaybackVideoView.getRenderView() : mVideoView.getRenderView();
    }

    /**
     * Returns what the player's setAspectRatio returns; the swap code does not use it.
     */
    private boolean setVideoViewAspectRatio(boolean isNowSwapToLayOut) {
        return isPlayback ? mPlaybackVideoView.setAspectRatio(isNowSwapToLayOut ? 1 : 0) : mVideoView.setAspectRatio(isNowSwapToLayOut ? PolyvLivePlayerScreenSize.AR_ASPECT_FILL_PARENT : PolyvLivePlayerScreenSize.AR_ASPECT_FIT_PARENT);
    }

    /**
     * Detaches the first child of the chosen danmaku container and adds it back at index 0. A
     * surface-based danmaku view is set to z-order on top first. An index of -1 skips all of this.
     */
    private void reInvalidatePptDanmaku(ViewGroup videoViewParent, boolean isNowSwapToLayOut) {
        int danmakuChildIndex = isNowSwapToLayOut ? videoViewDanmakuIndex : pptViewDanmakuIndex;
        if (danmakuChildIndex != -1) {
            ViewGroup pptDanmakuParent = (ViewGroup) videoViewParent.getChildAt(danmakuChildIndex);
            View danmakuView = pptDanmakuParent.getChildAt(0);
            if (danmakuView != null) {
                pptDanmakuParent.removeView(danmakuView);
                if (danmakuView instanceof DanmakuSurfaceView) {
                    ((DanmakuSurfaceView) danmakuView).setZOrderOnTop(true);
                }
                pptDanmakuParent.addView(danmakuView, 0);
            }
        }
    }

    /**
     * Same as reInvalidatePptDanmaku, with the index choice reversed.
     */
    private void reInvalidateVideoViewDanmaku(ViewGroup pptViewParent, boolean isNowSwapToLayOut) {
        int danmakuChildIndex = isNowSwapToLayOut ? pptViewDanmakuIndex : videoViewDanmakuIndex;
        if (danmakuChildIndex != -1) {
            ViewGroup videoDanmakuParent = (ViewGroup) pptViewParent.getChildAt(danmakuChildIndex);
            View danmakuView = videoDanmakuParent.getChildAt(0);
            if (danmakuView != null) {
                videoDanmakuParent.removeView(danmakuView);
                if (danmakuView instanceof DanmakuSurfaceView) {
                    ((DanmakuSurfaceView) danmakuView).setZOrderOnTop(true);
                }
                videoDanmakuParent.addView(danmakuView, 0);
            }
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="playback">

    /** 重置PPT数据 */
    private synchronized void resetPPTData(boolean isPPTResumeDraw) {
        // With resume gating, the player's PPT status is cleared, so ticks wait until the player
        // reports resume again.
        if (isPPTResumeDraw) {
            mPlaybackVideoView.setPPTStatus(false);
        }

        if (playbackSchedule != null) {
            playbackSchedule.shutdownNow();
            playbackSchedule = null;
        }
        // Clears strokes and canvas and pauses drawing. The swap back below ignores that pause.
        prepareForNext();
        if (isPPTViewCanMove) {
            swapLocation(false, true, true);
        }
        // Forgetting the last event makes the first tick on new data load a page, even if the same
        // event object matched before.
        playbackLastParent = null;
    }

    /**
     * 回放时根据屏幕共享记录交换画面位置，没有早于指定时间的记录时交换回原位置
     *
     * @param treeMap  屏幕共享记录，按时间戳倒序
     * @param timeMilli  指定毫秒数
     */
    private void doPlaybackSwapLocation(TreeMap<Long, Boolean> treeMap, long timeMilli) {
        // While paused, the layout is not changed.
        if (isDoPause) {
            return;
        }

        // Keys come newest first, so the first key at or before timeMilli is the latest share
        // event. Example: keys 90000 (on) and 30000 (off) at 45500 apply off; at 10000 nothing
        // matches and the view swaps back.
        for (Long key : treeMap.keySet()) {
            if (timeMilli >= key) {
                doSwapLocation(treeMap.get(key));
                return;
            }
        }
        doSwapLocation(false);
    }

    @Override
    public boolean waittingSwapLocationSur() {
        // Requests a forward swap through the same measure gate as swapLocation.
        return waittingSwapLocation(true, true);
    }

    private void doSwapLocation(boolean isNowSwapToLayOut) {
        doSwapLocation(isNowSwapToLayOut, false);
    }

    /**
     * The request is recorded first so it can be replayed. Before the video area is measured, it
     * is only flagged for videoViewMeasureFinish.
     */
    private void doSwapLocation(boolean isNowSwapToLayOut, boolean ignoreDoPause) {
        waitViewCanMove = isNowSwapToLayOut;
        if (isVideoViewMeasureFinish) {
            swapLocation(isNowSwapToLayOut, ignoreDoPause);
        } else {
            hasChangeLocationMessage = true;
        }
    }
    // </editor-fold>
}

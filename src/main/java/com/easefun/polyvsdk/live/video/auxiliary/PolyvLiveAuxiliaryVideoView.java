/*
 * Plays a channel's head advertisement, either an image or a video, and then reports that
 * auxiliary playback has ended. playNext shows the view and calls beforeActionPlayNext, which
 * releases the player and then takes one of three paths. An image ad is handed to the out
 * listener, with a one-second countdown on the main-looper handler. A video ad is loaded through
 * setVideoURIFromSelf, and its onPrepared starts playback and the countdown. Otherwise the end is
 * reported at once. setData must run first; it resets mPlayStage, so the ad is chosen once per
 * setData, and a later playNext, countdown end, completion or error falls through to
 * callbackPlayEndListener.
 */
package com.easefun.polyvsdk.live.video.auxiliary;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.easefun.polyvsdk.live.PolyvLiveQOSAnalytics;
import com.easefun.polyvsdk.live.PolyvLiveSDKUtil;
import com.easefun.polyvsdk.live.vo.PolyvLiveChannelVO;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 直播中的各个广告播放控件，如暂停、片头、片尾广告等
 *
 */
public class PolyvLiveAuxiliaryVideoView extends PolyvLiveAuxiliaryVideoViewListener implements IPolyvLiveAuxiliaryVideoView {
	private static final String TAG = PolyvLiveAuxiliaryVideoView.class.toString();
	/**
	 * Message code for one countdown tick, sent about once per second while an ad countdown runs.
	 */
	private static final int AD_COUNT_DOWN = 1;
	/**
	 * beforeActionPlayNext compares stages with "<", so NONE must stay lower than
	 * ADVERTISEMENT_FIRST.
	 */
	private static final int PLAY_STAGE_NONE = 1;
	private static final int PLAY_STAGE_ADVERTISEMENT_FIRST = 2;
	// 上下文
	private Context mContext = null;

	/**
	 * Sent with every QOS ad play and ad error report; set by setPlayId.
	 */
	private String playId = "";

	// 频道详情
	private PolyvLiveChannelVO channelVO = null;

	// 播放器缓冲指示器
	private View playerBufferingView = null;
	// 是否开启提醒功能
	private boolean isOpenRemind = false;
	// 提醒秒数，剩余指定秒数后屏幕会提示
	private int remindSecond = 0;
	// 是否已发送提醒
	private boolean isSendRemind = false;
	// 是否开启广告
	private boolean isOpenAd = false;
	// 是否处于暂停状态（播放器、暂停广告、倒计时）
	private volatile boolean isPausing = false;
	// 是否在运行，即是否处于播放状态（广告）
	private boolean isRunning = false;
	// 标志视频是否正在缓冲
	private boolean isBuffering = false;
	// 广告倒计时数
	private int adCountDownNum = 0;
	// 频道信息Json加载时间
	private int liveLoaderChannelJSONTime = 0;
	// 用于统计片头广告文件加载时间
	private long liveAdStartLoaderTime = 0L;
	// 当前播放阶段
	private int mPlayStage = PLAY_STAGE_NONE;

	/**
	 * Bound to the main looper, so the ticks and every posted visibility or render change run on
	 * the UI thread whatever thread the caller is on.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			//倒计时
			if (msg.what == AD_COUNT_DOWN) {
				Log.d(TAG, "adCountDownNum = " + adCountDownNum);

				//倒计时暂停、恢复
				if (isPausing) {
					// While paused, it polls again a second later without decrementing, so the
					// remaining count freezes until start or beginAdvertCountDown clears
					// isPausing.
					handler.sendEmptyMessageDelayed(AD_COUNT_DOWN, 1000);
					return;
				}

				// 发送提醒
				if (remindSecond > 0 && adCountDownNum <= remindSecond && isOpenRemind && !isSendRemind) {
					isSendRemind = true;
					callOnRemindCallbackListener();
				}

				// Each tick reports the current count and then decrements it. When the count
				// reaches zero, the end is reported, and during the head-ad stage
				// beforeActionPlayNext runs, which ends playback because the stage is no longer
				// below ADVERTISEMENT_FIRST.
				if (adCountDownNum > 0) {
					callOnAdvertisementCountDownListenerCountDown(adCountDownNum);
					adCountDownNum--;
					handler.sendEmptyMessageDelayed(AD_COUNT_DOWN, 1000);
				} else {
					PolyvLiveChannelVO.ADMatter adMatter = generateADMatter();
					callOnAdvertisementCountDownListenerEnd(adMatter);
					if (mPlayStage == PLAY_STAGE_ADVERTISEMENT_FIRST) {
						beforeActionPlayNext();
					}
				}
			}
		}
	};

	public PolyvLiveAuxiliaryVideoView(Context context) {
		this(context, null);
	}

	public PolyvLiveAuxiliaryVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Creates the inner ijk video view, links it back to this view so it can forward events, adds
	 * it as a child and passes it to init.
	 */
	public PolyvLiveAuxiliaryVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		PolyvLiveAuxiliaryIjkVideoView polyvAuxiliaryIjkVideoView = new PolyvLiveAuxiliaryIjkVideoView(context, attrs, defStyleAttr);
		polyvAuxiliaryIjkVideoView.setPolyvAdvertVideoView(this);
		addView(polyvAuxiliaryIjkVideoView);
		init(context, polyvAuxiliaryIjkVideoView);
	}

	/**
	 * The four-argument constructor needs API 21; otherwise it does the same as the three-argument
	 * one.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PolyvLiveAuxiliaryVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		PolyvLiveAuxiliaryIjkVideoView polyvAuxiliaryIjkVideoView = new PolyvLiveAuxiliaryIjkVideoView(context, attrs, defStyleAttr, defStyleRes);
		polyvAuxiliaryIjkVideoView.setPolyvAdvertVideoView(this);
		addView(polyvAuxiliaryIjkVideoView);
		init(context, polyvAuxiliaryIjkVideoView);
	}

	/**
	 * Chooses the next step. The first call after setData may start a head ad; any later call ends
	 * auxiliary playback.
	 */
	private void beforeActionPlayNext() {

		// Without channel data there is no advert to choose, so playback ends at once.
		if (channelVO == null) {
			Log.e(TAG, "before action polyvVideoVO is null");
			callbackPlayEndListener();
			return;
		}

		//播放前释放当前播放器
		release();
		//清除当前视频地址
		clearUri();
		// 重新设置渲染方式
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Posted so that the render reset runs on the main thread.
				setRender(2);
			}
		});

		// 视频或者图片广告
		if (mPlayStage < PLAY_STAGE_ADVERTISEMENT_FIRST && channelVO.getAdvertType() != PolyvLiveChannelVO.AdvertType.NONE && isOpenAd) {
			mPlayStage = PLAY_STAGE_ADVERTISEMENT_FIRST;
			if (channelVO.getAdvertType() == PolyvLiveChannelVO.AdvertType.IMAGE && PolyvLiveSDKUtil.isImageUrl(channelVO.getAdvertImage())) {
				// 图片广告

				// 统计图片广告播放
				PolyvLiveQOSAnalytics.liveAdPlay(playId, channelVO.getUserId(), String.valueOf(channelVO.getChannelId()), channelVO.getAdvertImage(), liveLoaderChannelJSONTime, channelVO.getAdvertDuration(), "", PolyvLiveQOSAnalytics.getQOSAnalyticsParam());

				// The image itself is shown by the out-listener owner. With no listener nothing
				// can display it, so playback ends instead of counting down.
				if (onAdvertisementOutListener != null) {
					if (isPlaying()) {
						stopPlayback();
					}

					// Clears the surface so no leftover video frame shows under the image ad.
					cleanSurfaceHolderCanvas();
					callOnAdvertisementOutListenerOut(generateADMatter());
					beginAdvertCountDown(channelVO.getAdvertDuration());
				} else {
					callbackPlayEndListener();
				}

				return;

			} else if (channelVO.getAdvertType() == PolyvLiveChannelVO.AdvertType.FLV && PolyvLiveSDKUtil.isVideoUrl(channelVO.getAdvertFlvUrl())) {
				// 视频广告
				//播放视频广告之前清空背景
				liveAdStartLoaderTime = System.currentTimeMillis();
				// Clears the background before the video ad loads; the load time started above is
				// later used in onPrepared.
				cleanSurfaceHolderCanvas();
				setPlayerBufferingViewVisibility(View.VISIBLE);
				// Playback and the countdown begin only when mPreparedListener's onPrepared fires.
				setVideoURIFromSelf(channelVO.getAdvertFlvUrl());

				return;
			}
		}
		// Reached when ads are off, the type is NONE, the URL fails its check, or the ad stage has
		// already passed.
		callbackPlayEndListener();

	}

	/**
	 * Clears isPausing so the new countdown is not frozen, and reports the starting value at once.
	 * Any pending tick is removed first so that only one tick chain runs.
	 */
	private void beginAdvertCountDown(int adCountDownNum) {
		isPausing = false;
		this.adCountDownNum = adCountDownNum;
		callOnAdvertisementCountDownListenerCountDown(adCountDownNum);
		handler.removeMessages(AD_COUNT_DOWN);
		handler.sendEmptyMessageDelayed(AD_COUNT_DOWN, 1000);
	}

	/**
	 * 通知外部播放结束
	 */
	private void callbackPlayEndListener() {
		// isSendRemind is passed on so the receiver knows whether the remind callback fired during
		// this ad.
		isRunning = false;
		setPlayerBufferingViewVisibility(View.GONE);
		// 隐藏本身
		handler.post(new Runnable() {
			@Override
			public void run() {
				setVisibility(View.GONE);
			}
		});
		callOnAuxiliaryPlayEndListener(isSendRemind);
	}

	private void setPlayerBufferingViewVisibility(final int visibility) {
		// The field is checked again inside the posted task, because destroy may set it to null
		// before the task runs.
		if (playerBufferingView != null) {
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
	 * lockCanvas may throw or return null when the surface is not ready. In either case the clear
	 * is skipped and only an error is logged.
	 */
	private void cleanSurfaceHolderCanvas() {
		if (null != getSurfaceHolder()) {
			Canvas canvas = null;

			try {
				canvas = getSurfaceHolder().lockCanvas();
			} catch (Exception e) {
				Log.e(TAG, PolyvLiveSDKUtil.getExceptionFullMessage(e, -1));
			}

			if (canvas != null) {
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				getSurfaceHolder().unlockCanvasAndPost(canvas);
			}
		}
	}

	/**
	 * 与OnAdvertisementOutListener对应
	 */
	private PolyvLiveChannelVO.ADMatter generateADMatter() {
		// Built fresh from channelVO on each call, so channelVO must be non-null here.
		PolyvLiveChannelVO.ADMatter matter = new PolyvLiveChannelVO.ADMatter(channelVO.getAdvertHref(), channelVO.getAdvertHeight(), "", 0, channelVO.getAdvertWidth(), 0, "1", channelVO.getAdvertImage(), channelVO.getAdvertDuration());
		matter.setHeadAdvertShowUrl(channelVO.getHeadAdvertShowUrl());
		matter.setHeadAdvertClickUrl(channelVO.getHeadAdvertClickUrl());
		matter.setStopAdvertClickUrl(channelVO.getStopAdvertClickUrl());
		matter.setStopAdvertShowUrl(channelVO.getStopAdvertShowUrl());
		return matter;
	}

	/**
	 * Sets the render mode, loads the ijk native libraries (once per process) and begins native
	 * profiling, which destroy ends.
	 */
	private void init(Context context, IPolyvLiveAuxiliaryIjkVideoView polyvAdvertIjkVideoView) {
		mContext = context;

		initIPolyvAdvertIjkVideoView(polyvAdvertIjkVideoView);

		setRender(2);
		// initialize ijkplayer
		IjkMediaPlayer.loadLibrariesOnce(null);
		IjkMediaPlayer.native_profileBegin("libijkplayer.so");
	}

	@Override
	public void pause() {
		super.pause();
		// Setting isPausing freezes the countdown on the next tick.
		isPausing = true;
		callOnVideoPauseListener();
	}

	@Override
	public void start() {
		// The result of startIs is dropped here.
		startIs();
	}

	@Override
	public boolean isRunning() {
		return isRunning;
	}

	@Override
	public void destroy() {
		// Clears the channel data and resets the stage, so setData must be called again before
		// this view is reused.
		release();
		clearListener();
		mContext = null;
		channelVO = null;
		playerBufferingView = null;
		mPlayStage = PLAY_STAGE_NONE;
		IjkMediaPlayer.native_profileEnd();
	}

	@Override
	public void hide() {
		// Hides the view without firing the play-end callback, unlike callbackPlayEndListener.
		setPlayerBufferingViewVisibility(View.GONE);
		// 隐藏本身
		handler.post(new Runnable() {
			@Override
			public void run() {
				setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void runPauseAdvert() {
		if (channelVO == null) {
			return;
		}
	}

	@Override
	public void playNext() {
		// Shows the view, marks it running and resets the buffering flag before choosing the next
		// step. Completion and error call it again to finish the ad.
		handler.post(new Runnable() {
			@Override
			public void run() {
				setVisibility(View.VISIBLE);
			}
		});
		isBuffering = false;
		isRunning = true;
		beforeActionPlayNext();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A click is reported only while the player is in a playback state during the head ad.
		// Returning false leaves the touch unconsumed.
		if (isInPlaybackStateForwarding()) {
			if (PLAY_STAGE_ADVERTISEMENT_FIRST == mPlayStage) {
				callOnAdvertisementOutListenerClick(generateADMatter());
			}
		}
		return false;
	}

	@Override
	public void setData(PolyvLiveChannelVO channelVO) {
		// Uses zero as the channel JSON load time in the analytics.
		setData(channelVO, 0);
	}

	@Override
	public void setOpenAd(boolean openAd) {
		isOpenAd = openAd;
	}

	@Override
	public void setOpenRemind(boolean openRemind, int remindSecond) {
		this.isOpenRemind = openRemind;
		// Negative values are clamped to 0, and 0 disables the remind.
		this.remindSecond = remindSecond < 0 ? 0 : remindSecond;
	}

	@Override
	public void setPlayId(String playId) {
		this.playId = playId;
	}

	@Override
	public void setPlayerBufferingIndicator(@NonNull View playerBufferingView) {
		this.playerBufferingView = playerBufferingView;
	}

	@Override
	public void setVideoPath(@NonNull String path) {
		setVideoURI(Uri.parse(path));
	}

	@Override
	public void setVideoURI(@NonNull Uri uri) {
		setVideoURIFromSelf(uri);
	}

	@Deprecated
	@Override
	public IMediaPlayer getMediaPlayer() {
		// These deprecated members do nothing: the getter returns null and the setters ignore
		// their argument. setVideoURIFromSelf installs the internal listeners instead.
		return null;
	}

	@Deprecated
	@Override
	public void setOnPreparedListener(IMediaPlayer.OnPreparedListener mPreparedListener) {
	}

	@Deprecated
	@Override
	public void setOnCompletionListener(IMediaPlayer.OnCompletionListener mCompletionListener) {
	}

	@Deprecated
	@Override
	public void setOnErrorListener(IMediaPlayer.OnErrorListener mErrorListener) {
	}

	@Deprecated
	@Override
	public void setOnInfoListener(IMediaPlayer.OnInfoListener mInfoListener) {
	}

	/**
	 * 开始播放，成功时返回true
	 */
	private boolean startIs() {
		// isPausing is cleared even when the player is not ready. If start throws, playNext moves
		// on, which ends playback when the ad stage has already begun.
		isPausing = false;

		if (isInPlaybackStateForwarding()) {
			try {
				super.start();
			} catch (Exception e) {
				//异常处理 跳转到下一条广告视频
				playNext();
				return false;
			}
			callOnVideoPlayListener();
			return true;
		}

		return false;
	}

	@Override
	public void release(boolean cleartargetstate) {
		// Also clears the surface and drops pending countdown ticks, so no tick fires after
		// release.
		super.release(cleartargetstate);
		cleanSurfaceHolderCanvas();
		if (handler != null) {
			handler.removeMessages(AD_COUNT_DOWN);
		}
	}

	private void setVideoURIFromSelf(@NonNull String path) {
		setVideoURIFromSelf(Uri.parse(path));
	}

	/**
	 * The internal listeners are reinstalled before each load, so they replace any earlier ones.
	 * The URI is then set on the main thread.
	 */
	private void setVideoURIFromSelf(final Uri uri) {
		// 播放结束监听
		super.setOnCompletionListener(mCompletionListener);
		// 准备完成监听
		super.setOnPreparedListener(mPreparedListener);
		// 播放出错监听
		super.setOnErrorListener(mErrorListener);
		// 信息事件监听
		super.setOnInfoListener(mInfoListener);
		handler.post(new Runnable() {
			@Override
			public void run() {
				PolyvLiveAuxiliaryVideoView.super.setVideoURI(uri);
			}
		});
	}

	@Override
	public void setData(PolyvLiveChannelVO channelVO, int liveLoaderChannelJSONTime) {
		// Resets the stage and the remind flag, so the next playNext may start the head ad again.
		this.channelVO = channelVO;
		mPlayStage = PLAY_STAGE_NONE;
		this.liveLoaderChannelJSONTime = liveLoaderChannelJSONTime;
		// Re-applies the clamp to the stored remindSecond; the value passed to setOpenRemind is
		// already clamped.
		this.remindSecond = remindSecond < 0 ? 0 : remindSecond;
		isSendRemind = false;
	}


	/*监听*/

	//播放结束监听
	private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(IMediaPlayer iMediaPlayer) {
			// Stops the countdown and reports the ad end. playNext then ends playback, because the
			// stage is already ADVERTISEMENT_FIRST.
			handler.removeMessages(AD_COUNT_DOWN);
			PolyvLiveChannelVO.ADMatter adMatter = generateADMatter();
			callOnAdvertisementCountDownListenerEnd(adMatter);
			callOnCompletionListener();
			playNext();
		}
	};

	//准备完成监听
	private IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(IMediaPlayer iMediaPlayer) {
			// The seek and size listeners are attached only here, once the prepared media player
			// exists.
			PolyvLiveAuxiliaryVideoView.super.getMediaPlayer().setOnSeekCompleteListener(mSeekCompleteListener);
			PolyvLiveAuxiliaryVideoView.super.getMediaPlayer().setOnVideoSizeChangedListener(mVideoSizeChangedListener);
			setPlayerBufferingViewVisibility(View.GONE);

			if (startIs()) {
				if (mPlayStage == PLAY_STAGE_ADVERTISEMENT_FIRST) {
					// 统计
					int startedLoaderTime = (int) (System.currentTimeMillis() - liveAdStartLoaderTime) + liveLoaderChannelJSONTime;
					PolyvLiveQOSAnalytics.liveAdPlay(playId, channelVO.getUserId(), String.valueOf(channelVO.getChannelId()), channelVO.getAdvertFlvUrl(), startedLoaderTime, channelVO.getAdvertDuration(), "", PolyvLiveQOSAnalytics.getQOSAnalyticsParam());
					// 广告倒计时开始
					beginAdvertCountDown(channelVO.getAdvertDuration());
				}
				callOnPreparedListener();
			}
		}
	};

	//播放出错监听
	private IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(IMediaPlayer iMediaPlayer, int what, int arg2) {

			// The error is always forwarded. The ad error report and countdown end happen only
			// during the head ad, and then playNext moves on.
			callOnErrorListener(what, arg2);
			if (mPlayStage == PLAY_STAGE_ADVERTISEMENT_FIRST) {
				//统计广告错误
				PolyvLiveQOSAnalytics.liveAdError(playId, channelVO.getUserId(), String.valueOf(channelVO.getChannelId()), "video_type_play_ad_error", String.format("video is null impl_err:%d framework_err:%d", arg2, what), "", iMediaPlayer.getDataSource(), "", PolyvLiveQOSAnalytics.getQOSAnalyticsParam());
				//停止倒计时并通知广告结束
				handler.removeMessages(AD_COUNT_DOWN);
				PolyvLiveChannelVO.ADMatter adMatter = generateADMatter();
				callOnAdvertisementCountDownListenerEnd(adMatter);
			}

			playNext();

			// Returning true marks the error as handled by this listener.
			return true;
		}
	};

	//监听一些状态
	private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int arg2) {
			callOnInfoListener(what, arg2);

			// The buffering indicator is toggled only while a media player exists; other info
			// codes are just forwarded.
			if (PolyvLiveAuxiliaryVideoView.super.getMediaPlayer() != null) {
				if (what == IjkMediaPlayer.MEDIA_INFO_BUFFERING_START) {
					isBuffering = true;
					setPlayerBufferingViewVisibility(View.VISIBLE);
				} else if (what == IjkMediaPlayer.MEDIA_INFO_BUFFERING_END) {
					isBuffering = false;
					setPlayerBufferingViewVisibility(View.GONE);
				}
			}

			return true;
		}
	};

	//拖动结束监听
	private IMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
		@Override
		public void onSeekComplete(IMediaPlayer iMediaPlayer) {
			// Only forwards the event to the registered listener.
			callOnSeekCompleteListener();
		}
	};

	private IMediaPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {

		@Override
		public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
			// Forwards the new size and sample aspect ratio unchanged.
			callOnVideoSizeChangedListener(width, height, sarNum, sarDen);
		}
	};
}

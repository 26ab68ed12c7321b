/*
 * Portrait overlay controller for a live video view. It inflates its own layout into a supplied
 * container, shows itself for a timeout and hides again, keeps the play icon in step with the
 * player, and switches the host activity between portrait and landscape. All timing runs through
 * LiveHandler messages: show schedules a hide and starts a play-button refresh, updatePlayButton
 * re-posts itself every second while visible, and hide cancels both. setMediaPlayer and initConfig
 * must both be called before the buttons are used, and the context must be an Activity because
 * clicks cast it to one.
 */
package com.tornevel.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.live.video.IPolyvLiveVideoView;
import com.easefun.polyvsdk.live.video.PolyvLiveMediaController;
import com.easefun.polyvsdk.live.video.PolyvLiveVideoView;
import com.tornevel.app.R;
import com.tornevel.app.utils.LogUtil;

/**
 * 直播   横竖屏公共页面
 *
 */
public class PolyvPlayerLiveMediaController extends PolyvLiveMediaController implements View.OnClickListener {
    // <editor-fold defaultstate="collapsed" desc="UI Object">
    private View mView;
    private ImageButton mLivePortBtnBack;
    private TextView mLivePortTvTitle;
    private ImageView mLivePortIvPlay;
    private ImageView mLivePortIvLand;
    private RelativeLayout mLivePortRelative;

    private PolyvLiveVideoView mVideoView;

    private boolean mIsShowing;
    private Context mContext;
    private LiveHandler mLiveHandler;

    /**
     * Uses the no-argument Handler constructor, so messages run on the looper of the thread that
     * builds the controller; each message id maps to one controller method.
     */
    private static class LiveHandler extends Handler {
        PolyvPlayerLiveMediaController controller;

        public LiveHandler(PolyvPlayerLiveMediaController controller) {
            this.controller = controller;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_HIDE:
                    controller.hide();
                    break;
                case HANDLER_UPDATE_PLAY_BUTTON:
                    controller.updatePlayButton();
                    break;
                default:
                    break;
            }
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="System Params">
    private static final int LONG_TIME = 3000;

    private static final int HANDLER_HIDE = 18;
    private static final int HANDLER_UPDATE_PLAY_BUTTON = 19;

    // </editor-fold>


    // -----------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc="Constructor">
    // -----------------------------------------------------------

    public PolyvPlayerLiveMediaController(Context context) {
        this(context, null);
    }

    public PolyvPlayerLiveMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayerLiveMediaController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        mLiveHandler = new LiveHandler(this);
    }

    @Override
    public void setMediaPlayer(IPolyvLiveVideoView view) {
        // The cast requires the passed view to be a PolyvLiveVideoView; any other
        // IPolyvLiveVideoView implementation throws ClassCastException.
        mVideoView = (PolyvLiveVideoView) view;
    }

    // </editor-fold>

    // -----------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc="Control Method">
    // -----------------------------------------------------------
    @Override
    public void release() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onLongBuffering(String message) {
        // Long buffering brings the controls up for the default three seconds.
        show();
    }

    @Override
    public void hide() {
        if (mIsShowing) {
            LogUtil.e("hide");
            // Both pending messages are removed, so neither a delayed hide nor the one-second
            // refresh loop runs while hidden.
            mLiveHandler.removeMessages(HANDLER_HIDE);
            mLiveHandler.removeMessages(HANDLER_UPDATE_PLAY_BUTTON);
            mIsShowing = !mIsShowing;
            setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public void setAnchorView(View view) {

    }

    @Override
    public void show(int timeout) {
        if (!mIsShowing) {
            LogUtil.e("show");
            // Removing before sending keeps only one refresh chain alive, since updatePlayButton
            // re-posts itself each time it runs.
            mLiveHandler.removeMessages(HANDLER_UPDATE_PLAY_BUTTON);
            mLiveHandler.sendEmptyMessage(HANDLER_UPDATE_PLAY_BUTTON);
            mIsShowing = !mIsShowing;
            setVisibility(View.VISIBLE);
        }
        // This runs even when the controls are already visible, so each call restarts the
        // countdown: show(3000) at t=0 and again at t=2000 hides at t=5000.
        mLiveHandler.removeMessages(HANDLER_HIDE);
        mLiveHandler.sendMessageDelayed(mLiveHandler.obtainMessage(HANDLER_HIDE), timeout);
    }

    // </editor-fold>

    @Override
    public void show() {
        show(LONG_TIME);
    }

    // -----------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc="init">
    // -----------------------------------------------------------

    public void initConfig(ViewGroup container) {
        // Passing container as root attaches the inflated layout to it and returns the container,
        // so the lookups below search the whole container.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_controller_port, container);
        findIdAndNew();
        initView();
    }

    private void findIdAndNew() {
        mLivePortBtnBack = mView.findViewById(R.id.live_port_btn_back);
        mLivePortTvTitle = mView.findViewById(R.id.live_port_tv_title);
        mLivePortIvPlay = mView.findViewById(R.id.live_port_iv_play);
        mLivePortIvLand = mView.findViewById(R.id.live_port_iv_land);
        mLivePortRelative = mView.findViewById(R.id.live_port_relative);

    }

    private void initView() {
        mLivePortBtnBack.setOnClickListener(this);
        mLivePortIvPlay.setOnClickListener(this);
        mLivePortIvLand.setOnClickListener(this);
    }

    // </editor-fold>

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.live_port_iv_play) {
            playOrPause();
        } else if (i == R.id.live_port_btn_back) {
            ((Activity) mContext).finish();
        } else if (i == R.id.live_port_iv_land) {
            // 横屏时播放器铺满屏幕，再点回到竖屏
            Activity activity = (Activity) mContext;
            // Any requested orientation other than SENSOR_LANDSCAPE, including unspecified, counts
            // as portrait, so the first tap goes to landscape and the next goes back to PORTRAIT.
            boolean toLand = activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            // The parent view's height follows the orientation: MATCH_PARENT in landscape,
            // polyv_player_height in portrait; requestLayout makes the new height take effect.
            activity.setRequestedOrientation(toLand ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ((View) getParent()).getLayoutParams().height = toLand ? ViewGroup.LayoutParams.MATCH_PARENT
                    : getResources().getDimensionPixelSize(R.dimen.polyv_player_height);
            getParent().requestLayout();
        }
    }

    // -----------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc="inner method">
    // -----------------------------------------------------------
    private void playOrPause() {
        LogUtil.e("playOrPause");
        // Dropping the pending refresh means the one-second check stops until show next runs from
        // the hidden state; the icon is set directly below instead.
        mLiveHandler.removeMessages(HANDLER_UPDATE_PLAY_BUTTON);
        if (mVideoView != null) {
            if (mVideoView.isPlaying()) {
                LogUtil.e("");
                mVideoView.pause();
                // A selected icon marks the paused state, matching updatePlayButton.
                mLivePortIvPlay.setSelected(true);
            } else {
                LogUtil.e("");
                mVideoView.onStart();
                mLivePortIvPlay.setSelected(false);
            }
        }
    }

    private void updatePlayButton() {
        LogUtil.e("updatePlayButton");
        // Returning here without re-posting ends the refresh loop once the controls are hidden or
        // no player is set.
        if (!mIsShowing || mVideoView == null) {
            return;
        }
        if (mVideoView.isPlaying()) {
            mLivePortIvPlay.setSelected(false);
        } else {
            mLivePortIvPlay.setSelected(true);
        }
        // Re-posting every 1000 ms keeps the icon in step with playback changes made elsewhere
        // while the controls are visible.
        mLiveHandler.sendMessageDelayed(mLiveHandler.obtainMessage(HANDLER_UPDATE_PLAY_BUTTON), 1000);
    }


}
// </editor-fold>

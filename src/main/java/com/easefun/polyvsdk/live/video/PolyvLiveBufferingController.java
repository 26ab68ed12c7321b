/*
 * Stands in for the video SDK's PolyvLiveBufferingController (com.easefun.polyvsdk.live.video),
 * which the first commit lacks: the countdown a live video view starts when the stream begins to
 * buffer. If nobody cancels it first, the finish delegate is told when it runs out.
 */
package com.easefun.polyvsdk.live.video;

import android.os.CountDownTimer;

/**
 * 缓冲计时器，在调用线程的Looper上计时，须在有Looper的线程（通常为主线程）中使用
 */
public class PolyvLiveBufferingController {

    private long millisInFuture;
    private long countdownInterval;
    private FinishDelegate finishDelegate;
    private CountDownTimer timer;

    /**
     * 计时结束的回调
     */
    public interface FinishDelegate {
        void onFinish();
    }

    /**
     * 设置计时总时长（毫秒）
     */
    public PolyvLiveBufferingController setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        return this;
    }

    /**
     * 设置计时间隔（毫秒）
     */
    public PolyvLiveBufferingController setCountdownInterval(long countdownInterval) {
        this.countdownInterval = countdownInterval;
        return this;
    }

    public PolyvLiveBufferingController setFinishDelegate(FinishDelegate finishDelegate) {
        this.finishDelegate = finishDelegate;
        return this;
    }

    /**
     * 开始计时；正在进行的计时会被取消，重新从头开始
     */
    public void startTimer() {
        cancelCurrentTask();
        timer = new CountDownTimer(millisInFuture, countdownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                timer = null;
                FinishDelegate delegate = finishDelegate;
                if (delegate != null) {
                    delegate.onFinish();
                }
            }
        };
        timer.start();
    }

    /**
     * 取消当前计时，结束回调不会再被调用
     */
    public void cancelCurrentTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

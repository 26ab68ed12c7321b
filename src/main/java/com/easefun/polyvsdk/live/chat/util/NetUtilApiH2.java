/*
 * Base for polling request wrappers: a one-thread scheduled executor reruns a NetUtil request at a
 * fixed delay, and each run checks the result in the same order as the one-shot helpers (null,
 * empty, response-code failure, timeout, interrupt), reporting failures with failType[0] to
 * failType[4]. Callbacks are posted through the handler to the thread that created the object, and
 * unlike those in NetUtilApiH1 they shut nothing down, so the schedule keeps running until
 * shutdownSchedule. init or init_getData11 creates the executor; getData and only_getData need it
 * to exist already. In init_getData11 and shutdownSchedule, the object's monitor guards the swap
 * of netUtil and the executor.
 */
package com.easefun.polyvsdk.live.chat.util;

import android.os.Handler;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class NetUtilApiH2 {
    protected NetUtil netUtil;

    //用于把回调切换到创建此对象的线程执行
    protected Handler handler = new Handler();
    //最近一次post到handler的回调，shutdownSchedule时会被移除
    protected Runnable runnable;


    /**
     * Also serves as a generation marker: tasks from init_getData11 compare it with the executor
     * they were scheduled on.
     */
    protected ScheduledExecutorService scheduledExecutorService;

    //关闭定时任务线程池，释放NetUtil实例并移除未执行的回调
    public void shutdownSchedule() {
        NetUtil util;
        ScheduledExecutorService executor;
        // Fields are read and cleared under the lock and the executor is stopped outside it, so an
        // init_getData11 run that enters the lock later sees a different executor and returns
        // without storing its NetUtil.
        synchronized (this) {
            util = netUtil;
            executor = scheduledExecutorService;
            netUtil = null;
            scheduledExecutorService = null;
        }
        if (util != null) {
            util.shutdown(executor);
        } else if (executor != null) {
            executor.shutdownNow();
        }
        // Only the callback currently held in runnable is removed; callbacks posted before
        // runnable was last reassigned are not covered by this call.
        handler.removeCallbacks(runnable);
    }

    protected void init(String url, String requestMethod, int maxReconnectCount, boolean jsonFormat, boolean nullReturn) {
        // No fixed address: ip is null and port is -1.
        init(url, requestMethod, maxReconnectCount, jsonFormat, nullReturn, null, -1);
    }

    //只有线程池未创建时才创建线程池及NetUtil实例
    protected void init(String url, String requestMethod, int maxReconnectCount, boolean jsonFormat, boolean nullReturn, String ip, int port) {
        // A repeated init while the executor exists keeps the old executor and NetUtil; new
        // settings apply only after shutdownSchedule.
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newScheduledThreadPool(1);
            netUtil = NetUtil.with(url, requestMethod, maxReconnectCount, jsonFormat, nullReturn, ip, port);
        }
    }


    protected void init2(String url, String requestMethod, int maxReconnectCount, boolean jsonFormat, boolean nullReturn) {
        init2(url, requestMethod, maxReconnectCount, jsonFormat, nullReturn, null, -1);
    }

    protected void init2(String url, String requestMethod, int maxReconnectCount, boolean jsonFormat, boolean nullReturn,
                         String ip, int port) {
        // Replaces netUtil without creating an executor; getData and only_getData read this field
        // on each run, so the next run uses the new instance.
        netUtil = NetUtil.with(url, requestMethod, maxReconnectCount, jsonFormat, nullReturn, ip, port);
    }


    protected void init_getData11(String url, String requestMethod, int maxReconnectCount, boolean jsonFormat, boolean nullReturn, NetUtilApiListener listener, NetUtilCallListener callListener, int[] failType, long initialDelay, long delay) {
        // No fixed address: ip is null and port is -1.
        init_getData11(url, requestMethod, maxReconnectCount, jsonFormat, nullReturn, null, -1, listener, callListener, failType, initialDelay, delay);
    }

    //每次执行定时任务都会重新创建NetUtil实例
    protected void init_getData11(final String url, final String requestMethod, final int maxReconnectCount, final boolean jsonFormat, final boolean nullReturn,
                                  final String ip, final int port, final NetUtilApiListener listener, final NetUtilCallListener callListener, final int[] failType,
                                  long initialDelay, long delay) {
        // The NetUtil made here is only a first value, because each run builds and publishes its
        // own instance.
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newScheduledThreadPool(1);
            netUtil = NetUtil.with(url, requestMethod, maxReconnectCount, jsonFormat, nullReturn, ip, port);
        }

        // Captured at scheduling time so each run can tell whether this schedule has since been
        // stopped or replaced.
        final ScheduledExecutorService executor = scheduledExecutorService;
        TimerTask task = new TimerTask() {
            public void run() {
                // Built before taking the lock, so the lock is held only for the check and the
                // assignment.
                NetUtil current = NetUtil.with(url, requestMethod, maxReconnectCount, jsonFormat, nullReturn, ip, port);
                synchronized (NetUtilApiH2.this) {
                    // Example: shutdownSchedule clears executor A, then init creates B; a late run
                    // from A sees B != A and returns, so a stopped schedule never puts its NetUtil
                    // back into the field.
                    if (scheduledExecutorService != executor) return;
                    netUtil = current;
                }
                // Uses the local instance from here on, so a concurrent shutdownSchedule setting
                // netUtil to null does not affect this run.
                current.setNetUtilApiListener(listener);
                String json = current.getData();
                if (json == null) {//请求失败
                    callOnFail(listener, "网络异常", failType[0]);
                    return;
                }

                if (json.equals("")) {//数据异常
                    callOnFail(listener, "数据异常", failType[1]);
                    return;
                }

                if (NetUtil.isResponseCodeFail(json)) {//接口返回码异常
                    callOnFail(listener, json, failType[2]);
                    return;
                }

                if (NetUtil.isRequestTimeout(json)) {//请求超时
                    callOnFail(listener, json, failType[3]);
                    return;
                }

                if (NetUtil.isRequestInterrupt(json)) return;
                try {
                    //回调在scheduledExecutorService的线程中执行，不在主线程
                    if (callListener != null) callListener.success(json);
                } catch (Exception e) {
                    callOnFail(listener, e.getMessage(), failType[4]);
                }
            }

        };
        //initialDelay代表开始执行前的延迟时间
        scheduledExecutorService.scheduleWithFixedDelay(task, initialDelay, delay, TimeUnit.MILLISECONDS);
    }

    //在调用线程中直接请求
    protected void getData22(NetUtilApiListener listener, NetUtilCallListener callListener, final int[] failType) {
        // Blocks the caller until netUtil.getData returns; failures only post the listener
        // callback and stop nothing.
        netUtil.setNetUtilApiListener(listener);
        String json = netUtil.getData();

        if (json == null) {//请求失败
            callOnFail(listener, "网络异常", failType[0]);
            return;
        }

        if (json.equals("")) {//数据异常
            callOnFail(listener, "数据异常", failType[1]);
            return;
        }

        if (NetUtil.isResponseCodeFail(json)) {//接口返回码异常
            callOnFail(listener, json, failType[2]);
            return;
        }

        if (NetUtil.isRequestTimeout(json)) {//请求超时
            callOnFail(listener, json, failType[3]);
            return;
        }

        if (NetUtil.isRequestInterrupt(json)) return;

        try {
            if (callListener != null) callListener.success(json);
        } catch (Exception e) {
            callOnFail(listener, e.getMessage(), failType[4]);
        }
    }

    /**
     * scheduledExecutorService must already exist. Each run reads the netUtil field afresh and
     * without the lock, so after shutdownSchedule sets it to null a run that is already underway
     * can hit null.
     */
    protected void getData(NetUtilApiListener listener, NetUtilCallListener callListener, final int[] failType, final long initialDelay,
                           final long delay) {
        TimerTask task = new TimerTask() {
            public void run() {
                netUtil.setNetUtilApiListener(listener);
                String json = netUtil.getData();

                if (json == null) {//请求失败
                    callOnFail(listener, "网络异常", failType[0]);
                    return;
                }

                if (json.equals("")) {//数据异常
                    callOnFail(listener, "数据异常", failType[1]);
                    return;
                }

                if (NetUtil.isResponseCodeFail(json)) {//接口返回码异常
                    callOnFail(listener, json, failType[2]);
                    return;
                }

                if (NetUtil.isRequestTimeout(json)) {//请求超时
                    callOnFail(listener, json, failType[3]);
                    return;
                }

                if (NetUtil.isRequestInterrupt(json)) return;

                try {
                    //回调在scheduledExecutorService的线程中执行，不在主线程
                    if (callListener != null) callListener.success(json);

                } catch (Exception e) {

                    callOnFail(listener, e.getMessage(), failType[4]);
                }
            }

        };
        //initialDelay代表开始执行前的延迟时间
        scheduledExecutorService.scheduleWithFixedDelay(task, initialDelay, delay, TimeUnit.MILLISECONDS);
    }


    /**
     * Polls without a listener: the response is discarded, and only what happens inside
     * netUtil.getData takes effect.
     */
    protected void only_getData(final long initialDelay, final long delay) {
        TimerTask task = new TimerTask() {
            public void run() {
                netUtil.getData();
            }

        };
        //initialDelay代表开始执行前的延迟时间
        scheduledExecutorService.scheduleWithFixedDelay(task, initialDelay, delay, TimeUnit.MILLISECONDS);
    }


    /**
     * No shutdown here, so a polling schedule keeps running after a failure; each call overwrites
     * runnable with the newest callback.
     */
    protected void callOnFail(final NetUtilApiListener listener, final String msg, final int type) {

        if (listener != null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    listener.fail(msg, type);
                }
            };
            handler.post(runnable);
        }
    }

    /**
     * listener is only null-checked and is never called; onListener.on runs on the handler's
     * thread.
     */
    protected void callOnSuccess(NetUtilApiListener listener, final NetUtilOnListener onListener) {
        if (listener != null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (onListener != null) onListener.on();
                }
            };
            handler.post(runnable);
        }
    }


    //同步
    protected static NetUtil syncInit(String url, String requestMethod, int maxReconnectCount, boolean jsonFormat, boolean nullReturn, NetUtilGetListener getListener) {
        // Uses the five-argument NetUtil.with with no ip or port; getListener receives the
        // instance before it is returned.
        NetUtil netUtil = NetUtil.with(url, requestMethod, maxReconnectCount, jsonFormat, nullReturn);
        if (getListener != null) getListener.get(netUtil);

        return netUtil;
    }

    //保持和api方法取数据后回调逻辑一致性
    protected static void syncGetData(NetUtilApiListener netUtilApiListener, NetUtilCallListener callListener, final int[] failType, NetUtil netUtil) {
        // Applies the same checks in the same order as the scheduled getData, on the current
        // thread, calling the listener directly with nothing posted.
        netUtil.setNetUtilApiListener(netUtilApiListener);
        String json = netUtil.getData();

        if (json == null) {//请求失败
            checkOnFail(netUtilApiListener, "网络异常", failType[0]);
            return;
        }

        if (json.equals("")) {//数据异常
            checkOnFail(netUtilApiListener, "数据异常", failType[1]);
            return;
        }

        if (NetUtil.isResponseCodeFail(json)) {//接口返回码异常
            checkOnFail(netUtilApiListener, json, failType[2]);
            return;
        }

        if (NetUtil.isRequestTimeout(json)) {//请求超时
            checkOnFail(netUtilApiListener, json, failType[3]);
            return;
        }

        if (NetUtil.isRequestInterrupt(json)) return;

        try {
            if (callListener != null) callListener.success(json);
        } catch (Exception e) {
            checkOnFail(netUtilApiListener, e.getMessage(), failType[4]);
        }
    }

    protected static void checkOnFail(NetUtilApiListener netUtilApiListener, final String msg, final int type) {
        // A null listener makes the failure silent.
        if (netUtilApiListener != null) netUtilApiListener.fail(msg, type);
    }

}

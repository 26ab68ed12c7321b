/*
 * Runs blocking NetUtil requests in three ways: repeated polling on a one-thread scheduled
 * executor (the S methods), one-shot requests on a one-thread executor, and static calls on the
 * caller's thread. Every path gets a result string and sorts it the same way: null is a network
 * error, empty is a data error, then response-code failure, then timeout, while an interrupt ends
 * the run silently. Anything left goes to the call listener's success. Failures reach the api
 * listener with the code taken from responseNumbers at index 0 to 4. Async callbacks are posted to
 * a Handler, and init or initS must run before getData or getDataS because those use the fields
 * they set.
 */
package com.easefun.polyvsdk.live.chat.util;

import android.os.Handler;

import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class NetUtilApiH3 {

    /**
     * The one-shot pair: init creates this executor and netUtil together, and shutdown(boolean)
     * clears both, so they are either both set or both null.
     */
    protected ExecutorService executorService;
    protected NetUtil netUtil;
    /**
     * Keeps only the most recently posted one-shot callback, so shutdown can remove just that one
     * from the handler queue.
     */
    protected Runnable runnable;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so posted
     * callbacks run on that thread.
     */
    protected Handler handler = new Handler();

    protected ScheduledExecutorService scheduledExecutorService;
    protected NetUtil netUtil_scheduled;
    protected Runnable runnable_scheduled;

    // 定时器相关

    protected void initS(String url, String key, int baseType, boolean debug, boolean debugResponse, String joinStr, int endAbove) {
        // A second call while the executor exists does nothing, so a new url or key is ignored
        // until shutdownSchedule clears the fields.
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newScheduledThreadPool(1);
            netUtil_scheduled = NetUtil.with(url, key, baseType, debug, debugResponse, joinStr, endAbove);
        }
    }

    protected void initS(String url, String key, int baseType, boolean debug, boolean debugResponse) {
        // Passes null and -1 for the two extra parameters of the seven-argument form.
        initS(url, key, baseType, debug, debugResponse, null, -1);
    }

    /**
     * Each call adds another repeating task to the same executor, and all of them share
     * netUtil_scheduled. The first run starts after delay ms, and each later run starts period ms
     * after the previous one ends. For example, delay 0, period 5000 and a 2000 ms request start
     * at 0, 7000 and 14000. responseNumbers needs at least five entries, one for each failure
     * kind.
     */
    protected void getDataS(NetUtilApiListener netUtilApiListener, final NetUtilCallListener netUtilCallListener, final int[] responseNumbers, long delay, long period) {
        // TimerTask is used here only as a Runnable for the executor and is never given to a
        // Timer.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The listener is set again on every run, just before getData, because the NetUtil
                // instance is shared.
                netUtil_scheduled.setNetUtilApiListener(netUtilApiListener);
                String resultString = netUtil_scheduled.getData();
                // The null test must come first, since the equals call below would throw on null.
                if (resultString == null) {    // 网络异常
                    callOnFailS(netUtilApiListener, "网络异常", responseNumbers[0]);
                    return;
                }
                if (resultString.equals("")) {    // 数据异常
                    callOnFailS(netUtilApiListener, "数据异常", responseNumbers[1]);
                    return;
                }
                if (NetUtil.isResponseCodeFail(resultString)) {
                    callOnFailS(netUtilApiListener, resultString, responseNumbers[2]);
                    return;
                }
                if (NetUtil.isRequestTimeout(resultString)) {    // 访问超时
                    callOnFailS(netUtilApiListener, resultString, responseNumbers[3]);
                    return;
                }
                // An interrupted run reports nothing to either listener, and the next scheduled
                // run still happens.
                if (NetUtil.isRequestInterrupt(resultString)) {    // 访问中断
                    return;
                }
                // Catching exceptions from success keeps the polling alive, because an exception
                // escaping a task would cancel all its later runs. e.getMessage() may be null.
                try {
                    if (netUtilCallListener != null) {
                        netUtilCallListener.success(resultString);
                    }
                } catch (Exception e) {
                    callOnFailS(netUtilApiListener, e.getMessage(), responseNumbers[4]);
                }
            }
        };
        scheduledExecutorService.scheduleWithFixedDelay(timerTask, delay, period, TimeUnit.MILLISECONDS);
    }

    /**
     * Unlike callOnFail, this does not shut anything down, so polling continues after any failure.
     * Each call overwrites runnable_scheduled.
     */
    protected void callOnFailS(final NetUtilApiListener netUtilApiListener, final String errorString, final int responseNumber) {
        if (netUtilApiListener != null) {
            runnable_scheduled = new Runnable() {
                @Override
                public void run() {
                    netUtilApiListener.fail(errorString, responseNumber);
                }
            };
            handler.post(runnable_scheduled);
        }
    }

    /**
     * Posts only when the api listener is non-null, and then runs the on listener on the handler
     * thread.
     */
    protected void callOnSuccessS(final NetUtilApiListener netUtilApiListener, final NetUtilOnListener netUtilOnListener) {
        if (netUtilApiListener != null) {
            runnable_scheduled = new Runnable() {
                @Override
                public void run() {
                    netUtilOnListener.on();
                }
            };
            handler.post(runnable_scheduled);
        }
    }

    /**
     * Lets NetUtil shut the executor down when one exists, and otherwise calls shutdownNow
     * directly. Clearing both fields lets a later initS build a fresh pair, and removeCallbacks
     * drops the last posted callback if it has not run yet.
     */
    public void shutdownSchedule() {
        if (netUtil_scheduled != null) {
            netUtil_scheduled.shutdown(scheduledExecutorService);
        } else {
            if (scheduledExecutorService != null) {
                scheduledExecutorService.shutdownNow();
            }
        }
        netUtil_scheduled = null;
        scheduledExecutorService = null;
        handler.removeCallbacks(runnable_scheduled);
    }

    // 单发请求相关

    protected static NetUtil syncInit(String url, String key, int baseType, boolean debug, boolean debugResponse, NetUtilGetListener netUtilGetListener) {
        // Builds a NetUtil on the caller's thread without touching any field, and lets the get
        // listener configure it before it is returned for syncGetData.
        NetUtil netUtil = NetUtil.with(url, key, baseType, debug, debugResponse);
        if (netUtilGetListener != null) {
            netUtilGetListener.get(netUtil);
        }
        return netUtil;
    }

    protected void init(String url, String key, int baseType, boolean debug, boolean debugResponse) {
        init(url, key, baseType, debug, debugResponse, null, -1);
    }

    protected void init(String url, String key, int baseType, boolean debug, boolean debugResponse, String joinStr, int endAbove) {
        // Same guard as initS: while the executor exists, repeated init calls keep the first
        // NetUtil.
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
            netUtil = NetUtil.with(url, key, baseType, debug, debugResponse, joinStr, endAbove);
        }
    }

    /**
     * Blocks the calling thread and sorts the result in the same order as the async paths, but
     * reports failures directly through checkOnFail, with no handler post and no shutdown.
     */
    protected static void syncGetData(NetUtilApiListener netUtilApiListener, NetUtilCallListener netUtilCallListener, int[] responseNumbers, NetUtil netUtil) {
        netUtil.setNetUtilApiListener(netUtilApiListener);
        String resultString = netUtil.getData();
        if (resultString == null) {    // 网络异常
            checkOnFail(netUtilApiListener, "网络异常", responseNumbers[0]);
            return;
        }
        if (resultString.equals("")) {    // 数据异常
            checkOnFail(netUtilApiListener, "数据异常", responseNumbers[1]);
            return;
        }
        if (NetUtil.isResponseCodeFail(resultString)) {
            checkOnFail(netUtilApiListener, resultString, responseNumbers[2]);
            return;
        }
        if (NetUtil.isRequestTimeout(resultString)) {    // 访问超时
            checkOnFail(netUtilApiListener, resultString, responseNumbers[3]);
            return;
        }
        if (NetUtil.isRequestInterrupt(resultString)) {    // 访问中断
            return;
        }
        try {
            if (netUtilCallListener != null) {
                netUtilCallListener.success(resultString);
            }
        } catch (Exception e) {
            checkOnFail(netUtilApiListener, e.getMessage(), responseNumbers[4]);
        }
    }

    protected static void checkOnFail(NetUtilApiListener netUtilApiListener, String errorString, int responseNumber) {
        if (netUtilApiListener != null) {
            netUtilApiListener.fail(errorString, responseNumber);
        }
    }

    protected void getData(NetUtilApiListener netUtilApiListener, final NetUtilCallListener netUtilCallListener, final int[] responseNumbers) {
        // A single-thread executor runs submitted requests one after another in submission order,
        // and netUtil is read only when the task runs.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                netUtil.setNetUtilApiListener(netUtilApiListener);
                String resultString = netUtil.getData();
                if (resultString == null) {    // 网络异常
                    callOnFail(netUtilApiListener, "网络异常", responseNumbers[0]);
                    return;
                }
                if (resultString.equals("")) {    // 数据异常
                    callOnFail(netUtilApiListener, "数据异常", responseNumbers[1]);
                    return;
                }
                if (NetUtil.isResponseCodeFail(resultString)) {
                    callOnFail(netUtilApiListener, resultString, responseNumbers[2]);
                    return;
                }
                if (NetUtil.isRequestTimeout(resultString)) {    // 访问超时
                    callOnFail(netUtilApiListener, resultString, responseNumbers[3]);
                    return;
                }
                if (NetUtil.isRequestInterrupt(resultString)) {    // 访问中断
                    return;
                }
                try {
                    if (netUtilCallListener != null) {
                        netUtilCallListener.success(resultString);
                    }
                } catch (Exception e) {
                    callOnFail(netUtilApiListener, e.getMessage(), responseNumbers[4]);
                }
            }
        });
    }

    /**
     * A one-shot failure ends this instance's executor. With a listener, shutdown(true) runs on
     * the handler thread after fail. Without one, it runs at once on the worker thread. Either
     * way, the next request needs init again.
     */
    protected void callOnFail(final NetUtilApiListener netUtilApiListener, final String errorString, final int responseNumber) {
        if (netUtilApiListener != null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    netUtilApiListener.fail(errorString, responseNumber);
                    shutdown(true);
                }
            };
            handler.post(runnable);
        } else {
            shutdown(true);
        }
    }

    /**
     * Same ending as callOnFail: shutdown(true) always follows, and the on listener may be null.
     */
    protected void callOnSuccess(final NetUtilApiListener netUtilApiListener, final NetUtilOnListener netUtilOnListener) {
        if (netUtilApiListener != null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (netUtilOnListener != null) {
                        netUtilOnListener.on();
                    }
                    shutdown(true);
                }
            };
            handler.post(runnable);
        } else {
            shutdown(true);
        }
    }

    public void shutdown() {
        // Passes force=false. What force changes is decided inside NetUtil.shutdown.
        shutdown(false);
    }

    protected void shutdown(boolean force) {
        if (netUtil != null) {
            netUtil.shutdown(executorService, force);
        } else {
            // When netUtil is null, this fallback calls shutdownNow whatever force is.
            if (executorService != null) {
                executorService.shutdownNow();
            }
        }
        netUtil = null;
        executorService = null;
        handler.removeCallbacks(runnable);
    }

}

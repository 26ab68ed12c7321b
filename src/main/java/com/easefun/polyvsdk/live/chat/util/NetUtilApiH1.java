/*
 * Base for one-shot request wrappers that run a NetUtil request on a single-thread executor and
 * report the outcome to listener objects. A subclass calls init (or init2) to create the executor
 * and NetUtil, then a getData variant; most variants check the returned string in a fixed order
 * (null, empty, response-code failure, timeout, interrupt) and map each failure to failType[0] to
 * failType[3], with failType[4] for an exception from the success callback. Failure and success
 * callbacks are posted through the handler to the thread that built the object, and each ends with
 * shutdown(true), so a new request needs init again. The static sync methods apply the same checks
 * on the caller's thread without posting or shutting down.
 */
package com.easefun.polyvsdk.live.chat.util;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class NetUtilApiH1 {
    protected ExecutorService executorService;//线程池
    /**
     * Created only by init or init2; the getData variants dereference it, so they need an init
     * first and a fresh one after every shutdown.
     */
    protected NetUtil netUtil;
    //用于把回调切换到创建此对象的线程执行
    protected Handler handler = new Handler();
    //最近一次post到handler的回调，shutdown时会被移除
    protected Runnable runnable;

    /**
     * A live NetUtil is given the executor to stop, with the flag passed on; without one the
     * executor is stopped directly with shutdownNow. Clearing both fields afterwards is what lets
     * the next init build new ones.
     */
    protected void shutdown(boolean withCheckRunnable) {
        if (netUtil != null) {
            netUtil.shutdown(executorService, withCheckRunnable);
        } else if (executorService != null) {
            executorService.shutdownNow();
        }

        netUtil = null;
        executorService = null;
        // Drops the last posted callback if it has not run yet, so a fail or success report cannot
        // arrive after an explicit shutdown.
        handler.removeCallbacks(runnable);
    }

    /**
     * 关闭线程池并释放NetUtil实例，之后需要重新init才能再次请求
     */
    public void shutdown() {
        shutdown(false);
    }

    protected void init(String url, String requestMethod, int maxReconnectCount, boolean jsonFormat, boolean nullReturn) {
        // No fixed address: ip is null and port is -1.
        init(url, requestMethod, maxReconnectCount, jsonFormat, nullReturn, null, -1);
    }

    //只有线程池未创建时才创建线程池及NetUtil实例
    protected void init(String url, String requestMethod, int maxReconnectCount, boolean jsonFormat, boolean nullReturn,
                        String ip, int port) {
        // A second init while the executor exists keeps the old executor and NetUtil, so a new url
        // or settings take effect only after shutdown has cleared executorService.
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
            netUtil = NetUtil.with(url, requestMethod, maxReconnectCount, jsonFormat, nullReturn, ip, port);
        }
    }

    protected void init2(String url, String requestMethod, int maxReconnectCount, boolean jsonFormat, boolean nullReturn) {
        init2(url, requestMethod, maxReconnectCount, jsonFormat, nullReturn, null, -1);
    }

    protected void init2(String url, String requestMethod, int maxReconnectCount, boolean jsonFormat, boolean nullReturn,
                         String ip, int port) {
        // Replaces netUtil on every call and leaves the executor alone; the submitting getData
        // variants still need executorService from init or getData(Runnable).
        netUtil = NetUtil.with(url, requestMethod, maxReconnectCount, jsonFormat, nullReturn, ip, port);
    }

    //只检查请求是否被中断，其余结果都交给回调处理
    protected void getData1(final NetUtilApiListener listener, final NetUtilCallListener callListener, final int[] failType) {
        // Only an interrupted result is dropped; every other result goes straight to
        // callListener.success without the null, empty, response-code and timeout checks, and only
        // an exception thrown there is reported, with failType[4].
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                netUtil.setNetUtilApiListener(listener);
                String json = netUtil.getData();
                if (NetUtil.isRequestInterrupt(json)) return;

                try {
                    //回调在线程池的线程中执行，不在主线程
                    if (callListener != null) callListener.success(json);
                } catch (Exception e) {
                    callOnFail(listener, e.getMessage(), failType[4]);
                }

            }
        });
    }

    //在调用线程中直接请求
    protected void getData22(NetUtilApiListener listener, NetUtilCallListener callListener, final int[] failType) {
        // Blocks the caller until netUtil.getData returns; failures still go through callOnFail,
        // so they are posted to the handler and end with shutdown(true).
        netUtil.setNetUtilApiListener(listener);
        String json = netUtil.getData();

        // The first matching check decides the failType index; for example an empty string reports
        // "数据异常" with failType[1]. The interrupt check comes last, and an interrupted result ends
        // the request with no callback at all.
        if (json == null) {//请求失败
            callOnFail(listener, "网络异常", failType[0]);
            return;
        }
        if (json.equals("")) {//数据异常
            callOnFail(listener, "数据异常", failType[1]);
            return;
        }

        // For response-code and timeout failures the raw json itself is passed as the message.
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
            // failType needs at least five entries, because an exception from success is reported
            // with e.getMessage() and failType[4].
            callOnFail(listener, e.getMessage(), failType[4]);
        }
    }

    protected void getData(Runnable runnable) {
        // Creates the executor on demand so this works without init; it does not create netUtil.
        if (executorService == null) executorService = Executors.newSingleThreadExecutor();
        executorService.submit(runnable);
    }

    /**
     * Storing the callback in runnable before posting lets shutdown remove it while it is still
     * queued. The listener runs on the handler's thread and is followed by shutdown(true); with no
     * listener, shutdown runs at once on the calling thread.
     */
    public void callOnFail(final NetUtilApiListener listener, final String msg, final int type) {

        if (listener != null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    listener.fail(msg, type);
                    shutdown(true);
                }
            };
            handler.post(runnable);
        } else shutdown(true);
    }

    /**
     * listener is only null-checked and is never called; onListener.on runs on the handler's
     * thread, then shutdown(true) follows, as in callOnFail.
     */
    public void callOnSuccess(NetUtilApiListener listener, final NetUtilOnListener onListener) {
        if (listener != null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (onListener != null) onListener.on();
                    shutdown(true);
                }
            };
            handler.post(runnable);
        } else shutdown(true);
    }

    /**
     * Same ordered checks as the varargs variant, but params is passed to netUtil.getData(params).
     */
    protected void getData(final NetUtilApiListener listener, final NetUtilCallListener callListener, final int[] failType, final String params) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                netUtil.setNetUtilApiListener(listener);
                String json = netUtil.getData(params);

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
                    //回调在线程池的线程中执行，不在主线程
                    if (callListener != null) callListener.success(json);
                } catch (Exception e) {
                    callOnFail(listener, e.getMessage(), failType[4]);
                }

            }
        });
    }

    /**
     * Varargs lets callers pass the five codes directly, for example getData(l, c, 1, 2, 3, 4, 5).
     * An ArrayIndexOutOfBoundsException inside the task is held in the Future that submit returns
     * and is not rethrown here.
     */
    protected void getData(final NetUtilApiListener listener, final NetUtilCallListener callListener, final int... failType) {
        executorService.submit(new Runnable() {
            @Override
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
                    //回调在线程池的线程中执行，不在主线程
                    if (callListener != null) callListener.success(json);
                } catch (Exception e) {
                    callOnFail(listener, e.getMessage(), failType[4]);
                }

            }
        });
    }

    //同步方法，在调用线程中直接执行
    protected static NetUtil syncInit(String url, String requestMethod, int maxReconnectCount, boolean jsonFormat, boolean nullReturn, NetUtilGetListener getListener) {
        // Uses the five-argument NetUtil.with with no ip or port, and hands the instance to
        // getListener before returning it so the caller can configure it or keep a reference.
        NetUtil netUtil = NetUtil.with(url, requestMethod, maxReconnectCount, jsonFormat, nullReturn);
        if (getListener != null) getListener.get(netUtil);

        return netUtil;
    }

    /**
     * Same checks and order as getData22, but on the current thread: failures call the listener
     * directly through checkOnFail, nothing is posted, and neither netUtil nor any executor is
     * shut down.
     */
    protected static void syncGetData(NetUtilApiListener netUtilApiListener, NetUtilCallListener callListener, final int[] failType, NetUtil netUtil) {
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

    /**
     * The synchronous counterpart of getData1: only an interrupt is filtered, and everything else
     * reaches callListener.success.
     */
    protected static void syncGetData1(NetUtilApiListener netUtilApiListener, NetUtilCallListener callListener, final int[] failType, NetUtil netUtil) {
        netUtil.setNetUtilApiListener(netUtilApiListener);
        String json = netUtil.getData();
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

/*
 * Stands in for the video SDK's NetUtil (com.easefun.polyvsdk.live.chat.util), which the first
 * commit lacks: one HTTP request (HttpURLConnection) that the NetUtilApiH* classes run, with its
 * reconnects and the result codes they check. When the system property api.server is set, the
 * request goes to that server with its path and query unchanged.
 */
package com.easefun.polyvsdk.live.chat.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;

/**
 * 一次网络请求：失败时按 maxReconnectCount 重连，返回内容或下面几种结果标记
 */
public class NetUtil {
    /**
     * 后端地址的系统属性名，设置后请求的 scheme、host、port 都改成它的，路径和参数不变
     */
    private static final String API_SERVER_PROPERTY = "api.server";

    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 10000;
    /**
     * 两次连接之间的等待时间
     */
    private static final long RECONNECT_INTERVAL = 1000;

    //getData返回的结果标记，内容以此开头
    private static final String RESPONSE_CODE_FAIL = "response code fail: ";
    private static final String REQUEST_TIMEOUT = "request timeout: ";
    private static final String REQUEST_INTERRUPT = "request interrupt";

    private final String url;
    private final String requestMethod;
    private final int maxReconnectCount;
    private final boolean jsonFormat;
    private final boolean nullReturn;
    private final String ip;
    private final int port;

    private volatile NetUtilApiListener netUtilApiListener;
    private volatile boolean interrupted;
    private volatile HttpURLConnection connection;

    private NetUtil(String url, String requestMethod, int maxReconnectCount, boolean jsonFormat, boolean nullReturn, String ip, int port) {
        this.url = url;
        this.requestMethod = requestMethod;
        this.maxReconnectCount = maxReconnectCount;
        this.jsonFormat = jsonFormat;
        this.nullReturn = nullReturn;
        this.ip = ip;
        this.port = port;
    }

    public static NetUtil with(String url, String requestMethod, int maxReconnectCount, boolean jsonFormat, boolean nullReturn) {
        return with(url, requestMethod, maxReconnectCount, jsonFormat, nullReturn, null, -1);
    }

    /**
     * @param maxReconnectCount 第一次失败后最多重连的次数，0表示只请求一次
     * @param jsonFormat        getData(params)的参数以json发送，否则以表单发送
     * @param nullReturn        网络异常时返回null，否则返回""
     * @param ip                代理的地址，为null时不用代理
     * @param port              代理的端口
     */
    public static NetUtil with(String url, String requestMethod, int maxReconnectCount, boolean jsonFormat, boolean nullReturn, String ip, int port) {
        return new NetUtil(url, requestMethod, maxReconnectCount, jsonFormat, nullReturn, ip, port);
    }

    public void setNetUtilApiListener(NetUtilApiListener netUtilApiListener) {
        this.netUtilApiListener = netUtilApiListener;
    }

    public String getData() {
        return getData(null);
    }

    /**
     * 同步请求，在调用线程中执行
     *
     * @param params GET请求时拼在url后，其他请求时作为请求体，可为null
     * @return 内容；网络异常时null（nullReturn为false时""）；或以响应码失败、超时、中断标记开头的字符串
     */
    public String getData(String params) {
        String result = null;
        for (int count = 0; ; count++) {
            if (count > 0) {
                //重连前回调第几次重连，并等待一会儿
                NetUtilApiListener listener = netUtilApiListener;
                if (listener != null) listener.reconnect(count);
                try {
                    Thread.sleep(RECONNECT_INTERVAL);
                } catch (InterruptedException e) {
                    return REQUEST_INTERRUPT;
                }
            }
            if (interrupted) return REQUEST_INTERRUPT;
            try {
                return request(params);
            } catch (SocketTimeoutException e) {
                result = REQUEST_TIMEOUT + e.getMessage();
            } catch (InterruptedIOException e) {
                return REQUEST_INTERRUPT;
            } catch (ResponseCodeException e) {
                result = RESPONSE_CODE_FAIL + e.responseCode;
            } catch (IOException e) {
                if (interrupted || Thread.currentThread().isInterrupted()) return REQUEST_INTERRUPT;
                result = nullReturn ? null : "";
            }
            if (count >= maxReconnectCount) return result;
        }
    }

    private String request(String params) throws IOException {
        String requestUrl = url;
        boolean isGet = "GET".equalsIgnoreCase(requestMethod);
        if (isGet && params != null && params.length() > 0) {
            requestUrl += (requestUrl.contains("?") ? "&" : "?") + params;
        }
        URL target = toServer(new URL(requestUrl));
        HttpURLConnection conn = (HttpURLConnection) (ip == null ? target.openConnection()
                : target.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ip, port))));
        connection = conn;
        try {
            if (interrupted) throw new InterruptedIOException();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod(requestMethod);
            conn.setDoInput(true);
            if (!isGet && params != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", jsonFormat ? "application/json; charset=UTF-8" : "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(params.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new ResponseCodeException(responseCode);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, len);
                }
                return bytes.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
            connection = null;
        }
    }

    /**
     * 设置了系统属性api.server时，把请求发到它那里，路径和参数不变
     */
    public static URL toServer(URL url) throws IOException {
        String server = System.getProperty(API_SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        URL serverUrl = new URL(server);
        return new URL(serverUrl.getProtocol(), serverUrl.getHost(), serverUrl.getPort(), url.getFile());
    }

    /**
     * 取消：进行中的请求结束后返回中断标记（不再回调），并立即关闭线程池
     */
    public void shutdown(ExecutorService executorService) {
        shutdown(executorService, false);
    }

    /**
     * @param afterResult true表示结果已经回调过，只关闭线程池；false表示取消，同时中断进行中的请求
     */
    public void shutdown(ExecutorService executorService, boolean afterResult) {
        if (afterResult) {
            if (executorService != null) executorService.shutdown();
            return;
        }
        interrupted = true;
        HttpURLConnection conn = connection;
        if (conn != null) conn.disconnect();
        if (executorService != null) executorService.shutdownNow();
    }

    /**
     * 接口返回码不是200
     */
    public static boolean isResponseCodeFail(String data) {
        return data != null && data.startsWith(RESPONSE_CODE_FAIL);
    }

    /**
     * 连接或读取超时
     */
    public static boolean isRequestTimeout(String data) {
        return data != null && data.startsWith(REQUEST_TIMEOUT);
    }

    /**
     * 请求被shutdown中断
     */
    public static boolean isRequestInterrupt(String data) {
        return REQUEST_INTERRUPT.equals(data);
    }

    private static class ResponseCodeException extends IOException {
        final int responseCode;

        ResponseCodeException(int responseCode) {
            super("response code " + responseCode);
            this.responseCode = responseCode;
        }
    }
}

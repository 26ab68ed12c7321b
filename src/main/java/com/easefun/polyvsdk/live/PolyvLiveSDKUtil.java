/*
 * Static helpers for the SDK: MD5 hex digests, request ids, signed query strings, JSON unwrapping,
 * stack-trace flattening, a connectivity check and a blocking HTTP GET. Each getUrl2String
 * overload fills in one default (true, UTF-8, 10000 ms connect, 10000 ms read, null error list)
 * and delegates down to the five-argument form, which does the request. That form catches
 * exceptions and reports failure as an empty string, writing details to logcat and, when lists are
 * supplied, appending them to the caller's error and log lists. Exception text throughout comes
 * from getExceptionFullMessage.
 */
package com.easefun.polyvsdk.live;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.easefun.polyvsdk.live.chat.util.Md5Util;
import com.easefun.polyvsdk.live.chat.util.NetUtil;
import com.easefun.polyvsdk.live.util.PolyvLiveUserAgentUtils;
import com.easefun.polyvsdk.live.vo.PolyvLiveBaseData;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class PolyvLiveSDKUtil {
    public static final String UTF8 = "UTF-8";
    /**
     * Connect and read timeouts in milliseconds, the unit HttpURLConnection expects.
     */
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 10000;
    private static final String TAG = PolyvLiveSDKUtil.class.getSimpleName();

    /**
     * 功能描述：MD5加密
     *
     * @param str 需要加密的字符串
     */
    public static String MD5(String str) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, PolyvLiveSDKUtil.getExceptionFullMessage(e, -1));
            // If the MD5 algorithm is not available, the caller gets an empty string instead of an
            // exception.
            return "";
        }
        byte[] bs = md5.digest(str.getBytes());
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bs.length; i++) {
            // Each byte is masked to 0–255 so negative bytes do not sign-extend.
            int temp = bs[i] & 0xff;
            // OR-ing in 0x100 makes the hex string always three characters, and substring(1, 3)
            // keeps the last two, giving a zero-padded pair: byte 0x0a becomes "10a", which yields
            // "0a". The result is 32 lowercase hex characters.
            String hexString = Integer.toHexString(temp | 0x00000100);
            stringBuffer.append(hexString.substring(1, 3));
        }
        return stringBuffer.toString();
    }

    /**
     * 获取pid
     */
    public static String getPid() {
        Random rand = new Random();
        // The random part lies in 1000000–1999999, so it is always seven digits; for example a
        // time of 1600000000000 gives an id such as "1600000000000X1234567".
        return System.currentTimeMillis() + "X" + (1000000 + rand.nextInt(1000000));
    }

    /**
     * 将请求返回的字节数组转为字符串
     *
     * @param requestUrl 请求url字符串
     */
    public static String getUrl2String(String requestUrl) {
        return getUrl2String(requestUrl, true);
    }

    /**
     * 将请求返回的字节数组转为字符串
     *
     * @param requestUrl   请求url字符串
     * @param IsPrintByte  未使用
     */
    public static String getUrl2String(String requestUrl, boolean IsPrintByte) {
        return getUrl2String(requestUrl, IsPrintByte, UTF8);
    }

    /**
     * 将请求返回的字节数组转为字符串
     *
     * @param requestUrl  请求url字符串
     * @param IsPrintByte 未使用
     * @param charsetName 未使用
     */
    public static String getUrl2String(String requestUrl, boolean IsPrintByte, String charsetName) {
        return getUrl2String(requestUrl, IsPrintByte, charsetName, CONNECT_TIMEOUT);
    }

    /**
     * 将请求返回的字节数组转为字符串
     *
     * @param requestUrl   请求url字符串
     * @param IsPrintByte  未使用
     * @param charsetName  未使用
     * @param connTimeout  连接超时时间
     */
    public static String getUrl2String(String requestUrl, boolean IsPrintByte, String charsetName, int connTimeout) {
        return getUrl2String(requestUrl, IsPrintByte, charsetName, connTimeout, READ_TIMEOUT);
    }

    /**
     * 将请求返回的字节数组转为字符串
     *
     * @param requestUrl    请求url字符串
     * @param IsPrintByte   未使用
     * @param charsetName   未使用
     * @param connTimeout   连接超时时间
     * @param readTimeout   读目标超时时间
     */
    public static String getUrl2String(String requestUrl, boolean IsPrintByte, String charsetName, int connTimeout, int readTimeout) {
        return getUrl2String(requestUrl, IsPrintByte, charsetName, connTimeout, readTimeout, null);
    }

    /**
     * 将请求返回的内容转为字符串，只用于request请求时，response为非字节数组时
     *
     * @param requestUrl   请求url字符串
     * @param IsPrintByte  未使用
     * @param charsetName  未使用
     * @param connTimeout  连接超时时间
     * @param readTimeout  读目标超时时间
     * @param errorHandler 收集错误信息的列表，可为空
     */
    public static String getUrl2String(String requestUrl, boolean IsPrintByte, String charsetName, int connTimeout, int readTimeout, List<String> errorHandler) {
       // The IsPrintByte and charsetName arguments stop here; the log list is passed as null.
       return getUrl2String(requestUrl, connTimeout, readTimeout, errorHandler, null);
    }

    /**
     * 将请求返回的内容转为字符串，只用于request请求时，response为非字节数组时
     *
     * @param requestUrl   请求url字符串
     * @param connTimeout  连接超时时间
     * @param readTimeout  读目标超时时间
     * @param errorHandler 用于网络请求在处理过程中是否发生错误，并及时告知请求失败，类似除了返回null或""空字符串,不再沉默无言,默默无语; 能够明确告知消息,使请求方,继续后续的处理; 或者等待，或者终止..等
     * @param logHandler   日志处理器，用于记录日志看错误情况，为空则不处理日志
     * @return responseContent
     */
    public static String getUrl2String(String requestUrl, int connTimeout, int readTimeout, List<String> errorHandler, List<String> logHandler) {
        HttpURLConnection httpUrlConnection;
        InputStream inputStream = null;
        String responseContent = "";

        ByteArrayOutputStream byteArrayOutputStream = null;
        ReadableByteChannel inChannel = null;
        WritableByteChannel outChannel = null;
        try {
            //统计网络请求日志
            if (logHandler != null) {
                // The raw URL is logged before it is parsed, so a malformed URL still leaves an
                // entry ahead of the error.
                logHandler.add(requestUrl);
            }
            URL url = NetUtil.toServer(new URL(requestUrl));
            // For HTTPS, a new TLS context initialised with null key and trust managers uses the
            // platform defaults, and its socket factory is set on the connection before connect().
            if ("https".equals(url.getProtocol())) {
                HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) url.openConnection();
                httpUrlConnection = httpsUrlConnection;
                //支持https
                SSLContext sslcontext = SSLContext.getInstance("TLS");
                sslcontext.init(null, null, new SecureRandom());
                httpsUrlConnection.setSSLSocketFactory(sslcontext.getSocketFactory());
            } else {
                httpUrlConnection = (HttpURLConnection) url.openConnection();
            }
            httpUrlConnection.setConnectTimeout(connTimeout);
            httpUrlConnection.setReadTimeout(readTimeout);

            httpUrlConnection.setRequestMethod("GET");
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.addRequestProperty("User-Agent", PolyvLiveUserAgentUtils.getUserAgent());
            httpUrlConnection.connect();
            final int responseCode = httpUrlConnection.getResponseCode();
            // Only 200 is read. Any other status, including other 2xx codes, gives an empty string
            // and a "response code N" log entry.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = httpUrlConnection.getInputStream();
                inChannel = Channels.newChannel(inputStream);
                byteArrayOutputStream = new ByteArrayOutputStream();
                outChannel = Channels.newChannel(byteArrayOutputStream);

                // The 1 KB buffer is reused: flip switches it from filling to draining before the
                // write, and clear resets it for the next read until the input channel reports -1.
                ByteBuffer buffer = ByteBuffer.allocate(1024);
                while (inChannel.read(buffer) != -1) {
                    buffer.flip();
                    outChannel.write(buffer);
                    buffer.clear();
                }
                buffer.clear();

                if (logHandler != null) {
                    // This is the character length after decoding, not the byte count.
                    logHandler.add("length=" + byteArrayOutputStream.toString().length());
                }
                // ByteArrayOutputStream.toString decodes with the platform default charset.
                responseContent = byteArrayOutputStream.toString();
            } else {
                String error = "response code " + responseCode;
                Log.e(TAG, error);
                //统计网络请求日志
                if (logHandler != null) {
                    logHandler.add(error);
                }
                // This early return still runs the finally block, so the streams are closed.
                return "";
            }
        } catch (Exception e) {
            Log.e(TAG, PolyvLiveSDKUtil.getExceptionFullMessage(e, -1));
            if (errorHandler != null) {
                // The error list gets the trace capped at 500 characters, while logcat gets the
                // full trace.
                errorHandler.add(PolyvLiveSDKUtil.getExceptionFullMessage(e));
            }
            return "";
        } finally {
            // Each close has its own try, so a failure closing one stream does not stop the others
            // from being closed.
            if (outChannel != null) {
                try {
                    outChannel.close();
                } catch (IOException e) {
                    Log.e(TAG, PolyvLiveSDKUtil.getExceptionFullMessage(e, -1));
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, PolyvLiveSDKUtil.getExceptionFullMessage(e, -1));
                }
            }
            if (inChannel != null) {
                try {
                    inChannel.close();
                } catch (IOException e) {
                    Log.e(TAG, PolyvLiveSDKUtil.getExceptionFullMessage(e, -1));
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, PolyvLiveSDKUtil.getExceptionFullMessage(e, -1));
                }
            }
        }
        return responseContent;
    }

    /**
     * 判断是否是视频url
     *
     * @return flag 是则返回true, 否则返回false
     */
    public static boolean isVideoUrl(String inurl) {
        boolean flag = false;
        // Only all-lowercase or all-uppercase suffixes match, so "a.mp4" is true and "a.Mp4" is
        // false; a null argument throws.
        if (inurl.endsWith(".flv") || inurl.endsWith(".mp4") || inurl.endsWith(".FLV") || inurl.endsWith(".MP4")) {
            flag = true;
        }
        return flag;
    }

    /**
     * 判断是否是图片url
     *
     * @return flag 是则返回true, 否则返回false
     */
    public static boolean isImageUrl(String inurl) {
        boolean flag = false;
        if (inurl.endsWith(".jpg") || inurl.endsWith(".png") || inurl.endsWith(".gif")
                || inurl.endsWith(".JPG") || inurl.endsWith(".PNG") || inurl.endsWith(".GIF")) {
            flag = true;
        }
        return flag;
    }

    /**
     * 解析数据的方法
     *
     * @param <T>        泛型，需要解析到的数据类型
     * @param clazz      类对象，需要解析到的数据类型
     * @param json       需要解析的json数据
     * @param isBaseData 该json数据是否为后台的统一类型（json数据中含有status、data、error字段等）
     * @return 返回解析后的对象
     */
    public static <T> T parseData(Class<T> clazz, String json, boolean isBaseData) {
        Gson gson = new Gson();
        PolyvLiveBaseData baseData = null;
        if (isBaseData) {
            // The envelope is parsed first so that its data field, rather than the whole response,
            // is turned into the target type.
            baseData = gson.fromJson(json, PolyvLiveBaseData.class);
        }
        // If isBaseData is false, or the envelope parses to null (Gson returns null for empty
        // input), the raw json is parsed directly into clazz.
        String dataStr = baseData == null ? json : baseData.getData();
        return gson.fromJson(dataStr, clazz);
    }

    /**
     * 构造签名参数（appId、timestamp、sign）
     * sign参与签名参数值为appId、timestamp以及appSecret
     */
    public static String creatSignParams(String appId, String appSecret) {
        // Example: appId "a1", appSecret "s" and time 1000 sign the string
        // "sappIda1timestamp1000s"; the uppercased hash is appended as
        // "appId=a1&timestamp=1000&sign=…". The same timestamp goes into both the hash and the
        // query, so they match.
        String timeStamp = "" + System.currentTimeMillis();
        //32位大写
        String sign = Md5Util.getMd5(appSecret + "appId" + appId + "timestamp" + timeStamp + appSecret).toUpperCase();
        return "appId=" + appId + "&timestamp=" + timeStamp + "&sign=" + sign;
    }

    /**
     * 将异常的堆栈信息转为字符串，最多500个字符
     */
    public static String getExceptionFullMessage(Throwable e) {
        return getExceptionFullMessage(e, 500);
    }

    /**
     * 将异常的堆栈信息转为字符串
     *
     * @param maxLen -1表示不限制输出长度
     */
    public static String getExceptionFullMessage(Throwable e, int maxLen) {
        if (e == null) {
            return "";
        }
        PrintWriter pw = null;
        StringWriter sw = null;
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String s = sw.toString();
            if (!TextUtils.isEmpty(s)) {
                // Removing newlines flattens the trace onto one line before it is cut.
                s = s.replaceAll("\n", "");
                // With maxLen 500 and a 320-character trace, maxLen drops to 320 so substring does
                // not run past the end; -1 keeps the whole string. Any other negative value makes
                // substring throw, and the catch block then returns "".
                if (maxLen == -1) {
                    maxLen = s.length();
                } else if (s.length() < maxLen) {
                    maxLen = s.length();
                }
                s = s.substring(0, maxLen);
                return s;
            } else {
                return "";
            }
        } catch (Exception ignored) {
            return "";
        } finally {
            if (pw != null) pw.close();
            try {
                if (sw != null) sw.close();
            } catch (IOException e1) {
                Log.e(TAG, PolyvLiveSDKUtil.getExceptionFullMessage(e1, -1));
            }
        }
    }

    public static boolean isOpenNetwork(Context context) {
        // Returns false when the service is missing or there is no active network, and true only
        // when the active network reports both isConnected and the CONNECTED state.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo != null &&
                    networkInfo.isConnected() &&
                    networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Runs an Alipay payment off the main thread and reports the outcome to a listener. sendPay starts
 * a new thread that calls PayTask.payV2, tags the result map with the flag chosen by the
 * constructor's type, and posts it to PayHandler. PayHandler's handleMessage turns resultStatus
 * into paySuccess or payFail on the thread that built the ALiUtil.
 */
package com.tornevel.app.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ALiUtil {

    /**
     * Message codes. The constructor's type should be one of these two; with any other value the
     * posted message keeps what = 0 and no listener method is called.
     */
    public static final int SDK_PAY_FLAG      = 999;
    public static final int SDK_RECHARGE_FLAG = 998;
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayType {}
    private Activity           activity;
    @PayType
    private int                type;
    private PayResultListener  payResultListener;
    private PayHandler         payHandler;

    public ALiUtil(Activity activity, @PayType int type, PayResultListener listener) {
        this.activity = activity;
        this.type = type;
        this.payResultListener = listener;
        // Handler() binds to the Looper of the constructing thread, so this object must be created
        // on a thread that has a Looper, and the listener callbacks run there.
        payHandler = new PayHandler(this);
    }

    public void sendPay(final String payInfo) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            // payV2 blocks until the Alipay flow returns, which is why it runs on its own thread.
            // The map it returns carries the resultStatus read in handleMessage.
            Map<String, String> result = alipay.payV2(payInfo, true);
            Message msg = new Message();
            switch (type) {
                case SDK_PAY_FLAG:
                    msg.what = SDK_PAY_FLAG;
                    break;
                case SDK_RECHARGE_FLAG:
                    msg.what = SDK_RECHARGE_FLAG;
                    break;
            }
            msg.obj = result;
            payHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    static class PayHandler extends Handler {

        private ALiUtil liUtil;

        public PayHandler(ALiUtil liUtil) {
            this.liUtil = liUtil;
        }

        @Override
        public void handleMessage(Message msg) {
            HashMap<String, Objects> map = (HashMap<String, Objects>) msg.obj;
            LogUtil.e(map.toString());
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // Only a resultStatus of 9000 counts as success and any other code calls
                    // payFail. A missing key becomes the string "null", which parseInt rejects
                    // with a NumberFormatException.
                    if (Integer.parseInt(String.valueOf(map.get("resultStatus"))) == 9000) {
                        liUtil.payResultListener.paySuccess();
                    } else {
                        liUtil.payResultListener.payFail();
                    }
                    break;
                case SDK_RECHARGE_FLAG:
                    if (Integer.parseInt(String.valueOf(map.get("resultStatus"))) == 9000) {
                        liUtil.payResultListener.paySuccess();
                    } else {
                        liUtil.payResultListener.payFail();
                    }
                    break;
            }
        }
    }


    public interface PayResultListener {

        /**
         * 充值、支付成功
         */
        void paySuccess();

        /**
         * 充值、支付失败
         */
        void payFail();
    }
}

/*
 * Sends WeChat login and payment requests through the app-wide ShopApp.sIWXAPI handle, and
 * compresses bitmaps toward a byte-size bound. sendPay also stores the order's return and quit
 * URLs in HtmlParams static fields, which is shared state set before the request is sent.
 */
package com.tornevel.app.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.tornevel.app.app.HtmlParams;
import com.tornevel.app.app.ShopApp;
import com.tornevel.app.core.bean.third.WeChatEntity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.ByteArrayOutputStream;

public class WeChatUtil {

    private static final int THUMB_SIZE = 200;


    public static void sendAuthReq(Context context, String mWXLoginState) {
        SendAuth.Req authReq = new SendAuth.Req();
        authReq.scope = "snsapi_userinfo";

        authReq.state = mWXLoginState;
        ShopApp.sIWXAPI.sendReq(authReq);
    }

    public static void shareTextStyle(String sharePlateform, int moment) {
    }

    public static void shareBitmapStyle(Bitmap bitmap, int moment) {
    }


    public static void shareNetPage(String url, String title, String description, Bitmap bitmap, int moment) {
    }

    /** Starts WeChat's payment; false when the pay parameters can't be read. */
    public static boolean sendPay(String wxPayBean) {
        try {
            // A null or empty string makes fromJson return null, so the next call throws a
            // NullPointerException that the catch turns into false.
            WeChatEntity data = new Gson().fromJson(wxPayBean, WeChatEntity.class);
            LogUtil.d(new Gson().toJson(data));
            // The URLs are stored before the request is built, so they stay set even if a later
            // step throws.
            HtmlParams.PAY_SUCCESS=data.getReturnurl();
            HtmlParams.PAY_FAIL=data.getQuiturl();

            PayReq req = new PayReq();
            req.appId = "YOUR_WX_APP_ID";
            req.partnerId = "YOUR_WX_PARTNER_ID";

            req.prepayId = data.getPrepayid();

            req.packageValue = "Sign=WXPay";
            req.nonceStr = data.getNoncestr();
            req.timeStamp = data.getTimestamp();

             req.sign = data.getSign();

            ShopApp.sIWXAPI.sendReq(req);
            return true;
        }catch (Exception e){
            LogUtil.d("sendPay error: " + e);
            return false;
        }

    }

    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        int options = 100;
        // Because of integer division the loop runs only at 33 KB or more: 33,791 bytes gives 32
        // and stops. The qualities tried are 100 again, then 90 down to 20. The output is returned
        // as is even if it still exceeds the bound.
        while ((output.toByteArray().length / 1024) > 32 && options > 10) {
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, output);
            options -= 10;
        }
        return output.toByteArray();
    }
}

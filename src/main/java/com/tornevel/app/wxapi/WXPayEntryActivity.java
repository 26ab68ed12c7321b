/*
 * Receives the WeChat SDK's pay callback and finishes at once; for a payment response it closes
 * the top activity and opens the result page chosen by the error code.
 */
package com.tornevel.app.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tornevel.app.app.HtmlParams;
import com.tornevel.app.app.ShopApp;
import com.tornevel.app.component.ActivityController;
import com.tornevel.app.utils.JudgeUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付（WeChatUtil.sendPay）的回调：与支付宝一样关闭发起支付的页面，
 * 支付成功打开 HtmlParams.PAY_SUCCESS，失败或取消打开 HtmlParams.PAY_FAIL。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShopApp.sIWXAPI.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses that are not PayResp are ignored; any errCode other than ERR_OK, a cancel
        // included, leads to the failure page.
        if (baseResp instanceof PayResp) {
            ActivityController.getInstance().removeTopActivity();
            JudgeUtils.judgeToWeb(this, baseResp.errCode == BaseResp.ErrCode.ERR_OK ? HtmlParams.PAY_SUCCESS : HtmlParams.PAY_FAIL);
        }
    }
}

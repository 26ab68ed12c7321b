/*
 * Receives the WeChat SDK's callback and finishes at once. For a successful authorization response
 * it exchanges the code for an access token and openid, then uses those two to fetch the user's
 * info and posts the unionid on RxBus as a WXBindEvent. A response of another kind, a non-OK error
 * code or a failed request posts WXBindEvent(false, null) instead.
 */
package com.tornevel.app.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.ArrayMap;

import com.tornevel.app.app.ShopApp;
import com.tornevel.app.component.RxBus;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.event.WXBindEvent;
import com.tornevel.app.utils.RxUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信授权（WeChatUtil.sendAuthReq）的回调：用 code 换 access_token 和 openid，再取用户信息，
 * 以 WXBindEvent 送出 unionid。拒绝、取消或请求失败时送出不带 unionid 的非登录事件，登录页的加载框随之关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShopApp.sIWXAPI.handleIntent(getIntent(), this);
        // Nothing is shown; the activity finishes right after handing its intent to the SDK.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The instanceof check also turns away responses of other kinds that the SDK routes to
        // this handler.
        if (!(baseResp instanceof SendAuth.Resp) || baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            RxBus.getDefault().post(new WXBindEvent(false, null));
            return;
        }
        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
        DataManager dataManager = ShopApp.getAppComponent().getDataManager();
        ArrayMap<String, Object> tokenParams = new ArrayMap<>();
        tokenParams.put("appid", "YOUR_WX_APP_ID");
        tokenParams.put("secret", "YOUR_WX_APP_SECRET");
        tokenParams.put("code", resp.code);
        tokenParams.put("grant_type", "authorization_code");
        // The two requests run in order through flatMap, because the user-info call needs the
        // token and openid from the first. The event's flag is true only when the auth state was
        // "login_req". Nothing here disposes the subscription, so the event is still posted after
        // the activity has finished.
        dataManager.accessToken(tokenParams)
                .flatMap(openIDBean -> {
                    ArrayMap<String, Object> userParams = new ArrayMap<>();
                    userParams.put("access_token", openIDBean.getAccess_token());
                    userParams.put("openid", openIDBean.getOpenid());
                    return dataManager.wxUserInfo(userParams);
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(userBean -> RxBus.getDefault().post(new WXBindEvent("login_req".equals(resp.state), userBean.getUnionid())),
                        throwable -> RxBus.getDefault().post(new WXBindEvent(false, null)));
    }
}

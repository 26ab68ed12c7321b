/*
 * Exposes Java methods to the JavaScript of one web view and binds them to the activity and web
 * view given at construction. WebView invokes these annotated methods on its own background
 * thread, so most of them pass work to the UI thread with runOnUiThread before touching views,
 * activities or dialogs. The calls fall into a few groups: closing or going back, switching the
 * main screen's tab through an RxBus event and then popping the top activity, parsing JSON with
 * Gson to launch a player, starting a WeChat or Alipay payment, showing tips, and broadcasting
 * EventBus events. Return values, as in getCurSubject, reach the page synchronously.
 */
package com.tornevel.app.mvp.ui.web;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.tornevel.app.R;
import com.tornevel.app.app.HtmlParams;
import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.activity.BaseMVPActivity;
import com.tornevel.app.bean.JavascriptPlayEntity;
import com.tornevel.app.bean.JavascriptPlayJson;
import com.tornevel.app.bean.SubjectEntity;
import com.tornevel.app.component.ActivityController;
import com.tornevel.app.component.RxBus;
import com.tornevel.app.core.bean.third.AliPayEntity;
import com.tornevel.app.event.MainTurnEvent;
import com.tornevel.app.live.activity.PolyvLivePlayerActivity;
import com.tornevel.app.live.playback.activity.PolyvPbPlayerActivity;
import com.tornevel.app.mvp.ui.dialog.ChooseDialogFragment;
import com.tornevel.app.mvp.ui.main.MainActivity;
import com.tornevel.app.mvp.ui.main.StudyHomeFragment;
import com.tornevel.app.polyv.demand.PolyvPlayerActivity;
import com.tornevel.app.utils.ALiUtil;
import com.tornevel.app.utils.JudgeUtils;
import com.tornevel.app.utils.LogUtil;
import com.tornevel.app.utils.SPUtils;
import com.tornevel.app.utils.WeChatUtil;
import com.tornevel.app.utils.eventbus.EventBusEvent;
import com.tornevel.app.utils.eventbus.EventBusUtils;
import com.tornevel.app.utils.eventbus.EventConfig;
import com.tornevel.app.widget.ShopWebView;

/**
 * 供网页中的JavaScript调用的Java层方法
 */
public class JsAndJavaInteractive {

    private static final String TAG = "JsAndJavaInteractive";
    private BaseMVPActivity activity;
    private ShopWebView webView;
    private final SPUtils spUtils;

    public JsAndJavaInteractive(BaseMVPActivity activity, ShopWebView webView) {
        this.activity = activity;
        this.webView = webView;
        this.spUtils = SPUtils.getInstance(activity);
    }

    // JS调用 返回按钮点击处理逻辑：finish
    @JavascriptInterface
    public void goBack(String pageString) {
        Log.e(TAG, "goBack: " + pageString);
        // A page can never finish the main screen this way; pageString is only logged.
        if (activity instanceof MainActivity) {
            return;
        }
        activity.finish();
    }

    @JavascriptInterface
    public void setNavRightTitle(String json) {
        // The JSON is forwarded unparsed, so subscribers of SET_NAV_RIGHT_TITLE must decode it
        // themselves.
        EventBusUtils.sendEvent(new EventBusEvent<String>(EventConfig.SET_NAV_RIGHT_TITLE, json));
    }

    @JavascriptInterface
    public void gotoMain() {
        Log.i(TAG, "gotoMain: ");
        // The four goto methods share this shape and differ only in the tab id sent in
        // MainTurnEvent. The tab switch is posted first, and then the top activity is removed from
        // the controller's stack.
        activity.runOnUiThread(() -> {
            RxBus.getDefault().post(new MainTurnEvent(R.id.action_normal_home));
            ActivityController.getInstance().removeTopActivity();
        });
    }

    @JavascriptInterface
    public void gotoCourse() {
        Log.i(TAG, "gotoCourse: ");
        activity.runOnUiThread(() -> {
            RxBus.getDefault().post(new MainTurnEvent(R.id.action_normal_nav2));
            ActivityController.getInstance().removeTopActivity();
        });
    }


    @JavascriptInterface
    public void gotoDownload() {
        Log.i(TAG, "gotoShopCar: ");
        activity.runOnUiThread(() -> {
            RxBus.getDefault().post(new MainTurnEvent(R.id.action_normal_nav3));
            ActivityController.getInstance().removeTopActivity();
        });
    }

    @JavascriptInterface
    public void gotoPersonCenter() {
        Log.i(TAG, "gotoPersonCenter: ");
        activity.runOnUiThread(() -> {
            RxBus.getDefault().post(new MainTurnEvent(R.id.action_normal_nav4));
            ActivityController.getInstance().removeTopActivity();
        });
    }

    @JavascriptInterface
    public void refresh() {
        // WebView methods must be called on the thread that created the view, which is why reload
        // is moved to the UI thread.
        activity.runOnUiThread(() -> webView.reload());
    }

    @JavascriptInterface
    public void login(String params) {
        LogUtil.e("login");
        activity.runOnUiThread(() -> {
            // The page's params are passed unchanged to the activity's token-error handling.
            activity.tokenError(params);
        });
    }

    @JavascriptInterface
    public String getCurSubject() {
        // Reads the static subject fields of StudyHomeFragment at call time, so the page gets
        // whatever subject was last stored there, serialized as a JSON string.
        SubjectEntity subjectEntity = new SubjectEntity(StudyHomeFragment.mSubjectId, StudyHomeFragment.mSubjectTitle);
        Gson gson = new Gson();
        return gson.toJson(subjectEntity);
    }

    @JavascriptInterface
    public void pushToPlayer(String params) {
        LogUtil.e(params + "---pushToPlayer");
        Gson gson = new Gson();
        // Gson returns null for null or empty input, and that ends the call quietly; malformed
        // JSON throws out of fromJson before any UI work starts.
        JavascriptPlayEntity javascriptPlayEntity = gson.fromJson(params, JavascriptPlayEntity.class);
        if (javascriptPlayEntity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // Type 1 becomes play type 2 and every other type becomes 1; for example, type 0 and
            // type 3 both give 1.
            int playType = javascriptPlayEntity.getType() == 1 ? 2 : 1;
            int subjectId = javascriptPlayEntity.getSubjectId();
            int courseId = javascriptPlayEntity.getCourseId();
            String title = javascriptPlayEntity.getTitle();
            int planId = javascriptPlayEntity.getPlanId();
            int kechengType = javascriptPlayEntity.getKechengType();
            PolyvPbPlayerActivity.newInstance(activity, kechengType, playType, courseId, title, planId, subjectId, true);
        });
    }


    @JavascriptInterface
    public void play(String params) {
        LogUtil.e(params + "---play");
        Gson gson = new Gson();
        JavascriptPlayJson javascriptPlayJson = gson.fromJson(params, JavascriptPlayJson.class);
        if (javascriptPlayJson == null) {
            return;
        }
        // The vid selects the video, and the course id from the JSON is attached twice, as param1
        // and as param2.
        activity.runOnUiThread(() -> activity.startActivity(PolyvPlayerActivity.newIntent(activity, PolyvPlayerActivity.PlayMode.portrait, javascriptPlayJson.getVid()).putExtra("param1", javascriptPlayJson.getCourseId()).putExtra("param2", javascriptPlayJson.getCourseId())));
    }

    @JavascriptInterface
    public void livePlay(String params) {
        LogUtil.e(params + "---livePlay");
        // Unlike the other player calls, params is not parsed and goes to the live player as
        // given; the user id and nickname are read from the stored user info on each call.
        activity.runOnUiThread(() -> activity.startActivity(PolyvLivePlayerActivity.newIntent(activity, "POLYV_USER_ID", params, ShopApp.getAppComponent().getDataManager().getUserInfo("id"), ShopApp.getAppComponent().getDataManager().getUserInfo("nickName"), false)));
    }

    /**
     * 微信支付
     */
    @JavascriptInterface
    public void weChatPay(String payParams) {
        LogUtil.e("weChatPay", "" + payParams);
        // Installation is checked first; if the app is present but sendPay returns false, the user
        // gets a resubmit tip instead.
        if (ShopApp.sIWXAPI.isWXAppInstalled()) {
            if (!WeChatUtil.sendPay(payParams)) {
                activity.showTip("发生异常，请重新提交");
            }
        } else {
            activity.showTip("请先安装微信");
        }
    }

    /**
     * 阿里支付
     */
    @JavascriptInterface
    public void aliPay(String payParams) {
        LogUtil.e("aliPay", payParams);
        try {
            Gson gson = new Gson();
            AliPayEntity aliPayEntity = gson.fromJson(payParams, AliPayEntity.class);
            // The return and quit URLs go into static HtmlParams fields that the callbacks read
            // later, so a second aliPay call made before the first one finishes overwrites them.
            HtmlParams.PAY_SUCCESS = aliPayEntity.getReturnUrl();
            HtmlParams.PAY_FAIL = aliPayEntity.getQuitUrl();
            // Both success and failure pop the top activity and then open the matching stored URL
            // through judgeToWeb.
            ALiUtil aLiUtil = new ALiUtil(activity, 999, new ALiUtil.PayResultListener() {
                @Override
                public void paySuccess() {
                    ActivityController.getInstance().removeTopActivity();
                    JudgeUtils.judgeToWeb(activity, HtmlParams.PAY_SUCCESS);
                }

                @Override
                public void payFail() {
                    ActivityController.getInstance().removeTopActivity();
                    JudgeUtils.judgeToWeb(activity, HtmlParams.PAY_FAIL);
                }
            });
            aLiUtil.sendPay(aliPayEntity.getAlipySignUrlStr());
        } catch (Exception e) {
            activity.showTip("发生异常，请重新提交");
        }
    }

    @JavascriptInterface
    public void share(String s) {
        // Sharing is only logged.
        Log.e("share: ", "" + s);
    }

    @JavascriptInterface
    public void toast(String params) {
        LogUtil.e("toast");
        activity.showTip(params);
    }

    @JavascriptInterface
    public void tip(String params) {
        LogUtil.e("tip");
        activity.runOnUiThread(() -> {
            // Shows a one-button dialog with the page's text, tagged tip_web in the fragment
            // manager.
            ChooseDialogFragment.getInstance(null, null).setSingleBtn().setMessage(params).show(activity.getSupportFragmentManager(), "tip_web");
        });
    }

    @JavascriptInterface
    public void openNativePage(String params) {
        LogUtil.e("openNativePage", params);
        activity.runOnUiThread(() -> JudgeUtils.judgeToWeb(activity, params, false));
    }

    @JavascriptInterface
    public void closeNativePage() {
        LogUtil.e("closeNativePage");
        // This uses the same guard as goBack, but the finish is posted to the UI thread.
        if (activity instanceof MainActivity) {
            return;
        }
        activity.runOnUiThread(() -> {
            activity.finish();
        });
    }

    @JavascriptInterface
    public void setBackBtnFunc(String params) {
        LogUtil.e("enableNavBackBtnFunc", params);
        // Hands params to the web view without switching threads.
        webView.setListenBackBtnFunc(params);
    }

    @JavascriptInterface
    public void goNavBack() {
        LogUtil.e("goNavBack");
        // Only a WebActivity handles this; from any other activity the call does nothing.
        if (activity instanceof WebActivity) {
            activity.runOnUiThread(() -> {
                ((WebActivity) activity).actionWebViewGoBack();
            });
        }
    }

    @JavascriptInterface
    public void goInvalidUser() {
        LogUtil.e("goInvalidUser");
        activity.runOnUiThread(() -> {
            // Sends INVALID_USER with no payload, and the subscribers decide how to respond.
            EventBusUtils.sendEvent(new EventBusEvent<String>(EventConfig.INVALID_USER));
        });
    }
}

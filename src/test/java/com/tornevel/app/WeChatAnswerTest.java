/*
 * Delivers WeChat SDK responses to the app's entry activities as the SDK's MMessageActV2 channel
 * does, by building its Intent and starting the activity that Intent names. Login answers go to
 * WXEntryActivity, which publishes a WXBindEvent on RxBus or, when cancelled, clears
 * LoginActivity's spinner. Pay answers go to WXPayEntryActivity, which finishes the paying
 * WebActivity and opens the success or failure page. A last test installs a package signed with
 * the certificate the SDK checks for, then gives the page bridge a malformed pay order.
 */
package com.tornevel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.webkit.WebView;

import com.tornevel.app.app.HtmlParams;
import com.tornevel.app.component.RxBus;
import com.tornevel.app.event.WXBindEvent;
import com.tornevel.app.mvp.ui.login.LoginActivity;
import com.tornevel.app.mvp.ui.web.JsAndJavaInteractive;
import com.tornevel.app.mvp.ui.web.WebActivity;
import com.tornevel.app.utils.WeChatUtil;
import com.tornevel.app.wxapi.WXEntryActivity;
import com.tornevel.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's answers, started with the Intent WeChat sends through its SDK's channel. */
public class WeChatAnswerTest extends BaseAppTest {

    @Test
    public void loginAnswerTurnsCodeIntoUnionId() throws Exception {
        List<WXBindEvent> events = new ArrayList<>();
        // The subscription comes before the answer is delivered, so the event published while the
        // entry activity handles it is collected.
        RxBus.getDefault().toFlowable(WXBindEvent.class).subscribe(events::add);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-7";
        resp.state = "login_req";
        Activity entry = answer(WXEntryActivity.class, resp);

        assertTrue(entry.isFinishing());
        assertEquals(1, events.size());
        assertTrue(events.get(0).isLogin());
        // The stand-in for WeChat derives the openid, and the unionid with it, from the code.
        String hash = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256")
                .digest(resp.code.getBytes(StandardCharsets.UTF_8))));
        assertEquals("u" + hash.substring(0, 27), events.get(0).getUnion_id());
    }

    @Test
    public void cancelledLoginClearsTheSpinner() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The spinner belongs to LoginActivity, but the cancelled answer reaches WXEntryActivity,
        // which must still get it dismissed.
        login.showLoading();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.state = "login_req";
        answer(WXEntryActivity.class, resp);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void payAnswerClosesPayingPageAndOpensResultPage() {
        // The pay answers sent by assertPayEnds carry this order's prepayid, wx201.
        WeChatUtil.sendPay("{\"prepayid\":\"wx201\",\"returnurl\":\"" + server.url() + "/page/course/101\","
                + "\"quiturl\":\"" + server.url() + "/page/course/102\"}");
        // Cancel is checked before success, and each round opens a fresh paying page for its
        // answer to close.
        assertPayEnds(BaseResp.ErrCode.ERR_USER_CANCEL, HtmlParams.PAY_FAIL);
        // Only a test sends a paid answer.
        assertPayEnds(BaseResp.ErrCode.ERR_OK, HtmlParams.PAY_SUCCESS);
    }

    @Test
    public void unreadablePayRequestFromPageAsksToSubmitAgain() throws Exception {
        // WeChat installed, signed with the certificate its SDK checks for.
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        // The SDK keeps the expected certificate in a private static field, and reflection lets
        // the installed package carry the matching signature.
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        Intent order = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("app_url", server.url() + "/page/course/201");
        WebView web = Robolectric.buildActivity(WebActivity.class, order).setup().get().findViewById(R.id.activity_web);
        ((JsAndJavaInteractive) shadowOf(web).getJavascriptInterface("android")).weChatPay("not a pay order");
        // The text is not a pay order, so the bridge shows the resubmit toast instead of starting
        // a payment.
        assertEquals("发生异常，请重新提交", toast());
    }

    /**
     * Opens a paying WebActivity, answers with the given code, and checks that both the entry
     * activity and the paying page finish and that the next WebActivity opens on the given page.
     */
    private static void assertPayEnds(int errCode, String page) {
        Intent order = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("app_url", server.url() + "/page/course/201");
        WebActivity paying = Robolectric.buildActivity(WebActivity.class, order).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx201";
        assertTrue(answer(WXPayEntryActivity.class, resp).isFinishing());
        assertTrue(paying.isFinishing());
        assertEquals(page, next(WebActivity.class).getIntent().getStringExtra("app_url"));
    }

    /** Starts the entry activity with the Intent WeChat's SDK channel builds for this answer. */
    private static Activity answer(Class<? extends Activity> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        // The response fields and the SDK's message token go into one Bundle, the form in which
        // the channel sends an answer.
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // send must succeed; the Intent it started is then read from the application's started
        // list and used to build the real activity.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(entry, intent).setup().get();
    }
}

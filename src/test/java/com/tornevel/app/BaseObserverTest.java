/*
 * Feeds BaseObserver a request that fails with each kind of error and checks, in order, the calls
 * it makes on a recording BaseView.
 */
package com.tornevel.app;

import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.view.BaseView;
import com.tornevel.app.core.http.exception.ServerException;
import com.tornevel.app.core.http.response.BaseResponseV2;
import com.tornevel.app.widget.BaseObserver;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;

/** What BaseObserver tells the view when a request fails. */
public class BaseObserverTest extends BaseAppTest {

    @Test
    public void errorsReachTheViewByKind() {
        // A ServerException goes to tokenError with its own message and, unlike the other kinds,
        // is followed by no showError.
        assertEquals(Arrays.asList("showLoading", "hiddenLoading", "tokenError 登录已失效，请重新登录"),
                fail(new ServerException("登录已失效，请重新登录")));
        // An HTTP error such as 502 and an IOException each show a fixed string resource rather
        // than the exception's message, here "timeout".
        assertEquals(Arrays.asList("showLoading", "hiddenLoading",
                "showErrorMsg " + ShopApp.getInstance().getString(R.string.http_error), "showError"),
                fail(new HttpException(Response.error(502, ResponseBody.create(null, "")))));
        assertEquals(Arrays.asList("showLoading", "hiddenLoading",
                "showErrorMsg " + ShopApp.getInstance().getString(R.string.unKnown_error), "showError"),
                fail(new IOException("timeout")));
        // An error of no listed kind, here a NullPointerException with no message, shows an empty
        // message.
        assertEquals(Arrays.asList("showLoading", "hiddenLoading", "showErrorMsg ", "showError"),
                fail(new NullPointerException()));
    }

    /** The calls a BaseObserver(view) makes on its view for a request that fails with error. */
    private static List<String> fail(Throwable error) {
        List<String> calls = new ArrayList<>();
        // Each method only records its name and argument, so the test sees the order of calls as
        // well as their content.
        BaseView view = new BaseView() {
            @Override public void showErrorMsg(String errorMsg) { calls.add("showErrorMsg " + errorMsg); }
            @Override public void showError() { calls.add("showError"); }
            @Override public void showLoading() { calls.add("showLoading"); }
            @Override public void hiddenLoading() { calls.add("hiddenLoading"); }
            @Override public void showDialog(String tip) { calls.add("showDialog " + tip); }
            @Override public void showTip(String tipMsg) { calls.add("showTip " + tipMsg); }
            @Override public void tokenError(String tip) { calls.add("tokenError " + tip); }
        };
        // Observable.error signals onError during subscribe with no scheduler involved, so the
        // list is complete when subscribe returns.
        Observable.<BaseResponseV2>error(error).subscribe(new BaseObserver<BaseResponseV2>(view) {
        });
        return calls;
    }
}

/*
 * Base RxJava observer for network calls returning BaseResponseV2; it drives a BaseView's loading
 * indicator and error display. onStart shows loading only when mShowDialog is exactly TRUE,
 * onComplete and onError hide it, and onNext is left empty for subclasses. onError picks one
 * message per failure type, and a non-empty fixed error message takes priority over all of them.
 */
package com.tornevel.app.widget;

import android.text.TextUtils;

import com.tornevel.app.R;
import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.view.BaseView;
import com.tornevel.app.core.http.exception.ServerException;
import com.tornevel.app.core.http.response.BaseResponseV2;
import com.tornevel.app.utils.LogUtil;

import io.reactivex.observers.ResourceObserver;

import retrofit2.HttpException;

/**
 * 网络请求观察者  封装错误的处理
 * <p>
 * //使用onError 统一处理服务器，和其他未知的异常
 *
 */

public abstract class BaseObserver<T extends BaseResponseV2> extends ResourceObserver<T> {

    private BaseView mView;
    private String mErrorMsg;
    private boolean isShowError = true;
    /**
     * Boxed so that constructors which don't set it leave it null, which onStart treats the same
     * as false.
     */
    private Boolean mShowDialog;

    protected BaseObserver(BaseView view, String errorMsg) {
        mView = view;
        mErrorMsg = errorMsg;
    }

    protected BaseObserver(BaseView view) {
        mView = view;
        mShowDialog = true;
    }

    public BaseObserver(BaseView view,Boolean showDialog){
        mView = view;
        mShowDialog = showDialog;
    }
    protected BaseObserver(BaseView view, boolean isShowError) {
        mView = view;
        this.isShowError = isShowError;
    }

    protected BaseObserver(BaseView view, String errorMsg, boolean isShowError) {
        mView = view;
        mErrorMsg = errorMsg;
        this.isShowError = isShowError;
    }

    @Override
    public void onComplete() {
        if (mView != null) {
            mView.hiddenLoading();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(Boolean.TRUE.equals(mShowDialog)){
            mView.showLoading();
        }
    }

    @Override
    public void onNext(T response) {
    }

    @Override
    public void onError(Throwable e) {
        // Logging happens before the null check, so errors are recorded even when no view is
        // attached.
        LogUtil.e("NetworkError",e.getMessage());
        if (mView == null) {
            return;
        }
        mView.hiddenLoading();
        if (mErrorMsg != null && !TextUtils.isEmpty(mErrorMsg)) {
            mView.showErrorMsg(mErrorMsg);
        } else {
            // ServerException goes to tokenError and returns early, so showError is skipped even
            // when isShowError is true.
            if (e instanceof ServerException) {
                mView.tokenError(e.getMessage());
                return;
            } else if (e instanceof HttpException) {
                mView.showErrorMsg(ShopApp.getInstance().getString(R.string.http_error));
            } else if (e instanceof NullPointerException) {
                // String.valueOf turns a null message into the text null, so the contains check
                // cannot itself throw.
                if (!String.valueOf(e.getMessage()).contains("invalid")) {
                    mView.showErrorMsg("");
                }
            } else {
                mView.showErrorMsg(ShopApp.getInstance().getString(R.string.unKnown_error));
            }
        }
        if (isShowError) mView.showError();
    }
}

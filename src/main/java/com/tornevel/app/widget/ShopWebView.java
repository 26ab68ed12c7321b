/*
 * A WebView subclass that configures its own settings, routes page navigation, shows load
 * progress, reports titles and errors to a listener, answers JavaScript dialogs natively and fills
 * web file-choosers from the camera or gallery. Every constructor runs initSetting, which installs
 * the custom WebViewClient and WebChromeClient that drive everything else. Navigation always goes
 * through shouldOverrideUrlLoading, which decides per URL whether to open it externally, reload it
 * with a token appended, or hand it to JudgeUtils. The two clients share state with the outer
 * view: mProgressBar and curProgress/isAnimStart for progress animation, mValueCallback for the
 * pending file chooser, and mTitleCallBack for title and network-error notifications.
 */
package com.tornevel.app.widget;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.tornevel.app.R;
import com.tornevel.app.app.Constants;
import com.tornevel.app.app.ShopApp;
import com.tornevel.app.utils.InternetUtils;
import com.tornevel.app.utils.JudgeUtils;
import com.tornevel.app.utils.LogUtil;
import com.utils.takephoto.PhotoBean;
import com.utils.takephoto.PhotoResult;
import com.utils.takephoto.RxPhotos;
import com.utils.takephoto.TakePhotoListener;

public class ShopWebView extends WebView {
    private static final String TAG = "ShopWebView";

    /**
     * Optional listener; every use below is null-checked, so leaving it unset only silences title
     * and no-network notifications.
     */
    private TitleCallBack mTitleCallBack;

    /**
     * Cached from getSettings() in initSetting; the cache mode set through it persists for all
     * later loads until changed again.
     */
    private WebSettings mWebSettings;
    private ProgressBar mProgressBar;
    private WebChromeClient mShopWebChromeClient;
    private WebViewClient mShopWebViewClient;

    /**
     * Read by the long-click listener each time it fires, so changing it takes effect without
     * re-registering.
     */
    private boolean mAllowLongClick;
    private String listenBackBtnFunc = "";

    /**
     * The pending file-chooser callback; it must receive exactly one onReceiveValue call and is
     * then cleared so the next chooser gets a fresh one.
     */
    private ValueCallback<Uri[]> mValueCallback;

    public void setTitleCallBack(TitleCallBack titleCallBack) {
        mTitleCallBack = titleCallBack;
    }

    /**
     * Implemented by the host screen: setTitle receives each page title and setNoNetWork is called
     * only from the two onReceivedError overrides, not for HTTP status errors.
     */
    public interface TitleCallBack {
        void setTitle(String title);

        void setNoNetWork();
    }


    public String getListenBackBtnFunc() {
        return listenBackBtnFunc;
    }

    public void setListenBackBtnFunc(String listenBackBtnFunc) {
        this.listenBackBtnFunc = listenBackBtnFunc;
    }

    public ShopWebView(Context context) {
        super(context);
        initSetting();
    }

    /**
     * Only this inflation constructor also paints a white background, so code-created instances
     * keep the WebView default.
     */
    public ShopWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获得webView的设置项
        initSetting();
        // 设置加载时的背景
        setBackgroundColor(getResources().getColor(android.R.color.white));
    }

    public ShopWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSetting();
    }

    ////////////////////////////////////////
    //////////////对外开放的相关方法//////////
    ///////////////////////////////////////
    public void defaultCache() {
        // Online loads bypass the cache entirely; offline loads use cached copies even if stale
        // and go to the network only when nothing is cached.
        if (checkNetWork()) {
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    public void setAllowLongClick(boolean allowLongClick) {
        mAllowLongClick = allowLongClick;
        // Returning true consumes the long press, so when long clicks are not allowed the
        // WebView's default selection and context menu never appear.
        setOnLongClickListener(v -> !mAllowLongClick);
    }


    //////////////////////////////////////////////////////
    //////////////  初始化 ProgressBar 相关设置  ////////////
    //////////////////////////////////////////////////////

    private void initProgressbar() {
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // A full-width bar 5 pixels high pinned at x=0, y=0; adding it at index 0 places it before
        // any other child views.
        AbsoluteLayout.LayoutParams mLayoutParams = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5, 0, 0);
        mProgressBar.setLayoutParams(mLayoutParams);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.web_progress);
        mProgressBar.setProgressDrawable(drawable);
        addView(mProgressBar, 0);
    }

    /**
     * Set when the fade-out starts and cleared in onAnimationEnd, so a second 100% callback during
     * the one-second fade does not start another fade.
     */
    private boolean isAnimStart;  //判断进度条动画是否正在运行
    private int curProgress;  //保存webView当前的进度

    /** 当进度走到100时就调用此动画消除progressbar */
    private void startDismissAnimation(final int progress) {
        //ObjectAnimator是属性动画的实现类，第一个参数是要变化的对象，第二个属性为动画要变化的属性（需要调用对象的get/set方法去改变属性的值）
        //可变参数剩下的为变化的值的区间，如果传两个，表示从a到b，如果传三个就是a->b->c....以此类推
        ObjectAnimator anim = ObjectAnimator.ofFloat(mProgressBar, "alpha", 1.0f, 0.0f);
        //在设置的duration时间内完成整个动画
        anim.setDuration(1000);
        //设置动画的插值器，就是动画的曲线，现在设置的效果为slow－out
        anim.setInterpolator(new DecelerateInterpolator());
        //设置一个监听器，当属性变化后就会调用里面的方法
        anim.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            // Progress reaches here as 100 (the bar clamps at its default max), so offset is 0 and
            // the bar stays full while only alpha fades; with 80 passed in, fraction 0.5 would
            // give 80 + 20 × 0.5 = 90.
            int offset = 100 - progress;
            //为进度条设置属性变化
            mProgressBar.setProgress((int) (progress + offset * fraction));
        });
        // Resetting to 0 and hiding on end means the next page starts from an empty, invisible bar
        // that onProgressChanged makes visible again.
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //动画结束后重置并隐藏进度条
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                isAnimStart = false;
            }
        });
        anim.start();
    }

    /**
     * With cache true the mode depends on connectivity through defaultCache; with false it always
     * bypasses the cache. The mode stays set for any later plain loadUrl calls.
     */
    public void loadUrl(String url, boolean cache) {
        if (cache) {
            defaultCache();
        } else {
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        LogUtil.d("loadUrl:" + url);
        this.loadUrl(url);
    }

    /** 根据webView进度设置动画 */
    private void startProgressAnimation(int newProgress) {
        // curProgress is captured before onProgressChanged sets the new value, so the animator's
        // first frame winds the bar back to the old value and eases it up to newProgress over 300
        // ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress", curProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    ////////////////////////////////////////
    //////////////配置相关设置///////////////
    ///////////////////////////////////////
    @SuppressLint("SetJavaScriptEnabled")
    private void initSetting() {
        // Called from every constructor, so each instance gets JavaScript, DOM storage, database
        // and app-cache support and both custom clients before any page loads.
        mWebSettings = getSettings();
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setAllowFileAccess(true);

        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);  //是否支持js

        // Registered here with mAllowLongClick still false, so long clicks are consumed by default
        // until setAllowLongClick(true) is called.
        setOnLongClickListener(v -> !mAllowLongClick);

        // 设置ChromeClient和设置Client
        mShopWebChromeClient = new ShopWebChromeClient();
        mShopWebViewClient = new ShopWebViewClient();
        setWebChromeClient(mShopWebChromeClient);
        setWebViewClient(mShopWebViewClient);

        if (Build.VERSION.SDK_INT >= 21) {
            int mode = 0;
            mWebSettings.setMixedContentMode(mode);
        }
    }

    private void takePhoto() {
        // A 300×300 request stored under Constants.PHOTO_DIR; the result URI is what gets passed
        // back to the page's file input.
        PhotoBean photoBean = new PhotoBean(Constants.PHOTO_DIR, 300, 300, false, true);

        // The two permission groups are listed in the same order as the two option labels, so
        // taking a photo asks for camera and storage while picking from the album asks only for
        // storage.
        RxPhotos.getInstance(getContext()).requestType(new String[]{"拍照", "从相册选择"}).requestPermission(new String[][]         {{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE}}).requestBean(photoBean).setTakePhotoResultListener(new TakePhotoListener() {
            @Override
            public void takeSuccess(PhotoResult pr) {
                //拍照成功，回传图片Uri
                mValueCallback.onReceiveValue(new Uri[]{pr.getUri()});
                // Cleared right after delivery so the same callback is never invoked twice.
                mValueCallback = null;
            }

            @Override
            public void takeFail(PhotoResult result, String msg) {
                cancelFilePathCallback();
            }

            @Override
            public void takeCancel() {
                Log.e("takeCancel: ", "用户取消了拍照");
                cancelFilePathCallback();
            }
        }).createPopup();
    }

    /**
     * Passing null tells the page no file was chosen; the null check makes repeated fail or cancel
     * calls harmless.
     */
    private void cancelFilePathCallback() {
        if (mValueCallback != null) {
            //没有选择时回传null
            mValueCallback.onReceiveValue(null);
            mValueCallback = null;
        }
    }

    /**
     * 自定义WebViewClient
     */
    private class ShopWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e("over-url", url);
            // Checks run in order and the first match wins; these two prefixes are handed to
            // whatever external app handles ACTION_VIEW instead of loading inside the view.
            if (url.startsWith("tel:") || url.startsWith("https://open.weixin.qq.com/")) {
                Uri parse = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                getContext().startActivity(intent);
                return true;
            } else if (url.startsWith("http://exam-app.example/exam/paper?") && url.contains("paperId=") && url.contains
                    ("questionId=")) {
                // An exam paper URL already carries a query string with paperId and questionId, so
                // the token is appended with & and the page is loaded in place.
                view.loadUrl(url.concat("&token=").concat(ShopApp.getAppComponent().getDataManager().getToken()));
                return true;
            } else if (url.startsWith("http://exam-app.example/exam/paperResult") && getUrl().startsWith(
                    "http://exam-app.example/exam/paperResult")) {
                view.loadUrl(url.concat("&token=").concat(ShopApp.getAppComponent().getDataManager().getToken()));
                return true;
            } else if (url.equals(getUrl())) {
                view.loadUrl(url);
                return true;
            } else {
                // Every other URL is delegated to JudgeUtils; because every branch returns true,
                // the WebView never navigates on its own.
                JudgeUtils.judgeToWeb(getContext(), url);
                return true;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On Android 6.0 and later the request-based overload below handles errors; below
            // that, any error replaces the page with the inline error HTML and reports no network.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //6.0及以上由新的回调处理
                return;
            }
            if (mTitleCallBack != null) {
                mTitleCallBack.setNoNetWork();
            }
            ShopWebView.this.loadDataWithBaseURL("http://exam-app.example/", "<html><title>网络错误</title><body>网络错误</font> </body></html>",
                    "text/html", "utf-8", null);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only failures of the page currently shown trigger the error page; failed images,
            // scripts and other sub-resources are ignored.
            if (TextUtils.equals(request.getUrl().toString(), getUrl())) {
                //对于其无法通信的网络情况下主页面的加载
                Log.e(TAG, "onReceivedError: " + error.getErrorCode());
                if (mTitleCallBack != null) {
                    mTitleCallBack.setNoNetWork();
                }
                ShopWebView.this.loadDataWithBaseURL("http://exam-app.example/", "<html><title>网络错误</title><body>网络错误</font> </body></html>",
                        "text/html", "utf-8", null);
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            Log.e(TAG, "onReceivedHttpError: " + errorResponse.getStatusCode() + request.getUrl().toString());
            if (TextUtils.equals(request.getUrl().toString(), getUrl())) {
                //主页面返回404或500时显示错误页
                if (errorResponse.getStatusCode() == 404 || errorResponse.getStatusCode() == 500) {
                    ShopWebView.this.loadDataWithBaseURL("http://exam-app.example/", "<html><title>网络错误</title><body>网络错误</font> </body></html>",
                            "text/html", "utf-8", null);
                }
            }
        }
    }
    /**
     * 自定义 WebChromeClient
     */
    private class ShopWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 进度条未创建时不处理
            if (mProgressBar == null) {
                return;
            }
            // Captured before setProgress so startProgressAnimation can animate from the previous
            // value.
            curProgress = mProgressBar.getProgress();
            // A load at 100% while a fade is already running falls to the else branch, which makes
            // the bar visible again and animates it.
            if (newProgress >= 100 && !isAnimStart) {
                // 防止调用多次动画
                isAnimStart = true;
                mProgressBar.setProgress(newProgress);
                // 开启属性动画让progressBar平滑消失
                startDismissAnimation(mProgressBar.getProgress());
            } else {
                // 开启属性动画让progressBar平滑移动
                if (mProgressBar.getVisibility() == GONE)
                    mProgressBar.setVisibility(VISIBLE);
                mProgressBar.setProgress(newProgress);
                startProgressAnimation(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mTitleCallBack != null) {
                mTitleCallBack.setTitle(title);
            }
            // Catches servers that return a 404 page as normal content; the inline error page's
            // own title has no "404", so loading it cannot trigger this again.
            if (title.contains("404")) {
                ShopWebView.this.loadDataWithBaseURL("http://exam-app.example/", "<html><title>网络错误</title><body>网络错误</font></body></html>",
                        "text/html", "utf-8", null);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            Log.e(TAG, "onShowFileChooser: ");
            // Returning true commits this view to answering the callback later, which takePhoto
            // does on success, failure or cancel.
            mValueCallback = valueCallback;
            takePhoto();
            return true;
        }

        //web提示框
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, final JsResult jsResult) {
            ((Activity) getContext()).runOnUiThread(() -> {
                LogUtil.d("onJsAlert", url + "---" + message);
                // getContext() must be an Activity for these casts. Returning true makes the app
                // responsible for the JsResult, and a non-cancelable dialog guarantees a button is
                // pressed so confirm or cancel is always sent.
                new AlertDialog.Builder(getContext()).setCancelable(false).setPositiveButton("确定",
                        (dialog, which) -> {
                    jsResult.confirm();
                    dialog.dismiss();
                }).setMessage(message).create().show();
            });

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, final JsResult jsResult) {
            ((Activity) getContext()).runOnUiThread(() -> {
                LogUtil.d("onJsConfirm", url + "---" + message);
                new AlertDialog.Builder(getContext()).setCancelable(false).setNegativeButton("取消",
                        (dialog, which) -> {
                            jsResult.cancel();
                            dialog.dismiss();
                }).setPositiveButton("确定", (dialog, which) -> {
                    jsResult.confirm();
                    dialog.dismiss();
                }).setMessage(message).create().show();
            });
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, final JsPromptResult jsPromptResult) {

            ((Activity) getContext()).runOnUiThread(() -> {
                LogUtil.d("onJsPrompt", url + "---" + message);
                // Prefilled with the page's default value; Confirm returns whatever text is in the
                // box, and Cancel returns no value.
                final EditText input = new EditText(getContext());
                input.setText(defaultValue);
                new AlertDialog.Builder(getContext()).setCancelable(false).setNegativeButton("取消",
                        (dialog, which) -> {
                            jsPromptResult.cancel();
                            dialog.dismiss();
                }).setPositiveButton("确定", (dialog, which) -> {
                    jsPromptResult.confirm(input.getText().toString());
                    dialog.dismiss();
                }).setMessage(message).setView(input).create().show();
            });

            return true;
        }
    }


    private boolean checkNetWork() {
        // A network state of 0 counts as offline; any other value is treated as connected.
        if (InternetUtils.getNetworkState(getContext()) == 0) {
            return false;
        }
        return true;
    }
}

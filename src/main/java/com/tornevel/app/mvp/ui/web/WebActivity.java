/*
 * Hosts a ShopWebView that loads a URL taken from the launching intent, first appending the stored
 * token, systemId and up to two extra query pairs unless the caller turns this off. A
 * WebChromeClient copies the current history title into the title bar and sends web file-chooser
 * requests to an image picker; onActivityResult passes the picked Uri to whichever pending
 * callback fits the OS level. The back key and the close button first let the page handle back
 * through a script it registered, otherwise they step back through history or finish. EventBus
 * events set the right nav button, and the "android" JS bridge is added in setup and removed in
 * onDestroy.
 */
package com.tornevel.app.mvp.ui.web;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tornevel.app.R;
import com.tornevel.app.base.activity.BaseMVPActivity;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.contract.WebContract;
import com.tornevel.app.mvp.presenter.WebPresenter;
import com.tornevel.app.utils.LogUtil;
import com.tornevel.app.utils.StringUtil;
import com.tornevel.app.utils.WindowSoftModeAdjustResizeExecutor;
import com.tornevel.app.utils.eventbus.EventBusEvent;
import com.tornevel.app.utils.eventbus.EventBusUtils;
import com.tornevel.app.utils.eventbus.EventConfig;
import com.tornevel.app.widget.ShopWebView;

import java.io.File;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Web页面
 */

public class WebActivity extends BaseMVPActivity<WebPresenter> implements WebContract.View {

    @BindView(R.id.activity_web)
    ShopWebView mActivityWeb;
    @BindView(R.id.activity_web_tv_title)
    TextView mActivityWebTvTitle;
    /**
     * Right nav button, hidden or labelled by SET_NAV_RIGHT_TITLE events; a click runs the page's
     * navCallBack().
     */
    @BindView(R.id.activity_web_btn_end)
    TextView mActivityWebBtnEnd;

    /**
     * Pending single-Uri callback from openFileChooser; handleCallback answers it only below
     * Lollipop and then clears it.
     */
    private ValueCallback<Uri> mFilePathCallback;
    /**
     * Pending Uri[] callback from onShowFileChooser; a new chooser request first answers an older
     * one with null so no request is left waiting.
     */
    private ValueCallback<Uri[]> mFilePathCallbackArray;
    /**
     * Request code used by both picker paths, so onActivityResult can tell a picker result from
     * other results.
     */
    private final static int PICK_REQUEST = 100;

    private String mTitle;
    /**
     * URL after token and extra parameters are appended; onResume reloads this same string.
     */
    private String mLoadingUrl;
    @Inject
    DataManager mDataManager;
    /**
     * True until the first onResume, so the reload there is skipped on first start, when
     * initEventAndData has just loaded the page.
     */
    private boolean mFirst = true;

    @Override
    protected void onDestroy() {
        // Unregistered first, so no event reaches the views once they are torn down.
        EventBusUtils.unregister(this);
        if (mActivityWeb != null) {
            // Stop loading, drop the bridge, remove child views, then destroy last, since the view
            // can't be used after destroy.
            mActivityWeb.stopLoading();
            // 退出时调用此方法，移除绑定的服务，否则某些特定系统会报错
            mActivityWeb.removeJavascriptInterface("android");

            mActivityWeb.removeAllViews();
            mActivityWeb.destroy();
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusEvent event) {
        // A null or empty name hides the button and any other name shows it as its text; the cast
        // expects the event data to be a String.
        if (event.getCode() == EventConfig.SET_NAV_RIGHT_TITLE) {
            String name = (String) event.getData();
            if (StringUtil.isEmpty(name)) {
                mActivityWebBtnEnd.setVisibility(View.GONE);
            } else {
                mActivityWebBtnEnd.setVisibility(View.VISIBLE);
                mActivityWebBtnEnd.setText(name);
            }
        }

    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only on later resumes, and only for URLs starting with the fixed address prefix, is the
        // page shown and fetched again after the user comes back.
        if ((mLoadingUrl.startsWith("http://app.example/deliveraddress.aspx")) && !mFirst) {
            show();
            mActivityWeb.loadUrl(mLoadingUrl, false);
        }
        mFirst = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void initEventAndData() {
        // Paired with the unregister in onDestroy.
        EventBusUtils.register(this);
        WindowSoftModeAdjustResizeExecutor.assistActivity(this);

        // 设置Web页面Setting属性
        WebSettings webSettings = mActivityWeb.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //加载JavaScript接口
        mActivityWeb.addJavascriptInterface(new JsAndJavaInteractive(this, mActivityWeb), "android");
        // setTitle is left empty because the bar is filled from history in getWebTitle; with no
        // network the web view is hidden until the next show().
        mActivityWeb.setTitleCallBack(new ShopWebView.TitleCallBack() {
            @Override
            public void setTitle(String title) {

            }

            @Override
            public void setNoNetWork() {
                hidden();
            }
        });

        // 获取Intent数据
        Intent intent = getIntent();
        mLoadingUrl = intent.getStringExtra("app_url");
        mTitle = intent.getStringExtra("title");
        if (getIntent().getBooleanExtra("param2", true)) {
            if (!mLoadingUrl.contains("token=")) {
                if (mLoadingUrl.contains("?")) {
                    mLoadingUrl = mLoadingUrl.concat("&").concat(appendToken(mDataManager));
                } else {
                    mLoadingUrl = mLoadingUrl.concat("?").concat(appendToken(mDataManager));
                }
            }
            // Each extra pair is added only when its key is non-empty: key "id" with value "5"
            // appends "&id=5", the value going in as given.
            String key = getIntent().getStringExtra("url_key");
            if (!TextUtils.isEmpty(key)) {
                String value = getIntent().getStringExtra("url_value");
                mLoadingUrl = mLoadingUrl.concat("&").concat(key).concat("=").concat(value);
            }
            String key2 = getIntent().getStringExtra("url_key2");
            if (!TextUtils.isEmpty(key2)) {
                String value = getIntent().getStringExtra("url_value2");
                mLoadingUrl = mLoadingUrl.concat("&").concat(key2).concat("=").concat(value);
            }
        }
        // 日志中隐藏token
        LogUtil.e(mLoadingUrl == null ? null : mLoadingUrl.replaceAll("token=[^&]*", "token=***"));

        // 加载url链接

        show();
        mActivityWeb.loadUrl(mLoadingUrl, false);

        // 设置浏览器WebChromeClient，处理网页标题和文件选择
        mActivityWeb.setWebChromeClient(new WebChromeClient() {

            // 支持Web标签
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title comes from the current history item rather than the title argument,
                // the same source used after goBack.
                getWebTitle();
            }

            // Not an override; older WebView versions find this method by name, so its signature
            // has to stay as it is.
            @SuppressWarnings("all")
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                mFilePathCallback = uploadFile;
                pickImageForUri(uploadFile);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (mFilePathCallbackArray != null) {
                    mFilePathCallbackArray.onReceiveValue(null);
                }

                mFilePathCallbackArray = filePathCallback;
                pickImageForUriArray(filePathCallback);

                // Returning true takes ownership of filePathCallback; handleCallback later gives
                // it a Uri or null.
                return true;
            }
        });
    }

    /**
     * Both pickers start the same image pick; the result reaches the web page through the callback
     * fields, which onActivityResult answers via handleCallback.
     */
    private void pickImageForUri(ValueCallback<Uri> uploadFile) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_REQUEST);
    }

    private void pickImageForUriArray(ValueCallback<Uri[]> uploadFile) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every path ends in handleCallback: with no intent, as when the pick is cancelled, null
        // is passed so the page's pending request is still released.
        if (requestCode == PICK_REQUEST) {
            // 选中返回
            if (null != intent) {
                Uri uri = intent.getData();
                handleCallback(uri);
            } else {
                // 取消
                handleCallback(null);
            }
        } else {
            // 取消
            handleCallback(null);
        }
    }

    /**
     * 处理文件选择结果回调
     */
    private void handleCallback(Uri uri) {
        // From Lollipop the array callback gets the Uri; below it, the single callback gets a file
        // Uri built from the media store DATA path, or the original Uri when no path is found.
        // Each callback is cleared after use so it is answered only once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (mFilePathCallbackArray != null) {
                if (uri != null) {
                    mFilePathCallbackArray.onReceiveValue(new Uri[]{uri});
                } else {
                    mFilePathCallbackArray.onReceiveValue(null);
                }

                mFilePathCallbackArray = null;
            }
        } else {
            if (mFilePathCallback != null) {
                if (uri != null) {
                    String filePath = getFilePathFromContentUri(uri, getContentResolver());
                    Uri fileUri = filePath == null ? uri : Uri.fromFile(new File(filePath));
                    mFilePathCallback.onReceiveValue(fileUri);
                } else {
                    mFilePathCallback.onReceiveValue(null);
                }

                mFilePathCallback = null;
            }
        }
    }

    /**
     * Reads only the DATA column and returns null when there is no cursor, no first row or no such
     * column; the finally closes any cursor the query returned.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri, ContentResolver contentResolver) {
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        Cursor cursor = contentResolver.query(selectedVideoUri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }

        try {
            if (!cursor.moveToFirst()) {
                return null;
            }

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (columnIndex < 0) {
                return null;
            }
            filePath = cursor.getString(columnIndex);
        } finally {
            cursor.close();
        }
        return filePath;
    }

    /**
     * 获取Web标签Title
     */
    private void getWebTitle() {
        // If history is empty the current item is null and the title stays unchanged.
        final WebBackForwardList mWebBackForwardList = mActivityWeb.copyBackForwardList();
        final WebHistoryItem mWebHistoryItem = mWebBackForwardList.getCurrentItem();
        if (null != mWebHistoryItem) {
            mActivityWebTvTitle.setText(mWebHistoryItem.getTitle());
        }
    }

    private void onWebViewGoBack() {
        // When the page has registered a back function, that script runs instead of navigating and
        // its result is only printed.
        if (!StringUtil.isEmpty(mActivityWeb.getListenBackBtnFunc())) {
            mActivityWeb.evaluateJavascript(mActivityWeb.getListenBackBtnFunc(),
                    value -> System.out.println("ListenBackBtnFunc=" + value));
            return;
        }
        actionWebViewGoBack();
    }


    /**
     * WebView页面后退方法
     */
    public void actionWebViewGoBack() {
        // Steps back and refreshes the title; with no history left the activity finishes.
        if (this.mActivityWeb.canGoBack()) {
            this.mActivityWeb.goBack();
            getWebTitle();
        } else {
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so the default back handling never runs here.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {//如果返回键按下
            onWebViewGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 添加token
     */
    public static String appendToken(DataManager mDataManager) {
        // The result always has the form "token=<value>&systemId=79": stored token "abc" gives
        // "token=abc&systemId=79", and no token gives "token=&systemId=79".
        String token = "";
        if (!TextUtils.isEmpty(mDataManager.getToken())) {
            token = "token=".concat(mDataManager.getToken());
            token = token.concat("&systemId=").concat("79");
        } else {
            token = "token=";
            token = token.concat("&systemId=").concat("79");
        }
        return token;
    }


    @OnClick({R.id.activity_web_btn_close, R.id.activity_web_btn_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_web_btn_close:
                onWebViewGoBack();
                break;
            case R.id.activity_web_btn_end:
                // Runs the page's navCallBack() from the view's message queue; the returned value
                // is only logged.
                mActivityWeb.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            mActivityWeb.loadUrl("javascript:navCallBack()");
                        } else {
                            mActivityWeb.evaluateJavascript("javascript:navCallBack()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    //在此解析value返回值
                                    LogUtil.e("onReceiveValue : " + value);
                                }
                            });
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private boolean verify(String src, String sign64, String svc) {
        return true;
    }


    private void hidden() {
        mActivityWeb.setVisibility(View.GONE);
    }

    private void show() {
        mActivityWeb.setVisibility(View.VISIBLE);
    }

}

/*
 * Base web fragment that loads an H5 page into a WebView and bridges it to the app; subclasses
 * change only the address, by overriding getH5Url. initEventAndData registers for EventBus events,
 * adds the "android" bridge and calls loadWeb, which configures settings and clients, then calls
 * refreshUrl. A login-success event reloads through refreshUrl, and another event sets the right
 * title button, whose click calls navCallBack in the page. File uploads open an image picker, and
 * onActivityResult passes its result to handleCallback, which answers and clears the pending
 * chooser callback.
 */
package com.tornevel.app.mvp.ui.main;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tornevel.app.R;
import com.tornevel.app.base.activity.BaseMVPActivity;
import com.tornevel.app.base.fragment.BaseMVPFragment;
import com.tornevel.app.core.bean.home.CateMenuBean;
import com.tornevel.app.mvp.contract.MainContract;
import com.tornevel.app.mvp.presenter.MainPresenter;
import com.tornevel.app.mvp.ui.web.JsAndJavaInteractive;
import com.tornevel.app.mvp.ui.web.WebActivity;
import com.tornevel.app.utils.LogUtil;
import com.tornevel.app.utils.StringUtil;
import com.tornevel.app.utils.eventbus.EventBusEvent;
import com.tornevel.app.utils.eventbus.EventBusUtils;
import com.tornevel.app.utils.eventbus.EventConfig;
import com.tornevel.app.widget.ShopWebView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeWebFragment extends BaseMVPFragment<MainPresenter> implements MainContract.View {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.activity_web_btn_end)
    TextView mActivityWebBtnEnd;
    @BindView(R.id.activity_web_tv_title)
    TextView mActivityWebTvTitle;
    @BindView(R.id.admin_web)
    ShopWebView mActivityWeb;
    @BindView(R.id.home_drawer)
    DrawerLayout mHomeDrawer;
    String webUrl;
    /**
     * Single-Uri chooser callback stored by openFileChooser; handleCallback answers it only below
     * Lollipop.
     */
    private ValueCallback<Uri> mFilePathCallback;
    /**
     * Pending callback from onShowFileChooser. On Lollipop and later, handleCallback answers it
     * and then sets it to null, so it is answered once.
     */
    private ValueCallback<Uri[]> mFilePathCallbackArray;
    /**
     * onActivityResult passes a picked Uri on only for this code; any other code answers with
     * null.
     */
    private static final int PICK_REQUEST = 100;
    /**
     * When true, refreshUrl adds the token query; when false, the bare H5 address is loaded.
     */
    boolean appendToken = true;

    public static HomeWebFragment getInstance() {
        return new HomeWebFragment();
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // Paired with the unregister in onDestroyView.
        EventBusUtils.register(this);
        mActivityWeb.addJavascriptInterface(new JsAndJavaInteractive((BaseMVPActivity) _mActivity, mActivityWeb), "android");

        loadWeb();
    }

    @Override
    public void onDestroyView() {
        // The web view is stopped, stripped of the bridge and its child views, and destroyed
        // before the base class handles its part. This is skipped when the field is null.
        EventBusUtils.unregister(this);
        if (mActivityWeb != null) {
            mActivityWeb.stopLoading();
            mActivityWeb.removeJavascriptInterface("android");
            mActivityWeb.removeAllViews();
            mActivityWeb.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread, so both cases may touch views directly. LOGINSUCCESS reloads
     * so the page gets the current token. SET_NAV_RIGHT_TITLE expects a String: empty data hides
     * the right button, and otherwise the button is shown with that text, so "Save" gives a
     * visible button labelled Save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusEvent eventBusEvent) {

        switch (eventBusEvent.getCode()) {
            case EventConfig.LOGINSUCCESS:
                refreshUrl();
                break;
            case EventConfig.SET_NAV_RIGHT_TITLE:
                String data = (String) eventBusEvent.getData();
                if (StringUtil.isEmpty(data)) {
                    mActivityWebBtnEnd.setVisibility(View.GONE);
                } else {
                    mActivityWebBtnEnd.setVisibility(View.VISIBLE);
                    mActivityWebBtnEnd.setText(data);
                }
                break;
        }
    }

    @Override
    public void setAdapterData(List<CateMenuBean> cateMenuBeans) {

    }

    @Override
    public void versionUpdate(String url) {

    }

    private void loadWeb() {

        WebSettings webSettings = mActivityWeb.getSettings();
        // JavaScript must be on for the page's scripts and for calls into the "android" bridge.
        webSettings.setJavaScriptEnabled(true);//使用JavaScript的浏览器
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js弹出窗口
        mActivityWeb.addJavascriptInterface(new JsAndJavaInteractive((BaseMVPActivity) mContext, mActivityWeb), "android");
        mActivityWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                getWebTitle();
            }

            // Older single-file entry point, with no @Override. It records the callback for
            // handleCallback and opens the image picker.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mFilePathCallback = valueCallback;
                pickImageForUri(valueCallback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A request still waiting is answered with null before being replaced, so the
                // earlier chooser ends instead of staying open.
                if (mFilePathCallbackArray != null) {
                    mFilePathCallbackArray.onReceiveValue(null);
                }
                mFilePathCallbackArray = filePathCallback;

                pickImageForUriArray(filePathCallback);
                // Returning true tells the WebView that this code will answer the callback.
                return true;
            }
        });
        mActivityWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // Runs on each resource load: the title bar stays hidden on the first history
                // entry and appears once going back is possible.
                if (mActivityWeb.canGoBack()) {
                    rlTitle.setVisibility(View.VISIBLE);
                } else {
                    rlTitle.setVisibility(View.GONE);
                }
                super.onLoadResource(view, url);
            }
        });
        // The load starts only after settings and clients are in place, so the first page already
        // has JavaScript and the title and chooser callbacks.
        refreshUrl();
    }
    private void refreshUrl() {
        if (appendToken) {
            // With appendToken true, the URL is the H5 address, then a ?, then whatever
            // WebActivity.appendToken builds from mDataManager.
            webUrl = getH5Url().concat("?").concat(WebActivity.appendToken(mDataManager));
        } else {
            webUrl = getH5Url();
        }
        mActivityWeb.loadUrl(webUrl, true);
    }

    /**
     * Default address. ClockInFragment and ExamFragmentHome override it, and refreshUrl calls it
     * on every reload.
     */
    public String getH5Url() {
        return "https://h5.example/appWap/#/Home";
    }

    /**
     * 动态获取网页的title
     */
    private void getWebTitle() {
        // Returns early when the view field is null, since web callbacks such as onReceivedTitle
        // call this.
        if (mActivityWeb == null) {
            return;
        }
        WebBackForwardList forwardList = mActivityWeb.copyBackForwardList();
        WebHistoryItem item = forwardList.getCurrentItem();
        if (item != null) {
            mActivityWebTvTitle.setText(item.getTitle());
        }
    }

    @OnClick({R.id.activity_web_btn_close, R.id.activity_web_btn_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_web_btn_close:
                // Without back history, the close button does nothing.
                if (mActivityWeb.canGoBack()) {
                    onWebViewGoBack();
                }
                break;
            case R.id.activity_web_btn_end:
                // Posted to the web view's queue. navCallBack is called in the page, and its
                // return value is only logged.
                mActivityWeb.post(new Runnable() {
                    @Override
                    public void run() {
                        // evaluateJavascript exists from API 19 on
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            mActivityWeb.loadUrl("javascript:navCallBack()");
                        } else {
                            mActivityWeb.evaluateJavascript("javascript:navCallBack()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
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

    private void onWebViewGoBack() {
        mActivityWeb.goBack();
        getWebTitle();

    }

    /**
     * Both picker methods open the system picker for any image type under PICK_REQUEST, and the
     * answer reaches the page later through onActivityResult and handleCallback.
     */
    private void pickImageForUri(ValueCallback<Uri> valueCallback) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_REQUEST);
    }

    private void pickImageForUriArray(ValueCallback<Uri[]> valueCallback) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_REQUEST);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICK_REQUEST:
                // Absent data, as on cancel, is answered with null. Present data passes its Uri
                // on, and that Uri may itself be null.
                if (null != data) {
                    //deal with normal image file.
                    Uri uri = data.getData();
                    handleCallback(uri);
                } else {
                    //user didn't choose a file
                    handleCallback(null);
                }
                break;
            default:
                // Any other request code also answers a pending chooser with null.
                handleCallback(null);
        }
    }

    private void handleCallback(Uri uri) {
        // The branch follows the platform level, not which callback was stored: Lollipop and later
        // answer only the array callback, and earlier levels answer only the single one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mFilePathCallbackArray != null) {
                if (uri != null) {
                    // One picked image becomes a one-element array; null signals no selection.
                    mFilePathCallbackArray.onReceiveValue(new Uri[]{uri});
                } else {
                    mFilePathCallbackArray.onReceiveValue(null);
                }
                mFilePathCallbackArray = null;
            }
        } else {
            if (mFilePathCallback != null) {
                if (uri != null) {
                    String filePathFromContentUri = WebActivity.getFilePathFromContentUri(uri, mContext.getContentResolver());
                    Uri fileUri = filePathFromContentUri == null ? uri : Uri.fromFile(new File(filePathFromContentUri));
                    mFilePathCallback.onReceiveValue(fileUri);
                } else {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = null;
            }
        }

    }

    /**
     * Reads the MediaColumns.DATA column of the query's first row and closes the cursor before
     * returning that value.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri,
                                                   ContentResolver contentResolver) {
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        Cursor cursor = contentResolver.query(selectedVideoUri, filePathColumn, null,
                null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

}

/*
 * Base activity whose onCreate runs a fixed sequence: set the layout from getLayoutId, bind views
 * with ButterKnife, create the subscription container, register with ActivityController, call the
 * onViewCreated hook, then initEventAndData. onDestroy reverses this: it unregisters, disposes all
 * subscriptions and unbinds the views before the framework teardown. Subclasses only supply the
 * layout and initialisation, and MVP subclasses use the hook to attach their presenter.
 */
package com.tornevel.app.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.tornevel.app.component.ActivityController;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Activity 基类：设置布局、绑定视图、登记到 ActivityController，再交给子类初始化。
 */
public abstract class AbstractSimpleActivity extends SupportActivity {

    private Unbinder unBinder;
    protected Activity mContext;
    /**
     * 页面里的订阅都放在这里，onDestroy 时统一取消。
     */
    protected CompositeDisposable mCompositeDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must follow setContentView: binding looks up views in the layout that was just set.
        unBinder = ButterKnife.bind(this);
        mContext = this;
        mCompositeDisposable = new CompositeDisposable();
        ActivityController.getInstance().addActivity(this);
        // The MVP hook runs before initEventAndData, so the presenter is ready when it starts.
        onViewCreated();
        initEventAndData();
    }

    @Override
    protected void onDestroy() {
        ActivityController.getInstance().removeActivity(this);
        if (mCompositeDisposable != null) {
            // Disposing before unbinding stops pending callbacks from touching views that are
            // about to be cleared.
            mCompositeDisposable.dispose();
        }
        // ButterKnife returns Unbinder.EMPTY when there is nothing bound, and it must not be
        // unbound.
        if (unBinder != null && unBinder != Unbinder.EMPTY) {
            unBinder.unbind();
            unBinder = null;
        }
        super.onDestroy();
    }

    /**
     * 设置标题栏：作为 ActionBar，标题写在 titleView 里，导航按钮返回上一页。
     */
    protected void setToolBar(Toolbar toolbar, TextView titleView, String title) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        titleView.setText(title);
        // Back goes through Fragmentation's onBackPressedSupport, so it pops fragments before
        // closing the page.
        toolbar.setNavigationOnClickListener(v -> onBackPressedSupport());
    }

    /**
     * 打开新页面
     */
    protected void startNewAcitvity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 关闭当前页面
     */
    protected void finishCurrentAty(Activity activity) {
        activity.finish();
    }

    /**
     * 在 initEventAndData 之前调用，供 MVP 子类注入并绑定 Presenter
     */
    protected void onViewCreated() {

    }

    /**
     * 获取当前 Activity 的 UI 布局
     *
     * @return 布局 id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化数据
     */
    protected abstract void initEventAndData();
}

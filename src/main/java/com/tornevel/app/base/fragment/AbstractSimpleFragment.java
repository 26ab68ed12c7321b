/*
 * Inflates the subclass's layout in onCreateView and binds its views with ButterKnife.
 * onViewCreated then calls initEventAndData once those views exist, and onDestroyView releases the
 * binding.
 */
package com.tornevel.app.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment 基类：加载布局并绑定视图，视图创建后交给子类初始化。
 * initEventAndData 在每次创建视图后（onViewCreated）调用一次。
 */
public abstract class AbstractSimpleFragment extends SupportFragment {

    private Unbinder unBinder;
    /**
     * Set in onAttach from getActivity(), so it holds the host activity rather than the context
     * passed in.
     */
    protected Activity mContext;
    /**
     * 嵌在其他页面里（如 ViewPager 页签）的子页面置为 true
     */
    protected boolean isInnerFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // The Unbinder is kept so that onDestroyView can release these bindings when the view goes
        // away while the fragment lives on.
        unBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views bound in onCreateView are already set here, so subclasses may use them in
        // initEventAndData.
        initEventAndData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinder.EMPTY has nothing to release. Nulling the field makes a second onDestroyView do
        // nothing.
        if (unBinder != null && unBinder != Unbinder.EMPTY) {
            unBinder.unbind();
            unBinder = null;
        }
    }

    /**
     * 获取当前 Fragment 的 UI 布局
     *
     * @return 布局 id
     */
    protected abstract int getLayout();

    /**
     * 初始化数据
     */
    protected abstract void initEventAndData();
}

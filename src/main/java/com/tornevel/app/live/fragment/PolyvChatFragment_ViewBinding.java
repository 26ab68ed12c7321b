/*
 * Binds a chat fragment's view fields to views found by id under a given root view, and clears
 * them again on unbind. The constructor fills each field with a required, typed lookup, which
 * fails if the id is absent or the view has another type. Unbind may run only once, because it
 * clears the stored target, so a second call throws.
 */
package com.tornevel.app.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevel.app.R;

import pl.droidsonroids.gif.GifEditText;

public class PolyvChatFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards marks the binding as released.
     */
    private PolyvChatFragment target;

    @UiThread
    public PolyvChatFragment_ViewBinding(PolyvChatFragment target, View source) {
        this.target = target;

        target.lv_chat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'lv_chat'", ListView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_read = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tv_read'", TextView.class);
        // Bound as a TextView, so the view under this id must be a TextView or a subclass of it.
        target.iv_send = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'iv_send'", TextView.class);
        target.tv_loadmore = Utils.findRequiredViewAsType(source, R.id.tv_loadmore, "field 'tv_loadmore'", TextView.class);
        // The input field must be a GifEditText in the layout, or the typed lookup fails.
        target.et_talk = Utils.findRequiredViewAsType(source, R.id.et_talk, "field 'et_talk'", GifEditText.class);

        target.vp_emo = Utils.findRequiredViewAsType(source, R.id.vp_emo, "field 'vp_emo'", ViewPager.class);

        // The five page images are bound one by one, and each id must exist in the layout for
        // construction to succeed.
        target.iv_page1 = Utils.findRequiredViewAsType(source, R.id.iv_page1, "field 'iv_page1'", ImageView.class);
        target.iv_page2 = Utils.findRequiredViewAsType(source, R.id.iv_page2, "field 'iv_page2'", ImageView.class);
        target.iv_page3 = Utils.findRequiredViewAsType(source, R.id.iv_page3, "field 'iv_page3'", ImageView.class);
        target.iv_page4 = Utils.findRequiredViewAsType(source, R.id.iv_page4, "field 'iv_page4'", ImageView.class);
        target.iv_page5 = Utils.findRequiredViewAsType(source, R.id.iv_page5, "field 'iv_page5'", ImageView.class);
        target.iv_emoswitch = Utils.findRequiredViewAsType(source, R.id.iv_emoswitch, "field 'iv_emoswitch'", ImageView.class);

        target.rl_bot = Utils.findRequiredViewAsType(source, R.id.rl_bot, "field 'rl_bot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PolyvChatFragment target = this.target;
        // A repeated unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference to the fragment before resetting the fragment's
        // fields.
        this.target = null;

        // Every field bound in the constructor is reset here, so the fragment keeps no views once
        // its layout is gone.
        target.lv_chat = null;
        target.tv_status = null;
        target.tv_read = null;
        target.iv_send = null;
        target.tv_loadmore = null;
        target.et_talk = null;

        target.vp_emo = null;
        target.iv_page1 = null;
        target.iv_page2 = null;
        target.iv_page3 = null;
        target.iv_page4 = null;
        target.iv_page5 = null;

        target.iv_emoswitch = null;

        target.rl_bot = null;
    }
}

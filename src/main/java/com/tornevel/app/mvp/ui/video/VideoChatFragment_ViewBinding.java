/*
 * Connects the fragment's view fields to the inflated layout and routes send-button clicks to
 * onViewClicked, then undoes all of this in unbind. Every lookup is required: a missing id or a
 * view of the wrong type throws at binding time, and the message names the field. The send button
 * is also kept here so that its listener can be removed when unbinding.
 */
package com.tornevel.app.mvp.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevel.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoChatFragment_ViewBinding implements Unbinder {
    private VideoChatFragment target;

    private View videoChatSendView;

    @UiThread
    public VideoChatFragment_ViewBinding(final VideoChatFragment target, View source) {
        this.target = target;
        target.mVideoFgChatRecycler = Utils.findRequiredViewAsType(source, R.id.video_fg_chat_recycler, "field 'mVideoFgChatRecycler'", RecyclerView.class);
        target.mVideoChatEdit = Utils.findRequiredViewAsType(source, R.id.video_chat_edit, "field 'mVideoChatEdit'", EditText.class);
        View view;
        // The description names both the field and the click method, because this single lookup
        // serves both and the text appears in the error if the id is absent.
        view = Utils.findRequiredView(source, R.id.video_chat_send, "field 'mVideoChatSend' and method 'onViewClicked'");
        target.mVideoChatSend = Utils.castView(view, R.id.video_chat_send, "field 'mVideoChatSend'", ImageButton.class);
        videoChatSendView = view;
        // The debouncing listener drops repeat clicks that arrive before the previous one has been
        // handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mVideoFgChatBottom = Utils.findRequiredViewAsType(source, R.id.video_fg_chat_bottom, "field 'mVideoFgChatBottom'", LinearLayout.class);
        target.mVideoFgChatSrl = Utils.findRequiredViewAsType(source, R.id.video_fg_chat_srl, "field 'mVideoFgChatSrl'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoChatFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of clearing the fields twice;
        // after this the fragment's view fields are null and must not be used.
        this.target = null;

        target.mVideoFgChatRecycler = null;
        target.mVideoChatEdit = null;
        target.mVideoChatSend = null;
        target.mVideoFgChatBottom = null;
        target.mVideoFgChatSrl = null;

        // Removing the listener drops the button's reference to the anonymous listener, which in
        // turn holds the fragment.
        videoChatSendView.setOnClickListener(null);
        videoChatSendView = null;

    }
}

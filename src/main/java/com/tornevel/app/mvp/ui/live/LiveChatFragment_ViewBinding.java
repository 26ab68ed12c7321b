/*
 * Binds the live chat fragment's views by ID from a source view and routes taps on the send button
 * to the fragment's onViewClicked. The constructor looks up each required view, checks its type
 * and stores it in the fragment's fields. unbind clears those fields and the send button's
 * listener, and it can succeed only once per binding.
 */
package com.tornevel.app.mvp.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevel.app.R;

public class LiveChatFragment_ViewBinding implements Unbinder {
  private LiveChatFragment target;

  /**
   * The send view is kept here because unbind nulls the fragment's own field first and still needs
   * this view to detach the listener set on it.
   */
  private View liveChatSendView;

  @UiThread
  public LiveChatFragment_ViewBinding(LiveChatFragment target, View source) {
    this.target = target;

    target.mLiveFgChatRecycler = Utils.findRequiredViewAsType(source, R.id.live_fg_chat_recycler, "field 'mLiveFgChatRecycler'", RecyclerView.class);
    target.mLiveChatEdit = Utils.findRequiredViewAsType(source, R.id.live_chat_edit, "field 'mLiveChatEdit'", EditText.class);
    // The send view is looked up untyped because it serves both as the mLiveChatSend field and as
    // the click target. castView then checks that it is an ImageButton.
    View view = Utils.findRequiredView(source, R.id.live_chat_send, "field 'mLiveChatSend' and method 'onViewClicked'");
    target.mLiveChatSend = Utils.castView(view, R.id.live_chat_send, "field 'mLiveChatSend'", ImageButton.class);
    liveChatSendView = view;
    // The debouncing listener keeps a burst of rapid taps from reaching onViewClicked more than
    // once, so a double tap does not send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLiveFgChatBottom = Utils.findRequiredViewAsType(source, R.id.live_fg_chat_bottom, "field 'mLiveFgChatBottom'", LinearLayout.class);
    target.mLiveFgChatTvStatus = Utils.findRequiredViewAsType(source, R.id.live_fg_chat_tv_status, "field 'mLiveFgChatTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChatFragment target = this.target;
    // The null target marks a binding that is already cleared, so a second unbind throws instead
    // of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveFgChatRecycler = null;
    target.mLiveChatEdit = null;
    target.mLiveChatSend = null;
    target.mLiveFgChatBottom = null;
    target.mLiveFgChatTvStatus = null;

    liveChatSendView.setOnClickListener(null);
    liveChatSendView = null;
  }
}

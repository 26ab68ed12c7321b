/*
 * Binds the activity's layout views to its @BindView fields with Butter Knife and clears them
 * again on unbind. The constructor looks up each id under a root view and casts it to the field's
 * type, and unbind nulls every field so the views are no longer held through the activity. A
 * binding serves one target and can be unbound only once.
 */
package com.tornevel.app.mvp.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.flyco.tablayout.CommonTabLayout;
import com.tornevel.app.R;
import com.tornevel.app.widget.PolyvPlayerLightView;
import com.tornevel.app.widget.PolyvPlayerProgressView;
import com.tornevel.app.widget.PolyvPlayerVideoMediaController;
import com.tornevel.app.widget.PolyvPlayerVolumeView;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    // With no root given, the lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted field name is used in that error message.
    target.mOffLineVideo = Utils.findRequiredViewAsType(source, R.id.off_line_video, "field 'mOffLineVideo'", PolyvVideoView.class);
    target.mOffLineController = Utils.findRequiredViewAsType(source, R.id.off_line_controller, "field 'mOffLineController'", PolyvPlayerVideoMediaController.class);
    target.mOffLineGroup = Utils.findRequiredViewAsType(source, R.id.off_line_group, "field 'mOffLineGroup'", RelativeLayout.class);
    target.mVideoTab = Utils.findRequiredViewAsType(source, R.id.video_tab, "field 'mVideoTab'", CommonTabLayout.class);
    target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'mVideoContainer'", FrameLayout.class);
    target.mOffLineLight = Utils.findRequiredViewAsType(source, R.id.off_line_light, "field 'mOffLineLight'", PolyvPlayerLightView.class);
    target.mOffLineVolume = Utils.findRequiredViewAsType(source, R.id.off_line_volume, "field 'mOffLineVolume'", PolyvPlayerVolumeView.class);
    target.mOffLineProgress = Utils.findRequiredViewAsType(source, R.id.off_line_progress, "field 'mOffLineProgress'", PolyvPlayerProgressView.class);
    target.mOffLineBar = Utils.findRequiredViewAsType(source, R.id.off_line_bar, "field 'mOffLineBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here, so the activity no longer holds these
    // views after unbinding.
    target.mOffLineVideo = null;
    target.mOffLineController = null;
    target.mOffLineGroup = null;
    target.mVideoTab = null;
    target.mVideoContainer = null;
    target.mOffLineLight = null;
    target.mOffLineVolume = null;
    target.mOffLineProgress = null;
    target.mOffLineBar = null;
  }
}

/*
 * Fills the five view fields of NormalCourseViewHolder from the source view by resource id, then
 * clears them in unbind. The binding keeps its target until unbind runs and throws on a second
 * unbind.
 */
package com.tornevel.app.mvp.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevel.app.R;

public class NormalCourseViewHolder_ViewBinding implements Unbinder {
  private NormalCourseViewHolder target;

  @UiThread
  public NormalCourseViewHolder_ViewBinding(NormalCourseViewHolder target, View source) {
    this.target = target;

    target.mNormalCourseIvThumb = Utils.findRequiredViewAsType(source, R.id.normal_course_iv_thumb, "field 'mNormalCourseIvThumb'", ImageView.class);
    // The more control is looked up as an ImageButton, so a plain ImageView under this id would
    // make the lookup throw.
    target.mNormalCourseMore = Utils.findRequiredViewAsType(source, R.id.normal_course_more, "field 'mNormalCourseMore'", ImageButton.class);
    target.mNormalCourseBtnLook = Utils.findRequiredViewAsType(source, R.id.normal_course_btn_look, "field 'mNormalCourseBtnLook'", TextView.class);
    target.mNormalCourseTvName = Utils.findRequiredViewAsType(source, R.id.normal_course_tv_name, "field 'mNormalCourseTvName'", TextView.class);
    target.mNormalCourseTvLevel = Utils.findRequiredViewAsType(source, R.id.normal_course_tv_level, "field 'mNormalCourseTvLevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so the field can be nulled before the holder's views are cleared.
    NormalCourseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.mNormalCourseIvThumb = null;
    target.mNormalCourseMore = null;
    target.mNormalCourseBtnLook = null;
    target.mNormalCourseTvName = null;
    target.mNormalCourseTvLevel = null;
  }
}

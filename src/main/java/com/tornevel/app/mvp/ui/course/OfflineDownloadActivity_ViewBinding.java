/*
 * Binds OfflineDownloadActivity's toolbar, title and content frame to its fields and wires the
 * back icon's clicks to its onViewClicked. The binding keeps the back icon view so unbind can
 * remove its listener. unbind then clears the activity's fields and throws if called a second
 * time.
 */
package com.tornevel.app.mvp.ui.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevel.app.R;

public class OfflineDownloadActivity_ViewBinding implements Unbinder {
    private OfflineDownloadActivity target;

    private View ivBackView;

    /**
     * With no source given, views are looked up from the window's decor view, so the activity's
     * content view must be set before this runs.
     */
    @UiThread
    public OfflineDownloadActivity_ViewBinding(OfflineDownloadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OfflineDownloadActivity_ViewBinding(final OfflineDownloadActivity target, View source) {
        this.target = target;

        target.mAllToolbarTitle = Utils.findRequiredViewAsType(source, R.id.all_toolbar_title, "field 'mAllToolbarTitle'", TextView.class);
        target.mAllToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mAllToolbar'", Toolbar.class);
        target.mCourseDownloadContent = Utils.findRequiredViewAsType(source, R.id.course_download_content, "field 'mCourseDownloadContent'", FrameLayout.class);
        View view;
        // iv_back is bound only for its click, so the activity gets no field for it; the view is
        // kept here for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        // The debouncing listener drops a second click that comes before the first is handled, so
        // a double tap triggers back handling once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target before the fields makes any later unbind throw at the null check.
        OfflineDownloadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAllToolbarTitle = null;
        target.mAllToolbar = null;
        target.mCourseDownloadContent = null;

        // Removing the listener releases the anonymous listener's reference to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}

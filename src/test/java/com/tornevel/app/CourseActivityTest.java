/*
 * Opens CourseActivity and CourseDownloadActivity with the extras their callers pass, then checks
 * against the test server what they show. It covers the lesson list, the course id handed on to
 * the handout page, the handout or its empty view, and whether tab and page selection stay in
 * step.
 */
package com.tornevel.app;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.tornevel.app.core.bean.course.CourseChildBean;
import com.tornevel.app.core.bean.course.CourseResponse;
import com.tornevel.app.mvp.ui.course.CourseActivity;
import com.tornevel.app.mvp.ui.course.CourseDownloadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CourseActivity: the course's lessons, its handout's course id and that course's handout, and its tabs and pages following each other. */
public class CourseActivityTest extends BaseAppTest {

    @Test
    public void listsTheCourseLessonsAndHandsItsIdToTheHandout() {
        signIn(PHONE_1);
        CourseActivity screen = open();
        RecyclerView lessons = screen.findViewById(R.id.fg_course_list_rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) lessons.getAdapter();
        // The adapter holds chapter and lesson items in one list: the chapter at 0 and its first
        // lesson right after it.
        assertEquals("第一章 函数与极限", ((CourseResponse.CourseBean) adapter.getData().get(0)).getTitle());
        assertEquals("函数的概念与性质", ((CourseChildBean) adapter.getData().get(1)).getTitle());

        tap(screen, R.id.course_btn_download);
        CourseDownloadActivity handout = next(CourseDownloadActivity.class);
        // The course id leaves CourseActivity as the string "101" and reaches the handout fragment
        // as the int 101 under param2.
        assertEquals(101, handout.getSupportFragmentManager().findFragmentByTag("course_download").getArguments().getInt("param2"));
    }

    @Test
    public void handoutOfTheCourseOrItsEmptyView() {
        // The handout page saves its file in storage, so both permissions are granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        CourseDownloadActivity handout = openHandout(101);
        assertEquals("calculus-notes.pdf", ((TextView) handout.findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals(View.GONE, handout.findViewById(R.id.fl_empty).getVisibility());
        // Course 202 has no handout, so its empty view shows instead.
        assertEquals(View.VISIBLE, openHandout(202).findViewById(R.id.fl_empty).getVisibility());
    }

    @Test
    public void tabTapTurnsPageAndSwipeMovesTab() {
        signIn(PHONE_1);
        CourseActivity screen = open();
        CommonTabLayout tabs = screen.findViewById(R.id.course_tab);
        ViewPager pager = screen.findViewById(R.id.course_vp);
        assertEquals(0, pager.getCurrentItem());

        // A tab tap moves the pager, and a page change made on the pager moves the tab selection
        // back, so both directions are checked.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());

        pager.setCurrentItem(0);
        assertTrue(tabs.getChildAt(0).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());
    }

    /** As NormalCourseFragment opens it for a course. */
    private static CourseActivity open() {
        // param1 carries the course id as a string; param2 and param3 are the other values
        // NormalCourseFragment passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class)
                .putExtra("param1", "101").putExtra("param2", "高等数学强化班").putExtra("param3", "");
        return Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
    }

    /** As CourseActivity's handout button opens it for a course. */
    private static CourseDownloadActivity openHandout(int courseId) {
        // Here the course id is an int extra, unlike the string CourseActivity itself receives.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDownloadActivity.class).putExtra("param1", courseId);
        return Robolectric.buildActivity(CourseDownloadActivity.class, intent).setup().get();
    }
}

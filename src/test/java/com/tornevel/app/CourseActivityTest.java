package com.tornevel.app;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.tornevel.app.mvp.ui.course.CourseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** CourseActivity: its CommonTabLayout and ViewPager follow each other. */
public class CourseActivityTest extends BaseAppTest {

    @Test
    public void tabTapTurnsPageAndSwipeMovesTab() {
        signIn(PHONE_1);
        // As NormalCourseFragment opens it for a course.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class)
                .putExtra("param1", "101").putExtra("param2", "高等数学强化班").putExtra("param3", "");
        CourseActivity screen = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        CommonTabLayout tabs = screen.findViewById(R.id.course_tab);
        ViewPager pager = screen.findViewById(R.id.course_vp);
        assertEquals(0, pager.getCurrentItem());

        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());

        pager.setCurrentItem(0);
        assertTrue(tabs.getChildAt(0).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());
    }
}

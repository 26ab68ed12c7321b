/*
 * Exercises PersonalActivity under Robolectric. The form is filled from the signed-in user, and
 * add_btn_right saves the edits to the server. The tests read the saved result back either by
 * reopening the screen from MainActivity or through dataManager().getUser(). The helpers at the
 * end read a TextView's text, find the year list with a depth-first walk of a dialog's views, and
 * find a dialog view by its text.
 */
package com.tornevel.app;

import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tornevel.app.core.bean.user.UserBean;
import com.tornevel.app.mvp.ui.main.MainActivity;
import com.tornevel.app.mvp.ui.mine.PersonalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** PersonalActivity: the profile form saved to the server, the graduation year picker and the refusals. */
public class PersonalActivityTest extends BaseAppTest {

    /** Opened from the mine tab, edited and saved; the mine tab reloads the user, so reopening shows the edits. */
    @Test
    public void savedProfileComesBackWhenReopened() {
        signIn(PHONE_2);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.main_normal_menu)).setSelectedItemId(R.id.action_normal_nav4);
        idle(100);
        tap(main.get(), R.id.mine_btn_edit);
        PersonalActivity edit = next(PersonalActivity.class);
        type(edit, R.id.mine_et_mail, "wangfang@example.com");
        type(edit, R.id.mine_tv_school, "复旦大学");
        tap(edit, R.id.add_btn_right);
        assertEquals("修改成功", toast());

        tap(edit, R.id.iv_back);
        // The edit screen finishes on back; pausing and resuming MainActivity does what returning
        // to it would, so the mine tab reloads before the screen is reopened.
        main.pause().resume();
        tap(main.get(), R.id.mine_btn_edit);
        PersonalActivity again = next(PersonalActivity.class);
        assertEquals("wangfang@example.com", text(again, R.id.mine_et_mail));
        assertEquals("复旦大学", text(again, R.id.mine_tv_school));
    }

    /** The year row offers this year and the four after it; the one picked is saved. */
    @Test
    public void pickedGraduationYearIsSaved() {
        signIn(PHONE_1);
        PersonalActivity edit = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        tap(edit, R.id.mine_btn_times);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView years = list(picker.getWindow().getDecorView());
        // Rows run from the current year Y to Y+4, so position 2 is Y+2, the value the next
        // asserts expect.
        assertEquals(5, years.getCount());
        // performItemClick with a null view still passes position 2 to the list's item-click
        // listener.
        years.performItemClick(null, 2, 2);
        withText(picker, "确定").performClick();
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 2);
        assertEquals(year, text(edit, R.id.mine_tv_time));

        tap(edit, R.id.add_btn_right);
        assertEquals("修改成功", toast());
        // blockingFirst waits for the first value getUser emits, so the saved year is read back
        // synchronously.
        assertEquals(year, user().getGraduationYear());
    }

    /** A blank nickname is refused by the screen, a mobile another user has by the server; nothing is saved. */
    @Test
    public void blankNicknameAndTakenMobileAreRefused() {
        signIn(PHONE_1);
        PersonalActivity edit = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        type(edit, R.id.mine_et_mail, "new@example.com");
        // A name of spaces only is refused as blank before any request is sent.
        type(edit, R.id.mine_et_name, "  ");
        tap(edit, R.id.add_btn_right);
        assertEquals("昵称不可为空", toast());

        type(edit, R.id.mine_et_name, "李明");
        // PHONE_2 is the other test user's number, so the server refuses it; afterwards email and
        // mobile still hold PHONE_1's saved values, showing that neither refusal saved the new
        // email.
        type(edit, R.id.mine_et_fix_tel, PHONE_2);
        tap(edit, R.id.add_btn_right);
        assertEquals("该手机号已被使用", toast());
        assertEquals("liming@example.com", user().getEmail());
        assertEquals(PHONE_1, user().getMobile());
    }

    private static UserBean user() {
        return dataManager().getUser().blockingFirst().getUserBean();
    }

    private static String text(PersonalActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ListView list(View view) {
        // Depth-first search that returns the first ListView found, or null when the tree has
        // none.
        if (view instanceof ListView) return (ListView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static View withText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns the first view whose text contains the given text, ignoring case; if none
        // matches, get(0) throws instead of returning null.
        return found.get(0);
    }
}

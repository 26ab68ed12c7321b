/*
 * Checks MainActivity under Robolectric after a user has signed in. Without a token, the bottom
 * menu refuses every tab but home and shows a login prompt. A recreated activity reuses its tab
 * fragments. The version check either downloads an APK and offers to install it or shows a toast
 * when storage permission is denied. Event-bus log-out events open the login or invalid screen.
 * The helpers at the end wrap common steps: select sets a menu item and idles, tab finds a
 * fragment by exact class, dialog finds a ChooseDialogFragment by tag, and text reads a TextView
 * inside a fragment.
 */
package com.tornevel.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.TextView;

import com.tornevel.app.app.Constants;
import com.tornevel.app.mvp.ui.dialog.ChooseDialogFragment;
import com.tornevel.app.mvp.ui.login.LoginActivity;
import com.tornevel.app.mvp.ui.main.ClockInFragment;
import com.tornevel.app.mvp.ui.main.HomeWebFragment;
import com.tornevel.app.mvp.ui.main.MainActivity;
import com.tornevel.app.mvp.ui.main.NormalMineFragment;
import com.tornevel.app.mvp.ui.main.StudyHomeFragment;
import com.tornevel.app.mvp.ui.mine.InvalidActivity;
import com.tornevel.app.utils.eventbus.EventBusEvent;
import com.tornevel.app.utils.eventbus.EventBusUtils;
import com.tornevel.app.utils.eventbus.EventConfig;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity: the token rule of the tabs, its tabs after a recreation, the version check and the log-out events. */
public class MainTest extends BaseAppTest {

    @Test
    public void tabsOtherThanHomeNeedToken() {
        signIn(PHONE_1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView menu = main.findViewById(R.id.main_normal_menu);
        // With a token, the mine tab shows NormalMineFragment filled with PHONE_1's name.
        select(menu, R.id.action_normal_nav4);
        NormalMineFragment mine = tab(main, NormalMineFragment.class);
        assertTrue(mine.isVisible());
        assertEquals("李明", text(mine, R.id.mine_tv_name));

        // Once user data is cleared, choosing clock-in is refused: the selection stays on mine, no
        // ClockInFragment is added, and the prompt appears under the login_dialog tag.
        dataManager().clearUserData();
        select(menu, R.id.action_normal_nav2);
        assertEquals(R.id.action_normal_nav4, menu.getSelectedItemId());
        assertNull(tab(main, ClockInFragment.class));
        assertTrue(mine.isVisible());
        ChooseDialogFragment prompt = dialog(main, "login_dialog");
        assertEquals("请先登录账号", text(prompt, R.id.dialog_choose_message));

        // Home is allowed without a token and hides the mine fragment.
        select(menu, R.id.action_normal_home);
        assertEquals(R.id.action_normal_home, menu.getSelectedItemId());
        assertTrue(tab(main, HomeWebFragment.class).isVisible());
        assertFalse(mine.isVisible());

        // The prompt stays open through the tab change; its confirm button opens LoginActivity and
        // finishes MainActivity.
        prompt.getView().findViewById(R.id.dialog_choose_btn_confirm).performClick();
        next(LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void recreatedMainTakesBackItsTabsAndShowsOnlyStudy() {
        signIn(PHONE_1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        select(controller.get().findViewById(R.id.main_normal_menu), R.id.action_normal_nav4);
        // recreate() destroys the activity and builds a new one from its saved state, so the
        // fragment manager restores the old tab fragments and the new instance must reuse them.
        MainActivity main = controller.recreate().get();
        idle(100);
        // Study (opened on start) and mine were shown: each is held once, and the page opens on study again.
        int tabs = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // getId() of a fragment added to a view is its container id, so only tab fragments are
            // counted and dialog fragments are left out.
            if (fragment.getId() == R.id.main_container) tabs++;
        }
        assertEquals(2, tabs);
        assertTrue(tab(main, StudyHomeFragment.class).isVisible());
        assertFalse(tab(main, NormalMineFragment.class).isVisible());
    }

    @Test
    public void newerVersionOffersUpdateWhenStorageMayBeWritten() throws InterruptedException {
        signIn(PHONE_1);
        // The permission is granted before the activity is built, so the version check goes on to
        // the update prompt instead of asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChooseDialogFragment prompt = dialog(main, "version_dialog");
        assertEquals("是否要更新到最新版本", text(prompt, R.id.dialog_choose_message));

        // Confirming shows a ProgressDialog and starts the download on a thread named
        // version-update.
        prompt.getView().findViewById(R.id.dialog_choose_btn_confirm).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Each live thread is checked by name, and the download thread is joined for up to 10
        // seconds; if it has already ended or is not found, nothing waits.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("version-update")) thread.join(10000);
        }
        // Idling runs the work posted back to the main thread, which closes the progress dialog
        // and starts the install intent.
        idle(100);
        assertFalse(progress.isShowing());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/download/update.apk"));
        assertTrue(new File(Constants.DOWNLOAD_DIR, "update.apk").length() > 0);
    }

    @Test
    public void deniedStorageShowsErrorInsteadOfUpdate() {
        signIn(PHONE_1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a grant the activity asks for WRITE_EXTERNAL_STORAGE; Robolectric does not
        // answer, so the test calls onRequestPermissionsResult itself with a denial.
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PERMISSION_DENIED});
        idle(100);
        assertEquals("请打开读写权限", toast());
        // A denial gives a toast, and no version_dialog is added.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("version_dialog"));
    }

    @Test
    public void logoutEventsOpenLoginOrInvalidPage() {
        signIn(PHONE_1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // NEED_RELOGON clears the token and starts LoginActivity but leaves MainActivity running;
        // only the later INVALID_USER finishes it.
        EventBusUtils.sendEvent(new EventBusEvent(EventConfig.NEED_RELOGON));
        assertTrue(TextUtils.isEmpty(dataManager().getToken()));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.isFinishing());

        EventBusUtils.sendEvent(new EventBusEvent(EventConfig.INVALID_USER));
        assertTrue(main.isFinishing());
        next(InvalidActivity.class);
    }

    private static void select(BottomNavigationView menu, int id) {
        menu.setSelectedItemId(id);
        idle(100);
    }

    /** The tab fragment of exactly this class, or null when it was never added. */
    private static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The classes are compared exactly, not with instanceof, so a subclass of type is not
            // returned.
            if (fragment.getClass() == type) return type.cast(fragment);
        }
        return null;
    }

    private static ChooseDialogFragment dialog(MainActivity main, String tag) {
        // findFragmentByTag returns null when no fragment has the tag, and the cast then gives
        // null too.
        return (ChooseDialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}

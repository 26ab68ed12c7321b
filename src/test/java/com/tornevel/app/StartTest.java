/*
 * Follows app start under Robolectric. LaunchScreen starts MainActivity after a delay and
 * finishes, and without a saved token MainActivity goes on to LoginActivity. A second test leaves
 * the launch screen partway through the delay and expects no activity to start. A third signs in
 * first and expects the study tab to be selected and the only one shown.
 */
package com.tornevel.app;

import android.app.Activity;
import android.content.Intent;

import com.tornevel.app.mvp.ui.LaunchScreen;
import com.tornevel.app.mvp.ui.login.LoginActivity;
import com.tornevel.app.mvp.ui.main.MainActivity;
import com.tornevel.app.mvp.ui.main.StudyHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: LaunchScreen, then MainActivity, which sends a user without a token to log in. */
public class StartTest extends BaseAppTest {

    @Test
    public void launchOpensMainThenLoginWithoutToken() {
        Activity launch = Robolectric.buildActivity(LaunchScreen.class).setup().get();
        // Two seconds of looper time cover the launch delay; the second test idles only one second
        // before leaving.
        idle(2000);
        Intent main = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(launch.isFinishing());
        // The Intent LaunchScreen started is passed on, so MainActivity runs with the same extras
        // as in the app.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        next(LoginActivity.class);
    }

    @Test
    public void leavingLaunchScreenDuringDelayOpensNothing() {
        ActivityController<LaunchScreen> screen = Robolectric.buildActivity(LaunchScreen.class).setup();
        idle(1000);
        screen.get().onBackPressed();
        // After teardown the rest of the delay is run out, so a start still queued would appear in
        // the application's started list.
        screen.pause().stop().destroy();
        idle(2000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void savedTokenOpensStudyTab() {
        signIn(PHONE_1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.id.action_normal_nav3, ((android.support.design.widget.BottomNavigationView)
                main.findViewById(R.id.main_normal_menu)).getSelectedItemId());
        // Every fragment the manager holds must be visible exactly when it is the
        // StudyHomeFragment.
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            assertEquals(tab instanceof StudyHomeFragment, tab.isVisible());
        }
    }
}

/*
 * Calls the JavaScript bridge that pages register as "android" directly from Java to check tab
 * switching and page refresh. From the home tab's WebView, gotoCourse changes MainActivity's
 * selected tab. From a separate WebActivity, gotoPersonCenter finishes that page and selects a tab
 * in the still-open MainActivity. refresh is called from a worker thread and must reach the
 * WebView only once the main looper runs.
 */
package com.tornevel.app;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.tornevel.app.mvp.ui.main.HomeWebFragment;
import com.tornevel.app.mvp.ui.main.MainActivity;
import com.tornevel.app.mvp.ui.web.JsAndJavaInteractive;
import com.tornevel.app.mvp.ui.web.WebActivity;
import com.tornevel.app.utils.JudgeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bridge's tab switches (from a tab's own page MainActivity stays, from WebActivity the page closes) and its refresh. */
public class TabSwitchTest extends BaseAppTest {

    @Test
    public void tabPageSwitchesTabAndWebPageClosesOnTheTab() {
        signIn(PHONE_1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView menu = main.findViewById(R.id.main_normal_menu);
        // Selecting home explicitly makes MainActivity create its HomeWebFragment, which the loop
        // below then finds among the manager's fragments.
        menu.setSelectedItemId(R.id.action_normal_home);
        idle(100);
        HomeWebFragment home = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeWebFragment) home = (HomeWebFragment) fragment;
        }

        bridge(home.getView().findViewById(R.id.admin_web)).gotoCourse();
        assertEquals(R.id.action_normal_nav2, menu.getSelectedItemId());
        assertFalse(main.isFinishing());

        // JudgeUtils opens this server page in a WebActivity, which next then returns; its bridge
        // acts on the same MainActivity menu.
        JudgeUtils.judgeToWeb(main, server.url() + "/page/course/101");
        WebActivity page = next(WebActivity.class);
        bridge(page.findViewById(R.id.activity_web)).gotoPersonCenter();
        assertTrue(page.isFinishing());
        assertEquals(R.id.action_normal_nav4, menu.getSelectedItemId());
        assertFalse(main.isFinishing());
    }

    @Test
    public void pageRefreshCalledFromScriptThreadReloadsOnUiThread() throws InterruptedException {
        JudgeUtils.judgeToWeb(Robolectric.buildActivity(Activity.class).setup().get(), server.url() + "/page/course/101");
        WebView web = next(WebActivity.class).findViewById(R.id.activity_web);
        // The page's script calls the bridge on a thread of its own; a WebView takes calls on the UI thread only.
        Thread script = new Thread(bridge(web)::refresh);
        script.start();
        script.join();
        // The worker has finished yet no reload has happened, so refresh posted the reload rather
        // than calling the WebView on its own thread; running the looper performs it exactly once.
        assertEquals(0, shadowOf(web).getReloadInvocations());
        idle(0);
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    /** The object the page's script calls as "android". */
    private static JsAndJavaInteractive bridge(WebView web) {
        return (JsAndJavaInteractive) shadowOf(web).getJavascriptInterface("android");
    }
}

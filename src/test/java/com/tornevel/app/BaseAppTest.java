package com.tornevel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;

import com.tornevel.app.app.ShopApp;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.ui.login.LoginActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stub.server.SchoolServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in school server on a free loopback port. The
 * app's requests run synchronously (io and main schedulers are trampolines), so a tap's answer has
 * arrived when the call returns.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BaseAppTest {
    protected static final String PHONE_1 = "13800000001";
    protected static final String PHONE_2 = "13800000002";

    protected static SchoolServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("java.awt.headless", "true");
        server = SchoolServer.start(0);
        System.setProperty("api.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("api.server");
    }

    @Before
    public void synchronousRequests() throws ReflectiveOperationException {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        LoginActivity.rsaKey = null;
        // Screens of earlier tests are never destroyed and would still answer on the shared bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    protected static DataManager dataManager() {
        return ShopApp.getAppComponent().getDataManager();
    }

    /** Signs a seed user in through the app's own SMS-login calls and saves token and user. */
    protected static void signIn(String phone) {
        String state = dataManager().getGraphic().blockingFirst().getData().getGraphicState();
        dataManager().getSmsCode(map("phone", phone, "type", 2, "graphicState", state,
                "graphicCode", server.captchaCode(state))).blockingFirst();
        String token = dataManager().loginBySMS(map("phone", phone, "code", server.lastSmsCode(phone)))
                .blockingFirst().getData().getAccessToken();
        dataManager().saveToken(token);
        dataManager().saveUser(dataManager().getUser().blockingFirst().getUserBean());
    }

    protected static ArrayMap<String, Object> map(Object... pairs) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /** Lets posted work and delays of the main looper run. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The next activity the app started, created and resumed as the platform would. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types into a field as a user does: the field takes the focus first. */
    protected static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle(100);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}

/*
 * Drives the login screens end to end under Robolectric. Each test builds LoginActivity, usually
 * after agreedLogin records the privacy agreement. It then types into fields and taps buttons, and
 * checks toasts, the stored token and user id, and the next activity opened. The code buttons
 * count down on an RxJava interval, so a TestScheduler replaces the computation scheduler before
 * each test and is removed after it. That lets a test jump the 180-second countdown at once.
 * Captcha answers come from the server by reading each screen's private graphicState field, and
 * SMS codes come from server.lastSmsCode, so a code must be requested before it can be typed.
 */
package com.tornevel.app;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.tornevel.app.mvp.ui.login.BackActivity;
import com.tornevel.app.mvp.ui.login.FindBackSuccessActivity;
import com.tornevel.app.mvp.ui.login.LoginActivity;
import com.tornevel.app.mvp.ui.login.RegisterActivity;
import com.tornevel.app.mvp.ui.main.MainActivity;
import com.tornevel.app.mvp.ui.mine.InvalidActivity;
import com.tornevel.app.utils.eventbus.EventBusEvent;
import com.tornevel.app.utils.eventbus.EventBusUtils;
import com.tornevel.app.utils.eventbus.EventConfig;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in by SMS code and by password, registering, finding back the password and the
 * invalid-account screen, through the real screens against the stand-in server.
 */
public class LoginTest extends BaseAppTest {

    /** Runs the code buttons' countdown (an interval on the computation scheduler) on the test's clock. */
    private final TestScheduler clock = new TestScheduler();

    /**
     * Installed before each test builds its screens, so the interval created by a code-button tap
     * is scheduled on clock instead of real time.
     */
    @Before
    public void countdownClock() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void realClock() {
        // Passing null removes the handler, so later tests get RxJava's default computation
        // scheduler again instead of this frozen clock.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** Types the code drawn in the captcha image the screen got (its graphicState). */
    private static void typeCaptcha(Activity screen, int field) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, so each
        // screen passed here must declare graphicState or this throws NoSuchFieldException.
        Field state = screen.getClass().getDeclaredField("graphicState");
        state.setAccessible(true);
        // The server maps the state string to the code it drew, so this gives the right answer
        // only after the screen has fetched its captcha.
        type(screen, field, server.captchaCode((String) state.get(screen)));
    }

    private static ActivityController<LoginActivity> agreedLogin() {
        // The agreement is stored before the activity is built, so the screen starts as an
        // already-agreed user, unlike in firstRunPrivacyDialogNeedsTheCheckbox.
        dataManager().agreeProtocol();
        // setup() takes the activity through create, start and resume to visible, so its views and
        // listeners are ready for taps.
        return Robolectric.buildActivity(LoginActivity.class).setup();
    }

    private static View withText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns the first match; findViewsWithText matches text case-insensitively by
        // containment, and a missing text makes get(0) throw instead of returning null.
        return found.get(0);
    }

    @Test
    public void firstRunPrivacyDialogNeedsTheCheckbox() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = null;
        // Several dialogs may have been shown; the last one holding a but1 view is taken as the
        // privacy dialog.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.but1) != null) dialog = shown;
        }
        assertTrue(dialog.isShowing());

        // With the box unchecked, confirming must keep the dialog open and request no permission.
        dialog.findViewById(R.id.but1).performClick();
        assertEquals("请先勾选我已阅读并同意以上协议", toast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(login).getLastRequestedPermission());

        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        // Once the box is checked, the same tap closes the dialog, stores the agreement and asks
        // for a runtime permission; only the fact that some permission was requested is checked.
        dialog.findViewById(R.id.but1).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(dataManager().isAgreeProtocol());
        assertNotNull(shadowOf(login).getLastRequestedPermission());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        LoginActivity login = agreedLogin().get();
        TextView getCode = login.findViewById(R.id.back_btn_code);
        // The get-code button checks the phone format first and then the captcha, and it stays
        // enabled while either check refuses.
        tap(login, R.id.back_btn_code);
        assertEquals("手机号格式错误", toast());
        type(login, R.id.login_et_account, PHONE_1);
        tap(login, R.id.back_btn_code);
        assertEquals("请输入图形验证码", toast());
        assertTrue(getCode.isEnabled());

        typeCaptcha(login, R.id.login_et_img_code);
        tap(login, R.id.back_btn_code);
        // triggerActions runs only what is due at the clock's current time without advancing it,
        // so the first tick shows the full 180 seconds.
        clock.triggerActions();
        assertFalse(getCode.isEnabled());
        assertEquals(login.getString(R.string.code_again, "180"), getCode.getText().toString());
        // Advancing the whole 180 seconds runs every tick and ends the countdown, which enables
        // the button again.
        clock.advanceTimeBy(180, TimeUnit.SECONDS);
        assertTrue(getCode.isEnabled());

        // A wrong code is refused and the token stays empty; the right code is the last one the
        // server sent to this phone.
        type(login, R.id.login_et_sms_code, "12345");
        tap(login, R.id.login_btn_login);
        assertEquals("验证码错误或已过期", toast());
        assertEquals("", dataManager().getToken());

        type(login, R.id.login_et_sms_code, server.lastSmsCode(PHONE_1));
        tap(login, R.id.login_btn_login);
        assertFalse(dataManager().getToken().isEmpty());
        assertEquals("1", dataManager().getUserInfo("id"));
        // Success stores a token and user id 1 for PHONE_1, opens MainActivity and finishes the
        // login screen.
        next(MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLogin() {
        LoginActivity login = agreedLogin().get();
        // add_btn_right switches to password mode: the password block is shown and the SMS-code
        // block is hidden.
        tap(login, R.id.add_btn_right);
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_psd).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.layout_sms_code).getVisibility());

        tap(login, R.id.login_btn_login);
        assertEquals("账号不能为空", toast());

        type(login, R.id.login_et_account, PHONE_2);
        type(login, R.id.login_et_psd, "study003");
        tap(login, R.id.login_btn_login);
        assertEquals("账号或密码错误", toast());

        // The refusal used up the key; the screen fetched a new one for the retry.
        type(login, R.id.login_et_psd, "study002");
        // Only the password is typed again because the account field still holds PHONE_2 from the
        // first try.
        tap(login, R.id.login_btn_login);
        assertEquals("2", dataManager().getUserInfo("id"));
        next(MainActivity.class);
    }

    @Test
    public void registerNewPhone() throws Exception {
        // The number differs from the one the next test registers, so neither test is refused as
        // already registered.
        String phone = "13800000009";
        LoginActivity login = agreedLogin().get();
        tap(login, R.id.login_btn_register);
        RegisterActivity register = next(RegisterActivity.class);

        type(register, R.id.register_et_account, phone);
        typeCaptcha(register, R.id.register_et_img_code);
        tap(register, R.id.register_btn_code);
        assertFalse(register.findViewById(R.id.register_btn_code).isEnabled());

        tap(register, R.id.register_ages);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker row is labelled with the current year plus two followed by 年12月; with a
        // current year Y it reads Y+2 and then that suffix.
        String year = (Calendar.getInstance().get(Calendar.YEAR) + 2) + "年12月";
        View item = withText(picker, year);
        // The matched row's parent is the ListView, so its adapter position can be found and the
        // click goes through the list's item-click path, as a user tap would.
        ListView list = (ListView) item.getParent();
        list.performItemClick(item, list.getPositionForView(item), 0);
        // The choice takes effect on confirm; it is then read back from register_ages.
        withText(picker, "确定").performClick();
        assertEquals(year, ((TextView) register.findViewById(R.id.register_ages)).getText().toString());

        type(register, R.id.register_et_code, server.lastSmsCode(phone));
        type(register, R.id.register_et_psd, "abc12345");
        // The two passwords differ by one character, so the screen must refuse them before the
        // account is created.
        type(register, R.id.register_et_confirm_psd, "abc12346");
        tap(register, R.id.register_btn_register);
        assertEquals("密码不一致", toast());
        assertFalse(register.isFinishing());

        // Had the mismatch created the account, this would be refused as already registered.
        type(register, R.id.register_et_confirm_psd, "abc12345");
        tap(register, R.id.register_btn_register);
        assertEquals("注册成功", toast());
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerWithoutKeyAsksToRetryAndFetchesOne() throws Exception {
        String phone = "13800000008";
        LoginActivity login = agreedLogin().get();
        tap(login, R.id.login_btn_register);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.register_et_account, phone);
        typeCaptcha(register, R.id.register_et_img_code);
        tap(register, R.id.register_btn_code);
        type(register, R.id.register_et_code, server.lastSmsCode(phone));
        type(register, R.id.register_et_psd, "abc12345");
        type(register, R.id.register_et_confirm_psd, "abc12345");

        // The key is gone when the user taps register (used up, or its fetch failed).
        LoginActivity.rsaKey = null;
        // With rsaKey null, the register tap shows a retry toast instead of registering and
        // fetches a new key into the static field, which the next assert checks.
        tap(register, R.id.register_btn_register);
        assertEquals("请稍后重试", toast());
        assertFalse(register.isFinishing());
        assertNotNull(LoginActivity.rsaKey);

        // The second tap uses the fetched key and succeeds, because every other field is still
        // filled.
        tap(register, R.id.register_btn_register);
        assertEquals("注册成功", toast());
        assertTrue(register.isFinishing());
    }

    @Test
    public void findBackPasswordThenLogIn() throws Exception {
        ActivityController<LoginActivity> screen = agreedLogin();
        LoginActivity login = screen.get();
        tap(login, R.id.add_btn_right);
        tap(login, R.id.login_btn_forger);
        // The login screen is paused and stopped as if BackActivity covered it, so it can be
        // restarted later in the mode it was left in.
        screen.pause().stop();
        BackActivity back = next(BackActivity.class);

        type(back, R.id.back_et_account, PHONE_1);
        typeCaptcha(back, R.id.login_et_img_code);
        tap(back, R.id.back_btn_code);
        assertFalse(back.findViewById(R.id.back_btn_code).isEnabled());

        type(back, R.id.back_et_code, server.lastSmsCode(PHONE_1));
        type(back, R.id.back_et_psd, "abcdefgh");
        tap(back, R.id.back_btn_register);
        // abcdefgh has letters only and is refused; newpass123 has both letters and digits and is
        // accepted.
        assertEquals("密码须同时包含字母和数字", toast());

        type(back, R.id.back_et_psd, "newpass123");
        tap(back, R.id.back_btn_register);
        // Success finishes BackActivity and opens FindBackSuccessActivity.
        assertTrue(back.isFinishing());
        FindBackSuccessActivity success = next(FindBackSuccessActivity.class);

        // The forgotten-password link shows only in password mode; code 13 must leave the screen
        // there (it sets SMS mode and then toggles), not merely toggle it.
        tap(success, R.id.btn_back_login);
        assertTrue(success.isFinishing());
        // Restarting the stopped controller brings the same LoginActivity instance back to the
        // front, so the views checked below belong to the screen whose mode was set.
        screen.restart().start().resume();
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_psd).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.layout_sms_code).getVisibility());

        // Logging in with the new password shows the find-back changed PHONE_1's password on the
        // server.
        type(login, R.id.login_et_account, PHONE_1);
        type(login, R.id.login_et_psd, "newpass123");
        tap(login, R.id.login_btn_login);
        assertEquals("1", dataManager().getUserInfo("id"));
        next(MainActivity.class);
    }

    @Test
    public void invalidAccountScreenLeadsToLogin() {
        signIn(PHONE_1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // INVALID_USER makes MainActivity clear the token and finish, and then InvalidActivity's
        // login button leads back to LoginActivity.
        EventBusUtils.sendEvent(new EventBusEvent<String>(EventConfig.INVALID_USER));
        assertTrue(main.isFinishing());
        assertEquals("", dataManager().getToken());

        InvalidActivity invalid = next(InvalidActivity.class);
        tap(invalid, R.id.login_btn_login);
        next(LoginActivity.class);
        assertTrue(invalid.isFinishing());
    }
}

package com.tornevel.app.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import stub.server.SchoolServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here: starts the stand-in school server, then the app under Robolectric from the
 * manifest's launcher, and acts as the user. Commands come one a line on standard input:
 * {@code type <id> <text>}, {@code tap <id or text>}, {@code wait <ms>}, {@code back}. After the
 * launch delay and after each command it prints the activity on screen, the texts of its visible
 * views, and the path of a PNG screenshot.
 */
public class AppHost {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Session.class, "run"));
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Session {
        private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
        private int shots;

        @Test
        public void run() throws Exception {
            System.setProperty("java.awt.headless", "true");
            SchoolServer server = SchoolServer.start(Integer.getInteger("port", 18080));
            System.setProperty("api.server", server.url());
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
            open(launcher.setClassName(app, info.activityInfo.name));
            step("wait 2500");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.trim().isEmpty()) step(line.trim());
            }
            server.stop();
        }

        private void open(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> below = activities.peek();
            if (below != null) below.pause();
            activities.push(Robolectric.buildActivity(type, intent).setup());
            if (below != null) below.stop();
        }

        private void step(String command) throws Exception {
            System.out.println("> " + command);
            String[] word = command.split(" ", 3);
            View root = window();
            View target = word.length > 1 ? find(root, word[0].equals("tap") ? command.substring(4) : word[1]) : null;
            if (word[0].equals("type") && target instanceof EditText) {
                target.requestFocus();
                shadowOf(top()).setCurrentFocus(target);
                ((EditText) target).setText(word.length > 2 ? word[2] : "");
            } else if (word[0].equals("tap") && target != null) {
                tap(target);
            } else if (word[0].equals("back")) {
                top().onBackPressed();
            } else if (!word[0].equals("wait")) {
                System.out.println("  nothing to " + word[0] + " on this screen");
            }
            settle(word[0].equals("wait") ? Long.parseLong(word[1]) : 1000);
            show();
        }

        /** Taps as a finger does: the view, or the nearest one up that takes clicks, or its list row. */
        private void tap(View view) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable() || v.hasOnClickListeners()) {
                    v.performClick();
                    return;
                }
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    return;
                }
            }
        }

        /** Lets time pass on the main looper and follows the activities the app starts and ends. */
        private void settle(long millis) throws Exception {
            for (long done = 0; done < millis; done += 100) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    if (next.getComponent() != null) open(next);
                }
                for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
                    if (!controller.get().isFinishing()) continue;
                    boolean wasTop = controller == activities.peek();
                    controller.pause().stop().destroy();
                    activities.remove(controller);
                    if (wasTop && !activities.isEmpty()) activities.peek().restart().resume();
                }
            }
        }

        private Activity top() {
            return activities.peek().get();
        }

        /** The top dialog when one shows, else the top activity's window. */
        private View window() {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing()) return shown.get(i).getWindow().getDecorView();
            }
            return top().getWindow().getDecorView();
        }

        private View find(View root, String name) {
            int id = root.getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
            View view = id == 0 ? null : root.findViewById(id);
            return view != null ? view : findText(root, name);
        }

        private View findText(View view, String text) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = findText(((ViewGroup) view).getChildAt(i), text);
                    if (found != null) return found;
                }
            }
            return null;
        }

        private void show() throws Exception {
            View root = window();
            System.out.println("screen: " + top().getClass().getSimpleName()
                    + (root == top().getWindow().getDecorView() ? "" : " + dialog"));
            printTexts(root);
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(System.getProperty("shots", "target/screens"), "screen-" + (++shots) + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot: " + file.getAbsolutePath());
        }

        private String idName(View view) {
            if (view.getId() == View.NO_ID) return "";
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException noName) {
                return "";
            }
        }

        private void printTexts(View view) {
            if (!view.isShown()) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  [" + idName(view) + "] " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Drives an Android app under Robolectric as a scripted user. main runs Session.run as a single
 * JUnit test, which starts the school server, passes its URL to the app through the api.server
 * property and launches the activity the manifest declares for the launcher. Each input line goes
 * to step: step finds a view in the top dialog or activity window and acts on it, settle then
 * advances the main looper while following the activities the app starts and finishes, and show
 * prints the screen and saves a screenshot. Session keeps two stacks, activities for the app's own
 * screens and asked for outside screens waiting for a result, and settle, cover and answer keep
 * both in line with the controllers' lifecycles.
 */
package com.tornevel.app.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import stub.server.SchoolServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here: starts the stand-in school server, then the app under Robolectric from the
 * manifest's launcher, and acts as the user. Commands come one a line on standard input:
 * {@code type <id> <text>}, {@code tap <id or text>}, {@code tap <list id> <position> [<id>]}, {@code hold <id or text>},
 * {@code wait <ms>}, {@code back}, {@code allow}, {@code deny}, {@code pick <file>...},
 * {@code scroll <id> <position>}, {@code pull <id>}, {@code enter <id>}. After the launch delay and after each command it prints the activity on screen,
 * the texts of its visible views, and the path of a PNG screenshot.
 */
public class AppHost {

    /**
     * Runs only Session's run method through JUnitCore, so the Robolectric runner sets up the
     * Android environment first; each failure's trace is printed, and the exit status is 0 only
     * when the run succeeded.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Session.class, "run"));
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics make root.draw produce real pixels for the screenshots; the qualifiers fix a
     * 360x640 dp screen at xhdpi, which is 720x1280 pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Session {
        /**
         * The app's own activities, top of the screen at the head (push and peek); once it is
         * empty, run stops reading commands and show reports that the app has closed.
         */
        private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
        /** Outside screens the app started for a result (permission dialog, picker, camera), latest first. */
        private final Deque<Map.Entry<ActivityController<? extends Activity>, Intent>> asked = new ArrayDeque<>();
        /**
         * Numbers the screenshots, so the first file is screen-1.png and each later one takes the
         * next number.
         */
        private int shots;
        /** Reads the starts of every activity, latest first: the list is the platform's, not one activity's. */
        private final ShadowActivity platform = new ShadowActivity();

        /**
         * Nothing is read from input until the launcher activity is up and the first 2500 ms have
         * passed and been printed. resolveActivity gives null when no activity takes the launcher
         * intent, and the run then fails before any command.
         */
        @Test
        public void run() throws Exception {
            // The property tells AWT that there is no display.
            System.setProperty("java.awt.headless", "true");
            // The windows draw each frame as a screen does, so view animations run to their end.
            ShadowView.setUseRealDrawTraversals(true);
            // The port comes from the system property port, 18080 when it is unset; api.server is
            // set before the first activity is built, so the app sees the server's URL from its
            // start.
            SchoolServer server = SchoolServer.start(Integer.getInteger("port", 18080));
            System.setProperty("api.server", server.url());
            Application app = RuntimeEnvironment.getApplication();
            // setPackage limits the lookup to this app's own activities.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
            // setClassName makes the component explicit, which open needs in order to load the
            // activity class by name.
            open(launcher.setClassName(app, info.activityInfo.name));
            step("wait 2500");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            // Reading ends when the app has no activity left or standard input ends; blank lines
            // are skipped and every command is trimmed.
            for (String line; !activities.isEmpty() && (line = in.readLine()) != null; ) {
                if (!line.trim().isEmpty()) step(line.trim());
            }
            server.stop();
        }

        /**
         * Brings up an activity the app started by component. The old top is paused before the new
         * one is created, started and resumed through setup, and it is stopped only after that, in
         * the platform's order. With FLAG_ACTIVITY_CLEAR_TASK each current activity is only marked
         * finishing here; settle destroys and removes them on its next pass.
         */
        private void open(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> below = activities.peek();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> old : activities) old.get().finish();
            }
            if (below != null) below.pause();
            activities.push(Robolectric.buildActivity(type, intent).setup());
            if (below != null) below.stop();
        }

        private void step(String command) throws Exception {
            // Echoes the command so the output pairs each action with the screen that follows it.
            System.out.println("> " + command);
            // The limit of 3 keeps all text after the id in word[2], so type can enter text with
            // spaces in it.
            String[] word = command.split(" ", 3);
            // Targets come from the dialog on top when one shows, else from the top activity's
            // window.
            View root = window();
            // For tap and hold the whole rest of the line is the name, so "tap Sign in" looks for
            // an id or a visible text "Sign in", although word[1] is only "Sign".
            View target = word.length > 1 ? find(root, word[0].matches("tap|hold") ? command.substring(word[0].length() + 1) : word[1]) : null;
            if (word[0].equals("type") && target instanceof EditText) {
                // Focus is both requested and recorded on the activity's shadow, so code that asks
                // the activity for its current focus sees this field; type with no text clears it.
                target.requestFocus();
                shadowOf(top()).setCurrentFocus(target);
                ((EditText) target).setText(word.length > 2 ? word[2] : "");
            } else if (word[0].equals("tap") && word.length > 2 && word[2].matches("\\d+( \\S+)?") && find(root, word[1]) instanceof RecyclerView) {
                // The list form needs a position, optionally followed by an id inside the row; for
                // example "tap list 3 delete" taps the view delete in the row at adapter position
                // 3.
                String[] at = word[2].split(" ");
                // findViewHolderForAdapterPosition gives null for a row that is not laid out, for
                // instance one scrolled off screen; then nothing is tapped and no message is
                // printed.
                RecyclerView.ViewHolder row = ((RecyclerView) find(root, word[1])).findViewHolderForAdapterPosition(Integer.parseInt(at[0]));
                // An id that is not found in the row gives null, and tap does nothing with it.
                if (row != null) tap(at.length > 1 ? find(row.itemView, at[1]) : row.itemView);
            } else if (word[0].equals("tap") && target != null) {
                tap(target);
            } else if (word[0].equals("hold") && target != null) {
                hold(target);
            } else if (word[0].equals("back") && !asked.isEmpty()) {
                // While an outside screen waits, back leaves the latest one, and the activity that
                // asked gets RESULT_CANCELED with no data.
                answer(asked.pop(), Activity.RESULT_CANCELED, null);
            } else if (word[0].equals("back")) {
                // Back goes to the dialog on top if one shows, else to the top activity, as a down
                // and up pair like a real key press.
                Window.Callback focused = dialog() != null ? dialog() : top();
                focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (word[0].matches("allow|deny") && latest(true) != null) {
                // latest scans from the newest request, so allow and deny answer the newest
                // permission request even when a picker was opened after it.
                permit(latest(true), word[0].equals("allow"));
            } else if (word[0].equals("pick") && word.length > 1 && latest(false) != null) {
                // The paths are what follows "pick " (five characters), split on runs of spaces,
                // so a path cannot contain a space.
                pick(latest(false), command.substring(5).trim().split(" +"));
            } else if (word[0].equals("scroll") && word.length > 2 && target instanceof RecyclerView) {
                ((RecyclerView) target).scrollToPosition(Integer.parseInt(word[2]));
            } else if (word[0].equals("scroll") && word.length > 2 && target instanceof AdapterView) {
                ((AdapterView<?>) target).setSelection(Integer.parseInt(word[2]));
            } else if (word[0].equals("pull") && target != null) {
                // Needs only a view found by id or text; pull itself decides where the drag starts
                // and ends.
                pull(target);
            } else if (word[0].equals("enter") && target instanceof TextView) {
                // Sends the field's own IME action, or DONE when none is set, as the keyboard's
                // action key does.
                int action = ((TextView) target).getImeOptions() & EditorInfo.IME_MASK_ACTION;
                ((TextView) target).onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
            } else if (!word[0].equals("wait")) {
                // wait falls through every branch without a message; a command that matches
                // nothing here still lets time pass and prints the screen.
                System.out.println("  nothing to " + word[0] + " on this screen");
            }
            // "wait 2500" lets 2500 ms pass, which is 25 slices of 100 ms; every other command
            // lets one second pass so its effects and replies settle before show.
            settle(word[0].equals("wait") ? Long.parseLong(word[1]) : 1000);
            show();
        }

        /** Taps as a finger does: the view, or the nearest one up that takes clicks, or its list row. */
        private void tap(View view) {
            // Walks up through parents that are Views. The first view that is clickable or has a
            // click listener gets performClick. Reaching a direct child of an AdapterView first
            // clicks that row through performItemClick with its position and id. If nothing
            // matches up to the root, the tap does nothing.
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

        /** Holds a finger on the view: the nearest one up that takes long clicks, or its list row. */
        private void hold(View view) {
            // A long-clickable view counts only if performLongClick reports that the press was
            // handled; otherwise the walk goes on upward. A list row is held only when its
            // AdapterView has an item long-click listener, which is called directly with the row's
            // position and id.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isLongClickable() && v.performLongClick()) return;
                if (v.getParent() instanceof AdapterView && ((AdapterView<?>) v.getParent()).getOnItemLongClickListener() != null) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
                    return;
                }
            }
        }

        /** The latest pending permission request (or, with false, the latest picker or camera). */
        private Map.Entry<ActivityController<? extends Activity>, Intent> latest(boolean permission) {
            // Entries are pushed at the head of asked, so iteration meets the newest first;
            // ACTION_REQUEST_PERMISSIONS marks a permission request, and any other action counts
            // as a picker or camera.
            for (Map.Entry<ActivityController<? extends Activity>, Intent> request : asked) {
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getValue().getAction()) == permission) return request;
            }
            return null;
        }

        /** Answers as the platform's permission dialog: allow grants what was asked, deny keeps it refused. */
        private void permit(Map.Entry<ActivityController<? extends Activity>, Intent> request, boolean allow) {
            // On deny nothing is granted, so checkSelfPermission reports each name's current
            // state, denied unless it was granted earlier. The result carries the names and
            // results under the extras the platform uses for a permission answer.
            String[] names = request.getValue().getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            int[] results = new int[names.length];
            for (int i = 0; i < names.length; i++) results[i] = RuntimeEnvironment.getApplication().checkSelfPermission(names[i]);
            answer(request, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        }

        /** Answers as a picker does with the files (the camera stores the first where it was told). */
        private void pick(Map.Entry<ActivityController<? extends Activity>, Intent> request, String[] paths) throws Exception {
            // Each path becomes a file Uri of its absolute path.
            List<Uri> uris = new ArrayList<>();
            for (String path : paths) uris.add(Uri.fromFile(new File(path).getAbsoluteFile()));
            // An output Uri in the request marks a camera capture: the result then has no data
            // intent and the first file's bytes are served from that Uri.
            Uri output = request.getValue().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Intent data = output != null ? null : new Intent().setData(uris.get(0));
            if (output != null) {
                // The bytes are read once, here, so changes to the file afterwards do not reach
                // the app.
                byte[] photo = Files.readAllBytes(new File(paths[0]).toPath());
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                        .registerInputStreamSupplier(output, () -> new ByteArrayInputStream(photo));
            } else if (uris.size() > 1) {
                // With several files the data Uri is the first and the ClipData holds all of them,
                // the first included; for example three paths give one data Uri and a three-item
                // ClipData.
                data.setClipData(ClipData.newRawUri(null, uris.get(0)));
                for (Uri uri : uris.subList(1, uris.size())) data.getClipData().addItem(new ClipData.Item(uri));
            }
            answer(request, Activity.RESULT_OK, data);
        }

        /** Hands the result to the activity that asked and brings it back to the front. */
        private void answer(Map.Entry<ActivityController<? extends Activity>, Intent> request, int resultCode, Intent data) {
            // The request is removed first, so show no longer lists it.
            asked.remove(request);
            ActivityController<? extends Activity> controller = request.getKey();
            boolean picker = !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getValue().getAction());
            // A picker or camera also stopped the activity (see cover), so it is restarted before
            // the result; the permission dialog only paused it, so it goes straight to the result
            // and resume.
            if (picker) controller.restart();
            shadowOf(controller.get()).receiveResult(request.getValue(), resultCode, data);
            controller.resume();
        }

        /** A finger dragged down the view from its top. */
        private void pull(View view) {
            // Drags from 10 px below the view's top at its horizontal middle, 60 px further every
            // 16 ms for ten moves, then lifts after 200 ms. For a view at y=100: down at 110,
            // moves at 170 through 710, up at 710.
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f;
            long t = SystemClock.uptimeMillis();
            // The events go to the window root, so normal touch dispatch and parent intercepts run
            // as for a real finger.
            View root = window();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, at[1] + 10, 0));
            for (int i = 1; i <= 10; i++) {
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, at[1] + 10 + 60 * i, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, at[1] + 610, 0));
        }

        /** Lets time pass on the main looper and follows the activities the app starts and ends. */
        private void settle(long millis) throws Exception {
            // Each slice sleeps 50 ms of real time so background threads such as network calls can
            // progress, then moves the main looper's clock on by 100 ms and runs whatever is due.
            // done grows by 100, so 150 ms gives two slices and 0 gives none.
            for (long done = 0; done < millis; done += 100) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                List<ShadowActivity.IntentForResult> started = new ArrayList<>();
                // The platform shadow yields the most recent start first; inserting each at index
                // 0 turns the list oldest first, so screens open in the order the app started
                // them.
                for (ShadowActivity.IntentForResult next; (next = platform.getNextStartedActivityForResult()) != null; ) {
                    started.add(0, next);
                }
                // Clears the application's own record of started intents too, so it holds nothing
                // already handled here.
                shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
                for (ShadowActivity.IntentForResult next : started) {
                    // An explicit intent is one of the app's activities; an implicit one with a
                    // request code of 0 or more wants a result and is treated as an outside
                    // screen; any other is only reported.
                    if (next.intent.getComponent() != null) open(next.intent);
                    else if (next.requestCode >= 0) cover(next.intent);
                    else System.out.println("  opens outside the app: " + next.intent);
                }
                // Iterates over a copy because finished controllers are removed inside the loop.
                // Each finishing activity goes through pause, stop and destroy, and its pending
                // outside requests are dropped since nothing can take their answer. If it was on
                // top, the next one comes back through restart and resume.
                for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
                    if (!controller.get().isFinishing()) continue;
                    boolean wasTop = controller == activities.peek();
                    controller.pause().stop().destroy();
                    activities.remove(controller);
                    asked.removeIf(request -> request.getKey() == controller);
                    if (wasTop && !activities.isEmpty()) activities.peek().restart().resume();
                }
            }
        }

        /** An outside screen now covers the top activity, as a picker or the permission dialog does. */
        private void cover(Intent intent) {
            // The request belongs to the activity on top, which started it. The permission dialog
            // only pauses that activity, while a picker or camera also stops it; answer mirrors
            // this by restarting only after a picker.
            asked.push(new AbstractMap.SimpleEntry<>(activities.peek(), intent));
            activities.peek().pause();
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) activities.peek().stop();
        }

        /**
         * The activity on top; activities must not be empty when this is called.
         */
        private Activity top() {
            return activities.peek().get();
        }

        /** The top dialog when one shows, else the top activity's window. */
        private View window() {
            // Dialogs are preferred, so commands and screenshots follow what covers the activity.
            return dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView();
        }

        /**
         * Scans the shown dialogs from the latest and returns the first that is still showing, so
         * a dismissed dialog is skipped; null when none shows.
         */
        private Dialog dialog() {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing()) return shown.get(i);
            }
            return null;
        }

        /** The shown view with the id (else a hidden one), or else the shown view with the text. */
        private View find(View root, String name) {
            // getIdentifier gives 0 when the app has no id resource of that name, for example
            // "Sign in", and the search then goes straight to text. A visible view with the id
            // wins, else findViewById may return a hidden one. Text must match exactly and is
            // sought only in shown TextViews, buttons included.
            int id = root.getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
            View view = id == 0 ? null : findShown(root, v -> v.getId() == id);
            if (view == null && id != 0) view = root.findViewById(id);
            return view != null ? view : findShown(root, v -> v instanceof TextView && name.contentEquals(((TextView) v).getText()));
        }

        /**
         * Depth first with a parent before its children, so the first shown match in child order
         * is returned; a match that is not shown is passed over.
         */
        private View findShown(View view, Predicate<View> wanted) {
            if (wanted.test(view) && view.isShown()) return view;
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = findShown(((ViewGroup) view).getChildAt(i), wanted);
                    if (found != null) return found;
                }
            }
            return null;
        }

        /**
         * Prints the activity, the texts, the outside screens still waiting and the latest toast,
         * then writes the screenshot, in that order.
         */
        private void show() throws Exception {
            if (activities.isEmpty()) {
                System.out.println("screen: none, the app has closed");
                return;
            }
            View root = window();
            // "+ dialog" appears when window picked a dialog's root rather than the activity's.
            System.out.println("screen: " + top().getClass().getSimpleName()
                    + (root == top().getWindow().getDecorView() ? "" : " + dialog"));
            printTexts(root);
            for (Map.Entry<ActivityController<? extends Activity>, Intent> request : asked) {
                String[] names = request.getValue().getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                System.out.println("  waits for " + (names != null ? "allow or deny: " + Arrays.toString(names)
                        : "pick: " + request.getValue().getAction() + " " + Objects.toString(request.getValue().getType(), "")));
            }
            // Reports the most recent toast Robolectric has recorded for the app.
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Draws the window root at its laid-out size into an ARGB bitmap, with the native
            // rendering set on Session.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Files go to the directory named by the system property shots, target/screens when
            // unset, and the directory is created when missing.
            File file = new File(System.getProperty("shots", "target/screens"), "screen-" + (++shots) + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot: " + file.getAbsolutePath());
        }

        /**
         * Empty for a view with no id, or with an id that has no resource name, where
         * getResourceEntryName throws.
         */
        private String idName(View view) {
            if (view.getId() == View.NO_ID) return "";
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException noName) {
                return "";
            }
        }

        /**
         * Prints each shown TextView with text as "[id] text" in tree order; a hidden view's whole
         * subtree is skipped.
         */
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

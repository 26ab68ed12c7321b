/*
 * Drives PolyvPbPlayerActivity and the study tab of MainActivity against the test server, with
 * idle() advancing the main looper's clock to stand for time spent watching. Watch time is read
 * back as whole hours from subject 1's plan info, so each test reasons in hour steps. Helpers open
 * the player through its newInstance and lay out the directory and question lists so their rows
 * exist. They also pick the visible fragment behind a tab and poll for work done off the main
 * looper, such as downloads and picture loads.
 */
package com.tornevel.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.flyco.tablayout.CommonTabLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.tornevel.app.app.Constants;
import com.tornevel.app.core.bean.course.AnswerBean;
import com.tornevel.app.live.activity.PolyvLivePlayerActivity;
import com.tornevel.app.live.playback.activity.PolyvPbPlayerActivity;
import com.tornevel.app.mvp.ui.course.AnswerFragment;
import com.tornevel.app.mvp.ui.course.CourseDownloadFragment;
import com.tornevel.app.mvp.ui.course.CourseListFragment;
import com.tornevel.app.mvp.ui.main.MainActivity;
import com.tornevel.app.mvp.ui.main.StudyHomeFragment;
import com.tornevel.app.utils.eventbus.EventBusEvent;
import com.tornevel.app.utils.eventbus.EventBusUtils;
import com.tornevel.app.utils.eventbus.EventConfig;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course player (PolyvPbPlayerActivity) as the study tab opens it: its opening lesson, the
 * watch-time reports, the directory, questions and handout tabs and the study tab's refresh.
 */
public class CoursePlayerTest extends BaseAppTest {

    /** The handout tab saves its file in storage. */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
    }

    @Test
    public void continueStudyOpensPlayerPlayingTheLastLesson() {
        signIn(PHONE_1);
        View study = studyTab().getView();
        study.findViewById(R.id.tvContinueStudy).performClick();
        PolyvPbPlayerActivity player = next(PolyvPbPlayerActivity.class);
        // Gives the player its posted start-up work before its title and playback are read.
        idle(100);
        // The expected title is read from the study tab rather than fixed in the test.
        assertEquals(((TextView) study.findViewById(R.id.tvCourseTitle)).getText().toString(),
                ((TextView) player.findViewById(R.id.pb_player_title)).getText().toString());
        assertTrue(((PolyvVideoView) player.findViewById(R.id.polyv_player_video)).isPlaying());
    }

    @Test
    public void switchingLessonsAndLeavingSaveWatchTime() {
        signIn(PHONE_1);
        // Subject 1 holds 6300 s of watching: 1 hour.
        ActivityController<PolyvPbPlayerActivity> player = open(0, 1001);
        // An hour of looper time brings subject 1 to 6300 + 3600 = 9900 s, which is 2 whole hours;
        // switching lessons must report it.
        idle(3_600_000);
        row(player.get(), 2).performClick();
        assertEquals(2, totalHours());

        // A second hour brings the total to 13500 s, 3 whole hours, which is reported only as the
        // player is left.
        idle(3_600_000);
        // Requests run later, as on a device: leaving must not cancel the report.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        player.get().onBackPressed();
        player.pause().stop().destroy();
        // The held requests run only now, after destroy, so the assertion fails if leaving
        // disposed them.
        io.triggerActions();
        // Restores the synchronous io scheduler so totalHours below answers at once.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        assertEquals(3, totalHours());
    }

    @Test
    public void timePausedWithThePlayButtonIsNotReportedAsWatched() {
        // A user the other cases leave alone, on the free recording of live lesson 1101 (subject 1).
        signIn(PHONE_2);
        // PHONE_2's starting total is read rather than assumed, and the final assertion is
        // relative to it.
        int before = totalHours();
        ActivityController<PolyvPbPlayerActivity> player = open(1, 1101);
        idle(3_600_000);
        // The controls hide while playing: a tap on the video brings them back.
        View video = player.get().findViewById(R.id.polyv_player_video);
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point count as a tap.
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        // The first child of the controller's first child is the button that pauses playback, as
        // the isPlaying check after the click shows.
        ViewGroup controls = player.get().findViewById(R.id.polyv_player_controller);
        assertEquals(View.VISIBLE, controls.getVisibility());
        ((ViewGroup) controls.getChildAt(0)).getChildAt(0).performClick();
        assertFalse(((PolyvVideoView) video).isPlaying());

        // Two hours pass while paused; leaving then reports, as in the lesson-switching test.
        idle(7_200_000);
        player.get().onBackPressed();
        player.pause().stop().destroy();
        // One hour played, two paused: only the hour is watch time.
        assertEquals(before + 1, totalHours());
    }

    @Test
    public void backFromPlayerShowsLessonWatchedOnStudyTab() {
        signIn(PHONE_1);
        // The study tab exists before the player opens, so the check is that the last lesson it
        // shows is updated on the way back, not freshly loaded.
        StudyHomeFragment study = studyTab();
        TextView last = study.getView().findViewById(R.id.tvCourseTitle);
        ActivityController<PolyvPbPlayerActivity> player = open(0, 1003);
        // Chapter 1 collapsed, chapter 2 open: 1003 and then 1004.
        row(player.get(), 3).performClick();
        assertNotEquals("微分及其应用", last.getText().toString());
        player.get().onBackPressed();
        player.pause().stop().destroy();
        assertEquals("微分及其应用", last.getText().toString());
    }

    @Test
    public void studyTabShowsOnlyModulesServerOpens() {
        signIn("13800000003");
        View tab = studyTab().getView();
        // No course of their own: no study plan; the free courses bring the other three.
        assertEquals(View.GONE, tab.findViewById(R.id.tv_study_plan).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_study_answer).getVisibility());
    }

    @Test
    public void liveLessonRowStartsLivePlayerAndRecordingPlaysHere() {
        signIn(PHONE_1);
        PolyvPbPlayerActivity player = open(1, 1103).get();
        // The recording of a past live lesson plays here.
        row(player, 1).performClick();
        assertEquals("极限专题直播", ((TextView) player.findViewById(R.id.pb_player_title)).getText().toString());
        // No activity was started, so the recording played in this player.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        row(player, 2).performClick();
        // The row at 2 starts PolyvLivePlayerActivity instead; its channel id and param extras are
        // checked as the live player receives them.
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PolyvLivePlayerActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("2100102", live.getStringExtra("channelId"));
        assertEquals(1, live.getIntExtra("param1", -1));
        assertEquals("1102", live.getStringExtra("param2"));
    }

    @Test
    public void questionsTabListsLessonQuestionsWithPicturesFromServer() {
        signIn(PHONE_1);
        PolyvPbPlayerActivity player = open(0, 1001).get();
        // Tab 1 is the questions tab, and showTab returns the view of the AnswerFragment actually
        // visible.
        RecyclerView list = showTab(player, 1, AnswerFragment.class).findViewById(R.id.rv_course_comment);
        assertEquals(4, answers(list).size());
        assertEquals("这道题的奇偶性我判断错了，请老师看看", answers(list).get(0).getContent());
        // The first question's first picture must end up as a loaded bitmap, which takes real
        // time, hence awaitLoaded.
        awaitLoaded(pictures(list, 0).getChildAt(0).findViewById(R.id.iv_image));
    }

    @Test
    public void askedQuestionsReadBackAndEmptyOneIsRefused() throws Exception {
        signIn(PHONE_1);
        PolyvPbPlayerActivity player = open(0, 1002).get();
        View tab = showTab(player, 1, AnswerFragment.class);
        RecyclerView list = tab.findViewById(R.id.rv_course_comment);
        ask(tab, "极限存在的条件是什么？", null);
        ask(tab, "这两步推导哪里错了？", Arrays.asList(picture("step1.png"), picture("step2.png")));
        // Questions come back newest first: the second question asked is at index 0 and keeps both
        // pictures.
        assertEquals("这两步推导哪里错了？", answers(list).get(0).getContent());
        assertEquals(2, answers(list).get(0).getAttachList().size());
        assertEquals("极限存在的条件是什么？", answers(list).get(1).getContent());
        awaitLoaded(pictures(list, 0).getChildAt(1).findViewById(R.id.iv_image));

        // Whitespace alone counts as empty: a toast refuses it, the dialog stays open, and the
        // list still holds the 3 items it had.
        ask(tab, "   ", null);
        assertEquals("提问内容不能为空", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, answers(list).size());
    }

    @Test
    public void handoutTabShowsHandoutAtOnceSecondTimeAndEmptyViewWithout() {
        signIn(PHONE_1);
        // Deleting the file first makes the first opening download it, which the "下载完成" toast
        // marks.
        new File(Constants.PDF_DIR, "calculus-notes.pdf").delete();
        PolyvPbPlayerActivity player = open(0, 1001).get();
        View tab = showTab(player, 2, CourseDownloadFragment.class);
        waitFor(() -> "下载完成".equals(toast()));
        assertEquals("calculus-notes.pdf", ((TextView) tab.findViewById(R.id.tv_file_name)).getText().toString());
        // The downloaded file must be non-empty on disk, not just named in the view.
        assertTrue(new File(Constants.PDF_DIR, "calculus-notes.pdf").length() > 0);

        // A second player on the same lesson finds the file already there: the name shows at once
        // and no pb_dialog fragment is added.
        player = open(0, 1001).get();
        tab = showTab(player, 2, CourseDownloadFragment.class);
        assertEquals("calculus-notes.pdf", ((TextView) tab.findViewById(R.id.tv_file_name)).getText().toString());
        assertNull(player.getSupportFragmentManager().findFragmentByTag("pb_dialog"));
        assertEquals(View.GONE, tab.findViewById(R.id.fl_empty).getVisibility());

        // Lesson 1003 has no handout, so its tab shows only the empty view.
        tab = showTab(open(0, 1003).get(), 2, CourseDownloadFragment.class);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fl_empty).getVisibility());
    }

    @Test
    public void handoutTabOfLessonWithoutHandoutNamesNoFileOfLessonBefore() {
        signIn(PHONE_1);
        new File(Constants.PDF_DIR, "limits-exercises.pdf").delete();
        PolyvPbPlayerActivity player = open(0, 1002).get();
        // The same TextView is read again after the lesson switch, so the final check is that its
        // old file name was cleared rather than left behind the empty view.
        TextView name = showTab(player, 2, CourseDownloadFragment.class).findViewById(R.id.tv_file_name);
        waitFor(() -> "下载完成".equals(toast()));
        assertEquals("limits-exercises.pdf", name.getText().toString());
        // Chapter 2 opened below chapter 1's two lessons: 1003 and then 1004.
        showTab(player, 0, CourseListFragment.class);
        row(player, 3).performClick();
        row(player, 5).performClick();
        View tab = showTab(player, 2, CourseDownloadFragment.class);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fl_empty).getVisibility());
        assertEquals("", name.getText().toString());
    }

    private static StudyHomeFragment studyTab() {
        // Builds the whole MainActivity and returns its study tab, failing if none of its
        // fragments is a StudyHomeFragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StudyHomeFragment) return (StudyHomeFragment) fragment;
        }
        throw new AssertionError("no study tab");
    }

    /** Opens the player as the study tab does, on a lesson of subject 1. */
    private static ActivityController<PolyvPbPlayerActivity> open(int courseType, int lessonId) {
        // A plain launcher activity lets newInstance start the player; the intent is then taken
        // from that activity's started intents, so the player gets exactly the extras newInstance
        // puts.
        Activity study = Robolectric.buildActivity(Activity.class).setup().get();
        PolyvPbPlayerActivity.newInstance(study, courseType, 1, lessonId, "", 0, 1, true);
        ActivityController<PolyvPbPlayerActivity> player = Robolectric.buildActivity(PolyvPbPlayerActivity.class,
                shadowOf(study).getNextStartedActivity()).setup();
        idle(100);
        return player;
    }

    /** A row of the directory: the expanded chapter's header at 0, its lessons after it. */
    private static View row(PolyvPbPlayerActivity player, int position) {
        RecyclerView directory = player.findViewById(R.id.fg_course_list_rv);
        // Without a window the list is never laid out; measure and layout at 1080 by 4000 px
        // create holders for the rows, which findViewHolderForAdapterPosition otherwise returns as
        // null.
        directory.measure(0, 0);
        directory.layout(0, 0, 1080, 4000);
        return directory.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the tab at the index and returns the view of the visible fragment of the given type,
     * skipping instances that are added but hidden.
     */
    private static View showTab(PolyvPbPlayerActivity player, int index, Class<? extends Fragment> type) {
        ((CommonTabLayout) player.findViewById(R.id.pb_player_tab)).getChildAt(index).performClick();
        idle(100);
        for (Fragment fragment : player.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) return fragment.getView();
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static int totalHours() {
        // Reads subject 1's total whole hours from plan info, blocking until the server answers.
        return dataManager().getPlanInfo(1).blockingFirst().getData().getTotalHours();
    }

    @SuppressWarnings("unchecked")
    private static List<AnswerBean.ResponseBean.ContentBean> answers(RecyclerView list) {
        return ((BaseQuickAdapter<AnswerBean.ResponseBean.ContentBean, ?>) list.getAdapter()).getData();
    }

    private static RecyclerView pictures(RecyclerView list, int position) {
        // The outer list is laid out first so the row's holder exists, then the row's picture list
        // at 1080 by 400 px so its picture holders exist too.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        RecyclerView pictures = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rv_images);
        pictures.measure(0, 0);
        pictures.layout(0, 0, 1080, 400);
        return pictures;
    }

    /** Asks through the questions tab's dialog, with pictures as the picker hands them over. */
    private static void ask(View tab, String text, List<LocalMedia> pictures) {
        tab.findViewById(R.id.tv_talk).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (pictures != null) {
            // The pictures arrive as the picker's result event, sent once the dialog is open and
            // before the text is set and the send button pressed.
            EventBusUtils.sendEvent(new EventBusEvent<>(EventConfig.PICTURE_SELECTOR_RESULT, new ArrayList<>(pictures)));
        }
        ((EditText) dialog.findViewById(R.id.et_description)).setText(text);
        dialog.findViewById(R.id.btn_update).performClick();
        idle(100);
    }

    private static LocalMedia picture(String name) throws Exception {
        // Writes a real 8 by 8 PNG to the cache dir so the upload has a file to read; java.awt
        // works here because the base class sets headless mode.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // Path and compress path point to the same file, so whichever one the app uploads exists.
        media.setCompressPath(file.getPath());
        return media;
    }

    /** Whether Glide put a loaded picture (not its placeholder) into the view. */
    private static void awaitLoaded(ImageView view) {
        // Polls until the view holds a BitmapDrawable and fails the test if it never does.
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        // Runs up to 250 rounds of a 20 ms real sleep plus 10 ms of looper time, about 5 s of wall
        // time in all. The sleep lets work on other threads progress, and the idle lets the main
        // looper deliver its results. The condition is asserted once more at the end.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(10);
        }
        assertTrue(done.getAsBoolean());
    }
}

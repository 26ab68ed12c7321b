/*
 * Runs the video download feature against the test server under Robolectric. It covers choosing a
 * bitrate in the course player, the 离线下载 list's start, pause, resume, delete and play actions, a
 * refused file, and the cloud video list. Tasks live in PolyvDownloadSQLiteHelper's table, which
 * the tests both seed through add and read back through tasks, while row status text shows what
 * the user sees. Downloads run on other threads, so until alternates real sleeps with looper
 * idling while it polls a condition.
 */
package com.tornevel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.tornevel.app.live.playback.activity.PolyvPbPlayerActivity;
import com.tornevel.app.mvp.ui.course.OfflineDownloadActivity;
import com.tornevel.app.polyv.bean.PolyvDownloadInfo;
import com.tornevel.app.polyv.database.PolyvDownloadSQLiteHelper;
import com.tornevel.app.polyv.demand.DemandListActivity;
import com.tornevel.app.polyv.demand.PolyvDownloadActivity;
import com.tornevel.app.polyv.demand.PolyvPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Videos from the stand-in server's video cloud: download from the course player, 离线下载, the video list. */
public class VideoDownloadTest extends BaseAppTest {
    /**
     * Ids the test server has files for, unlike unknown_vid in the refusal test; file and
     * cloudFile build paths and URLs from them.
     */
    private static final String VID_1001 = "a1b2c3d4e5f60718293a4b5c6d7e8f90_a";
    private static final String VID_1002 = "a1b2c3d4e5f60718293a4b5c6d7e8f91_a";
    private static final String VID_2001 = "c1b2c3d4e5f60718293a4b5c6d7e8f90_c";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void storageAllowedAndNoTasks() throws ReflectiveOperationException {
        // Downloads write under external storage, so the permission is granted before each test.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // The helper is a singleton on the application of an earlier test.
        Field helper = PolyvDownloadSQLiteHelper.class.getDeclaredField("sInstance");
        helper.setAccessible(true);
        // With the static field cleared, the next getInstance builds a helper on this test's
        // application instead of reusing the earlier one.
        helper.set(null, null);
    }

    @Test
    public void courseDownloadFetchesChosenBitrateOnce() throws Exception {
        signIn(PHONE_1);
        PolyvPbPlayerActivity.newInstance(Robolectric.setupActivity(Activity.class), 0, 1, 1001, "函数的概念与性质", 0, 1, true);
        PolyvPbPlayerActivity player = next(PolyvPbPlayerActivity.class);
        TextView size = player.findViewById(R.id.course_item_lv1_timer);
        // The size label fills in asynchronously, so the wait for its kB suffix ensures the player
        // has loaded the video before download is asked for.
        until(() -> size.getText().toString().endsWith("kB"));

        AlertDialog choice = chooseBitrate(player);
        assertEquals(Arrays.asList("流畅", "高清"), items(choice));
        // Position 1 is the second item, 高清, which must be stored as bitrate 2, as checked below.
        choice.getListView().performItemClick(null, 1, 1);
        choice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(100);
        assertEquals("开始下载，可以在离线下载中查看", toast());
        // 离线下载, opened while the download runs, follows it up to done.
        OfflineDownloadActivity offline = Robolectric.buildActivity(OfflineDownloadActivity.class).setup().get();
        // The list screen is opened mid-download and must itself reach 已完成 on row 0 by following
        // the running task.
        until(() -> "已完成".equals(status(offline, 0)));
        PolyvDownloadInfo task = tasks().getFirst();
        assertEquals(2, task.getBitrate());
        assertEquals(task.getFilesize(), task.getTotal());
        // The file on disk is download/<vid>_2.mp4, and its length must equal the recorded file
        // size, so the whole file arrived.
        assertEquals(task.getFilesize(), file(VID_1001, 2).length());

        choice = chooseBitrate(player);
        choice.getListView().performItemClick(null, 1, 1);
        choice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(100);
        // The same video at the same bitrate is refused, and the table still holds only the first
        // task.
        assertEquals("不可重复下载", toast());
        assertEquals(1, tasks().size());
    }

    @Test
    public void offlineListPausesAndGoesOnToTheWholeFile() throws Exception {
        add(VID_2001, 1, 0);
        add(VID_1002, 1, 0);
        OfflineDownloadActivity screen = Robolectric.buildActivity(OfflineDownloadActivity.class).setup().get();
        idle(100);
        assertFalse(screen.findViewById(R.id.iv_back).isShown());
        assertTrue(screen.findViewById(R.id.iv_finish).isShown());
        TextView button = screen.findViewById(R.id.fg_btn_download);

        // One button drives all tasks: the first tap starts them and relabels it 暂停全部, the second
        // pauses and the third resumes.
        tap(screen, R.id.fg_btn_download);
        assertEquals("暂停全部", button.getText().toString());
        until(() -> tasks().get(1).getPercent() > 0);
        tap(screen, R.id.fg_btn_download);
        // The percent is read right after pausing; 1.2 s of real time and of looper time then
        // pass, and an unchanged value shows no thread kept writing.
        long paused = tasks().get(1).getPercent();
        Thread.sleep(1200);
        idle(1200);
        assertEquals(paused, tasks().get(1).getPercent());
        assertEquals("已暂停", status(screen, 1));

        tap(screen, R.id.fg_btn_download);
        until(() -> finished(tasks().get(0)) && finished(tasks().get(1)));
        assertEquals("已完成", status(screen, 1));
        // The resumed file must match the server's bytes exactly, so the pause and the resume left
        // neither gaps nor repeated bytes.
        assertArrayEquals(cloudFile(VID_1002, 1), Files.readAllBytes(file(VID_1002, 1).toPath()));
    }

    @Test
    public void offlineRowDeletesAfterConfirmAndDoneRowPlays() {
        // Seeded at 4100 of 4100, this task counts as finished and can be played, while the second
        // one starts at 0.
        add(VID_2001, 1, 4100);
        add(VID_1002, 1, 0);
        OfflineDownloadActivity screen = Robolectric.buildActivity(OfflineDownloadActivity.class).setup().get();
        idle(100);
        ListView list = screen.findViewById(R.id.lv_download);

        // A long press on row 1 asks for confirmation, and the positive button removes that task
        // from both the list and the table.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, tasks().size());

        // Clicking the remaining finished row starts the player with its vid in the value extra
        // instead of downloading.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(PolyvPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(VID_2001, play.getStringExtra("value"));
    }

    @Test
    public void refusedFileFailsWithTheCodesMessage() throws Exception {
        add("unknown_vid", 1, 0);
        OfflineDownloadActivity screen = Robolectric.buildActivity(OfflineDownloadActivity.class).setup().get();
        idle(100);
        ListView list = screen.findViewById(R.id.lv_download);
        // The server refuses this file, so the download fails with the retry toast and the row
        // falls back to 已暂停.
        list.performItemClick(list.getChildAt(0), 0, 0);
        until(() -> "下载失败，请重试".equals(toast()));
        assertEquals("已暂停", status(screen, 0));
    }

    @Test
    public void demandListShowsCloudVideosAndOpensDownloads() throws Exception {
        DemandListActivity screen = Robolectric.buildActivity(DemandListActivity.class,
                new Intent(app, DemandListActivity.class)).setup().get();
        RecyclerView videos = screen.findViewById(R.id.rv_online);
        // The list loads from the server asynchronously; the extra idle lets the RecyclerView lay
        // out a child before getChildAt(0) is read.
        until(() -> videos.getAdapter().getItemCount() == 8);
        idle(100);
        assertEquals("函数的概念与性质", ((TextView) videos.getChildAt(0).findViewById(R.id.tv_online_title)).getText());

        tap(screen, R.id.fab);
        next(PolyvDownloadActivity.class);
    }

    private AlertDialog chooseBitrate(PolyvPbPlayerActivity player) throws InterruptedException {
        // The dialog from an earlier choice is remembered, so the wait ends only when a new dialog
        // appears.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        player.findViewById(R.id.course_item_lv1_download).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static List<CharSequence> items(AlertDialog dialog) {
        CharSequence[] items = new CharSequence[dialog.getListView().getCount()];
        // Entries are read by adapter position, so the list comes back in display order.
        for (int i = 0; i < items.length; i++) items[i] = (CharSequence) dialog.getListView().getItemAtPosition(i);
        return Arrays.asList(items);
    }

    private void add(String vid, int bitrate, long done) {
        PolyvDownloadInfo info = new PolyvDownloadInfo(vid, "1001", "00:10:00", done, bitrate, null, vid, null);
        // done is used as both percent and total, so 0 leaves a fresh task and any positive value
        // makes finished true.
        info.setPercent(done);
        info.setTotal(done);
        PolyvDownloadSQLiteHelper.getInstance(app).insert(info);
    }

    private LinkedList<PolyvDownloadInfo> tasks() {
        return PolyvDownloadSQLiteHelper.getInstance(app).getAll();
    }

    private static boolean finished(PolyvDownloadInfo info) {
        // Requiring total > 0 keeps a fresh task, at 0 of 0, from counting as finished.
        return info.getTotal() > 0 && info.getPercent() == info.getTotal();
    }

    private static String status(OfflineDownloadActivity screen, int row) {
        ListView list = screen.findViewById(R.id.lv_download);
        // getChildAt reads a laid-out visible row, so callers idle the looper before asking for a
        // status.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_download_status)).getText().toString();
    }

    private File file(String vid, int bitrate) {
        return new File(app.getExternalFilesDir(null), "download/" + vid + "_" + bitrate + ".mp4");
    }

    private static byte[] cloudFile(String vid, int bitrate) throws Exception {
        try (InputStream in = new URL(server.url() + "/vod/videos/" + vid + "/" + bitrate + ".mp4").openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream and never 0 with a non-empty buffer, so > 0
            // stops only at the end.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** Lets the downloads' threads and the main looper run until done holds (20 s at most). */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of 50 ms give the 20 s bound: sleeping lets the download threads progress in
        // real time, and idle runs what they posted to the main thread.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        // Checked once more so that a timeout fails an assertion instead of returning silently.
        assertTrue(done.getAsBoolean());
    }
}

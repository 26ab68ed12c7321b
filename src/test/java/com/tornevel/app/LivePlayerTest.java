/*
 * Drives the live lesson screen under Robolectric. Each test signs in, builds the activity with
 * the extras the course list passes, and then waits on chat and player threads by sleeping and
 * idling the main looper until a condition holds. The chat list, status text and toasts are read
 * back as strings. A second chat manager logged into the same room acts as another user, so the
 * tests can check that sent messages reach the room and that one session's messages appear as
 * history in the next. Each test that opens the screen ends with pause, stop and destroy so the
 * player and chat connection are released.
 */
package com.tornevel.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.easefun.polyvsdk.live.chat.PolyvChatManager;
import com.easefun.polyvsdk.live.chat.PolyvChatMessage;
import com.easefun.polyvsdk.ijk.widget.media.IjkVideoView;
import com.easefun.polyvsdk.live.video.PolyvLiveVideoView;
import com.tornevel.app.live.activity.PolyvLivePlayerActivity;
import com.tornevel.app.mvp.ui.web.JsAndJavaInteractive;
import com.tornevel.app.mvp.ui.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live lesson's screen, PolyvLivePlayerActivity, on the seeded live channel 2100102 (lesson
 * 1102): its player and its chat, through the stand-in chat server that the school server starts.
 */
public class LivePlayerTest extends BaseAppTest {
    /** The seeded live channel, and the user id the course list passes (the live cloud answers any). */
    private static final String LIVE = "2100102", ACCOUNT = "YOUR_POLYV_USER_ID";

    /** Opens the screen as the course list opens a live lesson (CourseListFragment.openChildPlayer). */
    private static ActivityController<PolyvLivePlayerActivity> open(String channelId) {
        // The user id and nickname come from the data manager, so signIn must have run first. The
        // extra "param2" carries the lesson id.
        Intent intent = PolyvLivePlayerActivity.newIntent(RuntimeEnvironment.getApplication(), ACCOUNT,
                channelId, dataManager().getUserInfo("id"), dataManager().getUserInfo("nickName"), false)
                .putExtra("param2", "1102");
        // setup() runs the activity through create, start, resume and visible, so the views exist
        // on return. Work that those callbacks start on other threads still has to be awaited.
        return Robolectric.buildActivity(PolyvLivePlayerActivity.class, intent).setup();
    }

    /** Lets the chat's and the player's threads answer and their posted callbacks run. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Allows up to 500 rounds, each with 10 ms of real sleep and a call to idle(10) so
        // callbacks posted to the main thread get to run. That gives a slow answer roughly five
        // seconds before the check below fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        // Re-checking here turns a timeout into a failure at the wait, rather than at a later,
        // less telling assertion.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Reads the chat ListView's adapter item by item and casts each item to String. An empty
     * adapter yields an empty list, which some tests rely on.
     */
    private static List<String> lines(PolyvLivePlayerActivity screen) {
        ListView list = screen.findViewById(R.id.lv_chat);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) lines.add((String) list.getAdapter().getItem(i));
        return lines;
    }

    /**
     * The status TextView shows the chat connection state. Tests compare it with the joined-room
     * text or the not-connected text.
     */
    private static String status(PolyvLivePlayerActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_status)).getText().toString();
    }

    /** A second user in the room: a chat manager of its own, keeping what arrives. */
    private static PolyvChatManager secondUser(List<String> received) throws InterruptedException {
        // A manager separate from the screen's holds its own connection, so anything the screen
        // sends reaches it as it would reach another user in the room.
        PolyvChatManager manager = new PolyvChatManager();
        manager.setOnChatManagerListener(new PolyvChatManager.ChatManagerListener() {
            @Override
            public void connectStatus(PolyvChatManager.ConnectStatus connectStatus) {
            }

            @Override
            public void receiveChatMessage(PolyvChatMessage chatMessage) {
                // Formats each arrival as nick, a full-width colon, then the first value, the same
                // shape as the screen's chat lines, so the two lists can be compared as strings.
                received.add(chatMessage.getUser().getNick() + "：" + chatMessage.getValues()[0]);
            }
        });
        // Logs in as user id "2". The nickname passed here is the one that later prefixes this
        // user's lines on the screen.
        manager.login(LIVE, "2", "13800000002", null);
        // Returning only after LOGINSUCCESS ensures messages the screen sends afterwards are
        // delivered to this listener.
        await(() -> manager.getConnectStatus() == PolyvChatManager.ConnectStatus.LOGINSUCCESS);
        return manager;
    }

    @Test
    public void playsTheChannelAndDestroysThePlayerOnLeaving() throws Exception {
        signIn(PHONE_1);
        ActivityController<PolyvLivePlayerActivity> controller = open(LIVE);
        // The SDK keeps its player to itself: the player view inside it holds the stand-in player.
        IjkVideoView player = (IjkVideoView) ((PolyvLiveVideoView) controller.get().findViewById(R.id.live_player_video)).getChildAt(0);
        // The data source is set from a background request, so both the media player and its
        // source are polled before reading them.
        await(() -> player.getMediaPlayer() != null && player.getMediaPlayer().getDataSource() != null);
        // The stream URL is the server's /live path, then "lf" and the channel id, then ".flv".
        assertEquals(server.url() + "/live/lf" + LIVE + ".flv", player.getMediaPlayer().getDataSource());

        // The controller's full-screen button turns to landscape with the player filling the
        // screen, and back; its back button leaves.
        PolyvLivePlayerActivity screen = controller.get();
        // The controller's parent is the box whose height switches between MATCH_PARENT in
        // landscape and the player-height dimension in portrait.
        View box = (View) screen.findViewById(R.id.live_player_controller).getParent();
        screen.findViewById(R.id.live_port_iv_land).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, box.getLayoutParams().height);
        // A second click on the same button undoes the first: portrait orientation and the
        // dimension height come back.
        screen.findViewById(R.id.live_port_iv_land).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertEquals(screen.getResources().getDimensionPixelSize(R.dimen.polyv_player_height), box.getLayoutParams().height);
        screen.findViewById(R.id.live_port_btn_back).performClick();
        assertTrue(screen.isFinishing());
        // The media player is released only once the activity is destroyed, which the null check
        // below shows.
        controller.pause().stop().destroy();
        assertNull(player.getMediaPlayer());
    }

    @Test
    public void chatShowsHistorySendsToTheRoomAndRefusesAnEmptyMessage() throws Exception {
        signIn(PHONE_1);
        List<String> received = new ArrayList<>();
        // The second user logs in before the screen opens, so it is already in the room when the
        // screen sends.
        PolyvChatManager other = secondUser(received);
        ActivityController<PolyvLivePlayerActivity> controller = open(LIVE);
        PolyvLivePlayerActivity screen = controller.get();
        // Waits for both the joined status and at least one history line, so the history is in
        // place before the sends below are appended.
        await(() -> "已进入聊天室".equals(status(screen)) && !lines(screen).isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_bot).getVisibility());

        for (String text : new String[]{"第一条", "第二条"}) {
            type(screen, R.id.et_talk, text);
            tap(screen, R.id.iv_send);
        }
        List<String> lines = lines(screen);
        // Only the last two lines are checked because the history loaded earlier sits above them.
        // Each line carries the signed-in user's nickname.
        assertEquals("[李明：第一条, 李明：第二条]", lines.subList(lines.size() - 2, lines.size()).toString());
        // The room delivers both messages to the other user in the order sent.
        await(() -> received.size() == 2);
        assertEquals("[李明：第一条, 李明：第二条]", received.toString());

        // A message of only spaces counts as empty and is refused with a toast instead of being
        // sent.
        type(screen, R.id.et_talk, "  ");
        tap(screen, R.id.iv_send);
        assertEquals("发送内容不能为空", toast());
        other.disconnect();
        controller.pause().stop().destroy();
    }

    @Test
    public void loadMoreShowsOlderHistory() throws Exception {
        signIn(PHONE_1);
        ActivityController<PolyvLivePlayerActivity> first = open(LIVE);
        await(() -> "已进入聊天室".equals(status(first.get())) && !lines(first.get()).isEmpty());
        // Records how many history lines the first session shows, so the ten new messages can be
        // counted on top of them.
        int shown = lines(first.get()).size();
        PolyvChatManager other = secondUser(new ArrayList<>());
        for (int i = 1; i <= 10; i++) other.sendChatMessage(new PolyvChatMessage("消息" + i));
        // Waiting until the first screen shows all ten means the server has them before that
        // screen is closed.
        await(() -> lines(first.get()).size() == shown + 10);
        first.pause().stop().destroy();
        other.disconnect();

        ActivityController<PolyvLivePlayerActivity> controller = open(LIVE);
        PolyvLivePlayerActivity screen = controller.get();
        // A fresh screen shows ten history lines, newest last. Here all of them are the second
        // user's messages.
        await(() -> lines(screen).size() == 10);
        assertEquals("13800000002：消息10", lines(screen).get(9));
        TextView loadMore = screen.findViewById(R.id.tv_loadmore);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        // Loading more fetches the older entries and puts them above the current ones.
        loadMore.performClick();
        await(() -> lines(screen).size() > 10);
        // The room's oldest history entry now heads the list. The load-more link hides because
        // nothing older is left.
        assertEquals("王老师：同学们好，今天讲中值定理", lines(screen).get(0));
        assertEquals(View.GONE, loadMore.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutTheChatServerSendingIsRefusedAndHistoryOffersRetry() throws Exception {
        signIn(PHONE_1);
        String chatServer = System.getProperty("chat.server");
        // Port 1 on the loopback address accepts no connection, so both history and chat login
        // fail.
        System.setProperty("chat.server", "http://127.0.0.1:1");
        try {
            // An unknown channel is used here as well.
            ActivityController<PolyvLivePlayerActivity> controller = open("2100999");
            PolyvLivePlayerActivity screen = controller.get();
            TextView loadMore = screen.findViewById(R.id.tv_loadmore);
            await(() -> "聊天记录加载失败".equals(toast()));
            // After the history failure the load-more link stays visible as a retry.
            assertEquals(View.VISIBLE, loadMore.getVisibility());
            type(screen, R.id.et_talk, "有人吗");
            tap(screen, R.id.iv_send);
            // Sending without a chat connection is refused with a toast. Nothing is added to the
            // list, and the status reads not-connected.
            assertEquals("聊天室未连接，发送失败", toast());
            assertEquals("聊天室未连接", status(screen));
            assertTrue(lines(screen).isEmpty());
            controller.pause().stop().destroy();
        } finally {
            // Restored in finally so later tests reach the chat server even when an assertion
            // above fails.
            System.setProperty("chat.server", chatServer);
        }
    }

    @Test
    public void theEndedLessonsChannelLoadsItsHistory() throws Exception {
        signIn(PHONE_1);
        // This channel belongs to an ended lesson, yet the chat still joins and loads its history.
        ActivityController<PolyvLivePlayerActivity> controller = open("2100201");
        PolyvLivePlayerActivity screen = controller.get();
        await(() -> "已进入聊天室".equals(status(screen)));
        // A refused history shows its toast after the SDK's one retry, a second later.
        for (int i = 0; i < 200 && toast() == null; i++) {
            Thread.sleep(10);
            idle(10);
        }
        // No toast appeared within the wait, so the history request was not refused. The load-more
        // link stays hidden.
        assertNull(toast());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_loadmore).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void recreatedAfterTheInfoTabShowsOnlyTheChat() {
        signIn(PHONE_1);
        ActivityController<PolyvLivePlayerActivity> controller = open(LIVE);
        ((ViewGroup) controller.get().findViewById(R.id.live_player_tab)).getChildAt(1).performClick();
        idle(100);
        assertFalse(fragment(controller, "live_chat").isVisible());
        assertTrue(fragment(controller, "live_info").isVisible());

        // Recreating runs the activity through destroy and create again, as on a configuration
        // change.
        controller.recreate();
        idle(100);
        // The tabs start again on the chat, and so does the container.
        assertTrue(((ViewGroup) controller.get().findViewById(R.id.live_player_tab)).getChildAt(0).isSelected());
        assertTrue(fragment(controller, "live_chat").isVisible());
        assertFalse(fragment(controller, "live_info").isVisible());
        controller.pause().stop().destroy();
    }

    /**
     * Looks up a fragment by the tag the screen added it with. It returns null if no fragment has
     * that tag.
     */
    private static Fragment fragment(ActivityController<PolyvLivePlayerActivity> controller, String tag) {
        return controller.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void theBridgesLivePlayOpensTheLivePlayer() {
        signIn(PHONE_1);
        // Opens the web screen on a course page. Its JavaScript interface is the way a page asks
        // the app to start a live lesson.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("app_url", server.url() + "/page/course/102").putExtra("title", "直播");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The bridge is read from the WebView's shadow under the interface name "android".
        JsAndJavaInteractive bridge = (JsAndJavaInteractive) shadowOf((android.webkit.WebView) web.findViewById(R.id.activity_web))
                .getJavascriptInterface("android");
        // Calling livePlay directly does what the page's script would do. idle lets the posted
        // start of the activity run.
        bridge.livePlay(LIVE);
        idle(100);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PolyvLivePlayerActivity.class.getName(), started.getComponent().getClassName());
        // The started intent carries the channel id and the signed-in user's nickname, which the
        // player screen needs for chat.
        assertEquals(LIVE, started.getStringExtra("channelId"));
        assertEquals("李明", started.getStringExtra("nickName"));
    }

    @Test
    public void linkMicWorkerThreadOutlivesAMissingEngine() throws Exception {
        // The worker is a thread that runs queued tasks. Each call below hands it a task.
        PolyvChatManager.WorkerThread worker = new PolyvChatManager.WorkerThread(RuntimeEnvironment.getApplication());
        worker.start();
        worker.getEngineConfig().mChannel = LIVE;
        // Agora's native engine can't load on this JVM: this task fails, the next ones still run.
        worker.configEngine(1, null, null);
        // leaveChannel clears mChannel, as asserted below, even though the engine task before it
        // failed.
        worker.leaveChannel(LIVE);
        worker.exit();
        // exit ends the thread's loop. join waits at most five seconds, so a stuck worker fails
        // the isAlive check instead of hanging the test.
        worker.join(5000);
        assertNull(worker.getEngineConfig().mChannel);
        assertFalse(worker.isAlive());
    }
}

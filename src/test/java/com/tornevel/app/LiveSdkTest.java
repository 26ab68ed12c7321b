/*
 * Calls the live SDK's request classes directly against the test server and checks both their
 * parsed results and their failure messages. Each listener writes its outcome into the shared got
 * reference. On success that is the parsed value. On failure it is the numeric type and the
 * message joined by a space, so each failure is checked as a single string. await polls that
 * reference while idling the main looper, then clears it, so the next request in the same test
 * starts from empty. The player-view and PPT-view tests also build views in a plain Activity and
 * talk to the chat server over socket.io.
 */
package com.tornevel.app;

import com.easefun.polyvsdk.live.chat.PolyvChatManager;
import com.easefun.polyvsdk.live.chat.PolyvChatMessage;
import com.easefun.polyvsdk.live.chat.PolyvLiveTextureView;
import com.easefun.polyvsdk.live.chat.api.PolyvChatBadword;
import com.easefun.polyvsdk.live.chat.api.PolyvChatHistory;
import com.easefun.polyvsdk.live.chat.api.listener.PolyvChatBadwordListener;
import com.easefun.polyvsdk.live.chat.api.listener.PolyvChatHistoryListener;
import com.easefun.polyvsdk.live.chat.linkmic.api.PolyvMicrophoneStatus;
import com.easefun.polyvsdk.live.chat.linkmic.api.PolyvOnlineLinkMicUsers;
import com.easefun.polyvsdk.live.chat.linkmic.api.entity.PolyvMicrophoneStatusEntity;
import com.easefun.polyvsdk.live.chat.linkmic.api.entity.PolyvOnlineLinkMicUsersEntity;
import com.easefun.polyvsdk.live.chat.linkmic.api.entity.PolyvOnlineLinkMicUsersEntity.OnlineLinkMicUser;
import com.easefun.polyvsdk.live.chat.linkmic.api.listener.PolyvMicrophoneStatusListener;
import com.easefun.polyvsdk.live.chat.linkmic.api.listener.PolyvOnlineLinkMicUsersListener;
import com.easefun.polyvsdk.live.chat.playback.api.PolyvLiveChannelJson;
import com.easefun.polyvsdk.live.chat.playback.api.PolyvLivePlayback;
import com.easefun.polyvsdk.live.chat.playback.api.PolyvLiveRecordFiles;
import com.easefun.polyvsdk.live.chat.playback.api.PolyvLiveRestrict;
import com.easefun.polyvsdk.live.chat.playback.api.PolyvLiveStatus;
import com.easefun.polyvsdk.live.chat.playback.api.PolyvLive_Status;
import com.easefun.polyvsdk.live.chat.playback.api.entity.PolyvLiveChannelJsonEntity;
import com.easefun.polyvsdk.live.chat.playback.api.entity.PolyvLivePlaybackEntity;
import com.easefun.polyvsdk.live.chat.playback.api.entity.PolyvLiveRecordFilesEntity;
import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLiveChannelJsonListener;
import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLivePlaybackListener;
import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLiveRecordFilesListener;
import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLiveRestrictListener;
import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLiveStatusNorListener;
import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLive_StatusNorListener;
import com.easefun.polyvsdk.live.chat.ppt.PolyvLiveOnSliceID;
import com.easefun.polyvsdk.live.chat.ppt.api.PolyvLiveMessage;
import com.easefun.polyvsdk.live.chat.ppt.api.PolyvLiveOneJson;
import com.easefun.polyvsdk.live.chat.ppt.api.PolyvLivePPTContent;
import com.easefun.polyvsdk.live.chat.ppt.api.entity.PolyvLiveMessageEntity;
import com.easefun.polyvsdk.live.chat.ppt.api.entity.PolyvLiveOneJsonEntity;
import com.easefun.polyvsdk.live.chat.ppt.api.entity.PolyvLivePPTContentEntity;
import com.easefun.polyvsdk.live.chat.ppt.api.listener.PolyvLiveMessageListener;
import com.easefun.polyvsdk.live.chat.ppt.api.listener.PolyvLiveOneJsonListener;
import com.easefun.polyvsdk.live.chat.ppt.api.listener.PolyvLivePPTContentListener;
import com.easefun.polyvsdk.live.chat.util.NetUtil;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiH2;

import android.app.Activity;

import com.easefun.polyvsdk.ijk.widget.media.IjkVideoView;
import com.easefun.polyvsdk.live.PolyvLiveSDKClient;
import com.easefun.polyvsdk.live.video.PolyvLivePlayErrorReason;
import com.easefun.polyvsdk.live.video.PolyvLiveVideoView;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The live SDK's own API classes (com.easefun.polyvsdk.live) against the stand-in live cloud:
 * channel 2100102 is live (PPT, encrypted channel data), 2100101 ended with two record files,
 * 2100999 is unknown.
 */
public class LiveSdkTest extends BaseAppTest {
    private static final String LIVE = "2100102", ENDED = "2100101", UNKNOWN = "2100999";
    /**
     * The account, app id and secret the server expects. The record-file and playback requests are
     * signed with the app id and secret, and a wrong secret is refused with an invalid-signature
     * failure.
     */
    private static final String ACCOUNT = "e3b0c4429f", APP_ID = "tv1a2b3c4d", APP_SECRET = "5ebd149cbff3fcc9";

    /**
     * Carries one result from a listener callback, which may run on another thread or a posted
     * callback, to await. The atomic reference keeps the write visible across threads.
     */
    private final AtomicReference<Object> got = new AtomicReference<>();

    /** Lets the SDK's request threads answer and its posted callbacks run; returns the next result. */
    private Object await() throws InterruptedException {
        // Up to 1000 rounds of 5 ms sleep plus idle(5), roughly five seconds of real time, before
        // giving up.
        for (int i = 0; i < 1000 && got.get() == null; i++) {
            Thread.sleep(5);
            idle(5);
        }
        // getAndSet(null) returns the result and clears it so a later request cannot match a stale
        // value. On timeout it returns null, and the caller's cast or assertion fails.
        return got.getAndSet(null);
    }

    private void failed(String msg, int type) {
        // For example, type 7003 with message "response code fail: 404" becomes "7003 response
        // code fail: 404", the exact form the tests compare.
        got.set(type + " " + msg);
    }

    @Test
    public void chatHistoryNewestLastAndUnknownRoomFails() throws Exception {
        PolyvChatHistoryListener listener = new PolyvChatHistoryListener() {
            public void success(List<PolyvChatMessage> messages) { got.set(messages); }
            public void fail(String msg, int type) { failed(msg, type); }
        };
        // Requests the room's history as user "1". The listener stores the whole list, so await
        // returns it in one piece.
        new PolyvChatHistory().getChatHistory(LIVE, "1", 0, 9, listener);
        List<?> messages = (List<?>) await();
        assertEquals(2, messages.size());
        // Entries come newest last. The second one has user "1" as sender, so it comes back as
        // CHATTYPE_SEND. The first, from someone else, is CHATTYPE_RECEIVE.
        PolyvChatMessage own = (PolyvChatMessage) messages.get(1);
        assertEquals("老师好", own.getValues()[0]);
        assertEquals(PolyvChatMessage.CHATTYPE_SEND, own.getChatType());
        assertEquals(PolyvChatMessage.CHATTYPE_RECEIVE, ((PolyvChatMessage) messages.get(0)).getChatType());

        new PolyvChatHistory().getChatHistory(UNKNOWN, "1", 0, 9, listener);
        // An unknown room's 404 reaches fail with type 7003.
        assertEquals("7003 response code fail: 404", await());
    }

    @Test
    public void ownGotRedPaperHistoryEntryShowsItsNickname() throws Exception {
        // The stand-in live cloud serves plain messages only: this entry goes to the parser its history request uses.
        String history = "[{\"id\":\"r1\",\"content\":\"\",\"time\":2,\"msgSource\":\"get_redpaper\","
                + "\"nickname\":\"李明\",\"senderNick\":\"王老师\",\"user\":{\"nick\":\"13800000001\",\"userId\":\"1\"}},"
                + "{\"id\":\"m1\",\"content\":\"老师好\",\"time\":1,\"user\":{\"nick\":\"李明\",\"userId\":\"1\"}}]";
        // Parses as user "1". The first JSON entry has the later time, so it lands second in the
        // result, which is newest last.
        List<PolyvChatMessage> messages = PolyvChatMessage.jsonToObject(history, "1");
        assertEquals(2, messages.size());
        // This local got shadows the field, which this test does not use.
        PolyvChatMessage got = messages.get(1);
        assertTrue(got.isHistoryGetRedPaper());
        assertEquals(PolyvChatMessage.CHATTYPE_RECEIVE_NOTICE, got.getChatType());
        // For a red-paper entry, the shown nick is the entry's nickname field, not user.nick. The
        // sender's nick is kept apart in getSenderNick.
        assertEquals("李明", got.getUser().getNick());
        assertEquals("王老师", got.getSenderNick());
    }

    @Test
    public void chatHeartbeatOfASeededRoomOnly() throws Exception {
        // A seeded room answers with its id and a count. An unknown room yields the bare failure
        // text, with no type prefix because no listener is involved.
        assertEquals("{\"roomId\":\"2100102\",\"count\":3}", heartbeat(LIVE));
        assertEquals("response code fail: 404", heartbeat(UNKNOWN));
    }

    /** The SDK's chat heartbeat (package-private) started for a room: the answer to its request. */
    private static String heartbeat(String roomId) throws Exception {
        // The heartbeat class is package-private, so it is loaded by name and its constructor,
        // field and method are opened by reflection.
        Class<?> type = Class.forName("com.easefun.polyvsdk.live.chat.PolyvChatHeartBeat");
        Constructor<?> create = type.getDeclaredConstructor();
        create.setAccessible(true);
        // The heartbeat extends NetUtilApiH2, which owns the netUtil that holds the response.
        NetUtilApiH2 beat = (NetUtilApiH2) create.newInstance();
        Field url = type.getDeclaredField("HEARTBEAT_URL");
        url.setAccessible(true);
        Method start = type.getDeclaredMethod("start", String.class, int.class);
        start.setAccessible(true);
        // HEARTBEAT_URL is static, hence get(null). The room id and uid are appended as query
        // parameters, and 0 is passed as the int argument.
        start.invoke(beat, url.get(null) + "roomId=" + roomId + "&uid=1", 0);
        Field netUtil = NetUtilApiH2.class.getDeclaredField("netUtil");
        netUtil.setAccessible(true);
        // netUtil is declared on NetUtilApiH2, not on the heartbeat class, so the field is looked
        // up there. getData returns the body or the failure text.
        String answer = ((NetUtil) netUtil.get(beat)).getData();
        // Shuts the heartbeat's schedule down so it does not keep calling the server after the
        // test.
        beat.shutdownSchedule();
        return answer;
    }

    @Test
    public void badwordsAndMicrophoneOfEachChannel() throws Exception {
        PolyvChatBadwordListener words = new PolyvChatBadwordListener() {
            public void success(List<String> list) { got.set(list); }
            public void fail(String msg, int type) { failed(msg, type); }
        };
        // Returns the channel's configured bad words in order.
        new PolyvChatBadword().getBadwordList(ACCOUNT, LIVE, words);
        assertEquals("[作弊, 代考]", await().toString());
        // The unknown channel fails with type 13003.
        new PolyvChatBadword().getBadwordList(ACCOUNT, UNKNOWN, 0, words);
        assertEquals("13003 response code fail: 404", await());

        PolyvMicrophoneStatusListener mic = new PolyvMicrophoneStatusListener() {
            // Joins the entity's type and status, e.g. "video open" for the live channel and
            // "audio close" for the ended one.
            public void success(PolyvMicrophoneStatusEntity e) { got.set(e.type + " " + e.status); }
            public void fail(String msg, int type) { failed(msg, type); }
        };
        new PolyvMicrophoneStatus().getMicrophoneStatus(LIVE, mic);
        assertEquals("video open", await());
        new PolyvMicrophoneStatus().getMicrophoneStatus(ENDED, mic);
        assertEquals("audio close", await());
        new PolyvMicrophoneStatus().getMicrophoneStatus(UNKNOWN, 0, mic);
        // Microphone-status failures carry type 6003.
        assertEquals("6003 response code fail: 404", await());
    }

    @Test
    public void onlineUsersMergedWithLinkMicStates() throws Exception {
        PolyvOnlineLinkMicUsersListener listener = new PolyvOnlineLinkMicUsersListener() {
            public void success(PolyvOnlineLinkMicUsersEntity e) { got.set(e); }
            public void fail(String msg, int type) { failed(msg, type); }
        };
        PolyvOnlineLinkMicUsers users = new PolyvOnlineLinkMicUsers();
        // Online users and link-mic states are fetched together and merged into one entity per
        // user.
        users.getOnlineAndLinkMicUsers(LIVE, 60000, 0, listener, null);
        PolyvOnlineLinkMicUsersEntity entity = (PolyvOnlineLinkMicUsersEntity) await();
        // The request is scheduled, so it is shut down as soon as the first answer arrives.
        users.shutdownSchedule();
        assertEquals(3, entity.count);
        List<String> order = new ArrayList<>();
        for (OnlineLinkMicUser u : entity.onlineLinkMicUsers) order.add(u.nick + ":" + u.status);
        // The teacher comes first with an empty status. Students follow with their link-mic state:
        // the one who joined, then the one waiting.
        assertEquals("[王老师:, 李明:join, 13800000002:wait]", order.toString());

        // From 32 users on the sort merges runs: a teacher who joined after 31 students still leads.
        StringBuilder room = new StringBuilder("{\"count\":32,\"userlist\":[");
        // Users u1 to u31 are students. The teacher is appended last as the 32nd entry.
        for (int i = 1; i <= 31; i++) room.append("{\"uid\":\"u").append(i).append("\",\"userId\":\"").append(i).append("\"},");
        room.append("{\"uid\":\"t\",\"userId\":\"t\",\"userType\":\"teacher\"}]}");
        // Parsed with an empty link-mic list "[]" and null. After sorting, the teacher's userId
        // "t" is still first.
        assertEquals("t", PolyvOnlineLinkMicUsersEntity.jsonToObject(room.toString(), "[]", null).onlineLinkMicUsers.get(0).userId);

        // A new instance for the unknown channel, shut down after its failure like the first.
        users = new PolyvOnlineLinkMicUsers();
        users.getOnlineAndLinkMicUsers(UNKNOWN, 60000, 0, listener, null);
        assertEquals("5003 response code fail: 404", await());
        users.shutdownSchedule();
    }

    @Test
    public void channelJsonPlainOrThroughNativeDecoding() throws Exception {
        PolyvLiveChannelJsonListener listener = new PolyvLiveChannelJsonListener() {
            public void success(PolyvLiveChannelJsonEntity e) { got.set(e); }
            public void fail(String msg, int type) { failed(msg, type); }
        };
        new PolyvLiveChannelJson().getChannelJson(ACCOUNT, LIVE, listener);
        PolyvLiveChannelJsonEntity live = (PolyvLiveChannelJsonEntity) await();
        // The live channel's stream is "lf" plus the channel id, its live type is ppt, and it
        // carries a session id.
        assertEquals("lf2100102 ppt s2100102a", live.stream + " " + live.liveType + " " + live.channelSessionId);
        // While live there is no playback URL.
        assertEquals(null, live.playbackUrl);

        new PolyvLiveChannelJson().getChannelJson(ACCOUNT, ENDED, listener);
        PolyvLiveChannelJsonEntity ended = (PolyvLiveChannelJsonEntity) await();
        // The ended channel's playback URL is the server's /record path for its second record
        // file. recordFileSessionId is the session of that recording.
        assertEquals(server.url() + "/record/r2100101b.m3u8", ended.playbackUrl);
        assertEquals("s2100101a", ended.recordFileSessionId);

        new PolyvLiveChannelJson().getChannelJson(ACCOUNT, UNKNOWN, 0, listener);
        // Channel-data failures carry type 8003.
        assertEquals("8003 response code fail: 404", await());
    }

    @Test
    public void liveStatusByChannelAndByStream() throws Exception {
        PolyvLive_StatusNorListener byChannel = new PolyvLive_StatusNorListener() {
            public void success(boolean living, boolean ppt) { got.set(living + " " + ppt); }
            public void fail(String msg, int type) { failed(msg, type); }
        };
        new PolyvLive_Status().getLive_Status(LIVE, byChannel);
        // By channel id, the answer has two flags: living and PPT. The live channel gives both
        // true, the ended one both false.
        assertEquals("true true", await());
        new PolyvLive_Status().getLive_Status(ENDED, byChannel);
        assertEquals("false false", await());
        new PolyvLive_Status().getLive_Status(UNKNOWN, 0, byChannel);
        assertEquals("11003 response code fail: 404", await());

        PolyvLiveStatusNorListener byStream = new PolyvLiveStatusNorListener() {
            public void success(boolean living) { got.set(living); }
            public void fail(String msg, int type) { failed(msg, type); }
        };
        // By stream name, "lf" plus the channel id, only the living flag comes back.
        new PolyvLiveStatus().getLiveStatus("lf2100102", byStream);
        assertEquals(true, await());
        new PolyvLiveStatus().getLiveStatus("lf2100101", byStream);
        assertEquals(false, await());
        new PolyvLiveStatus().getLiveStatus("lf2100999", 0, byStream);
        // Stream-status failures carry type 9003, while the by-channel request uses 11003.
        assertEquals("9003 response code fail: 404", await());
    }

    @Test
    public void statusPollsAskAtOnceAndStopAfterTheTotalTime() throws Exception {
        List<Object> answers = new ArrayList<>();
        // Both requests are polls with 20 and 8000 as extra arguments. The test treats 8000 as the
        // total time after which polling stops.
        new PolyvLive_Status().getLive_Status(LIVE, 20, 8000, new PolyvLive_StatusNorListener() {
            public void success(boolean living, boolean ppt) { answers.add(living); }
            public void fail(String msg, int type) { failed(msg, type); }
        });
        new PolyvLiveStatus().getLiveStatus("lf2100101", 20, 8000, new PolyvLiveStatusNorListener() {
            public void success(boolean living) { answers.add(living); }
            public void fail(String msg, int type) { failed(msg, type); }
        });
        // Both answer at once, not after the total time (the main looper's clock stays below it).
        for (int i = 0; i < 500 && !(answers.contains(true) && answers.contains(false)); i++) {
            Thread.sleep(5);
            idle(5);
        }
        // One answer from each poll, true for the live channel and false for the ended stream,
        // arrives before the looper clock reaches the total time.
        assertTrue(answers.contains(true) && answers.contains(false));

        idle(8000); // the total time has passed: both polls stop
        // Counts the answers after the total time, then lets 200 ms of real time and more looper
        // time pass. An unchanged count shows neither poll asks again.
        int asked = answers.size();
        Thread.sleep(200);
        idle(10);
        assertEquals(asked, answers.size());
    }

    @Test
    public void recordFilesSignedByTheApp() throws Exception {
        PolyvLiveRecordFilesListener listener = new PolyvLiveRecordFilesListener() {
            public void success(PolyvLiveRecordFilesEntity e) { got.set(e); }
            public void fail(String msg, int type) { failed(msg, type); }
        };
        new PolyvLiveRecordFiles().getRecordFiles(APP_ID, APP_SECRET, ENDED, 1, listener);
        PolyvLiveRecordFilesEntity files = (PolyvLiveRecordFilesEntity) await();
        // The ended channel has two record files. The second one's title is checked.
        assertEquals(2, files.data.contents.size());
        assertEquals("极限专题直播（下）", files.data.contents.get(1).title);

        new PolyvLiveRecordFiles().getRecordFiles(APP_ID, "wrong", ENDED, 1, listener);
        // A wrong secret produces a different signature, which the server refuses with type 10005
        // instead of a 404.
        assertEquals("10005 invalid signature", await());
        new PolyvLiveRecordFiles().getRecordFiles(APP_ID, APP_SECRET, UNKNOWN, 1, 0, listener);
        assertEquals("10003 response code fail: 404", await());
    }

    @Test
    public void playbackChainOfEndedAndLiveChannel() throws Exception {
        PolyvLivePlaybackListener listener = new PolyvLivePlaybackListener() {
            public void success(PolyvLivePlaybackEntity e) { got.set(e); }
            public void fail(String msg, int type) { failed(msg, type); }
        };
        new PolyvLivePlayback().getLivePlayback(APP_ID, APP_SECRET, ENDED, ACCOUNT, listener);
        PolyvLivePlaybackEntity ended = (PolyvLivePlaybackEntity) await();
        // The ended PPT channel resolves to PPT playback. The channel data gives the title and the
        // record file id.
        assertEquals(PolyvLivePlaybackEntity.PLAYTYPE_PPT_PLAYBACK, ended.playType);
        assertEquals("极限专题直播（下） r2100101b", ended.channelJsonEntity.title + " " + ended.channelJsonEntity.vid);

        new PolyvLivePlayback().getLivePlayback(APP_ID, APP_SECRET, LIVE, ACCOUNT, listener);
        PolyvLivePlaybackEntity live = (PolyvLivePlaybackEntity) await();
        // The live channel resolves to PPT live with isLiving set.
        assertEquals(PolyvLivePlaybackEntity.PLAYTYPE_PPT_LIVE, live.playType);
        assertTrue(live.isLiving);

        new PolyvLivePlayback().getLivePlayback(APP_ID, APP_SECRET, UNKNOWN, ACCOUNT, 0, listener);
        // The failure has the same 8003 type as the channel-data request above, so the chain stops
        // at that step.
        assertEquals("8003 response code fail: 404", await());
    }

    @Test
    public void restrictOfRecordFiles() throws Exception {
        PolyvLiveRestrictListener listener = new PolyvLiveRestrictListener() {
            // canWatch and errorCode are concatenated. An allowed file yields just "true", and a
            // refused one yields false followed by its error code.
            public void success(boolean canWatch, String errorCode) { got.set(canWatch + errorCode); }
            public void fail(String msg, int type) { failed(msg, type); }
        };
        new PolyvLiveRestrict().getLiveRestrict(ACCOUNT, "r2100101a", listener);
        assertEquals("true", await());
        // An unknown record file is refused through success with canWatch false, not through fail.
        new PolyvLiveRestrict().getLiveRestrict(ACCOUNT, "r2100999a", listener);
        assertEquals("falseLIVE-#004", await());
    }

    @Test
    public void pptContentAndDocumentPictures() throws Exception {
        PolyvLivePPTContentListener listener = new PolyvLivePPTContentListener() {
            public void success(List<PolyvLivePPTContentEntity> list) { got.set(list); }
            public void fail(String msg, int type) { failed(msg, type); }
        };
        // The live session with the true flag returns two events. The second wraps a slice change
        // whose data holds the document's autoId and page.
        new PolyvLivePPTContent().getPPTContent("s2100102a", LIVE, true, listener);
        List<?> events = (List<?>) await();
        assertEquals(2, events.size());
        PolyvLiveOnSliceID page = (PolyvLiveOnSliceID) ((PolyvLivePPTContentEntity) events.get(1)).onSliceParent;
        assertEquals(51002, page.data.autoId);
        assertEquals(1, page.data.pageId);
        new PolyvLivePPTContent().getPPTContent("s2100101a", ENDED, false, listener);
        // The ended session has no PPT events, so an empty list comes back rather than a failure.
        assertEquals(0, ((List<?>) await()).size());
        new PolyvLivePPTContent().getPPTContent("s", UNKNOWN, false, 0, listener);
        assertEquals("4003 response code fail: 404", await());

        // The autoId from the slice event above selects the document whose three page images are
        // returned.
        new PolyvLiveOneJson().getPPTPictures(51002, 0, new PolyvLiveOneJsonListener() {
            public void success(PolyvLiveOneJsonEntity e) { got.set(e.images.imageUrls); }
            public void fail(String msg, int type) { failed(msg, type); }
        });
        assertEquals(3, ((List<?>) await()).size());
    }

    @Test
    public void channelMessageTellsPptLive() throws Exception {
        PolyvLiveMessageListener listener = new PolyvLiveMessageListener() {
            public void success(boolean isPPT, PolyvLiveMessageEntity e) { got.set(isPPT + " " + e.result.name); }
            public void fail(String msg, int type) { failed(msg, type); }
        };
        new PolyvLiveMessage().getLiveType(LIVE, listener);
        // Reports whether the channel is a PPT live and the channel's name: true for the live
        // channel, false for the ended one.
        assertEquals("true 中值定理直播", await());
        new PolyvLiveMessage().getLiveType(ENDED, listener);
        assertEquals("false 极限专题直播", await());
        new PolyvLiveMessage().getLiveType(UNKNOWN, 0, listener);
        assertEquals("3003 response code fail: 404", await());
    }

    @Test
    public void setLivePlayHandsTheStreamToThePlayerAndReportsViews() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Initialises the SDK client with the app id and secret before the video view requests
        // anything.
        PolyvLiveSDKClient.getInstance().initSetting(activity, APP_ID, APP_SECRET);
        PolyvLiveVideoView view = new PolyvLiveVideoView(activity);
        // The SDK keeps its player to itself (getMediaPlayer() answers null): read the player view's.
        IjkVideoView player = (IjkVideoView) view.getChildAt(0);
        // Each listener writes got: the data source once the player is prepared, "no live" for an
        // ended channel, or the error type.
        view.setOnPreparedListener(() -> got.set(player.getMediaPlayer().getDataSource()));
        view.setOnNoLiveAtPresentListener(() -> got.set("no live"));
        view.setOnVideoPlayErrorListener(reason -> got.set(reason.getType()));

        view.setLivePlay(ACCOUNT, LIVE);
        assertEquals(server.url() + "/live/lf2100102.flv", await());
        // View counts are recorded by the server, possibly after preparation, so the count is
        // polled for up to about four seconds of real time.
        for (int i = 0; i < 400 && server.liveViews(LIVE) == 0; i++) Thread.sleep(10);
        assertTrue(server.liveViews(LIVE) > 0);

        view.setLivePlay(ACCOUNT, ENDED);
        // The same view can be pointed at another channel. The ended channel reports no live at
        // present instead of an error.
        assertEquals("no live", await());
        view.setLivePlay(ACCOUNT, UNKNOWN);
        // An unknown channel fails with CHANNEL_NULL.
        assertEquals(PolyvLivePlayErrorReason.ErrorType.CHANNEL_NULL, await());
        view.destroy();
    }

    /** A PPT view driven by a chat manager follows the PPT messages the teacher sends to the room. */
    @Test
    public void pptViewFollowsTheTeachersMessagesInTheRoom() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PolyvLiveTextureView ppt = new PolyvLiveTextureView(activity);
        ppt.setCloseCamListener(closed -> got.set("camera closed " + closed));
        PolyvChatManager student = new PolyvChatManager();
        // The PPT view is wired to the student's chat manager and a video view before the login,
        // so room messages after the login reach it.
        ppt.initParams(student, new PolyvLiveVideoView(activity));
        student.setOnChatManagerListener(new PolyvChatManager.ChatManagerListener() {
            public void connectStatus(PolyvChatManager.ConnectStatus status) { got.set(status); }
            public void receiveChatMessage(PolyvChatMessage message) { got.set("chat " + message.getValues()[0]); }
        });
        student.login(LIVE, "1", "李明", null);
        // The listener writes got as well, so await returns the connection status here.
        assertEquals(PolyvChatManager.ConnectStatus.LOGINSUCCESS, await());

        // A raw socket.io client to the chat server's URL plays the teacher in the room.
        Socket teacher = IO.socket(System.getProperty("chat.server"));
        // On connect the teacher logs into the room. Only once that emit is acknowledged does it
        // send the slice control that closes the camera, so the control never arrives before the
        // login.
        teacher.on(Socket.EVENT_CONNECT, args -> teacher.emit("message",
                "{\"EVENT\":\"LOGIN\",\"roomId\":\"" + LIVE + "\",\"values\":[\"王老师\",\"\",\"t1\"]}",
                (Ack) user -> teacher.emit("message",
                        "{\"EVENT\":\"onSliceControl\",\"data\":{\"type\":\"closeCamera\",\"isCamClosed\":1}}")));
        teacher.connect();
        // The PPT view turns isCamClosed 1 into a closed-camera callback with true.
        assertEquals("camera closed true", await());
        // Both connections are closed so the chat server has no open sockets left from this test.
        teacher.close();
        student.disconnect();
    }
}

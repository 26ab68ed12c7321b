/*
 * Stand-in for the video cloud's live API, which can't be had: the routes the live SDK
 * (com.easefun.polyvsdk.live) builds its URLs for, answering in the JSON shapes the SDK parses,
 * computed from the channel state kept here (seeded from /server/live.json: the channels of the
 * seed's live lessons, one live now, one ended with record files, the others not live and empty).
 * An unknown channel, stream, room or document gets 404, so the SDK reports its own failure. It
 * answers for whichever account (user id) the app asks with: the channel is what it knows.
 *
 * Encrypted channel data ("body") is the channel JSON's UTF-8 bytes XOR-ed with BODY_KEY, in
 * Base64: the stand-in of the native library polyvModule (stub.shadow.ShadowPolyvLiveSDKClient)
 * decodes it. The stand-in chat server appends to a channel's history through addChatMessage.
 */
package stub.server;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import stub.server.SchoolServer.Raw;
import stub.server.SchoolServer.Req;

import static stub.server.SchoolServer.obj;

final class LiveCloud {
    private static final byte[] BODY_KEY = "tornevel-live".getBytes(StandardCharsets.UTF_8);
    private static final int RECORD_PAGE_SIZE = 10;

    /** One user in a channel's room; linkMic is "", "wait" or "join". */
    static final class User {
        String uid, userId, nick, userType, pic, linkMic;
    }

    /** One seeded chat line. */
    static final class Line {
        String userId, nick, userType, content;
        long minutesAgo;
    }

    static final class Record {
        String fileId, sessionId, title, duration;
        long minutesAgo;
    }

    static final class Document {
        long autoId;
        int pages, page;
    }

    static final class Channel {
        String channelId, name, stream, sessionId;
        boolean live, encrypted, ppt;
        int reportFreq;
        Document document;
        Map<String, String> microphone;
        List<String> badwords = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Line> chat = new ArrayList<>();
        List<Record> records = new ArrayList<>();
        /** History items, oldest first. */
        transient List<Map<String, Object>> history;
        transient int views;
    }

    private static final class Seed {
        String appId, appSecret, userId;
        List<Channel> channels;
    }

    private final Seed seed;
    private final Map<String, Channel> channels = new LinkedHashMap<>();
    private final long started = System.currentTimeMillis();

    LiveCloud() {
        InputStream in = LiveCloud.class.getResourceAsStream("/server/live.json");
        seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        for (Channel c : seed.channels) {
            c.history = new ArrayList<>();
            for (Line l : c.chat) {
                c.history.add(obj("id", c.channelId + "-" + c.history.size(), "content", l.content,
                        "time", started - l.minutesAgo * 60000, "user", obj("nick", l.nick, "roomId", c.channelId,
                                "uid", "u-" + l.userId, "userId", l.userId, "userType", l.userType)));
            }
            channels.put(c.channelId, c);
        }
    }

    void routes(SchoolServer s) {
        // chat room API
        s.on("GET", "/front/history", this::history);
        s.on("GET", "/front/heartbeat", this::heartbeat);
        s.on("GET", "/admin/listBanned", this::badwords);
        s.on("GET", "/front/getMicrophoneStatus", this::microphone);
        s.on("GET", "/front/listUsers", this::users);
        s.on("GET", "/front/listLinkMicUsers", this::linkMicUsers);
        s.on("GET", "/front/pptContent", this::pptContent);
        s.on("GET", "/(\\d+)/one\\.json", this::document);
        // channel data, status, restriction, records, statistics
        s.on("GET", "/service/v1/channel_(\\w+)_(\\w+)\\.json", (r, m) -> channelJson(r, m, false));
        s.on("GET", "/liveservice/v1/encrypted_(\\w+)_(\\w+)\\.json", (r, m) -> channelJson(r, m, true));
        s.on("GET", "/service/lts3/enc_(\\w+)_(\\w+)\\.json", (r, m) -> channelJson(r, m, true));
        s.on("GET", "/v1/channelSetting/(\\w+)/message", this::message);
        s.on("GET", "/live/v2/channels/(\\w+)/live-status", this::liveStatus);
        s.on("GET", "/live_status/query", this::streamStatus);
        s.on("GET", "/service/v2/restrict\\.json", this::videoRestrict);
        s.on("GET", "/service/v3/restrict\\.json", this::channelRestrict);
        s.on("GET", "/v2/channel/recordFile/(\\w+)/playback/list", this::recordFiles);
        s.on("GET", "/v2/view", this::view);
    }

    /** Appends one history item (the shape /front/history answers) to a channel's chat history. */
    synchronized void addChatMessage(String channelId, Map<String, Object> message) {
        Channel c = channels.get(channelId);
        if (c != null) c.history.add(message);
    }

    synchronized int views(String channelId) {
        Channel c = channels.get(channelId);
        return c == null ? 0 : c.views;
    }

    private synchronized Channel channel(String id) {
        return id == null ? null : channels.get(id);
    }

    private static Raw unknown() {
        return text(404, "application/json;charset=UTF-8", "{\"code\":404,\"status\":\"error\",\"message\":\"not found\"}");
    }

    private static Raw text(int status, String type, String text) {
        return new Raw(status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    // ---------------------------------------------------------------- chat room API

    /** Chat history, newest first, items start to end (inclusive). */
    private synchronized Object history(Req r, Matcher m) {
        Channel c = channel(r.arg("roomId"));
        if (c == null) return unknown();
        List<Map<String, Object>> all = new ArrayList<>(c.history);
        Collections.reverse(all);
        int from = Math.min(Math.max(0, r.intArg("start", 0)), all.size());
        int to = Math.min(Math.max(from, r.intArg("end", all.size() - 1) + 1), all.size());
        return new ArrayList<>(all.subList(from, to));
    }

    /** A chat user's heartbeat: the room and its online count. */
    private Object heartbeat(Req r, Matcher m) {
        Channel c = channel(r.arg("roomId"));
        return c == null ? unknown() : obj("roomId", c.channelId, "count", c.users.size());
    }

    private Object badwords(Req r, Matcher m) {
        Channel c = channel(r.arg("roomId"));
        if (c == null) return unknown();
        return "badword".equals(r.arg("type")) ? c.badwords : Collections.emptyList();
    }

    private Object microphone(Req r, Matcher m) {
        Channel c = channel(r.arg("roomId"));
        return c == null ? unknown() : c.microphone;
    }

    /** Online users, page by len (len 0: all on one page). */
    private Object users(Req r, Matcher m) {
        Channel c = channel(r.arg("roomId"));
        if (c == null) return unknown();
        int len = r.intArg("len", 0), page = Math.max(1, r.intArg("page", 1));
        int from = len <= 0 ? 0 : Math.min((page - 1) * len, c.users.size());
        int to = len <= 0 ? c.users.size() : Math.min(from + len, c.users.size());
        List<Object> list = new ArrayList<>();
        for (User u : c.users.subList(from, to)) {
            list.add(obj("clientIp", "127.0.0.1", "nick", u.nick, "pic", u.pic == null ? "" : u.pic, "roomId", c.channelId,
                    "uid", u.uid, "userId", u.userId, "userType", u.userType, "userSource", "chatroom"));
        }
        return obj("count", c.users.size(), "userlist", list);
    }

    private Object linkMicUsers(Req r, Matcher m) {
        Channel c = channel(r.arg("roomId"));
        if (c == null) return unknown();
        List<Object> list = new ArrayList<>();
        for (User u : c.users) {
            if (u.linkMic != null && !u.linkMic.isEmpty()) list.add(obj("uid", u.uid, "userId", u.userId, "status", u.linkMic));
        }
        return list;
    }

    /** A PPT channel's page events of a session (with the chat history when list=Y). */
    private Object pptContent(Req r, Matcher m) {
        Channel c = channel(r.arg("roomId"));
        if (c == null) return unknown();
        List<Object> events = new ArrayList<>();
        if (c.ppt && c.sessionId.equals(r.arg("sessionId"))) {
            long start = started - 30 * 60000;
            events.add(obj("EVENT", "onSliceStart", "roomId", Long.parseLong(c.channelId), "sessionId", c.sessionId,
                    "timeStamp", start, "pushtime", start, "data", obj("autoId", c.document.autoId, "pageId", 0, "isCamClosed", 0)));
            events.add(obj("EVENT", "onSliceID", "data", obj("sessionId", c.sessionId, "autoId", c.document.autoId,
                    "pageId", c.document.page, "isShareOpen", 0, "isCamClosed", 0)));
        }
        if ("Y".equals(r.arg("list"))) {
            synchronized (this) {
                events.addAll(c.history);
            }
        }
        return events;
    }

    /** The page pictures of a channel's PPT document. */
    private synchronized Object document(Req r, Matcher m) {
        long autoId = Long.parseLong(m.group(1));
        for (Channel c : channels.values()) {
            if (c.document == null || c.document.autoId != autoId) continue;
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < c.document.pages; i++) urls.add(r.base + "/files/ppt/" + autoId + "/" + i + ".jpg");
            return obj("autoId", autoId, "images", obj("imageUrls", urls));
        }
        return unknown();
    }

    // ---------------------------------------------------------------- channel API

    private Map<String, Object> channelData(Req r, Channel c, String userId) {
        String m3u8 = r.base + "/live/" + c.stream + ".m3u8", flv = r.base + "/live/" + c.stream + ".flv";
        Record last = c.records.isEmpty() ? null : c.records.get(c.records.size() - 1);
        return obj("channelId", Long.parseLong(c.channelId), "userId", userId, "name", c.name, "stream", c.stream,
                "liveType", c.ppt ? "ppt" : "alone", "channelSessionId", c.sessionId, "reportFreq", c.reportFreq,
                "m3u8Url", m3u8, "lines", Collections.singletonList(obj("m3u8", m3u8, "flv", flv)),
                "coverImage", "", "waitImage", "",
                "recordFileUrl", last == null ? "" : recordUrl(r, last), "recordFileM3u8Url", "",
                "recordFileSessionId", last == null ? "" : last.sessionId);
    }

    private static String recordUrl(Req r, Record f) {
        return r.base + "/record/" + f.fileId + ".m3u8";
    }

    /** Channel data, plain or encrypted; an encrypted channel's plain JSON is refused. */
    private Object channelJson(Req r, Matcher m, boolean encrypted) throws Exception {
        Channel c = channel(m.group(2));
        if (c == null) return unknown();
        if (!encrypted) return c.encrypted ? text(403, "text/plain", "encrypted channel") : channelData(r, c, m.group(1));
        byte[] json = new Gson().toJson(channelData(r, c, m.group(1))).getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < json.length; i++) json[i] ^= BODY_KEY[i % BODY_KEY.length];
        return obj("code", 200, "status", "success", "body", Base64.getEncoder().encodeToString(json));
    }

    /** The channel message; its sign is the MD5 of the channel id between the SDK's markers. */
    private Object message(Req r, Matcher m) throws Exception {
        Channel c = channel(m.group(1));
        if (c == null) return unknown();
        String sign = md5("APPCHANNELSETchannelId=" + c.channelId + "APPCHANNELSET").toUpperCase();
        if (!sign.equals(r.arg("sign"))) return obj("status", "error", "result", "sign error");
        return obj("status", "success", "result", obj("channelId", c.channelId, "name", c.name,
                "splashEnabled", "N", "splashImg", "", "coverImg", "", "authType", "none", "liveType", c.ppt ? "ppt" : "alone"));
    }

    private Object liveStatus(Req r, Matcher m) {
        Channel c = channel(m.group(1));
        if (c == null) return unknown();
        return obj("code", 200, "status", "success", "data", c.live + "," + (c.ppt ? "ppt" : "alone"));
    }

    private synchronized Object streamStatus(Req r, Matcher m) {
        for (Channel c : channels.values()) {
            if (c.stream.equals(r.arg("stream"))) return text(200, "text/plain", c.live ? "live\n" : "end\n");
        }
        return unknown();
    }

    /** Watching a record file (vid), for whichever account (uid) asks. */
    private synchronized Object videoRestrict(Req r, Matcher m) {
        String error = "LIVE-#004";
        for (Channel c : channels.values()) {
            for (Record f : c.records) {
                if (f.fileId.equals(r.arg("vid"))) error = "";
            }
        }
        return obj("canWatch", error.isEmpty(), "errorCode", error);
    }

    /** Watching a channel (cid), for whichever account (uid) asks. */
    private Object channelRestrict(Req r, Matcher m) {
        Channel c = channel(r.arg("cid"));
        String error = c == null ? "LIVE-#004" : "";
        return obj("ts", System.currentTimeMillis(), "userId", r.arg("uid"),
                "userStatus", "normal", "channelId", c == null ? 0 : Long.parseLong(c.channelId),
                "channelStatus", c == null ? "" : c.live ? "live" : "end", "canWatch", error.isEmpty(), "errorCode", error);
    }

    /** A page of a channel's record files; the sign covers appId, page and timestamp. */
    private Object recordFiles(Req r, Matcher m) throws Exception {
        Channel c = channel(m.group(1));
        if (c == null) return unknown();
        String sign = md5(seed.appSecret + "appId" + r.arg("appId") + "page" + r.arg("page") + "timestamp"
                + r.arg("timestamp") + seed.appSecret).toUpperCase();
        if (!seed.appId.equals(r.arg("appId")) || !sign.equals(r.arg("sign"))) {
            return obj("code", 403, "status", "error", "message", "invalid signature");
        }
        int page = Math.max(1, r.intArg("page", 1)), total = c.records.size();
        int pages = Math.max(1, (total + RECORD_PAGE_SIZE - 1) / RECORD_PAGE_SIZE);
        int from = Math.min((page - 1) * RECORD_PAGE_SIZE, total), to = Math.min(from + RECORD_PAGE_SIZE, total);
        List<Object> contents = new ArrayList<>();
        for (Record f : c.records.subList(from, to)) {
            long created = started - f.minutesAgo * 60000;
            contents.add(obj("videoId", f.fileId, "videoPoolId", f.fileId, "userId", seed.userId,
                    "channelId", Long.parseLong(c.channelId), "title", f.title, "firstImage", "", "duration", f.duration,
                    "myBr", "1", "createdTime", created, "lastModified", created, "url", recordUrl(r, f),
                    "channelSessionId", f.sessionId, "liveType", c.ppt ? "ppt" : "", "fileId", f.fileId, "status", "Y"));
        }
        return obj("code", 200, "status", "success", "message", "", "data", obj("pageNumber", page, "totalItems", total,
                "contents", contents, "startRow", from, "endRow", to, "firstPage", page == 1, "lastPage", page >= pages,
                "nextPageNumber", Math.min(page + 1, pages), "prePageNumber", Math.max(page - 1, 1), "totalPages", pages,
                "offset", from, "limit", RECORD_PAGE_SIZE));
    }

    /** A view report of a channel (cid): counted. */
    private synchronized Object view(Req r, Matcher m) {
        Channel c = channel(r.arg("cid"));
        if (c == null) return unknown();
        c.views++;
        return text(200, "text/plain", "");
    }
}

/*
 * Stand-in for the video cloud's live API, which can't be had: the routes the live SDK
 * (com.easefun.polyvsdk.live) builds its URLs for, answering in the JSON shapes the SDK parses,
 * computed from the channel state kept here (seeded from /server/live.json: the channels of the
 * seed's live lessons). An unknown channel gets 404, so the SDK reports its own failure.
 * The stand-in chat server appends to a channel's history through addChatMessage.
 */
package stub.server;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import static stub.server.SchoolServer.fail;
import static stub.server.SchoolServer.obj;

final class LiveCloud {

    /** One user in a channel's room. */
    static final class User {
        String uid, userId, nick, userType, pic, linkMic;
    }

    /** One seeded chat line. */
    static final class Line {
        String userId, nick, userType, content;
        long minutesAgo;
    }

    static final class Channel {
        String channelId, name, stream, status, sessionId;
        List<String> badwords = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Line> chat = new ArrayList<>();
        /** History items, oldest first. */
        transient List<Map<String, Object>> history = new ArrayList<>();
    }

    private static final class Seed {
        String userId;
        List<Channel> channels;
    }

    private final Map<String, Channel> channels = new LinkedHashMap<>();
    final String userId;

    LiveCloud() {
        InputStream in = LiveCloud.class.getResourceAsStream("/server/live.json");
        Seed seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        userId = seed.userId;
        long now = System.currentTimeMillis();
        for (Channel c : seed.channels) {
            c.history = new ArrayList<>();
            for (Line l : c.chat) {
                c.history.add(obj("id", c.channelId + "-" + c.history.size(), "content", l.content,
                        "time", now - l.minutesAgo * 60000, "user", obj("nick", l.nick, "roomId", c.channelId,
                                "uid", "u-" + l.userId, "userId", l.userId, "userType", l.userType)));
            }
            channels.put(c.channelId, c);
        }
    }

    void routes(SchoolServer s) {
        s.on("GET", "/front/history", this::history);
    }

    /** Appends one history item (the shape /front/history answers) to a channel's chat history. */
    synchronized void addChatMessage(String channelId, Map<String, Object> message) {
        Channel c = channels.get(channelId);
        if (c != null) c.history.add(message);
    }

    private synchronized Channel channel(String id) {
        return id == null ? null : channels.get(id);
    }

    private static Object unknown() {
        return new SchoolServer.Raw(404, "application/json;charset=UTF-8",
                "{\"code\":404,\"status\":\"error\",\"message\":\"channel not found\"}".getBytes(StandardCharsets.UTF_8));
    }

    /** Chat history, newest first, items start to end (inclusive). */
    private Object history(SchoolServer.Req r, Matcher m) {
        Channel c = channel(r.arg("roomId"));
        if (c == null) return unknown();
        synchronized (this) {
            List<Map<String, Object>> all = new ArrayList<>(c.history);
            Collections.reverse(all);
            int from = Math.min(Math.max(0, r.intArg("start", 0)), all.size());
            int to = Math.min(Math.max(from, r.intArg("end", all.size() - 1) + 1), all.size());
            return new ArrayList<>(all.subList(from, to));
        }
    }
}

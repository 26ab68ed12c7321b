/*
 * Stand-in for the video cloud's live chat room server, which can't be had: a socket.io server
 * (netty-socketio) on the loopback interface that the live SDK's PolyvChatManager connects to.
 * Every packet is a "message" event whose data is one JSON text:
 * - {"EVENT":"LOGIN","roomId":channel,"values":[nick, pic, userId]} joins the channel's room; the
 *   acknowledgement is the room's user record {"nick","pic","userId","uid","roomId","userType"},
 *   uid being this connection's session id.
 * - {"EVENT":"SPEAK","values":[text]} from a logged-in user goes to the other users of the room as
 *   {"EVENT":"SPEAK","id","time","roomId","values":[text],"user":{...}} and is appended to the
 *   channel's chat history (LiveCloud.addChatMessage), which /front/history reads back.
 * - A PPT packet ({"EVENT":"onSlice...","data":{...}}, which the teacher's client sends) from a
 *   logged-in user goes as it is to the other users of the room.
 * The school server starts it (SchoolServer.start) and stops it with itself.
 */
package stub.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.netty.channel.ChannelFuture;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import static stub.server.SchoolServer.obj;

final class ChatServer {

    private static final Gson GSON = new Gson();

    private final LiveCloud live;
    private final AtomicLong ids = new AtomicLong();
    private SocketIOServer io;
    private int port;

    ChatServer(LiveCloud live) {
        this.live = live;
    }

    /** Starts on the loopback interface; port 0 takes a free port. */
    void start(int port) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(config);
        io.addEventListener("message", String.class, (client, data, ack) -> {
            JsonObject packet = GSON.fromJson(data, JsonObject.class);
            String event = packet.has("EVENT") ? packet.get("EVENT").getAsString() : "";
            if ("LOGIN".equals(event)) {
                Map<String, Object> user = login(client, packet);
                if (ack.isAckRequested()) ack.sendAckData(GSON.toJson(user));
            } else if ("SPEAK".equals(event) && client.has("user")) {
                speak(client, packet.getAsJsonArray("values").get(0).getAsString());
            } else if (event.startsWith("onSlice") && client.has("user")) {
                Map<String, Object> user = client.get("user");
                io.getRoomOperations((String) user.get("roomId")).sendEvent("message", client, data);
            }
        });
        ChannelFuture bound = (ChannelFuture) io.startAsync().syncUninterruptibly();
        this.port = ((InetSocketAddress) bound.channel().localAddress()).getPort();
    }

    String url() {
        return "http://127.0.0.1:" + port;
    }

    void stop() {
        io.stop();
    }

    private Map<String, Object> login(SocketIOClient client, JsonObject packet) {
        JsonArray values = packet.getAsJsonArray("values");
        String roomId = packet.get("roomId").getAsString();
        Map<String, Object> user = obj("nick", text(values, 0), "pic", text(values, 1), "userId", text(values, 2),
                "uid", client.getSessionId().toString(), "roomId", roomId, "userType", "student");
        client.set("user", user);
        client.joinRoom(roomId);
        return user;
    }

    private static String text(JsonArray values, int i) {
        return values.size() > i && !values.get(i).isJsonNull() ? values.get(i).getAsString() : "";
    }

    private void speak(SocketIOClient client, String text) {
        Map<String, Object> user = client.get("user");
        String roomId = (String) user.get("roomId");
        String id = roomId + "-c" + ids.incrementAndGet();
        long time = System.currentTimeMillis();
        Map<String, Object> message = obj("EVENT", "SPEAK", "id", id, "time", time, "roomId", roomId,
                "values", new String[]{text}, "user", user);
        live.addChatMessage(roomId, obj("id", id, "content", text, "time", time, "user", user));
        io.getRoomOperations(roomId).sendEvent("message", client, GSON.toJson(message));
    }
}

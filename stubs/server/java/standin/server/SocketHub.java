// Stand-in for the app's socket server: socket.io (Engine.IO 3) namespace /pb pushing common.StreamMsg frames of s2c messages.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rooms: "live_UID" for a live room's viewers (conn with liveuid), "lobby" for the lottery lobby (liveuid 0), "user_UID" per user.
 * The engine path is /lobby: the lobby client's fixed path, and the room URL {@link #roomUrl()} derives the same path.
 */
final class SocketHub {
    /** Room messages a client may send through "broadcast" ({"_method_": type, ...msg fields}); the server relays them to the room. */
    private static final Set<String> RELAYED = Set.of("SendMsg", "SendBarrage", "light", "KickUser", "ShutUpUser", "setAdmin", "SendRed",
            "BuyGuard", "changeLive", "StartEndLive", "stopLive", "updateVotes", "SendContactInfo", "TranslateContent", "SystemNot");
    private final State s;
    private final SocketIOServer server;
    private final SocketIONamespace pb;
    final int port;

    private SocketHub(State s, int port) {
        this.s = s;
        this.port = port;
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(port);
        c.setContext("/lobby");
        server = new SocketIOServer(c);
        pb = server.addNamespace("/pb");
        pb.addEventListener("conn", Object.class, (client, data, ack) -> {
            synchronized (s) {
                conn(client, json(data));
            }
        });
        pb.addEventListener("broadcast", Object.class, (client, data, ack) -> {
            synchronized (s) {
                broadcast(client, json(data));
            }
        });
        pb.addDisconnectListener(client -> {
            synchronized (s) {
                String live = client.get("live");
                if (live != null && !live.equals("0")) {
                    JSONObject u = s.card(client.get("uid"));
                    toRoom(live, "disconnect", "disconnect", obj(msg("action", 0, "msgtype", "0", "uid", u.get("id"), "uname", u.get("user_nicename"),
                            "ct", Api.obj("id", u.get("id"), "user_nicename", u.get("user_nicename"), "avatar", u.get("avatar"), "level", u.get("level"))), null));
                }
            }
        });
        server.start();
    }

    static SocketHub start(State s, int port) {
        if (port == 0) {
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return new SocketHub(s, port);
    }

    void stop() {
        server.stop();
    }

    /** URL of the lobby socket (getHomeBetViewInfo lobbyServer). */
    String lobbyUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** URL of a room socket: the client takes the engine path from the URL's path ("//lobby" gives "/lobby"). */
    String roomUrl() {
        return "http://127.0.0.1:" + port + "//lobby";
    }

    private static JSONObject json(Object data) {
        if (data instanceof String) return JSON.parseObject((String) data);
        Object o = JSON.toJSON(data);
        if (o instanceof JSONArray && !((JSONArray) o).isEmpty()) o = ((JSONArray) o).get(0);
        return o instanceof JSONObject ? (JSONObject) o : new JSONObject();
    }

    private void conn(SocketIOClient client, JSONObject d) {
        String uid = d.getString("uid");
        JSONObject u = uid == null ? null : s.session(uid, String.valueOf(d.getString("token")));
        if (u == null) {
            client.sendEvent("conn", List.of("fail"));
            return;
        }
        String live = String.valueOf(d.getOrDefault("liveuid", "0"));
        client.set("uid", uid);
        client.set("live", live);
        client.joinRoom("user_" + uid);
        client.joinRoom(live.equals("0") ? "lobby" : "live_" + live);
        client.sendEvent("conn", List.of("ok"));
        if (!live.equals("0")) {
            s.live.entered(uid, live);
            if (d.getBooleanValue("is_enter_room")) {
                toRoom(live, "SendMsg", "SendMsg", obj(msg("action", 0, "msgtype", "0", "ct", chatUser(uid, live)), "000000"));
            }
        }
    }

    private void broadcast(SocketIOClient client, JSONObject d) {
        String uid = client.get("uid");
        String live = client.get("live");
        if (uid == null) return;
        JSONArray msgs = d.getJSONArray("msg");
        for (Object o : msgs == null ? List.of(d) : msgs) {
            JSONObject m = (JSONObject) JSON.toJSON(o);
            String type = String.valueOf(m.remove("_method_"));
            if (type.equals("LotterySync")) {
                client.sendEvent("broadcastingListen", frame("LotterySync", "LotterySync", s.lottery.sync(m.getString("lotteryType"))));
            } else if (RELAYED.contains(type) && live != null && !live.equals("0")) {
                relay(client, uid, live, type, m);
            }
        }
    }

    private void relay(SocketIOClient client, String uid, String live, String type, JSONObject m) {
        if (type.equals("SendMsg")) {
            if (s.live.isShutUp(live, uid)) {
                client.sendEvent("broadcastingListen", frame("SendMsg", "SendMsg", obj(msg("action", 0, "msgtype", "2", "content", ""), "409002")));
                return;
            }
            m.put("ct", chatUser(uid, live));
        } else if (!s.live.isManager(live, uid) && !type.equals("light") && !type.equals("SendBarrage")) {
            return;
        }
        if (type.equals("ShutUpUser")) s.live.shutUp(live, m.getString("touid"));
        if (type.equals("setAdmin")) s.live.setAdmin(live, m.getString("touid"), m.getIntValue("action") == 1);
        m.putIfAbsent("uid", uid);
        m.putIfAbsent("uname", s.card(uid).get("user_nicename"));
        toRoom(live, type, type.equals("StartEndLive") ? null : type, obj(m, "000000"));
        if (type.equals("KickUser")) {
            for (SocketIOClient c : server.getRoomOperations("live_" + live).getClients()) {
                if (String.valueOf(m.get("touid")).equals(c.get("uid"))) c.leaveRoom("live_" + live);
            }
        }
    }

    /** The chat sender as SendMsg.msg.ct carries it. */
    JSONObject chatUser(String uid, String live) {
        JSONObject u = s.users.get(uid);
        return Api.obj("id", uid, "user_nicename", u.get("user_nicename"), "avatar", u.get("avatar"), "avatar_thumb", u.get("avatar_thumb"),
                "level", u.get("level"), "usertype", s.live.isManager(live, uid) ? 40 : 30, "vip_type", u.getJSONObject("vip").get("type"),
                "guard_type", 0, "king_icon", "", "liangname", u.getJSONObject("liang").get("name"), "car_id", 0, "car_swf", "",
                "car_swftime", 0, "car_words", "", "isAnchor", uid.equals(live) ? 1 : 0, "heart", 0);
    }

    static JSONObject msg(Object... kv) {
        return Api.obj(kv);
    }

    /** An s2c message body: {"retcode": ..., "msg": {...}}. */
    static JSONObject obj(JSONObject msg, String retcode) {
        JSONObject o = Api.obj("msg", msg);
        if (retcode != null) o.put("retcode", retcode);
        return o;
    }

    List<String> roomUsers(String live) {
        List<String> out = new ArrayList<>();
        for (SocketIOClient c : server.getRoomOperations("live_" + live).getClients()) {
            String uid = c.get("uid");
            if (uid != null && !out.contains(uid)) out.add(uid);
        }
        return out;
    }

    /** To a live room's clients, or the lobby's for live "0". */
    void toRoom(String live, String msgId, String type, JSONObject body) {
        server.getRoomOperations(live.equals("0") ? "lobby" : "live_" + live).sendEvent("broadcastingListen", frame(msgId, type, body));
    }

    void toUser(String uid, String msgId, String type, JSONObject body) {
        server.getRoomOperations("user_" + uid).sendEvent("broadcastingListen", frame(msgId, type, body));
    }

    /** To the lobby and every live room. */
    void toAll(String msgId, String type, JSONObject body) {
        pb.getBroadcastOperations().sendEvent("broadcastingListen", frame(msgId, type, body));
    }

    private static Descriptors.FileDescriptor proto(String outer) {
        try {
            return (Descriptors.FileDescriptor) Class.forName(outer).getMethod("getDescriptor").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A common.StreamMsg holding MsgID_<msgId> and the s2c message <type> filled from body (fields matched by name). */
    static byte[] frame(String msgId, String type, JSONObject body) {
        ByteString data = ByteString.EMPTY;
        if (type != null) data = fill(DynamicMessage.newBuilder(proto("s2c.S2C").findMessageTypeByName(type)), body).build().toByteString();
        Descriptors.Descriptor stream = proto("common.Common").findMessageTypeByName("StreamMsg");
        DynamicMessage.Builder b = DynamicMessage.newBuilder(stream);
        for (Descriptors.FieldDescriptor f : stream.getFields()) {
            if (f.getJavaType() == Descriptors.FieldDescriptor.JavaType.ENUM) b.setField(f, f.getEnumType().findValueByName("MsgID_" + msgId));
            else if (f.getJavaType() == Descriptors.FieldDescriptor.JavaType.BYTE_STRING) b.setField(f, data);
        }
        return b.build().toByteArray();
    }

    private static String norm(String name) {
        return name.replace("_", "").toLowerCase();
    }

    private static DynamicMessage.Builder fill(DynamicMessage.Builder b, JSONObject o) {
        for (Map.Entry<String, Object> e : o.entrySet()) {
            if (e.getValue() == null) continue;
            for (Descriptors.FieldDescriptor f : b.getDescriptorForType().getFields()) {
                if (!norm(f.getName()).equals(norm(e.getKey()))) continue;
                if (f.isRepeated()) {
                    for (Object v : (List<?>) JSON.toJSON(e.getValue())) b.addRepeatedField(f, value(f, v));
                } else {
                    b.setField(f, value(f, e.getValue()));
                }
            }
        }
        return b;
    }

    private static Object value(Descriptors.FieldDescriptor f, Object v) {
        String t = v instanceof String ? (String) v : JSON.toJSONString(v);
        switch (f.getJavaType()) {
            case MESSAGE: {
                Object j = v instanceof String ? JSON.parse((String) v) : JSON.toJSON(v);
                return fill(DynamicMessage.newBuilder(f.getMessageType()), (JSONObject) j).build();
            }
            case STRING: return t;
            case INT: return (int) Double.parseDouble(t);
            case LONG: return (long) Double.parseDouble(t);
            case FLOAT: return Float.parseFloat(t);
            case DOUBLE: return Double.parseDouble(t);
            case BOOLEAN: return Boolean.parseBoolean(t) || t.equals("1");
            case BYTE_STRING: return ByteString.copyFromUtf8(t);
            default: return f.getEnumType().findValueByNumber((int) Double.parseDouble(t));
        }
    }
}

package com.albetix.phone.live;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.albetix.phone.AppConfig;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;

import org.json.JSONException;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import start.AppHost;

/** The live part's test steps: a user's taps from the start, and what other users do through the stand-in server. */
final class LiveKit {
    static final String ANCHOR = "1001";

    private LiveKit() {
    }

    /** Logs the app in as a new guest through its own login calls, with the config and user the main screen loads. */
    static void guest() {
        boolean[] in = new boolean[1];
        HttpUtil.guestlogin(RuntimeEnvironment.getApplication(), false, ok -> in[0] = ok);
        await(() -> in[0]);
        loadUser();
    }

    /** Logs the app in as a seeded user (user name and password), as the login screen does. */
    static void user(String account, String password) {
        boolean[] in = new boolean[1];
        HttpUtil.login(RuntimeEnvironment.getApplication(), account, password, 2, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                JSONObject obj = JSON.parseObject(info[0]);
                AppConfig.getInstance().setLoginInfo(obj.getString("id"), obj.getString("token"), true);
                in[0] = true;
            }
        });
        await(() -> in[0]);
        loadUser();
    }

    /** The app's logged-in user as the server knows it, to ask the server about. */
    static JSONObject me() {
        return new JSONObject().fluentPut("id", AppConfig.getInstance().getUid()).fluentPut("token", AppConfig.getInstance().getToken());
    }

    /** The logged-in user's balance on the server. */
    static long coin() {
        return info(call(me(), "getBaseInfo")).getJSONObject(0).getLongValue("coin");
    }

    private static void loadUser() {
        boolean[] done = new boolean[3];
        HttpUtil.getConfig(true, config -> done[1] = config != null);
        HttpUtil.getBaseInfo(user -> done[2] = user != null);
        await(() -> done[1] && done[2]);
    }

    /** Waits for {@code target} to show (a dialog shows on the next frame), then taps it. */
    static void tapWhenShown(AppHost host, String target) {
        host.waitUntil(() -> host.findOrNull(target) != null, 5000);
        host.tap(target);
    }

    /** Waits for the text field {@code target} to show, then types into it. */
    static void typeWhenShown(AppHost host, String target, String text) {
        host.waitUntil(() -> host.findOrNull(target) != null, 5000);
        host.type(target, text);
    }

    /** Lets the app's calls under way answer within the test that made them, not into the next test's screens. */
    static void settle() {
        okhttp3.Dispatcher d = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return d.runningCallsCount() + d.queuedCallsCount() == 0;
        });
    }

    /** A new guest on the main screen, on its live tab. */
    static AppHost guestOnLiveTab() {
        guest();
        AppHost host = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.waitFor(500);
        host.tap("直播");
        host.waitUntil(() -> host.findOrNull("小美的夜聊") != null, 10000);
        return host;
    }

    /** A new guest in a live room, opened as the live lists open it. */
    static AppHost guestInRoom(String liveUid) {
        guest();
        return inRoom(liveUid);
    }

    /** The logged-in user enters a live room, opened as the live lists open it. */
    static AppHost inRoom(String liveUid) {
        JSONObject[] room = new JSONObject[1];
        HttpUtil.getLiveInfo(liveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                room[0] = JSON.parseObject(info[0]).getJSONArray("info").getJSONObject(0);
            }
        });
        await(() -> room[0] != null);
        JSONObject live = room[0];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveAudienceActivity.class)
                .putExtra("liveBean", live.toJavaObject(LiveBean.class));
        AppHost host = AppHost.open(intent);
        host.waitUntil(() -> host.findOrNull(live.getString("user_nicename")) != null, 10000);
        host.waitFor(1000);
        return host;
    }

    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // The app's clock moves too: a frame due holds back what the app posts behind it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        if (!condition.getAsBoolean()) throw new AssertionError("the server did not answer");
    }

    /** Another user, logged in through the server's own login service with the seeded password. */
    static JSONObject login(String account, String password) {
        return call(null, "login", "account", account, "code", password, "type", "2").getJSONArray("info").getJSONObject(0);
    }

    /** One service of the stand-in server, as {code, msg, info}. */
    static JSONObject call(JSONObject user, String service, String... params) {
        try {
            StringBuilder q = new StringBuilder(System.getProperty("app.host")).append("/api/public/?service=").append(service);
            if (user != null) {
                q.append("&uid=").append(user.getString("id")).append("&token=").append(user.getString("token"));
            }
            for (int i = 0; i < params.length; i += 2) {
                q.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(q.toString()).openConnection();
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new AssertionError(service, e);
        }
    }

    /** Another user in a live room's socket, as the app's room client joins it. */
    static final class RoomUser implements AutoCloseable {
        private final Socket socket;

        RoomUser(JSONObject user, String liveUid) throws Exception {
            String url = call(user, "getConfig").getJSONArray("info").getJSONObject(0).getString("chatserver");
            IO.Options options = new IO.Options();
            options.forceNew = true;
            options.path = "/lobby";
            URI uri = new URI(url);
            socket = new Manager(new URI(uri.getScheme() + "://" + uri.getAuthority()), options).socket("/pb", options);
            CountDownLatch joined = new CountDownLatch(1);
            socket.on("conn", args -> joined.countDown());
            socket.on(Socket.EVENT_CONNECT, args -> {
                try {
                    socket.emit("conn", new org.json.JSONObject().put("uid", user.getString("id")).put("token", user.getString("token"))
                            .put("liveuid", liveUid).put("roomnum", liveUid).put("stream", ""));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            });
            socket.connect();
            if (!joined.await(10, TimeUnit.SECONDS)) throw new AssertionError("room socket did not answer");
        }

        /** A room message, in the form the app's SocketSendBean sends. */
        void send(String method, String... fields) throws JSONException {
            org.json.JSONObject msg = new org.json.JSONObject().put("_method_", method);
            for (int i = 0; i < fields.length; i += 2) msg.put(fields[i], fields[i + 1]);
            socket.emit("broadcast", new org.json.JSONObject().put("msg", new org.json.JSONArray().put(msg)));
        }

        @Override
        public void close() {
            socket.disconnect();
        }
    }

    static JSONArray info(JSONObject reply) {
        return reply.getJSONArray("info");
    }
}

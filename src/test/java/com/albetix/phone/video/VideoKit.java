package com.albetix.phone.video;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.http.HttpUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import start.AppHost;

/** The video part's test steps: the taps from the start to each video screen, and the server's answers to check them. */
final class VideoKit {
    private VideoKit() {
    }

    /** A new guest, logged in through the app's own login calls, on the main screen with the user and config it loads. */
    static AppHost main() {
        newProcess();
        boolean[] done = new boolean[3];
        HttpUtil.guestlogin(RuntimeEnvironment.getApplication(), false, ok -> done[0] = ok);
        await(() -> done[0]);
        HttpUtil.getConfig(true, config -> done[1] = config != null);
        HttpUtil.getBaseInfo(user -> done[2] = user != null);
        await(() -> done[1] && done[2]);
        AppHost host = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.waitFor(500);
        return host;
    }

    /** Forgets what earlier tests' screens left in static state, as a new process would: their event subscriptions and the open skit player. */
    private static void newProcess() {
        try {
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MainActivity.skitPlayViewHolder = null;
    }

    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("the app's login did not answer");
    }

    /** A new guest on the short-video tab, its first hot video shown. */
    static AppHost shortVideoTab() {
        AppHost host = main();
        host.tap("短视频");
        host.waitUntil(() -> host.findOrNull("城市夜景延时") != null, 10000);
        return host;
    }

    /** Taps what opens the comment input, and waits for its text field. */
    static void openReply(AppHost host, String target) {
        host.tap(target);
        host.waitUntil(() -> host.find("etComment") instanceof android.widget.EditText, 3000);
    }

    /** The text of the view shown on top under that id, or null when none is shown. */
    static String text(AppHost host, String id) {
        View v = host.findOrNull(id);
        return v == null ? null : ((android.widget.TextView) v).getText().toString();
    }

    /** The list holding a view: the feed a video is shown in. */
    static RecyclerView listOf(View v) {
        View p = v;
        while (!(p instanceof RecyclerView)) p = (View) p.getParent();
        return (RecyclerView) p;
    }

    /** Swipes a vertical feed up by one page, as a finger drags it, and lets the next item start. */
    static void swipeUp(AppHost host, RecyclerView feed) {
        host.swipe(feed, 0.5f, 0.8f, 0.5f, 0.2f);
        host.waitFor(500);
    }

    /** One service of the stand-in server as the app's signed-in user, as {code, msg, info}. */
    static JSONObject call(String service, String... params) {
        try {
            StringBuilder q = new StringBuilder(System.getProperty("app.host")).append("/api/public/?service=").append(service)
                    .append("&uid=").append(AppConfig.getInstance().getUid()).append("&token=").append(AppConfig.getInstance().getToken());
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

    static JSONArray info(String service, String... params) {
        return call(service, params).getJSONArray("info");
    }
}

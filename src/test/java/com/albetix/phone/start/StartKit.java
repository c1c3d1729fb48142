package com.albetix.phone.start;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.activity.LoginInvalidActivity;
import com.albetix.phone.utils.SpDeviceUtil;
import com.albetix.phone.utils.SpUtil;

import org.robolectric.shadows.ShadowChoreographer;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.server.StandInServer;
import start.AppHost;

/** The start part's test steps: a new process, what another device does on the server, and a user's gestures. */
final class StartKit {
    private StartKit() {
    }

    /**
     * What a new install of the app would have: no stored or loaded user and config, no screen counted as started
     * (the JVM keeps the app's singletons, and their preferences, from test to test). Frames wait for the clock,
     * so animations that restart themselves don't keep the main looper busy for ever.
     */
    static void newProcess() throws ReflectiveOperationException {
        ShadowChoreographer.setPaused(true);
        forget(AppConfig.class, "sInstance");
        forget(SpUtil.class, "sInstance");
        forget(SpDeviceUtil.class, "sDeviceInstance");
        MyApplicationAssistant.getInstance().setBackground(false);
        LoginInvalidActivity.isShowLogOutAlert = false;
    }

    private static void forget(Class<?> type, String singleton) throws ReflectiveOperationException {
        java.lang.reflect.Field f = type.getDeclaredField(singleton);
        f.setAccessible(true);
        f.set(null, null);
    }

    static boolean on(AppHost host, Class<? extends Activity> screen) {
        return screen.isInstance(host.top());
    }

    static void waitOn(AppHost host, Class<? extends Activity> screen) {
        host.waitUntil(() -> on(host, screen), 15000);
    }

    static String text(AppHost host, String id) {
        return String.valueOf(((android.widget.TextView) host.find(id)).getText());
    }

    /** The code the stand-in printed for this account. */
    static String sentCode(String account) {
        return StandInServer.running().sentCode(account);
    }

    /** One service called as another device would, without the app's login: info[0] of the answer. */
    static JSONObject call(String service, String... params) throws Exception {
        StringBuilder url = new StringBuilder(AppConfig.getHost()).append("/api/public/?service=").append(service);
        for (int i = 0; i < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        try (InputStream in = new URL(url.toString()).openStream()) {
            JSONObject reply = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (reply.getIntValue("code") != 0) throw new AssertionError(service + ": " + reply);
            return reply.getJSONArray("info").isEmpty() ? null : reply.getJSONArray("info").getJSONObject(0);
        }
    }

    /** Draws a pattern through the given cells (row * 3 + column) of the 3 x 3 pattern view, as a finger would. */
    static void drawPattern(AppHost host, int... cells) {
        float[] xy = new float[2 * cells.length];
        for (int i = 0; i < cells.length; i++) {
            xy[2 * i] = 0.25f + cells[i] % 3 * 0.25f;
            xy[2 * i + 1] = 0.25f + cells[i] / 3 * 0.25f;
        }
        host.waitUntil(() -> host.find("patternLockerView").getWidth() > 0, 5000);
        host.swipe(host.find("patternLockerView"), xy);
        host.waitFor(1500);
    }
}

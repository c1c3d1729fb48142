package com.albetix.phone.start;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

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

    /** The home key and, later, the app's icon: the top screen is paused and stopped, then started and resumed. */
    static void leaveAndReturn(AppHost host) {
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        Activity top = host.top();
        in.callActivityOnPause(top);
        in.callActivityOnStop(top);
        in.callActivityOnRestart(top);
        in.callActivityOnStart(top);
        in.callActivityOnResume(top);
        host.pump();
    }

    /** Draws a pattern through the given cells of a 3 x 3 pattern view, as a finger would. */
    static void drawPattern(AppHost host, View locker, int... cells) {
        host.waitUntil(() -> locker.getWidth() > 0, 5000);
        float region = Math.min(locker.getWidth(), locker.getHeight()) / 4f;
        float left = (locker.getWidth() - 3 * region) / 2;
        float top = (locker.getHeight() - 3 * region) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = left + (cells[i] % 3) * region + region / 2;
            float y = top + (cells[i] / 3) * region + region / 2;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            locker.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == cells.length - 1) locker.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
        }
        host.waitFor(1500);
    }
}

package com.albetix.phone.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import start.AppHost;

/** The home part's test steps: a user's taps from the main screen, and the logins they start from. */
final class HomeKit {
    private HomeKit() {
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

    /** Lets the calls the test's screens still have under way answer them, before the test ends. */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void loadUser() {
        boolean[] done = new boolean[3];
        HttpUtil.getConfig(true, config -> done[1] = config != null);
        HttpUtil.getBaseInfo(user -> done[2] = user != null);
        await(() -> done[1] && done[2]);
    }

    /** The main screen of the logged-in user, on its first (home) tab. */
    static AppHost main() {
        AppHost host = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.waitUntil(() -> host.findOrNull("推荐") != null, 10000);
        return host;
    }

    /** The main screen on its Me tab, once it shows the user. */
    static AppHost meTab() {
        AppHost host = main();
        host.tap("我的");
        host.waitUntil(() -> text(host, "tv_name").length() > 0, 10000);
        return host;
    }

    static String text(AppHost host, String target) {
        View v = host.findOrNull(target);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    /** The row of a list (a RecyclerView's child) that shows the given text. */
    static View row(AppHost host, String text) {
        View v = host.find(text);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static <T extends View> T in(View row, int id) {
        return row.findViewById(id);
    }

    static ViewGroup group(AppHost host, String target) {
        return (ViewGroup) host.find(target);
    }

    /**
     * Starts the app's link router afresh: it drops a link that comes within 800 ms of the last one, and its last
     * time outlives a test while each test's clock starts again.
     */
    static void forgetLastLink() {
        try {
            java.lang.reflect.Field f = com.albetix.phone.utils.ActivityUtils.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** One service of the stand-in server, as {code, msg, info}; query is "service&name=value…". */
    static JSONObject call(String query) {
        try (InputStream in = new URL(System.getProperty("app.host") + "/api/public/?service=" + query).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(query, e);
        }
    }

    /** The logged-in user's session, as the app adds it to each call. */
    static String session() {
        return "&uid=" + AppConfig.getInstance().getUid() + "&token=" + AppConfig.getInstance().getToken();
    }

    /** The user's choice of a file in the picker that the top screen asked for with {@code request}. */
    static void pick(AppHost host, Intent request, File file) {
        shadowOf(host.top()).receiveResult(request, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        host.pump();
    }

    /** The logged-in user as the server knows it. */
    static JSONObject serverUser() {
        return call("getBaseInfo&uid=" + AppConfig.getInstance().getUid() + "&token=" + AppConfig.getInstance().getToken())
                .getJSONArray("info").getJSONObject(0);
    }

    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("the server did not answer");
    }
}

package com.albetix.phone.wallet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.activity.LoginInvalidActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.SpDeviceUtil;
import com.albetix.phone.utils.SpUtil;

import org.robolectric.shadows.ShadowChoreographer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.server.StandInServer;
import start.AppHost;


/** The wallet part's test steps: a new install signed in, the Me tab, the server's side of a user's money. */
final class WalletKit {
    static final long WAIT = 8000;

    private WalletKit() {
    }

    /**
     * A new install signed in as a new guest (the JVM keeps the app's singletons and their preferences from test to
     * test), on the Me tab. Frames wait for the clock, so animations that restart themselves don't keep the looper busy.
     */
    static AppHost me() {
        newProcess();
        AppHost host = AppHost.signInAsGuest();
        host.tap("我的");
        waitFor(host, "ll_top_up");
        host.waitFor(1000);
        return host;
    }

    /** A new install signed in with a user name and password, on the Me tab. */
    static AppHost me(String login, String password) {
        newProcess();
        AppHost host = AppHost.launch();
        waitFor(host, "用户名");
        host.tap("用户名");
        host.type("et_phone", login);
        host.type("et_verify_code", password);
        host.tap("iv_login");
        host.waitUntil(() -> host.top() instanceof MainActivity, WAIT);
        host.tap("我的");
        waitFor(host, "ll_top_up");
        return host;
    }

    private static void newProcess() {
        ShadowChoreographer.setPaused(true);
        try {
            for (Object[] singleton : new Object[][]{{AppConfig.class, "sInstance"}, {SpUtil.class, "sInstance"}, {SpDeviceUtil.class, "sDeviceInstance"}}) {
                Field f = ((Class<?>) singleton[0]).getDeclaredField((String) singleton[1]);
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MyApplicationAssistant.getInstance().setBackground(false);
        LoginInvalidActivity.isShowLogOutAlert = false;
    }

    static StandInServer server() {
        return StandInServer.running();
    }

    /** The signed-in user's balance on the server, in coins (10 a displayed unit). */
    static long coins() {
        return server().coins(AppConfig.getInstance().getUid());
    }

    /** Other users, each a new guest on a phone of its own, spin the lucky wheel until their spins are used up. */
    static void othersSpin(int users) {
        for (int i = 0; i < users; i++) {
            JSONObject guest = call("guestlogin&device=other-" + System.nanoTime()).getJSONArray("info").getJSONObject(0);
            String session = "&uid=" + guest.getString("id") + "&token=" + guest.getString("token");
            while (call("doLuckyDraw" + session).getIntValue("code") == 0) {
            }
        }
    }

    /** A call to the server as another user's app makes it. */
    private static JSONObject call(String query) {
        try (InputStream in = new URL(System.getProperty("app.host") + "/api/public/?service=" + query).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(query, e);
        }
    }

    /** The user charges units by bank transfer and the payment service confirms the order (a test's own doing). */
    static void fund(AppHost host, String units) {
        String[] order = new String[1];
        HttpUtil.newOrder(units, 1, "张三", "", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                order[0] = JSON.parseObject(info[0]).getString("orderid");
            }
        });
        host.waitUntil(() -> order[0] != null, WAIT);
        server().markPaid(order[0]);
    }

    /** A saved cash account of this type, added through the app's own call. */
    static void account(AppHost host, int type, String account, String name, String bank) {
        boolean[] done = new boolean[1];
        HttpUtil.addCashAccount(account, name, "CN", bank, "", "", type, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                done[0] = code == 0;
            }
        });
        host.waitUntil(() -> done[0], WAIT);
    }

    static void waitFor(AppHost host, String target) {
        host.waitUntil(() -> host.findOrNull(target) != null, WAIT);
    }

    static void waitText(AppHost host, String id, String text) {
        host.waitUntil(() -> text.equals(text(host, id)), WAIT);
    }

    static void waitToast(AppHost host, String text) {
        host.waitUntil(() -> text.equals(host.lastToast()), WAIT);
    }

    static void waitTop(AppHost host, Class<?> screen) {
        host.waitUntil(() -> screen.isInstance(host.top()), WAIT);
    }

    static String text(AppHost host, String target) {
        return String.valueOf(((TextView) host.find(target)).getText());
    }

    /** The list row (a direct child of a list) that shows this text. */
    static ViewGroup row(AppHost host, String rowText) {
        View v = host.find(rowText);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return (ViewGroup) v;
    }

    /** Taps the view with this id name in the list row that shows rowText. */
    static void tapInRow(AppHost host, String rowText, String id) {
        ViewGroup row = row(host, rowText);
        host.tap(row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName())));
    }
}

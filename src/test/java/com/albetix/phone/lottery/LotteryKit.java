package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.activity.MainActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import standin.server.StandInServer;
import start.AppHost;

/** The lottery part's test steps: a guest on the game tab with a charged balance, and the server's view of the user. */
final class LotteryKit {
    private LotteryKit() {
    }

    /** The guest (signed in from the login screen when no login is saved) having charged {@code yuan} more (paid by the test), on the game tab with the balance refreshed. */
    static AppHost onGameTab(int yuan) {
        AppHost host = AppHost.launch();
        host.waitUntil(() -> host.findOrNull("tv_login_guest") != null || host.top().getClass() == MainActivity.class, 10000);
        if (host.top().getClass() != MainActivity.class) {
            host.tap("tv_login_guest");
            host.waitUntil(() -> host.top().getClass() == MainActivity.class, 15000);
        }
        String order = call("newOrder", "money", String.valueOf(yuan), "channelId", "2").getJSONArray("info").getJSONObject(0).getString("orderid");
        StandInServer.running().markPaid(order);
        host.tap("游戏");
        host.waitUntil(() -> host.findOrNull("极速快三") != null, 10000);
        host.tap("ivMoneyBalanceRefresh");
        host.waitUntil(() -> yuan(coin()).equals(text(host, "tvMoneyBalance")), 5000);
        return host;
    }

    /** The charged guest of {@link #onGameTab} goes to the live tab and enters the room {@code title}, whose anchor is {@code anchor}. */
    static AppHost inRoom(int yuan, String title, String anchor) {
        AppHost host = onGameTab(yuan);
        host.tap("直播");
        host.waitUntil(() -> host.findOrNull(title) != null, 10000);
        host.tap(title);
        host.waitUntil(() -> host.describeTop().endsWith("LiveAudienceActivity") && host.findOrNull(anchor) != null, 10000);
        host.waitFor(1000);
        return host;
    }

    /** Coins as the game screens show them: 1000 gives "¥100.00". */
    static String yuan(long coins) {
        return String.format(Locale.ENGLISH, "¥%.2f", coins / 10.0);
    }

    /** Opens a game from the game tab on a fresh round (the last one drawn now) and waits for its countdown. */
    static void openGame(AppHost host, String name, String type) {
        StandInServer.running().drawNow(type);
        host.tap(name);
        host.waitUntil(() -> host.findOrNull("tvStartGameCountDown") != null && !text(host, "tvStartGameCountDown").isEmpty(), 10000);
    }

    /** Opens a game from the game tab, stakes the first chip on the first bet area and confirms; the round's draw then shows among the results. */
    static void betAndDraw(AppHost host, String name, String type) {
        openGame(host, name, type);
        long before = coin();
        host.tap("betBolder1");
        host.tap("ivSure");
        host.waitUntil(() -> "投注成功".equals(host.lastToast()), 5000);
        assertEquals(before - 20, coin());
        String issue = "第" + call("getBetViewInfo", "lotteryType", type).getJSONArray("info").getJSONObject(0).getString("issue") + "期";
        StandInServer.running().drawNow(type);
        host.tap("loKJJL");
        host.waitUntil(() -> host.findOrNull(issue) != null, 10000);
    }

    /** Whether {@code root} or a view in it shows {@code text}. */
    static boolean holds(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (holds(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    static String text(AppHost host, String target) {
        return ((TextView) host.find(target)).getText().toString();
    }

    /** The user's balance on the server, in coins (10 per displayed unit). */
    static long coin() {
        return call("getBaseInfo").getJSONArray("info").getJSONObject(0).getLongValue("coin");
    }

    /** One service of the stand-in server as the logged-in user: {code, msg, info}. */
    static JSONObject call(String service, String... params) {
        try {
            StringBuilder q = new StringBuilder(System.getProperty("app.host")).append("/api/public/?service=").append(service)
                    .append("&uid=").append(AppConfig.getInstance().getUid()).append("&token=").append(AppConfig.getInstance().getToken());
            for (int i = 0; i < params.length; i += 2) q.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            try (InputStream in = new URL(q.toString()).openStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new AssertionError(service, e);
        }
    }
}

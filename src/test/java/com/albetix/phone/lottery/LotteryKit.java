package com.albetix.phone.lottery;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.server.StandInServer;
import start.AppHost;

/** The lottery part's test steps: a guest on the game tab with a charged balance, and the server's view of the user. */
final class LotteryKit {
    private LotteryKit() {
    }

    /** A new guest who has charged {@code yuan} (paid by the test), on the game tab with the balance refreshed. */
    static AppHost onGameTab(int yuan) {
        AppHost host = AppHost.signInAsGuest();
        if (yuan > 0) {
            String order = call("newOrder", "money", String.valueOf(yuan), "channelId", "2").getJSONArray("info").getJSONObject(0).getString("orderid");
            StandInServer.running().markPaid(order);
        }
        host.tap("游戏");
        host.waitUntil(() -> host.findOrNull("极速快三") != null, 10000);
        host.tap("ivMoneyBalanceRefresh");
        String shown = String.format("¥%d.00", yuan);
        host.waitUntil(() -> shown.equals(text(host, "tvMoneyBalance")), 5000);
        return host;
    }

    /** Opens a game from the game tab and waits for its round's countdown. */
    static void openGame(AppHost host, String name) {
        host.tap(name);
        host.waitUntil(() -> host.findOrNull("tvStartGameCountDown") != null && !text(host, "tvStartGameCountDown").isEmpty(), 10000);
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

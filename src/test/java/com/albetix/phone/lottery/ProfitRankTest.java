/*
 * A Robolectric test that a won Kuai-3 bet raises the player's daily profit total. It reads the
 * server's ranking before the bet and again right after the round is drawn. Then it finds the
 * player's row on the live tab's ranking page and compares the amount shown there.
 */
package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;
import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfitRankTest {

    /** A winning Kuai-3 bet puts the player's profit on the live tab's ranking page. */
    @Test
    public void winnerRanks() {
        AppHost host = LotteryKit.onGameTab(100);
        // The nickname is the key for the row in the service reply and for the text found on
        // screen.
        String me = LotteryKit.call("getBaseInfo").getJSONArray("info").getJSONObject(0).getString("user_nicename");
        long before = profit(me);
        LotteryKit.openGame(host, "极速快三", "26");
        host.tap("betBolder1");
        host.tap("betBolder2");
        host.tap("ivSure");
        host.waitUntil(() -> "投注成功".equals(host.lastToast()), 5000);
        StandInServer.running().drawNow("26");
        // The draw is forced at once, so the ranking read here already includes the settled round.
        assertEquals(before + 20, profit(me));
        host.back();
        host.waitUntil(() -> host.top() instanceof MainActivity, 5000);
        host.tap("直播");
        host.tap("排行");
        host.waitUntil(() -> host.findOrNull(me) != null, 10000);
        // The name's parent is taken as the row, and the row's votes view holds the amount.
        View row = (View) host.find(me).getParent();
        assertEquals(LotteryKit.yuan(before + 20), ((TextView) row.findViewById(R.id.votes)).getText().toString());
    }

    /** The player's total on the server's ranking, in coins. */
    private static long profit(String name) {
        // Only the first page of the day's ranking is read, so a player who is not on it counts as
        // 0.
        JSONArray rows = LotteryKit.call("lotteryProfitRankList", "type", "day", "page", "1").getJSONArray("info");
        for (int i = 0; i < rows.size(); i++) {
            JSONObject r = rows.getJSONObject(i);
            // totalcoin is scaled by ten, so "12.5" gives 125 coins; "12.55" would fail in
            // longValueExact.
            if (name.equals(r.getString("user_nicename"))) return r.getBigDecimal("totalcoin").movePointRight(1).longValueExact();
        }
        return 0;
    }
}

package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;
import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LotteryGameTest {

    /** From the game tab a Kuai-3 round opens; chips on big and small confirm, the balance drops; the draw pays the winning side. */
    @Test
    public void kuaiSanBetAndDraw() {
        AppHost host = LotteryKit.onGameTab(100);
        LotteryKit.openGame(host, "极速快三", "26");
        long before = LotteryKit.coin();
        host.tap("betBolder1");
        host.tap("betBolder2");
        host.tap("ivSure");
        host.waitUntil(() -> "投注成功".equals(host.lastToast()), 5000);
        // Two chips of 20 coins each, so 40 coins (¥4.00) leave the balance.
        assertEquals(before - 40, LotteryKit.coin());
        host.waitUntil(() -> LotteryKit.yuan(before - 40).equals(LotteryKit.text(host, "money")), 5000);
        // Read before the draw so the label names the round just bet on.
        String issue = "第" + LotteryKit.call("getBetViewInfo", "lotteryType", "26").getJSONArray("info").getJSONObject(0).getString("issue") + "期";
        StandInServer.running().drawNow("26");
        host.waitUntil(() -> host.findOrNull("恭喜中奖¥4.00") != null, 15000);
        // The ¥4.00 win returns exactly the 40 coins staked.
        assertEquals(before, LotteryKit.coin());
        host.waitUntil(() -> LotteryKit.yuan(before).equals(LotteryKit.text(host, "money")), 5000);
        host.tap("loKJJL");
        host.waitUntil(() -> host.findOrNull(issue) != null, 5000);
        host.tap("loZST");
        assertTrue(((android.view.ViewGroup) host.find("recyclerView")).getChildCount() > 0);
        host.tap("lottery_show_root");
        host.tap("loLSTZ");
        host.waitUntil(() -> host.findOrNull("btn_close") != null && host.findOrNull(issue) != null, 5000);
        assertEquals("-¥4.00", LotteryKit.text(host, "tvMoney"));
    }
}

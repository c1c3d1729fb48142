package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;
import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LotteryRulesTest {

    /** A stake over the balance (moved away elsewhere) is refused (1008); a bet confirmed after its round was drawn is refused as closed; neither takes coins. */
    @Test
    public void betRefusals() {
        AppHost host = LotteryKit.onGameTab(10);
        LotteryKit.openGame(host, "极速快三", "26");
        long before = LotteryKit.coin();
        assertEquals(0, LotteryKit.call("convertCoin", "plat", "ky", "opt", "in", "amount", String.valueOf(before)).getIntValue("code"));
        host.tap("betBolder1");
        host.tap("ivSure");
        host.waitUntil(() -> "余额不足，请先充值".equals(host.lastToast()), 5000);
        assertEquals(1008, LotteryKit.call("Betting", "lotteryType", "26", "amounts", "[2]", "ways", "[\"总和_大\"]").getIntValue("code"));
        assertEquals(0, LotteryKit.coin());

        LotteryKit.call("backAllCoin");
        host.tap("betBolder1");
        View sure = host.find("ivSure");
        StandInServer.running().drawNow("26");
        host.tap(sure);
        host.waitUntil(() -> "该期已截止，请投注下一期".equals(host.lastToast()), 5000);
        assertEquals(before, LotteryKit.coin());
    }
}

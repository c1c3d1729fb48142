package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.albetix.phone.activity.CenterLotteryActivity3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;
import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LotteryGamesTest {
    /** Baccarat from the game tab: a bet confirms and its round's draw shows among the results. */
    @Test
    public void baccarat() {
        LotteryKit.betAndDraw(LotteryKit.onGameTab(100), "百家乐", "28");
    }

    /** Zha Jin Hua from the game tab: a bet confirms and its round's draw shows among the results. */
    @Test
    public void zhaJinHua() {
        LotteryKit.betAndDraw(LotteryKit.onGameTab(100), "炸金花", "29");
    }

    /** Roulette from the game tab: a bet confirms and its round's draw shows among the results. */
    @Test
    public void roulette() {
        LotteryKit.betAndDraw(LotteryKit.onGameTab(100), "轮盘", "30");
    }

    /** Dragon-Tiger from the game tab: a bet confirms and its round's draw shows among the results. */
    @Test
    public void dragonTiger() {
        LotteryKit.betAndDraw(LotteryKit.onGameTab(100), "龙虎斗", "31");
    }

    /** Shi-Shi-Cai from the game tab: a bet confirms and its round's draw shows among the results. */
    @Test
    public void shiShiCai() {
        LotteryKit.betAndDraw(LotteryKit.onGameTab(100), "极速时时彩", "6");
    }

    /** Racing PK10 from the game tab: a bet confirms and its round's draw shows among the results. */
    @Test
    public void racing() {
        LotteryKit.betAndDraw(LotteryKit.onGameTab(100), "极速赛车", "9");
    }

    /** Niu-Niu from the game tab: a bet confirms and its round's draw shows among the results. */
    @Test
    public void niuNiu() {
        LotteryKit.betAndDraw(LotteryKit.onGameTab(100), "牛牛", "10");
    }

    /** Mark Six from the game tab: a bet confirms and its round's draw shows among the results. */
    @Test
    public void markSix() {
        LotteryKit.betAndDraw(LotteryKit.onGameTab(100), "六合彩", "8");
    }

    /** Two bets of 5 and 2 already placed on player-wins this round: the baccarat screen opens with that area's bubble at their sum. */
    @Test
    public void baccaratRestoresEachStake() {
        AppHost host = LotteryKit.onGameTab(100);
        StandInServer.running().drawNow("28");
        assertEquals(0, LotteryKit.call("Betting", "lotteryType", "28", "amounts", "[5,2]", "ways", "[\"百家乐_闲胜\",\"百家乐_闲胜\"]").getIntValue("code"));
        host.tap("百家乐");
        host.waitUntil(() -> host.findOrNull("tvStartGameCountDown") != null && !LotteryKit.text(host, "tvStartGameCountDown").isEmpty(), 10000);
        View content = host.find("loContent");
        host.waitUntil(() -> LotteryKit.holds(content, "7.00"), 5000);
    }

    /** A bet on a Mark Six way the board lacks, re-bet from the screen's bet record, opens the confirm dialog with its stake. */
    @Test
    public void markSixReBetOfAnOtherWay() {
        AppHost host = LotteryKit.onGameTab(100);
        StandInServer.running().drawNow("8");
        assertEquals(0, LotteryKit.call("Betting", "lotteryType", "8", "amounts", "[2]", "ways", "[\"特码_01\"]").getIntValue("code"));
        host.tap("六合彩");
        host.waitUntil(() -> host.findOrNull("tvStartGameCountDown") != null && !LotteryKit.text(host, "tvStartGameCountDown").isEmpty(), 10000);
        host.tap("loTZJL");
        host.waitUntil(() -> host.findOrNull("loReBet") != null, 5000);
        host.tap("loReBet");
        host.waitUntil(() -> host.findOrNull("btn_confirm") != null, 5000);
        assertEquals("1注 共¥2.00", LotteryKit.text(host, "tv_bet_num"));
    }

    /** A Dragon-Tiger award push while the area names are missing is retried four times, a second apart, and then no more: the balance is not reloaded after that. */
    @Test
    public void dragonTigerAwardRetriesEnd() {
        AppHost host = LotteryKit.onGameTab(100);
        LotteryKit.openGame(host, "龙虎斗", "31");
        CenterLotteryActivity3 game = (CenterLotteryActivity3) host.top();
        game.waysLanguageMap.clear();
        game.onOpenAward(JSON.parseObject("{\"lotteryType\":\"26\"}"));
        host.waitFor(6000);
        String balance = game.balance;
        assertEquals(0, LotteryKit.call("convertCoin", "plat", "ky", "opt", "in", "amount", "100").getIntValue("code"));
        host.waitFor(2500);
        assertEquals(balance, game.balance);
    }
}

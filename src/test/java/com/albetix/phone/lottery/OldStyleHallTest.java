package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.dialog.AbsDialogFragment;
import com.albetix.phone.dialog.LotteryBetFragment;
import com.albetix.phone.gamecenter.GameCenterOldStyleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.server.StandInServer;
import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldStyleHallTest {

    /** A full-screen game's switch opens the old-style board of its kind; an option and the chip confirm a bet at ×10, the balance drops tenfold; the round's draw shows among the draw records;
     * its switch leads back to the new-style screen. */
    @Test
    public void kuaiSanBoard() {
        AppHost host = LotteryKit.onGameTab(100);
        LotteryKit.openGame(host, "极速快三", "26");
        host.tap("switchButton");
        host.waitUntil(() -> host.findOrNull("大") != null, 5000);
        long before = LotteryKit.coin();
        host.tap("大");
        host.tap("btnMyBet");
        host.waitUntil(() -> host.findOrNull("btn_confirm") != null, 5000);
        host.tap("×10");
        assertEquals("1注 共¥20.00", LotteryKit.text(host, "tv_bet_num"));
        host.tap("btn_confirm");
        host.waitUntil(() -> "投注成功".equals(host.lastToast()) && LotteryKit.yuan(before - 200).equals(LotteryKit.text(host, "tvBalance")), 5000);
        assertEquals(before - 200, LotteryKit.coin());
        String issue = "第" + LotteryKit.call("getBetViewInfo", "lotteryType", "26").getJSONArray("info").getJSONObject(0).getString("issue") + "期";
        StandInServer.running().drawNow("26");
        host.tap("loKJJL");
        View results = host.find("rvLotteryResult");
        host.waitUntil(() -> LotteryKit.holds(results, issue), 10000);
        host.tap("openNewgame");
        host.waitUntil(() -> host.top() instanceof CenterLotteryActivity1, 5000);
    }

    /** Every kind on the game tab switches to its own old-style board, which shows the kind's name and options, and back. */
    @Test
    public void everyBoardOpens() {
        AppHost host = LotteryKit.onGameTab(100);
        String[][] kinds = {{"百家乐", "28", "庄胜"}, {"炸金花", "29", "同花顺"}, {"轮盘", "30", "1-12"}, {"龙虎斗", "31", "虎单"},
                {"极速时时彩", "6", "龙虎"}, {"极速赛车", "9", "冠军"}, {"牛牛", "10", "红方胜"}, {"六合彩", "8", "01"}};
        for (String[] kind : kinds) {
            LotteryKit.openGame(host, kind[0], kind[1]);
            host.tap("switchButton");
            host.waitUntil(() -> host.top() instanceof GameCenterOldStyleActivity && kind[0].equals(LotteryKit.text(host, "tvGameName")), 5000);
            View board = host.find("rvContent");
            host.waitUntil(() -> LotteryKit.holds(board, kind[2]), 5000);
            host.tap("openNewgame");
            host.waitUntil(() -> !(host.top() instanceof GameCenterOldStyleActivity) && host.findOrNull("tvStartGameCountDown") != null, 5000);
            host.back();
            host.waitUntil(() -> host.findOrNull("极速快三") != null, 5000);
        }
    }

    /** On the old-style Mark Six board, either bet dialog confirms a stake on one option for the board's kind and round; the board's switch then leads back to the new style. */
    @Test
    public void betDialogsOnMarkSixBoard() {
        AppHost host = LotteryKit.onGameTab(100);
        LotteryKit.openGame(host, "六合彩", "8");
        host.tap("switchButton");
        host.waitUntil(() -> host.top() instanceof GameCenterOldStyleActivity && LotteryKit.holds(host.find("rvContent"), "01"), 5000);
        LotteryOptionBean option = new LotteryOptionBean();
        option.setTitle("特码_01");
        option.setSt("01");
        option.setStTitle("特码");
        option.setValue("42");
        for (AbsDialogFragment dialog : new AbsDialogFragment[]{new LotteryBetFragment(), new com.albetix.phone.gamecenter.marksix.LotteryBetFragment()}) {
            long before = LotteryKit.coin();
            dialog.show(((GameCenterOldStyleActivity) host.top()).getSupportFragmentManager(), "LotteryBetFragment");
            host.waitUntil(() -> host.findOrNull("betMoney") != null, 5000);
            if (dialog instanceof LotteryBetFragment) ((LotteryBetFragment) dialog).setOptionBeanSet(Collections.singleton(option), "特码");
            else ((com.albetix.phone.gamecenter.marksix.LotteryBetFragment) dialog).setOptionBeanSet(Collections.singleton(option), "特码");
            host.type("betMoney", "2");
            host.tap("btnBet");
            host.waitUntil(() -> host.findOrNull("btn_confirm") != null, 5000);
            host.tap("btn_confirm");
            host.waitUntil(() -> LotteryKit.coin() == before - 20, 5000);
            dialog.dismiss();
        }
        host.tap("openNewgame");
        host.waitUntil(() -> !(host.top() instanceof GameCenterOldStyleActivity), 5000);
    }
}

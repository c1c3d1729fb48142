package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;
import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomLotteryTest {

    /** The room's game button lists the games the server gives; picking one opens its sheet on the current round, whose results list the last draws. */
    @Test
    public void pickerListsTheServersGames() {
        AppHost host = LotteryKit.inRoom(100, "小美的夜聊", "小美");
        List<String> names = pick(host, "龙虎斗");
        JSONArray games = LotteryKit.call("getLotteryList").getJSONArray("info").getJSONObject(0).getJSONArray("lotteryList");
        for (int i = 0; i < games.size(); i++) assertEquals(games.getJSONObject(i).getString("name"), names.get(i));
        host.waitUntil(() -> host.findOrNull("tvStartGameCountDown") != null && !LotteryKit.text(host, "tvStartGameCountDown").isEmpty(), 5000);
        host.tap("loGameHistorys");
        String drawn = LotteryKit.call("getOpenHistory", "lotteryType", "31").getJSONArray("info").getJSONObject(0).getJSONArray("list").getJSONObject(0).getString("issue");
        host.waitUntil(() -> host.findOrNull("第" + drawn + "期") != null, 5000);
    }

    /** A kind with no sheet of its own opens the generic sheet; two options confirm, the balance drops; the draw pays the winner with the win popup and shows in the results. */
    @Test
    public void genericSheetBetAndDraw() {
        AppHost host = LotteryKit.inRoom(100, "小美的夜聊", "小美");
        StandInServer.running().drawNow("12");
        pick(host, "幸运28");
        String issue = "第" + LotteryKit.call("getBetViewInfo", "lotteryType", "12").getJSONArray("info").getJSONObject(0).getString("issue") + "期";
        host.waitUntil(() -> host.findOrNull("tv_time") != null && LotteryKit.text(host, "tv_time").endsWith("秒"), 5000);
        host.waitFor(1000);
        long before = LotteryKit.coin();
        host.tap("大");
        host.tap("小");
        host.tap("btnMyBet");
        host.waitUntil(() -> host.findOrNull("btn_confirm") != null, 5000);
        assertEquals("2注 共¥4.00", LotteryKit.text(host, "tv_bet_num"));
        host.tap("btn_confirm");
        host.waitUntil(() -> "投注成功".equals(host.lastToast()), 5000);
        assertEquals(before - 40, LotteryKit.coin());
        host.waitUntil(() -> LotteryKit.yuan(before - 40).equals(LotteryKit.text(host, "money")), 5000);
        StandInServer.running().drawNow("12");
        host.waitUntil(() -> host.findOrNull("恭喜中奖¥4.00") != null && issue.equals(LotteryKit.text(host, "tvIssue")), 10000);
        assertEquals(before, LotteryKit.coin());
        host.tap("lottery_show_root");
        host.tap("loKJJL");
        host.waitUntil(() -> host.findOrNull("cvKJZL") != null && ((ViewGroup) host.find("cvKJZL")).getChildCount() > 0, 5000);
        assertEquals(issue, ((TextView) ((ViewGroup) host.find("cvKJZL")).getChildAt(0).findViewById(R.id.tvOrderNo)).getText().toString());
    }

    /** Each kind's own sheet opens from the picker on its round and countdown; a chip on its first area confirms and the balance drops, and the round's draw plays out on the sheet; the slot spins its lines, and the spin heads 我的投注 with its stake and what it won. */
    @Test
    public void eachSheetTakesABet() {
        AppHost host = LotteryKit.inRoom(500, "小美的夜聊", "小美");
        String[][] kinds = {{"极速快三", "26"}, {"百家乐", "28"}, {"炸金花", "29"}, {"轮盘", "30"}, {"龙虎斗", "31"}, {"极速时时彩", "6"},
                {"极速赛车", "9"}, {"六合彩", "8"}, {"牛牛", "10"}};
        for (String[] kind : kinds) {
            StandInServer.running().drawNow(kind[1]);
            long before = LotteryKit.coin();
            pick(host, kind[0]);
            host.waitUntil(() -> host.findOrNull("tvStartGameCountDown") != null && !LotteryKit.text(host, "tvStartGameCountDown").isEmpty(), 5000);
            host.waitFor(1000);
            host.tap("betBolder1");
            host.tap("ivSure");
            host.waitUntil(() -> LotteryKit.coin() == before - 20, 5000);
            StandInServer.running().drawNow(kind[1]);
            host.waitFor(3000);
            host.back();
        }
        long before = LotteryKit.coin();
        pick(host, "幸运拉霸");
        host.waitUntil(() -> host.findOrNull("betStart") != null && LotteryKit.yuan(before).equals(LotteryKit.text(host, "money")), 5000);
        host.tap("betStart");
        host.waitUntil(() -> host.find("tv_history_records").isEnabled(), 10000);
        assertEquals(LotteryKit.yuan(LotteryKit.coin()), LotteryKit.text(host, "money"));
        assertEquals(LotteryKit.yuan(LotteryKit.coin() - (before - 100)), LotteryKit.text(host, "lb_win_money"));
        host.tap("tv_history_records");
        host.waitUntil(() -> host.findOrNull("rvRecord") != null && ((ViewGroup) host.find("rvRecord")).getChildCount() > 0, 5000);
        View spin = ((ViewGroup) host.find("rvRecord")).getChildAt(0);
        assertEquals("-¥10.00", ((TextView) spin.findViewById(R.id.tvMoney)).getText().toString());
        assertEquals("+" + LotteryKit.yuan(LotteryKit.coin() - (before - 100)), ((TextView) spin.findViewById(R.id.tvProfit)).getText().toString());
    }

    /** The baccarat sheet adds one's own accepted bet and another user's bet in the room to each option's total. */
    @Test
    public void baccaratSheetTotals() {
        AppHost host = LotteryKit.inRoom(100, "小美的夜聊", "小美");
        StandInServer.running().drawNow("28");
        pick(host, "百家乐");
        host.waitUntil(() -> host.findOrNull("tvStartGameCountDown") != null && !LotteryKit.text(host, "tvStartGameCountDown").isEmpty(), 5000);
        host.waitFor(1000);
        host.tap("betBolder1");
        host.tap("ivSure");
        host.waitUntil(() -> "2.00".equals(LotteryKit.text(host, "totalBet1")), 5000);
        JSONObject other = LotteryKit.call("login", "account", "test", "code", "123456", "type", "2").getJSONArray("info").getJSONObject(0);
        // The other user's uid and token follow the signed-in user's in the query, and the later ones count.
        LotteryKit.call("Betting", "uid", other.getString("id"), "token", other.getString("token"), "lotteryType", "28", "amounts", "[5]",
                "ways", "[\"百家乐_庄胜\"]", "liveuid", "1001");
        host.waitUntil(() -> "5.00".equals(LotteryKit.text(host, "totalBet3")) && "2.00".equals(LotteryKit.text(host, "totalBet1")), 5000);
    }

    /** A bet of the generic sheet re-bets from its record: the record's re-bet opens the confirm dialog with the same stake. */
    @Test
    public void genericSheetRebetFromRecord() {
        AppHost host = LotteryKit.inRoom(100, "小美的夜聊", "小美");
        StandInServer.running().drawNow("12");
        pick(host, "幸运28");
        host.waitUntil(() -> host.findOrNull("tv_time") != null && LotteryKit.text(host, "tv_time").endsWith("秒"), 5000);
        host.waitFor(1000);
        host.tap("大");
        host.tap("btnMyBet");
        host.waitUntil(() -> host.findOrNull("btn_confirm") != null, 5000);
        host.tap("btn_confirm");
        host.waitUntil(() -> "投注成功".equals(host.lastToast()) && host.findOrNull("btn_confirm") == null, 5000);
        host.tap("loTZJL");
        host.waitUntil(() -> host.findOrNull("loReBet") != null, 5000);
        host.tap("loReBet");
        host.waitUntil(() -> host.findOrNull("btn_confirm") != null, 5000);
        assertEquals("1注 共¥2.00", LotteryKit.text(host, "tv_bet_num"));
    }

    /** The Kuai-3 sheet's area total drops a cancelled pending chip and keeps a confirmed one. */
    @Test
    public void kuaiSanSheetTotals() {
        AppHost host = LotteryKit.inRoom(100, "小美的夜聊", "小美");
        StandInServer.running().drawNow("26");
        pick(host, "极速快三");
        host.waitUntil(() -> host.findOrNull("tvStartGameCountDown") != null && !LotteryKit.text(host, "tvStartGameCountDown").isEmpty(), 5000);
        host.waitFor(1000);
        String none = LotteryKit.text(host, "totalBet1");
        host.tap("betBolder1");
        host.tap("ivCancel");
        assertEquals(none, LotteryKit.text(host, "totalBet1"));
        long before = LotteryKit.coin();
        host.tap("betBolder1");
        host.tap("ivSure");
        host.waitUntil(() -> LotteryKit.coin() == before - 20, 5000);
        host.waitFor(1000);
        assertEquals("2.00", LotteryKit.text(host, "totalBet1"));
    }

    /** A cancelled rebet of the baccarat sheet leaves the last round's bet to rebet, which then places it again. */
    @Test
    public void baccaratRebetAfterCancel() {
        AppHost host = LotteryKit.inRoom(100, "小美的夜聊", "小美");
        StandInServer.running().drawNow("28");
        pick(host, "百家乐");
        host.waitUntil(() -> host.findOrNull("tvStartGameCountDown") != null && !LotteryKit.text(host, "tvStartGameCountDown").isEmpty(), 5000);
        host.waitFor(1000);
        host.tap("betBolder1");
        host.tap("ivSure");
        host.waitUntil(() -> "投注成功".equals(host.lastToast()), 5000);
        StandInServer.running().drawNow("28");
        host.waitUntil(() -> host.find("tvReBet").isEnabled(), 15000);
        long before = LotteryKit.coin();
        host.tap("tvReBet");
        host.tap("ivCancel");
        host.tap("tvReBet");
        host.tap("ivSure");
        host.waitUntil(() -> LotteryKit.coin() == before - 20, 5000);
    }

    /** The room's game button, then a game of the picker once the server's list shows; gives the names it showed. */
    static List<String> pick(AppHost host, String game) {
        host.tap("btn_game");
        int games = LotteryKit.call("getLotteryList").getJSONArray("info").getJSONObject(0).getJSONArray("lotteryList").size();
        host.waitUntil(() -> host.findOrNull("btn_cancel") != null && ((ViewGroup) host.find("recyclerView")).getChildCount() == games, 5000);
        ViewGroup list = (ViewGroup) host.find("recyclerView");
        List<String> names = new ArrayList<>();
        View picked = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
            if (names.get(i).equals(game)) picked = list.getChildAt(i);
        }
        host.tap(picked);
        return names;
    }
}

/*
 * Robolectric tests of two lottery rules. betRefusals drives the Kuai-3 screen of type 26 through
 * two refused bets and checks the coin balance after each one. The first case empties the balance
 * before it bets, and the second restores it before it bets. chosenOptionAfterRemoval hosts a
 * LotteryBetAdapter of three options in a plain dialog over whatever activity is on top. It checks
 * which option and position reach the action listener once a row is gone.
 */
package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.adapter.LotteryBetAdapter;
import com.albetix.phone.bean.LotteryOptionBean;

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
public class LotteryRulesTest {

    /** A stake over the balance (moved away elsewhere) is refused (1008); a bet confirmed after its round was drawn is refused as closed; neither takes coins. */
    @Test
    public void betRefusals() {
        AppHost host = LotteryKit.onGameTab(10);
        LotteryKit.openGame(host, "极速快三", "26");
        long before = LotteryKit.coin();
        // Moving the whole balance out leaves zero coins, so the chip's stake must be refused.
        assertEquals(0, LotteryKit.call("convertCoin", "plat", "ky", "opt", "in", "amount", String.valueOf(before)).getIntValue("code"));
        host.tap("betBolder1");
        host.tap("ivSure");
        host.waitUntil(() -> "余额不足，请先充值".equals(host.lastToast()), 5000);
        // The same refusal is checked at the service too: a 2-coin stake on 总和_大 must return code
        // 1008.
        assertEquals(1008, LotteryKit.call("Betting", "lotteryType", "26", "amounts", "[2]", "ways", "[\"总和_大\"]").getIntValue("code"));
        assertEquals(0, LotteryKit.coin());

        // This puts the coins back, so the second refusal comes from the closed round and not from
        // the balance.
        LotteryKit.call("backAllCoin");
        long back = LotteryKit.coin();
        host.tap("betBolder1");
        // The button is fetched while the chip is still pending, so the tap after the draw
        // confirms that same pending bet.
        View sure = host.find("ivSure");
        // This ends the round the pending chip was placed in, before it is confirmed.
        StandInServer.running().drawNow("26");
        host.tap(sure);
        host.waitUntil(() -> "该期已截止，请投注下一期".equals(host.lastToast()), 5000);
        assertEquals(back, LotteryKit.coin());
    }

    /** In the list of chosen options, once the first is removed a tap on the last row picks the last option. */
    @Test
    public void chosenOptionAfterRemoval() {
        AppHost host = AppHost.launch();
        // Either screen means an activity is up to host the adapter's dialog.
        host.waitUntil(() -> host.findOrNull("tv_login_guest") != null || host.top() instanceof MainActivity, 10000);
        List<LotteryOptionBean> options = new ArrayList<>();
        for (String title : new String[]{"特码_01", "特码_02", "特码_03"}) {
            LotteryOptionBean option = new LotteryOptionBean();
            option.setTitle(title);
            options.add(option);
        }
        LotteryBetAdapter adapter = new LotteryBetAdapter(host.top(), options);
        List<String> picked = new ArrayList<>();
        adapter.setActionListener((bean, position) -> picked.add(bean.getTitle() + "@" + position));
        RecyclerView list = new RecyclerView(host.top());
        list.setLayoutManager(new LinearLayoutManager(host.top()));
        list.setAdapter(adapter);
        Dialog dialog = new Dialog(host.top());
        dialog.setContentView(list);
        dialog.show();
        host.waitFor(500);
        adapter.removeItem(0);
        // After removal, 特码_02 is at 0 and 特码_03 at 1; the wait lets the list lay out again so
        // position 1 has a holder.
        host.waitFor(1000);
        host.tap(list.findViewHolderForAdapterPosition(1).itemView);
        // The listener must report the option now at position 1, with its current position rather
        // than the 2 it was first bound at.
        assertEquals(List.of("特码_03@1"), picked);
    }
}

/*
 * A Robolectric test of claiming the betting rebate in the task centre. It funds the account,
 * places and settles a lottery bet through HttpUtil, then claims the rebate. It checks the reward
 * popup, the balance in coins and how the row's button changes. The helper button reads the
 * current label of that button.
 */
package com.albetix.phone.wallet;

import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.activity.RewardResultDialog;
import com.albetix.phone.activity.RewardsCenterListActivity;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.AppHost;
import start.AppTestRunner;

import static com.albetix.phone.wallet.WalletKit.coins;
import static com.albetix.phone.wallet.WalletKit.server;
import static com.albetix.phone.wallet.WalletKit.text;
import static com.albetix.phone.wallet.WalletKit.waitTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RebateTest {
    /**
     * Reads the label of the action button in the row titled "投注返水".
     */
    private static String button(AppHost host) {
        return String.valueOf(((TextView) WalletKit.row(host, "投注返水").findViewById(R.id.btnGo)).getText());
    }

    /**
     * Rebate claim: after a settled lottery bet of ¥100 the reward centre's rebate row offers the level-1 rate (0.5%)
     * once; claimed, it turns to viewing and can't be claimed again.
     */
    @Test
    public void rebateOfSettledBetsClaimedOnce() {
        AppHost host = WalletKit.me();
        // Funds ¥100 so the ¥100 bet below can be placed.
        WalletKit.fund(host, "100");
        // Lottery 26 is drawn once before the bet and once after it; the second draw settles the
        // bet.
        server().drawNow("26");
        boolean[] bet = new boolean[1];
        // Bets 100 on the single option "总和_大", stamped with the current time in seconds; the
        // callback records whether the server accepted it.
        HttpUtil.Betting("26", "[100]", "[\"总和_大\"]", System.currentTimeMillis() / 1000, "", "", "0", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                bet[0] = code == 0;
            }
        });
        host.waitUntil(() -> bet[0], WalletKit.WAIT);
        server().drawNow("26");
        long before = coins();

        host.tap("任务中心");
        waitTop(host, RewardsCenterListActivity.class);
        WalletKit.waitFor(host, "投注返水");
        assertEquals("领取", button(host));
        WalletKit.tapInRow(host, "投注返水", "btnGo");
        waitTop(host, RewardResultDialog.class);
        assertEquals("¥0.50", text(host, "tvRewardCoin"));
        // 0.5% of ¥100 is ¥0.50, which at ten coins per yuan is 5 coins.
        assertEquals(before + 5, coins());
        host.tap("ivClose");
        waitTop(host, RewardsCenterListActivity.class);
        host.waitUntil(() -> "查看".equals(button(host)), WalletKit.WAIT);
        // Once claimed, the button reads "查看" and is disabled, so the rebate cannot be claimed a
        // second time.
        assertFalse(WalletKit.row(host, "投注返水").findViewById(R.id.btnGo).isEnabled());
    }
}

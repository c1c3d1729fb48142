package com.albetix.phone.wallet;

import com.albetix.phone.activity.RewardResultDialog;
import com.albetix.phone.activity.RewardsCenterListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.AppHost;
import start.AppTestRunner;

import static com.albetix.phone.wallet.WalletKit.coins;
import static com.albetix.phone.wallet.WalletKit.text;
import static com.albetix.phone.wallet.WalletKit.waitFor;
import static com.albetix.phone.wallet.WalletKit.waitTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RewardsTest {
    /** Closes the reward popup that a claim shows, once it shows what was received. */
    private static void received(AppHost host, String what) {
        waitTop(host, RewardResultDialog.class);
        assertEquals(what, text(host, "tvRewardCoin"));
        host.tap("ivClose");
        waitTop(host, RewardsCenterListActivity.class);
        host.waitFor(1000);
    }

    /**
     * The reward centre lists tasks with progress; its lucky draw opens while draws are left;
     * signing in, a finished task group and the week's VIP salary each pay once and show the reward popup; claimed rows
     * turn to viewing or off; the sign-in sheet counts the day.
     */
    @Test
    public void rewardCentreClaimsOnce() {
        AppHost host = WalletKit.me();
        WalletKit.fund(host, "100");
        host.tap("任务中心");
        waitTop(host, RewardsCenterListActivity.class);
        waitFor(host, "投注返水");
        host.waitFor(1000);
        host.tap("去抽奖");
        waitFor(host, "wheel_go");
        host.back();
        host.waitUntil(() -> host.findOrNull("wheel_go") == null, WalletKit.WAIT);
        host.tap("签到");
        received(host, "¥1.00");
        assertEquals(1010, coins());
        assertEquals("已签到", text(host, "已签到"));
        WalletKit.tapInRow(host, "新手任务", "btnGo");
        received(host, "¥20.00");
        WalletKit.tapInRow(host, "VIP周俸禄", "btnGo");
        received(host, "¥2.00");
        assertEquals(1230, coins());
        host.waitUntil(() -> "查看".equals(String.valueOf(((android.widget.TextView) WalletKit.row(host, "新手任务").findViewById(com.albetix.phone.R.id.btnGo)).getText())), WalletKit.WAIT);
        assertFalse(WalletKit.row(host, "VIP周俸禄").findViewById(com.albetix.phone.R.id.btnGo).isEnabled());
        host.back();
        host.waitUntil(() -> !(host.top() instanceof RewardsCenterListActivity), WalletKit.WAIT);
        host.waitFor(1000);
        host.tap("每日签到");
        waitFor(host, "tvDay");
        host.waitUntil(() -> "1".equals(text(host, "tvDay")), WalletKit.WAIT);
    }
}

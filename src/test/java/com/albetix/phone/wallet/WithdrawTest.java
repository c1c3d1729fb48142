/*
 * Exercises the withdrawal screen end to end. A new guest is funded with 500 units and given a
 * saved bank card. The test then checks the minimum-amount toast, the cap on typed amounts in both
 * the bank and the direct-charge forms, and a successful withdrawal. It also checks a refusal
 * after a VIP purchase, made outside the screen, spends the balance. Balances are read from the
 * server in coins, ten to a unit.
 */
package com.albetix.phone.wallet;

import com.albetix.phone.activity.GameWithdrawActivity;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.AppHost;
import start.AppTestRunner;

import static com.albetix.phone.wallet.WalletKit.coins;
import static com.albetix.phone.wallet.WalletKit.waitFor;
import static com.albetix.phone.wallet.WalletKit.waitToast;
import static com.albetix.phone.wallet.WalletKit.waitTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WithdrawTest {
    /**
     * Withdrawing to the saved bank card lowers the balance; an amount below the minimum or over the balance is
     * refused, one over the balance is cut to it (in the direct-charge form too); when the balance drops elsewhere meanwhile, the server's refusal (1008) is shown.
     */
    @Test
    public void withdrawToSavedBankCard() {
        AppHost host = WalletKit.me();
        WalletKit.fund(host, "500");
        WalletKit.account(host, 3, "6222000011112222", "张三", "中国银行");
        host.tap("充值");
        host.tap("我的");
        host.waitFor(1000);
        host.tap("ll_withdrawal");
        waitTop(host, GameWithdrawActivity.class);
        waitFor(host, "中国银行(****2222)");

        host.type("withdraw_value", "50");
        host.tap("btn_withdraw");
        // The toast carries the minimum amount, so only its start is matched.
        host.waitUntil(() -> String.valueOf(host.lastToast()).startsWith("提现金额不能少于"), WalletKit.WAIT);
        host.type("withdraw_value", "600");
        // The field is capped while typing: 600 against a 500-unit balance reads back as 500.
        assertEquals("500", WalletKit.text(host, "withdraw_value"));
        host.tap("电子钱包");
        waitFor(host, "免提直充");
        host.tap("免提直充");
        waitFor(host, "withdraw_value_MTZC");
        host.type("withdraw_value_MTZC", "600");
        assertEquals("500", WalletKit.text(host, "withdraw_value_MTZC"));
        host.tap("银行卡");
        waitFor(host, "中国银行(****2222)");
        host.type("withdraw_value", "200");
        host.tap("btn_withdraw");
        waitToast(host, "提现申请已提交");
        // 5000 coins less 200 units × 10 leaves 3000.
        assertEquals(3000, coins());

        host.waitUntil(() -> !(host.top() instanceof GameWithdrawActivity), WalletKit.WAIT);
        host.waitFor(1000);
        host.tap("ll_withdrawal");
        waitTop(host, GameWithdrawActivity.class);
        waitFor(host, "中国银行(****2222)");
        boolean[] bought = new boolean[1];
        // The purchase goes straight through HttpUtil, so the open withdrawal screen still holds
        // the balance it loaded earlier.
        HttpUtil.buyvip("3", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                bought[0] = code == 0;
            }
        });
        host.waitUntil(() -> bought[0], WalletKit.WAIT);
        host.type("withdraw_value", "100");
        host.tap("btn_withdraw");
        waitToast(host, "余额不足，请先充值");
        // Package 3 took 2800 of the 3000 coins. The 100-unit request (1000 coins) was refused,
        // the balance stayed at 200, and the screen stays open.
        assertEquals(200, coins());
        assertTrue(host.top() instanceof GameWithdrawActivity);
    }
}

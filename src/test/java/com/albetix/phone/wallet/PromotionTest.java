package com.albetix.phone.wallet;

import com.albetix.phone.activity.PopularizeActivity;
import com.albetix.phone.activity.WithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.AppHost;
import start.AppTestRunner;

import static com.albetix.phone.wallet.WalletKit.coins;
import static com.albetix.phone.wallet.WalletKit.text;
import static com.albetix.phone.wallet.WalletKit.waitFor;
import static com.albetix.phone.wallet.WalletKit.waitText;
import static com.albetix.phone.wallet.WalletKit.waitToast;
import static com.albetix.phone.wallet.WalletKit.waitTop;
import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PromotionTest {
    /** Types an amount into the transfer dialog and confirms it. */
    private static void transfer(AppHost host, String amount) {
        host.tap("转入我的账户");
        waitFor(host, "input");
        host.type("input", amount);
        host.tap("btn_confirm");
    }

    /**
     * From the Me tab's menu, promotion earnings move into the balance (nothing typed or more than the
     * earnings is refused); withdrawing them asks for an amount, refuses one over the earnings, below the limit or
     * without an account, and sends the rest to the chosen card; back on the promotion screen the figures follow.
     */
    @Test
    public void earningsMoveIntoBalanceAndWithdraw() {
        AppHost host = WalletKit.me();
        WalletKit.account(host, 3, "6222000011112222", "张三", "中国银行");
        host.tap("推广赚钱");
        waitTop(host, PopularizeActivity.class);
        waitText(host, "tv_total_reward", "¥200.00");

        transfer(host, "");
        waitToast(host, "请输入转出金额");
        host.type("input", "300");
        host.tap("btn_confirm");
        waitToast(host, "可转出的CNY不足");
        host.type("input", "50");
        host.tap("btn_confirm");
        waitToast(host, "转入成功");
        assertEquals(500, coins());
        waitText(host, "tv_charge_into_cost", "¥50.00");
        assertEquals("¥150.00", text(host, "tv_total_reward"));

        host.tap("btn_operate_2");
        waitTop(host, WithdrawActivity.class);
        assertEquals("150.00", text(host, "tv_total_reward"));
        String[][] refusals = {{"", "请输入提现金额"}, {"200", "可提现余额不足"}, {"50", "最低提现金额为100.00"}, {"120", "请选择提现账户"}};
        for (String[] r : refusals) {
            host.type("ed_need_charge", r[0]);
            host.tap("btn_withdraw");
            waitToast(host, r[1]);
        }
        host.tap("withdraw_bank_account");
        waitFor(host, "6222000011112222");
        host.tap("6222000011112222");
        waitText(host, "withdraw_bank_account", "中国银行(****2222)");
        host.tap("btn_withdraw");
        waitToast(host, "提现申请已提交");
        assertEquals("30.00", text(host, "tv_total_reward"));
        assertEquals(500, coins());

        host.back();
        waitTop(host, PopularizeActivity.class);
        waitText(host, "tv_withdraw_cost", "¥120.00");
        assertEquals("¥30.00", text(host, "tv_total_reward"));
    }
}

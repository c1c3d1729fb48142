/*
 * Drives the app's VIP screens against the server. buyVipFromBalance opens the buy dialog with no
 * money, follows its charge link, funds the account, buys a package, and checks the coins and the
 * user's VIP type. salaryAndRebateLevels opens the salary page and then the rebate sheet from the
 * Me tab and checks the figures they show. Each test starts from a new guest through
 * WalletKit.me(), so neither depends on the other.
 */
package com.albetix.phone.wallet;

import android.graphics.Rect;

import com.albetix.phone.AppConfig;
import com.albetix.phone.activity.BuyVIPDialog;
import com.albetix.phone.activity.ChargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.AppHost;
import start.AppTestRunner;

import static com.albetix.phone.wallet.WalletKit.coins;
import static com.albetix.phone.wallet.WalletKit.text;
import static com.albetix.phone.wallet.WalletKit.waitFor;
import static com.albetix.phone.wallet.WalletKit.waitToast;
import static com.albetix.phone.wallet.WalletKit.waitTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VipTest {
    /** The VIP packages list; a short balance offers charging; after a charge, buying from the balance makes the user VIP. */
    @Test
    public void buyVipFromBalance() {
        AppHost host = WalletKit.me();
        BuyVIPDialog.show(host.top());
        waitTop(host, BuyVIPDialog.class);
        // A new guest has no balance yet, so the dialog offers 去充值 before any 立即开通 button is
        // expected.
        waitFor(host, "去充值");
        host.find("季卡");
        host.find("年卡");
        host.tap("去充值");
        waitTop(host, ChargeActivity.class);

        WalletKit.fund(host, "100");
        host.back();
        waitTop(host, BuyVIPDialog.class);
        waitFor(host, "立即开通");
        host.tap("立即开通");
        waitToast(host, "开通成功");
        // fund gave 100 units, which is 1000 coins; 700 remain, so the package bought here costs
        // 300 coins.
        assertEquals(700, coins());
        host.waitUntil(() -> !(host.top() instanceof BuyVIPDialog), WalletKit.WAIT);
        assertEquals(1, AppConfig.getInstance().getUserBean().getVip().getType());
    }

    /** The king salary and rebate rules show the server's levels and rates, from the Me tab's menu, every rule's row in the sheet. */
    @Test
    public void salaryAndRebateLevels() {
        AppHost host = WalletKit.me();
        waitFor(host, "VIP俸禄");
        host.tap("VIP俸禄");
        waitFor(host, "王者V7");
        assertEquals("再充值¥100.00即可升级到V2", text(host, "tvUpKingLevel"));
        assertEquals("¥1000.00", text(host, "tvMonthReward"));
        host.tap("ivBack");
        // Leaving the salary page must return to a single window before the rebate sheet is opened
        // as the second one.
        host.waitUntil(() -> host.windows().size() == 1, WalletKit.WAIT);
        host.waitFor(1000);
        host.tap("返水规则");
        host.waitUntil(() -> host.windows().size() == 2, WalletKit.WAIT);
        host.waitFor(1000);
        waitFor(host, "棋牌");
        // find only proves the view exists; the visible rect also proves it is actually on screen
        // inside the sheet.
        assertTrue("棋牌 shows in the sheet", host.find("棋牌").getGlobalVisibleRect(new Rect()));
        host.find("0.5%");
        host.find("0.4%");
        host.find("¥8000.00");
    }
}

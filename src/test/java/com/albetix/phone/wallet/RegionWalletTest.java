/*
 * Robolectric tests of the Me tab's currency switch and wallet list. The currency test funds the
 * account, checks the region chooser's order and search, then switches to US dollars. It follows
 * the change to the Me tab and the withdraw screen, and into AppConfig's saved region info.
 * regions reads the region names from the list rows currently attached. balance reads the balance
 * shown in the row named after a wallet.
 */
package com.albetix.phone.wallet;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.GameWithdrawActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.RegionsExchangeRateChooseActivity;
import com.albetix.phone.activity.WalletListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.AppHost;
import start.AppTestRunner;

import static com.albetix.phone.wallet.WalletKit.text;
import static com.albetix.phone.wallet.WalletKit.waitFor;
import static com.albetix.phone.wallet.WalletKit.waitTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegionWalletTest {
    /**
     * The Me tab's currency switch lists the server's regions by the pinyin of their names and finds one by its
     * currency; the current one changes nothing; choosing US dollars shows the balance in dollars on the Me tab and the
     * withdraw screen, and the server keeps the choice for the next user info.
     */
    @Test
    public void displayCurrencyChanges() {
        AppHost host = WalletKit.me();
        WalletKit.fund(host, "500");
        host.tap("tv_wallet_change");
        waitTop(host, RegionsExchangeRateChooseActivity.class);
        waitFor(host, "美国");
        // The names sort by pinyin: Meiguo, Yuenan, Zhongguo.
        assertEquals(Arrays.asList("美国", "越南", "中国"), regions(host));
        // The search also matches currency codes, so "usd" leaves only the US row.
        host.type("etSearch", "usd");
        host.waitUntil(() -> regions(host).equals(List.of("美国")), WalletKit.WAIT);
        host.type("etSearch", "");
        host.waitUntil(() -> regions(host).size() == 3, WalletKit.WAIT);
        // Tapping the region already in use leaves the chooser open and changes nothing.
        host.tap("中国");
        host.waitFor(1000);
        assertTrue(host.top() instanceof RegionsExchangeRateChooseActivity);

        host.tap("美国");
        waitTop(host, MainActivity.class);
        // The ¥500 funded above shows as $70.00 once US dollars are chosen.
        host.waitUntil(() -> text(host, "tv_my_account_balance").equals("$70.00"), WalletKit.WAIT);
        host.tap("ll_withdrawal");
        waitTop(host, GameWithdrawActivity.class);
        // The withdraw screen's balance title carries the currency code.
        assertEquals("USD余额", text(host, "left_title"));
        host.waitFor(500);
        host.back();
        waitTop(host, MainActivity.class);
        // Waits long enough for user info to reload, so AppConfig's region info comes from the
        // server and not from the screen.
        host.waitFor(2000);
        assertEquals("US", AppConfig.getInstance().getRegion_exchange_info().getString("region"));
        assertEquals("$70.00", text(host, "tv_my_account_balance"));
    }

    /** The Me tab's wallet entry lists the server's wallets with their balances under the total. */
    @Test
    public void walletListShowsWallets() {
        AppHost host = WalletKit.me();
        WalletKit.fund(host, "300");
        host.tap("钱包");
        waitTop(host, WalletListActivity.class);
        waitFor(host, "中心钱包");
        assertEquals("钱包", text(host, "tv_title"));
        waitFor(host, "总余额：¥300.00");
        assertEquals("¥300.00", balance(host, "中心钱包"));
        assertEquals("¥200.00", balance(host, "推广钱包"));
        assertEquals("¥0.00", balance(host, "创作收益"));
    }

    /**
     * Reads only the attached child rows, so just the rows on screen are counted; three regions
     * fit on this screen size.
     */
    private static List<String> regions(AppHost host) {
        RecyclerView list = (RecyclerView) host.find("recyclerView");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(String.valueOf(((TextView) list.getChildAt(i).findViewById(R.id.tvRegion)).getText()));
        }
        return out;
    }

    /**
     * WalletKit.row finds the row that shows this wallet's name; its balance view holds the
     * formatted amount.
     */
    private static String balance(AppHost host, String wallet) {
        ViewGroup row = WalletKit.row(host, wallet);
        return String.valueOf(((TextView) row.findViewById(R.id.tvBalance)).getText());
    }
}

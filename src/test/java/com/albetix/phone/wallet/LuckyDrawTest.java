/*
 * Robolectric tests of the lucky-draw wheel reached from the Me tab: spinning it and checking
 * prize credits, paging through the records list, and pressing it after the server has refused a
 * draw. Balances are read with WalletKit.coins. The third test calls HttpUtil.doLuckyDraw
 * directly, which uses up spins behind the screen's back. It uses ShadowToast's count to tell a
 * fresh toast from an old one with the same text.
 */
package com.albetix.phone.wallet;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.activity.LuckyDrawWinningDialog;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import start.AppHost;
import start.AppTestRunner;

import static com.albetix.phone.wallet.WalletKit.coins;
import static com.albetix.phone.wallet.WalletKit.text;
import static com.albetix.phone.wallet.WalletKit.waitFor;
import static com.albetix.phone.wallet.WalletKit.waitText;
import static com.albetix.phone.wallet.WalletKit.waitToast;
import static com.albetix.phone.wallet.WalletKit.waitTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LuckyDrawTest {
    /**
     * From the Me tab's menu the wheel spins while spins remain; each spin shows the winning popup and
     * credits a money prize; with none left a press only says so; the records list the prizes (all, and mine as
     * today's), and the rules show the server's text.
     */
    @Test
    public void spinsWhileSpinsRemainAndRecordsPrizes() {
        AppHost host = WalletKit.me();
        // before is the starting balance in coins; won adds up the coins of each money prize.
        long before = coins(), won = 0;
        List<String> prizes = new ArrayList<>();
        host.tap("幸运抽奖");
        waitFor(host, "wheel_go");
        waitText(host, "tvTimes", "3");
        assertEquals("88,888", text(host, "tvPool"));
        // Three spins are available; left is the count the screen should show after each spin: 2,
        // then 1, then 0.
        for (int left = 2; left >= 0; left--) {
            host.tap("wheel_go");
            waitTop(host, LuckyDrawWinningDialog.class);
            String num = text(host, "tvNum");
            prizes.add(text(host, "tvName"));
            // A money prize such as ¥0.50 becomes coins by moving the decimal point one place:
            // 0.50 gives 5. Prizes not shown with ¥ add nothing, and longValueExact throws if a
            // fraction would remain.
            if (num.startsWith("¥")) won += new BigDecimal(num.substring(1)).movePointRight(1).longValueExact();
            host.tap("ivClose");
            waitTop(host, MainActivity.class);
            waitText(host, "tvTimes", String.valueOf(left));
        }
        assertEquals(before + won, coins());
        host.waitFor(1000);
        host.tap("wheel_go");
        // With no spins left, a press only shows this toast; no winning popup opens and the
        // balance stays the same.
        waitToast(host, "剩余抽奖次数 0");
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(before + won, coins());

        host.tap("tvRecord");
        waitFor(host, "tvType2");
        // prizes.get(2) is the last prize won, so the all-records list has caught up with every
        // spin.
        host.waitUntil(() -> host.findOrNull("抽中 " + prizes.get(2)) != null, WalletKit.WAIT);
        host.tap("tvType2");
        // The "mine" tab shows the user's own records dated today.
        waitFor(host, "今天");
        host.tap("ivBack");
        host.waitUntil(() -> host.findOrNull("tvType2") == null, WalletKit.WAIT);
        host.waitFor(1000);
        host.tap("tvRules");
        waitText(host, "tvTitle", "抽奖规则");
        // The rules page is loaded as data with a base URL, so the shadow's last loaded data holds
        // the server's rules text.
        String page = shadowOf((WebView) host.find("webView")).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("每日可抽奖3次，奖品即时到账。"));
    }

    /** The records list asks for the next page at its end, so the records past the first twenty show too. */
    @Test
    public void recordsLoadPastTheFirstPage() {
        AppHost host = WalletKit.me();
        // Adds spins by other users so that the all-records list holds more than one page of
        // twenty.
        WalletKit.othersSpin(7);
        host.tap("幸运抽奖");
        waitFor(host, "wheel_go");
        host.tap("tvRecord");
        waitFor(host, "tvType2");
        // Index 1 selects the second view with this id, which is taken as the all-records list.
        RecyclerView all = (RecyclerView) host.find("recyclerView", 1);
        BaseQuickAdapter<?, ?> records = (BaseQuickAdapter<?, ?>) all.getAdapter();
        host.waitUntil(() -> records.getData().size() >= 20, WalletKit.WAIT);
        // Swipes up from 80% to 20% of the list's height, at most ten times, and stops as soon as
        // more than twenty records have loaded.
        for (int i = 0; i < 10 && records.getData().size() <= 20; i++) {
            host.swipe(all, 0.5f, 0.8f, 0.5f, 0.2f);
            host.waitFor(500);
        }
        assertTrue(String.valueOf(records.getData().size()), records.getData().size() > 20);
    }

    /** When the server refuses a draw (the spins were used up elsewhere meanwhile), the wheel still answers a press. */
    @Test
    public void refusedDrawLeavesTheWheelPressable() {
        AppHost host = WalletKit.me();
        host.tap("幸运抽奖");
        waitFor(host, "wheel_go");
        waitText(host, "tvTimes", "3");
        // A one-element array, because the anonymous callback can only write through an
        // effectively final local.
        int[] spun = new int[1];
        // Three direct draws use up the day's spins on the server while the wheel still shows 3.
        for (int i = 0; i < 3; i++) {
            HttpUtil.doLuckyDraw(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) spun[0]++;
                }
            });
        }
        host.waitUntil(() -> spun[0] == 3, WalletKit.WAIT);
        host.tap("wheel_go");
        waitToast(host, "今日抽奖次数已用完");
        // Records the toast count so that a new toast after the second press shows the wheel
        // answered it, even though the text repeats.
        int shown = ShadowToast.shownToastCount();
        host.waitFor(1000);
        host.tap("wheel_go");
        host.waitUntil(() -> ShadowToast.shownToastCount() > shown, WalletKit.WAIT);
        assertEquals("今日抽奖次数已用完", host.lastToast());
    }
}

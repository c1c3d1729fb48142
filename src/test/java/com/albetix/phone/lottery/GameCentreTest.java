/*
 * Drives the game tab end to end: a guest charged 100 yuan opens a platform's game, which moves
 * the whole balance into that platform, then uses the game's floating button to reach the transfer
 * screen and move 50 back out. The checks compare the server's coin balance (10 coins per
 * displayed unit) with what the screens show. The test ends by returning home through the floating
 * button with a single window left. A local depth-first search finds views inside the transfer
 * dialog.
 */
package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.albetix.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.function.Predicate;

import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameCentreTest {

    /** The game tab lists a platform's games; a game opens with the wallet moved in (a tip over it) and its floating button; its wallet icon opens the transfer screen, which moves money back; the game closes with its tip. */
    @Test
    public void platformGameAndTransfer() {
        AppHost host = LotteryKit.onGameTab(100);
        long before = LotteryKit.coin();
        host.tap("开元棋牌");
        host.waitUntil(() -> host.findOrNull("德州扑克") != null, 5000);
        host.tap("德州扑克");
        // A server balance of 0 shows that opening the game moved the whole charge into the
        // platform.
        host.waitUntil(() -> host.findOrNull("gameWebView") != null && LotteryKit.coin() == 0, 5000);
        host.waitFor(1000);
        host.find("已转入开元棋牌");
        View button = host.find("floatingActionButton");
        host.swipe(button.findViewById(R.id.imgForwardExchange), 0.5f, 0.5f);
        host.waitUntil(() -> host.findOrNull("platList") != null && ((ViewGroup) host.find("platList")).getChildCount() > 0, 5000);
        host.waitFor(500);
        View row = ((ViewGroup) host.find("platList")).getChildAt(0);
        assertEquals("开元棋牌", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The balance is in coins, so 1000 coins shows as "100.00" on the platform's row.
        assertEquals(String.format(Locale.ENGLISH, "%.2f", before / 10.0), ((TextView) row.findViewById(R.id.tv_coin)).getText().toString());
        host.tap(row.findViewById(R.id.btnOut));
        // The out button opens a dialog whose views sit in the dialog's own window, so they are
        // searched from its decor view rather than through the host.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View box = dialog.getWindow().getDecorView();
        ((EditText) find(box, v -> v instanceof EditText)).setText("50");
        host.tap(find(box, v -> v instanceof Button && ((Button) v).getText().toString().equals("确定")));
        host.waitUntil(() -> "操作成功".equals(host.lastToast()) && "50.00".equals(LotteryKit.text(host, "left_capital")), 5000);
        // The 50 units moved out come back as 500 coins.
        assertEquals(500, LotteryKit.coin());
        host.back();
        host.swipe(button, 0.5f, 0.5f);
        host.waitFor(500);
        host.swipe(button.findViewById(R.id.imgBtnBackHome), 0.5f, 0.5f);
        host.waitUntil(() -> host.findOrNull("德州扑克") != null, 5000);
        assertEquals(1, host.windows().size());
    }

    /**
     * Searches pre-order and depth-first: it returns root if it matches, otherwise the first match
     * among the children in order, or null when nothing matches.
     */
    private static View find(View root, Predicate<View> match) {
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }
}

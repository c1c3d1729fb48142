package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.R;

import com.albetix.phone.activity.CenterLotteryDialog1;
import com.albetix.phone.activity.CenterLotteryDialogLHC;
import com.albetix.phone.activity.CenterLotteryDialogOld;
import com.albetix.phone.activity.GameWebDialog;
import com.albetix.phone.activity.LongVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MovieGamesTest {

    /** A movie's player page, opened from the long-video tab, with its game tiles. */
    private static AppHost onMovie() {
        AppHost host = LotteryKit.onGameTab(100);
        host.tap("首页");
        host.tap("长视频");
        host.waitUntil(() -> host.findOrNull("极速追击") != null, 10000);
        host.tap("极速追击");
        host.waitUntil(() -> host.top() instanceof LongVideoActivity && host.findOrNull("德州扑克") != null, 5000);
        return host;
    }

    /** A lottery tile under a movie opens the game as a bottom window over it; a bet confirms there; its switch
     * opens the old-style board in the window and back; back then only forgets the game (the movie page no longer reopens it). */
    @Test
    public void lotteryOverMovie() {
        AppHost host = onMovie();
        betInWindow(host, "极速快三", CenterLotteryDialog1.class);
        host.tap("switchButton");
        host.waitUntil(() -> host.top() instanceof CenterLotteryDialogOld && host.findOrNull("大") != null, 5000);
        host.tap("openNewgame");
        host.waitUntil(() -> host.top() instanceof CenterLotteryDialog1, 5000);
        host.back();
    }

    /** Mark Six's window over a movie takes a bet on its first area. */
    @Test
    public void markSixOverMovie() {
        AppHost host = onMovie();
        betInWindow(host, "六合彩", CenterLotteryDialogLHC.class);
        host.back();
    }

    /** From the movie's last page of game tiles, opens {@code game} in its window and confirms the first chip on its first area. */
    private static void betInWindow(AppHost host, String game, Class<?> window) {
        long before = LotteryKit.coin();
        ViewPager games = ((ViewGroup) host.find("viewPager")).getChildAt(0).findViewById(R.id.viewPager);
        games.setCurrentItem(games.getAdapter().getCount() - 1);
        host.waitUntil(() -> host.findOrNull(game) != null, 5000);
        host.tap(game);
        host.waitUntil(() -> window.isInstance(host.top()) && !LotteryKit.text(host, "tvStartGameCountDown").isEmpty(), 10000);
        host.tap("betBolder1");
        host.tap("ivSure");
        host.waitUntil(() -> "投注成功".equals(host.lastToast()), 5000);
        assertEquals(before - 20, LotteryKit.coin());
    }

    /** A platform's tile under a movie opens its web game as a bottom window, with the wallet moved in; back closes it onto the movie. */
    @Test
    public void webGameOverMovie() {
        AppHost host = onMovie();
        host.tap("德州扑克");
        host.waitUntil(() -> host.top() instanceof GameWebDialog && LotteryKit.coin() == 0, 5000);
        assertTrue(((WebView) host.find("gameWebView")).getUrl().contains("/page/game"));
        host.find("floatingActionButton");
        host.back();
        host.waitUntil(() -> host.top() instanceof LongVideoActivity, 5000);
    }
}

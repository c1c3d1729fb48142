package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.R;

import com.albetix.phone.activity.CenterLotteryDialog1;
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

    /** H11: a lottery tile under a movie opens the game as a bottom window over it; a bet confirms there; back
     * keeps the window open (the movie page then no longer reopens the game). */
    @Test
    public void lotteryOverMovie() {
        AppHost host = onMovie();
        long before = LotteryKit.coin();
        ViewPager games = ((ViewGroup) host.find("viewPager")).getChildAt(0).findViewById(R.id.viewPager);
        games.setCurrentItem(games.getAdapter().getCount() - 1);
        host.waitUntil(() -> host.findOrNull("极速快三") != null, 5000);
        host.tap("极速快三");
        host.waitUntil(() -> host.top() instanceof CenterLotteryDialog1 && !LotteryKit.text(host, "tvStartGameCountDown").isEmpty(), 10000);
        host.tap("betBolder1");
        host.tap("ivSure");
        host.waitUntil(() -> "投注成功".equals(host.lastToast()), 5000);
        assertEquals(before - 20, LotteryKit.coin());
        host.back();
        assertTrue(host.top() instanceof CenterLotteryDialog1);
    }

    /** I4: a platform's tile under a movie opens its web game as a bottom window, with the wallet moved in; back closes it onto the movie. */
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

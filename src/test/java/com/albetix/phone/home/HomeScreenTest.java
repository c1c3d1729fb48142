package com.albetix.phone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.SettingActivity;
import com.albetix.phone.activity.X5WebViewActivity;
import com.albetix.phone.custom.TabButtonV2;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.WordUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class HomeScreenTest {

    /** The home tab shows its top navigation and the recommend page's sections from the server; a short video opens in the short-video tab. */
    @Test
    public void homeShowsTopNavAndRecommendItems() {
        HomeKit.guest();
        AppHost host = HomeKit.main();
        assertNotNull(host.findOrNull("短剧"));
        assertNotNull(host.findOrNull("长视频"));
        host.waitUntil(() -> host.findOrNull("城市夜景延时") != null, 10000);
        assertNotNull(host.find("小美的夜聊"));
        host.tap("城市夜景延时");
        host.waitUntil(() -> "@阿杰".equals(HomeKit.text(host, "tvVideoName")), 10000);
    }

    /** A short-video tag of a type that makes no page gets no title; the tab still opens on its hot list. */
    @Test
    public void shortVideoTagWithoutPageGetsNoTitle() {
        HomeKit.guest();
        String served = HomeKit.call("getHomeAppConfig" + HomeKit.session()).getJSONArray("info").getString(0);
        JSONObject config = JSONObject.parseObject(served);
        for (Object button : config.getJSONObject("mainPage").getJSONObject("tabbar").getJSONArray("tabbar_buttons")) {
            if ("nav://shortVideo".equals(((JSONObject) button).getString("nav"))) {
                ((JSONObject) button).getJSONArray("tags").add(new JSONObject().fluentPut("tag_name", "精选").fluentPut("tag_type", "shortVideo_recommend"));
            }
        }
        AppConfig.getInstance().setMainPageConfig(config.toJSONString());
        try {
            AppHost host = HomeKit.main();
            host.tap("短视频");
            host.waitUntil(() -> host.findOrNull("城市夜景延时") != null, 10000);
            assertNotNull(host.findOrNull("关注"));
            assertNull(host.findOrNull("精选"));
        } finally {
            AppConfig.getInstance().setMainPageConfig(served);
        }
    }

    /** A top nav of a type that makes no page gets no title; the home tab shows the others. */
    @Test
    public void topNavWithoutPageGetsNoTitle() {
        HomeKit.guest();
        String served = HomeKit.call("getHomeAppConfig" + HomeKit.session()).getJSONArray("info").getString(0);
        JSONObject config = JSONObject.parseObject(served);
        config.getJSONObject("mainPage").getJSONArray("topNavs").add(1, new JSONObject().fluentPut("title", "小视频").fluentPut("nav", "nav://shortVideo"));
        AppConfig.getInstance().setMainPageConfig(config.toJSONString());
        try {
            AppHost host = HomeKit.main();
            assertNotNull(host.findOrNull("短剧"));
            assertNull(host.findOrNull("小视频"));
        } finally {
            AppConfig.getInstance().setMainPageConfig(served);
        }
    }

    /** A menu's scheme opens its screen; an unknown scheme only tells the user so. */
    @Test
    public void schemesOpenTheirScreens() {
        HomeKit.guest();
        AppHost host = HomeKit.main();
        HomeKit.forgetLastLink();
        ActivityUtils.startIntentFromScheme(host.top(), 0, "settings://", "");
        host.waitUntil(() -> host.top() instanceof SettingActivity, 5000);
        host.back();
        host.waitFor(900);
        ActivityUtils.startIntentFromScheme(host.top(), 0, "nosuch://page", "");
        host.waitFor(100);
        assertEquals(WordUtil.getString(R.string.schemeUnsupport), host.lastToast());
    }

    /** A second link within 800 ms of the first is dropped, so a double tap opens one screen. */
    @Test
    public void linkRightAfterAnotherIsDropped() {
        HomeKit.guest();
        AppHost host = HomeKit.main();
        HomeKit.forgetLastLink();
        Context main = host.top();
        ActivityUtils.startIntentFromScheme(main, 0, "settings://", "");
        ActivityUtils.startIntentFromScheme(main, 0, "my-message://", "");
        host.waitFor(500);
        assertTrue(host.top() instanceof SettingActivity);
    }

    /** A web address of the app's own host opens the in-app page with the user's id and token added. */
    @Test
    public void ownWebAddressOpensInAppPageWithCredentials() {
        HomeKit.guest();
        AppHost host = HomeKit.main();
        HomeKit.forgetLastLink();
        ActivityUtils.startIntentFromScheme(host.top(), 0, AppConfig.getHost() + "/page/help?text=hi", "");
        host.waitUntil(() -> host.top() instanceof X5WebViewActivity, 5000);
        WebView web = host.top().findViewById(R.id.x5WebView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/page/help?text=hi&uid=" + AppConfig.getInstance().getUid() + "&token=" + AppConfig.getInstance().getToken()));
    }

    /** The campaign link opens its records: each draw with its winner (the user's own win marked) and the user's bets. */
    @Test
    public void campaignLinkShowsDrawsAndOwnBets() {
        HomeKit.user("test", "123456");
        AppHost host = HomeKit.main();
        HomeKit.forgetLastLink();
        ActivityUtils.startIntentFromScheme(host.top(), 0, "fuckactivity://", "");
        host.waitUntil(() -> host.findOrNull("20240501期") != null, 5000);
        host.find("测试用户(中奖)");
        host.find("小美");
        host.tap("tab_bet");
        host.waitUntil(() -> host.findOrNull("一元夺宝·手机") != null, 5000);
        host.find("2024/05/01");
        assertNotNull(host.findOrNull("一元夺宝·耳机"));
        assertNull(host.findOrNull("20240501期"));
    }

    /**
     * A middle button's page takes the place of the tab's page and unchecks the tabs; the middle list marks the
     * chosen button until a tab is chosen again.
     */
    @Test
    public void middleButtonsTakeTheTabsPlace() {
        HomeKit.guest();
        AppHost host = HomeKit.main();
        ViewGroup bar = HomeKit.group(host, "bottom_bar");
        View middle = ((ViewGroup) bar.getChildAt(3)).getChildAt(1);
        host.tap(middle);
        host.waitUntil(() -> host.windows().size() > 1, 2000);
        assertEquals(Color.DKGRAY, ((TextView) host.find("直播")).getCurrentTextColor());
        host.tap("直播");
        host.waitUntil(() -> host.findOrNull("systemMsg") != null, 5000);
        assertNull(host.findOrNull("推荐"));
        assertFalse(((TabButtonV2) bar.getChildAt(0)).getChecked());
        host.tap(middle);
        host.waitUntil(() -> host.windows().size() > 1, 2000);
        assertEquals(Color.parseColor("#FF4081"), ((TextView) host.find("直播")).getCurrentTextColor());
        host.tap("长视频");
        host.waitUntil(() -> host.findOrNull("电影") != null, 5000);
        assertNull(host.findOrNull("systemMsg"));
        host.tap("首页");
        host.waitUntil(() -> host.findOrNull("推荐") != null, 5000);
        assertTrue(((TabButtonV2) bar.getChildAt(0)).getChecked());
        host.tap(middle);
        host.waitUntil(() -> host.windows().size() > 1, 2000);
        assertEquals(Color.DKGRAY, ((TextView) host.find("长视频")).getCurrentTextColor());
    }
}

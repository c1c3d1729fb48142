package com.albetix.phone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.SettingActivity;
import com.albetix.phone.activity.X5WebViewActivity;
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

    /** C2, C3: the home tab shows its top navigation and the recommend page's sections from the server; a short video opens in the short-video tab. */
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

    /** A5: a menu's scheme opens its screen; an unknown scheme only tells the user so. */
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

    /** A5: a second link within 800 ms of the first is dropped, so a double tap opens one screen. */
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

    /** S1, A5: a web address of the app's own host opens the in-app page with the user's id and token added. */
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
}

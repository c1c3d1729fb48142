package com.albetix.phone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.WordUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class WebPagesTest {

    /** The home tab's web nav page, as the server's config (which the launcher loads) lays it out. */
    private static AppHost webNav() {
        HomeKit.guest();
        boolean[] config = new boolean[1];
        HttpUtil.getHomeAppConfig(ok -> config[0] = ok);
        HomeKit.await(() -> config[0]);
        AppHost host = HomeKit.main();
        host.tap("网页");
        host.waitUntil(() -> loaded(host, "/page/小游戏") != null, 5000);
        return host;
    }

    /** The web page shown with that address, on the web nav page. */
    private static WebView loaded(AppHost host, String path) {
        List<WebView> pages = new ArrayList<>();
        collect(host.top().getWindow().getDecorView(), pages);
        for (WebView w : pages) if ((AppConfig.getHost() + path).equals(shadowOf(w).getLastLoadedUrl())) return w;
        return null;
    }

    private static void collect(View v, List<WebView> out) {
        if (v instanceof WebView) out.add((WebView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The web nav page labels its web and game pages, loads each one's address, and a label tap turns to its page. */
    @Test
    public void webNavLabelsItsPages() {
        AppHost host = webNav();
        WebView news = loaded(host, "/page/资讯");
        WebView game = loaded(host, "/page/小游戏");
        ViewPager pager = (ViewPager) news.getParent().getParent().getParent();
        assertEquals(0, pager.getCurrentItem());
        host.tap("小游戏");
        assertEquals(1, pager.getCurrentItem());
        assertTrue(host.find("小游戏").isSelected() || ((View) host.find("小游戏").getParent()).isSelected());
        assertTrue(game.isShown());
    }

    /**
     * A tag of a type that makes no page (here the recommend type) among the web nav's tags gets no label; showing
     * the nav and tapping the game label still turn to the game page.
     */
    @Test
    public void webNavTagWithoutPageGetsNoLabel() {
        HomeKit.guest();
        String served = HomeKit.call("getHomeAppConfig" + HomeKit.session()).getJSONArray("info").getString(0);
        JSONObject config = JSONObject.parseObject(served);
        for (Object nav : config.getJSONObject("mainPage").getJSONArray("topNavs")) {
            if ("nav://web".equals(((JSONObject) nav).getString("nav"))) {
                ((JSONObject) nav).getJSONArray("tags").add(1, new JSONObject().fluentPut("tag_name", "精选").fluentPut("tag_type", "recommend_recommend"));
            }
        }
        AppConfig.getInstance().setMainPageConfig(config.toJSONString());
        try {
            AppHost host = HomeKit.main();
            host.tap("网页");
            host.waitUntil(() -> loaded(host, "/page/小游戏") != null, 5000);
            assertNull(host.findOrNull("精选"));
            WebView game = loaded(host, "/page/小游戏");
            ViewPager pager = (ViewPager) game.getParent().getParent().getParent();
            host.tap("小游戏");
            assertEquals(1, pager.getCurrentItem());
            assertTrue(host.find("小游戏").isSelected() || ((View) host.find("小游戏").getParent()).isSelected());
            assertTrue(game.isShown());
        } finally {
            AppConfig.getInstance().setMainPageConfig(served);
        }
    }

    /**
     * A page's file input asks for the album: once the user allows access, the picked picture goes to the page;
     * a cancelled pick gives the page nothing and tells the user.
     */
    @Test
    public void pageFileInputGetsPickedPicture() throws Exception {
        AppHost host = webNav();
        WebView news = loaded(host, "/page/资讯");
        Uri[][] got = new Uri[1][];
        boolean[] answered = new boolean[1];
        shadowOf(news).getWebChromeClient().onShowFileChooser(news, uris -> {
            got[0] = uris;
            answered[0] = true;
        }, null);
        host.pump();
        Activity main = host.top();
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(ask.requestedPermissions);
        int[] granted = new int[ask.requestedPermissions.length];
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, granted);
        host.pump();
        File picture = new File(main.getFilesDir(), "photo.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Intent album = new Intent(MediaStore.ACTION_PICK_IMAGES).setType("image/*");
        HomeKit.pick(host, album, picture);
        assertTrue(answered[0]);
        assertEquals(picture.getAbsolutePath(), got[0][0].getPath());

        answered[0] = false;
        shadowOf(news).getWebChromeClient().onShowFileChooser(news, uris -> {
            got[0] = uris;
            answered[0] = true;
        }, null);
        host.pump();
        shadowOf(main).receiveResult(album, Activity.RESULT_CANCELED, null);
        host.pump();
        assertTrue(answered[0]);
        assertNull(got[0]);
        assertEquals(WordUtil.getString(R.string.img_alumb_cancel), host.lastToast());
    }
}

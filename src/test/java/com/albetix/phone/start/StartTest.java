package com.albetix.phone.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.HtmlConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.LauncherActivity;
import com.albetix.phone.activity.LoginActivity;
import com.albetix.phone.activity.LoginInvalidActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.PatternLockActivity;
import com.albetix.phone.activity.WebViewActivity;
import com.albetix.phone.activity.X5WebViewActivity;
import com.albetix.phone.custom.TabButtonV2;
import com.albetix.phone.http.HttpClient;
import com.albetix.phone.utils.PatternHelper;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Before
    public void newInstall() throws Exception {
        StartKit.newProcess();
    }

    private static AppHost toLogin() {
        AppHost host = AppHost.launch();
        StartKit.waitOn(host, LoginActivity.class);
        return host;
    }

    /** The app opens at its launcher, which checks the host and loads the config, then offers the config's login types and shows the app's version. */
    @Test
    public void launcherOpensLoginWithConfiguredTypes() {
        AppHost host = AppHost.launch();
        assertTrue(StartKit.on(host, LauncherActivity.class));
        StartKit.waitOn(host, LoginActivity.class);
        host.find("版本V：1.0(1)");
        for (String way : new String[]{"手机号", "邮箱", "用户名", "游客登录"}) {
            host.find(way);
        }
    }

    /**
     * A guest login reaches the main screen: its bottom tabs and middle buttons are the server's
     * config, each opens its page, and the pages load the signed-in user.
     */
    @Test
    public void guestLoginReachesMainTabs() {
        AppHost host = toLogin();
        host.tap("tv_login_guest");
        StartKit.waitOn(host, MainActivity.class);
        ViewGroup bar = (ViewGroup) host.find("bottom_bar");
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) {
            View tab = bar.getChildAt(i);
            tabs.append(tab instanceof TabButtonV2 ? ((TextView) ((ViewGroup) tab).getChildAt(1)).getText() : "+").append(' ');
        }
        assertEquals("首页 短视频 直播 + 游戏 充值 我的 开播 ", tabs.toString());
        host.waitUntil(() -> host.findOrNull("热门直播") != null, 5000);
        host.tap(((ViewGroup) bar.getChildAt(3)).getChildAt(1));
        host.waitUntil(() -> host.windows().size() > 1, 5000);
        host.tap("长视频");
        host.waitUntil(() -> host.findOrNull("电影") != null, 5000);
        host.tap("我的");
        String uid = AppConfig.getInstance().getUid();
        host.waitUntil(() -> ("ID:" + uid).equals(StartKit.text(host, "tv_user_id")), 5000);
        assertEquals("游客" + uid, StartKit.text(host, "tv_name"));
    }

    /** A bottom tab tapped while the middle ring still turns to the button picked keeps its own page. */
    @Test
    public void tabTappedWhileRingTurns() {
        AppHost host = toLogin();
        host.tap("tv_login_guest");
        StartKit.waitOn(host, MainActivity.class);
        ViewGroup bar = (ViewGroup) host.find("bottom_bar");
        host.tap(((ViewGroup) bar.getChildAt(3)).getChildAt(1));
        host.waitUntil(() -> host.windows().size() > 1, 5000);
        host.tap("长视频");
        host.tap("我的");
        host.waitFor(1000);
        assertTrue(((TabButtonV2) bar.getChildAt(6)).getChecked());
        host.find("tv_user_id");
    }

    /** A phone code login: a wrong code is refused with the server's message, the printed code logs in. */
    @Test
    public void phoneCodeLoginRefusesWrongCode() {
        AppHost host = toLogin();
        host.type("et_phone", "13912345678");
        assertEquals("139 1234 5678", StartKit.text(host, "et_phone"));
        host.tap("tv_send_verify");
        host.waitUntil(() -> "验证码已发送".equals(host.lastToast()), 5000);
        host.waitFor(1000);
        assertFalse(host.find("tv_send_verify").isEnabled());
        String code = StartKit.sentCode("13912345678");
        host.type("et_verify_code", code.equals("000000") ? "111111" : "000000");
        host.tap("iv_login");
        host.waitUntil(() -> "验证码错误".equals(host.lastToast()), 5000);
        assertTrue(StartKit.on(host, LoginActivity.class));
        host.type("et_verify_code", code);
        host.tap("iv_login");
        StartKit.waitOn(host, MainActivity.class);
    }

    /** A number and code handed to the login screen (a binding found the number taken) log in by themselves. */
    @Test
    public void handedNumberAndCodeLogIn() throws Exception {
        StartKit.call("getRegisterCode", "phone", "13955556666");
        AppHost host = toLogin();
        LoginActivity.forward("13955556666", StartKit.sentCode("13955556666"));
        StartKit.waitOn(host, MainActivity.class);
    }

    /** An e-mail code login: the e-mail tab hides the country code and sends the code by e-mail. */
    @Test
    public void emailCodeLogin() {
        AppHost host = toLogin();
        host.tap("邮箱");
        assertNull(host.findOrNull("ccp"));
        host.type("et_phone", "new@example.com");
        host.tap("tv_send_verify");
        host.waitUntil(() -> StartKit.sentCode("new@example.com") != null, 5000);
        host.type("et_verify_code", StartKit.sentCode("new@example.com"));
        host.tap("iv_login");
        StartKit.waitOn(host, MainActivity.class);
    }

    /**
     * HttpCallback: a user name login (a wrong password refused); the balance shows in the user's region
     * currency; logging out leaves the login screen up; when the same account logs in elsewhere, the next request
     * opens the login-invalid screen.
     */
    @Test
    public void userNameLoginMoneyAndLostSession() throws Exception {
        String token = StartKit.call("login", "account", "test", "code", "123456", "type", "2").getString("token");
        StartKit.call("changeExchangeRateRegion", "uid", "1005", "token", token, "id", "2");
        AppHost host = toLogin();
        host.tap("用户名");
        assertNull(host.findOrNull("tv_send_verify"));
        host.type("et_phone", "test");
        host.type("et_verify_code", "654321");
        host.tap("iv_login");
        host.waitUntil(() -> "账号或密码错误".equals(host.lastToast()), 5000);
        host.type("et_verify_code", "123456");
        host.tap("iv_login");
        StartKit.waitOn(host, MainActivity.class);
        host.tap("我的");
        host.waitUntil(() -> "$1400.00".equals(StartKit.text(host, "tv_my_account_balance")), 5000);
        host.waitFor(500);
        host.tap("iv_setting");
        String logout = WordUtil.getString(R.string.home_logout);
        host.waitUntil(() -> host.findOrNull(logout) != null, 5000);
        host.tap(logout);
        host.waitUntil(() -> host.findOrNull("btn_confirm") != null, 5000);
        host.tap("btn_confirm");
        StartKit.waitOn(host, LoginActivity.class);
        host.waitFor(1000);
        assertTrue(StartKit.on(host, LoginActivity.class));
        host.tap("用户名");
        host.type("et_phone", "test");
        host.type("et_verify_code", "123456");
        host.tap("iv_login");
        StartKit.waitOn(host, MainActivity.class);

        StartKit.call("login", "account", "test", "code", "123456", "type", "2");
        host.tap("首页");
        host.tap("我的");
        StartKit.waitOn(host, LoginInvalidActivity.class);
        host.find("登录状态失效，请重新登录");
        host.tap("btn_confirm");
        StartKit.waitOn(host, LoginActivity.class);
        assertNull(AppConfig.getInstance().getUid());
    }

    /** HttpUtil, HttpCallback: an unreadable reply calls back as a failure; without a config only the user name login is offered. */
    @Test
    public void unreadableRepliesStillLeadToLogin() {
        HttpClient.getInstance().setUrl(AppConfig.getHost() + "/page/x?service=");
        try {
            AppHost host = toLogin();
            for (String way : new String[]{"tv_login_register", "tv_login_register_email", "tv_login_guest"}) {
                assertNull(way, host.findOrNull(way));
            }
            host.type("et_phone", "test");
            host.type("et_verify_code", "123456");
            host.tap("iv_login");
            host.waitUntil(() -> "200-OK".equals(host.lastToast()), 5000);
            assertTrue(StartKit.on(host, LoginActivity.class));
        } finally {
            HttpClient.getInstance().setUrl(null);
        }
    }

    /** The login page's customer service opens the config's support page, its notice the privacy page. */
    @Test
    public void customerServiceAndPrivacyLinks() {
        AppHost host = toLogin();
        host.tap("tv_login_kefu");
        StartKit.waitOn(host, WebViewActivity.class);
        assertEquals("联系客服", StartKit.text(host, "titleView"));
        assertEquals(AppConfig.getHost() + "/page/在线客服", shadowOf((WebView) host.find("webView")).getLastLoadedUrl());
        host.back();
        StartKit.waitOn(host, LoginActivity.class);
        host.tap("tv_login_txt");
        StartKit.waitOn(host, X5WebViewActivity.class);
        assertTrue(shadowOf((WebView) host.find("x5WebView")).getLastLoadedUrl()
                .startsWith(HtmlConfig.LOGIN_PRIVCAY + AppConfig.currentLanguageServer + "&"));
    }

    /** With a gesture lock set, a saved login starts behind the lock's check, and so does each return from the background. */
    @Test
    public void gestureLockOnStartAndReturn() {
        AppHost host = toLogin();
        host.tap("tv_login_guest");
        StartKit.waitOn(host, MainActivity.class);
        SpUtil.getInstance().setBooleanValue("setLock" + AppConfig.getInstance().getUid(), true);
        SpUtil.getInstance().setStringValue(PatternHelper.GESTURE_PWD_KEY, "[0, 1, 2, 5]");

        host.restart();
        StartKit.waitOn(host, PatternLockActivity.class);
        StartKit.drawPattern(host, 0, 1, 2, 5);
        StartKit.waitOn(host, MainActivity.class);

        host.home();
        StartKit.waitOn(host, PatternLockActivity.class);
        StartKit.drawPattern(host, 0, 3, 6, 7);
        host.find("手势密码错误，还可尝试4次");
        StartKit.drawPattern(host, 0, 1, 2, 5);
        StartKit.waitOn(host, MainActivity.class);
    }

    /** Screens stay upright, and a screen the system brings back from saved state closes itself. */
    @Test
    public void screensStayUprightAndRestoredOnesClose() {
        AppHost host = toLogin();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.top().getRequestedOrientation());
        host.top().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.top().getRequestedOrientation());
        Intent page = new Intent(host.top(), WebViewActivity.class).putExtra("url", AppConfig.getHost() + "/page/x");
        assertTrue(Robolectric.buildActivity(WebViewActivity.class, page).setup(new Bundle()).get().isFinishing());
    }
}

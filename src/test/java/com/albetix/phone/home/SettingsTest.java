/*
 * Settings-screen tests that drive the app through AppHost the way a user's taps would. Each test
 * goes through settings(), which logs in a guest, opens the Me tab and taps the settings icon,
 * before working the lock, push or language rows. Results are read back from SpUtil preferences,
 * where the lock flag is kept per user id and the pattern is kept as a list's text.
 * HomeKit.settle() runs after every test.
 */
package com.albetix.phone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.LanguageActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.PatternLockActivity;
import com.albetix.phone.activity.SettingActivity;
import com.albetix.phone.utils.PatternHelper;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.view.PatternLockerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
public class SettingsTest {

    @After
    public void settle() {
        HomeKit.settle();
    }

    private static AppHost settings() {
        HomeKit.guest();
        AppHost host = HomeKit.meTab();
        host.tap("iv_setting");
        // Waits for the row text as well as the activity, because rowSwitch looks the row up by
        // that text.
        host.waitUntil(() -> host.top() instanceof SettingActivity && host.findOrNull("手势密码") != null, 5000);
        return host;
    }

    private static Switch rowSwitch(AppHost host, String name) {
        return HomeKit.in(HomeKit.row(host, name), R.id.switchButton);
    }

    private static String lockKey() {
        // The flag's key ends with the logged-in user's id, so it is only read correctly after
        // guest login.
        return "setLock" + AppConfig.getInstance().getUserBean().getId();
    }

    /** Draws a pattern through the given cells (row * 3 + column) as a finger would. */
    private static void draw(AppHost host, int... cells) {
        float[] xy = new float[2 * cells.length];
        for (int i = 0; i < cells.length; i++) {
            // Coordinates are fractions of the view, with cells on a 3×3 grid at 0.25 steps. For
            // example, cell 5 gives column 5 % 3 = 2, so x = 0.75.
            xy[2 * i] = 0.25f + cells[i] % 3 * 0.25f;
            // Integer division picks the row: 5 / 3 = 1, so y = 0.5.
            xy[2 * i + 1] = 0.25f + cells[i] / 3 * 0.25f;
        }
        host.swipe(host.find("patternLockerView"), xy);
        // Pauses so the app handles the finished stroke before the next one starts.
        host.waitFor(1200);
    }

    /** The lock switch sets a pattern (drawn twice); a wrong pattern is refused on checking; the pattern can be changed. */
    @Test
    public void patternLockIsSetCheckedAndChanged() {
        AppHost host = settings();
        host.tap(rowSwitch(host, "手势密码"));
        host.waitUntil(() -> host.top() instanceof PatternLockActivity, 5000);
        host.waitFor(300);
        draw(host, 0, 1, 2, 5);
        // Setting a pattern takes the same stroke twice, the second to confirm it.
        draw(host, 0, 1, 2, 5);
        host.waitUntil(() -> host.top() instanceof SettingActivity, 5000);
        assertTrue(SpUtil.getInstance().getBooleanValue(lockKey(), false));
        // The pattern is stored as the cell list's toString form.
        assertEquals("[0, 1, 2, 5]", SpUtil.getInstance().getStringValue(PatternHelper.GESTURE_PWD_KEY));

        PatternLockActivity.startChecking(host.top());
        host.waitUntil(() -> host.top() instanceof PatternLockActivity, 5000);
        host.waitFor(300);
        // This is a different pattern from the stored 0,1,2,5, so the check screen must stay on
        // top.
        draw(host, 3, 4, 5, 8);
        assertTrue(host.top() instanceof PatternLockActivity);
        assertTrue(HomeKit.text(host, "textMsg").contains("4"));
        draw(host, 0, 1, 2, 5);
        host.waitUntil(() -> host.top() instanceof SettingActivity, 5000);

        host.tap("修改手势密码");
        host.waitUntil(() -> host.top() instanceof PatternLockActivity, 5000);
        host.waitFor(300);
        // Changing the pattern first asks for the old one, then the new one twice.
        draw(host, 0, 1, 2, 5);
        draw(host, 6, 7, 8, 5);
        draw(host, 6, 7, 8, 5);
        host.waitUntil(() -> host.top() instanceof SettingActivity, 5000);
        assertEquals("[6, 7, 8, 5]", SpUtil.getInstance().getStringValue(PatternHelper.GESTURE_PWD_KEY));
    }

    /** A pattern the app clears before its auto-clean is due: the auto-clean no longer wipes the next pattern drawn within the second. */
    @Test
    public void earlyClearLeavesTheNextPatternAlone() {
        AppHost host = settings();
        host.tap(rowSwitch(host, "手势密码"));
        host.waitUntil(() -> host.top() instanceof PatternLockActivity, 5000);
        host.waitFor(300);
        PatternLockerView view = (PatternLockerView) host.find("patternLockerView");
        // A one-element array so the anonymous listener can count into it.
        int[] clears = new int[1];
        view.setOnPatternChangedListener(new PatternLockerView.OnPatternChangeListener() {
            public void onStart(PatternLockerView v) {
            }

            public void onChange(PatternLockerView v, List<Integer> hits) {
            }

            public void onComplete(PatternLockerView v, List<Integer> hits) {
            }

            public void onClear(PatternLockerView v) {
                clears[0]++;
            }
        });
        // A short stroke from cell 0 to cell 1, cleared by code right after.
        host.swipe(view, 0.25f, 0.25f, 0.5f, 0.25f);
        view.clearHitState();
        // Draws cells 3, 4, 5 and 8 before the first stroke's auto-clean would be due.
        host.swipe(view, 0.25f, 0.5f, 0.5f, 0.5f, 0.75f, 0.5f, 0.75f, 0.75f);
        host.waitFor(900);
        // Only the explicit clear counts. A second onClear would mean the pending auto-clean wiped
        // the new pattern.
        assertEquals(1, clears[0]);
    }

    /** The push row's switch turns push off and on again. */
    @Test
    public void pushSwitchTogglesPush() {
        AppHost host = settings();
        Switch push = rowSwitch(host, "消息推送");
        assertTrue(push.isChecked());
        host.tap(push);
        // The default is true, so reading false proves false was stored.
        assertFalse(SpUtil.getInstance().getBooleanValue("PushStatus", true));
        host.tap(rowSwitch(host, "消息推送"));
        // Here the default is false, so reading true proves it was stored.
        assertTrue(SpUtil.getInstance().getBooleanValue("PushStatus", false));
    }

    /** Picking English restarts the main screen in English; the closed main screen's Me tab takes its late answer without loading into it. */
    @Test
    public void languageSwitchReloadsMainScreen() {
        AppHost host = settings();
        host.tap("切换语言");
        host.waitUntil(() -> host.top() instanceof LanguageActivity && host.findOrNull("英语") != null, 5000);
        host.tap("英语");
        host.waitUntil(() -> host.top() instanceof MainActivity, 10000);
        // The labels are now looked up in English.
        host.tap("我的");
        host.waitUntil(() -> host.findOrNull("Settings") != null && host.findOrNull("My wallet") != null, 10000);
        // No assertion follows. The test passes if the closed screen's late answer arrives during
        // this wait without error.
        host.waitFor(1000);
    }
}

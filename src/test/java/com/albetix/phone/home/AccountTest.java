/*
 * Drives the app's Me tab against the server object from AppTestRunner.server() to check the
 * account header and the phone and e-mail binding flows. Each test picks a user or a guest through
 * HomeKit, opens the Me tab, acts through AppHost taps and typing, and waits on conditions with
 * timeouts because screens and server replies arrive asynchronously. Verification codes are read
 * back from the server rather than fixed, and in both binding tests a wrong code is tried before
 * the right one.
 */
package com.albetix.phone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.albetix.phone.AppConfig;
import com.albetix.phone.activity.BindEmailActivity;
import com.albetix.phone.activity.BindPhoneNumberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.StandInServer;
import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
public class AccountTest {

    /** The Me tab shows the user's name, ID and balance from the server; the balance can be hidden. */
    @Test
    public void meTabShowsNameIdAndBalance() {
        HomeKit.user("test", "123456");
        AppHost host = HomeKit.meTab();
        assertEquals("测试用户", HomeKit.text(host, "tv_name"));
        assertTrue(HomeKit.text(host, "tv_user_id").contains("1005"));
        // The expected text is the server's own withdraw balance formatted the way the app formats
        // it, so the test holds for any stored balance.
        String balance = HomeKit.call("getWithdraw&uid=1005&token=" + AppConfig.getInstance().getToken())
                .getJSONArray("info").getJSONObject(0).getString("balance");
        String shown = AppConfig.getInstance().exchangeLocalMoneyNoK(balance, true);
        host.waitUntil(() -> shown.equals(HomeKit.text(host, "tv_my_account_balance")), 5000);
        host.tap("loBalance");
        // Tapping the balance masks it, and the mask still holds after going home and waiting, not
        // only while the screen stays open.
        assertEquals("******", HomeKit.text(host, "tv_my_account_balance"));
        host.home();
        host.waitFor(2000);
        assertEquals("******", HomeKit.text(host, "tv_my_account_balance"));
    }

    /** Binding a phone number takes the code the server sent and refuses a wrong one. */
    @Test
    public void bindPhoneTakesSentCodeAndRefusesWrongOne() {
        HomeKit.guest();
        AppHost host = HomeKit.meTab();
        host.tap("ll_bind_phone");
        host.waitUntil(() -> host.top() instanceof BindPhoneNumberActivity, 5000);
        host.type("tv_phone", "13811112222");
        host.tap("tv_send_verify");
        StandInServer server = AppTestRunner.server();
        host.waitUntil(() -> server.sentCode("13811112222") != null, 5000);
        String code = server.sentCode("13811112222");
        host.type("tv_code_verify", wrong(code));
        host.tap("tv_verify");
        host.waitUntil(() -> "验证码错误".equals(host.lastToast()), 5000);
        // A refused code has to leave the account unbound.
        assertFalse(AppConfig.getInstance().getIsBindMobile());
        host.type("tv_code_verify", code);
        host.tap("tv_verify");
        host.waitUntil(() -> !(host.top() instanceof BindPhoneNumberActivity), 5000);
        assertTrue(AppConfig.getInstance().getIsBindMobile());
    }

    /** Binding an e-mail (from the Me menu) takes the code the server sent and refuses a wrong one. */
    @Test
    public void bindEmailTakesSentCodeAndRefusesWrongOne() {
        HomeKit.guest();
        AppHost host = HomeKit.meTab();
        HomeKit.forgetLastLink();
        host.waitUntil(() -> host.findOrNull("绑定邮箱") != null, 5000);
        host.tap("绑定邮箱");
        host.waitUntil(() -> host.top() instanceof BindEmailActivity, 5000);
        host.type("tv_email", "me@example.com");
        host.tap("tv_send_verify");
        StandInServer server = AppTestRunner.server();
        host.waitUntil(() -> server.sentCode("me@example.com") != null, 5000);
        String code = server.sentCode("me@example.com");
        host.type("tv_code_verify", wrong(code));
        host.tap("tv_verify");
        host.waitUntil(() -> "验证码错误".equals(host.lastToast()), 5000);
        host.type("tv_code_verify", code);
        host.tap("tv_verify");
        host.waitUntil(() -> !(host.top() instanceof BindEmailActivity), 5000);
        // Success is judged by the server's user record, not only by the screen closing.
        assertEquals("me@example.com", HomeKit.serverUser().getString("user_email"));
    }

    private static String wrong(String code) {
        // Any string other than the real code will do: "000000" unless that is the code, otherwise
        // "111111".
        return "000000".equals(code) ? "111111" : "000000";
    }
}

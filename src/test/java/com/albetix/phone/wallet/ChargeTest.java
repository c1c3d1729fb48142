package com.albetix.phone.wallet;

import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.RechargeResultActivity;
import com.albetix.phone.activity.WebViewActivity;
import com.albetix.phone.bean.ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.Field;
import java.util.Objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.AppHost;
import start.AppTestRunner;

import static com.albetix.phone.wallet.WalletKit.coins;
import static com.albetix.phone.wallet.WalletKit.server;
import static com.albetix.phone.wallet.WalletKit.text;
import static com.albetix.phone.wallet.WalletKit.waitFor;
import static com.albetix.phone.wallet.WalletKit.waitToast;
import static com.albetix.phone.wallet.WalletKit.waitTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChargeTest {
    /**
     * The charge tab lists the server's pay classes and the bank-transfer channel with its receiving account;
     * an empty amount or depositor name leaves the button off, an amount out of range is refused; a filled-in order is recorded
     * unpaid, the result screen shows and the balance stays until the payment service pays it (once).
     */
    @Test
    public void bankTransferOrderIsRecordedUnpaid() {
        AppHost host = WalletKit.me();
        long before = coins();
        host.tap("充值");
        waitFor(host, "6217000011112222");
        host.find("在线支付");
        host.find("钱包支付");
        assertEquals("¥0.00", text(host, "tvMoneyBalance"));

        assertFalse(host.find("立即充值").isEnabled());
        host.type("editText", "50");
        assertFalse(host.find("立即充值").isEnabled());
        host.type("请输入付款人姓名", "张三");
        host.tap("立即充值");
        waitToast(host, "充值范围：100.00～50000.00¥");
        host.type("editText", "");
        assertFalse(host.find("立即充值").isEnabled());
        host.tap("500");

        String last = server().lastOrder();
        host.waitFor(600);
        host.tap("立即充值");
        waitFor(host, "已完成充值");
        host.tap("已完成充值");
        waitTop(host, RechargeResultActivity.class);
        assertNotEquals(last, server().lastOrder());
        assertEquals(before, coins());
        host.tap("btn_done");
        host.waitUntil(() -> !(host.top() instanceof RechargeResultActivity), WalletKit.WAIT);

        assertTrue(server().markPaid(server().lastOrder()));
        assertFalse(server().markPaid(server().lastOrder()));
        assertEquals(before + 5000, coins());
        host.tap("ivMoneyBalanceRefresh");
        host.waitUntil(() -> text(host, "tvMoneyBalance").equals("¥500.00"), WalletKit.WAIT);
    }

    /**
     * A class's channels switch templates: web pay records an order and leaves for the pay page,
     * customer-service charging offers the chat, balance pay asks for the pay password and records an order, the
     * VIP wallet opens the VIP pay page; no balance changes.
     */
    @Test
    public void channelTemplatesOfAClass() {
        AppHost host = WalletKit.me();
        long before = coins();
        host.tap("ll_top_up");
        waitTop(host, ChargeActivity.class);
        waitFor(host, "在线支付");
        host.tap("在线支付");
        waitFor(host, "客服充值");
        host.waitFor(1000);
        String last = server().lastOrder();
        host.tap("立即充值");
        host.waitUntil(() -> !Objects.equals(last, server().lastOrder()), WalletKit.WAIT);

        host.tap("客服充值");
        waitFor(host, "联系在线客服办理充值");

        host.tap("钱包支付");
        waitFor(host, "余额代付");
        host.waitFor(1000);
        host.tap("立即充值");
        waitFor(host, "etPassword");
        String paid = server().lastOrder();
        host.type("etPassword", "123456");
        waitFor(host, "订单已提交，等待支付");
        assertNotEquals(paid, server().lastOrder());
        host.tap("btn_confirm");

        host.tap("VIP钱包");
        waitFor(host, "前往VIP支付");
        host.tap("前往VIP支付");
        waitTop(host, WebViewActivity.class);
        assertEquals(before, coins());
    }

    /**
     * A channel that gives 10 for each 100 charged (discount type 1, in the unit its banner shows) previews 50.00 for
     * 500 in the bank-transfer, web-pay and balance-pay templates.
     */
    @Test
    public void giftPerBasePreviewIsInDisplayedUnits() throws ReflectiveOperationException {
        AppHost host = WalletKit.me();
        host.tap("充值");
        String[][] channels = {{"", "转账后请提交订单，到账后余额自动增加"}, {"在线支付", "支付完成后自动到账"}, {"钱包支付", "使用VIP钱包余额支付"}};
        for (String[] channel : channels) {
            if (!channel[0].isEmpty()) host.tap(channel[0]);
            waitFor(host, channel[1]);
            Fragment fragment = FragmentManager.findFragment(host.find("editText"));
            Field field = fragment.getClass().getDeclaredField("mChannelClass");
            field.setAccessible(true);
            SubContentBean.ContentBean content = ((SubContentBean) field.get(fragment)).getContent();
            content.setDiscount_type(1);
            content.setDiscount_each_base(100);
            content.setDiscount_each_give(10);
            host.type("editText", "500");
            assertEquals(channel[1], "预计到账：50.00¥", text(host, "textView04"));
        }
    }
}

package com.albetix.phone.wallet;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.albetix.phone.activity.MyCreateActivity;
import com.albetix.phone.activity.MyCreateVideoReportDialog;
import com.albetix.phone.activity.MyProfitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;

import start.AppHost;
import start.AppTestRunner;

import static com.albetix.phone.wallet.WalletKit.text;
import static com.albetix.phone.wallet.WalletKit.waitFor;
import static com.albetix.phone.wallet.WalletKit.waitText;
import static com.albetix.phone.wallet.WalletKit.waitToast;
import static com.albetix.phone.wallet.WalletKit.waitTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The seeded creator 阿强 sold his paid video (50 coins, ¥5.00) once today and twice yesterday. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreatorIncomeTest {
    /** Picks a period in the report, once the last refresh has closed, and waits for its total and its number of sales. */
    private static void period(AppHost host, String option, String total, int rows) {
        host.waitUntil(() -> ((SmartRefreshLayout) host.find("refreshLayout")).getState() == RefreshState.None, WalletKit.WAIT);
        host.tap(host.top().findViewById(R.id.tvDate));
        host.tap(option);
        waitText(host, "tvIncomeSum", total);
        rows(host, rows);
    }

    /** Waits for the report to show this many sales. */
    private static void rows(AppHost host, int rows) {
        host.waitUntil(() -> {
            RecyclerView list = (RecyclerView) host.find("recyclerView");
            return list.getChildCount() == rows && list.getChildAt(0).findViewById(R.id.tvMoney) != null;
        }, WalletKit.WAIT);
    }

    /** The creator centre's income report shows today's sales first; each other period shows its own total and sales. */
    @Test
    public void reportPeriodsChangeFigures() {
        AppHost host = WalletKit.me("13900000002", "anchor2");
        waitFor(host, "创作中心");
        host.waitFor(1000);
        host.tap("创作中心");
        waitTop(host, MyCreateActivity.class);
        waitFor(host, "tvReport");
        host.tap("tvReport");
        waitTop(host, MyCreateVideoReportDialog.class);
        waitText(host, "tvIncomeSum", "¥5.00");
        rows(host, 1);
        assertEquals("¥5.00", text(host, "tvMoney"));
        period(host, "tvDateChooseYesterday", "¥10.00", 2);
        assertEquals("昨天", ((TextView) host.top().findViewById(R.id.tvDate)).getText().toString());
        boolean monday = LocalDate.now().getDayOfWeek() == DayOfWeek.MONDAY, first = LocalDate.now().getDayOfMonth() == 1;
        period(host, "tvDateChooseWeek", monday ? "¥5.00" : "¥15.00", monday ? 1 : 3);
        period(host, "tvDateChooseMonth", first ? "¥5.00" : "¥15.00", first ? 1 : 3);
        period(host, "tvDateChooseToday", "¥5.00", 1);
    }

    /**
     * From the Me tab's menu the creator withdraws part of his income to a saved card; no account is refused,
     * an amount over the income is cut to it; after the withdrawal the screen shows what is left.
     */
    @Test
    public void creatorEarningsWithdraw() {
        AppHost host = WalletKit.me("13900000002", "anchor2");
        WalletKit.account(host, 3, "6222000033334444", "阿强", "中国银行");
        waitFor(host, "创作收益");
        host.waitFor(1000);
        host.tap("创作收益");
        waitTop(host, MyProfitActivity.class);
        waitText(host, "can", "¥15.00");
        assertFalse(host.find("btn_cash").isEnabled());
        host.type("edit", "20");
        assertEquals("15", text(host, "edit"));
        host.type("edit", "10");
        assertEquals("10.00", text(host, "money"));
        host.tap("btn_cash");
        waitToast(host, "请选择提现账户");
        host.tap("btn_choose_account");
        waitFor(host, "6222000033334444");
        host.tap("6222000033334444");
        waitText(host, "account", "6222000033334444");
        host.tap("btn_cash");
        waitToast(host, "提现申请已提交");
        waitText(host, "can", "¥5.00");
    }
}

/*
 * Robolectric tests that drive the withdraw-account screens as a user would, through AppHost taps,
 * typing and waits, and check toasts and view texts with WalletKit helpers. Every test starts at
 * withdrawScreen, which logs in and opens the withdraw screen. addFromSheet opens the account
 * sheet for the chosen kind and then its add form. pick and wheel work the province wheel, which
 * sits in its own window. Each navigation is followed by a wait for the expected screen, toast or
 * view, so the next tap lands on a screen that is ready.
 */
package com.albetix.phone.wallet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.albetix.phone.activity.AddBankAccountActivity;
import com.albetix.phone.activity.AddOtherAccountActivity;
import com.albetix.phone.activity.AddUSDTAccountActivity;
import com.albetix.phone.activity.BankSearchListActivity;
import com.albetix.phone.activity.GameWithdrawActivity;
import com.albetix.phone.activity.MyProfitActivity;
import com.albetix.phone.activity.RegionsExchangeRateChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.AppHost;
import start.AppTestRunner;

import static com.albetix.phone.wallet.WalletKit.tapInRow;
import static com.albetix.phone.wallet.WalletKit.text;
import static com.albetix.phone.wallet.WalletKit.waitFor;
import static com.albetix.phone.wallet.WalletKit.waitToast;
import static com.albetix.phone.wallet.WalletKit.waitTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountsTest {
    /**
     * Me → withdraw → account sheet → add: a bank card with its province, a bank found by pinyin and a region
     * is added and shown on the withdraw screen; the sheet lists it, picks it and deletes it, which clears the pick.
     */
    @Test
    public void bankAccountAddedPickedDeleted() {
        // withdrawScreen returns only once the withdraw screen is on top and its kind tabs are
        // showing.
        AppHost host = withdrawScreen();
        addFromSheet(host, AddBankAccountActivity.class);
        host.type("name", "张三");
        host.type("bank_account", "6222000033334444");
        host.tap("bank_address");
        // The province choice opens a wheel in a new window; pick finds that wheel in the newest
        // window, turns it and confirms.
        pick(host, "中国");
        assertEquals("中国", text(host, "bank_province"));
        host.tap("bank_name");
        waitTop(host, BankSearchListActivity.class);
        host.type("etSearch", "zhao");
        // Typing "zhao" filters banks by pinyin, so 中国银行 is gone at once while 招商银行 stays listed.
        assertNull(host.findOrNull("中国银行"));
        waitFor(host, "招商银行");
        host.tap("招商银行");
        waitTop(host, AddBankAccountActivity.class);
        assertEquals("招商银行", text(host, "bank_name"));
        // Before any region is chosen, the form shows CNY.
        assertEquals("CNY", text(host, "bank_regionID"));
        host.tap("bank_regionID");
        waitTop(host, RegionsExchangeRateChooseActivity.class);
        waitFor(host, "美国");
        host.tap("美国");
        waitTop(host, AddBankAccountActivity.class);
        assertEquals("USD", text(host, "bank_regionID"));
        host.type("bank_gate", "朝阳支行");
        host.tap("btn_add_bank_account");
        waitToast(host, "添加成功");
        waitTop(host, GameWithdrawActivity.class);
        // The new card shows on the withdraw screen as its bank plus the last four digits masked:
        // 6222000033334444 gives ****4444.
        waitFor(host, "招商银行(****4444)");
        // Back dismisses the account sheet, which stayed open under the form.
        host.back();
        host.waitFor(1000);

        host.tap("withdraw_bank");
        waitFor(host, "6222000033334444");
        host.tap("6222000033334444");
        // Picking a row closes the sheet, so the add button disappearing shows the pick went
        // through.
        host.waitUntil(() -> host.findOrNull("addbank_account") == null, WalletKit.WAIT);
        host.waitFor(1000);
        host.tap("withdraw_bank");
        waitFor(host, "6222000033334444");
        // tapInRow taps the delete control inside the row that shows this card number, not some
        // other row's.
        tapInRow(host, "6222000033334444", "bankDelecte");
        waitFor(host, "确定删除该账户吗？");
        host.tap("btn_confirm");
        waitToast(host, "删除成功");
        assertNull(host.findOrNull("6222000033334444"));
        // Deleting the picked account clears the pick, and the label falls back to its default
        // "提现".
        assertEquals("提现", text(host, "withdraw_bank"));
    }

    /**
     * A USDT address added under the digital-currency method is listed there only; from my earnings the
     * account-kind chooser opens the third-party form, whose Alipay account is then listed and picked there.
     */
    @Test
    public void usdtAndThirdPartyAccounts() {
        AppHost host = withdrawScreen();
        host.tap("数字货币");
        host.waitFor(1000);
        addFromSheet(host, AddUSDTAccountActivity.class);
        host.tap("ERC20");
        // The address ends in 1111, so the withdraw screen lists it as USDT(****1111).
        host.type("bank_account", "0xAbCd00001111");
        host.tap("btn_add_bank_account");
        waitToast(host, "添加成功");
        waitTop(host, GameWithdrawActivity.class);
        waitFor(host, "USDT(****1111)");
        host.back();
        host.waitFor(1000);
        host.tap("电子钱包");
        // Under the e-wallet kind nothing is picked, because the USDT pick belongs to the
        // digital-currency kind only.
        host.waitUntil(() -> text(host, "withdraw_bank").equals("提现"), WalletKit.WAIT);

        host.back();
        waitTop(host, com.albetix.phone.activity.MainActivity.class);
        host.tap("我的收益");
        waitTop(host, MyProfitActivity.class);
        host.tap("btn_choose_account");
        // The earnings screen's chooser already lists the USDT address added earlier in this test.
        waitFor(host, "0xAbCd00001111");
        // On this screen the add button opens the account-kind chooser rather than a form.
        host.tap("addbank_account");
        waitFor(host, "支付宝");
        host.tap("支付宝");
        waitTop(host, AddOtherAccountActivity.class);
        // For the Alipay kind, the account field is labelled as an Alipay address.
        assertEquals("支付宝地址", text(host, "bank_accountLabel"));
        host.type("bank_realNameLabel", "李四");
        host.type("bank_account", "lisi@example.com");
        host.tap("btn_add_bank_account");
        waitToast(host, "添加成功");
        waitTop(host, MyProfitActivity.class);
        host.waitFor(1000);
        host.tap("btn_choose_account");
        waitFor(host, "lisi@example.com");
        // Both the earlier USDT address and the new Alipay account appear in the chooser.
        host.find("0xAbCd00001111");
        host.tap("lisi@example.com");
        host.waitUntil(() -> text(host, "account").equals("lisi@example.com"), WalletKit.WAIT);
    }

    /**
     * Refusals: each form names the first empty field (bank: name, number; a bank only after its province),
     * the server refuses a card without a bank and an account added twice; the form stays open.
     */
    @Test
    public void addFormsRefuseMissingFields() {
        AppHost host = withdrawScreen();
        // Seeds a saved card with this number, so adding 6222000055556666 later is refused as a
        // duplicate.
        WalletKit.account(host, 3, "6222000055556666", "张三", "中国银行");
        addFromSheet(host, AddBankAccountActivity.class);
        host.tap("btn_add_bank_account");
        waitToast(host, "请输入真实姓名");
        host.type("name", "张三");
        host.tap("btn_add_bank_account");
        waitToast(host, "请输入银行卡号");
        host.tap("bank_name");
        // Opening the bank list before a province is picked is refused with a toast, and no list
        // opens.
        waitToast(host, "请选择开户地");
        host.type("bank_account", "6222000077778888");
        host.tap("btn_add_bank_account");
        // With a name and a number but no bank, the refusal names the holder and the bank
        // together.
        waitToast(host, "请填写持卡人并选择银行");
        host.tap("bank_address");
        pick(host, "中国");
        host.tap("bank_name");
        waitTop(host, BankSearchListActivity.class);
        waitFor(host, "中国银行");
        host.tap("中国银行");
        waitTop(host, AddBankAccountActivity.class);
        host.type("bank_account", "6222000055556666");
        host.tap("btn_add_bank_account");
        waitToast(host, "该账户已添加");
        // After the duplicate is refused, the form is still on top.
        assertTrue(host.top() instanceof AddBankAccountActivity);
        // Two backs are needed: the first closes the form, the second closes the sheet beneath it.
        host.back();
        host.back();
        host.waitFor(1000);

        waitTop(host, GameWithdrawActivity.class);
        host.tap("数字货币");
        host.waitFor(1000);
        addFromSheet(host, AddUSDTAccountActivity.class);
        host.tap("btn_add_bank_account");
        waitToast(host, "请输入银行卡号");
        host.back();
        host.back();
        host.waitFor(1000);

        waitTop(host, GameWithdrawActivity.class);
        host.tap("电子钱包");
        host.waitFor(1000);
        addFromSheet(host, AddOtherAccountActivity.class);
        host.tap("btn_add_bank_account");
        waitToast(host, "请输入真实姓名");
        host.type("bank_realNameLabel", "李四");
        host.tap("btn_add_bank_account");
        waitToast(host, "请输入银行卡号");
        assertTrue(host.top() instanceof AddOtherAccountActivity);
    }

    /**
     * Logs in through WalletKit.me and opens withdrawal from the Me tab. It then waits for the
     * "数字货币" tab, so later taps on the kind tabs find them.
     */
    private static AppHost withdrawScreen() {
        AppHost host = WalletKit.me();
        host.tap("ll_withdrawal");
        waitTop(host, GameWithdrawActivity.class);
        waitFor(host, "数字货币");
        return host;
    }

    /** The account sheet of the withdraw screen's chosen kind, then its add button (the sheet stays open below the form). */
    private static void addFromSheet(AppHost host, Class<?> form) {
        host.tap("withdraw_bank");
        waitFor(host, "addbank_account");
        // Waits half a second after the add button appears before tapping it.
        host.waitFor(500);
        host.tap("addbank_account");
        waitTop(host, form);
        host.waitFor(1000);
    }

    /** Turns the picker's wheel to this option and confirms it. */
    private static void pick(AppHost host, String option) {
        // The wheel is searched for in the last, newest window, and the search repeats until that
        // window holds a NumberPicker.
        host.waitUntil(() -> wheel(host.windows().get(host.windows().size() - 1)) != null, WalletKit.WAIT);
        NumberPicker wheel = wheel(host.windows().get(host.windows().size() - 1));
        // The option's index in the displayed values is used as the wheel value, which matches
        // only when the wheel's minimum is 0.
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(option));
        host.tap("确定");
        host.waitFor(1000);
    }

    /**
     * Searches the view tree depth-first and returns the first NumberPicker found, or null if
     * there is none.
     */
    private static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker found = wheel(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

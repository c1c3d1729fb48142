/*
 * Shows the user's withdrawable balance, converts an entered amount into money and submits a
 * withdrawal to a chosen account. The "isCreator" intent extra picks which server fields are read
 * (balance, tips, rate) and which withdrawal endpoint and record page are used. loadData fills
 * mMaxCanMoney and mRate, which the amount watcher then uses to cap the input and compute the
 * preview. An account must be chosen through SelectBankFragment, which ends in UpdateSelectBank
 * setting mAccountID, before cash() will submit. A successful withdrawal calls loadData again to
 * refresh the balance.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.HtmlConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.CashAccountBean;
import com.albetix.phone.dialog.SelectBankFragment;
import com.albetix.phone.dialog.TipDialog5;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.CashierInputFilter;
import com.albetix.phone.utils.IconUtil;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;

import java.math.BigDecimal;

public class MyProfitActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Chosen once from the intent in main() and read by loadData, cash and cashRecord to switch
     * between the creator and regular variants.
     */
    private boolean isCreator;
    private TextView mCanName;
    private TextView mCan;
    private TextView mGetName;
    private EditText mEdit;
    private TextView mTip;
    private TextView mMoney;
    private View mBtnCash;
    private TextView mAccount;
    private View mAccountGroup;
    private ImageView mAccountIcon;
    private View mChooseTip;
    /**
     * Set and cleared only by UpdateSelectBank; while empty, cash() refuses to submit.
     */
    private String mAccountID;
    /**
     * Units of balance per unit of money, from the server; stays 0 until loadData succeeds, and
     * while it is 0 the watcher skips the money preview.
     */
    private double mRate;
    private TextView textView08;
    /**
     * Currency label from the region exchange info; stays null when there is no region info, and
     * is passed as-is into the label strings.
     */
    private String mVotesName;
    /**
     * Whole-unit cap on the amount field, set in loadData; it is 0 until data arrives, so any
     * typed amount is cut back to 0 before then.
     */
    private long mMaxCanMoney;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_profit;
    }

    @Override
    public void main() {
        isCreator = getIntent().getBooleanExtra("isCreator", false);
        String titleName = getIntent().getStringExtra("titleName");
        mCanName = findViewById(R.id.can_name);
        mCan = findViewById(R.id.can);
        mGetName = findViewById(R.id.get_name);
        mTip = findViewById(R.id.tip);
        mMoney = findViewById(R.id.money);
        textView08 = findViewById(R.id.textView08);
        setTitle(titleName);
        // The cashier filter limits what may be typed, and the watcher below then caps and
        // converts each change.
        mEdit = (EditText) findViewById(R.id.edit);
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new CashierInputFilter();
        mEdit.setFilters(filters);
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text is parsed as a whole number and capped at mMaxCanMoney. For
                // example, with a cap of 12, typing 20 rewrites the field to "12" and puts the
                // cursor at its end. With mRate 2 and no region info, the preview then shows
                // "6.0", because votes / mRate is double division.
                if (s.length() > 0) {
                    long votes = Long.parseLong(s.toString());
                    if (votes > mMaxCanMoney) {
                        String newS = String.valueOf(mMaxCanMoney);
                        mEdit.setText(newS);
                        mEdit.setSelection(newS.length());
                        votes = mMaxCanMoney;
                    }
                    if (mRate != 0) {
                        // With region exchange info, the converted amount is formatted through the
                        // region's exchange_rate. Without it, the raw quotient is shown.
                        if (AppConfig.getInstance().getRegion_exchange_info() != null) {
                            BigDecimal exchange_rate = AppConfig.getInstance().getRegion_exchange_info().getBigDecimal("exchange_rate");
                            String money = StringUtil.huilvzhuanhuan(new BigDecimal(votes / mRate), exchange_rate);
                            mMoney.setText(money);
                        } else {
                            mMoney.setText(votes / mRate + "");
                        }
                    }
                    mBtnCash.setEnabled(true);
                } else {
                    // Clearing the field empties the preview and disables the cash button.
                    mMoney.setText("");
                    mBtnCash.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Must run before the three labels below, which embed the currency name.
        if (AppConfig.getInstance().getRegion_exchange_info() != null) {
            mVotesName = AppConfig.getInstance().getRegion_exchange_info().getString("region_curreny");
        }
        mCanName.setText(WordUtil.getString(R.string.publictool_WithDrawNum, mVotesName));
        mGetName.setText(WordUtil.getString(R.string.publictool_inputWithDrawNum, mVotesName));
        textView08.setText(WordUtil.getString(R.string.profit_get_money, mVotesName));

        mBtnCash = findViewById(R.id.btn_cash);

        mBtnCash.setOnClickListener(this);
        findViewById(R.id.btn_choose_account).setOnClickListener(this);
        findViewById(R.id.btn_cash_record).setOnClickListener(this);
        mChooseTip = findViewById(R.id.choose_tip);
        mAccountGroup = findViewById(R.id.account_group);
        mAccountIcon = findViewById(R.id.account_icon);
        mAccount = findViewById(R.id.account);
        loadData();
    }

    /**
     * Requests the balance and, on code 0 with at least one entry, parses info[0]. Creators read
     * "creator_coin", "creator_tips" and "creator_cash_rate"; everyone else reads "votes", "tips"
     * and "cash_rate". Any parse error is only logged, so the fields keep their earlier values.
     */
    private void loadData() {
        HttpUtil.getProfit(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    try {
                        info.toString();
                        JSONObject obj = JSON.parseObject(info[0]);
                        String votes = obj.getString("votes");
                        if (isCreator) {
                            votes = obj.getString("creator_coin");
                            mTip.setText(obj.getString("creator_tips"));
                        } else {
                            mTip.setText(obj.getString("tips"));
                        }
                        // The balance is scaled by 100 in float, cast to int, then divided by 100
                        // to drop the fraction. For example, "12.5" gives 1250 and then 12, so
                        // mMaxCanMoney becomes 12.
                        int total = (int) ((Float.valueOf(votes)) * 100);
                        int realTotal = total / 100;
                        mMaxCanMoney = realTotal;
                        try {
                            // If local-money formatting throws, the raw balance string is shown
                            // instead.
                            mCan.setText(AppConfig.getInstance().exchangeLocalMoney(votes, true));
                        } catch (Exception e) {
                            mCan.setText(votes);
                        }
                        // keep only the integer part
                        if (votes.contains(".")) {
                            votes = votes.substring(0, votes.indexOf('.'));
                        }
                        mRate = obj.getDouble("cash_rate");
                        if (isCreator) {
                            mRate = obj.getDouble("creator_cash_rate");
                        }
                        // The money preview starts from the whole-unit balance, e.g. "12.5"
                        // becomes "12" before conversion.
                        if (AppConfig.getInstance().getRegion_exchange_info() != null) {
                            mMoney.setText(AppConfig.getInstance().exchangeLocalMoney(votes, false));
                        }
                    } catch (Exception e) {
                        L.e("提现接口错误------>" + e.getClass() + "------>" + e.getMessage());
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_cash) {
            cash();

        } else if (i == R.id.btn_choose_account) {
            chooseAccount();

        } else if (i == R.id.btn_cash_record) {
            cashRecord();

        }
    }

    /**
     * Checks run in order: an empty amount, then no chosen account, then a server-side withdraw
     * block. Only when all three pass is the amount converted with exchangeCoin and sent to the
     * creator or regular endpoint.
     */
    private void cash() {
        String votes = mEdit.getText().toString().trim();
        if (TextUtils.isEmpty(votes)) {
            ToastUtils.show(WordUtil.getString(R.string.publictool_inputWithDrawNum, mVotesName));
            return;
        }
        if (TextUtils.isEmpty(mAccountID)) {
            ToastUtils.show(WordUtil.getString(R.string.profit_choose_account));
            return;
        }
        // When withdraw info exists and says not withdrawable, a dialog shows the server message.
        // Its confirm button opens the server-given "jump" scheme, and the request is not sent.
        if (AppConfig.getInstance().getWithdrawInfo() != null && !AppConfig.getInstance().getWithdrawInfo().getBoolean("isWithdrawable")) {
            TipDialog5 tipDialog = new TipDialog5();
            tipDialog.setTitle(WordUtil.getString(R.string.dialog_tip4_important_hint));
            tipDialog.setContact(AppConfig.getInstance().getWithdrawInfo().getString("msg"));
            tipDialog.setLeft(WordUtil.getString(R.string.publictool_cancel));
            tipDialog.setRight(WordUtil.getString(R.string.publictool_confirm));
            tipDialog.setmOnClickListener(new TipDialog5.onClickListener() {
                @Override
                public void onLeft() {
                    tipDialog.dismiss();
                }

                @Override
                public void onRight() {
                    tipDialog.dismiss();
                    ActivityUtils.startIntentFromScheme(mContext, 0, AppConfig.getInstance().getWithdrawInfo().getString("jump"), "");
                }
            });
            tipDialog.show(getSupportFragmentManager(), "");
            return;
        }

        votes = AppConfig.getInstance().exchangeCoin(votes);
        if (isCreator) {
            HttpUtil.doCashCreator(votes, mAccountID, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // The server message is always toasted, and only code 0 reloads the balance.
                    ToastUtils.show(msg);
                    if (code == 0) {
                        loadData();
                    }
                }
            });
        } else {
            HttpUtil.doCash(votes, mAccountID, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    ToastUtils.show(msg);
                    if (code == 0) {
                        loadData();
                    }
                }
            });
        }
    }

    private void cashRecord() {
        // The record page URL gets the current server language appended, and creators get their
        // own page.
        String url = HtmlConfig.CASH_RECORCash + AppConfig.currentLanguageServer;
        if (isCreator) {
            url = HtmlConfig.CASH_RECORCrcash + AppConfig.currentLanguageServer;
        }
        X5WebViewActivity.forward(mContext, url, true);
    }

    private void chooseAccount() {
        SelectBankFragment selectBankFragment = new SelectBankFragment();
        selectBankFragment.setHideMTZC(true);
        selectBankFragment.show(((MyProfitActivity) mContext).getSupportFragmentManager(), "SelectBankFragment");
    }

    /**
     * A null bean clears the selection: it shows the choose tip, hides the account row and empties
     * mAccountID. A non-null bean does the reverse and shows its account. INVISIBLE keeps the
     * hidden view's space in the layout.
     */
    public void UpdateSelectBank(CashAccountBean bean) {
        if (bean == null) {
            if (mAccountGroup.getVisibility() == View.VISIBLE) {
                mAccountGroup.setVisibility(View.INVISIBLE);
            }
            if (mChooseTip.getVisibility() != View.VISIBLE) {
                mChooseTip.setVisibility(View.VISIBLE);
            }
            mAccountID = null;
        } else {
            if (mChooseTip.getVisibility() == View.VISIBLE) {
                mChooseTip.setVisibility(View.INVISIBLE);
            }
            if (mAccountGroup.getVisibility() != View.VISIBLE) {
                mAccountGroup.setVisibility(View.VISIBLE);
            }
            mAccountID = bean.getId();
            mAccountIcon.setImageResource(IconUtil.getCashTypeIcon(3));
            mAccount.setText(bean.getAccount());
        }
    }

    /**
     * Errors from the input method service are only logged, so closing the screen goes on
     * regardless.
     */
    private void hideKeyboard() {
        try {
            if (mEdit != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            L.e("Hide keyboard error: " + e.getMessage());
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard before the window goes away, since it is tied to mEdit's window
        // token.
        hideKeyboard();
        super.finish();
    }

    @Override
    public void onDestroy() {
        hideKeyboard();
        // Cancels pending requests under the "doCash" and "getProfit" tags before teardown.
        HttpUtil.cancel("doCash");
        HttpUtil.cancel("getProfit");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

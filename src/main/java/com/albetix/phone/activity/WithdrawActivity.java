/*
 * Screen for cashing out the user's coin balance to a chosen bank account. forward() passes the
 * balance, a conversion rate and a minimum amount as extras, and main() reads them back under the
 * same keys. As the user types an amount, a tip line shows that amount times the rate. The
 * withdraw button checks the entered amount against the balance, the minimum and the selected
 * account before reqWithDraw() sends it. On success the server's returned balance replaces
 * mCurCoin, so later checks use the new figure.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.CashAccountBean;
import com.albetix.phone.dialog.SelectBankFragment;
import com.albetix.phone.dialog.TipDialog5;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.WordUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class WithdrawActivity extends AbsActivity implements View.OnClickListener {

    private TextView mLeftCoin;
    private Button mBtnWithDraw;
    private EditText mNeedCharge;
    /**
     * Balance in coin units. onClick compares entered amounts against it, and it is overwritten
     * with the server value after each successful withdrawal.
     */
    private float mCurCoin;
    /**
     * Multiplier applied to the typed amount to build the tip text only; it plays no part in the
     * server request.
     */
    private float mRate;
    /**
     * Minimum withdrawable amount, read from an int extra but kept as a float for the comparison
     * in onClick.
     */
    private float mLimit;
    private TextView mTips;
    private TextView mDes;
    private TextView mWithdrawBank;  // 提现账号
    /**
     * Id of the selected account, set only by UpdateSelectBank; onClick refuses to submit while it
     * is null or empty.
     */
    private String mBankID;

    /**
     * The three extra keys must match the reads in main(). FLAG_ACTIVITY_NEW_TASK lets this be
     * started from a non-Activity context.
     */
    public static void forward(Context context, float coin, float withdrawRate, int withdrawLimit) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("left_coin", coin);
        intent.putExtra("withdraw_rate", withdrawRate);
        intent.putExtra("withdraw_limit", withdrawLimit);
        context.startActivity(intent);
    }

    /**
     * A null account clears mBankID and the label. Otherwise the label shows the bank
     * name and the last four characters, e.g. "6222001234" shows as "Bank(****1234)". Numbers of
     * four characters or fewer are shown whole.
     */
    public void UpdateSelectBank(CashAccountBean cashAccount) {
        if (cashAccount == null) {
            mBankID = null;
            mWithdrawBank.setText("");
        } else {
            mBankID = cashAccount.getId();
            String accountNo = cashAccount.getAccount();
            if (!accountNo.equals("") && accountNo.length() > 4) {
                accountNo = accountNo.substring(accountNo.length() - 4);
            }

            String accountName = String.format("%s(****%s)", cashAccount.getBankName(), accountNo);
            mWithdrawBank.setText(accountName);
        }

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void main() {
        setTitle(WordUtil.getString(R.string.publictool_WithDraw));
        mLeftCoin = findViewById(R.id.tv_total_reward);
        mBtnWithDraw = findViewById(R.id.btn_withdraw);
        mNeedCharge = findViewById(R.id.ed_need_charge);
        mWithdrawBank = findViewById(R.id.withdraw_bank_account);
        mDes = findViewById(R.id.des);
        mTips = findViewById(R.id.tips);
        mBtnWithDraw.setOnClickListener(this);
        // Missing extras default to zero. A zero balance makes every positive amount fail the
        // balance check in onClick.
        mCurCoin = getIntent().getFloatExtra("left_coin", 0.0f);
        mRate = getIntent().getFloatExtra("withdraw_rate", 0.0f);
        mLimit = getIntent().getIntExtra("withdraw_limit", 0);
        mLeftCoin.setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(mCurCoin),false));
        mDes.setText(WordUtil.getString(R.string.WithdrawActivityReachValueCanW, "", AppConfig.getInstance().exchangeLocalMoney(String.valueOf(mLimit),true)));

        mNeedCharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text or a lone "." would make Float.parseFloat throw, so those states
                // leave the previous tip in place.
                if (TextUtils.isEmpty(s.toString()) || ".".equals(s.toString())) {
                    return;
                }
                float count1 = Float.parseFloat(s.toString());
                mTips.setText( WordUtil.getString(R.string.WithdrawActivityCanWithdrawValue,AppConfig.getInstance().exchangeLocalMoney(String.valueOf(count1 * mRate),false),"") );

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()) || ".".equals(s.toString())) {
                    return;
                }
            }
        });

        // Opens the account picker; the chosen account has to reach UpdateSelectBank before a
        // withdrawal can pass the account check.
        mWithdrawBank.setOnClickListener(view -> {
            SelectBankFragment fragment = new SelectBankFragment();
            fragment.setHideMTZC(true);
            fragment.show(((WithdrawActivity)mContext).getSupportFragmentManager(), "SelectBankFragment");
        });

        CommonTitleBar title = findViewById(R.id.titlebar);
        // Only the left title-bar button is handled, and it behaves like the system back key.
        title.setListener((view, action, extra) -> {

            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed();
            }

        });
    }


    @Override
    public void onClick(View v) {
        if ( v == mBtnWithDraw ) {
            if ("".equals(mNeedCharge.getText().toString())) {
                ToastUtils.show(WordUtil.getString(R.string.WithdrawActivityInputWithdrawValue));
                return;
            }
            // If the converted text does not parse, count stays 0, so with a positive mLimit the
            // minimum-limit toast is shown instead.
            double count = 0;
            try {
                // The typed text goes through AppConfig.exchangeCoin before parsing, so count is
                // in the same units as mCurCoin and mLimit.
                count = Double.parseDouble(AppConfig.getInstance().exchangeCoin(mNeedCharge.getText().toString()));
            } catch (NumberFormatException e) {
              System.out.println("not a number"+ e);
            }
            if(count > mCurCoin){
                ToastUtils.show(WordUtil.getString(R.string.WithdrawActivityNotEnough));
                return;
            }
            if(count <mLimit){
                ToastUtils.show(WordUtil.getString(R.string.WithdrawActivityMinWithdrawLimit, AppConfig.getInstance().exchangeLocalMoney(String.valueOf(mLimit),false),""));
                return;
            }
            if (mBankID  == null || "".equals(mBankID) ) {
                ToastUtils.show(WordUtil.getString(R.string.WithdrawActivitySelectAccount));
                return;
            }
            reqWithDraw(count, mBankID);


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When withdraw info exists and marks withdrawal as not allowed, a dialog replaces the request
     * entirely and nothing is sent.
     */
    public void reqWithDraw(double coinValue, String accountNo) {

        if(AppConfig.getInstance().getWithdrawInfo()!= null && !AppConfig.getInstance().getWithdrawInfo().getBoolean("isWithdrawable")){
            TipDialog5 vPhone = new TipDialog5();
            vPhone.setTitle(WordUtil.getString(R.string.dialog_tip4_important_hint));
            // The dialog text and the right button's target both come from the "msg" and "jump"
            // keys of the same withdraw info object.
            vPhone.setContact(AppConfig.getInstance().getWithdrawInfo().getString("msg"));
            vPhone.setLeft(getString(R.string.publictool_cancel));
            vPhone.setRight(getString(R.string.WithDrawActivityBindPhone2));
            vPhone.setmOnClickListener(new TipDialog5.onClickListener() {
                @Override
                public void onLeft() {
                    vPhone.dismiss();
                }

                @Override
                public void onRight() {

                    ActivityUtils.startIntentFromScheme(mContext, 0, AppConfig.getInstance().getWithdrawInfo().getString("jump"), "");
                    vPhone.dismiss();
                }
            });
            vPhone.show(getSupportFragmentManager(), "");
            return;
        }

        HttpUtil.withdraw(coinValue, accountNo, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A zero code with an empty info array shows nothing. Any other code shows the
                // server's own message.
                if (code == 0 && info.length > 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        // The first info entry is parsed as JSON and its left_coin becomes the new
                        // balance; a parse failure is only logged, with no toast.
                        mCurCoin = obj.getFloatValue("left_coin");
                        mLeftCoin.setText(AppConfig.getInstance().exchangeLocalMoney(obj.getString("left_coin"),false));
                        ToastUtils.show(WordUtil.getString(R.string.WithDrawActivityApplyWithdrawSuccess));
                        return;
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }
}

/*
 * Shows the user's promotion earnings and offers three actions: moving reward balance into the
 * account, withdrawing, and copying the invite link. loadData fetches the figures and parses the
 * first response string as JSON. It fills the text views with amounts converted by
 * exchangeLocalMoney and keeps leftCoin, the share URL and the whole object for the buttons. The
 * data is reloaded in three places: when main finishes setup, on onRestart, and after a successful
 * transfer. The transfer dialog converts the typed amount with exchangeCoin, checks it against
 * leftCoin and posts it with chargeInto. The withdraw button passes values from the last loaded
 * object to WithdrawActivity.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.WordUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.Locale;

import me.leefeng.promptlibrary.PromptDialog;

public class PopularizeActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Shows the success prompt after the invite link is copied.
     */
    PromptDialog mPromptDialog;
    /**
     * This stays null until the first successful load sets it from "invite_url".
     */
    private String mShareUrl;
    private TextView mTitle;
    private TextView mTotalReward;
    private TextView mInviteCount;
    private TextView mInviteGot;
    private TextView mTotalCharge;
    private TextView mTotalChargeGot;
    private TextView mChargeIntoCount;
    private TextView mWithdrawCount;
    private TextView mWithdrawing;
    private TextView mRule;
    /**
     * Holds the last parsed response. While it is null, the withdraw button does nothing, so
     * withdrawing needs at least one successful load.
     */
    private JSONObject mInviteData;
    private QMUIPopup mNormalPopup;
    private TextView mBtnOperate1;
    private TextView mBtnOperate2;
    private Button mBtnCopyUrl;

    public static void forward(Context context) {
        Intent intent = new Intent(context, PopularizeActivity.class);
        context.startActivity(intent);
    }

    private void loadData() {
        // Only a response with code 0 and at least one info string updates the screen. Anything
        // else leaves the old values.
        HttpUtil.getPopularizeInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info.length > 0) {
                        // If any field fails, the error is logged. Views set before the failure
                        // keep their new text, and later views keep their old text.
                        try {
                            JSONObject obj = JSON.parseObject(info[0]);
                            // The raw "left_coin" value is stored unconverted, unlike the
                            // displayed amounts. The transfer check compares it with the output of
                            // exchangeCoin, not with local money.
                            leftCoin = Double.parseDouble(obj.getString("left_coin"));
                            mTotalReward.setText(AppConfig.getInstance().exchangeLocalMoney(obj.getString("left_coin"), true));
                            // The invite count is inserted into a localized string resource, and
                            // the remaining amounts go through exchangeLocalMoney with the same
                            // flag.
                            mInviteCount.setText(String.format(Locale.ENGLISH, WordUtil.getString(R.string.activity_popularize2_invite_0_new_people, String.format("%s",obj.getString("invite_count")))));
                            mInviteGot.setText(AppConfig.getInstance().exchangeLocalMoney(obj.getString("invite_coin"), true));
                            mTotalCharge.setText(WordUtil.getString(R.string.activity_popularize2_recharge_0, AppConfig.getInstance().exchangeLocalMoney(obj.getString("total_charge"), true)));
                            mTotalChargeGot.setText(AppConfig.getInstance().exchangeLocalMoney(obj.getString("charge_coin"), true));
                            mWithdrawCount.setText(AppConfig.getInstance().exchangeLocalMoney(obj.getString("withdrawed_coin"), true));
                            mWithdrawing.setText(AppConfig.getInstance().exchangeLocalMoney(obj.getString("withdrawing_coin"), true));
                            mChargeIntoCount.setText(AppConfig.getInstance().exchangeLocalMoney(obj.getString("charge_into_coin"), true));
                            mShareUrl = obj.getString("invite_url");
                            String rule = obj.getString("invite_rule");
                            mRule.setText(rule);
                            mInviteData = obj;
                        } catch (Exception e) {
                            L.e(e.getMessage());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setTitle(String title) {
        // The title view is optional in this layout, so the text is set only when it is found.
        TextView titleView = (TextView) findViewById(R.id.titleView);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_popularize2;
    }

    /**
     * Before the first load this is 0, so any positive amount fails the transfer check. For
     * example, an amount that converts to 5.0 meets 5.0 > 0 and gets the not-enough toast.
     */
    double leftCoin = 0;

    @SuppressLint("SetTextI18n")
    @Override
    public void main() {
        mTotalReward = (TextView) findViewById(R.id.tv_total_reward);
        mTitle = (TextView) findViewById(R.id.left_title);
        mTitle.setText(WordUtil.getString(R.string.myRechargeCoinVC_Promotion));
        mInviteCount = (TextView) findViewById(R.id.tv_invite_count);
        mInviteGot = (TextView) findViewById(R.id.tv_invite_got);
        mTotalCharge = (TextView) findViewById(R.id.tv_charge);
        mTotalChargeGot = (TextView) findViewById(R.id.tv_charge_got);
        mChargeIntoCount = (TextView) findViewById(R.id.tv_charge_into_cost);
        mWithdrawCount = (TextView) findViewById(R.id.tv_withdraw_cost);
        mWithdrawing = (TextView) findViewById(R.id.tv_withdrawing_cost);
        mRule = (TextView) findViewById(R.id.tv_rule);
        mBtnOperate1 = (TextView) findViewById(R.id.btn_operate_1);
        mBtnOperate2 = (TextView) findViewById(R.id.btn_operate_2);
        mBtnCopyUrl = (Button) findViewById(R.id.button_copy_url);
        mBtnCopyUrl.setOnClickListener(this);
        mBtnOperate1.setOnClickListener(this);
        mBtnOperate2.setOnClickListener(this);
        mPromptDialog = new PromptDialog(this);
        CommonTitleBar titleBar = findViewById(R.id.titlebar);
        // The title bar's left button acts as back; other title bar actions are ignored.
        titleBar.setListener((view, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed();
            }
        });
        loadData();
    }

    private void showTextDialog() {
        // The dialog callback handles three cases: empty input, an amount over leftCoin, and a
        // valid transfer.
        DialogUitl.showSimpleInputDialog(mContext, WordUtil.getString(R.string.TranforToMyAccount), WordUtil.getString(R.string.TranforToMyAccount_input), InputType.TYPE_CLASS_TEXT,
                50, new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(final Dialog dialog, final String content) {
                        // On empty input the user is prompted for an amount and the dialog stays
                        // open.
                        if (content.length() > 0) {
                            try {
                                final String temp = AppConfig.getInstance().exchangeCoin(content);
                                // Text that exchangeCoin or Double.valueOf cannot handle throws.
                                // The catch below then closes the dialog with no message.
                                double coin = Double.valueOf(temp);
                                // With leftCoin 12.5, an amount converting to 20.0 fails here and
                                // the dialog stays open. The toast only appears when region
                                // exchange info is available, because it names the region
                                // currency.
                                if (coin > leftCoin) {
                                    if (AppConfig.getInstance().getRegion_exchange_info() != null) {
                                        ToastUtils.show(WordUtil.getString(R.string.Popularize_notEnough, AppConfig.getInstance().getRegion_exchange_info().getString("region_curreny")));
                                    }
                                } else {
                                    // The converted string is sent, not the typed text, so the
                                    // server gets the same value that was checked.
                                    HttpUtil.chargeInto(temp, new HttpCallback() {
                                        @Override
                                        public void onSuccess(int code, String msg, String[] info) {
                                            if (code == 0 && info.length > 0) {
                                                try {
                                                    JSONObject obj = JSON.parseObject(info[0]);
                                                    // The total updates at once from the response.
                                                    // loadData then refreshes every other figure and
                                                    // leftCoin.
                                                    mTotalReward.setText(AppConfig.getInstance().exchangeLocalMoney(obj.getString("left_coin"), true));
                                                    ToastUtils.show(WordUtil.getString(R.string.TranforToMyAccountSuccess));
                                                    // 更新界面
                                                    loadData();
                                                } catch (Exception ignored) {

                                                }
                                            } else {
                                                // On a failed transfer the server's message is
                                                // shown, and the figures are left unchanged.
                                                ToastUtils.show(msg);
                                            }
                                        }
                                    });
                                    // The dialog closes once the request is sent, without waiting
                                    // for the response.
                                    dialog.dismiss();
                                }
                            } catch (Exception ingored) {
                                dialog.dismiss();
                            }
                        } else {
                            ToastUtils.show(WordUtil.getString(R.string.InputTranforAmount));
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnOperate1) {
            showTextDialog();
        } else if (v == mBtnOperate2 && mInviteData != null) {
            WithdrawActivity.forward(mContext, (float) mInviteData.getFloat("left_coin"), mInviteData.getFloat("withdraw_rate"),
                    mInviteData.getInteger("withdraw_limit"));
        } else if (v == mBtnCopyUrl) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip holds whatever mShareUrl holds at click time, so copying before a load uses
            // the unset value.
            ClipData mClipData = ClipData.newPlainText("Label", mShareUrl);
            cm.setPrimaryClip(mClipData);
            mPromptDialog.showSuccess(WordUtil.getString(R.string.publictool_copy_success));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloading on restart refreshes the balances when the user returns here, for example
        // after withdrawing from WithdrawActivity.
        loadData();
    }

}

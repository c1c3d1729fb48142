/*
 * Shows the user's coin balance as a local amount and a list of game platforms, and moves coins
 * between the wallet and a chosen platform. main() wires the views and starts a spinning refresh,
 * which asks a main-thread Handler to run loadData(). loadData() fetches the coin count and the
 * platform list, fills the adapter and stops the spinner. The recover button asks for all coins
 * back, and tapping a platform button opens an amount dialog whose input is checked against the
 * wallet or platform balance before the transfer request is sent. The updatingBalance flag and the
 * per-action timestamps keep requests from repeating too quickly.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hb.dialog.myDialog.MyAlertInputDialog;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.adapter.PlatInfoAdapter;
import com.albetix.phone.bean.PlatInfoBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class GameCapitalExchangeActivity extends AbsActivity implements View.OnClickListener, PlatInfoAdapter.ActionListener {
    private TextView mCapital;
    private Switch mSwitch;
    private View refreshMoney;
    private View ivMoneyBalanceRefresh;
    private RecyclerView mRecyclerView;
    private PlatInfoAdapter mAdapter;
    private TextView textView5;
    private RotateAnimation rotate;
    /**
     * Time in epoch seconds when the last transfer request was sent; another transfer is refused
     * until 5 seconds have passed.
     */
    private long mLastExchangeTime;
    /**
     * Time in epoch seconds when the last recover request was sent; it throttles the recover
     * button the same way.
     */
    private long mLastBackTime;
    private long mLastRefreshTime;

    /**
     * Wallet coin count from the last successful load; a transfer into a platform may not exceed
     * it.
     */
    private int mCurCoin;
    /**
     * True while a balance refresh is in flight. onBlanceUpdate sets it, and both loadData
     * callbacks clear it whatever the result.
     */
    private Boolean updatingBalance = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_capital_exchange;
    }

    private void loadData() {

        // The wait dialog and the spinner are both cleared in onError and in onSuccess, so neither
        // stays on screen after a failed request.
        WaitDialog.show("");
        HttpUtil.getGameCapitalExchange("user", new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                WaitDialog.dismiss();
                updatingBalance = false;
                ivMoneyBalanceRefresh.clearAnimation();
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                WaitDialog.dismiss();
                updatingBalance = false;
                ivMoneyBalanceRefresh.clearAnimation();
                if (code == 0) {
                    JSONObject baseBean = JSON.parseObject(info[0]);
                    String coin = baseBean.getString("coin");
                    // The raw integer count is kept separately from the displayed amount for the
                    // transfer-in check.
                    mCurCoin = Integer.parseInt(coin);
                    try {
                        //usercoin / 10 = 美元
                        BigDecimal bCoin = new BigDecimal(coin);
                        // Ten coins make one unit, truncated to two decimals: coin "1235" gives
                        // "123.50", which is then converted to the local currency.
                        String us = String.valueOf(bCoin.divide(new BigDecimal(10), 2, RoundingMode.DOWN));
                        mCapital.setText(AppConfig.getInstance().exchangeLocalMoney(us, false));
                    } catch (Exception e) {
                        // If conversion throws, the plain unit amount is shown with an empty
                        // suffix instead, e.g. "1235" becomes "123.50 ".
                        mCapital.setText(String.format(Locale.ENGLISH, "%s %s", String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(coin) / 10.0), ""));
                    }
                    // game_plat_list arrives as a JSON array string and is parsed into
                    // PlatInfoBean objects before it replaces the adapter's rows.
                    List<PlatInfoBean> platList = Arrays.asList(JSON.parseObject(baseBean.getString("game_plat_list"), PlatInfoBean[].class));//转换
                    mAdapter.setList(platList);

                } else {
                    ToastUtils.show(msg);
                }
            }
        });

    }

    /**
     * Runs on the main thread, and any message it receives triggers loadData. Delayed messages
     * give 10 ms after a manual refresh, 200 ms after a transfer and 100 ms after a restart.
     */
    private Handler handlerDelayUpdate = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            loadData();
        }
    };

    /**
     * Ignores calls while a refresh is in flight. Otherwise it spins the refresh icon around its
     * centre, one turn per 500 ms, until loadData clears the animation, and then queues the load.
     */
    private void onBlanceUpdate() {
        if (updatingBalance) {
            return;
        }
        updatingBalance = true;
        rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();//匀速动画
        rotate.setInterpolator(lin);
        rotate.setDuration(500);//设置动画持续周期
        rotate.setRepeatCount(Animation.INFINITE);//无限次重复
        rotate.setFillAfter(true);
        rotate.setStartOffset(0L);//执行前的等待时间

        ivMoneyBalanceRefresh.setAnimation(rotate);
        ivMoneyBalanceRefresh.startAnimation(rotate);
        if (handlerDelayUpdate != null) {
            handlerDelayUpdate.sendEmptyMessageDelayed(0, 10);
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void main() {
        mCapital = findViewById(R.id.left_capital);
        mSwitch = findViewById(R.id.switch_auto);
        textView5 = findViewById(R.id.textView5);
        refreshMoney = findViewById(R.id.refreshMoney);
        ivMoneyBalanceRefresh = findViewById(R.id.ivMoneyBalanceRefresh);


        // Currency label for the balance heading; it is empty when no region exchange info is set.
        String unit = AppConfig.getInstance().getRegion_exchange_info() != null ? AppConfig.getInstance().getRegion_exchange_info().getString("region_curreny") : "";
        String bal =  WordUtil.getString(R.string.coin_balance) + "(" + unit + ")";
        textView5.setText(bal);

        // 自动归集状态
        boolean userSetAutoExchange = SpUtil.getInstance().getBooleanValue("autoExchange");
        // The saved state is applied before the listener is attached, so restoring it writes
        // nothing back and does not set userSetAutoExchange.
        mSwitch.setChecked(userSetAutoExchange);
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SpUtil.getInstance().setBooleanValue("autoExchange", true);
                } else {
                    SpUtil.getInstance().setBooleanValue("autoExchange", false);
                }
                //用户修改归集状态
                SpUtil.getInstance().setBooleanValue("userSetAutoExchange", true);
            }
        });
        Button recover = findViewById(R.id.recover);

        // With the timestamps at zero, now minus zero is far above 5, so the first recover and the
        // first transfer are allowed at once.
        mLastRefreshTime = 0L;
        mLastBackTime = 0L;
        mLastExchangeTime = 0L;
        mCurCoin = 0;
        recover.setOnClickListener(this);
        refreshMoney.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.platList);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new PlatInfoAdapter(mContext);
        mAdapter.setActionListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // action 2: left button, action 3: right text
        ((CommonTitleBar) findViewById(R.id.titlebar)).setListener((v, action, extra) -> {
            if (action == 2) {
                this.onBackPressed();
            } else if (action == 3) {
                mContext.startActivity(new Intent(mContext, AddBankAccountActivity.class));
            }
        });

        // The first load goes through onBlanceUpdate, so the spinner shows and a second manual
        // refresh is blocked until it finishes.
        onBlanceUpdate();
    }


    @Override
    public void onClick(View view) {
        // Whole seconds; both throttles compare elapsed seconds with 5.
        long nowTime = System.currentTimeMillis() / 1000;
        if (view.getId() == R.id.recover) {
            long ddd = nowTime - mLastBackTime;
            // Example: last recover at 1000 and a click at 1003 give ddd = 3, so the busy toast
            // shows 3. A click at 1005 sends the request.
            if (ddd >= 5L) {
                HttpUtil.backAllCoin(new HttpCallback() {
                    @Override
                    public Dialog createLoadingDialog() {
                        return DialogUitl.loadingDialog(mContext);
                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            // The reload is called directly, so no spinner is shown and
                            // updatingBalance is left unchanged.
                            loadData();
                            ToastUtils.show(WordUtil.getString(R.string.RecyclingMoneySuccess));
                        } else {
                            ToastUtils.show(WordUtil.getString(R.string.RecyclingMoneyError));
                        }
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }
                });
                // The timestamp is set when the request is sent, not when it succeeds, so a failed
                // recover still blocks for 5 seconds.
                mLastBackTime = nowTime;
            } else {
                ToastUtils.show(WordUtil.getString(R.string.OptionBussyWait, ddd));
            }
        } else if (view.getId() == R.id.refreshMoney) {
            onBlanceUpdate();
        }
    }


    @Override
    public void onDestroy() {
        // Drops any queued refresh so loadData does not run after the activity is gone.
        handlerDelayUpdate.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onItemClick(PlatInfoBean bean, View view, PlatInfoAdapter.Vh parentView, int position) {
        long ddd = (System.currentTimeMillis() / 1000) - mLastExchangeTime;
        if (ddd >= 5L) {
            //弹出输入框，输入取款金额
            String title = WordUtil.getString(R.string.InputTranforOutNum);
            if (view.getId() == R.id.btnIn) {
                title = WordUtil.getString(R.string.InputTranforInNum);
            }
            String unit = AppConfig.getInstance().getRegion_exchange_info() != null ? AppConfig.getInstance().getRegion_exchange_info().getString("region_curreny") : "";
            // The input field is prefilled with the currency unit and restricted to numeric input.
            final MyAlertInputDialog myAlertInputDialog = new MyAlertInputDialog(this).builder()
                    .setTitle(title)
                    .setEditText(unit)
                    .setEditType(InputType.TYPE_CLASS_NUMBER);
            myAlertInputDialog.setPositiveButton(WordUtil.getString(R.string.activity_bind_phone_number_sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Input that is empty or cannot be parsed shows an error and sends nothing.
                    BigDecimal bInput = new BigDecimal(0);
                    try {
                        // The entered text goes through exchangeCoin before parsing. A
                        // NumberFormatException leaves bInput at zero, which the sign check below
                        // rejects.
                        bInput = new BigDecimal(AppConfig.getInstance().exchangeCoin(myAlertInputDialog.getResult()));
                    } catch (NumberFormatException e) {
                    }
                    if (bInput.signum() <= 0) {
                        ToastUtils.show(WordUtil.getString(R.string.optionError));
                        return;
                    }
                    myAlertInputDialog.dismiss();
                    // The direction stays "in" unless the tapped view is btnOut.
                    String opt = "in";
                    if (view.getId() == R.id.btnIn) {
                        //实际转入游戏的数量
                        bInput = bInput.multiply(new BigDecimal(10));
                        // The check rejects only when the wallet is strictly smaller, so an amount
                        // equal to the balance is allowed.
                        if (new BigDecimal(mCurCoin).compareTo(bInput) == -1){
                            ToastUtils.show(WordUtil.getString(R.string.InputTranforInNumTip));
                            return;
                        }
                    } else if (view.getId() == R.id.btnOut) {
                        opt = "out";
                        //检测用户输入金额
                        if (bean != null && bInput.compareTo(new BigDecimal(bean.getCoin())) == 1) {
                            ToastUtils.show(WordUtil.getString(R.string.InputTranforOutNumTip));
                            return;
                        }
                    }

                    // The throttle starts when the request is sent, so a failed transfer also
                    // blocks the next one for 5 seconds.
                    mLastExchangeTime = System.currentTimeMillis() / 1000;
                    // The amount is sent as BigDecimal text, for example "125.0" for a transfer in
                    // of 12.5.
                    HttpUtil.convertCoin(bean.getPlat(), null, opt, String.valueOf(bInput), new HttpCallback() {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0) {
                                ToastUtils.show(WordUtil.getString(R.string.optionSuccess));
                                if (parentView != null) {
                                    // The tapped row updates its own balance first, and the full
                                    // reload 200 ms later refreshes the wallet and every platform.
                                    parentView.onBlanceUpdate(bean);
                                }
                                handlerDelayUpdate.sendEmptyMessageDelayed(0, 200);
                            } else {
                                ToastUtils.show(WordUtil.getString(R.string.optionError));
                            }
                        }
                    });
                }
            }).setNegativeButton(WordUtil.getString(R.string.publictool_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myAlertInputDialog.dismiss();
                }
            });
            myAlertInputDialog.show();
        } else {
            ToastUtils.show(WordUtil.getString(R.string.OptionBussyWait, ddd));
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads balances shortly after the user comes back to this screen, so transfers made
        // elsewhere are shown.
        if (handlerDelayUpdate != null) {
            handlerDelayUpdate.sendEmptyMessageDelayed(0, 100);
        }
    }
}

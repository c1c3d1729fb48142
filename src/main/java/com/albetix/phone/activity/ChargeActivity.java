/*
 * Drives a recharge screen. On start it fetches the pay configuration to fill the region header, a
 * marquee notice, a three-column grid of charge classes and a RechargeMethodFragment for the
 * chosen class, and it separately fetches withdraw data to show the balance. The selected region
 * and the region list live in static state on CountryFilterActivity: updateData writes the
 * server's values there and updateCountryView reads them back. The balance fields are filled only
 * by onBlanceNeedUpdate and are later read by the withdraw flow and the fragment's type-change
 * callback. EventBus events for a region change or a balance change re-run these loads, and
 * registration in main is paired with unregistration in onDestroy.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.HtmlConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.adapter.ChargeAdapter;
import com.albetix.phone.bean.CashAccountBean;
import com.albetix.phone.bean.ChargeConfigBean;
import com.albetix.phone.bean.CountryDataBean;
import com.albetix.phone.bean.SupportWithdrawTypeBean;
import com.albetix.phone.dialog.RechargeMethodFragment;
import com.albetix.phone.dialog.TipDialog2;
import com.albetix.phone.event.BalanceNeedUpdateEvent;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen layout comes from getLayoutId, and view setup runs in main, both called by AbsActivity.
 */
public class ChargeActivity extends AbsActivity {
     
    /**
     * chargeList, messageCon and textView01 are looked up inside updateData's success callback,
     * not in main, so they stay null until the first pay config response has been handled.
     */
    private RecyclerView chargeList;
    private ChargeAdapter mChargeAdapter;

    private ScrollView nestedScrollView;
    private TextView textView01;
    private RelativeLayout messageCon;
    private RelativeLayout mpayRegion;
    private TextView mcountryName;
    private ImageView mcountryImg;
    private View ivMoneyBalanceRefresh;

    private ImageView ivKefu;
    private TextView ivKefuDes;
    private TextView ivKefuDes1;
    private TextView tvMoneyBalance;
    private TextView tvMoneyFlag;
    private TextView tvMoneyRecord;
    private TextView tvMoneyWithDraw;
    private SmoothRefreshLayout mRefreshLayout;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, ChargeActivity.class));
    }

    /**
     * setFlags replaces all of the intent's flags with the given value rather than adding to them.
     */
    public static void forward(Context context, int flags) {
        Intent intent = new Intent(context, ChargeActivity.class);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    /**
     * Delivered on the main thread because it touches views. It re-reads the static region
     * selection for the header, then refetches the pay config for that region.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(CountryFilterActivity.ThirdEvent event) {
        // 选择国家后重新请求
        updateCountryView();
        updateData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge2;
    }

    @Override
    public void main() {
        // The icon and both description texts share one handler, clickKefu.
        ivKefu = findViewById(R.id.ivKefu);
        ivKefuDes = findViewById(R.id.ivKefuDes);
        ivKefuDes1 = findViewById(R.id.ivKefuDes1);
        ivKefuDes1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickKefu();
            }
        });

        ivKefuDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickKefu();
            }
        });

        ivKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickKefu();
            }
        });

        mpayRegion = ((RelativeLayout) findViewById(R.id.payRegion));
        mcountryImg = (ImageView) findViewById(R.id.countryImg);
        mcountryName = ((TextView) findViewById(R.id.countryname));
        tvMoneyBalance = (TextView) findViewById(R.id.tvMoneyBalance);
        tvMoneyFlag = (TextView) findViewById(R.id.tvMoneyFlag);
        tvMoneyRecord = (TextView) findViewById(R.id.tvMoneyRecord);
        tvMoneyWithDraw = (TextView) findViewById(R.id.tvMoneyWithDraw);
        ivMoneyBalanceRefresh = (View) findViewById(R.id.ivMoneyBalanceRefresh);

        // Load-more is turned off, so only pull-to-refresh is used. That refresh is ended by
        // refreshComplete in onBlanceNeedUpdate's callbacks.
        mRefreshLayout = (SmoothRefreshLayout) findViewById(R.id.smoothRefreshLayout_main);
        mRefreshLayout.setDisableLoadMore(true);
        mRefreshLayout.setDisablePerformLoadMore(true);
        mRefreshLayout.setEnableOldTouchHandling(false);

        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {
                // Pull-to-refresh reloads only the balance, not the pay config or the charge grid.
                onBlanceNeedUpdate();
            }

            @Override
            public void onLoadingMore() {

            }
        });
        // Registration happens before the first requests start, so region and balance events are
        // received from here on. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Shows whatever region is already cached statically, before the server answers.
        updateCountryView();

        mpayRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent( MyApplicationAssistant.sInstance, "charge_country_click", new HashMap() {});
                Intent intent = new Intent(ChargeActivity.this, CountryFilterActivity.class);
                intent.putExtra("page",3);
                startActivity(intent);

            }
        });

        tvMoneyBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The balance text and the refresh icon both go through onBlanceUpdate, which
                // ignores taps while a request is running and spins the icon.
                onBlanceUpdate();
            }
        });

        ivMoneyBalanceRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBlanceUpdate();
            }
        });

        tvMoneyRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent( MyApplicationAssistant.sInstance, "charge_country_hostory_click", new HashMap() {});

                // The history URL is the charge-record base with the current language server
                // appended, and it is opened in X5WebViewActivity.
                String historyUrl = HtmlConfig.CASH_RECORD_Charge + AppConfig.currentLanguageServer;
                X5WebViewActivity.forward(mContext, historyUrl, true);
            }
        });

        tvMoneyWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent( MyApplicationAssistant.sInstance, "charge_country_withdraw_click", new HashMap() {});
                forwardGameWithdraw();
            }
        });

        // These two requests are independent, so their responses may arrive in either order. The
        // grid and the balance are filled separately.
        updateData();
        onBlanceNeedUpdate();
        nestedScrollView =(ScrollView) findViewById(R.id.nestedScrollView);
    }

    private void updateCountryView() {
        // A null selection leaves the header as it was.
        CountryDataBean countryDataBean = CountryFilterActivity.getSelectedPayRegion();
        if (countryDataBean != null) {
            mcountryName.setText(countryDataBean.getName());
            ImgLoader.display(countryDataBean.getIcon(), mcountryImg, R.mipmap.ic_default_gametype_nor);
        }
    }

    /**
     * Loads the pay config and rebuilds the region header, marquee, charge grid and method
     * fragment from it. Any exception during parsing is swallowed, which leaves the previous views
     * in place.
     */
    private void updateData() {
        HttpUtil.getPayConfig(new HttpCallback() {

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {

                // A null or empty info array, or an empty first element, returns without touching
                // any view.
                if (info == null) return;
                if (info.length <= 0) return;
                try {
                    String str = info[0];
                    if (TextUtils.isEmpty(str)) return;
                    JSONObject obj = JSON.parseObject(str);
                    String pay_current_region = obj.getString("pay_current_region");
                    // The server's current region overwrites the static selection, so
                    // updateCountryView below shows the server's choice.
                    CountryDataBean selectedPayRegion = JSON.parseObject(pay_current_region, CountryDataBean.class);
                    CountryFilterActivity.setSelectedPayRegion(selectedPayRegion);

                    String pay_support_regions = obj.getString("pay_support_regions");
                    List<CountryDataBean> payRegions = JSON.parseArray(pay_support_regions, CountryDataBean.class);
                    // The static supported-region list is replaced with a fresh copy of the parsed
                    // list.
                    CountryFilterActivity.mDataListPay = new ArrayList<>(payRegions);
                    // 切换国家
                    updateCountryView();

                    // 配置网络所选国家信息
                    ChargeConfigBean chargeConfig = JSON.toJavaObject(obj, ChargeConfigBean.class);
                    messageCon = (RelativeLayout)findViewById(R.id.message_con);
                    textView01= (TextView) findViewById(R.id.textView01);
                    chargeList = findViewById(R.id.charge_list);
                    // Only the first marquee message is shown. With no messages the whole notice
                    // bar is hidden.
                    List<String> msgs = chargeConfig.getData().getMarquee().getMsg();
                    if(msgs.size() == 0){
                        messageCon.setVisibility(View.GONE);
                    }else {
                        //set marquee
                        messageCon.setVisibility(View.VISIBLE);
                        textView01.setText(msgs.get(0));
                        // The selected state is what lets a TextView with marquee ellipsizing
                        // scroll.
                        textView01.setSelected(true);

                    }
                    // The notice dialog shows whatever textView01 holds, which is the first
                    // marquee message.
                    messageCon.setOnClickListener(v -> showNoticeDialog(v));
                    // 刷新视图
                    chargeList.setLayoutManager(new GridLayoutManager(mContext, 3) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    mChargeAdapter = new ChargeAdapter(R.layout.item_charge, chargeConfig.getData().getChargeClass());
                    mChargeAdapter.setOnClickListener(new ChargeAdapter.OnClickListener() {
                        @Override
                        public void click(int position) {
                            // indexPos keeps the tapped class so that updateBalanceCoin later
                            // refreshes the same one. For example, tapping the third tile stores
                            // 2, and updateBalanceCoin then passes chargeClass.get(2) to the
                            // fragment.
                            indexPos = position;
                            rechargeMethodFragmentView = RechargeMethodFragment.newInstance(chargeConfig.getData().getChargeClass().get(position));
                            change(rechargeMethodFragmentView);
                        }
                    });

                    chargeList.setAdapter(mChargeAdapter);

                    // After each successful load, the fragment for the first charge class is shown
                    // by default; with no class, the previous region's fragment is removed.
                    List<ChargeConfigBean.DataBean.ChargeClassBean> chargeClassData = chargeConfig.getData().getChargeClass();
                    if (chargeClassData != null && chargeClassData.size() > 0) {
                        indexPos = 0;
                        rechargeMethodFragmentView = RechargeMethodFragment.newInstance(chargeClassData.get(0));
                        change(rechargeMethodFragmentView);
                    } else if (rechargeMethodFragmentView != null) {
                        getSupportFragmentManager().beginTransaction().remove(rechargeMethodFragmentView).commitAllowingStateLoss();
                        rechargeMethodFragmentView = null;
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
            }

            // Logs an analytics event and then shows the current notice text in a dialog that
            // closes on its button.
            private void showNoticeDialog(View v){
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "charge_country_notice_click", new HashMap() {});

                new TipDialog2(mContext, WordUtil.getString(R.string.ChargeActivity_Import_notice), textView01.getText().toString())
                        .setTipOnClickListener(dialog -> dialog.dismiss())
                        .show();

            }

        });
    }

    /**
     * Set from the fragment's type-change callback.
     */
    private int viewType;
    private String mCoin;
    /**
     * Part of the balance that cannot be withdrawn, taken from the withdraw response.
     */
    private float mNoWithdrawAmount;
    private String tipStr;

    /**
     * Two guards stop repeat launches. One is a time debounce: taps at 1000 ms and 1500 ms are 500
     * ms apart, which is under CLICK_DELAY, so the second returns. The other is an in-flight flag.
     * lastClickTime is static, so the debounce is shared by every instance.
     */
    private void forwardGameWithdraw() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < CLICK_DELAY) {
            return;
        }
        lastClickTime = now;
        if (isShowWithdraw) {
            return;//正在请求
        }
        isShowWithdraw = true;
        
        HttpUtil.getCashAccountList(new HttpCallback() {

            @Override
            public void onError() {
                super.onError();
                // The flag is cleared on both error and success so that later taps work again.
                isShowWithdraw = false;
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                isShowWithdraw = false;
                if (code == 0) {
                    // Arrays.toString joins the info elements as "[a, b]", which parseArray reads
                    // as a JSON array of account objects.
                    List<CashAccountBean> accounts = JSON.parseArray(Arrays.toString(info), CashAccountBean.class);
                    List<CashAccountBean> newBANKList = new ArrayList<>();
                    for (int a = 0, z = accounts.size(); a < z; a++) {

                        CashAccountBean cashAccountBean = accounts.get(a);
                        // Only accounts of type 3 are kept, and the first one is passed on to
                        // prefill the bank fields.
                        if (cashAccountBean.getType() == 3) newBANKList.add(cashAccountBean);
                    }
                    Intent intent = new Intent(mContext, GameWithdrawActivity.class);
                    intent.putExtra("totalCapital", mCoin);
                    intent.putExtra("totalBALANCENumber", mbalanceNum);
                    // Withdrawable amount is the balance minus the non-withdrawable part. For
                    // example, a balance of "120.5" and 20 gives 100.5. Before any balance has
                    // loaded, the defaults "0.0" and 0 give 0.
                    String waitCapital = new BigDecimal(mbalanceNum).subtract(new BigDecimal(String.valueOf(mNoWithdrawAmount))).toPlainString();
                    intent.putExtra("canWithdrawCapital", waitCapital);
                    intent.putExtra("can_WITHDRAW_tip",tipStr);
                    if (newBANKList.size() > 0) {
                        intent.putExtra("bank_id",newBANKList.get(0).getId());
                        intent.putExtra("bank_name",newBANKList.get(0).getBankName());
                        intent.putExtra("card_no",newBANKList.get(0).getAccount());
                        intent.putExtra("card_name",newBANKList.get(0).getUserName());
                    }
                    // When code is not 0, nothing is opened.
                    mContext.startActivity(intent);
                }
            }
        });
    }

    private RechargeMethodFragment rechargeMethodFragmentView;

    /**
     * Sets the type-change listener before the fragment is attached. The replace only happens if
     * the fragment1 container exists. commitAllowingStateLoss lets this run from a network
     * callback even after state has been saved, without throwing.
     */
    private void change(RechargeMethodFragment rechargeMethodFragmentView) {
        rechargeMethodFragmentView.setOnTypeChangeListener(new RechargeMethodFragment.OnTypeChangeListener() {
            @Override
            public void onTypeChange(int type) {
                viewType = type;
                // Shows the balance again through exchangeLocalMoney each time the fragment
                // reports a new type.
                tvMoneyBalance.setText(AppConfig.getInstance().exchangeLocalMoney(mbalanceNum, true));
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 将充值方式 fragment 显示在 R.id.fragment1 容器中
        if (findViewById(R.id.fragment1) != null) {
            transaction.replace(R.id.fragment1, rechargeMethodFragmentView).commitAllowingStateLoss();
        }

        try {
            // Clears the not-focusable flags and asks for the soft keyboard to be shown. Any
            // failure is ignored.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Returns early while a balance request is running. updatingBalance is cleared in both of
     * onBlanceNeedUpdate's callbacks. The animation is 500 ms with one repeat, so the icon makes
     * two full turns in about one second and keeps its final state.
     */
    private void onBlanceUpdate() {
        if (updatingBalance) return;

        updatingBalance = true;
        Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(0);
        ivMoneyBalanceRefresh.startAnimation(rotateAnimation);
        onBlanceNeedUpdate();
    }

    private boolean updatingBalance;
    /**
     * The "0.0" default keeps parseFloat in the withdraw flow working before the first balance
     * response.
     */
    private String mbalanceNum = "0.0";
    private boolean isShowWithdraw = false;
    private int indexPos = 0;

    /**
     * Refetches the pay config and only pushes the charge class at indexPos into the existing
     * fragment. It does not rebuild the grid, and it does nothing if no fragment has been shown
     * yet.
     */
    public void updateBalanceCoin() {
        HttpUtil.getPayConfig(new HttpCallback() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info == null) return;
                if (info.length <= 0) return;
                try {
                    String str = info[0];
                    if (TextUtils.isEmpty(str)) return;

                    JSONObject obj = JSON.parseObject(str);
                    // 配置网络所选国家信息
                    ChargeConfigBean chargeConfig = JSON.toJavaObject(obj, ChargeConfigBean.class);
                    List<ChargeConfigBean.DataBean.ChargeClassBean> chargeClassData = chargeConfig.getData().getChargeClass();
                    if (chargeClassData != null && chargeClassData.size() >= 0) {
                        if(rechargeMethodFragmentView!=null){
                            rechargeMethodFragmentView.updateBalanceData(chargeConfig.getData().getChargeClass().get(indexPos));
                        }
                    }

                } catch (Exception e) {

                }

            }

        });
    }

    /**
     * Also called directly at start, on pull-to-refresh and on BalanceNeedUpdateEvent. Those calls
     * skip the updatingBalance check, but every response still clears the flag.
     */
    public void onBlanceNeedUpdate() {
        HttpUtil.getWithdraw(new HttpCallback() {

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                updatingBalance =  false;
                mRefreshLayout.refreshComplete();
                try {
                    // Only an HTTP status above 500 shows the toast here. Errors from reading the
                    // response are ignored.
                    if(response.code() > 500){
                        ToastUtils.show(WordUtil.getString(R.string.dataErrorForWaiting) + "44getWithdraw");
                    }
                }catch (Exception e){}
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                updatingBalance = false;
                if (code == 0) {
                    try {
                    JSONObject obj = JSON.parseObject(info[0]);
                    mCoin = obj.getString("new_coin");
                    String balance = obj.getString("balance");
                    // A missing balance falls back to "0.0", so later parseFloat and display calls
                    // get a number.
                    if (balance == null) balance = "0.0";
                    //不可提现金额，可提金额为余额减去该值
                    mNoWithdrawAmount = obj.getFloatValue("noWithdrawAmount");
                        tipStr = obj.getString("tip");
                    String WITHDRAW_type = obj.getString("support_withdraw_type");
                    // Stores the supported withdraw types in a static field on
                    // GameWithdrawActivity, for that screen to read.
                    GameWithdrawActivity.supportWithdrawTypeBeanList = JSON.parseObject(WITHDRAW_type, SupportWithdrawTypeBean[].class);
                    // A non-numeric balance throws here, leaving the balance as it was.
                    new BigDecimal(balance);
                    mbalanceNum = balance;
                    tvMoneyBalance.setText(AppConfig.getInstance().exchangeLocalMoney(mbalanceNum, true));
                    }catch (Exception e){

                    }
                }
                // Runs for every response, even if parsing above threw, so the refresh
                // spinner always stops.
                mRefreshLayout.refreshComplete();
            }
        });




    }

    /**
     * Lets other screens ask for a balance reload. It runs on the main thread because the result
     * updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlanceNeedUpdateEvent(BalanceNeedUpdateEvent event) {
        onBlanceNeedUpdate();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks HttpUtil to cancel pending getPayConfig work, then stops event delivery to this
        // destroyed instance.
        HttpUtil.cancel("getPayConfig");
        EventBus.getDefault().unregister(this);
    }

        /**
         * Minimum gap in milliseconds between accepted withdraw taps.
         */
        private static final long CLICK_DELAY = 800L;
    private static long lastClickTime;
    /**
     * Fetches the chat URL and fills the {uid} and {token} placeholders only when a uid exists,
     * and {name} only when the user has a nickname. Placeholders that are not filled stay in the
     * URL. An empty result opens nothing.
     */
    private void clickKefu(){
        AppConfig.getInstance().getChatServerUrl(new CommonCallback<String>() {
            @Override
            public void callback(String result) {
                if (result != null) {
                    if (AppConfig.getInstance().getUid() != null) {
                        result = result.replace("{uid}", AppConfig.getInstance().getUid());
                        result = result.replace("{token}", AppConfig.getInstance().getToken());
                    }

                    if (AppConfig.getInstance().getUserBean() != null) {
                        if (AppConfig.getInstance().getUserBean().getUserNiceName() != null) {
                            result = result.replace("{name}", AppConfig.getInstance().getUserBean().getUserNiceName());
                        }
                    }
                    if (!result.equals("")) {
                        WebViewActivity.forward4(mContext,result,WordUtil.getString(R.string.activity_login_connectkefu1));

                    }

                }
            }
        },mContext);

    }





}

/*
 * Builds the recharge page shown inside MainActivity: a balance header, a marquee notice, a
 * three-column grid of recharge categories and a RechargeMethodFragment for the chosen category.
 * loadData runs the pay-config request (updateData) and the balance request (onBlanceNeedUpdate)
 * once. Pull-to-refresh, balance taps and BalanceNeedUpdateEvent all reuse the balance request.
 * Picking a grid item stores its index in indexPos and swaps the fragment through change;
 * updateBalanceCoin later refetches the config and hands the item at that same index to the
 * fragment. The balance values cached here are what forwardGameWithdraw passes on to the withdraw
 * screen.
 */
package com.albetix.phone.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.livechatinc.inappchat.ChatWindowView;
import com.livechatinc.inappchat.models.NewMessageModel;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.HtmlConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.CountryFilterActivity;
import com.albetix.phone.activity.GameWithdrawActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.WebViewActivity;
import com.albetix.phone.activity.X5WebViewActivity;
import com.albetix.phone.adapter.BaseRecycleAdapter;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import me.dkzwm.widget.srl.ClassicSmoothRefreshLayout;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the chat window's listener, so chat events such as file picking and new messages
 * arrive on this holder.
 */
public class MainHomeChargeViewHolder extends AbsMainChildTopViewHolder implements ChatWindowView.ChatWindowEventsListener {
    private RelativeLayout mpayRegion;
    private ImageView mcountryImg;
    private TextView mcountryName;

    /**
     * Guards loadData so the first requests run once per holder instance.
     */
    boolean isLoaded = false;
    private View ivMoneyBalanceRefresh;
    private ScrollView nestedScrollView;
    private ClassicSmoothRefreshLayout mRefreshLayout;
    private FragmentManager supportFragmentManager;
    private FragmentTransaction fragmentTransaction;
    private RechargeMethodFragment rechargeMethodFragmentView;
    private ImageView ivKefu;
    private TextView ivKefuDes;
    private TextView ivKefuDes1;
    private TextView tvMoneyFlag;
    private RelativeLayout messageCon;
    private TextView textView01;
    private RecyclerView chargeList;
    /**
     * Holds the last type the method fragment reported through its OnTypeChangeListener.
     */
    int viewType;
    private TextView tvMoneyBalance;
    private String mCoin;
    private TextView tvMoneyRecord;
    private TextView tvMoneyWithDraw;
    /**
     * Part of the balance that is subtracted when forwardGameWithdraw computes the withdrawable
     * amount.
     */
    private float mNoWithdrawAmount;
    private String tipStr;
    private ChargeAdapter mChargeAdapter;

    /**
     * Latest balance text from the server, kept only after it parses as a BigDecimal. The default
     * "0.0" keeps that subtraction parseable before the first response.
     */
    private String mbalanceNum="0.0";
    /**
     * True from the time onBlanceUpdate starts a request until either balance callback clears it.
     */
    private boolean updatingBalance=false;
    /**
     * Grid position of the selected category; updateBalanceCoin reads the config item at this
     * index.
     */
    private int indexPos = 0;
    private static final long CLICK_DELAY = 800;
    /**
     * Static, so the debounce window is shared by every instance of this holder.
     */
    private static long lastClickTime;
    /**
     * Blocks a second account-list request while one is pending; both callbacks reset it.
     */
    private boolean isShowWithdraw=false;

    public MainHomeChargeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);

    }

    /**
     * mContext must be a MainActivity, or the cast below fails. The listener is attached before
     * the fragment is committed, so the first type change is not missed.
     */
    private void change(RechargeMethodFragment rechargeMethodFragmentView) {
        rechargeMethodFragmentView.setOnTypeChangeListener(new RechargeMethodFragment.OnTypeChangeListener() {
            @Override
            public void onTypeChange(int viewType) {
                // Any type change redraws the balance from the cached mbalanceNum, with no new
                // request.
                MainHomeChargeViewHolder.this.viewType = viewType;
                setCoin(tvMoneyBalance,mbalanceNum);
            }
        });
        if (mContext != null) {
            supportFragmentManager = ((MainActivity) mContext).getSupportFragmentManager();

            fragmentTransaction = supportFragmentManager.beginTransaction();
            if (findViewById(R.id.fragment1) != null) {
                // commitAllowingStateLoss lets the swap go through even after the activity has
                // saved its state, where a plain commit would throw.
                fragmentTransaction.replace(R.id.fragment1, rechargeMethodFragmentView).commitAllowingStateLoss();
            }
        }

    }
    /**
     * Fetches a chat URL template and fills in its placeholders. For example, id={uid}&t={token}
     * becomes id=42&t=abc for uid 42 and token abc.
     */
    private void clickKefu() {
        AppConfig.getInstance().getChatServerUrl(new CommonCallback<String>() {
            @Override
            public void callback(String bean) {
                if (bean != null) {
                    if (AppConfig.getInstance().getUid() != null) {
                        bean = bean.replace("{uid}", AppConfig.getInstance().getUid()).replace("{token}", AppConfig.getInstance().getToken());
                    }
                    if (AppConfig.getInstance().getUserBean() != null) {
                        if (AppConfig.getInstance().getUserBean().getUserNiceName() != null) {
                            bean = bean.replace("{name}", AppConfig.getInstance().getUserBean().getUserNiceName());
                        }
                    }
                    // A template that resolves to an empty string opens nothing.
                    if (!bean.equals("")) {
                        WebViewActivity.forward4(mContext, bean, WordUtil.getString(R.string.activity_login_connectkefu1));
                    }
                }
            }
        }, mContext);
    }
    /**
     * Applies two guards in order: an 800 ms tap debounce, then the in-flight flag.
     */
    private void forwardGameWithdraw() {
        long time = System.currentTimeMillis();
        // Example: taps at 1000 ms and 1500 ms differ by 500, so the second returns; a tap at 1900
        // ms proceeds.
        if ((time - lastClickTime) < CLICK_DELAY) {
            return;
        }
        // The time is stored before the in-flight check, so a tap blocked by isShowWithdraw still
        // restarts the 800 ms window.
        lastClickTime = time;
        if(isShowWithdraw){
            return;
        }
        isShowWithdraw=true;
        HttpUtil.getCashAccountList(new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                isShowWithdraw=false;
            }


            @Override
            public void onSuccess(int code, String msg, String[] info) {
                isShowWithdraw=false;
                if(code == 0){
                    // Joins the string array into one bracketed, comma-separated text for parsing,
                    // which works only if each element is a JSON object text.
                    List<CashAccountBean> bankList = JSON.parseArray(Arrays.toString(info), CashAccountBean.class);
                    List<CashAccountBean> targetList = new ArrayList<>();
                    for (int i = 0, length = bankList.size(); i < length; i++){
                        CashAccountBean cashAccountBean = bankList.get(i);
                        // Only accounts with type 3 are kept, and the first of them pre-fills the
                        // withdraw screen.
                        if (cashAccountBean.getType() == 3) {
                            targetList.add(cashAccountBean);
                        }
                    }
                    Intent intent=new Intent(mContext, GameWithdrawActivity.class);
                    intent.putExtra("totalCapital", mCoin);
                    intent.putExtra("totalBALANCENumber", mbalanceNum);
                    // Example: a balance of "100.50" with mNoWithdrawAmount 20.25f gives 100.50 -
                    // 20.25 = 80.25. The float goes through String.valueOf so BigDecimal sees
                    // "20.25" rather than its binary expansion.
                    intent.putExtra("canWithdrawCapital", new BigDecimal(mbalanceNum).subtract(new BigDecimal(String.valueOf(mNoWithdrawAmount))).toPlainString());
                    intent.putExtra("can_WITHDRAW_tip", tipStr);
                    // With no matching account, the bank extras are omitted and the withdraw
                    // screen opens without them.
                    if (targetList.size() > 0) {
                        intent.putExtra("bank_id",targetList.get(0).getId());
                        intent.putExtra("bank_name",targetList.get(0).getBankName());
                        intent.putExtra("card_no",targetList.get(0).getAccount());
                        intent.putExtra("card_name",targetList.get(0).getUserName());
                    }
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onStartFilePickerActivity(Intent intent, int requestCode) {
        // Starts the chat's file picker from the hosting activity, so the result is delivered to
        // MainActivity.
        if(mContext!=null){
            ((MainActivity) mContext).startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onNewMessage(NewMessageModel message, boolean windowVisible) {
        // The toast appears only while the chat window is hidden.
        if (!windowVisible) {
            ToastUtils.show(WordUtil.getString(R.string.YouhaveNewMsgs));
        }
    }

    @Override
    public boolean handleUri(Uri uri) {
        return false;
    }

    @Override
    public void onChatWindowVisibilityChanged(boolean visible) {
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_charge;
    }
    /**
     * Registers with EventBus before wiring the views; removeTopView must run later to unregister.
     */
    @Override
    public void init() {
        super.init();
        EventBus.getDefault().register(this);
        mpayRegion = findViewById(R.id.payRegion);
        mcountryImg = findViewById(R.id.countryImg);
        mcountryName = findViewById(R.id.countryname);

        tvMoneyBalance= findViewById(R.id.tvMoneyBalance);
        tvMoneyFlag=findViewById(R.id.tvMoneyFlag);

        tvMoneyRecord=findViewById(R.id.tvMoneyRecord);
        tvMoneyWithDraw=findViewById(R.id.tvMoneyWithDraw);
        messageCon=findViewById(R.id.message_con);
        textView01=findViewById(R.id.textView01);
        chargeList=findViewById(R.id.charge_list);
        ivKefu=findViewById(R.id.ivKefu);
        ivKefuDes=findViewById(R.id.ivKefuDes);
        ivKefuDes1=findViewById(R.id.ivKefuDes1);

        nestedScrollView=findViewById(R.id.nestedScrollView);
        mRefreshLayout=findViewById(R.id.smoothRefreshLayout_main);


        // Load-more is off, so only the pull-down gesture fires. It calls onBlanceNeedUpdate
        // directly, without the spin animation or the updatingBalance guard.
        mRefreshLayout.setDisableLoadMore(true);
        mRefreshLayout.setDisablePerformLoadMore(true);
        mRefreshLayout.setEnableOldTouchHandling(false);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadingMore() {
            }

            @Override
            public void onRefreshing() {
                onBlanceNeedUpdate();
            }
        });
        ivMoneyBalanceRefresh=findViewById(R.id.ivMoneyBalanceRefresh);
        mpayRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CountryFilterActivity.class);
                intent.putExtra("page", 3);
                mContext.startActivity(intent);
            }
        });
        // Shows the cached user coin before any request returns. Example: coin "1234" becomes 1234
        // / 10.0 = 123.4, then "123.40". Locale.ENGLISH keeps the dot as the decimal separator.
        if (AppConfig.getInstance().getUserBean() != null) {
            String coinStr = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0);
            if (tvMoneyBalance != null) {
                setCoin(tvMoneyBalance, coinStr);
            }
        } else {
            if (tvMoneyBalance != null) {
                setCoin(tvMoneyBalance, "0");
            }
        }

        // Both the balance text and the refresh icon go through onBlanceUpdate and share its
        // in-flight guard.
        tvMoneyBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBlanceUpdate();
            }
        });
        ivMoneyBalanceRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBlanceUpdate();
            }
        });

        tvMoneyRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends the current server language code to the record page address.
                String url = HtmlConfig.CASH_RECORD_Charge + "" + AppConfig.currentLanguageServer;

                X5WebViewActivity.forward(mContext, url, true);
            }
        });

        tvMoneyWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardGameWithdraw();
            }
        });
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

    }
    /**
     * Spins the refresh icon and requests the balance. A tap while a request is pending does
     * nothing.
     */
    private void onBlanceUpdate(){
        if(updatingBalance){
            return;
        }
        updatingBalance=true;
        // Rotates about the icon's center. One repeat at 500 ms makes two full turns over 1000 ms.
        Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(500);
        rotate.setRepeatCount(1);
        rotate.setFillAfter(true);// 设置保持动画最后的状态
        rotate.setStartOffset(0);
        ivMoneyBalanceRefresh.startAnimation(rotate);
        onBlanceNeedUpdate();
    }
    /**
     * Formats the amount through the local-currency conversion; if that throws, the raw string is
     * shown instead.
     */
    private void setCoin(TextView coinTextView, String coin) {
        try {
            coinTextView.setText(AppConfig.getInstance().exchangeLocalMoney(coin,true));
        } catch (Exception e) {
            coinTextView.setText(coin);
        }
    }

    @Override
    public void loadData() {
        // Later calls return at once. Refreshes go through onBlanceNeedUpdate, the events and
        // updateBalanceCoin instead.
        if(isLoaded) return;
        isLoaded = true;
        updateData();
        onBlanceNeedUpdate();
    }

    /**
     * Reads the region kept statically by CountryFilterActivity; when none is set, the flag and
     * name keep what they showed.
     */
    private void updateCountryView() {
        CountryDataBean countryDataBean = CountryFilterActivity.getSelectedPayRegion();
        if (countryDataBean != null) {
            mcountryName.setText(countryDataBean.getName());
            ImgLoader.display(countryDataBean.getIcon(), mcountryImg, R.mipmap.ic_default_gametype_nor);
        }
    }

    private void updateData() {

        // Shows a loading dialog while the pay configuration loads.
        HttpUtil.getPayConfig(new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The response code is not checked: any non-empty first element is parsed.
                if (info != null && info.length > 0) {
                    try {
                        if (TextUtils.isEmpty(info[0])) {
                            return;
                        }
                        String data = info[0];
                        JSONObject jsonObject = JSON.parseObject(data);

                        // The server's current region overwrites the static selection, which
                        // updateCountryView then reads.
                        CountryFilterActivity.setSelectedPayRegion(JSON.parseObject(jsonObject.getString("pay_current_region"), CountryDataBean.class));
                        List<CountryDataBean> regionsList = JSON.parseArray(jsonObject.getString("pay_support_regions"), CountryDataBean.class);

                        // Copies the regions into the static list used by the country filter. A
                        // missing field leaves the list null, the copy throws, and the catch skips
                        // everything after it.
                        CountryFilterActivity.mDataListPay = new ArrayList<>(regionsList);

                        updateCountryView();
                        ChargeConfigBean chargeConfigBean = JSON.toJavaObject(jsonObject, ChargeConfigBean.class);

                        //更新显示跑马灯数据
                        List<String> marqueeMessages = chargeConfigBean.getData().getMarquee().getMsg();
                        // Only the first marquee message is shown. Selecting the TextView is what
                        // lets an ellipsize-marquee text scroll.
                        if (marqueeMessages.size() == 0) {
                            messageCon.setVisibility(View.GONE);
                        } else {
                            messageCon.setVisibility(View.VISIBLE);
                            textView01.setText(marqueeMessages.get(0));
                            textView01.setSelected(true);
                        }
                        // The notice dialog shows whatever text textView01 holds at the moment of
                        // the tap.
                        messageCon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new TipDialog2(mContext, WordUtil.getString(R.string.ChargeActivity_Import_notice), textView01.getText().toString())
                                        .setTipOnClickListener(dialog -> dialog.dismiss()).show();
                            }
                        });

                        //渲染列表
                        chargeList.setLayoutManager(new GridLayoutManager(mContext, 3) {

                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        // Each config load builds a new adapter, replacing the old grid contents.
                        mChargeAdapter =
                                new ChargeAdapter(R.layout.item_charge, chargeConfigBean.getData().getChargeClass());
                        mChargeAdapter.setOnClickListener(new BaseRecycleAdapter.OnItemClickListener<ChargeConfigBean.DataBean.ChargeClassBean>() {
                            @Override
                            public void onItemClick(ChargeConfigBean.DataBean.ChargeClassBean bean, int position) {
                                // The position is stored so updateBalanceCoin can find the same
                                // category in a refetched config.
                                indexPos = position;
                                rechargeMethodFragmentView = RechargeMethodFragment.newInstance(bean);
                                change(rechargeMethodFragmentView);
                            }
                        });
                        chargeList.setAdapter(mChargeAdapter);
                        List<ChargeConfigBean.DataBean.ChargeClassBean> dataList = chargeConfigBean.getData().getChargeClass();
                        if (dataList == null || dataList.size() < 0) {
                            return;
                        }
                        //默认选中第一列表数据
                        rechargeMethodFragmentView = RechargeMethodFragment.newInstance(dataList.get(0));
                        indexPos = 0;
                        change(rechargeMethodFragmentView);
                    } catch (Exception e) {

                    }
                }
            }

        });
    }

    /**
     * Refetches the pay configuration and passes the category at indexPos to the current fragment.
     * Example: with indexPos 2 and only two categories returned, the size check returns without an
     * update.
     */
    public void updateBalanceCoin() {

        HttpUtil.getPayConfig(new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        if (TextUtils.isEmpty(info[0])) {
                            return;
                        }
                        String data = info[0];
                        ChargeConfigBean chargeConfigBean = JSON.toJavaObject(JSON.parseObject(data), ChargeConfigBean.class);
                        List<ChargeConfigBean.DataBean.ChargeClassBean> dataList = chargeConfigBean.getData().getChargeClass();
                        if (dataList == null || dataList.size() <= indexPos) {
                            return;
                        }
                        // Nothing happens until a fragment has been created by updateData or a
                        // grid click.
                        if (rechargeMethodFragmentView != null) {
                            rechargeMethodFragmentView.updateBalanceData(chargeConfigBean.getData().getChargeClass().get(indexPos));
                        }
                    } catch (Exception e) {

                    }
                }
            }

        });

    }
    /**
     * Requests the withdraw-balance data. Every path that reaches a callback ends the
     * pull-to-refresh animation, and a non-zero code only ends it.
     */
    public void onBlanceNeedUpdate() {
        HttpUtil.getWithdraw(new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                // Clearing the flag on error lets the next tap retry.
                updatingBalance=false;
                mRefreshLayout.refreshComplete();
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                updatingBalance=false;
                if (code == 0) {
                    try {
                        // An empty info array throws here and ends in the error toast.
                        JSONObject obj = JSON.parseObject(info[0]);
                        mCoin = obj.getString("new_coin");
                        String balance = obj.getString("balance");
                        if(balance==null){
                            balance="0.0";
                        }
                        mNoWithdrawAmount = obj.getFloatValue("noWithdrawAmount");
                        tipStr = obj.getString("tip");
                        // Stored in a static field that GameWithdrawActivity reads when it opens.
                        GameWithdrawActivity.supportWithdrawTypeBeanList = JSON.parseObject(obj.getString("support_withdraw_type"), SupportWithdrawTypeBean[].class);
                        // a non-numeric value here ends in the error toast below
                        Double.parseDouble(obj.getString("needFlow"));

                        // A non-numeric balance throws here and goes to the error toast. Other fields
                        // assigned above keep their new values, but the balance and display are not updated.
                        new BigDecimal(balance);
                        // The balance is stored only after it has parsed as a BigDecimal, so
                        // forwardGameWithdraw can subtract from it.
                        mbalanceNum = balance;

                        tvMoneyFlag.setText("");
                        setCoin(tvMoneyBalance,mbalanceNum);
                    } catch (Exception e) {
                        // The toast includes the raw response contents after the error label.
                        ToastUtils.show(WordUtil.getString(R.string.dataErrorForWaiting) + "12_error" + Arrays.toString(info));
                    }
                }
                mRefreshLayout.refreshComplete();
            }
        });
    }

    /**
     * Runs when the country filter posts its event: the flag and name are redrawn first, then the
     * config is reloaded, and the server's region replaces the selection again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(CountryFilterActivity.ThirdEvent event) {
        updateCountryView();
        updateData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlanceNeedUpdateEvent(BalanceNeedUpdateEvent event) {
        onBlanceNeedUpdate();
    }
    @Override
    public void removeTopView() {
        super.removeTopView();
        // Pairs with the registration in init, so the removed holder no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}

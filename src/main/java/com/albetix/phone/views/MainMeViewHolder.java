package com.albetix.phone.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.BillActivity;
import com.albetix.phone.activity.BindPhoneNumberActivity;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.CountryFilterActivity;
import com.albetix.phone.activity.EditProfileActivity;
import com.albetix.phone.activity.FansActivity;
import com.albetix.phone.activity.FollowActivity;
import com.albetix.phone.activity.GameCapitalExchangeActivity;
import com.albetix.phone.activity.GameWithdrawActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.MsgCenterActivity;
import com.albetix.phone.activity.MyCreateActivity;
import com.albetix.phone.activity.RegionsExchangeRateChooseActivity;
import com.albetix.phone.activity.SettingActivity;
import com.albetix.phone.activity.SystemMessageActivity;
import com.albetix.phone.activity.WebViewActivity;
import com.albetix.phone.adapter.MeTabActionAdapter;
import com.albetix.phone.bean.AdBean;
import com.albetix.phone.bean.CashAccountBean;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.bean.LevelBean;
import com.albetix.phone.bean.MessageTypeBean;
import com.albetix.phone.bean.SupportWithdrawTypeBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.bean.UserItemBean;
import com.albetix.phone.bean.VipPayBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.interfaces.LifeCycleAdapter;
import com.albetix.phone.interfaces.MainAppBarLayoutListener;
import com.albetix.phone.loader.GlideImageLoader;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BannerImageLoader;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.ClickUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.GridSpacingItemDecoration;
import com.albetix.phone.utils.IconUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.StatusBarUtils;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.indicator.IIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainMeViewHolder extends AbsMainChildViewHolder implements OnBannerListener {

    private ImageView mAvatar;
    private TextView mName;
    private ImageView mSex;
    private ViewGroup fl_sex;
    private ImageView tvLevelAnchor;
    private ImageView tvLevelImageV;
    private TextView tvId;

    private TextView mUnreadMsgNum;//未读消息
    private SmoothRefreshLayout mRefreshLayout;

    private String mCoin;

    private boolean mPaused;
    private RecyclerView rvOptionEnter;
    private MeTabActionAdapter mActionAdapter;
    private UserBean userBean;
    private List<UserItemBean> actionList;
    private boolean showBalance;
    private TextView tvMyAccountBalance;
    private String mbalanceNum = "0.0";
    private float mNoWithdrawAmount;
    //提现提示语
    private String tipStr;
    private LinearLayout llBindPhone;
    private String mbalanceVipPay = "0.0";
    private List<AdBean> bannerList;
    private ArrayList<String> mBannerUrls;
    private static long lastClickTime;
    private static final long CLICK_DELAY = 800; // 以800毫秒为一个点击时间
    private TextView tv_wallet_title;

    private View topBgImg; // 顶部背景图
    private int avatarYOriginal = 0; // 钱包标题原始位置Y值

    public MainMeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_main_me;
    }

    @Override
    public void init() {
        super.init();
        mLifeCycleListener = new LifeCycleAdapter() {

            @Override
            public void onDestroy() {
                HttpUtil.cancel("getBaseInfo");
                BroadcastManager.getInstance(mContext).destroy(MsgCenterActivity.MsgCenterActivityUpdateUnreadNumUIUpdate);
                BroadcastManager.getInstance(mContext).destroy("DestroyMainActivityLanguage1");
                EventBus.getDefault().unregister(MainMeViewHolder.this);
            }

            @Override
            public void onPause() {
                mPaused = true;
            }

            @Override
            public void onResume() {
                if (mPaused && mShowed) {
                    loadData();
                }
                mPaused = false;
            }
        };
        mAppBarLayoutListener = new MainAppBarLayoutListener() {
            @Override
            public void onOffsetChanged(float percent) {

            }
        };
        mNeedDispatch = true;
        EventBus.getDefault().register(this);
        topBgImg = findViewById(R.id.topBgImg);

        tv_wallet_title = (TextView) findViewById(R.id.tv_wallet_title);
        mAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mName = (TextView) findViewById(R.id.tv_name);
        mSex = (ImageView) findViewById(R.id.iv_sex);
        fl_sex = (ViewGroup) findViewById(R.id.fl_sex);
        tvLevelAnchor = (ImageView) findViewById(R.id.ll_voice);
        tvLevelImageV = (ImageView) findViewById(R.id.ll_vip);
        llBindPhone = (LinearLayout) findViewById(R.id.ll_bind_phone);
        tvId = (TextView) findViewById(R.id.tv_user_id);

        tvMyAccountBalance = (TextView) findViewById(R.id.tv_my_account_balance);

        mUnreadMsgNum = (TextView) findViewById(R.id.tv_msg_unread_count);
        mUnreadMsgNum.setVisibility(View.INVISIBLE);
        rvOptionEnter = (RecyclerView) findViewById(R.id.rv_option_enter);
        setRefreshLayout();
        findViewById(R.id.iv_setting).setOnClickListener(v -> forwardSetting());

        showBalance = SpUtil.getInstance().getBooleanValue("BalanceHide", false);
        onBalanceHide(showBalance);
        findViewById(R.id.loBalance).setOnClickListener(v -> {
            showBalance = !showBalance;
            onBalanceHide(showBalance);
            SpUtil.getInstance().setBooleanValue("BalanceHide", showBalance);
        });

        findViewById(R.id.iv_message_box).setOnClickListener(v ->
        {
            MsgCenterActivity.forward(mContext, -1);
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_menues_click", new HashMap<String, String>() {
                {
                    put("menue_name", "系统通知");
                }
            });

        });
        findViewById(R.id.ll_user_info).setOnClickListener(v -> forwardEditProfile());
        findViewById(R.id.iv_avatarbackgroud).setOnClickListener(v -> forwardEditProfile());
        llBindPhone.setOnClickListener(v -> bindPhoneNumber());

        findViewById(R.id.ll_copy).setOnClickListener(v -> {
            if (userBean != null) {
                CommonUtil.copy(mContext, userBean.getId());
                ToastUtils.show(WordUtil.getString(R.string.publictool_copy_success));
            }
        });
        //充值
        findViewById(R.id.ll_top_up).setOnClickListener(v -> forwardCoin());
        //提现
        findViewById(R.id.ll_withdrawal).setOnClickListener(v -> forwardGameWithdraw());
        //转账
        findViewById(R.id.ll_transfer).setOnClickListener(v -> forwardCapitalActivity());
        //账单记录
        findViewById(R.id.ll_income_details).setOnClickListener(v -> forwardBill());

        findViewById(R.id.tv_wallet_title).setOnClickListener(v -> ForwardToChoiseRate());
        findViewById(R.id.tv_wallet_change).setOnClickListener(v -> ForwardToChoiseRate());

        // 添加顶部背景图高度调整
        topBgImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                topBgImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int[] location = new int[2];
                tv_wallet_title.getLocationOnScreen(location);
                avatarYOriginal = location[1];
                
                adjustTopBgImgHeight();
            }
        });

        // 在refreshLayout中添加位置变化监听
        mRefreshLayout.addOnUIPositionChangedListener(new SmoothRefreshLayout.OnUIPositionChangedListener() {
            @Override
            public void onChanged(byte status, IIndicator indicator) {
                adjustTopBgImgHeight();
            }
        });

        BroadcastManager.getInstance(mContext)
                .addAction(MsgCenterActivity.MsgCenterActivityUpdateUnreadNumUIUpdate, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String result = intent.getStringExtra("result");
                        if (!TextUtils.isEmpty(result)) {
                            Integer messageUnreadNum = 0;
                            try {
                                List<MessageTypeBean> list = JSON.parseArray(result, MessageTypeBean.class);
                                for (MessageTypeBean bean : list) {
                                    messageUnreadNum += bean.getUnread_count();
                                }
                                if (mUnreadMsgNum == null) {
                                    return;
                                }
                                mUnreadMsgNum.setVisibility(messageUnreadNum <= 0 ? View.INVISIBLE : View.VISIBLE);
                                mUnreadMsgNum.setText(messageUnreadNum + "");
                                if (messageUnreadNum > 99) {
                                    mUnreadMsgNum.setText("99+");
                                }
                            }catch (Exception e){

                            }
                        }
                    }
                });
        BroadcastManager.getInstance(mContext).addAction("DestroyMainActivityLanguage1",
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (mContext instanceof MainActivity && mShowed) {
                            ((MainActivity) mContext).finish();
                            BroadcastManager.getInstance(mContext).destroy("DestroyMainActivityLanguage1");
                        }
                    }
                });
    }

    private void ForwardToChoiseRate() {
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_menues_click", new HashMap<String, String>() {
            {
                put("menue_name", "切换币种");
            }
        });
        Intent intent = new Intent(mContext, RegionsExchangeRateChooseActivity.class);
        mContext.startActivity(intent);
    }

    private void SystemMsgs() {
        SystemMessageActivity.forward(mContext);
    }

    public void onCheckMsgUnreadCount() {
        MainActivity.onCheckMsgUnreadCount(new CommonCallback<String>() {
            @Override
            public void callback(String result) {
                BroadcastManager.getInstance(mContext)
                        .sendBroadcast(MsgCenterActivity.MsgCenterActivityUpdateUnreadNumUIUpdate, result);
            }
        });
    }

    private void setRefreshLayout() {
        mRefreshLayout = (SmoothRefreshLayout) findViewById(R.id.smoothRefreshLayout_test_recyclerView_in_nestedScrollView);
        mRefreshLayout.setDisableLoadMore(false);
        mRefreshLayout.getFooterView().getView().setVisibility(View.GONE);
        mRefreshLayout.setDisablePerformLoadMore(true);
        mRefreshLayout.setEnableOldTouchHandling(false);
        mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshing() {
                HttpUtil.getConfig(false, new CommonCallback<ConfigBean>() {
                    @Override
                    public void callback(ConfigBean bean) {
                        loadData();
                    }
                });
            }
        });
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                initBannerData();
                mRefreshLayout.autoRefresh();
            }
        }, 500);
    }


    private void showData(UserBean bean, List<UserItemBean> itemList) {
        ImgLoader.displayAvatar(bean.getAvatar(), mAvatar);
        this.userBean = bean;
        mName.setText(bean.getUserNiceName());
        mSex.setImageResource(IconUtil.getSexIcon(bean.getSex()));
        fl_sex.setBackgroundResource(IconUtil.getSexBg(bean.getSex()));
        AppConfig config = AppConfig.getInstance();

        int levelAnchor = bean.getLevelAnchor();
        LevelBean levelBeanA = config.getAnchorLevel(levelAnchor);
        if (levelBeanA != null) {
            if (!TextUtils.isEmpty(levelBeanA.getThumb())){
                tvLevelAnchor.setVisibility(View.VISIBLE);
                ImgLoader.display(levelBeanA.getThumb(), tvLevelAnchor,R.mipmap.icon_default);
            }else {
                tvLevelAnchor.setVisibility(View.GONE);
            }
        }

        LevelBean levelBean = config.getLevel(bean.getLevel());
        if (levelBean != null) {
            ImgLoader.display(levelBean.getThumb(), tvLevelImageV,R.mipmap.icon_default);
        }
        updateBindPhone();
        tvId.setText(bean.getLiangNameTip());
        actionList = itemList;
        setActionMenu();
    }

    private void setActionMenu() {
        if (mActionAdapter == null) {
            rvOptionEnter.addItemDecoration(new GridSpacingItemDecoration(4, DpUtil.dp2px(2), true));
            rvOptionEnter.setLayoutManager(new GridLayoutManager(mContext, 4));

            mActionAdapter = new MeTabActionAdapter();
            mActionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    UserItemBean bean = (UserItemBean) adapter.getItem(position);
                    Context context = view.getContext();
                    if (bean != null) {
                        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_menues_click", new HashMap<String, String>() {
                            {
                                put("menue_name", bean.getName());
                            }
                        });
                        // 统一处理所有跳转逻辑
                        String url = bean.getHref().trim();
                        ActivityUtils.startIntentFromScheme(mContext, 0, url, bean.getName());
                    }
                }
            });
            rvOptionEnter.setAdapter(mActionAdapter);
        }
        mActionAdapter.setNewData(actionList);
    }

    public void onBalanceHide(boolean hide) {
        if (hide) {
            tvMyAccountBalance.setText("******");
        } else {
            if (AppConfig.getInstance().getRegion_exchange_info() != null) {
                tvMyAccountBalance.setText(AppConfig.getInstance().exchangeLocalMoneyNoK(mbalanceNum, true));
            } else {
                tvMyAccountBalance.setText(mbalanceNum);
            }
        }

    }

    private void forwardSetting() {
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_menues_click", new HashMap<String, String>() {
            {
                put("menue_name", "设置");
            }
        });
        Intent intent = new Intent(mContext, SettingActivity.class);
        mContext.startActivity(intent);
    }

    private void forwardEditProfile() {
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_menues_click", new HashMap<String, String>() {
            {
                put("menue_name", "编辑资料");
            }
        });
        Intent intent = new Intent(mContext, EditProfileActivity.class);
        mContext.startActivity(intent);
    }

    private void forwardFollow() {
        Intent intent = new Intent(mContext, FollowActivity.class);
        intent.putExtra("toUid", AppConfig.getInstance().getUid());
        mContext.startActivity(intent);
    }

    private void forwardFans() {
        Intent intent = new Intent(mContext, FansActivity.class);
        intent.putExtra("toUid", AppConfig.getInstance().getUid());
        mContext.startActivity(intent);
    }

    private void forwardMyVideo() {
        Intent intent = new Intent(mContext, MyCreateActivity.class);
        mContext.startActivity(intent);
    }

    private boolean isShowWithdraw = false;

    private void forwardGameWithdraw() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < CLICK_DELAY) {
            return;
        }
        lastClickTime = currentTime;

        if (isShowWithdraw) return;
        isShowWithdraw = true;
        HttpUtil.getCashAccountList(new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                isShowWithdraw = false;
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                isShowWithdraw = false;
                if (code == 0) {
                    List<CashAccountBean> list = JSON.parseArray(Arrays.toString(info), CashAccountBean.class);
                    List<CashAccountBean> bankList = new ArrayList<>();
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        CashAccountBean bean = list.get(i);
                        if (bean.getType() == 3) {
                            bankList.add(bean);
                        }
                    }

                    Intent intent = new Intent(mContext, GameWithdrawActivity.class);
                    intent.putExtra("totalCapital", mCoin);
                    intent.putExtra("totalBALANCENumber", mbalanceNum);
                    intent.putExtra("canWithdrawCapital", new BigDecimal(mbalanceNum).subtract(new BigDecimal(String.valueOf(mNoWithdrawAmount))).toPlainString());
                    intent.putExtra("can_WITHDRAW_tip", tipStr);
                    if (bankList.size() > 0) {
                        intent.putExtra("bank_id", bankList.get(0).getId());
                        intent.putExtra("bank_name", bankList.get(0).getBankName());
                        intent.putExtra("card_no", bankList.get(0).getAccount());
                        intent.putExtra("card_name", bankList.get(0).getUserName());
                    }
                    mContext.startActivity(intent);
                }
            }
        });
    }

    private void forwardCapitalActivity() {
        Intent intent = new Intent(mContext, GameCapitalExchangeActivity.class);
        mContext.startActivity(intent);
    }

    private void forwardCoin() {
        Intent intent = new Intent(mContext, ChargeActivity.class);
        mContext.startActivity(intent);
    }

    private void forwardBill() {
        Intent intent = new Intent(mContext, BillActivity.class);
        mContext.startActivity(intent);
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_menues_click", new HashMap<String, String>() {
            {
                put("menue_name", "收支明细");
            }
        });
    }

    private void forwardToVIpPay() {
        HttpUtil.getVIPPAYInfo(new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info != null && info.length > 0) {
                    try {
                        VipPayBean vipPayBean = JSON.toJavaObject(JSON.parseObject(info[0]), VipPayBean.class);
                        String h5webAddress = vipPayBean.getResult().getData().getH5WebAddress();
                        String payUrl = h5webAddress + "?" + "t=" + vipPayBean.getResult().getToken();
                        WebViewActivity.forward2(mContext, payUrl);
                    }catch (Exception e){

                    }
                } else {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });
    }

    /**
     * 获取 getVIPPAYInfo
     */
    private void getVIPPAYInfo() {
        HttpUtil.getVIPPAYInfo(new HttpCallback() {

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                try {
                    VipPayBean vipPayBean = JSON.toJavaObject(JSON.parseObject(info[0]), VipPayBean.class);
                    mbalanceVipPay = vipPayBean.getResult().getUserInfo().getBalance();
                    if (actionList != null && actionList.size() > 0) {
                        UserItemBean userItemBean = actionList.get(0);
                        userItemBean.setBalance(mbalanceVipPay);
                        mActionAdapter.setData(0,userItemBean);
                    }
                }catch (Exception e){

                }
            }
        });
    }

    @Override
    public void loadData() {
        if (AppConfig.getInstance().getRegion_exchange_info() == null) {
            HttpUtil.getConfig(false, new CommonCallback<ConfigBean>() {
                @Override
                public void callback(ConfigBean bean) {
                }
            });
        }
        if (isFirstLoadData()) {
            AppConfig config = AppConfig.getInstance();
            if (config != null) {
                if (config.getUserItemList() != null && config.getUserBean() != null) {
                    UserBean userBean = config.getUserBean();
                    List<UserItemBean> itemList = new ArrayList<>(config.getUserItemList());
                    itemList.toString();
                    showData(userBean, itemList);
                }
            }
        }
        updateBindPhone();
        onCheckMsgUnreadCount();
        HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {

                List<UserItemBean> list = AppConfig.getInstance().getUserItemList();
                if (bean != null) {
                    showData(bean, list);
                    initBannerData();
                }
                mRefreshLayout.refreshComplete(500);
            }
        });

        HttpUtil.getWithdraw(new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return false;
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                if (response.code() > 500) {
                    ToastUtils.show("Error_36:" + response.code() + "-" + response.message());
                }
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        mCoin = obj.getString("new_coin");
                        String balance = obj.getString("balance");
                        if (balance == null) {
                            balance = "0.0";
                        }
                        mNoWithdrawAmount = obj.getFloatValue("noWithdrawAmount");
                        tipStr = obj.getString("tip");
                        GameWithdrawActivity.supportWithdrawTypeBeanList = JSON.parseObject(obj.getString("support_withdraw_type"),
                                SupportWithdrawTypeBean[].class);
                        String needFlowStr = obj.getString("needFlow");
                        if (Double.parseDouble(needFlowStr) >= 0.01) {
                            if (AppConfig.getInstance().getRegion_exchange_info() != null) {
                                tipStr = WordUtil.getString(R.string.WithDrawNumberTip, AppConfig.getInstance().exchangeLocalMoney(needFlowStr, false));
                            } else {

                                tipStr = WordUtil.getString(R.string.WithDrawNumberTip, AppConfig.getInstance().exchangeLocalMoney(needFlowStr, false));
                            }
                        }

                        // A non-numeric balance throws here and goes to the error toast, leaving
                        // the balance as it was.
                        new BigDecimal(balance);
                        mbalanceNum = balance;
                        if (showBalance) {
                            tvMyAccountBalance.setText("******");
                        } else if (AppConfig.getInstance().getRegion_exchange_info() != null) {
                            tvMyAccountBalance.setText(AppConfig.getInstance().exchangeLocalMoneyNoK(mbalanceNum, true));
                        } else {
                            tvMyAccountBalance.setText(mbalanceNum);
                        }

                    } catch (Exception e) {
                        ToastUtils.show(WordUtil.getString(R.string.dataErrorForWaiting) + "12_Error" + Arrays.toString(info));
                    }
                }
            }
        });

    }

    private void initBannerData() {
        bannerList = AppConfig.getInstance().getAdListByPos(5);
        mBannerUrls = new ArrayList<>();
        initBanner();
    }

    private void initBanner() {
        Banner banner = (Banner) findViewById(R.id.banner);
        ArrayList<String> strings = new ArrayList<>();
        mBannerUrls.clear();
        for (AdBean adBean : bannerList) {
            strings.add(adBean.getImage());
            adBean.getImage();
            adBean.getUrl();
            mBannerUrls.add(adBean.getUrl());
        }
        banner.setVisibility(strings.isEmpty() ? View.GONE : View.VISIBLE);
        banner.setBannerStyle(1)
                .setImageLoader(new GlideImageLoader())
                .setImages(strings)
                .setBannerAnimation(Transformer.Default)
                .isAutoPlay(true)
                .setDelayTime(5000)
                .setIndicatorGravity(6)
                .setOnBannerListener(this)
                .setImageLoader(new BannerImageLoader())
                .start();
    }

    @Override
    public void OnBannerClick(int position) {

        if (mBannerUrls != null) {
            String URLClickMe = mBannerUrls.get(position);
            String show_type = bannerList.get(position).getShow_type();
            if (!URLClickMe.equals("")) {
                ClickUtil.clickCarouselAction(URLClickMe, show_type, mContext);
            }
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_banner_click", new HashMap<String, String>() {
                {
                }
            });
        }
    }

    private void kefuAction() {
        AppConfig.getInstance().getChatServerUrl(new CommonCallback<String>() {

            @Override
            public void callback(String url) {
                if (!TextUtils.isEmpty(url) && AppConfig.getInstance().getUserBean() != null) {
                    String link = url.replace("{uid}", AppConfig.getInstance().getUid())
                        .replace("{token}", AppConfig.getInstance().getToken())
                        .replace("{name}", AppConfig.getInstance().getUserBean().getUserNiceName());
                    WebViewActivity.forward4(mContext, link,WordUtil.getString(R.string.activity_login_connectkefu1));
                }
            }
        }, mContext);
    }

    private void bindPhoneNumber() {
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_menues_click", new HashMap<String, String>() {
            {
                put("menue_name", "绑定手机");
            }
        });
        if (AppConfig.getInstance().getIsBindMobile()) {
            llBindPhone.setVisibility(View.GONE);
        } else {
            mContext.startActivity(new Intent(mContext, BindPhoneNumberActivity.class));
        }
    }

    public void updateBindPhone() {
        if (AppConfig.getInstance().getIsBindMobile()) {
            llBindPhone.setVisibility(View.GONE);
            llBindPhone.setEnabled(false);
        } else {
            llBindPhone.setVisibility(View.VISIBLE);
            llBindPhone.setEnabled(true);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(CountryFilterActivity.FourEvent event) {
        event.getMessgae();
        event.getMessgae();
    }

    @Override
    public void setAppBarLayoutListener(MainAppBarLayoutListener listener) {
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        if (showed) {
            StatusBarUtils.StatusBarLightMode((AbsActivity) mContext);
        } else {
            StatusBarUtils.transparencyBar((AbsActivity) mContext);
        }
    }

    private void adjustTopBgImgHeight() {
        int[] location = new int[2];
        tv_wallet_title.getLocationOnScreen(location);
        int currentY = location[1];

        if (avatarYOriginal == 0) {
            avatarYOriginal = currentY;
        }

        int newHeight = currentY + ScreenUtil.dip2px(mContext, 43f);
        
        ViewGroup.LayoutParams params = topBgImg.getLayoutParams();
        params.height = newHeight;
        topBgImg.setLayoutParams(params);
    }
}

/*
 * Drives the game tab: it shows the user's name and balance, a banner, system notices, a category
 * menu beside a list of game groups, and buttons for deposit, withdrawal, report, records,
 * recalling funds and customer chat. init binds views and listeners, and loadData fetches the game
 * list and balance once. Pull-to-refresh, resume and becoming visible all call onBlanceNeedUpdate,
 * which stores the balance, coin, tip and non-withdrawable amount that forwardGameWithdraw later
 * passes on. The menu and the content list stay in step both ways: tapping a menu item scrolls the
 * list, and scrolling the list moves the menu selection.
 */
package com.albetix.phone.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.livechatinc.inappchat.ChatWindowView;
import com.livechatinc.inappchat.models.NewMessageModel;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.HtmlConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.GameWithdrawActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.WebViewActivity;
import com.albetix.phone.activity.X5WebViewActivity;
import com.albetix.phone.adapter.GameMenuAdapter;
import com.albetix.phone.adapter.GamePagerAdapter;
import com.albetix.phone.bean.AdBean;
import com.albetix.phone.bean.CashAccountBean;
import com.albetix.phone.bean.SupportWithdrawTypeBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.bean.UserItemBean;
import com.albetix.phone.dialog.TipDialog2;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.interfaces.MainAppBarLayoutListener;
import com.albetix.phone.loader.GlideImageLoader;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BannerImageLoader;
import com.albetix.phone.utils.ClickUtil;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.dkzwm.widget.srl.ClassicSmoothRefreshLayout;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Acts as its own banner click listener. The empty onClick and onChatWindowVisibilityChanged
 * bodies leave those events unhandled.
 */
public class MainGameViewHolder extends AbsMainViewHolder implements View.OnClickListener, ChatWindowView.ChatWindowEventsListener, OnBannerListener {

    /**
     * Holds the latest balance text from the server and stays "0.0" until a balance call succeeds.
     * It is kept as a string so forwardGameWithdraw can do exact BigDecimal subtraction on it.
     */
    private String mbalanceNum = "0.0";
    private List<AdBean> bannerList;
    /**
     * Set only by onBlanceUpdate and cleared by either result of onBlanceNeedUpdate, so repeated
     * refresh taps are ignored while a request is pending.
     */
    private boolean updatingBalance = false;

    public MainGameViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_main_game;
    }


    @Override
    public boolean handleUri(Uri uri) {
        return false;
    }

    private TextView tvUserName;
    private TextView tvMoneyBalance;
    private TextView tvCharge;
    private TextView tvMoneyWithDraw;
    private TextView tvBaobiao;
    private TextView tvMore;
    private TextView tvYiJianGuiJi;
    private ClassicSmoothRefreshLayout refreshLayout;
    private ImageView ivMoneyBalanceRefresh;
    Banner bannerView;
    TextView systemMsgView;

    private RecyclerView recyclerViewMenu;
    private GameMenuAdapter gameMenuAdapter;
    private RecyclerView mVp;
    private LayoutInflater mInflater;
    private boolean canScrollView;
    /**
     * While true, list scrolling may only select menu position 0. This keeps the first layout
     * pass, which jumps to the end of the list and back, from moving the menu selection.
     */
    private boolean isFirstLoad = true;
    /**
     * Time of the last accepted recall-all click, in seconds rather than milliseconds. Starting at
     * 0 lets the first click always pass the 5-second check.
     */
    private long mLastBackTime;

    @Override
    public void init() {

        refreshLayout = (ClassicSmoothRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setDisableLoadMore(true); //底部加载更多
        // A pull reloads base info and then rebuilds the banner and notices from it. It also
        // refreshes the balance and refetches the game list. Only the balance request calls
        // refreshComplete, so the spinner stops when that request finishes, whatever state the
        // other two are in.
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {
                // 获取游戏公告

                HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
                    @Override
                    public void callback(UserBean bean) {
                        // 加载 banner
                        bannerList = AppConfig.getInstance().getAdListByPos(4);
                        mBannerUrls = new ArrayList<>();
                        List<String> images = new ArrayList<>();
                        mBannerUrls.clear();
                        for (AdBean adBean : bannerList) {
                            images.add(adBean.getImage());
                            mBannerUrls.add(adBean.getUrl());
                        }
                        // Only the images are swapped. Visibility and the other settings made in
                        // initBanner stay as they were.
                        if (bannerView != null) {
                            bannerView.update(images);
                        }
                        // inflate notice
                        initNotice();
                    }
                });
                // 刷新游戏余额
                onBlanceNeedUpdate();
                // 获取游戏列表
                HttpUtil.getGamePlats(mCallback);


            }

            @Override
            public void onLoadingMore() {
                // do nothing 因为已经禁用了追加页

            }
        });
        // 用户 name
        tvUserName = findViewById(R.id.tvUserName);
        // Shows an empty name when no user is cached. onBlanceNeedUpdate sets it again on every
        // successful call.
        tvUserName.setText(AppConfig.getInstance().getUserBean() == null ? "" : AppConfig.getInstance().getUserBean().getUserNiceName());

        // 余额 充值 提现 报表
        tvMoneyBalance = findViewById(R.id.tvMoneyBalance);
        tvCharge = findViewById(R.id.tvCharge);
        tvMoneyWithDraw = findViewById(R.id.tvMoneyWithDraw);
        tvBaobiao = findViewById(R.id.tvBaobiao);

        // 我要操作
        tvMore = findViewById(R.id.tvMore);
        tvYiJianGuiJi = findViewById(R.id.tvYiJianGuiJi);

        // 余额刷新按钮
        ivMoneyBalanceRefresh = findViewById(R.id.ivMoneyBalanceRefresh);


        // 设置余额的值

        String userBalance = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(AppConfig.getInstance().getUserBean() == null ? "0" : AppConfig.getInstance().getUserBean().getCoin()) / 10.0);
        // The first value shown is the cached coin divided by 10 with two decimals. For example,
        // coin "1234" gives "123.40", and no cached user gives "0.00". The server balance replaces
        // it once onBlanceNeedUpdate succeeds.
        setCoin(tvMoneyBalance, userBalance);


        // 金额刷新
        tvMoneyBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBlanceUpdate();
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "game_page_menue_click", new HashMap() {{
                    put("event_detail", "金额刷新");
                }});
            }
        });

        // The refresh icon and the balance text share onBlanceUpdate, so either one spins the icon
        // and starts a single balance request.
        ivMoneyBalanceRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBlanceUpdate();
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "game_page_menue_click", new HashMap() {{
                    put("event_detail", "金额刷新");
                }});
            }
        });

        // 提现
        tvMoneyWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "game_page_menue_click", new HashMap() {{
                    put("event_detail", "提现");
                }});
                forwardGameWithdraw();
            }
        });
        // 充值
        tvCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "game_page_menue_click", new HashMap() {{
                    put("event_detail", "充值");
                }});
                mContext.startActivity(new Intent(mContext, ChargeActivity.class));
            }
        });
        // 报表
        tvBaobiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "game_page_menue_click", new HashMap() {{
                    put("event_detail", "报表");
                }});
                List<UserItemBean> userItemBeans = AppConfig.getInstance().getUserItemList();
                UserItemBean itemBean = null;
                for (int i = 0; i < userItemBeans.size(); i++) {
                    UserItemBean bean = userItemBeans.get(i);
                    if (bean.getScheme() != null) {
                        if (bean.getScheme().contains("game-report://")) {
                            itemBean = bean;
                        }
                    }
                }
                if (itemBean != null) {
                    String url = itemBean.getHref();
                    ActivityUtils.startIntentFromScheme(mContext, 0, url, "");
                }
            }
        });

        // 我要操作
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The records page URL is the fixed base with the current language server value
                // appended directly.
                String url = HtmlConfig.CASH_RECORD + AppConfig.currentLanguageServer;
                X5WebViewActivity.forward(mContext, url, true);

            }
        });


        // 一键归集
        tvYiJianGuiJi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks are throttled to one per 5 seconds. For example, an accepted click at
                // t=100 and another at t=103 give delta 3, and the busy toast is shown with 3 as
                // its argument.
                long current = System.currentTimeMillis() / 1000;
                long delta = current - mLastBackTime;

                if (delta >= 5) {
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "game_page_menue_click", new HashMap() {{
                        put("event_detail", "一键归集");
                    }});
                    HttpUtil.backAllCoin(new HttpCallback() {
                        @Override
                        public Dialog createLoadingDialog() {
                            return DialogUitl.loadingDialog(mContext);
                        }

                        @Override
                        public boolean showLoadingDialog() {
                            return true;
                        }

                        @SuppressLint("DefaultLocale")
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0) {
                                // A successful recall re-reads the balance so the moved funds
                                // appear in the display.
                                onBlanceNeedUpdate();
                                ToastUtils.show(WordUtil.getString(R.string.RecyclingMoneySuccess));
                            } else {
                                ToastUtils.show(WordUtil.getString(R.string.RecyclingMoneyError));
                            }
                        }
                    });
                    // The timestamp is stored as soon as the request is sent, not when it returns,
                    // so the 5-second window also covers the time the request is in flight.
                    mLastBackTime = current;
                } else {
                    ToastUtils.show(WordUtil.getString(R.string.OptionBussyWait, delta));
                }
            }
        });

        bannerView = (Banner) findViewById(R.id.banner);
        systemMsgView = (TextView) findViewById(R.id.systemMsg);

        recyclerViewMenu = (RecyclerView) findViewById(R.id.recyclerViewMenu);
        recyclerViewMenu.setLayoutManager(new LinearLayoutManager(mContext));

        mVp = (RecyclerView) findViewById(R.id.recyclerContent);

        // The scroll listener and mVp share this one manager instance. The listener reads the
        // visible positions from it, so both must keep using the same object.
        final LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);

        this.isFirstLoad = true;
        mVp.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // First visible position seen by the previous onScrolled call. It starts at -1 so the
            // first event always counts as a change.
            int mLastPos = -1;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the flag set by a menu tap is cleared so scroll-driven
                // syncing can resume.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (gameMenuAdapter != null) {
                        gameMenuAdapter.setCheckedPositionChange(false);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int position = manager.findFirstVisibleItemPosition();
                // Acts when the first visible group changes or differs from the menu selection. It
                // stays silent while a menu-tap scroll is still settling, so the tapped item is
                // not overwritten by the groups scrolled past on the way.
                if (mLastPos != position || position != gameMenuAdapter.getmCheckedPosition()) {
                    mLastPos = position;
                    if (gameMenuAdapter.isCheckedPositionChange()) {
                        return;
                    }
                    if (!isFirstLoad || position == 0) {
                        gameMenuAdapter.setCheckPosition(position);
                    }
                }

                // The last groups may be too short to ever become first visible. When the first
                // visible group is within the last two menu items and the final item's bottom sits
                // at or above the list's inner bottom edge, the last menu entry is selected
                // instead.
                if (position >= gameMenuAdapter.getItemCount() - 2) {
                    int last = manager.findLastVisibleItemPosition();

                    View lastChildView = manager.findViewByPosition(last);
                    if (lastChildView != null) {
                        int bottom = lastChildView.getBottom();
                        int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                        int lastPosition = manager.getItemCount() - 1;
                        if (last == lastPosition && bottom <= recyclerBottom) {
                            gameMenuAdapter.setCheckPosition(gameMenuAdapter.getItemCount() - 1);
                        }
                    }
                }


            }
        });
        mVp.setLayoutManager(manager);
        mInflater = LayoutInflater.from(mContext);

        CommonTitleBar commonTitleBar = findViewById(R.id.titlebar);
        ImageButton ib = commonTitleBar.getRightImageButton();
        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "game_page_menue_click", new HashMap() {{
                    put("event_detail", "客服");
                }});
                AppConfig appConfig = AppConfig.getInstance();
                appConfig.getChatServerUrl(new CommonCallback<String>() {
                    @Override
                    public void callback(String url) {
                        // Placeholders are filled in only when their values exist: {uid} and
                        // {token} when a uid is set, and {name} when a nickname is set. Any
                        // placeholder that is not replaced stays literally in the URL.
                        if (url != null) {
                            if(appConfig.getUid()!=null) {
                                //替换{uid}to用户ID
                                url = url.replace("{uid}", appConfig.getUid());
                                //替换{token}为Token
                                url = url.replace("{token}", appConfig.getToken());
                            }

                            //替换{name}为用户昵称
                            UserBean userBean = appConfig.getUserBean();
                            if (userBean != null && userBean.getUserNiceName() != null) {
                                url = url.replace("{name}", userBean.getUserNiceName());
                            }
                            // An empty URL opens nothing.
                            if (!url.equals("")) {
                                WebViewActivity.forward4(mContext, url, WordUtil.getString(R.string.activity_login_connectkefu1));
                            }
                        }
                    }
                }, mContext);


            }
        });

        // 延迟刷新余额
        this.bannerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms after init as an extra balance refresh, separate from the one in
                // loadData.
                onBlanceNeedUpdate();
            }
        }, 200);


        // init data
        initData();

    }

    /**
     * Makes loadData run its body only on the first call for this instance.
     */
    boolean isLoaded = false;

    @Override
    public void loadData() {
        if (isLoaded) return;
        isLoaded = true;

        HttpUtil.getGamePlats(mCallback);

        // 刷新游戏余额
        onBlanceNeedUpdate();

        // 获取游戏公告
        boolean isNeedFetch = (bannerList == null ? true : false) | (bannerList != null && bannerList.size() == 0 ? true : false);
        if (isNeedFetch) {
            HttpUtil.getBaseInfoCheckFirst(new CommonCallback<UserBean>() {
                @Override
                public void callback(UserBean userBean) {
                    initData();
                }
            });
        }

    }

    /**
     * These three fields hold the latest values from onBlanceNeedUpdate. Until a call succeeds,
     * tipStr and mCoin are null and mNoWithdrawAmount is 0.
     */
    private String tipStr;
    private String mCoin;
    private float mNoWithdrawAmount;
    /**
     * Receives the game category list. A null list leaves both views untouched. Each call builds
     * new menu and content adapters, so a refresh replaces the previous ones entirely.
     */
    private CommonCallback<List<JSONObject>> mCallback = new CommonCallback<List<JSONObject>>() {
        @Override
        public void callback(final List<JSONObject> meunList) {
            if (meunList != null) {

                gameMenuAdapter = new GameMenuAdapter(mContext, mInflater, meunList);
                // A menu tap scrolls the content list so the group with the same index sits at the
                // top, which ties menu positions to content positions one for one. Any exception
                // from the cast or scroll is swallowed.
                gameMenuAdapter.setActionListener(new GameMenuAdapter.ActionListener() {
                    @Override
                    public void onItemChecked(int position) {

                        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "game_menue_left_click", new HashMap() {{
                            put("type_name", meunList.get(position).getString("meunName"));
                        }});

                        // jump to category
                        try {
                            ((LinearLayoutManager) mVp.getLayoutManager()).scrollToPositionWithOffset(position, 0);

                        } catch (Exception e) {

                        }
                    }
                });
                recyclerViewMenu.setAdapter(gameMenuAdapter);

                GamePagerAdapter adapter = new GamePagerAdapter(mContext, meunList, mVp, mInflater);
                // Keeps the last scroll-end state reported by the content adapter in
                // canScrollView.
                adapter.setEndScrollListener(new GamePagerAdapter.OnEndScrollListener() {
                    @Override
                    public void onEndScroll(boolean canScrollView) {
                        MainGameViewHolder.this.canScrollView = canScrollView;

                    }
                });

                // 预先创建并绑定每一项
                for (int i = 0; i < meunList.size(); i++) {
                    adapter.onBindViewHolder(adapter.onCreateViewHolder(mVp, adapter.getItemViewType(i)), i);
                }


                // The menu stays hidden until the first layout pass has returned to the top, so
                // the jump to the end below is never shown on it.
                recyclerViewMenu.setVisibility(View.INVISIBLE);
                mVp.setAdapter(adapter);
                mVp.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first, so the sequence runs only for the
                        // first draw after this adapter is set.
                        mVp.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Scrolls as far as possible to lay out the list down to its end. The
                        // posted step then returns to the top, shows the menu, and 200 ms later
                        // clears isFirstLoad so any scroll position may move the selection.
                        mVp.scrollBy(0, Integer.MAX_VALUE);
                        mVp.post(new Runnable() {
                            @Override
                            public void run() {
                                mVp.scrollToPosition(0);
                                recyclerViewMenu.setVisibility(View.VISIBLE);
                                mVp.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isFirstLoad = false;
                                    }
                                }, 200);

                            }
                        });
                        return true;
                    }
                });

            }
        }
    };

    private boolean isShowWithdraw = false;
    /**
     * Minimum gap in milliseconds between accepted withdraw taps. It is compared with
     * lastClickTime, which is static and so shared by every instance.
     */
    private static final long CLICK_DELAY = 800;

    private void forwardGameWithdraw() {
        // 防止重复点击
        long curentTime = System.currentTimeMillis();
        if (curentTime - lastClickTime < CLICK_DELAY) {
            return;
        }
        lastClickTime = curentTime;

        // Blocks a second request while the account-list call is in flight. Both the error and
        // success callbacks clear the flag.
        if (isShowWithdraw) {
            return;
        }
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
                    // Arrays.toString joins the info strings as "[a, b]", which forms a JSON array
                    // when each element is a JSON object.
                    String infodata = Arrays.toString(info);
                    List<CashAccountBean> cashAccountBeanList = JSON.parseArray(infodata, CashAccountBean.class);
                    // 只保留 type 为 3 的账户
                    List<CashAccountBean> filterList = new ArrayList<>();
                    for (int i = 0, size = cashAccountBeanList.size(); i < size; i++) {
                        CashAccountBean cashAccountBean = cashAccountBeanList.get(i);
                        if (cashAccountBean.getType() == 3) {
                            filterList.add(cashAccountBean);
                        }
                    }
                    Intent intent = new Intent(mContext, GameWithdrawActivity.class);
                    intent.putExtra("totalCapital", mCoin);
                    intent.putExtra("totalBALANCENumber", mbalanceNum);
                    // Withdrawable amount is balance minus the non-withdrawable amount. For
                    // example, "150.00" minus 20.0 gives "130.00". Both values come from the last
                    // successful balance call.
                    intent.putExtra("canWithdrawCapital", new BigDecimal(mbalanceNum).subtract(new BigDecimal(String.valueOf(mNoWithdrawAmount))).toPlainString());
                    intent.putExtra("can_WITHDRAW_tip", tipStr);
                    // Only the first type-3 account prefills the bank fields. With none, the
                    // screen opens without them.
                    if (filterList.size() > 0) {
                        intent.putExtra("bank_id", filterList.get(0).getId());
                        intent.putExtra("bank_name", filterList.get(0).getBankName());
                        intent.putExtra("card_no", filterList.get(0).getAccount());
                        intent.putExtra("card_name", filterList.get(0).getUserName());
                    }
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Fetches the balance data and, on code 0, updates the name, coin, tip, non-withdrawable
     * amount, withdraw types and displayed balance. Every path that gets a callback clears
     * updatingBalance and ends the pull-to-refresh, including non-zero codes.
     */
    public void onBlanceNeedUpdate() {
        HttpUtil.getWithdraw(new HttpCallback() {

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                updatingBalance = false;
                refreshLayout.refreshComplete();
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] infos) {
                updatingBalance = false;
                if (code == 0) {
                    try {
                        tvUserName.setText(AppConfig.getInstance().getUserBean() == null ? "" : AppConfig.getInstance().getUserBean().getUserNiceName());
                        // Only the first info element is read. An empty array or bad JSON throws
                        // into the catch, which shows an error toast containing the raw infos.
                        JSONObject result = JSONObject.parseObject(infos[0]);
                        mCoin = result.getString("new_coin");
                        String balance = result.getString("balance");
                        if (balance == null) {
                            balance = "0.0";
                        }
                        mNoWithdrawAmount=result.getFloatValue("noWithdrawAmount");
                        tipStr = result.getString("tip");
                        // Stored in a static field of GameWithdrawActivity, so the withdraw screen
                        // reads whatever the last successful call set here.
                        GameWithdrawActivity.supportWithdrawTypeBeanList = JSON.parseObject(result.getString("support_withdraw_type"), SupportWithdrawTypeBean[].class);

                        // A non-numeric balance throws here and goes to the error toast, leaving
                        // the balance as it was.
                        new BigDecimal(balance);
                        mbalanceNum = balance;
                        // Formatted with the app's local-currency conversion, the same one setCoin
                        // uses for the first value.
                        String balanceWithSign = AppConfig.getInstance().exchangeLocalMoneyNoK(mbalanceNum, true);

                        tvMoneyBalance.setText(balanceWithSign);
                        tvMoneyBalance.invalidate();

                    } catch (Exception e) {
                        // error occured
                        ToastUtils.show(WordUtil.getString(R.string.dataErrorForWaiting) + "12_error" + Arrays.toString(infos));

                    }
                }
                refreshLayout.refreshComplete();
            }
        });

    }


    @Override
    public void onChatWindowVisibilityChanged(boolean visible) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNewMessage(NewMessageModel model, boolean windowVisible) {
        // Toasts only when the chat window is not visible, so messages the user can already see
        // raise no toast.
        if (!windowVisible) {
            ToastUtils.show(WordUtil.getString(R.string.YouhaveNewMsgs));
        }
    }


    ArrayList<String> mBannerUrls;

    /**
     * Reloads the ad list and recreates mBannerUrls before initBanner fills it. Calling initBanner
     * alone would reuse the old list.
     */
    private void initData() {
        bannerList = AppConfig.getInstance().getAdListByPos(4);
        mBannerUrls = new ArrayList<>();
        initBanner();
        initNotice();
    }

    private void initBanner() {
        final List<String> images = new ArrayList<>();
        mBannerUrls.clear();
        for (AdBean adBean : bannerList) {
            images.add(adBean.getImage());
            mBannerUrls.add(adBean.getUrl());
        }
        //若没有图片信息就隐藏
        bannerView.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        bannerView.setBannerStyle(1)
                .setImageLoader(new GlideImageLoader())
                .setImages(images)
                .setBannerAnimation(Transformer.Default)
                .isAutoPlay(true)
                .setDelayTime(5000)
                .setIndicatorGravity(6)
                .setOnBannerListener(this)
                .setImageLoader(new BannerImageLoader())
                .start();
    }

    private void initNotice() {
        List<String> noticeList = AppConfig.getInstance().getGameSystemMsg();
        // Each notice is preceded by a newline, so ["A", "B"] becomes "\nA\nB" and the text starts
        // with a blank line. A null or empty list hides the view.
        if (noticeList != null && noticeList.size() != 0) {
            StringBuilder str = new StringBuilder();
            for (String notice : noticeList) {
                str.append("\n").append(notice);
            }

            systemMsgView.setVisibility(View.VISIBLE);
            systemMsgView.setText(str.toString());
            systemMsgView.setOnClickListener(null);
            // The same built text is shown in a dialog on tap, so the full list is readable there
            // too.
            systemMsgView.setOnClickListener(v -> showNoticeDialog(str, v));
            systemMsgView.setFocusable(true);
        } else {
            systemMsgView.setVisibility(View.GONE);
        }
    }

    private void showNoticeDialog(StringBuilder str, View v) {
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "game_page_menue_click", new HashMap() {{
            put("event_detail", "公告");
        }});

        TipDialog2 dialog = new TipDialog2(mContext, WordUtil.getString(R.string.publictool_notice), str.toString());
        dialog.setTipOnClickListener(new TipDialog2.TipOnClickListener() {

            // Confirming the dialog runs no extra action.
            @Override
            public void onYes(TipDialog2 dialog) {
            }
        }).show();
    }

    private void onBlanceUpdate() {
        if (updatingBalance) {
            return;
        }
        updatingBalance = true;
        // Spins the icon about its centre for two 500 ms turns (one repeat), keeping the final
        // angle. The spin runs for a fixed time, independent of when the request finishes.
        RotateAnimation animation = new RotateAnimation(
                0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(500);
        animation.setRepeatCount(1);
        animation.setFillAfter(true);
        animation.setStartOffset(0);
        ivMoneyBalanceRefresh.startAnimation(animation);
        onBlanceNeedUpdate();
    }

    /**
     * Falls back to the raw string when the currency conversion throws.
     */
    private void setCoin(TextView view, String coin) {
        try {
            view.setText(AppConfig.getInstance().exchangeLocalMoneyNoK(coin, true));
        } catch (Exception e) {
            view.setText(coin);
        }
    }


    @Override
    public void OnBannerClick(final int position) {
        // No banner URLs have been loaded yet.
        if (mBannerUrls == null) //若没有图片
            return;
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "game_page_menue_click", new HashMap() {{
            put("event_detail", "banner" + position);
        }});
        // Reads the URL and show type at the same index, which stays valid because both lists are
        // filled together. An empty URL is ignored.
        String scheme = mBannerUrls.get(position);
        String showType = bannerList.get(position).getShow_type();
        if (!scheme.equals("")) {
            ClickUtil.clickCarouselAction(scheme, showType, mContext);
        }
    }


    @Override
    public void setShowed(boolean isShowed) {
        // The balance is refreshed each time the tab is shown, before the base class records the
        // new state.
        if (isShowed) {
            onBlanceNeedUpdate();
        }
        super.setShowed(isShowed);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balance 2 seconds after resume.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                onBlanceNeedUpdate();
            }
        }, 2000);
    }

    @Override
    public void setAppBarLayoutListener(MainAppBarLayoutListener listener) {


    }

    @Override
    public void onStartFilePickerActivity(Intent intent, int requestCode) {
        // Requires the holder's context to be a MainActivity. The result is therefore delivered to
        // that activity.
        if (mContext != null) {
            ((MainActivity) mContext).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Static, so the 800 ms withdraw debounce is shared across all instances of this holder.
     */
    private static long lastClickTime;


}

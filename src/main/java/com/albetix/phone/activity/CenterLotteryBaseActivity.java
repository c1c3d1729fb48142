/*
 * Drives a lottery betting screen: loadData fetches the round over HTTP and opens a socket whose
 * listener callbacks feed sync, award, barrage and open-award events back into the activity. A
 * one-second CountDownTimer calls updateTimeUI, which compares the clock against mFinishTime and
 * mSealingTim and moves gameStatus from betting into drawing. Chip taps go through onClick and
 * onBetClick into pending per-view lists (betPreOrderList, betsPreOrder) with a confirm bubble per
 * tapped view; onBetPush submits them and only then merges them into betOrderList and bets.
 * Subclasses supply the game-specific parts (setGameStatus, showView, onOpenAward,
 * closeAndReadyToBegain, onLotteryBetCach) and must create mHandler, which initTitleBar, addChip
 * and onDestroy use. Result history is folded by onSortRes into a trend grid, and paged record
 * lists are published through LiveData that the record views observe.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.adapter.GameChipAdapter;
import com.albetix.phone.bean.BetRecordBean2;
import com.albetix.phone.bean.BetRecordBean2DetailBean;
import com.albetix.phone.bean.ChipBean;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LongVideoGameToSmallEvent;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.bean.LotteryRecordPageBean2;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.bean.TrendBean;
import com.albetix.phone.bean.ViewBgBean;
import com.albetix.phone.custom.EndLessOnScrollListener;
import com.albetix.phone.custom.GameFloatingFrameLayout;
import com.albetix.phone.custom.VerticalImageSpan;
import com.albetix.phone.dialog.BettingConfirmFragment;
import com.albetix.phone.dialog.GameCenterLotteryFragment;
import com.albetix.phone.dialog.LotteryAwardCenterDialog;
import com.albetix.phone.dialog.LotteryResHistoryFragment;
import com.albetix.phone.dialog.MyBetFragment;
import com.albetix.phone.dialog.NewBetDialog;
import com.albetix.phone.dialog.SubLotteryInterface;
import com.albetix.phone.event.LotteryCloseEvent;
import com.albetix.phone.gamecenter.BettingRecordRecyclerView;
import com.albetix.phone.gamecenter.GameCenterOldStyleActivity;
import com.albetix.phone.gamecenter.LotteryResultRecyclerView;
import com.albetix.phone.gamecenter.newui.GameCenterTitleBarNewUI;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.socket.SocketClient;
import com.albetix.phone.socket.SocketLotteryMessageListener;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import me.dkzwm.widget.decoration.GridItemDecoration;
import me.dkzwm.widget.decoration.divider.ColorDivider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract host shared by the lottery game screens; it is its own socket listener, click listener
 * for chip arrows and bet areas, and SubLotteryInterface for the betting confirm dialog.
 */
public abstract class CenterLotteryBaseActivity extends AbsActivity implements SocketLotteryMessageListener, View.OnClickListener, SubLotteryInterface {

    /**
     * Seconds of betting left as reported by the server's "time" field; loadData and onLotterySync
     * both turn it into the absolute mFinishTime.
     */
    public int betLeftTime;// 剩余下注秒

    public ImageView ivConfirmCancel;
    public ImageView ivConfirmSure;
    public RelativeLayout loContent;
    public boolean isDialogMode;
    public JSONObject mData;
    public String mType;
    /**
     * Recreated on every loadData; the previous instance is cancelled first so two timers never
     * update the countdown at once.
     */
    public CountDownTimer mTimer; // 游戏下注倒计时
    public SocketClient mSocketClient;
    /**
     * Absolute end of the round in epoch seconds, computed as now plus betLeftTime; updateTimeUI
     * measures the remaining time against this value, so a socket sync that moves it is picked up
     * on the next tick.
     */
    public long mFinishTime; // 游戏下注结束时刻
    /**
     * Seconds before mFinishTime at which betting closes; the visible countdown is the remaining
     * time minus this value, clamped at zero.
     */
    public int mSealingTim;// 停止下注时间
    public TextView tvReBet;
    public TextView mMoneyView;
    public View loGu;
    public RecyclerView rvChat;
    public RelativeLayout loGameRoot;
    public TextView tvTrendCondition1;
    public TextView tvTrendCondition2;
    public View loStartGameTips;//正常下注和开奖中
    public View loToStartGameTips;
    public TextView tvToStartGameCountDown;
    public TextView tvStartGameCountDown;
    public View loResultTips;//下注结束并显示中奖结果
    public TextView tvResultTipsNum;//下注结束并显示中奖结果
    public TextView tvResultTipsArea;
    public String mWay;
    public View vPlayer;
    public ImageView ivLeftChip;
    public ImageView ivRightChip;
    /**
     * Unsubmitted bets keyed by the id of the tapped area view; onBetPush flattens all lists, and
     * onBetClear empties the map.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betPreOrderList = new SparseArray<>();//本次
    /**
     * Bets already accepted by the server, keyed the same way; a successful onBetPush appends each
     * pending list into the list under the same key.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betOrderList = new SparseArray<>();//累加
    /**
     * One confirm bubble per area view id, created lazily by makeConfirmView; onBetClear removes
     * bubbles whose combined total drops to zero, and clearAllConfirm removes all of them.
     */
    public SparseArray<View> confirmViews = new SparseArray<>();
    /**
     * Set by begainAnimationShaigu when drawing begins; while true, updateTimeUI stops the
     * last-seconds shake, setReBetStatus disables rebet and award dialogs are deferred.
     */
    public boolean isFinance = false;//是否开奖中状态
    public ArrayList<GameChipBean> bets = new ArrayList<>(); // 投注列表
    public ArrayList<GameChipBean> betsPreOrder = new ArrayList<>(); // 当前下注列表
    /**
     * When false together with betClear, the next area tap empties bets before a new bet is
     * placed; setReBetStatus also disables rebet while it is true.
     */
    public boolean betAgain = false; // 加倍投注
    public boolean betClear = false; // 清空投注
    /**
     * Issue number of the last successful submit; rebet stays disabled while it equals the current
     * round's issue.
     */
    public String issueBet = ""; // 上次下注的期号
    public ArrayList<View> chipViewsPreOrder = new ArrayList<>(); // 自己当前下注的筹码
    public SoundPool mSoundPool = null;
    public HashMap<Integer, Integer> soundID = new HashMap<Integer, Integer>();

    public static final int MESSAGE_WHAT_ADDCHIP = 0X01;
    public static final int MESSAGE_WHAT_ONLOTTERYBET = 0X02;
    public static final int MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN = 0X03;
    public static final int MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA = 0X04;
    public static final int MESSAGE_WHAT_ONWINNERCHIPS = 0X05;
    public static final int MESSAGE_WHAT_SHOWRESULTTIPS = 0X06;
    public static final int MESSAGE_WHAT_ONLOSERCLEARCHIPS = 0X07;
    public static final int MESSAGE_WHAT_REMOVEPAI=0X08;//移除发出去的牌
    public static final int MESSAGE_WHAT_UPDATERESULT=0X09;//更新中奖结果
    public static final int MESSAGE_WHAT_HidenResult=0X0a;//移除fail结果
    public static final int MESSAGE_WHAT_REMOVEFAILCHIP=0X0b;//移除fail结果的筹码
    /**
     * Read by onClick to accept taps only in the betting state and by showLotteryAward to decide
     * whether drawing has finished.
     */
    public volatile int gameStatus = 0;//0下注中,2开始开奖动画,3开始中奖动画,4结束
    public static final int GAMESTATUS_PLAYING = 0;
    public static final int GAMESTATUS_DRAWING = 2;
    public static final int GAMESTATUS_DRAWED = 3;
    public static final int GAMESTATUS_CLOSE = 4;
    /**
     * View list from which onBetClear removes the pending chip views.
     */
    ArrayList<View> chipViews = new ArrayList<>();
    private GameChipAdapter chipAdapter;
    private RecyclerView recyclerViewChip;
    /**
     * Index of the user-editable chip in the chip list, set by getChipList and handed to the chip
     * adapter.
     */
    public int editAmoutPos = 0;
    /**
     * begainAnimationShaigu refuses to start drawing while this map is empty, so it must be filled
     * before the round can seal.
     */
    public HashMap<String, String> waysLanguageMap = new HashMap<>();
    public boolean mineWin = false;
    public BaseQuickAdapter adapterChat;// 聊天区域
    public BaseQuickAdapter adapterKJZL;// 开奖走势区域
    public BaseQuickAdapter<BetRecordBean2, BaseViewHolder> adapterTZJL;// 投注记录区域
    public RecyclerView cvKJJL;// 开奖记录区域
    public RecyclerView cvTZJL;// 投注记录区域
    public BettingConfirmFragment bettingConfirmFragment;
    public String balance;
    /**
     * Trend condition chosen in onTrendCondition from the view tag (1 to 3);
     * getTrendBeanFromResult uses it to classify each result.
     */
    public int typeSelect = 1;
    public ArrayList<LotteryResBean> histroyList = new ArrayList<>();
    /**
     * Time of the last trend-cell blink; the trend adapter starts a new blink only when more than
     * 10 000 ms have passed since this value.
     */
    public long animateTime = 0L;
    public Handler.Callback mCallback;
    /**
     * Not assigned in this class; the subclass must create it before initTitleBar's callback runs
     * or onDestroy is reached, because both use it without a null check.
     */
    public Handler mHandler;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<TrendBean, BaseViewHolder> testtestadapter;
    public GameCenterLotteryFragment mGameCenterLotteryFragment;
    public String mLobbyServer; // socket地址
    /**
     * Read from preferences in main; 0 plays music, below 1 also allows playback on first load, 2
     * turns gamemusic off, and opening the game center sets it to 1 after four seconds.
     */
    public int gamemusicControl;
    public boolean gamemusic;
    MediaPlayer mPlayer;
    //音乐地址
    String musicUrlStr;
    private ImageView vMusic;
    private int viewId;
    boolean loadingKJZL = false;

    //获得顶部状态栏高度
    private int getStatusBarHeight() {
        // Looks up the framework's status bar dimension by name, so the result is the device's
        // real pixel height.
        Resources resources = getResources();
        //获取状态栏高度的资源id
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resources.getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }

    Window window;
    public abstract void setGameStatus(int status);

    public abstract void initMusic();

    public abstract void onOpenAward(JSONObject data);

    public abstract void closeAndReadyToBegain();

    public abstract void showView(boolean isFirstEnter);

    public int getNumberResID(Integer num) {
        return 0;
    }

    public abstract void onLotteryBetCach(JSONObject jo);

    EndLessOnScrollListener ObserList;
    EndLessOnScrollListener ObserListKJJL;

    /**
     * 查询结果
     */
    private  void initLotteryResult() {
        // The result list is optional in the layout; without it the method returns and
        // lotteryRecordData and niuniuData get no observer here.
        LotteryResultRecyclerView cvKJJL = findViewById(R.id.rvLotteryResult);
        if (cvKJJL == null) {
            return;
        }
        cvKJJL.setType(getType());
        // The scroll listener is kept so getLotteryRecord2 can reset its paging state when page 0
        // is requested.
        ObserListKJJL = cvKJJL.getEndLessOnScrollListener();
        cvKJJL.setCallback(this::onLotteryResultLoadMore);
        // Observed with the activity as lifecycle owner, so lists posted from HTTP callbacks reach
        // the view only while the screen is started.
        lotteryRecordData.observe(this, cvKJJL.getLotteryRecordObserver());
        niuniuData.observe(this, cvKJJL.getNiuniuDataObserver());
    }

    /**
     * 初始化下注记录
     */
    private void initRecordView() {
        BettingRecordRecyclerView rvBettingRecord = findViewById(R.id.rvBettingRecord);
        rvBettingRecord.setType(getType());
        ObserList = rvBettingRecord.getEndLessOnScrollListener();
        rvBettingRecord.setCallback(this::onBettingRecordLoadMore);
        betRecordData.observe(this, rvBettingRecord.getBetRecordObserver());
        // A child click on a record rebuilds that record's chips and passes them to
        // onLotteryRebet, which subclasses override to place the bets again.
        rvBettingRecord.setOnItemChildClickListener((adapter, view, position) -> {
            BetRecordBean2DetailBean recordBean2 = ((BetRecordBean2) adapter.getItem(position)).getDetail();
            onRebetFromTZJL(recordBean2);
        });
    }

    /**
     * The count argument is ignored; only the page number decides what getLotteryRecord fetches.
     */
    private void onLotteryResultLoadMore(int page, String lotteryCount) {
        getLotteryRecord(page);
    }

    private void onBettingRecordLoadMore(int page, String pageSize) {
        getBettingRecord(page);
    }

    /**
     * Shared across calls: getBettingRecord rewrites both bounds on each request, so the range
     * always ends at the moment of the request.
     */
    final Calendar cStart = Calendar.getInstance();
    final Calendar cEnd = Calendar.getInstance();
    private String mTZJLStatus = "-1";

    /**
     * These lists accumulate across pages; postValue is used because the values are set from HTTP
     * callbacks, and observers receive the whole merged list each time.
     */
    public MutableLiveData<List<LotteryResBean>> lotteryRecordData = new MutableLiveData<>();
    public MutableLiveData<List<JSONObject>> niuniuData = new MutableLiveData<>();
    public MutableLiveData<List<BetRecordBean2>> betRecordData = new MutableLiveData<>();

    /**
     * Pages start at 1: page 1 replaces the list and later pages append. Type "10" keeps raw JSON
     * rows in niuniuData and every other type parses LotteryResBean rows into lotteryRecordData;
     * parse errors are swallowed and leave the LiveData unchanged.
     */
    public void getLotteryRecord(int page) {
        HttpUtil.getOpenHistory(mType, page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        JSONObject object = JSON.parseObject(info[0]);
                        if (mType != null && mType.equals("10")) {
                            JSONArray array = object.getJSONArray("list");
                            List<JSONObject> jsonBeans = new ArrayList<>();
                            // Example: with 20 rows shown and page 2 returning 20 rows, the posted
                            // list holds 40 rows; duplicates are removed only inside the new page,
                            // not against rows already shown.
                            if (page > 1) {
                                List<JSONObject> value = niuniuData.getValue();
                                if (value != null) {
                                    jsonBeans.addAll(value);
                                }
                            }
                            {
                                List<JSONObject> jsonBeans2 = new ArrayList<>();
                                for (int i = 0; i < array.size(); i++) {
                                    JSONObject objectTEMP = (JSONObject) array.get(i);
                                    jsonBeans2.add(objectTEMP);
                                }
                                // Deduplication also sorts the new page by issue, newest first.
                                jsonBeans.addAll(removeDupliByJsonIssue(jsonBeans2));
                            }
                            niuniuData.postValue(jsonBeans);
                        } else {
                            LotteryResBean[] estimates = JSON.parseObject(object.getString("list"), LotteryResBean[].class);
                            List<LotteryResBean> beans = new ArrayList<>();
                            if (page > 1) {
                                List<LotteryResBean> value = lotteryRecordData.getValue();
                                if (value != null) {
                                    beans.addAll(value);
                                }
                            }
                            beans.addAll(removeDupliByIssue(Arrays.asList(estimates)));
                            lotteryRecordData.postValue(beans);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    /**
     * Page 1 clears the scroll listener's state first so the list restarts; records are always
     * requested with status "-1" for the range from the start of day to now.
     */
    public void getBettingRecord(int page) {
        if (page == 1) {
            ObserList.clearAll();
        }
        // 从当天零点开始查询
        Date startDate = new Date(MyBetFragment.getZeroClockTimestamp(System.currentTimeMillis()));
        cStart.setTime(startDate);
        cEnd.setTime(new Date());
        HttpUtil.getBetList3(mType, "-1", cStart.getTimeInMillis(), cEnd.getTimeInMillis(), page, new HttpCallback() {
            @Override
            public void onError() {
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        // The new page is appended to the previous value when page is above 1; no
                        // deduplication is applied to betting records.
                        List<BetRecordBean2> list = JSON.parseObject(info[0], LotteryRecordPageBean2.class).getList();
                        List<BetRecordBean2> beans = new ArrayList<>();
                        if (page > 1) {
                            List<BetRecordBean2> value = betRecordData.getValue();
                            if (value != null) {
                                beans.addAll(value);
                            }
                        }
                        beans.addAll(list);
                        betRecordData.postValue(beans);
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    /**
     * Unlike getLotteryRecord, pages here start at 0: page 0 resets the result list's scroll state
     * and replaces the data, and any higher page appends to it.
     */
    public void getLotteryRecord2(String count, int page) {
        if (page == 0) {
            ObserListKJJL.clearAll();
        }
        HttpUtil.getOpenAwardList(mType, count, page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        LotteryResBean[] estimates = JSON.parseObject(JSON.parseObject(info[0]).getString("list"), LotteryResBean[].class);
                        removeDupliByIssue(Arrays.asList(estimates));
                        List<LotteryResBean> beans = new ArrayList<>();
                        if (page > 0) {
                            List<LotteryResBean> value = lotteryRecordData.getValue();
                            if (value != null) {
                                beans.addAll(value);
                            }
                        }
                        beans.addAll(removeDupliByIssue(Arrays.asList(estimates)));
                        lotteryRecordData.postValue(beans);
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    /**
     * Compares issue strings in reverse, so a TreeSet using it orders newest first when issues
     * have equal length and treats two beans with the same issue as one.
     */
    private static int compareLotteryResIssueDesc(LotteryResBean lhs, LotteryResBean rhs) {
        return rhs.getIssue().compareTo(lhs.getIssue());
    }

    /**
     * Same descending issue order for raw JSON rows; a row without "issue" throws, and the
     * callers' catch blocks then drop the whole page.
     */
    private static int compareJsonIssueDesc(JSONObject lhs, JSONObject rhs) {
        return rhs.getString("issue").compareTo(lhs.getString("issue"));
    }

    /**
     * Vertical offset subtracted from a target's screen position when a confirm bubble is placed;
     * subclasses override it when their content is shifted.
     */
    public int getExtHeight() {
        return 0;
    }

    /**
     * Persists the custom chip under "amount", the key getChipList reads with a default of 5000,
     * so the edited value survives restarts.
     */
    private void modifyLastChip(int amount) {
        SpUtil.getInstance().setIntValue("amount", amount);
        ((ChipBean) chipAdapter.getData().get(editAmoutPos)).setAmount(amount);
        chipAdapter.notifyDataSetChanged();
    }

    public void showAmountDialog() {
        NewBetDialog.showDialog(new NewBetDialog.ClickCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(int amount) {
                modifyLastChip(amount);
            }
        }, getSupportFragmentManager());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive sticky mode hides the navigation bar and lays content behind the system bars;
        // swiping shows them only temporarily.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    GameFloatingFrameLayout loRootView;
    private ImageView ivFullScreen;
    private View loCloseTools;
    private ImageView ivGameClose;

    /**
     * Only in dialog mode, where the game floats over LongVideoActivity: it wires close and
     * full-screen buttons and sets that activity's static flags.
     */
    private void onDialogInit() {
        if (isDialogMode == false) {
            return;
        }
        // The callback is enabled, so the dispatcher consumes back presses in dialog mode; back
        // only clears gameBean and does not finish this screen.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                LongVideoActivity.gameBean = null;
            }
        });
        LongVideoActivity.canClose = false;
        findViewById(android.R.id.content).setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        loRootView = findViewById(R.id.loRootView);
        loRootView.setWindow(getWindow());
        loCloseTools = findViewById(R.id.loCloseTools);
        ivGameClose = findViewById(R.id.ivGameClose);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        ivGameClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LongVideoActivity.gameBean = null;
                LongVideoActivity.webView = null;
                finish();
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LongVideoActivity.canClose = true;
                // The full-screen target activity class arrives as a serializable extra; it is
                // started with the same lottery type before this floating screen finishes.
                Class className = (Class) getIntent().getSerializableExtra("className");
                Intent intent = new Intent(mContext, className);
                intent.putExtra("type", mType);
                mContext.startActivity(intent);
                finish();
            }
        });
    }

    private boolean isCallback;

    public void onLotteryRebet(List<GameChipBean> recordBeans) {
    }

    @Override
    public void main() {
        super.main();
        onDialogInit();
        EventBus.getDefault().register(this);
        queueBarrageHandler.sendEmptyMessageDelayed(0,1000);
        Window w = getWindow();
        window = w;
        w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mType = getIntent().getStringExtra("type");
        loContent = findViewById(R.id.loContent);
        tvReBet = findViewById(R.id.tvReBet);
        mMoneyView = findViewById(R.id.money);
        loStartGameTips = findViewById(R.id.loStartGameTips);
        loResultTips = findViewById(R.id.loResultTips);
        loToStartGameTips = findViewById(R.id.loToStartGameTips);
        tvToStartGameCountDown = findViewById(R.id.tvToStartGameCountDown);
        tvResultTipsArea = findViewById(R.id.tvResultTipsArea);
        tvStartGameCountDown = findViewById(R.id.tvStartGameCountDown);
        tvResultTipsNum = findViewById(R.id.tvResultTipsNum);
        ivLeftChip = findViewById(R.id.ivLeftChip);
        ivRightChip = findViewById(R.id.ivRightChip);
        ivLeftChip.setOnClickListener(this);
        ivRightChip.setOnClickListener(this);
        findViewById(R.id.loCharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeActivity.forward(mContext);
            }
        });
        // initMusic runs before the music preference is read, so a subclass cannot see
        // gamemusicControl already loaded there.
        initMusic();
        gamemusicControl = SpUtil.getInstance().getIntValue("gamemusicControl", 0);
        // gamemusic is true unless the preference is exactly 2.
        if (gamemusicControl != 2) gamemusic = true;
        vPlayer = findViewById(R.id.loBottomChipArea);
        loGameRoot = findViewById(R.id.loGameRoot);
        loGu = findViewById(R.id.loGu);
        recyclerViewChip = findViewById(R.id.recyclerViewChip);
        recyclerViewChip.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // getChipList also sets editAmoutPos, so the adapter must be told the editable position
        // only after the list is built.
        chipAdapter = new GameChipAdapter(0, getChipList());
        chipAdapter.setEditAmoutPos(editAmoutPos);
        recyclerViewChip.setAdapter(chipAdapter);
        chipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The first tap on the editable chip only selects it; a second tap while it is
                // already selected opens the amount dialog.
                if (position == editAmoutPos && chipAdapter.getCurrentPos() == editAmoutPos) {
                    showAmountDialog();
                }
                chipAdapter.setCurrentPos(position);
            }
        });
        rvChat = findViewById(R.id.rvChat);
        // Users cannot scroll the barrage list, and stacking from the end keeps the newest line at
        // the bottom.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setStackFromEnd(true);
        rvChat.setLayoutManager(manager);
        adapterChat = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_centerchat) {
            @Override
            protected void convert(BaseViewHolder holder, String s) {
                TextView tvChat = holder.getView(R.id.tvChat);
                AppConfig.getInstance().switchLanguage(MyApplicationAssistant.sInstance);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The first space is replaced by the icon through a span over index 0 to 1, and
                // the two extra spaces pad the gap before the HTML text.
                builder.append(" ");
                Drawable drawable = ContextCompat.getDrawable(MyApplicationAssistant.sInstance, R.mipmap.danmu_zhongjiang);
                if (drawable != null) {
                    builder.append("  ");
                    drawable.setBounds(0, 0, DpUtil.dp2px(28), DpUtil.dp2px(14));
                    // 确定中间的空出来是 1，setSpan表示(0, 1)之间替换成Image
                    builder.setSpan(new VerticalImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                builder.append(Html.fromHtml(s));
                tvChat.setText(builder);
                // Newest line fully opaque, previous one at 0.6, older ones at 0.3; the barrage
                // pump keeps at most three lines, so only one line is faded most.
                if (holder.getAbsoluteAdapterPosition() == adapterChat.getItemCount() - 1) {
                    holder.setAlpha(R.id.tvChat, 1);
                } else if (holder.getAbsoluteAdapterPosition() == adapterChat.getItemCount() - 2) {
                    holder.setAlpha(R.id.tvChat, 0.6f);
                } else {
                    holder.setAlpha(R.id.tvChat, 0.3f);
                }
            }
        };
        rvChat.setAdapter(adapterChat);
        recyclerView = findViewById(R.id.recyclerView);
        // With six spans in horizontal orientation every span is a row, so each six consecutive
        // items form one column, matching the six-cell rows onSortRes builds.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6, RecyclerView.HORIZONTAL, false));
        // 设置Adapter
        testtestadapter = new BaseQuickAdapter<TrendBean, BaseViewHolder>(R.layout.item_centerlotterytrend) {
            @Override
            protected void convert(BaseViewHolder holder, TrendBean res) {
                // Holders are recycled, so text is reset before every bind.
                holder.setText(R.id.tvNum, "");
                // Null entries are the empty slots of the trend grid and are drawn transparent.
                if (res == null) {
                    holder.setImageResource(R.id.ivCircle, R.color.transparent);
                    holder.setVisible(R.id.ivHe, false);
                    return;
                }
                holder.setImageResource(R.id.ivCircle, res.getResId());
                holder.setVisible(R.id.ivHe, res.isHe());
                // A set number replaces the marker, so a cell showing a number never shows ivHe.
                if (!TextUtils.isEmpty(res.getNum())) {
                    holder.setVisible(R.id.ivHe, false);
                    holder.setText(R.id.tvNum, res.getNum());
                }
                // Blinks at most once per 10 seconds across all cells; each blink runs 500 ms from
                // transparent to opaque and reverses three times, four passes or 2 s.
                if (res.isAnimate()) {
                    long now = System.currentTimeMillis();
                    if (now - animateTime > 10000) {
                        Animation alphaAnimation = new AlphaAnimation(0f, 1f);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setInterpolator(new LinearInterpolator());
                        alphaAnimation.setRepeatCount(3);
                        alphaAnimation.setRepeatMode(Animation.REVERSE);
                        animateTime = System.currentTimeMillis();
                        holder.itemView.startAnimation(alphaAnimation);
                    }
                }
            }
        };
        recyclerView.setAdapter(testtestadapter);

        GridItemDecoration decoration = new GridItemDecoration.Builder(this)
                .drawInsideEachOfItem(true)
                .columnDivider(new ColorDivider(ContextCompat.getColor(this, R.color.zstgreen)))
                .rowDivider(new ColorDivider(ContextCompat.getColor(this, R.color.zstgreen)))
                .build();
        recyclerView.addItemDecoration(decoration);
        initTitleBar();
        initLotteryResult();
        initRecordView();
    }

    /**
     * 初始化标题区域逻辑
     */
    public void initTitleBar() {
        // The game center dialog is created once and reused; showing it also schedules muting
        // after four seconds when music is still allowed.
        GameCenterTitleBarNewUI titleBar = (GameCenterTitleBarNewUI) findViewById(R.id.titleBar);
        titleBar.setClickCallback(new CenterLotteryBaseActivityTitleBarCallback(this, titleBar));
        titleBar.setDialogMode(isDialogMode);
        titleBar.setCheckMode(true);
        titleBar.musicToggle(gamemusicControl);
        if (isDialogMode == false) {
            titleBar.openZst();
        }
        titleBar.mCallback = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (mGameCenterLotteryFragment == null) {
                    mGameCenterLotteryFragment = new GameCenterLotteryFragment();
                    mGameCenterLotteryFragment.setType(getType());
                    mGameCenterLotteryFragment.setListener(new GameCenterLotteryFragment.GameCenterGameChangeListener() {
                        @Override
                        public void onGameFinish() {
                            finish();
                        }
                    });
                }
                mGameCenterLotteryFragment.show(getSupportFragmentManager(), "GameCenterLotteryFragment");
                if (gamemusicControl < 1) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Setting the control to 1 also stops onResume and onRestart from
                            // restarting the player later.
                            titleBar.musicToggle(gamemusicControl = 1);
                            if (mPlayer != null)
                                mPlayer.setVolume(0f, 0f);
                        }
                    }, 4000);
                } else {
                    // Removes every pending callback and message on mHandler, including messages
                    // queued by the subclass, not just the mute runnable.
                    mHandler.removeCallbacksAndMessages(null);
                }
                return null;
            }
        };
    }

    /**
     * Money and way are paired by index; BigDecimal.intValue truncates, so "12.9" becomes a chip
     * of 12.
     */
    private void onRebetFromTZJL(BetRecordBean2DetailBean recordBean2) {
        List<String> money = recordBean2.getMoney();
        List<String> way = recordBean2.getWay();
        List<GameChipBean> gameChipBeans = new ArrayList<>();
        for (int i = 0; i < money.size(); i++) {
            GameChipBean bean = new GameChipBean();
            bean.setArea(way.get(i));
            bean.setAmount(new BigDecimal(money.get(i)).intValue());
            bean.setUid(AppConfig.getInstance().getUid());
            gameChipBeans.add(bean);
        }
        onLotteryRebet(gameChipBeans);
    }

    public void HistoryBet() {
        LotteryResHistoryFragment fragment = new LotteryResHistoryFragment();
        fragment.setType(getType());
        fragment.show(getSupportFragmentManager(), "LotteryResHistory");
    }


    /**
     * Drawing cannot start until waysLanguageMap has entries; once it does, isFinance is raised
     * and the subclass is switched to the drawing state.
     */
    public void begainAnimationShaigu() {
        if (waysLanguageMap.size() < 1) {
            return;
        }
        isFinance = true;
        setGameStatus(GAMESTATUS_DRAWING);
    }

    public void closeShaiguBoxAnimation() {
        setGameStatus(GAMESTATUS_CLOSE);
    }

    /**
     * Chip views are created through mHandler's callback; when mHandler is null the chip is
     * dropped without error.
     */
    public void addChip(GameChipBean bean) {
        Message msg = Message.obtain();
        msg.obj = bean;
        msg.what = MESSAGE_WHAT_ADDCHIP;
        if (mHandler != null)
            mHandler.sendMessage(msg);
    }

    /**
     * Builds the chip row: the last bet amount first when above 0, then 2, 10, 100, 200, 500 and
     * 1000 skipping the one equal to it, then the custom "amount". Example: last 100 and custom
     * 5000 give 100, 2, 10, 200, 500, 1000, 5000 with editAmoutPos 6; last 5000 and custom 5000
     * give 5000, 2, 10, 100, 200, 500, 1000 with editAmoutPos 0.
     */
    public List<ChipBean> getChipList() {
        int lastAmount = SpUtil.getInstance().getIntValue("current_betmoney", 0);
        List<ChipBean> list = new ArrayList<>();
        if (lastAmount > 0) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(lastAmount);
            list.add(chipBean);
        }
        if (lastAmount != 2) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(2);
            list.add(chipBean);
        }
        if (lastAmount != 10) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(10);
            list.add(chipBean);
        }
        if (lastAmount != 100) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(100);
            list.add(chipBean);
        }
        if (lastAmount != 200) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(200);
            list.add(chipBean);
        }
        if (lastAmount != 500) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(500);
            list.add(chipBean);
        }
        if (lastAmount != 1000) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(1000);
            list.add(chipBean);
        }
        int amount = SpUtil.getInstance().getIntValue("amount", 5000);
        if (lastAmount != amount) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(amount);
            list.add(chipBean);
            editAmoutPos = list.size() - 1;
        } else {
            editAmoutPos = 0;
        }
        return list;
    }

    @Override
    public void onShowBarrage(int liveUid, String liveName, int type, String content) {
        queueBarrage.offer(content);
        if(queueBarrage.size()>100){
            queueBarrage.poll();
        }
    }

    /**
     * 开始中奖背景闪烁动画
     */
    public void startWinBackground() {
        // Resetting the counter before the first message allows a new blink cycle after an earlier
        // one stopped.
        bgCount = 0;
        bgHandler.sendEmptyMessage(1);
    }

    boolean last5 = false;
    public ArrayList<ViewBgBean> bgViews = new ArrayList<>();
    public int bgCount = 0;
    /**
     * Alternates win and original backgrounds every 500 ms; messages 1 to 10 are handled and the
     * eleventh stops the loop, so message 10 restores the original backgrounds after five blinks.
     */
    Handler bgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            bgCount++;
            if (bgCount > 10) {
                return;
            }
            switch (msg.what) {
                case 1:
                    for (ViewBgBean viewBgBean : bgViews) {
                        viewBgBean.getView().setBackgroundResource(R.mipmap.bg_centerlottery_tzx_win);
                    }
                    bgHandler.sendEmptyMessageDelayed(2, 500);
                    break;
                case 2:
                    for (ViewBgBean viewBgBean : bgViews) {
                        viewBgBean.getView().setBackground(viewBgBean.getBg());
                    }
                    bgHandler.sendEmptyMessageDelayed(1, 500);
                    break;
            }
        }
    };


    /**
     * 获取带自定义view的单个筹码
     */
    public View makeChipLayout(GameChipBean chip) {
        // The chip's background resource comes from the bean, and its text is the raw amount
        // without currency conversion.
        Context ctx = mContext;
        View view = LayoutInflater.from(ctx).inflate(R.layout.layoutchip, null);
        ((TextView) view.findViewById(R.id.tv_amount)).setText("" + chip.getAmount());
        view.setBackgroundResource(chip.getResId());
        return view;
    }

    /**
     * 获取确认下注和取消下注的按钮layout
     */
    public View makeConfirmView(View target) {
        View v = confirmViews.get(target.getId());
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.layoutconfirm, null);
            confirmViews.put(target.getId(), v);
            int location[] = new int[2]; // 获取位置坐标
            target.getLocationOnScreen(location);
            location[1] -= getExtHeight();
            // leftMargin works out to x plus half the target width minus 35 dp; for a 200 px
            // target where 35 dp is 105 px, the bubble starts 5 px left of the target.
            int offsetX = -target.getWidth() / 2 + DpUtil.dp2px(35);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // On API 22 and older the real status bar height is halved and then passed to dp2px;
            // newer devices use a fixed 30, halved to 15 dp.
            int statusHeight = Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 ? getStatusBarHeight() : 30;
            // The screen y position is converted into loContent coordinates by subtracting the
            // container offsets and adding the outer scroll position.
            lp.topMargin = location[1] - loContent.getTop() - ((View) loContent.getParent()).getTop() + ((View) loGameRoot.getParent().getParent()).getScrollY() - DpUtil.dp2px(statusHeight / 2);
            lp.leftMargin = location[0] - offsetX;
            v.setLayoutParams(lp);
            loContent.addView(v); // 添加到最顶层
        }
        if (ivConfirmCancel != null)
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        if (ivConfirmSure != null)
            ivConfirmSure.setVisibility(View.INVISIBLE);

        ImageView cancelView = (ImageView) v.findViewById(R.id.ivCancel);
        ImageView sureView = (ImageView) v.findViewById(R.id.ivSure);
        ivConfirmCancel = cancelView;
        ivConfirmSure = sureView;
        cancelView.setVisibility(View.VISIBLE);
        sureView.setVisibility(View.VISIBLE);

        ///点击取消下注
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBetClear();
            }
        });
        ///点击确认下注
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBetPush();
            }
        });
        return v;
    }

    /**
     * Remembers the amount under "current_betmoney", so getChipList puts it first next time, then
     * hands a JSON description of this single bet to the subclass through onLotteryBetCach.
     */
    public void onBet(LotteryOptionBean bean, float amount) {
        JSONArray amounts = new JSONArray();
        JSONArray ways = new JSONArray();

        if (mWay != null && (mWay.contains("连肖") || mWay.contains("连尾") || mWay.contains("不中") || mWay.contains("特码连肖") || mWay.contains("连码"))) {
            amounts.add(amount);
        }
        if (mWay != null && !mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中") && !mWay.contains("特码连肖") && !mWay.contains("连码")) {
            amounts.add(amount);
        }
        ways.add(String.format(Locale.ENGLISH, "%s", bean.getTitle()));
        SpUtil.getInstance().setIntValue("current_betmoney", (int) amount);
        JSONObject jo = new JSONObject();
        // The one-element array's string form such as ["A"] is stripped of brackets and quotes,
        // leaving the plain title A.
        jo.put("way", ways.toString().replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\"", ""));
        jo.put("totalMoney", amount);
        jo.put("lotteryType", mType);
        jo.put("uid", AppConfig.getInstance().getUid());
        onLotteryBetCach(jo);
    }

    /**
     * 更新下注提交界面上的金额，没有下注金额时返回该view以便移除
     */
    public View setupConfirmView(View target) {
        TextView money = (TextView) target.findViewById(R.id.tvMoney);
        int index = confirmViews.indexOfValue(target);
        int targetId = confirmViews.keyAt(index);
        ArrayList<LotteryOptionBean> betValues = betPreOrderList.get(targetId);
        ArrayList<LotteryOptionBean> betValuesOrder = betOrderList.get(targetId);
        int sum = 0;
        if (betValues != null) { // 累加
            for (LotteryOptionBean bet : betValues) {
                sum += bet.getAmount();
            }
        }
        if (betValuesOrder != null) { // 累加
            for (LotteryOptionBean bet : betValuesOrder) {
                sum += bet.getAmount();
            }
        }
        String moneyFinal = AppConfig.getInstance().exchangeLocalMoney(String.valueOf(sum));
        BigDecimal bd = null;
        try {
            bd = new BigDecimal(moneyFinal);
            if (bd.doubleValue() > 1000) {
                moneyFinal = bd.divide(new BigDecimal(1000d), 1, BigDecimal.ROUND_DOWN).toString() + "K";
            }
        } catch (Exception e) {
        }
        money.setText(moneyFinal);
        if (sum != 0) {
            target = null;
        }
        return target;
    }

    public void onBetPush() {
        // Stays set from the request until its callback, blocking double submits; both success and
        // error reset it.
        if (isCallback) { // 接口请求时不让重复点击
            return;
        }
        List<LotteryOptionBean> mBetList = new ArrayList<>();
        for (int i = 0; i < betPreOrderList.size(); i++) {
            mBetList.addAll(betPreOrderList.valueAt(i));
        }
        if (mBetList.size() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }
        double b_balance = 0;
        if (AppConfig.getInstance().getUserBean() != null) {
            // Stored coin is ten times the displayed balance, so a coin of "1000" allows bets
            // totalling up to 100.
            b_balance = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0;
        }
        JSONArray amounts = new JSONArray();
        JSONArray ways = new JSONArray();
        float total = 0;
        // Pending bets on the same title are merged, so two taps of 10 on A and one of 5 on B send
        // ways A, B with amounts 20, 5; both arrays come from one keySet pass, so indexes stay
        // paired.
        Map<String, Float> map = new HashMap<>();
        for (LotteryOptionBean bet : mBetList) {
            total += bet.getAmount();
            Float amt = bet.getAmount() + 0f;
            String way = bet.getTitle();
            Float sum = map.get(way);
            if (sum == null) {
                map.put(way, amt);
            } else {
                map.put(way, sum + amt);
            }
        }
        for (String way : map.keySet()) {
            amounts.add(map.get(way));
            ways.add(String.format(Locale.ENGLISH, "%s", way));
        }
        String type = "";
        String issue = "";
        if (b_balance < total) { // 余额不足
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        } else if (mContext instanceof LotteryActivity) {
            type = ((LotteryActivity) mContext).getLotteryType();
            issue = ((LotteryActivity) mContext).getLotteryIssue();
        } else {
            type = getType();
            issue = getData().getString("issue");
        }
        String finalIssue = issue;
        isCallback = true;
        // The request carries the current time in epoch seconds and the round's issue as captured
        // before the call.
        HttpUtil.Betting(type, amounts.toString(), ways.toString(), System.currentTimeMillis() / 1000, finalIssue, mWay, "0", new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                isCallback = false;
                String msg = response.message();
                // A failed request throws away all pending bets and their chips, but confirmed
                // bets and their bubble totals remain.
                onBetClear();
            }

            @Override
            @SuppressLint("DefaultLocale")
            public void onSuccess(int code, String msg, String[] info) {
                isCallback = false;
                if (code == 0) {
                    // Pending bets are appended per area key onto the confirmed lists before
                    // onBetClear empties the pending map.
                    bets.addAll(betsPreOrder);
                    betsPreOrder.clear();
                    for (int i = 0; i < betPreOrderList.size(); i++) {
                        int key = betPreOrderList.keyAt(i);
                        ArrayList<LotteryOptionBean> beans = betOrderList.get(key);
                        if (beans == null) {
                            beans = new ArrayList<>();
                        }
                        beans.addAll(betPreOrderList.get(key));
                        betOrderList.put(key, beans);
                    }
                    chipViewsPreOrder.clear();
                    // Because the pending map is empty and confirmed lists are filled, onBetClear
                    // now keeps every bubble with a confirmed total.
                    onBetClear();
                    mBetList.clear();
                    issueBet = finalIssue;
                    ToastUtils.show(WordUtil.getString(R.string.BetSuccessAlert));
                    JSONObject obj = JSON.parseObject(info[0]);
                    String newBalance = obj.getString("left_coin");
                    // A reported balance higher than the stored one and not zero is ignored;
                    // example: stored "500", left_coin "600" keeps 500, while "400" is stored and
                    // shown as 40.00.
                    if (Float.parseFloat(newBalance) > Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) && Float.parseFloat(newBalance) != 0) {
                        return;
                    }
                    AppConfig.getInstance().getUserBean().setCoin(newBalance);
                    String money = String.format(Locale.ENGLISH, "%.2f", (Float.parseFloat(newBalance) / 10.0));
                    if (mContext instanceof LotteryActivity) {
                        ((LotteryActivity) mContext).setMoney(money);
                    } else {
                        onMoneyChange(money);
                    }
                } else {
                    ToastUtils.show(msg);
                    onBetClear();
                }
            }
        });
    }

    /**
     * Award amounts wait here so dialogs are shown one at a time; the flag below marks a dialog on
     * screen.
     */
    private Queue<String> queueAwardCenterDialog = new LinkedList<>();
    private boolean isAwardCenterDialogShowing = false;

    @Override
    public void onLotteryAward(String award) {
        // Every award waits two seconds before the first display attempt.
        queueAwardCenterDialog.offer(award);
        handlerOpenAwardShow.sendEmptyMessageDelayed(0, 2000);
    }

    Handler handlerOpenAwardShow = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                showLotteryAward();
            }
        }
    };

    private void showLotteryAward() {
        // While drawing is in progress the dialog is not shown; it is tried again after 200 ms.
        if (isFinance == true && gameStatus != GAMESTATUS_CLOSE) {
            // 正在开奖时，不显示弹框
            if (mHandler != null) {
                handlerOpenAwardShow.sendEmptyMessageDelayed(0, 200);
            }
            return;
        }
        if (isAwardCenterDialogShowing) {
            return;
        }
        isAwardCenterDialogShowing = true;
        // An empty queue or empty amount resets the flag so the next award can show.
        String award = queueAwardCenterDialog.poll();
        if (TextUtils.isEmpty(award)) {
            isAwardCenterDialogShowing = false;
            return;
        }
        LotteryAwardCenterDialog dialog = new LotteryAwardCenterDialog();
        dialog.setMoney(award);
        dialog.show(getSupportFragmentManager(), "LotteryAwardCenterDialog");
        dialog.setOnDismissListener(new LotteryAwardCenterDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing a dialog immediately tries the next queued award, draining the queue
                // one dialog at a time.
                isAwardCenterDialogShowing = false;
                showLotteryAward();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivRightChip) {
            try {
                // Scrolls the chip row one item past the last visible one; errors such as a
                // missing layout manager are swallowed.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
                int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                recyclerViewChip.scrollToPosition(lastVisibleItemPosition + 1);
            } catch (Exception e) {
            }
            return;
        }
        if (view.getId() == R.id.ivLeftChip) {
            try {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                recyclerViewChip.scrollToPosition(firstVisibleItemPosition - 1);
            } catch (Exception e) {
            }
            return;
        }
        if (view.getId() == R.id.game_center) {
            try {
                if (mGameCenterLotteryFragment == null) {
                    mGameCenterLotteryFragment = new GameCenterLotteryFragment();
                    mGameCenterLotteryFragment.setType(getType());
                    mGameCenterLotteryFragment.setListener(new GameCenterLotteryFragment.GameCenterGameChangeListener() {
                        @Override
                        public void onGameFinish() {
                            finish();
                        }
                    });
                }
                mGameCenterLotteryFragment.show(getSupportFragmentManager(), "GameCenterLotteryFragment");
            } catch (Exception r) {
            }
            return;
        }
        if (gameStatus != GAMESTATUS_PLAYING) {
            return;
        }
        // The first area tap of a new betting run empties the previous bets list once, unless a
        // double bet is active.
        if (betAgain == false && betClear == false) { // 非加倍投注时先清空上次的投注列表
            bets.clear();
            betClear = true;
        }
        // The bet amount is the chip currently selected in the chip row.
        onBetClick(view, chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount());
    }

    /**
     * Refreshes only the balance string, scaled down by ten with two decimals; the money view is
     * not updated here.
     */
    public void loadBalanceData() {
        HttpUtil.getHomeBetViewInfo(getType(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject data = JSON.parseObject(info[0]);
                    double balance = data.getFloat("left_coin");
                    CenterLotteryBaseActivity.this.balance = String.format(Locale.ENGLISH, "%.2f", (balance / 10));
                }
            }
        });
    }

    /**
     * Loads the round: sets mData and the game name, opens the socket on first entry, starts
     * music, rebuilds the countdown, updates the balance, then calls showView and refreshes the
     * rebet button.
     */
    public void loadData(boolean isFirstEnter) {
        HttpUtil.getHomeBetViewInfo(getType(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    mData = JSON.parseObject(info[0]);
                    mWay = parseKey(mData, "name");
                    setGameName(mWay);
                    if (isFirstEnter) {
                        mLobbyServer = mData.getString("lobbyServer"); // socket地址
                        // The socket is created only once; later reloads, such as after a
                        // disconnect, reuse it.
                        if (mSocketClient == null && !TextUtils.isEmpty(mLobbyServer)) { // 首次进入建立socket连接
                            mSocketClient = new SocketClient(mLobbyServer, CenterLotteryBaseActivity.this);
                            mSocketClient.connect(); // 建立连接
                        }
                    }
                    musicUrlStr = mData.getString("music");
                    // Music starts only on first entry, with a non-empty URL and a control value
                    // below 1.
                    if ((isFirstEnter && !TextUtils.isEmpty(musicUrlStr)) && gamemusicControl < 1) {
                        playMusicWithUrl(musicUrlStr);
                    }
                    try {
                        // getInteger returns null for a missing field, and unboxing it throws; the
                        // catch then skips the timer and balance, but showView still runs.
                        mSealingTim = mData.getInteger("sealingTim");
                        betLeftTime = mData.getInteger("time");
                        mFinishTime = (System.currentTimeMillis() / 1000) + betLeftTime;
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        // A round of 60 s gives a 59 s timer; ticks only trigger updateTimeUI,
                        // which reads the clock against mFinishTime, so tick drift never shows in
                        // the countdown.
                        mTimer = new CountDownTimer((betLeftTime - 1) * 1000, 1000) {
                            @Override
                            public void onTick(long l) {//毫秒
                                updateTimeUI();
                            }

                            @Override
                            public void onFinish() {
                                // loRootView is only set in dialog mode, so the delayed final
                                // update after the timer ends happens only there.
                                if (loRootView != null) {
                                    loRootView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateTimeUI();
                                        }
                                    }, 200);
                                }
                            }
                        };
                        mTimer.start();
                        // left_coin is in tenths of the shown balance: 1234 becomes "123.40"; the
                        // raw value is also stored on the user bean.
                        double leftCoin = mData.getFloat("left_coin").floatValue();
                        CenterLotteryBaseActivity.this.balance = String.format(Locale.ENGLISH, "%.2f", (leftCoin / 10.0));
                        setCoin(CenterLotteryBaseActivity.this.balance);
                        AppConfig.getInstance().getUserBean().setCoin("" + leftCoin);
                    } catch (Exception e) {
                    }
                    showView(isFirstEnter);
                    setReBetStatus(true);
                } else {
                    ToastUtils.show(msg);
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Three states: sealed when remaining time is under mSealingTim; the five seconds before that
     * shake the countdown once; after drawing, times from a new round reset the screen. Example
     * with sealing 10: 40 s left shows 30, 14 s left shakes and shows 4, 9 s left starts drawing
     * and shows 0.
     */
    public void updateTimeUI() {
        long now = System.currentTimeMillis() / 1000;
        long leftSecond = mFinishTime - now;
        if (leftSecond < mSealingTim) { // 已封盘
            last5 = false;
            // Drawing is started only when the winning animation has not been reached yet.
            if (gameStatus != CenterLotteryBaseActivity.GAMESTATUS_DRAWED) {
                begainAnimationShaigu();
            }
        } else if (!isFinance) { // 封盘前最后5秒
            if (leftSecond < mSealingTim + 5) {
                // last5 makes the shake run once per round; it is cleared again when the round
                // seals.
                if (!last5) {
                    final long mS = 2000;
                    int time = 1;
                    CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, 0.6f, 1.0f, 16, mS, time);
                }
                last5 = true;
            }
        } else { // 结束游戏动画，准备入场动画
            // Reached when isFinance is still set while the clock is back above the sealing point,
            // meaning a new round's times have arrived; the reset runs only while the start tips
            // are visible.
            if (loStartGameTips.getVisibility() == View.VISIBLE) {
                closeAndReadyToBegain();
            }
        }
        tvStartGameCountDown.setText("" + Math.max(leftSecond - mSealingTim, 0));
    }

    @Override
    public void onBackPressed() {
        // Clears LongVideoActivity's static game references before normal back handling.
        LongVideoActivity.gameBean = null;
        LongVideoActivity.webView = null;
        super.onBackPressed();
    }

    /**
     * Maps one result's tokens to a trend icon for this lottery type and the chosen typeSelect.
     * The zs_he default tells onSortRes to mark the previous cell instead of adding a new one; a
     * type not listed keeps that default.
     */
    private TrendBean getTrendBeanFromResult(List<String> ten) {
        TrendBean trendBean = new TrendBean();
        String type = getType();
        int resId = R.mipmap.zs_he;
        switch (type) {
            case "28":
                // Each label is matched either bare or with the record prefix, since the tokens
                // can arrive in either form.
                if (ten.contains("闲胜") || ten.contains("开奖记录_闲胜")) {
                    resId = R.mipmap.zs_08_center;
                } else if (ten.contains("庄胜") || ten.contains("开奖记录_庄胜")) {
                    resId = R.mipmap.zs_04_center;
                }
                break;
            case "30":
                try {
                    // Type "30" reads the first token as a number; a non-numeric token is caught
                    // and keeps the default. With typeSelect 1, 1 to 18 and above 18 map to two
                    // icons, and 0 keeps zs_he.
                    int sum = Integer.valueOf(ten.get(0));
                    if (typeSelect == 1) {
                        if (sum > 0 && sum < 19) {
                            resId = R.mipmap.zs_08_center;
                        } else if (sum > 18) {
                            resId = R.mipmap.zs_04_center;
                        }
                    } else if (typeSelect == 2) {
                        if (sum == 0) {
                            resId = resId;
                        } else {

                            // With typeSelect 2, zero keeps the default, the listed values map to
                            // zs_04_center and every other value to zs_08_center.
                            resId = sum == 1 || sum == 3 || sum == 4 || sum == 5 || sum == 7
                                    || sum == 9 || sum == 12 || sum == 14 || sum == 16
                                    || sum == 18 || sum == 21 || sum == 23 || sum == 25 || sum == 27 || sum == 30
                                    || sum == 32 || sum == 34 || sum == 36
                                    ? R.mipmap.zs_04_center : R.mipmap.zs_08_center;
                        }
                    } else if (typeSelect == 3) {
                        if (sum == 0) {
                            resId = resId;
                        } else if (sum >= 1 && sum <= 12) {
                            resId = R.mipmap.zs_08_center;
                        } else if (sum >= 13 && sum <= 24) {
                            resId = R.mipmap.zs_06;
                        } else if (sum >= 25 && sum <= 36) {
                            resId = R.mipmap.zs_04_center;
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case "29":
                // This type has a fallback icon, so its results never produce the zs_he default
                // and always take their own cell.
                if (ten.contains("玩家一") || ten.contains("开奖记录_玩家一")) {
                    resId = R.mipmap.zs_08_center;
                } else if (ten.contains("玩家二") || ten.contains("开奖记录_玩家二")) {
                    resId = R.mipmap.zs_06;
                } else {
                    resId = R.mipmap.zs_04_center;
                }
                break;
            case "31":
                if (ten.contains("龙") || ten.contains("开奖记录_龙")) {
                    resId = R.mipmap.zs_08_center;
                } else if (ten.contains("虎") || ten.contains("开奖记录_虎")) {
                    resId = R.mipmap.zs_04_center;
                }
                break;
            case "8":
                // Type "8" uses the last token. typeSelect 1 splits at 24, typeSelect 2 by parity,
                // and typeSelect 3 uses three fixed groups; values outside all groups keep the
                // default.
                int sum = Integer.parseInt(ten.get(ten.size() - 1));
                if (typeSelect == 1) {
                    resId = sum <= 24 ? R.mipmap.zs_08_center : R.mipmap.zs_04_center;
                } else if (typeSelect == 2) {
                    resId = sum % 2 == 0 ? R.mipmap.zs_08_center : R.mipmap.zs_04_center;
                } else if (typeSelect == 3) {
                    if (sum == 1 || sum == 2 || sum == 7 || sum == 8 || sum == 12 || sum == 13 || sum == 18 || sum == 19
                            || sum == 23 || sum == 24 || sum == 29 || sum == 30 || sum == 34 || sum == 35 || sum == 40 || sum == 45
                            || sum == 46
                    ) {
                        resId = R.mipmap.zs_04_center;
                    } else if (
                            sum == 3 || sum == 4 || sum == 9 || sum == 10 || sum == 14 || sum == 15 || sum == 20
                                    || sum == 25 || sum == 26
                                    || sum == 31 || sum == 36 || sum == 37
                                    || sum == 41 || sum == 42 || sum == 47 || sum == 48

                    ) {
                        resId = R.mipmap.zs_08_center;
                    } else if (sum == 5 || sum == 6 || sum == 11 || sum == 16 || sum == 17 || sum == 21 || sum == 22
                            || sum == 27 || sum == 28
                            || sum == 32 || sum == 33 || sum == 38 || sum == 39
                            || sum == 43 || sum == 44 || sum == 49) {
                        resId = R.mipmap.zs_06;
                    }
                }
                break;
            case "6":
            case "10":
            case "11":
            case "14":
            case "26":
            case "27": {
                int bigOrOddResId;
                // typeSelect 1 tests the first group of labels and any other choice tests the
                // second; whichever icon is chosen is used only when no triple is present.
                if (typeSelect == 1) {
                    if (ten.contains("大") || ten.contains("开奖记录_大") || ten.contains("大双") || ten.contains("大单") || ten.contains("红方胜")) {
                        bigOrOddResId = R.mipmap.zs_04_center;
                    } else {
                        bigOrOddResId = R.mipmap.zs_08_center;
                    }
                } else {
                    if (ten.contains("单") || ten.contains("开奖记录_单") || ten.contains("小单") || ten.contains("大单")) {
                        bigOrOddResId = R.mipmap.zs_04_center;
                    } else {
                        bigOrOddResId = R.mipmap.zs_08_center;
                    }
                }
                // 豹子按和处理
                if (ten.contains("1,1,1")) {
                    trendBean.setNum("1");
                } else if (ten.contains("6,6,6")) {
                    trendBean.setNum("6");
                } else {
                    trendBean.setNum("");
                    resId = bigOrOddResId;
                }
                break;
            }
        }
        trendBean.setResId(resId);
        return trendBean;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainJoinTheLive(LotteryCloseEvent event) {
        MobclickAgent.onEvent(mContext, "longvideo_playgame_duration_click", new HashMap() {
            {
                put("duration", DateFormatUtil.formatVideoTime(System.currentTimeMillis() - LongVideoActivity.gameTime));
            }
        });
        LongVideoActivity.canClose = true;
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toSmall(LongVideoGameToSmallEvent evet) {
        LongVideoActivity.canClose = true;
        loRootView.setIsSmall(true);
        loCloseTools.setVisibility(View.VISIBLE);
        ivFullScreen.setVisibility(View.VISIBLE);
        ivGameClose.setVisibility(View.VISIBLE);
    }

    Queue<String> queueBarrage = new LinkedList<>();
    /**
     * Pump started in main: every 500 ms it moves one queued line into the chat list and
     * reschedules itself until onDestroy clears it.
     */
    Handler queueBarrageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String content = queueBarrage.poll();
            if(TextUtils.isEmpty(content)==false){
                adapterChat.addData(content);
                int size = adapterChat.getItemCount();
                // After adding, a fourth line pushes out the oldest, so at most three lines are
                // shown.
                if (size > 3) {
                    adapterChat.remove(0);
                }
                adapterChat.notifyDataSetChanged();
            }
            queueBarrageHandler.sendEmptyMessageDelayed(0,500); // 缓冲队列，每500ms取出一条弹幕显示
        }
    };

    @Override
    public void onStop() {
        // Music is paused on stop and on pause; onRestart and onResume only call start
        // again when the control is 0.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            }
        }
        // Any award dialog is dismissed whenever the screen leaves or returns to the foreground;
        // the tag is looked up a second time and dismissed again if still found. Awards still
        // queued stay in queueAwardCenterDialog.
        DialogFragment fragment =
                (LotteryAwardCenterDialog) getSupportFragmentManager().findFragmentByTag("LotteryAwardCenterDialog");
        if (fragment!=null) {
            fragment.dismiss();
            fragment = (LotteryAwardCenterDialog) getSupportFragmentManager().findFragmentByTag("LotteryAwardCenterDialog");
            if (fragment!=null) {
                fragment.dismiss();
            }
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        // Pausing keeps the playback position for onResume.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        DialogFragment fragment =
                (LotteryAwardCenterDialog) getSupportFragmentManager().findFragmentByTag("LotteryAwardCenterDialog");
        if (fragment!=null) {
            fragment.dismiss();
            fragment = (LotteryAwardCenterDialog) getSupportFragmentManager().findFragmentByTag("LotteryAwardCenterDialog");
            if (fragment!=null) {
                fragment.dismiss();
            }
        }
        super.onPause();
    }

    @Override
    public void onRestart() {
        // Music resumes only while the control is 0, so a value of 1 set by the game center
        // callback keeps it silent.
        if (mPlayer != null && gamemusicControl == 0) {
            mPlayer.start();
        }
        DialogFragment fragment =
                (LotteryAwardCenterDialog) getSupportFragmentManager().findFragmentByTag("LotteryAwardCenterDialog");
        if (fragment!=null) {
            fragment.dismiss();
            fragment = (LotteryAwardCenterDialog) getSupportFragmentManager().findFragmentByTag("LotteryAwardCenterDialog");
            if (fragment!=null) {
                fragment.dismiss();
            }
        }
        super.onRestart();
    }

    @Override
    public void onResume() {
        if (mPlayer != null && gamemusicControl == 0) {
            mPlayer.start();
        }
        DialogFragment fragment =
                (LotteryAwardCenterDialog) getSupportFragmentManager().findFragmentByTag("LotteryAwardCenterDialog");
        if (fragment!=null) {
            fragment.dismiss();
            fragment = (LotteryAwardCenterDialog) getSupportFragmentManager().findFragmentByTag("LotteryAwardCenterDialog");
            if (fragment!=null) {
                fragment.dismiss();
            }
        }
        // socket重连
        if (mSocketClient != null) {
            mSocketClient.reconnect();
        }
        super.onResume();
    }

    /**
     * Starts from the framework's config_showNavigationBar value, then lets the qemu.hw.mainkeys
     * system property override it: "1" means no bar, "0" means a bar; reflection failures keep the
     * resource value.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

    @Override
    public void onDestroy() {
        queueAwardCenterDialog.clear();
        EventBus.getDefault().unregister(this);
        if (mSocketClient != null) {
            mSocketClient.disConnect(true);
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        handlerOpenAwardShow.removeCallbacksAndMessages(null);
        handlerOpenAwardShow.removeMessages(0);
        bgHandler.removeCallbacksAndMessages(null);
        queueBarrageHandler.removeCallbacksAndMessages(null);
        // Uses the window stored in main to undo the keep-screen-on flag added there.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Removes every bubble and the confirmed per-area bets, but leaves pending bets and the bets
     * list untouched; mineWin is reset for the next round.
     */
    public void clearAllConfirm() {
        int size = confirmViews.size();
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            View v = confirmViews.valueAt(i);
            views.add(v);
        }
        for (View v : views) {
            loContent.removeView(v);
        }
        confirmViews.clear();
        betOrderList.clear();

        mineWin = false;
    }

    /**
     * Needs round data from loadData; until then taps are ignored. The area view's tag is either a
     * LotteryOptionBean or an Integer.
     */
    public void onBetClick(View target, float amount) {
        if (mData == null) {
            return;
        }
        setReBetStatus(true);
        ArrayList<LotteryOptionBean> betValues = null;
        LotteryOptionBean betCopy = null;
        try {
            Object obj = target.getTag();
            if (obj instanceof LotteryOptionBean) {
                LotteryOptionBean bet = (LotteryOptionBean) obj;
                // The option is cloned so setting this tap's amount does not change the bean
                // attached to the view.
                betCopy = bet.clone();
            } else if (obj instanceof Integer) {
                betValues = betPreOrderList.get(target.getId());
            }
        } catch (Exception e) {
        }
        if (betValues == null) {
            betValues = betPreOrderList.get(target.getId());
        }
        if (betValues == null) {
            betValues = new ArrayList<>();
        }
        if (betCopy != null) {
            betValues.add(betCopy);
        }
        if (betValues.size() > 0) {
            betPreOrderList.put(target.getId(), betValues);
            // The amount is truncated to int, so 2.9 becomes a bet of 2.
            betCopy.setAmount((int) amount);
        } else {
            return;
        }

        // The bubble is created or reused first, then its total is recomputed including this tap.
        setupConfirmView(makeConfirmView(target));

        onBet(betCopy, amount);
    }

    @Override
    public void onLotterySync(JSONObject data) {
        JSONObject lottery = data.getJSONObject("lotteryInfo");
        if (lottery == null) {
            return;
        }
        String type = lottery.getString("lotteryType");
        if (type.equals(mType)) {
            betLeftTime = lottery.getInteger("time"); // 下注剩余时间
            mSealingTim = lottery.getInteger("sealingTim");
            mFinishTime = (System.currentTimeMillis() / 1000) + betLeftTime;
        }
    }

    @Override
    public void onLotteryMoneyChange(JSONObject data) {
        // Stores the socket's money string as given, without scaling or updating the money view.
        balance = data.getString("money");
    }

    /**
     * Discards all pending bets and their chips, then recomputes every bubble from confirmed bets
     * only; bubbles left at zero are removed.
     */
    public void onBetClear() {
        bgViews.clear();
        for (View v : chipViewsPreOrder) {
            loGameRoot.removeView(v);
        }
        chipViews.removeAll(chipViewsPreOrder);
        chipViewsPreOrder.clear();
        betsPreOrder.clear();

        if (ivConfirmCancel != null)
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        if (ivConfirmSure != null)
            ivConfirmSure.setVisibility(View.INVISIBLE);
        // The active button references are dropped so the next makeConfirmView call does not hide
        // buttons of a removed bubble.
        ivConfirmCancel = null;
        ivConfirmSure = null;

        betPreOrderList.clear();

        // Bubbles to remove are collected first, because removing from the SparseArray while
        // iterating by index would skip entries.
        int size = confirmViews.size();
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            View v = confirmViews.valueAt(i);
            v = setupConfirmView(v);
            if (v != null) {
                views.add(v);
            }
        }
        for (View v : views) {
            loContent.removeView(v);
            confirmViews.remove(confirmViews.keyAt(confirmViews.indexOfValue(v)));
        }
    }

    /**
     * Takes the raw coin value, stores it and shows it scaled down by ten, so "250" displays as
     * 25.00.
     */
    public void onMoneyChangePB(String coin) {
        AppConfig.getInstance().getUserBean().setCoin(coin);
        String money = String.format(Locale.ENGLISH, "%.2f", (Float.parseFloat(coin) / 10.0));
        onMoneyChange(money);
    }

    @Override
    public void onMoneyChange(String coin) {
        balance = coin;
        setCoin(coin);
    }

    @Override
    public void onDisConnect() {
        // A socket drop reloads the round without first-entry work, so the socket and music are
        // not recreated but the countdown is rebuilt.
        loadData(false);
    }

    @Override
    public void onConnect(boolean isReconnect) {

    }

    /**
     * Returns an empty string for a null object or missing key, so callers like setGameName never
     * get null.
     */
    public String parseKey(JSONObject object, String key) {
        if (object == null || object.containsKey(key) == false) {
            return "";
        }
        return object.getString(key);
    }

    public void setReBetStatus(boolean touzhuSuccess) {
        try {
            if (getData() != null) {
                String issue = getData().getString("issue");
                // Rebet is enabled only outside drawing, after a successful bet flag, with
                // previous bets and no double bet, and only when those bets were placed in an
                // earlier issue.
                if (isFinance == false && touzhuSuccess && bets != null && bets.size() > 0 && betAgain == false && issueBet.equals(issue) == false) {
                    tvReBet.setEnabled(true);
                } else {
                    tvReBet.setEnabled(false);
                }
            } else {
                tvReBet.setEnabled(false);
            }
        } catch (Exception e) {
            // Any failure leaves the button disabled.
            tvReBet.setEnabled(false);
        }
    }

    public void setCoin(String coin) {
        try {
            // Conversion failures are swallowed and leave the previous text shown.
            mMoneyView.setText(AppConfig.getInstance().exchangeLocalMoney(coin, true));
        } catch (Exception e) {

        }
    }

    public ArrayList<LotteryResBean> getHistroyList() {
        return histroyList;
    }

    public void setHistroyList(LotteryResBean[] histroy) {
        // Appends in response order; callers use it only when the list is empty, so index 0 holds
        // the newest result.
        histroyList.addAll(Arrays.asList(histroy));
    }

    /**
     * 更新或者初始化走势图
     * @param ani 最后一条记录是否需要动画
     */
    public void onSortRes(boolean ani) {
        if (histroyList.isEmpty()) {
            return;
        }
        int size = histroyList.size();
        // At least 51 columns, or one more than the number of results, so the grid keeps a minimum
        // width even with few results.
        int maxRow = size > 50 ? size + 1 : 51;
        TrendBean[][] sort = new TrendBean[maxRow][6];
        TrendBean lastBean = null;
        int currentX = 0;
        int currentY = 0;
        int tryY = 1;
        for (int i = size - 1; i >= 0; i--) {
            LotteryResBean lotteryResBean = histroyList.get(i);
            List<String> ten = new ArrayList<>();
            // Tokens come from different fields per type; for "14" the cleaned spare_2 string
            // stays one token, while "11" and "6" split it at commas.
            if (getType().equals("26") || getType().equals("27")) {
                List<Object> objects = JSON.parseArray(lotteryResBean.getResults_data_zh());
                for (Object obj : objects) {
                    ten.add(String.valueOf(obj));
                }
                ten.add(lotteryResBean.getOpen_result());
            } else if (getType().equals("14")) {
                ten.addAll(Arrays.asList(lotteryResBean.getSpare_2()
                        .replaceAll(" ", "")
                        .replaceAll("\"", "")
                        .replaceAll("\\[", "")
                        .replaceAll("\\]", "")
                ));
            } else if (getType().equals("11") || getType().equals("6")) {
                ten.addAll(Arrays.asList(lotteryResBean.getSpare_2()
                        .replaceAll(" ", "")
                        .replaceAll("\"", "")
                        .replaceAll("\\[", "")
                        .replaceAll("\\]", "")
                        .split(",")
                ));
            } else if (getType().equals("8")) {
                ten.addAll(Arrays.asList(lotteryResBean.getOpen_result()
                        .split(",")
                ));
            } else if (getType().equals("10")) {
                ten.addAll(Arrays.asList(lotteryResBean.getOpen_result()
                        .replaceAll(" ", "")
                        .replaceAll("\"", "")
                        .replaceAll("\\(", "")
                        .split(",")
                ));
            } else if (TextUtils.isEmpty(lotteryResBean.getOpen_result_zh()) == false) {
                ten.addAll(Arrays.asList(lotteryResBean.getOpen_result_zh()
                        .split(",")
                ));
            } else {
                ten.addAll(Arrays.asList(lotteryResBean.getOpen_result()
                        .split(",")
                ));
            }

            TrendBean trendBean = getTrendBeanFromResult(ten);
            // Only the newest result (index 0) is marked for the blink when animation is
            // requested.
            if (ani && i == 0) {
                trendBean.setAnimate(true);
            }
            // A zs_he result takes no cell; it marks the previous cell and copies any triple
            // number onto it, and is dropped when it is the oldest result.
            if (trendBean.getResId() == R.mipmap.zs_he) {
                if (lastBean != null) {
                    lastBean.setHe(true);
                    lastBean.setNum(trendBean.getNum());
                }
            } else {
                if (lastBean == null) {
                    sort[currentY][currentX] = trendBean;
                } else {
                    if (trendBean.getResId() == lastBean.getResId()) {
                        currentX++;
                        // Moving down is allowed only into an empty slot, because a sideways run
                        // from an earlier column can already occupy cells of this one.
                        if (currentX <= 5 && sort[currentY][currentX] == null) {
                            tryY = 1;
                            sort[currentY][currentX] = trendBean;
                        } else { // 右边已满,改向下走
                            currentX--;
                            // Example: seven A results fill [0][0] to [0][5], the seventh lands at
                            // [1][5] and an eighth at [2][5].
                            sort[currentY + tryY++][currentX] = trendBean;
                        }
                    } else {
                        currentX = 0;
                        currentY++;
                        sort[currentY][currentX] = trendBean;
                    }
                }
                // lastBean is the cell at the current column position, the anchor of the current
                // run, which the next result is compared against.
                lastBean = sort[currentY][currentX];
            }
        }
        List<TrendBean> testlist = new ArrayList<>();
        for (TrendBean[] beans : sort) {
            testlist.addAll(Arrays.asList(beans));
        }
        testtestadapter.setNewData(testlist);
        // Scrolls only when the last placed cell lies beyond the first 120 cells (20 columns) with
        // at least 7 cells after it; animated updates jump to just past it, others go back to the
        // start.
        int size1 = testlist.indexOf(lastBean);
        if (size1 > 120 && size1 + 7 < testlist.size()) {
            recyclerView.scrollToPosition(ani ? size1 + 7 : 0);
        }
    }

    public void onTrendCondition(View view) {
        ViewGroup loTrendCondition = findViewById(R.id.loTrendCondition);
        // Condition views carry a String tag "1", "2" or "3" that becomes typeSelect; choosing one
        // recolors the options and rebuilds the grid. Every click, including the trend toggle
        // itself, flips the panel's visibility.
        if (view.getId() != R.id.tvTrend) {
            for (int i = 0; i < loTrendCondition.getChildCount(); i++) {
                View child = loTrendCondition.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            typeSelect = Integer.parseInt((String) view.getTag());
            ((TextView) view).setTextColor(ContextCompat.getColor(this, R.color.pk_blue));
            onSortRes(false);
        }
        if (loTrendCondition != null) {
            loTrendCondition.setVisibility(loTrendCondition.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public JSONObject getData() {
        return mData;
    }

    @Override
    public void onLotteryOpenAward(JSONObject info) {
        onOpenAward(info);
    }

    @Override
    public void onLotteryMsg(JSONObject data) {

    }

    @Override
    public void onLotteryMsgNew(JSONObject data) {

    }

    @Override
    public void onLotteryProfit(JSONObject data) {

    }

    /**
     * Turns old-style rebet chips into options whose title and st are the area name; the amounts
     * are read from bets by the same index.
     */
    public void onLotteryReBetFromOldVersionDialog(List<GameChipBean> bets) {
        List<LotteryOptionBean> list = new ArrayList<>();
        for (GameChipBean bet : bets) {
            LotteryOptionBean bean = new LotteryOptionBean();
            bean.setTitle(bet.getArea());
            bean.setSt(bet.getArea());
            list.add(bean);
        }

        FragmentManager manager = getSupportFragmentManager();
        // The dialog is reused from the field or from the fragment manager by tag, so repeated
        // rebets do not stack new instances.
        if (bettingConfirmFragment == null) {
            bettingConfirmFragment = (BettingConfirmFragment) manager.findFragmentByTag("BettingConfirm");
            if (bettingConfirmFragment == null) {
                bettingConfirmFragment = new BettingConfirmFragment();
            }
        }
        bettingConfirmFragment.setSubLotteryInterface(this);
        if (list.size() != 0) {
            bettingConfirmFragment.setTitle(mWay);
            bettingConfirmFragment.setTitleSt(mWay);
            // Balance passed to the dialog is the stored coin divided by ten, with two decimals.
            double b_balance = Double.parseDouble(AppConfig.getInstance().getUserBean().getCoin()) / 10.0;
            String format = String.format(Locale.ENGLISH, "%.2f", (b_balance));
            bettingConfirmFragment.setBalance(format);
            ArrayList<Integer> amounts = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                amounts.add(bets.get(i).getAmount());
            }
            bettingConfirmFragment.setAmount(amounts);
            bettingConfirmFragment.setList(list);
            if (bettingConfirmFragment != null && !bettingConfirmFragment.isAdded() && manager.findFragmentByTag("BettingConfirm") == null) {
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.add(bettingConfirmFragment, "BettingConfirm");
                fragmentTransaction.commit();
            } else {
                bettingConfirmFragment.safeShow(manager, "BettingConfirm");
            }
        } else {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
        }
    }

    public void addHistroyItem(LotteryResBean[] beans) {
        // Only the first element of the response is considered, and it is skipped when the list
        // already contains an equal bean, so repeated loads do not duplicate the newest result.
        if (beans == null || histroyList.contains(beans[0])) {
            return;
        }
        histroyList.add(0, beans[0]);
    }

    /**
     * Fetches the four latest results. The first load fills the history and draws without
     * animation; later loads prepend only the newest result and animate its cell.
     */
    public void onLoadHistroy() {
        HttpUtil.getOpenAwardList(getType(), "4", 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        JSONObject object = JSON.parseObject(info[0]);
                        LotteryResBean[] estimates = JSON.parseObject(object.getString("list"), LotteryResBean[].class);
                        if (getHistroyList().isEmpty()) {
                            setHistroyList(estimates);
                            onSortRes(false);
                        } else {
                            addHistroyItem(estimates);
                            onSortRes(true);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Same flow as onLoadHistroy but through the open-history endpoint with page 0.
     */
    public void onLoadHistroy2() {
        HttpUtil.getOpenHistory(getType(), 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        JSONObject object = JSON.parseObject(info[0]);
                        LotteryResBean[] estimates = JSON.parseObject(object.getString("list"), LotteryResBean[].class);
                        if (getHistroyList().isEmpty()) {
                            setHistroyList(estimates);
                            onSortRes(false);
                        } else {
                            addHistroyItem(estimates);
                            onSortRes(true);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    public void onSwitchOldStyle() {
        // Opens the alternative screen for the same type and finishes this one.
        Intent intent = new Intent(getApplicationContext(), GameCenterOldStyleActivity.class);
        intent.putExtra("type", getType());
        startActivity(intent);
        finish();
    }

    public void setGameName(String gameName) {
        TextView tvGameName = findViewById(R.id.tvGameName);
        if (tvGameName != null) {
            tvGameName.setText(gameName);
        }
    }

    /**
     * Creates one looping player lazily and prepares it asynchronously; it starts on preparation
     * only if the control is still 0 then. A later call with an existing player just restarts it
     * under the same condition.
     */
    void playMusicWithUrl(String urlStr) {
        if (mPlayer == null) {
            try {
                //创建一个新的媒体播放器
                mPlayer = new MediaPlayer();

                mPlayer.setLooping(true);

                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    mPlayer.setDataSource(urlStr);
                } catch (IOException e) {

                }
                //让播放器进入到准备状态
                mPlayer.prepareAsync();
                //通过setOnPrearedListener监听器对播放器事件进行监听
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        //调用MediaPlayer对象的start()方法开始播放方法
                        if (gamemusicControl == 0) {
                            mPlayer.start();
                        }
                    }
                });
            } catch (Exception e) {

            }

        } else {
            if (gamemusicControl == 0) {
                mPlayer.start();
            }
        }
    }

    /**
     * Copies through a TreeSet with the descending issue comparator, which removes repeated
     * issues, keeping the first occurrence, and sorts newest first: issues 5, 7, 5 come out as 7,
     * 5.
     */
    private List removeDupliByIssue(List<LotteryResBean> list) {
        Set<LotteryResBean> set = new TreeSet<>(CenterLotteryBaseActivity::compareLotteryResIssueDesc);
        set.addAll(list);
        return new ArrayList<LotteryResBean>(set);
    }

    /**
     * Same deduplication for raw JSON rows keyed by their "issue" string.
     */
    private List removeDupliByJsonIssue(List<JSONObject> list) {
        Set<JSONObject> set = new TreeSet<>(CenterLotteryBaseActivity::compareJsonIssueDesc);
        set.addAll(list);
        return new ArrayList<JSONObject>(set);
    }
}

package com.albetix.phone.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.opensource.svgaplayer.SVGAImageView;
import com.ryan.chatlib.ChatDecoration;
import com.ryan.chatlib.SimpleChatManager;
import com.ryan.chatlib.SimpleChatView;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.GameWebActivity;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.activity.LuckyDrawDialog;
import com.albetix.phone.activity.RewardsCenterListActivity;
import com.albetix.phone.activity.X5WebViewActivity;
import com.albetix.phone.activity.YYKJActivity;
import com.albetix.phone.adapter.LiveChatAdapter2;
import com.albetix.phone.adapter.LiveIconAdapter;
import com.albetix.phone.adapter.LiveMoreButtonAdapter;
import com.albetix.phone.adapter.LiveUserAdapter;
import com.albetix.phone.bean.IconBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.bean.LiveBuyGuardMsgBean;
import com.albetix.phone.bean.LiveChatBean;
import com.albetix.phone.bean.LiveDanMuBean;
import com.albetix.phone.bean.LiveEnterRoomBean;
import com.albetix.phone.bean.LiveGuardInfo;
import com.albetix.phone.bean.LiveReceiveGiftBean;
import com.albetix.phone.bean.LiveUserGiftBean;
import com.albetix.phone.bean.LuckyDrawBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.custom.ControlAndCommandView;
import com.albetix.phone.custom.MyFrameLayout2;
import com.albetix.phone.custom.ToyAndCommandListener;
import com.albetix.phone.dialog.CommandToyDialog;
import com.albetix.phone.dialog.CommandType;
import com.albetix.phone.dialog.FamousCardDialogFragment;
import com.albetix.phone.dialog.FollowAnchorDialogFragment;
import com.albetix.phone.dialog.GameOrderDialogFragment;
import com.albetix.phone.dialog.LiveChargeInfoDialogFragment;
import com.albetix.phone.dialog.LiveUserDialogFragment;
import com.albetix.phone.dialog.LotteryAwardCenterDialog;
import com.albetix.phone.dialog.RankFragment;
import com.albetix.phone.dialog.SubLotteryFragment2;
import com.albetix.phone.dialog.SubLotteryFragment3;
import com.albetix.phone.dialog.SubLotteryFragment4;
import com.albetix.phone.dialog.SubLotteryFragment5;
import com.albetix.phone.dialog.SubLotteryFragment6;
import com.albetix.phone.dialog.SubLotteryFragment7;
import com.albetix.phone.dialog.SubLotteryFragment8;
import com.albetix.phone.dialog.SubLotteryFragment9;
import com.albetix.phone.dialog.SubLotteryFragmentLhc;
import com.albetix.phone.dialog.SubLotteryFragmentNiuniu;
import com.albetix.phone.dialog.SubLotteryFragmentSc;
import com.albetix.phone.dialog.WebFragment;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.interfaces.LifeCycleAdapter;
import com.albetix.phone.interfaces.OnItemClickListener;
import com.albetix.phone.presenter.LiveDanmuPresenter;
import com.albetix.phone.presenter.LiveEnterRoomAnimPresenter;
import com.albetix.phone.presenter.LiveGiftAnimPresenter2;
import com.albetix.phone.presenter.LiveLightAnimPresenter;
import com.albetix.phone.socket.SocketChatUtil;
import com.albetix.phone.socket.SocketClient;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.NetWorkSpeedUtils;
import com.albetix.phone.utils.ScreenDimenUtil;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.TextRender;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhpan.bannerview.BannerViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import pl.droidsonroids.gif.GifImageView;

/**
 * 直播间视图
 */
public class LiveRoomViewHolder extends AbsViewHolder implements View.OnClickListener {


    /**
     * Cached screen width in pixels for getScreenWidth; static, so it is filled once by whichever
     * instance asks first and then shared by every later instance and call.
     */
    private static int screenWidthNm = 0;
    /**
     * When true, requestTimeCharge and requestTicket send nothing, so a preview viewer is not
     * charged; it is a boxed Boolean set by the constructor and setIsPreWatch, and it is unboxed
     * in those checks.
     */
    private Boolean mIsPreWatch;
    /**
     * Becomes true after the lottery entrance animators have played, so setLotteryInfo and
     * onLotterySync start them only once; initMarqueeHandler resets it to false.
     */
    private boolean mShowed;//只显示一次
    private ImageView mAvatar;
    private TextView mName;
    private TextView mID;
    private TextView mVotesName;
    public TextView mVotes;
    /**
     * Keeps the last non-empty raw votes string that setVotes received on the anchor side, before
     * it is converted for display; clearData empties it.
     */
    public String tempVotes = "";
    private TextView mGuardNum;
    public View mBtnFollow;
    private RelativeLayout mTop;
    private View mBtnRedPack;
    /**
     * Container whose bottom margin is rewritten by hiddenThumbnail, showChatView and
     * toogleToolsToChatSize to move it with the chat area.
     */
    private MyFrameLayout2 mEnter_room_group;
    /**
     * Holds the row built for the icon of type custom_url the last time setIcons placed one.
     */
    private View customUrl;
    TextView mUserIntoMsg;//用户进入房间的消息提示
    /**
     * Icon column that setIcons fills with the live_contact, live_toy, live_command and charge
     * icons and with any type whose string contains an upper-case A.
     */
    public LinearLayout yykj_icon;
    /**
     * Icon column that setIcons, release and clearData only empty; mLotteryShowAnimator2 slides it
     * in and the visibility methods show or hide it.
     */
    public LinearLayout zhubomp_icon;
    /**
     * Icon column that receives the lottery and custom_url icons from setIcons; on an empty icon
     * list it holds only the lottery icon.
     */
    public LinearLayout llIcons;
    private SVGAImageView mSVGAImageView;
    /**
     * Toy and command control view; its listener opens showToyDialog or showCommandDialog, and
     * insertCommandOrToy, showControlAndCommand and hiddenControlAndCommandView pass data and
     * state into it.
     */
    public ControlAndCommandView viewControlCommand;


    private TextView tvInternetSpeed;
    private TextView tvInternetDelay;
    private TextView mRoomMarquee;
    private RelativeLayout mLotteryLayout;
    private TextView mRankLayout;
    private RecyclerView mUserRecyclerView;
    private LiveUserAdapter mLiveUserAdapter;
    private RecyclerView mChatRecyclerView;
    private LinearLayout loChat;
    /**
     * Adapter for the room's own chat list, receiving message types 0, 2, 5, 11 and 12 from
     * insertChat; its item count drives every expand and collapse rule in the chat resize code.
     */
    private LiveChatAdapter2 mLiveChatAdapter;
    /**
     * Adapter for the second, buffered message list that receives every message type insertChat
     * does not keep for mLiveChatAdapter.
     */
    private LiveChatAdapter2 mLiveOthersAdapter;
    private GifImageView mGifImageView;
    private LiveGiftAnimPresenter2 mLiveGiftAnimPresenter;
    private LiveLightAnimPresenter mLightAnimPresenter;
    private LiveEnterRoomAnimPresenter mLiveEnterRoomAnimPresenter;
    private SocketClient mSocketClient;
    /**
     * Weak-reference handler that runs the repeating timers; release sets it to null, after which
     * the start methods and timeDelayUpdate post nothing.
     */
    private LiveRoomHandler mLiveRoomHandler;
    private NetWorkSpeedUtils mNetWorkSpeedUtils;
    private HttpCallback mRefreshUserListCallback;//刷新用户列表的网络回调
    private HttpCallback mTimeChargeCallback;//计时收费的网络回调
    private String mLiveUid;
    private String mStream;
    private ViewGroup mRoot;
    LinearLayoutManager layoutManager;
    /**
     * True when the holder runs on the audience side; the rank click uses it to pick which
     * activity's fragment manager to cast to, and setShowBarrage runs only when it is true.
     */
    private boolean mUserClient;//是否为观众端
    private String mLiveUserPhoto;//主播头像
    private String mLiveUserName;//主播昵称
    /**
     * Buffered chat view for the second message list; sendSingleMsg, runToBottom and its
     * mSimpleChatManager's new-message flag are driven from the touch code and mChatSizeHandler.
     */
    private SimpleChatView<LiveChatBean, LiveChatAdapter2> mOthersRecyclerView;
    public LiveMoreButtonAdapter moreButtonAdapter;
    /**
     * Auto-scrolling banner that shows listViewsForMore, the icons setIcons did not place into a
     * column; it is hidden when that list is empty.
     */
    public BannerViewPager<IconBean> clMore;
    private RecyclerView mRecyclerViewLiveIcon;
    private LiveIconAdapter mLiveIconAdapter;
    private TextView mLiveTimeTextView;//直播间主播的开播时间
    /**
     * Interval requested for user list refreshes in milliseconds; startRefreshUserList clamps it
     * into 10000 to 60000.
     */
    protected int mUserListInterval;
    /**
     * Milliseconds shown on the anchor clock; showAnchorLiveTime adds 1000 per handler tick, so it
     * counts ticks rather than reading the wall clock.
     */
    private long mAnchorLiveTime;//主播的直播时长
    private LiveDanmuPresenter mLiveDanmuPresenter;
    /**
     * Latest lottery issue known to the holder; onLotterySync replaces it when the server reports
     * a different issue and ignores syncs while it equals "0", and showLotteryOpenAward compares
     * result issues against it.
     */
    String mLotteryDate;//当前彩种的最新期号
    JSONObject mLotteryInfo;//当前彩种
    TextView mLotteryTime;//开奖倒计时
    private ImageView mLotteryLogo;
    private LiveGuardInfo mGuardInfo;//主播守护信息
    FragmentManager mFragmentManager;
    GameOrderDialogFragment mOrderFragment;
    /**
     * Stored as received from the lottery sync payload, without adding the current time.
     */
    long mSealingTime;//封盘时间
    /**
     * Absolute time in epoch seconds, built by onLotterySync as seconds left plus the current time
     * in seconds; setLotteryInfo and initMarqueeHandler reset it to 0.
     */
    long mLotteryFinishTime;//开奖时间
    private long mLastSyncLotteryTime;//上次同步时间
    long mLastSyncLiveTime;//上次同步时间
    /**
     * Set to true by onLotterySync whenever the reported issue differs from mLotteryDate.
     */
    boolean mSynced;//期号是否已同步
    /**
     * Reset to 3 by initOtherViews and on each onUserEnterRoom call.
     */
    int mLeftTime;
    // 动画
    private ObjectAnimator mLotteryShowAnimator;
    private ObjectAnimator mLotteryShowAnimator1;
    private ObjectAnimator mLotteryShowAnimator2;
    private ObjectAnimator mLotteryShowAnimator3;

    private LiveChargeInfoDialogFragment chargeInfoDialogFragment;
    private FollowAnchorDialogFragment followAnchorDialogFragment;
    private CommandToyDialog commandDialog;
    private CommandToyDialog toyDialog;

    /**
     * Handler on the thread that ran init; it carries the marquee scrolling runnable and is
     * emptied in release.
     */
    Handler marqueeHandler;

    /**
     * One eleventh of the screen height in pixels, worked out by setIcons; the division is done on
     * ints before storing, so 2400 px gives 218, not 218.18.
     */
    private float densityHeight = 0;

    /**
     * Keeps the shared gif and SVGA views used for gift animations and the preview flag; views are
     * found later in init, not here.
     */
    public LiveRoomViewHolder(Context context, ViewGroup parentView, GifImageView gifImageView, SVGAImageView svgaImageView, boolean isPreWatch) {
        super(context, parentView);

        // The body is plain field assignment; if an OutOfMemoryError is thrown anyway, the thread
        // waits 100 ms and assigns again, and any exception from that retry is swallowed.
        try {
            mGifImageView = gifImageView;
            mSVGAImageView = svgaImageView;
            mIsPreWatch = isPreWatch;
        } catch (OutOfMemoryError error) {
            try {
                Thread.sleep(100);
                mGifImageView = gifImageView;
                mSVGAImageView = svgaImageView;
                mIsPreWatch = isPreWatch;
            } catch (Exception e2) {
                //
            }

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_live_room;

    }

    /**
     * No fallback layout is given for this holder; 0 is returned.
     */
    @Override
    public int getFallbackLayoutId() {
        return 0;
    }

    /**
     * Records the display width in pixels into width and then builds the views; on
     * OutOfMemoryError it asks for a GC, waits 200 ms and retries initBasicViews once, swallowing
     * any exception from the retry.
     */
    @Override
    public void init() {
        try {
            // The cast needs mContext to be an Activity; any other context throws a
            // ClassCastException, which this catch block does not handle.
            WindowManager wm = ((Activity) mContext).getWindowManager();

            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);

            width = dm.widthPixels;
            initBasicViews();
        } catch (OutOfMemoryError e) {
            System.gc();
            try {
                Thread.sleep(200);
                initBasicViews();
            } catch (Exception e2) {
                //
            }
        }
    }

    /**
     * mTop must be found before initChatViews because that method reads mTop's layout params;
     * initOtherViews runs last because initMarqueeHandler builds animators on llIcons,
     * zhubomp_icon, yykj_icon and clMore from initIconAndControlViews and wires mAvatar and
     * mBtnFollow found above.
     */
    private void initBasicViews() {
        try {
            mRoot = (ViewGroup) findViewById(R.id.root);
            mAvatar = (ImageView) findViewById(R.id.avatar);
            mName = (TextView) findViewById(R.id.name);
            mID = (TextView) findViewById(R.id.id_val);
            mBtnFollow = findViewById(R.id.btn_follow);
            mVotesName = (TextView) findViewById(R.id.votes_name);
            mVotes = (TextView) findViewById(R.id.votes);
            mGuardNum = (TextView) findViewById(R.id.guard_num);

            mTop = findViewById(R.id.group_1);

            initChatViews();

            initIconAndControlViews();
            initUserListViews();
            initOtherViews();
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the holder falls back to the minimal view set, which leaves most
            // view fields null for the rest of its life.
            System.gc();
            try {
                Thread.sleep(100);
                initMinimalViews();//内存不足时只初始化最基本的视图
            } catch (Exception e2) {
                //
            }
        }

    }

    /**
     * Finds only the root, the enter-room group, the chat container and the entry text, and picks
     * the fragment manager; every other view, adapter, handler callback and animator stays
     * unassigned.
     */
    private void initMinimalViews() {
        mRoot = (ViewGroup) findViewById(R.id.root);
        mEnter_room_group = (MyFrameLayout2) findViewById(R.id.enter_room_group);
        loChat = (LinearLayout) findViewById(R.id.loChat);
        mUserIntoMsg = (TextView) findViewById(R.id.user_into_msg);
        // The fragment manager is taken from whichever of the two live activities hosts the
        // holder; any other context leaves mFragmentManager null, and the lottery-fragment lookups
        // elsewhere depend on it.
        if (mContext instanceof LiveAudienceActivity) {
            mFragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            mFragmentManager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
    }

    // 初始化聊天控件
    private void initChatViews() {
        mEnter_room_group = (MyFrameLayout2) findViewById(R.id.enter_room_group);
        loChat = (LinearLayout) findViewById(R.id.loChat);


        int offset = ScreenDimenUtil.getInstance().getStatusBarHeight();

        // The cast assumes mTop sits in a RelativeLayout; the top margin becomes the status bar
        // height plus 5 px, so a 72 px status bar gives a 77 px margin.
        ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) mTop.getLayoutParams();
        layoutParams.setMargins(0, 5 + offset, 0, 0);
        mTop.setLayoutParams(layoutParams);

        // With a 72 px status bar and a density of 3, 40dp is 120 px, so TOPBOTTOM is 192 px.
        TOPBOTTOM = ScreenDimenUtil.getInstance().getStatusBarHeight() + DpUtil.dp2px(40);
    }

    /**
     * Set once by initChatViews; read by hiddenThumbnail and toogleToolsToChatSize when the chat
     * area is given a screen-relative height.
     */
    private int TOPBOTTOM;

    /**
     * Finds the icon columns, configures the overflow banner and hooks up the toy and command
     * control view.
     */
    private void initIconAndControlViews() {
        llIcons = (LinearLayout) findViewById(R.id.ll_icons);
        clMore = (BannerViewPager<IconBean>) findViewById(R.id.cl_more);
        // Banner setup is wrapped so that any exception there is swallowed and the rest of the
        // method still finds the columns and wires the control view.
        try {
            // Slide mode 4 with both indicator colours transparent hides the indicator; pages
            // change every 5000 ms with a 500 ms scroll and a foreground-to-background page
            // transformer.
            clMore.setIndicatorSlideMode(4)
                    .setIndicatorSliderColor(mContext.getResources().getColor(R.color.transparent), mContext.getResources().getColor(R.color.transparent))
                    .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                        @Override
                        public void onPageClick(View clickedView, int position) {
                            // The position is checked against the current list because setIcons
                            // can clear and refill listViewsForMore while the banner is showing;
                            // an icon with a jump URL goes through the scheme handler, and one
                            // without falls back to the type dispatch in onClickForward.
                            if (listViewsForMore != null && position<listViewsForMore.size()) {
                                IconBean iconBean = listViewsForMore.get(position);
                                if (!TextUtils.isEmpty(iconBean.getJump_url())){
                                    ActivityUtils.startIntentFromScheme(mContext, 0, iconBean.getJump_url(),iconBean.getName());
                                }else {
                                    onClickForward(iconBean);
                                }
                            }
                        }
                    })
                    .setAdapter(new LiveMoreButtonAdapter())
                    .setInterval(5000)
                    .setScrollDuration(500)
                    .setPageStyle(0)
                    .setPageTransformer(new ForegroundToBackgroundTransformer());
        }catch (Exception e){

        }
        zhubomp_icon = (LinearLayout) findViewById(R.id.zhubomp_icon);
        yykj_icon = (LinearLayout) findViewById(R.id.yykj_icon);

        viewControlCommand = (ControlAndCommandView) findViewById(R.id.view_control_command);
        viewControlCommand.setListener(new ToyAndCommandListener() {
            @Override
            public void showToy() {
                showToyDialog();
            }

            @Override
            public void showCommand() {
                showCommandDialog();
            }
        });

        // The icon adapter is created with a click listener whose body is empty.
        mLiveIconAdapter = new LiveIconAdapter(mContext);
        mLiveIconAdapter.setOnItemClickListener(new OnItemClickListener<IconBean>() {
            @Override
            public void onItemClick(IconBean bean, int position) {
            }
        });

    }

    /**
     * Dispatches an icon click on its type string; types that match none of the branches, and null
     * types, do nothing.
     */
    public void onClickForward(IconBean iconBean) {
        String iconBeanType = iconBean.getType();
        // 彩种
        if (TextUtils.equals(iconBeanType, "lottery")) {
            // Needs mLotteryInfo, which setLotteryInfo stores; the lottery window opens for its
            // lotteryType on whichever live activity hosts the holder, and nothing happens while
            // the info or its type is null.
            if (mLotteryInfo != null) {
                String lotteryType = mLotteryInfo.getString("lotteryType");
                if (lotteryType != null) {
                    if (mContext instanceof LiveAudienceActivity) {
                        ((LiveAudienceActivity) mContext).openLotteryWindow(lotteryType);
                    } else if (mContext instanceof LiveAnchorActivity) {
                        ((LiveAnchorActivity) mContext).openLotteryWindow(lotteryType);
                    }
                }
            }
        } else if (TextUtils.equals(iconBeanType, "live_contact")) {
            // 名片
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "live_room_contact_click", new HashMap(){{
            }});
            // The card dialog receives the anchor uid, avatar and name that setLiveInfo, setAvatar
            // and setName recorded; if setAvatar only saw empty input, the avatar passed here is
            // null.
            final FamousCardDialogFragment dialogFragment = new FamousCardDialogFragment();
            dialogFragment.setLiveuid(mLiveUid);
            dialogFragment.setAvatar(mLiveUserPhoto);
            dialogFragment.setNameStr(mLiveUserName);
            if (mContext != null) {
                // The dialog is shown through a cast of mContext to LiveAudienceActivity.
                dialogFragment.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "FamousCardDialogFragment");
            }
        } else if (TextUtils.equals(iconBeanType, "task")) {
            //任务
            Intent intent = new Intent(mContext, RewardsCenterListActivity.class);
            // The rewards list activity uses the icon's display name as its title extra.
            intent.putExtra("title",iconBean.getName());
            mContext.startActivity(intent);
        } else if (TextUtils.equals(iconBeanType, "luckdraw")) {
            //幸运转盘
            goLuckyDraw();
        } else if (TextUtils.equals(iconBeanType, "custom_url")) {
            //跳转url
            String url = iconBean.getJump_url();
            if (!TextUtils.isEmpty(url)) {
                // The URL opens in the web activity only when it is non-empty; empty or null URLs
                // do nothing.
                X5WebViewActivity.forward(mContext, url, false);
            }
        } else if (TextUtils.equals(iconBeanType, "charge")) {
            //充值
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "live_room_charge_click", new HashMap(){{
            }});
            ChargeActivity.forward(mContext);
        }else if (TextUtils.equals(iconBeanType, "fuckactivity")) {
            YYKJActivity.forward(mContext);
        } else if (TextUtils.equals(iconBeanType, "more")) {
            //更多
            for (int i = 0; i < listViewsForMore.size(); i++) {
                listViewsForMore.get(i).getType();
            }
        } else if (TextUtils.equals(iconBeanType, "live_toy")) {
            //玩具
            showToyDialog();
        } else if (TextUtils.equals(iconBeanType, "live_command")) {
            //指令
            showCommandDialog();
        }
    }

    /**
     * Fetches lucky draw data with a loading dialog; the draw dialog opens only when the first
     * info element parses into a non-null bean, and the parsed bean itself is not handed to the
     * dialog.
     */
    private void goLuckyDraw() {
        HttpUtil.getLuckyDraw(new HttpCallback() {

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
                if (info != null && info.length > 0) {
                    LuckyDrawBean bean = JSON.parseObject(info[0], LuckyDrawBean.class);
                    if(bean != null) {
                        LuckyDrawDialog.show(mContext);
                    }
                }

            }

            @Override
            public void onError() {
                super.onError();
            }
        });
    }

    /**
     * Icons that setIcons did not put into a column; the banner shows them and its page click
     * indexes into this list.
     */
    private List<IconBean> listViewsForMore = new ArrayList<>();
    //自定义图标录入
    public void setIcons(List<IconBean> beans) {

        // Sizes everything from the screen height: densityHeight is height / 11 and each icon is
        // 80 percent of that. For 2400 px: 218, icon 174 px, zhubomp_icon 1090 px high, llIcons
        // 218 * 4 + 25 = 897 px, red pack button 174 px high and 139 px wide.
        DisplayMetrics dm = ((Activity) mContext).getResources().getDisplayMetrics();
        float density = dm.density;


        WindowManager wm = ((Activity) mContext).getWindowManager();
        Display display = wm.getDefaultDisplay();

        Point outSize = new Point();
        display.getSize(outSize);

        densityHeight = outSize.y / 11;
        int availableWidth = (int) (densityHeight * .8);

        ViewGroup.LayoutParams layoutParams = zhubomp_icon.getLayoutParams();
        layoutParams.height = (int) (densityHeight * 5);
        zhubomp_icon.setLayoutParams(layoutParams);

        layoutParams = llIcons.getLayoutParams();
        layoutParams.height = (int) (densityHeight * 4 + 25);
        llIcons.setLayoutParams(layoutParams);
        // mBtnRedPack is only assigned in initMarqueeHandler, so this method must run after init.
        layoutParams = mBtnRedPack.getLayoutParams();
        layoutParams.height = availableWidth;
        layoutParams.width = (int) (availableWidth * 0.8f);
        mBtnRedPack.setLayoutParams(layoutParams);


        // Every column and the overflow list are emptied first, so the repeated calls from
        // setLiveInfo and clearData rebuild the icons instead of adding duplicates.
        if (llIcons.getChildCount() != 0) {
            llIcons.removeAllViews();
        }

        listViewsForMore.clear();

        if (zhubomp_icon != null && zhubomp_icon.getChildCount() != 0) {
            zhubomp_icon.removeAllViews();
        }

        if (yykj_icon != null && yykj_icon.getChildCount() != 0) {
            yykj_icon.removeAllViews();
        }

        // With a null or empty list only the lottery icon is built, scaled to 0.9, and its logo
        // and name views become mLotteryLogo and mLotteryTime for the lottery updates; it is
        // tagged as type lottery so its click opens the lottery window.
        if (beans == null || beans.size() == 0) {
            View targetChild = LayoutInflater.from(mContext).inflate(R.layout.item_live_icon, null);
            mLotteryLogo = targetChild.findViewById(R.id.live_logo);

            ConstraintLayout.LayoutParams logoLayoutParams = (ConstraintLayout.LayoutParams) mLotteryLogo.getLayoutParams();
            logoLayoutParams.height = availableWidth;
            logoLayoutParams.width = availableWidth;

            mLotteryLogo.setLayoutParams(logoLayoutParams);
            mLotteryLogo.setScaleX(0.9f);
            mLotteryLogo.setScaleY(0.9f);
            mLotteryTime = (TextView) targetChild.findViewById(R.id.live_name);

            IconBean iconBean = new IconBean();
            iconBean.setType("lottery");
            targetChild.setTag(iconBean);
            targetChild.setOnClickListener(new clickListener());

            llIcons.addView(targetChild);
            // mLotteryShowAnimator1 is created in initMarqueeHandler, so this branch must not run
            // before init.
            mLotteryShowAnimator1.start();
        } else {
            // 名片之后或最前面插入彩种图标
            if (TextUtils.equals(beans.get(0).getType(), "live_contact")){
                IconBean iconBean = new IconBean();
                iconBean.setType("lottery");
                beans.add(1,iconBean);
            }else {
                IconBean iconBean = new IconBean();
                iconBean.setType("lottery");
                beans.add(0,iconBean);
            }
            for (int i = 0; i < beans.size(); i++) {
                IconBean iconBean = beans.get(i);
                Arrays.asList("fuckactivity","task","luckdraw").contains(iconBean.getType());
            }
            // 按固定顺序排列图标
            Collections.sort(beans, (iconBean, t1) -> {
                List<String> customOrder = Arrays.asList("lottery","custom_url","live_contact","live_toy","live_command","charge","fuckactivity","luckdraw","task");
                return Integer.valueOf(customOrder.indexOf(iconBean.getType())).compareTo(customOrder.indexOf(t1.getType()));
            });
            for (int i = 0; i < beans.size(); i++) {
                IconBean iconBean = beans.get(i);
                // Each row starts hidden and is made visible only when it is placed into a column;
                // rows meant for the banner stay detached.
                View child = LayoutInflater.from(mContext).inflate(R.layout.item_live_icon, null);
                child.setVisibility(View.GONE);
                ImageView ivLogo = child.findViewById(R.id.live_logo);
                ConstraintLayout.LayoutParams child_layoutParams = (ConstraintLayout.LayoutParams) ivLogo.getLayoutParams();
                child_layoutParams.height = availableWidth;
                child_layoutParams.width = availableWidth;
                ivLogo.setLayoutParams(child_layoutParams);
                ivLogo.setScaleX(0.85f);
                ivLogo.setScaleY(0.85f);
                TextView tvName = child.findViewById(R.id.live_name);
                child_layoutParams = (ConstraintLayout.LayoutParams) tvName.getLayoutParams();
                child_layoutParams.width = availableWidth;
                tvName.setLayoutParams(child_layoutParams);
                TextView more_tv = child.findViewById(R.id.live_logo_name);

                child.setTag(iconBean);
                child.setOnClickListener(new clickListener());

                // The lottery row's logo and name views become mLotteryLogo and mLotteryTime so
                // the lottery methods can update them; a more row gets a fixed label and image,
                // and any other row loads its icon URL with a default image and shows its name.
                if (TextUtils.equals(iconBean.getType(), "lottery")) {
                    mLotteryLogo = ivLogo;
                    mLotteryTime = tvName;
                } else if (TextUtils.equals(iconBean.getType(), "more")) {
                    more_tv.setText(mContext.getResources().getString(R.string.live_more));
                    ivLogo.setImageResource(R.mipmap.icon_untouch_more);
                } else {
                    ImgLoader.display(iconBean.getIcon(), ivLogo, R.mipmap.icon_default);
                    tvName.setText(iconBean.getName());
                }

                LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Placement: live_contact, live_toy, live_command and charge go into zhubomp_icon;
                // lottery and custom_url go into llIcons; any other type containing a capital A
                // goes into zhubomp_icon; the rest go to the banner. The check is case-sensitive,
                // so fuckactivity, task and luckdraw all land in the banner.
                if (Arrays.asList("live_contact","live_toy","live_command","charge").contains(iconBean.getType())){
                    zhubomp_icon.addView(child,childLayoutParams);
                    child.setVisibility(View.VISIBLE);
                }else if (Arrays.asList("lottery","custom_url").contains(iconBean.getType())){
                    if (iconBean.getType().equals("custom_url")){
                        customUrl = child;
                    }
                    llIcons.addView(child,childLayoutParams);
                    child.setVisibility(View.VISIBLE);
                }else if (iconBean.getType().contains("A")){
                    zhubomp_icon.addView(child,childLayoutParams);
                    child.setVisibility(View.VISIBLE);
                }else {
                    listViewsForMore.add(iconBean);
                }
            }
            mLotteryShowAnimator3.start();
            mLotteryShowAnimator2.start();
        }
        // An empty overflow list hides the banner; otherwise the banner is shown and created with
        // the list only when it was GONE, so a banner that is already visible is not created again
        // here.
        if (listViewsForMore.isEmpty()){
            clMore.setVisibility(View.GONE);
        }else {
            if (clMore.getVisibility() == View.GONE) {
                clMore.setVisibility(View.VISIBLE);
                clMore.create(listViewsForMore);
            }
        }
    }

    /*跑马灯回调*/
    private void initMarqueeHandler() {
        // The handler uses the looper of the thread running init. Its runnable scrolls the marquee
        // view 2 px every 50 ms and wraps to 0 once the offset passes tvInternetSpeed's width;
        // with a 300 px width a full cycle is 150 steps, about 7.5 s.
        try {
            marqueeHandler = new Handler();
            Runnable runnable = new Runnable() {
                // Kept inside the runnable so the offset persists between posts.
                private int position = 0; // 当前滚动位置

                @Override
                public void run() {
                    View marquee = findViewById(R.id.marquee);
                    // Scrolling waits until tvInternetSpeed has been found (later in this method)
                    // and laid out with a non-zero width; the runnable still reposts itself while
                    // it waits.
                    if (marquee != null && tvInternetSpeed != null && tvInternetSpeed.getWidth() != 0) {

                        // 计算新的滚动位置
                        position += 2; // 每次滚动2个像素

                        // 如果滚动位置超过TextView宽度，则重置位置为0
                        if (position > tvInternetSpeed.getWidth()) {
                            position = 0;
                        }

                        // 设置新的滚动位置
                        marquee.scrollTo(position, 0);
                    }
                    // 延迟一段时间后再次执行
                    marqueeHandler.postDelayed(this, 50); // 延迟50毫秒
                }
            };

            // 启动滚动
            marqueeHandler.postDelayed(runnable, 1000);
            marqueeHandler.post(new LiveRoomViewHolderTicker(this));
        } catch (Exception e) {

        }

        // The announcement text comes from AppConfig; null or empty text hides the marquee view
        // instead of wiring a click.
        mRoomMarquee = findViewById(R.id.room_marquee);
        String ad_text = AppConfig.getInstance().getLiveAdText();

        if (ad_text != null && !"".equals(ad_text)) {
            mRoomMarquee.setText(ad_text);
            // The URL is read at click time, so it can change after setup; a customer-service
            // scheme goes to the scheme handler, any other non-empty URL opens a WebFragment only
            // under LiveAudienceActivity, and the analytics event is sent in every case.
            mRoomMarquee.setOnClickListener(v -> {
                String ad_url = AppConfig.getInstance().getLiveAdUrl();

                if (ad_url.contains("customer-service://")) {
                    ActivityUtils.startIntentFromScheme(mContext, 0, ad_url, "");
                } else if (!ad_url.equals("")) {
                    WebFragment webFragment = new WebFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", ad_url);
                    bundle.putBoolean("web_LanguageSupportDisable", true);
                    webFragment.setArguments(bundle);
                    if (mContext instanceof LiveAudienceActivity) {
                        webFragment.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "WebFragment");
                    }
                }
                MobclickAgent.onEvent(mContext, "live_room_menue_click", new HashMap() {{
                    put("menue_name", "公告");
                }});
            });
        } else {
            mRoomMarquee.setVisibility(View.GONE);
        }


        // 初始化
        mLotteryLayout = (RelativeLayout) findViewById(R.id.lottery_info);
        mRankLayout = (TextView) findViewById(R.id.rank_info);
        // 网络速度
        tvInternetSpeed = (TextView) findViewById(R.id.tvInternetSpeed);
        tvInternetDelay = (TextView) findViewById(R.id.tvInternetDelay);

        // 排行
        mRankLayout.setOnClickListener(v -> {
            MobclickAgent.onEvent(mContext, "live_room_menue_click", new HashMap() {{
                put("menue_name", "排行榜");
            }});
            RankFragment rankFragment = new RankFragment();
            rankFragment.setGuardInfo(mGuardInfo);
            Bundle bundle = new Bundle();
            bundle.putString("liveUid", mLiveUid);
            bundle.putString("liveStream", mStream);
            bundle.putString("liveUserName", mLiveUserName);
            bundle.putString("liveUserPhoto", mLiveUserPhoto);
            bundle.putBoolean("isUserClient", mUserClient);
            rankFragment.setArguments(bundle);
            try {
                if (mUserClient) {
                    rankFragment.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "RankFragment");
                } else {
                    rankFragment.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "RankFragment");
                }
            } catch (Exception e) {
                //
            }

        });


        // Clears the lottery times and issue and re-arms mShowed, so the next lottery info plays
        // the entrance animators again.
        mLotteryFinishTime = 0;
        mSealingTime = 0;
        mLotteryDate = "";
        mShowed = false;
        // 动画效果
        mLotteryShowAnimator = ObjectAnimator.ofFloat(llIcons, "translationX", DpUtil.dp2px(100), DpUtil.dp2px(-10));
        mLotteryShowAnimator.setDuration(1000);
        mLotteryShowAnimator.setInterpolator(new LinearInterpolator());
        mLotteryShowAnimator1 = ObjectAnimator.ofFloat(zhubomp_icon, "translationX", DpUtil.dp2px(100), DpUtil.dp2px(-10));
        mLotteryShowAnimator1.setDuration(1000);
        mLotteryShowAnimator1.setInterpolator(new LinearInterpolator());
        mLotteryShowAnimator2 = ObjectAnimator.ofFloat(yykj_icon, "translationX", DpUtil.dp2px(100), DpUtil.dp2px(-10));
        mLotteryShowAnimator2.setDuration(1000);
        mLotteryShowAnimator2.setInterpolator(new LinearInterpolator());

        mLotteryShowAnimator3 = ObjectAnimator.ofFloat(clMore, "translationX", DpUtil.dp2px(100), DpUtil.dp2px(-10));
        mLotteryShowAnimator3.setDuration(1000);
        mLotteryShowAnimator3.setInterpolator(new LinearInterpolator());

        // The own chat list stacks from the end so a short list sits at the bottom, with 3dp
        // spacing between items; fixed size and no nested scrolling keep it inside its parent's
        // layout.
        mChatRecyclerView = findViewById(R.id.chat_recyclerView);
        mChatRecyclerView.addItemDecoration(new ChatDecoration(DpUtil.dp2px(3)));
        mChatRecyclerView.setHasFixedSize(true);
        mChatRecyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setStackFromEnd(true);
        mChatRecyclerView.setLayoutManager(layoutManager);


        mLiveChatAdapter = new LiveChatAdapter2(mContext);
        mChatRecyclerView.setAdapter(mLiveChatAdapter);
        // A vertical drag of more than 8 px on a list with more than 3 items expands it to 340dp
        // over 200 ms and hides the second list when the animation ends; a finger down cancels
        // pending resize messages, and a finger up schedules message 1, which shrinks it back
        // after 3 s. Returning false lets the list scroll as usual.
        mChatRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            float posX, posY, curPosX, curPosY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // dyState is reset to 0 on each finger down.
                        dyState = 0;
                        posX = event.getX();
                        posY = event.getY();
                        mChatSizeHandler.removeCallbacksAndMessages(null);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        mChatSizeHandler.sendEmptyMessageDelayed(1, 3000);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {

                        curPosX = event.getX();
                        curPosY = event.getY();
                        if (Math.abs(curPosY - posY) > 8 && !fullTop && mLiveChatAdapter.getItemCount() > 3) {//滑动超过阈值，做判断
                            fullTop = true;

                            int fullEndHeight = DpUtil.dp2px(340);

                            ValueAnimator anim = ValueAnimator.ofInt(mChatRecyclerView.getMeasuredHeight(), fullEndHeight).setDuration(200);
                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int val = (Integer) animation.getAnimatedValue();
                                    // Each frame installs fresh LinearLayout params with only the
                                    // height set, replacing whatever params the list had before.
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT);
                                    layoutParams.height = val;
                                    mChatRecyclerView.setLayoutParams(layoutParams);
                                }
                            });
                            anim.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    mOthersRecyclerView.setVisibility(View.GONE);
                                }
                            });
                            anim.start();
                            // The new-message indicator of the second list is suppressed while the
                            // own chat list is expanded; mChatSizeHandler message 1 turns it back
                            // on.
                            mOthersRecyclerView.mSimpleChatManager.setHidenNewMessageView(true);
                        }
                        mChatSizeHandler.removeCallbacksAndMessages(null);
                        break;
                    }
                }
                return false;
            }
        });
        // Tapping a chat line opens the user dialog for that line's sender id.
        mLiveChatAdapter.setOnItemClickListener(new OnItemClickListener<LiveChatBean>() {
            @Override
            public void onItemClick(LiveChatBean bean, int position) {
                showUserDialog(bean.getId());
            }
        });




        // The second list buffers incoming messages for 50 ms before showing them; setUp must
        // follow setAdapter and setBufferTime in this chain.
        mOthersRecyclerView = (SimpleChatView<LiveChatBean, LiveChatAdapter2>) findViewById(R.id.others_recyclerView);
        mOthersRecyclerView.setHasFixedSize(true);
        mOthersRecyclerView.setNestedScrollingEnabled(false);
        //他人交流
        mLiveOthersAdapter = new LiveChatAdapter2(mContext);

        mOthersRecyclerView.setAdapter(mLiveOthersAdapter).setBufferTime(50).setUp();
        // Tapping the new-message indicator sends message 2, which restores the own chat list if
        // it was collapsed and scrolls both lists to the bottom.
        mOthersRecyclerView.mSimpleChatManager.setOnNewsClickListener(new SimpleChatManager.OnNewsClickListener() {
            @Override
            public void onNewsClick() {
                mChatSizeHandler.sendEmptyMessage(2);
            }
        });
        // When the own list is not expanded and the second list stops scrolling with its last item
        // fully visible after a downward scroll, message 2 is sent to snap both lists to the
        // bottom.
        mOthersRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isToLast = false;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(fullTop)return;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();

                if ((newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition == totalItemCount - 1) && isToLast) {
                    mChatSizeHandler.sendEmptyMessage(2);
                }
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records whether the latest scroll delta moved the content forward, which the
                // idle check above needs.
                isToLast = dy > 0;
            }
        });

        // A vertical drag of more than 8 px on the second list, while the own chat list has items
        // and is not yet collapsed, animates the own list to 0 height and sets fullBottom; pending
        // resize messages are cancelled on down and move.
        mOthersRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            float posX, posY, curPosX, curPosY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        posX = event.getX();
                        posY = event.getY();
                        mChatSizeHandler.removeCallbacksAndMessages(null);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {

                        // A negative difference means the finger ended higher than it started;
                        // curPosY keeps its value from the last move event, so a tap without
                        // movement compares against the previous gesture's position.
                        if (curPosY - posY < 0) {

                            // Restores at once when the last visible row is within 3 of the end;
                            // with 20 messages, last visible index 18 passes (18 > 17). Message 2
                            // is also scheduled after 3 s on every finger up.
                            if (Math.abs(curPosY - posY) > 8 && fullBottom && ((LinearLayoutManager) mOthersRecyclerView.getLayoutManager()).findLastVisibleItemPosition() > (mLiveOthersAdapter.getItemCount()) - 3) {
                                mChatSizeHandler.sendEmptyMessage(2);
                            }
                        }
                        mChatSizeHandler.sendEmptyMessageDelayed(2, 3000);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {

                        curPosX = event.getX();
                        curPosY = event.getY();
                        if (Math.abs(curPosY - posY) > 8 && !fullBottom && mLiveChatAdapter.getItemCount() != 0) {

                            fullBottom = true;


                            ValueAnimator anim = ValueAnimator.ofInt(mChatRecyclerView.getMeasuredHeight(), DpUtil.dp2px(0)).setDuration(200); // 设置动画持续时间，单位是毫秒

                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int val = (Integer) animation.getAnimatedValue();
                                    ViewGroup.LayoutParams layoutParams = mChatRecyclerView.getLayoutParams();
                                    layoutParams.height = val;
                                    mChatRecyclerView.setLayoutParams(layoutParams);
                                }
                            });
                            anim.start();
                        }

                        mChatSizeHandler.removeCallbacksAndMessages(null);
                        break;
                    }
                }
                return false;
            }
        });
        // Types 6 and 10 are game messages: the anchor side ignores the tap, and the audience
        // enters the game and then dismisses any open lottery sheet. Type 8 is a lottery bet
        // message that opens a bet sheet, and any other type opens the sender's user dialog.
        mLiveOthersAdapter.setOnItemClickListener(new OnItemClickListener<LiveChatBean>() {
            @Override
            public void onItemClick(LiveChatBean bean, int position) {
                if (bean.getType() == 6 | bean.getType() == 10) {
                    if (mContext instanceof LiveAnchorActivity) {
                        return;
                    } else {
                        // Both game types read the game platform and kind from getKyGameMsg first,
                        // and type 10 then replaces them with the values from getplatGameMsg.
                        String gamePlat = bean.getKyGameMsg().getString("gamePlat");
                        String gameKindID = bean.getKyGameMsg().getString("gameKindID");
                        if (bean.getType() == 10) {
                            gamePlat = bean.getplatGameMsg().getString("gamePlat");
                            gameKindID = bean.getplatGameMsg().getString("gameKindID");
                        }
                        GameWebActivity.enterGame(mContext, gamePlat, gameKindID);

                        // SubLotteryFragment2 is registered under the tag SubLotteryFragment
                        // without a number, while the other lottery sheets use their class names
                        // as tags.
                        SubLotteryFragment2 fragment1 = (SubLotteryFragment2) mFragmentManager.findFragmentByTag("SubLotteryFragment");
                        if (fragment1 != null) {
                            fragment1.dismiss();
                        }
                        SubLotteryFragment3 fragment2 = (SubLotteryFragment3) mFragmentManager.findFragmentByTag("SubLotteryFragment3");
                        if (fragment2 != null) {
                            fragment2.dismiss();
                        }
                        SubLotteryFragment4 fragment3 = (SubLotteryFragment4) mFragmentManager.findFragmentByTag("SubLotteryFragment4");
                        if (fragment3 != null) {
                            fragment3.dismiss();
                        }
                        SubLotteryFragment5 fragment4 = (SubLotteryFragment5) mFragmentManager.findFragmentByTag("SubLotteryFragment5");
                        if (fragment4 != null) {
                            fragment4.dismiss();
                        }
                        SubLotteryFragment6 fragment5 = (SubLotteryFragment6) mFragmentManager.findFragmentByTag("SubLotteryFragment6");
                        if (fragment5 != null) {
                            fragment5.dismiss();
                        }
                        SubLotteryFragment7 fragment6 = (SubLotteryFragment7) mFragmentManager.findFragmentByTag("SubLotteryFragment7");
                        if (fragment6 != null) {
                            fragment6.dismiss();
                        }
                        SubLotteryFragment8 fragment7 = (SubLotteryFragment8) mFragmentManager.findFragmentByTag("SubLotteryFragment8");
                        if (fragment7 != null) {
                            fragment7.dismiss();
                        }
                        SubLotteryFragmentLhc fragment7lhc = (SubLotteryFragmentLhc) mFragmentManager.findFragmentByTag("SubLotteryFragmentLhc");
                        if (fragment7lhc != null) {
                            fragment7lhc.dismiss();
                        }
                        SubLotteryFragmentNiuniu fragment7niuniu = (SubLotteryFragmentNiuniu) mFragmentManager.findFragmentByTag("SubLotteryFragmentNiuniu");
                        if (fragment7niuniu != null) {
                            fragment7niuniu.dismiss();
                        }
                        SubLotteryFragmentSc fragment7sc = (SubLotteryFragmentSc) mFragmentManager.findFragmentByTag("SubLotteryFragmentSc");
                        if (fragment7sc != null) {
                            fragment7sc.dismiss();
                        }
                        SubLotteryFragment9 fragment8 = (SubLotteryFragment9) mFragmentManager.findFragmentByTag("SubLotteryFragment9");
                        if (fragment8 != null) {
                            fragment8.dismiss();
                        }
                    }
                } else if (bean.getType() == 8) {//购彩
                    String lotteryType = bean.getLotteryBetMsg().getString("lotteryType");

                    // One specific optionName opens the SubLotteryFragment8 sheet directly with
                    // the lottery type and anchor uid; every other bet message opens the order
                    // dialog filled from the bet payload.
                    if ("水果拉霸".equals(bean.getLotteryBetMsg().getString("optionName"))) {

                        SubLotteryFragment8 fragment = new SubLotteryFragment8();
                        fragment.setTypeAndLiveID(lotteryType, mLiveUid);
                        fragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragment8");

                    } else {
                        mOrderFragment = new GameOrderDialogFragment();
                        mOrderFragment.setData(bean.getLotteryBetMsg());
                        if (mContext instanceof LiveAudienceActivity) {
                            mOrderFragment.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "GameOrderDialogFragment");
                        } else if (mContext instanceof LiveAnchorActivity) {
                            mOrderFragment.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "GameOrderDialogFragment");
                        }
                    }
                } else {
                    showUserDialog(bean.getId());
                }
            }
        });


        HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {

            @Override
            public void callback(UserBean bean) {
            }

        });


        // The root is clickable only for the audience (it calls light); the anchor side instead
        // shows the live time text that showAnchorLiveTime updates.
        mBtnFollow.setOnClickListener(this);
        mAvatar.setOnClickListener(this);
        findViewById(R.id.btn_votes).setOnClickListener(this);
        findViewById(R.id.btn_guard).setOnClickListener(this);
        // mBtnRedPack is assigned here, which is why setIcons, which resizes it, has to run after
        // init.
        mBtnRedPack = findViewById(R.id.btn_red_pack);
        mBtnRedPack.setOnClickListener(this);
        if (mContext instanceof LiveAudienceActivity) {
            mRoot.setOnClickListener(this);
        } else {
            mLiveTimeTextView = (TextView) findViewById(R.id.live_time);
            mLiveTimeTextView.setVisibility(View.VISIBLE);
        }
        // On destroy the holder clears the win dialog queue, drops pending messages, cancels its
        // tagged requests, stops the speed readout, clears and drops the gift views, disconnects
        // the socket and nulls several view fields; the animation callbacks check
        // mChatRecyclerView for null because of this.
        mLifeCycleListener = new LifeCycleAdapter() {
            @Override
            public void onDestroy() {
                queueAwardCenterDialog.clear();
                handler.removeMessages(0);
                HttpUtil.cancel("getUserList");
                HttpUtil.cancel("timeCharge");
                HttpUtil.cancel("setAttention");
                if (mLiveRoomHandler != null) {
                    mLiveRoomHandler.removeCallbacksAndMessages(null);
                }
                mNetWorkSpeedUtils.stopShowNetSpeed();
                if (mGifImageView != null) {
                    mGifImageView.setImageDrawable(null);
                    mGifImageView = null;
                }
                if (mSVGAImageView != null) {
                    mSVGAImageView.stopAnimation();
                    mSVGAImageView = null;
                }
                if (mSocketClient != null) {
                    mSocketClient.disConnect(true);
                    mSocketClient = null;
                }
                mAvatar = null;
                mName = null;
                mID = null;
                mVotes = null;
                mGuardNum = null;
                mUserRecyclerView = null;
                mChatRecyclerView = null;
                L.e("LiveRoomViewHolder-------->onDestroy");
            }
        };
        mLightAnimPresenter = new LiveLightAnimPresenter(mContext, mParentView);
        mLiveEnterRoomAnimPresenter = new LiveEnterRoomAnimPresenter(mContext, mContentView);

        // The handler holds the holder weakly; the speed utility receives it, and the handler
        // turns what 100 and 200 into the speed and delay text.
        mLiveRoomHandler = new LiveRoomHandler(this);
        mNetWorkSpeedUtils = new NetWorkSpeedUtils(mContext,mLiveRoomHandler);
        mNetWorkSpeedUtils.startShowNetSpeed();

        // On code 0 with at least one info element, the userlist field of info[0] is parsed into
        // beans and replaces the audience list; other responses leave the list unchanged.
        mRefreshUserListCallback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    if (mLiveUserAdapter != null) {
                        String userList = JSON.parseObject(info[0]).getString("userlist");
                        List<LiveUserGiftBean> list = JSON.parseArray(userList, LiveUserGiftBean.class);
                        mLiveUserAdapter.refreshList(list);
                    }
                }
            }
        };
        // Acts only on the audience side. Code 0 updates the votes from live_votes, shows the chat
        // area and stamps the paid stay time, falling back to the activity's roomChargeUpdateVotes
        // if parsing fails; any other code stops further charge messages and pauses playback, and
        // code 1008 also opens the low-balance dialog whose confirm goes to charging and whose
        // cancel leaves the room.
        mTimeChargeCallback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (mContext instanceof LiveAudienceActivity) {
                    LiveAudienceActivity a = (LiveAudienceActivity) mContext;
                    if (code == 0) {
                        try {
                            JSONObject obj = JSON.parseObject(info[0]);
                            String votes = obj.getString("live_votes");
                            setVotes(votes);
                            chatLayout(View.VISIBLE);
                            LiveActivity.payRoomStayTime = System.currentTimeMillis();
                        } catch (Exception ex) {
                            a.roomChargeUpdateVotes();
                        }

                    } else {
                        if (mLiveRoomHandler != null) {
                            mLiveRoomHandler.removeMessages(LiveRoomHandler.WHAT_TIME_CHARGE);
                        }
                        a.pausePlay(true);
                        if (code == 1008) {
                            a.setCoinNotEnough(true);
                            DialogUitl.showSimpleDialog(mContext, WordUtil.getString(R.string.live_coin_not_enough), false, new DialogUitl.SimpleCallback2() {
                                @Override
                                public void onConfirmClick(Dialog dialog, String content) {
                                    ChargeActivity.forward(mContext);//余额不足 去充值
                                }

                                @Override
                                public void onCancelClick() {
                                    a.exitLiveRoom(true);
                                }
                            });
                        }
                    }
                }
            }
        };

    }

    /**
     * Runs on the main looper. Message 1 undoes the expanded own chat list and message 2 undoes
     * the collapsed one; both then scroll to the newest message and run the second list to the
     * bottom.
     */
    private Handler mChatSizeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // Acts only if the list is expanded. With more than 3 messages the target
                    // height is 60 percent of 340dp, capped at the measured content height: at
                    // density 3 that is 612 px, and content measuring 450 px gives 450.
                    if (fullTop) {
                        mOthersRecyclerView.setVisibility(View.VISIBLE);
                        fullTop = false;
                        if (mLiveChatAdapter.getItemCount() > 3) {
                            int fullEndHeight = DpUtil.dp2px(340) * 6 / 10;
                            // Measuring returns 0 for an empty list; a 0 keeps the previously
                            // cached content height instead of overwriting it.
                            int endHeight = getChatRecyclerViewHeight(loChat.getMeasuredWidth());
                            if (endHeight != 0) {
                                computeVerticalScrollRangeHeight = endHeight;
                            }
                            if (fullEndHeight > computeVerticalScrollRangeHeight)
                                fullEndHeight = computeVerticalScrollRangeHeight;

                            mChatRecyclerView.scrollToPosition(mLiveChatAdapter.getItemCount() - 1);
                            mOthersRecyclerView.setVisibility(View.VISIBLE);
                            ValueAnimator anim = ValueAnimator.ofInt(mChatRecyclerView.getMeasuredHeight(), fullEndHeight).setDuration(200);
                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @SuppressLint("HandlerLeak")
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    if (mChatRecyclerView == null) return;
                                    int val = (Integer) animation.getAnimatedValue();
                                    ViewGroup.LayoutParams layoutParams = mChatRecyclerView.getLayoutParams();
                                    if (layoutParams == null) return;
                                    layoutParams.height = val;
                                    mChatRecyclerView.setLayoutParams(layoutParams);
                                }
                            });
                            anim.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (mChatRecyclerView == null) return;
                                    mChatRecyclerView.scrollToPosition(mLiveChatAdapter.getItemCount() - 1);
                                    mOthersRecyclerView.mSimpleChatManager.setHidenNewMessageView(false);
                                    mOthersRecyclerView.runToBottom();
                                }
                            });
                            anim.start();
                        } else {
                            mOthersRecyclerView.setVisibility(View.VISIBLE);

                            int endHeight = getChatRecyclerViewHeight(loChat.getMeasuredWidth());
                            if (endHeight != 0) {
                                computeVerticalScrollRangeHeight = endHeight;
                            }
                            ValueAnimator anim = ValueAnimator.ofInt(computeVerticalScrollRangeHeight).setDuration(200);
                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    if (mChatRecyclerView == null) return;
                                    int val = (Integer) animation.getAnimatedValue();
                                    ViewGroup.LayoutParams layoutParams = mChatRecyclerView.getLayoutParams();
                                    layoutParams.height = val;
                                    mChatRecyclerView.setLayoutParams(layoutParams);
                                }
                            });

                            anim.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (mChatRecyclerView == null) return;
                                    ViewGroup.LayoutParams layoutParams = mChatRecyclerView.getLayoutParams();
                                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    mChatRecyclerView.setLayoutParams(layoutParams);
                                    mChatRecyclerView.scrollToPosition(mLiveChatAdapter.getItemCount() - 1);
                                    mOthersRecyclerView.mSimpleChatManager.setHidenNewMessageView(false);
                                    mOthersRecyclerView.runToBottom();
                                }
                            });

                            anim.start();
                        }

                    }
                    break;
                }
                // Restores from the collapsed state only if fullBottom is set; the final three
                // statements run on every message 2, so the lists are scrolled to the bottom even
                // when nothing was collapsed.
                case 2: {

                    if (fullBottom) {
                        fullBottom = false;

                        // A list of 3 or fewer messages grows back to its measured content height
                        // and then switches to WRAP_CONTENT.
                        if (mLiveChatAdapter.getItemCount() <= 3) {

                            int fullEndHeight = getChatRecyclerViewHeight(loChat.getMeasuredWidth());
                            if (fullEndHeight != 0) {
                                computeVerticalScrollRangeHeight = fullEndHeight;
                            }

                            ValueAnimator anim = ValueAnimator.ofInt(computeVerticalScrollRangeHeight).setDuration(200); // 设置动画持续时间，单位是毫秒
                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    if (mChatRecyclerView == null) return;
                                    int val = (Integer) animation.getAnimatedValue();
                                    ViewGroup.LayoutParams layoutParams = mChatRecyclerView.getLayoutParams();
                                    layoutParams.height = val;
                                    mChatRecyclerView.setLayoutParams(layoutParams);
                                }
                            });

                            anim.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (mChatRecyclerView == null) return;
                                    ViewGroup.LayoutParams layoutParams = mChatRecyclerView.getLayoutParams();
                                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    mChatRecyclerView.setLayoutParams(layoutParams);
                                    mChatRecyclerView.scrollToPosition(mLiveChatAdapter.getItemCount() - 1);
                                    mOthersRecyclerView.mSimpleChatManager.setHidenNewMessageView(false);
                                    mOthersRecyclerView.runToBottom();
                                }
                            });
                            anim.start();


                        } else {
                            mChatRecyclerView.scrollToPosition(mLiveChatAdapter.getItemCount() - 1);
                            // Longer lists use 60 percent of loChatHeight, which the thumbnail
                            // methods rewrite, capped at the content height; with loChatHeight 840
                            // px and content 600 px the target is 504 px.
                            int fullEndHeight = loChatHeight * 6 / 10;
                            int endHeight = getChatRecyclerViewHeight(loChat.getMeasuredWidth());
                            if (endHeight != 0) {
                                computeVerticalScrollRangeHeight = endHeight;
                            }
                            if (fullEndHeight > computeVerticalScrollRangeHeight)
                                fullEndHeight = computeVerticalScrollRangeHeight;

                            ValueAnimator anim = ValueAnimator.ofInt(mChatRecyclerView.getMeasuredHeight(), fullEndHeight).setDuration(200); // 设置动画持续时间，单位是毫秒
                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    if (mChatRecyclerView == null) return;
                                    int val = (Integer) animation.getAnimatedValue();
                                    ViewGroup.LayoutParams layoutParams = mChatRecyclerView.getLayoutParams();
                                    layoutParams.height = val;

                                    mChatRecyclerView.setLayoutParams(layoutParams);
                                }
                            });

                            anim.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (mChatRecyclerView == null) return;
                                    mChatRecyclerView.scrollToPosition(mLiveChatAdapter.getItemCount() - 1);
                                    mOthersRecyclerView.mSimpleChatManager.setHidenNewMessageView(false);
                                    mOthersRecyclerView.runToBottom();
                                }
                            });
                            anim.start();
                        }


                    }
                    mChatRecyclerView.scrollToPosition(mLiveChatAdapter.getItemCount() - 1);
                    mOthersRecyclerView.mSimpleChatManager.setHidenNewMessageView(false);
                    mOthersRecyclerView.runToBottom();
                }
            }
        }
    };

    /**
     * 计时收费 告诉服务器当前还在直播间
     */
    private void requestTimeCharge() {
        // Sends a timed charge only when a room uid and callback exist and the viewer is not
        // previewing; the previous tagged request is cancelled so one is in flight at a time, and
        // the next charge is scheduled 60 s later, so the chain continues until one of these
        // conditions fails or a failure code removes the message.
        if (!TextUtils.isEmpty(mLiveUid) && mTimeChargeCallback != null && !mIsPreWatch) {
            HttpUtil.cancel("timeCharge");
            HttpUtil.timeCharge(mLiveUid, mStream, mTimeChargeCallback);
            startRequestTimeCharge();
        }
    }

    public void setAnchorLevel(int anchorLevel) {
    }

    /**
     * 设置聊天区域的可见性
     */
    public void chatLayout(int visibility) {
        // Shows or hides the whole chat container; the charge callback shows it after a successful
        // charge.
        loChat.setVisibility(visibility);
    }

    public void chatScrollToBottom() {
    }

    /**
     * 刷新用户列表
     */
    private void refreshUserList() {
        // Requests the user list and schedules the next refresh; it stops repeating once the uid,
        // callback or adapter is missing, which includes the case where initUserListViews failed
        // and left the adapter null.
        if (!TextUtils.isEmpty(mLiveUid) && mRefreshUserListCallback != null && mLiveUserAdapter != null) {
            HttpUtil.cancel("getUserList");
            HttpUtil.getUserList(mLiveUid, mStream, mRefreshUserListCallback);
            startRefreshUserList();
        }
    }

    /**
     * 开始刷新用户列表
     */
    public void startRefreshUserList() {
        if (mLiveRoomHandler != null) {
            // The delay is clamped into 10 to 60 seconds: an interval of 5000 becomes 10000, 30000
            // stays, and 90000 becomes 60000.
            mLiveRoomHandler.sendEmptyMessageDelayed(LiveRoomHandler.WHAT_REFRESH_USER_LIST, Math.min(Math.max(10000, mUserListInterval), 60000));
        }
    }

    /**
     * 开始计时收费
     */
    public void startRequestTimeCharge() {
        if (mLiveRoomHandler != null) {
            mLiveRoomHandler.sendEmptyMessageDelayed(LiveRoomHandler.WHAT_TIME_CHARGE, 60000L);
        }
    }

    /**
     * 计时收费
     */
    public void requestTicket() {
        // Sends one timed charge with the same guards as requestTimeCharge but schedules no
        // follow-up.
        if (!TextUtils.isEmpty(mLiveUid) && mTimeChargeCallback != null && !mIsPreWatch) {
            HttpUtil.cancel("timeCharge");
            HttpUtil.timeCharge(mLiveUid, mStream, mTimeChargeCallback);
        }
    }

    /**
     * 主播开始计时
     */
    public void startAnchorLiveTime() {
        if (mLiveRoomHandler != null) {
            // One tick per second; each tick calls showAnchorLiveTime, which schedules the next
            // tick.
            mLiveRoomHandler.sendEmptyMessageDelayed(LiveRoomHandler.WHAT_ANCHOR_LIVE_TIME, 1000);
        }
    }

    /**
     * 主播暂停直播
     */
    public void anchorPause() {
        if (mLiveRoomHandler != null) {
            // If anchorResume does not remove this message within 50 s, the handler calls
            // anchorEndLive and the live ends.
            mLiveRoomHandler.sendEmptyMessageDelayed(LiveRoomHandler.WHAT_ANCHOR_PAUSE, 50000L);
        }
    }

    /**
     * 主播恢复直播
     */
    public void anchorResume() {
        if (mLiveRoomHandler != null) {
            mLiveRoomHandler.removeMessages(LiveRoomHandler.WHAT_ANCHOR_PAUSE);
        }
    }

    /**
     * 主播结束直播
     */
    private void anchorEndLive() {
        // Ends the live only when the holder runs inside the anchor activity; on any other host
        // nothing happens.
        if (mContext instanceof LiveAnchorActivity) {
            LiveAnchorActivity a = (LiveAnchorActivity) mContext;
            a.endLive();
        }
    }

    /**
     * 显示主播直播时间
     */
    private void showAnchorLiveTime() {
        // The clock advances only when mLiveTimeTextView exists, which is set only on the
        // non-audience side, so audience holders never continue the tick chain.
        if (mLiveTimeTextView != null) {
            mAnchorLiveTime += 1000;
            mLiveTimeTextView.setText(StringUtil.getDurationText(mAnchorLiveTime));
            startAnchorLiveTime();
        }
    }

    /**
     * 依次显示中奖弹窗
     */
    private void showLotteryAward() {

        // The flag lets one win dialog show at a time; a null or empty poll result clears the flag
        // and stops, and each dismissal clears it and shows the next queued amount.
        if (isAwardCenterDialogShowing)
            return;
        isAwardCenterDialogShowing = true;
        String money = queueAwardCenterDialog.poll();
        if (TextUtils.isEmpty(money)) {
            isAwardCenterDialogShowing = false;
            return;
        }
        LotteryAwardCenterDialog awardCenterDialog = new LotteryAwardCenterDialog();
        awardCenterDialog.setMoney(money);
        // The host must be a FragmentActivity; the dialog is added with an empty tag.
        awardCenterDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "");
        awardCenterDialog.setOnDismissListener(new LotteryAwardCenterDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                isAwardCenterDialogShowing = false;
                showLotteryAward();
            }
        });
    }

    /**
     * Delayed messages would otherwise keep the holder reachable; the weak reference lets it be
     * collected, and handleMessage returns quietly once it has been.
     */
    public static class LiveRoomHandler extends Handler {
        private static final int WHAT_REFRESH_USER_LIST = 1;//刷新观众列表
        private static final int WHAT_TIME_CHARGE = 2;//计数收费
        private static final int WHAT_ANCHOR_LIVE_TIME = 3;//主播显示开播时间
        private static final int WHAT_ANCHOR_PAUSE = 4;//主播暂停后结束直播

        private WeakReference<LiveRoomViewHolder> mHolderRef;

        public LiveRoomHandler(LiveRoomViewHolder holder) {
            mHolderRef = new WeakReference<>(holder);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveRoomViewHolder mLiveRoomViewHolder = mHolderRef.get();
            if (mLiveRoomViewHolder == null) return;
            switch (msg.what) {
                case WHAT_ANCHOR_LIVE_TIME: {
                    mLiveRoomViewHolder.showAnchorLiveTime();
                    break;
                }
                case WHAT_REFRESH_USER_LIST: {
                    mLiveRoomViewHolder.refreshUserList();
                    break;
                }
                case WHAT_TIME_CHARGE: {
                    mLiveRoomViewHolder.requestTimeCharge();
                    break;
                }
                case WHAT_ANCHOR_PAUSE: {
                    mLiveRoomViewHolder.anchorEndLive();
                    break;
                }
                // Message objects are turned into strings, so senders of 100 and 200 must set
                // msg.obj.
                case 100: {// 网速
                    mLiveRoomViewHolder.updateSpeed(msg.obj.toString());
                    break;
                }
                case 200: {// 延迟
                    mLiveRoomViewHolder.updateDelay(msg.obj.toString());
                    break;
                }
                default:
                    break;
            }
        }

        /**
         * Drops every pending message and the holder reference.
         */
        public void release() {
            removeCallbacksAndMessages(null);
            mHolderRef.clear();
        }
    }


    /**
     * An up arrow is shown when the room's anchor uid equals the logged-in uid, otherwise a down
     * arrow, followed by the speed text.
     */
    private void updateSpeed(String speed) {
        if (tvInternetSpeed != null && mLiveUid != null) {
            tvInternetSpeed.setText((mLiveUid.equals(AppConfig.getInstance().getUid()) ? "↑" : "↓") + speed);
        }
    }

    private void updateDelay(String delay) {
        // The text must be an integer string. Delays above 350 ms or exactly 0 show red, below 150
        // ms blue, and 150 to 350 ms orange: 120 is blue, 200 orange, 0 red.
        int intDelay = Integer.valueOf(delay);
        if (tvInternetDelay != null) {
            tvInternetDelay.setText(intDelay + "ms");
            if (intDelay > 350 || intDelay == 0){
                tvInternetDelay.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            }
            else if (intDelay < 150) {
                tvInternetDelay.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
            }else {
                tvInternetDelay.setTextColor(ContextCompat.getColor(mContext, R.color.betsTextOrange));
            }

        }
    }

    /**
     * 设置主播的uid
     */
    public void setLiveInfo(String liveUid, String stream, int userListInterval, LiveGuardInfo guardInfo, boolean userClient) {

        // When the logged-in user is the anchor of this room, the icons are rebuilt with only the
        // lottery icon; liveUid must not be null here.
        mLiveUid = liveUid;
        mStream = stream;
        mUserListInterval = userListInterval;
        mGuardInfo = guardInfo;
        mUserClient = userClient;
        if (liveUid.equals(AppConfig.getInstance().getUserBean().getId()))
            setIcons(null);
    }

    /**
     * 设置主播头像
     */
    public void setAvatar(String avatar) {
        // mLiveUserPhoto is updated only for a non-empty avatar; otherwise the avatar view is
        // given an empty address and the stored photo keeps its old value.
        if (mAvatar != null && avatar != null && !avatar.isEmpty()) {
            ImgLoader.displayAvatar(avatar, mAvatar);
            mLiveUserPhoto = avatar;
        } else {
            ImgLoader.displayAvatar("", mAvatar);
        }
    }

    /**
     * 设置主播昵称
     */
    public void setName(String name) {
        if (mName != null) {
            mName.setText(name);
            mLiveUserName = name;
        }
    }

    /**
     * 设置直播间号
     */
    public void setRoomNum(String roomNum) {
        if (mID != null) {
            mID.setText(roomNum);
        }
    }

    /**
     * 更新映票
     */
    public void updateVotes(String votes) {
        setVotes(votes);
    }

    /**
     * 设置主播是否已经关注了
     */
    public void setAttention(int attention) {

        // Attention 0 shows the follow button and any other value hides it; visibility is changed
        // only when it differs from the current state.
        if (mBtnFollow != null) {
            if (attention == 0) {
                if (mBtnFollow.getVisibility() != View.VISIBLE) {
                    mBtnFollow.setVisibility(View.VISIBLE);
                }
            } else {
                if (mBtnFollow.getVisibility() == View.VISIBLE) {
                    mBtnFollow.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 当前直播间映票数
     */
    public void setVotes(String votes) {

        // On the audience side the votes view always shows a fixed string resource and the votes
        // value is ignored; on the other side empty input clears the text, and other input is
        // converted to local money, falling back to the raw text if conversion throws.
        String txt = votes == null ? "" : votes;
        if (mContext instanceof LiveAudienceActivity) {
            mVotes.setText(WordUtil.getString(R.string.live_user_home_con));
        } else {
            if (mVotes != null) {
                if (txt == null || TextUtils.isEmpty(txt)) {
                    mVotes.setText("");
                } else {
                    try {
                        tempVotes =  txt;
                        String resPoints = AppConfig.getInstance().exchangeLocalMoney(txt, true);
                        mVotes.setText(resPoints);
                    }catch (Exception e){
                        mVotes.setText(txt);
                    }
                }

            }
        }

    }

    /**
     * 设置守护数量
     */
    public void setGuardNum(int guardNum) {
        if (mGuardNum != null) {
            // Counts of zero or below are shown as 0.
            if (guardNum > 0) {
                mGuardNum.setText("" + guardNum);
            } else {
                mGuardNum.setText("0");
            }
        }
    }

    /**
     * 守护信息变化
     */
    public void onGuardInfoChanged(LiveBuyGuardMsgBean bean) {
        // Updates the guard count and votes from the message and then the audience list entry for
        // that uid and guard type.
        setGuardNum(bean.getGuardNum());
        setVotes(bean.getVotes());
        if (mLiveUserAdapter != null) {
            mLiveUserAdapter.onGuardChanged(bean.getUid(), bean.getGuardType());
        }
    }

    /**
     * 设置游戏 倒计时 开奖时间  封盘时间
     */
    public void setLotteryInfo(JSONObject info) {
        // The info is also written into the hosting LiveActivity, so mContext must be one. Only
        // lotteryType 40 plays the entrance animators and sets the logo here; other types wait for
        // onLotterySync.
        mLotteryInfo = info;
        ((LiveActivity) mContext).mLotteryInfo = info;
        if (info == null) {
            return;
        }
        if (TextUtils.isEmpty(info.getString("lotteryType"))) {
            return;
        }
        if (info.getString("lotteryType").equals("40")) {
            if (!mShowed) {
                //显示icon
                mLotteryShowAnimator.start();
                mLotteryShowAnimator1.start();
                mLotteryShowAnimator2.start();
                mLotteryShowAnimator3.start();
                mShowed = true;
            }

            String logo = info.getString("logo");
            // An empty logo falls back to a fixed logo address before loading into the lottery
            // icon.
            if (TextUtils.isEmpty(logo)) {
                logo = "http://static.cdn.example/lottery/yfssc.png";
            }

            if (mLotteryLogo != null) {
                ImgLoader.display(logo, mLotteryLogo, R.mipmap.game_center_small_placeholder);
            }
            // Both times are reset so that the next sync supplies them.
            mLotteryFinishTime = 0;
            mSealingTime = 0;
        }
    }

    /**
     * 时时彩同步
     */
    public void onLotterySync(JSONObject object) {

        // Ignores syncs until lottery info, a lotteryInfo object and a current issue exist, and
        // while the stored issue is "0" or the reported issue is empty; a new issue replaces the
        // stored one before the lottery type check.
        if (mLotteryInfo == null) return;
        JSONObject lotteryInfo = object.getJSONObject("lotteryInfo");
        if (lotteryInfo == null) return;
        if (mLotteryDate == null) return;
        String issue = lotteryInfo.getString("issue");
        if (mLotteryDate.equals("0") || TextUtils.isEmpty(issue)) return;
        // 期号变化时记录新期号
        if (!mLotteryDate.equals(issue)) {
            mLotteryDate = issue;
            mSynced = true;
        }
        try {
            // A sync for another lottery type returns here after the issue was already updated
            // above; exceptions anywhere in this block are swallowed.
            if (mLotteryInfo.getString("lotteryType") == null || !mLotteryInfo.getString("lotteryType").equals(object.getString("lotteryType"))) {
                return;
            }

            // Each animator starts only if it is not already running, and mShowed stops them being
            // started again on later syncs.
            if (!mShowed) {
                //显示icon
                if (!mLotteryShowAnimator.isRunning()) {
                    mLotteryShowAnimator.start();
                }
                if (!mLotteryShowAnimator1.isRunning()) {
                    mLotteryShowAnimator1.start();
                }
                if (!mLotteryShowAnimator2.isRunning()) {
                    mLotteryShowAnimator2.start();
                }
                if (!mLotteryShowAnimator3.isRunning()) {
                    mLotteryShowAnimator3.start();
                }
                mShowed = true;
            }


            String logo = mLotteryInfo.getString("logo");
            if (TextUtils.isEmpty(logo)) {
                logo = "http://static.cdn.example/lottery/yfssc.png";
            }

            if (this.mLotteryLogo != null) {
                ImgLoader.display(logo, this.mLotteryLogo, R.mipmap.game_center_small_placeholder);
            } else if (this.mLotteryLogo != null) {
                this.mLotteryLogo.setImageResource(R.mipmap.game_center_small_placeholder);
            }

            // time is seconds until the draw: 45 reported at 1,700,000,000,000 ms gives
            // 1,700,000,045 seconds; a missing time throws on unboxing and leaves both times
            // unchanged.
            mLotteryFinishTime = lotteryInfo.getInteger("time") + System.currentTimeMillis() / 1000;
            mSealingTime = lotteryInfo.getInteger("sealingTim");
        } catch (Exception e) {

        }
    }

    /**
     * 显示开奖结果
     */
    public void showLotteryOpenAward(JSONObject object, String lotteryType) {
        // Returns for missing info or result, or for lotteryType -1; a result proceeds when its
        // type matches either the current lottery or the type passed in, and any exception during
        // that check returns.
        if (mLotteryInfo == null || object == null || lotteryType.equals("-1")) {
            return;
        }
        try {
            if (mLotteryInfo.getString("lotteryType") != null
                    && !mLotteryInfo.getString("lotteryType").equals(object.getString("lotteryType"))
                    && !lotteryType.equals(object.getString("lotteryType"))) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        String type = object.getString("lotteryType");
        // Only the listed lottery types get an on-screen result animation; each creates a new
        // presenter kept in the static list so release and clearData can release it.
        if (type != null && (type.equals("6") || type.equals("8") || type.equals("10")
                || type.equals("11") || type.equals("14") || type.equals("26") || type.equals("27")
                || type.equals("28") || type.equals("29") || type.equals("30") || type.equals("31"))) {
            LiveGiftAnimPresenter2 presenter = new LiveGiftAnimPresenter2(mContext, mContentView, null, null);
            arrayLotteryAnimationShows.add(presenter);
            String title = String.format("%s %s", object.getString("name"),
                    WordUtil.getString(R.string.OpenHistory_DateNow, object.getString("issue")));
            String result = object.getString("result");
            View lotteryResView = presenter.mLotteryResView;
            View niuView1 = presenter.lastRecyclerViewniu1;
            View niuView2 = presenter.lastRecyclerViewniu2;
            View lastRoot = presenter.last_root;
            // Type 10 hides the standard result view and shows the two-side layout with both side
            // values and the winner mark chosen from sum_result_str; the side prefixes are then
            // removed from the result text before it is split.
            if (type.equals("10")) {
                if (lotteryResView != null) {
                    lotteryResView.setVisibility(View.GONE);
                }
                if (niuView1 != null && niuView2 != null) {
                    lastRoot.setVisibility(View.VISIBLE);
                    niuView1.setVisibility(View.VISIBLE);
                    niuView2.setVisibility(View.VISIBLE);
                    String redNiu = object.getJSONObject("niu").getString("red_niu");
                    String blueNiu = object.getJSONObject("niu").getString("blue_niu");
                    presenter.win_t1.setText(blueNiu);
                    presenter.win_t2.setText(redNiu);
                    if (object.getString("sum_result_str").contains("蓝")) {
                        presenter.image_win_i1.setVisibility(View.VISIBLE);
                        presenter.image_win_i2.setVisibility(View.GONE);
                    } else {
                        presenter.image_win_i1.setVisibility(View.GONE);
                        presenter.image_win_i2.setVisibility(View.VISIBLE);
                    }
                }
                result = result.replace("红方:", "").replace("蓝方:", "");
            } else {
                if (lotteryResView != null) {
                    lotteryResView.setVisibility(View.VISIBLE);
                }
                if (niuView1 != null && niuView2 != null) {
                    lastRoot.setVisibility(View.GONE);
                    niuView1.setVisibility(View.GONE);
                    niuView2.setVisibility(View.GONE);
                }
            }
            // The result string is split on commas into the individual draw values.
            presenter.showLotteryOpenResult(mLiveUid, title, type, result.split(","), result, object);
        }
        // When the result belongs to the issue the holder is tracking, a fresh lottery sync is
        // requested over the socket for the current lottery type; getSocketClient may still be
        // null at this point.
        if (object.getString("issue").equals(mLotteryDate)) {
            SocketChatUtil.sendLotterySync(getSocketClient(), mLotteryInfo.getString("lotteryType"));
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks that canClick rejects are dropped before any id is checked.
        if (!canClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.avatar) {
            showAnchorUserDialog();

        } else if (id == R.id.btn_follow) {
            follow();

        } else if (id == R.id.btn_votes) {
            MobclickAgent.onEvent(mContext, "live_room_menue_click", new HashMap() {{
                put("menue_name", "贡献榜");
            }});
            openContributeWindow();

        } else if (id == R.id.btn_guard) {
            MobclickAgent.onEvent(mContext, "live_room_menue_click", new HashMap() {{
                put("menue_name", "守护榜");
            }});
            ((LiveActivity) mContext).openGuardListWindow();

        } else if (id == R.id.root) {
            light();

        } else if (id == R.id.btn_red_pack) {
            ((LiveActivity) mContext).openRedPackListWindow();

        }
    }

    /**
     * 用户进入房间的通知
     */
    public void onUserEnterRoom(LiveChatBean bean) {
        // The entry text is made visible only while the own chat list is visible, and its content
        // is rendered from the bean every time.
        mLeftTime = 3;
        if (mUserIntoMsg.getVisibility() == View.GONE) {
            if (mChatRecyclerView.getVisibility() == View.VISIBLE) {
                mUserIntoMsg.setVisibility(View.VISIBLE);
            }
        }
        TextRender.render(mUserIntoMsg, bean);
    }

    /**
     * 用户进入直播间
     */
    public void onEnterRoom(LiveEnterRoomBean bean) {
        // Entry animations are skipped in thumbnail mode and for a null bean.
        if(smallThumb)return;
        if (bean == null) return;
        if (mLiveEnterRoomAnimPresenter != null) {
            mLiveEnterRoomAnimPresenter.enterRoom(bean);
        }
    }

    /**
     * 点击贡献按钮 显示贡献榜
     */
    private void openContributeWindow() {
        ((LiveActivity) mContext).openContributeWindow();
    }

    /**
     * 点击加关注
     */
    private void follow() {
        // Needs a room uid; the callback value 1 makes the host LiveActivity post a system message
        // about the follow.
        if (TextUtils.isEmpty(mLiveUid)) {
            return;
        }
        MobclickAgent.onEvent(mContext, "live_room_follow_click", new HashMap() {{
        }});
        HttpUtil.setAttention(mContext, 1005, mLiveUid, true, new CommonCallback<Integer>() {
            @Override
            public void callback(Integer integer) {
                if (integer == 1) {
                    ((LiveActivity) mContext).sendSystemMessage(WordUtil.getString(R.string.live_follow_anchor));
                }
            }
        });
    }

    private void light() {
        ((LiveAudienceActivity) mContext).light();
    }

    /**
     * Converts with the horizontal dpi rather than the display density: 480 px at an xdpi of 480
     * gives 480 / 3 = 160.
     */
    private int pxToDp(int px) {
        DisplayMetrics displayMetrics = ((Activity) mContext).getResources().getDisplayMetrics();
        return Math.round(px / (displayMetrics.xdpi / 160f));
    }

    /**
     * 打开余额显示窗口
     */
    public void showChargeInfoWindows() {
        // A failure while creating or showing the dialog leaves the field null; any host other
        // than the two live activities shows nothing.
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "live_room_charge_gift_click", new HashMap<String, String>() {{
        }});

        try {
            chargeInfoDialogFragment = new LiveChargeInfoDialogFragment();

            if (mContext instanceof LiveAudienceActivity) {
                chargeInfoDialogFragment.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "LiveChargeInfoDialogFragment");
            } else if (mContext instanceof LiveAnchorActivity) {
                chargeInfoDialogFragment.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "LiveChargeInfoDialogFragment");
            }

        } catch (Exception e) {
            chargeInfoDialogFragment = null;
        }
    }

    /**
     * 打开关注窗口
     */
    public void showFollowAnchorWindows() {
        try {
            // The dialog receives the avatar stored by setAvatar.
            followAnchorDialogFragment = new FollowAnchorDialogFragment();
            followAnchorDialogFragment.avatarStr = mLiveUserPhoto;
            if (mContext instanceof LiveAudienceActivity) {
                followAnchorDialogFragment.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "FollowAnchorDialogFragment");
            } else if (mContext instanceof LiveAnchorActivity) {
                followAnchorDialogFragment.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "FollowAnchorDialogFragment");
            }
        } catch (Exception e) {
            followAnchorDialogFragment = null;
        }
    }

    /**
     * 显示飘屏礼物
     */
    public void showGiftMessage(LiveReceiveGiftBean bean) {
        // The gift presenter is created lazily with the shared gif and SVGA views and reused;
        // release and clearData drop it so the next gift creates a fresh one.
        setVotes(bean.getVotes());
        if (mLiveGiftAnimPresenter == null) {
            mLiveGiftAnimPresenter = new LiveGiftAnimPresenter2(mContext, mContentView, mGifImageView, mSVGAImageView);
        }
        mLiveGiftAnimPresenter.showGiftAnim(bean);
    }

    /**
     * 显示弹幕
     */
    public void showDanmu(LiveDanMuBean bean) {
        // Votes are refreshed only while mVotes exists; the danmu presenter is created lazily on
        // first use.
        if (mVotes != null) {
            setVotes(bean.getVotes());
        }
        if (mLiveDanmuPresenter == null) {
            mLiveDanmuPresenter = new LiveDanmuPresenter(mContext, mParentView);
        }
        mLiveDanmuPresenter.showDanmu(bean);
    }

    /**
     * 播放灯光秀
     */
    public void playLightAnim() {
        if (mLightAnimPresenter != null) {
            mLightAnimPresenter.play();
        }
    }

    /**
     * 显示主播用户信息弹窗
     */
    private void showAnchorUserDialog() {
        if (TextUtils.isEmpty(mLiveUid)) {
            return;
        }
        showUserDialog(mLiveUid);
    }

    /**
     * 显示用户信息弹窗
     */
    private void showUserDialog(String toUid) {
        // Needs both the room uid and target uid; the host must be a LiveActivity, and any
        // exception while showing is swallowed.
        try {
            if (!TextUtils.isEmpty(mLiveUid) && !TextUtils.isEmpty(toUid)) {
                LiveUserDialogFragment dialogFragment = new LiveUserDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("liveUid", mLiveUid);
                bundle.putString("toUid", toUid);
                dialogFragment.setArguments(bundle);
                dialogFragment.show(((LiveActivity) mContext).getSupportFragmentManager(), "LiveUserDialogFragment");
            }
        } catch (Exception e) {
            //
        }

    }

    /**
     * 设置观众列表
     */
    public void setUserList(List<LiveUserGiftBean> list) {
        // These audience list methods do nothing when initUserListViews failed and left the
        // adapter null.
        if (mLiveUserAdapter != null) {
            mLiveUserAdapter.refreshList(list);
        }
    }


    /**
     * 往观众列表中插入一条
     */
    public void insertUser(LiveUserGiftBean bean) {
        if (mLiveUserAdapter != null) {
            mLiveUserAdapter.insertItem(bean);
        }
    }

    /**
     * 往观众列表中插入多条
     */
    public void insertUser(List<LiveUserGiftBean> beans) {
        if (mLiveUserAdapter != null) {
            mLiveUserAdapter.insertList(beans);
        }
    }


    /**
     * 往聊天列表中插入一条
     */
    public void insertChat(LiveChatBean bean) {
        // Types 0, 2, 5, 11 and 12 go to the own chat list and everything else to the buffered
        // second list; the non-short-circuit | evaluates every getType call.
        if (bean.getType() == 0 | bean.getType() == 11 | bean.getType() == 2 |
                bean.getType() == 5 | bean.getType() == 12) {

            mLiveChatAdapter.addItem(bean);
            // While neither expanded nor collapsed and with more than 3 messages, the height
            // becomes 60 percent of loChat, or WRAP_CONTENT when the content is shorter: loChat
            // 840 px gives 504 px, but content measuring 400 px switches to WRAP_CONTENT.
            if (!fullTop && !fullBottom && mLiveChatAdapter.getItemCount() > 3) {
                ViewGroup.LayoutParams layoutParams = mChatRecyclerView.getLayoutParams();
                int fullEndHeight = loChat.getMeasuredHeight() *6/10;
                int endHeight = getChatRecyclerViewHeight(loChat.getMeasuredWidth());
                if (endHeight != 0) {
                    computeVerticalScrollRangeHeight = endHeight;
                }
                if (fullEndHeight > computeVerticalScrollRangeHeight)
                    fullEndHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = fullEndHeight;
                mChatRecyclerView.setLayoutParams(layoutParams);
            }
            // The list follows the newest message only in the normal state, so a user reading an
            // expanded or collapsed list is not pulled to the bottom.
            if (!fullTop && !fullBottom) {
                mChatRecyclerView.scrollToPosition(mLiveChatAdapter.getItemCount() - 1);
            }
        } else {
            mOthersRecyclerView.sendSingleMsg(bean);
        }
    }

    public void insertCommandOrToy(List<LiveReceiveGiftBean> beans) {
        viewControlCommand.setData(beans);
    }

    /**
     * Inflates, binds and measures a fresh row for every message at the given width with unbounded
     * height and sums the heights; the cost grows with the message count on each call, and an
     * empty list returns 0.
     */
    public int getChatRecyclerViewHeight(int recyclerViewWidth) {
        int totalHeight = 0;
        for (int i = 0; i < mLiveChatAdapter.getItemCount(); i++) {
            View view = mLiveChatAdapter.onCreateViewHolder(mChatRecyclerView, mLiveChatAdapter.getItemViewType(i)).itemView;
            mLiveChatAdapter.onBindViewHolder(new LiveChatAdapter2.Vh(view,null), i);
            view.measure(View.MeasureSpec.makeMeasureSpec(recyclerViewWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += view.getMeasuredHeight();
        }
        return totalHeight;
    }

    /**
     * 聊天列表已经更新数据
     */
    public void onChatNotifyDataSetChanged() {
        mLiveChatAdapter.notifyDataSetChanged();
    }
    /**
     * 聊天列表清除数据
     */
    public void onChatQueClear() {
        mLiveOthersAdapter.clear();
        mLiveChatAdapter.clear();
    }

    /**
     * 把直播间用户列表移除一个
     */
    public void removeUser(String uid) {
        if (mLiveUserAdapter != null) {
            mLiveUserAdapter.removeItem(uid);
        }
    }

    /**
     * fullTop means the own chat list is expanded to 340dp with the second list hidden; fullBottom
     * means the own chat list is collapsed to 0 height. mChatSizeHandler messages 1 and 2 clear
     * them.
     */
    private boolean fullTop = false;
    private boolean fullBottom = false;
    int dyState = 0;
    private float with = 0;

    /**
     * Last non-zero measured content height of the own chat list, used as the cap for every height
     * target.
     */
    public int computeVerticalScrollRangeHeight = 0;
    /**
     * Height of the chat container used by message 2's 60 percent rule; starts at 340dp and is
     * rewritten by hiddenThumbnail and toogleToolsToChatSize.
     */
    public int loChatHeight = DpUtil.dp2px(340);

    /**
     * Static, so result animation presenters from every instance share this list until release or
     * clearData releases and empties it.
     */
    public static List<LiveGiftAnimPresenter2> arrayLotteryAnimationShows = new ArrayList<>();

    /**
     * 根据键盘的显示状态调整直播间位置
     */
    public void onKeyBoardChanged(int h, int keyBoardH) {
        // A negative keyboard height while the keyboard is already up is ignored. Height 0 means
        // closed: on the audience side any open lottery sheet is made visible again, and if one
        // exists the method returns without resetting kbup or the root offset.
        if (keyBoardH < 0 && LiveActivity.kbup) {
            return;
        }
        if (mRoot == null) return;
        boolean clear = (keyBoardH == 0);
        if (clear) {
            if (mContext instanceof LiveAudienceActivity) {

                final SubLotteryFragment2 fragment = (SubLotteryFragment2) mFragmentManager.findFragmentByTag("SubLotteryFragment");
                if (fragment != null) {
                    fragment.mRootView.setVisibility(View.VISIBLE);
                }
                final SubLotteryFragment3 fragment_a = (SubLotteryFragment3) mFragmentManager.findFragmentByTag("SubLotteryFragment3");
                if (fragment_a != null) {
                    fragment_a.mRootView.setVisibility(View.VISIBLE);
                }
                final SubLotteryFragment4 fragment_b = (SubLotteryFragment4) mFragmentManager.findFragmentByTag("SubLotteryFragment4");
                if (fragment_b != null) {
                    fragment_b.mRootView.setVisibility(View.VISIBLE);
                }
                final SubLotteryFragment5 fragment_c = (SubLotteryFragment5) mFragmentManager.findFragmentByTag("SubLotteryFragment5");
                if (fragment_c != null) {
                    fragment_c.mRootView.setVisibility(View.VISIBLE);
                }
                final SubLotteryFragment6 fragment_d = (SubLotteryFragment6) mFragmentManager.findFragmentByTag("SubLotteryFragment6");
                if (fragment_d != null) {
                    fragment_d.mRootView.setVisibility(View.VISIBLE);
                }
                final SubLotteryFragment7 fragment_e = (SubLotteryFragment7) mFragmentManager.findFragmentByTag("SubLotteryFragment7");
                if (fragment_e != null) {
                    fragment_e.mRootView.setVisibility(View.VISIBLE);
                }
                final SubLotteryFragment8 fragment_f = (SubLotteryFragment8) mFragmentManager.findFragmentByTag("SubLotteryFragment8");
                if (fragment_f != null) {
                    fragment_f.mRootView.setVisibility(View.VISIBLE);
                }
                final SubLotteryFragment9 fragment_g = (SubLotteryFragment9) mFragmentManager.findFragmentByTag("SubLotteryFragment9");
                if (fragment_g != null) {
                    fragment_g.mRootView.setVisibility(View.VISIBLE);
                }
                final SubLotteryFragmentLhc fragment_h = (SubLotteryFragmentLhc) mFragmentManager.findFragmentByTag("SubLotteryFragmentLhc");
                if (fragment_h != null) {
                    fragment_h.mRootView.setVisibility(View.VISIBLE);
                }
                final SubLotteryFragmentNiuniu fragment_i = (SubLotteryFragmentNiuniu) mFragmentManager.findFragmentByTag("SubLotteryFragmentNiuniu");
                if (fragment_i != null) {
                    fragment_i.mRootView.setVisibility(View.VISIBLE);
                }
                final SubLotteryFragmentSc fragment_j = (SubLotteryFragmentSc) mFragmentManager.findFragmentByTag("SubLotteryFragmentSc");
                if (fragment_j != null) {
                    fragment_j.mRootView.setVisibility(View.VISIBLE);
                }

                if (fragment != null || fragment_a != null || fragment_b != null || fragment_c != null || fragment_d != null
                        || fragment_e != null || fragment_f != null || fragment_g != null || fragment_h != null
                        || fragment_i != null || fragment_j != null) {
                    return;
                }
                // With no lottery sheet open the keyboard state is cleared, the root moves back
                // and the banner reappears.
                LiveActivity.kbup = false;
                mRoot.setTranslationY(0);
                clMore.setVisibility(View.VISIBLE);
            } else {
                LiveActivity.kbup = false;
                mRoot.setTranslationY(0);
                clMore.setVisibility(View.VISIBLE);
            }
        } else {

            // An open keyboard marks kbup and hides the banner; the root is raised by the keyboard
            // height (900 px becomes translationY -900) only when no lottery sheet is open on the
            // audience side.
            if (mContext instanceof LiveAudienceActivity) {
                final SubLotteryFragment2 fragment = (SubLotteryFragment2) mFragmentManager.findFragmentByTag("SubLotteryFragment");
                final SubLotteryFragment3 fragment_a = (SubLotteryFragment3) mFragmentManager.findFragmentByTag("SubLotteryFragment3");
                final SubLotteryFragment4 fragment_b = (SubLotteryFragment4) mFragmentManager.findFragmentByTag("SubLotteryFragment4");
                final SubLotteryFragment5 fragment_c = (SubLotteryFragment5) mFragmentManager.findFragmentByTag("SubLotteryFragment5");
                final SubLotteryFragment6 fragment_d = (SubLotteryFragment6) mFragmentManager.findFragmentByTag("SubLotteryFragment6");
                final SubLotteryFragment7 fragment_e = (SubLotteryFragment7) mFragmentManager.findFragmentByTag("SubLotteryFragment7");
                final SubLotteryFragment8 fragment_f = (SubLotteryFragment8) mFragmentManager.findFragmentByTag("SubLotteryFragment8");
                final SubLotteryFragment9 fragment_g = (SubLotteryFragment9) mFragmentManager.findFragmentByTag("SubLotteryFragment9");
                final SubLotteryFragmentLhc fragment_h = (SubLotteryFragmentLhc) mFragmentManager.findFragmentByTag("SubLotteryFragmentLhc");
                final SubLotteryFragmentNiuniu fragment_i = (SubLotteryFragmentNiuniu) mFragmentManager.findFragmentByTag("SubLotteryFragmentNiuniu");
                final SubLotteryFragmentSc fragment_j = (SubLotteryFragmentSc) mFragmentManager.findFragmentByTag("SubLotteryFragmentSc");
                LiveActivity.kbup = true;

                clMore.setVisibility(View.GONE);
                if (fragment != null || fragment_a != null || fragment_b != null || fragment_c != null || fragment_d != null
                        || fragment_e != null || fragment_f != null || fragment_g != null || fragment_i != null
                        || fragment_j != null || fragment_h != null) {
                    return;
                }
                mRoot.setTranslationY(-keyBoardH);
            } else {
                LiveActivity.kbup = true;
                mRoot.setTranslationY(-keyBoardH);
                clMore.setVisibility(View.GONE);
            }

        }
    }


    /**
     * 释放资源
     */
    public void release() {
        // Cancels the tagged requests and empties all three handlers, then releases the second
        // list, the presenters and every static result presenter; mLiveRoomHandler is set to null,
        // so the start methods post nothing afterwards.
        HttpUtil.cancel("getUserList");
        HttpUtil.cancel("timeCharge");
        HttpUtil.cancel("setAttention");
        if (mLiveRoomHandler != null) {
            mLiveRoomHandler.removeCallbacksAndMessages(null);
        }
        if (mGifImageView != null) {
            mGifImageView.setImageDrawable(null);
            mGifImageView = null;
        }
        if (marqueeHandler != null) {
            marqueeHandler.removeCallbacksAndMessages(null);
        }
        if (mChatSizeHandler != null) {
            mChatSizeHandler.removeCallbacksAndMessages(null);
        }
        if(mOthersRecyclerView!=null) {
            mOthersRecyclerView.release();
        }
        mLiveRoomHandler = null;
        if (mLightAnimPresenter != null) {
            mLightAnimPresenter.release();
        }
        if (mLiveEnterRoomAnimPresenter != null) {
            mLiveEnterRoomAnimPresenter.release();
        }
        if (mLiveGiftAnimPresenter != null) {
            mLiveGiftAnimPresenter.release();
            mLiveGiftAnimPresenter = null;
        }
        for (LiveGiftAnimPresenter2 liveGiftAnimPresenter2 : arrayLotteryAnimationShows) {
            liveGiftAnimPresenter2.release();
        }
        arrayLotteryAnimationShows.clear();
        mRefreshUserListCallback = null;
        mTimeChargeCallback = null;
        // The socket is disconnected but the reference is kept, so getSocketClient still returns
        // it.
        if (mSocketClient != null) {
            mSocketClient.disConnect(true);
        }
        if (llIcons != null && llIcons.getChildCount() != 0) {
            llIcons.removeAllViews();
        }
        if (zhubomp_icon != null && zhubomp_icon.getChildCount() != 0) {
            zhubomp_icon.removeAllViews();
        }
        if (yykj_icon != null && yykj_icon.getChildCount() != 0) {
            yykj_icon.removeAllViews();
        }
    }

    /**
     *  重置直播间数据
     */
    public void clearData() {
        // Prepares the holder for another room: open lottery sheets are dismissed allowing state
        // loss because this can run after the activity has saved its state.
        DialogFragment fragment1 = (SubLotteryFragment2) mFragmentManager.findFragmentByTag("SubLotteryFragment");
        if (fragment1 != null) {
            fragment1.dismissAllowingStateLoss();
        }
        final SubLotteryFragment3 fragment2 = (SubLotteryFragment3) mFragmentManager.findFragmentByTag("SubLotteryFragment3");
        if (fragment2 != null) {
            fragment2.dismissAllowingStateLoss();
        }
        final SubLotteryFragment4 fragment3 = (SubLotteryFragment4) mFragmentManager.findFragmentByTag("SubLotteryFragment4");
        if (fragment3 != null) {
            fragment3.dismissAllowingStateLoss();
        }
        final SubLotteryFragment5 fragment4 = (SubLotteryFragment5) mFragmentManager.findFragmentByTag("SubLotteryFragment5");
        if (fragment4 != null) {
            fragment4.dismissAllowingStateLoss();
        }
        final SubLotteryFragment6 fragment5 = (SubLotteryFragment6) mFragmentManager.findFragmentByTag("SubLotteryFragment6");
        if (fragment5 != null) {
            fragment5.dismissAllowingStateLoss();
        }
        final SubLotteryFragment7 fragment6 = (SubLotteryFragment7) mFragmentManager.findFragmentByTag("SubLotteryFragment7");
        if (fragment6 != null) {
            fragment6.dismissAllowingStateLoss();
        }
        final SubLotteryFragment8 fragment7 = (SubLotteryFragment8) mFragmentManager.findFragmentByTag("SubLotteryFragment8");
        if (fragment7 != null) {
            fragment7.dismissAllowingStateLoss();
        }
        final SubLotteryFragmentLhc fragment7lhc = (SubLotteryFragmentLhc) mFragmentManager.findFragmentByTag("SubLotteryFragmentLhc");
        if (fragment7lhc != null) {
            fragment7lhc.dismissAllowingStateLoss();
        }
        final SubLotteryFragmentNiuniu fragment7niuniu = (SubLotteryFragmentNiuniu) mFragmentManager.findFragmentByTag("SubLotteryFragmentNiuniu");
        if (fragment7niuniu != null) {
            fragment7niuniu.dismissAllowingStateLoss();
        }
        final SubLotteryFragmentSc fragment7sc = (SubLotteryFragmentSc) mFragmentManager.findFragmentByTag("SubLotteryFragmentSc");
        if (fragment7sc != null) {
            fragment7sc.dismissAllowingStateLoss();
        }
        final SubLotteryFragment9 fragment8 = (SubLotteryFragment9) mFragmentManager.findFragmentByTag("SubLotteryFragment9");
        if (fragment8 != null) {
            fragment8.dismissAllowingStateLoss();
        }
        // Both chat lists are emptied and the own list returns to WRAP_CONTENT, so later height
        // rules start from the normal state.
        mLiveOthersAdapter.clear();
        mLiveChatAdapter.clear();
        ViewGroup.LayoutParams layoutParams = mChatRecyclerView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mChatRecyclerView.setLayoutParams(layoutParams);
        if(mSocketClient != null) {
            mSocketClient.disConnect(true);
        }

        if (llIcons != null && llIcons.getChildCount() != 0) {
            llIcons.removeAllViews();
        }
        if (zhubomp_icon != null && zhubomp_icon.getChildCount() != 0) {
            zhubomp_icon.removeAllViews();
        }
        if (yykj_icon != null && yykj_icon.getChildCount() != 0) {
            yykj_icon.removeAllViews();
        }
        HttpUtil.cancel("getUserList");
        HttpUtil.cancel("timeCharge");
        HttpUtil.cancel("setAttention");
        if (mLiveRoomHandler != null) {
            mLiveRoomHandler.removeCallbacksAndMessages(null);
        }
        if(mOthersRecyclerView!=null) {
            mOthersRecyclerView.clearData();
        }

        if (mAvatar != null) mAvatar.setImageDrawable(null);
        if (mName != null) mName.setText("");
        if (mID != null) mID.setText("");
        // setVotes with an empty string shows the fixed label on the audience side and a blank
        // text on the anchor side.
        if (mVotes != null) setVotes("");
        tempVotes = "";
        if (mGuardNum != null) mGuardNum.setText("");
        if (mLiveUserAdapter != null) {
            mLiveUserAdapter.clear();
        }
        if (mLiveEnterRoomAnimPresenter != null) {
            mLiveEnterRoomAnimPresenter.cancelAnim();
            mLiveEnterRoomAnimPresenter.resetAnimView();
        }
        if (mLiveDanmuPresenter != null) {
            mLiveDanmuPresenter.release();
            mLiveDanmuPresenter.reset();
        }

        // The gift presenter's animations are cancelled and the presenter dropped, so the next
        // gift creates a new one with the current views.
        if (mLiveGiftAnimPresenter != null) {
            mLiveGiftAnimPresenter.cancelAllAnim();
            mLiveGiftAnimPresenter = null;
        }
        for (LiveGiftAnimPresenter2 liveGiftAnimPresenter2 : arrayLotteryAnimationShows) {
            liveGiftAnimPresenter2.release();
        }
        arrayLotteryAnimationShows.clear();
        if (viewControlCommand != null) {
            viewControlCommand.release();
        }
        // The icons are rebuilt with only the lottery icon; this needs mBtnRedPack and the
        // animators from init.
        setIcons(null);
    }

    public float getRootY(){
        return  mRoot.getTranslationY();
    }

    public void setRootY(float y){
        mRoot.setTranslationY(y);
    }

    public ViewGroup getInnerContainer() {
        return (ViewGroup) findViewById(R.id.inner_container);
    }

    public SocketClient getSocketClient() {
        return mSocketClient;
    }

    public void setSocketClient(SocketClient socketClient) {
        mSocketClient = socketClient;
    }

    /**
     * Sets up the horizontal audience list; a tap opens the user dialog. Exceptions are swallowed,
     * leaving mLiveUserAdapter null, and the user list methods then do nothing.
     */
    private void initUserListViews() {
        try {
            mUserRecyclerView = (RecyclerView) findViewById(R.id.user_recyclerView);
            if (mUserRecyclerView != null) {
                mUserRecyclerView.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                mUserRecyclerView.setLayoutManager(layoutManager);
                mLiveUserAdapter = new LiveUserAdapter(mContext);
                mLiveUserAdapter.setOnItemClickListener(new OnItemClickListener<UserBean>() {
                    @Override
                    public void onItemClick(UserBean bean, int position) {
                        showUserDialog(bean.getId());
                    }
                });
                mUserRecyclerView.setAdapter(mLiveUserAdapter);
            }
        } catch (Exception e) {
            //
        }

    }


    private void initOtherViews() {
        // Runs last during init; it stamps both sync times with the current time, picks the
        // fragment manager and then does the bulk of the wiring in initMarqueeHandler.
        mLeftTime = 3;
        mUserIntoMsg = (TextView) findViewById(R.id.user_into_msg);
        mLastSyncLotteryTime = System.currentTimeMillis();
        mLastSyncLiveTime = System.currentTimeMillis();
        if (mContext instanceof LiveAudienceActivity) {
            mFragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            mFragmentManager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        initMarqueeHandler();
    }

    /**
     * 展开聊天列表并隐藏其他消息列表
     */
    public void showOnlyChatList() {
        // Same expansion as the chat list drag: more than 3 messages and not already expanded,
        // grow to 340dp in 200 ms, hide the second list at the end and suppress its new-message
        // indicator.
        if (!fullTop && mLiveChatAdapter.getItemCount() > 3) {
            fullTop = true;

            int fullEndHeight = DpUtil.dp2px(340);

            ValueAnimator anim = ValueAnimator.ofInt(mChatRecyclerView.getMeasuredHeight(), fullEndHeight).setDuration(200);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = (Integer) animation.getAnimatedValue();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.height = val;

                    mChatRecyclerView.setLayoutParams(layoutParams);
                }
            });
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mOthersRecyclerView.setVisibility(View.GONE);
                }
            });
            anim.start();
            mOthersRecyclerView.mSimpleChatManager.setHidenNewMessageView(true);
        }
    }

    /**
     * Display width in pixels recorded by init.
     */
    private int width = 0;

    public LiveChatAdapter2 getmLiveChatAdapter() {
        return mLiveChatAdapter;
    }

    /**
     * 图标点击
     */
    public class clickListener implements View.OnClickListener {
        private clickListener() {
        }

        @Override
        public void onClick(View v) {
            IconBean tag = (IconBean) v.getTag();
            onClickForward(tag);

        }
    }

    public void showControlAndCommand(String device_type,int status){
        viewControlCommand.setControlOrCommandStatus(device_type,status);
        viewControlCommand.setConnectStatus(0);
    }

    /**
     * toggleView receives 1 to hide the control view and 2 to show it.
     */
    public void hiddenControlAndCommandView(boolean needHiden){
        viewControlCommand.toggleView(needHiden?1:2);
    }

    /**
     * 是否处于缩略模式
     */
    public boolean smallThumb = false;

    /**
     * show true restores the full layout and false enters thumbnail mode; pending resize messages
     * are cancelled first, and an expanded chat list is restored through message 1 when showing
     * again.
     */
    public void hiddenThumbnail(boolean show) {


        findViewById(R.id.btn_votes).setVisibility(show ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_guard).setVisibility(show ? View.VISIBLE : View.GONE);
        findViewById(R.id.rank_info).setVisibility(show ? View.VISIBLE : View.GONE);
        findViewById(R.id.marquee).setVisibility(show ? View.VISIBLE : View.GONE);
        findViewById(R.id.loSpeed).setVisibility(show ? View.VISIBLE : View.GONE);
        findViewById(R.id.cl_more).setVisibility(show ? View.VISIBLE : View.GONE);

        mChatSizeHandler.removeCallbacksAndMessages(null);
        smallThumb = !show;
        if (show) {
            if (fullTop) mChatSizeHandler.sendEmptyMessage(1);
            zhubomp_icon.setVisibility(View.VISIBLE);
            yykj_icon.setVisibility(View.VISIBLE);
            llIcons.setVisibility(View.VISIBLE);
            // Full layout margins: enter group 395dp, entry text 55dp and new-message view 10dp
            // from the bottom; the chat container becomes screen-wide and 280dp tall, and
            // loChatHeight follows.
            ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) mEnter_room_group.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DpUtil.dp2px(395));
            mEnter_room_group.setLayoutParams(layoutParams);

            ViewGroup.MarginLayoutParams userIntoMsgParams = (RelativeLayout.LayoutParams)
                    mRoot.findViewById(R.id.user_into_msg).getLayoutParams();
            userIntoMsgParams.setMargins(0, 0, 0, DpUtil.dp2px(55));
            mRoot.findViewById(R.id.user_into_msg).setLayoutParams(userIntoMsgParams);

            ViewGroup.MarginLayoutParams chatNewsParams = (RelativeLayout.LayoutParams) mRoot.findViewById(R.id.chat_news_id).getLayoutParams();
            chatNewsParams.setMargins(0, 0, 0, DpUtil.dp2px(10));
            mRoot.findViewById(R.id.chat_news_id).setLayoutParams(chatNewsParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) loChat.getLayoutParams();
            layoutParams1.width = ScreenDimenUtil.getInstance().getScreenWdith();
            layoutParams1.height = loChatHeight = DpUtil.dp2px(280);
            loChat.setLayoutParams(layoutParams1);

            loChat.animate()
                    .translationY(0)
                    .setDuration(500) // 设置动画持续时间
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .start();

            // The own list gets 60 percent of 280dp, or WRAP_CONTENT when content is shorter: at
            // density 3, 840 px gives 504 px, and content of 300 px switches to WRAP_CONTENT.
            int fullEndHeight = DpUtil.dp2px(280) * 6 / 10;
            int endHeight = getChatRecyclerViewHeight(layoutParams1.width);
            if (endHeight != 0) {
                computeVerticalScrollRangeHeight = endHeight;
            }
            if (fullEndHeight > computeVerticalScrollRangeHeight)
                fullEndHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            ViewGroup.LayoutParams layoutParams2 = mChatRecyclerView.getLayoutParams();
            layoutParams2.height = fullEndHeight;
            mChatRecyclerView.setLayoutParams(layoutParams2);
        } else {
            mUserIntoMsg.setVisibility(View.GONE);
            zhubomp_icon.setVisibility(View.GONE);
            yykj_icon.setVisibility(View.GONE);
            llIcons.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) mEnter_room_group.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DpUtil.dp2px(350)); // 设置左、上、右、下的偏移量
            mEnter_room_group.setLayoutParams(layoutParams);

            ViewGroup.MarginLayoutParams chatNewsParams = (RelativeLayout.LayoutParams) mRoot.findViewById(R.id.chat_news_id).getLayoutParams();
            chatNewsParams.setMargins(0, 0, 0, DpUtil.dp2px(345));
            mRoot.findViewById(R.id.chat_news_id).setLayoutParams(chatNewsParams);

            ViewGroup.MarginLayoutParams userIntoMsgParams = (RelativeLayout.LayoutParams)
                    mRoot.findViewById(R.id.user_into_msg).getLayoutParams();
            userIntoMsgParams.setMargins(0, 0, 0, DpUtil.dp2px(395));
            mRoot.findViewById(R.id.user_into_msg).setLayoutParams(userIntoMsgParams);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) loChat.getLayoutParams();
            // Thumbnail layout: the chat container is half the screen width minus 10dp and screen
            // height minus 335dp minus TOPBOTTOM tall, raised by 340dp. For 2400 px at density 3
            // with TOPBOTTOM 192 that is 2400 - 1005 - 192 = 1203 px.
            layoutParams1.width = ScreenDimenUtil.getInstance().getScreenWdith() / 2 - DpUtil.dp2px(10);
            layoutParams1.height = loChatHeight = ScreenDimenUtil.getInstance().getScreenHeight() - DpUtil.dp2px(335) - TOPBOTTOM;
            loChat.setLayoutParams(layoutParams1);
            loChat.animate().translationY(-DpUtil.dp2px(340)).setDuration(500).start();
            int fullEndHeight = ScreenDimenUtil.getInstance().getScreenHeight() - DpUtil.dp2px(335) - TOPBOTTOM;
            int endHeight = getChatRecyclerViewHeight(layoutParams1.width);
            if (endHeight != 0) {
                computeVerticalScrollRangeHeight = endHeight;
            }
            // The own list fills that height unless its content is shorter, in which case it
            // wraps.
            if (fullEndHeight > computeVerticalScrollRangeHeight)
                fullEndHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            ViewGroup.LayoutParams layoutParams2 = mChatRecyclerView.getLayoutParams();
            layoutParams2.height = fullEndHeight;
            mChatRecyclerView.setLayoutParams(layoutParams2);

        }


        // Both layouts end by scrolling to the newest message and running the second list to its
        // bottom with its new-message indicator enabled.
        mChatRecyclerView.scrollToPosition(mLiveChatAdapter.getItemCount() - 1);
        mOthersRecyclerView.mSimpleChatManager.setHidenNewMessageView(false);
        mOthersRecyclerView.runToBottom();
    }

    /**
     * 显示或隐藏聊天列表
     */
    public void showChatView(boolean show) {
        // The second list's new-message indicator is enabled exactly when the chat is shown; the
        // enter group sits 365dp from the bottom when shown and 425dp when hidden.
        mOthersRecyclerView.mSimpleChatManager.setHidenNewMessageView(!show);
        if (show) {
            mChatRecyclerView.setVisibility(View.VISIBLE);
            zhubomp_icon.setVisibility(View.VISIBLE);
            yykj_icon.setVisibility(View.VISIBLE);
            llIcons.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) mEnter_room_group.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DpUtil.dp2px(365));
            mEnter_room_group.setLayoutParams(layoutParams);
        } else {
            mChatRecyclerView.setVisibility(View.GONE);
            mUserIntoMsg.setVisibility(View.GONE);
            zhubomp_icon.setVisibility(View.GONE);
            yykj_icon.setVisibility(View.GONE);
            llIcons.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) mEnter_room_group.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DpUtil.dp2px(425));
            mEnter_room_group.setLayoutParams(layoutParams);
        }
    }

    public void stopScollChatView() {
        mOthersRecyclerView.mSimpleChatManager.setHidenNewMessageView(true);
    }

    /**
     * 更新网络延迟显示
     */
    public void timeDelayUpdate(int delay) {
        // Posts the delay as message 200 so updateDelay runs on the handler's looper instead of
        // the caller's thread; nothing is posted after release has nulled the handler.
        if (mLiveRoomHandler != null) {
            Message msg = mLiveRoomHandler.obtainMessage();
            msg.what = 200;
            msg.obj = String.valueOf(delay);
            mLiveRoomHandler.sendMessage(msg);
        }
    }

    /**
     * 根据工具栏高度调整聊天区域
     */
    public void toogleToolsToChatSize(int offset) {
        // Same geometry as thumbnail mode with every value shifted by offset pixels: offset 150
        // lifts the enter group to 455dp + 150, shortens the chat container by 150 px and raises
        // it by a further 150 px.
        ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) mEnter_room_group.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, DpUtil.dp2px(455) + offset);
        mEnter_room_group.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) loChat.getLayoutParams();
        layoutParams1.width = ScreenDimenUtil.getInstance().getScreenWdith() / 2 - DpUtil.dp2px(10);
        layoutParams1.height = loChatHeight = ScreenDimenUtil.getInstance().getScreenHeight() - DpUtil.dp2px(335) - TOPBOTTOM - offset;
        loChat.setLayoutParams(layoutParams1);
        loChat.animate().translationY(-DpUtil.dp2px(340) - offset).setDuration(500).start();
        ViewGroup.MarginLayoutParams chatNewsParams = (RelativeLayout.LayoutParams) mRoot.findViewById(R.id.chat_news_id).getLayoutParams();
        chatNewsParams.setMargins(0, 0, 0, DpUtil.dp2px(345) + offset);
        mRoot.findViewById(R.id.chat_news_id).setLayoutParams(chatNewsParams);
        ViewGroup.MarginLayoutParams userIntoMsgParams = (RelativeLayout.LayoutParams)
                mRoot.findViewById(R.id.user_into_msg).getLayoutParams();
        userIntoMsgParams.setMargins(0, 0, 0, DpUtil.dp2px(395) + offset);
        mRoot.findViewById(R.id.user_into_msg).setLayoutParams(userIntoMsgParams);
        mChatRecyclerView.scrollToPosition(mLiveChatAdapter.getItemCount() - 1);
        mOthersRecyclerView.mSimpleChatManager.setHidenNewMessageView(false);
        mOthersRecyclerView.runToBottom();
    }

    /**
     * 设置红包按钮是否可见
     */
    public void setRedPackBtnVisible(boolean visible) {
        // Hiding uses INVISIBLE rather than GONE, so the button keeps its space in the layout.
        if (mBtnRedPack != null) {
            if (visible) {
                if (mBtnRedPack.getVisibility() != View.VISIBLE) {
                    mBtnRedPack.setVisibility(View.VISIBLE);
                }
            } else {
                if (mBtnRedPack.getVisibility() == View.VISIBLE) {
                    mBtnRedPack.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void showToyDialog(){
        // Only the audience side can open the toy dialog; other hosts do nothing.
        if(mContext instanceof LiveAudienceActivity){
            toyDialog = new CommandToyDialog(mContext, CommandType.TYPE_TOY.getValue());
            Bundle bundle = new Bundle();
            bundle.putString("liveUid", mLiveUid);
            bundle.putString("liveStream",mStream);
            toyDialog.setArguments(bundle);
            toyDialog.show(((LiveAudienceActivity)mContext).getSupportFragmentManager(),"ControlToyDialogToy");
        }
    }

    public void showCommandDialog(){
        // The command dialog opens on any LiveActivity host with the room uid and stream.
        commandDialog = new CommandToyDialog(mContext, CommandType.TYPE_COMMAND.getValue());
        Bundle bundle = new Bundle();
        bundle.putString("liveUid", mLiveUid);
        bundle.putString("liveStream",mStream);
        commandDialog.setArguments(bundle);
        commandDialog.show(((LiveActivity)mContext).getSupportFragmentManager(),"ControlToyDialogCommand");
    }

    public void setShowBarrage(int type, String lotteryType, int liveUid, String portrait) {
        // Runs only on the audience side. Type 1 and type 2 pick their own icon and any other type
        // the default; the text is rendered from HTML, the strip is parked 500dp off the left
        // edge, and the slide starts 500 ms later via mHandlerDelayShowAnima.
        synchronized (LiveRoomViewHolder.this) {
            if (mUserClient) {
                int mipmap = R.mipmap.ic_show_yunqi;
                if (type == 1) {
                    mipmap = R.mipmap.ic_show_daxian;
                } else if (type == 2) {
                    mipmap = R.mipmap.ic_show_jinren;
                }
                TextView mShowGift = findViewById(R.id.lottery_show_git_t);
                mShowGift.setText(Html.fromHtml(portrait));
                ImageView mShowGifti = findViewById(R.id.lottery_show_git_i);
                mShowGifti.setImageResource(mipmap);

                View mShowGiftl = findViewById(R.id.lottery_show_git_llll);
                mShowGiftl.setX(DpUtil.dp2px(-500));

                Message m = Message.obtain();
                m.what = 1;
                mHandlerDelayShowAnima.sendMessageDelayed(m, 500);

                // Tapping the strip, its icon or its text all go to gotoLotteryRoom with the
                // anchor uid and lottery type captured here.
                findViewById(R.id.lottery_show_clickqq).setOnClickListener((x) -> gotoLotteryRoom(liveUid, lotteryType));
                mShowGifti.setOnClickListener((x) -> gotoLotteryRoom(liveUid, lotteryType));
                mShowGift.setOnClickListener((x) -> gotoLotteryRoom(liveUid, lotteryType));
            }
        }
    }

    private void gotoLotteryRoom(int liveUid, String lotteryType) {
        // A non-zero uid asks for confirmation, loads that room's info and switches rooms; uid 0
        // with a lottery type just opens the lottery window here.
        if (liveUid != 0) {
            String m = WordUtil.getString(R.string.gameLiveJump);
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

            builder.setTitle(WordUtil.getString(R.string.gameLiveJumpTitle));
            builder.setMessage(m);
            builder.setPositiveButton(WordUtil.getString(R.string.publictool_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    final Dialog dialog2 = DialogUitl.loadingDialog(mContext);
                    dialog2.show();
                    HttpUtil.getLiveInfo("" + liveUid, new HttpCallback() {
                        @Override
                        public void onError(Response<JsonBean> response) {
                            super.onError(response);
                            dialog2.dismiss();
                        }

                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            dialog2.dismiss();
                            // A null or empty info array stops here after the loading dialog has
                            // been dismissed.
                            if ((info == null) | (info != null && info.length <= 0)) {
                                return;
                            }
                            try {
                                // The room is read from the first element of info[0]'s info array;
                                // parse errors anywhere below are swallowed.
                                JSONObject obj = (JSONObject) JSON.parseObject(info[0]).getJSONArray("info").get(0);
                                if (obj != null) {
                                    String uid = obj.getString("uid");
                                    LiveBean bean = new LiveBean();
                                    bean.setUid(uid);
                                    bean.setAvatar(obj.getString("avatar"));
                                    bean.setAvatarThumb(obj.getString("avatar_thumb"));
                                    bean.setUserNiceName(obj.getString("user_nicename"));
                                    bean.setTitle(obj.getString("title"));
                                    bean.setCity(obj.getString("city"));
                                    bean.setStream(obj.getString("stream"));
                                    bean.setPull(obj.getString("pull"));
                                    bean.setThumb(obj.getString("thumb"));
                                    bean.setType(obj.getIntValue("type"));
                                    bean.setTypeVal(obj.getString("type_val"));
                                    bean.setGameAction(obj.getIntValue("game_action"));
                                    bean.setLevelAnchor(obj.getIntValue("level_anchor"));
                                    bean.setGoodNum(obj.getString("goodnum"));
                                    bean.setLottery_name("lottery_name");
                                    bean.setSex(obj.getIntValue("sex"));
                                    bean.setNums(obj.getString("nums"));
                                    bean.setPos(obj.getIntValue("live_pos"));
                                    bean.setGame(obj.getString("game"));
                                    bean.setLottery_name(obj.getString("lottery_name"));
                                    try {
                                        bean.setEncryption(obj.getBoolean("encryption"));
                                    } catch (Exception ee) {
                                        //默认true
                                        bean.setEncryption(true);
                                    }

                                    if (mContext instanceof LiveAudienceActivity) {
                                        LiveAudienceActivity activity = (LiveAudienceActivity) mContext;
                                        String currentLiveUid = activity.getLiveUid();
                                        // If the target is the room already open, only the lottery
                                        // window is opened and no switch happens; otherwise
                                        // playback view state is paused before the new room is
                                        // opened.
                                        if (!TextUtils.isEmpty(currentLiveUid) && currentLiveUid.equals(uid)) {
                                            if (!TextUtils.isEmpty(lotteryType)) {
                                                if (mContext instanceof LiveAudienceActivity) {
                                                    ((LiveAudienceActivity) mContext).openLotteryWindow(lotteryType);
                                                } else if (mContext instanceof LiveAnchorActivity) {
                                                    ((LiveAnchorActivity) mContext).openLotteryWindow(lotteryType);
                                                }
                                            }
                                            return;
                                        } else {
                                            activity.pausePlayViewChange();
                                        }
                                    }
                                    MobclickAgent.onEvent(mContext, "live_room_follow_game_click", new HashMap() {{
                                        put("game_name", bean.getLottery_name());
                                    }});
                                    LiveAudienceActivity.forward(mContext, bean, "", -1);

                                }
                            } catch (Exception ee) {
                            }

                        }
                    });
                }
            });
            builder.setNegativeButton(WordUtil.getString(R.string.publictool_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            final AlertDialog b = builder.create();
            b.show();
        } else if (!TextUtils.isEmpty(lotteryType)) {
            if (mContext instanceof LiveAudienceActivity) {
                ((LiveAudienceActivity) mContext).openLotteryWindow(lotteryType);
            } else if (mContext instanceof LiveAnchorActivity) {
                ((LiveAnchorActivity) mContext).openLotteryWindow(lotteryType);
            }
        }
    }

    /**
     * Serialises win dialogs: the flag marks one on screen and the queue holds the amounts
     * waiting; onDestroy clears the queue.
     */
    private boolean isAwardCenterDialogShowing = false;
    private Queue<String> queueAwardCenterDialog = new LinkedList<>();

    // 加入中奖弹窗队列
    public void setLotteryAward(String money) {

        // The amount is queued first; with the SubLotteryFragment sheet open the dialog is tried
        // at once, otherwise after 2500 ms plus the activity's extra award delay.
        queueAwardCenterDialog.offer(money);

        SubLotteryFragment2 fragment = (SubLotteryFragment2) mFragmentManager.findFragmentByTag("SubLotteryFragment");
        if (fragment != null) {


            handler.sendEmptyMessageDelayed(0, 0);
        } else {
            handler.sendEmptyMessageDelayed(0, 2500 + LiveActivity.LotteryAwardDelayTime);
        }
    }

    /**
     * Any message triggers showLotteryAward, so several queued amounts still appear one after
     * another.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            showLotteryAward();
        }
    };

    /**
     * Three slides of the lottery strip: from -500dp to -(screen width - text width) in 1 s, then
     * to |screen width - text width - icon width| in 4 s, then off to twice the screen width in 1
     * s. For 1080 px, text 400 px and icon 100 px: -680, then 580, then 2160.
     */
    private Handler mHandlerDelayShowAnima = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            View mShowGiftl = findViewById(R.id.lottery_show_git_llll);
            TextView mShowGift = findViewById(R.id.lottery_show_git_t);
            ImageView mShowGifti = findViewById(R.id.lottery_show_git_i);
            ObjectAnimator mObjAni = ObjectAnimator.ofFloat(mShowGiftl, "translationX", DpUtil.dp2px(-500), -(getScreenWidth(mContext) - mShowGift.getWidth()));
            mObjAni.setDuration(1000);
            mObjAni.start();
            mObjAni.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    ObjectAnimator mObjAni2 = ObjectAnimator.ofFloat(mShowGiftl, "translationX", -(getScreenWidth(mContext) - mShowGift.getWidth()), Math.abs(getScreenWidth(mContext) - mShowGift.getWidth() - mShowGifti.getWidth()));
                    mObjAni2.setDuration(4000);
                    mObjAni2.start();

                    mObjAni2.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            ObjectAnimator mObjAni3 = ObjectAnimator.ofFloat(mShowGiftl, "translationX", Math.abs(getScreenWidth(mContext) - mShowGift.getWidth() - mShowGifti.getWidth()), getScreenWidth(mContext) * 2);
                            mObjAni3.setDuration(1000);
                            mObjAni3.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    };

    public void setIsPreWatch(boolean isPreWatch) {
        // Lets the host switch preview mode later; the charge methods read it on every call.
        mIsPreWatch = isPreWatch;
    }

    public static int getScreenWidth(Context mContext) {
        // Computed on first call from the window manager and cached in the static field for all
        // later calls.
        if (screenWidthNm == 0) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenWidthNm = dm.widthPixels;
        }
        return screenWidthNm;
    }

    /**
     * 沿二次贝塞尔曲线移动视图，p 依次为起点、控制点、终点坐标
     */
    private void startBezierAnimation(View view, float... p) {
        // p must hold at least six values: start x, start y, control x, control y, end x, end y
        // for one quadratic curve.
        Path path = new Path();
        path.moveTo(p[0], p[1]);
        path.quadTo(p[2], p[3], p[4], p[5]);
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,1);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());//设置抛物线的加速度为变速方式
        valueAnimator.addUpdateListener(new LiveRoomViewHolderAnimatorListener(path, view));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the view stays visible only if it is selected, otherwise it is
                // removed from layout.
                view.setVisibility(view.isSelected()?View.VISIBLE:View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
        // The move takes 500 ms with ease-in-out timing.
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    private void startScaleAnimation(View view, float... p) {
        // p[0] is the start scale and p[1] the end scale on both axes, about the view's centre; a
        // third value makes the view GONE at start instead of VISIBLE.
        Animation scaleAnimation = new ScaleAnimation(p[0],p[1],p[0],p[1], Animation.RELATIVE_TO_SELF
                , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(p.length>=3)view.setVisibility(View.GONE);
                else view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // As in the curve animation, only a selected view remains visible when scaling
                // ends.
                view.setVisibility(view.isSelected()?View.VISIBLE:View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scaleAnimation.setDuration(400);
        view.startAnimation(scaleAnimation);
    }

    static void moveAlongPath(Path path, View view, ValueAnimator animation) {
        // The animated fraction times the path length gives the point set as the view's
        // translation: a 300 px path at 0.5 puts the view at the point 150 px along it. A new
        // PathMeasure is built on every frame.
        float value = (float) animation.getAnimatedValue();
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        float[] currentPosition = new float[2];
        pathMeasure.getPosTan(pathMeasure.getLength()*value, currentPosition, null);
        view.setTranslationX(currentPosition[0]);
        view.setTranslationY(currentPosition[1]);
    }
}

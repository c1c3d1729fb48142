/*
 * Runs one round-based betting game with three areas inside a bottom dialog: "龙虎_龙", "龙虎_和" and
 * "龙虎_虎". It shows stake totals, deals and flips cards, and moves chip views around the board. A
 * round goes PLAYING, then DRAWING once the countdown passes the sealing time, then DRAWED when
 * onOpenAward arrives, then CLOSE, then a 4-second countdown back to PLAYING. Your own taps go
 * into pre-order lists and floating chips, and they move into confirmed lists only after
 * HttpUtil.Betting succeeds. Other players' bets and draw results come in through public
 * callbacks. Delayed steps are chained through mHandler messages. Chip views, area tags and the
 * confirm popups are shared state that each phase resets in a fixed order.
 */
package com.albetix.phone.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.ryan.baselib.widget.CircleImageView;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.activity.LotteryActivity;
import com.albetix.phone.adapter.GameChipAdapter;
import com.albetix.phone.adapter.LotteryResultBetAdapter;
import com.albetix.phone.bean.BetStatus;
import com.albetix.phone.bean.ChipBean;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.custom.FlipCardAnimation;
import com.albetix.phone.custom.WeakRefHandler;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DisplayHelper;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.ScreenDimenUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.TimeUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

 /**
  * Each of the three area views carries a different tag. The loBet views hold an Integer count of
  * chips drawn on them. The betBolder views hold the LotteryOptionBean sent when tapped. The
  * totalBet text views hold the running total as a String or an Integer. Chip views hold their
  * area title, or "loGu" once they are collected after a draw.
  */
 public class SubLotteryFragment7 extends BaseSubLotteryFragment implements View.OnClickListener {

    /**
     * Static, so its value is shared by every instance of this dialog. onOpenAward reads it as a
     * retry limit and sets it back to 0 once it proceeds.
     */
    static int repeatCount;

    private TextView mMoneyView;
    private RecyclerView mLastResultView;
    private RecyclerView recyclerViewChip;

    /**
     * mType filters every incoming bet, sync and award message, so messages for other lottery
     * types are ignored. mData is the latest getBetViewInfo response; it supplies "issue", the
     * timer values and the way options.
     */
    private String mType;
    private String mLiveUid;
    private JSONObject mData;

    private TextView tvResultTipsArea;
    private TextView tvToStartGameCountDown;
    public RelativeLayout loContent;
    private View loStartGameTips;
    private View loToStartGameTips;
    private View loResultTips;
    public ImageView ivConfirmCancel;
    public ImageView ivConfirmSure;
    public ImageView ivLeftChip;
    public ImageView ivRightChip;
    private RelativeLayout mloGameHistorys;    //棋牌玩法历史
    private View vPlayer;//筹码运动开始时，玩家的代表的view
    private RelativeLayout loGameRoot;
    private View loGu;//骰盅
    private View loBet1, loBet2, loBet3;
    private TextView totalBet1, totalBet2, totalBet3;
    private TextView mineBet1, mineBet2, mineBet3;
    private TextView betTitle1, betTitle2, betTitle3;
    private TextView betRate1, betRate2, betRate3;//赔率
    private TextView tvStartGameCountDown;//开奖倒计时

    //用于展示前5名用户的头像
    private CircleImageView vTop1, vTop2, vTop3, vTop4, vTop5;
    private LinearLayout betBolder1,betBolder2,betBolder3;   //每一区域的布局
    private ImageView vMusic;
    private TextView tvReBet;
    private LotteryResultBetAdapter lastOpenResultListAdapter;

    /**
     * All three sparse arrays are keyed by the tapped betBolder view id. betPreOrderList holds
     * taps that are not yet confirmed, betOrderList holds amounts the server has accepted, and
     * confirmViews holds the popup shown above each area. The sum of the first two is what a popup
     * displays.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betPreOrderList = new SparseArray<>();//选择的下注项
    public SparseArray<ArrayList<LotteryOptionBean>> betOrderList = new SparseArray<>();
    public SparseArray<View> confirmViews = new SparseArray<>();//存储当前的确认框
    //存储下注时临时添加的筹码view，取消下注时删除
    public ArrayList<View> chipViewsPreOrder = new ArrayList<>();
    //accept时要清空
    public ArrayList<GameChipBean> betsPreOrder = new ArrayList<>();
    /**
     * isFinance is set when betting is sealed or a draw is running, and it is cleared when the
     * next round's countdown reaches 0. isOpening is set only by onOpenAward. While either flag is
     * set, incoming bet messages are deferred instead of drawn.
     */
    private CountDownTimer mTimer;
    private boolean isFinance=false;
    private boolean isOpening = false;

    /**
     * top5IDArray holds the uids shown in vTop1..vTop5, in order, so indexOf gives the avatar a
     * chip should fly from or to. winUsersArray collects profit messages only for those uids.
     */
    private ArrayList<String> mLastResultList = new ArrayList<>();
    private ArrayList<String> top5IDArray = new ArrayList<>();          //当前前5名用户的数据
    private ArrayList<JSONObject> winUsersArray = new ArrayList<>();    //已中奖用户的数据源
    private ArrayList<CircleImageView> topImgViews = new ArrayList<>(); //头像imageview

    /**
     * Every chip view currently in loGameRoot, in the order it was added. The draw animations walk
     * this list by index, so its order decides which chips go to which winner.
     */
    ArrayList<View> chipViews = new ArrayList<>();//存储已经用于动画的view
    //控制筹码动画发生与骰盅消失
    private final int MESSAGE_WHAT_ADDCHIP = 1,
            MESSAGE_WHAT_ONLOTTERYBET = 2,
            MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN = 3,
            MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA = 4,
            MESSAGE_WHAT_ONWINNERCHIPS = 5,
            MESSAGE_WHAT_SHOWRESULTTIPS = 6;

    /**
     * mFinishTime is an epoch time in seconds. Betting closes mSealingTim seconds before it. For
     * example, a "time" of 60 and a "sealingTim" of 10 give 50 seconds of betting.
     */
    private long mFinishTime;//本期投注结束的时间（秒）
    private int betLeftTime, mSealingTim;

    /**
     * Maps each option title to its "st" text. It is filled only by updateDestInfo. While it is
     * empty, sealing and award handling wait, because the award text and result list are read from
     * it.
     */
    private HashMap<String,String> waysLanguageMap=new HashMap<String, String>();

    /**
     * bets keeps this round's confirmed own chips for the rebet button. betAgain marks that a
     * rebet was used, and betClear marks that bets was already emptied at the first tap of the
     * round. issueBet is the issue of the last successful confirm, which disables rebet for that
     * same issue.
     */
    private ArrayList<GameChipBean> bets = new ArrayList<>();
    private boolean betAgain=false,betClear=false;
    public String issueBet="";

    //发牌动画中的牌
    private ArrayList<ImageView> licensingList = new ArrayList<>();

   /******** 游戏音效相关 *********/
    private boolean gamemusic = true;
    /**
     * soundID maps small fixed keys to loaded sample ids: 1 chip lands, 2 close or collect, 3 card
     * dealt, 4 card flip, 5 opening. play() calls look sounds up by these keys.
     */
    private SoundPool mSoundPool = null;
    private HashMap<Integer, Integer> soundID = new HashMap<>();

    /**
     * No state uses the value 1. gameStatus is volatile and only changes through setGameStatus,
     * which ignores a repeat of the current value.
     */
    private final int GAMESTATUS_PLAYING = 0,
            GAMESTATUS_DRAWING = 2, GAMESTATUS_DRAWED = 3, GAMESTATUS_CLOSE = 4;
    private volatile int gameStatus = GAMESTATUS_PLAYING;

    private GameChipAdapter chipAdapter;
    /**
     * A formatted display balance, already divided by 10, such as "123.40". onBetClick parses it,
     * so it must be set by showView or loadBalanceData before the first tap.
     */
    private String balance;
    @Override
    public String getType() {
        return mType;
    }

    @Override
    public JSONObject getData() {
        return mData;
    }

    /**
     * Empty on purpose in the shown code; the balance text is refreshed through onMoneyChange and
     * setCoin instead.
     */
    public void UpdateShowInfo(String balance) {
    }

    /**
     * Passes straight to onChipStart. isBetBeforeOpenPrice is true for local pre-order taps and
     * false for bets coming from the socket.
     */
    public void addChip(GameChipBean bean, boolean isBetBeforeOpenPrice) {
        onChipStart(bean, isBetBeforeOpenPrice);
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sub_lottery7;
    }

    @Override
    public boolean canCancel() {
        return false;
    }

    @Override
    public void setTypeAndLiveID(String type, String liveUid) {
        mType = type;
        mLiveUid = liveUid;
    }

    /**
     * Places the dialog at the bottom, 405dp tall and full width. FLAG_NOT_TOUCH_MODAL lets
     * touches outside the dialog reach the window underneath, and FLAG_LAYOUT_NO_LIMITS lets the
     * window extend past the screen decor.
     */
    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(405);

        params.gravity = Gravity.BOTTOM;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Posts a BetStatus of "0" on EventBus before any view work, then wires every view. It
     * finishes by loading the round data with first=true and the top-five avatars. The chip list,
     * music flag and rebet listener must be ready before loadData's callback runs showView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        betStatus = new BetStatus();
        betStatus.setStatus("0");
        EventBus.getDefault().post(betStatus);

        loContent = mRootView.findViewById(R.id.loContent);
        loStartGameTips = mRootView.findViewById(R.id.loStartGameTips);
        mloGameHistorys = mRootView.findViewById(R.id.loGameHistorys);
        loResultTips = mRootView.findViewById(R.id.loResultTips);
        loToStartGameTips = mRootView.findViewById(R.id.loToStartGameTips);
        tvToStartGameCountDown = mRootView.findViewById(R.id.tvToStartGameCountDown);
        tvResultTipsArea = mRootView.findViewById(R.id.tvResultTipsArea);
        tvStartGameCountDown = mRootView.findViewById(R.id.tvStartGameCountDown);
        tvReBet = mRootView.findViewById(R.id.tvReBet);
        // Rebet works on a clone, because onLotteryRebet clears bets and then refills it while it
        // iterates the list it was given.
        tvReBet.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLotteryRebet((List<GameChipBean>) bets.clone());
                    }
                }
        );
        loBet1 = mRootView.findViewById(R.id.loBet1);
        loBet2 = mRootView.findViewById(R.id.loBet2);
        loBet3 = mRootView.findViewById(R.id.loBet3);
        totalBet1 = mRootView.findViewById(R.id.totalBet1);
        totalBet2 = mRootView.findViewById(R.id.totalBet2);
        totalBet3 = mRootView.findViewById(R.id.totalBet3);
        mineBet1 = mRootView.findViewById(R.id.mineBet1);
        mineBet2 = mRootView.findViewById(R.id.mineBet2);
        mineBet3 = mRootView.findViewById(R.id.mineBet3);
        betTitle1 = mRootView.findViewById(R.id.betTitle1);
        betTitle2 = mRootView.findViewById(R.id.betTitle2);
        betTitle3 = mRootView.findViewById(R.id.betTitle3);
        betRate1 = mRootView.findViewById(R.id.betRate1);
        betRate2 = mRootView.findViewById(R.id.betRate2);
        betRate3 = mRootView.findViewById(R.id.betRate3);

        vTop1 = mRootView.findViewById(R.id.vTop1);
        vTop2 = mRootView.findViewById(R.id.vTop2);
        vTop3 = mRootView.findViewById(R.id.vTop3);
        vTop4 = mRootView.findViewById(R.id.vTop4);
        vTop5 = mRootView.findViewById(R.id.vTop5);
        topImgViews.add(vTop1);
        topImgViews.add(vTop2);
        topImgViews.add(vTop3);
        topImgViews.add(vTop4);
        topImgViews.add(vTop5);

        betBolder1 = mRootView.findViewById(R.id.betBolder1);
        betBolder2 = mRootView.findViewById(R.id.betBolder2);
        betBolder3 = mRootView.findViewById(R.id.betBolder3);
        betBolder1.setOnClickListener(this);
        betBolder2.setOnClickListener(this);
        betBolder3.setOnClickListener(this);
        ivLeftChip = mRootView.findViewById(R.id.ivLeftChip);
        ivRightChip = mRootView.findViewById(R.id.ivRightChip);
        ivLeftChip.setOnClickListener(this);
        ivRightChip.setOnClickListener(this);

        // Opens MyBetFragment only when the host is one of the two live activities; in any other
        // host the tap does nothing.
        mRootView.findViewById(R.id.tv_history_records).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof LiveAudienceActivity) {
                    new MyBetFragment().show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "MyBetFragment");
                } else if (mContext instanceof LiveAnchorActivity) {
                    new MyBetFragment().show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "MyBetFragment");
                }
            }
        });


        //游戏背景音乐
        initMusic();
        // The sound preference persists under "gamemusic" and defaults to on. Every play() call
        // below checks gamemusic first, so toggling it mutes new sounds right away.
        gamemusic = SpUtil.getInstance().getBooleanValue("gamemusic", true);
        vMusic = ((ImageView) mRootView.findViewById(R.id.vMusic));
        vMusic.setImageResource(
                gamemusic ? R.mipmap.yfks_icon_xxkq : R.mipmap.yfks_icon_xxgb);
        vMusic.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gamemusic = !gamemusic;
                        SpUtil.getInstance().setBooleanValue("gamemusic", gamemusic);
                        vMusic.setImageResource(
                                gamemusic ? R.mipmap.yfks_icon_xxkq : R.mipmap.yfks_icon_xxgb);
                    }
                });
        mRootView
                .findViewById(R.id.money)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChargeActivity.forward(mContext);
                            }
                        });

        vPlayer = mRootView.findViewById(R.id.vPlayer);
        loGameRoot = ((RelativeLayout) mRootView.findViewById(R.id.loGameRoot));
        loGu = mRootView.findViewById(R.id.loGu);

        mMoneyView = (TextView) mRootView.findViewById(R.id.money);
        recyclerViewChip = (RecyclerView) mRootView.findViewById(R.id.recyclerViewChip);
        mLastResultView = mRootView.findViewById(R.id.lastRecyclerView);
        mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        LotteryResultBetAdapter adapter = new LotteryResultBetAdapter(mContext, getType(), mLastResultList);
        mLastResultView.setAdapter(adapter);

        recyclerViewChip = (RecyclerView) mRootView.findViewById(R.id.recyclerViewChip);
        recyclerViewChip.setLayoutManager(
                new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        // getChipList also sets editAmoutPos, so it has to run before setEditAmoutPos reads that
        // field.
        chipAdapter = new GameChipAdapter(0, getChipList());
        chipAdapter.setEditAmoutPos(editAmoutPos);
        recyclerViewChip.setAdapter(chipAdapter);
        // A first tap on the editable chip only selects it. A second tap while it is still
        // selected opens the amount dialog. The chosen position persists as "current_position".
        chipAdapter.setOnItemClickListener(
                new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (position == editAmoutPos
                                && chipAdapter.getCurrentPos() == editAmoutPos) {

                           showAmountDialog();
                        }
                        chipAdapter.setCurrentPos(position);
                        SpUtil.getInstance().setIntValue("current_position", position);

                    }
                });

        // Any tap that lifts on the last-results strip opens the history dialog and consumes the
        // event, so the RecyclerView does not handle that UP itself.
        mLastResultView.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return onLastResultTouch(v, event);
                    }
                });

        mloGameHistorys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryBet();
            }
        });

        // Starts at 0 until the first response arrives, so updateTimeUI compares the countdown
        // against zero sealing time until then.
        mSealingTim = 0;
        loadData(true);
        loadTop5Users();
    }

    /**
     * Returns true only for ACTION_UP. DOWN and MOVE return false, so the list can still scroll.
     */
    private boolean onLastResultTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {

            HistoryBet(); //打开历史记录界面

            return true;
        }
        return false;
    }

    //打开历史记录界面
    private void HistoryBet() {
        // The history dialog is typed by getType() and needs a FragmentManager. Only the two live
        // activity hosts provide one here; other hosts get no dialog.
        if (mContext instanceof LiveAudienceActivity) {
            LotteryResHistoryFragment dialogFragment = new LotteryResHistoryFragment();
            dialogFragment.setType(getType());
            dialogFragment.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "LotteryResHistory");

        } else if (mContext instanceof LiveAnchorActivity) {
            LotteryResHistoryFragment dialogFragment = new LotteryResHistoryFragment();
            dialogFragment.setType(getType());
            dialogFragment.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "LotteryResHistory");
        }
    }
    /**
     * Places one chip of the selected amount on area v as an unconfirmed bet. It checks the
     * balance, clones the area's option bean from its tag, appends it to betPreOrderList under v's
     * id, then refreshes that area's popup and animates the chip through onBet. A missing tag or a
     * failed clone drops the tap after the rebet state is already refreshed.
     */
    public void onBetClick(View v, float money) {
        if (mData == null) {
            return;
        }
        //判断余额是否充足，如果不足，直接返回，不继续
        if (Float.parseFloat(balance) < money) {
            // balance is the display value, already divided by 10, so money is compared in the
            // same units. A balance of "5.00" rejects a chip of 10.
            ToastUtils.show(
                    WordUtil.getString(
                            R.string.LobbyLotteryVC_NoBalance));
            return;
        }

        setReBetStatus(true);
        LotteryOptionBean targetOptionBean = null;
        try {
            targetOptionBean =
                    v.getTag() == null ? null : ((LotteryOptionBean) v.getTag()).clone();
        } catch (CloneNotSupportedException e) {
        }
        if (targetOptionBean == null) {
            return;
        }

        // Each tap adds a separate entry. Two taps of 10 on the same area give two beans of 10,
        // which onBetPush later merges into 20.
        ArrayList<LotteryOptionBean> betArray = betPreOrderList.get(v.getId());
        if (betArray == null) {
            betArray = new ArrayList<>();
        }
        betArray.add(targetOptionBean);
        betPreOrderList.put(v.getId(), betArray);
        // The amount is set after the bean is stored, but it is the same object, so the list sees
        // it. The cast drops any fraction: 2.7 becomes 2.
        targetOptionBean.setAmount(((int) money));//保存金额
        // makeConfirmView reuses or creates the popup and makes it the active one.
        // setupConfirmView then writes the new pre-order plus confirmed sum on it.
        setupConfirmView(
                makeConfirmView(v));
        onBet(targetOptionBean, money);
    }
    //构建每一个确认框的布局
    public View makeConfirmView(View v) {
        // Builds each popup only once per area id. Later calls reuse it and just move the cancel
        // and confirm buttons to it, so only one popup shows active buttons at a time.
        View entry = confirmViews.get(v.getId());
        //如果这个view之前未被添加到UI上，则进行添加
        int[] slocation = new int[2];
        if (entry == null) {
            entry =
                    LayoutInflater.from(mContext)
                            .inflate(R.layout.layoutliveconfirm, null);
            confirmViews.put(v.getId(), entry);

            v.getLocationInWindow(slocation);//获取自身位置
            // If the area starts within 65dp of the right screen edge, the popup shifts only 8dp.
            // Otherwise it is centred by going half the width right and 21dp back. With 1dp equal
            // to 1px, x=100 and width 200 give interval -79 and leftMargin 100+79-8=171.
            int interval =
                    slocation[0] + DpUtil.dp2px(65)
                            > DisplayHelper.getScreenWidthPix(mContext)
                            ? DpUtil.dp2px(8)
                            : -v.getWidth() / 2 + DpUtil.dp2px(21);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Places the popup about 110dp above the area's vertical centre, minus
            // loRecorddheight, using window coordinates converted to loContent margins.
            params.topMargin = slocation[1] + v.getHeight() / 2 - DpUtil.dp2px(110) - loRecorddheight;
            params.leftMargin = slocation[0] - interval - DpUtil.dp2px(8);
            entry.setLayoutParams(params);
            loContent.addView(entry);
        }

        // Hides the buttons of the previously active popup before this popup's buttons take over
        // the shared fields.
        if (ivConfirmCancel != null) {
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        }
        if (ivConfirmSure != null) {
            ivConfirmSure.setVisibility(View.INVISIBLE);
        }
        //记录当前确认框的取消和确定按钮
        ImageView ivConfirmCancel = entry.findViewById(R.id.ivCancel);
        ImageView ivConfirmSure = entry.findViewById(R.id.ivSure);
        // These shared fields always point at the newest active popup. onBetClear and
        // updateDestInfo rely on that when they hide them.
        this.ivConfirmCancel = ivConfirmCancel;
        this.ivConfirmSure = ivConfirmSure;

        ivConfirmCancel.setVisibility(View.VISIBLE);
        ivConfirmSure.setVisibility(View.VISIBLE);

        ivConfirmCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBetClear();
                    }
                });
        ivConfirmSure.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBetPush();
                    }
                });

        return entry;
    }

    //更新确认框上的金额，金额为0时返回该确认框
    public View setupConfirmView(View v) {
        TextView reBut =
                v.findViewById(R.id.tvMoney);
        // Finds the area id by looking the view up in confirmViews, so the view must already be
        // registered there. makeConfirmView guarantees this for every popup it returns.
        int hashKey = confirmViews.keyAt(confirmViews.indexOfValue(v));
        ArrayList<LotteryOptionBean> betArray = betPreOrderList.get(hashKey);
        ArrayList<LotteryOptionBean> confirmedBetArray = betOrderList.get(hashKey);
        // Sums pre-order and confirmed amounts, for example 10+100 pending and 200 confirmed show
        // 310. It returns the view only when the sum is 0, so callers can remove popups that no
        // longer hold anything.
        int money = 0;
        if (betArray != null) {
            for (LotteryOptionBean bet : betArray) {
                money += bet.getAmount();
            }
        }

        if (confirmedBetArray != null) {
            for (LotteryOptionBean bet : confirmedBetArray) {
                money += bet.getAmount();
            }
        }
        reBut.setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(money)));
        return money != 0 ? null : v;
    }

    //移除所有确认框
    public void clearAllConfirm() {
        // Clears the confirmed lists and removes every popup. It is called at round close, so the
        // next round starts with no popups and zero confirmed amounts.
        betOrderList.clear();
        // Copies the views first and removes them from loContent afterwards. confirmViews itself
        // is cleared in one call after the loop.
        ArrayList<View> temp = new ArrayList<>();
        for (int i = 0; i < confirmViews.size(); ++i) {
            temp.add(confirmViews.valueAt(i));
        }
        for (View v : temp) {
            loContent.removeView(v);
        }
        confirmViews.clear();
    }

    //二次确认投注
    public void onBetPush() {
        // isCallback blocks a second confirm until the first request's onError or onSuccess resets
        // it.
        if (isCallback) {
            return;
        }
        List<LotteryOptionBean> mBetList = new ArrayList<>();
        for (int i = 0; i < betPreOrderList.size(); ++i) {
            mBetList.addAll(betPreOrderList.valueAt(i));
        }
        if (mBetList.size() == 0) {
           ToastUtils.show(
                    WordUtil.getString(
                            R.string.LobbyBet_selecte_Warning));
            return;
        }
        // The stored user coin is divided by 10 to compare in the same units as chip amounts.
        // Without a user bean, the total stays 0, so any bet is rejected as insufficient.
        double mTotalMoney=0 ;
        if (AppConfig.getInstance().getUserBean() != null) {
            mTotalMoney = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0;
        }
        JSONArray a = new JSONArray();
        JSONArray b =new JSONArray();
        // Merges pending beans by title. Beans of 10 and 10 on "龙虎_龙" and 100 on "龙虎_和" give a map
        // of {龙虎_龙:20, 龙虎_和:100} and finalMoney 120.
        Map<String, Float> map = new HashMap<>();
        float finalMoney = 0;
        for (LotteryOptionBean bean : mBetList) {
            finalMoney+=(float) bean.getAmount();
            //查找是否存在这个索引
            Float inner = map.get(bean.getTitle());
            float amount = (float) (0 + bean.getAmount());
            if (inner != null) {
                amount += inner;
                map.put(bean.getTitle(), (Float) amount);
                continue;
            }
            //遍历存储
            map.put(bean.getTitle(), (Float) amount);
        }

        // Amounts and titles are built from one pass over the same keySet, so index i of a and b
        // always refers to the same area, even though HashMap order is unspecified.
        for (String title : map.keySet()) {
            a.add(map.get(title));
            b.add( String.format(Locale.ENGLISH,"%s", title) );
        }
        if (mTotalMoney <finalMoney) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
        // Falls back to "0" when the host is not a live activity.
        String liveUid = "0";
        if (mContext instanceof LiveAudienceActivity) {
            liveUid = ((LiveAudienceActivity) mContext).getLiveUid();
        } else if (mContext instanceof LiveAnchorActivity) {
            liveUid = ((LiveAnchorActivity) mContext).getLiveUid();
        }

        // Inside LotteryActivity, type and issue come from the activity. Otherwise they come from
        // mType and the issue in the last loaded data.
        String lotteryType;
        String lotteryIssue;
        if (mContext instanceof LotteryActivity) {
            lotteryType = ((LotteryActivity) mContext).getLotteryType();
            lotteryIssue = ((LotteryActivity) mContext).getLotteryIssue();
        } else {
            lotteryType = getType();
            lotteryIssue = getData().getString("issue");
        }

         //投注
        {
                isCallback = true;
                final ArrayList<GameChipBean> sentBets = new ArrayList<>(betsPreOrder);
                final ArrayList<View> sentChips = new ArrayList<>(chipViewsPreOrder);
                HttpUtil.Betting(lotteryType, a.toString(), b.toString(),
                        System.currentTimeMillis() / 1000, lotteryIssue, mWay, liveUid,
                        new HttpCallback() {
                            @Override
                            public void onError(Response<JsonBean> response) {
                                super.onError(response);
                                isCallback = false;
                                String error = response.message();
                                onBetClear();
                            }

                            @SuppressLint("DefaultLocale")
                            @Override
                            public void onSuccess(int code, String msg, String[] info) {
                                isCallback = false;
                                if (code == 0) {

                                    // On success, the chips sent in this request become confirmed.
                                    // Their part of betsPreOrder moves into bets for rebet, and each
                                    // area's sent beans are appended to its betOrderList entry, so
                                    // the popup keeps showing them after onBetClear empties the
                                    // pending lists.
                                    bets.addAll(sentBets);
                                    betsPreOrder.removeAll(sentBets);

                                    //accept
                                    for (int i = 0; i < betPreOrderList.size(); ++i) {
                                        int hash_key = betPreOrderList.keyAt(i);

                                        ArrayList<LotteryOptionBean> confirmedBets = betOrderList.get(hash_key);
                                        if (confirmedBets == null) {
                                            confirmedBets = new ArrayList<>();
                                        }

                                        // By identity: equals matches every tap on the same option.
                                        for (LotteryOptionBean option : betPreOrderList.get(hash_key)) {
                                            for (LotteryOptionBean sent : mBetList) {
                                                if (sent == option) {
                                                    confirmedBets.add(option);
                                                }
                                            }
                                        }
                                        betOrderList.put(hash_key, confirmedBets);
                                    }
                                    // Sent chips are dropped from chipViewsPreOrder before
                                    // onBetClear so they stay on the board. onBetClear only removes
                                    // views that are still in chipViewsPreOrder.
                                    chipViewsPreOrder.removeAll(sentChips);

                                    onBetClear();
                                    mBetList.clear();

                                    // Recording the issue makes setReBetStatus disable rebet for
                                    // the rest of this issue.
                                    issueBet=lotteryIssue;

                                    // left_coin is in stored coin units. Storing "1234" shows
                                    // "123.40". A reported value above the current coin, unless it
                                    // is 0, leaves the balance unchanged and returns early.
                                    String money = JSON.parseObject(info[0]).getString("left_coin");
                                    float left_coin = Float.parseFloat(money);
                                    if(left_coin > Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) && left_coin != 0){
                                        //余额竟然变大了？
                                        return;
                                    }

                                    AppConfig.getInstance().getUserBean().setCoin(money);
                                    String balance = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(money) / 10.0);
                                    if(mContext instanceof LotteryActivity){
                                        ((LotteryActivity)mContext).setMoney(balance);
                                    }else {
                                        onMoneyChange(balance);
                                    }

                                } else {

                                    // A non-zero code shows the server message and drops all
                                    // pending taps, the same as a network failure.
                                    ToastUtils.show(
                                            msg);

                                    onBetClear();
                                }
                            }
                        });
            }
    }

    //清空所有待确认的下注
    public void onBetClear() {
        // Takes one chip off the chip-count tag of the area each pending chip was drawn on. A bean
        // with an unknown area defaults to loBet1. A tag that is not yet an Integer makes the cast
        // fail, and the exception is swallowed.
        for (GameChipBean bean : betsPreOrder) {
            View v = loBet1;
            switch (bean.getArea()) {
                case "龙虎_龙":
                    v = loBet1;
                    break;

                case "龙虎_和":
                    v = loBet2;
                    break;

                case "龙虎_虎":
                    v =  loBet3;
                    break;
            }
            try{
                v.setTag((int) v.getTag() - 1);
            }catch (Exception e){}
            // The area total drops by the cancelled chip too.
            TextView totalBet = Arrays.asList(totalBet1, totalBet2, totalBet3).get(Arrays.asList(loBet1, loBet2, loBet3).indexOf(v));
            try{
                int total = Integer.valueOf(String.valueOf(totalBet.getTag())) - bean.getAmount();
                totalBet.setText(getCoin(String.valueOf(total)));
                totalBet.setTag(total);
            }catch (Exception e){}
        }
        betsPreOrder.clear();

        // Hides the active popup's buttons and forgets them, so the next tap must set them up
        // again through makeConfirmView.
        if (ivConfirmCancel != null) {
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        }
        if (ivConfirmSure != null) {
            ivConfirmSure.setVisibility(View.INVISIBLE);
        }
        ivConfirmCancel = null;
        ivConfirmSure = null;


        // With pending lists emptied, setupConfirmView returns each popup whose confirmed total is
        // now 0. Only those are removed; popups that still hold confirmed amounts remain, showing
        // just the confirmed sum.
        betPreOrderList.clear();
        ArrayList<View> temp = new ArrayList<>();
        for (int i = 0; i < confirmViews.size(); ++i) {
            View v = setupConfirmView(
                    confirmViews.valueAt(i));
            if (v != null) {
                temp.add(v);
            }
        }
        for (View v : temp) {
            loContent.removeView(v);
            confirmViews.remove(confirmViews.keyAt(confirmViews.indexOfValue(v)));
        }

        // Removes the floating chips of cancelled taps from both the layout and chipViews, so
        // later draw animations do not move them.
        for (View v : chipViewsPreOrder) {
            loGameRoot.removeView(v);
            chipViews.remove(v);
        }
        chipViewsPreOrder.clear();
    }

    /**
     * Builds a local bet message shaped like a socket bet and passes it to onLotteryBetCach so the
     * chip appears at once. The array a is only filled here, not sent.
     */
    public void onBet(LotteryOptionBean bean, float money) {
        JSONArray a = new JSONArray();
        JSONArray b =new JSONArray();
        if(mWay!=null&&(mWay.contains("连肖")||mWay.contains("连尾")||mWay.contains("不中")||mWay.contains("特码连肖")||mWay.contains("连码"))){
            a.add(money);
        }

        if(mWay!=null&&!(mWay.contains("连肖")||mWay.contains("连尾")||mWay.contains("不中")||mWay.contains("特码连肖")||mWay.contains("连码"))){

            a.add(money);
        }
        b.add( String.format(Locale.ENGLISH,"%s", bean.getTitle()) );

        // Remembered amount: getChipList places it first in the chip row the next time the dialog
        // opens.
        SpUtil.getInstance().setIntValue("current_betmoney", (int) money);

        JSONObject betMsg = new JSONObject();
        betMsg.put("way", b.toString());
        betMsg.put("totalMoney", money);
        betMsg.put("lotteryType", mType);
        betMsg.put("uid", AppConfig.getInstance().getUid());
        onLotteryBetCach(betMsg);
    }

    //自己的下注先显示在下注区域，等待确认
    public void onLotteryBetCach(JSONObject object) {
        // While a draw is opening, local chips are dropped. While sealed, the message is re-sent
        // after 1 second as MESSAGE_WHAT_ONLOTTERYBET, which the handler passes to onLotteryBet.
        if (isOpening) {
            return;
        }
        if (isFinance) {
            Message shuaxinMSG = Message.obtain();
            shuaxinMSG.obj = object;
            shuaxinMSG.what = MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(shuaxinMSG, 1000);
            }
            return;
        }
        // "way" holds a JSON array text such as ["龙虎_龙"], so it is reduced to a bare area title
        // with contains().
        if (!object.getString("lotteryType").equals(mType)) {
            return;
        }
        String way = object.getString("way");
        int amount = object.getIntValue("totalMoney");
        String userID = object.getString("uid");

        GameChipBean bean = new GameChipBean();
        bean.setUid(userID);
        if (way.contains("龙虎_龙")) {
            way = "龙虎_龙";
        } else if (way.contains("龙虎_虎")) {
            way = "龙虎_虎";
        } else if (way.contains("龙虎_和")) {
            way = "龙虎_和";
        }
        bean.setArea(way);
        bean.setAmount(amount);
        // A start index of -1 matches no avatar case in onChipStart, so the chip flies from
        // vPlayer.
        bean.setStartViewIndex(-1);
        // Only your own chips are recorded as pending, so onBetClear can undo their tag counts.
        // Rebet stays disabled while anything is pending.
        if (userID.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(bean);
            setReBetStatus(false);
        }
        // true marks the chip as pre-order, so addChipView also puts it in chipViewsPreOrder where
        // cancel can remove it.
        addChip(bean, true);
    }

    /**
     * Cleared in both HTTP callbacks of onBetPush. If neither callback runs, confirm stays
     * blocked.
     */
    private boolean isCallback = false;




    /**
     * Falls back to the raw string when conversion throws, for example on a null or non-numeric
     * balance.
     */
    private void setCoin(String money) {
        try {
            mMoneyView.setText(AppConfig.getInstance().exchangeLocalMoney(money, true));
        } catch (Exception e) {
            mMoneyView.setText(money);
        }
    }


    //初始化数据
    private void loadData(final boolean first) {
        // On success, the response replaces mData and is rendered by showView. first=true also
        // rebuilds the areas through updateDestInfo. On failure, only the server message is shown.
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    mData = JSON.parseObject(info[0]);
                    showView(first);
                } else {
                    ToastUtils.show(
                            msg);

                    FragmentManager fragmentManager = null;
                    if (mContext instanceof LiveAudienceActivity) {
                        fragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        fragmentManager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }

                    if (fragmentManager != null) {
                        try {
                            getActivity();
                        } catch (Exception e) {
                        }
                    }
                }

            }
        });
        // Runs immediately on round reloads, without waiting for the response above.
        if (!first) {
            loadTZJLData( 1);
            loadKJZLData( 0);
        }
    }

    /**
     * Requests the same bet-view data but keeps only left_coin. It updates balance without
     * touching the view; setCoin(balance) in the CLOSE state shows it.
     */
    private void loadBalanceData() {
        //用于单独获取余额
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject balanceData = JSON.parseObject(info[0]);
                    double balanceNumber = balanceData.getDouble("left_coin");
                    balance = String.format(Locale.ENGLISH, "%.2f", balanceNumber / 10);
                }
            }
        });
    }

    //加载前5名用户的数据
    private void loadTop5Users() {
        // Fills up to five avatars in rank order and records their uids. The list is cleared only
        // when a non-empty success arrives, so a failed request keeps the previous ranking.
        HttpUtil.getBetTop5Info(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info != null && info.length > 0) {
                    top5IDArray.clear();

                    for (int i = 0; i < info.length; ++i) {
                        if (i >= 5 || i >= info.length) {
                            continue;
                        }
                        JSONObject topUser = JSON.parseObject(info[i]);
                        // Stores the uid as a decimal string of its long value, so it matches the
                        // uid strings in bet and profit messages via indexOf and contains.
                        String uid = String.valueOf(topUser.getLongValue("uid"));
                        top5IDArray.add(uid);

                        String faceURL = topUser.getString("photo");
                        CircleImageView avatar = topImgViews.get(i);
                        // Photo values of three characters or fewer are skipped, leaving whatever
                        // image the view already shows.
                        if (faceURL != null && faceURL.length() > 3) {

                            // Skips image loading once the activity is gone or destroyed, because
                            // Glide-style loaders need a live host.
                            if (mContext == null || getActivity() == null || getActivity().isDestroyed()) {
                                //界面已经销毁，不再继续展开布局
                                continue;
                            }
                            ImgLoader.displayAvatar(faceURL, avatar);
                        }
                    }

                }
            }
        });
    }

    //发牌
    private void onLicensing() {
        // Deals two face-down cards, for tags "licensingViewTag1" and "licensingViewTag2", the
        // second delayed by 300ms. Each call adds to licensingList, so onLicensingOpen's index
        // scheme expects exactly these two.
        View startLicensing = mRootView.findViewById(R.id.loStartLicensing);

        for (int i = 1; i < 3; i++) {
            addLicensingView(startLicensing,
                    (ImageView) mRootView.findViewWithTag("licensingViewTag" + i),
                    300 * (i - 1));
        }
    }


    //初始化声音
    private void initMusic() {
        try {
            // Up to 5 streams play at once. Loading errors are swallowed, which leaves soundID
            // partly filled.
            mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
            soundID.put(
                    1, mSoundPool. load(mContext, R.raw.game_addchip, 1));
            soundID.put(
                    2, mSoundPool. load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool. load(mContext, R.raw.baijiale_fapai, 1));//发牌的声音
            soundID.put(
                    4,
                    mSoundPool.
                            load(mContext, R.raw.baijiale_fanpai, 1));//翻牌的声音

            soundID.put(5, mSoundPool. load(mContext, R.raw.game_opening, 1));
        } catch (Exception e) {

        }
    }

    //显示游戏
    @SuppressLint("DefaultLocale")
    private void showView(boolean first) {
        // Areas and already-placed chips are rebuilt only on the first load. Round reloads keep
        // the existing board state.
        if (first) {
            updateDestInfo();
        }
        // All steps share one try, so an exception at any step, such as a missing key that unboxes
        // to null, skips every later step, including the balance update.
        try {
            SpUtil.getInstance().getIntValue("current_amount", 2);
            SpUtil.getInstance().getIntValue("current_resid", R.mipmap.ic_chip_1);
            // mWay feeds onBet and HttpUtil.Betting, and is "" when the data has no "name".
            mWay = parseKey(mData, "name");
            mSealingTim = mData.getInteger("sealingTim");
            betLeftTime = mData.getInteger("time");
            // Converts the relative "time" into an absolute finish second, so the ticks below can
            // recompute the remaining time from the clock instead of counting ticks.
            mFinishTime = System.currentTimeMillis() / 1000 + betLeftTime;
            // Cancels the previous round's timer so only one timer drives updateTimeUI.
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer =
                    new CountDownTimer(betLeftTime * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            // Remaining betting time is finish minus now minus sealing. A finish
                            // 40 seconds away with 10 seconds of sealing shows 30 seconds.
                            long currentTime = System.currentTimeMillis() / 1000;
                            String timeStr =
                                    TimeUtil.secToTime((int) ((mFinishTime - currentTime) - mSealingTim));
                            FragmentManager fragmentManager = null;
                            if (mContext instanceof LiveAudienceActivity) {
                                fragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                            } else if (mContext instanceof LiveAnchorActivity) {
                                fragmentManager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                            }


                            // Forwards the tick to the confirm fragment only when it is added and
                            // the manager still finds it by the "BettingConfirm" tag.
                            if (bettingConfirmFragment != null) {
                                if (bettingConfirmFragment.isAdded() && fragmentManager.findFragmentByTag("BettingConfirm") != null) {
                                    bettingConfirmFragment.onTimer(mData, timeStr);
                                }
                            }

                            updateTimeUI();
                        }

                        @Override
                        public void onFinish() {

                        }
                    };
            mTimer.start();
            onLoadHistroy2();

            // open_result is a comma-separated list that becomes the items of a fresh results
            // adapter. A missing value gives a single empty item.
            JSONObject lastResult = mData.getJSONObject("lastResult");
            String openResult = parseKey(lastResult, "open_result");
            List list = new ArrayList<String>(Arrays.asList(openResult.split(",")));
            mLastResultView
                    .setLayoutManager(
                            new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

            lastOpenResultListAdapter = new LotteryResultBetAdapter(mContext, getType(), list);
            mLastResultView.setAdapter(lastOpenResultListAdapter);
            // left_coin is stored raw on the user bean and shown divided by 10. For example, 1234
            // shows "123.40".
            double balanceNumber = mData.getDouble("left_coin");

            setCoin(balance = String.format(Locale.ENGLISH, "%.2f", balanceNumber / 10));
            AppConfig.getInstance().getUserBean().setCoin(balanceNumber+"");
        } catch (Exception e) {
        }
    }

    //投注 更新各个类型卡片上的投注情况
    private void updateDestInfo() {
        // Reads the "龙虎" way from mData and fills each of the three areas. For each option it sets
        // the total, title, odds and the option bean tapped later, restores your confirmed amount
        // into a popup, and draws existing chips without animation.
        setReBetStatus(true);
        JSONArray mJson = mData.getJSONArray("ways");
        String title;
        String memo;
        String rate;
        String amount;
        String mineAmount;
        JSONArray betArray;
        View way;

        for (int i = 0; i < mJson.size(); i++) {

            JSONObject mObj = mJson.getJSONObject(i);
            String key = mObj.getString("name");
            JSONArray options = mObj.getJSONArray("options");
            // Only the way named "龙虎" is used; other ways in the response are ignored.
            if (key != null && key.equals("龙虎")) {
                for (int j = 0; j < options.size(); j++) {

                    JSONObject mStr = (JSONObject) options.get(j);

                    title = mStr.getString("title");
                    memo = mStr.getString("st");
                    rate = mStr.getString("value");
                    amount = mStr.getString("betall");
                    mineAmount = mStr.getString("betmine");
                    betArray = mStr.getJSONArray("betlist");
                    way=null;
                    // The same option JSON is parsed into a bean and stored as the border tag.
                    // onBetClick clones it on each tap.
                    LotteryOptionBean optionBean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);

                    // Fills the title-to-text map that sealing and award handling wait for.
                    waysLanguageMap.put(title,memo);
                    if (title != null && title.equals("龙虎_龙")) {

                        totalBet1.setText(getCoin(amount));//筹码总和
                        totalBet1.setTag(amount);//筹码原始数据

                        betTitle1.setText(memo);//种类名字
                        betRate1.setText("X" + rate);//赔率
                        betBolder1.setTag(optionBean);
                        mineBet1.setText(memo);
                        way=betBolder1;

                    } else if (title != null && title.equals("龙虎_和")) {

                        totalBet2.setText(getCoin(amount));
                        totalBet2.setTag(amount);

                        betTitle2.setText(memo);
                        betRate2.setText("X" + rate);
                        betBolder2.setTag(optionBean);
                        mineBet2.setText(memo);
                        way=betBolder2;

                    } else if (title != null && title.equals("龙虎_虎")) {

                        totalBet3.setText(getCoin(amount));
                        totalBet3.setTag(amount);

                        betTitle3.setText(memo);
                        betRate3.setText("X" + rate);
                        betBolder3.setTag(optionBean);
                        mineBet3.setText(memo);
                        way=betBolder3;

                    }
                    // A positive betmine means you already have a confirmed stake, as after
                    // reopening the dialog. It is stored as one confirmed bean, and its popup is
                    // shown with the action buttons hidden, since nothing is pending.
                    int minMoney = Integer.valueOf(mineAmount);
                    if (minMoney > 0 && way != null) {
                        ArrayList<LotteryOptionBean> list = betOrderList.get(way.getId());
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        optionBean.setAmount(minMoney);
                        list.add(optionBean);
                        betOrderList.put(way.getId(), list);
                        setupConfirmView(makeConfirmView(way));
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }


                    //显示每个部分的下注

                    if(betArray!=null){
                        // Each betlist entry is one chip amount drawn on this area. Sound plays
                        // only when the list has exactly one chip, so a full board loads silently.
                        for (Object chipAmount : betArray) {

                            GameChipBean chipBean = new GameChipBean();
                            chipBean.setAmount(Integer.valueOf(chipAmount.toString()));//筹码金额
                            chipBean.setArea(title);

                            onAddChipToOrderedArea(chipBean, (betArray.size() - 1) == 0 ? true : false);
                        }
                    }
                }
            }
        }
    }

    //每秒更新时间以及显示倒计时
    boolean last5 = false;
    /**
     * Called every second by the timer. Remaining is finish minus now. With finish=1000 and
     * sealing=10: at 986, remaining 14 is below 15, so the shake starts once and the counter shows
     * 4. At 991, remaining 9 is below 10, so the round seals.
     */
    private void updateTimeUI() {
        long currentTime = System.currentTimeMillis() / 1000;
        if (mFinishTime - currentTime < mSealingTim) {
            last5 = false;
            // Once the draw has arrived, a late tick does not push the state back to DRAWING.
            if (gameStatus != GAMESTATUS_DRAWED) {
                begainAnimationShaigu();
            }
        } else {
            // last5 makes the shake start only once per round; it resets when the seal is reached.
            if (!isFinance) {
                //最后5秒显示震动的倒计时
                if (mFinishTime - currentTime < mSealingTim + 5) {
                    if (!last5) {
                        CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, 0.6f, 1f, 16,
                                2000, 1);
                    }
                    last5 = true;
                }
            } else {
                // If the board is still sealed while the betting window shows as open, it calls
                // closeAndReadyToBegain to move the game on to CLOSE.
                if (loStartGameTips.getVisibility() == View.VISIBLE) {
                    closeAndReadyToBegain();
                }
            }
        }
        // Clamped at 0, so the counter never shows negative seconds during sealing.
        tvStartGameCountDown.setText(
                "" + Math.max(mFinishTime - currentTime - mSealingTim, 0));
    }

    /**
     * Removes handler messages first so no delayed chip or close step runs after teardown.
     * gamemusic is cleared before the pool is released, because animation listeners check it
     * before calling play() on the pool field.
     */
    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        //关闭声音
        gamemusic=false;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;

        HttpUtil.cancel("getBetViewInfo");
        FragmentManager fm = null;
        if (mContext instanceof LiveAudienceActivity) {
            fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        // Also dismisses a LotteryBetFragment that is still open, so it does not outlive this
        // dialog.
        if (fm != null) {
            LotteryBetFragment fragment = (LotteryBetFragment) fm.findFragmentByTag("LotteryBetFragment");
            if (fragment != null) {
                fragment.dismiss();
            }
        }
        super.onDestroy();
    }


    //match 预投注的比较数据的key
    private String parseKey(JSONObject object, String key) {
        // Returns "" for a null object or a missing key, so callers can split or compare the
        // result without null checks.
        if (object == null || !object.containsKey(key)) {
            return "";
        }
        return object.getString(key);
    }

    //游戏时间结束，开启骰盅动画
    private void begainAnimationShaigu() {
       // Sealing waits until the options have loaded, because later award handling reads
       // waysLanguageMap.
       if (waysLanguageMap.size() < 1) {//最新的下注信息还没拉回来，不能下注
            return;
        }

        // Sets isFinance before the state change so bets arriving during DRAWING are already
        // deferred.
        isFinance = true;//封盘
        setGameStatus(GAMESTATUS_DRAWING);
    }

    //关闭骰盅动画
    private void closeShaiguBoxAnimation() {
        setGameStatus(GAMESTATUS_CLOSE);
    }

    //开启骰盅动画的筹码变化
    private void closeAndReadyToBegain() {

        // Resets all three area chip counts to 0 before the next round, together with the totals,
        // borders and personal labels below. chipViews is emptied because onWinnerChips already
        // removed those views from the layout.
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);

        // Clears the winning highlight that onOpenAward set.
        betBolder1.setBackgroundResource(R.mipmap.bet_left);
        betBolder2.setBackgroundResource(R.mipmap.bet_middle);
        betBolder3.setBackgroundResource(R.mipmap.bet_right);

        //总投注
        totalBet1.setText("0");
        totalBet2.setText("0");
        totalBet3.setText("0");

        // Totals are reset as the String "0". onChipStart parses either a String or an Integer
        // tag.
        totalBet1.setTag("0");
        totalBet2.setTag("0");
        totalBet3.setTag("0");

        //重置个人投注信息
        mineBet1.setText(betTitle1.getText());
        mineBet2.setText(betTitle2.getText());
        mineBet3.setText(betTitle3.getText());


        //清空所有筹码
        chipViews.clear();
        // Then moves to CLOSE, which starts the 4-second countdown and reloads the round.
        closeShaiguBoxAnimation();
    }

    private void setGameStatus(int status) {
        // Repeated calls with the same status are ignored. This matters because updateTimeUI and
        // the countdown listener can ask for the same state more than once.
        if (status == gameStatus) {
            return;
        }
        gameStatus = status;

        switch (gameStatus) {
            case GAMESTATUS_PLAYING:
                isClose=false;
                // Entering PLAYING collects the dealt cards and shows the betting tips. Rebet is
                // re-evaluated, since isFinance was just cleared.
                removeLicensing();

                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;

            case GAMESTATUS_DRAWING:
                isClose=true;
                // Entering DRAWING drops all unconfirmed taps, plays sound 2 and deals face-down
                // cards.
                onBetClear();
                setReBetStatus(false);

                loStartGameTips.setVisibility(View.GONE);
                if(gamemusic){
                    mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);//封盘音效
                }
                onLicensing();//发牌
                break;

            case GAMESTATUS_DRAWED:
                isClose=true;
                setReBetStatus(false);
                // Clears the round's rebet markers, so the next round's first tap clears bets
                // again.
                betAgain=false;
                betClear=false;
                if(gamemusic){
                    mSoundPool.play(soundID.get(5), 1, 1, 0, 0, 1);//开奖音效
                }
                // Flips the cards using the result lists that onOpenAward filled before calling
                // this.
                onLicensingOpen();
                loStartGameTips.setVisibility(View.GONE);
                break;

            case GAMESTATUS_CLOSE:
                isClose=true;
                setReBetStatus(false);
                // Shows the balance fetched by loadBalanceData during the award.
                setCoin(balance);

                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);

                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1f, 16, 2000, 1);
                // Counts 4 to 0 over 4 seconds with a linear interpolator. When 0 is shown, the
                // flags clear and PLAYING starts. If 0 is reported more than once, setGameStatus
                // ignores the repeat.
                ValueAnimator countDownAnimator = ValueAnimator.ofInt(4, 0);
                countDownAnimator.setInterpolator(null);
                countDownAnimator.setDuration((int) (4 * 1000));
                countDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int time = (int) animation.getAnimatedValue();
                        tvToStartGameCountDown.setText("" + time);
                        if (time == 0) {
                            //开始下个游戏
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(GAMESTATUS_PLAYING);
                        }
                    }
                });
                countDownAnimator.start();
                // Popups and confirmed lists are cleared when the countdown starts, not when it
                // ends.
                clearAllConfirm();//清除确认框

                // first=false, so the board is not rebuilt; only timing, balance and results are
                // refreshed.
                loadData(false);
                break;
        }
    }


    //接收长链投注
    public void onLotteryBet(JSONObject object) {

        // While a draw is open and closed, incoming bets are retried every 200ms until isOpening
        // clears at the end of the countdown.
        if (isOpening && isClose) {
            //开奖中，延迟处理投注消息
            Message shuaxinMSG = Message.obtain();
            shuaxinMSG.obj = object;
            shuaxinMSG.what = MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler != null) {
                mHandler.sendMessageDelayed((shuaxinMSG), 200);
            }
            return;
        }

        // A bet message means a new round is in progress, so the previous round's winners are
        // discarded.
        if (winUsersArray.size() > 0) {
            winUsersArray.clear();
        }
        String type = object.getString("lotteryType");
        // Ignores bets for other types or other issues. If the issue comparison throws, for
        // example on null data, the bet is still drawn.
        try {
            if (!type.equals(mType) || !getData().getString("issue").equals(object.getString("issue"))) {
                return;
            }
        } catch (Exception e) {
        }

        String userID = object.getString("uid");

        // -1 when the bettor is not in the top five, which sends the chip from vPlayer.
        int index = top5IDArray.indexOf(userID);


        JSONArray ways = object.getJSONArray("way");
        JSONArray moneys = object.getJSONArray("money");
        // way and money are parallel arrays. Entry i is the amount on area i, so both must have
        // the same length.
        for (int i = 0; i < ways.size(); i++) {
            String way = ways.getString(i);
            int amount = moneys.getInteger(i);

            GameChipBean bean = new GameChipBean();
            bean.setUid(userID);

            String betArea = null;
            if (way.contains("龙虎_龙")) {
                betArea = "龙虎_龙";
            } else if (way.contains("龙虎_虎")) {
                betArea = "龙虎_虎";
            } else if (way.contains("龙虎_和")) {
                betArea = "龙虎_和";
            }
            if (betArea == null) {
                continue;
            }
            bean.setArea(betArea);
            bean.setAmount(amount);
            bean.setStartViewIndex(index);
            // Your own bet arriving from the socket re-enables rebet. onChipStart adds its amount
            // to the total but does not animate it again.
            if (userID.equals(AppConfig.getInstance().getUid())) {

                setReBetStatus(true);
            }
            addChip(bean, false);
        }
    }

    //筹码从玩家位置飞向下注区域，并累加该区域的总投注
    private void onChipStart(GameChipBean bean, boolean isBetBeforeOpenPrice) {
        // Adds the bet to its area's total, then animates a chip from the bettor's avatar or
        // vPlayer. An unknown area falls back to loBet1 and totalBet1.
        if (bean == null) {
            return;
        }
        View areaView = loBet1;
        TextView totalBet = totalBet1;
        switch (bean.getArea()) {
            case "龙虎_和":
                areaView = loBet2;
                totalBet = totalBet2;
                break;

            case "龙虎_虎":
                areaView = loBet3;
                totalBet = totalBet3;
                break;

            case "龙虎_龙":
                areaView = loBet1;
                totalBet = totalBet1;
                break;
        }

        View startSite = vPlayer;
        switch (bean.getStartViewIndex()) {
            case 0:
                startSite = vTop1;
                break;

            case 1:
                startSite = vTop2;
                break;

            case 2:
                startSite = vTop3;
                break;

            case 3:
                startSite = vTop4;
                break;

            case 4:
                startSite = vTop5;
                break;
        }

        // The tag may be a String from updateDestInfo or an Integer from earlier calls; both parse
        // through String.valueOf. A tag of "150" plus 50 gives 200.
        // Your own socket echo is not added again: its pre-order already was.
        if (isBetBeforeOpenPrice || !bean.getUid().equals(AppConfig.getInstance().getUid())) {
            int total = (totalBet.getTag() != null ? Integer.valueOf(String.valueOf(totalBet.getTag())) : 0)
                    + bean.getAmount();
            totalBet.setText(getCoin(String.valueOf(total)));
            totalBet.setTag(total);
        }
        // Draws the chip for local pre-orders and for other users, so your chip is not drawn
        // twice.
        if (isBetBeforeOpenPrice) {
            addChipView(startSite, areaView, bean, true, 500, true);
        } else if (!bean.getUid().equals(AppConfig.getInstance().getUid())) {
            addChipView(startSite, areaView, bean, true, 500, false);
        }
    }

    /**
     * Keeps profit messages only for top-five users, so onWinnerChips can fly chips to their
     * avatars.
     */
    public void onLotteryProfit(JSONObject object) {
        String uid = object.getString("uid");
        String way = object.getString("winWay");

        if (top5IDArray.contains(uid)) {
            winUsersArray.add(object);
        }
    }

    //接收开奖信息
    public void onOpenAward(final JSONObject object) {
        //开奖中的状态是不能投注的，所以，忽略一切中奖通知
        if (isOpening) {
            // A second award during the same draw is ignored.
            return;
        }
        // Fetches the new balance in parallel so CLOSE can show it.
        loadBalanceData();
        //筹码要等下注信息拉回来才进行开奖动画
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            // If the options have not loaded, it retries the same award every second on mHandler
            // while repeatCount is below 4.
            repeatCount++;
            Handler handlerOpenAward = mHandler;
            if (handlerOpenAward == null) {
                return;
            }
            handlerOpenAward.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(object);
                }
            }, 1000);
            return;
        }
        //重置重试次数
        repeatCount = 0;
        // Options that never loaded leave nothing to show the award with.
        if (waysLanguageMap.size() < 1) {
            return;
        }
        // The other-type check runs after the retry wait, so a foreign award can still wait up to
        // that limit.
        String type = object.getString("lotteryType");

        if (!type.equals(getType())) {
            return;
        }

        JSONObject lhd = object.getJSONObject("lhd");

        String whoWin = lhd.getString("whoWin");

        // Maps whoWin to an option title: "0", "1" and "2" pick "龙虎_龙", "龙虎_虎" and "龙虎_和". Its
        // "st" text becomes the comma-split list in the last-result strip.
        String mString=
                whoWin.equals("0") ? "龙虎_龙"
                        : whoWin.equals("1") ? "龙虎_虎"
                        : whoWin.equals("2") ? "龙虎_和"
                        : "";
        List list = Arrays.asList(waysLanguageMap.get(mString).split(","));

        if (lastOpenResultListAdapter != null) {
            lastOpenResultListAdapter.setList(list);//设置最新一期开奖结果
        }

        xianResultList.clear();
        zhuangResultList.clear();

        // result has the form "p:A,B|q:C,D": the first part fills xianResultList with A and B, the
        // second fills zhuangResultList with C and D.
        String result= object.getString("result");
        String[] results = result.split("\\|");

        xianResultList.addAll(Arrays.asList(results[0].split(":")[1].split(",")));
        zhuangResultList.addAll(Arrays.asList(results[1].split(":")[1].split(",")));
        // The ranking is refreshed here; a late response can change which avatars winner chips fly
        // to.
        loadTop5Users();

        //翻筹码和发牌
        isFinance = true;
        isOpening = true;

        JSONArray winWays = object.getJSONArray("winWays");
        // Flags are set before DRAWED so any bet arriving during the flip is deferred.
        setGameStatus(GAMESTATUS_DRAWED);
        //显示开奖信息

        StringBuilder val = new StringBuilder();
        val.append(lhd.getString("dragon_tiger_str") + "  ");
        // Builds the result line from the result text plus each winning area's label, and
        // highlights each winning border.
        for (int j = 0; j < winWays.size(); j++) {//累加本期赢注
            //中奖金额 和本期中奖区域
            String way = winWays.getString(j);
            if(way.equals("龙虎_龙")){

                val.append(waysLanguageMap.get(way) + " ");
                betBolder1.setBackgroundResource(R.mipmap.bet_left_selected);
            }else if(way.equals("龙虎_和")){

                val.append(waysLanguageMap.get(way) + " ");
                betBolder2.setBackgroundResource(R.mipmap.bet_middle_seleted);
            }else if(way.equals("龙虎_虎")){

                val.append(waysLanguageMap.get(way) + " ");
                betBolder3.setBackgroundResource(R.mipmap.bet_right_selected);
            }
        }
        tvResultTipsArea.setText(val.toString());
        // Checks on the array's JSON text. Each losing area's chips are sent to the cup, and the
        // remaining winning titles are passed on.
        String winways=winWays.toJSONString();

        ArrayList<String> betwayArray = new ArrayList<>();
        betwayArray.add("龙虎_龙");
        betwayArray.add("龙虎_虎");
        betwayArray.add("龙虎_和");

        if(winways.contains("龙虎_龙")==false){
            onChipPutTheFailed("龙虎_龙");
            betwayArray.remove("龙虎_龙");
        }
        if(winways.contains("龙虎_虎")==false){
            onChipPutTheFailed("龙虎_虎");
            betwayArray.remove("龙虎_虎");
        }
        if(winways.contains("龙虎_和")==false){
            onChipPutTheFailed("龙虎_和");
            betwayArray.remove("龙虎_和");
        }

        // One second later the handler moves collected chips to winning areas, then calls
        // onWinnerChips after another second.
        Message message = Message.obtain();
        message.obj = betwayArray;
        message.what = MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA;
        if (mHandler != null) {
            mHandler.sendMessageDelayed(message, 1000);
        }

    }

    /**
     * Finds every chip tagged with the losing area, retags it "loGu", and slides it by a relative
     * offset to the centre of loGu, where it is hidden. Any exception abandons the rest quietly.
     */
    private void onChipPutTheFailed(String way) {
        try {
            int[] location = new int[2];//获取投注区域的坐标
            View areaView = loBet1;
            switch (way) {

                case "龙虎_和":
                    areaView = loBet2;
                    break;

                case "龙虎_虎":
                    areaView = loBet3;
                    break;
            }

            areaView.getLocationOnScreen(location);//获取投注区域的位置
            Random random = new Random();

            int[] guLocation = new int[2];
            loGu.getLocationOnScreen(guLocation);
            int index = 0;

            for (View view : chipViews) {
                // The retag happens at once, so the next step can find these chips by tag even
                // before their animation ends.
                if (view.getTag().equals(way)) {
                    view.setTag("loGu");
                    int[] slocatin = new int[2];
                    view.getLocationOnScreen(slocatin);
                    // translationXBy adds to the chip's existing offset, so the move is computed
                    // from the chip's current screen position.
                    float moveX = guLocation[0] - slocatin[0] + loGu.getWidth() / 2;
                    float moveY = guLocation[1] - slocatin[1] + loGu.getHeight() / 2;

                    // Plays the collect sound only for the chip whose index in chipViews is last,
                    // so it sounds once rather than once per chip.
                    int finalIndex = index;
                    view.animate().translationXBy(moveX).translationYBy(moveY).setDuration(500).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (gamemusic && finalIndex == chipViews.size() - 1) {
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                            }

                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                }
                index++;
            }

        } catch (Exception e) {

        }
    }

    //接收到开奖广播后，将筹码移动至中奖区域
    public void onWinnerChipsToWinArea(final ArrayList<String> wayArray) {
        // Sends each collected "loGu" chip to a randomly chosen winning area. An area with no
        // chips drawn on it, where the loBet tag is 0 or null, is skipped. An empty way list makes
        // nextInt(0) throw.
        int count = wayArray.size();
        Random random = new Random();
        int index = 0;
        for (View view : chipViews) {
            if (view.getTag().equals("loGu")) {//这个筹码属于中奖筹码
                String winWay = wayArray.get(random.nextInt(count));

                View areaView = loBet1;
                switch (winWay) {

                    case "龙虎_龙":
                        areaView = loBet1;
                        break;
                    case "龙虎_和":
                        areaView = loBet2;
                        break;

                    case "龙虎_虎":
                        areaView = loBet3;
                        break;
                }
                Integer value = (Integer) areaView.getTag();
                if (value == null) {
                    value = 0;
                }
                if( value==0){
                    continue;
                }

                int[] startLocation = new int[2];
                areaView.getLocationOnScreen(startLocation);
                int[] chipLocation = new int[2];
                view.getLocationOnScreen(chipLocation);
                // The move is relative again: the offset from chip to area plus a random position
                // within the area, inset by one chip size of 24dp.
                float moveX = startLocation[0] - chipLocation[0];
                float moveY = startLocation[1] - chipLocation[1];
                try {
                    int targetX = random.nextInt(areaView.getWidth() - DpUtil.dp2px(24));
                    int targetY = random.nextInt(areaView.getHeight() - DpUtil.dp2px(24));

                    int finalIndex = index;
                    view.animate().translationXBy(moveX + targetX)
                            .translationYBy(moveY + targetY).setDuration(500)
                            .setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Makes the chip visible again, since onChipPutTheFailed hid it.
                            view.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (gamemusic && finalIndex == chipViews.size() - 1) {
                                mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                            }
                            // Refreshes the displayed balance each time a chip lands.
                            onMoneyChange(balance);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                } catch (Exception e) {
                }
            }
            index++;
        }
    }


    /**
     * Declared before mHandler so the callback is already set when the field initializer builds
     * the handler. Reversing the two fields would pass null.
     */
    private Handler.Callback mCallback =
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        // MESSAGE_WHAT_ADDCHIP is accepted and ignored.
                        case MESSAGE_WHAT_ADDCHIP:
                            break;
                        case MESSAGE_WHAT_ONLOTTERYBET:
                            JSONObject json = (JSONObject) msg.obj;
                            onLotteryBet(json);
                            break;
                        case MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN:
                            closeAndReadyToBegain();
                            break;
                        // Runs the win-area move, then schedules the payout step one second later,
                        // checking mHandler because onDestroy can null it in between.
                        case MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA:
                            ArrayList<String> wayArray = (ArrayList<String>) msg.obj;

                            onWinnerChipsToWinArea(wayArray);

                            int winDelay = 1000;
                            Handler handler = mHandler;
                            if (handler != null) {
                                handler.sendEmptyMessageDelayed(MESSAGE_WHAT_ONWINNERCHIPS, winDelay);  // 1秒后筹码飞向中奖玩家
                            }
                            break;
                        case MESSAGE_WHAT_ONWINNERCHIPS:
                            onWinnerChips();
                            break;
                        // Shows the result banner 800ms after the flip and brings it above the
                        // chips.
                        case MESSAGE_WHAT_SHOWRESULTTIPS:
                            loResultTips.setVisibility(View.VISIBLE);
                            loResultTips.bringToFront();
                            break;
                    }
                    return true;
                }
            };

    /**
     * WeakRefHandler with an explicit callback; it is set to null in onDestroy, so every sender
     * checks it first.
     */
    private Handler mHandler = new WeakRefHandler(mCallback);

    //筹码飞向中奖玩家
    public void onWinnerChips() {
        // Because | is not short-circuit and binds tighter than &&, getType() is only checked for
        // null before the equals chain. Types 10, 28 to 31 use the one-argument refresh.
        if (getType() != null && getType().equals("10") | getType().equals("28") | getType().equals("29") | getType().equals("30") | getType().equals("31")) {
            loadKJZLData( 0);
        }else {
            loadKJZLData("4", 0);
        }
        loadTZJLData( 1);//刷新投注数据，筹码收集完毕，此时的投注数据是所有有效数据

        int winCount = winUsersArray.size();

        // Splits chips into winCount+1 batches. With 10 chips and 2 winners, the batch size is 3:
        // chips 0-2 go to winner 0, 3-5 to winner 1, and the rest fly to vPlayer because the batch
        // index is at or past winCount.
        int countInNum = chipViews.size() / (1 + winCount);
        int num = 0;
        int index = 0;

        for (View view : chipViews) {//计算每批次移动的筹码数量
            if (num == countInNum) {
                index++;
                num = 0;
            }

            final int finalI = num;
            View startSite = vPlayer;
            // A winner not found in top5IDArray has index -1 and keeps vPlayer.
            if (index < winCount) {

                JSONObject winUser = winUsersArray.get(index);
                String uid = winUser.getString("uid");
                int top5Index = top5IDArray.indexOf(uid);
                switch (top5Index) {
                    case 0:
                        startSite = vTop1;
                        break;

                    case 1:
                        startSite = vTop2;
                        break;

                    case 2:
                        startSite = vTop3;
                        break;
                    case 3:
                        startSite = vTop4;
                        break;

                    case 4:
                        startSite = vTop5;
                        break;
                }
            }

            int[] startLocation = new int[2];
            view.getLocationOnScreen(startLocation);
            int[] chipLocation = new int[2];
            startSite.getLocationOnScreen(chipLocation);
            float moveX = chipLocation[0] - startLocation[0];
            float moveY = chipLocation[1] - startLocation[1];
            View chipItem = view;
            view.animate()
                    .translationXBy(moveX)
                    .translationYBy(moveY)
                    .setDuration(500)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(
                            new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // One sound per batch, played when the last chip of that batch
                                    // lands.
                                    if (gamemusic && finalI == countInNum - 1) {
                                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                                    }

                                    // Each chip removes itself from its parent when it lands.
                                    // chipViews still lists it until closeAndReadyToBegain clears
                                    // it 6 seconds later.
                                    try {
                                        if (chipItem != null) {
                                            chipItem.setVisibility(View.GONE);

                                            if ((ViewGroup) chipItem.getParent() != null) {
                                                ((ViewGroup) chipItem.getParent()).removeView(chipItem);
                                            }
                                        }
                                    }catch (Exception e){

                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            })
                    .start();
            num++;
        }

        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN, 6000);
        }
    }

    /**
     * money is already in display units. It also refreshes the bet records through loadTZJLData.
     */
    @Override
    public void onMoneyChange(String money) {
        balance=money;
        setCoin(money);

        loadTZJLData(1);

    }

    /**
     * Takes a raw coin value, stores it, and shows it divided by 10: "1234" becomes "123.40".
     */
    public void onMoneyChangePB(String money) {
        AppConfig.getInstance().getUserBean().setCoin(money);
        onMoneyChange(String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(money) / 10.0));
    }

    /**
     * Flips one card 0 to 180 degrees around its centre over 400ms. The image is swapped when
     * FlipCardAnimation reports the content change, and the view does not keep the end rotation.
     */
    private void onLicensing3D(ImageView animationType, int resId) {
        // 计算中心点
        final int centerX = animationType.getWidth() / 2;
        final int centerY = animationType.getHeight() / 2;
        // 构建3D翻转动画对象，旋转角度为0到180度
        FlipCardAnimation rotation = new FlipCardAnimation(0, 180, centerX, centerY);
        // 设置插值器 AnticipateOvershootInterpolator
        rotation.setInterpolator(new AnticipateOvershootInterpolator());
        // 设置动画执行的时间
        rotation.setDuration(400);
        // 动画结束后不保持结束时的状态
        rotation.setFillAfter(false);
        // 设置动画的监听器
        rotation.setOnContentChangeListener(new FlipCardAnimation.OnContentChangeListener() {
            @Override
            public void contentChange() {
                animationType.setImageResource(resId);
            }
        });
        // 开始执行动画
        animationType.startAnimation(rotation);
    }

    //翻牌并显示开奖结果
    private void onLicensingOpen() {
        // If the award comes before any cards were dealt, it deals them first so licensingList has
        // the two cards indexed below.
        if (licensingList.isEmpty()) {//还未发牌时先发牌
            onLicensing();
        }

        View startLicensing = mRootView.findViewById(R.id.loStartLicensing);
        if (gamemusic) {
            mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
        }
        // First-list cards use even indexes 0, 2, ... and second-list cards use odd indexes 1, 3,
        // .... Each card index also maps to result slot tag index+1.
        int index = 0;
        String resClickData;
        int resId;

        index = 0;
        for (String result : licensingList.size() == 6 ? xianResultList: xianResultList) {

            // Turns a result into a mipmap name: "红心10" becomes "heart_10" and then
            // "poker_heart_10". A name that matches no resource gives id 0, which clears the
            // image.
            String res = result.replace("黑桃", "spade_")
                    .replace("红心", "heart_")
                    .replace("梅花", "flower_")
                    .replace("方块", "rectangle_")
                    .toLowerCase();

            resClickData = "poker_" + res;
            resId = mContext.getResources().getIdentifier(resClickData, "mipmap", mContext.getPackageName());

            // Needs a dealt card at each index. With two dealt cards, each result list can hold
            // one entry.
            onLicensing3D(licensingList.get(index), resId);

            ((ImageView) mRootView.findViewWithTag("licensingViewResultTag" + (index + 1))).setImageResource(resId);
            index += 2;
        }

        index = 1;
        for (String result : licensingList.size() == 6 ? zhuangResultList: zhuangResultList) {
            String res = result.replace("黑桃", "spade_")
                    .replace("红心", "heart_")
                    .replace("梅花", "flower_")
                    .replace("方块", "rectangle_")
                    .toLowerCase();

            resClickData = "poker_" + res;
            resId = mContext.getResources().getIdentifier(resClickData, "mipmap", mContext.getPackageName());

            onLicensing3D(licensingList.get(index), resId);
            ((ImageView) mRootView.findViewWithTag("licensingViewResultTag" + (index + 1))).setImageResource(resId);
            index += 2;
        }

        // Shows the result banner after the 400ms flip has had time to finish.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_SHOWRESULTTIPS, 800);
        }
    }

    //添加发牌动画始末点
    public void addLicensingView(View startLicensing, View licensingViewTag, long delay) {
        // Measures the offset from the deal point to the target slot, adds a face-down card at the
        // deal point's right edge, and animates it there after delay. The card is added to
        // licensingList so the flip and the collect steps can find it.
        int[] surLicensing = new int[2];
        int[] guLocation = new int[2];
        licensingViewTag.getLocationOnScreen(guLocation);
        startLicensing.getLocationOnScreen(surLicensing);

        float moveX = guLocation[0] - surLicensing[0];
        float moveY = guLocation[1] - surLicensing[1];

        ImageView licensingView = new ImageView(mContext);
        licensingView.setImageResource(R.mipmap.poker_back);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(DpUtil.dp2px(37), DpUtil.dp2px(48));

        // Margins come from the deal point's position inside its parent, so the deal point and
        // loGameRoot must share a coordinate frame for the card to start in the right place.
        params.topMargin = startLicensing.getTop();
        params.leftMargin = startLicensing.getLeft() + startLicensing.getWidth() - 18;
        licensingView.setLayoutParams(params);
        loGameRoot.addView(licensingView);
        licensingList.add(licensingView);
        // Uses absolute translation, so the measured offset is applied once from the layout
        // position.
        licensingView
                .animate()
                .translationX(moveX)
                .translationY(moveY)
                .setDuration(300)
                .setStartDelay(delay)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(
                        new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if (gamemusic) {
                                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }
                        })
                .start();
    }

    //退出发牌动画
    public AnimatorSet removeLicensingView(final View licensingView, View startLicensing, long delay) {
        // Builds an animation that flies a card to the top centre of the screen and removes it
        // when it ends. The caller starts it; until then the card stays in licensingList.
        int[] surLicensing = new int[2];
        surLicensing[0] = ScreenDimenUtil.getInstance().getScreenWdith() / 2;
        surLicensing[1] = 0;
        float moveX, moveY;
        moveX = surLicensing[0];
        moveY = 0;

        startLicensing.getLocationOnScreen(surLicensing);
        int[] guLocation = new int[2];
        licensingView.getLocationOnScreen(guLocation);

        //构造动画
        AnimatorSet set = new AnimatorSet();
        // "x" and "y" are absolute view positions within the parent, so the card ends at half the
        // screen width and at the top of its parent.
        ObjectAnimator animLeft = ObjectAnimator.ofFloat(licensingView, "x", moveX);
        ObjectAnimator animTop = ObjectAnimator.ofFloat(licensingView, "y", moveY);
        ObjectAnimator animY = ObjectAnimator.ofFloat(licensingView, "rotation", 0f);
        set.playTogether(animLeft, animTop, animY);
        set.setDuration(500).setStartDelay(delay);
        set.setInterpolator(new AccelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (gamemusic) {
                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                }
                // The card is removed from the list only at the end, so removeLicensing can finish
                // iterating licensingList before any removal happens.
                licensingList.remove(licensingView);//移除发牌动画中的数组移除
                ((ViewGroup) licensingView.getParent()).removeView(licensingView);
            }
        });
        return set;
    }

    //收回所有的牌并清空开奖结果
    private void removeLicensing() {
        // Collects all dealt cards with a 100ms stagger between each one, and blanks the six
        // result slots at once.
        View startLicensing = mRootView.findViewById(R.id.loStartLicensing);
        AnimatorSet set = new AnimatorSet();

        ArrayList<Animator> array = new ArrayList<>();
        int delayTime = 0;
        for (ImageView licensingView : licensingList) {
            array.add(removeLicensingView(licensingView, startLicensing, delayTime));
            delayTime += 100;
        }

        // playTogether with per-animation start delays gives the stagger: 0, 100, 200 ms.
        set.playTogether(array);
        set.start();


        // Slots 1 to 6 are cleared even though only the first few are filled.
        for (int index = 1; index < 7; index++) {
            ((ImageView) mRootView.findViewWithTag("licensingViewResultTag" + (index))).setImageResource(0);
        }
    }

    //将已下注的筹码显示到对应区域
    public void onAddChipToOrderedArea(GameChipBean bean, boolean open) {
        // Places an already-confirmed chip instantly, with duration 0, starting from loGu. It is
        // not added to chipViewsPreOrder, so cancel never removes it. Unknown areas go to loBet1.
        if (bean == null) {
            return;
        }
        View areaView = loBet1;
        switch (bean.getArea()) {
            case "龙虎_龙":
                areaView = loBet1;
                break;

            case "龙虎_和":
                areaView = loBet2;
                break;

            case "龙虎_虎":
                areaView = loBet3;
                break;
        }

        addChipView(loGu, areaView, bean, open, 0, false);
    }

    //添加筹码并以动画移动到下注区域，下注区域的tag记录该区域的筹码数量
    public void addChipView(View startMidRods, View way, GameChipBean bean, boolean musicStart, long duration, boolean inerOpen) {

        // Adds a 24dp chip at startMidRods' layout position and animates it into a random spot
        // inside way. When it lands, it updates way's chip count and plays the landing sound if
        // musicStart is set. The chip is tagged with its area so draw animations can find it.
        int[] location = new int[2];//获取投注区域的坐标
        way.getLocationOnScreen(location);//获取投注区域的位置

        int[] guLocation = new int[2];
        startMidRods.getLocationOnScreen(guLocation);//获取出发的坐标

        // The offset uses screen coordinates, while the start uses layout margins in loGameRoot,
        // so startMidRods must sit at the matching spot in loGameRoot.
        float moveX = location[0] - guLocation[0];
        float moveY = location[1] - guLocation[1];
        Random random = new Random();

        final View chipView = makeChipLayout(bean);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        params.topMargin = startMidRods.getTop();
        params.leftMargin = startMidRods.getLeft();
        chipView.setLayoutParams(params);
        loGameRoot.addView(chipView);
        chipView.setTag(bean.getArea());
        chipViews.add(chipView);
        // Pre-order chips are tracked separately so onBetClear can remove them when the user
        // cancels.
        if (inerOpen) {
            chipViewsPreOrder.add(chipView);
        }

        try {
            // Picks a random position that keeps the 24dp chip inside the area. If the area is not
            // wider or taller than the chip, nextInt throws, and the chip stays at the start
            // point.
            int xRange = random.nextInt(way.getWidth() - DpUtil.dp2px(24));
            int yRange = random.nextInt(way.getHeight() - DpUtil.dp2px(24));

            chipView.animate().translationX(moveX + xRange)
                    .translationY(moveY + yRange).setDuration(duration).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (gamemusic && musicStart) {
                                playAddChipMusic();
                            }

                            // The count goes up only after the chip lands. onBetClear decrements
                            // by bean, so counts can differ for a short time while chips are still
                            // flying.
                            Integer value = (Integer) way.getTag();
                            if (value == null) {
                                value = 0;
                            }
                            value++;
                            way.setTag(value);

                            ArrayList<View> temp = new ArrayList<>();
                            // Caps each area at 30 drawn chips. The 31st chip to land removes the
                            // oldest chip of that area from chipViews and sets the count back to
                            // 30.
                            if (value > 30) {//大于30颗筹码就开始去除

                                for (View view : chipViews) {
                                    if (bean.getArea().equals(view.getTag())) {
                                        way.setTag(value - 1);

                                        temp.add(view);
                                        break;
                                    }
                                }
                            }
                            for (View view : temp) {
                                loGameRoot.removeView(view);
                                chipViews.remove(view);
                            }
                            temp.clear();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
        }catch (Exception e){

        }
    }

    //创建筹码view
    public View makeChipLayout(GameChipBean bean) {
        // The chip shows the converted amount on a background taken from the bean's resource id.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layoutchip, null);
        TextView amount = view.findViewById(R.id.tv_amount);
        amount.setText(getCoin(String.valueOf(bean.getAmount())));
        view.setBackgroundResource(bean.getResId());
        return view;
    }

    //获取筹码列表
    private List<ChipBean> getChipList() {
        // Builds the chip row. The last bet amount comes first when it is positive, then 2, 10,
        // 100, 200, 500 and 1000 skipping that amount, then the custom amount stored under
        // "amount" (default 5000). For a last bet of 100, the row is [100,2,10,200,500,1000,5000]
        // and editAmoutPos is 6.
        int current_amount = SpUtil.getInstance().getIntValue("current_betmoney", 0);
        List<ChipBean> list = new ArrayList<>();
        if (current_amount > 0) {
            ChipBean bean = new ChipBean();
            bean.setAmount(current_amount);
            list.add(bean);
        }

        if (current_amount != 2) {
            ChipBean bean = new ChipBean();
            bean.setAmount(2);
            list.add(bean);
        }
        if (current_amount != 10) {
            ChipBean bean = new ChipBean();
            bean.setAmount(10);
            list.add(bean);
        }
        if (current_amount != 100) {
            ChipBean bean = new ChipBean();
            bean.setAmount(100);
            list.add(bean);
        }
        if (current_amount != 200) {
            ChipBean bean = new ChipBean();
            bean.setAmount(200);
            list.add(bean);
        }
        if (current_amount != 500) {
            ChipBean bean = new ChipBean();
            bean.setAmount(500);
            list.add(bean);
        }
        if (current_amount != 1000) {
            ChipBean bean = new ChipBean();
            bean.setAmount(1000);
            list.add(bean);
        }
        // If the custom amount equals the last bet, it is not added again, and position 0 becomes
        // the editable chip.
        int ramount = SpUtil.getInstance().getIntValue("amount", 5000);
        if (current_amount != ramount) {
            ChipBean bean = new ChipBean();
            bean.setAmount(ramount);
            list.add(bean);
            editAmoutPos = list.size() - 1;
        } else {
            editAmoutPos = 0;
        }
        return list;
    }

    //修改筹码大小，存入本地，用于下次快捷调用
    private void modifyLastChip(int amount) {
        // Saves the new custom amount and rewrites the chip at editAmoutPos in place.
        SpUtil.getInstance().setIntValue("amount", amount);
        ((ChipBean) chipAdapter.getData().get(editAmoutPos)).setAmount(amount);
        chipAdapter.notifyDataSetChanged();
    }

    /**
     * Falls back to the raw text when conversion throws.
     */
    private String getCoin(String s) {
        try {
            return AppConfig.getInstance().exchangeLocalMoney(s, false);
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * 设置重下注状态
     *
     * @param status
     */
    public void setReBetStatus(boolean status) {
        // Rebet is enabled only when betting is open, the caller passes true, there are remembered
        // bets, no rebet was used this round, and nothing has been confirmed for the current issue
        // yet. Any exception disables it.
        try {
            if (getData() != null) {
                String issue = getData().getString("issue");
                if (!isFinance && status  && !bets.isEmpty()&& !betAgain&&!issueBet.equals(issue)) {
                    tvReBet.setEnabled(true);
                } else {
                    tvReBet.setEnabled(false);
                }
            } else {
                tvReBet.setEnabled(false);
            }
        } catch (Exception e) {
            tvReBet.setEnabled(false);
        }
    }

    /**
     * Limits the landing sound to one play per 300ms. Chips landing at 0, 100 and 350 ms play at 0
     * and 350.
     */
    private void playAddChipMusic() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastPlayAddChipTime < 300) {
            return;
        }
        lastPlayAddChipTime = currentTimeMillis;
        if (gamemusic) {
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
        }

    }

    /**
     * Epoch milliseconds of the last landing sound; 0 lets the first sound play.
     */
    long lastPlayAddChipTime = 0;

    /**
     * Set in every state except PLAYING. onLotteryBet defers bets only while it and isOpening are
     * both true.
     */
    boolean isClose = false;

    int shaiziMusic=0;

    /**
     * Ids handled here include views that are not wired in this dialog; only the three borders and
     * the two chip arrows get this listener above.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.betBolder1  :
            case R.id.betBolder2  :
            case R.id.betBolder3  :
            case R.id.betBolder4  :
            case R.id.betBolder5  :
            case R.id.betBolder6  :
                // Taps outside PLAYING are ignored, so no chip is placed during sealing or a draw.
                if(gameStatus!=GAMESTATUS_PLAYING){
                    return;
                }

                // The first tap of a round, without rebet, forgets last round's remembered bets,
                // so bets later holds only this round's confirmed chips.
                if(betAgain==false&&betClear==false){
                    bets.clear();
                    betClear=true;
                }

                // The amount comes from the currently selected chip in the row.
                onBetClick(v, chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount());
                break;

            case R.id.btn_close:
                dismiss();
                break;

            case R.id.btn_red_pack:
                ((LiveActivity) mContext).openRedPackSendWindow();
                dismiss();
                break;
            case R.id.btn_gift:
                ((LiveAudienceActivity) mContext).openGiftWindow();
                break;
            case R.id.game_center:
                ((LiveAudienceActivity) mContext).openLotteryWindow();
                dismiss();
                break;
            case R.id.btn_chat:
                // Fades the root over 200ms but hides it after 100ms, then opens the chat window
                // on the host.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1 ,0);
                alphaAnimation.setDuration(200);
                mRootView.startAnimation(alphaAnimation);
                mRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRootView.setVisibility(View.GONE);
                        ((LiveActivity) mContext).openChatWindow();
                    }
                }, 100);

                break;

            case  R.id.ivRightChip:{
                try {
                    // Scrolls one item past the last fully or partly visible chip; the left arrow
                    // scrolls one before the first.
                    LinearLayoutManager mannger = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
                    int lastindex = mannger.findLastVisibleItemPosition();
                    recyclerViewChip.scrollToPosition(lastindex + 1);
                } catch (Exception e) {

                }
            }
            break;

            case  R.id.ivLeftChip:{
                try {
                    LinearLayoutManager mannger = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
                    int lastindex = mannger.findFirstVisibleItemPosition();
                    recyclerViewChip.scrollToPosition(lastindex - 1);
                } catch (Exception e) {

                }
            }
            break;

        }
    }
     //同步本期的倒计时
    public void onLotterySync(JSONObject object) {


        // Resets the finish time from the server's time and sealingTim for this type. The running
        // CountDownTimer keeps its original length; only the remaining time it shows changes.
        JSONObject lotteryInfo = object.getJSONObject("lotteryInfo");

        if(lotteryInfo==null){
            return;
        }

        String lotteryType = lotteryInfo.getString("lotteryType");
        if (lotteryType.equals(mType)) {
            betLeftTime = lotteryInfo.getInteger("time");
            mSealingTim = lotteryInfo.getInteger("sealingTim");
            mFinishTime = (System.currentTimeMillis() / 1000) + betLeftTime;
        }
    }
    /**
     * Filled from the award result and read by onLicensingOpen. These are the first and second
     * halves of the result string.
     */
    public ArrayList<String> xianResultList=new ArrayList<>();
    public ArrayList<String> zhuangResultList=new ArrayList<>();
    /**
     * Replays a saved chip list as new pending taps. bets is cleared first because each replayed
     * tap passes through onBetClick, and confirmation adds it back. An area this dialog does not
     * know hands the whole list to onLotteryReBetFromOldVersionDialog and stops, even if some
     * chips were already placed.
     */
    @Override
    public void onLotteryRebet(List<GameChipBean> data) {
        if(gameStatus!=GAMESTATUS_PLAYING){
            return;
        }

        // Marks rebet as used, so setReBetStatus keeps the button disabled and the next tap does
        // not clear bets.
        betAgain=true;

        bets.clear();

        for (GameChipBean bean : data) {
            LinearLayout v;
            switch (bean.getArea()){
                case  "龙虎_龙"   :
                    v=betBolder1;
                    break;
                case  "龙虎_和"    :
                    v=betBolder2;
                    break;
                case  "龙虎_虎"  :
                    v=betBolder3;
                    break;
                default: {
                    onLotteryReBetFromOldVersionDialog(data);
                    return;
                }
            }

            onBetClick(v, bean.getAmount());

        }

    }

    /**
     * Index of the editable chip in the row, set by getChipList and used by the click handler and
     * modifyLastChip.
     */
    private int editAmoutPos;

    //投注输入框
    public void showAmountDialog() {

        // Only a confirm changes the chip; cancel leaves the row as it was.
        NewBetDialog.showDialog(new NewBetDialog.ClickCallback() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(int money) {
                modifyLastChip(money);
            }

        },getChildFragmentManager());

    }
}

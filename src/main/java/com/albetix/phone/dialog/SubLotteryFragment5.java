/*
 * Runs a spinning-wheel betting panel that appears as a bottom dialog. It loads the current round
 * from the server, lets the user stake chips on eight areas, animates every player's chips onto
 * the table, spins the wheel and ball to the drawn number, then sweeps losing chips away and pays
 * winners. A CountDownTimer drives updateTimeUI, which moves setGameStatus from betting to
 * drawing. onOpenAward moves it to drawn and queues delayed handler messages that end in the close
 * state, whose four-second countdown reloads data and reopens betting. Local stakes stay
 * pre-orders until onBetPush sends them or onBetClear rolls them back, and each area keeps its
 * chip count and raw total in view tags.
 */
package com.albetix.phone.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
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
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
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
import com.albetix.phone.custom.WeakRefHandler;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DisplayHelper;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.TimeUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class SubLotteryFragment5 extends BaseSubLotteryFragment implements View.OnClickListener {

    /**
     * The 37 result numbers in the order used for the wheel image. A number's index times 360/37
     * degrees is its angle, which showView uses for the starting rotation and setGameStatus uses
     * to land the ball. indexOf returns -1 for a number not in this list.
     */
    private static List<String> resultIndexArray = Arrays.asList("0", "32", "15", "4", "19", "21", "2", "25", "17", "34",
            "6", "27", "13", "36", "11", "30", "8", "23", "10", "5", "24", "16", "33", "1", "20", "14", "31", "9", "22"
            , "18", "29", "7", "28", "12", "35", "3", "26");

    /**
     * Spendable balance as a two-decimal string, already divided by 10 from the server's
     * left_coin, so 12345 becomes "1234.50". onBetClick parses it for the balance check and
     * setCoin shows it.
     */
    private String balance;

    /************************************   投注控件   ********************************/
    private LinearLayout betBolder1, betBolder2, betBolder3, betBolder4, betBolder5, betBolder6, betBolder7, betBolder8;
    /**
     * Chip landing areas, one per bet area. Each view's tag holds an Integer count of chips drawn
     * on it: addChipView raises it, onBetClear lowers it, closeAndReadyToBegain resets it to 0,
     * and onWinnerChipsToWinArea reads it to skip empty areas.
     */
    private View loBet1, loBet2, loBet3, loBet4, loBet5, loBet6, loBet7, loBet8;
    /**
     * Total stake per area. The text shows the amount through getCoin, while the tag keeps the raw
     * number as a String, so onChipStart and onBetClear parse and rewrite the tag and never parse
     * the formatted text.
     */
    private TextView totalBet1, totalBet2, totalBet3, totalBet4, totalBet5, totalBet6, totalBet7, totalBet8;
    /**
     * Set to the same label text as the matching betTitle view, both in updateDestInfo and again
     * in closeAndReadyToBegain.
     */
    private TextView mineBet1, mineBet2, mineBet3, mineBet4, mineBet5, mineBet6, mineBet7, mineBet8;
    private TextView betTitle1, betTitle2, betTitle3, betTitle4, betTitle5, betTitle6, betTitle7, betTitle8;
    /**
     * Payout rate labels, filled as "X" followed by the option's value in updateDestInfo.
     */
    private TextView betRate1, betRate2, betRate3, betRate4, betRate5, betRate6, betRate7, betRate8;
    /**
     * Their order matches top5IDArray, so an index found there picks the avatar a chip flies from
     * in onChipStart or to in onWinnerChips.
     */
    private CircleImageView vTop1, vTop2, vTop3, vTop4, vTop5;//前5头像
    /**
     * Unsent stakes keyed by the tapped betBolder view id. Each list holds one cloned
     * LotteryOptionBean per tap, with no merging of repeats. A successful onBetPush copies it into
     * betOrderList, and onBetClear empties it.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betPreOrderList = new SparseArray<>();
    /**
     * Stakes already accepted, keyed the same way. updateDestInfo seeds it from betmine, a
     * successful push adds to it, and clearAllConfirm empties it when the close phase starts.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betOrderList = new SparseArray<>();
    /**
     * One floating confirm view per betBolder id. makeConfirmView creates each one lazily, and
     * onBetClear removes it once setupConfirmView finds that its area total is zero.
     */
    public SparseArray<View> confirmViews = new SparseArray<>();
    /**
     * Cancel and confirm buttons of the most recently used confirm view. makeConfirmView hides the
     * previous pair before taking the new one, so only one pair is visible at a time.
     */
    public ImageView ivConfirmCancel, ivConfirmSure;

    /**
     * Chip views drawn for local pre-orders. onBetClear removes them from the table, while a
     * successful push empties this list first so those chips stay.
     */
    public ArrayList<View> chipViewsPreOrder = new ArrayList<>();  //预下注view队列
    /**
     * GameChipBeans for local pre-orders. onBetClear subtracts each one from its area's count and
     * total, and a successful push moves them into bets for a later rebet.
     */
    public ArrayList<GameChipBean> betsPreOrder = new ArrayList<>(); //预下注队列

    /**
     * Parent of the confirm views. makeConfirmView adds to it, and clearAllConfirm and onBetClear
     * remove from it.
     */
    public RelativeLayout loContent;  //每次下注浮在球桌上的框内文字
    private TextView tvReBet;
    /**
     * Starting point for chips whose owner is not in the top five. It is also the end point for
     * pay-out chips not assigned to a top-five winner.
     */
    private View vPlayer;
    private ImageView vDrawPlayingZP, vMusic;
    private FrameLayout vDrawPlayingBall;
    /**
     * Table centre. Chips listed by the server start here with no travel time, and losing chips
     * are swept to its middle.
     */
    private View loGu;
    private TextView mMoneyView;
    private View loResultTips, loResultTipZP, loToStartGameTips;
    private RelativeLayout loGameRoot, mloGameHistorys;
    private TextView tvToStartGameCountDown;
    public ImageView ivLeftChip, ivRightChip;
    private RecyclerView recyclerViewChip;
    private GameChipAdapter chipAdapter;
    private RecyclerView mLastResultView;
    private LotteryResultBetAdapter lastOpenResultListAdapter;
    /**
     * True from the end of betting until the close countdown reaches 0. While it is set,
     * setReBetStatus keeps rebet off, onLotteryBetCach defers local bets, and updateTimeUI may
     * call closeAndReadyToBegain.
     */
    private boolean isFinance = false;
    public void UpdateShowInfo(String title) {

    }

    /**
     * Sound switch loaded from preferences. Every play call checks it first, and onDestroy sets it
     * to false so animation callbacks that fire after the pool is released do not touch it.
     */
    private boolean gamemusic;
    /**
     * Set by onOpenAward and cleared when the close countdown reaches 0. While set, a repeat award
     * event and local bets return early, and remote bets are held back whenever isClose is also
     * set.
     */
    private boolean isOpening = false;
    /**
     * Round data from getBetViewInfo; areas, timers, issue and balance are read from it.
     */
    private JSONObject mData;
    private String mType;
    private String mLiveUid;
    /**
     * Seconds left in the round as sent by the server. Betting ends once fewer than mSealingTim
     * seconds remain before mFinishTime.
     */
    private int betLeftTime;
    private int mSealingTim;
    private CountDownTimer mTimer;
    private TextView tvStartGameCountDown;
    private View loStartGameTips;
    /**
     * Round end in epoch seconds, computed as the current time plus betLeftTime in showView and
     * onLotterySync.
     */
    private long mFinishTime;
    /**
     * Spinning wheel animator. It is replaced in showView and in the drawing and drawn states, and
     * cancelled in onDestroy.
     */
    private ObjectAnimator mAnimator;
    /**
     * Ball animator. It turns opposite to the wheel so the ball can stop on the winning number.
     */
    private ObjectAnimator mAnimatorBall;
    private ObjectAnimator mAnimatorBigZP;
    /**
     * Numbers from the latest award event, split on commas. Index 0 is the number the wheel lands
     * on, and it is null until onOpenAward runs.
     */
    private List<String> lastOpenResultList;
    private ArrayList<String> mLastResultList = new ArrayList<>();
    /**
     * User ids of the current top five, in the same order as topImgViews, filled by loadTop5Users.
     */
    private ArrayList<String> top5IDArray = new ArrayList<>();
    /**
     * Award events for users in the top five, collected by onLotteryProfit. onWinnerChips uses
     * them to route pay-out chips to avatars, and onLotteryBet empties the list.
     */
    private ArrayList<JSONObject> winUsersArray = new ArrayList<>();
    private ArrayList<CircleImageView> topImgViews = new ArrayList<>();
    /**
     * Every chip view on the table, in the order it was added, so the first entry tagged with an
     * area is that area's oldest chip. A chip's tag holds its area key, or "loGu" once it has been
     * swept to the centre.
     */
    ArrayList<View> chipViews = new ArrayList<>();
    /**
     * Codes for mHandler. After an award the chain runs: 8 at 3.6 s, 6 at 4 s, 4 and 7 at 5 s, 5
     * one second after 4, and 3 two seconds after 5.
     */
    private final int MESSAGE_WHAT_ONLOTTERYBET = 2;
    private final int MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN = 3;
    private final int MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA = 4;
    private final int MESSAGE_WHAT_ONWINNERCHIPS = 5;
    private final int MESSAGE_WHAT_UPDATERESULT = 6;
    private final int MESSAGE_WHAT_HidenResult = 7;
    private final int MESSAGE_WHAT_REMOVEFAILCHIP = 8;

    private SoundPool mSoundPool = null;
    private HashMap<Integer, Integer> soundID = new HashMap<>();
    /**
     * States for setGameStatus: betting open, drawing (wheel spinning before the result is known),
     * drawn (result known and animating), and close (countdown to the next round).
     */
    private final int GAMESTATUS_PLAYING = 0;
    private final int GAMESTATUS_DRAWING = 2;
    private final int GAMESTATUS_DRAWED = 3;
    private final int GAMESTATUS_CLOSE = 4;

    private volatile int gameStatus = GAMESTATUS_PLAYING;
    /**
     * Stakes confirmed by the last successful push, replayed by the rebet button. The first manual
     * tap of a round clears them unless a rebet or an earlier tap already happened.
     */
    private ArrayList<GameChipBean> bets = new ArrayList<>();
    /**
     * betAgain becomes true once a rebet starts, and betClear once the first tap has cleared bets.
     * Both go back to false in the drawn state, so each round allows one clear.
     */
    private boolean betAgain = false;
    private boolean betClear = false;
    /**
     * Issue of the last successful push. setReBetStatus keeps rebet disabled while it equals the
     * current issue.
     */
    public String issueBet = "";
    /**
     * Maps area key to display label, filled by updateDestInfo. While it is empty,
     * begainAnimationShaigu does nothing and onOpenAward retries.
     */
    private HashMap<String, String> waysLanguageMap = new HashMap<>();
    /**
     * Time of the last add-chip sound, used by playAddChipMusic to throttle it.
     */
    long lastPlayAddChipTime = 0;

    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs on the handler's thread for each delayed message, with one case per message
            // code.
            switch (msg.what) {
                case MESSAGE_WHAT_ONLOTTERYBET:
                    onLotteryBet((JSONObject) msg.obj);
                    break;
                case MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN:
                    closeAndReadyToBegain();
                    break;
                case MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA:
                    onWinnerChipsToWinArea((ArrayList<String>) msg.obj);
                    // Pay-out to winners is queued one second after chips start flying to winning
                    // areas, which gives those 500 ms animations time to finish.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_ONWINNERCHIPS, 1000);
                    }
                    break;
                case MESSAGE_WHAT_ONWINNERCHIPS:
                    onWinnerChips();
                    break;
                case MESSAGE_WHAT_UPDATERESULT:
                    JSONArray winWays = (JSONArray) msg.obj;
                    // The history strip is refreshed only when an award list has been stored and
                    // is not empty.
                    if (lastOpenResultListAdapter != null && lastOpenResultList != null && lastOpenResultList.size() > 0) {
                        lastOpenResultListAdapter.setList(lastOpenResultList);
                    }
                    //点亮中奖区域
                    for (int i = 0; i < winWays.size(); i++) {
                        String winWay = winWays.getString(i);
                        if (winWay.equals("点数_0")) {
                            betBolder1.setBackgroundResource(R.mipmap.bet_border_roller1_selected);
                        } else if (winWay.equals("颜色_红色")) {
                            betBolder2.setBackgroundResource(R.mipmap.bet_border_roller5_selected);
                        } else if (winWay.equals("点数_1-12")) {
                            betBolder3.setBackgroundResource(R.mipmap.bet_border_roller2_selected);
                        } else if (winWay.equals("颜色_黑色")) {
                            betBolder4.setBackgroundResource(R.mipmap.bet_border_roller6_selected);
                        } else if (winWay.equals("点数_13-24")) {
                            betBolder5.setBackgroundResource(R.mipmap.bet_border_roller7_selected);
                        } else if (winWay.equals("点数_大")) {
                            betBolder6.setBackgroundResource(R.mipmap.bet_border_roller7_selected);
                        } else if (winWay.equals("点数_25-36")) {
                            betBolder7.setBackgroundResource(R.mipmap.bet_border_roller8_selected);
                        } else if (winWay.equals("点数_小")) {
                            betBolder8.setBackgroundResource(R.mipmap.bet_border_roller8_selected);
                        }
                    }
                    // Types 10 and 28 to 31 reload result history through the one-argument
                    // overload, and any other type passes "4" with the page.
                    if (getType() != null && (getType().equals("10") || getType().equals("28")
                            || getType().equals("29") || getType().equals("30") || getType().equals("31"))) {
                        loadKJZLData(0);
                    } else {
                        loadKJZLData("4", 0);
                    }
                    // The bet records reload too, so the user's list shows this round's outcome.
                    loadTZJLData(1);
                    break;
                case MESSAGE_WHAT_HidenResult:
                    // Hides the result panel 5 s after it was shown in the drawn state.
                    loResultTips.setVisibility(View.GONE);
                    break;
                case MESSAGE_WHAT_REMOVEFAILCHIP:
                    // The message carries the losing area key whose chips are swept.
                    onChipPutTheFailed((String) msg.obj);
                    break;
            }
            return true;
        }
    };
    /**
     * Handler for the delayed result-phase messages. onDestroy clears its queue and sets it to
     * null, so every post in this class checks it first.
     */
    private Handler mHandler = new WeakRefHandler(mCallback);

    /**
     * Opens the result history dialog over whichever live activity hosts this fragment. Any other
     * host opens nothing.
     */
    private void HistoryBet() {
        if (mContext instanceof LiveAudienceActivity) {
            LotteryResHistoryFragment fragment = new LotteryResHistoryFragment();
            fragment.setType(getType());
            fragment.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "LotteryResHistory");
        } else if (mContext instanceof LiveAnchorActivity) {
            LotteryResHistoryFragment fragment = new LotteryResHistoryFragment();
            fragment.setType(getType());
            fragment.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "LotteryResHistory");
        }
    }

    /**
     * Called on every timer tick once the sealing window is reached. It waits until updateDestInfo
     * has filled waysLanguageMap, then enters drawing. Repeat calls change nothing, because
     * setGameStatus ignores an unchanged state and never goes from drawn back to drawing.
     */
    private void begainAnimationShaigu() {
        if (waysLanguageMap.size()<1){
            return;
        }

        // Marks the round as closed for betting, which defers local bets and blocks rebet until
        // the close countdown ends.
        isFinance = true;
        setGameStatus(GAMESTATUS_DRAWING);
    }

    /**
     * Resets every area for the next round: chip counts to 0, borders to their unlit images,
     * totals to "0" in both text and tag, and mine labels to the area titles. It then enters the
     * close state, whose countdown reopens betting.
     */
    private void closeAndReadyToBegain() {

        loBet1.setTag(0);

        loBet2.setTag(0);

        loBet3.setTag(0);

        loBet4.setTag(0);

        loBet5.setTag(0);

        loBet6.setTag(0);

        loBet7.setTag(0);

        loBet8.setTag(0);

        betBolder1.setBackgroundResource(R.mipmap.bet_border_roller1);

        betBolder2.setBackgroundResource(R.mipmap.bet_border_roller5);

        betBolder3.setBackgroundResource(R.mipmap.bet_border_roller2);

        betBolder4.setBackgroundResource(R.mipmap.bet_border_roller6);

        betBolder5.setBackgroundResource(R.mipmap.bet_border_roller7);

        betBolder6.setBackgroundResource(R.mipmap.bet_border_roller7);

        betBolder7.setBackgroundResource(R.mipmap.bet_border_roller8);

        betBolder8.setBackgroundResource(R.mipmap.bet_border_roller8);

        totalBet1.setText("0");

        totalBet2.setText("0");

        totalBet3.setText("0");

        totalBet4.setText("0");

        totalBet5.setText("0");

        totalBet6.setText("0");

        totalBet7.setText("0");

        totalBet8.setText("0");

        totalBet1.setTag("0");

        totalBet2.setTag("0");

        totalBet3.setTag("0");

        totalBet4.setTag("0");

        totalBet5.setTag("0");

        totalBet6.setTag("0");

        totalBet7.setTag("0");

        totalBet8.setTag("0");

        mineBet1.setText(betTitle1.getText());

        mineBet2.setText(betTitle2.getText());

        mineBet3.setText(betTitle3.getText());

        mineBet4.setText(betTitle4.getText());

        mineBet5.setText(betTitle5.getText());

        mineBet6.setText(betTitle6.getText());

        mineBet7.setText(betTitle7.getText());

        mineBet8.setText(betTitle8.getText());

        // Only the tracking list is emptied, so the next round's counting and sweeping start
        // fresh; views still attached to loGameRoot are not removed here.
        chipViews.clear();

        // Enters the close state, which shows the countdown, drops confirm views and reloads round
        // data.
        closeShaiguBoxAnimation();
    }

    private void closeShaiguBoxAnimation() {
        setGameStatus(GAMESTATUS_CLOSE);
    }

    /**
     * Builds the chip values. The last stake, if any, comes first, followed by the fixed values 2,
     * 10, 100, 200, 500 and 1000 minus any equal to it, then the custom value. For example, a last
     * stake of 100 and a custom value of 5000 give [100, 2, 10, 200, 500, 1000, 5000] with
     * editAmoutPos 6.
     */
    private List<ChipBean> getChipList() {
        int amount = SpUtil.getInstance().getIntValue("current_betmoney", 0);
        List<ChipBean> mChipList = new ArrayList<>();
        if (amount > 0) {
            ChipBean bean = new ChipBean();
            bean.setAmount(amount);
            mChipList.add(bean);
        }
        if (amount != 2) {
            ChipBean bean = new ChipBean();
            bean.setAmount(2);
            mChipList.add(bean);
        }
        if (amount != 10) {
            ChipBean bean = new ChipBean();
            bean.setAmount(10);
            mChipList.add(bean);
        }
        if (amount != 100) {
            ChipBean bean = new ChipBean();
            bean.setAmount(100);
            mChipList.add(bean);
        }
        if (amount != 200) {
            ChipBean bean = new ChipBean();
            bean.setAmount(200);
            mChipList.add(bean);
        }
        if (amount != 500) {
            ChipBean bean = new ChipBean();
            bean.setAmount(500);
            mChipList.add(bean);
        }
        if (amount != 1000) {
            ChipBean bean = new ChipBean();
            bean.setAmount(1000);
            mChipList.add(bean);
        }
        // The custom value defaults to 5000 until modifyLastChip saves another one. When it equals
        // the last stake it is not added again, and editAmoutPos points at index 0, where that
        // stake already sits.
        int amountCustom = SpUtil.getInstance().getIntValue("amount", 5000);
        if (amount != amountCustom) {
            ChipBean bean = new ChipBean();
            bean.setAmount(amountCustom);
            mChipList.add(bean);
            editAmoutPos = mChipList.size() - 1;
        } else {
            editAmoutPos = 0;
        }
        return mChipList;
    }

    /**
     * Converts a raw amount to the local money text with exchangeLocalMoney(…, false), and falls
     * back to the input unchanged if that throws.
     */
    private String getCoin(String balance) {
        String money;
        try {
            money = AppConfig.getInstance().exchangeLocalMoney(balance, false);
        } catch (Exception e) {
            money = balance;
        }
        return money;
    }

    /**
     * Creates the sound pool and loads four clips. Any failure is ignored, leaving mSoundPool null
     * or partly loaded.
     */
    private void initMusic() {
        try {
            // At most 4 streams play at once. The load ids are stored under keys 1 to 4: 1 plays
            // when chips land, 2 when chips are swept, 3 loops while the wheel spins, and 4 plays
            // when the result is drawn.
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 5);//创建soundpool
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.game_zp_begain, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.game_zp_finish, 1));
        } catch (Exception ex) {

        }
    }

    /**
     * Refreshes only balance, without redrawing the table. The close state later shows the new
     * value through setCoin.
     */
    private void loadBalanceData() {
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    double leftCoin = obj.getDouble("left_coin");
                    // Same scaling as showView: the server amount is divided by 10 and formatted
                    // to two decimals in English locale.
                    balance = String.format(Locale.ENGLISH, "%.2f", (leftCoin / 10));
                }
            }
        });
    }

    /**
     * Fetches round data and hands it to showView. needAnimate is true only on first open, when
     * the areas and existing chips must be built, and false for the close-phase reload.
     */
    private void loadData(boolean needAnimate) {
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    mData = JSON.parseObject(info[0]);

                    showView(needAnimate);
                } else {
                    // On a non-zero code the server message is shown as a toast and the current
                    // view is left as it was.
                    ToastUtils.show(msg);
                    FragmentManager fm = null;

                    if (mContext instanceof LiveAudienceActivity) {
                        fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }
                    if (fm == null) {
                        return;
                    }
                    try {
                        getActivity();
                    } catch (Exception e) {
                    }
                }
            }
        });

        // These run right after the request is sent, not after it returns, and only on the
        // close-phase reload.
        if (!needAnimate) {
            loadTZJLData(1);
            loadKJZLData(0);

        }
    }

    /**
     * Loads up to five leading users, records their ids in order and shows their photos in the
     * matching avatar views. The id list is cleared only when a non-empty result arrives.
     */
    private void loadTop5Users() {
        HttpUtil.getBetTop5Info(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info != null && info.length > 0) {
                        top5IDArray.clear();
                        for (int i = 0; i < info.length; i++) {
                            // Only the first five entries are used, matching the five avatar
                            // views.
                            if (i < 5 && i < info.length) {
                                JSONObject obj = JSON.parseObject(info[i]);
                                String uid = String.valueOf(obj.getLongValue("uid"));
                                top5IDArray.add(uid);
                                String photo = obj.getString("photo");
                                CircleImageView iv = topImgViews.get(i);
                                // Photos of three characters or fewer are skipped, and loading
                                // also stops once the host activity is gone.
                                if (photo != null && photo.length() > 3 && mContext != null && getActivity() != null && !getActivity().isDestroyed()) {
                                    ImgLoader.displayAvatar(photo, iv);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores a new custom chip value, so getChipList offers it next time, and updates the chip at
     * editAmoutPos in place.
     */
    private void modifyLastChip(int amount) {
        //更新SpUtil中的 amount 使下次打开的金额是自定义的数字
        SpUtil.getInstance().setIntValue("amount", amount);
        List<ChipBean> data = chipAdapter.getData();
        data.get(editAmoutPos).setAmount(amount);
        chipAdapter.notifyDataSetChanged();
    }

    //筹码归集动画
    private void onChipPutTheFailed(String way) {
        // Sweeps the chips of one losing area to the centre of loGu. Each chip tagged with that
        // area is retagged "loGu", moved there, and hidden when done. The counter i counts every
        // chip in chipViews, not only matches, so the sweep sound plays only when the list's last
        // chip belongs to this area. Exceptions are swallowed.
        try {
            View toView = loBet1;
            int way_int = -1;

            switch (way) {
                case "点数_0":
                    way_int = 0;
                    break;
                case "颜色_红色":
                    way_int = 1;
                    break;
                case "点数_1-12":
                    way_int = 2;
                    break;
                case "颜色_黑色":
                    way_int = 3;
                    break;
                case "点数_13-24":
                    way_int = 4;
                    break;
                case "点数_大":
                    way_int = 5;
                    break;
                case "点数_25-36":
                    way_int = 6;
                    break;
                case "点数_小":
                    way_int = 7;
                    break;
            }
            switch (way_int) {
                case 0:
                    toView = loBet1;
                    break;
                case 1:
                    toView = loBet2;
                    break;
                case 2:
                    toView = loBet3;
                    break;
                case 3:
                    toView = loBet4;
                    break;
                case 4:
                    toView = loBet5;
                    break;
                case 5:
                    toView = loBet6;
                    break;
                case 6:
                    toView = loBet7;
                    break;
                case 7:
                    toView = loBet8;
                    break;
            }


            int[] toViewLocation = new int[2];
            toView.getLocationOnScreen(toViewLocation);

            Random random = new Random();

            //计算筹码移动到骰盅的距离
            int[] loGuLocation = new int[2];
            loGu.getLocationOnScreen(loGuLocation);

            int i = 0;
            for (View view : chipViews
            ) {
                if (view.getTag().equals(way)) {
                    view.setTag("loGu");
                    int[] viewLocation = new int[2];
                    view.getLocationOnScreen(viewLocation);
                    // Offsets are measured from the chip's current screen position and added with
                    // translationXBy to any earlier translation. For example, a chip at x 300 with
                    // loGu at x 100 and 80 px wide moves by 100 - 300 + 40 = -160.
                    float xOffset = loGuLocation[0] - viewLocation[0] + loGu.getWidth() / 2;
                    float yOffset = loGuLocation[1] - viewLocation[1] + loGu.getHeight() / 2;
                    int finalI = i;
                    view.animate().translationXBy(xOffset).translationYBy(yOffset).setDuration(500).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (gamemusic && finalI == chipViews.size() - 1) {
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                            }
                            // The chip is only hidden, not removed, so onWinnerChipsToWinArea can
                            // later find it by its "loGu" tag and show it again.
                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).start();

                }
                i++;
            }
        } catch (Exception ex) {

        }
    }

    //筹码动画
    private void onChipStart(GameChipBean gameChipBean, boolean isSelf) {
        // Adds one chip's amount to its area total, then animates the chip from its owner's avatar
        // or vPlayer to the area. isSelf is true for local bets, which are drawn as pre-orders;
        // remote bets are drawn as settled chips.
        if (null == gameChipBean) return;
        View toView = loBet1;
        TextView totalBetView = totalBet1;
        switch (gameChipBean.getArea()) {
            case "点数_0":
                toView = loBet1;
                totalBetView = totalBet1;
                break;
            case "颜色_红色":
                toView = loBet2;
                totalBetView = totalBet2;
                break;
            case "点数_1-12":
                toView = loBet3;
                totalBetView = totalBet3;
                break;
            case "颜色_黑色":
                toView = loBet4;
                totalBetView = totalBet4;
                break;
            case "点数_13-24":
                toView = loBet5;
                totalBetView = totalBet5;
                break;
            case "点数_大":
                toView = loBet6;
                totalBetView = totalBet6;
                break;
            case "点数_25-36":
                toView = loBet7;
                totalBetView = totalBet7;
                break;
            case "点数_小":
                toView = loBet8;
                totalBetView = totalBet8;
                break;

        }
        // A startViewIndex of -1, or any value above 4, leaves vPlayer as the origin.
        View formView = vPlayer;
        switch (gameChipBean.getStartViewIndex()) {
            case 0:
                formView = vTop1;
                break;
            case 1:
                formView = vTop2;
                break;
            case 2:
                formView = vTop3;
                break;
            case 3:
                formView = vTop4;
                break;
            case 4:
                formView = vTop5;
                break;
        }
        // The running total is read back from the tag, parsed as a double and truncated, then
        // raised by this chip. For example, tag "150" and a chip of 10 give text and tag "160". A
        // missing or empty tag counts as 0.
        int total = 0;
        if (totalBetView.getTag() != null) {
            double doubleTotal = 0;
            String tag = "0";
            if (totalBetView.getTag().toString().length() > 0) {
                tag = totalBetView.getTag().toString();
            }
            doubleTotal = Double.valueOf(tag);
            total = (int) doubleTotal;
        }
        if (isSelf || !gameChipBean.getUid().equals(AppConfig.getInstance().getUid())) {
            total += gameChipBean.getAmount();
        }
        totalBetView.setText(getCoin("" + total));
        totalBetView.setTag("" + total);
        // For a remote bet with the current user's uid, the total is not raised and no chip is
        // drawn, because the local bet already did both as a pre-order.
        if (!isSelf) {
            if (!gameChipBean.getUid().equals(AppConfig.getInstance().getUid())) {
                addChipView(formView, toView, gameChipBean, true, 500, false);
            }
        } else {
            addChipView(formView, toView, gameChipBean, true, 500, true);
        }
    }

    /**
     * Returns the key's value as a string, or "" when the object is null or lacks the key.
     */
    private String parseKey(JSONObject obj, String key) {
        return obj != null && obj.containsKey(key) ? obj.getString(key) : "";
    }

    /**
     * Throttles the add-chip sound to once per 300 ms, so a burst of landings plays it at most a
     * few times. Landings at 0, 100 and 350 ms play it at 0 and 350.
     */
    private void playAddChipMusic() {
        long t = System.currentTimeMillis();
        long time = t - lastPlayAddChipTime;
        if (time < 300) {
            return;
        }
        lastPlayAddChipTime = t;
        if (gamemusic) {
            mSoundPool.play(soundID.get(1), (float) 1, (float) 1, 0, 0, 1);
        }
    }

    /**
     * Hides the amount text on every confirm view while leaving the views themselves in place.
     */
    private void removeConfirmViewMoneyText() {
        int len = confirmViews.size();
        for (int i = 0; i < len; i++) {
            TextView view = confirmViews.valueAt(i).findViewById(R.id.tvMoney);
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows balance in the header using exchangeLocalMoney(…, true), and falls back to the raw
     * string if that throws.
     */
    private void setCoin(String balance) {
        try {

            mMoneyView.setText(AppConfig.getInstance().exchangeLocalMoney(balance, true));
        } catch (Exception e) {
            mMoneyView.setText(balance);
        }
    }

    /**
     * Moves the game between states and starts each state's visuals and sound. A repeat of the
     * current state is ignored, and drawing cannot follow drawn, because updateTimeUI keeps asking
     * for drawing on every tick after sealing.
     */
    private void setGameStatus(int status) {
        if (status == this.gameStatus) {
            return;
        }
        if (status == GAMESTATUS_DRAWING && this.gameStatus == GAMESTATUS_DRAWED) {

            return;
        }
        this.gameStatus = status;

        switch (status) {
            case GAMESTATUS_PLAYING://下注
                isClose = false;
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            case 7://隐藏结果
                loResultTips.setVisibility(View.GONE);
                break;
            case GAMESTATUS_DRAWING://开奖中
                isClose = true;
                // Entering drawing discards any stakes not yet pushed and removes their chips.
                onBetClear();
                setReBetStatus(false);
                loStartGameTips.setVisibility(View.GONE);
                if (gamemusic) {
                    // Loop count -1 repeats the spin sound until stopped, and its stream id is
                    // kept so the drawn and close states can stop it.
                    lunPanZhuanMusic = mSoundPool.play(soundID.get(3), (float) 1, (float) 1, 0, -1, 1);
                }
                // The wheel turns two full circles every 2.6 s without end until the drawn state
                // ends the loop.
                mAnimator = ObjectAnimator.ofFloat(vDrawPlayingZP, "rotation", 0, 720);
                mAnimator.setDuration(2600);
                mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                mAnimator.setRepeatMode(ObjectAnimator.RESTART);
                mAnimator.setInterpolator(new LinearInterpolator());
                mAnimator.start();
                mAnimator.setAutoCancel(true);

                // The ball turns the other way, two circles every 3.6 s, so the two visibly move
                // against each other.
                mAnimatorBall = ObjectAnimator.ofFloat(vDrawPlayingBall, "rotation", 720, 0);
                mAnimatorBall.setDuration(3600);
                mAnimatorBall.setRepeatCount(ObjectAnimator.INFINITE);
                mAnimatorBall.setRepeatMode(ObjectAnimator.RESTART);
                mAnimatorBall.setInterpolator(new LinearInterpolator());
                mAnimatorBall.start();
                mAnimatorBall.setAutoCancel(true);
                break;
            case GAMESTATUS_DRAWED://开奖完成
                isClose = true;
                setReBetStatus(false);
                betAgain = false;
                betClear = false;
                loStartGameTips.setVisibility(View.GONE);
                // Stops the looping spin sound started in the drawing state.
                if (mSoundPool != null) {
                    mSoundPool.stop(lunPanZhuanMusic);
                }

                if (gamemusic) {
                    mSoundPool.play(soundID.get(4), (float) 1, (float) 1, 0, 0, 1);
                }
                //显示结果面板并且播放动画
                if (null == mAnimator || !mAnimator.isRunning()) {
                    // The animators may be null or stopped if the fragment opened after spinning
                    // began, so they are built and started here before the settle listeners are
                    // attached.
                    mAnimator = ObjectAnimator.ofFloat(vDrawPlayingZP, "rotation", 0, 720);
                    // Auto-cancel stops any other running animator on the same view and property
                    // before this one starts.
                    mAnimator.setAutoCancel(true);
                    mAnimator.start();
                }

                if (null == mAnimatorBall || !mAnimatorBall.isRunning()) {
                    mAnimatorBall = ObjectAnimator.ofFloat(vDrawPlayingBall, "rotation", 720, 0);
                    mAnimatorBall.setAutoCancel(true);
                    mAnimatorBall.start();
                }

                // Falls back to "0" when the award list is empty. A number not in resultIndexArray
                // gives winIndex -1.
                String num = "0";
                if (lastOpenResultList.size() > 0) {
                    num = lastOpenResultList.get(0);
                }
                int winIndex = resultIndexArray.indexOf(num);
                // One random extra angle from 0 to 360 is added to both the wheel and the ball, so
                // the stop position varies while their relative angle still shows the winning
                // number.
                int rotationDeg = new Random().nextInt(361);
                // When the current wheel cycle ends, the wheel restarts once from 0 and slows to a
                // stop at 360 plus the random angle over 3.8 s.
                mAnimator.addListener(new Animator.AnimatorListener() {//旋转大转盘
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Listeners are removed before the restart, so the restart's own end does
                        // not re-enter this callback.
                        mAnimator.removeAllListeners();
                        mAnimator.setDuration(3800);
                        mAnimator.setFloatValues(0, 360 + rotationDeg * 1.0f);
                        mAnimator.setRepeatCount(0);
                        mAnimator.setInterpolator(new DecelerateInterpolator());
                        mAnimator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // Angle of one number slot, 360/37, about 9.73 degrees.
                final double totalDeg = 360.0;// 总共360°
                final double eachDeg = totalDeg / resultIndexArray.size();
                final int finalWinIndex = winIndex;
                final int finalRotationDeg = rotationDeg;
                mAnimatorBall.addListener(new Animator.AnimatorListener() {//球往相反方向旋转
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mAnimatorBall.removeAllListeners();
                        mAnimatorBall.setDuration(3600);
                        // The ball stops at -720 + winIndex × 9.73 + r, while the wheel stops at
                        // 360 + r. For "32" at index 1 with r 100, the ball ends at -610.27 and
                        // the wheel at 460; their difference, -1070.27, equals 9.73 minus three
                        // full turns, so the ball sits on slot 1.
                        float deg = (float) (-720 + (finalWinIndex * eachDeg));
                        mAnimatorBall.setFloatValues(0, deg + finalRotationDeg * 1.0f);
                        mAnimatorBall.setRepeatCount(0);
                        mAnimatorBall.setInterpolator(new DecelerateInterpolator());
                        mAnimatorBall.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                // Dropping the repeat counts lets each endless loop finish its current cycle,
                // which fires the listeners above and starts the slowing finish.
                mAnimator.setRepeatCount(0);
                mAnimatorBall.setRepeatCount(0);
                // The result panel's wheel turns to 720 minus the slot angle minus 45 degrees. For
                // index 1 that is 720 - 9.73 - 45 = 665.27 degrees over 4 s.
                float toDeg = 720 - (float) eachDeg * winIndex;
                toDeg -= 45;
                mAnimatorBigZP = ObjectAnimator.ofFloat(loResultTipZP, "rotation", 0, toDeg);
                mAnimatorBigZP.setDuration(4000);
                mAnimatorBigZP.setRepeatCount(0);
                mAnimatorBigZP.setRepeatMode(ObjectAnimator.RESTART);
                mAnimatorBigZP.setInterpolator(new DecelerateInterpolator());

                mAnimatorBigZP.start();

                loResultTips.setVisibility(View.VISIBLE);//显示结果
                loResultTips.bringToFront();
                // Queues the panel to hide after 5 s.
                if (mHandler != null) {
                    Message m = Message.obtain();
                    m.what = MESSAGE_WHAT_HidenResult;
                    mHandler.sendMessageDelayed(m, 5000);
                }
                break;
            // Shows the four-second countdown to the next round and refreshes the balance display
            // from the value loadBalanceData or a bet stored.
            case GAMESTATUS_CLOSE:// 准备开启
                isClose = true;
                setReBetStatus(false);
                setCoin(balance);
                if (mSoundPool != null) {
                    mSoundPool.stop(lunPanZhuanMusic);
                }
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);
                //头上时间显示
                ValueAnimator mValueAnimator = ValueAnimator.ofInt(4, 0);
                // A null interpolator makes the count from 4 to 0 run linearly over 4 s. The
                // update with value 0 ends the close phase by clearing isFinance and isOpening and
                // reopening betting.
                mValueAnimator.setInterpolator(null);
                mValueAnimator.setDuration(4000);
                mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int secondsValue = (int) animation.getAnimatedValue(); // 当前倒计时秒数
                        tvToStartGameCountDown.setText(secondsValue + "");
                        if (secondsValue == 0) {
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(GAMESTATUS_PLAYING);
                        }
                    }
                });
                mValueAnimator.start();
                // Placed bets and their confirm views belong to the round that just ended, so they
                // are dropped before fresh round data is loaded.
                clearAllConfirm();
                // With needAnimate false, showView refreshes timers, history and balance but does
                // not rebuild the areas.
                loadData(false);

                break;
        }
    }

    @SuppressLint("DefaultLocale")
    private void showView(boolean needAnimate) {
        // Areas and existing chips are built only on first open, before the timer and balance work
        // below.
        if (needAnimate) {
            updateDestInfo();
        }
        // Any exception in this block is swallowed, which skips the rest of the setup.
        try {
            mWay = parseKey(mData, "name");
            mSealingTim = mData.getInteger("sealingTim");
            betLeftTime = mData.getInteger("time");
            // mFinishTime is absolute, so updateTimeUI computes the remaining time from the clock
            // and not from timer ticks, and onLotterySync can move it.
            mFinishTime = System.currentTimeMillis() / 1000 + betLeftTime;

            // A running timer from an earlier load is cancelled so that only one drives
            // updateTimeUI.
            if (mTimer != null) {
                mTimer.cancel();
            }
            // Ticks every second for betLeftTime seconds. Each tick forwards the remaining betting
            // time to an open confirm dialog and updates the game state.
            mTimer = new CountDownTimer(betLeftTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long currentTime = System.currentTimeMillis() / 1000;
                    // Remaining betting time is the time to the round's end minus the sealing
                    // window.
                    String sTime = TimeUtil.secToTime((int) (mFinishTime - currentTime - mSealingTim));

                    FragmentManager fm = null;
                    if (mContext instanceof LiveAudienceActivity) {
                        fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }
                    // The dialog is updated only if it is attached and still found under its tag.
                    if (bettingConfirmFragment != null && bettingConfirmFragment.isAdded()
                            && fm.findFragmentByTag("BettingConfirm") != null) {
                        bettingConfirmFragment.onTimer(mData, sTime);
                    }
                    updateTimeUI();
                }

                @Override
                public void onFinish() {

                }
            };
            mTimer.start();

            //更新开奖记录
            onLoadHistroy();

            //开启刷新转盘方向
            JSONObject lastResult = mData.getJSONObject("lastResult");
            // open_result holds comma-separated recent numbers. An empty value splits into one
            // empty string, which resultIndexArray does not contain.
            String sresult = parseKey(lastResult, "open_result");

            // A new adapter replaces the one set in onActivityCreated. Its list is the one that
            // the UPDATERESULT message later refreshes.
            List<String> newlist = new ArrayList<>(Arrays.asList(sresult.split(",")));
            mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            lastOpenResultListAdapter = new LotteryResultBetAdapter(mContext, getType(), newlist);
            mLastResultView.setAdapter(lastOpenResultListAdapter);
            // On first open the wheel jumps, with zero duration, to the last result. For "15" at
            // index 2 it rotates to -2 × 360/37, about -19.46 degrees.
            if (newlist.size() > 0 && needAnimate) {
                String startResult = newlist.get(0);
                int startIndex = SubLotteryFragment5.resultIndexArray.indexOf(startResult);
                float startRot = (float) ((360.0 / resultIndexArray.size()) * startIndex * 1.0);
                mAnimator = ObjectAnimator.ofFloat(vDrawPlayingZP, "rotation", 0, -startRot);
                mAnimator.setDuration(0);
                mAnimator.setRepeatCount(0);
                mAnimator.setRepeatMode(ObjectAnimator.RESTART);
                mAnimator.setInterpolator(new LinearInterpolator());
                mAnimator.start();
                mAnimator.setAutoCancel(true);
            }

            // The server coin is divided by 10 for display and balance checks.
            double leftCoin = mData.getDouble("left_coin");
            balance = String.format(Locale.ENGLISH, "%.2f", (leftCoin / 10));
            setCoin(String.format(Locale.ENGLISH, "%.2f", (leftCoin / 10)));

            // The user bean keeps the unscaled value, written as a double string such as
            // "12345.0". onBetPush divides it by 10 again.
            AppConfig.getInstance().getUserBean().setCoin("" + leftCoin);
        } catch (Exception ex) {

        }
    }

    /**
     * Fills the eight areas from the round's ways and options: labels, totals, rates and option
     * beans, the user's placed stake as a confirm view, and every listed chip on the table.
     * Options whose title matches no area only add their label to waysLanguageMap. It runs inside
     * showView's try, so a parse failure stops the remaining options.
     */
    private void updateDestInfo() {
        setReBetStatus(true);
        JSONArray waysArray = mData.getJSONArray("ways");
        for (int i = 0; i < waysArray.size(); i++) {
            JSONObject each = waysArray.getJSONObject(i);
            String way = each.getString("name");
            JSONArray optionsarray = each.getJSONArray("options");
            for (int j = 0; j < optionsarray.size(); j++) {
                JSONObject option = (JSONObject) optionsarray.get(j);
                String title = option.getString("title");
                String st = option.getString("st");
                // Filling this map is what allows begainAnimationShaigu to start drawing and
                // onOpenAward to stop retrying.
                waysLanguageMap.put(title, st);
                String value = option.getString("value");
                String betall = option.getString("betall");
                String betmine = option.getString("betmine");
                //获取已下注数据 并转换为筹码
                JSONArray betlist = option.getJSONArray("betlist");

                //String关联option
                LotteryOptionBean bet = JSON.parseObject(optionsarray.getString(j), LotteryOptionBean.class);
                View view = null;
                if (title != null && title.equals("点数_0")) {
                    view = betBolder1;
                    totalBet1.setText(getCoin(betall));
                    totalBet1.setTag(betall);
                    betTitle1.setText(st);
                    betRate1.setText("X" + value);
                    // The border keeps the parsed option bean, and onBetClick clones it for each
                    // tap.
                    betBolder1.setTag(bet);
                    mineBet1.setText(st);
                } else if (title != null && title.equals("颜色_红色")) {
                    view = betBolder2;
                    totalBet2.setText(getCoin(betall));
                    totalBet2.setTag(betall);
                    betTitle2.setText(st);
                    betRate2.setText("X" + value);
                    betBolder2.setTag(bet);
                    mineBet2.setText(st);
                } else if (title != null && title.equals("点数_1-12")) {
                    view = betBolder3;
                    totalBet3.setText(getCoin(betall));
                    totalBet3.setTag(betall);
                    betTitle3.setText(st);
                    betRate3.setText("X" + value);
                    betBolder3.setTag(bet);
                    mineBet3.setText(st);
                } else if (title != null && title.equals("颜色_黑色")) {
                    view = betBolder4;
                    totalBet4.setText(getCoin(betall));
                    totalBet4.setTag(betall);
                    betTitle4.setText(st);
                    betRate4.setText("X" + value);
                    betBolder4.setTag(bet);
                    mineBet4.setText(st);
                } else if (title != null && title.equals("点数_13-24")) {
                    view = betBolder5;
                    totalBet5.setText(getCoin(betall));
                    totalBet5.setTag(betall);
                    betTitle5.setText(st);
                    betRate5.setText("X" + value);
                    betBolder5.setTag(bet);
                    mineBet5.setText(st);
                } else if (title != null && title.equals("点数_大")) {
                    view = betBolder6;
                    totalBet6.setText(getCoin(betall));
                    totalBet6.setTag(betall);
                    betTitle6.setText(st);
                    betRate6.setText("X" + value);
                    betBolder6.setTag(bet);
                    mineBet6.setText(st);
                } else if (title != null && title.equals("点数_25-36")) {
                    view = betBolder7;
                    totalBet7.setText(getCoin(betall));
                    totalBet7.setTag(betall);
                    betTitle7.setText(st);
                    betRate7.setText("X" + value);
                    betBolder7.setTag(bet);
                    mineBet7.setText(st);
                } else if (title != null && title.equals("点数_小")) {
                    view = betBolder8;
                    totalBet8.setText(getCoin(betall));
                    totalBet8.setTag(betall);
                    betTitle8.setText(st);
                    betRate8.setText("X" + value);
                    betBolder8.setTag(bet);
                    mineBet8.setText(st);
                } else {
                    view = null;
                }

                // A betmine that is null or not an integer throws, and showView's catch swallows
                // the exception.
                int mineBetIn = Integer.valueOf(betmine);

                // An existing stake from the server becomes a placed bet with its own confirm
                // view, so it survives onBetClear and is summed in setupConfirmView.
                if (mineBetIn > 0 && view != null) {
                    ArrayList<LotteryOptionBean> options = betOrderList.get(view.getId());
                    if (options == null) {
                        options = new ArrayList<>();
                    }
                    bet.setAmount(mineBetIn);
                    options.add(bet);

                    betOrderList.put(view.getId(), options);

                    View confirmView = makeConfirmView(view);
                    setupConfirmView(confirmView);

                    // Buttons are hidden because these bets are already placed and have nothing to
                    // confirm or cancel.
                    ivConfirmCancel.setVisibility(View.INVISIBLE);
                    ivConfirmSure.setVisibility(View.INVISIBLE);
                }

                if (betlist != null) {
                    Iterator iterator = betlist.iterator();
                    int betSize = betlist.size();
                    while (iterator.hasNext()) {
                        Object resultMoney = iterator.next();
                        int money = Integer.valueOf(resultMoney.toString());
                        GameChipBean gameChipBean = new GameChipBean();
                        gameChipBean.setAmount(money);
                        gameChipBean.setArea(title);
                        boolean isPlayMusic = false;
                        // The landing sound is allowed only when the area lists exactly one chip,
                        // so a long list does not trigger a burst of sounds.
                        if (betSize - 1 == 0) {
                            isPlayMusic = true;
                        }
                        // Each listed amount becomes a chip that appears on its area at once,
                        // since the duration is 0 and it starts at loGu.
                        onAddChipToOrderedArea(gameChipBean, isPlayMusic);
                    }
                }
            }
        }

    }

    /**
     * Runs every timer tick. For example, with time 60 and sealingTim 10 the display starts at 50,
     * shakes once when it drops below 5, and enters drawing when it reaches 0. After betting
     * closes, it also calls closeAndReadyToBegain if the betting tips are still visible.
     */
    private void updateTimeUI() {
        long currentTime = System.currentTimeMillis() / 1000;

        long diffTime = (mFinishTime - currentTime);
        if (diffTime < mSealingTim) {
            last5 = false;
            begainAnimationShaigu();
        } else if (!isFinance && diffTime < (mSealingTim + 5)) {
            // last5 limits the shake to a single call per approach, and the drawing branch resets
            // it for the next round.
            if (!last5) {
                CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);
            }
            last5 = true;

        } else if (isFinance) {
            if (loStartGameTips.getVisibility() == View.VISIBLE) {
                closeAndReadyToBegain();
            }
        }
        // The display counts down to the start of the sealing window and never shows a negative
        // number.
        tvStartGameCountDown.setText("" + (Math.max((mFinishTime - currentTime - mSealingTim), 0)));
    }

    /**
     * Public entry used by both local and remote bet paths.
     */
    public void addChip(GameChipBean gameChipBean, boolean isSelf) {
        onChipStart(gameChipBean, isSelf);
    }


    /**
     * Inflates a 24 dp chip at fromView's top-left inside loGameRoot and flies it to a random spot
     * inside toView. When it lands, toView's chip count goes up. isSelf enables the landing sound,
     * and isPreOrder also records the chip so onBetClear can remove it.
     */
    public void addChipView(View fromView, View toView, GameChipBean gameChipBean, final boolean isSelf, long duration, boolean isPreOrder) {
        int[] toViewLocation = new int[2];
        toView.getLocationOnScreen(toViewLocation);

        int[] fromViewLocation = new int[2];
        fromView.getLocationOnScreen(fromViewLocation);
        float destY = toViewLocation[1] - fromViewLocation[1];
        float destX = toViewLocation[0] - fromViewLocation[0];
        Random random = new Random();

        View v = makeChipLayout(gameChipBean);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));//定义需要的布局大小
        // Margins use fromView's position within its parent, while the travel distance below uses
        // screen positions.
        params.topMargin = fromView.getTop();
        params.leftMargin = fromView.getLeft();
        v.setLayoutParams(params);
        loGameRoot.addView(v);
        // The chip is tagged with its area key, which the sweep and cap logic match against.
        v.setTag(gameChipBean.getArea());
        chipViews.add(v);
        if (isPreOrder) {
            chipViewsPreOrder.add(v);
        }
        try {

            // The random offset keeps the whole chip inside the target. If the target is not
            // larger than a chip, nextInt throws, and the chip stays at its starting spot.
            int ox = random.nextInt(toView.getWidth() - DpUtil.dp2px(24));
            int oy = random.nextInt(toView.getHeight() - DpUtil.dp2px(24));
            v.animate().translationX((destX + ox)).translationY((destY + oy)).setDuration(duration).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {


                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (gamemusic && isSelf) {
                        playAddChipMusic();
                    }

                    // A missing tag counts as zero chips.
                    Integer tag = (Integer) toView.getTag();
                    if (tag == null) {
                        tag = 0;
                    }
                    int count = tag + 1;
                    toView.setTag(count);
                    ArrayList<View> removeViews = new ArrayList<>();
                    //区域内筹码超过30个时移除该区域最早的筹码
                    if (count > 30) {
                        // The first match in chipViews is the oldest chip of this area. The count
                        // goes back to its previous value because that chip leaves as this one
                        // arrives, keeping each area at 30 chips.
                        for (View view : chipViews
                        ) {
                            if (gameChipBean.getArea().equals(view.getTag())) {
                                toView.setTag(tag);
                                removeViews.add(view);
                                break;
                            }
                        }
                    }

                    for (View view : removeViews
                    ) {
                        loGameRoot.removeView(view);
                        chipViews.remove(view);
                    }

                    removeViews.clear();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).start();
        } catch (Exception ex) {

        }
    }


    @Override
    public boolean canCancel() {
        return false;
    }

    /**
     * Drops placed bets and removes every confirm view. It is called when the close phase begins,
     * so nothing carries into the next round.
     */
    public void clearAllConfirm() {
        betOrderList.clear();
        int len = confirmViews.size();
        ArrayList<View> removeViews = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            View v = confirmViews.valueAt(i);
            removeViews.add(v);
        }
        for (View v :
                removeViews) {
            loContent.removeView(v);
        }
        confirmViews.clear();
    }

    @Override
    public JSONObject getData() {
        return mData;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sub_lottery5;
    }

    @Override
    public String getType() {
        return mType;
    }

    /**
     * Inflates a chip showing its amount over the background returned by getResId, without
     * attaching it to a parent.
     */
    public View makeChipLayout(GameChipBean gameChipBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layoutchip, null, false);
        TextView tvMoney = view.findViewById(R.id.tv_amount);
        tvMoney.setText(gameChipBean.getAmount() + "");
        view.setBackgroundResource(gameChipBean.getResId());
        return view;
    }

    /**
     * Returns the confirm view for a bet area and creates it above the area on first use. Only the
     * returned view shows its cancel and confirm buttons, and those buttons call onBetClear and
     * onBetPush.
     */
    public View makeConfirmView(View view) {
        View confirmView = confirmViews.get(view.getId());
        if (confirmView == null) {
            confirmView = LayoutInflater.from(mContext).inflate(R.layout.layoutliveconfirm, null, false);
            confirmViews.put(view.getId(), confirmView);
            //设置位置
            int[] points = new int[2];
            view.getLocationInWindow(points);
            int adjustOffset = 0;
            // Areas near the right edge shift by a fixed 8 dp. Others centre on the area: a 200 px
            // wide area at x 100 gets adjustOffset -100 px + 21dp, so its leftMargin is 200 px
            // minus 29dp.
            if (points[0] + DpUtil.dp2px(65) > DisplayHelper.getScreenWidthPix(mContext)) {
                adjustOffset = DpUtil.dp2px(8);
            } else {
                adjustOffset = -view.getWidth() / 2 + DpUtil.dp2px(21);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//定义需要的布局大小
            // The view sits 110 dp above the area's middle, raised further by loRecorddheight.
            params.topMargin = points[1] + view.getHeight() / 2 - DpUtil.dp2px(110) - loRecorddheight;
            params.leftMargin = points[0] - adjustOffset - DpUtil.dp2px(8);
            confirmView.setLayoutParams(params);
            loContent.addView(confirmView);
        }
        // Hides the previously active pair, so only the newest confirm view offers buttons.
        if (ivConfirmCancel != null) {
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        }
        if (ivConfirmSure != null) {
            ivConfirmSure.setVisibility(View.INVISIBLE);
        }
        ImageView ivCancel = confirmView.findViewById(R.id.ivCancel);
        ImageView ivSure = confirmView.findViewById(R.id.ivSure);
        ivConfirmCancel = ivCancel;
        ivConfirmSure = ivSure;
        ivCancel.setVisibility(View.VISIBLE);
        ivSure.setVisibility(View.VISIBLE);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBetClear();
            }
        });
        ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBetPush();
            }
        });

        return confirmView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sets the host's award delay while this panel is open, and onDestroy sets it back to 0.
        LiveActivity.LotteryAwardDelayTime = 1500L;
        hidenWindowNotification = true;
        // Announces bet status "0" on the event bus as the panel opens.
        betStatus = new BetStatus();
        betStatus.setStatus("0");
        EventBus.getDefault().post(betStatus);

        loContent = mRootView.findViewById(R.id.loContent);
        loStartGameTips = mRootView.findViewById(R.id.loStartGameTips);
        mloGameHistorys = mRootView.findViewById(R.id.loGameHistorys);
        loResultTips = mRootView.findViewById(R.id.loResultTips);
        loResultTipZP = mRootView.findViewById(R.id.loResultTipZP);
        loToStartGameTips = mRootView.findViewById(R.id.loToStartGameTips);
        tvToStartGameCountDown = mRootView.findViewById(R.id.tvToStartGameCountDown);
        tvStartGameCountDown = mRootView.findViewById(R.id.tvStartGameCountDown);
        tvReBet = mRootView.findViewById(R.id.tvReBet);
        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy is passed because onLotteryRebet clears bets before it walks the list.
                onLotteryRebet((List<GameChipBean>) bets.clone());
            }
        });

        loBet1 = mRootView.findViewById(R.id.loBet1);
        loBet2 = mRootView.findViewById(R.id.loBet2);
        loBet3 = mRootView.findViewById(R.id.loBet3);
        loBet4 = mRootView.findViewById(R.id.loBet4);
        loBet5 = mRootView.findViewById(R.id.loBet5);
        loBet6 = mRootView.findViewById(R.id.loBet6);
        loBet7 = mRootView.findViewById(R.id.loBet7);
        loBet8 = mRootView.findViewById(R.id.loBet8);

        totalBet1 = mRootView.findViewById(R.id.totalBet1);
        totalBet2 = mRootView.findViewById(R.id.totalBet2);
        totalBet3 = mRootView.findViewById(R.id.totalBet3);
        totalBet4 = mRootView.findViewById(R.id.totalBet4);
        totalBet5 = mRootView.findViewById(R.id.totalBet5);
        totalBet6 = mRootView.findViewById(R.id.totalBet6);
        totalBet7 = mRootView.findViewById(R.id.totalBet7);
        totalBet8 = mRootView.findViewById(R.id.totalBet8);

        mineBet1 = mRootView.findViewById(R.id.mineBet1);
        mineBet2 = mRootView.findViewById(R.id.mineBet2);
        mineBet3 = mRootView.findViewById(R.id.mineBet3);
        mineBet4 = mRootView.findViewById(R.id.mineBet4);
        mineBet5 = mRootView.findViewById(R.id.mineBet5);
        mineBet6 = mRootView.findViewById(R.id.mineBet6);
        mineBet7 = mRootView.findViewById(R.id.mineBet7);
        mineBet8 = mRootView.findViewById(R.id.mineBet8);

        betTitle1 = mRootView.findViewById(R.id.betTitle1);
        betTitle2 = mRootView.findViewById(R.id.betTitle2);
        betTitle3 = mRootView.findViewById(R.id.betTitle3);
        betTitle4 = mRootView.findViewById(R.id.betTitle4);
        betTitle5 = mRootView.findViewById(R.id.betTitle5);
        betTitle6 = mRootView.findViewById(R.id.betTitle6);
        betTitle7 = mRootView.findViewById(R.id.betTitle7);
        betTitle8 = mRootView.findViewById(R.id.betTitle8);


        betRate1 = mRootView.findViewById(R.id.betRate1);
        betRate2 = mRootView.findViewById(R.id.betRate2);
        betRate3 = mRootView.findViewById(R.id.betRate3);
        betRate4 = mRootView.findViewById(R.id.betRate4);
        betRate5 = mRootView.findViewById(R.id.betRate5);
        betRate6 = mRootView.findViewById(R.id.betRate6);
        betRate7 = mRootView.findViewById(R.id.betRate7);
        betRate8 = mRootView.findViewById(R.id.betRate8);


        //前5列用户头像
        vTop1 = mRootView.findViewById(R.id.vTop1);
        vTop2 = mRootView.findViewById(R.id.vTop2);
        vTop3 = mRootView.findViewById(R.id.vTop3);
        vTop4 = mRootView.findViewById(R.id.vTop4);
        vTop5 = mRootView.findViewById(R.id.vTop5);

        // Added in rank order, so top5IDArray index i maps to topImgViews index i.
        topImgViews.add(vTop1);
        topImgViews.add(vTop2);
        topImgViews.add(vTop3);
        topImgViews.add(vTop4);
        topImgViews.add(vTop5);

        betBolder1 = mRootView.findViewById(R.id.betBolder1);
        betBolder2 = mRootView.findViewById(R.id.betBolder2);
        betBolder3 = mRootView.findViewById(R.id.betBolder3);
        betBolder4 = mRootView.findViewById(R.id.betBolder4);
        betBolder5 = mRootView.findViewById(R.id.betBolder5);
        betBolder6 = mRootView.findViewById(R.id.betBolder6);
        betBolder7 = mRootView.findViewById(R.id.betBolder7);
        betBolder8 = mRootView.findViewById(R.id.betBolder8);

        betBolder1.setOnClickListener(this);
        betBolder2.setOnClickListener(this);
        betBolder3.setOnClickListener(this);
        betBolder4.setOnClickListener(this);
        betBolder5.setOnClickListener(this);
        betBolder6.setOnClickListener(this);
        betBolder7.setOnClickListener(this);
        betBolder8.setOnClickListener(this);

        ivLeftChip = mRootView.findViewById(R.id.ivLeftChip);
        ivRightChip = mRootView.findViewById(R.id.ivRightChip);
        ivLeftChip.setOnClickListener(this);
        ivRightChip.setOnClickListener(this);

        View historyBet = mRootView.findViewById(R.id.tv_history_records);
        historyBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof LiveAudienceActivity) {
                    MyBetFragment fragment = new MyBetFragment();
                    fragment.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "MyBetFragment");
                } else if (mContext instanceof LiveAnchorActivity) {
                    MyBetFragment fragment = new MyBetFragment();
                    fragment.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "MyBetFragment");
                }
            }
        });

        initMusic();
        // The sound preference defaults to on and is saved whenever the music icon is tapped.
        gamemusic = SpUtil.getInstance().getBooleanValue("gamemusic", true);
        vMusic = mRootView.findViewById(R.id.vMusic);
        vMusic.setImageResource(gamemusic ? R.mipmap.game_music_open : R.mipmap.game_music_close);
        vMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gamemusic = !gamemusic;
                SpUtil.getInstance().setBooleanValue("gamemusic", gamemusic);
                vMusic.setImageResource(gamemusic ? R.mipmap.game_music_open : R.mipmap.game_music_close);
            }
        });
        mRootView.findViewById(R.id.money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeActivity.forward(mContext);
            }
        });
        vDrawPlayingZP = mRootView.findViewById(R.id.vDrawPlayingZP);
        vDrawPlayingBall = mRootView.findViewById(R.id.vDrawPlayingBall);
        vPlayer = mRootView.findViewById(R.id.vPlayer);
        loGameRoot = mRootView.findViewById(R.id.loGameRoot);
        loGu = mRootView.findViewById(R.id.loGu);
        mMoneyView = mRootView.findViewById(R.id.money);

        recyclerViewChip = mRootView.findViewById(R.id.recyclerViewChip);
        mLastResultView = mRootView.findViewById(R.id.lastRecyclerView);

        // This adapter shows an empty list until showView replaces it with the last results.
        mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        LotteryResultBetAdapter lastResultAdapter = new LotteryResultBetAdapter(mContext, getType(), mLastResultList);
        mLastResultView.setAdapter(lastResultAdapter);


        recyclerViewChip = mRootView.findViewById(R.id.recyclerViewChip);
        recyclerViewChip.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // getChipList sets editAmoutPos, so it has to run before the adapter is told that
        // position.
        chipAdapter = new GameChipAdapter(0, getChipList());
        chipAdapter.setEditAmoutPos(editAmoutPos);
        recyclerViewChip.setAdapter(chipAdapter);
        chipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the custom chip while it is already selected opens the amount dialog;
                // the first tap only selects it.
                if (position == editAmoutPos && chipAdapter.getCurrentPos() == editAmoutPos) {
                    showAmountDialog();
                }
                chipAdapter.setCurrentPos(position);
                // The chosen position is saved under "current_position".
                SpUtil.getInstance().setIntValue("current_position", position);
            }
        });

        // Only an ACTION_UP ending a tap, not a scroll, opens the history and is consumed. Other
        // events pass through, so the list can still scroll.
        mLastResultView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP
                    && mLastResultView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE){
                HistoryBet();
                return true;
            }

            return false;
        });

        mloGameHistorys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HistoryBet();
            }
        });

        // Sealing starts at 0 until the first data load sets it.
        mSealingTim = 0;
        // First load with needAnimate true, which builds the areas and draws existing chips.
        loadData(true);

        loadTop5Users();
    }

    /**
     * Places a chip listed by the server directly on its area. Duration 0 makes it appear at once,
     * and it is not a pre-order. An unknown area falls back to loBet1.
     */
    public void onAddChipToOrderedArea(GameChipBean gameChipBean, boolean isPlay) {
        if (null == gameChipBean) return;
        View toView = loBet1;
        switch (gameChipBean.getArea()) {
            case "点数_0":
                toView = loBet1;

                break;
            case "颜色_红色":
                toView = loBet2;

                break;
            case "点数_1-12":
                toView = loBet3;

                break;
            case "颜色_黑色":
                toView = loBet4;

                break;
            case "点数_13-24":
                toView = loBet5;

                break;
            case "点数_大":
                toView = loBet6;

                break;
            case "点数_25-36":
                toView = loBet7;

                break;
            case "点数_小":
                toView = loBet8;

                break;

        }
        addChipView(loGu, toView, gameChipBean, isPlay, 0, false);
    }

    /**
     * Builds a bet event for the local user and feeds it through onLotteryBetCach, so local taps
     * draw chips the same way as incoming events. The chosen amount is also saved as the first
     * chip for next time.
     */
    public void onBet(LotteryOptionBean bet, float money) {
        JSONArray money4Bet = new JSONArray();
        JSONArray way4Bet = new JSONArray();
        if (mWay != null && (mWay.contains("连肖") || mWay.contains("连尾") || mWay.contains("不中") || mWay.contains("特码连肖") || mWay.contains("连码"))) {
            money4Bet.add(money);
        }
        if (mWay != null && !mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中") && !mWay.contains("特码连肖") && !mWay.contains("连码")) {
            money4Bet.add(money);
        }
        // The title is wrapped in a JSON array, and onLotteryBetCach finds the area by substring
        // match on that text.
        way4Bet.add(String.format(Locale.ENGLISH, "%s", bet.getTitle()));
        SpUtil.getInstance().setIntValue("current_betmoney", (int) money);
        JSONObject j = new JSONObject();
        j.put("way", way4Bet.toString());
        j.put("totalMoney", money);
        j.put("lotteryType", mType);
        j.put("uid", AppConfig.getInstance().getUid());
        onLotteryBetCach(j);

    }

    /**
     * Rolls back every unsent stake. It lowers each area's chip count and total, empties the
     * pre-order lists, hides the active buttons, removes confirm views whose area now totals zero,
     * and takes pre-order chips off the table. Placed bets and their chips stay.
     */
    public void onBetClear() {
        //移除投注筹码
        for (GameChipBean gameChipBean : betsPreOrder) {

            View toView = loBet1;
            TextView totalBetView = totalBet1;
            switch (gameChipBean.getArea()) {
                case "点数_0":
                    toView = loBet1;
                    totalBetView = totalBet1;
                    break;
                case "颜色_红色":
                    toView = loBet2;
                    totalBetView = totalBet2;
                    break;
                case "点数_1-12":
                    toView = loBet3;
                    totalBetView = totalBet3;
                    break;
                case "颜色_黑色":
                    toView = loBet4;
                    totalBetView = totalBet4;
                    break;
                case "点数_13-24":
                    toView = loBet5;
                    totalBetView = totalBet5;
                    break;
                case "点数_大":
                    toView = loBet6;
                    totalBetView = totalBet6;
                    break;
                case "点数_25-36":
                    toView = loBet7;
                    totalBetView = totalBet7;
                    break;
                case "点数_小":
                    toView = loBet8;
                    totalBetView = totalBet8;
                    break;
            }
            try {
                // Decrementing a missing count throws, and the throw is ignored.
                Integer tag = (Integer) toView.getTag();
                tag = tag - 1;
                toView.setTag(tag);
            } catch (Exception ex) {

            }
            try {
                // The total tag is parsed as a double, reduced by the chip amount and truncated.
                // For example, "160" minus a chip of 10 gives "150".
                int total = (int) (Double.parseDouble(totalBetView.getTag().toString()) - gameChipBean.getAmount());
                totalBetView.setText(getCoin("" + total));
                totalBetView.setTag("" + total);
            } catch (Exception ex) {

            }
        }
        betsPreOrder.clear();

        if (ivConfirmCancel != null) {
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        }
        if (ivConfirmSure != null) {
            ivConfirmSure.setVisibility(View.INVISIBLE);
        }
        ivConfirmCancel = null;
        ivConfirmSure = null;
        betPreOrderList.clear();
        //每次清除后更新筹码显示
        int len = confirmViews.size();
        // Confirm views to drop are collected first, because removing them from confirmViews while
        // walking it by index would shift the remaining entries.
        ArrayList<View> needClose = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            View view = setupConfirmView(confirmViews.valueAt(i));
            if (view != null) {
                needClose.add(view);
            }
        }
        for (View view :
                needClose) {
            loContent.removeView(view);
            // The key is found from the view itself, since indexes change as entries are removed.
            confirmViews.remove(confirmViews.keyAt(confirmViews.indexOfValue(view)));
        }
        //清除筹码
        for (View v :
                chipViewsPreOrder) {
            // Removal from chipViews keeps later sweeps from moving chips that are gone.
            loGameRoot.removeView(v);
            chipViews.remove(v);
        }
        chipViewsPreOrder.clear();
    }

    /**
     * Handles one chip tap on a bet area. The tap is refused while no data has loaded or a push is
     * pending, and a toast shows if the chip is larger than balance. The option is cloned into the
     * pre-order list, the confirm view is updated, and the chip is drawn through onBet.
     */
    public void onBetClick(View view, float money) {
        if (mData == null || isCallback) return;
        String bc = balance;
        // This check uses the local balance only; onBetPush checks the full sum again before
        // sending.
        if ((double) Float.parseFloat(bc) < money) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
        setReBetStatus(true);
        LotteryOptionBean bet = null;
        try {
            //深度拷贝筹码
            LotteryOptionBean optionBean = (LotteryOptionBean) view.getTag() != null ? ((LotteryOptionBean) view.getTag()).clone() : null;
            // The clone keeps each tap's amount separate from the bean stored on the border.
            bet = optionBean;
        } catch (CloneNotSupportedException e) {
            bet = null;
        }

        if (bet == null) {
            return;
        }
        // Lists are keyed by the tapped view id, the same key makeConfirmView uses.
        ArrayList<LotteryOptionBean> options = betPreOrderList.get(view.getId());
        if (options == null) {
            options = new ArrayList<>();
        }
        //无需检测重复，来多少加多少
        options.add(bet);
        betPreOrderList.put(view.getId(), options);

        bet.setAmount((int) money);

        View confirmView = makeConfirmView(view);
        setupConfirmView(confirmView);

        onBet(bet, money);
    }

    /**
     * True while a push request is in flight. It blocks a second push and new taps until the
     * request returns.
     */
    private boolean isCallback = false;

    /**
     * Sends every pre-order in one request. On success the pre-orders become placed bets while
     * their chips stay; on error or a non-zero code they are rolled back.
     */
    public void onBetPush() {
        if (isCallback) return;
        List<LotteryOptionBean> mBetList = new ArrayList<>();
        int len = betPreOrderList.size();
        for (int i = 0; i < len; i++) {
            mBetList.addAll((ArrayList<LotteryOptionBean>) betPreOrderList.valueAt(i));
        }
        if (mBetList.size() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }

        double balance = 0.0;
        if (AppConfig.getInstance().getUserBean() != null) {
            // The stored coin is unscaled, so it is divided by 10 to match the stake amounts.
            balance = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0;
        }
        float amount = 0;
        //金额集合
        JSONArray money4Bet = new JSONArray();
        //玩法集合
        JSONArray way4Bet = new JSONArray();
        // Stakes are summed per area title. Taps of 10 and 10 on "点数_0" plus 100 on "颜色_红色" give
        // amount 120 and the map {"点数_0": 20, "颜色_红色": 100}.
        Map<String, Float> betTmp = new HashMap<>();
        for (LotteryOptionBean key : mBetList) {
            amount += key.getAmount();
            float total = key.getAmount() + 0;
            String k = key.getTitle();
            if (betTmp.get(k) != null) {
                betTmp.put(k, betTmp.get(k) + total);
            } else {
                betTmp.put(k, total);
            }
        }

        // Both arrays are filled in one pass over the same key set, so money at index i always
        // belongs to way at index i.
        for (String k : betTmp.keySet()) {
            money4Bet.add(betTmp.get(k));
            way4Bet.add(String.format(Locale.ENGLISH, "%s", k));
        }
        // A total above the balance stops here with a toast, and nothing is sent.
        if (balance < amount) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
        //调用接口
        String liveUid = "0";
        if (mContext instanceof LiveAudienceActivity) {
            liveUid = ((LiveAudienceActivity) mContext).getLiveUid();
        } else if (mContext instanceof LiveAnchorActivity) {
            liveUid = ((LiveAnchorActivity) mContext).getLiveUid();
        }
        String type;
        String issue;
        // Type and issue come from the host when it is LotteryActivity, and from this fragment's
        // data otherwise.
        if (mContext instanceof LotteryActivity) {
            type = ((LotteryActivity) mContext).getLotteryType();
            issue = ((LotteryActivity) mContext).getLotteryIssue();
        } else {
            type = getType();
            issue = getData().getString("issue");
        }
        isCallback = true;
        HttpUtil.Betting(type, money4Bet.toString(), way4Bet.toString(), System.currentTimeMillis() / 1000, issue, mWay, liveUid, new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
                // The failed request clears the in-flight flag and rolls back the pre-orders.
                super.onError(response);
                isCallback = false;
                response.message();
                onBetClear();
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                isCallback = false;
                if (code == 0) {
                    // Pre-orders are moved into bets first and then emptied, so the onBetClear
                    // call below subtracts nothing from the totals.
                    bets.addAll(betsPreOrder);
                    betsPreOrder.clear();
                    //预下注转换成下注
                    int len = betPreOrderList.size();
                    for (int i = 0; i < len; i++) {
                        int key = betPreOrderList.keyAt(i);
                        ArrayList<LotteryOptionBean> options = betOrderList.get(key);
                        if (options == null) {
                            options = new ArrayList<>();
                        }
                        options.addAll(betPreOrderList.get(key));
                        betOrderList.put(key, options);
                    }

                    // Emptied so that onBetClear keeps these chips on the table as placed bets.
                    chipViewsPreOrder.clear();

                    onBetClear();
                    mBetList.clear();
                    // Recording the issue keeps rebet disabled for the rest of this round.
                    issueBet = issue;
                    JSONObject obj = JSON.parseObject(info[0]);
                    String newCoin = obj.getString("left_coin");

                    float newCoined = Float.parseFloat(newCoin);
                    // When the returned left_coin is larger than the stored coin and not zero, the
                    // stored balance and display are left unchanged.
                    if (newCoined > Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin())) {
                        if (newCoined != 0) {
                            return;
                        }
                    }
                    AppConfig.getInstance().getUserBean().setCoin(newCoin);
                    // The new coin is stored unscaled and shown divided by 10 with two decimals.
                    String newCoin2Str = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(newCoin) / 10.0);
                    if (mContext instanceof LotteryActivity) {
                        ((LotteryActivity) mContext).setMoney(newCoin2Str);
                    } else {
                        onMoneyChange(newCoin2Str);
                    }
                } else {
                    // A non-zero code shows the server message and rolls back the pre-orders.
                    ToastUtils.show(msg);
                    onBetClear();
                }
            }
        });
    }

    /**
     * True once the five-second warning shake has run, and reset when betting closes.
     */
    boolean last5 = false;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.betBolder1 || id == R.id.betBolder2 || id == R.id.betBolder3 || id == R.id.betBolder4
                || id == R.id.betBolder5 || id == R.id.betBolder6 || id == R.id.betBolder7 || id == R.id.betBolder8) {
            if (gameStatus != GAMESTATUS_PLAYING) {
                return;
            }

            // The first manual tap of a round clears the last round's bets, unless a rebet already
            // replaced them.
            if (!betAgain && !betClear) {
                bets.clear();
                betClear = true;
            }
            GameChipAdapter adapter = chipAdapter;
            // The stake is the value of the chip currently selected in the chip list.
            float chipMoney = adapter.getItem(adapter.getCurrentPos()).getAmount();
            onBetClick(v, chipMoney);
        } else if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.btn_red_pack) {
            ((LiveActivity) mContext).openRedPackSendWindow();
            dismiss();
        } else if (id == R.id.btn_gift) {
            ((LiveAudienceActivity) mContext).openGiftWindow();
        } else if (id == R.id.game_center) {
            ((LiveAudienceActivity) mContext).openLotteryWindow();
            dismiss();
        } else if (id == R.id.btn_chat) {
            Animation animation = new AlphaAnimation(1, 0);
            animation.setDuration(200);
            mRootView.startAnimation(animation);
            // The panel fades for 200 ms and is hidden after 100 ms, and then the host's chat
            // window opens.
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRootView.setVisibility(View.GONE);
                    ((LiveActivity) mContext).openChatWindow();
                }
            }, 100);
        } else if (id == R.id.ivRightChip) {
            try {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
                int i = layoutManager.findLastVisibleItemPosition();
                // Scrolls one chip past the visible edge; any error, such as an unexpected layout
                // manager, is ignored.
                recyclerViewChip.scrollToPosition(i + 1);
            } catch (Exception e) {
            }
        } else if (id == R.id.ivLeftChip) {
            try {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
                int i = layoutManager.findFirstVisibleItemPosition();
                recyclerViewChip.scrollToPosition(i - 1);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        LiveActivity.LotteryAwardDelayTime = 0L;
        // Setting the handler to null afterwards turns every later post into a skip, because each
        // post checks it first.
        mHandler.removeCallbacksAndMessages(null);//清除所有消息和回调
        mHandler = null;
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        if (mAnimatorBall != null) {
            mAnimatorBall.removeAllListeners();
            mAnimatorBall.cancel();
        }
        // Turning sound off before releasing the pool keeps animation callbacks that still end
        // from calling play on it.
        gamemusic = false;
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
        if (fm != null) {
            LotteryBetFragment dialogFragment = (LotteryBetFragment) fm.findFragmentByTag("LotteryBetFragment");
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }
        super.onDestroy();
    }

    boolean isClose = false;

    /**
     * Draws bets announced by other clients. Only events with lotteryType 30 are handled, and an
     * event for another issue is dropped. Each way and money pair that names a known area becomes
     * a chip flying from the bettor's avatar, or from vPlayer for users outside the top five.
     */
    public void onLotteryBet(JSONObject j) {
        // While the result animates and betting is closed, the event is retried every 200 ms until
        // one of those flags clears.
        if (isOpening && isClose) {
            Message message = Message.obtain();
            message.obj = j;
            message.what = MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 200);
            }
            return;
        }
        // A new bet clears the winner list collected for the last award.
        if (winUsersArray.size() > 0) winUsersArray.clear();
        if (j.getIntValue("lotteryType") == 30) {
            try {
                // If data or issue is missing, the comparison throws, the throw is ignored, and
                // the event is drawn anyway.
                if (!getData().getString("issue").equals(j.getString("issue"))) {
                    return;
                }
            } catch (Exception ex) {

            }
            String uid = j.getString("uid");
            // -1 for users outside the top five, which onChipStart maps to vPlayer.
            int startViewIndex = top5IDArray.indexOf(uid);
            JSONArray way = j.getJSONArray("way");
            JSONArray money = j.getJSONArray("money");
            int len = way.size();
            for (int i = 0; i < len; i++) {
                String option = way.getString(i);
                int amount = money.getInteger(i);
                GameChipBean gameChipBean = new GameChipBean();
                gameChipBean.setUid(uid);
                String area = null;

                // Areas are found by substring, so an option text that contains an area key
                // anywhere is matched to that area.
                if (option.contains("点数_0")) {
                    area = "点数_0";
                } else if (option.contains("颜色_红色")) {
                    area = "颜色_红色";
                } else if (option.contains("点数_1-12")) {
                    area = "点数_1-12";
                } else if (option.contains("颜色_黑色")) {
                    area = "颜色_黑色";
                } else if (option.contains("点数_13-24")) {
                    area = "点数_13-24";
                } else if (option.contains("点数_大")) {
                    area = "点数_大";
                } else if (option.contains("点数_25-36")) {
                    area = "点数_25-36";
                } else if (option.contains("点数_小")) {
                    area = "点数_小";
                }

                if (area != null) {
                    gameChipBean.setArea(area);
                    gameChipBean.setAmount(amount);
                    gameChipBean.setStartViewIndex(startViewIndex);
                    //自己标志
                    if (uid.equals(AppConfig.getInstance().getUid())) {
                        // An echoed bet from the current user re-evaluates the rebet button.
                        setReBetStatus(true);
                    }
                    // With isSelf false, onChipStart neither raises the total nor draws a chip for
                    // the current user's own uid, because the local tap already did both.
                    addChip(gameChipBean, false);
                }
            }
        }
    }

    /**
     * Draws a bet made on this device. It is dropped while an award is animating, and deferred
     * while betting is closed. Bets of another game type are ignored. A bet by the current user
     * becomes a pre-order and is drawn as one.
     */
    public void onLotteryBetCach(JSONObject j) {
        if (isOpening) {
            return;
        }
        // The deferred event is sent as an ONLOTTERYBET message after 1 s, so it is later handled
        // by onLotteryBet rather than this method.
        if (isFinance) {
            Message message = Message.obtain();
            message.obj = j;
            message.what = MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 1000);
            }
            return;
        }
        String type = j.getString("lotteryType");
        if (!type.equals(mType)) {
            return;
        }
        String way = j.getString("way");
        int money = j.getIntValue("totalMoney");
        String uid = j.getString("uid");
        int startViewIndex = -1;

        GameChipBean gameChipBean = new GameChipBean();
        gameChipBean.setUid(uid);
        //未匹配到区域时沿用原玩法字符串
        String area = way;

        // The same substring matching as onLotteryBet. A way that matches no key keeps its raw
        // text as the area.
        if (way.contains("点数_0")) {
            area = "点数_0";
        } else if (way.contains("颜色_红色")) {
            area = "颜色_红色";
        } else if (way.contains("点数_1-12")) {
            area = "点数_1-12";
        } else if (way.contains("颜色_黑色")) {
            area = "颜色_黑色";
        } else if (way.contains("点数_13-24")) {
            area = "点数_13-24";
        } else if (way.contains("点数_大")) {
            area = "点数_大";
        } else if (way.contains("点数_25-36")) {
            area = "点数_25-36";
        } else if (way.contains("点数_小")) {
            area = "点数_小";
        }

        gameChipBean.setArea(area);
        gameChipBean.setAmount(money);
        gameChipBean.setStartViewIndex(startViewIndex);
        //自己标志
        if (uid.equals(AppConfig.getInstance().getUid())) {
            // The bean is kept so onBetClear can undo it and a successful push can move it into
            // bets.
            betsPreOrder.add(gameChipBean);
            setReBetStatus(false);
        }
        addChip(gameChipBean, true);
    }

    /**
     * Keeps award events for users in the top five, so onWinnerChips can send pay-out chips to
     * their avatars; events for other users are dropped.
     */
    public void onLotteryProfit(JSONObject j) {
        String uid = j.getString("uid");
        String winWay = j.getString("winWay");
        if (top5IDArray.contains(uid)) {
            winUsersArray.add(j);
        }
    }

    @Override
    public void onLotteryRebet(List<GameChipBean> reBetList) {
        if (gameStatus != GAMESTATUS_PLAYING) {
            return;
        }
        betAgain = true;
        bets.clear();

        //筹码
        for (GameChipBean bean : reBetList
        ) {
            View v = loBet1;
            switch (bean.getArea()) {
                case "点数_0":
                    v = betBolder1;

                    break;
                case "颜色_红色":
                    v = betBolder2;

                    break;
                case "点数_1-12":
                    v = betBolder3;

                    break;
                case "颜色_黑色":
                    v = betBolder4;

                    break;
                case "点数_13-24":
                    v = betBolder5;

                    break;
                case "点数_大":
                    v = betBolder6;

                    break;
                case "点数_25-36":
                    v = betBolder7;

                    break;
                case "点数_小":
                    v = betBolder8;

                    break;
                default:
                    //以防老版本开奖号码不能适配
                    onLotteryReBetFromOldVersionDialog(reBetList);
                    return;
            }
            // onBetClick is called directly, so the first-tap clearing in onClick does not run
            // during a rebet.
            onBetClick(v, bean.getAmount());
        }

    }

    /**
     * Re-times the round from a sync event for type "30". The running timer keeps ticking, and
     * updateTimeUI picks up the new mFinishTime on its next tick.
     */
    public void onLotterySync(JSONObject j) {
        JSONObject mJson = j.getJSONObject("lotteryInfo");
        if (mJson != null) {
            if (mJson.getString("lotteryType").equals("30")) {
                //重载定时器
                betLeftTime = mJson.getInteger("time");
                mSealingTim = mJson.getInteger("sealingTim");
                mFinishTime = System.currentTimeMillis() / 1000 + betLeftTime;
            }
        }
    }

    @Override
    public void onMoneyChange(String balance) {
        this.balance = balance;
        setCoin(balance);
        loadTZJLData(1);
    }

    /**
     * Accepts an unscaled coin value: it stores the raw value and shows it divided by 10, so
     * "12345" is displayed as "1234.50".
     */
    public void onMoneyChangePB(String balance) {
        AppConfig.getInstance().getUserBean().setCoin(balance);
        String newCoin2Str = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(balance) / 10.0);
        onMoneyChange(newCoin2Str);
    }

    /**
     * Static, so the retry count is shared by every instance of this class.
     */
    static int repeatCount = 0;

    /**
     * Starts the result phase for an award event. It shows the drawn state and queues the timed
     * messages that sweep losing areas, light winning ones, move chips to the winning areas and
     * pay winners. Further award events are ignored until the close countdown clears isOpening.
     */
    public void onOpenAward(final JSONObject j) {

        if (isOpening) {
            return;
        }
        // The balance is refreshed first, so the close phase can show the amount after the award.
        loadBalanceData();
        //玩法数据未加载时延迟重试，最多4次
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            //延迟1秒
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(j);
                    repeatCount++;
                }
            }, 1000);
            return;
        }
        // Reached once areas are loaded or after four delayed retries, one second apart; the count
        // is reset for the next award.
        repeatCount = 0;
        if (!j.getString("lotteryType").equals(getType())) {
            return;
        }
        // Kept for the drawn state and the history refresh, and index 0 is the number the wheel
        // lands on.
        lastOpenResultList = Arrays.asList(j.getString("result").split(","));
        //更新前5用户
        loadTop5Users();
        // Both flags are set before the state change, so bets arriving during the animation are
        // deferred or held.
        isFinance = true;
        isOpening = true;
        JSONArray winOptions = j.getJSONArray("winWays");
        setGameStatus(GAMESTATUS_DRAWED);

        // Winning areas light up after 4 s, when the wheel is close to stopping.
        Message message = Message.obtain();
        message.obj = winOptions;
        message.what = MESSAGE_WHAT_UPDATERESULT;
        if (mHandler != null) {
            mHandler.sendMessageDelayed(message, 4000);
        }

        // Losing areas are found by substring search in the winWays JSON text. Each losing area
        // gets its own sweep message at 3.6 s and is removed from the list of finishing areas.
        String s = winOptions.toJSONString();
        ArrayList<String> allowFinishData = new ArrayList<>();
        allowFinishData.add("点数_0");
        allowFinishData.add("颜色_红色");
        allowFinishData.add("点数_1-12");
        allowFinishData.add("颜色_黑色");
        allowFinishData.add("点数_13-24");
        allowFinishData.add("点数_大");
        allowFinishData.add("点数_25-36");
        allowFinishData.add("点数_小");
        if (!s.contains("点数_0")) {
            Message m = Message.obtain();
            m.obj = "点数_0";
            m.what = MESSAGE_WHAT_REMOVEFAILCHIP;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(m, 3600);
            }
            allowFinishData.remove("点数_0");
        }
        if (!s.contains("颜色_红色")) {
            Message m = Message.obtain();
            m.obj = "颜色_红色";
            m.what = MESSAGE_WHAT_REMOVEFAILCHIP;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(m, 3600);
            }
            allowFinishData.remove("颜色_红色");
        }
        if (!s.contains("点数_1-12")) {
            Message m = Message.obtain();
            m.obj = "点数_1-12";
            m.what = MESSAGE_WHAT_REMOVEFAILCHIP;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(m, 3600);
            }
            allowFinishData.remove("点数_1-12");
        }
        if (!s.contains("颜色_黑色")) {
            Message m = Message.obtain();
            m.obj = "颜色_黑色";
            m.what = MESSAGE_WHAT_REMOVEFAILCHIP;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(m, 3600);
            }
            allowFinishData.remove("颜色_黑色");
        }
        if (!s.contains("点数_13-24")) {
            Message m = Message.obtain();
            m.obj = "点数_13-24";
            m.what = MESSAGE_WHAT_REMOVEFAILCHIP;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(m, 3600);
            }
            allowFinishData.remove("点数_13-24");
        }
        if (!s.contains("点数_大")) {
            Message m = Message.obtain();
            m.obj = "点数_大";
            m.what = MESSAGE_WHAT_REMOVEFAILCHIP;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(m, 3600);
            }
            allowFinishData.remove("点数_大");
        }
        if (!s.contains("点数_25-36")) {
            Message m = Message.obtain();
            m.obj = "点数_25-36";
            m.what = MESSAGE_WHAT_REMOVEFAILCHIP;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(m, 3600);
            }
            allowFinishData.remove("点数_25-36");
        }
        if (!s.contains("点数_小")) {
            Message m = Message.obtain();
            m.obj = "点数_小";
            m.what = MESSAGE_WHAT_REMOVEFAILCHIP;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(m, 3600);
            }
            allowFinishData.remove("点数_小");
        }
        // The remaining winning areas go out at 5 s, and swept chips are redistributed among them.
        Message m = Message.obtain();
        m.obj = allowFinishData;
        m.what = MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA;
        if (mHandler != null) {
            mHandler.sendMessageDelayed(m, 5000);
        }
    }

    /**
     * Splits the chips on the table into equal groups, one per top-five winner plus one more, and
     * flies each group to that winner's avatar; leftover chips go to vPlayer. Each chip is removed
     * from its parent when it lands. Closing is queued 2 s later.
     */
    public void onWinnerChips() {
        int userSize = winUsersArray.size();
        //获奖筹码动画
        int size = chipViews.size();

        //筹码按获奖人数平均分组
        int perSize = size / (userSize + 1);
        // For example, 10 chips and 2 winners give a group size of 10 / 3 = 3: chips 0 to 2 go to
        // the first winner, 3 to 5 to the second, and 6 to 9 to vPlayer. With no winners, every
        // chip goes to vPlayer.
        int usersIndex = 0;
        int index = 0;
        for (View view :
                chipViews) {
            if (index == perSize) {
                usersIndex++;
                index = 0;
            }

            View toView = vPlayer;
            // A winner whose id is no longer in top5IDArray keeps vPlayer as the target.
            if (usersIndex < userSize) {
                //获取top5序列
                final JSONObject user = winUsersArray.get(usersIndex);
                String uid = user.getString("uid");
                int uindex = top5IDArray.indexOf(uid);
                switch (uindex) {
                    case 0:
                        toView = vTop1;
                        break;
                    case 1:
                        toView = vTop2;
                        break;
                    case 2:
                        toView = vTop3;
                        break;
                    case 3:
                        toView = vTop4;
                        break;
                    case 4:
                        toView = vTop5;
                        break;
                }
            }
            int[] toViewLocation = new int[2];
            toView.getLocationOnScreen(toViewLocation);

            int[] viewLocation = new int[2];
            view.getLocationOnScreen(viewLocation);
            float xOffset = toViewLocation[0] - viewLocation[0];
            float yOffset = toViewLocation[1] - viewLocation[1];
            int cindex = index;
            view.animate().translationXBy(xOffset).translationYBy(yOffset).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The sweep sound plays at the last chip of each group.
                    if (gamemusic && cindex == perSize - 1) {
                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                    }
                    try {
                        if (view != null) {
                            view.setVisibility(View.GONE);
                            if (((ViewGroup) view.getParent()) != null) {
                                ((ViewGroup)(view.getParent())).removeView(view);
                            }
                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).start();

            index++;
        }

        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN, 2000);

        }

    }

    /**
     * Moves every chip swept to the centre onto a random winning area that still has chips of its
     * own. Chips that were not swept stay where they are, as do chips whose chosen area has none.
     * Each landing refreshes the balance display.
     */
    public void onWinnerChipsToWinArea(ArrayList<String> resultList) {
        int resultCount = resultList.size();
        int count = 0;
        Random random = new Random();

        for (View chipView :
                chipViews) {

            //跳过未归集的筹码
            if (!chipView.getTag().equals("loGu")) {
                count++;
                continue;
            }
            // A winning area is picked at random for each chip, independently.
            int index = random.nextInt(resultCount);
            //选中的获奖区
            String way = resultList.get(index);

            View toView = loBet1;

            switch (way) {

                case "点数_0":
                    toView = loBet1;
                    break;
                case "颜色_红色":
                    toView = loBet2;
                    break;
                case "点数_1-12":
                    toView = loBet3;
                    break;
                case "颜色_黑色":
                    toView = loBet4;
                    break;
                case "点数_13-24":
                    toView = loBet5;
                    break;
                case "点数_大":
                    toView = loBet6;
                    break;
                case "点数_25-36":
                    toView = loBet7;
                    break;
                case "点数_小":
                    toView = loBet8;
                    break;

            }
            Integer tag = (Integer) toView.getTag();
            if (tag == null) {
                tag = 0;
            }
            // A chip whose chosen area holds no chips is not moved and stays hidden.
            if (tag == 0) {
                continue;
            }
            int[] viewLocation = new int[2];
            toView.getLocationOnScreen(viewLocation);
            int[] chipViewLocation = new int[2];
            chipView.getLocationOnScreen(chipViewLocation);
            float xOffset = viewLocation[0] - chipViewLocation[0];
            float yOffset = viewLocation[1] - chipViewLocation[1];

            try {
                int randomX = random.nextInt(toView.getWidth() - DpUtil.dp2px(24));
                int randomY = random.nextInt(toView.getHeight() - DpUtil.dp2px(24));
                int cindex = count;
                chipView.animate().translationXBy(xOffset + randomX).translationYBy(yOffset + randomY).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        chipView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (gamemusic && cindex == chipViews.size() - 1) {
                            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                        }
                        // Calls onMoneyChange on every landing, which also reloads the bet
                        // records.
                        onMoneyChange(balance);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
            } catch (Exception exception) {

            }
            count++;
        }

    }

    /**
     * Turns the rebet button on only when the caller asks for it, betting is open, a last push
     * exists, no rebet is running and that push was in a different issue. After a push in issue A
     * it stays off for the rest of A, and it can turn on once issue B's data arrives. Missing data
     * or any error turns it off.
     */
    public void setReBetStatus(boolean status) {
        //投注状态控制
        try {
            if (getData() != null) {
                String issue = getData().getString("issue");
                if (!isFinance && status && !bets.isEmpty() && !betAgain && !issueBet.equals(issue)) {
                    tvReBet.setEnabled(true);
                } else {
                    tvReBet.setEnabled(false);
                }
            } else tvReBet.setEnabled(false);
        } catch (Exception ex) {
            tvReBet.setEnabled(false);
        }

    }

    @Override
    public void setTypeAndLiveID(String type, String liveID) {
        mType = type;
        mLiveUid = liveID;
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(405);
        params.gravity = Gravity.BOTTOM;
        // Not touch-modal, so touches outside the sheet reach the activity behind it.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
    }

    /**
     * Writes the area's pre-order plus placed total into the confirm view's amount text. It
     * returns the view when that total is zero, so onBetClear knows to remove it, and null
     * otherwise. The view must already be in confirmViews for its key to be found.
     */
    public View setupConfirmView(View view) {
        TextView tvAmount = view.findViewById(R.id.tvMoney);
        int index = confirmViews.keyAt(confirmViews.indexOfValue(view));
        ArrayList<LotteryOptionBean> options = betPreOrderList.get(index);//正要下注额
        ArrayList<LotteryOptionBean> alreadyOptions = betOrderList.get(index);//已经下注额
        int totalAmount = 0;//预下注与已下注总额
        if (options != null) {
            for (LotteryOptionBean option : options
            ) {
                totalAmount += option.getAmount();
            }
        }
        if (alreadyOptions != null) {
            for (LotteryOptionBean option : alreadyOptions
            ) {
                totalAmount += option.getAmount();
            }
        }

        tvAmount.setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(totalAmount)));
        return totalAmount == 0 ? view : null;
    }

    /**
     * Opens the custom amount dialog. A confirmed value replaces the custom chip through
     * modifyLastChip, and cancel changes nothing.
     */
    public void showAmountDialog() {

        NewBetDialog.showDialog(new NewBetDialog.ClickCallback() {
            @Override
            public void onConfirm(int money) {
                modifyLastChip(money);
            }

            @Override
            public void onCancel() {

            }
        }, getChildFragmentManager());
    }

    /**
     * Index of the custom-amount chip in the chip list, set by getChipList.
     */
    private int editAmoutPos = 0;
    /**
     * Stream id of the looping spin sound, kept so the drawn and close states can stop it.
     */
    int lunPanZhuanMusic = 0;
}

/*
 * Runs a bottom-anchored betting dialog for one lottery type with nineteen tappable areas: seven
 * 特码A_ options with fixed slots and twelve 特肖_ options placed by the server's sort field. loadData
 * fetches the round from HttpUtil.getBetViewInfo into mData. showView then fills the areas through
 * updateDestInfo and starts a one-second CountDownTimer whose ticks drive updateTimeUI. The round
 * moves through setGameStatus in the order PLAYING, DRAWING at sealing time, DRAWED after
 * onOpenAward's result animation ends, and CLOSE, whose four-second countdown returns to PLAYING
 * and reloads the round. A tap queues a cloned option in betPreOrderList, shows a confirm popup
 * and flies a chip in; confirm sends all queued bets through HttpUtil.Betting, and cancel rolls
 * them back with onBetClear. At the end of a round, chip views in chipViews, their area tags and
 * the Integer counts in each loBet tag steer animations that sweep losing chips into loGu and pass
 * them to winning areas and top-five avatars.
 */
package com.albetix.phone.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.albetix.phone.bean.BetStatus;
import com.albetix.phone.bean.ChipBean;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.custom.GameLHCResultView;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * One onClick handles all nineteen bet borders and both chip-scroll arrows. Fields such as mType,
 * mWay, mLiveUid, mRootView, mContext, betStatus and hidenWindowNotification are inherited. View
 * tags carry much of the state: each betBolder holds its LotteryOptionBean, each loBet holds an
 * Integer chip count, each totalBet holds a plain numeric String, and each chip view holds its
 * area title or "loGu".
 */
public class SubLotteryFragmentLhc extends BaseSubLotteryFragment implements View.OnClickListener {

    /****初始化 获取信息****/
    private JSONObject mData;
    /**
     * Recreated by every showView call and cancelled in onDestroy. Its ticks only call
     * updateTimeUI and feed the confirm fragment. The remaining time is recomputed from
     * mFinishTime on each tick rather than taken from millisUntilFinished, so onLotterySync
     * corrections take effect on the next tick.
     */
    private CountDownTimer mTimer;
    /**
     * End of the betting period in epoch seconds, set to the current second plus the server's time
     * value by showView and onLotterySync. For example, with time 60 at epoch second 1000 it
     * becomes 1060, and a tick at second 1030 sees 30 seconds left.
     */
    private long mFinishTime;
    /**
     * Seconds before mFinishTime at which betting seals. With 30 seconds left and a sealing time
     * of 10, the betting countdown shows 20, and DRAWING begins once fewer than 10 seconds remain.
     */
    private int mSealingTim;//封盘时间
    /**
     * Seconds left as last reported by the server. It sets the CountDownTimer's length and feeds
     * mFinishTime.
     */
    private int betLeftTime;
    /**
     * Issue number of the last successful push. While it equals mData's current issue,
     * setReBetStatus keeps the rebet button disabled, so a player cannot rebet in a round where
     * they already pushed bets.
     */
    public String issueBet = "";//投注期数


    /**
     * 下注渲染
     * 上方的可用余额UI
     **/
    public ImageView backtoOld;//回到旧版本彩票
    private TextView mMoneyView;
    /**
     * Keyed by the tapped border's view id. Each tap appends a cloned option carrying the chip
     * amount. onBetPush flattens all the lists into one request, a successful push appends them to
     * betOrderList, and onBetClear empties the whole map.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betPreOrderList = new SparseArray<>();// 已选择预下注注单 试算前的
    /**
     * Uses the same keys as betPreOrderList and holds bets already accepted: those merged after a
     * successful push and those rebuilt from the server's betmine values. setupConfirmView adds
     * both maps into one popup total, and clearAllConfirm empties this one at CLOSE.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betOrderList = new SparseArray<>();// 已投注注单 已下的注单
    /**
     * One confirm popup per border view id, created on first use by makeConfirmView and added to
     * loContent. onBetClear removes popups whose total has fallen to zero, and clearAllConfirm
     * removes them all.
     */
    public SparseArray<View> confirmViews = new SparseArray<>(); //投注确认中提示的view
    public RelativeLayout loContent; //对应的父布局
    /**
     * Only setReBetStatus enables or disables this button. Its click replays a clone of bets.
     */
    private TextView tvReBet;//重复上期下注

    /**
     * 下注渲染
     * 下方的筹码 UI
     **/
    private RecyclerView recyclerViewChip;
    /**
     * Horizontal chip strip built from getChipList. Its current position sets the amount that a
     * bet-border tap uses, and the item at editAmoutPos can be retyped through showAmountDialog.
     */
    private GameChipAdapter chipAdapter;
    /**
     * ivConfirmCancel and ivConfirmSure point at the buttons of the most recently used confirm
     * popup only. makeConfirmView hides the previous pair before taking the new one, and
     * onBetClear hides the pair and drops both references.
     */
    public ImageView ivLeftChip, ivRightChip, ivConfirmCancel, ivConfirmSure;

    /**
     * 开盘和封盘渲染
     * 开始封盘 UI
     **/
    private View loStartGameTips;
    /**
     * Shown when the state becomes DRAWED and hidden again at CLOSE.
     */
    private View loResultTips;
    /**
     * Holds the four-second reopen countdown shown during CLOSE. It is hidden as soon as PLAYING
     * resumes.
     */
    private View loToStartGameTips;
    private TextView tvToStartGameCountDown;//下次开盘以及倒计时变化文本
    private TextView tvStartGameCountDown;//封盘倒计时文本
    private ImageView vMusic;
    private RelativeLayout mloGameHistorys;
    /**
     * Draw animation view. DRAWING starts its loop, onOpenAward's setResultDatas lands it on the
     * result and calls back when done, and DRAWED hides it three seconds later.
     */
    private GameLHCResultView vResultShow;


    private RelativeLayout loGameRoot;
    /**
     * Default start and end point for chips whose player does not match a top-five avatar.
     */
    private View vPlayer;
    /**
     * Losing chips are swept to the centre of this view, retagged "loGu" and later sent to winning
     * areas. Chips from the server's betlist also start here.
     */
    private View loGu;//要去的地方


    /**
     * True from sealing until the CLOSE countdown reaches zero. While it is set, this user's
     * cached bets are deferred, rebet stays disabled, and updateTimeUI skips the pre-sealing
     * shake.
     */
    private boolean isFinance = false;
    /**
     * True from the start of the result animation until the CLOSE countdown reaches zero. While it
     * is set, onOpenAward returns at once, this user's cached bets are dropped, and other players'
     * bet syncs are re-queued every 200 ms.
     */
    private boolean isOpening = false;
    private ArrayList<String> mLastResultList = new ArrayList<>();
    /**
     * User ids of the top five bettors in rank order. Position i matches topImgViews[i] and the
     * startViewIndex that onChipStart maps to vTop1 through vTop5.
     */
    private ArrayList<String> top5IDArray = new ArrayList<>();
    /**
     * Profit messages for top-five users gathered by onLotteryProfit. onWinnerChips splits the
     * round's chips among them in arrival order, and the next onLotteryBet clears the list.
     */
    private ArrayList<JSONObject> winUsersArray = new ArrayList<>();
    private CircleImageView vTop1, vTop2, vTop3, vTop4, vTop5;
    private ArrayList<CircleImageView> topImgViews = new ArrayList<>();
    private View loWFSM;
    private TextView mineBet1;
    private TextView mineBet2;
    private TextView mineBet3;
    private TextView mineBet4;
    private TextView mineBet5;
    private TextView mineBet6;
    private TextView mineBet7;
    private TextView mineBet8;
    private RecyclerView mLastResultView;//上期结果的view
    private RecyclerView rcLastResultTips;
    private TextView mineBet9;
    private TextView mineBet10;
    private TextView mineBet11;
    private TextView mineBet12;
    private TextView mineBet13;
    private TextView mineBet14;
    private TextView mineBet15;
    private TextView mineBet16;
    private TextView mineBet17;
    private TextView mineBet18;
    private TextView mineBet19;
    private TextView totalBet1;
    private TextView totalBet2;
    private TextView totalBet3;
    private TextView totalBet4;
    private TextView totalBet5;
    private TextView totalBet6;
    private TextView totalBet7;
    private TextView totalBet8;
    private TextView totalBet9;
    private TextView totalBet10;
    private TextView totalBet11;
    private TextView totalBet12;
    private TextView totalBet13;
    private TextView totalBet14;
    private TextView totalBet15;
    private TextView totalBet16;
    private TextView totalBet17;
    private TextView totalBet18;
    private TextView totalBet19;


    //UI更新
    private final int MESSAGE_WHAT_ONLOTTERYBET = 2;
    private final int MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN = 3;
    private final int MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA = 4;
    private final int MESSAGE_WHAT_ONWINNERCHIPS = 5;

    //音效
    private SoundPool mSoundPool = null;
    /**
     * Keys 1 to 4 map to SoundPool sample ids in initMusic's load order: game_addchip,
     * game_closechip, game_lhc and game_opening.
     */
    private HashMap<Integer, Integer> soundID = new HashMap<>();

    // 游戏状态变量
    private final int GAMESTATUS_PLAYING = 0;
    private final int GAMESTATUS_DRAWING = 2;
    private final int GAMESTATUS_DRAWED = 3;
    private final int GAMESTATUS_CLOSE = 4;
    /**
     * Only setGameStatus assigns this. Bet-border taps and onLotteryRebet act only while it is
     * PLAYING.
     */
    private volatile int gameStatus = GAMESTATUS_PLAYING;
    /**
     * Chips from this user's successful pushes, and the source that the rebet button replays. The
     * first bet-border tap of a round clears it unless a rebet has already run.
     */
    private ArrayList<GameChipBean> bets = new ArrayList<>();
    /**
     * Set by onLotteryRebet and cleared on DRAWED. While it is true, setReBetStatus keeps rebet
     * disabled and bet taps do not clear bets.
     */
    private boolean betAgain = false;
    /**
     * Set once the first bet tap of a round has cleared bets, so later taps keep adding to the
     * list. DRAWED resets it.
     */
    private boolean betClear = false;


    /**
     * Sound switch persisted under "gamemusic". onDestroy sets it false before releasing the pool,
     * and every animation listener checks it before playing, so listeners that finish late do not
     * call the released pool.
     */
    private boolean gamemusic;//游戏音乐
    /**
     * updateDestInfo fills this with each option title mapped to its display text. An empty map
     * means the round data has not loaded yet. In that case begainAnimationShaigu does nothing and
     * onOpenAward retries.
     */
    private HashMap<String, String> waysLanguageMap = new HashMap<>();//存去各个玩法翻译以及一些其他信息

    /**
     * Every chip view added to loGameRoot in the current round. Each keeps its area title as tag
     * until onChipPutTheFailed retags it "loGu", and closeAndReadyToBegain clears the list.
     */
    ArrayList<View> chipViews = new ArrayList<>();
    /**
     * This user's chips that have not been pushed yet. onBetClear detaches them from the layout,
     * while a successful push clears this list first so the chips stay in place.
     */
    public ArrayList<View> chipViewsPreOrder = new ArrayList<>();
    /**
     * GameChipBean records behind chipViewsPreOrder. onBetClear uses them to roll back counts and
     * totals, and a successful push appends them to bets.
     */
    public ArrayList<GameChipBean> betsPreOrder = new ArrayList<>();

    //UI
    private LinearLayout betBolder1;
    private LinearLayout betBolder2;
    private LinearLayout betBolder3;
    private LinearLayout betBolder4;
    private LinearLayout betBolder5;
    private LinearLayout betBolder6;
    private LinearLayout betBolder7;
    private LinearLayout betBolder8;
    private LinearLayout betBolder9;
    private LinearLayout betBolder10;
    private LinearLayout betBolder11;
    private LinearLayout betBolder12;
    private LinearLayout betBolder13;
    private LinearLayout betBolder14;
    private LinearLayout betBolder15;
    private LinearLayout betBolder16;
    private LinearLayout betBolder17;
    private LinearLayout betBolder18;
    private LinearLayout betBolder19;

    /**
     * Area titles taken from each option's st text. closeAndReadyToBegain copies them back into
     * the mineBet labels.
     */
    private TextView betTitle1;
    private TextView betTitle2;
    private TextView betTitle3;
    private TextView betTitle4;
    private TextView betTitle5;
    private TextView betTitle6;
    private TextView betTitle7;
    private TextView betTitle8;
    private TextView betTitle9;
    private TextView betTitle10;
    private TextView betTitle11;
    private TextView betTitle12;
    private TextView betTitle13;
    private TextView betTitle14;
    private TextView betTitle15;
    private TextView betTitle16;
    private TextView betTitle17;
    private TextView betTitle18;
    private TextView betTitle19;


    /**
     * Payout labels, written as "X" followed by the option's value field.
     */
    private TextView betRate1;
    private TextView betRate2;
    private TextView betRate3;
    private TextView betRate4;
    private TextView betRate5;
    private TextView betRate6;
    private TextView betRate7;
    private TextView betRate8;
    private TextView betRate9;
    private TextView betRate10;
    private TextView betRate11;
    private TextView betRate12;
    private TextView betRate13;
    private TextView betRate14;
    private TextView betRate15;
    private TextView betRate16;
    private TextView betRate17;
    private TextView betRate18;
    private TextView betRate19;


    /**
     * Chip landing zones. Each tag is an Integer chip count: addChipView raises it, onBetClear
     * lowers it, and closeAndReadyToBegain resets it to 0. onWinnerChipsToWinArea skips areas
     * whose count is 0.
     */
    private View loBet1;
    private View loBet2;
    private View loBet3;
    private View loBet4;
    private View loBet5;
    private View loBet6;
    private View loBet7;
    private View loBet8;
    private View loBet9;
    private View loBet10;
    private View loBet11;
    private View loBet12;
    private View loBet13;
    private View loBet14;
    private View loBet15;
    private View loBet16;
    private View loBet17;
    private View loBet18;
    private View loBet19;


    public SubLotteryFragmentLhc() {
    }
    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    /**
     * Opens the result-history dialog for this lottery type. mContext must be an AppCompatActivity
     * for the cast to work.
     */
    private void HistoryBet() {
        LotteryResHistoryFragment fragment = new LotteryResHistoryFragment();
        fragment.setType(getType());
        fragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "LotteryResHistory");
    }

    /**开木盒动画*/
    private void begainAnimationShaigu(){
        // Runs on every timer tick once the remaining time drops below the sealing time. Because
        // setGameStatus ignores a repeated state, only the first call changes anything. If the
        // round data has not loaded yet (empty map), sealing waits until updateDestInfo has filled
        // it.
        if(waysLanguageMap.size()<1){
            return;
        }
        isFinance = true;
        setGameStatus(GAMESTATUS_DRAWING);
    }

    /**关木盒动画*/
    private void closeShaiguBoxAnimation() {
        // Moves to CLOSE, which runs the four-second reopen countdown and reloads the round.
        setGameStatus(GAMESTATUS_CLOSE);
    }

    /**
     * Builds the chip strip. It starts with the last used amount if that is positive, then each
     * fixed value 2, 10, 100, 200, 500 and 1000 that differs from it, then the editable amount
     * unless it equals the first. With current_betmoney 100 and amount 5000 the list is 100, 2,
     * 10, 200, 500, 1000, 5000 and editAmoutPos is 6. With both at 5000 the list is 5000, 2, 10,
     * 100, 200, 500, 1000 and editAmoutPos is 0.
     */
    private List<ChipBean> getChipList() {
        int currentMoney = SpUtil.getInstance().getIntValue("current_betmoney", 0);
        List<ChipBean> chipBeanList = new ArrayList<>();
        if (currentMoney > 0) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(currentMoney);
            chipBeanList.add(chipBean);
        }
        if (currentMoney != 2) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(2);
            chipBeanList.add(chipBean);
        }
        if (currentMoney != 10) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(10);
            chipBeanList.add(chipBean);
        }
        if (currentMoney != 100) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(100);
            chipBeanList.add(chipBean);
        }
        if (currentMoney != 200) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(200);
            chipBeanList.add(chipBean);
        }
        if (currentMoney != 500) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(500);
            chipBeanList.add(chipBean);
        }
        if (currentMoney != 1000) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(1000);
            chipBeanList.add(chipBean);
        }
        // Editable chip amount persisted by modifyLastChip. It is 5000 until the player changes
        // it.
        int amount = SpUtil.getInstance().getIntValue("amount", 5000);
        if (currentMoney != amount) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(amount);
            chipBeanList.add(chipBean);
            editAmoutPos = chipBeanList.size() - 1;
        } else {
            editAmoutPos = 0;
        }
        return chipBeanList;
    }

    /**
     * Index of the editable chip in the adapter's list. getChipList sets it as a side effect, and
     * the adapter receives it right after.
     */
    private int editAmoutPos = 0;

    /**
     * The three 特肖_ maps are keyed by option title and filled by updateDestInfo according to each
     * option's sort. Area lookups therefore follow the server's order rather than a fixed list.
     */
    private HashMap<String, View> mLobetViewsShengXiao = new HashMap<>();
    private HashMap<String, View> mBetBolderViewsShengXiao = new HashMap<>();
    private HashMap<String, TextView> mTotalViewsShengXiao = new HashMap<>();
    /**
     * mBgIds holds each zodiac area's normal background and mBgIdsWin its highlighted one.
     * onStartAward reads mBgIdsWin for winning 特肖_ titles.
     */
    private HashMap<String, Integer> mBgIds = new HashMap<>();//整体背景
    private HashMap<String, Integer> mBgIdsWin = new HashMap<>();//整体背景

    /**
     * 关盘和准备中
     **/
    private void closeAndReadyToBegain() {

        // Resets all nineteen areas for the next round, then enters CLOSE. It runs from the
        // handler one second after onWinnerChips starts its 500 ms flights, and from updateTimeUI
        // when the sealing flag is set while the betting tips are still visible. Counts go back to
        // 0 so the 30-chip cap and the empty-area check start fresh. Only the chipViews list is
        // cleared; chips that onWinnerChips flew have already removed themselves on landing when
        // this runs through the handler.
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);
        loBet4.setTag(0);
        loBet5.setTag(0);
        loBet6.setTag(0);
        loBet7.setTag(0);
        loBet8.setTag(0);
        loBet9.setTag(0);
        loBet10.setTag(0);
        loBet11.setTag(0);
        loBet12.setTag(0);
        loBet13.setTag(0);
        loBet14.setTag(0);
        loBet15.setTag(0);
        loBet16.setTag(0);
        loBet17.setTag(0);
        loBet18.setTag(0);
        loBet19.setTag(0);

        // Undoes the _win backgrounds that onStartAward set.
        betBolder1.setBackgroundResource(R.mipmap.bg_game_lhc_tzk1);
        betBolder2.setBackgroundResource(R.mipmap.bg_game_lhc_tzk2);
        betBolder3.setBackgroundResource(R.mipmap.bg_game_lhc_tzk3);
        betBolder4.setBackgroundResource(R.mipmap.bg_game_lhc_tzk4);
        betBolder5.setBackgroundResource(R.mipmap.bg_game_lhc_tzk5);
        betBolder6.setBackgroundResource(R.mipmap.bg_game_lhc_tzk6);
        betBolder7.setBackgroundResource(R.mipmap.bg_game_lhc_tzk7);
        betBolder8.setBackgroundResource(R.mipmap.bg_game_lhc_tzk8);
        betBolder9.setBackgroundResource(R.mipmap.bg_game_lhc_tzk9);
        betBolder10.setBackgroundResource(R.mipmap.bg_game_lhc_tzk10);
        betBolder11.setBackgroundResource(R.mipmap.bg_game_lhc_tzk11);
        betBolder12.setBackgroundResource(R.mipmap.bg_game_lhc_tzk12);
        betBolder13.setBackgroundResource(R.mipmap.bg_game_lhc_tzk13);
        betBolder14.setBackgroundResource(R.mipmap.bg_game_lhc_tzk14);
        betBolder15.setBackgroundResource(R.mipmap.bg_game_lhc_tzk15);
        betBolder16.setBackgroundResource(R.mipmap.bg_game_lhc_tzk16);
        betBolder17.setBackgroundResource(R.mipmap.bg_game_lhc_tzk17);
        betBolder18.setBackgroundResource(R.mipmap.bg_game_lhc_tzk18);
        betBolder19.setBackgroundResource(R.mipmap.bg_game_lhc_tzk19);

        totalBet1.setText("0");
        totalBet2.setText("0");
        totalBet3.setText("0");
        totalBet4.setText("0");
        totalBet5.setText("0");
        totalBet6.setText("0");
        totalBet7.setText("0");
        totalBet8.setText("0");
        totalBet9.setText("0");
        totalBet10.setText("0");
        totalBet11.setText("0");
        totalBet12.setText("0");
        totalBet13.setText("0");
        totalBet14.setText("0");
        totalBet15.setText("0");
        totalBet16.setText("0");
        totalBet17.setText("0");
        totalBet18.setText("0");
        totalBet19.setText("0");


        // Totals are also kept as plain numbers in the tag because the text may be converted by
        // exchangeLocalMoney. onChipStart and onBetClear parse the tag, not the text.
        totalBet1.setTag("0");
        totalBet2.setTag("0");
        totalBet3.setTag("0");
        totalBet4.setTag("0");
        totalBet5.setTag("0");
        totalBet6.setTag("0");
        totalBet7.setTag("0");
        totalBet8.setTag("0");
        totalBet9.setTag("0");
        totalBet10.setTag("0");
        totalBet11.setTag("0");
        totalBet12.setTag("0");
        totalBet13.setTag("0");
        totalBet14.setTag("0");
        totalBet15.setTag("0");
        totalBet16.setTag("0");
        totalBet17.setTag("0");
        totalBet18.setTag("0");
        totalBet19.setTag("0");


        // The mine labels go back to the plain area titles.
        mineBet1.setText(betTitle1.getText());
        mineBet2.setText(betTitle2.getText());
        mineBet3.setText(betTitle3.getText());
        mineBet4.setText(betTitle4.getText());
        mineBet5.setText(betTitle5.getText());
        mineBet6.setText(betTitle6.getText());
        mineBet7.setText(betTitle7.getText());
        mineBet8.setText(betTitle8.getText());
        mineBet9.setText(betTitle9.getText());
        mineBet10.setText(betTitle10.getText());
        mineBet11.setText(betTitle11.getText());
        mineBet12.setText(betTitle12.getText());
        mineBet13.setText(betTitle13.getText());
        mineBet14.setText(betTitle14.getText());
        mineBet15.setText(betTitle15.getText());
        mineBet16.setText(betTitle16.getText());
        mineBet17.setText(betTitle17.getText());
        mineBet18.setText(betTitle18.getText());
        mineBet19.setText(betTitle19.getText());

        // 清空发出的筹码列表
        chipViews.clear();

        closeShaiguBoxAnimation();
    }


    /**
     * Small last-result list shown in mLastResultView. showView recreates it each round,
     * onStartAward replaces its data with the new result, and DRAWED copies that data into the
     * large list.
     */
    private BaseQuickAdapter lastOpenResultListAdapter;

    /**
     * Display balance: left_coin divided by 10 with two decimals, so 12345 becomes "1234.50".
     * onBetClick parses it for the balance check, and CLOSE shows it.
     */
    private String balance;
    /**
     * Refreshes balance only. The text view is updated later, when CLOSE calls setCoin, and a
     * non-zero code keeps the old value.
     */
    private void loadBalanceData(){
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject betView = JSON.parseObject(info[0]);
                    //余额
                    double coin = betView.getDouble("left_coin");
                    balance = String.format(Locale.ENGLISH, "%.2f", coin / 10);
                }
            }
        });
    }
    /**
     * Reads up to five ranked entries; entry i fills top5IDArray and topImgViews[i]. A missing uid
     * becomes "0" through getLongValue. An avatar loads only when its photo URL is longer than
     * three characters and the activity is still alive. The id list is rebuilt only when the
     * response has entries.
     */
    private void loadTop5Users() {
        HttpUtil.getBetTop5Info(getType(), mLiveUid,new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {

                if (code == 0) {
                    if(info!=null&&info.length>0){
                        top5IDArray.clear();
                        for(int i = 0;i<info.length;i++){
                            if(i<5){
                                if(i<info.length){
                                    JSONObject top = JSON.parseObject(info[i]);
                                    String uid = top.getLongValue("uid")+"";
                                    top5IDArray.add(uid);

                                    String url = top.getString("photo");

                                    CircleImageView v = topImgViews.get(i);
                                    if(url!=null&&url.length()>3&&mContext!=null&&getActivity()!=null&&!getActivity().isDestroyed()){
                                        ImgLoader.displayAvatar(url, v);
                                    }
                                }
                            }

                        }
                    }

                }
            }
        });
    }

    /**
     * Persists the new editable amount so getChipList uses it next time, and rewrites the chip at
     * editAmoutPos in place.
     */
    private void modifyLastChip(int amount) {
        SpUtil.getInstance().setIntValue("amount", amount);
        List<ChipBean> l = chipAdapter.getData();
        ChipBean last = l.get(editAmoutPos);
        last.setAmount(amount);

        chipAdapter.notifyDataSetChanged();
    }

    /**
     * Returns an empty string when json is null or lacks the key. showView uses it to read the
     * round's name into mWay.
     */
    private String parseKey(JSONObject json, String key) {
        if (json != null && json.containsKey(key)) {
            return json.getString(key);
        }
        return "";
    }



    /**
     * Binds every view before loadData because showView and updateDestInfo write straight into the
     * area views once the asynchronous reply arrives. LotteryAwardDelayTime on LiveActivity is set
     * to 3000 ms each time this dialog is created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //  开奖后 显示外面的提示框的
        LiveActivity.LotteryAwardDelayTime = 3000L;

        // Posts status "0" on a new BetStatus to signal that the betting window is open. onDestroy
        // posts "1" on the same object when this flag is still set.
        hidenWindowNotification = true;

        betStatus = new BetStatus();
        betStatus.setStatus("0");
        EventBus.getDefault().post(betStatus);

        loContent = (RelativeLayout) mRootView.findViewById(R.id.loContent);
        loStartGameTips = mRootView.findViewById(R.id.loStartGameTips);
        mloGameHistorys = (RelativeLayout) mRootView.findViewById(R.id.loGameHistorys);
        loResultTips = mRootView.findViewById(R.id.loResultTips);
        loToStartGameTips = mRootView.findViewById(R.id.loToStartGameTips);
        tvToStartGameCountDown = (TextView) mRootView.findViewById(R.id.tvToStartGameCountDown);
        tvStartGameCountDown = (TextView) mRootView.findViewById(R.id.tvStartGameCountDown);
        tvReBet = (TextView) mRootView.findViewById(R.id.tvReBet);
        vResultShow = (GameLHCResultView) mRootView.findViewById(R.id.vResultShow);

        // Passes a clone because onLotteryRebet clears this.bets before walking the list it
        // receives.
        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLotteryRebet((List) bets.clone());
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
        loBet9 = mRootView.findViewById(R.id.loBet9);
        loBet10 = mRootView.findViewById(R.id.loBet10);
        loBet11 = mRootView.findViewById(R.id.loBet11);
        loBet12 = mRootView.findViewById(R.id.loBet12);
        loBet13 = mRootView.findViewById(R.id.loBet13);
        loBet14 = mRootView.findViewById(R.id.loBet14);
        loBet15 = mRootView.findViewById(R.id.loBet15);
        loBet16 = mRootView.findViewById(R.id.loBet16);
        loBet17 = mRootView.findViewById(R.id.loBet17);
        loBet18 = mRootView.findViewById(R.id.loBet18);
        loBet19 = mRootView.findViewById(R.id.loBet19);

        totalBet1 = (TextView) mRootView.findViewById(R.id.totalBet1);
        totalBet2 = (TextView) mRootView.findViewById(R.id.totalBet2);
        totalBet3 = (TextView) mRootView.findViewById(R.id.totalBet3);
        totalBet4 = (TextView) mRootView.findViewById(R.id.totalBet4);
        totalBet5 = (TextView) mRootView.findViewById(R.id.totalBet5);
        totalBet6 = (TextView) mRootView.findViewById(R.id.totalBet6);
        totalBet7 = (TextView) mRootView.findViewById(R.id.totalBet7);
        totalBet8 = (TextView) mRootView.findViewById(R.id.totalBet8);
        totalBet9 = (TextView) mRootView.findViewById(R.id.totalBet9);
        totalBet10 = (TextView) mRootView.findViewById(R.id.totalBet10);
        totalBet11 = (TextView) mRootView.findViewById(R.id.totalBet11);
        totalBet12 = (TextView) mRootView.findViewById(R.id.totalBet12);
        totalBet13 = (TextView) mRootView.findViewById(R.id.totalBet13);
        totalBet14 = (TextView) mRootView.findViewById(R.id.totalBet14);
        totalBet15 = (TextView) mRootView.findViewById(R.id.totalBet15);
        totalBet16 = (TextView) mRootView.findViewById(R.id.totalBet16);
        totalBet17 = (TextView) mRootView.findViewById(R.id.totalBet17);
        totalBet18 = (TextView) mRootView.findViewById(R.id.totalBet18);
        totalBet19 = (TextView) mRootView.findViewById(R.id.totalBet19);

        mineBet1 = (TextView) mRootView.findViewById(R.id.mineBet1);
        mineBet2 = (TextView) mRootView.findViewById(R.id.mineBet2);
        mineBet3 = (TextView) mRootView.findViewById(R.id.mineBet3);
        mineBet4 = (TextView) mRootView.findViewById(R.id.mineBet4);
        mineBet5 = (TextView) mRootView.findViewById(R.id.mineBet5);
        mineBet6 = (TextView) mRootView.findViewById(R.id.mineBet6);
        mineBet7 = (TextView) mRootView.findViewById(R.id.mineBet7);
        mineBet8 = (TextView) mRootView.findViewById(R.id.mineBet8);
        mineBet9 = (TextView) mRootView.findViewById(R.id.mineBet9);
        mineBet10 = (TextView) mRootView.findViewById(R.id.mineBet10);
        mineBet11 = (TextView) mRootView.findViewById(R.id.mineBet11);
        mineBet12 = (TextView) mRootView.findViewById(R.id.mineBet12);
        mineBet13 = (TextView) mRootView.findViewById(R.id.mineBet13);
        mineBet14 = (TextView) mRootView.findViewById(R.id.mineBet14);
        mineBet15 = (TextView) mRootView.findViewById(R.id.mineBet15);
        mineBet16 = (TextView) mRootView.findViewById(R.id.mineBet16);
        mineBet17 = (TextView) mRootView.findViewById(R.id.mineBet17);
        mineBet18 = (TextView) mRootView.findViewById(R.id.mineBet18);
        mineBet19 = (TextView) mRootView.findViewById(R.id.mineBet19);


        betTitle1 = (TextView) mRootView.findViewById(R.id.betTitle1);
        betTitle2 = (TextView) mRootView.findViewById(R.id.betTitle2);
        betTitle3 = (TextView) mRootView.findViewById(R.id.betTitle3);
        betTitle4 = (TextView) mRootView.findViewById(R.id.betTitle4);
        betTitle5 = (TextView) mRootView.findViewById(R.id.betTitle5);
        betTitle6 = (TextView) mRootView.findViewById(R.id.betTitle6);
        betTitle7 = (TextView) mRootView.findViewById(R.id.betTitle7);
        betTitle8 = (TextView) mRootView.findViewById(R.id.betTitle8);
        betTitle9 = (TextView) mRootView.findViewById(R.id.betTitle9);
        betTitle10 = (TextView) mRootView.findViewById(R.id.betTitle10);
        betTitle11 = (TextView) mRootView.findViewById(R.id.betTitle11);
        betTitle12 = (TextView) mRootView.findViewById(R.id.betTitle12);
        betTitle13 = (TextView) mRootView.findViewById(R.id.betTitle13);
        betTitle14 = (TextView) mRootView.findViewById(R.id.betTitle14);
        betTitle15 = (TextView) mRootView.findViewById(R.id.betTitle15);
        betTitle16 = (TextView) mRootView.findViewById(R.id.betTitle16);
        betTitle17 = (TextView) mRootView.findViewById(R.id.betTitle17);
        betTitle18 = (TextView) mRootView.findViewById(R.id.betTitle18);
        betTitle19 = (TextView) mRootView.findViewById(R.id.betTitle19);


        betRate1 = (TextView) mRootView.findViewById(R.id.betRate1);
        betRate2 = (TextView) mRootView.findViewById(R.id.betRate2);
        betRate3 = (TextView) mRootView.findViewById(R.id.betRate3);
        betRate4 = (TextView) mRootView.findViewById(R.id.betRate4);
        betRate5 = (TextView) mRootView.findViewById(R.id.betRate5);
        betRate6 = (TextView) mRootView.findViewById(R.id.betRate6);
        betRate7 = (TextView) mRootView.findViewById(R.id.betRate7);
        betRate8 = (TextView) mRootView.findViewById(R.id.betRate8);
        betRate9 = (TextView) mRootView.findViewById(R.id.betRate9);
        betRate10 = (TextView) mRootView.findViewById(R.id.betRate10);
        betRate11 = (TextView) mRootView.findViewById(R.id.betRate11);
        betRate12 = (TextView) mRootView.findViewById(R.id.betRate12);
        betRate13 = (TextView) mRootView.findViewById(R.id.betRate13);
        betRate14 = (TextView) mRootView.findViewById(R.id.betRate14);
        betRate15 = (TextView) mRootView.findViewById(R.id.betRate15);
        betRate16 = (TextView) mRootView.findViewById(R.id.betRate16);
        betRate17 = (TextView) mRootView.findViewById(R.id.betRate17);
        betRate18 = (TextView) mRootView.findViewById(R.id.betRate18);
        betRate19 = (TextView) mRootView.findViewById(R.id.betRate19);


        //前5名头像
        vTop1 = (CircleImageView) mRootView.findViewById(R.id.vTop1);
        vTop2 = (CircleImageView) mRootView.findViewById(R.id.vTop2);
        vTop3 = (CircleImageView) mRootView.findViewById(R.id.vTop3);
        vTop4 = (CircleImageView) mRootView.findViewById(R.id.vTop4);
        vTop5 = (CircleImageView) mRootView.findViewById(R.id.vTop5);
        topImgViews.add(vTop1);
        topImgViews.add(vTop2);
        topImgViews.add(vTop3);
        topImgViews.add(vTop4);
        topImgViews.add(vTop5);

        betBolder1 = (LinearLayout) mRootView.findViewById(R.id.betBolder1);
        betBolder2 = (LinearLayout) mRootView.findViewById(R.id.betBolder2);
        betBolder3 = (LinearLayout) mRootView.findViewById(R.id.betBolder3);
        betBolder4 = (LinearLayout) mRootView.findViewById(R.id.betBolder4);
        betBolder5 = (LinearLayout) mRootView.findViewById(R.id.betBolder5);
        betBolder6 = (LinearLayout) mRootView.findViewById(R.id.betBolder6);
        betBolder7 = (LinearLayout) mRootView.findViewById(R.id.betBolder7);
        betBolder8 = (LinearLayout) mRootView.findViewById(R.id.betBolder8);
        betBolder9 = (LinearLayout) mRootView.findViewById(R.id.betBolder9);
        betBolder10 = (LinearLayout) mRootView.findViewById(R.id.betBolder10);
        betBolder11 = (LinearLayout) mRootView.findViewById(R.id.betBolder11);
        betBolder12 = (LinearLayout) mRootView.findViewById(R.id.betBolder12);
        betBolder13 = (LinearLayout) mRootView.findViewById(R.id.betBolder13);
        betBolder14 = (LinearLayout) mRootView.findViewById(R.id.betBolder14);
        betBolder15 = (LinearLayout) mRootView.findViewById(R.id.betBolder15);
        betBolder16 = (LinearLayout) mRootView.findViewById(R.id.betBolder16);
        betBolder17 = (LinearLayout) mRootView.findViewById(R.id.betBolder17);
        betBolder18 = (LinearLayout) mRootView.findViewById(R.id.betBolder18);
        betBolder19 = (LinearLayout) mRootView.findViewById(R.id.betBolder19);


        betBolder1.setOnClickListener(this);
        betBolder2.setOnClickListener(this);
        betBolder3.setOnClickListener(this);
        betBolder4.setOnClickListener(this);
        betBolder5.setOnClickListener(this);
        betBolder6.setOnClickListener(this);
        betBolder7.setOnClickListener(this);
        betBolder8.setOnClickListener(this);
        betBolder9.setOnClickListener(this);
        betBolder10.setOnClickListener(this);
        betBolder11.setOnClickListener(this);
        betBolder12.setOnClickListener(this);
        betBolder13.setOnClickListener(this);
        betBolder14.setOnClickListener(this);
        betBolder15.setOnClickListener(this);
        betBolder16.setOnClickListener(this);
        betBolder17.setOnClickListener(this);
        betBolder18.setOnClickListener(this);
        betBolder19.setOnClickListener(this);



        ivLeftChip = (ImageView) mRootView.findViewById(R.id.ivLeftChip);
        ivRightChip = (ImageView) mRootView.findViewById(R.id.ivRightChip);
        ivLeftChip.setOnClickListener(this);
        ivRightChip.setOnClickListener(this);

        // Sounds are loaded before the saved music switch is read and shown.
        initMusic();

        gamemusic = SpUtil.getInstance().getBooleanValue("gamemusic", true);
        vMusic = (ImageView) mRootView.findViewById(R.id.vMusic);
        vMusic.setImageResource(gamemusic ? R.mipmap.yfks_icon_xxkq : R.mipmap.yfks_icon_xxgb);
        // Flips and persists the sound switch. A sound already looping keeps playing until DRAWED
        // or CLOSE stops it.
        mRootView.findViewById(R.id.loMusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gamemusic = !gamemusic;
                SpUtil.getInstance().setBooleanValue("gamemusic", gamemusic);
                vMusic.setImageResource(gamemusic ? R.mipmap.yfks_icon_xxkq : R.mipmap.yfks_icon_xxgb);

            }
        });


        mRootView.findViewById(R.id.money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeActivity.forward(mContext);
            }
        });

        vPlayer = mRootView.findViewById(R.id.vPlayer);

        loGameRoot = (RelativeLayout) mRootView.findViewById(R.id.loGameRoot);
        loGu = mRootView.findViewById(R.id.loGu);

        mMoneyView = (TextView) mRootView.findViewById(R.id.money);

        recyclerViewChip = (RecyclerView) mRootView.findViewById(R.id.recyclerViewChip);
        mLastResultView = (RecyclerView) mRootView.findViewById(R.id.lastRecyclerView);
        rcLastResultTips = (RecyclerView) mRootView.findViewById(R.id.rcLastResultTips);
        //chip
        recyclerViewChip = (RecyclerView) mRootView.findViewById(R.id.recyclerViewChip);
        recyclerViewChip.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // getChipList sets editAmoutPos as a side effect, so setEditAmoutPos must come after the
        // list is built.
        chipAdapter = new GameChipAdapter(0, getChipList());
        chipAdapter.setEditAmoutPos(editAmoutPos);
        recyclerViewChip.setAdapter(chipAdapter);

        // The first tap on the editable chip only selects it. A second tap while it is selected
        // opens the amount dialog.
        chipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == editAmoutPos && chipAdapter.getCurrentPos() == editAmoutPos) {
                    showAmountDialog();
                }
                chipAdapter.setCurrentPos(position);
            }
        });

        // Any finger lift on the last-result list opens the history dialog. Only ACTION_UP is
        // consumed, so other events still reach the list.
        mLastResultView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    HistoryBet();

                    return true;
                }
                return false;
            }
        });

        mloGameHistorys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryBet();
            }
        });

        // No sealing offset applies until showView reads sealingTim from the round data.
        mSealingTim=0;


        // true marks the first load. Both requests are asynchronous and may finish in either
        // order.
        loadData(true);
        loadTop5Users();

    }


    /**
     * 游戏音效
     **/
    private void initMusic() {
        // The SoundPool plays up to four streams at once, and loading is asynchronous. Any
        // exception here is swallowed, which can leave soundID only partly filled.
        try {
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 5); // 设置用来管理播放的音频流的最大个数，指定的是同时播放的数量
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1)); // 加载声音资源，并获得声音ID
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.game_lhc, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.game_opening, 1));
        } catch (Exception e) {
        }
    }

    /**
     * Runs the delayed steps of the payout sequence and the deferred bet syncs. Every sender
     * checks mHandler for null because onDestroy drops it.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MESSAGE_WHAT_ONLOTTERYBET: {
                    JSONObject json = (JSONObject) message.obj;
                    onLotteryBet(json);
                    break;
                }
                case MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN: {
                    closeAndReadyToBegain();
                    break;
                }
                case MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA: {
                    onWinnerChipsToWinArea((ArrayList<String>) (message.obj));
                    if (mHandler != null) {
                        // Chips spend 500 ms flying to winning areas, and one second later they
                        // fly on to the winners.
                        mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_ONWINNERCHIPS, 1000);
                    }
                    break;
                }
                case MESSAGE_WHAT_ONWINNERCHIPS: {
                    onWinnerChips();
                    break;
                }
            }
            return true;
        }
    };
    /**
     * WeakRefHandler wraps the callback. onDestroy removes all pending messages and then sets this
     * to null.
     */
    private Handler mHandler = new WeakRefHandler(mCallback);

    /**
     * Set when the countdown enters the last five seconds before sealing, so the shake plays only
     * once on entry. Sealing resets it.
     */
    boolean last5 = false;

    public void UpdateShowInfo(String type) {
    }

    /**
     * Tears down in this order: pending handler messages first, so no delayed step touches dead
     * views; then the timer and the SoundPool; then a request tagged getBetViewInfo; then any
     * LotteryBetFragment found in the hosting live activity; and finally the status "1" broadcast.
     */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        if (mTimer != null) {
            mTimer.cancel();
        }

        // Cleared before the release so that animation listeners, which all check gamemusic first,
        // stop calling into the pool.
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
            LotteryBetFragment fragment = (LotteryBetFragment) fm.findFragmentByTag("LotteryBetFragment");
            if (fragment != null) {
                fragment.dismiss();
            }
        }

        if(hidenWindowNotification){
            betStatus.setStatus("1");
            EventBus.getDefault().post(betStatus);
        }
        super.onDestroy();

    }

    /**
     * Stores and shows the new balance string, then calls loadTZJLData(1).
     */
    @Override
    public void onMoneyChange(String money) {
        this.balance = money;
        setCoin(money);
        loadTZJLData(1);
    }

    /**
     * Takes the raw coin value. It is stored on the user bean unchanged and shown divided by 10,
     * so "12345" displays as "1234.50".
     */
    public void onMoneyChangePB(String money) {
        AppConfig.getInstance().getUserBean().setCoin(money);
        onMoneyChange(String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(money) / 10.0));

    }
    /**
     * Shows the balance converted by exchangeLocalMoney. If that throws, the unconverted string is
     * shown instead.
     */
    private void setCoin(String money) {
        try {
            mMoneyView.setText(AppConfig.getInstance().exchangeLocalMoney(money, true));
        } catch (Exception e) {
            mMoneyView.setText(money);
        }
    }

    /**
     * 开奖
     ***/
    static int repeatCount;
    /**
     * Entry point for a draw result, ignored while a draw is running. repeatCount is static, so
     * all instances share it. If the area data has not loaded, the method retries itself every
     * second up to four times, then proceeds on the fifth call and resets the count. Only results
     * for this lottery type start vResultShow; one second after that animation finishes,
     * onStartAward runs the payout.
     */
    public void onOpenAward(JSONObject data) {
        //开圆盘
        if(isOpening){
            return;
        }

        // 玩法数据未加载时延迟重试
        if(waysLanguageMap.size()<1&& repeatCount < 4 ){
            repeatCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    onOpenAward(data);
                }
            },1000);
            return;
        }else {
            repeatCount = 0;
        }

        //开圆盘
        String lotteryType = data.getString("lotteryType");
        if (lotteryType.equals(getType())) {
            String result = data.getString("result");

            // Comma-separated ball numbers, passed to the result view in order.
            String[] resultList = result.split(",");
            List<String> list = Arrays.asList(resultList);

            vResultShow.setResultDatas(list,new GameLHCResultView.OnFinishListener(){

                @Override
                public void onFinish() {
                    vResultShow.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onStartAward(data);
                        }
                    },1000);
                }
            });

            // Set right after the animation starts, so a repeated notification during the
            // animation returns at the top.
            isFinance = true;
            isOpening = true;
        }
    }

    /**
     * Payout step. It refreshes the balance, puts the new result in the last-result list, enters
     * DRAWED, highlights the winning areas, and sweeps chips from losing areas into loGu. One
     * second later it passes the remaining winning areas to the handler.
     */
    private void onStartAward(JSONObject data) {
        loadBalanceData();
        String result = data.getString("result");

        // When spare_2 is empty, it is rebuilt as six zeros followed by the single character right
        // after "特肖_" in the winWays text, because the large result row reads field index 6. If
        // the winWays text contains 特肖_X, the value becomes "0,0,0,0,0,0,X".
        String spare_2 = data.getString("spare_2");
        if(TextUtils.isEmpty(spare_2)){
            String last12 = "";//生肖

            String winWays = data.getString("winWays");
            int index12 = winWays.indexOf("特肖_");
            last12 = winWays.substring(index12+3,index12+4);
            spare_2 = "0,0,0,0,0,0,"+last12;

        }




            // Replaces the small list's data with just this result. DRAWED, entered below, copies
            // it into the large list.
            if(lastOpenResultListAdapter!=null){
                ArrayList datas = new ArrayList<LotteryResBean>();
                LotteryResBean bean = new LotteryResBean();
                bean.setOpen_result(result);
                bean.setSpare_2(spare_2);
                datas.add(bean);
                lastOpenResultListAdapter.setNewData(datas);
            }



        JSONArray jsonArray = data.getJSONArray("winWays");


        // DRAWED is entered before the highlights so that its large result list is built from the
        // data just set above.
        setGameStatus(GAMESTATUS_DRAWED);
        // The seven 特码A_ names map to fixed borders, and any other name is looked up in the zodiac
        // maps. A name with no win background makes the Integer unboxing throw, and the catch
        // skips that name.
        for (int i = 0; i < jsonArray.size(); i++) {
            String way = jsonArray.getString(i);
            if (way.equals("特码A_大")) {
                String w = waysLanguageMap.get(way);
                betBolder1.setBackgroundResource(R.mipmap.bg_game_lhc_tzk1_win);
            } else if (way.equals("特码A_小")) {
                String w = waysLanguageMap.get(way);
                betBolder2.setBackgroundResource(R.mipmap.bg_game_lhc_tzk2_win);
            }else if (way.equals("特码A_单")) {
                String w = waysLanguageMap.get(way);
                betBolder3.setBackgroundResource(R.mipmap.bg_game_lhc_tzk3_win);
            }else if (way.equals("特码A_双")) {
                String w = waysLanguageMap.get(way);
                betBolder4.setBackgroundResource(R.mipmap.bg_game_lhc_tzk4_win);
            }else if (way.equals("特码A_红波")) {
                String w = waysLanguageMap.get(way);
                betBolder5.setBackgroundResource(R.mipmap.bg_game_lhc_tzk5_win);
            }else if (way.equals("特码A_蓝波")) {
                String w = waysLanguageMap.get(way);
                betBolder6.setBackgroundResource(R.mipmap.bg_game_lhc_tzk6_win);
            }else if (way.equals("特码A_绿波")) {
                String w = waysLanguageMap.get(way);
                betBolder7.setBackgroundResource(R.mipmap.bg_game_lhc_tzk7_win);
            } else {

                String w = waysLanguageMap.get(way);
                try {
                    View betBolder = mBetBolderViewsShengXiao.get(way);
                    int winBgId = mBgIdsWin.get(way);
                    betBolder.setBackgroundResource(winBgId);
                }catch (Exception e){

                    continue;
                }

            }
        }

        // Membership is tested with contains against the JSON text of winWays. Each of the
        // nineteen names not found has its chips swept to loGu and is removed from numLightArray,
        // which leaves only the winning areas.
        String waystr = jsonArray.toJSONString();
        {
            String way = waystr;
            // Starts with all nineteen area names; the checks below remove the losing ones.
            ArrayList<String> numLightArray = new ArrayList<>();

            numLightArray.add("特码A_大");
            numLightArray.add("特码A_小");
            numLightArray.add("特码A_单");
            numLightArray.add("特码A_双");
            numLightArray.add("特码A_红波");
            numLightArray.add("特码A_蓝波");
            numLightArray.add("特码A_绿波");
            numLightArray.add("特肖_鼠");
            numLightArray.add("特肖_牛");
            numLightArray.add("特肖_虎");
            numLightArray.add("特肖_兔");
            numLightArray.add("特肖_龙");
            numLightArray.add("特肖_蛇");
            numLightArray.add("特肖_马");
            numLightArray.add("特肖_羊");
            numLightArray.add("特肖_猴");
            numLightArray.add("特肖_鸡");
            numLightArray.add("特肖_狗");
            numLightArray.add("特肖_猪");

            if (!way.contains("特码A_大")) {
                String decode = "特码A_大";
                onChipPutTheFailed(decode);
                numLightArray.remove("特码A_大");

            }

            if (!way.contains("特码A_小")) {
                String decode = "特码A_小";
                onChipPutTheFailed(decode);
                numLightArray.remove("特码A_小");

            }

            if (!way.contains("特码A_单")) {
                String decode = "特码A_单";
                onChipPutTheFailed(decode);
                numLightArray.remove("特码A_单");

            }

            if (!way.contains("特码A_双")) {
                String decode = "特码A_双";
                onChipPutTheFailed(decode);
                numLightArray.remove("特码A_双");

            }

            if (!way.contains("特码A_红波")) {
                String decode = "特码A_红波";
                onChipPutTheFailed(decode);
                numLightArray.remove("特码A_红波");

            }

            if (!way.contains("特码A_蓝波")) {
                String decode = "特码A_蓝波";
                onChipPutTheFailed(decode);
                numLightArray.remove("特码A_蓝波");

            }

            if (!way.contains("特码A_绿波")) {
                String decode = "特码A_绿波";
                onChipPutTheFailed(decode);
                numLightArray.remove("特码A_绿波");

            }

            if (!way.contains("特肖_鼠")) {
                String decode = "特肖_鼠";
                onChipPutTheFailed(decode);
                numLightArray.remove("特肖_鼠");

            }

            if (!way.contains("特肖_牛")) {
                String decode = "特肖_牛";
                onChipPutTheFailed(decode);
                numLightArray.remove("特肖_牛");

            }

            if (!way.contains("特肖_虎")) {
                String decode = "特肖_虎";
                onChipPutTheFailed(decode);
                numLightArray.remove("特肖_虎");

            }

            if (!way.contains("特肖_兔")) {
                String decode = "特肖_兔";
                onChipPutTheFailed(decode);
                numLightArray.remove("特肖_兔");

            }

            if (!way.contains("特肖_龙")) {
                String decode = "特肖_龙";
                onChipPutTheFailed(decode);
                numLightArray.remove("特肖_龙");

            }

            if (!way.contains("特肖_蛇")) {
                String decode = "特肖_蛇";
                onChipPutTheFailed(decode);
                numLightArray.remove("特肖_蛇");

            }

            if (!way.contains("特肖_马")) {
                String decode = "特肖_马";
                onChipPutTheFailed(decode);
                numLightArray.remove("特肖_马");

            }

            if (!way.contains("特肖_羊")) {
                String decode = "特肖_羊";
                onChipPutTheFailed(decode);
                numLightArray.remove("特肖_羊");

            }

            if (!way.contains("特肖_猴")) {
                String decode = "特肖_猴";
                onChipPutTheFailed(decode);
                numLightArray.remove("特肖_猴");

            }

            if (!way.contains("特肖_鸡")) {
                String decode = "特肖_鸡";
                onChipPutTheFailed(decode);
                numLightArray.remove("特肖_鸡");

            }

            if (!way.contains("特肖_狗")) {
                String decode = "特肖_狗";
                onChipPutTheFailed(decode);
                numLightArray.remove("特肖_狗");

            }

            if (!way.contains("特肖_猪")) {
                String decode = "特肖_猪";
                onChipPutTheFailed(decode);
                numLightArray.remove("特肖_猪");

            }


            // Sent one second later, after the 500 ms sweeps, so the swept chips are already
            // tagged "loGu" when they are redistributed.
            Message msg = Message.obtain();
            msg.obj = numLightArray;
            msg.what = MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(msg, 1000);
            }

        }


    }

    /**
     * Server time sync. Only the timing fields change, and the running timer picks up the new
     * mFinishTime on its next tick. Example: time 45 with sealingTim 10 gives a betting countdown
     * of 35. The call returns if lotteryInfo is missing.
     */
    public void onLotterySync(JSONObject json) {
        json = json.getJSONObject("lotteryInfo");
        if (json == null) {
            return;
        }
        String lotteryType = json.getString("lotteryType");
        if (lotteryType.equals(mType)) {
            betLeftTime = json.getInteger("time");
            mSealingTim = json.getInteger("sealingTim");
            mFinishTime = System.currentTimeMillis() / 1000 + betLeftTime;
        }

    }


    /**
     * The only place that changes gameStatus. A repeated state is ignored, and DRAWING is refused
     * right after DRAWED, so a late timer tick cannot restart the draw once the result is on
     * screen.
     */
    private void setGameStatus(int s) {
        if (s == gameStatus) {
            return;
        }
        if (s == GAMESTATUS_DRAWING && gameStatus == GAMESTATUS_DRAWED) {
            return;
        }
        gameStatus = s;
        switch (s) {
            // Betting is open: the reopen tips are hidden, the betting tips are shown, and rebet
            // is re-evaluated.
            case GAMESTATUS_PLAYING: {
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            }
            // Sealing: unpushed bets are cancelled and the result view starts looping. The draw
            // sound loops without end (loop -1), and its stream id is kept in shaiziMusic so
            // DRAWED or CLOSE can stop it.
            case GAMESTATUS_DRAWING: {
                onBetClear();
                setReBetStatus(false);
                loStartGameTips.setVisibility(View.GONE);

                vResultShow.bringToFront();
                vResultShow.setVisibility(View.VISIBLE);
                vResultShow.onStartLoop();

                if (gamemusic) {
                    shaiziMusic = mSoundPool.play(soundID.get(3), 1, 1, 0, -1, 1);
                }
                break;
            }
            // The result is shown. Rebet flags are reset, the draw sound is stopped and the
            // opening sound played, the large result list is built from the small list's data, and
            // vResultShow is hidden three seconds later.
            case GAMESTATUS_DRAWED: {
                setReBetStatus(false);
                betAgain = false;
                betClear = false;
                loStartGameTips.setVisibility(View.GONE);
                if (mSoundPool != null) {
                    mSoundPool.stop(shaiziMusic);
                }
                if (gamemusic) {
                    mSoundPool.play(soundID.get(4),1,1,0,0,1);
                }

                if(lastOpenResultListAdapter!=null&&lastOpenResultListAdapter.getItemCount()!=0){
                    rcLastResultTips.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    // Shows the same data with the larger row layout in rcLastResultTips.
                    BaseQuickAdapter lastOpenResultListAdapterBig = (BaseQuickAdapter)getLastOpenResultListAdapterBig(R.layout.item_lottery_kjzl_lhcnew2);
                    lastOpenResultListAdapterBig.setNewData(lastOpenResultListAdapter.getData());
                    rcLastResultTips.setAdapter(lastOpenResultListAdapterBig);
                }

                vResultShow.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vResultShow.setVisibility(View.INVISIBLE);
                    }
                },3000);

                loResultTips.setVisibility(View.VISIBLE);
                loResultTips.bringToFront();
                break;
            }
            // Reopen countdown. It shows the balance fetched in onStartAward, counts from 4 down
            // to 0 over four seconds, removes all confirm popups, and fetches the next round with
            // loadData(false).
            case GAMESTATUS_CLOSE: {
                setReBetStatus(false);
                if (mSoundPool != null) {
                    mSoundPool.stop(shaiziMusic);
                }
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                String balanceNew = balance;
                setCoin(balanceNew);


                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText(4 + "");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);
                ValueAnimator valueAnimator = ValueAnimator.ofInt(4, 0);
                // A null interpolator makes the animator linear, so each number stays on screen
                // for about one second.
                valueAnimator.setInterpolator(null);
                valueAnimator.setDuration(4000);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int cText = (Integer) valueAnimator.getAnimatedValue();
                        tvToStartGameCountDown.setText(cText + "");

                        // Reaching 0 clears both flags and reopens betting. setGameStatus ignores
                        // any further PLAYING request.
                        if (cText == 0) {
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(GAMESTATUS_PLAYING);
                        }
                    }
                });
                valueAnimator.start();

                clearAllConfirm();

                // false marks a reload. showView then rebuilds the areas, the timer and the lists
                // for the new issue.
                loadData(false);

                break;
            }
        }
    }

    /**
     * Calls onLoadHistroy, loadTZJLData, loadKJZLData and loadTop5Users, then flies every chip
     * away and deletes it on landing. Chips are split into groups of chipViews.size()/(winCount +
     * 1). Group k goes to the avatar of the k-th top-five winner, and the remaining chips go to
     * vPlayer. With 10 chips and 2 winners the group size is 3: chips 0-2 and 3-5 go to the two
     * winners, and chips 6-9 go to vPlayer. One second later the handler resets the round.
     */
    public void onWinnerChips(){
        onLoadHistroy();
        loadTZJLData(1);
        if(getType()!=null&&(getType().equals("10")|getType().equals("28")|getType().equals("29")|getType().equals("30")|getType().equals("6")|getType().equals("11"))){
            loadKJZLData(0);
        }else {
            loadKJZLData("4",0);
        }
        loadTop5Users();


        int index = 0;
        int last = 0;
        int winCount = winUsersArray.size();
        int sendCount = chipViews.size()/(winCount+1);

        for (View chip : chipViews) {
            if(index == sendCount){
                index = 0;
                last++;
            }
            View toPlayer = vPlayer;
            // Groups beyond the last winner, or every chip when nobody in the top five won, go to
            // vPlayer.
            if(last<winCount  ){//有人赢
                JSONObject data = winUsersArray.get(last);
                String uid = data.getString("uid");
                // A winner whose uid is no longer in the top five gets index -1, and the chip
                // keeps vPlayer as its target.
                int indexforanim = top5IDArray.indexOf(uid);

                switch (indexforanim){
                    case 0:
                        toPlayer = vTop1;
                        break;
                    case 1:
                        toPlayer = vTop2;
                        break;
                    case 2:
                        toPlayer = vTop3;
                        break;
                    case 3:
                        toPlayer = vTop4;
                        break;
                    case 4:
                        toPlayer = vTop5;
                        break;
                }

            }


            int[] loc = new int[2];
            chip.getLocationOnScreen(loc);

            int[] loToLoc = new int[2];

            toPlayer.getLocationOnScreen(loToLoc);

            // The offsets are differences in screen coordinates, applied on top of wherever the
            // chip already sits.
            float mx = loToLoc[0] - loc[0];
            float my = loToLoc[1] - loc[1];
            int finalIndex = index;
            chip.animate()

                    .translationXBy(mx)

                    .translationYBy(my)

                    .setDuration(500)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (gamemusic) {
                                // Only the last chip of each group plays the collect sound.
                                if(finalIndex ==sendCount-1){
                                    mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                                }
                            }
                            try {
                                if (chip != null) {
                                    chip.setVisibility(View.GONE);
                                    if (((ViewGroup) chip.getParent()) != null)
                                        ((ViewGroup) chip.getParent()).removeView(chip);
                                }
                            } catch ( Exception e) {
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
            index++;

        }
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN, 1000);
        }
    }

    /**
     * Only chips retagged "loGu" by onChipPutTheFailed move. Each picks a random winning area and
     * flies to a random spot inside it. If the chosen area's Integer count is 0, the chip is
     * skipped and stays hidden in loGu. If the random offset cannot be drawn, the catch leaves the
     * chip where it is.
     */
    public void onWinnerChipsToWinArea(ArrayList<String> numLightArray) {
        // 盒子里的筹码随机飞到中奖区域
        int index = 0;
        Random rand = new Random();
        int nums = numLightArray.size();

        for (View chip : chipViews) {

            // Chips still sitting on winning areas are left in place for onWinnerChips.
            if (chip.getTag().equals("loGu")) {

                // A uniform pick among the remaining winning names.
                String way = numLightArray.get(rand.nextInt(nums));
                View toArea = loBet1;

                switch (way) {
                    case "特码A_单":
                        toArea = loBet3;
                        break;
                    case "特码A_双":
                        toArea = loBet4;
                        break;
                    case "特码A_大":
                        toArea = loBet1;
                        break;
                    case "特码A_小":
                        toArea = loBet2;
                        break;
                    case "特码A_绿波":
                        //绿波
                        toArea = loBet7;
                        break;
                    case "特码A_蓝波":
                        //蓝波
                        toArea = loBet6;
                        break;
                    case "特码A_红波":
                        //红波
                        toArea = loBet5;
                        break;



                    case "特肖_猴":
                    case "特肖_兔":
                    case "特肖_鸡":
                    case "特肖_马":
                    case "特肖_鼠":
                    case "特肖_狗":
                    case "特肖_蛇":
                    case "特肖_龙":
                    case "特肖_牛":
                    case "特肖_猪":
                    case "特肖_羊":
                    case "特肖_虎":
                        toArea = mLobetViewsShengXiao.get(way);
                        break;

                    default:

                        break;
                }

                // The area's tag is its chip count; a null tag counts as 0.
                Integer num = ((Integer) (toArea.getTag()));
                if (num == null) {
                    num = 0;
                }
                if (num == 0) {
                    continue;
                }
                int[] locto = new int[2];
                toArea.getLocationOnScreen(locto);

                int[] loc = new int[2];
                chip.getLocationOnScreen(loc);

                float dx = locto[0] - loc[0];
                float dy = locto[1] - loc[1];


                try {
                    // Keeps the 24 dp chip inside the area. nextInt throws when the area is not
                    // wider or taller than the chip.
                    int rx = rand.nextInt(toArea.getWidth() - DpUtil.dp2px(24));
                    int ry = rand.nextInt(toArea.getHeight() - DpUtil.dp2px(24));
                    int finalIndex = index;


                    chip.animate()
                            .translationXBy(dx + rx)
                            .translationYBy(dy + ry)
                            .setDuration(500)
                            .setInterpolator(new AccelerateInterpolator())
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                    // The sweep hid these chips on landing, so they are shown
                                    // again as they start moving.
                                    chip.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    if (gamemusic) {
                                        if(finalIndex ==chipViews.size()-1){
                                            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                                        }

                                    }
                                    // Runs after each landing and calls onMoneyChange with the
                                    // balance that onStartAward's loadBalanceData refreshed, which
                                    // also calls loadTZJLData(1).
                                    onMoneyChange(balance);


                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            })

                            .start();
                }catch ( Exception e){

                }

            }
            index++;


        }

    }

    /**
     * Thin wrapper over onChipStart. playMusic is the flag that onChipStart treats as this user's
     * own cached bet.
     */
    public void addChip(GameChipBean chipPlayer, boolean playMusic) {
       onChipStart(chipPlayer,playMusic);
    }

    /**
     * True while a push request is in flight. Both callbacks reset it, and onBetPush returns early
     * while it is set, so a double tap sends only once.
     */
    private boolean isCallback = false;
    /**
     * Sends every unpushed bet in one request, with amounts summed per title. Taps of 10 and 10 on
     * 特码A_大 plus 100 on 特码A_单 give 20 and 100, a total of 120. Both arrays are filled from the
     * same key-set walk, so their positions match. Before sending, the total is checked against
     * the user bean's coin divided by 10.
     */
    public void onBetPush() {
        if(isCallback){
            return;
        }
        List<LotteryOptionBean> listActionButtons = new ArrayList<>();
        for (int i = 0; i < betPreOrderList.size(); i++) {
            List<LotteryOptionBean> beans = betPreOrderList.valueAt(i);
            listActionButtons.addAll(beans);
        }

        int betCount = listActionButtons.size();

        // Nothing is queued: show a warning and send nothing.
        if (betCount == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }
        double leftCoin = 0;
        if (AppConfig.getInstance().getUserBean() != null) {
            // Without a user bean, leftCoin stays 0, so any positive total fails the check below.
            leftCoin = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0;
        }

        JSONArray moneyArray = new JSONArray();
        JSONArray wayArray = new JSONArray();

        Map<String, Float> amountMap = new HashMap<>();
        float money = 0;
        for (LotteryOptionBean bean : listActionButtons) {
            float btotal = bean.getAmount() + 0f;
            money += btotal;

            String title = bean.getTitle();


            Float cBtotal = amountMap.get(title);
            if (cBtotal != null) {
                amountMap.put(title, cBtotal + btotal);
            } else {
                cBtotal = btotal;
                amountMap.put(title, cBtotal);
            }

        }
        Set<String> titles = amountMap.keySet();

        for (String title : titles) {
            moneyArray.add(amountMap.get(title));
            wayArray.add(String.format(Locale.ENGLISH, "%s", title));
        }


        if (leftCoin < money) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }

        // The live room id comes from whichever live activity hosts the dialog; otherwise it is
        // "0".
        String liveUid = "0";
        if (mContext instanceof LiveAudienceActivity) {
            liveUid = ((LiveAudienceActivity) mContext).getLiveUid();
        } else if (mContext instanceof LiveAnchorActivity) {
            liveUid = ((LiveAnchorActivity) mContext).getLiveUid();
        }
        String id = "0";
        String sessionNo = null;
        // Inside LotteryActivity the type and issue come from the activity; elsewhere they come
        // from mData.
        if (mContext instanceof LotteryActivity) {
            sessionNo = ((LotteryActivity) mContext).getLotteryType();
            id = ((LotteryActivity) mContext).getLotteryIssue();
        } else {
            sessionNo = getType();
            id = getData().getString("issue");
        }
        long timeStamp = System.currentTimeMillis() / 1000;
        isCallback = true;

        String finalId = id;


            HttpUtil.Betting(sessionNo, moneyArray.toString(), wayArray.toString(), timeStamp, id, mWay, liveUid, new HttpCallback() {
                // On a network failure, pushing is unlocked and every pending bet is rolled back.
                @Override
                public void onError(Response<JsonBean> response) {
                    super.onError(response);
                    isCallback = false;

                    response.message();

                    onBetClear();
                }

                @Override
                @SuppressLint("DefaultLocale")
                public void onSuccess(int code, String msg, String[] info) {
                    isCallback = false;
                    if (code == 0) {
                        // On success, the pushed chips become the rebet source, and each border's
                        // pending list is appended to its accepted list. betsPreOrder and
                        // chipViewsPreOrder are emptied before onBetClear, so it neither subtracts
                        // these amounts nor removes the landed chips. onBetClear then only hides
                        // the buttons and refreshes the popups from the accepted lists.
                        bets.addAll(betsPreOrder);
                        betsPreOrder.clear();
                        int size = betPreOrderList.size();
                        for (int i = 0; i < size; i++) {
                            int key = betPreOrderList.keyAt(i);
                             List<LotteryOptionBean> betCur = betOrderList.get(key);
                            if (betCur == null) {
                                betCur = new ArrayList<>();
                            }
                            betCur.addAll(betPreOrderList.get(key));
                            betOrderList.put(key, (ArrayList) betCur);
                        }
                        chipViewsPreOrder.clear();
                        onBetClear();
                        listActionButtons.clear();

                        issueBet = finalId;
                        ToastUtils.show(WordUtil.getString(R.string.BetSuccessAlert));

                        // The new raw balance is stored only if it is not above the previous one,
                        // or if it is zero. Example: a previous 5000 and a new 4800 are stored and
                        // shown as "480.00", while a new 5200 is ignored.
                        JSONObject data = JSON.parseObject(info[0]);
                        String balance = data.getString("left_coin");
                        float newb = Float.parseFloat(balance);
                        float balancePrev = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin());
                        if (newb <= balancePrev || newb == 0) {
                            AppConfig.getInstance().getUserBean().setCoin(balance);
                            String newNum = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(balance) / 10.0);
                            if(mContext instanceof LotteryActivity){
                                ((LotteryActivity) mContext).setMoney(newNum);
                            }else {
                                onMoneyChange(newNum);
                            }
                        }
                    } else {
                        // The server rejected the bet: show its message and roll back all pending
                        // bets.
                        ToastUtils.show(msg);
                        onBetClear();

                    }
                }
            });


    }

    @Override
    public boolean canCancel() {
        return false;
    }

    /**
     * Rolls back every unpushed bet. For each pending chip, the landing area's count drops by one
     * and its total by the chip amount. Then the confirm buttons are hidden, the pending option
     * lists are cleared, each popup is recomputed, and popups at zero are removed. Finally the
     * pending chip views are detached. Accepted bets and their popups stay.
     */
    public void onBetClear() {
        for (GameChipBean nums : betsPreOrder) {
            View betChip = loBet1;
            switch (nums.getArea()) {

                case "特码A_单":
                    //单
                    betChip = loBet3;
                    break;
                case "特码A_双":
                    //双
                    betChip = loBet4;
                    break;
                case "特码A_小":
                    //小
                    betChip = loBet2;
                    break;
                case "特码A_大":
                    //大
                    betChip = loBet1;
                    break;
                case "特码A_绿波":
                    //绿波
                    betChip = loBet7;
                    break;
                case "特码A_蓝波":
                    //蓝波
                    betChip = loBet6;
                    break;
                case "特码A_红波":
                    //红波
                    betChip = loBet5;
                    break;


                //12生肖
                case "特肖_猴":
                case "特肖_兔":
                case "特肖_鸡":
                case "特肖_马":
                case "特肖_鼠":
                case "特肖_狗":
                case "特肖_蛇":
                case "特肖_龙":
                case "特肖_牛":
                case "特肖_猪":
                case "特肖_羊":
                case "特肖_虎":
                    betChip = mLobetViewsShengXiao.get(nums.getArea());
                    break;


                default:

                    break;
            }
            // A missing or non-Integer count throws, and that area's count is left unchanged.
            try {
                Integer howmangTims = (Integer) betChip.getTag();
                betChip.setTag(howmangTims-1);
            }catch ( Exception e){

            }
            // The area total drops by the cancelled chip too.
            TextView chipMoneyTxt = mTotalViewsShengXiao.containsKey(nums.getArea()) ? mTotalViewsShengXiao.get(nums.getArea())
                    : Arrays.asList(totalBet1, totalBet2, totalBet3, totalBet4, totalBet5, totalBet6, totalBet7)
                    .get(Arrays.asList(loBet1, loBet2, loBet3, loBet4, loBet5, loBet6, loBet7).indexOf(betChip));
            try {
                // Example: a total tag of "150" and a cancelled chip of 50 leave "100".
                int bigMoney = (int) Double.parseDouble(chipMoneyTxt.getTag().toString()) - nums.getAmount();
                chipMoneyTxt.setText(getCoin(bigMoney + ""));
                chipMoneyTxt.setTag(bigMoney + "");
            }catch ( Exception e){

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
        // With the pending map now empty, setupConfirmView recomputes each popup from the accepted
        // lists alone. Only popups with no accepted bets return themselves for removal.
        int size = confirmViews.size();
        ArrayList<View> toRemoveViews = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            View popView = confirmViews.valueAt(i);
            View confirmView = setupConfirmView(popView);
            if (confirmView != null) {
                toRemoveViews.add(confirmView);
            }

        }
        for (View view : toRemoveViews) {
            loContent.removeView(view);
            // The key is found by value before removal, because the removals happen only after
            // every popup has been checked.
            int key = confirmViews.keyAt(confirmViews.indexOfValue(view));
            confirmViews.remove(key);
        }
        // Pending chips leave both the layout and chipViews, so end-of-round animations never
        // touch them.
        for (View view : chipViewsPreOrder) {
            loGameRoot.removeView(view);
            chipViews.remove(view);
        }
        chipViewsPreOrder.clear();

    }

    /**
     * Drops every accepted bet and every popup. CLOSE calls it before loading the next round.
     */
    public void clearAllConfirm() {
        betOrderList.clear();
        int size = confirmViews.size();
        ArrayList<View> toRemoveViews = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            View popView = confirmViews.valueAt(i);
            toRemoveViews.add(popView);

        }
        for (View view : toRemoveViews) {
            loContent.removeView(view);
        }
        confirmViews.clear();
    }

    /**
     * Replays a list of chips as if tapped, calling onBetClick once per chip with its amount,
     * which queues each as a new pending bet. It works only while PLAYING, and betAgain then keeps
     * rebet disabled for the round. If an unknown area appears, the whole list goes to
     * onLotteryReBetFromOldVersionDialog, and chips already replayed stay queued.
     */
    @Override
    public void onLotteryRebet(List<GameChipBean> bets) {
        if(gameStatus!=GAMESTATUS_PLAYING){
            return;
        }
        betAgain = true;
        this.bets.clear();
        View betView;
        for (GameChipBean bean : bets) {
            switch (bean.getArea()) {

                case "特码A_大":
                    betView = betBolder1;
                    break;
                case "特码A_小":
                    betView = betBolder2;
                    break;
                case "特码A_单":
                    //单
                    betView = betBolder3;
                    break;
                case "特码A_双":
                    //双
                    betView = betBolder4;
                    break;
                case "特码A_红波":
                    //红波
                    betView = betBolder5;
                    break;
                case "特码A_蓝波":
                    //蓝波
                    betView = betBolder6;
                    break;
                case "特码A_绿波":
                    //绿波
                    betView = betBolder7;
                    break;

                case "特肖_猴":
                case "特肖_兔":
                case "特肖_鸡":
                case "特肖_马":
                case "特肖_鼠":
                case "特肖_狗":
                case "特肖_蛇":
                case "特肖_龙":
                case "特肖_牛":
                case "特肖_猪":
                case "特肖_羊":
                case "特肖_虎":
                    betView = mBetBolderViewsShengXiao.get(bean.getArea());
                    break;


                default:

                    onLotteryReBetFromOldVersionDialog(bets);
                    return;
            }
            onBetClick(betView, bean.getAmount());


        }

    }

    /**
     * Queues one pending bet on a border. It needs mData loaded and a displayed balance of at
     * least money. The pending bet is stored under the border's view id with the amount truncated
     * to int, the border's popup total is refreshed, and onBet flies the chip.
     */
    public void onBetClick(View view, float money) {

        if(mData==null){
            return;
        }

        String sx_balance = balance;
        // Example: a balance of "25.00" refuses a 50 chip with the no-balance toast.
        double corrent_balance = Float.parseFloat(sx_balance);
        if (corrent_balance < money) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
        setReBetStatus(true);

        LotteryOptionBean opt = null;
        // Cloning gives each tap its own record and amount. A border without an option tag queues
        // nothing.
        try {
            if (((LotteryOptionBean) view.getTag()) != null)
                opt = ((LotteryOptionBean) view.getTag()).clone();

        } catch (CloneNotSupportedException e) {
        }
        if (opt == null) {
            return;
        }

        ArrayList<LotteryOptionBean> betCur = betPreOrderList.get(view.getId());
        if (betCur == null) {
            betCur = new ArrayList<>();
        }
        betCur.add(opt);
        betPreOrderList.put(view.getId(), betCur);
        opt.setAmount((int) money);
        setupConfirmView(makeConfirmView(view));

        onBet(opt, money);

    }
    /**
     * 筹码被扔到了预投注区
     * */
    int shaiziMusic = 0;
    /**
     * Builds the payload that onLotteryBetCach reads and passes it on; that method animates the
     * chip. way is JSON array text such as ["特码A_大"], so the substring tests there still find the
     * title.
     */
    public void onBet(LotteryOptionBean opt, float money) {

        JSONArray moneyArray = new JSONArray();
        JSONArray wayArray = new JSONArray();

        if(mWay!=null&&(mWay.contains("连肖")||mWay.contains("连尾")||mWay.contains("不中")|| mWay.contains("特码连肖") || mWay.contains("连码"))){
            moneyArray.add(money);
        }

        if(mWay!=null&&!mWay.contains("连肖") && !mWay.contains("连尾")&& !mWay.contains("不中")&& !mWay.contains("特码连肖")  && !mWay.contains("连码")){
            moneyArray.add(money);
        }


            wayArray.add(String.format(Locale.ENGLISH, "%s", opt.getTitle()));


        // Stored as an int, so a fractional amount is truncated. getChipList puts this amount
        // first next time.
        SpUtil.getInstance().setIntValue("current_betmoney", (int) money);


        JSONObject object = new JSONObject();
        object.put("way", wayArray.toString());
        object.put("totalMoney", money);
        object.put("lotteryType", getType());
        object.put("uid", AppConfig.getInstance().getUid());

        onLotteryBetCach(object);

    }

    /**
     * 其他用户投注的同步
     */
    public void onLotteryBet(JSONObject obj) {
        // While a draw is running, the same object is re-posted through the handler every 200 ms
        // until isOpening clears.
        if (isOpening) {
            Message msg = Message.obtain();
            msg.obj = obj;
            msg.what = MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(msg, 200);
            }
            return;
        }
        // Winners stored from the previous payout are dropped once bet syncs arrive again.
        if (winUsersArray.size() > 0) {
            winUsersArray.clear();
        }
        String lotteryType = obj.getString("lotteryType");
        String uid = obj.getString("uid");
        // The bettor's rank among the top five, or -1. onChipStart uses it to pick the avatar the
        // chip starts from.
        int startIndex = top5IDArray.indexOf(uid);
        try {
            // Only this lottery type and the current issue count. A missing field throws, and the
            // sync is ignored.
            if (!lotteryType.equals(mType)) {
                return;
            }
            if (!getData().getString("issue").equals(obj.getString("issue"))) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        JSONArray wayArray = obj.getJSONArray("way");
        JSONArray moneyArray = obj.getJSONArray("money");
        // way and money are parallel arrays. Each way is matched by substring to one of the
        // nineteen areas, and unmatched ways place no chip. For this user's own bets, onChipStart
        // neither adds to the total again nor animates a chip.
        for (int i = 0; i < wayArray.size(); i++) {
            String way = wayArray.getString(i);
            int amount = moneyArray.getInteger(i);
            GameChipBean bean = new GameChipBean();
            bean.setUid(uid);
            String area;
            if (way.contains("特码A_大")) {
                area = "特码A_大";
            } else if (way.contains("特码A_小")) {
                area = "特码A_小";
            } else if (way.contains("特码A_单")) {
                area = "特码A_单";
            } else if (way.contains("特码A_双")) {
                area = "特码A_双";
            } else if (way.contains("特码A_红波")) {
                area = "特码A_红波";
            } else if (way.contains("特码A_蓝波")) {
                area = "特码A_蓝波";
            } else if (way.contains("特码A_绿波")) {
                area = "特码A_绿波";
            } else if (way.contains("特肖_鼠")) {
                area = "特肖_鼠";
            } else if (way.contains("特肖_牛")) {
                area = "特肖_牛";
            } else if (way.contains("特肖_虎")) {
                area = "特肖_虎";
            } else if (way.contains("特肖_兔")) {
                area = "特肖_兔";
            } else if (way.contains("特肖_龙")) {
                area = "特肖_龙";
            } else if (way.contains("特肖_蛇")) {
                area = "特肖_蛇";
            } else if (way.contains("特肖_马")) {
                area = "特肖_马";
            } else if (way.contains("特肖_羊")) {
                area = "特肖_羊";
            } else if (way.contains("特肖_猴")) {
                area = "特肖_猴";
            } else if (way.contains("特肖_鸡")) {
                area = "特肖_鸡";
            } else if (way.contains("特肖_狗")) {
                area = "特肖_狗";
            } else if (way.contains("特肖_猪")) {
                area = "特肖_猪";
            } else {
                area = null;
            }
            if (area != null) {
                bean.setArea(area);
                bean.setAmount(amount);
                bean.setStartViewIndex(startIndex);
                if (uid.equals(AppConfig.getInstance().getUid())) {
                    setReBetStatus(true);
                }
                addChip(bean, false);
            }
        }
    }

    /**
     * 自己下注后 把筹码放到预投注区
     */
    public void onLotteryBetCach(JSONObject obj) {
        // This user's bets are dropped during a draw. During sealing they are re-posted after one
        // second as MESSAGE_WHAT_ONLOTTERYBET, so that later attempt goes through onLotteryBet
        // rather than back here.
        if (isOpening) {
            return;
        }
        if (isFinance) {
            Message msg = Message.obtain();
            msg.obj = obj;
            msg.what = MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(msg, 1000);
            }
            return;
        }
        if (!obj.getString("lotteryType").equals(mType)) {
            return;
        }
        String way = obj.getString("way");
        int amount = obj.getIntValue("totalMoney");
        String uid = obj.getString("uid");
        GameChipBean bean = new GameChipBean();
        bean.setUid(uid);
        // If no known title is found, the area stays as the raw way text, and onChipStart then
        // falls back to area 1.
        String area = way;
        if (way.contains("特码A_大")) {
            area = "特码A_大";
        } else if (way.contains("特码A_小")) {
            area = "特码A_小";
        } else if (way.contains("特码A_单")) {
            area = "特码A_单";
        } else if (way.contains("特码A_双")) {
            area = "特码A_双";
        } else if (way.contains("特码A_红波")) {
            area = "特码A_红波";
        } else if (way.contains("特码A_蓝波")) {
            area = "特码A_蓝波";
        } else if (way.contains("特码A_绿波")) {
            area = "特码A_绿波";
        } else if (way.contains("特肖_鼠")) {
            area = "特肖_鼠";
        } else if (way.contains("特肖_牛")) {
            area = "特肖_牛";
        } else if (way.contains("特肖_虎")) {
            area = "特肖_虎";
        } else if (way.contains("特肖_兔")) {
            area = "特肖_兔";
        } else if (way.contains("特肖_龙")) {
            area = "特肖_龙";
        } else if (way.contains("特肖_蛇")) {
            area = "特肖_蛇";
        } else if (way.contains("特肖_马")) {
            area = "特肖_马";
        } else if (way.contains("特肖_羊")) {
            area = "特肖_羊";
        } else if (way.contains("特肖_猴")) {
            area = "特肖_猴";
        } else if (way.contains("特肖_鸡")) {
            area = "特肖_鸡";
        } else if (way.contains("特肖_狗")) {
            area = "特肖_狗";
        } else if (way.contains("特肖_猪")) {
            area = "特肖_猪";
        }
        bean.setArea(area);
        bean.setAmount(amount);
        // -1 makes onChipStart start the chip from vPlayer.
        bean.setStartViewIndex(-1);
        // This user's bets are recorded as pending so that onBetClear can undo them and a
        // successful push can add them to bets.
        if (uid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(bean);
            setReBetStatus(false);
        }
        addChip(bean, true);
    }

    /**
     * Keeps profit messages only for top-five users; onWinnerChips sends chips to their avatars.
     */
    public void onLotteryProfit(JSONObject object) {
        String uid = object.getString("uid");
        object.getString("winWay");
        if (top5IDArray.contains(uid)) {
            winUsersArray.add(object);
        }
    }

    /**
     * 筹码从玩家飞到对应的下注区
     */
    private void onChipStart(GameChipBean row, boolean bipi) {
        // Maps the area to its landing zone and total label, with unknown areas going to area 1.
        // The total grows for this user's cached bets and for other users' bets. Example: a total
        // tag of "200" plus another user's 50 becomes "250".
        if (row == null) {
            return;
        }
        View betChip;
        TextView chipMoneyTxt;

        switch (row.getArea()) {
            case "特码A_双":
                betChip = loBet4;
                chipMoneyTxt = totalBet4;
                break;
            case "特码A_小":
                betChip = loBet2;
                chipMoneyTxt = totalBet2;
                break;
            case "特码A_大":
                betChip = loBet1;
                chipMoneyTxt = totalBet1;
                break;
            case "特码A_单":
                betChip = loBet3;
                chipMoneyTxt = totalBet3;
                break;
            case "特码A_绿波":
                betChip = loBet7;
                chipMoneyTxt = totalBet7;
                break;
            case "特码A_蓝波":
                betChip = loBet6;
                chipMoneyTxt = totalBet6;
                break;
            case "特码A_红波":
                betChip = loBet5;
                chipMoneyTxt = totalBet5;
                break;

            case "特肖_猴":
            case "特肖_兔":
            case "特肖_鸡":
            case "特肖_马":
            case "特肖_鼠":
            case "特肖_狗":
            case "特肖_蛇":
            case "特肖_龙":
            case "特肖_牛":
            case "特肖_猪":
            case "特肖_羊":
            case "特肖_虎":

                betChip = mLobetViewsShengXiao.get(row.getArea());
                chipMoneyTxt = mTotalViewsShengXiao.get(row.getArea());

                break;

            default:
                betChip = loBet1;
                chipMoneyTxt = totalBet1;
                break;
        }

        View toPlayer;
        // A start index of 0 to 4 selects the matching avatar; -1 or any other value starts at
        // vPlayer.
        switch (row.getStartViewIndex()) {
            case 0:
                toPlayer = vTop1;
                break;
            case 1:
                toPlayer = vTop2;
                break;
            case 2:
                toPlayer = vTop3;
                break;
            case 3:
                toPlayer = vTop4;
                break;
            case 4:
                toPlayer = vTop5;
                break;
            default:
                toPlayer = vPlayer;
                break;
        }
        int bigMoney = 0;
        if (chipMoneyTxt.getTag() != null) {
            // An empty tag counts as 0.
            bigMoney = (int) Double.parseDouble((chipMoneyTxt.getTag().toString().length() > 0 ? chipMoneyTxt.getTag().toString() : "0"));
        }
        // The user's own pushed bets were already added by onLotteryBetCach.
        if (bipi || !row.getUid().equals(AppConfig.getInstance().getUid())) {
            bigMoney = bigMoney + row.getAmount();
        }
        // The text shows the converted amount, and the tag keeps the plain number for the next
        // addition.
        chipMoneyTxt.setText(getCoin(bigMoney + ""));
        chipMoneyTxt.setTag(bigMoney + "");

        // Bets pushed from the server that are this user's own change nothing: their chip was
        // already animated by onLotteryBetCach. Other users' chips fly from their avatar or from
        // vPlayer.
        if (!bipi) {
            if (!row.getUid().equals(AppConfig.getInstance().getUid())) {
                addChipView(toPlayer, betChip, row, true, 500, false);
            }


        } else {

            addChipView(toPlayer, betChip, row, true, 500, true);

        }


    }


    /**
     * Enables rebet only when all of these hold: the caller passes true, the round is not sealed,
     * bets is not empty, no rebet has run this round, and no push was made for the current issue.
     * Missing mData or any exception leaves the button disabled.
     */
    public void setReBetStatus(boolean status) {
        try {
            if (null != getData()) {
                String id = getData().getString("issue");
                if (isFinance || !status || bets.isEmpty() || betAgain || issueBet.equals(id)) {
                    tvReBet.setEnabled(false);
                } else {
                    tvReBet.setEnabled(true);
                }
            } else {
                tvReBet.setEnabled(false);
            }
        } catch (Exception ex) {
            tvReBet.setEnabled(false);
        }
    }


    /**
     * 刷新确认框上的金额，金额为0时返回该view以便移除
     * */
    public View setupConfirmView(View betBolder) {
        // Recomputes a popup's total from the pending and accepted lists stored under its border
        // id. It returns the popup when the total is 0 so callers can remove it. Example: pending
        // 10 and 10 plus accepted 100 show 120 and return null. The popup must already be
        // registered in confirmViews.
        TextView tvMyMoney = (TextView) betBolder.findViewById(R.id.tvMoney);
        ArrayList<LotteryOptionBean> betPreCur = null;
        ArrayList<LotteryOptionBean> betCur = null;
        int myMoney = 0;
        // The popup's position in confirmViews gives the border id that keys both bet maps.
        int position = confirmViews.indexOfValue(betBolder);
        int id = confirmViews.keyAt(position);
        betPreCur = betPreOrderList.get(id);
        betCur = betOrderList.get(id);

        if (betPreCur != null) {
            int size = betPreCur.size();
            for (int i = 0; i < size; i++) {
                myMoney += betPreCur.get(i).getAmount();
            }
        }
        if (betCur != null) {
            int size = betCur.size();
            for (int i = 0; i < size; i++) {
                myMoney += betCur.get(i).getAmount();
            }
        }
        tvMyMoney.setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(myMoney)));
        if (myMoney == 0) return betBolder;
        else return null;
    }



    /**
     * 未中奖区域的筹码收进盒子
     */
    private void onChipPutTheFailed(String bet) {
        // Sweeps every chip tagged with this losing area to the centre of loGu and retags it
        // "loGu" so onWinnerChipsToWinArea can reuse it, then hides it on landing. Any exception
        // is swallowed.
        try {

            int[] locToAlready = new int[2];
            View lastView = loBet1;
            int num = -1;
            switch (bet) {
                case "特码A_大":
                    lastView = loBet1;
                    num = 0;
                    break;
                case "特码A_小":
                    lastView = loBet2;
                    num = 1;
                    break;
                case "特码A_单":
                    lastView = loBet3;
                    num = 2;
                    break;
                case "特码A_双":
                    lastView = loBet4;
                    num = 3;
                    break;
                case "特码A_红波":
                    lastView = loBet5;
                    num = 4;
                    break;
                case "特码A_蓝波":
                    lastView = loBet6;
                    num = 5;
                    break;
                case "特码A_绿波":
                    lastView = loBet7;
                    num = 6;
                    break;

                case "特肖_猴":
                case "特肖_兔":
                case "特肖_鸡":
                case "特肖_马":
                case "特肖_鼠":
                case "特肖_狗":
                case "特肖_蛇":
                case "特肖_龙":
                case "特肖_牛":
                case "特肖_猪":
                case "特肖_羊":
                case "特肖_虎":
                    lastView = mLobetViewsShengXiao.get(bet);
                    break;
            }
            switch (num) {
                case 0:
                    lastView = loBet1;
                    break;
                case 1:
                    lastView = loBet2;
                    break;
                case 2:
                    lastView = loBet3;
                    break;
                case 3:
                    lastView = loBet4;
                    break;
                case 4:
                    lastView = loBet5;
                    break;
                case 5:
                    lastView = loBet6;
                    break;
                case 6:
                    lastView = loBet7;
                    break;
            }

            lastView.getLocationOnScreen(locToAlready);

            int index = 0;

            Random rand = new Random();

            int[] loc = new int[2];
            loGu.getLocationOnScreen(loc);

            for (View chip : chipViews) {
                // Chips already swept carry the tag "loGu" and do not match any area title.
                if(chip.getTag().equals(bet)){
                    chip.setTag("loGu");
                    int[] locthip = new int[2];
                    chip.getLocationOnScreen(locthip);

                    // The target is loGu's centre. Example: loGu at (300, 800), 100 by 60, and a
                    // chip at (120, 500) give a move of (230, 330).
                    float mx =  loc[0]-locthip[0]+loGu.getWidth()/2;
                    float my =  loc[1]-locthip[1]+loGu.getHeight()/2;


                    int finalIndex = index;
                    View finalChip = chip;
                    chip.animate()

                            .translationXBy(mx)

                            .translationYBy(my)

                            .setDuration(500)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    if (gamemusic) {
                                        // The index counts across all chips, so only the chip
                                        // whose index is the last in chipViews plays the sound,
                                        // and at most one sound plays per sweep.
                                        if(finalIndex ==chipViews.size()-1){
                                            mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                                        }

                                    }

                                    finalChip.setVisibility(View.GONE);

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
                index++;
            }
        }catch ( Exception e){
        }



    }

    /**
     * Creates a 24 dp chip at startView's top-left margins inside loGameRoot, tags it with its
     * area, records it, and flies it to endView's screen position plus a random offset. animTime 0
     * places it at once. On landing the area's count rises; above 30, the earliest chip of that
     * area is removed and the count held at 30. Example: the 31st chip leaves the count at 30 and
     * drops the oldest chip.
     */
    public void addChipView(View startView, View endView, GameChipBean chipRow, boolean playMusic, long animTime, boolean isMineBet) {
        int[] locToAlready = new int[2];
        endView.getLocationOnScreen(locToAlready);

        int[] loc = new int[2];
        startView.getLocationOnScreen(loc);
        float mx = locToAlready[0] - loc[0];
        float my = locToAlready[1] - loc[1];
        Random r = new Random();
        View chipLayout = makeChipLayout(chipRow);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        lp.topMargin = startView.getTop();
        lp.leftMargin = startView.getLeft();
        chipLayout.setLayoutParams(lp);

        loGameRoot.addView(chipLayout);



        // The end-of-round sweep and the 30-chip cap both read this tag.
        chipLayout.setTag(chipRow.getArea());



        chipViews.add(chipLayout);
        if (isMineBet) {
            chipViewsPreOrder.add(chipLayout);
        }
        try {
            // When endView is not larger than the chip (for example, not yet laid out), nextInt
            // throws and the catch leaves the added chip unmoved at its start.
            int randx = r.nextInt(endView.getWidth() - DpUtil.dp2px(24));
            int randy = r.nextInt(endView.getHeight() - DpUtil.dp2px(24));

            // These are absolute translations from the start position; later sweeps use the By
            // forms to move on from here.
            chipLayout.animate()
                    .translationX(mx + randx)
                    .translationY(my + randy)
                    .setDuration(animTime)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {


                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (gamemusic) {
                                if (playMusic) {
                                    playAddChipMusic();
                                }
                            }
                            // Counts the chips that have landed; closeAndReadyToBegain resets it
                            // to 0.
                            Integer tagNumber = (Integer) endView.getTag();
                            if (tagNumber == null) {
                                tagNumber = 0;
                            }
                            int newTagNumber = tagNumber + 1;
                            endView.setTag(newTagNumber);


                            // 区域内筹码过多时移除最早的一个
                            ArrayList<View> toRemoveViews = new ArrayList<>();
                            // Per-area cap on the number of visible chips.
                            int maxRemoveSizeLength = 30;
                            if(newTagNumber>maxRemoveSizeLength){
                                for (View chip : chipViews) {
                                    if (chipRow.getArea().equals(chip.getTag())) {
                                        endView.setTag(tagNumber);

                                        toRemoveViews.add(chip);
                                        break;
                                    }
                                }
                            }
                            for (View view : toRemoveViews) {
                                loGameRoot.removeView(view);
                                chipViews.remove(view);
                            }
                            toRemoveViews.clear();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })

                    .start();
        } catch (Exception e) {

        }

    }

    /**
     * 把已有的注单筹码直接放到下注区
     */
    public void onAddChipToOrderedArea(GameChipBean row, boolean playMusic) {
        // Places a chip from the server's bet list. It starts at loGu with animTime 0, so it
        // appears in its area at once, and isMineBet false keeps onBetClear from removing it.
        // Unknown areas land in area 1.
        if (row == null) {
            return;
        }
        View betChip = loBet1;
        switch (row.getArea()) {
            case "特码A_单":
                betChip = loBet3;
                break;
            case "特码A_双":
                betChip = loBet4;
                break;
            case "特码A_大":
                betChip = loBet1;
                break;
            case "特码A_小":
                betChip = loBet2;
                break;
            case "特码A_红波":
                betChip = loBet5;
                break;
            case "特码A_绿波":
                betChip = loBet7;
                break;
            case "特码A_蓝波":
                betChip = loBet6;
                break;

            case "特肖_兔":
            case "特肖_牛":
            case "特肖_狗":
            case "特肖_猪":
            case "特肖_猴":
            case "特肖_羊":
            case "特肖_虎":
            case "特肖_蛇":
            case "特肖_马":
            case "特肖_鸡":
            case "特肖_鼠":
            case "特肖_龙":
                betChip = mLobetViewsShengXiao.get(row.getArea());
                break;

            default:
                break;
        }
        addChipView(loGu, betChip, row, playMusic, 0, false);
    }


    /**
     * Plays the add-chip sound at most once per 300 ms. Chips landing at 0, 100 and 350 ms sound
     * at 0 and 350.
     */
    long lastPlayAddChipTime = 0;
    private void playAddChipMusic() {
        long timeStampCurrent = System.currentTimeMillis();
        if (timeStampCurrent - lastPlayAddChipTime < 300) {
            return;
        }
        lastPlayAddChipTime = timeStampCurrent;
        if (gamemusic) {
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
        }
    }

    /**
     * Inflates one chip that shows the amount converted by getCoin, with the background resource
     * the bean gives through getResId2.
     */
    public View makeChipLayout(GameChipBean row) {
        View chipLayout = LayoutInflater.from(mContext).inflate(R.layout.layoutchip2, null);
        TextView tvAmount = (TextView) chipLayout.findViewById(R.id.tv_amount);
        tvAmount.setText(getCoin(String.valueOf(row.getAmount())));
        chipLayout.setBackgroundResource(row.getResId2());
        return chipLayout;
    }
    /**
     * Converts an amount with exchangeLocalMoney. If that throws, the input string is returned
     * unchanged.
     */
    private String getCoin(String coins){
        try {
            return AppConfig.getInstance().exchangeLocalMoney(coins, false);
        } catch (Exception e) {
            return coins;
        }
    }
    /**
     * Returns the border's popup, creating it on first use. The popup's top sits 110 dp plus
     * loRecorddheight above the border's vertical centre. If the border's x plus 65 dp passes the
     * screen width, the left margin is x minus 16 dp; otherwise it is x plus half the border width
     * minus 29 dp. The popup then takes over the single visible confirm and cancel pair.
     */
    public View makeConfirmView(View betBolder) {
        int id = betBolder.getId();


        View confirmView = confirmViews.get(id);

        if (confirmView == null) {
            // Inflated without a parent; the layout params set below place it inside loContent.
            confirmView = LayoutInflater.from(mContext).inflate(R.layout.layoutliveconfirm, null);
            confirmViews.put(id, confirmView);

            int[] location = new int[2];
            betBolder.getLocationInWindow(location);
            int maxXLength = DpUtil.dp2px(65) + location[0];
            int widthPix = DisplayHelper.getScreenWidthPix(mContext);
            int offest = maxXLength > widthPix ? DpUtil.dp2px(8) : (-betBolder.getWidth() / 2 + DpUtil.dp2px(21));


            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = location[1] + betBolder.getHeight() / 2 - DpUtil.dp2px(110) - loRecorddheight;
            lp.leftMargin = location[0] - offest - DpUtil.dp2px(8);
            confirmView.setLayoutParams(lp);
            loContent.addView(confirmView);

        }
        {
            // Hides the pair belonging to the previously used popup so that only this popup shows
            // buttons. The fields then switch to this popup's pair.
            if (ivConfirmCancel != null) {
                ivConfirmCancel.setVisibility(View.INVISIBLE);
            }
            if (ivConfirmSure != null) {
                ivConfirmSure.setVisibility(View.INVISIBLE);
            }

            ImageView ivConfirmCancel = (ImageView) confirmView.findViewById(R.id.ivCancel);
            ImageView ivConfirmSure = (ImageView) confirmView.findViewById(R.id.ivSure);
            this.ivConfirmCancel = ivConfirmCancel;
            this.ivConfirmSure = ivConfirmSure;
            ivConfirmCancel.setVisibility(View.VISIBLE);
            ivConfirmSure.setVisibility(View.VISIBLE);
            ivConfirmCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBetClear();
                }
            });
            ivConfirmSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBetPush();
                }
            });
        }


        return confirmView;
    }

    @Override
    public JSONObject getData() {
        return mData;
    }

    /**
     * Fetches the round. On success it stores mData and calls showView; on a non-zero code it
     * shows the server message and leaves mData unchanged.
     */
    public void loadData(boolean first) {
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    mData = JSON.parseObject(info[0]);
                    showView(first);

                } else {
                    ToastUtils.show(msg);
                    FragmentManager fm = null;
                    if (mContext instanceof LiveAudienceActivity) {
                        fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }
                    if (fm != null) {
                        try {
                            getActivity();
                        } catch (Exception e) {
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Renders a loaded round: the areas, the sealing time, a fresh CountDownTimer, the small
     * last-result list and the balance, then calls onLoadHistroy. Everything runs inside one try,
     * so a missing field stops the remaining steps without any message.
     */
    @SuppressLint("DefaultLocale")
    private void showView(boolean update) {
        updateDestInfo();
        try {
            int amout = SpUtil.getInstance().getIntValue("current_amount", 2);

            int resId = SpUtil.getInstance().getIntValue("current_resid", R.mipmap.ic_chip_1);

            mWay = parseKey(mData, "name");
            mSealingTim = mData.getInteger("sealingTim");
            betLeftTime = mData.getInteger("time");
            mFinishTime = System.currentTimeMillis() / 1000 + betLeftTime;

            if (mTimer != null) {
                mTimer.cancel();
            }

            // Runs for betLeftTime seconds with one-second ticks. Each tick reads the clock
            // against mFinishTime, so onLotterySync corrections apply. When the confirm fragment
            // is added, it also receives the time left before sealing.
            mTimer = new CountDownTimer(betLeftTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long betCountDownTime = System.currentTimeMillis() / 1000;
                    // Seconds until sealing: sub minus mSealingTim, formatted by
                    // TimeUtil.secToTime.
                    int sub = (int) (mFinishTime - betCountDownTime);
                    int closeTime = sub - mSealingTim;
                    String time = TimeUtil.secToTime(closeTime);
                    FragmentManager fm = null;
                    if (mContext instanceof LiveAudienceActivity) {
                        fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }
                    if (bettingConfirmFragment != null && bettingConfirmFragment.isAdded() && fm.findFragmentByTag("BettingConfirm") != null) {
                        bettingConfirmFragment.onTimer(mData, time);
                    }
                    updateTimeUI();
                }

                @Override
                public void onFinish() {
                }
            };
            mTimer.start();

            // lastResult becomes the only entry in a new small adapter.
            LotteryResBean bean = JSON.toJavaObject(mData.getJSONObject("lastResult"), LotteryResBean.class);


            mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            lastOpenResultListAdapter = (BaseQuickAdapter)getLastOpenResultListAdapter(R.layout.item_lottery_kjzl_lhcnew);
            ArrayList datas = new ArrayList<LotteryResBean>();
            datas.add(bean);
            lastOpenResultListAdapter.setNewData(datas);
            mLastResultView.setAdapter(lastOpenResultListAdapter);


            try {
                // Example: left_coin 12345 is shown as "1234.50", while the user bean keeps the
                // raw value as "12345.0".
                double coin = mData.getDouble("left_coin");
                balance = String.format(Locale.ENGLISH, "%.2f", coin / 10);
                setCoin(balance);
                AppConfig.getInstance().getUserBean().setCoin(coin+"");
            } catch (Exception e) {
            }

            onLoadHistroy();


        }catch ( Exception e){
        }
    }

    /**
     * 根据接口数据刷新各下注区的标题、赔率、总额以及自己已下的注
     */
    private void updateDestInfo() {
        // Walks the ways array and handles three groups by name: 特码两面 for areas 1-4, 特码色波 for
        // areas 5-7 and 特码生肖 for areas 8-19. For each option it records the display text in
        // waysLanguageMap and writes the total, title, rate, option-bean tag and mine label. It
        // also rebuilds an accepted entry from betmine and places one chip per betlist entry.
        setReBetStatus(true);
        JSONArray ways = mData.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {
            JSONObject wayJson = ways.getJSONObject(i);
            String wayName = wayJson.getString("name");
            JSONArray options = wayJson.getJSONArray("options");
            if (wayName != null && wayName.equals("特码两面")) {
                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    String title = option.getString("title");
                    String st = option.getString("st");
                    waysLanguageMap.put(title, st);
                    String value = option.getString("value");
                    String betAll = option.getString("betall");
                    String betMine = option.getString("betmine");
                    // An empty betall counts as 0, so the total tag always parses.
                    if (TextUtils.isEmpty(betAll)) {
                        betAll = "0";
                    }
                    JSONArray betList = option.getJSONArray("betlist");
                    LotteryOptionBean bean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    View betBolder;
                    if (title != null && title.equals("特码A_大")) {
                        totalBet1.setText(getCoin(betAll));
                        totalBet1.setTag(betAll);
                        betTitle1.setText(st);
                        betRate1.setText("X" + value);
                        betBolder1.setTag(bean);
                        mineBet1.setText(st);
                        betBolder = betBolder1;
                    } else if (title != null && title.equals("特码A_小")) {
                        totalBet2.setText(getCoin(betAll));
                        totalBet2.setTag(betAll);
                        betTitle2.setText(st);
                        betRate2.setText("X" + value);
                        betBolder2.setTag(bean);
                        mineBet2.setText(st);
                        betBolder = betBolder2;
                    } else if (title != null && title.equals("特码A_单")) {
                        totalBet3.setText(getCoin(betAll));
                        totalBet3.setTag(betAll);
                        betTitle3.setText(st);
                        betRate3.setText("X" + value);
                        betBolder3.setTag(bean);
                        mineBet3.setText(st);
                        betBolder = betBolder3;
                    } else if (title != null && title.equals("特码A_双")) {
                        totalBet4.setText(getCoin(betAll));
                        totalBet4.setTag(betAll);
                        betTitle4.setText(st);
                        betRate4.setText("X" + value);
                        betBolder4.setTag(bean);
                        mineBet4.setText(st);
                        betBolder = betBolder4;
                    } else {
                        betBolder = null;
                    }
                    if (TextUtils.isEmpty(betMine)) {
                        betMine = "0";
                    }
                    // A non-numeric betmine throws here, and through showView's catch it ends the
                    // rest of the setup.
                    int mineAmount = Integer.valueOf(betMine);
                    if (mineAmount > 0 && betBolder != null) {
                        ArrayList<LotteryOptionBean> betCur = betOrderList.get(betBolder.getId());
                        if (betCur == null) {
                            betCur = new ArrayList<>();
                        }
                        bean.setAmount(mineAmount);
                        betCur.add(bean);
                        betOrderList.put(betBolder.getId(), betCur);
                        // The buttons are hidden because these bets are already accepted; only
                        // pending taps use confirm or cancel.
                        setupConfirmView(makeConfirmView(betBolder));
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }
                    if (betList != null) {
                        for (Object chipAmount : betList) {
                            GameChipBean chipBean = new GameChipBean();
                            chipBean.setAmount(Integer.valueOf(chipAmount.toString()));
                            chipBean.setArea(title);
                            // The add-chip sound is requested only when the option's list has
                            // exactly one entry.
                            onAddChipToOrderedArea(chipBean, betList.size() - 1 == 0);
                        }
                    }
                }
            } else if (wayName != null && wayName.equals("特码色波")) {
                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    String title = option.getString("title");
                    String st = option.getString("st");
                    waysLanguageMap.put(title, st);
                    String value = option.getString("value");
                    String betAll = option.getString("betall");
                    String betMine = option.getString("betmine");
                    if (TextUtils.isEmpty(betAll)) {
                        betAll = "0";
                    }
                    JSONArray betList = option.getJSONArray("betlist");
                    LotteryOptionBean bean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    View betBolder;
                    if (title != null && title.equals("特码A_红波")) {
                        totalBet5.setText(getCoin(betAll));
                        totalBet5.setTag(betAll);
                        betTitle5.setText(st);
                        betRate5.setText("X" + value);
                        betBolder5.setTag(bean);
                        mineBet5.setText(st);
                        betBolder = betBolder5;
                    } else if (title != null && title.equals("特码A_蓝波")) {
                        totalBet6.setText(getCoin(betAll));
                        totalBet6.setTag(betAll);
                        betTitle6.setText(st);
                        betRate6.setText("X" + value);
                        betBolder6.setTag(bean);
                        mineBet6.setText(st);
                        betBolder = betBolder6;
                    } else if (title != null && title.equals("特码A_绿波")) {
                        totalBet7.setText(getCoin(betAll));
                        totalBet7.setTag(betAll);
                        betTitle7.setText(st);
                        betRate7.setText("X" + value);
                        betBolder7.setTag(bean);
                        mineBet7.setText(st);
                        betBolder = betBolder7;
                    } else {
                        betBolder = null;
                    }
                    if (TextUtils.isEmpty(betMine)) {
                        betMine = "0";
                    }
                    int mineAmount = Integer.valueOf(betMine);
                    if (mineAmount > 0 && betBolder != null) {
                        ArrayList<LotteryOptionBean> betCur = betOrderList.get(betBolder.getId());
                        if (betCur == null) {
                            betCur = new ArrayList<>();
                        }
                        bean.setAmount(mineAmount);
                        betCur.add(bean);
                        betOrderList.put(betBolder.getId(), betCur);
                        setupConfirmView(makeConfirmView(betBolder));
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }
                    if (betList != null) {
                        for (Object chipAmount : betList) {
                            GameChipBean chipBean = new GameChipBean();
                            chipBean.setAmount(Integer.valueOf(chipAmount.toString()));
                            chipBean.setArea(title);
                            onAddChipToOrderedArea(chipBean, betList.size() - 1 == 0);
                        }
                    }
                }
            } else if (wayName != null && wayName.equals("特码生肖")) {
                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    String title = option.getString("title");
                    String st = option.getString("st");
                    // The zodiac display text is the group's st followed by the option's st.
                    String waySt = wayJson.getString("st");
                    String value = option.getString("value");
                    String betAll = option.getString("betall");
                    String sort = option.getString("sort");
                    if (TextUtils.isEmpty(betAll)) {
                        betAll = "0";
                    }
                    String betMine = option.getString("betmine");
                    JSONArray betList = option.getJSONArray("betlist");
                    LotteryOptionBean bean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    waysLanguageMap.put(title, waySt + st);
                    View betBolder;
                    // The 特肖_ slots follow sort, not title: sort n fills area n + 7, so sort "3"
                    // uses betBolder10, loBet10 and totalBet10. The maps are keyed by title, so
                    // later lookups by name find the slot the server assigned.
                    if (title != null && sort.equals("12")) {
                        totalBet19.setText(getCoin(betAll));
                        totalBet19.setTag(betAll);
                        betTitle19.setText(st);
                        betRate19.setText("X" + value);
                        betBolder19.setTag(bean);
                        mineBet19.setText(st);
                        betBolder = betBolder19;
                        mLobetViewsShengXiao.put(title, loBet19);
                        mTotalViewsShengXiao.put(title, totalBet19);
                        mBgIds.put(title, R.mipmap.bg_game_lhc_tzk19);
                        mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk19_win);
                    } else {
                        betBolder = null;
                    }
                    if (title != null && sort.equals("11")) {
                        totalBet18.setText(getCoin(betAll));
                        totalBet18.setTag(betAll);
                        betTitle18.setText(st);
                        betRate18.setText("X" + value);
                        betBolder18.setTag(bean);
                        mineBet18.setText(st);
                        betBolder = betBolder18;
                        mLobetViewsShengXiao.put(title, loBet18);
                        mTotalViewsShengXiao.put(title, totalBet18);
                        mBgIds.put(title, R.mipmap.bg_game_lhc_tzk18);
                        mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk18_win);
                    }
                    if (title != null && sort.equals("10")) {
                        totalBet17.setText(getCoin(betAll));
                        totalBet17.setTag(betAll);
                        betTitle17.setText(st);
                        betRate17.setText("X" + value);
                        betBolder17.setTag(bean);
                        mineBet17.setText(st);
                        betBolder = betBolder17;
                        mLobetViewsShengXiao.put(title, loBet17);
                        mTotalViewsShengXiao.put(title, totalBet17);
                        mBgIds.put(title, R.mipmap.bg_game_lhc_tzk17);
                        mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk17_win);
                    } else if (title != null && sort.equals("1")) {
                        totalBet8.setText(getCoin(betAll));
                        totalBet8.setTag(betAll);
                        betTitle8.setText(st);
                        betRate8.setText("X" + value);
                        betBolder8.setTag(bean);
                        mineBet8.setText(st);
                        betBolder = betBolder8;
                        mLobetViewsShengXiao.put(title, loBet8);
                        mTotalViewsShengXiao.put(title, totalBet8);
                        mBgIds.put(title, R.mipmap.bg_game_lhc_tzk8);
                        mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk8_win);
                    } else if (title != null && sort.equals("2")) {
                        totalBet9.setText(getCoin(betAll));
                        totalBet9.setTag(betAll);
                        betTitle9.setText(st);
                        betRate9.setText("X" + value);
                        betBolder9.setTag(bean);
                        mineBet9.setText(st);
                        betBolder = betBolder9;
                        mLobetViewsShengXiao.put(title, loBet9);
                        mTotalViewsShengXiao.put(title, totalBet9);
                        mBgIds.put(title, R.mipmap.bg_game_lhc_tzk9);
                        mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk9_win);
                    } else if (title != null && sort.equals("3")) {
                        totalBet10.setText(getCoin(betAll));
                        totalBet10.setTag(betAll);
                        betTitle10.setText(st);
                        betRate10.setText("X" + value);
                        betBolder10.setTag(bean);
                        mineBet10.setText(st);
                        betBolder = betBolder10;
                        mLobetViewsShengXiao.put(title, loBet10);
                        mTotalViewsShengXiao.put(title, totalBet10);
                        mBgIds.put(title, R.mipmap.bg_game_lhc_tzk10);
                        mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk10_win);
                    } else if (title != null && sort.equals("4")) {
                        totalBet11.setText(getCoin(betAll));
                        totalBet11.setTag(betAll);
                        betTitle11.setText(st);
                        betRate11.setText("X" + value);
                        betBolder11.setTag(bean);
                        mineBet11.setText(st);
                        betBolder = betBolder11;
                        mLobetViewsShengXiao.put(title, loBet11);
                        mTotalViewsShengXiao.put(title, totalBet11);
                        mBgIds.put(title, R.mipmap.bg_game_lhc_tzk11);
                        mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk11_win);
                    } else if (title != null && sort.equals("5")) {
                        totalBet12.setText(getCoin(betAll));
                        totalBet12.setTag(betAll);
                        betTitle12.setText(st);
                        betRate12.setText("X" + value);
                        betBolder12.setTag(bean);
                        mineBet12.setText(st);
                        betBolder = betBolder12;
                        mLobetViewsShengXiao.put(title, loBet12);
                        mTotalViewsShengXiao.put(title, totalBet12);
                        mBgIds.put(title, R.mipmap.bg_game_lhc_tzk12);
                        mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk12_win);
                    } else if (title != null && sort.equals("6")) {
                        totalBet13.setText(getCoin(betAll));
                        totalBet13.setTag(betAll);
                        betTitle13.setText(st);
                        betRate13.setText("X" + value);
                        betBolder13.setTag(bean);
                        mineBet13.setText(st);
                        betBolder = betBolder13;
                        mLobetViewsShengXiao.put(title, loBet13);
                        mTotalViewsShengXiao.put(title, totalBet13);
                        mBgIds.put(title, R.mipmap.bg_game_lhc_tzk13);
                        mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk13_win);
                    } else if (title != null && sort.equals("7")) {
                        totalBet14.setText(getCoin(betAll));
                        totalBet14.setTag(betAll);
                        betTitle14.setText(st);
                        betRate14.setText("X" + value);
                        betBolder14.setTag(bean);
                        mineBet14.setText(st);
                        betBolder = betBolder14;
                        mLobetViewsShengXiao.put(title, loBet14);
                        mTotalViewsShengXiao.put(title, totalBet14);
                        mBgIds.put(title, R.mipmap.bg_game_lhc_tzk14);
                        mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk14_win);
                    } else if (title != null && sort.equals("8")) {
                        totalBet15.setText(getCoin(betAll));
                        totalBet15.setTag(betAll);
                        betTitle15.setText(st);
                        betRate15.setText("X" + value);
                        betBolder15.setTag(bean);
                        mineBet15.setText(st);
                        betBolder = betBolder15;
                        mLobetViewsShengXiao.put(title, loBet15);
                        mBgIds.put(title, R.mipmap.bg_game_lhc_tzk15);
                        mTotalViewsShengXiao.put(title, totalBet15);
                        mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk15_win);
                    } else if (title != null && sort.equals("9")) {
                        totalBet16.setText(getCoin(betAll));
                        totalBet16.setTag(betAll);
                        betTitle16.setText(st);
                        betRate16.setText("X" + value);
                        betBolder16.setTag(bean);
                        mineBet16.setText(st);
                        betBolder = betBolder16;
                        mLobetViewsShengXiao.put(title, loBet16);
                        mBgIds.put(title, R.mipmap.bg_game_lhc_tzk16);
                        mTotalViewsShengXiao.put(title, totalBet16);
                        mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk16_win);
                    }
                    // Stored even when no sort value matched, in which case the stored value is
                    // null.
                    mBetBolderViewsShengXiao.put(title, betBolder);
                    if (TextUtils.isEmpty(betMine)) {
                        betMine = "0";
                    }
                    int mineAmount = Integer.valueOf(betMine);
                    if (mineAmount > 0 && betBolder != null) {
                        ArrayList<LotteryOptionBean> betCur = betOrderList.get(betBolder.getId());
                        if (betCur == null) {
                            betCur = new ArrayList<>();
                        }
                        bean.setAmount(mineAmount);
                        betCur.add(bean);
                        betOrderList.put(betBolder.getId(), betCur);
                        setupConfirmView(makeConfirmView(betBolder));
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }
                    if (betList != null) {
                        for (Object chipAmount : betList) {
                            GameChipBean chipBean = new GameChipBean();
                            chipBean.setAmount(Integer.valueOf(chipAmount.toString()));
                            chipBean.setArea(title);
                            onAddChipToOrderedArea(chipBean, betList.size() - 1 == 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Small result row. It needs at least seven comma-separated numbers, colours each of the first
     * seven by the list that contains it, and writes into views tagged "tvBall0" to "tvBall6".
     * Example: "3" is in the blue list and gets circle_blue. A number in no list gets resource 0,
     * which removes the background.
     */
    public BaseQuickAdapter getLastOpenResultListAdapter(int RID){

        BaseQuickAdapter lastOpenResultListAdapter = new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(RID) {


            @Override
            public void convert(BaseViewHolder helper, LotteryResBean item) {

                if(item==null||item.getOpen_result()==null)return;
                String result = item.getOpen_result();
                String[] ballsResult = result.split(",");
                if(ballsResult.length<7)return;
                int customTagIndex = 0;
                for (int i = 0; i < 7; i++) {

                    String ball =ballsResult[i];
                    String lhcStringGreen = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49";
                    String lhcStringBule = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48";
                    String lhcStringRed = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46";
                    String[] lhcarrayGreen = lhcStringGreen.split("-");
                    String[] lhcRedarray = lhcStringRed.split("-");
                    String[] lhcBuledarray = lhcStringBule.split("-");

                    int resId = 0;

                    List<String> listG = Arrays.asList(lhcarrayGreen);
                    List<String> listB = Arrays.asList(lhcRedarray);
                    List<String> listBule = Arrays.asList(lhcBuledarray);
                    if (listG.contains(ball)) {
                        resId = R.mipmap.circle_green;
                    } else if (listBule.contains(ball)) {
                        resId = R.mipmap.circle_blue;
                    } else if (listB.contains(ball)) {
                        resId = R.mipmap.circle_red;

                    }

                    TextView v = helper.itemView.findViewWithTag("tvBall"+customTagIndex);
                    v.setText(ball);
                    v.setBackgroundResource(resId);

                    customTagIndex++;

                }
            }
        };
        return lastOpenResultListAdapter;
    }

    /**
     * Large result row. It colours seven balls like the small row. For the seventh ball it shows
     * the number; small when it is at most 24, otherwise big; double when even, otherwise single;
     * that ball's colour text; and field 6 of spare_2 with brackets and quotes removed. Example:
     * 37 gives big, single and blue.
     */
    public BaseQuickAdapter getLastOpenResultListAdapterBig(int RID){

        BaseQuickAdapter lastOpenResultListAdapterBig = new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(RID) {


            @Override
            public void convert(BaseViewHolder helper, LotteryResBean item) {

                String result = item.getOpen_result();
                String[] ballsResult = result.split(",");
                int customTagIndex = 0;
                String colorTextValue = "";
                // The colour text and background carry over from the previous ball when a number
                // is in none of the lists.
                int colorTextRes = R.drawable.kj_red;
                for (int i = 0; i < 7; i++) {

                    String ball =ballsResult[i];
                    String lhcString = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49";
                    String lhcStringBule = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48";
                    String lhcStringRed = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46";
                    String[] lhcArray = lhcString.split("-");
                    String[] lhcRedarray = lhcStringRed.split("-");
                    String[] lhcBuledarray = lhcStringBule.split("-");

                    int resId = 0;
                    if(Arrays.asList(lhcArray).contains(ball)){
                        resId = R.mipmap.circle_green;
                        colorTextValue = WordUtil.getString(R.string.green);
                        colorTextRes = R.drawable.kj_green;
                    }else if(Arrays.asList(lhcBuledarray).contains(ball)) {
                        resId = R.mipmap.circle_blue;
                        colorTextValue = WordUtil.getString(R.string.blue);
                        colorTextRes = R.drawable.kj_blue;
                    }else if(Arrays.asList(lhcRedarray).contains(ball)) {
                        resId = R.mipmap.circle_red;
                        colorTextValue = WordUtil.getString(R.string.red);
                        colorTextRes = R.drawable.kj_red;

                    }

                    TextView v = helper.itemView.findViewWithTag("tvBall"+customTagIndex);
                    v.setText(ball);
                    v.setBackgroundResource(resId);

                    // 第7个为特码
                    if(i ==6){
                        // The seventh ball drives the summary fields, so it must parse as an
                        // integer.
                        int ball1 = Integer.parseInt(ball);
                        helper.setText(R.id.tvTxt1, ball1+"");

                        helper.setText(R.id.tvTxt2, WordUtil.getString(ball1<=24?R.string.betsamll:R.string.betbig));

                        helper.setText(R.id.tvTxt3, WordUtil.getString(ball1%2==0?R.string.betdouble:R.string.betsingle));

                        helper.setBackgroundRes(R.id.tvTxt2, ball1<=24?R.drawable.kj_green:R.drawable.kj_red);
                        helper.setBackgroundRes(R.id.tvTxt3, ball1%2==0?R.drawable.kj_red:R.drawable.kj_green);

                        helper.setText(R.id.tvTxt4, colorTextValue);


                        helper.setBackgroundRes(R.id.tvTxt4, colorTextRes);
                        // Example: the spare_2 value "0,0,0,0,0,0,X" built in onStartAward shows
                        // X.
                        String spares = item.getSpare_2().replaceAll("\\[","").replaceAll("\\]","");
                        String[]splitSpare = spares.split(",");
                        helper.setText(R.id.tvTxt5,splitSpare[6].replaceAll("\"",""));

                    }

                    customTagIndex++;

                }
            }
        };
        return lastOpenResultListAdapterBig;
    }



    //更新封盘以及下次开盘间隔配置
    private void updateTimeUI() {
        // Called on each tick. Below the sealing time it starts the draw. In the five seconds
        // before sealing it shakes the countdown once. If the sealing flag is set while the
        // betting tips are still visible, it closes the round. Example: with sealing 10 and 14
        // seconds left it shakes and shows 4; at 9 seconds left it starts DRAWING and shows 0.
        long cTime = System.currentTimeMillis() / 1000;
        long sub = mFinishTime - cTime;
        //接近封盘
        if(sub<mSealingTim){
            last5 = false;
            begainAnimationShaigu();
        }else if(!isFinance) {
            if (sub < (mSealingTim+5)) {
                if(!last5){
                    CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);
                }
                last5 = true;

            }
        }else {

            if(loStartGameTips.getVisibility()==View.VISIBLE){
                closeAndReadyToBegain();
            }

        }
        // The displayed number never goes below 0.
        tvStartGameCountDown.setText(Math.max(sub-mSealingTim,0) + "");
    }


    /**
     * Full-width, bottom-anchored window 405 dp tall. FLAG_NOT_TOUCH_MODAL passes touches outside
     * it to the windows behind, and the soft keyboard stays hidden with pan adjustment.
     */
    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(405);
        params.gravity = Gravity.BOTTOM;
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sub_lotterylhc;
    }

    /**
     * Bet-border taps work only while PLAYING. The first tap of a round clears bets unless a rebet
     * has run, then one pending bet of the selected chip's amount is queued. The arrows scroll the
     * chip strip one item past the visible edge. The other branches cast mContext to the live
     * activity types.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        if(id == R.id.betBolder1 ||id == R.id.betBolder2 ||id == R.id.betBolder3 ||id == R.id.betBolder4 ||id == R.id.betBolder5 ||id == R.id.betBolder6 ||id == R.id.betBolder7 ||id == R.id.betBolder8 ||id == R.id.betBolder9 ||id == R.id.betBolder10 ||id == R.id.betBolder11 ||id == R.id.betBolder12 ||id == R.id.betBolder13 ||id == R.id.betBolder14 ||id == R.id.betBolder15 ||id == R.id.betBolder16 ||id == R.id.betBolder17 ||id == R.id.betBolder18 || id == R.id.betBolder19 ){
            if (gameStatus != GAMESTATUS_PLAYING) {
                 return;
             }
             if (!betAgain && !betClear) {
                 bets.clear();
                 betClear = true;
             }

            onBetClick(v, chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount());


         }else if (id == R.id.btn_close) {
             dismiss();

         }else if (id == R.id.btn_red_pack) {//发红包
             ((LiveActivity) mContext).openRedPackSendWindow();
             dismiss();
         } else if (id == R.id.btn_gift) {//去发礼物

             ((LiveAudienceActivity) mContext).openGiftWindow();


         } else if (id == R.id.game_center) {


             ((LiveAudienceActivity)mContext).openLotteryWindow();
             dismiss();

         } else if (id == R.id.btn_chat) {//打开聊天框

             AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
             alphaAnimation.setDuration(200);
             mRootView.startAnimation(alphaAnimation);
             mRootView.postDelayed(new Runnable() {
                 @Override
                 public void run() {
                     mRootView.setVisibility(View.GONE);
                     ((LiveActivity) mContext).openChatWindow();
                 }
             }, 100);
         //chip toggle
         }else if (id == R.id.ivRightChip) {

             try {
                 // Scrolls so the item after the last visible one comes into view. Exceptions here
                 // are swallowed.
                 int lastVisibleItemPosition = ((LinearLayoutManager) recyclerViewChip.getLayoutManager()).findLastVisibleItemPosition();
                 recyclerViewChip.scrollToPosition(lastVisibleItemPosition + 1);
             } catch (Exception e) {
             }
             return;
         } else if (id == R.id.ivLeftChip) {

             try {
                 int lastVisibleItemPosition = ((LinearLayoutManager) recyclerViewChip.getLayoutManager()).findFirstVisibleItemPosition();
                 recyclerViewChip.scrollToPosition(lastVisibleItemPosition - 1);
             } catch (Exception e) {
             }
             return;
         }


    }

    /**
     * Opens the amount dialog; a confirmed amount rewrites and persists the editable chip through
     * modifyLastChip.
     */
    public void showAmountDialog() {
        NewBetDialog.showDialog(new NewBetDialog.ClickCallback() {

            @Override
            public void onConfirm(int amount) {
                modifyLastChip(amount);
            }

            @Override
            public void onCancel() {

            }
        }, getChildFragmentManager());
    }



}

/*
 * Runs a two-side card betting table shown as a bottom dialog: the user picks a chip, taps one of
 * six areas and confirms, while bets pushed for the same issue fly in from the top-five avatars or
 * the player spot. showView starts a CountDownTimer whose ticks call updateTimeUI, which moves
 * gameStatus from PLAYING to DRAWING once betting seals; onOpenAward then moves it to DRAWED, and
 * delayed handler messages flip the cards, show each side's result, sweep losing chips to loGu,
 * spread them over winning areas, pay them out to avatars, and reset through CLOSE back to PLAYING
 * after a four-second countdown. Unsent bets live in betPreOrderList, betsPreOrder and
 * chipViewsPreOrder until onBetPush succeeds and moves them into betOrderList and bets; onBetClear
 * drops whatever is still unsent. Area views keep shared state in their tags: loBet views count
 * landed chips, totalBet views hold the area total, and betBolder views hold the LotteryOptionBean
 * that each tap clones.
 */
package com.albetix.phone.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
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
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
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
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SubLotteryFragmentNiuniu extends BaseSubLotteryFragment implements View.OnClickListener {
    /**
     * Bets the user has tapped but not yet sent, keyed by the id of the tapped betBolder view;
     * onBetPush sends all of them together and onBetClear empties the map.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betPreOrderList = new SparseArray<>();
    /**
     * Bets the server has accepted this round, keyed like betPreOrderList; filled from "betmine"
     * in updateDestInfo and from the unsent map after a successful push, and emptied by
     * clearAllConfirm at CLOSE.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betOrderList = new SparseArray<>();
    /**
     * One confirm popup per betBolder id, created on first need by makeConfirmView and kept while
     * its area still has a non-zero unsent or accepted total.
     */
    public SparseArray<View> confirmViews = new SparseArray<>();
    /**
     * Chip views animated for the user's own unsent taps, so onBetClear can take exactly these off
     * the table without touching other players' chips.
     */
    public ArrayList<View> chipViewsPreOrder = new ArrayList<>();
    /**
     * The user's own unsent chips; a successful push appends them to bets, which the rebet button
     * replays in a later round.
     */
    public ArrayList<GameChipBean> betsPreOrder = new ArrayList<>();
    private GameChipAdapter chipAdapter;
    /**
     * loBet1 to loBet6 are the chip drop targets for the keys 蓝方胜, 红方胜, 蓝方_无牛, 蓝方_牛牛, 红方_无牛 and
     * 红方_牛牛 in that order, and their Integer tag counts chips that landed there; loGu is where
     * losing chips gather and vPlayer is the start point for anyone outside the top five.
     */
    private View loBet1, loBet2, loBet3, loBet4, loBet5, loBet6, loGu, vPlayer, loStartGameTips, loResultTips, loToStartGameTips;
    /**
     * Each totalBet tag holds its area's running total, sometimes as a String and sometimes as an
     * Integer, so every read goes through String.valueOf before parsing.
     */
    private TextView totalBet1, totalBet2, totalBet3, totalBet4, totalBet5, totalBet6, tvResultTipsArea, tvStartGameCountDown, tvToStartGameCountDown;
    private TextView mineBet1, mineBet2, mineBet3, mineBet4, mineBet5, mineBet6;
    private TextView betTitle1, betTitle2, betTitle3, betTitle4, betTitle5, betTitle6
            , betRate1, betRate2, betRate3, betRate4, betRate5, betRate6;
    /**
     * The tap targets; each tag holds the LotteryOptionBean from updateDestInfo, and each id keys
     * betPreOrderList, betOrderList and confirmViews.
     */
    private LinearLayout betBolder1, betBolder2, betBolder3, betBolder4, betBolder5, betBolder6;
    private View betTopBolder1;
    private View betTopBolder2;
    /**
     * Avatars in rank order, matching the indexes of top5IDArray, so a bet or payout for the user
     * at index 2 starts or ends at vTop3.
     */
    private CircleImageView vTop1, vTop2, vTop3, vTop4, vTop5;
    /**
     * Set when betting seals and cleared when the CLOSE countdown reaches zero; while set, local
     * bets are re-queued, rebet stays off and updateTimeUI skips its five-second branch.
     */
    private boolean isFinance = false;
    /**
     * Set by onOpenAward and cleared with isFinance at the end of the CLOSE countdown; while set,
     * pushed bets retry every 200 ms and local bets are dropped.
     */
    private boolean isOpening = false;
    /**
     * The cancel and confirm buttons point at the most recently shown popup; makeConfirmView hides
     * the old pair before switching to the new one, and onBetClear nulls both.
     */
    public ImageView ivLeftChip, ivRightChip, ivConfirmCancel, ivConfirmSure;
    private ArrayList<String> mLastResultList = new ArrayList<>();
    /**
     * Up to five uids from loadTop5Users; indexOf on this list picks vTop1 to vTop5, and -1 sends
     * the chip from vPlayer.
     */
    private ArrayList<String> top5IDArray = new ArrayList<>();
    /**
     * Profit pushes this round for users in the top five; onWinnerChips sends one group of chips
     * to each entry's avatar, and the next pushed bet clears it.
     */
    private ArrayList<JSONObject> winUsersArray = new ArrayList<>();
    private ArrayList<CircleImageView> topImgViews = new ArrayList<>();
    private String mLiveUid;
    private String mType;
    private String balance;
    private JSONObject mData;
    /**
     * The award push that started the current draw; its winWays array decides which areas get the
     * win background.
     */
    private JSONObject resultOBJ;
    /**
     * Epoch seconds when the current round ends; betting seals mSealingTim seconds before this
     * moment.
     */
    private long mFinishTime;
    public RelativeLayout loContent;
    private ImageView vMusic;
    private TextView mMoneyView;
    private RecyclerView recyclerViewChip;
    private RelativeLayout loGameRoot;
    /**
     * Every chip view on the table; a chip's tag is its area key until onChipPutTheFailed retags
     * it "loGu" for the payout moves.
     */
    ArrayList<View> chipViews = new ArrayList<>();
    /**
     * After an award the messages fire in the order SHOWNIU, ONLOSERCLEARCHIPS,
     * ONWINNERCHIPSTOWINAREA, ONWINNERCHIPS, CLOSEANDREADYTOBEGAIN; ONLOTTERYBET re-queues
     * deferred bets.
     */
    private final int MESSAGE_WHAT_ONLOTTERYBET = 2;
    private final int MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN = 3;
    private final int MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA = 4;
    private final int MESSAGE_WHAT_ONWINNERCHIPS = 5;
    private final int MESSAGE_WHAT_REMOVEPAI = 6;
    private final int MESSAGE_WHAT_ONLOSERCLEARCHIPS = 7;
    private final int MESSAGE_WHAT_SHOWNIU = 8;
    /**
     * Read from the "gamemusic" preference; every play call checks it first, and onDestroy clears
     * it before releasing mSoundPool.
     */
    private boolean gamemusic = true;
    private SoundPool mSoundPool = null;
    /**
     * Slots 1 to 5 are filled by initMusic, and each play call looks its sample up by slot number.
     */
    private HashMap<Integer, Integer> soundID = new HashMap<>();
    /**
     * Status values; setGameStatus ignores a repeat of the current value, so each entry action
     * runs once per change.
     */
    private final int GAMESTATUS_PLAYING = 0;
    private final int GAMESTATUS_DRAWING = 2;
    private final int GAMESTATUS_DRAWED = 3;
    private final int GAMESTATUS_CLOSE = 4;
    /**
     * Only PLAYING accepts area taps and rebets.
     */
    private volatile int gameStatus = GAMESTATUS_PLAYING;
    /**
     * The user's confirmed chips from the last round that had a bet; the rebet button replays a
     * clone of this list.
     */
    private ArrayList<GameChipBean> bets = new ArrayList<>();
    /**
     * Per-round flags cleared on entering DRAWED: betAgain marks that this round began with a
     * rebet, betClear that bets was already emptied by a first manual tap.
     */
    private boolean betAgain = false;
    private boolean betClear = false;
    /**
     * Card names of each side from the award result string, in deal order; onLicensingOpen turns
     * each into a card image.
     */
    public ArrayList<String> paiResultListBlue = new ArrayList<String>();
    public ArrayList<String> paiResultListRed = new ArrayList<String>();
    private TextView tvReBet;
    /**
     * Option title to display text ("st"), filled by updateDestInfo; while it is empty, sealing is
     * blocked and onOpenAward retries.
     */
    private HashMap<String, String> waysLanguageMap = new HashMap<>();
    /**
     * Card views in deal order; index 0 went to licensingViewTag1, so even indexes take blue-side
     * cards and odd indexes red-side cards.
     */
    private ArrayList<ImageView> licensingList = new ArrayList<>();
    /**
     * Issue of the last successful push; rebet stays disabled while it equals the current issue.
     */
    public String issueBet = "";
    /**
     * Time in milliseconds of the last add-chip sound, used to throttle it.
     */
    long lastPlayAddChipTime = 0;
    private Handler.Callback mCallback = new Handler.Callback() {

        // Runs the delayed draw steps; the award cases read resultOBJ, winways and resultNiu, so
        // onOpenAward must have set them before those messages fire.
        @Override
        public boolean handleMessage(Message msg) {
            JSONObject jsonObject = null;
            switch (msg.what) {
                case MESSAGE_WHAT_ONLOTTERYBET:
                    // msg.obj is the bet JSON that onLotteryBet or onLotteryBetCach put back on
                    // the queue.
                    jsonObject = (JSONObject) msg.obj;
                    onLotteryBet(jsonObject);
                    break;
                case MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN:
                    closeAndReadyToBegain();
                    break;
                case MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA:
                    // Highlights every winning area with its win background before the collected
                    // chips start moving toward them.
                    JSONArray jsonArray = resultOBJ.getJSONArray("winWays");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        String winZJ = jsonArray.getString(i);
                        if (winZJ.equals("蓝方胜")) {
                            String liumang = waysLanguageMap.get(winZJ);
                            betBolder1.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk1_win);
                        } else if (winZJ.equals("红方胜")) {
                            String liumang = waysLanguageMap.get(winZJ);
                            betBolder2.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk2_win);
                        } else if (winZJ.equals("蓝方_无牛")) {
                            String liumang = waysLanguageMap.get(winZJ);
                            betBolder3.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk3_win);
                        } else if (winZJ.equals("蓝方_牛牛")) {
                            String liumang = waysLanguageMap.get(winZJ);
                            betBolder4.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk4_win);
                        } else if (winZJ.equals("红方_无牛")) {
                            String liumang = waysLanguageMap.get(winZJ);
                            betBolder5.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk5_win);
                        } else if (winZJ.equals("红方_牛牛")) {
                            String liumang = waysLanguageMap.get(winZJ);
                            betBolder6.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk6_win);
                        }
                    }
                    // msg.obj here is the list built in the ONLOSERCLEARCHIPS case, holding only
                    // the area keys present in the award's winWays.
                    ArrayList<String> winWays = (ArrayList<String>) msg.obj;
                    onWinnerChipsToWinArea(winWays);
                    // mHandler becomes null in onDestroy, so each chained step checks it and the
                    // chain stops after the fragment is gone.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_ONWINNERCHIPS, 1000);
                    }
                    break;
                case MESSAGE_WHAT_ONWINNERCHIPS:
                    onWinnerChips();
                    break;
                case MESSAGE_WHAT_REMOVEPAI:
                    // Removes every card view at once with no animation, unlike removeLicensing.
                    for (ImageView view : licensingList) {
                        loGameRoot.removeView(view);
                    }
                    licensingList.clear();
                    break;
                case MESSAGE_WHAT_ONLOSERCLEARCHIPS:
                    // msg.obj is winWays as JSON text, so each contains() is a substring test on
                    // that text; for ["蓝方胜","蓝方_牛牛"] the other four areas send their chips to loGu
                    // and the list left holds those two keys.
                    String msgINfos = (String) msg.obj;
                    ArrayList<String> paiResultArrays = new ArrayList<>();
                    paiResultArrays.add("蓝方胜");
                    paiResultArrays.add("红方胜");
                    paiResultArrays.add("蓝方_无牛");
                    paiResultArrays.add("蓝方_牛牛");
                    paiResultArrays.add("红方_无牛");
                    paiResultArrays.add("红方_牛牛");
                    if (!msgINfos.contains("蓝方胜")) {
                        onChipPutTheFailed("蓝方胜");
                        paiResultArrays.remove("蓝方胜");
                    }
                    if (!msgINfos.contains("红方胜")) {
                        onChipPutTheFailed("红方胜");
                        paiResultArrays.remove("红方胜");
                    }
                    if (!msgINfos.contains("蓝方_无牛")) {
                        onChipPutTheFailed("蓝方_无牛");
                        paiResultArrays.remove("蓝方_无牛");
                    }
                    if (!msgINfos.contains("蓝方_牛牛")) {
                        onChipPutTheFailed("蓝方_牛牛");
                        paiResultArrays.remove("蓝方_牛牛");
                    }
                    if (!msgINfos.contains("红方_无牛")) {
                        onChipPutTheFailed("红方_无牛");
                        paiResultArrays.remove("红方_无牛");
                    }
                    if (!msgINfos.contains("红方_牛牛")) {
                        onChipPutTheFailed("红方_牛牛");
                        paiResultArrays.remove("红方_牛牛");
                    }
                    Message messageEvent = Message.obtain();
                    messageEvent.obj = paiResultArrays;
                    //  一次是失败
                    //第二次是才是胜利的是筹码流动;
                    messageEvent.what = MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA;
                    if (mHandler != null) {
                        mHandler.sendMessageDelayed(messageEvent, 1000);
                    }
                    break;
                case MESSAGE_WHAT_SHOWNIU:
                    // Only the first-level result picks the image: image_win_i1 shows when winways
                    // has 蓝方胜, otherwise image_win_i2; both text labels then show the blue_niu and
                    // red_niu values of the award's "niu" object, each raised within its parent.
                    if (winways.contains("蓝方胜")) {
                        mRootView.findViewById(R.id.image_win_i1).setVisibility(View.VISIBLE);
                    } else {
                        mRootView.findViewById(R.id.image_win_i2).setVisibility(View.VISIBLE);
                    }
                    TextView t1 = (TextView) mRootView.findViewById(R.id.win_t1);
                    t1.setVisibility(View.VISIBLE);
                    t1.setText(resultNiu.getString("blue_niu"));
                    t1.bringToFront();
                    TextView t2 = (TextView) mRootView.findViewById(R.id.win_t2);
                    t2.setVisibility(View.VISIBLE);
                    t2.setText(resultNiu.getString("red_niu"));
                    t2.bringToFront();
                    break;
            }
            return true;
        }
    };
    /**
     * The handler wraps mCallback; onDestroy clears its queue and nulls it.
     */
    private Handler mHandler = new WeakRefHandler(mCallback);
    private CountDownTimer mTimer;
    /**
     * Seconds before the round end at which betting seals; zero until showView or onLotterySync
     * reads sealingTim.
     */
    private int mSealingTim;
    private int betLeftTime;
    /**
     * Set by onOpenAward from the award's winWays and niu objects and read by the SHOWNIU case.
     */
    JSONArray winways;
    JSONObject resultNiu;


    //下注记录
    private void HistoryBet() {
        // Opens the bet history dialog for this lottery type through the host activity's fragment
        // manager, so mContext must be a FragmentActivity.
        LotteryResHistoryFragment dialog = new LotteryResHistoryFragment();
        dialog.setType(getType());
        FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
        dialog.show(fm, "LotteryResHistory");
    }

    /**
     * 开始动画
     */

    private void begainAnimationShaigu() {
        // An empty map means the ways were never parsed; the table then stays in PLAYING instead
        // of sealing.
        if (waysLanguageMap.size() < 1) {
            return;
        }
        // Setting isFinance first keeps updateTimeUI's five-second branch from firing again during
        // the draw.
        isFinance = true;
        setGameStatus(GAMESTATUS_DRAWING);
    }

    /**
     * 关闭动画, 等待摇骰动画
     */
    private void closeAndReadyToBegain() {
        // Chip counters go back to zero because the chips themselves were taken off the table by
        // onWinnerChips, so the 30-chip cap in addChipView starts fresh next round.
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);
        loBet4.setTag(0);
        loBet5.setTag(0);
        loBet6.setTag(0);
        betBolder1.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk1);
        betBolder2.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk2);
        betBolder3.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk3);
        betBolder4.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk4);
        betBolder5.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk5);
        betBolder6.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk6);
        //牛结果显示图片的隐藏
        mRootView.findViewById(R.id.win_t1).setVisibility(View.INVISIBLE);
        mRootView.findViewById(R.id.win_t2).setVisibility(View.INVISIBLE);
        //  牛结果的图片隐藏
        mRootView.findViewById(R.id.image_win_i1).setVisibility(View.INVISIBLE);
        mRootView.findViewById(R.id.image_win_i2).setVisibility(View.INVISIBLE);
        // Totals are reset in both text and tag; the tags are read back by onChipStart and
        // onBetClear.
        totalBet1.setText("0");
        totalBet2.setText("0");
        totalBet3.setText("0");
        totalBet4.setText("0");
        totalBet5.setText("0");
        totalBet6.setText("0");
        totalBet1.setTag("0");
        totalBet2.setTag("0");
        totalBet3.setTag("0");
        totalBet4.setTag("0");
        totalBet5.setTag("0");
        totalBet6.setTag("0");

        // The per-area "mine" labels go back to the area titles.
        mineBet1.setText(betTitle1.getText());
        mineBet2.setText(betTitle2.getText());
        mineBet3.setText(betTitle3.getText());
        mineBet4.setText(betTitle4.getText());
        mineBet5.setText(betTitle5.getText());
        mineBet6.setText(betTitle6.getText());

        // The views were already detached in onWinnerChips' animation ends; this drops the
        // references so the next round's loops start empty.
        chipViews.clear();
        closeShaiguBoxAnimation();
    }

    /**
     * 关闭摇骰动画
     */
    private void closeShaiguBoxAnimation() {
        // Moves the table into CLOSE, which starts the countdown to the next round.
        setGameStatus(GAMESTATUS_CLOSE);
    }


    /**
     * Builds the chip row: the last bet amount from current_betmoney first when positive, then 2,
     * 10, 100, 200, 500 and 1000 minus any equal to it, then the user-set amount (default 5000)
     * unless it equals the first. For current 100 and amount 5000 the row is [100, 2, 10, 200,
     * 500, 1000, 5000] with editAmoutPos 6; for current 5000 it is [5000, 2, 10, 100, 200, 500,
     * 1000] with editAmoutPos 0.
     */
    private List<ChipBean> getChipList() {
        int currentBetMoney = SpUtil.getInstance().getIntValue("current_betmoney", 0);
        List<ChipBean> datas = new ArrayList<>();
        if (currentBetMoney > 0) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(currentBetMoney);
            datas.add(chipBean);
        }
        if (currentBetMoney != 2) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(2);
            datas.add(chipBean);
        }
        if (currentBetMoney != 10) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(10);
            datas.add(chipBean);
        }
        if (currentBetMoney != 100) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(100);
            datas.add(chipBean);
        }
        if (currentBetMoney != 200) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(200);
            datas.add(chipBean);
        }
        if (currentBetMoney != 500) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(500);
            datas.add(chipBean);
        }
        if (currentBetMoney != 1000) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(1000);
            datas.add(chipBean);
        }
        int amount = SpUtil.getInstance().getIntValue("amount", 5000);
        if (currentBetMoney != amount) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(amount);
            datas.add(chipBean);
            // editAmoutPos marks the chip the user can edit through showAmountDialog.
            editAmoutPos = datas.size() - 1;
        } else {
            editAmoutPos = 0;
        }
        return datas;
    }

    /**
     * Converts an amount for display; if the conversion throws, the input string is returned
     * unchanged.
     */
    private String getCoin(String temp) {
        try {
            temp = AppConfig.getInstance().exchangeLocalMoney(temp, false);
        } catch (Exception e) {
        }
        return temp;
    }

    private void initMusic() {
        try {
            // A pool of up to five streams on the music stream; the samples load into fixed slots,
            // and any failure here is swallowed.
            mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));  //加筹码
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));//收回筹码
            soundID.put(3, mSoundPool.load(mContext, R.raw.baijiale_fapai, 1));    //发牌
            soundID.put(4, mSoundPool.load(mContext, R.raw.baijiale_fanpai, 1));   //开牌
            soundID.put(5, mSoundPool.load(mContext, R.raw.game_opening, 1));
        } catch (Exception e) {

        }
    }

    /*获取自己信息*/
    private void loadBalanceData() {
        // Refreshes only the balance string, dividing left_coin by ten, so 12345 becomes
        // "1234.50"; the money view updates at the next setCoin or onMoneyChange.
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    double temp = obj.getDouble("left_coin");
                    balance = String.format(Locale.ENGLISH, "%.2f", temp / 10);
                }
            }
        });
    }

    /**
     * 5大高手
     */
    private void loadTop5Users() {
        // Fetches the leaders, stores up to five uids in rank order and loads each avatar into the
        // matching vTop view; top5IDArray is replaced only when the response has entries.
        HttpUtil.getBetTop5Info(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] array) {
                if (code == 0 && array != null && array.length > 0) {
                    top5IDArray.clear();
                    for (int i = 0; i < array.length; i++) {
                        if (i < 5 && i < array.length) {
                            JSONObject object = JSON.parseObject(array[i]);
                            String uid = String.valueOf(object.getLongValue("uid"));
                            top5IDArray.add(uid);
                            String photo = object.getString("photo");
                            CircleImageView v = topImgViews.get(i);
                            // Photos of three characters or fewer are skipped, and nothing loads
                            // once the activity is gone.
                            if (photo != null && photo.length() > 3 && mContext != null) {
                                //activity是否结束
                                if (mContext != null && getActivity() != null && !getActivity().isDestroyed()) {
                                    ImgLoader.displayAvatar(photo, v);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private int editAmoutPos;
    int shaiziMusic = 0;

    /**
     * Persists the new user-set amount and writes it into the editable chip at editAmoutPos, so
     * the next getChipList keeps it.
     */
    private void modifyLastChip(int amout) {
        SpUtil.getInstance().setIntValue("amount", amout);
        chipAdapter.getData().get(editAmoutPos).setAmount(amout);
        chipAdapter.notifyDataSetChanged();
    }


    /**
     * Sends every chip tagged with the losing area to the centre of loGu and retags it "loGu", so
     * onWinnerChipsToWinArea can move it on; chips arrive hidden and any exception is swallowed.
     */
    private void onChipPutTheFailed(String resultMsg) {
        try {
            View s = loBet1;
            int coord[] = new int[2];
            switch (resultMsg) {
                case "蓝方胜":
                    s = loBet1;
                    break;
                case "红方胜":
                    s = loBet2;
                    break;
                case "蓝方_无牛":
                    s = loBet3;
                    break;
                case "蓝方_牛牛":
                    s = loBet4;
                    break;
                case "红方_无牛":
                    s = loBet5;
                    break;
                case "红方_牛牛":
                    s = loBet6;
                    break;
            }
            s.getLocationOnScreen(coord);
            Random r = new Random();
            final int coord2[] = new int[2];
            loGu.getLocationOnScreen(coord2);
            int j = 0;
            for (View view : chipViews) {
                if (view.getTag().equals(resultMsg)) {
                    view.setTag("loGu");
                    int local[] = new int[2];
                    view.getLocationOnScreen(local);
                    // The move ends at loGu's centre: with loGu at screen x 300 and width 80 and a
                    // chip at x 120, dx is 180 + 40 = 220.
                    float dx = (coord2[0] - local[0]) + loGu.getWidth() / 2;
                    float dy = (coord2[1] - local[1]) + loGu.getHeight() / 2;
                    final int finalI = j;
                    view.animate().translationXBy(dx).translationYBy(dy).setDuration(500).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // j counts every chip in chipViews, not only this area's, so the
                            // collect sound plays only when the matched chip is also the last in
                            // the list.
                            if (gamemusic && finalI == chipViews.size() - 1) {
                                //垫完最后一个
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                            }
                            // The chip stays GONE until onWinnerChipsToWinArea makes it visible as
                            // its next move starts.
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
                j++;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 下注成功, 添加到界面
     */
    private void onChipStart(GameChipBean bean, boolean isPre) {
        // Adds a bet to the table: picks the area from the bean's key (loBet1 for unknown keys),
        // picks the start view from its top-five index (vPlayer for -1 or anything above 4),
        // updates the area total and flies in a chip.
        if (bean == null) {
            return;
        }
        View destView = loBet1;
        TextView textView = totalBet1;
        switch (bean.getArea()) {
            case "蓝方胜":
                destView = loBet1;
                textView = totalBet1;
                break;
            case "红方胜":
                destView = loBet2;
                textView = totalBet2;
                break;
            case "蓝方_无牛":
                destView = loBet3;
                textView = totalBet3;
                break;
            case "蓝方_牛牛":
                destView = loBet4;
                textView = totalBet4;
                break;
            case "红方_无牛":
                destView = loBet5;
                textView = totalBet5;
                break;
            case "红方_牛牛":
                destView = loBet6;
                textView = totalBet6;
                break;
        }
        View foundView = vPlayer;
        switch (bean.getStartViewIndex()) {
            case 0:
                foundView = vTop1;
                break;
            case 1:
                foundView = vTop2;
                break;
            case 2:
                foundView = vTop3;
                break;
            case 3:
                foundView = vTop4;
                break;
            case 4:
                foundView = vTop5;
                break;
        }
        // Example: tag "120" and a bean of 10 from another user give 130, shown through getCoin
        // and stored back as an Integer.
        int temp = (textView.getTag() != null ? Integer.valueOf(String.valueOf(textView.getTag())) : 0);
        // The user's own pushed bets are not added again, because the same amount was added when
        // onLotteryBetCach passed it with isPre true.
        if (isPre || !bean.getUid().equals(AppConfig.getInstance().getUid())) {
            temp += bean.getAmount();
        }
        textView.setText(getCoin(String.valueOf(temp)));
        textView.setTag(temp);
        // The user's own confirmed chips were already animated and added when tapped, so a push
        // for them changes nothing.
        if (!isPre) {
            if (!bean.getUid().equals(AppConfig.getInstance().getUid())) {
                addChipView(foundView, destView, bean, true, 500, false);
            }
        } else {
            addChipView(foundView, destView, bean, true, 500, true);
        }

    }

    /**
     * Deals ten card backs from loStartLicensing to the views tagged licensingViewTag1 to
     * licensingViewTag10, each moving for 300 ms.
     */
    private void onLicensing() {

        final View loStartLicensing = mRootView.findViewById(R.id.loStartLicensing);
        long startDelay = 0;
        // Skips dealing when more than one card is already on the table.
        if (licensingList.size() > 1) {
            return;
        }
        // Starts are staggered: card 1 at 300 ms, card 2 at 600 ms and so on up to card 10 at 3000
        // ms.
        for (int i = 1; i < 11; i++) {
            startDelay += 300;
            ImageView startView = mRootView.findViewWithTag("licensingViewTag" + i);
            addLicensingView(loStartLicensing, startView, 300, startDelay, i);
        }
    }

    /**
     * Flips a card: squeezes its width to zero in 150 ms after startDelay, swaps in the face
     * image, then widens it back in 150 ms.
     */
    private void onLicensing3D(ImageView startView, int card, long startDelay) {
        startView.animate().scaleX(0).setDuration(150).setStartDelay(startDelay).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startView.setImageResource(card);
                startView.animate().scaleX(1).setDuration(150).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    /**
     * Places all ten card backs with zero duration and delay, for a user who opens the table
     * mid-round; addLicensingView plays no sound when the duration is zero.
     */
    private void onLicensingNoAnimate() {

        final View loStartLicensing = mRootView.findViewById(R.id.loStartLicensing);
        if (licensingList.size() > 1) {
            return;
        }
        for (int i = 1; i < 11; i++) {
            ImageView startView = mRootView.findViewWithTag("licensingViewTag" + i);
            addLicensingView(loStartLicensing, startView, 0, 0, i);
        }
    }

    /**
     * Reveals both hands: deals first if no cards are on the table, then flips blue cards onto
     * even indexes and red cards onto odd ones, each side staggered by 150 ms and both sides
     * starting together.
     */
    private void onLicensingOpen() {
        if (licensingList.isEmpty()) {
            onLicensing();
        }
        if (gamemusic) {
            mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
        }
        int j = 0;
        long delay = 0;
        for (String ap : paiResultListBlue) {
            // Card names become image names: a name such as "红心10" turns into "heart_10" and is
            // looked up as mipmap "poker_heart_10".
            ap = ap.replace("黑桃", "spade_")
                    .replace("红心", "heart_")
                    .replace("梅花", "flower_")
                    .replace("方块", "rectangle_");
            ap = ap.toLowerCase();
            // getIdentifier returns 0 when no image of that name exists.
            int cardResId = mContext.getResources().getIdentifier("poker_" + ap, "mipmap", mContext.getPackageName());
            onLicensing3D(licensingList.get(j), cardResId, delay);
            delay += 150;
            j += 2;
        }
        int i = 1;
        delay = 0;
        for (String ap : paiResultListRed) {
            ap = ap.replace("黑桃", "spade_")
                    .replace("红心", "heart_")
                    .replace("梅花", "flower_")
                    .replace("方块", "rectangle_");
            ap = ap.toLowerCase();

            int cardResId = mContext.getResources().getIdentifier("poker_" + ap, "mipmap", mContext.getPackageName());
            onLicensing3D(licensingList.get(i), cardResId, delay);
            delay += 150;
            i += 2;
        }
    }


    /**
     * Returns the key's value as a String, or "" when the object is null or lacks the key.
     */
    private String parseKey(JSONObject jsonObject, String key) {
        if (jsonObject != null && jsonObject.containsKey(key)) {
            return jsonObject.getString(key);
        }
        return "";
    }

    /**
     * Entry point for chips from both local taps (isPre true) and pushed bets (isPre false).
     */
    public void addChip(GameChipBean bean, boolean isPre) {
        onChipStart(bean, isPre);
    }

    /**
     * Throttles the add-chip sound to once per 300 ms: chips landing at 0, 100 and 350 ms play it
     * at 0 and 350 only.
     */
    private void playAddChipMusic() {
        long now = System.currentTimeMillis();
        if (now - lastPlayAddChipTime < 300) {
            return;
        }
        lastPlayAddChipTime = now;
        if (gamemusic) {
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
        }
    }

    /**
     * Shows an amount converted to local money, falling back to the raw string if the conversion
     * throws.
     */
    private void setCoin(String temp) {
        try {
            temp = AppConfig.getInstance().exchangeLocalMoney(temp, true);
            mMoneyView.setText(temp);
        } catch (Exception e) {
            mMoneyView.setText(temp);
        }
    }

    /**
     * Changes the table phase and runs that phase's entry actions; a call with the current status
     * does nothing, which keeps repeated timer ticks from re-running them.
     */
    private void setGameStatus(int newGameStatus) {
        if (newGameStatus == this.gameStatus) {
            return;
        }
        this.gameStatus = newGameStatus;
        switch (newGameStatus) {
            // Entering PLAYING deals the card backs, shows the betting countdown and re-evaluates
            // the rebet button.
            case GAMESTATUS_PLAYING:
                onLicensing();
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            // Entering DRAWING drops every unsent bet, since betting has sealed.
            case GAMESTATUS_DRAWING:
                onBetClear();
                setReBetStatus(false);
                break;
            case GAMESTATUS_DRAWED: // 开牌阶段
                setReBetStatus(false);
                // Clearing the round flags makes the next round's first tap empty bets again.
                betAgain = false;
                betClear = false;
                if (gamemusic) {
                    mSoundPool.play(soundID.get(5), 1, 1, 0, 0, 1);
                }
                onLicensingOpen();
                loStartGameTips.setVisibility(View.GONE);
                if (mHandler != null) {
                    // The result labels appear after 2500 ms, just before onOpenAward's 3000 ms
                    // chip sweep begins.
                    mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_SHOWNIU, 2500);
                }
                break;
            // CLOSE collects the cards, shows the balance, then runs a linear four-second
            // countdown; when it reaches 0 both draw flags clear and the table re-enters PLAYING.
            case GAMESTATUS_CLOSE: // 切换到关闭游戏阶段
                setReBetStatus(false);
                removeLicensing();
                setCoin(balance);
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1f, 16f, 2000, 1);
                ValueAnimator va = ValueAnimator.ofInt(4, 0);
                va.setInterpolator(null);
                va.setDuration(4000);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int currentValue = (Integer) animation.getAnimatedValue();
                        tvToStartGameCountDown.setText(currentValue + "");
                        if (currentValue == 0) {
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(GAMESTATUS_PLAYING);
                        }
                    }
                });
                va.start();
                // Accepted bets and their popups are dropped, and loadData(false) fetches the next
                // issue and restarts the timer through showView.
                clearAllConfirm();
                loadData(false);
                break;

        }
    }

    @SuppressLint("DefaultLocale")
    private void showView(boolean isFirst) {
        if (isFirst) {
            updateDestInfo();
        }
        try {

            int current_amount = SpUtil.getInstance().getIntValue("current_amount", 2);
            int current_resid = SpUtil.getInstance().getIntValue("current_resid", R.mipmap.ic_chip_1);

            // mWay is sent with each push as the way code.
            mWay = parseKey(mData, "name");

            mSealingTim = mData.getInteger("sealingTim");

            betLeftTime = mData.getInteger("time");
            // Example: time 40 and sealingTim 10 put mFinishTime 40 s ahead, so the first tick
            // reports about 30 s left to bet.
            mFinishTime = System.currentTimeMillis() / 1000 + betLeftTime;

            // Cancelling first keeps a single timer ticking after each reload.
            if (mTimer != null) {
                mTimer.cancel();
            }
            onLoadHistroy2();

            mTimer = new CountDownTimer((betLeftTime) * 1000, 1000) {
                @Override
                public void onTick(final long millisUntilFinished) {
                    final long currTime = System.currentTimeMillis() / 1000;
                    // Seconds left until sealing, formatted by TimeUtil.secToTime for the confirm
                    // screen.
                    final String s = TimeUtil.secToTime((int) (mFinishTime - currTime - mSealingTim));
                    Context context = mContext;
                    FragmentManager fm = null;
                    if (context instanceof LiveAudienceActivity) {
                        fm = ((LiveAudienceActivity) context).getSupportFragmentManager();
                    } else if (context instanceof LiveAnchorActivity) {
                        fm = ((LiveAnchorActivity) context).getSupportFragmentManager();
                    }

                    // The remaining time is forwarded only while the confirm fragment is added and
                    // can be found by its tag.
                    if (bettingConfirmFragment != null
                            && bettingConfirmFragment.isAdded()
                            && fm.findFragmentByTag("BettingConfirm") != null) {
                        bettingConfirmFragment.onTimer(mData, s);
                    }
                    updateTimeUI();
                }

                @Override
                public void onFinish() {
                }
            };
            mTimer.start();
            // When the first load happens with no cards on the table, the ten backs are placed
            // without animation.
            if (licensingList.isEmpty()) {
                if (isFirst) {
                    onLicensingNoAnimate();
                }
            }
            // left_coin is in tenths: 12345 shows as "1234.50", while the raw value goes into the
            // user bean, which onBetPush divides by ten again.
            double temp = mData.getDouble("left_coin");
            balance = String.format(Locale.ENGLISH, "%.2f", temp / 10.0);
            setCoin(balance);
            //更新彩币
            Double dMoney = temp;
            AppConfig.getInstance().getUserBean().setCoin("" + dMoney);
        } catch (Exception e) {

        }
    }

    /**
     * Fills the six areas from mData "ways": the 猜胜负 way feeds areas 1 and 2, 猜蓝方牛 areas 3 and 4,
     * and 猜红方牛 areas 5 and 6. For each option it records the display text, shows totals and payout
     * rates, stores the option bean on the betBolder tag, restores the user's accepted amount and
     * places the chips already bet.
     */
    private void updateDestInfo() {
        setReBetStatus(true);
        JSONArray ways = mData.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {
            JSONObject obj = ways.getJSONObject(i);
            String name = obj.getString("name");
            JSONArray optionss = obj.getJSONArray("options");

            if (name != null && name.equals("猜胜负")) {
                for (int j = 0; j < optionss.size(); j++) {
                    JSONObject optIt = (JSONObject) optionss.get(j);
                    String title = optIt.getString("title");
                    String sts = optIt.getString("st");

                    waysLanguageMap.put(title, sts);

                    String payratio = optIt.getString("value");
                    String allBet = optIt.getString("betall");
                    String mineBet = optIt.getString("betmine");
                    if (TextUtils.isEmpty(allBet)) {
                        allBet = "0";
                    }
                    JSONArray betlist = optIt.getJSONArray("betlist");
                    // This bean is stored on the betBolder tag and cloned on every tap of that
                    // area.
                    LotteryOptionBean lotteryOptionBean = JSON.parseObject(optionss.getString(j), LotteryOptionBean.class);
                    View targetBet = null;
                    if (title != null && title.equals("蓝方胜")) {
                        totalBet1.setText(getCoin(allBet));
                        totalBet1.setTag(allBet);
                        betTitle1.setText(sts);
                        betRate1.setText("X" + payratio);
                        betBolder1.setTag(lotteryOptionBean);
                        mineBet1.setText(sts);
                        targetBet = betBolder1;
                    } else if (title != null && title.equals("红方胜")) {
                        totalBet2.setText(getCoin(allBet));
                        totalBet2.setTag(allBet);
                        betTitle2.setText(sts);
                        betRate2.setText("X" + payratio);
                        betBolder2.setTag(lotteryOptionBean);
                        mineBet2.setText(sts);
                        targetBet = betBolder2;
                    }
                    if (TextUtils.isEmpty(mineBet)) {
                        mineBet = "0";
                    }
                    // A positive betmine is an accepted bet from before this load; it is recorded
                    // in betOrderList and shown in the area's popup.
                    int mineBetInt = Integer.valueOf(mineBet);    //我
                    if (mineBetInt > 0 && targetBet != null) {  //我已投注
                        ArrayList<LotteryOptionBean> preOrderList = betOrderList.get(targetBet.getId());
                        if (preOrderList == null) {
                            preOrderList = new ArrayList<>();
                        }
                        lotteryOptionBean.setAmount(mineBetInt);
                        preOrderList.add(lotteryOptionBean);
                        betOrderList.put(targetBet.getId(), preOrderList);
                        View orderView = makeConfirmView(targetBet);
                        setupConfirmView(orderView);
                        // makeConfirmView showed this popup's buttons; they are hidden because the
                        // popup shows only an accepted amount with nothing to send.
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }

                    // Each betlist amount becomes a chip placed at once from loGu; the sound flag
                    // is true only when the list has exactly one entry.
                    if (betlist != null) {
                        for (Object amount : betlist) {
                            GameChipBean gameChipBean = new GameChipBean();
                            gameChipBean.setAmount(Integer.valueOf(amount.toString()));
                            gameChipBean.setArea(title);
                            onAddChipToOrderedArea(gameChipBean, betlist.size() - 1 == 0);
                        }
                    }
                }

            } else if (name != null && name.equals("猜蓝方牛")) {
                for (int j = 0; j < optionss.size(); j++) {
                    JSONObject optIt = (JSONObject) optionss.get(j);
                    String title = optIt.getString("title");
                    String sts = optIt.getString("st");

                    waysLanguageMap.put(title, sts);

                    String payratio = optIt.getString("value");
                    String allBet = optIt.getString("betall");
                    String mineBet = optIt.getString("betmine");
                    if (TextUtils.isEmpty(allBet)) {
                        allBet = "0";
                    }
                    JSONArray betlist = optIt.getJSONArray("betlist");
                    LotteryOptionBean lotteryOptionBean = JSON.parseObject(optionss.getString(j), LotteryOptionBean.class);
                    View targetBet = null;
                    if (title != null && title.equals("蓝方_无牛")) {
                        totalBet3.setText(getCoin(allBet));
                        totalBet3.setTag(allBet);
                        // The underscore is removed for display, so "蓝方_无牛" shows as "蓝方无牛".
                        betTitle3.setText((title.replace("_", "")));
                        betRate3.setText("X" + payratio);
                        betBolder3.setTag(lotteryOptionBean);
                        mineBet3.setText((title.replace("_", "")));
                        targetBet = betBolder3;
                    } else if (title != null && title.equals("蓝方_牛牛")) {
                        totalBet4.setText(getCoin(allBet));
                        totalBet4.setTag(allBet);
                        betTitle4.setText((title.replace("_", "")));
                        betRate4.setText("X" + payratio);
                        betBolder4.setTag(lotteryOptionBean);
                        mineBet4.setText((title.replace("_", "")));
                        targetBet = betBolder4;
                    }
                    if (TextUtils.isEmpty(mineBet)) {
                        mineBet = "0";
                    }
                    int mineBetInt = Integer.valueOf(mineBet);
                    if (mineBetInt > 0 && targetBet != null) {
                        ArrayList<LotteryOptionBean> preOrderList = betOrderList.get(targetBet.getId());
                        if (preOrderList == null) {
                            preOrderList = new ArrayList<>();
                        }
                        lotteryOptionBean.setAmount(mineBetInt);
                        preOrderList.add(lotteryOptionBean);
                        betOrderList.put(targetBet.getId(), preOrderList);

                        View orderView = makeConfirmView(targetBet);
                        setupConfirmView(orderView);
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }

                    if (betlist != null) {
                        for (Object amount : betlist) {
                            GameChipBean gameChipBean = new GameChipBean();
                            gameChipBean.setAmount(Integer.valueOf(amount.toString()));
                            gameChipBean.setArea(title);
                            onAddChipToOrderedArea(gameChipBean, betlist.size() - 1 == 0);
                        }
                    }
                }
            } else if (name != null && name.equals("猜红方牛")) {
                for (int j = 0; j < optionss.size(); j++) {
                    JSONObject optIt = (JSONObject) optionss.get(j);
                    String title = optIt.getString("title");
                    String sts = optIt.getString("st");

                    waysLanguageMap.put(title, sts);

                    String payratio = optIt.getString("value");
                    String allBet = optIt.getString("betall");
                    String mineBet = optIt.getString("betmine");
                    if (TextUtils.isEmpty(allBet)) {
                        allBet = "0";
                    }
                    JSONArray betlist = optIt.getJSONArray("betlist");
                    LotteryOptionBean lotteryOptionBean = JSON.parseObject(optionss.getString(j), LotteryOptionBean.class);
                    View targetBet = null;
                    if (title != null && title.equals("红方_无牛")) {
                        totalBet5.setText(getCoin(allBet));
                        totalBet5.setTag(allBet);
                        betTitle5.setText((title.replace("_", "")));
                        betRate5.setText("X" + payratio);
                        betBolder5.setTag(lotteryOptionBean);
                        mineBet5.setText((title.replace("_", "")));
                        targetBet = betBolder5;
                    } else if (title != null && title.equals("红方_牛牛")) {
                        totalBet6.setText(getCoin(allBet));
                        totalBet6.setTag(allBet);
                        betTitle6.setText((title.replace("_", "")));
                        betRate6.setText("X" + payratio);
                        betBolder6.setTag(lotteryOptionBean);
                        mineBet6.setText((title.replace("_", "")));
                        targetBet = betBolder6;
                    }
                    if (TextUtils.isEmpty(mineBet)) {
                        mineBet = "0";
                    }
                    int mineBetInt = Integer.valueOf(mineBet);
                    if (mineBetInt > 0 && targetBet != null) {
                        ArrayList<LotteryOptionBean> preOrderList = betOrderList.get(targetBet.getId());
                        if (preOrderList == null) {
                            preOrderList = new ArrayList<>();
                        }
                        lotteryOptionBean.setAmount(mineBetInt);
                        preOrderList.add(lotteryOptionBean);
                        betOrderList.put(targetBet.getId(), preOrderList);

                        View orderView = makeConfirmView(targetBet);
                        setupConfirmView(orderView);
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }

                    if (betlist != null) {
                        for (Object amount : betlist) {
                            GameChipBean gameChipBean = new GameChipBean();
                            gameChipBean.setAmount(Integer.valueOf(amount.toString()));
                            gameChipBean.setArea(title);
                            onAddChipToOrderedArea(gameChipBean, betlist.size() - 1 == 0);
                        }
                    }
                }
            }

        }
    }

    /**
     * Set once the five-second shake has run, so it runs once per round; cleared when the seal
     * time passes.
     */
    boolean last5;


    /**
     * Called on each timer tick. Once fewer than mSealingTim seconds remain, the table moves to
     * DRAWING; with sealingTim 10 that happens when 9 s remain. When sealingTim is 5 or less,
     * reaching 5 s also starts the draw and shakes the countdown once.
     */
    private void updateTimeUI() {
        long curr = System.currentTimeMillis() / 1000;
        long left = mFinishTime - curr;
        if (left < mSealingTim) {
            last5 = false;
            if (gameStatus != GAMESTATUS_DRAWED) {
                begainAnimationShaigu();
            }
        } else {
            if (!isFinance) {
                if (left <= 5 && !last5) {
                    if (gameStatus != GAMESTATUS_DRAWED) {
                        begainAnimationShaigu();
                    }
                    CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, 0.6f, 1f, 16f, 2000, 1);
                    last5 = true;
                }
            }
        }
        // The label shows the full time to round end, clamped at zero.
        tvStartGameCountDown.setText(Math.max(left, 0) + "");
    }

    public void UpdateShowInfo(String grabInfo) {

    }

    /**
     * Creates a 24dp chip at srcView's top-left inside loGameRoot and flies it to a random spot
     * inside endView. The delay argument is the move's duration, so 0 places the chip at once.
     * Once an area holds more than 30 chips, the first chip of that area in chipViews is removed,
     * so each area keeps at most 30.
     */
    public void addChipView(View srcView, View endView, final GameChipBean bean, final boolean isPlayMusic, long delay, boolean isPre) {
        final int coord2[] = new int[2];
        endView.getLocationOnScreen(coord2);  //目标

        int local[] = new int[2];
        srcView.getLocationOnScreen(local);  //来源

        float dx = (coord2[0] - local[0]);
        float dy = (coord2[1] - local[1]);
        final Random r = new Random();

        View chipView = makeChipLayout(bean);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        int loGu_top = srcView.getTop();
        int loGu_Left = srcView.getLeft();
        lp.topMargin = loGu_top;
        lp.leftMargin = loGu_Left;
        chipView.setLayoutParams(lp);
        loGameRoot.addView(chipView);
        chipView.setTag(bean.getArea());
        chipViews.add(chipView);
        if (isPre) {
            chipViewsPreOrder.add(chipView);
        }
        try {
            // The random offset keeps the whole chip inside the area; if the area is not larger
            // than 24dp in a direction (for example before layout), nextInt throws and the chip
            // stays at its start.
            int dstRange_Left = r.nextInt(endView.getWidth() - DpUtil.dp2px(24));
            int dstRange_Top = r.nextInt(endView.getHeight() - DpUtil.dp2px(24));

            chipView.animate().translationX(dx + dstRange_Left).translationY(dy + dstRange_Top)
                    .setDuration(delay).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (gamemusic && isPlayMusic) {
                        playAddChipMusic();
                    }
                    // The area's Integer tag counts chips that finished landing; with 30 already
                    // there, the 31st pushes it to 31, one chip is removed, and the count returns
                    // to 30.
                    Integer amount = (Integer) endView.getTag();
                    if (amount == null) {
                        amount = 0;
                    }
                    amount++;
                    endView.setTag(amount);
                    if (amount <= 30) {
                        return;
                    }

                    ArrayList<View> removeChipViews = new ArrayList<>();
                    for (View a : chipViews) {
                        if (bean.getArea().equals(a.getTag())) {
                            endView.setTag(--amount);
                            //可以移除了
                            removeChipViews.add(a);
                            break;
                        }
                    }
                    for (View a : removeChipViews) {
                        loGameRoot.removeView(a);
                        chipViews.remove(a);
                    }
                    removeChipViews.clear();

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        } catch (Exception ignored) {

        }
    }

    /**
     * Creates a card back at srcView's top-left inside loGameRoot and flies it to endView with a
     * full turn, hidden until its delayed start so waiting cards do not show at the source.
     */
    public void addLicensingView(View srcView, View endView, long delay, long startDelay, int position) {
        final int coord2[] = new int[2];
        endView.getLocationOnScreen(coord2);  //目标

        int local[] = new int[2];
        srcView.getLocationOnScreen(local);  //来源

        float dx = (coord2[0] - local[0]);
        float dy = (coord2[1] - local[1]);

        final ImageView licensingView = new ImageView(mContext);
        licensingView.setImageResource(R.mipmap.poker_back);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DpUtil.dp2px(25), DpUtil.dp2px(42));
        int loGu_top = srcView.getTop();
        int loGu_Left = srcView.getLeft();
        lp.topMargin = loGu_top;
        lp.leftMargin = loGu_Left;
        licensingView.setLayoutParams(lp);
        loGameRoot.addView(licensingView);
        licensingList.add(licensingView);
        licensingView.setVisibility(View.INVISIBLE);
        licensingView.animate().translationX(dx).translationY(dy).setDuration(delay).setStartDelay(startDelay).rotation(360).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                licensingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A zero duration marks the instant layout, which stays silent.
                if (gamemusic && delay != 0) {
                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                }
                // The landed card is tilted back 40 degrees around its x axis.
                licensingView.setRotationX(40);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    @Override
    public boolean canCancel() {
        // The dialog cannot be cancelled by the base class's cancel path.
        return false;
    }

    /**
     * Drops every accepted bet and removes all popups; emptying confirmViews makes makeConfirmView
     * create fresh popups next round.
     */
    public void clearAllConfirm() {
        betOrderList.clear();
        int count = confirmViews.size();
        ArrayList<View> removeViews = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View preView = confirmViews.valueAt(i);
            removeViews.add(preView);
        }
        for (View v : removeViews) {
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
        return R.layout.dialog_sub_lotteryniuniu;
    }

    @Override
    public String getType() {
        return mType;
    }

    /**
     * Fetches the table state; success stores mData and calls showView, and a failure shows the
     * server message. After the first load it also reloads the bet and draw records.
     */
    public void loadData(final boolean firstTime) {
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    mData = JSON.parseObject(info[0]);
                    showView(firstTime);
                } else {
                    ToastUtils.show(msg);
                    Context context = mContext;
                    FragmentManager fm = null;
                    if (context instanceof LiveAudienceActivity) {
                        fm = ((LiveAudienceActivity) context).getSupportFragmentManager();
                    } else if (context instanceof LiveAnchorActivity) {
                        fm = ((LiveAnchorActivity) context).getSupportFragmentManager();
                    }

                    if (fm != null) {
                        try {
                            getActivity();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });

        if (!firstTime) {
            //投注记录
            loadTZJLData(1);
            //开奖记录
            loadKJZLData(0);
        }
    }

    /**
     * Inflates a chip showing its amount on the bean's background image.
     */
    public View makeChipLayout(final GameChipBean gameChipBean) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layoutchip, null, false);
        TextView tv_amount = itemView.findViewById(R.id.tv_amount);
        tv_amount.setText("" + gameChipBean.getAmount());
        itemView.setBackgroundResource(gameChipBean.getResId());
        return itemView;
    }


    /**
     * Returns the popup for an area, creating it on first use: it is positioned above the area in
     * loContent, and moved toward the left edge if 65dp from the area's left would pass the
     * screen's right edge. The new popup's buttons become the active pair.
     */
    public View makeConfirmView(View destView) {
        View itemView = confirmViews.get(destView.getId());
        if (itemView == null) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.layoutliveconfirm, null);
            confirmViews.put(destView.getId(), itemView);
            int coord[] = new int[2];
            destView.getLocationInWindow(coord);

            //显示是否超过屏幕, 超过向左调整,
            int left = coord[0];
            int width = DpUtil.dp2px(65);
            if (left + width > DisplayHelper.getScreenWidthPix(mContext)) {
                left = DpUtil.dp2px(8);
            } else {
                // With one pixel per dp, an area at window x 100 and width 200 gives left -79 and
                // a leftMargin of 100 + 79 - 8 = 171; at x 700 on a 720-pixel screen left is 8 and
                // the margin is 684.
                left = -destView.getWidth() / 2 + DpUtil.dp2px(21);
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The popup sits 110dp above the area's vertical centre, raised further by the base
            // class's loRecorddheight.
            int top = coord[1] + destView.getHeight() / 2 - DpUtil.dp2px(110) - loRecorddheight;
            lp.topMargin = top;
            lp.leftMargin = coord[0] - left - DpUtil.dp2px(8);
            itemView.setLayoutParams(lp);
            loContent.addView(itemView);
        }

        if (ivConfirmCancel != null) {
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        }

        if (ivConfirmSure != null) {
            ivConfirmSure.setVisibility(View.INVISIBLE);
        }


        ImageView ivCancel = itemView.findViewById(R.id.ivCancel);
        ImageView ivSure = itemView.findViewById(R.id.ivSure);
        ivConfirmCancel = ivCancel;
        ivConfirmSure = ivSure;
        ivCancel.setVisibility(View.VISIBLE);
        ivSure.setVisibility(View.VISIBLE);
        // Cancel drops every unsent bet in every area, not only this popup's area.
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
        return itemView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LiveActivity.LotteryAwardDelayTime = 1500;
        // Posts a BetStatus of "0" on the default event bus.
        betStatus = new BetStatus();
        betStatus.setStatus("0");
        EventBus.getDefault().post(betStatus);

        loContent = (RelativeLayout) mRootView.findViewById(R.id.loContent);
        loStartGameTips = mRootView.findViewById(R.id.loStartGameTips);
        loResultTips = mRootView.findViewById(R.id.loResultTips);
        loToStartGameTips = mRootView.findViewById(R.id.loToStartGameTips);
        tvToStartGameCountDown = mRootView.findViewById(R.id.tvToStartGameCountDown);
        tvResultTipsArea = mRootView.findViewById(R.id.tvResultTipsArea);
        tvStartGameCountDown = mRootView.findViewById(R.id.tvStartGameCountDown);
        tvReBet = mRootView.findViewById(R.id.tvReBet);
        // A clone is passed because onLotteryRebet empties bets before looping over the list it
        // receives.
        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新投注
                onLotteryRebet((List<GameChipBean>) bets.clone());//这儿要clone一份
            }
        });
        //loBet1,2,3,4,5,6
        loBet1 = mRootView.findViewById(R.id.loBet1);
        loBet2 = mRootView.findViewById(R.id.loBet2);
        loBet3 = mRootView.findViewById(R.id.loBet3);
        loBet4 = mRootView.findViewById(R.id.loBet4);
        loBet5 = mRootView.findViewById(R.id.loBet5);
        loBet6 = mRootView.findViewById(R.id.loBet6);
        totalBet1 = (TextView) mRootView.findViewById(R.id.totalBet1);
        totalBet2 = (TextView) mRootView.findViewById(R.id.totalBet2);
        totalBet3 = (TextView) mRootView.findViewById(R.id.totalBet3);
        totalBet4 = (TextView) mRootView.findViewById(R.id.totalBet4);
        totalBet5 = (TextView) mRootView.findViewById(R.id.totalBet5);
        totalBet6 = (TextView) mRootView.findViewById(R.id.totalBet6);

        mineBet1 = (TextView) mRootView.findViewById(R.id.mineBet1);
        mineBet2 = (TextView) mRootView.findViewById(R.id.mineBet2);
        mineBet3 = (TextView) mRootView.findViewById(R.id.mineBet3);
        mineBet4 = (TextView) mRootView.findViewById(R.id.mineBet4);
        mineBet5 = (TextView) mRootView.findViewById(R.id.mineBet5);
        mineBet6 = (TextView) mRootView.findViewById(R.id.mineBet6);

        betTitle1 = (TextView) mRootView.findViewById(R.id.betTitle1);
        betTitle2 = (TextView) mRootView.findViewById(R.id.betTitle2);
        betTitle3 = (TextView) mRootView.findViewById(R.id.betTitle3);
        betTitle4 = (TextView) mRootView.findViewById(R.id.betTitle4);
        betTitle5 = (TextView) mRootView.findViewById(R.id.betTitle5);
        betTitle6 = (TextView) mRootView.findViewById(R.id.betTitle6);

        betRate1 = (TextView) mRootView.findViewById(R.id.betRate1);
        betRate2 = (TextView) mRootView.findViewById(R.id.betRate2);
        betRate3 = (TextView) mRootView.findViewById(R.id.betRate3);
        betRate4 = (TextView) mRootView.findViewById(R.id.betRate4);
        betRate5 = (TextView) mRootView.findViewById(R.id.betRate5);
        betRate6 = (TextView) mRootView.findViewById(R.id.betRate6);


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

        betTopBolder1 = mRootView.findViewById(R.id.betTopBolder1);
        betTopBolder2 = mRootView.findViewById(R.id.betTopBolder2);

        betBolder1.setOnClickListener(this);
        betBolder2.setOnClickListener(this);
        betBolder3.setOnClickListener(this);
        betBolder4.setOnClickListener(this);
        betBolder5.setOnClickListener(this);
        betBolder6.setOnClickListener(this);

        ivLeftChip = (ImageView) mRootView.findViewById(R.id.ivLeftChip);
        ivRightChip = (ImageView) mRootView.findViewById(R.id.ivRightChip);


        ivLeftChip.setOnClickListener(this);
        ivRightChip.setOnClickListener(this);

        //音效
        initMusic();
        // The sound toggle is persisted, and its icon follows the flag.
        gamemusic = SpUtil.getInstance().getBooleanValue("gamemusic", true);
        vMusic = (ImageView) mRootView.findViewById(R.id.vMusic);
        vMusic.setImageResource(gamemusic ? R.mipmap.yfks_icon_xxkq : R.mipmap.yfks_icon_xxgb);
        vMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                gamemusic = !gamemusic;
                SpUtil.getInstance().setBooleanValue("gamemusic", gamemusic);
                vMusic.setImageResource(gamemusic ? R.mipmap.yfks_icon_xxkq : R.mipmap.yfks_icon_xxgb);
            }
        });
        mRootView.findViewById(R.id.money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ChargeActivity.forward(mContext);
            }
        });
        vPlayer = mRootView.findViewById(R.id.vPlayer);  //飞筹码的起点
        loGameRoot = (RelativeLayout) mRootView.findViewById(R.id.loGameRoot);   //容纳view的大父窗口
        loGu = mRootView.findViewById(R.id.loGu);            //聚拢收缩的筹码
        mMoneyView = (TextView) mRootView.findViewById(R.id.money);
        recyclerViewChip = mRootView.findViewById(R.id.recyclerViewChip);
        recyclerViewChip = mRootView.findViewById(R.id.recyclerViewChip);

        recyclerViewChip.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // getChipList sets editAmoutPos, so it must run before setEditAmoutPos hands that index to
        // the adapter.
        chipAdapter = new GameChipAdapter(0, getChipList());
        chipAdapter.setEditAmoutPos(editAmoutPos);
        recyclerViewChip.setAdapter(chipAdapter);
        chipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A second tap on the editable chip opens the amount dialog; the chosen position
                // is saved either way.
                if (position == editAmoutPos && chipAdapter.getCurrentPos() == editAmoutPos) {

                    showAmountDialog();
                }
                chipAdapter.setCurrentPos(position);
                SpUtil.getInstance().setIntValue("current_position", position);
            }
        });

        mRootView.findViewById(R.id.loShow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryBet();
            }
        });
        // Kept at zero until the first data arrives.
        mSealingTim = 0;
        loadData(true);

        loadTop5Users();
    }


    /**
     * Places a chip from loGu straight into its area with no move time; used to restore bets
     * already on the table when data loads.
     */
    public void onAddChipToOrderedArea(final GameChipBean gameChipBean, boolean last) {
        if (gameChipBean == null) {
            return;
        }
        View srcView = mRootView.findViewById(R.id.loGu);
        View endView = loBet1;
        switch (gameChipBean.getArea()) {
            case "蓝方胜":
                endView = loBet1;
                break;
            case "红方胜":
                endView = loBet2;
                break;
            case "蓝方_无牛":
                endView = loBet3;
                break;
            case "蓝方_牛牛":
                endView = loBet4;
                break;
            case "红方_无牛":
                endView = loBet5;
                break;
            case "红方_牛牛":
                endView = loBet6;
                break;
        }

        addChipView(srcView, endView, gameChipBean, last, 0, false);

    }


    /**
     * Records the tapped amount as the last bet for the next chip row, then builds a bet in the
     * same shape as a pushed one for the user's own uid and passes it to onLotteryBetCach, which
     * adds it to the table as unsent.
     */
    public void onBet(LotteryOptionBean title, float amount) {

        JSONArray betMoney = new JSONArray();
        JSONArray betWay = new JSONArray();

        if (mWay != null && (mWay.contains("连肖") || mWay.contains("连尾") || mWay.contains("不中") || mWay.contains("特码连肖") || mWay.contains("连码"))) {
            betMoney.add(amount);
        }

        if (mWay != null && !mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中") && !mWay.contains("特码连肖") && !mWay.contains("连码")) {
            betMoney.add(amount);
        }

        betWay.add(String.format(Locale.ENGLISH, "%s", title.getTitle()));
        SpUtil.getInstance().setIntValue("current_betmoney", (int) amount);

        //模拟投注完毕
        JSONObject betInfo = new JSONObject();

        // "way" holds a JSON array string such as ["红方_牛牛"]; onLotteryBetCach finds the area key
        // by substring.
        betInfo.put("way", betWay.toString());
        betInfo.put("totalMoney", amount);
        betInfo.put("lotteryType", mType);
        betInfo.put("uid", AppConfig.getInstance().getUid());
        onLotteryBetCach(betInfo);
    }

    /**
     * Undoes every unsent bet: lowers each area's chip count and total by the dropped chips,
     * clears the unsent lists, hides the active buttons, removes popups whose total is now zero
     * and takes the unsent chip views off the table.
     */
    public void onBetClear() {
        for (GameChipBean gameChipBean : betsPreOrder) {
            View destView = loBet1;
            switch (gameChipBean.getArea()) {
                case "蓝方胜":
                    destView = loBet1;
                    break;
                case "红方胜":
                    destView = loBet2;
                    break;
                case "蓝方_无牛":
                    destView = loBet3;
                    break;
                case "蓝方_牛牛":
                    destView = loBet4;
                    break;
                case "红方_无牛":
                    destView = loBet5;
                    break;
                case "红方_牛牛":
                    destView = loBet6;
                    break;
            }
            try {
                // A missing count tag makes the cast or the subtraction throw, and the catch
                // leaves the tag as it is.
                Integer pre = (Integer) destView.getTag();
                destView.setTag(pre - 1);
            } catch (Exception e) {
            }
            // The area total drops by the cancelled chip too.
            TextView textView = Arrays.asList(totalBet1, totalBet2, totalBet3, totalBet4, totalBet5, totalBet6)
                    .get(Arrays.asList(loBet1, loBet2, loBet3, loBet4, loBet5, loBet6).indexOf(destView));
            try {
                // Example: an area total of 120 with a dropped 10 chip becomes 110.
                int temp = Integer.valueOf(String.valueOf(textView.getTag())) - gameChipBean.getAmount();
                textView.setText(getCoin(String.valueOf(temp)));
                textView.setTag(temp);
            } catch (Exception e) {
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

        // setupConfirmView returns a popup only when its area's total is zero, so popups still
        // holding accepted bets stay.
        int count = confirmViews.size();
        ArrayList<View> removeViews = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View preView = confirmViews.valueAt(i);
            preView = setupConfirmView(preView);
            if (preView != null) {
                removeViews.add(preView);
            }
        }
        for (View v : removeViews) {
            loContent.removeView(v);
            confirmViews.remove(confirmViews.keyAt(confirmViews.indexOfValue(v)));
        }
        // Only unsent chip views are removed; after a successful push this list was already
        // emptied, so those chips stay.
        for (View v : chipViewsPreOrder) {
            loGameRoot.removeView(v);
            chipViews.remove(v);
        }
        chipViewsPreOrder.clear();
    }

    /**
     * True while a push is in flight; blocks a second submit until either callback resets it.
     */
    private boolean isCallback = false;

    /**
     * Handles one tap on an area: checks the balance against the chip, clones the area's option
     * bean with the chip amount, adds it to the unsent map, updates the area popup and animates
     * the chip through onBet.
     */
    public void onBetClick(View view, float currentNum) {
        if (mData == null) {
            return;
        }
        // balance is the display string in whole units, as set by showView or onMoneyChange.
        float userCoin = Float.parseFloat(balance);
        if (userCoin < currentNum) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
        setReBetStatus(true);
        LotteryOptionBean optionBean = null;
        try {
            // Each tap gets its own clone so amounts of separate taps stay separate.
            optionBean = (LotteryOptionBean) view.getTag() != null ? (((LotteryOptionBean) view.getTag()).clone()) : null;
        } catch (CloneNotSupportedException e) {
        }
        if (optionBean == null) {
            return;
        }
        ArrayList<LotteryOptionBean> preOrderList = betPreOrderList.get(view.getId());
        if (preOrderList == null) {
            preOrderList = new ArrayList<>();
        }
        preOrderList.add(optionBean);
        betPreOrderList.put(view.getId(), preOrderList);
        optionBean.setAmount((int) currentNum);
        View orderView = makeConfirmView(view);
        setupConfirmView(orderView);
        onBet(optionBean, currentNum);
    }

    /**
     * Sends every unsent bet in one request: amounts are summed per option title and checked
     * against the stored coin divided by ten. On success the unsent bets become accepted ones and
     * the balance updates; on a server error or a request failure they are dropped.
     */
    public void onBetPush() {
        if (isCallback) {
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

        double mLeftCoin = 0;
        if (AppConfig.getInstance().getUserBean() != null) {
            mLeftCoin = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0;
        }
        JSONArray betMoney = new JSONArray();
        JSONArray betWay = new JSONArray();
        Map<String, Float> mapData = new HashMap<>();
        float total = 0;
        // Example: taps of 10, 10 and 100 on 红方胜 and 2 on 蓝方胜 give {红方胜: 120, 蓝方胜: 2} and a total
        // of 122; betMoney and betWay are filled in the same key order.
        for (LotteryOptionBean bean : mBetList) {
            total += (float) bean.getAmount();
            String group = bean.getTitle();
            Float amount = (Float) (bean.getAmount() + 0.0F);
            Float preAmount = mapData.get(group);
            if (preAmount != null) {
                mapData.put(group, preAmount + amount);
            } else {
                mapData.put(group, amount);
            }
        }
        Set<String> keys = mapData.keySet();
        for (String key : keys) {
            betMoney.add(mapData.get(key));
            betWay.add(String.format(Locale.ENGLISH, "%s", key));
        }
        if (mLeftCoin < total) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }

        final String mWayCode = mWay;
        String liveUid;
        Context context = mContext;

        // Hosts that are not live rooms send "0" as the live uid.
        if (context instanceof LiveAudienceActivity) {
            liveUid = ((LiveAudienceActivity) context).getLiveUid();
        } else if (context instanceof LiveAnchorActivity) {
            liveUid = ((LiveAnchorActivity) context).getLiveUid();
        } else {
            liveUid = "0";
        }
        final String type;
        final String issue;
        context = mContext;
        // Inside a LotteryActivity the type and issue come from that activity; elsewhere they come
        // from this table's data.
        if (context instanceof LotteryActivity) {
            type = ((LotteryActivity) context).getLotteryType();
            issue = ((LotteryActivity) context).getLotteryIssue();
        } else {
            type = getType();
            issue = getData().getString("issue");
        }
        isCallback = true;
        HttpUtil.Betting(type, betMoney.toString(), betWay.toString(), System.currentTimeMillis() / 1000, issue, mWayCode, liveUid, new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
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
                    // The sent chips become bets for a later rebet, and the unsent orders are
                    // merged into betOrderList under the same area ids.
                    bets.addAll(betsPreOrder);
                    betsPreOrder.clear();
                    int count = betPreOrderList.size();
                    for (int i = 0; i < count; i++) {
                        int key = betPreOrderList.keyAt(i);
                        ArrayList<LotteryOptionBean> list = betOrderList.get(key);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.addAll(betPreOrderList.get(key));
                        betOrderList.put(key, list);
                    }
                    // Emptying the unsent chip list and betsPreOrder first lets onBetClear clear
                    // the popups' unsent state without removing these chips or lowering totals.
                    chipViewsPreOrder.clear();
                    onBetClear();
                    mBetList.clear();
                    // Recording the issue keeps rebet disabled for the rest of this round.
                    issueBet = issue;
                    //更新彩币
                    String amount = JSON.parseObject(info[0]).getString("left_coin");
                    float temp = Float.parseFloat(amount);
                    // A returned balance larger than the stored one, when not zero, ends the
                    // handler without updating the coin.
                    if (temp > Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin())) {
                        if (temp != 0) {
                            return;
                        }
                    }
                    AppConfig.getInstance().getUserBean().setCoin(amount);
                    // left_coin is in tenths: "2500" becomes "250.00" for display.
                    amount = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(amount) / 10.0);
                    if (mContext instanceof LotteryActivity) {
                        ((LotteryActivity) mContext).setMoney(amount);
                    } else {
                        onMoneyChange(amount);
                    }
                } else {
                    ToastUtils.show(msg);
                    onBetClear();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.betBolder1 || id == R.id.betBolder2 || id == R.id.betBolder3
                || id == R.id.betBolder4 || id == R.id.betBolder5 || id == R.id.betBolder6) {
            if (gameStatus != GAMESTATUS_PLAYING) {
                return;
            }

            // On the first tap of a round that did not start with a rebet, bets is emptied so it
            // holds only this round's chips.
            if (betAgain || betClear) {

            } else {
                bets.clear();
                betClear = true;
            }
            // The amount comes from the chip currently selected in the adapter.
            onBetClick(v, chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount());
        } else if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.btn_red_pack) {
            LiveActivity liveActivity = (LiveActivity) mContext;
            liveActivity.openRedPackSendWindow();
            dismiss();
        } else if (id == R.id.btn_gift) {
            LiveAudienceActivity audienceActivity = (LiveAudienceActivity) mContext;
            audienceActivity.openGiftWindow();
        } else if (id == R.id.game_center) {
            LiveAudienceActivity audienceActivity = (LiveAudienceActivity) mContext;
            audienceActivity.openLotteryWindow();
            dismiss();
        } else if (id == R.id.btn_chat) {
            //显示出来
            Animation animation = new AlphaAnimation(1, 0);
            animation.setDuration(200);
            mRootView.startAnimation(animation);
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRootView.setVisibility(View.GONE);
                    ((LiveActivity) mContext).openChatWindow();
                }
            }, 100);
        } else if (id == R.id.ivRightChip) {
            try {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
                int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Scrolls one chip past the last visible one; the left arrow does the same toward
                // the start.
                recyclerViewChip.scrollToPosition(lastItemPosition + 1);
            } catch (Exception ignored) {
            }
        } else if (id == R.id.ivLeftChip) {
            try {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                recyclerViewChip.scrollToPosition(firstItemPosition - 1);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onDestroy() {
        LiveActivity.LotteryAwardDelayTime = 0;
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Clearing the flag first stops late animation callbacks from playing on the released
        // pool, because each play call checks it before touching mSoundPool.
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

        super.onDestroy();
    }

    /**
     * Adds a bet pushed for this table: while results are opening it retries every 200 ms;
     * otherwise it drops bets for another type or issue and adds one chip per way entry.
     */
    public void onLotteryBet(JSONObject obj) {
        if (isOpening) {
            Message message = Message.obtain();
            message.obj = obj;
            message.what = MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 200);
            }
            return;
        }

        // Any new bet means a new round, so last round's winners are cleared.
        if (winUsersArray.size() > 0) {
            winUsersArray.clear();
        }
        String lotteryType = obj.getString("lotteryType");
        try {
            // A bet with a missing field throws here, and the catch lets it through.
            if (!lotteryType.equals(mType) || !getData().getString("issue").equals(obj.getString("issue"))) {

                return;
            }
        } catch (Exception e) {

        }
        String guid = obj.getString("uid");
        int startViewIndex = top5IDArray.indexOf(guid);

        JSONArray way = obj.getJSONArray("way");
        JSONArray moneys = obj.getJSONArray("money");
        // way and money are parallel arrays: way ["蓝方胜","红方_牛牛"] with money [10,100] adds a 10
        // chip to area 1 and a 100 chip to area 6.
        for (int j = 0; j < way.size(); j++) {
            String key = way.getString(j);
            int amount = moneys.getInteger(j);
            String areaName = null;

            GameChipBean bean = new GameChipBean();
            bean.setUid(guid);
            if (key.contains("蓝方胜")) {
                areaName = "蓝方胜";
            } else if (key.contains("红方胜")) {
                areaName = "红方胜";
            } else if (key.contains("蓝方_无牛")) {
                areaName = "蓝方_无牛";
            } else if (key.contains("蓝方_牛牛")) {
                areaName = "蓝方_牛牛";
            } else if (key.contains("红方_无牛")) {
                areaName = "红方_无牛";
            } else if (key.contains("红方_牛牛")) {
                areaName = "红方_牛牛";
            }

            if (areaName != null) {
                bean.setArea(areaName);
                bean.setAmount(amount);
                bean.setStartViewIndex(startViewIndex);
                // A pushed bet of the user's own re-evaluates the rebet button.
                if (guid.equals(AppConfig.getInstance().getUid())) {
                    setReBetStatus(true);
                }
                addChip(bean, false);
            }
        }
    }

    /**
     * Adds a local tap to the table as unsent; taps made while results open are dropped, and
     * during the draw they are handed to onLotteryBet after one second.
     */
    public void onLotteryBetCach(JSONObject obj) {
        if (isOpening) {
            return;
        }
        if (isFinance) {
            Message message = Message.obtain();
            message.obj = obj;
            message.what = MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 1000);
            }
            return;
        }
        String lotteryType = obj.getString("lotteryType");
        if (!lotteryType.equals(mType)) {
            return;
        }
        String key = obj.getString("way");
        int amount = obj.getIntValue("totalMoney");
        String guid = obj.getString("uid");

        // A way that matches none of the six keys keeps its raw text as the area name.
        String areaName = key;

        GameChipBean bean = new GameChipBean();
        bean.setUid(guid);
        if (key.contains("蓝方胜")) {
            areaName = "蓝方胜";
        } else if (key.contains("红方胜")) {
            areaName = "红方胜";
        } else if (key.contains("蓝方_无牛")) {
            areaName = "蓝方_无牛";
        } else if (key.contains("蓝方_牛牛")) {
            areaName = "蓝方_牛牛";
        } else if (key.contains("红方_无牛")) {
            areaName = "红方_无牛";
        } else if (key.contains("红方_牛牛")) {
            areaName = "红方_牛牛";
        }

        bean.setArea(areaName);
        bean.setAmount(amount);
        bean.setStartViewIndex(-1);

        // Only the user's own bets go into betsPreOrder, and tapping disables rebet for now.
        if (guid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(bean);
            setReBetStatus(false);
        }
        addChip(bean, true);
    }

    /**
     * Keeps profit pushes for top-five users only; onWinnerChips reads them to pick payout
     * avatars.
     */
    public void onLotteryProfit(JSONObject obj) {
        String guid = obj.getString("uid");
        String winWay = obj.getString("winWay");
        if (top5IDArray.contains(guid)) {
            winUsersArray.add(obj);
        }

    }


    @Override
    public void onLotteryRebet(List<GameChipBean> newBets) {
        if (gameStatus != GAMESTATUS_PLAYING) {
            return;
        }
        betAgain = true;
        bets.clear();
        for (GameChipBean bean : newBets) {
            LinearLayout targetBetBolder;
            switch (bean.getArea()) {
                case "蓝方胜":
                    targetBetBolder = betBolder1;
                    break;
                case "红方胜":
                    targetBetBolder = betBolder2;
                    break;
                case "蓝方_无牛":
                    targetBetBolder = betBolder3;
                    break;
                case "蓝方_牛牛":
                    targetBetBolder = betBolder4;
                    break;
                case "红方_无牛":
                    targetBetBolder = betBolder5;
                    break;
                case "红方_牛牛":
                    targetBetBolder = betBolder6;
                    break;
                default:// 如果是老版本的话
                    // One unknown area key hands the whole list to the base class handler and
                    // stops the loop.
                    onLotteryReBetFromOldVersionDialog(newBets);
                    return;
            }
            // Each chip goes through the normal tap path, including the balance check.
            onBetClick(targetBetBolder, (int) bean.getAmount());
        }

    }

    /**
     * Resets the round end from a sync push for this type; the running timer keeps ticking and
     * updateTimeUI reads the new mFinishTime.
     */
    public void onLotterySync(JSONObject obj) {

        JSONObject lotteryInfo = obj.getJSONObject("lotteryInfo");
        if (lotteryInfo == null) {
            return;
        }
        if (lotteryInfo.getString("lotteryType").equals(mType)) {
            betLeftTime = lotteryInfo.getInteger("time");
            mSealingTim = lotteryInfo.getInteger("sealingTim");
            long curr = System.currentTimeMillis() / 1000;
            mFinishTime = curr + betLeftTime;
        }
    }

    @Override
    public void onMoneyChange(String money) {
        balance = money;
        setCoin(money);
        loadTZJLData(1);
    }

    /**
     * Takes the raw coin in tenths: "12345" is stored as is and shown as "1234.50".
     */
    public void onMoneyChangePB(String money) {
        AppConfig.getInstance().getUserBean().setCoin(money);
        onMoneyChange(String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(money) / 10.0));
    }

    /**
     * Shared by all instances; counts retries while the ways are not loaded yet.
     */
    static int repeatCount = 0;

    /**
     * Starts the result sequence for this type. Timeline: cards flip at once, the result labels
     * show at 2.5 s, losing chips go to loGu at 3 s, winning areas light up and chips spread to
     * them at 4 s, payouts fly at 5 s, the table resets at 11 s, and betting reopens about four
     * seconds later.
     */
    public void onOpenAward(JSONObject obj) {
        if (isOpening) {
            return;
        }
        loadBalanceData();
        // 玩法数据未加载时稍后重试
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            repeatCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(obj);
                }
            }, 1000);
            return;
        } else {
            repeatCount = 0;
        }
        String lotteryType = obj.getString("lotteryType");
        if (!lotteryType.equals(getType())) {
            return;
        }
        //当前的结果
        resultOBJ = obj;
        // Both flags hold until the CLOSE countdown ends, deferring bets meanwhile.
        isFinance = true;
        isOpening = true;
        winways = obj.getJSONArray("winWays");
        resultNiu = obj.getJSONObject("niu");
        paiResultListBlue.clear();
        paiResultListRed.clear();
        String result = obj.getString("result");
        // The result has the form "蓝方:a,b|红方:c,d": the side prefixes are stripped, "|" splits the
        // sides and commas split the cards.
        result = result.replaceAll("蓝方:", "")
                .replaceAll("红方:", "");
        String[] rs = result.split("\\|");
        paiResultListBlue.addAll(Arrays.asList(rs[0].split(",")));
        paiResultListRed.addAll(Arrays.asList(rs[1].split(",")));
        loadTop5Users();

        setGameStatus(GAMESTATUS_DRAWED);
        Message message = Message.obtain();
        message.obj = winways.toJSONString();
        message.what = MESSAGE_WHAT_ONLOSERCLEARCHIPS;
        if (mHandler != null) {
            mHandler.sendMessageDelayed(message, 3000);
        }
    }

    /**
     * Refreshes the draw and bet records, then flies every chip off the table in consecutive
     * groups: one group to each recorded winner's avatar and the rest to vPlayer. Each chip is
     * removed when it lands, and the reset follows six seconds later.
     */
    public void onWinnerChips() {
        // Types 10, 28, 29, 30 and 31 reload draw records with the base call; others use the "4"
        // variant.
        if (getType() != null && getType().equals("10") | getType().equals("28") | getType().equals("29") | getType().equals("30") | getType().equals("31")) {
            loadKJZLData(0);
        } else {
            loadKJZLData("4", 0);
        }
        loadTZJLData(1);

        int count = winUsersArray.size();
        int local[] = new int[2];
        int startViewIndex = 0;
        int size = chipViews.size();
        // Example: 10 chips and 2 winners give groups of 3: chips 0 to 2 go to the first winner, 3
        // to 5 to the second and 6 to 9 to vPlayer. With no winners the single group is all chips,
        // which go to vPlayer.
        int max = size / (count + 1);
        int j = 0;
        for (View v : chipViews) {
            if (j == max) {
                j = 0;
                startViewIndex++;
            }
            View startView = vPlayer;
            if (startViewIndex < count) {
                JSONObject pre = winUsersArray.get(startViewIndex);
                String guid = pre.getString("uid");
                int rank = top5IDArray.indexOf(guid);
                switch (rank) {
                    case 0:
                        startView = vTop1;
                        break;
                    case 1:
                        startView = vTop2;
                        break;
                    case 2:
                        startView = vTop3;
                        break;
                    case 3:
                        startView = vTop4;
                        break;
                    case 4:
                        startView = vTop5;
                        break;
                }
            }

            v.getLocationOnScreen(local);
            int endView_Corrd[] = new int[2];
            startView.getLocationOnScreen(endView_Corrd);

            float dx = (endView_Corrd[0] - local[0]);
            float dy = (endView_Corrd[1] - local[1]);
            final int finalJ = j;
            final View chipView = v;
            v.animate().translationXBy(dx).translationYBy(dy)
                    .setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        // The collect sound plays on the last chip of each group.
                        if (gamemusic && finalJ == max - 1) {
                            //垫完最后一个
                            mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                        }
                        if (chipView != null) {
                            chipView.setVisibility(View.GONE);
                            ViewGroup viewGroup = (ViewGroup) chipView.getParent();
                            if (viewGroup != null) {
                                viewGroup.removeView(chipView);
                            }
                        }
                        // Every landing chip refreshes the balance display and bet records.
                        onMoneyChange(balance);
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();

            j++;
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN, 6000);
        }
    }

    /**
     * Moves every chip collected at loGu to a randomly chosen winning area, landing at a random
     * spot inside it; areas whose chip count tag is zero are skipped for that chip, which then
     * stays at loGu.
     */
    public void onWinnerChipsToWinArea(ArrayList<String> winWays) {
        int local[] = new int[2];
        int startViewIndex = 0;
        int size = winWays.size();
        Random random = new Random();
        int ij = 0;
        for (final View v : chipViews) {
            if (!v.getTag().equals("loGu")) {


            } else {
                View endView = loBet1;
                // Each chip draws its own area, so with two winning areas the chips split between
                // them at random.
                String way = winWays.get(random.nextInt(size));
                switch (way) {
                    case "蓝方胜":
                        endView = loBet1;
                        break;
                    case "红方胜":
                        endView = loBet2;
                        break;
                    case "蓝方_无牛":
                        endView = loBet3;
                        break;
                    case "蓝方_牛牛":
                        endView = loBet4;
                        break;
                    case "红方_无牛":
                        endView = loBet5;
                        break;
                    case "红方_牛牛":
                        endView = loBet6;
                        break;
                }

                Integer amount = (Integer) endView.getTag();
                if (amount == null) {
                    amount = 0;
                }
                if (amount == 0) {
                    continue;
                }
                int coord2[] = new int[2];
                endView.getLocationOnScreen(coord2);

                local = new int[2];
                v.getLocationOnScreen(local);
                float dx = coord2[0] - local[0];
                float dy = coord2[1] - local[1];

                final Random r = new Random();
                try {
                    int dstRange_Left = r.nextInt(endView.getWidth() - DpUtil.dp2px(24));
                    int dstRange_Top = r.nextInt(endView.getHeight() - DpUtil.dp2px(24));

                    final int finalIj = ij;
                    v.animate().translationXBy(dx + dstRange_Left).translationYBy(dy + dstRange_Top)
                            .setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            v.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The add-chip sound plays only when the moved chip is the last in
                            // chipViews.
                            if (gamemusic && finalIj == chipViews.size() - 1) {
                                //垫完最后一个
                                mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                            }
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

                startViewIndex++;
            }
            ij++;
        }
    }

    //收牌动画
    public AnimatorSet removeLicensingView(View startView, View endView, long startDelay) {
        final int coord2[] = new int[2];
        // centerX is kept before getLocationOnScreen overwrites the array, so the target is half
        // the screen width.
        int centerX = coord2[0] = ScreenDimenUtil.getInstance().getScreenWdith() / 2;
        coord2[1] = 0;
        endView.getLocationOnScreen(coord2);  //目标

        int local[] = new int[2];
        startView.getLocationOnScreen(local);  //来源

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(startView, "x", centerX);
        ObjectAnimator moveIy = ObjectAnimator.ofFloat(startView, "y", 0);
        ObjectAnimator rotation = ObjectAnimator.ofFloat(startView, "rotation", 0);

        animatorSet.playTogether(moveIn, moveIy, rotation);
        animatorSet.setDuration(500).setStartDelay(startDelay);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (gamemusic) {
                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                }
                licensingList.remove(startView);
                loGameRoot.removeView(startView);
            }
        });
        return animatorSet;
    }

    /**
     * Collects every card on the table, starting one every 100 ms in deal order, all inside one
     * AnimatorSet.
     */
    private void removeLicensing() {
        final View loStartLicensing = mRootView.findViewById(R.id.loStartLicensing);

        long startDelay = 0;

        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> listAnimator = new ArrayList<>();
        for (ImageView startView : licensingList) {
            AnimatorSet setAnimator = removeLicensingView(startView, loStartLicensing, startDelay);
            listAnimator.add(setAnimator);
            startDelay += 100;
        }

        animatorSet.playTogether(listAnimator);
        animatorSet.start();


    }


    /**
     * Enables rebet only when data is loaded, no draw is under way, isFirst is true, a previous
     * round left chips in bets, no rebet happened this round and the last push was for another
     * issue; any exception disables it.
     */
    public void setReBetStatus(boolean isFirst) {
        try {
            if (getData() == null) {
                tvReBet.setEnabled(false);
            } else {
                JSONObject object = getData();
                String issue = object.getString("issue");
                if (!isFinance && isFirst && !bets.isEmpty() && !betAgain && !issueBet.equals(issue)) {
                    tvReBet.setEnabled(true);
                } else {
                    tvReBet.setEnabled(false);
                }
            }
        } catch (Exception e) {
            tvReBet.setEnabled(false);
        }
    }

    @Override
    public void setTypeAndLiveID(String type, String liveUid) {
        mType = type;
        mLiveUid = liveUid;
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(405);
        params.gravity = Gravity.BOTTOM;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }


    /**
     * Shows the area's unsent plus accepted total on its popup; returns the popup when that total
     * is zero so the caller can remove it, otherwise null. The popup must already be in
     * confirmViews.
     */
    public View setupConfirmView(View destView) {
        TextView textView = destView.findViewById(R.id.tvMoney);
        int valueAtIndex = confirmViews.indexOfValue(destView);
        int key = confirmViews.keyAt(valueAtIndex);
        ArrayList<LotteryOptionBean> beans = betPreOrderList.get(key);
        ArrayList<LotteryOptionBean> betOrder = betOrderList.get(key);
        int amount = 0;
        if (beans != null) {
            for (LotteryOptionBean pre : beans) {
                amount += pre.getAmount();
            }
        }
        if (betOrder != null) {
            for (LotteryOptionBean pre : betOrder) {
                amount += pre.getAmount();
            }
        }

        textView.setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(amount)));
        if (amount == 0) {
            return destView;
        } else {
            return null;
        }

    }

    /**
     * Opens the amount dialog as a child fragment; a confirmed value replaces the editable chip's
     * amount.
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


}

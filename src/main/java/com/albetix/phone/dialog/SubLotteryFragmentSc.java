/*
 * Runs a betting table with fourteen areas keyed by strings such as "冠军_大" and "冠军_1", merging
 * server round data, the user's own chip placements and other users' bet pushes into one animated
 * board. loadData fetches the round into mData; showView and updateDestInfo bind labels, odds and
 * existing stakes; a CountDownTimer calls updateTimeUI every second to move the board from betting
 * into drawing. A tap on an area stages a bet through onBetClick and onLotteryBetCach, and the
 * confirm bubble's buttons either send it with onBetPush or discard it with onBetClear. When a
 * result arrives, onOpenAward and onStartAward run the draw, then a chain of delayed Handler
 * messages sends losing chips to loGu, pays winners, resets the board and reloads the next round.
 * setGameStatus owns the round state that all these paths share.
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
import com.albetix.phone.custom.GameSCResultView;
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
 * Fields used but not declared here, such as mContext, mRootView, mType, mWay, mLiveUid,
 * loRecorddheight and bettingConfirmFragment, are inherited from BaseSubLotteryFragment; this
 * class also handles its own area and chip-arrow clicks through onClick.
 */
public class SubLotteryFragmentSc extends BaseSubLotteryFragment implements View.OnClickListener  {

    public ImageView backtoOld;
    private RecyclerView mLastResultView, recyclerViewChip;
    private TextView mMoneyView;
    private BaseQuickAdapter lastOpenResultListAdapter;
    /**
     * Latest round payload from getBetViewInfo, replaced by each successful loadData; it is null
     * until the first success, and onBetClick refuses to stage bets while it is null.
     */
    private JSONObject mData;
    /**
     * Display balance as a two-decimal string, set by showView, loadBalanceData and onMoneyChange;
     * onBetClick parses it to compare against the chip amount, so it must hold a number before the
     * first tap.
     */
    private String balance;
    private long mFinishTime;  // 结束时间
    private int mSealingTim;   //封盘时间
    private int betLeftTime;   //距离下注结束剩余时间

    /**
     * Only one countdown runs at a time: showView cancels the previous timer before starting the
     * one for the new round.
     */
    private CountDownTimer mTimer;


    //开奖时候的视图
    //桌面下方的提示
    private View loToStartGameTips;
    /**
     * Shows the 4-to-0 countdown that the CLOSE state runs before betting reopens.
     */
    private TextView tvToStartGameCountDown;

    private View loStartGameTips;
    private TextView tvStartGameCountDown;
    private TextView tvReBet;
    /**
     * Set when the draw starts (begainAnimationShaigu, onOpenAward, onStartAward) and cleared only
     * on the last frame of the CLOSE countdown; while true, local bets are re-posted instead of
     * shown, and rebet stays disabled.
     */
    private boolean isFinance = false;
    /**
     * Set once the result is being applied; while true, onOpenAward and onLotteryBetCach ignore
     * input and onLotteryBet keeps re-posting itself. It is cleared together with isFinance at the
     * end of the CLOSE countdown.
     */
    private boolean isOpening = false;
    /**
     * Result strip inside loResultTips, filled in the DRAWED state from a copy of the latest
     * result.
     */
    private RecyclerView rcLastResultTips;
    private View loResultTips;
    private View loWFSM;
    /**
     * Default origin for chips from the current user or from users outside the top five, and
     * destination for winnings not assigned to a top-five avatar.
     */
    private View vPlayer;

    //下注区域视图
    private View loBet1;
    /**
     * loBet1 to loBet14 are the chip landing areas; each tag is an Integer count of chips that
     * finished landing there this round, reset to 0 by closeAndReadyToBegain.
     */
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

    /**
     * Staged, unsent bets keyed by the tapped betBolder view id; each entry is a clone of that
     * view's option bean with its amount set. onBetClear empties it, and a successful push appends
     * its entries to betOrderList first.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betPreOrderList = new SparseArray<>();
    /**
     * Bets the server has accepted this round, keyed by the same view ids; updateDestInfo also
     * seeds it from betmine so bubbles show earlier stakes after reopening. clearAllConfirm
     * empties it when a round closes.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betOrderList = new SparseArray<>();
    public ImageView ivLeftChip;
    public ImageView ivRightChip;
    /**
     * One confirm bubble per bet area, keyed by betBolder view id, added to loContent and reused
     * until onBetClear removes it (when its total falls to zero) or clearAllConfirm removes all of
     * them.
     */
    public SparseArray<View> confirmViews = new SparseArray<>();
    /**
     * Parent layout that every flying chip view is added to; chip start positions use margins
     * inside it.
     */
    private RelativeLayout loGameRoot;
    /**
     * Buttons of the most recently used bubble; makeConfirmView hides the previous pair before
     * rebinding, so only one bubble offers cancel and confirm at a time, and onBetClear nulls
     * both.
     */
    public ImageView ivConfirmCancel;
    public ImageView ivConfirmSure;

    /**
     * Chip views animated for staged bets; onBetClear removes them from the board, while a
     * successful push clears this list first so those chips stay.
     */
    public ArrayList<View> chipViewsPreOrder = new ArrayList<>();
    /**
     * Chip beans for the user's own staged bets; onBetClear uses them to decrement area counters,
     * and a successful push appends them to bets for a later rebet.
     */
    public ArrayList<GameChipBean> betsPreOrder = new ArrayList<>();
    /**
     * totalBetN shows an area's total stake; its tag holds the running total, either the server
     * string from updateDestInfo or an Integer written by onChipStart.
     */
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
    /**
     * mineBetN is set to the option label by updateDestInfo and back to the betTitle text by
     * closeAndReadyToBegain.
     */
    private TextView mineBet1;
    private TextView mineBet2;
    private TextView mineBet3;
    private TextView mineBet4;
    private TextView mineBet5;
    private TextView mineBet6;
    private TextView mineBet7;
    private TextView mineBet8;
    private TextView mineBet9;
    private TextView mineBet10;
    private TextView mineBet11;
    private TextView mineBet12;
    private TextView mineBet13;
    private TextView mineBet14;
    /**
     * betTitleN and betRateN show the option label and its odds prefixed with "X", both from
     * updateDestInfo.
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
    /**
     * Avatars of the top five bettors, in the same order as top5IDArray; chips from those users
     * fly out of, and winnings return to, the matching avatar.
     */
    private CircleImageView vTop1;
    private CircleImageView vTop2;
    private CircleImageView vTop3;
    private CircleImageView vTop4;
    private CircleImageView vTop5;
    private ArrayList<String> mLastResultList = new ArrayList<>();
    /**
     * User ids of up to five top bettors in server order; a user's position here becomes the
     * startViewIndex of that user's pushed chips.
     */
    private ArrayList<String> top5IDArray = new ArrayList<>();
    /**
     * Profit pushes for top-five users, collected by onLotteryProfit around the draw and cleared
     * by the next onLotteryBet; onWinnerChips splits the chips among them.
     */
    private ArrayList<JSONObject> winUsersArray = new ArrayList<>();
    /**
     * The same five avatars as a list so loadTop5Users can fill them by index.
     */
    private ArrayList<CircleImageView> topImgViews = new ArrayList<>();
    private RelativeLayout mloGameHistorys;
    /**
     * Every chip view currently in loGameRoot, in insertion order; the earliest chip of an area is
     * removed once more than 30 have landed there, and closeAndReadyToBegain empties the list.
     */
    ArrayList<View> chipViews = new ArrayList<>();
    /**
     * Handler message codes; the award sequence chains ONWINNERCHIPSTOWINAREA, ONWINNERCHIPS and
     * CLOSEANDREADYTOBEGAIN about one second apart, and ONLOTTERYBET re-delivers bet JSON that
     * arrived during the draw.
     */
    private final int MESSAGE_WHAT_ONLOTTERYBET = 2;// 其他用户下注
    private final int MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN = 3;
    private final int MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA = 4;
    private final int MESSAGE_WHAT_ONWINNERCHIPS = 5;
    /**
     * Container for confirm bubbles; their margins are computed from window coordinates of the bet
     * areas.
     */
    public RelativeLayout loContent;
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
    /**
     * Gathering point where losing chips collect before being redistributed to winning areas, and
     * the origin for chips restored from betlist when the dialog opens.
     */
    private View loGu;
    /**
     * Created by initMusic and released and nulled in onDestroy; soundID maps the keys 1 to 4 to
     * its loaded sample ids.
     */
    private SoundPool mSoundPool = null;
    private HashMap<Integer, Integer> soundID = new HashMap();
    private ImageView vMusic;
    /**
     * Sound toggle persisted under the SpUtil key "gamemusic" (default true); every play call
     * checks it, and onDestroy forces it false so animation callbacks that fire late skip the
     * released pool.
     */
    private boolean gamemusic;

    /**
     * Draw animation view: looped by onStartLoop when drawing begins, fed the result balls in
     * onOpenAward, and hidden three seconds after the result state is entered.
     */
    private GameSCResultView vResultShow;

    /**
     * Round states in cycle order: PLAYING, DRAWING once the sealing time is reached, DRAWED when
     * the result is applied, CLOSE during the reset countdown, then PLAYING again.
     */
    private final int GAMESTATUS_PLAYING = 0;
    private final int GAMESTATUS_DRAWING = 2;
    private final int GAMESTATUS_DRAWED = 3;
    private final int GAMESTATUS_CLOSE = 4;
    private volatile int gameStatus = GAMESTATUS_PLAYING;

    /**
     * Applies a state change and its UI side effects once; a call with the current state returns
     * at once, which lets updateTimeUI request DRAWING on every tick.
     */
    private void setGameStatus(int status) {
        if (status == gameStatus) {
            return;
        }
        // DRAWING is refused after DRAWED, so the countdown, which keeps ticking below the sealing
        // time, cannot restart the draw loop over a result already shown.
        if (status == GAMESTATUS_DRAWING) {
            if (gameStatus == GAMESTATUS_DRAWED) {
                return;
            }
        }
        gameStatus = status;
        switch (status) {
            // Reached from the CLOSE countdown's final frame: hides that countdown, shows the
            // betting timer again and re-evaluates rebet.
            case GAMESTATUS_PLAYING: {
                loToStartGameTips.setVisibility(View.GONE);

                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            }
            case GAMESTATUS_DRAWED: {
                // Clears both per-round tap flags so the next round starts with a fresh decision
                // about clearing or replaying the previous bets.
                setReBetStatus(false);
                betAgain = false;
                betClear = false;
                loStartGameTips.setVisibility(View.GONE);
                //播放开奖音乐
                if (mSoundPool != null) {
                    mSoundPool.stop(shaiziMusic);
                }
                if (gamemusic) {
                    mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
                }

                // Copies the newest result into a second adapter with the larger item layout for
                // the result banner; skipped while no result has been loaded.
                if (lastOpenResultListAdapter != null && lastOpenResultListAdapter.getItemCount() != 0) {
                    rcLastResultTips.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                    BaseQuickAdapter kjAdapter = getLastOpenResultListAdapter(R.layout.item_lottery_kjzl_scnew2);
                    kjAdapter.setNewData(lastOpenResultListAdapter.getData());
                    rcLastResultTips.setAdapter(kjAdapter);
                }
                // The draw view stays up for three seconds after the result before being hidden.
                vResultShow.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vResultShow.setVisibility(View.INVISIBLE);
                    }
                }, 3000);
                loResultTips.setVisibility(View.VISIBLE);
                loResultTips.bringToFront();

                break;
            }
            case GAMESTATUS_DRAWING: {
                // Discards staged, unsent bets first, because betting has closed and they can no
                // longer be pushed.
                onBetClear();
                setReBetStatus(false);
                loStartGameTips.setVisibility(View.GONE);
                //播放封盘音乐
                if (gamemusic) {
                    mSoundPool.play(soundID.get(2), 1, 1,
                            0, 0, 1);
                }
                vResultShow.bringToFront();
                vResultShow.setVisibility(View.VISIBLE);
                vResultShow.onStartLoop();
                // Plays the game_sc sample four seconds into the draw loop, if sound is still on
                // by then.
                vResultShow.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (gamemusic) {
                            mSoundPool.play(soundID.get(3),1,1,0,0,1);
                        }
                    }
                },4000);

                break;
            }
            case GAMESTATUS_CLOSE: {
                // Restores the balance display and runs a four-second countdown whose last frame
                // clears isFinance and isOpening and returns to PLAYING.
                setReBetStatus(false);
                if (mSoundPool != null) {
                    mSoundPool.stop(shaiziMusic);
                }
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                setCoin(balance);
                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1, 16, 2000, 1);
                // ofInt(4, 0) over 4000 ms with a null interpolator, which ValueAnimator treats as
                // linear, steps about once per second: 4, 3, 2, 1, 0; the final frame always
                // delivers the end value 0, which triggers the switch back.
                ValueAnimator animator = ValueAnimator.ofInt(4, 0);

                animator.setInterpolator(null);
                animator.setDuration(4000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int i = (int) animation.getAnimatedValue();
                        tvToStartGameCountDown.setText(i + "");

                        if (i == 0) {
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(GAMESTATUS_PLAYING);
                        }
                    }
                });
                animator.start();

                // Confirmed bubbles are removed and the round data reloaded while the countdown
                // runs, so mData, odds and the timer are fresh when PLAYING resumes.
                clearAllConfirm();
                loadData(false);
            }
        }
    }

    /**
     * Creates a four-stream SoundPool and registers samples under keys 1 to 4: game_addchip,
     * game_closechip, game_sc and game_opening, which all play calls look up; a failure is ignored
     * and leaves the map partly filled.
     */
    private void initMusic() {
        try {
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.game_sc, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.game_opening, 1));
        } catch (Exception e) {

        }
    }

    /**
     * Drops all accepted bets and removes every bubble; views are copied out first so the
     * SparseArray is not read while loContent changes, then it is cleared.
     */
    public void clearAllConfirm() {
        betOrderList.clear();
        int size = confirmViews.size();
        ArrayList<View> removeView = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            removeView.add(confirmViews.valueAt(i));
        }
        for (View view : removeView) {
            loContent.removeView(view);
        }
        confirmViews.clear();
    }

    /**
     * Declared before mHandler so it is already assigned when mHandler's field initializer wraps
     * it; instance fields are initialized in source order.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN: {
                    closeAndReadyToBegain();
                    break;
                }
                case MESSAGE_WHAT_ONLOTTERYBET: {
                    JSONObject jsStr = (JSONObject) msg.obj;
                    onLotteryBet(jsStr);
                    break;
                }
                // After chips reach the winning areas, schedules payout one second later; the null
                // check covers a handler cleared by onDestroy.
                case MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA: {
                    ArrayList<String> ways = (ArrayList<String>) msg.obj;
                    onWinnerChipsToWinArea(ways);
                    if (mHandler != null) {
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
     * Resets the board after payout: chip counters to 0, area backgrounds to their normal images,
     * totals and their tags to "0", mine labels to titles, then forgets all chip views and enters
     * CLOSE.
     */
    private void closeAndReadyToBegain() {
        // Counters must be Integer objects because addChipView and onWinnerChipsToWinArea cast
        // these tags to Integer.
        Integer zero = 0;
        loBet1.setTag(zero);
        loBet2.setTag(zero);
        loBet3.setTag(zero);
        loBet4.setTag(zero);
        loBet5.setTag(zero);
        loBet6.setTag(zero);
        loBet7.setTag(zero);
        loBet8.setTag(zero);
        loBet9.setTag(zero);
        loBet10.setTag(zero);
        loBet11.setTag(zero);
        loBet12.setTag(zero);
        loBet13.setTag(zero);
        loBet14.setTag(zero);

        betBolder1.setBackgroundResource(R.mipmap.bg_game_sc_tzk1);
        betBolder2.setBackgroundResource(R.mipmap.bg_game_sc_tzk2);
        betBolder3.setBackgroundResource(R.mipmap.bg_game_sc_tzk3);
        betBolder4.setBackgroundResource(R.mipmap.bg_game_sc_tzk4);
        betBolder5.setBackgroundResource(R.mipmap.bg_game_sc_tzk5);
        betBolder6.setBackgroundResource(R.mipmap.bg_game_sc_tzk6);
        betBolder7.setBackgroundResource(R.mipmap.bg_game_sc_tzk7);
        betBolder8.setBackgroundResource(R.mipmap.bg_game_sc_tzk8);
        betBolder9.setBackgroundResource(R.mipmap.bg_game_sc_tzk9);
        betBolder10.setBackgroundResource(R.mipmap.bg_game_sc_tzk10);
        betBolder11.setBackgroundResource(R.mipmap.bg_game_sc_tzk11);
        betBolder12.setBackgroundResource(R.mipmap.bg_game_sc_tzk12);
        betBolder13.setBackgroundResource(R.mipmap.bg_game_sc_tzk13);
        betBolder14.setBackgroundResource(R.mipmap.bg_game_sc_tzk14);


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

        // A String "0" works here because onChipStart parses the tag through String.valueOf before
        // adding.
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

        chipViews.clear();
        closeShaiguBoxAnimation();
    }


    /**
     * Called every tick once the sealing time is reached; it does nothing until updateDestInfo has
     * filled waysLanguageMap, so the draw cannot start before the options are known.
     */
    private void begainAnimationShaigu() {
        if (waysLanguageMap.size() < 1) {
            return;
        }
        isFinance = true;

        setGameStatus(GAMESTATUS_DRAWING);

    }

    private void closeShaiguBoxAnimation() {
        setGameStatus(GAMESTATUS_CLOSE);
    }

    /**
     * Wraps one staged bet in the same JSON shape as a bet push: way as a JSON array string
     * holding the option title, totalMoney, lotteryType and uid, then hands it to onLotteryBetCach
     * so the chip flies on the board.
     */
    public void onBet(LotteryOptionBean betBean, float amount) {
        JSONArray ways = new JSONArray();
        JSONArray ayWays = new JSONArray();
        if (mWay != null && (mWay.contains("连肖") || mWay.contains("连尾") || mWay.contains("不中") || mWay.contains("特码连肖") || mWay.contains("连码"))) {
            ways.add(Float.valueOf(amount));
        }
        if (mWay != null && (!mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中") && !mWay.contains("特码连肖") && !mWay.contains("连码"))) {
            ways.add(Float.valueOf(amount));
        }
        ayWays.add(String.format(Locale.ENGLISH, "%s", betBean.getTitle()));
        // Stores the amount as "current_betmoney", which getChipList places first in the chip bar
        // next time it is built.
        SpUtil.getInstance().setIntValue("current_betmoney", (int) amount);
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("way", ayWays.toString());
        jSONObject.put("totalMoney", Float.valueOf(amount));
        jSONObject.put("lotteryType", getType());
        jSONObject.put("uid", AppConfig.getInstance().getUid());

        onLotteryBetCach(jSONObject);
    }

    /**
     * Sends all staged bets as one request; isCallback blocks a second push until the first one
     * answers either way.
     */
    public void onBetPush() {
        if (isCallback) {
            return;
        }

        // Flattens the staged bets of every area into one list.
        List<LotteryOptionBean> mBetList = new ArrayList<>();
        for (int i = 0; i < betPreOrderList.size(); i++) {
            mBetList.addAll(betPreOrderList.valueAt(i));
        }

        if (mBetList.size() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }

        // Balance is the user bean's coin divided by 10, the scale the display uses; with no user
        // bean it stays 0 and any stake fails the check.
        double money = 0;
        if (AppConfig.getInstance().getUserBean() != null) {
            money = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0;
        }
        JSONArray moneys = new JSONArray();
        JSONArray ways = new JSONArray();

        // Sums stakes per option title so each title is sent once: 10 and 10 on "冠军_大" plus 100 on
        // "冠军_1" give moneys [20.0, 100.0] and the two titles; HashMap order is arbitrary, but
        // both arrays are filled in the same pass so they stay aligned.
        Map<String, Float> betTitles = new HashMap<>();
        float totalMoney = 0;
        for (LotteryOptionBean item : mBetList) {
            totalMoney += item.getAmount();
            float bet = (float) (item.getAmount() + 0.0);
            String title = item.getTitle();
            Float oldBet = betTitles.get(title);
            if (oldBet != null) {
                betTitles.put(title, oldBet + bet);
            } else {
                betTitles.put(title, bet);
            }
        }
        Set<String> titles = betTitles.keySet();
        for (String key : titles) {
            Float bet = betTitles.get(key);
            moneys.add(bet);
            ways.add(String.format(Locale.ENGLISH, "%s", key));
        }
        // E.g. a coin of "1500" allows staged totals up to 150.
        double total = money;
        if (total < totalMoney) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }

        // uid is the live host's id when inside a live room, otherwise "0"; type and issue come
        // from LotteryActivity when hosted there, else from this dialog's data.
        String uid = "0";
        String lotteryType;
        String issue;
        if (mContext instanceof LiveAudienceActivity) {
            uid = ((LiveAudienceActivity) mContext).getLiveUid();
        } else if (mContext instanceof LiveAnchorActivity) {
            uid = ((LiveAnchorActivity) mContext).getLiveUid();
        }
        if (mContext instanceof LotteryActivity) {
            lotteryType = ((LotteryActivity) mContext).getLotteryType();
            issue = ((LotteryActivity) mContext).getLotteryIssue();
        } else {
            lotteryType = getType();
            issue = getData().getString("issue");
        }
        isCallback = true;
        // Timestamp is sent in seconds; mWay, the group name from showView, goes along with the
        // bet.
        HttpUtil.Betting(lotteryType, moneys.toString(), ways.toString(), System.currentTimeMillis() / 1000, issue, mWay, uid, new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                isCallback = false;
                String errorCause = response.message();
                onBetClear();
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                isCallback = false;
                if (code == 0) {

                    // On acceptance staged chip beans become the rebet record and staged option
                    // beans are appended to betOrderList per view id. betsPreOrder and
                    // chipViewsPreOrder are cleared before onBetClear so the accepted chips stay
                    // on the board and their area counters are not decremented.
                    bets.addAll(betsPreOrder);
                    betsPreOrder.clear();
                    int size = betPreOrderList.size();
                    for (int j = 0; j < size; j++) {
                        int key = betPreOrderList.keyAt(j);
                        ArrayList<LotteryOptionBean> betBeans = betOrderList.get(key);
                        if (betBeans == null) {
                            betBeans = new ArrayList<>();
                        }
                        betBeans.addAll(betPreOrderList.get(key));
                        betOrderList.put(key, betBeans);
                    }
                    chipViewsPreOrder.clear();

                    // onBetClear then drops only the staged state and recomputes every bubble,
                    // which now shows the accepted amounts.
                    onBetClear();
                    mBetList.clear();
                    // Recording the issue keeps rebet disabled for the rest of this round.
                    issueBet = issue;
                    ToastUtils.show(WordUtil.getString(R.string.BetSuccessAlert));
                    JSONObject object = JSON.parseObject(info[0]);
                    String left_coin = object.getString("left_coin");
                    // left_coin replaces the cached coin only when it is not above it or is zero;
                    // e.g. cached "1000" and left_coin "800" show "80.00" through
                    // LotteryActivity.setMoney or onMoneyChange.
                    if (Float.parseFloat(left_coin) <= Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin())
                            || Float.parseFloat(left_coin) == 0) {
                        AppConfig.getInstance().getUserBean().setCoin(left_coin);
                        double betBalance = Float.parseFloat(left_coin) / 10.0;
                        String money = String.format(Locale.ENGLISH, "%.2f", betBalance);
                        if (mContext instanceof LotteryActivity) {
                            ((LotteryActivity) mContext).setMoney(money);
                        } else
                            onMoneyChange(money);

                    }

                } else {
                    // A non-zero code shows the server message and discards the staged bets.
                    ToastUtils.show(msg);
                    onBetClear();
                }
            }
        });
    }

    // 下注
    public void onBetClick(View view, float amout) {
        // Stages one bet on a tapped betBolder view; requires mData and a balance at least as
        // large as the chip amount.
        JSONObject betJsonBean = mData;
        if (betJsonBean == null) {
            return;
        }

        if (Float.parseFloat(this.balance) < amout) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
        // Rebet is re-evaluated here; onLotteryBetCach disables it again once the chip is recorded
        // as the user's own.
        setReBetStatus(true);


        LotteryOptionBean betBean = null;
        try {
            // The tag is the LotteryOptionBean bound in updateDestInfo; it is cloned so setting
            // the amount leaves the shared template unchanged, and a missing tag or failed clone
            // ends the tap.
            betBean = view.getTag() != null ? ((LotteryOptionBean) view.getTag()).clone() : null;
        } catch (CloneNotSupportedException e) {
        }
        if (betBean == null) {
            return;
        }

        //存入预购列表
        ArrayList<LotteryOptionBean> betPreBeans = betPreOrderList.get(view.getId());
        // Staged entries are grouped by view id, the same key confirmViews and betOrderList use.
        if (betPreBeans == null) {
            betPreBeans = new ArrayList<>();
        }
        betPreBeans.add(betBean);
        betPreOrderList.put(view.getId(), betPreBeans);

        // The amount is set before setupConfirmView so the bubble total includes this stake; e.g.
        // a second tap of 10 on an area already showing 10 shows 20.
        betBean.setAmount((int) amout);
        setupConfirmView(makeConfirmView(view));
        onBet(betBean, amout);

    }

    /**
     * Entry point for every chip from local staging and pushes; both paths run through
     * onChipStart.
     */
    public void addChip(GameChipBean bean, boolean withAnimate) {
        onChipStart(bean, withAnimate);
    }

    /**
     * 下注不同位置飞筹码
     *
     * @param bean
     * @param withAnimate
     */
    private void onChipStart(GameChipBean bean, boolean withAnimate) {
        // Routes a chip bean to its landing area and total label by area key, adds its amount to
        // the area total and flies it; an unknown key falls back to the first area.
        if (bean == null) {
            return;
        }
        View area = loBet1;
        TextView totalView = totalBet1;
        // Areas are not in key order: "冠军_大", "冠军_小", "冠军_单" and "冠军_双" use loBet1 to loBet4,
        // while "冠军_1" to "冠军_10" use loBet5 to loBet14.
        switch (bean.getArea()) {
            case "冠军_大": {
                area = loBet1;
                totalView = totalBet1;
                break;
            }
            case "冠军_小": {
                area = loBet2;
                totalView = totalBet2;
                break;
            }
            case "冠军_双": {
                area = loBet4;
                totalView = totalBet4;
                break;
            }
            case "冠军_单": {
                area = loBet3;
                totalView = totalBet3;
                break;
            }
            case "冠军_10": {
                area = loBet14;
                totalView = totalBet14;
                break;
            }
            case "冠军_9": {
                area = loBet13;
                totalView = totalBet13;
                break;
            }
            case "冠军_8": {
                area = loBet12;
                totalView = totalBet12;
                break;
            }
            case "冠军_7": {
                area = loBet11;
                totalView = totalBet11;
                break;
            }
            case "冠军_6": {
                area = loBet10;
                totalView = totalBet10;
                break;
            }
            case "冠军_5": {
                area = loBet9;
                totalView = totalBet9;
                break;
            }
            case "冠军_4": {
                area = loBet8;
                totalView = totalBet8;
                break;
            }
            case "冠军_3": {
                area = loBet7;
                totalView = totalBet7;
                break;
            }
            case "冠军_2": {
                area = loBet6;
                totalView = totalBet6;
                break;
            }
            case "冠军_1": {
                area = loBet5;
                totalView = totalBet5;
                break;
            }
            default: {
                break;
            }
        }


        View startView = vPlayer;
        // startViewIndex 0 to 4 picks a top-five avatar; any other value, such as -1 for local
        // bets, keeps vPlayer.
        switch (bean.getStartViewIndex()) {
            case 0: {
                startView = vTop1;
                break;
            }
            case 1: {
                startView = vTop2;
                break;
            }
            case 2: {
                startView = vTop3;
                break;
            }
            case 3: {
                startView = vTop4;
                break;
            }
            case 4: {
                startView = vTop5;
                break;
            }
        }

        // The current user's own pushed chips were already counted when they were staged.
        if (!withAnimate && bean.getUid().equals(AppConfig.getInstance().getUid())) {
            return;
        }
        // The tag may hold a server String or an Integer, so it is parsed through String.valueOf;
        // e.g. tag "150" plus a 20 chip gives 170, stored back as Integer.
        int amount = 0;
        if (totalView.getTag() != null) {
            amount = Integer.valueOf(String.valueOf(totalView.getTag()));
        }
        amount += bean.getAmount();

        totalView.setText(getCoin(String.valueOf(amount)));
        totalView.setTag(Integer.valueOf(amount));

        // Pushes (withAnimate false) skip the current user's own chips, which already flew when
        // staged; local chips fly and are tracked as pre-order so onBetClear can remove them.
        if (!withAnimate) {
            if (!bean.getUid().equals(AppConfig.getInstance().getUid())) {
                addChipView(startView, area, bean, true, 500, false);
            }
        } else {
            addChipView(startView, area, bean, true, 500, true);
        }
    }

    /**
     * 添加筹码动画
     *
     * @param startView
     * @param endView
     * @param bean
     * @param playMusic
     * @param duration
     * @param preOrder  是否为预购列表
     */
    public void addChipView(View startView, View endView, GameChipBean bean, boolean playMusic, long duration, boolean preOrder) {
        // Adds a 24dp chip at startView's top and left margins in loGameRoot and translates it by
        // the screen-space offset between the two views plus a random point inside the end area;
        // after landing it bumps the end area's chip counter.
        int[] location = new int[2];
        endView.getLocationOnScreen(location);// 将控件在屏幕中的绝对坐标传入数组


        int[] location1 = new int[2];
        startView.getLocationOnScreen(location1);// 将控件在屏幕中的绝对坐标传入数组


        // Offset in screen pixels; e.g. end at (400, 900) and start at (100, 1200) give (300,
        // -300), to which the random inset is added.
        float _x = location[0] - location1[0];
        float _y = location[1] - location1[1];

        Random random = new Random();
        int random_x = 0;
        int random_y = 0;

        View view = makeChipLayout(bean);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        layoutParams.topMargin = startView.getTop();
        layoutParams.leftMargin = startView.getLeft();
        view.setLayoutParams(layoutParams);
        loGameRoot.addView(view);
        // Tagged with the area key, which onChipPutTheFailed and the 30-chip cap match against.
        view.setTag(bean.getArea());
        chipViews.add(view);
        if (preOrder) {
            chipViewsPreOrder.add(view);
        }
        try {
            // The random inset keeps the chip inside the area, bounded by area size minus chip
            // size; if the area is not larger than the chip, nextInt throws and the catch leaves
            // the chip where it was added.
            random_x = random.nextInt(endView.getWidth() - DpUtil.dp2px(24));
            random_y = random.nextInt(endView.getHeight() - DpUtil.dp2px(24));
            view.animate().translationX(_x + random_x).translationY(_y + random_y).setDuration(duration)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (gamemusic && playMusic) {
                                playAddChipMusic();
                            }
                            Integer tag = (Integer) endView.getTag();
                            if (tag == null) {
                                tag = 0;
                            }
                            // Counts landed chips, not staged ones; a chip whose animation is
                            // cancelled never increments it.
                            tag = tag + 1;
                            endView.setTag(tag);

                            // 同一区域筹码超过30个时移除最早的一个
                            ArrayList<View> removeView = new ArrayList<>();
                            // Past 30 chips in one area the first matching chip in chipViews, the
                            // earliest added, is removed and the counter set back by one.
                            if (tag > 30) {
                                for (View item : chipViews) {
                                    if (bean.getArea().equals(item.getTag())) {
                                        endView.setTag(tag - 1);
                                        removeView.add(item);
                                        break;
                                    }
                                }
                            }
                            for (View item : removeView) {
                                loGameRoot.removeView(item);
                                chipViews.remove(item);
                            }
                            removeView.clear();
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

    /**
     * Throttles the add-chip sound to once per 300 ms; e.g. landings at 0, 100 and 350 ms play at
     * 0 and 350 only.
     */
    private void playAddChipMusic() {
        long currentTime = System.currentTimeMillis();
        long delay = 300;
        if (currentTime - lastPlayAddChipTime < delay) {
            return;
        }
        lastPlayAddChipTime = currentTime;
        if (gamemusic) {
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
        }
    }

    long lastPlayAddChipTime = 0L;

    /**
     * Inflates layoutchip2 with the amount converted by getCoin and the bean's second resource as
     * background.
     */
    public View makeChipLayout(GameChipBean bean) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layoutchip2, null);
        TextView textView = inflate.findViewById(R.id.tv_amount);
        textView.setText(getCoin(String.valueOf(bean.getAmount())));
        inflate.setBackgroundResource(bean.getResId2());

        return inflate;
    }


    /**
     * 下注确认弹框
     *
     * @param view
     * @return
     */
    public View makeConfirmView(View view) {
        // Returns the area's bubble, creating and positioning it once, then makes its buttons the
        // active pair with cancel wired to onBetClear and confirm to onBetPush.
        View confirmView = confirmViews.get(view.getId());
        if (confirmView == null) {
            confirmView = LayoutInflater.from(mContext).inflate(R.layout.layoutliveconfirm, null);

            confirmViews.put(view.getId(), confirmView);

            int[] location = new int[2];
            view.getLocationInWindow(location);
            int xFlag = location[0] + DpUtil.dp2px(65);
            int left = 0;

            // If the area's left edge plus 65dp passes the screen width, leftMargin becomes x
            // minus 16dp; otherwise it works out to x plus half the area width minus 29dp,
            // centring the bubble over the area.
            if (xFlag > DisplayHelper.getScreenWidthPix(mContext)) {
                left = (DpUtil.dp2px(8));
            } else {
                left = (-view.getWidth() / 2 + DpUtil.dp2px(21));
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Places the bubble 110dp above the area's vertical middle, shifted up by
            // loRecorddheight.
            layoutParams.topMargin = (location[1] + view.getHeight() / 2 - DpUtil.dp2px(110) - loRecorddheight);
            layoutParams.leftMargin = (location[0] - left - DpUtil.dp2px(8));
            confirmView.setLayoutParams(layoutParams);

            loContent.addView(confirmView);
        }

        // Hiding the previous pair first means only the latest bubble shows cancel and confirm.
        if (ivConfirmCancel != null) {
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        }
        if (ivConfirmSure != null) {
            ivConfirmSure.setVisibility(View.INVISIBLE);
        }
        ivConfirmCancel = confirmView.findViewById(R.id.ivCancel);
        ivConfirmSure = confirmView.findViewById(R.id.ivSure);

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

        return confirmView;
    }


    // 刷新确认框金额，金额为0时返回该视图以便移除
    public View setupConfirmView(View view) {
        // Writes the area's staged plus accepted stake into the bubble and returns the bubble only
        // when that total is 0, so callers can remove it; e.g. staged 10 + 10 and accepted 100
        // show 120 and return null. The view must already be in confirmViews, because its key is
        // found by value.
        TextView bet_amount = view.findViewById(R.id.tvMoney);
        int index = confirmViews.indexOfValue(view);
        int key = confirmViews.keyAt(index);

        ArrayList<LotteryOptionBean> betBeans = betPreOrderList.get(key);
        ArrayList<LotteryOptionBean> betOldBeans = betOrderList.get(key);
        int money = 0;
        if (betBeans != null) {
            for (LotteryOptionBean betBean : betBeans) {
                money += betBean.getAmount();
            }
        }
        if (betOldBeans != null) {
            for (LotteryOptionBean betBean : betOldBeans) {
                money += betBean.getAmount();
            }
        }

        String localMoney = AppConfig.getInstance().exchangeLocalMoney(String.valueOf(money));
        bet_amount.setText(localMoney);
        if (money == 0) {
            return view;
        }
        return null;
    }

    /**
     * Undoes all staged bets: decrements each staged chip's area counter, deactivates the buttons,
     * empties betPreOrderList, recomputes every bubble and removes those left at zero, and removes
     * staged chip views.
     */
    public void onBetClear() {
        for (GameChipBean chipBean : betsPreOrder) {
            View view = loBet1;
            switch (chipBean.getArea()) {
                case "冠军_大": {
                    view = loBet1;
                    break;
                }
                case "冠军_小": {
                    view = loBet2;
                    break;
                }
                case "冠军_双": {
                    view = loBet4;
                    break;
                }
                case "冠军_单": {
                    view = loBet3;
                    break;
                }
                case "冠军_10": {
                    view = loBet14;
                    break;
                }
                case "冠军_9": {
                    view = loBet13;
                    break;
                }
                case "冠军_8": {
                    view = loBet12;
                    break;
                }
                case "冠军_7": {
                    view = loBet11;
                    break;
                }
                case "冠军_6": {
                    view = loBet10;
                    break;
                }
                case "冠军_5": {
                    view = loBet9;
                    break;
                }
                case "冠军_4": {
                    view = loBet8;
                    break;
                }
                case "冠军_3": {
                    view = loBet7;
                    break;
                }
                case "冠军_2": {
                    view = loBet6;
                    break;
                }
                case "冠军_1": {
                    view = loBet5;
                    break;
                }
                default: {
                    break;
                }
            }
            // A counter that is unset or not an Integer throws here and that area is skipped.
            try {
                Object chipCount = view.getTag();
                chipCount = (int) chipCount - 1;
                view.setTag(chipCount);
            } catch (Exception e) {

            }
            int pos = Arrays.asList(loBet1, loBet2, loBet3, loBet4, loBet5, loBet6, loBet7, loBet8, loBet9,
                    loBet10, loBet11, loBet12, loBet13, loBet14).indexOf(view);
            TextView totalView = Arrays.asList(totalBet1, totalBet2, totalBet3, totalBet4, totalBet5, totalBet6,
                    totalBet7, totalBet8, totalBet9, totalBet10, totalBet11, totalBet12, totalBet13, totalBet14).get(pos);
            if (totalView.getTag() != null) {
                int amount = Integer.valueOf(String.valueOf(totalView.getTag()));
                amount -= chipBean.getAmount();
                totalView.setText(getCoin(String.valueOf(amount)));
                totalView.setTag(Integer.valueOf(amount));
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
        int size = confirmViews.size();
        // Bubbles at zero are collected first and removed afterwards so the index loop over
        // confirmViews does not shift.
        ArrayList<View> removeView = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            View confirmView = setupConfirmView(confirmViews.valueAt(i));
            if (confirmView != null) {
                removeView.add(confirmView);
            }
        }
        for (View view : removeView) {
            loContent.removeView(view);
            int index = confirmViews.indexOfValue(view);
            int key = confirmViews.keyAt(index);
            confirmViews.remove(key);
        }
        // Staged chips are removed from both the layout and chipViews so later payout steps do not
        // move them.
        for (View view : chipViewsPreOrder) {
            loGameRoot.removeView(view);
            chipViews.remove(view);
        }
        chipViewsPreOrder.clear();

    }

    // 未中奖区域的筹码收回到 loGu
    private void onChipPutTheFailed(String title) {
        // Retags every chip of a losing area as "loGu", flies it to loGu's centre and hides it on
        // arrival; onWinnerChipsToWinArea later finds these chips by that tag.
        try {
            int view_arr[] = new int[2];
            View startView = loBet1;
            switch (title) {
                case "冠军_大": {
                    startView = loBet1;
                    break;
                }
                case "冠军_小": {
                    startView = loBet2;
                    break;
                }
                case "冠军_双": {
                    startView = loBet4;
                    break;
                }
                case "冠军_单": {
                    startView = loBet3;
                    break;
                }
                case "冠军_10": {
                    startView = loBet14;
                    break;
                }
                case "冠军_9": {
                    startView = loBet13;
                    break;
                }
                case "冠军_8": {
                    startView = loBet12;
                    break;
                }
                case "冠军_7": {
                    startView = loBet11;
                    break;
                }
                case "冠军_6": {
                    startView = loBet10;
                    break;
                }
                case "冠军_5": {
                    startView = loBet9;
                    break;
                }
                case "冠军_4": {
                    startView = loBet8;
                    break;
                }
                case "冠军_3": {
                    startView = loBet7;
                    break;
                }
                case "冠军_2": {
                    startView = loBet6;
                    break;
                }
                case "冠军_1": {
                    startView = loBet5;
                    break;
                }
                default: {
                    break;
                }
            }
            startView.getLocationOnScreen(view_arr);

            Random random = new Random();
            int endarr[] = new int[2];
            loGu.getLocationOnScreen(endarr);
            int chipIndex = 0;
            for (View view : chipViews) {
                if (view.getTag().equals(title)) {
                    view.setTag("loGu");
                    int start_arr[] = new int[2];
                    view.getLocationOnScreen(start_arr);

                    // Half of loGu's size is added so chips converge near its centre rather than
                    // its top-left corner.
                    float _x = endarr[0] - start_arr[0] + loGu.getWidth() / 2;
                    float _y = endarr[1] - start_arr[1] + loGu.getHeight() / 2;
                    View finalStartView = view;
                    int finalChipIndex = chipIndex;
                    view.animate().translationXBy(_x).translationYBy(_y).setDuration(500)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // chipIndex counts every chip, so the closing sound plays only
                                    // when the last chip in chipViews belongs to this area.
                                    if (gamemusic && finalChipIndex == chipViews.size() - 1) {
                                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                                    }
                                    finalStartView.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            }).start();

                }
                ++chipIndex;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Enables rebet only when enabling is requested, no draw is running, a previous bet record
     * exists, no rebet has run this round and no bet was accepted for the current issue; missing
     * data or any exception disables it.
     */
    public void setReBetStatus(boolean enable) {
        try {
            if (getData() != null) {
                String issue = getData().getString("issue");
                if (isFinance || !enable || bets.isEmpty() || betAgain || issueBet.equals(issue)) {
                    tvReBet.setEnabled(false);
                } else {
                    tvReBet.setEnabled(true);
                }
            } else {
                tvReBet.setEnabled(false);
            }
        } catch (Exception e) {
            tvReBet.setEnabled(false);
        }
    }

    /**
     * Option title to display label, filled by updateDestInfo; while it is empty the draw is held
     * back in begainAnimationShaigu and onOpenAward.
     */
    private HashMap<String, String> waysLanguageMap = new HashMap<>();
    /**
     * Chip beans of the last accepted bets, replayed by rebet; the first manual tap of a round
     * clears it.
     */
    private ArrayList<GameChipBean> bets = new ArrayList<>();
    /**
     * True once rebet has run this round; blocks another rebet and stops manual taps from clearing
     * the record.
     */
    private boolean betAgain = false;
    /**
     * True once the first manual tap of a round has cleared the record; reset with betAgain when
     * the result is shown.
     */
    private boolean betClear = false;
    /**
     * Issue of the last accepted push; setReBetStatus compares it with mData's issue.
     */
    public String issueBet = "";

    @Override
    public void onLotteryRebet(List<GameChipBean> bets) {
        if (gameStatus != GAMESTATUS_PLAYING) {
            return;
        }
        betAgain = true;
        this.bets.clear();
        for (GameChipBean bet : bets) {
            View view = null;
            switch (bet.getArea()) {
                case "冠军_大": {
                    view = betBolder1;
                    break;
                }
                case "冠军_小": {
                    view = betBolder2;
                    break;
                }
                case "冠军_双": {
                    view = betBolder4;
                    break;
                }
                case "冠军_单": {
                    view = betBolder3;
                    break;
                }
                case "冠军_10": {
                    view = betBolder14;
                    break;
                }
                case "冠军_9": {
                    view = betBolder13;
                    break;
                }
                case "冠军_8": {
                    view = betBolder12;
                    break;
                }
                case "冠军_7": {
                    view = betBolder11;
                    break;
                }
                case "冠军_6": {
                    view = betBolder10;
                    break;
                }
                case "冠军_5": {
                    view = betBolder9;
                    break;
                }
                case "冠军_4": {
                    view = betBolder8;
                    break;
                }
                case "冠军_3": {
                    view = betBolder7;
                    break;
                }
                case "冠军_2": {
                    view = betBolder6;
                    break;
                }
                case "冠军_1": {
                    view = betBolder5;
                    break;
                }
                default: {
                    // A bean with an unknown area hands the whole list to
                    // onLotteryReBetFromOldVersionDialog and stops; bets already replayed in this
                    // call stay staged.
                    onLotteryReBetFromOldVersionDialog(bets);
                    return;
                }
            }
            onBetClick(view, bet.getAmount());
        }
    }

    /**
     * Guards onBetPush against overlapping requests; reset in both callbacks.
     */
    private boolean isCallback = false;

    int shaiziMusic = 0;

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = DpUtil.dp2px(405);
        attributes.gravity = Gravity.BOTTOM;
        attributes.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        attributes.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(attributes);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public boolean canCancel() {
        return false;
    }

    @Override
    public JSONObject getData() {
        return mData;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sub_lotterysc;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    public void UpdateShowInfo(String result) {

    }

    /**
     * Builds an adapter for one result row: ten balls found by the tags "tvBall0" to "tvBall9",
     * each given the icon for its value 1 to 10, or icon_sc_11 for anything else. open_result must
     * split into at least ten comma-separated values.
     */
    public BaseQuickAdapter getLastOpenResultListAdapter(int resId) {

        return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(resId) {

            @Override
            public void convert(BaseViewHolder helper, LotteryResBean item) {
                String result = item.getOpen_result();
                String[] ori = result.split(",");

                int p0Resid = R.mipmap.icon_sc_1;
                for (int i = 0; i < 10; i++) {
                    int tempResid = R.mipmap.icon_sc_1;
                    switch (ori[i]) {
                        case "1":
                            tempResid = R.mipmap.icon_sc_1;
                            break;
                        case "2":
                            tempResid = R.mipmap.icon_sc_2;
                            break;
                        case "3":
                            tempResid = R.mipmap.icon_sc_3;
                            break;
                        case "4":
                            tempResid = R.mipmap.icon_sc_4;
                            break;
                        case "5":
                            tempResid = R.mipmap.icon_sc_5;
                            break;
                        case "6":
                            tempResid = R.drawable.icon_sc_6;
                            break;
                        case "7":
                            tempResid = R.mipmap.icon_sc_7;
                            break;
                        case "8":
                            tempResid = R.mipmap.icon_sc_8;
                            break;
                        case "9":
                            tempResid = R.mipmap.icon_sc_9;
                            break;
                        case "10":
                            tempResid = R.mipmap.icon_sc_10;
                            break;
                        default:
                            tempResid = R.mipmap.icon_sc_11;
                            break;
                    }
                    if (i == 0) {
                        p0Resid = tempResid;
                    }
                    TextView textView = helper.itemView.findViewWithTag("tvBall" + i);
                    textView.setText(ori[i]);
                    textView.setBackgroundResource(tempResid);
                }
                // The first ball drives the labels: 1 to 5 get betsamll on green and 6 to 10
                // betbig on red; even gets betdouble on red and odd betsingle on green. E.g. a
                // first ball of "7" shows betbig and betsingle.
                int p1 = Integer.parseInt(ori[0]);
                helper.setText(R.id.tvTxt1, ori[0]);
                helper.setBackgroundRes(R.id.tvTxt1, p0Resid);
                helper.setText(R.id.tvTxt2, p1 <= 5 ? WordUtil.getString(R.string.betsamll) : WordUtil.getString(R.string.betbig));
                helper.setText(R.id.tvTxt3, p1 % 2 == 0 ? WordUtil.getString(R.string.betdouble) : WordUtil.getString(R.string.betsingle));

                helper.setBackgroundRes(R.id.tvTxt2, p1 <= 5 ? R.drawable.kj_green : R.drawable.kj_red);
                helper.setBackgroundRes(R.id.tvTxt3, p1 % 2 == 0 ? R.drawable.kj_red : R.drawable.kj_green);
            }
        };
    }

    /**
     * Opens the result history sheet for this type; mContext must be an AppCompatActivity.
     */
    private void HistoryBet() {
        LotteryResHistoryFragment lotteryBetFragment = new LotteryResHistoryFragment();
        lotteryBetFragment.setType(getType());
        lotteryBetFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "LotteryResHistory");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LiveActivity.LotteryAwardDelayTime = 3500;
        hidenWindowNotification = true;
        betStatus = new BetStatus();


        betStatus.setStatus("0");
        EventBus.getDefault().post(betStatus);

        loContent = mRootView.findViewById(R.id.loContent);
        loStartGameTips = mRootView.findViewById(R.id.loStartGameTips);
        mloGameHistorys = mRootView.findViewById(R.id.loGameHistorys);
        loResultTips = mRootView.findViewById(R.id.loResultTips);
        loToStartGameTips = mRootView.findViewById(R.id.loToStartGameTips);
        tvToStartGameCountDown = mRootView.findViewById(R.id.tvToStartGameCountDown);
        tvStartGameCountDown = mRootView.findViewById(R.id.tvStartGameCountDown);
        tvReBet = mRootView.findViewById(R.id.tvReBet);

        vResultShow = mRootView.findViewById(R.id.vResultShow);
        vResultShow.setLive(true);

        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A clone is passed so onLotteryRebet can clear bets while looping over the copy.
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
        loBet9 = mRootView.findViewById(R.id.loBet9);
        loBet10 = mRootView.findViewById(R.id.loBet10);
        loBet11 = mRootView.findViewById(R.id.loBet11);
        loBet12 = mRootView.findViewById(R.id.loBet12);
        loBet13 = mRootView.findViewById(R.id.loBet13);
        loBet14 = mRootView.findViewById(R.id.loBet14);


        totalBet1 = mRootView.findViewById(R.id.totalBet1);
        totalBet2 = mRootView.findViewById(R.id.totalBet2);
        totalBet3 = mRootView.findViewById(R.id.totalBet3);
        totalBet4 = mRootView.findViewById(R.id.totalBet4);
        totalBet5 = mRootView.findViewById(R.id.totalBet5);
        totalBet6 = mRootView.findViewById(R.id.totalBet6);
        totalBet7 = mRootView.findViewById(R.id.totalBet7);
        totalBet8 = mRootView.findViewById(R.id.totalBet8);
        totalBet9 = mRootView.findViewById(R.id.totalBet9);
        totalBet10 = mRootView.findViewById(R.id.totalBet10);
        totalBet11 = mRootView.findViewById(R.id.totalBet11);
        totalBet12 = mRootView.findViewById(R.id.totalBet12);
        totalBet13 = mRootView.findViewById(R.id.totalBet13);
        totalBet14 = mRootView.findViewById(R.id.totalBet14);

        mineBet1 = mRootView.findViewById(R.id.mineBet1);
        mineBet2 = mRootView.findViewById(R.id.mineBet2);
        mineBet3 = mRootView.findViewById(R.id.mineBet3);
        mineBet4 = mRootView.findViewById(R.id.mineBet4);
        mineBet5 = mRootView.findViewById(R.id.mineBet5);
        mineBet6 = mRootView.findViewById(R.id.mineBet6);
        mineBet7 = mRootView.findViewById(R.id.mineBet7);
        mineBet8 = mRootView.findViewById(R.id.mineBet8);
        mineBet9 = mRootView.findViewById(R.id.mineBet9);
        mineBet10 = mRootView.findViewById(R.id.mineBet10);
        mineBet11 = mRootView.findViewById(R.id.mineBet11);
        mineBet12 = mRootView.findViewById(R.id.mineBet12);
        mineBet13 = mRootView.findViewById(R.id.mineBet13);
        mineBet14 = mRootView.findViewById(R.id.mineBet14);

        betTitle1 = mRootView.findViewById(R.id.betTitle1);
        betTitle2 = mRootView.findViewById(R.id.betTitle2);
        betTitle3 = mRootView.findViewById(R.id.betTitle3);
        betTitle4 = mRootView.findViewById(R.id.betTitle4);
        betTitle5 = mRootView.findViewById(R.id.betTitle5);
        betTitle6 = mRootView.findViewById(R.id.betTitle6);
        betTitle7 = mRootView.findViewById(R.id.betTitle7);
        betTitle8 = mRootView.findViewById(R.id.betTitle8);
        betTitle9 = mRootView.findViewById(R.id.betTitle9);
        betTitle10 = mRootView.findViewById(R.id.betTitle10);
        betTitle11 = mRootView.findViewById(R.id.betTitle11);
        betTitle12 = mRootView.findViewById(R.id.betTitle12);
        betTitle13 = mRootView.findViewById(R.id.betTitle13);
        betTitle14 = mRootView.findViewById(R.id.betTitle14);

        betRate1 = mRootView.findViewById(R.id.betRate1);
        betRate2 = mRootView.findViewById(R.id.betRate2);
        betRate3 = mRootView.findViewById(R.id.betRate3);
        betRate4 = mRootView.findViewById(R.id.betRate4);
        betRate5 = mRootView.findViewById(R.id.betRate5);
        betRate6 = mRootView.findViewById(R.id.betRate6);
        betRate7 = mRootView.findViewById(R.id.betRate7);
        betRate8 = mRootView.findViewById(R.id.betRate8);
        betRate9 = mRootView.findViewById(R.id.betRate9);
        betRate10 = mRootView.findViewById(R.id.betRate10);
        betRate11 = mRootView.findViewById(R.id.betRate11);
        betRate12 = mRootView.findViewById(R.id.betRate12);
        betRate13 = mRootView.findViewById(R.id.betRate13);
        betRate14 = mRootView.findViewById(R.id.betRate14);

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
        betBolder4 = mRootView.findViewById(R.id.betBolder4);
        betBolder5 = mRootView.findViewById(R.id.betBolder5);
        betBolder6 = mRootView.findViewById(R.id.betBolder6);
        betBolder7 = mRootView.findViewById(R.id.betBolder7);
        betBolder8 = mRootView.findViewById(R.id.betBolder8);
        betBolder9 = mRootView.findViewById(R.id.betBolder9);
        betBolder10 = mRootView.findViewById(R.id.betBolder10);
        betBolder11 = mRootView.findViewById(R.id.betBolder11);
        betBolder12 = mRootView.findViewById(R.id.betBolder12);
        betBolder13 = mRootView.findViewById(R.id.betBolder13);
        betBolder14 = mRootView.findViewById(R.id.betBolder14);

        // Area taps go to onClick; these same views carry the option beans that staging clones.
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

        ivLeftChip = mRootView.findViewById(R.id.ivLeftChip);
        ivRightChip = mRootView.findViewById(R.id.ivRightChip);
        ivLeftChip.setOnClickListener(this);
        ivRightChip.setOnClickListener(this);
        initMusic();

        gamemusic = SpUtil.getInstance().getBooleanValue("gamemusic", true);
        vMusic = mRootView.findViewById(R.id.vMusic);
        // The icon reflects the stored sound setting; tapping loMusic flips and persists it.
        vMusic.setImageResource(gamemusic ? R.mipmap.yfks_icon_xxkq : R.mipmap.yfks_icon_xxgb);
        mRootView.findViewById(R.id.loMusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        loGameRoot = mRootView.findViewById(R.id.loGameRoot);
        loGu = mRootView.findViewById(R.id.loGu);
        mMoneyView = mRootView.findViewById(R.id.money);
        recyclerViewChip = mRootView.findViewById(R.id.recyclerViewChip);
        mLastResultView = mRootView.findViewById(R.id.lastRecyclerView);
        rcLastResultTips = mRootView.findViewById(R.id.rcLastResultTips);

        recyclerViewChip = mRootView.findViewById(R.id.recyclerViewChip);
        recyclerViewChip.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // getChipList sets editAmoutPos as it builds the list, so it has run before the next line
        // passes that position to the adapter.
        chipAdapter = new GameChipAdapter(0, getChipList());
        chipAdapter.setEditAmoutPos(editAmoutPos);
        recyclerViewChip.setAdapter(chipAdapter);
        chipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the editable chip while it is already selected opens the amount dialog;
                // any tap selects the chip.
                if (position == editAmoutPos && chipAdapter.getCurrentPos() == editAmoutPos) {
                    showAmountDialog();
                }
                chipAdapter.setCurrentPos(position);
            }
        });

        // A touch release on the latest-result strip opens history and is consumed; other touch
        // actions pass through.
        mLastResultView.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    HistoryBet();
                    return true;
                default:
                    break;
            }
            return false;
        });

        mloGameHistorys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistoryBet();
            }
        });

        // Sealing time starts at 0 until showView reads it from the round data.
        mSealingTim = 0;
        loadData(true);
        loadTop5Users();

    }

    /**
     * Restores chips already on the table when the dialog opens: each flies from loGu to its area
     * with zero duration, so it appears in place, and is not tracked as pre-order; unknown keys
     * fall back to the first area.
     */
    public void onAddChipToOrderedArea(GameChipBean bean, boolean withAnimate) {
        if (bean == null) {
            return;
        }
        View area = loBet1;
        switch (bean.getArea()) {
            case "冠军_大": {
                area = loBet1;
                break;
            }
            case "冠军_小": {
                area = loBet2;
                break;
            }
            case "冠军_双": {
                area = loBet4;
                break;
            }
            case "冠军_单": {
                area = loBet3;
                break;
            }
            case "冠军_10": {
                area = loBet14;
                break;
            }
            case "冠军_9": {
                area = loBet13;
                break;
            }
            case "冠军_8": {
                area = loBet12;
                break;
            }
            case "冠军_7": {
                area = loBet11;
                break;
            }
            case "冠军_6": {
                area = loBet10;
                break;
            }
            case "冠军_5": {
                area = loBet9;
                break;
            }
            case "冠军_4": {
                area = loBet8;
                break;
            }
            case "冠军_3": {
                area = loBet7;
                break;
            }
            case "冠军_2": {
                area = loBet6;
                break;
            }
            case "冠军_1": {
                area = loBet5;
                break;
            }
            default: {
                break;
            }
        }
        addChipView(loGu, area, bean, withAnimate, 0, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.betBolder1 || id == R.id.betBolder2 || id == R.id.betBolder3 || id == R.id.betBolder4
                || id == R.id.betBolder5 || id == R.id.betBolder6 || id == R.id.betBolder7 || id == R.id.betBolder8
                || id == R.id.betBolder9 || id == R.id.betBolder10 || id == R.id.betBolder11
                || id == R.id.betBolder12 || id == R.id.betBolder13 || id == R.id.betBolder14) {
            if (gameStatus != GAMESTATUS_PLAYING) {
                return;
            }
            // The first manual tap of a round, unless a rebet already ran, wipes the previous bet
            // record so a later rebet replays only this round's bets.
            if (!betAgain && !betClear) {
                bets.clear();
                betClear = true;
            }
            onBetClick(v, chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount());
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
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(200);
            mRootView.startAnimation(anim);
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRootView.setVisibility(View.GONE);
                    ((LiveActivity) mContext).openChatWindow();
                }
            }, 100);
        } else if (id == R.id.ivRightChip) {
            try {
                // Arrows scroll the chip bar one item past the last or before the first visible
                // position; a missing or different layout manager is ignored.
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerViewChip.getLayoutManager());
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                recyclerViewChip.scrollToPosition(lastVisibleItemPosition + 1);
            } catch (Exception e) {

            }
        } else if (id == R.id.ivLeftChip) {
            try {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerViewChip.getLayoutManager());
                int lastVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                recyclerViewChip.scrollToPosition(lastVisibleItemPosition - 1);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Runs when the draw animation finishes: shows the new result, enters DRAWED, highlights
     * winning backgrounds, sends chips from losing areas to loGu, and one second later hands the
     * winning areas to the Handler for payout.
     */
    private void onStartAward(JSONObject jsonObject) {
        String result = jsonObject.getString("result");
        String issue = jsonObject.getString("spare_2");
        if (lastOpenResultListAdapter != null) {
            ArrayList<LotteryResBean> data = new ArrayList<>();
            LotteryResBean bean = new LotteryResBean();
            bean.setOpen_result(result);
            bean.setSpare_2(issue);
            data.add(bean);
            lastOpenResultListAdapter.setNewData(data);
        }
        isFinance = true;
        isOpening = true;
        // winWays lists the winning area keys for this round.
        JSONArray winWays = jsonObject.getJSONArray("winWays");

        setGameStatus(GAMESTATUS_DRAWED);
        for (int i = 0; i < winWays.size(); i++) {
            String way = winWays.getString(i);
            String language = null;
            if (way.equals("冠军_大")) {
                language = waysLanguageMap.get(way);
                betBolder1.setBackgroundResource(R.mipmap.bg_game_sc_tzk1_win);

            } else if (way.equals("冠军_小")) {
                language = waysLanguageMap.get(way);
                betBolder2.setBackgroundResource(R.mipmap.bg_game_sc_tzk2_win);

            } else if (way.equals("冠军_单")) {
                language = waysLanguageMap.get(way);
                betBolder3.setBackgroundResource(R.mipmap.bg_game_sc_tzk3_win);

            } else if (way.equals("冠军_双")) {
                language = waysLanguageMap.get(way);
                betBolder4.setBackgroundResource(R.mipmap.bg_game_sc_tzk4_win);

            }else if (way.equals("冠军_10")) {
                language = waysLanguageMap.get(way);
                betBolder14.setBackgroundResource(R.mipmap.bg_game_sc_tzk14_win);

            }else if (way.equals("冠军_1")) {
                language = waysLanguageMap.get(way);
                betBolder5.setBackgroundResource(R.mipmap.bg_game_sc_tzk5_win);

            }else if (way.equals("冠军_2")) {
                language = waysLanguageMap.get(way);
                betBolder6.setBackgroundResource(R.mipmap.bg_game_sc_tzk6_win);

            }else if (way.equals("冠军_3")) {
                language = waysLanguageMap.get(way);
                betBolder7.setBackgroundResource(R.mipmap.bg_game_sc_tzk7_win);

            }else if (way.equals("冠军_4")) {
                language = waysLanguageMap.get(way);
                betBolder8.setBackgroundResource(R.mipmap.bg_game_sc_tzk8_win);

            }else if (way.equals("冠军_5")) {
                language = waysLanguageMap.get(way);
                betBolder9.setBackgroundResource(R.mipmap.bg_game_sc_tzk9_win);

            }else if (way.equals("冠军_6")) {
                language = waysLanguageMap.get(way);
                betBolder10.setBackgroundResource(R.mipmap.bg_game_sc_tzk10_win);

            }else if (way.equals("冠军_7")) {
                language = waysLanguageMap.get(way);
                betBolder11.setBackgroundResource(R.mipmap.bg_game_sc_tzk11_win);

            }else if (way.equals("冠军_8")) {
                language = waysLanguageMap.get(way);
                betBolder12.setBackgroundResource(R.mipmap.bg_game_sc_tzk12_win);

            }else if (way.equals("冠军_9")) {
                language = waysLanguageMap.get(way);
                betBolder13.setBackgroundResource(R.mipmap.bg_game_sc_tzk13_win);

            }
        }

        // Losing areas are detected by substring search of the JSON text, or by exact element
        // match where one key contains another, and each one is removed from the list so only
        // winners remain.
        String winWaysString = winWays.toJSONString();
        ArrayList<String> ways = new ArrayList<>();
        ways.add("冠军_大");
        ways.add("冠军_小");
        ways.add("冠军_单");
        ways.add("冠军_双");
        ways.add("冠军_1");
        ways.add("冠军_2");
        ways.add("冠军_3");
        ways.add("冠军_4");
        ways.add("冠军_5");
        ways.add("冠军_6");
        ways.add("冠军_7");
        ways.add("冠军_8");
        ways.add("冠军_9");
        ways.add("冠军_10");

        if (!winWaysString.contains("冠军_大")) {
            onChipPutTheFailed("冠军_大");
            ways.remove("冠军_大");
        }
        if (!winWaysString.contains("冠军_小")) {
            onChipPutTheFailed("冠军_小");
            ways.remove("冠军_小");
        }
        if (!winWaysString.contains("冠军_单")) {
            onChipPutTheFailed("冠军_单");
            ways.remove("冠军_单");
        }
        if (!winWaysString.contains("冠军_双")) {
            onChipPutTheFailed("冠军_双");
            ways.remove("冠军_双");
        }
        if (!winWaysString.contains("冠军_10")) {
            onChipPutTheFailed("冠军_10");
            ways.remove("冠军_10");
        }
        if (!winWays.contains("冠军_1")) {
            onChipPutTheFailed("冠军_1");
            ways.remove("冠军_1");
        }        if (!winWaysString.contains("冠军_2")) {
            onChipPutTheFailed("冠军_2");
            ways.remove("冠军_2");
        }        if (!winWaysString.contains("冠军_3")) {
            onChipPutTheFailed("冠军_3");
            ways.remove("冠军_3");
        }        if (!winWaysString.contains("冠军_4")) {
            onChipPutTheFailed("冠军_4");
            ways.remove("冠军_4");
        }        if (!winWaysString.contains("冠军_5")) {
            onChipPutTheFailed("冠军_5");
            ways.remove("冠军_5");
        }        if (!winWaysString.contains("冠军_6")) {
            onChipPutTheFailed("冠军_6");
            ways.remove("冠军_6");
        }
        if (!winWaysString.contains("冠军_7")) {
            onChipPutTheFailed("冠军_7");
            ways.remove("冠军_7");
        }
        if (!winWaysString.contains("冠军_8")) {
            onChipPutTheFailed("冠军_8");
            ways.remove("冠军_8");
        }
        if (!winWaysString.contains("冠军_9")) {
            onChipPutTheFailed("冠军_9");
            ways.remove("冠军_9");
        }

        // The winners list travels in the message and comes back through mCallback to
        // onWinnerChipsToWinArea.
        Message message = Message.obtain();
        message.obj = ways;
        message.what = MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA;
        if (mHandler != null) {
            mHandler.sendMessageDelayed(message, 1000);
        }

    }


    @Override
    public void onDestroy() {
        vResultShow.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        gamemusic = false;
        mSoundPool.autoPause();

        mSoundPool.release();
        mSoundPool = null;

        // Cancels in-flight getBetViewInfo requests, dismisses any open LotteryBetFragment, and
        // posts the closing BetStatus if this dialog announced itself at creation.
        HttpUtil.cancel("getBetViewInfo");
        FragmentManager fm = null;
        if (mContext instanceof LiveAudienceActivity) {
            fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        if (fm != null) {
            LotteryBetFragment m = (LotteryBetFragment) fm.findFragmentByTag("LotteryBetFragment");
            if (m != null) {
                m.dismiss();
            }
        }

        if (hidenWindowNotification) {
            betStatus.setStatus("1");
            EventBus.getDefault().post(betStatus);
        }

        super.onDestroy();
    }


    /**
     * Refreshes only the balance field from left_coin divided by 10 to two decimals, e.g. 12345
     * gives "1234.50"; the display catches up when onWinnerChipsToWinArea calls
     * onMoneyChange(balance).
     */
    private void loadBalanceData() {
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject object = JSON.parseObject(info[0]);
                    double money = object.getDouble("left_coin").doubleValue();
                    balance = String.format(Locale.ENGLISH, "%.2f", money / 10);
                }
            }
        });
    }

    /**
     * Fetches the round; success replaces mData and rebuilds the board through showView, failure
     * shows the server message.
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

                        }
                    }
                }
            }
        });
    }

    /**
     * Stores up to five bettor ids and shows their avatars in order; a photo of three characters
     * or fewer, or a destroyed activity, leaves that avatar unchanged.
     */
    private void loadTop5Users() {
        HttpUtil.getBetTop5Info(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info != null && info.length > 0) {
                    top5IDArray.clear();
                    for (int i = 0; i < info.length; i++) {
                        if (i < 5 && i < info.length) {
                            JSONObject obj = JSON.parseObject(info[i]);
                            // Ids are read as long and turned into strings so they match the uid
                            // strings in bet and profit pushes.
                            String uid = String.valueOf(obj.getLongValue("uid"));
                            top5IDArray.add(uid);

                            String userPhoto = obj.getString("photo");
                            CircleImageView vTop = topImgViews.get(i);
                            if (userPhoto != null && userPhoto.length() > 3 && mContext != null && getActivity() != null && !getActivity().isDestroyed()) {
                                ImgLoader.displayAvatar(userPhoto, vTop);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Static, so the retry count is shared by every instance of this dialog.
     */
    static int repeatCount = 0;

    /**
     * Starts the result sequence once per round, fetching the balance on each call; only results
     * for this type are shown, and the draw view calls onStartAward when its animation ends.
     */
    public void onOpenAward(JSONObject jsonObject) {
        if (isOpening) {
            return;
        }
        loadBalanceData();
        // Waits for the options to load: with an empty map, calls at 0, 1, 2 and 3 seconds retry,
        // and the call at 4 seconds goes on with the counter reset.
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            repeatCount++;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(jsonObject);
                }
            }, 1000);
            return;
        }
        repeatCount = 0;
        if (jsonObject.getString("lotteryType").equals(getType())) {
            isFinance = true;
            isOpening = true;
            String result = jsonObject.getString("result");
            List<String> balls = Arrays.asList(result.split(","));

            vResultShow.setResultDatas(balls, new GameSCResultView.OnFinishListener() {
                @Override
                public void onFinish() {
                    onStartAward(jsonObject);
                }
            });
        }
    }

    @Override
    public void onMoneyChange(String balance) {
        this.balance = balance;
        setCoin(balance);
        loadTZJLData(1);

    }

    /**
     * Takes a raw coin value, caches it on the user bean and shows it divided by 10; e.g. "2500"
     * becomes "250.00".
     */
    public void onMoneyChangePB(String balance) {
        AppConfig.getInstance().getUserBean().setCoin(balance);
        double betBalance = Float.parseFloat(balance) / 10.0;
        String money = String.format(Locale.ENGLISH, "%.2f", betBalance);

        onMoneyChange(money);


    }

    /**
     * Turns a local bet JSON into a chip. Ignored while the result is shown; during the draw it is
     * re-posted after one second as MESSAGE_WHAT_ONLOTTERYBET, which mCallback hands to
     * onLotteryBet.
     */
    public void onLotteryBetCach(JSONObject jsonObject) {
        if (isOpening) {
            return;
        }
        if (isFinance) {
            Message message = Message.obtain();
            message.obj = jsonObject;
            message.what = MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 1000);
            }
            return;
        }
        if (!jsonObject.getString("lotteryType").equals(mType)) {
            return;
        }
        String way = jsonObject.getString("way");
        int money = jsonObject.getIntValue("totalMoney");
        String uid = jsonObject.getString("uid");

        GameChipBean chipBean = new GameChipBean();
        chipBean.setUid(uid);

        // The area comes from substring matching, with "冠军_10" tested before "冠军_1" because any
        // text containing "冠军_10" also contains "冠军_1"; text matching none is used whole.
        String area = null;
        if (way.contains("冠军_大")) {
            area = "冠军_大";
        } else if (way.contains("冠军_小")) {
            area = "冠军_小";
        } else if (way.contains("冠军_单")) {
            area = "冠军_单";
        } else if (way.contains("冠军_双")) {
            area = "冠军_双";
        } else if (way.contains("冠军_10")) {
            area = "冠军_10";
        } else if (way.contains("冠军_1")) {
            area = "冠军_1";
        } else if (way.contains("冠军_2")) {
            area = "冠军_2";
        } else if (way.contains("冠军_3")) {
            area = "冠军_3";
        } else if (way.contains("冠军_4")) {
            area = "冠军_4";
        } else if (way.contains("冠军_5")) {
            area = "冠军_5";
        } else if (way.contains("冠军_6")) {
            area = "冠军_6";
        } else if (way.contains("冠军_7")) {
            area = "冠军_7";
        } else if (way.contains("冠军_8")) {
            area = "冠军_8";
        } else if (way.contains("冠军_9")) {
            area = "冠军_9";
        } else {
            area = way;
        }

        chipBean.setArea(area);
        chipBean.setAmount(money);
        // -1 keeps vPlayer as this chip's origin.
        chipBean.setStartViewIndex(-1);
        // 自己的下注
        if (uid.equals(AppConfig.getInstance().getUid())) {
            // The user's own chips become staged bets that onBetClear can undo, and rebet is
            // disabled while they are pending.
            betsPreOrder.add(chipBean);
            setReBetStatus(false);
        }
        addChip(chipBean, true);
    }

    /**
     * Keeps profit pushes only for top-five users so onWinnerChips can route winnings to their
     * avatars.
     */
    public void onLotteryProfit(JSONObject jsonObject) {
        String uid = jsonObject.getString("uid");
        String winWay = jsonObject.getString("winWay");
        if (top5IDArray.contains(uid)) {
            winUsersArray.add(jsonObject);
        }
    }

    /**
     * Handles a bet push; while the result is shown it re-posts itself every 200 ms until
     * isOpening clears, and any accepted pass clears the previous winners.
     */
    public void onLotteryBet(JSONObject jsonObject) {
        if (isOpening) {
            Message message = Message.obtain();
            message.obj = jsonObject;
            message.what = MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 200);
            }
            return;
        }
        if (winUsersArray.size() > 0) {
            winUsersArray.clear();
        }

        String lotteryType = jsonObject.getString("lotteryType");
        String uid = jsonObject.getString("uid");
        // The pusher's top-five position, or -1, selects the chip's origin avatar.
        int index = top5IDArray.indexOf(uid);

        try {
            if (!lotteryType.equals(mType)) {
                return;
            }
            // Pushes for another type, before any data loads, or for a different issue are
            // ignored.
            if (getData() == null) {
                return;
            }
            if (!getData().getString("issue").equals(jsonObject.getString("issue"))) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        // way and money are parallel arrays; each pair with a recognised area becomes one chip,
        // and others are skipped.
        JSONArray way = jsonObject.getJSONArray("way");
        JSONArray money = jsonObject.getJSONArray("money");

        for (int i = 0; i < way.size(); i++) {
            String wayValue = way.getString(i);
            int moneyValue = money.getInteger(i);

            String area = null;
            GameChipBean chipBean = new GameChipBean();
            chipBean.setUid(uid);
            if (wayValue.contains("冠军_大")) {
                area = "冠军_大";
            } else if (wayValue.contains("冠军_小")) {
                area = "冠军_小";
            } else if (wayValue.contains("冠军_单")) {
                area = "冠军_单";
            } else if (wayValue.contains("冠军_双")) {
                area = "冠军_双";
            } else if (wayValue.contains("冠军_10")) {
                area = "冠军_10";
            } else if (wayValue.contains("冠军_1")) {
                area = "冠军_1";
            } else if (wayValue.contains("冠军_2")) {
                area = "冠军_2";
            } else if (wayValue.contains("冠军_3")) {
                area = "冠军_3";
            } else if (wayValue.contains("冠军_4")) {
                area = "冠军_4";
            } else if (wayValue.contains("冠军_5")) {
                area = "冠军_5";
            } else if (wayValue.contains("冠军_6")) {
                area = "冠军_6";
            } else if (wayValue.contains("冠军_7")) {
                area = "冠军_7";
            } else if (wayValue.contains("冠军_8")) {
                area = "冠军_8";
            } else if (wayValue.contains("冠军_9")) {
                area = "冠军_9";
            }

            if (area != null) {
                chipBean.setArea(area);
                chipBean.setAmount(moneyValue);
                chipBean.setStartViewIndex(index);
                // 自己的下注
                if (uid.equals(AppConfig.getInstance().getUid())) {
                    // A pushed bet of the user's own re-enables rebet; the chip is added with
                    // withAnimate false, so it does not fly a second time.
                    setReBetStatus(true);
                }
                addChip(chipBean, false);
            }
        }
    }

    /**
     * Realigns timing from a sync push for this type; the running CountDownTimer reads mFinishTime
     * and mSealingTim on every tick, so the new values take effect without restarting it.
     */
    public void onLotterySync(JSONObject jsonObject) {
        JSONObject data = jsonObject.getJSONObject("lotteryInfo");
        if (data == null) {
            return;
        }
        if (data.getString("lotteryType").equals(mType)) {
            betLeftTime = data.getInteger("time");
            mSealingTim = data.getInteger("sealingTim");
            mFinishTime = System.currentTimeMillis() / 1000 + betLeftTime;
        }
    }

    /**
     * Payout step: reloads history, bet records, results and the top five, then flies every chip
     * to a winner and removes it. Chips split into winUsers + 1 runs; e.g. 10 chips and 2 winners
     * give runs of 3, so chips 0 to 2 go to the first winner, 3 to 5 to the second, and 6 to 9 to
     * vPlayer.
     */
    public void onWinnerChips() {
        onLoadHistroy();
        loadTZJLData(1);
        // These type ids use the single-argument result load; all other types pass "4".
        if (getType() != null && getType().equals("10") | getType().equals("28") | getType().equals("29") | getType().equals("30") | getType().equals("6") | getType().equals("11")) {
            loadKJZLData(0);
        } else {
            loadKJZLData("4", 0);
        }
        loadTop5Users();
        int winUsers = winUsersArray.size();
        int chipCount = chipViews.size();

        // With no winners the divisor is 1, so every chip goes to vPlayer.
        int chipCountForEach = chipCount / (winUsers + 1);

        int chipCountEached = 0;
        int index = 0;
        for (View item : chipViews) {
            if (chipCountEached == chipCountForEach) {
                chipCountEached = 0;
                ++index;
            }
            View startView = vPlayer;
            // A winner whose uid is not in the top five keeps vPlayer as the destination.
            if (index < winUsers) {
                String uid = winUsersArray.get(index).getString("uid");
                int y = top5IDArray.indexOf(uid);
                switch (y) {
                    case 0: {
                        startView = vTop1;
                        break;
                    }
                    case 1: {
                        startView = vTop2;
                        break;
                    }
                    case 2: {
                        startView = vTop3;
                        break;
                    }
                    case 3: {
                        startView = vTop4;
                        break;
                    }
                    case 4: {
                        startView = vTop5;
                        break;
                    }
                }
            }

            int[] start_arr = new int[2];
            item.getLocationOnScreen(start_arr);
            int[] end_arrs = new int[2];
            startView.getLocationOnScreen(end_arrs);
            float _x = end_arrs[0] - start_arr[0];
            float _y = end_arrs[1] - start_arr[1];
            int finalI = chipCountEached;
            int finalChipCountForEach = chipCountForEach;
            item.animate().translationXBy(_x).translationYBy(_y).setDuration(500).setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The closing sound plays once per run, on its last chip.
                            if (gamemusic && finalI == finalChipCountForEach - 1) {
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                            }
                            try {
                                if (item != null) {
                                    item.setVisibility(View.GONE);
                                    if ((ViewGroup) item.getParent() != null) {
                                        ((ViewGroup) item.getParent()).removeView(item);
                                    }
                                }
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
            ++chipCountEached;
        }
        // One second after the chips leave, the board resets and CLOSE begins.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN, 1000);
        }


    }

    /**
     * Sends the chips gathered at loGu to randomly chosen winning areas and refreshes the balance
     * display from the balance field as each one lands.
     */
    public void onWinnerChipsToWinArea(ArrayList<String> ways) {
        int size = ways.size();
        Random random = new Random();
        int chipIndex = 0;
        for (View item : chipViews) {
            if (item.getTag().equals("loGu")) {
                String way = ways.get(random.nextInt(size));
                View startView = loBet1;
                switch (way) {
                    case "冠军_大": {
                        startView = loBet1;
                        break;
                    }
                    case "冠军_小": {
                        startView = loBet2;
                        break;
                    }
                    case "冠军_单": {
                        startView = loBet3;
                        break;
                    }
                    case "冠军_双": {
                        startView = loBet4;
                        break;
                    }
                    case "冠军_10": {
                        startView = loBet14;
                        break;
                    }
                    case "冠军_9": {
                        startView = loBet13;
                        break;
                    }
                    case "冠军_8": {
                        startView = loBet12;
                        break;
                    }case "冠军_7": {
                        startView = loBet11;
                        break;
                    }case "冠军_6": {
                        startView = loBet10;
                        break;
                    }case "冠军_5": {
                        startView = loBet9;
                        break;
                    }case "冠军_4": {
                        startView = loBet8;
                        break;
                    }case "冠军_3": {
                        startView = loBet7;
                        break;
                    }case "冠军_2": {
                        startView = loBet6;
                        break;
                    }case "冠军_1": {
                        startView = loBet5;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                // The area's chip counter doubles as a flag: 0 means no chip landed there this
                // round, so the chip stays hidden at loGu and is removed later with the rest.
                Integer i = (Integer) startView.getTag();
                if (i == null) {
                    i = 0;
                }
                if (i == 0) {
                    continue;
                }
                int[] end_arrs = new int[2];
                startView.getLocationOnScreen(end_arrs);
                int[] start_arr = new int[2];
                item.getLocationOnScreen(start_arr);
                float _x = end_arrs[0] - start_arr[0];
                float _y = end_arrs[1] - start_arr[1];
                try {
                    int random_x = random.nextInt(startView.getWidth() - DpUtil.dp2px(24));
                    int random_y = random.nextInt(startView.getHeight() - DpUtil.dp2px(24));
                    int finalChipIndex = chipIndex;
                    item.animate().translationXBy(_x + random_x).translationYBy(_y + random_y).setDuration(500)
                            .setInterpolator(new AccelerateInterpolator())

                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    // Chips were hidden on reaching loGu, so they are made visible
                                    // as they fly out.
                                    item.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (gamemusic && finalChipIndex == chipViews.size() - 1) {
                                        mSoundPool.play(soundID.get(1), 1, 1,
                                                0, 0, 1);
                                    }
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
            ++chipIndex;
        }
    }

    /**
     * Wraps mCallback; nulled in onDestroy so late posts are skipped.
     */
    private Handler mHandler = new WeakRefHandler(mCallback);

    /**
     * Shows a balance converted by exchangeLocalMoney with the true flag, falling back to the raw
     * text if conversion throws.
     */
    private void setCoin(String coin) {
        try {
            mMoneyView.setText(AppConfig.getInstance().exchangeLocalMoney(coin, true));
        } catch (Exception e) {
            mMoneyView.setText(coin);
        }
    }

    /**
     * Same conversion with the false flag for chip and total labels, returning the input unchanged
     * on failure.
     */
    private String getCoin(String value) {
        try {
            return AppConfig.getInstance().exchangeLocalMoney(value, false);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * True once the pre-sealing shake has run, so it runs once per round; reset when sealing
     * starts.
     */
    boolean last5 = false;

    /**
     * Per-tick state check; with 40 seconds to finish and a sealing time of 5, the display reads
     * 35, the number shakes once when fewer than 10 seconds remain, and the draw starts when fewer
     * than 5 remain.
     */
    private void updateTimeUI() {
        long curTime = System.currentTimeMillis() / 1000;
        if (mFinishTime - curTime < mSealingTim) {
            last5 = false;
            begainAnimationShaigu();
        } else if (!isFinance) {
            if ((mFinishTime - curTime) < mSealingTim + 5) {
                if (!last5) {
                    CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, 0.6f, 1, 16, 2000, 1);
                }
                last5 = true;
            }
        } else {
            // If isFinance is already set while the betting tips are still visible, the board is
            // reset instead.
            if (loStartGameTips.getVisibility() == View.VISIBLE) {
                closeAndReadyToBegain();
            }
        }
        // The shown number is the betting time left, floored at 0 once sealing has started.
        tvStartGameCountDown.setText(Math.max((mFinishTime - curTime) - (mSealingTim), 0) + "");
    }

    /**
     * Returns an empty string when the object is null or lacks the key.
     */
    private String parseKey(JSONObject object, String key) {
        return object != null && object.containsKey(key) ? object.getString(key) : "";
    }

    @SuppressLint("DefaultLocale")
    private void showView(boolean isAutoBet) {
        updateDestInfo();
        try {
            SpUtil spUtil = SpUtil.getInstance();
            spUtil.getIntValue("current_amount", 2);
            spUtil.getIntValue("current_resid", R.mipmap.ic_chip_1);

            // The group name becomes mWay, sent with every push.
            mWay = parseKey(mData, "name");
            mSealingTim = mData.getInteger("sealingTim");
            betLeftTime = mData.getInteger("time");
            mFinishTime = System.currentTimeMillis() / 1000 + betLeftTime; // 当前时间 + 剩余时间

            if (mTimer != null) {
                mTimer.cancel();
            }
            // The timer lasts betLeftTime seconds; each tick forwards the betting time left to an
            // open BettingConfirm fragment and runs updateTimeUI.
            CountDownTimer timer = new CountDownTimer((betLeftTime) * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) { // 秒回调
                    long curTime = System.currentTimeMillis() / 1000;
                    String titleTime = TimeUtil.secToTime((int) (mFinishTime - curTime - mSealingTim));

                    FragmentManager fm = null;
                    if (mContext instanceof LiveAudienceActivity) {
                        fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }
                    if (bettingConfirmFragment != null) {
                        if (bettingConfirmFragment.isAdded() && fm.findFragmentByTag("BettingConfirm") != null) {
                            bettingConfirmFragment.onTimer(mData, titleTime);
                        }
                    }
                    updateTimeUI();
                }

                @Override
                public void onFinish() {
                }

            };
            mTimer = timer;
            timer.start();

            // === 最新结果 ===
            JSONObject lastObject = mData.getJSONObject("lastResult");
            LotteryResBean lastBean = JSON.toJavaObject(lastObject, LotteryResBean.class);
            mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

            lastOpenResultListAdapter = getLastOpenResultListAdapter(R.layout.item_lottery_kjzl_scnew);
            lastOpenResultListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HistoryBet();
                }
            });
            ArrayList<LotteryResBean> data = new ArrayList<>();
            data.add(lastBean);
            lastOpenResultListAdapter.setNewData(data);
            mLastResultView.setAdapter(lastOpenResultListAdapter);

            // === 余额等 ===
            try {
                JSONObject object = mData;
                double money = object.getDouble("left_coin").doubleValue();
                // left_coin is divided by 10 for display, while the user bean keeps the unscaled
                // value as text; e.g. 5000 shows "500.00" and caches "5000.0".
                setCoin(balance = String.format(Locale.ENGLISH, "%.2f", money / 10));
                AppConfig.getInstance().getUserBean().setCoin(money + "");
            } catch (Exception e) {

            }
            onLoadHistroy();
        } catch (Exception e) {

        }
    }

    /**
     * Binds each option of the "猜冠军特殊" and "猜冠军" groups to its area: total, label, odds, and the
     * option bean as the betBolder tag. It also records labels in waysLanguageMap, turns betmine
     * into accepted bets with passive bubbles, and places betlist chips.
     */
    private void updateDestInfo() {
        setReBetStatus(true);
        JSONArray ways = mData.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {
            JSONObject obj = ways.getJSONObject(i);
            String name = obj.getString("name");
            JSONArray options = obj.getJSONArray("options");
            if (name != null && name.equals("猜冠军特殊")) {
                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    String title = option.getString("title");
                    String st = option.getString("st");
                    // Special options store their own label; number options store the group label
                    // followed by the option label.
                    waysLanguageMap.put(title, st);
                    String value = option.getString("value");
                    String betall = option.getString("betall");
                    String betmine = option.getString("betmine");
                    betall = TextUtils.isEmpty(betall) ? "0" : betall;
                    JSONArray betlist = option.getJSONArray("betlist");
                    LotteryOptionBean lotteryOptionBean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    View betView = null;
                    if (title != null && title.equals("冠军_大")) {
                        totalBet1.setText(getCoin(betall));
                        totalBet1.setTag(betall);
                        betTitle1.setText(st);
                        betRate1.setText("X" + value);
                        betView = betBolder1;
                        betBolder1.setTag(lotteryOptionBean);
                        mineBet1.setText(st);
                    } else if (title != null && title.equals("冠军_小")) {
                        totalBet2.setText(getCoin(betall));
                        totalBet2.setTag(betall);
                        betTitle2.setText(st);
                        betRate2.setText("X" + value);
                        betView = betBolder2;
                        betBolder2.setTag(lotteryOptionBean);
                        mineBet2.setText(st);
                    } else if (title != null && title.equals("冠军_单")) {
                        totalBet3.setText(getCoin(betall));
                        totalBet3.setTag(betall);
                        betTitle3.setText(st);
                        betRate3.setText("X" + value);
                        betView = betBolder3;
                        betBolder3.setTag(lotteryOptionBean);
                        mineBet3.setText(st);
                    } else if (title != null && title.equals("冠军_双")) {
                        totalBet4.setText(getCoin(betall));
                        totalBet4.setTag(betall);
                        betTitle4.setText(st);
                        betRate4.setText("X" + value);
                        betView = betBolder4;
                        betBolder4.setTag(lotteryOptionBean);
                        mineBet4.setText(st);
                    }
                    betmine = TextUtils.isEmpty(betmine) ? "0" : betmine;
                    // A positive betmine becomes an accepted bet shown in the bubble with both
                    // buttons hidden, since it is already placed.
                    int mineMoney = Integer.valueOf(betmine);
                    if (mineMoney > 0 && betView != null) {
                        ArrayList<LotteryOptionBean> betBeans = betOrderList.get(betView.getId());
                        if (betBeans == null) {
                            betBeans = new ArrayList<>();
                        }
                        lotteryOptionBean.setAmount(mineMoney);
                        betBeans.add(lotteryOptionBean);
                        betOrderList.put(betView.getId(), betBeans);
                        View confirmView = makeConfirmView(betView);
                        setupConfirmView(confirmView);
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }
                    if (betlist != null) {
                        for (Object chipAmount : betlist) {
                            GameChipBean bean = new GameChipBean();
                            bean.setAmount(Integer.valueOf(chipAmount.toString()));
                            bean.setArea(title);
                            // Each betlist entry is one chip amount; the landing sound plays only
                            // when the list holds exactly one entry.
                            onAddChipToOrderedArea(bean, betlist.size() - 1 == 0);
                        }
                    }
                }
            } else if (name != null && name.equals("猜冠军")) {
                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    String title = option.getString("title");
                    String st = option.getString("st");
                    String st2 = obj.getString("st");
                    String value = option.getString("value");
                    String betall = option.getString("betall");
                    betall = TextUtils.isEmpty(betall) ? "0" : betall;
                    String betmine = option.getString("betmine");
                    JSONArray betlist = option.getJSONArray("betlist");
                    LotteryOptionBean lotteryOptionBean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    View betView = null;
                    // E.g. a group label "A" and option label "5" store "A5" under the option's
                    // title.
                    waysLanguageMap.put(title, st2 + st);
                    if (title != null && title.equals("冠军_10")) {
                        totalBet14.setText(getCoin(betall));
                        totalBet14.setTag(betall);
                        betTitle14.setText(st);
                        betRate14.setText("X" + value);
                        betView = betBolder14;
                        betBolder14.setTag(lotteryOptionBean);
                        mineBet14.setText(st);
                    }else if (title != null && title.equals("冠军_1")) {
                        totalBet5.setText(getCoin(betall));
                        totalBet5.setTag(betall);
                        betTitle5.setText(st);
                        betRate5.setText("X" + value);
                        betView = betBolder5;
                        betBolder5.setTag(lotteryOptionBean);
                        mineBet5.setText(st);
                    }else if (title != null && title.equals("冠军_2")) {
                        totalBet6.setText(getCoin(betall));
                        totalBet6.setTag(betall);
                        betTitle6.setText(st);
                        betRate6.setText("X" + value);
                        betView = betBolder6;
                        betBolder6.setTag(lotteryOptionBean);
                        mineBet6.setText(st);
                    }else if (title != null && title.equals("冠军_3")) {
                        totalBet7.setText(getCoin(betall));
                        totalBet7.setTag(betall);
                        betTitle7.setText(st);
                        betRate7.setText("X" + value);
                        betView = betBolder7;
                        betBolder7.setTag(lotteryOptionBean);
                        mineBet7.setText(st);
                    }else if (title != null && title.equals("冠军_4")) {
                        totalBet8.setText(getCoin(betall));
                        totalBet8.setTag(betall);
                        betTitle8.setText(st);
                        betRate8.setText("X" + value);
                        betView = betBolder8;
                        betBolder8.setTag(lotteryOptionBean);
                        mineBet8.setText(st);
                    }else if (title != null && title.equals("冠军_5")) {
                        totalBet9.setText(getCoin(betall));
                        totalBet9.setTag(betall);
                        betTitle9.setText(st);
                        betRate9.setText("X" + value);
                        betView = betBolder9;
                        betBolder9.setTag(lotteryOptionBean);
                        mineBet9.setText(st);
                    }else if (title != null && title.equals("冠军_6")) {
                        totalBet10.setText(getCoin(betall));
                        totalBet10.setTag(betall);
                        betTitle10.setText(st);
                        betRate10.setText("X" + value);
                        betView = betBolder10;
                        betBolder10.setTag(lotteryOptionBean);
                        mineBet10.setText(st);
                    }else if (title != null && title.equals("冠军_7")) {
                        totalBet11.setText(getCoin(betall));
                        totalBet11.setTag(betall);
                        betTitle11.setText(st);
                        betRate11.setText("X" + value);
                        betView = betBolder11;
                        betBolder11.setTag(lotteryOptionBean);
                        mineBet11.setText(st);
                    }else if (title != null && title.equals("冠军_8")) {
                        totalBet12.setText(getCoin(betall));
                        totalBet12.setTag(betall);
                        betTitle12.setText(st);
                        betRate12.setText("X" + value);
                        betView = betBolder12;
                        betBolder12.setTag(lotteryOptionBean);
                        mineBet12.setText(st);
                    }else if (title != null && title.equals("冠军_9")) {
                        totalBet13.setText(getCoin(betall));
                        totalBet13.setTag(betall);
                        betTitle13.setText(st);
                        betRate13.setText("X" + value);
                        betView = betBolder13;
                        betBolder13.setTag(lotteryOptionBean);
                        mineBet13.setText(st);
                    }
                    betmine = TextUtils.isEmpty(betmine) ? "0" : betmine;
                    int mineMoney = Integer.valueOf(betmine);
                    if (mineMoney > 0 && betView != null) {
                        ArrayList<LotteryOptionBean> betBeans = betOrderList.get(betView.getId());
                        if (betBeans == null) {
                            betBeans = new ArrayList<>();
                        }
                        lotteryOptionBean.setAmount(mineMoney);
                        betBeans.add(lotteryOptionBean);
                        betOrderList.put(betView.getId(), betBeans);
                        View confirmView = makeConfirmView(betView);
                        setupConfirmView(confirmView);
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }
                    if (betlist != null) {
                        for (Object chipAmount : betlist) {
                            GameChipBean bean = new GameChipBean();
                            bean.setAmount(Integer.valueOf(chipAmount.toString()));
                            bean.setArea(title);
                            onAddChipToOrderedArea(bean, betlist.size() - 1 == 0);
                        }
                    }
                }
            }
        }
    }

    private GameChipAdapter chipAdapter;
    /**
     * Builds the chip bar: the last bet amount first if positive, then 2, 10, 100, 200, 500 and
     * 1000 minus any equal to it, then the custom "amount" (default 5000). E.g. a last bet of 100
     * gives [100, 2, 10, 200, 500, 1000, 5000] with editAmoutPos 6.
     */
    private List<ChipBean> getChipList() {
        int current_betmoney = SpUtil.getInstance().getIntValue("current_betmoney", 0);
        List<ChipBean> chipBeans = new ArrayList<>();
        if (current_betmoney > 0) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(current_betmoney);
            chipBeans.add(chipBean);
        }
        if (current_betmoney != 2) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(2);
            chipBeans.add(chipBean);
        }
        if (current_betmoney != 10) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(10);
            chipBeans.add(chipBean);
        }
        if (current_betmoney != 100) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(100);
            chipBeans.add(chipBean);
        }
        if (current_betmoney != 200) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(200);
            chipBeans.add(chipBean);
        }
        if (current_betmoney != 500) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(500);
            chipBeans.add(chipBean);
        }
        if (current_betmoney != 1000) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(1000);
            chipBeans.add(chipBean);
        }

        int amount = SpUtil.getInstance().getIntValue("amount", 5000);
        // When the last bet equals the custom amount, no extra chip is added and the first chip
        // becomes editable; e.g. 5000 gives [5000, 2, 10, 100, 200, 500, 1000] with editAmoutPos
        // 0.
        if (current_betmoney != amount) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(amount);
            chipBeans.add(chipBean);
            editAmoutPos = chipBeans.size() - 1;

        } else {
            editAmoutPos = 0;
        }
        return chipBeans;
    }

    private int editAmoutPos = 0;

    /**
     * Opens the amount entry dialog in the child fragment manager; only a confirmed amount changes
     * the chip.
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

    /**
     * Persists the custom amount and updates the chip at editAmoutPos in place; when that position
     * is 0, the first chip, which showed the last bet amount, is the one rewritten.
     */
    private void modifyLastChip(int amount) {
        SpUtil.getInstance().setIntValue("amount", amount);
        ChipBean chipBean = chipAdapter.getData().get(editAmoutPos);
        chipBean.setAmount(amount);
        chipAdapter.notifyDataSetChanged();
    }


}

/*
 * Runs one betting round of a bottom-sheet lottery game with seven betting areas. Four areas come
 * from the "猜总和" way, keyed "总和_大", "总和_小", "总和_单" and "总和_双"; three come from the "猜龙虎 球1VS球5"
 * way, keyed "龙", "和" and "虎". loadData fetches the round into mData, and showView/updateDestInfo
 * fill the areas and start a per-second timer. That timer drives updateTimeUI and the gameStatus
 * cycle PLAYING → DRAWING → DRAWED → CLOSE → PLAYING. A tap creates a pending order (confirm
 * bubble plus flying chip) that onBetPush sends; push callbacks (onLotteryBet, onOpenAward,
 * onLotteryProfit) animate other players' chips, the draw and the payout through delayed mHandler
 * messages. Every chip view sits in chipViews tagged with its area key, and each loBet view's tag
 * counts the chips landed there.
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

import androidx.annotation.NonNull;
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
import com.albetix.phone.adapter.LotteryResultBetAdapter;
import com.albetix.phone.bean.BetStatus;
import com.albetix.phone.bean.ChipBean;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.custom.GameSSCNumberView;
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
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Each area is addressed in three aligned ways: its key string, the matching numbered
 * loBetN/betBolderN/totalBetN views, and the betBolderN view id used as key in the SparseArrays;
 * every switch below maps key to views in the same order 1–7.
 */
public class SubLotteryFragment9 extends BaseSubLotteryFragment implements View.OnClickListener {

    /**
     * Parent of the confirm bubbles; makeConfirmView adds them here and clearAllConfirm/onBetClear
     * remove them.
     */
    public RelativeLayout loContent;

    /**
     * Cancel and confirm buttons of the bubble built last; makeConfirmView hides the previous pair
     * before taking a new one, so at most one pair is visible, and onBetClear sets both to null.
     */
    public ImageView ivConfirmCancel;
    public ImageView ivConfirmSure;
    /*
    每个格子的下注记录
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betPreOrderList = new SparseArray<>();
    /**
     * Confirmed orders per betBolder view id, restored from "betmine" in updateDestInfo and
     * extended after each successful push; only clearAllConfirm empties it, at round close.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betOrderList = new SparseArray<>();

    /**
     * One confirm bubble per betBolder view id, reused for every later tap on that area.
     */
    public SparseArray<View> confirmViews = new SparseArray<>();

    /**
     * Chip views drawn for my unsent taps; they are also in chipViews, which lets onBetClear
     * remove exactly these. After a successful push the list is emptied first, so those chips stay
     * on the table.
     */
    public ArrayList<View> chipViewsPreOrder = new ArrayList<>();
    /**
     * Chips of my own unsent bets recorded by onLotteryBetCach; a successful push moves them into
     * bets, the source for rebetting.
     */
    public ArrayList<GameChipBean> betsPreOrder = new ArrayList<>();

    public ImageView ivLeftChip, ivRightChip;
    /**
     * Mirrors the persisted "gamemusic" preference; every sound play checks it, and onDestroy sets
     * it false before releasing the pool so late animation callbacks stay silent.
     */
    private boolean gamemusic;
    private ImageView vMusic;
    public ImageView backtoOld;
    private TextView mMoneyView;
    /*
    是否已结算
     */
    private boolean isFinance = false;
    /*
    是否已开奖
     */
    private boolean isOpening = false;
    /**
     * Tappable area frames; each tag holds the LotteryOptionBean set by updateDestInfo, which
     * onBetClick clones. Backgrounds switch to the win image in onStartAward and back in
     * closeAndReadyToBegain.
     */
    private LinearLayout betBolder1, betBolder2, betBolder3, betBolder4, betBolder5, betBolder6, betBolder7;

    private RelativeLayout mloGameHistorys;
    private TextView tvToStartGameCountDown, tvStartGameCountDown;
    /**
     * Multiplier labels, written as "X" followed by the option's value.
     */
    private TextView betRate1, betRate2, betRate3, betRate4, betRate5, betRate6, betRate7;
    /**
     * Text shows the converted total; the tag keeps the raw total (String from the server, Integer
     * after onChipStart adds to it).
     */
    private TextView totalBet1, totalBet2, totalBet3, totalBet4, totalBet5, totalBet6, totalBet7;
    //我的下注
    private TextView mineBet1, mineBet2, mineBet3, mineBet4, mineBet5, mineBet6, mineBet7;
    private TextView betTitle1, betTitle2, betTitle3, betTitle4, betTitle5, betTitle6, betTitle7;
    /**
     * Chip landing areas; each tag holds an Integer count of chips that have landed, raised by
     * addChipView, lowered by onBetClear and the 30-chip cap, zeroed in closeAndReadyToBegain.
     */
    private View loBet1, loBet2, loBet3, loBet4, loBet5, loBet6, loBet7;
    /**
     * Centre pile: losing chips fly here and are retagged "loGu" until onWinnerChipsToWinArea
     * moves them.
     */
    private View loGu;
    private RecyclerView recyclerViewChip;
    private RecyclerView mLastResultView;
    private ArrayList<String> mLastResultList = new ArrayList<>();
    private View vPlayer;
    private RelativeLayout loGameRoot;
    /**
     * Shows the drawn numbers; fed by setResultDatas on first load and when an award arrives.
     */
    private GameSSCNumberView vResultShow;
    /**
     * Overlays for the running countdown (loStartGameTips), the next-round countdown
     * (loToStartGameTips) and the drawn result (loResultTips); setGameStatus switches them.
     */
    private View loWFSM, loStartGameTips, loToStartGameTips, loResultTips;

    private CircleImageView vTop1, vTop2, vTop3, vTop4, vTop5;

    /**
     * Uids of up to five top bettors, in the same order as topImgViews, so an index here picks the
     * avatar a chip flies from or to.
     */
    private ArrayList<String> top5IDArray = new ArrayList<>();
    /**
     * Profit messages of top-five users only, collected by onLotteryProfit and used by
     * onWinnerChips to share chips among them; cleared by the next onLotteryBet.
     */
    private ArrayList<JSONObject> winUsersArray = new ArrayList<>();
    private ArrayList<CircleImageView> topImgViews = new ArrayList<>();
    /**
     * Every chip view currently added to loGameRoot; the tag is the area key or "loGu" once moved
     * to the centre.
     */
    ArrayList<View> chipViews = new ArrayList<>();
    private TextView tvReBet;
    /**
     * Issue of the last successful push; setReBetStatus keeps rebet disabled while it equals the
     * current issue.
     */
    public String issueBet = "";
    private RecyclerView rcLastResultTips;
    private BaseQuickAdapter lastOpenResultListAdapter;
    /**
     * Epoch seconds when round time runs out; betting closes mSealingTim seconds before it.
     */
    private long mFinishTime;
    private int betLeftTime;
    private GameChipAdapter chipAdapter;
    /**
     * Adapter index of the editable custom chip, set by getChipList.
     */
    private int editAmoutPos = 0;
    private CountDownTimer mTimer;
    private JSONObject mData;
    private String balance;

    /**
     * Message codes for mCallback; the draw sequence goes 4, then 5 a second later, then 3 a
     * second after onWinnerChips.
     */
    private final int MESSAGE_WHAT_ONLOTTERYBET = 2;
    private final int MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN = 3;
    private final int MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA = 4;
    private final int MESSAGE_WHAT_ONWINNERCHIPS = 5;

    private SoundPool mSoundPool = null;
    /**
     * Sound keys: 1 chip added, 2 chips collected, 3 draw running, 4 result opening.
     */
    private HashMap<Integer, Integer> soundID = new HashMap<Integer, Integer>();
    private final int GAMESTATUS_PLAYING = 0;
    private final int GAMESTATUS_DRAWING = 2;
    private final int GAMESTATUS_DRAWED = 3;
    private final int GAMESTATUS_CLOSE = 4;
    /**
     * Volatile, but every write goes through setGameStatus.
     */
    private volatile int gameStatus = GAMESTATUS_PLAYING;
    /**
     * Chips confirmed in the last pushed round, replayed by tvReBet; the first manual tap of a
     * round clears it unless a rebet is running.
     */
    private ArrayList<GameChipBean> bets = new ArrayList<>();
    /**
     * betAgain marks a rebet in progress and betClear that bets was already cleared this round;
     * both reset when the result is shown.
     */
    private boolean betAgain = false;
    private boolean betClear = false;

    /**
     * Area key to display text, filled by updateDestInfo; while empty the ways are treated as not
     * yet loaded, which stops sealing and makes onOpenAward retry.
     */
    private HashMap<String, String> waysLanguageMap = new HashMap<>();

    /**
     * Handles the delayed steps after a draw and deferred bets; mHandler is checked for null
     * because onDestroy clears it while callbacks may still run.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT_ONLOTTERYBET:
                    onLotteryBet((JSONObject) msg.obj);
                    break;
                case MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN:
                    closeAndReadyToBegain();
                    break;
                case MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA:
                    onWinnerChipsToWinArea((ArrayList<String>) msg.obj);
                    // Winner payout follows one second after chips reach the winning areas.
                    if (mHandler != null) mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_ONWINNERCHIPS, 1000);
                    break;
                case MESSAGE_WHAT_ONWINNERCHIPS:
                    onWinnerChips();
                    break;
            }
            return true;
        }
    };

    /**
     * The callback runs on this handler; onDestroy removes its pending messages.
     */
    private Handler mHandler = new WeakRefHandler(mCallback);


    public void UpdateShowInfo(String s) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sub_lottery9;
    }

    @Override
    public JSONObject getData() {
        return mData;
    }

    // 封盘，进入开奖状态
    private void begainAnimationShaigu() {
        // Sealing needs the area map; updateTimeUI calls this every tick, so it retries each
        // second until the ways are loaded.
        if (waysLanguageMap.size() < 1) return;
        isFinance = true;
        // setGameStatus ignores a repeat, so repeated ticks in the sealing window only switch
        // once.
        setGameStatus(GAMESTATUS_DRAWING);
    }

    /**
     * Resets the table for the next round; reached one second after onWinnerChips, or from
     * updateTimeUI when the betting overlay is still up after settlement.
     */
    private void closeAndReadyToBegain() {
        // Zeroing the counters restarts addChipView's 30-chip cap and the zero check in
        // onWinnerChipsToWinArea.
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);
        loBet4.setTag(0);
        loBet5.setTag(0);
        loBet6.setTag(0);
        loBet7.setTag(0);
        betBolder1.setBackgroundResource(R.mipmap.bg_game_ssc_tzk1);
        betBolder2.setBackgroundResource(R.mipmap.bg_game_ssc_tzk2);
        betBolder3.setBackgroundResource(R.mipmap.bg_game_ssc_tzk3);
        betBolder4.setBackgroundResource(R.mipmap.bg_game_ssc_tzk4);
        betBolder5.setBackgroundResource(R.mipmap.bg_game_ssc_tzk5);
        betBolder6.setBackgroundResource(R.mipmap.bg_game_ssc_tzk6);
        betBolder7.setBackgroundResource(R.mipmap.bg_game_ssc_tzk7);

        totalBet1.setText("0");
        totalBet2.setText("0");
        totalBet3.setText("0");
        totalBet4.setText("0");
        totalBet5.setText("0");
        totalBet6.setText("0");
        totalBet7.setText("0");

        // Tags are reset as text "0"; onChipStart parses the tag through String.valueOf, so both
        // String and Integer tags work.
        totalBet1.setTag("0");
        totalBet2.setTag("0");
        totalBet3.setTag("0");
        totalBet4.setTag("0");
        totalBet5.setTag("0");
        totalBet6.setTag("0");
        totalBet7.setTag("0");

        // Shows the area title again in place of any bet text.
        mineBet1.setText(betTitle1.getText());
        mineBet2.setText(betTitle2.getText());
        mineBet3.setText(betTitle3.getText());
        mineBet4.setText(betTitle4.getText());
        mineBet5.setText(betTitle5.getText());
        mineBet6.setText(betTitle6.getText());
        mineBet7.setText(betTitle7.getText());

        // Only the list is cleared here; chip views were removed from their parent when their
        // payout animation ended.
        chipViews.clear();

        // Entering CLOSE starts the four-second countdown and reloads the round.
        closeShaiguBoxAnimation();
    }

    private void closeShaiguBoxAnimation() {
        setGameStatus(GAMESTATUS_CLOSE);
    }

    /**
     * Builds the chip values: the last bet amount first (if above zero), then 2, 10, 100, 200,
     * 500, 1000 skipping any equal to it, then the custom "amount" (default 5000). Example: last
     * bet 100, amount 5000 gives [100, 2, 10, 200, 500, 1000, 5000] with editAmoutPos 6; last bet
     * 5000 gives [5000, 2, 10, 100, 200, 500, 1000] with editAmoutPos 0, so the leading chip is
     * the editable one.
     */
    private List<ChipBean> getChipList() {
        int currentBet = SpUtil.getInstance().getIntValue("current_betmoney", 0);
        List<ChipBean> chipBeans = new ArrayList<>();
        if (currentBet > 0) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(currentBet);
            chipBeans.add(chipBean);
        }
        if (currentBet != 2) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(2);
            chipBeans.add(chipBean);
        }
        if (currentBet != 10) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(10);
            chipBeans.add(chipBean);
        }
        if (currentBet != 100) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(100);
            chipBeans.add(chipBean);
        }
        if (currentBet != 200) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(200);
            chipBeans.add(chipBean);
        }
        if (currentBet != 500) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(500);
            chipBeans.add(chipBean);
        }
        if (currentBet != 1000) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(1000);
            chipBeans.add(chipBean);
        }
        int amount = SpUtil.getInstance().getIntValue("amount", 5000);
        if (currentBet != amount) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(amount);
            chipBeans.add(chipBean);
            editAmoutPos = chipBeans.size() - 1;
        } else {
            editAmoutPos = 0;
        }
        return chipBeans;
    }

    private void initMusic() {
        try {
            // Pool of at most four simultaneous streams; sound ids are stored under keys 1–4.
            // Exceptions are swallowed, so a failing sound setup does not stop the dialog.
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.game_sscrun, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.game_opening, 1));
        } catch (Exception ex) {
        }
    }

    /**
     * Refreshes only the balance string; the money view is updated later by setCoin in CLOSE or by
     * onMoneyChange.
     */
    private void loadBalanceData() {
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    double leftCoin = obj.getDouble("left_coin");
                    // 将金额保留到小数点后两位
                    String coin = String.format(Locale.ENGLISH, "%.2f", leftCoin / 10);
                    balance = coin;
                }
            }
        });
    }

    /**
     * Replaces top5IDArray with up to five uids; index i pairs with topImgViews.get(i), so the i <
     * 5 guard keeps the lookup in range.
     */
    private void loadTop5Users() {
        HttpUtil.getBetTop5Info(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info != null && info.length > 0) {
                    top5IDArray.clear();
                    for (int i = 0; i < info.length; i++) {
                        if (i < 5 && i < info.length) {
                            JSONObject InfoObj = JSON.parseObject(info[i]);
                            String uid = String.valueOf(InfoObj.getLongValue("uid"));
                            top5IDArray.add(uid);
                            // 将用户头像 转换到 UI 界面
                            String photo = InfoObj.getString("photo");
                            CircleImageView view = topImgViews.get(i);
                            // Avatars load only for a path longer than three characters and while
                            // the host activity is alive; otherwise the view keeps its old image.
                            if (photo != null && photo.length() > 3 &&
                                    mContext != null &&
                                    getActivity() != null &&
                                    !getActivity().isDestroyed()) {
                                ImgLoader.displayAvatar(photo, view);
                            }
                        }
                    }
                }
            }
        });
    }

    int shaiziMusic = 0;

    /**
     * Persisting under "amount" makes getChipList rebuild the same custom chip; the bean at
     * editAmoutPos is changed in place.
     */
    private void modifyLastChip(int amount) {
        SpUtil.getInstance().setIntValue("amount", amount);
        ChipBean mData = chipAdapter.getData().get(editAmoutPos);
        mData.setAmount(amount);
        chipAdapter.notifyDataSetChanged();
    }

    private boolean onHistoryTouch(View v, MotionEvent event) {
        // Only ACTION_UP opens history and consumes the event; other events return false so the
        // list can still scroll.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            HistoryBet();
            return true;
        }

        return false;
    }

    private void HistoryBet() {
        LotteryResHistoryFragment dialogFragment = new LotteryResHistoryFragment();
        dialogFragment.setType(getType());
        // Requires mContext to be an AppCompatActivity for its fragment manager.
        dialogFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "LotteryResHistory");
    }

    /*
    某个投注项没中奖，将该区域的筹码移到中间
     */
    private void onChipPutTheFailed(String betKey) {
        // Chips tagged with betKey are retagged "loGu" and slide to the centre of loGu; they are
        // hidden, not removed, so onWinnerChipsToWinArea can bring them back.
        try {
            View loBet = loBet1;
            int type = -1;
            // Two steps map the key to an area: key to type, then type to loBet; an unknown key
            // keeps type -1 and loBet1.
            switch (betKey) {
                case "总和_大":
                    type = 0;
                    break;
                case "总和_小":
                    type = 1;
                    break;
                case "总和_单":
                    type = 2;
                    break;
                case "总和_双":
                    type = 3;
                    break;
                case "龙":
                    type = 4;
                    break;
                case "和":
                    type = 5;
                    break;
                case "虎":
                    type = 6;
                    break;
            }


            switch (type) {
                case 1:
                    loBet = loBet2;
                    break;
                case 2:
                    loBet = loBet3;
                    break;
                case 3:
                    loBet = loBet4;
                    break;
                case 4:
                    loBet = loBet5;
                    break;
                case 5:
                    loBet = loBet6;
                    break;
                case 6:
                    loBet = loBet7;
                    break;
            }

            int[] topLot = new int[2];
            loBet.getLocationOnScreen(topLot);
            Random random = new Random();

            int[] guLot = new int[2];
            loGu.getLocationOnScreen(guLot);

            // 找出之前所有的移动到此目的地的筹码
            int index = 0;
            Iterator<View> iterator = chipViews.iterator();
            while (iterator.hasNext()) {
                View chipView = iterator.next();
                // Retagging before the animation lets the later move to winning areas find these
                // chips even while they are still sliding.
                if (chipView.getTag().equals(betKey)) {
                    chipView.setTag("loGu");
                    int[] startLot = new int[2];
                    chipView.getLocationOnScreen(startLot);
                    // translationXBy is relative, so the offset is loGu's centre minus the chip's
                    // current screen position.
                    float toX = guLot[0] - startLot[0] + loGu.getWidth() / 2;
                    float toY = guLot[1] - startLot[1] + loGu.getHeight() / 2;
                    int finalIndex = index;
                    chipView.animate().translationXBy(toX).translationYBy(toY).setDuration(500)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The collect sound plays only for the chip at the end of
                                    // chipViews, so at most once per call.
                                    if (gamemusic && finalIndex == chipViews.size() - 1)
                                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                                    chipView.setVisibility(View.GONE);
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

    /*
    更新投注项的总金额并播放筹码飞入动画
     */
    private void onChipStart(GameChipBean chipPair, boolean myself) {
        // Adds the chip to the area's running total, then animates it from its owner's avatar or
        // from vPlayer.
        if (chipPair == null) {
            return;
        }
        View betView = loBet1;
        TextView tvAmount = totalBet1;
        // An area key outside the seven keeps loBet1 and totalBet1.
        switch (chipPair.getArea()) {
            case "总和_大":
                betView = loBet1;
                tvAmount = totalBet1;
                break;
            case "总和_小":
                betView = loBet2;
                tvAmount = totalBet2;
                break;
            case "总和_单":
                betView = loBet3;
                tvAmount = totalBet3;
                break;
            case "总和_双":
                betView = loBet4;
                tvAmount = totalBet4;
                break;
            case "龙":
                betView = loBet5;
                tvAmount = totalBet5;
                break;
            case "和":
                betView = loBet6;
                tvAmount = totalBet6;
                break;
            case "虎":
                betView = loBet7;
                tvAmount = totalBet7;
                break;
        }


        int betAmount = 0;
        // 检查投注项的 tag，如果其为 null，则 betAmount 保持为 0
        if (tvAmount.getTag() != null) {
            // Example: tag "300" and a 100 chip give 400; the text becomes getCoin("400") and the
            // tag becomes Integer 400.
            betAmount = Integer.valueOf(String.valueOf(tvAmount.getTag()));
        }

        View startView = vPlayer;
        int index = chipPair.getStartViewIndex();
        // startViewIndex 0–4 chooses a top-five avatar; -1 (own local bets, unknown uids) keeps
        // vPlayer.
        switch (index) {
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
            case 0:
                startView = vTop1;
                break;
            default:
                break;
        }

        // The user's own broadcast chip was already added as a pre-order.
        if (myself || !chipPair.getUid().equals(AppConfig.getInstance().getUid())) {
            betAmount += chipPair.getAmount();
        }

        // 更新投注金额
        tvAmount.setText(getCoin(String.valueOf(betAmount)));
        tvAmount.setTag(betAmount);

        if (!myself) {
            //别人的筹码飞动画
            String uid = chipPair.getUid();
            if (!uid.equals(AppConfig.getInstance().getUid())) {
                addChipView(startView, betView, chipPair, true, 500, false);
            }
        } else {
            //自己的筹码飞动画
            addChipView(startView, betView, chipPair, true, 500, true);
        }
    }

    /**
     * 添加筹码视图并播放飞入动画
     *
     * @param preOrder 是否是预订单，或者是有效订单
     */
    public void addChipView(View fromView, View betView, GameChipBean chipBean, boolean playSound, long delayTime, boolean preOrder) {
        // The chip starts at fromView's top/left inside loGameRoot and moves by the screen-space
        // gap to betView plus a random offset that keeps a 24dp chip inside the area.
        int[] topLot = new int[2];
        betView.getLocationOnScreen(topLot);
        int[] startLot = new int[2];
        fromView.getLocationOnScreen(startLot);
        float toX = topLot[0] - startLot[0];
        float toY = topLot[1] - startLot[1];
        Random random = new Random();
        View child = makeChipLayout(chipBean);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        layoutParams.topMargin = fromView.getTop();
        layoutParams.leftMargin = fromView.getLeft();
        child.setLayoutParams(layoutParams);
        loGameRoot.addView(child);
        // The area key tag links the chip to its area for the cap, the losing sweep and
        // onBetClear.
        child.setTag(chipBean.getArea());
        chipViews.add(child);
        if (preOrder) {
            // Only chips drawn for my unsent bets are tracked here, so onBetClear can take them
            // back.
            chipViewsPreOrder.add(child);
        }
        try {
            // If the area is not larger than 24dp, nextInt gets a non-positive bound and throws;
            // the catch then leaves the chip unmoved at its start point.
            int width = random.nextInt(betView.getWidth() - DpUtil.dp2px(24));
            int height = random.nextInt(betView.getHeight() - DpUtil.dp2px(24));
            child.animate().translationX(toX + width).translationY(toY + height).setDuration(delayTime).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (gamemusic && playSound) {
                        playAddChipMusic();
                    }

                    // The count rises when a chip lands, not when it is created, so chips still in
                    // flight are not counted.
                    Integer count = (Integer) betView.getTag();
                    if (count == null) count = 0;
                    count += 1;
                    betView.setTag(count);

                    ArrayList<View> viewsToRemove = new ArrayList<>();
                    // Once the count passes 30, the oldest chip in chipViews for this area is
                    // removed and the count lowered again, e.g. the 31st landing removes one and
                    // leaves 30.
                    if (count > 30) {
                        // 显示的筹码太多时，及时清除掉
                        Iterator<View> iterator = chipViews.iterator();
                        while (iterator.hasNext()) {
                            View chipView = iterator.next();
                            if (chipBean.getArea().equals(chipView.getTag())) {
                                count -= 1;
                                betView.setTag(count);
                                viewsToRemove.add(chipView);
                                break;
                            }
                        }
                    }
                    // Removal happens after the loop, so chipViews is not changed while iterating
                    // over it.
                    for (View anView : viewsToRemove) {
                        loGameRoot.removeView(anView);
                        chipViews.remove(anView);
                    }
                    viewsToRemove.clear();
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

    long lastPlayAddChipTime = 0;

    /**
     * Throttles the add-chip sound to one play per 300 ms: landings at 0, 100 and 350 ms play at 0
     * and 350 only.
     */
    private void playAddChipMusic() {
        long now = System.currentTimeMillis();
        if (now - lastPlayAddChipTime < 300) return;
        lastPlayAddChipTime = now;
        if (gamemusic)
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
    }

    /**
     * Falls back to the raw amount text if the currency conversion throws.
     */
    private String getCoin(String longValue) {
        try {
            String money = AppConfig.getInstance().exchangeLocalMoney(longValue, false);
            return money;
        } catch (Exception e) {
            return longValue;
        }
    }

    public void addChip(final GameChipBean chipPair, boolean isMine) {
        onChipStart(chipPair, isMine);
    }

    @Override
    public boolean canCancel() {
        return false;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets a static delay on LiveActivity and a static flag on the base class while this
        // dialog is open.
        LiveActivity.LotteryAwardDelayTime = 1000;
        BaseSubLotteryFragment.hidenWindowNotification = true;

        // Posts status "0" on the EventBus when opened; onDestroy posts "1" on the same object.
        betStatus = new BetStatus();
        betStatus.setStatus("0");
        EventBus.getDefault().post(betStatus);

        vResultShow = mRootView.findViewById(R.id.vResultShow);
        loContent = mRootView.findViewById(R.id.loContent);

        loStartGameTips = mRootView.findViewById(R.id.loStartGameTips);
        mloGameHistorys = mRootView.findViewById(R.id.loGameHistorys);
        loResultTips = mRootView.findViewById(R.id.loResultTips);
        loToStartGameTips = mRootView.findViewById(R.id.loToStartGameTips);
        tvToStartGameCountDown = mRootView.findViewById(R.id.tvToStartGameCountDown);
        tvStartGameCountDown = mRootView.findViewById(R.id.tvStartGameCountDown);

        tvReBet = mRootView.findViewById(R.id.tvReBet);
        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a clone because onLotteryRebet clears bets before iterating; with the
                // same list the loop would see nothing.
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

        totalBet1 = mRootView.findViewById(R.id.totalBet1);
        totalBet2 = mRootView.findViewById(R.id.totalBet2);
        totalBet3 = mRootView.findViewById(R.id.totalBet3);
        totalBet4 = mRootView.findViewById(R.id.totalBet4);
        totalBet5 = mRootView.findViewById(R.id.totalBet5);
        totalBet6 = mRootView.findViewById(R.id.totalBet6);
        totalBet7 = mRootView.findViewById(R.id.totalBet7);

        mineBet1 = mRootView.findViewById(R.id.mineBet1);
        mineBet2 = mRootView.findViewById(R.id.mineBet2);
        mineBet3 = mRootView.findViewById(R.id.mineBet3);
        mineBet4 = mRootView.findViewById(R.id.mineBet4);
        mineBet5 = mRootView.findViewById(R.id.mineBet5);
        mineBet6 = mRootView.findViewById(R.id.mineBet6);
        mineBet7 = mRootView.findViewById(R.id.mineBet7);

        betTitle1 = mRootView.findViewById(R.id.betTitle1);
        betTitle2 = mRootView.findViewById(R.id.betTitle2);
        betTitle3 = mRootView.findViewById(R.id.betTitle3);
        betTitle4 = mRootView.findViewById(R.id.betTitle4);
        betTitle5 = mRootView.findViewById(R.id.betTitle5);
        betTitle6 = mRootView.findViewById(R.id.betTitle6);
        betTitle7 = mRootView.findViewById(R.id.betTitle7);

        betRate1 = mRootView.findViewById(R.id.betRate1);
        betRate2 = mRootView.findViewById(R.id.betRate2);
        betRate3 = mRootView.findViewById(R.id.betRate3);
        betRate4 = mRootView.findViewById(R.id.betRate4);
        betRate5 = mRootView.findViewById(R.id.betRate5);
        betRate6 = mRootView.findViewById(R.id.betRate6);
        betRate7 = mRootView.findViewById(R.id.betRate7);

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

        // All seven area frames and both chip arrows route to onClick below.
        betBolder1.setOnClickListener(this);
        betBolder2.setOnClickListener(this);
        betBolder3.setOnClickListener(this);
        betBolder4.setOnClickListener(this);
        betBolder5.setOnClickListener(this);
        betBolder6.setOnClickListener(this);
        betBolder7.setOnClickListener(this);

        ivLeftChip = mRootView.findViewById(R.id.ivLeftChip);
        ivRightChip = mRootView.findViewById(R.id.ivRightChip);
        ivLeftChip.setOnClickListener(this);
        ivRightChip.setOnClickListener(this);

        initMusic();

        // Icon and stored preference are switched together, so the choice persists across dialogs.
        gamemusic = SpUtil.getInstance().getBooleanValue("gamemusic", true);
        vMusic = mRootView.findViewById(R.id.vMusic);
        vMusic.setImageResource(gamemusic ? R.mipmap.yfks_icon_xxkq : R.mipmap.yfks_icon_xxgb);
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
        loGameRoot = mRootView.findViewById(R.id.loGameRoot);
        loGu = mRootView.findViewById(R.id.loGu);

        mMoneyView = mRootView.findViewById(R.id.money);

        recyclerViewChip = mRootView.findViewById(R.id.recyclerViewChip);
        mLastResultView = mRootView.findViewById(R.id.lastRecyclerView);
        rcLastResultTips = mRootView.findViewById(R.id.rcLastResultTips);
        mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        LotteryResultBetAdapter adapter = new LotteryResultBetAdapter(mContext, getType(), mLastResultList);
        mLastResultView.setAdapter(adapter);

        recyclerViewChip = mRootView.findViewById(R.id.recyclerViewChip);
        recyclerViewChip.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // getChipList sets editAmoutPos as a side effect, so it must run before setEditAmoutPos
        // reads it.
        chipAdapter = new GameChipAdapter(0, getChipList());
        chipAdapter.setEditAmoutPos(editAmoutPos);
        recyclerViewChip.setAdapter(chipAdapter);
        chipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The first tap on the editable chip only selects it; a second tap while it is
                // selected opens the amount dialog.
                if (position == editAmoutPos) {
                    if (chipAdapter.getCurrentPos() == editAmoutPos) {
                        showAmountDialog();
                    }
                }
                chipAdapter.setCurrentPos(position);
            }
        });

        mLastResultView.setOnTouchListener((a, b) -> onHistoryTouch(a, b));

        mloGameHistorys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryBet();
            }
        });

        // Stays zero until showView reads "sealingTim"; before that, updateTimeUI never enters the
        // sealing branch.
        mSealingTim = 0;

        // true makes showView also show the last result's balls on first load.
        loadData(true);
        loadTop5Users();
    }

    /**
     * Static, so the retry count in onOpenAward is shared by all instances.
     */
    static int repeatCount;

    /*
    加载游戏信息
     */
    public void loadData(boolean showview) {
        // On code 0 the round data replaces mData and the view is rebuilt; on any other code only
        // a toast is shown and mData keeps its previous value.
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    mData = JSON.parseObject(info[0]);
                    showView(showview);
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

    private void showView(boolean show) {
        // updateDestInfo runs first because it needs mData and fills waysLanguageMap; an exception
        // in it skips everything below, including the timer.
        updateDestInfo();
        // Any missing or malformed key throws into the outer catch, which silently stops the rest
        // of the setup.
        try {

            int symbol = SpUtil.getInstance().getIntValue("current_amount", 2);
            int symbol_resid = SpUtil.getInstance().getIntValue("current_resid", R.mipmap.ic_chip_1);

            mWay = parseKey(mData, "name");
            mSealingTim = mData.getInteger("sealingTim");
            betLeftTime = mData.getInteger("time");
            long cur = System.currentTimeMillis() / 1000;
            // Example: "time" 60 and "sealingTim" 10 put mFinishTime 60 s ahead, and the betting
            // countdown shows 50.
            mFinishTime = cur + betLeftTime;

            if (mTimer != null) mTimer.cancel();
            // Ticks recompute from the wall clock and mFinishTime, so onLotterySync can shift the
            // deadline without restarting the timer; the timer is replaced on every reload.
            mTimer = new CountDownTimer(betLeftTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long now = System.currentTimeMillis() / 1000;
                    // Seconds left until sealing, passed to the betting confirm fragment only
                    // while it is attached under the tag "BettingConfirm".
                    String desc = TimeUtil.secToTime((int) (mFinishTime - now - mSealingTim));
                    FragmentManager fm = null;
                    if (mContext instanceof LiveAudienceActivity) {
                        fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }
                    if (bettingConfirmFragment != null && bettingConfirmFragment.isAdded()) {
                        if (fm.findFragmentByTag("BettingConfirm") != null)
                            bettingConfirmFragment.onTimer(mData, desc);
                    }
                    updateTimeUI();
                }

                @Override
                public void onFinish() {

                }
            };
            mTimer.start();


            // The adapter always holds a single item: the last result from mData, replaced later
            // by onStartAward.
            LotteryResBean obj = JSON.toJavaObject(mData.getJSONObject("lastResult"), LotteryResBean.class);
            mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            lastOpenResultListAdapter = getLastOpenResultListAdapter(R.layout.item_lottery_kjzl_ssc_new);
            lastOpenResultListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HistoryBet();
                }
            });
            List<LotteryResBean> lastResults = new ArrayList<>();
            lastResults.add(obj);
            lastOpenResultListAdapter.setNewData(lastResults);
            mLastResultView.setAdapter(lastOpenResultListAdapter);


            if (show) {
                String open_result = parseKey(mData.getJSONObject("lastResult"), "open_result");
                // Balls are shown only on the first load; later reloads leave the drawn numbers
                // from onOpenAward in place.
                ArrayList<String> list = new ArrayList<>(Arrays.asList(open_result.split(",")));
                vResultShow.setResultDatas(list);
            }
            try {
                // The display balance is left_coin / 10, while the user bean keeps the raw server
                // value.
                double leftCoin = mData.getDouble("left_coin");
                // 将金额保留到小数点后两位
                String coin = String.format(Locale.ENGLISH, "%.2f", leftCoin / 10);
                balance = coin;
                setCoin(balance);
                AppConfig.getInstance().getUserBean().setCoin(leftCoin + "");
            } catch (Exception e) {
            }

            onLoadHistroy();


        } catch (Exception e) {

        }
    }

    /*
    根据服务端的玩法数据更新各投注项
     */
    private void updateDestInfo() {
        // Evaluates rebet eligibility again; the button may still end up disabled.
        setReBetStatus(true);
        JSONArray ways = mData.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {
            JSONObject wayObj = ways.getJSONObject(i);
            String wayName = wayObj.getString("name");
            JSONArray options = wayObj.getJSONArray("options");
            // Areas are matched by the way name and each option's title; titles outside the seven
            // leave bolder null, so no order is restored for them.
            if (wayName != null && wayName.equals("猜总和")) {
                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    String title = option.getString("title");
                    String st = option.getString("st");
                    // Total areas map to the option's own text, while dragon/tiger areas map to
                    // the way text joined with the option text.
                    waysLanguageMap.put(title, st);
                    String value = option.getString("value");
                    String betAll = option.getString("betall");
                    String betMine = option.getString("betmine");
                    if (TextUtils.isEmpty(betAll)) {
                        betAll = "0";
                    }
                    JSONArray betList = option.getJSONArray("betlist");
                    LotteryOptionBean optionBean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    View bolder;
                    if (title != null && title.equals("总和_大")) {
                        totalBet1.setText(getCoin(betAll));
                        totalBet1.setTag(betAll);
                        betTitle1.setText(st);
                        betRate1.setText("X" + value);
                        betBolder1.setTag(optionBean);
                        mineBet1.setText(st);
                        bolder = betBolder1;
                    } else if (title != null && title.equals("总和_小")) {
                        totalBet2.setText(getCoin(betAll));
                        totalBet2.setTag(betAll);
                        betTitle2.setText(st);
                        betRate2.setText("X" + value);
                        betBolder2.setTag(optionBean);
                        mineBet2.setText(st);
                        bolder = betBolder2;
                    } else if (title != null && title.equals("总和_单")) {
                        totalBet3.setText(getCoin(betAll));
                        totalBet3.setTag(betAll);
                        betTitle3.setText(st);
                        betRate3.setText("X" + value);
                        betBolder3.setTag(optionBean);
                        mineBet3.setText(st);
                        bolder = betBolder3;
                    } else if (title != null && title.equals("总和_双")) {
                        totalBet4.setText(getCoin(betAll));
                        totalBet4.setTag(betAll);
                        betTitle4.setText(st);
                        betRate4.setText("X" + value);
                        betBolder4.setTag(optionBean);
                        mineBet4.setText(st);
                        bolder = betBolder4;
                    } else {
                        bolder = null;
                    }
                    if (TextUtils.isEmpty(betMine)) {
                        betMine = "0";
                    }
                    // An empty "betmine" counts as zero; any other non-integer text throws into
                    // showView's catch.
                    int mineAmount = Integer.valueOf(betMine);
                    if (mineAmount > 0 && bolder != null) {
                        // 恢复自己已下注的订单
                        ArrayList<LotteryOptionBean> betOrder = betOrderList.get(bolder.getId());
                        if (betOrder == null) {
                            betOrder = new ArrayList<>();
                        }
                        // Each restore adds one bean holding the whole server amount for that
                        // area, not one per past tap.
                        optionBean.setAmount(mineAmount);
                        betOrder.add(optionBean);
                        betOrderList.put(bolder.getId(), betOrder);
                        // The bubble is made or reused to show the confirmed total; its buttons
                        // are hidden at once because nothing is pending.
                        setupConfirmView(makeConfirmView(bolder));
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }
                    if (betList != null) {
                        for (Object amount : betList) {
                            GameChipBean chipPair = new GameChipBean();
                            chipPair.setAmount(Integer.valueOf(amount.toString()));
                            chipPair.setArea(title);
                            // Replays every chip from the server's list out of loGu with no delay;
                            // sound plays only when the list has exactly one entry.
                            onAddChipToOrderedArea(chipPair, betList.size() - 1 == 0);
                        }
                    }
                }
            } else if (wayName != null && wayName.equals("猜龙虎 球1VS球5")) {
                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    String title = option.getString("title");
                    String st = option.getString("st");
                    String waySt = wayObj.getString("st");
                    String value = option.getString("value");
                    String betAll = option.getString("betall");
                    if (TextUtils.isEmpty(betAll)) {
                        betAll = "0";
                    }
                    String betMine = option.getString("betmine");
                    JSONArray betList = option.getJSONArray("betlist");
                    LotteryOptionBean optionBean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    waysLanguageMap.put(title, waySt + st);
                    View bolder;
                    if (title != null && title.equals("龙")) {
                        totalBet5.setText(getCoin(betAll));
                        totalBet5.setTag(betAll);
                        betTitle5.setText(st);
                        betRate5.setText("X" + value);
                        betBolder5.setTag(optionBean);
                        mineBet5.setText(st);
                        bolder = betBolder5;
                    } else if (title != null && title.equals("和")) {
                        totalBet6.setText(getCoin(betAll));
                        totalBet6.setTag(betAll);
                        betTitle6.setText(st);
                        betRate6.setText("X" + value);
                        betBolder6.setTag(optionBean);
                        mineBet6.setText(st);
                        bolder = betBolder6;
                    } else if (title != null && title.equals("虎")) {
                        totalBet7.setText(getCoin(betAll));
                        totalBet7.setTag(betAll);
                        betTitle7.setText(st);
                        betRate7.setText("X" + value);
                        betBolder7.setTag(optionBean);
                        mineBet7.setText(st);
                        bolder = betBolder7;
                    } else {
                        bolder = null;
                    }
                    if (TextUtils.isEmpty(betMine)) {
                        betMine = "0";
                    }
                    int mineAmount = Integer.valueOf(betMine);
                    if (mineAmount > 0 && bolder != null) {
                        // 恢复自己已下注的订单
                        ArrayList<LotteryOptionBean> betOrder = betOrderList.get(bolder.getId());
                        if (betOrder == null) {
                            betOrder = new ArrayList<>();
                        }
                        optionBean.setAmount(mineAmount);
                        betOrder.add(optionBean);
                        betOrderList.put(bolder.getId(), betOrder);
                        setupConfirmView(makeConfirmView(bolder));
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }
                    if (betList != null) {
                        for (Object amount : betList) {
                            GameChipBean chipPair = new GameChipBean();
                            chipPair.setAmount(Integer.valueOf(amount.toString()));
                            chipPair.setArea(title);
                            onAddChipToOrderedArea(chipPair, betList.size() - 1 == 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns "" for a null object or missing key, so callers can split or compare without a null
     * check.
     */
    private String parseKey(JSONObject dict, String key) {
        if (dict != null && dict.containsKey(key)) {
            return dict.getString(key);
        }
        return "";
    }


    /**
     * Renders a result row from five comma-separated numbers: sum, small/big (sum 22 or less is
     * small), odd/even, and first-versus-fifth ball. Example "3,8,1,9,4": sum 25 gives betbig on
     * kj_red, odd gives betsingle on kj_green, 3 < 4 gives Tiger on kj_green.
     */
    public BaseQuickAdapter getLastOpenResultListAdapter(int layoutId) {
        BaseQuickAdapter lastOpenResultListAdapter = new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(layoutId) {
            @Override
            public void convert(BaseViewHolder helper, LotteryResBean item) {
                String[] nums = item.getOpen_result().split(",");
                // At least five numbers are required; a shorter result throws inside convert.
                int sumNum = (Integer.parseInt(nums[0].toString()) + Integer.parseInt(nums[1].toString()) + Integer.parseInt(nums[2].toString())
                        + Integer.parseInt(nums[3].toString()) + Integer.parseInt(nums[4].toString()));
                String drawOpen = (Integer.parseInt(nums[0].toString()) > Integer.parseInt(nums[4].toString())) ? WordUtil.getString(R.string.Dragon) : (Integer.parseInt(nums[0].toString()) == Integer.parseInt(nums[4].toString())) ? WordUtil.getString(R.string.he) : WordUtil.getString(R.string.Tiger);
                int bgdraw = (Integer.parseInt(nums[0].toString()) > Integer.parseInt(nums[4].toString())) ? R.drawable.kj_red : (Integer.parseInt(nums[0].toString()) == Integer.parseInt(nums[4].toString())) ? R.drawable.kj_blue : R.drawable.kj_green;
                String[] tvTxt = new String[4];
                tvTxt[0] = String.valueOf(sumNum);
                tvTxt[1] = (sumNum <= 22) ? WordUtil.getString(R.string.betsamll) : WordUtil.getString(R.string.betbig);
                int isNum = (sumNum % 2);
                tvTxt[2] = (isNum == 0) ? WordUtil.getString(R.string.betdouble) : WordUtil.getString(R.string.betsingle);
                helper.setBackgroundRes(R.id.tvTxt2, sumNum <= 22 ? R.drawable.kj_green : R.drawable.kj_red);

                helper.setBackgroundRes(R.id.tvTxt3, isNum == 0 ? R.drawable.kj_red : R.drawable.kj_green);
                helper.setText(R.id.tvTxt3, tvTxt[2]);
                tvTxt[3] = drawOpen;
                // Each ball starts as ball_red and turns green or blue if its text is in the first
                // or second list; matching is by string, so the text must equal the list entry
                // exactly.
                for (int i = 0; i < 5; i++) {
                    int mBallBg = R.mipmap.ball_red;
                    String ball_wave_nums;
                    String success_rate_intval = nums[i];
                    List<String> ball_strw = Arrays.asList("5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49".split("-"));
                    List<String> ball_strj = Arrays.asList("3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48".split("-"));
                    List<String> ball_strh = Arrays.asList("1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46".split("-"));
                    if (ball_strw.contains(success_rate_intval)) {
                        mBallBg = R.mipmap.ball_green;
                        ball_wave_nums = WordUtil.getString(R.string.green);
                    } else if (ball_strj.contains(success_rate_intval)) {
                        mBallBg = R.mipmap.ball_blue;
                        ball_wave_nums = WordUtil.getString(R.string.blue);
                    } else if (ball_strh.contains(success_rate_intval)) {
                        ball_wave_nums = WordUtil.getString(R.string.red);
                    }
                    // Ball views are found by tags "tvBall0" to "tvBall4", which the item layouts
                    // must provide.
                    TextView tvBall = (TextView) helper.itemView.findViewWithTag("tvBall" + i);
                    tvBall.setText(nums[i]);
                    tvBall.setBackgroundResource(mBallBg);
                }


                helper.setText(R.id.tvTxt1, tvTxt[0]);
                helper.setText(R.id.tvTxt2, tvTxt[1]);
                helper.setText(R.id.tvTxt3, tvTxt[2]);
                helper.setText(R.id.tvTxt4, tvTxt[3]);
                helper.setBackgroundRes(R.id.tvTxt4, bgdraw);
            }
        };

        return lastOpenResultListAdapter;
    }

    /**
     * Falls back to the raw text if the conversion throws.
     */
    private void setCoin(String money) {
        try {
            String exchangeLocalMoney = AppConfig.getInstance().exchangeLocalMoney(money, true);
            mMoneyView.setText(exchangeLocalMoney);
        } catch (Exception e) {
            mMoneyView.setText(money);
        }
    }


    /**
     * True in every status except PLAYING; onLotteryBet defers incoming bets while both this and
     * isOpening are set.
     */
    private boolean isClose = false;

    private void setGameStatus(int gameStatus) {
        // Repeats are ignored, and DRAWING is refused after DRAWED so a late sealing tick cannot
        // rewind a shown result.
        if (gameStatus == this.gameStatus) return;
        if (gameStatus == GAMESTATUS_DRAWING && this.gameStatus == GAMESTATUS_DRAWED)
            return;
        this.gameStatus = gameStatus;
        switch (gameStatus) {
            case GAMESTATUS_PLAYING:
                isClose = false;
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            case GAMESTATUS_DRAWING:
                isClose = true;

                // Sealing discards my unsent orders and chips, since they can no longer be pushed.
                onBetClear();

                setReBetStatus(false);

                loStartGameTips.setVisibility(View.GONE);
                vResultShow.bringToFront();
                vResultShow.setVisibility(View.VISIBLE);
                // The rolling animation starts 500 ms after the view is brought to front.
                vResultShow.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vResultShow.onStartLoop();
                    }
                }, 500);

                if (gamemusic) {
                    mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                }
                break;
            case GAMESTATUS_DRAWED:
                isClose = true;

                setReBetStatus(false);

                betAgain = false;
                betClear = false;

                loStartGameTips.setVisibility(View.GONE);
                if (gamemusic)
                    mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);

                // Copies the result row that onStartAward has just placed into the tip list, using
                // the larger item layout.
                if (lastOpenResultListAdapter != null) {
                    if (lastOpenResultListAdapter.getItemCount() != 0) {
                        rcLastResultTips.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        BaseQuickAdapter tipsAdapter = getLastOpenResultListAdapter(R.layout.item_lottery_kjzl_ssc3);
                        tipsAdapter.setNewData(lastOpenResultListAdapter.getData());
                        rcLastResultTips.setAdapter(tipsAdapter);
                    }
                }

                loResultTips.setVisibility(View.VISIBLE);
                loResultTips.bringToFront();
                break;
            case GAMESTATUS_CLOSE:
                // CLOSE shows a four-second countdown, clears all bubbles and confirmed orders,
                // and reloads the round without redrawing the balls.
                isClose = true;

                setReBetStatus(false);

                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                vResultShow.setVisibility(View.INVISIBLE);
                setCoin(balance);
                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);
                ValueAnimator countdown = ValueAnimator.ofInt(4, 0);
                // A null interpolator makes ValueAnimator linear, so the value drops by one about
                // every second.
                countdown.setInterpolator(null);
                countdown.setDuration(4000);
                countdown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        tvToStartGameCountDown.setText(value + "");

                        // Only the end of the countdown resets the settlement flags and reopens
                        // betting.
                        if (value == 0) {
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(GAMESTATUS_PLAYING);
                        }
                    }
                });
                countdown.start();

                clearAllConfirm();
                loadData(false);
                break;

        }
    }

    private void updateTimeUI() {
        // Three bands by seconds left: below mSealingTim it seals; within 5 s above it shakes the
        // counter once; if settlement is still flagged above it, the table is reset. Example:
        // sealing 10 and 14 s left shows 4 and shakes; 9 s left seals.
        long now = System.currentTimeMillis() / 1000;
        long diff = mFinishTime - now;

        if (diff < mSealingTim) {
            last5 = false;
            begainAnimationShaigu();
        } else if (!isFinance) {
            if (diff < mSealingTim + 5) {
                // last5 makes the shake start only on entering the band; sealing clears it for the
                // next round.
                if (!last5) {
                    CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);
                }
                last5 = true;
            }
        } else {
            if (loStartGameTips.getVisibility() == View.VISIBLE) {
                closeAndReadyToBegain();
            }
        }
        // Shows seconds until sealing, never below zero.
        tvStartGameCountDown.setText(Math.max(diff - mSealingTim, 0) + "");
    }

    boolean last5 = false;
    private int mSealingTim;

    /**
     * Removes every bubble and all confirmed orders; runs only when the round closes.
     */
    public void clearAllConfirm() {
        betOrderList.clear();
        int size = confirmViews.size();
        ArrayList<View> viewsToRemove = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            View chipView = confirmViews.valueAt(i);
            viewsToRemove.add(chipView);
        }
        for (View anView : viewsToRemove) {
            loContent.removeView(anView);
        }
        viewsToRemove.clear();
        confirmViews.clear();
    }

    /**
     * Draws a chip from loGu to its area with no flight time and without marking it as mine; used
     * to restore chips already on the server.
     */
    public void onAddChipToOrderedArea(GameChipBean chipPair, boolean playSound) {
        if (chipPair == null) {
            return;
        }
        View betView = loBet1;
        switch (chipPair.getArea()) {
            case "总和_大":
                betView = loBet1;
                break;
            case "总和_小":
                betView = loBet2;
                break;
            case "总和_单":
                betView = loBet3;
                break;
            case "总和_双":
                betView = loBet4;
                break;
            case "龙":
                betView = loBet5;
                break;
            case "和":
                betView = loBet6;
                break;
            case "虎":
                betView = loBet7;
                break;
        }
        addChipView(loGu, betView, chipPair, playSound, 0, false);
    }

    /**
     * Turns a tap into the local bet message that onLotteryBetCach animates; it is not sent to the
     * server here.
     */
    public void onBet(LotteryOptionBean optionBean, float money) {
        JSONArray users = new JSONArray();
        JSONArray way = new JSONArray();
        // The two mWay tests are exact opposites, so users gets the amount exactly once whenever
        // mWay is not null.
        if (mWay != null) {
            if (mWay.contains("连肖") || mWay.contains("连尾") || mWay.contains("不中") || mWay.contains("特码连肖") || mWay.contains("连码")) {
                users.add(money);
            }
        }

        if (mWay != null) {
            if (!mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中") && !mWay.contains("特码连肖") && !mWay.contains("连码")) {
                users.add(money);
            }
        }

        way.add(String.format(Locale.ENGLISH, "%s", optionBean.getTitle()));
        // The stored amount becomes the leading chip the next time getChipList runs.
        SpUtil.getInstance().setIntValue("current_betmoney", (int) money);
        JSONObject obj = new JSONObject();
        // way is stored as JSON array text; onLotteryBetCach finds the area by substring in that
        // text.
        obj.put("way", way.toString());
        obj.put("totalMoney", money);
        obj.put("lotteryType", getType());
        obj.put("uid", AppConfig.getInstance().getUid());
        onLotteryBetCach(obj);
    }

    public void onBetClear() {
        // 删除预订单
        // 删除所有游戏筹码
        for (GameChipBean chipPair : betsPreOrder) {
            View betView = loBet1;
            switch (chipPair.getArea()) {
                case "总和_大":
                    betView = loBet1;
                    break;
                case "总和_小":
                    betView = loBet2;
                    break;
                case "总和_单":
                    betView = loBet3;
                    break;
                case "总和_双":
                    betView = loBet4;
                    break;
                case "龙":
                    betView = loBet5;
                    break;
                case "和":
                    betView = loBet6;
                    break;
                case "虎":
                    betView = loBet7;
                    break;
            }
            try {
                // A null tag makes the cast throw; the catch leaves the count unchanged.
                int countChip = (int) betView.getTag();
                countChip -= 1;
                betView.setTag(countChip);
            } catch (Exception e) {

            }
            // The area total drops by the cancelled chip too.
            TextView tvAmount = Arrays.asList(totalBet1, totalBet2, totalBet3, totalBet4, totalBet5, totalBet6, totalBet7)
                    .get(Arrays.asList(loBet1, loBet2, loBet3, loBet4, loBet5, loBet6, loBet7).indexOf(betView));
            try {
                int betAmount = Integer.valueOf(String.valueOf(tvAmount.getTag())) - chipPair.getAmount();
                tvAmount.setText(getCoin(String.valueOf(betAmount)));
                tvAmount.setTag(betAmount);
            } catch (Exception e) {

            }
        }

        betsPreOrder.clear();

        if (ivConfirmCancel != null) ivConfirmCancel.setVisibility(View.INVISIBLE);
        if (ivConfirmSure != null) ivConfirmSure.setVisibility(View.INVISIBLE);
        ivConfirmCancel = null;
        ivConfirmSure = null;

        // Pending orders are cleared before the bubbles are recomputed, so each bubble now sums
        // only confirmed orders.
        betPreOrderList.clear();
        int size = confirmViews.size();
        ArrayList<View> viewsToRemove = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // setupConfirmView returns the bubble only when its new total is zero; a bubble with
            // 100 confirmed stays and shows 100, while one with only pending taps is removed.
            View chipView = setupConfirmView(confirmViews.valueAt(i));
            if (chipView == null) continue;
            viewsToRemove.add(chipView);
        }
        for (View anView : viewsToRemove) {
            loContent.removeView(anView);
            confirmViews.removeAt(confirmViews.indexOfValue(anView));
        }
        viewsToRemove.clear();


        // Chips of unsent taps leave the table and chipViews; after a successful push this list
        // was already emptied, so nothing is removed.
        for (View chipView : chipViewsPreOrder) {
            loGameRoot.removeView(chipView);
            chipViews.remove(chipView);
        }
        chipViewsPreOrder.clear();
    }

    /**
     * Checks the display balance, records the tap as a pending order on the area's view id,
     * refreshes the bubble, then animates the chip via onBet.
     */
    public void onBetClick(View optionView, float money) {
        if (mData == null) return;

        if (Float.parseFloat(balance) < money) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }

        setReBetStatus(true);

        LotteryOptionBean optionBean = null;
        try {
            // Cloning gives each tap its own bean, so amounts of earlier taps are not overwritten.
            optionBean = optionView.getTag() == null ? null : ((LotteryOptionBean) optionView.getTag()).clone();
        } catch (CloneNotSupportedException e) {
        }
        if (optionBean == null) return;
        ArrayList<LotteryOptionBean> optionBeans = betPreOrderList.get(optionView.getId());
        if (optionBeans == null) {
            optionBeans = new ArrayList<>();
        }
        optionBeans.add(optionBean);
        betPreOrderList.put(optionView.getId(), optionBeans);
        // The amount is set after the put; the list holds the same object, so the stored entry
        // gets it too.
        optionBean.setAmount((int) money);

        setupConfirmView(makeConfirmView(optionView));

        // 创建本地未推送的订单
        onBet(optionBean, money);
    }

    /**
     * Set before the request and cleared in both callbacks, so a second confirm tap is ignored
     * while a push is in flight.
     */
    private boolean isCallback;

    /**
     * Gathers all pending orders, sums them per title, checks the balance, then sends one request
     * with index-aligned amount and way arrays.
     */
    public void onBetPush() {
        if (isCallback) return;

        final List<LotteryOptionBean> mBetList = new ArrayList<>();
        for (int i = 0; i < betPreOrderList.size(); i++) {
            mBetList.addAll(betPreOrderList.valueAt(i));
        }
        if (mBetList.size() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }


        double money = 0;
        if (AppConfig.getInstance().getUserBean() != null)
            money = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0;
        JSONArray users = new JSONArray();
        JSONArray way = new JSONArray();
        HashMap<String, Float> params = new HashMap<>();
        float totalMoney = 0;
        // Example: taps of 10 and 10 on "龙" and 100 on "虎" give params {龙: 20, 虎: 100} and
        // totalMoney 120.
        for (LotteryOptionBean sslv : mBetList) {
            totalMoney = totalMoney + sslv.getAmount();
            float countRow = 0 + sslv.getAmount();
            if (params.get(sslv.getTitle()) != null) {
                params.put(sslv.getTitle(), params.get(sslv.getTitle()) + countRow);
            } else {
                params.put(sslv.getTitle(), countRow);
            }
        }

        // HashMap order is arbitrary, but both arrays are filled in the same loop, so their
        // positions still match.
        for (String a : params.keySet()) {
            users.add(params.get(a));
            way.add(String.format(Locale.ENGLISH, "%s", a));
        }

        if (money < totalMoney) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }

        String uid = "0";
        if (mContext instanceof LiveAudienceActivity) {
            uid = ((LiveAudienceActivity) mContext).getLiveUid();
        } else if (mContext instanceof LiveAnchorActivity) {
            uid = ((LiveAnchorActivity) mContext).getLiveUid();
        }
        String lotteryType;
        String issue;
        // In the lottery activity, type and issue come from the activity; elsewhere from mData's
        // "issue".
        if (mContext instanceof LotteryActivity) {
            lotteryType = ((LotteryActivity) mContext).getLotteryType();
            issue = ((LotteryActivity) mContext).getLotteryIssue();
        } else {
            lotteryType = getType();
            issue = getData().getString("issue");
        }
        isCallback = true;
        String finalIssue = issue;
        HttpUtil.Betting(lotteryType, users.toString(), way.toString(), System.currentTimeMillis() / 1000, issue, mWay, uid, new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                isCallback = false;
                response.message();
                // A failed request drops all pending orders and their chips.
                onBetClear();
            }

            @Override
            @SuppressLint("DefaultLocale")
            public void onSuccess(int code, String msg, String[] info) {
                isCallback = false;
                if (code == 0) {
                    // Success order matters: pending chips move to bets, pending orders merge into
                    // betOrderList, and chipViewsPreOrder is emptied before onBetClear, so the
                    // chips stay on the table and bubbles keep a non-zero confirmed total.
                    bets.addAll(betsPreOrder);
                    betsPreOrder.clear();
                    int size = betPreOrderList.size();
                    for (int i = 0; i < size; i++) {
                        int viewId = betPreOrderList.keyAt(i);
                        ArrayList<LotteryOptionBean> betOrder = betOrderList.get(viewId);
                        if (betOrder == null) {
                            betOrder = new ArrayList<>();
                        }
                        betOrder.addAll(betPreOrderList.get(viewId));
                        betOrderList.put(viewId, betOrder);
                    }
                    chipViewsPreOrder.clear();
                    onBetClear();
                    mBetList.clear();
                    issueBet = finalIssue;
                    ToastUtils.show(WordUtil.getString(R.string.BetSuccessAlert));
                    JSONObject obj = JSON.parseObject(info[0]);
                    String money = obj.getString("left_coin");
                    float leftCoin = Float.parseFloat(money);
                    // A returned balance above the stored one and not zero leaves the balance
                    // untouched.
                    if (leftCoin > Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) && leftCoin != 0)
                        return;
                    AppConfig.getInstance().getUserBean().setCoin(money);
                    // Example: left_coin "5000" is shown as "500.00".
                    String coin = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(money) / 10.0);
                    if (mContext instanceof LotteryActivity) {
                        ((LotteryActivity) mContext).setMoney(coin);
                    } else {
                        onMoneyChange(coin);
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
        int i = v.getId();
        //	case "总和_大":

        int amount = 10;

        if (i == R.id.betBolder1) {
            // Area taps work only while betting is open.
            if (gameStatus != GAMESTATUS_PLAYING) {
                return;
            }
            // The first manual tap of a round empties bets so it will hold this round's pushes;
            // during a rebet betAgain keeps the replayed list.
            if (!betAgain && !betClear) {
                bets.clear();
                betClear = true;
            }
            // The amount is the chip currently selected in the chip row.
            amount = chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount();
            onBetClick(v, amount);
        }
        //case "总和_小":
        else if (i == R.id.betBolder2) {
            if (gameStatus != GAMESTATUS_PLAYING) {
                return;
            }
            if (!betAgain && !betClear) {
                bets.clear();
                betClear = true;
            }
            amount = chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount();
            onBetClick(v, amount);
        }
        //    case "总和_单":
        else if (i == R.id.betBolder3) {
            if (gameStatus != GAMESTATUS_PLAYING) {
                return;
            }
            if (!betAgain && !betClear) {
                bets.clear();
                betClear = true;
            }
            amount = chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount();
            onBetClick(v, amount);
        }
        //    case "总和_双":
        else if (i == R.id.betBolder4) {
            if (gameStatus != GAMESTATUS_PLAYING) {
                return;
            }
            if (!betAgain && !betClear) {
                bets.clear();
                betClear = true;
            }
            amount = chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount();
            onBetClick(v, amount);
        }
        //    case "龙":
        else if (i == R.id.betBolder5) {
            if (gameStatus != GAMESTATUS_PLAYING) {
                return;
            }
            if (!betAgain && !betClear) {
                bets.clear();
                betClear = true;
            }
            amount = chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount();
            onBetClick(v, amount);
        }
        //case "和":
        else if (i == R.id.betBolder6) {
            if (gameStatus != GAMESTATUS_PLAYING) {
                return;
            }
            if (!betAgain && !betClear) {
                bets.clear();
                betClear = true;
            }
            amount = chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount();
            onBetClick(v, amount);
        }
        //  case "虎":
        else if (i == R.id.betBolder7) {
            if (gameStatus != GAMESTATUS_PLAYING) {
                return;
            }
            if (!betAgain && !betClear) {
                bets.clear();
                betClear = true;
            }
            amount = chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount();
            onBetClick(v, amount);
        } else if (i == R.id.btn_close) {
            dismiss();

        } else if (i == R.id.btn_red_pack) {
            ((LiveActivity) mContext).openRedPackSendWindow();
            dismiss();

        } else if (i == R.id.btn_gift) {
            ((LiveAudienceActivity) mContext).openGiftWindow();

        } else if (i == R.id.game_center) {
            ((LiveAudienceActivity) mContext).openLotteryWindow();
            dismiss();

        } else if (i == R.id.btn_chat) {
            // Fades the dialog out over 200 ms, hides it after 100 ms, then opens the chat window.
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
        } else if (i == R.id.ivRightChip) {
            try {
                // The arrows scroll one item past the last or first visible chip; exceptions such
                // as a -1 position are ignored.
                int pos = ((LinearLayoutManager) recyclerViewChip.getLayoutManager()).findLastVisibleItemPosition();
                recyclerViewChip.scrollToPosition(pos + 1);

            } catch (Exception e) {

            }
        } else if (i == R.id.ivLeftChip) {
            try {
                int pos = ((LinearLayoutManager) recyclerViewChip.getLayoutManager()).findFirstVisibleItemPosition();
                recyclerViewChip.scrollToPosition(pos - 1);

            } catch (Exception e) {
            }
        }
    }

    @Override
    public void setWindowAttributes(Window window) {
        // A 405dp panel at the bottom; FLAG_NOT_TOUCH_MODAL lets touches outside reach the
        // activity behind.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(405);
        params.gravity = Gravity.BOTTOM;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
        // 隐藏虚拟键盘
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onDestroy() {
        // Pending award and draw messages are dropped first, and mHandler is nulled so any
        // callback still running skips its follow-up messages.
        onAwardHandler.removeCallbacksAndMessages(null);

        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (mTimer != null) mTimer.cancel();

        // Sound is turned off before the pool is released, because animations ending later still
        // check gamemusic before playing.
        gamemusic = false;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        // Cancels any pending round-info request.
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
        // Reports the closed status only when the static flag is still set.
        if (hidenWindowNotification) {
            betStatus.setStatus("1");
            EventBus.getDefault().post(betStatus);
        }
        super.onDestroy();
    }

    /**
     * Keeps only winners who are among the top five, so their payouts can fly to their avatars.
     */
    public void onLotteryProfit(JSONObject options) {
        String uid = options.getString("uid");
        options.getString("winWay");
        // 前五名中的中奖用户压入 winUsersArray 数组
        if (top5IDArray.contains(uid)) {
            winUsersArray.add(options);
        }
    }

    public void onLotteryBet(JSONObject options) {
        // While the draw is shown, incoming bets are re-posted every 200 ms until the round
        // reopens.
        if (isOpening && isClose) {
            Message msg = Message.obtain();
            msg.obj = options;
            msg.what = (MESSAGE_WHAT_ONLOTTERYBET);
            if (mHandler != null) mHandler.sendMessageDelayed(msg, 200);
            return;
        }
        if (winUsersArray.size() > 0) winUsersArray.clear();

        String lotteryType = options.getString("lotteryType");
        String uid = options.getString("uid");
        int startViewIndex = top5IDArray.indexOf(uid);
        try {
            // Bets for another game type or another issue are dropped; a missing field throws and
            // is also dropped.
            if (!lotteryType.equals(mType)) return;

            if (!getData().getString("issue").equals(options.getString("issue"))) {
                return;
            }

        } catch (Exception e) {
            return;
        }

        JSONArray way = options.getJSONArray("way");
        JSONArray money = options.getJSONArray("money");

        for (int i = 0; i < way.size(); i++) {
            String key = way.getString(i);
            int value = money.getInteger(i);
            GameChipBean chipPair = new GameChipBean();
            chipPair.setUid(uid);
            String chipKey = null;
            // Match order matters: every total key contains "和", so the four total keys and "龙"
            // are tested before "和".
            if (key.contains("总和_大")) {
                chipKey = "总和_大";
            } else if (key.contains("总和_小")) {
                chipKey = "总和_小";
            } else if (key.contains("总和_单")) {
                chipKey = "总和_单";
            } else if (key.contains("总和_双")) {
                chipKey = "总和_双";
            } else if (key.contains("龙")) {
                chipKey = "龙";
            } else if (key.contains("和")) {
                chipKey = "和";
            } else if (key.contains("虎")) {
                chipKey = "虎";
            }

            if (chipKey != null) {
                chipPair.setArea(chipKey);
                chipPair.setAmount(value);
                chipPair.setStartViewIndex(startViewIndex);
                // An echo of my own bet re-evaluates rebet; the chip is not drawn again, see
                // onChipStart.
                if (uid.equals(AppConfig.getInstance().getUid())) {
                    setReBetStatus(true);
                }
                addChip(chipPair, false);
            }
        }
    }

    public void onLotteryBetCach(JSONObject options) {
        // Local bets are dropped while the draw is shown; during settlement they are sent on to
        // onLotteryBet after one second.
        if (isOpening) return;

        if (isFinance) {
            Message msg = Message.obtain();
            msg.obj = options;
            msg.what = (MESSAGE_WHAT_ONLOTTERYBET);
            if (mHandler != null) mHandler.sendMessageDelayed(msg, 1000);
            return;
        }

        String lotteryType = options.getString("lotteryType");
        if (!lotteryType.equals(mType)) return;

        String key = options.getString("way");
        int value = options.getIntValue("totalMoney");
        String uid = options.getString("uid");
        GameChipBean chipPair = new GameChipBean();
        chipPair.setUid(uid);
        // 未匹配到投注项时保留原始玩法
        String chipKey = key;
        if (key.contains("总和_大")) {
            chipKey = "总和_大";
        } else if (key.contains("总和_小")) {
            chipKey = "总和_小";
        } else if (key.contains("总和_单")) {
            chipKey = "总和_单";
        } else if (key.contains("总和_双")) {
            chipKey = "总和_双";
        } else if (key.contains("龙")) {
            chipKey = "龙";
        } else if (key.contains("和")) {
            chipKey = "和";
        } else if (key.contains("虎")) {
            chipKey = "虎";
        }

        chipPair.setArea(chipKey);
        chipPair.setAmount(value);
        // -1 makes the chip fly from vPlayer.
        chipPair.setStartViewIndex(-1);
        if (uid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(chipPair);
            //自己的筹码数据处理
            setReBetStatus(false);
        }

        addChip(chipPair, true);
    }

    @Override
    public void onLotteryRebet(List<GameChipBean> betRes) {
        if (gameStatus != GAMESTATUS_PLAYING) return;
        betAgain = true;
        bets.clear();
        for (GameChipBean chip : betRes) {
            LinearLayout bolder = betBolder1;
            switch (chip.getArea()) {
                case "总和_大":
                    bolder = betBolder1;
                    break;
                case "总和_小":
                    bolder = betBolder2;
                    break;
                case "总和_单":
                    bolder = betBolder3;
                    break;
                case "总和_双":
                    bolder = betBolder4;
                    break;
                case "龙":
                    bolder = betBolder5;
                    break;
                case "和":
                    bolder = betBolder6;
                    break;
                case "虎":
                    bolder = betBolder7;
                    break;
                default:
                    onLotteryReBetFromOldVersionDialog(betRes);
                    return;
            }
            onBetClick(bolder, chip.getAmount());
        }
    }

    // 游戏重新下注功能
    public void setReBetStatus(boolean status) {
        try {
            if (getData() != null) {
                String backIssue = getData().getString("issue");
                // Enabled only when not settling, asked to enable, last round's bets exist, no
                // rebet has run, and nothing was pushed for this issue; e.g. after a push in issue
                // 5, it stays off until mData's issue changes.
                if (!isFinance && status && !bets.isEmpty() && !betAgain && !issueBet.equals(backIssue)) {
                    tvReBet.setEnabled(true);
                    // 重新下注只能在未结算的状态使用一次；上期是否存在下注记录，上次下注期数。
                } else {
                    tvReBet.setEnabled(false);
                }
            } else {
                tvReBet.setEnabled(false);
            }
        } catch (Exception ex) {
            tvReBet.setEnabled(false);
        }
    }

    /**
     * Shifts the deadline and sealing time for this game type; the next timer tick uses the new
     * values.
     */
    public void onLotterySync(JSONObject options) {

        JSONObject lotteryInfo = options.getJSONObject("lotteryInfo");
        if (lotteryInfo == null) return;

        String lotteryType = lotteryInfo.getString("lotteryType");
        if (lotteryType.equals(mType)) {
            betLeftTime = lotteryInfo.getInteger("time");
            mSealingTim = lotteryInfo.getInteger("sealingTim");
            long now = System.currentTimeMillis();
            mFinishTime = now / 1000 + betLeftTime;
        }
    }

    /**
     * Expects the display amount (already divided by 10), then refreshes the betting records.
     */
    @Override
    public void onMoneyChange(String money) {
        balance = money;
        setCoin(money);
        loadTZJLData(1);
    }

    /**
     * Takes a raw server amount, stores it on the user, and shows it divided by 10.
     */
    public void onMoneyChangePB(String money) {
        AppConfig.getInstance().getUserBean().setCoin(money);
        float leftCoin = Float.parseFloat(money);
        String coin = String.format(Locale.ENGLISH, "%.2f", leftCoin / 10.0);
        onMoneyChange(coin);
    }

    public void onOpenAward(JSONObject options) {
        if (isOpening) {
            return;
        }
        // Fetches the balance so the payout animation can show it when chips reach the winners.
        loadBalanceData();
        // If the ways are not loaded yet, retries once a second, at most four times; after that it
        // goes on with an empty area map.
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            repeatCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(options);
                }
            }, 1000);
            return;
        } else {
            repeatCount = 0;
        }
        String lotteryType = options.getString("lotteryType");
        if (!lotteryType.equals(getType())) return;
        // Both flags block local bets and further award messages until the next-round countdown
        // ends.
        isFinance = true;
        isOpening = true;
        String open_result = options.getString("result");
        List<String> list = Arrays.asList(open_result.split(","));
        vResultShow.setResultDatas(list);

        Message msg = onAwardHandler.obtainMessage();
        msg.obj = options;

        // The result screen starts two seconds after the balls get the result.
        onAwardHandler.sendMessageDelayed(msg, 2000);
    }

    /**
     * Created on the thread that builds the dialog; onDestroy removes its pending messages.
     */
    private Handler onAwardHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            onStartAward((JSONObject) msg.obj);
        }
    };

    /**
     * Replaces the last-result row, shows the result (DRAWED also copies that row into the tips),
     * marks winning frames, sweeps losing chips to the centre, and after one second moves them to
     * winning areas.
     */
    private void onStartAward(JSONObject msg) {
        String result = msg.getString("result");
        String spare2 = msg.getString("spare_2");
        if (lastOpenResultListAdapter != null) {
            List<LotteryResBean> lastResults = new ArrayList<>();
            LotteryResBean resBean = new LotteryResBean();
            resBean.setOpen_result(result);
            resBean.setSpare_2(spare2);
            lastResults.add(resBean);
            lastOpenResultListAdapter.setNewData(lastResults);
        }

        JSONArray wins = msg.getJSONArray("winWays");

        setGameStatus(GAMESTATUS_DRAWED);
        for (int i = 0; i < wins.size(); i++) {
            String key = wins.getString(i);
            String ver = null;
            if (key.equals("总和_大")) {
                ver = waysLanguageMap.get(key);
                betBolder1.setBackgroundResource(R.mipmap.bg_game_ssc_tzk1_win);
            } else if (key.equals("总和_小")) {
                ver = waysLanguageMap.get(key);
                betBolder2.setBackgroundResource(R.mipmap.bg_game_ssc_tzk2_win);
            } else if (key.equals("总和_单")) {
                ver = waysLanguageMap.get(key);
                betBolder3.setBackgroundResource(R.mipmap.bg_game_ssc_tzk3_win);
            } else if (key.equals("总和_双")) {
                ver = waysLanguageMap.get(key);
                betBolder4.setBackgroundResource(R.mipmap.bg_game_ssc_tzk4_win);
            } else if (key.equals("龙")) {
                ver = waysLanguageMap.get(key);
                betBolder5.setBackgroundResource(R.mipmap.bg_game_ssc_tzk5_win);
            } else if (key.equals("和")) {
                ver = waysLanguageMap.get(key);
                betBolder6.setBackgroundResource(R.mipmap.bg_game_ssc_tzk6_win);
            } else if (key.equals("虎")) {
                ver = waysLanguageMap.get(key);
                betBolder7.setBackgroundResource(R.mipmap.bg_game_ssc_tzk7_win);
            }
        }

        //移除所有的未中奖的筹码，播放移除音乐
        String winWay = wins.toJSONString();
        // Starts with all seven keys; each losing key is removed, leaving only winners.
        ArrayList<String> liveOptions = new ArrayList<>();
        liveOptions.add("总和_大");
        liveOptions.add("总和_小");
        liveOptions.add("总和_单");
        liveOptions.add("总和_双");
        liveOptions.add("龙");
        liveOptions.add("和");
        liveOptions.add("虎");

        // winWay is JSON text, so these checks are substring tests on the whole array.
        if (!winWay.contains("总和_大")) {
            onChipPutTheFailed("总和_大");
            liveOptions.remove("总和_大");
        }
        if (!winWay.contains("总和_小")) {
            onChipPutTheFailed("总和_小");
            liveOptions.remove("总和_小");
        }
        if (!winWay.contains("总和_单")) {
            onChipPutTheFailed("总和_单");
            liveOptions.remove("总和_单");
        }
        if (!winWay.contains("总和_双")) {
            onChipPutTheFailed("总和_双");
            liveOptions.remove("总和_双");
        }
        if (!winWay.contains("龙")) {
            onChipPutTheFailed("龙");
            liveOptions.remove("龙");
        }
        // "总和_*" 中也含有 "和"，需按元素判断
        if (!wins.contains("和")) {
            onChipPutTheFailed("和");
            liveOptions.remove("和");
        }
        if (!winWay.contains("虎")) {
            onChipPutTheFailed("虎");
            liveOptions.remove("虎");
        }
        // The list of winning keys travels to onWinnerChipsToWinArea through the message.
        Message message = Message.obtain();
        message.obj = liveOptions;
        message.what = (MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA);
        if (mHandler != null) mHandler.sendMessageDelayed(message, 1000);
    }

    public void onWinnerChipsToWinArea(ArrayList<String> options) {
        //将中间的筹码随机移动到中奖区域
        int size = options.size();
        int index = 0;
        Random random = new Random();
        Iterator<View> iterator = chipViews.iterator();
        while (iterator.hasNext()) {
            View chipView = iterator.next();
            if (chipView.getTag().equals("loGu")) {
                int randIndex = random.nextInt(size);
                String key = options.get(randIndex);
                View loBet = loBet1;
                switch (key) {
                    case "总和_大":
                        loBet = loBet1;
                        break;
                    case "总和_小":
                        loBet = loBet2;
                        break;
                    case "总和_单":
                        loBet = loBet3;
                        break;
                    case "总和_双":
                        loBet = loBet4;
                        break;
                    case "龙":
                        loBet = loBet5;
                        break;
                    case "和":
                        loBet = loBet6;
                        break;
                    case "虎":
                        loBet = loBet7;
                        break;
                }


                Integer count = (Integer) loBet.getTag();
                if (count == null) count = 0;
                // Skipping here leaves index unchanged for this chip.
                if (count == 0) continue;

                int[] topLot = new int[2];
                loBet.getLocationOnScreen(topLot);
                int[] startLot = new int[2];
                chipView.getLocationOnScreen(startLot);
                float toX = topLot[0] - startLot[0];
                float toY = topLot[1] - startLot[1];
                try {
                    int width = random.nextInt(loBet.getWidth() - DpUtil.dp2px(24));
                    int height = random.nextInt(loBet.getHeight() - DpUtil.dp2px(24));
                    int finalIndex = index;
                    chipView.animate().translationXBy(toX + width).translationYBy(toY + height).setDuration(500)
                            .setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Chips were hidden by the losing sweep and become visible again as
                            // they move.
                            chipView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (gamemusic && finalIndex == chipViews.size() - 1)
                                mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                            // Shows the balance fetched in onOpenAward when each chip lands.
                            onMoneyChange(balance);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();

                } catch (Exception ex) {
                }
            }
            index++;
        }
    }

    /**
     * Reloads histories and top bettors, then sends all chips out: in equal shares to top-five
     * winners in order, the rest to vPlayer. Example: 10 chips and 2 winners give 10/3 = 3 per
     * share, so chips 0–2 and 3–5 go to the winners and 6–9 to vPlayer.
     */
    public void onWinnerChips() {
        onLoadHistroy();
        loadTZJLData(1);

        String lotteryType = getType();
        if (lotteryType != null) {
            // The listed type codes load the draw history with one call; every other type, or a
            // null type, uses the other form.
            if (getType().equals("10") |
                    getType().equals("28") |
                    getType().equals("29") |
                    getType().equals("30") |
                    getType().equals("6") |
                    getType().equals("11")) {
                loadKJZLData(0);
            } else {
                loadKJZLData("4", 0);
            }
        } else {
            loadKJZLData("4", 0);
        }

        loadTop5Users();
        int winNums = winUsersArray.size(), eachNumInfo = 0, chipViewIndex = 0;
        // With no winners the share equals all chips, so everything flies to vPlayer.
        int eachNumCount = chipViews.size() / (winNums + 1);   // 向下取整
        Iterator<View> iterator = chipViews.iterator();
        while (iterator.hasNext()) {
            View chipView = iterator.next();
            if (chipViewIndex == eachNumCount) {
                eachNumInfo += 1;
                chipViewIndex = 0;
            }

            View startLotView = vPlayer;
            if (eachNumInfo < winNums) {
                JSONObject winUserInfo = winUsersArray.get(eachNumInfo);
                String getUid = winUserInfo.getString("uid");
                int index = top5IDArray.indexOf(getUid);
                switch (index) {
                    case 1:
                        startLotView = vTop2;
                        break;
                    case 2:
                        startLotView = vTop3;
                        break;
                    case 3:
                        startLotView = vTop4;
                        break;
                    case 4:
                        startLotView = vTop5;
                        break;
                    case 0:
                        startLotView = vTop1;
                        break;
                    default:
                        break;
                }
            }

            // 获取Player当前的坐标
            int[] chipLot = new int[2];
            chipView.getLocationOnScreen(chipLot);
            int[] startLot = new int[2];
            startLotView.getLocationOnScreen(startLot);
            float toX = startLot[0] - chipLot[0];
            float toY = startLot[1] - chipLot[1];

            int finalChipViewIndex = chipViewIndex;
            chipView.animate().translationXBy(toX).translationYBy(toY).setDuration(500)
                    .setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The collect sound plays once per share, on the share's last chip.
                    if (gamemusic && finalChipViewIndex == eachNumCount - 1)
                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                    try {
                        if (chipView != null) {
                            chipView.setVisibility(View.GONE);
                            // Views leave their parent here but stay in chipViews until
                            // closeAndReadyToBegain clears the list one second later.
                            if (((ViewGroup) chipView.getParent()) != null)
                                ((ViewGroup) chipView.getParent()).removeView(chipView);
                        }
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();

            chipViewIndex += 1;
        }

        if (mHandler != null) mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN, 1000);
    }

    /**
     * Inflated without a parent; addChipView supplies the layout parameters. The background comes
     * from the chip bean's getResId2.
     */
    public View makeChipLayout(GameChipBean chipBean) {
        View childContainer = LayoutInflater.from(mContext).inflate(R.layout.layoutchip2, null);
        TextView tvAmount = childContainer.findViewById(R.id.tv_amount);
        tvAmount.setText(getCoin(String.valueOf(chipBean.getAmount())));

        childContainer.setBackgroundResource(chipBean.getResId2());
        return childContainer;
    }

    public View makeConfirmView(View betView) {
        // One bubble per area view id; later taps reuse it and only refresh its buttons and total.
        View chipView = confirmViews.get(betView.getId());
        if (chipView == null) {
            chipView = LayoutInflater.from(mContext).inflate(R.layout.layoutliveconfirm, null);
            confirmViews.put(betView.getId(), chipView);
            int[] lot = new int[2];
            betView.getLocationInWindow(lot);
            // Places the bubble near the area: leftMargin becomes lot[0] − 16dp when the area's
            // left plus 65dp passes the screen width, otherwise lot[0] + width/2 − 29dp.
            int flag = lot[0] + DpUtil.dp2px(65) > DisplayHelper.getScreenWidthPix(mContext) ? DpUtil.dp2px(8) : -betView.getWidth() / 2 + DpUtil.dp2px(21);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The bubble sits 110dp plus loRecorddheight above the area's vertical centre.
            layoutParams.topMargin = lot[1] + betView.getHeight() / 2 - DpUtil.dp2px(110) - loRecorddheight;
            layoutParams.leftMargin = lot[0] - flag - DpUtil.dp2px(8);
            chipView.setLayoutParams(layoutParams);
            loContent.addView(chipView);
        }

        // Hiding the previous pair leaves only the latest bubble with active buttons.
        if (ivConfirmCancel != null) ivConfirmCancel.setVisibility(View.INVISIBLE);
        if (ivConfirmSure != null) ivConfirmSure.setVisibility(View.INVISIBLE);

        ImageView ivCancel = chipView.findViewById(R.id.ivCancel);
        ImageView ivSure = chipView.findViewById(R.id.ivSure);
        ivConfirmCancel = ivCancel;
        ivConfirmSure = ivSure;

        ivCancel.setVisibility(View.VISIBLE);
        ivSure.setVisibility(View.VISIBLE);

        // Cancel drops every pending order; confirm pushes all of them at once, not just this
        // area's.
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
        return chipView;
    }

    /**
     * Sums pending and confirmed amounts for the bubble's area, e.g. pending 10 + 10 and confirmed
     * 100 show 120. Returns null when the total is non-zero and the bubble when it is zero. The
     * bubble must already be in confirmViews, or the key lookup fails.
     */
    public View setupConfirmView(View confirmView) {
        //update confirmView
        TextView tvMoney = confirmView.findViewById(R.id.tvMoney);
        int key = confirmViews.keyAt(confirmViews.indexOfValue(confirmView));
        ArrayList<LotteryOptionBean> betPushs = betPreOrderList.get(key);
        ArrayList<LotteryOptionBean> betOrders = betOrderList.get(key);
        int a = 0;
        if (betPushs != null) {
            for (LotteryOptionBean optionBean2 : betPushs) {
                a += optionBean2.getAmount();
            }
        }
        if (betOrders != null) {
            for (LotteryOptionBean optionBean2 : betOrders) {
                a += optionBean2.getAmount();
            }
        }

        tvMoney.setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(a)));
        return a != 0 ? null : confirmView;
    }

    /**
     * Confirming a new amount rewrites the editable chip through modifyLastChip; cancelling
     * changes nothing.
     */
    public void showAmountDialog() {
        NewBetDialog.showDialog(new NewBetDialog.ClickCallback() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(int amount) {
                modifyLastChip(amount);
            }
        }, getChildFragmentManager());
    }
}

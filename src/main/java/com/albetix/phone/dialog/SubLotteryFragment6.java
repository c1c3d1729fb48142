/*
 * Drives a three-area card betting panel shown as a bottom dialog: it loads the panel over HTTP,
 * runs a countdown, and moves through four game states (playing, drawing, drawed, close) that
 * deal, flip and clear cards. Chips fly from avatars or a default player view into the betting
 * areas, and the user's own bets stay pending until confirmed and pushed with onBetPush. Results
 * arrive through onOpenAward, then a chain of delayed Handler messages sweeps losing chips,
 * spreads them over winning areas, pays them out to winners and starts the next round. State is
 * shared through chipViews, Integer chip counts kept as tags on the loBet views, and SparseArrays
 * keyed by the clicked bet view's id.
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

import androidx.fragment.app.DialogFragment;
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

/**
 * Implements View.OnClickListener so that the three bet borders and the two chip scroll arrows all
 * go through the single onClick dispatcher.
 */
public class SubLotteryFragment6 extends BaseSubLotteryFragment implements View.OnClickListener {
    /**
     * Buttons of the confirm bubble that was shown most recently; makeConfirmView swaps them for
     * the new bubble's buttons and onBetClear hides them and sets them to null.
     */
    public ImageView ivConfirmCancel;
    public ImageView ivConfirmSure;

    public RelativeLayout loContent;
    private View loStartGameTips;
    private View loResultTips;
    private RelativeLayout mloGameHistorys;
    private ImageView ivGameHistorys;
    private View loToStartGameTips;
    private TextView tvStartGameCountDown;
    private TextView tvResultTipsArea;
    private TextView tvToStartGameCountDown;
    private View loBet1;
    private View loBet2;
    private View loBet3;

    /**
     * The text of each totalBet view shows the converted local amount, while its tag keeps the raw
     * amount string that onChipStart adds to and closeAndReadyToBegain resets to "0".
     */
    private TextView totalBet1, totalBet2, totalBet3, mineBet1, mineBet2, mineBet3;
    private TextView betTitle1, betTitle2, betTitle3, tvReBet;
    private TextView betRate1, betRate2, betRate3;
    private CircleImageView vTop1, vTop2, vTop3, vTop4, vTop5;
    //判断是否最后5秒
    boolean last5 = false;

    /**
     * The betBolder views are the click targets and carry a LotteryOptionBean tag, while the loBet
     * views are the chip drop areas and carry an Integer chip count tag; the code relies on
     * keeping these two tag kinds apart.
     */
    private LinearLayout betBolder1, betBolder2, betBolder3;
    private View betTopBolder1, betTopBolder2, betTopBolder3;
    /**
     * vPlayer is where chips start for bettors outside the top five and where unclaimed winnings
     * land; loGu is where restored chips start and where losing chips are swept to.
     */
    private View vPlayer, loGu;

    /**
     * Profit messages for bettors who are in top5IDArray, collected by onLotteryProfit;
     * onWinnerChips gives each one a share of the chips, and onLotteryBet empties the list.
     */
    private ArrayList<JSONObject> winUsersArray = new ArrayList<>();
    private ArrayList<CircleImageView> topImgViews = new ArrayList<>();
    private RelativeLayout loGameRoot;
    private RecyclerView recyclerViewChip;
    private GameChipAdapter chipAdapter;
    /**
     * Every chip view currently on loGameRoot. Its tag is the area name until onChipPutTheFailed
     * changes it to "loGu".
     */
    ArrayList<View> chipViews = new ArrayList<>();
    private TextView mMoneyView;
    private ImageView ivLeftChip, ivRightChip;
    /**
     * Pending options per clicked betBolder id that have not been sent yet; onBetPush merges them
     * into betOrderList on success, and onBetClear drops them.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betPreOrderList = new SparseArray<>();
    /**
     * Confirmed options per betBolder id. setupConfirmView adds them to the pending amounts, and
     * clearAllConfirm empties them when the round closes.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betOrderList = new SparseArray<>();
    /**
     * At most one confirm bubble per betBolder id, created lazily by makeConfirmView and added to
     * loContent.
     */
    public SparseArray<View> confirmViews = new SparseArray<>();
    /**
     * Chip views of pending bets; onBetClear removes them from the screen unless onBetPush cleared
     * this list first after a successful push.
     */
    public ArrayList<View> chipViewsPreOrder = new ArrayList<>();
    /**
     * The user's own chips echoed locally while pending; after a successful push they move to
     * bets, which rebet replays.
     */
    public ArrayList<GameChipBean> betsPreOrder = new ArrayList<>();

    /**
     * Message codes handled by mCallback. Each result step posts the next one with a delay, so
     * together they form the award sequence.
     */
    private final int MESSAGE_WHAT_ONLOTTERYBET = 2;
    private final int MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN = 3;
    private final int MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA = 4;
    private final int MESSAGE_WHAT_ONWINNERCHIPS = 5;
    private final int MESSAGE_WHAT_REMOVEPAI = 6;
    private final int MESSAGE_WHAT_ONLOSERCLEARCHIPS = 7;

    /**
     * Sound toggle, persisted under "gamemusic". onDestroy sets it to false so that late animation
     * callbacks skip SoundPool.play.
     */
    private boolean gamemusic = true;
    private ImageView vMusic;

    private SoundPool mSoundPool = null;
    private HashMap<Integer, Integer> soundID = new HashMap<>();
    /**
     * Game state values used by setGameStatus. The countdown moves them in order: playing, then
     * drawing, then drawed once the award arrives, then close, then back to playing.
     */
    private final int GAMESTATUS_PLAYING = 0;
    private final int GAMESTATUS_DRAWING = 2;
    private final int GAMESTATUS_DRAWED = 3;
    private final int GAMESTATUS_CLOSE = 4;

    /**
     * Holds the current state; setGameStatus returns early when asked for the state it is already
     * in.
     */
    private volatile int gameStatus = GAMESTATUS_PLAYING;

    /**
     * True from the start of drawing until the close countdown reaches zero. While it is set,
     * local bets are redelivered later and rebet stays off.
     */
    private boolean isFinance = false;
    /**
     * True from the award until the next round starts. Further awards are ignored and local bet
     * echoes are dropped while it is set.
     */
    private boolean isOpening = false;

    private ImageView vRule;

    /**
     * The user's confirmed chips for the current or previous round, cloned and replayed by the
     * rebet button.
     */
    private ArrayList<GameChipBean> bets = new ArrayList<>();
    private ArrayList<String> mLastResultList = new ArrayList<>();
    /**
     * Uids of up to five recent bettors. The index of a uid here picks vTop1 to vTop5 as the chip
     * start or payout point.
     */
    private ArrayList<String> top5IDArray = new ArrayList<>();

    private JSONObject mData;
    private JSONObject resultOBJ;
    private String mType;
    private String mLiveUid;
    private CountDownTimer mTimer;
    private String balance;
    private long mFinishTime;
    private int mSealingTim;
    private int betLeftTime;

    /**
     * Set by rebet so that a bet border click does not clear bets and rebet cannot run twice;
     * reset when the state becomes drawed.
     */
    private boolean betAgain = false;
    /**
     * Marks that the first manual bet of the round has already cleared last round's bets; reset
     * when the state becomes drawed.
     */
    private boolean betClear = false;
    /**
     * The nine card names parsed from the award result, in deal slot order; onLicensingOpen flips
     * one licensing view for each.
     */
    public ArrayList<String> paiResultList = new ArrayList<>();
    /**
     * The three card names of the winning hand, shown in the result slots tagged
     * "licensingViewResultTag1" to "licensingViewResultTag3".
     */
    public ArrayList<String> paiWinResultList = new ArrayList<>();
    /**
     * Maps an option title to its display text st. It stays empty until the first panel load, and
     * begainAnimationShaigu and onOpenAward wait on it.
     */
    private HashMap<String, String> waysLanguageMap = new HashMap<>();

    /**
     * Static, so the award retry count is shared by all instances of this fragment.
     */
    static int repeatCount = 0;
    /**
     * Card image views added to loGameRoot by addLicensingView; removeLicensingView removes each
     * one once its fly-away animation ends.
     */
    private ArrayList<ImageView> licensingList = new ArrayList<>();
    /**
     * Issue of the last successful bet push; the rebet button stays disabled while it equals the
     * current issue.
     */
    public String issueBet = "";
    /**
     * Position in the chip list of the custom amount chip, which the user can edit. It is set by
     * getChipList.
     */
    private int editAmoutPos;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sub_lottery6;
    }

    @Override
    public JSONObject getData() {
        return mData;
    }

    @Override
    public void setTypeAndLiveID(String type, String liveUid) {
        mType = type;
        mLiveUid = liveUid;
    }

    @Override
    public String getType() {
        return this.mType;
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
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(405);
        params.gravity = Gravity.BOTTOM;
        // FLAG_NOT_TOUCH_MODAL lets touches outside this 405dp bottom window reach the activity
        // behind it.
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Stores the balance string that onBetClick checks, shows it converted, and reloads bet
     * records page 1 through the inherited loadTZJLData.
     */
    @Override
    public void onMoneyChange(String coin) {
        this.balance = coin;
        setCoin(coin);
        loadTZJLData(1);
    }

    /**
     * Takes the raw coin value, stores it on the user bean, and shows it divided by ten: "1234"
     * becomes 123.4 and is shown as "123.40".
     */
    public void onMoneyChangePB(String coin) {
        AppConfig.getInstance().getUserBean().setCoin(coin);

        double count = Float.parseFloat(coin) / 10.0;
        String coin2 = String.format(Locale.ENGLISH, "%.2f", count);

        onMoneyChange(coin2);
    }

    /**
     * Sound ids are stored under keys 1 to 5 and played later by key: 1 is adding a chip, 2 is
     * sweeping chips, 3 is dealing, 4 is flipping and 5 is opening. Any load failure is ignored.
     */
    private void initMusic() {
        try {
            mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.baijiale_fapai, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.baijiale_fanpai, 1));
            soundID.put(5, mSoundPool.load(mContext, R.raw.game_opening, 1));
        } catch (Exception e) {

        }
    }

    /**
     * Shows the coin converted to local money, and falls back to the raw string if the conversion
     * throws.
     */
    private void setCoin(String coin) {
        try {
            String exchangeCoin = "";
            exchangeCoin = AppConfig.getInstance().exchangeLocalMoney(coin, true);
            mMoneyView.setText(exchangeCoin);
        } catch (Exception e) {
            mMoneyView.setText(coin);
        }
    }

    /**
     * Returns the local money text for a raw amount, or the input unchanged if the conversion
     * throws.
     */
    private String getCoin(String coin) {
        try {
            return AppConfig.getInstance().exchangeLocalMoney(coin, false);
        } catch (Exception e) {

        }
        return coin;
    }

    /**
     * Resets the board for the next round: area chip counts go to 0, borders and win flags go back
     * to normal, totals are zeroed and the mine labels show their titles again. It then enters the
     * close state, which starts the 4-second countdown.
     */
    private void closeAndReadyToBegain() {
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);

        betBolder1.setBackgroundResource(R.mipmap.bet_left);
        betBolder2.setBackgroundResource(R.mipmap.bet_middle);
        betBolder3.setBackgroundResource(R.mipmap.bet_right);
        betTopBolder1.setBackgroundResource(R.mipmap.bet_golden_flower_left);
        betTopBolder2.setBackgroundResource(R.mipmap.bet_golden_flower_middle);
        betTopBolder3.setBackgroundResource(R.mipmap.bet_golden_flower_right);

        mRootView.findViewById(R.id.winflag1).setVisibility(View.INVISIBLE);
        mRootView.findViewById(R.id.winflag2).setVisibility(View.INVISIBLE);
        mRootView.findViewById(R.id.winflag3).setVisibility(View.INVISIBLE);

        totalBet1.setText("0");
        totalBet2.setText("0");
        totalBet3.setText("0");
        totalBet1.setTag("0");
        totalBet2.setTag("0");
        totalBet3.setTag("0");
        mineBet1.setText(betTitle1.getText());
        mineBet2.setText(betTitle2.getText());
        mineBet3.setText(betTitle3.getText());

        // Only forgets the chip views; the payout animations in onWinnerChips have already removed
        // the paid chips from their parent.
        chipViews.clear();

        closeShaiguBoxAnimation();
    }

    //关盖
    private void closeShaiguBoxAnimation() {
        setGameStatus(GAMESTATUS_CLOSE);
    }

    //摇色子
    int shaiziMusic = 0;
    boolean isClose = false;
    private boolean isCallback = false;

    /**
     * Starts the drawing phase, but only once the panel has loaded; otherwise it does nothing and
     * the next countdown tick tries again.
     */
    private void begainAnimationShaigu() {

        if (waysLanguageMap.size() < 1) {
            return;
        }

        // isFinance must be set before the state change so that setReBetStatus, which runs inside
        // it, sees it and disables rebet.
        isFinance = true;
        setGameStatus(GAMESTATUS_DRAWING);
    }

    /**
     * Runs only on the first load. For the ways entry named "炸金花" it fills each area from its
     * option, restores the user's already placed amount as a confirmed order, and redraws chips
     * from each option's betlist without animation.
     */
    private void updateDestInfo() {
        setReBetStatus(true);
        // Assumes mData holds a "ways" array; showView calls this inside a try, so a missing array
        // aborts the rest of showView without notice.
        JSONArray ways = mData.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {

            //刷新下注按钮
            JSONObject object = ways.getJSONObject(i);
            String typeName = object.getString("name");
            JSONArray options = object.getJSONArray("options");
            if (typeName != null) {
                if (typeName.equals("炸金花")) {
                    for (int oi = 0; oi < options.size(); oi++) {
                        JSONObject obj = (JSONObject) options.get(oi);
                        String title = obj.getString("title");
                        String st = obj.getString("st");
                        String value = obj.getString("value");
                        String betAll = obj.getString("betall");
                        String betMine = obj.getString("betmine");
                        JSONArray betList = obj.getJSONArray("betlist");
                        // A separate bean parsed from the same option. It becomes the betBolder
                        // tag, and onBetClick clones it for every click.
                        LotteryOptionBean option = JSON.parseObject(options.getString(oi), LotteryOptionBean.class);

                        //初始为服务器状态
                        waysLanguageMap.put(title, st);

                        // An option is matched to an area by a substring of its title; an option
                        // that matches none leaves betBtn null, so its mine amount is not
                        // restored.
                        View betBtn = null;
                        if (title != null && title.contains("猜胜负_玩家一")) {
                            betBtn = betBolder1;
                            totalBet1.setText(getCoin(betAll));
                            totalBet1.setTag(betAll);
                            betTitle1.setText(st);
                            betRate1.setText("X" + value);
                            betBolder1.setTag(option);
                            mineBet1.setText(st);

                        } else if (title != null && title.contains("猜胜负_玩家二")) {
                            betBtn = betBolder2;
                            totalBet2.setText(getCoin(betAll));
                            totalBet2.setTag(betAll);
                            betTitle2.setText(st);
                            betRate2.setText("X" + value);
                            betBolder2.setTag(option);
                            mineBet2.setText(st);

                        } else if (title != null && title.contains("猜胜负_玩家三")) {
                            betBtn = betBolder3;
                            totalBet3.setText(getCoin(betAll));
                            totalBet3.setTag(betAll);
                            betTitle3.setText(st);
                            betRate3.setText("X" + value);
                            betBolder3.setTag(option);
                            mineBet3.setText(st);

                        }

                        //我已经下注的
                        int iMineBet = Integer.valueOf(betMine);
                        // An existing mine amount becomes a confirmed order, so its bubble shows
                        // the amount, but its buttons are hidden because nothing is left to
                        // confirm or cancel.
                        if (iMineBet > 0 && betBtn != null) {
                            ArrayList<LotteryOptionBean> items = betOrderList.get(betBtn.getId());
                            if (items == null) items = new ArrayList<>();

                            option.setAmount(iMineBet);
                            items.add(option);
                            betOrderList.put(betBtn.getId(), items);

                            View confirm;
                            confirm = makeConfirmView(betBtn);

                            setupConfirmView(confirm);

                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }

                        //是否有筹码已经下注
                        if (betList != null) {
                            // Each betlist entry becomes one chip with that amount, drawn from
                            // loGu into the area with zero duration.
                            for (Object ol : betList) {
                                GameChipBean bean = new GameChipBean();
                                int amount = Integer.valueOf(ol.toString());

                                bean.setAmount(amount);
                                // Reduces the title to the bare area name expected by the switch
                                // in onAddChipToOrderedArea; after the first entry the title is
                                // already reduced and stays the same.
                                if (title.contains("玩家一")) {
                                    title = "玩家一";
                                } else if (title.contains("玩家二")) {
                                    title = "玩家二";
                                } else if (title.contains("玩家三")) {
                                    title = "玩家三";
                                }

                                bean.setArea(title);
                                int strSId = 0;

                                // strSId is always 0, so the chip sound flag is true only when
                                // betList holds exactly one element.
                                boolean isLastSId = (betList.size() - 1) == strSId;
                                onAddChipToOrderedArea(bean, isLastSId);

                            }
                        }
                    }
                }


            }
        }
    }

    //根据状态更新UI
    private void setGameStatus(int status) {
        // Repeated requests for the same state are ignored. This matters because the countdown
        // asks for drawing on every tick after sealing, and the close animator reports zero
        // several times.
        if (status == gameStatus) {
            return;
        }
        gameStatus = status;
        switch (status) {
            // Playing: deals the cards (onLicensing skips this if cards are already on screen),
            // hides the "to start" countdown, shows the betting tips and may enable rebet.
            case GAMESTATUS_PLAYING:
                isClose = false;
                onLicensing();
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            // Drawing: discards every pending bet and its chips through onBetClear, because no
            // further confirmation is accepted after sealing.
            case GAMESTATUS_DRAWING:
                isClose = true;
                onBetClear();
                setReBetStatus(false);
                break;
            // Drawed: resets the rebet round flags, plays the opening sound and flips the dealt
            // cards to show the parsed result.
            case GAMESTATUS_DRAWED:
                isClose = true;
                setReBetStatus(false);
                betAgain = false;
                betClear = false;
                if (gamemusic) {
                    mSoundPool.play(soundID.get(5), 1, 1, 0, 0, 1);
                }
                onLicensingOpen();
                loStartGameTips.setVisibility(View.GONE);
                break;
            // Close: flies the cards away, shows the balance stored by loadBalanceData, and starts
            // a 4-to-0 countdown whose zero value returns to playing.
            case GAMESTATUS_CLOSE:
                isClose = true;
                setReBetStatus(false);
                removeLicensing();
                setCoin(balance);
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                loToStartGameTips.setVisibility(View.VISIBLE);

                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);

                // Linear over 4000 ms, so each integer lasts about a second; the update listener
                // fires many times per value, and setGameStatus ignores the extra zero calls.
                ValueAnimator anim = ValueAnimator.ofInt(4, 0);
                anim.setInterpolator(null);
                anim.setDuration(4000);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        tvToStartGameCountDown.setText(value + "");
                        // Both flags must be cleared before the switch to playing, or
                        // setReBetStatus would keep rebet off and new bets would keep being
                        // deferred.
                        if (value == 0) {
                            isFinance = false;
                            isOpening = false;

                            setGameStatus(GAMESTATUS_PLAYING);
                        }
                    }
                });
                anim.start();

                //清除下注
                clearAllConfirm();
                // Reloads the panel without updateDestInfo, so the new issue, time and balance
                // come in while the areas start empty; it also reloads records and history.
                loadData(false);
                break;
        }

    }

    /**
     * The second argument reaches onChipStart as its isPreOrder flag, so local echoes count as
     * pending chips and server broadcasts do not.
     */
    public void addChip(GameChipBean bean, boolean playmusic) {
        onChipStart(bean, playmusic);
    }

    // 累加下注区总额并从玩家头像飞出筹码
    private void onChipStart(GameChipBean bean, boolean isPreOrder) {
        // Works out the target area (loBet1 by default) and the start view: startViewIndex 0 to 4
        // picks an avatar, and anything else, including -1, uses vPlayer.
        if (bean == null) {
            return;
        }

        View betBtn = loBet1;
        TextView totalBet = totalBet1;
        switch (bean.getArea()) {
            case "玩家一":
                betBtn = loBet1;
                totalBet = totalBet1;
                break;

            case "玩家二":
                betBtn = loBet2;
                totalBet = totalBet2;
                break;

            case "玩家三":
                betBtn = loBet3;
                totalBet = totalBet3;
                break;

            default:
                break;
        }

        View player = vPlayer;
        switch (bean.getStartViewIndex()) {
            case 0:
                player = vTop1;
                break;

            case 1:
                player = vTop2;
                break;

            case 2:
                player = vTop3;
                break;

            case 3:
                player = vTop4;
                break;

            case 4:
                player = vTop5;
                break;

            default:
                break;
        }

        // Adds to the running total kept in the tag. For example, tag "150" plus a 10 chip gives
        // 160, shown converted and stored back as "160". The user's own broadcast chip was already
        // added when pending.
        int total = isPreOrder || !bean.getUid().equals(AppConfig.getInstance().getUid()) ? bean.getAmount() : 0;
        if (totalBet.getTag() != null) {
            String tag = totalBet.getTag().toString();
            total += (int) Double.valueOf(tag.length() > 0 ? tag : "0").doubleValue();
        }
        totalBet.setText(getCoin("" + total));
        totalBet.setTag("" + total);

        // Pending chips are always drawn. Broadcast chips are drawn only for other users, because
        // the user's own chips were already drawn when pending.
        if (isPreOrder) {
            addChipView(player, betBtn, bean, true, 500, true);
        } else if (!bean.getUid().equals(AppConfig.getInstance().getUid())) {
            addChipView(player, betBtn, bean, true, 500, false);
        }
    }

    /**
     * Runs the result sequence. After the award, losing areas are swept after 3 s, winners get the
     * sweep 1 s later, payout follows 1 s after that, and the board resets 6 s later;
     * MESSAGE_WHAT_ONLOTTERYBET replays bets that were held back.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT_ONLOTTERYBET:
                    JSONObject obj = (JSONObject) msg.obj;
                    onLotteryBet(obj);
                    break;

                case MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN:
                    closeAndReadyToBegain();
                    break;

                // Marks each winning "猜胜负" area, builds the result tip text from waysLanguageMap,
                // and keeps the last matched name for the history icon.
                case MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA:

                    resultOBJ.getJSONObject("bjl");

                    JSONArray winLogo = resultOBJ.getJSONArray("winWays");
                    StringBuilder areasTextLogo = new StringBuilder();
                    String winName = "";
                    for (int wi = 0; wi < winLogo.size(); wi++) {
                        if (winLogo.getString(wi).contains("猜胜负")) {
                            winName = winLogo.getString(wi);

                            if (winName.equals("猜胜负_玩家一")) {
                                areasTextLogo.append(waysLanguageMap.get(winName) + " ");
                                betBolder1.setBackgroundResource(R.mipmap.bet_bolder_6_win_left);
                                betTopBolder1.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapaiwin);
                            } else if (winName.equals("猜胜负_玩家二")) {
                                areasTextLogo.append(waysLanguageMap.get(winName) + " ");
                                betBolder2.setBackgroundResource(R.mipmap.bet_bolder_6_win);
                                betTopBolder2.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapaiwin);
                            } else if (winName.equals("猜胜负_玩家三")) {
                                areasTextLogo.append(waysLanguageMap.get(winName) + " ");
                                betBolder3.setBackgroundResource(R.mipmap.bet_bolder_6_win_right);
                                betTopBolder3.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapaiwin);
                            }
                        }
                    }

                    // If no name matched, winName is "" and splits to a single empty string, so
                    // the default first icon is kept.
                    List<String> gameHistorysLogoArr = Arrays.asList(winName.split(","));

                    int resourceId = R.mipmap.zhajinhua_result_bg01;
                    String firstString = gameHistorysLogoArr.get(0);
                    if (firstString.contains("玩家一")) {
                        resourceId = R.mipmap.zhajinhua_result_bg01;

                    } else if (firstString.contains("玩家二")) {
                        resourceId = R.mipmap.zhajinhua_result_bg02;

                    } else if (firstString.contains("玩家三")) {
                        resourceId = R.mipmap.zhajinhua_result_bg03;

                    }

                    ivGameHistorys.setImageResource(resourceId);

                    tvResultTipsArea.setText(areasTextLogo.toString());
                    // msg.obj is the list of winning area names built by the
                    // MESSAGE_WHAT_ONLOSERCLEARCHIPS step.
                    ArrayList<String> areas = (ArrayList<String>) msg.obj;
                    onWinnerChipsToWinArea(areas);

                    // mHandler is null after onDestroy, so the chain stops there instead of
                    // posting to a released handler.
                    if (mHandler != null)
                        mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_ONWINNERCHIPS, 1000);
                    break;

                case MESSAGE_WHAT_ONWINNERCHIPS:
                    onWinnerChips();
                    break;

                // Removes every card view from the board at once and empties licensingList.
                case MESSAGE_WHAT_REMOVEPAI:
                    for (ImageView v : licensingList) {
                        loGameRoot.removeView(v);
                    }
                    licensingList.clear();
                    break;

                // wins is the winWays JSON text. Each area missing from it has its chips swept to
                // loGu, and the areas left in the list are passed on as winners.
                case MESSAGE_WHAT_ONLOSERCLEARCHIPS:
                    String wins = (String) msg.obj;

                    ArrayList<String> list = new ArrayList<>();
                    list.add("玩家一");
                    list.add("玩家二");
                    list.add("玩家三");

                    if (!wins.contains("玩家一")) {
                        onChipPutTheFailed("玩家一");
                        list.remove("玩家一");
                    }

                    if (!wins.contains("玩家二")) {
                        onChipPutTheFailed("玩家二");
                        list.remove("玩家二");
                    }

                    if (!wins.contains("玩家三")) {
                        onChipPutTheFailed("玩家三");
                        list.remove("玩家三");
                    }

                    Message mg = Message.obtain();
                    mg.obj = list;
                    mg.what = MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA;
                    if (mHandler != null)
                        mHandler.sendMessageDelayed(mg, 1000);
                    break;
            }
            return true;
        }
    };

    /**
     * The callback is wrapped in a WeakRefHandler; all delayed steps go through this field, which
     * onDestroy sets to null.
     */
    private Handler mHandler = new WeakRefHandler(mCallback);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sets a static delay on LiveActivity while this panel exists; onDestroy puts it back to
        // 0.
        LiveActivity.LotteryAwardDelayTime = 1500;
        // Publishes a BetStatus with status "0" on EventBus as soon as the panel is created.
        betStatus = new BetStatus();
        betStatus.setStatus("0");
        EventBus.getDefault().post(betStatus);

        loContent = mRootView.findViewById(R.id.loContent);
        loStartGameTips = mRootView.findViewById(R.id.loStartGameTips);
        mloGameHistorys = mRootView.findViewById(R.id.loGameHistorys);
        ivGameHistorys = mRootView.findViewById(R.id.ivGameHistorys);
        loResultTips = mRootView.findViewById(R.id.loResultTips);
        loToStartGameTips = mRootView.findViewById(R.id.loToStartGameTips);

        tvToStartGameCountDown = mRootView.findViewById(R.id.tvToStartGameCountDown);
        tvResultTipsArea = mRootView.findViewById(R.id.tvResultTipsArea);
        tvStartGameCountDown = mRootView.findViewById(R.id.tvStartGameCountDown);
        tvReBet = mRootView.findViewById(R.id.tvReBet);
        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a clone because onLotteryRebet clears bets before walking the list it is
                // given.
                onLotteryRebet((List<GameChipBean>) bets.clone());
            }
        });

        //bet acreas
        loBet1 = mRootView.findViewById(R.id.loBet1);
        loBet2 = mRootView.findViewById(R.id.loBet2);
        loBet3 = mRootView.findViewById(R.id.loBet3);

        //total bets
        totalBet1 = mRootView.findViewById(R.id.totalBet1);
        totalBet2 = mRootView.findViewById(R.id.totalBet2);
        totalBet3 = mRootView.findViewById(R.id.totalBet3);

        //我押的
        mineBet1 = mRootView.findViewById(R.id.mineBet1);
        mineBet2 = mRootView.findViewById(R.id.mineBet2);
        mineBet3 = mRootView.findViewById(R.id.mineBet3);
        //我押的标题
        betTitle1 = mRootView.findViewById(R.id.betTitle1);
        betTitle2 = mRootView.findViewById(R.id.betTitle2);
        betTitle3 = mRootView.findViewById(R.id.betTitle3);
        //赔率
        betRate1 = mRootView.findViewById(R.id.betRate1);
        betRate2 = mRootView.findViewById(R.id.betRate2);
        betRate3 = mRootView.findViewById(R.id.betRate3);
        //头像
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

        //bet banner
        betBolder1 = mRootView.findViewById(R.id.betBolder1);
        betBolder2 = mRootView.findViewById(R.id.betBolder2);
        betBolder3 = mRootView.findViewById(R.id.betBolder3);
        //top left
        betTopBolder1 = mRootView.findViewById(R.id.betTopBolder1);
        betTopBolder2 = mRootView.findViewById(R.id.betTopBolder2);
        betTopBolder3 = mRootView.findViewById(R.id.betTopBolder3);

        betBolder1.setOnClickListener(this);
        betBolder2.setOnClickListener(this);
        betBolder3.setOnClickListener(this);

        ivLeftChip = mRootView.findViewById(R.id.ivLeftChip);
        ivRightChip = mRootView.findViewById(R.id.ivRightChip);
        ivLeftChip.setOnClickListener(this);
        ivRightChip.setOnClickListener(this);

        mRootView.findViewById(R.id.tv_history_records).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //下注记录
                MyBetFragment f = new MyBetFragment();
                if (mContext instanceof LiveAudienceActivity) {
                    f.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "MyBetFragment");
                } else if (mContext instanceof LiveAnchorActivity) {
                    f.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "MyBetFragment");
                }

            }
        });

        initMusic();
        // Reads the persisted sound setting; the music button flips it and writes it back under
        // the same key.
        gamemusic = SpUtil.getInstance().getBooleanValue("gamemusic", true);
        vMusic = mRootView.findViewById(R.id.vMusic);
        vMusic.setImageResource(gamemusic ? R.mipmap.game_music_open : R.mipmap.game_music_close);
        vMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gamemusic = !gamemusic;
                SpUtil.getInstance().setBooleanValue("gamemusic", gamemusic);
                vMusic.setImageResource(gamemusic ? R.mipmap.game_music_open : R.mipmap.game_music_close);
            }
        });

        mRootView.findViewById(R.id.money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChargeActivity.forward(mContext);
            }
        });

        vPlayer = mRootView.findViewById(R.id.vPlayer);
        loGameRoot = mRootView.findViewById(R.id.loGameRoot);
        loGu = mRootView.findViewById(R.id.loGu);

        mMoneyView = (TextView) mRootView.findViewById(R.id.money);

        //init chip lists
        recyclerViewChip = (RecyclerView) mRootView.findViewById(R.id.recyclerViewChip);
        recyclerViewChip = (RecyclerView) mRootView.findViewById(R.id.recyclerViewChip);
        recyclerViewChip.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        // getChipList runs first and sets editAmoutPos, so the adapter receives the correct
        // editable position.
        chipAdapter = new GameChipAdapter(0, getChipList());
        chipAdapter.setEditAmoutPos(editAmoutPos);
        recyclerViewChip.setAdapter(chipAdapter);
        chipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The first tap on the custom chip only selects it; tapping it again while it is
                // selected opens the amount dialog.
                if (position == editAmoutPos && chipAdapter.getCurrentPos() == editAmoutPos) {
                    showAmountDialog();
                }

                // The selected position is persisted, but this fragment reads the selection back
                // only from the adapter.
                chipAdapter.setCurrentPos(position);
                SpUtil.getInstance().setIntValue("current_position", position);
            }
        });

        mloGameHistorys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryBet();
            }
        });

        ivGameHistorys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryBet();
            }
        });

        // The sealing time starts at 0 so that the first ticks before the panel loads cannot enter
        // drawing.
        mSealingTim = 0;
        loadData(true);
        loadTop5Users();
    }

    //加载最新5个下注用户信息
    private void loadTop5Users() {
        // Fills top5IDArray and the avatars from at most five entries; entry j goes to vTop(j+1),
        // which is how later chips and payouts find their avatar.
        HttpUtil.getBetTop5Info(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info != null && info.length > 0) {
                    top5IDArray.clear();
                    for (int j = 0; j < info.length; j++) {
                        // Only the j >= 5 part can ever be true here, so entries beyond the fifth
                        // are skipped.
                        if (j >= 5 || j >= info.length) {
                            continue;
                        }

                        JSONObject obj = JSON.parseObject(info[j]);
                        // The uid is read as a long and turned into a string so that it matches
                        // the string uids in bet and profit messages.
                        String uid = String.valueOf(obj.getLongValue("uid"));
                        top5IDArray.add(uid);

                        String thumb = obj.getString("photo");
                        CircleImageView avatar = topImgViews.get(j);

                        // Loads the avatar only while the fragment still has an activity that is
                        // not destroyed, because the response can arrive after the user leaves.
                        if (thumb != null && thumb.length() > 3 && mContext != null && getActivity() != null && !SubLotteryFragment6.this.getActivity().isDestroyed()) {
                            ImgLoader.displayAvatar(thumb, avatar);
                        }
                    }
                }
            }
        });
    }

    private void HistoryBet() {
        LotteryResHistoryFragment dialog = new LotteryResHistoryFragment();
        dialog.setType(getType());
        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "LotteryResHistory");
    }

    //更新筹码
    public void addChipView(View player, View area, GameChipBean bean, boolean playmusic, long time, boolean isPreOrder) {
        // 首先需要计算出，控件的绝对位置
        int[] p1 = new int[2];
        // Both positions are on screen, so dstX and dstY are the offset from the start view to the
        // area. The chip is placed at the start view's layout position and then translated by that
        // offset.
        area.getLocationOnScreen(p1);

        int[] p2 = new int[2];
        player.getLocationOnScreen(p2);

        float dstX = p1[0] - p2[0];
        float dstY = p1[1] - p2[1];
        // The random offset keeps the whole 24dp chip inside the area. For an area of 200 by 100
        // px with a 24 px chip, x ranges from 0 to 175 and y from 0 to 75.
        final Random random = new Random();
        //实例化view
        final View chipView = makeChipLayout(bean);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DpUtil.dp2px(24), DpUtil.dp2px(24));
        params.topMargin = player.getTop();
        params.leftMargin = player.getLeft();

        chipView.setLayoutParams(params);
        // The chip is added, tagged with its area and tracked before the animation starts, so
        // onBetClear and the sweeps can find it even while it is still moving.
        loGameRoot.addView(chipView);

        chipView.setTag(bean.getArea());
        chipViews.add(chipView);
        if (isPreOrder)
            chipViewsPreOrder.add(chipView);

        try {
            // If the area is no wider or taller than the chip, nextInt throws; the catch leaves
            // the chip at its start point and it is not added to the area count.
            int widthRand = random.nextInt(area.getWidth() - DpUtil.dp2px(24));
            int heightRand = random.nextInt(area.getHeight() - DpUtil.dp2px(24));
            chipView.animate().translationX(dstX + widthRand).translationY(dstY + heightRand)
                    .setDuration(time).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (gamemusic && playmusic)
                        playAddChipMusic();

                    // The area's Integer tag counts the chips that have landed; the chip counts
                    // only once its animation ends.
                    Integer ac = (Integer) area.getTag();
                    if (ac == null) {
                        ac = 0;
                    }

                    area.setTag(++ac);

                    // 区域筹码超过30个时移除一个
                    if (ac > 30) {
                        // Past 30 landed chips, the oldest chip tagged with this area is removed,
                        // so each area shows at most 30.
                        ArrayList<View> removeView = new ArrayList<>();
                        for (View v : chipViews) {
                            if (bean.getArea().equals(v.getTag())) {
                                area.setTag(ac - 1);
                                removeView.add(v);
                                break;
                            }
                        }

                        for (View v : removeView) {
                            loGameRoot.removeView(v);
                            chipViews.remove(v);
                        }

                        removeView.clear();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).start();
        } catch (Exception e) {

        }
    }

    private void playAddChipMusic() {
        // Chip sounds less than 300 ms apart are dropped, so a burst of chips plays one sound.
        long now = System.currentTimeMillis();
        long dmills = now - lastPlayAddChipTime;
        if (dmills < 300) {
            return;
        }
        lastPlayAddChipTime = now;
        if (gamemusic) {
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
        }
    }

    long lastPlayAddChipTime = 0;

    private void loadData(final boolean firstlogin) {
        // 获取投注面板
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            // On success info[0] becomes mData and showView redraws. On failure only a toast is
            // shown, and mData keeps its earlier value.
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    mData = JSON.parseObject(info[0]);
                    showView(firstlogin);
                } else {
                    ToastUtils.show(msg);
                    FragmentManager fragmentManager = null;
                    if (mContext instanceof LiveAudienceActivity) {
                        fragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        fragmentManager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    } else {
                        return;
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

        // Records page 1 and history are requested at once on reloads, without waiting for the
        // panel response.
        if (!firstlogin) {
            loadTZJLData(1);
            loadKJZLData(0);
        }
    }

    private void showView(boolean firstlogin) {
        // Existing bets are restored only on the first load; on later loads the areas have just
        // been reset.
        if (firstlogin) {
            updateDestInfo();
        }

        try {
            SpUtil.getInstance().getIntValue("current_amount", 2);
            SpUtil.getInstance().getIntValue("current_resid", R.mipmap.ic_chip_1);

            // Reading the fields below throws if a field is missing; the surrounding catch then
            // skips the timer, icon and balance updates without notice.
            mWay = parseKey(mData, "name");
            mSealingTim = mData.getInteger("sealingTim");
            betLeftTime = mData.getInteger("time");
            // The round end as epoch seconds. For example, time 60 with sealingTim 10 means
            // betting seals 50 s from now and the round ends 60 s from now.
            mFinishTime = System.currentTimeMillis() / 1000 + betLeftTime;

            // The old timer is cancelled before a new one starts, so reloads never leave two
            // timers ticking.
            if (mTimer != null) {
                mTimer.cancel();
            }
            onLoadHistroy2();
            // The timer only paces the ticks; each tick reads mFinishTime again, so changes made
            // by onLotterySync take effect on the next tick.
            mTimer = new CountDownTimer(betLeftTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long nowTime = System.currentTimeMillis() / 1000;
                    // The time left until sealing, sent to the betting confirm fragment when it is
                    // showing.
                    String countTime = TimeUtil.secToTime((int) (mFinishTime - nowTime - mSealingTim));
                    FragmentManager manager = null;
                    if (mContext instanceof LiveAudienceActivity) {
                        manager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        manager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }

                    if (bettingConfirmFragment != null && bettingConfirmFragment.isAdded()
                            && manager.findFragmentByTag("BettingConfirm") != null) {
                        bettingConfirmFragment.onTimer(mData, countTime);
                    }

                    // All phase changes are driven from here once per second.
                    updateTimeUI();
                }

                @Override
                public void onFinish() {

                }
            };
            mTimer.start();

            // Picks the history icon from the first comma-separated part of the last result; an
            // empty result keeps the first icon.
            String gameHistorysLogo = parseKey(mData.getJSONObject("lastResult"), "open_result");
            List<String> gameHistorysLogoArr = Arrays.asList(gameHistorysLogo.split(","));

            int resourceId = R.mipmap.zhajinhua_result_bg01;
            String firstString = gameHistorysLogoArr.get(0);
            if (firstString.contains("玩家一")) {
                resourceId = R.mipmap.zhajinhua_result_bg01;

            } else if (firstString.contains("玩家二")) {
                resourceId = R.mipmap.zhajinhua_result_bg02;

            } else if (firstString.contains("玩家三")) {
                resourceId = R.mipmap.zhajinhua_result_bg03;

            }

            ivGameHistorys.setImageResource(resourceId);

            // On the first open the cards are placed in their slots without the deal animation.
            if (licensingList.isEmpty() && firstlogin) {
                onLicensingNoAnimate();
            }

            // left_coin is divided by ten for display (1234 gives "123.40"), while the user bean
            // keeps the raw value.
            double coin = mData.getDouble("left_coin");
            double count = coin / 10.0;
            String coin2 = String.format(Locale.ENGLISH, "%.2f", count);
            setCoin(coin2);
            balance = coin2;
            AppConfig.getInstance().getUserBean().setCoin(coin + "");
        } catch (Exception e) {

        }
    }

    private void updateTimeUI() {
        long nowTime = System.currentTimeMillis() / 1000;
        // sec is the time left in the round. Below mSealingTim the panel enters drawing; otherwise
        // the last five seconds shake the countdown once.
        long sec = mFinishTime - nowTime;

        // Because this check comes first, the last-five-second shake can only happen when
        // mSealingTim is 5 or less.
        if (sec < mSealingTim) {
            last5 = false;
            // Once the award has moved the state to drawed, ticks no longer pull it back to
            // drawing.
            if (gameStatus != GAMESTATUS_DRAWED) {
                begainAnimationShaigu();
            }
        } else if (!isFinance && sec <= 5) {
            // last5 makes the shake start once on entering the last five seconds rather than on
            // every tick.
            if (!last5) {
                CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);

            }
            last5 = true;
        } else if (isFinance && loStartGameTips.getVisibility() == View.VISIBLE) {
            // A tick that finds isFinance set while the betting tips are visible resets the board.
            closeAndReadyToBegain();
        }
        // Negative values are clamped, so the label stops at 0 while the server is still
        // finishing.
        tvStartGameCountDown.setText(Math.max(sec, 0) + "");
    }

    /**
     * Returns "" for a null object or a missing key, so callers can split the result safely.
     */
    private String parseKey(JSONObject json, String key) {
        if (json != null && json.containsKey(key)) {
            return json.getString(key);
        }

        return "";
    }


    /**
     * Inflates one chip showing its amount on the background given by the bean's resource id.
     */
    public View makeChipLayout(GameChipBean bean) {
        View chipView = LayoutInflater.from(mContext).inflate(R.layout.layoutchip, null);
        TextView text = (TextView) chipView.findViewById(R.id.tv_amount);
        text.setText(bean.getAmount() + "");
        chipView.setBackgroundResource(bean.getResId());

        return chipView;
    }

    public void UpdateShowInfo(String key) {

    }


    @Override
    public void onDestroy() {
        // Puts back the static delay set in onActivityCreated.
        LiveActivity.LotteryAwardDelayTime = 0;
        FragmentManager fragmentManager = null;
        // Removes queued steps and sets the handler to null; every delayed post checks for null,
        // so the award chain stops.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        // Sound is turned off before the pool is released, so animation callbacks that still fire
        // skip play.
        gamemusic = false;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;

        // Cancels any panel request in flight, so its callback does not redraw a destroyed view.
        HttpUtil.cancel("getBetViewInfo");

        if (mContext instanceof LiveAudienceActivity) {
            fragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fragmentManager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }

        // Also dismisses a "LotteryBetFragment" dialog if the host activity has one.
        if (fragmentManager != null) {
            DialogFragment lotteryBetFragment = (DialogFragment) fragmentManager.findFragmentByTag("LotteryBetFragment");
            if (lotteryBetFragment != null) {
                lotteryBetFragment.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * Handles the local echo of the user's own click. It is dropped while opening; while isFinance
     * is set it is posted again after 1 s through MESSAGE_WHAT_ONLOTTERYBET, which hands it to
     * onLotteryBet.
     */
    public void onLotteryBetCach(JSONObject jsonData) {
        if (isOpening) {
            return;
        }

        if (isFinance) {
            Message obt = Message.obtain();
            obt.obj = jsonData;
            obt.what = MESSAGE_WHAT_ONLOTTERYBET;

            if (mHandler != null)
                mHandler.sendMessageDelayed(obt, 1000);
            return;
        }

        // Echoes for another lottery type are ignored.
        String lotteryType = jsonData.getString("lotteryType");
        if (!lotteryType.equals(mType)) {
            return;
        }

        String way = jsonData.getString("way");
        int totalMoney = jsonData.getIntValue("totalMoney");
        String uid = jsonData.getString("uid");

        GameChipBean chipBean = new GameChipBean();
        chipBean.setUid(uid);

        // way is JSON array text from onBet, so a substring test finds the area name; an unknown
        // name is kept as it is.
        String lotteryInfo = way;
        if (way.contains("玩家一"))
            lotteryInfo = "玩家一";
        else if (way.contains("玩家二"))
            lotteryInfo = "玩家二";
        else if (way.contains("玩家三"))
            lotteryInfo = "玩家三";

        chipBean.setArea(lotteryInfo);

        chipBean.setAmount(totalMoney);
        // Index -1 makes onChipStart start the chip from vPlayer.
        chipBean.setStartViewIndex(-1);

        // The user's own chip is recorded as pending, and rebet is turned off while it waits for
        // confirmation.
        if (uid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(chipBean);
            setReBetStatus(false);
        }

        addChip(chipBean, true);
    }

    /**
     * Handles a server bet broadcast. While the round is both opening and closed, it is retried
     * every 200 ms until that ends.
     */
    public void onLotteryBet(JSONObject jsonData) {
        if (isOpening && isClose) {
            Message obt = Message.obtain();
            obt.obj = jsonData;
            obt.what = MESSAGE_WHAT_ONLOTTERYBET;

            if (mHandler != null)
                mHandler.sendMessageDelayed(obt, 200);
            return;
        }

        // A new bet broadcast means a new round, so winners kept from the last payout are cleared.
        if (winUsersArray.size() > 0) {
            winUsersArray.clear();
        }

        String lotteryType = jsonData.getString("lotteryType");
        // Broadcasts for another type or issue are ignored; if mData is still null the exception
        // is caught and the broadcast is processed anyway.
        try {
            if (!lotteryType.equals(mType) || !getData().getString("issue").equals(jsonData.getString("issue"))) {
                return;
            }
        } catch (Exception e) {

        }

        String uid = jsonData.getString("uid");
        // The bettor's avatar index, or -1 if they are not in the top five, in which case the chip
        // starts at vPlayer.
        int chipStartViewIndex = top5IDArray.indexOf(uid);
        JSONArray way = jsonData.getJSONArray("way");
        JSONArray money = jsonData.getJSONArray("money");

        // way and money are parallel arrays: way[i] is paid money[i], and each pair becomes one
        // chip.
        for (int i = 0; i < way.size(); i++) {
            String wayName = way.getString(i);
            int amount = money.getInteger(i);
            GameChipBean chipBean = new GameChipBean();
            chipBean.setUid(uid);

            String betArea = "玩家一";
            if (wayName.contains("玩家一"))
                betArea = "玩家一";
            else if (wayName.contains("玩家二"))
                betArea = "玩家二";
            else if (wayName.contains("玩家三"))
                betArea = "玩家三";
            else {
                // Ways that do not name one of the three areas get no chip.
                continue;
            }

            chipBean.setArea(betArea);
            chipBean.setAmount(amount);
            chipBean.setStartViewIndex(chipStartViewIndex);

            // When the broadcast is the user's own confirmed bet, rebet may be allowed again,
            // subject to the checks in setReBetStatus.
            if (uid.equals(AppConfig.getInstance().getUid())) {
                setReBetStatus(true);
            }
            addChip(chipBean, false);
        }
    }

    //自动续压
    @Override
    public void onLotteryRebet(List<GameChipBean> array) {
        // Rebet only works while betting is open.
        if (gameStatus != GAMESTATUS_PLAYING) {
            return;
        }
        // Marks this round as rebet, so the button stays off and bet clicks do not clear bets; the
        // caller's clone is replayed while bets starts empty.
        betAgain = true;
        bets.clear();

        for (GameChipBean bean : array) {

            String betName = bean.getArea();

            View betBtn = null;
            // Each chip is replayed as a click on the matching border. An unknown area hands the
            // whole list to the inherited onLotteryReBetFromOldVersionDialog and stops.
            switch (betName) {
                case "玩家一":
                    betBtn = betBolder1;
                    onBetClick(betBtn, bean.getAmount());
                    break;

                case "玩家二":
                    betBtn = betBolder2;
                    onBetClick(betBtn, bean.getAmount());
                    break;

                case "玩家三":
                    betBtn = betBolder3;
                    onBetClick(betBtn, bean.getAmount());
                    break;
                default:
                    onLotteryReBetFromOldVersionDialog(array);
                    return;
            }
        }
    }

    /**
     * Resyncs the round timing from the server without restarting the timer; the next tick uses
     * the new finish and sealing times.
     */
    public void onLotterySync(JSONObject syncData) {
        JSONObject jsonObject = syncData.getJSONObject("lotteryInfo");
        if (jsonObject == null) {
            return;
        }

        if (jsonObject.getString("lotteryType").equals(mType)) {
            betLeftTime = jsonObject.getInteger("time");
            mSealingTim = jsonObject.getInteger("sealingTim");
            mFinishTime = System.currentTimeMillis() / 1000 + betLeftTime;
        }
    }

    //翻牌
    private void onLicensingOpen() {
        // Deals the cards first if none are on screen, so every result card has a view to flip.
        if (licensingList.isEmpty()) {
            onLicensing();
        }

        mRootView.findViewById(R.id.loStartLicensing);
        if (gamemusic) {
            mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
        }

        // The nine cards flip 150 ms apart, so the last flip starts 1200 ms after the first.
        long delay = 0;
        int index = 0;
        for (String s : paiResultList) {
            // Turns a card name into a drawable name by replacing the suit word and lowercasing;
            // for example "黑桃A" becomes "spade_a" and loads "poker_spade_a".
            s = s.replace("黑桃", "spade_").replace("红心", "heart_").replace("梅花", "flower_").replace("方块", "rectangle_").toLowerCase();
            // getIdentifier returns 0 when no drawable has that name.
            int resId = mContext.getResources().getIdentifier("poker_" + s, "mipmap", mContext.getPackageName());

            // Expects licensingList to hold at least as many views as paiResultList has entries.
            onLicensing3D(licensingList.get(index), resId, delay);
            delay += 150;
            index++;
        }

        // Fills the three result slots from the winning hand; paiWinResultList must have three
        // entries.
        for (int i = 0; i < 3; i++) {
            String s = paiWinResultList.get(i);
            s = s.replace("黑桃", "spade_").replace("红心", "heart_").replace("梅花", "flower_").replace("方块", "rectangle_").toLowerCase();
            int resId = mContext.getResources().getIdentifier("poker_" + s, "mipmap", mContext.getPackageName());
            ((ImageView) mRootView.findViewWithTag("licensingViewResultTag" + (i + 1))).setImageResource(resId);
        }
    }

    /**
     * Squeezes the card to zero width in 150 ms after the delay, swaps the image, then widens it
     * back in 150 ms, which looks like a flip.
     */
    private void onLicensing3D(final ImageView imageView, final int resId, long delay) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator01 = ObjectAnimator.ofFloat(imageView, "scaleX",
                new float[]{0f});

        ObjectAnimator animator02 = ObjectAnimator.ofFloat(imageView, "scaleX",
                new float[]{1f});

        animator01.setDuration(150).setStartDelay(delay);
        animator02.setDuration(150);
        animator01.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                imageView.setImageResource(resId);
                super.onAnimationEnd(animation);
            }
        });

        set.playSequentially(animator01, animator02);
        set.start();
    }

    //移除发牌
    private void removeLicensing() {
        // Sends every card to the top centre of the screen, 100 ms apart; each card removes itself
        // from the board when its animation ends.
        View loStartLicensing = mRootView.findViewById(R.id.loStartLicensing);
        AnimatorSet animatorSet = new AnimatorSet();
        final ArrayList<Animator> sets = new ArrayList<>();
        long delay = 0;

        for (ImageView view : licensingList) {
            AnimatorSet set = removeLicensingView(view, loStartLicensing, delay);
            sets.add(set);

            delay += 100;
        }

        animatorSet.playTogether(sets);
        animatorSet.start();

        // Clears the three result slot images right away, while the cards are still moving.
        for (int i = 1; i < 4; i++) {
            ((ImageView) mRootView.findViewWithTag("licensingViewResultTag" + i)).setImageResource(0);
        }
    }

    public AnimatorSet removeLicensingView(View iconView, View startIcon, long delay) {
        int[] startLocation = new int[2];
        // The target is half the screen width at y 0. This animates the absolute x and y
        // properties, not the translation.
        int targetX = startLocation[0] = ScreenDimenUtil.getInstance().getScreenWdith() / 2;
        startLocation[1] = 0;

        startIcon.getLocationOnScreen(startLocation);
        int[] iconLocation = new int[2];
        iconView.getLocationOnScreen(iconLocation);

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator01 = ObjectAnimator.ofFloat(iconView, "x",
                new float[]{targetX});
        ObjectAnimator animator02 = ObjectAnimator.ofFloat(iconView, "y", new float[]{0});
        set.playTogether(animator01, animator02);
        set.setDuration(500).setStartDelay(delay);
        set.setInterpolator(new AccelerateInterpolator());

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (gamemusic) {
                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                }

                // Removes itself from licensingList, so the guards in onLicensing and
                // onLicensingNoAnimate allow a new deal.
                licensingList.remove(iconView);

                loGameRoot.removeView(iconView);
            }
        });
        return set;
    }

    private void onLicensingNoAnimate() {
        View loStartLicensing = mRootView.findViewById(R.id.loStartLicensing);
        // Skips dealing when cards are already on screen, so a reload never deals twice.
        if (licensingList.size() > 1) {
            return;
        }

        // Places the cards for slots "licensingViewTag1" to "licensingViewTag9" with zero duration
        // and delay, so no deal sound plays.
        for (int i = 1; i < 10; i++) {
            ImageView imageView = (ImageView) mRootView.findViewWithTag("licensingViewTag" + i);
            addLicensingView(loStartLicensing, imageView, 0, 0, i);
        }
    }

    private void onLicensing() {
        View loStartLicensing = mRootView.findViewById(R.id.loStartLicensing);
        // The same guard as the instant placement: with more than one card present no new deal
        // starts.
        if (licensingList.size() > 1) {
            return;
        }
        int index = 0;
        long delay = 0;

        // The delays deal in the order 1, 4, 7, 2, 5, 8, 3, 6, 9, 300 ms apart, so each card takes
        // 300 ms and the last starts after 2400 ms.
        for (int i = index + 1; i < 10; i++) {
            delay = 0;
            switch (i) {
                case 2:
                    delay = 300 * 3;
                    break;

                case 3:
                    delay = 300 * 6;
                    break;

                case 4:
                    delay = 300;
                    break;

                case 5:
                    delay = 300 * 4;
                    break;

                case 6:
                    delay = 300 * 7;
                    break;

                case 7:
                    delay = 300 * 2;
                    break;

                case 8:
                    delay = 300 * 5;
                    break;

                case 9:
                    delay = 300 * 8;
                    break;
            }
            ImageView imageView = (ImageView) mRootView.findViewWithTag("licensingViewTag" + i);
            addLicensingView(loStartLicensing, imageView, 300, delay, i);
        }
    }

    public void addLicensingView(View startview, View holderView, long time, long delay, int index) {
        // 首先需要计算出，控件的绝对位置
        int[] p1 = new int[2];
        // The card starts at the deal origin's layout position and is translated by the on-screen
        // offset to its slot.
        holderView.getLocationOnScreen(p1);

        int[] p2 = new int[2];
        startview.getLocationOnScreen(p2);

        float dstX = p1[0] - p2[0];
        float dstY = p1[1] - p2[1];
        //实例化view
        final ImageView luckyView = new ImageView(mContext);
        // The pivot and the 40 degree X rotation tilt the card. Slots up to 3 pivot at 75dp, slots
        // above 6 at -20dp, and the rest at 30dp.
        luckyView.setPivotY(DpUtil.dp2px(70) / 3f);
        luckyView.setRotationX(40);
        luckyView.setPivotX(DpUtil.dp2px(index <= 3 ? 75 : index > 6 ? -20 : 30));

        luckyView.setImageResource(R.mipmap.poker_back);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DpUtil.dp2px(55), DpUtil.dp2px(70));
        params.topMargin = startview.getTop();
        params.leftMargin = startview.getLeft();
        luckyView.setLayoutParams(params);
        loGameRoot.addView(luckyView);
        licensingList.add(luckyView);
        // The card is hidden until its delayed animation starts, so waiting cards do not sit
        // visible at the origin.
        luckyView.setVisibility(View.INVISIBLE);

        luckyView.animate().translationX(dstX).translationY(dstY)
                .setDuration(time).setStartDelay(delay).rotation(360)
                .setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                luckyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Zero-duration placement plays no deal sound.
                if (gamemusic && time != 0) {
                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
    }

    public void onLotteryProfit(JSONObject jsonData) {
        String uid = jsonData.getString("uid");
        String wayname = jsonData.getString("winWay");

        // Keeps only profits of top-five bettors, because only they have an avatar to pay out to.
        if (top5IDArray.contains(uid)) {
            winUsersArray.add(jsonData);
        }
    }

    public void onOpenAward(JSONObject value) {
        // A second award for the same opening is ignored.
        if (isOpening) {
            return;
        }

        // Refreshes the stored balance; the close state shows it later.
        loadBalanceData();

        // If the panel has not loaded yet, the award is retried up to 4 times 1 s apart; after
        // that it goes ahead with an empty map.
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            repeatCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(value);
                }
            }, 1000);

            return;
        }
        repeatCount = 0;

        // repeatCount is reset before the type check, so a wrong-type award still ends any retry
        // run.
        if (!value.getString("lotteryType").equals(getType())) {
            return;
        }

        // The payload is kept for the message step that marks the winning areas; from here on bets
        // are deferred and further awards are ignored.
        resultOBJ = value;
        isFinance = true;
        isOpening = true;

        JSONArray result = value.getJSONArray("winWays");

        mRootView.findViewById(R.id.winflag1).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.winflag2).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.winflag3).setVisibility(View.VISIBLE);

        mRootView.findViewById(R.id.winflag1).bringToFront();
        mRootView.findViewById(R.id.winflag2).bringToFront();
        mRootView.findViewById(R.id.winflag3).bringToFront();
        int winInder = 0;

        // The winning hand index comes from the last "猜胜负" entry; it is 0 to 2 and defaults to 0.
        for (int i = 0; i < result.size(); i++) {
            if (result.getString(i).contains("猜胜负")) {
                String winName = result.getString(i);
                if (winName.equals("猜胜负_玩家一")) {
                    winInder = 0;
                } else if (winName.equals("猜胜负_玩家二")) {
                    winInder = 1;
                } else if (winName.equals("猜胜负_玩家三")) {
                    winInder = 2;
                }
            }
        }

        // Each entry of pai_type_str is written into the flag text "winflag_text" + (j+1), in
        // order.
        JSONObject zjhArray = value.getJSONObject("zjh");
        JSONArray pai_type_str = zjhArray.getJSONArray("pai_type_str");

        for (int j = 0; j < pai_type_str.size(); j++) {
            String pai_type_logo = pai_type_str.getString(j);
            TextView iView;
            iView = (TextView) mRootView.findViewWithTag("winflag_text" + (j + 1));
            iView.setText(pai_type_logo);
        }

        paiResultList.clear();
        paiWinResultList.clear();

        // result is split on "|" into hands. Each hand's cards are the comma list between ":" and
        // "(": for "P1:c1,c2,c3(t)" the cards are c1, c2 and c3. Three hands are expected.
        String resultLogo = value.getString("result");
        String[] resultArr = resultLogo.split("\\|");
        paiResultList.addAll(Arrays.asList(resultArr[0].split(":")[1].split("\\(")[0].split(",")));
        paiResultList.addAll(Arrays.asList(resultArr[1].split(":")[1].split("\\(")[0].split(",")));
        paiResultList.addAll(Arrays.asList(resultArr[2].split(":")[1].split("\\(")[0].split(",")));
        paiWinResultList.addAll(Arrays.asList(resultArr[winInder].split(":")[1].split("\\(")[0].split(",")));

        // The top five are reloaded before payout, so avatar indexes match the profit messages.
        loadTop5Users();
        setGameStatus(GAMESTATUS_DRAWED);

        // Losing areas are swept 3 s after the cards flip, which starts the rest of the award
        // sequence.
        Message obt = Message.obtain();
        obt.obj = result.toJSONString();
        obt.what = MESSAGE_WHAT_ONLOSERCLEARCHIPS;

        if (mHandler != null)
            mHandler.sendMessageDelayed(obt, 3000);
    }

    /**
     * Builds a local echo of the user's bet and feeds it to onLotteryBetCach; nothing is sent to
     * the server here.
     */
    public void onBet(LotteryOptionBean bean, float amount) {
        JSONArray money = new JSONArray();
        JSONArray way = new JSONArray();

        if (mWay != null && (mWay.contains("连肖") || mWay.contains("连尾") || mWay.contains("不中") || mWay.contains("特码连肖") || mWay.contains("连码"))) {
            money.add(amount);
        }

        if (mWay != null && !mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中") && !mWay.contains("特码连肖") && !mWay.contains("连码")) {
            money.add(amount);
        }
        way.add(String.format(Locale.ENGLISH, "%s", bean.getTitle()));

        // The last amount is persisted, and getChipList puts it first the next time the panel
        // opens.
        SpUtil.getInstance().setIntValue("current_betmoney", (int) amount);
        // way is stored as JSON array text, which onLotteryBetCach later matches by substring.
        JSONObject requestJson = new JSONObject();
        requestJson.put("way", way.toString());
        requestJson.put("totalMoney", amount);
        requestJson.put("lotteryType", mType);
        requestJson.put("uid", AppConfig.getInstance().getUid());

        onLotteryBetCach(requestJson);
    }

    /**
     * Draws a bet that already exists: it starts at loGu, has zero duration, and is not pending.
     */
    public void onAddChipToOrderedArea(GameChipBean bean, boolean playmusic) {
        if (bean == null) {
            return;
        }

        View betBtn = loBet1;

        switch (bean.getArea()) {
            case "玩家一":
                betBtn = loBet1;
                break;

            case "玩家二":
                betBtn = loBet2;
                break;


            case "玩家三":
                betBtn = loBet3;
                break;

        }
        addChipView(loGu, betBtn, bean, playmusic, 0, false);


    }

    /**
     * Moves every chip of a losing area to the centre of loGu, hides it, and retags it "loGu" so
     * onWinnerChipsToWinArea can reuse it.
     */
    private void onChipPutTheFailed(String logo) {
        try {
            View chipT = loBet1;
            switch (logo) {
                case "玩家一":
                    chipT = loBet1;
                    break;

                case "玩家二":
                    chipT = loBet2;
                    break;


                case "玩家三":
                    chipT = loBet3;
                    break;

                default:
                    break;
            }
            int[] p1 = new int[2];
            chipT.getLocationOnScreen(p1);

            Random random = new Random();
            int[] p2 = new int[2];
            loGu.getLocationOnScreen(p2);

            int seat = 0;
            for (final View v : chipViews) {
                if (v.getTag().equals(logo)) {
                    v.setTag("loGu");

                    int[] p3 = new int[2];
                    v.getLocationOnScreen(p3);

                    // translationXBy adds the offset from the chip's current screen position to
                    // loGu's centre on top of its existing translation.
                    float dstX = p2[0] - p3[0] + loGu.getWidth() / 2;
                    float dstY = p2[1] - p3[1] + loGu.getHeight() / 2;

                    int finalSeat = seat;
                    v.animate().translationXBy(dstX).translationYBy(dstY)
                            .setDuration(500).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The sweep sound plays only for a chip at the last index of
                            // chipViews.
                            if (gamemusic && finalSeat == chipViews.size() - 1) {
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                            }

                            v.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).start();
                }
                seat++;
            }
        } catch (Exception e) {

        }
    }

    public void onWinnerChips() {
        // Picks which inherited loadKJZLData form reloads history for these types; bet records
        // page 1 are reloaded too.
        if (getType() != null && (getType().equals("10") | getType().equals("28") | getType().equals("29") | getType().equals("30") | getType().equals("31"))) {
            loadKJZLData(0);
        } else {
            loadKJZLData("4", 0);
        }

        loadTZJLData(1);
        // The chips are split into equal runs: one per top-five winner plus a last run to vPlayer.
        // For 10 chips and 2 winners, chipWidth is 3, chips 0 to 2 go to winner 0, 3 to 5 to
        // winner 1, and 6 to 9 to vPlayer.
        int userCount = winUsersArray.size() + 1;
        int chipLen = chipViews.size();

        int chipWidth = chipLen / userCount;

        int uIndex = 0;
        int seat = 0;
        for (final View v : chipViews) {
            if (seat == chipWidth) {
                uIndex++;

                seat = 0;
            }

            View chipT = vPlayer;
            // Once uIndex passes the last winner, the chips go to vPlayer; an unknown uid also
            // keeps vPlayer.
            if (uIndex < userCount - 1) {
                JSONObject sqjb = winUsersArray.get(uIndex);
                String uid = sqjb.getString("uid");

                int index = top5IDArray.indexOf(uid);
                switch (index) {
                    case 0:
                        chipT = vTop1;
                        break;


                    case 1:
                        chipT = vTop2;
                        break;

                    case 2:
                        chipT = vTop3;
                        break;

                    case 3:
                        chipT = vTop4;
                        break;

                    case 4:
                        chipT = vTop5;
                        break;

                    default:
                        break;
                }
            }

            int[] p1 = new int[2];
            v.getLocationOnScreen(p1);

            int[] p2 = new int[2];
            chipT.getLocationOnScreen(p2);

            // The offset from the chip to its receiver, added to the chip's existing translation.
            float dstX = p2[0] - p1[0];
            float dstY = p2[1] - p1[1];

            final int finalSeat = seat;
            v.animate().translationXBy(dstX).translationYBy(dstY)
                    .setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    try {
                        if (gamemusic && finalSeat == chipWidth - 1) {
                            mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);

                        }
                        // Paid chips are removed from their parent, and the shown balance is
                        // refreshed after each one.
                        if (v != null) {
                            v.setVisibility(View.GONE);
                            if ((ViewGroup) v.getParent() != null) {
                                ((ViewGroup) v.getParent()).removeView(v);

                            }
                        }

                        onMoneyChange(balance);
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

            seat++;
        }

        // The board resets 6 s after the payout starts, which begins the close countdown.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN, 6000);
        }
    }

    public void onBetClear() {
        // Takes one off the area chip count for each pending chip, since those chips are about to
        // be removed; a missing count tag is caught and skipped.
        ArrayList<GameChipBean> removeOrPreTmp = betsPreOrder;
        for (GameChipBean bean : removeOrPreTmp) {
            View betBtn = loBet1;

            String betName = bean.getArea();
            switch (betName) {
                case "玩家一":
                    betBtn = loBet1;
                    break;

                case "玩家二":
                    betBtn = loBet2;
                    break;

                case "玩家三":
                    betBtn = loBet3;
                    break;

                default:
                    break;
            }
            try {
                int count = (int) betBtn.getTag();
                betBtn.setTag(count - 1);
            } catch (Exception e) {

            }
            // The area total drops by the cancelled chip too.
            TextView totalBet = Arrays.asList(totalBet1, totalBet2, totalBet3).get(Arrays.asList(loBet1, loBet2, loBet3).indexOf(betBtn));
            try {
                int total = (int) Double.parseDouble(totalBet.getTag().toString()) - bean.getAmount();
                totalBet.setText(getCoin("" + total));
                totalBet.setTag("" + total);
            } catch (Exception e) {

            }

        }

        // Clears the pending chips; the active confirm buttons are hidden and forgotten.
        betsPreOrder.clear();

        if (ivConfirmCancel != null)
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        if (ivConfirmSure != null)
            ivConfirmSure.setVisibility(View.INVISIBLE);

        ivConfirmCancel = null;
        ivConfirmSure = null;

        betPreOrderList.clear();
        int count = confirmViews.size();
        ArrayList<View> removeViews = new ArrayList<>();
        // Recomputes each bubble from confirmed amounts only; setupConfirmView returns the bubble
        // when its total is zero, and those bubbles are removed.
        for (int i = 0; i < count; i++) {
            View confirmT = confirmViews.valueAt(i);
            confirmT = setupConfirmView(confirmT);

            if (confirmT != null) {
                removeViews.add(confirmT);
            }
        }

        for (View viewT : removeViews) {
            loContent.removeView(viewT);

            // Looks up the key by value each time, because the SparseArray indexes shift as
            // entries are removed.
            confirmViews.remove(confirmViews.keyAt(confirmViews.indexOfValue(viewT)));
        }
        removeViews.clear();

        // Removes the pending chip views, unless onBetPush already emptied this list to keep them.
        for (View chipT : chipViewsPreOrder) {
            loGameRoot.removeView(chipT);

            chipViews.remove(chipT);
        }

        chipViewsPreOrder.clear();
    }

    public void onBetPush() {
        // Stops a second push while a request is still in flight.
        if (isCallback) return;

        final List<LotteryOptionBean> mBetList = new ArrayList<>();
        for (int i = 0; i < betPreOrderList.size(); i++) {
            mBetList.addAll(betPreOrderList.valueAt(i));
        }

        if (mBetList.size() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }

        // The balance check uses the raw user coin divided by ten, the same scale as the displayed
        // balance.
        double coin = 0;
        if (AppConfig.getInstance().getUserBean() != null) {
            coin = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0;
        }

        JSONArray money = new JSONArray();
        JSONArray way = new JSONArray();
        float betAll = 0;

        // Sums amounts per option title. Two 10 chips on one title and a 100 on another give
        // {title1: 20, title2: 100} and betAll 120.
        Map<String, Float> map = new HashMap<>();
        for (LotteryOptionBean bean : mBetList) {
            betAll += (float) bean.getAmount();
            Float value = (float) (bean.getAmount() + 0);
            String key = bean.getTitle();
            if (map.get(key) != null) {
                map.put(key, map.get(key) + value);
            } else {
                map.put(key, value);
            }
        }
        Set<String> keySet = map.keySet();
        for (String key : keySet) {
            money.add(map.get(key));
            way.add(String.format(Locale.ENGLISH, "%s", key));
        }

        if (coin < betAll) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }

        long timestamp = System.currentTimeMillis() / 1000;

        String liveUID = "0";

        if (mContext instanceof LiveAudienceActivity) {
            liveUID = ((LiveAudienceActivity) mContext).getLiveUid();
        } else if (mContext instanceof LiveAnchorActivity) {
            liveUID = ((LiveAnchorActivity) mContext).getLiveUid();
        }

        // Type and issue come from the host when it is a LotteryActivity, and from this panel
        // otherwise.
        String Type_;
        String issue_;
        if (mContext instanceof LotteryActivity) {
            Type_ = ((LotteryActivity) mContext).getLotteryType();
            issue_ = ((LotteryActivity) mContext).getLotteryIssue();
        } else {
            Type_ = getType();
            issue_ = getData().getString("issue");
        }

        isCallback = true;
        HttpUtil.Betting(Type_, money.toString(), way.toString(), timestamp, issue_, mWay, liveUID, new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);

                // On a network error the flag is cleared and all pending bets are dropped.
                isCallback = false;
                response.message();
                onBetClear();
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                isCallback = false;
                if (code == 0) {
                    // Pending chips become this round's bets, and the pending options are merged
                    // into the confirmed lists under the same keys.
                    bets.addAll(betsPreOrder);
                    betsPreOrder.clear();

                    int count = betPreOrderList.size();
                    for (int i = 0; i < count; i++) {
                        int key = betPreOrderList.keyAt(i);
                        ArrayList<LotteryOptionBean> betListTmp = betOrderList.get(key);
                        if (betListTmp == null) {
                            betListTmp = new ArrayList<>();
                        }
                        betListTmp.addAll(betPreOrderList.get(key));
                        betOrderList.put(key, betListTmp);
                    }

                    // Emptied before onBetClear so the confirmed chips stay on screen;
                    // betsPreOrder is already empty, so the area counts are not reduced.
                    chipViewsPreOrder.clear();
                    onBetClear();
                    mBetList.clear();
                    // Records the issue, which keeps rebet off for the rest of this issue.
                    issueBet = issue_;

                    JSONObject object = JSON.parseObject(info[0]);
                    String leftCoinString = object.getString("left_coin");
                    float leftCoinT = Float.parseFloat(leftCoinString);

                    // The new balance is applied only if it is not above the stored raw coin, or
                    // if it is zero; it is then shown divided by ten.
                    if (leftCoinT <= Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) || leftCoinT == 0) {
                        AppConfig.getInstance().getUserBean().setCoin(leftCoinString);
                        double coinValue = Float.parseFloat(leftCoinString) / 10.0;
                        String coin2 = String.format(Locale.ENGLISH, "%.2f", coinValue);

                        if (mContext instanceof LotteryActivity) {
                            ((LotteryActivity) mContext).setMoney(coin2);
                        } else {
                            onMoneyChange(coin2);
                        }
                    }
                } else {
                    ToastUtils.show(msg);
                    onBetClear();
                }
            }
        });
    }

    /**
     * v is a bet border. The amount is checked against the shown balance, one clone of the
     * border's option is queued as pending, the bubble is refreshed, and then the local echo draws
     * the chip.
     */
    public void onBetClick(View v, float amount) {
        if (mData == null) {
            return;
        }

        double balanceInt = Float.parseFloat(balance);
        if (balanceInt < amount) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }

        setReBetStatus(true);

        // A clone is taken so each pending entry keeps its own amount; a border without an option
        // tag does nothing.
        LotteryOptionBean bean = null;
        try {
            bean = (LotteryOptionBean) v.getTag() != null ? ((LotteryOptionBean) v.getTag()).clone() : null;
        } catch (CloneNotSupportedException e) {
        }

        if (bean == null) {
            return;
        }

        // The pending option is stored before setupConfirmView, so the bubble total includes it.
        ArrayList<LotteryOptionBean> optionBeen = betPreOrderList.get(v.getId());
        if (optionBeen == null) optionBeen = new ArrayList<>();

        optionBeen.add(bean);
        betPreOrderList.put(v.getId(), optionBeen);

        bean.setAmount((int) amount);

        View confirmView = null;
        confirmView = makeConfirmView(v);

        setupConfirmView(confirmView);
        onBet(bean, amount);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Bet border clicks are handled only while betting is open, using the amount of the
        // selected chip.
        if (i == R.id.betBolder1 || i == R.id.betBolder2 || i == R.id.betBolder3 ||
                i == R.id.betBolder4 || i == R.id.betBolder5 || i == R.id.betBolder6) {

            if (gameStatus != GAMESTATUS_PLAYING) {
                return;
            }
            // The first manual bet of a round clears last round's bets; after a rebet the replayed
            // chips are kept.
            if (!betAgain && !betClear) {
                bets.clear();
                betClear = true;
            }

            float amount = chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount();

            onBetClick(v, amount);

            return;
        }
        if (i == R.id.btn_close) {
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
            //隐藏底部栏的弹窗
            // 背景渐变动画
            Animation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(200);
            mRootView.startAnimation(animation);
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRootView.setVisibility(View.GONE);
                    //弹出聊天窗口和输入框
                    ((LiveActivity) mContext).openChatWindow();
                }
            }, 100);

        } else if (i == R.id.ivRightChip) {//向右按钮
            // The arrows scroll one item past the last or first visible chip.
            try {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
                int lastItemPos = layoutManager.findLastVisibleItemPosition();
                recyclerViewChip.scrollToPosition(lastItemPos + 1);
            } catch (Exception e) {

            }

        } else if (i == R.id.ivLeftChip) {//向左按钮
            try {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
                int firstItemPos = layoutManager.findFirstVisibleItemPosition();
                recyclerViewChip.scrollToPosition(firstItemPos - 1);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Shows the pending plus confirmed total for the bubble's key. It returns null when the total
     * is nonzero and the view itself when it is zero, so the caller can remove empty bubbles. v
     * must already be in confirmViews.
     */
    public View setupConfirmView(View v) {
        TextView tvMoneyThis = (TextView) v.findViewById(R.id.tvMoney);
        int key = confirmViews.keyAt(confirmViews.indexOfValue(v));
        ArrayList<LotteryOptionBean> betListT = betPreOrderList.get(key);
        ArrayList<LotteryOptionBean> betListHas = betOrderList.get(key);
        int betAll = 0;
        if (betListT != null) {
            for (LotteryOptionBean bean : betListT) {
                betAll += bean.getAmount();
            }
        }

        if (betListHas != null) {
            for (LotteryOptionBean bean : betListHas) {
                betAll += bean.getAmount();
            }
        }

        String coinNew = "";
        coinNew = AppConfig.getInstance().exchangeLocalMoney(String.valueOf(betAll));
        tvMoneyThis.setText(coinNew);

        // For example, pending 10 + 10 and confirmed 100 show 120 and return null.
        return betAll != 0 ? null : v;
    }

    public View makeConfirmView(View bindView) {
        // There is one bubble per bound view id; it is created only the first time, and later
        // calls reuse it.
        View confirmView = confirmViews.get(bindView.getId());

        if (confirmView == null) {
            confirmView = LayoutInflater.from(mContext).inflate(R.layout.layoutliveconfirm, null);
            confirmViews.put(bindView.getId(), confirmView);

            int[] location = new int[2];
            bindView.getLocationInWindow(location);

            // The bubble is placed 110dp above the centre of the bound view. Near the right screen
            // edge it shifts by 8dp; otherwise it is centred, so x 100 and width 200 at 1 px per
            // dp give a left margin of 171.
            int extraLength = location[0] + DpUtil.dp2px(65) >
                    DisplayHelper.getScreenWidthPix(mContext) ? DpUtil.dp2px(8) :
                    -bindView.getWidth() / 2 + DpUtil.dp2px(21);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = location[1] + bindView.getHeight() / 2 - DpUtil.dp2px(110) - loRecorddheight;
            params.leftMargin = location[0] - extraLength - DpUtil.dp2px(8);

            confirmView.setLayoutParams(params);

            loContent.addView(confirmView);
        }

        // Only the newest bubble keeps working buttons; the previous bubble's buttons are hidden.
        if (ivConfirmCancel != null)
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        if (ivConfirmSure != null)
            ivConfirmSure.setVisibility(View.INVISIBLE);

        ImageView ivCancel = (ImageView) confirmView.findViewById(R.id.ivCancel);
        ImageView ivSure = (ImageView) confirmView.findViewById(R.id.ivSure);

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

    /**
     * Drops all confirmed orders and bubbles when the round closes; pending orders are not
     * touched.
     */
    public void clearAllConfirm() {
        betOrderList.clear();
        int count = confirmViews.size();
        ArrayList<View> removeViews = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            removeViews.add(confirmViews.valueAt(i));
        }

        for (View viewT : removeViews) {
            loContent.removeView(viewT);
        }
        removeViews.clear();
        confirmViews.clear();
    }

    public void onWinnerChipsToWinArea(ArrayList<String> array) {
        int index = 0;
        int count = array.size();

        Random random = new Random();
        for (View view : chipViews) {
            // Only chips swept to loGu are moved. Each one goes to a random winning area and keeps
            // its "loGu" tag.
            if (view.getTag().equals("loGu")) {
                String logo = array.get(random.nextInt(count));
                View betBtn = loBet1;

                switch (logo) {
                    case "玩家一":
                        betBtn = loBet1;
                        break;

                    case "玩家二":
                        betBtn = loBet2;
                        break;


                    case "玩家三":
                        betBtn = loBet3;
                        break;

                    default:
                        break;
                }

                Integer amount = (Integer) betBtn.getTag();
                amount = amount == null ? 0 : amount;
                // Areas with no landed chips are skipped, and the chip stays hidden at loGu.
                if (amount == 0) {
                    continue;
                }

                int[] p1 = new int[2];
                betBtn.getLocationOnScreen(p1);

                int[] p2 = new int[2];
                view.getLocationOnScreen(p2);

                float dstX = p1[0] - p2[0];
                float dstY = p1[1] - p2[1];
                try {
                    int widthRand = random.nextInt(betBtn.getWidth() - DpUtil.dp2px(24));
                    int heightRand = random.nextInt(betBtn.getHeight() - DpUtil.dp2px(24));

                    // The sound plays only for the chip at the last index of chipViews.
                    int finalIndex = index;
                    view.animate().translationXBy(dstX + widthRand).translationYBy(dstY + heightRand)
                            .setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            view.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (gamemusic && finalIndex == chipViews.size() - 1) {
                                mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).start();
                } catch (Exception e) {

                }
            }
            index++;
        }
    }

    /**
     * Rebet is enabled only when betting is open, the caller allows it, bets exist, no rebet has
     * run this round, and the last successful push was for another issue; any error disables it.
     */
    public void setReBetStatus(boolean b) {
        try {
            if (getData() != null) {
                String issue_ = getData().getString("issue");

                //如果可以下注，就可以续压
                if (!isFinance && b && !bets.isEmpty() && !betAgain && !issueBet.equals(issue_)) {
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

    private void loadBalanceData() {
        // 获取投注面板
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            // Updates only the stored balance; setCoin in the close state shows it later.
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject json = JSON.parseObject(info[0]);
                    double coin = json.getDouble("left_coin");
                    double count = coin / 10.0;
                    String coin2 = String.format(Locale.ENGLISH, "%.2f", count);
                    balance = coin2;
                }
            }
        });
    }

    //筹码
    private List<ChipBean> getChipList() {
        // Builds the chip list. The saved last amount comes first, then the fixed amounts other
        // than that one, then the custom amount, default 5000. For saved 100 the list is 100, 2,
        // 10, 200, 500, 1000, 5000 with editAmoutPos 6.
        int saveAmount = SpUtil.getInstance().getIntValue("current_betmoney", 0);

        List<ChipBean> list = new ArrayList<>();

        if (saveAmount > 0) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(saveAmount);
            list.add(chipBean);
        }

        if (saveAmount != 2) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(2);
            list.add(chipBean);
        }

        if (saveAmount != 10) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(10);
            list.add(chipBean);
        }

        if (saveAmount != 100) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(100);
            list.add(chipBean);
        }
        if (saveAmount != 200) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(200);
            list.add(chipBean);
        }
        if (saveAmount != 500) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(500);
            list.add(chipBean);
        }

        if (saveAmount != 1000) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(1000);
            list.add(chipBean);
        }

        int amount = SpUtil.getInstance().getIntValue("amount", 5000);
        // When the saved amount equals the custom amount, it is not added twice, and the chip at
        // the front is the editable one.
        if (saveAmount != amount) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(amount);
            list.add(chipBean);
            editAmoutPos = list.size() - 1;
        } else {
            editAmoutPos = 0;
        }
        return list;
    }

    /**
     * Persists the new custom amount and updates the editable chip in place.
     */
    private void modifyLastChip(int amount) {
        SpUtil.getInstance().setIntValue("amount", amount);
        chipAdapter.getData().get(editAmoutPos).setAmount(amount);
        chipAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the amount dialog as a child fragment; confirming it replaces the editable chip's
     * amount.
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

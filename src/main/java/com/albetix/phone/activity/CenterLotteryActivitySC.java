/*
 * Runs one racing-lottery betting table on top of CenterLotteryBaseActivity. Eighteen bet areas,
 * keyed by strings from "冠军_大" to "冠军_10", each map to a loBetN chip landing zone, a
 * betTitleN/betRateN label pair and a clickable betBolderN. Server data in mData fills the labels
 * and restores placed chips (updateDestInfo), and live bet events become flying chip views
 * (onLotteryBetCach, addChipView). A draw goes onOpenAward, then the vResultShow animation, then
 * onStartAward, then handler messages 4, 5 and 3, which move chips and reset the table. All steps
 * share chipViews, the per-view tags and the isFinance/isOpening flags.
 */
package com.albetix.phone.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.bean.ViewBgBean;
import com.albetix.phone.custom.GameSCResultView;
import com.albetix.phone.custom.WeakRefHandler;
import com.albetix.phone.dialog.BettingConfirmFragment;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Every per-area switch below maps the same eighteen keys to the same slot number, so a key added
 * in one place must be added to all of them. Unmatched keys fall back to slot 1 in the chip
 * switches, and to the old-version dialog in onLotteryRebet.
 */
public class CenterLotteryActivitySC extends CenterLotteryBaseActivity {
    /**
     * Stored into the inherited typeSelect at the start of main; TYPESELECT_DS is not assigned
     * anywhere in this class.
     */
    public final static int TYPESELECT_DX = 1;
    public final static int TYPESELECT_DS = 2;

    /**
     * Horizontal strip using the big item layout; onStartAward fills it with only the newest draw
     * result.
     */
    private RecyclerView rcLastResultTips;
    private BaseQuickAdapter mTipsResultListAdapter;

    /**
     * Horizontal strip of the latest result, filled by showView and onStartAward; taps and finger
     * lifts on it open the bet history.
     */
    private RecyclerView mLastResultView;
    private BaseQuickAdapter lastOpenResultListAdapter;
    /**
     * Chip landing zones. Each view's tag holds an Integer count of chips whose fly-in animation
     * has finished. addChipView increments it, onBetClear and closeAndReadyToBegain reset it to 0,
     * and onWinnerChipsToWinArea reads it to skip areas with no chips.
     */
    private View loBet1, loBet2, loBet3, loBet4, loBet5, loBet6, loBet7, loBet8, loBet9, loBet10, loBet11, loBet12, loBet13, loBet14, loBet15, loBet16, loBet17, loBet18;//整个布局
    /**
     * Filled with the item's "st" text in updateDestInfo.
     */
    private TextView betTitle1, betTitle2, betTitle3, betTitle4, betTitle5, betTitle6, betTitle7, betTitle8, betTitle9, betTitle10, betTitle11, betTitle12, betTitle13, betTitle14, betTitle15, betTitle16, betTitle17, betTitle18;
    /**
     * Shows the item's "value" prefixed with "X", for example "X1.98".
     */
    private TextView betRate1, betRate2, betRate3, betRate4, betRate5, betRate6, betRate7, betRate8, betRate9, betRate10, betRate11, betRate12, betRate13, betRate14, betRate15, betRate16, betRate17, betRate18;
    /**
     * Click targets for placing bets. Each tag holds the area's LotteryOptionBean and each view id
     * keys betOrderList. Backgrounds are highlighted through bgViews on a win and reset in
     * closeAndReadyToBegain.
     */
    private LinearLayout betBolder1, betBolder2, betBolder3, betBolder4, betBolder5, betBolder6, betBolder7, betBolder8, betBolder9, betBolder10, betBolder11, betBolder12, betBolder13, betBolder14, betBolder15, betBolder16, betBolder17, betBolder18;

    /**
     * Draw animation view: looped in the last seconds, fed the result in onOpenAward and torn down
     * in onDestroy.
     */
    private GameSCResultView vResultShow;

    /**
     * Latch that keeps onLast3Second to one call per countdown; updateTimeUI clears it once the
     * remaining time drops below mSealingTim.
     */
    boolean last3 = false;

    /**
     * Static, so every instance of this activity shares the counter. It counts how many times
     * onOpenAward has re-posted itself while waysLanguageMap is still empty, and is reset to 0
     * once the award goes ahead.
     */
    static int repeatCount;

    /**
     * True from the moment a draw result arrives until the status-4 countdown reaches 0. While
     * set, onOpenAward ignores new results and onLotteryBetCach defers incoming bets.
     */
    private boolean isOpening = false;

    /**
     * Stream id passed to mSoundPool.stop when the table enters status 3 or 4; it starts at 0.
     */
    int shaiziMusic = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_centerlotterysc;
    }

    /**
     * Converts an amount with AppConfig.exchangeLocalMoney. If the conversion throws, the input
     * string is returned unchanged.
     */
    private String getCoin(String s) {
        try {
            s = AppConfig.getInstance().exchangeLocalMoney(s, false);
        } catch (Exception e) {

        }
        return s;
    }

    /**
     * Handles a losing area. Every chip view whose tag equals key is retagged "loGu", slid over
     * 500 ms to the centre of loGu and then hidden. The chips stay in chipViews and in the layout,
     * so onWinnerChipsToWinArea can pick them up again by that tag. Any exception, for example
     * from a null view, is swallowed and ends the pass.
     */
    private void onChipPutTheFailed(String key) {
        try {
            int[] position = new int[2];
            View loBetX;
            // Same key-to-slot mapping as the other switches; unknown keys fall back to loBet1.
            switch (key) {
                case "冠军_大":
                    loBetX = loBet1;
                    break;
                case "冠军_小":
                    loBetX = loBet2;
                    break;
                case "冠军_单":
                    loBetX = loBet3;
                    break;
                case "冠军_双":
                    loBetX = loBet4;
                    break;
                case "冠军_大单":
                    loBetX = loBet5;
                    break;
                case "冠军_大双":
                    loBetX = loBet6;
                    break;
                case "冠军_小单":
                    loBetX = loBet7;
                    break;
                case "冠军_小双":
                    loBetX = loBet8;
                    break;
                case "冠军_1":
                    loBetX = loBet9;
                    break;
                case "冠军_2":
                    loBetX = loBet10;
                    break;
                case "冠军_3":
                    loBetX = loBet11;
                    break;
                case "冠军_4":
                    loBetX = loBet12;
                    break;
                case "冠军_5":
                    loBetX = loBet13;
                    break;
                case "冠军_6":
                    loBetX = loBet14;
                    break;
                case "冠军_7":
                    loBetX = loBet15;
                    break;
                case "冠军_8":
                    loBetX = loBet16;
                    break;
                case "冠军_9":
                    loBetX = loBet17;
                    break;
                case "冠军_10":
                    loBetX = loBet18;
                    break;
                default:
                    loBetX = loBet1;
                    break;
            }
            loBetX.getLocationOnScreen(position);

            Random r = new Random();

            int[] destPosition = new int[2];
            // The destination is loGu's screen position, not the losing area's.
            loGu.getLocationOnScreen(destPosition);
            int index = 0;
            // index counts every chip in chipViews, not only the matching ones.
            for (final View v : chipViews) {
                // Chip tags are always set in addChipView, so getTag is non-null here. After
                // retagging, a second call with the same key no longer matches these chips.
                if (v.getTag().equals(key)) {
                    v.setTag("loGu");
                    int[] chipPosition = new int[2];
                    v.getLocationOnScreen(chipPosition);
                    // The delta runs from the chip's current screen position to loGu's centre and
                    // is applied with translationXBy on top of the chip's existing translation.
                    // Example: loGu at x=100 with width 80 and a chip at x=300 gives
                    // 100-300+40=-160, so the chip moves 160 px left. Integer division halves odd
                    // widths downward.
                    float left = destPosition[0] - chipPosition[0] + loGu.getWidth() / 2;
                    float top = destPosition[1] - chipPosition[1] + loGu.getHeight() / 2;
                    final int finalDestI = index;
                    v.animate()
                            .translationXBy(left)
                            .translationYBy(top)
                            .setDuration(500)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    // The close-chip sound (soundID 2) plays only when the moved
                                    // chip is also the last entry in chipViews, so at most once
                                    // per pass.
                                    if (gamemusic && finalDestI == chipViews.size() - 1) {
                                        mSoundPool.play(soundID.get(2), 1.0f, 1.0f, 0, 0, 1.0f);
                                    }
                                    // The chip is hidden rather than removed, so it can later fly
                                    // to a winning area in onWinnerChipsToWinArea.
                                    v.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                }
                            })
                            .start();
                }
                ++index;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Handles handler message 1. It flies a new chip for the bean's area from the player avatar
     * (vPlayer) over 500 ms with the add-chip sound. Because the duration is non-zero, addChipView
     * also records the chip in chipViewsPreOrder. A null bean does nothing.
     */
    private void onChipStart(final GameChipBean chipEvent) {
        // 成功定单打起来
        if (chipEvent == null) {
            return;
        }
        View loBetX;
        // Unknown or null-safe-looking areas still need a non-null string here; switch on a null
        // String throws NullPointerException.
        switch (chipEvent.getArea()) {
            case "冠军_大":
                loBetX = loBet1;
                break;
            case "冠军_小":
                loBetX = loBet2;
                break;
            case "冠军_单":
                loBetX = loBet3;
                break;
            case "冠军_双":
                loBetX = loBet4;
                break;
            case "冠军_大单":
                loBetX = loBet5;
                break;
            case "冠军_大双":
                loBetX = loBet6;
                break;
            case "冠军_小单":
                loBetX = loBet7;
                break;
            case "冠军_小双":
                loBetX = loBet8;
                break;
            case "冠军_1":
                loBetX = loBet9;
                break;
            case "冠军_2":
                loBetX = loBet10;
                break;
            case "冠军_3":
                loBetX = loBet11;
                break;
            case "冠军_4":
                loBetX = loBet12;
                break;
            case "冠军_5":
                loBetX = loBet13;
                break;
            case "冠军_6":
                loBetX = loBet14;
                break;
            case "冠军_7":
                loBetX = loBet15;
                break;
            case "冠军_8":
                loBetX = loBet16;
                break;
            case "冠军_9":
                loBetX = loBet17;
                break;
            case "冠军_10":
                loBetX = loBet18;
                break;
            default:
                loBetX = loBet1;
                break;
        }
        addChipView(vPlayer, loBetX, chipEvent, true, 500);
    }

    /**
     * Used when restoring bets that were already placed. The chip appears in its area at once
     * (duration 0) starting from loGu, and is not added to chipViewsPreOrder. ifPlayMusic controls
     * the add-chip sound.
     */
    public void onAddChipToOrderedArea(GameChipBean chipEvent, boolean ifPlayMusic) {
        if (chipEvent == null) {
            return;
        }
        View loBetX;
        switch (chipEvent.getArea()) {
            case "冠军_大":
                loBetX = loBet1;
                break;
            case "冠军_小":
                loBetX = loBet2;
                break;
            case "冠军_单":
                loBetX = loBet3;
                break;
            case "冠军_双":
                loBetX = loBet4;
                break;
            case "冠军_大单":
                loBetX = loBet5;
                break;
            case "冠军_大双":
                loBetX = loBet6;
                break;
            case "冠军_小单":
                loBetX = loBet7;
                break;
            case "冠军_小双":
                loBetX = loBet8;
                break;
            case "冠军_1":
                loBetX = loBet9;
                break;
            case "冠军_2":
                loBetX = loBet10;
                break;
            case "冠军_3":
                loBetX = loBet11;
                break;
            case "冠军_4":
                loBetX = loBet12;
                break;
            case "冠军_5":
                loBetX = loBet13;
                break;
            case "冠军_6":
                loBetX = loBet14;
                break;
            case "冠军_7":
                loBetX = loBet15;
                break;
            case "冠军_8":
                loBetX = loBet16;
                break;
            case "冠军_9":
                loBetX = loBet17;
                break;
            case "冠军_10":
                loBetX = loBet18;
                break;
            default:
                loBetX = loBet1;
                break;
        }
        // 已下注的筹码直接从鼓的位置放入对应区域
        addChipView(loGu, loBetX, chipEvent, ifPlayMusic, 0);
    }

    /**
     * Time in milliseconds of the last add-chip sound attempt, used by playAddChipMusic as a
     * throttle.
     */
    long lastPlayAddChipTime = 0;

    /**
     * Plays the add-chip sound at most once per 300 ms. Example: chips landing at 1000, 1200 and
     * 1400 ms play at 1000 (skip 1200, only 200 ms later) and at 1400 (400 ms after 1000). The
     * timestamp updates even when gamemusic is off.
     */
    private void playAddChipMusic() {
        long time = System.currentTimeMillis();
        if (time - lastPlayAddChipTime < 300) {
            return;
        }
        lastPlayAddChipTime = time;
        if (gamemusic) {
            mSoundPool.play(soundID.get(1), 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    @Override
    public void main() {
        // super.main runs first, so inherited views such as tvReBet, loGu and loGameRoot exist
        // before they are used here.
        super.main();
        typeSelect = TYPESELECT_DX;

        // Message protocol. 1 carries a GameChipBean to fly in; 2 carries a bet JSON deferred by
        // onLotteryBetCach; 4 carries the winning keys; 5 and 3 follow. After a draw, onStartAward
        // sends 4 after 1 s, 4 schedules 5 after 1 s, and onWinnerChips schedules 3 after 1 s,
        // giving about 3 s from the award to the table reset.
        mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // 赛车筹码状态
                    case 1:
                        final GameChipBean chip = (GameChipBean) msg.obj;
                        onChipStart(chip);
                        break;
                    case 2:
                        JSONObject bet = (JSONObject) msg.obj;
                        onLotteryBetCach(bet);
                        break;
                    case 3:
                        //设置状态变为退款
                        closeAndReadyToBegain();
                        break;
                    case 4:
                        // Unchecked cast: the sender must put an ArrayList<String> of area keys in
                        // obj, as onStartAward does.
                        ArrayList<String> key = (ArrayList<String>) msg.obj;
                        onWinnerChipsToWinArea(key);
                        //筹码飞向用户
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(5, 1000);
                        }
                        break;
                    case 5:
                        onWinnerChips();
                        break;
                    default:
                        break;
                }
                return true;
            }
        };
        mHandler = new WeakRefHandler(mCallback);

        // Rebet replays a clone of bets. onLotteryRebet clears bets before iterating its argument,
        // so passing bets itself would leave the loop with an empty list.
        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLotteryRebet((List) bets.clone());
            }
        });

        // The layout must define all eighteen loBet, betTitle, betRate and betBolder ids; later
        // code dereferences every one without null checks.
        loBet1 = findViewById(R.id.loBet1);
        loBet2 = findViewById(R.id.loBet2);
        loBet3 = findViewById(R.id.loBet3);
        loBet4 = findViewById(R.id.loBet4);
        loBet5 = findViewById(R.id.loBet5);
        loBet6 = findViewById(R.id.loBet6);
        loBet7 = findViewById(R.id.loBet7);
        loBet8 = findViewById(R.id.loBet8);
        loBet9 = findViewById(R.id.loBet9);
        loBet10 = findViewById(R.id.loBet10);
        loBet11 = findViewById(R.id.loBet11);
        loBet12 = findViewById(R.id.loBet12);
        loBet13 = findViewById(R.id.loBet13);
        loBet14 = findViewById(R.id.loBet14);
        loBet15 = findViewById(R.id.loBet15);
        loBet16 = findViewById(R.id.loBet16);
        loBet17 = findViewById(R.id.loBet17);
        loBet18 = findViewById(R.id.loBet18);
        betTitle1 = findViewById(R.id.betTitle1);
        betTitle2 = findViewById(R.id.betTitle2);
        betTitle3 = findViewById(R.id.betTitle3);
        betTitle4 = findViewById(R.id.betTitle4);
        betTitle5 = findViewById(R.id.betTitle5);
        betTitle6 = findViewById(R.id.betTitle6);
        betTitle7 = findViewById(R.id.betTitle7);
        betTitle8 = findViewById(R.id.betTitle8);
        betTitle9 = findViewById(R.id.betTitle9);
        betTitle10 = findViewById(R.id.betTitle10);
        betTitle11 = findViewById(R.id.betTitle11);
        betTitle12 = findViewById(R.id.betTitle12);
        betTitle13 = findViewById(R.id.betTitle13);
        betTitle14 = findViewById(R.id.betTitle14);
        betTitle15 = findViewById(R.id.betTitle15);
        betTitle16 = findViewById(R.id.betTitle16);
        betTitle17 = findViewById(R.id.betTitle17);
        betTitle18 = findViewById(R.id.betTitle18);
        betRate1 = findViewById(R.id.betRate1);
        betRate2 = findViewById(R.id.betRate2);
        betRate3 = findViewById(R.id.betRate3);
        betRate4 = findViewById(R.id.betRate4);
        betRate5 = findViewById(R.id.betRate5);
        betRate6 = findViewById(R.id.betRate6);
        betRate7 = findViewById(R.id.betRate7);
        betRate8 = findViewById(R.id.betRate8);
        betRate9 = findViewById(R.id.betRate9);
        betRate10 = findViewById(R.id.betRate10);
        betRate11 = findViewById(R.id.betRate11);
        betRate12 = findViewById(R.id.betRate12);
        betRate13 = findViewById(R.id.betRate13);
        betRate14 = findViewById(R.id.betRate14);
        betRate15 = findViewById(R.id.betRate15);
        betRate16 = findViewById(R.id.betRate16);
        betRate17 = findViewById(R.id.betRate17);
        betRate18 = findViewById(R.id.betRate18);
        betBolder1 = findViewById(R.id.betBolder1);
        betBolder2 = findViewById(R.id.betBolder2);
        betBolder3 = findViewById(R.id.betBolder3);
        betBolder4 = findViewById(R.id.betBolder4);
        betBolder5 = findViewById(R.id.betBolder5);
        betBolder6 = findViewById(R.id.betBolder6);
        betBolder7 = findViewById(R.id.betBolder7);
        betBolder8 = findViewById(R.id.betBolder8);
        betBolder9 = findViewById(R.id.betBolder9);
        betBolder10 = findViewById(R.id.betBolder10);
        betBolder11 = findViewById(R.id.betBolder11);
        betBolder12 = findViewById(R.id.betBolder12);
        betBolder13 = findViewById(R.id.betBolder13);
        betBolder14 = findViewById(R.id.betBolder14);
        betBolder15 = findViewById(R.id.betBolder15);
        betBolder16 = findViewById(R.id.betBolder16);
        betBolder17 = findViewById(R.id.betBolder17);
        betBolder18 = findViewById(R.id.betBolder18);

        // Taps go to this activity's View.OnClickListener implementation, which tells areas apart
        // by view id.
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

        vResultShow = findViewById(R.id.vResultShow);
        rcLastResultTips = findViewById(R.id.rcLastResultTips);
        rcLastResultTips.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // Both strips render the same data with different item layouts; each item layout must
        // contain ten TextViews tagged "tvBall0" to "tvBall9".
        mTipsResultListAdapter = getLastOpenResultListAdapterBig(R.layout.item_centerlottery_kjzl_sc_big);
        rcLastResultTips.setAdapter(mTipsResultListAdapter);

        mLastResultView = findViewById(R.id.lastRecyclerView);
        mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        lastOpenResultListAdapter = getLastOpenResultListAdapter(R.layout.item_centerlottery_kjzl_sc);
        mLastResultView.setAdapter(lastOpenResultListAdapter);

        findViewById(R.id.loGameHistorys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryBet();
            }
        });

        if (lastOpenResultListAdapter != null) {
            lastOpenResultListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HistoryBet();
                }
            });
        }
        if (mLastResultView != null) {
            // Any finger lift on the recycler, including the end of a scroll, opens the history
            // and is consumed. Other touch actions return false so the list still receives them.
            mLastResultView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    HistoryBet();
                    return true;
                }
                return false;
            });
        }

        // With a sealing offset of 0, updateTimeUI starts the last-seconds animation once fewer
        // than 4 seconds remain.
        mSealingTim = 0;
        // 加载数据
        loadData(true);
    }

    /**
     * Creates one 24 dp chip for bean, adds it to loGameRoot at from's top/left margins and tags
     * it with the bean's area key. It appends the chip to chipViews, and also to chipViewsPreOrder
     * when dur is non-zero. It then animates the chip to a random spot inside to. When the
     * animation ends, it plays the throttled add-chip sound and increments to's Integer count tag.
     */
    public void addChipView(View from, View to, GameChipBean bean, boolean ifPlayMusic, long dur) {
        int[] layoutPosition = new int[2];
        to.getLocationOnScreen(layoutPosition);
        int[] fromPosition = new int[2];

        from.getLocationOnScreen(fromPosition);
        // translationX is absolute, so this delta is measured from the chip's starting point
        // rather than added to any earlier translation.
        float translateX = layoutPosition[0] - fromPosition[0];
        // The vertical delta is corrected by loGameRoot's top and its grandparent's top and
        // scroll. Example: to at screen y=900, from at 700, loGameRoot top 50, grandparent top
        // 100, scrollY 20 gives 900-700-50-100+20=70.
        float translateY = layoutPosition[1] - fromPosition[1] - loGameRoot.getTop() - ((View) (loGameRoot.getParent().getParent())).getTop() + ((View) (loGameRoot.getParent().getParent())).getScrollY();

        Random r = new Random();
        View chipView = makeChipLayout(bean);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        // Margins come from from.getTop/getLeft, which are relative to from's own parent, so the
        // chip starts at from's spot only when that parent lines up with loGameRoot.
        layoutParams.topMargin = from.getTop();
        layoutParams.leftMargin = from.getLeft();
        chipView.setLayoutParams(layoutParams);
        loGameRoot.addView(chipView);
        String key = bean.getArea();
        chipView.setTag(key);
        chipViews.add(chipView);

        if (dur != 0) {
            chipViewsPreOrder.add(chipView);
        }

        try {
            // The random offset keeps the 24 dp chip inside the target. If the target is no wider
            // or taller than 24 dp (or not laid out, size 0), nextInt gets a bound of 0 or less
            // and throws. The catch then leaves the chip unanimated at its start point, and the
            // count tag is not incremented.
            int rx = r.nextInt(to.getWidth() - DpUtil.dp2px(24));
            int ry = r.nextInt(to.getHeight() - DpUtil.dp2px(24));

            chipView.animate()
                    .translationX(translateX + rx)
                    .translationY(translateY + ry)
                    .setDuration(dur)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (gamemusic && ifPlayMusic) {
                                playAddChipMusic();
                            }
                            // A null tag counts as 0 before the increment, so the first landing
                            // chip sets the tag to 1.
                            Integer tags = (Integer) to.getTag();
                            if (tags == null) {
                                tags = 0;
                            }
                            tags += 1;
                            to.setTag(tags);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    })
                    .start();
        } catch (Exception e) {
        }
    }

    /**
     * Renders one draw per item. open_result is split on commas and must hold at least ten
     * entries, since fewer throw ArrayIndexOutOfBoundsException. Values "1" to "10" pick matching
     * car icons and anything else gets icon_sc_11. Example: "3,7,1,..." shows "3" on icon_sc_3 in
     * the view tagged "tvBall0".
     */
    public BaseQuickAdapter getLastOpenResultListAdapter(int layout) {
        return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(layout) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, LotteryResBean lastResult) {
                String[] split = lastResult.getOpen_result().split(",");
                for (int i = 0; i < 10; i++) {
                    String str = split[i];
                    int id;
                    switch (str) {
                        case "1":
                            id = R.mipmap.icon_sc_1;
                            break;
                        case "2":
                            id = R.mipmap.icon_sc_2;
                            break;
                        case "3":
                            id = R.mipmap.icon_sc_3;
                            break;
                        case "4":
                            id = R.mipmap.icon_sc_4;
                            break;
                        case "5":
                            id = R.mipmap.icon_sc_5;
                            break;
                        case "6":
                            // Icon 6 is read from drawables while the others come from mipmaps.
                            id = R.drawable.icon_sc_6;
                            break;
                        case "7":
                            id = R.mipmap.icon_sc_7;
                            break;
                        case "8":
                            id = R.mipmap.icon_sc_8;
                            break;
                        case "9":
                            id = R.mipmap.icon_sc_9;
                            break;
                        case "10":
                            id = R.mipmap.icon_sc_10;
                            break;
                        default:
                            id = R.mipmap.icon_sc_11;
                            break;
                    }
                    TextView v = baseViewHolder.itemView.findViewWithTag("tvBall" + i);
                    v.setText(split[i]);
                    v.setBackgroundResource(id);
                }
            }
        };
    }

    /**
     * Same rendering as getLastOpenResultListAdapter, used with the larger tips item layout.
     */
    public BaseQuickAdapter getLastOpenResultListAdapterBig(int layout) {
        return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(layout) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, LotteryResBean lastResult) {
                String[] split = lastResult.getOpen_result().split(",");
                for (int i = 0; i < 10; i++) {
                    String str = split[i];
                    int id;
                    switch (str) {
                        case "1":
                            id = R.mipmap.icon_sc_1;
                            break;
                        case "2":
                            id = R.mipmap.icon_sc_2;
                            break;
                        case "3":
                            id = R.mipmap.icon_sc_3;
                            break;
                        case "4":
                            id = R.mipmap.icon_sc_4;
                            break;
                        case "5":
                            id = R.mipmap.icon_sc_5;
                            break;
                        case "6":
                            id = R.drawable.icon_sc_6;
                            break;
                        case "7":
                            id = R.mipmap.icon_sc_7;
                            break;
                        case "8":
                            id = R.mipmap.icon_sc_8;
                            break;
                        case "9":
                            id = R.mipmap.icon_sc_9;
                            break;
                        case "10":
                            id = R.mipmap.icon_sc_10;
                            break;
                        default:
                            id = R.mipmap.icon_sc_11;
                            break;
                    }
                    TextView v = baseViewHolder.itemView.findViewWithTag("tvBall" + i);
                    v.setText(split[i]);
                    v.setBackgroundResource(id);
                }
            }
        };
    }

    @Override
    public void updateTimeUI() {
        // diff is the whole seconds left until mFinishTime.
        super.updateTimeUI();
        long sec = System.currentTimeMillis() / 1000L;
        long diff = mFinishTime - sec;
        // Past the sealing point the latch is cleared, so the next round can trigger onLast3Second
        // again.
        if (diff < mSealingTim) {
            last3 = false;
            return;
        }

        // Example with mSealingTim 0 and mFinishTime 1000. At second 997, diff is 3 (<4), so
        // onLast3Second fires and last3 becomes true. At 996 nothing new happens, and at 1001
        // (diff -1) last3 is reset. Nothing fires while isFinance is set, that is, during a draw.
        if (!isFinance && diff < (mSealingTim + 4)) {
            // 剩最后三个数的时候
            if (!last3) {
                onLast3Second();
            }
            last3 = true;
        }
    }

    /**
     * Maps digits 0–9 to number images; any other value falls back to the 0 image. A null Integer
     * throws on unboxing in the switch.
     */
    @Override
    public int getNumberResID(Integer number) {
        switch (number) {
            case 0:
                return R.mipmap.ic_gamessc_number0;
            case 1:
                return R.mipmap.ic_gamessc_number1;
            case 2:
                return R.mipmap.ic_gamessc_number2;
            case 3:
                return R.mipmap.ic_gamessc_number3;
            case 4:
                return R.mipmap.ic_gamessc_number4;
            case 5:
                return R.mipmap.ic_gamessc_number5;
            case 6:
                return R.mipmap.ic_gamessc_number6;
            case 7:
                return R.mipmap.ic_gamessc_number7;
            case 8:
                return R.mipmap.ic_gamessc_number8;
            case 9:
                return R.mipmap.ic_gamessc_number9;
            default:
                return R.mipmap.ic_gamessc_number0;
        }
    }


    // 最后三秒播放动画
    public void onLast3Second() {
        vResultShow.onStartLoop();
        vResultShow.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gamemusic) {
                    mSoundPool.play(soundID.get(3), 1.0f, 1.0f, 0, 0, 1.0f);
                }
            }
        }, 4000);
    }

    public void onLotteryBet(JSONObject obj) {
    }

    /**
     * 收到退款
     */
    @Override
    public void closeAndReadyToBegain() {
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

        betBolder1.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder2.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder3.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder4.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder5.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder6.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder7.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder8.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder9.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder10.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder11.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder12.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder13.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder14.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder15.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder16.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder17.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder18.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);

        chipViews.clear();

        closeShaiguBoxAnimation();
    }

    //收到中奖
    public void onWinnerChips() {
        //每个筹码飞向玩家或重复投注按钮
        onLoadHistroy();
        getBettingRecord(1);
        getLotteryRecord(0);

        // The wrap check below never triggers, because index only reaches eachCount after the
        // last chip, so finalDestI is simply the chip's position in the list.
        final int eachCount = chipViews.size();
        int index = 0;
        for (final View v : chipViews) {
            if (index == eachCount) {
                index = 0;
            }
            final int finalDestI = index;
            // mineWin is only ever set to true in the code shown here.
            View targetView = mineWin ? vPlayer : tvReBet;
            int[] position = new int[2];
            v.getLocationOnScreen(position);

            int[] headerPosition = new int[2];
            targetView.getLocationOnScreen(headerPosition);
            // The delta is applied with translationXBy, so it is added to whatever translation the
            // chip already has from earlier moves.
            float translateX = headerPosition[0] - position[0];
            float translateY = headerPosition[1] - position[1];

            v.animate()
                    .translationXBy(translateX)
                    .translationYBy(translateY)
                    .setDuration(500)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The close-chip sound plays once, when the animation of the last chip
                            // in the list ends.
                            if (gamemusic && finalDestI == eachCount - 1) {
                                mSoundPool.play(soundID.get(2), 1.0f, 1.0f, 0, 0, 1.0f);
                            }
                            try {
                                if (v != null) {
                                    v.setVisibility(View.GONE);
                                    // Chips that were hidden in loGu and never made visible also
                                    // fly and get detached here.
                                    if (v.getParent() != null) {
                                        ((ViewGroup) v.getParent()).removeView(v);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }
                    })
                    .start();

            index++;
        }

        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(3, 1000);
        }
    }

    //收到中奖
    public void onWinnerChipsToWinArea(ArrayList<String> keys) {
        int rr = keys.size();
        Random r = new Random();
        int index = 0;
        for (final View v : chipViews) {
            // Chips still tagged with an area key are the winning area's own chips and stay where
            // they are.
            if (v.getTag().equals("loGu")) {
                String randKey = keys.get(r.nextInt(rr));
                View viewWinner;
                switch (randKey) {
                    case "冠军_大":
                        viewWinner = loBet1;
                        break;
                    case "冠军_小":
                        viewWinner = loBet2;
                        break;
                    case "冠军_单":
                        viewWinner = loBet3;
                        break;
                    case "冠军_双":
                        viewWinner = loBet4;
                        break;
                    case "冠军_大单":
                        viewWinner = loBet5;
                        break;
                    case "冠军_大双":
                        viewWinner = loBet6;
                        break;
                    case "冠军_小单":
                        viewWinner = loBet7;
                        break;
                    case "冠军_小双":
                        viewWinner = loBet8;
                        break;
                    case "冠军_1":
                        viewWinner = loBet9;
                        break;
                    case "冠军_2":
                        viewWinner = loBet10;
                        break;
                    case "冠军_3":
                        viewWinner = loBet11;
                        break;
                    case "冠军_4":
                        viewWinner = loBet12;
                        break;
                    case "冠军_5":
                        viewWinner = loBet13;
                        break;
                    case "冠军_6":
                        viewWinner = loBet14;
                        break;
                    case "冠军_7":
                        viewWinner = loBet15;
                        break;
                    case "冠军_8":
                        viewWinner = loBet16;
                        break;
                    case "冠军_9":
                        viewWinner = loBet17;
                        break;
                    case "冠军_10":
                        viewWinner = loBet18;
                        break;
                    default:
                        viewWinner = loBet1;
                        break;
                }

                Integer number = (Integer) viewWinner.getTag();
                // A null count tag is treated as 0, so an area that never received a chip cannot
                // receive redistributed chips either.
                if ((number == null ? 0 : number) == 0) {
                    index++;
                    continue;
                }

                int[] position = new int[2];
                viewWinner.getLocationOnScreen(position);
                int[] fromPosition = new int[2];
                v.getLocationOnScreen(fromPosition);
                float translateX = position[0] - fromPosition[0];
                float translateY = position[1] - fromPosition[1];

                try {
                    // Same random placement as addChipView; a target no larger than 24 dp makes
                    // nextInt throw, and the catch leaves that chip unmoved.
                    int rx = r.nextInt(viewWinner.getWidth() - DpUtil.dp2px(24));
                    int ry = r.nextInt(viewWinner.getHeight() - DpUtil.dp2px(24));
                    //筹码飞向中奖区域
                    final int finalI = index;
                    v.animate()
                            .translationXBy(translateX + rx)
                            .translationYBy(translateY + ry)
                            .setDuration(500)
                            .setInterpolator(new AccelerateInterpolator())
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                    // The chip was set to GONE in onChipPutTheFailed and becomes
                                    // visible again as it starts flying.
                                    v.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    if (gamemusic && finalI == chipViews.size() - 1) {
                                        mSoundPool.play(soundID.get(1), 1.0f, 1.0f, 0, 0, 1.0f);
                                    }
                                    // Runs once per moved chip, and each call also triggers
                                    // getBettingRecord(1) through onMoneyChange.
                                    onMoneyChange(balance);
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                }
                            })
                            .start();
                } catch (Exception ignored) {
                }

            }
            index++;
        }
    }

    /**
     * Status machine for the table: 0 betting open, 2 sealed, 3 drawing, 4 reset countdown. A
     * repeat of the current status is ignored. A 2 arriving while in 3 is also ignored, so a late
     * sealing signal cannot pull the table back out of the draw.
     */
    @Override
    public void setGameStatus(int status) {
        if (status == gameStatus) {
            return;
        }
        if (status == 2 && gameStatus == 3) {
            return;
        }
        gameStatus = status;
        switch (gameStatus) {
            case 0:
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            case 2:
                //到了封盘时间
                setReBetStatus(false);
                super.onBetClear();
                loStartGameTips.setVisibility(View.GONE);
                break;
            case 3:
                //到了开奖时间
                clearAllConfirm();
                setReBetStatus(false);
                betAgain = false;
                betClear = false;
                loStartGameTips.setVisibility(View.GONE);
                if (mSoundPool != null) {
                    mSoundPool.stop(shaiziMusic);
                }
                //播放开奖音效
                if (gamemusic) {
                    mSoundPool.play(soundID.get(4), 1.0f, 1.0f, 0, 0, 1.0f);
                }
                loResultTips.setVisibility(View.VISIBLE);
                break;
            case 4:
                //清除上局筹码
                setReBetStatus(false);
                if (mSoundPool != null) {
                    mSoundPool.stop(shaiziMusic);
                }
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                //刷新余额
                setCoin(balance);
                loToStartGameTips.setVisibility(View.VISIBLE);
                // The countdown text starts at "4", matching the animator's start value.
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6F, 1f, 16f, 2000, 1);
                //倒计时结束后重新加载数据
                ValueAnimator va = ValueAnimator.ofInt(4, 0);
                va.setInterpolator(null);
                va.setDuration(4000);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        int i = (int) animator.getAnimatedValue();
                        tvToStartGameCountDown.setText(i + "");
                        // At 0 the round restarts, once: data is reloaded, both draw flags are
                        // cleared and status 0 reopens betting.
                        if (i == 0) {
                            animator.removeUpdateListener(this);
                            loadData(false);
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(0);
                        }
                    }
                });
                va.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void showView(boolean isUser) {
        if (isUser) {
            updateDestInfo();
        }
        try {
            String open_result = parseKey(mData.getJSONObject("lastResult"), "open_result");
            List<String> openResults = new ArrayList<>(Arrays.asList(open_result.split(",")));

            if (isUser) {
                // The strip is replaced with a single-item list holding just the last result.
                LotteryResBean data = com.alibaba.fastjson.JSON.toJavaObject(mData.getJSONObject("lastResult"), LotteryResBean.class);
                List<LotteryResBean> list = new ArrayList<>();
                list.add(data);
                lastOpenResultListAdapter.setNewData(list);
            }

            onLoadHistroy();
        } catch (Exception e) {

        }
    }

    /**
     * Walks mData's "ways". Only groups named "猜双面" or "猜车号" are used, and from each only the
     * first option, and only when that option's name is "冠军". For each bet item it records
     * title→st in waysLanguageMap, fills the area's label and odds, and stores the parsed option
     * on the bolder. It then rebuilds the current user's placed chips and confirm entries.
     */
    private void updateDestInfo() {
        setReBetStatus(true);
        JSONArray info = mData.getJSONArray("ways");
        for (int i = 0; i < info.size(); i++) {
            JSONObject rootObj = info.getJSONObject(i);
            String rootName = rootObj.getString("name");
            if (rootName.equals("猜双面") || rootName.equals("猜车号")) {

                // The first option is read without a size check; an empty "options" array throws.
                JSONObject subObj = (JSONObject) rootObj.getJSONArray("options").get(0);
                JSONArray betsObj = subObj.getJSONArray("data");
                String appType = subObj.getString("name");
                if (appType == null || !appType.equals("冠军")) {
                    continue;
                }

                for (int j = 0; j < betsObj.size(); j++) {
                    JSONObject itemObj = (JSONObject) betsObj.get(j);
                    String title = itemObj.getString("title");
                    String st = itemObj.getString("st");
                    // waysLanguageMap being non-empty is what onOpenAward waits for before running
                    // a draw.
                    waysLanguageMap.put(title, st);

                    String rate = itemObj.getString("value");
                    String betAll = itemObj.getString("betall");
                    String betMine = itemObj.getString("betmine");
                    JSONArray betList = itemObj.getJSONArray("betlist");
                    // optionBean is parsed from the item's own JSON text, so it carries every
                    // field of the item.
                    String k = betsObj.getString(j);
                    LotteryOptionBean optionBean = JSON.parseObject(k, LotteryOptionBean.class);

                    // Defaults point at slot 1. The switch has no default branch, so a non-empty
                    // title outside the eighteen keys writes its label and option into slot 1.
                    TextView betTitleX = betTitle1;
                    TextView betRateX = betRate1;
                    View betXBolder = betBolder1;
                    if (!TextUtils.isEmpty(title)) {
                        switch (title) {
                            case "冠军_大":
                                betTitleX = betTitle1;
                                betRateX = betRate1;
                                betXBolder = betBolder1;
                                break;
                            case "冠军_小":
                                betTitleX = betTitle2;
                                betRateX = betRate2;
                                betXBolder = betBolder2;
                                break;
                            case "冠军_单":
                                betTitleX = betTitle3;
                                betRateX = betRate3;
                                betXBolder = betBolder3;
                                break;
                            case "冠军_双":
                                betTitleX = betTitle4;
                                betRateX = betRate4;
                                betXBolder = betBolder4;
                                break;
                            case "冠军_大单":
                                betTitleX = betTitle5;
                                betRateX = betRate5;
                                betXBolder = betBolder5;
                                break;
                            case "冠军_大双":
                                betTitleX = betTitle6;
                                betRateX = betRate6;
                                betXBolder = betBolder6;
                                break;
                            case "冠军_小单":
                                betTitleX = betTitle7;
                                betRateX = betRate7;
                                betXBolder = betBolder7;
                                break;
                            case "冠军_小双":
                                betTitleX = betTitle8;
                                betRateX = betRate8;
                                betXBolder = betBolder8;
                                break;
                            case "冠军_1":
                                betTitleX = betTitle9;
                                betRateX = betRate9;
                                betXBolder = betBolder9;
                                break;
                            case "冠军_2":
                                betTitleX = betTitle10;
                                betRateX = betRate10;
                                betXBolder = betBolder10;
                                break;
                            case "冠军_3":
                                betTitleX = betTitle11;
                                betRateX = betRate11;
                                betXBolder = betBolder11;
                                break;
                            case "冠军_4":
                                betTitleX = betTitle12;
                                betRateX = betRate12;
                                betXBolder = betBolder12;
                                break;
                            case "冠军_5":
                                betTitleX = betTitle13;
                                betRateX = betRate13;
                                betXBolder = betBolder13;
                                break;
                            case "冠军_6":
                                betTitleX = betTitle14;
                                betRateX = betRate14;
                                betXBolder = betBolder14;
                                break;
                            case "冠军_7":
                                betTitleX = betTitle15;
                                betRateX = betRate15;
                                betXBolder = betBolder15;
                                break;
                            case "冠军_8":
                                betTitleX = betTitle16;
                                betRateX = betRate16;
                                betXBolder = betBolder16;
                                break;
                            case "冠军_9":
                                betTitleX = betTitle17;
                                betRateX = betRate17;
                                betXBolder = betBolder17;
                                break;
                            case "冠军_10":
                                betTitleX = betTitle18;
                                betRateX = betRate18;
                                betXBolder = betBolder18;
                                break;
                        }
                        betTitleX.setText(st);
                        betRateX.setText("X" + rate);
                        betXBolder.setTag(optionBean);
                    }

                    // Fallback when the server sends no bet list. Example: betmine "50" builds the
                    // JSON text ["50"], giving one chip of 50. betmine empty or "0" adds no chips.
                    if ((betList == null || betList.isEmpty()) && !TextUtils.isEmpty(betMine) && !betMine.equals("0")) {
                        betList = JSON.parseArray("[\"" + betMine + "\"]");
                    }

                    if (betList != null) {
                        int betListSize = betList.size();
                        for (Object o : betList) {
                            GameChipBean event = new GameChipBean();
                            // Each entry must be an integer string; "50.5" would throw
                            // NumberFormatException, which is not caught here.
                            event.setAmount(Integer.valueOf(o.toString()));
                            event.setArea(title);
                            // The add-chip sound is requested only when the list has exactly one
                            // chip, so restoring many chips stays quiet.
                            onAddChipToOrderedArea(event, betListSize - 1 == 0);

                            // betOrderList is keyed by the bolder's view id; the first chip for an
                            // area creates the list, and put stores it back.
                            ArrayList<LotteryOptionBean> orderedArray = betOrderList.get(betXBolder.getId());
                            if (orderedArray == null) {
                                orderedArray = new ArrayList<>();
                            }
                            // he is a separate copy parsed from the item's JSON text, so each
                            // entry added for this title keeps its own amount.
                            LotteryOptionBean he = JSON.parseObject(k, LotteryOptionBean.class);
                            he.setAmount(Integer.valueOf(o.toString()));
                            orderedArray.add(he);
                            betOrderList.put(betXBolder.getId(), orderedArray);

                            // These bets are already placed, so the confirm view is built but its
                            // confirm and cancel buttons are hidden.
                            setupConfirmView(makeConfirmView(betXBolder));
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }


    /**
     * Entry point for a draw result. It ignores results while a draw is running, waits for
     * waysLanguageMap to be filled, and for a matching lotteryType starts the vResultShow
     * animation, handing over to onStartAward when that animation finishes.
     */
    @Override
    public void onOpenAward(final JSONObject obj) {
        if (isOpening) {
            return;
        }
        // Retries once a second while the map is empty. From a count of 0 the calls at about 1, 2,
        // 3 and 4 s raise it to 4; the fourth retry then goes ahead with the draw even if the map
        // is still empty. The no-argument Handler binds to the calling thread's Looper, so this
        // must be called on a thread that has one.
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    repeatCount++;
                    onOpenAward(obj);
                }
            }, 1000);
            return;
        }
        repeatCount = 0;
        String type = obj.getString("lotteryType");
        // lotteryType must be present; a missing value throws on equals.
        if (type.equals(getType())) {
            // Both flags are set before the animation starts, so further results and live bets are
            // held back until the status-4 countdown clears them.
            isFinance = true;
            isOpening = true;
            String result = obj.getString("result");
            List<String> openResults = Arrays.asList(result.split(","));
            vResultShow.setResultDatas(openResults, new GameSCResultView.OnFinishListener() {
                @Override
                public void onFinish() {
                    onStartAward(obj);
                }
            });
        }

    }

    /**
     * Applies a finished draw. It reloads the balance, shows the result in both strips, enters
     * status 3 and highlights the winning areas. Chips of losing areas go to loGu, and mineWin is
     * set if any of the user's bets hit a winning area. The winning keys are then handed to
     * message 4 one second later.
     */
    public void onStartAward(final JSONObject obj) {
        loadBalanceData();
        String type = obj.getString("lotteryType");
        if (type.equals(getType())) {

            String result = obj.getString("result");
            String spare_2 = obj.getString("spare_2");

            if (lastOpenResultListAdapter != null) {
                List<LotteryResBean> res = new ArrayList<>();
                LotteryResBean data = new LotteryResBean();
                data.setOpen_result(result);
                data.setSpare_2(spare_2);
                res.add(data);
                lastOpenResultListAdapter.setNewData(res);
                // The tips strip is updated only inside the lastOpenResultListAdapter null check.
                mTipsResultListAdapter.setNewData(res);
            }

            isFinance = true;
            isOpening = true;
            // 大单 大双 小单 小双 大 小 单 双 10 1 2 3 4 5 6 7 8 9
            JSONArray openResults = obj.getJSONArray("winWays");
            // setGameStatus(3) runs before the highlights are queued, so the draw sound and result
            // tips start first.
            setGameStatus(3);
            // Each recognised winWays entry queues its bolder in bgViews; unrecognised entries are
            // skipped. startWinBackground then animates the queued views.
            for (int i = 0; i < openResults.size(); i++) {
                String owXX = openResults.getString(i);
                if (owXX.equals("冠军_大单")) {
                    String owOWXXStr = waysLanguageMap.get(owXX);
                    bgViews.add(new ViewBgBean(betBolder5));

                } else if (owXX.equals("冠军_大双")) {
                    String owOWXXStr = waysLanguageMap.get(owXX);
                    bgViews.add(new ViewBgBean(betBolder6));

                } else if (owXX.equals("冠军_小单")) {
                    String owOWXXStr = waysLanguageMap.get(owXX);
                    bgViews.add(new ViewBgBean(betBolder7));

                } else if (owXX.equals("冠军_小双")) {
                    String owOWXXStr = waysLanguageMap.get(owXX);
                    bgViews.add(new ViewBgBean(betBolder8));
                } else if (owXX.equals("冠军_大")) {
                    String owOWXXStr = waysLanguageMap.get(owXX);
                    bgViews.add(new ViewBgBean(betBolder1));

                } else if (owXX.equals("冠军_小")) {
                    String owOWXXStr = waysLanguageMap.get(owXX);
                    bgViews.add(new ViewBgBean(betBolder2));

                } else if (owXX.equals("冠军_单")) {
                    String owOWXXStr = waysLanguageMap.get(owXX);
                    bgViews.add(new ViewBgBean(betBolder3));

                } else if (owXX.equals("冠军_双")) {
                    String owOWXXStr = waysLanguageMap.get(owXX);
                    bgViews.add(new ViewBgBean(betBolder4));

                } else if (owXX.equals("冠军_10")) {
                    String owOWXXStr = waysLanguageMap.get(owXX);
                    bgViews.add(new ViewBgBean(betBolder18));

                } else if (owXX.equals("冠军_1")) {
                    String owOWXXStr = waysLanguageMap.get(owXX);
                    bgViews.add(new ViewBgBean(betBolder9));

                } else if (owXX.equals("冠军_2")) {
                    String owOWXXStr = waysLanguageMap.get(owXX);
                    bgViews.add(new ViewBgBean(betBolder10));

                } else if (owXX.equals("冠军_3")) {
                    String owOWXXStr = waysLanguageMap.get(owXX);
                    bgViews.add(new ViewBgBean(betBolder11));

                } else if (owXX.equals("冠军_4")) {
                    String owOWXXStr = waysLanguageMap.get(owXX);
                    bgViews.add(new ViewBgBean(betBolder12));

                } else if (owXX.equals("冠军_5")) {
                    String owOWXXStr = waysLanguageMap.get(owXX);
                    bgViews.add(new ViewBgBean(betBolder13));

                } else if (owXX.equals("冠军_6")) {
                    String owOWXXStr = waysLanguageMap.get(owXX);
                    bgViews.add(new ViewBgBean(betBolder14));

                } else if (owXX.equals("冠军_7")) {
                    String owOWXXStr = waysLanguageMap.get(owXX);
                    bgViews.add(new ViewBgBean(betBolder15));

                } else if (owXX.equals("冠军_8")) {
                    String owOWXXStr = waysLanguageMap.get(owXX);
                    bgViews.add(new ViewBgBean(betBolder16));

                } else if (owXX.equals("冠军_9")) {
                    String owOWXXStr = waysLanguageMap.get(owXX);
                    bgViews.add(new ViewBgBean(betBolder17));

                }
            }
            startWinBackground();

            onLoadHistroy();
            // 赛车号
            String openResultsStr = openResults.toJSONString();
            // keys starts with all eighteen areas; each area judged lost is sent to loGu and
            // removed, leaving the winning ones.
            ArrayList<String> keys = new ArrayList<>();
            keys.add("冠军_大单");
            keys.add("冠军_大双");
            keys.add("冠军_小单");
            keys.add("冠军_小双");
            keys.add("冠军_大");
            keys.add("冠军_小");
            keys.add("冠军_单");
            keys.add("冠军_双");
            keys.add("冠军_1");
            keys.add("冠军_2");
            keys.add("冠军_3");
            keys.add("冠军_4");
            keys.add("冠军_5");
            keys.add("冠军_6");
            keys.add("冠军_7");
            keys.add("冠军_8");
            keys.add("冠军_9");
            keys.add("冠军_10");
            if (!openResultsStr.contains("冠军_大单")) {
                onChipPutTheFailed("冠军_大单");
                keys.remove("冠军_大单");
            }
            if (!openResultsStr.contains("冠军_大双")) {
                onChipPutTheFailed("冠军_大双");
                keys.remove("冠军_大双");
            }
            if (!openResultsStr.contains("冠军_小单")) {
                onChipPutTheFailed("冠军_小单");
                keys.remove("冠军_小单");
            }
            if (!openResultsStr.contains("冠军_小双")) {
                onChipPutTheFailed("冠军_小双");
                keys.remove("冠军_小双");
            }
            if (!openResultsStr.contains("冠军_大")) {
                onChipPutTheFailed("冠军_大");
                keys.remove("冠军_大");
            }
            if (!openResultsStr.contains("冠军_小")) {
                onChipPutTheFailed("冠军_小");
                keys.remove("冠军_小");
            }
            if (!openResultsStr.contains("冠军_单")) {
                onChipPutTheFailed("冠军_单");
                keys.remove("冠军_单");
            }
            if (!openResultsStr.contains("冠军_双")) {
                onChipPutTheFailed("冠军_双");
                keys.remove("冠军_双");
            }
            if (!openResultsStr.contains("冠军_10")) {
                onChipPutTheFailed("冠军_10");
                keys.remove("冠军_10");
            }
            if (!openResults.contains("冠军_1")) {
                onChipPutTheFailed("冠军_1");
                keys.remove("冠军_1");
            }
            if (!openResultsStr.contains("冠军_2")) {
                onChipPutTheFailed("冠军_2");
                keys.remove("冠军_2");
            }
            if (!openResultsStr.contains("冠军_3")) {
                onChipPutTheFailed("冠军_3");
                keys.remove("冠军_3");
            }
            if (!openResultsStr.contains("冠军_4")) {
                onChipPutTheFailed("冠军_4");
                keys.remove("冠军_4");
            }
            if (!openResultsStr.contains("冠军_5")) {
                onChipPutTheFailed("冠军_5");
                keys.remove("冠军_5");
            }
            if (!openResultsStr.contains("冠军_6")) {
                onChipPutTheFailed("冠军_6");
                keys.remove("冠军_6");
            }
            if (!openResultsStr.contains("冠军_7")) {
                onChipPutTheFailed("冠军_7");
                keys.remove("冠军_7");
            }
            if (!openResultsStr.contains("冠军_8")) {
                onChipPutTheFailed("冠军_8");
                keys.remove("冠军_8");
            }
            if (!openResultsStr.contains("冠军_9")) {
                onChipPutTheFailed("冠军_9");
                keys.remove("冠军_9");
            }

            // mineWin becomes true when any entry in bets names a key still in keys; it is never
            // set back to false here.
            for (GameChipBean a : bets) {
                for (String b : keys) {
                    if (b.equals(a.getArea())) {
                        mineWin = true;
                        break;
                    }
                }
            }

            // The keys list is passed by reference to message 4, where onWinnerChipsToWinArea
            // draws random targets from it.
            Message m = Message.obtain();
            m.obj = keys;
            m.what = 4;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(m, 1000);
            }
        }
    }

    @Override
    public void onLotteryRebet(List<GameChipBean> list) {
        if (gameStatus != 0) {
            return;
        }

        betAgain = true;
        bets.clear();
        for (GameChipBean i : list) {
            View v;
            String betName = i.getArea();
            switch (betName) {
                case "冠军_大":
                    v = betBolder1;
                    break;
                case "冠军_小":
                    v = betBolder2;
                    break;
                case "冠军_单":
                    v = betBolder3;
                    break;
                case "冠军_双":
                    v = betBolder4;
                    break;
                case "冠军_大单":
                    v = betBolder5;
                    break;
                case "冠军_大双":
                    v = betBolder6;
                    break;
                case "冠军_小单":
                    v = betBolder7;
                    break;
                case "冠军_小双":
                    v = betBolder8;
                    break;
                case "冠军_1":
                    v = betBolder9;
                    break;
                case "冠军_2":
                    v = betBolder10;
                    break;
                case "冠军_3":
                    v = betBolder11;
                    break;
                case "冠军_4":
                    v = betBolder12;
                    break;
                case "冠军_5":
                    v = betBolder13;
                    break;
                case "冠军_6":
                    v = betBolder14;
                    break;
                case "冠军_7":
                    v = betBolder15;
                    break;
                case "冠军_8":
                    v = betBolder16;
                    break;
                case "冠军_9":
                    v = betBolder17;
                    break;
                case "冠军_10":
                    v = betBolder18;
                    break;
                default:
                    onLotteryReBetFromOldVersionDialog(list);
                    return;
            }
            onBetClick(v, i.getAmount());

        }
    }

    @Override
    public void onMoneyChange(String money) {
        // After the base update the betting record is refreshed with argument 1, so every balance
        // change also refreshes it.
        super.onMoneyChange(money);
        getBettingRecord(1);
    }

    @Override
    public void onBetClear() {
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
        super.onBetClear();
    }

    @Override
    public void onSystemNotifcation(JSONObject obj) {
    }

    @Override
    public void onTopNoticeAlert(JSONObject obj) {
    }

    @Override
    public void onLotteryReBetFromOldVersionDialog(List<GameChipBean> list) {
        List<LotteryOptionBean> reBetContinue = new ArrayList<>();
        for (GameChipBean i : list) {
            LotteryOptionBean reBet = new LotteryOptionBean();
            reBet.setTitle(i.getArea());
            reBet.setSt(i.getArea());
            reBetContinue.add(reBet);
        }

        FragmentManager fm = null;
        if (mContext instanceof LiveAudienceActivity) {
            fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        if (fm == null) {
            fm = getSupportFragmentManager();
        }

        // The dialog is reused: first from this field, then from the fragment manager by its tag,
        // and only then newly created.
        if (bettingConfirmFragment == null) {
            bettingConfirmFragment = (BettingConfirmFragment) fm.findFragmentByTag("BettingConfirm");
            if (bettingConfirmFragment == null) {
                bettingConfirmFragment = new BettingConfirmFragment();
            }
        }

        bettingConfirmFragment.setSubLotteryInterface(this);

        // An empty list shows a warning toast and returns, after the interface has already been
        // attached.
        if (reBetContinue.size() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }

        bettingConfirmFragment.setTitle(mWay);
        bettingConfirmFragment.setTitleSt(mWay);
        // The user's coin string is parsed as a number and divided by 10 with two decimals, for
        // example "1234" becomes "123.40". A non-numeric coin throws NumberFormatException.
        String balance = String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(AppConfig.getInstance().getUserBean().getCoin()) / 10.0);
        bettingConfirmFragment.setBalance(balance);

        ArrayList<Integer> response = new ArrayList<>();
        // Amounts are read from list by index; reBetContinue has one entry per list entry, so the
        // indexes line up.
        for (int i = 0; reBetContinue.size() > i; i++) {
            response.add((int) (list.get(i).getAmount()));
        }

        bettingConfirmFragment.setAmount(response);
        bettingConfirmFragment.setList(reBetContinue);
        if (bettingConfirmFragment != null) {
            // A dialog not yet added is committed by tag; otherwise it is shown through safeShow.
            if (!bettingConfirmFragment.isAdded() && fm.findFragmentByTag("BettingConfirm") == null) {
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.add(bettingConfirmFragment, "BettingConfirm");
                fragmentTransaction.commit();
            } else {
                bettingConfirmFragment.safeShow(fm, "BettingConfirm");
            }
        }
    }

    @Override
    public void onLotteryBetCach(JSONObject bet) {
        // The non-short-circuit | still yields true when either flag is set.
        if (isFinance | isOpening) {
            Message m = Message.obtain();
            m.obj = bet;
            m.what = 2;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(m, 200);
            }
            return;
        }

        String type = bet.getString("lotteryType");

        if (!type.equals(mType)) {
            return;
        }

        String betName = bet.getString("way");

        int money = bet.getIntValue("totalMoney");
        String uid = bet.getString("uid");

        GameChipBean event = new GameChipBean();
        event.setUid(uid);
        String key = null;
        // Longer keys are tested first, so "冠军_大单" is not caught by "冠军_大" and "冠军_10" is not
        // caught by "冠军_1". A way matching none of them leaves the area null.
        if (betName.contains("冠军_大单")) {
            key = "冠军_大单";
        } else if (betName.contains("冠军_大双")) {
            key = "冠军_大双";
        } else if (betName.contains("冠军_小单")) {
            key = "冠军_小单";
        } else if (betName.contains("冠军_小双")) {
            key = "冠军_小双";
        } else if (betName.contains("冠军_大")) {
            key = "冠军_大";
        } else if (betName.contains("冠军_小")) {
            key = "冠军_小";
        } else if (betName.contains("冠军_单")) {
            key = "冠军_单";
        } else if (betName.contains("冠军_双")) {
            key = "冠军_双";
        } else if (betName.contains("冠军_10")) {
            key = "冠军_10";
        } else if (betName.contains("冠军_1")) {
            key = "冠军_1";
        } else if (betName.contains("冠军_2")) {
            key = "冠军_2";
        } else if (betName.contains("冠军_3")) {
            key = "冠军_3";
        } else if (betName.contains("冠军_4")) {
            key = "冠军_4";
        } else if (betName.contains("冠军_5")) {
            key = "冠军_5";
        } else if (betName.contains("冠军_6")) {
            key = "冠军_6";
        } else if (betName.contains("冠军_7")) {
            key = "冠军_7";
        } else if (betName.contains("冠军_8")) {
            key = "冠军_8";
        } else if (betName.contains("冠军_9")) {
            key = "冠军_9";
        }
        event.setArea(key);
        event.setAmount(money);
        event.setStartViewIndex(-1);

        // The comparison is made against the logged-in user's uid; a missing uid in the event
        // throws here.
        if (uid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(event);
            setReBetStatus(false);
        }

        addChip(event);
    }

    @Override
    public void onGiveVideoTicketNotifcation(JSONObject json) {

    }

    /**
     * One SoundPool with up to 4 streams. soundID keys: 1 add chip, 2 close chip, 3 racing loop, 4
     * opening, which are the keys the play calls above use. A failure while loading is swallowed,
     * leaving any remaining sounds unloaded.
     */
    @Override
    public void initMusic() {
        try {
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.game_sc, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.game_opening, 1));
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onDestroy() {
        vResultShow.onDestroy();
        gamemusic = false;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        super.onDestroy();
    }
}

/*
 * Runs one roulette table whose eight bet areas are wired from parallel id arrays and labelled
 * from the server's "ways" options. Chips fly onto the areas as bet events arrive. setGameStatus
 * moves the table through four states: PLAYING, DRAWING (wheel and ball spin without end), DRAWED
 * (both spins settle on the drawn number) and CLOSE (a four-second countdown that reloads and
 * returns to PLAYING). onOpenAward starts the settle and queues timed steps on mHandler:
 * losing-area chips gather at 3.6 s, winners are shown at 4 s, gathered chips go to winning areas
 * at 5 s, and all chips leave at 6 s. The table is cleared six seconds after that. Most shared
 * state (mData, bets, chipViews, mHandler, the flags) comes from CenterLotteryBaseActivity.
 */
package com.albetix.phone.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.adapter.LotteryResultBetAdapter;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.bean.ViewBgBean;
import com.albetix.phone.custom.WeakRefHandler;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 经典场 轮盘 (kind 30): the wheel turns while the round is sealed and settles on the drawn
 * number; the eight areas are 0, red, black, 1-12, 13-24, 25-36, big and small.
 */
public class CenterLotteryActivity5 extends CenterLotteryBaseActivity {

    /** The areas in the order of betBolder1..8 / loBet1..8. */
    private static final List<String> AREAS = Arrays.asList("点数_0", "颜色_红色", "点数_1-12", "颜色_黑色",
            "点数_13-24", "点数_大", "点数_25-36", "点数_小");
    /** Pocket order around the wheel picture, clockwise from 0; pocket i is at i * 360/37 degrees. */
    private static final List<String> POCKETS = Arrays.asList("0", "32", "15", "4", "19", "21", "2", "25", "17", "34",
            "6", "27", "13", "36", "11", "30", "8", "23", "10", "5", "24", "16", "33", "1", "20", "14", "31", "9", "22",
            "18", "29", "7", "28", "12", "35", "3", "26");

    /**
     * Parallel to AREAS: index i in each of these four arrays is the same area, filled in main
     * from matching id arrays.
     */
    private final LinearLayout[] betBolders = new LinearLayout[8];
    private final View[] loBets = new View[8];
    private final TextView[] betTitles = new TextView[8];
    private final TextView[] betRates = new TextView[8];
    private View vDrawPlayingZP;
    private View vDrawPlayingBall;
    private View loResultTipZP;
    private RecyclerView mLastResultView;
    private LotteryResultBetAdapter lastOpenResultListAdapter;
    /**
     * Kept so settleWheel can turn the endless DRAWING spin into a stop instead of starting a
     * second animator on the same view.
     */
    private ObjectAnimator mWheelAnimator;
    private ObjectAnimator mBallAnimator;
    /**
     * Drawn numbers of the latest award, newest first; used by the result strip, the banner text
     * and the wheel stop.
     */
    private List<String> lastOpenResultList = new ArrayList<>();
    /**
     * Set when an award starts being shown and cleared at the end of the CLOSE countdown; while it
     * is set, repeat awards are dropped and incoming bets are requeued.
     */
    private boolean isOpening;
    /**
     * Stream id of the looping spin sound, kept so DRAWED and CLOSE can stop it.
     */
    private int spinSound;
    private long lastPlayAddChipTime;
    /**
     * Static, so onOpenAward's retry count is shared by every instance; it resets to 0 once an
     * award gets past the wait.
     */
    private static int repeatCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_centerlottery5;
    }

    @Override
    public int getExtHeight() {
        return DpUtil.dip2px(mContext, 35);
    }

    @Override
    public void initMusic() {
        try {
            // Sound keys as used here: 1 for a chip landing, 2 for chips gathered or taken away, 3
            // for the spin loop and 4 for the spin end. Load failures leave the pool partly filled
            // and are ignored.
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.game_zp_begain, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.game_zp_finish, 1));
        } catch (Exception ignored) {
        }
    }

    private void playSound(int key, int loop) {
        if (gamemusic && mSoundPool != null) {
            // A loop of -1 repeats until stopped (used only for key 3), and 0 plays once.
            int id = mSoundPool.play(soundID.get(key), 1, 1, 0, loop, 1);
            if (key == 3) {
                spinSound = id;
            }
        }
    }

    @Override
    public void main() {
        super.main();
        mCallback = msg -> {
            switch (msg.what) {
                case MESSAGE_WHAT_ONLOTTERYBET:
                    onLotteryBetCach((JSONObject) msg.obj);
                    break;
                case MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN:
                    closeAndReadyToBegain();
                    break;
                case MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA:
                    onWinnerChipsToWinArea((ArrayList<String>) msg.obj);
                    if (mHandler != null) {
                        // Chips that reached the winning areas are taken away one second later.
                        mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_ONWINNERCHIPS, 1000);
                    }
                    break;
                case MESSAGE_WHAT_ONWINNERCHIPS:
                    onWinnerChips();
                    break;
                case MESSAGE_WHAT_UPDATERESULT:
                    showWinAreas((JSONArray) msg.obj);
                    break;
                case MESSAGE_WHAT_HidenResult:
                    loResultTips.setVisibility(View.GONE);
                    break;
                case MESSAGE_WHAT_REMOVEFAILCHIP:
                    onChipPutTheFailed((String) msg.obj);
                    break;
            }
            return true;
        };
        mHandler = new WeakRefHandler(mCallback);
        int[] bolderIds = {R.id.betBolder1, R.id.betBolder2, R.id.betBolder3, R.id.betBolder4, R.id.betBolder5, R.id.betBolder6, R.id.betBolder7, R.id.betBolder8};
        int[] betIds = {R.id.loBet1, R.id.loBet2, R.id.loBet3, R.id.loBet4, R.id.loBet5, R.id.loBet6, R.id.loBet7, R.id.loBet8};
        int[] titleIds = {R.id.betTitle1, R.id.betTitle2, R.id.betTitle3, R.id.betTitle4, R.id.betTitle5, R.id.betTitle6, R.id.betTitle7, R.id.betTitle8};
        int[] rateIds = {R.id.betRate1, R.id.betRate2, R.id.betRate3, R.id.betRate4, R.id.betRate5, R.id.betRate6, R.id.betRate7, R.id.betRate8};
        // Each area becomes a click target of the activity; its tag is set later, in
        // updateDestInfo, to the area's option bean.
        for (int i = 0; i < 8; i++) {
            betBolders[i] = findViewById(bolderIds[i]);
            betBolders[i].setOnClickListener(this);
            loBets[i] = findViewById(betIds[i]);
            betTitles[i] = findViewById(titleIds[i]);
            betRates[i] = findViewById(rateIds[i]);
        }
        vDrawPlayingZP = findViewById(R.id.vDrawPlayingZP);
        vDrawPlayingBall = findViewById(R.id.vDrawPlayingBall);
        loResultTipZP = findViewById(R.id.loResultTipZP);
        // bets is cloned because onLotteryRebet clears bets before walking the list it was given.
        tvReBet.setOnClickListener(v -> onLotteryRebet((List<GameChipBean>) bets.clone()));
        findViewById(R.id.loGameHistorys).setOnClickListener(v -> HistoryBet());
        mLastResultView = findViewById(R.id.lastRecyclerView);
        mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mLastResultView.setOnTouchListener(new HistoryTouchListener(this));
        mSealingTim = 0;
        loadData(true);
    }

    /**
     * Passes every touch on the view to the activity's onHistoryTouch, whose result decides
     * whether the touch is consumed.
     */
    private static final class HistoryTouchListener implements View.OnTouchListener {
        final CenterLotteryActivity5 activity;

        HistoryTouchListener(CenterLotteryActivity5 activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return activity.onHistoryTouch(view, motionEvent);
        }
    }

    /** Lifting a finger on the last-result strip opens the draw history. */
    private boolean onHistoryTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            HistoryBet();
            return true;
        }
        return false;
    }

    @Override
    public void showView(boolean isFirstEnter) {
        // Only the first entry lays out the areas and restores chips already on the table; later
        // calls refresh the result strip only.
        if (isFirstEnter) {
            updateDestInfo();
        }
        try {
            // A missing key or a parse failure is swallowed, leaving the strip as it was.
            String open = parseKey(mData.getJSONObject("lastResult"), "open_result");
            List<String> list = new ArrayList<>(Arrays.asList(open.split(",")));
            lastOpenResultListAdapter = new LotteryResultBetAdapter(mContext, getType(), list);
            mLastResultView.setAdapter(lastOpenResultListAdapter);
            if (isFirstEnter && !list.isEmpty()) {
                // Turns the wheel back by the last result's pocket angle, so for "15" (index 2)
                // the rotation is about -19.46 degrees.
                vDrawPlayingZP.setRotation(-pocketAngle(list.get(0)));
            }
            onLoadHistroy();
        } catch (Exception ignored) {
        }
    }

    private static float pocketAngle(String number) {
        // An unknown number maps to index 0, which is angle 0; "4" is index 3, giving 360/37 × 3 ≈
        // 29.19 degrees.
        return 360f / POCKETS.size() * Math.max(POCKETS.indexOf(number), 0);
    }

    /** Fills the eight areas from the "轮盘" way and puts back the chips already on the table. */
    private void updateDestInfo() {
        setReBetStatus(true);
        JSONArray ways = mData.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {
            JSONArray options = ways.getJSONObject(i).getJSONArray("options");
            for (int j = 0; j < options.size(); j++) {
                JSONObject option = options.getJSONObject(j);
                String title = option.getString("title");
                // Options outside the eight areas still get their label stored in waysLanguageMap
                // and are then skipped.
                int index = AREAS.indexOf(title);
                String st = option.getString("st");
                waysLanguageMap.put(title, st);
                if (index < 0) {
                    continue;
                }
                LotteryOptionBean bean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                betTitles[index].setText(st);
                betRates[index].setText("X" + option.getString("value"));
                betBolders[index].setTag(bean);
                // betmine is the player's own stake on this area. It is restored into betOrderList
                // and shown as a confirmed bet with the confirm and cancel buttons hidden.
                int mine = option.getIntValue("betmine");
                if (mine > 0) {
                    ArrayList<LotteryOptionBean> list = betOrderList.get(betBolders[index].getId());
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    bean.setAmount(mine);
                    list.add(bean);
                    betOrderList.put(betBolders[index].getId(), list);
                    setupConfirmView(makeConfirmView(betBolders[index]));
                    ivConfirmCancel.setVisibility(View.INVISIBLE);
                    ivConfirmSure.setVisibility(View.INVISIBLE);
                }
                // Each betlist entry becomes a chip placed instantly (duration 0); only a single
                // chip plays the landing sound.
                JSONArray betlist = option.getJSONArray("betlist");
                if (betlist != null) {
                    for (Object amount : betlist) {
                        GameChipBean chip = new GameChipBean();
                        chip.setAmount(Integer.parseInt(amount.toString()));
                        chip.setArea(title);
                        addChipView(loGu, loBets[index], chip, betlist.size() == 1, 0);
                    }
                }
            }
        }
    }

    @Override
    public void setGameStatus(int status) {
        // Repeated states are ignored. A late DRAWING after DRAWED is also dropped, so a settled
        // wheel does not start spinning again.
        if (status == gameStatus || (status == GAMESTATUS_DRAWING && gameStatus == GAMESTATUS_DRAWED)) {
            return;
        }
        gameStatus = status;
        switch (status) {
            case GAMESTATUS_PLAYING:
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            case GAMESTATUS_DRAWING:
                // Calls the base version directly, skipping this class's override, which would
                // also zero the per-area chip counts.
                super.onBetClear();
                setReBetStatus(false);
                loStartGameTips.setVisibility(View.GONE);
                playSound(3, -1);
                // The wheel turns two rounds every 2.6 s from its current angle, and the ball
                // turns two rounds backwards every 3.6 s; both repeat until settleWheel ends them.
                mWheelAnimator = spin(vDrawPlayingZP, vDrawPlayingZP.getRotation(), vDrawPlayingZP.getRotation() + 720, 2600);
                mBallAnimator = spin(vDrawPlayingBall, 720, 0, 3600);
                break;
            case GAMESTATUS_DRAWED:
                setReBetStatus(false);
                betAgain = false;
                betClear = false;
                loStartGameTips.setVisibility(View.GONE);
                if (mSoundPool != null) {
                    mSoundPool.stop(spinSound);
                }
                playSound(4, 0);
                // With no result yet, the wheel stops on pocket 0.
                settleWheel(lastOpenResultList.isEmpty() ? "0" : lastOpenResultList.get(0));
                loResultTips.setVisibility(View.VISIBLE);
                loResultTips.bringToFront();
                if (mHandler != null) {
                    // The result banner hides after 5 s.
                    mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_HidenResult, 5000);
                }
                break;
            case GAMESTATUS_CLOSE:
                setReBetStatus(false);
                setCoin(balance);
                if (mSoundPool != null) {
                    mSoundPool.stop(spinSound);
                }
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);
                // Counts 4 down to 0 over 4 s. Integer truncation already shows 0 from about three
                // quarters of the way through, so the fraction check makes the reset run once, at
                // the very end.
                ValueAnimator countdown = ValueAnimator.ofInt(4, 0);
                // A null interpolator makes ValueAnimator run linearly, so each number shows for
                // about one second.
                countdown.setInterpolator(null);
                countdown.setDuration(4000);
                countdown.addUpdateListener(animation -> {
                    int value = (int) animation.getAnimatedValue();
                    tvToStartGameCountDown.setText(String.valueOf(value));
                    if (value == 0 && animation.getAnimatedFraction() >= 1f) {
                        // Reset order: clear confirmations, refetch, clear the flags so awards and
                        // bets are taken again, then reopen betting.
                        clearAllConfirm();
                        loadData(false);
                        isFinance = false;
                        isOpening = false;
                        setGameStatus(GAMESTATUS_PLAYING);
                    }
                });
                countdown.start();
                break;
        }
    }

    private static ObjectAnimator spin(View view, float from, float to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        animator.setDuration(duration);
        // Repeats until settle sets the repeat count to 0, which ends the spin after its current
        // cycle.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        return animator;
    }

    /**
     * Lets the endless spin finish its turn, then slows the wheel and the ball (turning the other
     * way) to a shared random angle with the drawn pocket under the ball; the result wheel turns
     * the pocket under its pointer.
     */
    private void settleWheel(String number) {
        // Worked example: with "15" (pocket ≈ 19.46) and extra 100, the wheel ends at 460 (100 mod
        // 360) and the ball at -720 + 19.46 + 100. The ball therefore sits 19.46 degrees ahead of
        // the wheel's zero, which is pocket "15".
        float pocket = pocketAngle(number);
        int extra = new Random().nextInt(361);
        // If DRAWING never ran because the award came first, both spins are started here so there
        // is something to settle.
        if (mWheelAnimator == null) {
            mWheelAnimator = spin(vDrawPlayingZP, 0, 720, 2600);
            mBallAnimator = spin(vDrawPlayingBall, 720, 0, 3600);
        }
        settle(mWheelAnimator, vDrawPlayingZP, 360 + extra, 3800);
        settle(mBallAnimator, vDrawPlayingBall, -720 + pocket + extra, 3600);
        ObjectAnimator result = ObjectAnimator.ofFloat(loResultTipZP, "rotation", 0, 720 - pocket - 45);
        result.setDuration(4000);
        result.setInterpolator(new DecelerateInterpolator());
        result.start();
    }

    private static void settle(ObjectAnimator animator, View view, float to, long duration) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is removed first; otherwise the restart below would end and call it
                // again, looping for ever.
                animator.removeAllListeners();
                // Starts from the current angle mod 360, so the slowdown continues from where the
                // last cycle ended without a visible jump.
                animator.setFloatValues(view.getRotation() % 360, to);
                animator.setDuration(duration);
                animator.setRepeatCount(0);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.start();
            }
        });
        // A repeat count of 0 makes the running cycle the last one; its end fires the listener
        // above.
        animator.setRepeatCount(0);
    }

    @Override
    public void onOpenAward(JSONObject data) {
        // One award per round; duplicates are dropped while one is being shown.
        if (isOpening) {
            return;
        }
        loadBalanceData();
        // Waits for the area labels filled by updateDestInfo, retrying once a second up to four
        // times, then carries on even if they are still missing.
        if (waysLanguageMap.isEmpty() && repeatCount < 4) {
            repeatCount++;
            new Handler().postDelayed(() -> onOpenAward(data), 1000);
            return;
        }
        repeatCount = 0;
        // Awards for other lottery types are ignored, after the balance reload has already been
        // requested.
        if (!getType().equals(data.getString("lotteryType"))) {
            return;
        }
        lastOpenResultList = Arrays.asList(data.getString("result").split(","));
        isFinance = true;
        isOpening = true;
        JSONArray winWays = data.getJSONArray("winWays");
        // DRAWED starts the wheel stop, which lasts about 3.8 s; the delays below are timed after
        // it.
        setGameStatus(GAMESTATUS_DRAWED);
        Message update = Message.obtain();
        update.obj = winWays;
        update.what = MESSAGE_WHAT_UPDATERESULT;
        ArrayList<String> winAreas = new ArrayList<>();
        // Each losing area gathers its chips at 3.6 s, when the ball stops; the winners are shown
        // at 4 s and the win move follows at 5 s.
        for (String area : AREAS) {
            if (winWays.contains(area)) {
                winAreas.add(area);
            } else if (mHandler != null) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_WHAT_REMOVEFAILCHIP, area), 3600);
            }
        }
        // mineWin decides whether onWinnerChips sends the chips to the player.
        for (GameChipBean chip : bets) {
            if (winAreas.contains(chip.getArea())) {
                mineWin = true;
            }
        }
        if (mHandler != null) {
            mHandler.sendMessageDelayed(update, 4000);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA, winAreas), 5000);
        }
    }

    /** After the wheel stops: the drawn number in the strip, the winning areas blink, records reload. */
    private void showWinAreas(JSONArray winWays) {
        if (lastOpenResultListAdapter != null) {
            lastOpenResultListAdapter.setList(lastOpenResultList);
        }
        // Banner text is the drawn number, two spaces, then the label of each winning area from
        // waysLanguageMap.
        StringBuilder tips = new StringBuilder(lastOpenResultList.isEmpty() ? "" : lastOpenResultList.get(0) + "  ");
        for (int i = 0; i < winWays.size(); i++) {
            int index = AREAS.indexOf(winWays.getString(i));
            if (index >= 0) {
                // Winning areas are handed to startWinBackground through bgViews.
                bgViews.add(new ViewBgBean(betBolders[index]));
                tips.append(waysLanguageMap.get(winWays.getString(i))).append(' ');
            }
        }
        tvResultTipsArea.setText(tips.toString());
        startWinBackground();
        onLoadHistroy();
        getBettingRecord(1);
        getLotteryRecord(0);
    }

    @Override
    public void closeAndReadyToBegain() {
        // Area tags count the chips that have landed; zeroing them means onWinnerChipsToWinArea
        // finds no chips until new ones arrive.
        for (View bet : loBets) {
            bet.setTag(0);
        }
        // Drops the references to the chip views, which onWinnerChips has already removed from the
        // layout.
        chipViews.clear();
        closeShaiguBoxAnimation();
    }

    @Override
    public void onBetClear() {
        for (View bet : loBets) {
            bet.setTag(0);
        }
        super.onBetClear();
    }

    @Override
    public void onLotteryBetCach(JSONObject data) {
        // While an award is being shown, bet events are requeued every 200 ms until the round
        // resets.
        if (isFinance || isOpening) {
            if (mHandler != null) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_WHAT_ONLOTTERYBET, data), 200);
            }
            return;
        }
        if (!data.getString("lotteryType").equals(mType)) {
            return;
        }
        GameChipBean chip = new GameChipBean();
        chip.setUid(data.getString("uid"));
        chip.setArea(data.getString("way"));
        chip.setAmount(data.getIntValue("totalMoney"));
        chip.setStartViewIndex(-1);
        // The player's own bets are also recorded in betsPreOrder, and rebet is turned off.
        if (chip.getUid().equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(chip);
            setReBetStatus(false);
        }
        int index = AREAS.indexOf(chip.getArea());
        // A bet on an unknown area flies to the first area's spot.
        addChipView(vPlayer, loBets[Math.max(index, 0)], chip, true, 500);
    }

    @Override
    public void onLotteryRebet(List<GameChipBean> chips) {
        // Rebet works only while betting is open.
        if (gameStatus != GAMESTATUS_PLAYING) {
            return;
        }
        betAgain = true;
        bets.clear();
        for (GameChipBean chip : chips) {
            int index = AREAS.indexOf(chip.getArea());
            // An area name this table does not know hands the whole list to the old-version dialog
            // and stops the loop.
            if (index < 0) {
                onLotteryReBetFromOldVersionDialog(chips);
                return;
            }
            onBetClick(betBolders[index], chip.getAmount());
        }
    }

    /** Lays a chip on the table at the start view and flies it to a random spot of the area. */
    private void addChipView(View startView, View endView, GameChipBean chip, boolean endMusic, long duration) {
        int[] end = new int[2];
        endView.getLocationOnScreen(end);
        int[] start = new int[2];
        startView.getLocationOnScreen(start);
        // Chips are positioned inside loGameRoot. The screen-space difference is corrected by
        // loGameRoot's top and by the top and scroll offset of its grandparent, which the code
        // treats as the scrolling container.
        View scroll = (View) loGameRoot.getParent().getParent();
        float baseX = end[0] - start[0];
        float baseY = end[1] - start[1] - loGameRoot.getTop() - scroll.getTop() + scroll.getScrollY();
        View chipView = makeChipLayout(chip);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        params.topMargin = startView.getTop();
        params.leftMargin = startView.getLeft();
        chipView.setLayoutParams(params);
        loGameRoot.addView(chipView);
        chipView.setTag(chip.getArea());
        chipViews.add(chipView);
        // Animated chips (live bets) are also tracked in chipViewsPreOrder; chips restored on
        // entry use duration 0 and are not.
        if (duration != 0) {
            chipViewsPreOrder.add(chipView);
        }
        Random random = new Random();
        // The random offset keeps the 24 dp chip inside the area; Math.max(..., 1) avoids
        // nextInt(0), which would throw, when the area is no wider than a chip.
        int offsetX = random.nextInt(Math.max(endView.getWidth() - DpUtil.dp2px(24), 1));
        int offsetY = random.nextInt(Math.max(endView.getHeight() - DpUtil.dp2px(24), 1));
        chipView.animate().translationX(baseX + offsetX).translationY(baseY + offsetY).setDuration(duration)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (endMusic) {
                            playAddChipMusic();
                        }
                        // The area's tag counts the chips that have landed there, starting from
                        // null as 0.
                        Integer count = (Integer) endView.getTag();
                        endView.setTag((count == null ? 0 : count) + 1);
                    }
                }).start();
    }

    private void playAddChipMusic() {
        long now = System.currentTimeMillis();
        // Limits the chip sound to once per 300 ms when many chips land together.
        if (now - lastPlayAddChipTime >= 300) {
            lastPlayAddChipTime = now;
            playSound(1, 0);
        }
    }

    /** Gathers the chips of a losing area into the table's centre (loGu) and hides them. */
    private void onChipPutTheFailed(String area) {
        int[] gu = new int[2];
        loGu.getLocationOnScreen(gu);
        for (View chipView : chipViews) {
            // A chip's tag is its area name until it is gathered, then "loGu".
            if (!area.equals(chipView.getTag())) {
                continue;
            }
            chipView.setTag("loGu");
            int[] at = new int[2];
            chipView.getLocationOnScreen(at);
            // Moves the chip's corner to the centre of loGu, then hides it.
            chipView.animate().translationXBy(gu[0] - at[0] + loGu.getWidth() / 2f)
                    .translationYBy(gu[1] - at[1] + loGu.getHeight() / 2f).setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            chipView.setVisibility(View.GONE);
                        }
                    }).start();
        }
        playSound(2, 0);
    }

    /** Sends the gathered chips to winning areas that have chips on them. */
    private void onWinnerChipsToWinArea(ArrayList<String> winAreas) {
        if (winAreas.isEmpty()) {
            return;
        }
        Random random = new Random();
        for (View chipView : chipViews) {
            if (!"loGu".equals(chipView.getTag())) {
                continue;
            }
            // Each gathered chip goes to a randomly chosen winning area. If that area has no
            // landed chips, the chip is skipped and stays hidden at loGu.
            View endView = loBets[AREAS.indexOf(winAreas.get(random.nextInt(winAreas.size())))];
            Integer count = (Integer) endView.getTag();
            if (count == null || count == 0) {
                continue;
            }
            int[] end = new int[2];
            endView.getLocationOnScreen(end);
            int[] at = new int[2];
            chipView.getLocationOnScreen(at);
            chipView.setVisibility(View.VISIBLE);
            chipView.animate().translationXBy(end[0] - at[0] + random.nextInt(Math.max(endView.getWidth() - DpUtil.dp2px(24), 1)))
                    .translationYBy(end[1] - at[1] + random.nextInt(Math.max(endView.getHeight() - DpUtil.dp2px(24), 1)))
                    .setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(null).start();
        }
        playSound(1, 0);
        onMoneyChange(balance);
    }

    /** Flies every chip to the player when the player won, else off the table, and ends the round after 6 s. */
    private void onWinnerChips() {
        // The target is the player view if any of the player's bets won, otherwise the rebet
        // button.
        View endView = mineWin ? vPlayer : tvReBet;
        int[] end = new int[2];
        endView.getLocationOnScreen(end);
        for (View chipView : chipViews) {
            int[] at = new int[2];
            chipView.getLocationOnScreen(at);
            chipView.animate().translationXBy(end[0] - at[0]).translationYBy(end[1] - at[1]).setDuration(500)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            chipView.setVisibility(View.GONE);
                            // Removed from the layout after its flight; chipViews keeps the
                            // reference until closeAndReadyToBegain clears it.
                            if (chipView.getParent() != null) {
                                ((ViewGroup) chipView.getParent()).removeView(chipView);
                            }
                        }
                    }).start();
        }
        playSound(2, 0);
        if (mHandler != null) {
            // The table is cleared 6 s later.
            mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN, 6000);
        }
    }

    @Override
    public void onDestroy() {
        // Sound is turned off first, so any queued playSound call does nothing once the pool is
        // released.
        gamemusic = false;
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        super.onDestroy();
    }
}

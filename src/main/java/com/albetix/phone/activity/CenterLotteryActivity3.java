/*
 * Runs one dragon-and-tiger table screen on top of CenterLotteryBaseActivity. It ties seven
 * betting areas to their views, flies chips into those areas, deals two cards and flips them, and
 * on an award push moves chips of losing areas to loGu, then to winning areas, then off screen.
 * setGameStatus is the round's state machine: 2 deals, 3 flips, 4 counts down four seconds and
 * returns to 0, and 0 collects the cards. Timed steps after an award go through mHandler messages
 * 4, then 5, then 3, while 6 reveals the result panel. Chip views share the chipViews list, and
 * each loBet view's tag counts the chips that landed in it.
 */
package com.albetix.phone.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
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
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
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
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.bean.ViewBgBean;
import com.albetix.phone.custom.FlipCardAnimation;
import com.albetix.phone.custom.WeakRefHandler;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.ScreenDimenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 经典场
 * <p>
 * <p>
 * 龙虎
 */
public class CenterLotteryActivity3 extends CenterLotteryBaseActivity {
    /**
     * Seven parallel sets of views, one per betting area. Number n in every set belongs to the
     * same area, matched in updateDestInfo as 1 龙虎_龙, 2 龙虎_和, 3 龙虎_虎, 4 龙虎_龙单, 5 龙虎_龙双, 6 龙虎_虎单
     * and 7 龙虎_虎双.
     */
    private TextView betTitle1, betTitle2, betTitle3, betTitle4, betTitle5, betTitle6, betTitle7;
    private TextView betRate1, betRate2, betRate3, betRate4, betRate5, betRate6, betRate7;
    /**
     * betBolder layouts are the clickable areas: their tag holds the parsed LotteryOptionBean and
     * their id is the key into betOrderList.
     */
    private LinearLayout betBolder1, betBolder2, betBolder3, betBolder4, betBolder5, betBolder6, betBolder7;
    /**
     * loBet views are where chips land; each tag holds an Integer count of chips whose fly-in
     * ended there, and onBetClear and closeAndReadyToBegain reset it to 0.
     */
    private View loBet1, loBet2, loBet3, loBet4, loBet5, loBet6, loBet7;

    /**
     * Assigned only in showView, so onOpenAward updates the last-result strip only after showView
     * has built it.
     */
    private LotteryResultBetAdapter lastOpenResultListAdapter;
    private RecyclerView mLastResultView;
    /**
     * True from an accepted award push until the status-4 countdown ends; while it is set, further
     * award pushes are ignored and bet pushes are deferred.
     */
    private boolean isOpening = false;

    /**
     * Backs the first adapter made in main; showView later swaps in an adapter over its own list.
     */
    private ArrayList<String> mLastResultList = new ArrayList<>();

    /**
     * Filled in onOpenAward from the two '|' segments of the result: the first list's cards go to
     * even card slots (dragon, per onLicensingOpen), the second list's cards to odd slots.
     */
    public ArrayList<String> xianResultList = new ArrayList<>();
    public ArrayList<String> zhuangResultList = new ArrayList<>();

    /**
     * Face-down card views in deal order, added by addLicensingView and removed one by one when
     * each collect animation in removeLicensingView ends.
     */
    private ArrayList<ImageView> licensingList = new ArrayList<>();

    @Override
    public int getExtHeight() {
        return DpUtil.dip2px(mContext, 35);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_centerlottery3;
    }


    /**
     * Time in ms of the last add-chip sound, read and written only by playAddChipMusic.
     */
    long lastPlayAddChipTime = 0;

    /**
     * Throttles the add-chip sound (soundID 1, game_addchip in initMusic) to one per 300 ms, so
     * chips landing together make one click; landings at 0, 120 and 350 ms play at 0 and 350. The
     * timestamp moves forward even when gamemusic is off.
     */
    private void playAddChipMusic() {
        long now = System.currentTimeMillis();
        if (now - lastPlayAddChipTime < 300) {
            return;
        }
        lastPlayAddChipTime = now;
        if (gamemusic)
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
    }

    @Override
    public void setGameStatus(final int status) {
        // A repeated status returns early, so a branch's animations and sounds never restart for
        // the same status; other values are stored but start nothing.
        if (status == gameStatus) {
            return;
        }
        gameStatus = status;
        switch (status) {
            // Status 0: collects the dealt cards, shows the start tip and enables rebet.
            case 0:
                removeLicensing();
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            // Status 4: disables rebet, syncs the balance and runs a 4-second countdown on
            // tvToStartGameCountDown.
            case 4:
                setReBetStatus(false);
                setCoin(balance);//同步最新余额
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1.0f, 16f, 2000, 1);
                // A null interpolator makes the animator linear, so the int value steps down about
                // once a second over 4000 ms.
                ValueAnimator va = ValueAnimator.ofInt(4, 0);
                va.setInterpolator(null);
                va.setDuration(4000);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int value = (int) valueAnimator.getAnimatedValue();
                        tvToStartGameCountDown.setText("" + value);
                        // This block runs on the first frame whose value reads 0; the listener
                        // then leaves the animator.
                        if (value == 0) {
                            valueAnimator.removeUpdateListener(this);
                            clearAllConfirm();
                            loadData(false);  //提前请求下次的余额
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(0);
                        }
                    }
                });
                va.start();
                break;
            // Status 2: clears this round's bets, disables rebet, plays soundID 2 and deals the
            // two cards.
            case 2:
                super.onBetClear();
                setReBetStatus(false);
                loStartGameTips.setVisibility(View.GONE);
                if (gamemusic) {
                    mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                }
                onLicensing();
                break;
            // Status 3: clears confirmations and rebet flags, plays soundID 5 and flips the cards
            // to the parsed result.
            case 3:
                clearAllConfirm();
                setReBetStatus(false);
                betAgain = false;
                betClear = false;
                if (gamemusic)
                    mSoundPool.play(soundID.get(5), 1, 1, 0, 0, 1);
                onLicensingOpen();
                loStartGameTips.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Deals two cards, one toward each loShow child tagged licensingViewTag1 and
     * licensingViewTag2, with start delays (i - 1) * 300, so 0 ms and 300 ms.
     */
    private void onLicensing() {
        View loStart = findViewById(R.id.loStartLicensing);
        for (int i = 1; i < 3; i++) {
            ImageView licensionView = findViewById(R.id.loShow).findViewWithTag("licensingViewTag" + i);
            addLicensingView(loStart, licensionView, (i - 1) * 300);
        }
    }

    /**
     * Turns the card from 0 to 180 degrees about its centre in 400 ms with an overshoot; the face
     * image is set only when FlipCardAnimation calls contentChange, and fillAfter is false, so the
     * view does not keep the end rotation.
     */
    private void onLicensing3D(final ImageView imageView, final int source) {
        final int centerX = imageView.getWidth() / 2;
        final int centerY = imageView.getHeight() / 2;
        FlipCardAnimation rotation = new FlipCardAnimation(0, 180, centerX, centerY);
        rotation.setInterpolator(new AnticipateOvershootInterpolator());
        rotation.setDuration(400);
        rotation.setFillAfter(false);
        rotation.setOnContentChangeListener(new FlipCardAnimation.OnContentChangeListener() {
            @Override
            public void contentChange() {
                imageView.setImageResource(source);
            }
        });
        imageView.startAnimation(rotation);
    }

    private void onLicensingOpen() {
        // With no cards on the table it deals first; addLicensingView adds to licensingList at
        // once, so get(0) and get(1) below exist even while the cards are still flying.
        if (licensingList.isEmpty()) {
            onLicensing();
        }
        View loStart = findViewById(R.id.loStartLicensing);

        if (gamemusic)
            mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);

        int i = 0;
        //龙牌
        for (String xian : xianResultList) {
            // Turns each label into a mipmap name by swapping the Chinese suit word for a prefix
            // and lowercasing, so a label 红心K becomes poker_heart_k; a name with no matching
            // resource gives id 0.
            xian = xian.replace("黑桃", "spade_").replace("红心", "heart_").replace("梅花", "flower_").replace("方块", "rectangle_").toLowerCase();
            int source = mContext.getResources().getIdentifier("poker_" + xian, "mipmap", mContext.getPackageName());
            // Dragon labels use slots 0, 2, 4…, and the matching result image has tag slot + 1, so
            // the first dragon card fills licensingViewResultTag1; each label needs a dealt card
            // at its slot.
            onLicensing3D(licensingList.get(i), source);
            ImageView resultView = loResultTips.findViewWithTag("licensingViewResultTag" + (i + 1));
            resultView.setImageResource(source);
            i += 2;
        }
        //虎牌
        int j = 1;
        for (String zhuang : zhuangResultList) {
            zhuang = zhuang.replace("黑桃", "spade_").replace("红心", "heart_").replace("梅花", "flower_").replace("方块", "rectangle_").toLowerCase();
            int source = mContext.getResources().getIdentifier("poker_" + zhuang, "mipmap", mContext.getPackageName());
            // Tiger labels use slots 1, 3, 5…, so the first tiger card fills
            // licensingViewResultTag2.
            onLicensing3D(licensingList.get(j), source);
            ImageView resultView = loResultTips.findViewWithTag("licensingViewResultTag" + (j + 1));
            resultView.setImageResource(source);
            j += 2;
        }
        // Message 6 shows loResultTips 800 ms later, after the 400 ms flips are over.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(6, 800);
        }
    }

    /**
     * Collects every dealt card back, staggering starts by 100 ms (0, 100, 200…) and playing them
     * as one set; it then blanks result images 1 to 6.
     */
    private void removeLicensing() {
        View loStart = findViewById(R.id.loStartLicensing);
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();
        long startDelay = 0;
        // Cards leave licensingList only in their animation-end listener, so this loop never
        // changes the list it walks.
        for (ImageView licensionView : licensingList) {
            animators.add(removeLicensingView(licensionView, loStart, startDelay));
            startDelay += 100;
        }
        animatorSet.playTogether(animators);
        animatorSet.start();
        for (int i = 1; i < 7; i++) {
            ImageView resultView = loResultTips.findViewWithTag("licensingViewResultTag" + i);
            resultView.setImageResource(0);
        }
    }

    /**
     * Builds the seven areas from mData "ways", using only the way named 龙虎: each option sets the
     * area's title to st, its rate to "X" + value and its tag to the parsed bean, then the
     * server's betlist for that option is replayed as chips.
     */
    private void updateDestInfo() {
        setReBetStatus(true);
        JSONArray ways = mData.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {
            JSONObject item = ways.getJSONObject(i);
            String key = item.getString("name");
            JSONArray mOptions = item.getJSONArray("options");
            if (key == null || !key.equals("龙虎"))
                continue;
            for (int j = 0; j < mOptions.size(); j++) {
                JSONObject options = (JSONObject) mOptions.get(j);
                final String title = options.getString("title");
                final String name = options.getString("st");
                final String value = options.getString("value");
                final String betall = options.getString("betall");
                final String betmine = options.getString("betmine");
                final JSONArray betlist = options.getJSONArray("betlist");
                LotteryOptionBean option = JSON.parseObject(mOptions.getString(j), LotteryOptionBean.class);
                // Maps the option title to its display name; onOpenAward waits until this map has
                // entries and reads winner names from it.
                waysLanguageMap.put(title, name);

                //保存对应way的金额
                LinearLayout betBolder = null;

                if (title != null && title.equals("龙虎_龙")) {
                    TextView tvTitle = betTitle1;
                    tvTitle.setText(name);
                    TextView waysRate = betRate1;
                    waysRate.setText("X" + value);
                    LinearLayout betBolder1 = this.betBolder1;
                    betBolder1.setTag(option);
                    betBolder = betBolder1;
                } else if (title != null && title.equals("龙虎_和")) {
                    TextView tvTitle = betTitle2;
                    tvTitle.setText(name);
                    TextView waysRate = betRate2;
                    waysRate.setText("X" + value);
                    LinearLayout betBolder2 = this.betBolder2;
                    betBolder2.setTag(option);
                    betBolder = betBolder2;
                } else if (title != null && title.equals("龙虎_虎")) {
                    TextView tvTitle = betTitle3;
                    tvTitle.setText(name);
                    TextView waysRate = betRate3;
                    waysRate.setText("X" + value);
                    LinearLayout betBolder3 = this.betBolder3;
                    betBolder3.setTag(option);
                    betBolder = betBolder3;
                } else if (title != null && title.equals("龙虎_龙单")) {
                    TextView tvTitle = betTitle4;
                    tvTitle.setText(name);
                    TextView waysRate = betRate4;
                    waysRate.setText("X" + value);
                    LinearLayout betBolder4 = this.betBolder4;
                    betBolder4.setTag(option);
                    betBolder = betBolder4;
                } else if (title != null && title.equals("龙虎_龙双")) {
                    TextView tvTitle = betTitle5;
                    tvTitle.setText(name);
                    TextView waysRate = betRate5;
                    waysRate.setText("X" + value);
                    LinearLayout betBolder5 = this.betBolder5;
                    betBolder5.setTag(option);
                    betBolder = betBolder5;
                } else if (title != null && title.equals("龙虎_虎单")) {
                    TextView tvTitle = betTitle6;
                    tvTitle.setText(name);
                    TextView waysRate = betRate6;
                    waysRate.setText("X" + value);
                    LinearLayout betBolder6 = this.betBolder6;
                    betBolder6.setTag(option);
                    betBolder = betBolder6;
                } else if (title != null && title.equals("龙虎_虎双")) {
                    TextView tvTitle = betTitle7;
                    tvTitle.setText(name);
                    TextView waysRate = betRate7;
                    waysRate.setText("X" + value);
                    LinearLayout betBolder7 = this.betBolder7;
                    betBolder7.setTag(option);
                    betBolder = betBolder7;
                }
                //                最近被下注数据
                if (betlist != null) {
                    // Fixed at betlist.size() - 1, so every replayed chip plays the landing sound
                    // only when the list has exactly one entry, and none does otherwise.
                    int listSize = betlist.size() - 1;
                    for (Object amount : betlist) {
                        GameChipBean chip = new GameChipBean();
                        // Each betlist entry is parsed from its string form, so a non-numeric
                        // entry throws NumberFormatException.
                        chip.setAmount(Integer.valueOf(amount.toString()));
                        chip.setArea(title);

                        // Replayed chips start at loGu with duration 0, so they appear in the area
                        // at once and stay out of chipViewsPreOrder.
                        onAddChipToOrderedArea(chip, listSize == 0);

                        // betOrderList is keyed by the area view's id and collects one option
                        // entry per replayed amount.
                        ArrayList<LotteryOptionBean> betOption = betOrderList.get(betBolder.getId());
                        if (betOption == null) {
                            betOption = new ArrayList<>();
                        }
                        option.setAmount(Integer.valueOf(amount.toString()));
                        LotteryOptionBean betEntry = JSON.parseObject(mOptions.getString(j), LotteryOptionBean.class);
                        betEntry.setAmount(Integer.valueOf(amount.toString()));
                        betOption.add(betEntry);
                        betOrderList.put(betBolder.getId(), betOption);

                        // The confirm view is shown for the replayed bet with its cancel and
                        // confirm buttons hidden.
                        setupConfirmView(makeConfirmView(betBolder));
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }

                }
            }
        }
    }


    @Override
    public void closeAndReadyToBegain() {
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);
        loBet4.setTag(0);
        loBet5.setTag(0);
        loBet6.setTag(0);
        loBet7.setTag(0);
        betBolder1.setBackgroundResource(R.mipmap.an1_06);
        betBolder2.setBackgroundResource(R.mipmap.an1_06);
        betBolder3.setBackgroundResource(R.mipmap.an1_06);
        betBolder4.setBackgroundResource(R.mipmap.an1_06);
        betBolder5.setBackgroundResource(R.mipmap.an1_06);
        betBolder6.setBackgroundResource(R.mipmap.an1_06);
        betBolder7.setBackgroundResource(R.mipmap.an1_06);
        chipViews.clear();
        closeShaiguBoxAnimation();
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
        super.onBetClear();
    }


    @Override
    public void onLoadHistroy() {
        HttpUtil.getOpenHistory(getType(), 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] args) {
                if (args != null && args.length > 0) {
                    try {
                        JSONObject resultJson = JSON.parseObject(args[0]);
                        String list = resultJson.getString("list");
                        LotteryResBean[] baoziBeans = JSON.parseObject(list, LotteryResBean[].class);
                        if (getHistroyList().isEmpty()) {
                            setHistroyList(baoziBeans);
                            onSortRes(false);
                        } else {
                            addHistroyItem(baoziBeans);
                            onSortRes(true);
                        }
                    } catch (Exception igore) {
                    }
                }
            }
        });
    }

    public void onLotteryBet(JSONObject jsonObject) {
    }

    /**
     * Places a chip from loGu with duration 0; an area outside the seven falls back to loBet1.
     */
    public void onAddChipToOrderedArea(GameChipBean chip, boolean endMusic) {
        if (chip == null) {
            return;
        }
        View area = loBet1;
        switch (chip.getArea()) {
            case "龙虎_龙":
                area = loBet1;
                break;
            case "龙虎_和":
                area = loBet2;
                break;
            case "龙虎_虎":
                area = loBet3;
                break;
            case "龙虎_龙单":
                area = loBet4;
                break;
            case "龙虎_龙双":
                area = loBet5;
                break;
            case "龙虎_虎单":
                area = loBet6;
                break;
            case "龙虎_虎双":
                area = loBet7;
                break;
        }
        addChipView(loGu, area, chip, endMusic,0);
    }

    //下注
    public void addChip(GameChipBean chip, boolean endMusic) {
        onChipStart(chip, endMusic);
    }

    private void onChipStart(GameChipBean chip, boolean endMusic) {
        if (chip == null) {
            return;
        }
        View area = loBet1;
        switch (chip.getArea()) {
            case "龙虎_龙":
                area = loBet1;
                break;
            case "龙虎_和":
                area = loBet2;
                break;
            case "龙虎_虎":
                area = loBet3;
                break;
            case "龙虎_龙单":
                area = loBet4;
                break;
            case "龙虎_龙双":
                area = loBet5;
                break;
            case "龙虎_虎单":
                area = loBet6;
                break;
            case "龙虎_虎双":
                area = loBet7;
                break;
        }
        addChipView(vPlayer, area, chip, endMusic,500);
    }

    /**
     * The chip is laid into loGameRoot at startView's top and left, then translated by the screen
     * offset from startView to endView; Y also takes away loGameRoot's top and its grandparent's
     * top and adds the grandparent's scroll. A random offset up to the area size minus 24dp
     * scatters chips; at density 3 a 100px area gives 0 to 27px.
     */
    public void addChipView(View startView, final View endView, GameChipBean chip, final boolean endMusic, long duration) {
        int[] location = new int[2];
        endView.getLocationOnScreen(location);
        int[] location2 = new int[2];
        startView.getLocationOnScreen(location2);
        float translationBaseX = location[0] - location2[0];
        float translationBaseY = location[1] - location2[1] - loGameRoot.getTop()
                - ((View) loGameRoot.getParent().getParent()).getTop()
                + ((View) loGameRoot.getParent().getParent()).getScrollY();
        Random random = new Random();
        View chipView = makeChipLayout(chip);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        layoutParams.topMargin = startView.getTop();
        layoutParams.leftMargin = startView.getLeft();
        chipView.setLayoutParams(layoutParams);
        loGameRoot.addView(chipView);
        // The area key in the tag lets onChipPutTheFailed find this area's chips; it becomes
        // "loGu" once the chip is sent there.
        chipView.setTag(chip.getArea());
        chipViews.add(chipView);
        if (duration != 0) {
            chipViewsPreOrder.add(chipView);
        }
        try {
            // If the area is not bigger than the 24dp chip, nextInt gets a non-positive bound and
            // throws; the catch leaves the chip unmoved at its start.
            int translationRandomX = random.nextInt(endView.getWidth() - DpUtil.dp2px(24));
            int translationRandomY = random.nextInt(endView.getHeight() - DpUtil.dp2px(24));
            chipView.animate().translationX(translationBaseX + translationRandomX)
                    .translationY(translationBaseY + translationRandomY).setDuration(duration)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (gamemusic && endMusic)
                                playAddChipMusic();
                            // 区域内的筹码计数
                            Integer chipCount = (Integer) endView.getTag();
                            // Counts landed chips per area; onWinnerChipsToWinArea skips areas
                            // whose count is 0.
                            endView.setTag((chipCount == null ? 0 : chipCount) + 1);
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

    // 未中奖区域的筹码移到 loGu
    private void onChipPutTheFailed(String area) {
        // Every chip tagged with this area is retagged "loGu", moved so its top-left reaches
        // loGu's centre (loGu minus chip screen position plus half of loGu's size), and then
        // hidden. It stays in chipViews so onWinnerChipsToWinArea can reuse it.
        try {
            int[] location = new int[2];
            View endView = loBet1;
            switch (area) {
                case "龙虎_龙":
                    endView = loBet1;
                    break;
                case "龙虎_和":
                    endView = loBet2;
                    break;
                case "龙虎_虎":
                    endView = loBet3;
                    break;
                case "龙虎_龙单":
                    endView = loBet4;
                    break;
                case "龙虎_龙双":
                    endView = loBet5;
                    break;
                case "龙虎_虎单":
                    endView = loBet6;
                    break;
                case "龙虎_虎双":
                    endView = loBet7;
                    break;
            }
            endView.getLocationOnScreen(location);
            int[] location2 = new int[2];
            loGu.getLocationOnScreen(location2);
            Iterator<View> iterator = chipViews.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                final View chipView = iterator.next();
                if (chipView.getTag().equals(area)) {
                    chipView.setTag("loGu");
                    int[] location3 = new int[2];
                    chipView.getLocationOnScreen(location3);
                    float translationBaseX = location2[0] - location3[0] + loGu.getWidth() / 2;
                    float translationBaseY = location2[1] - location3[1] + loGu.getHeight() / 2;
                    final int finalI = i;
                    chipView.animate().translationXBy(translationBaseX)
                            .translationYBy(translationBaseY).setDuration(500)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The close-chip sound plays only when the chip just finished
                                    // is the last one in chipViews, so it is silent when that chip
                                    // is in another area.
                                    if (gamemusic && finalI == chipViews.size() - 1)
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
                i++;
            }
        } catch (Exception ignored) {
        }
    }

    static int repeatCount;

    @Override
    public void onOpenAward(final JSONObject obj) {
        // Ignores award pushes while the current result is still being shown.
        if (isOpening) {
            return;
        }
        loadBalanceData();//提前请求下次的余额
        // Retries this push every second while waysLanguageMap is empty and repeatCount is below
        // 4, since winner names come from that map.
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            repeatCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(obj);
                }
            }, 1000);
            return;
        }
        repeatCount = 0;
        // Pushes for another lottery type do nothing; whoWin "0", "1" and "2" select the 龙虎_龙,
        // 龙虎_虎 and 龙虎_和 keys.
        if (obj.getString("lotteryType").equals(getType())) {
            JSONObject lhd = obj.getJSONObject("lhd");
            String openResult = lhd.getString("whoWin");
            String openKey = "";

            switch (openResult) {
                case "0":
                    openKey = "龙虎_龙";
                    break;
                case "1":
                    openKey = "龙虎_虎";
                    break;
                case "2":
                    openKey = "龙虎_和";
                    break;
            }
            String lastResName = waysLanguageMap.get(openKey);
            // The winner's display name is split on commas to feed the last-result strip.
            List<String> lastResultList = Arrays.asList(lastResName.split(","));
            if (lastOpenResultListAdapter != null) {
                lastOpenResultListAdapter.setList(lastResultList);
            }

            xianResultList.clear();
            zhuangResultList.clear();
            String openValue = obj.getString("result");
            // Each '|' segment keeps only the text between its first and second ':', then splits
            // it on ','.
            String[] resultArr = openValue.split("\\|");

            //黑桃:Q,黑桃:4,黑桃:10|梅花:K
            String xianResultStr = resultArr[0];
            xianResultList.addAll(Arrays.asList(xianResultStr.split(":")[1].split(",")));
            String zhuangResultStr = resultArr[1];
            zhuangResultList.addAll(Arrays.asList(zhuangResultStr.split(":")[1].split(",")));

            // Both flags are set before status 3 so bet pushes that arrive during the flip get
            // deferred by onLotteryBetCach.
            isFinance = true;
            isOpening = true;
            JSONArray winWays = obj.getJSONArray("winWays");
            setGameStatus(3);
            StringBuilder winTips = new StringBuilder();
            String openAndResultTixt = lhd.getString("dragon_tiger_str");//" 龙虎：黑桃Q,黑桃4,黑桃10,梅花K //0,0,1"
            winTips.append(openAndResultTixt + "  ");
            // Every winning way adds its display name to the tip and queues its area for the win
            // background.
            for (int i = 0; i < winWays.size(); i++) {
                String value = winWays.getString(i);
                String name = "";
                if (value.equals("龙虎_龙")) {
                    //龙
                    name = waysLanguageMap.get(value);
                    winTips.append(name + " ");
                    bgViews.add(new ViewBgBean(betBolder1));
                } else if (value.equals("龙虎_和")) {
                    //和
                    name = waysLanguageMap.get(value);
                    winTips.append(name + " ");
                    bgViews.add(new ViewBgBean(betBolder2));
                } else if (value.equals("龙虎_虎")) {
                    //虎
                    name = waysLanguageMap.get(value);
                    winTips.append(name + " ");
                    bgViews.add(new ViewBgBean(betBolder3));
                } else if (value.equals("龙虎_龙单")) {
                    //龙单
                    name = waysLanguageMap.get(value);
                    winTips.append(name + " ");
                    bgViews.add(new ViewBgBean(betBolder4));
                } else if (value.equals("龙虎_龙双")) {
                    //龙双
                    name = waysLanguageMap.get(value);
                    winTips.append(name + " ");
                    bgViews.add(new ViewBgBean(betBolder5));
                } else if (value.equals("龙虎_虎单")) {
                    //虎单
                    name = waysLanguageMap.get(value);
                    winTips.append(name + " ");
                    bgViews.add(new ViewBgBean(betBolder6));
                } else if (value.equals("龙虎_虎双")) {
                    //虎双
                    name = waysLanguageMap.get(value);
                    winTips.append(name + " ");
                    bgViews.add(new ViewBgBean(betBolder7));
                }
            }
            startWinBackground();
            onLoadHistroy();

            tvResultTipsArea.setText(winTips.toString());
            // Matches run on the JSON text of winWays. The four 单/双 keys are checked first and
            // then erased, because 龙虎_龙 and 龙虎_虎 are prefixes of them; with winWays ["龙虎_龙单"],
            // 龙虎_龙 is no longer found after erasing, so that area's chips count as lost.
            String winWayJsonString = winWays.toJSONString();
            // Starts with all seven areas; each loss removes its entry, leaving only winners.
            ArrayList<String> bingoAreas = new ArrayList<>();
            bingoAreas.add("龙虎_龙");
            bingoAreas.add("龙虎_虎");
            bingoAreas.add("龙虎_和");
            bingoAreas.add("龙虎_龙单");
            bingoAreas.add("龙虎_龙双");
            bingoAreas.add("龙虎_虎单");
            bingoAreas.add("龙虎_虎双");
            if (!winWayJsonString.contains("龙虎_龙单")) {
                onChipPutTheFailed("龙虎_龙单");
                bingoAreas.remove("龙虎_龙单");
            }
            if (!winWayJsonString.contains("龙虎_龙双")) {
                onChipPutTheFailed("龙虎_龙双");
                bingoAreas.remove("龙虎_龙双");
            }
            if (!winWayJsonString.contains("龙虎_虎单")) {
                onChipPutTheFailed("龙虎_虎单");
                bingoAreas.remove("龙虎_虎单");
            }
            if (!winWayJsonString.contains("龙虎_虎双")) {
                onChipPutTheFailed("龙虎_虎双");
                bingoAreas.remove("龙虎_虎双");
            }
            String winWayStr = winWayJsonString.replaceAll("龙虎_龙单", "").replaceAll("龙虎_龙双", "").replaceAll("龙虎_虎单", "").replaceAll("龙虎_虎双", "");
            if (!winWayStr.contains("龙虎_龙")) {
                onChipPutTheFailed("龙虎_龙");
                bingoAreas.remove("龙虎_龙");
            }
            if (!winWayStr.contains("龙虎_虎")) {
                onChipPutTheFailed("龙虎_虎");
                bingoAreas.remove("龙虎_虎");
            }
            if (!winWayStr.contains("龙虎_和")) {
                onChipPutTheFailed("龙虎_和");
                bingoAreas.remove("龙虎_和");
            }

            // mineWin turns true if any of the player's bets is in a winning area; onWinnerChips
            // uses it to choose where every chip flies.
            for (GameChipBean chip : bets) {
                for (String bingoArea : bingoAreas) {
                    if (bingoArea.equals(chip.getArea())) {
                        mineWin = true;
                        break;
                    }
                }
            }
            // Message 4 fires one second later, after the 500 ms moves to loGu, and sends chips to
            // the winning areas.
            Message message = Message.obtain();
            message.obj = bingoAreas;
            message.what = 4;

            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 1000);
            }
        }
    }

    @Override
    public void onGiveVideoTicketNotifcation(JSONObject obj) {
    }

    @Override
    public void onSystemNotifcation(JSONObject obj) {
    }

    @Override
    public void onTopNoticeAlert(JSONObject obj) {
    }

    @Override
    public void initMusic() {
        try {
            // Five streams; the sounds load under keys 1 to 5, the numbers used by every play call
            // in this class.
            mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.baijiale_fapai, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.baijiale_fanpai, 1));
            soundID.put(5, mSoundPool.load(mContext, R.raw.game_opening, 1));
        } catch (Exception ignore) {

        }
    }

    @Override
    public void main() {
        super.main();
        mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 2:
                        //本轮结束后再下注
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        onLotteryBetCach(jsonObject);
                        break;
                    case 3:
                        closeAndReadyToBegain();
                        break;
                    case 4:
                        ArrayList<String> bingoAreaList = (ArrayList<String>) msg.obj;
                        onWinnerChipsToWinArea(bingoAreaList);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(5, 1000);
                        }
                        break;
                    case 5:
                        onWinnerChips();
                        break;
                    case 6:
                        loResultTips.setVisibility(View.VISIBLE);
                        break;
                }
                return true;
            }
        };
        mHandler = new WeakRefHandler(mCallback);
        // Rebet works only in status 0: the bets are cloned before being cleared, so the loop
        // replays the old list, sending each chip to its area through onBetClick.
        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gameStatus != 0) {
                    return;
                }
                betAgain = true;
                List<GameChipBean> buf = (List<GameChipBean>) bets.clone();
                bets.clear();
                for (GameChipBean chip : buf) {
                    LinearLayout area = betBolder1;
                    switch (chip.getArea()) {
                        case "龙虎_龙":
                            area = betBolder1;
                            break;
                        case "龙虎_和":
                            area = betBolder2;
                            break;
                        case "龙虎_虎":
                            area = betBolder3;
                            break;
                        case "龙虎_龙单":
                            area = betBolder4;
                            break;
                        case "龙虎_龙双":
                            area = betBolder5;
                            break;
                        case "龙虎_虎单":
                            area = betBolder6;
                            break;
                        case "龙虎_虎双":
                            area = betBolder7;
                            break;
                    }
                    onBetClick(area, chip.getAmount());
                }
            }
        });

        loBet1 = findViewById(R.id.loBet1);
        loBet2 = findViewById(R.id.loBet2);
        loBet3 = findViewById(R.id.loBet3);
        loBet4 = findViewById(R.id.loBet4);
        loBet5 = findViewById(R.id.loBet5);
        loBet6 = findViewById(R.id.loBet6);
        loBet7 = findViewById(R.id.loBet7);

        betTitle1 = (TextView) findViewById(R.id.betTitle1);
        betTitle2 = (TextView) findViewById(R.id.betTitle2);
        betTitle3 = (TextView) findViewById(R.id.betTitle3);
        betTitle4 = (TextView) findViewById(R.id.betTitle4);
        betTitle5 = (TextView) findViewById(R.id.betTitle5);
        betTitle6 = (TextView) findViewById(R.id.betTitle6);
        betTitle7 = (TextView) findViewById(R.id.betTitle7);

        betRate1 = (TextView) findViewById(R.id.betRate1);
        betRate2 = (TextView) findViewById(R.id.betRate2);
        betRate3 = (TextView) findViewById(R.id.betRate3);
        betRate4 = (TextView) findViewById(R.id.betRate4);
        betRate5 = (TextView) findViewById(R.id.betRate5);
        betRate6 = (TextView) findViewById(R.id.betRate6);
        betRate7 = (TextView) findViewById(R.id.betRate7);

        betBolder1 = (LinearLayout) findViewById(R.id.betBolder1);
        betBolder2 = (LinearLayout) findViewById(R.id.betBolder2);
        betBolder3 = (LinearLayout) findViewById(R.id.betBolder3);
        betBolder4 = (LinearLayout) findViewById(R.id.betBolder4);
        betBolder5 = (LinearLayout) findViewById(R.id.betBolder5);
        betBolder6 = (LinearLayout) findViewById(R.id.betBolder6);
        betBolder7 = (LinearLayout) findViewById(R.id.betBolder7);

        betBolder1.setOnClickListener(this);
        betBolder2.setOnClickListener(this);
        betBolder3.setOnClickListener(this);
        betBolder4.setOnClickListener(this);
        betBolder5.setOnClickListener(this);
        betBolder6.setOnClickListener(this);
        betBolder7.setOnClickListener(this);

        // Result images 5 and 6 are turned -90 degrees at once, with duration 0.
        ImageView licensionView5 = loResultTips.findViewWithTag("licensingViewResultTag5");
        licensionView5.animate().rotation(-90).setDuration(0).start();
        ImageView licensionView6 = loResultTips.findViewWithTag("licensingViewResultTag6");
        licensionView6.animate().rotation(-90).setDuration(0).start();

        // Starts with an empty strip; showView later replaces the adapter with the last result.
        mLastResultView = findViewById(R.id.lastRecyclerView);
        mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        LotteryResultBetAdapter adapter = new LotteryResultBetAdapter(mContext, getType(), mLastResultList);
        mLastResultView.setAdapter(adapter);
        findViewById(R.id.loGameHistorys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistoryBet();
            }
        });

        if(mLastResultView != null){
            // Lifting a finger on the strip opens history; other actions return false so the
            // RecyclerView still gets them.
            mLastResultView.setOnTouchListener((view, event) -> {
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                        HistoryBet();
                        return true;
                }
                return false;
            });
        }

        // mSealingTim is reset before loadData(true) loads the table.
        mSealingTim = 0;
        loadData(true);
    }

    @Override
    public void onLotteryRebet(final List<GameChipBean> chips) {
        //重新下注
        if (gameStatus != 0) {
            return;
        }
        betAgain = true;
        bets.clear();
        for (GameChipBean chip : chips) {
            LinearLayout area = betBolder1;
            switch (chip.getArea()) {
                case "龙虎_龙":
                    area = betBolder1;
                    break;
                case "龙虎_和":
                    area = betBolder2;
                    break;
                case "龙虎_虎":
                    area = betBolder3;
                    break;
                case "龙虎_龙单":
                    area = betBolder4;
                    break;
                case "龙虎_龙双":
                    area = betBolder5;
                    break;
                case "龙虎_虎单":
                    area = betBolder6;
                    break;
                case "龙虎_虎双":
                    area = betBolder7;
                    break;
                default:
                    onLotteryReBetFromOldVersionDialog(chips);
                    return;
            }
            onBetClick(area, chip.getAmount());
        }
    }

    @Override
    public void showView(boolean isFirst) {
        // The areas are built only on the first show; the last-result strip and history are
        // rebuilt on every show.
        if(isFirst){
            updateDestInfo();
        }

        try {
            // Open_result of mData lastResult is split on commas; if anything throws, the strip
            // and history load are skipped.
            String lastRes = parseKey(mData.getJSONObject("lastResult"), "open_result");
            ArrayList<String> lastResultList = new ArrayList<>(Arrays.asList(lastRes.split(",")));
            mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            lastOpenResultListAdapter = new LotteryResultBetAdapter(mContext, getType(), lastResultList);
            mLastResultView.setAdapter(lastOpenResultListAdapter);
            onLoadHistroy();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onLotteryBetCach(JSONObject jsonObject) {
        // While a result is being settled or shown, the push is posted again as message 2 after
        // 200 ms and goes no further here.
        if (isFinance | isOpening) {
            Message message = Message.obtain();
            message.obj = jsonObject;
            message.what = 2;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 200);
            }
            return;
        }
        // Pushes for another lottery type are dropped.
        if (!jsonObject.getString("lotteryType").equals(mType))
            return;
        String way = jsonObject.getString("way");
        int money = jsonObject.getIntValue("totalMoney");
        String uid = jsonObject.getString("uid");
        GameChipBean chip = new GameChipBean();
        chip.setUid(uid);
        chip.setArea(way);
        chip.setAmount(money);
        chip.setStartViewIndex(-1);

        //只处理自己的
        if (uid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(chip);//保存自己
            setReBetStatus(false);
        }

        addChip(chip, true);
    }

    @Override
    public void onDestroy() {
        // gamemusic is cleared first, so animation callbacks that end later skip their play calls
        // on the released pool.
        gamemusic = false;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        super.onDestroy();
    }

    /**
     * Final step, reached through message 5: it refreshes history and records, then flies every
     * chip to vPlayer if mineWin is set, or to tvReBet if not, over 500 ms. Each chip is detached
     * from its parent at the end, and message 3 resets the table six seconds later.
     */
    public void onWinnerChips() {
        int eachCount = chipViews.size();
        onLoadHistroy();
        getBettingRecord(1);
        getLotteryRecord(0);
        int i = 0;
        for (final View chipView : chipViews) {
            if (i == eachCount) {
                i = 0;
            }
            View endView = mineWin ? vPlayer : tvReBet;
            int[] location = new int[2];
            chipView.getLocationOnScreen(location);
            int[] location2 = new int[2];
            endView.getLocationOnScreen(location2);
            float translationBaseX = location2[0] - location[0];
            float translationBaseY = location2[1] - location[1];

            final int finalI = i;
            chipView.animate().translationXBy(translationBaseX)
                    .translationYBy(translationBaseY).setDuration(500).setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Only the chip at the last index plays the close-chip sound, so a
                            // full table makes one sound.
                            if (gamemusic && finalI == eachCount - 1)
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                            try {
                                if (chipView != null) {
                                    chipView.setVisibility(View.GONE);
                                    if (chipView.getParent() != null) {
                                        ((ViewGroup) chipView.getParent()).removeView(chipView);
                                    }
                                }
                            } catch (Exception igored) {
                            }

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    }).start();
            i++;
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(3, 6000);
        }
    }

    /**
     * Each chip tagged "loGu" picks a random winning area and flies there. The list must hold at
     * least one area when any such chip exists, because nextInt(0) throws outside the try.
     */
    public void onWinnerChipsToWinArea(ArrayList<String> onWinnerChipsToWinArea) {
        int size = onWinnerChipsToWinArea.size();
        Random random = new Random();
        int i = 0;
        for (final View chipView : chipViews) {
            if (chipView.getTag().equals("loGu")) {
                String area = onWinnerChipsToWinArea.get(random.nextInt(size));
                View endView = loBet1;
                switch (area) {
                    case "龙虎_龙":
                        endView = loBet1;
                        break;
                    case "龙虎_和":
                        endView = loBet2;
                        break;
                    case "龙虎_虎":
                        endView = loBet3;
                        break;
                    case "龙虎_龙单":
                        endView = loBet4;
                        break;
                    case "龙虎_龙双":
                        endView = loBet5;
                        break;
                    case "龙虎_虎单":
                        endView = loBet6;
                        break;
                    case "龙虎_虎双":
                        endView = loBet7;
                        break;
                }
                Integer betMoneyOfEndView = (Integer) endView.getTag();
                if (betMoneyOfEndView == null) {
                    betMoneyOfEndView = 0;
                }
                // An area where no chip landed is skipped, and the chip stays hidden at loGu until
                // onWinnerChips detaches it.
                if (betMoneyOfEndView == 0) {
                    i++;
                    continue;
                }
                int[] location = new int[2];
                endView.getLocationOnScreen(location);
                int[] location2 = new int[2];
                chipView.getLocationOnScreen(location2);
                float translationBaseX = location[0] - location2[0];
                float translationBaseY = location[1] - location2[1];

                try {
                    int translationRandomX = random.nextInt(endView.getWidth() - DpUtil.dp2px(24));
                    int translationRandomY = random.nextInt(endView.getHeight() - DpUtil.dp2px(24));

                    final int finalI = i;
                    chipView.animate().translationXBy(translationBaseX + translationRandomX)
                            .translationYBy(translationBaseY + translationRandomY).setDuration(500)
                            .setInterpolator(new AccelerateInterpolator())
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    // Chips were hidden when they reached loGu, so each is shown
                                    // again as its move starts.
                                    chipView.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (gamemusic && finalI == chipViews.size() - 1)
                                        mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                                    // Every landing chip refreshes the shown money from balance.
                                    onMoneyChange(balance);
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
            i++;
        }
    }

    /***
     *
     * @param licensionView 要收回的牌
     * @param base 基准点位置
     * @param startDelay 启动延时
     * @return 收牌动画
     */
    public AnimatorSet removeLicensingView(final View licensionView, final View base, long startDelay) {
        // Animates absolute properties, not translation: x to half the screen width, y to 0 and
        // rotation to 0, over 500 ms after startDelay.
        int desX = ScreenDimenUtil.getInstance().getScreenWdith() / 2;
        int[] location1 = new int[2];
        base.getLocationOnScreen(location1);
        int[] location2 = new int[2];
        licensionView.getLocationOnScreen(location2);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator bouncer =
                ObjectAnimator.ofFloat(licensionView, "x", desX);
        ObjectAnimator bouncer2 =
                ObjectAnimator.ofFloat(licensionView, "y", 0);
        ObjectAnimator bouncer3 =
                ObjectAnimator.ofFloat(licensionView, "rotation", 0);
        animatorSet.playTogether(bouncer, bouncer2, bouncer3);
        animatorSet.setDuration(500).setStartDelay(startDelay);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        if (gamemusic)
                                            mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                                        licensingList.remove(licensionView);
                                        ((ViewGroup) licensionView.getParent()).removeView(licensionView);
                                    }
                                }

        );
        return animatorSet;
    }

    /***
     *
     * @param root 牌库子牌库
     * @param base 基准点位置
     * @param startDelay 启动延时
     */
    public void addLicensingView(final View root, final View base, long startDelay) {
        int[] start1 = new int[2];
        base.getLocationOnScreen(start1);
        int[] end1 = new int[2];
        root.getLocationOnScreen(end1);
        float translationBaseX = start1[0] - end1[0];
        float translationBaseY = start1[1] - end1[1];

        final ImageView licensionView = new ImageView(mContext);
        licensionView.setImageResource(R.mipmap.poker_back);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DpUtil.dp2px(37), DpUtil.dp2px(48));
        layoutParams.topMargin = root.getTop();
        layoutParams.leftMargin = root.getLeft() + root.getWidth() - 18;
        licensionView.setLayoutParams(layoutParams);
        ((ViewGroup) findViewById(R.id.loLicension)).addView(licensionView);
        licensingList.add(licensionView);

        licensionView.animate().translationX(translationBaseX)
                .translationY(translationBaseY).setDuration(300).setStartDelay(startDelay).setInterpolator(new AccelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (gamemusic)
                            mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).start();
    }
}

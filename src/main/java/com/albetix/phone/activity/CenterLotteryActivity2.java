/*
 * Drives one baccarat-style table screen on top of CenterLotteryBaseActivity. It fills six betting
 * areas from the server's ways data and animates chips into them as bets arrive. It deals and
 * flips card images, then settles the round by moving chips to a holding spot, then to winning
 * areas, and finally to the player or away. Settlement is a chain of delayed messages on mHandler:
 * onOpenAward posts 7, which posts 4, which posts 5, which posts 3, while onLicensingOpen
 * separately posts 6 to show the result text. The loBet views carry an Integer chip count as their
 * tag, the betBolder views carry a LotteryOptionBean, and each chip in chipViews is tagged with
 * its area key, or "loGu" once collected. setGameStatus moves the table through states 0, 2, 3 and
 * 4, and the state 4 countdown reloads data and returns to 0.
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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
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
import java.util.List;
import java.util.Random;

/**
 * Each area key maps to a fixed slot: 百家乐_闲胜 to 1, 百家乐_和 to 2, 百家乐_庄胜 to 3, 百家乐_闲对 to 4, 百家乐_超级6点
 * to 5 and 百家乐_庄对 to 6, and every switch below keeps that mapping for the loBet, betTitle, betRate
 * and betBolder views alike.
 */
public class CenterLotteryActivity2 extends CenterLotteryBaseActivity {
    private TextView tvGameHistorys;
    /**
     * Chip landing areas; each one's tag is the Integer count of chips that finished animating
     * into it, reset to 0 by closeAndReadyToBegain and onBetClear.
     */
    private View loBet1;
    private View loBet2;
    private View loBet3;
    private View loBet4;
    private View loBet5;
    private View loBet6;
    /**
     * Container that receives the dealt card ImageViews created by addLicensingView and
     * addLicensingView2.
     */
    private ViewGroup loLicen;
    private TextView betTitle1;
    private TextView betTitle2;
    private TextView betTitle3;
    private TextView betTitle4;
    private TextView betTitle5;
    private TextView betTitle6;
    private TextView betRate1;
    private TextView betRate2;
    private TextView betRate3;
    private TextView betRate4;
    private TextView betRate5;
    private TextView betRate6;
    /**
     * Tappable area backgrounds; the tag holds the LotteryOptionBean set in updateDestInfo, and
     * the background is put back to an1_06 after each round.
     */
    private LinearLayout betBolder1;
    private LinearLayout betBolder2;
    private LinearLayout betBolder3;
    private LinearLayout betBolder4;
    private LinearLayout betBolder5;
    private LinearLayout betBolder6;
    /**
     * Last award payload accepted by onOpenAward, read later by message 6 for its bjl and winWays
     * fields.
     */
    private JSONObject resultOBJ;
    private boolean isOpening = false;//是否处于结果倒计时阶段
    /**
     * Card names of the two hands, parsed from the "result" field in onOpenAward and consumed by
     * onLicensingOpen.
     */
    public ArrayList<String> xianResultList = new ArrayList<>();
    public ArrayList<String> zhuangResultList = new ArrayList<>();
    /**
     * Dealt card views in deal order, so indexes 0 to 3 match the slots tagged licensingViewTag1
     * to 4; onLicensingOpen flips entries by index and removeLicensingView drops them.
     */
    private ArrayList<ImageView> licensingList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_centerlottery2;
    }

    @Override
    public void main() {
        super.main();
        // The callback is built before mHandler wraps it; each case is one step of the settlement
        // chain, and the delayed sends between cases set the pacing.
        mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Message 1 carries a GameChipBean for one incoming bet chip.
                        onChipStart((GameChipBean) msg.obj);
                        break;
                    case 2:
                        onLotteryBetCach((JSONObject) msg.obj);
                        break;
                    case 3:
                        // Message 3 arrives 6 s after onWinnerChips and resets the table for the
                        // next round.
                        closeAndReadyToBegain();
                        break;
                    case 4:
                        // After chips reach winning areas, wait one second before sending them all
                        // to their final target.
                        onWinnerChipsToWinArea((ArrayList) msg.obj);//筹码飞至赢的区域
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(5, 1000);
                        }

                        break;
                    case 5://筹码飞回自己手中
                        onWinnerChips();
                        break;
                    case 6:
                        // Message 6 is posted by onLicensingOpen once the cards are shown; it
                        // needs resultOBJ from onOpenAward to be set already.
                        JSONObject jsonBjl = resultOBJ.getJSONObject("bjl");
                        JSONArray jsonArrayWin = resultOBJ.getJSONArray("winWays");
                        StringBuilder builderss = new StringBuilder();
                        String zhuangxianStr = jsonBjl.getString("zhuangxian_str");
                        builderss.append(zhuangxianStr + "  ");
                        // Only the six known area keys add text, each as its short name from
                        // waysLanguageMap followed by a space, after zhuangxian_str and two
                        // spaces; unknown win ways add nothing.
                        for (int k = 0; k < jsonArrayWin.size(); k++) {
                            String string = jsonArrayWin.getString(k);
                            if (string.equals("百家乐_闲胜")) {
                                builderss.append(waysLanguageMap.get(string) + " ");
                            } else if (string.equals("百家乐_闲对")) {
                                builderss.append(waysLanguageMap.get(string) + " ");
                            } else if (string.equals("百家乐_和")) {
                                builderss.append(waysLanguageMap.get(string) + " ");
                            } else if (string.equals("百家乐_超级6点")) {
                                builderss.append(waysLanguageMap.get(string) + " ");
                            } else if (string.equals("百家乐_庄胜")) {
                                builderss.append(waysLanguageMap.get(string) + " ");
                            } else if (string.equals("百家乐_庄对")) {
                                builderss.append(waysLanguageMap.get(string) + " ");
                            }
                        }
                        // History is reloaded here as well as in onWinnerChips, so the list picks
                        // up the round that just opened.
                        onLoadHistroy();
                        tvResultTipsArea.setText(builderss.toString());
                        // Sound 5 is the opening sound loaded in initMusic.
                        if (gamemusic) {
                            mSoundPool.play(soundID.get(5), 1, 1, 0, 0, 1);
                        }
                        loResultTips.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        // Message 7 arrives 3.5 s after onOpenAward with the winWays array.
                        JSONArray winWays = (JSONArray) msg.obj;//赢的项目名称
                        String winString = winWays.toString();
                        // Queue the winning areas' betBolder views so startWinBackground can flash
                        // them.
                        for (int i = 0; i < winWays.size(); i++) {
                            String winRuleone = winWays.getString(i);
                            if (winRuleone.equals("百家乐_闲胜")) {
                                bgViews.add(new ViewBgBean(betBolder1));
                            } else if (winRuleone.equals("百家乐_闲对")) {
                                bgViews.add(new ViewBgBean(betBolder4));
                            } else if (winRuleone.equals("百家乐_和")) {
                                bgViews.add(new ViewBgBean(betBolder2));
                            } else if (winRuleone.equals("百家乐_超级6点")) {
                                bgViews.add(new ViewBgBean(betBolder5));
                            } else if (winRuleone.equals("百家乐_庄胜")) {
                                bgViews.add(new ViewBgBean(betBolder3));
                            } else if (winRuleone.equals("百家乐_庄对")) {
                                bgViews.add(new ViewBgBean(betBolder6));
                            }
                        }
                        startWinBackground();//背景闪烁
                        // winList starts with all six areas and drops each one missing from
                        // winWays, leaving just the winners for message 4.
                        ArrayList<String> winList = new ArrayList<>();
                        winList.add("百家乐_闲胜");
                        winList.add("百家乐_闲对");
                        winList.add("百家乐_和");
                        winList.add("百家乐_超级6点");
                        winList.add("百家乐_庄胜");
                        winList.add("百家乐_庄对");

                        // The test is a substring match on the JSON text of winWays; a losing
                        // area's chips are retagged "loGu" and flown to loGu by
                        // onChipPutTheFailed.
                        if (!winString.contains("百家乐_闲胜")) {
                            onChipPutTheFailed("百家乐_闲胜");//未中区域的筹码收走
                            winList.remove("百家乐_闲胜");
                        }
                        if (!winString.contains("百家乐_闲对")) {
                            onChipPutTheFailed("百家乐_闲对");//未中区域的筹码收走
                            winList.remove("百家乐_闲对");
                        }
                        if (!winString.contains("百家乐_和")) {
                            onChipPutTheFailed("百家乐_和");//未中区域的筹码收走
                            winList.remove("百家乐_和");
                        }

                        if (!winString.contains("百家乐_超级6点")) {
                            onChipPutTheFailed("百家乐_超级6点");//未中区域的筹码收走
                            winList.remove("百家乐_超级6点");
                        }
                        if (!winString.contains("百家乐_庄胜")) {
                            onChipPutTheFailed("百家乐_庄胜");//未中区域的筹码收走
                            winList.remove("百家乐_庄胜");
                        }
                        if (!winString.contains("百家乐_庄对")) {
                            onChipPutTheFailed("百家乐_庄对");//未中区域的筹码收走
                            winList.remove("百家乐_庄对");
                        }

                        // mineWin becomes true if any of this user's bets sits in a winning area;
                        // onWinnerChips uses it to choose where the chips finally fly.
                        for (GameChipBean bean : bets) {
                            for (String s : winList) {
                                if (s.equals(bean.getArea())) {
                                    mineWin = true;
                                    break;
                                }
                            }
                        }
                        //把赢的区域列表发出去
                        Message msgs = Message.obtain();
                        msgs.obj = winList;
                        msgs.what = 4;
                        if (mHandler != null) {
                            mHandler.sendMessageDelayed(msgs, 1000);
                        }
                        break;
                }
                return true;
            }
        };
        // WeakRefHandler wraps mCallback; every send below checks mHandler for null first.
        mHandler = new WeakRefHandler(mCallback);

        tvGameHistorys = findViewById(R.id.tvGameHistorys);
        loLicen = findViewById(R.id.loLicen);

        // Re-bet only works in state 0; it copies bets, clears them and replays each through
        // onBetClick so they are placed again.
        tvReBet.setOnClickListener((v) -> {
            if (gameStatus != 0) {
                return;
            }
            betAgain = true;
            List<GameChipBean> gameChipBeans = (List<GameChipBean>) bets.clone();
            bets.clear();
            for (GameChipBean gameChipBean : gameChipBeans) {
                // Stays loBet1 when an area key is not one of the six.
                View viewBolder = loBet1;
                String s = gameChipBean.getArea();
                switch (s) {
                    case "百家乐_闲胜"://闲胜
                        viewBolder = betBolder1;
                        break;
                    case "百家乐_闲对":
                        viewBolder = betBolder4;
                        break;
                    case "百家乐_和":
                        viewBolder = betBolder2;
                        break;
                    case "百家乐_超级6点":
                        viewBolder = betBolder5;
                        break;
                    case "百家乐_庄胜":
                        viewBolder = betBolder3;
                        break;
                    case "百家乐_庄对":
                        viewBolder = betBolder6;
                        break;
                }
                onBetClick(viewBolder, gameChipBean.getAmount());
            }
        });

        loBet1 = findViewById(R.id.loBet1);
        loBet2 = findViewById(R.id.loBet2);
        loBet3 = findViewById(R.id.loBet3);
        loBet4 = findViewById(R.id.loBet4);
        loBet5 = findViewById(R.id.loBet5);
        loBet6 = findViewById(R.id.loBet6);
        betTitle1 = findViewById(R.id.betTitle1);
        betTitle2 = findViewById(R.id.betTitle2);
        betTitle3 = findViewById(R.id.betTitle3);
        betTitle4 = findViewById(R.id.betTitle4);
        betTitle5 = findViewById(R.id.betTitle5);
        betTitle6 = findViewById(R.id.betTitle6);
        betRate1 = findViewById(R.id.betRate1);
        betRate2 = findViewById(R.id.betRate2);
        betRate3 = findViewById(R.id.betRate3);
        betRate4 = findViewById(R.id.betRate4);
        betRate5 = findViewById(R.id.betRate5);
        betRate6 = findViewById(R.id.betRate6);
        betBolder1 = findViewById(R.id.betBolder1);
        betBolder2 = findViewById(R.id.betBolder2);
        betBolder3 = findViewById(R.id.betBolder3);
        betBolder4 = findViewById(R.id.betBolder4);
        betBolder5 = findViewById(R.id.betBolder5);
        betBolder6 = findViewById(R.id.betBolder6);
        betBolder1.setOnClickListener(this);
        betBolder2.setOnClickListener(this);
        betBolder3.setOnClickListener(this);
        betBolder4.setOnClickListener(this);
        betBolder5.setOnClickListener(this);
        betBolder6.setOnClickListener(this);
        findViewById(R.id.loGameHistorys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryBet();
            }
        });
        // Local lookup of the same id as the field; the listener is attached only if the view
        // exists.
        View tvGameHistorys = findViewById(R.id.tvGameHistorys);
        if (tvGameHistorys != null) {
            tvGameHistorys.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HistoryBet();
                }
            });
        }
        // The sealing time is reset before the first load of table data.
        mSealingTim = 0;
        loadData(true);
    }

    @Override
    public void closeAndReadyToBegain() {
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);
        loBet4.setTag(0);
        loBet5.setTag(0);
        loBet6.setTag(0);
        betBolder1.setBackgroundResource(R.mipmap.an1_06);
        betBolder2.setBackgroundResource(R.mipmap.an1_06);
        betBolder3.setBackgroundResource(R.mipmap.an1_06);
        betBolder4.setBackgroundResource(R.mipmap.an1_06);
        betBolder5.setBackgroundResource(R.mipmap.an1_06);
        betBolder6.setBackgroundResource(R.mipmap.an1_06);
        chipViews.clear();
        closeShaiguBoxAnimation();
    }

    @Override
    public void showView(boolean isNext) {
        if (isNext) {
            updateDestInfo();
        }
        try {
            JSONObject jsonLastResult = mData.getJSONObject("lastResult");
            String lastReulst = parseKey(jsonLastResult, "open_result");
            List<String> split = new ArrayList<>(Arrays.asList(lastReulst.split(",")));
            tvGameHistorys.setText(split.get(0));
            onLoadHistroy();
        } catch (Exception e) {
        }
    }

    /**
     * Fills the betting areas from mData.ways, taking only the way named 百家乐, and restores the
     * chips already placed on each option from its betlist.
     */
    private void updateDestInfo() {
        setReBetStatus(true);
        JSONArray ways = mData.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {
            JSONObject way = ways.getJSONObject(i);
            String name = way.getString("name");
            JSONArray options = way.getJSONArray("options");
            if (name == null) continue;
            if (!name.equals("百家乐")) {
                continue;
            }
            for (int j = 0; j < options.size(); j++) {
                JSONObject op = (JSONObject) options.get(j);
                String title = op.getString("title");
                String shortName = op.getString("st");
                String rateValue = op.getString("value");
                String betall = op.getString("betall");
                String betmine = op.getString("betmine");
                JSONArray betlist = op.getJSONArray("betlist");
                LotteryOptionBean obj = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                // Keeps title to short name so the result text and onOpenAward can show short
                // names.
                waysLanguageMap.put(title, shortName);
                TextView tvOrderTitle = betTitle1;
                TextView tvOrderRate = betRate1;
                View viewBolder = betBolder1;
                // An empty title skips labelling, but betlist chips are still restored against the
                // default slot 1 views.
                if (!TextUtils.isEmpty(title)) {
                    switch (title) {
                        case "百家乐_闲胜"://闲胜
                            tvOrderTitle = betTitle1;
                            tvOrderRate = betRate1;
                            viewBolder = betBolder1;
                            break;
                        case "百家乐_和":
                            tvOrderTitle = betTitle2;
                            tvOrderRate = betRate2;
                            viewBolder = betBolder2;
                            break;
                        case "百家乐_庄胜":
                            tvOrderTitle = betTitle3;
                            tvOrderRate = betRate3;
                            viewBolder = betBolder3;
                            break;
                        case "百家乐_闲对":
                            tvOrderTitle = betTitle4;
                            tvOrderRate = betRate4;
                            viewBolder = betBolder4;
                            break;
                        case "百家乐_超级6点":
                            tvOrderTitle = betTitle5;
                            tvOrderRate = betRate5;
                            viewBolder = betBolder5;
                            break;
                        case "百家乐_庄对":
                            tvOrderTitle = betTitle6;
                            tvOrderRate = betRate6;
                            viewBolder = betBolder6;
                            break;
                    }

                    tvOrderTitle.setText(shortName);
                    // A value of 1.95 shows as "X1.95".
                    tvOrderRate.setText("X" + rateValue);
                    viewBolder.setTag(obj);
                }

                // Each betlist entry is an integer amount; one chip is drawn per entry with no
                // animation time, and the add sound plays only when the list has exactly one
                // entry.
                if (betlist != null) {
                    for (Object o : betlist) {
                        GameChipBean bean = new GameChipBean();
                        bean.setAmount(Integer.valueOf(o.toString()));
                        bean.setArea(title);
                        onAddChipToOrderedArea(bean, betlist.size() - 1 == 0);

                        // betOrderList groups option beans by the betBolder view id, creating the
                        // list on first use.
                        ArrayList<LotteryOptionBean> betc = betOrderList.get(viewBolder.getId());
                        if (betc == null) {
                            betc = new ArrayList<>();
                        }

                        LotteryOptionBean betObj = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                        betObj.setAmount(Integer.valueOf(o.toString()));
                        betc.add(betObj);
                        betOrderList.put(viewBolder.getId(), betc);
                        // A confirm view is built for the area, then its cancel and sure buttons
                        // are hidden because these bets are already placed.
                        View confirmView = makeConfirmView(viewBolder);
                        setupConfirmView(confirmView);
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }
                }
            }

        }
    }


    /**
     * Message 1 handler: animates one chip from vPlayer to its area's loBet view over 500 ms, with
     * the add sound.
     */
    private void onChipStart(GameChipBean bean) {
        if (bean == null) return;
        {
            View viewBolder = loBet1;
            String s = bean.getArea();
            switch (s) {
                case "百家乐_闲胜"://闲胜
                    viewBolder = loBet1;
                    break;
                case "百家乐_闲对":
                    viewBolder = loBet4;
                    break;
                case "百家乐_和":
                    viewBolder = loBet2;
                    break;
                case "百家乐_超级6点":
                    viewBolder = loBet5;
                    break;
                case "百家乐_庄胜":
                    viewBolder = loBet3;
                    break;
                case "百家乐_庄对":
                    viewBolder = loBet6;
                    break;

            }

            addChipView(vPlayer, viewBolder, bean, true, 500);
        }

    }

    /**
     * Collects the chips of one losing area: each chip tagged with areaName is retagged "loGu",
     * moved by the offset to loGu's centre over 500 ms, and hidden but kept in chipViews for
     * message 4. Errors are swallowed, so a missing view just skips the collection.
     */
    private void onChipPutTheFailed(String areaName) {

        try {

            int[] location = new int[2];
            View view = loBet1;

            switch (areaName) {
                case "百家乐_闲胜"://闲胜
                    view = loBet1;
                    break;
                case "百家乐_和":
                    view = loBet2;
                    break;
                case "百家乐_庄胜":
                    view = loBet3;
                    break;
                case "百家乐_闲对":
                    view = loBet4;
                    break;
                case "百家乐_超级6点":
                    view = loBet5;
                    break;
                case "百家乐_庄对":
                    view = loBet6;
                    break;
            }
            view.getLocationOnScreen(location);

            Random random = new Random();
            int[] tips = new int[2];
            loGu.getLocationOnScreen(tips);

            int i = 0;
            // i counts every chip in chipViews, not only those of this area, so it can be compared
            // with the list size below.
            for (View chipView : chipViews) {
                if (chipView.getTag().equals(areaName)) {

                    chipView.setTag("loGu");
                    int[] chipL = new int[2];
                    chipView.getLocationOnScreen(chipL);
                    // Offset from the chip's screen position to loGu's centre; e.g. loGu at (500,
                    // 900) sized 100x60 and a chip at (200, 1000) give xBy 350 and yBy -70.
                    float xBy = tips[0] - chipL[0] + loGu.getWidth() / 2;
                    float yBy = tips[1] - chipL[1] + loGu.getHeight() / 2;

                    int finalI = i;
                    ViewPropertyAnimator animator = chipView.animate().translationXBy(xBy).translationYBy(yBy).setDuration(500).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The move sound plays only for the chip whose index is the last in
                            // chipViews.
                            if (gamemusic && finalI == chipViews.size() - 1) {
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);//移动筹码
                            }
                            chipView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    animator.start();
                }
                i++;
            }

        } catch (Exception e) {
        }
    }

    /**
     * Message 4 handler: each collected ("loGu") chip is sent to a randomly chosen winning area
     * and made visible as it starts moving; the balance display is refreshed as each one lands.
     */
    public void onWinnerChipsToWinArea(ArrayList<String> winWays) {
        int maxWinway = winWays.size();

        Random random = new Random();
        int index = 0;
        for (View chipView : chipViews) {
            if (chipView.getTag().equals("loGu")) {
                // random.nextInt needs a positive bound, so this step relies on winWays holding at
                // least one area whenever a chip is tagged "loGu".
                String areas = winWays.get(random.nextInt(maxWinway));
                //得到随机的一个赢的区域
                View view = loBet1;

                switch (areas) {
                    case "百家乐_闲胜"://闲胜
                        view = loBet1;
                        break;
                    case "百家乐_和":
                        view = loBet2;
                        break;
                    case "百家乐_庄胜":
                        view = loBet3;
                        break;
                    case "百家乐_闲对":
                        view = loBet4;
                        break;
                    case "百家乐_超级6点":
                        view = loBet5;
                        break;
                    case "百家乐_庄对":
                        view = loBet6;
                        break;

                }

                // A winning area whose chip count tag is 0 holds no chips, so the chip stays
                // hidden at loGu; e.g. winners [百家乐_和] with a loBet2 tag of 0 leave every
                // collected chip where it is.
                Integer amount = (Integer) view.getTag();
                if (amount == null) amount = 0;
                if (amount == 0) {
                    index++;
                    continue;
                }

                int[] to = new int[2];
                view.getLocationOnScreen(to);

                int[] from = new int[2];
                chipView.getLocationOnScreen(from);
                float xBy = to[0] - from[0];
                float yBy = to[1] - from[1];
                try {
                    int wid = view.getWidth();
                    int hei = view.getHeight();

                    // The random offset keeps the 24 dp chip inside the area: a 100 px area and a
                    // 72 px chip (24 dp at 3x density) allow 0 to 27 px. If the area is not wider
                    // than a chip, nextInt throws and the catch leaves the chip unmoved.
                    int realWidth = DpUtil.dp2px(24);
                    int realHeight = DpUtil.dp2px(24);
                    int offsetW = random.nextInt(wid - realWidth);
                    int offsetH = random.nextInt(hei - realHeight);
                    int finalI = index;
                    ViewPropertyAnimator animator = chipView.animate().translationXBy(xBy + offsetW).translationYBy(yBy + offsetH).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            // onChipPutTheFailed hid these chips, so they are shown again as the
                            // move begins.
                            chipView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (gamemusic && finalI == chipViews.size() - 1) {
                                mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);//移动筹码
                            }
                            onMoneyChange(balance);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    animator.start();
                } catch (Exception e) {

                }
            }
            index++;
        }
    }

    /**
     * Message 5 handler: refreshes history and records, then flies every chip to vPlayer when this
     * user won or to tvReBet otherwise, removing each from its parent on arrival; message 3
     * follows after 6 s to reset the table.
     */
    public void onWinnerChips() {
        int total = chipViews.size();
        onLoadHistroy();
        getBettingRecord(1);
        getLotteryRecord(0);
        int i = 0;
        for (View chipView : chipViews) {
            if (i == total) {
                i = 0;
            }
            // mineWin was set by message 7 for this round, so every chip goes to the same target.
            View tips = mineWin ? vPlayer : tvReBet;
            int[] chipL = new int[2];
            chipView.getLocationOnScreen(chipL);
            int[] tipsL = new int[2];
            tips.getLocationOnScreen(tipsL);
            float xBy = tipsL[0] - chipL[0];
            float yBy = tipsL[1] - chipL[1];

            int finalI = i;
            ViewPropertyAnimator animator = chipView.animate().translationXBy(xBy).translationYBy(yBy).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The sound plays once, for the last chip.
                    if (gamemusic && finalI == total - 1) {
                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);//移动筹码
                    }
                    try {
                        if (chipView != null) {
                            chipView.setVisibility(View.GONE);
                            if (((ViewGroup) chipView.getParent()) != null) {
                                ((ViewGroup) chipView.getParent()).removeView(chipView);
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
            });
            animator.start();
            i++;
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(3, 6000);
        }
    }

    /**
     * Creates a 24 dp chip at from's layout position inside loGameRoot, tags it with its area,
     * records it in chipViews and animates it to a random spot in to; on arrival to's Integer tag
     * is incremented. A duration of 0 places the chip at once and keeps it out of
     * chipViewsPreOrder.
     */
    public void addChipView(View from, View to, GameChipBean bean, boolean playMusic, long duration) {

        int[] location = new int[2];
        to.getLocationOnScreen(location);

        int[] location1 = new int[2];
        from.getLocationOnScreen(location1);
        float xBy = location[0] - location1[0];
        // Converts the screen gap into loGameRoot's space and aims at the target's middle; e.g. to
        // at y 800 with height 80, from at y 1200, loGameRoot top 50, grandparent top 0 and scroll
        // 0 give 800 - 1200 - 50 - 0 + 40 + 0 = -410.
        float yBy = location[1] - location1[1] - loGameRoot.getTop() - ((View) loGameRoot.getParent().getParent()).getTop()
                + addChipHeight(to) + ((View) loGameRoot.getParent().getParent()).getScrollY();
        Random random = new Random();

        View away = makeChipLayout(bean);
        RelativeLayout.LayoutParams loParams = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        loParams.topMargin = from.getTop();
        loParams.leftMargin = from.getLeft();
        away.setLayoutParams(loParams);
        loGameRoot.addView(away);
        away.setTag(bean.getArea());
        chipViews.add(away);
        if (duration != 0) {
            chipViewsPreOrder.add(away);
        }

        try {
            int realW = DpUtil.dp2px(24);
            int realH = DpUtil.dp2px(24);
            int wid = to.getWidth();
            int hei = to.getHeight();
            // If to is not wider or taller than the chip, nextInt throws and the catch leaves the
            // chip at from's position without counting it.
            int offsetX = random.nextInt(wid - realW);
            int offsetY = random.nextInt(hei - realH);
            ViewPropertyAnimator animator = away.animate().translationX(xBy + offsetX).translationY(yBy + offsetY).setDuration(duration).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (gamemusic && playMusic) {
                        playAddChipMusic();
                    }
                    // The count rises only when the animation ends, so chips still in flight are
                    // not seen by onWinnerChipsToWinArea.
                    Integer existAmount = (Integer) to.getTag();
                    if (existAmount == null) existAmount = 0;
                    existAmount = existAmount + 1;
                    to.setTag(existAmount);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.start();
        } catch (Exception e) {

        }
    }

    /**
     * Time of the last add-chip sound, used for throttling.
     */
    long lastPlayAddChipTime = 0;

    /**
     * Plays the add-chip sound at most once per 300 ms: it plays at 1000 ms, skips at 1200 ms and
     * plays again at 1350 ms, because only a played sound updates the timestamp.
     */
    private void playAddChipMusic() {
        long timeMillis = System.currentTimeMillis();
        if (timeMillis - lastPlayAddChipTime < 300) return;
        lastPlayAddChipTime = timeMillis;
        if (gamemusic) {
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);//添加筹码
        }
    }

    /**
     * Restores a placed bet by adding its chip from loGu to the area with duration 0, so it
     * appears at once.
     */
    public void onAddChipToOrderedArea(GameChipBean bean, boolean playMusic) {
        if (bean == null) return;
        {
            View viewBolder = loBet1;
            String s = bean.getArea();
            switch (s) {
                case "百家乐_闲胜"://闲胜
                    viewBolder = loBet1;
                    break;
                case "百家乐_闲对":
                    viewBolder = loBet4;
                    break;
                case "百家乐_和":
                    viewBolder = loBet2;
                    break;
                case "百家乐_超级6点":
                    viewBolder = loBet5;
                    break;
                case "百家乐_庄胜":
                    viewBolder = loBet3;
                    break;
                case "百家乐_庄对":
                    viewBolder = loBet6;
                    break;

            }

            addChipView(loGu, viewBolder, bean, playMusic, 0);
        }

    }

    /**
     * The aim point is half the target's height, e.g. 40 for an 80 px view.
     */
    public int addChipHeight(View to) {
        int toHeight = to.getHeight();
        return toHeight / 2;
    }

    /**
     * Deals one face-down card from from to to's screen position over 300 ms after buffertime,
     * adding it to loLicen and licensingList; sound 3 plays on arrival.
     */
    public void addLicensingView(View from, View to, long buffertime) {
        int[] location2 = new int[2];
        to.getLocationOnScreen(location2);

        int[] location1 = new int[2];
        from.getLocationOnScreen(location1);
        float xBy = location2[0] - location1[0];
        float yBy = location2[1] - location1[1];
        ImageView away = new ImageView(mContext);
        away.setImageResource(R.mipmap.poker_back);
        RelativeLayout.LayoutParams loParams = new RelativeLayout.LayoutParams(DpUtil.dp2px(37), DpUtil.dp2px(48));
        loParams.topMargin = from.getTop();
        loParams.leftMargin = from.getLeft();
        away.setLayoutParams(loParams);
        loLicen.addView(away);
        licensingList.add(away);
        ViewPropertyAnimator animator = away.animate().translationX(xBy).translationY(yBy).setDuration(300).setStartDelay(buffertime).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (gamemusic) {
                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);//发牌
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    /**
     * Deals a card face-down to a spot 36 dp below to, turned -90 degrees; on arrival it flips the
     * card with FlipCardAnimation and swaps in the faceRes image at the flip's content change.
     */
    public void addLicensingView2(View from, View to, long buffertime, int faceRes) {


        int[] location2 = new int[2];
        to.getLocationOnScreen(location2);

        int[] location1 = new int[2];
        from.getLocationOnScreen(location1);
        float xBy = location2[0] - location1[0];
        float yBy = location2[1] - location1[1] + DpUtil.dp2px(36);
        ImageView away = new ImageView(mContext);
        away.setImageResource(R.mipmap.poker_back);
        RelativeLayout.LayoutParams loParams = new RelativeLayout.LayoutParams(DpUtil.dp2px(37), DpUtil.dp2px(48));
        loParams.topMargin = from.getTop();
        loParams.leftMargin = from.getLeft();
        away.setLayoutParams(loParams);
        loLicen.addView(away);
        licensingList.add(away);
        away.setPivotX(0.5f);
        away.setPivotY(0.5f);
        ViewPropertyAnimator animator = away.animate().translationX(xBy).translationY(yBy).setDuration(300).setStartDelay(buffertime).rotation(-90).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (gamemusic) {
                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);//发牌
                }
                int x = away.getWidth() / 2;
                int y = away.getHeight() / 2;
                FlipCardAnimation flipCardAnimation = new FlipCardAnimation(0, 180, x, y);
                flipCardAnimation.setInterpolator(new AnticipateOvershootInterpolator());
                flipCardAnimation.setDuration(400);
                flipCardAnimation.setFillAfter(false);
                flipCardAnimation.setOnContentChangeListener(new FlipCardAnimation.OnContentChangeListener() {
                    @Override
                    public void contentChange() {
                        away.setImageResource(faceRes);
                    }
                });
                away.startAnimation(flipCardAnimation);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    /**
     * Builds, but does not start, an animation that moves a card to the top centre of the screen
     * and straightens it; on end it removes the card from licensingList and from its parent.
     */
    public AnimatorSet removeLicensingView(View Licensionfrom, View to, long buffertime) {

        int centerX = ScreenDimenUtil.getInstance().getScreenWdith() / 2;
        int[] location2 = new int[]{centerX, 0};
        to.getLocationOnScreen(location2);

        int[] location1 = new int[2];
        Licensionfrom.getLocationOnScreen(location1);

        AnimatorSet animatorSet = new AnimatorSet();
        // The target is fixed at x centerX and y 0 in the card's parent, whatever to's position
        // is.
        animatorSet.playTogether(ObjectAnimator.ofFloat(Licensionfrom, "x", centerX), ObjectAnimator.ofFloat(Licensionfrom, "y", 0),
                ObjectAnimator.ofFloat(Licensionfrom, "rotation", 0));
        animatorSet.setDuration(500).setStartDelay(buffertime);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (gamemusic) {
                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);//发牌
                }
                licensingList.remove(Licensionfrom);
                ((ViewGroup) Licensionfrom.getParent()).removeView(Licensionfrom);
            }
        });
        return animatorSet;
    }

    /**
     * Deals four face-down cards to the slots tagged licensingViewTag1 to 4, 300 ms apart (0, 300,
     * 600 and 900 ms).
     */
    private void onLicensing() {
        View startView = findViewById(R.id.loStartLicensing);
        for (int i = 1; i < 5; i++) {
            View lastImage = loLicen.findViewWithTag("licensingViewTag" + i);
            addLicensingView(startView, (ImageView) lastImage, (i - 1) * 300);
        }
    }

    /**
     * Flips an already dealt card over 400 ms and swaps in the face image at the content change.
     */
    private void onLicensing3D(ImageView imageView, int faceRes) {
        int x = imageView.getWidth() / 2;
        int y = imageView.getHeight() / 2;
        FlipCardAnimation flipCardAnimation = new FlipCardAnimation(0, 180, x, y);
        flipCardAnimation.setInterpolator(new AnticipateOvershootInterpolator());
        flipCardAnimation.setDuration(400);
        flipCardAnimation.setFillAfter(false);
        flipCardAnimation.setOnContentChangeListener(new FlipCardAnimation.OnContentChangeListener() {
            @Override
            public void contentChange() {
                imageView.setImageResource(faceRes);
            }
        });
        imageView.startAnimation(flipCardAnimation);
    }

    /**
     * Retry count for onOpenAward while area names are not loaded; it is static, so all instances
     * share it.
     */
    static int repeatCount = 0;

    @Override
    public void onOpenAward(JSONObject data) {
        if (isOpening) return;
        loadBalanceData();//刷新余额
        // While waysLanguageMap is empty the call retries every second, up to four times; after
        // that it goes on even with no names.
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            repeatCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(data);
                }
            }, 1000);
            return;
        }

        String langs = "";
        repeatCount = 0;
        // Results for another lottery type are ignored.
        if (data.getString("lotteryType").equals(getType())) {
            resultOBJ = data;

            JSONObject bjl = data.getJSONObject("bjl");
            String whoWin = bjl.getString("whoWin");
            if (whoWin.equals("0")) {
                langs = "百家乐_庄胜";
            } else if (whoWin.equals("1")) {
                langs = "百家乐_闲胜";
            } else if (whoWin.equals("2")) {
                langs = "百家乐_和";
            }

            langs = waysLanguageMap.get(langs);

            xianResultList.clear();
            zhuangResultList.clear();
            // The result is two "label:card,card" parts joined by "|"; e.g. "a:x1,x2|b:y1,y2,y3"
            // fills xianResultList with x1, x2 and zhuangResultList with y1, y2, y3. A payload
            // without "|" or ":" throws here.
            String resultStr = data.getString("result");
            String[] split = resultStr.split("\\|");
            String xianStr = split[0].split(":")[1];
            String[] xianResult = xianStr.split(",");
            xianResultList.addAll(Arrays.asList(xianResult));

            String zhuangStr = split[1].split(":")[1];
            String[] zhuangResult = zhuangStr.split(",");
            zhuangResultList.addAll(Arrays.asList(zhuangResult));

            // Both flags make onLotteryBetCach defer incoming bets until the state 4 countdown
            // resets them.
            isFinance = true;
            isOpening = true;
            JSONArray jsonArrayWin = data.getJSONArray("winWays");
            setGameStatus(3);
            Message msg = Message.obtain();
            msg.obj = jsonArrayWin;
            msg.what = 7;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(msg, 3500);
            }
        }
    }

    @Override
    public void onBetClear() {
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);
        loBet4.setTag(0);
        loBet5.setTag(0);
        loBet6.setTag(0);
        super.onBetClear();
    }

    @Override
    public void setGameStatus(int gameStatus) {
        if (gameStatus == this.gameStatus) return;
        this.gameStatus = gameStatus;
        switch (gameStatus) {
            case 0://开始
                removeLicensing();
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;

            case 2:
                setReBetStatus(false);
                super.onBetClear();
                loStartGameTips.setVisibility(View.GONE);
                if (gamemusic) {
                    mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);//移动筹码
                }
                onLicensing();

                break;
            case 3:
                // Entering state 3 also clears the re-bet and clear flags, so they apply only
                // within one round.
                clearAllConfirm();
                setReBetStatus(false);
                betAgain = false;
                betClear = false;
                onLicensingOpen();
                loStartGameTips.setVisibility(View.GONE);
                break;
            case 4:
                setReBetStatus(false);
                setCoin(balance);
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1.0f, 16f, 2000, 1);
                // Linear (null interpolator) over 4000 ms, so the digit steps from 4 to 0 about
                // once a second; at 0 the next round is loaded, both flags are cleared and the
                // state returns to 0.
                ValueAnimator countTime = ValueAnimator.ofInt(4, 0);
                countTime.setInterpolator(null);
                countTime.setDuration(4000);
                countTime.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        tvToStartGameCountDown.setText(value + "");
                        if (value == 0) {
                            animation.removeUpdateListener(this);
                            loadData(false);
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(0);
                        }
                    }
                });
                countTime.start();
                break;
        }
    }

    /**
     * Reveals both hands: xian cards go to even slots 0, 2, 4 and zhuang cards to odd slots 1, 3,
     * 5. Slots below the number of dealt cards are flipped through handler after slot × 500 ms,
     * and later slots are dealt by addLicensingView2. Each card also fills the matching result tip
     * image, and message 6 is sent after 2.5 s, or 3.5 s when a later slot was dealt.
     */
    private void onLicensingOpen() {

        // When no cards were dealt, the four face-down cards are dealt first, so that slots 0 to 3
        // exist to flip.
        if (licensingList.isEmpty()) {
            onLicensing();
        }
        View startView = findViewById(R.id.loStartLicensing);
        if (gamemusic) {
            mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);//翻牌
        }

        long delay = 500;

        int licensionsize = licensingList.size();
        int initValue = 0;
        long buffertime = 2500;
        for (String s : xianResultList) {
            // Turns a card name into a mipmap id, e.g. "黑桃A" becomes poker_spade_a; a name with no
            // matching resource gives 0. With three xian cards, slots 0 and 2 flip at 0 and 1000
            // ms, and slot 4 is dealt after a 2000 ms delay.
            String lowerCase = s.replace("黑桃", "spade_").replace("红心", "heart_").replace("梅花", "flower_").replace("方块", "rectangle_").toLowerCase();
            int poker = mContext.getResources().getIdentifier("poker_" + lowerCase, "mipmap", mContext.getPackageName());
            View lastImage = loLicen.findViewWithTag("licensingViewTag" + (initValue + 1));
            if (initValue >= licensionsize) {
                ImageView imageView = (ImageView) lastImage;
                addLicensingView2(startView, lastImage, initValue * delay, poker);
                buffertime = 3500;
            } else {
                ImageView imageView = licensingList.get(initValue);
                Message message = handler.obtainMessage();
                message.obj = imageView;
                message.arg1 = poker;
                handler.sendMessageDelayed(message, initValue * delay);
            }
            // Result tip images use the same slot numbering, tagged licensingViewResultTag1 to 6.
            View lastImageResult = loResultTips.findViewWithTag("licensingViewResultTag" + (initValue + 1));
            ImageView imageViewResult = (ImageView) lastImageResult;
            imageViewResult.setImageResource(poker);
            initValue = initValue + 2;
        }
        initValue = 1;
        for (String s : zhuangResultList) {
            String lowerCase = s.replace("黑桃", "spade_").replace("红心", "heart_").replace("梅花", "flower_").replace("方块", "rectangle_").toLowerCase();
            int poker = mContext.getResources().getIdentifier("poker_" + lowerCase, "mipmap", mContext.getPackageName());
            View lastImage = loLicen.findViewWithTag("licensingViewTag" + (initValue + 1));
            if (initValue >= licensionsize) {

                ImageView imageView = (ImageView) lastImage;
                // The third zhuang card always waits licensionsize × 500 ms, which is 2000 ms with
                // four dealt cards.
                addLicensingView2(startView, lastImage, licensionsize * delay, poker);
                buffertime = 3500;
            } else {
                ImageView imageView = licensingList.get(initValue);
                Message message = handler.obtainMessage();
                message.obj = imageView;
                message.arg1 = poker;
                handler.sendMessageDelayed(message, initValue * delay);
            }

            View lastImageResult = loResultTips.findViewWithTag("licensingViewResultTag" + (initValue + 1));
            ImageView imageViewResult = (ImageView) lastImageResult;
            imageViewResult.setImageResource(poker);
            initValue = initValue + 2;
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(6, buffertime);
        }
    }

    /**
     * Handler for the delayed card flips: obj is the ImageView and arg1 its face image id.
     */
    Handler handler;

    {
        // Created in an instance initializer, so it exists before main runs and binds to the
        // looper of the thread that constructs the activity.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ImageView imageView = (ImageView) msg.obj;
                int faceRes = msg.arg1;
                onLicensing3D(imageView, faceRes);
            }
        };

    }

    /**
     * On entering state 0, sends every dealt card to the top centre, 100 ms apart, and clears the
     * six result tip images.
     */
    private void removeLicensing() {
        View startView = findViewById(R.id.loStartLicensing);
        AnimatorSet set = new AnimatorSet();
        long buffertime = 0;
        ArrayList<Animator> elements = new ArrayList<>();
        // All animators are built before any of them runs, so their end callbacks do not change
        // licensingList while this loop iterates it.
        for (ImageView imageView : licensingList) {
            elements.add(removeLicensingView(imageView, startView, buffertime));
            buffertime += 100;
        }
        set.playTogether(elements);
        set.start();

        for (int i = 1; i < 7; i++) {
            View lastImageResult = loResultTips.findViewWithTag("licensingViewResultTag" + (i));
            ImageView imageViewResult = (ImageView) lastImageResult;
            imageViewResult.setImageResource(0);
        }
    }

    /**
     * This screen takes no action on these notifications.
     */
    @Override
    public void onGiveVideoTicketNotifcation(JSONObject data) {

    }

    @Override
    public void onTopNoticeAlert(JSONObject data) {

    }

    @Override
    public void onSystemNotifcation(JSONObject data) {

    }

    @Override
    public void onLoadHistroy() {
        HttpUtil.getOpenHistory(getType(), 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        String dataList = obj.getString("list");
                        LotteryResBean[] beans = JSON.parseObject(dataList, LotteryResBean[].class);
                        if (getHistroyList().isEmpty()) {
                            setHistroyList(beans);
                            onSortRes(false);
                            return;
                        }
                        addHistroyItem(beans);
                        onSortRes(true);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public void onLotteryRebet(List<GameChipBean> gameChipBeans) {
        if (gameStatus != 0) {
            return;
        }
        betAgain = true;
        bets.clear();
        for (GameChipBean gameChipBean : gameChipBeans) {
            LinearLayout viewBolder;
            String s = gameChipBean.getArea();
            switch (s) {
                case "百家乐_闲胜"://闲胜
                    viewBolder = betBolder1;
                    break;
                case "百家乐_闲对":
                    viewBolder = betBolder4;
                    break;
                case "百家乐_和":
                    viewBolder = betBolder2;
                    break;
                case "百家乐_超级6点":
                    viewBolder = betBolder5;
                    break;
                case "百家乐_庄胜":
                    viewBolder = betBolder3;
                    break;
                case "百家乐_庄对":
                    viewBolder = betBolder6;
                    break;
                default:
                    onLotteryReBetFromOldVersionDialog(gameChipBeans);
                    return;
            }
            onBetClick(viewBolder, gameChipBean.getAmount());
        }
    }

    @Override
    public void onLotteryBetCach(JSONObject data) {
        // The single | evaluates both flags; the outcome is the same as with ||.
        if (isFinance | isOpening) {
            Message msg = Message.obtain();
            msg.obj = data;
            msg.what = 2;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(msg, 200);
            }
            return;
        }
        if (!data.getString("lotteryType").equals(mType)) return;
        String rule = data.getString("way");
        Integer money = data.getIntValue("totalMoney");
        String uid = data.getString("uid");
        GameChipBean bean = new GameChipBean();
        bean.setUid(uid);
        // The checks run in this order, so a way containing several keys takes the first that
        // matches; a way with none keeps its full text as the area.
        if (rule.contains("百家乐_庄胜")) {
            rule = "百家乐_庄胜";
        } else if (rule.contains("百家乐_庄对")) {
            rule = "百家乐_庄对";
        } else if (rule.contains("百家乐_和")) {
            rule = "百家乐_和";
        } else if (rule.contains("百家乐_超级6点")) {
            rule = "百家乐_超级6点";
        } else if (rule.contains("百家乐_闲胜")) {
            rule = "百家乐_闲胜";
        } else if (rule.contains("百家乐_闲对")) {
            rule = "百家乐_闲对";
        }

        bean.setArea(rule);
        bean.setAmount(money);
        bean.setStartViewIndex(-1);
        // Re-bet is turned off once this user has placed a new bet in the round.
        if (uid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(bean);
            setReBetStatus(false);
        }
        addChip(bean);
    }

    /**
     * Has no body; bets re-posted during settlement come back to onLotteryBetCach.
     */
    public void onLotteryBet(JSONObject data) {
    }

    @Override
    public void onDestroy() {
        gamemusic = false;
        //释放音频池
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        super.onDestroy();
    }

    @Override
    public void initMusic() {
        try {
            //创建整个程序的音频池
            mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
            //载入音频
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));//添加筹码
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));//收回筹码
            soundID.put(3, mSoundPool.load(mContext, R.raw.baijiale_fapai, 1));//发牌
            soundID.put(4, mSoundPool.load(mContext, R.raw.baijiale_fanpai, 1));//翻开
            soundID.put(5, mSoundPool.load(mContext, R.raw.game_opening, 1));//开奖
        } catch (Exception e) {
        }
    }
}

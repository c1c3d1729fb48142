/*
 * Runs the betting screen for a three-hand card game on top of the shared lottery base activity.
 * Seven bet areas map to views: three player-win areas and four hand-type areas. Chips fly from
 * the player or the pool into those areas, and nine face-down cards are dealt, then flipped when
 * the award arrives. The winning areas are highlighted and all chips are then swept to the player
 * or the re-bet button. setGameStatus moves rounds through 0 (betting), 2 (sealed), 3 (opening)
 * and 4 (a four-second countdown back to 0). The reveal is chained through handler messages:
 * onOpenAward posts 7 after 3 s, 7 posts 4 after 1 s, 4 posts 5 after 1 s, and 5 posts 3 after 6 s
 * to reset the board. isFinance and isOpening hold back incoming bet pushes while this runs.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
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
import com.albetix.phone.custom.WeakRefHandler;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.ScreenDimenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 炸金花
 */
public class CenterLotteryActivity4 extends CenterLotteryBaseActivity {

    /**
     * Counts how many times onOpenAward has re-posted itself while waysLanguageMap is still empty.
     * It is static, so the count is shared by every instance of this activity. It is reset to 0
     * once an award gets past the wait. Example: the first four calls with an empty map push it to
     * 4, and the fifth call falls through and resets it.
     */
    static int  repeatCount=0;
    /**
     * Set true when onOpenAward accepts an award. It is cleared only when the status-4 countdown
     * reaches 0. While it is true, onOpenAward and onLotteryBetCach return at once, and
     * onLotteryBet re-queues its push.
     */
    private boolean isOpening = false;

    /**
     * The nine card names of the current result, three per hand, in the order hand one, hand two,
     * hand three. onLicensingOpen pairs entry i of this list with entry i of licensingList, so
     * both must keep the same order.
     */
    public ArrayList<String> paiResultList = new ArrayList<>();
    /**
     * The three card names of the hand chosen by playerAera in onOpenAward. onLicensingOpen shows
     * them in the result tips panel.
     */
    public ArrayList<String> paiWinResultList = new ArrayList<>();

    /**
     * Titles for the seven bet frames, numbered in the fixed area order used by every switch
     * below: 猜胜负_玩家一, 猜胜负_玩家二, 猜胜负_玩家三, 牌型_顺子, 牌型_同花, 牌型_同花顺, 牌型_豹子. updateDestInfo fills them
     * from the option's st field.
     */
    private  TextView betTitle1,betTitle2,betTitle3,betTitle4,betTitle5,betTitle6,betTitle7;
    /**
     * Odds labels in the same area order. updateDestInfo writes them as "X" followed by the option
     * value, so a value of 1.95 shows as X1.95.
     */
    private  TextView betRate1,betRate2,betRate3,betRate4,betRate5,betRate6,betRate7;
    /**
     * Chip landing targets, one per area. Each tag holds an Integer count of chips that finished
     * flying in; addChipView increments it. closeAndReadyToBegain and onBetClear reset it to 0.
     * onWinnerChipsToWinArea skips any area whose count is 0.
     */
    private  View loBet1,loBet2,loBet3,loBet4,loBet5,loBet6,loBet7;
    /**
     * Clickable bet frames. updateDestInfo stores each frame's LotteryOptionBean in its tag, and
     * the frame's id is the key into betOrderList. The flash effect for winning areas is queued on
     * these frames.
     */
    private LinearLayout betBolder1,betBolder2,betBolder3,betBolder4,betBolder5,betBolder6,betBolder7;
    /**
     * Header backgrounds above the three player hands. A header switches to the win image when its
     * player-win area wins, and closeAndReadyToBegain switches it back.
     */
    private  View betTopBolder1,betTopBolder2,betTopBolder3;
    /**
     * Shows the image of the player who won the latest round, picked from the first
     * comma-separated piece of a result string.
     */
    private ImageView  ivGameHistorys;

    /**
     * The award payload saved by onOpenAward. Handler message 4 reads its winWays back about 4 s
     * later.
     */
    private JSONObject  resultOBJ;

    /**
     * Maps each option title (an area key) to its display text st. updateDestInfo fills it. While
     * it is empty, the round data counts as not loaded: sealing is skipped and awards are retried.
     */
    private HashMap<String,String> waysLanguageMap= new HashMap();
    //当前手牌
    private ArrayList<ImageView> licensingList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // Supplies the layout that every findViewById lookup in main depends on.
        return R.layout.activity_centerlottery4;
    }

    @Override
    public void initMusic() {
        // Sound keys 1 to 5 are the keys looked up elsewhere. Key 1 is played by playAddChipMusic
        // and when pool chips reach winning areas. Key 2 is played when chips are swept away. Key
        // 3 is played when a card lands or is gathered. Key 4 is played on the card flip, and key
        // 5 on entering status 3. Any exception while loading is caught and ignored.
        try {
            // Allows at most five sounds playing at once on the music stream.
            mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);

            // 筹码
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));

            // 筹码
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));

            // 发牌
            soundID.put(3, mSoundPool.load(mContext, R.raw.baijiale_fapai, 1));

            // 翻牌
           soundID.put(4, mSoundPool.load(mContext, R.raw.baijiale_fanpai, 1));
            // 开始
            soundID.put(5, mSoundPool.load(mContext, R.raw.game_opening, 1));
        } catch (Exception e) {
        }
    }



    @Override
    public void main() {
        // Lets the base activity build its shared views and state first, since the code below uses
        // fields such as tvReBet and bets.
        super.main();

        // Each message code is one step of the round. 2 replays a held bet push, 3 resets the
        // board, 4 shows winners and moves pool chips, 5 sweeps all chips, 7 starts the win
        // display, and 8 clears the dealt cards.
        mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // A bet push held back during sealing or opening comes back here and is
                    // replayed through onLotteryBet. If a flag is still set, that method queues it
                    // again after 200 ms.
                    case 2:
                        JSONObject json = (JSONObject) msg.obj;
                        onLotteryBet(json);
                        break;
                    case 6:
                        onLotteryBetCach((JSONObject) msg.obj);
                        break;
                    // Posted by onWinnerChips 6 s after the sweep starts. It closes the round
                    // visually so the next one can begin.
                    case 3:
                        closeAndReadyToBegain();
                    break;
                    // Posted by case 7 one second later. msg.obj holds the list of winning areas
                    // built there, and resultOBJ holds the award saved by onOpenAward.
                    case 4:

                        resultOBJ.getJSONObject("bjl");
                        // Only player-win entries change the screen here. Each one appends its
                        // display text and a space, and lights its header. Hand-type entries leave
                        // the screen as it is.
                        JSONArray winWays = resultOBJ.getJSONArray("winWays");

                        StringBuilder sb = new StringBuilder();

                       // Keeps the last player-win entry of winWays. The history image
                       // below is chosen from it.
                       String winway="";
                        for (int i = 0; i < winWays.size(); i++) {
                            String way   = winWays.getString(i);
                            if (way.startsWith("猜胜负_")) winway=way;
                            if(way.equals("猜胜负_玩家一")) {
                                String s = waysLanguageMap.get(way) + " ";
                                sb.append(s);
                                betTopBolder1.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapaiwin);
                            }else if(way.equals("猜胜负_玩家二")) {
                                String s = waysLanguageMap.get(way) + " ";
                                sb.append(s);
                                betTopBolder2.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapaiwin);
                            }else if(way.equals("猜胜负_玩家三")) {
                                String s = waysLanguageMap.get(way) + " ";
                                sb.append(s);
                                betTopBolder3.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapaiwin);
                            }
                            if(way.equals("牌型_顺子")) {
                            }
                            if(way.equals("牌型_同花")) {
                            }
                            if(way.equals("牌型_同花顺")) {
                            }
                            if(way.equals("牌型_豹子")) {
                            }
                        }


                        // Picks the history image from the first comma piece of the last player-win
                        // way. It defaults to the first player's image when no piece names a
                        // player. With an empty winWays, winway stays "", which splits to [""], so
                        // the default image is used.
                        List<String> arrayList = Arrays.asList(winway.split(","));
                        int resultIv=R.mipmap.zhajinhua_result_bg01;
                        if (arrayList.get(0).contains("玩家一")) {
                            resultIv=R.mipmap.zhajinhua_result_bg01;
                        } else if (arrayList.get(0).contains("玩家二")) {
                            resultIv=R.mipmap.zhajinhua_result_bg02;
                        } else if (arrayList.get(0).contains("玩家三")) {
                            resultIv=R.mipmap.zhajinhua_result_bg03;
                        }
                        ivGameHistorys.setImageResource(resultIv);


                        // Example: if only 猜胜负_玩家二 won and its display text is P2, the label reads
                        // "P2 ".
                        tvResultTipsArea.setText(sb.toString());


                        // This is the winning-area list that case 7 put into the message, not the
                        // JSON array it received.
                        ArrayList<String> targetArea = (ArrayList<String>) msg.obj;
                        // Pool chips first spread onto the winning areas, and one second later
                        // case 5 sweeps every chip off the table.
                        onWinnerChipsToWinArea(targetArea);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(5, 1000);
                        }

                        // Refreshes the history strip after the result has been shown.
                        onLoadHistroy();

                        break;

                    case 5:

                        // Sweeps all chips to the player or the re-bet button, then schedules the
                        // reset.
                        onWinnerChips();
                        break;
                    // Posted by onOpenAward 3 s after the cards start flipping, carrying that
                    // award's winWays array.
                    case 7:
                        JSONArray areas = (JSONArray) msg.obj;
                        // The containment checks below test this JSON text, not the array
                        // elements.
                        String                       s = areas.toString();

                        // Queues each winning frame for the flashing background and lights the
                        // header of a winning player.
                        for (int i = 0; i < areas.size(); i++) {
                            String way = areas.getString(i);

                            if (way.equals("猜胜负_玩家一")) {
                                bgViews.add(new ViewBgBean(betBolder1));
                                betTopBolder1.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapaiwin);
                            } else if (way.equals("猜胜负_玩家二")) {
                                bgViews.add(new ViewBgBean(betBolder2));
                                betTopBolder2.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapaiwin);
                            } else if (way.equals("猜胜负_玩家三")) {
                                bgViews.add(new ViewBgBean(betBolder3));
                                betTopBolder3.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapaiwin);
                            }
                            if (way.equals("牌型_顺子")) {
                                bgViews.add(new ViewBgBean(betBolder4));
                            }
                            if (way.equals("牌型_同花")) {
                                bgViews.add(new ViewBgBean(betBolder5));
                            }
                            if (way.equals("牌型_同花顺")) {
                                bgViews.add(new ViewBgBean(betBolder6));
                            }
                            if (way.equals("牌型_豹子")) {
                                bgViews.add(new ViewBgBean(betBolder7));
                            }


                        }
                        // Starts the flashing effect on every frame queued in bgViews above.
                        startWinBackground();
                        // Starts from all seven areas. Each area not found in s has its chips
                        // flown to the pool and is dropped from the list, so only the winning
                        // areas remain.
                        ArrayList<String> targetAreas = new ArrayList<>();
                                targetAreas.add("猜胜负_玩家一");
                                targetAreas.add("猜胜负_玩家二");
                                targetAreas.add("猜胜负_玩家三");
                                targetAreas.add("牌型_顺子");
                                targetAreas.add("牌型_同花");
                                targetAreas.add("牌型_同花顺");
                                targetAreas.add("牌型_豹子");

                        if (!s.contains("猜胜负_玩家一")) {
                            onChipPutTheFailed("猜胜负_玩家一");
                            targetAreas.remove("猜胜负_玩家一");
                        }
                        if (!s.contains("猜胜负_玩家二")) {
                            onChipPutTheFailed("猜胜负_玩家二");
                            targetAreas.remove("猜胜负_玩家二");
                        }
                        if (!s.contains("猜胜负_玩家三")) {
                            onChipPutTheFailed("猜胜负_玩家三");
                            targetAreas.remove("猜胜负_玩家三");
                        }
                        if (!s.contains("牌型_顺子")) {
                            onChipPutTheFailed("牌型_顺子");
                            targetAreas.remove("牌型_顺子");
                        }
                        if (!s.contains("\"牌型_同花\"")) {
                            onChipPutTheFailed("牌型_同花");
                            targetAreas.remove("牌型_同花");
                        }
                        if (!s.contains("牌型_同花顺")) {
                            onChipPutTheFailed("牌型_同花顺");
                            targetAreas.remove("牌型_同花顺");
                        }
                        if (!s.contains("牌型_豹子")) {
                            onChipPutTheFailed("牌型_豹子");
                            targetAreas.remove("牌型_豹子");
                        }
                        // Decides where onWinnerChips sends the chips. If any of the user's bets
                        // lies in a winning area, they fly to vPlayer; otherwise they fly to
                        // tvReBet.
                        for (GameChipBean bet : bets) {
                            for (String area : targetAreas) {
                                if (area.equals(bet.getArea())) {
                                    mineWin = true;
                                    break;
                                }
                            }
                        }
                        // Passes the surviving winning areas to case 4 after 1 s, giving the pool
                        // animation (500 ms) time to finish.
                        Message message = Message.obtain();
                        message.obj = targetAreas;
                        message.what = 4;
                        if (mHandler != null) {
                            mHandler.sendMessageDelayed(message, 1000);
                        }
                        break;
                    case 8:
                        //清空发出的牌
                        for (ImageView imageView : licensingList) {
                            ViewGroup viewGroup = (ViewGroup) findViewById(R.id.loLicension);
                            viewGroup.removeView(imageView);
                        }
                        licensingList.clear();
                        break;
                }
                // Every code, known or not, is reported as handled.
                return true;
            }
        };
        // Every delayed step posts through mHandler, and each post checks it for null first.
        mHandler = new WeakRefHandler(mCallback);

        // Replays the user's previous bets. It works only while betting is open (status 0).
        tvReBet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 获取上一局下注
                if (gameStatus != 0) {
                    return;
                }
                betAgain = true;

                // The snapshot is taken before bets is cleared, so the replay loop walks the old
                // bets while onBetClick records the new ones.
                List<GameChipBean> gameChipBeans = (List) bets.clone();
                bets.clear();
                for (GameChipBean bean : gameChipBeans) {
                    // An area string outside the switch keeps this default, so its bet is replayed
                    // on the first player-win frame.
                    View chipView = betBolder1;
                    switch (bean.getArea()) {


                        case "猜胜负_玩家一":
                            chipView = betBolder1;
                            break;
                        case "猜胜负_玩家二":
                            chipView = betBolder2;
                            break;
                        case "猜胜负_玩家三":
                            chipView = betBolder3;
                            break;
                        case "牌型_顺子":
                            chipView = betBolder4;
                            break;
                        case "牌型_同花":
                            chipView = betBolder5;
                            break;
                        case "牌型_同花顺":
                            chipView = betBolder6;
                            break;
                        case "牌型_豹子":
                            chipView = betBolder7;
                            break;


                    }

                    // Goes through the same path as a manual tap on that frame with the given
                    // amount.
                    onBetClick(chipView, bean.getAmount());
                }
            }
        });

        // These lookups rely on the layout from getLayoutId. Suffixes 1 to 7 follow the area order
        // used by every switch in this class.
        ivGameHistorys = findViewById(R.id.ivGameHistorys);
        loBet1 = findViewById(R.id.loBet1);
        loBet2 = findViewById(R.id.loBet2);
        loBet3 = findViewById(R.id.loBet3);
        loBet4 = findViewById(R.id.loBet4);
        loBet5 = findViewById(R.id.loBet5);
        loBet6 = findViewById(R.id.loBet6);
        loBet7 = findViewById(R.id.loBet7);

        betTitle1 = findViewById(R.id.betTitle1);
        betTitle2 = findViewById(R.id.betTitle2);
        betTitle3 = findViewById(R.id.betTitle3);
        betTitle4 = findViewById(R.id.betTitle4);
        betTitle5 = findViewById(R.id.betTitle5);
        betTitle6 = findViewById(R.id.betTitle6);
        betTitle7 = findViewById(R.id.betTitle7);


        betRate1 = findViewById(R.id.betRate1);
        betRate2 = findViewById(R.id.betRate2);
        betRate3 = findViewById(R.id.betRate3);
        betRate4 = findViewById(R.id.betRate4);
        betRate5 = findViewById(R.id.betRate5);
        betRate6 = findViewById(R.id.betRate6);
        betRate7 = findViewById(R.id.betRate7);



        betBolder1 = findViewById(R.id.betBolder1);
        betBolder2 = findViewById(R.id.betBolder2);
        betBolder3 = findViewById(R.id.betBolder3);
        betBolder4 = findViewById(R.id.betBolder4);
        betBolder5 = findViewById(R.id.betBolder5);
        betBolder6 = findViewById(R.id.betBolder6);
        betBolder7 = findViewById(R.id.betBolder7);


        betTopBolder1 = findViewById(R.id.betTopBolder1);
        betTopBolder2 = findViewById(R.id.betTopBolder2);
        betTopBolder3 = findViewById(R.id.betTopBolder3);



       // Taps on the frames go to this activity's shared click handler.
       betBolder1.setOnClickListener(this);
       betBolder2.setOnClickListener(this);
       betBolder3.setOnClickListener(this);
       betBolder4.setOnClickListener(this);
       betBolder5.setOnClickListener(this);
       betBolder6.setOnClickListener(this);
       betBolder7.setOnClickListener(this);


        // With sealing set to 0, updateTimeUI seals betting once the remaining time goes negative.
        // Example: 1 s left stays open, −1 s seals.
        mSealingTim = 0;

        // Both history controls open the same bet-history view.
        findViewById(R.id.loGameHistorys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HistoryBet();
            }
        });

        // tvGameHistorys may be absent from the layout, so its listener is added only when the
        // view exists.
        if (findViewById(R.id.tvGameHistorys) != null) {
            findViewById(R.id.tvGameHistorys).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    HistoryBet();
                }
            });
        }


        // Fetches the round data. Its arrival leads to showView, which fills waysLanguageMap.
        loadData(true);
    }

    @Override
    public void begainAnimationShaigu() {

        // Sealing waits until the options are loaded. updateTimeUI calls this every tick while
        // sealed, so it retries on its own.
        if(waysLanguageMap.size()<1) {
            return;
        }

        // Marks the round as sealed and holds bet pushes. setGameStatus(2) clears bet UI state and
        // disables re-bet. Repeated calls do nothing once the status is 2.
        isFinance = true;
        setGameStatus(2);
    }

    //重置，准备开局
    @Override
    public void closeAndReadyToBegain() {


        // Zeroing the counters means onWinnerChipsToWinArea will treat every area as empty until
        // new chips land.
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);
        loBet4.setTag(0);
        loBet5.setTag(0);
        loBet6.setTag(0);
        loBet7.setTag(0);


        // Restores all seven frames and the three player headers to their idle backgrounds after
        // the win highlight.
        betBolder1.setBackgroundResource(R.mipmap.an1_06);

        betBolder2.setBackgroundResource(R.mipmap.an1_06);
        betBolder3.setBackgroundResource(R.mipmap.an1_06);
        betBolder4.setBackgroundResource(R.mipmap.an1_06);
        betBolder5.setBackgroundResource(R.mipmap.an1_06);
        betBolder6.setBackgroundResource(R.mipmap.an1_06);
        betBolder7.setBackgroundResource(R.mipmap.an1_06);

        betTopBolder1.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapai);
        betTopBolder2.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapai);
        betTopBolder3.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapai);

        // The win flags stay hidden until onOpenAward shows them for the next reveal.
        findViewById(R.id.winflag1).setVisibility(View.INVISIBLE);
        findViewById(R.id.winflag2).setVisibility(View.INVISIBLE);
        findViewById(R.id.winflag3).setVisibility(View.INVISIBLE);
        // Only the tracking list is emptied here. In the normal message chain, onWinnerChips
        // removed the chip views from the layout about 6 s earlier.
        chipViews.clear();
        closeShaiguBoxAnimation();
    }




    @Override
    public int getExtHeight() {
        // Returns a fixed 58 dp converted to pixels for the base class's layout use.
        return DpUtil.dip2px(mContext,58);
    }


    @Override
    public void onBetClear() {

        // The chip counters are reset before the base clear, so landing counts start again from 0.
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
    public void onDestroy() {

        // gamemusic is cleared first. Animation listeners that end later check it before touching
        // mSoundPool, which is released and set to null here.
        gamemusic = false;
        mSoundPool.autoPause();// 暂停播放
        mSoundPool.release(); // 释放资源
        mSoundPool = null;
        super.onDestroy();
    }

    @Override
    public void onGiveVideoTicketNotifcation(JSONObject data) {

    }

    @Override
    public void onLoadHistroy() {
        // Requests page 0 of the open history for this game type. info[0] must be JSON with a list
        // field of results.
        HttpUtil.getOpenHistory(getType(), 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {

                        JSONObject obj =   JSON.parseObject(info[0]);
                        LotteryResBean[] listBeans = JSON.parseObject(obj.getString("list"), LotteryResBean[].class);
                        // The first load replaces the empty history and sorts it without the
                        // update flag. Later loads append items and sort with the flag set. Parse
                        // errors are ignored.
                        if (getHistroyList().isEmpty()) {
                            setHistroyList(listBeans);
                            onSortRes(false);
                        } else {
                            addHistroyItem(listBeans);
                            onSortRes(true);
                        }

                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    @Override
    public void onLotteryBetCach(JSONObject json) {
        // Handles a single-bet push, where way is one area string and totalMoney is the amount.
        if (isOpening) return;
        // While sealed, the push is held for 1 s as message 6. It is replayed through
        // this method.
        if (isFinance) {
            Message message = Message.obtain();
            message.obj = json;
            message.what = 6;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 1000);
            }
            return;
        }
        // Pushes for other lottery types are ignored.
        if (!json.getString("lotteryType").equals(mType)) return;
        String way = json.getString("way");
        int amount = json.getIntValue("totalMoney");
        String uid = json.getString("uid");



        GameChipBean gameChipBean = new GameChipBean();
        gameChipBean.setUid(uid);
        gameChipBean.setArea(way);
        gameChipBean.setAmount(amount);
        gameChipBean.setStartViewIndex(-1);

        // The user's own bets are also recorded as pre-ordered, and re-bet is disabled once they
        // place anything.
        if (uid.equals(AppConfig.getInstance().getUid())) {
            // 自己的
            betsPreOrder.add(gameChipBean);
            setReBetStatus(false);
        }


        // Animates the chip from the player avatar into the area over 500 ms.
        addChip(gameChipBean, true);
    }

    public void onLotteryBet(JSONObject json) {

        // Uses non-short-circuit |, so both flags are read, with the same result as ||. The push
        // is re-posted every 200 ms until the status-4 countdown clears both flags.
        if (isFinance|isOpening) {
            Message message = Message.obtain();
            message.obj = json;
            message.what = 2;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 200);
            }
            return;
        }

        if (!json.getString("lotteryType").equals(mType)) return;
        String      uid    = json.getString("uid");
        // way and money are parallel arrays read pairwise by index. Example: way [A, B] with money
        // [10, 20] makes a 10 chip on A and a 20 chip on B.
        JSONArray   ways   = json.getJSONArray("way");
        JSONArray   moneys = json.getJSONArray("money");


        for (int i = 0; i < ways.size(); i++) {
            String way   = ways.getString(i);
            int    amout = moneys.getInteger(i);
            GameChipBean gameChipBean = new GameChipBean();
            gameChipBean.setUid(uid);
            gameChipBean.setArea(way);
            gameChipBean.setAmount(amout);
            gameChipBean.setStartViewIndex(-1);
            if (uid.equals(AppConfig.getInstance().getUid())) {
                // 自己的
                betsPreOrder.add(gameChipBean);
                setReBetStatus(false);
            }
            addChip(gameChipBean, true);
        }
    }

    @Override
    public void onLotteryRebet(List<GameChipBean> reBets) {

        // Replays a given bet list, only while betting is open. The targets here are the landing
        // views, not the frames used by the re-bet button.
        if (gameStatus != 0) {
            return;
        }

        betAgain = true;
        bets.clear();
        for (GameChipBean bean : reBets) {
            View chipView = null;
            switch (bean.getArea()) {

                case "猜胜负_玩家一":
                    chipView = loBet1;
                    break;
                case "猜胜负_玩家二":
                    chipView = loBet2;
                    break;
                case "猜胜负_玩家三":
                    chipView = loBet3;
                    break;
                case "牌型_顺子":
                    chipView = loBet4;
                    break;
                case "牌型_同花":
                    chipView = loBet5;
                    break;
                case "牌型_同花顺":
                    chipView = loBet6;
                    break;
                case "牌型_豹子":
                    chipView = loBet7;
                    break;

                // The first area outside the seven known keys hands the whole list to the
                // older-format dialog and stops. Bets earlier in the list have already been
                // placed.
                default:
                    onLotteryReBetFromOldVersionDialog(reBets);
                    return;
            }
            onBetClick(chipView, bean.getAmount());
        }
    }

    @Override
    public void onOpenAward(JSONObject obj){

        // A second award during an open reveal is dropped.
        if (isOpening) return;
        // Refreshes the balance before the reveal, so setCoin in status 4 can show the new value.
        loadBalanceData();
        // Example: the first four calls with an empty waysLanguageMap each re-post after 1 s,
        // taking repeatCount to 4. The fifth call proceeds even if the map is still empty.
        if (waysLanguageMap.size()<1 && repeatCount<4) {
            repeatCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(obj);
                }
            }, 1000);
            return;
        }
        repeatCount=0;
        // The type check comes after the retry counter is reset, so a payload for another game
        // also resets the counter.
        String lotteryType = obj.getString("lotteryType");
        if (!lotteryType.equals(getType())) {
            return;
        }
        // The payload is saved for message 4, and both flags are set so bet pushes are held from
        // this point.
        resultOBJ=obj;
        isFinance = true;
        isOpening = true;

        JSONArray winWays = obj.getJSONArray("winWays");
        // The three flags are shown and raised above the cards so their hand-type text is visible.
        findViewById(R.id.winflag1).setVisibility(View.VISIBLE);
        findViewById(R.id.winflag2).setVisibility(View.VISIBLE);
        findViewById(R.id.winflag3).setVisibility(View.VISIBLE);
        findViewById(R.id.winflag1).bringToFront();
        findViewById(R.id.winflag2).bringToFront();
        findViewById(R.id.winflag3).bringToFront();
        // Takes the index of the last player-win area in winWays. It stays 0 when none appears, so
        // hand one is treated as the winner's hand.
        int playerAera = 0;
        for (int i = 0; i < winWays.size(); i++) {
            String way = winWays.getString(i);
            if (way.equals("猜胜负_玩家一")) {
                playerAera = 0;
            } else if (way.equals("猜胜负_玩家二")) {
                playerAera = 1;
            } else if (way.equals("猜胜负_玩家三")) {
                playerAera = 2;
            }
        }

        // The i-th hand-type string goes into the view tagged winflag_text(i+1) inside loWinflag.
        JSONArray    pai_type_str = obj.getJSONObject("zjh").getJSONArray("pai_type_str");
        for (int i = 0; i < pai_type_str.size(); i++) {
            String way = pai_type_str.getString(i);
            ((TextView) findViewById(R.id.loWinflag).findViewWithTag("winflag_text"  +(i+ 1))).setText(way);
        }



        paiResultList.clear();
        paiWinResultList.clear();
        // Each "|" segment is read as label:cards(extra). Example: a segment "x:A,B,C(y)" gives
        // "A,B,C(y)" after the colon, then "A,B,C", then [A, B, C]. Segments 0, 1 and 2 fill the
        // nine cards.
        String       open_result  = obj.getString("result");
        String[] open_resultArr = open_result.split("\\|");

        String hand0 = open_resultArr[0].split(":")[1];
        String     hand0Cards = hand0.split("\\(")[0];
        paiResultList.addAll(Arrays.asList(hand0Cards.split(",")));
        String     hand1 = open_resultArr[1].split(":")[1];
        String     hand1Cards = hand1.split("\\(")[0];
        paiResultList.addAll(Arrays.asList(hand1Cards.split(",")));

        String     hand2 = open_resultArr[2].split(":")[1];
        String     hand2Cards = hand2.split("\\(")[0];
        paiResultList.addAll(Arrays.asList(hand2Cards.split(",")));

        // Reuses the segment of the winning hand, picked by playerAera, for the three cards in the
        // result panel.
        String     winHand = open_resultArr[playerAera].split(":")[1];
        String     winHandCards = winHand.split("\\(")[0];
        paiWinResultList.addAll(Arrays.asList(winHandCards.split(",")));




        // Status 3 flips the cards at once. Message 7 follows 3 s later to show winners and move
        // chips.
        setGameStatus(3);
        Message message = Message.obtain();
        message.obj = winWays;
        message.what = 7;
        if (mHandler != null) {
            mHandler.sendMessageDelayed(message, 3000);
        }

    }

    @Override
    public void setGameStatus(int gameStatus) {

        // Setting the same status again does nothing, so callers that fire every tick or frame do
        // not restart a phase.
        if (gameStatus == this.gameStatus) {
            return;
        }
        this.gameStatus = gameStatus;
        switch (gameStatus) {
            // Starts betting: deals the face-down cards, hides the next-round countdown and shows
            // the betting countdown.
            case 0:
                onLicensing();
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            // Sealed: bet UI state is cleared and re-bet is disabled. The cards stay face down.
            case 2:
                super.onBetClear();
                setReBetStatus(false);
                break;
            // Resets the re-bet and clear flags, plays the opening sound if enabled, and flips the
            // cards using paiResultList, which onOpenAward fills before calling this.
            case 3:
                //开牌
                super.onBetClear();
                clearAllConfirm();
                setReBetStatus(false);
                betAgain = false;
                betClear = false;
                if (gamemusic)
                    mSoundPool.play(soundID.get(5), 1, 1, 0, 0, 1);

                onLicensingOpen();
                loStartGameTips.setVisibility(View.GONE);
                break;
            // Gathers the cards off the table, shows the balance, hides the round tips and starts
            // the next-round countdown.
            case 4:
                setReBetStatus(false);
                removeLicensing();
                setCoin(balance);
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1, 16f, 2000, Animation.RESTART);
                // IntEvaluator truncates 4 − 4·fraction. After the first frame the label reads 3
                // during the first second, then 2, 1, and 0 from 3000 ms on. Once it hits 0, flags
                // clear and the status returns to 0, once: the listener then leaves the animator.
                final ValueAnimator animator = ValueAnimator.ofInt(4, 0);
                animator.setInterpolator(null);
                animator.setDuration(4000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int t = (int) animation.getAnimatedValue();
                        tvToStartGameCountDown.setText(t + "");
                        if (t == 0) {
                            animation.removeUpdateListener(this);
                            clearAllConfirm();
                            loadData(false);
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(0);
                        }
                    }
                });
                animator.start();
                break;
        }
    }

    @Override
    public void showView(boolean amin) {

        // Only an animated refresh reloads the bet options and existing bets.
        if (amin) {
            updateDestInfo();
        }

        try {
            // The image for the last round is picked from the first comma piece of lastResult's
            // open_result, with the first player as default. Any parse error skips the rest of
            // this refresh.
            JSONObject lastResult = mData.getJSONObject("lastResult");
            String     open_result       = parseKey(lastResult, "open_result");


            List<String> arrayList = Arrays.asList(open_result.split(","));
            int resultIv=R.mipmap.zhajinhua_result_bg01;
            if (arrayList.get(0).contains("玩家一")) {
                resultIv=R.mipmap.zhajinhua_result_bg01;
            } else if (arrayList.get(0).contains("玩家二")) {
                resultIv=R.mipmap.zhajinhua_result_bg02;
            } else if (arrayList.get(0).contains("玩家三")) {
                resultIv=R.mipmap.zhajinhua_result_bg03;
            }

            ivGameHistorys.setImageResource(resultIv);
            // Cards are placed without animation only when none are on the table yet, for example
            // on first entry during a running round.
            if (licensingList.isEmpty()) {
                onLicensingNoAnimate();
            }
            onLoadHistroy();
        } catch (Exception e) {
        }
    }

    @Override
    public void updateTimeUI() {

        // time is the number of seconds until mFinishTime. Example: with mFinishTime 3 s ahead,
        // time is 3, which falls in the last-five-seconds branch.
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        long time               = mFinishTime - currentTimeSeconds;
        // Past the deadline, sealing is attempted on every tick unless the reveal is already
        // running.
        if (time < mSealingTim) {
            last5 = false;
            if (gameStatus != 3) {
                begainAnimationShaigu();
            }
        } else if (!isFinance) {
            // The shake starts once, on the first tick at 5 s or less, because last5 is then set
            // until sealing clears it.
            if (time <= 5) {
                if (!last5) {
                    CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, 0.6f, 1, 16f, 2000, Animation.RESTART);
                }
                last5 = true;
            }
        } else {
            // Sealed but time is not yet past: if the betting tips are still visible, the board is
            // reset.
            if (loStartGameTips.getVisibility() == View.VISIBLE) {
                //开盘中
                closeAndReadyToBegain();
            }
        }
        // Negative remaining time is shown as 0.
        tvStartGameCountDown.setText(Math.max(time, 0) + "");
    }

    /**
     * Places a chip already in the round data. It flies from the pool with duration 0, so it
     * appears at once and is not counted as a pre-order chip.
     */
    public void onAddChipToOrderedArea(GameChipBean gameChipBean, boolean isLastOne) {
        if (gameChipBean == null) return;
        View toView = loBet1;
        switch (gameChipBean.getArea()) {

            case "猜胜负_玩家一":
                toView = loBet1;
                break;
            case "猜胜负_玩家二":
                toView = loBet2;
                break;
            case "猜胜负_玩家三":
                toView = loBet3;
                break;
            case "牌型_顺子":
                toView = loBet4;
                break;
            case "牌型_同花":
                toView = loBet5;
                break;
            case "牌型_同花顺":
                toView = loBet6;
                break;
            case "牌型_豹子":
                toView = loBet7;
                break;

        }
        addChipView(loGu, toView, gameChipBean, isLastOne, 0, false);
    }

    /**
     * The only entry point for pushed bets. It always animates from the player.
     */
    public void addChip(GameChipBean gameChipBean, boolean isLastOne) {
        onChipStart(gameChipBean, isLastOne);
    }

    /**
     * Unknown areas fall back to the first player-win target.
     */
    private void onChipStart(GameChipBean gameChipBean, boolean isLastOne) {
        if (gameChipBean == null) return;
        View toView = loBet1;
        switch (gameChipBean.getArea()) {

            case "猜胜负_玩家一":
                toView = loBet1;
                break;
            case "猜胜负_玩家二":
                toView = loBet2;
                break;
            case "猜胜负_玩家三":
                toView = loBet3;
                break;
            case "牌型_顺子":
                toView = loBet4;
                break;
            case "牌型_同花":
                toView = loBet5;
                break;
            case "牌型_同花顺":
                toView = loBet6;
                break;
            case "牌型_豹子":
                toView = loBet7;
                break;

        }
        // The 500 ms duration is nonzero, so addChipView also records this chip as pre-ordered.
        addChipView(vPlayer, toView, gameChipBean, isLastOne, 500, true);

    }


    /**
     * dealy is the flight duration, not a start delay. The chip is placed at fromView's top and
     * left inside loGameRoot, then translated toward toView.
     */
    public void addChipView(View fromView, View toView, GameChipBean gameChipBean, boolean isLastOne, long dealy, boolean isLast) {
        int[] toLoc = new int[2];
        toView.getLocationOnScreen(toLoc);

        int[] fromLoc = new int[2];
        fromView.getLocationOnScreen(fromLoc);

        float offsetX = toLoc[0] - fromLoc[0];
        // The screen-space gap is corrected by loGameRoot's top, and by its grandparent's top and
        // scroll. This keeps the margin-based start point inside loGameRoot aligned with the
        // screen positions.
        float offsetY = toLoc[1] - fromLoc[1] - loGameRoot.getTop() - ((View) loGameRoot.getParent().getParent()).getTop() + ((View) loGameRoot.getParent().getParent()).getScrollY();

        Random random = new Random();

        View chip = makeChipLayout(gameChipBean);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        lp.topMargin = fromView.getTop();
        lp.leftMargin = fromView.getLeft();
        chip.setLayoutParams(lp);
        loGameRoot.addView(chip);

        // The area tag is how onChipPutTheFailed finds this chip later. That method changes it to
        // "loGu" when the chip goes to the pool.
        chip.setTag(gameChipBean.getArea());
        chipViews.add(chip);
        // Only animated chips (nonzero duration) count as pre-order chips.
        if (dealy != 0) {
            chipViewsPreOrder.add(chip);
        }
        try {
            // Picks a random landing spot so a 24 dp chip stays inside the target. A target of 24
            // dp or less gives nextInt a bound ≤ 0, which throws. The catch then leaves the chip
            // unmoved and the area count unchanged.
            int maxWith = random.nextInt(toView.getWidth() - DpUtil.dp2px(24));
            int maxHeight = random.nextInt(toView.getHeight() - DpUtil.dp2px(24));
            chip.animate().translationX(offsetX + (maxWith)).translationY(offsetY + (maxHeight)).setDuration(dealy).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // Only the last chip of a batch asks for a sound, and playAddChipMusic
                    // throttles it further.
                    if (gamemusic && isLastOne) {
                        playAddChipMusic();
                    }


                    // Counts landed chips per area on the target's tag. A missing tag counts as 0.
                    Integer bet = (Integer) toView.getTag();
                    if (bet == null) bet = 0;
                    bet++;
                    toView.setTag(bet);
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
     * Deals one face-down card view from fromView to toView. dealy is the flight time and
     * animationDelay is the start delay.
     */
    public void addLicensingView(View fromView, View toView, long dealy, long animationDelay) {
        int[] toLoc = new int[2];
        toView.getLocationOnScreen(toLoc);

        int[] fromLoc = new int[2];
        fromView.getLocationOnScreen(fromLoc);

        // Unlike chips, card offsets use the raw screen difference, because cards are added to
        // loLicension.
        float offsetX = toLoc[0] - fromLoc[0];
        float offsetY = toLoc[1] - fromLoc[1];


        ImageView licension = new ImageView(mContext);

        licension.setImageResource(R.mipmap.poker_back);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DpUtil.dp2px(52), DpUtil.dp2px(68));
        lp.topMargin = fromView.getTop();
        lp.leftMargin = fromView.getLeft();
        licension.setLayoutParams(lp);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.loLicension);
        viewGroup.addView(licension);
        // Cards are appended in call order, which sets their order in licensingList.
        licensingList.add(licension);
        // The card stays hidden during its start delay and appears when its flight begins.
        licension.setVisibility(View.INVISIBLE);
        licension.animate().translationX(offsetX).translationY(offsetY).setDuration(dealy).setStartDelay(animationDelay).rotation(360).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                    licension.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Instant placements (duration 0) deal silently.
                if (gamemusic && dealy != 0)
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


    //服务器未发送返回信息，先播放发牌动作
    private void onLicensing() {
        View startView = findViewById(R.id.loStartLicensing);

        long dealy = 0;
        // Each card flies for 300 ms. Start delays are multiples of 300 ms, so the targets receive
        // cards in tag order 1, 4, 7, 2, 5, 8, 3, 6, 9, one every 300 ms. The last card starts at
        // 2400 ms.
        for (int i = 1; i < 10; i++) {
            switch (i) {
                case 1:
                    dealy = 0;
                    break;

                case 2:
                    dealy = 300 * 3;
                    break;
                case 3:
                    dealy = 300 * 6;
                    break;
                case 4:
                    dealy = 300;
                    break;
                case 5:
                    dealy = 300 * 4;
                    break;
                case 6:
                    dealy = 300 * 7;
                    break;
                case 7:
                    dealy = 300 *2;
                    break;
                case 8:
                    dealy = 300 * 5;
                    break;
                case 9:
                    dealy = 300 * 8;
                    break;
            }
            // Targets are found by tag licensingViewTag1 to licensingViewTag9 inside loLicension.
            // licensingList is filled in loop order, 1 to 9, regardless of the delays.
            ImageView endView = (ImageView) findViewById(R.id.loLicension).findViewWithTag("licensingViewTag" + i);
            addLicensingView(startView, endView, 300, dealy);
        }
    }

    //直接初始化所有牌，无动画
    private void onLicensingNoAnimate() {
        View   startView = findViewById(R.id.loStartLicensing);
        // Same targets and order as onLicensing, with zero duration and delay, so all nine appear
        // at once without sound.
        for (int i = 1; i < 10; i++) {
            ImageView endView = (ImageView) findViewById(R.id.loLicension).findViewWithTag("licensingViewTag" + i);
            addLicensingView(startView, endView, 0, 0);
        }
    }



    /**
     * Sends every chip of a losing area to the centre of the pool view. The chip is hidden on
     * arrival and kept in chipViews for onWinnerChipsToWinArea.
     */
    private void onChipPutTheFailed(String area) {
        try {
            View toView = loBet1;
            int[] toLoc = new int[2];
            switch (area) {

                case "猜胜负_玩家一":
                    toView = loBet1;
                    break;
                case "猜胜负_玩家二":
                    toView = loBet2;
                    break;
                case "猜胜负_玩家三":
                    toView = loBet3;
                    break;
                case "牌型_顺子":
                    toView = loBet4;
                    break;
                case "牌型_同花":
                    toView = loBet5;
                    break;
                case "牌型_同花顺":
                    toView = loBet6;
                    break;
                case "牌型_豹子":
                    toView = loBet7;
                    break;
            }
            toView.getLocationOnScreen(toLoc);
            Random random = new Random();
            int[] loc = new int[2];
            loGu.getLocationOnScreen(loc);
            int index = 0;
            // index counts every chip in chipViews, not just this area's chips.
            for (View chip : chipViews) {
                final int finalId = index;
                // Retagging marks the chip as pooled, so later calls for other areas skip it and
                // the win step can find it.
                if (chip.getTag().equals(area)) {
                    chip.setTag("loGu");
                    int[] fromLoc = new int[2];
                    chip.getLocationOnScreen(fromLoc);
                    // The offset runs from the chip's current screen spot to the pool's centre. It
                    // is applied with translationXBy and translationYBy because the chip already
                    // carries a translation.
                    float offsetX = loc[0] - fromLoc[0] + (loGu.getWidth() / 2);
                    float offsetY = loc[1] - fromLoc[1] + (loGu.getHeight() / 2);
                    chip.animate().translationXBy(offsetX).translationYBy(offsetY).setDuration(500).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The sweep sound plays only if this chip is the last one in
                            // chipViews. Otherwise this area's sweep stays silent.
                            if (gamemusic && finalId == chipViews.size() - 1)
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                            chip.setVisibility(View.GONE);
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

    private void updateDestInfo() {
        // Reads the round options, enables re-bet, and uses only the entry named 炸金花.
        setReBetStatus(true);
        JSONArray ways = mData.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {
            JSONObject way        = ways.getJSONObject(i);
            String     name       = way.getString("name");
            JSONArray  options    = way.getJSONArray("options");

            // For each option: title is the area key, st the display text and value the odds. Each
            // option fills the title map and the matching frame's labels and tag.
            if (name != null && name.equals("炸金花")) {

                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    String         title   = option.getString("title");
                    String     st   = option.getString("st");
                    String     value   = option.getString("value");
                    option.getString("betall");
                    option.getString("betmine");
                    JSONArray  betlist = option.getJSONArray("betlist");
                    LotteryOptionBean bean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    waysLanguageMap.put(title,st);
                    View betBolder = null;
                    if (title != null && title.equals("猜胜负_玩家一")) {
                        betTitle1.setText(st);
                        betRate1.setText("X"+value);
                        betBolder1.setTag(bean);
                        betBolder = betBolder1;
                    }else if (title != null && title.equals("猜胜负_玩家二")) {
                        betBolder = betBolder2;
                        betTitle2.setText(st);
                        betRate2.setText("X"+value);
                        betBolder2.setTag(bean);
                    }else if (title != null && title.equals("猜胜负_玩家三")) {
                        betBolder = betBolder3;
                        betTitle3.setText(st);
                        betRate3.setText("X"+value);
                        betBolder3.setTag(bean);
                    }else if (title != null && title.equals("牌型_顺子")) {
                        betBolder = betBolder4;
                        betTitle4.setText(st);
                        betRate4.setText("X"+value);
                        betBolder4.setTag(bean);
                    }else if (title != null && title.equals("牌型_同花")) {
                        betBolder = betBolder5;
                        betTitle5.setText(st);
                        betRate5.setText("X"+value);
                        betBolder5.setTag(bean);
                    }else if (title != null && title.equals("牌型_同花顺")) {
                        betBolder = betBolder6;
                        betTitle6.setText(st);
                        betRate6.setText("X"+value);
                        betBolder6.setTag(bean);
                    }else if (title != null && title.equals("牌型_豹子")) {
                        betBolder = betBolder7;
                        betTitle7.setText(st);
                        betRate7.setText("X"+value);
                        betBolder7.setTag(bean);
                    }


                    // Rebuilds chips and confirmations for amounts already bet in this round.
                    if (betlist != null) {
                        int size = betlist.size();
                        for (Object o : betlist) {
                            GameChipBean gameChipBean = new GameChipBean();
                            gameChipBean.setAmount(Integer.valueOf(o.toString()));
                            gameChipBean.setArea(title);
                            // isLastOne is true only when betlist holds exactly one amount, so a
                            // multi-chip list plays no landing sound.
                            onAddChipToOrderedArea(gameChipBean, size - 1 == 0);
                            // Bet orders are grouped by the frame's view id and appended once per
                            // listed amount.
                            ArrayList<LotteryOptionBean> lotteryOptionBeans = betOrderList.get(betBolder.getId());
                            if (lotteryOptionBeans == null) {
                                lotteryOptionBeans = new ArrayList<>();
                            }
                            bean.setAmount(Integer.valueOf(o.toString()));
                            LotteryOptionBean orderBean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                            orderBean.setAmount(Integer.valueOf(o.toString()));
                            lotteryOptionBeans.add(orderBean);
                            betOrderList.put(betBolder.getId(), lotteryOptionBeans);
                            // Builds the confirmation view for the frame, then hides its cancel
                            // and confirm buttons because these bets are already placed.
                            setupConfirmView(makeConfirmView(betBolder));
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }

                }
            }

        }
    }

    /**
     * Final sweep of every chip, followed by the reset step.
     */
    public void onWinnerChips() {


        // eachCount is taken before the loop, so the sweep sound plays only when the chip at the
        // last index finishes.
        int eachCount = chipViews.size();
        // Refreshes history and the user's betting and lottery records alongside the sweep.
        onLoadHistroy();
        getBettingRecord(1);
        getLotteryRecord(0);
        int index = 0;
        for (View chip : chipViews) {
            if (index == eachCount) index = 0;
            final int finalI = index;

            // mineWin, set in case 7, sends the chips to the player avatar; otherwise they go to
            // the re-bet button.
            View toView = mineWin ? vPlayer : tvReBet;
            int[] fromLoc = new int[2];
            chip.getLocationOnScreen(fromLoc);
            int[] toLoc = new int[2];
            toView.getLocationOnScreen(toLoc);
            float offsetX = toLoc[0] - fromLoc[0];
            float offsetY = toLoc[1] - fromLoc[1];
            chip.animate().translationXBy(offsetX).translationYBy(offsetY).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (gamemusic && finalI == eachCount - 1)
                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                    try {


                        if (chip != null) {
                            // Each swept chip is hidden and detached from its parent. The balance
                            // display is refreshed as each one lands.
                            chip.setVisibility(View.GONE);
                            if (chip.getParent() != null) {
                                ((ViewGroup) chip.getParent()).removeView(chip);
                            }
                        }
                    } catch (Exception e) {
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
            index++;
        }
        // The reset (message 3) runs 6 s after the sweep starts.
        if (mHandler != null)
            mHandler.sendEmptyMessageDelayed(3, 6000);

    }

    /**
     * Moves pooled chips onto winning areas. areas must be the winning list from case 7.
     */
    public void onWinnerChipsToWinArea(ArrayList<String> areas) {
        int       size   = areas.size();
        Random    random = new Random();
        int       index  = 0;
        for (View chip : chipViews) {
            // Only chips tagged "loGu" move, which are the chips of losing areas.
            if (chip.getTag().equals("loGu")) {
                // Each pooled chip picks one winning area at random. Example: with areas [猜胜负_玩家二,
                // 牌型_顺子], each chip goes to loBet2 or loBet4.
                String areaKey = areas.get(random.nextInt(size));
                View   toView  = loBet1;
                switch (areaKey) {

                    case "猜胜负_玩家一":
                        toView = loBet1;
                        break;
                    case "猜胜负_玩家二":
                        toView = loBet2;
                        break;
                    case "猜胜负_玩家三":
                        toView = loBet3;
                        break;
                    case "牌型_顺子":
                        toView = loBet4;
                        break;
                    case "牌型_同花":
                        toView = loBet5;
                        break;
                    case "牌型_同花顺":
                        toView = loBet6;
                        break;
                    case "牌型_豹子":
                        toView = loBet7;
                        break;
                }
                Integer tag = (Integer) toView.getTag();
                if (tag == null) {
                    tag = 0;
                }
                // An area where no chip ever landed is skipped, and the chip stays hidden in the
                // pool.
                if (tag == 0) {
                    index++;
                    continue;
                }
                int[] toLoc = new int[2];
                toView.getLocationOnScreen(toLoc);
                int[] fromLoc = new int[2];
                chip.getLocationOnScreen(fromLoc);
                float offsetX = toLoc[0] - fromLoc[0];
                float offsetY = toLoc[1] - fromLoc[1];
                try {
                    // Random landing spot as in addChipView. An exception from a too-small target
                    // is caught and leaves the chip unmoved.
                    int   maxWith     = random.nextInt(toView.getWidth() - DpUtil.dp2px(24));
                    int   maxHeight   = random.nextInt(toView.getHeight() - DpUtil.dp2px(24));
                    final int finalI = index;
                    chip.animate().translationXBy(offsetX + (maxWith)).translationYBy(offsetY + (maxHeight)).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Pooled chips were hidden on reaching the pool, so they reappear as
                            // they fly out.
                            chip.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The landing sound plays only when the chip at the last index of
                            // chipViews finishes.
                            if (gamemusic && finalI == chipViews.size() - 1)
                                mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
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
            index++;


        }

    }

    /**
     * Time of the last chip-landing sound, used to throttle it.
     */
    long lastPlayAddChipTime = 0;

    private void playAddChipMusic() {

        long currentTimeMillis = System.currentTimeMillis();
        // At most one sound every 300 ms. Example: a play at 1000 ms blocks calls at 1200 ms, and
        // a call at 1300 ms plays.
        if (currentTimeMillis - lastPlayAddChipTime < 300) return;
        lastPlayAddChipTime = currentTimeMillis;
        if (gamemusic)
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);

    }


    private void onLicensingOpen() {

        // If nothing was dealt yet, a full deal runs first. It fills licensingList at once, even
        // though its animations are delayed, so the get calls below find nine cards.
        if (licensingList.isEmpty()) onLicensing();
        findViewById(R.id.loStartLicensing);
        if (gamemusic)
            mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
        int index = 0;
        long dealy = 0;
        // Flips card i to entry i of paiResultList, with each flip starting 150 ms after the
        // previous one.
        for (String pai : paiResultList) {
            // Maps a card name to a mipmap name. Example: 黑桃A becomes spade_a, which is looked up
            // as poker_spade_a. getIdentifier returns 0 when no such image exists.
            pai = pai.replace("黑桃","spade_").replace("红心","heart_").replace("梅花","flower_").replace("方块","rectangle_").toLowerCase();
            int resId = mContext.getResources().getIdentifier("poker_" + pai, "mipmap", mContext.getPackageName());
            ImageView endView = licensingList.get(index);
            onLicensing3D(endView,resId,dealy);
            index++;
            dealy=dealy+150;
        }
        index=0;
        // Shows the three cards of paiWinResultList in the views tagged licensingViewResultTag1 to
        // licensingViewResultTag3.
        for (int i = 0; i < 3; i++) {
            String pai =  paiWinResultList.get(i);
            pai = pai.replace("黑桃","spade_").replace("红心","heart_").replace("梅花","flower_").replace("方块","rectangle_").toLowerCase();
            int resId = mContext.getResources().getIdentifier("poker_" + pai, "mipmap", mContext.getPackageName());
            ImageView endView = (ImageView) findViewById(R.id.loResultTips).findViewWithTag("licensingViewResultTag" + (index+1));
            endView.setImageResource(resId);
            index++;
        }
    }

    /**
     * Fakes a card flip. Width shrinks to 0 over 150 ms after dealy, the image is swapped at the
     * midpoint, then width grows back over 150 ms.
     */
    private void onLicensing3D(ImageView endView,int resId,long dealy){
        AnimatorSet  set = new AnimatorSet();
        ObjectAnimator valX1 = ObjectAnimator.ofFloat(endView,"scaleX",0f);
        ObjectAnimator valX2 = ObjectAnimator.ofFloat(endView,"scaleX",1f);
        valX1.setDuration(150).setStartDelay(dealy);
        valX2.setDuration(150);
        valX1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The swap happens while scaleX is 0, so the change from back to face is never
                // visible.
                endView.setImageResource(resId);
                super.onAnimationEnd(animation);
            }
        });
        set.playSequentially(valX1,valX2);
        set.start();

    }

    private void removeLicensing() {
        // Does nothing once the handler is gone, so no gather animation is started.
        if(mHandler==null) return;


        View   startView = findViewById(R.id.loStartLicensing);
        long   dealy     = 0;
        AnimatorSet      animatorSet=new AnimatorSet();
        List<Animator>     animatorList=new ArrayList<>();
        // Card i starts gathering at i·100 ms, and each card's set carries its own start delay.
        for (ImageView licension : licensingList) {
            AnimatorSet con= removeLicensingView(licension, startView, dealy);
            dealy = dealy + 100;
            animatorList.add(con);
        }
        // Playing together keeps every set's own start delay, which produces the stagger. Cards
        // are removed from licensingList only when their animations end, after this loop.
        animatorSet.playTogether(animatorList);
        animatorSet.start();

        // Clears the three result-panel cards, since resource 0 shows no image.
        for (int i = 1; i < 4; i++) {
            ImageView endView = (ImageView) findViewById(R.id.loResultTips).findViewWithTag("licensingViewResultTag" + i);
            endView.setImageResource(0);
        }

    }


    /**
     * fromView is the card being gathered. toView (the deal start view) is only measured.
     */
    public AnimatorSet removeLicensingView(View fromView, View toView, long dealy) {
          int[] toLoc = new int[2];
        // 牌收回到屏幕顶部中间
        int targetX = ScreenDimenUtil.getInstance().getScreenWdith()/2;
        toLoc[0]= targetX;
        toLoc[1]=0;
        toView.getLocationOnScreen(toLoc);

        int[] fromLoc = new int[2];
        fromView.getLocationOnScreen(fromLoc);


        AnimatorSet set=new AnimatorSet();

        // x and y are the card's position in its parent. Its left edge moves to half the screen
        // width and its top to 0, while the rotation from dealing unwinds to 0 over 500 ms.
        set.playTogether(
                ObjectAnimator.ofFloat(fromView,"x",targetX),
                ObjectAnimator.ofFloat(fromView,"y",0f),
                ObjectAnimator.ofFloat(fromView,"rotation",0));
        set.setDuration(500).setStartDelay(dealy);
        set.setInterpolator(new AccelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (gamemusic)
                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                // On arrival the card leaves both licensingList and loLicension, so the next deal
                // starts from an empty table.
                licensingList.remove(fromView);
                ViewGroup viewGroup = (ViewGroup) findViewById(R.id.loLicension);
                viewGroup.removeView(fromView);
            }
        });
        return set;
    }


}

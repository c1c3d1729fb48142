/*
 * Drives the screen for a three-dice betting game, built on CenterLotteryBaseActivity. Chips are
 * drawn as 24dp views that fly between the player view, the loGu view and 37 bet-area views.
 * main() and showView() bind the views and restore earlier bets from mData. Server pushes arrive
 * through onLotteryBetCach and onOpenAward. A message chain on mHandler (4, then 5, then 3) moves
 * losing chips to loGu, then to winning areas, then to the player or the rebet button, and finally
 * resets the table. setGameStatus walks the round through states 0, 2, 3 and 4, and state 4 counts
 * down back to 0.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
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
import com.albetix.phone.custom.WeakRefHandler;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Each area string such as "总和_大" is mapped to a view by a hand-written switch that appears
 * several times in this class. The numbering is fixed: 1–18 are sum options (总和_*), 19–25 are
 * triples (豹子_*, with 22 being "豹子_1-6"), 26–31 are pairs (对子_*), and 32–37 are single-die options
 * (单骰_*). Any new area must be added to every one of these switches to stay consistent.
 */
public class CenterLotteryActivity1 extends CenterLotteryBaseActivity {
    /**
     * main() writes this value into the inherited typeSelect field; TYPESELECT_DS is the other
     * value that field can take.
     */
    public static final int TYPESELECT_DX = 1;
    public static final int TYPESELECT_DS = 2;
    /**
     * Static, so every instance of this activity shares it. It counts how many times onOpenAward
     * has re-posted itself while waysLanguageMap was still empty, and goes back to 0 once
     * onOpenAward continues.
     */
    static int repeatCount;
    /**
     * Clickable frames for the 37 options, all routed to this activity's onClick. updateDestInfo
     * puts each option's LotteryOptionBean in the frame's tag. closeAndReadyToBegain resets every
     * background to an1_06. Rebets and win highlighting target these frames, not the loBet views.
     */
    private LinearLayout betBolder1,betBolder2,betBolder3,betBolder4,betBolder5,betBolder6,betBolder7,betBolder8,betBolder9,betBolder10;
    private LinearLayout betBolder11,betBolder12,betBolder13,betBolder14,betBolder15,betBolder16,betBolder17,betBolder18,betBolder19,betBolder20;
    private LinearLayout betBolder21,betBolder22,betBolder23,betBolder24,betBolder25,betBolder26,betBolder27,betBolder28,betBolder29,betBolder30;
    private LinearLayout betBolder31,betBolder32,betBolder33,betBolder34,betBolder35,betBolder36,betBolder37;
    /**
     * Landing targets for chip animations, indexed the same way as the betBolder frames. Each tag
     * holds an Integer count of chips that finished landing there. addChipView increments it,
     * onBetClear and closeAndReadyToBegain set it back to 0, and onWinnerChipsToWinArea reads it.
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
    private View loBet20;
    private View loBet21;
    private View loBet22;
    private View loBet23;
    private View loBet24;
    private View loBet25;
    private View loBet26;
    private View loBet27;
    private View loBet28;
    private View loBet29;
    private View loBet30;
    private View loBet31;
    private View loBet32;
    private View loBet33;
    private View loBet34;
    private View loBet35;
    private View loBet36;
    private View loBet37;
    /**
     * Only the sum areas (1–18) and the "豹子_1-6" area (22) have a title view; the other areas show
     * only a rate.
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
    private TextView betTitle22;
    /**
     * Shows the payout value from the server as "X" followed by the option's value, for example
     * "X2".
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
    private TextView betRate20;
    private TextView betRate21;
    private TextView betRate22;
    private TextView betRate23;
    private TextView betRate24;
    private TextView betRate25;
    private TextView betRate26;
    private TextView betRate27;
    private TextView betRate28;
    private TextView betRate29;
    private TextView betRate30;
    private TextView betRate31;
    private TextView betRate32;
    private TextView betRate33;
    private TextView betRate34;
    private TextView betRate35;
    private TextView betRate36;
    private TextView betRate37;
    private ImageView vDrawBg;
    /**
     * Slides up and fades out when status 2 starts, and slides back in when status 4 starts.
     */
    private ImageView vDrawPlaying;
    /**
     * Horizontal strip of the latest open result. A touch release on it or a click on
     * loGameHistorys opens HistoryBet().
     */
    private RecyclerView mLastResultView;
    /**
     * Created in showView. It stays null until then, so setGameStatus(3) skips drawing the dice
     * while it is null. onOpenAward swaps in the new result through setList.
     */
    private LotteryResultBetAdapter lastOpenResultListAdapter;
    /**
     * Set with isFinance in onOpenAward and cleared when the status-4 countdown reaches 0. While
     * true, onOpenAward returns at once and onLotteryBetCach re-posts incoming bets instead of
     * handling them.
     */
    private boolean isOpening = false;
    /**
     * Empty list given to the first adapter built in main(); showView replaces that adapter with
     * one holding the parsed result.
     */
    private ArrayList<String> mLastResultList = new ArrayList<>();
    /**
     * Shows the dice-shaking GIF loaded in main(). It is visible only from the end of the status-2
     * slide-out until status 3 or 0.
     */
    private GifImageView gifGu;
    /**
     * Time of the last chip-landing sound in milliseconds; playAddChipMusic uses it to space
     * sounds at least 300 ms apart.
     */
    long lastPlayAddChipTime = 0L;
    /**
     * Stream ID returned when status 2 starts the looping shake sound. It is 0 until then.
     * Statuses 3 and 4 pass it to stop().
     */
    int shaiziMusic = 0;

    /**
     * Converts a coin string with AppConfig.exchangeLocalMoney(coin, false). If the conversion
     * throws, the original string is returned unchanged.
     */
    private String getCoin(String coin) {
        try {
            coin = AppConfig.getInstance().exchangeLocalMoney(coin, false);
        } catch (Exception e) {

        }
        return coin;
    }

    /**
     * Only ACTION_UP opens the history and consumes the event. Down and move events return false,
     * so the RecyclerView still gets them and can scroll.
     */
    private boolean onHistoryTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            HistoryBet();
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_centerlottery1;
    }
    @Override
    public void main() {
        super.main();
        typeSelect = TYPESELECT_DX;
        // Message codes: 1 animates one chip from the player; 2 retries a deferred bet push; 3
        // resets the table; 4 moves chips from loGu to winning areas; 5 sends all chips to their
        // final target. onOpenAward sends 4, 4 schedules 5, and onWinnerChips schedules 3, each
        // one second after the last.
        mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {


                switch (msg.what) {
                    case 1:
                        // msg.obj must be a GameChipBean here; onChipStart returns quietly if it
                        // is null.
                        GameChipBean gameChipBean = (GameChipBean) msg.obj;
                        onChipStart(gameChipBean);
                        break;
                    case 2:
                        // Sent by onLotteryBetCach itself when a push arrives while a round is
                        // being settled; the same JSONObject goes back in.
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        onLotteryBetCach(jsonObject);
                        break;
                    case 3:
                        closeAndReadyToBegain();
                        break;
                    case 4:
                        // onOpenAward passes the list of winning area keys that remain after the
                        // losing ones are removed.
                        ArrayList<String> result = (ArrayList<String>) msg.obj;
                        onWinnerChipsToWinArea(result);
                        if (mHandler != null) {
                            // Gives the win-area animations (500 ms) time to finish before all
                            // chips fly to their final destination.
                            mHandler.sendEmptyMessageDelayed(5, 1000);
                        }
                        break;
                    case 5://金币飞向自己
                        // Sends every chip to vPlayer when mineWin is set, and to tvReBet
                        // otherwise.
                        onWinnerChips();
                        break;
                }
                return true;
            }
        };
        mHandler = new WeakRefHandler(mCallback);
        // Replays the previous round's bets by simulating clicks on the matching frames. It only
        // works while gameStatus is 0, the betting phase.
        tvReBet.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (gameStatus != 0) {
                            return;
                        }
                        betAgain = true;
                        // The loop walks a copy, so it still sees the previous round's entries
                        // after bets is emptied on the next line.
                        List<GameChipBean> bets_clone = (List<GameChipBean>) bets.clone();
                        bets.clear();
                        GameChipBean gameChipBean;
                        for (int i = 0; i < bets_clone.size(); i++) {
                            gameChipBean = bets_clone.get(i);

                            // An area that matches no case falls back to loBet1, a landing view
                            // rather than a betBolder frame, and that view is what onBetClick
                            // receives.
                            View betBlocButton = loBet1;

                            switch (gameChipBean.getArea()) {
                                case "总和_大":
                                    betBlocButton=betBolder1;
                                    break;
                                case "总和_小":
                                    betBlocButton=betBolder2;
                                    break;
                                case "总和_单":
                                    betBlocButton=betBolder3;
                                    break;
                                case "总和_双":
                                    betBlocButton=betBolder4;
                                    break;
                                case "总和_4":
                                    betBlocButton=betBolder5;
                                    break;
                                case "总和_5":
                                    betBlocButton=betBolder6;
                                    break;
                                case "总和_6":
                                    betBlocButton=betBolder7;
                                    break;
                                case "总和_7":
                                    betBlocButton=betBolder8;
                                    break;
                                case "总和_8":
                                    betBlocButton=betBolder9;
                                    break;
                                case "总和_9":
                                    betBlocButton=betBolder10;
                                    break;
                                case "总和_10":
                                    betBlocButton=betBolder11;
                                    break;
                                case "总和_11":
                                    betBlocButton=betBolder12;
                                    break;
                                case "总和_12":
                                    betBlocButton=betBolder13;
                                    break;
                                case "总和_13":
                                    betBlocButton=betBolder14;
                                    break;
                                case "总和_14":
                                    betBlocButton=betBolder15;
                                    break;
                                case "总和_15":
                                    betBlocButton=betBolder16;
                                    break;
                                case "总和_16":
                                    betBlocButton=betBolder17;
                                    break;
                                case "总和_17":
                                    betBlocButton=betBolder18;
                                    break;
                                case "豹子_1":
                                    betBlocButton=betBolder19;
                                    break;
                                case "豹子_2":
                                    betBlocButton=betBolder20;
                                    break;
                                case "豹子_3":
                                    betBlocButton=betBolder21;
                                    break;
                                case "豹子_1-6":
                                    betBlocButton=betBolder22;
                                    break;
                                case "豹子_4":
                                    betBlocButton=betBolder23;
                                    break;
                                case "豹子_5":
                                    betBlocButton=betBolder24;
                                    break;
                                case "豹子_6":
                                    betBlocButton=betBolder25;
                                    break;
                                case "对子_1":
                                    betBlocButton=betBolder26;
                                    break;
                                case "对子_2":
                                    betBlocButton=betBolder27;
                                    break;
                                case "对子_3":
                                    betBlocButton=betBolder28;
                                    break;
                                case "对子_4":
                                    betBlocButton=betBolder29;
                                    break;
                                case "对子_5":
                                    betBlocButton=betBolder30;
                                    break;
                                case "对子_6":
                                    betBlocButton=betBolder31;
                                    break;
                                case "单骰_1":
                                    betBlocButton=betBolder32;
                                    break;
                                case "单骰_2":
                                    betBlocButton=betBolder33;
                                    break;
                                case "单骰_3":
                                    betBlocButton=betBolder34;
                                    break;
                                case "单骰_4":
                                    betBlocButton=betBolder35;
                                    break;
                                case "单骰_5":
                                    betBlocButton=betBolder36;
                                    break;
                                case "单骰_6":
                                    betBlocButton=betBolder37;
                                    break;
                            }
                            // Each saved chip is replayed one by one with its own amount. Two
                            // saved chips of 10 and 20 on "总和_大" produce two onBetClick calls on
                            // betBolder1.
                            onBetClick(betBlocButton, gameChipBean.getAmount());
                        }
                    }
                }
        );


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
        loBet19 = findViewById(R.id.loBet19);
        loBet20 = findViewById(R.id.loBet20);
        loBet21 = findViewById(R.id.loBet21);
        loBet22 = findViewById(R.id.loBet22);
        loBet23 = findViewById(R.id.loBet23);
        loBet24 = findViewById(R.id.loBet24);
        loBet25 = findViewById(R.id.loBet25);
        loBet26 = findViewById(R.id.loBet26);
        loBet27 = findViewById(R.id.loBet27);
        loBet28 = findViewById(R.id.loBet28);
        loBet29 = findViewById(R.id.loBet29);
        loBet30 = findViewById(R.id.loBet30);
        loBet31 = findViewById(R.id.loBet31);
        loBet32 = findViewById(R.id.loBet32);
        loBet33 = findViewById(R.id.loBet33);
        loBet34 = findViewById(R.id.loBet34);
        loBet35 = findViewById(R.id.loBet35);
        loBet36 = findViewById(R.id.loBet36);
        loBet37 = findViewById(R.id.loBet37);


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
        betTitle22 = findViewById(R.id.betTitle22);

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
        betRate19 = findViewById(R.id.betRate19);
        betRate20 = findViewById(R.id.betRate20);
        betRate21 = findViewById(R.id.betRate21);
        betRate22 = findViewById(R.id.betRate22);
        betRate23 = findViewById(R.id.betRate23);
        betRate24 = findViewById(R.id.betRate24);
        betRate25 = findViewById(R.id.betRate25);
        betRate26 = findViewById(R.id.betRate26);
        betRate27 = findViewById(R.id.betRate27);
        betRate28 = findViewById(R.id.betRate28);
        betRate29 = findViewById(R.id.betRate29);
        betRate30 = findViewById(R.id.betRate30);
        betRate31 = findViewById(R.id.betRate31);
        betRate32 = findViewById(R.id.betRate32);
        betRate33 = findViewById(R.id.betRate33);
        betRate34 = findViewById(R.id.betRate34);
        betRate35 = findViewById(R.id.betRate35);
        betRate36 = findViewById(R.id.betRate36);
        betRate37 = findViewById(R.id.betRate37);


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
        betBolder19 = findViewById(R.id.betBolder19);
        betBolder20 = findViewById(R.id.betBolder20);
        betBolder21 = findViewById(R.id.betBolder21);
        betBolder22 = findViewById(R.id.betBolder22);
        betBolder23 = findViewById(R.id.betBolder23);
        betBolder24 = findViewById(R.id.betBolder24);
        betBolder25 = findViewById(R.id.betBolder25);
        betBolder26 = findViewById(R.id.betBolder26);
        betBolder27 = findViewById(R.id.betBolder27);
        betBolder28 = findViewById(R.id.betBolder28);
        betBolder29 = findViewById(R.id.betBolder29);
        betBolder30 = findViewById(R.id.betBolder30);
        betBolder31 = findViewById(R.id.betBolder31);
        betBolder32 = findViewById(R.id.betBolder32);
        betBolder33 = findViewById(R.id.betBolder33);
        betBolder34 = findViewById(R.id.betBolder34);
        betBolder35 = findViewById(R.id.betBolder35);
        betBolder36 = findViewById(R.id.betBolder36);
        betBolder37 = findViewById(R.id.betBolder37);

        // All 37 frames share the activity's own onClick, which tells them apart by view.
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
        betBolder20.setOnClickListener(this);
        betBolder21.setOnClickListener(this);
        betBolder22.setOnClickListener(this);
        betBolder23.setOnClickListener(this);
        betBolder24.setOnClickListener(this);
        betBolder25.setOnClickListener(this);
        betBolder26.setOnClickListener(this);
        betBolder27.setOnClickListener(this);
        betBolder28.setOnClickListener(this);
        betBolder29.setOnClickListener(this);
        betBolder30.setOnClickListener(this);
        betBolder31.setOnClickListener(this);
        betBolder32.setOnClickListener(this);
        betBolder33.setOnClickListener(this);
        betBolder34.setOnClickListener(this);
        betBolder35.setOnClickListener(this);
        betBolder36.setOnClickListener(this);
        betBolder37.setOnClickListener(this);

        vDrawBg = (ImageView) findViewById(R.id.vDrawBg);
        vDrawPlaying = (ImageView) findViewById(R.id.vDrawPlaying);
        gifGu = findViewById(R.id.gifGu);
        try {
            // If the GIF resource cannot be read, the IOException is swallowed and gifGu keeps no
            // drawable.
            GifDrawable gifFromResource = new GifDrawable(getResources(), R.mipmap.shaizi_animation);
            gifGu.setImageDrawable(gifFromResource);
        } catch (IOException e) {
        }
        /*
         * 历史赛果
         * */
        mLastResultView = (RecyclerView) findViewById(R.id.lastRecyclerView);
        // Temporary adapter over the empty mLastResultList, so the strip has an adapter before any
        // data arrives.
        mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        LotteryResultBetAdapter adapter = new LotteryResultBetAdapter(mContext, getType(), mLastResultList);
        mLastResultView.setAdapter(adapter);


        View loGameHistorys = findViewById(R.id.loGameHistorys);
        loGameHistorys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryBet();
            }
        });

        if (mLastResultView != null) {
            mLastResultView.setOnTouchListener(this::onHistoryTouch);
        }

        // Resets the inherited sealing timer before the first load. loadData(true) is the initial
        // load; the status-4 countdown later calls loadData(false).
        mSealingTim = 0;
        loadData(true);
    }

    @Override
    public void showView(boolean first) {
        if (first) {
            updateDestInfo();
        }
        try {
            JSONObject jsonObject = mData.getJSONObject("lastResult");
            String res = parseKey(jsonObject, "open_result");
            // A comma-separated result such as "3,5,6" becomes ["3","5","6"]. setGameStatus(3)
            // later reads the first three entries as dice faces.
            ArrayList<String> mLastUserList = new ArrayList<>(Arrays.asList(res.split(",")));
            mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            lastOpenResultListAdapter = new LotteryResultBetAdapter(mContext, getType(), mLastUserList);
            mLastResultView.setAdapter(lastOpenResultListAdapter);
            onLoadHistroy();
        } catch (Exception e) {
        }
    }

    public void onLotteryBet(JSONObject obj) {

    }

    @Override
    public void onLotteryBetCach(JSONObject jsonObject) {
        // Non-short-circuit OR: both flags are read, with the same result as ||. The same message
        // is re-posted every 200 ms until the status-4 countdown clears both flags.
        if (isFinance | isOpening) {
            Message message = Message.obtain();
            message.obj = jsonObject;
            message.what = 2;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 200);
            }
            return;
        }

        String lotteryType = jsonObject.getString("lotteryType");
        // Compares against mType; onOpenAward compares against getType() instead.
        if (!lotteryType.equals(mType)) {
            return;
        }

        String way = jsonObject.getString("way");
        int money = jsonObject.getIntValue("totalMoney");
        String uid = jsonObject.getString("uid");
        GameChipBean gameChipBean = new GameChipBean();
        gameChipBean.setUid(uid);
        // Reduces the pushed way text to a bare area key by substring search. "豹子_1-6" is tested
        // before "豹子_1" because "豹子_1-6" contains "豹子_1" and would otherwise be taken as the
        // single triple. A way that matches none of the keys is kept as it is.
        if (way.contains("总和_大")) {
            way = "总和_大";
        } else if (way.contains("总和_小")) {
            way = "总和_小";
        } else if (way.contains("总和_单")) {
            way = "总和_单";
        } else if (way.contains("总和_双")) {
            way = "总和_双";
        } else if (way.contains("总和_4")) {
            way = "总和_4";
        } else if (way.contains("总和_5")) {
            way = "总和_5";
        } else if (way.contains("总和_6")) {
            way = "总和_6";
        } else if (way.contains("总和_7")) {
            way = "总和_7";
        } else if (way.contains("总和_8")) {
            way = "总和_8";
        } else if (way.contains("总和_9")) {
            way = "总和_9";
        } else if (way.contains("总和_10")) {
            way = "总和_10";
        } else if (way.contains("总和_11")) {
            way = "总和_11";
        } else if (way.contains("总和_12")) {
            way = "总和_12";
        } else if (way.contains("总和_13")) {
            way = "总和_13";
        } else if (way.contains("总和_14")) {
            way = "总和_14";
        } else if (way.contains("总和_15")) {
            way = "总和_15";
        } else if (way.contains("总和_16")) {
            way = "总和_16";
        } else if (way.contains("总和_17")) {
            way = "总和_17";
        } else if (way.contains("豹子_1-6")) {
            way = "豹子_1-6";
        } else if (way.contains("豹子_1")) {
            way = "豹子_1";
        } else if (way.contains("豹子_2")) {
            way = "豹子_2";
        } else if (way.contains("豹子_3")) {
            way = "豹子_3";
        } else if (way.contains("豹子_4")) {
            way = "豹子_4";
        } else if (way.contains("豹子_5")) {
            way = "豹子_5";
        } else if (way.contains("豹子_6")) {
            way = "豹子_6";
        } else if (way.contains("对子_1")) {
            way = "对子_1";
        } else if (way.contains("对子_2")) {
            way = "对子_2";
        } else if (way.contains("对子_3")) {
            way = "对子_3";
        } else if (way.contains("对子_4")) {
            way = "对子_4";
        } else if (way.contains("对子_5")) {
            way = "对子_5";
        } else if (way.contains("对子_6")) {
            way = "对子_6";
        } else if (way.contains("单骰_1")) {
            way = "单骰_1";
        } else if (way.contains("单骰_2")) {
            way = "单骰_2";
        } else if (way.contains("单骰_3")) {
            way = "单骰_3";
        } else if (way.contains("单骰_4")) {
            way = "单骰_4";
        } else if (way.contains("单骰_5")) {
            way = "单骰_5";
        } else if (way.contains("单骰_6")) {
            way = "单骰_6";
        }

        gameChipBean.setArea(way);
        gameChipBean.setAmount(money);
        // -1 marks a chip that does not start from one of the chip buttons.
        gameChipBean.setStartViewIndex(-1);
        // Only the current user's bets go into betsPreOrder, and seeing one disables rebet for the
        // rest of the round.
        if (uid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(gameChipBean);
            setReBetStatus(false);
        }
        // addChip in the base class decides how the chip is animated; the landing target is chosen
        // later by onChipStart through message 1.
        addChip(gameChipBean);
    }

    /**
     * Animates one chip from vPlayer to the area's landing view over 500 ms with the landing sound
     * enabled. An unknown area falls back to loBet1. Because the duration is not 0, addChipView
     * also records the chip in chipViewsPreOrder.
     */
    private void onChipStart(GameChipBean gameChipBean) {
        if (gameChipBean == null) {
            return;
        }
        View betBloc = loBet1;
        switch (gameChipBean.getArea()) {
            case "总和_大":
                betBloc = loBet1;
                break;
            case "总和_小":
                betBloc = loBet2;
                break;
            case "总和_单":
                betBloc = loBet3;
                break;
            case "总和_双":
                betBloc = loBet4;
                break;
            case "总和_4":
                betBloc = loBet5;
                break;
            case "总和_5":
                betBloc = loBet6;
                break;
            case "总和_6":
                betBloc = loBet7;
                break;
            case "总和_7":
                betBloc = loBet8;
                break;
            case "总和_8":
                betBloc = loBet9;
                break;
            case "总和_9":
                betBloc = loBet10;
                break;
            case "总和_10":
                betBloc = loBet11;
                break;
            case "总和_11":
                betBloc = loBet12;
                break;
            case "总和_12":
                betBloc = loBet13;
                break;
            case "总和_13":
                betBloc = loBet14;
                break;
            case "总和_14":
                betBloc = loBet15;
                break;
            case "总和_15":
                betBloc = loBet16;
                break;
            case "总和_16":
                betBloc = loBet17;
                break;
            case "总和_17":
                betBloc = loBet18;
                break;
            case "豹子_1":
                betBloc = loBet19;
                break;
            case "豹子_2":
                betBloc = loBet20;
                break;
            case "豹子_3":
                betBloc = loBet21;
                break;
            case "豹子_1-6":
                betBloc = loBet22;
                break;
            case "豹子_4":
                betBloc = loBet23;
                break;
            case "豹子_5":
                betBloc = loBet24;
                break;
            case "豹子_6":
                betBloc = loBet25;
                break;
            case "对子_1":
                betBloc = loBet26;
                break;
            case "对子_2":
                betBloc = loBet27;
                break;
            case "对子_3":
                betBloc = loBet28;
                break;
            case "对子_4":
                betBloc = loBet29;
                break;
            case "对子_5":
                betBloc = loBet30;
                break;
            case "对子_6":
                betBloc = loBet31;
                break;
            case "单骰_1":
                betBloc = loBet32;
                break;
            case "单骰_2":
                betBloc = loBet33;
                break;
            case "单骰_3":
                betBloc = loBet34;
                break;
            case "单骰_4":
                betBloc = loBet35;
                break;
            case "单骰_5":
                betBloc = loBet36;
                break;
            case "单骰_6":
                betBloc = loBet37;
                break;
        }
        addChipView(vPlayer, betBloc, gameChipBean, true, 500);
    }

    /**
     * Places a chip that was already on the table when the screen loaded. It starts at loGu with a
     * duration of 0, so it lands at once, and the landing sound plays only when sectionEnd is
     * true. Unknown areas fall back to loBet1.
     */
    public void onAddChipToOrderedArea(GameChipBean gameChipBean, boolean sectionEnd) {
        if (gameChipBean == null) {
            return;
        }
        View betBloc = loBet1;
        switch (gameChipBean.getArea()) {
            case "总和_大":
                betBloc = loBet1;
                break;
            case "总和_小":
                betBloc = loBet2;
                break;
            case "总和_单":
                betBloc = loBet3;
                break;
            case "总和_双":
                betBloc = loBet4;
                break;
            case "总和_4":
                betBloc = loBet5;
                break;
            case "总和_5":
                betBloc = loBet6;
                break;
            case "总和_6":
                betBloc = loBet7;
                break;
            case "总和_7":
                betBloc = loBet8;
                break;
            case "总和_8":
                betBloc = loBet9;
                break;
            case "总和_9":
                betBloc = loBet10;
                break;
            case "总和_10":
                betBloc = loBet11;
                break;
            case "总和_11":
                betBloc = loBet12;
                break;
            case "总和_12":
                betBloc = loBet13;
                break;
            case "总和_13":
                betBloc = loBet14;
                break;
            case "总和_14":
                betBloc = loBet15;
                break;
            case "总和_15":
                betBloc = loBet16;
                break;
            case "总和_16":
                betBloc = loBet17;
                break;
            case "总和_17":
                betBloc = loBet18;
                break;
            case "豹子_1":
                betBloc = loBet19;
                break;
            case "豹子_2":
                betBloc = loBet20;
                break;
            case "豹子_3":
                betBloc = loBet21;
                break;
            case "豹子_1-6":
                betBloc = loBet22;
                break;
            case "豹子_4":
                betBloc = loBet23;
                break;
            case "豹子_5":
                betBloc = loBet24;
                break;
            case "豹子_6":
                betBloc = loBet25;
                break;
            case "对子_1":
                betBloc = loBet26;
                break;
            case "对子_2":
                betBloc = loBet27;
                break;
            case "对子_3":
                betBloc = loBet28;
                break;
            case "对子_4":
                betBloc = loBet29;
                break;
            case "对子_5":
                betBloc = loBet30;
                break;
            case "对子_6":
                betBloc = loBet31;
                break;
            case "单骰_1":
                betBloc = loBet32;
                break;
            case "单骰_2":
                betBloc = loBet33;
                break;
            case "单骰_3":
                betBloc = loBet34;
                break;
            case "单骰_4":
                betBloc = loBet35;
                break;
            case "单骰_5":
                betBloc = loBet36;
                break;
            case "单骰_6":
                betBloc = loBet37;
                break;
        }
        addChipView(loGu, betBloc, gameChipBean, sectionEnd, 0);
    }

    /**
     * Creates a chip view in loGameRoot at startView's position and animates it into endView at a
     * random spot. On landing it increments endView's Integer tag, which counts chips in that
     * area. The chip is tagged with its area string and added to chipViews; later settlement steps
     * find it by that tag.
     */
    public void addChipView(View startView, View endView, GameChipBean gameChipBean, boolean endMusic, long duration) {
        int[] locationEnd = new int[2];
        endView.getLocationOnScreen(locationEnd);
        int[] locationStart = new int[2];
        startView.getLocationOnScreen(locationStart);
        // Screen-space difference between the two views. The vertical part is corrected by the
        // tops of loGameRoot and its grandparent, and by the grandparent's scroll, so the
        // translation works in loGameRoot's coordinates while the page is scrolled.
        float xDest = locationEnd[0] - locationStart[0];
        float yDest = locationEnd[1] - locationStart[1] - loGameRoot.getTop() - ((View) loGameRoot.getParent().getParent()).getTop()
                + ((View) loGameRoot.getParent().getParent()).getScrollY();
        Random random = new Random();
        View chipView = makeChipLayout(gameChipBean);
        // Chips are always 24dp squares; the random offsets below subtract the same 24dp so a chip
        // stays inside its target.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        // Start margins come from startView's position inside its own parent, so they line up only
        // if that parent's origin matches loGameRoot's.
        params.topMargin = startView.getTop();
        params.leftMargin = startView.getLeft();
        chipView.setLayoutParams(params);
        loGameRoot.addView(chipView);
        // The area string tag is what onChipPutTheFailed matches against. It is later overwritten
        // with "loGu" for chips on losing areas.
        chipView.setTag(gameChipBean.getArea());
        chipViews.add(chipView);
        // Only live chips (duration 500 from onChipStart) go into chipViewsPreOrder; chips
        // restored with duration 0 do not.
        if (duration != 0) {
            chipViewsPreOrder.add(chipView);
        }
        try {
            // Random spot inside the target. For a target 100 px wide with 24dp = 48 px, randX
            // falls in 0–51. If the target is not wider or taller than the chip, nextInt throws,
            // the catch swallows it, and the chip stays where it was added without landing or
            // being counted.
            int randX = random.nextInt(endView.getWidth() - DpUtil.dp2px(24));
            int randY = random.nextInt(endView.getHeight() - DpUtil.dp2px(24));
            chipView.animate().translationX(xDest + randX).translationY(yDest + randY).setDuration(duration).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Both the global music switch and the caller's flag must be on. Restored
                    // chips pass sectionEnd, so a multi-chip restore lands without sound.
                    if (gamemusic && endMusic) {
                        playAddChipMusic();
                    }
                    // count of chips that landed in this area
                    Integer tag = (Integer) endView.getTag();
                    // onWinnerChipsToWinArea skips any winning area whose count is still 0. A chip
                    // still in flight when the result arrives has not been counted yet.
                    endView.setTag((tag == null ? 0 : tag) + 1);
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
     * Plays the chip-landing sound, throttled. Landings at 0 ms, 100 ms and 350 ms play sound at 0
     * and 350 only, because 100 is within 300 ms of 0.
     */
    private void playAddChipMusic() {
        long now = System.currentTimeMillis();
        // avoid overlapping sounds when many chips land at once
        if (now - lastPlayAddChipTime < 300) {
            return;
        }
        // The timestamp moves only when a sound actually passes the throttle, so a steady stream
        // of landings still gets one sound every 300 ms or more.
        lastPlayAddChipTime = now;
        if (gamemusic) {
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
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
        loBet20.setTag(0);
        loBet21.setTag(0);
        loBet22.setTag(0);
        loBet23.setTag(0);
        loBet24.setTag(0);
        loBet25.setTag(0);
        loBet26.setTag(0);
        loBet27.setTag(0);
        loBet28.setTag(0);
        loBet29.setTag(0);
        loBet30.setTag(0);
        loBet31.setTag(0);
        loBet32.setTag(0);
        loBet33.setTag(0);
        loBet34.setTag(0);
        loBet35.setTag(0);
        loBet36.setTag(0);
        loBet37.setTag(0);
        super.onBetClear();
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
        loBet20.setTag(0);
        loBet21.setTag(0);
        loBet22.setTag(0);
        loBet23.setTag(0);
        loBet24.setTag(0);
        loBet25.setTag(0);
        loBet26.setTag(0);
        loBet27.setTag(0);
        loBet28.setTag(0);
        loBet29.setTag(0);
        loBet30.setTag(0);
        loBet31.setTag(0);
        loBet32.setTag(0);
        loBet33.setTag(0);
        loBet34.setTag(0);
        loBet35.setTag(0);
        loBet36.setTag(0);
        loBet37.setTag(0);

        betBolder1.setBackgroundResource(R.mipmap.an1_06);
        betBolder2.setBackgroundResource(R.mipmap.an1_06);
        betBolder3.setBackgroundResource(R.mipmap.an1_06);
        betBolder4.setBackgroundResource(R.mipmap.an1_06);
        betBolder5.setBackgroundResource(R.mipmap.an1_06);
        betBolder6.setBackgroundResource(R.mipmap.an1_06);
        betBolder7.setBackgroundResource(R.mipmap.an1_06);
        betBolder8.setBackgroundResource(R.mipmap.an1_06);
        betBolder9.setBackgroundResource(R.mipmap.an1_06);
        betBolder10.setBackgroundResource(R.mipmap.an1_06);
        betBolder11.setBackgroundResource(R.mipmap.an1_06);
        betBolder12.setBackgroundResource(R.mipmap.an1_06);
        betBolder13.setBackgroundResource(R.mipmap.an1_06);
        betBolder14.setBackgroundResource(R.mipmap.an1_06);
        betBolder15.setBackgroundResource(R.mipmap.an1_06);
        betBolder16.setBackgroundResource(R.mipmap.an1_06);
        betBolder17.setBackgroundResource(R.mipmap.an1_06);
        betBolder18.setBackgroundResource(R.mipmap.an1_06);
        betBolder19.setBackgroundResource(R.mipmap.an1_06);
        betBolder20.setBackgroundResource(R.mipmap.an1_06);
        betBolder21.setBackgroundResource(R.mipmap.an1_06);
        betBolder22.setBackgroundResource(R.mipmap.an1_06);
        betBolder23.setBackgroundResource(R.mipmap.an1_06);
        betBolder24.setBackgroundResource(R.mipmap.an1_06);
        betBolder25.setBackgroundResource(R.mipmap.an1_06);
        betBolder26.setBackgroundResource(R.mipmap.an1_06);
        betBolder27.setBackgroundResource(R.mipmap.an1_06);
        betBolder28.setBackgroundResource(R.mipmap.an1_06);
        betBolder29.setBackgroundResource(R.mipmap.an1_06);
        betBolder30.setBackgroundResource(R.mipmap.an1_06);
        betBolder31.setBackgroundResource(R.mipmap.an1_06);
        betBolder32.setBackgroundResource(R.mipmap.an1_06);
        betBolder33.setBackgroundResource(R.mipmap.an1_06);
        betBolder34.setBackgroundResource(R.mipmap.an1_06);
        betBolder35.setBackgroundResource(R.mipmap.an1_06);
        betBolder36.setBackgroundResource(R.mipmap.an1_06);
        betBolder37.setBackgroundResource(R.mipmap.an1_06);
        // The chip views were already taken out of the layout in onWinnerChips; this only empties
        // the list so the next round starts with no chips.
        chipViews.clear();
        closeShaiguBoxAnimation();

    }

    @Override
    public void initMusic() {
        try {
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.game_yaogu, 1));//骰骨
            soundID.put(4, mSoundPool.load(mContext, R.raw.game_opening, 1));//开奖

        } catch (Exception e) {
        }

    }

    @Override
    public void setGameStatus(int gameStatus) {
        if (gameStatus == this.gameStatus) {
            return;
        }

        // A late 2 that arrives after the result is already shown (3) is ignored, so the shaking
        // animation does not start again over the result.
        if (gameStatus == 2 && this.gameStatus == 3) {
            return;
        }

        this.gameStatus = gameStatus;
        switch (gameStatus) {
            // Betting phase: hides the countdown and dice tags, shows the start tip and the dice
            // box, and lets the player rebet.
            case 0:
                loToStartGameTips.setVisibility(View.GONE);
                findViewById(R.id.loResultTags).setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                vDrawPlaying.setVisibility(View.VISIBLE);
                gifGu.setVisibility(View.GONE);
                setReBetStatus(true);
                break;
            case 2:
                setReBetStatus(false);
                // Calls the base onBetClear, not this class's override, so the loBet landed-chip
                // counts survive until settlement reads them.
                super.onBetClear();
                loStartGameTips.setVisibility(View.GONE);
                if (gamemusic) {
                    mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                }

                AnimationSet animationSetOut = new AnimationSet(true);
                // Moves the box upward by 1.5 times its own height while it fades out over 500 ms.
                TranslateAnimation translateAnimationO = new TranslateAnimation
                        (Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.5f);
                translateAnimationO.setDuration(500);

                AlphaAnimation alphaAnimationO = new AlphaAnimation(1, 0);
                alphaAnimationO.setDuration(500);
                animationSetOut.addAnimation(translateAnimationO);
                animationSetOut.addAnimation(alphaAnimationO);
                animationSetOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        vDrawPlaying.setVisibility(View.GONE);
                        if (gamemusic) {
                            // A loop count of -1 repeats the shake sound until stop(shaiziMusic)
                            // in status 3 or 4.
                            shaiziMusic = mSoundPool.play(soundID.get(3), 1, 1, 0, -1, 1);
                        }
                        gifGu.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                vDrawPlaying.startAnimation(animationSetOut);
                break;
            case 3:
                // Result phase: drops pending confirmations, disables rebet and the rebet/clear
                // flags, stops the shake loop, plays the opening sound and shows the three dice.
                clearAllConfirm();
                setReBetStatus(false);
                betAgain = false;
                betClear = false;
                loStartGameTips.setVisibility(View.GONE);
                if (mSoundPool != null)
                    mSoundPool.stop(shaiziMusic);
                if (gamemusic)
                    mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
                gifGu.setVisibility(View.GONE);
                findViewById(R.id.loResultTags).setVisibility(View.VISIBLE);

                // The adapter list must already hold the new result; onOpenAward calls setList
                // before setGameStatus(3) for this reason. The list needs at least three numeric
                // entries, or the parsing below throws.
                if (lastOpenResultListAdapter != null) {
                    List<String> luckShai = lastOpenResultListAdapter.getList();
                    int result = 0;
                    for (int i = 0; i < 3; i++) {
                        ImageView resultTag = findViewById(R.id.loResultTags).findViewWithTag("resultTag" + i);
                        ImageView resultTips = loResultTips.findViewWithTag("resultTips" + i);
                        int imgIcon = R.mipmap.shaizi_result_1;
                        int imgIconBg = R.mipmap.kuaisan_bg01;
                        // Adds up the faces for the total shown below; dice "2","5","6" give 13. A
                        // face outside "1"–"6" keeps the face-1 images but is still added to the
                        // total.
                        result += Integer.valueOf(luckShai.get(i));
                        switch (luckShai.get(i)) {
                            case "1":
                                break;
                            case "2":
                                imgIcon = R.mipmap.shaizi_result_2;
                                imgIconBg = R.mipmap.kuaisan_bg02;
                                break;
                            case "3":
                                imgIcon = R.mipmap.shaizi_result_3;
                                imgIconBg = R.mipmap.kuaisan_bg03;
                                break;
                            case "4":
                                imgIcon = R.mipmap.shaizi_result_4;
                                imgIconBg = R.mipmap.kuaisan_bg04;
                                break;
                            case "5":
                                imgIcon = R.mipmap.shaizi_result_5;
                                imgIconBg = R.mipmap.kuaisan_bg05;
                                break;
                            case "6":
                                imgIcon = R.mipmap.shaizi_result_6;
                                imgIconBg = R.mipmap.kuaisan_bg06;
                                break;
                        }
                        resultTag.setImageResource(imgIcon);
                        resultTips.setImageResource(imgIconBg);
                    }
                    tvResultTipsNum.setText("" + result);
                }
                loResultTips.setVisibility(View.VISIBLE);

                break;
            case 4:
                // Reset phase: stops the shake sound, hides the result tips, then slides the box
                // back in before a four-second countdown.
                setReBetStatus(false);
                if (mSoundPool != null)
                    mSoundPool.stop(shaiziMusic);
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);

                AnimationSet animationSet = new AnimationSet(true);
                // The reverse of status 2: the box starts 1.5 times its height above and slides
                // down while fading in over 500 ms.
                TranslateAnimation translateAnimation = new TranslateAnimation
                        (Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.5f, Animation.RELATIVE_TO_SELF, 0f);
                translateAnimation.setDuration(500);

                AlphaAnimation alphaAnimationI = new AlphaAnimation(0, 1);
                alphaAnimationI.setDuration(500);
                animationSet.addAnimation(translateAnimation);
                animationSet.addAnimation(alphaAnimationI);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setCoin(balance);
                        vDrawPlaying.setVisibility(View.VISIBLE);
                        loToStartGameTips.setVisibility(View.VISIBLE);
                        findViewById(R.id.loResultTags).setVisibility(View.GONE);
                        tvToStartGameCountDown.setText("4");
                        CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1f, 16, 2000, 1);
                        // Counts 4 down to 0 over 4000 ms with a linear interpolator, so the text
                        // changes about once a second after the shake animation on the same view.
                        ValueAnimator animator = ValueAnimator.ofInt(4, 0);
                        //匀速插值器更均衡 LinearInterpolator
                        animator.setInterpolator(null);
                        animator.setDuration(4000);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int currentValue = (int) animation.getAnimatedValue();
                                tvToStartGameCountDown.setText("" + currentValue);
                                // Value 0 can come on more than one frame, so the listener removes
                                // itself first to run the reload once. Both flags are cleared
                                // before setGameStatus(0) so that deferred code-2 bet messages are
                                // handled on their next retry.
                                if (currentValue == 0) {
                                    animation.removeUpdateListener(this);
                                    loadData(false);
                                    isFinance = false;
                                    isOpening = false;
                                    setGameStatus(0);
                                }
                            }
                        });
                        animator.start();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                vDrawPlaying.startAnimation(animationSet);
                break;
        }
    }

    /**
     * Reads mData.ways and fills each option group. It sets the rate labels and frame tags, fills
     * waysLanguageMap with display text for each area key, and rebuilds chips and confirm views
     * for bets already in place. Groups are told apart by the exact name strings "猜总和", "猜围骰",
     * "猜对子" and "猜单骰"; any other group is skipped.
     */
    private void updateDestInfo() {
        setReBetStatus(true);
        JSONArray array = mData.getJSONArray("ways");
        for (int i = 0; i < array.size(); i++) {
            JSONObject way = array.getJSONObject(i);
            String wayname = way.getString("name");
            JSONArray dataArray = way.getJSONArray("options");
            // Sum group: title, rate and frame for areas 1–18. waysLanguageMap gets the option's
            // own st text.
            if (wayname != null && wayname.equals("猜总和")) {
                for (int j = 0; j < dataArray.size(); j++) {
                    JSONObject option = (JSONObject) dataArray.get(j);
                    String title = option.getString("title");
                    String st = option.getString("st");
                    waysLanguageMap.put(title, st);
                    String value = option.getString("value");
                    String betall = option.getString("betall");
                    String betmine = option.getString("betmine");
                    JSONArray betlist = option.getJSONArray("betlist");
                    LotteryOptionBean lotteryOptionBean = JSON.parseObject(dataArray.getString(j), LotteryOptionBean.class);
                    // Defaults stay in use when the title matches no case, so an unknown sum title
                    // rewrites the first area's labels and tag.
                    TextView betTitle = betTitle1;
                    TextView betRate = betRate1;
                    View betBloc = betBolder1;
                    if (!TextUtils.isEmpty(title)) {
                        switch (title) {
                            case "总和_大":
                                betTitle = betTitle1;
                                betRate = betRate1;
                                betBloc = betBolder1;
                                break;
                            case "总和_小":
                                betTitle = betTitle2;
                                betRate = betRate2;
                                betBloc = betBolder2;
                                break;
                            case "总和_单":
                                betTitle = betTitle3;
                                betRate = betRate3;
                                betBloc = betBolder3;
                                break;
                            case "总和_双":
                                betTitle = betTitle4;
                                betRate = betRate4;
                                betBloc = betBolder4;
                                break;
                            case "总和_4":
                                betTitle = betTitle5;
                                betRate = betRate5;
                                betBloc = betBolder5;
                                break;
                            case "总和_5":
                                betTitle = betTitle6;
                                betRate = betRate6;
                                betBloc = betBolder6;
                                break;
                            case "总和_6":
                                betTitle = betTitle7;
                                betRate = betRate7;
                                betBloc = betBolder7;
                                break;
                            case "总和_7":
                                betTitle = betTitle8;
                                betRate = betRate8;
                                betBloc = betBolder8;
                                break;
                            case "总和_8":
                                betTitle = betTitle9;
                                betRate = betRate9;
                                betBloc = betBolder9;
                                break;
                            case "总和_9":
                                betTitle = betTitle10;
                                betRate = betRate10;
                                betBloc = betBolder10;
                                break;


                            case "总和_10":
                                betTitle = betTitle11;
                                betRate = betRate11;
                                betBloc = betBolder11;
                                break;
                            case "总和_11":
                                betTitle = betTitle12;
                                betRate = betRate12;
                                betBloc = betBolder12;
                                break;
                            case "总和_12":
                                betTitle = betTitle13;
                                betRate = betRate13;
                                betBloc = betBolder13;
                                break;
                            case "总和_13":
                                betTitle = betTitle14;
                                betRate = betRate14;
                                betBloc = betBolder14;
                                break;
                            case "总和_14":
                                betTitle = betTitle15;
                                betRate = betRate15;
                                betBloc = betBolder15;
                                break;
                            case "总和_15":
                                betTitle = betTitle16;
                                betRate = betRate16;
                                betBloc = betBolder16;
                                break;
                            case "总和_16":
                                betTitle = betTitle17;
                                betRate = betRate17;
                                betBloc = betBolder17;
                                break;
                            case "总和_17":
                                betTitle = betTitle18;
                                betRate = betRate18;
                                betBloc = betBolder18;
                                break;
                        }
                        betTitle.setText(st);
                        betRate.setText("X" + value);
                        betBloc.setTag(lotteryOptionBean);
                    }
                    // Only this group has the fallback: with no betlist but a betmine other than
                    // "0", betmine "50" becomes the one-entry list ["50"] and one chip is
                    // restored.
                    if ((betlist == null || betlist.isEmpty()) && !TextUtils.isEmpty(betmine) && !betmine.equals("0")) {
                        betlist = JSON.parseArray("[\"" + betmine + "\"]");
                    }
                    if (betlist != null) {
                        boolean sectionEnd = false;
                        GameChipBean gameChipBean;
                        // Each amount becomes its own chip and its own confirm entry. Amounts must
                        // parse as integers.
                        for (Object amount : betlist) {
                            gameChipBean = new GameChipBean();
                            gameChipBean.setAmount(Integer.valueOf(amount.toString()));
                            gameChipBean.setArea(title);
                            // True only when betlist has exactly one entry. With ["10","20"] both
                            // chips get false and land without sound.
                            sectionEnd = (betlist.size() - 1) == 0;
                            onAddChipToOrderedArea(gameChipBean, sectionEnd);
                            // Bets are grouped by the frame's view id. Each entry is a new
                            // LotteryOptionBean parsed from the option JSON with its own amount.
                            // The frame's tag object (lotteryOptionBean) is also overwritten and
                            // keeps the last amount.
                            ArrayList<LotteryOptionBean> list = betOrderList.get(betBloc.getId());
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            lotteryOptionBean.setAmount(Integer.valueOf(amount.toString()));
                            LotteryOptionBean optionBean = JSON.parseObject(dataArray.getString(j), LotteryOptionBean.class);
                            optionBean.setAmount(Integer.valueOf(amount.toString()));
                            list.add(optionBean);
                            betOrderList.put(betBloc.getId(), list);
                            setupConfirmView(makeConfirmView(betBloc));
                            // Restored bets are already placed, so their confirm view is shown
                            // without the cancel and confirm buttons.
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else if (wayname != null && wayname.equals("猜围骰")) {
                // Triple group: areas 19–25. waysLanguageMap joins the group's st and the option's
                // st. Chips are rebuilt from betlist only.
                for (int j = 0; j < dataArray.size(); j++) {
                    JSONObject option = (JSONObject) dataArray.get(j);
                    String title = option.getString("title");
                    String st = option.getString("st");

                    String waysname = way.getString("st");
                    String value = option.getString("value");
                    String betall = option.getString("betall");
                    String betmine = option.getString("betmine");
                    JSONArray betlist = option.getJSONArray("betlist");
                    LotteryOptionBean lotteryOptionBean = JSON.parseObject(dataArray.getString(j), LotteryOptionBean.class);
                    waysLanguageMap.put(title, waysname + st);
                    TextView betRate = betRate19;
                    View betBloc = betBolder19;
                    if (!TextUtils.isEmpty(title)) {
                        switch (title) {
                            case "豹子_1":
                                betRate = betRate19;
                                betBloc = betBolder19;
                                break;
                            case "豹子_2":
                                betRate = betRate20;
                                betBloc = betBolder20;
                                break;
                            case "豹子_3":
                                betRate = betRate21;
                                betBloc = betBolder21;
                                break;
                            case "豹子_1-6":
                                // Only the "豹子_1-6" area has a title view, so it is the only title
                                // set in this group.
                                betTitle22.setText(st);

                                betRate = betRate22;
                                betBloc = betBolder22;
                                break;
                            case "豹子_4":
                                betRate = betRate23;
                                betBloc = betBolder23;
                                break;
                            case "豹子_5":
                                betRate = betRate24;
                                betBloc = betBolder24;
                                break;
                            case "豹子_6":
                                betRate = betRate25;
                                betBloc = betBolder25;
                                break;
                        }
                        betRate.setText("X" + value);
                        betBloc.setTag(lotteryOptionBean);
                    }
                    if (betlist != null) {
                        boolean sectionEnd = false;
                        GameChipBean gameChipBean;
                        for (Object amount : betlist) {

                            gameChipBean = new GameChipBean();
                            gameChipBean.setAmount(Integer.valueOf(amount.toString()));
                            gameChipBean.setArea(title);
                            sectionEnd = (betlist.size() - 1) == 0;
                            onAddChipToOrderedArea(gameChipBean, sectionEnd);
                            ArrayList<LotteryOptionBean> list = betOrderList.get(betBloc.getId());
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            lotteryOptionBean.setAmount(Integer.valueOf(amount.toString()));
                            LotteryOptionBean optionBean = JSON.parseObject(dataArray.getString(j), LotteryOptionBean.class);
                            optionBean.setAmount(Integer.valueOf(amount.toString()));
                            list.add(optionBean);
                            betOrderList.put(betBloc.getId(), list);
                            setupConfirmView(makeConfirmView(betBloc));
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else if (wayname != null && wayname.equals("猜对子")) {
                // Pair group: areas 26–31. It works the same way as the triple group, with joined
                // display text and chips taken from betlist.
                for (int j = 0; j < dataArray.size(); j++) {
                    JSONObject option = (JSONObject) dataArray.get(j);
                    String title = option.getString("title");
                    String st = option.getString("st");


                    String waysname = way.getString("st");

                    String value = option.getString("value");
                    String betall = option.getString("betall");
                    String betmine = option.getString("betmine");
                    JSONArray betlist = option.getJSONArray("betlist");
                    LotteryOptionBean lotteryOptionBean = JSON.parseObject(dataArray.getString(j), LotteryOptionBean.class);
                    waysLanguageMap.put(title, waysname + st);
                    TextView betRate = betRate26;
                    View betBloc = betBolder26;
                    if (!TextUtils.isEmpty(title)) {
                        switch (title) {
                            case "对子_1":
                                betRate = betRate26;
                                betBloc = betBolder26;
                                break;
                            case "对子_2":
                                betRate = betRate27;
                                betBloc = betBolder27;
                                break;
                            case "对子_3":
                                betRate = betRate28;
                                betBloc = betBolder28;
                                break;
                            case "对子_4":
                                betRate = betRate29;
                                betBloc = betBolder29;
                                break;
                            case "对子_5":
                                betRate = betRate30;
                                betBloc = betBolder30;
                                break;
                            case "对子_6":
                                betRate = betRate31;
                                betBloc = betBolder31;
                                break;
                        }

                        betRate.setText("X" + value);
                        betBloc.setTag(lotteryOptionBean);
                    }
                    if (betlist != null) {
                        boolean sectionEnd = false;
                        GameChipBean gameChipBean;
                        for (Object amount : betlist) {

                            gameChipBean = new GameChipBean();
                            gameChipBean.setAmount(Integer.valueOf(amount.toString()));
                            gameChipBean.setArea(title);
                            sectionEnd = (betlist.size() - 1) == 0;
                            onAddChipToOrderedArea(gameChipBean, sectionEnd);
                            ArrayList<LotteryOptionBean> list = betOrderList.get(betBloc.getId());
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            lotteryOptionBean.setAmount(Integer.valueOf(amount.toString()));
                            LotteryOptionBean optionBean = JSON.parseObject(dataArray.getString(j), LotteryOptionBean.class);
                            optionBean.setAmount(Integer.valueOf(amount.toString()));
                            list.add(optionBean);
                            betOrderList.put(betBloc.getId(), list);
                            setupConfirmView(makeConfirmView(betBloc));
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else if (wayname != null && wayname.equals("猜单骰")) {
                // Single-die group: areas 32–37. It works the same way as the pair and triple
                // groups.
                for (int j = 0; j < dataArray.size(); j++) {
                    JSONObject option = (JSONObject) dataArray.get(j);
                    String title = option.getString("title");
                    String st = option.getString("st");


                    String waysname = way.getString("st");


                    String value = option.getString("value");
                    String betall = option.getString("betall");
                    String betmine = option.getString("betmine");
                    JSONArray betlist = option.getJSONArray("betlist");
                    LotteryOptionBean lotteryOptionBean = JSON.parseObject(dataArray.getString(j), LotteryOptionBean.class);
                    waysLanguageMap.put(title, waysname + st);
                    TextView betRate = betRate32;
                    View betBloc = betBolder32;
                    if (!TextUtils.isEmpty(title)) {
                        switch (title) {
                            case "单骰_1":
                                betRate = betRate32;
                                betBloc = betBolder32;
                                break;
                            case "单骰_2":
                                betRate = betRate33;
                                betBloc = betBolder33;
                                break;
                            case "单骰_3":
                                betRate = betRate34;
                                betBloc = betBolder34;
                                break;
                            case "单骰_4":
                                betRate = betRate35;
                                betBloc = betBolder35;
                                break;
                            case "单骰_5":
                                betRate = betRate36;
                                betBloc = betBolder36;
                                break;
                            case "单骰_6":
                                betRate = betRate37;
                                betBloc = betBolder37;
                                break;
                        }

                        betRate.setText("X" + value);
                        betBloc.setTag(lotteryOptionBean);
                    }
                    if (betlist != null) {
                        boolean sectionEnd = false;
                        GameChipBean gameChipBean;
                        for (Object amount : betlist) {

                            gameChipBean = new GameChipBean();
                            gameChipBean.setAmount(Integer.valueOf(amount.toString()));
                            gameChipBean.setArea(title);
                            sectionEnd = (betlist.size() - 1) == 0;
                            onAddChipToOrderedArea(gameChipBean, sectionEnd);
                            ArrayList<LotteryOptionBean> list = betOrderList.get(betBloc.getId());
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            lotteryOptionBean.setAmount(Integer.valueOf(amount.toString()));
                            LotteryOptionBean optionBean = JSON.parseObject(dataArray.getString(j), LotteryOptionBean.class);
                            optionBean.setAmount(Integer.valueOf(amount.toString()));
                            list.add(optionBean);
                            betOrderList.put(betBloc.getId(), list);
                            setupConfirmView(makeConfirmView(betBloc));
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLotteryRebet(List<GameChipBean> List) {
        if (gameStatus != 0) {
            return;
        }
        betAgain = true;
        bets.clear();
        for (GameChipBean gameChipBean : List) {
            View betBlocButton = null;
            switch (gameChipBean.getArea()) {
                case "总和_大":
                    betBlocButton = betBolder1;
                    break;
                case "总和_小":
                    betBlocButton = betBolder2;
                    break;
                case "总和_单":
                    betBlocButton = betBolder3;
                    break;
                case "总和_双":
                    betBlocButton = betBolder4;
                    break;
                case "总和_4":
                    betBlocButton = betBolder5;
                    break;
                case "总和_5":
                    betBlocButton = betBolder6;
                    break;
                case "总和_6":
                    betBlocButton = betBolder7;
                    break;
                case "总和_7":
                    betBlocButton = betBolder8;
                    break;
                case "总和_8":
                    betBlocButton = betBolder9;
                    break;
                case "总和_9":
                    betBlocButton = betBolder10;
                    break;
                case "总和_10":
                    betBlocButton = betBolder11;
                    break;
                case "总和_11":
                    betBlocButton = betBolder12;
                    break;
                case "总和_12":
                    betBlocButton = betBolder13;
                    break;
                case "总和_13":
                    betBlocButton = betBolder14;
                    break;
                case "总和_14":
                    betBlocButton = betBolder15;
                    break;
                case "总和_15":
                    betBlocButton = betBolder16;
                    break;
                case "总和_16":
                    betBlocButton = betBolder17;
                    break;
                case "总和_17":
                    betBlocButton = betBolder18;
                    break;
                case "豹子_1":
                    betBlocButton = betBolder19;
                    break;
                case "豹子_2":
                    betBlocButton = betBolder20;
                    break;
                case "豹子_3":
                    betBlocButton = betBolder21;
                    break;
                case "豹子_1-6":
                    betBlocButton = betBolder22;
                    break;
                case "豹子_4":
                    betBlocButton = betBolder23;
                    break;
                case "豹子_5":
                    betBlocButton = betBolder24;
                    break;
                case "豹子_6":
                    betBlocButton = betBolder25;
                    break;
                case "对子_1":
                    betBlocButton = betBolder26;
                    break;
                case "对子_2":
                    betBlocButton = betBolder27;
                    break;
                case "对子_3":
                    betBlocButton = betBolder28;
                    break;
                case "对子_4":
                    betBlocButton = betBolder29;
                    break;
                case "对子_5":
                    betBlocButton = betBolder30;
                    break;
                case "对子_6":
                    betBlocButton = betBolder31;
                    break;
                case "单骰_1":
                    betBlocButton = betBolder32;
                    break;
                case "单骰_2":
                    betBlocButton = betBolder33;
                    break;
                case "单骰_3":
                    betBlocButton = betBolder34;
                    break;
                case "单骰_4":
                    betBlocButton = betBolder35;
                    break;
                case "单骰_5":
                    betBlocButton = betBolder36;
                    break;
                case "单骰_6":
                    betBlocButton = betBolder37;
                    break;
                default:
                    onLotteryReBetFromOldVersionDialog(List);
                    return;
            }

            onBetClick(betBlocButton, gameChipBean.getAmount());
        }
    }

    @Override
    public void onOpenAward(JSONObject jsonObject) {
        // A second result push while one is being shown is dropped; isOpening stays set until the
        // status-4 countdown ends.
        if (isOpening) {
            return;
        }
        loadBalanceData();

        // Waits for updateDestInfo to fill waysLanguageMap, retrying once a second. After four
        // retries (about four seconds) it continues even if the map is still empty.
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            repeatCount++;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    onOpenAward(jsonObject);
                }
            }, 1000);
            return;
        }
        repeatCount = 0;

        String lotteryType = jsonObject.getString("lotteryType");
        if (!lotteryType.equals(getType())) {
            return;
        }

        String result = jsonObject.getString("result");
        // Arrays.asList gives a fixed-size list, which the adapter reads and does not resize.
        List<String> luckShai = Arrays.asList(result.split(","));
        if (lastOpenResultListAdapter != null) {
            lastOpenResultListAdapter.setList(luckShai);
        }
        // Both flags are set before status 3, so bet pushes arriving from here on are deferred.
        isFinance = true;
        isOpening = true;
        JSONArray winWays = jsonObject.getJSONArray("winWays");
        setGameStatus(3);
        StringBuilder title = new StringBuilder();
        // Each winning key adds its display text and a space to the title, and adds its frame to
        // bgViews for startWinBackground. Keys that match none of the 37 areas are ignored.
        for (int i = 0; i < winWays.size(); i++) {
            String key = winWays.getString(i);
            if (key.equals("总和_大")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder1));
            } else if (key.equals("总和_小")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder2));
            } else if (key.equals("总和_单")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder3));
            } else if (key.equals("总和_双")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder4));
            } else if (key.equals("总和_4")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder5));
            } else if (key.equals("总和_5")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder6));
            } else if (key.equals("总和_6")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder7));
            } else if (key.equals("总和_7")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder8));
            } else if (key.equals("总和_8")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder9));
            } else if (key.equals("总和_9")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder10));
            } else if (key.equals("总和_10")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder11));
            } else if (key.equals("总和_11")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder12));
            } else if (key.equals("总和_12")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder13));
            } else if (key.equals("总和_13")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder14));
            } else if (key.equals("总和_14")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder15));
            } else if (key.equals("总和_15")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder16));
            } else if (key.equals("总和_16")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder17));
            } else if (key.equals("总和_17")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder18));
            } else if (key.equals("豹子_1")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder19));
            } else if (key.equals("豹子_2")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder20));
            } else if (key.equals("豹子_3")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder21));
            } else if (key.equals("豹子_1-6")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder22));
            } else if (key.equals("豹子_4")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder23));
            } else if (key.equals("豹子_5")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder24));
            } else if (key.equals("豹子_6")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder25));
            } else if (key.equals("对子_1")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder26));
            } else if (key.equals("对子_2")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder27));
            } else if (key.equals("对子_3")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder28));
            } else if (key.equals("对子_4")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder29));
            } else if (key.equals("对子_5")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder30));
            } else if (key.equals("对子_6")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder31));
            } else if (key.equals("单骰_1")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder32));
            } else if (key.equals("单骰_2")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder33));
            } else if (key.equals("单骰_3")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder34));
            } else if (key.equals("单骰_4")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder35));
            } else if (key.equals("单骰_5")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder36));
            } else if (key.equals("单骰_6")) {
                title.append(waysLanguageMap.get(key) + " ");
                bgViews.add(new ViewBgBean(betBolder37));

            }
        }
        startWinBackground();
        onLoadHistroy();
        String winalltitles = "";
        tvResultTipsArea.setText(title.toString());
        // winWays as JSON text, for example ["总和_大","总和_单","对子_3"]. The checks below use substring
        // search on this text, not list membership.
        winalltitles = winWays.toJSONString();

        // Starts with all 37 area keys; each losing key is removed below, so the list ends holding
        // exactly the winning areas.
        ArrayList<String> winWaysComService = new ArrayList<>();
        winWaysComService.add("总和_大");
        winWaysComService.add("总和_小");
        winWaysComService.add("总和_单");
        winWaysComService.add("总和_双");
        winWaysComService.add("总和_4");
        winWaysComService.add("总和_5");
        winWaysComService.add("总和_6");
        winWaysComService.add("总和_7");
        winWaysComService.add("总和_8");
        winWaysComService.add("总和_9");

        winWaysComService.add("总和_10");
        winWaysComService.add("总和_11");
        winWaysComService.add("总和_12");
        winWaysComService.add("总和_13");
        winWaysComService.add("总和_14");
        winWaysComService.add("总和_15");
        winWaysComService.add("总和_16");
        winWaysComService.add("总和_17");
        winWaysComService.add("豹子_1");
        winWaysComService.add("豹子_2");

        winWaysComService.add("豹子_3");
        winWaysComService.add("豹子_4");
        winWaysComService.add("豹子_5");
        winWaysComService.add("豹子_1-6");
        winWaysComService.add("豹子_6");
        winWaysComService.add("对子_1");
        winWaysComService.add("对子_2");
        winWaysComService.add("对子_3");
        winWaysComService.add("对子_4");
        winWaysComService.add("对子_5");
        winWaysComService.add("对子_6");
        winWaysComService.add("单骰_1");
        winWaysComService.add("单骰_2");
        winWaysComService.add("单骰_3");
        winWaysComService.add("单骰_4");
        winWaysComService.add("单骰_5");
        winWaysComService.add("单骰_6");

        // Each area missing from the winning text has its chips sent to loGu and is removed from
        // the winner list.
        if (!winalltitles.contains("总和_大")) {
            onChipPutTheFailed("总和_大");
            winWaysComService.remove("总和_大");
        }
        if (!winalltitles.contains("总和_小")) {
            onChipPutTheFailed("总和_小");
            winWaysComService.remove("总和_小");
        }
        if (!winalltitles.contains("总和_单")) {
            onChipPutTheFailed("总和_单");
            winWaysComService.remove("总和_单");
        }
        if (!winalltitles.contains("总和_双")) {
            onChipPutTheFailed("总和_双");
            winWaysComService.remove("总和_双");
        }
        if (!winalltitles.contains("总和_4")) {
            onChipPutTheFailed("总和_4");
            winWaysComService.remove("总和_4");
        }
        if (!winalltitles.contains("总和_5")) {
            onChipPutTheFailed("总和_5");
            winWaysComService.remove("总和_5");
        }
        if (!winalltitles.contains("总和_6")) {
            onChipPutTheFailed("总和_6");
            winWaysComService.remove("总和_6");
        }
        if (!winalltitles.contains("总和_7")) {
            onChipPutTheFailed("总和_7");
            winWaysComService.remove("总和_7");
        }
        if (!winalltitles.contains("总和_8")) {
            onChipPutTheFailed("总和_8");
            winWaysComService.remove("总和_8");
        }
        if (!winalltitles.contains("总和_9")) {
            onChipPutTheFailed("总和_9");
            winWaysComService.remove("总和_9");
        }
        if (!winalltitles.contains("总和_10")) {
            onChipPutTheFailed("总和_10");
            winWaysComService.remove("总和_10");
        }
        if (!winalltitles.contains("总和_11")) {
            onChipPutTheFailed("总和_11");
            winWaysComService.remove("总和_11");
        }

        if (!winalltitles.contains("总和_12")) {
            onChipPutTheFailed("总和_12");
            winWaysComService.remove("总和_12");
        }
        if (!winalltitles.contains("总和_13")) {
            onChipPutTheFailed("总和_13");
            winWaysComService.remove("总和_13");
        }
        if (!winalltitles.contains("总和_14")) {
            onChipPutTheFailed("总和_14");
            winWaysComService.remove("总和_14");
        }
        if (!winalltitles.contains("总和_15")) {
            onChipPutTheFailed("总和_15");
            winWaysComService.remove("总和_15");
        }
        if (!winalltitles.contains("总和_16")) {
            onChipPutTheFailed("总和_16");
            winWaysComService.remove("总和_16");
        }
        if (!winalltitles.contains("总和_17")) {
            onChipPutTheFailed("总和_17");
            winWaysComService.remove("总和_17");
        }
        // "豹子_1-6" is checked and then erased from the text, because it contains "豹子_1". For
        // example, if "豹子_1-6" is the only winning triple, "豹子_1" would otherwise look like a
        // winner.
        if (!winalltitles.contains("豹子_1-6")) {
            onChipPutTheFailed("豹子_1-6");
            winWaysComService.remove("豹子_1-6");
        }
        winalltitles = winalltitles.replaceAll("豹子_1-6", "");
        if (!winalltitles.contains("豹子_1")) {
            onChipPutTheFailed("豹子_1");
            winWaysComService.remove("豹子_1");
        }
        if (!winalltitles.contains("豹子_2")) {
            onChipPutTheFailed("豹子_2");
            winWaysComService.remove("豹子_2");
        }
        if (!winalltitles.contains("豹子_3")) {
            onChipPutTheFailed("豹子_3");
            winWaysComService.remove("豹子_3");
        }
        if (!winalltitles.contains("豹子_4")) {
            onChipPutTheFailed("豹子_4");
            winWaysComService.remove("豹子_4");
        }
        if (!winalltitles.contains("豹子_5")) {
            onChipPutTheFailed("豹子_5");
            winWaysComService.remove("豹子_5");
        }
        if (!winalltitles.contains("豹子_6")) {
            onChipPutTheFailed("豹子_6");
            winWaysComService.remove("豹子_6");
        }
        if (!winalltitles.contains("对子_1")) {
            onChipPutTheFailed("对子_1");
            winWaysComService.remove("对子_1");
        }
        if (!winalltitles.contains("对子_2")) {
            onChipPutTheFailed("对子_2");
            winWaysComService.remove("对子_2");
        }
        if (!winalltitles.contains("对子_3")) {
            onChipPutTheFailed("对子_3");
            winWaysComService.remove("对子_3");
        }
        if (!winalltitles.contains("对子_4")) {
            onChipPutTheFailed("对子_4");
            winWaysComService.remove("对子_4");
        }
        if (!winalltitles.contains("对子_5")) {
            onChipPutTheFailed("对子_5");
            winWaysComService.remove("对子_5");
        }
        if (!winalltitles.contains("对子_6")) {
            onChipPutTheFailed("对子_6");
            winWaysComService.remove("对子_6");
        }
        if (!winalltitles.contains("单骰_1")) {
            onChipPutTheFailed("单骰_1");
            winWaysComService.remove("单骰_1");
        }
        if (!winalltitles.contains("单骰_2")) {
            onChipPutTheFailed("单骰_2");
            winWaysComService.remove("单骰_2");
        }
        if (!winalltitles.contains("单骰_3")) {
            onChipPutTheFailed("单骰_3");
            winWaysComService.remove("单骰_3");
        }
        if (!winalltitles.contains("单骰_4")) {
            onChipPutTheFailed("单骰_4");
            winWaysComService.remove("单骰_4");
        }
        if (!winalltitles.contains("单骰_5")) {
            onChipPutTheFailed("单骰_5");
            winWaysComService.remove("单骰_5");
        }
        if (!winalltitles.contains("单骰_6")) {
            onChipPutTheFailed("单骰_6");
            winWaysComService.remove("单骰_6");
        }
        // mineWin becomes true if any of the player's bets is on a winning area. onWinnerChips
        // uses it to pick vPlayer or tvReBet as the destination.
        for (GameChipBean gameChipBean : bets) {
            for (String choice : winWaysComService) {
                if (choice.equals(gameChipBean.getArea())) {
                    mineWin = true;
                    break;
                }
            }
        }

        Message message = Message.obtain();
        // The winning-key list goes to message 4, which moves chips from loGu into these areas.
        message.obj = winWaysComService;
        message.what = 4;
        if (mHandler != null) {
            mHandler.sendMessageDelayed(message, 1000);
        }
    }


    /**
     * Moves every chip on one losing area to the centre of loGu over 500 ms and hides it there.
     * Each moved chip is retagged "loGu", so onWinnerChipsToWinArea can pick it up. Any exception
     * stops the rest of the loop silently.
     */
    private void onChipPutTheFailed(String checkTitle) {
        try {
            View betBloc = loBet1;
            int[] location = new int[2];
            switch (checkTitle) {
                case "总和_大":
                    betBloc = loBet1;
                    break;
                case "总和_小":
                    betBloc = loBet2;
                    break;
                case "总和_单":
                    betBloc = loBet3;
                    break;
                case "总和_双":
                    betBloc = loBet4;
                    break;
                case "总和_4":
                    betBloc = loBet5;
                    break;
                case "总和_5":
                    betBloc = loBet6;
                    break;
                case "总和_6":
                    betBloc = loBet7;
                    break;
                case "总和_7":
                    betBloc = loBet8;
                    break;
                case "总和_8":
                    betBloc = loBet9;
                    break;
                case "总和_9":
                    betBloc = loBet10;
                    break;
                case "总和_10":
                    betBloc = loBet11;
                    break;
                case "总和_11":
                    betBloc = loBet12;
                    break;
                case "总和_12":
                    betBloc = loBet13;
                    break;
                case "总和_13":
                    betBloc = loBet14;
                    break;
                case "总和_14":
                    betBloc = loBet15;
                    break;
                case "总和_15":
                    betBloc = loBet16;
                    break;
                case "总和_16":
                    betBloc = loBet17;
                    break;
                case "总和_17":
                    betBloc = loBet18;
                    break;
                case "豹子_1":
                    betBloc = loBet19;
                    break;
                case "豹子_2":
                    betBloc = loBet20;
                    break;
                case "豹子_3":
                    betBloc = loBet21;
                    break;
                case "豹子_1-6":
                    betBloc = loBet22;
                    break;
                case "豹子_4":
                    betBloc = loBet23;
                    break;
                case "豹子_5":
                    betBloc = loBet24;
                    break;
                case "豹子_6":
                    betBloc = loBet25;
                    break;
                case "对子_1":
                    betBloc = loBet26;
                    break;
                case "对子_2":
                    betBloc = loBet27;
                    break;
                case "对子_3":
                    betBloc = loBet28;
                    break;
                case "对子_4":
                    betBloc = loBet29;
                    break;
                case "对子_5":
                    betBloc = loBet30;
                    break;
                case "对子_6":
                    betBloc = loBet31;
                    break;
                case "单骰_1":
                    betBloc = loBet32;
                    break;
                case "单骰_2":
                    betBloc = loBet33;
                    break;
                case "单骰_3":
                    betBloc = loBet34;
                    break;
                case "单骰_4":
                    betBloc = loBet35;
                    break;
                case "单骰_5":
                    betBloc = loBet36;
                    break;
                case "单骰_6":
                    betBloc = loBet37;
                    break;
            }
            betBloc.getLocationOnScreen(location);
            Random random = new Random();
            int[] locationDestnation = new int[2];
            loGu.getLocationOnScreen(locationDestnation);
            int i = 0;
            for (View view : chipViews) {
                // The tag set in addChipView is the area string. Retagging means a chip is
                // collected only once, even if this runs again for the same area.
                if (view.getTag().equals(checkTitle)) {
                    view.setTag("loGu");

                    final int finalI = i;
                    int[] locationSelf = new int[2];
                    view.getLocationOnScreen(locationSelf);
                    // A relative move to loGu's centre: the screen difference plus half of loGu's
                    // size, added to whatever translation the chip already has.
                    float xDest = locationDestnation[0] - locationSelf[0] + loGu.getWidth() / 2;
                    float yDest = locationDestnation[1] - locationSelf[1] + loGu.getHeight() / 2;
                    view.animate().translationXBy(xDest).translationYBy(yDest).setDuration(500).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (gamemusic) {
                                // The closing sound plays only when the chip at the last index of
                                // chipViews is one of this area's chips. Otherwise no sound plays
                                // for this area.
                                if (finalI == (chipViews.size() - 1)) {
                                    mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                                }
                            }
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
                i++;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends each chip tagged "loGu" to a randomly chosen winning area, showing it again as it
     * starts moving, and updates the shown balance when each chip lands. A winning area with a
     * landed-chip count of 0 is skipped for that chip, which then stays hidden. At least one
     * winning key is needed whenever any chip is tagged "loGu", because nextInt(count) rejects a
     * bound of 0.
     */
    public void onWinnerChipsToWinArea(ArrayList<String> result) {
        int count = result.size();
        Random random = new Random();
        int i = 0;
        for (View view : chipViews) {
            View betBloc = loBet1;
            if (view.getTag().equals("loGu")) {
                // Each collected chip chooses its winning area on its own, so with two winners
                // chips split between them at random.
                String checkTitle = result.get(random.nextInt(count));
                switch (checkTitle) {
                    case "总和_大":
                        betBloc = loBet1;
                        break;
                    case "总和_小":
                        betBloc = loBet2;
                        break;
                    case "总和_单":
                        betBloc = loBet3;
                        break;
                    case "总和_双":
                        betBloc = loBet4;
                        break;
                    case "总和_4":
                        betBloc = loBet5;
                        break;
                    case "总和_5":
                        betBloc = loBet6;
                        break;
                    case "总和_6":
                        betBloc = loBet7;
                        break;
                    case "总和_7":
                        betBloc = loBet8;
                        break;
                    case "总和_8":
                        betBloc = loBet9;
                        break;
                    case "总和_9":
                        betBloc = loBet10;
                        break;
                    case "总和_10":
                        betBloc = loBet11;
                        break;
                    case "总和_11":
                        betBloc = loBet12;
                        break;
                    case "总和_12":
                        betBloc = loBet13;
                        break;
                    case "总和_13":
                        betBloc = loBet14;
                        break;
                    case "总和_14":
                        betBloc = loBet15;
                        break;
                    case "总和_15":
                        betBloc = loBet16;
                        break;
                    case "总和_16":
                        betBloc = loBet17;
                        break;
                    case "总和_17":
                        betBloc = loBet18;
                        break;
                    case "豹子_1":
                        betBloc = loBet19;
                        break;
                    case "豹子_2":
                        betBloc = loBet20;
                        break;
                    case "豹子_3":
                        betBloc = loBet21;
                        break;
                    case "豹子_1-6":
                        betBloc = loBet22;
                        break;
                    case "豹子_4":
                        betBloc = loBet23;
                        break;
                    case "豹子_5":
                        betBloc = loBet24;
                        break;
                    case "豹子_6":
                        betBloc = loBet25;
                        break;
                    case "对子_1":
                        betBloc = loBet26;
                        break;
                    case "对子_2":
                        betBloc = loBet27;
                        break;
                    case "对子_3":
                        betBloc = loBet28;
                        break;
                    case "对子_4":
                        betBloc = loBet29;
                        break;
                    case "对子_5":
                        betBloc = loBet30;
                        break;
                    case "对子_6":
                        betBloc = loBet31;
                        break;
                    case "单骰_1":
                        betBloc = loBet32;
                        break;
                    case "单骰_2":
                        betBloc = loBet33;
                        break;
                    case "单骰_3":
                        betBloc = loBet34;
                        break;
                    case "单骰_4":
                        betBloc = loBet35;
                        break;
                    case "单骰_5":
                        betBloc = loBet36;
                        break;
                    case "单骰_6":
                        betBloc = loBet37;
                        break;

                }
                Integer tag = (Integer) betBloc.getTag();
                if (tag == null) {
                    tag = 0;
                }
                // No chip ever landed in this winning area, so no chip is sent there; the index
                // still advances so the last-chip sound check stays aligned with chipViews.
                if (tag == 0) {
                    i++;
                    continue;
                }
                int[] location = new int[2];
                betBloc.getLocationOnScreen(location);
                int[] locationSelf = new int[2];
                view.getLocationOnScreen(locationSelf);
                // Relative screen offset to the area's top-left corner, then a random spot inside
                // it, as in addChipView, but added to the current translation.
                float xDest = location[0] - locationSelf[0];
                float yDest = location[1] - locationSelf[1];
                try {
                    int randX = random.nextInt(betBloc.getWidth() - DpUtil.dp2px(24));
                    int randY = random.nextInt(betBloc.getHeight() - DpUtil.dp2px(24));
                    final int finalI = i;
                    view.animate().translationXBy(xDest + randX).translationYBy(yDest + randY).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // These chips were hidden (GONE) when they reached loGu, so they
                            // become visible as they fly out.
                            view.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (gamemusic) {
                                if (finalI == (chipViews.size() - 1)) {
                                    mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                                }
                            }
                            // Runs on every landing, so the inherited balance is pushed to the
                            // display once for each moved chip.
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
            i++;

        }

    }

    @Override
    public void onDestroy() {
        gamemusic = false;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        super.onDestroy();
    }

    @Override
    public void onLoadHistroy() {

        HttpUtil.getOpenAwardList(getType(), "4", 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info == null) {
                    return;
                }
                if (info.length > 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        LotteryResBean[] list = JSON.parseObject(obj.getString("list"), LotteryResBean[].class);
                        if (getHistroyList().isEmpty()) {
                            setHistroyList(list);
                            onSortRes(false);
                        } else {
                            addHistroyItem(list);
                            onSortRes(true);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * These notification callbacks do nothing on this screen.
     */
    @Override
    public void onTopNoticeAlert(JSONObject jsonObject) {
    }

    @Override
    public void onSystemNotifcation(JSONObject jsonObject) {
    }

    @Override
    public void onGiveVideoTicketNotifcation(JSONObject jsonObject) {
    }

    /**
     * Final settlement step, run on message 5. It refreshes the history and both records, flies
     * every chip to vPlayer when the player won or to tvReBet otherwise, and removes each chip
     * from the layout when it arrives. It then schedules message 3 one second later to reset the
     * table.
     */
    public void onWinnerChips() {
        int count = chipViews.size();
        onLoadHistroy();
        getLotteryRecord(0);
        getBettingRecord(1);
        View destView = vPlayer;
        int i = 0;
        for (View view : chipViews) {
            if (i == count) {
                i = 0;
            }

            // mineWin is the same for every chip, so all chips go to one destination.
            if (mineWin) {
                destView = vPlayer;
            } else {
                destView = tvReBet;
            }

            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int[] locationDest = new int[2];
            destView.getLocationOnScreen(locationDest);
            float xDest = locationDest[0] - location[0];
            float yDest = locationDest[1] - location[1];
            final int finalI = i;
            view.animate().translationXBy(xDest).translationYBy(yDest).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (gamemusic) {
                        // count was read before the loop, so the closing sound plays once, when
                        // the chip at the last index lands.
                        if (finalI == (count - 1)) {
                            mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                        }
                    }
                    try {
                        if (view != null) {
                            view.setVisibility(View.GONE);
                            // Chips are removed from their parent here; closeAndReadyToBegain
                            // later only clears the chipViews list.
                            if (view.getParent() != null) {
                                ((ViewGroup) view.getParent()).removeView(view);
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
            i++;
        }
        if (mHandler != null) {
            // The one-second delay lets the 500 ms fly-out finish before the table is reset.
            mHandler.sendEmptyMessageDelayed(3, 1000);
        }
    }
}

/*
 * Runs a two-side card betting table with 28 bet areas. It binds the area views, restores bets
 * already placed from the loaded game data, flies chips into areas, deals ten face-down cards,
 * flips them to show the result, then settles chips into the winning areas and off the table.
 * Phases arrive through setGameStatus, and the result parsed by onOpenAward is kept in fields that
 * later steps read. After the opening, a WeakRefHandler chains delayed messages 8, 4, 5 and 3 to
 * show the winner, move chips and reset. Every area is a fixed string key, which must match across
 * updateDestInfo, winWays, bet messages and the switch tables that map keys to loBet and betBolder
 * views.
 */
package com.albetix.phone.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.bean.ViewBgBean;
import com.albetix.phone.custom.WeakRefHandler;
import com.albetix.phone.dialog.BettingConfirmFragment;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.ScreenDimenUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Each area has three view groups, all indexed 1 to 28 in the same order. A loBet view is where
 * chips land, and its tag holds an Integer chip count. A betBolder view is the clickable border,
 * and its tag holds the area's LotteryOptionBean. The betTitle and betRate views show the label
 * and the multiplier. Key-to-index order: 蓝方胜 1, 红方胜 2, 龙 3, 虎 4, 蓝方 areas 5 to 16, and 红方 areas
 * 17 to 28.
 */
public class CenterLotteryActivityNiuNiu extends CenterLotteryBaseActivity {
    /**
     * Returns the table to its pre-round look, and runs as handler message 3, one second after
     * onWinnerChips. Counters and backgrounds must be reset here, because the next round's chip
     * placement and win highlighting read them again.
     */
    @Override
    public void closeAndReadyToBegain() {
        findViewById(R.id.win_t1).setVisibility(View.INVISIBLE);
        findViewById(R.id.win_t2).setVisibility(View.INVISIBLE);
        findViewById(R.id.image_win_i1).setVisibility(View.INVISIBLE);
        findViewById(R.id.image_win_i2).setVisibility(View.INVISIBLE);
        // Undoes the blue or red winner background that message 8 set on the two top result
        // borders.
        findViewById(R.id.betTopBolder1).setBackgroundResource(R.drawable.sel_gamecenterniuniu_bgresult_nor);
        findViewById(R.id.betTopBolder2).setBackgroundResource(R.drawable.sel_gamecenterniuniu_bgresult_nor);
        // Zeroes the Integer chip counters on every landing area. addChipView increments these,
        // and onWinnerChipsToWinArea skips an area whose count is zero, so stale counts would send
        // next round's chips to empty areas.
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
        // Clears the win highlight that startWinBackground may have applied to any of the 28
        // borders, using the normal background.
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
        betBolder19.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder20.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder21.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder22.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder23.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder24.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder25.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder26.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder27.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder28.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        // Only the list is emptied here; onWinnerChips has already removed each chip view from its
        // parent when its exit animation ended.
        chipViews.clear();
        closeShaiguBoxAnimation();
    }

    /**
     * Supplies the table layout, and every findViewById in main depends on it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_centerlotteryniuniu;
    }

    /**
     * Container of the ten card target slots, which are found by tags licensingViewTag1 to
     * licensingViewTag10; tapping it opens the bet history.
     */
    private LinearLayout loShow;
    /**
     * Card names for each side, filled by onOpenAward from the result string and read by
     * onLicensingOpen to pick the face image. Blue cards go to even slots and red cards to odd
     * slots.
     */
    public ArrayList<String>paiResultListBlue=new ArrayList<>();
    public ArrayList<String>paiResultListRed=new ArrayList<>();
    /**
     * The whole opening message, kept so that message 8 can pass it on to onStartAward after the
     * reveal delay.
     */
    JSONObject resultOjb;
    /**
     * The niu object from the opening message; its blue_niu and red_niu strings are shown over
     * each side's cards.
     */
    JSONObject resultNiu;
    /**
     * Winning area keys for this opening; both the winner highlight and onStartAward read them.
     */
    JSONArray winways;
    /**
     * Section headers for the blue and red niu ways, set from the way name in updateDestInfo.
     */
    private TextView tvLFN;
    private TextView tvHFN;
    //大小
    public static final int TYPESELECT_DX = 1;
    //单双
    public static final int TYPESELECT_DS = 2;
    /**
     * Sets up the table after the base setup: it builds the message callback that drives the
     * settlement chain, binds all 28 area view groups and their click listeners, then starts the
     * first data load.
     */
    @Override
    public void main() {
        super.main();
        // Fixes the selection type to TYPESELECT_DX for this table.
        typeSelect=TYPESELECT_DX;
        // The dispatcher runs on the handler's thread, which keeps view work in order. Message
        // codes: 1 animates an incoming chip, 2 passes a deferred bet to onLotteryBetCach, 4 moves
        // chips into the winning areas and schedules 5, 5 clears the table of chips, 3 resets the
        // table, and 8 reveals the winner.
        Handler.Callback mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Chip placed by any player during betting: the GameChipBean in msg.obj flies
                    // from vPlayer to its area.
                    case 1:{
                        GameChipBean bean = (GameChipBean) msg.obj;
                        onChipStart(bean);
                    }break;
                    // Last step of the chain: 5, then 3 after one second.
                    case 3:{
                        closeAndReadyToBegain();
                    }break;
                    // Bets that arrived while the round was settling were postponed to this
                    // message by onLotteryBetCach.
                    case 2:{
                        JSONObject obj = (JSONObject) msg.obj;
                        onLotteryBetCach(obj);
                    } break;
                    // msg.obj is the list of winning keys built in onStartAward. Chips retagged
                    // loGu by onChipPutTheFailed are spread over those areas, and one second later
                    // message 5 sweeps everything away.
                    case 4:{
                        onWinnerChipsToWinArea((ArrayList<String>)msg.obj);
                        if (mHandler!=null) {
                            mHandler.sendEmptyMessageDelayed(5,1000);
                        }
                    } break;
                    // Sweeps all chips toward the player or the rebet button, then schedules
                    // message 3.
                    case 5:{
                        onWinnerChips();
                    } break;
                    // Sent by setGameStatus(3) 2500 ms after the flip starts, so the flip finishes
                    // before the result is shown. It relies on onOpenAward having set winways,
                    // resultNiu and resultOjb first.
                    case MESSAGE_WHAT_SHOWNIU:{
                        // winways is a JSONArray, so contains tests for the whole element. Any
                        // result without 蓝方胜, a draw included, highlights the red side.
                        if (winways.contains("蓝方胜")){
                            findViewById(R.id.image_win_i1).setVisibility(View.VISIBLE);
                            findViewById(R.id.betTopBolder1).setBackgroundResource(R.mipmap.gb_gamecenterniuniu_openresult_blue_win);
                        }else {
                            findViewById(R.id.image_win_i2).setVisibility(View.VISIBLE);
                            findViewById(R.id.betTopBolder2).setBackgroundResource(R.mipmap.gb_gamecenterniuniu_openresult_red_win);
                        }
                        // Both sides' niu text is shown whichever side won. bringToFront keeps the
                        // labels above the card images added to the layout at run time.
                        TextView tvNiu=findViewById(R.id.win_t1);
                        tvNiu.setVisibility(View.VISIBLE);
                        tvNiu.setText(resultNiu.getString("blue_niu"));
                        tvNiu.bringToFront();
                        tvNiu=findViewById(R.id.win_t2);
                        tvNiu.setVisibility(View.VISIBLE);
                        tvNiu.setText(resultNiu.getString("red_niu"));
                        tvNiu.bringToFront();
                        // Plays sound key 5, which initMusic loads from game_opening.
                        if(gamemusic){
                            mSoundPool.play(soundID.get(5), 1, 1, 0, 0, 1);
                        }
                        // Settlement starts only after the reveal, so the losing-chip animations
                        // in onStartAward begin once the winner is visible.
                        onStartAward(resultOjb);
                    }break;
                }
                return true;
            }
        };

        // The callback is kept in a field as well as given to the handler; a WeakRefHandler
        // suggests the handler itself holds it only weakly, and the field keeps it alive.
        this.mCallback = mCallback;
        mHandler = new WeakRefHandler(mCallback);

        // Rebet passes a clone of the bets list. onLotteryRebet clears this.bets and then iterates
        // its argument, so passing the field itself would leave nothing to replay.
        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLotteryRebet((List<GameChipBean>) bets.clone());
            }
        });
        // Each numbered view must exist in activity_centerlotteryniuniu; every later switch table
        // dereferences these fields without a null check.
        this.loShow = (LinearLayout) findViewById(R.id.loShow);
        this.tvLFN=findViewById(R.id.tvLFN);
        this.tvHFN=findViewById(R.id.tvHFN);
        this.loBet1 = findViewById(R.id.loBet1);
        this.loBet2 = findViewById(R.id.loBet2);
        this.loBet3 = findViewById(R.id.loBet3);
        this.loBet4 = findViewById(R.id.loBet4);
        this.loBet5 = findViewById(R.id.loBet5);
        this.loBet6 = findViewById(R.id.loBet6);
        this.loBet7 = findViewById(R.id.loBet7);
        this.loBet8 = findViewById(R.id.loBet8);
        this.loBet9 = findViewById(R.id.loBet9);
        this.loBet10 = findViewById(R.id.loBet10);
        this.loBet11 = findViewById(R.id.loBet11);
        this.loBet12 = findViewById(R.id.loBet12);
        this.loBet13 = findViewById(R.id.loBet13);
        this.loBet14 = findViewById(R.id.loBet14);
        this.loBet15 = findViewById(R.id.loBet15);
        this.loBet16 = findViewById(R.id.loBet16);
        this.loBet17 = findViewById(R.id.loBet17);
        this.loBet18 = findViewById(R.id.loBet18);
        this.loBet19 = findViewById(R.id.loBet19);
        this.loBet20 = findViewById(R.id.loBet20);
        this.loBet21 = findViewById(R.id.loBet21);
        this.loBet22 = findViewById(R.id.loBet22);
        this.loBet23 = findViewById(R.id.loBet23);
        this.loBet24 = findViewById(R.id.loBet24);
        this.loBet25 = findViewById(R.id.loBet25);
        this.loBet26 = findViewById(R.id.loBet26);
        this.loBet27 = findViewById(R.id.loBet27);
        this.loBet28 = findViewById(R.id.loBet28);

        this.betTitle1 = findViewById(R.id.betTitle1);
        this.betTitle2 = findViewById(R.id.betTitle2);
        this.betTitle3 = findViewById(R.id.betTitle3);
        this.betTitle4 = findViewById(R.id.betTitle4);
        this.betTitle5 = findViewById(R.id.betTitle5);
        this.betTitle6 = findViewById(R.id.betTitle6);
        this.betTitle7 = findViewById(R.id.betTitle7);
        this.betTitle8 = findViewById(R.id.betTitle8);
        this.betTitle9 = findViewById(R.id.betTitle9);
        this.betTitle10 = findViewById(R.id.betTitle10);
        this.betTitle11 = findViewById(R.id.betTitle11);
        this.betTitle12 = findViewById(R.id.betTitle12);
        this.betTitle13 = findViewById(R.id.betTitle13);
        this.betTitle14 = findViewById(R.id.betTitle14);
        this.betTitle15 = findViewById(R.id.betTitle15);
        this.betTitle16 = findViewById(R.id.betTitle16);
        this.betTitle17 = findViewById(R.id.betTitle17);
        this.betTitle18 = findViewById(R.id.betTitle18);
        this.betTitle19 = findViewById(R.id.betTitle19);
        this.betTitle20 = findViewById(R.id.betTitle20);
        this.betTitle21 = findViewById(R.id.betTitle21);
        this.betTitle22 = findViewById(R.id.betTitle22);
        this.betTitle23 = findViewById(R.id.betTitle23);
        this.betTitle24 = findViewById(R.id.betTitle24);
        this.betTitle25 = findViewById(R.id.betTitle25);
        this.betTitle26 = findViewById(R.id.betTitle26);
        this.betTitle27 = findViewById(R.id.betTitle27);
        this.betTitle28 = findViewById(R.id.betTitle28);

        this.betRate1 = findViewById(R.id.betRate1);
        this.betRate2 = findViewById(R.id.betRate2);
        this.betRate3 = findViewById(R.id.betRate3);
        this.betRate4 = findViewById(R.id.betRate4);
        this.betRate5 = findViewById(R.id.betRate5);
        this.betRate6 = findViewById(R.id.betRate6);
        this.betRate7 = findViewById(R.id.betRate7);
        this.betRate8 = findViewById(R.id.betRate8);
        this.betRate9 = findViewById(R.id.betRate9);
        this.betRate10 = findViewById(R.id.betRate10);
        this.betRate11 = findViewById(R.id.betRate11);
        this.betRate12 = findViewById(R.id.betRate12);
        this.betRate13 = findViewById(R.id.betRate13);
        this.betRate14 = findViewById(R.id.betRate14);
        this.betRate15 = findViewById(R.id.betRate15);
        this.betRate16 = findViewById(R.id.betRate16);
        this.betRate17 = findViewById(R.id.betRate17);
        this.betRate18 = findViewById(R.id.betRate18);
        this.betRate19 = findViewById(R.id.betRate19);
        this.betRate20 = findViewById(R.id.betRate20);
        this.betRate21 = findViewById(R.id.betRate21);
        this.betRate22 = findViewById(R.id.betRate22);
        this.betRate23 = findViewById(R.id.betRate23);
        this.betRate24 = findViewById(R.id.betRate24);
        this.betRate25 = findViewById(R.id.betRate25);
        this.betRate26 = findViewById(R.id.betRate26);
        this.betRate27 = findViewById(R.id.betRate27);
        this.betRate28 = findViewById(R.id.betRate28);
        // The borders are cast to LinearLayout because onLotteryRebet passes them to onBetClick as
        // LinearLayout values.
        this.betBolder1 = (LinearLayout) findViewById(R.id.betBolder1);
        this.betBolder2 = (LinearLayout) findViewById(R.id.betBolder2);
        this.betBolder3 = (LinearLayout) findViewById(R.id.betBolder3);
        this.betBolder4 = (LinearLayout) findViewById(R.id.betBolder4);
        this.betBolder5 = (LinearLayout) findViewById(R.id.betBolder5);
        this.betBolder6 = (LinearLayout) findViewById(R.id.betBolder6);
        this.betBolder7 = (LinearLayout) findViewById(R.id.betBolder7);
        this.betBolder8 = (LinearLayout) findViewById(R.id.betBolder8);
        this.betBolder9 = (LinearLayout) findViewById(R.id.betBolder9);
        this.betBolder10 = (LinearLayout) findViewById(R.id.betBolder10);
        this.betBolder11 = (LinearLayout) findViewById(R.id.betBolder11);
        this.betBolder12 = (LinearLayout) findViewById(R.id.betBolder12);
        this.betBolder13 = (LinearLayout) findViewById(R.id.betBolder13);
        this.betBolder14 = (LinearLayout) findViewById(R.id.betBolder14);
        this.betBolder15 = (LinearLayout) findViewById(R.id.betBolder15);
        this.betBolder16 = (LinearLayout) findViewById(R.id.betBolder16);
        this.betBolder17 = (LinearLayout) findViewById(R.id.betBolder17);
        this.betBolder18 = (LinearLayout) findViewById(R.id.betBolder18);
        this.betBolder19 = (LinearLayout) findViewById(R.id.betBolder19);
        this.betBolder20 = (LinearLayout) findViewById(R.id.betBolder20);
        this.betBolder21 = (LinearLayout) findViewById(R.id.betBolder21);
        this.betBolder22 = (LinearLayout) findViewById(R.id.betBolder22);
        this.betBolder23 = (LinearLayout) findViewById(R.id.betBolder23);
        this.betBolder24 = (LinearLayout) findViewById(R.id.betBolder24);
        this.betBolder25 = (LinearLayout) findViewById(R.id.betBolder25);
        this.betBolder26 = (LinearLayout) findViewById(R.id.betBolder26);
        this.betBolder27 = (LinearLayout) findViewById(R.id.betBolder27);
        this.betBolder28 = (LinearLayout) findViewById(R.id.betBolder28);
        // The activity's own onClick handles all 28 borders; it can tell areas apart by view id or
        // by the LotteryOptionBean tag set in updateDestInfo.
        this.betBolder1.setOnClickListener(this);
        this.betBolder2.setOnClickListener(this);
        this.betBolder3.setOnClickListener(this);
        this.betBolder4.setOnClickListener(this);
        this.betBolder5.setOnClickListener(this);
        this.betBolder6.setOnClickListener(this);
        this.betBolder7.setOnClickListener(this);
        this.betBolder8.setOnClickListener(this);
        this.betBolder9.setOnClickListener(this);
        this.betBolder10.setOnClickListener(this);
        this.betBolder11.setOnClickListener(this);
        this.betBolder12.setOnClickListener(this);
        this.betBolder13.setOnClickListener(this);
        this.betBolder14.setOnClickListener(this);
        this.betBolder15.setOnClickListener(this);
        this.betBolder16.setOnClickListener(this);
        this.betBolder17.setOnClickListener(this);
        this.betBolder18.setOnClickListener(this);
        this.betBolder19.setOnClickListener(this);
        this.betBolder20.setOnClickListener(this);
        this.betBolder21.setOnClickListener(this);
        this.betBolder22.setOnClickListener(this);
        this.betBolder23.setOnClickListener(this);
        this.betBolder24.setOnClickListener(this);
        this.betBolder25.setOnClickListener(this);
        this.betBolder26.setOnClickListener(this);
        this.betBolder27.setOnClickListener(this);
        this.betBolder28.setOnClickListener(this);
        // Tapping the card area opens the history of bets.
        loShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryBet();
            }
        });
        // Sealing time is set to zero for this table.
        mSealingTim = 0;

        // true marks the first load; showView later receives true and calls updateDestInfo and the
        // no-animation deal.
        loadData(true);
    }

    /**
     * Static, so the count of retries is shared by every instance of this activity; it is reset to
     * zero once an opening goes ahead.
     */
    static int repeatCount;

    //处理开奖结果，解析双方牌值
    @Override
    public void onOpenAward(final JSONObject obj) {
        // Ignores a repeat opening message while one is already being shown; isOpening is cleared
        // only when the status 4 countdown reaches zero.
        if (isOpening) {
            return;
        }
        // waysLanguageMap is filled by updateDestInfo. If it is still empty, the same message is
        // retried every second, at most four times (repeatCount 0 to 3), and after that the
        // opening goes ahead even with an empty map.
        if (waysLanguageMap.size()<1&&repeatCount<4){
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    //等玩法语言加载完毕显示
                    repeatCount=repeatCount+1;
                    onOpenAward(obj);
                }
            }, 1000);
            return;
        }
        // Reached either because the map is ready or because the retries ran out; the counter
        // resets for the next opening.
        repeatCount=0;
        // Openings for other lottery types on the same channel are dropped, and the state below is
        // left untouched.
        if (!obj.getString("lotteryType").equals(getType())) {
            return;
        }


        // From here the round counts as settling: isFinance and isOpening make onLotteryBetCach
        // postpone incoming bets.
        this.resultOjb=obj;
        isFinance = true;
        isOpening = true;
        // winWays and niu must be present; the highlight in message 8 dereferences both without a
        // null check.
        this.winways = obj.getJSONArray("winWays");
        resultNiu=obj.getJSONObject("niu");
        paiResultListBlue.clear();
        paiResultListRed.clear();
        //获取牌值
        String strPai=obj.getString("result");
        // Removes each side's prefix, then splits on the pipe. Example: "蓝方:a,b,c|红方:d,e,f"
        // becomes ["a,b,c", "d,e,f"]. The string must contain a pipe, or strPais[1] throws.
        String[]strPais =strPai.replaceAll("蓝方:","").replaceAll("红方:","").split("\\|");
        // Index 0 is always blue and index 1 is always red; onLicensingOpen relies on this order
        // for slot parity.
        paiResultListBlue.addAll(Arrays.asList(strPais[0].split(",")));
        paiResultListRed.addAll(Arrays.asList(strPais[1].split(",")));
        // Status 3 flips the cards now and posts message 8 for 2500 ms later.
        setGameStatus(3);

    }

    /**
     * Settles the round after the reveal. It highlights each winning area, animates losing chips
     * off the table, works out whether the user won, and then schedules message 4 with the list of
     * winning keys.
     */
    public void onStartAward(JSONObject obj) {
        // Balance is reloaded at the start, so the winnings can be shown once the chips have
        // moved.
        loadBalanceData();
        // The type check is repeated because message 8 passes the stored opening object.
        if (obj.getString("lotteryType").equals(getType())) {
            isFinance = true;
            isOpening = true;
            // Queues each winning area's border in bgViews for startWinBackground. Keys that
            // appear in no branch are ignored.
            for (int i = 0; i < this.winways.size(); i++) {
                String way = this.winways.getString(i);
                String wayStr = null;
                // Area key to border: 蓝方胜 1, 红方胜 2, 龙 3, 虎 4, 蓝方 无牛 to 花色牛 5 to 16, 红方 无牛 to 花色牛
                // 17 to 28. The chain checks keys in a different order from that numbering.
                if (way.equals("蓝方_无牛")) {
                    wayStr = (String) waysLanguageMap.get(way);
                    this.bgViews.add(new ViewBgBean(this.betBolder5));
                } else {
                    if (way.equals("蓝方_牛一")) {
                        wayStr = (String) waysLanguageMap.get(way);
                        this.bgViews.add(new ViewBgBean(this.betBolder6));
                    } else {
                        if (way.equals("蓝方_牛二")) {
                            wayStr = (String) waysLanguageMap.get(way);
                            this.bgViews.add(new ViewBgBean(this.betBolder7));
                        } else {
                            if (way.equals("蓝方_牛三")) {
                                wayStr = (String) waysLanguageMap.get(way);
                                this.bgViews.add(new ViewBgBean(this.betBolder8));
                            } else {
                                if (way.equals("蓝方胜")) {
                                    wayStr = (String) waysLanguageMap.get(way);
                                    this.bgViews.add(new ViewBgBean(this.betBolder1));
                                } else {
                                    if (way.equals("红方胜")) {
                                        wayStr = (String) waysLanguageMap.get(way);
                                        this.bgViews.add(new ViewBgBean(this.betBolder2));
                                    } else {
                                        if (way.equals("龙")) {
                                            wayStr = (String) waysLanguageMap.get(way);
                                            this.bgViews.add(new ViewBgBean(this.betBolder3));
                                        } else {
                                            if (way.equals("虎")) {
                                                wayStr = (String) waysLanguageMap.get(way);
                                                this.bgViews.add(new ViewBgBean(this.betBolder4));
                                            } else {
                                                if (way.equals("红方_牛一")) {
                                                    wayStr = (String) waysLanguageMap.get(way);
                                                    this.bgViews.add(new ViewBgBean(this.betBolder18));
                                                } else {
                                                    if (way.equals("蓝方_牛四")) {
                                                        wayStr = (String) waysLanguageMap.get(way);
                                                        this.bgViews.add(new ViewBgBean(this.betBolder9));
                                                    } else {
                                                        if (way.equals("蓝方_牛五")) {
                                                            wayStr = (String) waysLanguageMap.get(way);
                                                            this.bgViews.add(new ViewBgBean(this.betBolder10));
                                                        } else {
                                                            if (way.equals("蓝方_牛六")) {
                                                                wayStr = (String) waysLanguageMap.get(way);
                                                                this.bgViews.add(new ViewBgBean(this.betBolder11));
                                                            } else {
                                                                if (way.equals("蓝方_牛七")) {
                                                                    wayStr = (String) waysLanguageMap.get(way);
                                                                    this.bgViews.add(new ViewBgBean(this.betBolder12));
                                                                } else {
                                                                    if (way.equals("蓝方_牛八")) {
                                                                        wayStr = (String) waysLanguageMap.get(way);
                                                                        this.bgViews.add(new ViewBgBean(this.betBolder13));
                                                                    } else {
                                                                        if (way.equals("蓝方_牛九")) {
                                                                            wayStr = (String) waysLanguageMap.get(way);
                                                                            this.bgViews.add(new ViewBgBean(this.betBolder14));
                                                                        } else {
                                                                            if (way.equals("蓝方_牛牛")) {
                                                                                wayStr = (String) waysLanguageMap.get(way);
                                                                                this.bgViews.add(new ViewBgBean(this.betBolder15));
                                                                            } else {
                                                                                if (way.equals("蓝方_花色牛")) {
                                                                                    wayStr = (String) waysLanguageMap.get(way);
                                                                                    this.bgViews.add(new ViewBgBean(this.betBolder16));
                                                                                } else {
                                                                                    if (way.equals("红方_无牛")) {
                                                                                        wayStr = (String) waysLanguageMap.get(way);
                                                                                        this.bgViews.add(new ViewBgBean(this.betBolder17));
                                                                                    } else {
                                                                                        if (way.equals("红方_牛二")) {
                                                                                            wayStr = (String) waysLanguageMap.get(way);
                                                                                            this.bgViews.add(new ViewBgBean(this.betBolder19));
                                                                                        } else {
                                                                                            if (way.equals("红方_牛三")) {
                                                                                                wayStr = (String) waysLanguageMap.get(way);
                                                                                                this.bgViews.add(new ViewBgBean(this.betBolder20));
                                                                                            } else {
                                                                                                if (way.equals("红方_牛四")) {
                                                                                                    wayStr = (String) waysLanguageMap.get(way);
                                                                                                    this.bgViews.add(new ViewBgBean(this.betBolder21));
                                                                                                } else {
                                                                                                    if (way.equals("红方_牛五")) {
                                                                                                        wayStr = (String) waysLanguageMap.get(way);
                                                                                                        this.bgViews.add(new ViewBgBean(this.betBolder22));
                                                                                                    } else {
                                                                                                        if (way.equals("红方_牛六")) {
                                                                                                            wayStr = (String) waysLanguageMap.get(way);
                                                                                                            this.bgViews.add(new ViewBgBean(this.betBolder23));
                                                                                                        } else {
                                                                                                            if (way.equals("红方_牛七")) {
                                                                                                                wayStr = (String) waysLanguageMap.get(way);
                                                                                                                this.bgViews.add(new ViewBgBean(this.betBolder24));
                                                                                                            } else {
                                                                                                                if (way.equals("红方_牛八")) {
                                                                                                                    wayStr = (String) waysLanguageMap.get(way);
                                                                                                                    this.bgViews.add(new ViewBgBean(this.betBolder25));
                                                                                                                } else {
                                                                                                                    if (way.equals("红方_牛九")) {
                                                                                                                        wayStr = (String) waysLanguageMap.get(way);
                                                                                                                        this.bgViews.add(new ViewBgBean(this.betBolder26));
                                                                                                                    } else {
                                                                                                                        if (way.equals("红方_牛牛")) {
                                                                                                                            wayStr = (String) waysLanguageMap.get(way);
                                                                                                                            this.bgViews.add(new ViewBgBean(this.betBolder27));
                                                                                                                        } else {
                                                                                                                            if (way.equals("红方_花色牛")) {
                                                                                                                                wayStr = (String) waysLanguageMap.get(way);
                                                                                                                                this.bgViews.add(new ViewBgBean(this.betBolder28));
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs once all winning borders are queued, so every highlight starts together.
            startWinBackground();
            // Refreshes the history strip with the new result.
            onLoadHistroy();
            // A JSON text copy of the array, so the checks below are substring tests. A key counts
            // as winning if it occurs anywhere in the text, e.g. inside "[\"蓝方胜\",\"龙\"]".
            String winways = this.winways.toJSONString();
            // Starts from all 28 keys and removes each one that lost, leaving exactly the winning
            // keys that message 4 uses.
            ArrayList<String> list = new ArrayList();
            list.add("蓝方_无牛");
            list.add("蓝方_牛一");
            list.add("蓝方_牛二");
            list.add("蓝方_牛三");
            list.add("蓝方胜");
            list.add("红方胜");
            list.add("龙");
            list.add("虎");
            list.add("蓝方_牛四");
            list.add("蓝方_牛五");
            list.add("蓝方_牛六");
            list.add("蓝方_牛七");
            list.add("蓝方_牛八");
            list.add("蓝方_牛九");
            list.add("蓝方_牛牛");
            list.add("蓝方_花色牛");
            list.add("红方_无牛");
            list.add("红方_牛一");
            list.add("红方_牛二");
            list.add("红方_牛三");
            list.add("红方_牛四");
            list.add("红方_牛五");
            list.add("红方_牛六");
            list.add("红方_牛七");
            list.add("红方_牛八");
            list.add("红方_牛九");
            list.add("红方_牛牛");
            list.add("红方_花色牛");
            // Each losing key is dropped from the list, and onChipPutTheFailed moves that area's
            // chips to the centre of loGu and retags them loGu.
            if (!winways.contains("蓝方_无牛")) {
                list.remove("蓝方_无牛");
                onChipPutTheFailed("蓝方_无牛");
            }
            if (!winways.contains("蓝方_牛一")) {
                list.remove("蓝方_牛一");
                onChipPutTheFailed("蓝方_牛一");
            }
            if (!winways.contains("蓝方_牛二")) {
                list.remove("蓝方_牛二");
                onChipPutTheFailed("蓝方_牛二");
            }
            if (!winways.contains("蓝方_牛三")) {
                list.remove("蓝方_牛三");
                onChipPutTheFailed("蓝方_牛三");
            }
            if (!winways.contains("蓝方胜")) {
                list.remove("蓝方胜");
                onChipPutTheFailed("蓝方胜");
            }
            if (!winways.contains("红方胜")) {
                list.remove("红方胜");
                onChipPutTheFailed("红方胜");
            }

            if (!winways.contains("龙")) {
                list.remove("龙");
                onChipPutTheFailed("龙");
            }
            if (!winways.contains("虎")) {
                list.remove("虎");
                onChipPutTheFailed("虎");
            }


            // The red 牛一 key is handled in its own slot among the checks, matching the order of
            // the branch chain above.
            if (!winways.contains("红方_牛一")) {
                list.remove("红方_牛一");
                onChipPutTheFailed("红方_牛一");
            }

            if (!winways.contains("蓝方_牛四")) {
                list.remove("蓝方_牛四");
                onChipPutTheFailed("蓝方_牛四");
            }
            if (!winways.contains("蓝方_牛五")) {
                list.remove("蓝方_牛五");
                onChipPutTheFailed("蓝方_牛五");
            }
            if (!winways.contains("蓝方_牛六")) {
                list.remove("蓝方_牛六");
                onChipPutTheFailed("蓝方_牛六");
            }
            if (!winways.contains("蓝方_牛七")) {
                list.remove("蓝方_牛七");
                onChipPutTheFailed("蓝方_牛七");
            }
            if (!winways.contains("蓝方_牛八")) {
                list.remove("蓝方_牛八");
                onChipPutTheFailed("蓝方_牛八");
            }
            if (!winways.contains("蓝方_牛九")) {
                list.remove("蓝方_牛九");
                onChipPutTheFailed("蓝方_牛九");
            }
            if (!winways.contains("蓝方_牛牛")) {
                list.remove("蓝方_牛牛");
                onChipPutTheFailed("蓝方_牛牛");
            }
            if (!winways.contains("蓝方_花色牛")) {
                list.remove("蓝方_花色牛");
                onChipPutTheFailed("蓝方_花色牛");
            }
            if (!winways.contains("红方_无牛")) {
                list.remove("红方_无牛");
                onChipPutTheFailed("红方_无牛");
            }
            if (!winways.contains("红方_牛二")) {
                list.remove("红方_牛二");
                onChipPutTheFailed("红方_牛二");
            }
            if (!winways.contains("红方_牛三")) {
                list.remove("红方_牛三");
                onChipPutTheFailed("红方_牛三");
            }
            if (!winways.contains("红方_牛四")) {
                list.remove("红方_牛四");
                onChipPutTheFailed("红方_牛四");
            }
            if (!winways.contains("红方_牛五")) {
                list.remove("红方_牛五");
                onChipPutTheFailed("红方_牛五");
            }
            if (!winways.contains("红方_牛六")) {
                list.remove("红方_牛六");
                onChipPutTheFailed("红方_牛六");
            }
            if (!winways.contains("红方_牛七")) {
                list.remove("红方_牛七");
                onChipPutTheFailed("红方_牛七");
            }
            if (!winways.contains("红方_牛八")) {
                list.remove("红方_牛八");
                onChipPutTheFailed("红方_牛八");
            }
            if (!winways.contains("红方_牛九")) {
                list.remove("红方_牛九");
                onChipPutTheFailed("红方_牛九");
            }
            if (!winways.contains("红方_牛牛")) {
                list.remove("红方_牛牛");
                onChipPutTheFailed("红方_牛牛");
            }
            if (!winways.contains("红方_花色牛")) {
                list.remove("红方_花色牛");
                onChipPutTheFailed("红方_花色牛");
            }
            // mineWin is set if any of the user's bets is on a winning key. onWinnerChips reads it
            // to choose whether chips fly to vPlayer or to the rebet button.
            Iterator it = this.bets.iterator();
            while (it.hasNext()) {
                GameChipBean bean = (GameChipBean) it.next();
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    if (((String) it2.next()).equals(bean.getArea())) {
                        this.mineWin = true;
                        break;
                    }
                }
            }
            // Sent one second later, so the losing chips' 500 ms move into loGu ends before they
            // are spread over the winners.
            Message msg = Message.obtain();
            msg.obj = list;
            msg.what = 4;
            if (this.mHandler != null) {
                this.mHandler.sendMessageDelayed(msg, 1000);
            }
        }
    }


    /**
     * Builds the betting board from mData's ways array. For the four handled way names it writes
     * the labels and multipliers, attaches each option bean to its border, fills waysLanguageMap,
     * and redraws any bets the server already records.
     */
    private void updateDestInfo() {
        // Rebet is enabled before rebuilding. Restoring one's own bets goes through
        // onAddChipToOrderedArea and does not disable it.
        setReBetStatus(true);
        // mData must hold a ways array; other way names in it are skipped.
        JSONArray ways = this.mData.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {
            JSONObject way = ways.getJSONObject(i);
            String text = way.getString("name");
            JSONArray options = way.getJSONArray("options");
            // The way name must equal the Chinese literal; labels shown to the user come from the
            // st fields, not from this name.
            if(text!=null && text.equals("猜胜负")){
                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    // title is the area key used in every switch table, and st is the display
                    // label.
                    String key = option.getString("title");
                    String title = option.getString("st");
                    // This way stores the bare option label, while the other three ways prefix it
                    // with the way's st.
                    waysLanguageMap.put(key, title);
                    String value = option.getString("value");
                    String betall = option.getString("betall");
                    String betmine = option.getString("betmine");
                    JSONArray betlist = option.getJSONArray("betlist");
                    // A typed copy of the option, later stored on the border tag and in
                    // betOrderList.
                    LotteryOptionBean bean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    // Every key except 红方胜 is written into area 1, so this way is expected to
                    // carry only the two side-win options.
                    TextView tvTitle = this.betTitle1;
                    TextView tvRate = this.betRate1;
                    View tvBetBg = this.betBolder1;
                    if (!TextUtils.isEmpty(key)) {
                        switch (key) {
                            case "红方胜":
                                tvTitle = this.betTitle2;
                                tvRate = this.betRate2;
                                tvBetBg = this.betBolder2;
                                break;
                        }
                        tvTitle.setText(title);
                        // Multiplier text: a value of "1.95" shows as "X1.95".
                        tvRate.setText("X" + value);
                        // The border tag carries the option, so border clicks and confirm views
                        // have the option data.
                        tvBetBg.setTag(bean);
                    }
                    // Only this way falls back to betmine. With no betlist and a betmine of "200",
                    // a one-item list ["200"] is made, so a single chip is drawn; a betmine of "0"
                    // or empty draws none.
                    if ((betlist == null || betlist.isEmpty()) && !TextUtils.isEmpty(betmine) && !betmine.equals("0")) {
                        betlist = JSON.parseArray("[\"" + betmine + "\"]");
                    }
                    // Each item of betlist is one earlier bet amount, redrawn as its own chip.
                    if (betlist != null) {
                        for (int k = 0; k < betlist.size(); k++) {
                            GameChipBean chip = new GameChipBean();
                            // Items must parse as int, or Integer.valueOf throws
                            // NumberFormatException and the rest of the build stops.
                            chip.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            chip.setArea(key);
                            // true only when there is exactly one item. A lone chip plays the
                            // landing sound, while a stack of several lands silently.
                            boolean isSoundOn = betlist.size() - 1 == 0;
                            // Drawn with no animation from loGu; addChipView still increments the
                            // area's chip count.
                            onAddChipToOrderedArea(chip, isSoundOn);
                            // betOrderList is keyed by the border's view id, and each restored
                            // amount adds one entry to that border's list.
                            ArrayList<LotteryOptionBean> list = this.betOrderList.get(Integer.valueOf(tvBetBg.getId()));
                            if (list == null) {
                                list = new ArrayList();
                            }
                            bean.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            LotteryOptionBean order = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                            order.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            list.add(order);
                            this.betOrderList.put(Integer.valueOf(tvBetBg.getId()), list);
                            // Builds the confirm overlay for this border so the restored order
                            // shows.
                            setupConfirmView(makeConfirmView(tvBetBg));
                            // These orders are already placed, so the confirm and cancel buttons
                            // are hidden.
                            this.ivConfirmCancel.setVisibility(View.INVISIBLE);
                            this.ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }else if(text!=null && text.equals("牌1VS牌5")){
                // Same restore flow as above, for the 龙 and 虎 areas 3 and 4, but with no betmine
                // fallback.
                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    String key = option.getString("title");
                    String title = option.getString("st");
                    String way_title = way.getString("st");
                    String value = option.getString("value");
                    String betall = option.getString("betall");
                    String betmine = option.getString("betmine");
                    JSONArray betlist = option.getJSONArray("betlist");
                    LotteryOptionBean bean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    // The label map holds the way label joined to the option label, and
                    // onStartAward reads it by key.
                    waysLanguageMap.put(key, way_title + title);
                    // Unmatched keys default to area 3.
                    TextView tvTitle = this.betTitle3;
                    TextView tvRate = this.betRate3;
                    View tvBetBg = this.betBolder3;
                    if (!TextUtils.isEmpty(key)) {
                        switch (key) {
                            case "龙":
                                tvTitle = this.betTitle3;
                                tvRate = this.betRate3;
                                tvBetBg = this.betBolder3;
                                break;
                            case "虎":
                                tvTitle = this.betTitle4;
                                tvRate = this.betRate4;
                                tvBetBg = this.betBolder4;
                                break;
                        }
                        tvTitle.setText(title);
                        tvRate.setText("X" + value);
                        tvBetBg.setTag(bean);
                    }

                    // Without the betmine fallback, an option whose betlist is null draws no
                    // chips.
                    if (betlist != null) {
                        for (int k = 0; k < betlist.size(); k++) {
                            GameChipBean chip = new GameChipBean();
                            chip.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            chip.setArea(key);
                            boolean isSoundOn = betlist.size() - 1 == 0;
                            onAddChipToOrderedArea(chip, isSoundOn);
                            ArrayList<LotteryOptionBean> list = this.betOrderList.get(Integer.valueOf(tvBetBg.getId()));
                            if (list == null) {
                                list = new ArrayList();
                            }
                            bean.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            LotteryOptionBean order = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                            order.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            list.add(order);
                            this.betOrderList.put(Integer.valueOf(tvBetBg.getId()), list);
                            setupConfirmView(makeConfirmView(tvBetBg));
                            this.ivConfirmCancel.setVisibility(View.INVISIBLE);
                            this.ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }else if(text!=null && text.equals("猜蓝方牛")){
                // The way name is shown as the blue section header.
                tvLFN.setText(text);
                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    String key = option.getString("title");
                    String title = option.getString("st");
                    String way_title = way.getString("st");
                    String value = option.getString("value");
                    String betall = option.getString("betall");
                    String betmine = option.getString("betmine");
                    JSONArray betlist = option.getJSONArray("betlist");
                    LotteryOptionBean bean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    // Same key-to-label join as for the other ways.
                    waysLanguageMap.put(key, way_title + title);
                    // Blue keys 无牛 to 花色牛 map to areas 5 to 16. An unmatched key falls back to
                    // area 3 and overwrites that area's title and rate.
                    TextView tvTitle = this.betTitle3;
                    TextView tvRate = this.betRate3;
                    View tvBetBg = this.betBolder3;
                    if (!TextUtils.isEmpty(key)) {
                        switch (key) {
                            case "蓝方_无牛":
                                tvTitle = this.betTitle5;
                                tvRate = this.betRate5;
                                tvBetBg = this.betBolder5;
                                break;
                            case "蓝方_牛一":
                                tvTitle = this.betTitle6;
                                tvRate = this.betRate6;
                                tvBetBg = this.betBolder6;
                                break;
                            case "蓝方_牛二":
                                tvTitle = this.betTitle7;
                                tvRate = this.betRate7;
                                tvBetBg = this.betBolder7;
                                break;
                            case "蓝方_牛三":
                                tvTitle = this.betTitle8;
                                tvRate = this.betRate8;
                                tvBetBg = this.betBolder8;
                                break;
                            case "蓝方_牛四":
                                tvTitle = this.betTitle9;
                                tvRate = this.betRate9;
                                tvBetBg = this.betBolder9;
                                break;
                            case "蓝方_牛五":
                                tvTitle = this.betTitle10;
                                tvRate = this.betRate10;
                                tvBetBg = this.betBolder10;
                                break;
                            case "蓝方_牛六":
                                tvTitle = this.betTitle11;
                                tvRate = this.betRate11;
                                tvBetBg = this.betBolder11;
                                break;
                            case "蓝方_牛七":
                                tvTitle = this.betTitle12;
                                tvRate = this.betRate12;
                                tvBetBg = this.betBolder12;
                                break;
                            case "蓝方_牛八":
                                tvTitle = this.betTitle13;
                                tvRate = this.betRate13;
                                tvBetBg = this.betBolder13;
                                break;
                            case "蓝方_牛九":
                                tvTitle = this.betTitle14;
                                tvRate = this.betRate14;
                                tvBetBg = this.betBolder14;
                                break;
                            case "蓝方_牛牛":
                                tvTitle = this.betTitle15;
                                tvRate = this.betRate15;
                                tvBetBg = this.betBolder15;
                                break;
                            case "蓝方_花色牛":
                                tvTitle = this.betTitle16;
                                tvRate = this.betRate16;
                                tvBetBg = this.betBolder16;
                                break;
                        }
                        tvTitle.setText(title);
                        tvRate.setText("X" + value);
                        tvBetBg.setTag(bean);

                    }

                    if (betlist != null) {
                        for (int k = 0; k < betlist.size(); k++) {
                            GameChipBean chip = new GameChipBean();
                            chip.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            chip.setArea(key);
                            boolean isSoundOn = betlist.size() - 1 == 0;
                            onAddChipToOrderedArea(chip, isSoundOn);
                            ArrayList<LotteryOptionBean> list = this.betOrderList.get(Integer.valueOf(tvBetBg.getId()));
                            if (list == null) {
                                list = new ArrayList();
                            }
                            bean.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            LotteryOptionBean order = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                            order.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            list.add(order);
                            this.betOrderList.put(Integer.valueOf(tvBetBg.getId()), list);
                            setupConfirmView(makeConfirmView(tvBetBg));
                            this.ivConfirmCancel.setVisibility(View.INVISIBLE);
                            this.ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }else if(text!=null && text.equals("猜红方牛")) {
                // The way name is shown as the red section header.
                tvHFN.setText(text);
                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    String key = option.getString("title");
                    String title = option.getString("st");
                    String way_title = way.getString("st");
                    String value = option.getString("value");
                    String betall = option.getString("betall");
                    String betmine = option.getString("betmine");
                    JSONArray betlist = option.getJSONArray("betlist");
                    LotteryOptionBean bean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    waysLanguageMap.put(key, way_title + title);
                    // Red keys 无牛 to 花色牛 map to areas 17 to 28, and unmatched keys fall back to
                    // area 17.
                    TextView tvTitle = this.betTitle17;
                    TextView tvRate = this.betRate17;
                    View tvBetBg = this.betBolder17;
                    if (!TextUtils.isEmpty(key)) {
                        switch (key) {
                            case "红方_无牛":
                                tvTitle = this.betTitle17;
                                tvRate = this.betRate17;
                                tvBetBg = this.betBolder17;
                                break;
                            case "红方_牛一":
                                tvTitle = this.betTitle18;
                                tvRate = this.betRate18;
                                tvBetBg = this.betBolder18;
                                break;
                            case "红方_牛二":
                                tvTitle = this.betTitle19;
                                tvRate = this.betRate19;
                                tvBetBg = this.betBolder19;
                                break;
                            case "红方_牛三":
                                tvTitle = this.betTitle20;
                                tvRate = this.betRate20;
                                tvBetBg = this.betBolder20;
                                break;
                            case "红方_牛四":
                                tvTitle = this.betTitle21;
                                tvRate = this.betRate21;
                                tvBetBg = this.betBolder21;
                                break;
                            case "红方_牛五":
                                tvTitle = this.betTitle22;
                                tvRate = this.betRate22;
                                tvBetBg = this.betBolder22;
                                break;
                            case "红方_牛六":
                                tvTitle = this.betTitle23;
                                tvRate = this.betRate23;
                                tvBetBg = this.betBolder23;
                                break;
                            case "红方_牛七":
                                tvTitle = this.betTitle24;
                                tvRate = this.betRate24;
                                tvBetBg = this.betBolder24;
                                break;
                            case "红方_牛八":
                                tvTitle = this.betTitle25;
                                tvRate = this.betRate25;
                                tvBetBg = this.betBolder25;
                                break;
                            case "红方_牛九":
                                tvTitle = this.betTitle26;
                                tvRate = this.betRate26;
                                tvBetBg = this.betBolder26;
                                break;
                            case "红方_牛牛":
                                tvTitle = this.betTitle27;
                                tvRate = this.betRate27;
                                tvBetBg = this.betBolder27;
                                break;
                            case "红方_花色牛":
                                tvTitle = this.betTitle28;
                                tvRate = this.betRate28;
                                tvBetBg = this.betBolder28;
                                break;
                        }
                        tvTitle.setText(title);
                        tvRate.setText("X" + value);
                        tvBetBg.setTag(bean);
                    }

                    if (betlist != null) {
                        for (int k = 0; k < betlist.size(); k++) {
                            GameChipBean chip = new GameChipBean();
                            chip.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            chip.setArea(key);
                            boolean isSoundOn = betlist.size() - 1 == 0;
                            onAddChipToOrderedArea(chip, isSoundOn);
                            ArrayList<LotteryOptionBean> list = this.betOrderList.get(Integer.valueOf(tvBetBg.getId()));
                            if (list == null) {
                                list = new ArrayList();
                            }
                            bean.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            LotteryOptionBean order = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                            order.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            list.add(order);
                            this.betOrderList.put(Integer.valueOf(tvBetBg.getId()), list);
                            setupConfirmView(makeConfirmView(tvBetBg));
                            this.ivConfirmCancel.setVisibility(View.INVISIBLE);
                            this.ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the dealt cards in status 4. Each card flies to the top centre of the screen and is
     * removed from the layout, which leaves licensingList empty for the next deal.
     */
    private void removeLicensing() {
        View startView = findViewById(R.id.loStartLicensing);
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> animatorList = new ArrayList<>();
        long current_delay = 0;
        // Staggers the cards by 100 ms: 0, 100, ..., 900 ms for ten cards.
        for (ImageView im :
                licensingList) {
            AnimatorSet a=removeLicensingView(im, startView, current_delay);
            animatorList.add(a);
            current_delay+=100L;
        }
        // playTogether starts every card's set at once, and each set's own start delay gives the
        // stagger.
        animatorSet.playTogether(animatorList);
        animatorSet.start();
    }


    /**
     * Converts an amount to local money display through AppConfig. If the conversion throws, the
     * input is returned as it was.
     */
    private String getCoin(String max) {
        try {
            max = AppConfig.getInstance().exchangeLocalMoney(max, false);
        } catch (Exception e) {
        }
        return max;
    }


    /**
     * gamemusic is cleared before the pool is released. Every sound call in this class checks
     * gamemusic first, so animation listeners that fire late do not reach the nulled pool.
     */
    @Override
    public void onDestroy() {
        // Once false, no later listener tries to play a sound.
        this.gamemusic=false;//游戏内音效开关
        this.mSoundPool.autoPause();  // 暂停播放声音
        this.mSoundPool.release();//释放音效池所占用的资源
        // The pool is nulled after release so no stale handle remains.
        this.mSoundPool=null;
        super.onDestroy();
    }

    /**
     * Adds one face-down card in loShowGu at startView's layout position and animates it by the
     * screen distance to the target slot, spinning 360 degrees. The card is stored in
     * licensingList, whose order is the slot order that onLicensingOpen uses.
     */
    public void addLicensingView(View startView, View finalLicensingView, long animateTime, long startDelay, int index) {
        final int[] finalViewLocation= new int[2];
        finalLicensingView.getLocationOnScreen(finalViewLocation);
        int[] startViewLocation= new int[2];
        startView.getLocationOnScreen(startViewLocation);
        // Screen-space delta, used as a translation from the card's starting layout position.
        float xValue = (finalViewLocation[0]-startViewLocation[0]);
        float yValue = (finalViewLocation[1]-startViewLocation[1]);
        ImageView licensionView = new ImageView(this.mContext);
        licensionView.setImageResource(R.mipmap.poker_back);
        // Cards are 26 by 44 dp; at density 3 that is 78 by 132 pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(26), DpUtil.dp2px(44));
        params.topMargin = startView.getTop();
        params.leftMargin = startView.getLeft();
        licensionView.setLayoutParams(params);
        ((RelativeLayout) this.findViewById(R.id.loShowGu)).addView(licensionView);
        // Added before the animation runs, so the list order follows call order, slots 1 to 10.
        licensingList.add(licensionView);
        // Hidden until the delayed animation starts, so cards waiting their turn do not sit
        // visible on the deck.
        licensionView.setVisibility(View.INVISIBLE);
        // The AccelerateInterpolator makes each card speed up into its slot. With animateTime and
        // startDelay both 0, the card appears at once.
        licensionView.animate().translationX(xValue).translationY(yValue).setDuration(animateTime).setStartDelay(startDelay).rotation(360.0f).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                licensionView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The deal sound, key 3, plays only for animated deals; the instant deal from
                // showView is silent.
                if(gamemusic) {
                    if (animateTime != 0L) {
                        mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                    }
                }
            }
        }).start();
    }


    /**
     * Nothing to do here for this notification on this table.
     */
    @Override
    public void onGiveVideoTicketNotifcation(JSONObject obj) {

    }

    /**
     * Its body is empty in this class; a bet postponed during settlement comes back to
     * onLotteryBetCach.
     */
    public void onLotteryBet(JSONObject obj) {
    }

    /**
     * Handles one bet broadcast by any player. Outside settlement it turns the message into a
     * GameChipBean for the matching area, records it as the user's own order if the uid matches,
     * and passes it to addChip.
     */
    @Override
    public void onLotteryBetCach(JSONObject obj) {
        // A non-short-circuit OR of both flags. While settling, the message is re-posted as
        // message 2 after 200 ms; with no handler it is dropped.
        if (isFinance|isOpening) {
            Message msg = Message.obtain();
            msg.obj = obj;
            msg.what = 2;
            if (this.mHandler != null) {
                this.mHandler.sendMessageDelayed(msg, 200);
                return;
            }
            return;
        }
        // Filters on mType, whereas onOpenAward compares with getType().
        if(!obj.getString("lotteryType").equals(mType)) return;
        String way = obj.getString("way");
        int totalMoney= obj.getIntValue("totalMoney");
        String uid = obj.getString("uid");
        GameChipBean bean = new GameChipBean();
        bean.setUid(uid);
        String area = null;
        // Matches by substring in this fixed order, and the first key found in way wins. If none
        // matches, area stays null.
        if (way.contains("蓝方_无牛")) {
            area = "蓝方_无牛";
        } else if (way.contains("蓝方_牛一")) {
            area = "蓝方_牛一";
        } else if (way.contains("蓝方_牛二")) {
            area = "蓝方_牛二";
        } else if (way.contains("蓝方_牛三")) {
            area = "蓝方_牛三";
        } else if (way.contains("蓝方胜")) {
            area = "蓝方胜";
        } else if (way.contains("红方胜")) {
            area = "红方胜";
        } else if(way.contains("龙")){
            area="龙";
        } else if(way.contains("虎")){
            area="虎";
        } else if (way.contains("红方_牛一")) {
            area = "红方_牛一";
        } else if (way.contains("蓝方_牛四")) {
            area = "蓝方_牛四";
        } else if (way.contains("蓝方_牛五")) {
            area = "蓝方_牛五";
        } else if (way.contains("蓝方_牛六")) {
            area = "蓝方_牛六";
        } else if (way.contains("蓝方_牛七")) {
            area = "蓝方_牛七";
        } else if (way.contains("蓝方_牛八")) {
            area = "蓝方_牛八";
        } else if (way.contains("蓝方_牛九")) {
            area = "蓝方_牛九";
        } else if (way.contains("蓝方_牛牛")) {
            area = "蓝方_牛牛";
        } else if (way.contains("蓝方_花色牛")) {
            area = "蓝方_花色牛";
        } else if (way.contains("红方_无牛")) {
            area = "红方_无牛";
        } else if (way.contains("红方_牛二")) {
            area = "红方_牛二";
        } else if (way.contains("红方_牛三")) {
            area = "红方_牛三";
        } else if (way.contains("红方_牛四")) {
            area = "红方_牛四";
        } else if (way.contains("红方_牛五")) {
            area = "红方_牛五";
        } else if (way.contains("红方_牛六")) {
            area = "红方_牛六";
        } else if (way.contains("红方_牛七")) {
            area = "红方_牛七";
        } else if (way.contains("红方_牛八")) {
            area = "红方_牛八";
        } else if (way.contains("红方_牛九")) {
            area = "红方_牛九";
        } else if (way.contains("红方_牛牛")) {
            area = "红方_牛牛";
        } else if (way.contains("红方_花色牛")) {
            area = "红方_花色牛";
        }
        bean.setArea(area);
        bean.setAmount(totalMoney);
        // -1 is the start-view index for a broadcast bet.
        bean.setStartViewIndex(-1);
        // The user's own bets are also kept in betsPreOrder, and rebet is turned off once the user
        // has bet in this round.
        if (uid.equals(AppConfig.getInstance().getUid())) {
            this.betsPreOrder.add(bean);
            setReBetStatus(false);
        }
        // Every bet, the user's own included, goes to addChip.
        addChip(bean);
    }


    /**
     * Phase switch. 0 deals cards and enables rebet, 2 clears bets, 3 flips the cards and
     * schedules the reveal, 4 runs the clear-down and a 4-second countdown back to 0. Any other
     * status is only stored.
     */
    @Override
    public void setGameStatus(int status) {
        // Repeated status pushes are ignored, so a phase's animations never restart.
        if (status == this.gameStatus) {
            return;
        }
        // Moving from 3 to 2 is ignored so that a late clear cannot wipe the table during the
        // reveal. Every other change is stored and then handled.
        if (status != 2 || this.gameStatus != 3) {
            this.gameStatus = status;
            switch (status) {
                // Deals the face-down cards if fewer than two are on the table, and shows the
                // betting tips.
                case 0:
                    onLicensing();
                    this.loToStartGameTips.setVisibility(View.GONE);
                    this.loStartGameTips.setVisibility(View.VISIBLE);
                    setReBetStatus(true);
                    return;
                // Clears the pending bets, keeping the chip counters for the payout, and hides
                // the betting tips.
                case 2:
                    setReBetStatus(false);
                    super.onBetClear();
                    loStartGameTips.setVisibility(View.GONE);
                    return;
                // betAgain and betClear are reset so the next round starts fresh. The flip here
                // and message 8 in 2500 ms form the reveal.
                case 3:
                    setReBetStatus(false);
                    this.betAgain = false;
                    this.betClear=false;
                    this.loStartGameTips.setVisibility(View.GONE);
                    if(this.gamemusic) {
                        this.mSoundPool.play(this.soundID.get(5), 1, 1, 0, 0, 1);
                    }
                    // Needs paiResultListBlue and paiResultListRed from onOpenAward; if no cards
                    // are dealt it deals them first.
                    onLicensingOpen();
                    if (this.mHandler != null) {
                        // The reveal delay, during which every flip finishes: five cards per side
                        // staggered by 150 ms, each taking 300 ms.
                        this.mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_SHOWNIU, 2500);
                        return;
                    }
                    return;

                // Removes the cards, refreshes the balance display and counts down from 4 before
                // going back to status 0.
                case 4:
                    setReBetStatus(false);
                    removeLicensing();
                    this.loStartGameTips.setVisibility(View.GONE);
                    setCoin(this.balance);
                    this.loToStartGameTips.setVisibility(View.VISIBLE);
                    this.tvToStartGameCountDown.setText("4");
                    CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6F, 1.0f, 16.0f, 2000, 1);


                    // Counts 4 down to 0 over 4000 ms. A null interpolator makes the count linear,
                    // so each number shows for about a second.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(4, 0);
                    valueAnimator.setInterpolator(null);

                    valueAnimator.setDuration(4000);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Integer animatedValue = (Integer) animation.getAnimatedValue();
                            tvToStartGameCountDown.setText(""+animatedValue);
                            // The first frame that gives 0 ends the count. The data reload and the
                            // cleared flags re-enable bet handling and a new opening, then status 0
                            // deals again.
                            if (animatedValue == 0) {
                                animation.removeUpdateListener(this);
                                loadData(false);
                                isFinance =false;
                                isOpening=false;
                                setGameStatus(0);
                            }

                        }
                    });
                    valueAnimator.start();
                    // The confirm views are cleared and data reloaded right away, as well as again
                    // when the countdown ends.
                    clearAllConfirm();
                    loadData(false);
                    return;
            }
        }
    }

    /**
     * Fallback rebet used when a bet area has no matching border. It builds one option per bet and
     * shows the BettingConfirm fragment on the host activity's fragment manager.
     */
    @Override
    public void onLotteryReBetFromOldVersionDialog(List<GameChipBean> bets) {
        // Both title and st are set to the area key, so the dialog shows the raw key.
        List<LotteryOptionBean> datas = new ArrayList();
        Iterator it = bets.iterator();
        while (it.hasNext()) {
            GameChipBean bean = (GameChipBean) it.next();
            LotteryOptionBean lotteryOptionBean = new LotteryOptionBean();
            lotteryOptionBean.setTitle(bean.getArea());
            lotteryOptionBean.setSt(bean.getArea());
            datas.add(lotteryOptionBean);
        }
        // A LiveAudienceActivity or LiveAnchorActivity context supplies its fragment manager;
        // otherwise this screen's own is used.
        FragmentManager fragmentManager = null;
        Context context = this.mContext;
        if (context instanceof LiveAudienceActivity) {
            fragmentManager = ((LiveAudienceActivity) context).getSupportFragmentManager();
        } else if (context instanceof LiveAnchorActivity) {
            fragmentManager = ((LiveAnchorActivity) context).getSupportFragmentManager();
        }
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // Reuses the fragment from this field, or the one already added under the BettingConfirm
        // tag, before creating a new one.
        if (this.bettingConfirmFragment == null) {
            BettingConfirmFragment bettingConfirmFragment = (BettingConfirmFragment) fragmentManager.findFragmentByTag("BettingConfirm");
            this.bettingConfirmFragment = bettingConfirmFragment;
            if (bettingConfirmFragment == null) {
                this.bettingConfirmFragment = new BettingConfirmFragment();
            }
        }
        this.bettingConfirmFragment.setSubLotteryInterface(this);
        // An empty bet list shows a warning and no dialog.
        if (datas.size() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }
        this.bettingConfirmFragment.setTitle(this.mWay);
        this.bettingConfirmFragment.setTitleSt(this.mWay);
        // The balance is the user's coin divided by 10 with two decimals: coin "1234" shows
        // "123.40".
        this.bettingConfirmFragment.setBalance(String.format(Locale.ENGLISH, "%.2f", new Object[]{Double.valueOf(Double.parseDouble(AppConfig.getInstance().getUserBean().getCoin()) / 10.0)}));
        // Amounts are taken from bets by index, which matches datas one to one since both come
        // from the same list in order.
        ArrayList<Integer> amounts = new ArrayList();
        for (int i = 0; i < datas.size(); i++) {
            amounts.add(Integer.valueOf(((GameChipBean) bets.get(i)).getAmount()));
        }
        this.bettingConfirmFragment.setAmount(amounts);
        this.bettingConfirmFragment.setList(datas);
        // The fragment is added by transaction only when it is neither added nor found by tag;
        // otherwise safeShow shows the existing one.
        if (this.bettingConfirmFragment != null && !this.bettingConfirmFragment.isAdded()
                && fragmentManager.findFragmentByTag("BettingConfirm") == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(this.bettingConfirmFragment, "BettingConfirm");
            fragmentTransaction.commit();
            return;
        }
        // Used when the fragment is already attached.
        this.bettingConfirmFragment.safeShow(fragmentManager, "BettingConfirm");

    }

    /**
     * Replays a list of bets by simulated border clicks, allowed only in status 0. Each area key
     * picks its border and onBetClick is called with the bet amount.
     */
    @Override
    public void onLotteryRebet(List<GameChipBean> bets) {
        // Outside status 0 the request is dropped.
        if(gameStatus!=0)return;
        this.betAgain = true;
        // This clears the field, not the argument, which is why the rebet button passes a clone.
        this.bets.clear();
        Iterator it = bets.iterator();

        while (it.hasNext()) {
            LinearLayout betBolder = null;
            GameChipBean bean = (GameChipBean) it.next();

            String linear=bean.getArea();
            switch (linear) {
                case "蓝方胜":
                    betBolder=betBolder1;
                    break;
                case "红方胜":
                    betBolder=betBolder2;
                    break;
                case "龙":
                    betBolder=betBolder3;
                    break;
                case "虎":
                    betBolder=betBolder4;
                    break;
                case "蓝方_无牛":
                    betBolder=betBolder5;
                    break;
                case "蓝方_牛一":
                    betBolder=betBolder6;
                    break;
                case "蓝方_牛二":
                    betBolder=betBolder7;
                    break;
                case "蓝方_牛三":
                    betBolder=betBolder8;
                    break;
                case "蓝方_牛四":
                    betBolder=betBolder9;
                    break;
                case "蓝方_牛五":
                    betBolder=betBolder10;
                    break;
                case "蓝方_牛六":
                    betBolder=betBolder11;
                    break;
                case "蓝方_牛七":
                    betBolder=betBolder12;
                    break;
                case "蓝方_牛八":
                    betBolder=betBolder13;
                    break;
                case "蓝方_牛九":
                    betBolder=betBolder14;
                    break;
                case "蓝方_牛牛":
                    betBolder=betBolder15;
                    break;
                case "蓝方_花色牛":
                    betBolder=betBolder16;
                    break;
                case "红方_无牛":
                    betBolder=betBolder17;
                    break;
                case "红方_牛一":
                    betBolder=betBolder18;
                    break;
                case "红方_牛二":
                    betBolder=betBolder19;
                    break;
                case "红方_牛三":
                    betBolder=betBolder20;
                    break;
                case "红方_牛四":
                    betBolder=betBolder21;
                    break;
                case "红方_牛五":
                    betBolder=betBolder22;
                    break;
                case "红方_牛六":
                    betBolder=betBolder23;
                    break;
                case "红方_牛七":
                    betBolder=betBolder24;
                    break;
                case "红方_牛八":
                    betBolder=betBolder25;
                    break;
                case "红方_牛九":
                    betBolder=betBolder26;
                    break;
                case "红方_牛牛":
                    betBolder=betBolder27;
                    break;
                case "红方_花色牛":
                    betBolder=betBolder28;
                    break;
                default:
            }
            View v=betBolder;
            // Bets before the first unknown area have already been placed through onBetClick when
            // the fallback dialog opens for the whole list.
            if(v != null){
                onBetClick(v,bean.getAmount());
            }else{
                // An area with no border, such as a key from another table, sends every bet to the
                // confirm dialog instead.
                onLotteryReBetFromOldVersionDialog(bets);
                return;
            }
        }
    }

    /**
     * After the base balance handling, refreshes the betting record; onWinnerChipsToWinArea calls
     * this as each winning chip lands.
     */
    @Override
    public void onMoneyChange(String balance) {
        super.onMoneyChange(balance);
        this.getBettingRecord(1);
    }

    @Override
    public void onSystemNotifcation(JSONObject obj) {
    }

    @Override
    public void onTopNoticeAlert(JSONObject obj) {
    }

    /**
     * Called once the data has loaded. On the first show it builds the board and places cards at
     * once if none are dealt, and it always refreshes the history.
     */
    @Override
    public void showView(boolean firstShowView) {

        // Only the first show rebuilds the board, so later loads do not redraw the restored chips
        // again.
        if(firstShowView) {
            updateDestInfo();
        }
        try {
            // Cards are placed with no animation only when none exist, so a table joined mid-round
            // still shows its ten cards.
            if (firstShowView&&this.licensingList.isEmpty()) {
                if (firstShowView){
                    onLicensingNoAnimate();
                }
            }
            // Any exception in the deal or the history refresh is swallowed, so showView never
            // throws.
            onLoadHistroy();
        } catch (Exception e) {
        }
    }
    /**
     * True from onOpenAward until the status 4 countdown ends; it blocks a repeat opening and,
     * together with isFinance, postpones incoming bets.
     */
    private boolean isOpening = false;
    /**
     * Handler code for the reveal step, apart from the codes 1 to 5 used by the settlement chain.
     */
    private final int MESSAGE_WHAT_SHOWNIU = 8;

    /**
     * Chip landing areas; each one's tag is its Integer chip count.
     */
    private View loBet1, loBet2, loBet3, loBet4, loBet5, loBet6, loBet7, loBet8, loBet9, loBet10;
    private View loBet11, loBet12, loBet13, loBet14, loBet15, loBet16, loBet17, loBet18, loBet19, loBet20;
    private View loBet21, loBet22, loBet23, loBet24, loBet25, loBet26, loBet27, loBet28;

    private TextView betTitle1, betTitle2, betTitle3, betTitle4, betTitle5, betTitle6, betTitle7, betTitle8, betTitle9, betTitle10;
    private TextView betTitle11, betTitle12, betTitle13, betTitle14, betTitle15, betTitle16, betTitle17, betTitle18, betTitle19, betTitle20;
    private TextView betTitle21, betTitle22, betTitle23, betTitle24, betTitle25, betTitle26, betTitle27, betTitle28;

    private TextView betRate1, betRate2, betRate3, betRate4, betRate5, betRate6, betRate7, betRate8, betRate9, betRate10;
    private TextView betRate11, betRate12, betRate13, betRate14, betRate15, betRate16, betRate17, betRate18, betRate19, betRate20;
    private TextView betRate21, betRate22, betRate23, betRate24, betRate25, betRate26, betRate27, betRate28;

    /**
     * Clickable area borders; each one's tag is its LotteryOptionBean from updateDestInfo.
     */
    private LinearLayout betBolder1, betBolder2, betBolder3, betBolder4, betBolder5, betBolder6, betBolder7, betBolder8, betBolder9, betBolder10;
    private LinearLayout betBolder11, betBolder12, betBolder13, betBolder14, betBolder15, betBolder16, betBolder17, betBolder18, betBolder19, betBolder20;
    private LinearLayout betBolder21, betBolder22, betBolder23, betBolder24, betBolder25, betBolder26, betBolder27, betBolder28;
    /**
     * The dealt card views in slot order; filled by addLicensingView and emptied card by card by
     * removeLicensingView.
     */
    private ArrayList<ImageView> licensingList = new ArrayList<>();

    /**
     * Time of the last chip sound, used for throttling.
     */
    long lastPlayAddChipTime = 0;
    int shaiziMusic = 0;

    /**
     * Plays the chip sound at most once every 300 ms, so a burst of chips landing together plays
     * it only once.
     */
    private void playAddChipMusic() {
        //检测间隔
        long now = System.currentTimeMillis();
        // Example: chips landing at 0, 100 and 350 ms play the sound at 0 and 350 ms; the one at
        // 100 ms is skipped.
        if (now - lastPlayAddChipTime < 300) {
            return;
        }
        lastPlayAddChipTime = now;
        if(gamemusic) {
            this.mSoundPool.play(this.soundID.get(1), 1, 1, 0, 0, 1);
        }
    }


    /**
     * Maps digits 1 to 9 to their number images; 0, negatives and anything above 9 all get the
     * zero image. A null argument throws when the switch unboxes it.
     */
    @Override
    public int getNumberResID(Integer bet) {
        switch (bet) {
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

    /**
     * Flips every dealt card to its face. Blue cards go to slots 0, 2, 4 and red cards to slots 1,
     * 3, 5, each side staggered by 150 ms from time zero, so the two sides flip in pairs.
     */
    private void onLicensingOpen() {
        // If the cards were never dealt, for example when joining during the opening, they are
        // dealt first so there are views to flip.
        if (licensingList.isEmpty()) {
            onLicensing();
        }
        if(gamemusic) {
            this.mSoundPool.play(this.soundID.get(4), 1, 1, 0, 0, 1);
        }
        int count=0;
        int id = 0;
        long current_delay = 0;

        // Needs at least two entries in licensingList per card on each side; five cards each needs
        // all ten slots.
        for (String name:
            paiResultListBlue) {
            // Changes the Chinese suit prefix to an English one and lowercases the rest: a name of
            // 黑桃 followed by a rank becomes spade_ followed by that rank.
            String string_id = name.replace("黑桃","spade_").replace("红心","heart_").replace("梅花","flower_").replace("方块","rectangle_").toLowerCase();
            // Looks up the mipmap named poker_ plus the mapped name; if no such image exists,
            // getIdentifier returns 0.
            id = mContext.getResources().getIdentifier("poker_" + string_id, "mipmap", mContext.getPackageName());
            // The face is set in the middle of the flip, when the card is edge-on.
            onLicensing3D(this.licensingList.get(count), id, current_delay);
            count += 2;
            current_delay += 150L;
        }

        // Red starts at slot 1 and also restarts its delay at zero.
        count=1;
        current_delay = 0;
        for (String name:
            paiResultListRed) {
            String string_id = name.replace("黑桃","spade_").replace("红心","heart_").replace("梅花","flower_").replace("方块","rectangle_").toLowerCase();
            id = mContext.getResources().getIdentifier("poker_" + string_id, "mipmap", mContext.getPackageName());
            onLicensing3D(this.licensingList.get(count), id, current_delay);
            count += 2;
            current_delay += 150L;
        }

    }

    /**
     * Deals ten cards one by one from loStartLicensing into the slots tagged licensingViewTag1 to
     * 10. It does nothing if two or more cards are already dealt.
     */
    private void onLicensing() {
        View startView = findViewById(R.id.loStartLicensing);
        // With zero or one card present it deals all ten, so the deal is never repeated on top of
        // a full hand.
        if (this.licensingList.size() > 1) {
            return;
        }
        long current_delay = 0;
        // Delays of 300 to 3000 ms, each flight taking 300 ms, so the last card lands at 3300 ms.
        for (int i = 1; i < 11; i += 1) {
            current_delay += 300L;
            addLicensingView(startView, (ImageView) this.loShow.findViewWithTag("licensingViewTag" + i), 300, current_delay, i);
        }
    }

    /**
     * The same deal with no duration and no delay, used when the table is first shown, so the
     * cards appear at once and silently.
     */
    private void onLicensingNoAnimate() {
        View startView = findViewById(R.id.loStartLicensing);
        if (this.licensingList.size() > 1) {
            return;
        }
        for (int i = 1; i < 11; i += 1) {
            addLicensingView(startView, (ImageView) this.loShow.findViewWithTag("licensingViewTag" + i), 0, 0, i);
        }
    }

    /**
     * Flips a card: shrinks it horizontally to zero in 150 ms after the given delay, swaps the
     * image, then expands it back in 150 ms.
     */
    private void onLicensing3D(ImageView v, int drawableId, long current_delay) {
        // The start delay holds back only the first half; the second half starts when the first
        // one ends.
        v.animate().scaleX(0).setDuration(150).setStartDelay(current_delay).setListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }

            // The image is swapped at zero width, so the change is never seen.
            public void onAnimationEnd(Animator animation) {
                v.setImageResource(drawableId);
                v.animate().scaleX(1).setDuration(150).start();
            }

            public void onAnimationCancel(Animator animation) {
            }
        }).start();
    }

    /**
     * Creates one chip for a bet at startView's layout position inside loGameRoot and moves it to
     * a random point within finalView. The chip's tag is its area key, and when it lands the
     * area's chip count goes up by one.
     */
    public void addChipView(View startView, View finalView, GameChipBean bet, boolean isSoundOn, long animateTime) {
        final int[] finalViewLocation= new int[2];
        finalView.getLocationOnScreen(finalViewLocation);
        int[] startViewLocation= new int[2];
        startView.getLocationOnScreen(startViewLocation);
        float xValue = (finalViewLocation[0] - startViewLocation[0]);
        // Subtracts loGameRoot's top and its grandparent's top and adds the grandparent's scroll.
        // Example: target y 900, start y 600, root top 100, grandparent top 50, scroll 20 gives
        // 900-600-100-50+20 = 170.
        float yValue = (finalViewLocation[1] - startViewLocation[1])  - this.loGameRoot.getTop() - ((View) loGameRoot.getParent().getParent()).getTop() + ((View) loGameRoot.getParent().getParent()).getScrollY();
        Random r = new Random();
        View chipView = makeChipLayout(bet);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        params.topMargin = startView.getTop();
        params.leftMargin = startView.getLeft();
        chipView.setLayoutParams(params);
        this.loGameRoot.addView(chipView);
        // The area key in the tag is what onChipPutTheFailed matches when it pulls the losing
        // chips.
        chipView.setTag(bet.getArea());
        this.chipViews.add(chipView);
        // Only animated chips are recorded as pre-order chips; chips restored with duration 0 are
        // not.
        if (animateTime != 0) {
            this.chipViewsPreOrder.add(chipView);
        }
        // The try catches the random draw failing when the area is no wider or taller than a chip;
        // the chip is then added but stays at its start.
        try {
            // The offset keeps the whole chip inside the area: for an area 200 pixels wide and a
            // 72 pixel chip, x lies in 0 to 127.
            int randomX = r.nextInt(finalView.getWidth() - DpUtil.dp2px(24));
            int randomY = r.nextInt(finalView.getHeight() - DpUtil.dp2px(24));
            chipView.animate().translationX(xValue + randomX).translationY(yValue + randomY).setDuration(animateTime).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animation) {
                }

                public void onAnimationRepeat(Animator animation) {
                }

                public void onAnimationEnd(Animator animation) {
                    if (CenterLotteryActivityNiuNiu.this.gamemusic && isSoundOn) {
                        CenterLotteryActivityNiuNiu.this.playAddChipMusic();
                    }
                    // The chip count is stored as the area's tag and increments only once the chip
                    // lands; an untagged area counts from zero.
                    Integer count = (Integer) finalView.getTag();
                    if (count == null) {
                        count = Integer.valueOf(0);
                    }
                    finalView.setTag(Integer.valueOf(count.intValue() + 1));
                }

                public void onAnimationCancel(Animator animation) {
                }
            }).start();
        } catch (Exception e) {
        }
    }

    /**
     * Flies a live bet's chip from vPlayer to its area over 500 ms with sound. Any key missing
     * from the table lands in area 1.
     */
    private void onChipStart(GameChipBean bet) {
        if (bet == null) {
            return;
        }
        // Default landing area for unmatched keys.
        View finalView = this.loBet1;
        switch (bet.getArea()) {
            case "蓝方胜":
                finalView = this.loBet1;
                break;
            case "红方胜":
                finalView = loBet2;
                break;
            case "龙":
                finalView = loBet3;
                break;
            case "虎":
                finalView = loBet4;
                break;
            case "蓝方_无牛":
                finalView = loBet5;
                break;
            case "蓝方_牛一":
                finalView = loBet6;
                break;
            case "蓝方_牛二":
                finalView = loBet7;
                break;
            case "蓝方_牛三":
                finalView = loBet8;
                break;
            case "蓝方_牛四":
                finalView = loBet9;
                break;
            case "蓝方_牛五":
                finalView = loBet10;
                break;
            case "蓝方_牛六":
                finalView = loBet11;
                break;
            case "蓝方_牛七":
                finalView = loBet12;
                break;
            case "蓝方_牛八":
                finalView = loBet13;
                break;
            case "蓝方_牛九":
                finalView = loBet14;
                break;
            case "蓝方_牛牛":
                finalView = loBet15;
                break;
            case "蓝方_花色牛":
                finalView = loBet16;
                break;
            case "红方_无牛":
                finalView = loBet17;
                break;
            case "红方_牛一":
                finalView = loBet18;
                break;
            case "红方_牛二":
                finalView = loBet19;
                break;
            case "红方_牛三":
                finalView = loBet20;
                break;
            case "红方_牛四":
                finalView = loBet21;
                break;
            case "红方_牛五":
                finalView = loBet22;
                break;
            case "红方_牛六":
                finalView = loBet23;
                break;
            case "红方_牛七":
                finalView = loBet24;
                break;
            case "红方_牛八":
                finalView = loBet25;
                break;
            case "红方_牛九":
                finalView = loBet26;
                break;
            case "红方_牛牛":
                finalView = loBet27;
                break;
            case "红方_花色牛":
                finalView = loBet28;
                break;
        }
        // Start view, duration and sound flag for the chips of live bets.
        addChipView(this.vPlayer, finalView, bet, true, 500);
    }

    /**
     * Spreads the chips pulled into loGu over the winning areas. Each one picks a random winning
     * key and moves there if that area holds at least one chip. betsList must be non-empty while
     * any chip is tagged loGu, or the random pick throws.
     */
    public void onWinnerChipsToWinArea(ArrayList<String> betsList) {
        int size = betsList.size();
        Random r = new Random();
        int index = 0;
        Iterator<View> it = chipViews.iterator();
        while (it.hasNext()) {
            View v = it.next();
            // Only chips retagged loGu by onChipPutTheFailed move; chips already in winning areas
            // stay where they are.
            if (v.getTag().equals("loGu")) {
                // Uniform pick: with three winning keys each has a one in three chance for each
                // chip.
                String bet = betsList.get(r.nextInt(size));
                int[] finalViewLocation = new int[2];
                View finalView = this.loBet1;
                switch (bet) {
                    case "蓝方胜":
                        finalView = this.loBet1;
                        break;
                    case "红方胜":
                        finalView = loBet2;
                        break;
                    case "龙":
                        finalView = loBet3;
                        break;
                    case "虎":
                        finalView = loBet4;
                        break;
                    case "蓝方_无牛":
                        finalView = loBet5;
                        break;
                    case "蓝方_牛一":
                        finalView = loBet6;
                        break;
                    case "蓝方_牛二":
                        finalView = loBet7;
                        break;
                    case "蓝方_牛三":
                        finalView = loBet8;
                        break;
                    case "蓝方_牛四":
                        finalView = loBet9;
                        break;
                    case "蓝方_牛五":
                        finalView = loBet10;
                        break;
                    case "蓝方_牛六":
                        finalView = loBet11;
                        break;
                    case "蓝方_牛七":
                        finalView = loBet12;
                        break;
                    case "蓝方_牛八":
                        finalView = loBet13;
                        break;
                    case "蓝方_牛九":
                        finalView = loBet14;
                        break;
                    case "蓝方_牛牛":
                        finalView = loBet15;
                        break;
                    case "蓝方_花色牛":
                        finalView = loBet16;
                        break;
                    case "红方_无牛":
                        finalView = loBet17;
                        break;
                    case "红方_牛一":
                        finalView = loBet18;
                        break;
                    case "红方_牛二":
                        finalView = loBet19;
                        break;
                    case "红方_牛三":
                        finalView = loBet20;
                        break;
                    case "红方_牛四":
                        finalView = loBet21;
                        break;
                    case "红方_牛五":
                        finalView = loBet22;
                        break;
                    case "红方_牛六":
                        finalView = loBet23;
                        break;
                    case "红方_牛七":
                        finalView = loBet24;
                        break;
                    case "红方_牛八":
                        finalView = loBet25;
                        break;
                    case "红方_牛九":
                        finalView = loBet26;
                        break;
                    case "红方_牛牛":
                        finalView = loBet27;
                        break;
                    case "红方_花色牛":
                        finalView = loBet28;
                        break;
                }
                // Count tags come from addChipView landings; an area with none is null and counts
                // as zero.
                Integer chipCount = (Integer) finalView.getTag();
                if (chipCount == null) {
                    chipCount = Integer.valueOf(0);
                }
                // A winning area nobody bet on gets no chips.
                if (chipCount.intValue() == 0) {
                    index += 1;
                    continue;
                } else {
                    finalView.getLocationOnScreen(finalViewLocation);
                    int[] startViewLocation = new int[2];
                    v.getLocationOnScreen(startViewLocation);
                    // Screen delta from the chip's current place. It is applied with
                    // translationXBy, so the chip's earlier move into loGu is kept.
                    float xValue = (finalViewLocation[0] - startViewLocation[0]);
                    float yValue = (finalViewLocation[1] - startViewLocation[1]);
                    try {
                        int randomX = r.nextInt(finalView.getWidth() - DpUtil.dp2px(24));
                        int randomY = r.nextInt(finalView.getHeight() - DpUtil.dp2px(24));
                        // The index is copied for the listener; the sound plays only when this
                        // index equals the last position in chipViews.
                        int finalI = index;
                        v.animate().translationXBy(xValue + randomX).translationYBy(yValue + randomY).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                            public void onAnimationCancel(Animator animation) {
                            }

                            public void onAnimationRepeat(Animator animation) {
                            }

                            public void onAnimationStart(Animator animation) {
                                v.setVisibility(View.VISIBLE);
                            }

                            public void onAnimationEnd(Animator animation) {
                                // Sound key 1 is the add-chip sound from initMusic.
                                if (CenterLotteryActivityNiuNiu.this.gamemusic && finalI == CenterLotteryActivityNiuNiu.this.chipViews.size() - 1) {
                                    CenterLotteryActivityNiuNiu.this.mSoundPool.play(CenterLotteryActivityNiuNiu.this.soundID.get(1), 1, 1, 0, 0, 1);
                                }
                                // Every landing chip refreshes the balance and betting record
                                // through onMoneyChange.
                                CenterLotteryActivityNiuNiu.this.onMoneyChange(CenterLotteryActivityNiuNiu.this.balance);
                            }
                        }).start();
                    } catch (Exception e) {
                    }
                }
            }
            index += 1;
        }
    }

    /**
     * Pulls every chip on a losing area into the centre of loGu, retags it loGu and hides it when
     * the move ends. onWinnerChipsToWinArea later shows it again and sends it to a winning area.
     */
    private void onChipPutTheFailed(String area) {
        try {
            View finalView = this.loBet1;
            // The key is first mapped to a type number and then to a landing view. 红方_牛一 gets type
            // 8 and view 18, and an unknown key keeps view 1.
            int type = -1;
            switch (area){
                case "蓝方胜":
                    type=0;
                    break;
                case "红方胜":
                    type=1;
                break;
                case "龙":
                    type=2;
                    break;
                case "虎":
                    type=3;
                    break;
                case "蓝方_无牛":
                    type=4;
                    break;
                case "蓝方_牛一":
                    type=5;
                    break;
                case "蓝方_牛二":
                    type=6;
                    break;
                case "蓝方_牛三":
                    type=7;
                    break;
                case "蓝方_牛四":
                    type=9;
                    break;
                case "蓝方_牛五":
                    type=10;
                    break;
                case "蓝方_牛六":
                    type=11;
                    break;
                case "蓝方_牛七":
                    type=12;
                    break;
                case "蓝方_牛八":
                    type=13;
                    break;
                case "蓝方_牛九":
                    type=14;
                    break;
                case "蓝方_牛牛":
                    type=15;
                    break;
                case "蓝方_花色牛":
                    type=16;
                    break;
                case "红方_无牛":
                    type=17;
                    break;
                case "红方_牛一":
                    type=8;
                    break;
                case "红方_牛二":
                    type=18;
                    break;
                case "红方_牛三":
                    type=19;
                    break;
                case "红方_牛四":
                    type=20;
                    break;
                case "红方_牛五":
                    type=21;
                    break;
                case "红方_牛六":
                    type=22;
                    break;
                case "红方_牛七":
                    type=23;
                    break;
                case "红方_牛八":
                    type=24;
                    break;
                case "红方_牛九":
                    type=25;
                    break;
                case "红方_牛牛":
                    type=26;
                    break;
                case "红方_花色牛":
                    type=27;
                    break;
                default:
                    type=-1;
            }
            switch (type) {
                case 0:
                    finalView = this.loBet1;
                    break;
                case 1:
                    finalView = this.loBet2;
                    break;
                case 2:
                    finalView = loBet3;
                    break;
                case 3:
                    finalView = loBet4;
                    break;
                case 4:
                    finalView = loBet5;
                    break;
                case 5:
                    finalView = loBet6;
                    break;
                case 6:
                    finalView = loBet7;
                    break;
                case 7:
                    finalView = loBet8;
                    break;
                case 8:
                    finalView = loBet18;
                    break;
                case 9:
                    finalView = loBet9;
                    break;
                case 10:
                    finalView = loBet10;
                    break;
                case 11:
                    finalView = loBet11;
                    break;
                case 12:
                    finalView = loBet12;
                    break;
                case 13:
                    finalView = loBet13;
                    break;
                case 14:
                    finalView = loBet14;
                    break;
                case 15:
                    finalView = loBet15;
                    break;
                case 16:
                    finalView = loBet16;
                    break;
                case 17:
                    finalView = loBet17;
                    break;
                case 18:
                    finalView = loBet19;
                    break;
                case 19:
                    finalView = loBet20;
                    break;
                case 20:
                    finalView = loBet21;
                    break;
                case 21:
                    finalView = loBet22;
                    break;
                case 22:
                    finalView = loBet23;
                    break;
                case 23:
                    finalView = loBet24;
                    break;
                case 24:
                    finalView = loBet25;
                    break;
                case 25:
                    finalView = loBet26;
                    break;
                case 26:
                    finalView = loBet27;
                    break;
                case 27:
                    finalView = loBet28;
                    break;
            }
            // The landing view's location is read here, though the move below aims at loGu only.
            int[] finalViewLocation = new int[2];
            finalView.getLocationOnScreen(finalViewLocation);
            Random r = new Random();
            int[] startViewLocation = new int[2];
            // All chips aim at the same point, loGu's top-left corner plus half its size.
            this.loGu.getLocationOnScreen(startViewLocation);
            int index = -1;
            Iterator<View> it = chipViews.iterator();
            while (it.hasNext()) {
                index += 1;
                View v = it.next();
                // The match is exact, so only chips whose tag still equals this area's key move. A
                // chip already retagged loGu is not matched again.
                if (v.getTag().equals(area)) {
                    // Retagged before moving so the next step can find every pulled chip by its
                    // tag.
                    v.setTag("loGu");
                    int[] vVieLoc = new int[2];
                    v.getLocationOnScreen(vVieLoc);
                    // A relative move from the chip's current screen position to the centre of
                    // loGu, applied on top of any translation it already has.
                    float hadMoveToX = (float) (startViewLocation[0] - vVieLoc[0]);
                    float xValue = hadMoveToX + ((float) (this.loGu.getWidth() / 2));
                    float hadMoveToY = (float) (startViewLocation[1] - vVieLoc[1]);
                    float yValue = hadMoveToY + ((float) (this.loGu.getHeight() / 2));
                    final int finalIndex = index;
                    v.animate().translationXBy(xValue).translationYBy(yValue).setDuration(500).setListener(new Animator.AnimatorListener() {
                        public void onAnimationStart(Animator animation) {
                        }

                        public void onAnimationRepeat(Animator animation) {
                        }

                        public void onAnimationEnd(Animator animation) {
                            // Sound plays only for the chip at the last position in chipViews,
                            // once per batch.
                            if (CenterLotteryActivityNiuNiu.this.gamemusic && finalIndex == CenterLotteryActivityNiuNiu.this.chipViews.size() - 1) {
                                CenterLotteryActivityNiuNiu.this.mSoundPool.play(CenterLotteryActivityNiuNiu.this.soundID.get(1), 1, 1, 0, 0, 1);
                            }
                            // Hidden until the winners step moves it and sets it visible again in
                            // onAnimationStart.
                            v.setVisibility(View.GONE);
                        }

                        public void onAnimationCancel(Animator animation) {
                        }
                    }).start();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Final sweep, message 5. It refreshes the history and records, moves every chip to vPlayer if
     * the user won or to the rebet button if not, removes each chip view when it lands, and posts
     * message 3 one second later.
     */
    public void onWinnerChips(){
        onLoadHistroy();
        getBettingRecord(1);
        //刷新记录
        getLotteryRecord(0);
        int index = -1;
        // Size taken before the loop, so the sound fires once for the last chip.
        int eachCount = chipViews.size();
        Iterator<View> it = chipViews.iterator();
        while (it.hasNext()) {
            index += 1;
            if (index == eachCount) {
                index = 0;
            }
            View v = it.next();
            View finalView = this.tvReBet;
            // mineWin was set in onStartAward from the user's bets on winning keys.
            if(this.mineWin){
                finalView = vPlayer;
            }
            int[] vLocation = new int[2];
            v.getLocationOnScreen(vLocation);
            final int[] finalViewLocation = new int[2];
            finalView.getLocationOnScreen(finalViewLocation);
            // Relative delta added to each chip's current translation, whether it is in a winning
            // area or hidden in loGu.
            float xValue = (float) (finalViewLocation[0] - vLocation[0]);
            float yValue = (float) (finalViewLocation[1] - vLocation[1]);
            final int finalIndex = index;
            v.animate().translationXBy(xValue).translationYBy(yValue).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animation) {
                }

                public void onAnimationRepeat(Animator animation) {
                }

                public void onAnimationEnd(Animator animation) {
                    // The final-chip check matches index eachCount minus 1, and sound key 2 is the
                    // close-chip sound.
                    if (CenterLotteryActivityNiuNiu.this.gamemusic && finalIndex == eachCount - 1) {
                        CenterLotteryActivityNiuNiu.this.mSoundPool.play(CenterLotteryActivityNiuNiu.this.soundID.get(2), 1, 1, 0, 0, 1);
                    }
                    try {
                        if (v != null) {
                            v.setVisibility(View.GONE);
                            // Views are removed from their parent here, while
                            // closeAndReadyToBegain clears only the list.
                            if (((ViewGroup) v.getParent()) != null) {
                                ((ViewGroup) v.getParent()).removeView(v);
                            }
                        }
                    } catch (Exception e) {
                    }

                }

                public void onAnimationCancel(Animator animation) {
                }
            }).start();
        }
        // Resets the table one second later, after the 500 ms sweep has ended.
        if (this.mHandler != null) {
            this.mHandler.sendEmptyMessageDelayed(3, 1000);
        }
    }

    /**
     * Builds, without starting, an animation set that sends one dealt card to the top centre of
     * the screen and turns its rotation back to 0, starting after the given delay. At the end the
     * card plays the deal sound and is removed from both licensingList and loShowGu.
     */
    public AnimatorSet removeLicensingView(View finalLicensingView, View finalView, long current_delay) {
        int[] finalLicensingViewLocation = new int[2];
        // The target is half the screen width at y 0, given as absolute x and y of the view within
        // its parent.
        finalLicensingViewLocation[0] = ScreenDimenUtil.getInstance().getScreenWdith() / 2;
        finalLicensingViewLocation[1] = 0;
        int[] finalViewLocation = new int[2];
        finalView.getLocationOnScreen(finalViewLocation);
        int[] startViewLocation = new int[2];
        finalLicensingView.getLocationOnScreen(startViewLocation);
        AnimatorSet animSetX = new AnimatorSet();
        // The x, y and rotation animators run together over 500 ms.
        animSetX.playTogether(new Animator[]{ObjectAnimator.ofFloat(finalLicensingView, "x", new float[]{(float) finalLicensingViewLocation[0]}), ObjectAnimator.ofFloat(finalLicensingView, "y", new float[]{(float) finalLicensingViewLocation[1]}), ObjectAnimator.ofFloat(finalLicensingView, "rotation", new float[]{0.0f})});
        animSetX.setDuration(500).setStartDelay(current_delay);
        animSetX.setInterpolator(new AccelerateInterpolator());
        final View licensionView = finalLicensingView;
        animSetX.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (CenterLotteryActivityNiuNiu.this.gamemusic) {
                    CenterLotteryActivityNiuNiu.this.mSoundPool.play(CenterLotteryActivityNiuNiu.this.soundID.get(3), 1, 1, 0, 0, 1);
                }
                // Removal happens as each card ends, so licensingList empties gradually and is
                // empty once all ten cards are done.
                CenterLotteryActivityNiuNiu.this.licensingList.remove(licensionView);
                ((RelativeLayout) CenterLotteryActivityNiuNiu.this.findViewById(R.id.loShowGu)).removeView(licensionView);
            }
        });
        return animSetX;
    }

    /**
     * Zeroes all 28 chip counters before the base clear, so leftover counts cannot make
     * onWinnerChipsToWinArea send chips to an area that had none.
     */
    @Override
    public void onBetClear() {
        View view = this.loBet1;
        view.setTag(0);
        view = this.loBet2;
        view.setTag(0);
        view = this.loBet3;
        view.setTag(0);
        view = this.loBet4;
        view.setTag(0);
        view = this.loBet5;
        view.setTag(0);
        view = this.loBet6;
        view.setTag(0);
        view = this.loBet7;
        view.setTag(0);
        view = this.loBet8;
        view.setTag(0);
        view = this.loBet9;
        view.setTag(0);
        view = this.loBet10;
        view.setTag(0);
        view = this.loBet11;
        view.setTag(0);
        view = this.loBet12;
        view.setTag(0);
        view = this.loBet13;
        view.setTag(0);
        view = this.loBet14;
        view.setTag(0);
        view = this.loBet15;
        view.setTag(0);
        view = this.loBet16;
        view.setTag(0);
        view = this.loBet17;
        view.setTag(0);
        view = this.loBet18;
        view.setTag(0);
        view = this.loBet19;
        view.setTag(0);
        view = this.loBet20;
        view.setTag(0);
        view = this.loBet21;
        view.setTag(0);
        view = this.loBet22;
        view.setTag(0);
        view = this.loBet23;
        view.setTag(0);
        view = this.loBet24;
        view.setTag(0);
        view = this.loBet25;
        view.setTag(0);
        view = this.loBet26;
        view.setTag(0);
        view = this.loBet27;
        view.setTag(0);
        view = this.loBet28;
        view.setTag(0);
        // The base clear runs last, after the counters are zeroed.
        super.onBetClear();
    }

    /**
     * Creates the sound pool and loads the five table sounds under the keys the other methods use:
     * 1 add chip, 2 close chip, 3 deal, 4 flip, 5 opening. A failure is swallowed and leaves any
     * remaining keys unloaded.
     */
    @Override
    public void initMusic() {
        try {
            // Up to five sounds play at once on the music stream.
            mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
            // Keys are fixed integers read by soundID.get in every play call.
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.baijiale_fapai, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.baijiale_fanpai, 1));
            soundID.put(5, mSoundPool.load(mContext, R.raw.game_opening, 1));
        } catch (Exception e) {
        }
    }

    /**
     * Redraws a bet already placed, from updateDestInfo: the chip is placed instantly from loGu
     * into its area, with no animation. Unknown keys land in area 1.
     */
    public void onAddChipToOrderedArea(GameChipBean bet, boolean isSoundOn) {
        if (bet == null) {
            return;
        }
        View finalView = this.loBet1;
        switch (bet.getArea()) {
            case "蓝方胜":
                finalView = this.loBet1;
                break;
            case "红方胜":
                finalView = loBet2;
                break;
            case "龙":
                finalView = loBet3;
                break;
            case "虎":
                finalView = loBet4;
                break;
            case "蓝方_无牛":
                finalView = loBet5;
                break;
            case "蓝方_牛一":
                finalView = loBet6;
                break;
            case "蓝方_牛二":
                finalView = loBet7;
                break;
            case "蓝方_牛三":
                finalView = loBet8;
                break;
            case "蓝方_牛四":
                finalView = loBet9;
                break;
            case "蓝方_牛五":
                finalView = loBet10;
                break;
            case "蓝方_牛六":
                finalView = loBet11;
                break;
            case "蓝方_牛七":
                finalView = loBet12;
                break;
            case "蓝方_牛八":
                finalView = loBet13;
                break;
            case "蓝方_牛九":
                finalView = loBet14;
                break;
            case "蓝方_牛牛":
                finalView = loBet15;
                break;
            case "蓝方_花色牛":
                finalView = loBet16;
                break;
            case "红方_无牛":
                finalView = loBet17;
                break;
            case "红方_牛一":
                finalView = loBet18;
                break;
            case "红方_牛二":
                finalView = loBet19;
                break;
            case "红方_牛三":
                finalView = loBet20;
                break;
            case "红方_牛四":
                finalView = loBet21;
                break;
            case "红方_牛五":
                finalView = loBet22;
                break;
            case "红方_牛六":
                finalView = loBet23;
                break;
            case "红方_牛七":
                finalView = loBet24;
                break;
            case "红方_牛八":
                finalView = loBet25;
                break;
            case "红方_牛九":
                finalView = loBet26;
                break;
            case "红方_牛牛":
                finalView = loBet27;
                break;
            case "红方_花色牛":
                finalView = loBet28;
                break;
        }
        // A duration of 0 keeps these chips out of chipViewsPreOrder, though they still add to the
        // area's chip count when placed.
        addChipView(this.loGu, finalView, bet, isSoundOn, 0);
    }

}

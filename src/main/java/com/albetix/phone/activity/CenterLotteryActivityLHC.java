/*
 * Runs a lottery board of 68 bet areas: it binds server-supplied options to fixed slots, animates
 * chips onto those areas, and plays out each draw. updateDestInfo reads the "ways" data and fills
 * each matched slot's title and rate. It tags the slot's border with the parsed option and
 * registers the slot's container and border in two maps keyed by the option title; every later
 * lookup of an area in this class goes through those maps. A draw flows from onOpenAward through
 * the result view's finish callback into onStartAward, which highlights winning borders and sends
 * losing chips to loGu. A handler then chains codes 4, 5 and 3 a second apart: it scatters those
 * chips over winning areas, sweeps all chips to the player or rebet view, and resets the board.
 * setGameStatus drives tips, sounds and a four-second countdown that reloads data and returns the
 * game to status 0.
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
import com.albetix.phone.custom.GameLHCResultView;
import com.albetix.phone.custom.WeakRefHandler;
import com.albetix.phone.dialog.BettingConfirmFragment;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Fields used here but not declared here, such as mData, bets, chipViews, mHandler, mSoundPool,
 * soundID, gamemusic and gameStatus, come from the superclass chain. This class supplies the
 * board-specific overrides and the animation steps between them.
 */
public class CenterLotteryActivityLHC extends CenterLotteryBaseActivity {
    /**
     * Result display for a draw. onOpenAward hands it the drawn numbers together with a finish
     * callback that starts onStartAward, and status 2 starts its idle loop through onStartLoop.
     */
    private GameLHCResultView vResultShow;
    /**
     * Horizontal list for the latest draw, shown after the result animation. It is built by the
     * same adapter factory as the last-result list but with a different item layout, and
     * onStartAward feeds both lists the same one-item data.
     */
    private RecyclerView rcLastResultTips;
    private BaseQuickAdapter mTipsResultListAdapter;//开奖结果动画后 弹出的 动画结果滚动条
    /**
     * Horizontal list of the most recent draw. It is filled from mData's lastResult in showView
     * and from each settled draw in onStartAward, and a tap on it opens the bet history.
     */
    private RecyclerView mLastResultView;
    private BaseQuickAdapter lastOpenResultListAdapter;//这是最后一局
    /**
     * 按钮
     */
    private View loBet1;
    /**
     * loBet1 to loBet68 are the chip landing containers of the 68 slots, looked up by id in main.
     * Their view tag is reused as an Integer count of chips that have finished landing there,
     * which the payout step reads before sending chips to an area.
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
    private View loBet38;
    private View loBet39;
    private View loBet40;
    private View loBet41;
    private View loBet42;
    private View loBet43;
    private View loBet44;
    private View loBet45;
    private View loBet46;
    private View loBet47;
    private View loBet48;
    private View loBet49;
    private View loBet50;
    private View loBet51;
    private View loBet52;
    private View loBet53;
    private View loBet54;
    private View loBet55;
    private View loBet56;
    private View loBet57;
    private View loBet58;
    private View loBet59;
    private View loBet60;
    private View loBet61;
    private View loBet62;
    private View loBet63;
    private View loBet64;
    private View loBet65;
    private View loBet66;
    private View loBet67;
    private View loBet68;

    /**
     * Slot title labels, looked up by id. updateDestInfo writes each bound option's st text into
     * them, so a slot with no matching option keeps whatever text the layout gives it.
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
    private TextView betTitle19;
    private TextView betTitle20;
    private TextView betTitle21;
    private TextView betTitle22;
    private TextView betTitle23;
    private TextView betTitle24;
    private TextView betTitle25;
    private TextView betTitle26;
    private TextView betTitle27;
    private TextView betTitle28;
    private TextView betTitle29;
    private TextView betTitle30;
    private TextView betTitle31;
    private TextView betTitle32;
    private TextView betTitle33;
    private TextView betTitle34;
    private TextView betTitle35;
    private TextView betTitle36;
    private TextView betTitle37;
    private TextView betTitle38;
    private TextView betTitle39;
    private TextView betTitle40;
    private TextView betTitle41;
    private TextView betTitle42;
    private TextView betTitle43;
    private TextView betTitle44;
    private TextView betTitle45;
    private TextView betTitle46;
    private TextView betTitle47;
    private TextView betTitle48;
    private TextView betTitle49;
    private TextView betTitle50;
    private TextView betTitle51;
    private TextView betTitle52;
    private TextView betTitle53;
    private TextView betTitle54;
    private TextView betTitle55;
    private TextView betTitle56;
    private TextView betTitle57;
    private TextView betTitle58;
    private TextView betTitle59;
    private TextView betTitle60;
    private TextView betTitle61;
    private TextView betTitle62;
    private TextView betTitle63;
    private TextView betTitle64;
    private TextView betTitle65;
    private TextView betTitle66;
    private TextView betTitle67;
    private TextView betTitle68;

    /**
     * Slot rate labels, found by the tag "betRateN" under loGameRoot rather than by id.
     * updateDestInfo writes "X" followed by the option's value, so a value of 1.98 shows as
     * "X1.98".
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
    private TextView betRate38;
    private TextView betRate39;
    private TextView betRate40;
    private TextView betRate41;
    private TextView betRate42;
    private TextView betRate43;
    private TextView betRate44;
    private TextView betRate45;
    private TextView betRate46;
    private TextView betRate47;
    private TextView betRate48;
    private TextView betRate49;
    private TextView betRate50;
    private TextView betRate51;
    private TextView betRate52;
    private TextView betRate53;
    private TextView betRate54;
    private TextView betRate55;
    private TextView betRate56;
    private TextView betRate57;
    private TextView betRate58;
    private TextView betRate59;
    private TextView betRate60;
    private TextView betRate61;
    private TextView betRate62;
    private TextView betRate63;
    private TextView betRate64;
    private TextView betRate65;
    private TextView betRate66;
    private TextView betRate67;
    private TextView betRate68;

    /**
     * Slot borders, found by the tag "betBolderN". They are the click targets, carry the parsed
     * LotteryOptionBean as their tag, key betOrderList by their view id, and are the views
     * highlighted on a win and reset to their idle background afterwards.
     */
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
    private LinearLayout betBolder15;
    private LinearLayout betBolder16;
    private LinearLayout betBolder17;
    private LinearLayout betBolder18;
    private LinearLayout betBolder19;
    private LinearLayout betBolder20;
    private LinearLayout betBolder21;
    private LinearLayout betBolder22;
    private LinearLayout betBolder23;
    private LinearLayout betBolder24;
    private LinearLayout betBolder25;
    private LinearLayout betBolder26;
    private LinearLayout betBolder27;
    private LinearLayout betBolder28;
    private LinearLayout betBolder29;
    private LinearLayout betBolder30;
    private LinearLayout betBolder31;
    private LinearLayout betBolder32;
    private LinearLayout betBolder33;
    private LinearLayout betBolder34;
    private LinearLayout betBolder35;
    private LinearLayout betBolder36;
    private LinearLayout betBolder37;
    private LinearLayout betBolder38;
    private LinearLayout betBolder39;
    private LinearLayout betBolder40;
    private LinearLayout betBolder41;
    private LinearLayout betBolder42;
    private LinearLayout betBolder43;
    private LinearLayout betBolder44;
    private LinearLayout betBolder45;
    private LinearLayout betBolder46;
    private LinearLayout betBolder47;
    private LinearLayout betBolder48;
    private LinearLayout betBolder49;
    private LinearLayout betBolder50;
    private LinearLayout betBolder51;
    private LinearLayout betBolder52;
    private LinearLayout betBolder53;
    private LinearLayout betBolder54;
    private LinearLayout betBolder55;
    private LinearLayout betBolder56;
    private LinearLayout betBolder57;
    private LinearLayout betBolder58;
    private LinearLayout betBolder59;
    private LinearLayout betBolder60;
    private LinearLayout betBolder61;
    private LinearLayout betBolder62;
    private LinearLayout betBolder63;
    private LinearLayout betBolder64;
    private LinearLayout betBolder65;
    private LinearLayout betBolder66;
    private LinearLayout betBolder67;
    private LinearLayout betBolder68;

    //for Type
    public static final int TYPESELECT_DX = 1;//大小
    /**
     * main assigns TYPESELECT_DX to the inherited typeSelect at start-up; TYPESELECT_DS is the
     * only other value defined alongside it.
     */
    public static final int TYPESELECT_DS = 2;//单双

    /**
     * Retry counter for onOpenAward while waysLanguageMap is still empty. It allows four
     * one-second retries and is reset to 0 once a call gets past that check. Because the field is
     * static, one counter is shared by every instance of this class in the process.
     */
    static int repeatCount;

    /**
     * Maps an option title such as "特码B_1" to its landing container. Chips fly to these views, and
     * each view's tag counts landed chips: addChipView raises it when a flight ends, onBetClear
     * and closeAndReadyToBegain reset it to 0, and onWinnerChipsToWinArea skips areas whose count
     * is still 0.
     */
    private HashMap<String, View> mLobetViewsShengXiao = new HashMap<>();//绑定子文件用的生肖的大小单双 只看显示 下注金额和按钮
    /**
     * Maps the same titles to their borders. Its key set serves as the board's list of areas:
     * onStartAward tests wins against it, and onLotteryRebet falls back to the dialog when any
     * bet's area is not among its keys.
     */
    private HashMap<String, View> mBetBolderViewsShengXiao = new HashMap<>();//绑定名字用的
    /**
     * True from the start of a draw until the status 4 countdown reaches 0. While it is set,
     * onOpenAward ignores further draw pushes and onLotteryBetCach defers incoming bets instead of
     * drawing them.
     */
    private boolean isOpening = false;//开奖中

    @Override
    public int getLayoutId() {
        return R.layout.activity_centerlotterylhc;
    }

    /**
     * Builds a pool of up to four simultaneous streams on the music stream and records load ids
     * under keys 1 to 4. Key 1 plays when a chip lands or winning chips arrive, 2 when chips are
     * swept away, 3 loops during status 2, and 4 plays once when status 3 begins. Any exception is
     * swallowed, so the keys after a failing load are simply absent from soundID.
     */
    @Override
    public void initMusic() {
        try {
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.game_lhc, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.game_opening, 1));
        } catch (Exception e) {}
    }

    @Override
    public void main() {
        // Base set-up runs first. The rest wires the handler, the rebet button, all 68 slots and
        // both result lists, and loadData(true) is called last, after every slot field, map and
        // adapter exists.
        super.main();
        this.typeSelect = TYPESELECT_DX;
        // Handler codes: 1 flies a GameChipBean from the player view, 2 retries a deferred bet
        // push, 3 resets the board, 4 scatters swept chips onto winning areas and schedules 5, and
        // 5 sweeps all chips away and schedules 3. With onStartAward posting 4 one second after
        // settlement, the reset arrives about three seconds after a draw settles. Returning true
        // marks every message as handled.
        mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        GameChipBean bean = (GameChipBean) msg.obj;
                        onChipStart(bean);
                    }
                    break;
                    case 2:
                        JSONObject json = (JSONObject) msg.obj;
                        onLotteryBetCach(json);
                        break;
                    case 3:
                        closeAndReadyToBegain();
                        break;
                    case 4:
                        // The unchecked cast relies on onStartAward posting its winner list of
                        // area titles as msg.obj for code 4.
                        onWinnerChipsToWinArea((ArrayList<String>) msg.obj);
                        if (mHandler != null)
                            mHandler.sendEmptyMessageDelayed(5, 1000);
                        break;
                    case 5:
                        onWinnerChips();
                        break;
                }
                return true;
            }
        };
        // Every delayed post in this class goes through mHandler, which wraps mCallback here; the
        // null checks before posting keep a post from throwing if the field is absent.
        mHandler = new WeakRefHandler(mCallback);
        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A clone is passed because onLotteryRebet clears bets before it walks the list it
                // receives; passing bets itself would leave nothing to replay.
                onLotteryRebet((List<GameChipBean>) bets.clone());
            }
        });
        // Containers are found by id. A slot missing from the layout leaves its field null, and
        // updateDestInfo would then register null as that area's landing view.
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
        loBet38 = findViewById(R.id.loBet38);
        loBet39 = findViewById(R.id.loBet39);
        loBet40 = findViewById(R.id.loBet40);
        loBet41 = findViewById(R.id.loBet41);
        loBet42 = findViewById(R.id.loBet42);
        loBet43 = findViewById(R.id.loBet43);
        loBet44 = findViewById(R.id.loBet44);
        loBet45 = findViewById(R.id.loBet45);
        loBet46 = findViewById(R.id.loBet46);
        loBet47 = findViewById(R.id.loBet47);
        loBet48 = findViewById(R.id.loBet48);
        loBet49 = findViewById(R.id.loBet49);
        loBet50 = findViewById(R.id.loBet50);
        loBet51 = findViewById(R.id.loBet51);
        loBet52 = findViewById(R.id.loBet52);
        loBet53 = findViewById(R.id.loBet53);
        loBet54 = findViewById(R.id.loBet54);
        loBet55 = findViewById(R.id.loBet55);
        loBet56 = findViewById(R.id.loBet56);
        loBet57 = findViewById(R.id.loBet57);
        loBet58 = findViewById(R.id.loBet58);
        loBet59 = findViewById(R.id.loBet59);
        loBet60 = findViewById(R.id.loBet60);
        loBet61 = findViewById(R.id.loBet61);
        loBet62 = findViewById(R.id.loBet62);
        loBet63 = findViewById(R.id.loBet63);
        loBet64 = findViewById(R.id.loBet64);
        loBet65 = findViewById(R.id.loBet65);
        loBet66 = findViewById(R.id.loBet66);
        loBet67 = findViewById(R.id.loBet67);
        loBet68 = findViewById(R.id.loBet68);

        betTitle1 = (TextView) findViewById(R.id.betTitle1);
        betTitle2 = (TextView) findViewById(R.id.betTitle2);
        betTitle3 = (TextView) findViewById(R.id.betTitle3);
        betTitle4 = (TextView) findViewById(R.id.betTitle4);
        betTitle5 = (TextView) findViewById(R.id.betTitle5);
        betTitle6 = (TextView) findViewById(R.id.betTitle6);
        betTitle7 = (TextView) findViewById(R.id.betTitle7);
        betTitle8 = (TextView) findViewById(R.id.betTitle8);
        betTitle9 = (TextView) findViewById(R.id.betTitle9);
        betTitle10 = (TextView) findViewById(R.id.betTitle10);
        betTitle11 = (TextView) findViewById(R.id.betTitle11);
        betTitle12 = (TextView) findViewById(R.id.betTitle12);
        betTitle13 = (TextView) findViewById(R.id.betTitle13);
        betTitle14 = (TextView) findViewById(R.id.betTitle14);
        betTitle15 = (TextView) findViewById(R.id.betTitle15);
        betTitle16 = (TextView) findViewById(R.id.betTitle16);
        betTitle17 = (TextView) findViewById(R.id.betTitle17);
        betTitle18 = (TextView) findViewById(R.id.betTitle18);
        betTitle19 = (TextView) findViewById(R.id.betTitle19);
        betTitle20 = (TextView) findViewById(R.id.betTitle20);
        betTitle21 = (TextView) findViewById(R.id.betTitle21);
        betTitle22 = (TextView) findViewById(R.id.betTitle22);
        betTitle23 = (TextView) findViewById(R.id.betTitle23);
        betTitle24 = (TextView) findViewById(R.id.betTitle24);
        betTitle25 = (TextView) findViewById(R.id.betTitle25);
        betTitle26 = (TextView) findViewById(R.id.betTitle26);
        betTitle27 = (TextView) findViewById(R.id.betTitle27);
        betTitle28 = (TextView) findViewById(R.id.betTitle28);
        betTitle29 = (TextView) findViewById(R.id.betTitle29);
        betTitle30 = (TextView) findViewById(R.id.betTitle30);
        betTitle31 = (TextView) findViewById(R.id.betTitle31);
        betTitle32 = (TextView) findViewById(R.id.betTitle32);
        betTitle33 = (TextView) findViewById(R.id.betTitle33);
        betTitle34 = (TextView) findViewById(R.id.betTitle34);
        betTitle35 = (TextView) findViewById(R.id.betTitle35);
        betTitle36 = (TextView) findViewById(R.id.betTitle36);
        betTitle37 = (TextView) findViewById(R.id.betTitle37);
        betTitle38 = (TextView) findViewById(R.id.betTitle38);
        betTitle39 = (TextView) findViewById(R.id.betTitle39);
        betTitle40 = (TextView) findViewById(R.id.betTitle40);
        betTitle41 = (TextView) findViewById(R.id.betTitle41);
        betTitle42 = (TextView) findViewById(R.id.betTitle42);
        betTitle43 = (TextView) findViewById(R.id.betTitle43);
        betTitle44 = (TextView) findViewById(R.id.betTitle44);
        betTitle45 = (TextView) findViewById(R.id.betTitle45);
        betTitle46 = (TextView) findViewById(R.id.betTitle46);
        betTitle47 = (TextView) findViewById(R.id.betTitle47);
        betTitle48 = (TextView) findViewById(R.id.betTitle48);
        betTitle49 = (TextView) findViewById(R.id.betTitle49);
        betTitle50 = (TextView) findViewById(R.id.betTitle50);
        betTitle51 = (TextView) findViewById(R.id.betTitle51);
        betTitle52 = (TextView) findViewById(R.id.betTitle52);
        betTitle53 = (TextView) findViewById(R.id.betTitle53);
        betTitle54 = (TextView) findViewById(R.id.betTitle54);
        betTitle55 = (TextView) findViewById(R.id.betTitle55);
        betTitle56 = (TextView) findViewById(R.id.betTitle56);
        betTitle57 = (TextView) findViewById(R.id.betTitle57);
        betTitle58 = (TextView) findViewById(R.id.betTitle58);
        betTitle59 = (TextView) findViewById(R.id.betTitle59);
        betTitle60 = (TextView) findViewById(R.id.betTitle60);
        betTitle61 = (TextView) findViewById(R.id.betTitle61);
        betTitle62 = (TextView) findViewById(R.id.betTitle62);
        betTitle63 = (TextView) findViewById(R.id.betTitle63);
        betTitle64 = (TextView) findViewById(R.id.betTitle64);
        betTitle65 = (TextView) findViewById(R.id.betTitle65);
        betTitle66 = (TextView) findViewById(R.id.betTitle66);
        betTitle67 = (TextView) findViewById(R.id.betTitle67);
        betTitle68 = (TextView) findViewById(R.id.betTitle68);

        // Rates and borders are found by tag under loGameRoot. findViewWithTag returns the first
        // match in that subtree, so each of these tags has to be unique there for the slot numbers
        // to line up.
        betRate1 = (TextView) loGameRoot.findViewWithTag("betRate1");
        betRate2 = (TextView) loGameRoot.findViewWithTag("betRate2");
        betRate3 = (TextView) loGameRoot.findViewWithTag("betRate3");
        betRate4 = (TextView) loGameRoot.findViewWithTag("betRate4");
        betRate5 = (TextView) loGameRoot.findViewWithTag("betRate5");
        betRate6 = (TextView) loGameRoot.findViewWithTag("betRate6");
        betRate7 = (TextView) loGameRoot.findViewWithTag("betRate7");
        betRate8 = (TextView) loGameRoot.findViewWithTag("betRate8");
        betRate9 = (TextView) loGameRoot.findViewWithTag("betRate9");
        betRate10 = (TextView) loGameRoot.findViewWithTag("betRate10");
        betRate11 = (TextView) loGameRoot.findViewWithTag("betRate11");
        betRate12 = (TextView) loGameRoot.findViewWithTag("betRate12");
        betRate13 = (TextView) loGameRoot.findViewWithTag("betRate13");
        betRate14 = (TextView) loGameRoot.findViewWithTag("betRate14");
        betRate15 = (TextView) loGameRoot.findViewWithTag("betRate15");
        betRate16 = (TextView) loGameRoot.findViewWithTag("betRate16");
        betRate17 = (TextView) loGameRoot.findViewWithTag("betRate17");
        betRate18 = (TextView) loGameRoot.findViewWithTag("betRate18");
        betRate19 = (TextView) loGameRoot.findViewWithTag("betRate19");
        betRate20 = (TextView) loGameRoot.findViewWithTag("betRate20");
        betRate21 = (TextView) loGameRoot.findViewWithTag("betRate21");
        betRate22 = (TextView) loGameRoot.findViewWithTag("betRate22");
        betRate23 = (TextView) loGameRoot.findViewWithTag("betRate23");
        betRate24 = (TextView) loGameRoot.findViewWithTag("betRate24");
        betRate25 = (TextView) loGameRoot.findViewWithTag("betRate25");
        betRate26 = (TextView) loGameRoot.findViewWithTag("betRate26");
        betRate27 = (TextView) loGameRoot.findViewWithTag("betRate27");
        betRate28 = (TextView) loGameRoot.findViewWithTag("betRate28");
        betRate29 = (TextView) loGameRoot.findViewWithTag("betRate29");
        betRate30 = (TextView) loGameRoot.findViewWithTag("betRate30");
        betRate31 = (TextView) loGameRoot.findViewWithTag("betRate31");
        betRate32 = (TextView) loGameRoot.findViewWithTag("betRate32");
        betRate33 = (TextView) loGameRoot.findViewWithTag("betRate33");
        betRate34 = (TextView) loGameRoot.findViewWithTag("betRate34");
        betRate35 = (TextView) loGameRoot.findViewWithTag("betRate35");
        betRate36 = (TextView) loGameRoot.findViewWithTag("betRate36");
        betRate37 = (TextView) loGameRoot.findViewWithTag("betRate37");
        betRate38 = (TextView) loGameRoot.findViewWithTag("betRate38");
        betRate39 = (TextView) loGameRoot.findViewWithTag("betRate39");
        betRate40 = (TextView) loGameRoot.findViewWithTag("betRate40");
        betRate41 = (TextView) loGameRoot.findViewWithTag("betRate41");
        betRate42 = (TextView) loGameRoot.findViewWithTag("betRate42");
        betRate43 = (TextView) loGameRoot.findViewWithTag("betRate43");
        betRate44 = (TextView) loGameRoot.findViewWithTag("betRate44");
        betRate45 = (TextView) loGameRoot.findViewWithTag("betRate45");
        betRate46 = (TextView) loGameRoot.findViewWithTag("betRate46");
        betRate47 = (TextView) loGameRoot.findViewWithTag("betRate47");
        betRate48 = (TextView) loGameRoot.findViewWithTag("betRate48");
        betRate49 = (TextView) loGameRoot.findViewWithTag("betRate49");
        betRate50 = (TextView) loGameRoot.findViewWithTag("betRate50");
        betRate51 = (TextView) loGameRoot.findViewWithTag("betRate51");
        betRate52 = (TextView) loGameRoot.findViewWithTag("betRate52");
        betRate53 = (TextView) loGameRoot.findViewWithTag("betRate53");
        betRate54 = (TextView) loGameRoot.findViewWithTag("betRate54");
        betRate55 = (TextView) loGameRoot.findViewWithTag("betRate55");
        betRate56 = (TextView) loGameRoot.findViewWithTag("betRate56");
        betRate57 = (TextView) loGameRoot.findViewWithTag("betRate57");
        betRate58 = (TextView) loGameRoot.findViewWithTag("betRate58");
        betRate59 = (TextView) loGameRoot.findViewWithTag("betRate59");
        betRate60 = (TextView) loGameRoot.findViewWithTag("betRate60");
        betRate61 = (TextView) loGameRoot.findViewWithTag("betRate61");
        betRate62 = (TextView) loGameRoot.findViewWithTag("betRate62");
        betRate63 = (TextView) loGameRoot.findViewWithTag("betRate63");
        betRate64 = (TextView) loGameRoot.findViewWithTag("betRate64");
        betRate65 = (TextView) loGameRoot.findViewWithTag("betRate65");
        betRate66 = (TextView) loGameRoot.findViewWithTag("betRate66");
        betRate67 = (TextView) loGameRoot.findViewWithTag("betRate67");
        betRate68 = (TextView) loGameRoot.findViewWithTag("betRate68");

        // A border tag absent from the layout yields null here, and the matching
        // setOnClickListener call below then throws during start-up.
        betBolder1 = (LinearLayout) loGameRoot.findViewWithTag("betBolder1");
        betBolder2 = (LinearLayout) loGameRoot.findViewWithTag("betBolder2");
        betBolder3 = (LinearLayout) loGameRoot.findViewWithTag("betBolder3");
        betBolder4 = (LinearLayout) loGameRoot.findViewWithTag("betBolder4");
        betBolder5 = (LinearLayout) loGameRoot.findViewWithTag("betBolder5");
        betBolder6 = (LinearLayout) loGameRoot.findViewWithTag("betBolder6");
        betBolder7 = (LinearLayout) loGameRoot.findViewWithTag("betBolder7");
        betBolder8 = (LinearLayout) loGameRoot.findViewWithTag("betBolder8");
        betBolder9 = (LinearLayout) loGameRoot.findViewWithTag("betBolder9");
        betBolder10 = (LinearLayout) loGameRoot.findViewWithTag("betBolder10");
        betBolder11 = (LinearLayout) loGameRoot.findViewWithTag("betBolder11");
        betBolder12 = (LinearLayout) loGameRoot.findViewWithTag("betBolder12");
        betBolder13 = (LinearLayout) loGameRoot.findViewWithTag("betBolder13");
        betBolder14 = (LinearLayout) loGameRoot.findViewWithTag("betBolder14");
        betBolder15 = (LinearLayout) loGameRoot.findViewWithTag("betBolder15");
        betBolder16 = (LinearLayout) loGameRoot.findViewWithTag("betBolder16");
        betBolder17 = (LinearLayout) loGameRoot.findViewWithTag("betBolder17");
        betBolder18 = (LinearLayout) loGameRoot.findViewWithTag("betBolder18");
        betBolder19 = (LinearLayout) loGameRoot.findViewWithTag("betBolder19");
        betBolder20 = (LinearLayout) loGameRoot.findViewWithTag("betBolder20");
        betBolder21 = (LinearLayout)  loGameRoot.findViewWithTag("betBolder21");
        betBolder22 = (LinearLayout) loGameRoot.findViewWithTag("betBolder22");
        betBolder23 = (LinearLayout) loGameRoot.findViewWithTag("betBolder23");
        betBolder24 = (LinearLayout) loGameRoot.findViewWithTag("betBolder24");
        betBolder25 = (LinearLayout) loGameRoot.findViewWithTag("betBolder25");
        betBolder26 = (LinearLayout) loGameRoot.findViewWithTag("betBolder26");
        betBolder27 = (LinearLayout) loGameRoot.findViewWithTag("betBolder27");
        betBolder28 = (LinearLayout) loGameRoot.findViewWithTag("betBolder28");
        betBolder29 = (LinearLayout) loGameRoot.findViewWithTag("betBolder29");
        betBolder30 = (LinearLayout) loGameRoot.findViewWithTag("betBolder30");
        betBolder31 = (LinearLayout) loGameRoot.findViewWithTag("betBolder31");
        betBolder32 = (LinearLayout) loGameRoot.findViewWithTag("betBolder32");
        betBolder33 = (LinearLayout) loGameRoot.findViewWithTag("betBolder33");
        betBolder34 = (LinearLayout) loGameRoot.findViewWithTag("betBolder34");
        betBolder35 = (LinearLayout) loGameRoot.findViewWithTag("betBolder35");
        betBolder36 = (LinearLayout)  loGameRoot.findViewWithTag("betBolder36");
        betBolder37 = (LinearLayout) loGameRoot.findViewWithTag("betBolder37");
        betBolder38 = (LinearLayout) loGameRoot.findViewWithTag("betBolder38");
        betBolder39 = (LinearLayout) loGameRoot.findViewWithTag("betBolder39");
        betBolder40 = (LinearLayout) loGameRoot.findViewWithTag("betBolder40");
        betBolder41 = (LinearLayout) loGameRoot.findViewWithTag("betBolder41");
        betBolder42 = (LinearLayout) loGameRoot.findViewWithTag("betBolder42");
        betBolder43 = (LinearLayout) loGameRoot.findViewWithTag("betBolder43");
        betBolder44 = (LinearLayout) loGameRoot.findViewWithTag("betBolder44");
        betBolder45 = (LinearLayout) loGameRoot.findViewWithTag("betBolder45");
        betBolder46 = (LinearLayout) loGameRoot.findViewWithTag("betBolder46");
        betBolder47 = (LinearLayout) loGameRoot.findViewWithTag("betBolder47");
        betBolder48 = (LinearLayout) loGameRoot.findViewWithTag("betBolder48");
        betBolder49 = (LinearLayout) loGameRoot.findViewWithTag("betBolder49");
        betBolder50 = (LinearLayout) loGameRoot.findViewWithTag("betBolder50");
        betBolder51 = (LinearLayout) loGameRoot.findViewWithTag("betBolder51");
        betBolder52 = (LinearLayout) loGameRoot.findViewWithTag("betBolder52");
        betBolder53 = (LinearLayout) loGameRoot.findViewWithTag("betBolder53");
        betBolder54 = (LinearLayout) loGameRoot.findViewWithTag("betBolder54");
        betBolder55 = (LinearLayout) loGameRoot.findViewWithTag("betBolder55");
        betBolder56 = (LinearLayout) loGameRoot.findViewWithTag("betBolder56");
        betBolder57 = (LinearLayout) loGameRoot.findViewWithTag("betBolder57");
        betBolder58 = (LinearLayout) loGameRoot.findViewWithTag("betBolder58");
        betBolder59 = (LinearLayout) loGameRoot.findViewWithTag("betBolder59");
        betBolder60 = (LinearLayout) loGameRoot.findViewWithTag("betBolder60");
        betBolder61 = (LinearLayout) loGameRoot.findViewWithTag("betBolder61");
        betBolder62 = (LinearLayout) loGameRoot.findViewWithTag("betBolder62");
        betBolder63 = (LinearLayout) loGameRoot.findViewWithTag("betBolder63");
        betBolder64 = (LinearLayout) loGameRoot.findViewWithTag("betBolder64");
        betBolder65 = (LinearLayout) loGameRoot.findViewWithTag("betBolder65");
        betBolder66 = (LinearLayout) loGameRoot.findViewWithTag("betBolder66");
        betBolder67 = (LinearLayout) loGameRoot.findViewWithTag("betBolder67");
        betBolder68 = (LinearLayout) loGameRoot.findViewWithTag("betBolder68");

        // Every border routes clicks to this activity as its listener. The border's tag, set later
        // in updateDestInfo, holds the parsed option for that slot, and the same border is what
        // onLotteryRebet passes to onBetClick.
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
        betBolder38.setOnClickListener(this);
        betBolder39.setOnClickListener(this);
        betBolder40.setOnClickListener(this);
        betBolder41.setOnClickListener(this);
        betBolder42.setOnClickListener(this);
        betBolder43.setOnClickListener(this);
        betBolder44.setOnClickListener(this);
        betBolder45.setOnClickListener(this);
        betBolder46.setOnClickListener(this);
        betBolder47.setOnClickListener(this);
        betBolder48.setOnClickListener(this);
        betBolder49.setOnClickListener(this);
        betBolder50.setOnClickListener(this);
        betBolder51.setOnClickListener(this);
        betBolder52.setOnClickListener(this);
        betBolder53.setOnClickListener(this);
        betBolder54.setOnClickListener(this);
        betBolder55.setOnClickListener(this);
        betBolder56.setOnClickListener(this);
        betBolder57.setOnClickListener(this);
        betBolder58.setOnClickListener(this);
        betBolder59.setOnClickListener(this);
        betBolder60.setOnClickListener(this);
        betBolder61.setOnClickListener(this);
        betBolder62.setOnClickListener(this);
        betBolder63.setOnClickListener(this);
        betBolder64.setOnClickListener(this);
        betBolder65.setOnClickListener(this);
        betBolder66.setOnClickListener(this);
        betBolder67.setOnClickListener(this);
        betBolder68.setOnClickListener(this);

        vResultShow = (GameLHCResultView) findViewById(R.id.vResultShow);

        rcLastResultTips = findViewById(R.id.rcLastResultTips);
        rcLastResultTips.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Both lists use the Big adapter factory; only the item layout differs. Each item layout
        // needs views tagged tvBall0 to tvBall6 and ids tvTxt1 to tvTxt5, because the adapter
        // writes all of them for every item.
        mTipsResultListAdapter = getLastOpenResultListAdapterBig(R.layout.item_lottery_kjzl_lhcnew2);
        rcLastResultTips.setAdapter(mTipsResultListAdapter);


        //上一期开奖记录
        mLastResultView = (RecyclerView) findViewById(R.id.lastRecyclerView);
        mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        lastOpenResultListAdapter = getLastOpenResultListAdapterBig(R.layout.item_lottery_kjzl_gamecenterlhc);
        mLastResultView.setAdapter(lastOpenResultListAdapter);
        // The history panel, a list item click and a touch release on the list all lead to the
        // same HistoryBet call.
        findViewById(R.id.loGameHistorys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryBet();
            }
        });
        lastOpenResultListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HistoryBet();
            }
        });
        // The touch listener is only attached when the list was found, and it sends every
        // ACTION_UP on the list to the history as well.
        if (mLastResultView != null)
            mLastResultView.setOnTouchListener(this::onHistoryTouch);
        mSealingTim = 0;
        // Called last so every slot view, map and adapter exists before any data is applied to
        // them.
        loadData(true);
    }

    /**
     * Converts a coin string to local money through AppConfig. If the conversion throws, the input
     * string is returned unchanged, so the result is never null unless the input is.
     */
    private String getCoin(String coin) {
        String originalCoin = coin;
        try {
            originalCoin = AppConfig.getInstance().exchangeLocalMoney(coin , false);
        }catch (Exception e){

        }
        return originalCoin;
    }

    /**
     * Adapter factory that only colours the seven balls of each item. An item's open_result must
     * hold at least seven comma-separated values, or the loop throws
     * ArrayIndexOutOfBoundsException at the first missing index.
     */
    public BaseQuickAdapter getLastOpenResultListAdapter(int res) {
        BaseQuickAdapter adapter = new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(res) {
            @Override
            protected void convert(BaseViewHolder helper,  LotteryResBean item) {
                String resultStr = item.getOpen_result();
                String[] resultArr = resultStr.split(",");
                for (int i = 0; i < 7; i++) {
                    String resultCode = resultArr[i];
                    String colorStr = "";
                    int colorResId = 0;
                    // The three lists are disjoint and together hold each number from 1 to 49
                    // exactly once: 16 green, 16 blue and 17 red. Matching is exact string
                    // equality, so "7" is red while a zero-padded "07" matches no list.
                    String[] greenArr = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49".split("-");
                    String[] blueArr = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48".split("-");
                    String[] redArr = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46".split("-");
                    if (Arrays.asList(greenArr).contains(resultCode)) {
                        colorResId = R.mipmap.circle_green;
                        colorStr = WordUtil.getString(R.string.green);
                    } else if (Arrays.asList(blueArr).contains(resultCode)) {
                        colorResId = R.mipmap.circle_blue;
                        colorStr = WordUtil.getString(R.string.blue);
                    } else if (Arrays.asList(redArr).contains(resultCode)) {
                        colorResId = R.mipmap.circle_red;
                        colorStr = WordUtil.getString(R.string.red);
                    }
                    TextView tvBallNum = (TextView) helper.itemView.findViewWithTag("tvBall" + i);
                    tvBallNum.setText(resultCode);
                    // A code found in no list leaves colorResId at 0, and setBackgroundResource(0)
                    // removes the ball's background, so such a ball shows its number on a bare
                    // view.
                    tvBallNum.setBackgroundResource(colorResId);
                }
            }
        };
        return adapter;
    }

    /**
     * Adapter factory used by both result lists. It colours seven balls the same way as the plain
     * variant, then summarises the seventh value: its number, size, parity and colour, plus the
     * seventh entry of spare_2.
     */
    public BaseQuickAdapter getLastOpenResultListAdapterBig(int res) {
        BaseQuickAdapter adapter = new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(res) {
            @Override
            protected void convert(BaseViewHolder helper,  LotteryResBean item) {
                // open_result must have at least seven comma-separated values; index 6 is read
                // twice, once as the last ball and once for the summary below.
                String resultStr = item.getOpen_result();
                String[] resultArr = resultStr.split(",");
                String colorStr = "";
                int colorResId = R.drawable.kj_red ;
                // 颜色文字和底色取自最后一个能匹配的号码
                for (int i = 0; i < 7; i++) {
                    String resultCode = resultArr[i];
                    int ballResId = 0;
                    String[] greenArr = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49".split("-");
                    String[] blueArr = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48".split("-");
                    String[] redArr = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46".split("-");
                    if (Arrays.asList(greenArr).contains(resultCode)) {
                        ballResId = R.mipmap.circle_green;
                        colorStr = WordUtil.getString(R.string.green);
                        colorResId = R.drawable.kj_green;
                    } else if (Arrays.asList(blueArr).contains(resultCode)) {
                        ballResId = R.mipmap.circle_blue;
                        colorStr = WordUtil.getString(R.string.blue);
                        colorResId = R.drawable.kj_blue;
                    } else if (Arrays.asList(redArr).contains(resultCode)) {
                        ballResId = R.mipmap.circle_red;
                        colorStr = WordUtil.getString(R.string.red);
                        colorResId = R.drawable.kj_red;
                    }
                    TextView tvBallNum = (TextView) helper.itemView.findViewWithTag("tvBall" + i);
                    tvBallNum.setText(resultCode);
                    tvBallNum.setBackgroundResource(ballResId);
                }
                // Summary of the seventh ball. For example "37" gives betbig since 37 > 24,
                // betsingle since 37 is odd, and colour blue; "24" gives betsamll and betdouble.
                // parseInt throws on a non-numeric value, which would stop the item from binding.
                int num = Integer.parseInt(resultArr[6]);
                helper.setText(R.id.tvTxt1, num + "");
                helper.setText(R.id.tvTxt2, num <= 24 ? WordUtil.getString(R.string.betsamll) : WordUtil.getString(R.string.betbig));
                helper.setText(R.id.tvTxt3, num % 2 == 0 ? WordUtil.getString(R.string.betdouble) : WordUtil.getString(R.string.betsingle));
                // Backgrounds follow the labels: small is green and big red, while even is red and
                // odd green.
                helper.setBackgroundRes(R.id.tvTxt2, num <= 24 ? R.drawable.kj_green : R.drawable.kj_red);
                helper.setBackgroundRes(R.id.tvTxt3, num % 2 == 0 ? R.drawable.kj_red : R.drawable.kj_green);
                // tvTxt4 shows the colour of the last ball that matched a list. That is the
                // seventh ball whenever it is one of 1 to 49, since the loop ends at index 6.
                helper.setText(R.id.tvTxt4, colorStr);
                helper.setBackgroundRes(R.id.tvTxt4, colorResId);
                // spare_2 is read as a bracketed list: brackets are stripped, the text is split on
                // commas, and the seventh entry is shown without quotes. For example
                // ["a","b","c","d","e","f","g"] shows g. Fewer than seven entries throws, and a
                // null spare_2 throws before any text is set.
                String numStr = item.getSpare_2().replaceAll("\\[", "").replaceAll("\\]", "");
                String[] numArr = numStr.split(",");
                helper.setText(R.id.tvTxt5, numArr[6].replaceAll("\"" , ""));
            }
        };
    return adapter;
    }

    /**
     * Opens the history on ACTION_UP and consumes only that event. Every other event returns
     * false, so the list still receives it for its own handling.
     */
    private boolean onHistoryTouch(View view, android.view.MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            HistoryBet();
            return true;
        }
        return false;
    }

    /**
     * Zeroes the landed-chip count on every registered container before the base class clears its
     * own bet state.
     */
    @Override
    public void onBetClear() {
        for (String k : mLobetViewsShengXiao.keySet()) {
            mLobetViewsShengXiao.get(k).setTag(0);
        }
        super.onBetClear();
    }

    /**
     * Handler code 3, posted one second after onWinnerChips starts its 500 ms sweep, so those
     * chips have already been removed from their parent. It zeroes the landed-chip counts, puts
     * every registered border back on bg_centerlottery_tzx, and empties chipViews so the next
     * round starts with no chip references.
     */
    @Override
    public void closeAndReadyToBegain() {
        for (String k : mLobetViewsShengXiao.keySet()) {
            mLobetViewsShengXiao.get(k).setTag(0);
        }
        for (String k : mBetBolderViewsShengXiao.keySet()) {
            mBetBolderViewsShengXiao.get(k).setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        }
        chipViews.clear();
        closeShaiguBoxAnimation();
    }


    /**
     * Sends every chip of a losing area to the centre of loGu and hides it there after 500 ms.
     * Such chips are retagged "loGu", which is exactly the tag onWinnerChipsToWinArea selects when
     * it pays chips out to winning areas.
     */
    private void onChipPutTheFailed(String way) {
        // If way has no registered container, get returns null and the location call throws; the
        // catch then ends the whole method, so no chip of that area moves.
        try{
        int[] windowPosition = new int[2];
        mLobetViewsShengXiao.get(way).getLocationOnScreen(windowPosition);
        Random random = new Random();
        int[] guBildingPosition =new int[2];
        loGu.getLocationOnScreen(guBildingPosition);
        int index = 0;
        for (View view : chipViews) {
            Object tag = view.getTag();
            if (tag.equals(way)) {
                view.setTag("loGu");
                int[] chipPosition =new int[2];
                view.getLocationOnScreen(chipPosition);
                // Offset from the chip's top-left to loGu's centre. For example loGu at x 100 with
                // width 80 and a chip at x 400 give 100 - 400 + 40 = -260; translationXBy adds
                // this to any translation the chip already has.
                float originXoff = guBildingPosition[0] - chipPosition[0] + loGu.getWidth() / 2;
                float originYoff = guBildingPosition[1] - chipPosition[1] + loGu.getHeight() / 2;
                // index counts positions across the whole chipViews list, not just this area's
                // chips, so the close sound plays only when the chip at the end of the list
                // belongs to this area.
                int finalIndex = index;
                view.animate().translationXBy(originXoff)
                        .translationYBy(originYoff)
                        .setDuration(500)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {}
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if (gamemusic && finalIndex == chipViews.size() - 1) {
                                    mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                                }
                                view.setVisibility(View.GONE);
                            }
                            @Override
                            public void onAnimationCancel(Animator animator) {}
                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }
                        })
                        .start();
            }
            index++;
        }}catch (Exception e){

        }

    }

    /**
     * Handler code 1: flies a chip from the player view to its area over 500 ms with sound. The
     * area must be a key registered by updateDestInfo, because addChipView reads the target's
     * location before its try block. A null bean is ignored.
     */
    private void onChipStart(GameChipBean bean) {
        if (bean == null) {
            return;
        }
        View endView = mLobetViewsShengXiao.get(bean.getArea());
        addChipView(vPlayer, endView, bean, true, 500);
    }


    /**
     * Time of the last add-chip sound, for the 300 ms throttle in playAddChipMusic.
     */
    long lastPlayAddChipTime = 0;
    /**
     * Stream id returned by the looping status 2 sound, kept so statuses 3 and 4 can stop that
     * stream.
     */
    int shaiziMusic = 0;

    /**
     * Plays the add-chip sound at most once per 300 ms. For example chips landing at 0, 100 and
     * 350 ms sound at 0 and 350; the one at 100 is dropped and does not move the timestamp.
     */
    private void playAddChipMusic() {
        long now = System.currentTimeMillis();
        if (now - lastPlayAddChipTime < 300) {
            return;
        }
        lastPlayAddChipTime = now;
        if (gamemusic) {
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
        }
    }

    /**
     * 刷新目标信息
     */
    private void updateDestInfo() {
        // Rebet is enabled first; the method then rebuilds slot bindings and restores existing
        // bets from mData's "ways" array. Only ways named "特码生肖" and "特码" are read, and within
        // each only the option of name "特肖" or "特码" respectively; every other way or option is
        // passed over.
        setReBetStatus(true);
        // ways must exist in mData and each entry needs a name, since equals is called on it
        // before any filtering.
        JSONArray ways = mData.getJSONArray("ways");
        //下注
        for (int j = 0; j < ways.size(); j++) {
            JSONObject obWays = ways.getJSONObject(j);
            String name = obWays.getString("name");
            if (name.equals("特码") || name.equals("特码生肖")) {
                JSONArray options = obWays.getJSONArray("options");
                // 特肖 entries bind by their sort field: sort "1" to "12" map to slots 8 to 19. For
                // example sort "3" fills betTitle10, betRate10, betBolder10 and loBet10.
                if (name.equals("特码生肖")) {
                    for (int s = 0; s < options.size(); s++) {
                        JSONObject optional = options.getJSONObject(s);
                        if ("特肖".equals(optional.getString("name"))) {
                            // Each option's data must hold a "text" array; getJSONObject or
                            // getJSONArray returning null would throw on the next call.
                            JSONArray list = optional.getJSONObject("data").getJSONArray("text");
                            for (int i = 0; i < list.size(); i++) {
                                JSONObject object = (JSONObject) list.get(i);
                                String title = object.getString("title");
                                String st = object.getString("st");
                                // waysLanguageMap gets title to st for every entry, bound or not.
                                // onOpenAward treats a non-empty map as the sign that the board
                                // has been loaded.
                                waysLanguageMap.put(title, st);
                                String panel = object.getString("value");
                                String betall = object.getString("betall");//池
                                String betmine = object.getString("betmine");
                                JSONArray betlist = object.getJSONArray("betlist");
                                String Sort = object.getString("sort");
                                // Parsed once per entry for the border tag; each restored bet
                                // parses its own fresh copy, so per-bet amounts never share one
                                // object.
                                LotteryOptionBean bean = JSON.parseObject(list.getString(i), LotteryOptionBean.class);
                                TextView betTitle = null;
                                TextView betRate = null;
                                LinearLayout bolder = betBolder8;
                                View loBet = null;
                                if (!TextUtils.isEmpty(title)) {
                                    // Sort must be non-null here, since a string switch on null
                                    // throws NullPointerException. A sort outside "1" to "12"
                                    // reaches the default case, which nulls the border and binds
                                    // nothing.
                                    switch (Sort) {
                                        case ("1"):
                                            betTitle = betTitle8;
                                            betRate = betRate8;
                                            bolder = betBolder8;
                                            loBet = loBet8;
                                            break;
                                        case ("2"):
                                            betTitle = betTitle9;
                                            betRate = betRate9;
                                            bolder = betBolder9;
                                            loBet = loBet9;
                                            break;
                                        case ("3"):
                                            betTitle = betTitle10;
                                            betRate = betRate10;
                                            bolder = betBolder10;
                                            loBet = loBet10;
                                            break;
                                        case ("4"):
                                            betTitle = betTitle11;
                                            betRate = betRate11;
                                            bolder = betBolder11;
                                            loBet = loBet11;
                                            break;
                                        case ("5"):
                                            betTitle = betTitle12;
                                            betRate = betRate12;
                                            bolder = betBolder12;
                                            loBet = loBet12;
                                            break;
                                        case ("6"):
                                            betTitle = betTitle13;
                                            betRate = betRate13;
                                            bolder = betBolder13;
                                            loBet = loBet13;
                                            break;
                                        case ("7"):
                                            betTitle = betTitle14;
                                            betRate = betRate14;
                                            bolder = betBolder14;
                                            loBet = loBet14;
                                            break;
                                        case ("8"):
                                            betTitle = betTitle15;
                                            betRate = betRate15;
                                            bolder = betBolder15;
                                            loBet = loBet15;
                                            break;
                                        case ("9"):
                                            betTitle = betTitle16;
                                            betRate = betRate16;
                                            bolder = betBolder16;
                                            loBet = loBet16;
                                            break;
                                        case ("10"):
                                            betTitle = betTitle17;
                                            betRate = betRate17;
                                            bolder = betBolder17;
                                            loBet = loBet17;
                                            break;
                                        case ("11"):
                                            betTitle = betTitle18;
                                            betRate = betRate18;
                                            bolder = betBolder18;
                                            loBet = loBet18;
                                            break;
                                        case ("12"):
                                            betTitle = betTitle19;
                                            betRate = betRate19;
                                            bolder = betBolder19;
                                            loBet = loBet19;
                                            break;
                                        default:
                                            bolder = null;
                                            break;
                                    }

                                    // Only a matched slot is written and registered. A title that
                                    // maps to no slot gets no map entry, so chips, wins and rebets
                                    // can never target it.
                                    if (betTitle != null) {
                                        betTitle.setText(st);
                                        betRate.setText("X" + panel);
                                        // The border's tag now holds this entry's parsed option,
                                        // replacing any option bound on an earlier load.
                                        bolder.setTag(bean);
                                        mLobetViewsShengXiao.put(title, loBet);//数字,按钮布局
                                        mBetBolderViewsShengXiao.put(title, bolder);//数字,边框
                                    }
                                }
                                // When betlist is missing or empty but betmine holds a non-zero
                                // amount, that amount becomes a one-item list; betmine "200"
                                // restores one chip of 200. An empty betmine or "0" restores
                                // nothing.
                                if ((betlist == null || betlist.isEmpty()) && !TextUtils.isEmpty(betmine) && !betmine.equals("0")) {
                                    betlist = JSON.parseArray("[\"" + betmine + "\"]");
                                }
                                if (betlist != null) {
                                    // Each amount must parse as an integer, or Integer.valueOf
                                    // throws. A restored bet also needs a matched slot, because
                                    // bolder is dereferenced below for its id.
                                    for (Object amount : betlist) {
                                        GameChipBean chip = new GameChipBean();
                                        chip.setAmount(Integer.valueOf(amount.toString()));
                                        chip.setArea(title);
                                        // Restored chips start at loGu with no animation time and
                                        // join chipViews like live chips. They sound only when the
                                        // list has exactly one amount, since the flag is
                                        // betlist.size() - 1 == 0.
                                        onAddChipToOrderedArea(chip, betlist.size() - 1 == 0);
                                        // betOrderList groups orders by border view id; an area's
                                        // list grows by one order per restored amount, so two
                                        // restored amounts on one slot give a two-item list.
                                        ArrayList<LotteryOptionBean> data = betOrderList.get(bolder.getId());
                                        if (data == null) {
                                            data = new ArrayList<>();
                                        }
                                        LotteryOptionBean order = JSON.parseObject(list.getString(i), LotteryOptionBean.class);
                                        order.setAmount(Integer.valueOf(amount.toString()));
                                        data.add(order);
                                        betOrderList.put(bolder.getId(), data);
                                        // The confirm view is rebuilt for each restored amount,
                                        // and its cancel and confirm icons are hidden right after,
                                        // so restored bets show no pending confirm controls.
                                        setupConfirmView(makeConfirmView(bolder));
                                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                                        ivConfirmSure.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }
                    }
                } else if (name.equals("特码")) {
                    for (int s = 0; s < options.size(); s++) {
                        JSONObject optional = options.getJSONObject(s);
                        // Within the "特码" way only the option of the same name is read; its data
                        // needs both a "text" and a "num" array.
                        if ("特码".equals(optional.getString("name"))) {
                            JSONArray list = optional.getJSONObject("data").getJSONArray("text");
                            // The option's num entries are appended after its text entries, so one
                            // loop below binds both groups in that order.
                            list.addAll(optional.getJSONObject("data").getJSONArray("num"));
                            for (int i = 0; i < list.size(); i++) {
                                JSONObject object = (JSONObject) list.get(i);
                                String title = object.getString("title");
                                String st = object.getString("st");
                                // Like the other branch, every entry is recorded in
                                // waysLanguageMap, whether or not its title maps to a slot.
                                waysLanguageMap.put(title, st);
                                String panel = object.getString("value");
                                String betall = object.getString("betall");//池
                                String betmine = object.getString("betmine");
                                JSONArray betlist = object.getJSONArray("betlist");
                                LotteryOptionBean bean = JSON.parseObject(list.getString(i), LotteryOptionBean.class);
                                TextView betTitle = null;
                                TextView betRate = null;
                                LinearLayout bolder = betBolder1;
                                View loBet = null;
                                if (!TextUtils.isEmpty(title)) {
                                    // 特码 entries bind by title: the three colour titles and the
                                    // size and parity titles map to slots 1 to 7, and 特码B_1 to
                                    // 特码B_49 map to slots 20 to 68. Number n therefore goes to
                                    // slot n + 19, so 特码B_10 fills slot 29.
                                    switch (title) {
                                        case ("特码B_红波"):
                                            betTitle = betTitle1;
                                            betRate = betRate1;
                                            bolder = betBolder1;
                                            loBet = loBet1;
                                            break;
                                        case ("特码B_蓝波"):
                                            betTitle = betTitle2;
                                            betRate = betRate2;
                                            bolder = betBolder2;
                                            loBet = loBet2;
                                            break;
                                        case ("特码B_绿波"):
                                            betTitle = betTitle3;
                                            betRate = betRate3;
                                            bolder = betBolder3;
                                            loBet = loBet3;
                                            break;
                                        case ("特码B_大"):
                                            betTitle = betTitle4;
                                            betRate = betRate4;
                                            bolder = betBolder4;
                                            loBet = loBet4;
                                            break;
                                        case ("特码B_小"):
                                            betTitle = betTitle5;
                                            betRate = betRate5;
                                            bolder = betBolder5;
                                            loBet = loBet5;
                                            break;
                                        case ("特码B_单"):
                                            betTitle = betTitle6;
                                            betRate = betRate6;
                                            bolder = betBolder6;
                                            loBet = loBet6;
                                            break;
                                        case ("特码B_双"):
                                            betTitle = betTitle7;
                                            betRate = betRate7;
                                            bolder = betBolder7;
                                            loBet = loBet7;
                                            break;
                                        case ("特码B_1"):
                                            betTitle = betTitle20;
                                            betRate = betRate20;
                                            bolder = betBolder20;
                                            loBet = loBet20;
                                            break;
                                        case ("特码B_2"):
                                            betTitle = betTitle21;
                                            betRate = betRate21;
                                            bolder = betBolder21;
                                            loBet = loBet21;
                                            break;
                                        case ("特码B_3"):
                                            betTitle = betTitle22;
                                            betRate = betRate22;
                                            bolder = betBolder22;
                                            loBet = loBet22;
                                            break;
                                        case ("特码B_4"):
                                            betTitle = betTitle23;
                                            betRate = betRate23;
                                            bolder = betBolder23;
                                            loBet = loBet23;
                                            break;
                                        case ("特码B_5"):
                                            betTitle = betTitle24;
                                            betRate = betRate24;
                                            bolder = betBolder24;
                                            loBet = loBet24;
                                            break;
                                        case ("特码B_6"):
                                            betTitle = betTitle25;
                                            betRate = betRate25;
                                            bolder = betBolder25;
                                            loBet = loBet25;
                                            break;
                                        case ("特码B_7"):
                                            betTitle = betTitle26;
                                            betRate = betRate26;
                                            bolder = betBolder26;
                                            loBet = loBet26;
                                            break;
                                        case ("特码B_8"):
                                            betTitle = betTitle27;
                                            betRate = betRate27;
                                            bolder = betBolder27;
                                            loBet = loBet27;
                                            break;
                                        case ("特码B_9"):
                                            betTitle = betTitle28;
                                            betRate = betRate28;
                                            bolder = betBolder28;
                                            loBet = loBet28;
                                            break;
                                        case ("特码B_10"):
                                            betTitle = betTitle29;
                                            betRate = betRate29;
                                            bolder = betBolder29;
                                            loBet = loBet29;
                                            break;
                                        case ("特码B_11"):
                                            betTitle = betTitle30;
                                            betRate = betRate30;
                                            bolder = betBolder30;
                                            loBet = loBet30;
                                            break;
                                        case ("特码B_12"):
                                            betTitle = betTitle31;
                                            betRate = betRate31;
                                            bolder = betBolder31;
                                            loBet = loBet31;
                                            break;
                                        case ("特码B_13"):
                                            betTitle = betTitle32;
                                            betRate = betRate32;
                                            bolder = betBolder32;
                                            loBet = loBet32;
                                            break;
                                        case ("特码B_14"):
                                            betTitle = betTitle33;
                                            betRate = betRate33;
                                            bolder = betBolder33;
                                            loBet = loBet33;
                                            break;
                                        case ("特码B_15"):
                                            betTitle = betTitle34;
                                            betRate = betRate34;
                                            bolder = betBolder34;
                                            loBet = loBet34;
                                            break;
                                        case ("特码B_16"):
                                            betTitle = betTitle35;
                                            betRate = betRate35;
                                            bolder = betBolder35;
                                            loBet = loBet35;
                                            break;
                                        case ("特码B_17"):
                                            betTitle = betTitle36;
                                            betRate = betRate36;
                                            bolder = betBolder36;
                                            loBet = loBet36;
                                            break;
                                        case ("特码B_18"):
                                            betTitle = betTitle37;
                                            betRate = betRate37;
                                            bolder = betBolder37;
                                            loBet = loBet37;
                                            break;
                                        case ("特码B_19"):
                                            betTitle = betTitle38;
                                            betRate = betRate38;
                                            bolder = betBolder38;
                                            loBet = loBet38;
                                            break;
                                        case ("特码B_20"):
                                            betTitle = betTitle39;
                                            betRate = betRate39;
                                            bolder = betBolder39;
                                            loBet = loBet39;
                                            break;
                                        case ("特码B_21"):
                                            betTitle = betTitle40;
                                            betRate = betRate40;
                                            bolder = betBolder40;
                                            loBet = loBet40;
                                            break;
                                        case ("特码B_22"):
                                            betTitle = betTitle41;
                                            betRate = betRate41;
                                            bolder = betBolder41;
                                            loBet = loBet41;
                                            break;
                                        case ("特码B_23"):
                                            betTitle = betTitle42;
                                            betRate = betRate42;
                                            bolder = betBolder42;
                                            loBet = loBet42;
                                            break;
                                        case ("特码B_24"):
                                            betTitle = betTitle43;
                                            betRate = betRate43;
                                            bolder = betBolder43;
                                            loBet = loBet43;
                                            break;
                                        case ("特码B_25"):
                                            betTitle = betTitle44;
                                            betRate = betRate44;
                                            bolder = betBolder44;
                                            loBet = loBet44;
                                            break;
                                        case ("特码B_26"):
                                            betTitle = betTitle45;
                                            betRate = betRate45;
                                            bolder = betBolder45;
                                            loBet = loBet45;
                                            break;
                                        case ("特码B_27"):
                                            betTitle = betTitle46;
                                            betRate = betRate46;
                                            bolder = betBolder46;
                                            loBet = loBet46;
                                            break;
                                        case ("特码B_28"):
                                            betTitle = betTitle47;
                                            betRate = betRate47;
                                            bolder = betBolder47;
                                            loBet = loBet47;
                                            break;
                                        case ("特码B_29"):
                                            betTitle = betTitle48;
                                            betRate = betRate48;
                                            bolder = betBolder48;
                                            loBet = loBet48;
                                            break;
                                        case ("特码B_30"):
                                            betTitle = betTitle49;
                                            betRate = betRate49;
                                            bolder = betBolder49;
                                            loBet = loBet49;
                                            break;
                                        case ("特码B_31"):
                                            betTitle = betTitle50;
                                            betRate = betRate50;
                                            bolder = betBolder50;
                                            loBet = loBet50;
                                            break;
                                        case ("特码B_32"):
                                            betTitle = betTitle51;
                                            betRate = betRate51;
                                            bolder = betBolder51;
                                            loBet = loBet51;
                                            break;
                                        case ("特码B_33"):
                                            betTitle = betTitle52;
                                            betRate = betRate52;
                                            bolder = betBolder52;
                                            loBet = loBet52;
                                            break;
                                        case ("特码B_34"):
                                            betTitle = betTitle53;
                                            betRate = betRate53;
                                            bolder = betBolder53;
                                            loBet = loBet53;
                                            break;
                                        case ("特码B_35"):
                                            betTitle = betTitle54;
                                            betRate = betRate54;
                                            bolder = betBolder54;
                                            loBet = loBet54;
                                            break;
                                        case ("特码B_36"):
                                            betTitle = betTitle55;
                                            betRate = betRate55;
                                            bolder = betBolder55;
                                            loBet = loBet55;
                                            break;
                                        case ("特码B_37"):
                                            betTitle = betTitle56;
                                            betRate = betRate56;
                                            bolder = betBolder56;
                                            loBet = loBet56;
                                            break;
                                        case ("特码B_38"):
                                            betTitle = betTitle57;
                                            betRate = betRate57;
                                            bolder = betBolder57;
                                            loBet = loBet57;
                                            break;
                                        case ("特码B_39"):
                                            betTitle = betTitle58;
                                            betRate = betRate58;
                                            bolder = betBolder58;
                                            loBet = loBet58;
                                            break;
                                        case ("特码B_40"):
                                            betTitle = betTitle59;
                                            betRate = betRate59;
                                            bolder = betBolder59;
                                            loBet = loBet59;
                                            break;
                                        case ("特码B_41"):
                                            betTitle = betTitle60;
                                            betRate = betRate60;
                                            bolder = betBolder60;
                                            loBet = loBet60;
                                            break;
                                        case ("特码B_42"):
                                            betTitle = betTitle61;
                                            betRate = betRate61;
                                            bolder = betBolder61;
                                            loBet = loBet61;
                                            break;
                                        case ("特码B_43"):
                                            betTitle = betTitle62;
                                            betRate = betRate62;
                                            bolder = betBolder62;
                                            loBet = loBet62;
                                            break;
                                        case ("特码B_44"):
                                            betTitle = betTitle63;
                                            betRate = betRate63;
                                            bolder = betBolder63;
                                            loBet = loBet63;
                                            break;
                                        case ("特码B_45"):
                                            betTitle = betTitle64;
                                            betRate = betRate64;
                                            bolder = betBolder64;
                                            loBet = loBet64;
                                            break;
                                        case ("特码B_46"):
                                            betTitle = betTitle65;
                                            betRate = betRate65;
                                            bolder = betBolder65;
                                            loBet = loBet65;
                                            break;
                                        case ("特码B_47"):
                                            betTitle = betTitle66;
                                            betRate = betRate66;
                                            bolder = betBolder66;
                                            loBet = loBet66;
                                            break;
                                        case ("特码B_48"):
                                            betTitle = betTitle67;
                                            betRate = betRate67;
                                            bolder = betBolder67;
                                            loBet = loBet67;
                                            break;
                                        case ("特码B_49"):
                                            betTitle = betTitle68;
                                            betRate = betRate68;
                                            bolder = betBolder68;
                                            loBet = loBet68;
                                            break;
                                        // An unknown title nulls the border, so this entry is
                                        // neither shown nor registered.
                                        default:
                                            bolder = null;
                                            break;
                                    }

                                    // Binding mirrors the sort-based branch: title, rate, border
                                    // tag, then both maps under the same title.
                                    if (betTitle != null) {
                                        betTitle.setText(st);
                                        betRate.setText("X" + panel);
                                        bolder.setTag(bean);
                                        mLobetViewsShengXiao.put(title, loBet);//数字,按钮布局
                                        mBetBolderViewsShengXiao.put(title, bolder);//数字,边框
                                    }
                                }
                                // Same restore rule as the sort-based branch: a lone non-zero
                                // betmine stands in as a one-amount betlist.
                                if ((betlist == null || betlist.isEmpty()) && !TextUtils.isEmpty(betmine) && !betmine.equals("0")) {
                                    betlist = JSON.parseArray("[\"" + betmine + "\"]");
                                }
                                if (betlist != null) {
                                    for (Object amount : betlist) {
                                        GameChipBean chip = new GameChipBean();
                                        chip.setAmount(Integer.valueOf(amount.toString()));
                                        chip.setArea(title);
                                        // Each restored chip goes through addChipView with
                                        // duration 0, so it is tagged with its area and counted
                                        // once its zero-length flight ends.
                                        onAddChipToOrderedArea(chip, betlist.size() - 1 == 0);
                                        ArrayList<LotteryOptionBean> data = betOrderList.get(bolder.getId());
                                        if (data == null) {
                                            data = new ArrayList<>();
                                        }
                                        LotteryOptionBean order = JSON.parseObject(list.getString(i), LotteryOptionBean.class);
                                        order.setAmount(Integer.valueOf(amount.toString()));
                                        data.add(order);
                                        // Orders are keyed by the border's view id, so the
                                        // betBolder views need distinct ids; without ids all
                                        // borders would share one key.
                                        betOrderList.put(bolder.getId(), data);
                                        setupConfirmView(makeConfirmView(bolder));
                                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                                        ivConfirmSure.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        //下注END
    }

    /**
     * 筹码飞到某一区域
     */
    public void addChipView(View startView, View endView, GameChipBean bean, boolean music, long duration) {
        // startPos receives endView's screen position and endPos startView's, so originX and
        // originY are the displacement from the source view to the target view.
        int[] startPos = new int[2];
        endView.getLocationOnScreen(startPos);
        int[] endPos = new int[2];
        startView.getLocationOnScreen(endPos);

        float originX = startPos[0] - endPos[0];
        // The vertical offset is further corrected by loGameRoot's top and by its grandparent's
        // top and scroll. For example target y 900, source y 300, loGameRoot top 50, grandparent
        // top 100 and scroll 0 give 600 - 50 - 100 = 450.
        float originY = startPos[1] - endPos[1] - loGameRoot.getTop() - ((View) loGameRoot.getParent().getParent()).getTop() + ((View) loGameRoot.getParent().getParent()).getScrollY();

        Random random = new Random();
        View chip = makeChipLayout(bean);

        // The chip is a 24 dp square placed at the source view's top and left as margins inside
        // loGameRoot; the translation below then carries it to the target.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        rl.topMargin = startView.getTop();
        rl.leftMargin = startView.getLeft();
        chip.setLayoutParams(rl);

        loGameRoot.addView(chip);
        // The area tag lets onChipPutTheFailed find the chip by area later. chipViews holds every
        // chip on the board, while only chips with a non-zero duration are also added to
        // chipViewsPreOrder.
        chip.setTag(bean.getArea());
        chipViews.add(chip);
        if (duration != 0) {
            chipViewsPreOrder.add(chip);
        }

        try {
            // The random spot keeps the chip inside the target: a 100 dp wide target gives xoff in
            // [0, 76 dp). nextInt needs a positive bound, so a target 24 dp or narrower, or not
            // yet laid out, throws; the catch then leaves the chip at its start and its count is
            // not raised.
            int xoff = random.nextInt(endView.getWidth() - DpUtil.dp2px(24));
            int yoff = random.nextInt(endView.getHeight() - DpUtil.dp2px(24));
            // translationX and translationY set absolute values here, unlike the later sweep
            // animations, which add to the chip's existing translation.
            chip.animate().translationX(originX + xoff)
                    .translationY(originY + yoff)
                    .setDuration(duration)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Sound needs both the global switch and this call's flag, and
                            // playAddChipMusic then applies its own 300 ms throttle.
                            if (gamemusic && music) {
                                playAddChipMusic();
                            }
                            // Only the end of a flight raises the target's landed-chip count; a
                            // missing tag counts as 0, so the first landing stores 1.
                            Integer chipNum = (Integer) endView.getTag();
                            chipNum = chipNum == null ? 0 : chipNum;
                            chipNum++;
                            endView.setTag(chipNum);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    })
                    .start();
        } catch (Exception e) {
        }
    }

    /**
     * 按照区域堆叠筹码
     */
    public void onAddChipToOrderedArea(GameChipBean bean, boolean music) {
        // Places a chip straight on its area, starting from loGu with duration 0, so it is counted
        // in chipViews but not in chipViewsPreOrder. A null bean is ignored, and the area should
        // be registered so the target view exists.
        if (bean == null) {
            return;
        }
        View endView = mLobetViewsShengXiao.get(bean.getArea());
        addChipView(loGu, endView, bean, music, 0);
    }

    /**
     * Handler code 5: refreshes history, the betting record and the lottery record, then sweeps
     * every chip on the board to vPlayer when mineWin is set, otherwise to tvReBet, over 500 ms.
     * Each chip is hidden and removed from its parent when it arrives, the close sound plays on
     * the last one, and code 3 is posted one second later to reset the board.
     */
    public void onWinnerChips() {
        onLoadHistroy();
        getBettingRecord(1);
        getLotteryRecord(0);
        // count is taken before the loop so each listener can compare its own index against the
        // final position; chips hidden at loGu are swept along with the rest.
        final int count = chipViews.size();
        int index = 0;
        for (View view : chipViews) {
            if (index == count) {
                index = 0;
            }
            View endView = mineWin ? vPlayer : tvReBet;
            int[] chipPosition = new int[2];
            view.getLocationOnScreen(chipPosition);
            int[] endPosition = new int[2];
            endView.getLocationOnScreen(endPosition);
            // The offset moves each chip's top-left onto the target's top-left, added to whatever
            // translation the chip already carries.
            float originXoff = endPosition[0] - chipPosition[0];
            float originYoff = endPosition[1] - chipPosition[1];

            int finalIndex = index;
            view.animate().translationXBy(originXoff)
                    .translationYBy(originYoff)
                    .setDuration(500)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Only the last chip in the list plays the close sound, so a full
                            // sweep makes one sound rather than one per chip.
                            if (gamemusic && finalIndex == count - 1) {
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                            }
                            try {
                                if (view != null) {
                                    // Removing the view from its parent takes it off the board;
                                    // the list itself is emptied later by closeAndReadyToBegain.
                                    view.setVisibility(View.GONE);
                                    if (((ViewGroup) view.getParent()) != null) {
                                        (((ViewGroup) view.getParent())).removeView(view);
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
                    })
                    .start();
            index++;
        }

        // Code 3 at one second gives the 500 ms sweep time to finish before the board is reset.
        if (mHandler != null)
            mHandler.sendEmptyMessageDelayed(3, 1000);
    }

    /**
     * Handler code 4, with the winner list from onStartAward. Every chip tagged "loGu" is sent to
     * a randomly chosen winning area with a random spot inside it; if that area has no landed
     * chips, the chip is skipped and stays hidden at loGu. rd.nextInt needs a non-empty list
     * whenever some chip carries the loGu tag, and every chip needs a non-null tag, which
     * addChipView always sets.
     */
    public void onWinnerChipsToWinArea(ArrayList<String> wins) {
        int winSize = wins.size();
        Random rd = new Random();
        int index = 0;
        for (View view : chipViews) {
            if (view.getTag().equals("loGu")) {
                String way = wins.get(rd.nextInt(winSize));
                View endView = mLobetViewsShengXiao.get(way);

                Integer chipNum = (Integer) endView.getTag();
                chipNum = chipNum == null ? 0 : chipNum;
                // A zero count means nothing landed on the drawn area, so no chip is flown there;
                // the skipped chip is still swept away by onWinnerChips.
                if (chipNum == 0) {
                    index++;
                    continue;
                }

                int[] winPosition = new int[2];
                endView.getLocationOnScreen(winPosition);
                int[] chipPosition = new int[2];
                view.getLocationOnScreen(chipPosition);
                // Offset to the target's top-left plus a random spot inside it; for a 100 dp high
                // target yoff falls in [0, 76 dp), and a target 24 dp or smaller throws into the
                // catch, leaving that chip hidden.
                float originXoff = winPosition[0] - chipPosition[0];
                float originYoff = winPosition[1] - chipPosition[1];
                try {
                    int xoff = rd.nextInt(endView.getWidth() - DpUtil.dp2px(24));
                    int yoff = rd.nextInt(endView.getHeight() - DpUtil.dp2px(24));
                    int finalIndex = index;
                    view.animate().translationXBy(originXoff+ xoff)
                            .translationYBy(originYoff+ yoff)
                            .setDuration(500)
                            .setInterpolator(new AccelerateInterpolator())
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                    // The chip was hidden by onChipPutTheFailed and only becomes
                                    // visible once its flight starts.
                                    view.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    // The add-chip sound plays when the chip at the end of
                                    // chipViews finishes; onMoneyChange then runs once per
                                    // arriving chip, each time with the same balance field.
                                    if (gamemusic && finalIndex == chipViews.size() - 1) {
                                        mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                                    }
                                    onMoneyChange(balance);
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            })
                            .start();

                } catch (Exception e) {
                }
            }
            index++;
        }
    }

    @Override
    public void onMoneyChange(String balance) {
        super.onMoneyChange(balance);
    }

    /**
     * Maps digits 0 to 9 to their number image. Any other value keeps the digit 0 image, so 12
     * gives number0, and a null argument throws when unboxed for the switch.
     */
    @Override
    public int getNumberResID(Integer num) {
        int id = R.mipmap.ic_gamessc_number0;
        switch (num) {
            case 0:
                id = R.mipmap.ic_gamessc_number0;
                break;
            case 1:
                id = R.mipmap.ic_gamessc_number1;
                break;
            case 2:
                id = R.mipmap.ic_gamessc_number2;
                break;
            case 3:
                id = R.mipmap.ic_gamessc_number3;
                break;
            case 4:
                id = R.mipmap.ic_gamessc_number4;
                break;
            case 5:
                id = R.mipmap.ic_gamessc_number5;
                break;
            case 6:
                id = R.mipmap.ic_gamessc_number6;
                break;
            case 7:
                id = R.mipmap.ic_gamessc_number7;
                break;
            case 8:
                id = R.mipmap.ic_gamessc_number8;
                break;
            case 9:
                id = R.mipmap.ic_gamessc_number9;
                break;
        }
        return id;
    }

    /**
     * Applies a status change and its view and sound side effects. Statuses 0, 2, 3 and 4 have
     * handling here; any other value is stored without any view change.
     */
    @Override
    public void setGameStatus(int status) {
        // A repeated status is ignored, and a move from 3 to 2 is refused, so status 2's loop
        // cannot restart during a draw. For example 4 to 2 proceeds but 3 to 2 returns.
        if (gameStatus == status) {
            return;
        }
        if (status == 2 && gameStatus == 3) {
            return;
        }
        gameStatus = status;
        switch (status) {
            case 0:
                // Status 0: the countdown tips are hidden, the betting tips shown and rebet
                // enabled.
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            case 2: {
                // Status 2: rebet is disabled, base bet state cleared through super.onBetClear,
                // and the result view starts looping. Sound 3 plays with loop -1, which repeats
                // until stop is called with the saved stream id.
                setReBetStatus(false);
                super.onBetClear();
                loStartGameTips.setVisibility(View.GONE);
                vResultShow.onStartLoop();
                if (gamemusic) {
                    shaiziMusic = mSoundPool.play(soundID.get(3), 1, 1, 0, -1, 1);
                }
            }
            break;
            case 3: {
                // Status 3: pending confirmations are cleared, rebet and its two flags reset, the
                // loop sound stopped, the opening sound played once, and the result tips shown.
                clearAllConfirm();
                setReBetStatus(false);
                betAgain = false;
                betClear = false;
                loStartGameTips.setVisibility(View.GONE);
                if (mSoundPool != null) {
                    mSoundPool.stop(shaiziMusic);
                }
                if (gamemusic) {
                    mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
                }
                loResultTips.setVisibility(View.VISIBLE);
            }
            break;
            case 4: {
                // Status 4: rebet stays off, the loop sound is stopped, both tip panels are
                // hidden, and setCoin shows balance before the countdown panel appears.
                setReBetStatus(false);
                if (mSoundPool != null) {
                    mSoundPool.stop(shaiziMusic);
                }
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                setCoin(balance);
                loToStartGameTips.setVisibility(View.VISIBLE);
                // The label is preset to 4 and shaken by CommonUtil before the animator starts
                // rewriting it on each frame.
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);
                // With a linear interpolator, IntEvaluator yields (int)(4 - 4f) for fraction f,
                // truncated toward zero. So the text reads 4 only at the first frame and 3 for the
                // first quarter. It reads 0 during the last 1000 of the 4000 ms, because 4 - 4f <
                // 1 once f > 0.75. The block under currentValue == 0 runs on the first frame of that
                // last quarter; the listener then leaves the animator.
                ValueAnimator animator = ValueAnimator.ofInt(4, 0);
                animator.setInterpolator(null);
                animator.setDuration(1000 + 3000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int currentValue = (int) animation.getAnimatedValue();
                        tvToStartGameCountDown.setText("" + currentValue);
                        if (currentValue == 0) {
                            animation.removeUpdateListener(this);
                            // At 0 the data is reloaded and both draw flags are cleared, so
                            // deferred bets and new draws are accepted again; setGameStatus(0) is
                            // allowed because the status is still 4 at that moment.
                            loadData(false);
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(0);
                        }
                    }
                });
                animator.start();
            }
            break;
        }
    }

    /**
     * 恢复包 或者 恢复游戏开奖动画
     */
    @Override
    public void onOpenAward(JSONObject data) {
        // A draw in progress absorbs repeated result pushes until the countdown clears isOpening.
        if (isOpening) {
            return;
        }
        // With an empty map, calls run at about 0, 1, 2, 3 and 4 seconds; the fifth sees
        // repeatCount 4 and continues even if the map is still empty. new Handler() posts on the
        // calling thread's Looper.
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            // 玩法数据未就绪时延后重试
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(data);
                }
            }, 1000);
            repeatCount++;
            return;
        }
        // The counter is reset before the type check, so a push for another lottery type also
        // restarts the retry budget.
        repeatCount=0;
        String lotteryType = data.getString("lotteryType");
        // Only pushes for this board's type start the animation; lotteryType must be present, or
        // equals throws.
        if (lotteryType.equals(CenterLotteryActivityLHC.this.getType())) {
            // Both flags are set before the animation starts, so bet pushes arriving during it are
            // deferred.
            isFinance = true;
            isOpening = true;
            String result = data.getString("result");
            // Numbers are passed in their comma order; the finish callback carries the same JSON
            // into onStartAward.
            List<String> numbers = Arrays.asList(result.split(","));
            vResultShow.setResultDatas(numbers, new GameLHCResultView.OnFinishListener() {
                @Override
                public void onFinish() {
                    onStartAward(data);
                }
            });
        }
    }

    /**
     * Settles a draw once the result view finishes. It refreshes the balance, shows the result in
     * both lists, enters status 3, highlights winning borders and sends losing chips to loGu. It
     * then sets mineWin if any entry of bets is on a winning area and posts the winner list as
     * handler code 4 one second later.
     */
    public void onStartAward(JSONObject data) {
        loadBalanceData();
        // The type is checked again, so a push for another lottery type only triggers the balance
        // refresh above.
        String lotteryType = data.getString("lotteryType");
        if (lotteryType.equals(CenterLotteryActivityLHC.this.getType())) {
            String result = data.getString("result");
            String spareTwo = data.getString("spare_2");
            // Without spare_2, a seven-entry value is built from six zeros and the single
            // character after the three-character prefix 特肖_ in winWays' text. The six zeros keep
            // the adapter's read of entry index 6 in range.
            if (TextUtils.isEmpty(spareTwo)){
                String s = data.getString("winWays");
                int index = s.indexOf("特肖_");
                spareTwo ="0,0,0,0,0,0,"+s.substring(index+3,index+4);
            }
            // Both lists get the same single-item list, replacing their previous contents.
            if (lastOpenResultListAdapter != null) {
                List<LotteryResBean> mData = new ArrayList<>();
                LotteryResBean bean = new LotteryResBean();
                bean.setOpen_result(result);
                bean.setSpare_2(spareTwo);
                mData.add(bean);
                lastOpenResultListAdapter.setNewData(mData);
                mTipsResultListAdapter.setNewData(mData);
            }
            isFinance = true;
            isOpening = true;
            // winWays must be a JSON array; entries that are not registered borders are skipped
            // for highlighting but still count in the win test below.
            JSONArray ways = data.getJSONArray("winWays");
            // Status 3 is entered after the flags are set and the lists are updated, so its sound
            // and tips start alongside the highlights below.
            setGameStatus(3);
            for (int i = 0; i < ways.size(); i++) {
                String way = ways.getString(i);
                if (mBetBolderViewsShengXiao.containsKey(way)) {
                    bgViews.add(new ViewBgBean(mBetBolderViewsShengXiao.get(way)));
                }
            }
            // Winning borders were queued in bgViews just above, so startWinBackground sees this
            // draw's winners.
            startWinBackground();
            onLoadHistroy();
            // The win test below is an exact match on each entry of winWays. A key counts as
            // winning only when it equals one of those entries.
            List<String> winway = ways.toJavaList(String.class);
            ArrayList<String> winner = new ArrayList<>();
            ArrayList<String> cp = new ArrayList<>();
            winner.addAll(mBetBolderViewsShengXiao.keySet());
            cp.addAll(mBetBolderViewsShengXiao.keySet());
            // The loop walks the copy cp and removes from winner. Removing from the same list it
            // is iterating would throw ConcurrentModificationException. What is left in winner is
            // every registered area that passed the exact-match test.
            for (String key : cp) {
                if (!winway.contains(key)) {
                    // Each losing area's chips go to loGu before the winner list is posted, which
                    // gives onWinnerChipsToWinArea chips to redistribute one second later.
                    onChipPutTheFailed(key);
                    winner.remove(key);
                }
            }

            // mineWin becomes true when any entry of bets is on a winning area; onWinnerChips then
            // sweeps chips to vPlayer instead of tvReBet.
            for (GameChipBean chip : bets) {
                for (String area : winner) {
                    if (area.equals(chip.getArea())) {
                        mineWin = true;
                        break;
                    }
                }
            }
            // The message carries the winner list built above; onWinnerChipsToWinArea receives it
            // through handler code 4.
            Message msg = Message.obtain();
            msg.obj = winner;
            msg.what = 4;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(msg, 1000);
            }
        }
    }

    public void onLotteryBet(JSONObject data) {

    }


    /**
     * Replays a list of bets on the board. Rebet only works in status 0, and betAgain is set
     * before anything is placed.
     */
    @Override
    public void onLotteryRebet(List<GameChipBean> bean) {
        if (gameStatus != 0) {
            return;
        }
        betAgain = true;
        // bets is emptied before validation, so it is empty on both the board and dialog paths;
        // the caller passes a clone, which keeps the replay list intact.
        bets.clear();
        for (GameChipBean b : bean) {
            // If any area is not present on this board, the whole list is sent to the dialog
            // path once and nothing is placed on the board.
            if (!mBetBolderViewsShengXiao.containsKey(b.getArea())) {
                onLotteryReBetFromOldVersionDialog(bean);
                return;
            }
        }
        // Each bet replays through onBetClick on its border with its amount, in list order.
        for (GameChipBean b : bean) {
            View view = mBetBolderViewsShengXiao.get(b.getArea());
            onBetClick(view, b.getAmount());
        }
    }

    /**
     * Builds one option per bet, with title and st both set to the area, and shows them with their
     * amounts in the betting confirmation fragment.
     */
    @Override
    public void onLotteryReBetFromOldVersionDialog(List<GameChipBean> bean) {
        FragmentManager fm = null;
        List<LotteryOptionBean> list = new ArrayList<>();
        for (GameChipBean b : bean) {
            LotteryOptionBean lotteryOptionBean = new LotteryOptionBean();
            lotteryOptionBean.setTitle(b.getArea());
            lotteryOptionBean.setSt(b.getArea());
            list.add(lotteryOptionBean);
        }
        // When hosted by a live audience or anchor screen, that activity's fragment manager is
        // used; otherwise this activity's own manager is.
        if (mContext instanceof LiveAudienceActivity) {
            fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        // The fragment is reused across calls: the field first, then any fragment already
        // registered under the tag, and only then a new instance.
        if (bettingConfirmFragment == null) {
            bettingConfirmFragment = (BettingConfirmFragment) fm.findFragmentByTag("BettingConfirm");
            if (bettingConfirmFragment == null) {
                bettingConfirmFragment = new BettingConfirmFragment();
            }
        }
        // The fragment reports back to this activity through the sub-lottery interface.
        bettingConfirmFragment.setSubLotteryInterface(this);

        if (list.size() != 0) {
            // Title and title text both come from mWay rather than from the bets' areas.
            bettingConfirmFragment.setTitle(mWay);
            bettingConfirmFragment.setTitleSt(mWay);
            // The stored coin is divided by 10 and shown with two decimals in English formatting.
            // For example, "1234" becomes "123.40". A coin value that does not parse as a number
            // throws NumberFormatException.
            String formattedMoney = String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(AppConfig.getInstance().getUserBean().getCoin()) / 10.0);
            bettingConfirmFragment.setBalance(formattedMoney);
            // Amounts are index-aligned with list, which holds one entry per bet, so bean.get(i)
            // is always in range.
            java.util.ArrayList<Integer> amountList = new java.util.ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                amountList.add(bean.get(i).getAmount());
            }
            bettingConfirmFragment.setAmount(amountList);
            bettingConfirmFragment.setList(list);
            // A fragment not yet added is attached with a plain transaction; one already present
            // is shown through safeShow instead.
            if (bettingConfirmFragment != null && !bettingConfirmFragment.isAdded() && fm.findFragmentByTag("BettingConfirm") == null) {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(bettingConfirmFragment,"BettingConfirm");
                transaction.commit();
            } else {
                bettingConfirmFragment.safeShow(fm, "BettingConfirm");
            }
        } else {
            // An empty bet list shows only a warning toast and opens nothing.
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
        }
    }


    /**
     * Handles a bet pushed by the server for any user and draws it as a chip on the board.
     */
    @Override
    public void onLotteryBetCach(JSONObject data) {
        // The single | evaluates both flags. While a result is being shown or settled, incoming
        // bets are not drawn. They are re-posted after 200 ms as handler code 2, which routes
        // back to this method.
        if (isFinance | isOpening) {
            Message msg = Message.obtain();
            msg.obj = data;
            msg.what = 2;
            if (mHandler != null)
                mHandler.sendMessageDelayed(msg, 200);
            return;
        }
        // Deferred pushes keep cycling every 200 ms until the status 4 countdown clears both
        // flags; a push for another lottery type is then dropped.
        String type = data.getString("lotteryType");
        if (!type.equals(mType)) {
            return;
        }
        String way = data.getString("way");
        int totalMoney = data.getIntValue("totalMoney");
        // uid must be present, since equals is called on it below; the amount comes from
        // totalMoney, read with getIntValue.
        String uid = data.getString("uid");
        GameChipBean bean = new GameChipBean();
        bean.setUid(uid);
        bean.setArea(way);
        bean.setAmount(totalMoney);
        bean.setStartViewIndex(-1);
        // The current user's own bets are also queued in betsPreOrder and disable rebet; every
        // push, own or not, is drawn through addChip.
        if (uid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(bean);
            setReBetStatus(false);
        }
        addChip(bean);
    }

    /**
     * 视频券通知
     */
    @Override
    public void onGiveVideoTicketNotifcation(JSONObject data) {

    }

    /**
     * 系统通知
     */
    @Override
    public void onSystemNotifcation(JSONObject data) {

    }

    /**
     * 顶部通知
     */
    @Override
    public void onTopNoticeAlert(JSONObject data) {

    }

    /**
     * Refreshes the board and the last-result list from mData.
     */
    @Override
    public void showView(boolean update) {
        // With update, slots are rebound before the last result is read. Any exception in the
        // block below, such as a missing lastResult or open_result, skips both the list refresh
        // and onLoadHistroy.
        if (update) {
            updateDestInfo();
        }
        try {
            String openResult = parseKey(mData.getJSONObject("lastResult"), "open_result");
            new ArrayList<>(Arrays.asList(openResult.split(",")));
            if (update) {
                // The last-result list is replaced only on update; its item must meet the
                // adapter's seven-value rule for both open_result and spare_2.
                LotteryResBean bean = JSON.toJavaObject(mData.getJSONObject("lastResult"), LotteryResBean.class);
                ArrayList<LotteryResBean> list = new ArrayList<>();
                list.add(bean);
                lastOpenResultListAdapter.setNewData(list);
            }
            // History is reloaded on every call, whether or not the list was replaced.
            onLoadHistroy();
        } catch (Exception e) {}
    }

    /**
     * Releases the sound pool before the base teardown.
     */
    @Override
    public void onDestroy() {
        // gamemusic is cleared first: every animation callback that plays a sound checks it before
        // calling play, so callbacks firing after teardown leave the released pool alone.
        gamemusic = false;
        // Active streams are paused, then the pool is released and the field nulled before
        // super.onDestroy runs.
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        super.onDestroy();
    }

}

/*
 * Runs a five-digit lottery round with seven bet areas, four keyed on "总和_" sum outcomes and three
 * on "龙", "和" and "虎". updateDestInfo fills titles, odds and the user's placed bets from mData.
 * Bet pushes in onLotteryBetCach become chip views kept in chipViews, tagged with their area and
 * counted on the matching loBet view. A result goes through onOpenAward, a 2-second onAwardHandler
 * delay and onStartAward, which chains mHandler messages 4, 5 and 3 a second apart: losing chips
 * gather at loGu, move onto winning areas, leave the board, and the board resets. setGameStatus
 * steps through states 0, 2, 3 and 4.
 */
package com.albetix.phone.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.albetix.phone.custom.GameSSCNumberView;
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
 * Fills in the hooks of CenterLotteryBaseActivity for the seven-area layout, result formatting and
 * the award animation chain. It relies on inherited state such as bets, chipViews, betOrderList,
 * bgViews, waysLanguageMap, mSoundPool, gameStatus and isFinance.
 */
public class CenterLotteryActivitySSC extends CenterLotteryBaseActivity {


    /**
     * Compact strip showing the latest result, built from item_centerlottery_kjzl_ssc. Tapping an
     * item, or lifting a finger anywhere on it, opens the bet history.
     */
    private RecyclerView mLastResultView;
    private BaseQuickAdapter lastOpenResultListAdapter;
    /**
     * Shows the five result digits. It receives the split result list in showView and onOpenAward,
     * and starts its loop when the status becomes 2.
     */
    private GameSSCNumberView vResultShow;
    /**
     * Larger tips strip. It uses the same adapter factory as the compact strip and is only filled
     * in onStartAward.
     */
    private RecyclerView rcLastResultTips;
    private BaseQuickAdapter mTipsResultListAdapter;

    /**
     * Raised together with isFinance while a result is being played out. While either is true,
     * incoming bet pushes are queued again and further result pushes are ignored. Both are cleared
     * when the state 4 countdown reaches zero.
     */
    private boolean isOpening = false;
    /**
     * The loBetN views are the drop zones chips fly into. Each one's tag holds an Integer count of
     * chips that finished landing there; onWinnerChipsToWinArea reads this count and the reset
     * methods set it back to 0.
     */
    private View loBet1;
    /**
     * The betBolderN views are the clickable area frames. Each is tagged with its
     * LotteryOptionBean, its view id keys betOrderList, and it is added to bgViews when its area
     * wins.
     */
    private LinearLayout betBolder1;


    private TextView betTitle1;
    private TextView betRate1;
    private View loBet2;
    private LinearLayout betBolder2;
    private View loBet3;

    private TextView betTitle2;
    private TextView betRate2;
    private LinearLayout betBolder3;
    private TextView betTitle3;
    private TextView betRate3;
    private View loBet4;
    private LinearLayout betBolder4;
    private TextView betTitle4;
    private TextView betRate4;
    private View loBet5;
    private LinearLayout betBolder5;
    private TextView betTitle5;
    private TextView betRate5;
    private View loBet6;
    private LinearLayout betBolder6;
    private TextView betTitle6;
    private TextView betRate6;
    private View loBet7;
    private LinearLayout betBolder7;
    private TextView betTitle7;
    private TextView betRate7;

    /**
     * Values for typeSelect; main starts in TYPESELECT_DX.
     */
    public static final int TYPESELECT_DX = 1;//大小
    public static final int TYPESELECT_DS = 2;//单双



    @Override
    public void main() {
        super.main();
        typeSelect = TYPESELECT_DX;
        // Message codes for mHandler. 1 animates a chip out of vPlayer. 2 retries a held bet push.
        // 3 resets the board. 4 moves gathered losing chips onto winning areas and schedules 5 one
        // second later. 5 flies every chip off the board and in turn schedules 3.
        mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case 1:
                        GameChipBean gameChipBean = (GameChipBean) msg.obj;
                        onChipStart(gameChipBean);
                        break;
                    case 2:
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        onLotteryBetCach(jsonObject);
                        break;
                    case 3:
                        closeAndReadyToBegain();
                        break;
                    case 4:
                        ArrayList<String> listArray = (ArrayList<String>) msg.obj;
                        onWinnerChipsToWinArea(listArray);
                        if (mHandler != null) {

                            mHandler.sendEmptyMessageDelayed(5, 1000);
                        }

                        break;
                    case 5:
                        onWinnerChips();
                        break;
                }
                return true;
            }
        };
        mHandler = new WeakRefHandler(mCallback);

        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a clone because onLotteryRebet clears bets before replaying. Passing bets
                // itself would empty the very list being walked.
                onLotteryRebet((List<GameChipBean>) bets.clone());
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
        // Each frame uses this activity as its click listener; onLotteryRebet also reaches these
        // frames, through onBetClick.
        betBolder1.setOnClickListener(this);
        betBolder2.setOnClickListener(this);
        betBolder3.setOnClickListener(this);
        betBolder4.setOnClickListener(this);
        betBolder5.setOnClickListener(this);
        betBolder6.setOnClickListener(this);
        betBolder7.setOnClickListener(this);


        vResultShow = (GameSSCNumberView) findViewById(R.id.vResultShow);
        rcLastResultTips = (RecyclerView) findViewById(R.id.rcLastResultTips);
        rcLastResultTips.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // Both result strips come from one adapter factory and differ only in the item layout
        // passed in.
        mTipsResultListAdapter = getLastOpenResultListAdapter(R.layout.item_centerlottery_kjzl_ssc_big);
        rcLastResultTips.setAdapter(mTipsResultListAdapter);
        mLastResultView = (RecyclerView) findViewById(R.id.lastRecyclerView);
        mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        lastOpenResultListAdapter = getLastOpenResultListAdapter(R.layout.item_centerlottery_kjzl_ssc);
        mLastResultView.setAdapter(lastOpenResultListAdapter);


        findViewById(R.id.loGameHistorys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistoryBet();
            }
        });
        // Tapping a compact-strip item does the same as tapping loGameHistorys: it opens
        // HistoryBet.
        if (lastOpenResultListAdapter != null) {
            lastOpenResultListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HistoryBet();
                }
            });
        }

        if (mLastResultView != null) {
            // On ACTION_UP the listener returns true, so that release is consumed here and opens
            // the history.
            mLastResultView.setOnTouchListener((v, event) -> {
                return handleLastResultTouch(v, event);
            });
        }



        mSealingTim = 0;
        loadData(true);
    }


    /**
     * Converts a coin string through AppConfig.exchangeLocalMoney. If the conversion throws, the
     * input string is returned unchanged.
     */
    private String getCoin(String coin) {
        try {
             coin = AppConfig.getInstance().exchangeLocalMoney(coin, false);
        } catch (Exception e) {

        }
        return coin;
    }


    private boolean handleLastResultTouch(View v, MotionEvent event) {
        // Only the finger-up event acts. Down and move events return false, so they are not
        // consumed here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            HistoryBet();
            return true;
        }
        return false;
    }


    /**
     * Throttles the add-chip sound to one play per 300 ms. With requests at 1000, 1200 and 1350
     * ms, the first plays, the second is dropped (a 200 ms gap) and the third plays. The timestamp
     * advances even when gamemusic is off.
     */
    private void playAddChipMusic() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastPlayAddChipTime < 300) {
            return;
        }

        lastPlayAddChipTime = nowTime;
        if (gamemusic) {
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
        }
    }

    /**
     * Time in milliseconds of the last accepted add-chip sound request; the initial 0 lets the
     * first request through.
     */
    long lastPlayAddChipTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_centerlotteryssc;
    }

    /**
     * Rebuilds the seven areas from mData's "ways" array; only the ways named "猜总和" and "猜龙虎" are
     * read. For each option it stores title to st in waysLanguageMap, writes st and "X"+value into
     * the matching title and rate views, and tags the frame with the parsed bean. It then replays
     * the user's existing bets from betlist as chips and confirm entries.
     */
    private void updateDestInfo() {
        setReBetStatus(true);
        JSONArray mItemList = mData.getJSONArray("ways");

        for (int i = 0; i < mItemList.size(); i++) {
            JSONObject item = mItemList.getJSONObject(i);
            String wayName = item.getString("name");
            JSONArray options = item.getJSONArray("options");
            if (wayName != null && wayName.equals("猜总和")) {
                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    String title = option.getString("title");
                    String st = option.getString("st");
                    waysLanguageMap.put(title, st);
                    String value = option.getString("value");
                    option.getString("betall");
                    String betmine = option.getString("betmine");
                    JSONArray betlist = option.getJSONArray("betlist");
                    // Parsed from the option's own JSON text, so the bean carries whatever fields
                    // the server option supplies.
                    LotteryOptionBean lotteryOptionBean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    //竞猜玩法选项
                    TextView betTitle = betTitle1;
                    // Starts at area 1, so a title outside the four known keys writes into area 1.
                    // An empty title skips the label update, but its bets are still replayed.
                    TextView betRate = betRate1;
                    View betBolder = betBolder1;
                    if (!TextUtils.isEmpty(title)) {
                        switch (title) {
                            case "总和_小":
                                betTitle = betTitle2;
                                betRate = betRate2;
                                betBolder = betBolder2;
                                break;
                            case "总和_单":
                                betTitle = betTitle3;
                                betRate = betRate3;
                                betBolder = betBolder3;
                                break;
                            case "总和_双":
                                betTitle = betTitle4;
                                betRate = betRate4;
                                betBolder = betBolder4;
                                break;
                            case "总和_大":
                                betTitle = betTitle1;
                                betRate = betRate1;
                                betBolder = betBolder1;
                                break;
                        }
                        betTitle.setText(st);
                        betRate.setText("X" + value);
                        betBolder.setTag(lotteryOptionBean);
                    }//设置标题，赔付率

                    // When betlist is missing or empty, a non-zero betmine becomes a one-element
                    // list. For example, betmine "50" gives ["50"], which is replayed as one chip
                    // of 50.
                    if (betlist == null || betlist.isEmpty()) {
                        if (!TextUtils.isEmpty(betmine) && !betmine.equals("0")) {
                            betlist = JSON.parseArray("[\"" + betmine + "\"]");
                        }
                    }

                    if (betlist != null) {
                        // Each amount must parse as an Integer; a fractional or non-numeric entry
                        // throws NumberFormatException out of this method.
                        for (Object amount : betlist) {
                            GameChipBean gameChipBean = new GameChipBean();
                            gameChipBean.setAmount(Integer.valueOf(amount.toString()));
                            gameChipBean.setArea(title);
                            // Sound is requested only when the list holds a single entry, so
                            // restoring several chips stays silent. The chip is placed with zero
                            // duration.
                            onAddChipToOrderedArea(gameChipBean, betlist.size() - 1 == 0);
                            // betOrderList groups restored orders by frame id, creating a new list
                            // the first time a frame is seen. A fresh bean per amount keeps each
                            // entry's amount separate.
                            ArrayList<LotteryOptionBean> amountList = betOrderList.get(betBolder.getId());
                            if (amountList == null) {
                                amountList = new ArrayList<>();
                            }
                            LotteryOptionBean orderBean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                            orderBean.setAmount(Integer.valueOf(amount.toString()));
                            amountList.add(orderBean);
                            betOrderList.put(betBolder.getId(), amountList);

                            // The confirm view is rebuilt for every restored amount. Its cancel
                            // and confirm buttons are hidden because these bets have already been
                            // placed.
                            setupConfirmView(makeConfirmView(betBolder));
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }//下注记录
                }

            } else if (wayName != null && wayName.equals("猜龙虎")) {
                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    String title = option.getString("title");
                    String st = option.getString("st");
                    waysLanguageMap.put(title, st);
                    String value = option.getString("value");
                    option.getString("betall");
                    String betmine = option.getString("betmine");
                    JSONArray betlist = option.getJSONArray("betlist");
                    LotteryOptionBean lotteryOptionBean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    //竞猜玩法选项
                    TextView betTitle = betTitle5;
                    // Same flow as the sum group, with the 龙 frame as the fallback for an
                    // unmatched title.
                    TextView betRate = betRate5;
                    View betBolder = betBolder5;
                    if (!TextUtils.isEmpty(title)) {
                        switch (title) {
                            case "和":
                                betTitle = betTitle6;
                                betRate = betRate6;
                                betBolder = betBolder6;
                                break;
                            case "虎":
                                betTitle = betTitle7;
                                betRate = betRate7;
                                betBolder = betBolder7;
                                break;
                            case "龙":
                                betTitle = betTitle5;
                                betRate = betRate5;
                                betBolder = betBolder5;
                                break;
                        }
                        betTitle.setText(st);
                        betRate.setText("X" + value);
                        betBolder.setTag(lotteryOptionBean);
                    }//设置标题，赔付率

                    if (betlist == null || betlist.isEmpty()) {
                        if (!TextUtils.isEmpty(betmine) && !betmine.equals("0")) {
                            betlist = JSON.parseArray("[\"" + betmine + "\"]");
                        }
                    }

                    if (betlist != null) {
                        for (Object amount : betlist) {
                            GameChipBean gameChipBean = new GameChipBean();
                            gameChipBean.setAmount(Integer.valueOf(amount.toString()));
                            gameChipBean.setArea(title);
                            onAddChipToOrderedArea(gameChipBean, betlist.size() - 1 == 0);
                            ArrayList<LotteryOptionBean> amountList = betOrderList.get(betBolder.getId());
                            if (amountList == null) {
                                amountList = new ArrayList<>();
                            }
                            LotteryOptionBean orderBean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                            orderBean.setAmount(Integer.valueOf(amount.toString()));
                            amountList.add(orderBean);
                            betOrderList.put(betBolder.getId(), amountList);

                            setupConfirmView(makeConfirmView(betBolder));
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }//下注记录
                }
            }
        }
    }

    /**
     * Adds a 24dp chip to loGameRoot at startView's position and animates it to a random spot
     * inside endView. The y offset also subtracts loGameRoot's top and its grandparent's top, and
     * adds the grandparent's scroll. Example: end at screen y 900, start at 300, root top 50,
     * parent top 100, scrollY 40 gives y = 900-300-50-100+40 = 490.
     */
    public void addChipView(View startView, View endView, GameChipBean gameChipBean, boolean playMusic, long duration) {
        int[] loc = new int[2];
        endView.getLocationOnScreen(loc);
        int[] loc2 = new int[2];
        startView.getLocationOnScreen(loc2);
        float x = loc[0] - loc2[0];
        View scrollParent = (View) loGameRoot.getParent().getParent();
        float y = loc[1] - loc2[1] - loGameRoot.getTop() - scrollParent.getTop() + scrollParent.getScrollY();
        Random rand = new Random();
        View chipView = makeChipLayout(gameChipBean);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        params.topMargin = startView.getTop();
        params.leftMargin = startView.getLeft();
        chipView.setLayoutParams(params);
        loGameRoot.addView(chipView);
        // Later steps find chips by this area tag; onChipPutTheFailed replaces it with "loGu".
        chipView.setTag(gameChipBean.getArea());
        chipViews.add(chipView);
        // Only animated placements (non-zero duration) go into chipViewsPreOrder. Restored chips
        // placed with duration 0 do not.
        if (duration != 0) {
            chipViewsPreOrder.add(chipView);
        }
        try {
            // nextInt needs a positive bound, so endView must be larger than 24dp in both
            // directions. Otherwise the exception is caught and the chip stays at its start spot,
            // neither animated nor counted.
            int xRand = rand.nextInt(endView.getWidth() - DpUtil.dp2px(24));
            int yRand = rand.nextInt(endView.getHeight() - DpUtil.dp2px(24));
            chipView.animate().translationX(x + xRand).translationY(y + yRand).setDuration(duration).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator arg0) {
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    if (gamemusic && playMusic) {
                        playAddChipMusic();
                    }
                    //落点区域的筹码计数加一
                    Integer tag = (Integer) endView.getTag();
                    // The count rises only when the animation ends, so a chip still in flight is
                    // not counted when onWinnerChipsToWinArea checks the area.
                    endView.setTag((tag == null ? 0 : tag) + 1);
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }
            }).start();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        // gamemusic is cleared before the pool is released. Pending animation callbacks then see
        // it false and skip mSoundPool.play on the nulled pool.
        gamemusic = false;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        super.onDestroy();
    }

    public void onLotteryBet(JSONObject jsonObject) {

    }

    @Override
    public void onGiveVideoTicketNotifcation(JSONObject data) {

    }

    @Override
    public void onSystemNotifcation(JSONObject data) {

    }

    /**
     * Builds a row adapter for a LotteryResBean whose open_result holds five comma-separated
     * digits. For "3,5,7,2,9" the sum is 26: tvTxt1 shows 26, and since 26 is over 22 tvTxt2 shows
     * betbig on red (22 or less gives betsamll on green). 26 is even, so tvTxt3 shows betdouble on
     * red. The first digit 3 is below the last digit 9, so tvTxt4 shows Tiger on green; greater
     * gives Dragon on red, equal gives he on blue.
     */
    public BaseQuickAdapter getLastOpenResultListAdapter(int layoutId) {
        BaseQuickAdapter<LotteryResBean, BaseViewHolder> mAdapter = new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(layoutId) {
            @Override
            public void convert(BaseViewHolder helper, LotteryResBean item) {
                String open_result = item.getOpen_result();
                // Fewer than five parts throws ArrayIndexOutOfBoundsException and a non-digit part
                // throws NumberFormatException during binding; nothing in the adapter catches
                // either.
                String[] result_num = open_result.split(",");

                int num1 = Integer.parseInt(result_num[0]);
                int num2 = Integer.parseInt(result_num[1]);
                int num3 = Integer.parseInt(result_num[2]);
                int num4 = Integer.parseInt(result_num[3]);
                int num5 = Integer.parseInt(result_num[4]);
                int result = num1 + num2 + num3 + num4 + num5;
                String resultDescript;
                int bgRes;
                if (Integer.parseInt(result_num[0]) > Integer.parseInt(result_num[4])) {
                    resultDescript = WordUtil.getString(R.string.Dragon);
                    bgRes = R.drawable.kj_red;
                } else if (Integer.parseInt(result_num[0]) == Integer.parseInt(result_num[4])) {
                    resultDescript = WordUtil.getString(R.string.he);
                    bgRes = R.drawable.kj_blue;
                } else {
                    resultDescript = WordUtil.getString(R.string.Tiger);
                    bgRes = R.drawable.kj_green;
                }
                int re2 = result % 2;
                String result2Descript;
                String result3Descript;
                int result2BgRes;
                int result3BgRes;
                String big2smail = result > 22 ? WordUtil.getString(R.string.betbig) : WordUtil.getString(R.string.betsamll);
                result2Descript = String.valueOf(result);
                result2BgRes = result <= 22 ? R.drawable.kj_green : R.drawable.kj_red;
                result3Descript = re2 == 0 ? WordUtil.getString(R.string.betdouble) : WordUtil.getString(R.string.betsingle);
                result3BgRes = re2 == 0 ? R.drawable.kj_red : R.drawable.kj_green;
                helper.setBackgroundRes(R.id.tvTxt2, result2BgRes);
                helper.setBackgroundRes(R.id.tvTxt3, result3BgRes);
                String[] txtArray = new String[]{result2Descript, big2smail, result3Descript, resultDescript};
                for (int i = 0; i < 5; i++) {
                    ImageView mTvBall;
                    int result_item = Integer.parseInt(result_num[i]);
                    // Ball images are found by the tags "tvBall0" to "tvBall4", not by id, so
                    // every layout passed to this factory must carry those tags.
                    mTvBall = (ImageView) helper.itemView.findViewWithTag("tvBall" + i);
                    mTvBall.setImageResource(getNumberResID(result_item));
                }
                helper.setText(R.id.tvTxt1, txtArray[0]);
                helper.setText(R.id.tvTxt2, txtArray[1]);
                helper.setText(R.id.tvTxt3, txtArray[2]);
                helper.setText(R.id.tvTxt4, txtArray[3]);
                helper.setBackgroundRes(R.id.tvTxt4, bgRes);


            }
        };
        return mAdapter;
    }

    @Override
    public int getNumberResID(Integer resultNuber) {
        int result = R.mipmap.ic_gamessc_number0;
        switch (resultNuber) {
            case 1:
                result = R.mipmap.ic_gamessc_number1;
                break;
            case 2:
                result = R.mipmap.ic_gamessc_number2;

                break;
            case 3:
                result = R.mipmap.ic_gamessc_number3;
                break;
            case 4:
                result = R.mipmap.ic_gamessc_number4;

                break;
            case 5:
                result = R.mipmap.ic_gamessc_number5;

                break;
            case 6:
                result = R.mipmap.ic_gamessc_number6;

                break;
            case 7:
                result = R.mipmap.ic_gamessc_number7;

                break;
            case 8:
                result = R.mipmap.ic_gamessc_number8;

                break;
            case 9:
                result = R.mipmap.ic_gamessc_number9;

                break;
            case 0:
                break;
        }
        return result;
    }


    /**
     * Places a restored bet's chip straight onto its area, starting from loGu with zero duration.
     * An area outside the seven keys lands on loBet1, and a null area throws in the string switch.
     */
    public void onAddChipToOrderedArea(GameChipBean gameChipBean, boolean playMusic) {
        if (gameChipBean == null) {
            return;
        }

        //根据加注信息计算子view开赛结果的落点view
        View finalPutChipDestView = loBet1;
        switch (gameChipBean.getArea()) {
            case "总和_大":
                finalPutChipDestView = loBet1;
                break;
            case "总和_小":
                finalPutChipDestView = loBet2;
                break;
            case "总和_单":
                finalPutChipDestView = loBet3;
                break;
            case "总和_双":
                finalPutChipDestView = loBet4;
                break;
            case "龙":
                finalPutChipDestView = loBet5;
                break;
            case "和":
                finalPutChipDestView = loBet6;
                break;
            case "虎":
                finalPutChipDestView = loBet7;
                break;
        }


        addChipView(loGu, finalPutChipDestView, gameChipBean, playMusic, 0);

    }

    @Override
    public void onLotteryReBetFromOldVersionDialog(List<GameChipBean> datas) {
        List<LotteryOptionBean> list = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            LotteryOptionBean item = new LotteryOptionBean();
            item.setTitle(datas.get(i).getArea());
            item.setSt(datas.get(i).getArea());
            list.add(item);
        }

        // Uses the hosting live activity's fragment manager when mContext is one of those
        // activities, otherwise this activity's own manager.
        FragmentManager fm = null;
        if (mContext instanceof LiveAudienceActivity) {
            fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        // Tries the field first, then any fragment already registered under the tag, before
        // creating a new one, so the confirm dialog is reused.
        if (bettingConfirmFragment == null) {
            bettingConfirmFragment = (BettingConfirmFragment) fm.findFragmentByTag("BettingConfirm");
            if (bettingConfirmFragment == null) {
                bettingConfirmFragment = new BettingConfirmFragment();
            }
        }
        bettingConfirmFragment.setSubLotteryInterface(this);

        if (list.size() != 0) {
            bettingConfirmFragment.setTitle(mWay);
            bettingConfirmFragment.setTitleSt(mWay);
            // The balance shown is the coin value divided by ten, with two decimals in English
            // format: coin "1234" gives "123.40". A non-numeric coin throws NumberFormatException.
            String balance = String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(AppConfig.getInstance().getUserBean().getCoin()) / 10.0);
            bettingConfirmFragment.setBalance(balance);
            ArrayList<Integer> amount = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                amount.add(datas.get(i).getAmount());
            }
            bettingConfirmFragment.setAmount(amount);
            bettingConfirmFragment.setList(list);
            // A fragment not yet added is committed with a plain add transaction. One already
            // added or registered is shown again through safeShow.
            if (bettingConfirmFragment != null && !bettingConfirmFragment.isAdded() && fm.findFragmentByTag("BettingConfirm") == null) {
                FragmentTransaction bb = fm.beginTransaction();
                bb.add(bettingConfirmFragment, "BettingConfirm");
                bb.commit();
            } else bettingConfirmFragment.safeShow(fm, "BettingConfirm");
        } else
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
    }

    @Override
    public void onLotteryRebet(List<GameChipBean> datas) {
        if (gameStatus != 0) {
            return;
        }
        //重新加注使用这里设置的标志位判断
        betAgain = true;
        // betAgain is cleared again when the status becomes 3.
        bets.clear();
        for (int i = 0; i < datas.size(); i++) {
            // An unknown area hands the whole list to the dialog path and stops. Chips earlier in
            // the list have already been clicked by that point.
            switch (datas.get(i).getArea()) {
                case "总和_大":
                    onBetClick(betBolder1, datas.get(i).getAmount());
                    break;
                case "总和_小":
                    onBetClick(betBolder2, datas.get(i).getAmount());

                    break;
                case "总和_单":
                    onBetClick(betBolder3, datas.get(i).getAmount());


                    break;
                case "总和_双":
                    onBetClick(betBolder4, datas.get(i).getAmount());


                    break;
                case "龙":
                    onBetClick(betBolder5, datas.get(i).getAmount());


                    break;
                case "和":
                    onBetClick(betBolder6, datas.get(i).getAmount());

                    break;
                case "虎":
                    onBetClick(betBolder7, datas.get(i).getAmount());
                    break;
                default:
                    onLotteryReBetFromOldVersionDialog(datas);
                    return;
            }
        }
    }


    @Override
    public void onLotteryBetCach(JSONObject data) {
        if (isFinance | isOpening) {
            Message msg = Message.obtain();
            msg.obj = data;
            msg.what = 2;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(msg, 200);
            }
            return;
        }
        if (!data.getString("lotteryType").equals(mType)) {
            return;
        }
        String way = data.getString("way");
        int totalMoney = data.getIntValue("totalMoney");
        String uid = data.getString("uid");
        GameChipBean chip = new GameChipBean();
        chip.setUid(uid);
        // The order of tests matters. "和" is a substring of every "总和_" key, so the sum keys are
        // tested first; otherwise a "总和_大" bet would map to the 和 area. A way matching none of the
        // keys keeps its raw text.
        if (way.contains("总和_大")) {
            way = "总和_大";
        } else if (way.contains("总和_小")) {
            way = "总和_小";
        } else if (way.contains("总和_单")) {
            way = "总和_单";
        } else if (way.contains("总和_双")) {
            way = "总和_双";
        } else if (way.contains("龙")) {
            way = "龙";
        } else if (way.contains("和")) {
            way = "和";
        } else if (way.contains("虎")) {
            way = "虎";
        }
        chip.setArea(way);
        chip.setAmount(totalMoney);
        chip.setStartViewIndex(-1);
        // The user's own bets are also kept in betsPreOrder and switch rebet off. Every bet, the
        // user's or anyone else's, goes to addChip.
        if (uid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(chip);
            setReBetStatus(false);
        }

        addChip(chip);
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
        betBolder1.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder2.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder3.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder4.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder5.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder6.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder7.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        chipViews.clear();
        closeShaiguBoxAnimation();
    }

    @Override
    public void initMusic() {
        try {
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));

            soundID.put(3, mSoundPool.load(mContext, R.raw.game_sscrun, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.game_opening, 1));
        } catch (Exception e) {

        }
    }

    @Override
    public void onMoneyChange(String balance) {
        super.onMoneyChange(balance);
        getBettingRecord(1);
    }

    int shaiziMusic = 0;

    @Override
    public void showView(boolean isFont) {
        if (isFont) {
            updateDestInfo();
        }
        try {
            String last_result = parseKey(mData.getJSONObject("lastResult"), "open_result");
            // 把返回的数据存在list集合中
            List<String> resultList = new ArrayList<String>(Arrays.asList(last_result.split(",")));
            if (isFont) {
                vResultShow.setResultDatas(resultList);

                LotteryResBean lotteryResBean = JSON.toJavaObject(mData.getJSONObject("lastResult"), LotteryResBean.class);
                List<LotteryResBean> lotteryResBeanList = new ArrayList<>();
                lotteryResBeanList.add(lotteryResBean);
                lastOpenResultListAdapter.setNewData(lotteryResBeanList);
            }
            onLoadHistroy();
        } catch (Exception e) {

        }
    }

    @Override
    public void setGameStatus(int nextStatus) {
        if (nextStatus == gameStatus) {
            return;
        }
        if (nextStatus == 2 && gameStatus == 3) {//开奖中不再切回状态2
            return;
        }
        gameStatus = nextStatus;
        switch (nextStatus) {
            case 0:
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            case 2: {
                setReBetStatus(false);
                // Calls super.onBetClear rather than the override, so the area chip counts stored
                // on the loBet tags survive while the draw runs.
                super.onBetClear();
                loStartGameTips.setVisibility(View.GONE);
                vResultShow.onStartLoop();
                if (gamemusic) {
                    mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);

                }
                break;
            }
            case 3:
                // Entering 3 clears the confirm views and the betAgain and betClear flags, then
                // plays the opening sound.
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
                break;
            case 4: {
                setReBetStatus(false);
                if (mSoundPool != null) {
                    mSoundPool.stop(shaiziMusic);
                }
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                setCoin(balance);
                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1f, 16, 2000, 1);
                // Counts 4 down to 0 over 4000 ms; a null interpolator makes it linear, so the
                // text changes about once a second. The int value is 0 on every frame of the last
                // second, so the finished flag makes the reload, flag reset and return to state 0
                // run once.
                ValueAnimator animator = ValueAnimator.ofInt(4, 0);
                animator.setInterpolator(null);
                animator.setDuration(4000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    private boolean finished = false;

                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        tvToStartGameCountDown.setText(value + "");
                        if (value == 0 && !finished) {
                            finished = true;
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
    public void onTopNoticeAlert(JSONObject data) {

    }

    @Override
    public void onOpenAward(JSONObject data) {
        if (isOpening) return;
        //玩法数据未就绪时延时重试
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            Handler timer = new Handler();
            repeatCount++;
            timer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(data);
                }
            }, 1000);
            return;
        } else {
            repeatCount = 0;
        }
        if (!data.getString("lotteryType").equals(getType())) {
            return;
        }
        // The flags are raised before the 2-second delay, so bet pushes are held and duplicate
        // result pushes are dropped during the reveal.
        isFinance = true;
        isOpening = true;
        String openResult = data.getString("result");
        List<String> resultList = Arrays.asList(openResult.split(","));
        vResultShow.setResultDatas(resultList);

        // onAwardHandler runs on the main looper and starts the award chain 2000 ms after the
        // digits are set.
        Message msg = onAwardHandler.obtainMessage();
        msg.obj = data;
        onAwardHandler.sendMessageDelayed(msg, 2000);
    }



    private Handler onAwardHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            onStartAward((JSONObject) msg.obj);
        }
    };


    /**
     * Plays out a result. It refreshes the balance, puts the new result in both strips, moves to
     * state 3, highlights the winning frames and sends every losing area's chips to loGu. It then
     * sets mineWin if any own bet sits in a winning area, and a second later sends message 4 with
     * the winning keys.
     */
    public void onStartAward(JSONObject data) {
        loadBalanceData();
        if (!data.getString("lotteryType").equals(getType())) {
            return;
        }

        String openResult = data.getString("result");
        String spare2 = data.getString("spare_2");

        // Both strips are replaced with a single-entry list, but only when the compact adapter
        // exists.
        if (lastOpenResultListAdapter != null) {

            ArrayList<LotteryResBean> ListBs = new ArrayList<>();
            LotteryResBean lotteryResBean = new LotteryResBean();
            lotteryResBean.setOpen_result(openResult);
            lotteryResBean.setSpare_2(spare2);
            ListBs.add(lotteryResBean);
            lastOpenResultListAdapter.setNewData(ListBs);
            mTipsResultListAdapter.setNewData(ListBs);

        }

        isFinance = true;
        isOpening = true;
        JSONArray winarea = data.getJSONArray("winWays");
        setGameStatus(3);

        // Only the seven known keys add a frame to bgViews; any other entry in winWays is ignored.
        for (int i = 0; i < winarea.size(); i++) {
            String areaShow = winarea.getString(i);
            if (areaShow.equals("总和_大")) {
                String title = waysLanguageMap.get(areaShow);
                bgViews.add(new ViewBgBean(betBolder1));
            } else if (areaShow.equals("总和_小")) {
                String title = waysLanguageMap.get(areaShow);
                bgViews.add(new ViewBgBean(betBolder2));
            } else if (areaShow.equals("总和_单")) {
                String title = waysLanguageMap.get(areaShow);
                bgViews.add(new ViewBgBean(betBolder3));
            } else if (areaShow.equals("总和_双")) {
                String title = waysLanguageMap.get(areaShow);
                bgViews.add(new ViewBgBean(betBolder4));
            } else if (areaShow.equals("龙")) {
                String title = waysLanguageMap.get(areaShow);
                bgViews.add(new ViewBgBean(betBolder5));
            } else if (areaShow.equals("和")) {
                String title = waysLanguageMap.get(areaShow);
                bgViews.add(new ViewBgBean(betBolder6));
            } else if (areaShow.equals("虎")) {
                String title = waysLanguageMap.get(areaShow);
                bgViews.add(new ViewBgBean(betBolder7));
            }


        }
        startWinBackground();

        onLoadHistroy();
        // winareaList starts with all seven keys, and each losing key is removed, leaving the
        // winning keys for message 4.
        String winarea2Show = winarea.toJSONString();
        List<String> winareaList = new ArrayList<>();
        winareaList.add("总和_大");
        winareaList.add("总和_小");
        winareaList.add("总和_单");
        winareaList.add("总和_双");
        winareaList.add("龙");
        winareaList.add("和");
        winareaList.add("虎");
        if (!winarea2Show.contains("总和_大")) {
            onChipPutTheFailed("总和_大");
            winareaList.remove("总和_大");
        }
        if (!winarea2Show.contains("总和_小")) {
            onChipPutTheFailed("总和_小");
            winareaList.remove("总和_小");
        }
        if (!winarea2Show.contains("总和_单")) {
            onChipPutTheFailed("总和_单");
            winareaList.remove("总和_单");
        }
        if (!winarea2Show.contains("总和_双")) {
            onChipPutTheFailed("总和_双");
            winareaList.remove("总和_双");
        }
        if (!winarea2Show.contains("龙")) {
            onChipPutTheFailed("龙");
            winareaList.remove("龙");
        }
        // For "和" the array itself is searched instead of its JSON text, because "和" appears
        // inside every "总和_" key. For winWays ["总和_大","龙"], the text contains "和" but the array
        // has no "和" element, so the 和 chips are still collected as losers.
        if (!winarea.contains("和")) {
            onChipPutTheFailed("和");
            winareaList.remove("和");
        }
        if (!winarea2Show.contains("虎")) {
            onChipPutTheFailed("虎");
            winareaList.remove("虎");
        }


        // Checks bets, the current user's chips. This loop only ever sets mineWin to true.
        for (GameChipBean bean : bets) {
            for (String text : winareaList) {
                if (text.equals(bean.getArea())) {
                    mineWin = true;
                    break;
                }
            }
        }

        Message msg = Message.obtain();
        msg.obj = winareaList;
        msg.what = 4;
        if (mHandler != null) {
            mHandler.sendMessageDelayed(msg, 1000);
        }
    }

    /**
     * Handler for message 1. Animates a chip from vPlayer to its area over 500 ms with sound; an
     * unknown area goes to loBet1.
     */
    private void onChipStart(GameChipBean gameChipBean) {
        if (gameChipBean == null) {
            return;
        }


        //根据加注信息计算子view开赛结果的落点view
        View finalPutChipDestView = loBet1;
        switch (gameChipBean.getArea()) {
            case "总和_大":
                finalPutChipDestView = loBet1;
                break;
            case "总和_小":
                finalPutChipDestView = loBet2;
                break;
            case "总和_单":
                finalPutChipDestView = loBet3;
                break;
            case "总和_双":
                finalPutChipDestView = loBet4;
                break;
            case "龙":
                finalPutChipDestView = loBet5;
                break;
            case "和":
                finalPutChipDestView = loBet6;
                break;
            case "虎":
                finalPutChipDestView = loBet7;
                break;
        }
        addChipView(vPlayer, finalPutChipDestView, gameChipBean, true, 500);
    }

    /**
     * Sends every chip tagged with the losing area toward loGu's centre over 500 ms and hides it
     * on arrival. Retagging it "loGu" marks it for redistribution and stops it matching an area
     * again. The offsets are relative (translationXBy) and measured from each chip's current
     * screen position.
     */
    private void onChipPutTheFailed(String area) {
        try {
            int[] loc = new int[2];
            int[] loc2 = new int[2];
            View finalPutChipDestView = loBet1;
            switch (area) {
                case "总和_大":
                    finalPutChipDestView = loBet1;
                    break;
                case "总和_小":
                    finalPutChipDestView = loBet2;
                    break;
                case "总和_单":
                    finalPutChipDestView = loBet3;
                    break;
                case "总和_双":
                    finalPutChipDestView = loBet4;
                    break;
                case "龙":
                    finalPutChipDestView = loBet5;
                    break;
                case "和":
                    finalPutChipDestView = loBet6;
                    break;
                case "虎":
                    finalPutChipDestView = loBet7;
                    break;
            }
            finalPutChipDestView.getLocationOnScreen(loc);


            Random rand = new Random();
            loGu.getLocationOnScreen(loc2);
            // index counts every chip in chipViews, not only matches. The close sound therefore
            // plays only when the matched chip is the last element of chipViews.
            int index = 0;


            for (View chipItem : chipViews) {
                if (chipItem.getTag().equals(area)) {
                    chipItem.setTag("loGu");
                    int[] loc_chipItem = new int[2];
                    chipItem.getLocationOnScreen(loc_chipItem);
                    float x = loc2[0] - loc_chipItem[0] + loGu.getWidth() / 2;
                    float y = loc2[1] - loc_chipItem[1] + loGu.getHeight() / 2;

                    int finalIndex = index;
                    chipItem.animate().translationXBy(x).translationYBy(y).setDuration(500).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator arg0) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animator arg0) {
                            if (gamemusic && finalIndex == chipViews.size() - 1) {
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                            }
                            chipItem.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator arg0) {
                        }
                    }).start();
                }
                index++;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Handler for message 5. Reloads history and records, then flies every chip to vPlayer if the
     * user won, or to tvReBet otherwise, removing each from its parent on arrival. Chips still
     * hidden at loGu fly too and are removed. Message 3 follows a second later.
     */
    public void onWinnerChips() {


        onLoadHistroy();
        getBettingRecord(1);

        getLotteryRecord(0);
        int index = 0;
        int length = chipViews.size();
        for (View chipItem : chipViews) {
            if (index == length) {
                index = 0;
            }
            int finalIndex = index;
            View destView = mineWin ? vPlayer : tvReBet;
            int[] loc = new int[2];
            chipItem.getLocationOnScreen(loc);
            int[] loc2 = new int[2];

            destView.getLocationOnScreen(loc2);

            float x = loc2[0] - loc[0];
            float y = loc2[1] - loc[1];

            chipItem.animate().translationXBy(x).translationYBy(y).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator arg0) {

                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    // The close sound plays once, for the last chip in the list.
                    if (gamemusic && finalIndex == length - 1) {
                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                    }
                    try {

                        if (chipItem != null) {
                            chipItem.setVisibility(View.GONE);

                            if (((ViewGroup) chipItem.getParent()) != null) {
                                ((ViewGroup) chipItem.getParent()).removeView(chipItem);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }
            }).start();
            index++;
        }
        if (mHandler != null) {

            mHandler.sendEmptyMessageDelayed(3, 1000);
        }
    }


    /**
     * Handler for message 4. Each chip tagged "loGu" picks a random winning area. If that area has
     * landed chips, the chip becomes visible and flies to a random spot inside it; if the area's
     * count is 0, the chip stays hidden at loGu. Every landing calls onMoneyChange, so the balance
     * and record refresh once per moved chip.
     */
    public void onWinnerChipsToWinArea(ArrayList<String> winareaList) {
        int size = winareaList.size();
        Random rand = new Random();
        int index = 0;
        for (View chipItem : chipViews) {
            if (chipItem.getTag().equals("loGu")) {
                int position = rand.nextInt(size);
                String area = winareaList.get(position);

                View finalPutChipDestView = loBet1;
                switch (area) {
                    case "总和_大":
                        finalPutChipDestView = loBet1;
                        break;
                    case "总和_小":
                        finalPutChipDestView = loBet2;
                        break;
                    case "总和_单":
                        finalPutChipDestView = loBet3;
                        break;
                    case "总和_双":
                        finalPutChipDestView = loBet4;
                        break;
                    case "龙":
                        finalPutChipDestView = loBet5;
                        break;
                    case "和":
                        finalPutChipDestView = loBet6;
                        break;
                    case "虎":
                        finalPutChipDestView = loBet7;
                        break;
                }

                // The tag is the Integer count written by addChipView; null counts as 0.
                int tag = (int) (finalPutChipDestView.getTag() == null ? 0 : finalPutChipDestView.getTag());
                if (tag == 0) {
                    index++;
                    continue;
                }

                int[] loc2 = new int[2];
                finalPutChipDestView.getLocationOnScreen(loc2);
                int[] loc = new int[2];
                chipItem.getLocationOnScreen(loc);

                float x = loc2[0] - loc[0];
                float y = loc2[1] - loc[1];

                try {


                    // As in addChipView, an area no larger than 24dp makes nextInt throw. The
                    // exception is caught and that chip stays hidden.
                    int width = finalPutChipDestView.getWidth() - DpUtil.dp2px(24);
                    int height = finalPutChipDestView.getHeight() - DpUtil.dp2px(24);
                    int xRand = rand.nextInt(width);
                    int yRand = rand.nextInt(height);
                    int finalIndex = index;

                    chipItem.animate().translationXBy(x + xRand).translationYBy(y + yRand).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator arg0) {
                            chipItem.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animator arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animator arg0) {
                            if (gamemusic && finalIndex == chipViews.size() - 1) {
                                mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                            }
                            onMoneyChange(balance);
                        }

                        @Override
                        public void onAnimationCancel(Animator arg0) {
                        }
                    }).start();
                } catch (Exception e) {
                }
            }

            index++;
        }
    }

    /**
     * Retry counter for onOpenAward. Being static, it is shared by every instance of this
     * activity.
     */
    static int repeatCount = 0;
}

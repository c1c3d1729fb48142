/*
 * Runs betting rounds one after another in a bottom sheet. loadData fetches a round, and showView
 * starts a one-second CountDownTimer that seals the table once fewer than sealingTim seconds
 * remain. Socket callbacks deliver other players' bets, time syncs and the draw. A tap on an area
 * adds a pending bet in betPreOrderList, with a chip and a bubble. The bubble's sure button sends
 * every pending bet in one request, and its cancel button drops them. onOpenAward marks the
 * winners and fades losing chips. Five seconds later startNextRound resets every area and reloads.
 */
package com.albetix.phone.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.adapter.GameChipAdapter;
import com.albetix.phone.adapter.LotteryResultBetAdapter;
import com.albetix.phone.bean.BetStatus;
import com.albetix.phone.bean.ChipBean;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DisplayHelper;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.TimeUtil;
import com.albetix.phone.utils.WordUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * In-live-room betting sheet of baccarat (kind 28): six areas (player, tie, banker, player pair,
 * super six, banker pair), chips placed as pending bets with a confirm bubble per area, the round
 * countdown, and the draw with the two hands and the winning areas.
 */
public class SubLotteryFragment4 extends BaseSubLotteryFragment {

    /**
     * Positions in this list are the area indices used by every six-slot view array. Titles that
     * are not in the list are skipped, fall back, or are handed elsewhere.
     */
    private static final List<String> AREAS = Arrays.asList("百家乐_闲胜", "百家乐_和", "百家乐_庄胜",
            "百家乐_闲对", "百家乐_超级6点", "百家乐_庄对");
    /**
     * Values of gameStatus; setGameStatus is only ever given these three.
     */
    private static final int PLAYING = 0;
    private static final int DRAWING = 2;
    private static final int DRAWED = 3;

    /**
     * Per-area views filled in onActivityCreated. They are the tappable area, tagged with its
     * LotteryOptionBean; the chip landing zone; the running total, tagged with an Integer sum; the
     * title; and the odds.
     */
    private final View[] betBolders = new View[6];
    private final View[] loBets = new View[6];
    private final TextView[] totalBets = new TextView[6];
    private final TextView[] betTitles = new TextView[6];
    private final TextView[] betRates = new TextView[6];
    /**
     * Maps every option title to its display string for the draw tips, including titles outside
     * the six areas.
     */
    private final Map<String, String> waysLanguageMap = new HashMap<>();
    /**
     * Keyed by the tapped area's view id: bets not yet sent, and bets the server accepted this
     * round. The bubble's sum adds both.
     */
    private final SparseArray<ArrayList<LotteryOptionBean>> betPreOrderList = new SparseArray<>();
    private final SparseArray<ArrayList<LotteryOptionBean>> betOrderList = new SparseArray<>();
    /**
     * One bubble per area view id, kept while that area's pending plus accepted sum is above 0, or
     * until the round resets.
     */
    private final SparseArray<View> confirmViews = new SparseArray<>();
    /**
     * Every chip view on the table, pending or accepted; chipViewsPreOrder is the pending subset
     * that cancel removes.
     */
    private final ArrayList<View> chipViews = new ArrayList<>();
    private final ArrayList<View> chipViewsPreOrder = new ArrayList<>();
    /**
     * Accepted bets for issueBet, replayed by the rebet button.
     */
    private final ArrayList<GameChipBean> bets = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private JSONObject mData;
    private TextView mMoneyView;
    private TextView tvReBet;
    private TextView tvStartGameCountDown;
    private TextView tvToStartGameCountDown;
    private TextView tvResultTipsArea;
    private View loStartGameTips;
    private View loToStartGameTips;
    private View loResultTips;
    private RelativeLayout loContent;
    private RelativeLayout loGameRoot;
    private View vPlayer;
    private RecyclerView mLastResultView;
    private RecyclerView recyclerViewChip;
    private GameChipAdapter chipAdapter;
    private ImageView ivConfirmCancel;
    private ImageView ivConfirmSure;
    private CountDownTimer mTimer;
    /**
     * Shown balance as a decimal string, coins divided by 10; onBetClick compares chip amounts
     * against it.
     */
    private String balance = "0";
    /**
     * Epoch seconds at which the round ends.
     */
    private long mFinishTime;
    /**
     * Seconds before mFinishTime at which betting closes.
     */
    private int mSealingTim;
    /**
     * Position of the editable chip in the chip list, set by getChipList.
     */
    private int editAmoutPos;
    private volatile int gameStatus = PLAYING;
    /**
     * Set during a draw so a repeated draw event is ignored until startNextRound clears it.
     */
    private boolean isOpening;
    /**
     * True while a bet request is in flight; it blocks a second send.
     */
    private boolean isCallback;
    /**
     * Issue of the last accepted bet; when it equals the current issue, rebet stays disabled.
     */
    private String issueBet = "";

    @Override
    public JSONObject getData() {
        return mData;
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
    public int getLayoutId() {
        return R.layout.dialog_sub_lottery4;
    }

    /** 405dp high at the bottom; touches outside reach the live room. */
    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(405);
        params.gravity = Gravity.BOTTOM;
        // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen bounds.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hidenWindowNotification = true;
        // Posts a BetStatus of "0" on EventBus when the sheet opens; onDestroy posts the same
        // object with "1".
        betStatus = new BetStatus();
        betStatus.setStatus("0");
        EventBus.getDefault().post(betStatus);
        int[] bolderIds = {R.id.betBolder1, R.id.betBolder2, R.id.betBolder3, R.id.betBolder4, R.id.betBolder5, R.id.betBolder6};
        int[] betIds = {R.id.loBet1, R.id.loBet2, R.id.loBet3, R.id.loBet4, R.id.loBet5, R.id.loBet6};
        int[] totalIds = {R.id.totalBet1, R.id.totalBet2, R.id.totalBet3, R.id.totalBet4, R.id.totalBet5, R.id.totalBet6};
        int[] titleIds = {R.id.betTitle1, R.id.betTitle2, R.id.betTitle3, R.id.betTitle4, R.id.betTitle5, R.id.betTitle6};
        int[] rateIds = {R.id.betRate1, R.id.betRate2, R.id.betRate3, R.id.betRate4, R.id.betRate5, R.id.betRate6};
        // The five id arrays are parallel, so slot i of every view array is the area named
        // AREAS.get(i).
        for (int i = 0; i < 6; i++) {
            betBolders[i] = mRootView.findViewById(bolderIds[i]);
            // Area taps go to onClick, which places a bet only while PLAYING.
            betBolders[i].setOnClickListener(this);
            loBets[i] = mRootView.findViewById(betIds[i]);
            totalBets[i] = mRootView.findViewById(totalIds[i]);
            betTitles[i] = mRootView.findViewById(titleIds[i]);
            betRates[i] = mRootView.findViewById(rateIds[i]);
        }
        mMoneyView = mRootView.findViewById(R.id.money);
        mMoneyView.setOnClickListener(v -> ChargeActivity.forward(mContext));
        tvReBet = mRootView.findViewById(R.id.tvReBet);
        tvReBet.setOnClickListener(v -> onLotteryRebet(new ArrayList<>(bets)));
        tvStartGameCountDown = mRootView.findViewById(R.id.tvStartGameCountDown);
        tvToStartGameCountDown = mRootView.findViewById(R.id.tvToStartGameCountDown);
        tvResultTipsArea = mRootView.findViewById(R.id.tvResultTipsArea);
        loStartGameTips = mRootView.findViewById(R.id.loStartGameTips);
        loToStartGameTips = mRootView.findViewById(R.id.loToStartGameTips);
        loResultTips = mRootView.findViewById(R.id.loResultTips);
        loContent = mRootView.findViewById(R.id.loContent);
        loGameRoot = mRootView.findViewById(R.id.loGameRoot);
        vPlayer = mRootView.findViewById(R.id.vPlayer);
        mRootView.findViewById(R.id.btn_close).setOnClickListener(this);
        mRootView.findViewById(R.id.ivLeftChip).setOnClickListener(this);
        mRootView.findViewById(R.id.ivRightChip).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_history_records).setOnClickListener(
                v -> new MyBetFragment().show(getActivity().getSupportFragmentManager(), "MyBetFragment"));
        mRootView.findViewById(R.id.loGameHistorys).setOnClickListener(v -> {
            LotteryResHistoryFragment fragment = new LotteryResHistoryFragment();
            fragment.setType(getType());
            fragment.show(getActivity().getSupportFragmentManager(), "LotteryResHistory");
        });
        mLastResultView = mRootView.findViewById(R.id.lastRecyclerView);
        mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewChip = mRootView.findViewById(R.id.recyclerViewChip);
        recyclerViewChip.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        chipAdapter = new GameChipAdapter(0, getChipList());
        // getChipList, called on the line above, sets editAmoutPos, so it has to run before this
        // call.
        chipAdapter.setEditAmoutPos(editAmoutPos);
        recyclerViewChip.setAdapter(chipAdapter);
        chipAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the editable chip when it is already selected opens the amount dialog; the
            // first tap only selects it.
            if (position == editAmoutPos && chipAdapter.getCurrentPos() == editAmoutPos) {
                showAmountDialog();
            }
            chipAdapter.setCurrentPos(position);
        });
        // first=true also fills the area titles and totals. Later rounds skip that step and reload
        // the bet and draw lists instead.
        loadData(true);
    }

    /** The last bet amount first, the fixed amounts, then the editable one (saved as "amount"). */
    private List<ChipBean> getChipList() {
        // The last placed amount, saved by onBetClick; 0 means none, and then no leading chip is
        // added.
        int last = SpUtil.getInstance().getIntValue("current_betmoney", 0);
        List<Integer> amounts = new ArrayList<>();
        if (last > 0) {
            amounts.add(last);
        }
        // Fixed amounts equal to the last one are skipped, so no amount appears twice.
        for (int amount : new int[]{2, 10, 100, 200, 500, 1000}) {
            if (amount != last) {
                amounts.add(amount);
            }
        }
        int custom = SpUtil.getInstance().getIntValue("amount", 5000);
        // Example: last 100 and custom 5000 give [100,2,10,200,500,1000,5000] with editAmoutPos 6.
        // If last is 5000 too, the list is [5000,2,10,100,200,500,1000] and the first chip is the
        // editable one.
        if (custom != last) {
            amounts.add(custom);
            editAmoutPos = amounts.size() - 1;
        } else {
            editAmoutPos = 0;
        }
        List<ChipBean> chips = new ArrayList<>();
        for (int amount : amounts) {
            ChipBean chip = new ChipBean();
            chip.setAmount(amount);
            chips.add(chip);
        }
        return chips;
    }

    private void showAmountDialog() {
        NewBetDialog.showDialog(new NewBetDialog.ClickCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(int amount) {
                // The saved amount is written into the editable chip in place; only that chip
                // changes.
                SpUtil.getInstance().setIntValue("amount", amount);
                chipAdapter.getData().get(editAmoutPos).setAmount(amount);
                chipAdapter.notifyDataSetChanged();
            }
        }, getChildFragmentManager());
    }

    /**
     * Requests the round. The response is dropped when its code is non-zero, which shows a toast,
     * or when the activity is gone.
     */
    private void loadData(boolean first) {
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    ToastUtils.show(msg);
                    return;
                }
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                // Only the first info element is read as the round object.
                mData = JSON.parseObject(info[0]);
                showView(first);
            }
        });
        // Later rounds reload the bet and draw history right away, without waiting for the round
        // response.
        if (!first) {
            loadTZJLData(1);
            loadKJZLData(0);
        }
    }

    private void showView(boolean first) {
        // mWay, the round name, is sent with every bet.
        mWay = mData.getString("name");
        if (first) {
            updateDestInfo();
        }
        mSealingTim = mData.getIntValue("sealingTim");
        int time = mData.getIntValue("time");
        // Example: time 45 at now 1000 gives mFinishTime 1045. With sealingTim 10, the countdown
        // shows 35 and the table seals when fewer than 10 seconds remain.
        mFinishTime = System.currentTimeMillis() / 1000 + time;
        // A previous round's timer is stopped so only one ticks.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Ticks every second for the whole round; onFinish does nothing, so sealing relies on
        // onTick alone.
        mTimer = new CountDownTimer(time * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (bettingConfirmFragment != null && bettingConfirmFragment.isAdded()) {
                    // Passes an open confirm sheet the betting time left, which excludes the
                    // sealing seconds.
                    bettingConfirmFragment.onTimer(mData, TimeUtil.secToTime((int) (mFinishTime - System.currentTimeMillis() / 1000 - mSealingTim)));
                }
                updateTimeUI();
            }

            @Override
            public void onFinish() {
            }
        };
        mTimer.start();
        // Without lastResult the adapter gets a list holding one empty string, since "".split(",")
        // yields [""].
        String open = mData.getJSONObject("lastResult") == null ? "" : mData.getJSONObject("lastResult").getString("open_result");
        mLastResultView.setAdapter(new LotteryResultBetAdapter(mContext, getType(), new ArrayList<>(Arrays.asList(String.valueOf(open).split(",")))));
        // left_coin is in raw coins and is shown as a tenth; for example, 1234.0 becomes "123.40".
        double coin = mData.getDoubleValue("left_coin");
        AppConfig.getInstance().getUserBean().setCoin(String.valueOf(coin));
        onMoneyChange(String.format(Locale.ENGLISH, "%.2f", coin / 10));
        setReBetStatus();
    }

    /** Fills the six areas from the round's options and shows what was already bet on them. */
    private void updateDestInfo() {
        // Runs only on the first load.
        JSONArray ways = mData.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {
            JSONArray options = ways.getJSONObject(i).getJSONArray("options");
            for (int j = 0; j < options.size(); j++) {
                JSONObject option = options.getJSONObject(j);
                String title = option.getString("title");
                waysLanguageMap.put(title, option.getString("st"));
                int index = AREAS.indexOf(title);
                // Options not among the six areas only feed the language map.
                if (index < 0) {
                    continue;
                }
                betTitles[index].setText(option.getString("st"));
                betRates[index].setText("X" + option.getString("value"));
                // The area is tagged with the option parsed from its raw JSON; onBetClick clones
                // it for each bet.
                betBolders[index].setTag(JSON.parseObject(options.getString(j), LotteryOptionBean.class));
                // The Integer tag is the running total that addTotal adds to.
                totalBets[index].setTag(option.getIntValue("betall"));
                totalBets[index].setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(option.getIntValue("betall")), false));
            }
        }
    }

    /** Seals the table at the sealing time; the last five seconds before it shake the countdown. */
    private void updateTimeUI() {
        // left counts down to the round end; betting ends when it drops below mSealingTim.
        long left = mFinishTime - System.currentTimeMillis() / 1000;
        if (left < mSealingTim && gameStatus == PLAYING) {
            setGameStatus(DRAWING);
        } else if (left == mSealingTim + 5) {
            CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);
        }
        // Clamped so the sealed period shows 0 instead of negative numbers.
        tvStartGameCountDown.setText(String.valueOf(Math.max(left - mSealingTim, 0)));
    }

    private void setGameStatus(int status) {
        // A repeated status returns early, so each transition's work runs once.
        if (status == gameStatus) {
            return;
        }
        gameStatus = status;
        if (status == PLAYING) {
            loResultTips.setVisibility(View.GONE);
            loToStartGameTips.setVisibility(View.GONE);
            loStartGameTips.setVisibility(View.VISIBLE);
        } else if (status == DRAWING) {
            // Sealing drops any pending bets that were not sent.
            onBetClear();
            loStartGameTips.setVisibility(View.GONE);
            loToStartGameTips.setVisibility(View.VISIBLE);
            tvToStartGameCountDown.setText(WordUtil.getString(R.string.LobbyLotteryVC_betEnd));
        } else {
            loToStartGameTips.setVisibility(View.GONE);
            loResultTips.setVisibility(View.VISIBLE);
        }
        // Rebet depends on the status, so it is recomputed on every change.
        setReBetStatus();
    }

    private void setReBetStatus() {
        boolean issueDone = mData != null && issueBet.equals(mData.getString("issue"));
        // Enabled only while PLAYING, with saved bets, and when no bet was accepted for the
        // current issue yet.
        tvReBet.setEnabled(gameStatus == PLAYING && !bets.isEmpty() && !issueDone);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.ivLeftChip || id == R.id.ivRightChip) {
            // The arrows scroll one item past the visible edge; the left arrow is clamped at
            // position 0.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
            recyclerViewChip.scrollToPosition(id == R.id.ivLeftChip
                    ? Math.max(manager.findFirstVisibleItemPosition() - 1, 0) : manager.findLastVisibleItemPosition() + 1);
        } else if (gameStatus == PLAYING) {
            onBetClick(v, chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount());
        }
    }

    /** Adds a pending bet of the chip's amount on the area and shows it in the area's bubble. */
    private void onBetClick(View area, int amount) {
        // An area whose option never arrived has no tag and takes no bets.
        if (mData == null || !(area.getTag() instanceof LotteryOptionBean)) {
            return;
        }
        // Compared in display units; for example, a balance of "5.00" rejects a chip of 10.
        if (Float.parseFloat(balance) < amount) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
        LotteryOptionBean bet;
        try {
            // Each bet is a clone, so setting its amount leaves the area's tagged option
            // unchanged.
            bet = ((LotteryOptionBean) area.getTag()).clone();
        } catch (CloneNotSupportedException e) {
            return;
        }
        bet.setAmount(amount);
        // Pending bets use the area view's id, the same key as the bubble.
        ArrayList<LotteryOptionBean> list = betPreOrderList.get(area.getId());
        if (list == null) {
            list = new ArrayList<>();
            betPreOrderList.put(area.getId(), list);
        }
        list.add(bet);
        // Builds or reuses the area's bubble, makes its buttons the active pair, and refreshes its
        // sum.
        setupConfirmView(makeConfirmView(area));
        // Saved so getChipList puts this amount first next time.
        SpUtil.getInstance().setIntValue("current_betmoney", amount);
        GameChipBean chip = new GameChipBean();
        chip.setArea(bet.getTitle());
        chip.setAmount(amount);
        chip.setUid(AppConfig.getInstance().getUid());
        // Recorded as pending so a cancel can remove the chip.
        chipViewsPreOrder.add(addChipView(chip, 500));
    }

    private View makeConfirmView(View area) {
        // A new bubble is placed once in loContent from the area's window position and then
        // reused.
        View bubble = confirmViews.get(area.getId());
        if (bubble == null) {
            bubble = LayoutInflater.from(mContext).inflate(R.layout.layoutliveconfirm, null);
            confirmViews.put(area.getId(), bubble);
            int[] at = new int[2];
            area.getLocationInWindow(at);
            // At 1px per dp, an area at x 100 and 100 wide gets leftMargin 100 + 50 - 21 - 8 =
            // 121. When x + 65dp passes the screen width, leftMargin is x - 16dp instead.
            int shift = at[0] + DpUtil.dp2px(65) > DisplayHelper.getScreenWidthPix(mContext) ? DpUtil.dp2px(8) : -area.getWidth() / 2 + DpUtil.dp2px(21);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Puts the bubble 110dp above the area's vertical middle, less loRecorddheight.
            params.topMargin = at[1] + area.getHeight() / 2 - DpUtil.dp2px(110) - loRecorddheight;
            params.leftMargin = at[0] - shift - DpUtil.dp2px(8);
            bubble.setLayoutParams(params);
            loContent.addView(bubble);
        }
        // Only the newest bubble shows its buttons; the previous bubble's are hidden.
        if (ivConfirmCancel != null) {
            ivConfirmCancel.setVisibility(View.INVISIBLE);
            ivConfirmSure.setVisibility(View.INVISIBLE);
        }
        ivConfirmCancel = bubble.findViewById(R.id.ivCancel);
        ivConfirmSure = bubble.findViewById(R.id.ivSure);
        ivConfirmCancel.setVisibility(View.VISIBLE);
        ivConfirmSure.setVisibility(View.VISIBLE);
        // Both buttons act on all pending bets, not only this area's.
        ivConfirmCancel.setOnClickListener(v -> onBetClear());
        ivConfirmSure.setOnClickListener(v -> onBetPush());
        return bubble;
    }

    /** Shows the area's pending plus accepted total; returns the bubble when that is 0. */
    private View setupConfirmView(View bubble) {
        // Looks up the area id from the bubble, so the bubble must already be stored in
        // confirmViews.
        int key = confirmViews.keyAt(confirmViews.indexOfValue(bubble));
        int sum = 0;
        for (SparseArray<ArrayList<LotteryOptionBean>> lists : Arrays.asList(betPreOrderList, betOrderList)) {
            if (lists.get(key) != null) {
                for (LotteryOptionBean bet : lists.get(key)) {
                    // Example: pending 10 + 10 plus an accepted 100 show 120.
                    sum += bet.getAmount();
                }
            }
        }
        ((TextView) bubble.findViewById(R.id.tvMoney)).setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(sum)));
        // A null return means the bubble still holds bets.
        return sum == 0 ? bubble : null;
    }

    /** Drops the pending bets, their chips and the bubbles left empty. */
    private void onBetClear() {
        // Only pending chips leave the table and chipViews; accepted chips stay.
        betPreOrderList.clear();
        for (View chip : chipViewsPreOrder) {
            loGameRoot.removeView(chip);
            chipViews.remove(chip);
        }
        chipViewsPreOrder.clear();
        if (ivConfirmCancel != null) {
            ivConfirmCancel.setVisibility(View.INVISIBLE);
            ivConfirmSure.setVisibility(View.INVISIBLE);
        }
        ivConfirmCancel = null;
        ivConfirmSure = null;
        // Empty bubbles are collected first and removed after the loop, so the indices being
        // walked do not shift.
        List<View> empty = new ArrayList<>();
        for (int i = 0; i < confirmViews.size(); i++) {
            View bubble = setupConfirmView(confirmViews.valueAt(i));
            if (bubble != null) {
                empty.add(bubble);
            }
        }
        for (View bubble : empty) {
            loContent.removeView(bubble);
            confirmViews.removeAt(confirmViews.indexOfValue(bubble));
        }
    }

    /**
     * Used at round reset: forgets accepted bets and removes every bubble whatever its sum.
     */
    private void clearAllConfirm() {
        betOrderList.clear();
        for (int i = 0; i < confirmViews.size(); i++) {
            loContent.removeView(confirmViews.valueAt(i));
        }
        confirmViews.clear();
    }

    /** Places the pending bets (summed per area) for this room; the balance must cover them. */
    private void onBetPush() {
        if (isCallback) {
            return;
        }
        // Sums per title. Example: two 10 chips on one area and a 2 on another give amounts
        // [20,2], with the titles in the same order in ways, and a total of 22.
        Map<String, Integer> sums = new LinkedHashMap<>();
        int total = 0;
        for (int i = 0; i < betPreOrderList.size(); i++) {
            for (LotteryOptionBean bet : betPreOrderList.valueAt(i)) {
                Integer sum = sums.get(bet.getTitle());
                sums.put(bet.getTitle(), (sum == null ? 0 : sum) + bet.getAmount());
                total += bet.getAmount();
            }
        }
        if (sums.isEmpty()) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }
        // Checked against the user's coins divided by 10, the unit of the chip amounts.
        if (Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0 < total) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
        JSONArray amounts = new JSONArray();
        JSONArray ways = new JSONArray();
        for (Map.Entry<String, Integer> entry : sums.entrySet()) {
            ways.add(entry.getKey());
            amounts.add(entry.getValue());
        }
        // Captured now so the response is booked against the issue the bets were sent for.
        String issue = mData.getString("issue");
        // Cleared again in both the error and the success callback.
        isCallback = true;
        HttpUtil.Betting(getType(), amounts.toString(), ways.toString(), System.currentTimeMillis() / 1000, issue, mWay, mLiveUid, new HttpCallback() {
            @Override
            public void onError() {
                // On failure the pending bets and their chips are dropped.
                isCallback = false;
                onBetClear();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                isCallback = false;
                if (code != 0) {
                    ToastUtils.show(msg);
                    onBetClear();
                    return;
                }
                ToastUtils.show(WordUtil.getString(R.string.BetSuccessAlert));
                // A new issue starts a fresh rebet list; further bets on the same issue are
                // appended.
                if (!issue.equals(issueBet)) {
                    bets.clear();
                }
                for (int i = 0; i < betPreOrderList.size(); i++) {
                    int key = betPreOrderList.keyAt(i);
                    ArrayList<LotteryOptionBean> accepted = betOrderList.get(key);
                    if (accepted == null) {
                        accepted = new ArrayList<>();
                        betOrderList.put(key, accepted);
                    }
                    // Copies the pending bets into the accepted map, so the bubbles keep their
                    // sums, and adds each to its area total.
                    accepted.addAll(betPreOrderList.valueAt(i));
                    for (LotteryOptionBean bet : betPreOrderList.valueAt(i)) {
                        addTotal(AREAS.indexOf(bet.getTitle()), bet.getAmount());
                        GameChipBean chip = new GameChipBean();
                        chip.setArea(bet.getTitle());
                        chip.setAmount(bet.getAmount());
                        bets.add(chip);
                    }
                }
                // Emptied first so onBetClear leaves these chips on the table; they stay in
                // chipViews as accepted chips.
                chipViewsPreOrder.clear();
                // The pending map is now copied, so clearing it only hides the buttons; bubbles
                // with accepted bets stay.
                onBetClear();
                issueBet = issue;
                // The new balance comes from the response's left_coin and is shown divided by 10.
                String coin = JSON.parseObject(info[0]).getString("left_coin");
                AppConfig.getInstance().getUserBean().setCoin(coin);
                onMoneyChange(String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(coin) / 10.0));
            }
        });
    }

    /** A chip from the player's seat to a random spot of its area; returns the chip view. */
    private View addChipView(GameChipBean chip, long duration) {
        // A title not among the areas falls back to the first area.
        int index = Math.max(AREAS.indexOf(chip.getArea()), 0);
        View area = loBets[index];
        View chipView = LayoutInflater.from(mContext).inflate(R.layout.layoutchip, null);
        ((TextView) chipView.findViewById(R.id.tv_amount)).setText(String.valueOf(chip.getAmount()));
        chipView.setBackgroundResource(chip.getResId2());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        // Starts at vPlayer's spot in its parent, then moves by the window-coordinate gap to the
        // area.
        params.topMargin = vPlayer.getTop();
        params.leftMargin = vPlayer.getLeft();
        chipView.setLayoutParams(params);
        // The area title in the tag lets onOpenAward tell winning chips from losing ones.
        chipView.setTag(chip.getArea());
        loGameRoot.addView(chipView);
        chipViews.add(chipView);
        int[] end = new int[2];
        area.getLocationInWindow(end);
        int[] start = new int[2];
        vPlayer.getLocationInWindow(start);
        Random random = new Random();
        // The random offset stays within the area less the 24dp chip, at least 1 so nextInt does
        // not throw on a small area.
        chipView.animate()
                .translationX(end[0] - start[0] + random.nextInt(Math.max(area.getWidth() - DpUtil.dp2px(24), 1)))
                .translationY(end[1] - start[1] + random.nextInt(Math.max(area.getHeight() - DpUtil.dp2px(24), 1)))
                .setDuration(duration).setInterpolator(new AccelerateInterpolator()).start();
        return chipView;
    }

    /** Another player's bet in this room (socket): its chip and the area total (one's own is added when accepted). */
    @Override
    public void onLotteryBet(JSONObject data) {
        // Drops events of another lottery type, events arriving after sealing, and the user's own
        // uid.
        if (!getType().equals(data.getString("lotteryType")) || gameStatus != PLAYING
                || AppConfig.getInstance().getUid().equals(data.getString("uid"))) {
            return;
        }
        int index = AREAS.indexOf(data.getString("optionName"));
        if (index < 0) {
            return;
        }
        // Only the first money entry is used.
        int money = data.getJSONArray("money").getIntValue(0);
        addTotal(index, money);
        GameChipBean chip = new GameChipBean();
        chip.setArea(data.getString("optionName"));
        chip.setAmount(money);
        addChipView(chip, 500);
    }

    private void addTotal(int index, int amount) {
        // A missing tag counts as 0; for example, a tag of 300 plus 50 stores and shows 350.
        int total = (totalBets[index].getTag() instanceof Integer ? (Integer) totalBets[index].getTag() : 0) + amount;
        totalBets[index].setTag(total);
        totalBets[index].setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(total), false));
    }

    @Override
    public void onLotterySync(JSONObject data) {
        // Moves the end time and sealing seconds; the running timer reads them on its next tick.
        JSONObject info = data.getJSONObject("lotteryInfo");
        if (info != null && getType().equals(info.getString("lotteryType"))) {
            mSealingTim = info.getIntValue("sealingTim");
            mFinishTime = System.currentTimeMillis() / 1000 + info.getIntValue("time");
        }
    }

    /**
     * The draw: result "闲:cards|庄:cards", bjl {whoWin, zhuangxian_str}, winWays. Shows both hands
     * and the winning areas, takes the losing chips off, and starts the next round after 5 s.
     */
    @Override
    public void onOpenAward(JSONObject data) {
        // isOpening blocks a second draw event until startNextRound clears it.
        if (isOpening || !getType().equals(data.getString("lotteryType"))) {
            return;
        }
        isOpening = true;
        setGameStatus(DRAWED);
        JSONArray winWays = data.getJSONArray("winWays");
        JSONObject bjl = data.getJSONObject("bjl");
        // Without bjl the raw result string heads the tips.
        StringBuilder tips = new StringBuilder(bjl == null ? data.getString("result") : bjl.getString("zhuangxian_str"));
        tips.append("  ");
        for (int i = 0; i < winWays.size(); i++) {
            String way = winWays.getString(i);
            // Each way is shown as its display string when known, otherwise as sent.
            tips.append(waysLanguageMap.containsKey(way) ? waysLanguageMap.get(way) : way).append(' ');
            int index = AREAS.indexOf(way);
            if (index >= 0) {
                betBolders[index].setSelected(true);
            }
        }
        tvResultTipsArea.setText(tips.toString());
        // Iterates a copy because losing chips are removed from chipViews inside the loop.
        for (View chipView : new ArrayList<>(chipViews)) {
            // Chips tagged with a winning area stay until the next round.
            if (!winWays.contains(chipView.getTag())) {
                chipView.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The fading view leaves the table only once its animation ends.
                        loGameRoot.removeView(chipView);
                    }
                }).start();
                chipViews.remove(chipView);
            }
        }
        // onDestroy removes this pending runnable.
        mHandler.postDelayed(this::startNextRound, 5000);
    }

    private void startNextRound() {
        // Skipped when the fragment is no longer attached.
        if (getActivity() == null) {
            return;
        }
        for (View chipView : chipViews) {
            loGameRoot.removeView(chipView);
        }
        chipViews.clear();
        for (View bolder : betBolders) {
            bolder.setSelected(false);
        }
        for (TextView total : totalBets) {
            // Tags reset to 0 so addTotal counts the new round from zero.
            total.setTag(0);
            total.setText(AppConfig.getInstance().exchangeLocalMoney("0", false));
        }
        clearAllConfirm();
        isOpening = false;
        setGameStatus(PLAYING);
        // loadData(false) does not refill titles or totals, so the totals start at 0.
        loadData(false);
    }

    @Override
    public void onMoneyChangePB(String coin) {
        // coin is raw coins; it is stored as given and shown divided by 10.
        AppConfig.getInstance().getUserBean().setCoin(coin);
        onMoneyChange(String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(coin) / 10.0));
    }

    @Override
    public void onMoneyChange(String money) {
        // money is already in display units and becomes the balance that onBetClick checks.
        balance = money;
        mMoneyView.setText(AppConfig.getInstance().exchangeLocalMoney(money, true));
        loadTZJLData(1);
    }

    @Override
    public void onLotteryRebet(List<GameChipBean> chips) {
        if (gameStatus != PLAYING) {
            return;
        }
        // Each chip is replayed as a tap on its area, so each one is checked against the balance
        // and becomes a pending bet.
        for (GameChipBean chip : chips) {
            int index = AREAS.indexOf(chip.getArea());
            // An unknown area hands the whole list to onLotteryReBetFromOldVersionDialog and
            // stops; chips before it are already pending.
            if (index < 0) {
                onLotteryReBetFromOldVersionDialog(chips);
                return;
            }
            onBetClick(betBolders[index], chip.getAmount());
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer, the posted next round and the round request so none of them run after
        // destruction.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        HttpUtil.cancel("getBetViewInfo");
        // Posts "1" on the same BetStatus that was posted when the sheet opened.
        if (hidenWindowNotification) {
            betStatus.setStatus("1");
            EventBus.getDefault().post(betStatus);
        }
        super.onDestroy();
    }
}

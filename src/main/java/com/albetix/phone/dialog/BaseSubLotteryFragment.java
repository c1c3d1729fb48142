package com.albetix.phone.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.BetRecordBean2;
import com.albetix.phone.bean.BetRecordBean2DetailBean;
import com.albetix.phone.bean.BetStatus;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.bean.LotteryRecordPageBean2;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.gamecenter.BettingRecordRecyclerView;
import com.albetix.phone.gamecenter.LotteryResultRecyclerView;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.WordUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Base of the in-live-room betting sheets: the lottery type and room, the open/closed status
 * posted on the EventBus, the bet confirm dialog used for re-bets the sheet cannot place itself,
 * and the draw and bet record lists (rvLotteryResult, rvBettingRecord) where the sheet's layout
 * has them.
 */
public abstract class BaseSubLotteryFragment extends AbsDialogFragment implements SubLotteryInterface, android.view.View.OnClickListener {

    /** When false, closing the sheet posts no "closed" status (another game window is opening). */
    public static boolean hidenWindowNotification = true;
    public String mType;
    public String mLiveUid;
    /** The game name, sent with every bet. */
    public String mWay;
    public BetStatus betStatus;
    public BettingConfirmFragment bettingConfirmFragment;
    /** Height above the sheet's content that confirm bubbles are shifted by. */
    public int loRecorddheight;

    private BettingRecordRecyclerView rvBettingRecord;
    private LotteryResultRecyclerView rvLotteryResult;

    @Override
    public String getType() {
        return mType;
    }

    public void setTypeAndLiveID(String type, String liveUid) {
        mType = type;
        mLiveUid = liveUid;
    }

    /** Places the chips of an earlier bet again on this sheet's areas. */
    public abstract void onLotteryRebet(List<GameChipBean> chips);

    /*
     * The live room's socket messages for the open sheet (LotteryBet, LotterySync,
     * LotteryOpenAward, LotteryProfit, moneyChange); a sheet whose game has no rounds ignores them.
     */

    public void onLotteryBet(JSONObject data) {
    }

    public void onLotterySync(JSONObject data) {
    }

    public void onOpenAward(JSONObject data) {
    }

    public void onLotteryProfit(JSONObject data) {
    }

    /** The new balance in coins (ten to one unit of money). */
    public void onMoneyChangePB(String coin) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rvBettingRecord = mRootView.findViewById(R.id.rvBettingRecord);
        if (rvBettingRecord != null) {
            rvBettingRecord.setType(getType());
            rvBettingRecord.setCallback((page, type) -> loadTZJLData(page));
            rvBettingRecord.setOnItemChildClickListener((adapter, view, position) ->
                    onRebetFromTZJL(((BetRecordBean2) adapter.getItem(position)).getDetail()));
        }
        rvLotteryResult = mRootView.findViewById(R.id.rvLotteryResult);
        if (rvLotteryResult != null) {
            rvLotteryResult.setType(getType());
            rvLotteryResult.setCallback((page, type) -> {
                if (isOpenHistoryType()) {
                    loadKJZLData(page);
                } else {
                    loadKJZLData("4", page);
                }
            });
        }
    }

    /** Kinds whose draw records come from getOpenHistory rather than getOpenAwardList. */
    private boolean isOpenHistoryType() {
        return Arrays.asList("10", "28", "29", "30", "31").contains(getType());
    }

    /** Bet records of today, page from 1. */
    public void loadTZJLData(int page) {
        if (rvBettingRecord == null) {
            return;
        }
        Calendar start = Calendar.getInstance();
        start.setTime(new Date(MyBetFragment.getZeroClockTimestamp(System.currentTimeMillis())));
        HttpUtil.getBetList3(getType(), "-1", start.getTimeInMillis(), System.currentTimeMillis(), page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info == null || info.length == 0 || rvBettingRecord == null) {
                    return;
                }
                List<BetRecordBean2> list = JSON.parseObject(info[0], LotteryRecordPageBean2.class).getList();
                rvBettingRecord.setBetRecordData(list);
            }
        });
    }

    /** Draw records through getOpenHistory, page from 0. */
    public void loadKJZLData(int page) {
        if (rvLotteryResult == null) {
            return;
        }
        HttpUtil.getOpenHistory(getType(), page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                showLotteryRecords(info);
            }
        });
    }

    /** Draw records through getOpenAwardList with the given count, page from 0. */
    public void loadKJZLData(String count, int page) {
        if (rvLotteryResult == null) {
            return;
        }
        HttpUtil.getOpenAwardList(getType(), count, page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                showLotteryRecords(info);
            }
        });
    }

    private void showLotteryRecords(String[] info) {
        if (info == null || info.length == 0 || rvLotteryResult == null) {
            return;
        }
        JSONArray list = JSON.parseObject(info[0]).getJSONArray("list");
        if ("10".equals(getType())) {
            rvLotteryResult.setNiuNiuData(list.toJavaList(JSONObject.class));
        } else {
            rvLotteryResult.setLotteryData(list.toJavaList(LotteryResBean.class));
        }
    }

    /** Refreshes the draw history of the kinds read through getOpenAwardList. */
    public void onLoadHistroy() {
        loadKJZLData("4", 0);
    }

    /** Refreshes the draw history of the kinds read through getOpenHistory. */
    public void onLoadHistroy2() {
        loadKJZLData(0);
    }

    private void onRebetFromTZJL(BetRecordBean2DetailBean detail) {
        List<String> money = detail.getMoney();
        List<String> way = detail.getWay();
        List<GameChipBean> chips = new ArrayList<>();
        for (int i = 0; i < money.size(); i++) {
            GameChipBean chip = new GameChipBean();
            chip.setArea(way.get(i));
            chip.setAmount(new BigDecimal(money.get(i)).intValue());
            chip.setUid(AppConfig.getInstance().getUid());
            chips.add(chip);
        }
        onLotteryRebet(chips);
    }

    /**
     * Re-bets chips whose areas this sheet does not have through the bet confirm dialog, one
     * option per chip named by its area.
     */
    public void onLotteryReBetFromOldVersionDialog(List<GameChipBean> chips) {
        if (chips.isEmpty()) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }
        List<LotteryOptionBean> options = new ArrayList<>();
        ArrayList<Integer> amounts = new ArrayList<>();
        for (GameChipBean chip : chips) {
            LotteryOptionBean option = new LotteryOptionBean();
            option.setTitle(chip.getArea());
            option.setSt(chip.getArea());
            options.add(option);
            amounts.add(chip.getAmount());
        }
        FragmentManager manager = getActivity().getSupportFragmentManager();
        if (manager.findFragmentByTag("BettingConfirm") != null) {
            return;
        }
        bettingConfirmFragment = new BettingConfirmFragment();
        bettingConfirmFragment.setSubLotteryInterface(this);
        bettingConfirmFragment.setLiveUid(mLiveUid);
        bettingConfirmFragment.setTitle(mWay);
        bettingConfirmFragment.setTitleSt(mWay);
        double coin = Double.parseDouble(AppConfig.getInstance().getUserBean().getCoin()) / 10.0;
        bettingConfirmFragment.setBalance(String.format(Locale.ENGLISH, "%.2f", coin));
        bettingConfirmFragment.setAmount(amounts);
        bettingConfirmFragment.setList(options);
        bettingConfirmFragment.safeShow(manager, "BettingConfirm");
    }
}

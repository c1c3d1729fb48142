/*
 * Keeps an old-style betting board's data in LiveData fields that the board observes.
 * setTypeAndLiveID must come first, since mType and mLiveUid go into every request. loadData
 * fetches the round, stores its JSON in mDataData, and on the first call also builds the chip row
 * and option list. Every successful load refreshes the header and last result and restarts a
 * one-second countdown. Each tick publishes the time text, calls timeDelayUpdate and
 * Callback.onTimer. At zero, onCountdownFinish runs and reloadRound fetches the next round,
 * retrying each second until it succeeds, then rebuilds the trend and first bet page. onCleared
 * stops the timer.
 */
package com.albetix.phone.gamecenter;

import android.os.CountDownTimer;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.BetRecordBean2;
import com.albetix.phone.bean.ChipBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.bean.LotteryRecordPageBean2;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.bean.TrendBean;
import com.albetix.phone.dialog.MyBetFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.TimeUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Data of an old-style board: loads the round (getBetViewInfo), counts it down and reloads at the
 * draw, and publishes the options, chips, last result, records and trend the board observes.
 */
public class BaseGameCenterOldStyleViewModel extends ViewModel {

    /**
     * Holds the latest round JSON as returned; getCurrentIssue reads "issue" from it.
     */
    public final MutableLiveData<JSONObject> mDataData = new MutableLiveData<>();
    public final MutableLiveData<GameInfoBean> gameInfoData = new MutableLiveData<>();
    public final MutableLiveData<String> timeViewData = new MutableLiveData<>();
    public final MutableLiveData<List<ChipBean>> chipListData = new MutableLiveData<>();
    public final MutableLiveData<List<LotteryOptionBean>> lotteryOptionsData = new MutableLiveData<>();
    public final MutableLiveData<LotteryResBean> normalLotteryResData = new MutableLiveData<>();
    public final MutableLiveData<List<BetRecordBean2>> betRecordData = new MutableLiveData<>();
    public final MutableLiveData<List<LotteryResBean>> lotteryRecordData = new MutableLiveData<>();
    /**
     * Niuniu draw records stay raw JSON here, apart from lotteryRecordData, which holds every
     * other type.
     */
    public final MutableLiveData<List<JSONObject>> niuniuData = new MutableLiveData<>();
    public final MutableLiveData<List<TrendBean>> trendData = new MutableLiveData<>();
    /** Position of the chip whose amount the user can edit. */
    public int editAmoutPos;

    protected String mType;
    protected String mLiveUid;
    /**
     * 1 selects the big/small trend rule in getTrendBean; any other value selects odd/even.
     */
    private int typeSelect = 1;
    private Callback mCallback;
    /**
     * One field serves both the round countdown and the one-second retry timer, so onCleared can
     * cancel whichever is running.
     */
    private CountDownTimer mTimer;

    public interface Callback {
        void onCountdownFinish();

        void onTimer(JSONObject data, String time);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setTypeAndLiveID(String type, String liveUid) {
        mType = type;
        mLiveUid = liveUid;
    }

    public void setTypeSelect(int typeSelect) {
        this.typeSelect = typeSelect;
    }

    public String getCurrentIssue() {
        JSONObject data = mDataData.getValue();
        // Returns "" until the first load succeeds.
        return data == null ? "" : data.getString("issue");
    }

    public void loadData(boolean isFirst, boolean showTips, Function2<Boolean, String, Boolean> callback) {
        // Adapts a two-argument callback by dropping the round data.
        loadData(isFirst, showTips, (data, success, msg) -> callback.invoke(success, msg));
    }

    /**
     * Loads the round. The first load also builds the chips and the options; every load restarts
     * the countdown and refreshes the header and the last result.
     */
    public void loadData(boolean isFirst, boolean showTips, Function3<JSONObject, Boolean, String, Boolean> callback) {
        HttpUtil.getBetViewInfo(mType, mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code or empty info counts as failure. The callback then gets null
                // data and false, and nothing published changes.
                if (code != 0 || info == null || info.length == 0) {
                    if (showTips) {
                        com.hjq.toast.ToastUtils.show(msg);
                    }
                    callback.invoke(null, false, msg);
                    return;
                }
                JSONObject data = JSON.parseObject(info[0]);
                mDataData.setValue(data);
                // Chips and options are built only on the first load, so later reloads keep the
                // user's chip selection and the option list.
                if (isFirst) {
                    chipListData.setValue(getChipList());
                    initGameContentData(data);
                }
                showGameInfo(data);
                startCountdown(data);
                // The Boolean the callback returns is not used here.
                callback.invoke(data, true, msg);
            }
        });
    }

    private void showGameInfo(JSONObject data) {
        GameInfoBean info = new GameInfoBean();
        info.gameName = data.getString("name");
        info.logo = data.getString("logo");
        JSONObject lastResult = data.getJSONObject("lastResult");
        info.lastResult = lastResult == null ? "" : WordUtil.getString(R.string.OpenHistory_DateNow, lastResult.getString("issue"));
        double coin = data.getDoubleValue("left_coin");
        // left_coin is shown divided by 10 with two decimals, while the undivided value goes to
        // the user bean. For example, 12345 shows as "1234.50" and is stored as "12345.0".
        info.balance = String.format(Locale.ENGLISH, "%.2f", coin / 10.0);
        AppConfig.getInstance().getUserBean().setCoin(String.valueOf(coin));
        gameInfoData.setValue(info);
        if (lastResult != null) {
            normalLotteryResData.setValue(lastResult.toJavaObject(LotteryResBean.class));
        }
    }

    private void startCountdown(JSONObject data) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        int sealing = data.getIntValue("sealingTim");
        // The draw moment is fixed in epoch seconds at load time. onTick recomputes the seconds
        // left from the clock, so late ticks do not make the display drift.
        long finish = System.currentTimeMillis() / 1000 + data.getIntValue("time");
        // A missing "time" reads as 0, and CountDownTimer then calls onFinish at once instead of
        // ticking.
        mTimer = new CountDownTimer(data.getIntValue("time") * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int left = (int) (finish - System.currentTimeMillis() / 1000);
                // Betting closes sealingTim seconds before the draw. With time 60 and sealing 10,
                // 45 seconds left shows secToTime(35), and 9 left shows the bet-end text.
                String time = left < sealing ? WordUtil.getString(R.string.LobbyLotteryVC_betEnd) : TimeUtil.secToTime(left - sealing);
                timeViewData.setValue(time);
                timeDelayUpdate(left);
                if (mCallback != null) {
                    mCallback.onTimer(data, time);
                }
            }

            @Override
            public void onFinish() {
                if (mCallback != null) {
                    mCallback.onCountdownFinish();
                }
                reloadRound();
            }
        };
        mTimer.start();
    }

    /** Reloads the round after the draw, trying again a tick later while the load fails. */
    private void reloadRound() {
        // Reloads run without toasts and without rebuilding chips or options.
        loadData(false, false, (d, success, msg) -> {
            if (!success) {
                // On failure, a one-second timer calls reloadRound again, so this repeats until a
                // load succeeds. Storing it in mTimer lets onCleared stop the loop.
                mTimer = new CountDownTimer(1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        reloadRound();
                    }
                };
                mTimer.start();
                return true;
            }
            // After a new round loads, the trend is rebuilt from the latest draws and the bet list
            // is replaced with page 1.
            initTrendData(null);
            getBettingRecord(1);
            return true;
        });
    }

    /** The chip row: the last bet amount first, then the fixed amounts, then the editable one. */
    private List<ChipBean> getChipList() {
        // Example: last 100 and custom 5000 give 100, 2, 10, 200, 500, 1000, 5000 with
        // editAmoutPos 6. If last and custom are both 5000, the row is 5000, 2 … 1000 with
        // editAmoutPos 0.
        int last = SpUtil.getInstance().getIntValue("current_betmoney", 0);
        List<Integer> amounts = new ArrayList<>();
        if (last > 0) {
            amounts.add(last);
        }
        for (int amount : new int[]{2, 10, 100, 200, 500, 1000}) {
            if (amount != last) {
                amounts.add(amount);
            }
        }
        int custom = SpUtil.getInstance().getIntValue("amount", 5000);
        if (custom != last) {
            amounts.add(custom);
            editAmoutPos = amounts.size() - 1;
        } else {
            editAmoutPos = 0;
        }
        List<ChipBean> list = new ArrayList<>();
        for (int amount : amounts) {
            ChipBean chip = new ChipBean();
            chip.setAmount(amount);
            list.add(chip);
        }
        // The list holds at least six chips, so index 0 exists and the first chip starts selected.
        list.get(0).setSelect(true);
        return list;
    }

    /**
     * Turns the round's ways into the option list: a title line per way, then its options drawn
     * with the style the board gives them (the groups the full-screen
     * games read, which have no title, left out, and a way left with none).
     */
    public void initGameContentData(JSONObject openData) {
        // Each way's "options" is a JSON array string, parsed here into option beans.
        JSONArray ways = openData.getJSONArray("ways");
        List<LotteryOptionBean> list = new ArrayList<>();
        for (int i = 0; i < ways.size(); i++) {
            JSONObject way = ways.getJSONObject(i);
            List<LotteryOptionBean> options = new ArrayList<>();
            for (LotteryOptionBean option : JSON.parseObject(way.getString("options"), LotteryOptionBean[].class)) {
                // Options without a title are dropped.
                if (option.getTitle() != null) {
                    options.add(option);
                }
            }
            // A way with no titled option adds no title row either.
            if (options.isEmpty()) {
                continue;
            }
            LotteryOptionBean title = new LotteryOptionBean();
            title.setTitle(way.getString("st"));
            title.type = ItemTypesInfo.TITLE;
            list.add(title);
            for (LotteryOptionBean option : options) {
                // The style depends on the way's name and the count of kept options; subclasses
                // change it by overriding getItemType.
                option.type = getItemType(way.getString("name"), options.size());
            }
            list.addAll(options);
        }
        lotteryOptionsData.setValue(list);
    }

    /** The row style of the options of one way; by default three, two or four to a line by count. */
    protected ItemTypesInfo getItemType(String way, int count) {
        // Example: 2 or 3 options give NORMAL_3, 4 gives NORMAL_4, and 5 or more give
        // WHEEL_OPTIONS_1.
        return count <= 3 ? ItemTypesInfo.NORMAL_3 : count == 4 ? ItemTypesInfo.NORMAL_4 : ItemTypesInfo.WHEEL_OPTIONS_1;
    }

    /** Called every second of the countdown with the seconds left to the draw. */
    public void timeDelayUpdate(int opentimes) {
    }

    /** Today's bets, page from 1. */
    public void getBettingRecord(int page) {
        long now = System.currentTimeMillis();
        // The range runs from the day's start, as given by getZeroClockTimestamp, to now.
        HttpUtil.getBetList3(mType, "-1", MyBetFragment.getZeroClockTimestamp(now), now, page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // An empty reply leaves the published list as it was.
                if (info == null || info.length == 0) {
                    return;
                }
                List<BetRecordBean2> list = new ArrayList<>();
                // Page 1 replaces the list; a later page is appended to what is already published.
                if (page > 1 && betRecordData.getValue() != null) {
                    list.addAll(betRecordData.getValue());
                }
                List<BetRecordBean2> pageList = JSON.parseObject(info[0], LotteryRecordPageBean2.class).getList();
                if (pageList != null) {
                    list.addAll(pageList);
                }
                betRecordData.setValue(list);
            }
        });
    }

    /** Draw records, newest first; page 0 or 1 starts the list again. */
    public void getLotteryRecord(int page) {
        HttpUtil.getOpenHistory(mType, page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info == null || info.length == 0) {
                    return;
                }
                JSONArray array = JSON.parseObject(info[0]).getJSONArray("list");
                // Paging works as in getBettingRecord: a page above 1 appends, otherwise the list
                // is replaced.
                if (GameType.NIUNIU.type.equals(mType)) {
                    List<JSONObject> list = new ArrayList<>();
                    if (page > 1 && niuniuData.getValue() != null) {
                        list.addAll(niuniuData.getValue());
                    }
                    list.addAll(array.toJavaList(JSONObject.class));
                    niuniuData.setValue(list);
                } else {
                    List<LotteryResBean> list = new ArrayList<>();
                    if (page > 1 && lotteryRecordData.getValue() != null) {
                        list.addAll(lotteryRecordData.getValue());
                    }
                    list.addAll(array.toJavaList(LotteryResBean.class));
                    lotteryRecordData.setValue(list);
                }
            }
        });
    }

    /** Builds the trend grid from the given draws, or from the latest draws when null. */
    public void initTrendData(List<LotteryResBean> list) {
        if (list == null) {
            HttpUtil.getOpenHistory(mType, 1, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (info != null && info.length > 0) {
                        // This fetches page 1 and calls itself with the parsed list.
                        initTrendData(JSON.parseObject(info[0]).getJSONArray("list").toJavaList(LotteryResBean.class));
                    }
                }
            });
            return;
        }
        // The list is copied before it is reversed, so the caller's list keeps its order and the
        // grid is built oldest first.
        List<LotteryResBean> draws = new ArrayList<>(list);
        Collections.reverse(draws);
        List<TrendBean> cells = new ArrayList<>();
        TrendBean last = null;
        int row = 0;
        for (LotteryResBean draw : draws) {
            TrendBean bean = getTrendBean(draw);
            // A tie takes no cell; it only sets the He flag on the previous mark, and a tie before
            // any mark is dropped.
            if (bean.getResId() == R.mipmap.zs_he) {
                if (last != null) {
                    last.setHe(true);
                }
                continue;
            }
            // The grid fills columns of six. A mark equal to the previous one goes below it until
            // the column is full; otherwise nulls pad to the next multiple of six and a new column
            // starts. Example: A, A, B gives A, A, four nulls, then B at index 6.
            if (last != null && last.getResId() == bean.getResId() && row < 5) {
                row++;
            } else {
                while (cells.size() % 6 != 0) {
                    cells.add(null);
                }
                row = 0;
            }
            cells.add(bean);
            last = bean;
        }
        if (last != null) {
            // Only the newest mark is flagged to animate.
            last.setAnimate(true);
        }
        trendData.setValue(cells);
    }

    /**
     * One draw's trend mark: for card games the winning side; for number draws big or small
     * (trend condition 1: dice sum from 11, shishi sum from 23, racing champion from 6, Mark Six
     * special number from 25) or odd or even (condition 2); anything else counts as a tie.
     */
    private TrendBean getTrendBean(LotteryResBean draw) {
        TrendBean bean = new TrendBean();
        bean.setResId(R.mipmap.zs_he);
        String zh = draw.getOpen_result_zh() == null ? "" : draw.getOpen_result_zh();
        // The check for "玩家一" comes first because "玩家一" also contains "玩家". In the other order it
        // would get zs_04.
        if (zh.contains("龙") || zh.contains("闲") || zh.contains("玩家一")) {
            bean.setResId(R.mipmap.zs_08);
        } else if (zh.contains("虎") || zh.contains("庄") || zh.contains("玩家")) {
            bean.setResId(R.mipmap.zs_04);
        } else if (draw.getOpen_result() != null) {
            String[] numbers = draw.getOpen_result().split(",");
            int value = 0;
            int big;
            try {
                // Types 9 and 14 use the first number with threshold 6. Types 8, 7 and 32 use the
                // last number with threshold 25. Other types sum all numbers, with threshold 23
                // for types 6 and 11 and 11 otherwise.
                if (Arrays.asList("9", "14").contains(mType)) {
                    value = Integer.parseInt(numbers[0].trim());
                    big = 6;
                } else if (Arrays.asList("8", "7", "32").contains(mType)) {
                    value = Integer.parseInt(numbers[numbers.length - 1].trim());
                    big = 25;
                } else {
                    for (String n : numbers) {
                        value += Integer.parseInt(n.trim());
                    }
                    big = Arrays.asList("6", "11").contains(mType) ? 23 : 11;
                }
            } catch (NumberFormatException e) {
                // An unreadable number leaves the tie mark, which initTrendData folds into the
                // previous cell.
                return bean;
            }
            // Example: the dice draw "3,4,5" sums to 12. Under condition 1 it is at least 11,
            // giving zs_04; under condition 2 it is even, giving zs_08.
            boolean first = typeSelect == 1 ? value >= big : value % 2 == 1;
            bean.setResId(first ? R.mipmap.zs_04 : R.mipmap.zs_08);
        }
        return bean;
    }

    @Override
    protected void onCleared() {
        // Cancelling here stops both the countdown and the retry loop, so no reload starts after
        // the model is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        HttpUtil.cancel("getBetViewInfo");
    }
}

/*
 * A bottom-anchored betting bar: the user picks a stake from chips or types one, sees a selection
 * count and a profit estimate, and submits the bet over HTTP. The host hands over the chosen
 * options and the play way through setOptionBeanSet. onActivityCreated wires the chips and the
 * amount field, and every edit to the field re-parses mCostMoney in updateTips. bet() checks the
 * selection and balance, then shows a confirmation dialog whose callback runs placeBet. placeBet
 * builds JSON stake and title arrays, finds the lottery type and issue from the host activity or a
 * sub-lottery fragment found by tag, and posts the request. On success the new balance is stored
 * on the user bean and passed back to the host, and the isbetting flag stops a second request
 * while one is pending.
 */
package com.albetix.phone.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.activity.LotteryActivity;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.gamecenter.GameCenterOldStyleActivity;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.CustomEditText;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.ScreenDimenUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.Locale;
import java.util.Set;

/**
 * Registers itself as the click listener for all six chips and the three buttons, so every click
 * is routed through onClick by view id.
 */
public class LotteryBetFragment extends AbsDialogFragment implements View.OnClickListener {

    /**
     * Play-way name from the host; whether it contains certain substrings decides if one stake
     * covers the whole selection or one stake is charged per option, in both bet and placeBet.
     */
    private String mWay;
    /**
     * Cleared when the cancel button dismisses the dialog; nothing in this class sets it to true.
     */
    public boolean isShowed = false;
    /**
     * The chip currently raised by 15 px; its translation is reset to 0 before another chip is
     * raised.
     */
    private View mLastView;
    /**
     * Label of the selected chip; the text of chips 1 to 4 is copied into the amount field.
     */
    private TextView mSelectedChipNum;
    private TextView mChipNum1;
    private TextView mChipNum2;
    private TextView mChipNum3;
    private TextView mChipNum4;
    private TextView mChipNum5;
    private TextView mChipNum6;
    private TextView mTips;
    private CustomEditText mBetMoneyView;
    /**
     * Options chosen by the host, null until setOptionBeanSet is called; the reference is kept,
     * not copied, so later changes by the caller show up on the next update.
     */
    private Set<LotteryOptionBean> mOptionBeanSet;
    /**
     * Set at the end of view binding so that setOptionBeanSet calls updateTips only once mTips and
     * mBetMoneyView exist.
     */
    private boolean mInit;
    /**
     * Found by tag only when hosted in a live activity; used as a fallback source of type, issue
     * and balance updates.
     */
    private SubLotteryFragment2 mSubLottery;
    private SubLotteryFragment3 mSubLottery3;
    private View mianView;
    private FinishBitEvent mFinishBit;

    /**
     * Per-option stake parsed from the amount field by updateTips; bet does nothing unless it is
     * positive.
     */
    private float mCostMoney = 0;

    /**
     * True from the moment a bet request is sent until either callback runs, so repeated
     * confirmations do not send duplicate bets.
     */
    private boolean isbetting = false;

    @Override
    public boolean canCancel() {
        // Used for both setCancelable and setCanceledOnTouchOutside, so neither back nor an
        // outside touch closes the bar.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lottery_bet;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        // NOT_TOUCH_MODAL lets touches outside the window reach the activity behind it; assigning
        // flags replaces any flags already in params.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        window.setAttributes(params);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the Dialog directly, inflating the layout without a parent so mRootView is
        // available to onActivityCreated.
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        Window window = dialog.getWindow();
        setWindowAttributes(window);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RelativeLayout chip1 = mRootView.findViewById(R.id.chip1);
        RelativeLayout chip2 = mRootView.findViewById(R.id.chip2);
        RelativeLayout chip3 = mRootView.findViewById(R.id.chip3);
        RelativeLayout chip4 = mRootView.findViewById(R.id.chip4);
        RelativeLayout chip5 = mRootView.findViewById(R.id.chip5);
        RelativeLayout chip6 = mRootView.findViewById(R.id.chip6);
        mianView = mRootView.findViewById(R.id.main);
        // Overrides the WRAP_CONTENT height from setWindowAttributes with a fixed 120 dp bar.
        if (getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = DpUtil.dp2px(120);
            params.gravity = Gravity.BOTTOM;
            getDialog().getWindow().setAttributes(params);
        }
        mChipNum1 = mRootView.findViewById(R.id.chip_num_1);
        mChipNum2 = mRootView.findViewById(R.id.chip_num_2);
        mChipNum3 = mRootView.findViewById(R.id.chip_num_3);
        mChipNum4 = mRootView.findViewById(R.id.chip_num_4);
        mChipNum5 = mRootView.findViewById(R.id.chip_num_5);
        mChipNum6 = mRootView.findViewById(R.id.chip_num_6);
        mBetMoneyView = mRootView.findViewById(R.id.betMoney);
        TextView btnBetMin = mRootView.findViewById(R.id.btnBetMin);
        TextView btnBet = mRootView.findViewById(R.id.btnBet);
        TextView btnBetCancel = mRootView.findViewById(R.id.btnBetCancel);
        mTips = mRootView.findViewById(R.id.tips);
        chip1.setOnClickListener(this);
        chip2.setOnClickListener(this);
        chip3.setOnClickListener(this);
        chip4.setOnClickListener(this);
        chip5.setOnClickListener(this);
        chip6.setOnClickListener(this);
        btnBetMin.setOnClickListener(this);
        btnBet.setOnClickListener(this);
        btnBetCancel.setOnClickListener(this);
        // Chip 1 starts selected and raised. This setText runs before the watcher is attached, so
        // it does not trigger updateTips; the explicit call at the end of this method does.
        mSelectedChipNum = mChipNum1;
        mLastView = chip1;
        chip1.setTranslationY(chip1.getTranslationY() - 15);
        mBetMoneyView.setText(mSelectedChipNum.getText());
        // Every edit, whether typed or set by a chip or button, re-parses the stake and refreshes
        // the tip text.
        mBetMoneyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateTips();
            }
        });
        // Gaining focus may lift the window via resetMenueTop; losing focus puts it back as a 120
        // dp bar at y 0.
        mBetMoneyView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (getDialog().getWindow() != null) {
                    if (hasFocus) {
                        resetMenueTop();
                    } else {
                        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        params.height = DpUtil.dp2px(120);
                        params.y = 0;
                        params.gravity = Gravity.BOTTOM;
                        getDialog().getWindow().setAttributes(params);
                    }

                }
            }
        });
        mCostMoney = 0;
        mInit = true;
        // Sub-lottery fragments are looked up only in live activities; the SubLotteryFragment tag
        // is tried first, and SubLotteryFragment3 only when the first is absent.
        FragmentManager fragmentManager = null;
        if (mContext instanceof LiveAudienceActivity) {
            fragmentManager = (((LiveAudienceActivity) mContext).getSupportFragmentManager());
        } else if (mContext instanceof LiveAnchorActivity) {
            fragmentManager = (((LiveAnchorActivity) mContext).getSupportFragmentManager());
        }
        if (fragmentManager != null) {
            mSubLottery = (SubLotteryFragment2) fragmentManager.findFragmentByTag("SubLotteryFragment");
            if (mSubLottery == null) {
                mSubLottery3 = (SubLotteryFragment3) fragmentManager.findFragmentByTag("SubLotteryFragment3");
            }
        }
        updateTips();
    }

    @Override
    public void onDestroy() {
        // Cancels the "Betting" work through HttpUtil before the fragment is torn down.
        HttpUtil.cancel("Betting");
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Lowers the previously raised chip and raises this one. Chips 1 to 4 copy their label
        // into the amount field, chip 5 always sets "1000", and chip 6 sets the whole balance,
        // coin divided by 10 to two decimals (coin "2505" gives "250.50"). Each setText fires the
        // watcher, which recomputes mCostMoney.
        if (id == R.id.chip1 || id == R.id.chip2 || id == R.id.chip3 || id == R.id.chip4 || id == R.id.chip5 || id == R.id.chip6) {
            mLastView.setTranslationY(0);
            mLastView = view;
            view.setTranslationY(view.getTranslationY() - 15);
            if (view.getId() == R.id.chip1) {
                mSelectedChipNum = mChipNum1;
                mBetMoneyView.setText(mSelectedChipNum.getText());
            } else if (view.getId() == R.id.chip2) {
                mSelectedChipNum = mChipNum2;
                mBetMoneyView.setText(mSelectedChipNum.getText());
            } else if (view.getId() == R.id.chip3) {
                mSelectedChipNum = mChipNum3;
                mBetMoneyView.setText(mSelectedChipNum.getText());
            } else if (view.getId() == R.id.chip4) {
                mSelectedChipNum = mChipNum4;
                mBetMoneyView.setText(mSelectedChipNum.getText());
            } else if (view.getId() == R.id.chip5) {
                mSelectedChipNum = mChipNum5;
                mBetMoneyView.setText("1000");
            } else if (view.getId() == R.id.chip6) {
                mSelectedChipNum = mChipNum6;
                // With no user bean the amount is left unchanged, though chip 6 is still raised.
                if (AppConfig.getInstance().getUserBean() != null) {
                    mBetMoneyView.setText(String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0));
                }
            }
        } else if (id == R.id.btnBetMin) {
            // Sets a stake of 1 and lowers the raised chip; mLastView is kept, so the next chip
            // click simply resets it again.
            mBetMoneyView.setText("1");
            mLastView.setTranslationY(0);
        } else if (id == R.id.btnBet) {
            bet();
        } else if (id == R.id.btnBetCancel) {
            // Closes the bar and, in LotteryActivity, lets that activity restore its layout.
            isShowed = false;
            dismiss();
            if ((mContext instanceof LotteryActivity)) {
                ((LotteryActivity) mContext).resetViewFrame(false);
            }
        }
    }

    @SuppressLint("DefaultLocale")
    public void bet() {

        // No selection shows a warning; an empty set is treated the same as null.
        if (mOptionBeanSet == null || mOptionBeanSet.size() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }
        // Written as a negated comparison, so zero, negative values and NaN all return without any
        // message.
        if (!(mCostMoney > 0)) {
            return;
        }
        // The balance is the user's coin divided by 10, or 0 with no user, and is compared with
        // the total stake: one mCostMoney per option in per-option plays, else a single one.
        double money = AppConfig.getInstance().getUserBean() != null ? Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0 : 0.0;
        float totalCost = mCostMoney;
        // Example: three options at a stake of 20 in a per-option play give a total of 60; with a
        // way containing "连码" the total stays 20.
        if (mWay != null && !mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中")
                && !mWay.contains("特码连肖") && !mWay.contains("连码")) {
            totalCost = mCostMoney * mOptionBeanSet.size();
        }
        if (money < totalCost) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }

        // Builds one line per option: its title and st joined by "_", followed by the stake
        // converted for display.
        StringBuilder message = new StringBuilder();

        for (LotteryOptionBean opt : mOptionBeanSet) {
            String option = opt.getStTitle() + "_" + opt.getSt();
            Locale locale = Locale.ENGLISH;
            // getCoin falls back to the raw string if the currency conversion throws.
            String money_line = getCoin(String.valueOf(mCostMoney));
            message.append(String.format(locale, "「%s」-%s %s\n", option, money_line, ""));
        }

        // placeBet runs only from the confirmation callback, so nothing is sent unless the user
        // confirms.
        DialogUitl.showSimpleDialog(mContext, WordUtil.getString(R.string.LobbyBetConfirm_title), message.toString(), true,
                (dialog, content) -> placeBet(dialog, content));
    }

    /**
     * Converts a coin amount to local display money through AppConfig; any exception returns the
     * input unchanged.
     */
    private String getCoin(String coin) {
        try {
            return AppConfig.getInstance().exchangeLocalMoney(coin, true);
        } catch (Exception ignored) {

        }
        return coin;
    }

    private void placeBet(Dialog dialog, String userNumbers) {


        JSONArray jsonArray = new JSONArray();
        JSONArray titleList = new JSONArray();

        // Combination plays send a single stake; other plays send one stake per option
        if (mWay != null && (mWay.contains("连肖") || mWay.contains("连尾") || mWay.contains("不中")))
            jsonArray.add(mCostMoney);
        else if (mWay != null && (mWay.contains("特码连肖") || mWay.contains("连码"))) {
            jsonArray.add(mCostMoney);
        }
        // For per-option plays one stake is added per option, so three options at 20 give
        // [20.0,20.0,20.0]. A combination play keeps the single stake added above. Every option
        // adds its title, in the set's iteration order.
        for (LotteryOptionBean opt : mOptionBeanSet) {
            if (mWay != null && (!mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中")
                    && !mWay.contains("特码连肖") && !mWay.contains("连码"))) {
                jsonArray.add(mCostMoney);
            }
            titleList.add(String.format(Locale.ENGLISH, "%s", opt.getTitle()));
        }


        // Stays empty unless hosted in a live anchor or audience activity.
        String liveUid = "";
        if (mContext instanceof LiveAudienceActivity) {
            liveUid = ((LiveAudienceActivity) mContext).getLiveUid();
        } else if (mContext instanceof LiveAnchorActivity) {
            liveUid = ((LiveAnchorActivity) mContext).getLiveUid();
        }
        String lotteryType;
        String lotteryIssue;
        // The type and issue come from the first match: LotteryActivity,
        // GameCenterOldStyleActivity (type read from the "type" intent extra), the
        // SubLotteryFragment2 instance, then SubLotteryFragment3.
        if (mContext instanceof LotteryActivity) {
            lotteryType = ((LotteryActivity) mContext).getLotteryType();
            lotteryIssue = ((LotteryActivity) mContext).getLotteryIssue();
        } else if (mContext instanceof GameCenterOldStyleActivity) {
            lotteryType = ((GameCenterOldStyleActivity) mContext).getIntent().getStringExtra("type");
            lotteryIssue = ((GameCenterOldStyleActivity) mContext).getIssue();
        } else if (mSubLottery != null) {
            lotteryType = mSubLottery.getType();
            lotteryIssue = mSubLottery.getData().getString("issue");
        } else {
            lotteryType = mSubLottery3.getType();
            lotteryIssue = mSubLottery3.getData().getString("issue");
        }
        // Checked after the lookups and set before the request; both callbacks clear it.
        if (isbetting) {
            return;
        }
        isbetting = true;
        // The request timestamp is in whole seconds.
        HttpUtil.Betting(lotteryType, jsonArray.toString(), titleList.toString(),
                System.currentTimeMillis() / 1000, lotteryIssue, mWay, liveUid, new HttpCallback() {

                    @Override
                    public void onError(Response<JsonBean> response) {
                        super.onError(response);
                        // On error only the in-flight flag is cleared, so the user can try again.
                        isbetting = false;
                        response.message();

                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        isbetting = false;
                        // Code 0 means success. left_coin from the first info entry is stored raw
                        // on the user bean and shown divided by 10 to two decimals ("1200" gives
                        // "120.00"). The first matching host receives it.
                        if (code == 0) {
                            ToastUtils.show(WordUtil.getString(R.string.BetSuccessAlert));
                            String coin = JSON.parseObject(info[0]).getString("left_coin");
                            AppConfig.getInstance().getUserBean().setCoin(coin);
                            double local_coinf = Float.parseFloat(coin) / 10.0;
                            String local_coin = String.format(Locale.ENGLISH, "%.2f", local_coinf);
                            if (mContext instanceof LotteryActivity) {
                                ((LotteryActivity) mContext).setMoney(local_coin);
                            } else if (mContext instanceof GameCenterOldStyleActivity) {
                                ((GameCenterOldStyleActivity) mContext).setMoney(local_coin);
                            } else if (mSubLottery != null) {
                                mSubLottery.onMoneyChange(local_coin);
                            } else if (mSubLottery3 != null) {
                                mSubLottery3.onMoneyChange(local_coin);
                            }
                        } else {
                            // Any other code shows the server's message.
                            ToastUtils.show(msg);
                        }
                    }
                });


    }

    @Override
    public void onOptionsMenuClosed(@NonNull Menu menu) {
        // Only defers to the base class.
        super.onOptionsMenuClosed(menu);
    }

    @SuppressLint("DefaultLocale")
    public void updateTips() {
        // Before any options arrive, the tip shows zero count, stake and profit.
        if (mOptionBeanSet == null) {
            mTips.setText(WordUtil.getString(R.string.LobbyLotteryVC_selectedCount_total_profit, "0",
                    "0", "", "0", ""));
            return;
        }
        int count = mOptionBeanSet.size();
        // An empty field counts as 0. Text that fails to parse, such as ".", keeps the previous
        // mCostMoney.
        String mCostMoneyStr = mBetMoneyView.getText().toString();
        mCostMoneyStr = !mCostMoneyStr.equals("") ? mCostMoneyStr : "0";
        try {
            mCostMoney = Float.parseFloat(mCostMoneyStr);
        } catch (Exception ignored) {
        }
        // With a non-positive stake the tip text is left as it was.
        if (mCostMoney > 0) {
            float minProfit = 0;
            float maxProfit = 0;

            // Odds come from each option's value; for "a/b" values the part after the slash is
            // used. Profit is odds times stake: values "1.95" and "2/3.5" at a stake of 10 give
            // 19.5 and 35. Options with a null value are skipped, and a minProfit of 0 counts as
            // not yet set.
            for (LotteryOptionBean opt : mOptionBeanSet) {
                String val = opt.getValue();
                if (val != null) {
                    if (val.contains("/")) {
                        val = val.split("/")[1];
                    }
                    float temp_profuit = Float.parseFloat(val) * mCostMoney;
                    if (minProfit == 0 || temp_profuit < minProfit) {
                        minProfit = temp_profuit;
                    }
                    if (temp_profuit > maxProfit) {
                        maxProfit = temp_profuit;
                    }
                }
            }
            String resultStr;
            // Differing minimum and maximum profits use the range template; otherwise the
            // single-value template shows maxProfit. Placeholders {1} to {5} are filled by text
            // replacement, and Html.fromHtml renders the markup in the string resource.
            if (minProfit != maxProfit && minProfit != 0) {
                resultStr = WordUtil.getString(R.string.LobbyLotteryVC_selectedCount_total_profitXML1);
                Locale locale = Locale.ENGLISH;
                resultStr = resultStr.replace("{1}", String.format(locale, "%d", count))
                        .replace("{2}", String.format(locale, "%s", getCoin(String.valueOf(mCostMoney))))
                        .replace("{3}", String.format(locale, "%s", getCoin(String.valueOf(minProfit))))
                        .replace("{4}", String.format(locale, "%s", getCoin(String.valueOf(maxProfit))))
                        .replace("{5}", "".replace("{6}", ""));
            } else {
                resultStr = WordUtil.getString(R.string.LobbyLotteryVC_selectedCount_total_profitXML);
                Locale locale = Locale.ENGLISH;
                resultStr = resultStr.replace("{1}", String.format(locale, "%d", count))
                        .replace("{2}", String.format(locale, "%s", getCoin(String.valueOf(mCostMoney))))
                        .replace("{3}", String.format(locale, "%s", getCoin(String.valueOf(maxProfit))))
                        .replace("{4}", "").replace("{5}", "");
            }
            mTips.setText(Html.fromHtml(resultStr));
        }

    }

    /**
     * Stores the selection and play way; the tip is refreshed only once the views are bound, and
     * onActivityCreated refreshes it otherwise.
     */
    public void setOptionBeanSet(Set<LotteryOptionBean> optionBeanSet, String way) {
        mOptionBeanSet = optionBeanSet;
        mWay = way;
        if (mInit) {
            updateTips();
        }
    }

    public void setFinishBitEvent(FinishBitEvent event) {
        mFinishBit = event;
    }

    /**
     * After 200 ms the main view's on-screen y position is measured. If it lies less than 250 from
     * the screen height, the window is lifted 255 dp from the bottom: for example, a 2400 screen
     * with the view at 2300 leaves 100, so the bar is raised.
     */
    private void resetMenueTop() {
        mBetMoneyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mianView != null) {
                    if (getDialog() != null && getDialog().getWindow() != null) {
                        int[] location = new int[2];
                        mianView.getLocationOnScreen(location);
                        int loc_y = location[1];
                        if (ScreenDimenUtil.getInstance().getScreenHeight() - loc_y < 250) {
                            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                            params.width = WindowManager.LayoutParams.MATCH_PARENT;
                            params.height = DpUtil.dp2px(120);
                            params.y = DpUtil.dp2px(255);
                            params.gravity = Gravity.BOTTOM;
                            getDialog().getWindow().setAttributes(params);
                        }
                    }
                }
            }
        }, 200);
    }

    /**
     * Single-method callback held in mFinishBit, which is set through setFinishBitEvent.
     */
    public interface FinishBitEvent {
        void finishBit();
    }
}

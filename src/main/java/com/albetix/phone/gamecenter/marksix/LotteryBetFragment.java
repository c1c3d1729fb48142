/*
 * Shows a betting dialog at the bottom of the screen. The user picks a stake from six chips or
 * types one, sees the ticket count and the payout range for the chosen options, and then submits
 * the bet. The host passes the options and the play way through setOptionBeanSet, and every edit
 * of the amount field runs updateTips, which also stores the stake in mCostMoney. The bet button
 * runs bet, which checks the input and asks for confirmation; confirmBet then posts the request
 * through HttpUtil.Betting. On success the returned left_coin is saved on the user bean and passed
 * to whichever host displays the balance.
 */
package com.albetix.phone.gamecenter.marksix;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.activity.LotteryActivity;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.dialog.AbsDialogFragment;
import com.albetix.phone.dialog.SubLotteryFragment2;
import com.albetix.phone.dialog.SubLotteryFragment3;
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
 * 六合彩
 * 投注
 */

public class LotteryBetFragment extends AbsDialogFragment implements View.OnClickListener {

    /**
     * The chip that is currently raised by 15 px; it is set back to translationY 0 when another
     * chip or the minimum button is pressed.
     */
    private View mLastView;
    private TextView mChipNum1;
    private TextView mChipNum2;
    private TextView mChipNum3;
    private TextView mChipNum4;

    private TextView mChipNum5;

    private TextView mChipNum6;

    /**
     * The chip label last picked; for chips 1 to 4 its text is copied into the amount field.
     */
    private TextView mSelectedChipNum;
    private CustomEditText mBetMoneyView;
    private TextView mTips;
    /**
     * Options chosen by the host: each one becomes one id in the request and one line in the
     * confirmation text, and a null or empty set blocks betting.
     */
    private Set<LotteryOptionBean> mOptionBeanSet;
    private FinishBitEvent mFinishBit;
    /**
     * Set at the end of onActivityCreated so that setOptionBeanSet only refreshes the tips once
     * mBetMoneyView and mTips have been looked up.
     */
    private boolean mInit;
    private View mMainView;
    public boolean isShowed = false;


    /**
     * Turns a coin amount into display text with exchangeLocalMoney; if that throws, the input
     * string is returned unchanged.
     */
    private String getCoin(String coin) {
        try {
            coin = AppConfig.getInstance().exchangeLocalMoney(coin, true);
        } catch (Exception e) {
        }
        return coin;
    }

    private SubLotteryFragment3 mSubLottery3;

    /**
     * Builds two JSON arrays: the amounts in beans and the option titles in ids. When mWay
     * contains one of the listed keywords, one stake covers the whole selection; otherwise each
     * option gets its own stake. For example, three options at stake 10 give beans [10] for a
     * listed way and [10,10,10] for any other way.
     */
    private void confirmBet(Dialog dialog, String value) {
        JSONArray beans = new JSONArray();
        JSONArray ids = new JSONArray();
        // This check and the one inside the loop are exact opposites, so exactly one stake layout
        // applies; when mWay is null neither applies and beans stays empty.
        if(mWay != null && (mWay.contains("连肖") || mWay.contains("连尾") || mWay.contains("不中") || mWay.contains("特码连肖") || mWay.contains("连码"))){
            beans.add(mCostMoney);
        }
        for (LotteryOptionBean bean : mOptionBeanSet) {
            if(mWay != null && !mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中") && !mWay.contains("特码连肖") && !mWay.contains("连码")){
                beans.add(mCostMoney);
            }

            // The ids are the option titles, formatted as strings with Locale.ENGLISH.
            ids.add(String.format(Locale.ENGLISH, "%s", bean.getTitle()));
        }
        // A live uid is only filled in for live audience or anchor hosts; in every other case an
        // empty string is sent.
        String uid = "";
        if (mContext instanceof LiveAudienceActivity) {
            uid = ((LiveAudienceActivity) mContext).getLiveUid();
        } else if (mContext instanceof LiveAnchorActivity) {
            uid = ((LiveAnchorActivity) mContext).getLiveUid();
        }
        String type, issue;
        // In LotteryActivity the type and issue come from the activity, and in
        // GameCenterOldStyleActivity from its "type" extra and its current issue. Elsewhere they
        // come from the sub-lottery fragment found in onActivityCreated, with mSubLottery tried
        // before mSubLottery3.
        if (mContext instanceof LotteryActivity) {
            type = ((LotteryActivity) mContext).getLotteryType();
            issue = ((LotteryActivity) mContext).getLotteryIssue();
        } else if (mContext instanceof GameCenterOldStyleActivity) {
            type = ((GameCenterOldStyleActivity) mContext).getIntent().getStringExtra("type");
            issue = ((GameCenterOldStyleActivity) mContext).getIssue();
        } else {
            if (mSubLottery != null) {
                type = mSubLottery.getType();
                issue = mSubLottery.getData().getString("issue");
            } else {
                type = mSubLottery3.getType();
                issue = mSubLottery3.getData().getString("issue");
            }
        }
        // isbetting blocks a second request while one is pending, and both callbacks clear it. The
        // arrays and the type are still built before this check.
        if(isbetting)return;
        isbetting = true;
        // The timestamp is sent in whole seconds; onDestroy cancels "Betting" through
        // HttpUtil.cancel.
        HttpUtil.Betting(type, beans.toString(), ids.toString(), System.currentTimeMillis() / 1000, issue, mWay, uid, new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                isbetting =false;
                response.message();
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                isbetting = false;
                if (code == 0) {
                    ToastUtils.show(WordUtil.getString(R.string.BetSuccessAlert));
                    // info[0] holds JSON with left_coin. The raw value is saved on the user bean,
                    // and the shown value is that number divided by 10 with two decimals, so
                    // "12345" becomes "1234.50".
                    JSONObject obj = JSON.parseObject(info[0]);
                    String coin = obj.getString("left_coin");
                    AppConfig.getInstance().getUserBean().setCoin(coin);
                    final String finalCoin = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(coin) / 10.0);
                    // The new balance goes to the host activity if it has a setMoney method;
                    // otherwise it goes to whichever sub-lottery fragment was found.
                    if (mContext instanceof LotteryActivity) {
                        ((LotteryActivity) mContext).setMoney(finalCoin);
                    } else if (mContext instanceof GameCenterOldStyleActivity) {
                        ((GameCenterOldStyleActivity) mContext).setMoney(finalCoin);
                    } else {
                        if (mSubLottery != null) {
                            mSubLottery.onMoneyChange(finalCoin);
                        } else if (mSubLottery3 != null) {
                            mSubLottery3.onMoneyChange(finalCoin);
                        }
                    }
                } else {
                    // A non-zero code shows the server message as a toast.
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Runs 200 ms after the amount field gains focus. It measures the screen y of the main view,
     * and if less than 250 px of screen is left below that point, it moves the window up by 255 dp
     * from the bottom edge.
     */
    private void resetMenueTop(){
        mBetMoneyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mMainView !=null && getDialog() != null && getDialog().getWindow()!=null) {
                    int[] locationOnScreen = new int[2];
                    mMainView.getLocationOnScreen(locationOnScreen);
                    int y = locationOnScreen[1];
                    // space left below the dialog content
                    int  spaceBelow = ScreenDimenUtil.getInstance().getScreenHeight() - y;
                    // For example, a 2000 px screen with the main view at y 1800 leaves 200 px,
                    // which is less than 250, so the window is raised.
                    if((spaceBelow<250)){
                        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = DpUtil.dp2px(120);
                        params.y = DpUtil.dp2px(255);
                        params.gravity = Gravity.BOTTOM;
                        getDialog().getWindow().setAttributes(params);
                    }
                }
            }
        },200);

    }
    /**
     * Checks that the selection is not empty and that the balance covers one stake. It then writes
     * one confirmation line per option in the form 「stTitle_st」-amount and shows the dialog, and
     * confirmBet runs on confirm.
     */
    @SuppressLint("DefaultLocale")
    public void bet() {

        if (mOptionBeanSet == null || mOptionBeanSet.size() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }
        if (!(mCostMoney > 0)) {
            return;
        }
        double money = 0;
        if (AppConfig.getInstance().getUserBean() != null) {
            // The balance uses the same divide-by-10 scale as the displayed coin; parseFloat
            // throws if the coin is not numeric.
            money = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0;
        }
        // The comparison is against the total stake, laid out the same way as in confirmBet.
        double total = mCostMoney;
        if(mWay != null && !mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中") && !mWay.contains("特码连肖") && !mWay.contains("连码")){
            total = (double) mCostMoney * mOptionBeanSet.size();
        }
        if (money < total) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
        StringBuilder sb = new StringBuilder();

        for (LotteryOptionBean bean : mOptionBeanSet) {
            String st = bean.getStTitle() + "_" + bean.getSt();
            sb.append(String.format(Locale.ENGLISH, "「%s」-%s %s\n", st, getCoin(String.valueOf(mCostMoney)), ""));
        }

        DialogUitl.showSimpleDialog(mContext, WordUtil.getString(R.string.LobbyBetConfirm_title),
                sb.toString(), true, this::confirmBet);
    }

    /**
     * The play way given in setOptionBeanSet; it is sent with the bet and decides the layout of
     * the amounts.
     */
    private String mWay;


    /**
     * Reads the stake from the amount field, then multiplies each option's odds by the stake. It
     * tracks the smallest and largest win, both starting at 0, and fills one of two HTML
     * templates.
     */
    @SuppressLint("DefaultLocale")
    public void updateTips() {
        if (mOptionBeanSet != null) {
            int tickets = mOptionBeanSet.size();
            String costNum = mBetMoneyView.getText().toString();
            // An empty field counts as 0. Text that is not a number makes parseFloat fail, and
            // mCostMoney is set to 0.
            if (costNum.equals("")) {
                costNum = "0";
            }
            try {
                mCostMoney = Float.parseFloat(costNum);

            } catch (Exception e) {
                mCostMoney = 0;
            }
            // With a stake of 0 or less the tip text is left as it was.
            if (mCostMoney > 0) {
                float min = -1;
                float max = 0;
                for (LotteryOptionBean bean : mOptionBeanSet) {
                    String value = bean.getValue();
                    if (value != null) {
                        // For a value of the form "a/b" only the part after the slash is used:
                        // "1.9/2.1" at stake 10 gives a win of 21.
                        if (value.contains("/")){
                            value = value.split("/")[1];
                        }
                        float win = Float.parseFloat(value) * mCostMoney;
                        if (min < 0 || win < min) {
                            min = win;
                        }
                        if (win > max) {
                            max = win;
                        }
                    }
                }
                String text;
                // The single-amount template is used when min equals max or when min is 0: {1} is
                // the ticket count, {2} the stake and {3} max. The other template puts min in {3}
                // and max in {4}.
                if(min == max || min <= 0){

                    text = WordUtil.getString(R.string.LobbyLotteryVC_selectedCount_total_profitXML)
                            .replace("{1}", String.format(Locale.ENGLISH,"%d", tickets))
                            .replace("{2}", String.format(Locale.ENGLISH,"%s", getCoin(String.valueOf(mCostMoney))))
                            .replace("{3}", String.format(Locale.ENGLISH,"%s", getCoin(String.valueOf(max))))
                            .replace("{4}", "")
                            .replace("{5}", "");
                }else{
                    text = WordUtil.getString(R.string.LobbyLotteryVC_selectedCount_total_profitXML1)
                            .replace("{1}", String.format(Locale.ENGLISH,"%d", tickets))
                            .replace("{2}", String.format(Locale.ENGLISH,"%s", getCoin(String.valueOf(mCostMoney))))
                            .replace("{3}", String.format(Locale.ENGLISH,"%s", getCoin(String.valueOf(min))))
                            .replace("{4}", String.format(Locale.ENGLISH,"%s", getCoin(String.valueOf(max))))
                            .replace("{5}", "");
                }

                // The template text is parsed as HTML, so markup in the string resource is shown
                // styled.
                mTips.setText(Html.fromHtml(text));
            }
        }
        else{
            // With no option set, the plain template is filled with zeros and blanks.
            mTips.setText(WordUtil.getString(R.string.LobbyLotteryVC_selectedCount_total_profit, "0", "0", "", "0",""));
        }
    }
    private SubLotteryFragment2 mSubLottery;
    /**
     * The stake as parsed from the field; bet and confirmBet read it.
     */
    private float mCostMoney = 0;
    private boolean isbetting = false;
    @Override
    public int getLayoutId() {
        return R.layout.dialog_lottery_bet;
    }

    @Override
    public boolean canCancel() {
        // Back presses and taps outside do not close the dialog, so only the cancel button
        // dismisses it.
        return false;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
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
        mMainView = mRootView.findViewById(R.id.main);
        // The window starts 120 dp tall at the bottom, which replaces the WRAP_CONTENT height set
        // in setWindowAttributes.
        if (getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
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

        // Chip 1 starts selected and raised. The text watcher is added only after this setText, so
        // updateTips is called directly at the end of the method.
        mSelectedChipNum = mChipNum1;
        mLastView = chip1;
        chip1.setTranslationY(chip1.getTranslationY() - 15);
        mBetMoneyView.setText(mSelectedChipNum.getText());

        mBetMoneyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                updateTips();
            }
        });
        // On focus gain the window is raised after a delay; on focus loss it returns to y 0 at 120
        // dp tall.
        mBetMoneyView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(getDialog().getWindow() != null){
                    if(hasFocus){
                        resetMenueTop();
                    }
                    else{
                        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = DpUtil.dp2px(120);
                        params.y = 0;
                        params.gravity = Gravity.BOTTOM;
                        getDialog().getWindow().setAttributes(params);
                    }
                }
            }
        });
        // Clears any earlier stake before the first updateTips reads the field.
        mCostMoney = 0;

        mInit = true;
        FragmentManager fm = null;
        if (mContext instanceof LiveAudienceActivity) {
            fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        // Sub-lottery fragments are only looked up in live hosts, by tag "SubLotteryFragment"
        // first and then "SubLotteryFragment3".
        if (fm != null) {
            mSubLottery = (SubLotteryFragment2) fm.findFragmentByTag("SubLotteryFragment");
            if (mSubLottery == null) {
                mSubLottery3 = (SubLotteryFragment3) fm.findFragmentByTag("SubLotteryFragment3");
            }
        }
        updateTips();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Lowers the previous chip and raises the pressed one. Chips 1 to 4 copy their own label,
        // chip 5 sets the fixed text "1000", and chip 6 sets the whole balance.
        if (id == R.id.chip1 || id == R.id.chip2 || id == R.id.chip3 || id == R.id.chip4
                || id == R.id.chip5 || id == R.id.chip6) {
            mLastView.setTranslationY(0);
            mLastView = v;
            v.setTranslationY(v.getTranslationY() - 15);
            if (v.getId() == R.id.chip1) {
                mSelectedChipNum = mChipNum1;
                mBetMoneyView.setText(mSelectedChipNum.getText());

            } else if (v.getId() == R.id.chip2) {
                mSelectedChipNum = mChipNum2;
                mBetMoneyView.setText(mSelectedChipNum.getText());

            } else if (v.getId() == R.id.chip3) {
                mSelectedChipNum = mChipNum3;
                mBetMoneyView.setText(mSelectedChipNum.getText());

            } else if (v.getId() == R.id.chip4) {
                mSelectedChipNum = mChipNum4;
                mBetMoneyView.setText(mSelectedChipNum.getText());

            } else if (v.getId() == R.id.chip5) {
                mSelectedChipNum = mChipNum5;
                mBetMoneyView.setText("1000");
            }else if (v.getId() == R.id.chip6) {
                mSelectedChipNum = mChipNum6;
                if (AppConfig.getInstance().getUserBean() != null) {
                    double money = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0;
                    // Gives two decimals, for example "1234.50", which updateTips parses as the
                    // stake.
                    mBetMoneyView.setText(String.format(Locale.ENGLISH, "%.2f", money));
                }
            }
        } else if (id == R.id.btnBetMin) {
            // Sets the minimum stake of 1 and lowers the raised chip; mLastView still points to
            // that chip.
            mBetMoneyView.setText("1");
            mLastView.setTranslationY(0);
        } else if (id == R.id.btnBet) {
            bet();
        } else if (id == R.id.btnBetCancel) {
            // Clears isShowed, dismisses the dialog and, in LotteryActivity, calls
            // resetViewFrame(false).
            isShowed = false;
            dismiss();
            if (mContext instanceof LotteryActivity) {
                ((LotteryActivity) mContext).resetViewFrame(false);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Sets mContext and mRootView here, before onActivityCreated reads them, and applies the
        // app language before the dialog is built.
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        AppConfig.getInstance().switchLanguage(mContext);//设置语言
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    @Override
    public void onDestroy() {
        HttpUtil.cancel("Betting");
        super.onDestroy();
    }

    @Override
    public void onOptionsMenuClosed(@NonNull Menu menu) {

        super.onOptionsMenuClosed(menu);
    }

    public void setFinishBitEvent(FinishBitEvent mFinishBit) {
        this.mFinishBit = mFinishBit;
    }

    /**
     * The host's entry point: it stores the selection and the way, and refreshes the tips right
     * away only after the views exist.
     */
    public void setOptionBeanSet(Set<LotteryOptionBean> beanSet, String way) {
        mOptionBeanSet = beanSet;
        mWay = way;
        if (mInit) {
            updateTips();
        }
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it.
        // Assigning flags directly replaces any flags set before.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        window.setAttributes(params);
    }

    /**
     * Callback the host can register with setFinishBitEvent.
     */
    public interface FinishBitEvent {
        void finishBit();
    }

}

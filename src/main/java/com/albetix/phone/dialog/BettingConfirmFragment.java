/*
 * Shows a bottom-sheet dialog where the user confirms lottery bets, changes a shared multiplier
 * and submits them to the server. The host sets the play name, balance, amounts and options
 * through the setters before showing it, because `initView` reads them once the activity is
 * created. `setList` may merge several underscore-titled options into one combined bet for
 * keyword-matched play names. `bet` builds the coin and title JSON arrays and works out the issue
 * and the live id from the hosting activity or sub-lottery. It then sends one request at a time
 * and, on success, pushes the new balance back to the host.
 */
package com.albetix.phone.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.albetix.phone.adapter.BettingAdapter;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.gamecenter.ItemTypesInfo;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.CodeUtils;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.ConstraintHeightListView;
import com.albetix.phone.views.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Options and their per-item amounts reach `BettingAdapter`, which owns the editable list, the
 * multiple and the totals that this dialog reads back.
 */
public class BettingConfirmFragment extends AbsDialogFragment {
    private ConstraintHeightListView mRecyclerView;
    private BettingAdapter bettingAdapter;
    private List<LotteryOptionBean> list;
    private String title;
    private ArrayList<Integer> amount;

    private TextView tv_tips, tv_bet_num, tv_balance;
    private Button btn_confirm;
    private ImageView ivClose;
    private RadioGroup radioGroup;
    private RadioButton rb1, rb2, rb3, rb4, rb5;
    private String mWay;
    private String balance;
    private String mwayName;
    /**
     * Set by `setList` to the amount of the last underscore-titled option. When positive, it is
     * saved as the remembered bet money instead of the adapter's cost.
     */
    private int mChipMoneys = 0;
    private int mCostMoney = 0;
    private static final String TAG = "BettingConfirmFragment";
    /**
     * Makes sure `dismiss` runs only once per showing, even if several completion paths call
     * `dismissVC`. `initView` resets it.
     */
    private boolean isDismissVC = false;
    private void dismissVC() {
        if(!isDismissVC)
            dismiss();
        isDismissVC = true;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_betting_confirm;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public void setWindowAttributes(Window window) {
        // The height grows by 85dp per option, on top of a 220dp base, for fewer than four
        // options. Two options give 220 + 170 = 390dp. Otherwise, including when `list` is null,
        // it is fixed at 510dp. The flags are replaced by `FLAG_LAYOUT_NO_LIMITS` alone.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        if(list != null && list.size() < 4)
            lp.height = DpUtil.dp2px(220 + list.size()*85);
        else
            lp.height = DpUtil.dp2px(510);
        lp.gravity = Gravity.BOTTOM;
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are built here rather than in `onCreateDialog`, so every setter must be called
        // before the dialog is shown.
        initView();
    }

    /**
     * Used as the live id only when the context is neither of the two live activities.
     */
    public void setLiveUid(String liveUid) {
        mLiveUid = liveUid;
    }
    private String mLiveUid = null;

    private SubLotteryInterface subLotteryInterface;

    public void setSubLotteryInterface(SubLotteryInterface ai) {
        subLotteryInterface = ai;
    }
    /**
     * Fills the views from `balance`, `amount`, `title` and `list`, then wires the confirm, close
     * and multiplier controls.
     */
    private void initView() {
        isDismissVC = false;
        mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        ivClose = mRootView.findViewById(R.id.iv_close);
        tv_tips = mRootView.findViewById(R.id.tv_tips);
        tv_bet_num = mRootView.findViewById(R.id.tv_bet_num);
        tv_balance = mRootView.findViewById(R.id.tv_balance);
        btn_confirm = mRootView.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(v -> bet());   // 点击下注

        radioGroup = mRootView.findViewById(R.id.radio_group);
        rb1 = mRootView.findViewById(R.id.rb01);
        rb2 = mRootView.findViewById(R.id.rb02);
        rb3 = mRootView.findViewById(R.id.rb03);
        rb4 = mRootView.findViewById(R.id.rb04);
        rb5 = mRootView.findViewById(R.id.rb05);

        // 显示余额
        String amountStr = WordUtil.getString(R.string.LobbyBetConfirm_balance) + "：" + CodeUtils.getRedStr(getCoin(balance));
        tv_balance.setText(Html.fromHtml(amountStr));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mRecyclerView.addItemDecoration(new SpacesItemDecoration(20));
        mRecyclerView.setHasFixedSize(true);

        // The adapter receives the amount list given to `setAmount` or built by `setList`.
        bettingAdapter = new BettingAdapter(mContext, amount);
        bettingAdapter.setTitle(title);
        mRecyclerView.setAdapter(bettingAdapter);
        bettingAdapter.setList(list);
        // Each adapter change refreshes the total and resizes the window with the same 220 + 85n
        // dp rule as `setWindowAttributes`, using the adapter's current count.
        bettingAdapter.setListener(new BettingAdapter.refreshListener() {
            @Override
            public void refresh() {
                showTotalAmount();
                if (getDialog() == null || getDialog().getWindow() == null) {
                    return;
                }
                WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
                int height = bettingAdapter.getItemCount() < 4 ? DpUtil.dp2px(220 + bettingAdapter.getItemCount()*85) : DpUtil.dp2px(510);
                getDialog().getWindow().setLayout(lp.width, height);
                getDialog().getWindow().getDecorView().requestLayout();
            }
        });

        ivClose.setOnClickListener(v -> dismiss());  // 点击关闭

        // Only the two live activities are searched for a fragment tagged "SubLotteryFragment". It
        // is cast to `SubLotteryInterface` and takes priority over the injected
        // `subLotteryInterface` in `bet`.
        FragmentManager fragmentManager = null;
        if(mContext instanceof LiveAudienceActivity) {
            fragmentManager = ((LiveAudienceActivity)mContext).getSupportFragmentManager();
        }
        else if(mContext instanceof LiveAnchorActivity) {
            fragmentManager = ((LiveAnchorActivity)mContext).getSupportFragmentManager();
        }
        if(fragmentManager != null)
            mSubLottery = (SubLotteryInterface) fragmentManager.findFragmentByTag("SubLotteryFragment");

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio button maps to a multiple of 1, 2, 5, 10 or 20 applied to every
                // option in the adapter. An unknown id leaves the multiple unchanged.
                if(checkedId == R.id.rb01)
                    bettingAdapter.changeMultiple(1);
                else if(checkedId == R.id.rb02)
                    bettingAdapter.changeMultiple(2);
                else if(checkedId == R.id.rb03)
                    bettingAdapter.changeMultiple(5);
                else if(checkedId == R.id.rb04)
                    bettingAdapter.changeMultiple(10);
                else if(checkedId == R.id.rb05)
                    bettingAdapter.changeMultiple(20);
            }
        });

        showTotalAmount();
    }

    private void showTotalAmount() {
        // 总下注
        tv_bet_num.setText(bettingAdapter.getAmount());
    }

    // 调用下注接口
    private boolean isBetting = false;
    @SuppressLint("DefaultLocale")
    public void bet() {
        // Uses the adapter's current list, so options the user removed in the dialog are not sent.
        List<LotteryOptionBean> confirmInfo = bettingAdapter.getList();
        if(confirmInfo == null || confirmInfo.size() == 0){
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }

        double mBalance = 0;
        if(AppConfig.getInstance().getUserBean() != null)
            mBalance = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0;
        mCostMoney = bettingAdapter.getCostMoney();
        // The remembered bet money is written before the balance check, so it is saved even when
        // the bet is then refused.
        if(mChipMoneys > 0)
            SpUtil.getInstance().setIntValue("current_betmoney", mChipMoneys);
        else
            SpUtil.getInstance().setIntValue("current_betmoney", mCostMoney);
        // 余额不足
        if(mBalance < mCostMoney) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
        JSONArray bet_coins = new JSONArray();
        JSONArray bets = new JSONArray();
        // For play names containing any listed keyword, a single entry holding the whole cost is
        // sent. Otherwise each option contributes its own amount times the multiple.
        if(mWay != null) {
            if (mWay.contains("连肖") || mWay.contains("连尾") || mWay.contains("不中") || mWay.contains("特码连肖") || mWay.contains("连码")) {
                bet_coins.add(mCostMoney);
            }
        }
            // 逐个金额添加
        for(LotteryOptionBean item : confirmInfo) {
            if(mWay != null)
                if (!mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中") && !mWay.contains("特码连肖") && !mWay.contains("连码"))
                    bet_coins.add(item.getAmount() * bettingAdapter.getMultiple());
            bets.add(String.format(Locale.ENGLISH, "%s", item.getTitle()));
        }
        String liveuid;
        String lottery_type = "", expect = "";
        // The live id comes from the hosting live activity when there is one, and otherwise from
        // `setLiveUid`, which may be null.
        if(mContext instanceof LiveAudienceActivity) {
            liveuid = ((LiveAudienceActivity)mContext).getLiveUid();
        }
        else if(mContext instanceof LiveAnchorActivity) {
            liveuid = ((LiveAnchorActivity)mContext).getLiveUid();
        }
        else {
            liveuid = mLiveUid;
        }
        // The lottery type and issue are looked up in order: the `LotteryActivity` host, then the
        // tagged sub-lottery fragment, then the injected interface. If none apply, both stay empty
        // strings.
        if (mContext instanceof LotteryActivity) {
            LotteryActivity act = (LotteryActivity) mContext;
            lottery_type = act.getLotteryType();
            expect = act.getLotteryIssue();
        }
        else if(mSubLottery != null) {
            lottery_type = mSubLottery.getType();
            expect = mSubLottery.getData().getString("issue");
        }
        else if(subLotteryInterface != null){
            lottery_type = subLotteryInterface.getType();
            expect = subLotteryInterface.getData().getString("issue");
        }
        // Blocks a second request while one is in flight. Both callbacks clear the flag.
        if(isBetting)
            return;
        isBetting = true;
        // The timestamp is sent in whole seconds since the epoch.
        HttpUtil.Betting(lottery_type, bet_coins.toJSONString(), bets.toString(), System.currentTimeMillis() / 1000, expect, mWay, liveuid, new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                // Returning false means the loading dialog from `createLoadingDialog` is not shown
                // for this request.
                return false;
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                isBetting = false;
                response.message();
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                isBetting = false;
                if(code == 0) {
                    ToastUtils.show(WordUtil.getString(R.string.BetSuccessAlert));
                    // Expects `info[0]` to be a JSON object carrying "left_coin". That raw value
                    // is stored on the user, and a copy divided by 10 is shown. For example,
                    // "1234" becomes "123.40".
                    JSONObject json = JSON.parseObject(info[0]);
                    String money = json.getString("left_coin");
                    AppConfig.getInstance().getUserBean().setCoin(money);
                    String cost = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(money) / 10.0);
                    // The new balance goes to the first host found, in the same order used to pick
                    // the lottery type.
                    if (mContext instanceof LotteryActivity)
                        ((LotteryActivity) mContext).setMoney(cost);
                    else
                    if(mSubLottery != null) {
                        mSubLottery.onMoneyChange(cost);
                    }
                    else if(subLotteryInterface != null){
                        subLotteryInterface.onMoneyChange(cost);
                    }
                    String amountStr = WordUtil.getString(R.string.LobbyBetConfirm_balance) + "：" + CodeUtils.getRedStr(getCoin(cost));
                    tv_balance.setText(Html.fromHtml(amountStr));
                }
                else {
                    ToastUtils.show(msg);
                }
                // The dialog closes after every server reply, whether it reported success or an
                // error code.
                try {
                    dismissVC();
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Converts an amount with `AppConfig.exchangeLocalMoney`. If the conversion throws, the input
     * is returned unchanged.
     */
    private String getCoin(String money) {
        String result;
        try{
            result = AppConfig.getInstance().exchangeLocalMoney(money, true);
        }
        catch (Exception e){
            result = money;
        }
        return result;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Builds the dialog itself instead of relying on the base class, so `mContext` and
        // `mRootView` are set here before `initView` uses them.
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        Window window = dialog.getWindow();
        fullScreen(window);
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            window.setAttributes(wlp);
        }
        // This call runs last, so its full flag assignment and sizing override the flag added just
        // above.
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels HTTP work tagged "Betting" so a late reply does not touch a destroyed fragment.
        HttpUtil.cancel("Betting");
    }

    private SubLotteryInterface mSubLottery =  null;

    /**
     * Called when the countdown ends. It is skipped if the views are not built yet.
     */
    public void onFinish() {
        if(tv_tips != null)
            tv_tips.setText(WordUtil.getString(R.string.LotteryBetVC_TimeTitle) + ":" + WordUtil.getString(R.string.LobbyLotteryVC_betOpen));
    }

    /**
     * Shows the round name, the formatted issue label and the remaining time. A null round leaves
     * the text as it was.
     */
    public void onTimer(@Nullable JSONObject ti, String time) {
        if(ti != null) {
            String s = ti.getString("name") + "-" + WordUtil.getString(R.string.OpenHistory_DateNow, ti.getString("issue")) + time;
            if(tv_tips != null)
                tv_tips.setText(s);
        }
    }

    /**
     * Does nothing if any fragment with this tag is already added. If this instance is attached
     * elsewhere, it is first removed without state checks. Exceptions from showing are swallowed.
     */
    public void safeShow(@NonNull FragmentManager manager, String tag) {
        try {
            Fragment fragment = manager.findFragmentByTag(tag);
            //检查dialog
            if (fragment != null && fragment.isAdded())
                return;
            if(this.isAdded())
                dismissAllowingStateLoss();
            show(manager, tag);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the play name used for the keyword checks and sent as the way parameter, not the
     * adapter heading.
     */
    public void setTitle(String title){
        this.mWay = title;
    }

    public void setBalance(String balance){
        this.balance = balance;
    }

    public void setAmount(ArrayList<Integer> amount){
        this.amount = amount;
    }

    /**
     * Stores the heading passed to the adapter.
     */
    public void setTitleSt(String title){
        this.title = title;
    }

    public void setmWayName(String way){this.mwayName = way;}

    /**
     * Requires `setAmount` first, with at least as many entries as the list has items, since each
     * option takes `amount.get(i)` by index.
     */
    public void setList(List<LotteryOptionBean> list){
        this.list = null;
        mChipMoneys = 0;
        if(bettingAdapter != null)
            bettingAdapter.clearList();
        ItemTypesInfo type = null;
        int s = 0;
        StringBuilder title = new StringBuilder();
        StringBuilder st = new StringBuilder();

        // Scans from the start and stops at the first title without "_". The first match keeps its
        // full title, and later ones add only the part after "_". Titles "A_1", "A_2" and "A_3"
        // give "A_1,2,3".
        for(int i = 0; i < list.size() ;i++) {
            LotteryOptionBean bean = list.get(i);
            type = bean.type;
            bean.setAmount(amount.get(i));
            // Set before the underscore check, so `s` ends as the amount of the item where the
            // scan stopped, or of the last item.
            s = bean.getAmount();
            if(bean.getTitle().contains("_")) {
                mChipMoneys = amount.get(i);
                if (title.length() < 1) {
                    title.append(bean.getTitle());
                    st.append(bean.getStTitle()).append("_").append(bean.getSt());
                } else {
                    title.append(String.format(Locale.ENGLISH, ",%s", bean.getTitle().split("_")[1]));
                    st.append(String.format(Locale.ENGLISH, ",%s", bean.getSt()));
                }
            }
            else
            {
                break;
            }
        }
        // For keyword play names with a merged title, the options are replaced by one bet carrying
        // the merged title and sub-values. The amount list is reset to that single amount, so the
        // adapter builds one row.
        if(title.length() > 1 && mWay != null && (mWay.contains("连肖") || mWay.contains("连尾")|| mWay.contains("不中")|| mWay.contains("特码连肖")|| mWay.contains("连码"))) {
            LotteryOptionBean bet = new LotteryOptionBean();
            bet.setTitle(title.toString());
            bet.setSt(st.toString());
            bet.setAmount(s);
            amount = new ArrayList<>();
            amount.add(s);
            bet.type = type;
            this.list = new ArrayList<>();
            this.list.add(bet);
        }
        else
            this.list = list;
    }
}

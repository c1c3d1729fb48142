/*
 * Runs the withdrawal screen. It reads the withdrawable capital and display totals from the
 * launching Intent, then refreshCoint fetches the live configuration and fills a grid of
 * withdrawal methods and, for the chosen method, a grid of bank types. Choosing a bank type goes
 * through onAutoUpdateBankInfo, which switches between a quick-amount form and a free-entry form
 * and looks up the user's saved account of that type. onClick checks the entered amount against
 * the minimum and mCanWithdrawCapital before submitting it. Selection state is kept in
 * withdrawSelectIndex, bankTypeSelectIndex and MoneyCheckPosition, and the static bankType is
 * handed to the bank picker dialog.
 */
package com.albetix.phone.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.HtmlConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.CashAccountBean;
import com.albetix.phone.bean.QuickAmountBean;
import com.albetix.phone.bean.SupportWithdrawTypeBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.bean.UsersBankTypeBean;
import com.albetix.phone.bean.WithdrawConfigBean;
import com.albetix.phone.bean.WithdrawalBigTypeBean;
import com.albetix.phone.dialog.SelectBankFragment;
import com.albetix.phone.dialog.TipDialog5;
import com.albetix.phone.event.BankCardUpdateEvent;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameWithdrawActivity extends AbsActivity implements View.OnClickListener {
    private TextView mCurreny_unit;
    private View loFormMTZC;
    private TextView mCanWithdraw_MTZC;
    private TextView mtextViewTit;
    private TextView mleft_title;
    /**
     * Amount entry read by onClick when mtzc is true; its watcher caps it at the converted capital
     * and clears any checked quick amount.
     */
    private EditText mValueMTZC;
    private TextView textViewTitMTZC;

    private View loFormOthers;

    private TextView mMoneyNumTextView;
    private TextView mCanWithdraw;
    private ImageView mbtn_sx;
    private Button mBtnWithdraw;
    /**
     * Amount entry read by onClick when mtzc is false; its watcher keeps it a whole number no
     * larger than withdrawMax.
     */
    private EditText mValue;
    private TextView mBtnWithdrawLog;
    private TextView mtitle_withdraw;
    private TextView mWithdrawBank;
    private View loBank;
    private View loMianTiZhiChong;
    /**
     * Id of the account chosen in UpdateSelectBank; while it is null, onClick refuses to submit
     * and asks the user to choose an account.
     */
    private String mBankID;
    /**
     * Assigned only in main, from the Intent text clamped at zero; it caps both amount forms, the
     * quick-amount taps and the final checks in onClick.
     */
    private BigDecimal mCanWithdrawCapital;

    RecyclerView withdraw_list;
    BaseQuickAdapter<WithdrawConfigBean, BaseViewHolder> withdraw_adapter;

    RecyclerView recyclerViewMianTiZhiChong;
    BaseQuickAdapter<QuickAmountBean, BaseViewHolder> adapterMianTiZhiChong;
    RecyclerView banktype_list;
    BaseQuickAdapter<UsersBankTypeBean, BaseViewHolder> banktype_adapter;
    /**
     * Raw "balance" string from the withdraw response, defaulting to "0.0" when the field is
     * absent; realCanWithdrawAmount is derived from it.
     */
    String balanceNum = "0";
    /**
     * Position of the highlighted withdrawal method; convert compares each holder position against
     * it to pick the selected icon and background.
     */
    int withdrawSelectIndex = 0;
    /**
     * Position within banktype_adapter of the chosen bank type; reset to 0 whenever a method with
     * bank types is tapped, and read by onClick and addBankCardUpdate.
     */
    int bankTypeSelectIndex = 0;
    /**
     * -1 means no quick amount is checked; any other value is the adapter position whose check
     * mark is shown.
     */
    int MoneyCheckPosition = -1;
    /**
     * Static so the bank picker dialog can read the current type; both fields are overwritten on
     * every onAutoUpdateBankInfo call.
     */
    public static String bankTitle = "";
    public static String bankType = "";

    /**
     * Shared by every submission: code 0 shows the success toast and leaves the screen through
     * onBackPressed, while any other code shows the server message and keeps the form open.
     */
    private HttpCallback gameWithdrawCallBack = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] info) {
            if (code == 0) {
                ToastUtils.show(WordUtil.getString(R.string.WithDrawActivityApplyWithdrawSuccess));
                onBackPressed();
            } else {
                ToastUtils.show(msg);
            }
        }
    };

    /**
     * Filled from "support_withdraw_type" on each successful refreshCoint response.
     */
    public static SupportWithdrawTypeBean[] supportWithdrawTypeBeanList;
    /**
     * True when the applied bank type carries a no-withdraw-charge config; it decides which of the
     * two EditTexts onClick reads.
     */
    private boolean mtzc;
    /**
     * Parsed from "needFlow"; when it is above zero, the quick-amount form shows it through the
     * ChargeNumberTip string.
     */
    BigDecimal flow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_withdraw;
    }

    /**
     * Cap for mValue in local money. main sets it from mCanWithdrawCapital, and refreshCoint
     * replaces it with realCanWithdrawAmount when region exchange info exists.
     */
    private String withdrawMax;
    /**
     * Together with CLICK_DELAY this debounces the bank selector: taps at 1000 ms and 1500 ms
     * differ by 500 ms, which is under 800, so the second tap is ignored.
     */
    private static long lastClickTime;
    private static final long CLICK_DELAY = 800;

    /**
     * Binds views and builds both adapters before calling refreshCoint, because the response
     * callback fills those adapters and attaches the amount watchers.
     */
    @SuppressLint({"DefaultLocale", "WrongViewCast"})
    @Override
    public void main() {
        Intent intent = getIntent();
        // Id of a withdrawal method to preselect once the configuration arrives; the first load
        // clears it after one use.
        chooseId = intent.getStringExtra("chooseId");
        // Needed for addBankCardUpdate to receive events; onDestroy unregisters to balance this
        // call.
        EventBus.getDefault().register(this);
        setTitle(WordUtil.getString(R.string.publictool_WithDraw));
        // A negative extra such as -5 becomes 0, so onClick later rejects it as below 100; a
        // missing extra is 0 too.
        String canWithdrawCapital1 = getIntent().getStringExtra("canWithdrawCapital");
        mCanWithdrawCapital = TextUtils.isEmpty(canWithdrawCapital1) ? BigDecimal.ZERO : new BigDecimal(canWithdrawCapital1).max(BigDecimal.ZERO);
        mMoneyNumTextView = findViewById(R.id.can_moneyshow);
        mCanWithdraw = findViewById(R.id.can_withdraw_value);
        mValueMTZC = findViewById(R.id.withdraw_value_MTZC);
        textViewTitMTZC = findViewById(R.id.textViewTitMTZC);
        mCanWithdraw_MTZC = findViewById(R.id.can_withdraw_value_MTZC);
        mtextViewTit = findViewById(R.id.textViewTit);
        loFormOthers = findViewById(R.id.loFormOthers);
        loFormMTZC = findViewById(R.id.loFormMTZC);
        mBtnWithdrawLog = findViewById(R.id.btn_withdraw_log);
        mBtnWithdraw = findViewById(R.id.btn_withdraw);
        mValue = findViewById(R.id.withdraw_value);
        mWithdrawBank = findViewById(R.id.withdraw_bank);
        loBank = findViewById(R.id.loBank);
        loMianTiZhiChong = findViewById(R.id.loMianTiZhiChong);
        mbtn_sx = findViewById(R.id.btn_sx);
        mtitle_withdraw = findViewById(R.id.title_withdraw);
        mleft_title = findViewById(R.id.left_title);

        mbtn_sx.setOnClickListener(this);
        mBtnWithdraw.setOnClickListener(this);
        mBtnWithdrawLog.setOnClickListener(this);
        findViewById(R.id.btn_sxxx).setOnClickListener(this);
        mWithdrawBank.setOnClickListener(view -> {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime < CLICK_DELAY) return;
            lastClickTime = currentTime;
            SelectBankFragment selectBankFragment = new SelectBankFragment();
            selectBankFragment.setType(bankType);
            selectBankFragment.show(((GameWithdrawActivity) mContext).getSupportFragmentManager(), "SelectBankFragment");
        });

        // An empty or missing extra falls back to "0" so the money formatters always receive a
        // number.
        String totalCapital = getIntent().getStringExtra("totalCapital");
        if (TextUtils.isEmpty(totalCapital)) {
            totalCapital = "0";
        }
        String totalBALANCE = getIntent().getStringExtra("totalBALANCENumber");
        if (TextUtils.isEmpty(totalBALANCE)) {
            totalBALANCE = "0";
        }
        String can_WITHDRAW_tip = getIntent().getStringExtra("can_WITHDRAW_tip");

        // With region exchange info, the labels show the region currency and the cap is floored.
        // For example, a withdrawMax of "123.75" is shown as the symbol plus "123.0".
        mMoneyNumTextView.setText(AppConfig.getInstance().exchangeLocalMoneyNoK(totalCapital, true));
        if (AppConfig.getInstance().getRegion_exchange_info() != null) {
            String region_curreny_char = AppConfig.getInstance().getRegion_exchange_info().getString("region_curreny_char");
            String region_curreny = AppConfig.getInstance().getRegion_exchange_info().getString("region_curreny");
            mleft_title.setText(WordUtil.getString(R.string.coin_balance1, region_curreny));
            mtextViewTit.setText(region_curreny_char);
            textViewTitMTZC.setText(region_curreny_char);

            withdrawMax = AppConfig.getInstance().exchangeLocalMoney(String.valueOf(mCanWithdrawCapital));
            mCanWithdraw.setText(AppConfig.getInstance().getMoneySymbol() + Math.floor(Double.valueOf(withdrawMax)));
            mCanWithdraw_MTZC.setText(AppConfig.getInstance().exchangeLocalMoney(mCanWithdrawCapital.toString(), true));
        } else {
            // Without region info, this overwrites the totalCapital text set above with the
            // totalBALANCE figure.
            mMoneyNumTextView.setText(AppConfig.getInstance().exchangeLocalMoneyNoK(totalBALANCE, true));
            withdrawMax = AppConfig.getInstance().exchangeLocalMoney(String.valueOf(mCanWithdrawCapital));
        }
        mtitle_withdraw.setText(can_WITHDRAW_tip);

        withdraw_list = findViewById(R.id.withdraw_list);
        banktype_list = findViewById(R.id.banktype_list);
        mCurreny_unit = findViewById(R.id.curreny_unit);

        recyclerViewMianTiZhiChong = findViewById(R.id.recyclerViewMianTiZhiChong);
        recyclerViewMianTiZhiChong.setLayoutManager(new GridLayoutManager(this, 4)); // 设置每行四列
        recyclerViewMianTiZhiChong.setHasFixedSize(true);

        // Both grids have scrolling switched off in both directions, so they never scroll
        // themselves.
        withdraw_list.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false; // 禁止纵向滚动
            }

            @Override
            public boolean canScrollHorizontally() {
                return false; // 禁止横向滚动
            }
        });
        banktype_list.setLayoutManager(new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false; // 禁止纵向滚动
            }

            @Override
            public boolean canScrollHorizontally() {
                return false; // 禁止横向滚动
            }
        });

        // The selected method gets its selected icon, a background chosen by position and white
        // text; every other method gets the plain icon, the default background and black text.
        withdraw_adapter = new BaseQuickAdapter<WithdrawConfigBean, BaseViewHolder>(R.layout.item_withdraw_types) {
            @Override
            public void convert(BaseViewHolder holder, WithdrawConfigBean element) {
                WithdrawalBigTypeBean withdrawal_big_type = element.getWithdrawal_big_type();
                TextView textView = holder.getView(R.id.tvName);
                if (withdrawSelectIndex == holder.getAbsoluteAdapterPosition()) {
                    ImgLoader.display(withdrawal_big_type.getIcon_selected(), (ImageView) holder.getView(R.id.ivIcon), R.mipmap.ic_default_gametype_nor);
                    holder.setImageResource(R.id.ivBg, getItemBg(holder.getAbsoluteAdapterPosition()));
                    textView.setTextColor(Color.WHITE);
                } else {
                    ImgLoader.display(withdrawal_big_type.getIcon(), (ImageView) holder.getView(R.id.ivIcon), R.mipmap.ic_default_gametype_nor);
                    holder.setImageResource(R.id.ivBg, R.mipmap.bg_withdraw_way0);
                    textView.setTextColor(Color.BLACK);
                }
                textView.setText(withdrawal_big_type.getTitle());
            }

            // Positions 0 to 2 each get their own background; position 3 and every later position
            // share the fourth one.
            private int getItemBg(int currentPosition) {
                int resourceId;
                switch (currentPosition) {
                    case 0:
                        resourceId = R.mipmap.bg_withdraw_way1;
                        break;
                    case 1:
                        resourceId = R.mipmap.bg_withdraw_way2;
                        break;
                    case 2:
                        resourceId = R.mipmap.bg_withdraw_way3;
                        break;
                    case 3:
                    default:
                        resourceId = R.mipmap.bg_withdraw_way4;
                        break;
                }
                return resourceId;
            }

        };
        // Hides the keyboard, moves the highlight and redraws the grid. If the method has bank
        // types, the first one is selected and applied; if it has none, the bank-type grid keeps
        // the previous method's list.
        withdraw_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                WithdrawConfigBean element = withdraw_adapter.getItem(i);
                List<UsersBankTypeBean> usersBankTypes = element.getUsers_bank_types();
                withdrawSelectIndex = i;
                withdraw_adapter.notifyDataSetChanged();
                if (usersBankTypes != null && !usersBankTypes.isEmpty()) {
                    bankTypeSelectIndex = 0;
                    banktype_adapter.setNewData(usersBankTypes);
                    UsersBankTypeBean bankTypeBean = usersBankTypes.get(bankTypeSelectIndex);
                    onAutoUpdateBankInfo(bankTypeBean);
                }
            }
        });
        // Only the row at bankTypeSelectIndex shows the check mark.
        banktype_adapter = new BaseQuickAdapter<UsersBankTypeBean, BaseViewHolder>(R.layout.item_withdraw_banktyep) {
            @Override
            public void convert(BaseViewHolder holder, UsersBankTypeBean element) {
                holder.setVisible(R.id.ivCheck, bankTypeSelectIndex == holder.getAbsoluteAdapterPosition());
                holder.setText(R.id.textView01, element.getTitle());
            }
        };
        // bankTypeSelectIndex is updated before getItem so the item that is applied matches the
        // check mark that is drawn.
        banktype_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                bankTypeSelectIndex = i;
                banktype_adapter.notifyDataSetChanged();
                UsersBankTypeBean bankTypeBean = banktype_adapter.getItem(bankTypeSelectIndex);
                onAutoUpdateBankInfo(bankTypeBean);
            }
        });

        withdraw_list.setAdapter(withdraw_adapter);
        banktype_list.setAdapter(banktype_adapter);
        // The getBaseInfo callback is empty, so its result does not change this screen.
        refreshCoint();
        HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) { }
        });
    }

    /**
     * Applies one bank type. It stores its title and num in the static fields, shows the matching
     * form, and then fetches saved accounts filtered by num. It is called from method taps,
     * bank-type taps, the first configuration load and BankCardUpdateEvent.
     */
    private void onAutoUpdateBankInfo(UsersBankTypeBean bankTypeBean) {
        String num = bankTypeBean.getNum();
        bankTitle = bankTypeBean.getTitle();
        bankType = num;

        if (bankTypeBean.getNo_withdrawcharge_config() != null) {
            mtzc = true;
            loBank.setVisibility(View.GONE);
            loMianTiZhiChong.setVisibility(View.VISIBLE);
            loFormMTZC.setVisibility(View.VISIBLE);
            loFormOthers.setVisibility(View.GONE);

            if (TextUtils.isEmpty(mValueMTZC.getText().toString())) {

            }
            // compareTo returning 1 means flow is strictly greater than zero.
            if ((flow != null && flow.compareTo(BigDecimal.ZERO) == 1)) {
                mCurreny_unit.setText(WordUtil.getString(R.string.ChargeNumberTip, AppConfig.getInstance().exchangeLocalMoneyNoK(flow.toString(), false)));
            } else {
                String money = mValueMTZC.getText().toString();
            }
            // A new quick-amount adapter is built on every call from this bank type's quick_amount
            // list, replacing the previous one.
            List<QuickAmountBean> quickAmount = bankTypeBean.getNo_withdrawcharge_config().getQuick_amount();
            adapterMianTiZhiChong = new BaseQuickAdapter<QuickAmountBean, BaseViewHolder>(R.layout.item_charge_3, quickAmount) {
                @Override
                public void convert(BaseViewHolder holder, QuickAmountBean item) {
                    TextView textView = holder.getView(R.id.textView02);

                    textView.setText(AppConfig.getInstance().exchangeLocalMoneyNoK(item.getTitle(), true));

                    // A title that cannot be parsed as a number is ignored here and keeps the text
                    // set above.
                    try {
                        double amount = Double.parseDouble(item.getTitle());
                        if (amount >= 1000) {
                            textView.setText(AppConfig.getInstance().exchangeLocalMoneyNoK(item.getTitle(), true));
                        }
                    } catch (Exception e) {
                    }

                    holder.setText(R.id.giveInfo, item.getSubTitle());
                    // When the subtitle is empty, the amount text is centred in its cell instead
                    // of sharing the cell with the subtitle.
                    if (item.getSubTitle().equals("")) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(textView.getLayoutParams());
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE); // 居中
                        textView.setLayoutParams(layoutParams);
                    }
                    holder.setVisible(R.id.ivCheck, MoneyCheckPosition == holder.getAbsoluteAdapterPosition());
                }
            };
            recyclerViewMianTiZhiChong.setAdapter(adapterMianTiZhiChong);
            // An amount above mCanWithdrawCapital clears the check and leaves the entry untouched;
            // for example, with a cap of 500, tapping 1000 is rejected. Otherwise the entry is
            // filled with the amount in local money.
            adapterMianTiZhiChong.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    QuickAmountBean element = adapterMianTiZhiChong.getItem(i);

                    BigDecimal item = new BigDecimal(element.getTitle());

                    if (item.compareTo(mCanWithdrawCapital) == 1) {
                        MoneyCheckPosition = -1;
                        adapterMianTiZhiChong.notifyDataSetChanged();

                        ToastUtils.show(WordUtil.getString(R.string.ApplywithdrawNotEnough));
                        return;
                    }

                    mValueMTZC.setText(AppConfig.getInstance().exchangeLocalMoney(element.getTitle()));

                    // This is set after setText because, once attached, the mValueMTZC watcher
                    // resets MoneyCheckPosition to -1 on every change. Reversing the two steps
                    // would leave nothing checked.
                    MoneyCheckPosition = i;
                    adapterMianTiZhiChong.notifyDataSetChanged();
                }
            });
        } else {
            // Plain bank types hide the quick-amount grid and show the bank selector and the
            // free-entry form.
            mtzc = false;
            loBank.setVisibility(View.VISIBLE);
            loMianTiZhiChong.setVisibility(View.GONE);
            loFormMTZC.setVisibility(View.GONE);
            loFormOthers.setVisibility(View.VISIBLE);
        }


        // Arrays.toString joins the info strings into one bracketed, comma-separated text, which
        // is parsed as a JSON array. The first account whose type equals num is selected; if none
        // matches, the selection is cleared. A non-zero code leaves the previous selection as it
        // was.
        HttpUtil.getCashAccountList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    List<CashAccountBean> accounts = JSON.parseArray(Arrays.toString(info), CashAccountBean.class);
                    List<CashAccountBean> matchingAccounts = new ArrayList<>();
                    for (CashAccountBean cashAccountBean : accounts) {
                        if (num.equals(String.valueOf(cashAccountBean.getType()))) {
                            matchingAccounts.add(cashAccountBean);
                        }
                    }
                    if (!matchingAccounts.isEmpty()) {
                        CashAccountBean cashAccountBean = matchingAccounts.get(0);
                        UpdateSelectBank(cashAccountBean);
                    } else {
                        UpdateSelectBank(null);
                    }
                }
            }
        });
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * On a press outside the focused EditText, focus is cleared and the keyboard is hidden. The
     * event is always passed on afterwards, so normal clicks still work.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);

                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                if (!rect.contains(x, y)) {
                    // 触摸位置不在编辑框内，清除焦点并收起键盘
                    view.clearFocus();
                    hideKeyboard(view);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private String chooseId = "";
    /**
     * Only the first successful response fills the lists and attaches the watchers; later
     * refreshes update the amounts and tip only, so watchers are never added twice.
     */
    boolean isFirst = true;

    /**
     * Spins the refresh icon (two 500 ms turns because of repeatCount 1) and requests the withdraw
     * data behind a loading dialog. On success it recomputes the caps and labels and, the first
     * time only, builds the method and bank-type grids.
     */
    private void refreshCoint() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mbtn_sx, "rotation", 0f, 360f);
        animator.setDuration(500);
        animator.setRepeatCount(1);
        animator.start();

        HttpUtil.getWithdraw(new HttpCallback() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                int code = response.code();

                // Only status codes above 500 produce a toast; any other error is left to the base
                // handler alone.
                if (code > 500) {
                    ToastUtils.show("Error_43:" + response.message());
                }
            }


            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    try {
                        JSONObject dataJsonObject = JSON.parseObject(info[0]);
                        String withdrawable_coin = dataJsonObject.getString("new_coin");
                        balanceNum = dataJsonObject.getString("balance");

                        if (balanceNum == null) {
                            balanceNum = "0.0";
                        }

                        String tip = dataJsonObject.getString("tip");

                        supportWithdrawTypeBeanList = JSON.parseObject(dataJsonObject.getString("support_withdraw_type"), SupportWithdrawTypeBean[].class);
                        float noWithdrawAmount = dataJsonObject.getFloatValue("noWithdrawAmount");


                        mMoneyNumTextView.setText(AppConfig.getInstance().exchangeLocalMoneyNoK(withdrawable_coin, true));

                        // Computed in decimal arithmetic from the balance text. For example, a
                        // balance of "300" with noWithdrawAmount 50 gives 250.
                        BigDecimal realCanWithdrawAmount = new BigDecimal(balanceNum).subtract(new BigDecimal(String.valueOf(noWithdrawAmount)));

                        mCanWithdraw_MTZC.setText(AppConfig.getInstance().exchangeLocalMoney(mCanWithdrawCapital.toString(), true));

                        String needFlow = dataJsonObject.getString("needFlow");
                        if (needFlow != null) {
                            flow = new BigDecimal(needFlow);
                        }

                        // A needFlow of 0.01 or more switches the tip to WithDrawNumberTip, which
                        // shows that value; a smaller value keeps the server "tip".
                        if (needFlow != null && Double.parseDouble(needFlow) >= 0.01) {
                            if (AppConfig.getInstance().getRegion_exchange_info() != null) {
                                BigDecimal exchange_rate = AppConfig.getInstance().getRegion_exchange_info().getBigDecimal("exchange_rate");
                                String region_curreny_char = AppConfig.getInstance().getRegion_exchange_info().getString("region_curreny_char");
                                String region_curreny = AppConfig.getInstance().getRegion_exchange_info().getString("region_curreny");
                                tip = WordUtil.getString(R.string.WithDrawNumberTip, AppConfig.getInstance().exchangeLocalMoneyNoK(needFlow, false));

                                // With region info, withdrawMax and both cap labels now come from
                                // realCanWithdrawAmount instead of the Intent capital.
                                withdrawMax = AppConfig.getInstance().exchangeLocalMoney(String.valueOf(realCanWithdrawAmount));
                                mCanWithdraw.setText(AppConfig.getInstance().getMoneySymbol() + Math.floor(Double.valueOf(withdrawMax)));

                                mCanWithdraw_MTZC.setText(AppConfig.getInstance().exchangeLocalMoney(realCanWithdrawAmount.toString(), true));
                            } else {
                                tip = WordUtil.getString(R.string.WithDrawNumberTip, AppConfig.getInstance().exchangeLocalMoneyNoK(needFlow, false));
                            }
                        } else {
                            if (AppConfig.getInstance().getRegion_exchange_info() != null) {
                                BigDecimal exchange_rate = AppConfig.getInstance().getRegion_exchange_info().getBigDecimal("exchange_rate");
                                String region_curreny_char = AppConfig.getInstance().getRegion_exchange_info().getString("region_curreny_char");
                                String region_curreny = AppConfig.getInstance().getRegion_exchange_info().getString("region_curreny");

                                withdrawMax = AppConfig.getInstance().exchangeLocalMoney(String.valueOf(realCanWithdrawAmount));
                                mCanWithdraw.setText(AppConfig.getInstance().getMoneySymbol() + Math.floor(Double.valueOf(withdrawMax)));

                                mCanWithdraw_MTZC.setText(AppConfig.getInstance().exchangeLocalMoney(realCanWithdrawAmount.toString()));
                            } else {
                                // Without region info, the cap is formatted to two decimals first,
                                // so 250 becomes "250.00" before exchangeLocalMoneyNoK.
                                mCanWithdraw.setText(AppConfig.getInstance().exchangeLocalMoneyNoK(String.format("%.2f", realCanWithdrawAmount), true));
                            }
                        }
                        mtitle_withdraw.setText(tip);


                        // Methods whose big type is missing, or whose title or icon is null or
                        // empty, are dropped before the grid sees them.
                        List<WithdrawConfigBean> withdraw_configs = JSON.parseArray(dataJsonObject.getString("withdraw_config"), WithdrawConfigBean.class);

                        // 只保留有标题和图标的提现方式
                        List<WithdrawConfigBean> withdrawConfigs = new ArrayList<>();
                        for (WithdrawConfigBean withdrawConfig : withdraw_configs) {
                            WithdrawalBigTypeBean withdrawal_big_type = withdrawConfig.getWithdrawal_big_type();
                            if (withdrawal_big_type != null && withdrawal_big_type.getTitle() != null && withdrawal_big_type.getIcon() != null && !withdrawal_big_type.getTitle().isEmpty() && !withdrawal_big_type.getIcon().isEmpty()) {
                                withdrawConfigs.add(withdrawConfig);
                            }
                        }

                        if (!isFirst) return;
                        isFirst = false;
                        withdraw_adapter.setNewData(withdrawConfigs);

                        // The method highlight moves to the matching id before the bank-type grid
                        // is filled.
                        if (!TextUtils.isEmpty(chooseId)) {
                            for (int i = 0; i < withdrawConfigs.size(); i++) {
                                WithdrawConfigBean withdrawConfigBean = withdrawConfigs.get(i);
                                WithdrawalBigTypeBean withdrawal_big_type = withdrawConfigBean.getWithdrawal_big_type();
                                if (chooseId.equals(withdrawal_big_type.getId())) {
                                    withdrawSelectIndex = i;
                                    withdraw_adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            chooseId = "";
                        }


                        if (!withdrawConfigs.isEmpty()) {
                            // bankTypeSelectIndex is still 0 on this first load, so the
                            // highlighted method's bank types fill the second grid and its first
                            // type is applied.
                            banktype_adapter.setNewData(withdrawConfigs.get(withdrawSelectIndex).getUsers_bank_types());

                            if (withdrawConfigs.get(withdrawSelectIndex).getUsers_bank_types() != null && withdrawConfigs.get(withdrawSelectIndex).getUsers_bank_types().size() > 0) {
                                UsersBankTypeBean bankTypeBean = withdrawConfigs.get(withdrawSelectIndex).getUsers_bank_types().get(0);
                                onAutoUpdateBankInfo(bankTypeBean);
                            }
                        } else {
                            // With no usable methods, the bank picker is opened by simulating a
                            // tap; this goes through the same 800 ms debounce.
                            mWithdrawBank.performClick();
                        }
                        // Removes every dot so only whole numbers remain, and drops one leading
                        // zero, so "05" becomes "5" with the cursor at the end while a lone "0" is
                        // kept. A value above withdrawMax is replaced by withdrawMax through
                        // StringUtil.safeRemovePoint. Text that cannot be parsed keeps the cap as
                        // its value, so it is never replaced.
                        mValue.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String str = s.toString();
                                if (str.contains(".")) {
                                    str = str.replace(".", "");
                                    mValue.setText(str);
                                }
                                if (str.length() > 1 && str.startsWith("0")) {
                                    str = str.substring(1);
                                    mValue.setText(str);
                                    mValue.setSelection(str.length());
                                }
                                if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                                    BigDecimal withdraw = new BigDecimal(withdrawMax);
                                    try {
                                        withdraw = new BigDecimal(s.toString());
                                    } catch (Exception e) {

                                    }
                                    if (withdraw.compareTo(new BigDecimal(withdrawMax)) == 1) {
                                        mValue.setText(StringUtil.safeRemovePoint(withdrawMax));
                                    }
                                }
                            }
                        });
                        // Also removes dots. A value above the converted capital is replaced by
                        // the whole part of the converted capital, so a converted capital of
                        // 250.7 yields "250". Every edit unchecks the quick amount, which is
                        // why a quick-amount tap sets the check after setText.
                        mValueMTZC.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String str = s.toString();
                                if (str.contains(".")) {
                                    str = str.replace(".", "");
                                    mValueMTZC.setText(str);
                                }
                                if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                                    BigDecimal withdraw = new BigDecimal(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(mCanWithdrawCapital)));
                                    try {
                                        withdraw = new BigDecimal(s.toString());
                                    } catch (Exception e) {

                                    }
                                    if (withdraw.compareTo(new BigDecimal(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(mCanWithdrawCapital)))) == 1) {
                                        mValueMTZC.setText(new BigDecimal(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(mCanWithdrawCapital))).setScale(0, RoundingMode.DOWN).toPlainString());
                                    }
                                }
                                MoneyCheckPosition = -1;
                                adapterMianTiZhiChong.notifyDataSetChanged();
                            }
                        });
                    } catch (Exception e) {
                        // Any parsing failure in the response, including a missing field, ends
                        // here with a toast containing the exception text.
                        ToastUtils.show(WordUtil.getString(R.string.dataErrorForWaiting) + 0 + "refreshCoint+Error" + e);
                    }
                }
            }
        });
    }

    /**
     * Submission checks run in this order: capital below 100, no account chosen, empty entry,
     * converted amount below 100, amount above capital, and the server's isWithdrawable flag. Each
     * failing check shows its own message and stops.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_withdraw) {
            if (mCanWithdrawCapital.compareTo(new BigDecimal(100)) == -1) {
                ToastUtils.show(WordUtil.getString(R.string.WithdrawActivityNotEnough1));
                return;
            }
            if (mBankID == null) {
                ToastUtils.show(WordUtil.getString(R.string.profit_choose_account));
                return;
            }
            String value;

            if (mtzc) {
                value = mValueMTZC.getText().toString();
            } else {
                value = mValue.getText().toString();
            }



            if ("".equals(value)) {
                ToastUtils.show(WordUtil.getString(R.string.WithdrawActivityInputWithdrawValue));
                return;
            }
            // The entered local amount goes through exchangeCoin before it is compared. If
            // exchangeCoin returns "80", the ApplywithdrawLimit100 toast is shown.
            BigDecimal bigDecimal = new BigDecimal(AppConfig.getInstance().exchangeCoin(value));
            if (bigDecimal.compareTo(new BigDecimal(100)) == -1) {
                ToastUtils.show(WordUtil.getString(R.string.ApplywithdrawLimit100, AppConfig.getInstance().exchangeLocalMoneyNoK("100", false)));
                return;
            }
            if (mCanWithdrawCapital.compareTo(bigDecimal) == -1) {
                ToastUtils.show(WordUtil.getString(R.string.ApplywithdrawNotEnough));
                return;
            }

            // When the withdraw info says withdrawing is not allowed, a dialog shows the server
            // message; its confirm button opens the "jump" scheme instead of submitting.
            if (AppConfig.getInstance().getWithdrawInfo() != null && !AppConfig.getInstance().getWithdrawInfo().getBoolean("isWithdrawable")) {
                TipDialog5 vPhone = new TipDialog5();
                vPhone.setTitle(WordUtil.getString(R.string.dialog_tip4_important_hint));
                vPhone.setContact(AppConfig.getInstance().getWithdrawInfo().getString("msg"));
                vPhone.setLeft(WordUtil.getString(R.string.publictool_cancel));
                vPhone.setRight(WordUtil.getString(R.string.publictool_confirm));
                vPhone.setmOnClickListener(new TipDialog5.onClickListener() {
                    @Override
                    public void onLeft() {
                        vPhone.dismiss();
                    }

                    @Override
                    public void onRight() {
                        vPhone.dismiss();
                        ActivityUtils.startIntentFromScheme(mContext, 0, AppConfig.getInstance().getWithdrawInfo().getString("jump"), "");
                    }
                });
                vPhone.show(this.getSupportFragmentManager(), "");
                return;
            }

            HashMap<String, String> params = new HashMap<String, String>();
            try {
                UsersBankTypeBean data;
                // withdraw_name for the analytics event is the selected bank type's title; a
                // missing item or any exception falls back to an empty string.
                if (banktype_adapter != null) {
                    data = banktype_adapter.getItem(bankTypeSelectIndex);
                } else
                    data = null;

                if (data != null) {
                    params.put("withdraw_name", data.getTitle());
                } else {
                    params.put("withdraw_name", "");
                }
            } catch (Exception e) {
                params.put("withdraw_name", "");

                e.getMessage();
            }

            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "withdraw_sure_click", params);
            // The request sends the checked amount multiplied by 10 as a double, so 150 is sent as
            // 1500.0, together with mBankID.
            HttpUtil.gameWithdraw(bigDecimal.multiply(new BigDecimal(10)).doubleValue(), mBankID, gameWithdrawCallBack);

        } else if (i == R.id.btn_withdraw_log) {
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "withdraw_history_click", new HashMap<String, String>() {
            });

            // The record page URL is CASH_RECORD with the current language server appended, opened
            // in the in-app web view.
            String url = HtmlConfig.CASH_RECORD + AppConfig.currentLanguageServer;
            X5WebViewActivity.forward(mContext, url, true);
        } else if (i == R.id.btn_sx) {
            refreshCoint();
        } else if (i == R.id.btn_sxxx) {
            DialogUitl.showSimpleTipDialog(this, WordUtil.getString(R.string.edushooming), WordUtil.getString(R.string.edushuomingTips));
        }
    }

    @Override
    public void onDestroy() {
        // Balances the register call in main so events stop reaching this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Override
    public void onRestart() {
        super.onRestart();
    }


    /**
     * A null account clears mBankID and shows the default prompt. Otherwise the label is the bank
     * name with the last four characters of the account, so "6222123456789" shows as "(****6789)",
     * while an account of four characters or fewer is shown whole.
     */
    public void UpdateSelectBank(CashAccountBean cashAccountBean) {
        if (cashAccountBean == null) {
            mBankID = null;
            mWithdrawBank.setText(R.string.activity_cash_cash);

        } else {
            mBankID = cashAccountBean.getId();
            String account = cashAccountBean.getAccount();
            String ac;
            if (!"".equals(account) && account.length() > 4) {
                ac = account.substring(account.length() - 4);
            } else {
                ac = account;
            }
            mWithdrawBank.setText(String.format("%s(****%s)", cashAccountBean.getBankName(), ac));
        }
    }

    /**
     * Runs on the main thread and re-applies the currently selected bank type, if there is one,
     * which refetches the saved accounts and selects the first one of that type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addBankCardUpdate(BankCardUpdateEvent event) {
        UsersBankTypeBean bankTypeBean = banktype_adapter.getItem(bankTypeSelectIndex);
        if (bankTypeBean != null) {
            onAutoUpdateBankInfo(bankTypeBean);
        }
    }

}

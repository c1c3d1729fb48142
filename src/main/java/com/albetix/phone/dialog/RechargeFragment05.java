/*
 * Renders one recharge template from a serialized model. onViewCreated sorts the model's
 * sub-content list by type into amount, channel, transfer, rich-text and request blocks, then
 * fills the quick-amount grid, the custom amount field, the discount and exchange-rate texts, and
 * the rich-text area. The chosen amount lives in mSelectMoney as a string. Quick-amount taps and
 * the text watcher both update it, then refresh the exchange hint and the bonus preview.
 * Confirming validates the amount, may show a withdraw warning, then opens a password dialog whose
 * result goes to onShowTip, which places the order over HTTP and refreshes the host activity's
 * balance on success.
 */
package com.albetix.phone.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.CountryFilterActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.PasswordDialog;
import com.albetix.phone.adapter.ChargeAdapter3;
import com.albetix.phone.bean.ChargeConfigBean;
import com.albetix.phone.fragment.BaseFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.PayResult;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 充值界面
 * <p>
 * 5模板
 */
public class RechargeFragment05 extends BaseFragment {

    private ImageView image01;
    private RecyclerView recyclerView;
    private ChargeAdapter3 mChargeAdapter3;
    private EditText editText;

    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean mData; // model 模型数据
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mAmountBean; // 充值金额模型
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mChannelClass; // 渠道模型
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mRichTextBean; // 富文本模型
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mReqClass; // 请求模型
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mTransferBean; // 转账模型

    private RelativeLayout mGiveGiftView;

    private TextView text11;

    private TextView mCurreny_unit;

    /**
     * Bounds parsed from the amount block's amountRange in onViewCreated. They stay 0 when the
     * range is absent or unparsable, and onConfirmClick then rejects every positive amount.
     */
    private double min;
    private double max;
    private TextView textView03;
    private TextView textView04;
    private TextView textView02;
    private TextView textView01;
    private TextView textView09;
    private RelativeLayout textView099;
    private ViewStub textView10;
    private TextView textView101;
    private TextView textView11;
    private ViewStub textView1110;
    private TextView textView12;
    private ConstraintLayout con1;
    private TextView tvMoney;
    /**
     * Last balance text pushed by updateBalanceVIPPay. It is kept so onResume can reapply it once
     * the views exist, and it is null until the first push.
     */
    private String balanceVIPValue;
    private TextView tvMoneyLabel;
    private TextView textView22;
    private PasswordDialog passwordDialog;
    private IWXAPI api;
    private int SDK_PAY_FLAG = 100;

    /**
     * Runs on the main looper and expects msg.obj to be a String-to-String map, which PayResult
     * wraps. Any other obj fails the cast with ClassCastException.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Map<String, String> resultMap = (Map<String, String>) msg.obj;
            PayResult payResult = new PayResult(resultMap);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtils.show(WordUtil.getString(R.string.PaySuccess));
            } else {
                ToastUtils.show(resultInfo);
            }
        }
    };

    /**
     * Recomputes the bonus preview in textView04 from mSelectMoney. With discount type 1 the bonus
     * is amount / base * give, in the banner's unit: amount 500, base 100 and give 10 give 50,
     * shown as 50.00. With type 2 it is amount * rate / 100, capped at the max: 500 at rate 5 is
     * 25, and that becomes 20 when the max is 20. Other types leave textView04 unchanged.
     * mSelectMoney must parse as a float, or Float.parseFloat throws.
     */
    private void changeChannel() {
        if (mChannelClass != null) {
            String finalSymbolMoney = "\u00a5";
            if (mChannelClass.getContent().getCurreny_unit() != null && mChannelClass.getContent().getCurreny_unit().length() > 0) {
                finalSymbolMoney = mChannelClass.getContent().getCurreny_unit();
            }

            String money014; // 回显立送兼赠模块文案
            if (mChannelClass.getContent().getDiscount_type() == 1) {
                float discount_each_base = mChannelClass.getContent().getDiscount_each_base();
                float discount_each_give = mChannelClass.getContent().getDiscount_each_give();
                float realMoney = Float.parseFloat(mSelectMoney) / discount_each_base * discount_each_give;
                money014 = WordUtil.getString(R.string.RechargeFragment01WillGet, String.format(Locale.ENGLISH, "%.2f", realMoney), finalSymbolMoney);
                textView04.setText(money014);

            } else if (mChannelClass.getContent().getDiscount_type() == 2) {
                float discount_rate = mChannelClass.getContent().getDiscount_rate();
                int discount_maxamount = mChannelClass.getContent().getDiscount_maxamount();
                float realMoney = (float) (Float.parseFloat(mSelectMoney) * discount_rate / 100.0);
                if (realMoney > discount_maxamount) {
                    realMoney = discount_maxamount;
                }
                money014 = WordUtil.getString(R.string.RechargeFragment01WillGet, String.format(Locale.ENGLISH, "%.2f", realMoney), finalSymbolMoney);
                textView04.setText(money014);
            }
        }
    }

    /**
     * Enables confirm only while mSelectMoney is non-empty. The text watcher writes "0.00" for an
     * emptied field, so the button stays enabled after an edit, and onConfirmClick's range check
     * is what rejects such amounts.
     */
    private void checkButton() {
        if (TextUtils.isEmpty(mSelectMoney)) {
            textView11.setEnabled(false);
        } else {
            textView11.setEnabled(true);
        }
    }

    /**
     * 判断设备是否为鸿蒙系统
     *
     * @return 鸿蒙返回ture， 非鸿蒙返回false
     */
    public static boolean isHarmonyOs() {
        // Looks the brand up through reflection so this also runs where that class is absent. A
        // missing class or method, or any other Throwable, yields false, and so does a null brand.
        try {
            Class<?> c = Class.forName("com.huawei.system.BuildEx");
            Object object = c.getMethod("getOsBrand").invoke(c);
            if (object == null) {
                return false;
            }
            return "harmony".equalsIgnoreCase(object.toString());
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Keeps the edit field and mSelectMoney in step, then refreshes the exchange hint before the
     * bonus preview. Setting the text also fires the text watcher, which repeats these updates for
     * the same value.
     */
    private void onQuickAmountSelected(int position, String money) {
        editText.setText(money);
        mSelectMoney = money;
        resetCurreny_unit();
        changeChannel();
        hideKeyboard(editText);
    }

    /**
     * Checks run in order before any dialog. noMoreClick2 may swallow the click. An empty or
     * unparsable amount shows the empty-amount toast. An amount outside [min, max] shows the range
     * toast: with min 10, max 5000 and input 5 the click is rejected and both bounds are printed
     * to two decimals. Only then is the withdraw info checked.
     */
    private void onConfirmClick(String finalSymbolMoney, View v) {
        if (noMoreClick2()) {
            return;
        }

        if ("".equals(mSelectMoney)) {
            ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
            return;
        }

        try {
            if (TextUtils.isEmpty(mSelectMoney)) {
                ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
                return;
            }
            double inputMoney = Double.parseDouble(mSelectMoney);
            if (inputMoney < min || inputMoney > max) {
                // 金额超出范围
                ToastUtils.show(WordUtil.getString(R.string.RechargeFragment01ChargeRange, String.format(Locale.ENGLISH, "%.2f", min), String.format(Locale.ENGLISH, "%.2f", max), finalSymbolMoney));
                return;
            }
        } catch (NumberFormatException ignored) {
            ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
            return;
        }
        // When withdraw info exists and its isWithdrawable is false, a tip dialog comes first. Its
        // left button follows the info's jump scheme instead of charging, and its right button
        // goes on to the password dialog. Without that info the password dialog opens directly.
        if (AppConfig.getInstance().getWithdrawInfo() != null && (!AppConfig.getInstance().getWithdrawInfo().getBoolean("isWithdrawable"))) {
            TipDialog5 vPhone = new TipDialog5();
            vPhone.setTitle(WordUtil.getString(R.string.WithDrawActivityChargeTips));
            vPhone.setContact(AppConfig.getInstance().getWithdrawInfo().getString("msg"));
            vPhone.setLeft(WordUtil.getString(R.string.publictool_confirm));
            vPhone.setRight(WordUtil.getString(R.string.WithDrawActivityContinueCharge));
            vPhone.setmOnClickListener(new TipDialog5.onClickListener() {
                @Override
                public void onLeft() {
                    vPhone.dismiss();
                    ActivityUtils.startIntentFromScheme(getActivity(), 0, AppConfig.getInstance().getWithdrawInfo().getString("jump"), "");
                }

                @Override
                public void onRight() {
                    vPhone.dismiss();
                    startPasswordDialog();
                }
            });
            vPhone.show(getChildFragmentManager(), "");
        } else {
            startPasswordDialog();
        }
    }

    /**
     * Amount currently chosen, kept as the raw string typed or tapped. It is shared by the
     * preview, exchange hint, button state, validation and order code.
     */
    private String mSelectMoney = "";

    /**
     * The model travels as a Serializable under KEY and is read back in onViewCreated.
     */
    public static RechargeFragment05 newInstance(ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean data) {
        RechargeFragment05 rechargeListFragment06 = new RechargeFragment05();
        Bundle args = new Bundle();
        args.putSerializable("KEY", data);
        rechargeListFragment06.setArguments(args);
        return rechargeListFragment06;
    }

    /**
     * Writes the exchange hint into mCurreny_unit, and does nothing when mChannelClass is null. The amount is
     * divided by the channel's exchange rate to 5 decimals. It is then cut to 3 decimals by
     * scaling by 100, truncating to 1 decimal and scaling back: 100 at rate 7 gives 14.28571, then
     * 1428.5, then 14.285. AppConfig converts that value, and the ratio shown is 1 to the
     * converted value per input unit, truncated to 2 decimals. A rate of zero or below clears the
     * hint instead.
     */
    @SuppressLint("DefaultLocale")
    private void resetCurreny_unit() {
        // An empty amount is treated as 0 so BigDecimal can parse it. This also writes "0" back
        // into mSelectMoney.
        if (mSelectMoney.length() < 1) {
            mSelectMoney = "0";
        }
        if (mChannelClass == null) {
            return;
        }
        BigDecimal inputMoney = new BigDecimal(mSelectMoney);
        BigDecimal exchangeRate = new BigDecimal(mChannelClass.getContent().getExchange_rate());
        if (exchangeRate.doubleValue() <= 0) {
            mCurreny_unit.setText("");
            return;
        }
        BigDecimal exchangeBalance = inputMoney.divide(exchangeRate, 5, BigDecimal.ROUND_DOWN).multiply(new BigDecimal(100)).setScale(1, BigDecimal.ROUND_DOWN).divide(new BigDecimal(100), 5, BigDecimal.ROUND_DOWN);
        BigDecimal localInputMoney = new BigDecimal(AppConfig.getInstance().exchangeLocalMoney(exchangeBalance.toString()));
        if (Float.parseFloat(mSelectMoney) <= 0.0001) {
            mCurreny_unit.setText(WordUtil.getString(R.string.curreny_unit_alert, AppConfig.getInstance().exchangeLocalMoney(exchangeBalance.toString(), true), "0:0"));
        }
        String blobje;
        try {
            // Dividing by a zero amount throws ArithmeticException, so an amount of 0 shows the
            // ratio 1:0.
            blobje = "1:" + localInputMoney.divide(inputMoney, 2, RoundingMode.DOWN);
        } catch (Exception e) {
            blobje = "1:0";
        }
        mCurreny_unit.setText(WordUtil.getString(R.string.curreny_unit_alert, AppConfig.getInstance().exchangeLocalMoney(exchangeBalance.toString(), true), blobje));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout attributes are not resolved against the container.
        return inflater.inflate(R.layout.recharge5_fragment, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the stored balance, since updateBalanceVIPPay may have run before the views
        // existed.
        tvMoney.setText(balanceVIPValue);
        tvMoneyLabel.setText(WordUtil.getString(R.string.vippay_balance1) + ":");
    }

    /**
     * Receives the password from PasswordDialog. It shows a blocking wait dialog and logs two
     * analytics events, the second tagged with the selected pay region's country code. It then
     * places the order with the amount string and the channel ID. Every callback path dismisses
     * the wait dialog. Code 0 asks the host, ChargeActivity or MainActivity, to refresh its
     * balance and shows a success dialog with the server message; any other code toasts that
     * message.
     */
    public void onShowTip(String pay_pass) {
        WaitDialog.show(WordUtil.getString(R.string.ChargingRequest));

        int finalType = mChannelClass.getContent().getChannelID();

        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_charge_click", new HashMap<String, String>() {});

        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "charge_sure_click", new HashMap<String, String>() {
            {
                // The anonymous subclass fills the map in its instance initializer, so the country
                // code is read when the event is sent.
                put("country_code", CountryFilterActivity.getSelectedPayRegion().getCountryCode());
            }
        });

        HttpUtil.newOrder(pay_pass, mSelectMoney, finalType, "", "", new HttpCallback() {
            @Override
            public void onError() {
                WaitDialog.dismiss();
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                WaitDialog.dismiss();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                WaitDialog.dismiss();
                if (code == 0) {
                    if (getContext() instanceof ChargeActivity) {
                        ((ChargeActivity) getContext()).updateBalanceCoin();
                    } else if (getContext() instanceof MainActivity) {
                        ((MainActivity) getContext()).updateBalanceVIPPayValue();
                    }
                    // The confirm callback is empty, so confirming does nothing beyond what
                    // DialogUitl does itself.
                    DialogUitl.showSimpleDialog1(getContext(), WordUtil.getString(R.string.optionSuccess),
                            msg, false, true,
                            new DialogUitl.SimpleCallback() {

                                @Override
                                public void onConfirmClick(Dialog dialog, String content) {
                                }
                            });
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");

        text11 = (TextView) view.findViewById(R.id.text11);
        con1 = (ConstraintLayout) view.findViewById(R.id.con1);
        textView01 = view.findViewById(R.id.textView01);
        editText = view.findViewById(R.id.editText);
        textView02 = view.findViewById(R.id.textView02);
        recyclerView = view.findViewById(R.id.recyclerView);
        mGiveGiftView = view.findViewById(R.id.relative_layout);
        image01 = view.findViewById(R.id.image01);
        textView03 = view.findViewById(R.id.textView03);
        textView04 = view.findViewById(R.id.textView04);

        textView09 = view.findViewById(R.id.textView09);
        textView099 = view.findViewById(R.id.textView099);
        textView10 = view.findViewById(R.id.textView10);
        textView101 = view.findViewById(R.id.textView10_1);
        textView1110 = view.findViewById(R.id.textView1110);
        textView11 = view.findViewById(R.id.textView11);
        textView12 = view.findViewById(R.id.textView12);

        mCurreny_unit = view.findViewById(R.id.curreny_unit);
        tvMoneyLabel = view.findViewById(R.id.tvMoneyLabel);
        tvMoney = view.findViewById(R.id.tvMoney);

        // Arguments are kept, so the model is read again whenever the view is created.
        mData = (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean) getArguments().getSerializable("KEY"); // 获取模型数据


        if (mData == null) {
            return;
        }


        // The last block of each type wins. richTextAfterReq ends true only when a rich-text block
        // follows a request block and no request block comes after it. The order req, rich gives
        // true; rich, req gives false; req, rich, req gives false again.
        boolean hasRichText = false;
        boolean hasReq = false;
        // 富文本是否出现在请求模型之后（之后又出现请求模型则重置）
        boolean richTextAfterReq = false;
        for (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean bean : mData.getSubContent()) {
            if (bean.getType().equals("chosseAmountClass")) {
                mAmountBean = bean;
            } else if (bean.getType().equals("transferClass")) {
                mTransferBean = bean;
            } else if (bean.getType().equals("richtextClass")) {
                mRichTextBean = bean;
                hasRichText = true;
                if (hasReq) {
                    richTextAfterReq = true;
                }
            } else if (bean.getType().equals("channelClass")) {
                mChannelClass = bean;
            } else if (bean.getType().equals("reqClass")) {
                mReqClass = bean;
                hasReq = true;
                if (hasRichText) {
                    richTextAfterReq = false;
                }
            }
        }

        // Without an amount block there is nothing to choose, so the screen stays as inflated.
        if (mAmountBean == null) {
            return;
        }

        String finalSymbolMoney = mChannelClass != null && mChannelClass.getContent().getCurreny_unit() != null && mChannelClass.getContent().getCurreny_unit().length() > 0
                ? mChannelClass.getContent().getCurreny_unit() : "\u00a5";

        // 计算要显示的金额
        String money03; // 回显首充立送模块文案
        String money09; // 回显立送兼赠模块文案

        // Builds the discount banner. Type 0 hides the gift view. Type 1 shows the give per base,
        // with base as an integer and give to 2 decimals. Type 2 shows the rate as a percentage
        // with its integer cap. Unknown types show empty text. textView09 gets the same text, but
        // a transfer block replaces it further down.
        if (mChannelClass != null) {
            if (mChannelClass.getContent().getDiscount_type() == 0) {
                mGiveGiftView.setVisibility(View.GONE);
                money03 = "";
                money09 = "";
            } else if (mChannelClass.getContent().getDiscount_type() == 1) {
                int discount_each_base = mChannelClass.getContent().getDiscount_each_base();
                float discount_each_give = mChannelClass.getContent().getDiscount_each_give();
                money03 = WordUtil.getString(R.string.RechargeFragment01ChargeGive, String.format(Locale.ENGLISH, "%d", discount_each_base), String.format(Locale.ENGLISH, "%.2f", discount_each_give), finalSymbolMoney, finalSymbolMoney);
                money09 = money03;
            } else if (mChannelClass.getContent().getDiscount_type() == 2) {
                float discount_rate = mChannelClass.getContent().getDiscount_rate();
                int discount_maxamount = mChannelClass.getContent().getDiscount_maxamount();
                money03 = WordUtil.getString(R.string.RechargeFragment01ChargeReward, String.format(Locale.ENGLISH, "%.2f%%", discount_rate), String.format(Locale.ENGLISH, "%d", discount_maxamount), finalSymbolMoney);
                money09 = money03;
            } else {
                money03 = "";
                money09 = "";
            }
            textView09.setText(money09);
            textView03.setText(money03);
        } else {
            mGiveGiftView.setVisibility(View.GONE);
        }

        textView01.setText(finalSymbolMoney);

        // The custom-amount input row appears only when the amount block allows a custom value.
        if (mAmountBean.getContent().isOpenCustom()) {
            con1.setVisibility(View.VISIBLE);
        } else {
            con1.setVisibility(View.GONE);
        }


        // Quick amounts are laid out four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        List<ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.QuickAmount> moneyList = mAmountBean.getContent().getQuick_amount();

        if (moneyList != null) {
            mChargeAdapter3 = new ChargeAdapter3(R.layout.item_charge_3, moneyList);

            // The first quick amount is preselected so that the field, the exchange hint and the
            // bonus preview start filled in.
            if (moneyList.size() != 0) {
                ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.QuickAmount quickAmount =
                        moneyList.get(0);
                editText.setText(quickAmount.getTitle());
                mSelectMoney = quickAmount.getTitle();
                resetCurreny_unit();
                changeChannel();
            }


            mChargeAdapter3.setOnClickListener((position, money) -> {
                onQuickAmountSelected(position, money);
            });
        }

        recyclerView.setHasFixedSize(true);

        if (mChargeAdapter3 != null) {
            recyclerView.setAdapter(mChargeAdapter3);
        }


        if (mAmountBean.getContent().getQuick_amount() != null && mAmountBean.getContent().getQuick_amount().size() > 0) {
            mSelectMoney = mAmountBean.getContent().getQuick_amount().get(0).getTitle();
            resetCurreny_unit();
        }

        // The range needs at least two non-empty numeric strings, min first. Anything else hides
        // the range label and leaves min and max at 0.
        if (mAmountBean.getContent() != null) {
            List<String> amountRange = mAmountBean.getContent().getAmountRange();
            if (amountRange.size() >= 2) {
                String minStr = amountRange.get(0);
                String maxStr = amountRange.get(1);
                if (!TextUtils.isEmpty(minStr) && !TextUtils.isEmpty(maxStr)) {
                    try {
                        min = Double.parseDouble(minStr);
                        max = Double.parseDouble(maxStr);
                        textView02.setText(WordUtil.getString(R.string.RechargeFragment01ChargeRange,
                                String.format(Locale.ENGLISH, "%.2f", min),
                                String.format(Locale.ENGLISH, "%.2f", max), finalSymbolMoney));
                    } catch (NumberFormatException ignored) {
                        ignored.getMessage();
                        textView02.setVisibility(View.GONE);
                    }
                } else {
                    textView02.setVisibility(View.GONE);
                }
            } else {
                textView02.setVisibility(View.GONE);
            }
        }

        // Keeps mSelectMoney in step with the field and refreshes the exchange hint, the bonus
        // preview and the confirm button after every edit.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 不需要实现
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入内容变化时调用
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入后调用
                if (s == null) {
                    return;
                }
                String input = s.toString();
                //如果首字母是0 并且有两个字符， 去掉0
                if (input.length() > 1 && input.startsWith("0")) {
                    try {
                        String newStr = input.substring(1);
                        // Setting the stripped text fires this watcher again with the new value,
                        // so "05" comes back as "5". The cursor is then moved to the end.
                        editText.setText(newStr);

                        int length = Math.min(newStr.length(), editText.getText().length());
                        if (length >= 0) {
                            editText.setSelection(length);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                // 检查输入的金额是否超过最大值
                if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {

                    try {
                        double inputMoney = Double.parseDouble(s.toString());
                        // Going over max only warns. The value is still taken, and the range is
                        // enforced on confirm.
                        if (inputMoney > max) {
                            ToastUtils.show(WordUtil.getString(R.string.RechargeFragment01ChargeMax) + max);
                        }
                    } catch (NumberFormatException ignored) {
                        ignored.getMessage();
                    }

                    mSelectMoney = s.toString();
                    resetCurreny_unit();
                    if (mChannelClass != null) {
                        // Same bonus calculation as changeChannel, using the symbol captured when
                        // the view was created.
                        if (mChannelClass.getContent().getDiscount_type() == 1) {
                            float discount_each_base = mChannelClass.getContent().getDiscount_each_base();
                            float discount_each_give = mChannelClass.getContent().getDiscount_each_give();
                            float realMoney = Float.parseFloat(mSelectMoney) / discount_each_base * discount_each_give;
                            String money014 = WordUtil.getString(R.string.RechargeFragment01WillGet, String.format(Locale.ENGLISH, "%.2f", realMoney), finalSymbolMoney);
                            textView04.setText(money014);

                        } else if (mChannelClass.getContent().getDiscount_type() == 2) {
                            float discount_rate = mChannelClass.getContent().getDiscount_rate();
                            int discount_maxamount = mChannelClass.getContent().getDiscount_maxamount();
                            float realMoney = (float) (Float.parseFloat(mSelectMoney) * discount_rate / 100.0);
                            if (realMoney > discount_maxamount) {
                                realMoney = discount_maxamount;
                            }
                            String money014 = WordUtil.getString(R.string.RechargeFragment01WillGet, String.format(Locale.ENGLISH, "%.2f", realMoney), finalSymbolMoney);
                            textView04.setText(money014);
                        }
                    }
                } else {
                    // An emptied field becomes "0.00", so the exchange hint shows its zero-amount
                    // form.
                    mSelectMoney = "0.00";
                    resetCurreny_unit();
                }
                // 确认按钮
                checkButton();
            }
        });

        if (mChannelClass != null) {
            // The channel tip goes into text11, and text11 is hidden when there is no channel
            // block.
            text11.setText(mChannelClass.getContent().getTip());
        } else {
            text11.setVisibility(View.GONE);
        }

        if (mTransferBean != null) {
            // A transfer block's tip replaces the discount text in textView09 and shows its
            // container.
            textView09.setText(mTransferBean.getContent().getTip());
            textView099.setVisibility(View.VISIBLE);
        } else {
            textView09.setVisibility(View.GONE);
            textView099.setVisibility(View.GONE);
        }

        // When rich text follows the request block, it goes to the textView1110 stub and
        // textView12; otherwise it goes to the textView10 stub and textView101. On API 21 to 23
        // here, and 21 and 22 in the other branch, the HTML goes into a TextView through
        // Html.fromHtml instead of a WebView.
        if (richTextAfterReq) {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
                try {
                    // Any exception during this WebView setup is caught, and the area is left
                    // without web content.
                    WebView webView1 = (WebView) textView1110.inflate().findViewById(R.id.webView);

                    webView1.getSettings().setDefaultTextEncodingName("UTF-8");
                    webView1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    webView1.getSettings().setJavaScriptEnabled(true);
                    String htmlText = mRichTextBean.getContent().getViewString();
                    // With a null base URL the page's base is about:blank, which is why
                    // shouldOverrideUrlLoading lets about:blank through.
                    webView1.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);

                    webView1.setWebViewClient(new WebViewClient() {

                        // Once the page is loaded, its body height is passed to the "android"
                        // bridge registered below.
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // 页面加载完成后，通过 JavaScriptInterface 获取网页内容的高度
                            String js = "javascript:window.android.onContentHeightReceived(document.body.scrollHeight);";
                            webView1.loadUrl(js);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // about:blank stays in the WebView. Other links open in an external
                            // app when one can handle them, and load in place when none can.
                            if (url.equals("about:blank")) {
                                return false;
                            }
                            // 处理 WebView 中的点击事件
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                                startActivity(intent);
                                return true;
                            }
                            return false;
                        }
                    });

                    // 添加 JavaScriptInterface
                    Object jsInterface = new Object() {

                        // Bridge methods are called off the main thread, so the layout change is
                        // posted to the WebView, which takes the reported content height.
                        @JavascriptInterface
                        public void onContentHeightReceived(int height) {
                            // 在获取到网页内容的高度后，调整 WebView 的高度
                            webView1.post(new Runnable() {
                                @Override
                                public void run() {
                                    ViewGroup.LayoutParams layoutParams = webView1.getLayoutParams();
                                    layoutParams.height = DpUtil.dp2px(height);
                                    webView1.setLayoutParams(layoutParams);
                                }
                            });
                        }
                    };

                    // The name must match window.android in the injected script, or the height
                    // call finds no object.
                    webView1.addJavascriptInterface(jsInterface, "android");
                } catch (Exception e) {
                }
            } else {
                textView12.setText(Html.fromHtml(mRichTextBean.getContent().getViewString()));
            }

            textView101.setVisibility(View.GONE);
            textView10.setVisibility(View.GONE);
            textView1110.setVisibility(View.VISIBLE);
            textView12.setVisibility(View.VISIBLE);

        } else {
            textView12.setVisibility(View.GONE);
            textView1110.setVisibility(View.GONE);
            textView101.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                textView10.setVisibility(View.VISIBLE);
            }
        }
        if (!richTextAfterReq && mRichTextBean != null) {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
                // Same setup as the other branch, but without the software layer and the exception
                // guard.
                WebView webView1 = (WebView) textView10.inflate().findViewById(R.id.webView);
                webView1.getSettings().setDefaultTextEncodingName("UTF-8");
                webView1.getSettings().setJavaScriptEnabled(true);
                String htmlText = mRichTextBean.getContent().getViewString();
                webView1.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);

                webView1.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // 页面加载完成后，通过 JavaScriptInterface 获取网页内容的高度
                        String js = "javascript:window.android.onContentHeightReceived(document.body.scrollHeight);";
                        webView1.loadUrl(js);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (url.equals("about:blank")) {
                            return false;
                        }
                        // 处理 WebView 中的点击事件
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            startActivity(intent);
                            return true;
                        }
                        return false;
                    }
                });

                // 添加 JavaScriptInterface
                Object jsInterface = new Object() {

                    @JavascriptInterface
                    public void onContentHeightReceived(int height) {
                        // 在获取到网页内容的高度后，调整 WebView 的高度

                        webView1.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup.LayoutParams layoutParams = webView1.getLayoutParams();
                                layoutParams.height = DpUtil.dp2px(height);
                                webView1.setLayoutParams(layoutParams);
                            }
                        });
                    }
                };

                webView1.addJavascriptInterface(jsInterface, "android");
            } else {
                textView101.setText(Html.fromHtml(mRichTextBean.getContent().getViewString()));
            }
        }

        // 确认按钮
        textView11.setOnClickListener((v) -> {
            // The currency symbol is passed along so the range toast uses the channel's currency.
            onConfirmClick(finalSymbolMoney, v);
        });

        // Sets the initial button state from the preselected amount.
        checkButton();

        // 计算要显示的金额
        resetCurreny_unit();
    }

    /**
     * Reuses a dialog already attached under the passwordDialog tag rather than creating another.
     * The listener is set each time so the password always reaches this fragment's onShowTip.
     */
    public void startPasswordDialog() {
        passwordDialog = (PasswordDialog) getChildFragmentManager().findFragmentByTag("passwordDialog");
        if (passwordDialog == null) {
            passwordDialog = new PasswordDialog();
        }
        passwordDialog.setListener(new PasswordDialog.OnPasswordListener() {
            @Override
            public void onPassword(String password) {
                onShowTip(password);
            }
        });
        passwordDialog.show(getChildFragmentManager(), "passwordDialog");
    }

    /**
     * May run before onViewCreated, while tvMoney is still null. The value is stored either way,
     * and onResume writes it out.
     */
    public void updateBalanceVIPPay(String balanceVIPValue) {
        this.balanceVIPValue = balanceVIPValue;
        if (balanceVIPValue != null && tvMoney != null) {
            tvMoney.setText(balanceVIPValue);
        }
    }
}

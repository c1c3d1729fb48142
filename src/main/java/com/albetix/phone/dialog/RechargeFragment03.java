/*
 * Shows one recharge payment model as a fragment. It sorts the model's subContent entries by type
 * and fills the amount input, the quick-amount grid, the range, discount and rich-text views, then
 * places an order when the recharge button is tapped. The chosen amount is kept in mSelectMoney.
 * Quick-amount clicks, the text watcher and the initial setup all write it, and resetCurreny_unit,
 * changeChannel, checkButton and the click handler all read it. Views are bound in onViewCreated,
 * so every helper that touches them must run after that. A confirmed order goes to onShowTip,
 * which either opens a web URL or runs the Alipay SDK on a worker thread and reports back through
 * mHandler.
 */
package com.albetix.phone.dialog;

import android.annotation.SuppressLint;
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
import android.view.MotionEvent;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.CountryFilterActivity;
import com.albetix.phone.adapter.ChargeAdapter3;
import com.albetix.phone.bean.ChargeConfigBean;
import com.albetix.phone.fragment.BaseFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.PayResult;
import com.albetix.phone.utils.VersionUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fragment built only through newInstance, which puts its model into the arguments that
 * onViewCreated reads.
 */
public class RechargeFragment03 extends BaseFragment {

    private TextView text11;
    private ConstraintLayout con1;//根据是否有自定义金额，从而设置控件的是否显示
    private TextView textView01;//货币符号
    private EditText editText;
    private TextView textView02;//金额范围
    private RecyclerView recyclerView;
    private RelativeLayout mGiveGiftView;
    private ImageView image01;
    private TextView textView03;//赠送礼物的标题
    private TextView textView04;//赠送礼物的内容
    private TextView textView09;
    private RelativeLayout textView099;
    private ViewStub textView10;
    private TextView textView101;
    private ViewStub textView1110;
    private TextView textView11;
    private TextView textView12;


    /**
     * Entry of type chosseAmountClass. It gives the custom-input flag, the quick amounts and the
     * amount range; onViewCreated stops early when it is missing.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mAmountBean;

    /**
     * Entry of type transferClass. When present, its tip replaces the discount text in textView09.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mTransferBean;

    /**
     * Entry of type richtextClass. Its viewString HTML is shown either in a TextView or in a
     * WebView inflated from one of the two stubs.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mRichTextBean;

    /**
     * Entry of type channelClass. It supplies the currency symbol, the discount settings, the
     * exchange rate, the tip and the channel ID sent with the order.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mChannelClass;

    /**
     * Entry of type reqClass. It is only stored; its position in the list, relative to the
     * rich-text entry, decides which stub shows the HTML.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mReqClass;

    private ChargeAdapter3 mChargeAdapter3;
    /**
     * Model read from the "KEY" argument. Its subContent list feeds all the beans above.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean mData;

    private IWXAPI api;

    //总金额-货币符号
    private TextView mCurreny_unit;

    /**
     * Lower and upper bounds parsed from amountRange. Both stay 0.0 when the range is missing or
     * unparsable, so a positive amount then fails the range check on button click.
     */
    private double min;
    private double max;
    /**
     * Stored in msg.what for Alipay results; handleMessage does not check it, so any message on
     * mHandler is treated as a pay result.
     */
    private int SDK_PAY_FLAG = 100;
    /**
     * Bound to the main looper, so the toasts below run on the UI thread even though the Alipay
     * result comes from a worker thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the Map returned by PayTask.payV2 in onShowTip; PayResult reads the
            // status and message from it.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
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
     * Empty means nothing chosen yet, which checkButton treats as disabled. The empty-input path
     * sets it to "0.00" rather than back to empty.
     */
    private String mSelectMoney = "";

    /**
     * Rewrites the "will get" text in textView04 for the current mSelectMoney, using the channel's
     * discount type. Type 0, or any other type, leaves the text unchanged. mSelectMoney must parse
     * as a float here.
     */
    private void changeChannel() {
        if (mChannelClass != null) {
            // Falls back to the yuan sign when the channel gives no currency unit.
            String finalSymbolMoney = "¥";
            if (mChannelClass.getContent().getCurreny_unit() != null && mChannelClass.getContent().getCurreny_unit().length() > 0) {
                finalSymbolMoney = mChannelClass.getContent().getCurreny_unit();
            }
            if (mChannelClass.getContent().getDiscount_type() == 1) { // each
                float base = mChannelClass.getContent().getDiscount_each_base();
                float give = mChannelClass.getContent().getDiscount_each_give();

                // Type 1 gives per base unit. For example, amount 200, base 100 and give 5 give
                // need 2 and will 10, which is printed as "10.00".
                float need = Float.parseFloat(mSelectMoney) / base;
                float will = need * give;
                textView04.setText(WordUtil.getString(R.string.RechargeFragment01WillGet, String.format(Locale.ENGLISH, "%.2f", will), finalSymbolMoney));
            } else if (mChannelClass.getContent().getDiscount_type() == 2) {
                float rate = mChannelClass.getContent().getDiscount_rate();//返利比例
                int rate_max = mChannelClass.getContent().getDiscount_maxamount();//返利上限

                // Type 2 is a percentage rebate capped at rate_max. For example, 200 at rate 3
                // gives 6.00; with rate_max 5 the label shows 5.00.
                float will = (float) (Float.parseFloat(mSelectMoney) * rate / 100.0);
                if (will > rate_max) {
                    will = rate_max;
                }

                textView04.setText(WordUtil.getString(R.string.RechargeFragment01WillGet, String.format(Locale.ENGLISH, "%.2f", will),
                        finalSymbolMoney));
            }
        }

    }

    /**
     * The button is disabled only while mSelectMoney is the empty string. "0.00" or any other text
     * enables it, and the range is checked later in the click handler.
     */
    private void checkButton() {
        if (TextUtils.isEmpty(mSelectMoney)) {
            textView11.setEnabled(false);
        } else {
            textView11.setEnabled(true);
        }
    }


    /**
     * Packs the model into the arguments under "KEY", so it is restored with the fragment and read
     * back in onViewCreated.
     */
    public static RechargeFragment03 newInstance(ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean mChargeAdapter) {
        RechargeFragment03 fragment = new RechargeFragment03();
        Bundle args = new Bundle();
        args.putSerializable("KEY", mChargeAdapter);
        fragment.setArguments(args);
        return fragment;
    }

    // 重设总金额-货币符号
    @SuppressLint("DefaultLocale")
    private void resetCurreny_unit() {
        if (mChannelClass == null) {
            return;
        }
        {
            // An empty amount is turned into "0" because BigDecimal cannot parse an empty string;
            // this also leaves mSelectMoney at "0".
            if (mSelectMoney.length() < 1) {
                mSelectMoney = "0";
            }
            BigDecimal value = new BigDecimal(mSelectMoney);
            BigDecimal rate = new BigDecimal(mChannelClass.getContent().getExchange_rate());

            // A zero or negative rate would make the division below fail or be meaningless, so the
            // hint is cleared instead.
            if (rate.doubleValue() <= 0) {
                mCurreny_unit.setText("");
            } else {

                // Divides to 5 places, then keeps 1 decimal of the value times 100, all rounding
                // down. For example, 100 at rate 7 gives 14.28571, then 1428.57100, then 1428.5,
                // then 14.28500.
                BigDecimal usdValue = value.divide(rate, 5, BigDecimal.ROUND_DOWN)
                        .multiply(new BigDecimal(100))
                        .setScale(1, BigDecimal.ROUND_DOWN)
                        .divide(new BigDecimal(100), 5, BigDecimal.ROUND_DOWN);

                //换成当地货币
                BigDecimal localMoney = new BigDecimal(AppConfig.getInstance().exchangeLocalMoney(usdValue.toString()));

                // A zero amount shows the ratio "0:0", which also avoids dividing localMoney by
                // zero below.
                if (Float.parseFloat(mSelectMoney) <= 0.0001) {
                    mCurreny_unit.setText(WordUtil.getString(R.string.curreny_unit_alert, AppConfig.getInstance().exchangeLocalMoney(usdValue.toString(), true), "0:0"));
                } else {
                    // The ratio is local money per unit entered, to 2 places rounded down, e.g.
                    // "1:" followed by localMoney/value.
                    String str = "1:" + localMoney.divide(value, 2, RoundingMode.DOWN);
                    mCurreny_unit.setText(WordUtil.getString(R.string.curreny_unit_alert, AppConfig.getInstance().exchangeLocalMoney(usdValue.toString(), true), str));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied against
        // the container.
        View view = inflater.inflate(R.layout.recharge3_fragment, null);
        // Hides the keyboard when a touch starts outside the amount box. Returning false lets the
        // touch keep going to other views.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View editText = v.findViewById(R.id.editText);
                    if (editText != null) {
                        int[] location = new int[2];
                        editText.getLocationOnScreen(location);
                        // Turns the raw screen touch point into the box's parent coordinates by
                        // removing its screen position and adding back its left and top offsets,
                        // then tests it against the box's width and height.
                        float x = event.getRawX() + editText.getLeft() - location[0];
                        float y = event.getRawY() + editText.getTop() - location[1];
                        if (x < 0 || x > editText.getWidth() || y < 0 || y > editText.getHeight()) {
                            hideKeyboard(editText);
                        }
                    }
                }
                return false;
            }
        });
        return view;
    }

    /**
     * Places the order for mSelectMoney on the current channel. The wait dialog stays up until one
     * of the callbacks below dismisses it. It needs onViewCreated to have set mChannelClass.
     */
    public void onShowTip() {
        WaitDialog.show(WordUtil.getString(R.string.ChargingRequest));
        int channelID = mChannelClass.getContent().getChannelID();

        // Two analytics events: the second carries the selected pay region's country code, and the
        // first has no attributes.
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_charge_click", new HashMap() {{

        }});
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "charge_sure_click", new HashMap() {{
            put("country_code", CountryFilterActivity.getSelectedPayRegion().getCountryCode());
        }});
        // The two empty strings are passed through unchanged to HttpUtil.newOrder.
        HttpUtil.newOrder(mSelectMoney, channelID, "", "", new HttpCallback() {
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
                    // info[0] is a JSON object holding turnUrl and, optionally, payType. When
                    // getString throws, payType stays "web".
                    JSONObject object = JSON.parseObject(info[0]);
                    String url = object.getString("turnUrl");
                    String payType = "web";
                    try {
                        String type = object.getString("payType");
                        if (type != null) {
                            payType = type;
                        }
                    } catch (Exception ignored) {
                    }
                    // Only "web" and "aliPay" are handled; any other payType closes the dialog and
                    // does nothing more.
                    switch (payType) {
                        case "web" -> {
                            try {
                                // Errors from opening the URL, such as a missing context or a bad
                                // URL, are shown as a toast instead of being thrown.
                                VersionUtil.openUrl(getContext(), url);
                            } catch (Exception e) {
                                ToastUtils.show(e.getMessage());
                            }
                        }
                        case "aliPay" -> {
                            //内部跳转支付宝
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // payV2 runs on its own thread because it blocks until Alipay
                                    // returns. The result map is posted to mHandler, so it is
                                    // shown on the main thread.
                                    PayTask alipay = new PayTask(getActivity());
                                    Map<String, String> result = alipay.payV2(url, false);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }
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
        // The WeChat API object is created here and kept in api; nothing else in this fragment
        // calls it.
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");

        text11 = view.findViewById(R.id.text11);//tips
        con1 = view.findViewById(R.id.con1);//内容容器
        textView01 = view.findViewById(R.id.textView01);//货币符号
        editText = view.findViewById(R.id.editText);//输入内容
        textView02 = view.findViewById(R.id.textView02);//金额范围
        recyclerView = view.findViewById(R.id.recyclerView);//列表
        mGiveGiftView = view.findViewById(R.id.relative_layout);//优惠金额显示容器
        image01 = view.findViewById(R.id.image01);//优惠金额前的icon
        textView03 = view.findViewById(R.id.textView03);//优惠金额显示
        textView04 = view.findViewById(R.id.textView04);//预计获得金额

        textView09 = view.findViewById(R.id.textView09);//最下tips
        textView099 = view.findViewById(R.id.textView099);//最下tips的容器
        textView10 = view.findViewById(R.id.textView10);// 通道说明
        textView101 = view.findViewById(R.id.textView10_1);// 通道说明

        textView1110 = view.findViewById(R.id.textView1110);
        textView11 = view.findViewById(R.id.textView11);//立即充值按钮
        textView12 = view.findViewById(R.id.textView12);//富文本
        mCurreny_unit = view.findViewById(R.id.curreny_unit);//总金额-货币符号
        // Reads the model passed to newInstance. The arguments keep it, so a recreated view reads
        // it again.
        mData = (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean) getArguments().getSerializable("KEY");

        if (mData == null) {
            return;
        }

        boolean hasReqClass = false;
        boolean hasRichText = false;
        // 富文本排在reqClass之后时使用textView1110显示，否则使用textView10
        boolean useStub11 = false;

        // Sorts each entry by its type string; when a type repeats, the last entry of that type
        // wins. The flags track order: [reqClass, richtextClass] sets useStub11 to true, while
        // [richtextClass, reqClass] leaves it false.
        for (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean bean : mData.getSubContent()) {
            if (bean.getType().equals("chosseAmountClass")) {
                mAmountBean = bean;
            } else if (bean.getType().equals("transferClass")) {
                mTransferBean = bean;
            } else if (bean.getType().equals("richtextClass")) {
                mRichTextBean = bean;
                hasRichText = true;
                if (hasReqClass) {
                    useStub11 = true;
                }
            } else if (bean.getType().equals("channelClass")) {
                mChannelClass = bean;
            } else if (bean.getType().equals("reqClass")) {
                mReqClass = bean;
                hasReqClass = true;
                if (hasRichText) {
                    useStub11 = false;
                }
            }
        }

        // Without an amount entry nothing past this point runs, so the views keep their layout
        // defaults.
        if (mAmountBean == null) {
            return;
        }

        //货币符号
        String finalSymbolMoney = mChannelClass != null && mChannelClass.getContent().getCurreny_unit() != null && mChannelClass.getContent().getCurreny_unit().length() > 0
                ? mChannelClass.getContent().getCurreny_unit() : "¥";

        //优惠金额
        if (mChannelClass != null) {
            String total = "";
            // Type 0 means no discount, so the gift banner is hidden and both discount labels get
            // an empty string.
            if (mChannelClass.getContent().getDiscount_type() == 0) {
                mGiveGiftView.setVisibility(View.GONE);
            } else {
                //赠品显示
                if (mChannelClass.getContent().getDiscount_type() == 1) {//充值赠送
                    // Type 1 text: base amount as a whole number, gift to 2 places, with the
                    // currency symbol used twice.
                    total = WordUtil.getString(R.string.RechargeFragment01ChargeGive,
                            String.format(Locale.ENGLISH, "%d", mChannelClass.getContent().getDiscount_each_base()),
                            String.format(Locale.ENGLISH, "%.2f", mChannelClass.getContent().getDiscount_each_give()), finalSymbolMoney, finalSymbolMoney);
                } else if (mChannelClass.getContent().getDiscount_type() == 2) {//充值返利
                    // Type 2 text: rebate percentage to 2 places followed by a literal %, plus the
                    // whole-number cap.
                    total = WordUtil.getString(R.string.RechargeFragment01ChargeReward,
                            String.format(Locale.ENGLISH, "%.2f%%", mChannelClass.getContent().getDiscount_rate()),
                            String.format(Locale.ENGLISH, "%d", mChannelClass.getContent().getDiscount_maxamount()), finalSymbolMoney);
                }
            }

            // textView09 gets the discount text here, but the transferClass tip overwrites it
            // further down when that entry exists.
            textView09.setText(total);
            textView03.setText(total);

        } else {
            mGiveGiftView.setVisibility(View.GONE);
        }

        //货币符号
        textView01.setText(finalSymbolMoney);
        //自定义金额输入框
        if (mAmountBean.getContent().isOpenCustom()) {
            con1.setVisibility(View.VISIBLE);
        } else {
            con1.setVisibility(View.GONE);
        }

        //快捷金额
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        List<ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.QuickAmount> mList;

        mList = mAmountBean.getContent().getQuick_amount();
        if (mList != null) {
            mChargeAdapter3 = new ChargeAdapter3(R.layout.item_charge_3, mList);
            // The first quick amount is preselected. The TextWatcher is not attached yet, so this
            // setText does not fire it, which is why resetCurreny_unit and changeChannel are
            // called directly.
            if (mList.size() != 0) {
                ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.QuickAmount bean = mList.get(0);
                editText.setText(bean.getTitle());
                mSelectMoney = bean.getTitle();
                resetCurreny_unit();
                changeChannel();
            }
            // A tap on a quick amount fills the box; by now the watcher is attached, so
            // afterTextChanged also runs for this setText, and the explicit calls repeat that
            // work.
            mChargeAdapter3.setOnClickListener((position, title) -> {
                editText.setText(title);
                mSelectMoney = title;
                resetCurreny_unit();
                changeChannel();
                hideKeyboard(editText);
            });
        }


        recyclerView.setHasFixedSize(true);
        if (mChargeAdapter3 != null) {
            recyclerView.setAdapter(mChargeAdapter3);
        }

        // Sets mSelectMoney to the first quick amount a second time and refreshes the hint; it has
        // the same effect as the block above.
        if (mAmountBean.getContent().getQuick_amount() != null) {
            if (mAmountBean.getContent().getQuick_amount().size() > 0) {
                mSelectMoney = mAmountBean.getContent().getQuick_amount().get(0).getTitle();
                resetCurreny_unit();
            }
        }

        //充值范围（根据通道获取充值范围）
        if (mAmountBean.getContent() != null) {
            // amountRange must hold at least two strings, min first and max second; any entries
            // after those are ignored.
            if (mAmountBean.getContent().getAmountRange().size() >= 2) {
                String minString = mAmountBean.getContent().getAmountRange().get(0);
                String maxString = mAmountBean.getContent().getAmountRange().get(1);
                if (!TextUtils.isEmpty(minString) && !TextUtils.isEmpty(maxString)) {
                    try {
                        min = Double.parseDouble(minString);//最小金额
                        max = Double.parseDouble(maxString);//最大金额
                        // The range label and the later click check use the same min, max and
                        // symbol.
                        textView02.setText(WordUtil.getString(R.string.RechargeFragment01ChargeRange, String.format(Locale.ENGLISH, "%.2f", min), String.format(Locale.ENGLISH, "%.2f", max), finalSymbolMoney));
                    } catch (NumberFormatException e) {
                        // A bad number only hides the range label; min and max keep whatever was
                        // parsed before the error, which is 0.0 by default.
                        e.getMessage();
                        textView02.setVisibility(View.GONE);
                    }
                } else {
                    textView02.setVisibility(View.GONE);
                }
            } else {
                textView02.setVisibility(View.GONE);
            }
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String currentText = s.toString();
                // Drops one leading zero on each edit, e.g. "05" becomes "5". The setText inside
                // re-enters this method with the new text.
                if (currentText.length() > 1 && currentText.startsWith("0")) {
                    String newText = currentText.substring(1);
                    editText.setText(newText);
                    // Puts the cursor at the end of the shortened text. The minimum keeps the
                    // index within the EditText's current length.
                    int minLength = Math.min(newText.length(), editText.getText().length());
                    if (minLength >= 0) {
                        editText.setSelection(minLength);
                    }
                }

                // A lone "." is treated as empty so the parses below are not reached with it.
                if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                    try {
                        double dollar = Double.parseDouble(s.toString());
                        // Going over max only shows a warning toast; the amount is still stored,
                        // and the click handler rejects it later.
                        if (dollar > max) {
                            ToastUtils.show(WordUtil.getString(R.string.RechargeFragment01ChargeMax) + max);
                        }
                    } catch (NumberFormatException e) {
                        e.getMessage();
                    }
                    mSelectMoney = s.toString();
                    resetCurreny_unit();
                    if (mChannelClass != null) {
                        // Same discount maths as changeChannel, using the finalSymbolMoney
                        // captured when the view was set up.
                        if (mChannelClass.getContent().getDiscount_type() == 1) {//赠品
                            float base = mChannelClass.getContent().getDiscount_each_base();
                            float give = mChannelClass.getContent().getDiscount_each_give();

                            float need = Float.parseFloat(mSelectMoney) / base;
                            float will = need * give;
                            textView04.setText(WordUtil.getString(R.string.RechargeFragment01WillGet, String.format(Locale.ENGLISH, "%.2f", will), finalSymbolMoney));
                        } else if (mChannelClass.getContent().getDiscount_type() == 2) {
                            float rate = mChannelClass.getContent().getDiscount_rate();//返利比例
                            int rate_max = mChannelClass.getContent().getDiscount_maxamount();//返利上限

                            float will = (float) (Float.parseFloat(mSelectMoney) * rate / 100.0);
                            if (will > rate_max) {
                                will = rate_max;
                            }

                            textView04.setText(WordUtil.getString(R.string.RechargeFragment01WillGet, String.format(Locale.ENGLISH, "%.2f", will), finalSymbolMoney));
                        }
                    }
                } else {
                    // Empty input stores "0.00", so resetCurreny_unit shows the "0:0" ratio and
                    // checkButton keeps the button enabled.
                    mSelectMoney = "0.00";
                    resetCurreny_unit();
                }
                checkButton();
            }


        });

        // The channel tip goes above the input; without a channel the tip view is hidden.
        if (mChannelClass != null) {
            text11.setText(mChannelClass.getContent().getTip());
        } else {
            text11.setVisibility(View.GONE);
        }

        // 通道说明 & 优惠赠送
        if (mTransferBean != null) {
            textView09.setText(mTransferBean.getContent().getTip());
            textView099.setVisibility(View.VISIBLE);
        } else {
            textView09.setVisibility(View.GONE);
            textView099.setVisibility(View.GONE);
        }

        // useStub11 means the rich-text entry came after reqClass, so the HTML goes into
        // textView1110 or textView12 instead of textView10 or textView10_1.
        if (useStub11) {
            // On API 21 to 23 this path renders the HTML with Html.fromHtml in textView12 instead
            // of a WebView.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                textView12.setText(Html.fromHtml(mRichTextBean.getContent().getViewString()));
            } else {
                try {
                    // A ViewStub can be inflated only once; any exception from inflating or
                    // setting up the WebView is swallowed, which leaves the stub empty.
                    View inflatedView = textView1110.inflate();
                    WebView stub1110WebView = inflatedView.findViewById(R.id.webView);
                    stub1110WebView.getSettings().setDefaultTextEncodingName("UTF-8");
                    stub1110WebView.getSettings().setJavaScriptEnabled(true);
                    // Software layer rendering is set on this WebView only, not on the one
                    // inflated from textView10.
                    stub1110WebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 设置为软件层渲染
                    stub1110WebView.loadDataWithBaseURL(null, mRichTextBean.getContent().getViewString(), "text/html", "UTF-8", null);
                    stub1110WebView.setWebViewClient(new WebViewClient() {

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // After loading, the page's scroll height is sent back through the
                            // "android" interface added below.
                            stub1110WebView.loadUrl("javascript:window.android.onContentHeightReceived(document.body.scrollHeight);");
                        }


                        @SuppressWarnings("deprecation")
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // about:blank loads in the WebView. Other links open in an outside app
                            // when one resolves them, and returning true stops the WebView from
                            // loading them too.
                            if (url.equals("about:blank")) {
                                return false;
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));

                            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                                startActivity(intent);
                                return true;
                            }
                            return false;
                        }

                    });

                    // Exposed to the page as window.android. Each callback sets the WebView to the
                    // reported content height. post moves that change onto the UI thread, since
                    // JavaScript interface calls arrive on another thread.
                    stub1110WebView.addJavascriptInterface(new Object() {

                        @JavascriptInterface
                        public void onContentHeightReceived(int height) {
                            stub1110WebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    ViewGroup.LayoutParams layoutParams = stub1110WebView.getLayoutParams();
                                    layoutParams.height = DpUtil.dp2px(height);
                                    stub1110WebView.setLayoutParams(layoutParams);
                                }
                            });
                        }

                    }, "android");
                } catch (Exception ignored) {
                }
            }
            // Shows only the views for the rich-text slot chosen by useStub11 and hides the other
            // pair.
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

        if (!useStub11 && mRichTextBean != null) {
            // Here only API 21 and 22 fall back to Html.fromHtml; API 23 uses the WebView in this
            // branch.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                textView101.setText(Html.fromHtml(mRichTextBean.getContent().getViewString()));
            } else {
                View inflatedView = textView10.inflate();
                WebView stub10WebView = inflatedView.findViewById(R.id.webView);
                stub10WebView.getSettings().setDefaultTextEncodingName("UTF-8");
                stub10WebView.getSettings().setJavaScriptEnabled(true);

                // HTML is loaded with a null base URL, so relative links in it have no base to
                // resolve against.
                stub10WebView.loadDataWithBaseURL(null, mRichTextBean.getContent().getViewString(), "text/html", "UTF-8", null);
                stub10WebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        stub10WebView.loadUrl("javascript:window.android.onContentHeightReceived(document.body.scrollHeight);");
                    }


                    @SuppressWarnings("deprecation")
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // In this WebView, about:blank is blocked. A link that resolves to an app
                        // is opened outside only, and an unresolved link loads in the WebView.
                        if (url.equals("about:blank")) {
                            return true;
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));

                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            startActivity(intent);
                            return true;
                        }

                        return false;
                    }

                });

                // Works the same way as the textView1110 interface: each height report sets this
                // WebView to that height on the UI thread.
                stub10WebView.addJavascriptInterface(new Object() {

                    @JavascriptInterface
                    public void onContentHeightReceived(int height) {
                        stub10WebView.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup.LayoutParams layoutParams = stub10WebView.getLayoutParams();
                                layoutParams.height = DpUtil.dp2px(height);
                                stub10WebView.setLayoutParams(layoutParams);
                            }
                        });
                    }

                }, "android");
            }
        }


        // Checks run in order: the repeat-tap guard, an empty amount, a number that cannot be
        // parsed, and the range. An amount equal to min or max is accepted.
        textView11.setOnClickListener(v -> {
            //充值按钮
            if (noMoreClick2()) return;
            if ("".equals(mSelectMoney)) {
                ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
                return;
            }

            try {
                if (!TextUtils.isEmpty(mSelectMoney)) {
                    double dollar = Double.parseDouble(mSelectMoney);
                    if (dollar < min || dollar > max) {
                        ToastUtils.show(WordUtil.getString(R.string.RechargeFragment01ChargeRange, String.format(Locale.ENGLISH, "%.2f", min), String.format(Locale.ENGLISH, "%.2f", max), finalSymbolMoney));
                        return;
                    }
                } else {
                    ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
                    return;

                }
            } catch (NumberFormatException e) {
                e.getMessage();
                ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
                return;
            }

            // When withdraw info says isWithdrawable is false, a warning dialog is shown first.
            // Its left button opens the "jump" scheme, and its right button goes on to place the
            // order.
            if (AppConfig.getInstance().getWithdrawInfo() != null) {
                if (!AppConfig.getInstance().getWithdrawInfo().getBoolean("isWithdrawable")) {
                    final TipDialog5 tipDialog = new TipDialog5();
                    tipDialog.setTitle(WordUtil.getString(R.string.WithDrawActivityChargeTips));
                    tipDialog.setContact(AppConfig.getInstance().getWithdrawInfo().getString("msg"));
                    tipDialog.setLeft(WordUtil.getString(R.string.publictool_confirm));
                    tipDialog.setRight(WordUtil.getString(R.string.WithDrawActivityContinueCharge));
                    tipDialog.setmOnClickListener(new TipDialog5.onClickListener() {
                        @Override
                        public void onLeft() {
                            tipDialog.dismiss();
                            ActivityUtils.startIntentFromScheme(getActivity(), 0,
                                    AppConfig.getInstance().getWithdrawInfo().getString("jump"), "");
                        }

                        @Override
                        public void onRight() {
                            tipDialog.dismiss();
                            onShowTip();
                        }
                    });
                    tipDialog.show(getChildFragmentManager(), "");
                    return;
                }
            }
            // Without withdraw info, or when withdrawing is allowed, the order is placed straight
            // away.
            onShowTip();
        });

        // Brings the button state and conversion hint in line with the final mSelectMoney after
        // all setup steps above.
        checkButton();
        resetCurreny_unit();
    }
}

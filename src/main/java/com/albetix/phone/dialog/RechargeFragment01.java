/*
 * Shows a deposit form built from one serialized channel model. onViewCreated sorts the model's
 * sub-entries by their type string, then wires an amount picker, a gift preview, an exchange-rate
 * line, optional rich text, a list of bank accounts to copy from and a remembered name field. The
 * selected amount is kept as a string in mSelectMoney: the amount field's watcher, the
 * quick-amount grid and the initial setup update it and call resetCurreny_unit, and
 * textChangeWithAmount also refreshes the gift preview and the submit button through checkButton.
 * Tapping submit runs onSureClick, which validates the form and may first show a withdrawal
 * notice; onShowTip then asks for confirmation and submitOrder posts the order. The model travels
 * under the bundle key "KEY" in newInstance, the arguments and the saved state.
 */
package com.albetix.phone.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.CountryFilterActivity;
import com.albetix.phone.activity.RechargeResultActivity;
import com.albetix.phone.adapter.ChargeAdapter3;
import com.albetix.phone.adapter.ChargeAdapter4;
import com.albetix.phone.bean.ChargeConfigBean;
import com.albetix.phone.fragment.BaseFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Needs a non-null arguments bundle, because onViewCreated reads it and then clears it, so
 * instances should come from newInstance.
 */
public class RechargeFragment01 extends BaseFragment implements View.OnClickListener  {
    /**
     * Wraps the custom amount input. Its visibility follows isOpenCustom and tells checkButton
     * whether an amount is required before submit is enabled.
     */
    private ConstraintLayout con1;
    private TextView textView01;
    private TextView textView02;
    private RecyclerView recyclerView;
    private EditText editText;
    /**
     * Holds the name typed by the user. onSureClick sends it trimmed as the account name, and
     * submitOrder saves it under "user_Info_Name" once the server replies.
     */
    private EditText textView06;
    /**
     * Its text is passed as the fourth argument of HttpUtil.newOrder.
     */
    private EditText textView08;
    private RelativeLayout mGiftInfoView;
    private TextView textView03;
    private TextView textView04;
    private TextView textView05;
    private TextView textView07;
    private TextView textView101;
    private ImageView image01;
    private TextView textView09;
    private RecyclerView recyclerView2;
    /**
     * ViewStub for the lower rich-text slot, while textView1110 is the upper one. On Android,
     * setting a ViewStub to VISIBLE inflates it if it has not been inflated yet.
     */
    private ViewStub textView10;
    private TextView textView11;
    private TextView chargeTip;
    private TextView textView12;
    private ViewStub textView1110;
    /**
     * Null only when neither the arguments nor the saved state carry it. In that case mAmountBean
     * stays null and setup stops early.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean mData;
    /**
     * Last "richtextClass" entry seen. Its view string is HTML, shown either in a WebView or
     * through Html.fromHtml.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mRichTextBean;
    /**
     * The "chosseAmountClass" entry, which supplies the custom-amount flag, the min/max range and
     * the quick amounts. Without it, onViewCreated returns before anything else is wired.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mAmountBean;
    /**
     * The "channelClass" entry, which supplies the currency unit, the exchange rate, the tip, the
     * gift rule and the channel id sent with the order.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mChannelClass;
    /**
     * Preset to the first transfer account and replaced when a row is picked. onSureClick only
     * requires it to be non-null.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.BankInfo mSelectedBankInfo;
    /**
     * The "transferClass" entry, whose list feeds the bank-account adapter.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mTransferBean;
    private ChargeAdapter3 mChargeAdapter3;
    private ChargeAdapter4 mChargeAdapter4;
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mImportTipClass;
    /**
     * Both limits stay 0 when the range is missing or unparsable. onSureClick then rejects every
     * amount above 0, and textChangeWithAmount warns for any positive amount.
     */
    private double mMaxCharge = 0;
    private double mMinCharge = 0;
    /**
     * Must be a decimal string BigDecimal accepts whenever resetCurreny_unit runs. "0.00" stands
     * for an empty field.
     */
    private String mSelectMoney = "";
    /**
     * Receives the converted amount and the "1:x" rate text built by resetCurreny_unit.
     */
    private TextView mCurreny_unit;
    private boolean canClick = true;



    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the model back on every save, so a fragment recreated more than once still finds
        // it after its arguments were cleared.
        outState.putSerializable("KEY", mData);
    }

    /**
     * Tests only emptiness: amount and name while the custom box is shown, otherwise just the
     * name. Format and range are checked later, in onSureClick.
     */
    private void checkButton() {
        if (con1.getVisibility() == View.VISIBLE) {
            if(TextUtils.isEmpty(editText.getText().toString())||TextUtils.isEmpty(textView06.getText().toString())){
                textView11.setEnabled(false);
            }else{
                textView11.setEnabled(true);
            }
        } else {
            // 只需确保姓名不为空
            if(TextUtils.isEmpty(textView06.getText().toString())){
                textView11.setEnabled(false);
            }else{
                textView11.setEnabled(true);
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.deposit_fragment, null);
        // A touch that starts outside the amount field closes the keyboard. The listener returns
        // false, so the touch is not consumed.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 获取EditText
                    View focusedView = v.findViewById(R.id.editText);
                    if (focusedView != null) {
                        int[] location = new int[2];
                        focusedView.getLocationOnScreen(location);

                        // 判断触摸点是否在EditText区域内
                        float x = event.getRawX() + focusedView.getLeft() - location[0];
                        float y = event.getRawY() + focusedView.getTop() - location[1];
                        // The raw touch point is shifted by the field's screen location and its
                        // left/top offsets, then compared with the field's width and height. Any
                        // point outside that box hides the keyboard.
                        if (x < 0 || x > focusedView.getWidth() || y < 0 || y > focusedView.getHeight()) {
                            hideKeyboard(focusedView);
                        }
                    }
                }
                return false;
            }
        });
        return root;
    }

    /**
     * Called from the confirmation dialog. The amount is the current mSelectMoney string and the
     * channel id comes from mChannelClass.
     */
    private void submitOrder(TipDialog4 vPhone, String channelAccountName) {
        vPhone.dismiss();
        // onSuccess and onError() both dismiss this wait dialog.
        WaitDialog.show(WordUtil.getString(R.string.ChargingRequest));
        int channelid = mChannelClass.getContent().getChannelID();
        // Two analytics events are sent before the request, and the second is tagged with the
        // selected pay region's country code.
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance,"mine_charge_click", new HashMap<String, String>());
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance,"charge_sure_click", new HashMap<String, String>() {
            {
                put("country_code" ,CountryFilterActivity.getSelectedPayRegion().getCountryCode());
            }
        });
        HttpUtil.newOrder(mSelectMoney, channelid,channelAccountName, textView08.getText().toString(),new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                WaitDialog.dismiss();
                String inputUserName = textView06.getText().toString();
                // The name is saved whatever code comes back, so it is prefilled next time even
                // when the order was refused.
                if(!TextUtils.isEmpty(inputUserName)) {
                    SpUtil.getInstance().setStringValue("user_Info_Name", inputUserName);
                }
                // Code 0 opens the result screen. Any other code shows the server message as a
                // toast.
                if (code == 0) {
                    RechargeResultActivity.forward(getActivity());
                } else {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onError() {
                WaitDialog.dismiss();
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
            }

        });

    }

    /**
     * Second step of submission: the dialog's confirm action calls submitOrder, which dismisses
     * the dialog itself.
     */
    public void onShowTip(String channelAccountName) {
        TipDialog4 vPhone = new TipDialog4();
        vPhone.setContact(WordUtil.getString(R.string.afterTranferAndSubmitOrder));
        vPhone.setLeft(WordUtil.getString(R.string.noCharge));
        vPhone.setRight(WordUtil.getString(R.string.FinishedCharge));
        vPhone.setmOnClickListener(()->{
                submitOrder(vPhone,channelAccountName);
            }
        );
        // Any exception from show is swallowed, which leaves the user on the form with no dialog.
        try{
            vPhone.show(getChildFragmentManager(), "");
        } catch (Exception ignored) {};
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        con1 = view.findViewById(R.id.con1);
        textView01 = view.findViewById(R.id.textView01);
        textView02 = view.findViewById(R.id.textView02);
        recyclerView = view.findViewById(R.id.recyclerView);
        editText = view.findViewById(R.id.editText);
        textView06 = view.findViewById(R.id.textView06);
        textView08 = view.findViewById(R.id.textView08);
        mGiftInfoView = view.findViewById(R.id.relative_layout);
        image01 = view.findViewById(R.id.image01);
        textView03 = view.findViewById(R.id.textView03);
        textView04 = view.findViewById(R.id.textView04);
        textView05 = view.findViewById(R.id.textView05);
        textView07 = view.findViewById(R.id.textView07);
        textView09 = view.findViewById(R.id.textView09);
        recyclerView2 = view.findViewById(R.id.recyclerView2);
        textView10 = view.findViewById(R.id.textView10);
        textView1110 = view.findViewById(R.id.textView1110);
        textView101 = view.findViewById(R.id.textView10_1);
        textView11 = view.findViewById(R.id.textView11);
        chargeTip = view.findViewById(R.id.chargeTip);
        view.findViewById(R.id.textView11).setOnClickListener(this);
        textView12 = view.findViewById(R.id.textView12);
        mCurreny_unit = view.findViewById(R.id.curreny_unit);
        // The arguments are consumed once and then cleared. A recreated fragment reads the model
        // back from its saved state instead.
        mData = (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean) getArguments().getSerializable("KEY");
        if (mData == null && savedInstanceState != null) {
            mData = (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean) savedInstanceState.getSerializable("KEY");
        }
        getArguments().clear();
        // These flags decide which slot gets the rich text. Traces: [reqClass, richtextClass] ends
        // true; [richtextClass, reqClass] ends false; [reqClass, richtextClass, reqClass] ends
        // false because the last reqClass resets it; [richtextClass, reqClass, richtextClass] ends
        // true.
        boolean hasRequirementClass = false;
        boolean hasSeenRichText = false;
        // 富文本出现在reqClass之后（且其后没有再出现reqClass）时才显示在上方
        boolean hasRichTextBean = false;
        if (mData != null) {
            // Type strings that match no branch are ignored, and a later entry of the same type
            // replaces an earlier one.
            for (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean bean : mData.getSubContent()) {
                if (bean.getType().equals("chosseAmountClass")) {
                    mAmountBean = bean;
                } else if (bean.getType().equals("transferClass")) {
                    mTransferBean = bean;
                } else if (bean.getType().equals("richtextClass")) {
                    if (hasRequirementClass) {
                        hasRichTextBean = true;
                    }
                    mRichTextBean=bean;
                    hasSeenRichText = true;
                } else if (bean.getType().equals("importTipClass")) {
                    mImportTipClass = bean;
                } else if (bean.getType().equals("channelClass")) {
                    mChannelClass = bean;
                } else if (bean.getType().equals("reqClass")) {
                    hasRequirementClass = true;
                    if (hasSeenRichText) {
                        hasRichTextBean = false;
                    }
                }
            }
        }
        // Without an amount entry, the views keep their layout defaults and no listeners or
        // adapters are attached.
        if(mAmountBean==null) return;
        // Falls back to "¥" when the channel sends no unit. textChangeWithAmount repeats the same
        // rule.
        String unit = mChannelClass.getContent().getCurreny_unit()!=null&&mChannelClass.getContent().getCurreny_unit().length()>0
                ? mChannelClass.getContent().getCurreny_unit() : "¥";
        textView01.setText(unit);
        if(mChannelClass!=null){
            //设置赠送规则 显示赠送信息和温馨提示
            if(!TextUtils.isEmpty(mChannelClass.getContent().getTip())){
                chargeTip.setText(mChannelClass.getContent().getTip());
                chargeTip.setVisibility(View.VISIBLE);
            }else {
                chargeTip.setVisibility(View.GONE);
            }
            String giftComment="";
            // Type 0 hides the gift box. A type other than 0, 1 or 2 leaves the box as laid out,
            // with empty text.
            if(mChannelClass.getContent().getDiscount_type()==0) {
                mGiftInfoView.setVisibility(View.GONE);
            }else if(mChannelClass.getContent().getDiscount_type()==1){
                // Type 1 prints the base as a whole number and the give value with two decimals,
                // and passes the unit twice to the string resource.
                giftComment = WordUtil.getString(R.string.RechargeFragment01ChargeGive,
                        String.format(Locale.ENGLISH, "%d", mChannelClass.getContent().getDiscount_each_base()),
                        String.format(Locale.ENGLISH, "%.2f", mChannelClass.getContent().getDiscount_each_give()),
                        unit,unit);
            }else if(mChannelClass.getContent().getDiscount_type()==2){
                // Type 2 prints the rate as a percentage with two decimals and the cap as a whole
                // number.
                giftComment=WordUtil.getString(R.string.RechargeFragment01ChargeReward,
                        String.format(Locale.ENGLISH, "%.2f%%", mChannelClass.getContent().getDiscount_rate()),
                        String.format(Locale.ENGLISH, "%d", mChannelClass.getContent().getDiscount_maxamount()),
                        unit);
            }
            // Both gift views show the same text.
            textView09.setText(giftComment);
            textView03.setText(giftComment);
        }else {
            mGiftInfoView.setVisibility(View.GONE);
        }
        if(mAmountBean.getContent().isOpenCustom()){
            con1.setVisibility(View.VISIBLE);
        }else {
            con1.setVisibility(View.GONE);
        }

        // Handle the amount range
        if (mAmountBean.getContent().getAmountRange().size() >= 2) {
            String minRange = mAmountBean.getContent().getAmountRange().get(0);
            String maxRange = mAmountBean.getContent().getAmountRange().get(1);

            if (!TextUtils.isEmpty(minRange) && !TextUtils.isEmpty(maxRange)) {
                try {
                    mMinCharge = Double.parseDouble(minRange);
                    mMaxCharge = Double.parseDouble(maxRange);
                    textView02.setText(WordUtil.getString(R.string.RechargeFragment01ChargeRange,
                            String.format(Locale.ENGLISH, "%.2f", mMinCharge),
                            String.format(Locale.ENGLISH, "%.2f", mMaxCharge),
                            unit)); // 显示最小和最大金额
                } catch (NumberFormatException e) {
                    e.getMessage();
                    textView02.setVisibility(View.GONE);
                }
            } else {
                textView02.setVisibility(View.GONE);
            }
        } else {
            textView02.setVisibility(View.GONE);
        }
        List<ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.QuickAmount> data = mAmountBean.getContent().getQuick_amount();
        mChargeAdapter3 = new ChargeAdapter3(R.layout.item_charge_3,data);
        // Four columns, with scrolling disabled in both directions.
        RecyclerView.LayoutManager layoutManager3 = new GridLayoutManager(getActivity(), 4){
            @Override
            public boolean canScrollHorizontally(){
                return false;
            }
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager3);
        if(mAmountBean.getContent().getQuick_amount().size()>0){
            mSelectMoney = mAmountBean.getContent().getQuick_amount().get(0).getTitle();
            resetCurreny_unit();
        }
        if(data!=null&&data.size()!=0) {
            ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.QuickAmount obj = data.get(0);
            // This setText runs before the amount watcher below is attached, so it does not reach
            // textChangeWithAmount. The call at the end of onViewCreated fills in the preview and
            // the button state instead.
            editText.setText(obj.getTitle());
            mSelectMoney = obj.getTitle();
            resetCurreny_unit();
        }
        mChargeAdapter3.setOnClickListener(this::onQuickAmountSelected);
        recyclerView.setAdapter(mChargeAdapter3);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimals. For "12.345" the dot is at index 2 and three digits
                // follow it, so the text is cut to subSequence(0, 5) = "12.34". The setText
                // re-enters this watcher, and the cursor is moved to the end.
                if (s.toString().contains(".")&&s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    editText.setText(s);
                    int hSelection = Math.min(s.length(), editText.getText().length());;
                    if (hSelection >= 0) {
                        editText.setSelection(hSelection);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Strips one leading zero from text longer than one character, so "05" becomes
                // "5". This setText also re-enters the watcher.
                if (text.length() > 1 && text.startsWith("0")) {
                    text = text.substring(1);
                    editText.setText(text);
                    int hSelection = Math.min(text.length(),editText.getText().length());
                    if (hSelection >= 0) {
                        editText.setSelection(hSelection);
                    }
                }
                // Reads the field again instead of s, so the value left after any trimming above
                // is the one used.
                textChangeWithAmount(editText.getText().toString());
            }
        });
        if (hasRichTextBean) {
            // The upper slot uses a WebView on every API level except 21, 22 and 23. Those three
            // get the HTML through Html.fromHtml into textView12.
            if(Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
                View rootView = textView1110.inflate();
                WebView webView = rootView.findViewById(R.id.webView);
                webView.getSettings().setDefaultTextEncodingName("UTF-8");
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);//关闭硬件加速
                webView.loadDataWithBaseURL(null, mRichTextBean.getContent().getViewString(), "text/html", "UTF-8", null);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // After loading, the page's scroll height is reported back through the
                        // "android" interface registered below.
                        webView.loadUrl("javascript:window.android.onContentHeightReceived(document.body.scrollHeight);");
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // about:blank stays in the WebView. Other links open in an outside app
                        // when one resolves the intent, and otherwise load in the WebView.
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

                // Add a JavaScript interface to handle content height changes
                webView.addJavascriptInterface(new Object() {
                    // JavascriptInterface methods are called off the UI thread, so the layout
                    // change is posted to the WebView.
                    @JavascriptInterface
                    public void onContentHeightReceived(int contentHeight) {
                        // Grow the WebView once the page reports its content height
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup.LayoutParams params = webView.getLayoutParams();
                                // The view takes the reported content height, so repeated
                                // callbacks leave it at the same size.
                                params.height = DpUtil.dp2px(contentHeight);
                                webView.setLayoutParams(params);
                            }
                        });
                    }
                }, "android");
            }else{
                textView12.setText(Html.fromHtml(mRichTextBean.getContent().getViewString()));
            }
            // When the upper slot is used, both lower views are hidden. On API 21 to 23 the stub
            // has not been inflated yet, so setting it VISIBLE inflates it here.
            textView101.setVisibility(View.GONE);
            textView10.setVisibility(View.GONE);
            textView12.setVisibility(View.VISIBLE);
            textView1110.setVisibility(View.VISIBLE);
        }else{
            textView1110.setVisibility(View.GONE);
            textView12.setVisibility(View.GONE);
            textView101.setVisibility(View.VISIBLE);
            // On API 21 and 22 the lower stub is shown, and therefore inflated, even when there is
            // no rich text.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                textView10.setVisibility(View.VISIBLE);
            }
        }
        if(!hasRichTextBean && mRichTextBean != null) {
            // This lower slot excludes only API 21 and 22, unlike the upper slot. It is skipped
            // without a richtextClass entry, because mRichTextBean is dereferenced in both branches.
            if(Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
                // On every API level except 21 and 22, the lower stub is inflated here.
                View rootView = textView10.inflate();
                WebView webView = rootView.findViewById(R.id.webView);
                webView.getSettings().setDefaultTextEncodingName("UTF-8");
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadDataWithBaseURL(null, mRichTextBean.getContent().getViewString(), "text/html", "UTF-8", null);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        webView.loadUrl("javascript:window.android.onContentHeightReceived(document.body.scrollHeight);");
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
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

                // Add a JavaScript interface to handle content height changes
                webView.addJavascriptInterface(new Object() {
                    // Runs off the UI thread like the upper slot's callback, so the resize is
                    // posted.
                    @JavascriptInterface
                    public void onContentHeightReceived(int contentHeight) {
                        // Grow the WebView once the page reports its content height
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup.LayoutParams params = webView.getLayoutParams();
                                params.height = DpUtil.dp2px(contentHeight);
                                webView.setLayoutParams(params);
                            }
                        });
                    }
                }, "android");
            }else {
                // On API 21 and 22 the HTML is rendered into textView101 instead.
                textView101.setText(Html.fromHtml(mRichTextBean.getContent().getViewString()));
            }
        }

        // Prefills the name saved after the last order reply.
        String inputUserName=SpUtil.getInstance().getStringValue("user_Info_Name");
        if(!TextUtils.isEmpty(inputUserName)) {
            textView06.setText(inputUserName);
        }
        textView06.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Name edits only re-check the button. Amount edits reach checkButton through
                // textChangeWithAmount.
                checkButton();
            }
        });
        // The first account is preselected, so submit works without tapping a row.
        mChargeAdapter4 = new ChargeAdapter4(R.layout.item_charge_4,mTransferBean.getContent().getList());
        if(mTransferBean.getContent()!=null&&mTransferBean.getContent().getList()!=null) {
            if (mTransferBean.getContent().getList().size() > 0)
                mSelectedBankInfo = mTransferBean.getContent().getList().get(0);
        }
        mChargeAdapter4.setOnClickListener(this::onBankSelected);
        // Copies come from the row that was tapped. The success toast shows only when the view id
        // matches one of the three.
        mChargeAdapter4.setOnItemChildClickListener((adapter, view1, position) -> {
            ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.BankInfo tapped = mTransferBean.getContent().getList().get(position);
            if(view1.getId()==R.id.textView05){
                CommonUtil.copy(Objects.requireNonNull(getContext()),tapped.getBankNum());
            }else if(view1.getId()==R.id.textView06){
                CommonUtil.copy(Objects.requireNonNull(getContext()),tapped.getBankOwn());
            }else if(view1.getId()==R.id.textView07){
                CommonUtil.copy(Objects.requireNonNull(getContext()),tapped.getBankName());
            }else{
                return;
            }
            ToastUtils.show(WordUtil.getString(R.string.publictool_copy_success));
        });
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView2.setAdapter(mChargeAdapter4);
        // This listener replaces the one set on textView11 earlier. It captures the currency unit
        // for the range message.
        textView11.setOnClickListener((v1)-> onSureClick(unit,v1));
        // Runs the amount logic once on the preselected amount, because its setText happened
        // before the watcher existed. This fills the gift preview, the exchange line and the
        // button state.
        textChangeWithAmount(mSelectMoney);

    }
    @SuppressLint("DefaultLocale")
    private void resetCurreny_unit(){
        // An empty amount counts as "0".
        if (mSelectMoney.length() < 1) {
            mSelectMoney = "0";
        }
        // BigDecimal throws NumberFormatException on text such as "." or "abc". Callers pass
        // parsed amounts, quick-amount titles or "0.00".
        BigDecimal value = new BigDecimal(mSelectMoney);
        // A zero rate is treated as 1, so the division never fails.
        BigDecimal exchange_rate = new BigDecimal(mChannelClass.getContent().getExchange_rate());
        if (exchange_rate.floatValue() == 0) {
            exchange_rate = new BigDecimal("1");
        }
        // Divides by the rate and keeps three decimals, rounding down. With "100" and rate 7:
        // 100/7 = 14.28571, times 100 is 1428.57100, setScale(1) gives 1428.5, and dividing by 100
        // gives 14.28500.
        String moneyCNYString = value.divide(exchange_rate, 5, RoundingMode.DOWN).multiply(new BigDecimal("100")).setScale(1, RoundingMode.DOWN).divide(new BigDecimal("100"), 5, RoundingMode.DOWN).toString();
        // exchangeLocalMoney converts that string, and the result must parse as a BigDecimal.
        BigDecimal moneyCNY = new BigDecimal(AppConfig.getInstance().exchangeLocalMoney(moneyCNYString));
        // value becomes 1 so the later division cannot be by zero. Zero amounts take the "0:0"
        // branch anyway.
        if (value.floatValue() == 0) {
            value = new BigDecimal("1");
        }
        String curreny_rate = "";
        // Amounts up to 0.0001 show "0:0". Larger ones show "1:" followed by moneyCNY per unit of
        // the amount, rounded down to two decimals.
        if (Float.parseFloat(mSelectMoney) <= 1e-4) {
            curreny_rate = "0:0";
            mCurreny_unit.setText(WordUtil.getString(R.string.curreny_unit_alert, AppConfig.getInstance().exchangeLocalMoney(moneyCNYString, true), curreny_rate));
        } else {
            curreny_rate = "1:" + moneyCNY.divide(value, 2, RoundingMode.DOWN);
            mCurreny_unit.setText(WordUtil.getString(R.string.curreny_unit_alert, AppConfig.getInstance().exchangeLocalMoney(moneyCNYString, true), curreny_rate));
        }
    }
    private void textChangeWithAmount(String input) {
        double money = 0;
        String unit = "¥";
        if(mChannelClass.getContent().getCurreny_unit()!=null&&mChannelClass.getContent().getCurreny_unit().length()>0){
            unit = mChannelClass.getContent().getCurreny_unit();
        }
        // An empty string or "." counts as no amount: mSelectMoney becomes "0.00", the gift
        // preview is cleared and the rate line is rebuilt.
        if(!TextUtils.isEmpty(input)&&!".".equals(input)) {
            try {
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
                    return;
                }
                money = Double.parseDouble(input);
            } catch (final NumberFormatException e) {
                e.getMessage();
                ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
                return;
            }
            // Warn when the amount exceeds the maximum
            if (money > mMaxCharge) {
                ToastUtils.show(WordUtil.getString(R.string.RechargeFragment01ChargeMax)+mMaxCharge);
            }
            mSelectMoney = input;
            resetCurreny_unit();
            //开始处理赠送规则
            if(mChannelClass!=null) {
                if (mChannelClass.getContent().getDiscount_type() == 1) {
                    int discount_each_base = mChannelClass.getContent().getDiscount_each_base();
                    float discount_each_give = mChannelClass.getContent().getDiscount_each_give();
                    // For type 1, the gift is given per base unit and scaled by the amount. For
                    // example, base 100, give 500 and money 200 give 1000, shown as 1000.00. A base
                    // of 0 does not throw: float division yields Infinity or NaN, and that is what
                    // gets formatted.
                    float give_fen = (float) (discount_each_give * (money / (float) discount_each_base));
                    textView04.setText(WordUtil.getString(R.string.RechargeFragment01WillGet, String.format(Locale.ENGLISH, "%.2f", give_fen), unit));
                } else if (mChannelClass.getContent().getDiscount_type() == 2) {
                    float discount_rate = mChannelClass.getContent().getDiscount_rate();
                    int discount_maxamount = mChannelClass.getContent().getDiscount_maxamount();
                    // Type 2 treats the rate as a percentage and caps the result at the max
                    // amount. For example, 500 at rate 3 gives 15, and a cap of 10 makes it 10.00.
                    float give_fen = (float) ((money * discount_rate) / 100);
                    if (give_fen > discount_maxamount) {
                        give_fen = discount_maxamount;
                    }
                    textView04.setText(WordUtil.getString(R.string.RechargeFragment01WillGet, String.format(Locale.ENGLISH, "%.2f", give_fen), unit));
                }
            }
        }else{
            mSelectMoney = "0.00";
            textView04.setText("");
            resetCurreny_unit();

        }
        checkButton();
    }
    private void onBankSelected(int position, ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.BankInfo obj){
        mSelectedBankInfo = obj;
    }
    private void onQuickAmountSelected(int position, String title){
        // This setText fires the amount watcher, which already runs textChangeWithAmount. The
        // assignment and reset below then repeat the amount update.
        editText.setText(title);
        mSelectMoney = title;
        resetCurreny_unit();
        hideKeyboard(editText);
    }

    /**
     * Checks run in this order, and the first failure shows a toast and stops: the repeated-tap
     * guard, an empty or unparsable amount, an amount outside min..max (both ends allowed), an
     * empty trimmed name, then no bank account.
     */
    private void onSureClick(String unit, View view) {

        // noMoreClick2 comes from BaseFragment, and a true result ends the tap here.
        if (noMoreClick2()) {
            return;
        }
        String inputName=textView06.getText().toString().trim();
        if(mSelectMoney==null||mSelectMoney.equals("")){
            ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
            return;
        }
        double money= 0;
        try {
            if (TextUtils.isEmpty(mSelectMoney)) {
                ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
                return;
            }
            money = Double.parseDouble(mSelectMoney);
            if (money < mMinCharge || money > mMaxCharge) {
                ToastUtils.show(WordUtil.getString(R.string.RechargeFragment01ChargeRange,
                        String.format(Locale.ENGLISH, "%.2f", mMinCharge),
                        String.format(Locale.ENGLISH, "%.2f", mMaxCharge),
                        unit));

                return;
            }

        } catch (final NumberFormatException e) {
            e.getMessage();
            ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeEmptyAlert));
            return;
        }
        if(TextUtils.isEmpty(inputName)){
            ToastUtils.show(WordUtil.getString(R.string.RechargeFragmentChargeNameEmptyAlert));
            return;
        }
        if(mSelectedBankInfo==null) {
            ToastUtils.show(WordUtil.getString(R.string.WithdrawActivitySelectBankAccount));
            return;
        }
        // When withdraw info exists and reports not withdrawable, a notice comes first. Its left
        // button follows the "jump" scheme, and its right button goes on to the confirmation.
        if(AppConfig.getInstance().getWithdrawInfo()!=null&&!AppConfig.getInstance().getWithdrawInfo().getBoolean("isWithdrawable")){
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
                    onShowTip(inputName);
                }
            });
            vPhone.show(getChildFragmentManager(), "");
        }else{
            onShowTip(inputName);
        }
    }
    /**
     * Stores the model under "KEY", the same key that onViewCreated and onSaveInstanceState use.
     */
    public static RechargeFragment01 newInstance(ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean LocalAccountMoneyeId) {
        RechargeFragment01 fragment = new RechargeFragment01();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY", LocalAccountMoneyeId);
        fragment.setArguments(bundle);
        return  fragment;
    }
}

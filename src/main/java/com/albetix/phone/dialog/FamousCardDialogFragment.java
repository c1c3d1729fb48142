/*
 * Shows a centred card for one anchor, with their contact entries and a spend progress bar loaded
 * from the server. The host sets liveuid, nameStr and avatar before the dialog is created.
 * onActivityCreated binds the views and calls loadData, whose callback parses the first response
 * string into a CostBean and passes it to initData, which builds one row per filled entry and sets
 * the progress. The bean is kept in costBean so that each later row tap in abtainInfo reads the
 * same contact_info value that decides whether the send-gift button shows.
 */
package com.albetix.phone.dialog;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.bean.ContactListItem;
import com.albetix.phone.bean.CostBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.List;

/**
 * 主播卡片弹框
 */
public class FamousCardDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    private TextView tv_name,tv_pro,tv_sendGift;
    /**
     * Per-entry views indexed by position in the contact list; slots for entries with empty info
     * are never filled and stay null.
     */
    private TextView[] tv_content;
    private ImageView[] iv_abtain,loTag;
    private LinearLayout ll_id;
    private View[] ViewCard;
    private QMUIRadiusImageView2 mAvatar;
    private ProgressBar progressBar;
    /**
     * Last loaded response; while it is still null, row taps do nothing.
     */
    private CostBean costBean;
    private String liveuid,nameStr,avatar;


    /**
     * These setters must run before onActivityCreated: loadData sends liveuid, nameStr is
     * formatted into the title, and initData loads avatar at its end.
     */
    public void setLiveuid(String liveuid){
        this.liveuid = liveuid;
    }
    public void setNameStr(String nameStr){
        this.nameStr = nameStr;
    }
    public void setAvatar(String avatar){
        this.avatar = avatar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_famous_card_activity;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public boolean canCancel() {
        return false;
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixed 320dp width with content height; assigning flags replaces any existing window
        // flags with FLAG_LAYOUT_NO_LIMITS alone.
        params.width = DpUtil.dp2px(320);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRootView.findViewById(R.id.iv_close).setOnClickListener(this);
        mAvatar = (QMUIRadiusImageView2) mRootView.findViewById(R.id.avatar);
        tv_name = (TextView) mRootView.findViewById(R.id.tv_name);
        ll_id = (LinearLayout) mRootView.findViewById(R.id.ll_id);
        ll_id.removeAllViews();
        progressBar = (ProgressBar) mRootView.findViewById(R.id.processProgress);
        tv_pro = (TextView) mRootView.findViewById(R.id.tv_pro);
        tv_sendGift = (TextView) mRootView.findViewById(R.id.tv_sendGift);
        tv_name.setText(WordUtil.getString(R.string.LiveContactView_WhoName,nameStr));
        // Closes the card, then asks the host to open its gift window; the cast requires the host
        // to be a LiveAudienceActivity.
        tv_sendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //送礼物
                dismiss();
                ((LiveAudienceActivity)mContext).openGiftWindow();
            }
        });
        loadData();
    }
    public void loadData(){
        HttpUtil.getLiveContact(liveuid,new HttpCallback(){
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only the first info element is parsed; an empty array skips initData, and any
                // exception from parsing or filling the views is caught below and ignored.
                if (info != null && info.length != 0){
                    try {
                        CostBean bean = JSON.parseObject(info[0], CostBean.class);
                        initData(bean);
                    }catch (Exception e){

                    }
                }
            }
        });
    }

    private void initData(CostBean bean){
        if (bean != null){
            costBean = bean;
            String contact_info = bean.getContact_info();
            String contact_cost_f = bean.getContact_cost_f();//需要花费多少钱
            String consumption_f = bean.getConsumption_f();
            List<ContactListItem> contact_list = bean.getContact_list();
            tv_content = new TextView[contact_list.size()];
            iv_abtain = new ImageView[contact_list.size()];
            loTag = new ImageView[contact_list.size()];
            ViewCard = new View[contact_list.size()];
            float scale=mContext.getResources().getDisplayMetrics().density;
            View bottom_View;
            // Placeholder row whose tap calls abtainInfo(0). The loop removes it at index 0
            // whenever contact_info is not null, so it remains only when contact_info is null or
            // the list is empty.
            bottom_View = LayoutInflater.from(mContext).inflate(R.layout.item_famous_id, null, false);
            ImageView iv_abtains = bottom_View.findViewById(R.id.iv_abtain);
            iv_abtains.setOnClickListener(v -> {
                abtainInfo(0);
            });
            ll_id.addView( bottom_View, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (32 * scale)) );
            for (int i=0;i<contact_list.size();i++) {
                String content = "";
                if (contact_info != null) {
                    if (i == 0){
                        ll_id.removeAllViews();
                    }
                    if (!contact_list.isEmpty()) {
                        if (TextUtils.isEmpty(contact_list.get(i).getInfo())){
                        }
                        else {
                            // A row reads app name, colon and info, plus a full-width comma only
                            // if a next entry has non-empty info; entries A:x, B:(empty), C:z give
                            // rows "A:x" and "C:z", with B skipped and no comma after A.
                            content = content + contact_list.get(i).getApp_name() + ":" + contact_list.get(i).getInfo() +
                                    (i != contact_list.size()-1 && !TextUtils.isEmpty(contact_list.get(i+1).getInfo()) ?"，":"");
                        }
                        if (!TextUtils.isEmpty(content)) { //是否真实存在提交信息
                            // The loop variable changes each pass and cannot be captured, so its
                            // value is copied for the tap handler.
                            int finalI = i;
                            ViewCard[i] = LayoutInflater.from(mContext).inflate(R.layout.item_famous_id, null, false);
                            tv_content[i] = ViewCard[i].findViewById(R.id.tv_content);
                            iv_abtain[i] = ViewCard[i].findViewById(R.id.iv_abtain);
                            loTag[i] = ViewCard[i].findViewById(R.id.loTag);
                            iv_abtain[i].setOnClickListener(v -> {
                                abtainInfo(finalI);
                            });
                            tv_content[i].setText(content);
                            ll_id.addView( ViewCard[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (32 * scale)) );
                        }
                    }
                }
            }
            // Sizes the list at 32dp per row: three rows at density 2.0 give 3*32*2 = 192 pixels.
            int total_height = (int) (this.ll_id.getChildCount() *32*  scale);
            this.ll_id.getLayoutParams().height = total_height;

            //设置进度条
            int max;
            // ProgressBar takes ints, so amounts are scaled by 100 and floored: a cost of "12.5"
            // gives max 1250, and a spend of "3.456" gives progress 345. Non-numeric text makes
            // Float.valueOf throw into the catch in loadData.
            if (!TextUtils.isEmpty(contact_cost_f)){
                float currentMax = Float.valueOf(contact_cost_f);
                max = (int) Math.floor(currentMax * 100);
                progressBar.setMax(max);
            }

            if (!TextUtils.isEmpty(consumption_f)){
                int pro;
                float currentPro = Float.valueOf(consumption_f);
                pro = (int) Math.floor(currentPro * 100);
                progressBar.setProgress(pro);
            }
            else {
                // With no spend, progress is zero and the label uses "0" as the spent amount.
                progressBar.setProgress(0);
                consumption_f = "0";
            }
            String proStr = "";
            // Label shows spent/cost converted by AppConfig, falling back to raw strings such as
            // "3.456/12.5" if conversion throws; with no cost the label is empty.
            if (!TextUtils.isEmpty(contact_cost_f)){
                try {
                    proStr = AppConfig.getInstance().exchangeLocalMoney(consumption_f, false) +"/"+AppConfig.getInstance().exchangeLocalMoney(contact_cost_f, false);
                }catch (Exception e){
                    proStr = consumption_f + "/" + contact_cost_f;
                }
            }

            tv_pro.setText(proStr);
        }

        loadAvatar(avatar);
        // contact_info has three states: non-empty hides the send-gift button; null shows it
        // shaking with infinite repeats; an empty string hides it as well.
        if (costBean != null){
            if (!TextUtils.isEmpty(costBean.getContact_info())){
                tv_sendGift.setVisibility(View.GONE);
            }else {
                if (costBean.getContact_info() == null){
                    tv_sendGift.setVisibility(View.VISIBLE);
                    //开启摇晃动画
                    CommonUtil.startShakeByPropertyAnim(tv_sendGift,0.6f,1f,16f,2000, ValueAnimator.INFINITE);
                }else {
                    tv_sendGift.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Uses the same three states: non-empty copies that row's text and toasts it, an empty string
     * shows the no-card hint, and null shows the not-enough-gifts hint.
     */
    private void abtainInfo(int index){
        if (costBean != null){
            String contact_info = costBean.getContact_info();
            if (!TextUtils.isEmpty(contact_info)){
                CommonUtil.copy(mContext,tv_content[index].getText().toString());
                ToastUtils.show(WordUtil.getString(R.string.publictool_copy_success)+" "+tv_content[index].getText());
            }
            else {
                if (contact_info != null){
                    //提示不可领取此卡片
                    ToastUtils.show(WordUtil.getString(R.string.LiveContactView_NoCard));
                }else {
                    //提示代币不够
                    ToastUtils.show(WordUtil.getString(R.string.LiveContactView_NotEnoughGifts));
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * A null or empty URL, or a missing avatar view, passes an empty string to ImgLoader instead.
     */
    public void loadAvatar(String url) {
        if (mAvatar != null && url != null && url.length() > 0) {
            ImgLoader.displayAvatar(url, mAvatar);
        } else {
            ImgLoader.displayAvatar("", mAvatar);
        }
    }

}

/*
 * Shows a bottom dialog that asks the user to unlock a video, either by paying with tickets or
 * with coins (白钻) or by buying VIP, and reports the choice to a caller-supplied callback. The
 * static show method either opens a VIP purchase dialog or stores the callback in CallbackManager
 * under the request code and passes the prices through fragment arguments. main reads them back
 * and wires the buttons. Each onResume reloads the user info and then the ticket balance, derives
 * the dialog type, and calls onCheckPaymentStatus to enable or disable the pay button. The result
 * reaches the caller as a VideoPayRemindEvent carrying RESULT_OK, with an Intent holding payMode
 * when paying, or RESULT_CANCELED.
 */
package com.albetix.phone.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.dialog.CouponDialog;
import com.albetix.phone.event.VideoPayRemindEvent;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class VideoPayRemindDialog extends DialogFragment {

    /**
     * Looked up from CallbackManager by request code in main; the click handlers there use a local
     * copy, while onResume uses this field.
     */
    private VideoPayRemindCallback callback;
    private String isVip;
    private String ticketCost;
    private String coinCost;
    private int requestCode;
    /**
     * Stays TYPE_PAY until the first user-info reply in onResume derives it from isVip and the two
     * prices.
     */
    private int type = 0;
    private final static int TYPE_PAY = 0;//单纯的付费
    private final static int TYPE_VIP = 1;//会员作品
    private final static int TYPE_VIPANDPAY = 2;//既有VIP又要付费的

    private View loPayRemind;
    private View loBuyVip;
    private TextView tvGoToVip;
    private TextView tvPay;
    private TextView tvPayRemindTips;
    private TextView tvPayRemindSubTips;
    private TextView tvPayRemindGoVip;
    private TextView tvMoney;
    private TextView tvPayRemindNoMach;

    private TextView tvTicketCount;//拥有的票数量
    private TextView tvNeedPayTicket;//本片需要支付的票
    private TextView tvNeedPayCoin;//本片需要支付的白钻
    private TextView tvNeedPayTicketUnit;//本片需要支付的票单位
    private TextView tvNeedPayCoinUnit;//本片需要支付的白钻单位
    private View loPayTicket;
    private View loPayCoin;
    private View vMiddle;
    private View tvCancel;
    private String umTag;
    /**
     * -1 means the ticket balance has not been fetched yet, so any positive ticket cost counts as
     * not affordable until getTicketInfo answers.
     */
    private int myTicketTotalCount = -1;
    /**
     * Sent back to the caller as the "payMode" extra when the user confirms payment.
     */
    private int payMode = PAYMODE_TICKET;
    public final static int PAYMODE_TICKET = 0;//使用票支付
    public final static int PAYMODE_COIN = 1;//使用白钻支付

    /**
     * Copied into BuyVIPDialog.isFullScreen just before that dialog is opened from here.
     */
    public static boolean isFullScreen;
    /**
     * Set in main and cleared in onDestroy, so dismissDialog closes whichever dialog was bound
     * last, or does nothing if none is alive.
     */
    private static VideoPayRemindDialog instance;

    public static void dismissDialog() {
        if (instance != null) {
            instance.dismissAllowingStateLoss();
        }
    }

    /**
     * Runs from onViewCreated, so the arguments and views are ready; a tap on the root layout
     * dismisses without notifying the callback, unlike the cancel button.
     */
    public void main(View view) {
        instance = this;
        view.findViewById(R.id.loRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        isVip = getArguments().getString("isVip");
        ticketCost = getArguments().getString("ticketCost");
        coinCost = getArguments().getString("coinCost");
        requestCode = getArguments().getInt("requestCode", 0);
        umTag = getArguments().getString("umTag");
        // Empty or missing prices become "0", which the rest of the class treats as "this payment
        // option is not offered".
        if (TextUtils.isEmpty(ticketCost)) {
            ticketCost = "0";
        }
        if (TextUtils.isEmpty(coinCost)) {
            coinCost = "0";
        }
        // The callback comes back from CallbackManager by request code, not from a field set in
        // show, so it is found again after the fragment is recreated from its arguments.
        final VideoPayRemindCallback callback = CallbackManager.getCallback(requestCode);
        setCallback(callback);

        tvCancel = view.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Cancel reports RESULT_CANCELED with no data before closing; onGoVip also
                    // goes through this path.
                    callback.onVideoPayRemindCallBack(new VideoPayRemindEvent(requestCode, Activity.RESULT_CANCELED, null));
                }
                dismiss();
            }
        });


        loPayRemind = view.findViewById(R.id.loPayRemind);//支付态
        loBuyVip = view.findViewById(R.id.loBuyVip);
        tvGoToVip = view.findViewById(R.id.tvGoToVip);
        tvPay = view.findViewById(R.id.tvPay);

        loPayTicket = view.findViewById(R.id.loPayTicket);
        vMiddle = view.findViewById(R.id.vMiddle);
        loPayCoin = view.findViewById(R.id.loPayCoin);

        tvPayRemindTips = view.findViewById(R.id.tvPayRemindTips);
        tvPayRemindSubTips = view.findViewById(R.id.tvPayRemindSubTips);
        tvPayRemindGoVip = view.findViewById(R.id.tvPayRemindGoVip);
        tvMoney = view.findViewById(R.id.tvMoney);
        tvPayRemindNoMach = view.findViewById(R.id.tvPayRemindNoMach);
        tvPayRemindNoMach.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvTicketCount = view.findViewById(R.id.tvTicketCount);
        tvNeedPayTicket = view.findViewById(R.id.tvNeedPayTicket);
        tvNeedPayCoin = view.findViewById(R.id.tvNeedPayCoin);
        tvNeedPayTicketUnit = view.findViewById(R.id.tvNeedPayTicketUnit);
        tvNeedPayCoinUnit = view.findViewById(R.id.tvNeedPayCoinUnit);

        // Picks the starting pay mode. Both prices set: tickets. Ticket price "0": coins, with the
        // ticket box hidden. Coin price "0": tickets, with the coin box hidden. Both "0": both
        // boxes are hidden and payMode ends as tickets, because the second check runs last.
        if (ticketCost.equals("0")) {
            this.loPayTicket.setVisibility(View.GONE);
            vMiddle.setVisibility(View.GONE);
            onChoosePayMode(R.id.loPayCoin);
        } else onChoosePayMode(R.id.loPayTicket);
        if (coinCost.equals("0")) {
            this.loPayCoin.setVisibility(View.GONE);
            vMiddle.setVisibility(View.GONE);
            onChoosePayMode(R.id.loPayTicket);
        }

        //余额不足
        tvPayRemindNoMach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shortfall link sends coin payers to the recharge screen and ticket payers to
                // the game centre, where tickets are earned.
                if (payMode == PAYMODE_COIN) {
                    ChargeActivity.forward(getActivity());
                } else {
                    GameCenterActivity.forward(getActivity());
                }
            }
        });

        //开通VIP
        tvGoToVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoVip();
            }
        });

        tvPayRemindGoVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoVip();
            }
        });

        //确认支付
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("payMode", payMode);


                // Confirming only reports the chosen mode; the payment itself is left to the
                // callback receiver.
                if (callback != null) {
                    callback.onVideoPayRemindCallBack(new VideoPayRemindEvent(requestCode, Activity.RESULT_OK, intent));
                }
                dismiss();
            }
        });

        loPayTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChoosePayMode(R.id.loPayTicket);
            }
        });

        loPayCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChoosePayMode(R.id.loPayCoin);
            }
        });
    }

    /**
     * Highlights the chosen box, sets payMode from the clicked id and re-runs the affordability
     * check. Any id other than loPayTicket counts as the coin option. The highlight drawable
     * depends on type, so the look can change once onResume has derived it.
     */
    private void onChoosePayMode(int id) {
        int checkBg = type == TYPE_PAY ? R.drawable.bg_videopayremind_type_paynonevip : R.drawable.bg_videopayremind_type_payandvip;
        int bgNor = R.drawable.bg_videopayremind_type_normal;
        this.loPayTicket.setBackgroundResource(bgNor);
        this.tvNeedPayTicket.setTextColor(ContextCompat.getColor(getContext(), id == R.id.loPayTicket ? R.color.vipprice_check : R.color.vipprice_nor));
        this.tvNeedPayTicketUnit.setTextColor(ContextCompat.getColor(getContext(), id == R.id.loPayTicket ? R.color.vipprice_check : R.color.vipprice_nor));
        this.tvNeedPayCoin.setTextColor(ContextCompat.getColor(getContext(), id != R.id.loPayTicket ? R.color.vipprice_check : R.color.vipprice_nor));
        this.tvNeedPayCoinUnit.setTextColor(ContextCompat.getColor(getContext(), id != R.id.loPayTicket ? R.color.vipprice_check : R.color.vipprice_nor));
        if (id == R.id.loPayTicket) {
            payMode = PAYMODE_TICKET;
            this.loPayTicket.setBackgroundResource(checkBg);
            this.loPayCoin.setBackgroundResource(bgNor);
        } else {
            payMode = PAYMODE_COIN;
            this.loPayCoin.setBackgroundResource(checkBg);
            this.loPayTicket.setBackgroundResource(bgNor);
        }
        onCheckPaymentStatus();
    }

    /**
     * Both amounts are stored in tenths and shown divided by 10 with two decimals, e.g. a coin
     * balance "125" becomes "12.50". The ENGLISH locale keeps "." as the separator, so BigDecimal
     * can parse the strings below.
     */
    private void onCheckPaymentStatus() {
        String tvCoin = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0);
        String t = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(coinCost) / 10f);

        this.tvNeedPayCoinUnit.setText(AppConfig.getInstance().getMoneySymbol());
        this.tvNeedPayCoin.setText(AppConfig.getInstance().exchangeLocalMoney(t, false));
        this.tvMoney.setText(AppConfig.getInstance().exchangeLocalMoney(tvCoin, true));
        boolean isEnough = false;
        String tips = "";
        switch (payMode) {
            case PAYMODE_COIN:
                BigDecimal ticket = new BigDecimal(t);
                BigDecimal tv = new BigDecimal(tvCoin);
                // compareTo returns 1 only when the cost is larger, so equal amounts count as
                // enough, e.g. cost "5.50" against balance "5.50".
                isEnough = ticket.compareTo(tv) != 1;
                tips = WordUtil.getString(R.string.unlockremind_rechargetips);
                break;
            case PAYMODE_TICKET:
                // With the balance still at -1 (not fetched), this is false for any cost of zero
                // or more.
                isEnough = myTicketTotalCount >= Integer.valueOf(ticketCost).intValue();
                tips = WordUtil.getString(R.string.unlockremind_gettickettips);
                break;

        }

        Context cnt = getContext();
        // The texts above are already set; the early return only skips the colour and button steps
        // below, which need a Context while the fragment is detached.
        if (null == cnt || !isAdded()) {
            return;
        }


        // Payment is blocked only for a non-VIP user (vip type 0) on a video that needs both VIP
        // and payment (type 2, TYPE_VIPANDPAY); every other case may pay if the balance covers it.
        boolean canPay = (AppConfig.getInstance().getUserBean().getVip().getType() != 0) || (AppConfig.getInstance().getUserBean().getVip().getType() == 0 && type != 2);
        if (canPay) {
            if (isEnough) {
                this.tvPay.setEnabled(true);
                this.tvPay.setTextColor(ContextCompat.getColor(cnt, R.color.color382814));
                this.tvPay.setBackgroundResource(type == TYPE_PAY ? R.drawable.bg_btn_videopayremind_sure_paynonevip : R.drawable.bg_btn_videopayremind_sure);
                this.tvPayRemindNoMach.setVisibility(View.INVISIBLE);
            } else {
                this.tvPayRemindNoMach.setVisibility(View.VISIBLE);
                this.tvPayRemindNoMach.setText(tips);

                this.tvPay.setEnabled(false);
                this.tvPay.setTextColor(ContextCompat.getColor(cnt, R.color.color9B9389));
                this.tvPay.setBackgroundResource(R.drawable.bg_btn_videopayremind_notmatch);
            }
        } else {
            //非VIP
            this.tvPayRemindNoMach.setText(tips);
            // A blocked non-VIP user still sees the shortfall text when short, but the pay button
            // stays disabled in either case.
            this.tvPayRemindNoMach.setVisibility(isEnough ? View.INVISIBLE : View.VISIBLE);

            this.tvPay.setEnabled(false);
            this.tvPay.setTextColor(ContextCompat.getColor(cnt, R.color.color9B9389));
            this.tvPay.setBackgroundResource(R.drawable.bg_btn_videopayremind_notmatch);
        }
    }


    /**
     * Logs the analytics event under umTag, then cancels this dialog and opens the VIP purchase
     * dialog 100 ms later from a runnable posted on tvCancel. The activity is read before the
     * cancel click dismisses the fragment, because getActivity returns null once it is detached.
     */
    private void onGoVip() {
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, umTag, new HashMap() {
        });
        final FragmentActivity activity = getActivity();
        tvCancel.postDelayed(new Runnable() {
            @Override
            public void run() {
                BuyVIPDialog.isFullScreen = isFullScreen;
                BuyVIPDialog.show(activity);
            }
        }, 100);
        tvCancel.callOnClick();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_videopayremind, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        main(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the window to full width with wrapped height, and clears the window background
        // so only the layout's own drawables show.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = DialogUitl.loadingDialog(getContext());
        HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {
                dialog.dismiss();
                // type and myTicketTotalCount here still hold the values from an earlier pass of
                // this callback, since both are refreshed further down. On the first resume type
                // is TYPE_PAY and the count is -1, so neither branch can pass for a positive
                // ticket cost.
                if (type == TYPE_VIP && AppConfig.getInstance().getUserBean().getVip().getType() != 0) {
                    if (callback != null) {
                        callback.onVideoPayRemindCallBack(new VideoPayRemindEvent(requestCode, Activity.RESULT_OK, null));
                    }
                    dismiss();
                } else if (!ticketCost.equals("0") && myTicketTotalCount >= Integer.valueOf(ticketCost).intValue()) {

                    if (callback != null) {
                        callback.onVideoPayRemindCallBack(new VideoPayRemindEvent(requestCode, Activity.RESULT_OK, null));
                    }
                    dismiss();
                }
                // The view updates below run even when a branch above has just dismissed the
                // dialog.
                String t = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0);
                tvMoney.setText(AppConfig.getInstance().exchangeLocalMoney(t, true));

                tvNeedPayTicket.setText(ticketCost);
                t = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(coinCost) / 10f);
                tvNeedPayCoinUnit.setText(AppConfig.getInstance().getMoneySymbol());
                tvNeedPayCoin.setText(AppConfig.getInstance().exchangeLocalMoney(t, false));

                tvPayRemindNoMach.setVisibility(View.INVISIBLE);
                //根据是否会员作品及价格确定类型
                if ("0".equals(isVip)) {
                    type = TYPE_PAY;
                } else if ("1".equals(isVip) && ticketCost.equals("0") && coinCost.equals("0")) {
                    type = TYPE_VIP;
                } else {
                    type = TYPE_VIPANDPAY;
                }
                // TYPE_VIP shows only the buy-VIP panel; the other types show the payment panel
                // and the pay button.
                loBuyVip.setVisibility((type == TYPE_VIP) ? View.VISIBLE : View.GONE);
                tvGoToVip.setVisibility((type == TYPE_VIP) ? View.VISIBLE : View.GONE);
                loPayRemind.setVisibility((type == TYPE_VIP) ? View.GONE : View.VISIBLE);
                tvPay.setVisibility((type == TYPE_VIP) ? View.GONE : View.VISIBLE);

                HttpUtil.getTicketInfo(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            // Arrays.toString joins the returned strings as "[a, b]", which
                            // fastjson parses as a JSON array. Only the first TicketInfo's items
                            // are summed, e.g. counts "2", "3" and "x" give 5. The total starts
                            // again from 0 on every fetch.
                            List<CouponDialog.TicketInfo> ticketInfo = JSON.parseArray(Arrays.toString(info), CouponDialog.TicketInfo.class);
                            if (ticketInfo.isEmpty()) {
                                myTicketTotalCount = 0;
                            } else {
                                myTicketTotalCount = 0;
                                for (CouponDialog.TicketItem item : ticketInfo.get(0).ticketItems) {
                                    int c = 0;
                                    try {
                                        c = Integer.valueOf(item.ticketCount).intValue();
                                    } catch (Exception e) {
                                        // malformed count is treated as 0
                                    }
                                    myTicketTotalCount += c;
                                }
                            }
                            tvTicketCount.setText(myTicketTotalCount + "");
                            // Re-checked only after the ticket total arrives, so ticket payment
                            // stays disabled until then; a non-zero code leaves the old total and
                            // button state unchanged.
                            onCheckPaymentStatus();
                        }
                    }
                });
                // Runs right after the ticket request is sent, not after its reply, so the
                // headline texts do not wait for the ticket balance.
                updateDisplay();
            }
        });
    }

    private void updateDisplay() {
        // The headline speaks of tickets whenever a ticket price exists, even if coins are also
        // accepted.
        if (!ticketCost.equals("0")) {
            tvPayRemindTips.setText(WordUtil.getString(R.string.unlockremind_tips_ticket));
            tvPayRemindSubTips.setText(WordUtil.getString(R.string.unlockremind_subtips_ticket));
        } else {
            tvPayRemindTips.setText(WordUtil.getString(R.string.unlockremind_tips_coin));
            tvPayRemindSubTips.setText(WordUtil.getString(R.string.unlockremind_subtips_coin));
        }
        // Only non-VIP users on a VIP-plus-pay video get the go-VIP link. It is shaken after 1 s:
        // 10 px left to 10 px right in 50 ms steps, played 7 times in all (6 repeats), reversing
        // each time.
        if (type == TYPE_VIPANDPAY) {
            if (AppConfig.getInstance().getUserBean().getVip().getType() == 0) {
                tvPayRemindGoVip.setVisibility(View.VISIBLE);
                tvPayRemindGoVip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation shake = new TranslateAnimation(-10, 10, 0, 0);//左右晃动
                        shake.setDuration(50);//设置晃动时间
                        shake.setRepeatCount(6);//设置重复次数
                        shake.setRepeatMode(Animation.REVERSE);
                        tvPayRemindGoVip.startAnimation(shake);
                    }
                }, 1000);
            } else {
                tvPayRemindGoVip.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A non-VIP user opening a VIP-only video ("1") gets the VIP purchase dialog instead, and the
     * callback is neither stored nor called. Otherwise the callback is kept in CallbackManager
     * under requestCode, so callers should use a distinct code for each dialog that is open at
     * once.
     */
    public static void show(AppCompatActivity activity, String isVip, String ticketCost, String coinCost, int requestCode, String umTag, VideoPayRemindCallback callback) {
        if (isVip != null && "1".equals(isVip) && AppConfig.getInstance().getUserBean().getVip().getType() == 0) {
            BuyVIPDialog.show(activity);
            return;
        }
        VideoPayRemindDialog dialog = new VideoPayRemindDialog();
        Bundle bundle = new Bundle();
        bundle.putString("isVip", isVip);
        bundle.putString("ticketCost", ticketCost);
        bundle.putString("coinCost", coinCost);
        bundle.putInt("requestCode", requestCode);
        bundle.putString("umTag", umTag);
        if (callback != null) {
            CallbackManager.setCallback(requestCode, callback);
        }
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "VideoPayRemindDialog");
    }

    public void setCallback(VideoPayRemindCallback callback) {
        this.callback = callback;
    }

    public interface VideoPayRemindCallback {

        void onVideoPayRemindCallBack(VideoPayRemindEvent e);

    }

    @Override
    public void onDestroy() {
        // Releases the stored callback and the static reference, so neither keeps this fragment or
        // its caller alive after destruction.
        CallbackManager.removeCallback(requestCode);
        instance = null;
        super.onDestroy();
    }
}

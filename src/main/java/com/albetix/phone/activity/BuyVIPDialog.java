/*
 * Shows a full-screen VIP purchase screen, styled as a dialog, that lists VIP packages in a
 * three-column grid and lets the user pick one. Each time the screen resumes, onLoadData fetches
 * the mall data, stores it in bean, fills the user name and balance, and hands the package list to
 * the adapter. The adapter's bind step colours the selected card and, for that card only, compares
 * its price with the user's coins to set the footer to either buy or top up. A successful purchase
 * refreshes base info, notifies the static sCallback and closes the screen through the static
 * instance.
 */
package com.albetix.phone.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.MallBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;

public class BuyVIPDialog extends AbsActivity {

    /**
     * Read only in onCreate, so it must be set before show() to change the system UI flags of the
     * next opened screen.
     */
    public static boolean isFullScreen = true;
    /**
     * Lets the static dismissDialog finish the open screen; assigned in onCreate and cleared in
     * onDestroy.
     */
    private static BuyVIPDialog instance;
    /**
     * Called only after a purchase succeeds and the follow-up base info request returns, just
     * before the screen closes.
     */
    public static OnDismissVIPCallback sCallback;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<MallBean.VipListDTO, BaseViewHolder> adapter;
    public TextView tvUserName, tvBalanceTips, tvBalance, tvSubmit;
    private MallBean bean;
    /**
     * Adapter position of the selected package; it starts at 0, so the first package is selected
     * until the user taps another.
     */
    private int chooseVIP = 0;
    RadiusCardView loRootRadiusCardView;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_buyvip;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen mode also hides the navigation bar with sticky immersive behaviour;
        // otherwise content is only laid out behind the status bar.
        if (isFullScreen) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so dismissDialog does nothing once this screen is destroyed.
        instance = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the balance and packages are current after returning from
        // the top-up screen.
        onLoadData();
    }

    @Override
    public void finish() {
        super.finish();
    }

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, BuyVIPDialog.class);
        activity.startActivity(intent);
    }

    /**
     * dismiss dialog
     */
    public static void dismissDialog() {
        // Does nothing when no screen is open.
        if (instance != null) {
            instance.finish();
        }
    }

    @Override
    public void main() {

        // Tapping the root layout outside the card closes the screen.
        findViewById(R.id.loRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        tvUserName = findViewById(R.id.tvUserName);
        tvBalanceTips = findViewById(R.id.tvBalanceTips);
        tvBalance = findViewById(R.id.tvBalance);
        tvSubmit = findViewById(R.id.tvSubmit);
        loRootRadiusCardView = findViewById(R.id.loRootRadiusCardView);
        loRootRadiusCardView.setOnCloseListener(new RadiusCardView.OnCloseListener() {

            @Override
            public void onClose() {
                dismissDialog();
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button starts the card's close animation instead of finishing the
                // screen at once.
                loRootRadiusCardView.performCloseAnimation();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Transparent spacing decoration with 8 and 8 as its spacing arguments.
        ItemDecoration decoration = new ItemDecoration(mContext, 0x00000000, 8, 8);
        recyclerView.addItemDecoration(decoration);
        adapter = new BaseQuickAdapter<MallBean.VipListDTO, BaseViewHolder>(R.layout.itembuyvip) {
            @Override
            public void convert(BaseViewHolder helper, MallBean.VipListDTO item) {
                helper.setText(R.id.tvLength, item.getLength_name());
                TextView textView = helper.getView(R.id.tvOriginPrice);
                // The original price is always struck through, so it reads as the price before
                // discount.
                textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // A missing original price or one at or below 0.001, for example "0", leaves the
                // field blank; "12.5" is converted to local money and shown after the currency
                // symbol.
                if (item.getOrig_coin_price() == null || (item.getOrig_coin_price() != null && Float.parseFloat(item.getOrig_coin_price()) <= 0.001)) {
                    helper.setText(R.id.tvOriginPrice, "");
                } else {
                    helper.setText(R.id.tvOriginPrice, AppConfig.getInstance().getMoneySymbol() + StringUtil.formatNumber(AppConfig.getInstance().exchangeLocalMoney(item.getOrig_coin_price())));
                }
                helper.setText(R.id.tvPrice, StringUtil.formatNumber(AppConfig.getInstance().exchangeLocalMoney(item.getCoin())));
                helper.setText(R.id.tvMoneyFlag, AppConfig.getInstance().getMoneySymbol());
                // The currency symbol, the price and the card background use the checked style
                // only for the selected position.
                helper.setTextColor(R.id.tvMoneyFlag, ContextCompat.getColor(mContext, (chooseVIP == helper.getAbsoluteAdapterPosition()) ? R.color.vipprice_check : R.color.vipprice_nor));
                helper.setTextColor(R.id.tvPrice, ContextCompat.getColor(mContext, (chooseVIP == helper.getAbsoluteAdapterPosition()) ? R.color.vipprice_check : R.color.vipprice_nor));
                helper.itemView.setBackgroundResource((chooseVIP == helper.getAbsoluteAdapterPosition()) ? R.drawable.bg_buyvip_item_check : R.drawable.bg_buyvip_item_normal);
                // Only the selected card writes the footer views, so the footer always describes
                // the current choice; this code reads bean, which is set before the list is handed
                // over.
                if (chooseVIP == helper.getAbsoluteAdapterPosition()) {
                    // Price minus the user's coins: a price of 30 with 20 coins gives 10, which is
                    // above zero, so the footer shows the shortfall and a top-up button; a price
                    // of 20 with 30 coins gives -10, so it shows the balance and a buy button.
                    double balance = Double.parseDouble(item.getCoin()) - Double.parseDouble(bean.getUser().getCoin());
                    if (balance > 0) {
                        tvBalanceTips.setText(WordUtil.getString(R.string.vip_buy_balanceError));
                        tvBalance.setText(WordUtil.getString(R.string.vip_buy_balanceError2, AppConfig.getInstance().getMoneySymbol(), StringUtil.formatNumber(AppConfig.getInstance().exchangeLocalMoney(bean.getUser().getCoin())), AppConfig.getInstance().getMoneySymbol(), StringUtil.formatNumber(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(balance)))));
                        tvSubmit.setText(WordUtil.getString(R.string.vip_buy_gototopup));
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChargeActivity.forward(mContext);
                            }
                        });
                    } else {
                        tvBalance.setText(AppConfig.getInstance().getMoneySymbol() + StringUtil.formatNumber(AppConfig.getInstance().exchangeLocalMoney(bean.getUser().getCoin())));
                        tvBalanceTips.setText(WordUtil.getString(R.string.vip_buy_balance));
                        tvSubmit.setText(WordUtil.getString(R.string.vip_buy_submit));
                        tvSubmit.setOnClickListener(v -> {
                            // Buys the package at chooseVIP when the button is pressed, not the
                            // one bound when the listener was set.
                            HttpUtil.buyvip(adapter.getItem(chooseVIP).getId(), new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String msg, String[] info) {
                                    // On success, the screen waits for the base info refresh
                                    // before it notifies the callback and closes.
                                    if (code == 0) {
                                        HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
                                            @Override
                                            public void callback(UserBean userBean) {
                                                if (sCallback != null) {
                                                    sCallback.onDismissDialogVIP();
                                                }
                                                dismissDialog();
                                            }
                                        });
                                    }
                                    // The server message is shown as a toast whether or not the
                                    // purchase succeeded.
                                    ToastUtils.show(msg);
                                }
                            });
                        });

                    }
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                chooseVIP = position;
                // Rebinds every card so the old selection loses its highlight and the footer is
                // rebuilt for the new package.
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void onLoadData() {
        HttpUtil.requestMall(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Fields are filled only when the code is 0 and there is at least one info string;
                // otherwise only the server message is shown.
                if (code == 0 && info.length > 0) {
                    // The first info entry holds the mall JSON, which Gson parses into a MallBean.
                    bean = new Gson().fromJson(info[0], new TypeToken<MallBean>() {
                    }.getType());
                    String userName = bean.getUser().getUserNiceName() + "(" + bean.getUser().getId() + ")";
                    tvUserName.setText(userName);
                    String balanceString = AppConfig.getInstance().getMoneySymbol() + StringUtil.formatNumber(AppConfig.getInstance().exchangeLocalMoney(bean.getUser().getCoin()));
                    tvBalance.setText(balanceString);
                    // Set last, because binding the items reads bean for the user's coins.
                    adapter.setNewData(bean.getVipList());
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    public interface OnDismissVIPCallback {
        void onDismissDialogVIP();
    }

    public static void setOnDismissVIPCallback(OnDismissVIPCallback callback) {
        // Static and never cleared here, so the callback stays until it is replaced.
        sCallback = callback;
    }
}

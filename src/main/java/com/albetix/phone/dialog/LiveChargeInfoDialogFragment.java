/*
 * Shows a centered, full-width charge-package dialog built from the ChargeInfo list held by
 * AppConfig. onCreateDialog inflates the root view and builds the Dialog first. onActivityCreated
 * then wires the views, sets the show animation and builds one title tab and one label cell per
 * package. The tabs, the pager and the tip texts stay in step: tapping a tab moves the pager, a
 * page scroll re-highlights the tab at the current position, and a page selection rewrites both
 * tip texts from that package.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.adapter.LiveChargePagerAdapter;
import com.albetix.phone.bean.ChargeInfo;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class LiveChargeInfoDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private LayoutInflater mInflater;
    private LinearLayout ll_barhot,ll_bar;
    private NoScrollViewPager viewPager;
    private ImageView ivClose, iv_go_charge;
    /**
     * Tab TextViews kept in the same order as list, so mList index i, pager page i and list.get(i)
     * all refer to the same package; freshItem relies on this.
     */
    private List<TextView> mList = new ArrayList<>();
    private List<ChargeInfo> list;
    private LiveChargePagerAdapter chargePagerAdapter;
    private TextView tv_zanshi, tv_tips;
    private Resources resource;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recharge_bag;
    }

    @Override
    public void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        fullScreen(window);
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog4;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mList != null) {
            mList.clear();
            mList = null;
        }
    }

    /**
     * For each package, inflates a label cell into ll_barhot and creates a title tab in ll_bar, so
     * each label sits over its tab. It reads mInflater, so initView must set that first. With a
     * null or empty list it returns before initViewPager, leaving the pager without an adapter and
     * the tip texts unchanged.
     */
    private void initBar() {
        // freshItem also reads resource, so it is set before the empty-list return.
        resource = mContext.getResources();

        list = AppConfig.getInstance().getLiveChargeInfos();
        mList.clear();
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ChargeInfo chargeInfo = list.get(i);
            View view = mInflater.inflate(R.layout.item_charge_hot_view, null);
            final ImageView ivHot = view.findViewById(R.id.iv_hot);
            // The label image is shown only when the package has a non-empty label and is loaded
            // asynchronously; a failed load leaves the view visible but blank.
            if (!TextUtils.isEmpty(chargeInfo.getLabel())) {
                ivHot.setVisibility(View.VISIBLE);
                ImgLoader.displayBitmap(mContext, chargeInfo.getLabel(), new ImgLoader.BitmapCallback() {
                    @Override
                    public void callback(Bitmap bitmap) {
                        ivHot.setImageBitmap(bitmap);
                    }

                    @Override
                    public void displayFail(String msg) {

                    }
                });
            }
            TextView tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setText(chargeInfo.getTitle());
            tv.setSingleLine();
            tv.setTextSize(12);
            tv.setTextColor(resource.getColor(R.color.colorE4976C));
            // tab ids start at 1000 so the page index can be recovered on click
            tv.setId(1000 + i);
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    // Maps the id back to a page; for example, the third tab has id 1002 and
                    // selects page 2.
                    viewPager.setCurrentItem(id - 1000);
                }
            });
            // Only the first tab starts with the checked background, matching the pager's initial
            // page 0.
            if (i == 0) {
                tv.setBackgroundResource(R.drawable.bg_bag_bar_checked);
            } else {
                tv.setBackground(null);
            }
            // The same params object is used for both rows, so label cells and tabs get matching
            // weights and line up; weight 1 shares the row's spare width among the cells.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER;
            ll_barhot.addView(view,params);
            ll_bar.addView(tv, params);
            mList.add(tv);
        }
        initViewPager(list);
    }

    /**
     * Must run after onCreateDialog, which sets mContext and mRootView, because startAnimator
     * calls getDialog() and every lookup here goes through mRootView.
     */
    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        ll_barhot = mRootView.findViewById(R.id.ll_barhot);
        ll_bar = mRootView.findViewById(R.id.ll_bar);
        viewPager = mRootView.findViewById(R.id.viewpager);
        tv_zanshi = mRootView.findViewById(R.id.tv_zanshi);
        tv_tips = mRootView.findViewById(R.id.tv_tips);
        ivClose = mRootView.findViewById(R.id.iv_close);
        iv_go_charge = mRootView.findViewById(R.id.iv_go_charge);
        ivClose.setOnClickListener(this);
        iv_go_charge.setOnClickListener(this);
        startAnimator();
        initBar();
    }

    /**
     * Gives the tab at position the checked background and white text, and resets every other tab
     * to no background and the default color; a position past the tab count leaves all tabs
     * unhighlighted.
     */
    private void freshItem(int position) {
        for (int i = 0; i < mList.size(); i++) {
            if (position == i) {
                mList.get(i).setBackgroundResource(R.drawable.bg_bag_bar_checked);
                mList.get(i).setTextColor(resource.getColor(R.color.white));
            } else {
                mList.get(i).setBackground(null);
                mList.get(i).setTextColor(resource.getColor(R.color.colorE4976C));
            }
        }
    }

    /**
     * Binds the adapter to the same list the tabs were built from, so page indexes match tab
     * indexes.
     */
    private void initViewPager(final List<ChargeInfo> list) {
        chargePagerAdapter = new LiveChargePagerAdapter(mContext);
        chargePagerAdapter.refreshList(list);
        viewPager.setAdapter(chargePagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll callback with the first visible page, so the highlight
                // follows the drag instead of waiting for the page to be selected.
                freshItem(position);
            }

            @Override
            public void onPageSelected(int position) {
                // A null entry skips the update and keeps the previous package's tips on screen.
                ChargeInfo bean = list.get(position);
                if (bean != null) {
                    showData(bean);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected is not raised for the initial page, so page 0's tips are filled in here.
        if (list.size() > 0) {
            ChargeInfo bean = list.get(0);
            if (bean != null) {
                showData(bean);
            }
        }
    }

    /**
     * Both tip strings are parsed as HTML, so markup in them is rendered as styled text.
     */
    private void showData(final ChargeInfo bean) {
        tv_zanshi.setText(Html.fromHtml(bean.getTip_mid()));
        tv_tips.setText(Html.fromHtml(bean.getTip_end()));
    }

    private void startAnimator() {
        // Registered once, but the enter animation plays on every show of the dialog and runs on
        // the root view rather than the window.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.pop_enter);
                animation.setInterpolator(new AccelerateInterpolator());
                mRootView.startAnimation(animation);
            }
        });
    }

    /**
     * Go-charge opens ChargeActivity and leaves this dialog open; only the close icon calls
     * dismiss here.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            dismiss();
        } else if (view.getId() == R.id.iv_go_charge) {
            Intent intent = new Intent(mContext, ChargeActivity.class);
            mContext.startActivity(intent);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // initView is called later from onActivityCreated and reads both mContext and mRootView,
        // so they are set here.
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        // canCancel returns true, so both the back key and a touch outside the dialog dismiss it.
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        // These flags let the content lay out under the system bars and hide the navigation bar.
        // setWindowAttributes then sizes and centers the window.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    private void dismissDialog() {
    }
}

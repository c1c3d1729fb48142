/*
 * Shows a bottom sheet with two tabbed pages of lucky draw records, each page a
 * LuckyDrawRecordViewPaperHolder inside a ViewPager. The static show() limits how often the sheet
 * can be opened, and onCreateView inflates the layout and calls main() to bind the views and build
 * the pages. A posted task sets the sheet's peek height once the dialog's sheet container exists.
 * Tab taps and page swipes both go through onTypeChange, which keeps the tab styling and the
 * current page in step.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.dialog.BaseBottomSheetDialogFragment;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.views.AbsMainChildViewHolder;
import com.albetix.phone.views.LuckyDrawRecordViewPaperHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Describe 大的幸运抽奖记录
 *
 */
public class LuckyDrawRecordDialog extends BaseBottomSheetDialogFragment {
    /**
     * Minimum gap in milliseconds between two accepted show() calls.
     */
    private static final long CLICK_DELAY = 800;
    /**
     * Static, so one throttle is shared by every show() call from any screen for as long as the
     * class stays loaded.
     */
    private static long lastClickTime = 0;
    public static void show(Context context) {
        long currentTime = System.currentTimeMillis();
        // Calls within CLICK_DELAY of the last accepted one are dropped. An accepted call at 1000
        // ms followed by one at 1500 ms gives 500 < 800, so the second opens nothing. Only
        // accepted calls move lastClickTime.
        if (currentTime - lastClickTime < CLICK_DELAY) {
            return;
        }
        lastClickTime = currentTime;
        LuckyDrawRecordDialog fragment = new LuckyDrawRecordDialog();
        // The context must be an AbsActivity, because its support fragment manager hosts the
        // sheet.
        fragment.show(((AbsActivity) context).getSupportFragmentManager(), "LuckyDrawRecordDialog");
    }

    View viewRoot;
    RadiusCardView loRootRadiusCardView;

    private ViewPager viewPager;
    private TextView tvType1,tvType2;
    /**
     * Index of the selected tab, 0 or 1. It starts at 0, so the first selected look of tab 0 comes
     * from the layout: onTypeChange(0) returns early while type is still 0.
     */
    private int type=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        viewRoot = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);

        // Posted so it runs after the view is attached, when the dialog holds the
        // design_bottom_sheet container. The 561 dp peek height is converted to pixels for the
        // current screen density.
        viewRoot.post(new Runnable() {
            @Override
            public void run() {
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(getDialog().findViewById(R.id.design_bottom_sheet));
                behavior.setPeekHeight(DpUtil.dip2px(getContext(), 561d));
            }
        });

        // main() relies on viewRoot already being set, since this class's findViewById searches
        // only inside it.
        main();
        return viewRoot;
    }

    public int getLayoutId() {
        return R.layout.dialog_bigluckydrawrecord;
    }

    /**
     * Looks up views inside viewRoot only, so it can only be used after onCreateView has inflated
     * it.
     */
    public <T extends View> T findViewById(@IdRes int viewId) {
        return viewRoot.findViewById(viewId);
    }

    /**
     * Only starts the card's close animation. dismiss() is called from the OnCloseListener set in
     * main(), not here.
     */
    public void backClick(View v) {
        RadiusCardView loRootRadiusCardView = findViewById(R.id.loRootRadiusCardView);
        loRootRadiusCardView.performCloseAnimation();
    }

    public void main() {
        loRootRadiusCardView = findViewById(R.id.loRootRadiusCardView);;
        loRootRadiusCardView.setOnCloseListener(new RadiusCardView.OnCloseListener() {
            @Override
            public void onClose() {
                LuckyDrawRecordDialog.this.dismiss();
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick(v);
            }
        });
        tvType1=findViewById(R.id.tvType1);
        tvType2=findViewById(R.id.tvType2);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ArrayList<AbsMainChildViewHolder> arrayList = new ArrayList();
        // Both pages are built the same way and differ only in the string argument. Their order in
        // the list fixes pages 0 and 1, the same indexes onTypeChange uses for the tabs.
        LuckyDrawRecordViewPaperHolder all = new LuckyDrawRecordViewPaperHolder(getContext(), viewPager, "0");
        arrayList.add(all);
        LuckyDrawRecordViewPaperHolder mallFragment = new LuckyDrawRecordViewPaperHolder(getContext(), viewPager, "1");
        arrayList.add(mallFragment);
        List<View> viewList = new ArrayList<>();
        for (AbsMainChildViewHolder viewHolder : arrayList) {
            viewList.add(viewHolder.getContentView());
            // Each page starts loading right away, not when it is first shown.
            viewHolder.loadData();
        }
        viewPager.setAdapter(new ViewPagerAdapter(viewList));

        tvType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTypeChange(0);
            }
        });

        tvType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTypeChange(1);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A swipe calls onTypeChange too, so the tab styling follows the page.
                onTypeChange(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }
    public void onTypeChange(int type){
        // Also breaks the loop between tab and page. A tap on tvType2 sets type to 1 and calls
        // setCurrentItem(1); the resulting onPageSelected(1) comes back here and returns at once.
        if(this.type==type){
            return;
        }
        this.type=type;
        // The selected tab gets white text and the check background. The other tab gets the
        // b3000000 color and background resource 0, which clears its background.
        tvType1.setTextColor(ContextCompat.getColor(getContext(),type==0?R.color.white:R.color.b3000000));
        tvType1.setBackgroundResource(type==0?R.mipmap.bg_luckydrawrecord_type_check:0);
        tvType2.setTextColor(ContextCompat.getColor(getContext(),type==1?R.color.white:R.color.b3000000));
        tvType2.setBackgroundResource(type==1?R.mipmap.bg_luckydrawrecord_type_check:0);
        viewPager.setCurrentItem(type);
    }
}

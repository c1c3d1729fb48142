package com.albetix.phone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.bean.ReviewStatusCountsBean;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.custom.ViewPagerIndicator;
import com.albetix.phone.dialog.PostRulesDialog;
import com.albetix.phone.ui.post.PostVideoActivity;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.MyCreateVideoListHolder;

import java.util.ArrayList;
import java.util.List;

public class MyCreateActivity extends AbsActivity implements MyCreateVideoListHolder.OnMyCreateVideoDataChangeListener {

    private ViewPagerIndicator indicator;
    protected MyViewPager mViewPager;
    private boolean isEditing = false;
    private ArrayList<MyCreateVideoListHolder> mViewHolders = new ArrayList<>();

    private TextView tvIncome;
    private TextView tvMoneyWithDraw;
    private TextView tvReport;
    private TextView tvUpload;
    private TextView tvManage;
    private TextView tvRule;

    int pendingCount = -1;

    private static long lastClickTime;
    private static final long CLICK_DELAY = 800;

    private boolean isShowWithdraw = false;
    public static boolean isFromPost = false;

    private void forwardWithdraw() {
        Intent intent = new Intent(mContext, MyProfitActivity.class);
        intent.putExtra("isCreator", true);
        intent.putExtra("titleName", WordUtil.getString(R.string.creator_profit));
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mycreate;
    }

    @Override
    public void main() {
        super.main();

        tvIncome = findViewById(R.id.tvIncome);
        tvMoneyWithDraw = findViewById(R.id.tvMoneyWithDraw);
        tvReport = findViewById(R.id.tvReport);
        tvRule = findViewById(R.id.tvRule);
        tvUpload = findViewById(R.id.tvUpload);
        tvManage = findViewById(R.id.tvManage);
        indicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);
        mViewPager.setOffscreenPageLimit(2);
        indicator.setTitles(new String[]{
                WordUtil.getString(R.string.published),
                WordUtil.getString(R.string.underReview),
                WordUtil.getString(R.string.reviewFail)
        });
        mViewHolders.add(new MyCreateVideoListHolder(mContext, mViewPager, "1"));
        mViewHolders.add(new MyCreateVideoListHolder(mContext, mViewPager, "0"));
        mViewHolders.add(new MyCreateVideoListHolder(mContext, mViewPager, "2"));

        List<View> views = new ArrayList<>();
        for (MyCreateVideoListHolder holder : mViewHolders) {
            views.add(holder.getContentView());
            holder.setOnMyCreateVideoDataChangeListener(this);
            holder.loadData();
        }
        mViewHolders.get(0).setShowed(true);
        mViewPager.setAdapter(new ViewPagerAdapter(views));

        indicator.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mViewHolders.size(); i++) {
                    if (position == i) {
                        mViewHolders.get(i).setShowed(true);
                    } else {
                        mViewHolders.get(i).setShowed(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        tvManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (MyCreateVideoListHolder holder : mViewHolders) {
                    isEditing = !isEditing;
                    holder.toggleManageMode();
                    tvManage.setText(isEditing ? R.string.publictool_cancel : R.string.manage);
                }
            }
        });


        tvMoneyWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardWithdraw();
            }
        });

        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MyCreateVideoReportDialog.class));
            }
        });
        tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostRulesDialog.newInstance().show(getSupportFragmentManager(), "PostRulesDialog");
            }
        });

        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), PostVideoActivity.class);
                intent.putExtra("isFromMyCreatePage", true);
                startActivity(intent);
            }
        });

        BroadcastManager.getInstance(mContext).addAction("UpdateUploadVideoList", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mViewHolders != null && mViewHolders.size() > 1) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(1);
                    }
                    mViewHolders.get(1).loadData();
                }
            }
        });

        if(isFromPost){
            if (mViewHolders != null && mViewHolders.size() > 1) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(1);
                }
                mViewHolders.get(1).loadData();
            }
        }
    }
    @Override
    public void onDataChange(String reviewStatus, double income, ReviewStatusCountsBean reviewStatusCounts) {
        String newMoney = AppConfig.getInstance().exchangeLocalMoney(String.valueOf(income), true);
        tvIncome.setText(newMoney);

        if (reviewStatusCounts == null) {
            return;
        }

        indicator.setTitleText(0, WordUtil.getString(R.string.published) + " " + reviewStatusCounts.getApproved());
        indicator.setTitleText(1, WordUtil.getString(R.string.underReview) + " " + reviewStatusCounts.getPending());
        indicator.setTitleText(2, WordUtil.getString(R.string.reviewFail) + " " + reviewStatusCounts.getRejected());

        if (pendingCount != -1) {
            if (reviewStatusCounts.getPending() != pendingCount) {
                if (reviewStatus.equals("1")) {
                    mViewHolders.get(1).onRefresh();
                    mViewHolders.get(2).onRefresh();
                } else if (reviewStatus.equals("2")) {
                    mViewHolders.get(0).onRefresh();
                    mViewHolders.get(1).onRefresh();
                } else if (reviewStatus.equals("0")) {
                    mViewHolders.get(0).onRefresh();
                    mViewHolders.get(2).onRefresh();
                }
            }
        }
        pendingCount = reviewStatusCounts.getPending();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isFromPost = false;
        BroadcastManager.getInstance(mContext).destroy("UpdateUploadVideoList");
    }
}

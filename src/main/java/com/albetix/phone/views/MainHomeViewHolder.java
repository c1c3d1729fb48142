/*
 * Builds the home page's three tabs: live, followed and ranking child pages placed in the view
 * pager, with indicator titles in the same order.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播标签页：顶部标签切换 直播、关注、排行 三个子页面
 */
public class MainHomeViewHolder extends AbsMainParentViewHolder {

    public MainHomeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home;
    }

    @Override
    public void init() {
        super.init();
        // Array order sets page order and must match the title order below; index 0 is the live
        // page.
        mViewHolders = new AbsMainChildTopViewHolder[]{
                new MainHomeLiveViewHolder(mContext, mViewPager),
                new MainHomeFollowViewHolder(mContext, mViewPager),
                new MainHomeRankViewHolder(mContext, mViewPager)
        };
        List<View> views = new ArrayList<>();
        for (AbsMainChildTopViewHolder holder : mViewHolders) {
            views.add(holder.getContentView());
        }
        // Pages are the child holders' content views, in holder order.
        mViewPager.setAdapter(new ViewPagerAdapter(views));
        mIndicator.setTitles(new String[]{
                WordUtil.getString(R.string.live),
                WordUtil.getString(R.string.follow),
                WordUtil.getString(R.string.live_tab_rank)
        });
        mIndicator.setViewPager(mViewPager);
        // Only page 0, the one the pager shows first, is marked with setNeedDispatch(true).
        mViewHolders[0].setNeedDispatch(true);
        addTopView(mTopView);
    }
}

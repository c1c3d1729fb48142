/*
 * Splits games into swipeable pages: each inner list becomes a LongVideoGameHolder whose view is
 * one pager page, with a row of dots that follows and switches the current page. onStartGame hands
 * a launch to the holder of the last page. That holder relies on the shared static state in
 * LongVideoActivity.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.bean.GameBean;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.custom.ScaleCircleNavigator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class LongVideoGameViewPaperHolder extends AbsMainChildViewHolder {
    /**
     * Holder of the final inner list, kept only so onStartGame has a holder to delegate to; it
     * stays null when dataList is empty.
     */
    LongVideoGameHolder lastPageHolder;
    List<List<GameBean>> dataList;
    private MyViewPager mViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.holder_longvideo_gameviewpaper;
    }

    public LongVideoGameViewPaperHolder(Context context, ViewGroup viewGroup, List<List<GameBean>> list) {
        super(context, viewGroup, list);
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        this.dataList = (List) args[0];
    }

    @Override
    public void init() {
        super.init();
        this.mViewPager = (MyViewPager) findViewById(R.id.viewPager);
        ArrayList<View> arrayList = new ArrayList<>();
        // dataList must be non-null here. Each page holder is parented to the pager and loads its
        // list at once, and that load also restarts any game held in LongVideoActivity.gameBean.
        for (List<GameBean> list : this.dataList) {
            LongVideoGameHolder longVideoGameHolder = new LongVideoGameHolder(this.mContext, this.mViewPager, list);
            this.lastPageHolder = longVideoGameHolder;
            arrayList.add(longVideoGameHolder.getContentView());
            this.lastPageHolder.loadData();
        }
        this.mViewPager.setAdapter(new ViewPagerAdapter(arrayList));
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(this.mContext);
        // One dot per page. Tapping a dot moves the pager to that page, and ViewPagerHelper keeps
        // the selected dot in step with swipes.
        scaleCircleNavigator.setCircleCount(this.dataList.size());
        scaleCircleNavigator.setNormalCircleColor(Color.LTGRAY);
        scaleCircleNavigator.setSelectedCircleColor(Color.DKGRAY);
        scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int i) {
                LongVideoGameViewPaperHolder.this.mViewPager.setCurrentItem(i);
            }
        });
        magicIndicator.setNavigator(scaleCircleNavigator);
        ViewPagerHelper.bind(magicIndicator, this.mViewPager);
        // With one page or none, the dots are hidden, but INVISIBLE keeps their space in the
        // layout.
        if (arrayList.size() < 2) {
            magicIndicator.setVisibility(View.INVISIBLE);
        }
    }

    public void onStartGame(GameBean gameBean) {
        // Does nothing when no page was built.
        if (this.lastPageHolder != null) {
            this.lastPageHolder.onStartGame(gameBean);
        }
    }
}

/*
 * Shows two ranking lists, profit and contribution, as swipeable pages, with a tab bar above them
 * and a second bar of four time periods. Each page is an AbsMainListViewHolder whose content view
 * is handed to the ViewPager. One array index ties each holder to its pager position and to its
 * title. Swiping or tapping a tab loads the chosen page's data, while tapping a period calls
 * refreshData with a period key on whichever page is current. Everything is built in main(), and
 * onDestroy passes the two list tags to HttpUtil.cancel.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.MainAppBarExpandListener;
import com.albetix.phone.utils.ScreenDimenUtil;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.AbsMainListViewHolder;
import com.albetix.phone.views.MainListContributeViewHolder;
import com.albetix.phone.views.MainListProfitViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class LiveRankActivity extends AbsActivity {

    private ViewPager mViewPager;
    private MagicIndicator mIndicator;
    private MagicIndicator mIndicatorDate;
    /**
     * Index 0 is the profit list and index 1 the contribution list; the index is used directly as
     * a pager position and as a title index, so all three orders must stay aligned.
     */
    private AbsMainListViewHolder[] mViewHolders;
    private String[] typeTitle;
    /**
     * Period labels in display order day, all, week, month; onDateClick maps these positions to
     * query keys, so reordering them here needs the same change there.
     */
    private String[] typeDate;


    /**
     * Starts this screen with no extras; everything it shows is set up in main().
     */
    public static void forward(Context context) {
        Intent intent = new Intent(context, LiveRankActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_liverank;
    }


    @Override
    public void main() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // With only two pages, a limit of 3 keeps both holders' views attached while swiping, so
        // neither list is rebuilt when the user comes back to it.
        mViewPager.setOffscreenPageLimit(3);
        mViewHolders = new AbsMainListViewHolder[2];
        mViewHolders[0] = new MainListProfitViewHolder(mContext, mViewPager);
        mViewHolders[1] = new MainListContributeViewHolder(mContext, mViewPager);
        List<View> viewList = new ArrayList<>();
        // One listener is shared by both holders; it only changes the holder on the current page,
        // so a page that was swiped away keeps whatever refresh setting it last had.
        MainAppBarExpandListener listener = new MainAppBarExpandListener() {
            @Override
            public void onExpand(boolean isExpand) {
                // Guards against a callback arriving while the pager field is unset.
                if (mViewPager != null) {
                    mViewHolders[mViewPager.getCurrentItem()].setCanRefresh(isExpand);
                }
            }
        };
        for (AbsMainListViewHolder holder : mViewHolders) {
            holder.setAppBarExpandListener(listener);
            viewList.add(holder.getContentView());
        }
        mViewPager.setAdapter(new ViewPagerAdapter(viewList));
        mIndicator = findViewById(R.id.indicator);
        mIndicatorDate = findViewById(R.id.indicatorDate);
        mIndicator.setBackgroundResource(R.drawable.round_indicator_bg);
        // Top tab bar: a rounded white line slides under the selected title, whose text turns dark
        // while the other title stays white.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        typeTitle = new String[]{
                WordUtil.getString(R.string.main_list_profit),
                WordUtil.getString(R.string.main_list_contribute)
        };
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return typeTitle.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float height = context.getResources().getDimension(R.dimen.height_ranktypeindicator);
                indicator.setLineHeight(height);
                indicator.setRoundRadius(height / 2);
                indicator.setYOffset(0);
                // Line and title widths are both half of width_ranktypeindicator, so in
                // MODE_EXACTLY the white line spans one title exactly; a radius of half the height
                // rounds its ends fully.
                indicator.setLineWidth(context.getResources().getDimension(R.dimen.width_ranktypeindicator) / 2);
                indicator.setColors(Color.parseColor("#ffffff"));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView livePagerTitleView = new ColorTransitionPagerTitleView(context);
                livePagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
                livePagerTitleView.setSelectedColor(Color.parseColor("#363257"));
                // The cast applies before the division, so this is integer halving: a 301 px
                // dimension gives 150.
                livePagerTitleView.setWidth((int) context.getResources().getDimension(R.dimen.width_ranktypeindicator) / 2);
                livePagerTitleView.setText(typeTitle[index]);
                livePagerTitleView.setTextSize(15);
                livePagerTitleView.setTypeface(livePagerTitleView.getTypeface(), Typeface.BOLD);
                livePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title only moves the pager; loading then happens in
                        // onPageSelected.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return livePagerTitleView;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on a swipe or a tab tap and loads the newly shown holder, which is found by
                // using the page position as the mViewHolders index.
                mViewHolders[position].loadData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Links the top indicator to the pager's scroll events so the line follows the swipe.
        ViewPagerHelper.bind(mIndicator, mViewPager);

        CommonNavigator commonNavigator2 = new CommonNavigator(this);
        typeDate = new String[]{
                WordUtil.getString(R.string.main_list_day),
                WordUtil.getString(R.string.main_list_all),
                WordUtil.getString(R.string.main_list_week),
                WordUtil.getString(R.string.main_list_month)
        };
        // The period bar has no pager behind it, so this helper drives its selection animation
        // directly, with an overshoot curve over 300 ms.
        final FragmentContainerHelper fragmentContainerHelper2 = new FragmentContainerHelper(mIndicatorDate);
        fragmentContainerHelper2.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper2.setDuration(300);
        commonNavigator2.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return typeDate.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#ffffff"));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // Wrap-content mode sizes the 3 dp line to the title text rather than to the whole
                // tab cell.
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                colorTransitionPagerTitleView.setText(typeDate[index]);
                colorTransitionPagerTitleView.setTextSize(13);
                // The four tabs share the screen width evenly, e.g. a 1080 px wide screen gives
                // 270 px per tab.
                colorTransitionPagerTitleView.setWidth(ScreenDimenUtil.getInstance().getScreenWdith() / typeDate.length);
                colorTransitionPagerTitleView.setTypeface(colorTransitionPagerTitleView.getTypeface(), Typeface.BOLD);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The indicator is moved first, then the current list is refreshed for the
                        // tapped period.
                        fragmentContainerHelper2.handlePageSelected(index);
                        onDateClick(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        mIndicatorDate.setNavigator(commonNavigator2);
        // ViewPager does not report onPageSelected for the page it starts on, so the first page is
        // loaded here explicitly.
        mViewHolders[mViewPager.getCurrentItem()].loadData();
    }

    /**
     * Maps a period tab position to the key passed to refreshData, e.g. tapping the second tab
     * ("all") gives index 1 and so "total". Only the holder on the current page is refreshed; a
     * position outside 0 to 3 does nothing.
     */
    public void onDateClick(int index) {
        if (index == 0) {
            mViewHolders[mViewPager.getCurrentItem()].refreshData("day");
        } else if (index == 2) {
            mViewHolders[mViewPager.getCurrentItem()].refreshData("week");
        } else if (index == 3) {
            mViewHolders[mViewPager.getCurrentItem()].refreshData("month");
        } else if (index == 1) {
            mViewHolders[mViewPager.getCurrentItem()].refreshData("total");
        }
    }

    @Override
    public void onDestroy() {
        // Both list tags are passed to HttpUtil.cancel before the superclass teardown runs.
        HttpUtil.cancel("profitList");
        HttpUtil.cancel("consumeList");
        super.onDestroy();
    }

}

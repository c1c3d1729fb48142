/*
 * Hosts a search screen with one tab per entry in TITLES, the tab index being the scope id.
 * onCreateView builds one SearchVideoListFragment page per title, puts their views into a
 * ViewPager and links a MagicIndicator title bar to it. It then jumps to the requested tab.
 * onViewCreated passes the arguments to onSearch, which stores the key on every page but starts a
 * search only on the visible one. Pages are cleared in onDestroyView, so each view creation starts
 * from an empty list.
 */
package com.albetix.phone.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.utils.WordUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results in one tab per scope (all, short videos, skits, movies, live, users); the tab
 * index is the scope id. It opens on the scope in SEARCH_TYPE and searches SEARCH_KEY.
 */
public class SearchVideoResultFragment extends Fragment {
    /**
     * The order here fixes the scope ids: position i is passed to setTypeId(i) and used as the tab
     * index.
     */
    private static final int[] TITLES = {R.string.home_search_all, R.string.home_search_short,
            R.string.home_search_skit, R.string.home_search_movie, R.string.home_search_live, R.string.home_search_user};

    private final List<SearchVideoListFragment> mPages = new ArrayList<>();
    private ViewPager mViewPager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_result, container, false);
        mViewPager = root.findViewById(R.id.viewPager);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            // Each page gets the shared ViewPager, and its view is added at the same index it has
            // in mPages. onPageSelected and onSearch rely on that match.
            SearchVideoListFragment page = new SearchVideoListFragment(requireContext(), mViewPager);
            page.setTypeId(i);
            mPages.add(page);
            views.add(page.getContentView());
        }
        // A limit equal to the page count keeps all six pages attached, so none is torn down when
        // the user moves away.
        mViewPager.setOffscreenPageLimit(TITLES.length);
        mViewPager.setAdapter(new ViewPagerAdapter(views));
        CommonNavigator navigator = new CommonNavigator(requireContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setNormalColor(Color.parseColor("#666666"));
                title.setSelectedColor(Color.BLACK);
                title.setText(WordUtil.getString(TITLES[index]));
                // index is the title's position, so tapping a title shows the page with the same
                // scope id.
                title.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#9F57DF"));
                return indicator;
            }
        });
        MagicIndicator indicator = root.findViewById(R.id.indicator);
        indicator.setNavigator(navigator);
        // ViewPagerHelper.bind forwards the pager's scroll and selection to the indicator, so the
        // line and title colors follow swipes.
        ViewPagerHelper.bind(indicator, mViewPager);
        // The listener is added before the initial setCurrentItem below. A start on any tab other
        // than 0 therefore calls onEmptyRefresh on that page during onCreateView, before onSearch
        // has given it a key.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPages.get(position).onEmptyRefresh();
            }
        });
        Bundle args = getArguments();
        if (args != null) {
            int type = args.getInt("SEARCH_TYPE", 0);
            // Out-of-range or missing values fall back to tab 0; for example, 7 or -1 both open
            // tab 0. Passing false jumps without scrolling.
            mViewPager.setCurrentItem(type >= 0 && type < TITLES.length ? type : 0, false);
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mPages was filled in onCreateView, which runs before this, so onSearch can index it.
        if (getArguments() != null) {
            onSearch(getArguments());
        }
    }

    /**
     * Searches the key in the tab shown now; the other tabs search it when they are shown.
     */
    public void onSearch(Bundle bundle) {
        // The key is null when the bundle has no "SEARCH_KEY". Every page still stores it so it is
        // ready when shown.
        String key = bundle.getString("SEARCH_KEY");
        for (SearchVideoListFragment page : mPages) {
            page.setSearchKey(key);
        }
        // Only the visible page searches now. getCurrentItem stays within range because mPages has
        // one entry per tab.
        mPages.get(mViewPager.getCurrentItem()).onSearchKey(key);
    }

    @Override
    public void onDestroyView() {
        // Without clear(), a second onCreateView would append six more pages. mPages.get(position)
        // would then return the old, detached pages.
        for (SearchVideoListFragment page : mPages) {
            page.removeFromParent();
        }
        mPages.clear();
        super.onDestroyView();
    }
}

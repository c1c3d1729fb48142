/*
 * Supplies the pages and the vertical tab titles for the lottery "ways" read from a JSON object,
 * one page per way. The constructor reads each way's name and "st" title into two parallel lists.
 * Each page inflates a layout with an inner ViewPager and TabLayout, driven by a
 * LotteryOptionPagerAdapterContent that is cached per position. clearAllSelected and randomSelecte
 * only act on the cached adapter of the current position, which onTabSelected updates.
 */
package com.albetix.phone.gamecenter.marksix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryOptionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

public class LotteryOptionPagerAdapter extends PagerAdapter implements TabAdapter
{

    private Context mContext;
    /**
     * Expected to hold a "ways" array; each way has "name", "st" and "options".
     */
    JSONObject mData;
    /**
     * Way titles from "st"; their count is the page count. mNames holds the matching way names at
     * the same indices.
     */
    private List<String> mTitleStr;
    private List<String> mNames;
    LayoutInflater mInflater;
    /**
     * Keyed by getKey(page, sub); emptied before each clear or random selection.
     */
    private Map<Integer, Set<LotteryOptionBean>> mSelectedOptionMap;
    private String mLotteryType;
    private LotteryOptionPagerAdapterContent.OnOptionSelectCallback optionSelectCallback;
    /**
     * Keyed by page position as a string, so a page instantiated again after destroyItem reuses
     * its content adapter and the state it holds.
     */
    private Map<String,LotteryOptionPagerAdapterContent> cacheAdapter;
    private int currentSelectedPosition = 0;// 当前选中

    public LotteryOptionPagerAdapter(Context context, JSONObject data, String lotteryType, LotteryOptionPagerAdapterContent.OnOptionSelectCallback optionSelectCallback)
    {
        mData = data;
        mContext = context;
        mLotteryType = lotteryType;
        mInflater = LayoutInflater.from(context);
        mTitleStr = new ArrayList<>();
        mNames = new ArrayList<>();
        mSelectedOptionMap = new HashMap<>();
        cacheAdapter = new HashMap<>();
        this.optionSelectCallback = optionSelectCallback;

        // Parse errors are swallowed, leaving the ways read so far; both adds follow both reads,
        // so the two lists stay the same length.
        try
        {
            JSONArray ways = mData.getJSONArray("ways");
            for (JSONObject way : (Iterable<JSONObject>) (Iterable) ways)
            {
                String name = way.getString("name");
                String st = way.getString("st");
                mNames.add(name);
                mTitleStr.add(st);

            }
        }
        catch (Exception e){
        }

    }

    // 清除当前optionSelectCallback的选择
    public void clearAllSelected(){
        // Clears the current page's content adapter, then reports that page's set, title and name
        // through the callback so its bet list is emptied.
        if(mSelectedOptionMap != null){
            mSelectedOptionMap.clear();
        }
        LotteryOptionPagerAdapterContent lotteryOptionPagerAdapterContent = cacheAdapter.get(String.valueOf(currentSelectedPosition));
        if(lotteryOptionPagerAdapterContent != null){
            lotteryOptionPagerAdapterContent.clearAllSelected();
        }

        // 更新投注列表把 那种玩法清空
        if(optionSelectCallback!=null){
            // A position past the last way falls back to the last one.
            if(currentSelectedPosition >= mNames.size()){
                currentSelectedPosition = mNames.size() - 1;
            }
            optionSelectCallback.setOptionBeanSet(mSelectedOptionMap.get(getKey(currentSelectedPosition, 0)),mTitleStr.get(currentSelectedPosition),mNames.get(currentSelectedPosition));
        }

    }

    /**
     * Packs page and sub index into one int: page 2, sub 3 gives 23. Keys stay unique only while
     * subId is 0 to 9, since (2, 10) and (3, 0) both give 30.
     */
    private int getKey(int pagePosition, int subId)
    {
        return pagePosition * 10 + subId;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Tabs get no background, badge or icon; only a title.
     */
    @Override
    public int getBackground(int i) {
        return 0;
    }

    @Override
    public ITabView.TabBadge getBadge(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return mTitleStr.size();
    }

    @Override
    public ITabView.TabIcon getIcon(int position) {
        return null;
    }

    @Override
    public ITabView.TabTitle getTitle(int position) {
        // Tab text is the way's "st" title at size 11, with white and black as its two text
        // colors.
        return new ITabView.TabTitle.Builder()
                .setContent(mTitleStr.get(position))//文字
                .setTextSize(11)//文字大小
                .setTextColor(Color.parseColor("#ffffff"), Color.parseColor("#000000"))//文字颜色
                .build();
    }



    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated view itself, which destroyItem removes from the
        // container.
        return view == object;
    }


    @SuppressLint({"DefaultLocale", "ResourceAsColor"})
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; it is attached to the container only at the end.
        final View view = mInflater.inflate(R.layout.view_mark_six_lottery_option, null);
        List<String> options = new ArrayList<>();
        JSONObject way = (JSONObject) mData.getJSONArray("ways").get(position);
        JSONArray optionsJson = new JSONArray();
        // "options" is either an array of groups or an object of group name to array. The object
        // form becomes {name, data} entries, skipping the key "说明": {"A":[...]} becomes
        // [{"name":"A","data":[...]}].
        Object rawOptions = way.get("options");
        if(rawOptions instanceof JSONArray){
            optionsJson = (JSONArray) rawOptions;
        }else if(rawOptions instanceof JSONObject){
            for (String key : ((JSONObject) rawOptions).keySet()) {
                if(key.equals("说明"))continue;
                JSONArray jsonArray = ((JSONObject) rawOptions).getJSONArray(key);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name",key);
                jsonObject.put("data",jsonArray);
                optionsJson.add(jsonObject);
            }
        }
        // Only groups with a name are counted; their "st" is added, which is null for groups built
        // from the object form.
        for (JSONObject group : (Iterable<JSONObject>) (Iterable) optionsJson)
        {
            String title = group.getString("name");
            if(title==null) continue;
            options.add(group.getString("st"));
        }
        String key = mNames.get(position);
        String wayTitle = mTitleStr.get(position);
        Boolean isVShow = false;
        // Tabs are hidden for the listed ways that have at least one named group.
        if((key.equals("猜数字")|key.equals("猜双面")|key.equals("猜车号")|key.equals("冠亚和")|key.equals("猜龙虎")|key.equals("正码1-6")|key.equals("正1-6龙虎"))&&options.size()>0){
            isVShow = true;
        }
        String cacheKey = String.valueOf(position);
        ViewPager viewPager = view.findViewById(R.id.viewpagersss);
        LotteryOptionPagerAdapterContent pagerAdapterContent = cacheAdapter.get(cacheKey);
        // The content adapter is built only on the first instantiation of a position; later calls
        // only reset isVShow on it.
        if(pagerAdapterContent==null ){
            List<String> wayTitles = new ArrayList<>();
            wayTitles.add(wayTitle);
            pagerAdapterContent = new LotteryOptionPagerAdapterContent(mContext, isVShow, mData, optionsJson, options, wayTitles, position, optionSelectCallback, mLotteryType);
            cacheAdapter.put(cacheKey,pagerAdapterContent);
        }
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        if(isVShow){
            tabLayout.setVisibility(View.GONE);
            pagerAdapterContent.isVShow = isVShow;
            tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
            // 如果是生肖或者双面
        }else{
            pagerAdapterContent.isVShow = isVShow;
            // More than one group shows the inner tabs; otherwise the tabs are hidden and the way
            // title is shown in a text view.
            if(options.size()>1){
                tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
            }else{
                TextView textView = view.findViewById(R.id.title);
                tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
                tabLayout.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(wayTitle);
            }
            // 其他正常的
        }
        viewPager.setAdapter(pagerAdapterContent);
        // Called after setAdapter so the tabs are built from the content adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        LotteryOptionPagerAdapterContent finalOpAdapter = pagerAdapterContent;
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Forwards the inner tab index to this page's content adapter.
                finalOpAdapter.onTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        container.addView(view);
        return view;
    }

    // 随机选中
    public void randomSelecte(){
        // Does nothing beyond clearing the map if the current page has not been instantiated yet.
        if(mSelectedOptionMap != null){
            mSelectedOptionMap.clear();
        }
        LotteryOptionPagerAdapterContent  lotteryOptionPagerAdapterContent = cacheAdapter.get(String.valueOf(currentSelectedPosition));
        if(lotteryOptionPagerAdapterContent != null){
            lotteryOptionPagerAdapterContent.randomSelecte();
        }

    }

    // 选中的Tab下标
    public void onTabSelected(int position){
        // 如果点击玩法的时候清空之前已经点击的数字
        clearAllSelected();
        currentSelectedPosition = position;

    }
}

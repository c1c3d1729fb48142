/*
 * Builds the pages of a lottery bet-option pager, with one scrollable two-column grid of options
 * per tab, and reacts when the user picks options. The constructor works out the page mode:
 * several sub-tabs, a single menu taken from the "ways" entry at positionIndex, or a vertical mode
 * with one page that holds titled groups. instantiateItem parses the options for a page, binds
 * them to a cached LotteryOptionAdapter2 and restores that page's stored selection. Checks from
 * the grid go to onOptionChecked, which updates mSelectedOptionMap, enforces the minZhu and maxZhu
 * limits, and shows or dismisses the shared LotteryBetFragment. The context must be a
 * LotteryActivity, because several methods cast it.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.albetix.phone.R;
import com.albetix.phone.activity.LotteryActivity;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.dialog.LotteryBetFragment;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

public class LotteryOptionPagerAdapterContent extends PagerAdapter implements TabAdapter {

    private List<String> mTitles;
    private List<String> mTitleNames;
    /**
     * Adapters keyed by page position as a string; entries are never removed, so a page rebuilt
     * after destroyItem gets its earlier adapter back.
     */
    private Map<String, LotteryOptionAdapter2> cacheAdapter;

    /**
     * Selected options per sub page, keyed by getKey(positionIndex, subIndex).
     */
    private Map<Integer, Set<LotteryOptionBean>> mSelectedOptionMap;

    private Context mContext;
    LayoutInflater mInflater;

    /**
     * Changed only by onTabSelected; decides which page clearAllSelected and randomSelecte act on,
     * and which page pushes its selection to the bet fragment when it is instantiated.
     */
    private int currentSelectedPosition;

    private int positionIndex;


    private LotteryBetFragment mLotteryBetFragment;

    private String titleCurrent;

    /**
     * Filled only in vertical mode: one inner list per group holding that group's options without
     * the title row.
     */
    private List<List<LotteryOptionBean>> optionListAll;


    public boolean isVShow;

    JSONObject mData;

    JSONArray subOptionList;


    /**
     * The passed title list is kept and mutated here, so the caller's list changes too.
     */
    public LotteryOptionPagerAdapterContent(Context context, boolean mIsVShow,JSONObject data, JSONArray subList, List<String> mTitleList,
                                            List<String> mTitleNames, int index, LotteryBetFragment fragment) {
        this.mData = data;
        this.isVShow = mIsVShow;

        this.positionIndex = index;
        mContext = context;
        currentSelectedPosition = 0;
        mInflater = LayoutInflater.from(context);
        this.mTitles = mTitleList;
        this.mTitleNames = mTitleNames;
        mSelectedOptionMap = new HashMap<>();
        cacheAdapter = new HashMap<>();
        mLotteryBetFragment = fragment;
        try {
            this.subOptionList=subList;
            // With no sub titles the adapter shows one page titled with the "st" of
            // ways[positionIndex], and isJustOneMenu makes every page use the whole subList.
            if (mTitles.size()<1) {
                isJustOneMenu = true;
                JSONArray array = data.getJSONArray("ways");
                JSONObject mixData = (JSONObject) array.get(positionIndex);
                mTitles.add(mixData.getString("st"));
            } else {
                isJustOneMenu = false;
            }
        }catch (Exception ignored) {

        }
        // Vertical mode replaces all titles with one entry, so getCount returns 1 and only one
        // page exists.
        if (isVShow) {
            mTitles.clear();
            mTitles.add("yyyyy");
        }
    }
    /**
     * This initializer runs before the constructor body, so the value assigned in the constructor
     * is kept.
     */
    private Boolean isJustOneMenu = false;

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return mTitles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Combines the outer way index and the sub page into one map key, e.g. positionIndex 2 and sub
     * page 3 give 23.
     */
    private int getKey(int positionIndex, int position) {
        return positionIndex * 10 + position;
    }


    @SuppressLint("DefaultLocale")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        List<LotteryOptionBean> dataList;

        ((LotteryActivity) mContext).getLotteryType();


        // Passing the whole JSONArray selects the Object overload, which reads a flat list or
        // titled groups; otherwise the entry for this page selects the JSONObject overload.
        if (isJustOneMenu || isVShow ) {//直接傳遞vects
            dataList = loadLotteryOptions(subOptionList);
        } else {
            JSONObject item = (JSONObject) subOptionList.get(position);
            dataList = loadLotteryOptions(item);
        }


        XRecyclerView recyclerView = new XRecyclerView(mContext);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

        // Reusing the cached adapter keeps whatever state it holds across page destruction and
        // re-creation.
        String cacheKey = String.valueOf(position);
        LotteryOptionAdapter2 adapter = cacheAdapter.get(cacheKey);
        if (adapter == null) {
            adapter = new LotteryOptionAdapter2(mContext);
            cacheAdapter.put(cacheKey, adapter);
        }

        adapter.isVShow = isVShow;
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        // Group title rows take both columns and options take one, so in vertical mode each group
        // starts on a new row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (dataList.get(position).getIsTitle()) {
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        // Each check or uncheck in the grid goes through onOptionChecked, which may refuse it by
        // returning false.
        adapter.setActionListener((lotteryOptionBean, subIndex, isChecked, outisShow) -> onOptionChecked(lotteryOptionBean, subIndex, isChecked, outisShow));


        // The bet fragment shows this way's "name" next to the selection.
        JSONArray array = mData.getJSONArray("ways");
        JSONObject mixData = (JSONObject) array.get(this.positionIndex);
        titleCurrent = mixData.getString("name");

        // Single-menu and vertical pages always use sub index 0, so their selection lives under
        // getKey(positionIndex, 0).
        if (isJustOneMenu || isVShow) {
            int selectedKey = getKey(positionIndex, 0);
            Set<LotteryOptionBean> selectedSet= mSelectedOptionMap.get(selectedKey);
            adapter.setSelectedSet(selectedSet);
           adapter.setList(dataList);
           adapter.setListArray(optionListAll);
           adapter.setSubIndex(0);
           adapter.notifyDataSetChanged();

        } else {
            int selectedKey = getKey(positionIndex, position);
            Set<LotteryOptionBean> selectedSet= mSelectedOptionMap.get(selectedKey);
            adapter.setSelectedSet(selectedSet);
            adapter.setList(dataList);
            adapter.setSubIndex(position);
            adapter.notifyDataSetChanged();

            // In paged mode, instantiating the visible page gives the bet fragment that page's
            // stored selection.
            if (mLotteryBetFragment != null && position == currentSelectedPosition) {
                int key = getKey(positionIndex, position);
                mLotteryBetFragment.setOptionBeanSet(mSelectedOptionMap.get(key), this.titleCurrent);
            }
        }

        container.addView(recyclerView);
        return recyclerView;
    }

    /**
     * Posted 500 ms after the bet fragment is shown so the activity frame is reset after it
     * appears; the callback is removed on dismissal so a pending run does not follow a dismiss.
     */
    private Handler delayhandle = new Handler();
    private Runnable delayRunabel = new Runnable() {
        @Override
        public void run() {
            ((LotteryActivity) mContext).resetViewFrame(true);
        }
    };

    /**
     * Applies one check change to the stored set for subIndex and keeps the bet fragment in step.
     * It returns false only when a new check would pass maxZhu; otherwise it returns true.
     */
    private boolean onOptionChecked(LotteryOptionBean optionBean, int subIndex, boolean isChecked, boolean outisShow) {
        int minZhu = 0, maxZhu = 0;
        int key = getKey(positionIndex, subIndex);
        // Limits come from the sub entry at subIndex; a missing key leaves a limit at 0, which
        // means no limit.
        JSONObject object = subOptionList.getJSONObject(subIndex);
        if (object != null) {
            if (object.containsKey("minZhu")) {
                minZhu = object.getInteger("minZhu");
            }
            if (object.containsKey("maxZhu")) {
                maxZhu = object.getInteger("maxZhu");
            }
        }

        Set<LotteryOptionBean> selectedSet = mSelectedOptionMap.get(key);
        // Example: maxZhu 3 with three options already chosen, so checking a fourth shows a toast
        // and nothing is stored.
        if (selectedSet != null && selectedSet.size() >= maxZhu && maxZhu != 0 && isChecked) {
            ToastUtils.show(String.format(Locale.ENGLISH, WordUtil.getString(R.string.CommonCollectionVC2_selected, String.valueOf(maxZhu))));
            return false;
        }

        // An empty or missing set is replaced by a new one, so an uncheck on it stores an empty
        // set.
        if (selectedSet == null || selectedSet.size() == 0) {
            selectedSet = new HashSet<>();
            if (isChecked) {
                selectedSet.add(optionBean);
            }
        } else {
            // An option already in the set, or any uncheck, is removed; otherwise it is added.
            if (selectedSet.contains(optionBean) | (!isChecked)) {
                selectedSet.remove(optionBean);
            } else {
                selectedSet.add(optionBean);
            }
        }

        mSelectedOptionMap.put(key, selectedSet);
        try {
            //根據數量來做 打開跟關閉 的動作
            if ((selectedSet.size() == 0)| (selectedSet.size() < minZhu)) {

                if (mLotteryBetFragment.isAdded()) {
                    if (!outisShow) {
                        mLotteryBetFragment.dismiss();
                        mLotteryBetFragment.isShowed = false;
                        delayhandle.removeCallbacks(delayRunabel);
                        ((LotteryActivity) mContext).resetViewFrame(false);
                    }

                }
            } else {
                if (!mLotteryBetFragment.isShowed && !mLotteryBetFragment.isAdded() && selectedSet.size() >= minZhu && mContext instanceof LotteryActivity) {
                    mLotteryBetFragment.isShowed = true;
                    mLotteryBetFragment.show(((LotteryActivity) mContext).getSupportFragmentManager(), "LotteryBetFragment");
                    delayhandle.postDelayed(delayRunabel, 500);

                }
            }
            // Runs after both branches, so the fragment always gets the current set; any exception
            // here shows a load-failure toast instead.
            mLotteryBetFragment.setOptionBeanSet(selectedSet, this.titleCurrent);
        } catch (Exception exception) {
            ToastUtils.show(WordUtil.getString(R.string.load_failure_2));
        }

        return true;
    }

    /**
     * Reads one sub page's options from its "data" field; every option gets the first title name
     * as its stTitle.
     */
    private List<LotteryOptionBean> loadLotteryOptions(JSONObject subJson) {
        List<LotteryOptionBean> result = new ArrayList<>();
        String lotteryType = ((LotteryActivity) this.mContext).getLotteryType();
        // For lottery types 8, 7 and 32, "data" is an object with separate "text" and "num"
        // arrays, and text options come first; the other types use a plain array.
        if (lotteryType.equals("8") || lotteryType.equals("7") || lotteryType.equals("32")) {
            JSONObject object = subJson.getJSONObject("data");
            JSONArray textOptions = object.getJSONArray("text");
            JSONArray numOptions = object.getJSONArray("num");
            if (textOptions != null) {
                for (Object obj : textOptions) {
                    LotteryOptionBean optionBean = new LotteryOptionBean();
                    JSONObject option = (JSONObject) obj;
                    optionBean.setTitle(option.getString("title"));
                    optionBean.setSt(option.getString("st"));
                    optionBean.setStTitle(mTitleNames.get(0));
                    optionBean.setValue(option.getString("value"));
                    result.add(optionBean);
                }
            }

            if (numOptions != null) {
                for (Object obj : numOptions) {
                    LotteryOptionBean optionBean = new LotteryOptionBean();
                    JSONObject option = (JSONObject) obj;
                    optionBean.setTitle(option.getString("title"));
                    optionBean.setSt(option.getString("st"));
                    optionBean.setStTitle(mTitleNames.get(0));
                    optionBean.setValue(option.getString("value"));
                    result.add(optionBean);
                }
            }

        } else {

            JSONArray array = subJson.getJSONArray("data");

            for (Object obj : array) {
                LotteryOptionBean optionBean = new LotteryOptionBean();
                JSONObject option = (JSONObject) obj;
                optionBean.setTitle(option.getString("title"));
                optionBean.setSt(option.getString("st"));
                optionBean.setStTitle(mTitleNames.get(0));
                optionBean.setValue(option.getString("value"));
                result.add(optionBean);
            }
        }


        return result;
    }


    //多組的
    private List<LotteryOptionBean> loadLotteryOptions(Object objectList) {
        List<LotteryOptionBean> result = new ArrayList<>();
        String lotteryType = ((LotteryActivity) this.mContext).getLotteryType();

        JSONArray vectors;
        if (!isVShow) {
            vectors= (JSONArray) objectList;
            for (Object obj : vectors) {
                LotteryOptionBean optionBean = new LotteryOptionBean();
                JSONObject option = (JSONObject) obj;
                optionBean.setTitle(option.getString("title"));
                optionBean.setSt(option.getString("st"));
                optionBean.setStTitle(mTitleNames.get(0));
                optionBean.setValue(option.getString("value"));
                result.add(optionBean);
            }
        } else {
            // Rebuilt on each call, so it holds only the groups from the latest parse.
            if (optionListAll == null) {
                optionListAll = new ArrayList<>();
            }
            optionListAll.clear();

            vectors = (JSONArray) objectList;
            for (Object obj : vectors) {
                LotteryOptionBean optionBean = new LotteryOptionBean();
                JSONObject option = (JSONObject) obj;
                optionBean.setTitle(option.getString("name"));
                optionBean.setSt(option.getString("st"));
                // Title rows carry only a name and "st"; the span lookup makes them full width.
                optionBean.setIsTitle(true);
                result.add(optionBean);
                List<LotteryOptionBean> subArray = new ArrayList<>();

                if (lotteryType.equals("8") || lotteryType.equals("7") || lotteryType.equals("32")) {
                    JSONObject object = option.getJSONObject("data");
                    JSONArray textOptions = object.getJSONArray("text");
                    JSONArray numOptions = object.getJSONArray("num");
                    if (textOptions != null) {
                        for (Object subObj : textOptions) {
                            LotteryOptionBean subOptionBean = new LotteryOptionBean();
                            JSONObject subOption = (JSONObject) subObj;
                            subOptionBean.setTitle(subOption.getString("title"));
                            subOptionBean.setSt(subOption.getString("st"));
                            subOptionBean.setStTitle(optionBean.getSt());
                            subOptionBean.setValue(subOption.getString("value"));
                            result.add(subOptionBean);
                            subArray.add(subOptionBean);
                        }
                    }

                    if (numOptions != null) {
                        for (Object subObj : numOptions) {
                            LotteryOptionBean subOptionBean = new LotteryOptionBean();
                            JSONObject subOption = (JSONObject) subObj;
                            subOptionBean.setTitle(subOption.getString("title"));
                            subOptionBean.setSt(subOption.getString("st"));
                            subOptionBean.setStTitle(optionBean.getSt());
                            subOptionBean.setValue(subOption.getString("value"));
                            result.add(subOptionBean);
                            subArray.add(subOptionBean);
                        }
                    }

                } else {
                    JSONArray subOptions = option.getJSONArray("data");
                    if (subOptions != null) {
                        for (Object subObj : subOptions) {
                            LotteryOptionBean subOptionBean = new LotteryOptionBean();
                            JSONObject subOption = (JSONObject) subObj;
                            subOptionBean.setTitle(subOption.getString("title"));
                            subOptionBean.setSt(subOption.getString("st"));
                            subOptionBean.setStTitle(optionBean.getSt());
                            subOptionBean.setValue(subOption.getString("value"));
                            subOptionBean.setIsTitle(false);
                            result.add(subOptionBean);
                            subArray.add(subOptionBean);
                        }
                    }
                }
                // One inner list per group, in the same order as the groups in the flat result.
                optionListAll.add(subArray);
            }
        }
        return result;
    }

    @Override
    public ITabView.TabIcon getIcon(int position) {
        return null;
    }

    /**
     * Tabs show the page titles at text size 13, with white and black as the two text colors.
     */
    @Override
    public ITabView.TabTitle getTitle(int position) {
        return new ITabView.TabTitle.Builder()
                .setContent(mTitles.get(position))
                .setTextSize(13)
                .setTextColor(Color.parseColor("#ffffff"), Color.parseColor("#000000"))
                .build();
    }

    @Override
    public int getBackground(int position) {
        return 0;
    }

    @Override
    public ITabView.TabBadge getBadge(int position) {
        return null;
    }

    /**
     * Must be called on tab changes so the clear, random and fragment-sync logic targets the
     * visible page.
     */
    public void onTabSelected(int mSelect) {
        this.currentSelectedPosition = mSelect;
    }

    /**
     * Clears the stored selections for every page but resets only the visible page's adapter.
     */
    public void clearAllSelected() {
        if (mSelectedOptionMap != null) {
            mSelectedOptionMap.clear();
        }
        LotteryOptionAdapter2 adapter = cacheAdapter.get(String.valueOf(this.currentSelectedPosition));
        if (adapter != null) {
            adapter.clearAllSelected();
        }
    }

    /**
     * Drops all stored selections, then asks the visible page's adapter to pick at random using
     * that sub entry's minZhu (0 when absent).
     */
    public void randomSelecte() {
        int minZhu = 0;
        if (mSelectedOptionMap != null) {
            mSelectedOptionMap.clear();
        }
        LotteryOptionAdapter2 adapter = cacheAdapter.get(String.valueOf(this.currentSelectedPosition));
        JSONObject object = subOptionList.getJSONObject(this.currentSelectedPosition);
        if (object != null) {
            if (object.containsKey("minZhu")) {
                minZhu = object.getInteger("minZhu");
            }
        }
        if (adapter != null) {
            adapter.randomSelecte(minZhu);
        }
    }
}

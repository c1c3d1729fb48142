/*
 * Shows a lottery's past draw results in a bottom dialog, with a tab strip above a paged,
 * pull-to-refresh list. The type given to setType picks the tab labels, the adapter and the
 * endpoint. Type "10" and types "28" to "31" page through getOpenHistory with loadData(int); any
 * other type, null included, pages through getOpenAwardList with loadData(String, int), using the
 * subtype of the selected tab. Both loaders append each page to a shared list, merge it by issue
 * and hand it to the adapter. setType must be called before onActivityCreated, which uses the type
 * to choose the adapter and the tabs.
 */
package com.albetix.phone.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.adapter.LotteryNiuParentAdapter;
import com.albetix.phone.adapter.LotteryResAdapter;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.custom.EndLessOnScrollListener;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class LotteryResHistoryFragment extends AbsDialogFragment {

    private LinearLayout mdes;
    private RecyclerView mRecyclerView;
    private LotteryResAdapter mAdapter;
    LotteryNiuParentAdapter mNiuAdapter;
    private ImageView ivBack;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Backs mAdapter for every type except "10"; removeDupliByIssue replaces it with a new list on
     * each response.
     */
    private List<LotteryResBean> mList1;
    /**
     * Backs mNiuAdapter, and is filled only for type "10", as raw JSON rows.
     */
    private List<JSONObject> mList2;
    private String mType;
    /**
     * Subtype code of the last clicked tab, looked up in mNameTypeMap; it is null before any click
     * and for a label that is not in the map.
     */
    private String mSubType;
    /**
     * Maps a tab's displayed label to its subtype code, so the lookup depends on the localized
     * string matching exactly.
     */
    private Map<String, String> mNameTypeMap = new HashMap<>();


    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lottery_res_history;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        // The dialog spans the full width, is 500dp tall and is pinned to the bottom of the
        // screen.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(500);
        params.gravity = Gravity.BOTTOM;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        fullScreen(window);
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mList1 = new ArrayList<>();
        mList2 = new ArrayList<>();
        ivBack = (ImageView) mRootView.findViewById(R.id.iv_back);
        mdes = (LinearLayout) mRootView.findViewById(R.id.des);
        mRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.layout_swipe_refresh);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Types "28" to "31" hide the des header row.
        if (getType() != null && (getType().equals("28") | getType().equals("30") | getType().equals("29") | getType().equals("31"))) {
            mdes.setVisibility(View.GONE);
        }
        // Only one of the two adapters is ever created, so each loader must only be reached for
        // the types whose adapter it uses.
        if (getType()!=null &&getType().equals("10")){
            mNiuAdapter = new LotteryNiuParentAdapter();
            mRecyclerView.setAdapter(mNiuAdapter);
        }else {
            mAdapter = new LotteryResAdapter(mContext);
            mRecyclerView.setAdapter(mAdapter);
        }
        // When the list is scrolled near its end, the next page is requested, with the same type
        // split that refresh and the initial load use.
        EndLessOnScrollListener o = new EndLessOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (getType()!=null &&getType().equals("10") | getType().equals("28") | getType().equals("29") | getType().equals("30") | getType().equals("31")){
                    loadData(currentPage);
                }
                else {
                    loadData(mSubType, currentPage);
                }

            }
        };

        // Refresh restarts at page 0, and the loaders clear the list for page 0 before appending.
        // The spinner is stopped at once, without waiting for the response.
        mRefreshLayout.setOnRefreshListener(() -> {
            o.clearAll();
            if (getType()!=null &&getType().equals("10") | getType().equals("28") | getType().equals("29") | getType().equals("30") | getType().equals("31")) {
                loadData(0);
            }else{
                loadData(mSubType, 0);
            }
            mRefreshLayout.setRefreshing(false);
        });
        mRecyclerView.addOnScrollListener(o);
        //返回键
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Subtype codes "1" to "6" are sent to getOpenAwardList when the matching tab is clicked.
        mNameTypeMap.put(WordUtil.getString(R.string.LobbyOpenHistory_Type_Number), "1");
        mNameTypeMap.put(WordUtil.getString(R.string.LobbyOpenHistory_Type_Size), "2");
        mNameTypeMap.put(WordUtil.getString(R.string.LobbyOpenHistory_Type_SingleDouble), "3");
        mNameTypeMap.put(WordUtil.getString(R.string.LobbyOpenHistory_Type_total), "4");
        mNameTypeMap.put(WordUtil.getString(R.string.LobbyOpenHistory_Type_Tema), "5");
        mNameTypeMap.put(WordUtil.getString(R.string.LobbyOpenHistory_Type_WinnerDragonTiger), "6");

        List<String> list = null;
        // Type "9" or "14" gets four tabs (Number, Size, SingleDouble, WinnerDragonTiger). Types
        // "8", "7" and "32" get three tabs (Number, total, Tema). Type "10" gets one Open result
        // tab, whose label is not in the map. Any other type gets Number, Size, SingleDouble and
        // total.
        if (mType != null && (mType.equals("9") || mType.equals("14"))) {
            list = Arrays.asList(WordUtil.getString(R.string.LobbyOpenHistory_Type_Number), WordUtil.getString(R.string.LobbyOpenHistory_Type_Size),
                    WordUtil.getString(R.string.LobbyOpenHistory_Type_SingleDouble), WordUtil.getString(R.string.LobbyOpenHistory_Type_WinnerDragonTiger));
        } else if (mType != null && (mType.equals("8") || mType.equals("7") || mType.equals("32"))) {
            list = Arrays.asList(WordUtil.getString(R.string.LobbyOpenHistory_Type_Number), WordUtil.getString(R.string.LobbyOpenHistory_Type_total), WordUtil.getString(R.string.LobbyOpenHistory_Type_Tema));
        } else if (mType!=null && mType.equals("10")){
            list = Arrays.asList(WordUtil.getString(R.string.LobbyOpenHistory_Open_result));
        }else {
            list = Arrays.asList(WordUtil.getString(R.string.LobbyOpenHistory_Type_Number), WordUtil.getString(R.string.LobbyOpenHistory_Type_Size),
                    WordUtil.getString(R.string.LobbyOpenHistory_Type_SingleDouble), WordUtil.getString(R.string.LobbyOpenHistory_Type_total));
        }
        MagicIndicator indicator = (MagicIndicator) mRootView.findViewById(R.id.magic_indicator);
        CommonNavigator navigator = new CommonNavigator(mContext);
        navigator.setScrollPivotX(0.35f);
        // An effectively final copy, so the anonymous adapter can capture it.
        List<String> finalList = list;
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return finalList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                wrapPagerIndicator.setFillColor(Color.parseColor("#ebe4e3"));
                return wrapPagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#e94220"));
                simplePagerTitleView.setText(finalList.get(i));
                simplePagerTitleView.setOnClickListener(v -> {
                    // With no ViewPager attached, the indicator is moved to tab i by hand.
                    indicator.onPageSelected(i);
                    indicator.onPageScrolled(i, 0, 0);
                    // For example, clicking the Size tab sets mSubType to "2", and page 0 of that
                    // subtype is then loaded.
                    mSubType = mNameTypeMap.get(finalList.get(i));
                    o.clearAll();
                    // Types "10" and "28"–"31" ignore tab clicks. Their data comes only from loadData(int).
                    if (getType()==null || !(getType().equals("10") | getType().equals("28") | getType().equals("29") | getType().equals("30") | getType().equals("31"))) {
                        loadData(mSubType, 0);
                    }
                });
                // The first tab is clicked in code as it is built, which sets mSubType and makes
                // the first load for the tabbed types.
                if (i == 0) {
                    simplePagerTitleView.performClick();
                }
                return simplePagerTitleView;
            }
        });
        indicator.setNavigator(navigator);
        // The tab clicks skip these types, so their first page is requested here.
        if (getType()!=null &&getType().equals("10") | getType().equals("28") | getType().equals("29") | getType().equals("30") | getType().equals("31")) {
            loadData(0);
        }
    }

    /**
     * Takes the list to merge, which the loaders pass as mList1 itself.
     */
    public void removeDupliByIssue(List<LotteryResBean> orderList) {

        // Entries with the same issue are dropped; the rest are sorted by issue, descending
        Set<LotteryResBean> treeSet = new TreeSet<LotteryResBean>((bean1, bean2) -> {
            // A comparator result of 0 for equal issues makes the TreeSet keep the first element
            // it met. Because new pages are appended after the existing entries, the older entry
            // stays. For example, [102, 101] plus a page [101, 100] gives [102, 101, 100].
            return bean2.getIssue().compareTo(bean1.getIssue());
        });

        treeSet.addAll(orderList);
        // The tree has already copied the elements, so clearing the passed list loses nothing;
        // mList1 then refers to a fresh list.
        mList1.clear();
        mList1 = new ArrayList(treeSet);
    }

    public void removeDupliByJsonIssue(List<JSONObject> orderList) {

        // Entries with the same issue are dropped; the rest are sorted by issue, descending
        Set<JSONObject> treeSet = new TreeSet<JSONObject>((bean1, bean2) -> {
            return bean2.getString("issue").compareTo(bean1.getString("issue"));
        });

        treeSet.addAll(orderList);
        mList2.clear();
        // Same merge as above for the JSON rows, with the issue read as a string.
        mList2 = new ArrayList(treeSet);
    }
    /**
     * Loads one page of one subtype for the tabbed types and feeds it only to mAdapter.
     */
    private void loadData(String subtype, int p) {

        HttpUtil.getOpenAwardList(getType(), subtype, p, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    // Any exception while parsing or updating is caught and dropped, so the rest
                    // of this update is skipped.
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        LotteryResBean[] arr = JSON.parseObject(obj.getString("list"), LotteryResBean[].class);
                        // Page 0 replaces the list, and later pages append to it.
                        if (p == 0) {
                            mList1.clear();
                        }
                        mList1.addAll(Arrays.asList(arr));
                        removeDupliByIssue(mList1);
                        mAdapter.setList(mList1);
                        // Only the Number tab (subtype "1") passes the lottery type to the
                        // adapter; every other tab sets it to "other".
                        if (subtype!=null && subtype.equals("1")) {
                            mAdapter.setType(getType());
                        }else{
                            mAdapter.setType("other");
                        }
                        mAdapter.notifyDataSetChanged();

                    } catch (Exception ignored) {

                    }
                }
            }
        });
    }

    /**
     * Loads one page for type "10" and types "28" to "31", with no subtype.
     */
    private void loadData(int p) {
        HttpUtil.getOpenHistory(getType(), p, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        // Type "10" keeps each row of "list" as a JSONObject for the niu adapter,
                        // and the other types parse the rows into LotteryResBean.
                        if (getType()!=null &&getType().equals("10")){
                            JSONArray arr = obj.getJSONArray("list");
                            List<JSONObject> list = new ArrayList<>();
                            for (int i = 0;i<arr.size();i++){
                                JSONObject row = (JSONObject) arr.get(i);
                                list.add(row);
                            }
                            if (p == 0) {
                                mList2.clear();
                            }
                            mList2.addAll(list);
                            removeDupliByJsonIssue(mList2);
                            mNiuAdapter.setNewData(mList2);
                            mNiuAdapter.notifyDataSetChanged();
                        } else {
                            LotteryResBean[] arr = JSON.parseObject(obj.getString("list"), LotteryResBean[].class);
                            // Here the adapter always gets the lottery type, unlike the subtype
                            // loader.
                            mAdapter.setType(getType());
                            if (p == 0) {
                                mList1.clear();
                            }
                            mList1.addAll(Arrays.asList(arr));
                            removeDupliByIssue(mList1);
                            mAdapter.setList(mList1);
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception ignored) {

                    }
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Pending requests are cancelled by tag before teardown; the tags are the names of the two
        // HttpUtil calls made by the loaders.
        HttpUtil.cancel("getOpenHistory");
        HttpUtil.cancel("getOpenAwardList");
        super.onDestroy();
    }
}

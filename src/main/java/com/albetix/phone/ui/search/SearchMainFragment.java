/*
 * Drives the search start screen: a view model supplies three observable lists (search history,
 * hot searches, guess-you-like terms), and the fragment renders them into a container of history
 * chips and two recycler lists. Every tap on a history chip, hot-search row or guess item goes
 * through onSearch, which hands the term to the parent fragment manager as a fragment result and
 * then refetches all three lists. Fetches run on each resume, on refreshUI and after a search, and
 * the observers registered in onViewCreated push the results into the views. historyExpand carries
 * the expanded or collapsed state of the history list across refreshes.
 */
package com.albetix.phone.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.HotSearchBean;
import com.albetix.phone.databinding.FragmentSearchInitBinding;
import com.albetix.phone.databinding.ItemArrowBinding;
import com.albetix.phone.fragment.BaseFragment;
import com.albetix.phone.ui.search.adapter.GussLikeAdapter;
import com.albetix.phone.ui.search.adapter.HotSearchAdapter;
import com.albetix.phone.ui.search.viewmodel.SearchMainViewModel;
import com.albetix.phone.utils.GridSpacingItemDecoration;
import com.albetix.phone.utils.SpUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索主界面,用于搜索历史等初始化界面
 */
public class SearchMainFragment extends BaseFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only valid while the view exists.
     */
    private FragmentSearchInitBinding binding;
    private SearchMainViewModel vm;
    /**
     * Time in milliseconds of the last accepted manual refresh; starting at zero lets the first
     * tap through.
     */
    private long guessLikeTime = 0;//猜你喜欢刷新时间
    /**
     * Kept so that a history update from the view model redraws with the expansion the user last
     * chose.
     */
    private boolean historyExpand = false;// 是否展开搜索历史

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchInitBinding.inflate(inflater, container, false);
        // Scoped to this fragment, so the view model and its live data outlive a recreated view.
        vm = new ViewModelProvider(this).get(SearchMainViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume keeps all three lists current when the user returns to this
        // screen.
        vm.fetGussLike();
        vm.fetHotSearch();
        vm.fetSearchHistoryList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GussLikeAdapter gussLikeAdapter = new GussLikeAdapter(R.layout.item_search_guss_like, new ArrayList<>());
        HotSearchAdapter hotSearchAdapter = new HotSearchAdapter(R.layout.item_hot_search, new ArrayList<>());
        // Observers are tied to the view lifecycle, so they stop delivering once the view is
        // destroyed and binding is cleared.
        vm.getSearchHistory().observe(getViewLifecycleOwner(), data -> {
            initSearchContainer(data, historyExpand);
        });
        vm.getHotsearch().observe(getViewLifecycleOwner(), data -> {
            setHotSearchData(hotSearchAdapter, data);
        });
        vm.getGussLike().observe(getViewLifecycleOwner(), data -> {
            setGuessLikeData(gussLikeAdapter, data);
        });
        // 删除搜索历史
        binding.iconDelete.setOnClickListener(this::resetSearchHistory);
        // 刷新猜你喜欢
        binding.iconRefresh.setOnClickListener(this::refreshGuessLike);


        // Two-column grid, matching the span count of 2 given to the spacing decoration below.
        binding.rvGussLike.setLayoutManager(new GridLayoutManager(binding.rvGussLike.getContext(), 2));
        binding.rvGussLike.addItemDecoration(new GridSpacingItemDecoration(2,
                getResources().getDimensionPixelSize(R.dimen.dp_10), false));

        gussLikeAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            onGuessLikeClick(gussLikeAdapter, adapter, itemView, position);
        });
        binding.rvGussLike.setAdapter(gussLikeAdapter);

        // 热门搜索
        binding.rvHotSearch.setLayoutManager(new LinearLayoutManager(binding.rvHotSearch.getContext()));

        hotSearchAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            onHotSearchClick(hotSearchAdapter, adapter, itemView, position);
        });

        binding.rvHotSearch.setAdapter(hotSearchAdapter);

    }

    private void onHotSearchClick(HotSearchAdapter hotSearchAdapter, BaseQuickAdapter<?, ?> adapter, View itemView, int position) {
        // When no item is found the click ends without searching or logging.
        HotSearchBean item = hotSearchAdapter.getItem(position);
        if (item == null) {
            return;
        }
        onSearch(item.key);
        // Reports the tapped hot term to the analytics service under the hot_tag attribute.
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "search_hot_tag_click", new HashMap<String, String>() {{
            put("hot_tag", item.key);
        }});
    }

    private void onGuessLikeClick(GussLikeAdapter gussLikeAdapter, BaseQuickAdapter<?, ?> adapter, View itemView, int position) {
        String item = gussLikeAdapter.getItem(position);
        if (item != null) {
            onSearch(item);
        }
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "search_guess_click", new HashMap<String, String>() {{
            put("guess_tag", item);
        }});
    }

    /**
     * Lets a host trigger the same three fetches as onResume; the null check covers calls made
     * before onCreateView has created the view model.
     */
    public void refreshUI() {
        if (vm != null) {
            vm.fetGussLike();
            vm.fetHotSearch();
            vm.fetSearchHistoryList();
        }
    }

    /**
     * 执行搜索
     */
    private void onSearch(String searchKey) {
        // 传给上一个fragment
        Bundle arguments = getArguments();
        // The key is written into this fragment's own argument bundle, and that same bundle is
        // sent as the result, so any other arguments travel with it.
        arguments.putString("SEARCH_KEY", searchKey);
        // The parent fragment manager delivers this bundle to the listener registered for
        // "SEARCH_REQUEST_KEY".
        getParentFragmentManager().setFragmentResult("SEARCH_REQUEST_KEY", arguments);
        // 刷新数据
        vm.fetGussLike();
        vm.fetHotSearch();
        vm.fetSearchHistoryList();
    }

    private void refreshGuessLike(View view) {
        // Taps within 2000 ms of the last accepted refresh only show a toast; for example, a last
        // refresh at t=10000 and a tap at t=11500 give 1500, which is below 2000, so the tap is
        // rejected.
        if (System.currentTimeMillis() - guessLikeTime < 2000) {
            ToastUtils.show("太快了，稍后重试～");
        } else {
            vm.fetGussLike();
            // Updated only on accepted refreshes, so rejected taps do not extend the wait.
            guessLikeTime = System.currentTimeMillis();
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "search_change_tag_click", new HashMap<String, String>() {{
            }});
        }
    }

    private void resetSearchHistory(View view) {
        // Removes the stored "search_history" entry, then refetches so the observer redraws the
        // section from the returned list.
        SpUtil.getInstance().removeValue("search_history");
        vm.fetSearchHistoryList();
    }

    private static void setGuessLikeData(GussLikeAdapter gussLikeAdapter, List<String> data) {
        gussLikeAdapter.setNewData(data);
    }

    private static void setHotSearchData(HotSearchAdapter hotSearchAdapter, List<HotSearchBean> data) {
        hotSearchAdapter.setNewData(data);
    }

    /**
     * Both toggles redraw from the list captured when the arrow was built, not from a new fetch.
     */
    private void expandSearchHistory(List<String> list, View view) {
        initSearchContainer(list, true);
    }

    private void collapseSearchHistory(List<String> list, View view) {
        initSearchContainer(list, false);
    }


    private View createSearchHistoryItem(String text) {
        TextView item = (TextView) View.inflate(requireContext(), R.layout.item_search_history, null);
        item.setText(text);
        // 去除上下padding
        item.setIncludeFontPadding(false);
        // Each chip captures its own text, so a tap searches exactly that term.
        item.setOnClickListener(v -> onHistoryItemClick(text, v));
        return item;
    }

    private void onHistoryItemClick(String s, View v) {
        onSearch(s);
    }


    /**
     * 初始化搜索历史区域
     */
    private void initSearchContainer(List<String> list, boolean expand) {
        // An empty list hides the whole history section; the old chips stay in the container but
        // are not visible.
        if (list.size() == 0) {
            binding.searchHistory.setVisibility(View.GONE);
        } else {
            // The container is cleared before every redraw so chips are not duplicated across
            // updates.
            binding.searchHistoryList.removeAllViews();
            binding.searchHistory.setVisibility(View.VISIBLE);
            // 添加搜索历史，收起时最多5条
            int showSize = expand ? list.size() : Math.min(5, list.size());
            for (int i = 0; i < showSize; i++) {
                String s = list.get(i);
                binding.searchHistoryList.addView(createSearchHistoryItem(s));
            }
            // 添加展开/收起按钮
            if (list.size() > 5) {
                ItemArrowBinding expandButton = ItemArrowBinding.inflate(getLayoutInflater());
                if (expand) {
                    // Turned 180 degrees when expanded, so the arrow flips and the tap collapses
                    // the list.
                    expandButton.arrow.setRotation(180);
                    expandButton.getRoot().setOnClickListener(v -> collapseSearchHistory(list, v));
                } else {
                    expandButton.arrow.setRotation(0);
                    expandButton.getRoot().setOnClickListener(v -> expandSearchHistory(list, v));
                }
                // Stored only when the arrow exists, so historyExpand keeps its old value for
                // lists of five or fewer.
                historyExpand = expand;
                binding.searchHistoryList.addView(expandButton.getRoot());
            }
        }

    }
}

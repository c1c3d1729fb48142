/*
 * The constructor splits the way's groups into one option list per page. It merges them into a
 * single page in V mode or when there are no groups. Each page is made on demand as a four-column
 * grid whose adapter shares one selected-option set. Every pick, unpick or clear changes that set
 * and then reports it. Switching sub-tab clears all picks. The random pick works only on the
 * current page, and only while that page's view exists.
 */
package com.albetix.phone.gamecenter.marksix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.bean.LotteryOptionBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The sub-tabs of one Mark Six way: a page of options per group ("data"), or, in V mode, all
 * groups on one page. Every change of the picked options goes to the callback with the way's shown
 * title and name.
 */
public class LotteryOptionPagerAdapterContent extends PagerAdapter {
    /**
     * Must be non-null when the constructor runs, because the page check there unboxes it.
     */
    public Boolean isVShow;
    private final Context mContext;
    private final List<List<LotteryOptionBean>> mPages = new ArrayList<>();
    private final List<String> mTabTitles;
    private final String mTitle;
    private final String mName;
    private final OnOptionSelectCallback mCallback;
    /**
     * A single set shared by every page's adapter, so picks from all pages collect together and
     * are reported as one.
     */
    private final Set<LotteryOptionBean> mSelected = new HashSet<>();
    /**
     * Holds one slot per page; a slot is null while that page has no view, which is why every use
     * checks for null.
     */
    private final List<LotteryOptionAdapter> mAdapters = new ArrayList<>();
    /**
     * Index of the current sub-tab. It starts at 0 and is changed only by onTabSelected.
     */
    private int mCurrent;

    public interface OnOptionSelectCallback {
        void setOptionBeanSet(Set<LotteryOptionBean> set, String title, String name);
    }

    public LotteryOptionPagerAdapterContent(Context context, Boolean isVShow, JSONObject data, JSONArray groups,
                                            List<String> tabTitles, List<String> titles, int position,
                                            OnOptionSelectCallback callback, String lotteryType) {
        mContext = context;
        this.isVShow = isVShow;
        mTabTitles = tabTitles;
        // With no titles the reported title is the empty string.
        mTitle = titles.isEmpty() ? "" : titles.get(0);
        // The ways array must hold an entry at position, or the constructor fails before any page
        // is built.
        mName = data.getJSONArray("ways").getJSONObject(position).getString("name");
        mCallback = callback;
        List<LotteryOptionBean> all = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            JSONObject group = groups.getJSONObject(i);
            // A group lists its options under "data" when that key is present, otherwise under
            // "options"; when neither yields an array, the page is empty.
            JSONArray options = group.containsKey("data") ? group.getJSONArray("data") : group.getJSONArray("options");
            List<LotteryOptionBean> page = options == null ? new ArrayList<>() : options.toJavaList(LotteryOptionBean.class);
            mPages.add(page);
            all.addAll(page);
        }
        // Groups of 10, 12 and 8 options give three pages, or one page of 30 in V mode. Zero
        // groups also give one empty page, so getCount never returns 0.
        if (isVShow || mPages.isEmpty()) {
            mPages.clear();
            mPages.add(all);
        }
        // The slots are filled with nulls so instantiateItem and destroyItem can set them by
        // index.
        for (int i = 0; i < mPages.size(); i++) {
            mAdapters.add(null);
        }
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages beyond the given tab titles fall back to the way's title. With one merged page and
        // no tab titles, the page is titled mTitle.
        return position < mTabTitles.size() ? mTabTitles.get(position) : mTitle;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        LotteryOptionAdapter adapter = new LotteryOptionAdapter(mContext);
        adapter.isVShow = isVShow;
        adapter.setSelectedSet(mSelected);
        adapter.setSubIndex(position);
        adapter.setListArray(mPages);
        adapter.setList(mPages.get(position));
        // The adapter's pick or unpick changes the shared set first, so the report that follows
        // already holds the change.
        adapter.setActionListener((bean, subIndex, isSelected, isRandom) -> {
            if (isSelected) {
                mSelected.add(bean);
            } else {
                mSelected.remove(bean);
            }
            report();
            return true;
        });
        // The adapter is recorded so clearing and random picking can reach the page while its view
        // exists.
        mAdapters.set(position, adapter);
        recyclerView.setAdapter(adapter);
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // The slot is emptied so later clears and random picks skip a page whose view is gone.
        mAdapters.set(position, null);
    }

    private void report() {
        if (mCallback != null) {
            // The callback receives the shared set itself, so it will see any later change made to
            // it.
            mCallback.setOptionBeanSet(mSelected, mTitle, mName);
        }
    }

    /** A new sub-tab starts with nothing picked. */
    public void onTabSelected(int position) {
        mCurrent = position;
        // Clearing also reports, so the callback learns of the empty selection on every tab
        // change.
        clearAllSelected();
    }

    public void clearAllSelected() {
        mSelected.clear();
        for (LotteryOptionAdapter adapter : mAdapters) {
            if (adapter != null) {
                adapter.clearAllSelected();
            }
        }
        report();
    }

    /** Picks one option of the current sub-tab at random. */
    public void randomSelecte() {
        // If the current page has no view, its slot is null and nothing is picked.
        LotteryOptionAdapter adapter = mAdapters.get(mCurrent);
        if (adapter != null) {
            adapter.randomSelecte(1);
        }
    }
}

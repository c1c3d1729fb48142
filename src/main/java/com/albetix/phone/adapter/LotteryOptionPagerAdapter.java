/*
 * Builds one pager page per entry of the "ways" array, each page a three-column grid of that way's
 * options. The constructor sizes three lists in parallel: the way JSON, a selection set and a slot
 * for the page's grid adapter, all indexed by page position. The selection sets live here, so they
 * outlast the pages, which ViewPager creates and destroys; adapter slots are filled on
 * instantiateItem and emptied on destroyItem.
 */
package com.albetix.phone.adapter;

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
 * The old betting sheet's option pages: one page per way of the round ("ways"), each a grid of its
 * options that the user picks from. getList gives the options picked on a page.
 */
public class LotteryOptionPagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<JSONObject> mWays = new ArrayList<>();
    /**
     * One set per way: picks made on a page are still there when the page is rebuilt.
     */
    private final List<Set<LotteryOptionBean>> mSelected = new ArrayList<>();
    /**
     * Holds null for every page that is not currently instantiated.
     */
    private final List<LotteryOptionAdapter2> mAdapters = new ArrayList<>();
    private ActionListener mActionListener;

    public interface ActionListener {
        void onItemClick(LotteryOptionBean bean);
    }

    public LotteryOptionPagerAdapter(Context context, JSONObject data) {
        mContext = context;
        JSONArray ways = data.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {
            mWays.add(ways.getJSONObject(i));
            mSelected.add(new HashSet<>());
            mAdapters.add(null);
        }
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /** The way's name, as the bet is placed. */
    public String getTitle(int position) {
        return mWays.get(position).getString("name");
    }

    /** The way's name as shown. */
    public String getTitleSt(int position) {
        return mWays.get(position).getString("st");
    }

    /**
     * Copies the picked options of one way into a new list. The order follows the HashSet's
     * iteration, not the grid order.
     */
    public List<LotteryOptionBean> getList(int position) {
        return new ArrayList<>(mSelected.get(position));
    }

    /**
     * Empties the picks of every way, but refreshes only pages that are currently instantiated;
     * the others show the cleared state when they are rebuilt from their now empty sets.
     */
    public void clearmSelectedOptionMap() {
        for (int i = 0; i < mSelected.size(); i++) {
            mSelected.get(i).clear();
            if (mAdapters.get(i) != null) {
                mAdapters.get(i).notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return mWays.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view itself is the key returned by instantiateItem.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        LotteryOptionAdapter2 adapter = new LotteryOptionAdapter2(mContext);
        // The grid adapter is given this page's own selection set, so its picks land in mSelected.
        adapter.setSelectedSet(mSelected.get(position));
        adapter.setSubIndex(position);
        adapter.setActionListener((bean, subIndex, isSelected, isRandom) -> {
            if (mActionListener != null) {
                mActionListener.onItemClick(bean);
            }
            // Every tap returns true, whether or not an outer listener is set.
            return true;
        });
        // The options are rebuilt from the way's "options" JSON each time the page is created.
        adapter.setList(mWays.get(position).getJSONArray("options").toJavaList(LotteryOptionBean.class));
        mAdapters.set(position, adapter);
        recyclerView.setAdapter(adapter);
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // The slot is cleared so that clearmSelectedOptionMap does not refresh a grid that is no
        // longer attached.
        mAdapters.set(position, null);
    }
}

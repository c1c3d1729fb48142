/*
 * Shows the recommend sections in a vertical list with pull-to-refresh and no load-more. On the
 * first loadData the text last saved under CACHE_KEY is parsed and shown at once, then onRefresh
 * asks the server again through the static loadDataPage, which saves each new response before
 * parsing it. Every display goes through show, which swaps the contents of the one list the
 * adapter was built with. A failed fetch leaves whatever is already on screen.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.albetix.phone.R;
import com.albetix.phone.adapter.VideoMainRecommendListAdapter;
import com.albetix.phone.bean.VideoMainRecommendBean;
import com.albetix.phone.bean.VideoMainRecommendListBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpClient;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.SpUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home tab's recommend page: sections (lives, short videos, skits, movies, games, ads) from
 * the server's getHomeRecommend, kept as the last copy under "video_main_recommend_cache".
 */
public class VideoMainRecommendViewHolder extends AbsMainChildViewHolder {
    private static final String CACHE_KEY = "video_main_recommend_cache";
    private List<VideoMainRecommendListBean> mDataList;
    private SmartRefreshLayout mRefreshLayout;
    private VideoMainRecommendListAdapter mAdapter;

    public VideoMainRecommendViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    /** Fetches the page and keeps it; calls back with its sections, or null when it can't be had. */
    public static void loadDataPage(CommonCallback<List<VideoMainRecommendListBean>> callback) {
        HttpClient.getInstance().get("getHomeRecommend", "getHomeRecommend").execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code, a null info and onError all reach the callback as null, and
                // none of them overwrite the saved copy.
                if (code != 0 || info == null) {
                    callback.callback(null);
                    return;
                }
                String json = Arrays.toString(info);
                // The raw joined text is saved rather than the parsed beans, so loadData later
                // runs it through the same parse.
                SpUtil.getInstance().setStringValue(CACHE_KEY, json);
                callback.callback(parse(json));
            }

            @Override
            public void onError() {
                callback.callback(null);
            }
        });
    }

    /** Each item learns its section's kind. */
    private static List<VideoMainRecommendListBean> parse(String json) {
        List<VideoMainRecommendListBean> list = JSON.parseArray(json, VideoMainRecommendListBean.class);
        for (VideoMainRecommendListBean section : list) {
            if (section.getData() != null) {
                for (VideoMainRecommendBean item : section.getData()) {
                    // Each item gets its section's class name so it carries its kind on its own; a
                    // section whose data is null is skipped.
                    item.setClass_name(section.getClassName());
                }
            }
        }
        return list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_video_main_recommend;
    }

    @Override
    public void init() {
        mDataList = new ArrayList<>();
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Only pull-down refresh is offered; the whole page arrives in one response.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(layout -> onRefresh());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mAdapter = new VideoMainRecommendListAdapter(mDataList, mContext);
        recyclerView.setAdapter(mAdapter);
    }

    /** Shows the kept copy at once, then the server's. */
    @Override
    public void loadData() {
        if (!isFirstLoadData()) {
            return;
        }
        String cache = SpUtil.getInstance().getStringValue(CACHE_KEY);
        // With nothing saved yet, the list stays empty until the server answers.
        if (!TextUtils.isEmpty(cache)) {
            show(parse(cache));
        }
        onRefresh();
    }

    public void onRefresh() {
        loadDataPage(list -> {
            // The spinner stops on success and on failure alike; only a non-null list replaces
            // what is shown, so the saved copy stays visible when the fetch fails.
            mRefreshLayout.finishRefresh();
            if (list != null) {
                show(list);
            }
        });
    }

    private void show(List<VideoMainRecommendListBean> list) {
        // Cleared and refilled in place because the adapter was built with this same list object.
        mDataList.clear();
        mDataList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows a paged, pull-to-refresh ranking list for the period held in mType. init wires a
 * RefreshView whose data helper creates the adapter once, fetches pages through requestPage and
 * parses them into ListBean rows. Subclasses override only requestPage and cancelTag to show
 * another ranking. loadData starts the first fetch once, and the lifecycle listener cancels
 * pending requests by the same tag on destroy.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.albetix.phone.R;
import com.albetix.phone.adapter.MainListAdapter;
import com.albetix.phone.adapter.RefreshAdapter;
import com.albetix.phone.bean.ListBean;
import com.albetix.phone.custom.RefreshView;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.LifeCycleAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * The anchors' profit ranking for the period in mType.
 */
public class MainListProfitViewHolder extends AbsMainListViewHolder {

    public MainListProfitViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_list;
    }

    @Override
    public void init() {
        super.init();
        mRefreshView = (RefreshView) findViewById(R.id.refreshView);
        mRefreshView.setNoDataLayoutId(R.layout.view_no_data_list);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new RefreshView.DataHelper<ListBean>() {
            @Override
            public RefreshAdapter<ListBean> getAdapter() {
                // The adapter is built on the first call only and reused after that, with this
                // holder as its item click listener.
                if (mAdapter == null) {
                    mAdapter = new MainListAdapter(mContext);
                    mAdapter.setOnItemClickListener(MainListProfitViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                requestPage(p, callback);
            }

            @Override
            public List<ListBean> processData(String[] info) {
                // Arrays.toString wraps the strings in brackets with commas so they parse as a
                // single JSON array.
                return JSON.parseArray(Arrays.toString(info), ListBean.class);
            }

            @Override
            public void onRefresh(List<ListBean> list) {
            }

            @Override
            public void onLoadDataCompleted(int dataCount) {
                // A page of 50 or more rows turns load-more on; a shorter page, e.g. 49 rows, is
                // taken as the last and turns it off.
                mRefreshView.setLoadMoreEnable(dataCount >= 50);
            }

            @Override
            public void onNoData(boolean noData) {
            }
        });
        mLifeCycleListener = new LifeCycleAdapter() {
            @Override
            public void onDestroy() {
                HttpUtil.cancel(cancelTag());
            }
        };
    }

    protected void requestPage(int p, HttpCallback callback) {
        HttpUtil.profitList(mType, p, callback);
    }

    protected String cancelTag() {
        return "profitList";
    }

    @Override
    public void loadData() {
        // Returns unless isFirstLoadData reports a first load; a null mRefreshView, before init,
        // skips the fetch.
        if (!isFirstLoadData()) {
            return;
        }
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }
}

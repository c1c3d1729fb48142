/*
 * Lists the user's coin records from HttpUtil.getCoinRecord in a pull-to-refresh list. mPage is
 * the page being fetched: refresh resets it to 1, and load-more increments it before loadData. On
 * a failure code or a network error, mPage steps back so the next load-more asks for the same page
 * again. Page 1 replaces mList, later pages append to it, and an empty page marks the end of the
 * data.
 */
package com.albetix.phone.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.albetix.phone.R;
import com.albetix.phone.adapter.BillAdapter;
import com.albetix.phone.bean.BillBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.WordUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's account changes (income and spending), newest first, page by page.
 */
public class BillActivity extends AbsActivity {
    /**
     * Shared with BillAdapter by reference; changes made here appear after notifyDataSetChanged.
     */
    private final ArrayList<BillBean> mList = new ArrayList<>();
    private int mPage = 1;
    private SmartRefreshLayout mRefreshLayout;
    private BillAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_list;
    }

    @Override
    public void main() {
        setTitle(WordUtil.getString(R.string.home_income_details));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BillAdapter(mList, mContext);
        recyclerView.setAdapter(mAdapter);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so a failure has to undo it.
                mPage++;
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        HttpUtil.getCoinRecord(mPage, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    // Undoes the load-more increment: a failure on page 3 returns mPage to 2, so
                    // the next load-more requests 3 again. Page 1 is never lowered.
                    if (mPage > 1) {
                        mPage--;
                    }
                    // Both finish calls are made because the same callback serves refresh and
                    // load-more, and either may be running.
                    mRefreshLayout.finishRefresh(false);
                    mRefreshLayout.finishLoadMore(false);
                    return;
                }
                // info holds JSON object strings; Arrays.toString joins them as "[a, b]", which
                // parses as one JSON array.
                List<BillBean> list = JSON.parseArray(Arrays.toString(info), BillBean.class);
                if (mPage == 1) {
                    mList.clear();
                }
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true);
                // Only an empty page stops further loading; a short page that is not empty still
                // allows another load-more.
                mRefreshLayout.setNoMoreData(list.isEmpty());
            }

            @Override
            public void onError() {
                super.onError();
                if (mPage > 1) {
                    mPage--;
                }
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
            }
        });
    }
}

/*
 * Lists users page by page for the "toUid" extra. Subclasses change only the title and the request
 * through title() and requestPage(), as FansActivity does. mPage is shared by refresh, load-more
 * and the response handler: refresh resets it to 1, load-more raises it before the request, and a
 * failure rolls that back. Page 1 replaces the list, later pages append, and an empty page ends
 * loading.
 */
package com.albetix.phone.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.SearchUserBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.ui.search.adapter.SearchResultAdapter;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.AnchorCenterViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The users that the user toUid follows, page by page, each with a follow button; a tap opens
 * the user's home page.
 */
public class FollowActivity extends AbsActivity {
    protected String mToUid;
    /**
     * Pages start at 1. Page 1 is the one that replaces the adapter's data instead of appending to
     * it.
     */
    private int mPage = 1;
    private SmartRefreshLayout mRefreshLayout;
    private SearchResultAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_list;
    }

    /**
     * Subclasses override this and requestPage; the loading and paging logic stays here.
     */
    protected String title() {
        return WordUtil.getString(R.string.home_follow_list);
    }

    protected void requestPage(int page, HttpCallback callback) {
        HttpUtil.getFollowsList(mToUid, page, callback);
    }

    @Override
    public void main() {
        // Read once; every later requestPage call uses this same id.
        mToUid = getIntent().getStringExtra("toUid");
        setTitle(title());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no items; the first response fills the list.
        mAdapter = new SearchResultAdapter(null, new HashMap<>());
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                AnchorCenterViewHolder.forward(mContext, ((SearchUserBean) mAdapter.getItem(position)).getId()));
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
                // Raised before the request. For example, after page 2, load-more asks for page 3,
                // and a failure sets mPage back to 2, so the next attempt asks for page 3 again.
                mPage++;
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        requestPage(mPage, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    mRefreshLayout.finishRefresh(false);
                    mRefreshLayout.finishLoadMore(false);
                    // The rollback applies only above 1, so a failed refresh leaves mPage at 1.
                    if (mPage > 1) mPage--;
                    return;
                }
                List<MultiItemEntity> list = new ArrayList<>();
                // Each info entry is the JSON of one user and is parsed on its own.
                for (String s : info) {
                    list.add(new Gson().fromJson(s, SearchUserBean.class));
                }
                if (mPage == 1) {
                    // The empty view is set only for page 1, so a first page with no users shows
                    // the no-data layout.
                    mAdapter.setEmptyView(R.layout.layout_common_no_data, mRefreshLayout);
                    mAdapter.setNewData(list);
                    mRefreshLayout.finishRefresh(true);
                } else {
                    mAdapter.addData(list);
                    mRefreshLayout.finishLoadMore(true);
                }
                // An empty page, first or later, stops further load-more; a non-empty page turns
                // it back on. For example, page 3 returning 0 users marks no more data.
                mRefreshLayout.setNoMoreData(list.isEmpty());
            }

            @Override
            public void onError() {
                // Same cleanup as a non-zero code. Both finish calls report failure, because
                // either a refresh or a load-more may be running.
                super.onError();
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                if (mPage > 1) mPage--;
            }
        });
    }
}

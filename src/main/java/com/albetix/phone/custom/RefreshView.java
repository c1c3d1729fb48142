/*
 * The constructor builds the view tree in code: a SmartRefreshLayout with classic header and
 * footer wraps a RecyclerView, and both pull gestures route into load. load fetches through the
 * DataHelper, which must be set first, and applies the reply inside the HTTP callback. A no-data
 * view is inflated lazily from the given layout id. mPage holds the last page that loaded
 * successfully, so load more asks for the one after it.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.adapter.RefreshAdapter;
import com.albetix.phone.http.HttpCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * A paged list with pull to refresh and load more. The DataHelper makes the adapter, asks the
 * server for a page and turns the reply into rows; page 1 replaces the rows, later pages add to them.
 */
public class RefreshView extends FrameLayout {
    private final SmartRefreshLayout mRefreshLayout;
    private final RecyclerView mRecyclerView;
    private DataHelper mDataHelper;
    private View mNoDataView;
    private int mNoDataLayoutId;
    /**
     * Changes only when a reply succeeds, so a failed load more asks for the same next page again.
     */
    private int mPage = 1;

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRefreshLayout = new SmartRefreshLayout(context);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        mRefreshLayout.setRefreshContent(mRecyclerView);
        // Pull to refresh always restarts at page 1 rather than reloading the current page.
        mRefreshLayout.setOnRefreshListener(layout -> initData());
        mRefreshLayout.setOnLoadMoreListener(layout -> load(mPage + 1));
        addView(mRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setNoDataLayoutId(int layoutId) {
        mNoDataLayoutId = layoutId;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setDataHelper(DataHelper<?> dataHelper) {
        mDataHelper = dataHelper;
    }

    public void setRefreshEnable(boolean enable) {
        mRefreshLayout.setEnableRefresh(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        mRefreshLayout.setEnableLoadMore(enable);
    }

    /** Loads the first page again. */
    public void initData() {
        load(1);
    }

    @SuppressWarnings("unchecked")
    private void load(int page) {
        // Calls made before setDataHelper do nothing.
        if (mDataHelper == null) {
            return;
        }
        RefreshAdapter adapter = mDataHelper.getAdapter();
        // The adapter is swapped only when the helper returns a different instance, so a helper
        // returning the same one keeps the list's scroll state.
        if (mRecyclerView.getAdapter() != adapter) {
            mRecyclerView.setAdapter(adapter);
        }
        mDataHelper.loadData(page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code or null info leaves the rows, mPage and the no-data view as they
                // were.
                if (code != 0 || info == null) {
                    return;
                }
                List list = mDataHelper.processData(info);
                mPage = page;
                // Page 1 replaces all rows, even with a null or empty list, and then decides the
                // no-data view. Later pages only append, so an empty later page changes neither
                // rows nor the no-data view.
                if (page == 1) {
                    adapter.refreshData(list);
                    mDataHelper.onRefresh(list);
                    showNoData(list == null || list.isEmpty());
                } else if (list != null && !list.isEmpty()) {
                    adapter.insertList(list);
                }
                // A null list is reported as 0 rows.
                mDataHelper.onLoadDataCompleted(list == null ? 0 : list.size());
            }

            @Override
            public void onFinish() {
                // Both finishes are called because this callback does not track whether a refresh
                // or a load more started it.
                super.onFinish();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    private void showNoData(boolean noData) {
        // Inflated only the first time an empty first page arrives and a layout id is set; with id
        // 0 only onNoData reports the state.
        if (noData && mNoDataView == null && mNoDataLayoutId != 0) {
            mNoDataView = LayoutInflater.from(getContext()).inflate(mNoDataLayoutId, this, false);
            addView(mNoDataView);
        }
        if (mNoDataView != null) {
            // Later replies only toggle it; addView placed it after the refresh layout, so it
            // draws on top.
            mNoDataView.setVisibility(noData ? VISIBLE : GONE);
        }
        mDataHelper.onNoData(noData);
    }

    /**
     * Each load asks getAdapter, loadData must answer page p through the callback, and processData
     * turns info into rows. onRefresh and onNoData follow page 1 replies, and onLoadDataCompleted
     * follows every successful one.
     */
    public interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        void loadData(int p, HttpCallback callback);

        List<T> processData(String[] info);

        void onRefresh(List<T> list);

        void onLoadDataCompleted(int dataCount);

        void onNoData(boolean noData);
    }
}

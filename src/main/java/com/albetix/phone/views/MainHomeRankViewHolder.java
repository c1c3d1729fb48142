/*
 * Shows a paged vertical ranking of lottery profit for the period in mType, using a RefreshView.
 * Its DataHelper creates the adapter once, requests each page through
 * HttpUtil.lotteryProfitRankList and parses the returned strings as ListBean JSON. Load-more is
 * enabled only while pages come back full, and a lifecycle listener cancels the request on
 * destroy. loadData starts the first load only once.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.albetix.phone.R;
import com.albetix.phone.adapter.MainRankListAdapter;
import com.albetix.phone.adapter.RefreshAdapter;
import com.albetix.phone.bean.ListBean;
import com.albetix.phone.custom.RefreshView;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.LifeCycleAdapter;
import com.albetix.phone.interfaces.OnItemClickListener;
import com.albetix.phone.utils.L;

import java.util.Arrays;
import java.util.List;

public class MainHomeRankViewHolder extends AbsMainChildTopViewHolder implements OnItemClickListener<ListBean> {

    /**
     * Period values sent as the ranking type; mType starts as DAY.
     */
    public static final String DAY = "day";
    public static final String YESTERDAY = "yesterday";
    public static final String WEEK = "week";
    public static final String MONTH = "month";
    public static final String TOTAL = "total";

    protected MainRankListAdapter mAdapter;
    protected String mType = DAY;


    public MainHomeRankViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_main_home_ranks;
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
                // Created lazily once and reused on later calls, with this holder as its click
                // listener.
                if (mAdapter == null) {
                    mAdapter = new MainRankListAdapter(mContext, 1);
                    mAdapter.setOnItemClickListener(MainHomeRankViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {

                HttpUtil.lotteryProfitRankList(mType, p, callback);
            }

            @Override
            public List<ListBean> processData(String[] info) {
                // Arrays.toString joins the elements as "[a, b]", which forms a JSON array when
                // each element is an object: {"a":1} and {"b":2} become [{"a":1}, {"b":2}].
                return JSON.parseArray(Arrays.toString(info), ListBean.class);
            }

            @Override
            public void onRefresh(List<ListBean> list) {

            }

            @Override
            public void onLoadDataCompleted(int dataCount) {
                // A page with fewer than 50 rows is treated as the last page, so load-more is
                // switched off; 50 or more leaves it on.
                if (dataCount < 50) {
                    mRefreshView.setLoadMoreEnable(false);
                } else {
                    mRefreshView.setLoadMoreEnable(true);
                }
            }

            @Override
            public void onNoData(boolean noData) {
            }
        });
        //销毁时取消排行榜请求
        mLifeCycleListener = new LifeCycleAdapter() {
            @Override
            public void onDestroy() {
                L.e("main----MainListProfitViewHolder-------LifeCycle---->onDestroy");
                HttpUtil.cancel("lotteryProfitRankList");
            }
        };
    }

    @Override
    public void loadData() {
        // Loads only on the first call and only once the view has been found in init.
        if (!isFirstLoadData()) {
            return;
        }
        if (mRefreshView != null) {
            mRefreshView.initData();
        }

    }

    @Override
    public void onItemClick(ListBean bean, int position) {

    }
}

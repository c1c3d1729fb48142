/*
 * Shows a window pinned to the bottom of the screen with a paged list of the user's profit records
 * for one time period and that period's total income. main wires the views, the list adapter and
 * the refresh listener, then calls loadData for the first page. loadData sends time_period and
 * mPage to HttpUtil.getProfitInfo, then replaces or appends the adapter's rows depending on
 * whether the page is 1. Picking a period in the loDateChoose panel stores that view's tag in
 * time_period and starts an auto refresh, which resets mPage through onRefresh. mPage and
 * time_period are the shared state every request reads.
 */
package com.albetix.phone.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.MyVideoReportBean;
import com.albetix.phone.bean.MyVideoReportInfoBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DpUtil;

import java.util.List;

public class MyCreateVideoReportDialog extends AbsActivity implements View.OnClickListener {

    private TextView tvDate;
    private TextView tvDateChooseToday, tvDateChooseYesterday, tvDateChooseWeek, tvDateChooseMonth;
    private LinearLayout loDateChoose;
    private TextView tvIncomeSum;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<MyVideoReportBean, BaseViewHolder> adapter;
    /**
     * Page number of the next request: 1 means replace the list and any larger value means append.
     * onRefresh resets it to 1 and onLoadMore increments it before loadData runs.
     */
    private int mPage = 1;
    /**
     * Period sent to the server. It starts as "today" and is later replaced by the tag string of
     * the chosen option view.
     */
    private String time_period = "today";
    /**
     * Sequence number of the latest request. Answers from earlier requests are ignored.
     */
    private int mLoadSeq;


    @Override
    public void backClick(View view) {
        // The back action is handed to the root card view's performCloseAnimation instead of
        // closing the screen in this method.
        RadiusCardView rcv = findViewById(R.id.loRootRadiusCardView);
        rcv.performCloseAnimation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mycreatevideoreport;
    }

    /**
     * Requests one page for the current time_period and mPage. On a network error or a nonzero
     * code, both the refresh and load-more indicators are finished as failed, so whichever gesture
     * started the call does not keep spinning.
     */
    public void loadData() {
        final int seq = ++mLoadSeq;
        HttpUtil.getProfitInfo(time_period, mPage, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                if (seq != mLoadSeq) {
                    return;
                }
                if (mPage > 1) {
                    mPage--;
                }
                refreshLayout.finishLoadMore(false);
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (seq != mLoadSeq) {
                    return;
                }
                if (code == 0) {
                    // info[0] holds the report JSON. The total is set on every successful page, so
                    // a later page overwrites the sum with the value sent for that page.
                    MyVideoReportInfoBean videoReportInfoBean = new Gson().fromJson(info[0], new TypeToken<MyVideoReportInfoBean>() {
                    }.getType());
                    List<MyVideoReportBean> listVideoReport = videoReportInfoBean.getProfit_list();
                    String profit = AppConfig.getInstance().exchangeLocalMoney(videoReportInfoBean.getTotal_profit(), true);
                    tvIncomeSum.setText(profit);
                    // Page 1 replaces all rows, whether from the first load or a pull to refresh,
                    // and other pages append. For example, after onLoadMore raises mPage from 1 to
                    // 2, the rows of page 2 are added below those of page 1 and load-more is
                    // finished.
                    if (mPage == 1) {
                        adapter.setNewData(listVideoReport);
                        refreshLayout.finishRefresh(true);
                    } else {
                        adapter.addData(listVideoReport);
                        refreshLayout.finishLoadMore(true);
                    }
                    // A null or empty page is taken as the end of the data, so the footer stops
                    // offering further pages.
                    if ((listVideoReport == null || listVideoReport.isEmpty())) {
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    ToastUtils.show(msg);
                    if (mPage > 1) {
                        mPage--;
                    }
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }

    @Override
    public void main() {
        super.main();
        tvDate = findViewById(R.id.tvDate);
        tvDateChooseToday = findViewById(R.id.tvDateChooseToday);
        tvDateChooseYesterday = findViewById(R.id.tvDateChooseYesterday);
        tvDateChooseWeek = findViewById(R.id.tvDateChooseWeek);
        tvDateChooseMonth = findViewById(R.id.tvDateChooseMonth);
        loDateChoose = findViewById(R.id.loDateChoose);
        tvIncomeSum = findViewById(R.id.tvIncomeSum);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 5, 5);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new BaseQuickAdapter<MyVideoReportBean, BaseViewHolder>(R.layout.item_mycreatevideoreportlist) {
            @Override
            public void convert(BaseViewHolder helper, MyVideoReportBean item) {
                ImageView ivCover = helper.getView(R.id.ivCover);
                // Each row shows the cover image, the consume time and the consume amount
                // converted to local money.
                ImgLoader.displayMediaImg(item.getCover_path(), ivCover);
                helper.setText(R.id.tvDate, item.getConsume_time());
                helper.setText(R.id.tvMoney, AppConfig.getInstance().exchangeLocalMoney(item.getConsume_amount(), true));
            }
        };
        recyclerView.setAdapter(adapter);
        // The shared no-data layout is shown whenever the adapter holds no rows, for example after
        // page 1 comes back empty.
        adapter.setEmptyView(R.layout.layout_common_no_data, refreshLayout);
        // Load-more can only start once the rows fill the visible area.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                loadData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The first load uses page 1 and "today" from the field initialisers.
        loadData();
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the date label only opens the chooser. onClick closes it again once an
                // option is picked.
                loDateChoose.setVisibility(View.VISIBLE);
            }
        });
        tvDateChooseToday.setOnClickListener(this);
        tvDateChooseYesterday.setOnClickListener(this);
        tvDateChooseWeek.setOnClickListener(this);
        tvDateChooseMonth.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tvDateChooseToday ||
                viewId == R.id.tvDateChooseYesterday ||
                viewId == R.id.tvDateChooseWeek ||
                viewId == R.id.tvDateChooseMonth) {
            // Every row is shown again first, so the option hidden by the previous choice becomes
            // selectable before the new one is hidden.
            for (int i = 0; i < loDateChoose.getChildCount(); i++) {
                loDateChoose.getChildAt(i).setVisibility(View.VISIBLE);
            }
            tvDate.setText(((TextView) view).getText());
            // hide the chosen option's row so only the other periods stay selectable
            ((View) view.getParent()).setVisibility(View.GONE);
            // The option view's tag must be a String. It becomes the period that loadData sends.
            time_period = (String) view.getTag();
            loDateChoose.setVisibility(View.GONE);
            // autoRefresh fires onRefresh, which sets mPage back to 1 and reloads the list for the
            // new period.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes the window to full width and 572 dp high and anchors it at the bottom, so the
        // activity appears as a bottom sheet.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dip2px(mContext, 572);
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}

/*
 * Shows a two-column grid of videos as a sub-page, titled as watch history (type 0) or favorites
 * (type 3). The holder is built with a type, then create() must be called: it resets the page
 * counter, binds the views and requests page 1. Pull-to-refresh and load-more reset or advance the
 * same one-based page counter and pass it to loadData(int). The back button removes the page's
 * content view from its parent.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.adapter.VideoAdapter;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class MainVideoSubPageViewHolder extends AbsMainChildViewHolder implements View.OnClickListener , VideoAdapter.OnItemClickListener {

    private ImageView btnBack;
    private RecyclerView rvList;
    private SmoothRefreshLayout refreshLayout;
    private TextView tvEmpty;
    private TextView titleView;
    /**
     * This list is passed to the adapter when the adapter is built in initView.
     */
    public ArrayList<VideoBean> mDataList;
    public VideoAdapter mAdapterList;
    /**
     * One-based: create and refresh set it to 1, and each load-more adds one, for example 1 to 2.
     */
    private int mPage;
    //0观看历史 3我的收藏
    private int mType = 0;
    /**
     * Types other than 0 and 3 leave the title and empty-state text as the layout defines them.
     */
    public MainVideoSubPageViewHolder(Context context, ViewGroup parentView,int nType) {
        super(context, parentView);
        mType = nType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_main_me_video_collect;
    }

    /**
     * Views are not bound here; create() does that through initView.
     */
    @Override
    public void init() {
        super.init();
    }

    private void initView() {
        btnBack = (ImageView) findViewById(R.id.btnBack);
        rvList = (RecyclerView) findViewById(R.id.rvList);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        titleView = (TextView) findViewById(R.id.titleView);
        // The empty-state text is made visible before any data is requested.
        tvEmpty.setVisibility(View.VISIBLE);
        if(mType == 3){
            titleView.setText(WordUtil.getString(R.string.video_collect));
            tvEmpty.setText(WordUtil.getString(R.string.video_favorites_empty));
        }else if(mType == 0){
            titleView.setText(WordUtil.getString(R.string.video_watch_history));
            tvEmpty.setText(WordUtil.getString(R.string.video_history_empty));
        }
        refreshLayout = (SmoothRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadingMore() {
                mPage++;
                loadData(mPage);
            }

            @Override
            public void onRefreshing() {
                mPage = 1;
                loadData(mPage);
            }
        });
        btnBack.setOnClickListener(this);
        mDataList = new ArrayList<>();
        mAdapterList = new VideoAdapter(mDataList, mContext);
        mAdapterList.setOnItemClickListener(this);
        // Two spans, so items sit two per row.
        GridLayoutManager linearLayoutManager =  new GridLayoutManager(mContext, 2);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(mAdapterList);
        rvList.setHasFixedSize(true);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    private void loadData(int nPage) {
    }
    /**
     * Order matters: the page is reset and the views are bound before the first load request.
     */
    public void create() {
        mPage = 1;
        initView();
        loadData(mPage);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Back closes the page by detaching this holder's content view from its parent.
        mParentView.removeView(mContentView);
    }

    @Override
    public void onItemClick(VideoBean bean, int position) {

    }
}

/*
 * Shows a pull-to-refresh, load-more list of videos from followed creators, fetched page by page
 * through HttpUtil.getFollowedHomeVideos into mList. FollowListAdapter draws that same list in a
 * one-column grid and fills the static imageViews map. The exit callback later reads that map when
 * a detail screen opens. The first load runs once, from either loadData() or setShowed(true),
 * guarded by firstLoadData. A failed load-more steps mPage back so the same page is requested
 * again.
 */
package com.albetix.phone.views;

import android.app.SharedElementCallback;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.adapter.FollowListAdapter;
import com.albetix.phone.bean.FollowBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowViewHolder extends AbsMainChildViewHolder {
    public static final String TAG = "FollowViewHolder";

    public RecyclerView rvList;
    private FollowListAdapter adapter;
    public List<FollowBean> mList;
    /**
     * Page number last requested; load-more raises it before the request, and failures lower it
     * again but never below 1.
     */
    private int mPage = 1;
    private TextView empty;
    private ClassicsHeader headerView;
    SmartRefreshLayout refreshLayout;
    /**
     * Set once the first load is requested and never cleared here, so the automatic initial load
     * runs at most once per instance.
     */
    private boolean firstLoadData;

    /**
     * Static and shared by every instance; written by the click listener and read when mapping
     * shared elements.
     */
    public static int mTagPosition;

    /*列表中各项的图片视图，用于共享元素转场*/
    public static final Map<Integer, SoftReference<View>> imageViews = new HashMap<>();

    public FollowViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_follow_work;
    }

    @Override
    public void init() {
        super.init();
        empty = findViewById(R.id.empty);
        rvList = findViewById(R.id.rvList);
        headerView = findViewById(R.id.header);
        // A span count of 1 lays the grid out as a single column.
        GridLayoutManager gm = new GridLayoutManager(mContext, 1);
        rvList.setLayoutManager(gm);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                loadData(mPage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                FollowViewHolder.this.onRefresh();
            }
        });
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) refreshLayout.getLayoutParams();
        // Top margin is status bar height plus 85 dp, bottom margin status bar height plus 50 dp.
        layoutParams.topMargin = ScreenUtil.getStatusHeight(mContext) + ScreenUtil.dip2px(mContext, 85);
        layoutParams.bottomMargin = ScreenUtil.getStatusHeight(mContext) + ScreenUtil.dip2px(mContext, 50);
        refreshLayout.setLayoutParams(layoutParams);
        mList = new ArrayList<>();
        // The cast holds because mList is created as an ArrayList just above. The adapter shares
        // this list, so later changes show after a notify call.
        adapter = new FollowListAdapter(mContext, (ArrayList<FollowBean>) mList, imageViews);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new FollowItemClickListener(this));
    }

    /**
     * 此方法用于将Activity切换时的SharedElement进行绘制
     */
    public void setExitSharedElementCallback() {
        ((AbsActivity) mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // Ignores transitions started from any other screen.
                if (!ActivityUtils.TransitionFromName.equals(TAG)) return;
                if (imageViews == null) return;
                // Returns early when the stored position exceeds the map's size minus one, for
                // example position 5 with four cached views.
                if (ActivityUtils.TransitionFromPositionShortVideo > imageViews.size() - 1) return;
                SoftReference<View> viewSoftReference = imageViews.get(mTagPosition * 10000 + ActivityUtils.TransitionFromPositionShortVideo);
                if(viewSoftReference == null) return;
                View imageView = viewSoftReference.get();
                if (imageView != null) {
                    // A view already reclaimed by the soft reference is simply not shared.
                    sharedElements.put("imgTransition", imageView);
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Shows the wait dialog only for this first, empty-list load.
        if ((mList == null || mList.size() < 1) && !firstLoadData) {
            mPage = 1;
            WaitDialog.show("");
            loadData(mPage);
            firstLoadData = true;
        }
    }

    public void loadData(int page) {
        HttpUtil.getFollowedHomeVideos(page, new HttpCallback() {

            @Override
            public void onError() {
                super.onError();
                if (mPage > 1) {
                    mPage--;
                }
                // Uses the requested page, not mPage, to pick which indicator to stop.
                finishLoad(page);
                WaitDialog.dismiss();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                WaitDialog.dismiss();
                if (code == 0) {
                    List<FollowBean> follows = new ArrayList<>();
                    // Page 1 replaces the list; other pages append to it.
                    if (page == 1) {
                        mList.clear();
                    }
                    for (int i = 0; i < info.length; i++) {
                        FollowBean follow = JSON.parseObject(info[i], FollowBean.class);
                        follows.add(follow);
                    }
                    // Start index for the range insert, for example 10 existing items and 7 new
                    // ones insert 7 rows at index 10.
                    int pos = mList.size();
                    mList.addAll(follows);
                    if(mList.size() > 0) {
                        empty.setVisibility(View.GONE);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                    }
                    if(page == 1) {
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh(true);
                    } else {
                        if(follows.size() > 0) {
                            adapter.notifyItemRangeInserted(pos, follows.size());
                        }
                        refreshLayout.finishLoadMore(true);
                    }
                    // A page with fewer than 10 entries is taken as the last one and turns off
                    // load-more.
                    if(follows.isEmpty() || follows.size() < 10) {
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    // A non-zero code keeps the current items and steps a load-more's page back.
                    // The empty view is updated and the server message shown.
                    if(mList.size() > 0) {
                        empty.setVisibility(View.GONE);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                    }
                    if (mPage > 1) {
                        mPage--;
                    }
                    finishLoad(page);
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Reports failure to the refresh header for page 1, otherwise to the load-more footer.
     */
    private void finishLoad(int page) {
        if (page == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * The old items stay until a successful response clears them, so a failed refresh leaves the
     * list as it was.
     */
    public void onRefresh() {
        mPage = 1;
        loadData(mPage);
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
    }

    @Override
    public void removeFromParent() {
        super.removeFromParent();
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        if (showed) {
            // Same first-load rule as loadData(), but without the wait dialog.
            if ((mList == null || mList.size() < 1) && !firstLoadData) {
                mPage = 1;
                if (mContext ==null || mContext instanceof AbsActivity) {
                }
                loadData(mPage);
                firstLoadData = true;
            }
        }
    }

}

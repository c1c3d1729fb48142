/*
 * Shows one user's own short videos in a two-column grid with paging, and opens a preview screen
 * with a shared-element cover transition. init wires the load-more listener, the adapter, the
 * click handler and a broadcast receiver, then asks for page 1. loadData fetches a page for
 * AnchorCenterViewHolder.user_id and either replaces or appends the adapter data. mPage is shared
 * by load-more, the receiver and the click handler, which passes it on. The static imageViews map
 * records cover views by position so the exit shared-element callback can map the cover back on
 * return.
 */
package com.albetix.phone.views;

import android.app.SharedElementCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.MyCreateVideoPreViewActivity;
import com.albetix.phone.bean.MyCreateVideoBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkViewHolder extends AbsMainChildViewHolder {
    public static final String TAG = "WorkViewHolder";
    /**
     * Prefix of the broadcast action; init appends the viewed user's id to it.
     */
    public static String WorkViewHolderBroadCast = "WorkViewHolderBroadCast";
    /**
     * Last page requested or appended, starting at 1. Load-more and broadcast results advance it,
     * and failures roll it back, never below 1.
     */
    private int mPage = 1;
    private BaseQuickAdapter<VideoBean, BaseViewHolder> adapter;
    /**
     * Static map from adapter position to a soft reference to the cover view bound there, shared
     * by all instances. The referent may be cleared under memory pressure, so readers must handle
     * a null view.
     */
    public static final Map<Integer, SoftReference<View>> imageViews = new HashMap<>();
    public RecyclerView rvList;
    private View empty;
    private String broadcastAction;

    private String getBroadcastAction() {
        return broadcastAction;
    }

    private void setBroadcastAction(String broadcastAction) {
        this.broadcastAction = broadcastAction;
    }

    SmartRefreshLayout refreshLayout;

    public WorkViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_work;
    }

    @Override
    public void init() {
        super.init();

        // Must run before the click listener and receiver are set up, because both capture this
        // action string.
        setBroadcastAction(WorkViewHolderBroadCast + AnchorCenterViewHolder.user_id);

        empty = findViewById(R.id.empty);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // mPage is advanced before the request is made and rolled back if the request
                // fails or the server refuses it.
                loadData(++mPage);
            }
        });

        rvList = (RecyclerView) findViewById(R.id.rvList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rvList.setLayoutManager(gridLayoutManager);
        adapter = new BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_mywork) {
            @Override
            public void convert(BaseViewHolder helper, VideoBean item) {
                ImageView cover = helper.getView(R.id.cover);
                // Resets to the placeholder before the asynchronous image load, so a recycled cell
                // does not briefly show the previous item's cover.
                cover.setImageResource(R.mipmap.image_placehold);
                helper.setText(R.id.tvTitle, item.getTitle());
                helper.setText(R.id.tvWatchOrLove, StringUtil.formatLikeNumber(item.getLikes_count()));
                helper.setText(R.id.tvWatchTime, DateFormatUtil.formatVideoTime(Long.valueOf(item.getVideo_duration()).longValue()));
                if (item.getIs_like()) {
                    helper.setImageResource(R.id.video_like, R.mipmap.ic_love_on);
                } else {
                    helper.setImageResource(R.id.video_like, R.mipmap.ic_love_off);
                }
                ImgLoader.displayMediaImg(item.getCover_path(), cover);
                // Keyed by the absolute position at bind time. A later bind at the same position
                // overwrites the entry, so the map holds the cover last bound for each position.
                imageViews.put(helper.getAbsoluteAdapterPosition(), new SoftReference<>(helper.getView(R.id.cover)));
                // Only an is_vip string equal to "1" takes the first branch; null or any other
                // value takes the else branch.
                if (item.getIs_vip() != null && item.getIs_vip().equals("1")) {
                    helper.setGone(R.id.tvVip, true);
                } else {
                    helper.setGone(R.id.tvVip, false);
                }
                // The condition reduces to coin_cost being non-null and not "0". For example "5"
                // takes the first branch, where can_play picks the purchased or paid label, while
                // "0" or null takes the else branch.
                if (item.getCoin_cost() != null && !(item.getCoin_cost() != null && item.getCoin_cost().equals("0"))) {
                    helper.setGone(R.id.tvPay, true);
                    if (item.isCan_play()) {
                        helper.setText(R.id.tvPay, WordUtil.getString(R.string.video_purchased));
                    } else {
                        helper.setText(R.id.tvPay, WordUtil.getString(R.string.video_paid));
                    }
                } else {
                    helper.setGone(R.id.tvPay, false);
                }
            }

        };
        // Captured in a local so the click listener and the receiver, both anonymous classes, can
        // read it.
        String Broadcast_idStr = getBroadcastAction();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(mContext, "user_profile_video_click", new HashMap<String, String>() {{
                    put("type", "作品");
                }});
                // Static fields record where the transition started and which position was tapped,
                // so the exit callback can find the matching cover on return.
                ActivityUtils.TransitionFromPositionShortVideo = position;
                ActivityUtils.TransitionFromName = "WorkViewHolder";
                Intent intent = new Intent(mContext, MyCreateVideoPreViewActivity.class);
                // The whole loaded list, the tapped position and the current page travel with the
                // intent, along with the broadcast action that the receiver below listens on.
                intent.putExtra("videos", JSON.toJSONString(new ArrayList<>(adapter.getData())));
                intent.putExtra("position", position);
                intent.putExtra("type", "creator");
                intent.putExtra("Broadcast_id", Broadcast_idStr);
                intent.putExtra("user_id", AnchorCenterViewHolder.user_id);
                intent.putExtra("page", mPage);
                // Installed before the activity starts so the mapping is in place when the
                // transition runs back.
                setExitSharedElementCallback();
                Pair pair = Pair.create(view.findViewById(R.id.cover), "imgTransition");
                ScreenUtil.rectForTrSmallUIWidth = view.findViewById(R.id.cover).getWidth();
                ScreenUtil.rectForTrSmallUIHeigh = view.findViewById(R.id.cover).getHeight();
                //Define a shared element transition, you need to use TransitionSet.If you have only one shared element,
                //you can also use ChangeBounds() directly In this case
                TransitionSet transitionSet = new TransitionSet();
                Transition changeBounds = new ChangeBounds();
                Transition changeTransform = new ChangeTransform();
                Transition changeImageTransform = new ChangeImageTransform();
                // Each of the three transitions lasts 20 ms.
                changeBounds.setDuration(20);
                changeTransform.setDuration(20);
                changeImageTransform.setDuration(20);
                transitionSet.addTransition(changeBounds).addTransition(changeTransform).addTransition(changeImageTransform);
                // mContext must be an AbsActivity; otherwise the cast throws.
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((AbsActivity) mContext, pair);
                ContextCompat.startActivity(mContext, intent, compat.toBundle());
                ((AbsActivity) mContext).getWindow().setSharedElementEnterTransition(transitionSet);
                ((AbsActivity) mContext).getWindow().setSharedElementExitTransition(transitionSet);
            }
        });
        rvList.setAdapter(adapter);
        // The first page is requested as soon as the holder is initialised.
        loadData(1);
        BroadcastManager.getInstance(mContext).addAction(getBroadcastAction(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String Broadcast_id = intent.getAction();
                // Ignores intents whose action is empty or differs from the captured action.
                if (!TextUtils.isEmpty(Broadcast_id) && Broadcast_idStr.equals(Broadcast_id)) {
                    List<VideoBean> item = JSON.parseArray(intent.getStringExtra("result"), VideoBean.class);
                    if (item != null && item.size() > 0) {
                        adapter.addData(item);
                        // A non-empty batch counts as one page, which keeps mPage in step so the
                        // next load-more asks for the following page.
                        mPage++;
                        // Jumps to the last item, the end of the newly appended batch.
                        rvList.scrollToPosition(adapter.getData().size() - 1);
                    }
                }
            }
        });
    }

    /**
     * Page 1 replaces the list and higher pages append to it. Callers set mPage themselves; this
     * method only rolls it back on failure.
     */
    public void loadData(int page) {
        HttpUtil.getMyVideos(AnchorCenterViewHolder.user_id, page, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // Undoes the ++mPage from load-more. The floor of 1 keeps a failed page-1 request
                // from pushing mPage to 0.
                if (mPage > 1) {
                    mPage--;
                }
                finishLoad(page);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // When the parent's page layout is null, the response is dropped without touching
                // any views.
                if (AnchorCenterViewHolder.pageLayout == null) {
                    return;
                }
                if (code == 0) {
                    Gson gson = new Gson();
                    // info[0] holds JSON for a MyCreateVideoBean, and only its video list is used;
                    // that list may be null.
                    List<VideoBean> item = ((MyCreateVideoBean) gson.fromJson(info[0], new TypeToken<MyCreateVideoBean>() {
                    }.getType())).getVideo_list();
                    if (page == 1) {
                        // Position keys from the old list would point at the wrong items once the
                        // data is replaced.
                        imageViews.clear();
                        adapter.setNewData(item);
                    } else if (item != null) {
                        adapter.addData(item);
                    }
                    // Decides on the total data, not this batch, so an empty later page keeps the
                    // grid visible.
                    if (adapter.getData().size() > 0) {
                        empty.setVisibility(View.GONE);
                        AnchorCenterViewHolder.pageLayout.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                    }
                    // This checks the requested page, so a load-more answered after onRefresh still
                    // finishes the load-more.
                    if (page == 1) {
                        refreshLayout.finishRefresh(true);
                    } else {
                        refreshLayout.finishLoadMore(true);
                    }
                    // A null or empty batch marks the end of the list. For example, if page 3
                    // returns [], finishLoadMore(true) runs and then no more data is flagged.
                    if (item == null || item.isEmpty()) {
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    if (mPage > 1) {
                        mPage--;
                    }
                    ToastUtils.show(msg);
                    finishLoad(page);
                }
            }
        });

    }

    /**
     * Reports failure to whichever indicator matches the requested page: refresh for page 1,
     * load-more otherwise.
     */
    private void finishLoad(int page) {
        if (page == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    public void onRefresh() {
        // Resets paging before reloading, so the next load-more asks for page 2.
        mPage = 1;
        loadData(1);
    }

    @Override
    public void removeFromParent() {
        super.removeFromParent();
        // Cancels the in-flight request by its tag and unregisters this holder's broadcast action,
        // so a detached holder gets no more results.
        HttpUtil.cancel("ShortVideo.getMyVideos");
        BroadcastManager.getInstance(mContext).destroy(getBroadcastAction());
    }

    /**
     * Called on every item click, so each call replaces the previously installed exit callback.
     */
    public void setExitSharedElementCallback() {
        ((AbsActivity) mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // Acts only when the last transition started from this holder.
                if (!"WorkViewHolder".equals(ActivityUtils.TransitionFromName))
                    return;
                if (imageViews == null) return;
                // Positions with no recorded cover are skipped, and the default shared-element
                // mapping is left as is.
                if (!imageViews.containsKey(ActivityUtils.TransitionFromPositionShortVideo))
                    return;
                SoftReference<View> viewSoftReference = imageViews.get(ActivityUtils.TransitionFromPositionShortVideo);
                if (viewSoftReference == null) return;
                View view = viewSoftReference.get();
                // Confirms the remembered view is still attached to this RecyclerView and still
                // bound at the tapped position. A recycled view would now show a different item,
                // and mapping it would animate the wrong cover.
                RecyclerView.ViewHolder holder = view != null ? rvList.findContainingViewHolder(view) : null;
                if (holder != null && holder.getAbsoluteAdapterPosition() == ActivityUtils.TransitionFromPositionShortVideo) {
                    // Replaces whatever view was mapped by default under this transition name.
                    sharedElements.put("imgTransition", view);
                }
            }
        });
    }

    @Override
    public void setShowed(boolean showed) {
        // Adds nothing beyond the superclass behaviour.
        super.setShowed(showed);

    }


}

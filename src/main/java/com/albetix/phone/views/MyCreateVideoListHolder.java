/*
 * Shows the current user's own videos of one list type in a paged three-column grid, with a manage
 * mode for selecting several videos to hide, show or delete. loadData requests page mPage of type
 * mType; page 1 replaces the adapter data, later pages are appended, and each success passes
 * income and review-status counts to the registered listener. In normal mode a tap opens
 * MyCreateVideoPreViewActivity with the whole loaded list as JSON, the position, the page and a
 * broadcast action name; a broadcast on that action carrying a result JSON is appended to this
 * list. imageViews maps adapter positions to cover views so the exit shared-element callback can
 * map "imgTransition" back to the matching cover.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.MyCreateVideoPreViewActivity;
import com.albetix.phone.bean.MyCreateVideoBean;
import com.albetix.phone.bean.ReviewStatusCountsBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BroadcastManager;

import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyCreateVideoListHolder extends AbsMainChildViewHolder implements View.OnClickListener {

    public static final String TAG = "MyCreateVideoListHolder";
    /**
     * mType holds one of these strings, read from args[0]; it is sent as the list type when
     * fetching, REVIEW makes item titles visible, and REVIEW or FAILED make the hide/show button
     * invisible in manage mode.
     */
    public static final String VIDEOLISTTYPE_REVIEW = "0";
    public static final String VIDEOLISTTYPE_PUSHED = "1";
    public static final String VIDEOLISTTYPE_FAILED = "2";

    private static final int MODE_NORMAL = 0;
    private static final int MODE_MANAGE = 1;

    private String mType;
    /**
     * One-based page for the next request; load-more increments it before fetching, a failed fetch
     * steps it back when above 1, and an appended broadcast result advances it by one.
     */
    private int mPage = 1;
    private int mMode = MODE_NORMAL;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<VideoBean, BaseViewHolder> adapter;
    private CheckBox cbAll;
    private TextView tvSelectCount;
    private TextView tvVideoExternal;
    private TextView tvDelete;
    /**
     * True when at least one selected video has user_hide_status "1"; the button then reads
     * videoExternal and sends "show", otherwise it reads hide and sends "hide".
     */
    private boolean mShowAction = false;
    /**
     * Selection is matched with contains and remove, so it relies on VideoBean equality; it is
     * cleared on leaving manage mode and after a successful manage request.
     */
    private ArrayList<VideoBean> selectVideoList = new ArrayList<>();
    /**
     * Set in init to the static MyCreateVideoListHolderBroadCast name, so every instance registers
     * and later destroys the same action string.
     */
    private String broadcastAction;
    private String getBroadcastAction() {
        return   broadcastAction;
    }
    public static String MyCreateVideoListHolderBroadCast = "MyCreateVideoListHolderBroadCast";

    public MyCreateVideoListHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }
    /**
     * Keyed by absolute adapter position; soft references let covers that are no longer bound be
     * collected, and the callback treats a cleared reference as no mapping.
     */
    public volatile Map<Integer, SoftReference<View>> imageViews = new HashMap<>();
    @Override
    public int getLayoutId() {
        return R.layout.holder_mycreatevideolist;
    }

    @Override
    public void init() {
        super.init();
        cbAll = findViewById(R.id.cbAll);
        tvSelectCount = findViewById(R.id.tvSelectCount);
        tvVideoExternal = findViewById(R.id.tvVideoExternal);
        tvDelete = findViewById(R.id.tvDelete);
        tvVideoExternal.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0x00000000, 5, 5);
        recyclerView.addItemDecoration(itemDecoration);



        adapter = new BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_mycreatevideolist) {
            @Override
            public void convert(BaseViewHolder helper, VideoBean item) {
                if (item == null) {
                    return;
                }
                // An empty or null browse count is shown as "0".
                helper.setText(R.id.tvViews, TextUtils.isEmpty(item.getBrowse_count()) ? "0" : item.getBrowse_count());
                helper.setGone(R.id.tvVip, item.getIs_vip().equals("1"));
                // The pay badge flag is true when either the ticket cost or the coin cost is not
                // "0".
                helper.setGone(R.id.tvPay, !item.getTicket_cost().equals("0") || !item.getCoin_cost().equals("0"));
                helper.setGone(R.id.ivCheck, mMode == MODE_MANAGE);
                // The check image follows the selection list on every bind, which is why selection
                // changes call notifyDataSetChanged.
                helper.setImageResource(R.id.ivCheck, selectVideoList.contains(item) ? R.mipmap.ic_mycreate_checkbox_checked : R.mipmap.ic_mycreate_checkbox_uncheck);
                helper.setGone(R.id.ivHide, "1".equals(item.getUser_hide_status()));
                ImageView   ivCover = helper.getView(R.id.ivCover);
                ImgLoader.displayMediaImg(item.getCover_path(), ivCover);
                // Recycled holders reuse the same ImageView at a new position, so any entry still
                // pointing at this view is removed first; for example a cover bound at position 2
                // and rebound at 14 loses key 2 and is stored under 14, so position 2 cannot map
                // to a cover now showing another video.
                Iterator<SoftReference<View>> staleIterator = imageViews.values().iterator();
                while (staleIterator.hasNext()) {
                    if (staleIterator.next().get() == ivCover) {
                        staleIterator.remove();
                    }
                }
                imageViews.put(helper.getAbsoluteAdapterPosition(),new SoftReference<View>(ivCover));
                helper.setText(R.id.tvTitle, item.getTitle());
                helper.setVisible(R.id.tvTitle, mType == VIDEOLISTTYPE_REVIEW);
            }
        };
        // The action must be set before it is captured here, because both the item click and the
        // receiver use this local copy.
        setBroadcastAction(MyCreateVideoListHolderBroadCast);
        String Broadcast_idStr = getBroadcastAction();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View clickView, int i) {
                if (mMode == MODE_MANAGE) {

                    VideoBean videoBean = MyCreateVideoListHolder.this.adapter.getItem(i);
                    if (selectVideoList.contains(videoBean)) {
                        selectVideoList.remove(videoBean);
                    } else {
                        selectVideoList.add(videoBean);
                    }
                    // Select-all is checked only when every item is selected; unchecking here
                    // fires the select-all listener, whose else branch leaves the partial
                    // selection alone.
                    cbAll.setChecked(selectVideoList.size() == MyCreateVideoListHolder.this.adapter.getItemCount());
                    tvSelectCount.setText("" + selectVideoList.size());
                    mShowAction = false;
                    for (VideoBean item : selectVideoList) {
                        if ("1".equals(item.getUser_hide_status())) {
                            mShowAction = true;
                            break;
                        }
                    }
                    tvVideoExternal.setText(mShowAction ? R.string.videoExternal : R.string.hide);


                    MyCreateVideoListHolder.this.adapter.notifyDataSetChanged();
                } else {
                    // These static values record which position and screen started the transition,
                    // and the exit shared-element callback reads them to find the cover.
                    ActivityUtils.TransitionFromPositionShortVideo =i;
                    ActivityUtils.TransitionFromName = "MyCreateVideoListHolder";
                    Intent intent = new Intent(mContext, MyCreateVideoPreViewActivity.class);
                    // The whole loaded list is copied and serialized, and the position, type and
                    // current page go with it so the preview starts on the tapped video.
                    intent.putExtra("videos", JSON.toJSONString(new ArrayList(MyCreateVideoListHolder.this.adapter.getData())));
                    intent.putExtra("position",i);
                    intent.putExtra("type","myself");
                    intent.putExtra("Broadcast_id",Broadcast_idStr);
                    intent.putExtra("type_data",mType);
                    intent.putExtra("page",mPage);
                       // The tapped cover is shared under the name "imgTransition", the same name
                       // the exit callback remaps.
                       Pair<View, String> pair = Pair.create(clickView.findViewById(R.id.ivCover), "imgTransition");
                    setExitSharedElementCallback();
                    // The tapped cover's width and height are stored in ScreenUtil's static
                    // fields.
                    ScreenUtil.rectForTrSmallUIWidth =clickView.findViewById(R.id.ivCover).getWidth();
                    ScreenUtil.rectForTrSmallUIHeigh =clickView.findViewById(R.id.ivCover).getHeight();
                    final TransitionSet transitionSet = new TransitionSet();
                    Transition changeBoundsTransition = new ChangeBounds();
                    Transition changeTransform = new ChangeTransform();
                    Transition changeImageTransform = new ChangeImageTransform();
                    // Each of the three shared-element transitions lasts 20 milliseconds.
                    changeBoundsTransition.setDuration(20);
                    changeTransform.setDuration(20);
                    changeImageTransform.setDuration(20);
                    transitionSet.addTransition(changeBoundsTransition).addTransition(changeTransform).addTransition(changeImageTransform);
                    ActivityOptionsCompat transitionActivityOptions =
                            ActivityOptionsCompat.makeSceneTransitionAnimation((AbsActivity) mContext, pair);
                    ContextCompat.startActivity(mContext, intent,  transitionActivityOptions.toBundle());
                    ((AbsActivity) mContext).getWindow().setSharedElementEnterTransition(transitionSet);
                    ((AbsActivity) mContext).getWindow().setSharedElementExitTransition(transitionSet);
                }
            }
        });




       recyclerView.setAdapter(adapter);
        // The no-data layout is attached to refreshLayout and shown when the adapter has no items.
        adapter.setEmptyView(R.layout.layout_common_no_data, refreshLayout);
        // Load-more is not offered when the loaded items do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; loadData steps it back if the request
                // fails.
                mPage++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, so the success path replaces the data
                // instead of appending.
                mPage = 1;
                loadData();
            }
        });
        // Three columns, matching the three-span row used for the empty view.
        final GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the adapter's empty view type takes the whole row
                if (BaseQuickAdapter.EMPTY_VIEW == adapter.getItemViewType(position)) {
                    return 3;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking adds every loaded item not already selected, so no item is added twice.
                if (isChecked) {
                    Iterator<VideoBean> iterator = adapter.getData().iterator();
                    while (iterator.hasNext()) {
                        VideoBean videoBean = iterator.next();
                        if (!selectVideoList.contains(videoBean)) {
                            selectVideoList.add(videoBean);
                        }
                    }
                } else {
                    // Clearing only when everything is selected keeps partial selections; for
                    // example with 5 items all selected, tapping one leaves 4, setChecked(false)
                    // lands here, 4 differs from 5, and those 4 stay selected.
                    if (selectVideoList.size() == adapter.getItemCount()) {
                        selectVideoList.clear();
                    }
                }
                tvSelectCount.setText("" + selectVideoList.size());

                mShowAction = false;
                for (VideoBean item : selectVideoList) {
                    if ("1".equals(item.getUser_hide_status())) {
                        mShowAction = true;
                        break;
                    }
                }
                tvVideoExternal.setText(mShowAction ? R.string.videoExternal : R.string.hide);
                adapter.notifyDataSetChanged();
            }
        });

        // The receiver stays registered under this action until removeFromParent destroys it.
        BroadcastManager.getInstance(mContext).addAction(getBroadcastAction(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    if (Broadcast_idStr.equals(action)) {
                        final String result = intent.getStringExtra("result");
                        try {
                        MyCreateVideoBean  bean = JSON.parseObject(result,MyCreateVideoBean.class);
                         List<VideoBean>  list = bean.getVideo_list();
                            // Only a non-empty list is used: it is appended, the page moves one
                            // step on so the next load-more follows it, and the grid scrolls to
                            // the last item; an empty list or an unparsable result changes
                            // nothing.
                            if (null != list && list.size() > 0) {
                                if (null != onMyCreateVideoDataChangeListener) {
                                    onMyCreateVideoDataChangeListener.onDataChange(mType, bean.getIncome(), bean.getReview_status_counts());
                                }
                                adapter.addData(list);
                                refreshLayout.finishLoadMore(true);
                                mPage = mPage+1;
                                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        HttpUtil.getCreateMyVideos(mType, mPage, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // Stepping back keeps a later load-more asking for the failed page again; both
                // finish calls run because either a refresh or a load-more may be pending.
                if (mPage > 1) mPage--;
                refreshLayout.finishLoadMore(false);
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    Type type = new TypeToken<MyCreateVideoBean>() {}.getType();
                    // info[0] holds the page JSON, parsed with Gson here while broadcast results
                    // are parsed with fastjson.
                    MyCreateVideoBean bean = new Gson().fromJson(info[0], type);
                    List<VideoBean> list = bean.getVideo_list();
                    if (null != onMyCreateVideoDataChangeListener) {
                        onMyCreateVideoDataChangeListener.onDataChange(mType, bean.getIncome(), bean.getReview_status_counts());
                    }
                    if (mPage == 1) {
                        adapter.setNewData(list);
                        refreshLayout.finishRefresh(true);
                    } else {
                        adapter.addData(list);
                        refreshLayout.finishLoadMore(true);
                    }
                    // A null or empty page marks the list as having no more data, so load-more
                    // stops until a refresh.
                    if (list == null || list.isEmpty()) {
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    ToastUtils.show(msg);
                    // A non-zero code is shown as a toast and handled like a network error.
                    if (mPage > 1) mPage--;
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }


    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        // args[0] is cast to String, so the first constructor argument must be the list type
        // string.
        mType = (String) args[0];
    }

    public void toggleManageMode() {
        // With no loaded data the mode does not change and the bottom bar stays as it is.
        if (adapter == null || adapter.getData().isEmpty()) {
            return;
        }
        if (mMode == MODE_NORMAL) {
            mMode = MODE_MANAGE;
        } else {
            mMode = MODE_NORMAL;
        }
        // Leaving manage mode clears the selection, its count and the show flag, so the next
        // manage session starts empty.
        if (mMode == MODE_NORMAL) {
            selectVideoList.clear();
            tvSelectCount.setText("0");
            mShowAction = false;
        }
        adapter.notifyDataSetChanged();
        findViewById(R.id.loBottom).setVisibility(mMode == MODE_MANAGE ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the button's space in the bottom bar for these two types.
        tvVideoExternal.setVisibility(VIDEOLISTTYPE_FAILED.equals(mType) || VIDEOLISTTYPE_REVIEW.equals(mType) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        String action = "";
        if (v.getId() == R.id.tvVideoExternal) {
            // The hide/show button sends "show" when any selected video is hidden and "hide"
            // otherwise.
            action = mShowAction ? "show" : "hide";
        } else if (v.getId() == R.id.tvDelete) {
            action = "delete";
        }

        // Selected ids are joined with commas and the trailing comma is cut; ids 7 and 9 become
        // "7,9", and an empty selection sends no request at all.
        StringBuilder sb = new StringBuilder();
        for (VideoBean item : selectVideoList) {
            sb.append(item.getId() + ",");
        }

        if (sb.length() > 0) {
            String ids = sb.substring(0, sb.length() - 1);
            HttpUtil.manageVideo(ids, action, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        if (null != adapter && null != adapter.getData()) {
                            // Selected items are removed locally at once. loadData then refetches
                            // from the first page so counts and income update.
                            List<VideoBean> list = new ArrayList<>(adapter.getData());
                            list.removeAll(selectVideoList);
                            adapter.setNewData(list);
                            selectVideoList.clear();
                            cbAll.setChecked(false);
                            tvSelectCount.setText("0");
                            if (list.isEmpty()) {
                                adapter.setEmptyView(R.layout.layout_common_no_data, refreshLayout);
                            }
                          mPage = 1;
                          loadData();
                        }
                    }
                    // The server message is shown for every response code, success or not.
                    ToastUtils.show(msg);
                }
            });
        }
    }

    public void onRefresh() {
        // autoRefresh runs the refresh listener, which resets to page 1 and reloads.
        refreshLayout.autoRefresh();
    }

    public void setOnMyCreateVideoDataChangeListener(OnMyCreateVideoDataChangeListener listener) {
        this.onMyCreateVideoDataChangeListener = listener;
    }

    private OnMyCreateVideoDataChangeListener onMyCreateVideoDataChangeListener;

    /**
     * Called after each successful page load and each appended broadcast result, with the list
     * type, income and review-status counts from that response.
     */
    public interface OnMyCreateVideoDataChangeListener {
        void onDataChange(String type, double income, ReviewStatusCountsBean counts);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void removeFromParent() {
        super.removeFromParent();
        // Destroying the action stops the receiver registered in init from appending to this
        // holder.
        BroadcastManager.getInstance(mContext).destroy(getBroadcastAction());
    }
    private void setBroadcastAction(String broadcastAction) {
        this.broadcastAction = broadcastAction;
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
    }
    private void setExitSharedElementCallback() {
        ((AbsActivity) mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // Only transitions started from this holder are remapped; other sources keep the
                // default shared element.
                if (!ActivityUtils.TransitionFromName.contains("MyCreateVideoListHolder")) {
                    return;
                }
                if (imageViews == null){
                    return;
                }
                // Position is checked against the map keys before lookup; a missing or
                // collected view leaves the default mapping.
                if (!imageViews.containsKey(ActivityUtils.TransitionFromPositionShortVideo)) {
                    return;
                }
                SoftReference<View> viewSoftReference = imageViews.get(ActivityUtils.TransitionFromPositionShortVideo);
                if(viewSoftReference==null) {
                    return;
                }
                View img = viewSoftReference.get();
                if (img != null) {
                    // Replaces the mapping for "imgTransition" with the cover stored at the
                    // recorded position, so the return animation lands on that cover.
                    sharedElements.put("imgTransition", img);
                }
            }
        });
    }
}

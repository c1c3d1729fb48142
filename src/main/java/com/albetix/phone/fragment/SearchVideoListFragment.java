/*
 * Shows search results for one category in a pull-to-refresh list and pages through the search
 * endpoints. Category 5 lists users in a single column from HttpUtil.search; every other category
 * lists short videos, skits, movies and lives in a two-column staggered grid from
 * HttpUtil.searchMedia. setTypeId must be called before the list is used, because it builds the
 * layout manager, adapter, click handling and a broadcast receiver keyed by "Search_" plus the
 * type id. A click copies the items of the clicked kind into static lists and opens a player with
 * a shared-element transition. On return, the exit callback uses those lists, the imageViews map
 * and the positions stored in ActivityUtils to find the cover view to animate back to.
 */
package com.albetix.phone.fragment;

import android.app.Dialog;
import android.app.SharedElementCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.activity.LongVideoActivity;
import com.albetix.phone.activity.MyCreateVideoPreViewActivity;
import com.albetix.phone.activity.SkitItemActivity;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.bean.SearchLiveBean;
import com.albetix.phone.bean.SearchLongVideoBean;
import com.albetix.phone.bean.SearchResult;
import com.albetix.phone.bean.SearchShortVideoBean;
import com.albetix.phone.bean.SearchSkitBean;
import com.albetix.phone.bean.SearchUserBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.ui.search.SearchType;
import com.albetix.phone.ui.search.adapter.SearchResultAdapter;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.ListUtils;
import com.albetix.phone.views.AbsMainChildViewHolder;
import com.albetix.phone.views.AnchorCenterViewHolder;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Built on AbsMainChildViewHolder rather than a framework fragment: the constructor hands context,
 * parent view and args to the superclass, and getLayoutId supplies the inflated layout.
 */
public class SearchVideoListFragment extends AbsMainChildViewHolder {

    public static final String TAG = "SearchVideoListFragment";
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SearchResultAdapter adapter;
    /**
     * The page is 1-based. A refresh resets it to 1, load-more raises it before the request, and a
     * failed loadData request steps it back. Each broadcast from a player also raises it by one.
     */
    private int mPage = 1;
    /**
     * A value of 5 selects the user search. Any other value is sent to searchMedia as the category
     * and also forms the broadcast action suffix.
     */
    private int mTypeId = 0;
    private String mKey = "";
    /**
     * Only a successful user search (type 5) sets this to the key it used. onEmptyRefresh compares
     * against it to decide whether to reload.
     */
    private String mOldKey = "";
    /**
     * These lists are static, so all instances share them. A click rebuilds the list for its kind,
     * and the exit callback indexes into it with the position stored in ActivityUtils, so a click
     * in any instance replaces what another instance will read.
     */
    public static final ArrayList<VideoBean> videos = new ArrayList<>();
    public static final ArrayList<VideoBean> skits = new ArrayList<>();
    public static final ArrayList<SearchLiveBean> lives = new ArrayList<>();
    /**
     * This map is passed to the adapter when it is built, and the exit callback reads it under the
     * keys "Movie"+position, "ShortVideo"+id, "Live"+uid and "SkitVideo"+id. The values are soft
     * references, so a cover view may already be gone; a null lookup or a cleared reference leaves
     * the transition unmapped.
     */
    public static final Map<String, SoftReference<View>> imageViews = new HashMap<>();
    /**
     * Only the user-search branch of loadSearhData uses this field: the dialog is created on first
     * use and then reused.
     */
    private Dialog dialogLoading;
    public SearchVideoListFragment(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_searchvideolist;
    }
    /**
     * Reached through setTypeId, so mTypeId already holds the category when the layout manager and
     * receiver action are chosen.
     */
    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Load-more does not fire while the results do not fill the screen, so a short first page
        // does not trigger a request for page 2.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes loadData replace the adapter data with setNewData
                // instead of appending.
                mPage = 1;
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; both failure paths in loadData lower it
                // again so a retry asks for the same page.
                mPage++;
                loadData();
            }
        });
        // Users get a plain vertical list, and every media category gets two staggered columns
        // with spacing.
        if(mTypeId==5){
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }else{
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    Context context = view.getContext();
                    // Converts 7dp to pixels and splits it across the sides. At density 3.0, space
                    // is 21px, so left and right get 10px each (integer division) and bottom gets
                    // 21px, which puts a 20px gap between neighbouring columns.
                    int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,7,context.getResources().getDisplayMetrics());
                    outRect.left = outRect.right = space / 2;
                    outRect.bottom = space;
                }
            });
        }

        // The adapter starts with no data; the first successful load fills it with setNewData.
        adapter = new SearchResultAdapter(null,imageViews);
        // The listener is registered with an empty body, so page-selected events from the adapter
        // have no effect here.
        adapter.setActionListener(new SearchResultAdapter.ActionListener() {
            @Override
            public void onPageSelected(MultiItemEntity multiItemEntity, int typeId) {

            }
        });
        // Each branch compares the item type with a SearchType ordinal and casts the item to the
        // matching bean, so adapter item types must be produced from those same ordinals.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MultiItemEntity bean = (MultiItemEntity) this.adapter.getItem(position);
            if (bean.getItemType() == SearchType.SHORT_VIDEO.ordinal()) {
                Intent intent = new Intent(mContext, MyCreateVideoPreViewActivity.class);
                // The list is rebuilt from every short video in the adapter, skipping the other
                // kinds, so p is an index into this filtered list and not the adapter position.
                // Example: with adapter items [skit, short A, movie, short B], clicking B gives p
                // = 1.
                videos.clear();
                int p = 0;
                int n = 0;
                VideoBean currentBean = ListUtils.toVideoBean((SearchShortVideoBean)bean);
                int imgScaleType;
                for (MultiItemEntity multiItemBean : this.adapter.getData()) {
                    if (multiItemBean.getItemType() == SearchType.SHORT_VIDEO.ordinal()) {
                        SearchShortVideoBean searchShortVideoBean = (SearchShortVideoBean) multiItemBean;
                        int width;
                        // A missing or non-numeric width or height (including a null meta, which
                        // throws and is caught) falls back to 720 by 1080, which counts as
                        // portrait.
                        try {
                            width = Integer.parseInt(searchShortVideoBean.meta.width);
                        }catch (Exception e){
                            width = 720;
                        }
                        int heith;
                        try {
                            heith = Integer.parseInt(searchShortVideoBean.meta.height);
                        }catch (Exception e){
                            heith = 1080;
                        }
                        // A width greater than the height gives 0 (landscape), and anything else
                        // gives 1. The extra is set from the clicked short video.
                        imgScaleType = (width > heith) ? 0 : 1;
                        VideoBean videoBean = ListUtils.toVideoBean(searchShortVideoBean);
                        videos.add(videoBean);
                        // The match is by id. If two short videos share an id, the later one sets
                        // p and the scale extra.
                        if(videoBean.getId().equals(currentBean.getId())){
                            p = n;
                            intent.putExtra("imgScaleType", imgScaleType);
                        }
                        n++;
                    }
                }
                // The list is serialized with fastjson. The Broadcast_id value is the action the
                // receiver below listens on, and key and page let the player request further pages
                // and send them back.
                intent.putExtra("videos", JSON.toJSONString(videos));
                intent.putExtra("position", p);
                intent.putExtra("type", "search");
                intent.putExtra("Broadcast_id", "Search_" + mTypeId);//以作区分
                intent.putExtra("typeId", mTypeId);
                intent.putExtra("key", mKey);
                intent.putExtra("page", mPage);
                // These static values are set before the activity starts so that the exit callback
                // can find this cover again when the user returns.
                ActivityUtils.TransitionFromPositionShortVideo = p;
                ActivityUtils.TransitionFromName  = TAG+"short";
                setExitSharedElementCallback();
                Pair pair = Pair.create(view.findViewById(R.id.cover), "imgTransition");
                // The cover's current pixel size is stored in ScreenUtil static fields before the
                // transition starts.
                ScreenUtil.rectForTrSmallUIWidth = view.findViewById(R.id.cover).getWidth();
                ScreenUtil.rectForTrSmallUIHeigh = view.findViewById(R.id.cover).getHeight();
                // Bounds, transform and image-matrix changes are combined, each set to 20
                // milliseconds.
                TransitionSet transitionSet = new TransitionSet();
                Transition changeBounds = new ChangeBounds();
                Transition changeTransform = new ChangeTransform();
                Transition changeImageTransform = new ChangeImageTransform();
                changeBounds.setDuration(20);
                changeTransform.setDuration(20);
                changeImageTransform.setDuration(20);
                transitionSet.addTransition(changeBounds).addTransition(changeTransform).addTransition(changeImageTransform);
                // The context is cast to AbsActivity here and in the window calls, so the host
                // must be an AbsActivity or a ClassCastException is thrown.
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((AbsActivity) mContext, pair);
                ContextCompat.startActivity(mContext, intent, compat.toBundle());
                ((AbsActivity) mContext).getWindow().setSharedElementEnterTransition(transitionSet);
                ((AbsActivity) mContext).getWindow().setSharedElementExitTransition(transitionSet);
            } else if (bean.getItemType() == SearchType.MOVIE.ordinal())
            {
                // The movie path stores the raw adapter position, because the exit callback looks
                // up imageViews under "Movie" plus that number instead of an id.
                ActivityUtils.TransitionFromPositionLongVideo = position;
                ActivityUtils.TransitionFromName  = TAG+"movie";
                setExitSharedElementCallback();
                SearchLongVideoBean searchLongVideoBean = (SearchLongVideoBean) bean;
                Pair pair = Pair.create(view.findViewById(R.id.ivCover), "imgTransition");
                LongVideoActivity.start(mContext, searchLongVideoBean.id, pair);
            } else if (bean.getItemType() == SearchType.SKIT.ordinal()) {

                //片段
                skits.clear();
                // The skit list is rebuilt the same way as the short-video list: skitPosition
                // indexes only the skit items, matched by id, and the last match wins.
                SearchSkitBean searchSkitBean = (SearchSkitBean) bean;
                int skitPosition = 0;
                int skitN = 0;
                VideoBean currentSkitBean = ListUtils.toSkitVideoBean(searchSkitBean);
                for (MultiItemEntity skitBean : this.adapter.getData()) {
                    if (skitBean.getItemType() == SearchType.SKIT.ordinal()) {
                        SearchSkitBean skit = (SearchSkitBean) skitBean;
                        VideoBean videoBean = ListUtils.toSkitVideoBean(skit);
                        skits.add(videoBean);
                        if (videoBean.getId().equals(currentSkitBean.getId())) {
                            skitPosition = skitN;
                        }
                        skitN++;
                    }
                }
                VideoBean skitBean = ListUtils.toSkitVideoBean(searchSkitBean);
                Pair StartData = Pair.create(view.findViewById(R.id.cover), "imgTransition");
                ActivityUtils.TransitionFromPositionSkitVideo = skitPosition;
                ActivityUtils.TransitionFromName = TAG+"skit";
                setExitSharedElementCallback();
                // Passes "search" plus the type id as the tag, together with the skit list, the
                // current page and the key.
                SkitItemActivity.forward(mContext,skitBean,"search"+mTypeId,skits,mPage,mKey,true,null,StartData);
            } else if (bean.getItemType() == SearchType.ANCHOR.ordinal()) {
                // A user result opens the profile by user id with no shared-element transition, so
                // no exit callback is installed on this path.
                SearchUserBean searchUserBean = (SearchUserBean) bean;
                AnchorCenterViewHolder.forward(mContext, searchUserBean.getId());
            } else if (bean.getItemType() == SearchType.LIVE.ordinal()) {
                // The lives list and tmpList receive the same items in the same order. lives feeds
                // the exit callback, and tmpList is serialized into the intent. The clicked live
                // is found by uid, so duplicate uids resolve to the last one.
                lives.clear();
                LiveBean liveBean = (SearchLiveBean) this.adapter.getItem(position);
                ArrayList<LiveBean> tmpList = new ArrayList<>();
                int livePosition = 0;
                int liveN = 0;
                for (MultiItemEntity multiItemBean: this.adapter.getData()) {
                    if(multiItemBean.getItemType() == SearchType.LIVE.ordinal()){
                        LiveBean searchLiveBean = (SearchLiveBean)multiItemBean;
                        tmpList.add(searchLiveBean);
                        lives.add((SearchLiveBean) multiItemBean);
                        if(searchLiveBean.getUid().equals(liveBean.getUid())){
                            livePosition = liveN ;
                        }
                        liveN ++;
                    }
                }
                Intent intent = new Intent(mContext, LiveAudienceActivity.class);
                intent.putExtra("data", JSON.toJSONString(tmpList));
                intent.putExtra("livePosition", livePosition);
                intent.putExtra("type", "search");
                intent.putExtra("Broadcast_id", "Search_" + mTypeId);//以作区分
                intent.putExtra("typeId", mTypeId);
                intent.putExtra("liveKey", mKey);
                intent.putExtra("page", mPage);
                intent.putExtra("liveBean",liveBean);
                Pair pair = Pair.create(view.findViewById(R.id.cover), "imgTransition");
                ActivityUtils.TransitionFromName  = TAG+"live";
                setExitSharedElementCallback();
                ActivityUtils.TransitionFromPositionLiveVideo = livePosition;
                TransitionSet transitionSet = new TransitionSet();
                Transition changeBounds = new ChangeBounds();
                Transition changeTransform = new ChangeTransform();
                Transition changeImageTransform = new ChangeImageTransform();
                changeBounds.setDuration(20);
                changeTransform.setDuration(20);
                changeImageTransform.setDuration(20);
                transitionSet.addTransition(changeBounds).addTransition(changeTransform).addTransition(changeImageTransform);
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((AbsActivity) mContext, pair);
                ContextCompat.startActivity(mContext, intent, compat.toBundle());
                ((AbsActivity) mContext).getWindow().setSharedElementEnterTransition(transitionSet);
                ((AbsActivity) mContext).getWindow().setSharedElementExitTransition(transitionSet);
            }
        });
        recyclerView.setAdapter(adapter);

        // The action equals the Broadcast_id extra sent to the players, so those screens can push
        // more results back. Short videos, skits and movies are each filtered against the current
        // adapter data and appended in that order; lives in the result are not appended. mPage is
        // then raised so this list's next load-more follows on from the page that was delivered.
        BroadcastManager.getInstance(mContext).addAction("Search_"+ mTypeId, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(!TextUtils.isEmpty(action) && action.equals("Search_" + mTypeId)){
                    String data = intent.getStringExtra("result");
                    Gson gson = new Gson();
                    SearchResult searchResult  = gson.fromJson(data, new TypeToken<SearchResult>(){}.getType());
                    List<SearchShortVideoBean> shortVideos = searchResult.shortVideos;
                    if(shortVideos != null && !shortVideos.isEmpty()) {
                        // Each call rebuilds the seen-id set from adapter.getData(), which already
                        // holds the items appended by earlier calls, so the skit and movie passes
                        // also skip ids added here.
                        List<MultiItemEntity> shortVideoBeanList = removeDuplicateVideos(shortVideos, null, null, adapter.getData());
                        adapter.addData(shortVideoBeanList);
                    }
                    List<SearchSkitBean> skitList = searchResult.skitList;
                    if(skitList != null && !skitList.isEmpty()){
                        List<MultiItemEntity> skitBeanList = removeDuplicateVideos(null, skitList, null, adapter.getData());
                        adapter.addData(skitBeanList);
                    }
                    List<SearchLongVideoBean> movieList = searchResult.movieList;
                    if(movieList != null && !movieList.isEmpty()){
                        List<MultiItemEntity> longVideoBeanList = removeDuplicateVideos(null, null, movieList, adapter.getData());
                        adapter.addData(longVideoBeanList);
                    }
                    mPage ++;
                }
            }
        });
        
    }

    /**
     * Gathers the ids of every short-video, skit and movie item already in data into one set;
     * users and lives are not counted. It then walks the incoming lists in the order short videos,
     * skits, movies and adds each new id to the set as it goes, so duplicates inside the input are
     * dropped too. Ids are compared across kinds: a skit whose id matches an existing short video
     * is dropped. Example: data holds short "7" and shortVideos is ["7","8","8"], so the result is
     * ["8"]. Null lists are skipped; data must not be null.
     */
    private List<MultiItemEntity> removeDuplicateVideos(List<SearchShortVideoBean> shortVideos,List<SearchSkitBean> skitList,List<SearchLongVideoBean> movieList,List<MultiItemEntity> data){
        Set<String> seenIds = new HashSet<>();
        for (MultiItemEntity multiItemProperty :
                data) {
            if(multiItemProperty instanceof SearchShortVideoBean){
                SearchShortVideoBean searchShortVideoBean = (SearchShortVideoBean) multiItemProperty;
                seenIds.add(searchShortVideoBean.id);
            }else if(multiItemProperty instanceof SearchSkitBean){
                SearchSkitBean searchSkitBean = (SearchSkitBean) multiItemProperty;
                seenIds.add(searchSkitBean.id);
            }else if(multiItemProperty instanceof SearchLongVideoBean){
                SearchLongVideoBean searchLongVideoBean = (SearchLongVideoBean) multiItemProperty;
                seenIds.add(searchLongVideoBean.id);
            }
        }
        List<MultiItemEntity> searchVideoBeans = new ArrayList<>();
        if(shortVideos != null && !shortVideos.isEmpty()) {
                    for (SearchShortVideoBean shortVideoBean : shortVideos) {
                        if (!seenIds.contains(shortVideoBean.id)) {
                            searchVideoBeans.add(shortVideoBean);
                            seenIds.add(shortVideoBean.id);
                        }
                    }
                }
        if(skitList != null){
            for (SearchSkitBean skitBean:skitList
                 ) {
                if (!seenIds.contains(skitBean.id)) {
                    searchVideoBeans.add(skitBean);
                    seenIds.add(skitBean.id);
                }
            }
        }
        if(movieList != null){
            for (SearchLongVideoBean longVideoBean:movieList
            ) {
                if (!seenIds.contains(longVideoBean.id)) {
                    searchVideoBeans.add(longVideoBean);
                    seenIds.add(longVideoBean.id);
                }
            }
        }
        return searchVideoBeans;
    }
    /**
     * Installs a callback on the host activity, replacing any earlier one. When a player returns,
     * it maps "imgTransition" to the cover view of the item that was last shown, so the return
     * animation lands on the current cover.
     */
    private void setExitSharedElementCallback() {
        ((AbsActivity) mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                View view = null;
                // TransitionFromName is static and other screens set it as well. Any value that
                // does not start with this class's TAG leaves the default mapping untouched.
                if (!ActivityUtils.TransitionFromName.startsWith(TAG))
                    return;
                // The kind comes from the suffix appended to TAG when the item was opened. TAG
                // itself contains none of the words movie, short, live or skit, so only the suffix
                // decides the branch.
                if(ActivityUtils.TransitionFromName.contains("movie")){
                    SoftReference softReference = imageViews.get("Movie"+ActivityUtils.TransitionFromPositionLongVideo);
                    if(softReference != null){
                        view= (View) softReference.get();
                    }else {
                        return;
                    }
                }else if(ActivityUtils.TransitionFromName.contains("short")){
                            if(videos == null){
                                return;
                            }
                            // The stored position is checked against the list size before
                            // indexing; a position past the end leaves the mapping unchanged.
                            if(ActivityUtils.TransitionFromPositionShortVideo > videos.size() -1)
                                return;

                            VideoBean videoBean = videos.get(ActivityUtils.TransitionFromPositionShortVideo);
                            SoftReference softReference =  imageViews.get("ShortVideo" + videoBean.getId());
                            if (softReference == null)
                                return;
                            view = (View) softReference.get();
                }else if(ActivityUtils.TransitionFromName.contains("live")) {
                    if (lives == null)
                        return;
                    if (ActivityUtils.TransitionFromPositionLiveVideo > lives.size() - 1)
                        return;
                    LiveBean liveBean = lives.get(ActivityUtils.TransitionFromPositionLiveVideo);
                    SoftReference softReference = imageViews.get("Live" + liveBean.getUid());
                    if (softReference == null)
                        return;
                    view = (View) softReference.get();
                }else if(ActivityUtils.TransitionFromName.contains("skit")){
                    if(skits == null){
                        return;
                    }
                    if(ActivityUtils.TransitionFromPositionSkitVideo > skits.size() - 1)
                        return;
                    VideoBean skitVideoBean = skits.get(ActivityUtils.TransitionFromPositionSkitVideo);
                    SoftReference softReference = imageViews.get("SkitVideo"+skitVideoBean.getId());
                    if (softReference == null)
                        return;
                    view = (View)softReference.get();
                }
                // The view is null when the soft reference has been cleared; the names are then
                // left as they are.
                if (view == null)
                    return;
                sharedElements.put("imgTransition", view);
            }
        });
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void loadData() {
        if(mTypeId == 5) {
            HttpUtil.search(mKey,mPage + "",new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code== 0){
                        // Recording the key that produced results lets onEmptyRefresh skip a
                        // reload for the same key.
                        mOldKey = mKey;

                        List<MultiItemEntity> searchUserBeanList = new ArrayList<>();

                        if(info.length != 0){
                            for (String s : info) {
                                SearchUserBean searchUserBean = new Gson().fromJson(s, new TypeToken<SearchUserBean>() {}.getType());
                                searchUserBeanList.add(searchUserBean);
                            }
                        }

                        // Page 1 replaces the data and picks the empty view: the no-data layout
                        // when nothing came back, otherwise a white layout. Later pages append. An
                        // empty result on any page stops further load-more.
                        if (mPage==1){
                            if (searchUserBeanList .isEmpty()){
                                adapter.setEmptyView(R.layout.layout_common_no_data , refreshLayout);
                            }else{
                                adapter.setEmptyView(R.layout.layout_whiteview , refreshLayout);
                            }
                            adapter.setNewData(searchUserBeanList);
                            refreshLayout.finishRefresh(true);
                        }else{
                            adapter.addData(searchUserBeanList);
                            refreshLayout.finishLoadMore(true);
                        }
                        if(searchUserBeanList .isEmpty()){
                            refreshLayout.setNoMoreData(true);
                        }
                    }else {
                        // On a non-zero code the page is stepped back, unless it is already 1, so
                        // the next load-more asks for the same page again.
                        if (mPage > 1) mPage--;
                        refreshLayout.finishLoadMore(false);
                        refreshLayout.finishRefresh(false);
                    }
                }

                @Override
                public void onError() {
                    super.onError();
                    if (mPage > 1) mPage--;
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.finishRefresh(false);
                }
            });
        }else{
            HttpUtil.searchMedia(mTypeId, mKey, mPage, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code== 0){
                        Gson gson = new Gson();
                        // Results are merged in a fixed order (short videos, skits, movies,
                        // lives), whatever order the server used; null or empty groups are
                        // skipped.
                        SearchResult searchResult  = gson.fromJson(info[0], new TypeToken<SearchResult>(){}.getType());
                        ArrayList<MultiItemEntity> mediaBeanArrayList = new ArrayList<>();
                        List<SearchShortVideoBean> shortVideos = searchResult.shortVideos;
                        if(shortVideos != null && !shortVideos.isEmpty())
                            mediaBeanArrayList.addAll(searchResult.shortVideos);
                        List<SearchSkitBean> skitList = searchResult.skitList ;
                        if(skitList != null && !skitList.isEmpty())
                            mediaBeanArrayList.addAll(searchResult.skitList);
                        List<SearchLongVideoBean> movieList = searchResult.movieList ;
                        if(movieList != null && !movieList.isEmpty())
                            mediaBeanArrayList.addAll(searchResult.movieList);
                        List<SearchLiveBean> lives = searchResult.lives;
                        if(lives != null && !lives.isEmpty()){
                            mediaBeanArrayList.addAll(searchResult.lives);
                        }

                        if (mPage==1){
                            if (mediaBeanArrayList .isEmpty()){
                                adapter.setEmptyView(R.layout.layout_common_no_data , refreshLayout);
                            }else{
                                adapter.setEmptyView(R.layout.layout_whiteview , refreshLayout);
                            }
                            adapter.setNewData(mediaBeanArrayList);
                            refreshLayout.finishRefresh(true);
                        }else{
                            adapter.addData(mediaBeanArrayList);
                            refreshLayout.finishLoadMore(true);
                        }
                        if(mediaBeanArrayList .isEmpty()){
                            refreshLayout.setNoMoreData(true);
                        }
                    }else {
                        if (mPage > 1) mPage--;
                        refreshLayout.finishLoadMore(false);
                        refreshLayout.finishRefresh(false);
                    }
                }

                @Override
                public void onError() {
                    super.onError();
                    if (mPage > 1) mPage--;
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.finishRefresh(false);
                }
            });
        }
    }
    /**
     * Same flow as loadData, but the HttpCallback hooks show a loading dialog. A failure here
     * leaves mPage unchanged; onSearchKey always sets it to 1 before calling this.
     */
    public void loadSearhData() {
        if(mTypeId == 5) {
            HttpUtil.search(mKey,mPage + "",new HttpCallback() {
                @Override
                public boolean showLoadingDialog() {
                    return true;
                }

                @Override
                public Dialog createLoadingDialog() {
                    // The dialog is built once. Later calls dismiss the existing instance before
                    // returning it to be shown again.
                    if(dialogLoading == null){
                        dialogLoading = DialogUitl.loadingDialog(mContext);
                    }else{
                        dialogLoading.dismiss();
                    }
                    return dialogLoading;
                }

                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // Dismissed here as well as in onError, so the dialog closes whether the
                    // request succeeds or fails.
                    if(dialogLoading != null){
                        dialogLoading.dismiss();
                    }
                    if (code== 0){
                        mOldKey = mKey;

                        List<MultiItemEntity> searchUserBeanList = new ArrayList<>();

                        if(info.length != 0){
                            for (String s : info) {
                                SearchUserBean searchUserBean = new Gson().fromJson(s, new TypeToken<SearchUserBean>() {}.getType());
                                searchUserBeanList.add(searchUserBean);
                            }
                        }

                        if (mPage==1){
                            if (searchUserBeanList .isEmpty()){
                                adapter.setEmptyView(R.layout.layout_common_no_data , refreshLayout);
                            }else{
                                adapter.setEmptyView(R.layout.layout_whiteview , refreshLayout);
                            }
                            adapter.setNewData(searchUserBeanList);
                            refreshLayout.finishRefresh(true);
                        }else{
                            adapter.addData(searchUserBeanList);
                            refreshLayout.finishLoadMore(true);
                        }
                        if(searchUserBeanList .isEmpty()){
                            refreshLayout.setNoMoreData(true);
                        }

                    }else {
                        refreshLayout.finishLoadMore(false);
                        refreshLayout.finishRefresh(false);
                    }
                }

                @Override
                public void onError() {
                    super.onError();
                    if(dialogLoading!= null){
                        dialogLoading.dismiss();
                    }
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.finishRefresh(false);
                }
            });
            // Dismisses the dialog after 3000 ms whatever the response, if refreshLayout is still
            // set; dismissing an already hidden dialog has no effect.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(refreshLayout != null){
                        if(dialogLoading != null){
                            dialogLoading.dismiss();
                        }

                    }
                }
            },3000);
        }else{
            HttpUtil.searchMedia(mTypeId, mKey, mPage, new HttpCallback() {
                @Override
                public boolean showLoadingDialog() {
                    return true;
                }

                @Override
                public Dialog createLoadingDialog() {
                    // Each media search builds a new loading dialog instead of reusing
                    // dialogLoading.
                    return DialogUitl.loadingDialog(mContext);
                }

                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code== 0){
                        Gson gson = new Gson();
                        SearchResult searchResult  = gson.fromJson(info[0], new TypeToken<SearchResult>(){}.getType());
                        ArrayList<MultiItemEntity> mediaBeanArrayList = new ArrayList<>();
                        List<SearchShortVideoBean> shortVideos = searchResult.shortVideos;
                        if(shortVideos != null && !shortVideos.isEmpty())
                            mediaBeanArrayList.addAll(searchResult.shortVideos);
                        List<SearchSkitBean> skitList = searchResult.skitList ;
                        if(skitList != null && !skitList.isEmpty())
                            mediaBeanArrayList.addAll(searchResult.skitList);
                        List<SearchLongVideoBean> movieList = searchResult.movieList ;
                        if(movieList != null && !movieList.isEmpty())
                            mediaBeanArrayList.addAll(searchResult.movieList);
                        List<SearchLiveBean> lives = searchResult.lives;
                        if(lives != null && !lives.isEmpty()){
                            mediaBeanArrayList.addAll(searchResult.lives);
                        }

                        if (mPage==1){
                            if (mediaBeanArrayList .isEmpty()){
                                adapter.setEmptyView(R.layout.layout_common_no_data , refreshLayout);
                            }else{
                                adapter.setEmptyView(R.layout.layout_whiteview , refreshLayout);
                            }
                            adapter.setNewData(mediaBeanArrayList);
                            refreshLayout.finishRefresh(true);
                        }else{
                            adapter.addData(mediaBeanArrayList);
                            refreshLayout.finishLoadMore(true);
                        }
                        if(mediaBeanArrayList .isEmpty()){
                            refreshLayout.setNoMoreData(true);
                        }
                    }else {
                        refreshLayout.finishLoadMore(false);
                        refreshLayout.finishRefresh(false);
                    }
                }

                @Override
                public void onError() {
                    super.onError();
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.finishRefresh(false);
                }
            });
        }
    }
    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);

    }

    /**
     * Clears the shared short-video list and removes the receiver for this type's action, so later
     * broadcasts from a player no longer reach this list.
     */
    @Override
    public void removeFromParent() {
        super.removeFromParent();
        videos.clear();
        BroadcastManager.getInstance(mContext).destroy("Search_" + mTypeId);
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
    }

    /**
     * This must run before the list is used, since initView picks the layout and the broadcast
     * action from mTypeId.
     */
    public void setTypeId(int typeId) {
        this.mTypeId = typeId;
        initView();
    }

    public int getTypeid(){
        return this.mTypeId;
    }

    /**
     * Only stores the key. Nothing is loaded until a refresh, onEmptyRefresh or onSearchKey.
     */
    public void setSearchKey(String key) {
        mKey = key;
    }


    /**
     * Reloads page 1 only when the key is non-empty and differs from mOldKey. mOldKey changes only
     * on a successful user search, so for media categories it keeps its initial empty value and
     * any non-empty key reloads on every call. Example: key "cat" with mOldKey "" loads; after a
     * successful user search for "cat", a second call does nothing.
     */
    public void onEmptyRefresh() {
        if ((!TextUtils.isEmpty(this.mKey)) && !this.mKey.equals(this.mOldKey)) {
            mPage = 1;
            loadData();
        }
    }

    /**
     * 以新关键字从第一页开始搜索
     */
    public void onSearchKey(String key) {
        // Resets the page before loading so loadSearhData takes the page-1 path, replacing the
        // data and the empty view.
        mKey = key;
        mPage = 1;
        loadSearhData();
    }
}

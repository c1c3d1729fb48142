/*
 * Shows one short-drama series as a vertically paged list of episodes that play inside
 * SkitRoomScrollAdapter. The order of calls matters: init builds the views and the adapter first,
 * prePlayVideo stores the series bean and shows a blurred cover, and play then fetches the episode
 * list. The fetched list fills listVideo in place, then the page scrolls to the episode to resume,
 * taken from the progress string or from VideoProgressManager. Adapter page-selected callbacks
 * keep index current. EventBus events jump to a given episode or open ClEpisodeDialog with the
 * episode list.
 */
package com.albetix.phone.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.activity.ClEpisodeDialog;
import com.albetix.phone.activity.SkitItemActivity;
import com.albetix.phone.adapter.SkitRoomScrollAdapter;
import com.albetix.phone.bean.SkitSlideUpEvent;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.event.SkitGoBackEvent;
import com.albetix.phone.event.SkitNmcPlayItemClickEvent;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallsBack;
import com.albetix.phone.ui.search.SearchActivity;
import com.albetix.phone.ui.search.SearchModeType;
import com.albetix.phone.utils.VideoProgressManager;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fills in the VideoRoomPlayViewHolder hooks for one series page, with an episode RecyclerView in
 * place of a single player.
 */
public class SkitNmcPlayPageViewHolder extends VideoRoomPlayViewHolder{
    private VideoBean mVideoBean;
    private ImageView mThumbImage;
    /**
     * Position of the episode now selected. onPageSelected sets it, setEpisodesList resets it to
     * 0, and slideUp passes it to the dialog.
     */
    private int index = 0;
    private ConstraintLayout clVideo;
    private TextView tvVideoTitle,tvVideoTitleEpisode;
    private TextView tvNote;
    private ImageView btnBack,search;
    /**
     * Copy of the fetched episodes for ClEpisodeDialog; it is an ArrayList because
     * putParcelableArrayListExtra requires one.
     */
    private ArrayList<VideoBean> mDataListEpisodes;
    private RecyclerView mRecyclerView;
    private SkitRoomScrollAdapter mRoomScrollAdapter;
    /**
     * -1 means there is no resume target; otherwise it holds the 0-based episode the page is
     * scrolling to after a load.
     */
    private int currentShouldedPosition = -1;
    private List<VideoBean> mBeanList;
    /**
     * The same list instance the adapter holds, so loadEpisode changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<VideoBean> listVideo;
    /**
     * Static, so one flag locks or unlocks vertical paging for every instance; init sets it back
     * to true.
     */
    public static boolean scorllable = true;

    public SkitNmcPlayPageViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    /**
     * Moves the view down by its own height over 300 ms, and sets it to GONE only when the
     * animation ends.
     */
    private void slideDown(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight());
        animator.setDuration(300);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Left empty, so this page does no caching when the base contract asks for it.
     */
    @Override
    public void cachePlayVideo() {

    }

    /**
     * Needs mRecyclerView, so only init calls it, after findViewById.
     */
    public void createRecycleViewPage(){
        mRecyclerView.setHasFixedSize(true);
        // canScrollVertically reads the static flag on every scroll check, so a change takes
        // effect without rebuilding the layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return scorllable;
            }
        };
        layoutManager.setInitialPrefetchItemCount(3);
        mRecyclerView.setLayoutManager(layoutManager);
        listVideo = new ArrayList<>();
        // The adapter gets listVideo by reference, and later clear/addAll calls rely on that
        // shared instance.
        mRoomScrollAdapter = new SkitRoomScrollAdapter(mContext, mRecyclerView, listVideo, 0);
        mRoomScrollAdapter.setActionListener(new SkitRoomScrollAdapter.ActionListener() {
            @Override
            public void onPageOutWindow(String videoId) {
                // Asks HttpUtil to cancel requests under the getSkitListById tag when a page
                // leaves the window.
                HttpUtil.cancel("getSkitListById");
            }

            @Override
            public void onPageSelected(VideoBean videoBean, ViewGroup item, boolean isScrollForward, int position, VideoRoomPlayViewHolder viewHolder) {
                // During a resume scroll, forward selections of other pages are skipped. With a
                // target of 4, selecting page 2 on the way is ignored, and reaching 4 or scrolling
                // backward is accepted.
                if (currentShouldedPosition != -1 && isScrollForward && position != currentShouldedPosition) {
                    return;
                }
                index = position;
                currentShouldedPosition = -1;
                mRoomScrollAdapter.playVideo();
            }
        });
        mRecyclerView.setAdapter(mRoomScrollAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_skit_play_nmc_page;
    }

    @Override
    public VideoBean getVideoBean(){
        return mVideoBean;
    }

    @Override
    public void init() {
        // Registers so the two @Subscribe methods get main-thread events; release and onDestroy
        // unregister.
        EventBus.getDefault().register(this);
        scorllable = true;
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mThumbImage=(ImageView) findViewById(R.id.thumbImage);
        clVideo = (ConstraintLayout) findViewById(R.id.clVideo);
        tvVideoTitle = (TextView) findViewById(R.id.tvVideoTitle);
        tvVideoTitleEpisode = (TextView) findViewById(R.id.tvVideoTitleEpisode);
        tvNote = (TextView) findViewById(R.id.tvNote);
        btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When hosted in SkitItemActivity it goes back directly; otherwise it posts
                // SkitGoBackEvent for the host to handle.
                if(mContext instanceof SkitItemActivity) {
                    ((SkitItemActivity)mContext).onBackPressed();
                }else {
                    EventBus.getDefault().post(new SkitGoBackEvent());
                }
            }
        });

        search = (ImageView) findViewById(R.id.ivSearch);
        search.setOnClickListener(item->{
            // Opens search in NEW mode with empty and zero defaults.
            SearchActivity.forward(mContext, SearchModeType.NEW, "", "", 0, "", 0);
        });

        // Created here so setEpisodesList and slideUp always find a list, even before any load.
        mDataListEpisodes = new ArrayList<>();
        createRecycleViewPage();
    }

    /**
     * Sets the series title, then requests the episode list. The success path updates the shared
     * list, the header and the resume position.
     */
    public void loadEpisode(VideoBean skitVideoBean) {
        tvVideoTitle.setText(WordUtil.getString(R.string.video_short) + "•" + skitVideoBean.getName());
        HttpUtil.getSkitListById(skitVideoBean.getId(), new HttpCallback() {
            @Override
            public void onError(){
                super.onError();
                ToastUtils.show("error1");
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Needs code 0 and at least one info entry; any other reply shows the server
                // message as a toast.
                if (code == 0 && info != null && info.length > 0) {
                    List<VideoBean> datas = new ArrayList<>();
                    // info[0] is an object carrying totals and an optional "list" array. If "list"
                    // is absent, the object itself is wrapped in brackets and parsed as a single
                    // episode.
                    JSONObject obj = JSON.parseObject(info[0]);
                    String total_browse = obj.getString("total_browse");
                    String total_episodes = obj.getString("total_episodes");
                    mVideoBean.setTotal_browse(total_browse);
                    mVideoBean.setTotal_episodes(total_episodes);
                    try {
                        String list = obj.getString("list");
                        if (list != null) {
                            datas = new Gson().fromJson(list, new TypeToken<List<VideoBean>>() {
                            }.getType());
                        }else {
                            datas = new Gson().fromJson("[" + info[0] + "]", new TypeToken<List<VideoBean>>() {
                            }.getType());
                        }
                        for (int i = 0; i < datas.size(); i++) {
                            VideoBean bean = datas.get(i);
                            // Copies a non-empty getOrEncrypted_key value into encrypted_key.
                            if(!TextUtils.isEmpty(bean.getOrEncrypted_key())){
                                datas.get(i).encrypted_key = datas.get(i).getOrEncrypted_key();
                            }
                            // A missing cover falls back to cover_path only when that path is
                            // longer than 2 characters; otherwise the series cover is used.
                            if(bean.getCover() == null || TextUtils.isEmpty(bean.getCover())){
                                if(bean.getCover_path() != null && !bean.getCover_path().isEmpty() && bean.getCover_path().length() > 2){
                                    bean.setCover(bean.getCover_path());
                                }else {
                                    bean.setCover(mVideoBean.getCover());
                                }
                            }
                            // This is overwritten on each pass, so after the loop the series holds
                            // the last episode's progress. With three episodes it ends with the
                            // third one's value, which may be null.
                            mVideoBean.setP_progress(bean.getP_progress());
                        }
                        // Turned on only when the list already had items, so a reload auto-scrolls
                        // and a first load does not.
                        if(listVideo.size() > 0){
                            mRoomScrollAdapter.isAutoScroll = true;
                        }
                        listVideo.clear();
                        listVideo.addAll(datas);
                        // Updates the header and the dialog copy before the adapter is told the
                        // data changed.
                        setEpisodesList(datas, skitVideoBean);
                        mRoomScrollAdapter.notifyDataSetChanged();
                        // The first "|"-separated part of the progress is the 1-based episode to resume
                        if(mVideoBean.getP_progress() != null && !mVideoBean.getP_progress().isEmpty()){
                            // For a progress value of "3|...", the part before the bar gives
                            // position 2. An empty progress value skips the whole block and leaves
                            // the page at the first episode.
                            String index_str = mVideoBean.getP_progress().split("\\|")[0];
                            // When the first part is empty or the text "null", the index comes
                            // from VideoProgressManager instead.
                            if(!TextUtils.isEmpty(index_str) && !index_str.equals("null")){
                                currentShouldedPosition = Integer.parseInt(index_str) - 1;
                                // Resuming is delayed 200 ms after the scroll so the target page
                                // can be attached before resumVideo runs.
                                mRecyclerView.scrollToPosition(currentShouldedPosition);
                                mRecyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mRecyclerView != null) {
                                            mRoomScrollAdapter.resumVideo();
                                        }
                                    }
                                }, 200);
                            }else {
                                VideoProgressManager.getSkitVideoShortProgress(mVideoBean.getId(), new CommonCallsBack<String, Long, Long>() {
                                    @Override
                                    public void callback(String index, Long progress, Long duration) {
                                        // The stored index is also 1-based, so it goes through the
                                        // same minus-one conversion and deferred resume.
                                        currentShouldedPosition = Integer.parseInt(index) - 1;
                                        mRecyclerView.scrollToPosition(currentShouldedPosition);
                                        mRecyclerView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mRecyclerView != null) {
                                                    mRoomScrollAdapter.resumVideo();
                                                }
                                            }
                                        }, 200);
                                    }
                                });
                            }
                        }
                    }catch (Exception e){
                    }
                    // Runs even when parsing throws, because the catch above swallows the
                    // exception; the blurred cover then gives way to the list.
                    mThumbImage.setVisibility(View.GONE);
                } else {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    @Override
    public void onDestroy() {
        // release clears image caches and adapter memory before the base teardown runs.
        release();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkitNmcPlayItemClick(SkitNmcPlayItemClickEvent event){
        // Marks the jump as an auto-scroll before moving to the episode picked elsewhere.
        mRoomScrollAdapter.isAutoScroll = true;
        mRecyclerView.scrollToPosition(event.getPosition());

    }

    @Override
    public void pausePlay() {
        // A null check is needed because the adapter exists only after init.
        if(mRoomScrollAdapter != null){
            mRoomScrollAdapter.pauseVideo();
        }
    }


    @Override
    public void play() {
        // Each call fetches the full list again for the bean stored by prePlayVideo.
        loadEpisode(mVideoBean);
    }

    @Override
    public void prePlayVideo(VideoBean videoBean, int position, float progress, boolean preview) {
        // The bean has to be stored before play, because loadEpisode writes the totals and
        // progress into it.
        mVideoBean = videoBean;
        mThumbImage.setVisibility(View.VISIBLE);
        ImgLoader.displayBlur(videoBean.getCover(), mThumbImage, R.mipmap.image_placehold);
    }

    @Override
    public void release() {
        // Clears Glide's cached images for the blurred thumbnail view.
        ImgLoader.clearCacheWith(mThumbImage);
        ImgLoader.clearCacheAll(mThumbImage);

        if(mRoomScrollAdapter != null){
            mRoomScrollAdapter.releaseMemory();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void resumePlay() {
        if(mRoomScrollAdapter != null){
            mRoomScrollAdapter.resumVideo();
        }
    }

    @Override
    public void setEpisodesList(List<VideoBean> listBeanEpisodes, VideoBean videoBean) {
        // The header reads "•", then the episode count, then the complete-series string.
        tvVideoTitleEpisode.setText("•" + listBeanEpisodes.size() + WordUtil.getString(R.string.video_complete_series));
        // Counts episodes whose can_play is false and skips nulls. With 10 episodes of which 3 are
        // locked, the note is shown with 3; with 0 locked it is hidden.
        int countLockEpisodes = 0;
        for (VideoBean episodes:listBeanEpisodes){
            if(episodes != null && !episodes.isCan_play()){
                countLockEpisodes += 1;
            }
        }
        if(countLockEpisodes == 0){
            tvNote.setVisibility(View.GONE);
        }else {
            tvNote.setVisibility(View.VISIBLE);
        }
        tvNote.setText(WordUtil.getString(R.string.video_includes_paid_episodes, countLockEpisodes));

        // An empty list leaves the earlier copy and index unchanged.
        if (!listBeanEpisodes.isEmpty()){
            mDataListEpisodes.clear();
            mDataListEpisodes.addAll(listBeanEpisodes);
            index = 0;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void slideUp(SkitSlideUpEvent event){
        // Matches on series id, so only the holder showing that series opens the dialog, passing
        // the current index, the series bean and the episode list.
        if(event.id.equals(mVideoBean.getId())){
            Intent intent = new Intent(mContext, ClEpisodeDialog.class);
            intent.putExtra("index", index);
            intent.putExtra("data", mVideoBean);
            intent.putParcelableArrayListExtra("dataList", mDataListEpisodes);
            mContext.startActivity(intent);
        }
    }

}

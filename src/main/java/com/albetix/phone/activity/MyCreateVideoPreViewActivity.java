/*
 * Runs a vertical pager of short videos. main builds the list from the intent, shows the starting
 * cover until a page is selected, and hands playback to ShortVideoRoomScrollAdapter. Reaching the
 * bottom of the list calls loadMore, which requests the next server page for the given type,
 * appends the parsed videos and broadcasts that page's data to the caller. The loading and noMore
 * flags, the page counter and the type are shared between the scroll listener and the request
 * callback. Pause, resume and destroy are passed on to the adapter.
 */
package com.albetix.phone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.albetix.phone.R;
import com.albetix.phone.adapter.ShortVideoRoomScrollAdapter;
import com.albetix.phone.bean.MyCreateVideoBean;
import com.albetix.phone.bean.SearchResult;
import com.albetix.phone.bean.SearchShortVideoBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.databinding.ActivityMycreatevideopreviewBinding;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.ListUtils;
import com.albetix.phone.views.VideoRoomPlayViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a list of short videos one page at a time, starting at "position" of "videos" (JSON).
 * At the end of the list it loads the next "page" of the list it came from ("type": "creator" a
 * user's works, "myself" one's own works of "type_data", "likelist" a user's liked videos,
 * "search" the results for "key") and hands that page back to the list under "Broadcast_id".
 */
public class MyCreateVideoPreViewActivity extends AbsActivity {
    private ActivityMycreatevideopreviewBinding binding;
    private ShortVideoRoomScrollAdapter adapter;
    private List<VideoBean> videos;
    private String type;
    /**
     * Number of the last page already held; requests ask for page + 1.
     */
    private int page;
    /**
     * True while a request is in flight, so repeated scroll callbacks can't start overlapping
     * requests.
     */
    private boolean loading;
    /**
     * Set after an empty page, stopping further requests for this screen.
     */
    private boolean noMore;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding is inflated and handed to mBinding before super.onCreate, so it is already
        // set when the base creation runs.
        binding = ActivityMycreatevideopreviewBinding.inflate(getLayoutInflater());
        mBinding = binding;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mycreatevideopreview;
    }

    @Override
    public void main() {
        Intent intent = getIntent();
        videos = JSON.parseArray(intent.getStringExtra("videos"), VideoBean.class);
        // Missing or unparsable "videos" gives an empty list rather than null, so the size checks
        // below hold.
        if (videos == null) {
            videos = new ArrayList<>();
        }
        int position = intent.getIntExtra("position", 0);
        type = intent.getStringExtra("type");
        // Defaults to 1 when the caller gives no page, so the first load asks for page 2.
        page = intent.getIntExtra("page", 1);
        binding.btnBack.setOnClickListener(v -> onBackPressed());
        binding.ivCover.setTransitionName("imgTransition");
        // The cover is loaded only when position is inside the list.
        if (position < videos.size()) {
            ImgLoader.displayMediaImg(videos.get(position).getCover_path(), binding.ivCover);
        }
        boolean own = "creator".equals(type) || "myself".equals(type);
        binding.llBottom.setVisibility(own ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        // A user's own works show the bottom bar and put the adapter in mode 2; every other list
        // uses mode 1.
        adapter = new ShortVideoRoomScrollAdapter(this, recyclerView, videos, position, own ? 2 : 1);
        adapter.setActionListener(new ShortVideoRoomScrollAdapter.ActionListener() {
            @Override
            public void onPageSelected(VideoBean bean, ViewGroup container, boolean isInit, int position, VideoRoomPlayViewHolder vr) {
                // The cover is only a placeholder and is hidden once a page is selected.
                binding.ivCover.setVisibility(View.GONE);
                binding.tvVideoName.setText(bean.getTitle());
                binding.tvVideoDesc.setText(bean.getDescription());
                adapter.playVideo();
            }

            @Override
            public void onPageOutWindow(String changed_url) {
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the last item. This fires on every scroll
                // event there, and the flags in loadMore drop the repeats.
                if (!recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        // A null type never loads; an unknown type reaches the default branch below.
        if (loading || noMore || type == null) {
            return;
        }
        loading = true;
        Intent intent = getIntent();
        String broadcastId = intent.getStringExtra("Broadcast_id");
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // loading is cleared before the code check, so a failed reply lets a later scroll
                // retry the same page.
                loading = false;
                if (code != 0) {
                    return;
                }
                List<VideoBean> list = new ArrayList<>();
                // The first element is what the search and default branches parse, and what gets
                // broadcast unless a branch replaces it.
                String result = info.length > 0 ? info[0] : null;
                switch (type) {
                    case "likelist":
                        // Each element of a liked-list reply is one video. The broadcast text is
                        // rebuilt as a JSON array of the parsed list.
                        for (String item : info) {
                            list.add(JSON.parseObject(item, VideoBean.class));
                        }
                        result = JSON.toJSONString(list);
                        break;
                    case "search":
                        // Search results come as one object whose shortVideos are converted to
                        // VideoBean; the raw text is broadcast.
                        SearchResult searchResult = new Gson().fromJson(result, SearchResult.class);
                        if (searchResult != null && searchResult.shortVideos != null) {
                            for (SearchShortVideoBean bean : searchResult.shortVideos) {
                                list.add(ListUtils.toVideoBean(bean));
                            }
                        }
                        break;
                    default:
                        // For "creator" and "myself", the first element wraps a video list.
                        // "creator" broadcasts the list as a JSON array, and "myself" broadcasts
                        // the raw object.
                        MyCreateVideoBean bean = new Gson().fromJson(result, MyCreateVideoBean.class);
                        if (bean != null && bean.getVideo_list() != null) {
                            list.addAll(bean.getVideo_list());
                        }
                        if ("creator".equals(type)) {
                            result = JSON.toJSONString(list);
                        }
                }
                // An empty page ends paging: nothing is appended or broadcast, and page stays as
                // it was.
                if (list.isEmpty()) {
                    noMore = true;
                    return;
                }
                // Example: a page extra of 1 requests page 2; success makes page 2, so the next
                // request asks for 3.
                page++;
                adapter.addList(list);
                // A page is broadcast only when the caller supplied an id to receive it.
                if (broadcastId != null) {
                    BroadcastManager.getInstance(mContext).sendBroadcast(broadcastId, result);
                }
            }

            @Override
            public void onError() {
                super.onError();
                // An error only clears the flag; page is unchanged, so the same page is asked for
                // again.
                loading = false;
            }
        };
        switch (type) {
            case "creator":
                HttpUtil.getMyVideos(intent.getStringExtra("user_id"), page + 1, callback);
                break;
            case "myself":
                HttpUtil.getCreateMyVideos(intent.getStringExtra("type_data"), page + 1, callback);
                break;
            case "likelist":
                HttpUtil.getLikedVideos(intent.getStringExtra("user_id"), page + 1, callback);
                break;
            case "search":
                HttpUtil.searchMedia(intent.getIntExtra("typeId", 0), intent.getStringExtra("key"), page + 1, callback);
                break;
            default:
                // For an unknown type no request is sent, and the flag is cleared at once.
                loading = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.resumVideo();
    }

    @Override
    public void onDestroy() {
        adapter.releaseMemory();
        super.onDestroy();
    }
}

/*
 * Presents a list of video items as full-screen pages that snap one at a time, and manages a media
 * player for each page. Every position gets its own view type, so each position keeps its own
 * holder, and a position-keyed Cache of up to five holders lets onCreateViewHolder return the same
 * holder again. The scroll listener works out which page has become current and calls that
 * holder's onPageSelected. That call releases the players two pages away, preloads paused players
 * one page away, prepares the current page's player and passes it to the ActionListener.
 * mCurPosition and mCurrentIndex are shared between the listener and the holders, and
 * releaseMemory disposes every cached player.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.SkitItemActivity;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.NestRecyclerView;
import com.albetix.phone.views.SkitNmcPlayPageViewHolder;
import com.albetix.phone.views.SkitPlayViewHolder;
import com.albetix.phone.views.VideoRoomPlayViewHolder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SkitRoomPageScrollAdapter extends RecyclerView.Adapter<SkitRoomPageScrollAdapter.Vh> {

    /**
     * Public and held by reference, so changes made outside show up here. getItemCount tolerates
     * null, but cacheItem and onBindViewHolder call mList.size() directly.
     */
    public List<VideoBean> mList;
    private ActionListener mActionListener;
    /**
     * Stays -1 until the first onPageSelected. After that it lets a repeated non-first selection
     * of the same page return early.
     */
    private int mCurrentIndex = -1;

    private LayoutInflater mInflater;
    private Cache cache = new Cache();
    /**
     * The page the scroll listener treats as current. It starts at the requested opening position
     * and is updated both by the listener and by onPageSelected.
     */
    private int mCurPosition;
    /**
     * Makes the first bind select its page with isFirst true, so the opening page is set up before
     * any scroll happens.
     */
    private boolean mFirstLoad;
    private NestRecyclerView attachedRecyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set from outside before a programmatic scroll. It is cleared by whichever comes first: the
     * idle-state callback or a zero-delta onScrolled.
     */
    public boolean isAutoScroll=false;


    public SkitRoomPageScrollAdapter(Context context, NestRecyclerView attachedRecyclerView,
                                        List<VideoBean> list, int currentPosition) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mCurPosition = currentPosition;
        mFirstLoad = true;
        this.attachedRecyclerView = attachedRecyclerView;
    }



    /**
     * Builds a holder outside RecyclerView's own flow and marks it non-recyclable so it is never
     * rebound to another position. The contains check means it only ever adds positions that are
     * missing and inside the list.
     */
    private void cacheItem(int position) {
        //如果不包含并且不越界，添加到缓存中
        if (position >= 0 && position < mList.size() && !cache.contains(position)) {
            Vh holder = onCreateViewHolder(attachedRecyclerView, position);
            holder.setIsRecyclable(false);
            holder.setData(mList.get(position), position);
            cache.put(position, holder);
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }


    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the view type equals the position, RecyclerView never hands one position's
        // holder to another, and onCreateViewHolder can use viewType as the cache key.
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The cast requires a LinearLayoutManager to be set on the RecyclerView before this
        // adapter is attached.
        mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        mLayoutManager.setInitialPrefetchItemCount(4);

        // Jumps straight to the requested page; position 0 is already showing and needs no scroll.
        if (mCurPosition > 0) {
            recyclerView.scrollToPosition(mCurPosition);
        }
        // Flings settle on exactly one page, so after a scroll ends the first laid-out child is
        // the visible page.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            //滑动停止后，若为自动滚动则选中当前页
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // 0 is RecyclerView.SCROLL_STATE_IDLE. Only programmatic scrolls flagged by
                // isAutoScroll are handled here; drags are handled in onScrolled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 静止

                    if (isAutoScroll){
                        isAutoScroll = false;
                        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                        if (manager != null) {
                            View view = manager.getChildAt(0);
                            if (view != null) {
                                int position = recyclerView.getChildAdapterPosition(view);
                                // Skips selection when the settled page is already current, so a
                                // page is not set up twice.
                                if (position != mCurPosition ) {
                                    mCurPosition = position;
                                    Vh holder = (Vh) recyclerView.findViewHolderForAdapterPosition(position);
                                    if (holder != null) {
                                        holder.onPageSelected(true, position);
                                    }
                                }
                            }
                        }
                    }
                }

            }

            //滚动过程中根据第一个可见条目的偏移切换当前页
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // While scrolling, the first child's top offset decides when a page boundary has
                // been crossed, before the snap has finished.
                if (dy != 0) {
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (manager != null) {
                        NestRecyclerView view = (NestRecyclerView) recyclerView;
                        View firstView = manager.getChildAt(0);
                        //向上滚动超过条目高度的98%，或向下滚动到距顶部不足2%时，替换当前视频
                        if (firstView != null) {
                            int position = recyclerView.getChildAdapterPosition(firstView);// 当前的位置
                            int offset = firstView.getTop(); // itemView的距离顶部的高度
                            int itemHeight = firstView.getHeight();
                            // Example: itemHeight 2000 gives a threshold of -1960. Once the first
                            // child's top is at or below -1960, 98% of it is off screen, so
                            // position + 1 is taken as the shown page.
                            if (dy > 0 && offset <= -(itemHeight * 0.98)) {
                                //向上滚动
                                int nextPosition = position + 1; //itemView滑动的视频是当前个视频 所以+1
                                // The item count check stops selection past the last page.
                                if (nextPosition != mCurPosition && nextPosition < recyclerView.getAdapter().getItemCount()) {
                                    mCurPosition = nextPosition;
                                    Vh holder = (Vh) recyclerView.findViewHolderForAdapterPosition(nextPosition);
                                    if (holder != null) {
                                        // The 15 ms delay runs Test outside this scroll callback,
                                        // so the selection and smoothScrollToPosition are not
                                        // started inside onScrolled.
                                        recyclerView.postDelayed(()->{
                                            selectPageAndScroll(holder,nextPosition,view,recyclerView);
                                        },15);

                                        //500ms后恢复本列表滑动，其他界面不允许滑动
                                        recyclerView.postDelayed(() ->{
                                            SkitItemActivity.scorllable = false;
                                            SkitPlayViewHolder.scorllable = false;
                                            SkitNmcPlayPageViewHolder.scorllable = true;
                                            view.setScrollingEnabled(true);
                                        }, 500);

                                    }
                                }
                            } else if (dy < 0 && offset >= -(itemHeight * 0.02)) {
                                //向下滚动
                                if (position != mCurPosition) {
                                    mCurPosition = position;
                                    Vh holder = (Vh) recyclerView.findViewHolderForAdapterPosition(position);
                                    if (holder != null) {
                                        recyclerView.postDelayed(()->{
                                            selectPageAndScroll(holder,position,view,recyclerView);
                                        },15);
                                        //500ms后恢复本列表滑动，其他界面不允许滑动
                                        recyclerView.postDelayed(() ->{
                                            SkitItemActivity.scorllable = false;
                                            SkitPlayViewHolder.scorllable = false;
                                            SkitNmcPlayPageViewHolder.scorllable = true;
                                            view.setScrollingEnabled(true);
                                        }, 500);
                                    }
                                }
                            }
                        }
                    }
                } else if (dy == 0 && dx == 0) {


                    if (isAutoScroll){
                        isAutoScroll = false;
                        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                        NestRecyclerView view = (NestRecyclerView) recyclerView;
                        if (manager != null) {
                            View firstView = manager.getChildAt(0);
                            if (firstView != null) {
                                int position = recyclerView.getChildAdapterPosition(firstView); // 当前的位置
                                if (position != mCurPosition) {
                                    mCurPosition = position;
                                    Vh holder = (Vh) recyclerView.findViewHolderForAdapterPosition(position);
                                    if (holder != null) {
                                        recyclerView.postDelayed(()->{
                                            selectPageAndScroll(holder,position,view,recyclerView);
                                        },15);

                                        //500ms后恢复本列表滑动，其他界面不允许滑动
                                        recyclerView.postDelayed(() ->{
                                            SkitItemActivity.scorllable = false;
                                            SkitPlayViewHolder.scorllable = false;
                                            SkitNmcPlayPageViewHolder.scorllable = true;
                                            view.setScrollingEnabled(true);
                                        }, 500);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Selects the page with isFirst false, so a repeat selection of the same page returns early.
     * It then blocks further scrolling until the 500 ms runnable and smooth-scrolls so the page
     * finishes aligned.
     */
    private void selectPageAndScroll(Vh holder,int position,NestRecyclerView view,RecyclerView recyclerView){
        // 滚动到position，页面选择到position
        holder.onPageSelected(false, position);
        view.setScrollingEnabled(false);
        recyclerView.smoothScrollToPosition(position);
    }




    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull SkitRoomPageScrollAdapter.Vh holder, int position) {
        if (position >= 0 && position < mList.size()) {

            // The first holder bound at a position stays in the cache; later binds only refresh
            // its bean.
            holder.setData(mList.get(position), position);
            if (cache.get(position) == null) {
                cache.put(position, holder);
            }

            // Only the very first bind selects its page this way. Every later selection comes from
            // the scroll listener.
            if (mFirstLoad) {
                holder.onPageSelected(true, position);
                mFirstLoad = false;
            }
        }
    }


    @NonNull
    @Override
    public SkitRoomPageScrollAdapter.Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the position, so a cached holder for it is returned instead of inflating
        // again. Once releaseMemory has set cache to null, a new holder is always inflated.
        if (cache != null && cache.contains(viewType)) {
            return cache.get(viewType);
        }
        Vh holder = new Vh(mInflater.inflate(R.layout.item_live_room_page, parent, false));
        // Non-recyclable so RecyclerView keeps this holder bound to its one position while the
        // cache still refers to it.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull SkitRoomPageScrollAdapter.Vh holder) {
        holder.onPageOutWindow();
    }


    /**
     * Releases and detaches every cached player, then drops the cache entirely. The adapter should
     * not be used for paging afterwards.
     */
    public void releaseMemory() {
        if (cache != null) {
            cache.clearAll();
            cache = null;
        }
    }

    public void setActionListener(ActionListener operationListener) {
        mActionListener = operationListener;
    }

    /**
     * One page: its container, its bean and a player view holder that is created only when the
     * page or a neighbour is selected.
     */
    public class Vh extends RecyclerView.ViewHolder {
        private VideoRoomPlayViewHolder mVideoPlayViewHolder;
        ViewGroup mContainer;
        VideoBean mVideoBean;

        public Vh(View itemView) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.container);
        }


        public void setData(VideoBean bean, int position) {
            mVideoBean = bean;
        }


        /**
         * A playPosition of 0 is used for the neighbours: any existing player is released and
         * rebuilt, pre-played and then paused, which leaves it preloaded. A value of 1f is used
         * for the current page: an existing player is kept and pre-played again. Any exception is
         * swallowed, so a failure only leaves that page without preparation.
         */
        public void cachePlayViewHolderBy(Vh holder, int position, boolean isSavePlayPosition, float playPosition) {

            if (holder != null) {
                try {

                    if(playPosition == 0 && holder.mVideoPlayViewHolder != null){
                        holder.mVideoPlayViewHolder.release();
                        holder.mVideoPlayViewHolder.removeFromParent();
                        holder.mVideoPlayViewHolder = null;
                    }

                    if (holder.mVideoPlayViewHolder == null) {
                        // A player is created when a bean is set or when isSavePlayPosition is
                        // false; every call shown passes false.
                        if (holder.mVideoBean != null || !isSavePlayPosition) {
                            holder.mVideoPlayViewHolder = new SkitNmcPlayPageViewHolder(holder.itemView.getContext(), (ViewGroup) holder.itemView.findViewById(R.id.play_container));
                        }

                    }
                    // Re-attaches the player to play_container even when an existing one was kept.
                    holder.mVideoPlayViewHolder.addToParent();
                    holder.mVideoPlayViewHolder.prePlayVideo(holder.mVideoBean, position, playPosition, false); //预播放
                    if (holder.mVideoPlayViewHolder != null) {
                        if (playPosition == 0) {
                            holder.mVideoPlayViewHolder.pausePlay();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        public void onPageOutWindow() {


        }


        /**
         * Runs on the holder of the newly current page. Example: selecting 5 releases the players
         * at 3 and 7 and evicts those holders, preloads paused players at 4 and 6, and prepares 5
         * with 1f.
         */
        public void onPageSelected(boolean isFirst, int position) {
            if (mCurrentIndex == position && !isFirst) {
                return;
            }

            mCurrentIndex = position;
            mCurPosition = position;
            try {

                // Pages two away lose their players, so at most three pages (current plus one on
                // each side) hold prepared players.
                Vh twoBackHolder = cache.get(position - 2);
                if (twoBackHolder != null && twoBackHolder.mVideoPlayViewHolder != null) {
                    twoBackHolder.mVideoPlayViewHolder.release();
                    twoBackHolder.mVideoPlayViewHolder.removeFromParent();
                    twoBackHolder.mVideoPlayViewHolder = null;
                    cache.remove(position - 2);
                }
                Vh twoAheadHolder = cache.get(position + 2);
                if (twoAheadHolder != null && twoAheadHolder.mVideoPlayViewHolder != null) {
                    twoAheadHolder.mVideoPlayViewHolder.release();
                    twoAheadHolder.mVideoPlayViewHolder.removeFromParent();
                    twoAheadHolder.mVideoPlayViewHolder = null;
                    cache.remove(position + 2);
                }

                Vh previousHolder = cache.get(position - 1);
                Vh nextHolder = cache.get(position + 1);
                cachePlayViewHolderBy(previousHolder, position - 1, false, 0.0F);
                cachePlayViewHolderBy(nextHolder, position + 1, false, 0F);
                cachePlayViewHolderBy(this, position, false, 1f);
                // The listener receives the current player so it can start playback. The boolean
                // it gets is isFirst, and the call is made only when a bean has been set.
                if (mActionListener != null) {
                    if (mVideoBean != null) {
                        mActionListener.onPageSelected(mVideoBean, mContainer, isFirst, position, mVideoPlayViewHolder);
                    }
                }
            } catch (Exception e) {

            }

        }
    }


    /**
     * Position-to-holder map meant to keep the current page and up to two on each side.
     */
    public class Cache {
        private static final int CACHE_SIZE = 5;//上下预加载前后两个页面
        private Map<Integer, Vh> cachedItems;

        public Cache() {
            // The LinkedHashMap is access-ordered, but removeEldestEntry always returns false, so
            // nothing is evicted automatically. put evicts by key range, not by recency.
            this.cachedItems = new LinkedHashMap<Integer, Vh>(CACHE_SIZE, 0.75f, true) {
                @Override
                public boolean removeEldestEntry(Map.Entry<Integer, Vh> eldest) {
                    return false;
                }
            };
        }


        //清空所有缓存
        public void clearAll() {
            // Players are released before the map is cleared so no player outlives its cache
            // entry.
            for (Vh holder : cachedItems.values()) {
                if (holder.mVideoPlayViewHolder != null) {
                    holder.mVideoPlayViewHolder.release();
                    holder.mVideoPlayViewHolder.removeFromParent();
                    holder.mVideoPlayViewHolder = null;
                }
            }
            cachedItems.clear();
        }


        public boolean contains(int postion) {
            return cachedItems.containsKey(postion);
        }

        public Vh get(int position) {
            return cachedItems.get(position);
        }


        public void put(int position, Vh viewHolder) {
            // Example: with keys {3,4,5,6,7}, putting 8 evicts 3 and putting 2 evicts 7, releasing
            // the evicted player each time. A key inside the current range causes no eviction, so
            // only puts beyond either end keep the size at five.
            if (cachedItems.size() >= CACHE_SIZE) {
                if (position > Collections.max(cachedItems.keySet())) {//put下一个，remove第一个
                    Integer minPosition = Collections.min(cachedItems.keySet());
                    Vh remove = cachedItems.get(minPosition);
                    if (remove != null && remove.mVideoPlayViewHolder != null) {
                        remove.mVideoPlayViewHolder.release();
                        remove.mVideoPlayViewHolder.removeFromParent();
                        remove.mVideoPlayViewHolder = null;
                    }
                    cachedItems.remove(minPosition);
                } else if (position < Collections.min(cachedItems.keySet())) { //put上一个，remove最后一个
                    Integer maxPosition = Collections.max(cachedItems.keySet());
                    Vh remove = cachedItems.get(maxPosition);
                    if (remove != null && remove.mVideoPlayViewHolder != null) {
                        remove.mVideoPlayViewHolder.release();
                        remove.mVideoPlayViewHolder.removeFromParent();
                        remove.mVideoPlayViewHolder = null;
                    }
                    cachedItems.remove(maxPosition);
                }
            }
            cachedItems.put(position, viewHolder);
        }

        /**
         * Releases and detaches the player before dropping the entry; a missing position does
         * nothing.
         */
        public void remove(int position) {
            Vh remove = cachedItems.get(position);
            if (remove != null && remove.mVideoPlayViewHolder != null) {
                remove.mVideoPlayViewHolder.release();
                remove.mVideoPlayViewHolder.removeFromParent();
                remove.mVideoPlayViewHolder = null;
            }
            cachedItems.remove(position);
        }
    }

    public interface ActionListener {
        /**
         * Called from Vh.onPageSelected with the page's bean, its container, the isFirst value,
         * its position and its prepared player.
         */
        void onPageSelected(VideoBean bean, ViewGroup container, boolean isScrollDown, int position, VideoRoomPlayViewHolder holder);

        void onPageOutWindow(String uid);

    }

}

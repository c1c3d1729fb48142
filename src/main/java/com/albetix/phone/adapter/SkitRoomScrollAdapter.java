/*
 * Drives a vertical, one-page-at-a-time video pager. View holders are kept by adapter position in
 * Cache, and each holder owns at most one player. Players exist only for the current page and its
 * two neighbours. A scroll listener works out the current page from the first visible child's
 * offset and calls Vh.onPageSelected. That method frees players two pages away, prepares muted
 * neighbours, and notifies ActionListener. A touch listener sets the static scroll flags of the
 * other page classes based on swipe direction and whether the pager is on its first or last page.
 * The resume, pause and play methods act on the holder at the current index.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.SkitItemActivity;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.views.SkitNmcPlayPageViewHolder;
import com.albetix.phone.views.SkitNmcPlayViewHolder;
import com.albetix.phone.views.SkitPlayViewHolder;
import com.albetix.phone.views.VideoRoomPlayViewHolder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holders are never recyclable, and onCreateViewHolder hands back the cached holder for a
 * position, so a position keeps the same holder and player while it stays in the cache.
 */
public class SkitRoomScrollAdapter extends RecyclerView.Adapter<SkitRoomScrollAdapter.Vh> {
    public List<VideoBean> mList;
    private ActionListener mActionListener;
    private LayoutInflater mInflater;
    /**
     * Keyed by adapter position. Binding, page selection and the scroll handlers all share it, and
     * it bounds how many holders keep a player.
     */
    private Cache cache = new Cache();
    /**
     * Stays -1 until the first page is selected; resumVideo, pauseVideo and playVideo read -1 as
     * position 0.
     */
    private int mCurrentIndex = -1;
    /**
     * The page the touch and scroll logic treat as current. It starts at the constructor's
     * position and is set by the scroll listener and by onPageSelected, before any delayed
     * selection runs.
     */
    private int mCurPosition;
    /**
     * Lets exactly one bind, the first one, trigger an initial onPageSelected.
     */
    private boolean mFirstLoad;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView attachedRecyclerView;
    /**
     * Set by callers before a programmatic scroll. The next idle state, or the next onScrolled
     * with zero deltas, clears it, releases all players and reselects the first visible page.
     */
    public boolean isAutoScroll = false;

    /**
     * The list is assigned by reference, so getItemCount follows the caller's list; position is
     * scrolled to on attach when greater than 0.
     */
    public SkitRoomScrollAdapter(Context context, RecyclerView attachedRecyclerView, List<VideoBean> list, int position) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        this.mCurPosition = position;
        mFirstLoad = true;
        this.attachedRecyclerView = attachedRecyclerView;
    }
    public void addList(List<VideoBean> list){
        notifyDataSetChanged();
    }

    /**
     * 缓存指定位置的item
     * 限制条件：
     * 1、Cache不包含这一项
     * 2、item的index在有效范围内
     *
     * @param index item的索引
     */
    private void cacheItem(int index) {
        // Skips negative or past-end indexes and positions that already have a cached holder.
        if (index < 0 || index >= mList.size() || cache.contains(index)) return;
        // The index is passed as the view type, matching getItemViewType, so the created holder
        // belongs to that position alone.
        Vh viewHolder = onCreateViewHolder(attachedRecyclerView, index);
        viewHolder.setIsRecyclable(false);
        viewHolder.setData(mList.get(index), index);
        cache.put(index, viewHolder);
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void resumVideo() {
        // With no selection yet (-1), the holder at position 0 is used.
        Vh viewHolder = cache.get(getCurrentIndex() == -1 ? 0 : getCurrentIndex());
        if (viewHolder != null) {
            // A holder without a player runs a full initial selection, which creates players for
            // this page and its neighbours.
            if (viewHolder.mVideoPlayViewHolder != null) {
                viewHolder.mVideoPlayViewHolder.resumePlay();
            } else {
                viewHolder.onPageSelected(true, getCurrentIndex() == -1 ? 0 : getCurrentIndex());
            }
        }
    }

    public void pauseVideo() {
        // Only pauses an existing player; a holder without one is left as it is.
        Vh viewHolder = cache.get(getCurrentIndex() == -1 ? 0 : getCurrentIndex());
        if (viewHolder != null) {
            if (viewHolder.mVideoPlayViewHolder != null) {
                viewHolder.mVideoPlayViewHolder.pausePlay();
            }
        }
    }

    public void playVideo() {
        // Same fallback as resumVideo, but an existing player gets play() instead of resumePlay().
        Vh viewHolder = cache.get(getCurrentIndex() == -1 ? 0 : getCurrentIndex());
        if (viewHolder != null) {
            if (viewHolder.mVideoPlayViewHolder != null) {
                viewHolder.mVideoPlayViewHolder.play();
            } else {
                viewHolder.onPageSelected(true, getCurrentIndex() == -1 ? 0 : getCurrentIndex());
            }
        }
    }

    public void releaseMemory() {
        // Releases every cached player and empties the cache, so onCreateViewHolder builds fresh
        // holders afterwards.
        if (cache != null) {
            cache.clearAll();
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means RecyclerView never shares a holder between positions,
        // and onCreateViewHolder receives the position as its type argument.
        return position;
    }

    /**
     * On any main-thread message, whatever its content, turns the SkitItemActivity and
     * SkitPlayViewHolder scroll flags back on.
     */
    private Handler scorllableTimeDelay = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            SkitItemActivity.scorllable = true;
            SkitPlayViewHolder.scorllable = true;
        }
    };

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The RecyclerView must already have a LinearLayoutManager when this adapter is attached,
        // or this cast and the next call fail.
        mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager(); // 这就是我们要的 layoutManager
        mLayoutManager.setInitialPrefetchItemCount(5);  // 预缓存 5 个 item
        // Position 0 is where RecyclerView starts anyway, so only later start positions need a
        // scroll.
        if (mCurPosition > 0) {
            recyclerView.scrollToPosition(mCurPosition);
        }
        // 监听 RecyclerView 的 Touch 事件，这里用来切换父容器是否可以滑动
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Kept per listener instance: the Y of the last ACTION_DOWN, and the direction of the
            // latest move.
            private float startY;
            private boolean isScrollingUp;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 记录开始滑动的 Y 坐标
                        startY = e.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Every move first turns both parent flags off; the branches below then
                        // turn them back on where allowed.
                        SkitItemActivity.scorllable = false;
                        SkitPlayViewHolder.scorllable = false;
                        // 判断是否向上滑动
                        isScrollingUp = e.getY() < startY;
                        // 当前页面是否为最后一页
                        if (mCurPosition == mList.size() - 1) {
                            // 如果是向上滑动，
                            if (isScrollingUp) {
                                // 允许父容器向上滑动
                                SkitItemActivity.scorllable = true;
                                // 允许当前页面向上滑动
                                SkitPlayViewHolder.scorllable = true;
                                // 禁止子容器的小页面滑动
                                SkitNmcPlayPageViewHolder.scorllable = false;
                            } else {
                                // 否则，父容器不可滑动
                                SkitItemActivity.scorllable = false;
                                SkitPlayViewHolder.scorllable = false;
                                // 允许子容器的小页面滑动
                                SkitNmcPlayPageViewHolder.scorllable = true;
                            }
                        } else if (mCurPosition == 0) {
                            if (isScrollingUp) {
                                SkitItemActivity.scorllable = false;
                                SkitPlayViewHolder.scorllable = false;
                                // 允许子容器的小页面滑动
                                SkitNmcPlayPageViewHolder.scorllable = true;
                            } else {
                                SkitItemActivity.scorllable = true;
                                SkitPlayViewHolder.scorllable = true;
                                // 禁止子容器的小页面滑动
                                SkitNmcPlayPageViewHolder.scorllable = false;
                            }
                        } else {
                            SkitItemActivity.scorllable = false;
                            SkitPlayViewHolder.scorllable = false;
                            // 如果不是第一页和最后一页，全部禁用（除了原本第一页和最后一页的小页面）
                            SkitNmcPlayPageViewHolder.scorllable = true;
                        }
                        break;
                }
                // Never intercepts, so touches still reach the RecyclerView and its children; the
                // listener only sets flags.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // Snapping to one page per fling means the first child at idle is the page that is fully
        // shown.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isAutoScroll) {
                        isAutoScroll = false;
                        // Holders stay cached but lose their players, so the selection below
                        // rebuilds players for the page and both neighbours.
                        cache.clearAllPlayer();
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            View view = layoutManager.getChildAt(0);
                            if (view != null) {
                                int position = recyclerView.getChildAdapterPosition(view);
                                if (position != RecyclerView.NO_POSITION) {
                                    mCurPosition = position;
                                    Vh viewHolder = (Vh) recyclerView.findViewHolderForAdapterPosition(position);
                                    if (viewHolder != null) {
                                        // isInit true bypasses onPageSelected's same-index early
                                        // return, so the page is reselected even if it was already
                                        // current.
                                        viewHolder.onPageSelected(true, position);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // While dragging, the page changes once the first child is almost fully off or on
                // screen. Example with 2000-pixel pages: scrolling down, a top of -1900
                // (-2000*0.95) selects the next page; scrolling up, a top at or above -100 selects
                // the first child.
                if (dy != 0) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        View view = layoutManager.getChildAt(0);
                        if (view != null) {
                            int position = recyclerView.getChildAdapterPosition(view);
                            int viewTop = view.getTop();
                            int viewHeight = view.getHeight();
                            if (dy > 0) { // 向下滑动
                                if (viewTop <= -(viewHeight * 0.95)) {
                                    position += 1;
                                    // position+1 can run past the last item when the first child
                                    // is the last page, hence the count check.
                                    if (position != mCurPosition && position < recyclerView.getAdapter().getItemCount()) {
                                        // mCurPosition is updated at once, so later onScrolled
                                        // calls for the same page do not post again.
                                        mCurPosition = position;
                                        Vh viewHolder = (Vh) recyclerView.findViewHolderForAdapterPosition(position);
                                        if (viewHolder != null) {
                                            int newPosition = position;
                                            // Selection runs 50 ms later with isInit false;
                                            // onPageSelected then returns early if that index is
                                            // already current.
                                            recyclerView.postDelayed(() -> viewHolder.onPageSelected(false, newPosition), 50);

                                        }
                                    }
                                }
                            } else if (dy < 0) { // 向上滑动
                                if (viewTop >= -(viewHeight * 0.05)) {
                                    if (position != mCurPosition) {
                                        mCurPosition = position;
                                        Vh viewHolder = (Vh) recyclerView.findViewHolderForAdapterPosition(position);
                                        if (viewHolder != null) {
                                            int newPosition = position;
                                            recyclerView.postDelayed(() -> viewHolder.onPageSelected(false, newPosition), 50);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (dy == 0 && dx == 0) {
                    if (isAutoScroll) {
                        isAutoScroll = false;
                        cache.clearAllPlayer();
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            View view = layoutManager.getChildAt(0);
                            if (view != null) {
                                int position = recyclerView.getChildAdapterPosition(view);
                                if (position != RecyclerView.NO_POSITION) {
                                    mCurPosition = position;
                                    Vh viewHolder = (Vh) recyclerView.findViewHolderForAdapterPosition(position);
                                    if (viewHolder != null) {
                                        viewHolder.onPageSelected(true, position);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull Vh viewHolder, @SuppressLint("RecyclerView") int position) {
        // Positions outside the list are ignored, e.g. if the list shrank before a bind.
        if (position < 0 || position >= mList.size()) return;
        viewHolder.setData(mList.get(position), position);
        //add cache
        if (cache.get(position) == null) {
            cache.put(position, viewHolder);
        }
        //first load card
        if (mFirstLoad) {
            // Whichever position RecyclerView binds first gets an initial selection, which creates
            // its players and notifies the listener. Later binds select nothing.
            viewHolder.onPageSelected(true, position);
            mFirstLoad = false;
        }
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // i is the position (see getItemViewType), so a cached position gets its old holder,
        // player included, back.
        if (cache != null && cache.contains(i)) {
            return cache.get(i);
        } else {
            Vh viewHolder = new Vh(mInflater.inflate(R.layout.item_live_room, viewGroup, false));
            viewHolder.setIsRecyclable(false);
            return viewHolder;
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull Vh holder) {
        // Vh.onPageOutWindow has an empty body, so detaching a page does not stop its player here.
        // Players are released only by page-selection trimming and by Cache.
        holder.onPageOutWindow();
    }

    /**
     * Wraps one page. mContainer is the item's R.id.container handed to the listener, and
     * mVideoPlayViewHolder is created lazily in cachePlayViewHolderBy.
     */
    public class Vh extends RecyclerView.ViewHolder {

        ViewGroup mContainer;
        VideoBean mVideoBean;
        private VideoRoomPlayViewHolder mVideoPlayViewHolder;

        public Vh(View itemView) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.container);
        }
        /**
         * Only stores the bean. The player reads it when created, so setData must run before the
         * page or a neighbour is selected.
         */
        public void setData(VideoBean mVideoBean, int i) {

            this.mVideoBean = mVideoBean;

        }

        /**
         * Null holders are ignored, and any exception is swallowed. A holder that already has a
         * player is not prepared again: only the pause for volume 0 runs, so a page becoming
         * current with an existing player gets no play call here. Example: selecting page 5 calls
         * (4,0), (5,1), (6,0), so 4 and 6 are prepared and paused while 5 plays at full volume.
         */
        public void cachePlayViewHolderBy(Vh holder, int pi, boolean isFrist, float volume) {
            try {
                if (holder != null) {
                    if (holder.mVideoPlayViewHolder == null) {
                        // The player is built inside the item's R.id.play_container and added to
                        // it before the bean is loaded.
                        holder.mVideoPlayViewHolder = new SkitNmcPlayViewHolder(attachedRecyclerView, holder.itemView.getContext(), holder.itemView.findViewById(R.id.play_container));
                        holder.mVideoPlayViewHolder.addToParent();
                        holder.mVideoPlayViewHolder.prePlayVideo(holder.mVideoBean, pi, volume, false);
                    }
                    if (holder.mVideoPlayViewHolder != null) {
                        // 音量为0的预加载页只准备不播放
                        if (volume == 0) {
                            holder.mVideoPlayViewHolder.pausePlay();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        public void onPageOutWindow() {
        }

        public void onPageSelected(boolean isInit, int pi) {
            // A repeated selection of the current page is ignored unless it is an initial one.
            if (mCurrentIndex == pi && !isInit) {
                return;
            }
            // Both index fields are updated before the player work, so the scroll guard and the
            // resume/pause/play methods see the new page even if that work throws.
            mCurrentIndex = pi;
            mCurPosition = mCurrentIndex;
            try {
                // 缓存策略中，释放pi-2的播放器，将vh中的播放器置成null，并从cache中移除（+1,0,-1是一起保留的）
                int twoBack = pi - 2;
                Vh twoBackHolder = cache.get(twoBack);
                if (twoBackHolder != null) {
                    if (twoBackHolder.mVideoPlayViewHolder != null) {
                        twoBackHolder.mVideoPlayViewHolder.release();
                        twoBackHolder.mVideoPlayViewHolder.removeFromParent();
                        twoBackHolder.mVideoPlayViewHolder = null;
                        cache.remove(twoBack);
                    }
                }
                // 缓存策略中，释放pi+2的播放器，将vh中的播放器置成null，并从cache中移除
                int twoAhead = pi + 2;
                Vh twoAheadHolder = cache.get(twoAhead);
                if (twoAheadHolder != null) {
                    if (twoAheadHolder.mVideoPlayViewHolder != null) {
                        twoAheadHolder.mVideoPlayViewHolder.release();
                        twoAheadHolder.mVideoPlayViewHolder.removeFromParent();
                        twoAheadHolder.mVideoPlayViewHolder = null;
                        cache.remove(twoAhead);
                    }
                }

                // 缓存当前页前后页卡
                int previous = pi - 1;
                // A neighbour not yet in the cache is null here, so cachePlayViewHolderBy does
                // nothing for it until a later selection finds it.
                Vh previousHolder = cache.get(previous);
                Vh nextHolder = cache.get(pi + 1);

                cachePlayViewHolderBy(previousHolder, previous, false, 0);
                cachePlayViewHolderBy(Vh.this, pi, false, 1f);
                cachePlayViewHolderBy(nextHolder, pi + 1, false, 0);

                // The player passed on may be null if creating it threw.
                if (mActionListener != null && mVideoBean != null) {
                    mActionListener.onPageSelected(mVideoBean, mContainer, isInit, pi, mVideoPlayViewHolder);
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Holder store that releases a holder's player whenever it drops the holder, except
     * clearAllPlayer, which keeps the holders.
     */
    public class Cache {
        private static final int CACHE_SIZE = 6;
        /**
         * The map is in access order, but removeEldestEntry always returns false, so the
         * CACHE_SIZE bound comes only from put's eviction by key.
         */
        private Map<Integer, Vh> cachedItems = new LinkedHashMap<Integer, Vh>(CACHE_SIZE, 0.75f, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<Integer, Vh> eldest) {
                // 淘汰由put按index大小自行处理
                return false;
            }
        };

        public boolean contains(int index) {
            return cachedItems.containsKey(index);
        }

        public Vh get(int index) {
            return cachedItems.get(index);
        }

        /**
         * When full, the entry at the far end from the new key is evicted. Example: keys 0..5 and
         * a put of 6 release and drop 0; a put of -1 would drop 5. A new key strictly between min
         * and max evicts nothing, so the map can then hold more than six entries.
         */
        public void put(int index, Vh viewHolder) {
            if (cachedItems.size() >= CACHE_SIZE) {//如果满了
                Vh holder = null;
                Integer min = Collections.min(cachedItems.keySet());
                Integer max = Collections.max(cachedItems.keySet());
                if (index > max) {//新的index比最大值还大，移除最小
                    holder = cachedItems.get(min);
                    if (holder != null && holder.mVideoPlayViewHolder != null) {
                        holder.mVideoPlayViewHolder.release();
                        holder.mVideoPlayViewHolder.removeFromParent();
                        holder.mVideoPlayViewHolder = null;
                    }
                    cachedItems.remove(min);
                } else if (index < min) {//新的index比最小值还小，移除最大
                    holder = cachedItems.get(max);
                    if (holder != null && holder.mVideoPlayViewHolder != null) {
                        holder.mVideoPlayViewHolder.release();
                        holder.mVideoPlayViewHolder.removeFromParent();
                        holder.mVideoPlayViewHolder = null;
                    }
                    cachedItems.remove(max);
                }
            }
            cachedItems.put(index, viewHolder);
        }

        public void remove(int index) {
            // Releases and detaches the player before dropping the holder, so the player does not
            // outlive its cache entry.
            Vh holder = cachedItems.get(index);
            if (holder != null && holder.mVideoPlayViewHolder != null) {
                holder.mVideoPlayViewHolder.release();
                holder.mVideoPlayViewHolder.removeFromParent();
                holder.mVideoPlayViewHolder = null;
            }
            cachedItems.remove(index);
        }

        public void clearAll() {
            // Releases every player, then empties the map; holders need new entries before the
            // scroll logic can reach them again.
            for (Vh holder : cachedItems.values()) {
                if (holder.mVideoPlayViewHolder != null) {
                    holder.mVideoPlayViewHolder.release();
                    holder.mVideoPlayViewHolder.removeFromParent();
                    holder.mVideoPlayViewHolder = null;
                }
            }
            cachedItems.clear();
        }
        public void clearAllPlayer() {
            // Releases players but keeps holders cached, so the next onPageSelected can recreate
            // them through cachePlayViewHolderBy.
            for (Vh holder : cachedItems.values()) {
                if (holder.mVideoPlayViewHolder != null) {
                    holder.mVideoPlayViewHolder.release();
                    holder.mVideoPlayViewHolder.removeFromParent();
                    holder.mVideoPlayViewHolder = null;
                }
            }
        }
    }

    public void setActionListener(ActionListener listener) {
        // May be null; onPageSelected checks before calling.
        mActionListener = listener;
    }

    public interface ActionListener {
        /**
         * container is the page's R.id.container; mVideoPlayViewHolder is the selected page's
         * player and may be null.
         */
        void onPageSelected(VideoBean bean, ViewGroup container, boolean isInit, int position, VideoRoomPlayViewHolder mVideoPlayViewHolder);
        void onPageOutWindow(String liveId);
    }
}

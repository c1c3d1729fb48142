/*
 * Pages through a vertical RecyclerView of videos and keeps a small window of item holders and
 * players alive around the current page. Because the view type is the position, RecyclerView hands
 * each position its own non-recyclable Vh, and Cache stores those holders by position. A scroll
 * listener tracks the first visible child, and when a new page is almost fully shown it calls
 * Vh.onPageSelected. That call frees players two pages away, prepares players for the current page
 * and its neighbours, and starts a separate live player when the bean type contains "live". The
 * adapter's pause, resume, play and release methods act on the cached holder at mCurrentIndex and
 * on that live player.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.views.ShortLiveNmcPlayViewHolder;
import com.albetix.phone.views.ShortVideoNmcPlayViewHolder;
import com.albetix.phone.views.VideoRoomPlayViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShortVideoRoomScrollAdapter extends RecyclerView.Adapter<ShortVideoRoomScrollAdapter.Vh> {
    private static final int MESSAGE_WHAT = 100;
    /**
     * The live player for the current page, kept outside Cache; onPageSelected releases any
     * previous one before creating the next, so at most one exists at a time.
     */
    private VideoRoomPlayViewHolder shortLiveNmcPlayViewHolder;
    private int mViewHolderType;

    private LayoutInflater mInflater;
    public List<VideoBean> mList;
    private ActionListener mActionListener;
    /**
     * Position whose onPageSelected last ran; -1 until the first selection, in which case pause,
     * resume and play fall back to position 0.
     */
    private int mCurrentIndex = -1;
    /**
     * True until the first bind; that bind selects its page with isInit true and then clears the
     * flag.
     */
    public boolean mFirstLoad;

    /**
     * Page position the scroll listener last settled on; compared with the newly computed position
     * so that each page change fires onPageSelected only once.
     */
    private int mCurPosition;
    private List<VideoBean> mBeanList;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView attachedRecyclerView;
    /**
     * Set from outside before a programmatic scroll so that the idle-state handler selects
     * whichever page the list lands on, then reset there.
     */
    public boolean isAutoScroll = false;
    private Cache cache = new Cache();

    public ShortVideoRoomScrollAdapter(Context context, RecyclerView recyclerView, List<VideoBean> list, int curPosition, int viewType) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mCurPosition = curPosition;
        mFirstLoad = true;
        mViewHolderType = viewType;
        attachedRecyclerView = recyclerView;
    }

    /**
     * Holds Vh instances keyed by adapter position and owns their players; evicting an entry also
     * releases its player and detaches it from its parent view.
     */
    public class Cache {
        public static final int CACHE_SIZE = 5;
        private Map<Integer, Vh> cachedItems;
        public Cache() {
            // Access-ordered LinkedHashMap whose removeEldestEntry always returns false, so the
            // map never evicts on its own and put decides what goes.
            cachedItems = new LinkedHashMap<Integer, Vh>(CACHE_SIZE, 0.75f, true) {
                @Override
                public boolean removeEldestEntry(Map.Entry<Integer, Vh> eldest) {
                    // 淘汰由 put 自行处理
                    return false;
                }
            };
        }
        public boolean contains(int position){
            return cachedItems.containsKey(position);
        }
        public Vh get(int position){
            return cachedItems.get(position);
        }
        /**
         * Eviction only happens when the map already holds CACHE_SIZE entries and the new position
         * lies outside the cached range. With keys 3..7, putting 8 evicts 3 and putting 2 evicts
         * 7. A position inside the range, or one that is already cached, evicts nothing, so the
         * map can grow past five entries.
         */
        public void put(int position,Vh viewHolder){
            //更新删除缓存的策略
            if (cachedItems.size() >= CACHE_SIZE) { //互相双向删除
                if(position > Collections.max(cachedItems.keySet()) ){ //删除当前索引最小值
                    Integer toRemoveKey = Collections.min(cachedItems.keySet());
                    Vh toRemoveHolder = cachedItems.get(toRemoveKey);
                    if(toRemoveHolder!=null && toRemoveHolder.mVideoPlayViewHolder!=null) {
                        toRemoveHolder.mVideoPlayViewHolder.release();
                        toRemoveHolder.mVideoPlayViewHolder.removeFromParent();
                        toRemoveHolder.mVideoPlayViewHolder= null;
                    }
                    cachedItems.remove(toRemoveKey);
                }else if(position < Collections.min(cachedItems.keySet())){ //删除当前索引的最大值
                    Integer toRemoveKey = Collections.max(cachedItems.keySet());
                    Vh toRemoveHolder = cachedItems.get(toRemoveKey);
                    if(toRemoveHolder!=null && toRemoveHolder.mVideoPlayViewHolder!=null) {
                        toRemoveHolder.mVideoPlayViewHolder.release();
                        toRemoveHolder.mVideoPlayViewHolder.removeFromParent();
                        toRemoveHolder.mVideoPlayViewHolder= null;
                    }
                    cachedItems.remove(toRemoveKey);
                }
            }
            // Put on an existing key replaces the holder without releasing the old holder's
            // player.
            cachedItems.put(position,viewHolder);
        }

        /**
         * Releases and detaches every cached player, then empties the map, so the next
         * onCreateViewHolder for any position inflates a fresh holder.
         */
        public void clearAll(){
            for (Vh roomViewHolder:cachedItems.values()) {
                if(roomViewHolder.mVideoPlayViewHolder!=null){ //清理调所有持有的Player
                    roomViewHolder.mVideoPlayViewHolder.release();
                    roomViewHolder.mVideoPlayViewHolder.removeFromParent();
                    roomViewHolder.mVideoPlayViewHolder = null;
                }
            }
            cachedItems.clear();
        }
        /**
         * Same release as clearAll, but the holders stay in the map, so their views are reused and
         * each page needs onPageSelected to get a new player.
         */
        public void clearAllPlayer(){ //只清理Player 不清理缓存view
            for (Vh roomViewHolder:cachedItems.values()) {
                if(roomViewHolder.mVideoPlayViewHolder!=null){
                    roomViewHolder.mVideoPlayViewHolder.release();
                    roomViewHolder.mVideoPlayViewHolder.removeFromParent();
                    roomViewHolder.mVideoPlayViewHolder = null;
                }
            }
        }
        public void remove(int position){ //删除传入的position对应的 存在Map中的缓存
            Integer toRemoveKey = position;
            Vh toRemoveHolder = cachedItems.get(toRemoveKey);
            if(toRemoveHolder!=null){
                if(toRemoveHolder.mVideoPlayViewHolder!=null) {
                    toRemoveHolder.mVideoPlayViewHolder.release();
                    toRemoveHolder.mVideoPlayViewHolder.removeFromParent();
                    toRemoveHolder.mVideoPlayViewHolder = null;
                }
                cachedItems.remove(toRemoveKey);
            }
        }
        /**
         * Frees only the player at this position; the entry stays, so onCreateViewHolder still
         * returns the same holder, whose player is rebuilt on the next selection.
         */
        public void removeLayer(int position){ //删除整层
            Integer toRemoveKey = position;
            Vh toRemoveHolder = cachedItems.get(toRemoveKey);
            if(toRemoveHolder!=null){
                if(toRemoveHolder.mVideoPlayViewHolder!=null) {
                    toRemoveHolder.mVideoPlayViewHolder.release();
                    toRemoveHolder.mVideoPlayViewHolder.removeFromParent();
                    toRemoveHolder.mVideoPlayViewHolder = null;
                }
                // 保留缓存记录，只清理Player
            }
        }
    }



    /**
     * 核心的缓存机制
     * @param position 要缓存的位置
     */
    private void cacheItem(int position) {
        // Positions outside the list are ignored, so callers may pass current-1 or current+1 at
        // the ends of the list without a check.
        if (position < 0 || position >= mList.size()) {
            return;
        }
        // 检查缓存中是否已经存在该位置的项
        if (!cache.contains(position)) {
            // 创建新的 Vh
            Vh viewHolder = onCreateViewHolder((ViewGroup)attachedRecyclerView,position);
            viewHolder.setIsRecyclable(false);
            VideoBean videoBean = mList.get(position);
            viewHolder.setData(videoBean,position);
            // 将新的项存入缓存
            cache.put(position, viewHolder);
        }
    }
    /**
     * Appends to the list passed to the constructor, which is shared with the caller, and rebinds
     * everything. Positions already cached keep their holders, because the view type is the
     * position.
     */
    public void addList(List<VideoBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Releases players at every cached position except mCurrentIndex. Because removeLayer keeps
     * the entries, the same holders come back on scroll and rebuild their players when selected.
     */
    public void clearCache() {
        Iterator<Integer> rm_pos = cache.cachedItems.keySet().iterator();
        ArrayList<Integer> revemove_list = new ArrayList<>();
        while (rm_pos.hasNext()){
            Integer rm_key = rm_pos.next();
            if(rm_key==getCurrentIndex()){
                continue;
            }else {
                revemove_list.add(rm_key);
            }
        }
        for (Integer next : revemove_list) {
            cache.removeLayer(next);
        }
    }

    /**
     * Player为null Layer 保留 不加载视频
     */
    public void clearCacheAll() {
        Set<Integer> rm_pos = cache.cachedItems.keySet();
        cache.clearAll();
        Iterator<Integer> iterator = rm_pos.iterator();
        ArrayList<Integer> revemove_list = new ArrayList<>();
        while (iterator.hasNext()){
            Integer rm_key = iterator.next();
            if(rm_key==getCurrentIndex()){
                continue;
            }else {
                revemove_list.add(rm_key);
            }
        }
        for (Integer next : revemove_list) {
            cache.removeLayer(next);
        }
        // 释放缓存之外单独持有的直播播放器
        if(shortLiveNmcPlayViewHolder!=null) {
            shortLiveNmcPlayViewHolder.release();
            shortLiveNmcPlayViewHolder = null;
        }
    }

    public void setBeanList(List<VideoBean> list){
        mBeanList = list;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Records the target page, then selects it after 200 ms. If the holder is not laid out by
     * then, findViewHolderForAdapterPosition returns null and nothing is selected.
     */
    public void setScorllPage(final int nextPosition) {
        mCurPosition=nextPosition;
        attachedRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ShortVideoRoomScrollAdapter.Vh holder = (ShortVideoRoomScrollAdapter.Vh) attachedRecyclerView.findViewHolderForAdapterPosition(nextPosition);
                if (holder != null) {
                    holder.onPageSelected(true, nextPosition);
                }
            }
        },200);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // This cast requires a LinearLayoutManager; any other layout manager throws a
        // ClassCastException here.
        mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 设置布局管理器来控制预加载范围
        mLayoutManager.setInitialPrefetchItemCount(5);

        if (mCurPosition >= 0) {
            // Jumps to the starting page given in the constructor before any scroll events arrive;
            // the first bind then selects the page it binds.
            recyclerView.scrollToPosition(mCurPosition);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Runs only after a programmatic scroll flagged by isAutoScroll. The page under
                // the first visible child is selected with isInit true, which bypasses the
                // same-index guard in onPageSelected.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isAutoScroll) {
                        isAutoScroll = false;
                        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                        if (manager != null) {
                            View sv = manager.getChildAt(0);
                            if (sv != null) {
                                int itemPosition = recyclerView.getChildAdapterPosition(sv);
                                if (itemPosition != mCurPosition) {
                                    mCurPosition = itemPosition;
                                    if(recyclerView.findViewHolderForAdapterPosition(mCurPosition) instanceof Vh){
                                        Vh holder = (Vh) recyclerView.findViewHolderForAdapterPosition(mCurPosition);
                                        if (holder != null) {
                                            holder.onPageSelected(true, itemPosition);
                                        }
                                    }

                                }
                            }
                        }
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only vertical movement is examined. The first visible child is treated as the
                // page that is leaving or arriving.
                if (dy != 0) {
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (manager != null) {
                        View sv = manager.getChildAt(0);
                        if (sv != null) {
                            int itemPosition = recyclerView.getChildAdapterPosition(sv);
                            int top = sv.getTop();
                            int height = sv.getHeight();
                            // Scrolling down: with a child height of 2000 px, a top of -1960 or
                            // less means 98% of it is gone, so the next position becomes the
                            // current page.
                            if (dy > 0) {
                                if (top <= -height * 0.98) {
                                    itemPosition += 1;
                                    // The bound against getItemCount stops a selection past the
                                    // last item when the final page is scrolled off.
                                    if (itemPosition != mCurPosition && itemPosition < recyclerView.getAdapter().getItemCount()) {
                                        mCurPosition = itemPosition;

                                        Vh holder = (Vh) recyclerView.findViewHolderForAdapterPosition(itemPosition);
                                        if(holder!=null){
                                            int next_index = itemPosition;
                                            // The 15 ms post lets the scroll frame finish before
                                            // players are created and released; isInit is false,
                                            // so re-selecting the same index is skipped.
                                            recyclerView.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (recyclerView != null) {
                                                        holder.onPageSelected(false, next_index);
                                                    }
                                                }
                                            }, 15);

                                        }
                                    }
                                }
                            } else if (dy < 0) {
                                // Scrolling up: the first child counts as the current page once
                                // its top is within 2% of its height from the top, for example a
                                // top of -40 or more at a height of 2000.
                                if (top >= -height * 0.02) {
                                    if (itemPosition != mCurPosition) {
                                        mCurPosition = itemPosition;
                                        Vh holder = (Vh) recyclerView.findViewHolderForAdapterPosition(itemPosition);
                                        if(holder!=null){
                                            int next_index = itemPosition;
                                            recyclerView.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (recyclerView != null) {
                                                        holder.onPageSelected(false, next_index);
                                                    }
                                                }
                                            }, 15);

                                        }

                                    }
                                }
                            } else if (dy == 0 && dx == 0) {
                                if (isAutoScroll) {
                                    isAutoScroll = false;
                                    cache.clearAllPlayer();
                                    if (itemPosition != mCurPosition) {
                                        mCurPosition = itemPosition;
                                        SkitRoomScrollAdapter.Vh holder = (SkitRoomScrollAdapter.Vh) recyclerView.findViewHolderForAdapterPosition(mCurPosition);
                                        if (holder != null) {
                                            holder.onPageSelected(false, itemPosition);
                                        }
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
    public int getItemCount() {
        // A null list reports zero items instead of throwing.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every item its own view type, so RecyclerView never hands
        // one position's holder to another and onCreateViewHolder receives the position.
        return position;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull Vh holder) {
        // Each holder that leaves the window reports its watch time through onPageOutWindow.
        holder.onPageOutWindow();
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 如果当前位置已经有缓存项，则返回缓存项
        if (cache!=null && cache.contains(viewType)) {
            // Reuses the holder already built for this position, including one prebuilt by
            // cacheItem, so its player survives a detach and reattach.
            return cache.get(viewType);
        }else {
            // 创建新的 Vh
            Vh viewHolder =  new Vh(mInflater.inflate(R.layout.item_live_room, parent, false));
            // Non-recyclable holders stay tied to their position, which the position-keyed cache
            // depends on.
            viewHolder.setIsRecyclable(false);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, @SuppressLint("RecyclerView") int position) {
        // Guards against a bind for a position that the list no longer holds.
        if(position < 0 || position >= mList.size()) {
            return;
        }
        // Only the first holder seen for a position is cached, so a holder already in the cache is
        // never replaced by a later bind.
        if(cache.get(position)==null) {
            cache.put(position, holder);
        }
        VideoBean videoBean = mList.get(position);
        holder.setData(videoBean,position);
        if (mFirstLoad) {
            // Nothing has been scrolled to yet on the first bind, so the first bound page is
            // selected directly; later pages are selected by the scroll listener.
            holder.onPageSelected(true, position);
            mFirstLoad = false;
        }
    }
    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public class Vh extends RecyclerView.ViewHolder {

        /**
         * Container view passed to the ActionListener with every selection.
         */
        ViewGroup mContainer;
        /**
         * Short-video player for this page; null until cachePlayViewHolderBy builds one, and set
         * back to null whenever Cache or onPageSelected frees it.
         */
        public VideoRoomPlayViewHolder mVideoPlayViewHolder;
        VideoBean mVideoBean;
        /**
         * Time in epoch seconds when this page became current; onPageOutWindow uses it to compute
         * watch time.
         */
        long seconds;
        public Vh(View itemView) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.container);
        }
        /**
         * Only stores the bean; players are created later by page selection, not by binding.
         */
        public void setData(VideoBean bean, int position) {
            mVideoBean = bean;
        }
        /**
         * Selecting a page keeps a window of positions current-1 to current+1. Holders at
         * current±2 lose their player and their cache entry, so when the user moves from 5 to 6,
         * the holder at 4 keeps its player and the one at 8 is dropped.
         */
        public void onPageSelected(boolean isInit, int position) {
            // Scroll callbacks can report the same page more than once; only isInit forces a
            // reselection of the current index.
            if (mCurrentIndex == position && !isInit) {
                return;
            }
            mCurrentIndex = position;
            try {

                int primaryPosition = getCurrentIndex();
                // A short-video player is paused before it is released; a live player is released
                // directly. Either way the cache entry is removed, so that position gets a new
                // holder when it is next shown.
                Vh twoBackHolder = cache.get(primaryPosition - 2);
                if (twoBackHolder != null) {
                    if (twoBackHolder.mVideoPlayViewHolder instanceof ShortLiveNmcPlayViewHolder) {
                        twoBackHolder.mVideoPlayViewHolder.release();
                        twoBackHolder.mVideoPlayViewHolder.removeFromParent();
                        twoBackHolder.mVideoPlayViewHolder = null;
                        cache.remove(primaryPosition - 2);
                    } else if (twoBackHolder.mVideoPlayViewHolder instanceof ShortVideoNmcPlayViewHolder) {
                        twoBackHolder.mVideoPlayViewHolder.pausePlay();
                        twoBackHolder.mVideoPlayViewHolder.release();
                        twoBackHolder.mVideoPlayViewHolder.removeFromParent();
                        twoBackHolder.mVideoPlayViewHolder = null;
                        cache.remove(primaryPosition - 2);
                    }
                }
                Vh twoAheadHolder = cache.get(primaryPosition + 2);
                if (twoAheadHolder != null) {
                    if (twoAheadHolder.mVideoPlayViewHolder instanceof ShortLiveNmcPlayViewHolder) {
                        twoAheadHolder.mVideoPlayViewHolder.release();
                        twoAheadHolder.mVideoPlayViewHolder.removeFromParent();
                        twoAheadHolder.mVideoPlayViewHolder = null;
                        cache.remove(primaryPosition + 2);
                    } else if (twoAheadHolder.mVideoPlayViewHolder instanceof ShortVideoNmcPlayViewHolder) {
                        twoAheadHolder.mVideoPlayViewHolder.pausePlay();
                        twoAheadHolder.mVideoPlayViewHolder.release();
                        twoAheadHolder.mVideoPlayViewHolder.removeFromParent();
                        twoAheadHolder.mVideoPlayViewHolder = null;
                        cache.remove(primaryPosition + 2);
                    }
                }
                Vh previousHolder = cache.get(primaryPosition - 1);
                Vh nextHolder = cache.get(primaryPosition + 1);
                // 缓存当前位置两端的项
                cachePlayViewHolderBy(this,primaryPosition,false,1);
                cachePlayViewHolderBy(previousHolder,primaryPosition-1,false,0);
                cachePlayViewHolderBy(nextHolder,primaryPosition+1,false,0);

                // Any earlier live player is freed first, so switching from one live page to
                // another never leaves two streams open.
                if(shortLiveNmcPlayViewHolder!=null){
                    shortLiveNmcPlayViewHolder.release();
                    shortLiveNmcPlayViewHolder.removeFromParent();
                    shortLiveNmcPlayViewHolder = null;
                }
                // Live pages play through the adapter-level player rather than
                // mVideoPlayViewHolder; it is attached to this item's play_container.
                if (mVideoBean.getVideo_Type()!=null && mVideoBean.getVideo_Type().contains("live")) {
                    shortLiveNmcPlayViewHolder = createViewHolder(mVideoBean,this.itemView.getContext(),itemView.findViewById(R.id.play_container));
                    shortLiveNmcPlayViewHolder.addToParent();
                    shortLiveNmcPlayViewHolder.prePlayVideo(mVideoBean,position,1,mFirstLoad);
                }
            }catch (Exception e){
            }
            try {
                if (mActionListener != null && mVideoBean!=null) {
                    // The listener receives this holder's short-video player, which is null on a
                    // live page.
                    mActionListener.onPageSelected(mVideoBean, mContainer, isInit, position, mVideoPlayViewHolder);
                }
            }catch (Exception e){
            }
        }

        /**
         * holder.seconds is written before the null check, so holder must be non-null whenever pos > 0.
         */
        public void cachePlayViewHolderBy(Vh holder, int position,boolean isAutoPre, float pos) {
            // pos > 0 表示当前页，记录开始观看的时间
            if(pos>0){
                holder.seconds=System.currentTimeMillis() / 1000;
            }
            if(holder!=null){
                try {
                // Builds a player only when the holder has none and its bean type is anything but
                // "live", or when the type is null. A live page therefore gets no per-holder
                // player here.
                if (holder.mVideoPlayViewHolder==null && (holder.mVideoBean!=null && holder.mVideoBean.getVideo_Type()!=null && !holder.mVideoBean.getVideo_Type().equals("live")) || holder.mVideoBean.getVideo_Type()==null) {
                    // A holder that has a player whose bean is null is also rebuilt, replacing the
                    // player in place.
                    if(holder.mVideoPlayViewHolder==null || holder.mVideoPlayViewHolder.getVideoBean()==null) {
                        holder.mVideoPlayViewHolder = createViewHolder(holder.mVideoBean, holder.itemView.getContext(), holder.itemView.findViewById(R.id.play_container));
                        holder.mVideoPlayViewHolder.addToParent();
                        holder.mVideoPlayViewHolder.prePlayVideo(holder.mVideoBean, position, pos, mFirstLoad);
                    }
                }
                // Any short-video player is left paused after preparation, including the current
                // page's.
                if(holder.mVideoPlayViewHolder instanceof ShortVideoNmcPlayViewHolder) holder.mVideoPlayViewHolder.pausePlay();
                }catch (Exception e){

                }
            }
        }

        /**
         * An exact "live" type gives a live player; every other type, null included, gives a
         * short-video player built with the RecyclerView and the adapter's view type.
         */
        public VideoRoomPlayViewHolder createViewHolder(VideoBean mVideoBean, Context context, ViewGroup parent) {
            VideoRoomPlayViewHolder playViewHolder;
            if(mVideoBean.getVideo_Type()!=null && mVideoBean.getVideo_Type().equals("live")) {
                playViewHolder = new ShortLiveNmcPlayViewHolder(context, parent);
            }else {
                playViewHolder = new ShortVideoNmcPlayViewHolder(attachedRecyclerView, context, parent, mVideoBean, mViewHolderType);
            }

            return playViewHolder;
        }

        /**
         * Reports how long this page was watched, in whole seconds.
         */
        public void onPageOutWindow(){
            int time = (int) ((System.currentTimeMillis() / 1000) - seconds);
            // If seconds was never set, it is 0, so the difference is the full epoch-seconds
            // clock, which is far above 100000000. That means a page that was never current sends
            // no report.
            if (time > 100000000) {
                return;
            }
            // The report is fire-and-forget; neither callback changes any adapter state.
            HttpUtil.playEndVideo(mVideoBean.getId(), time, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {

                }

                @Override
                public void onError() {
                    super.onError();
                }
            });

        }
    }

    /**
     * Implemented by the hosting screen to react when a page becomes current or leaves the window.
     */
    public interface ActionListener {
        void onPageSelected(VideoBean bean, ViewGroup container, boolean isInit, int position,VideoRoomPlayViewHolder vr);
        void onPageOutWindow(String changed_url);
    }

    /**
     * Pauses both players that can be running: the cached holder's player at the current index
     * (position 0 before any selection) and the live player.
     */
    public void pauseVideo() {
        Vh currentHold = cache.get(getCurrentIndex() == -1 ? 0 : getCurrentIndex());
        if (currentHold != null) {
            VideoRoomPlayViewHolder currentHoldView = currentHold.mVideoPlayViewHolder;
            if (currentHoldView != null) {
                currentHoldView.pausePlay();
            }
        }
        if(shortLiveNmcPlayViewHolder!=null) {
            shortLiveNmcPlayViewHolder.pausePlay();
        }
    }
    /**
     * When the current holder has lost its player, it is rebuilt through onPageSelected. isInit is
     * true only when no live player exists and an index is set. For example, at index 3 with a
     * live player present, onPageSelected(false, 3) returns at once because mCurrentIndex is
     * already 3.
     */
    public void resumVideo() {
        Vh currentHold = cache.get(getCurrentIndex() == -1 ? 0 : getCurrentIndex());
        if (currentHold != null) {
            VideoRoomPlayViewHolder currentHoldView = currentHold.mVideoPlayViewHolder;
            if (currentHoldView != null) {
                currentHoldView.resumePlay();
            }else {
                currentHold.onPageSelected(shortLiveNmcPlayViewHolder == null && getCurrentIndex() >= 0,getCurrentIndex());
            }
        }
        if(shortLiveNmcPlayViewHolder!=null) {
            shortLiveNmcPlayViewHolder.resumePlay();
        }
    }
    /**
     * Applies only when the live player is a ShortLiveNmcPlayViewHolder; otherwise nothing
     * happens.
     */
    public void resumePageChangePlay() {
        if(shortLiveNmcPlayViewHolder instanceof ShortLiveNmcPlayViewHolder){
            ((ShortLiveNmcPlayViewHolder)shortLiveNmcPlayViewHolder).resumePageChangePlay();
        }
    }
    public void pausePageChangePlay() {
        if(shortLiveNmcPlayViewHolder instanceof ShortLiveNmcPlayViewHolder){
            ((ShortLiveNmcPlayViewHolder)shortLiveNmcPlayViewHolder).pausePageChangePlay();
        }
    }
    /**
     * Same holder lookup and rebuild rule as resumVideo, but it calls play instead of resumePlay
     * on whichever players exist.
     */
    public void playVideo() {
        Vh currentHold = cache.get(getCurrentIndex() == -1 ? 0 : getCurrentIndex());
        if (currentHold != null) {
            VideoRoomPlayViewHolder currentHoldView = currentHold.mVideoPlayViewHolder;
            if (currentHoldView != null) {
                currentHoldView.play();
            }else {
                currentHold.onPageSelected(shortLiveNmcPlayViewHolder == null && getCurrentIndex() >= 0,getCurrentIndex());
            }
        }
        if(shortLiveNmcPlayViewHolder!=null) {
            shortLiveNmcPlayViewHolder.play();
        }
    }

    /**
     * Frees the live player and every cached player, then drops the cache. onCreateViewHolder
     * checks cache for null, so it still inflates fresh holders afterwards.
     */
    public void releaseMemory() {
        if(shortLiveNmcPlayViewHolder!=null) {
            shortLiveNmcPlayViewHolder.release();
            shortLiveNmcPlayViewHolder=null;
        }
        cache.clearAll();
        cache = null;
    }
}

/*
 * Bundles everything a receiver needs to open playback from a list item. This covers the chosen
 * VideoBean, a key tag, the list it came from with its page number and category, whether more can
 * be loaded, the originating view holder, and the view and name pairs for a shared-element
 * transition. All fields are final and set only in the constructor, and the getters return them as
 * stored.
 */
package com.albetix.phone.event;

import android.view.View;

import androidx.core.util.Pair;

import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.views.AbsMainChildViewHolder;

import java.util.List;

public class SkitPlayViewCreateEvent {
    private final VideoBean bean;
    private final String keyTag;
    private final List<VideoBean> videoLt;
    private final int pageNum;
    private final String cate;
    private final boolean isableLoadMore;
    private final AbsMainChildViewHolder viewHolder;
    private final Pair<View, String>[] sharedElements;

    @SafeVarargs
    public SkitPlayViewCreateEvent(VideoBean bean, String keyTag, List<VideoBean> videoLt, int pageNum, String cate,
                                   boolean isableLoadMore, AbsMainChildViewHolder viewHolder, Pair<View, String>... sharedElements) {
        this.bean = bean;
        this.keyTag = keyTag;
        this.videoLt = videoLt;
        this.pageNum = pageNum;
        this.cate = cate;
        this.isableLoadMore = isableLoadMore;
        this.viewHolder = viewHolder;
        this.sharedElements = sharedElements;
    }

    public VideoBean getBean() {
        return bean;
    }

    public String getKeyTag() {
        return keyTag;
    }

    public List<VideoBean> getVideoLt() {
        return videoLt;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getCate() {
        return cate;
    }

    public boolean isIsableLoadMore() {
        return isableLoadMore;
    }

    public AbsMainChildViewHolder getViewHolder() {
        return viewHolder;
    }

    public Pair<View, String>[] getSharedElements() {
        return sharedElements;
    }
}

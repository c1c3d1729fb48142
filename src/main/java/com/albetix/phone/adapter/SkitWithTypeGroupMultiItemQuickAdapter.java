package com.albetix.phone.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.WordUtil;

import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * Skit series cards (cover, name, episode count) in the given item layout. Each bound cover is
 * recorded by position in imageViews, so a skit player can animate back to it.
 */
public class SkitWithTypeGroupMultiItemQuickAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    private Map<Integer, SoftReference<View>> imageViews;

    public SkitWithTypeGroupMultiItemQuickAdapter(int layoutResId, Map<Integer, SoftReference<View>> imageViews) {
        super(layoutResId);
        this.imageViews = imageViews;
    }

    public void setImageViews(Map<Integer, SoftReference<View>> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        ImageView cover = helper.getView(R.id.cover);
        ImgLoader.displayMediaImg(item.getCover(), cover);
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvEpisode, WordUtil.getString(R.string.video_total_series, item.getTotal_episodes()));
        if (imageViews != null) {
            imageViews.put(helper.getAbsoluteAdapterPosition(), new SoftReference<View>(cover));
        }
    }
}

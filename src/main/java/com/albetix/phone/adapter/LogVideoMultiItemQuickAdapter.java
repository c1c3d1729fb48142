/*
 * Binds a mixed list of MovieBean rows in three layouts: a section header and two video row
 * styles. The header type shows only a title and a clickable "more" view. Both video types share
 * one binding path, so the two video layouts must hold the same view IDs. Each bound cover
 * ImageView is also recorded in a caller-supplied map keyed by adapter position, so the owner can
 * reach the covers later.
 */
package com.albetix.phone.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.MovieBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.StringUtil;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

public class LogVideoMultiItemQuickAdapter extends BaseMultiItemQuickAdapter<MovieBean, BaseViewHolder> {

    public static final int ItemType_HEAD = 1;
    public static final int ItemType_VIDEOBIG = 2;
    public static final int ItemType_VIDEO = 0;
    /**
     * Shared with the caller. Soft references let cover views be reclaimed once nothing else holds
     * them, so readers must handle a reference that has been cleared.
     */
    Map<Integer, SoftReference<View>> imageViews;

    public LogVideoMultiItemQuickAdapter(List data, Map<Integer, SoftReference<View>> imageViews) {
        super(data);
        this.imageViews = imageViews;
        // Each type number maps to its layout, and convert switches on the same numbers.
        addItemType(ItemType_HEAD, R.layout.layout_item_longvideolist_head);
        addItemType(ItemType_VIDEOBIG, R.layout.layout_item_longvideolist_videobig);
        addItemType(ItemType_VIDEO, R.layout.layout_item_longvideolist_video);
    }

    @Override
    public void convert(BaseViewHolder helper, MovieBean item) {
        switch (helper.getItemViewType()) {
            case ItemType_HEAD:
                helper.setText(R.id.tvTitle, item.getTitle());
                helper.addOnClickListener(R.id.tvMore);
                break;
            default: {
                helper.setText(R.id.tvTitle, item.getTitle());
                helper.setText(R.id.tvViews, StringUtil.formatLikeNumber(item.getBrowseCount()));
                helper.setText(R.id.tvTime, DateFormatUtil.formatVideoTime(Long.valueOf(item.getVideoDuration())));
                ImageView ivCover = helper.getView(R.id.ivCover);
                ImgLoader.displayMediaImg(item.getCoverPath(), ivCover);
                // Keyed by absolute position, so a recycled holder bound to a new position adds a
                // new entry, and the old position's entry still points at the reused view.
                imageViews.put(helper.getAbsoluteAdapterPosition(), new SoftReference<View>(ivCover));
                helper.addOnClickListener(R.id.loVideo);
                // setGone shows the view when the flag is true and hides it otherwise, so the VIP
                // badge appears only when isVip is "1".
                helper.setGone(R.id.ivFlagVIP, "1".equals(item.getIsVip()));
                // Any coin cost other than null or "0" marks the video as paid. The label then
                // tells whether it is already playable (purchased) or still needs paying.
                if (item.getCoinCost() != null && item.getCoinCost() != null && !item.getCoinCost().equals("0")) {
                    helper.setGone(R.id.tvFlagNeedPay, true);
                    if (item.isCanPlay()) {
                        helper.setText(R.id.tvFlagNeedPay, R.string.video_purchased);

                    } else {
                        helper.setText(R.id.tvFlagNeedPay, R.string.video_paid);

                    }
                } else {
                    helper.setGone(R.id.tvFlagNeedPay, false);

                }
            }
        }
    }
}

/*
 * Banner adapter that clips each page's image view to a rounded rectangle of the given radius and
 * loads the ad image through ImgLoader, passing icon_default.
 */
package com.albetix.phone.adapter;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.albetix.phone.R;
import com.albetix.phone.bean.AdBean;
import com.albetix.phone.databinding.ItemBannerBinding;
import com.albetix.phone.glide.ImgLoader;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * 直播首页大横幅：圆角广告图
 */
public class ViewBindingSampleAdapter1 extends BaseBannerAdapter<AdBean> {
    private final int mRoundCorner;

    public ViewBindingSampleAdapter1(int roundCorner) {
        mRoundCorner = roundCorner;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner;
    }

    @Override
    public void bindData(BaseViewHolder<AdBean> holder, AdBean data, int position, int pageSize) {
        ItemBannerBinding binding = ItemBannerBinding.bind(holder.itemView);
        // The outline is computed from the view's current width and height, so the rounding
        // follows the view's size rather than the bitmap's; it is set again on each bind.
        binding.bannerImage.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRoundCorner);
            }
        });
        // Without setClipToOutline the outline only shapes shadows; this makes drawing stop at the
        // rounded corners.
        binding.bannerImage.setClipToOutline(true);
        ImgLoader.display(data.getImage(), binding.bannerImage, R.mipmap.icon_default);
    }
}

/*
 * Banner adapter that inflates item_banner for every page and loads each ad's image into it with
 * Glide, cropped to fill the view and then rounded by the radius given at construction.
 */
package com.albetix.phone.adapter;

import com.albetix.phone.R;
import com.albetix.phone.bean.AdBean;
import com.albetix.phone.databinding.ItemBannerBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * Banner pages showing each ad's image with rounded corners.
 */
public class ViewBindingSampleAdapter extends BaseBannerAdapter<AdBean> {
    /**
     * Radius handed to Glide's RoundedCorners, which takes it in pixels.
     */
    private final int mRoundCorner;

    public ViewBindingSampleAdapter(int roundCorner) {
        mRoundCorner = roundCorner;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_banner;
    }

    @Override
    protected void bindData(BaseViewHolder<AdBean> holder, AdBean data, int position, int pageSize) {
        ItemBannerBinding binding = ItemBannerBinding.bind(holder.itemView);
        // Transform order matters: CenterCrop runs first, so the corners are rounded on the
        // cropped bitmap and stay visible at the view's edges.
        Glide.with(binding.bannerImage).load(data.getImage())
                .transform(new CenterCrop(), new RoundedCorners(mRoundCorner))
                .into(binding.bannerImage);
    }
}

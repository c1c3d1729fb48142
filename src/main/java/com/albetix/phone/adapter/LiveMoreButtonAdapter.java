/*
 * Fills the carousel pages of the live room's "more" icons, using the same item layout and view
 * ids as the icon list.
 */
package com.albetix.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.bean.IconBean;
import com.albetix.phone.glide.ImgLoader;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * 直播间"更多"图标轮播
 */
public class LiveMoreButtonAdapter extends BaseBannerAdapter<IconBean> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_live_icon;
    }

    @Override
    public void bindData(BaseViewHolder<IconBean> holder, IconBean data, int position, int pageSize) {
        ImageView logo = holder.findViewById(R.id.live_logo);
        TextView name = holder.findViewById(R.id.live_name);
        ImgLoader.display(data.getIcon(), logo, R.mipmap.icon_default);
        name.setText(data.getName());
    }
}

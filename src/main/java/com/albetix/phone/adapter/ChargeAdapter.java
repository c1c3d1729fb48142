/*
 * Lists charge categories as cards with a title, subtitle, main icon and optional sub icon, and
 * shows a check mark on the selected card. mCurPos starts at 0, so the first card is checked until
 * a click moves the selection. Each click redraws every row and passes the position to one stored
 * listener. Both setter overloads write that same slot, so a later call replaces an earlier one.
 */
package com.albetix.phone.adapter;

import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.ChargeConfigBean;
import com.albetix.phone.glide.ImgLoader;

import java.util.List;

public class ChargeAdapter extends BaseQuickAdapter<ChargeConfigBean.DataBean.ChargeClassBean, BaseViewHolder> {
    private onClickListener mOnClickListener;
    private int mCurPos;

    public ChargeAdapter(int layoutResId, List<ChargeConfigBean.DataBean.ChargeClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChargeConfigBean.DataBean.ChargeClassBean item) {
        // The click handler uses this position, captured at bind time.
        int pos = helper.getAdapterPosition();
        helper.setVisible(R.id.ivCheck, mCurPos == pos);
        helper.setText(R.id.textView01, item.getHead().getTitle());
        helper.setText(R.id.textView02, item.getHead().getSubTitle());
        ImageView image01 = helper.getView(R.id.image01);
        ImageView image02 = helper.getView(R.id.image02);
        // The sub icon view is hidden when its URL string is empty.
        image01.setVisibility(TextUtils.isEmpty(item.getHead().getSubIcon()) ? View.GONE : View.VISIBLE);
        ImgLoader.display(item.getHead().getSubIcon(), image01, R.mipmap.ic_default_gametype_nor);
        ImgLoader.display(item.getHead().getIcon(), image02, R.mipmap.ic_default_gametype_nor);
        helper.itemView.setOnClickListener(v -> {
            handleItemClick(pos, v);
        });
        // Clips the sub icon to a rounded rectangle of the view's current size with a corner
        // radius of 5 pixels.
        image01.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 5);
            }
        });
        image01.setClipToOutline(true);
    }

    private void handleItemClick(int position, View view) {
        mCurPos=position;
        notifyDataSetChanged();
        if (mOnClickListener!=null) mOnClickListener.onClick(position);
    }

    public void setOnClickListener(onClickListener listener) {
        mOnClickListener = listener;
    }

    public void setOnClickListener(BaseRecycleAdapter.OnItemClickListener<ChargeConfigBean.DataBean.ChargeClassBean> listener) {
        // Adapts an item listener by mapping the position to its bean with getItem before the
        // call.
        mOnClickListener = position -> listener.onItemClick(getItem(position), position);
    }

    public interface onClickListener {
        void onClick(int position);
    }

    /**
     * Lets a lambda implement click alone, because the default onClick forwards to it.
     */
    public interface OnClickListener extends onClickListener {
        void click(int position);

        default void onClick(int position) {
            click(position);
        }
    }
}

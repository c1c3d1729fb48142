/*
 * Renders the payment channels of a charge class and keeps one checked position. For each item,
 * convert takes the first sub-content of type "channelClass" or "insteadClass", shows its view
 * string and keeps its view type. A tap moves the check, redraws all rows, and passes the position
 * and view type to the listener.
 */
package com.albetix.phone.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean;

/** Payment channels of one charge class; a tap checks the channel and reports its template (view type). */
public class ChargeAdapter2 extends BaseQuickAdapter<ModelsBean, BaseViewHolder> {
    private OnClickListener mOnClickListener;
    /**
     * Defaults to 0, so the first channel shows checked before any tap.
     */
    private int mCurPos;

    public ChargeAdapter2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelsBean item) {
        int pos = helper.getAdapterPosition();
        ModelsBean.SubContentBean channel = null;
        for (ModelsBean.SubContentBean sub : item.getSubContent()) {
            if ("channelClass".equals(sub.getType()) || "insteadClass".equals(sub.getType())) {
                channel = sub;
                break;
            }
        }
        // When no sub-content matches, the view type is -1 and the text is empty; a tap still
        // reports -1.
        int viewType = channel == null ? -1 : channel.getViewType();
        helper.setText(R.id.textView01, channel == null || channel.getContent() == null ? "" : channel.getContent().getViewString());
        helper.setVisible(R.id.ivCheck, pos == mCurPos);
        helper.itemView.setOnClickListener(v -> {
            mCurPos = pos;
            // A full redraw lets the old checked row hide its mark and the new one show it.
            notifyDataSetChanged();
            if (mOnClickListener != null) mOnClickListener.onClick(pos, viewType);
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public interface OnClickListener {
        void onClick(int position, int viewType);
    }
}

/*
 * Lists quick amounts with one checked row, the first by default. convert sets the title, hides
 * giveInfo, and shows the check on the row whose position equals mCurPos. A tap moves mCurPos,
 * redraws every row, and reports the position and the item's title.
 */
package com.albetix.phone.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.QuickAmount;

import java.util.List;

/** Quick amounts of a channel; the first shows checked, a tap checks another and reports its amount. */
public class ChargeAdapter3 extends BaseQuickAdapter<QuickAmount, BaseViewHolder> {
    private OnClickListener mOnClickListener;
    private int mCurPos;

    public ChargeAdapter3(int layoutResId, List<QuickAmount> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuickAmount item) {
        int pos = helper.getAdapterPosition();
        helper.setText(R.id.textView02, item.getTitle());
        // giveInfo is gone on every row, whatever the item holds.
        helper.setGone(R.id.giveInfo, false);
        helper.setVisible(R.id.ivCheck, pos == mCurPos);
        helper.itemView.setOnClickListener(v -> {
            mCurPos = pos;
            // Redrawing all rows clears the previous check mark.
            notifyDataSetChanged();
            if (mOnClickListener != null) mOnClickListener.onClick(pos, item.getTitle());
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public interface OnClickListener {
        void onClick(int position, String title);
    }
}

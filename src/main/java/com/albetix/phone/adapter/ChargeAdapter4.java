/*
 * Lists bank accounts for a transfer channel with name, number and owner. Three child views are
 * registered for BaseQuickAdapter's child-click callback. The row body has its own listener: a tap
 * moves the checked position, redraws, and reports the tapped BankInfo.
 */
package com.albetix.phone.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.BankInfo;

import java.util.List;

/** Receiving bank accounts of a transfer channel, each with copy buttons; the first shows checked. */
public class ChargeAdapter4 extends BaseQuickAdapter<BankInfo, BaseViewHolder> {
    private OnClickListener mOnClickListener;
    /**
     * Defaults to 0, so the first account shows checked before any tap.
     */
    private int mCurPos;

    public ChargeAdapter4(int layoutResId, List<BankInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankInfo item) {
        int pos = helper.getAdapterPosition();
        helper.setText(R.id.textView01, item.getBankName());
        helper.setText(R.id.textView02, item.getBankNum());
        helper.setText(R.id.textView03, item.getBankOwn());
        helper.setVisible(R.id.ivCheck, pos == mCurPos);
        // These three views report to the child-click listener the caller sets on the adapter,
        // separately from mOnClickListener, which only hears taps on the row body.
        helper.addOnClickListener(R.id.textView05);
        helper.addOnClickListener(R.id.textView06);
        helper.addOnClickListener(R.id.textView07);
        helper.itemView.setOnClickListener(v -> {
            mCurPos = pos;
            notifyDataSetChanged();
            if (mOnClickListener != null) mOnClickListener.onClick(pos, item);
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public interface OnClickListener {
        void onClick(int position, BankInfo bankInfo);
    }
}

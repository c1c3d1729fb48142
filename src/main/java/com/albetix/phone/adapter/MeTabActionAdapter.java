package com.albetix.phone.adapter;

import com.albetix.phone.R;
import com.albetix.phone.bean.UserItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The action menu of the Me tab; a tap opens the item's scheme.
 */
public class MeTabActionAdapter extends BaseQuickAdapter<UserItemBean, BaseViewHolder> {

    public MeTabActionAdapter() {
        super(R.layout.item_me_tab_action);
    }

    /**
     * Replaces the item at index and rebinds only that row.
     */
    public void setData(int index, UserItemBean item) {
        mData.set(index, item);
        notifyItemChanged(index);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserItemBean item) {
        helper.setText(R.id.name, item.getName());
    }
}

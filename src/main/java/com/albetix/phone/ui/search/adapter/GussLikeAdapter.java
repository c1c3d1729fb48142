/*
 * Adapter for a list of plain search-term strings: each string fills one row built from the layout
 * given to the constructor.
 */
package com.albetix.phone.ui.search.adapter;

import androidx.annotation.Nullable;

import com.albetix.phone.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * "Guess you like" search terms.
 */
public class GussLikeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GussLikeAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Whatever layout is passed to the constructor must contain a view with id tv_guss_like,
        // or binding fails.
        helper.setText(R.id.tv_guss_like, item);
    }
}

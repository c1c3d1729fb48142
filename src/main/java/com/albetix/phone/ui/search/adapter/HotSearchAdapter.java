/*
 * Binds each hot-search entry into a row that shows its 1-based rank, the term and a formatted
 * count. The top three rows get an accent-colored rank and show the hot flag unless the entry has
 * its own tag text in icon, which is then shown instead.
 */
package com.albetix.phone.ui.search.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.HotSearchBean;
import com.albetix.phone.utils.StringUtil;

import java.util.List;

public class HotSearchAdapter extends BaseQuickAdapter<HotSearchBean, BaseViewHolder> {
    public HotSearchAdapter(int layoutResId, @Nullable List<HotSearchBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HotSearchBean item) {
        // The rank is the layout position plus one, so the first row reads 1.
        helper.setText(R.id.tv_hot_search_index, String.valueOf(helper.getLayoutPosition() + 1));
        helper.setText(R.id.tv_hot_search_content, item.key);
        helper.setText(R.id.tv_hot_search_count, StringUtil.formatLikeNumber(String.valueOf(item.value)));
        // 前三个且无标签时显示hot标识
        helper.setVisible(R.id.ivHotFlag, helper.getAbsoluteAdapterPosition() < 3 && TextUtils.isEmpty(item.icon));
        // The tag view shows only when icon is non-empty, the reverse of the hot-flag condition
        // for the top three rows.
        helper.setVisible(R.id.tv_hot_search_tag, !TextUtils.isEmpty(item.icon));
        helper.setText(R.id.tv_hot_search_tag, item.icon);
        // Positions 0 to 2 use the accent color and all later rows use black.
        helper.setTextColor(R.id.tv_hot_search_index, ContextCompat.getColor(mContext, helper.getAbsoluteAdapterPosition() < 3 ? R.color._b67be7 : R.color.black));
    }
}

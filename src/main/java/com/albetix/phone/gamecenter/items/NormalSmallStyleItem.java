/*
 * Compact bet option cell. It binds exactly like NormalStyleItem and reports the same ONE_LINE_3
 * type, but fixes each row at 45dp high with tighter padding.
 */
package com.albetix.phone.gamecenter.items;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ryan.baselib.util.DensityUtils;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.databinding.ItemOldStyleGameOptionsBinding;
import com.albetix.phone.gamecenter.BindingViewHolder;
import com.albetix.phone.gamecenter.ItemTypeDef;

/**
 * 更小款的投住项，底注宽高设为适配大部分常规选项文字（不长不短）
 */
public class NormalSmallStyleItem implements IOptionsItems<ItemOldStyleGameOptionsBinding, LotteryOptionBean> {
    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.ONE_LINE_3;
    }

    @Override
    public void onBindViewHolder(ItemOldStyleGameOptionsBinding binding, LotteryOptionBean lotteryBean, int position, View.OnClickListener clickListener) {
        // The info icon appears only when the option has a non-empty description.
        if (!TextUtils.isEmpty(lotteryBean.getDesc())) {
            binding.ivDesc.setVisibility(View.VISIBLE);
        } else {
            binding.ivDesc.setVisibility(View.GONE);
        }
        // Both the icon and the row carry the adapter position as a tag, so the one shared
        // listener can tell which option was tapped and on which view.
        binding.ivDesc.setTag(position);
        binding.name.setText(lotteryBean.getSt());
        binding.rate.setText(lotteryBean.getValue());
        binding.getRoot().setTag(position);
        binding.mainLayout.setSelected(lotteryBean.isSelected);
        binding.ivDesc.setOnClickListener(clickListener);
        binding.getRoot().setOnClickListener(clickListener);
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        ItemOldStyleGameOptionsBinding binding = ItemOldStyleGameOptionsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // The layout params exist here because inflate was given the parent; the 45dp height
        // replaces whatever height the inflated params held.
        binding.getRoot().getLayoutParams().height = DensityUtils.dp2px(parent.getContext(), 45);
        int dp_4 = DensityUtils.dp2px(parent.getContext(), 4);
        int dp_8 = DensityUtils.dp2px(parent.getContext(), 8);
        // Padding is start 4dp, top 8dp, end 0, bottom 4dp, leaving 33dp of the 45dp height for
        // content.
        binding.getRoot().setPaddingRelative(dp_4, dp_8, 0, dp_4);
        return new BindingViewHolder<>(binding);
    }
}

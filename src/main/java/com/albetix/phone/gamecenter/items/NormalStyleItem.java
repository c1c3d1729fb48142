/*
 * Standard bet option cell. It inflates the shared old-style option layout at its natural size and
 * binds an option's short text, rate, description icon and selection state. Taps on both the icon
 * and the row go to the caller's listener.
 */
package com.albetix.phone.gamecenter.items;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.databinding.ItemOldStyleGameOptionsBinding;
import com.albetix.phone.gamecenter.BindingViewHolder;
import com.albetix.phone.gamecenter.ItemTypeDef;

public class NormalStyleItem implements IOptionsItems<ItemOldStyleGameOptionsBinding, LotteryOptionBean> {
    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.ONE_LINE_3;
    }

    @Override
    public void onBindViewHolder(ItemOldStyleGameOptionsBinding binding, LotteryOptionBean lotteryBean, int position, View.OnClickListener clickListener) {
        if (!TextUtils.isEmpty(lotteryBean.getDesc())) {
            binding.ivDesc.setVisibility(View.VISIBLE);
        } else {
            binding.ivDesc.setVisibility(View.GONE);
        }
        // Position tags on the icon and the row let the single listener find the tapped option.
        binding.ivDesc.setTag(position);
        binding.name.setText(lotteryBean.getSt());
        binding.rate.setText(lotteryBean.getValue());
        binding.getRoot().setTag(position);
        // Selection is read from the bean on each bind, so recycled views show the current choice
        // rather than a stale one.
        binding.mainLayout.setSelected(lotteryBean.isSelected);
        binding.ivDesc.setOnClickListener(clickListener);
        binding.getRoot().setOnClickListener(clickListener);
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        ItemOldStyleGameOptionsBinding binding = ItemOldStyleGameOptionsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingViewHolder<>(binding);
    }
}

/*
 * Renders a niu-niu section title row in the options list. It reports NIUNIU_TITLE as its item
 * type and wraps its own binding in a BindingViewHolder. On bind it only shows the option's title,
 * ignoring the position and the click listener.
 */
package com.albetix.phone.gamecenter.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.databinding.ItemNiuniuOptionsTitleBinding;
import com.albetix.phone.gamecenter.BindingViewHolder;
import com.albetix.phone.gamecenter.ItemTypeDef;

public class NiuNiuTitleItem implements IOptionsItems<ItemNiuniuOptionsTitleBinding, LotteryOptionBean> {
    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.NIUNIU_TITLE;
    }

    @Override
    public void onBindViewHolder(ItemNiuniuOptionsTitleBinding binding, LotteryOptionBean lotteryBean, int position, View.OnClickListener clickListener) {
        binding.name.setText(lotteryBean.getTitle());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView, while
        // still applying the parent's layout params.
        ItemNiuniuOptionsTitleBinding binding = ItemNiuniuOptionsTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingViewHolder<>(binding);
    }
}

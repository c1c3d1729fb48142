/*
 * Fills one grid cell with an empty label so the options after it start on the right column. It
 * reuses the Niu Niu title row layout.
 */
package com.albetix.phone.gamecenter.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.databinding.ItemNiuniuOptionsTitleBinding;
import com.albetix.phone.gamecenter.BindingViewHolder;
import com.albetix.phone.gamecenter.ItemTypeDef;

/**
 * An empty cell that only keeps the grid's lines aligned.
 */
public class NoneItem implements IOptionsItems<ItemNiuniuOptionsTitleBinding, LotteryOptionBean> {
    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.NONE;
    }

    @Override
    public void onBindViewHolder(ItemNiuniuOptionsTitleBinding binding, LotteryOptionBean item, int position, View.OnClickListener clickListener) {
        // The name is blanked whatever the option holds. The item, position and listener are
        // ignored, so no click listener is set on this cell.
        binding.name.setText("");
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The cell is inflated against the parent without being attached, which leaves it to the
        // RecyclerView to add the row.
        return new BindingViewHolder<>(ItemNiuniuOptionsTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }
}

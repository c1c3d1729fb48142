/*
 * Builds the normal option cell from its parent class and then gives it an equal 4dp margin on
 * every side. It reports the ONE_LINE_2_MARGIN_S row style.
 */
package com.albetix.phone.gamecenter.items;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ryan.baselib.util.DensityUtils;
import com.albetix.phone.gamecenter.BindingViewHolder;
import com.albetix.phone.gamecenter.ItemTypeDef;

/**
 * The normal option with a 4dp margin on every side.
 */
public class NormalStyleItemMargin4 extends NormalStyleItem {
    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.ONE_LINE_2_MARGIN_S;
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        BindingViewHolder holder = super.onCreateViewHolder(parent);
        // Margins are set in pixels, so 4dp is first converted for the screen density. All other
        // setup of the cell comes from the parent class.
        int dp4 = DensityUtils.dp2px(parent.getContext(), 4);
        ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).setMargins(dp4, dp4, dp4, dp4);
        return holder;
    }
}

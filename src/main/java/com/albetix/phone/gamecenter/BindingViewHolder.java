package com.albetix.phone.gamecenter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A view holder that keeps the binding of its row.
 */
public class BindingViewHolder<B extends ViewBinding> extends RecyclerView.ViewHolder {
    private final B binding;

    public BindingViewHolder(@NonNull B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public B getBinding() {
        return binding;
    }
}

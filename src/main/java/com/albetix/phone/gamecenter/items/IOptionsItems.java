package com.albetix.phone.gamecenter.items;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.albetix.phone.gamecenter.ItemTypeDef;

/**
 * Draws one row style of the old-style option grid: makes its holder and binds an option to it.
 */
public interface IOptionsItems<B extends ViewBinding, T> {

    ItemTypeDef itemType();

    void onBindViewHolder(B binding, T item, int position, View.OnClickListener clickListener);

    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent);
}

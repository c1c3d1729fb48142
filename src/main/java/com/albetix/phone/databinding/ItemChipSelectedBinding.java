/*
 * Gives typed access to the views of the chip-selected item layout. The two inflate overloads
 * build the view tree without attaching it, add it to the parent only when asked, and then pass
 * the root to bind. bind looks up each required child by id and builds the binding, or throws
 * naming the first view it could not find. The binding keeps the root separately from the four
 * child fields, and getRoot returns that root.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class ItemChipSelectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RelativeLayout rlChip;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvTips;

  private ItemChipSelectedBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout, @NonNull RelativeLayout rlChip,
      @NonNull TextView tvAmount, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.rlChip = rlChip;
    this.tvAmount = tvAmount;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChipSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChipSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that it returns the item's own root rather than the parent; the
    // parent still supplies layout params. Calling with attachToParent true and a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_chip_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChipSelectedBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view that was
    // missing. Success returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.rl_chip;
      RelativeLayout rlChip = ViewBindings.findChildViewById(rootView, id);
      if (rlChip == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new ItemChipSelectedBinding((RelativeLayout) rootView, mainLayout, rlChip, tvAmount,
          tvTips);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_betting_menu layout, a RelativeLayout root with TextViews tv_dec, tv_delete,
 * tv_tag and tv_tips. inflate inflates detached, attaches on request and passes the root to bind.
 * bind reuses the root as itemBetting, then checks the four ids in order, throwing
 * NullPointerException with the resource name of the first one missing.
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

public final class ItemBettingMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemBetting;

  @NonNull
  public final TextView tvDec;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTips;

  private ItemBettingMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemBetting, @NonNull TextView tvDec, @NonNull TextView tvDelete,
      @NonNull TextView tvTag, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.itemBetting = itemBetting;
    this.tvDec = tvDec;
    this.tvDelete = tvDelete;
    this.tvTag = tvTag;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBettingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBettingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters. A true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.item_betting_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBettingMenuBinding bind(@NonNull View rootView) {
    // itemBetting is the root itself rather than a looked-up child, so it and getRoot return the
    // same object. The cast fails unless the root is a RelativeLayout.
    RelativeLayout itemBetting = (RelativeLayout) rootView;

    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      // tv_dec, tv_delete and tv_tag throw in place while tv_tips breaks to the shared throw. Both
      // paths build the same message from id, so callers see the same error either way.
      id = R.id.tv_dec;
      TextView tvDec = ViewBindings.findChildViewById(rootView, id);
      if (tvDec == null) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // At this point all four children were found, so every field of the binding is non-null.
      return new ItemBettingMenuBinding((RelativeLayout) rootView, itemBetting, tvDec, tvDelete, tvTag,
          tvTips);
    }
    // Only a missing tv_tips reaches this throw, since the other three lookups throw before
    // breaking.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

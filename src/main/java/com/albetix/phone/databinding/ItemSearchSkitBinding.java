/*
 * Binds item_search_skit, a ConstraintLayout with seven required children: two ImageViews and five
 * TextViews. inflate creates the layout, attaches it only on request, and calls bind. bind looks
 * the children up one by one in a fixed order. The binding is created only when all seven are
 * found. Otherwise the first missing child raises a NullPointerException that names its ID.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

/**
 * Holds the views of item_search_skit.
 */
public final class ItemSearchSkitBinding implements ViewBinding {
  /**
   * The inflated ConstraintLayout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView ivWatchOrLove;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView tvWatchOrLove;

  private ItemSearchSkitBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cover, @NonNull ImageView ivWatchOrLove, @NonNull TextView tvName, @NonNull TextView tvPay, @NonNull TextView tvTitle, @NonNull TextView tvVip, @NonNull TextView tvWatchOrLove) {
    this.rootView = rootView;
    this.cover = cover;
    this.ivWatchOrLove = ivWatchOrLove;
    this.tvName = tvName;
    this.tvPay = tvPay;
    this.tvTitle = tvTitle;
    this.tvVip = tvVip;
    this.tvWatchOrLove = tvWatchOrLove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchSkitBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchSkitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the LayoutParams; whether the view is added is decided just
    // below.
    View root = inflater.inflate(R.layout.item_search_skit, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchSkitBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.cover;
      // A view found under this ID but of a different type throws ClassCastException here.
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ivWatchOrLove;
      ImageView ivWatchOrLove = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchOrLove == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.tvWatchOrLove;
      TextView tvWatchOrLove = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchOrLove == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast expects the layout's top element to
      // be a ConstraintLayout.
      return new ItemSearchSkitBinding((ConstraintLayout) rootView, cover, ivWatchOrLove, tvName, tvPay, tvTitle, tvVip, tvWatchOrLove);
    }
    // Reached only through a break; id still holds the ID of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

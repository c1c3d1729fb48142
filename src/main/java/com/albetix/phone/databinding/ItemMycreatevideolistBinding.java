/*
 * Binds the item_mycreatevideolist layout, whose root is a CardView, to three image views and four
 * text views held in final fields. Callers either inflate the layout through one of the two
 * inflate overloads or hand an existing tree to bind. Both paths end in bind, which checks that
 * every child exists before building the instance through the private constructor.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class ItemMycreatevideolistBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivHide;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViews;

  @NonNull
  public final TextView tvVip;

  private ItemMycreatevideolistBinding(@NonNull CardView rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivCover, @NonNull ImageView ivHide, @NonNull TextView tvPay,
      @NonNull TextView tvTitle, @NonNull TextView tvViews, @NonNull TextView tvVip) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivCover = ivCover;
    this.ivHide = ivHide;
    this.tvPay = tvPay;
    this.tvTitle = tvTitle;
    this.tvViews = tvViews;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMycreatevideolistBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachment off, which gives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMycreatevideolistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here. When attachToParent is true the next step adds
    // the root itself, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_mycreatevideolist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMycreatevideolistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Views are looked up in the fixed order ivCheck, ivCover, ivHide, tvPay, tvTitle, tvViews,
    // tvVip, and id always holds the id being checked. If both ivHide and tvVip were missing, the
    // break at ivHide fires first and only that id reaches the error message.
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivHide;
      ImageView ivHide = ViewBindings.findChildViewById(rootView, id);
      if (ivHide == null) {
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

      id = R.id.tvViews;
      TextView tvViews = ViewBindings.findChildViewById(rootView, id);
      if (tvViews == null) {
        break missingId;
      }

      id = R.id.tvVip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // given root is not a CardView.
      return new ItemMycreatevideolistBinding((CardView) rootView, ivCheck, ivCover, ivHide, tvPay,
          tvTitle, tvViews, tvVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

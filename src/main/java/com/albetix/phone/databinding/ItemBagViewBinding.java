/*
 * Wraps the item_bag_view layout, a RelativeLayout root whose descendants iv_bag, rl_main,
 * tv_mutile and tv_title are exposed as typed fields. The inflate overloads inflate the layout
 * unattached, attach it on request and pass the root to bind, which checks the four ids in that
 * order. A null lookup breaks out of the labeled block with id still set, so one throw serves
 * every missing view.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class ItemBagViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBag;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView tvMutile;

  @NonNull
  public final TextView tvTitle;

  private ItemBagViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBag,
      @NonNull RelativeLayout rlMain, @NonNull TextView tvMutile, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBag = ivBag;
    this.rlMain = rlMain;
    this.tvMutile = tvMutile;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBagViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_bag_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBagViewBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      // findChildViewById searches the root's children, not the root itself, so each id, including
      // rl_main, must belong to a descendant.
      id = R.id.iv_bag;
      ImageView ivBag = ViewBindings.findChildViewById(rootView, id);
      if (ivBag == null) {
        break missingId;
      }

      id = R.id.rl_main;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.tv_mutile;
      TextView tvMutile = ViewBindings.findChildViewById(rootView, id);
      if (tvMutile == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type throws ClassCastException.
      return new ItemBagViewBinding((RelativeLayout) rootView, ivBag, rlMain, tvMutile, tvTitle);
    }
    // The name includes package and type, for example "com.albetix.phone:id/tv_title" when only
    // tv_title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

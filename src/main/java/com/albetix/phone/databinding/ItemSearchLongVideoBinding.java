/*
 * Binds item_search_long_video, a LinearLayout row with six required children: two ImageViews and
 * four TextViews. inflate creates the row, attaches it only when asked, and hands it to bind. bind
 * looks the children up one at a time in the order the fields are declared. The binding is built
 * only after all six are found. The first missing child ends the search with a
 * NullPointerException that names it.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

/**
 * Holds the views of item_search_long_video.
 */
public final class ItemSearchLongVideoBinding implements ViewBinding {
  /**
   * The inflated row, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivFlagVIP;

  @NonNull
  public final TextView tvFlagNeedPay;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViews;

  private ItemSearchLongVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull ImageView ivFlagVIP, @NonNull TextView tvFlagNeedPay, @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvViews) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivFlagVIP = ivFlagVIP;
    this.tvFlagNeedPay = tvFlagNeedPay;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvViews = tvViews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchLongVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row with no parent and without attaching it; the root's layout_ attributes are
    // then not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchLongVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here, so the caller alone decides through
    // attachToParent whether the row is added.
    View root = inflater.inflate(R.layout.item_search_long_video, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchLongVideoBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the error below can name it.
    int id;
    missingId: {
      id = R.id.ivCover;
      // A view found under this ID but of another type throws ClassCastException at this
      // assignment.
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivFlagVIP;
      ImageView ivFlagVIP = ViewBindings.findChildViewById(rootView, id);
      if (ivFlagVIP == null) {
        break missingId;
      }

      id = R.id.tvFlagNeedPay;
      TextView tvFlagNeedPay = ViewBindings.findChildViewById(rootView, id);
      if (tvFlagNeedPay == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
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

      // Reached only after all six lookups succeed. The cast expects the layout's top element to
      // be a LinearLayout.
      return new ItemSearchLongVideoBinding((LinearLayout) rootView, ivCover, ivFlagVIP, tvFlagNeedPay, tvTime, tvTitle, tvViews);
    }
    // Reached only through a break; getResourceName gives the readable name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

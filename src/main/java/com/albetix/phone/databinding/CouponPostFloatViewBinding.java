/*
 * Connects a ConstraintLayout holding a coupon frame, a count label and an edit image to typed
 * fields. inflate creates the root detached, adds it to the parent if asked, and bind then finds
 * the three children by id. The binding is built only when all three are found. Otherwise a
 * NullPointerException names the first missing id, checked in the order frame, count, image.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

/**
 * Binding for R.layout.coupon_post_float_view, the coupon badge above the post button.
 */
public final class CouponPostFloatViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout couponFloatView;

  @NonNull
  public final TextView couponCount;

  @NonNull
  public final ImageView ivEdit;

  private CouponPostFloatViewBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout couponFloatView, @NonNull TextView couponCount, @NonNull ImageView ivEdit) {
    this.rootView = rootView;
    this.couponFloatView = couponFloatView;
    this.couponCount = couponCount;
    this.ivEdit = ivEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponPostFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponPostFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false returns the root itself, so bind searches the new layout rather than
    // the parent's other children. Attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.coupon_post_float_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponPostFloatViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up by its underscore id. The field itself uses camel case.
      id = R.id.coupon_float_view;
      FrameLayout couponFloatView = ViewBindings.findChildViewById(rootView, id);
      if (couponFloatView == null) {
        break missingId;
      }

      id = R.id.couponCount;
      TextView couponCount = ViewBindings.findChildViewById(rootView, id);
      if (couponCount == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeded. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new CouponPostFloatViewBinding((ConstraintLayout) rootView, couponFloatView, couponCount, ivEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

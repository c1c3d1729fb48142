/*
 * Binds the layout_coupon_dialog resource: two CouponCardView fields, a CustomWebView, a
 * DJRoundView, and a Barrier and Guideline inside its DJRoundConstraintLayout root. Both inflate
 * overloads pass the new tree to bind, which looks up all six children in declaration order and
 * stops at the first null. It then throws a NullPointerException with that ID's resource name.
 * Only a complete lookup reaches the private constructor, so every field of a returned binding is
 * non-null.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.views.CouponCardView;
import com.albetix.phone.views.CustomWebView;
import com.albetix.phone.views.roundview.DJRoundConstraintLayout;
import com.albetix.phone.views.roundview.DJRoundView;

public final class LayoutCouponDialogBinding implements ViewBinding {
  @NonNull
  private final DJRoundConstraintLayout rootView;

  /**
   * Barrier and Guideline are views too, so they are found and null-checked like the visible
   * children; dropping either from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Guideline center;

  @NonNull
  public final CouponCardView coupon1;

  @NonNull
  public final CouponCardView coupon2;

  @NonNull
  public final CustomWebView info;

  @NonNull
  public final DJRoundView ivClose;

  private LayoutCouponDialogBinding(@NonNull DJRoundConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull Guideline center, @NonNull CouponCardView coupon1,
      @NonNull CouponCardView coupon2, @NonNull CustomWebView info, @NonNull DJRoundView ivClose) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.center = center;
    this.coupon1 = coupon1;
    this.coupon2 = coupon2;
    this.info = info;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public DJRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCouponDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCouponDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is built unattached and only added to parent afterwards, so parent must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_coupon_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCouponDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Lookup order decides which ID is reported when several are missing. With both coupon2 and
    // info absent, the search stops at coupon2, and info is never searched.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.center;
      Guideline center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.coupon1;
      CouponCardView coupon1 = ViewBindings.findChildViewById(rootView, id);
      if (coupon1 == null) {
        break missingId;
      }

      id = R.id.coupon2;
      CouponCardView coupon2 = ViewBindings.findChildViewById(rootView, id);
      if (coupon2 == null) {
        break missingId;
      }

      id = R.id.info;
      CustomWebView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.ivClose;
      DJRoundView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast of the root runs last, so a missing child is reported before a root of the wrong
      // class is detected.
      return new LayoutCouponDialogBinding((DJRoundConstraintLayout) rootView, barrier, center,
          coupon1, coupon2, info, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

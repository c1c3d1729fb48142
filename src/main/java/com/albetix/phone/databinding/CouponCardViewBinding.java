/*
 * Connects a merge layout for a coupon card to typed fields. The layout has no root of its own, so
 * inflate puts its children straight into the caller's parent and bind searches that parent.
 * getRoot therefore returns the caller's view, and the parent must hold all five children.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.views.CouponBgView;
import com.albetix.phone.views.roundview.DJRoundTextView;

/**
 * Binding for R.layout.coupon_card_view (a merge layout), one coupon card.
 */
public final class CouponCardViewBinding implements ViewBinding {
  /**
   * The parent view that received the merged children, not a view created by inflation.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CouponBgView bg;

  @NonNull
  public final TextView couponCount;

  @NonNull
  public final DJRoundTextView couponDesc;

  @NonNull
  public final TextView couponType;

  @NonNull
  public final TextView unit;

  private CouponCardViewBinding(@NonNull View rootView, @NonNull CouponBgView bg, @NonNull TextView couponCount, @NonNull DJRoundTextView couponDesc, @NonNull TextView couponType, @NonNull TextView unit) {
    this.rootView = rootView;
    this.bg = bg;
    this.couponCount = couponCount;
    this.couponDesc = couponDesc;
    this.couponType = couponType;
    this.unit = unit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponCardViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate with a non-null parent attaches the children, which a merge layout
    // requires. LayoutInflater throws InflateException when a merge layout is inflated with no
    // parent.
    inflater.inflate(R.layout.coupon_card_view, parent);
    // bind gets the parent because the merged views have no wrapper and sit directly inside it.
    return bind(parent);
  }

  @NonNull
  public static CouponCardViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg;
      CouponBgView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.couponCount;
      TextView couponCount = ViewBindings.findChildViewById(rootView, id);
      if (couponCount == null) {
        break missingId;
      }

      id = R.id.couponDesc;
      DJRoundTextView couponDesc = ViewBindings.findChildViewById(rootView, id);
      if (couponDesc == null) {
        break missingId;
      }

      id = R.id.couponType;
      TextView couponType = ViewBindings.findChildViewById(rootView, id);
      if (couponType == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // rootView is passed without a cast, so a parent of any type is accepted as the root.
      return new CouponCardViewBinding(rootView, bg, couponCount, couponDesc, couponType, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Connects a merge layout holding a single count label to a typed field. inflate adds the layout's
 * children into the supplied parent, then bind finds couponCount inside that parent, which becomes
 * the binding's root.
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

/**
 * Holds the views of coupon_float_view (a <merge> layout: the parent is the root).
 */
public final class CouponFloatViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView couponCount;

  private CouponFloatViewBinding(@NonNull View rootView, @NonNull TextView couponCount) {
    this.rootView = rootView;
    this.couponCount = couponCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponFloatViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails fast with an exception naming parent before inflating, since the merged children need
    // somewhere to attach.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.coupon_float_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CouponFloatViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.couponCount;
      TextView couponCount = ViewBindings.findChildViewById(rootView, id);
      if (couponCount == null) {
        break missingId;
      }

      // The root is the caller's parent, kept as a plain View with no cast.
      return new CouponFloatViewBinding(rootView, couponCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

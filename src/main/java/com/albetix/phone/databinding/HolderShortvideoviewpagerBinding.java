/*
 * Binds the five required children of R.layout.holder_shortvideoviewpager, several of them
 * app-specific view classes, to public final fields. The inflate overloads create the tree and
 * pass its root to bind. bind checks each ID in order and either returns a complete holder or
 * throws a NullPointerException naming the first missing view. The RelativeLayout root is kept
 * privately and exposed through getRoot.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.custom.ViewPagerIndicator;
import com.albetix.phone.utils.StatusBarHeightView;
import com.albetix.phone.views.CouponPostFloatView;

public final class HolderShortvideoviewpagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field types are enforced at lookup: findChildViewById's result is cast to the declared
   * type on assignment in bind, so a layout element of another class throws ClassCastException
   * there.
   */
  @NonNull
  public final CouponPostFloatView coupon;

  @NonNull
  public final ViewPagerIndicator indicator;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final StatusBarHeightView statusbar;

  @NonNull
  public final MyViewPager viewPager;

  private HolderShortvideoviewpagerBinding(@NonNull RelativeLayout rootView,
      @NonNull CouponPostFloatView coupon, @NonNull ViewPagerIndicator indicator,
      @NonNull ImageView ivSearch, @NonNull StatusBarHeightView statusbar,
      @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.coupon = coupon;
    this.indicator = indicator;
    this.ivSearch = ivSearch;
    this.statusbar = statusbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderShortvideoviewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderShortvideoviewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent provide layout params without adding the
    // view; attaching is done once below only when requested.
    View root = inflater.inflate(R.layout.holder_shortvideoviewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderShortvideoviewpagerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on a break, it names the view that was not
    // found; for example, if only statusbar is missing, coupon, indicator and ivSearch are found
    // and the message carries R.id.statusbar's name.
    missingId: {
      id = R.id.coupon;
      CouponPostFloatView coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.indicator;
      ViewPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.statusbar;
      StatusBarHeightView statusbar = ViewBindings.findChildViewById(rootView, id);
      if (statusbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      MyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a RelativeLayout or the
      // cast throws.
      return new HolderShortvideoviewpagerBinding((RelativeLayout) rootView, coupon, indicator,
          ivSearch, statusbar, viewPager);
    }
    // Resolves the numeric ID to its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

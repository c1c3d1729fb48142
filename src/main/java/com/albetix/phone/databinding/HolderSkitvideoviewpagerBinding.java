/*
 * Binds the three required children of R.layout.holder_skitvideoviewpager under a RelativeLayout
 * root. inflate builds the tree and delegates to bind, which finds indicator, statusbar and
 * viewPager in that order. It returns a holder only if all three exist and otherwise throws a
 * NullPointerException naming the first absent ID.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.custom.ViewPagerIndicator;
import com.albetix.phone.utils.StatusBarHeightView;

public final class HolderSkitvideoviewpagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPagerIndicator indicator;

  @NonNull
  public final StatusBarHeightView statusbar;

  @NonNull
  public final MyViewPager viewPager;

  private HolderSkitvideoviewpagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPagerIndicator indicator, @NonNull StatusBarHeightView statusbar,
      @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.statusbar = statusbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSkitvideoviewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSkitvideoviewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching; parent only shapes layout params and
    // addView attaches at most once.
    View root = inflater.inflate(R.layout.holder_skitvideoviewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSkitvideoviewpagerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id naming it; for example, with viewPager absent,
    // indicator and statusbar are found and the message names R.id.viewPager.
    missingId: {
      id = R.id.indicator;
      ViewPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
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

      // Runs only after all three lookups returned non-null; a root that is not a RelativeLayout
      // throws ClassCastException.
      return new HolderSkitvideoviewpagerBinding((RelativeLayout) rootView, indicator,
          statusbar, viewPager);
    }
    // Converts the failing numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

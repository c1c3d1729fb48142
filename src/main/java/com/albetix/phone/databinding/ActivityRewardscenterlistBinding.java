/*
 * Binds the activity_rewardscenterlist layout to typed references to six child views under a
 * RelativeLayout root. Callers either inflate the layout through one of the two inflate overloads,
 * both of which end in bind, or pass an already inflated root straight to bind. bind resolves
 * every required child before it builds the instance, so a returned binding never holds a null
 * field. The first child that cannot be found aborts with a NullPointerException naming its ID.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.utils.StatusBarHeightView;

public final class ActivityRewardscenterlistBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers receive the root typed as a
   * RelativeLayout rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgRewardscenterTop;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout loContent;

  @NonNull
  public final RelativeLayout loTopBar;

  @NonNull
  public final StatusBarHeightView statusbar;

  @NonNull
  public final TextView tvTitle;

  private ActivityRewardscenterlistBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bgRewardscenterTop, @NonNull ImageView btnBack,
      @NonNull FrameLayout loContent, @NonNull RelativeLayout loTopBar,
      @NonNull StatusBarHeightView statusbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgRewardscenterTop = bgRewardscenterTop;
    this.btnBack = btnBack;
    this.loContent = loContent;
    this.loTopBar = loTopBar;
    this.statusbar = statusbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardscenterlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and the
    // caller must attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardscenterlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attaching fixed to false still lets the parent supply layout
    // parameters to the root, while attaching is done separately below. A true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_rewardscenterlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardscenterlistBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Each lookup assigns id first, so after a break id still names the view that was not found.
      // Because the lookups run in this fixed order, only the first missing view is reported.
      id = R.id.bg_rewardscenter_top;
      ImageView bgRewardscenterTop = ViewBindings.findChildViewById(rootView, id);
      if (bgRewardscenterTop == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.loContent;
      FrameLayout loContent = ViewBindings.findChildViewById(rootView, id);
      if (loContent == null) {
        break missingId;
      }

      id = R.id.loTopBar;
      RelativeLayout loTopBar = ViewBindings.findChildViewById(rootView, id);
      if (loTopBar == null) {
        break missingId;
      }

      id = R.id.statusbar;
      StatusBarHeightView statusbar = ViewBindings.findChildViewById(rootView, id);
      if (statusbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout. Any other root type throws
      // ClassCastException instead of the missing-view exception.
      return new ActivityRewardscenterlistBinding((RelativeLayout) rootView,
          bgRewardscenterTop, btnBack, loContent, loTopBar, statusbar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_wallet layout, rooted at a ConstraintLayout, to typed fields for a back
 * ImageView, a content FrameLayout, a top-bar RelativeLayout, a StatusBarHeightView and a title
 * TextView. ContentView is not looked up but taken from the root, so ContentView and rootView
 * refer to the same view. bind checks the five children in a fixed order. On the first one
 * missing, it throws a NullPointerException with that child's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.utils.StatusBarHeightView;

public final class ActivityWalletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A public alias of the root, unlike the private rootView. bind sets both from the same rootView
   * argument.
   */
  @NonNull
  public final ConstraintLayout ContentView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RelativeLayout loTopBar;

  @NonNull
  public final StatusBarHeightView statusbar;

  @NonNull
  public final TextView tvTitle;

  private ActivityWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ContentView, @NonNull ImageView btnBack,
      @NonNull FrameLayout content, @NonNull RelativeLayout loTopBar,
      @NonNull StatusBarHeightView statusbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ContentView = ContentView;
    this.btnBack = btnBack;
    this.content = content;
    this.loTopBar = loTopBar;
    this.statusbar = statusbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Assigned before any lookup and without a null check, so it never triggers the missing-view
      // path. A root that is not a ConstraintLayout throws ClassCastException here, before any
      // child is searched.
      ConstraintLayout ContentView = (ConstraintLayout) rootView;

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      // rootView is cast a second time for the first argument, so the first two constructor
      // arguments are the same object.
      return new ActivityWalletBinding((ConstraintLayout) rootView, ContentView, btnBack, content,
          loTopBar, statusbar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

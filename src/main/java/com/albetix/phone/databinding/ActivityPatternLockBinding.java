/*
 * Binds the activity_pattern_lock layout, gathering eleven views under a RelativeLayout root,
 * among them PatternIndicatorView and PatternLockerView. bind looks each one up in the order the
 * fields are declared and only then calls the private constructor, so no binding has a missing
 * view. The inflate overloads just build the tree and pass its root to bind. Nothing is shared
 * between instances, and each field is assigned once.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.view.PatternIndicatorView;
import com.albetix.phone.view.PatternLockerView;

public final class ActivityPatternLockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from id btnBack and typed ImageButton, so a layout that declares it as a plain ImageView
   * fails the cast inside bind.
   */
  @NonNull
  public final ImageButton btnBack;

  /**
   * fullscreenView, securityGridView and sizeCalculator are held as plain View. Any widget class
   * under those ids is accepted, but only View methods are available without a cast.
   */
  @NonNull
  public final View fullscreenView;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final PatternIndicatorView patternIndicatorView;

  @NonNull
  public final PatternLockerView patternLockerView;

  @NonNull
  public final View securityGridView;

  @NonNull
  public final LinearLayout securityTipPanel;

  @NonNull
  public final View sizeCalculator;

  @NonNull
  public final TextView textMsg;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvCloseLock;

  /**
   * Private, so bind is the only way to create a binding and every argument has already been
   * checked non-null.
   */
  private ActivityPatternLockBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBack, @NonNull View fullscreenView, @NonNull ImageView lockIcon,
      @NonNull PatternIndicatorView patternIndicatorView,
      @NonNull PatternLockerView patternLockerView, @NonNull View securityGridView,
      @NonNull LinearLayout securityTipPanel, @NonNull View sizeCalculator,
      @NonNull TextView textMsg, @NonNull TextView tvAction, @NonNull TextView tvCloseLock) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.fullscreenView = fullscreenView;
    this.lockIcon = lockIcon;
    this.patternIndicatorView = patternIndicatorView;
    this.patternLockerView = patternLockerView;
    this.securityGridView = securityGridView;
    this.securityTipPanel = securityTipPanel;
    this.sizeCalculator = sizeCalculator;
    this.textMsg = textMsg;
    this.tvAction = tvAction;
    this.tvCloseLock = tvCloseLock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatternLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatternLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate hands back the layout root for bind, while the optional
    // parent still supplies layout params. Setting attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_pattern_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatternLockBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    missingId: {
      id = R.id.btnBack;
      // A layout view of the wrong class throws ClassCastException at this assignment, since the
      // generic lookup casts to the declared type. Only an absent view takes the break below.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.fullscreenView;
      View fullscreenView = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenView == null) {
        break missingId;
      }

      id = R.id.lockIcon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.patternIndicatorView;
      PatternIndicatorView patternIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (patternIndicatorView == null) {
        break missingId;
      }

      id = R.id.patternLockerView;
      PatternLockerView patternLockerView = ViewBindings.findChildViewById(rootView, id);
      if (patternLockerView == null) {
        break missingId;
      }

      id = R.id.securityGridView;
      View securityGridView = ViewBindings.findChildViewById(rootView, id);
      if (securityGridView == null) {
        break missingId;
      }

      id = R.id.securityTipPanel;
      LinearLayout securityTipPanel = ViewBindings.findChildViewById(rootView, id);
      if (securityTipPanel == null) {
        break missingId;
      }

      id = R.id.sizeCalculator;
      View sizeCalculator = ViewBindings.findChildViewById(rootView, id);
      if (sizeCalculator == null) {
        break missingId;
      }

      id = R.id.textMsg;
      TextView textMsg = ViewBindings.findChildViewById(rootView, id);
      if (textMsg == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvCloseLock;
      TextView tvCloseLock = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseLock == null) {
        break missingId;
      }

      // All eleven lookups passed; the root must be a RelativeLayout for this cast.
      return new ActivityPatternLockBinding((RelativeLayout) rootView, btnBack, fullscreenView,
          lockIcon, patternIndicatorView, patternLockerView, securityGridView, securityTipPanel,
          sizeCalculator, textMsg, tvAction, tvCloseLock);
    }
    // Only a break reaches here, so id names the first absent view in declaration order. The local
    // String may share the label's name because Java keeps labels and variables in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_game_header_names resource: a ConstraintLayout root with a FrameLayout, an
 * ImageView and four TextViews. Both inflate overloads inflate the tree and hand its root to bind.
 * bind looks the six children up in a fixed order and returns a binding only when all are found.
 * Otherwise it throws a NullPointerException carrying the first missing ID's resource name.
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

public final class LayoutGameHeaderNamesBinding implements ViewBinding {
  /**
   * Private root of the tree; getRoot returns this same object on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a plain FrameLayout, so any views placed inside it get no fields in this binding and
   * must be reached some other way.
   */
  @NonNull
  public final FrameLayout flHeaderContent;

  @NonNull
  public final ImageView ivGameLogo;

  @NonNull
  public final TextView tvCountdownTime;

  @NonNull
  public final TextView tvCountdownTimeTitle;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvIssue;

  private LayoutGameHeaderNamesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flHeaderContent, @NonNull ImageView ivGameLogo,
      @NonNull TextView tvCountdownTime, @NonNull TextView tvCountdownTimeTitle,
      @NonNull TextView tvGameName, @NonNull TextView tvIssue) {
    this.rootView = rootView;
    this.flHeaderContent = flHeaderContent;
    this.ivGameLogo = ivGameLogo;
    this.tvCountdownTime = tvCountdownTime;
    this.tvCountdownTimeTitle = tvCountdownTimeTitle;
    this.tvGameName = tvGameName;
    this.tvIssue = tvIssue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameHeaderNamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGameHeaderNamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. Attaching, if asked for, happens next
    // through addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_game_header_names, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameHeaderNamesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Each step sets id before its lookup, so when a null breaks out, id already names the missing
    // view. For example, with tvCountdownTimeTitle absent, the message names tvCountdownTimeTitle,
    // and tvGameName and tvIssue are never searched.
    missingId: {
      id = R.id.flHeaderContent;
      FrameLayout flHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (flHeaderContent == null) {
        break missingId;
      }

      id = R.id.ivGameLogo;
      ImageView ivGameLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivGameLogo == null) {
        break missingId;
      }

      id = R.id.tvCountdownTime;
      TextView tvCountdownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownTime == null) {
        break missingId;
      }

      id = R.id.tvCountdownTimeTitle;
      TextView tvCountdownTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvIssue;
      TextView tvIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvIssue == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, after every
      // child was found.
      return new LayoutGameHeaderNamesBinding((ConstraintLayout) rootView, flHeaderContent, ivGameLogo,
          tvCountdownTime, tvCountdownTimeTitle, tvGameName, tvIssue);
    }
    // getResourceName yields a package:type/entry string, which gives a readable message instead
    // of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps a RelativeLayout inflated from view_live_push_agora to typed references for its five child
 * containers. Both inflate overloads end in bind, and callers can also pass an existing root to
 * bind directly. bind looks up each child by ID in a fixed order and builds an instance only when
 * all five are found. The fields are final and set once by the private constructor, so each
 * instance holds views found under a single root.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.custom.MyFrameLayout3;
import com.albetix.phone.custom.MyFrameLayout4;

public final class ViewLivePushAgoraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bigContainer;

  @NonNull
  public final MyFrameLayout4 leftContainer;

  @NonNull
  public final FrameLayout pkContainer;

  @NonNull
  public final MyFrameLayout4 rightContainer;

  @NonNull
  public final MyFrameLayout3 smallContainer;

  /**
   * Private, so instances come only from bind, which has already confirmed that every child passed
   * here is non-null.
   */
  private ViewLivePushAgoraBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bigContainer, @NonNull MyFrameLayout4 leftContainer,
      @NonNull FrameLayout pkContainer, @NonNull MyFrameLayout4 rightContainer,
      @NonNull MyFrameLayout3 smallContainer) {
    this.rootView = rootView;
    this.bigContainer = bigContainer;
    this.leftContainer = leftContainer;
    this.pkContainer = pkContainer;
    this.rightContainer = rightContainer;
    this.smallContainer = smallContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLivePushAgoraBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLivePushAgoraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent still supplies layout
    // params. The view is added afterwards, so when attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.view_live_push_agora, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLivePushAgoraBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first missing view. For
    // example, if big_container is found but left_container is not, the message names
    // left_container and the last three IDs are never checked.
    missingId: {
      id = R.id.big_container;
      FrameLayout bigContainer = ViewBindings.findChildViewById(rootView, id);
      if (bigContainer == null) {
        break missingId;
      }

      id = R.id.left_container;
      MyFrameLayout4 leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.pk_container;
      FrameLayout pkContainer = ViewBindings.findChildViewById(rootView, id);
      if (pkContainer == null) {
        break missingId;
      }

      id = R.id.right_container;
      MyFrameLayout4 rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.small_container;
      MyFrameLayout3 smallContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view error, if the root given to bind
      // is not a RelativeLayout.
      return new ViewLivePushAgoraBinding((RelativeLayout) rootView, bigContainer, leftContainer,
          pkContainer, rightContainer, smallContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

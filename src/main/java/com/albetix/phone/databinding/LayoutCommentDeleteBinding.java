/*
 * Binds the layout_comment_delete resource, whose DJRoundConstraintLayout root holds a single
 * required AppCompatButton, delComment. The inflate overloads build the tree and hand it to bind.
 * bind looks the button up, casts the root, and throws a NullPointerException naming the ID if the
 * button is absent.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.views.roundview.DJRoundConstraintLayout;

public final class LayoutCommentDeleteBinding implements ViewBinding {
  @NonNull
  private final DJRoundConstraintLayout rootView;

  @NonNull
  public final AppCompatButton delComment;

  private LayoutCommentDeleteBinding(@NonNull DJRoundConstraintLayout rootView,
      @NonNull AppCompatButton delComment) {
    this.rootView = rootView;
    this.delComment = delComment;
  }

  @Override
  @NonNull
  public DJRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommentDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_comment_delete, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentDeleteBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.delComment;
      AppCompatButton delComment = ViewBindings.findChildViewById(rootView, id);
      if (delComment == null) {
        break missingId;
      }

      // Reached only once delComment is found. A root of any class other than
      // DJRoundConstraintLayout fails the cast here with ClassCastException.
      return new LayoutCommentDeleteBinding((DJRoundConstraintLayout) rootView, delComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

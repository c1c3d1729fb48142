/*
 * Connects the comment-list row holding an arrow image and an expand label to typed fields. The
 * LinearLayout root also serves as actionLayer, and bind finds the two children by id. If either
 * child is absent, binding ends with a NullPointerException naming its id.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

/**
 * Binding for R.layout.comment_load_layout, the row that opens or closes a comment's replies.
 */
public final class CommentLoadLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. bind sets it from the root cast rather than from a child search.
   */
  @NonNull
  public final LinearLayout actionLayer;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvExpand;

  private CommentLoadLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionLayer, @NonNull ImageView ivArrow, @NonNull TextView tvExpand) {
    this.rootView = rootView;
    this.actionLayer = actionLayer;
    this.ivArrow = ivArrow;
    this.tvExpand = tvExpand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentLoadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentLoadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the call returns the row itself. Attaching is then done by
    // hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.comment_load_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentLoadLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById does not match the view it starts from, so the root comes in by cast. A
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout actionLayer = (LinearLayout) rootView;

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // Last lookup; when it succeeds, all three fields are known to be non-null.
      id = R.id.tvExpand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      return new CommentLoadLayoutBinding((LinearLayout) rootView, actionLayer, ivArrow, tvExpand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

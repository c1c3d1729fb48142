/*
 * Wraps the views of the layout_comment resource in one object of typed, final fields, so callers
 * reach each child without doing their own lookups. Both inflate overloads build the view tree and
 * pass its root to bind. bind finds the ten required children in a fixed order, casts the root to
 * DJRoundConstraintLayout and builds the binding. If any child is missing, bind throws a
 * NullPointerException naming the first absent ID, so a returned binding always has all ten fields
 * non-null.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.albetix.phone.R;
import com.albetix.phone.views.roundview.DJRoundConstraintLayout;
import com.albetix.phone.views.roundview.DJRoundTextView;
import com.albetix.phone.views.roundview.DJRoundView;

public final class LayoutCommentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot, which returns it
   * with its concrete DJRoundConstraintLayout type.
   */
  @NonNull
  private final DJRoundConstraintLayout rootView;

  @NonNull
  public final ImageView closeComment;

  @NonNull
  public final TextView commentNumber;

  @NonNull
  public final ConstraintLayout emptycomment;

  @NonNull
  public final TextView etComment;

  @NonNull
  public final DJRoundView ivClose;

  @NonNull
  public final TextView nulldatatip;

  @NonNull
  public final TextView nulldatatip2;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final SmartRefreshLayout smoothRefreshLayoutMain;

  @NonNull
  public final DJRoundTextView tvSend;

  /**
   * Private, so instances come only from bind, after every view has passed its null check.
   */
  private LayoutCommentBinding(@NonNull DJRoundConstraintLayout rootView,
      @NonNull ImageView closeComment, @NonNull TextView commentNumber,
      @NonNull ConstraintLayout emptycomment, @NonNull TextView etComment,
      @NonNull DJRoundView ivClose, @NonNull TextView nulldatatip, @NonNull TextView nulldatatip2,
      @NonNull RecyclerView rvComment, @NonNull SmartRefreshLayout smoothRefreshLayoutMain,
      @NonNull DJRoundTextView tvSend) {
    this.rootView = rootView;
    this.closeComment = closeComment;
    this.commentNumber = commentNumber;
    this.emptycomment = emptycomment;
    this.etComment = etComment;
    this.ivClose = ivClose;
    this.nulldatatip = nulldatatip;
    this.nulldatatip2 = nulldatatip2;
    this.rvComment = rvComment;
    this.smoothRefreshLayoutMain = smoothRefreshLayoutMain;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public DJRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is done by addView below. A non-null parent still
    // lets the root's layout params be generated from that parent's type.
    View root = inflater.inflate(R.layout.layout_comment, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, with id
    // still holding the ID of the failed lookup. For example, if etComment is absent, id is
    // R.id.etComment, and only the three views before it were found.
    missingId: {
      id = R.id.close_comment;
      // findChildViewById infers its return type from the variable, so a view with this ID but of
      // another class fails with a ClassCastException rather than returning null.
      ImageView closeComment = ViewBindings.findChildViewById(rootView, id);
      if (closeComment == null) {
        break missingId;
      }

      id = R.id.commentNumber;
      TextView commentNumber = ViewBindings.findChildViewById(rootView, id);
      if (commentNumber == null) {
        break missingId;
      }

      id = R.id.emptycomment;
      ConstraintLayout emptycomment = ViewBindings.findChildViewById(rootView, id);
      if (emptycomment == null) {
        break missingId;
      }

      id = R.id.etComment;
      TextView etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.ivClose;
      DJRoundView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.nulldatatip;
      TextView nulldatatip = ViewBindings.findChildViewById(rootView, id);
      if (nulldatatip == null) {
        break missingId;
      }

      id = R.id.nulldatatip2;
      TextView nulldatatip2 = ViewBindings.findChildViewById(rootView, id);
      if (nulldatatip2 == null) {
        break missingId;
      }

      id = R.id.rvComment;
      RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.smoothRefreshLayout_main;
      SmartRefreshLayout smoothRefreshLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (smoothRefreshLayoutMain == null) {
        break missingId;
      }

      id = R.id.tvSend;
      DJRoundTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root itself is cast, not looked up. A layout whose root is not a
      // DJRoundConstraintLayout throws ClassCastException here, after all ten lookups have
      // succeeded.
      return new LayoutCommentBinding((DJRoundConstraintLayout) rootView, closeComment,
          commentNumber, emptycomment, etComment, ivClose, nulldatatip, nulldatatip2, rvComment,
          smoothRefreshLayoutMain, tvSend);
    }
    // Turns the numeric ID into its full resource name, so the exception message names the view
    // instead of giving an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

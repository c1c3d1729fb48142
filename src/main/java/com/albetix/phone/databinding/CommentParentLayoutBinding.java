/*
 * Connects one top-level comment row to typed fields. inflate creates the ConstraintLayout root.
 * bind gathers nine descendants by id in a fixed order, adds the root itself, and hands everything
 * to the private constructor. Unlike the reply row, this binding has no field for a reply target.
 * The first id that cannot be resolved stops binding with a NullPointerException whose message
 * names it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

/**
 * Binding for R.layout.comment_parent_layout, one top-level comment.
 */
public final class CommentParentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself. It is filled by casting in bind rather than searched for.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView delete;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final LinearLayout layerLike;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView reply;

  @NonNull
  public final TextView time;

  private CommentParentLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout parentLayout, @NonNull ImageView avatar, @NonNull TextView content, @NonNull TextView delete, @NonNull ImageView ivLike, @NonNull LinearLayout layerLike, @NonNull TextView likeCount, @NonNull TextView name, @NonNull TextView reply, @NonNull TextView time) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.avatar = avatar;
    this.content = content;
    this.delete = delete;
    this.ivLike = ivLike;
    this.layerLike = layerLike;
    this.likeCount = likeCount;
    this.name = name;
    this.reply = reply;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentParentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentParentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return this layout's root, not the parent; the parent only shapes
    // the layout params. addView then attaches it when requested, so the flag must not be true
    // with a null parent.
    View root = inflater.inflate(R.layout.comment_parent_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentParentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips construction and falls through to the exception, with id still
    // set to the lookup that failed.
    missingId: {
      // Root-level views cannot be found with findChildViewById, which starts at the children. The
      // cast fails with ClassCastException for any root other than ConstraintLayout.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.layerLike;
      LinearLayout layerLike = ViewBindings.findChildViewById(rootView, id);
      if (layerLike == null) {
        break missingId;
      }

      id = R.id.likeCount;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null views.
      return new CommentParentLayoutBinding((ConstraintLayout) rootView, parentLayout, avatar, content, delete, ivLike, layerLike, likeCount, name, reply, time);
    }
    // The message uses the resource name, such as package:id/entry, rather than the raw integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

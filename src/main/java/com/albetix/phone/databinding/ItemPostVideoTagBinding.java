/*
 * Wraps the item_post_video_tag layout, a ConstraintLayout root with one text child, tvTag.
 * inflate builds the tree, and bind resolves the child before constructing the binding.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class ItemPostVideoTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTag;

  private ItemPostVideoTagBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostVideoTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostVideoTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params. The explicit addView
    // then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_post_video_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostVideoTagBinding bind(@NonNull View rootView) {
    TextView tvTag = ViewBindings.findChildViewById(rootView, R.id.tvTag);
    // With only one view to find, a plain if check is enough and no labelled block is needed. A
    // missing tvTag raises a NullPointerException whose message holds the resource name of its id.
    if (tvTag == null) {
      int id = R.id.tvTag;
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemPostVideoTagBinding((ConstraintLayout) rootView, tvTag);
  }
}

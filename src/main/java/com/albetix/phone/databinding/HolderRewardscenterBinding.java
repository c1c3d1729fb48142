/*
 * Binds R.layout.holder_rewardscenter: inflate creates the tree and bind finds the two required
 * children by ID, returning a holder over the FrameLayout root. If either child is absent, bind
 * throws a NullPointerException naming the first missing ID rather than returning a partial
 * holder.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

import me.dkzwm.widget.srl.ClassicSmoothRefreshLayout;

public final class HolderRewardscenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Unlike the other fields, this is a child of the root rather than the root itself; bind looks
   * it up by its own ID.
   */
  @NonNull
  public final ClassicSmoothRefreshLayout smoothRefreshLayout;

  private HolderRewardscenterBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull ClassicSmoothRefreshLayout smoothRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.smoothRefreshLayout = smoothRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderRewardscenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderRewardscenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; parent only supplies layout params, and the
    // addView below attaches the view.
    View root = inflater.inflate(R.layout.holder_rewardscenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderRewardscenterBinding bind(@NonNull View rootView) {
    int id;
    // The recyclerView lookup runs first, so if both children are absent the exception names
    // R.id.recyclerView.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smoothRefreshLayout;
      ClassicSmoothRefreshLayout smoothRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smoothRefreshLayout == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the root must be a FrameLayout or the
      // cast throws.
      return new HolderRewardscenterBinding((FrameLayout) rootView, recyclerView,
          smoothRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

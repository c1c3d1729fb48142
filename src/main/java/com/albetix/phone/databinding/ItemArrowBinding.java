/*
 * Binds item_arrow, whose root is a FrameLayout holding one required TextView. inflate creates the
 * root unattached and adds it to the parent only when asked. It then passes the root to bind,
 * which looks up the arrow child.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

/**
 * Holds the views of item_arrow.
 */
public final class ItemArrowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView arrow;

  private ItemArrowBinding(@NonNull FrameLayout rootView, @NonNull TextView arrow) {
    this.rootView = rootView;
    this.arrow = arrow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArrowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent type to build the root's LayoutParams from,
    // so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build matching LayoutParams
    // without adding the view. The adding happens below, and only when requested. attachToParent
    // true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArrowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow;
      TextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a FrameLayout; any other type throws
      // ClassCastException.
      return new ItemArrowBinding((FrameLayout) rootView, arrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

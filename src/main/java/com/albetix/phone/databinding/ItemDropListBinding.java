/*
 * Binds item_drop_list, whose root is its only view: a TextView. That view is exposed both as
 * getRoot() and as content, so bind needs no child lookup.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.albetix.phone.R;

/**
 * Holds the views of item_drop_list.
 */
public final class ItemDropListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final TextView content;

  private ItemDropListBinding(@NonNull TextView rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDropListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDropListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_drop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDropListBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView", before the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Passing a view that is not a TextView throws ClassCastException here.
    TextView content = (TextView) rootView;
    return new ItemDropListBinding((TextView) rootView, content);
  }
}

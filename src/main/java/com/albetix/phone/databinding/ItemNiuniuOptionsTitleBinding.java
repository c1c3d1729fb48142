/*
 * Wraps a layout made of a single TextView. inflate creates it and attaches it to the parent only
 * when asked. bind then casts the root, with no child lookup.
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
 * Binding for item_niuniu_options_title, a title line of the option grid. name and getRoot() are the same TextView.
 */
public final class ItemNiuniuOptionsTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView name;

  private ItemNiuniuOptionsTitleBinding(@NonNull TextView rootView, @NonNull TextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNiuniuOptionsTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies the layout parameters here; attaching happens below, and the same root
    // is bound either way.
    View root = inflater.inflate(R.layout.item_niuniu_options_title, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNiuniuOptionsTitleBinding bind(@NonNull View rootView) {
    // No check happens before the cast. A root that is not a TextView throws ClassCastException,
    // and a null argument passes through and ends up in both fields.
    TextView name = (TextView) rootView;

    return new ItemNiuniuOptionsTitleBinding((TextView) rootView, name);
  }
}

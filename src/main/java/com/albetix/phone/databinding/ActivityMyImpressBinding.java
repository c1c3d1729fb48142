/*
 * Binds the activity_my_impress layout, exposing its FlowLayout and TextView as final fields. The
 * one-argument inflate delegates with no parent, and the three-argument one inflates and
 * optionally attaches. Both go through bind, which fails fast if either view is absent.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nex3z.flowlayout.FlowLayout;
import com.albetix.phone.R;

public final class ActivityMyImpressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowLayout loImpress;

  @NonNull
  public final TextView tip;

  private ActivityMyImpressBinding(@NonNull LinearLayout rootView,
      @NonNull FlowLayout loImpress, @NonNull TextView tip) {
    this.rootView = rootView;
    this.loImpress = loImpress;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyImpressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyImpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachment is false here, inflate returns the layout's own root. addView then
    // attaches it when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_impress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyImpressBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    missingId: {
      id = R.id.loImpress;
      // findChildViewById is generic, so the cast to FlowLayout happens at this assignment. A view
      // with this id but of another class raises ClassCastException here rather than the
      // missing-view error.
      FlowLayout loImpress = ViewBindings.findChildViewById(rootView, id);
      if (loImpress == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws.
      return new ActivityMyImpressBinding((LinearLayout) rootView, loImpress, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a merge layout, so no new root view is created. inflate adds the layout's children
 * straight into the given parent. bind then finds the two required children under that parent and
 * keeps the parent itself as the root. If either child is missing, bind throws a
 * NullPointerException that names the missing ID.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.views.IndicatorLinearLayout;

/**
 * Holds the views of home_tab_layout (a <merge> layout: the parent is the root).
 */
public final class HomeTabLayoutBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate or bind, not a view created by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView expandIcon;

  @NonNull
  public final IndicatorLinearLayout tabContainer;

  private HomeTabLayoutBinding(@NonNull View rootView, @NonNull TextView expandIcon, @NonNull IndicatorLinearLayout tabContainer) {
    this.rootView = rootView;
    this.expandIcon = expandIcon;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout cannot be inflated without a parent to take its children, so a null parent is
    // rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The children are attached to parent here, which is why bind(parent) can find them right
    // after.
    inflater.inflate(R.layout.home_tab_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. After a break, id names the first view not
    // found, and the views after it are never searched.
    missingId: {
      id = R.id.expandIcon;
      TextView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      IndicatorLinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      return new HomeTabLayoutBinding(rootView, expandIcon, tabContainer);
    }
    // getResourceName turns the numeric ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

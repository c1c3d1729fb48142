/*
 * Binds the layout_custom_load_detail_footer resource, whose root is a RelativeLayout holding one
 * required TextView, textViewLoadDetailFooterTitle. Inflation goes through bind, which either
 * returns a binding with both views set or throws a NullPointerException naming the missing ID.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class LayoutCustomLoadDetailFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textViewLoadDetailFooterTitle;

  private LayoutCustomLoadDetailFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textViewLoadDetailFooterTitle) {
    this.rootView = rootView;
    this.textViewLoadDetailFooterTitle = textViewLoadDetailFooterTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomLoadDetailFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomLoadDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_custom_load_detail_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomLoadDetailFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      // If the layout lacks this ID, the lookup returns null and the exception reports
      // textView_load_detail_footer_title by its full resource name.
      id = R.id.textView_load_detail_footer_title;
      TextView textViewLoadDetailFooterTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoadDetailFooterTitle == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout. A layout whose root is another class throws
      // ClassCastException here instead of the NullPointerException used for missing children.
      return new LayoutCustomLoadDetailFooterBinding((RelativeLayout) rootView,
          textViewLoadDetailFooterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the layout_luckydrawrecord_no_data resource and holds typed references to its
 * LinearLayout root and its single ImageView. Both inflate overloads end in bind, which looks the
 * image up by id and either builds the binding or throws, so a caller never gets a binding with an
 * unset field.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class LayoutLuckydrawrecordNoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNoData;

  private LayoutLuckydrawrecordNoDataBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNoData) {
    this.rootView = rootView;
    this.ivNoData = ivNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLuckydrawrecordNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with a false flag inflates the view without parent layout params and leaves it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLuckydrawrecordNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation, so the inflated root itself reaches bind; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_luckydrawrecord_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLuckydrawrecordNoDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still holding that lookup's id, which the code after the
    // block uses for the exception message.
    missingId: {
      id = R.id.ivNoData;
      ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

      return new LayoutLuckydrawrecordNoDataBinding((LinearLayout) rootView, ivNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

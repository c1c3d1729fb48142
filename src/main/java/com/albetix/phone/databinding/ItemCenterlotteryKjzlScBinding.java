/*
 * Holds the LinearLayout root of the item_centerlottery_kjzl_sc layout and no child fields. The
 * inflate overloads inflate unattached, attach when asked and pass the root to bind, whose only
 * checks are a null test and the cast.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.albetix.phone.R;

public final class ItemCenterlotteryKjzlScBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemCenterlotteryKjzlScBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCenterlotteryKjzlScBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCenterlotteryKjzlScBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_centerlottery_kjzl_sc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCenterlotteryKjzlScBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView" before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new ItemCenterlotteryKjzlScBinding((LinearLayout) rootView);
  }
}

/*
 * Wraps the item_centerlottery_kjzl_sc_big layout and exposes no child views, so the binding holds
 * only its LinearLayout root. inflate inflates detached, attaches on request and calls bind, which
 * only rejects a null root and casts it.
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

public final class ItemCenterlotteryKjzlScBigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemCenterlotteryKjzlScBigBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCenterlotteryKjzlScBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCenterlotteryKjzlScBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_centerlottery_kjzl_sc_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCenterlotteryKjzlScBigBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView" before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout throws ClassCastException.
    return new ItemCenterlotteryKjzlScBigBinding((LinearLayout) rootView);
  }
}

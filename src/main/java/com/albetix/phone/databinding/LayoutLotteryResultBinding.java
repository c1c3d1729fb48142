/*
 * Binds layout_lottery_result, a FrameLayout with two required children. inflate creates it,
 * attaches it only when asked, and calls bind. bind finds the RecyclerView first and then the
 * TextView, building the binding only if both are found. A missing child raises a
 * NullPointerException that names its ID.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.albetix.phone.R;

/**
 * Binding for layout_lottery_result: a record list and its empty label.
 */
public final class LayoutLotteryResultBinding implements ViewBinding {
  /**
   * The inflated FrameLayout, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final TextView tvEmpty;

  private LayoutLotteryResultBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvRecord, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvRecord = rvRecord;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLotteryResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the LayoutParams; attaching is left to the branch below.
    View root = inflater.inflate(R.layout.layout_lottery_result, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLotteryResultBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.rvRecord;
      RecyclerView rvRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvRecord == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The cast expects the layout's top element to be a
      // FrameLayout.
      return new LayoutLotteryResultBinding((FrameLayout) rootView, rvRecord, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

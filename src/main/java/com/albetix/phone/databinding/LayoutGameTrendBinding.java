/*
 * Binds the layout_game_trend resource, whose LinearLayout root holds a condition LinearLayout, a
 * RecyclerView, a ShapeTextView and three TextViews. bind treats the root specially: loTrend is
 * the root itself, cast rather than searched for, so loTrend and getRoot refer to the same object.
 * The other six children are looked up in order. The first missing one aborts bind with a
 * NullPointerException naming its ID.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.custom.shapeview.ShapeTextView;

public final class LayoutGameTrendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; for example, hiding loTrend hides every other view in this binding.
   */
  @NonNull
  public final LinearLayout loTrend;

  @NonNull
  public final LinearLayout loTrendCondition;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeTextView tvTrend;

  @NonNull
  public final TextView tvTrendCondition1;

  @NonNull
  public final TextView tvTrendCondition2;

  @NonNull
  public final TextView tvTrendCondition3;

  private LayoutGameTrendBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loTrend,
      @NonNull LinearLayout loTrendCondition, @NonNull RecyclerView recyclerView,
      @NonNull ShapeTextView tvTrend, @NonNull TextView tvTrendCondition1,
      @NonNull TextView tvTrendCondition2, @NonNull TextView tvTrendCondition3) {
    this.rootView = rootView;
    this.loTrend = loTrend;
    this.loTrendCondition = loTrendCondition;
    this.recyclerView = recyclerView;
    this.tvTrend = tvTrend;
    this.tvTrendCondition1 = tvTrendCondition1;
    this.tvTrendCondition2 = tvTrendCondition2;
    this.tvTrendCondition3 = tvTrendCondition3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameTrendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGameTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but the root joins parent only through the
    // addView below.
    View root = inflater.inflate(R.layout.layout_game_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameTrendBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      // No lookup is needed because this view is the root; findChildViewById searches only the
      // root's descendants. This cast runs before any search, so a root that is not a LinearLayout
      // throws ClassCastException even when children are missing.
      LinearLayout loTrend = (LinearLayout) rootView;

      // From here on, id is set before each search, so an early exit leaves it naming the missing
      // view. loTrend never sets id, since it cannot be missing.
      id = R.id.loTrendCondition;
      LinearLayout loTrendCondition = ViewBindings.findChildViewById(rootView, id);
      if (loTrendCondition == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTrend;
      ShapeTextView tvTrend = ViewBindings.findChildViewById(rootView, id);
      if (tvTrend == null) {
        break missingId;
      }

      id = R.id.tvTrendCondition1;
      TextView tvTrendCondition1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendCondition1 == null) {
        break missingId;
      }

      id = R.id.tvTrendCondition2;
      TextView tvTrendCondition2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendCondition2 == null) {
        break missingId;
      }

      id = R.id.tvTrendCondition3;
      TextView tvTrendCondition3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendCondition3 == null) {
        break missingId;
      }

      // rootView is cast again for the root field. Both casts act on the same object, so rootView
      // and loTrend are identical.
      return new LayoutGameTrendBinding((LinearLayout) rootView, loTrend, loTrendCondition,
          recyclerView, tvTrend, tvTrendCondition1, tvTrendCondition2, tvTrendCondition3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the layout item_lottery_history and holds typed references to its root
 * LinearLayout and seven children: five TextViews and two RecyclerViews. The inflate overloads
 * funnel into bind, which searches the tree for each child in the order the fields are declared
 * and stops at the first missing one with an exception, so a returned binding never holds a null
 * field. Several XML IDs use underscores and map to camelCase fields, for example image_win_i1 to
 * imageWinI1 and open_time to openTime, so renaming an ID in the layout means renaming the field
 * here as well.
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

public final class ItemLotteryHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imageWinI1;

  @NonNull
  public final TextView imageWinI2;

  @NonNull
  public final RecyclerView lastRecyclerViewniu1;

  @NonNull
  public final RecyclerView lastRecyclerViewniu2;

  @NonNull
  public final TextView openTime;

  @NonNull
  public final TextView winT1;

  @NonNull
  public final TextView winT2;

  private ItemLotteryHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView imageWinI1,
      @NonNull TextView imageWinI2, @NonNull RecyclerView lastRecyclerViewniu1,
      @NonNull RecyclerView lastRecyclerViewniu2, @NonNull TextView openTime,
      @NonNull TextView winT1, @NonNull TextView winT2) {
    this.rootView = rootView;
    this.imageWinI1 = imageWinI1;
    this.imageWinI2 = imageWinI2;
    this.lastRecyclerViewniu1 = lastRecyclerViewniu1;
    this.lastRecyclerViewniu2 = lastRecyclerViewniu2;
    this.openTime = openTime;
    this.winT1 = winT1;
    this.winT2 = winT2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLotteryHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from the XML until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLotteryHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are created from it; attaching is done by hand
    // below so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_lottery_history, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLotteryHistoryBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; if open_time were missing, id would equal R.id.open_time
    // at the break and the message would name it.
    int id;
    // Any break jumps past the constructor call to the throw below, so lookups after a missing
    // child never run.
    missingId: {
      id = R.id.image_win_i1;
      TextView imageWinI1 = ViewBindings.findChildViewById(rootView, id);
      if (imageWinI1 == null) {
        break missingId;
      }
      id = R.id.image_win_i2;
      TextView imageWinI2 = ViewBindings.findChildViewById(rootView, id);
      if (imageWinI2 == null) {
        break missingId;
      }
      id = R.id.lastRecyclerViewniu1;
      RecyclerView lastRecyclerViewniu1 = ViewBindings.findChildViewById(rootView, id);
      if (lastRecyclerViewniu1 == null) {
        break missingId;
      }
      id = R.id.lastRecyclerViewniu2;
      RecyclerView lastRecyclerViewniu2 = ViewBindings.findChildViewById(rootView, id);
      if (lastRecyclerViewniu2 == null) {
        break missingId;
      }
      id = R.id.open_time;
      TextView openTime = ViewBindings.findChildViewById(rootView, id);
      if (openTime == null) {
        break missingId;
      }
      id = R.id.win_t1;
      TextView winT1 = ViewBindings.findChildViewById(rootView, id);
      if (winT1 == null) {
        break missingId;
      }
      id = R.id.win_t2;
      TextView winT2 = ViewBindings.findChildViewById(rootView, id);
      if (winT2 == null) {
        break missingId;
      }

      // Fails with ClassCastException if the view passed to bind is not a LinearLayout.
      return new ItemLotteryHistoryBinding((LinearLayout) rootView, imageWinI1, imageWinI2,
          lastRecyclerViewniu1, lastRecyclerViewniu2, openTime, winT1, winT2);
    }
    // Resolves the integer ID to a name like package:id/win_t2 for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

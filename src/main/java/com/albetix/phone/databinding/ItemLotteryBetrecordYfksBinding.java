/*
 * Inflates or wraps the layout item_lottery_betrecord_yfks and keeps typed references to its root
 * LinearLayout and the five child views it needs. Both inflate overloads end in bind, which looks
 * up each child by ID in a fixed order and throws on the first one it cannot find, so any instance
 * that gets built has every field set. Callers either inflate a new tree or hand an existing one
 * to bind, then read the public fields or getRoot.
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

import com.albetix.phone.R;

public final class ItemLotteryBetrecordYfksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loReBet;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvProfit;

  @NonNull
  public final TextView tvReBet;

  private ItemLotteryBetrecordYfksBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loReBet, @NonNull TextView tvMoney, @NonNull TextView tvOrderNo,
      @NonNull TextView tvProfit, @NonNull TextView tvReBet) {
    this.rootView = rootView;
    this.loReBet = loReBet;
    this.tvMoney = tvMoney;
    this.tvOrderNo = tvOrderNo;
    this.tvProfit = tvProfit;
    this.tvReBet = tvReBet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLotteryBetrecordYfksBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout_ attributes on the XML root, so the caller
    // must set layout params before adding the view anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLotteryBetrecordYfksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the
    // returned view is the inflated root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.item_lottery_betrecord_yfks, parent, false);
    // Passing true with a null parent fails at addView, so attaching requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLotteryBetrecordYfksBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so after a break it names the first child that was missing.
    int id;
    missingId: {
      id = R.id.loReBet;
      LinearLayout loReBet = ViewBindings.findChildViewById(rootView, id);
      if (loReBet == null) {
        break missingId;
      }
      id = R.id.tvMoney;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }
      id = R.id.tvOrderNo;
      TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNo == null) {
        break missingId;
      }
      id = R.id.tvProfit;
      TextView tvProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvProfit == null) {
        break missingId;
      }
      id = R.id.tvReBet;
      TextView tvReBet = ViewBindings.findChildViewById(rootView, id);
      if (tvReBet == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not itself a LinearLayout.
      return new ItemLotteryBetrecordYfksBinding((LinearLayout) rootView, loReBet, tvMoney,
          tvOrderNo, tvProfit, tvReBet);
    }
    // Converts the numeric ID to its full resource name, such as package:id/tvMoney, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

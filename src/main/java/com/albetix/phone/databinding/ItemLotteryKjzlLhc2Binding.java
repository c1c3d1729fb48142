/*
 * Inflates or wraps the layout item_lottery_kjzl_lhc2 and holds its root LinearLayout plus five
 * TextViews, tvTxt1 to tvTxt5. The inflate overloads end in bind, which finds each child by ID in
 * order and throws at the first one missing, so any returned binding has no null field. The field
 * names match those of the binding for item_lottery_kjzl_gamecenterlhc, but each class inflates
 * only its own layout.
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

public final class ItemLotteryKjzlLhc2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTxt1;

  @NonNull
  public final TextView tvTxt2;

  @NonNull
  public final TextView tvTxt3;

  @NonNull
  public final TextView tvTxt4;

  @NonNull
  public final TextView tvTxt5;

  private ItemLotteryKjzlLhc2Binding(@NonNull LinearLayout rootView, @NonNull TextView tvTxt1,
      @NonNull TextView tvTxt2, @NonNull TextView tvTxt3, @NonNull TextView tvTxt4,
      @NonNull TextView tvTxt5) {
    this.rootView = rootView;
    this.tvTxt1 = tvTxt1;
    this.tvTxt2 = tvTxt2;
    this.tvTxt3 = tvTxt3;
    this.tvTxt4 = tvTxt4;
    this.tvTxt5 = tvTxt5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLotteryKjzlLhc2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML root's layout_ attributes are dropped until the caller
    // supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLotteryKjzlLhc2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false keeps its layout params while returning the
    // inflated root itself for bind.
    View root = inflater.inflate(R.layout.item_lottery_kjzl_lhc2, parent, false);
    // The parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLotteryKjzlLhc2Binding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it identifies exactly which child was not
    // found.
    int id;
    missingId: {
      id = R.id.tvTxt1;
      TextView tvTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt1 == null) {
        break missingId;
      }
      id = R.id.tvTxt2;
      TextView tvTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt2 == null) {
        break missingId;
      }
      id = R.id.tvTxt3;
      TextView tvTxt3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt3 == null) {
        break missingId;
      }
      id = R.id.tvTxt4;
      TextView tvTxt4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt4 == null) {
        break missingId;
      }
      id = R.id.tvTxt5;
      TextView tvTxt5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt5 == null) {
        break missingId;
      }

      // Requires the root of the tree to be a LinearLayout, or a ClassCastException is thrown.
      return new ItemLotteryKjzlLhc2Binding((LinearLayout) rootView, tvTxt1, tvTxt2, tvTxt3, tvTxt4,
          tvTxt5);
    }
    // Looks up the ID's resource name, such as package:id/tvTxt2, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

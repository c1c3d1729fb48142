/*
 * Holds typed references to an issue text view and four further text views of the
 * item_lottery_kjzl_ssc layout, whose root is a LinearLayout. Both inflate overloads inflate the
 * layout and then call bind, which can also take an already inflated view; it finds each view once
 * and keeps it in a final field.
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

public final class ItemLotteryKjzlSscBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIssue;

  @NonNull
  public final TextView tvTxt1;

  @NonNull
  public final TextView tvTxt2;

  @NonNull
  public final TextView tvTxt3;

  @NonNull
  public final TextView tvTxt4;

  /**
   * Private, so instances exist only after bind has found all five views.
   */
  private ItemLotteryKjzlSscBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIssue,
      @NonNull TextView tvTxt1, @NonNull TextView tvTxt2, @NonNull TextView tvTxt3,
      @NonNull TextView tvTxt4) {
    this.rootView = rootView;
    this.tvIssue = tvIssue;
    this.tvTxt1 = tvTxt1;
    this.tvTxt2 = tvTxt2;
    this.tvTxt3 = tvTxt3;
    this.tvTxt4 = tvTxt4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLotteryKjzlSscBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params can be built for the root, so its layout_ attributes in
    // the XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLotteryKjzlSscBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params but the inflater does not attach; with attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_lottery_kjzl_ssc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLotteryKjzlSscBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup so that on a break it names the first missing view, in
      // the order tvIssue, tvTxt1, tvTxt2, tvTxt3, tvTxt4; with two missing, only the earlier one
      // is reported.
      id = R.id.tvIssue;
      TextView tvIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvIssue == null) {
        break missingId;
      }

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

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ItemLotteryKjzlSscBinding((LinearLayout) rootView, tvIssue, tvTxt1, tvTxt2,
          tvTxt3, tvTxt4);
    }
    // getResourceName gives the id's readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to an issue text view and four further text views of the
 * item_lottery_kjzl_ssc_centergame layout, whose root is a LinearLayout. Inflating through either
 * overload leads to bind, which also accepts an already inflated view, checks that every view is
 * present and stores each one in a final field.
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

public final class ItemLotteryKjzlSscCentergameBinding implements ViewBinding {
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
   * Private, so every instance comes from bind with all five views found.
   */
  private ItemLotteryKjzlSscCentergameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvIssue, @NonNull TextView tvTxt1, @NonNull TextView tvTxt2,
      @NonNull TextView tvTxt3, @NonNull TextView tvTxt4) {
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
  public static ItemLotteryKjzlSscCentergameBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params, so the layout_ attributes on the XML root
    // do not take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLotteryKjzlSscCentergameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here; attaching is done below, and
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_lottery_kjzl_ssc_centergame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLotteryKjzlSscCentergameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup records its id first, so after a break id names the first missing view,
      // checked as tvIssue, then tvTxt1 to tvTxt4; if several are missing, only the first is
      // named.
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

      // The cast throws ClassCastException when rootView is not a LinearLayout.
      return new ItemLotteryKjzlSscCentergameBinding((LinearLayout) rootView, tvIssue, tvTxt1,
          tvTxt2, tvTxt3, tvTxt4);
    }
    // Turns the numeric id into its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

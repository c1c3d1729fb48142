/*
 * Holds typed references to a RelativeLayout container and three text views of the
 * item_lottery_kjzl_zhajinhua layout, whose root is a LinearLayout. Both inflate overloads inflate
 * the layout and call bind, which also accepts an already inflated view, checks that each required
 * view exists and keeps each one in a final field.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class ItemLotteryKjzlZhajinhuaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout loPai;

  @NonNull
  public final TextView tvIssue;

  @NonNull
  public final TextView tvPaiStr;

  @NonNull
  public final TextView tvTxt1;

  /**
   * Private, so each instance comes from bind with all four views present.
   */
  private ItemLotteryKjzlZhajinhuaBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout loPai, @NonNull TextView tvIssue, @NonNull TextView tvPaiStr,
      @NonNull TextView tvTxt1) {
    this.rootView = rootView;
    this.loPai = loPai;
    this.tvIssue = tvIssue;
    this.tvPaiStr = tvPaiStr;
    this.tvTxt1 = tvTxt1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLotteryKjzlZhajinhuaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params, so its layout_ attributes from the XML are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLotteryKjzlZhajinhuaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.item_lottery_kjzl_zhajinhua, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLotteryKjzlZhajinhuaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each lookup so that after a break it names the first missing view, in
      // the order loPai, tvIssue, tvPaiStr, tvTxt1.
      id = R.id.loPai;
      // If the view with this id is not a RelativeLayout, the assignment throws ClassCastException
      // instead of reaching the null check.
      RelativeLayout loPai = ViewBindings.findChildViewById(rootView, id);
      if (loPai == null) {
        break missingId;
      }

      id = R.id.tvIssue;
      TextView tvIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvIssue == null) {
        break missingId;
      }

      id = R.id.tvPaiStr;
      TextView tvPaiStr = ViewBindings.findChildViewById(rootView, id);
      if (tvPaiStr == null) {
        break missingId;
      }

      id = R.id.tvTxt1;
      TextView tvTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt1 == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ItemLotteryKjzlZhajinhuaBinding((LinearLayout) rootView, loPai, tvIssue, tvPaiStr,
          tvTxt1);
    }
    // getResourceName turns the numeric id into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

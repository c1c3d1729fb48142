/*
 * Inflates or wraps the layout item_lottery_kjzl_longhu and keeps its root LinearLayout plus three
 * children: the LinearLayout loPai and the TextViews tvIssue and tvTxt1. The inflate overloads
 * pass the tree to bind, which looks up loPai, tvIssue and tvTxt1 in that order and throws at the
 * first absent one, so a returned binding always has all three.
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

public final class ItemLotteryKjzlLonghuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loPai;

  @NonNull
  public final TextView tvIssue;

  @NonNull
  public final TextView tvTxt1;

  private ItemLotteryKjzlLonghuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loPai,
      @NonNull TextView tvIssue, @NonNull TextView tvTxt1) {
    this.rootView = rootView;
    this.loPai = loPai;
    this.tvIssue = tvIssue;
    this.tvTxt1 = tvTxt1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLotteryKjzlLonghuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLotteryKjzlLonghuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the add is done below so bind receives the
    // inflated root.
    View root = inflater.inflate(R.layout.item_lottery_kjzl_longhu, parent, false);
    // addView runs on the parent directly, so it must not be null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLotteryKjzlLonghuBinding bind(@NonNull View rootView) {
    // Records the ID under lookup; if tvIssue is missing the message names tvIssue and tvTxt1 is
    // never searched.
    int id;
    missingId: {
      id = R.id.loPai;
      LinearLayout loPai = ViewBindings.findChildViewById(rootView, id);
      if (loPai == null) {
        break missingId;
      }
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

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new ItemLotteryKjzlLonghuBinding((LinearLayout) rootView, loPai, tvIssue, tvTxt1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the layout item_lottery_kjzl_sc and holds its root LinearLayout plus four
 * TextViews: tvIssue and tvTxt1 to tvTxt3. Each inflate path ends in bind, which finds the
 * children by ID in that order and throws on the first missing one, so a binding is only built
 * when all four exist. The caller keeps ownership of the view tree; this class only stores
 * references into it.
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

public final class ItemLotteryKjzlScBinding implements ViewBinding {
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

  private ItemLotteryKjzlScBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIssue,
      @NonNull TextView tvTxt1, @NonNull TextView tvTxt2, @NonNull TextView tvTxt3) {
    this.rootView = rootView;
    this.tvIssue = tvIssue;
    this.tvTxt1 = tvTxt1;
    this.tvTxt2 = tvTxt2;
    this.tvTxt3 = tvTxt3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLotteryKjzlScBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root carries no layout params from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLotteryKjzlScBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root, which is what bind expects,
    // while the parent still sets its layout params.
    View root = inflater.inflate(R.layout.item_lottery_kjzl_sc, parent, false);
    // Needs a non-null parent whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLotteryKjzlScBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the thrown message names the first child not
    // found.
    int id;
    missingId: {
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

      // A root view that is not a LinearLayout causes a ClassCastException here.
      return new ItemLotteryKjzlScBinding((LinearLayout) rootView, tvIssue, tvTxt1, tvTxt2, tvTxt3);
    }
    // The ID is turned into its resource name, such as package:id/tvTxt3, for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_withdraw layout, rooted at a LinearLayout, to typed references to eleven
 * child views: a Button, an EditText, a CommonTitleBar, a FrameLayout and seven TextViews. Code
 * obtains a binding either through an inflate overload or by handing bind a root it has already
 * inflated. bind resolves all eleven children in declaration order and calls the private
 * constructor only when every one is found, so each public field of a returned binding is
 * non-null. The first absent child stops the search and is reported by resource name.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public final class ActivityWithdrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnWithdraw;

  @NonNull
  public final TextView des;

  @NonNull
  public final EditText edNeedCharge;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final TextView textView05;

  @NonNull
  public final TextView textView06;

  @NonNull
  public final TextView tips;

  @NonNull
  public final CommonTitleBar titlebar;

  @NonNull
  public final FrameLayout topView;

  @NonNull
  public final TextView tvTotalReward;

  @NonNull
  public final TextView withdrawBankAccount;

  /**
   * Private. It takes the root first and then the children in the same order in which bind finds
   * them.
   */
  private ActivityWithdrawBinding(@NonNull LinearLayout rootView, @NonNull Button btnWithdraw,
      @NonNull TextView des, @NonNull EditText edNeedCharge, @NonNull TextView leftTitle,
      @NonNull TextView textView05, @NonNull TextView textView06, @NonNull TextView tips,
      @NonNull CommonTitleBar titlebar, @NonNull FrameLayout topView,
      @NonNull TextView tvTotalReward, @NonNull TextView withdrawBankAccount) {
    this.rootView = rootView;
    this.btnWithdraw = btnWithdraw;
    this.des = des;
    this.edNeedCharge = edNeedCharge;
    this.leftTitle = leftTitle;
    this.textView05 = textView05;
    this.textView06 = textView06;
    this.tips = tips;
    this.titlebar = titlebar;
    this.topView = topView;
    this.tvTotalReward = tvTotalReward;
    this.withdrawBankAccount = withdrawBankAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate with a null parent and no attaching, which leaves placing the root
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. With false, the inflater returns the layout's
    // root rather than the parent, which is what bind needs, and attaching follows as a separate
    // step.
    View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // With eleven lookups in sequence, a layout missing several views reports only the one
      // checked first, for example btn_withdraw ahead of tips. Adding that view and running again
      // can reveal the next missing one.
      id = R.id.btn_withdraw;
      Button btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.ed_need_charge;
      EditText edNeedCharge = ViewBindings.findChildViewById(rootView, id);
      if (edNeedCharge == null) {
        break missingId;
      }

      id = R.id.left_title;
      TextView leftTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.textView05;
      TextView textView05 = ViewBindings.findChildViewById(rootView, id);
      if (textView05 == null) {
        break missingId;
      }

      id = R.id.textView06;
      TextView textView06 = ViewBindings.findChildViewById(rootView, id);
      if (textView06 == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.titlebar;
      CommonTitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.topView;
      FrameLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_total_reward;
      TextView tvTotalReward = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalReward == null) {
        break missingId;
      }

      id = R.id.withdraw_bank_account;
      TextView withdrawBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (withdrawBankAccount == null) {
        break missingId;
      }

      // Reached only when all eleven variables are non-null. The cast requires the root to be a
      // LinearLayout, or it throws ClassCastException.
      return new ActivityWithdrawBinding((LinearLayout) rootView, btnWithdraw, des, edNeedCharge,
          leftTitle, textView05, textView06, tips, titlebar, topView, tvTotalReward,
          withdrawBankAccount);
    }
    // The name has the form package:type/entry, for example "com.albetix.phone:id/tips" when tips
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

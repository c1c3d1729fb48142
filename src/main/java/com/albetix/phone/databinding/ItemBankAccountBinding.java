/*
 * Wraps the item_bank_account layout, a RelativeLayout root with TextViews bankAccount,
 * bankDelecte and bankName and a RelativeLayout bankselected. inflate inflates detached, attaches
 * on request and hands the root to bind. bind checks the four ids in order and, once all are
 * found, reuses the root as mainLayout before constructing the binding.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class ItemBankAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bankAccount;

  @NonNull
  public final TextView bankDelecte;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final RelativeLayout bankselected;

  @NonNull
  public final RelativeLayout mainLayout;

  private ItemBankAccountBinding(@NonNull RelativeLayout rootView, @NonNull TextView bankAccount,
      @NonNull TextView bankDelecte, @NonNull TextView bankName,
      @NonNull RelativeLayout bankselected, @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.bankAccount = bankAccount;
    this.bankDelecte = bankDelecte;
    this.bankName = bankName;
    this.bankselected = bankselected;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. A true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.item_bank_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankAccountBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      // Checks run bankAccount, bankDelecte, bankName, bankselected, and the first null ends them.
      // With bankName and bankselected both absent, the error names bankName.
      id = R.id.bankAccount;
      TextView bankAccount = ViewBindings.findChildViewById(rootView, id);
      if (bankAccount == null) {
        break missingId;
      }

      id = R.id.bankDelecte;
      TextView bankDelecte = ViewBindings.findChildViewById(rootView, id);
      if (bankDelecte == null) {
        break missingId;
      }

      id = R.id.bankName;
      TextView bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.bankselected;
      RelativeLayout bankselected = ViewBindings.findChildViewById(rootView, id);
      if (bankselected == null) {
        break missingId;
      }

      // mainLayout is not looked up; it is the root view itself, so mainLayout and getRoot refer
      // to the same RelativeLayout and need no missing-id check.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new ItemBankAccountBinding((RelativeLayout) rootView, bankAccount, bankDelecte, bankName,
          bankselected, mainLayout);
    }
    // Example message: "Missing required view with ID: com.albetix.phone:id/bankName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates layout_post_rules_dialog and exposes its DJRoundConstraintLayout root together with the
 * ivClose and tvTitle children as final fields. Both inflate overloads end in bind, which looks
 * the two children up in a fixed order and builds the binding only when both exist. Otherwise it
 * throws a NullPointerException naming the first id it could not find. Code that inflated the view
 * itself can call bind directly under the same rules.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.views.roundview.DJRoundConstraintLayout;
import com.albetix.phone.views.roundview.DJRoundTextView;
import com.albetix.phone.views.roundview.DJRoundView;

public final class LayoutPostRulesDialogBinding implements ViewBinding {
  @NonNull
  private final DJRoundConstraintLayout rootView;

  @NonNull
  public final DJRoundView ivClose;

  @NonNull
  public final DJRoundTextView tvTitle;

  private LayoutPostRulesDialogBinding(@NonNull DJRoundConstraintLayout rootView,
      @NonNull DJRoundView ivClose, @NonNull DJRoundTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public DJRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostRulesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostRulesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here, and attachment happens below.
    // Because of this, bind always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_post_rules_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostRulesDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup. If ivClose is found but tvTitle is not, id holds
    // R.id.tvTitle at the break, and the message carries tvTitle's resource name.
    missingId: {
      id = R.id.ivClose;
      DJRoundView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      DJRoundTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a DJRoundConstraintLayout.
      return new LayoutPostRulesDialogBinding((DJRoundConstraintLayout) rootView, ivClose, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_old_style_game_options layout. It exposes the ConstraintLayout root a second time
 * as mainLayout, beside three required children: iv_desc, name and rate. Both inflate overloads
 * pass the new tree to bind, which checks the children in that order and constructs the binding
 * only when all three are present.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class ItemOldStyleGameOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDesc;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rate;

  private ItemOldStyleGameOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDesc, @NonNull ConstraintLayout mainLayout, @NonNull TextView name,
      @NonNull TextView rate) {
    this.rootView = rootView;
    this.ivDesc = ivDesc;
    this.mainLayout = mainLayout;
    this.name = name;
    this.rate = rate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOldStyleGameOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOldStyleGameOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout params here. Attaching happens in the next step, and then it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_old_style_game_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOldStyleGameOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_desc;
      ImageView ivDesc = ViewBindings.findChildViewById(rootView, id);
      if (ivDesc == null) {
        break missingId;
      }

      // mainLayout is the root view itself rather than a child, so it has no lookup and cannot be
      // missing. rootView and mainLayout always refer to the same object.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      return new ItemOldStyleGameOptionsBinding((ConstraintLayout) rootView, ivDesc, mainLayout,
          name, rate);
    }
    // Only iv_desc, name or rate can reach here, and id holds whichever of them was first found
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

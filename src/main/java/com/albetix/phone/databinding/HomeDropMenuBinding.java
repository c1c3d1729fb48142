/*
 * Binds R.layout.home_drop_menu: the ConstraintLayout root plus four required children, namely
 * arrow, arrowCenter, container and flowLayout. The inflate overloads create the tree and pass its
 * root to bind, which looks the children up in that order. bind returns a holder with final fields
 * only when all four are found, and otherwise throws naming the first missing ID.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nex3z.flowlayout.FlowLayout;
import com.albetix.phone.R;
import com.albetix.phone.views.TriangleView;

public final class HomeDropMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TriangleView arrow;

  /**
   * Bound like any other child: bind requires a Guideline with this ID in the layout and throws if
   * it is absent.
   */
  @NonNull
  public final Guideline arrowCenter;

  @NonNull
  public final CardView container;

  @NonNull
  public final FlowLayout flowLayout;

  private HomeDropMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TriangleView arrow,
      @NonNull Guideline arrowCenter, @NonNull CardView container,
      @NonNull FlowLayout flowLayout) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.arrowCenter = arrowCenter;
    this.container = container;
    this.flowLayout = flowLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDropMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDropMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach even when attachToParent is true; the parent only
    // supplies layout params, and addView attaches once.
    View root = inflater.inflate(R.layout.home_drop_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDropMenuBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw, carrying the failing ID
    // in id; with only container missing, the message names R.id.container.
    missingId: {
      id = R.id.arrow;
      TriangleView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.arrowCenter;
      Guideline arrowCenter = ViewBindings.findChildViewById(rootView, id);
      if (arrowCenter == null) {
        break missingId;
      }

      CardView container;
      id = R.id.container;
      container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException.
      return new HomeDropMenuBinding((ConstraintLayout) rootView, arrow, arrowCenter, container,
          flowLayout);
    }
    // The resource name, not the raw integer, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

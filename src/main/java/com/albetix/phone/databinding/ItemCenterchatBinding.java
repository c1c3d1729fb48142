/*
 * Wraps the item_centerchat layout, a LinearLayout root holding one TextView, tvChat. inflate
 * inflates the layout unattached, attaches it on request and delegates to bind, which looks up
 * tvChat and fails fast when it is absent.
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

public final class ItemCenterchatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChat;

  private ItemCenterchatBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChat) {
    this.rootView = rootView;
    this.tvChat = tvChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCenterchatBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root gets no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCenterchatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_centerchat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCenterchatBinding bind(@NonNull View rootView) {
    // A missing tvChat throws NullPointerException naming it, for example
    // "com.albetix.phone:id/tvChat".
    int id = R.id.tvChat;
    TextView tvChat = ViewBindings.findChildViewById(rootView, id);
    if (tvChat == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout or this cast throws ClassCastException.
    return new ItemCenterchatBinding((LinearLayout) rootView, tvChat);
  }
}

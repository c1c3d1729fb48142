/*
 * Wraps the include_payremind layout, whose RelativeLayout root contains two LinearLayouts,
 * loPayRemindNoneVip and loPayRemindVip. inflate builds the view tree detached, attaches it only
 * when asked and delegates to bind. bind checks both children in that order and throws naming the
 * first one missing. The field loPayRemind is the root itself, so it and getRoot return the same
 * object.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class IncludePayremindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout loPayRemind;

  @NonNull
  public final LinearLayout loPayRemindNoneVip;

  @NonNull
  public final LinearLayout loPayRemindVip;

  private IncludePayremindBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout loPayRemind, @NonNull LinearLayout loPayRemindNoneVip,
      @NonNull LinearLayout loPayRemindVip) {
    this.rootView = rootView;
    this.loPayRemind = loPayRemind;
    this.loPayRemindNoneVip = loPayRemindNoneVip;
    this.loPayRemindVip = loPayRemindVip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePayremindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePayremindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only supplies layout parameters. A true flag with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.include_payremind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePayremindBinding bind(@NonNull View rootView) {
    // The root is reused as loPayRemind without a lookup, so it needs no id check. The cast fails
    // with ClassCastException if the root is not a RelativeLayout.
    RelativeLayout loPayRemind = (RelativeLayout) rootView;

    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      id = R.id.loPayRemindNoneVip;
      LinearLayout loPayRemindNoneVip = ViewBindings.findChildViewById(rootView, id);
      if (loPayRemindNoneVip == null) {
        break missingId;
      }

      id = R.id.loPayRemindVip;
      LinearLayout loPayRemindVip = ViewBindings.findChildViewById(rootView, id);
      if (loPayRemindVip == null) {
        break missingId;
      }

      return new IncludePayremindBinding((RelativeLayout) rootView, loPayRemind, loPayRemindNoneVip,
          loPayRemindVip);
    }
    // id still holds the lookup that failed. If loPayRemindNoneVip is absent the message names it,
    // even when loPayRemindVip is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

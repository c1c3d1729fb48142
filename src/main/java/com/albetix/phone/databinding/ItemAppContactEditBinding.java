/*
 * Wraps the item_app_contact_edit layout, a RelativeLayout root with an EditText edit, an
 * ImageView logContact and a TextView title1. inflate inflates detached, optionally attaches to
 * the parent and delegates to bind. bind looks up the three children in that order and constructs
 * the binding only when all are found, otherwise throwing NullPointerException with the missing
 * view's resource name.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class ItemAppContactEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edit;

  @NonNull
  public final ImageView logContact;

  @NonNull
  public final TextView title1;

  private ItemAppContactEditBinding(@NonNull RelativeLayout rootView, @NonNull EditText edit,
      @NonNull ImageView logContact, @NonNull TextView title1) {
    this.rootView = rootView;
    this.edit = edit;
    this.logContact = logContact;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppContactEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppContactEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.item_app_contact_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppContactEditBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      // A missing edit throws in place rather than breaking out. The message is built the same way
      // as the shared throw below, from the full resource name of edit.
      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }

      id = R.id.logContact;
      ImageView logContact = ViewBindings.findChildViewById(rootView, id);
      if (logContact == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ItemAppContactEditBinding((RelativeLayout) rootView, edit, logContact, title1);
    }
    // Reached by break, with id set to logContact or title1, whichever was checked first and
    // missing. If both are absent, logContact is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

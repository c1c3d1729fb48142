/*
 * Binds the activity_search_old layout, whose root is a LinearLayout, to typed fields for a back
 * TextView, an EditText and a RefreshView. Both inflate overloads finish in bind. bind looks up
 * the three children in order and either returns a binding with all of them set or throws, naming
 * the first one not found.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.custom.RefreshView;

public final class ActivitySearchOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final EditText edit;

  @NonNull
  public final RefreshView refreshView;

  private ActivitySearchOldBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull EditText edit, @NonNull RefreshView refreshView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.edit = edit;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchOldBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent is passed here, so attachToParent must stay false and the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout parameters at this point. Attaching happens in the
    // next step, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_search_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchOldBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.refreshView;
      RefreshView refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new ActivitySearchOldBinding((LinearLayout) rootView, btnBack, edit, refreshView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

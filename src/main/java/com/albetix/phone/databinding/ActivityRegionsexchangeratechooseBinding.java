/*
 * Binds the activity_regionsexchangeratechoose layout: an EditText, a QuickSideBarView and a
 * RecyclerView under a LinearLayout root. Both inflate overloads feed the inflated root to bind.
 * bind collects the three views in a fixed order before building the binding, so fields read after
 * creation are never null.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.quicksidebar.QuickSideBarView;
import com.albetix.phone.R;

public final class ActivityRegionsexchangeratechooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final QuickSideBarView quickSideBarView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityRegionsexchangeratechooseBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull QuickSideBarView quickSideBarView,
      @NonNull RecyclerView recyclerView) {
    // The fields are final and set only here, so a binding always points at the views it was built
    // from.
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.quickSideBarView = quickSideBarView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegionsexchangeratechooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegionsexchangeratechooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the call returns the layout root. The parent, if given, only
    // supplies layout params until addView attaches it below.
    View root = inflater.inflate(R.layout.activity_regionsexchangeratechoose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegionsexchangeratechooseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    missingId: {
      id = R.id.etSearch;
      // An EditText absent from the tree breaks out at once, leaving id on etSearch so the two
      // remaining lookups are skipped.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.quickSideBarView;
      QuickSideBarView quickSideBarView = ViewBindings.findChildViewById(rootView, id);
      if (quickSideBarView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityRegionsexchangeratechooseBinding((LinearLayout) rootView, etSearch,
          quickSideBarView, recyclerView);
    }
    // getResourceName can itself throw Resources.NotFoundException if the id is unknown to the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

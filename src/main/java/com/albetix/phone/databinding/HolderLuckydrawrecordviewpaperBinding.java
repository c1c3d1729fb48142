/*
 * Binds the views of R.layout.holder_luckydrawrecordviewpaper. Both inflate overloads build the
 * view tree and pass its root to bind, which looks up the single required child by ID and wraps it
 * with the root in a holder whose fields are final. The same root object backs both getRoot and
 * refreshLayout.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class HolderLuckydrawrecordviewpaperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not a separate child: bind stores the root itself here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout refreshLayout;

  private HolderLuckydrawrecordviewpaperBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderLuckydrawrecordviewpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderLuckydrawrecordviewpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, so parent only supplies
    // layout params and the addView below attaches the view exactly once.
    View root = inflater.inflate(R.layout.holder_luckydrawrecordviewpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderLuckydrawrecordviewpaperBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block to the throw below, with id still holding the
    // ID that failed.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root is cast twice, for rootView and for refreshLayout, so a layout whose root is not
      // a RelativeLayout fails here with ClassCastException.
      return new HolderLuckydrawrecordviewpaperBinding((RelativeLayout) rootView, recyclerView,
          (RelativeLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

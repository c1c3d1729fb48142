/*
 * Binds the eight required children of R.layout.holder_mycreatevideolist to public final fields.
 * The inflate overloads build the tree and hand its root to bind. bind looks each ID up in a fixed
 * order and stops at the first one absent; if all are found, it returns a holder whose fields
 * never change afterwards. getRoot exposes the LinearLayout root for adding to a window or
 * container.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.albetix.phone.R;

public final class HolderMycreatevideolistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final ClassicsHeader header;

  @NonNull
  public final LinearLayout loBottom;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextView tvVideoExternal;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private HolderMycreatevideolistBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAll,
      @NonNull ClassicsHeader header, @NonNull LinearLayout loBottom,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvDelete, @NonNull TextView tvSelectCount,
      @NonNull TextView tvVideoExternal) {
    this.rootView = rootView;
    this.cbAll = cbAll;
    this.header = header;
    this.loBottom = loBottom;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvDelete = tvDelete;
    this.tvSelectCount = tvSelectCount;
    this.tvVideoExternal = tvVideoExternal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderMycreatevideolistBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderMycreatevideolistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent only shapes layout params, and when
    // attachToParent is true the view is added once through addView.
    View root = inflater.inflate(R.layout.holder_mycreatevideolist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderMycreatevideolistBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first null one breaks out. For example, with tvDelete
    // absent, cbAll through refreshLayout succeed, id is left as R.id.tvDelete, the exception
    // names that ID, and tvSelectCount and tvVideoExternal are never searched.
    missingId: {
      id = R.id.cbAll;
      CheckBox cbAll = ViewBindings.findChildViewById(rootView, id);
      if (cbAll == null) {
        break missingId;
      }

      id = R.id.header;
      ClassicsHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loBottom;
      LinearLayout loBottom = ViewBindings.findChildViewById(rootView, id);
      if (loBottom == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      SmartRefreshLayout refreshLayout;
      id = R.id.refreshLayout;
      refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvSelectCount;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tvVideoExternal;
      TextView tvVideoExternal = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoExternal == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new HolderMycreatevideolistBinding((LinearLayout) rootView, cbAll, header, loBottom,
          recyclerView, refreshLayout, tvDelete, tvSelectCount, tvVideoExternal);
    }
    // getResourceName turns the numeric id into its resource name so the message names the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates main_view_skit_holder and exposes nine children as final fields. These are a
 * SmartRefreshLayout with its header and footer views, four RecyclerViews, a NestedScrollView and
 * the tvEmpty TextView. Control runs from either inflate overload into bind, which resolves the
 * children one by one in declaration order. It passes them all to the private constructor only if
 * every lookup succeeded, so a binding instance always has all nine fields set. The first missing
 * id ends bind with a NullPointerException that names it.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.header.ClassicsHideHeader;
import com.scwang.smart.refresh.header.ClassicsfoodeHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.albetix.phone.R;

public final class MainViewSkitHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClassicsfoodeHeader footer;

  @NonNull
  public final ClassicsHideHeader header;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvList2;

  @NonNull
  public final RecyclerView rvListTag;

  @NonNull
  public final RecyclerView rvListTag1;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private; the only caller is bind, which guarantees none of these arguments is null.
   */
  private MainViewSkitHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClassicsfoodeHeader footer, @NonNull ClassicsHideHeader header,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
      @NonNull RecyclerView rvList2, @NonNull RecyclerView rvListTag,
      @NonNull RecyclerView rvListTag1, @NonNull NestedScrollView scroll,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.footer = footer;
    this.header = header;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.rvList2 = rvList2;
    this.rvListTag = rvListTag;
    this.rvListTag1 = rvListTag1;
    this.scroll = scroll;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewSkitHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params, and the caller must add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainViewSkitHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.main_view_skit_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainViewSkitHolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The nine lookups run in a fixed order, and each overwrites id first. For example, if rvList2
    // is absent, the block breaks with id equal to R.id.rvList2. The later lookups for rvListTag
    // through tvEmpty never run, and only rvList2 is reported even if others are also missing.
    missingId: {
      id = R.id.footer;
      ClassicsfoodeHeader footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      ClassicsHideHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rvList2;
      RecyclerView rvList2 = ViewBindings.findChildViewById(rootView, id);
      if (rvList2 == null) {
        break missingId;
      }

      id = R.id.rvListTag;
      RecyclerView rvListTag = ViewBindings.findChildViewById(rootView, id);
      if (rvListTag == null) {
        break missingId;
      }

      id = R.id.rvListTag1;
      RecyclerView rvListTag1 = ViewBindings.findChildViewById(rootView, id);
      if (rvListTag1 == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; otherwise
      // ClassCastException is thrown here.
      return new MainViewSkitHolderBinding((ConstraintLayout) rootView, footer, header,
          refreshLayout, rvList, rvList2, rvListTag, rvListTag1, scroll, tvEmpty);
    }
    // Reached only through a break, so id is always the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

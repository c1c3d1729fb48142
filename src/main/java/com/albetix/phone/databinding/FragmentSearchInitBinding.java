/*
 * Connects the initial search page to typed fields; the page's root is a NestedScrollView. inflate
 * builds that root, and bind finds six descendants by id: two icon labels, two RecyclerViews, a
 * LinearLayout and a FlowLayout from the nex3z library. The binding is built only when all six are
 * present. Otherwise a NullPointerException names the first missing id.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nex3z.flowlayout.FlowLayout;

import com.albetix.phone.R;

/**
 * Holds the views of fragment_search_init.
 */
public final class FragmentSearchInitBinding implements ViewBinding {
  /**
   * The scroll container that is the layout root. bind casts the passed view to it at the end, so
   * any other root type throws ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView iconDelete;

  @NonNull
  public final TextView iconRefresh;

  @NonNull
  public final RecyclerView rvGussLike;

  @NonNull
  public final RecyclerView rvHotSearch;

  @NonNull
  public final LinearLayout searchHistory;

  @NonNull
  public final FlowLayout searchHistoryList;

  private FragmentSearchInitBinding(@NonNull NestedScrollView rootView, @NonNull TextView iconDelete, @NonNull TextView iconRefresh, @NonNull RecyclerView rvGussLike, @NonNull RecyclerView rvHotSearch, @NonNull LinearLayout searchHistory, @NonNull FlowLayout searchHistoryList) {
    this.rootView = rootView;
    this.iconDelete = iconDelete;
    this.iconRefresh = iconRefresh;
    this.rvGussLike = rvGussLike;
    this.rvHotSearch = rvHotSearch;
    this.searchHistory = searchHistory;
    this.searchHistoryList = searchHistoryList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the result is the scroll root itself. Adding it to the parent
    // afterwards needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_search_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchInitBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order. A break keeps id at the failing lookup so the exception
    // can name it.
    missingId: {
      id = R.id.icon_delete;
      TextView iconDelete = ViewBindings.findChildViewById(rootView, id);
      if (iconDelete == null) {
        break missingId;
      }

      id = R.id.icon_refresh;
      TextView iconRefresh = ViewBindings.findChildViewById(rootView, id);
      if (iconRefresh == null) {
        break missingId;
      }

      id = R.id.rv_guss_like;
      RecyclerView rvGussLike = ViewBindings.findChildViewById(rootView, id);
      if (rvGussLike == null) {
        break missingId;
      }

      id = R.id.rv_hot_search;
      RecyclerView rvHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvHotSearch == null) {
        break missingId;
      }

      id = R.id.search_history;
      LinearLayout searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.search_history_list;
      // findChildViewById returns a generic type, so assigning the result to FlowLayout casts it.
      // A view of another class under this id throws ClassCastException instead of returning null.
      FlowLayout searchHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryList == null) {
        break missingId;
      }

      // Runs only when every field was found, so the constructor receives six non-null views plus
      // the cast root.
      return new FragmentSearchInitBinding((NestedScrollView) rootView, iconDelete, iconRefresh, rvGussLike, rvHotSearch, searchHistory, searchHistoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds item_search_hoster, a LinearLayout row with ten required child views. They include library
 * widgets (a rounded image view and a GIF view) and the app's CheckTextView. inflate builds the
 * row, attaches it to a parent only when asked, and hands it to bind. bind searches the children
 * in a fixed order and builds the binding only when all ten are found. The first missing child
 * stops the search and raises a NullPointerException with that child's resource name.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import pl.droidsonroids.gif.GifImageView;

import com.albetix.phone.R;
import com.albetix.phone.custom.CheckTextView;

/**
 * Holds the views of item_search_hoster.
 */
public final class ItemSearchHosterBinding implements ViewBinding {
  /**
   * The inflated row itself; getRoot returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final QMUIRadiusImageView2 avatar;

  @NonNull
  public final TextView fansCount;

  @NonNull
  public final CheckTextView follow;

  @NonNull
  public final GifImageView ivLiving;

  @NonNull
  public final ImageView levanchor;

  @NonNull
  public final ImageView level;

  /**
   * loLiving is a LinearLayout found inside the row; it is not rootView.
   */
  @NonNull
  public final LinearLayout loLiving;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView sex;

  private ItemSearchHosterBinding(@NonNull LinearLayout rootView, @NonNull TextView account, @NonNull QMUIRadiusImageView2 avatar, @NonNull TextView fansCount, @NonNull CheckTextView follow, @NonNull GifImageView ivLiving, @NonNull ImageView levanchor, @NonNull ImageView level, @NonNull LinearLayout loLiving, @NonNull TextView nickname, @NonNull ImageView sex) {
    this.rootView = rootView;
    this.account = account;
    this.avatar = avatar;
    this.fansCount = fansCount;
    this.follow = follow;
    this.ivLiving = ivLiving;
    this.levanchor = levanchor;
    this.level = level;
    this.loLiving = loLiving;
    this.nickname = nickname;
    this.sex = sex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHosterBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row with no parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only shapes the LayoutParams, and the branch
    // below decides whether to add the row.
    View root = inflater.inflate(R.layout.item_search_hoster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHosterBinding bind(@NonNull View rootView) {
    // id always holds the ID being searched, so the failure message names exactly the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.account;
      // findChildViewById searches below rootView. The view type comes from the variable it is
      // assigned to, so a view of another type under this ID throws ClassCastException instead of
      // returning null.
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.avatar;
      QMUIRadiusImageView2 avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The resource ID here is fans_count, while the field is fansCount.
      id = R.id.fans_count;
      TextView fansCount = ViewBindings.findChildViewById(rootView, id);
      if (fansCount == null) {
        break missingId;
      }

      id = R.id.follow;
      CheckTextView follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      // The ID iv_living maps to the field ivLiving, and lo_living further down maps to loLiving.
      id = R.id.iv_living;
      GifImageView ivLiving = ViewBindings.findChildViewById(rootView, id);
      if (ivLiving == null) {
        break missingId;
      }

      id = R.id.levanchor;
      ImageView levanchor = ViewBindings.findChildViewById(rootView, id);
      if (levanchor == null) {
        break missingId;
      }

      id = R.id.level;
      ImageView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.lo_living;
      LinearLayout loLiving = ViewBindings.findChildViewById(rootView, id);
      if (loLiving == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.sex;
      ImageView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast expects the layout's top element to
      // be a LinearLayout.
      return new ItemSearchHosterBinding((LinearLayout) rootView, account, avatar, fansCount, follow, ivLiving, levanchor, level, loLiving, nickname, sex);
    }
    // Reached only through a break, with id set to the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a LinearLayout bar with eight required children: two ImageViews and six TextViews. Unlike
 * most of these bindings, it offers only the three-argument inflate. That method creates the bar,
 * attaches it when asked, and passes it to bind. bind searches the children in the order the
 * fields are declared and builds the binding only if every child is found. The first missing child
 * ends the search with a NullPointerException that names its ID.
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

import com.albetix.phone.R;

/**
 * Binding for layout_game_center_title, the old-style board's title bar.
 */
public final class LayoutGameCenterTitleBinding implements ViewBinding {
  /**
   * The inflated bar, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * The resource ID is game_center, while the field is gameCenter.
   */
  @NonNull
  public final ImageView gameCenter;

  @NonNull
  public final TextView openNewgame;

  @NonNull
  public final TextView loZST;

  @NonNull
  public final TextView loTZJL;

  @NonNull
  public final TextView loKJJL;

  @NonNull
  public final TextView loLSTZ;

  @NonNull
  public final TextView loWFSM;

  private LayoutGameCenterTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView gameCenter, @NonNull TextView openNewgame, @NonNull TextView loZST,
      @NonNull TextView loTZJL, @NonNull TextView loKJJL, @NonNull TextView loLSTZ,
      @NonNull TextView loWFSM) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.gameCenter = gameCenter;
    this.openNewgame = openNewgame;
    this.loZST = loZST;
    this.loTZJL = loTZJL;
    this.loKJJL = loKJJL;
    this.loLSTZ = loLSTZ;
    this.loWFSM = loWFSM;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameCenterTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; adding the bar happens below and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_game_center_title, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameCenterTitleBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the error names the first view that was missing.
    int id;
    missingId: {
      id = R.id.ivClose;
      // A view of another type under this ID throws ClassCastException at this assignment rather
      // than being treated as missing.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.game_center;
      ImageView gameCenter = ViewBindings.findChildViewById(rootView, id);
      if (gameCenter == null) {
        break missingId;
      }
      id = R.id.openNewgame;
      TextView openNewgame = ViewBindings.findChildViewById(rootView, id);
      if (openNewgame == null) {
        break missingId;
      }
      id = R.id.loZST;
      TextView loZST = ViewBindings.findChildViewById(rootView, id);
      if (loZST == null) {
        break missingId;
      }
      id = R.id.loTZJL;
      TextView loTZJL = ViewBindings.findChildViewById(rootView, id);
      if (loTZJL == null) {
        break missingId;
      }
      id = R.id.loKJJL;
      TextView loKJJL = ViewBindings.findChildViewById(rootView, id);
      if (loKJJL == null) {
        break missingId;
      }
      id = R.id.loLSTZ;
      TextView loLSTZ = ViewBindings.findChildViewById(rootView, id);
      if (loLSTZ == null) {
        break missingId;
      }
      id = R.id.loWFSM;
      TextView loWFSM = ViewBindings.findChildViewById(rootView, id);
      if (loWFSM == null) {
        break missingId;
      }
      // Reached only after all eight lookups succeed. The cast expects the layout's top element to
      // be a LinearLayout.
      return new LayoutGameCenterTitleBinding((LinearLayout) rootView, ivClose, gameCenter,
          openNewgame, loZST, loTZJL, loKJJL, loLSTZ, loWFSM);
    }
    // Reached only through a break; the resource name of id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

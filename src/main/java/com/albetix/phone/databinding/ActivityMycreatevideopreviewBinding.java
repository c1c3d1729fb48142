/*
 * Binds the activity_mycreatevideopreview layout: a RelativeLayout root holding two ImageViews, a
 * LinearLayout, a CustomProgressConstraintLayout, a RecyclerView, a ConstraintLayout and two
 * TextViews. bind looks the eight views up in a fixed order and hands them to the private
 * constructor; inflate only builds the tree before calling bind. Every public field is final and
 * non-null once an instance exists.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shuyu.gsyvideoplayer.view.CustomProgressConstraintLayout;
import com.albetix.phone.R;

public final class ActivityMycreatevideopreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Typed as CustomProgressConstraintLayout, so bind fails with ClassCastException if the view
   * under this id is a plain ConstraintLayout.
   */
  @NonNull
  public final CustomProgressConstraintLayout progressBarVideoLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout trRoot;

  @NonNull
  public final TextView tvVideoDesc;

  @NonNull
  public final TextView tvVideoName;

  private ActivityMycreatevideopreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView ivCover, @NonNull LinearLayout llBottom,
      @NonNull CustomProgressConstraintLayout progressBarVideoLayout,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout trRoot,
      @NonNull TextView tvVideoDesc, @NonNull TextView tvVideoName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivCover = ivCover;
    this.llBottom = llBottom;
    this.progressBarVideoLayout = progressBarVideoLayout;
    this.recyclerView = recyclerView;
    this.trRoot = trRoot;
    this.tvVideoDesc = tvVideoDesc;
    this.tvVideoName = tvVideoName;
  }

  /**
   * The return type narrows ViewBinding's View to RelativeLayout, so callers get the root's layout
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMycreatevideopreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMycreatevideopreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind
    // expects. Passing the parent still lets its layout params apply.
    View root = inflater.inflate(R.layout.activity_mycreatevideopreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMycreatevideopreviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. When several views are missing,
      // only the earliest is reported, which here is btn_back.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.progressBarVideoLayout;
      CustomProgressConstraintLayout progressBarVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarVideoLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.trRoot;
      ConstraintLayout trRoot = ViewBindings.findChildViewById(rootView, id);
      if (trRoot == null) {
        break missingId;
      }

      id = R.id.tvVideoDesc;
      TextView tvVideoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDesc == null) {
        break missingId;
      }

      id = R.id.tvVideoName;
      TextView tvVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoName == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityMycreatevideopreviewBinding((RelativeLayout) rootView, btnBack, ivCover,
          llBottom, progressBarVideoLayout, recyclerView, trRoot, tvVideoDesc, tvVideoName);
    }
    // getResourceName turns the numeric id into its package, type and entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

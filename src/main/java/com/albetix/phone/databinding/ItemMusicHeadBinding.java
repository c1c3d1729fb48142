/*
 * Gives typed access to the seven named children of the item_music_head layout and to its
 * LinearLayout root. Both inflate overloads lead into bind, which resolves each child by id and
 * only then calls the private constructor, so a returned binding never carries a null view. All
 * fields are final and set once.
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
import com.albetix.phone.R;
import com.albetix.phone.custom.MyImageView2;
import com.albetix.phone.custom.RatioImageView;

public final class ItemMusicHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView btnCollect;

  @NonNull
  public final MyImageView2 btnPlay;

  @NonNull
  public final RatioImageView btnUse;

  @NonNull
  public final QMUIRadiusImageView2 img;

  @NonNull
  public final TextView length;

  @NonNull
  public final TextView title;

  private ItemMusicHeadBinding(@NonNull LinearLayout rootView, @NonNull TextView author,
      @NonNull ImageView btnCollect, @NonNull MyImageView2 btnPlay,
      @NonNull RatioImageView btnUse, @NonNull QMUIRadiusImageView2 img, @NonNull TextView length,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.btnCollect = btnCollect;
    this.btnPlay = btnPlay;
    this.btnUse = btnUse;
    this.img = img;
    this.length = length;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root is returned detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the parent, if any, only supplies layout params. The
    // root is added by the explicit addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_music_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicHeadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each lookup first records its id in id, and the first null breaks out of the block with that
    // id, so later views are never searched. For example, if btn_play and title were both absent,
    // only btn_play would be named in the exception, since it is checked third and title last.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.btn_collect;
      ImageView btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.btn_play;
      MyImageView2 btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_use;
      RatioImageView btnUse = ViewBindings.findChildViewById(rootView, id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.img;
      QMUIRadiusImageView2 img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.length;
      TextView length = ViewBindings.findChildViewById(rootView, id);
      if (length == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemMusicHeadBinding((LinearLayout) rootView, author, btnCollect, btnPlay, btnUse,
          img, length, title);
    }
    // Turns the numeric id into its package:type/entry resource name, so the exception message
    // names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

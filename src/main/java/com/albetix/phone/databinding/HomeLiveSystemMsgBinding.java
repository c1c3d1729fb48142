/*
 * Binds R.layout.home_live_system_msg: a FrameLayout root with three required children. inflate
 * builds the tree and hands its root to bind, which finds imageView3, systemMsg and textView14 in
 * that order. bind throws a NullPointerException naming the first ID that is absent, otherwise it
 * returns a holder over all four views.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.custom.MarqueeTextView;

public final class HomeLiveSystemMsgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The declared type, not the name, decides what bind expects: the element with this ID must be a
   * FrameLayout, or the cast on assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout imageView3;

  @NonNull
  public final MarqueeTextView systemMsg;

  /**
   * Likewise typed as ImageView; the layout element with this ID must be one.
   */
  @NonNull
  public final ImageView textView14;

  private HomeLiveSystemMsgBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout imageView3, @NonNull MarqueeTextView systemMsg,
      @NonNull ImageView textView14) {
    this.rootView = rootView;
    this.imageView3 = imageView3;
    this.systemMsg = systemMsg;
    this.textView14 = textView14;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLiveSystemMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLiveSystemMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater, so parent here only
    // provides layout params.
    View root = inflater.inflate(R.layout.home_live_system_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLiveSystemMsgBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; with systemMsg and textView14 both absent, the break happens at
    // systemMsg and the message names R.id.systemMsg.
    missingId: {
      id = R.id.imageView3;
      FrameLayout imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.systemMsg;
      MarqueeTextView systemMsg = ViewBindings.findChildViewById(rootView, id);
      if (systemMsg == null) {
        break missingId;
      }

      id = R.id.textView14;
      ImageView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null views; the root must be a
      // FrameLayout for the cast to succeed.
      return new HomeLiveSystemMsgBinding((FrameLayout) rootView, imageView3, systemMsg,
          textView14);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

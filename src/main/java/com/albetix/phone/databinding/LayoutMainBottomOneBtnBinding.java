/*
 * Binds layout_main_bottom_one_btn, a LinearLayout holding an icon and a text label. inflate
 * creates it, attaches it only when asked, and passes it to bind. bind fills both fields with
 * plain findViewById lookups.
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

import com.albetix.phone.R;

/** View binding of layout_main_bottom_one_btn.xml. */
public final class LayoutMainBottomOneBtnBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvText;

    private LayoutMainBottomOneBtnBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMainBottomOneBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams; the view is added just below when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.layout_main_bottom_one_btn, parent, false);
        if (attachToParent) {
            // A null parent together with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMainBottomOneBtnBinding bind(@NonNull View rootView) {
        // Unlike the other bindings, nothing checks these lookups, so a child not found is stored
        // as null. The cast expects the layout's top element to be a LinearLayout.
        return new LayoutMainBottomOneBtnBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.ivIcon), rootView.findViewById(R.id.tvText));
    }
}

/*
 * Binds the view_layout_beauty_control_recycler layout to typed fields for its image and text
 * views on a ConstraintLayout root. Inflating goes through bind, which fetches both children by id
 * and returns a binding only when both exist. A missing child makes bind throw a
 * NullPointerException naming that id.
 */
package com.norrotra.tata.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrotra.tata.R;

public final class ViewLayoutBeautyControlRecyclerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView controlRecyclerImg;

    @NonNull
    public final TextView controlRecyclerText;

    /**
     * Private, so bindings come only from bind, after every view has been checked.
     */
    private ViewLayoutBeautyControlRecyclerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView controlRecyclerImg, @NonNull TextView controlRecyclerText) {
        this.rootView = rootView;
        this.controlRecyclerImg = controlRecyclerImg;
        this.controlRecyclerText = controlRecyclerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLayoutBeautyControlRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLayoutBeautyControlRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the layout root, not parent, is returned and bound;
        // attachment then happens through addView, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_layout_beauty_control_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLayoutBeautyControlRecyclerBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // The image is looked up before the text, so if both are absent the exception names
        // control_recycler_img.
        missingId: {
            id = R.id.control_recycler_img;
            ImageView controlRecyclerImg = ViewBindings.findChildViewById(rootView, id);
            if (controlRecyclerImg == null) {
                break missingId;
            }

            id = R.id.control_recycler_text;
            TextView controlRecyclerText = ViewBindings.findChildViewById(rootView, id);
            if (controlRecyclerText == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout, matching the type
            // getRoot returns.
            return new ViewLayoutBeautyControlRecyclerBinding((ConstraintLayout) rootView,
                    controlRecyclerImg, controlRecyclerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

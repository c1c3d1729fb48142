/*
 * Binds the view_layout_lovense_control_toy layout to typed fields: a close image, a progress bar,
 * a RecyclerView, start and stop scan text views and a title. Callers either inflate the layout or
 * pass an inflated tree to bind, and both routes return only a binding whose six views were all
 * found. bind checks the ids in a fixed order and throws a NullPointerException naming the first
 * one that is missing.
 */
package com.norrotra.tata.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrotra.tata.R;
import com.faceunity.nama.widget.TouchStateImageView;

public final class ViewLayoutLovenseControlToyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TouchStateImageView ivClose;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recylerView;

    @NonNull
    public final TextView startScan;

    @NonNull
    public final TextView stopScan;

    @NonNull
    public final TextView title;

    /**
     * bind is the only caller, and it passes views it has already null-checked.
     */
    private ViewLayoutLovenseControlToyBinding(@NonNull ConstraintLayout rootView,
            @NonNull TouchStateImageView ivClose, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recylerView, @NonNull TextView startScan,
            @NonNull TextView stopScan, @NonNull TextView title) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.progressBar = progressBar;
        this.recylerView = recylerView;
        this.startScan = startScan;
        this.stopScan = stopScan;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLayoutLovenseControlToyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLayoutLovenseControlToyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false, so root is the layout's own ConstraintLayout;
        // attaching is done by hand afterwards, and calling with attachToParent true and a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.view_layout_lovense_control_toy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLayoutLovenseControlToyBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // Six lookups in field order; the first null ends the block. For example, with iv_close
        // and progressBar found but recyler_view absent, id is left at R.id.recyler_view and the
        // later ids are never checked.
        missingId: {
            id = R.id.iv_close;
            TouchStateImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyler_view;
            RecyclerView recylerView = ViewBindings.findChildViewById(rootView, id);
            if (recylerView == null) {
                break missingId;
            }

            id = R.id.start_scan;
            TextView startScan = ViewBindings.findChildViewById(rootView, id);
            if (startScan == null) {
                break missingId;
            }

            id = R.id.stop_scan;
            TextView stopScan = ViewBindings.findChildViewById(rootView, id);
            if (stopScan == null) {
                break missingId;
            }

            // title is the last lookup, so its id is reported only when every earlier view was
            // found.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // All six views are non-null here; the root must be a ConstraintLayout or the cast
            // throws ClassCastException.
            return new ViewLayoutLovenseControlToyBinding((ConstraintLayout) rootView, ivClose,
                    progressBar, recylerView, startScan, stopScan, title);
        }
        // Resolves the id that failed into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the view_layout_beauty_control layout to typed fields, either by inflating it or by
 * wrapping a tree that is already inflated. Both inflate overloads end in bind, which finds the
 * close image, the FaceUnityView and the switch by id. A binding is built only when all three are
 * found; otherwise bind throws.
 */
package com.norrotra.tata.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrotra.tata.R;
import com.faceunity.nama.ui.FaceUnityView;
import com.faceunity.nama.widget.TouchStateImageView;

public final class ViewLayoutBeautyControlBinding implements ViewBinding {
    /**
     * Root view, cast to LinearLayout in bind and returned by getRoot so callers can place the
     * whole layout in a hierarchy.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TouchStateImageView ivClose;

    @NonNull
    public final FaceUnityView loTools;

    @NonNull
    public final SwitchCompat switchCompat;

    private ViewLayoutBeautyControlBinding(@NonNull LinearLayout rootView,
            @NonNull TouchStateImageView ivClose, @NonNull FaceUnityView loTools,
            @NonNull SwitchCompat switchCompat) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.loTools = loTools;
        this.switchCompat = switchCompat;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLayoutBeautyControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLayoutBeautyControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here means the returned root is the layout's own root, while parent can
        // still supply layout params; with attachToParent true, parent must be non-null because
        // addView is called on it.
        View root = inflater.inflate(R.layout.view_layout_beauty_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLayoutBeautyControlBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // Lookups stop at the first miss, so with iv_close present but loTools absent, id still
        // holds R.id.loTools when control leaves the block.
        missingId: {
            id = R.id.iv_close;
            TouchStateImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.loTools;
            FaceUnityView loTools = ViewBindings.findChildViewById(rootView, id);
            if (loTools == null) {
                break missingId;
            }

            id = R.id.switch_compat;
            SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
            if (switchCompat == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException.
            return new ViewLayoutBeautyControlBinding((LinearLayout) rootView, ivClose, loTools,
                    switchCompat);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

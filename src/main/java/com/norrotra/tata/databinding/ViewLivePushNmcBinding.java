/*
 * Binds the view_live_push_nmc layout, which has a RelativeLayout root, to typed fields for its
 * camera preview, player view and the big, small, left, right and pk containers. Both inflate
 * overloads inflate the layout unattached, optionally add it to parent, and hand it to bind. bind
 * looks up the seven children in a fixed order and either returns a binding holding all of them or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.norrotra.tata.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nodemedia.NodeCameraView;
import cn.nodemedia.NodePlayerView;

import com.norrotra.tata.R;
import com.albetix.phone.custom.MyFrameLayout3;
import com.albetix.phone.custom.MyFrameLayout4;

public final class ViewLivePushNmcBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout bigContainer;

    @NonNull
    public final NodeCameraView cameraPreview;

    /**
     * The left and right containers share the MyFrameLayout4 type but are bound from separate ids,
     * left_container and right_container.
     */
    @NonNull
    public final MyFrameLayout4 leftContainer;

    @NonNull
    public final NodePlayerView nodePlayer;

    @NonNull
    public final FrameLayout pkContainer;

    @NonNull
    public final MyFrameLayout4 rightContainer;

    @NonNull
    public final MyFrameLayout3 smallContainer;

    /**
     * Takes every child as an argument so the fields can be final; bind is the only caller and
     * passes only non-null views.
     */
    private ViewLivePushNmcBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout bigContainer, @NonNull NodeCameraView cameraPreview,
            @NonNull MyFrameLayout4 leftContainer, @NonNull NodePlayerView nodePlayer,
            @NonNull FrameLayout pkContainer, @NonNull MyFrameLayout4 rightContainer,
            @NonNull MyFrameLayout3 smallContainer) {
        this.rootView = rootView;
        this.bigContainer = bigContainer;
        this.cameraPreview = cameraPreview;
        this.leftContainer = leftContainer;
        this.nodePlayer = nodePlayer;
        this.pkContainer = pkContainer;
        this.rightContainer = rightContainer;
        this.smallContainer = smallContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLivePushNmcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLivePushNmcBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false regardless of attachToParent, so root is the RelativeLayout
        // itself; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.view_live_push_nmc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLivePushNmcBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // Order matters only for error reporting: if both camera_preview and small_container are
        // absent, the block exits at camera_preview and the message names that id.
        missingId: {
            id = R.id.big_container;
            FrameLayout bigContainer = ViewBindings.findChildViewById(rootView, id);
            if (bigContainer == null) {
                break missingId;
            }

            id = R.id.camera_preview;
            NodeCameraView cameraPreview = ViewBindings.findChildViewById(rootView, id);
            if (cameraPreview == null) {
                break missingId;
            }

            id = R.id.left_container;
            MyFrameLayout4 leftContainer = ViewBindings.findChildViewById(rootView, id);
            if (leftContainer == null) {
                break missingId;
            }

            id = R.id.node_player;
            NodePlayerView nodePlayer = ViewBindings.findChildViewById(rootView, id);
            if (nodePlayer == null) {
                break missingId;
            }

            id = R.id.pk_container;
            FrameLayout pkContainer = ViewBindings.findChildViewById(rootView, id);
            if (pkContainer == null) {
                break missingId;
            }

            id = R.id.right_container;
            MyFrameLayout4 rightContainer = ViewBindings.findChildViewById(rootView, id);
            if (rightContainer == null) {
                break missingId;
            }

            // Last lookup; reaching it means the six ids before it were all found.
            id = R.id.small_container;
            MyFrameLayout3 smallContainer = ViewBindings.findChildViewById(rootView, id);
            if (smallContainer == null) {
                break missingId;
            }

            // The cast assumes the root is a RelativeLayout, the type getRoot returns.
            return new ViewLivePushNmcBinding((RelativeLayout) rootView, bigContainer, cameraPreview,
                    leftContainer, nodePlayer, pkContainer, rightContainer, smallContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the resource name resolved from whichever id
        // was last assigned before the break.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

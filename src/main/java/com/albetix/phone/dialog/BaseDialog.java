/*
 * Dialog that is also a LifecycleOwner: it moves its LifecycleRegistry to CREATED when created,
 * through STARTED to RESUMED when started, and to DESTROYED on stop or detach. Lifecycle-aware
 * observers bound to it are therefore active only while the dialog is shown.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class BaseDialog extends Dialog implements LifecycleOwner {

    private LifecycleRegistry lifecycleRegistry;

    public BaseDialog(@NonNull Context context) {
        super(context);

        lifecycleRegistry = new LifecycleRegistry(this);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        lifecycleRegistry = new LifecycleRegistry(this);
    }

    public BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.markState(Lifecycle.State.INITIALIZED);
    }

    @Override
    public void create() {
        super.create();

        lifecycleRegistry.markState(Lifecycle.State.CREATED);
    }

    @Override
    public void onStart() {
        super.onStart();

        lifecycleRegistry.markState(Lifecycle.State.STARTED);
        // Marking STARTED before RESUMED makes observers receive the start event before the resume
        // event.
        lifecycleRegistry.markState(Lifecycle.State.RESUMED);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stopping goes straight to DESTROYED rather than back to CREATED, so observers end at the
        // first stop; the later mark in onDetachedFromWindow has no effect once already destroyed.
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED);
    }

    @Override
    public void onDetachedFromWindow() {
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED);

        super.onDetachedFromWindow();
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}

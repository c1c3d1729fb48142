package com.albetix.phone.custom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A main-thread Handler that holds its callback weakly, so a pending message keeps no screen alive. */
public class WeakRefHandler extends Handler {
    private final WeakReference<Callback> mCallback;

    public WeakRefHandler(Callback callback) {
        super(Looper.getMainLooper());
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = mCallback.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}

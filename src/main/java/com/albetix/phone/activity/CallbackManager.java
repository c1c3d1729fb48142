package com.albetix.phone.activity;

import android.util.SparseArray;

/**
 * Keeps the pay prompt's callbacks by request code while the prompt is open.
 */
public class CallbackManager {
    private static final SparseArray<VideoPayRemindDialog.VideoPayRemindCallback> callbacks = new SparseArray<>();

    public static void setCallback(int requestCode, VideoPayRemindDialog.VideoPayRemindCallback callback) {
        callbacks.put(requestCode, callback);
    }

    public static VideoPayRemindDialog.VideoPayRemindCallback getCallback(int requestCode) {
        return callbacks.get(requestCode);
    }

    public static void removeCallback(int requestCode) {
        callbacks.remove(requestCode);
    }
}

/*
 * Writes error-level logs only while the application's debug flag is set; otherwise each call does
 * nothing.
 */
package com.albetix.phone.utils;

import android.util.Log;

import com.albetix.phone.MyApplicationAssistant;

/** Debug log, written only in debug mode. */
public class L {
    private static final String TAG = "log";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (MyApplicationAssistant.sDeBug) {
            // valueOf turns a null message into the text "null" before it is logged.
            Log.e(tag, String.valueOf(msg));
        }
    }
}

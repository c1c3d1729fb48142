// Stand-in for the private install-trace SDK com.hhtrace.statisticslib: no attribution service here, so every trace fails.
package com.hhtrace.statisticslib;

import android.os.Handler;
import android.os.Looper;

import com.hhtrace.statisticslib.interfaces.AppInstallListener;

public final class HHTrace {
    /** Answers on the main thread with onFail: no install trace is known. */
    public static void getStartInstallTrace(AppInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFail("no install trace"));
    }
}

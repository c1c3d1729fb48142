// Stand-in for the private install-trace SDK com.hhtrace.statisticslib: the stored trace code (none, as no trace succeeds).
package com.hhtrace.statisticslib.utils;

import android.content.Context;

public final class TraceSPUtils {
    public static final TraceSPUtils INSTANCE = new TraceSPUtils();

    public String getTraceCodeStr(Context context) {
        return "";
    }
}

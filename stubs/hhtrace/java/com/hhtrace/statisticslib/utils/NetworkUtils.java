// Stand-in for the private install-trace SDK com.hhtrace.statisticslib: keeps the trace server address.
package com.hhtrace.statisticslib.utils;

public final class NetworkUtils {
    private static String traceUrl;

    public static void setmTraceUrl(String url) {
        traceUrl = url;
    }
}

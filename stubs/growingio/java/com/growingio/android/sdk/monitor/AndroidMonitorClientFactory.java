// Stand-in for the GrowingIO analytics SDK (com.growingio.android): its log tag.
package com.growingio.android.sdk.monitor;

public class AndroidMonitorClientFactory {
    public static final String TAG = "GIO.AndroidMonitorClientFactory";
}

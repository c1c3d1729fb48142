// Stand-in for the private install-trace SDK com.hhtrace.statisticslib: the trace result callback.
package com.hhtrace.statisticslib.interfaces;

public abstract class AppInstallListener {
    public abstract void onSuccess(String channelCode, String fcm);

    public void onFail(String reason) {
    }
}

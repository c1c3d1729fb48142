// Stand-in for the Umeng crash SDK (com.umeng.umcrash): the callback that adds text to a crash report.
package com.umeng.umcrash;

public interface IUMCrashCallbackWithType {
    enum CrashType {
        CRASH_TYPE_JAVA, CRASH_TYPE_NATIVE, CRASH_TYPE_ANR
    }

    String onCallback(CrashType crashType);
}

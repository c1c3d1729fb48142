// Stand-in for the private helper com.ryan.baselib.util.AppUtils: keeps the application context for system services.
package com.ryan.baselib.util;

import android.app.Application;
import android.content.Context;

public final class AppUtils {
    private static Context context;

    public static void setBaseContext(Application app) {
        context = app;
    }

    public static Object getSystemService(String name) {
        return context.getSystemService(name);
    }
}

/*
 * Reads this app's own package info to report its version name and version code as text, and opens
 * a link in whichever app handles a view intent. Both version readers go through packageInfo,
 * which needs the application instance and turns a failed lookup into an empty string.
 */
package com.albetix.phone.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.albetix.phone.MyApplicationAssistant;

public class VersionUtil {

    /** The version name, e.g. "1.2.3". */
    public static String getVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The version code. */
    public static String getShortVersionStr() {
        PackageInfo info = packageInfo();
        // The int code becomes its decimal text, e.g. 42 gives "42".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /** Opens the url in the system browser. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed when context is not an activity, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static PackageInfo packageInfo() {
        Context c = MyApplicationAssistant.sInstance;
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Only the not-found case is caught; null here is what both callers turn into an empty
            // string.
            return null;
        }
    }
}

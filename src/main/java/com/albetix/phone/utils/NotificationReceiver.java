package com.albetix.phone.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the tap on a local notification and opens the screen its scheme names.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ActivityUtils.startIntentFromScheme(context, Intent.FLAG_ACTIVITY_NEW_TASK, intent.getStringExtra("scheme"), "");
    }
}

package com.albetix.phone.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/** In-app broadcasts by action name; one receiver per action, a result text in the extra "result". */
public class BroadcastManager {
    private static BroadcastManager sInstance;
    private final LocalBroadcastManager mManager;
    private final Map<String, BroadcastReceiver> mReceivers = new HashMap<>();

    private BroadcastManager(Context context) {
        mManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BroadcastManager(context);
        }
        return sInstance;
    }

    /** A receiver added again for the same action replaces the earlier one. */
    public void addAction(String action, BroadcastReceiver receiver) {
        destroy(action);
        mReceivers.put(action, receiver);
        mManager.registerReceiver(receiver, new IntentFilter(action));
    }

    public void sendBroadcast(String action) {
        sendBroadcast(action, null);
    }

    public void sendBroadcast(String action, String result) {
        Intent intent = new Intent(action);
        if (result != null) {
            intent.putExtra("result", result);
        }
        mManager.sendBroadcast(intent);
    }

    public void destroy(String action) {
        BroadcastReceiver receiver = mReceivers.remove(action);
        if (receiver != null) {
            mManager.unregisterReceiver(receiver);
        }
    }
}

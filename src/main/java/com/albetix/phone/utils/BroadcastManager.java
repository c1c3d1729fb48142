package com.albetix.phone.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/** In-app broadcasts by action name; one receiver per action for each screen (context), a result text in the extra "result". */
public class BroadcastManager {
    private static final Map<Context, BroadcastManager> sInstances = new WeakHashMap<>();
    private final LocalBroadcastManager mManager;
    private final Map<String, BroadcastReceiver> mReceivers = new HashMap<>();

    private BroadcastManager(Context context) {
        mManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    /** The screen's own manager: it adds and removes that screen's receivers only. */
    public static synchronized BroadcastManager getInstance(Context context) {
        BroadcastManager instance = sInstances.get(context);
        if (instance == null) {
            instance = new BroadcastManager(context);
            sInstances.put(context, instance);
        }
        return instance;
    }

    /** A receiver added again for the same action by the same screen replaces the earlier one. */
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

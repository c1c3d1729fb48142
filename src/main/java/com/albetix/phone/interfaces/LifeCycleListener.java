/*
 * Seven lifecycle callbacks, from onCreate through onDestroy, each without arguments or result.
 */
package com.albetix.phone.interfaces;

public interface LifeCycleListener {
    void onCreate();

    void onStart();

    void onReStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}

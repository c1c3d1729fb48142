/*
 * Implements every LifeCycleListener callback with an empty body, so a subclass overrides only the
 * lifecycle events it cares about and ignores the rest.
 */
package com.albetix.phone.interfaces;

public abstract class LifeCycleAdapter implements LifeCycleListener {
    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onReStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}

// Stand-in for the GrowingIO analytics SDK (com.growingio.android): events are dropped.
package com.growingio.android.sdk.collection;

public class AbstractGrowingIO {
    private static final AbstractGrowingIO INSTANCE = new AbstractGrowingIO();

    public static AbstractGrowingIO getInstance() {
        return INSTANCE;
    }

    public AbstractGrowingIO track(String eventId) {
        return this;
    }
}

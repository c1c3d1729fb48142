package com.albetix.phone.interfaces;

/**
 * Callback with three values.
 */
public interface CommonCallsBack<A, B, C> {
    void callback(A a, B b, C c);
}

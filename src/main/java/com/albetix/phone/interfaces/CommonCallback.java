/*
 * Generic single-value callback; its one method receives a value of type T.
 */
package com.albetix.phone.interfaces;

public interface CommonCallback<T> {
    void callback(T bean);
}

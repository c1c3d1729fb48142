/*
 * A callback interface with two no-argument, no-result methods: showToy and showCommand.
 */
package com.albetix.phone.custom;

public interface ToyAndCommandListener {
    void showToy();

    void showCommand();
}

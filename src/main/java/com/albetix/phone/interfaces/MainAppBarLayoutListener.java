/*
 * Reports the main app bar's offset as a float rate on each change.
 */
package com.albetix.phone.interfaces;

public interface MainAppBarLayoutListener {
    void onOffsetChanged(float rate);
}

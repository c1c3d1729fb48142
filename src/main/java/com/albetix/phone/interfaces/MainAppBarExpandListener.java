/*
 * Reports whether the main app bar is now expanded, as one boolean.
 */
package com.albetix.phone.interfaces;

public interface MainAppBarExpandListener {
    void onExpand(boolean isExpand);
}

/*
 * A single callback that starts something with a push URL.
 */
package com.albetix.phone.dialog;

public interface OBSDialogInterface {
    void start(String pushUrl);
}

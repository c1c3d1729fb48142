/*
 * Camera image callback: a hook before shooting, then the resulting File or a failure.
 */
package com.albetix.phone.interfaces;

import java.io.File;

public interface ImageResultCallback {
    //拍照前
    void beforeCamera();

    void onSuccess(File file);

    void onFailure();
}

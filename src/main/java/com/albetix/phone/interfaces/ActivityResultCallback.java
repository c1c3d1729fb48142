/*
 * Callback for a launched activity's result: success delivers the returned Intent, failure
 * nothing.
 */
package com.albetix.phone.interfaces;

import android.content.Intent;

public interface ActivityResultCallback {
    void onSuccess(Intent data);

    void onFailure();
}

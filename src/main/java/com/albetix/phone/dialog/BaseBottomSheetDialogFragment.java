/*
 * Bottom sheet dialog fragment base that, on Android 11 and later, changes how the dialog window's
 * system bars respond to swipes once the dialog starts.
 */
package com.albetix.phone.dialog;

import android.os.Build;
import android.view.Window;
import android.view.WindowInsetsController;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // On Android 11+ let system bars show transiently by swipe
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Window window = getDialog().getWindow();
            // On older versions, or when the window or its insets controller is null, the default
            // bar behavior is kept.
            if (window != null) {
                WindowInsetsController windowInsetsController = window.getInsetsController();
                if (windowInsetsController != null) {
                    windowInsetsController.setSystemBarsBehavior(2);
                }
            }
        }
    }
}

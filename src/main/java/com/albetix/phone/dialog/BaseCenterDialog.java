/*
 * Sets up DialogFragments that appear as a centred, content-sized window without a title. onCreate
 * fixes the style, and onStart applies the cancel rules and the window size and position each time
 * the fragment starts.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.albetix.phone.R;

/** A dialog in the middle of the screen; a subclass gives its view in onCreateView and may clear isCancelable. */
public abstract class BaseCenterDialog extends DialogFragment {
    /**
     * Read only in onStart, so a subclass must set it before the dialog starts. The one flag
     * controls both back-button cancelling and tapping outside.
     */
    protected boolean isCancelable = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has effect only before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.dialog2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart so that a value set by a subclass after construction is the one used.
        setCancelable(isCancelable);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isCancelable);
            Window window = dialog.getWindow();
            // The window sizes itself to its content view in both directions and is then centred
            // on screen.
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }
}

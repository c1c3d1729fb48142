package com.albetix.phone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.albetix.phone.R;

/** A plain dialog in the middle of the screen. */
public class CenterDialog extends Dialog {

    public CenterDialog(Context context) {
        super(context, R.style.dialog2);
        getWindow().setGravity(Gravity.CENTER);
    }
}

/*
 * Dialog fragment base with helpers for short text toasts and a loading tip dialog; at most one
 * loading dialog is kept in tipDialog, and cancelLoadToast closes it and drops the reference.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.albetix.phone.R;
import com.albetix.phone.utils.WordUtil;

public class BaseDialogFragment extends DialogFragment {

    private QMUITipDialog tipDialog;

    private View contentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void showToast(String msg) {
        // Null or empty messages are dropped, so no blank toast appears.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public void showToast(String msg, int duration) {
        ToastUtils.show(msg);
    }

    public void showLoadToast() {
        this.showLoadToast(WordUtil.getString(R.string.on_loading));
    }

    public void showLoadToast(String str) {
        // The previous loading dialog is dismissed before a new one replaces it, so repeated calls
        // do not stack several on screen.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(str)
                .create();
        tipDialog.show();
    }

    public void cancelLoadToast() {
        if (tipDialog != null) {
            tipDialog.cancel();
        }
        // Clearing the field means a later call with no dialog showing does nothing.
        tipDialog = null;
    }

}

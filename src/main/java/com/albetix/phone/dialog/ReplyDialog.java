/*
 * Shows a full-width comment input dialog at the bottom of the screen. Send passes non-empty text
 * to OnSendListener, and empty text shows a toast instead. The hint comes from planceHolders,
 * either when the dialog is created or later through setPlanceHolders. The soft keyboard is hidden
 * 50 ms after the dialog is dismissed.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.utils.WordUtil;

public class ReplyDialog extends DialogFragment {

    /**
     * Created in onCreateDialog. It is null before that, which setPlanceHolders checks.
     */
    private EditText inputDlg;
    public String planceHolders;
    private ProgressDialog progressDialog;
    private Dialog dialog;

    /**
     * Send with non-empty text calls it without a null check, so it must be set by then.
     */
    public OnSendListener onSendListener;

    /**
     * No-argument constructor for the framework. Instances made this way have no listener until
     * one is assigned.
     */
    public ReplyDialog() {
    }

    public ReplyDialog(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    public void hideProgressdialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    public void hideSoftkeyboard() {
        // The catch covers a null activity and a missing focused view, since getCurrentFocus() can
        // return null.
        try {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View contentView = View.inflate(getActivity(), R.layout.layout_comment_input, null);
        dialog.setContentView(contentView);

        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;

        params.alpha = 1f;
        // A dim amount of 0 with FLAG_DIM_BEHIND added below gives a dim layer of zero strength,
        // so the screen behind stays fully visible.
        params.dimAmount = 0.0F;
        // MATCH_PARENT makes the dialog full screen width.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);

        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        inputDlg = contentView.findViewById(R.id.etComment);
        TextView tvSend = (TextView) contentView.findViewById(R.id.tvSend);
        // Every callback is empty, so typing has no side effects.
        inputDlg.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable arg0) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        tvSend.setOnClickListener(view -> {
            // TextUtils.isEmpty tests only length, so text made only of spaces is still sent.
            if (TextUtils.isEmpty(inputDlg.getText().toString())) {
                ToastUtils.show(WordUtil.getString(R.string.content_empty));
            } else {
                onSendListener.onSend(inputDlg.getText().toString());
            }
        });
        inputDlg.setFocusable(true);
        inputDlg.setFocusableInTouchMode(true);
        inputDlg.requestFocus();
        // Bound to the looper of the thread that builds the dialog.
        final Handler handler = new Handler();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                // The 50 ms delay lets the dismissal finish before the focused view's window token
                // is read.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        hideSoftkeyboard();
                    }
                }, 50);
            }
        });

        //初始化提示文字
        if (planceHolders != null && !planceHolders.isEmpty()) {
            inputDlg.setHint(planceHolders);
        }

        return dialog;
    }

    public void setPlanceHolders(String planceHolders) {
        this.planceHolders = planceHolders;
        // Applies the hint when the dialog already exists. An empty string leaves the current hint
        // in place.
        if (inputDlg!=null&&!planceHolders.isEmpty()) {
            inputDlg.setHint(planceHolders);
        }
    }

    public interface OnSendListener {
        void onSend(String value);
    }
}

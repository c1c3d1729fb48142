/*
 * Bottom-style dialog that collects a payment password in a PayPassWordEditText and passes it to
 * an OnPasswordListener. The password is delivered either when the field reports completed input
 * or when the confirm button is pressed, and both paths refuse empty text. Any delivery or the
 * close button hides the keyboard and dismisses the dialog. The keyboard is raised 500 ms after
 * setup.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.custom.PayPassWordEditText;
import com.albetix.phone.dialog.AbsDialogFragment;
import com.albetix.phone.utils.WordUtil;

public class PasswordDialog extends AbsDialogFragment {

    ImageView tvClose;
    TextView tvSure;
    PayPassWordEditText etPassword;

    /**
     * Optional; when it is null, a submitted password is dropped but the dialog still closes.
     */
    private OnPasswordListener listener;

    public interface OnPasswordListener {
        void onPassword(String password);
    }

    public void setListener(OnPasswordListener listener) {
        this.listener = listener;
    }


    /**
     * Uses the dialog's currently focused view for the window token, and does nothing when no view
     * has focus.
     */
    private void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null && getDialog() != null && getDialog().getCurrentFocus() != null) {
            im.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public int getDialogStyle() {
        return R.style.BottomDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_password;
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.translucent);
        WindowManager.LayoutParams params = window.getAttributes();
        // Fills the whole screen so the translucent background set in onActivityCreated covers
        // everything behind the panel.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4D000000")));
        }
        tvClose = mRootView.findViewById(R.id.tvClose);
        tvSure = mRootView.findViewById(R.id.tvSure);
        etPassword = mRootView.findViewById(R.id.etPassword);
        etPassword.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the sizing runs only on the first layout
                // pass, once the width is known. The height keeps a 330:65 ratio, e.g. a width of
                // 660 px gives 130 px.
                etPassword.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = (int) (etPassword.getWidth() * 65 / 330.00);
                etPassword.setHeight(height);
            }
        });
        etPassword.setInputListener(new PayPassWordEditText.InputListener() {
            @Override
            public void onInputCompleted(String psd) {
                // Reads the field text rather than the psd argument. Empty text shows a toast and
                // leaves the dialog open.
                String strEditText = etPassword.getText().toString();
                if (TextUtils.isEmpty(strEditText)) {
                    ToastUtils.show(WordUtil.getString(R.string.ChargePassWord));
                    return;
                }
                if (listener != null) {
                    listener.onPassword(strEditText);
                }
                hideKeyboard();
                dismiss();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strEditText = etPassword.getText().toString();
                if (TextUtils.isEmpty(strEditText)) {
                    ToastUtils.show(WordUtil.getString(R.string.ChargePassWord));
                    return;
                }

                if (listener != null) {
                    listener.onPassword(strEditText);
                }
                hideKeyboard();
                dismiss();
            }
        });
        // The delay lets the dialog finish showing before focus is requested, so the soft keyboard
        // can attach to the field.
        etPassword.postDelayed(new Runnable() {
            @Override
            public void run() {
                etPassword.requestFocus();
                InputMethodManager imm = (InputMethodManager) etPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(etPassword, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 500);
    }
}

/*
 * Shows a dialog for entering one bet amount. Confirm parses the typed text. Anything outside 1 to
 * MAX_AMOUNT gets a toast and leaves the dialog open; a valid amount goes to the callback and the
 * dialog closes. Cancel notifies the callback and closes. The callback is set only through
 * showDialog, and both buttons check it for null before calling it.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.utils.WordUtil;

/**
 * Asks for a custom chip amount (a whole number from 1 to 100000).
 */
public class NewBetDialog extends DialogFragment {
    /**
     * Inclusive upper bound; the range check below accepts 1 through this value.
     */
    private static final int MAX_AMOUNT = 100000;
    private ClickCallback mCallback;

    public interface ClickCallback {
        void onCancel();

        void onConfirm(int amount);
    }

    /**
     * Creates the dialog, puts the callback straight into the field rather than into arguments,
     * and shows it under the tag "NewBetDialog".
     */
    public static void showDialog(ClickCallback callback, FragmentManager manager) {
        NewBetDialog dialog = new NewBetDialog();
        dialog.mCallback = callback;
        dialog.show(manager, "NewBetDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated with no parent because the view becomes the content of the plain Dialog built
        // at the end of this method.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_new_bet, null);
        EditText input = view.findViewById(R.id.et_amount);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onCancel();
            }
            dismiss();
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            int amount = 0;
            try {
                // Empty text and text that fails to parse leave amount at 0, which the range check
                // rejects. Failing text includes letters and numbers past int range, such as
                // 99999999999.
                amount = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
            } catch (NumberFormatException ignored) {
            }
            // Example: "0" or "100001" shows the range toast and returns without dismissing, so
            // the user can correct the value.
            if (amount < 1 || amount > MAX_AMOUNT) {
                ToastUtils.show(WordUtil.getString(R.string.chip_input_range));
                return;
            }
            if (mCallback != null) {
                mCallback.onConfirm(amount);
            }
            dismiss();
        });
        Dialog dialog = new Dialog(requireContext(), R.style.dialog2);
        dialog.setContentView(view);
        return dialog;
    }
}

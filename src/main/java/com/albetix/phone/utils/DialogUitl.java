/*
 * Builds the app's dialogs from two layouts. Most confirm, tip and input dialogs go through
 * create, which sets the dialog2 style, title, cancelability, full-screen flag and a cancel button
 * that only dismisses. show then fills the message and wires confirm to dismiss and call back.
 * showInput instead reveals the edit field and leaves closing to the callback. The loading dialog
 * and the withdrawal-type list build their own windows.
 */
package com.albetix.phone.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.bean.SupportWithdrawTypeBean;

/** The app's small dialogs: loading, confirm, tip, text input and a list of choices. */
public class DialogUitl {
    /** When set, dialogs cover the status bar too. */
    public static boolean isFullScreentDialog;

    /**
     * The loading dialog cannot be dismissed by back or by an outside touch; the caller must
     * dismiss it.
     */
    public static Dialog loadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog3);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void showSimpleDialog(Context context, String content, SimpleCallback callback) {
        // With a null title, create falls back to the default tip title.
        showSimpleDialog(context, null, content, true, callback);
    }

    public static void showSimpleDialog(Context context, String title, String content, boolean cancelable, SimpleCallback callback) {
        // The callback receives the message text as its content argument.
        show(context, title, content, cancelable, false, callback, false);
    }

    /** With onlyConfirm the dialog has no cancel button. */
    public static void showSimpleDialog1(Context context, String title, String content, boolean cancelable, boolean onlyConfirm, SimpleCallback callback) {
        show(context, title, content, cancelable, onlyConfirm, callback, false);
    }

    public static void showSimpleDialog(Context context, String content, boolean cancelable, SimpleCallback2 callback) {
        // The cancel listener set in create is replaced here, so the cancel button both dismisses
        // and reports. Back or an outside touch closes the dialog without calling onCancelClick.
        Dialog dialog = show(context, null, content, cancelable, false, callback, false);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onCancelClick();
        });
    }

    public static void showSimpleTipDialog(Context context, String content) {
        showSimpleTipDialog(context, null, content);
    }

    public static void showSimpleTipDialog(Context context, String title, String content) {
        // The callback is null, so confirm only dismisses.
        show(context, title, content, true, true, null, false);
    }

    public static void showSimpleTipDialogFullScreen(Context context, String title, String content) {
        // Forces the full-screen flag for this one dialog, whatever the global flag is.
        show(context, title, content, true, true, null, true);
    }

    /** The callback gets the typed text and closes the dialog itself. */
    public static void showSimpleInputDialog(Context context, String title, String hint, int inputType, int maxLength, SimpleCallback callback) {
        showInput(context, title, hint, null, null, inputType, maxLength, callback);
    }

    public static void showBetInputDialog(Context context, String title, String text, String tip, int inputType, int maxLength, SimpleCallback callback) {
        // The text is pre-filled into the field. The tip is shown in the message view, and there
        // is no hint.
        showInput(context, title, null, text, tip, inputType, maxLength, callback);
    }

    /** One row per withdrawal type; a tap gives its title and its type id. */
    public static void showCashTypeDialog(Context context, SupportWithdrawTypeBean[] types, StringArrayDialogCallback callback) {
        // The list is built in code and has no fixed rows, so an empty types array shows an empty
        // sheet.
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // The 15dp padding is converted once and shared by every row.
        int pad = DpUtil.dp2px(15);
        for (SupportWithdrawTypeBean type : types) {
            TextView item = new TextView(context);
            item.setText(type.getTitle());
            item.setGravity(Gravity.CENTER);
            item.setTextColor(0xFF333333);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(v -> {
                dialog.dismiss();
                // The second argument is the type's id, not the row index. The dialog is dismissed
                // first.
                callback.onItemClick(type.getTitle(), type.getId());
            });
            list.addView(item);
        }
        dialog.setContentView(list);
        // The window is sized only after setContentView; the sheet spans the full width and sits
        // at the bottom.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private static Dialog show(Context context, String title, String content, boolean cancelable, boolean onlyConfirm,
                               SimpleCallback callback, boolean fullScreen) {
        Dialog dialog = create(context, title, cancelable, fullScreen);
        TextView contentView = dialog.findViewById(R.id.content);
        contentView.setText(content);
        contentView.setVisibility(View.VISIBLE);
        // With onlyConfirm the cancel button is removed, so the dialog can only be confirmed or
        // cancelled by back, if cancelable.
        dialog.findViewById(R.id.btn_cancel).setVisibility(onlyConfirm ? View.GONE : View.VISIBLE);
        // The callback runs after dismiss and may be null.
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) {
                callback.onConfirmClick(dialog, content);
            }
        });
        dialog.show();
        return dialog;
    }

    private static void showInput(Context context, String title, String hint, String text, String tip, int inputType,
                                  int maxLength, SimpleCallback callback) {
        // Input dialogs are always cancelable by back and outside touch, and never forced full
        // screen.
        Dialog dialog = create(context, title, true, false);
        EditText input = dialog.findViewById(R.id.input);
        input.setVisibility(View.VISIBLE);
        input.setInputType(inputType);
        // This replaces any filters set in the layout with a single length limit.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        input.setHint(hint);
        input.setText(text);
        // The message view is shown only when a tip is given; otherwise it keeps the layout's own
        // state.
        if (!TextUtils.isEmpty(tip)) {
            TextView tipView = dialog.findViewById(R.id.content);
            tipView.setText(tip);
            tipView.setVisibility(View.VISIBLE);
        }
        // Confirm does not dismiss: the callback gets the trimmed text and must close the dialog
        // itself, for example after checking the input.
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(v -> callback.onConfirmClick(dialog, input.getText().toString().trim()));
        dialog.show();
    }

    private static Dialog create(Context context, String title, boolean cancelable, boolean fullScreen) {
        Dialog dialog = new Dialog(context, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_simple);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // Either the per-call flag or the global isFullScreentDialog adds FLAG_FULLSCREEN.
        if (fullScreen || isFullScreentDialog) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        TextView titleView = dialog.findViewById(R.id.title);
        // An empty or null title shows the dialog_tip string.
        titleView.setText(TextUtils.isEmpty(title) ? WordUtil.getString(R.string.dialog_tip) : title);
        // This default handler only dismisses; showSimpleDialog with a SimpleCallback2 overrides
        // it.
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    /**
     * The content argument is the message text for confirm dialogs and the trimmed input for input
     * dialogs.
     */
    public interface SimpleCallback {
        void onConfirmClick(Dialog dialog, String content);
    }

    public interface SimpleCallback2 extends SimpleCallback {
        void onCancelClick();
    }

    /**
     * The position argument receives the withdrawal type's id.
     */
    public interface StringArrayDialogCallback {
        void onItemClick(String text, int position);
    }
}

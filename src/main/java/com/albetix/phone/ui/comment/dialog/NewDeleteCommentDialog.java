/*
 * Shows a full-width dialog pinned to the bottom of the screen that holds a single delete button.
 * The caller supplies a click listener through setClickListener. Tapping the button passes the
 * click to that listener and then dismisses the dialog.
 */
package com.albetix.phone.ui.comment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.albetix.phone.R;

public class NewDeleteCommentDialog extends DialogFragment {

    private View.OnClickListener mListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View contentView = View.inflate(requireContext(), R.layout.layout_comment_delete, null);

        // The BottomDialog style is applied to the dialog, and the window attributes below set its
        // placement.
        final Dialog dialog = new Dialog(requireContext(), R.style.BottomDialog);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE); // 隐藏标题
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消


        // 设置宽度为屏宽、靠近屏幕底部。
        android.view.Window window = dialog.getWindow();
        // Bottom gravity with MATCH_PARENT width places the dialog against the bottom edge across
        // the full screen width.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1;
        // This 50% dim of the content behind takes effect through FLAG_DIM_BEHIND, which is added
        // below.
        lp.dimAmount = 0.5f;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
        );

        AppCompatButton delComment = contentView.findViewById(R.id.delComment);
        // setClickListener must be called before the button is tapped, because onClick calls
        // mListener without a null check.
        delComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so the dialog is still showing while it runs.
                mListener.onClick(view);
                dialog.dismiss();

            }
        });

        return dialog;
    }

    public void setClickListener(View.OnClickListener listener) {
        mListener = listener;
    }
}

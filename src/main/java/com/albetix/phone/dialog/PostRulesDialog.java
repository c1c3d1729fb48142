/*
 * Builds the posting-rules dialog on the AbsDialogFragment template. onCreateDialog inflates a
 * view binding, sets the title and close button, stores the binding in the inherited mBinding, and
 * lets the base class create the Dialog. The overrides supply the style, layout id and
 * cancelability. They also set a full-width, content-high window centred on screen.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.albetix.phone.R;
import com.albetix.phone.databinding.LayoutPostRulesDialogBinding;

/** The rules for posting videos, closed by its close button. */
public class PostRulesDialog extends AbsDialogFragment {

    public static PostRulesDialog newInstance() {
        return new PostRulesDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutPostRulesDialogBinding binding = LayoutPostRulesDialogBinding.inflate(LayoutInflater.from(getActivity()));
        binding.tvTitle.setText(R.string.post_rules);
        // The close icon is the only dismiss action wired here; canCancel returning true also
        // allows outside or back cancellation through the base class.
        binding.ivClose.setOnClickListener(v -> dismiss());
        mBinding = binding;
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_post_rules_dialog;
    }

    @Override
    public void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}

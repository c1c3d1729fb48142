/*
 * Builds a centered tip dialog from a title and optional content text. It has a single button that
 * hands the dialog to a caller-supplied listener. The constructor inflates and installs the view,
 * and the listener is read at click time, so it can be set any time before the button is pressed.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.albetix.phone.R;

public class TipDialog2 extends CenterDialog {
    private View mRootView;


    public TipDialog2(Context context, String title, String content) {
        super(context);
        mRootView = builderView(title, content);
        setContentView(mRootView);
    }

    private View builderView(String title, String content) {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tip2, null, false);

        TextView mTVTitle = mRootView.findViewById(R.id.dialog_tip_title);
        TextView mTVContent = mRootView.findViewById(R.id.content);
        TextView mTVBtn = mRootView.findViewById(R.id.dialog_bt);
        mTVTitle.setText(title);
        // Null or empty content leaves the layout's own text in place.
        if (!TextUtils.isEmpty(content)) {
            mTVContent.setText(content);
        }
        mTVBtn.setOnClickListener(v -> {
            // The dialog does not dismiss itself; the listener receives it and decides what to do.
            // Without a listener, the click does nothing.
            if (tipOnClickListener != null) {
                tipOnClickListener.onYes(TipDialog2.this);
            }
        });
        return mRootView;
    }

    private TipOnClickListener tipOnClickListener;

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public TipDialog2 setTipOnClickListener(TipOnClickListener tipOnClickListener) {
        this.tipOnClickListener = tipOnClickListener;
        return this;
    }

    public interface TipOnClickListener {
        void onYes(TipDialog2 dialog);
    }
}

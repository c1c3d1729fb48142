/*
 * Shows a centered dialog with a title, a message and two buttons. Their texts come from setters
 * that must be called before the view is created, because onCreateView reads them once through
 * initView. The left button closes the dialog, and the right one only calls the listener.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.utils.WordUtil;

public class TipDialog4 extends BaseCenterDialog {

    private View mRootView;
    private String left;
    private String right;
    private String contact;
    /**
     * The default title is resolved from resources when the object is constructed; setTitle
     * replaces it.
     */
    private String title=WordUtil.getString(R.string.dialog_tip4_important_hint);
    private onClickListener mOnClickListener;

    /**
     * Copies the current field values into the views, so setter calls made after the view exists
     * do not change a dialog already shown.
     */
    private void initView() {
        TextView mTVTitle = mRootView.findViewById(R.id.tv_title);
        TextView mTVContact = mRootView.findViewById(R.id.tv_contact);
        TextView mBtnLeft = mRootView.findViewById(R.id.btn_left);
        TextView mBtnRight = mRootView.findViewById(R.id.btn_right);
        mTVTitle.setText(title);
        mTVContact.setText(contact);
        mBtnLeft.setText(left);
        mBtnRight.setText(right);
        mBtnLeft.setOnClickListener(v -> {
            dismiss();
        });
        // The right button does not dismiss, so the listener must close the dialog if that is
        // wanted; with no listener, the tap does nothing.
        mBtnRight.setOnClickListener(v -> {
            if (mOnClickListener != null)
                mOnClickListener.onRight();
        });
        this.isCancelable = false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tip4, null, false);
        initView();
        return mRootView;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public interface onClickListener {
        void onRight();
    }
    public void setmOnClickListener(onClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }
}

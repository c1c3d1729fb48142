/*
 * Beauty panel built on BeautyViewHolder that uses the beauty control layout. init binds that
 * layout to the content view and hides the panel when the close icon is tapped. It wires a switch
 * that shows or hides the tools row.
 */
package com.albetix.phone.faceunity;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.norrotra.tata.R;
import com.norrotra.tata.databinding.ViewLayoutBeautyControlBinding;
import com.albetix.phone.beauty.BeautyViewHolder;

/**
 * FaceUnity 美颜面板：开关控制是否使用美颜工具栏
 */
public class FaceUnityViewHolder extends BeautyViewHolder {

    private ViewLayoutBeautyControlBinding mBinding;

    public FaceUnityViewHolder(AppCompatActivity activity, ViewGroup parentView) {
        super(activity, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_layout_beauty_control;
    }

    @Override
    public void init() {
        mBinding = ViewLayoutBeautyControlBinding.bind(mContentView);
        mBinding.ivClose.setOnClickListener(v -> hide());
        // The switch is checked before its listener is set, so this first state fires no callback
        // and the tools row keeps its layout visibility.
        mBinding.switchCompat.setChecked(true);
        mBinding.switchCompat.setOnCheckedChangeListener((buttonView, isChecked) ->
                mBinding.loTools.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE));
    }
}

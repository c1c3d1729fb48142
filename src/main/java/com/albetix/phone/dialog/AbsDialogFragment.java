/*
 * Base for dialog fragments that build their own full-screen Dialog. onCreateDialog takes the root
 * view from a binding a subclass set earlier, or inflates getLayoutId, applies the app language,
 * creates the dialog with the subclass's style and cancel setting, and hands its window to
 * setWindowAttributes. When hosted by LiveActivity the fragment registers with it in
 * onActivityCreated and unregisters in onDestroy. fullScreen and nofullScreen switch immersive
 * mode on a window. showAllowingStateLoss adds the fragment without the state check of show().
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.albetix.phone.AppConfig;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.utils.ClickUtil;

import java.lang.reflect.Field;

/**
 * Dialog基类
 */
public abstract class AbsDialogFragment extends DialogFragment {

    protected Context mContext;
    protected ViewBinding mBinding;
    public View mRootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext is set in onCreateDialog; if it is still null here, the instanceof test fails
        // and nothing is registered.
        if(mContext instanceof LiveActivity){
            ((LiveActivity)mContext).addDialogFragment(this);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity=getActivity();
        mContext = activity;
        // A subclass must assign mBinding before onCreateDialog runs for its root to be used;
        // otherwise the getLayoutId layout is inflated with no parent.
        if (mBinding != null){
            mRootView = mBinding.getRoot();
        }else {
            mRootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        }
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        // canCancel governs both back-press cancelling and outside-touch cancelling together.
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        // 设置全屏
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Runs after setContentView and the immersive flags, so a subclass can override size,
        // gravity or flags set above.
        setWindowAttributes(dialog.getWindow());

        return dialog;
    }

    @Override
    public void onDestroy() {
        if(mContext instanceof  LiveActivity){
            ((LiveActivity) mContext).removeDialogFragment(this);
        }
        super.onDestroy();
    }

    public boolean canClick() {
        return ClickUtil.canClick();
    }

    public abstract boolean canCancel();


    public abstract int getDialogStyle();

    /**
     * 返回Dialog的布局id
     */
    public abstract int getLayoutId();

    /**
     * @param window 设置Dialog的参数
     */
    public abstract void setWindowAttributes(Window window);

    /**
     * Installed only by fullScreen; every system UI visibility change, such as bars coming back,
     * reapplies the hiding flags through hidenNavigationBar.
     */
    private View.OnSystemUiVisibilityChangeListener mOnSystemUiVisibilityChangeListener=new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            hidenNavigationBar();
        }
    };

    /**
     * 隐藏虚拟按键，并且全屏
     */
    public void hidenNavigationBar() {
        // The null checks cover calls made before the dialog exists or after it is gone.
        if (getDialog()!=null && getDialog().getWindow()!=null){
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            getDialog().getWindow().getDecorView().setSystemUiVisibility(uiOptions |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    public void fullScreen(Window window){
        // 设置页面全屏显示
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(mOnSystemUiVisibilityChangeListener);
    }

    public void nofullScreen(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(
                android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        // Removing the listener stops hidenNavigationBar from hiding the bars again after leaving
        // full screen.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(null);
    }

    /**
     * Sets DialogFragment's private mDismissed and mShownByMe fields by reflection, the flags
     * show() sets, then commits with commitAllowingStateLoss so adding after state is saved does
     * not throw. If a field cannot be found or set, the error is ignored and the fragment is still
     * added.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }

        try {
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

}

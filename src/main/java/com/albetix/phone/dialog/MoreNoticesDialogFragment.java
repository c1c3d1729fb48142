/*
 * Shows an HTML notice inside a full-screen dialog, using a WebView created in code instead of
 * declared in the layout. Callers set the markup with setJson and may set callback before showing.
 * onCreateDialog inflates the layout and builds the Dialog itself. onActivityCreated then adds the
 * WebView, loads the markup, wires the close actions and starts the entry animation. The close
 * icon and taps on rl_main both run dismissDialog, which dismisses and reports true to callback
 * once the exit animation ends.
 */
package com.albetix.phone.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.interfaces.CommonCallback;

public class MoreNoticesDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private RelativeLayout rlContent;
    private RelativeLayout rlMain;
    private WebView webView;
    private ImageView ivClose;
    /**
     * Holds HTML markup, which is passed straight to the WebView as text/html; an empty or null
     * value leaves the page blank.
     */
    private String json;
    /**
     * Called with true only after the animated close finishes. Back presses or outside taps cancel
     * the dialog without going through dismissDialog, so they do not trigger it.
     */
    public CommonCallback<Boolean> callback;
    private LinearLayout loWeb;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_more_notices;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog3;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Setup inside the try may stop partway. That is why later code checks webView, rlContent and
     * rlMain for null before using them.
     */
    private void initView() {
        ivClose = (ImageView) mRootView.findViewById(R.id.iv_close);
        loWeb = (LinearLayout) mRootView.findViewById(R.id.loWeb);
        try {
            webView = new WebView(mContext);
            // The WRAP_CONTENT height is replaced a few lines below.
            loWeb.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            rlContent = (RelativeLayout) mRootView.findViewById(R.id.rl_content);
            rlMain = (RelativeLayout) mRootView.findViewById(R.id.rl_main);
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            // A transparent background lets the dialog's own background show behind the page.
            webView.setBackgroundColor(Color.TRANSPARENT);
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
            int height = dm.heightPixels;
            // Height - height / 2 rounds up for odd heights. For example, a 1921 px screen gives
            // 1921 - 960 = 961 px for the WebView.
            params.height = height - height / 2;
            webView.setLayoutParams(params);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception ignored) {
        }
        ivClose.setOnClickListener(this);
        if (rlMain != null)
            rlMain.setOnClickListener(this);
        // Loads only when there is markup and the WebView exists, with a null base URL. A load
        // failure is swallowed and leaves an empty page.
        if (!TextUtils.isEmpty(json) && webView != null) {
            try {
                webView.loadDataWithBaseURL(null, json, "text/html", "UTF-8", null);
            } catch (Exception e) {
            }
        }
        startAnimator();
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * marW is 0, so the ValueAnimator holds rlMain's alpha at 0 for its 250 ms. The visible entry
     * effect is the pop_enter animation on rlContent.
     */
    private void startAnimator() {
        if (rlContent != null && rlMain != null) {
            int marW = 0;
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.pop_enter);
            animation.setInterpolator(new AccelerateInterpolator());
            rlContent.startAnimation(animation);
            ValueAnimator animator = ValueAnimator.ofFloat(0, marW).setDuration(250);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    rlMain.setAlpha((Float) animation.getAnimatedValue());
                }
            });
            animator.start();
        }
    }

    @Override
    public void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismissDialog();
        } else if (v.getId() == R.id.rl_main) {
            dismissDialog();
        }
    }

    /**
     * Builds the Dialog directly so mRootView exists before onActivityCreated looks up views in
     * it. The language is switched before the dialog is created, and window attributes are applied
     * after the content view is set.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    /**
     * The alpha animator runs from 0 to 0, keeping rlMain transparent. Only pop_exit's end
     * dismisses the fragment and fires callback, so if rlContent is null neither happens.
     */
    private void dismissDialog() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 0).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (rlMain != null)
                    rlMain.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.pop_exit);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
                if (callback != null) {
                    callback.callback(true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (rlContent != null)
            rlContent.startAnimation(animation);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            if (loWeb != null)
                loWeb.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}

/*
 * Base for the anchor's push view: subclasses supply camera, flash, background music, beauty and
 * push control, while this class keeps the shared camera, flash and push flags, the listener and a
 * pre-start countdown. release cancels pending countdown steps and clears the listener before
 * handing over to the subclass's onRelease.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetix.phone.beauty.DefaultEffectListener;
import com.albetix.phone.interfaces.LivePushListener;

/**
 * 主播推流视图
 */
public abstract class AbsLivePushViewHolder extends AbsViewHolder {

    protected static final String TAG = "LivePushViewHolder";
    protected LivePushListener mLivePushListener;
    protected ViewGroup mPreView;
    protected ViewGroup mNodePlayerView;
    protected boolean mCameraFront = true;
    protected boolean mFlashOpen;
    protected boolean mStartPush;
    private Handler mCountDownHandler;

    public AbsLivePushViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
    }

    public void setLivePushListener(LivePushListener livePushListener) {
        mLivePushListener = livePushListener;
    }

    /**
     * 开播前在画面中央倒数 3、2、1
     */
    protected void startCountDown() {
        // The countdown needs a container to overlay; any other content view skips it.
        if (!(mContentView instanceof ViewGroup)) {
            return;
        }
        ViewGroup root = (ViewGroup) mContentView;
        TextView countDown = new TextView(mContext);
        countDown.setTextColor(Color.WHITE);
        // setTextSize with a bare number is in sp units.
        countDown.setTextSize(60);
        countDown.setGravity(Gravity.CENTER);
        root.addView(countDown, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mCountDownHandler == null) {
            // One main-looper handler is kept so release can cancel every step it posted.
            mCountDownHandler = new Handler(Looper.getMainLooper());
        }
        // Four steps are posted at 0, 1000, 2000 and 3000 ms: i=0 shows 3, i=1 shows 2, i=2 shows
        // 1, and i=3 (left 0) removes the overlay.
        for (int i = 0; i <= 3; i++) {
            final int left = 3 - i;
            mCountDownHandler.postDelayed(() -> {
                if (left > 0) {
                    countDown.setText(String.valueOf(left));
                } else {
                    root.removeView(countDown);
                }
            }, i * 1000L);
        }
    }

    public abstract void startPush(String pushUrl, boolean havePlayUrl);

    public abstract void toggleCamera();

    public abstract void toggleFlash();

    public abstract void startBgm(String path);

    public abstract void pauseBgm();

    public abstract void resumeBgm();

    public abstract void stopBgm();

    public abstract DefaultEffectListener getDefaultEffectListener();

    public abstract void onCameraRestart();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onRelease();

    public void release() {
        if (mCountDownHandler != null) {
            // A null token removes every pending runnable on this handler.
            mCountDownHandler.removeCallbacksAndMessages(null);
        }
        // The listener is cleared before onRelease, so subclass cleanup cannot notify it.
        mLivePushListener = null;
        onRelease();
    }
}

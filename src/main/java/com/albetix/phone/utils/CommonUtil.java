/*
 * Static helpers for view animation, the clipboard and WebView HTML, plus one process-wide mute
 * flag. The flag is held in a static field: callers set it and read it back through its accessor
 * pair. The shake methods build three property animators and run them together in one set. The
 * clipboard helpers read and write the system primary clip; copyToClipBoard writes the clip first,
 * then shows the copied toast.
 */
package com.albetix.phone.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;

public class CommonUtil {
    private static boolean sMuteVolume;

    /**
     * A repeat count of 0 runs the animation once.
     */
    public static void startShakeByPropertyAnim(View view, float scaleSmall, float scaleLarge, float shakeDegrees, long duration) {
        startShakeByPropertyAnim(view, scaleSmall, scaleLarge, shakeDegrees, duration, 0);
    }

    /** Pulses the view between the two scales while it rocks by shakeDegrees either way. */
    public static void startShakeByPropertyAnim(View view, float scaleSmall, float scaleLarge, float shakeDegrees, long duration, int repeatCount) {
        // A null view is ignored, so callers can pass a view that may not be bound yet.
        if (view == null) {
            return;
        }
        // Scale goes 1, small, large, 1, so the view ends at its normal size.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, scaleSmall, scaleLarge, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, scaleSmall, scaleLarge, 1f);
        // Rotation swings left and right twice and settles back at 0 degrees.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view, "rotation", 0f, -shakeDegrees, shakeDegrees, -shakeDegrees, shakeDegrees, 0f);
        // The repeat count goes on each animator because AnimatorSet has no repeat setting of its
        // own.
        for (ObjectAnimator a : new ObjectAnimator[]{scaleX, scaleY, rotate}) {
            a.setRepeatCount(repeatCount);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY, rotate);
        // The set's duration applies to every child, so scale and rotation share one period.
        set.setDuration(duration);
        set.start();
    }

    public static boolean isMuteVolume() {
        // Holds whatever was last passed to setMuteVolume; it starts as false.
        return sMuteVolume;
    }

    public static void setMuteVolume(boolean mute) {
        sMuteVolume = mute;
    }

    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the whole primary clip with a single plain-text item labelled "text".
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void copyToClipBoard(Context context, String text) {
        copy(context, text);
        ToastUtils.show(WordUtil.getString(R.string.publictool_copy_success));
    }

    /** The clipboard's first text, or "" when it holds none. */
    public static String getPasteInfo(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        // An empty clipboard, no items, or a first item with no text (such as a uri) all give the
        // empty string.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    /** A body fragment as a whole page for a WebView: device width, images no wider than the page. */
    public static String getHtmlData(String body) {
        // The viewport meta fits the page to the device width; the img rule shrinks wide images to
        // the page width and keeps their aspect ratio.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>" + body + "</body></html>";
    }
}

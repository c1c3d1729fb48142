/*
 * Sets a GradientDrawable with 8dp corners as the view's background and clips the view to that
 * outline; setBackgroundColor recolours the same drawable.
 */
package com.albetix.phone.views.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Paints a view's background as a rounded rectangle. */
public class RoundDelegate {
    private final View mView;
    private final GradientDrawable mBackground = new GradientDrawable();

    RoundDelegate(View view, int color) {
        mView = view;
        // 8dp in pixels: at density 2 the radius is 16px.
        mBackground.setCornerRadius(8 * view.getResources().getDisplayMetrics().density);
        mBackground.setColor(color);
        view.setBackground(mBackground);
        view.setClipToOutline(true);
    }

    public void setBackgroundColor(int color) {
        mBackground.setColor(color);
        // Redraws so the new colour shows at once.
        mView.invalidate();
    }
}

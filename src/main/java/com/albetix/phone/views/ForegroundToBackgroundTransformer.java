/*
 * Pages shrink to 85% and fade to half opacity as they leave centre, turning about Y. Position 0.3
 * gives scale 0.85, alpha 0.7, rotation 6 degrees.
 */
package com.albetix.phone.views;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class ForegroundToBackgroundTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float normalizedposition = Math.abs(position);
        float scaleFactor = Math.max(0.85f, 1 - normalizedposition);
        float alphaFactor = Math.max(0.5f, 1 - Math.abs(position));
        float rotationFactor = position * 20f;
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
        page.setAlpha(alphaFactor);
        page.setRotationY(rotationFactor);

    }
}

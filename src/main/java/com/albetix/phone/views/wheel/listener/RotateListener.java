package com.albetix.phone.views.wheel.listener;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/** Events of the lucky-draw wheel: the go button was pressed, the wheel turns, it stopped on a segment. */
public interface RotateListener {
    void rotateEnd(int position, String des);

    void rotating(ValueAnimator valueAnimator);

    void rotateBefore(ImageView goImg);
}

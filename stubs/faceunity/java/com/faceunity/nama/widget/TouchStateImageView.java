// Stand-in for FaceUnity's TouchStateImageView: a plain ImageView.
package com.faceunity.nama.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

public class TouchStateImageView extends AppCompatImageView {
    public TouchStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

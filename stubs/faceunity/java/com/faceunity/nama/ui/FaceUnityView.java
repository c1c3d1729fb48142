// Stand-in for FaceUnity's FaceUnityView: the beauty control panel, an empty row here.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FaceUnityView extends LinearLayout {
    public FaceUnityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

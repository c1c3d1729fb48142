// Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAImageView): an ImageView; no SVGA animation is decoded, so there is nothing to stop.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {
    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopAnimation() {
    }
}

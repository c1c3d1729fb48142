// Stand-in for NodeMediaClient's NodeCameraView: an empty preview area (no camera).
package cn.nodemedia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NodeCameraView extends FrameLayout {
    public NodeCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraSize(int width, int height) {
    }
}

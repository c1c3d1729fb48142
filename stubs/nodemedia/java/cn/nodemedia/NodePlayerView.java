// Stand-in for NodeMediaClient's NodePlayerView: the area a NodePlayer's surface is attached to.
package cn.nodemedia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NodePlayerView extends FrameLayout {
    public NodePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for MagicIndicator's PositionData (hackware1993): where a title and its text sit in the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

public class PositionData {
    public final int left, top, right, bottom;
    public final int contentLeft, contentTop, contentRight, contentBottom;

    public PositionData(View title) {
        left = title.getLeft();
        top = title.getTop();
        right = title.getRight();
        bottom = title.getBottom();
        int contentWidth = title.getWidth(), contentHeight = title.getHeight();
        if (title instanceof TextView) {
            TextView text = (TextView) title;
            Paint.FontMetrics metrics = text.getPaint().getFontMetrics();
            contentWidth = Math.min(contentWidth, (int) text.getPaint().measureText(text.getText().toString()));
            contentHeight = Math.min(contentHeight, (int) (metrics.descent - metrics.ascent));
        }
        contentLeft = (left + right - contentWidth) / 2;
        contentRight = contentLeft + contentWidth;
        contentTop = (top + bottom - contentHeight) / 2;
        contentBottom = contentTop + contentHeight;
    }

    public int centerX() {
        return (left + right) / 2;
    }
}

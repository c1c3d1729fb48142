// Stand-in for QuickSideBar's QuickSideBarView (Bigkoo): a column of letters; touching or sliding over one reports it.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;

import java.util.ArrayList;
import java.util.List;

public class QuickSideBarView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMaxItemHeight;
    private List<String> mLetters = new ArrayList<>();
    private OnQuickSideBarTouchListener mListener;
    private int mChoose = -1;

    /**
     * The stub reads nothing from attrs, so item height, text size and colours stay fixed. The
     * library view instead takes them from its sidebar attributes in the layout, such as
     * sidebarItemHeight, sidebarTextSize and sidebarTextColor.
     */
    public QuickSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mMaxItemHeight = 20 * density;
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetters(List<String> letters) {
        mLetters = letters;
        mChoose = -1;
        invalidate();
    }

    public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        return mLetters.isEmpty() ? 0 : Math.min(mMaxItemHeight, (float) getHeight() / mLetters.size());
    }

    /** The letters sit in a block centred vertically. */
    private float top() {
        return (getHeight() - itemHeight() * mLetters.size()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight(), top = top();
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        for (int i = 0; i < mLetters.size(); i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#2196F3") : Color.GRAY);
            mPaint.setFakeBoldText(i == mChoose);
            float baseline = top + itemHeight * i + (itemHeight - metrics.ascent - metrics.descent) / 2;
            canvas.drawText(mLetters.get(i), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.isEmpty()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mListener != null) mListener.onLetterTouching(false);
            invalidate();
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN && mListener != null) mListener.onLetterTouching(true);
        int index = Math.max(0, Math.min(mLetters.size() - 1, (int) ((event.getY() - top()) / itemHeight())));
        if (index != mChoose) {
            mChoose = index;
            if (mListener != null) mListener.onLetterChanged(mLetters.get(index), index, event.getY());
            invalidate();
        }
        return true;
    }
}

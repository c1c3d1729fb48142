/*
 * Draws three columns of picture cells and animates them for a spin. setNewDatas copies the three
 * lists into reels. setResultDatas puts each result list at the front of its reel, then animates
 * each reel's offset from the end down to 0, ending after 1.0, 1.4 and 1.8 seconds so the reels
 * stop left to right. When the last reel ends, every reel is cut to its first three cells, the win
 * cells are collected and the listener is called.
 */
package com.albetix.phone.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.albetix.phone.bean.LaBaBean;
import com.albetix.phone.bean.WinPosListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The three reels of the slot game, three cells each. setNewDatas shows idle reels; setResultDatas
 * spins them and stops each (left to right) on the result, marks the winning cells, then tells the
 * listener updateResult() and finish().
 */
public class LaBaGameView extends View {
    /**
     * The number of cells visible in each column, and also the number of animators setResultDatas
     * starts, one per reel.
     */
    private static final int ROWS = 3;
    private final List<List<LaBaBean>> reels = new ArrayList<>();
    /**
     * offsets[r] is reel r's scroll position in cells: its whole part is the first cell drawn at
     * the top, and its fraction lifts the cells by part of a cell height.
     */
    private final float[] offsets = new float[ROWS];
    /**
     * Cell indexes counted row by row across the columns, filled from the win lines once a spin
     * ends.
     */
    private final List<Integer> winCells = new ArrayList<>();
    private final Paint winPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LaBaListener mListener;

    public interface LaBaListener {
        void finish();

        void updateResult();
    }

    public LaBaGameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        winPaint.setStyle(Paint.Style.STROKE);
        winPaint.setStrokeWidth(6);
        winPaint.setColor(Color.YELLOW);
    }

    public void setListener(LaBaListener listener) {
        mListener = listener;
    }

    public void setNewDatas(List<LaBaBean> reel1, List<LaBaBean> reel2, List<LaBaBean> reel3) {
        reels.clear();
        // Copies are stored, so the caller's lists are not changed when setResultDatas adds cells
        // to the front.
        reels.add(new ArrayList<>(reel1));
        reels.add(new ArrayList<>(reel2));
        reels.add(new ArrayList<>(reel3));
        winCells.clear();
        invalidate();
    }

    /** Spins to the given cells (each reel's three, top to bottom); win lines give the cells to mark. */
    public void setResultDatas(List<LaBaBean> reel1, List<LaBaBean> reel2, List<LaBaBean> reel3, boolean isWin, List<WinPosListBean> winPos) {
        List<List<LaBaBean>> result = new ArrayList<>();
        result.add(reel1);
        result.add(reel2);
        result.add(reel3);
        winCells.clear();
        // Result cells go in front of each reel, so offset 0 shows them in the three rows and the
        // old cells follow below. With reels empty, no cells are added.
        for (int r = 0; r < reels.size() && r < result.size(); r++) {
            reels.get(r).addAll(0, result.get(r));
        }
        for (int r = 0; r < ROWS; r++) {
            final int reel = r;
            // Starts at size - ROWS, the last position where three cells still fit, and runs to 0,
            // moving the strip downward. With 3 result cells and 3 old cells, it runs from 3 to 0.
            ValueAnimator animator = ValueAnimator.ofFloat(reels.isEmpty() ? 0 : reels.get(reel).size() - ROWS, 0);
            animator.setDuration(1000L + 400L * reel);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(a -> {
                offsets[reel] = (float) a.getAnimatedValue();
                invalidate();
            });
            // Only the last reel gets the end listener, because its animation is the longest.
            if (reel == ROWS - 1) {
                animator.addListener(new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(android.animation.Animator animation) {
                        for (int i = 0; i < reels.size(); i++) {
                            // Keeps only the three result cells at the front, so the next spin
                            // builds on these.
                            reels.set(i, new ArrayList<>(reels.get(i).subList(0, Math.min(ROWS, reels.get(i).size()))));
                        }
                        // Marks are collected only for a win with a non-null line list. A cell
                        // that appears in several lines is added again and drawn again in the same
                        // place.
                        if (isWin && winPos != null) {
                            for (WinPosListBean line : winPos) {
                                if (line.getPos() != null) {
                                    winCells.addAll(line.getPos());
                                }
                            }
                        }
                        invalidate();
                        if (mListener != null) {
                            // Called after the trim, the marks and the invalidate, in the order
                            // updateResult then finish.
                            mListener.updateResult();
                            mListener.finish();
                        }
                    }
                });
            }
            animator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (reels.isEmpty()) {
            return;
        }
        // The width is split evenly among the reels; integer division can leave a few pixels
        // unused at the right or bottom.
        int cellW = getWidth() / reels.size();
        int cellH = getHeight() / ROWS;
        Rect rect = new Rect();
        for (int r = 0; r < reels.size(); r++) {
            List<LaBaBean> reel = reels.get(r);
            canvas.save();
            canvas.clipRect(r * cellW, 0, (r + 1) * cellW, getHeight());
            // With offset 2.25, cells 2 to 5 are drawn, each raised by a quarter of a cell height.
            int first = (int) offsets[r];
            float shift = (offsets[r] - first) * cellH;
            // Up to ROWS + 1 cells are drawn because a fractional offset leaves part of a fourth
            // cell in view; the clip keeps each reel inside its own column.
            for (int i = 0; i <= ROWS && first + i < reel.size(); i++) {
                int pic = reel.get(first + i).getPic();
                // A pic of 0 is not looked up, and that cell stays empty.
                Drawable drawable = pic == 0 ? null : ContextCompat.getDrawable(getContext(), pic);
                if (drawable == null) {
                    continue;
                }
                int top = (int) (i * cellH - shift);
                rect.set(r * cellW, top, (r + 1) * cellW, top + cellH);
                drawable.setBounds(rect);
                drawable.draw(canvas);
            }
            canvas.restore();
        }
        for (int cell : winCells) {
            // With three reels, cell 5 is column 2, row 1.
            int col = cell % reels.size();
            int row = cell / reels.size();
            canvas.drawRect(col * cellW, row * cellH, (col + 1) * cellW, (row + 1) * cellH, winPaint);
        }
    }
}

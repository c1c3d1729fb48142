/*
 * Draws a read-only grid of circles that shows which points of a pattern are selected, and whether
 * the selection is marked as an error. init reads the colours and grid size from XML attributes
 * and builds the paints. onMeasure forces a square view, and onSizeChanged rebuilds the cell
 * geometry. onDraw then paints each cell by whether its index is in hitIndexList. Callers push
 * state with updateState or reset it with clearState, and both request a redraw.
 */
package com.albetix.phone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.albetix.phone.R;

import java.util.ArrayList;
import java.util.List;

public class PatternIndicatorView extends View {
    // 默认每行3个点
    private static final int DEFAULT_SIZE = 3;
    /**
     * Fallback colours, used when the matching XML attribute is absent.
     */
    private static final int DEFAULT_NORMAL_COLOR = Color.parseColor("#333333");
    private static final int DEFAULT_HIT_COLOR = Color.parseColor("#407bff");
    private static final int DEFAULT_ERROR_COLOR = Color.parseColor("#ff4757");
    private static final int DEFAULT_FILL_COLOR = Color.parseColor("#407bff");

    // 普通的圆点
    private Paint normalPaint;
    // 被选中的圆点
    private Paint hitPaint;
    // 出错时被选中的圆点
    private Paint errorPaint;

    /**
     * 每个圆点的序号、圆心x坐标、圆心y坐标和半径
     */
    private List<Cell> cellList = new ArrayList<>();

    /**
     * 用来 表示已经选中的圆点
     * 存放的是选中圆点的 index
     */
    private List<Integer> hitIndexList = new ArrayList<>();

    /**
     * When true, every hit cell is painted with errorPaint instead of hitPaint.
     */
    private boolean isError = false;

    private int normalColor;
    private int fillColor;
    private int hitColor;
    private int errorColor;

    // 每行几个圆点
    private int size;

    public PatternIndicatorView(Context context) {
        this(context, null);
    }

    public PatternIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Hit cells are filled at 1.1 times the base radius with a stronger shadow. The others are
     * stroked outlines at the base radius. The shadow is reapplied on each draw.
     */
    private void drawCells(Canvas canvas) {
        for (Cell cell : cellList) {
            if (hitIndexList.contains(cell.index)) {
                if (isError) {
                    errorPaint.setShadowLayer(4, 0, 2, Color.parseColor("#33F44336"));
                    canvas.drawCircle(cell.x, cell.y, cell.radius * 1.1f, errorPaint);

                } else {
                    hitPaint.setShadowLayer(4, 0, 2, Color.parseColor("#332196F3"));
                    canvas.drawCircle(cell.x, cell.y, cell.radius * 1.1f, hitPaint);
                }
            } else {
                normalPaint.setShadowLayer(2, 0, 1, Color.parseColor("#22000000"));
                canvas.drawCircle(cell.x, cell.y, cell.radius, normalPaint);
            }
        }
    }

    private void init(Context context, AttributeSet attrs) {
        setLayerType(LAYER_TYPE_HARDWARE, null);

        // A null attrs is allowed here, so code-only construction falls back to the defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PatternIndicatorView);
        normalColor = typedArray.getColor(R.styleable.PatternIndicatorView_piv_normalColor, DEFAULT_NORMAL_COLOR);
        fillColor = typedArray.getColor(R.styleable.PatternIndicatorView_piv_fillColor, DEFAULT_FILL_COLOR);
        hitColor = typedArray.getColor(R.styleable.PatternIndicatorView_piv_hitColor, DEFAULT_HIT_COLOR);
        errorColor = typedArray.getColor(R.styleable.PatternIndicatorView_piv_errorColor, DEFAULT_ERROR_COLOR);
        size = typedArray.getInt(R.styleable.PatternIndicatorView_piv_size, DEFAULT_SIZE);
        // Recycle only after every attribute has been read; the TypedArray must not be used
        // afterwards.
        typedArray.recycle();

        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setColor(normalColor);
        normalPaint.setStrokeWidth(2);

        hitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hitPaint.setStyle(Paint.Style.FILL);
        hitPaint.setColor(fillColor);

        errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        errorPaint.setStyle(Paint.Style.FILL);
        errorPaint.setColor(errorColor);
    }

    /**
     * Lays out size by size cells in row-major order, so index = row * size + column. For example,
     * with w = h = 300 and size = 3, scatterWidth is 75, the grid is 225 wide, and startLeft is
     * 37.5. Cell 0 is centred at (75, 75) with radius 18.75, and index 4 is the centre cell.
     */
    private void initCells(int w, int h) {
        cellList.clear();
        // 以最小的值为单位
        float minNum = w;
        // The smaller side sets the cell pitch, so the grid fits and is centred along the longer
        // side.
        if (h < w) {
            minNum = h;
        }
        // 划分的宽度
        float scatterWidth = minNum / (size + 1);
        // 整体的宽度
        float gridMinWidth = scatterWidth * size;

        float startLeft = (w - gridMinWidth) / 2;
        float startTop = (h - gridMinWidth) / 2;
        // 按行依次生成每个圆点，圆心位于各自格子的中心
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                Cell cell = new Cell(i * size + j, j * scatterWidth + startLeft + (scatterWidth / 2), i * scatterWidth + startTop + (scatterWidth / 2), scatterWidth / 4);
                cellList.add(cell);
            }
        }
    }

    /**
     * Drops the selection and the error flag, so every cell returns to the outline style.
     */
    public void clearState() {
        hitIndexList.clear();
        isError = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCells(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec mode is ignored. The view takes the smaller of the two offered sizes on both
        // axes.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int min = Math.min(width, height);
        setMeasuredDimension(min, min);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cells are built only here, so before the first layout cellList is empty and onDraw draws
        // nothing.
        initCells(w, h);
    }

    /**
     * The list is copied, so later changes to the caller's list do not affect drawing. Null is
     * treated as no selection. Indices outside 0 to size*size-1 match no cell and are ignored.
     */
    public void updateState(List<Integer> hitList, boolean isError) {
        if (hitList != null) {
            hitIndexList = new ArrayList<>(hitList);
        } else {
            hitIndexList = new ArrayList<>();
        }
        this.isError = isError;
        invalidate();
    }

    /**
     * Plain holder for one circle's index, centre and unscaled radius, as computed by initCells.
     */
    public static class Cell {
        int index;
        float x;
        float y;
        float radius;

        public Cell(int index, float x, float y, float radius) {
            this.index = index;
            this.x = x;
            this.y = y;
            this.radius = radius;
        }
    }
}

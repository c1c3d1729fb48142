/*
 * Draws a square grid of touch points, lets the user connect them by dragging, and reports the
 * ordered list of connected point indices to a listener. onSizeChanged lays out the cells and the
 * parallel per-cell scale and animator slots. onTouchEvent feeds hits through handleTouchEvent
 * into hitIndexList, and onDraw renders cells and then connecting lines from that shared state.
 * After the finger lifts, the view stays locked until clearHitState runs, either from the delayed
 * auto-clean or from a caller. updateStatus switches between the normal and error looks with an
 * 800 ms animation whose progress both drawing methods read.
 */
package com.albetix.phone.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import com.albetix.phone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势解锁视图
 */
public class PatternLockerView extends View {
    /**
     * Fallbacks for the styled attributes read in init. The hit and error constants are also used
     * directly by the drawing code, so the cell rings and glow shadows keep these colors even when
     * plv_hitColor or plv_errorColor are set.
     */
    private static final int DEFAULT_NORMAL_COLOR = Color.parseColor("#333333"); // 深灰色
    private static final int DEFAULT_HIT_COLOR = Color.parseColor("#407bff");    // 蓝色
    private static final int DEFAULT_ERROR_COLOR = Color.parseColor("#ff4757");  // 红色
    private static final int DEFAULT_FILL_COLOR = Color.parseColor("#407bff");   // 蓝色

    private static final float DEFAULT_LINE_WIDTH = 8.0f;  // 线宽
    /**
     * Points per row and per column, so the default gives a 3 by 3 grid with indices 0 to 8.
     */
    private static final int DEFAULT_SIZE = 3;
    private static final boolean DEFAULT_ENABLE_AUTO_CLEAN = true;
    /**
     * Length of the normal/error transition started by updateStatus.
     */
    private static final long ANIMATION_DURATION = 800;     // 动画时长
    /**
     * Length of the pop-in scale animation for each newly hit cell.
     */
    private static final long CELL_ANIMATION_DURATION = 500; // 点的动画时长
    // 画笔与属性变量
    private Paint normalPaint;
    private Paint hitPaint;
    private Paint errorPaint;
    private Paint linePaint;

    private int normalColor;
    private int hitColor;
    private int errorColor;
    private int fillColor;
    private float lineWidth;
    private int size;
    private boolean enableAutoClean;

    // 状态变量
    private boolean isError = false;
    /**
     * Set when the finger lifts. While it is true, onTouchEvent ignores input and drawLines no
     * longer extends the line to the finger; only clearHitState resets it.
     */
    private boolean isComplete = false;

    /**
     * Last touch position, used as the loose end of the line while a gesture is in progress.
     */
    private float touchX;
    private float touchY;
    /**
     * Hit cell indices in connection order; handleTouchEvent never adds an index twice.
     */
    private List<Integer> hitIndexList;
    /**
     * Built by initCells so that each cell's list position equals its index, which lets indices
     * from hitIndexList be passed straight to get.
     */
    private List<Cell> cellList;

    private OnPatternChangeListener listener;
    // 动画相关变量
    private ValueAnimator statusAnimator;      // 状态切换动画
    /**
     * One slot per cell, null until that cell is first hit.
     */
    private List<ValueAnimator> cellAnimators; // 每个点的动画
    /**
     * Held at 1 when no transition runs, so the drawing formulas yield their settled values.
     */
    private float animationProgress = 1.0f;    // 状态动画进度
    private boolean isAnimating = false;       // 是否正在执行动画
    /**
     * Same order as cellList; each entry starts at 1 and ends at 1.05 after a hit animation.
     */
    private List<Float> cellScales;            // 每个点的缩放比例
    /**
     * Reused across frames; drawLines resets it before rebuilding.
     */
    private Path linePath;                     // 连线路径
    /**
     * The same instance must be used for posting and removing, so that removeCallbacks can find
     * it.
     */
    private final Runnable autoCleanRunnable = this::clearHitState; // 抬手后的延时清除

    /**
     * 构造方法
     */
    public PatternLockerView(Context context) {
        this(context, null);
    }

    public PatternLockerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Created before init so that layout, touch and draw callbacks never see null lists.
        this.hitIndexList = new ArrayList<>();
        this.cellList = new ArrayList<>();
        this.cellAnimators = new ArrayList<>();
        this.cellScales = new ArrayList<>();
        this.linePath = new Path();

        init(context, attrs);
    }
    /**
     * 颜色混合函数
     */
    private int blendColors(int startColor, int endColor, float ratio) {
        // Linear interpolation per channel, alpha included: ratio 0 returns startColor and ratio 1
        // returns endColor. For example, red channels 0 and 255 at ratio 0.5 give 127.5, which the
        // int cast truncates to 127.
        final float inverseRatio = 1f - ratio;

        float r = Color.red(startColor) * inverseRatio + Color.red(endColor) * ratio;
        float g = Color.green(startColor) * inverseRatio + Color.green(endColor) * ratio;
        float b = Color.blue(startColor) * inverseRatio + Color.blue(endColor) * ratio;
        float a = Color.alpha(startColor) * inverseRatio + Color.alpha(endColor) * ratio;

        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    /**
     * Draws each cell according to whether it is hit and whether the view is in the error state. A
     * hit cell gets a stroked outer ring plus a filled inner dot, both scaled by cellScales and
     * animationProgress, and a fading pulse ring is added while a transition runs. An unhit cell
     * gets a faint outline and a small center dot.
     */
    private void drawCells(Canvas canvas) {
        for (int i = 0; i < cellList.size(); i++) {
            Cell cell = cellList.get(i);
            float scale = cellScales.get(i);

            // contains is a linear search of hitIndexList, done once per cell per frame.
            if (hitIndexList.contains(cell.index)) {
                if (isError) {
                    // When idle (progress 1), the ring alpha is 100 of 255, the outer radius is
                    // 1.1 times the scaled radius and the inner radius is 0.5 times. At progress 0
                    // the ring is invisible and the inner dot is 0.4 times.
                    float flashIntensity = animationProgress;
                    int cellAlpha = (int)(100 * flashIntensity);
                    float radius = cell.radius * scale;

                    float outerRadius = radius * (flashIntensity * 0.1f + 1);
                    float innerRadius = radius * (flashIntensity * 0.1f + 0.4f);

                    int outerColor, innerColor;
                    if (isAnimating) {
                        outerColor = blendColors(DEFAULT_HIT_COLOR, DEFAULT_ERROR_COLOR, animationProgress);
                        // toHexString of an opaque color gives eight hex digits, so substring(2)
                        // drops the alpha byte and the "#80" prefix puts half opacity in its place
                        // for the glow color.
                        innerColor = blendColors(Color.parseColor("#80" + Integer.toHexString(DEFAULT_HIT_COLOR).substring(2)),
                                Color.parseColor("#80" + Integer.toHexString(DEFAULT_ERROR_COLOR).substring(2)),
                                animationProgress);
                    } else {
                        outerColor = DEFAULT_ERROR_COLOR;
                        innerColor = Color.parseColor("#80" + Integer.toHexString(DEFAULT_ERROR_COLOR).substring(2));
                    }

                    // Copies of errorPaint are changed per frame, so the shared paint keeps its
                    // fill style and color.
                    Paint circlePaint = new Paint(errorPaint);
                    circlePaint.setStyle(Paint.Style.STROKE);
                    circlePaint.setStrokeWidth(2 * scale);
                    circlePaint.setColor(outerColor);
                    // setAlpha after setColor overrides the alpha taken from outerColor.
                    circlePaint.setAlpha(cellAlpha);
                    circlePaint.setShadowLayer(8 * flashIntensity * scale, 0, 0, innerColor);
                    canvas.drawCircle(cell.x, cell.y, outerRadius, circlePaint);

                    Paint fillPaint = new Paint(errorPaint);
                    fillPaint.setShadowLayer(4 * flashIntensity * scale, 0, 0, innerColor);
                    // When idle, the fill keeps errorPaint's configured errorColor; only during a
                    // transition is it blended from the default hit color.
                    if (isAnimating) {
                        int fillColor = blendColors(DEFAULT_HIT_COLOR, DEFAULT_ERROR_COLOR, animationProgress);
                        fillPaint.setColor(fillColor);
                    }
                    canvas.drawCircle(cell.x, cell.y, innerRadius, fillPaint);

                    if (isAnimating) {
                        Paint pulsePaint = new Paint(circlePaint);
                        // The pulse fades from alpha 50 to 0 while growing from 1.1 to 1.3 times
                        // the scaled radius as progress goes from 0 to 1.
                        pulsePaint.setAlpha((int)(50 * (1 - animationProgress)));
                        float pulseRadius = cell.radius * (1.1f + animationProgress * 0.2f) * scale;
                        canvas.drawCircle(cell.x, cell.y, pulseRadius, pulsePaint);
                    }

                } else {
                    // Mirrors the error branch with the blend direction reversed, so the
                    // transition runs from error to hit colors; the settled fill comes from
                    // hitPaint, which holds fillColor.
                    float flashIntensity = animationProgress;
                    int cellAlpha = (int)(100 * flashIntensity);
                    float radius = cell.radius * scale;

                    float outerRadius = radius * (flashIntensity * 0.1f + 1);
                    float innerRadius = radius * (flashIntensity * 0.1f + 0.4f);

                    int outerColor, innerColor;
                    if (isAnimating) {
                        outerColor = blendColors(DEFAULT_ERROR_COLOR, DEFAULT_HIT_COLOR, animationProgress);
                        innerColor = blendColors(Color.parseColor("#80" + Integer.toHexString(DEFAULT_ERROR_COLOR).substring(2)),
                                Color.parseColor("#80" + Integer.toHexString(DEFAULT_HIT_COLOR).substring(2)),
                                animationProgress);
                    } else {
                        outerColor = DEFAULT_HIT_COLOR;
                        innerColor = Color.parseColor("#80" + Integer.toHexString(DEFAULT_HIT_COLOR).substring(2));
                    }

                    Paint circlePaint = new Paint(hitPaint);
                    circlePaint.setStyle(Paint.Style.STROKE);
                    circlePaint.setStrokeWidth(2 * scale);
                    circlePaint.setColor(outerColor);
                    circlePaint.setAlpha(cellAlpha);
                    circlePaint.setShadowLayer(8 * flashIntensity * scale, 0, 0, innerColor);
                    canvas.drawCircle(cell.x, cell.y, outerRadius, circlePaint);

                    Paint fillPaint = new Paint(hitPaint);
                    fillPaint.setShadowLayer(4 * flashIntensity * scale, 0, 0, innerColor);
                    if (isAnimating) {
                        int fillColor = blendColors(DEFAULT_ERROR_COLOR, DEFAULT_HIT_COLOR, animationProgress);
                        fillPaint.setColor(fillColor);
                    }
                    canvas.drawCircle(cell.x, cell.y, innerRadius, fillPaint);

                    if (isAnimating) {
                        Paint pulsePaint = new Paint(circlePaint);
                        pulsePaint.setAlpha((int)(50 * (1 - animationProgress)));
                        float pulseRadius = cell.radius * (1.1f + animationProgress * 0.2f) * scale;
                        canvas.drawCircle(cell.x, cell.y, pulseRadius, pulsePaint);
                    }
                }
            } else {
                // Fresh paints are built for each unhit cell on every frame; these cells use
                // neither cellScales nor normalColor.
                Paint outlinePaint = new Paint();
                outlinePaint.setAntiAlias(true);
                outlinePaint.setStyle(Paint.Style.STROKE);
                outlinePaint.setStrokeWidth(1.5f);
                outlinePaint.setColor(Color.parseColor("#80FFFFFF"));
                // The outline sits at 0.9 of the radius and the dot at 0.25, e.g. about 50.6 and
                // 14.1 px for a radius of 56.25.
                canvas.drawCircle(cell.x, cell.y, cell.radius * 0.9f, outlinePaint);

                Paint fillPaint = new Paint();
                fillPaint.setAntiAlias(true);
                fillPaint.setColor(Color.parseColor("#CCFFFFFF"));
                canvas.drawCircle(cell.x, cell.y, cell.radius * 0.25f, fillPaint);
            }
        }
    }

    /**
     * Rebuilds linePath through the hit cells in order and draws it over an offset shadow copy.
     * Unless the view is in a settled error state, it then draws small dots at the midpoint of
     * each segment. With no hits, nothing is drawn.
     */
    private void drawLines(Canvas canvas) {
        if (hitIndexList.size() > 0) {
            Paint shadowPaint = new Paint(linePaint);
            shadowPaint.setColor(Color.parseColor("#22000000"));
            shadowPaint.setStyle(Paint.Style.STROKE);
            shadowPaint.setStrokeWidth(lineWidth * 1.5f);
            // setAlpha after setColor replaces the color's own alpha, giving 60 of 255 when idle.
            shadowPaint.setAlpha((int)(60 * animationProgress));

            linePath.reset();
            Path shadowPath = new Path();

            for (int i = 0; i < hitIndexList.size(); i++) {
                int index = hitIndexList.get(i);
                Cell cell = cellList.get(index);

                if (i == 0) {
                    linePath.moveTo(cell.x, cell.y);
                    // Shadow points sit 1.5 px below the line when idle and start at 0 offset when
                    // a transition begins.
                    shadowPath.moveTo(cell.x, cell.y + 1.5f * animationProgress);
                } else {
                    linePath.lineTo(cell.x, cell.y);
                    shadowPath.lineTo(cell.x, cell.y + 1.5f * animationProgress);
                }
            }

            // Before the finger lifts, the path trails to the current touch point, showing where
            // the next connection would go.
            if (!isComplete && hitIndexList.size() > 0) {
                int lastIndex = hitIndexList.get(hitIndexList.size() - 1);
                Cell lastCell = cellList.get(lastIndex);
                linePath.lineTo(touchX, touchY);
                shadowPath.lineTo(touchX, touchY + 1.5f * animationProgress);
            }

            canvas.drawPath(shadowPath, shadowPaint);

            int drawLineColor;
            float currentLineWidth;
            int lineAlpha;
            float shadowRadius = 3 * (isAnimating ? animationProgress : 1.0f);
            int shadowColor;

            // Four cases. A settled error draws errorColor at 1.1 times the width and alpha 200,
            // and the error transition moves from hitColor toward those values. A settled normal
            // state uses hitColor, full width and alpha 255, and the normal transition runs back
            // from the error values. For example, at progress 0.5 into error the alpha is 255 −
            // 27.5, cast to 227.
            if (isError) {
                if (isAnimating) {
                    drawLineColor = blendColors(hitColor, errorColor, animationProgress);
                    // The "#55" prefix gives the line glow a lower alpha than the "#80" used for
                    // the cells.
                    shadowColor = blendColors(Color.parseColor("#55" + Integer.toHexString(DEFAULT_HIT_COLOR).substring(2)),
                            Color.parseColor("#55" + Integer.toHexString(DEFAULT_ERROR_COLOR).substring(2)),
                            animationProgress);
                    currentLineWidth = lineWidth * (1.0f + animationProgress * 0.1f);
                    lineAlpha = (int)(255 - animationProgress * 55);
                } else {
                    drawLineColor = errorColor;
                    shadowColor = Color.parseColor("#55" + Integer.toHexString(DEFAULT_ERROR_COLOR).substring(2));
                    currentLineWidth = lineWidth * 1.1f;
                    lineAlpha = 200;
                }
            } else {
                if (isAnimating) {
                    drawLineColor = blendColors(errorColor, hitColor, animationProgress);
                    shadowColor = blendColors(Color.parseColor("#55" + Integer.toHexString(DEFAULT_ERROR_COLOR).substring(2)),
                            Color.parseColor("#55" + Integer.toHexString(DEFAULT_HIT_COLOR).substring(2)),
                            animationProgress);
                    currentLineWidth = lineWidth * (1.1f - animationProgress * 0.1f);
                    lineAlpha = (int)(200 + animationProgress * 55);
                } else {
                    drawLineColor = hitColor;
                    shadowColor = Color.parseColor("#55" + Integer.toHexString(DEFAULT_HIT_COLOR).substring(2));
                    currentLineWidth = lineWidth;
                    lineAlpha = 255;
                }
            }

            Paint currentPaint = new Paint(linePaint);
            currentPaint.setColor(drawLineColor);
            currentPaint.setAlpha(lineAlpha);
            currentPaint.setStrokeWidth(currentLineWidth);
            // The shadow's offset and radius are both 0 at progress 0 and grow with it.
            currentPaint.setShadowLayer(shadowRadius, 0, 1.5f * animationProgress, shadowColor);

            canvas.drawPath(linePath, currentPaint);

            // Midpoint dots show in the normal state and during either transition, but not in a
            // settled error state.
            if (!isError || isAnimating) {
                Paint nodePaint = new Paint(currentPaint);
                nodePaint.setStyle(Paint.Style.FILL);

                int nodeColor;
                int nodeAlpha;

                if (isAnimating) {
                    if (isError) {
                        nodeColor = blendColors(hitColor, errorColor, animationProgress);
                        // Going into error, the dots fade from alpha 80 to 0 and shrink to half
                        // size; going back, they grow from half size and fade in to 80.
                        nodeAlpha = (int)(80 * (1.0f - animationProgress));
                    } else {
                        nodeColor = blendColors(errorColor, hitColor, animationProgress);
                        nodeAlpha = (int)(80 * animationProgress);
                    }
                } else {
                    nodeColor = hitColor;
                    nodeAlpha = 80;
                }

                nodePaint.setColor(nodeColor);
                nodePaint.setAlpha(nodeAlpha);

                // One dot per consecutive pair, so n hits give n−1 dots and a single hit gives
                // none.
                for (int i = 0; i < hitIndexList.size() - 1; i++) {
                    int index = hitIndexList.get(i);
                    int nextIndex = hitIndexList.get(i + 1);
                    Cell cell = cellList.get(index);
                    Cell nextCell = cellList.get(nextIndex);

                    float midX = (cell.x + nextCell.x) / 2;
                    float midY = (cell.y + nextCell.y) / 2;

                    // For example, a lineWidth of 8 gives a dot radius of 5.6 px when idle.
                    float nodeSize = lineWidth * 0.7f;
                    if (isAnimating) {
                        float scaleFactor;
                        if (isError) {
                            scaleFactor = 1.0f - animationProgress * 0.5f;
                        } else {
                            scaleFactor = 0.5f + animationProgress * 0.5f;
                        }
                        nodeSize *= scaleFactor;
                    }

                    canvas.drawCircle(midX, midY, nodeSize, nodePaint);
                }
            }
        }
    }

    /**
     * Adds at most one cell per touch event: the first cell in grid order whose enlarged hit area
     * holds the touch point and that is not already hit. A cell crossed between two events without
     * a sample inside its area is not added. The listener gets a copy of the list, so changes it
     * makes do not reach the view's state.
     */
    private void handleTouchEvent(MotionEvent event) {
        for (Cell cell : cellList) {
            if (cell.contains(event.getX(), event.getY())) {
                if (hitIndexList.contains(cell.index)) {
                    continue;
                }

                hitIndexList.add(cell.index);

                startCellAnimation(cell.index);

                if (listener != null) {
                    listener.onChange(this, new ArrayList<>(hitIndexList));
                }

                // Stops after the first new hit, so an event inside overlapping areas still adds
                // just one cell.
                break;
            }
        }
    }

    /**
     * Reads the styled attributes with fallbacks to the defaults, then builds the shared paints
     * that drawCells and drawLines copy. Called once, from the constructor.
     */
    private void init(Context context, AttributeSet attrs) {
        setLayerType(LAYER_TYPE_HARDWARE, null);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PatternLockerView);

        normalColor = typedArray.getColor(R.styleable.PatternLockerView_plv_normalColor, DEFAULT_NORMAL_COLOR);
        hitColor = typedArray.getColor(R.styleable.PatternLockerView_plv_hitColor, DEFAULT_HIT_COLOR);
        errorColor = typedArray.getColor(R.styleable.PatternLockerView_plv_errorColor, DEFAULT_ERROR_COLOR);
        fillColor = typedArray.getColor(R.styleable.PatternLockerView_plv_fillColor, DEFAULT_FILL_COLOR);
        lineWidth = typedArray.getDimension(R.styleable.PatternLockerView_plv_lineWidth, DEFAULT_LINE_WIDTH);
        size = typedArray.getInt(R.styleable.PatternLockerView_plv_size, DEFAULT_SIZE);
        enableAutoClean = typedArray.getBoolean(R.styleable.PatternLockerView_plv_enableAutoClean, DEFAULT_ENABLE_AUTO_CLEAN);

        // The TypedArray must be recycled after all reads and is not used afterwards.
        typedArray.recycle();

        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setColor(normalColor);
        normalPaint.setStrokeWidth(lineWidth);

        hitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hitPaint.setStyle(Paint.Style.FILL);
        hitPaint.setColor(fillColor);

        errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        errorPaint.setStyle(Paint.Style.FILL);
        errorPaint.setColor(errorColor);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(hitColor);
        linePaint.setStrokeWidth(lineWidth);
        // Round caps and joins smooth the corners where the path turns at each cell and at its
        // loose end.
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Lays out size × size cells centered in the view. The shorter side is split into size+1
     * regions, the grid takes size of them, and the leftover space becomes an even margin. For
     * example, 900×900 with size 3 gives regions of 225, a grid width of 675, a start of 112.5,
     * centers at 225, 450 and 675, and a radius of 56.25.
     */
    private void initCells(int width, int height) {
        cellList.clear();
        cellScales.clear();
        // Clearing all three parallel lists together keeps them the same length as cellList.
        cellAnimators.clear();

        float minRange = Math.min(width, height);
        float regionSize = minRange / (size + 1);
        float totalSize = size * regionSize;
        float startX = (width - totalSize) / 2;
        float startY = (height - totalSize) / 2;

        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                // Row-major index, so with size 3 the top row is 0–2 and the center cell is 4.
                int index = i * size + j;
                float centerX = startX + j * regionSize + regionSize / 2;
                float centerY = startY + i * regionSize + regionSize / 2;

                // The radius is a quarter of the region; contains accepts touches up to 1.5 times
                // that, about 84.4 px in the example above.
                Cell cell = new Cell(index, centerX, centerY, regionSize / 4);
                cellList.add(cell);

                cellScales.add(1.0f);

                cellAnimators.add(null);
            }
        }
    }

    /**
     * Update callback for the status animator; each frame stores the progress and redraws.
     */
    private void onStatusAnimationUpdate(ValueAnimator animation) {
        this.animationProgress = (float) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * Animates the cell's scale from 1.0 up to 1.1, then settles at 1.05 over 500 ms, and the cell
     * stays at 1.05 until clearHitState resets it. cellIndex is used as a list position, which
     * relies on initCells placing each cell at its index.
     */
    private void startCellAnimation(final int cellIndex) {
        // A running animator for the same cell is cancelled first, so two animators never write
        // its scale at once.
        if (cellAnimators.get(cellIndex) != null && cellAnimators.get(cellIndex).isRunning()) {
            cellAnimators.get(cellIndex).cancel();
        }

        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.1f, 1.05f);
        animator.setDuration(CELL_ANIMATION_DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            cellScales.set(cellIndex, scale);
            invalidate();
        });

        animator.start();
        cellAnimators.set(cellIndex, animator);
    }

    /**
     * 清除选择状态
     */
    public void clearHitState() {
        // A clear from outside drops the pending auto-clean, so it cannot wipe the next gesture.
        removeCallbacks(autoCleanRunnable);
        // Clears isError directly, without the transition animation, and unlocks touch input by
        // clearing isComplete.
        isError = false;
        isComplete = false;
        hitIndexList.clear();

        // Cancelling any running scale animation before resetting the value stops a later frame
        // from overwriting the reset.
        for (int i = 0; i < cellAnimators.size(); i++) {
            ValueAnimator animator = cellAnimators.get(i);
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            cellScales.set(i, 1.0f);
        }

        if (listener != null) {
            // onClear fires both for the auto-clean and for calls from outside.
            listener.onClear(this);
        }
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cells are drawn first so the lines appear on top of them.
        drawCells(canvas);
        drawLines(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the smaller of the two spec sizes for both dimensions, making the view square. The
        // local size hides the size field here.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cells are rebuilt on every size change, which also resets the scales and animator slots.
        initCells(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After a lift the view ignores gestures until clearHitState clears isComplete; with
        // enableAutoClean off, a caller must do this.
        if (isComplete) {
            return super.onTouchEvent(event);
        }

        touchX = event.getX();
        touchY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture drops the error look directly, without the status animation, and
                // forgets the previous pattern.
                isError = false;
                hitIndexList.clear();
                if (listener != null) {
                    listener.onStart(this);
                }
                handleTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
                // Locking also ends the trailing segment to the finger in drawLines. onComplete
                // receives a copy, which is empty if no cell was touched.
                isComplete = true;
                if (listener != null) {
                    listener.onComplete(this, new ArrayList<>(hitIndexList));
                }

                if (enableAutoClean) {
                    // The clear comes one second after the lift, which is longer than the 800 ms
                    // transition updateStatus runs.
                    postDelayed(autoCleanRunnable, 1000);
                }
                break;
        }

        invalidate();
        // Returning true keeps MOVE and UP events coming for this gesture.
        return true;
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 更新手势状态（如错误/正常状态）
     */
    public void updateStatus(boolean isError) {
        // Requests that match the current state, or that arrive while a transition is still
        // running, are ignored. The animation drives animationProgress from 0 to 1, and drawCells
        // and drawLines read it together with isAnimating.
        if (this.isError != isError && !isAnimating) {
            this.isError = isError;

            // 取消之前的动画
            if (statusAnimator != null && statusAnimator.isRunning()) {
                statusAnimator.cancel();
            }

            // 初始化动画
            animationProgress = 0f;
            isAnimating = true;
            statusAnimator = ValueAnimator.ofFloat(0f, 1f);
            statusAnimator.setDuration(ANIMATION_DURATION);
            statusAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            statusAnimator.addUpdateListener(this::onStatusAnimationUpdate);
            statusAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end callback returns the view to its settled state at progress 1, so
                    // idle frames use the final values.
                    isAnimating = false;
                    animationProgress = 1f;
                    invalidate();
                }
            });
            statusAnimator.start();
        }
    }

    /**
     * 单元格类，表示九宫格中的每个点
     */
    public static class Cell {
        int index;      // 格子索引
        float x;        // 中心X坐标
        float y;        // 中心Y坐标
        float radius;   // 点半径

        public Cell(int index, float x, float y, float radius) {
            this.index = index;
            this.x = x;
            this.y = y;
            this.radius = radius;
        }

        /**
         * 判断触摸点是否在当前格子范围内
         */
        public boolean contains(float x, float y) {
            // The test is strict: a point exactly 1.5 radii from the center is outside, so with a
            // radius of 56.25 the limit is 84.375 px.
            double distance = Math.sqrt(Math.pow(this.x - x, 2) + Math.pow(this.y - y, 2));
            return distance < radius * 1.5; // 扩大有效触摸区域
        }
    }

    /**
     * 手势变化监听器接口
     */
    public interface OnPatternChangeListener {
        /**
         * 开始绘制手势
         */
        void onStart(PatternLockerView view);

        /**
         * 手势绘制中（连接新点时触发）
         */
        void onChange(PatternLockerView view, List<Integer> hitIndexList);

        /**
         * 手势绘制完成
         */
        void onComplete(PatternLockerView view, List<Integer> hitIndexList);

        /**
         * 手势清除
         */
        void onClear(PatternLockerView view);
    }

}

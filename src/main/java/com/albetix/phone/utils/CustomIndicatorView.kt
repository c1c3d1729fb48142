/*
 * Draws a row of pill-shaped page indicators, each with a gray outline, where only the current
 * page is filled black. Options parsed from XML attributes go into mIndicatorOptions. A
 * DrawerProxy built from those options measures, lays out and draws after the custom pills.
 * notifyDataChanged rebuilds the proxy so it reads the latest options, and onDraw hides the view
 * whenever there is one page or fewer. Height and gap are plain fields changed through setters.
 */
package com.albetix.phone.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zhpan.indicator.base.BaseIndicatorView
import com.zhpan.indicator.drawer.DrawerProxy
import com.zhpan.indicator.option.AttrsController
import com.zhpan.indicator.option.IndicatorOptions

class CustomIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseIndicatorView(context, attrs, defStyleAttr) {

    private var mDrawerProxy: DrawerProxy
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Pill thickness and spacing in pixels, converted from 5 dp and 12 dp; onDraw reads both on
     * every frame.
     */
    private var _indicatorHeight = DpUtil.dp2px(5).toFloat()
    private var _indicatorGap = DpUtil.dp2px(12).toFloat()

    init {

        AttrsController.initAttrs(context, attrs, mIndicatorOptions)
        // Built after initAttrs so the proxy starts from the parsed options; measure, layout and
        // draw all go through it.
        mDrawerProxy = DrawerProxy(mIndicatorOptions)

        borderPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = DpUtil.dp2px(1).toFloat()
            color = Color.GRAY
        }

        fillPaint.apply {
            style = Paint.Style.FILL
            color = Color.WHITE // Default fill color
        }
    }

    override fun notifyDataChanged() {
        mDrawerProxy = DrawerProxy(mIndicatorOptions)
        super.notifyDataChanged()
        // This only ever shows the view; hiding for a single page is left to onDraw.
        if (mIndicatorOptions.pageSize > 1) {
            visibility = View.VISIBLE
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pageSize = mIndicatorOptions.pageSize
        if (pageSize <= 1) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val screenWidth = context.resources.displayMetrics.widthPixels.toFloat()
        val totalGapWidth = _indicatorGap * (pageSize - 1)
        // Example: 20 pages, 30 px items, 12 px gap, 720 px screen gives gaps 228 px and items 600
        // px, so the total is 828 px.
        val calculatedTotalItemWidth = pageSize * normalSlideWidth // Using library's getter
        val totalWidthWithoutPadding =
            calculatedTotalItemWidth + totalGapWidth

        var currentItemWidth = normalSlideWidth
        // The check uses the screen width, not the view width; in the example 828 > 720, so each
        // item becomes (720 − 228) / 20 = 24.6 px.
        if (totalWidthWithoutPadding > screenWidth) {
            // Shrink the items so that all of them fit into the screen width
            currentItemWidth = (screenWidth - totalGapWidth) / pageSize
        }

        for (i in 0 until pageSize) {
            val isSelected = (i == mIndicatorOptions.currentPosition)

            borderPaint.color = Color.GRAY // Fixed border color
            fillPaint.color =
                if (isSelected) Color.BLACK else Color.TRANSPARENT // Fill selected, transparent if not

            // With 24.6 px items and a 12 px gap, item 2 starts at 2 × 36.6 = 73.2 px from the
            // left edge.
            val startX = i * (currentItemWidth + _indicatorGap)
            // Centres the pill vertically in the view's current height.
            val topY = (height - _indicatorHeight) / 2f
            val endX = startX + currentItemWidth
            val bottomY = topY + _indicatorHeight

            val rectF = RectF(startX, topY, endX, bottomY)

            val borderRadius = _indicatorHeight / 2f // Radius for the pill shape border
            canvas.drawRoundRect(rectF, borderRadius, borderRadius, borderPaint)

            if (isSelected) {
                // Draw fill only for the selected item, with the same pill shape.
                val fillRadius = _indicatorHeight / 2f
                canvas.drawRoundRect(rectF, fillRadius, fillRadius, fillPaint)
            }
        }
        // The proxy draws last, so anything it paints lies over the pills.
        mDrawerProxy.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        mDrawerProxy.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measureResult = mDrawerProxy.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The proxy's result replaces the size super.onMeasure set.
        setMeasuredDimension(measureResult.measureWidth, measureResult.measureHeight)
    }

    /**
     * Takes effect on the next draw; neither setter requests a redraw or remeasure.
     */
    fun setIndicatorHeight(indicatorHeight: Float) {
        _indicatorHeight = indicatorHeight
    }

    override fun setIndicatorOptions(options: IndicatorOptions) {
        super.setIndicatorOptions(options)
        mDrawerProxy.setIndicatorOptions(options)
    }

    fun setOrientation(orientation: Int) {
        mIndicatorOptions.orientation = orientation
    }

    fun updateIndicatorGap(indicatorGap: Float) {
        _indicatorGap = indicatorGap
    }

}

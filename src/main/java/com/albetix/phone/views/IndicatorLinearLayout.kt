/*
 * A row of child views with a rounded bar drawn under the child at currentIndex, where TextView
 * children not selected are shown at half alpha. init must run after the children are added. It
 * gives each child a click listener that either hands the index to onTabClickListener or animates
 * indicatorX to that child's x. After the animation it restyles the tabs and calls
 * onTabChangedListener. updateIndex sends a chosen position through performClick, so it takes the
 * same path as a tap.
 */
package com.albetix.phone.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.animation.doOnEnd
import androidx.core.content.res.ResourcesCompat

import kotlin.math.max
import kotlin.math.min

class IndicatorLinearLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : LinearLayout(context, attributeSet, style) {

    private val paint by lazy {
        val painty = Paint(Paint.ANTI_ALIAS_FLAG)
        painty.color = ResourcesCompat.getColor(
            resources,
            android.R.color.holo_purple,
            null
        )
        painty
    }

    private val indicatorHeight by lazy {
        2f.dp2px()
    }

    /**
     * The click handler sets this before the animation starts. While the bar slides, it already
     * takes the width of the target child.
     */
    var currentIndex: Int = 0
    var onTabChangedListener: OnTabChangedListener? = null

    var onTabClickListener: OnTabClickListener? = null

    init {
        setWillNotDraw(false)
    }

    /**
     * A value of -1 means no position is set yet. onDraw replaces it with the current child's x.
     */
    internal var indicatorX = -1f

    /**
     * Clicks are ignored while this is true. The end callback clears it.
     */
    internal var animating = false

    internal fun updateTabStyle() {
        (0 until childCount).forEach {
            val c = getChildAt(it)
            if (c is TextView) {
                if (it == currentIndex) {
                    c.alpha = 1f
                } else {
                    c.alpha = 0.5f
                }
            }
        }
    }

    /**
     * Each call replaces the click listener on every child, and the lambda keeps that child's
     * index. Children added later get no listener until init runs again.
     */
    fun init() {
        (0 until childCount).forEach {
            getChildAt(it).setOnClickListener { v ->
                if (animating) {
                    return@setOnClickListener
                }
                // When a click listener is set, it only gets the index. There is no animation,
                // currentIndex does not change and onTabChanged is not called.
                onTabClickListener?.let { l ->
                    l.onTabClick(it)
                    return@setOnClickListener
                }
                animating = true
                currentIndex = it
                // The animation starts from the current bar position. For example, it slides from
                // 0 to 130 when the tapped tab sits at x = 130. If the bar was never drawn, it
                // starts from -1.
                val animator = ValueAnimator.ofFloat(indicatorX, v.x)
                animator.addUpdateListener { a ->
                    indicatorX = a.animatedValue as Float
                    invalidate()
                }
                animator.doOnEnd {
                    animating = false
                    // Snaps to the exact position of the current tab.
                    indicatorX = getChildAt(currentIndex)?.x ?: v.x
                    updateTabStyle()
                    onTabChangedListener?.onTabChanged(currentIndex)
                }
                animator.start()
            }
        }
        updateTabStyle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn when currentIndex has no child, such as when the row is empty.
        val targetView = getChildAt(currentIndex) ?: return
        if (indicatorX < 0f) {
            indicatorX = targetView.x
        }
        // The bar fills the bottom indicatorHeight pixels at the current child's width, with
        // corner radii of 5 px.
        canvas.drawRoundRect(
            indicatorX,
            measuredHeight - indicatorHeight,
            indicatorX + targetView.width,
            measuredHeight.toFloat(),
            5f,
            5f,
            paint
        )
    }

    /**
     * Positions outside the children are ignored. If an animation is running, the click is
     * dropped, but currentIndex has already been changed.
     */
    fun updateIndex(position: Int) {
        if (position in 0 until childCount) {
            currentIndex = min(childCount - 1, max(0, position))
            getChildAt(currentIndex).performClick()
        }
    }

    interface OnTabChangedListener {
        fun onTabChanged(index: Int)
    }

    interface OnTabClickListener {
        fun onTabClick(index: Int)
    }
}

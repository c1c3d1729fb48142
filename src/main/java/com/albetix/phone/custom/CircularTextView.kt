/*
 * Draws a filled circle with its strings placed at even angles around it, and turns that
 * arrangement with a 300 ms animation. setData replaces the strings and redraws. setSelectIndex
 * animates ringAngle from its current value to the angle that brings the chosen index to the top,
 * redrawing on each frame, then calls the end callback. onDraw positions every string from its
 * index, the count and ringAngle.
 */
package com.albetix.phone.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The middle button's ring: the titles are written round a circle, and selecting one turns the
 * ring until that title is at the top; the callback runs when the turn ends.
 */
class CircularTextView(context: Context) : AppCompatTextView(context) {
    private val texts = mutableListOf<String>()
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF4081") }
    private var ringAngle = 0f
    private var onAnimEnd: (() -> Unit)? = null

    init {
        // The setter takes sp, while the textSize that onDraw reads back is in pixels.
        textSize = 10f
        setTextColor(Color.WHITE)
    }

    fun setData(data: MutableList<String>) {
        texts.clear()
        texts.addAll(data)
        invalidate()
    }

    fun setOnAnimEndCallback(callback: () -> Unit) {
        onAnimEnd = callback
    }

    fun setSelectIndex(index: Int) {
        // With no titles there is no angle to aim for, so the call is ignored and the callback
        // does not run.
        if (texts.isEmpty()) return
        // Index i sits at 360/size*i degrees, so turning back by that much brings it to the top.
        // With 4 titles and index 1, the target is -90.
        val target = -360f / texts.size * index
        ValueAnimator.ofFloat(ringAngle, target).apply {
            duration = 300
            addUpdateListener {
                ringAngle = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onAnimEnd?.invoke()
                }
            })
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val radius = min(cx, cy)
        canvas.drawCircle(cx, cy, radius, ringPaint)
        // Text sits one text size inside the edge so the glyphs stay within the circle.
        val textRadius = radius - textSize
        paint.color = currentTextColor
        paint.textAlign = Paint.Align.CENTER
        texts.forEachIndexed { i, t ->
            val angle = Math.toRadians((360.0 / texts.size * i + ringAngle) - 90)
            // Adding a third of the text size lowers the baseline so each title sits roughly
            // centred on its point.
            canvas.drawText(t, cx + (textRadius * cos(angle)).toFloat(), cy + (textRadius * sin(angle)).toFloat() + textSize / 3, paint)
        }
    }
}

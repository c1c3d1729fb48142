/*
 * Draws a gradient-filled rounded rectangle with a circular notch erased at the middle of its
 * right edge, as a coupon background. The gradient shader is rebuilt from the stored start and end
 * colours whenever the size or the colours change, and onDraw only paints with what is already set
 * up. The rectangle bounds come from onSizeChanged, so nothing visible is drawn before the first
 * layout.
 */
package com.albetix.phone.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.albetix.phone.R

class CouponBgView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : View(context, attributeSet, style) {
    private val radius: Float by lazy { context.resources.getDimension(R.dimen.dp10) }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rectF = RectF()
    private var startColor = 0
    private var endColor = 0
    private var gradient: LinearGradient

    init {
        // The CLEAR-mode circle in onDraw erases pixels of the rectangle drawn just before it, and
        // the software layer gives it an offscreen bitmap to erase from.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        paint.style = Paint.Style.FILL
        clearPaint.color = Color.WHITE
        startColor = ContextCompat.getColor(context, R.color.colorPrimary)
        endColor = ContextCompat.getColor(context, R.color.colorPrimaryDark)
        gradient = LinearGradient(
            0f, 0f, width.toFloat(), height.toFloat(),
            startColor,
            endColor,
            Shader.TileMode.CLAMP
        )
        paint.shader = gradient
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(rectF, radius, radius, paint)
        // The notch radius is a tenth of the height, for example 10 px for a 100 px tall view. Its
        // centre sits dp2 inside the right edge at half height, so part of the circle falls
        // outside the view.
        val circleRadius = height / 5f / 2
        canvas.drawCircle(
            width - resources.getDimension(R.dimen.dp2),
            height / 2f,
            circleRadius,
            clearPaint
        )
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // These bounds are the only input to the rounded rectangle, and the new width and height
        // are kept for later setColors calls.
        rectF.set(0f, 0f, width.toFloat(), height.toFloat())
        gradient = LinearGradient(
            0f, 0f, w.toFloat(), h.toFloat(),
            startColor,
            endColor,
            Shader.TileMode.CLAMP
        )
        paint.shader = gradient
    }

    /**
     * This stores the colours so that onSizeChanged can rebuild the gradient with them, and it
     * redraws straight away with the current size.
     */
    fun setColors(startColor: Int, endColor: Int) {
        this.startColor = startColor
        this.endColor = endColor
        gradient = LinearGradient(
            0f, 0f, width.toFloat(), height.toFloat(),
            startColor,
            endColor,
            Shader.TileMode.CLAMP
        )
        paint.shader = gradient
        invalidate()
    }
}

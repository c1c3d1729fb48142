/*
 * Makes a floating coupon badge that can be tapped or dragged around its parent. A press that
 * stays within dragThreshold pixels of its down point counts as a click. Otherwise the view
 * follows the finger, clamped horizontally to the parent and vertically to a band that stays clear
 * of the system bars plus 40dp. On release after a drag, the view animates to the nearer side
 * edge. lastAction, the touch-down point and the dX/dY offset carry state from one touch event to
 * the next. The view must sit inside a View parent, because both the clamp and the snap read the
 * parent's size.
 */
package com.albetix.phone.views

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.albetix.phone.databinding.CouponFloatViewBinding
import com.albetix.phone.dialog.CouponDialog
import kotlin.math.abs

class CouponFloatView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : ConstraintLayout(context, attributeSet, style) {
    private val binding = CouponFloatViewBinding.inflate(LayoutInflater.from(context), this)
    private val dragThreshold = 10 // 10像素内认为是点击
    /**
     * This stays 0 until the insets listener runs, and until then the vertical clamp uses only the
     * parent edges.
     */
    private var safeInsetTop = 0
    private var safeInsetBottom = 0
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * This is reset to DOWN on each press and becomes MOVE once the threshold is passed. ACTION_UP
     * reads it to choose between a click and a snap.
     */
    private var lastAction = 0
    /**
     * dX and dY hold the offset between the view position and the finger's raw position at press
     * time, so the grab point stays under the finger during a drag.
     */
    private var dX = 0f
    private var dY = 0f
    init {
        // 获取系统窗口Insets
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // 适当添加额外边距
            val margin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics
            )
            // For example, a 60 px status bar plus 40dp at density 2 (80 px) gives safeInsetTop =
            // 140. The insets are returned unconsumed.
            safeInsetTop = (insets.top + margin).toInt()
            safeInsetBottom = (insets.bottom + margin).toInt()
            windowInsets
        }
    }
    /**
     * This clamps x to [0, parentWidth - width] and y to [safeInsetTop, parentHeight - height -
     * safeInsetBottom]. For example, with a 1080 px parent and a 200 px view, x = 950 becomes 880.
     */
    private fun checkBounds() {
        val parent = parent as View
        val parentWidth = parent.width
        val parentHeight = parent.height

        // 限制View在安全范围内
        if (x < 0) {
            x = 0f
        } else if (x > parentWidth - width) {
            x = (parentWidth - width).toFloat()
        }

        if (y < safeInsetTop) {
            y = safeInsetTop.toFloat()
        } else if (y > parentHeight - height - safeInsetBottom) {
            y = (parentHeight - height - safeInsetBottom).toFloat()
        }
    }
    private fun snapToEdgeWithAnimation() {
        val parent = parent as View
        val parentWidth = parent.width
        val margin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics
        )

        // 计算目标位置（考虑安全区域）
        val targetX = if (x + width / 2 > parentWidth / 2) {
            parentWidth - width - margin
        } else {
            margin
        }.toFloat()

        // 创建带安全边距限制的动画
        ValueAnimator.ofFloat(x, targetX).apply {
            duration = 100
            addUpdateListener {
                x = it.animatedValue as Float
            }
            start()
        }

        // 垂直方向也进行安全检查
        val parentHeight = parent.height
        if (y < safeInsetTop) {
            y = safeInsetTop.toFloat()
        } else if (y > parentHeight - height - safeInsetBottom) {
            y = (parentHeight - height - safeInsetBottom).toFloat()
        }
    }
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastAction = MotionEvent.ACTION_DOWN
                touchDownX = event.rawX
                touchDownY = event.rawY

                dX = x - touchDownX
                dY = y - touchDownY
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = event.rawX - touchDownX
                val deltaY = event.rawY - touchDownY
                // The distance is measured from the press point, not from the last move. Once the
                // threshold is passed, every later move drags the view.
                if (abs(deltaX) > dragThreshold || abs(deltaY) > dragThreshold) {
                    lastAction = MotionEvent.ACTION_MOVE
                    // 确保移动不超出安全边界
                    val newX = event.rawX + dX
                    val newY = event.rawY + dY

                    x = newX
                    y = newY
                    checkBounds()
                }
            }
            MotionEvent.ACTION_UP -> {
                // 释放时确保在安全区域内
                checkBounds()
                // performClick runs only if no move ever passed the threshold.
                if (lastAction == MotionEvent.ACTION_DOWN) {
                    performClick()
                } else {
                    snapToEdgeWithAnimation()
                }

            }
        }
        // Returning true for every event keeps the MOVE and UP events of the gesture coming to
        // this view.
        return true
    }

    fun setCouponInfo(ticketInfo: CouponDialog.TicketInfo) {
        binding.couponCount.text =
            (ticketInfo.ticketCount.first + ticketInfo.ticketCount.second).run { if (this > 99) "99+" else this.toString() }
        // A sum of zero or less hides the count instead of showing it.
        if (ticketInfo.ticketCount.first + ticketInfo.ticketCount.second <= 0) {
            binding.couponCount.visibility = GONE
        } else {
            binding.couponCount.visibility = VISIBLE
        }
    }

}

/*
 * Builds a floating coupon button that can be dragged within its parent, tells taps apart from
 * drags, and shows a combined coupon count. Each gesture runs through onTouchEvent. On down it
 * saves the offset between the view's position and the finger. On a move past the threshold it
 * moves the view and clamps it to the parent. On up it either sends a tap to a child region or
 * slides the view to the nearer side edge. The top and bottom limits come from the window-insets
 * listener, so both clamping paths use 0 until insets arrive.
 */
package com.albetix.phone.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.albetix.phone.databinding.CouponPostFloatViewBinding
import com.albetix.phone.dialog.CouponDialog
import kotlin.math.abs

class CouponPostFloatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Inflating attaches the layout as a child of this view, and touching it in init inflates it
     * during construction rather than on first access.
     */
    private val binding by lazy { createBinding(context, this) }
    /**
     * Pixel values equal to the system bar size plus 40dp; both clamping routines use them as
     * vertical margins.
     */
    private var safeInsetTop = 0
    private var safeInsetBottom = 0
    /**
     * Only DOWN or MOVE is ever stored here; at UP it decides whether the gesture was a tap.
     */
    private var lastAction = 0
    /**
     * Offset from the finger's raw position to the view's position at DOWN, so adding it to later
     * raw coordinates keeps the grabbed point under the finger.
     */
    private var dX = 0f
    private var dY = 0f
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Raw pixels, compared per axis against the distance from the down point.
     */
    private val dragThreshold = 10
    private var buttonClickListener: OnButtonClickListener? = null



    init {
        // 提前加载布局
        binding
        // Example: a 24px status bar at density 2 gives 24 + 80 = 104 for safeInsetTop; the insets
        // are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val originalPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                40f,
                resources.displayMetrics
            )
            safeInsetTop = (systemBars.top + originalPadding).toInt()
            safeInsetBottom = (systemBars.bottom + originalPadding).toInt()
            windowInsets
        }

    }

    /**
     * Casts parent to View, then clamps x to 0 through parentWidth minus width and y between the
     * two safe insets.
     */
    private fun checkBounds() {
        val parentWidth = (parent as View).width
        val parentHeight = (parent as View).height

        // 左右边界检查
        if (x < 0) {
            x = 0f
        } else if (x > parentWidth - width) {
            x = (parentWidth - width).toFloat()
        }

        // 上下边界检查
        if (y < safeInsetTop) {
            y = safeInsetTop.toFloat()
        } else if (y > parentHeight - height - safeInsetBottom) {
            y = (parentHeight - height - safeInsetBottom).toFloat()
        }
    }

    /**
     * Picks the side by comparing centres. For example, parent 1080, width 200, x 500 gives centre
     * 600 > 540, so it targets 1080 - 200 - 20 = 860 at density 2. Only x animates; y is clamped
     * at once.
     */
    private fun snapToEdgeWithAnimation() {
        val parentWidth = (parent as View).width
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,
            resources.displayMetrics
        )

        // 确定左右边
        val targetX = if (x + (width / 2) > (parentWidth / 2)) {
            parentWidth - width - padding
        } else {
            padding
        }

        // 创建吸附动画
        ValueAnimator.ofFloat(x, targetX).apply {
            duration = 100 // 100ms 动画速度
            addUpdateListener { animator ->
                x = animator.animatedValue as Float
            }
            start()
        }

        // 上下边界检查
        val parentHeight = (parent as View).height
        if (y < safeInsetTop) {
            y = safeInsetTop.toFloat()
        } else if (y > parentHeight - height - safeInsetBottom) {
            y = (parentHeight - height - safeInsetBottom).toFloat()
        }
    }


    /**
     * Always returns true for non-null events, so this view keeps getting MOVE and UP for the
     * gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)

        // Raw screen coordinates stay stable while the view itself moves; view-local ones would
        // shift with every change of x and y.
        val touchX = event.rawX
        val touchY = event.rawY

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastAction = MotionEvent.ACTION_DOWN
                touchDownX = touchX
                touchDownY = touchY
                // Example: x 300 and rawX 350 give dX -50, so a later rawX of 400 places x at 350.
                dX = x - touchDownX
                dY = y - touchDownY
            }

            MotionEvent.ACTION_MOVE -> {
                // 检查是否超过拖动阈值
                if (abs(touchX - touchDownX) > dragThreshold || abs(touchY - touchDownY) > dragThreshold) {
                    lastAction = MotionEvent.ACTION_MOVE
                    x = touchX + dX
                    y = touchY + dY

                    // 立即进行边界检查并调整位置
                    checkBounds()
                }
            }

            MotionEvent.ACTION_UP -> {

                // 最终边界检查
                checkBounds()
                if (lastAction == MotionEvent.ACTION_DOWN) {
                    when {
                        // 按钮点击检测
                        isTouchInsideView(binding.couponFloatView, event) -> {
                            buttonClickListener?.onCouponFloatClick()
                        }
                        isTouchInsideView(binding.ivEdit, event) -> {
                            buttonClickListener?.onIvEditClick()
                        }
                        else ->{
                            performClick()
                        }
                    }
                } else {
                    snapToEdgeWithAnimation()
                }


            }

        }
        return true
    }

    // 辅助方法：检查触摸是否在指定View内
    private fun isTouchInsideView(view: View, event: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        val viewX = location[0]
        val viewY = location[1]

        return event.rawX >= viewX &&
                event.rawX <= (viewX + view.width) &&
                event.rawY >= viewY &&
                event.rawY <= (viewY + view.height)
    }


    fun setCouponInfo(ticketInfo: CouponDialog.TicketInfo){
        // Example: 60 and 50 sum to 110, shown as "99+"; a sum of zero or less hides the count.
        val (available, total) = ticketInfo.ticketCount

        // 显示两项优惠券数量之和，带上限处理
        val couponText = (available + total).let { count ->
            when {
                count > 99 -> "99+"
                else -> count.toString()
            }
        }
        binding.couponCount.text = couponText

        // 根据数量自动显示/隐藏
        binding.couponCount.visibility = if (available + total > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setOnButtonClickListener(listener: OnButtonClickListener) {
        buttonClickListener = listener
    }

    interface OnButtonClickListener {
        fun onCouponFloatClick()
        fun onIvEditClick()
    }

}

/**
 * Inflates the layout and attaches it to the given view.
 */
private inline fun CouponPostFloatView.createBinding(context: Context, view: CouponPostFloatView): CouponPostFloatViewBinding {
    return CouponPostFloatViewBinding.inflate(
        LayoutInflater.from(context),
        view,
        true
    )
}

/*
 * A ViewPager that, on page 0, can absorb horizontal drags in either direction and report them to
 * onEdgeTouchListener once per gesture. dispatchTouchEvent records the down point. On each move it
 * compares the total shift from that point against the paging touch slop. A blocked move returns
 * true before the ViewPager ever sees it.
 */
package com.albetix.phone.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.viewpager.widget.ViewPager

import kotlin.math.abs

/**
 * 第一页的左右滑动可被拦截
 */
class InterceptorViewPager(
    context: Context,
    attributeSet: AttributeSet? = null
) : ViewPager(context, attributeSet) {

    var onEdgeTouchListener: OnEdgeTouchListener? = null
    var interceptorPage1Right: Boolean = false // 阻止第一页向左滑动
    var interceptorPage1Left: Boolean = false // 阻止第一页向右滑动
    /**
     * Keeps the edge callback to once per gesture. It is reset on down, up and cancel.
     */
    private var interceptorExecute = false
    private val mTouchSlop by lazy {
        ViewConfiguration.get(context).scaledPagingTouchSlop
    }

    /**
     * This is updated only on ACTION_DOWN, so each move is measured from the start of the gesture.
     */
    private var mLastMotionX = 0f
    private var mLastMotionY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                interceptorExecute = false
                mLastMotionX = ev.x
                mLastMotionY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val x = ev.x
                val y = ev.y
                val xDiff = (x - mLastMotionX)
                val yDiff = (y - mLastMotionY)
                if (currentItem == 0) {
                    // The drag must be mostly horizontal and go past the slop. For example, moving
                    // from (100,100) to (130,105) gives xDiff 30 and yDiff 5, which passes
                    // whenever the slop is below 30.
                    if (abs(xDiff) > abs(yDiff) && abs(xDiff) > mTouchSlop) {
                        if (interceptorPage1Left && xDiff > 0) {
                            if (!interceptorExecute) {
                                onEdgeTouchListener?.onEdgeTouchLeft()
                                interceptorExecute = true
                            }
                            // Returning true consumes the move, so the pager cannot scroll in this
                            // direction while the flag is set.
                            return true
                        }
                        if (interceptorPage1Right && xDiff < 0) {
                            if (!interceptorExecute) {
                                onEdgeTouchListener?.onEdgeTouchRight()
                                interceptorExecute = true
                            }
                            return true
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                interceptorExecute = false
            }
        }
        // A null event matches no branch and still reaches the ViewPager.
        return super.dispatchTouchEvent(ev)
    }

    interface OnEdgeTouchListener {
        fun onEdgeTouchLeft()
        fun onEdgeTouchRight()
    }
}

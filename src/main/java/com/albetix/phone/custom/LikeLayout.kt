/*
 * Turns double taps on this container into like callbacks. Every touch goes to a GestureDetector,
 * and the listener runs on every double tap. When likeAnim is set, a heart image is also added,
 * centred on the tap point; it rises one heart height, grows and fades over 600 ms, then removes
 * itself.
 */
package com.albetix.phone.custom

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import com.albetix.phone.R

/**
 * The player's surface container. A double tap likes the video and, while the like animation is
 * on, floats a heart up from the tapped point.
 */
class LikeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var likeAnim = false
    private var onLikeListener: () -> Unit = {}
    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on down lets the detector keep receiving the rest of the gesture,
        // including the second tap.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (likeAnim) showHeart(e.x, e.y)
            onLikeListener()
            return true
        }
    })

    fun setLikeAnim(likeAnim: Boolean) {
        this.likeAnim = likeAnim
    }

    fun setOnLikeListener(listener: () -> Unit) {
        onLikeListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        // Returning true claims the touch sequence, so later events of the gesture keep arriving
        // here.
        return true
    }

    private fun showHeart(x: Float, y: Float) {
        // 80 dp in pixels, for example 240 px at density 3.
        val size = (80 * resources.displayMetrics.density).toInt()
        val heart = ImageView(context)
        heart.setImageResource(R.mipmap.ic_heart_red)
        addView(heart, LayoutParams(size, size))
        // Subtracting half the size centres the heart on the tap point.
        heart.x = x - size / 2f
        heart.y = y - size / 2f
        heart.animate().translationYBy(-size.toFloat()).scaleX(1.5f).scaleY(1.5f).alpha(0f)
            .setDuration(600).withEndAction { removeView(heart) }.start()
    }
}

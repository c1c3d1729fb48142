/*
 * Lays out string tabs in one row inside tabContainer and keeps only as many as fit, showing
 * expandIcon when some are left out. onMeasure calls addTabs with the container's width, and if
 * tabs were dropped it calls addTabs again with this view's width minus expandIconWidth. Half of
 * the leftover space becomes left padding. setTabs stores the labels, requests layout and can bind
 * a ViewPager both ways. Tab changes set the pager's current item, and page selections call
 * updateIndex on the container. The listener from the previous binding is removed first.
 */
package com.albetix.phone.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager

import com.albetix.phone.R
import com.albetix.phone.databinding.HomeTabLayoutBinding

class HomeTabLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : ConstraintLayout(context, attributeSet, style) {

    private val binding by lazy { HomeTabLayoutBinding.inflate(LayoutInflater.from(context), this) }

    private val tabs = arrayListOf<String>()

    private var boundPager: ViewPager? = null

    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    private val gap by lazy {
        30f.dp2px().toInt()
    }

    /**
     * One LayoutParams instance, with marginEnd set to gap, is passed for every tab view added to
     * the container.
     */
    private val tabLayoutParams by lazy {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.marginEnd = gap
        params
    }

    init {
        setWillNotDraw(false)
        // Reading binding forces the lazy inflation, so tabContainer and expandIcon exist before
        // the first measure.
        binding
    }

    /**
     * Rebuilds the tab views and returns the unused width. Example: width 300, gap 30 and three
     * tabs of 100 each. The first tab leaves 170 and the second leaves 40. The third would leave
     * -60, so it is dropped. The method returns 40 + 30 = 70.
     */
    private fun addTabs(width: Int): Int {
        var widthLeft = width
        // running space count; widthLeft only keeps the space left after the last tab that fit
        var remaining = width
        binding.tabContainer.removeAllViews()
        tabs.forEach {
            val view = generateTabView(it)
            view.measure(
                MeasureSpec.UNSPECIFIED,
                MeasureSpec.UNSPECIFIED
            )
            remaining -= view.measuredWidth
            // Once remaining goes negative it only decreases, so every later tab is skipped as
            // well. The added tabs are always a prefix of the list.
            if (remaining < 0) {
                return@forEach
            }
            remaining -= gap
            binding.tabContainer.addView(view, tabLayoutParams)
            widthLeft = remaining
        }
        // The tab views are new on every pass, so init must run again to attach click listeners
        // and alpha styles.
        binding.tabContainer.init()
        // Adds back the gap counted after the last tab that fit, since nothing follows it.
        return widthLeft + gap
    }

    private fun generateTabView(text: String): TextView {
        val view = TextView(context)
        view.text = text
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp16))
        view.setTextColor(Color.BLACK)
        view.isSingleLine = true
        view.maxLines = 1
        return view
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This must run first so that tabContainer.measuredWidth holds the width for this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        binding.expandIcon.isVisible = false
        var widthLeft = addTabs(binding.tabContainer.measuredWidth)
        if (binding.tabContainer.childCount < tabs.size) {
            binding.expandIcon.isVisible = true
            // The second pass measures against this view's own width, not the container's.
            widthLeft = addTabs(measuredWidth - expandIconWidth)
        }
        // Half the leftover width goes on the left, which shifts the row of tabs toward the
        // middle.
        binding.tabContainer.setPadding(widthLeft / 2, 0, 0, 0)
    }

    private val expandIconWidth by lazy {
        50.dp2px().toInt()
    }

    fun setOnTabClickListener(onTabClickListener: IndicatorLinearLayout.OnTabClickListener) {
        binding.tabContainer.onTabClickListener = onTabClickListener
    }

    fun setOnMoreClickListener(onMoreClickListener: OnMoreClickListener) {
        binding.expandIcon.setOnClickListener {
            onMoreClickListener.onMoreClick(binding.expandIcon)
        }
    }

    fun setTabs(tabs: List<String>, viewPager: ViewPager? = null) {
        this.tabs.clear()
        this.tabs.addAll(tabs)
        requestLayout()
        viewPager?.let { vp ->
            binding.tabContainer.onTabChangedListener = object : IndicatorLinearLayout.OnTabChangedListener {
                override fun onTabChanged(index: Int) {
                    vp.currentItem = index
                }
            }
            // Without this, a pager bound earlier would keep pushing its page changes into this
            // container.
            pageChangeListener?.let { boundPager?.removeOnPageChangeListener(it) }
            val listener = object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // A tab tap sets currentIndex before it moves the pager, so the echoed page
                    // selection stops here. This keeps it from clicking the tab again.
                    if (binding.tabContainer.currentIndex == position) {
                        return
                    }
                    binding.tabContainer.updateIndex(position)
                }
            }
            vp.addOnPageChangeListener(listener)
            pageChangeListener = listener
            boundPager = vp
        }
    }

    interface OnMoreClickListener {
        fun onMoreClick(expandIcon: View)
    }
}

/*
 * Builds a coupon card from an inflated child layout and styles it from XML attributes. The
 * gradient start and end colours default to black and go to the bg child's setColors. The title,
 * description, count and description background default to white. setCouponInfo then fills the
 * three texts at runtime.
 */
package com.albetix.phone.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import com.albetix.phone.R
import com.albetix.phone.databinding.CouponCardViewBinding
import com.albetix.phone.views.roundview.DJRoundConstraintLayout

class CouponCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : DJRoundConstraintLayout(context, attributeSet, style) {
    /**
     * This property initializer runs before the init block, so the child views already exist when
     * the attributes are applied. This layout is passed as the parent of the inflated views.
     */
    val binding = CouponCardViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.CouponCardView)
        val gradientStartColor = ta.getColor(R.styleable.CouponCardView_cc_startColor, Color.BLACK)
        val gradientEndColor = ta.getColor(R.styleable.CouponCardView_cc_endColor, Color.BLACK)
        val titleColor = ta.getColor(R.styleable.CouponCardView_cc_title_color, Color.WHITE)
        val descColor = ta.getColor(R.styleable.CouponCardView_cc_desc_color, Color.WHITE)
        val descBgColor = ta.getColor(R.styleable.CouponCardView_cc_desc_bg_color, Color.WHITE)
        // The count colour is also used for the unit label, so the number and its unit always
        // match.
        val countColor = ta.getColor(R.styleable.CouponCardView_cc_count_color, Color.WHITE)

        binding.couponType.setTextColor(titleColor)
        binding.couponDesc.setTextColor(descColor)
        binding.couponCount.setTextColor(countColor)
        binding.unit.setTextColor(countColor)
        binding.couponDesc.roundDelegate.setBackgroundColor(descBgColor)
        binding.bg.setColors(gradientStartColor, gradientEndColor)
        // The TypedArray is recycled only after every attribute has been read from it.
        ta.recycle()
    }

    fun setCouponInfo(title: String, desc: String, count: Int) {
        // The count is shown as a plain decimal with no cap, so 150 displays as "150".
        binding.couponCount.text = count.toString()
        binding.couponType.text = title
        binding.couponDesc.text = desc
    }
}

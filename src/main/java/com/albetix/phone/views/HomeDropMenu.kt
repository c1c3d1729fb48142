/*
 * Builds a full-width popup that fills a flow layout with one item per tag each time it is shown.
 * It then moves a guideline so the arrow sits under the anchor's horizontal centre.
 */
package com.albetix.phone.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import com.albetix.phone.R
import com.albetix.phone.databinding.HomeDropMenuBinding
import com.albetix.phone.databinding.ItemDropListBinding
import com.albetix.phone.utils.ScreenDimenUtil

class HomeDropMenu(
    context: Context, val tags: List<String>, val callback: (( pop: PopupWindow, pos: Int) -> Unit)

) :
    BasePopWindow(context) {
    lateinit var binding: HomeDropMenuBinding

    override fun getViewLayoutId(): Int {
        return R.layout.home_drop_menu
    }

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * The binding is only assigned when a root view exists, and showAsDropDown reads it.
     */
    override fun initView(rootView: View?) {
        if (rootView == null) return
        binding = HomeDropMenuBinding.bind(rootView)


    }

    override fun showAsDropDown(anchor: View) {

        // Each call replaces the items in flowLayout with a full set.
        binding.flowLayout.removeAllViews()
        tags.forEachIndexed { pos, value ->
            val binding = ItemDropListBinding.inflate(
                LayoutInflater.from(context), binding.flowLayout, true
            )
            binding.content.text = value
            // Each item's click listener captures its own index, so the same text appearing twice
            // still reports distinct positions.
            binding.content.setOnClickListener {
                callback(this@HomeDropMenu,pos)
            }
        }


        val wdith = ScreenDimenUtil.getInstance().screenWdith

        // 获取控件在屏幕上的位置（相对于屏幕左上角）
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val x = location[0] // 控件左边缘的X坐标（屏幕坐标系）

        // 计算控件中心点在屏幕上的绝对X坐标
        val centerX = x + (anchor.width / 2f)

        // 计算中心位置在水平方向的百分比
        val widthPercent = centerX / wdith

        val layoutParams = binding.arrowCenter.layoutParams as ConstraintLayout.LayoutParams

        layoutParams.guidePercent = widthPercent

        // Reassigning the params makes the guideline change take effect.
        binding.arrowCenter.layoutParams = layoutParams


        super.showAsDropDown(anchor, 0, 0)

    }
}

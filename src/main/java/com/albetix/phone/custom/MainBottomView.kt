/*
 * A bottom bar view that builds one of two layouts from a Middle's button list. setData must run
 * first: it clears children, stores the list, sets the selected index and builds either a single
 * inflated button or a CircularTextView holding the titles, with an image view centred over it.
 * Selection indices go to the CircularTextView through setCurSelectIndex. When its animation ends,
 * the callback loads the selected icon into the centre image and notifies the listener. Tapping
 * the centre image opens MainBottomPopView and passes the chosen button to the same listener.
 */
package com.albetix.phone.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.albetix.phone.bean.Button
import com.albetix.phone.bean.Middle
import com.albetix.phone.databinding.LayoutMainBottomOneBtnBinding
import com.albetix.phone.utils.loadImage
import com.wuhenzhizao.titlebar.utils.ScreenUtils

class MainBottomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val circularTextView: CircularTextView
    private val middleImageView: ImageView
    /**
     * -1 means nothing is selected. Only the multi-button layout reads this index.
     */
    private var curSelectIndex = -1
    private var mData: MutableList<Button>? = null
    private var mListener: OnSelectListener? = null

    init {
        circularTextView = CircularTextView(context)
        // 动画结束后切换到当前选中的按钮
        circularTextView.setOnAnimEndCallback {
            mData?.let {
                // Runs when the ring animation ends, so it reports whichever index is current at
                // that moment; nothing is reported if curSelectIndex is not a valid position then.
                var data = it.getOrNull(curSelectIndex) ?: return@let
                updateButton(data)
                mListener?.onSelect(data)
            }
        }
        middleImageView = ImageView(context)
    }

    private fun initMulButtonUI() {
        // 添加圆⚪，填充满普通按钮
        addView(circularTextView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // 添加一个imageView，作为选中后的中部图片, 大小35dp
        val layoutParams = LayoutParams(ScreenUtils.dp2Px(context, 35f).toInt(), ScreenUtils.dp2Px(context, 35f).toInt())
        layoutParams.gravity = Gravity.CENTER
        // 两边各缩进字体大小
        val size = (circularTextView.textSize).toInt()
        layoutParams.setMargins(size, size, size, size)
        addView(middleImageView, layoutParams)
        // 设置图片点击
        middleImageView.setOnClickListener {
            mData?.let {
                // The popup gets the current index. Its result goes straight to the listener,
                // without changing curSelectIndex or the centre image.
                MainBottomPopView(context).show(this,it,selectIndex()) { button ->
                    button?.let {
                        mListener?.onSelect(it)
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initOneButtonUI(button: Button) {
        val inflate = LayoutMainBottomOneBtnBinding.inflate(LayoutInflater.from(context), this, true)
        // The drawable is set only when the loader hands back a non-null one.
        inflate.ivIcon.loadImage(button.iconSelected?:"") {
            it?.let {
                inflate.ivIcon.setImageDrawable(it)
            }
        }
        inflate.tvText.text = button.title
        // In the single-button layout, a tap anywhere on the root reports that button. No index is
        // tracked.
        inflate.root.setOnClickListener {
            mListener?.onSelect(button)
        }
    }

    private fun setCurSelectIndex(index: Int) {
        // 当前选中
        if (index != -1) {
            circularTextView.setSelectIndex(index)
        }
        curSelectIndex = index
    }

    private fun setTexts(texts: MutableList<String>) {
        circularTextView.setData(texts)
    }

    private fun updateButton(button: Button?) {
        button?.let {
            // 按钮切换到选中状态
            middleImageView.loadImage(it.iconSelected?:""){
                it?.let {
                    middleImageView.setImageDrawable(it)
                }
            }
        } ?: run {
            // 按钮恢复为非选中状态
            middleImageView.setImageResource(-1)
        }
    }

    /** 清除选中*/
    fun clearSelect() {
        if (mData == null) {
            return
        }
        // With zero or one button, nothing is cleared.
        var count = mData!!.size
        if (count > 1) { // 大于1个按钮的时候支持首页（透明按钮未点击）
            middleImageView.setImageResource(-1)
            setCurSelectIndex(-1)
        }
    }

    fun selectIndex():Int {
        return curSelectIndex
    }

    fun setData(data: Middle, initSelectIndex: Int = -1) {
        removeAllViews()
        // Null buttons become an empty list, so a count of 0 falls into the multi-button branch.
        this.mData = data.buttons ?: arrayListOf()
        setCurSelectIndex(initSelectIndex)
        val count = mData?.size?:0
        if (count == 1) { // 一个按钮
            initOneButtonUI(mData!!.first())
        } else {
            initMulButtonUI()
            if (curSelectIndex == -1) {
                updateButton(null)
            } else {
                // initSelectIndex must be a valid position here, because get is called on it
                // directly.
                updateButton(data.buttons?.get(curSelectIndex))
            }
            mData?.let {
                var titles = mutableListOf<String>()
                for (item in it) {
                    // Buttons with a null title are skipped, so the title list can be shorter than
                    // mData.
                    item.title?.let {
                        titles.add(it)
                    }
                }
                setTexts(titles)
            }
        }
    }

    fun setOnSelectListener(listener: OnSelectListener) {
        this.mListener = listener
    }

    /**
     * Only the index is applied, through setCurSelectIndex.
     */
    fun updateSelect(index: Int, data: Button) {
        setCurSelectIndex(index)
    }

    interface OnSelectListener {
        fun onSelect(button: Button)
    }
}

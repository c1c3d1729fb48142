/*
 * A vertical LinearLayout built in code, with a 24 dp icon above an 11 sp label. setTabData stores
 * the title, icon URLs, local resources and colours. Each change to checked or the data runs
 * update, which applies the checked or the normal set. canSelect and nav are only stored here for
 * callers to read.
 */
package com.albetix.phone.custom

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.albetix.phone.utils.loadImage
import com.albetix.phone.views.dp2px

/** A tab of the main screen's bottom bar: icon over title, in its checked or normal look. */
class TabButtonV2(context: Context) : LinearLayout(context) {
    private val icon = ImageView(context)
    private val text = TextView(context)
    private var iconNormal: String? = null
    private var iconSelected: String? = null
    private var colorNormal = Color.GRAY
    private var colorSelected = Color.BLACK
    private var localResNormal = 0
    private var localResSelect = 0

    var nav: String? = null
        private set

    /** Only a tab with a page behind it can be checked. */
    var canSelect = true

    /**
     * Any assignment, even of the same value, reapplies text colour and icons.
     */
    var checked = false
        set(value) {
            field = value
            update()
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val size = 24f.dp2px().toInt()
        addView(icon, LayoutParams(size, size))
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        addView(text, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTabData(
        title: String?, iconNormal: String?, iconSelected: String?, textColorSelected: String?,
        textColorNormal: String?, localResNormal: Int, localResSelect: Int, nav: String?
    ) {
        text.text = title
        this.iconNormal = iconNormal
        this.iconSelected = iconSelected
        // runCatching catches whatever Color.parseColor throws, for null too, so a missing or bad
        // colour keeps the current one, gray or black at first.
        colorSelected = parseColor(textColorSelected, colorSelected)
        colorNormal = parseColor(textColorNormal, colorNormal)
        this.localResNormal = localResNormal
        this.localResSelect = localResSelect
        this.nav = nav
        update()
    }

    private fun parseColor(color: String?, default: Int): Int =
        runCatching { Color.parseColor(color) }.getOrDefault(default)

    /** A server icon wins over the local one once it has loaded. */
    private fun update() {
        text.setTextColor(if (checked) colorSelected else colorNormal)
        val res = if (checked) localResSelect else localResNormal
        // A resource of 0 means none, so the previous image stays until a URL load replaces it.
        if (res != 0) icon.setImageResource(res)
        val url = if (checked) iconSelected else iconNormal
        if (!url.isNullOrEmpty()) {
            // Only a non-null drawable passed to the callback replaces the image; otherwise the
            // local resource image remains.
            icon.loadImage(url) { it?.let { d -> icon.setImageDrawable(d) } }
        }
    }
}

/*
 * Builds a popup list in code on each show call: one text row per button, with the row at
 * selectIndex in a highlight colour. Tapping a row records its button and dismisses the popup. The
 * dismiss listener then passes the recorded button, or null, to the callback, so the callback runs
 * once for each dismissal, whatever closed the popup.
 */
package com.albetix.phone.custom

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.albetix.phone.bean.Button
import com.albetix.phone.views.dp2px

/** The list of middle buttons that pops up above the main screen's middle button. */
class MainBottomPopView(private val context: Context) {

    /** Calls back with the tapped button, or null when the list is closed without a choice. */
    fun show(anchor: View, data: MutableList<Button>, selectIndex: Int, callback: (Button?) -> Unit) {
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        // The popup is focusable, so it can also be closed without a row tap; that path reaches
        // the callback with null.
        val popup = PopupWindow(list, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        var chosen: Button? = null
        val pad = 12f.dp2px().toInt()
        data.forEachIndexed { i, button ->
            list.addView(TextView(context).apply {
                text = button.title
                gravity = Gravity.CENTER
                setPadding(pad * 2, pad, pad * 2, pad)
                setTextColor(if (i == selectIndex) Color.parseColor("#FF4081") else Color.DKGRAY)
                setOnClickListener {
                    chosen = button
                    popup.dismiss()
                }
            })
        }
        // A background is set so that a touch outside can close the popup on Android versions that
        // need one for this.
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.setOnDismissListener { callback(chosen) }
        // Measured before showing, so its size is known for the offsets below.
        list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // The x offset centres the list on the anchor: an anchor 100 wide and a list 160 wide give
        // -30. The y offset moves the list from below the anchor to just above it.
        popup.showAsDropDown(anchor, (anchor.width - list.measuredWidth) / 2, -(anchor.height + list.measuredHeight))
    }
}

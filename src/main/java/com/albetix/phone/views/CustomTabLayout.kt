/*
 * Adds a TabLayout option where, once a listener is set, selectTab reports the tapped tab's
 * position instead of selecting it.
 */
package com.albetix.phone.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class CustomTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : TabLayout(context, attrs, defStyleAttr) {
    var onTabClickListener:OnTabClickListener? = null
    interface OnTabClickListener{
        fun onTabClick(position:Int)
    }
    override fun selectTab(tab: Tab?) {
        // With no listener, or a null tab, selection falls back to the default behaviour.
        if (onTabClickListener != null && tab != null){
            onTabClickListener?.onTabClick(tab.position)
        }else{
            super.selectTab(tab)
        }

    }


}

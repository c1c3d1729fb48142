/*
 * Builds the bottom tab bar and the page holders behind it from a MainPageConfigBean.
 * createTabByConfig turns each non-null tabbar button into a TabButtonV2, giving it local icons
 * first. It puts a lone middle button at the centre, then marks which tabs can be selected and
 * checks the first one. getMainViewHolderListByConfig builds holders for the bottom buttons first
 * and then for the middle buttons. Along the way getMainViewHolder writes each recognised tab's
 * position into MainActivity's static TABID fields.
 */
package com.albetix.phone.home

import android.content.Context
import android.view.ViewGroup

import com.albetix.phone.R
import com.albetix.phone.activity.MainActivity
import com.albetix.phone.bean.Button
import com.albetix.phone.bean.MainPageConfigBean
import com.albetix.phone.bean.Middle
import com.albetix.phone.bean.Normal
import com.albetix.phone.bean.TopNavItem
import com.albetix.phone.bean.TopNavTab
import com.albetix.phone.custom.TabButtonV2
import com.albetix.phone.fragment.VideoMainFragment
import com.albetix.phone.views.AbsMainViewHolder
import com.albetix.phone.views.LongVideoViewPagerHolder
import com.albetix.phone.views.MainGameViewHolder
import com.albetix.phone.views.MainHomeChargeViewHolder
import com.albetix.phone.views.MainHomeLiveViewHolder
import com.albetix.phone.views.MainHomeViewHolder
import com.albetix.phone.views.MainMeViewHolder
import com.albetix.phone.views.ShortVideoViewHolder
import com.albetix.phone.views.ShortVideoViewPagerHolder

fun createTabByConfig(
    configBean: MainPageConfigBean,
    context: Context
): List<TabButtonV2> {
    // Null entries are dropped before mapping, so tab order follows the non-null buttons only; a
    // missing tabbar gives an empty list that the middle button can still join.
    val list = configBean.mainPage?.tabbar?.tabbar_buttons?.filterNotNull()
        ?.map {
            it.addDefLocalIcon(context)
            it.getMainTabButton(context)
        }?.toMutableList() ?: mutableListOf()
    // `let` runs even when the button list is null; the `li?.size == 1` check then fails, so the
    // middle button is added only when there is exactly one.
    configBean.middleBean?.buttons.let { li ->
        if (li?.size == 1) {
            //如果中间按钮只有有一个，加进去
            initMainButtonByConfig(configBean.middleBean!!, context)?.map {
                TabButtonV2(context).apply {
                    setTabData(
                        it.title, it.iconNormal, it.iconSelected, it.textColorSelected,
                        it.textColorNormal, it.localResNormal, it.localResSelect, it.nav
                    )
                }
            }?.firstOrNull()?.let {
                // Puts the middle tab at the centre: with 4 bottom tabs it goes in at index 2, and
                // with 3 at index 1.
                list.add(list.size / 2, it)
            }
        }
    }
    //可点击按钮的点亮
    list.forEach {
        // A tab stays clickable only when its nav is in getMainPageHolderNav(); any other tab gets
        // canSelect false.
        it.canSelect = getMainPageHolderNav().contains(it.nav)
    }
    //选中第一个
    list.firstOrNull()?.let {
        // With no tabs at all, nothing is checked.
        it.checked = true
    }
    return list
}

//这是对主页的tab添加本地资源和标题
private fun Normal.addDefLocalIcon(context: Context) {
    // Changes the Normal in place. A non-null nav not listed here keeps its current local
    // resources and title.
    when (nav) {
        "nav://homepage" -> {
            localResSelect = R.mipmap.ic_tab_home_check
            localResNormal = R.mipmap.ic_tab_home
        }
        "nav://personalPage" -> {
            localResSelect = R.mipmap.ic_tab_me_check
            localResNormal = R.mipmap.ic_tab_me
        }
        "nav://gamepage" -> {
            localResSelect = R.mipmap.ic_tab_game_check
            localResNormal = R.mipmap.ic_tab_game
        }
        "nav://chargepage" -> {
            localResSelect = R.mipmap.ic_tab_wallet_check
            localResNormal = R.mipmap.ic_tab_wallet
        }
        "nav://shortVideo" -> {
            localResSelect = R.mipmap.ic_tab_shortvideo_check
            localResNormal = R.mipmap.ic_tab_shortvideo
        }
        "nav://liveshow" -> {
            localResSelect = R.mipmap.ic_tab_live_check
            localResNormal = R.mipmap.ic_tab_live
        }
        "nav://startlive" -> {
            run {
                localResSelect = R.mipmap.main_bottom_openlive
                localResNormal = R.mipmap.main_bottom_openlive
                // Only this entry has its config title replaced by a localized string.
                title = context.getString(R.string.activity_main_start_broadcast)
            }
        }
        null -> {}
    }
}

/**
 * Copies the button's fields into a new TabButtonV2. Local resources must already be set by
 * addDefLocalIcon, or they are passed on unset.
 */
private fun Normal.getMainTabButton(context: Context): TabButtonV2 {
    return TabButtonV2(context).apply {
        setTabData(
            title,
            icon_normal,
            icon_selected,
            text_color_selected,
            text_color_normal,
            localResNormal,
            localResSelect,
            this@getMainTabButton.nav
        )
    }
}

//获取tab bg
fun getMainTabBgUrl(configBean: MainPageConfigBean): String? {
    // Returns null when mainPage or tabbar is missing.
    return configBean.mainPage?.tabbar?.bgNormal
}

/**
 * onEach fills in local icons on each Button and returns the same list. It returns null when
 * buttons is null, and navs not listed here pass through unchanged.
 */
fun initMainButtonByConfig(middleBean: Middle, context: Context): List<Button>? {
    return middleBean.buttons?.onEach {
        when (it.nav) {
            "nav://longvideo" -> {
                it.apply {
                    localResSelect = R.mipmap.main_bottomtab_play_sel
                    localResNormal = R.mipmap.main_bottomtab_play_normal
                }
            }
            "nav://shortVideo" -> {
                it.apply {
                    localResSelect = R.mipmap.main_bottomtab_home_sel
                    localResNormal = R.mipmap.main_bottomtab_home_normal
                }
            }
            "nav://liveshow" -> {
                it.apply {
                    localResSelect = R.mipmap.main_bottom_openlive
                    localResNormal = R.mipmap.main_bottom_openlive
                    // Overrides any title from the config with the localized string.
                    it.title = context.getString(R.string.live)
                }
            }
            "nav://treasure_chest" -> {
                it.apply {
                    localResSelect = R.mipmap.main_bottom_baoxian
                    localResNormal = R.mipmap.main_bottom_baoxian
                    it.title = context.getString(R.string.baoxiang)
                }
            }
            "nav://startlive" -> {
                it.apply {
                    localResSelect = R.mipmap.main_bottom_openlive
                    localResNormal = R.mipmap.main_bottom_openlive
                    it.title = context.getString(R.string.activity_main_start_broadcast)
                }
            }
            else -> {
                it
            }
        }
    }
}

/**
 * Returns null for any nav not listed, so that button gets no page. Each recognised branch except
 * personalPage also stores position in a MainActivity static field.
 */
fun getMainViewHolder(
    normal: Normal, context: Context, viewGroup: ViewGroup, configBean: MainPageConfigBean,
    position: Int
): AbsMainViewHolder? {
    return when (normal.nav) {
        "nav://homepage" -> {
            // position is the index among the non-null bottom buttons, counting buttons that get
            // no holder. For example, with [homepage, personalPage, gamepage], TABID_GAME becomes
            // 2.
            MainActivity.TABID_VIDEO = position
            VideoMainFragment(context, viewGroup).apply {
                configBean.mainPage?.topNavs
            }
        }
        "nav://personalPage" -> {
            MainMeViewHolder(context, viewGroup)
        }
        "nav://chargepage" -> {
            MainActivity.TABID_CHARGE = position
            MainHomeChargeViewHolder(context, viewGroup)
        }
        "nav://gamepage" -> {
            MainActivity.TABID_GAME = position
            MainGameViewHolder(context, viewGroup)
        }
        "nav://shortVideo" -> {
            MainActivity.TABID_SHORTVIDEO = position
            ShortVideoViewPagerHolder(
                context, viewGroup,
                TopNavItem(
                    normal.title, normal.nav!!, normal.tags
                )
            )
        }
        "nav://liveshow" -> {
            MainActivity.TABID_LIVE = position
            MainHomeViewHolder(context, viewGroup)
        }
        else -> {
            null
        }
    }
}

fun getMainViewHolderListByConfig(
    configBean: MainPageConfigBean,
    context: Context,
    viewGroup: ViewGroup
): List<AbsMainViewHolder>? {
    // Always returns a list, even though the return type is nullable. Bottom holders come first,
    // then middle holders.
    return mutableListOf<AbsMainViewHolder>().apply {
        addAll(configBean.mainPage?.tabbar?.tabbar_buttons?.filterNotNull()
            ?.mapIndexed { index, normal ->
                getMainViewHolder(normal, context, viewGroup, configBean, index)
            }?.filterNotNull() ?: mutableListOf())
        // Reads middle buttons from mainPage.tabbar.middle, whereas createTabByConfig reads
        // configBean.middleBean.
        addAll(configBean.mainPage?.tabbar?.middle?.buttons?.map {
            when (it.nav) {
                "nav://shortVideo" -> {
                    ShortVideoViewHolder(context, viewGroup, TopNavTab(it.title, "shortVideo_hot"), "", -1, null)
                }
                "nav://longvideo" -> {
                    LongVideoViewPagerHolder(context, viewGroup, null)
                }
                "nav://liveshow" -> {
                    MainHomeLiveViewHolder(context, viewGroup)
                }
                else -> {
                    null
                }
            }
        }?.filterNotNull() ?: mutableListOf())
    }
}

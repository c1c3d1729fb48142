package com.albetix.phone.bean

/** The main screen's layout from the server (getHomeAppConfig) or the bundled raw/home_config. */
class MainPageConfigBean(var mainPage: MainPage? = null) {
    val middleBean: Middle?
        get() = mainPage?.tabbar?.middle

    class MainPage(var tabbar: Tabbar? = null, var topNavs: List<TopNavItem>? = null)

    class Tabbar(
        var bgNormal: String? = null,
        var tabbar_buttons: List<Normal?>? = null,
        var middle: Middle? = null
    )
}

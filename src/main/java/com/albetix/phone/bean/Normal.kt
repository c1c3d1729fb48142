package com.albetix.phone.bean

/** A bottom tab of the main screen. */
class Normal(
    var title: String? = null,
    var nav: String? = null,
    var icon_normal: String? = null,
    var icon_selected: String? = null,
    var text_color_normal: String? = null,
    var text_color_selected: String? = null,
    var tags: List<TopNavTab>? = null,
    var localResNormal: Int = 0,
    var localResSelect: Int = 0
)

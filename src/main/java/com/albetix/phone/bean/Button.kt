package com.albetix.phone.bean

/** A middle button of the main screen's tab bar. */
class Button(
    var title: String? = null,
    var nav: String? = null,
    var iconNormal: String? = null,
    var iconSelected: String? = null,
    var textColorNormal: String? = null,
    var textColorSelected: String? = null,
    var localResNormal: Int = 0,
    var localResSelect: Int = 0
)

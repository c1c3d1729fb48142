package com.albetix.phone.bean

import java.io.Serializable

/** A top navigation entry of a main tab, with its label tabs. */
class TopNavItem(
    var title: String? = null,
    var nav: String = "",
    var tags: List<TopNavTab>? = null
) : Serializable

package com.albetix.phone.bean

import java.io.Serializable

/** A label tab inside a top navigation entry. */
class TopNavTab(
    var tag_name: String? = null,
    var tag_type: String? = null,
    var urlSt: String? = null
) : Serializable

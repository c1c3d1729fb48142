/*
 * Topic parsed by fastjson from keys id and name, plus a local selected flag that defaults to
 * false.
 */
package com.albetix.phone.bean

import com.alibaba.fastjson.annotation.JSONField

import kotlin.jvm.JvmField

data class TopicBean(
    @JSONField(name = "id") @JvmField val id: String?,
    @JSONField(name = "name") @JvmField val name: String,
    var selected: Boolean = false
) {
    fun getName(): String = name

    fun isSelected(): Boolean = selected
}

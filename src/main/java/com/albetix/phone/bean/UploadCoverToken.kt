/*
 * Maps JSON keys url and cover_aid via fastjson into mutable, directly exposed JVM fields.
 */
package com.albetix.phone.bean

import com.alibaba.fastjson.annotation.JSONField

import kotlin.jvm.JvmField

data class UploadCoverToken(
    @JSONField(name="url") @JvmField var url: String,
    @JSONField(name="cover_aid") @JvmField var coverAid: String
)

/*
 * Maps JSON keys token, video_aid, type and upload_server via fastjson; upload_server keeps its
 * snake_case name as the Kotlin property.
 */
package com.albetix.phone.bean

import com.alibaba.fastjson.annotation.JSONField

import kotlin.jvm.JvmField

data class UploadVideoToken(
    @JSONField(name="token") @JvmField var token: String,
    @JSONField(name="video_aid") @JvmField var videoAid: String,
    @JSONField(name="type") @JvmField var type: String,
    @JSONField(name="upload_server") @JvmField var upload_server: String
)

/*
 * Reads keys h and w as nullable strings, annotated for both Gson and fastjson parsing.
 */
package com.albetix.phone.bean

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

data class VideoMetaData(
	@SerializedName("h") @JvmField @JSONField(name = "h")var  height: String?,
	@SerializedName("w") @JvmField @JSONField(name = "w")  var width: String?
)

/*
 * Gson maps icon, id, num and title, each nullable.
 */
package com.albetix.phone.bean

import com.google.gson.annotations.SerializedName

data class UsersBankType(
    @SerializedName("icon") val icon: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("num") val num: String?,
    @SerializedName("title") val title: String?
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore this flag.
     */
    var isSelect: Boolean = false
}

package com.albetix.phone.utils

object NavUtil {
    fun decodeUrl(url:String):String{
        // Strips these prefixes anywhere in the decoded text, ignoring case.
        return decodeUTF8HTMLUrl(url)
            .replace("equipment://", "",true)
            .replace("shop://", "",true)
            .replace("report://", "",true)
            .replace("level://", "",true)

    }
}

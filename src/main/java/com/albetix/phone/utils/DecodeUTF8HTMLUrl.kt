package com.albetix.phone.utils

private val htmlCharCode = Regex("&#(\\d+);")

/**
 * Turns HTML numeric character references such as "&#38;" back into their characters.
 */
fun decodeUTF8HTMLUrl(url: String): String = htmlCharCode.replace(url, DecodeUTF8HTMLUrlMatch)

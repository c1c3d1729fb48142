package com.albetix.phone.utils

/**
 * Last segment of a path, e.g. "/sdcard/DCIM/a.mp4" gives "a.mp4"; null for a path ending in '/'.
 */
fun String.FileNameWithExtension(): String? = substringAfterLast('/').ifEmpty { null }

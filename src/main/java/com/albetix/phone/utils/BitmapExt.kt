/*
 * Writes the bitmap as PNG to the given path and returns that file, or null when opening or
 * writing the stream throws IOException.
 */
package com.albetix.phone.utils

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

fun Bitmap.saveToCache(fileName_withPath:String):File? {
    val file = File(fileName_withPath)
    try {
        FileOutputStream(file).use { out ->
            this.compress(Bitmap.CompressFormat.PNG, 80, out)
            out.flush()
        }
    } catch (e: IOException) {
        return null
    }
    return file
}

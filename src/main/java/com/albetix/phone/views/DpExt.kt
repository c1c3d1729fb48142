/*
 * Converts dp to px using the system display density, e.g. 8 dp at density 2.0 gives 16f.
 */
package com.albetix.phone.views

import android.content.res.Resources

fun Float.dp2px(): Float = this * Resources.getSystem().displayMetrics.density

fun Int.dp2px(): Float = toFloat().dp2px()

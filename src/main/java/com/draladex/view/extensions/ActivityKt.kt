/*
 * Converts sizes between dp, sp and pixels from an Activity's or a Context's display metrics; sp
 * uses scaledDensity, so the user's font scale changes only the sp results.
 */
package com.draladex.view.extensions

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics

/**
 * Converts a value in dp to pixels
 * @receiver Activity
 */
fun Activity.dpToPx(dp: Int): Float {
    val metrics: DisplayMetrics = resources.displayMetrics
    // At densityDpi 480, 10 dp gives 10 * 480 / 160 = 30 pixels.
    return  dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

fun Activity.spToPx(sp: Int): Float {
    val metrics: DisplayMetrics = resources.displayMetrics
    return sp * metrics.scaledDensity
}

fun Activity.pxToDp(px: Float): Float {
    val metrics: DisplayMetrics = resources.displayMetrics
    return  px / metrics.density
}

fun dpToPx(context: Context, dp: Int): Float {
    return dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

fun pxToDp(context: Context, px: Int): Float {
    return px / context.resources.displayMetrics.density
}

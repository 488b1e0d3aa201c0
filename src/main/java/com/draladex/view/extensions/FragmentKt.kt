/*
 * Gives a Fragment the same dp-to-pixel and sp-to-pixel conversions as the Activity helpers, read
 * from its own resources' display metrics with identical formulas and float results.
 */
package com.draladex.view.extensions

import android.util.DisplayMetrics
import androidx.fragment.app.Fragment

fun androidx.fragment.app.Fragment.dpToPx(dp: Int): Float {
    val metrics: DisplayMetrics = resources.displayMetrics
    return  dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

fun androidx.fragment.app.Fragment.spToPx(sp: Int): Float {
    val metrics: DisplayMetrics = resources.displayMetrics
    return sp * metrics.scaledDensity
}

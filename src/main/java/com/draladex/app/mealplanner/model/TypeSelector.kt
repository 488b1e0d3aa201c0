package com.draladex.app.mealplanner.model

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * Type selector entry: a name, a color and an optional icon.
 */
data class TypeSelector(val cleanName: String, @ColorInt val color: Int, val icon: Drawable?)

package com.orange.ob1.ui

import com.orange.ob1.R

/**
 * Level icons of an [Ob1ListItem] (attribute oli_level, in this order). drawableAttr is a drawable
 * resource, set on the level image as it is; 0 hides the image.
 */
enum class Ob1ListItemLevel(val drawableAttr: Int) {
    NONE(0),
    LOW(R.drawable.ob1_level_low),
    MEDIUM(R.drawable.ob1_level_medium),
    HIGH(R.drawable.ob1_level_high)
}

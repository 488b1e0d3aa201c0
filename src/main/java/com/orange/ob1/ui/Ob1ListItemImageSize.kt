/*
 * Lists four image sizes for list items, each returning a dimension resource id rather than a
 * pixel size. Callers resolve it through Resources, and @SuppressLint silences the resource-type
 * lint check on those returns.
 */
package com.orange.ob1.ui

import android.annotation.SuppressLint
import com.orange.ob1.R

/**
 * <p>Standard size used for image in Ob1 Design System.</p>
 */
@SuppressLint("ResourceType")
enum class Ob1ListItemImageSize {
    SMALL {
        override fun getImgSize(): Int {
            return R.dimen.ob1_ico_mini_size
        }
    },
    NORMAL {
        override fun getImgSize(): Int {
            return R.dimen.ob1_ico_size
        }
    },
    MEDIUM {
        override fun getImgSize(): Int {
            return R.dimen.ob1_ico_medium_size
        }
    },
    BIG {
        override fun getImgSize(): Int {
            return R.dimen.ob1_ico_big_size
        }
    };
    abstract fun getImgSize() : Int
}

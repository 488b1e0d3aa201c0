package com.draladex.app.mealplanner

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * A [Scroller] whose scrolls always last [mDuration] ms, whatever distance they cover; set on a
 * ViewPager's mScroller field to give page changes a fixed speed.
 */
class FixedSpeedScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {

    var mDuration = 250

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, mDuration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, mDuration)
    }
}

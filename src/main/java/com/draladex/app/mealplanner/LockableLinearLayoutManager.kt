package com.draladex.app.mealplanner

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A [LinearLayoutManager] whose scrolling can be locked: while [locked], the list does not scroll
 * in its orientation.
 */
class LockableLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    var locked = false

    override fun canScrollVertically(): Boolean = !locked && super.canScrollVertically()

    override fun canScrollHorizontally(): Boolean = !locked && super.canScrollHorizontally()
}

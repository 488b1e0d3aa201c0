/*
 * Smooth scroller for RecyclerView that, on vertical scrolls, stops with the target item aligned
 * to the top edge of the list.
 */
package com.draladex.app.task.list

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

internal class TaskListSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}

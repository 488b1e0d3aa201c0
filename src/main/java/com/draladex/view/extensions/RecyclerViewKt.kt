package com.draladex.view.extensions

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView

/**
 * To create a vertical spacing between items in a RecyclerView.
 * The RecyclerView context must be an Activity.
 *
 * @param verticalSpaceHeight the height of vertical spacing in DP between two items.
 */
fun RecyclerView.setVerticalSpaceinDp(verticalSpaceHeight: Int) {
    // Throws ClassCastException if the context is a wrapper rather than the Activity itself.
    val activity = context as Activity
    val verticalSpacePx = activity
            .dpToPx(verticalSpaceHeight)
            .toInt()
    // Each call adds another decoration, so repeated calls stack the spacing.
    addItemDecoration(VerticalSpaceItemDecoration(verticalSpacePx))
}

@JvmName("setVerticalSpaceinDpOf")
fun setVerticalSpaceinDp(recycler: RecyclerView, verticalSpaceHeight: Int) {
    recycler.setVerticalSpaceinDp(verticalSpaceHeight)
}

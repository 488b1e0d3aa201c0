package com.draladex.util.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * This ItemDecoration adds an equal spacing around the elements of a list or a grid.
 * Outer edges get the full offset, inner edges get half of it so that two neighbours add up to the full offset.
 */
class ItemEqualSpacer(private val mItemOffset: Int) : RecyclerView.ItemDecoration() {
    /**
     * Layout-mode constants; nothing in this class reads them, spacing is picked from the layout
     * manager alone.
     */
    companion object {
        //TODO replace those constants with an enum
        const val HORIZONTAL = 0
        const val VERTICAL = 1
        const val GRID = 2
    }

    fun ItemEqualSpacer(context: Context, @DimenRes itemOffsetId: Int) {
        ItemEqualSpacer(context.getResources().getDimensionPixelSize(itemOffsetId))
    }

    override fun getItemOffsets(outRect : Rect,
                                view : View,
                                parent: RecyclerView,
                                state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // When the view is being removed this can be -1; -1 % cols is -1 in Kotlin, so such a view
        // gets half offsets on the left.
        val position = parent.getChildViewHolder(view).adapterPosition
        val itemCount = parent.adapter?.itemCount ?: 1

        val layoutManager = parent.layoutManager
        // Non-grid layout managers count as one column, so every item is its own row and gets full
        // left and right offsets.
        val cols = if (layoutManager is GridLayoutManager) layoutManager.spanCount else 1

        // Full top margin only for the first row to avoid double space between items
        val top = if (position in 0 until cols) mItemOffset else mItemOffset / 2
        // Example with offset 16 and 3 columns: position 3 gets left 16 and right 8, position 4
        // gets 8 on both sides. An odd offset such as 15 halves to 7, so neighbours sum to 14.
        val left = if (position == 0 || position % cols == 0) mItemOffset else mItemOffset / 2
        val right = if (position % cols == cols - 1) mItemOffset else mItemOffset / 2
        val bottom = if (position < itemCount && itemCount - cols <= position) mItemOffset else mItemOffset / 2
        outRect.set(left, top, right, bottom)
    }

}

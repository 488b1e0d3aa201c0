/*
 * Adds spacing below meal planner rows in a RecyclerView backed by MealPlannerAdapter. The
 * divider's offsets are cleared, then an ItemMealplannerBinding row gets a 50 px bottom gap only
 * when it is last in the list or followed by a Date item.
 */
package com.draladex.app.mealplanner

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.ItemMealplannerBinding
import java.util.Date

class PlannerItemDecorator(private val context: Context, val orientation: Int) : DividerItemDecoration(context, orientation) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Discards the offsets the divider superclass just set, so every other case ends with no
        // spacing.
        outRect.setEmpty()
        val binding = DataBindingUtil.findBinding<ViewDataBinding>(view)
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position get no spacing.
        if (position < 0) {
            return
        } else {
            val adapter = parent.adapter as MealPlannerAdapter
            val item = adapter.items[position]
            if (item is Date || binding !is ItemMealplannerBinding) {
                return
            } else {
                val nextItemPos = position + 1
                if (nextItemPos >= (parent.adapter as MealPlannerAdapter).items.size) {
                    outRect.bottom = 50
                } else {
                    val adapter = parent.adapter as MealPlannerAdapter
                    val nextItem = adapter.items[nextItemPos]
                    // With items [Date, row, row, Date, row], position 2 gets 50 because item 3 is
                    // a Date, and position 4 gets 50 as the last item.
                    if (nextItem is Date) {
                        outRect.bottom = 50
                    }
                }
            }
        }
    }
}

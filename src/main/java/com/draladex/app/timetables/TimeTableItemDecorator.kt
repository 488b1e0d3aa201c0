/*
 * Adds a 50-pixel bottom gap below a meal-planner row that closes a group, meaning the next entry
 * in the TimeTableAdapter items is a Date or there is no next entry; every other row gets no
 * offset.
 */
package com.draladex.app.timetables

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.ItemMealplannerBinding
import java.util.Date

class TimeTableItemDecorator(private val context: Context, val orientation: Int) : DividerItemDecoration(context, orientation) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Clears the divider offset set by the superclass, so only the gap below can apply.
        outRect.setEmpty()
        val binding: ViewDataBinding? = DataBindingUtil.findBinding(view)
        var position: Int = parent.getChildAdapterPosition(view)
        if (position >= 0 && (parent.adapter as TimeTableAdapter).items[position] !is Date
            && binding is ItemMealplannerBinding) {
            position++
            if (position < (parent.adapter as TimeTableAdapter).items.size
                && (parent.adapter as TimeTableAdapter).items[position] !is Date) {
                // no decoration if the next is not a date
            } else {
                // Example: with items [Date, meal, meal, Date], row 2 sees a Date at 3 and gets
                // the gap, while row 1 sees a meal at 2 and gets none.
                outRect.bottom = 50
            }
        }
    }
}

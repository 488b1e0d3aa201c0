/*
 * Feeds a meal planner RecyclerView from one list of Any, in which DateItem objects become header
 * rows and every other object becomes a meal row. Both layouts receive their item through the
 * data-binding variable obj. Header rows colour their title when their date matches today. Clicks
 * are reported through the constructor lambdas, which read the holder's current position at click
 * time. The last row is always bound but hidden. The payload overload refreshes only the bound
 * object and the header colour.
 */
package com.draladex.app.mealplanner

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.draladex.BR
import com.draladex.R
import com.draladex.app.mealplanner.model.DateItem
import com.draladex.app.mealplanner.model.Meal
import com.draladex.backend.event.Day
import com.draladex.databinding.ItemMealplannerBinding
import com.draladex.databinding.ItemMealplannerHeaderBinding
import com.draladex.view.extensions.applyElevation

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * today defaults to the day the adapter was built, so an adapter kept across midnight still
 * highlights the earlier day.
 */
class MealPlannerAdapter(
    items: ArrayList<Any>,
    val today: Day = Day(Calendar.getInstance()),
    val onMealClick: (Meal) -> Unit,
    val onDateClick: (DateItem) -> Unit,
    val onViewEventsClick: (DateItem) -> Unit
) : RecyclerView.Adapter<MealPlannerAdapter.ViewHolder>() {

    /**
     * View type codes: an item that is a DateItem is a header, and any other item is a meal row.
     */
    private var TYPE_HEADER = 0
    private val TYPE_ITEM = 1
    internal var items: ArrayList<Any> = ArrayList()

    init {
        // Copied so that later changes to the caller's list do not alter the rows until setItems
        // is called.
        this.items = ArrayList(items)
    }

    /**
     * The holder stores the binding under its generic type; header rows cast it back to
     * ItemMealplannerHeaderBinding.
     */
    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int) =
        if (items[position] is DateItem) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ViewDataBinding = if (viewType == TYPE_HEADER) {
            ItemMealplannerHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        } else {
            ItemMealplannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        return ViewHolder(binding)
    }

    override fun getItemCount() = items.size

    /**
     * Replaces the whole list with a copy and redraws everything, with no per-item diffing.
     */
    fun setItems(newItems: ArrayList<Any>) {
        items = ArrayList(newItems)
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both layouts are expected to declare an obj variable; the same call serves headers and
        // meals.
        holder.binding.setVariable(BR.obj, items[position])

        // Only layouts containing group2 get the elevation, converted here from 1dp to pixels.
        holder.itemView.findViewById<Group>(R.id.group2)?.let {
            it.applyElevation(dpToPx(1f, holder.itemView.resources))
        }

        if (getItemViewType(position) == TYPE_ITEM) {
            // The listener reads adapterPosition when tapped instead of capturing position, so a
            // row that moved after binding reports its current item; NO_POSITION taps, as during
            // removal, are ignored.
            holder.itemView.setOnClickListener {
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    onMealClick(items[holder.adapterPosition] as Meal)
                }
            }
        } else if (getItemViewType(position) == TYPE_HEADER) {
            (holder.binding as ItemMealplannerHeaderBinding).let {
                // Formatting both values as yyyy-MM-dd compares calendar days only, so two moments
                // on the same day but at different hours still match.
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                if (sdf.format(today.toDate()) == sdf.format(items[holder.adapterPosition] as DateItem)) {
                    it.title.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.common_primary
                        )
                    )
                } else {
                    it.title.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.black_100
                        )
                    )
                }

                // Marks the title as the accessibility label of the row's root view.
                it.title.labelFor = it.root.id

                // Tapping the header and tapping its events view report the same DateItem to
                // different callbacks.
                it.root.setOnClickListener {
                    if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                        onDateClick(items[holder.adapterPosition] as DateItem)
                    }
                }

                it.events.setOnClickListener {
                    if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                        onViewEventsClick(items[holder.adapterPosition] as DateItem)
                    }
                }
            }
        }

        // The last row keeps its space but is never shown. Every other row is set visible
        // explicitly, because a recycled holder may still be INVISIBLE from an earlier bind at the
        // last position.
        if (position == itemCount - 1) {
            holder.itemView.visibility = View.INVISIBLE
        } else {
            holder.itemView.visibility = View.VISIBLE
        }

        // Applies the bound values immediately rather than on the next frame, so a recycled row
        // never shows its previous item's content.
        holder.binding.executePendingBindings()
    }

    /**
     * With payloads, only the bound object and the header title colour are refreshed, while
     * listeners, elevation and visibility are kept from the last full bind; with no payloads it
     * falls back to the full bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            holder.binding.setVariable(BR.obj, items[position])

            if (getItemViewType(position) == TYPE_HEADER) {
                (holder.binding as ItemMealplannerHeaderBinding).let {
                    // Highlight the title when the date is today
                    val sdf = SimpleDateFormat("yyyy-MM-dd")
                    if (sdf.format(today.toDate()) == sdf.format(items[holder.adapterPosition] as DateItem)) {
                        it.title.setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.common_primary
                            )
                        )
                    } else {
                        it.title.setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.black_100
                            )
                        )
                    }
                }
            }

            holder.binding.executePendingBindings()
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Converts density-independent pixels using the display metrics; for example, 1dp on a screen
     * with density 2.0 gives 2.0 pixels.
     */
    fun dpToPx(dp: Float, resources: Resources): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        )
    }
}

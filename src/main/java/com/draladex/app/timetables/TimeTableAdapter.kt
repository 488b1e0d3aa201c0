/*
 * Shows a timetable as one flat list that mixes date header rows and event rows, chosen by each
 * item's runtime type. Binding sets each row's data object and fills in missing event colors from
 * the timetable bean. It sets bottom margins that separate day sections and colors today's header.
 * Clicks resolve the row's current adapter position and hand the item to the onEventClick or
 * onDateClick lambda. Payload updates rebind only the data and header color.
 */
package com.draladex.app.timetables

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
import com.draladex.app.timetables.model.DateItemTimeTable
import com.draladex.app.timetables.model.TimeTableModel
import com.draladex.backend.event.Day
import com.draladex.databinding.ItemTimetableBinding
import com.draladex.databinding.ItemTimetableHeaderBinding
import com.draladex.view.extensions.applyElevation
import com.dranero.fiz.api.event.CalendarTimetableBean

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TimeTableAdapter(
        items: ArrayList<Any>,
        val today: Day = Day(Calendar.getInstance()),
        val onEventClick: (event: TimeTableModel) -> Unit,
        val onDateClick: (date: DateItemTimeTable) -> Unit
) : RecyclerView.Adapter<TimeTableAdapter.ViewHolder>() {

    private var TYPE_HEADER = 0
    private val TYPE_ITEM = 1

    /**
     * Starts as an empty bean until setTimetableCalendar is called; an empty color here makes
     * events fall back to the primary color.
     */
    private var timeTable: CalendarTimetableBean = CalendarTimetableBean()
    internal var items: ArrayList<Any>

    /**
     * The list is copied, so later changes to the caller's list do not reach the adapter until
     * setItems is called.
     */
    init {
        this.items = ArrayList(items)
    }

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Any item that is not a DateItemTimeTable is treated as an event row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is DateItemTimeTable) TYPE_HEADER else TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = when (viewType) {
            TYPE_HEADER -> ItemTimetableHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            else -> ItemTimetableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every row is redrawn, because no per-item changes are computed.
     */
    fun setItems(newItems: ArrayList<Any>) {
        items = ArrayList(newItems)
        notifyDataSetChanged()
    }

    /**
     * No notify call is made, so a new timetable color only shows on rows bound afterwards.
     */
    fun setTimetableCalendar(timetableCalendarBean: CalendarTimetableBean){
        timeTable = timetableCalendarBean
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (items[position] as? TimeTableModel)?.let {
            // Color fallback order is the event's own color, then the timetable's color, then the
            // primary color resource. The model is mutated, so later binds keep the chosen color.
            if (it.color.isNullOrEmpty()) {
                if (timeTable.color.isNullOrEmpty()) {
                    it.color = holder.itemView.context.getString(R.color.common_primary)
                } else {
                    it.color = timeTable.color
                }
            }
        }
        holder.binding.setVariable(BR.obj, items[position])
        // Only layouts containing group2 get the elevation; the safe call skips the others.
        holder.itemView.findViewById<Group>(R.id.group2)?.applyElevation(dpToPx(1f, holder.itemView.resources))
        (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
        if (getItemViewType(position) == TYPE_ITEM) {
            holder.itemView.setOnClickListener {
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    onEventClick(items[holder.adapterPosition] as TimeTableModel)
                }
            }
            // An event row gets a 16dp bottom gap when it is the last row, or when the next row is
            // a header.
            if (position == items.size - 1// end of the view
                    || getItemViewType(position + 1) == TYPE_HEADER// end of the section
            ) {
                (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, dpToPx(16f, holder.itemView.resources).toInt())
            }
        } else if (getItemViewType(position) == TYPE_HEADER) {
            val bindingTitle: ItemTimetableHeaderBinding = holder.binding as ItemTimetableHeaderBinding
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            // Dates are compared as year-month-day strings, so any time of day is ignored when
            // highlighting today's header.
            if (sdf.format(today.toDate()) == sdf.format(items[holder.adapterPosition] as DateItemTimeTable)) {
                bindingTitle.title.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.common_primary))
            } else {
                bindingTitle.title.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.black_100))
            }
            bindingTitle.btnAddEvent.setOnClickListener {
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    onDateClick(
                            items[holder.adapterPosition] as DateItemTimeTable
                    )
                }
            }
        }
        // The final row is kept in the layout but made invisible, so it still takes up space.
        if (position == itemCount - 1) {
            holder.itemView.visibility = View.INVISIBLE
        } else {
            holder.itemView.visibility = View.VISIBLE
        }
        holder.itemView.requestLayout()
        holder.binding.executePendingBindings()
    }

    /**
     * A non-empty payload only rebinds the data object and the header's today color; listeners,
     * margins and visibility stay as set by the full bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            holder.binding.setVariable(BR.obj, items[position])
            if (getItemViewType(position) == TYPE_HEADER) {
                val bindingTitle: ItemTimetableHeaderBinding = holder.binding as ItemTimetableHeaderBinding
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                if (sdf.format(today.toDate()) == sdf.format(items[holder.adapterPosition] as DateItemTimeTable)) {
                    bindingTitle.title.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.common_primary))
                } else {
                    bindingTitle.title.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.black_100))
                }
            }
            holder.binding.executePendingBindings()
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Converts dp to pixels with the display density; for example, 16dp at density 2.0 gives 32px.
     */
    fun dpToPx(dp: Float, resources: Resources): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
}

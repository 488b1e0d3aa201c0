/*
 * Shows event suggestions as RecyclerView rows and passes a tapped row's event to onClick.
 * setItems replaces the whole backing list, and each bound row reads its text and color from that
 * list.
 */
package com.draladex.app.event.edit

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.app.timetables.TimetableEventEditActivity
import com.draladex.databinding.ItemTimetableEventSuggestionBinding
import com.dranero.fiz.api.event.IEvent

class CalendarEventSuggestionsAdapter(val onClick: (event: IEvent) -> Unit) :
    RecyclerView.Adapter<CalendarEventSuggestionsAdapter.ViewHolder>() {
    private var items: List<TimetableEventEditActivity.EventSuggestionModel> = arrayListOf()

    fun setItems(events: List<TimetableEventEditActivity.EventSuggestionModel>) {
        this.items = events
        // Every row is redrawn, because no per-item diff is computed.
        this.notifyDataSetChanged()
    }


    class ViewHolder(var binding: ItemTimetableEventSuggestionBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding: ItemTimetableEventSuggestionBinding =
            ItemTimetableEventSuggestionBinding.inflate(layoutInflater)

        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.eventName = items[position].title
        holder.binding.eventDescription = items[position].description
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        holder.binding.imgEventColor.imageTintList =
            ColorStateList.valueOf(Color.parseColor(items[position].color))
        holder.binding.root.setOnClickListener {
            // The position is read when the row is tapped, not captured at bind time, so a tap
            // after setItems resolves to the current item. A NO_POSITION tap is ignored.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) this.onClick(items[pos].event)
        }
    }
}

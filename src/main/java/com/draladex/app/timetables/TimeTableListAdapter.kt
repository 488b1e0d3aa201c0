/*
 * Binds TimetableBean rows, marks the one whose metaId equals selected, and passes a clicked bean
 * to onItemSelected; changes to items or selected appear only after the caller notifies the
 * adapter.
 */
package com.draladex.app.timetables

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.ItemTimetableListBinding
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.TimetableBean

class TimeTableListAdapter(var items: List<TimetableBean>, val onItemSelected: (TimetableBean) -> Unit) : RecyclerView.Adapter<TimeTableListAdapter.ViewHolder>() {
    var selected: MetaId? = null

    class ViewHolder(val binding: ItemTimetableListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val binding = ItemTimetableListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.timetable = items[position]
        holder.binding.isSelected = items[position].metaId == selected
        holder.binding.root.setOnClickListener {
            // Reads the position at click time, so a row that moved after binding still reports
            // its current bean; a click that reports NO_POSITION is ignored.
            val clickedPosition = holder.adapterPosition
            if (clickedPosition != RecyclerView.NO_POSITION) onItemSelected.invoke(items[clickedPosition])
        }
        holder.binding.executePendingBindings()
    }
}

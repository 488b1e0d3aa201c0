/*
 * Shows task lists in a RecyclerView, with the layout chosen by whether each list is a system
 * list. Items are appended one at a time with add, or all removed at once with clear. Each bound
 * row shows the list's name, icon and background, with system values resolved for system lists,
 * and its task count looked up by the list's id. A tap hands the list to the callbacks.
 */
package com.draladex.app.task.category.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.dataextensions.getBackgroundColorOrSystemBackgroundColor
import com.draladex.dataextensions.getIconOrSystemIcon
import com.draladex.dataextensions.getNameOrSystemName
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.task.ITaskList

/**
 * The family's lists: the system lists as full-width rows (view type 1), the others as grid
 * cells (view type 2), each with its number of tasks to do.
 */
class CategoryAdapter(
    context: Context?,
    private val tasksInCategories: Map<String, Int>?,
    private val callbacks: CategoryListCallbacks?,
    private val profiles: Map<MetaId, IProfile>?
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    private val mInflater = LayoutInflater.from(context)

    val items: MutableList<ITaskList> = ArrayList()

    /**
     * The number of grid cells.
     */
    val smallItemCount: Int
        get() = items.count { it.systemId == null }

    fun getItem(position: Int): ITaskList = items[position]

    fun add(category: ITaskList) {
        items.add(category)
        // Only the appended position is reported, so the rows already shown are not rebound.
        notifyItemInserted(items.size - 1)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = if (items[position].systemId != null) 1 else 2

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(mInflater.inflate(if (viewType == 1) R.layout.category_list_item_large else R.layout.category_list_item_small, parent, false))

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = items[position]
        val context = holder.itemView.context
        holder.name.text = category.getNameOrSystemName(context)
        // Counts are keyed by the id's string form. A list that is missing from the map, or a null
        // map, shows 0.
        holder.count.text = (tasksInCategories?.get(category.metaId.toString()) ?: 0).toString()
        holder.icon.setImageResource(category.getIconOrSystemIcon(context))
        holder.itemView.setBackgroundColor(category.getBackgroundColorOrSystemBackgroundColor(context))
        holder.itemView.setOnClickListener {
            // The position is read at tap time because the holder may have moved since binding.
            // NO_POSITION means the row is being removed, so the tap is ignored.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) callbacks?.onCategoryClicked(items[pos], false)
        }
    }

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.txtName)
        val count: TextView = view.findViewById(R.id.txtCount)
        val icon: ImageView = view.findViewById(R.id.imgIcon)
    }
}

/*
 * Shows a fixed array of subfeatures in a RecyclerView, one bound layout per entry, with each
 * row's icon loaded from the subfeature's drawable resource. The row count is the array size, so
 * entries cannot be added or removed after construction.
 */
package com.draladex.app.premium.suggest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.draladex.app.premium.SubFeature
import com.draladex.databinding.ItemSubfeatureBinding

class SubfeatureAdapter(val items: Array<SubFeature>) : RecyclerView.Adapter<SubfeatureAdapter.ViewHolder>() {

    /**
     * Setting this rebinds every row so the whole visible list redraws.
     */
    var selected = 0
        set(value) {
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val binding = ItemSubfeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: SubfeatureAdapter.ViewHolder, position: Int) {
        // The layout reads its fields from the bound subfeature through data binding.
        holder.binding.subfeature = items[position]
        // The icon is looked up again on every bind, using the row view's own context.
        holder.binding.imageView9.setImageDrawable(ContextCompat.getDrawable(holder.binding.imageView9.context,items[position].icon))

    }

    class ViewHolder(val binding: ItemSubfeatureBinding) : RecyclerView.ViewHolder(binding.root)

}

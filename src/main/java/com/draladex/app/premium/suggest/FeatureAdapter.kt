/*
 * Shows a fixed list of premium features in a RecyclerView, as big or normal cards depending on
 * one flag. Each row gets its feature, its icon and a flag for whether a view button appears. A
 * row reports clicks to onFeatureClick only when its feature is in featuresWithViewButton.
 */
package com.draladex.app.premium.suggest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.draladex.app.premium.Features
import com.draladex.databinding.ItemFeatureBinding

class FeatureAdapter(val items: List<Features.Feature>,
                     val bigCards: Boolean = false,
                     val featuresWithViewButton: ArrayList<Features.Feature> = arrayListOf<Features.Feature>(),
                     val onFeatureClick: (Features.Feature) -> Unit = {}) : RecyclerView.Adapter<FeatureAdapter.ViewHolder>() {

    // Setting this rebinds every row, so the whole visible list redraws on each change.
    var selected = 0
        set(value) {
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val binding = ItemFeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder:  ViewHolder, position: Int) {
        holder.binding.isBigCard = bigCards
        holder.binding.feature = items[position]
        // Membership is checked with contains on the list, so each bind costs a linear scan of
        // featuresWithViewButton.
        holder.binding.showViewButton = featuresWithViewButton.contains(items[position])
        holder.binding.root.setOnClickListener{
            // The position is read when the click happens, not when the row was bound, because a
            // recycled holder may now show a different row; clicks on features outside
            // featuresWithViewButton are ignored.
            if (featuresWithViewButton.contains(items[holder.absoluteAdapterPosition]))
            onFeatureClick(items[holder.absoluteAdapterPosition])
        }
        // The icon drawable is resolved from the feature's resource id with the row view's own
        // context.
        holder.binding.imageView9.setImageDrawable(ContextCompat.getDrawable(holder.binding.imageView9.context,items[position].iconResId))
    }

    class ViewHolder(val binding: ItemFeatureBinding) : RecyclerView.ViewHolder(binding.root)

}

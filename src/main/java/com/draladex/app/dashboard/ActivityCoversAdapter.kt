/*
 * Binds activity beans to dashboard smartcards in a list that repeats without end: the count
 * reports Int.MAX_VALUE and every position is folded back onto items with a modulo. Each bind
 * clears the recycled holder's old state. It then loads the cover through Glide or shows the
 * skeleton, and fills up to three event slots. Clicks look up the bean from the holder's current
 * position at click time and pass it to onCoverClicked.
 */
package com.draladex.app.dashboard

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.databinding.ItemDashboardSmartcardBinding
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean

class ActivityCoversAdapter(val onCoverClicked: (LaunchpadActivityBean) -> Unit) : RecyclerView.Adapter<ActivityCoversAdapter.PhotoViewHolder>() {
    /**
     * Entries may be null, and a null entry binds as an empty skeleton card. Assigning this list
     * does not notify the adapter.
     */
    var items: List<LaunchpadActivityBean?>? = null

    class PhotoViewHolder(val binding: ItemDashboardSmartcardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        return PhotoViewHolder(ItemDashboardSmartcardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        // Any non-empty list yields an effectively endless count. With 3 items, position 7 shows
        // item 7 % 3 = 1.
        return if (items == null || items!!.isEmpty()) 0 else Int.MAX_VALUE
    }

    override fun getItemId(position: Int): Long {
        return if (items == null) -1L else items!![position % items!!.size]?.hashCode()?.toLong() ?: -1L
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // These slots are cleared first because a recycled holder may still carry event slots from
        // an earlier card that had more events.
        holder.binding.item1 = null
        holder.binding.item2 = null
        holder.binding.item3 = null
        items?.let {
            val bean = it[position % it.size]
            if (bean != null) {
                if (bean.cover != null) {
                    holder.binding.skeleton.visibility = View.GONE
                    GlideApp.with(holder.itemView.context)
                        .load(bean.cover.toString())
                        .centerCrop()
                        .transition(GenericTransitionOptions.with(R.anim.fade_in))
                        .into(holder.binding.imgCover)
                } else {
                    holder.binding.skeleton.visibility = View.VISIBLE
                }
                holder.binding.card = bean
            } else {
                // Cancels any pending or finished load so a recycled view does not keep an earlier
                // card's cover.
                GlideApp.with(holder.itemView.context).clear(holder.binding.imgCover)
                holder.binding.skeleton.visibility = View.VISIBLE
                holder.binding.card = null
            }
        }
        items?.toList()?.let {
            val bean = it[position % it.size]
            val eventsItems = bean?.items
            if (eventsItems != null) {
                if (eventsItems.size > 0) {
                    // Each color string must be one Color.parseColor accepts, since it throws on
                    // anything else. Events past the third are not shown.
                    holder.binding.eventColor1.setBackgroundColor(Color.parseColor(eventsItems[0].color))
                    holder.binding.item1 = eventsItems[0]
                }
                if (eventsItems.size > 1) {
                    holder.binding.eventColor2.setBackgroundColor(Color.parseColor(eventsItems[1].color))
                    holder.binding.item2 = eventsItems[1]
                }
                if (eventsItems.size > 2) {
                    holder.binding.eventColor3.setBackgroundColor(Color.parseColor(eventsItems[2].color))
                    holder.binding.item3 = eventsItems[2]
                }
            }
        }
        holder.itemView.setOnClickListener {
            // The position is read when the click happens, so a holder that has moved since
            // binding still resolves its current bean. NO_POSITION (-1) is ignored.
            if (holder.bindingAdapterPosition >= 0 && items != null) {
                val bean = items!![holder.bindingAdapterPosition % items!!.size]
                if (bean != null) {
                    onCoverClicked(bean)
                }
            }
        }
    }
}

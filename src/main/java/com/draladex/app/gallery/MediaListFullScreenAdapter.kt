/*
 * Supplies the pages of the full-screen pager. Each page loads one media item's image with Glide
 * and gets zoom and pan through a PhotoViewAttacher. Assigning a new list redraws every page. Each
 * holder keeps its attacher, so a later rebind of the same view can clean up the old one before
 * attaching a new one.
 */
package com.draladex.app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.GlideApp
import com.draladex.databinding.ItemImageFullscreenBinding
import com.draladex.util.media.MediaLocalOrServer
import uk.co.senab.photoview.PhotoViewAttacher

class MediaListFullScreenAdapter : RecyclerView.Adapter<MediaListFullScreenAdapter.PhotoViewHolder>() {

    /**
     * Each assignment calls notifyDataSetChanged, so every page is rebound.
     */
    var items: ArrayList<MediaLocalOrServer> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class PhotoViewHolder(val binding: ItemImageFullscreenBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Null until the first bind; kept so the next bind can clean it up.
         */
        var attacher: PhotoViewAttacher? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val binding = ItemImageFullscreenBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhotoViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // Attaches zoom/pan handling to the image view
        holder.attacher?.cleanup()
        holder.attacher = PhotoViewAttacher(holder.binding.imgThumbnail)
        // Local items load their local media directly, and server items load their picture URL as
        // a string.
        if (items[position].isMediaLocal) {
            GlideApp.with(holder.itemView.context).load(items[position].localMedia).dontAnimate().into(holder.binding.imgThumbnail)
        } else {
            GlideApp.with(holder.itemView.context).load(items[position].serverMedia.pictureUrl.toString()).dontAnimate().into(holder.binding.imgThumbnail)
        }
    }
}

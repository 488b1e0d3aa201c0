/*
 * Displays recipe photos as thumbnails in a RecyclerView and forwards taps to onPhotoClicked by
 * adapter position. Glide loads each photo from one of two sources, local media or the server
 * picture URL. The whole list is replaced through the items setter, which redraws every row.
 */
package com.draladex.app.mealplanner.recipe

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.GlideApp
import com.draladex.databinding.ItemImageRecipeBinding
import com.draladex.util.media.MediaLocalOrServer

internal class RecipePhotosAdapter(

    val onPhotoClicked: (itemPosition: Int) -> Unit

) : RecyclerView.Adapter<RecipePhotosAdapter.PhotoViewHolder>() {

    var items: ArrayList<MediaLocalOrServer> = arrayListOf()
        set(value) {
            // Only assigning a new list notifies the adapter; changing the current list in place
            // does not refresh the rows.
            field = value
            notifyDataSetChanged()
        }

    class PhotoViewHolder(val binding: ItemImageRecipeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder =
        PhotoViewHolder(
            ItemImageRecipeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int = this.items.size

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // isMediaLocal picks the single source for this row; other items are loaded by the string
        // form of their server picture URL.
        if (items[position].isMediaLocal)
            GlideApp.with(holder.itemView.context)
                    .load(items[position].getLocalMedia())
                    .into(holder.binding.imgThumbnail)
        else
            GlideApp.with(holder.itemView.context)
                    .load(items[position].serverMedia.pictureUrl.toString())
                    .into(holder.binding.imgThumbnail)
        holder.itemView.setOnClickListener {
            // The position is read at click time, so a tap still reports the row's current index
            // after items shift.
            onPhotoClicked(holder.adapterPosition)
        }
    }

}

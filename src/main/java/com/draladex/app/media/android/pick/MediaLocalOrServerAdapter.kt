/*
 * Shows a grid of picked media thumbnails followed by one trailing "add" tile, where each entry is
 * either a local item or a server item. The adapter owns the mutable items list, and its size plus
 * one gives the row count. The photo rows load images through Glide and let the user remove
 * themselves, while the final tile calls onAdd. Callers may replace the list wholesale, append a
 * batch, or remove one entry, and each change sends the matching RecyclerView notification.
 */
package com.draladex.app.media.android.pick

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.GlideApp
import com.draladex.databinding.RecipeThumbnailAddBinding
import com.draladex.databinding.WriteBackMediaItemBinding
import com.draladex.util.media.MediaLocalOrServer

class MediaLocalOrServerAdapter(val onAdd: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	/**
	 * Assigning a new list forces a full refresh, while addItems and removeItem change this list
	 * in place and notify only the affected range.
	 */
	var items = arrayListOf<MediaLocalOrServer>()
		set(value) {
			field = value
			notifyDataSetChanged()
		}



	private val ITEM_TYPE_IMAGE = 0
	private val ITEM_TYPE_ADD = 1

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		if (viewType == ITEM_TYPE_IMAGE) {
			val binding = WriteBackMediaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			return PhotoViewHolder(binding)
		} else {
			val binding = RecipeThumbnailAddBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			return AddPhotoViewHolder(binding)
		}

	}

	/**
	 * The last position is always the add tile, so with no items position 0 is the add tile; with
	 * 3 items, itemCount is 4 and position 3 is the add tile.
	 */
	override fun getItemViewType(position: Int): Int {
		if (position == itemCount - 1){
			return ITEM_TYPE_ADD
		}else{
			return ITEM_TYPE_IMAGE
		}
	}

	/**
	 * The extra row is the add tile, which has no entry in items.
	 */
	override fun getItemCount(): Int {
		return items.size + 1
	}

	fun addItems(newItems: List<MediaLocalOrServer>) {
		this.items.addAll(newItems)
		// the last position is the "add" button, new items are inserted just before it
		notifyItemRangeInserted(itemCount - 1 - newItems.size, newItems.size)
	}

	fun removeItem(position: Int) {
		this.items.removeAt(position)
		notifyItemRemoved(position)
	}

	/**
	 * Only PhotoViewHolder rows index into items, and they never reach the add position, so
	 * items[position] stays in range.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is PhotoViewHolder) {
			holder.itemView.setOnClickListener {
			}
			// adapterPosition is read at click time rather than capturing position, because
			// earlier removals shift the rows after the view was bound.
			holder.binding.btnRemove.setOnClickListener {
				removeItem(holder.adapterPosition)
			}
			// A local entry loads from its uri, and a server entry loads its pictureUrl as a
			// string; both are center-cropped into the same thumbnail view.
			if (items[position].isMediaLocal){
				GlideApp.with(holder.itemView.context)
						.load(items[position].localMedia.uri)
						.centerCrop()
						.into(holder.binding.imgThumbnail)
			}else{
				GlideApp.with(holder.itemView.context)
						.load(items[position].serverMedia.pictureUrl.toString())
						.centerCrop()
						.into(holder.binding.imgThumbnail)
			}

		}else{
			// Any holder that is not a PhotoViewHolder is the add tile, whose tap only calls
			// onAdd.
			holder.itemView.setOnClickListener {
				onAdd.invoke()
			}
		}
	}



	class PhotoViewHolder(val binding: WriteBackMediaItemBinding) : RecyclerView.ViewHolder(binding.root)

	class AddPhotoViewHolder(val binding: RecipeThumbnailAddBinding) : RecyclerView.ViewHolder(binding.root)
}

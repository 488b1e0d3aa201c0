/*
 * Binds each entry of a list of mapped recipes to a carousel card, showing the saved recipe when
 * the entry has one and the external recipe otherwise. Card creation only adjusts the right
 * margin, while binding fills in the duration, the provider credit, the saved flag and a cover
 * image loaded through Glide. Click listeners are set again on every bind and look up the item by
 * the holder's current position, so they pass along the whole mapped entry rather than the
 * displayed bean.
 */
package com.draladex.app.mealplanner.mealbox

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draladex.GlideApp
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.OrangeEvent
import com.draladex.databinding.ItemCarouselRecipeBinding
import com.draladex.dataextensions.getProviderName
import com.draladex.util.DateTimeUtil
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeExternalBean

class RecipeCarouselAdapter(private val fullScreen: Boolean,
                            val onSeeRecipeClicked: ((item: MappedExternalRecipeBean) -> Unit)? = null,
                            val onPhotoClicked: (item: MappedExternalRecipeBean) -> Unit) :
        RecyclerView.Adapter<RecipeCarouselAdapter.PhotoViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter by itself.
     */
    var items: List<MappedExternalRecipeBean> = ArrayList()

    class PhotoViewHolder(val binding: ItemCarouselRecipeBinding) :
            RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val binding = ItemCarouselRecipeBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // Only the right margin is replaced, using the full-screen or partial dimension, and only
        // when the layout params support margins.
        val layoutParams = binding.content.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin,
                    parent.context.resources.getDimension(if (fullScreen) R.dimen.mealbox_carousel_cover_fullscreen else R.dimen.mealbox_carousel_cover_partial).toInt(),
                    layoutParams.bottomMargin)
        }
        return PhotoViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // A saved recipe takes priority over its external counterpart.
        val recipe = items[position].recipeBean ?: items[position].externalBean
        holder.binding.recipe = recipe
        holder.binding.showSeeRecipeButton = onSeeRecipeClicked != null
        // The nulls are replaced with 0 in the bean itself, so the item in the list keeps these
        // values after the bind.
        recipe.cookTime = recipe.cookTime ?: 0
        recipe.prepTime = recipe.prepTime ?: 0
        // Times are treated as minutes and converted to milliseconds, e.g. cook 20 and prep 10
        // give 1,800,000.
        holder.binding.duration = DateTimeUtil.formatDurationHoursMinutes(holder.binding.root.context, recipe.cookTime * 60000 + recipe.prepTime * 60000, false)
        holder.binding.isSaved = recipe is RecipeBean

        if (recipe is RecipeExternalBean) {
            // When the provider name is null, null is passed as the format argument.
            holder.binding.description = holder.itemView.context.getString(R.string.suggested_by_provider, recipe.getProviderName()?.let { holder.itemView.context.getString(it) })
            val images = recipe.images
            if (!images.isNullOrEmpty()) {
                GlideApp.with(holder.itemView.context)
                        .load(images[0].secureUrl)
                        .placeholder(holder.binding.imgThumbnail.drawable)
                        .into(holder.binding.imgThumbnail)
            } else {
                GlideApp.with(holder.itemView.context)
                        .load(R.drawable.mealplanner_cover)
                        .placeholder(holder.binding.imgThumbnail.drawable)
                        .into(holder.binding.imgThumbnail)
            }
        } else if (recipe is RecipeBean) {
            val medias = recipe.medias
            // A saved recipe is still credited to the provider of the external bean it is paired
            // with.
            holder.binding.description = holder.itemView.context.getString(R.string.suggested_by_provider, items[position].externalBean.getProviderName()?.let { holder.itemView.context.getString(it) })
            if (medias.size > 0) {
                GlideApp.with(holder.itemView.context)
                        .load(medias[0].pictureUrl.toString())
                        .placeholder(holder.binding.imgThumbnail.drawable)
                        .into(holder.binding.imgThumbnail)
            } else {
                GlideApp.with(holder.itemView.context)
                        .load(R.drawable.mealplanner_cover)
                        .placeholder(holder.binding.imgThumbnail.drawable)
                        .into(holder.binding.imgThumbnail)
            }
        }

        // Forces the data binding to apply now rather than on the next frame, so the view does not
        // briefly show a recycled card's values.
        holder.binding.executePendingBindings()

        holder.binding.btnSeeRecipe.setOnClickListener {
            // The position is read at click time so the click uses the item currently at that
            // spot, and is skipped while the holder has no position.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) onSeeRecipeClicked?.invoke(items[pos])
        }
        holder.binding.clickable.setOnClickListener {
            // The tap is tracked only in the mode without a "see recipe" callback.
            if (onSeeRecipeClicked == null) {
                AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_INSPIRATION_RECIPE))
            }
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) onPhotoClicked(items[pos])
        }

    }
}

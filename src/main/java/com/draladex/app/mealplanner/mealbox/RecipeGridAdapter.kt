/*
 * Binds each MappedExternalRecipeBean to a grid card: it shows the saved recipe when there is one
 * and otherwise the external one, sets duration, saved flag, provider name and thumbnail, and
 * forwards clicks to the constructor callbacks. Callers replace items themselves, since the
 * property has no custom setter that refreshes the views.
 */
package com.draladex.app.mealplanner.mealbox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.databinding.ItemGridRecipeBinding
import com.draladex.dataextensions.getProviderName
import com.draladex.util.DateTimeUtil
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeExternalBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean

/**
 * A null onSeeRecipeClicked hides the see-recipe button; onPhotoClicked is always wired to the
 * card.
 */
class RecipeGridAdapter(
    private val onSeeRecipeClicked: ((MappedExternalRecipeBean) -> Unit)? = null,
    private val onPhotoClicked: (MappedExternalRecipeBean) -> Unit
) : RecyclerView.Adapter<RecipeGridAdapter.PhotoViewHolder>() {

    var items: List<MappedExternalRecipeBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val itemGridRecipeBinding = ItemGridRecipeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PhotoViewHolder(itemGridRecipeBinding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // Prefer the saved recipe, fall back to the external one
        val recipeBean: RecipeInputBean = items[position].recipeBean ?: items[position].externalBean
        holder.binding.recipe = recipeBean
        holder.binding.showSeeRecipeButton = onSeeRecipeClicked != null
        // Null times are written back into the bean as 0, so the shared bean itself changes and
        // the non-null assertions below cannot throw.
        recipeBean.cookTime = recipeBean.cookTime ?: 0
        recipeBean.prepTime = recipeBean.prepTime ?: 0
        // Times are in minutes; convert to milliseconds
        val duration = (recipeBean.cookTime!! * 60000 + recipeBean.prepTime!! * 60000)
        // Example: cookTime 20 and prepTime 15 give (20 + 15) × 60000 = 2,100,000 ms, which is
        // then formatted as hours and minutes.
        holder.binding.duration =
            DateTimeUtil.formatDurationHoursMinutes(holder.binding.root.context, duration, false)
        // True only when the displayed bean is a RecipeBean.
        holder.binding.isSaved = recipeBean is RecipeBean

        if (recipeBean is RecipeExternalBean) {
            // getProviderName yields a string resource id or null; null leaves the description
            // null.
            holder.binding.description = recipeBean.getProviderName()?.let {
                holder.itemView.context.getString(it)
            }
            val images = recipeBean.images
            if (!images.isNullOrEmpty()) {
                // Using the thumbnail's current drawable as placeholder keeps a recycled card's
                // old image visible until the new one loads; the first image's secureUrl is used.
                GlideApp.with(holder.itemView.context)
                    .load(images[0].secureUrl)
                    .placeholder(holder.binding.imgThumbnail.drawable)
                    .centerCrop()
                    .into(holder.binding.imgThumbnail)
            } else {
                GlideApp.with(holder.itemView.context)
                    .load(R.drawable.mealplanner_cover)
                    .placeholder(holder.binding.imgThumbnail.drawable)
                    .into(holder.binding.imgThumbnail)
            }
        } else if (recipeBean is RecipeBean) {
            // A saved recipe still takes its provider name from the paired external bean.
            holder.binding.description =
                items[position].externalBean.getProviderName()?.let {
                    holder.itemView.context.getString(it)
                }
            val medias = recipeBean.medias
            if (medias.size > 0) {
                GlideApp.with(holder.itemView.context)
                    .load(medias[0].pictureUrl.toString())
                    .placeholder(holder.binding.imgThumbnail.drawable)
                    .centerCrop()
                    .into(holder.binding.imgThumbnail)
            } else {
                GlideApp.with(holder.itemView.context)
                    .load(R.drawable.mealplanner_cover)
                    .placeholder(holder.binding.imgThumbnail.drawable)
                    .into(holder.binding.imgThumbnail)
            }
        }
        // The position is reread at click time because bound positions go stale after moves;
        // NO_POSITION clicks are ignored.
        holder.binding.btnSeeRecipe.setOnClickListener {
            val pos = holder.getAdapterPosition()
            if (pos != RecyclerView.NO_POSITION) {
                onSeeRecipeClicked?.invoke(items[pos])
            }
        }
        holder.binding.clickable.setOnClickListener {
            val pos = holder.getAdapterPosition()
            if (pos != RecyclerView.NO_POSITION) {
                onPhotoClicked(
                    items[pos]
                )
            }
        }
    }

    /**
     * Holds the inflated binding so onBindViewHolder can reach the card's views.
     */
    class PhotoViewHolder(val binding: ItemGridRecipeBinding) :
        RecyclerView.ViewHolder(binding.root)
}

package com.draladex.app.mealplanner.mealbox

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import com.draladex.R
import com.draladex.util.DateTimeUtil
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeExternalBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean

import java.net.URI

/**
 * ViewModel for the elements of the [MealBoxListAdapter].
 */
class MealBoxListViewModel(
        val context: Context?,
        val item: RecipeInputBean,
        val members: Set<IExtendedFamilyMember>,
        val showImage: Boolean = true,
        val isMealbox: Boolean = true,
        val isSearch: Boolean = false,
        val isCreator: Boolean = false
) {

    /**
     * Holds UI state
     */
    var isLoading: Boolean = false

    /**
     * This string will be displayed.
     */
    var title: SpannableStringBuilder = SpannableStringBuilder(item.name)

    /**
     * This string will be displayed.
     */
    var description: SpannableStringBuilder

    /**
     * Image to load into the cover
     */
    var image: Any? = null

    /**
     * Initialize values from the mealbox item.
     */
    init {
        // Suggested by xx provider
        var suggestedBy: String = item.url ?: ""
        if (suggestedBy.isNotEmpty()) {
            try {
                // A URI that fails to parse, or has no host, throws here (the null host fails the
                // non-null String assignment), so the raw url is kept.
                suggestedBy = URI(suggestedBy).host
            } catch (e: Exception) {
                // Keep the raw url when no host can be extracted
            }

            // Suggested by xx provider (only available in external items)
            if (item is RecipeExternalBean) {
                // Without a context the text becomes empty, so no provider line is added.
                suggestedBy = context?.getString(R.string.suggested_by_provider, suggestedBy) ?: ""
            }
        }

        val subtitleToDisplay = mutableListOf<String>()

        // Add suggested by subtitle when applicable
        if (suggestedBy.isNotEmpty()) {
            subtitleToDisplay.add(suggestedBy)
        }

        // Duration or authorMember (depends on the business rule)
        if (item is RecipeBean && item.accountId != null) {
            val prepTime = item.prepTime ?: 0
            val cookTime = item.cookTime ?: 0
            if (prepTime != 0 || cookTime != 0) {
                // "ICONTIME" is a marker that the description later swaps for a clock icon.
                // Minutes become milliseconds, e.g. prep 10 and cook 20 give 1,800,000.
                subtitleToDisplay.add("ICONTIME" + DateTimeUtil.formatDurationHoursMinutes(context, cookTime * 60000 + prepTime * 60000, false))
            } else {
                // The author line is shown only when the recipe has no prep or cook time.
                val member = members.firstOrNull { it.accountId == item.accountId }
                member?.firstName?.let {
                    subtitleToDisplay.add(context?.getString(R.string.mealbox_added_by, it) ?: "")
                }
            }
        }

        // The part of the description with alll the info
        description = SpannableStringBuilder().apply {
            this.append(subtitleToDisplay.joinToString(separator = " | ") { it })
            // Only the first marker gets the icon; 8 is the length of "ICONTIME", so the span
            // covers exactly the marker text.
            val timeIndex = indexOf("ICONTIME")
            if (timeIndex >= 0) {
                this.setSpan(
                        context?.let { ImageSpan(it, R.drawable.ic_recipe_suggestion_time_grey, ImageSpan.ALIGN_BOTTOM) },
                        indexOf("ICONTIME"),
                        indexOf("ICONTIME") + 8,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // Image
        if (item is RecipeExternalBean) {
            if (!item.images.isNullOrEmpty()) {
                // Only the first image is used as the cover.
                image = item.images[0].secureUrl
            }
        } else if (item is RecipeBean && item.medias != null) {
            if (item.medias.isNotEmpty()) {
                image = item.medias[0].pictureUrl.toString()
            }
        }
    }

    /**
     * ListUpdateCallBack that keeps track of the first element that was inserted.
     */
    class MealBoxListCallBack : ListUpdateCallback {

        var adapter: RecyclerView.Adapter<MealBoxListAdapter.ViewHolder>? = null
        /**
         * -1 means nothing has been inserted since creation. The field then keeps the lowest
         * inserted position and is never reset here.
         */
        var firstInsert: Int = -1

        /**
         * Initializer.
         * @param adapter the adapter for the list.
         */
        fun bind(adapter: RecyclerView.Adapter<MealBoxListAdapter.ViewHolder>) {
            this.adapter = adapter
        }

        /** @inheritdoc */
        override fun onInserted(position: Int, count: Int) {
            // Keep the smallest position so a batch of inserts reports the topmost new row.
            if (firstInsert == -1 || firstInsert > position)
                firstInsert = position
            // Calls before bind() are dropped, because adapter is still null.
            adapter?.notifyItemRangeInserted(position, count)
        }

        /** @inheritdoc */
        override fun onRemoved(position: Int, count: Int) {
            adapter?.notifyItemRangeRemoved(position, count)
        }

        /** @inheritdoc */
        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter?.notifyItemMoved(fromPosition, toPosition)
        }

        /** @inheritdoc */
        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter!!.notifyItemRangeChanged(position, count, payload)
        }

    }
}

/*
 * Shows a dialog that lists the meal types configured in the settings, sorted by time slot, and
 * reports the type the user taps. onCreate inflates the layout, sets up a vertical list and
 * attaches a TypeSelectorAdapter. The adapter's click callback closes the dialog and then passes
 * the chosen MealCompleteEnum to onTypeSelected. The adapter builds its item list once, when it is
 * constructed, by matching each settings column's type name to a MealCompleteEnum constant. When
 * fromWeekView is non-null, a tap also sends an analytics event whose source tag depends on that
 * flag.
 */
package com.draladex.app.mealplanner.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.OrangeEvent
import com.draladex.app.mealplanner.MealPlannerUtils
import com.draladex.app.mealplanner.MealPlannerUtils.Companion.MealCompleteEnum
import com.draladex.app.mealplanner.model.TypeSelector
import com.draladex.databinding.DialogMealplannerSelectMealtypeBinding
import com.draladex.databinding.ItemSelectMealtypeBinding
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.MealTypeEnum

import java.util.ArrayList

/**
 * Dialog letting the user pick one of the configured meal types.
 */

class SelectTypeDialog(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?,
        private val fromWeekView: Boolean?,
        val settings: MealSettingsBean,
        val onTypeSelected: ((MealCompleteEnum) -> Unit)
) : Dialog(context, cancelable, cancelListener) {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: DialogMealplannerSelectMealtypeBinding

    class TypeSelectorAdapter(
            val settings: MealSettingsBean,
            val fromWeekView: Boolean?,
            val onTypeSelected: ((MealCompleteEnum) -> Unit)
    ) : RecyclerView.Adapter<TypeSelectorAdapter.ViewHolder>() {

        val items: ArrayList<MealCompleteEnum> = ArrayList()

        init {
            // Columns are ordered by timeSlot, so columns with slots 3 and 1 list slot 1 first.
            // Each column's type name must match a MealCompleteEnum constant, or valueOf throws
            // IllegalArgumentException.
            settings.columns.sortedBy { it.timeSlot }.forEach {
                items.add(MealCompleteEnum.valueOf(it.type.name))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemSelectMealtypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun getItemCount(): Int {
            // The row count comes from the settings helper rather than items.size. It must not
            // exceed items.size, because onBindViewHolder reads items[position].
            return MealPlannerUtils.getSettingsCount(settings)
        }

        class ViewHolder(val binding: ItemSelectMealtypeBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            with (holder.binding) {
                // A null display name falls back to an empty string. Color.parseColor throws
                // IllegalArgumentException if the stored color string is not a valid color.
                type = TypeSelector(items[position].getNameForType(holder.itemView.context, settings) ?: "",
                        Color.parseColor(items[position].color),
                        holder.itemView.context.getDrawable(items[position].icon))

                // The position is read at click time, so a recycled holder reports the row it
                // currently shows.
                holder.itemView.setOnClickListener {
                    // A null fromWeekView skips analytics entirely. True or false chooses between
                    // the weekview and recipeview source tags.
                    if (fromWeekView != null) {
                        sendAnalytics(items[holder.adapterPosition].mealTypeEnum, fromWeekView)
                    }
                    onTypeSelected(items[holder.adapterPosition])
                }
            }
        }

        /**
         * Maps each of the four meal types to an event id and a source tag, e.g. LUNCH with
         * fromWeekView false gives TAP_ADD_LUNCH with "add_lunch_recipeview". Any other type
         * leaves both values null, so no event is sent.
         */
        private fun sendAnalytics(mealTypeEnum: MealTypeEnum, fromWeekView: Boolean) {
            val eventId: OrangeEvent.EventId?
            val source: String?
            when (mealTypeEnum) {
                MealTypeEnum.BREAKFAST -> {
                    eventId = OrangeEvent.EventId.TAP_ADD_BREAKFAST
                    source = if (fromWeekView) "add_breakfast_weekview" else "add_breakfast_recipeview"
                }
                MealTypeEnum.LUNCH -> {
                    eventId = OrangeEvent.EventId.TAP_ADD_LUNCH
                    source = if (fromWeekView) "add_lunch_weekview" else "add_lunch_recipeview"
                }
                MealTypeEnum.DINNER -> {
                    eventId = OrangeEvent.EventId.TAP_ADD_DINNER
                    source = if (fromWeekView) "add_dinner_weekview" else "add_dinner_recipeview"
                }
                MealTypeEnum.SNACK -> {
                    eventId = OrangeEvent.EventId.TAP_ADD_SNACK
                    source = if (fromWeekView) "add_snack_weekview" else "add_snack_recipeview"
                }
                else -> {
                    eventId = null
                    source = null
                }
            }

            if (eventId != null && source != null) {
                AnalyticsHelperFactory.get().trackEvent(OrangeEvent(eventId, OrangeEvent.ParamName.SOURCE, source))
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_mealplanner_select_mealtype, null, false)
        setContentView(mBinding.root)

        mBinding.recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The callback given to the adapter wraps the caller's callback, so every selection also
        // dismisses this dialog before onTypeSelected receives the type.
        mBinding.recycler.adapter = TypeSelectorAdapter(settings, fromWeekView, {
            dismiss()
            onTypeSelected.invoke(it)
        })
    }

}

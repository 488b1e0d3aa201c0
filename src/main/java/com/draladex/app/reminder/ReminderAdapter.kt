/*
 * Spinner adapter whose rows are the labels of ReminderActivity.presets(false), in the same order,
 * so a row index is also a preset index. The companion functions convert between that index and a
 * reminder in both directions. setEnabled greys out the closed spinner and makes every row
 * unselectable.
 */
package com.draladex.app.reminder

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.dranero.fiz.api.event.IReminder
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.server.ReminderBean

/**
 * The reminder choices of a task (the same presets as [ReminderActivity] for a timed event), for a
 * spinner; greyed while disabled.
 */
class ReminderAdapter(context: Context) : ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
    ReminderActivity.presets(false).map { (unit, value) -> CustomReminderBean(bean(unit, value), false, context, true, false).reminderLabel }) {

    // Read by isEnabled and getView. Changing it through setEnabled calls notifyDataSetChanged so
    // the views redraw.
    private var mEnabled = true

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    fun setEnabled(enabled: Boolean) {
        mEnabled = enabled
        notifyDataSetChanged()
    }

    // Applies to every row alike. When disabled, no row can be selected.
    override fun isEnabled(position: Int): Boolean = mEnabled

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        // Only the closed spinner view is dimmed. Drop-down rows come from getDropDownView, which
        // this class does not override.
        view.alpha = if (mEnabled) 1f else 0.5f
        return view
    }

    companion object {
        /**
         * A null unit produces a NONE bean and the preset's value is ignored. Any other unit
         * produces a SNOOZE bean with that unit and value.
         */
        private fun bean(unit: com.dranero.fiz.api.event.ReminderUnitEnum?, value: Int): ReminderBean {
            val bean = ReminderBean()
            if (unit == null) {
                bean.reminderType = ReminderTypeEnum.NONE
            } else {
                bean.reminderType = ReminderTypeEnum.SNOOZE
                bean.reminderUnit = unit
                bean.reminderValue = value
            }
            return bean
        }

        /** The row of this reminder (0, "no reminder", when it is none or no preset). */
        @JvmStatic
        fun indexFromReminder(resources: Resources, reminder: IReminder?): Int {
            // Reminders that are missing or have no type map to row 0, the same row as an explicit
            // NONE.
            if (reminder == null || reminder.reminderType == null || reminder.reminderType == ReminderTypeEnum.NONE) return 0
            // Compares unit and value only. For example, HOUR with value 1 gives row 6, while a
            // value found in no preset, such as MINUTE with 45, falls back to row 0.
            val index = ReminderActivity.presets(false).indexOfFirst { (unit, value) ->
                unit == reminder.reminderUnit && value == reminder.reminderValue
            }
            return if (index < 0) 0 else index
        }

        /** The reminder of this row. */
        @JvmStatic
        fun reminderFromIndex(resources: Resources, index: Int): ReminderBean {
            // Indexes the eleven timed presets directly. An index outside 0 to 10 throws
            // IndexOutOfBoundsException.
            val (unit, value) = ReminderActivity.presets(false)[index]
            return bean(unit, value)
        }
    }
}

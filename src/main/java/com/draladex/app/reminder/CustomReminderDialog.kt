/*
 * Builds a dialog of two side-by-side pickers, a count from 1 to 99 and a unit. On OK it packs the
 * choice into a SNOOZE CustomReminderBean, labels it, and hands it to the host activity when that
 * activity implements Listener.
 */
package com.draladex.app.reminder

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.draladex.R
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.event.ReminderUnitEnum

/**
 * Picks a reminder of any length: a number and a unit (minutes, hours, days) before the event. The host
 * activity, when it implements [Listener], gets the chosen reminder.
 */
class CustomReminderDialog : DialogFragment() {

    /**
     * Looked up with a safe cast on the host activity. If the host does not implement it, OK
     * closes the dialog and the choice is dropped.
     */
    interface Listener {
        fun onCustomReminderSelected(reminder: CustomReminderBean)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // The unit picker's value indexes both this array and displayedValues, so the two must
        // list the units in the same order.
        val units = arrayOf(ReminderUnitEnum.MINUTE, ReminderUnitEnum.HOUR, ReminderUnitEnum.DAY)
        val value = NumberPicker(context)
        // The range starts at 1, so this dialog cannot produce a zero-length reminder. The longest
        // it can produce is 99 days.
        value.minValue = 1
        value.maxValue = 99
        val unit = NumberPicker(context)
        unit.minValue = 0
        // With three units the picker spans 0 to 2.
        unit.maxValue = units.size - 1
        // Each label is the plural text for a quantity of 2 with the digit removed and the result
        // trimmed, so a text like "2 hours" becomes "hours".
        unit.displayedValues = arrayOf(
            resources.getQuantityString(R.plurals.custom_reminder_minutes, 2, 2).replace("2", "").trim(),
            resources.getQuantityString(R.plurals.custom_reminder_hours, 2, 2).replace("2", "").trim(),
            resources.getQuantityString(R.plurals.custom_reminder_days, 2, 2).replace("2", "").trim())
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.addView(value)
        row.addView(unit)
        return AlertDialog.Builder(context)
            .setView(row)
            .setPositiveButton(R.string.common_ok) { _, _ ->
                val bean = CustomReminderBean()
                bean.reminderType = ReminderTypeEnum.SNOOZE
                // Picker positions 0, 1 and 2 map to MINUTE, HOUR and DAY. For example, position 1
                // with a count of 3 gives a reminder of 3 hours.
                bean.reminderUnit = units[unit.value]
                bean.reminderValue = value.value
                // Passes the same flags ReminderActivity uses for a timed event (not a task, not
                // all-day), so the label is worded as for such an event.
                bean.setReminderLabel(context, false, false)
                (activity as? Listener)?.onCustomReminderSelected(bean)
            }
            .setNegativeButton(R.string.common_cancel, null)
            .create()
    }

    companion object {
        const val TAG = "CustomReminderDialog"
    }
}

/*
 * Wraps a reminder's type, unit and value with a display label and a selection flag, and builds
 * the label text from Android string resources. The full constructor copies the fields from an
 * IReminder, or falls back to a "none" reminder when it is null, and then computes the label. The
 * label is stored, not derived on read, so setReminderLabel must be called again after the fields
 * change. getShortLabel builds a separate string on each call from the default_ plural resources
 * and stores nothing.
 */
package com.draladex.app.reminder

import android.content.Context
import com.draladex.R
import com.dranero.fiz.api.event.IReminder
import com.dranero.fiz.api.event.ReminderBean
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.event.ReminderUnitEnum
import java.util.Locale

class CustomReminderBean : ReminderBean {
    /**
     * Stays null when an instance comes from the no-arg constructor, until setReminderLabel runs.
     */
    var reminderLabel: String? = null
    var isSelected = false

    constructor() : super()

    /**
     * @param isSelected true if reminder is currently selected
     */
    constructor(reminderBean: IReminder?, isSelected: Boolean, c: Context, isTask: Boolean, isAllDay: Boolean) : super() {
        if (reminderBean != null) {
            reminderType = reminderBean.reminderType
            reminderUnit = reminderBean.reminderUnit
            reminderValue = reminderBean.reminderValue
        } else {
            // A null source becomes type NONE, which makes setReminderLabel return
            // no_reminder_text whatever the unit and value are.
            reminderType = ReminderTypeEnum.NONE
            reminderUnit = ReminderUnitEnum.SOMETHING_ELSE
            reminderValue = -1
        }
        this.isSelected = isSelected

        setReminderLabel(c, isTask, isAllDay)
    }

    fun setReminderLabel(c: Context, isTask: Boolean, isAllDay: Boolean) {
        // The type check comes first, so NONE wins over any unit: type NONE with unit DAY and
        // value 3 still gives no_reminder_text.
        reminderLabel = if (reminderType == null || reminderType == ReminderTypeEnum.NONE) {
            c.resources.getString(R.string.no_reminder_text)
        }
        else if (reminderUnit == ReminderUnitEnum.DAY && reminderValue != null) {
            // reminderValue both selects the plural form and fills it in, and the result is then
            // placed into custom_reminder_selected_value.
            String.format(Locale.ENGLISH, c.resources.getString(R.string.custom_reminder_selected_value), 
                    c.resources.getQuantityString(R.plurals.custom_reminder_days, reminderValue!!, reminderValue))
        }
        else if (reminderUnit == ReminderUnitEnum.HOUR && reminderValue != null) {
            // For all-day events, an HOUR value of 15 gives entry 2 of all_day_reminder_strings;
            // 15 hours on any other event goes through plural formatting.
            if (isAllDay == true && reminderValue != null && reminderValue!! == 15) { //Special case for all day events
                c.resources.getStringArray(R.array.all_day_reminder_strings)[2]
            }
            else {
                String.format(Locale.ENGLISH, c.resources.getString(R.string.custom_reminder_selected_value), 
                        c.resources.getQuantityString(R.plurals.custom_reminder_hours, reminderValue!!, reminderValue))
            }
        }
        else if (reminderUnit == ReminderUnitEnum.MINUTE) {
            // This branch does not require a non-null value, so a null value and 0 both reach the
            // zero case below.
            if (reminderValue != null && reminderValue!! != 0) {
                String.format(Locale.ENGLISH, c.resources.getString(R.string.custom_reminder_selected_value), 
                        c.resources.getQuantityString(R.plurals.custom_reminder_minutes, reminderValue!!, reminderValue))
            }
            else { //ZERO
                // Tasks are checked before all-day events, so an all-day task with zero minutes
                // gets custom_reminder_exact.
                if (isTask == true) {
                    c.resources.getString(R.string.custom_reminder_exact)
                }
                else if (isAllDay == true) { //Special case for all day events
                    c.resources.getStringArray(R.array.all_day_reminder_strings)[1]
                }
                else {
                    c.resources.getString(R.string.custom_event_reminder_ontime)
                }
            }
        }
        else {
            // Reached for any other unit, and for DAY or HOUR with a null value.
            c.resources.getString(R.string.no_reminder_text)
        }
    }

    /**
     * @param c context
     * @return A short label representing the reminder
     */
    fun getShortLabel(c: Context): String {
        // Follows the same branch order as setReminderLabel but has no task or all-day cases, so
        // zero or null minutes always gives custom_event_reminder_ontime.
        return if (reminderType == null || reminderType == ReminderTypeEnum.NONE) {
            c.resources.getString(R.string.no_reminder_text)
        }
        else if (reminderUnit == ReminderUnitEnum.DAY && reminderValue != null) {
            String.format(Locale.ENGLISH, c.resources.getString(R.string.custom_reminder_selected_value), 
                    c.resources.getQuantityString(R.plurals.default_reminder_days, reminderValue!!, reminderValue))
        }
        else if (reminderUnit == ReminderUnitEnum.HOUR && reminderValue != null) {
            String.format(Locale.ENGLISH, c.resources.getString(R.string.custom_reminder_selected_value), 
                    c.resources.getQuantityString(R.plurals.default_reminder_hours, reminderValue!!, reminderValue))
        }
        else if (reminderUnit == ReminderUnitEnum.MINUTE) {
            if (reminderValue != null && reminderValue!! != 0) {
                String.format(Locale.ENGLISH, c.resources.getString(R.string.custom_reminder_selected_value), 
                        c.resources.getQuantityString(R.plurals.default_reminder_minutes, reminderValue!!, reminderValue))
            }
            else {
                c.resources.getString(R.string.custom_event_reminder_ontime)
            }
        }
        else {
            c.resources.getString(R.string.no_reminder_text)
        }
    }

    override fun toString(): String {
        // Includes localId, which this class inherits from ReminderBean.
        return "CustomReminderBean [reminderLabel=$reminderLabel, reminderType=$reminderType" +
                ", reminderUnit=$reminderUnit, reminderValue=$reminderValue, localId=$localId" +
                ", isSelected=$isSelected]"
    }
}

/*
 * Builds one CustomReminderBean per preset, from the timed or all-day list depending on the
 * extras, and marks the one matching the reminder passed in. It shows the beans as a single-choice
 * list. Tapping a row returns that row's bean and closes the screen.
 */
package com.draladex.app.reminder

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.event.ReminderUnitEnum

/**
 * Picks a reminder among the presets for an event (timed or all-day) or a task. Extras in:
 * EVENT_REMINDER (the current CustomReminderBean), IS_ALL_DAY (events only: a task sends none),
 * EVENT_COLOR, NO_COLORED_BAR; the chosen bean comes back under EXTRA_REMINDER_SELECTED.
 */
class ReminderActivity : BaseActivity() {

    /**
     * Assigned in onCreate in preset order. The adapter is built from this same list, so a clicked
     * position indexes it directly.
     */
    private lateinit var mReminders: List<CustomReminderBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reminder_activity)
        setTitle(R.string.reminder_activity_title)
        val bar = findViewById<View>(R.id.vieColorBar)
        val color = intent.getStringExtra("EVENT_COLOR")
        // The bar is hidden when the caller asks for no bar or sends no color. It is also hidden
        // when Color.parseColor rejects the string with IllegalArgumentException.
        if (intent.getBooleanExtra("NO_COLORED_BAR", false) || color == null) bar.visibility = View.GONE
        else try { bar.setBackgroundColor(Color.parseColor(color)) } catch (e: IllegalArgumentException) { bar.visibility = View.GONE }

        // Only the absence of the extra marks a task. A caller sending IS_ALL_DAY=false is still
        // treated as a timed event.
        val isTask = !intent.hasExtra("IS_ALL_DAY")
        val isAllDay = intent.getBooleanExtra("IS_ALL_DAY", false)
        val current = intent.getSerializableExtra("EVENT_REMINDER") as CustomReminderBean?
        mReminders = presets(isAllDay).map { (unit, value) ->
            val bean = CustomReminderBean()
            // A null unit marks the "no reminder" preset. Its value of -1 is never copied into the
            // bean.
            if (unit == null) {
                bean.reminderType = ReminderTypeEnum.NONE
            } else {
                bean.reminderType = ReminderTypeEnum.SNOOZE
                bean.reminderUnit = unit
                bean.reminderValue = value
            }
            // At most one bean matches, because neither preset list repeats a unit and value pair.
            bean.isSelected = sameAs(bean, current)
            bean.setReminderLabel(this, isTask, isAllDay)
            bean
        }
        val list = findViewById<ListView>(R.id.list)
        list.choiceMode = ListView.CHOICE_MODE_SINGLE
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, mReminders.map { it.reminderLabel })
        // indexOfFirst returns -1 when the current reminder matches no preset, for example 45
        // minutes. Nothing is checked then.
        mReminders.indexOfFirst { it.isSelected }.let { if (it >= 0) list.setItemChecked(it, true) }
        // A result is set only on a row tap. Leaving with back keeps the activity's default
        // result, RESULT_CANCELED.
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_REMINDER_SELECTED, mReminders[position]))
            finish()
        }
    }

    /**
     * With no current reminder, or one of type NONE, only the "no reminder" preset matches.
     * Otherwise unit and value must both match, so SNOOZE HOUR 2 matches the eighth timed preset.
     */
    private fun sameAs(bean: CustomReminderBean, current: CustomReminderBean?): Boolean {
        if (current == null || current.reminderType == null || current.reminderType == ReminderTypeEnum.NONE) {
            return bean.reminderType == ReminderTypeEnum.NONE
        }
        return bean.reminderUnit == current.reminderUnit && bean.reminderValue == current.reminderValue
    }

    companion object {
        /**
         * Key of the selected bean in the result intent.
         */
        const val EXTRA_REMINDER_SELECTED = "EXTRA_REMINDER_SELECTED"

        /** (unit, value) of each preset, the first one being "no reminder". */
        internal fun presets(isAllDay: Boolean): List<Pair<ReminderUnitEnum?, Int>> = if (isAllDay) {
            // The five all-day presets.
            listOf(null to -1, ReminderUnitEnum.MINUTE to 0, ReminderUnitEnum.HOUR to 15,
                    ReminderUnitEnum.DAY to 2, ReminderUnitEnum.DAY to 7)
        } else {
            // The eleven timed presets. ReminderAdapter stores and restores reminders by their
            // position in this list, so reordering or inserting entries shifts the meaning of
            // saved row indexes.
            listOf(null to -1, ReminderUnitEnum.MINUTE to 0, ReminderUnitEnum.MINUTE to 5, ReminderUnitEnum.MINUTE to 10,
                    ReminderUnitEnum.MINUTE to 15, ReminderUnitEnum.MINUTE to 30, ReminderUnitEnum.HOUR to 1,
                    ReminderUnitEnum.HOUR to 2, ReminderUnitEnum.DAY to 1, ReminderUnitEnum.DAY to 2, ReminderUnitEnum.DAY to 7)
        }
    }
}

/*
 * Returns a repetition rule for an event or task. onCreate reads the incoming rule and start date,
 * builds the preset list and the custom panel (interval, unit spinner, weekday checkboxes), and
 * pre-fills the panel when the incoming rule is custom. A preset tap either reveals the custom
 * panel or finishes at once, and the validate button reads the panel. Both paths end in
 * finishWith, which returns the result with RESULT_OK.
 */
package com.draladex.app.event.edit.recurrency

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.task.RecurrencyEnum
import java.util.Calendar
import java.util.Date

/**
 * Picks how an event or a task repeats: a preset of RecurrencyAdapter, or a custom rule (every N
 * days/weeks/months/years, on chosen days of the week). Extras in: EVENT_RECURRENCY (the current
 * CustomRecurrenceBean), EVENT_START_DATE, EVENT_COLOR, NO_COLORED_BAR and the first day of the
 * week; the chosen bean comes back under EXTRA_RECURRENCY_SELECTED.
 */
class RecurrencyActivity : BaseActivity() {

    /**
     * The rule passed in, null when the extra is absent; besides pre-filling, finishWith copies
     * its end date and end occurrence into the result.
     */
    private var mCurrent: CustomRecurrenceBean? = null
    private var mStartDate: Date? = null
    private lateinit var mAdapter: RecurrencyAdapter
    /**
     * Each weekday constant paired with its checkbox, in display order; filled once by setupDays
     * and read when pre-filling and validating.
     */
    private val mDays = ArrayList<Pair<DayWeekItem, CheckBox>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recurrency_activity)
        setTitle(R.string.recurrency_activity_title)
        mCurrent = intent.getSerializableExtra("EVENT_RECURRENCY") as CustomRecurrenceBean?
        mStartDate = intent.getSerializableExtra("EVENT_START_DATE") as Date?
        applyColorBar()

        // A rule counts as custom when it has weekdays or an interval other than 1, with a null
        // interval counting as 1: WEEKLY with interval 2 is custom, while plain WEEKLY is a
        // preset.
        val custom = mCurrent != null && (mCurrent!!.byDay != null || (mCurrent!!.interval ?: 1) != 1)
        val selected = if (custom) RecurrencyAdapter.indexFromRecurrency(resources, RecurrencyEnum.SOMETHING_ELSE)
                       else RecurrencyAdapter.indexFromRecurrency(resources, mCurrent?.recurrency)
        mAdapter = RecurrencyAdapter(this, mStartDate, selected)
        val list = findViewById<ListView>(R.id.list)
        list.adapter = mAdapter
        list.setOnItemClickListener { _, _, position, _ -> onPresetClick(position) }

        val spinner = findViewById<Spinner>(R.id.spiUnit)
        // Positions 0 to 3 map to DAILY, WEEKLY, MONTHLY and YEARLY in unitIndex and
        // onCustomValidate, so the array must list its units in that order.
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item,
                resources.getStringArray(R.array.recurrency_custom_units))
        // The checkboxes must exist before the pre-fill loop below ticks them.
        setupDays()
        if (custom) {
            findViewById<EditText>(R.id.edtInterval).setText((mCurrent!!.interval ?: 1).toString())
            spinner.setSelection(unitIndex(mCurrent!!.recurrency))
            val byDay = mCurrent!!.byDay?.split(",") ?: emptyList()
            // A box is ticked when its two-letter server code is one of the comma-separated byDay
            // entries.
            for ((item, box) in mDays) box.isChecked = item.serverFormat in byDay
            findViewById<View>(R.id.conCustom).visibility = View.VISIBLE
        }
        findViewById<View>(R.id.btnValidate).setOnClickListener { onCustomValidate() }
    }

    private fun applyColorBar() {
        val bar = findViewById<View>(R.id.vieColorBar)
        val color = intent.getStringExtra("EVENT_COLOR")
        // The bar is hidden when the caller asks for no bar, gives no color, or gives a string
        // that Color.parseColor rejects.
        if (intent.getBooleanExtra("NO_COLORED_BAR", false) || color == null) {
            bar.visibility = View.GONE
        } else {
            try {
                bar.setBackgroundColor(Color.parseColor(color))
            } catch (e: IllegalArgumentException) {
                bar.visibility = View.GONE
            }
        }
    }

    private fun setupDays() {
        val container = findViewById<LinearLayout>(R.id.conDays)
        // An absent or out-of-range extra (default -1) falls back to the locale's first day of the
        // week.
        val firstDay = intent.getIntExtra(EXTRA_FIRST_DAY_OF_WEEK, -1)
                .let { if (it in Calendar.SUNDAY..Calendar.SATURDAY) it else Calendar.getInstance().firstDayOfWeek }
        for (i in 0 until 7) {
            // Rotates the week to start at firstDay: with MONDAY (2), i from 0 to 6 gives 2, 3, 4,
            // 5, 6, 7, 1, so Sunday comes last.
            val day = (firstDay - 1 + i) % 7 + 1
            val box = CheckBox(this)
            box.text = CustomRecurrenceBean.dayName(day).take(3)
            container.addView(box)
            mDays.add(Pair(DayWeekItem(day, false), box))
        }
    }

    private fun unitIndex(recurrency: RecurrencyEnum?) = when (recurrency) {
        // Every week-based preset opens on the weeks unit.
        RecurrencyEnum.WEEKLY, RecurrencyEnum.BIWEEKLY, RecurrencyEnum.DAYWEEK -> 1
        RecurrencyEnum.MONTHLY -> 2
        RecurrencyEnum.YEARLY -> 3
        else -> 0
    }

    private fun onPresetClick(position: Int) {
        mAdapter.selectedIndex = position
        mAdapter.notifyDataSetChanged()
        val recurrency = mAdapter.getRecurrency(position)
        // The custom row only reveals the panel; the rule is returned by the validate button.
        if (recurrency == RecurrencyEnum.SOMETHING_ELSE) {
            findViewById<View>(R.id.conCustom).visibility = View.VISIBLE
            return
        }
        finishWith(RecurrencyDescriptor(recurrency, null, 1, null))
    }

    private fun onCustomValidate() {
        // Empty or non-numeric text gives 1, and 0 or negative values are raised to 1.
        val interval = findViewById<EditText>(R.id.edtInterval).text.toString().toIntOrNull()?.coerceAtLeast(1) ?: 1
        val recurrency = when (findViewById<Spinner>(R.id.spiUnit).selectedItemPosition) {
            1 -> RecurrencyEnum.WEEKLY
            2 -> RecurrencyEnum.MONTHLY
            3 -> RecurrencyEnum.YEARLY
            else -> RecurrencyEnum.DAILY
        }
        var byDay: String? = null
        // Weekdays are sent only with the weeks unit, in display order; with no box ticked, byDay
        // stays null.
        if (recurrency == RecurrencyEnum.WEEKLY) {
            byDay = mDays.filter { it.second.isChecked }.mapNotNull { it.first.serverFormat }
                    .joinToString(",").ifEmpty { null }
        }
        finishWith(RecurrencyDescriptor(recurrency, null, interval, byDay))
    }

    /** Keeps the current end of the rule; a weekly rule on days moves the start to the first of them. */
    private fun finishWith(descriptor: RecurrencyDescriptor) {
        descriptor.endDate = mCurrent?.endDate
        descriptor.endOccurence = mCurrent?.endOccurence
        val bean = CustomRecurrenceBean(descriptor, true, this, mStartDate)
        val byDay = descriptor.byDay
        // byDay is only set by a custom weekly rule, so only that rule can move the start.
        if (byDay != null && mStartDate != null) {
            val cal = Calendar.getInstance()
            cal.time = mStartDate!!
            val days = byDay.split(",")
            var shift = 0
            // Walks forward from the start day until that day's code is in byDay, taking at most 7
            // steps: a Wednesday start with "MO,FR" stops on Friday after 2 steps.
            while (shift < 7 && DayWeekItem.getDayInServerFormat(cal[Calendar.DAY_OF_WEEK]) !in days) {
                cal.add(Calendar.DAY_OF_MONTH, 1)
                shift++
            }
            // A shift of 0 means the start already falls on a chosen day, and 7 means no day
            // matched; in both cases the start is left as given.
            if (shift in 1..6) bean.startDate = cal.time
        }
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RECURRENCY_SELECTED, bean))
        finish()
    }

    companion object {
        const val EXTRA_RECURRENCY_SELECTED = "EXTRA_RECURRENCY_SELECTED"
        /** Same key as EventEditActivity.EXTRA_FIRST_DAY_OF_WEEK. */
        const val EXTRA_FIRST_DAY_OF_WEEK = "com.draladex.app.event.edit.EventEditActivity.EXTRA_FIRST_DAY_OF_WEEK"
    }
}

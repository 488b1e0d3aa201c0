/*
 * Offers a date picker, an occurrence count field and a radio group for how a repetition ends,
 * pre-filled from the extras, and returns the choice on validation. onCreate sets the colour bar,
 * the picker's date and lower bound, the count and the checked option; onValidate reads back only
 * the checked option.
 */
package com.draladex.app.event.edit.endrecurrency

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.RadioGroup
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import java.util.Calendar
import java.util.Date

/**
 * Picks when a repetition ends: never, on a date (after the start), or after a number of
 * occurrences. Extras in: EVENT_END_RECURRENCY (Calendar), EVENT_START_DATE, EVENT_END_OCCURRENCE,
 * EVENT_COLOR, NO_COLORED_BAR; out: EXTRA_END_RECURRENCY_SELECTED (a Calendar or null) and
 * EXTRA_END_RECURRENCE_OCCURRENCE (0 when not ending by count).
 */
class EndRecurrencyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.end_recurrency_activity)
        setTitle(R.string.end_recurrency_activity_title)
        val bar = findViewById<View>(R.id.vieColorBar)
        val color = intent.getStringExtra("EVENT_COLOR")
        // The bar is hidden when asked to be, when no colour is given, or when the string does not
        // parse.
        if (intent.getBooleanExtra("NO_COLORED_BAR", false) || color == null) bar.visibility = View.GONE
        else try { bar.setBackgroundColor(Color.parseColor(color)) } catch (e: IllegalArgumentException) { bar.visibility = View.GONE }

        val end = intent.getSerializableExtra("EVENT_END_RECURRENCY") as Calendar?
        val occurrences = intent.getIntExtra("EVENT_END_OCCURRENCE", 0)
        val start = intent.getSerializableExtra("EVENT_START_DATE") as Date?
        val picker = findViewById<DatePicker>(R.id.datePicker)
        // Without an end date the picker opens one month after the start, or after today when
        // there is no start; Calendar clamps the day, so 31 January becomes the last day of
        // February.
        val shown = end ?: Calendar.getInstance().apply { if (start != null) time = start; add(Calendar.MONTH, 1) }
        picker.updateDate(shown[Calendar.YEAR], shown[Calendar.MONTH], shown[Calendar.DAY_OF_MONTH])
        // The start instant is the lower bound, so no end before the repetition begins can be
        // picked.
        if (start != null) picker.minDate = start.time
        if (occurrences > 0) findViewById<EditText>(R.id.edtOccurrences).setText(occurrences.toString())
        val group = findViewById<RadioGroup>(R.id.rgEnd)
        // An end date wins over a count when both are given; with neither, the never option is
        // checked.
        group.check(if (end != null) R.id.rbOnDate else if (occurrences > 0) R.id.rbAfter else R.id.rbNever)
        findViewById<View>(R.id.btnValidate).setOnClickListener { onValidate() }
    }

    private fun onValidate() {
        val result = Intent()
        when (findViewById<RadioGroup>(R.id.rgEnd).checkedRadioButtonId) {
            R.id.rbOnDate -> {
                val picker = findViewById<DatePicker>(R.id.datePicker)
                val cal = Calendar.getInstance()
                // The end is set to 23:59:59 local time so that the whole chosen day still counts.
                cal.set(picker.year, picker.month, picker.dayOfMonth, 23, 59, 59)
                result.putExtra(EXTRA_END_RECURRENCY_SELECTED, cal)
            }
            // Empty or non-numeric text gives 0 and a negative number is raised to 0; the never
            // option puts no extra at all, so the caller gets its defaults.
            R.id.rbAfter -> result.putExtra(EXTRA_END_RECURRENCE_OCCURRENCE,
                    findViewById<EditText>(R.id.edtOccurrences).text.toString().toIntOrNull()?.coerceAtLeast(0) ?: 0)
        }
        // Every validation answers RESULT_OK, whatever option is checked.
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    companion object {
        const val EXTRA_END_RECURRENCY_SELECTED = "EXTRA_END_RECURRENCY_SELECTED"
        const val EXTRA_END_RECURRENCE_OCCURRENCE = "EXTRA_END_RECURRENCE_OCCURRENCE"
    }
}

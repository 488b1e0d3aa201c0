/*
 * Wizard step where the user picks the timetable's start and finish dates and, when it repeats
 * over several weeks, which week it starts in, all written into the shared timetable input from
 * callbacks. The date pickers build UTC calendars, and the buttons show each stored date after
 * DateTimeUtil translates it for formatting. The chosen week is stored as firstOccurrenceOffset
 * and shown as a letter. Labels are drawn when the view is created if calendar settings exist, and
 * again on every resume. Next only advances when the finish is not before the start.
 */
package com.draladex.app.timetables

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.draladex.R
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.event.extensions.setFirstDayOfWeekFromSettings
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogCallbacks
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogFragment
import com.draladex.databinding.TimetableWizardStartEndBinding
import com.draladex.util.DatePickerDialog
import com.draladex.util.DateTimeUtil
import com.draladex.util.dialog.NewDialogUtil
import com.dranero.fiz.api.event.CalendarUtil
import java.util.Calendar

class FragmentWizardTimetableStartEnd : BaseFragment<TimetableWizardActions>() {
    companion object {
        // abbreviated weekday, date and year, used for the start and end date buttons
        private const val dateformatflags = DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or
                DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_ALL
    }

    private lateinit var mBinding: TimetableWizardStartEndBinding
    /**
     * First day of week handed to both date pickers; it stays -1 when callbacks supply no calendar
     * settings.
     */
    private var mCalendarFirstDayOfWeek: Int = -1;

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.timetable_wizard_start_end, container, false)

        // Without settings, neither the labels nor the first day of week are set here; onResume
        // still fills the labels.
        val calSettings = callbacks.calendarSettings
        if (calSettings != null) {
            displayAllValues()
            var myCal: Calendar = Calendar.getInstance()
            myCal = myCal.setFirstDayOfWeekFromSettings(calSettings)
            mCalendarFirstDayOfWeek = myCal.firstDayOfWeek
        }

        mBinding.btnNext.setOnClickListener {
            // A missing date leaves that calendar at the current time. A finish before the start
            // blocks the step with a dialog, and an equal finish passes.
            val startCalendar = Calendar.getInstance(CalendarUtil.UTC)
            callbacks.timetableInput.startDate?.let { startCalendar.timeInMillis = it.time }
            val finishCalendar = Calendar.getInstance(CalendarUtil.UTC)
            callbacks.timetableInput.finishDate?.let { finishCalendar.timeInMillis = it.time }
            if (finishCalendar.before(startCalendar)) {
                NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC).title(R.string.oops).message(getString(R.string.timetable_invalidEndDate)).positiveButton(getString(R.string.common_ok)).show(activity)
            } else {
                callbacks.goNext()
            }
        }

        mBinding.btnBack.setOnClickListener {
            callbacks.goBack()
        }

        mBinding.btnWeeks.setOnClickListener {
            val weekDialog = TimetableChooseWeekDialogFragment(object : TimetableChooseWeekDialogCallbacks {
                // A chosen week becomes the offset, and its label is redrawn at once.
                override fun onWeekSelected(week: Int) {
                    callbacks.timetableInput.firstOccurrenceOffset = week
                    displayWeekNb()
                }

            })
            // The dialog receives the interval and the current offset, each as 0 when null.
            weekDialog.show((context as FragmentActivity), callbacks.timetableInput.recurrencyDescriptor?.interval ?: 0, callbacks.timetableInput.firstOccurrenceOffset ?: 0)
        }

        mBinding.btnStartDate.setOnClickListener {
            // Preselects the stored start date, or the current UTC date when none is stored.
            val startCal = Calendar.getInstance(CalendarUtil.UTC)
            callbacks.timetableInput.startDate?.let { startCal.timeInMillis = it.time }
            val dialog = DatePickerDialog(context, { _, year, month, day ->
                val cal = Calendar.getInstance(CalendarUtil.UTC)
                // Only year, month and day change, so the stored date keeps the current UTC time
                // of day from getInstance.
                cal.set(year, month, day)
                callbacks.timetableInput.startDate = cal.time

                displayStartDate()
            }, startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH), mCalendarFirstDayOfWeek)
            dialog.setCancelable(true)
            dialog.show()
        }

        mBinding.btnEndDate.setOnClickListener {
            // Despite its name, this calendar holds the finish date and defaults to now in UTC.
            val startCal = Calendar.getInstance(CalendarUtil.UTC)
            callbacks.timetableInput.finishDate?.let { startCal.timeInMillis = it.time }
            val dialog = DatePickerDialog(context, { _, year, month, day ->
                val cal = Calendar.getInstance(CalendarUtil.UTC)
                cal.set(year, month, day)
                callbacks.timetableInput.finishDate = cal.time

                displayEndDate()
            }, startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH), mCalendarFirstDayOfWeek)
            dialog.setCancelable(true)
            dialog.show()
        }

        return mBinding.root
    }

    /**
     * Redraws every label on each resume, which also covers views created without calendar
     * settings.
     */
    override fun onResume() {
        super.onResume()
        displayAllValues()
    }

    fun displayAllValues() {
        displayStartDate()
        displayEndDate()
        displayWeekNb()
    }

    private fun displayStartDate() {
        // Converts the stored UTC date with DateTimeUtil before DateUtils formats it for the start
        // button.
        mBinding.btnStartDate.text = getString(R.string.event_edit_startDate_short, DateUtils.formatDateTime(context, DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(callbacks.timetableInput.startDate).timeInMillis, dateformatflags))
    }

    private fun displayEndDate() {
        mBinding.btnEndDate.text = getString(R.string.event_edit_endDate_short, DateUtils.formatDateTime(context, DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(callbacks.timetableInput.finishDate).timeInMillis, dateformatflags))
    }

    fun displayWeekNb() {
        // Elvis binds tighter than <=, so a null interval counts as 0; intervals of 0 or 1 hide
        // the week chooser, and 2 or more show it.
        if (callbacks.timetableInput.recurrencyDescriptor?.interval ?: 0 <= 1) {
            mBinding.txtStartWeek.visibility = View.GONE
            mBinding.btnWeeks.visibility= View.GONE
        } else {
            mBinding.txtStartWeek.visibility = View.VISIBLE
            mBinding.btnWeeks.visibility= View.VISIBLE
        }
        // A null offset shows as week A; offset 2 gives 65 + 2 = 67, the letter C.
        val startWeek = callbacks.timetableInput.firstOccurrenceOffset ?: 0
        // weeks are labelled with letters starting at 'A'
        mBinding.btnWeeks.text = getString(R.string.timetable_week_nb, "" + (startWeek + 65).toChar())
    }
}

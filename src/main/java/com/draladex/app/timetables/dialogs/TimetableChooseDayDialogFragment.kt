/*
 * Shows a dialog with one radio button per weekday, starting from a given first day and leaving
 * out hidden days, with the current day preselected. Checking a button reports that day's Calendar
 * constant to callbacks and then dismisses. show stores the selection, the first day and the
 * hidden days before the dialog is built, and onSaveInstanceState and onCreateDialog carry the
 * same three values across a restore.
 */
package com.draladex.app.timetables.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.draladex.R
import com.draladex.databinding.DialogTimetableChooseDayBinding
import com.draladex.util.StringUtil
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.view.extensions.dpToPx
import java.util.Calendar

/**
 * A dialog the fragment manager restores (after rotation or process restore) keeps its days and
 * preselection but has no callbacks; picking one or Cancel only dismisses it.
 */
class TimetableChooseDayDialogFragment(val callbacks: TimetableChooseDayDialogCallbacks? = null) : AppCompatDialogFragment() {
    /**
     * Holds a Calendar DAY_OF_WEEK value (SUNDAY 1 to SATURDAY 7); the button for that day starts
     * checked, and 0 matches none.
     */
    var selectedDay: Int = 0
    private var firstDayOfWeek: Int = 0
    lateinit var mBinding: DialogTimetableChooseDayBinding
    /**
     * Calendar DAY_OF_WEEK values that get no button.
     */
    var mDaysToHide: ArrayList<Int> = ArrayList()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // On a restore, saved values replace the ones set by show; on a first show the bundle is
        // null and show's values stay.
        savedInstanceState?.let {
            selectedDay = it.getInt("selectedDay")
            firstDayOfWeek = it.getInt("firstDayOfWeek")
            mDaysToHide = it.getIntegerArrayList("daysToHide") ?: ArrayList()
        }
        val builder = AlertDialog.Builder(requireActivity())
        val inflater = LayoutInflater.from(context)
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_timetable_choose_day, null, false)
        val calendar = Calendar.getInstance()
        // Maps firstDayOfWeek to a Calendar day: 0 gives SUNDAY (1), 1 gives MONDAY (2), 6 gives
        // SATURDAY (7), and 7 or more gives SUNDAY.
        calendar.set(Calendar.DAY_OF_WEEK, if (firstDayOfWeek < Calendar.SATURDAY) firstDayOfWeek + 1 else Calendar.SUNDAY)
        // Runs seven times and moves one day ahead on each pass, so each weekday is visited once
        // in order; starting at MONDAY it goes through to SUNDAY.
        for (i in Calendar.SUNDAY..Calendar.SATURDAY) {
            if (!mDaysToHide.contains(calendar[Calendar.DAY_OF_WEEK])) {
                val r = RadioButton(context)
                // The checked-change listener reads this tag back as the chosen day.
                r.tag = calendar[Calendar.DAY_OF_WEEK]
                r.text = StringUtil.capitalizeFirstLetter(DateUtils.formatDateTime(context, calendar.timeInMillis, DateUtils.FORMAT_SHOW_WEEKDAY))
                r.textSize = 16f
                val dp = dpToPx(10)
                r.setPadding(r.paddingLeft, dp.toInt(), r.paddingRight, dp.toInt())
                // The button is checked before the listener is attached, so the preselection does
                // not report a day or dismiss.
                if (selectedDay == calendar[Calendar.DAY_OF_WEEK]) {
                    r.isChecked = true
                }
                mBinding.radioGroup.addView(r)
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        builder.setView(mBinding.root)

        //Handle button click
        mBinding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val day = mBinding.root.findViewById<View>(checkedId).tag as Int
            callbacks?.onDaySelected(day)
            dismiss()
        }
        mBinding.btnCancel.setOnClickListener { dismiss() }
        return builder.create()
    }

    /**
     * The restored fragment is rebuilt without show's arguments, so these three values are the
     * only way it gets them back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("selectedDay", selectedDay)
        outState.putInt("firstDayOfWeek", firstDayOfWeek)
        outState.putIntegerArrayList("daysToHide", mDaysToHide)
    }

    private fun show(manager: FragmentManager) {
        try {
            show(manager, AlertDialogFragment.FRAGMENT_TAG)
        } catch (t: Throwable) {
            // Failures to show the dialog are ignored
        }
    }

    fun show(activity: FragmentActivity, selected: Int, firstDay: Int, daysToHide: ArrayList<Int> = ArrayList()) {
        this.selectedDay = selected
        this.firstDayOfWeek = firstDay
        this.mDaysToHide = daysToHide
        show(activity.supportFragmentManager)
    }
}

/*
 * Offers five whole-hour delivery times as radio buttons and hands the picked hour offset to the
 * callbacks before dismissing. show must be called with the preselected offset and the day flag
 * before the dialog is built, since onCreateDialog reads both to choose the hour range and the
 * checked button. onSaveInstanceState keeps both across recreation. Each offset is counted in
 * hours from today's midnight, so negative offsets fall on the previous evening.
 */
package com.draladex.app.event.dailybriefing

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
import com.draladex.databinding.DialogDailybriefingChooseTimeBinding
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.view.extensions.dpToPx
import java.util.Calendar

/**
 * A dialog the fragment manager restores (after rotation or process restore) keeps its times and
 * preselection but has no callbacks; picking one or Cancel only dismisses it.
 */
class DailyBriefingChooseTimeDialogFragment(val callbacks: DailyBriefingChooseTimeDialogCallbacks? = null) :
    AppCompatDialogFragment() {
    var selected = 0
    private var mIsDayBefore = false
    lateinit var mBinding: DialogDailybriefingChooseTimeBinding
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        savedInstanceState?.let {
            selected = it.getInt("selected")
            mIsDayBefore = it.getBoolean("isDayBefore")
        }
        // Build alert dialog
        val dialogBuilder = AlertDialog.Builder(requireActivity())

        // Inflate View
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_dailybriefing_choose_time,
            null,
            false
        )
        // Example: with mIsDayBefore true, offset -7 from midnight gives 17:00 of the previous day
        // and -3 gives 21:00; with it false, 6..10 gives 06:00 to 10:00.
        val range = if (mIsDayBefore) IntRange(-7, -3) else IntRange(6, 10)
        for (hour in range) {
            // A fresh Calendar for each hour, reset to today's midnight, so every add starts from
            // midnight rather than accumulating; add with a negative amount rolls back into the
            // previous day.
            val cal = Calendar.getInstance()
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            cal.add(Calendar.HOUR_OF_DAY, hour)
            mBinding.radioGroup.addView(RadioButton(context).apply {
                text = DateUtils.formatDateTime(context, cal.timeInMillis, DateUtils.FORMAT_SHOW_TIME)
                // The tag is the raw offset, the same value reported to the callbacks and matched
                // against selected.
                tag = hour
                textSize = 16f
                setPadding(paddingLeft, dpToPx(10).toInt(), paddingRight, dpToPx(10).toInt())
            })

        }
        dialogBuilder.setView(mBinding.root)
        // A selected value outside the current range, such as 0 when nothing is stored, leaves
        // every button unchecked.
        mBinding.radioGroup.findViewWithTag<RadioButton?>(selected)?.isChecked = true
        mBinding.executePendingBindings()

        // Adding listeners
        mBinding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            callbacks?.onOnTimeSelected(mBinding.root.findViewById<View>(checkedId).tag as Int)
            dismiss()
        }
        mBinding.btnCancel.setOnClickListener { dismiss() }
        return dialogBuilder.create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("selected", selected)
        outState.putBoolean("isDayBefore", mIsDayBefore)
    }

    private fun show(fm: FragmentManager) {
        try {
            show(fm, AlertDialogFragment.FRAGMENT_TAG)
        } catch (ex: Throwable) {
        }
    }

    fun show(activity: FragmentActivity, selectedTime: Int, isDayBefore: Boolean) {
        selected = selectedTime
        mIsDayBefore = isDayBefore
        show(activity.supportFragmentManager)
    }
}

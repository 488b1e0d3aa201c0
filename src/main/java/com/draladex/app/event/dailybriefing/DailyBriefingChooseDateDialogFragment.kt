/*
 * Shows a two-option radio dialog, same-day morning or previous evening, and passes the picked
 * option to the callbacks as a SelectedDay before dismissing itself. show stores the preselected
 * ordinal in selected, onCreateDialog builds the buttons and checks the one whose tag equals it,
 * and onSaveInstanceState carries that value across recreation. Each button's tag holds its enum
 * ordinal, which the listener maps back through SelectedDay.values().
 */
package com.draladex.app.event.dailybriefing

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.draladex.R
import com.draladex.databinding.DialogDailybriefingChooseDateBinding
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.view.extensions.dpToPx

/**
 * Reports the chosen SelectedDay to callbacks. The caller sets the preselection through
 * show(activity, selectedDay) before the dialog is built. A dialog the fragment manager restores
 * (after rotation or process restore) keeps its preselection but has no callbacks, and picking a day
 * or Cancel only dismisses it.
 */
class DailyBriefingChooseDateDialogFragment(val callbacks: DailyBriefingChooseDateDialogCallbacks? = null) :
    AppCompatDialogFragment() {
    /**
     * Ordinal of the option to check when the dialog is built, 0 for SAME_DAY and 1 for
     * DAY_BEFORE; a value with no matching tag leaves no button checked. It holds only the
     * preselection and is not updated when the user picks.
     */
    var selected = 0
    lateinit var mBinding: DialogDailybriefingChooseDateBinding
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        savedInstanceState?.let { selected = it.getInt("selected") }
        // Build alert dialog
        val dialogBuilder = AlertDialog.Builder(requireActivity())

        // Inflate View
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_dailybriefing_choose_date,
            null,
            false
        )
        mBinding.radioGroup.addView(RadioButton(context).apply {
            text = getString(R.string.daily_receive_same_day_morning)
            // The tag is the boxed ordinal, so findViewWithTag(selected) below matches it by
            // equality and the listener can index SelectedDay.values() with it.
            tag = SelectedDay.SAME_DAY.ordinal
            textSize = 16f
            setPadding(paddingLeft, dpToPx(10).toInt(), paddingRight, dpToPx(10).toInt())
        })
        mBinding.radioGroup.addView(RadioButton(context).apply {
            text = getString(R.string.daily_receive_day_before_evening)
            tag = SelectedDay.DAY_BEFORE.ordinal
            textSize = 16f
            setPadding(paddingLeft, dpToPx(10).toInt(), paddingRight, dpToPx(10).toInt())
        })
        dialogBuilder.setView(mBinding.root)
        // The preselected button is checked before the change listener is attached, so it reports
        // nothing; because RadioGroup reports only changes, tapping the already-checked option
        // later neither calls back nor dismisses.
        mBinding.radioGroup.findViewWithTag<RadioButton?>(selected)?.isChecked = true
        mBinding.executePendingBindings()

        // Adding listeners
        mBinding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            callbacks?.onOnDateSelected(
                SelectedDay.values()[mBinding.root.findViewById<View>(checkedId).tag as Int]
            )
            // Dismisses after any pick, whether or not callbacks are set.
            dismiss()
        }
        mBinding.btnCancel.setOnClickListener { v: View? -> dismiss() }
        return dialogBuilder.create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("selected", selected)
    }

    private fun show(fm: FragmentManager) {
        try {
            show(fm, AlertDialogFragment.FRAGMENT_TAG)
        } catch (ex: Throwable) {
        }
    }

    fun show(activity: FragmentActivity, selectedDay: Int) {
        selected = selectedDay
        show(activity.supportFragmentManager)
    }

    enum class SelectedDay {
        SAME_DAY,
        DAY_BEFORE
    }
}

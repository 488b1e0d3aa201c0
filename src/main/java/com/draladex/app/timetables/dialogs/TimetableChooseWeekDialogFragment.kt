package com.draladex.app.timetables.dialogs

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
import com.draladex.databinding.DialogTimetableChooseWeekBinding
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.view.extensions.dpToPx

/**
 * A dialog the fragment manager restores (after rotation or process restore) keeps its weeks and
 * preselection but has no callbacks; picking a week or Cancel only dismisses it.
 */
class TimetableChooseWeekDialogFragment(val callbacks: TimetableChooseWeekDialogCallbacks? = null): AppCompatDialogFragment() {
    var numberOfWeeks: Int = 0
    var selected: Int = 0
    var selectedHidden: Boolean = false
    lateinit var mBinding: DialogTimetableChooseWeekBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        savedInstanceState?.let {
            numberOfWeeks = it.getInt("numberOfWeeks")
            selected = it.getInt("selected")
            selectedHidden = it.getBoolean("selectedHidden")
        }
        val builder = AlertDialog.Builder(requireActivity())

        // inflate the layout
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_timetable_choose_week, null, false)

        // one radio button per week, labelled A, B, C... and tagged with its 1-based index
        if (numberOfWeeks > 0) {
            var i = 0
            // Post-increment tests the old value, so the body runs with i from 1 to numberOfWeeks
            // inclusive; zero or negative adds no buttons.
            while (i++ < numberOfWeeks) {
                val btn = RadioButton(context)
                // 64 + i maps 1 to 'A' and 2 to 'B', so the label letters follow the week order.
                btn.text = getString(R.string.timetable_week_nb, (64 + i).toChar())
                // The tag is the 1-based index as a string; the listener parses it back.
                btn.tag = "" + i
                btn.textSize = 16f
                btn.setPadding(btn.paddingLeft, dpToPx(10).toInt(), btn.paddingRight, dpToPx(10).toInt())

                mBinding.radioGroup.addView(btn)
            }
        }

        // set the layout for the dialog
        // null was passed as the parent view because it's going in the dialog layout
        builder.setView(mBinding.root)

        // pre-select the current week
        val rb = mBinding.radioGroup.findViewWithTag<RadioButton>("" + (selected + 1))
        // always exist?
        rb?.isChecked = true

        // The week is checked before the change listener is attached, so pre-selecting never fires
        // onWeekSelected.
        mBinding.executePendingBindings()

        // hide the currently selected week
        if (selectedHidden) {
            // Same 1-based lookup as above: selected 0 hides the button labelled A.
            val rb2 = mBinding.radioGroup.findViewWithTag<RadioButton>("" + (selected + 1))
            if (rb2 != null) {
                rb2.visibility = View.GONE
            }
        }

        // callbacks
        mBinding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            // get selected radio button from radioGroup
            val rb = mBinding.root.findViewById<View>(checkedId)
            // Tag "2" becomes week index 1, matching the 0-based selectedIndex passed to show.
            val selectedVal = rb.tag as String
            callbacks?.onWeekSelected(selectedVal.toInt() - 1) // always positive
            dismiss()
        }
        mBinding.btnCancel.setOnClickListener {       dismiss() }


        return builder.create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("numberOfWeeks", numberOfWeeks)
        outState.putInt("selected", selected)
        outState.putBoolean("selectedHidden", selectedHidden)
    }

    /**
     * Shows the dialog under the shared dialog tag, ignoring any failure.
     *
     * @param manager
     */
    private fun show(manager: FragmentManager) {
        try {
            show(manager, AlertDialogFragment.FRAGMENT_TAG)
        } catch (ignore: Throwable) {
        }

    }

    fun show(activity: FragmentActivity, nbWeeks: Int, selectedIndex: Int, hideSelected: Boolean = false) {
        // onCreateDialog reads these fields, so they must be set before show builds the dialog.
        this.numberOfWeeks = nbWeeks
        this.selected = selectedIndex
        this.selectedHidden = hideSelected

        show(activity.supportFragmentManager)
    }
}

package com.draladex.app.timetables.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.draladex.R
import com.draladex.databinding.DialogTimetableRepeatCycleBinding
import com.draladex.util.dialog.AlertDialogFragment

/**
 * A dialog the fragment manager restores (after rotation or process restore) has no callbacks, and
 * its buttons only dismiss it.
 */
class TimetableRepeatCycleDialogFragment(val callbacks: TimetableRepeatCycleDialogCallbacks? = null): AppCompatDialogFragment() {
    lateinit var mBinding: DialogTimetableRepeatCycleBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())

        // inflate the layout
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_timetable_repeat_cycle, null, false)

        // set the layout for the dialog
        // null was passed as the parent view because it's going in the dialog layout
        builder.setView(mBinding.root)

        // callbacks
        mBinding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            // get selected radio button from radioGroup
            val rb = mBinding.root.findViewById<View>(checkedId)
            // Every radio button in the layout must carry a numeric string tag; a missing tag
            // fails the cast, and a non-numeric one fails toInt.
            val selectedVal = rb.tag as String
            // The tag value is passed as is, with no offset.
            callbacks?.onRepeatCycleSelected(selectedVal.toInt())
            // Dismissing after the callback means one choice per dialog.
            dismiss()
        }
        mBinding.btnCancel.setOnClickListener {       dismiss() }


        return builder.create()
    }

    /**
     * Shows the dialog under the shared dialog tag, ignoring any failure.
     *
     * @param manager
     */
    private fun show(manager: FragmentManager) {
        try {
            // Any failure is swallowed, so the dialog may silently not appear.
            show(manager, AlertDialogFragment.FRAGMENT_TAG)
        } catch (ignore: Throwable) {
        }

    }

    fun show(activity: FragmentActivity) {
        show(activity.supportFragmentManager)
    }
}

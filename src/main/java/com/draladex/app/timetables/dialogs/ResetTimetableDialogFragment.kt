package com.draladex.app.timetables.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.draladex.R
import com.draladex.databinding.DialogResetTimetableBinding
import com.draladex.util.dialog.AlertDialogFragment

/**
 * Each action button reports one option to callbacks and then dismisses. Cancel dismisses without
 * any callback. A dialog the fragment manager restores (after rotation or process restore) has no
 * callbacks, and its buttons only dismiss it.
 */
class ResetTimetableDialogFragment(val callbacks: ResetTimetableDialogCallbacks? = null) : AppCompatDialogFragment() {

    companion object {
        /**
         * Option codes passed to onResetOptionSelected. Callers compare against these values.
         */
        const val RESET_WEEK = 1
        const val DELETE_TIMETABLE = 2
    }

    lateinit var mBinding: DialogResetTimetableBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dialog_reset_timetable, null, false
        )
        builder.setView(mBinding.root)

        //Handle button click
        mBinding.btnDeleteTimerable.setOnClickListener {
            callbacks?.onResetOptionSelected(DELETE_TIMETABLE)
            dismiss()
        }
        mBinding.btnResetWeek.setOnClickListener {
            callbacks?.onResetOptionSelected(RESET_WEEK)
            dismiss()
        }
        mBinding.btnCancel.setOnClickListener {
            dismiss()
        }
        return builder.create()
    }

    private fun show(manager: FragmentManager) {
        try {
            // Shares AlertDialogFragment's tag, so a lookup by that tag may return this dialog as
            // well.
            show(manager, AlertDialogFragment.FRAGMENT_TAG)
        } catch (t: Throwable) {
            // Failures to show the dialog are ignored
        }
    }

    fun show(activity: FragmentActivity) {
        show(activity.supportFragmentManager)

    }
}

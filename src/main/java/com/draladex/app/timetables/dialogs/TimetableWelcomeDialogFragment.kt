package com.draladex.app.timetables.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.draladex.R
import com.draladex.databinding.TimetableWelcomeDialogBinding
import com.draladex.util.dialog.AlertDialogFragment

/**
 * A dialog the fragment manager restores (after rotation or process restore) has no callbacks: Get
 * started only dismisses it, and Back does nothing.
 */
class TimetableWelcomeDialogFragment(val callbacks: TimetableWelcomeDialogCallbacks? = null): AppCompatDialogFragment() {
    lateinit var mBinding: TimetableWelcomeDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The full-screen style keeps the status bar visible.
        val builder = AlertDialog.Builder(requireActivity(), R.style.dialogFullScreenWithStatusBar)

        // inflate the layout
        // pass null as the parent view because its going in the dialog layout
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.timetable_welcome_dialog, null, false)
        builder.setView(mBinding.root)

        // callbacks
        // back button only notifies, without dismissing
        mBinding.btnBack.setOnClickListener { callbacks?.onGoBack() }
        // get started notifies, then dismisses
        mBinding.btnGetStarted.setOnClickListener {
            // The callback runs before dismiss, so it still sees this dialog attached.
            callbacks?.onGetStarted()
            dismiss()
        }

        // intercept the back key
        builder.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true consumes the back key, so the dialog is not cancelled; closing it
                // is left to the callbacks.
                if (event.action == KeyEvent.ACTION_UP) {
                    callbacks?.onGoBack()
                }
                return@setOnKeyListener true
            }
            // Other keys keep their default handling.
            false
        }


        return builder.create()
    }

    /**
     * Shows the dialog under the shared dialog tag, ignoring any failure.
     *
     * @param manager
     */
    private fun show(manager: FragmentManager) {
        try {
            // The shared tag and swallowed errors mean a failed show passes unnoticed.
            show(manager, AlertDialogFragment.FRAGMENT_TAG)
        } catch (ignore: Throwable) {
        }

    }

    fun show(activity: FragmentActivity) {
        show(activity.supportFragmentManager)
    }
}

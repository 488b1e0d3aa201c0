/*
 * Shows a confirmation dialog, built in onCreateDialog as an AlertDialog with a custom layout. Its
 * confirm button runs the restart callback and then dismisses the dialog. Callers use
 * show(activity), which goes through the activity's support fragment manager.
 */
package com.draladex.app.settings.language

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.draladex.R
import com.draladex.databinding.DialogChangeLanguageBinding
import com.draladex.util.dialog.AlertDialogFragment

/**
 * The callback is handed in through the constructor and runs only on confirm. A dialog the fragment
 * manager restores (after rotation or process restore) has none, and confirm only dismisses it.
 */
class RestartDialogFragment(val callbacks: RestartDialogCallback? = null) : AppCompatDialogFragment() {

    lateinit var mBinding: DialogChangeLanguageBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // requireActivity throws if the fragment is not attached when the dialog is built.
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())

        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_change_language, null, false
        )

        alertDialogBuilder.setView(mBinding.root)

        mBinding.btnDeleteTimerable.setOnClickListener {
            callbacks?.onRestartSelected()
            dismiss()
        }

        mBinding.btnCancel.setOnClickListener {
            dismiss()
        }

        return alertDialogBuilder.create()
    }

    /**
     * Any Throwable from showing is swallowed, for instance when the fragment manager has already
     * saved its state, and then the dialog simply does not appear.
     */
    private fun show(manager: FragmentManager) {
        try {
            show(manager, AlertDialogFragment.FRAGMENT_TAG)
        } catch (ignored: Throwable) {
        }
    }

    fun show(activity: FragmentActivity) {
        val fragmentManager: FragmentManager = activity.supportFragmentManager
        show(fragmentManager)
    }
}

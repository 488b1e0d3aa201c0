/*
 * Shows an alert warning that permissions are not granted. Its single OK button logs the click and
 * dismisses the fragment. newInstance only constructs the fragment.
 */
package com.orange.ob1.ui

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.orange.ob1.R
import kotlin.jvm.JvmStatic

class GenericUngrantedPermissionsDialogFragment: DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!)
            .setCancelable(false)
            .setMessage(R.string.ob1_upload_add_ungranted_permissions_dialog_message_warning)
            .setPositiveButton(R.string.ob1_button_ok) { _, _ ->
                Log.d(TAG, "onClick OK")
                dismiss()
            }
        // create() returns the built AlertDialog, which the DialogFragment then hosts.
        return builder.create()
    }

    companion object {
        const val TAG = "GUngrantedPermDialFrag"

        @JvmStatic fun newInstance(): DialogFragment {
            return GenericUngrantedPermissionsDialogFragment()
        }
    }
}

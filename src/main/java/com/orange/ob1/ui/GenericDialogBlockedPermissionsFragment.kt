/*
 * Shows an alert warning that permissions are not granted, with a button that opens the system
 * app-details settings screen and a cancel button. newInstance passes the package name to the
 * constructor, and the settings button uses it to build the target URI. Either button dismisses
 * the dialog.
 */
package com.orange.ob1.ui

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.orange.ob1.R
import kotlin.jvm.JvmStatic

class GenericDialogBlockedPermissionsFragment(private val packageName: String = ""): DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached to an activity when the dialog is
        // built.
        val builder = AlertDialog.Builder(activity!!)
            .setCancelable(false)
            .setMessage(R.string.ob1_upload_add_ungranted_permissions_dialog_message_warning)
            .setPositiveButton(R.string.ob1_message_settings) { _, _ ->
                Log.d(TAG, "onClick Paramètres")

                val intent = Intent()
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // The "package:" URI tells the settings action whose details page to open; for
                // example, "com.example" gives "package:com.example".
                intent.data = Uri.parse("package:$packageName")
                startActivity(intent)

                dismiss()
            }
            .setNegativeButton(R.string.ob1_button_cancel) { _, _ ->
                Log.d(TAG, "onClick Cancel")
                dismiss()
            }
        return builder.create()
    }

    companion object {
        const val TAG = "GDialogBlockedPermFrag"

        @JvmStatic fun newInstance(packageName: String): DialogFragment {
            return GenericDialogBlockedPermissionsFragment(packageName)
        }
    }
}

/*
 * Lets the user pick an attachment source (camera photo, gallery image or PDF), starts the
 * matching system activity for a result, and passes the returned Uri to filesUploadManager for
 * validation and storage. showDialog builds the chooser. Each option closes it and goes through
 * checkPermissionAndStartActivityForResult. That call either launches at once or stores intent and
 * requestCode and asks for permissions. The host activity must forward its onActivityResult here,
 * where request codes are mapped to MIME types and failures become alert dialogs. The permission
 * dialog methods use the two flags to remember a dialog that could not be shown because the
 * activity state was already saved.
 */
package com.ob1.core.file

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentTransaction
import com.orange.ob1.R
import com.orange.ob1.ui.GenericDialogBlockedPermissionsFragment
import com.orange.ob1.ui.GenericUngrantedPermissionsDialogFragment
import com.orange.ob1.utils.Ob1CoreUIUtils
import com.orange.ob1.utils.setSafeOnClickListener
import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

class FileUploadIntentDispatcher(val activity: AppCompatActivity,
                                 val applicationId: String,
                                 var permissions: AndroidPermissions? = AndroidPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                 var attachmentsRequirements: AttachmentsRequirements? = null,
                                 var filesUploadManager: FilesUploadManager? = null) {

    /**
     * Chooser dialog created by showDialog. Every option handler dismisses it before launching
     * anything, so it never stays under the launched activity.
     */
    var infoDialog: AlertDialog? = null

    /**
     * Launch that was held back because permissions were missing. It is set together with
     * requestCode and cleared when a camera file could not be created on a first attempt.
     */
    var intent: Intent? = null
    var requestCode: Int? = 0

    // set when a permissions dialog could not be shown yet
    var shouldShowUngrantedPermissionsDialog = false
    var shouldShowBlockedPermissionsDialog = false


    companion object {

        const val TAG = "FUploadIntentDispatcher"

        /**
         * Distinct codes let onActivityResult tell which source produced a result. For
         * REQUEST_CODE_REMOVE_ELT, the result code itself is read as the attachment index to
         * remove.
         */
        const val INTENT_REQUEST_IMAGE_CAPTURE = 100
        const val INTENT_REQUEST_ADD_IMAGE = 101
        const val INTENT_REQUEST_ADD_PDF = 102
        const val REQUEST_CODE_REMOVE_ELT = 103

        /**
         * Request code handed to permissions.requestPermissions for every permission request made
         * here.
         */
        const val PERMISSIONS_REQUEST_CODE = 2

        /**
         * onActivityResult finishes the host activity only when RETURN_CODE comes back with
         * RETURN_CODE_OK.
         */
        const val RETURN_CODE: Int = 1337
        const val RETURN_CODE_OK: Int = 1338
        const val RETURN_CODE_CANCEL: Int = 1339

        @JvmStatic
        fun readableFileSize(size: Long): String {
            if (size <= 0) return "0"
            val units = arrayOf("o", "Ko", "Mo", "Go", "To")
            // Number of thousand-groups. For example, 1500 gives log10 ≈ 3.18, divided by 3 ≈
            // 1.06, truncated to 1, so the result is "1.5 Ko". 2500000 gives 2, so "2.5 Mo". 999
            // gives 0, so "999 o".
            val digitGroups = ((log10(size.toDouble()) / log10(1000.toDouble()))).toInt()
            // The pattern keeps at most one decimal digit and groups thousands, using the default
            // locale's separators.
            return DecimalFormat("#,##0.#").format(size / 1000.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
        }
    }

    /**
     * Inflates the chooser layout, shows only the options allowed by attachmentsRequirements, and
     * wires each button to its launcher.
     */
    fun showDialog() {
        val inflate = LayoutInflater.from(activity)
        val dialogLayout = inflate.inflate(R.layout.ob1_attachments_dialog, null)
        infoDialog = AlertDialog.Builder(activity).setView(dialogLayout).create()

        // The non-null assertions throw if the layout lacks any of the four views.
        val cameraButton = dialogLayout.findViewById<TextView>(R.id.ob1_attachments_dialog_camera)!!
        val imageButton = dialogLayout.findViewById<TextView>(R.id.ob1_attachments_dialog_gallery)!!
        val pdfButton = dialogLayout.findViewById<TextView>(R.id.ob1_attachments_dialog_pdf)!!
        val cancelButton = dialogLayout.findViewById<TextView>(R.id.ob1_attachments_dialog_cancel)!!

        // A transparent window background lets the layout's own background show as the dialog's
        // shape.
        infoDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Index 0 of compoundDrawables is the start/left drawable. Each option button is expected
        // to have one, since setTint is called on it directly.
        DrawableCompat.setTint(cameraButton.compoundDrawables[0], Ob1CoreUIUtils.getRessourceColor(activity, R.attr.private_ob1_color_text))
        DrawableCompat.setTint(imageButton.compoundDrawables[0], Ob1CoreUIUtils.getRessourceColor(activity, R.attr.private_ob1_color_text))
        DrawableCompat.setTint(pdfButton.compoundDrawables[0], Ob1CoreUIUtils.getRessourceColor(activity, R.attr.private_ob1_color_text))

        // Camera and gallery both depend on JPG being accepted. With null attachmentsRequirements,
        // both checks fail and all three options are hidden, leaving only cancel.
        if (attachmentsRequirements?.isJpg() == true) {
            cameraButton.visibility = View.VISIBLE
            imageButton.visibility = View.VISIBLE
        } else {
            cameraButton.visibility = View.GONE
            imageButton.visibility = View.GONE
        }
        if (attachmentsRequirements?.isPdf() == true) {
            pdfButton.visibility = View.VISIBLE
        } else {
            pdfButton.visibility = View.GONE
        }


        cancelButton.setSafeOnClickListener {
            infoDialog?.dismiss()
        }

        cameraButton.setSafeOnClickListener {
            // firstAttempt is true here, so a file-creation failure may be treated as a missing
            // storage permission instead of an error.
            dispatchTakePictureIntent(true, applicationId, activity)
        }

        imageButton.setSafeOnClickListener {
            dispatchIntent("image/*", INTENT_REQUEST_ADD_IMAGE)
        }

        pdfButton.setSafeOnClickListener {
            dispatchIntent("application/pdf", INTENT_REQUEST_ADD_PDF)
        }

        infoDialog?.show()

    }

    /**
     * Opens a system content picker filtered to the given MIME type. The result comes back through
     * onActivityResult under the given code.
     */
    private fun dispatchIntent(type: String, code: Int) {
        val takePictureIntent = Intent(Intent.ACTION_GET_CONTENT)
        // The type is set both as an extra and as the intent type, so pickers that read either one
        // see the filter.
        takePictureIntent.putExtra("CONTENT_TYPE", type)
        takePictureIntent.addCategory(Intent.CATEGORY_DEFAULT)
        // CATEGORY_OPENABLE restricts results to content that can be opened as a stream, which
        // addFile needs for the returned Uri.
        takePictureIntent.addCategory(Intent.CATEGORY_OPENABLE)
        takePictureIntent.type = type
        try{
            infoDialog?.dismiss()
            checkPermissionAndStartActivityForResult(takePictureIntent, code)
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, "dispatchIntent: ", e)
            val alert = androidx.appcompat.app.AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.ob1_upload_add_error_title)
                .setMessage(R.string.ob1_upload_add_error_no_compatible_app)
                .setPositiveButton(R.string.ob1_button_ok, null)
                .create()
            alert.setCanceledOnTouchOutside(false)
            alert.show()
        }
    }

    /**
     * Launches the camera so it writes the photo straight into a file created by
     * filesUploadManager. The file is exposed through a FileProvider Uri given as EXTRA_OUTPUT.
     */
    private fun dispatchTakePictureIntent(firstAttempt: Boolean, applicationId: String, context: Context) {
        infoDialog?.dismiss()
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
                // Ensure that there's a camera activity to handle the intent
                takePictureIntent.resolveActivity(activity.packageManager)?.also {
                    // Create the File where the photo should go
                    val photoFile: File? = try {
                        // With a null filesUploadManager, photoFile is null and the camera is not
                        // started.
                        filesUploadManager?.createImageFile(context)
                    } catch (ex: IOException) {
                        // Error occurred while creating the File
                        Log.e(TAG, "dispatchTakePictureIntent: ", ex)
                        // The permission path runs only when this is a first attempt and
                        // permissions exist and report missing. A null permissions object or
                        // granted permissions lead to the error dialog.
                        if (firstAttempt && permissions?.checkPermissions(activity) == false) {
                            // On a first attempt, a file-creation failure is treated as a possible
                            // missing storage permission. In every other case the error dialog
                            // is shown.
                            // the pending intent is cleared before requesting the permissions
                            intent = null
                            permissions?.requestPermissions(PERMISSIONS_REQUEST_CODE, activity)
                        } else {
                            val alert = androidx.appcompat.app.AlertDialog.Builder(activity)
                                .setCancelable(false)
                                .setTitle(R.string.ob1_upload_add_error_title)
                                .setMessage(R.string.ob1_upload_add_error_message)
                                .setPositiveButton(R.string.ob1_button_ok, null)
                                .create()
                            alert.setCanceledOnTouchOutside(false)
                            alert.show()
                        }
                        // Returning null from the catch makes the photoFile block below skip the
                        // launch.
                        null
                    }

                    photoFile?.also {
                        // The authority must match a provider declared as applicationId plus
                        // ".fileprovider", or getUriForFile throws.
                        val photoURI: Uri = FileProvider.getUriForFile(
                                activity,
                                "$applicationId.fileprovider",
                                it
                        )
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        // The output file is private to this app, so every activity that could
                        // handle the capture intent gets read and write access to the Uri before
                        // launch.
                        val resolvedIntentActivities = activity.packageManager.queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY)
                        for (resolvedIntentInfo in resolvedIntentActivities) {
                            val packageName = resolvedIntentInfo.activityInfo.packageName
                            activity.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        try {
                            checkPermissionAndStartActivityForResult(takePictureIntent, INTENT_REQUEST_IMAGE_CAPTURE)
                        } catch (e: ActivityNotFoundException) {
                            Log.e(TAG, "dispatchTakePictureIntent: ", e)
                            val alert = androidx.appcompat.app.AlertDialog.Builder(activity)
                                .setCancelable(false)
                                .setTitle(R.string.ob1_upload_add_error_title)
                                .setMessage(R.string.ob1_upload_add_error_no_compatible_app)
                                .setPositiveButton(R.string.ob1_button_ok, null)
                                .create()
                            alert.setCanceledOnTouchOutside(false)
                            alert.show()
                        }
                    }
                }
            }
    }

    /**
     * called by the integrator in the corresponding activity callback.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Checks run in sequence rather than as alternatives, so one call can both finish the
        // activity and process a result.
        Log.d(TAG, "onActivityResult, requestCode $requestCode, resultCode $resultCode, data $data")
        var errorMessage = ""
        if ((requestCode == RETURN_CODE) && (resultCode == RETURN_CODE_OK)) {
            activity.finish()
        }
        // resultCode is used as a list index here. Any value outside the attachments list makes
        // removeAt throw, and that exception is not caught.
        if ((requestCode == REQUEST_CODE_REMOVE_ELT) && (resultCode >= 0)) {
            filesUploadManager?.attachments?.removeAt(resultCode)
        }
        // Only RESULT_OK results are added. Cancelled pickers and camera sessions fall through
        // silently.
        if (resultCode == Activity.RESULT_OK) {
            var success = true
            try {
                when (requestCode) {
                    // pictures from camera
                    INTENT_REQUEST_IMAGE_CAPTURE -> {
                        filesUploadManager?.currentMime = "image/*"
                        // The camera returns no data Uri, so the file is read from
                        // currentPhotoUri. If that is null, the assertion throws and the generic
                        // catch reports an unknown error.
                        success = filesUploadManager?.addFile(filesUploadManager?.currentPhotoUri!!, attachmentsRequirements, activity) ?: false
                    }
                    // pictures from the gallery
                    INTENT_REQUEST_ADD_IMAGE -> {
                        filesUploadManager?.currentMime = "image/*"
                        // A null data intent throws and is reported as unknown. A null data Uri
                        // leaves success true, so nothing is added and no alert appears.
                        data!!.data?.let { success = filesUploadManager?.addFile(it, attachmentsRequirements, activity) ?: false }
                    }
                    // pdf documents
                    INTENT_REQUEST_ADD_PDF -> {
                        filesUploadManager?.currentMime = "application/pdf"
                        data!!.data?.let { success = filesUploadManager?.addFile(it, attachmentsRequirements, activity) ?: false }
                    }
                }
            } catch (invalidSize: InvalidSizeException) {
                success = false
                // The message shows the allowed size limit, not the rejected file's size. For
                // example, a limit of 5000000 reads as "5 Mo".
                errorMessage = activity.resources.getString(R.string.ob1_upload_invalid_size, readableFileSize(attachmentsRequirements?.size?.toLong() ?: 0L))
            } catch (invalidType: InvalidTypeException) {
                success = false
                errorMessage = activity.resources.getString(R.string.ob1_upload_invalid_type)
            } catch (e: Exception) {
                success = false
                errorMessage = activity.resources.getString(R.string.ob1_upload_unknown_error)
            }

            if (!success) {
                val alert = androidx.appcompat.app.AlertDialog.Builder(activity)
                    .setCancelable(false).setTitle(R.string.ob1_upload_add_error_message)
                    .setMessage(errorMessage)
                    .setPositiveButton(R.string.ob1_button_ok, null)
                    .create()
                alert.setCanceledOnTouchOutside(false)
                alert.show()
            }
        }
    }

    /**
     * displays the permissions dialogs, or flags them for later display when the state is already saved
     */
    fun showBlockedPermissionsDialog() {
        // The flag is raised first and cleared only when a transaction exists. If the state is
        // saved, the flag stays true so the dialog can be shown later.
        val fragmentTransaction = getTransaction()
        shouldShowBlockedPermissionsDialog = true
        if (fragmentTransaction != null) {
            shouldShowBlockedPermissionsDialog = false
            val dialog = GenericDialogBlockedPermissionsFragment.newInstance(applicationId)
            // Not cancelable, so the user must act on the dialog instead of dismissing it by back
            // or outside touch.
            dialog.isCancelable = false
            dialog.show(fragmentTransaction, "GDialogBlockedPermFrag")
        }
    }
    /**
     * Same deferral scheme as showBlockedPermissionsDialog, using its own flag and fragment tag.
     */
    fun showUngrantedPermissionsDialog() {
        val fragmentTransaction = getTransaction()
        shouldShowUngrantedPermissionsDialog = true
        if (fragmentTransaction != null) {
            shouldShowUngrantedPermissionsDialog = false
            val dialog = GenericUngrantedPermissionsDialogFragment.newInstance()
            dialog.isCancelable = false
            dialog.show(fragmentTransaction, "GUngrantedPermDialFrag")
        }
    }


    fun checkPermissionAndStartActivityForResult(intent: Intent, requestCode: Int) {
        // Only an explicit true launches. False and a null permissions object both take the
        // request path, where a null object makes no request at all.
        if (permissions?.checkPermissions(activity) == true) {
            activity.startActivityForResult(intent, requestCode)
        } else {
            // The launch is stored so the permission result can refer to it. Each call overwrites
            // any earlier stored launch.
            this.intent = intent
            this.requestCode = requestCode
            Log.i(this.javaClass.simpleName, "Some needed permissions are missing. Requesting them.")
            permissions?.requestPermissions(PERMISSIONS_REQUEST_CODE, activity)
        }
    }


    private fun getTransaction(): FragmentTransaction? {
        // After onSaveInstanceState, committing a fragment transaction would throw, so null is
        // returned and callers defer the dialog. Otherwise, the transaction is added to the back
        // stack so back removes the dialog.
        return if (activity.supportFragmentManager.isStateSaved) null else {
            activity.supportFragmentManager.beginTransaction().addToBackStack(null)
        }
    }
}

/*
 * Renders an upload form: the files held by a FilesUploadManager, an add-file button, and text
 * about allowed formats, remaining space and remaining file count. initUploadManager or
 * initWithDefaultParameters must run before any refresh, since it sets the lateinit collaborators.
 * It also gives the dispatcher the same manager and requirements objects, so files the dispatcher
 * adds appear in the list this view draws. refreshData rebuilds the rows and then the texts, and
 * deleting a row edits the shared list and refreshes again.
 */
package com.orange.ob1.ui

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ob1.core.file.AndroidPermissions
import com.ob1.core.file.AttachmentFileType
import com.ob1.core.file.AttachmentsRequirements
import com.ob1.core.file.FileUploadIntentDispatcher
import com.ob1.core.file.FilesUploadManager
import com.orange.ob1.R
import com.orange.ob1.utils.setSafeOnClickListener

class Ob1UploadForm : LinearLayout {

    /**
     * Assigned only in initUploadManager; reading any of these four earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filesUploadManager: FilesUploadManager
    lateinit var fileUploadIntentDispatcher: FileUploadIntentDispatcher
    lateinit var attachmentsRequirements: AttachmentsRequirements
    lateinit var callingActivity: AppCompatActivity

    constructor(context: Context) : super(context) { initLayout(context) }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { initLayout(context) }

    lateinit var tvRequirements: TextView
        private set
    lateinit var tvFormats: TextView
        private set
    lateinit var llAttachments: LinearLayout
        private set
    lateinit var tvFreespace: TextView
        private set
    lateinit var tvAddfilesLeft: TextView
        private set
    lateinit var btAddfile: Button
        private set


    /**
     * Runs from both constructors. Because the layout is inflated with attachToRoot true, rootView
     * is this form, and the child views are looked up once and cached.
     */
    private fun initLayout(context: Context) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.ob1_upload_form_layout, this, true)
        tvRequirements = rootView.findViewById(R.id.ob1_upload_form_layout_tv_requirements)
        tvFormats = rootView.findViewById(R.id.ob1_upload_form_layout_tv_formats)
        llAttachments = rootView.findViewById(R.id.ob1_upload_form_layout_ll_files)
        tvFreespace = rootView.findViewById(R.id.ob1_upload_form_layout_tv_freespace)
        tvAddfilesLeft = rootView.findViewById(R.id.ob1_upload_form_layout_tv_addfiles_left)
        btAddfile = rootView.findViewById(R.id.ob1_upload_form_layout_bt_addfile)
        isFocusable = true
    }


    /**
     * Builds a new manager, a dispatcher that asks for the write-storage permission, and
     * requirements from fixed numbers with every AttachmentFileType allowed.
     */
    fun initWithDefaultParameters(pCallingActivity: AppCompatActivity, appId: String) {
        initUploadManager(
            FilesUploadManager(),
            FileUploadIntentDispatcher(
                pCallingActivity, appId,
                AndroidPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ),
            AttachmentsRequirements(0, 3, 0, 5, AttachmentFileType.values().toCollection(ArrayList())),
            pCallingActivity
        )
    }

    fun initUploadManager(pFilesUploadManager: FilesUploadManager,
                          pFileUploadIntentDispatcher: FileUploadIntentDispatcher,
                          pAttachmentsRequirements: AttachmentsRequirements,
                          pCallingActivity: AppCompatActivity,
                          canAdd: Boolean? = true
                          ) {
        this.filesUploadManager = pFilesUploadManager
        this.fileUploadIntentDispatcher = pFileUploadIntentDispatcher
        this.attachmentsRequirements = pAttachmentsRequirements
        this.callingActivity = pCallingActivity

        // Sharing these instances is what makes files picked through the dispatcher show up in
        // this form.
        this.fileUploadIntentDispatcher.filesUploadManager = this.filesUploadManager
        this.fileUploadIntentDispatcher.attachmentsRequirements = this.attachmentsRequirements

        refreshData(canAdd)
    }

    fun buildAttachments(canAdd: Boolean? = true) {
        llAttachments.removeAllViews()
        llAttachments.visibility = View.GONE

        // --- Add file button
        val uploadAllowed = attachmentsRequirements.size != 0 && attachmentsRequirements.maxNumber != 0
        btAddfile.isEnabled = uploadAllowed

        // Check max attachments to disable "Add file" button
        var uiAllowed = (canAdd ?: true) && uploadAllowed
        // For example, maxNumber 5 with 5 attachments already held disables adding.
        if(attachmentsRequirements.maxNumber <= filesUploadManager.attachments.size) {
            uiAllowed = false
        }

        if (filesUploadManager.attachments.isNotEmpty()) {
            llAttachments.visibility = View.VISIBLE

            val layoutInflater = LayoutInflater.from(this.context)
            var spaceUsed = 0
            var attach_number = 0
            filesUploadManager.attachments.forEach { attachment ->
                val uploadListItem = layoutInflater.inflate(R.layout.common_upload_item, llAttachments, false) as Ob1UploadListItem

                uploadListItem.tvFilename.text = attachment.displayName
                uploadListItem.tvSize.text = FileUploadIntentDispatcher.readableFileSize(attachment.file.length())
                // spaceUsed counts the bytes of earlier rows, so the first row gets no top margin,
                // and later rows get one once an earlier file had a positive length.
                if (spaceUsed > 0) {
                    (uploadListItem.layoutParams as LinearLayout.LayoutParams).topMargin = context.resources.getDimension(R.dimen.ob1_dimen_15).toInt()
                }

                spaceUsed += attachment.file.length().toInt()

                // Position of this attachment, captured for the click handlers
                val index = attach_number
                // PDF rows get no preview click; every other row opens a preview for its index and
                // file.
                if ("application/pdf" != attachment.mediaType) {
                    uploadListItem.setSafeOnClickListener {
                        val i = Ob1FilePreviewActivity.getIntent(context, index, attachment.file)
                        // The removal result is delivered to the calling activity, not to this
                        // view.
                        callingActivity.startActivityForResult(i, FileUploadIntentDispatcher.REQUEST_CODE_REMOVE_ELT)
                    }
                }
                uploadListItem.ivDelete.setSafeOnClickListener {
                    // Removing by position and then rebuilding every row keeps the captured
                    // indices in step with the shortened list.
                    filesUploadManager.attachments.removeAt(index)
                    refreshData(canAdd)
                }
                llAttachments.addView(uploadListItem)
                attach_number++
            }
        }

        // When adding is allowed, the button opens the dispatcher's dialog; otherwise it stays
        // disabled.
        if (uiAllowed) {
            btAddfile.isEnabled = true
            btAddfile.setSafeOnClickListener { fileUploadIntentDispatcher.showDialog() }
        } else {
            btAddfile.isEnabled = false
        }
    }

    /**
     * Fills the requirement texts from the manager's current totals and the fixed limits.
     */
    private fun buildJustificative(canAdd: Boolean? = true) {
        val usedSpace = filesUploadManager.totalSize
        val usedNumber = filesUploadManager.numFiles
        val allowedSpace = attachmentsRequirements.size
        val allowedNumber = attachmentsRequirements.maxNumber

        val rsc = context.resources
        tvFormats.text = rsc.getString(R.string.ob1_upload_formats,
            attachmentsRequirements.fileTypes.joinToString())

        // Sizes are Int and are divided by 1000000 with integer division. For example, allowed
        // 5500000 and used 2000000 shows 3 left of 5.
        if (usedSpace == 0) {
            tvFreespace.text = rsc.getString(R.string.ob1_upload_space, allowedSpace / 1000000)
        } else {
            tvFreespace.text = rsc.getString(R.string.ob1_upload_left_space,
                (allowedSpace - usedSpace) / 1000000, allowedSpace / 1000000)
        }
        if (usedNumber == 0) {
            tvAddfilesLeft.text = rsc.getString(R.string.ob1_upload_numfiles, allowedNumber)
        } else {
            tvAddfilesLeft.text = rsc.getString(R.string.ob1_upload_left_numfiles, allowedNumber - usedNumber)
        }
        // Only an explicit false hides the three texts; true or null shows them.
        if (canAdd == false) {
            tvFormats.visibility = GONE
            tvFreespace.visibility = GONE
            tvAddfilesLeft.visibility = GONE
        } else {
            tvFormats.visibility = VISIBLE
            tvFreespace.visibility = VISIBLE
            tvAddfilesLeft.visibility = VISIBLE
        }
    }

    /**
     * Both builders read the manager's list, so calling this after any change to the attachments
     * brings the rows and the texts back in step.
     */
    fun refreshData(canAdd: Boolean? = true) {
        buildAttachments(canAdd)
        buildJustificative(canAdd)
    }


}

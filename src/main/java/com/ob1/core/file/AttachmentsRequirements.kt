package com.ob1.core.file

import java.io.Serializable

/**
 * Object describing attachments requirements as
 * - minimum number of attachments to add
 * - maximum number of attachments to add
 * - maximum total size of attachments
 * - maximum supported size of individual attachment
 * - list of supported attachment file types
 */
data class AttachmentsRequirements(
    /**
     * Min number of attachments to add
     */
    var minNumber: Int = 0,
    /**
     * Max number of attachments to add
     */
    var maxNumber: Int = 0,
    private val maxTotalSize: Int = 0,
    private val maxSize: Int = 0,
    /**
     * List of supported attachment file types
     */
    var fileTypes: ArrayList<AttachmentFileType> = ArrayList()
) : Serializable {
    /**
     * Size limit: maxSize multiplied by 1000000, or maxTotalSize when maxSize is not set
     */
    val size: Int
        get() = if (maxSize != 0) maxSize * 1000000 else maxTotalSize


    /**
     * Enum names are joined with ", ", so png and pdf give "png, pdf".
     */
    fun showFileTypes(): String = fileTypes.joinToString()

    fun isPdf(): Boolean = fileTypes.contains(AttachmentFileType.pdf)

    /**
     * Either jpg or jpeg counts as JPEG support, since both spellings name the same format.
     */
    fun isJpg(): Boolean = fileTypes.contains(AttachmentFileType.jpg) || fileTypes.contains(AttachmentFileType.jpeg)

    fun isPng(): Boolean = fileTypes.contains(AttachmentFileType.png)

    fun isGif(): Boolean = fileTypes.contains(AttachmentFileType.gif)

}

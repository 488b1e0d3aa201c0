package com.ob1.core.file

import java.io.Serializable

/**
 * Types of attachment files.
 */
enum class AttachmentFileType : Serializable {
    /**
     * Png file type
     */
    png,
    /**
     * Jpg file type
     */
    jpg,
    /**
     * Jpeg file type
     */
    jpeg,
    /**
     * Pdf file type
     */
    pdf,
    /**
     * Gif file type
     */
    gif
}

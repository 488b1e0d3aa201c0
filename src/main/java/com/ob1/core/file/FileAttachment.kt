package com.ob1.core.file

import java.io.File
import java.io.Serializable

/**
 * Class describing attachment with file references and description.
 */
class FileAttachment(
    var file: File,
    var displayName: String,
    var mediaType: String?
) : Serializable {
    /**
     * Display name without its extension
     */
    val simpleName: CharSequence
        get() {
            val filename: String = displayName
            // Only the last dot counts, so "photo.v2.jpg" gives "photo.v2" and ".jpg" gives an
            // empty name.
            val extensionStart = filename.lastIndexOf(".")
            // A name without an extension is returned whole
            if (extensionStart < 0) return filename
            return filename.subSequence(0, extensionStart)
        }
}

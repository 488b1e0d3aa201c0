/*
 * Holds image compression settings and passes them to AttachmentsImageUtil.compressImage when
 * compressToFile is called. Each setter returns the same instance so calls can be chained.
 * Settings are read only at call time, so setters must run before compressToFile to affect it.
 */
package com.ob1.core.file

import android.content.Context
import android.graphics.Bitmap
import com.orange.ob1.core.file.AttachmentsImageUtil
import java.io.File
import java.io.IOException

/**
 * Performs image compression. Default maxWidth = 612, maxHeight = 816, compressFormat = JPEG,
 * quality = 80 and destinationDirectoryPath = context.cacheDir.path + File.separator + "images"
 */
class AttachmentsCompressor(context: Context) {
    private var maxWidth = 612
    private var maxHeight = 816
    private var compressFormat = Bitmap.CompressFormat.JPEG
    private var quality = 80
    /**
     * Built from the context's cache directory once, at construction.
     */
    private var destinationDirectoryPath: String = context.cacheDir
            .path + File.separator + "images"

    fun setMaxWidth(maxWidth: Int): AttachmentsCompressor {
        this.maxWidth = maxWidth
        return this
    }

    fun setMaxHeight(maxHeight: Int): AttachmentsCompressor {
        this.maxHeight = maxHeight
        return this
    }

    fun setCompressFormat(compressFormat: Bitmap.CompressFormat): AttachmentsCompressor {
        this.compressFormat = compressFormat
        return this
    }

    fun setQuality(quality: Int): AttachmentsCompressor {
        this.quality = quality
        return this
    }

    fun setDestinationDirectoryPath(destinationDirectoryPath: String): AttachmentsCompressor {
        this.destinationDirectoryPath = destinationDirectoryPath
        return this
    }

    @JvmOverloads
    @Throws(IOException::class)
    fun compressToFile(imageFile: File, compressedFileName: String = imageFile.name): File {
        return AttachmentsImageUtil.compressImage(
            imageFile,
            maxWidth,
            maxHeight,
            compressFormat,
            quality,
            destinationDirectoryPath + File.separator + compressedFileName
        )
    }
}

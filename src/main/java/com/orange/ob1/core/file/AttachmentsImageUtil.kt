/*
 * Shrinks an image file to fit given bounds while keeping its aspect ratio, then writes it
 * compressed to a path. A size-only decode picks a power-of-two sample, a sampled decode loads the
 * pixels, and an exact scale finishes the fit.
 */
package com.orange.ob1.core.file

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Image helper of the upload library: scales an image down to fit the given bounds and writes it compressed.
 */
object AttachmentsImageUtil {

    @JvmStatic
    @Throws(IOException::class)
    fun compressImage(imageFile: File, maxWidth: Int, maxHeight: Int, compressFormat: Bitmap.CompressFormat,
                      quality: Int, destinationPath: String): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.absolutePath, bounds)
        var sample = 1
        // The sample doubles while one more halving still meets both bounds. For example, a
        // 4000x3000 image with 1000x1000 bounds stops at 2 and decodes at about 2000x1500, which
        // the exact scale then takes by 0.5 to 1000x750.
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2
        }
        val decoded = BitmapFactory.decodeFile(imageFile.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IOException("Cannot decode " + imageFile)
        val ratio = minOf(1f, maxWidth.toFloat() / decoded.width, maxHeight.toFloat() / decoded.height)
        val scaled = if (ratio < 1f) Bitmap.createScaledBitmap(decoded,
            Math.max(1, (decoded.width * ratio).toInt()), Math.max(1, (decoded.height * ratio).toInt()), true) else decoded
        val destination = File(destinationPath)
        destination.parentFile?.mkdirs()
        FileOutputStream(destination).use { scaled.compress(compressFormat, quality, it) }
        return destination
    }
}

package com.ob1.core.file

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

class FilesUploadManager : Serializable {
    // Si on a pris une photo, on garde son nom pour après
    var imageFileName = ""

    /**
     * Grows only through addFile; nothing here removes entries.
     */
    val attachments: MutableList<FileAttachment> = arrayListOf()

    var currentPhotoUri: Uri? = null
    /**
     * addFile reads and rewrites this value, and compressFile then reads it. It is stored
     * unchanged on the attachment when it matches neither checked type.
     */
    var currentMime: String? = null
    private val MIME_TYPE_JPG = "image/jpeg"
    private val MIME_TYPE_PNG = "image/png"
    private val MIME_TYPE_GIF = "image/gif"

    val totalSize: Int
        get() {
            var total = 0
            for (attachment in attachments) {
                // Sums the current on-disk length of each stored file, cutting each Long to Int;
                // for example, files of 1000 and 2500 bytes give 3500.
                total += attachment.file.length().toInt()
            }
            return total
        }

    val numFiles: Int
        get() = attachments.size

    @Throws(IOException::class)
    fun createImageFile(context: Context): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        imageFileName = "IMG_${timeStamp}"
        // externalCacheDir can be null, and File then treats the name as a relative path.
        val cacheDir: File? = context.externalCacheDir
        val tempFile = File(cacheDir, "$imageFileName.jpg")
        try {
            tempFile.createNewFile()
        }catch (e: IOException){
            // A failure is only logged; the Uri is still recorded and the File still returned.
            Log.e(TAG, "Cant create temp file", e)
        }
        currentPhotoUri = Uri.fromFile(tempFile)
        return tempFile
    }

    @Throws(InvalidSizeException::class, InvalidTypeException::class)
    fun addFile(picked: Uri, attachmentsRequirements: AttachmentsRequirements?, context: Context): Boolean {

        // The random prefix keeps two picks with the same display name from overwriting each
        // other's copy.
        val uploadId = UUID.randomUUID().toString()
        val cachePath = copyFileToCache(picked, uploadId, context)
        val cacheFile = File(cachePath)
        val fileName = cacheFile.name
        // Takes the text after the last dot, in lower case, so "…photo.JPG" gives "jpg"; a name
        // with no dot yields the whole name.
        val fileExt = fileName.substring(fileName.lastIndexOf('.') + 1).lowercase()

        // Only these two MIME values are checked; any other currentMime skips the type checks
        // entirely.
        if (MIME_TYPE_IMAGE == currentMime) {
            if (fileExt == AttachmentFileType.png.name) {
                // Extension PNG trouvée
                if (attachmentsRequirements!!.isPng()) {
                    currentMime = MIME_TYPE_PNG
                } else {
                    throw InvalidTypeException()
                }
            } else if (fileExt == AttachmentFileType.jpg.name || fileExt == AttachmentFileType.jpeg.name) {
                // Extension JPEG trouvée
                if (attachmentsRequirements!!.isJpg()) {
                    currentMime = MIME_TYPE_JPG
                } else {
                    throw InvalidTypeException()
                }
            } else if (fileExt == AttachmentFileType.gif.name) {
                // Extension GIF trouvée
                if (attachmentsRequirements!!.isGif()) {
                    currentMime = MIME_TYPE_GIF
                } else {
                    throw InvalidTypeException()
                }
            } else {
                throw InvalidTypeException()
            }
        } else if (MIME_TYPE_PDF == currentMime) {
            if (fileExt == AttachmentFileType.pdf.name) {
                // Extension PDF trouvée
                if (attachmentsRequirements!!.isPdf()) {
                    currentMime = MIME_TYPE_PDF
                } else {
                    throw InvalidTypeException()
                }
            } else {
                throw InvalidTypeException()
            }
        }
        Log.d(TAG, "addFile: taille du fichier copié dans le cache = ${cacheFile.length()}")
        // Compression runs before the size check, so the limit applies to the compressed length.
        val fichierCompresse = compressFile(cacheFile, context)
        val fileSize = fichierCompresse.length()

        if (fileSize > attachmentsRequirements!!.size) {
            throw InvalidSizeException()
        }

        // The name comes from the original Uri, not from the UUID-prefixed copy.
        var name = getFileName(picked, context)
        // A camera shot is recognized by the prefix stored by createImageFile, and its name is
        // normalized to that prefix plus ".jpg".
        if (!TextUtils.isEmpty(imageFileName) && name.startsWith(imageFileName)) {
            // il s'agit d'une prise de photo
            name = "$imageFileName.jpg"
        }
        attachments.add(FileAttachment(fichierCompresse, name, currentMime))
        return true
    }

    fun getFileName(uri: Uri, context: Context):String {
        var result: String? = null
        // For content Uris the name is the provider's DISPLAY_NAME from the first cursor row.
        if (uri.scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            context.contentResolver.query(uri, null, null, null, null)!!.use { cursor ->
                if (cursor.moveToFirst()) {
                    result =
                        cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            }
        }
        if (result == null) {
            result = uri.path
            val cut = result!!.lastIndexOf('/')
            if (cut != -1) {
                result = result!!.substring(cut + 1)
            }
        }
        // Throws if the Uri had neither a display name nor a path.
        return result!!
    }

    /**
     * Only JPEG and PNG are recompressed. GIF and PDF, and any exception or OutOfMemoryError
     * during compression, return the uncompressed copy.
     */
    private fun compressFile(cacheFile: File, mContext: Context):File {
        var compressFile = cacheFile
        try {

            if (MIME_TYPE_JPG == currentMime) {
                Log.d(TAG, "compressFile: compression du fichier")
                // Quality is 85, each side is capped at 4000 pixels, and the output goes to
                // cacheDir while the source stays in filesDir.
                compressFile =
                    AttachmentsCompressor(mContext).setQuality(85).setMaxHeight(4000).setMaxWidth(4000)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(mContext.cacheDir.getAbsolutePath())
                        .compressToFile(cacheFile)
                Log.d(TAG, "compressFile: taille du fichier compressé = ${compressFile.length()}")
            } else if (MIME_TYPE_PNG == currentMime) {
                Log.d(TAG, "compressFile: compression du fichier")
                compressFile =
                    AttachmentsCompressor(mContext).setQuality(85).setMaxHeight(4000).setMaxWidth(4000)
                        .setCompressFormat(Bitmap.CompressFormat.PNG)
                        .setDestinationDirectoryPath(mContext.cacheDir.getAbsolutePath())
                        .compressToFile(cacheFile)
                Log.d(TAG, "compressFile: taille du fichier compressé = ${compressFile.length()}")
            }
        } catch (e: Exception) {
            Log.d(TAG, "exception while compressing")
        } catch (o: OutOfMemoryError) {
            Log.d(TAG, "OutOfMemoryError while compressing")
        }
        return compressFile
    }

    @Throws(IOException::class)
    fun copyFileToCache(fileUri: Uri, uploadId: String, context: Context): String {
        Log.d(TAG, "copyFileToCache")
        var fos: FileOutputStream? = null
        var filePath = ""
        val fileName = getFileName(fileUri, context)
        try {
            context.contentResolver.openInputStream(fileUri)!!.use { ips ->
                // only the last path segment of the name is kept, so the copy stays inside filesDir
                filePath = context.filesDir?.path + File.separator + uploadId + File(fileName).name
                fos = FileOutputStream(filePath)
                val data = ByteArray(2048)
                var count = ips.read(data)
                // read returns -1 at end of stream, which ends the loop.
                while (count > 0) {
                    fos!!.write(data, 0, count)
                    count = ips.read(data)
                }
                fos!!.flush()
            }
        } catch (e: IOException) {
            Log.e(TAG, "copyFileToCache: ", e)
            // Rethrown after logging so addFile fails instead of using a partial path.
            throw e
        } finally {
            // The output stream is closed even on failure; the input is closed by use.
            fos?.close()
        }
        Log.d(TAG, "end copyFileToCache")
        return filePath
    }

    companion object {
        const val TAG = "FilesUpload"
        const val MIME_TYPE_PDF = "application/pdf"
        /**
         * Wildcard meaning "some image", narrowed by addFile to a concrete type.
         */
        const val MIME_TYPE_IMAGE = "image/*"
    }
}

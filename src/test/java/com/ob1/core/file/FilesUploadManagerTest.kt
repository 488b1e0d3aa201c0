/*
 * Checks FilesUploadManager.addFile under Robolectric with a real PNG file written to the app's
 * cache dir. When the requirements list png, the file is kept with media type image/png and the
 * simple name "photo", without its extension. When they list only jpg, InvalidTypeException is
 * thrown.
 */
package com.ob1.core.file

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilesUploadManagerTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * Each call rewrites photo.png with an 8x8 bitmap and returns its file Uri.
     */
    private fun pngFile(): Uri {
        val file = File(context.cacheDir, "photo.png")
        // use closes the stream once compress returns.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun addFile_keepsAnAllowedImageWithItsConcreteType() {
        // currentMime is set before addFile is called.
        val manager = FilesUploadManager().apply { currentMime = FilesUploadManager.MIME_TYPE_IMAGE }
        manager.addFile(pngFile(), AttachmentsRequirements(maxSize = 1, fileTypes = arrayListOf(AttachmentFileType.png)), context)
        // single() also fails unless exactly one attachment was kept.
        assertEquals("image/png", manager.attachments.single().mediaType)
        assertEquals("photo", manager.attachments.single().simpleName)
    }

    @Test(expected = InvalidTypeException::class)
    fun addFile_refusesATypeTheRequirementsLeaveOut() {
        val manager = FilesUploadManager().apply { currentMime = FilesUploadManager.MIME_TYPE_IMAGE }
        manager.addFile(pngFile(), AttachmentsRequirements(maxSize = 1, fileTypes = arrayListOf(AttachmentFileType.jpg)), context)
    }
}

/*
 * Turns a content URI into a compressed full-size image file and a resized thumbnail, stores both
 * absolute paths through PhotoPathDao, and returns them as a pair. dealImageUri wraps the whole
 * flow in a Result on the injected dispatcher. dealUploadImageFile decodes and compresses the
 * image, and dealRawImageFile then adds the thumbnail.
 */
package com.privovio.community.model.livestream.detail.chat

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.annotation.WorkerThread
import com.privovio.community.source.local.photo.PhotoPath
import com.privovio.community.source.local.photo.PhotoPathDao
import com.privovio.community.utils.storage.ImageFileHelper
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhotoUploadHelper(
    private val context: Context,
    private val photoDao: PhotoPathDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    private val imageHelper: ImageFileHelper by lazy {
        ImageFileHelper()
    }

    suspend fun dealImageUri(imageUri: Uri): Result<Pair<File, File>> {
        return withContext(ioDispatcher) {
            runCatching {
                // A null list means the stream could not be opened, the bitmap failed to decode,
                // or compression produced no file; runCatching turns this throw, like any other,
                // into a failed Result.
                val fileList = dealUploadImageFile(imageUri)
                    ?: throw RuntimeException("No File can upload.")
                val rawImageFile = fileList[RAW_IMAGE_INDEX]
                val thumbnailFile = fileList[THUMBNAIL_INDEX]
                if (rawImageFile == null) {
                    throw RuntimeException("Raw file cannot upload.")
                } else withContext(Dispatchers.IO) {
                    // Paths are inserted by separate calls, so if the thumbnail insert throws, the
                    // raw path stays stored.
                    photoDao.insertPath(PhotoPath(rawImageFile.absolutePath))
                }
                if (thumbnailFile == null) {
                    throw RuntimeException("Thumbnail file cannot upload")
                }
                withContext(Dispatchers.IO) {
                    photoDao.insertPath(PhotoPath(thumbnailFile.absolutePath))
                }
                rawImageFile to thumbnailFile
            }
        }
    }

    /**
     * return[0]: 壓縮後的原圖
     * return[1]: 壓縮後的縮圖
     */
    @WorkerThread
    private suspend fun dealUploadImageFile(imageUri: Uri): List<File>? = withContext(Dispatchers.IO) {
        // The distinct prefixes keep the two names apart even when both millisecond stamps are
        // equal.
        val tempImageName = "temp_${System.currentTimeMillis()}"
        val tempThumbnailName = "tempThumbnail_${System.currentTimeMillis()}"

        // A null stream skips the block and yields null, and use closes the stream after decoding.
        context.contentResolver.openInputStream(imageUri)?.use { inputSteam ->
            val bitmap = BitmapFactory.decodeStream(inputSteam)
            if (bitmap != null) {
                // Quality is chosen from the decoded bitmap's in-memory size, not the file size; a
                // 1000×1000 ARGB_8888 bitmap gives 4,000,000 bytes.
                val quality = imageHelper.getImageQuality(bitmap.byteCount.toLong())
                val rawImageFile =
                    imageHelper.getCompressImageFile(context, bitmap, tempImageName, quality)

                if (rawImageFile != null) {
                    // The thumbnail is resized from the saved compressed file, capped at
                    // THUMBNAIL_MAX_WIDTH; a null result makes !! throw, which dealImageUri
                    // reports as a failure.
                    dealRawImageFile(rawImageFile, tempThumbnailName)
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    /**
     * return[0]: 壓縮後的原圖
     * return[1]: 壓縮後的縮圖
     */
    @WorkerThread
    private fun dealRawImageFile(rawImageFile: File, thumbnailName: String): List<File> =
        listOf(
            rawImageFile,
            imageHelper.getResizeImageFile(
                context = context,
                imageName = thumbnailName,
                maxWidth = ImageFileHelper.THUMBNAIL_MAX_WIDTH,
                oriFilePath = rawImageFile.path
            )!!
        )

    companion object {
        // These indexes match the order dealRawImageFile builds its list.
        private const val RAW_IMAGE_INDEX = 0
        private const val THUMBNAIL_INDEX = 1
    }
}

/*
 * Writes a Bitmap as a quality-100 PNG into a subfolder of the shared Pictures collection on the
 * IO dispatcher, and returns a Result when the failure is an IOException. storeImageBelowQ writes
 * a File directly under the public Pictures directory and yields its absolute path.
 * storeImageAboveQ inserts a MediaStore row with a relative path, streams the image into its Uri,
 * and yields Unit. The caller chooses which one to call, since neither method checks the API
 * level.
 */
package com.privovio.community.model.photo.detail

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class StorePhotoManager(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun storeImageBelowQ(
        folderName: String, fileName: String, outputBitmap: Bitmap
    ) = withContext(ioDispatcher) {
        val directory =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                ?: throw IOException("No Pictures Folder")
        /**
         * 在公開的圖片目錄下建立資料夾與file
         */
        val fileDirectory = File(directory, folderName)
        // The mkdir result is ignored, so an existing folder is fine. If the folder is missing and
        // can't be made, FileOutputStream throws, and the catch below turns that into a failure
        // Result.
        fileDirectory.mkdir()
        val file = File(fileDirectory, fileName)
        var result: Result<String>
        try {
            FileOutputStream(file).use { fos ->
                val isSuccess = outputBitmap.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    fos
                )
                if (isSuccess) {
                    result = Result.success(file.absolutePath)
                } else {
                    // The partly written file is deleted before throwing. The throw skips flush,
                    // and the catch below records the failure.
                    file.delete()
                    throw IOException("Failed to save bitmap.")
                }
                fos.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            result = Result.failure(e)
        }
        result
    }

    suspend fun storeImageAboveQ(
        contentResolver: ContentResolver,
        folderName: String,
        fileName: String,
        outputBitmap: Bitmap
    ) = withContext(ioDispatcher) {
        var result: Result<Unit>
        try {
            // 儲存設定
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                // 儲存路徑
                put(
                    MediaStore.Images.ImageColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/" + folderName
                )
            }
            // A null from insert means no record exists yet, so the outer catch only reports the
            // failure and has nothing to delete.
            val uri = contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
            ) ?: throw IOException("Failed to create new MediaStore record.")

            // This inner try exists so that cleanup runs only for failures after the MediaStore
            // row has been created.
            try {
                val stream = contentResolver.openOutputStream(uri)
                    ?: throw IOException("Failed to get output stream.")
                stream.use { stream ->
                    if (!outputBitmap.compress(
                            Bitmap.CompressFormat.PNG,
                            100,
                            stream
                        )
                    ) {
                        // Throwing inside use closes the stream first, and then the catch below
                        // removes the record.
                        throw IOException("Failed to save bitmap.")
                    }
                }
                result = Result.success(Unit)
            } catch (e: IOException) {
                e.printStackTrace()
                //如果失敗移除建立的空間
                contentResolver.delete(uri, null, null)
                result = Result.failure(e)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            result = Result.failure(e)
        }
        result
    }
}

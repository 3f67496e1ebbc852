/*
 * Reads, writes and reshapes image files: bitmaps are saved as JPEG or PNG according to the file
 * name's extension, either under the root of shared external storage or in the app's external
 * files directory. They are read back decoded as ARGB_8888, or re-encoded as JPEG into the cache
 * directory. Folder lookups create missing directories and return null when that fails, and each
 * save or load that gets that null returns false or null at once. The companion's mutable quality
 * and size settings are shared by every instance, so reassigning them changes every later save.
 * Path helpers split strings at the last '/' and '.'.
 */
package com.privovio.community.utils.storage

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import com.orhanobut.logger.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImageFileHelper {

    /**
     * Settings sit in the companion, so one value holds for every ImageFileHelper; the vars can be
     * reassigned at runtime.
     */
    companion object {
        private const val ROOM_IMAGE_FOLDER = "CMoneyImage"
        var MEMBER_IMAGE_FOLDER = ".CMoneyHeadImage"
        var STICKER_IMAGE_FOLDER = ".CMoneyStickerImage"

        /**
         * 圖片預設品質
         */
        var DEFAULT_QUALITY = 100

        /**
         * 圖片壓縮品質
         */
        var DEFAULT_COMPRESS_QUALITY = 10

        /**
         * 圖片縮圖最大值
         */
        var THUMBNAIL_MAX_WIDTH = 200
    }

    /**
     * 儲存圖片至指定資料夾(外置儲存空間)
     * @param oriBitmap 原始圖片Bitmap
     * @param folder 指定資料夾位置
     * @param fileName 指定檔案名稱
     * @return 成功 true, 失敗 false
     */
    fun saveImage(oriBitmap: Bitmap, folder: String, fileName: String): Boolean {
        // A null folder means it could neither be found nor created, so nothing is written and
        // false is returned.
        val myDir = getFolder(folder)
        return if (myDir != null) {
            saveImageInner(oriBitmap, myDir, fileName)
        } else {
            false
        }
    }

    /**
     * 儲存圖片至指定資料夾(內部儲存空間)
     * @param oriBitmap 原始圖片Bitmap
     * @param folder 指定資料夾位置
     * @param fileName 指定檔案名稱
     * @return 成功 true, 失敗 false
     */
    fun saveContextImage(context: Context, oriBitmap: Bitmap, folder: String, fileName: String): Boolean {
        val myDir = getContextFolder(context, folder)
        return if (myDir != null) {
            saveImageInner(oriBitmap, myDir, fileName)
        } else {
            false
        }
    }

    /**
     * 檢查指定資料夾內圖片是否存在
     * @param folder 指定資料夾位置
     * @param fileName 指定檔案名稱
     * @return 存在 true, 不存在 false
     */
    fun checkContextImageExist(context: Context, folder: String, fileName: String): Boolean {
        val myDir = getContextFolder(context, folder)
        return if (myDir != null) {
            File(myDir, fileName).exists()
        } else {
            false
        }
    }

    /**
     * 從內部儲存空間取得圖片Bitmap
     * @return Bitmap
     */
    fun getContextImage(context: Context, folder: String, fileName: String): Bitmap? {
        val myDir = getContextFolder(context, folder)
        return if (myDir != null) {
            getImageInner(myDir, fileName)
        } else {
            null
        }
    }

    /**
     * Writes the bitmap as myDir/fileName at DEFAULT_QUALITY, with the format picked from the
     * name's extension. An existing file must be deletable first, otherwise false is returned
     * without writing. Any exception is logged and becomes false, including the one getImageExtend
     * throws for a name with no '.'.
     */
    private fun saveImageInner(
            oriBitmap: Bitmap,
            myDir: File,
            fileName: String
    ): Boolean {
        val file = File(myDir, fileName)
        Log.i("saveImage", "" + file)
        if (file.exists() && !file.delete()) {
            return false
        }
        try {
            return FileOutputStream(file).use { out ->
            val extendString = getImageExtend(fileName)
            val compressFormat = getCompressFormat(extendString)
            // An unsupported extension returns false; the stream is closed and the empty file
            // created above is removed.
            if (compressFormat != null) {
                // For PNG, Bitmap.compress ignores the quality value, as PNG is lossless.
                oriBitmap.compress(compressFormat, DEFAULT_QUALITY, out)
                out.flush()
                return true
            } else {
                file.delete()
                return false
            }
            }
        } catch (e: Exception) {
            Log.w("SaveImage", e.message ?: "")
            return false
        }
    }

    /**
     * Returns null both when the file is missing and when decoding throws; decodeFile itself also
     * returns null for data it cannot decode.
     */
    private fun getImageInner(myDir: File, fileName: String): Bitmap? {
        val file = File(myDir, fileName)
        return if (file.exists()) {
            try {
                val option = BitmapFactory.Options().apply {
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                }
                return BitmapFactory.decodeFile(file.path, option)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * 將現有的Image Bitmap，用暫存檔的方式產生新的Image
     * @param quality 壓縮品質
     */
    fun getCompressImageFile(
            context: Context,
            image: Bitmap,
            imageName: String,
            quality: Int
    ):
            File? {
        // The output always lands in the cache directory with a .jpg name, whatever the input
        // extension: "pic.png" becomes "pic.jpg" and "pic" becomes "pic.jpg".
        val myDir = context.cacheDir
        if (myDir != null) {
            var imageName = imageName
            if (imageName.lastIndexOf(".") != -1) {
                val fileExtend = getImageExtend(imageName)
                // Only the trailing extension is swapped, so a name like "a.png.png" becomes
                // "a.png.jpg".
                imageName = imageName.removeSuffix(fileExtend) + ".jpg"
            } else {
                imageName += ".jpg"
            }
            val file = File(myDir, imageName)
            // A leftover file with the same name is removed first; if that removal fails, null is
            // returned.
            if (file.exists() && !file.delete()) {
                return null
            }
            try {
                // quality is passed straight to the JPEG encoder (0 to 100); getImageQuality can
                // derive it from a file size.
                FileOutputStream(file).use { out ->
                image.compress(Bitmap.CompressFormat.JPEG, quality, out)
                out.flush()
                }
                return file
            } catch (e: Exception) {
                Logger.w(e.message.toString())
                return null
            }
        } else {
            return null
        }
    }

    /**
     * 將現有的Image檔案路徑，壓縮至maxWidth，存檔為jpg，再用暫存檔的方式重新產生新的Image
     */
    fun getResizeImageFile(context: Context, imageName: String, maxWidth: Int, oriFilePath: String): File? {
        // Uses the same naming rule as getCompressImageFile; the scaled bitmap is re-encoded as
        // JPEG at DEFAULT_QUALITY.
        val myDir = context.cacheDir
        if (myDir != null) {
            var fileName = imageName
            if (fileName.lastIndexOf(".") != -1) {
                val fileExtend = getImageExtend(fileName)
                fileName = fileName.removeSuffix(fileExtend) + ".jpg"
            } else {
                fileName += ".jpg"
            }
            val file = File(myDir, fileName)
            if (file.exists() && !file.delete()) {
                return null
            }
            try {
                // When scaled is null, no file is written and this returns null.
                val thumbnailBitmap = BitmapScaler(File(oriFilePath), maxWidth).scaled ?: return null
                FileOutputStream(file).use { out ->
                thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, DEFAULT_QUALITY, out)
                out.flush()
                }
                return file
            } catch (e: Exception) {
                Logger.w(e.message.toString())
                return null
            }
        } else {
            return null
        }
    }

    /**
     * 刪除指定的檔案
     * @return true為已刪除 false為無法刪除(可能問題為不應該刪除，或檔案鎖定中)
     */
    fun deleteFile(deleteFile: File?): Boolean {
        // A null or already missing file counts as deleted and gives true; false comes only when
        // delete() fails on an existing file.
        return if (null != deleteFile && deleteFile.exists()) {
            if (deleteFile.delete()) true else false
        } else true
    }

    /**
     * 依副檔名回傳指定壓縮格式
     */
    fun getCompressFormat(fileExtend: String): Bitmap.CompressFormat? {
        // The extension must include the leading dot, as getImageExtend returns it. Matching
        // ignores case, so ".JPG" gives JPEG and ".webp" gives null.
        when (fileExtend.toLowerCase()) {
            ".jpg", ".jpeg" -> return Bitmap.CompressFormat.JPEG
            ".png" -> return Bitmap.CompressFormat.PNG
            else -> return null
        }
    }

    /**
     * 取得外置檔案存取路徑根據指定資料夾
     */
    fun getFolder(folderName: String): File? {
        // Resolves the folder under the root of shared external storage and creates any missing
        // parent directories.
        val SDPath: String
        SDPath = Environment.getExternalStorageDirectory().toString()
        val myDir = File(SDPath, folderName)
        // 创建目录
        return if (!myDir.exists() && !myDir.mkdirs()) {
            null
        } else myDir
    }

    /**
     * 取得內部檔案存取路徑根據指定資料夾
     */
    fun getContextFolder(context: Context, folderName: String): File? {
        // Resolves the folder under the app-specific external files directory
        // (getExternalFilesDir), not context.filesDir.
        val myDir = File(context.getExternalFilesDir(null)!!.toString(), folderName)
        if (!myDir.exists() && !myDir.mkdirs()) {
            return null
        }
        return myDir
    }

    // 從檔案路徑取得資料夾名稱
    fun getFolderNameFromFilePath(url: String): String {
        // Takes the last path segment before the file name: "/a/b/c.jpg" is cut to "/a/b", whose
        // last '/' is at index 2, so "b" is returned. With no earlier '/', as in "b/c.jpg", index
        // becomes 0 and all of "b" is returned.
        val imagePath = url.substring(0, url.lastIndexOf('/'))
        var index = imagePath.lastIndexOf('/')
        index += 1
        return imagePath.substring(index)
    }

    // 從檔案路徑取得檔案名稱
    fun getImageNameFromFilePath(url: String): String {
        // Returns everything after the last '/', or the whole string when there is none, since -1
        // + 1 = 0.
        return url.substring(url.lastIndexOf('/') + 1)
    }

    // 從檔案路徑取得副檔名
    fun getImageExtend(url: String): String {
        // The result keeps the dot: "photo.PNG" gives ".PNG". With no '.', lastIndexOf gives -1
        // and substring throws.
        return url.substring(url.lastIndexOf('.'))
    }

    /**
     *  依據圖片中Orientation調整圖片
     * @throws IOException
     */
    fun rotateRightOrientation(uri: Uri, contentResolver: ContentResolver): Bitmap {
        // The orientation is read from a second stream opened on the same uri, so ExifInterface
        // starts from the beginning of the file.
        return (contentResolver.openInputStream(uri) ?: throw IOException("...")).use {
            // The full-size bitmap is decoded before the orientation is known; a null decode is
            // turned into an IOException.
            val bitmap = BitmapFactory.decodeStream(it)?:throw IOException("無法取得檔案。")
            val oriExif = (contentResolver.openInputStream(uri) ?: throw IOException("...")).use { exifStream ->
                ExifInterface(exifStream)
            }
            // A missing orientation tag reads as ORIENTATION_UNDEFINED, which returns the decoded
            // bitmap unchanged.
            val oriOrientation = oriExif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            )


            // Each case sets the matrix that undoes the stored orientation. Cases 5 to 8 include a
            // 90-degree turn, so the result swaps width and height: 4000x3000 becomes 3000x4000.
            val matrix = Matrix()
            when (oriOrientation) {
                ExifInterface.ORIENTATION_UNDEFINED,
                ExifInterface.ORIENTATION_NORMAL -> {
                    return@use bitmap
                }
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> { // 2
                    // flip horizontal
                    matrix.setScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> { // 3
                    // rotate 180 degrees
                    matrix.setRotate(180f)
                }
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> { // 4
                    // rotate 180 degrees
                    matrix.setRotate(180f)
                    // flip horizontal
                    matrix.postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_TRANSPOSE -> { // 5
                    // rotate 90 degrees
                    matrix.setRotate(90f)
                    // flip horizontal
                    matrix.postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_ROTATE_90 -> { // 6
                    // rotate 90 degrees
                    matrix.setRotate(90f)
                }
                ExifInterface.ORIENTATION_TRANSVERSE -> { // 7
                    // rotate -90 degrees
                    matrix.setRotate(-90f)
                    // flip horizontal
                    matrix.postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> { // 8
                    // rotate 270 degrees
                    matrix.setRotate(-90f)
                }
                else -> {
                    return@use bitmap
                }
            }
            // Builds a new bitmap from the whole source with the matrix applied; filter true
            // smooths the resampled pixels.
            return@use Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }

    /**
     * 公版圖片壓縮品質計算
     */
    fun getImageQuality(fileLength: Long): Int {
        // Files above 1.5 MiB (1,572,864 bytes) get DEFAULT_COMPRESS_QUALITY. So 2,000,000 bytes
        // gives 10, while 1,000,000 bytes, or exactly 1,572,864, gives 100.
        var quality: Int
        if (fileLength > 1.5 * 1024 * 1024) {
            quality = DEFAULT_COMPRESS_QUALITY
        } else {
            quality = DEFAULT_QUALITY
        }
        return quality
    }
}

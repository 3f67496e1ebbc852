/*
 * Captures the activity's content view as a bitmap, adds a black strip below it with a centred
 * logo-and-app-name watermark, and saves images either as a PNG in the cache folder or in the
 * shared Pictures/Screenshots collection. getScreenshot passes the capture to composeBitmap, which
 * asks drawWatermarkBitmap for the watermark. drawWatermarkBitmap draws the watermark only when no
 * cached copy exists, then saves it so later calls decode that file instead. saveNewImage picks
 * JPEG or PNG from the file name's extension. On Android Q and later it writes through MediaStore
 * with a relative path; on older versions it writes a file directly, inserts a MediaStore row and
 * sends a scan broadcast.
 */
package module.screenshot

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.MimeTypeMap
import androidx.core.view.drawToBitmap
import com.privovio.chipk.R
import com.privovio.chipk.extension.dpToPx
import com.privovio.chipk.extension.nstCalendar
import com.privovio.chipk.screen.image.getCachedImagePath
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

/**
 * Icon edge length, converted with dpToPx before the logo is scaled to a square of this size.
 */
private const val WATERMARK_ICON_SIZE = 24
private const val PADDING_SIZE = 5
private const val SHOW_TEXT_SIZE = 16
/**
 * Paint.letterSpacing is measured in ems, so this adds half an em between letters.
 */
private const val SHOW_TEXT_SPACING_RANGE = 0.5f
private const val TEXT_RESERVED_SPACE = 4
/**
 * PNG is lossless and ignores this value; it only affects the JPEG branch of saveNewImage.
 */
private const val DEFAULT_QUALITY = 100
/**
 * Has no extension; its existence alone decides whether the watermark is redrawn.
 */
private const val CHIPK_SIGN_IMAGE_FILE_NAME = "chipk_sign_image"
const val SCREENSHOT_FOLDER_NAME = "Screenshots"
/**
 * Prepended to every file name written by saveNewImage.
 */
const val SCREENSHOT_FROM_CHIPK = "ChipK_"

/**
 * 將整個 view 轉成 Bitmap，再對 Bitmap 區隔及寫入 watermark 文字
 */
fun getScreenshot(activity: Activity): Bitmap {
    // The content view holds only the app's layout, so the status and navigation bars are not
    // captured.
    val rootView = activity.window.decorView.findViewById<View>(android.R.id.content)
    // drawToBitmap throws IllegalStateException if the view has not been laid out yet.
    val bitmap = rootView.drawToBitmap()
    return composeBitmap(activity, bitmap)
}

/**
 * 將 bitmap 輸出至快取資料夾，並回傳該檔案
 */
fun saveToCachedFile(context: Context, bitmap: Bitmap): File {
    val imagePath = getCachedImagePath(context)
    // createTempFile adds random digits between the timestamp prefix and the suffix, so two calls
    // in the same millisecond still get different files.
    val file = File.createTempFile(nstCalendar.timeInMillis.toString(), ".png", imagePath)

    FileOutputStream(file).use {
        bitmap.compress(Bitmap.CompressFormat.PNG, DEFAULT_QUALITY, it)
    }
    return file
}

/**
 * Example: a 1080x2000 capture with a 200x34 watermark gives a 1080x2044 result (2000 + 34 + 5*2),
 * and the watermark starts at x = (1080 - 200) / 2 = 440.
 */
fun composeBitmap(context: Context, bitmap: Bitmap): Bitmap {
    // 複製原始 bitmap，供合成使用
    val originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
    val watermarkBitmap = drawWatermarkBitmap(context)
    // width 用原始 width 長度
    val width = bitmap.width
    // height 用原始 height 加上 watermark height
    val height = bitmap.height + watermarkBitmap.height + PADDING_SIZE * 2

    // 要塗黑的背景
    val paint = Paint()
    paint.color = Color.BLACK
    paint.style = Paint.Style.FILL

    // The black rectangle fills everything below the capture, so the PADDING_SIZE * 2 rows left
    // under the watermark stay black.
    val finalCombineBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(finalCombineBitmap)
    // 將原始bitmap放到cavas中
    canvas.drawBitmap(originalBitmap, 0f, 0f, null)
    // 將原始bitmap底下的背景塗黑
    canvas.drawRect(0f, bitmap.height.toFloat(), width.toFloat(), height.toFloat(), paint)
    // 依原始 bitmap 底下塞入 watermark 後 x軸置中計算
    val startLeft: Int = (width - watermarkBitmap.width) / 2
    //  y 起始位置在原始 bitmap 底下
    canvas.drawBitmap(watermarkBitmap, startLeft.toFloat(), bitmap.height.toFloat(), null)
    return finalCombineBitmap
}

/**
 * 畫標籤及logo
 */
private fun drawWatermarkBitmap(context: Context): Bitmap {
    val imagePath = getCachedImagePath(context)
    val watermarkFile = File(imagePath, CHIPK_SIGN_IMAGE_FILE_NAME)
    // A cached watermark is returned as is, so a changed app name or logo appears only after this
    // file is deleted.
    if (watermarkFile.exists()) {
        return BitmapFactory.decodeFile(watermarkFile.absolutePath)
    }

    // logo
    val iconSize = WATERMARK_ICON_SIZE.dpToPx().toInt()
    val padding = PADDING_SIZE.dpToPx().toInt()
    val decodeLogoBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.screenshot_watermark)
    // Scaled to a square whatever the logo's aspect ratio.
    val iconBitmap = Bitmap.createScaledBitmap(decodeLogoBitmap, iconSize, iconSize, true)

    // 畫watermark文字
    val appName = context.getText(R.string.app_name).toString()
    val showTextSize = SHOW_TEXT_SIZE.dpToPx()
    val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = showTextSize
        letterSpacing = SHOW_TEXT_SPACING_RANGE
    }
    val bounds = Rect()
    // getTextBounds measures the drawn glyph box, not the advance width, so the extra letter
    // spacing may not be fully counted.
    textPaint.getTextBounds(appName, 0, appName.length, bounds)

    // 取得字串寬度(字串寬度+間距)
    val showTextWidth = bounds.width() + padding + TEXT_RESERVED_SPACE
    // 新增 bitmap 的寬度(PaddingSize + iconSize + 間距 + 字串寬度 + 間距)
    val totalWidth = padding + iconSize + showTextWidth
    // 新增 bitmap 的高度(PaddingSize + 內容高度 + PaddingSize) icon跟文字取最高，因icon高>文字高，故取icon高
    val totalHeight = padding + iconSize + padding
    // 算出文字框高度(上下置中)
    val textHeight = (totalHeight - bounds.height()) / 2 + bounds.height()

    val textAndLogoBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888)
    val textAndLogoCanvas = Canvas(textAndLogoBitmap)
    // draw icon
    textAndLogoCanvas.drawBitmap(iconBitmap, 0f, padding.toFloat(), null)
    // draw Text
    textAndLogoCanvas.drawText(appName, padding + iconSize.toFloat(), textHeight.toFloat(), textPaint)
    // Saved before returning, so the next call takes the early exit above.
    FileOutputStream(watermarkFile).use {
        textAndLogoBitmap.compress(Bitmap.CompressFormat.PNG, DEFAULT_QUALITY, it)
    }
    return textAndLogoBitmap
}

/** 儲存圖片
 *  @throws FileNotFoundException
 */
@Throws(FileNotFoundException::class)
internal fun saveNewImage(context: Context, resultBitmap: Bitmap, data: MediaData) {
    val fileNameWithExt = SCREENSHOT_FROM_CHIPK + data.fileName
    val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileNameWithExt))
        ?: "image/*"
    // Only image/jpeg gives JPEG; every other type, WebP included, is written as PNG.
    val compressFormat = if (mimeType == "image/jpeg") Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG
    // Scoped storage: RELATIVE_PATH places the image under Pictures/Screenshots without a direct
    // file path.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val dir = "${Environment.DIRECTORY_PICTURES}${File.separator}$SCREENSHOT_FOLDER_NAME"
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileNameWithExt)
            put(MediaStore.Images.Media.MIME_TYPE, mimeType)
            put(MediaStore.Images.Media.RELATIVE_PATH, dir)
        }
        // If insert returns null or no stream opens, nothing is written and no error is raised.
        context.contentResolver
            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            ?.let { uri ->
                context.contentResolver.openOutputStream(uri)?.use {
                    resultBitmap.compress(compressFormat, DEFAULT_QUALITY, it)
                }
            }
    } else {
        val shotFolder = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            SCREENSHOT_FOLDER_NAME
        )
        // Throws only when the folder is missing and cannot be created.
        if (!shotFolder.exists() && !shotFolder.mkdirs()) {
            throw FileNotFoundException()
        }

        val localimageFile = File(shotFolder, fileNameWithExt)
        FileOutputStream(localimageFile).use {
            resultBitmap.compress(compressFormat, DEFAULT_QUALITY, it)
        }
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileNameWithExt)
            put(MediaStore.Images.Media.MIME_TYPE, mimeType)
            // The DATA column ties the new row to the file written above.
            put(MediaStore.Images.ImageColumns.DATA, localimageFile.absolutePath)
        }
        val uri = context.contentResolver
            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        // Asks the media scanner to index the new image; uri may be null if the insert failed.
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
    }
}

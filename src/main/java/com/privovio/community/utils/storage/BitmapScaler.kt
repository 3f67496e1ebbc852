package com.privovio.community.utils.storage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * 把圖片檔縮成寬度不超過 [maxWidth] 的 Bitmap(等比例)，用來產生縮圖；讀不到圖時 [scaled] 為 null。
 */
class BitmapScaler(private val file: File, private val maxWidth: Int) {

    val scaled: Bitmap? by lazy { scale() }

    private fun scale(): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        // Decode at the largest power-of-two reduction that still leaves the width >= maxWidth,
        // so the exact resize below works on as few pixels as possible.
        var sampleSize = 1
        while (maxWidth > 0 && bounds.outWidth / (sampleSize * 2) >= maxWidth) {
            sampleSize *= 2
        }
        val decoded = BitmapFactory.decodeFile(
            file.absolutePath,
            BitmapFactory.Options().apply { inSampleSize = sampleSize }
        ) ?: return null
        if (maxWidth <= 0 || decoded.width <= maxWidth) return decoded
        val height = (decoded.height.toLong() * maxWidth / decoded.width).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(decoded, maxWidth, height, true)
    }
}

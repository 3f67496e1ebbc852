/*
 * A Glide bitmap transformation that copies the chart into a pooled ARGB_8888 bitmap and draws a
 * 2-pixel white vertical line where the timestamp falls in a 270-minute session that starts at
 * 09:00, using the calendar from getNstCalendar. The timestamp is the only state. It drives the
 * drawing, the disk cache key and equals/hashCode, so Glide keeps one result per image and
 * timestamp.
 */
package module.transformations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.privovio.chipk.extension.getNstCalendar
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Calendar

/**
 * Draws a vertical line over an intraday chart image at the given time of the trading session
 * (09:00 to 13:30 market time), marking where that moment falls on the chart.
 */
class TimelineTransform(private val timeStampInMillis: Long) : BitmapTransformation() {

    private companion object {
        const val ID = "module.transformations.TimelineTransform"
        const val SESSION_START_MINUTE = 9 * 60
        const val SESSION_MINUTES = 270f
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val result = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        val calendar = getNstCalendar(timeStampInMillis)
        // This is the number of minutes since the session start. For 10:30 it is 630 - 540 = 90,
        // which gives a ratio of 90 / 270 = 1/3.
        val minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE) - SESSION_START_MINUTE
        // Times outside the session are pinned to its start or end.
        val ratio = (minute / SESSION_MINUTES).coerceIn(0f, 1f)
        // Scaling by width - 1 keeps the line inside the bitmap, because a ratio of 1 lands on the
        // last column.
        val x = ratio * (toTransform.width - 1)
        val paint = Paint().apply {
            color = Color.WHITE
            strokeWidth = 2f
        }
        canvas.drawLine(x, 0f, x, toTransform.height.toFloat(), paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
        // The timestamp is written as 8 big-endian bytes, so each distinct timestamp gives a
        // distinct key input.
        messageDigest.update(ByteBuffer.allocate(8).putLong(timeStampInMillis).array())
    }

    override fun equals(other: Any?): Boolean =
        other is TimelineTransform && other.timeStampInMillis == timeStampInMillis

    override fun hashCode(): Int = ID.hashCode() * 31 + timeStampInMillis.hashCode()
}

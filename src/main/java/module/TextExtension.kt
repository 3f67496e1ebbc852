/*
 * String helpers: one re-decodes text that was mis-read, the other colors a whole string.
 */
package module

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

// 取得字串後先用ISO-8859-1轉換再用UTF-8顯示
fun String.coverUtf8ToString(): String {
    return if (this.isNotEmpty()) {
        // ISO-8859-1 maps each char back to one byte, so UTF-8 bytes wrongly read as Latin-1
        // decode correctly.
        String(this.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
    } else
        this
}

fun String.toColorSpan(@ColorInt color: Int): SpannableStringBuilder {
    return SpannableStringBuilder(this).apply {
        setSpan(ForegroundColorSpan(color), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

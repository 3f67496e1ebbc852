/*
 * Appends text under one ForegroundColorSpan and returns the same builder for chaining;
 * SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from taking this color.
 */
package com.privovio.chipk.extension

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/**
 * 設定Span字體顏色
 */
fun SpannableStringBuilder.appendWithColor(
    text: String,
    @ColorInt textColor: Int
): SpannableStringBuilder {
    return this.append(
        text,
        ForegroundColorSpan(textColor),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

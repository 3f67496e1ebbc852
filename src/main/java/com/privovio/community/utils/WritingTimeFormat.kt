/*
 * Changes only getTimeText's fallback so that all three overloads print just the date,
 * "yyyy/MM/dd". The relative getDiffTimeText methods and the shared formatting helpers are
 * inherited unchanged from TimeFormat.
 */
package com.privovio.community.utils

import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 寫作主題時間格式化
 */
class WritingTimeFormat : TimeFormat() {

    /**
     * Each override repeats the parent's logic with FORMAT_DEFAULT_PATTERN instead of
     * TIME_FORMAT_DEFAULT. An explicit non-blank pattern gives the same result as in the parent.
     */
    override fun getTimeText(targetCal: Calendar, formatPattern: String?): String {
        val fBuildPattern = checkStringFormat(formatPattern,
            FORMAT_DEFAULT_PATTERN
        )
        return formatTimeText(targetCal.time, fBuildPattern)
    }

    override fun getTimeText(targetDate: Date, formatPattern: String?): String {
        return formatTimeText(
            targetDate,
            checkStringFormat(formatPattern,
                FORMAT_DEFAULT_PATTERN
            )
        )
    }

    override fun getTimeText(targetMillis: Long, formatPattern: String?): String {
        val fCheckPattern =
            checkStringFormat(formatPattern,
                FORMAT_DEFAULT_PATTERN
            )
        val date: Date = Calendar.getInstance(Locale.TAIWAN).apply {
            timeInMillis = targetMillis
        }.time
        return formatTimeText(date, fCheckPattern)
    }

    companion object {
        private const val FORMAT_DEFAULT_PATTERN = "yyyy/MM/dd"
    }

}

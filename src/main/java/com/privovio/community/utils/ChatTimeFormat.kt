/*
 * Formats a Calendar, Date or epoch-millisecond time as chat time text. Each overload settles the
 * caller's pattern against the chat default through checkStringFormat, then hands a Date to
 * formatTimeText; both are inherited from TimeFormat.
 */
package com.privovio.community.utils

import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 顯示使用者聊天的時間
 */
class ChatTimeFormat : TimeFormat() {
    override fun getTimeText(targetCal: Calendar, formatPattern: String?): String {
        val displayString = checkStringFormat(formatPattern, CHAT_FORMAT_DEFAULT_PATTERN)
        return formatTimeText(targetCal.time, displayString)
    }

    override fun getTimeText(targetDate: Date, formatPattern: String?): String {
        val displayString = checkStringFormat(formatPattern, CHAT_FORMAT_DEFAULT_PATTERN)
        return formatTimeText(targetDate, displayString)
    }

    override fun getTimeText(targetMillis: Long, formatPattern: String?): String {
        val displayString = checkStringFormat(formatPattern, CHAT_FORMAT_DEFAULT_PATTERN)
        // The millis overload builds a Calendar only to get a Date, and the locale does not change
        // the instant that is formatted.
        val cal = Calendar.getInstance(Locale.TAIWAN)
        cal.timeInMillis = targetMillis
        return formatTimeText(cal.time, displayString)
    }

    companion object {
        private const val CHAT_FORMAT_DEFAULT_PATTERN = "a hh:mm"
    }
}

/*
 * Holds one trade point, with its time as epoch seconds, and exposes that time's date and clock
 * fields in the Asia/Taipei zone.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

data class TradeData(
    val closePrice: Double,
    val averagePrice: Double,
    val volume: Long,
    val timeInSeconds: Long
) {
    /** The trade's wall-clock time on the exchange (Taipei). */
    private val calendar: Calendar
        get() = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).apply {
            // The getter builds a new Calendar on every read, so each field below builds its own;
            // 90 seconds becomes 90000 milliseconds here.
            timeInMillis = TimeUnit.SECONDS.toMillis(timeInSeconds)
        }

    val year: Int get() = calendar.get(Calendar.YEAR)

    /** 1 to 12. */
    val month: Int get() = calendar.get(Calendar.MONTH) + 1

    val date: Int get() = calendar.get(Calendar.DAY_OF_MONTH)

    val hours: Int get() = calendar.get(Calendar.HOUR_OF_DAY)

    val minutes: Int get() = calendar.get(Calendar.MINUTE)

    val seconds: Int get() = calendar.get(Calendar.SECOND)
}

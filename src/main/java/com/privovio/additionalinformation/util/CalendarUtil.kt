package com.privovio.additionalinformation.util

import java.util.Calendar
import java.util.TimeZone

/**
 * 以GMT+8為主(taiwan時間)
 */
internal object CalendarUtil {

    /**
     * A fixed offset with no daylight saving, so every day boundary is at 00:00 GMT+8.
     */
    internal val GMT_PLUS_EIGHT_TIME_ZONE: TimeZone = TimeZone.getTimeZone("GMT+8")
    /**
     * A new Calendar for each read, so callers may mutate the result without affecting others.
     */
    internal val taiwanTime: Calendar
        get() = Calendar.getInstance(GMT_PLUS_EIGHT_TIME_ZONE)

    /**
     * The same as [taiwanTime], in the call form most callers use.
     */
    @JvmName("newTaiwanTime")
    internal fun getTaiwanTime(): Calendar = taiwanTime
}

package com.privovio.capitalorder.db.converter

import androidx.room.TypeConverter
import java.util.Calendar

/**
 * Room stores Calendar columns as epoch milliseconds; null maps to null both ways.
 */
class CapitalCoreCalendarConverter {

    /**
     * 將 timestamp Long 轉為 Calendar
     *
     * @param timestamp
     */
    @TypeConverter
    fun parseFromCalendar(timestamp: Long?): Calendar? {
        // The rebuilt Calendar takes the device's default time zone and locale, so only the
        // instant survives storage.
        return timestamp?.let { longLet ->
            Calendar.getInstance().apply {
                timeInMillis = longLet
            }
        }
    }

    /**
     * 將 Calendar 轉為 Long
     *
     * @param time
     */
    @TypeConverter
    fun parseToLong(time: Calendar?): Long? {
        return time?.timeInMillis
    }

}

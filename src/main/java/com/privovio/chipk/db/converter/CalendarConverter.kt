/*
 * Lets Room store Calendar fields as epoch-millisecond numbers; null passes through unchanged in
 * both directions.
 */
package com.privovio.chipk.db.converter

import androidx.room.TypeConverter
import java.util.Calendar

class CalendarConverter {

    /**
     * 把long轉成Calendar
     */
    @TypeConverter
    fun parseFromCalendar(timeInMillis: Long?): Calendar? {
        return timeInMillis?.let { value ->
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = value
            // This return leaves the whole function from inside let, handing back a Calendar in
            // the default time zone.
            return calendar
        }
    }

    /**
     * 把Calendar轉成long
     */
    @TypeConverter
    fun parseToLong(calendar: Calendar?): Long? {
        calendar ?: return null
        return calendar.timeInMillis
    }
}

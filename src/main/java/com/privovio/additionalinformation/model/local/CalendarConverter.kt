/*
 * Converts Calendar fields to epoch milliseconds and back for Room. A null on either side stays
 * null, and values read back become calendars from CalendarUtil.getTaiwanTime.
 */
package com.privovio.additionalinformation.model.local

import androidx.room.TypeConverter
import com.privovio.additionalinformation.util.CalendarUtil
import java.util.Calendar

internal class CalendarConverter {

    @TypeConverter
    fun parseCalendar(timeInMillis: Long?): Calendar? {
        return timeInMillis?.let { CalendarUtil.getTaiwanTime().apply { this.timeInMillis = it } }
    }

    @TypeConverter
    fun parseToLong(calendar: Calendar?): Long? {
        return calendar?.timeInMillis
    }
}

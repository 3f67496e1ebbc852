/*
 * Room converters that store a Calendar as epoch milliseconds in a Long column and rebuild it on
 * read, with null staying null both ways.
 */
package com.privovio.community.source.local.forumpost.converters

import androidx.room.TypeConverter
import java.util.Calendar

/**
 * Calendar轉換
 */
internal class CalendarConverters {

    /**
     * 取得[Calendar]
     *
     * @param timeInMillis 毫秒
     * @return [Calendar]
     */
    @TypeConverter
    fun pareseCalendar(timeInMillis: Long?): Calendar? {
        return timeInMillis?.let { millis ->
            Calendar.getInstance().also {
                // Only the instant is restored; the rebuilt Calendar uses the default time zone
                // and locale.
                it.timeInMillis = millis
            }
        }
    }

    /**
     * 轉換成毫秒
     *
     * @param calendar [Calendar]
     * @return 毫秒
     */
    @TypeConverter
    fun parseToLong(calendar: Calendar?): Long? {
        return calendar?.timeInMillis
    }
}

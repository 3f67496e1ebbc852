/*
 * Extension helpers that hand date parsing, formatting and today checks to TimeUtils, and build
 * calendars fixed to the Asia/Taipei zone with the Taiwan locale. The minute-of-day pair converts
 * a Calendar to minutes since midnight and back, reusing those Taipei calendars.
 */
package com.privovio.chipk.extension

import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import module.TimeUtils

const val ONE_HOUR_MINUTES = 60
const val ONE_SECOND_MILLISECONDS = 1000

fun String.toDtnoCalendar(): Calendar {
    return TimeUtils.getDtnoTime(this)
}

fun Calendar.isToday(): Boolean {
    return TimeUtils.isToday(timeInMillis)
}

fun Calendar.isNotToday(): Boolean {
    return TimeUtils.isNotToday(timeInMillis)
}

fun Long.toyyyyMMdd(): String =
    TimeUtils.getThreadSafeFormatter(TimeUtils.DTNO_DATE_FORMAT).format(Date(this))

fun Long.toyyyyMMddHHmm(): String =
    TimeUtils.getThreadSafeFormatter(TimeUtils.DTNO_MINUTE_FORMAT).format(Date(this))

fun Long.toyyyyMM(): String =
    TimeUtils.DTNO_MONTH_DATE_FORMAT.format(Date(this))

fun Long.toMM_dd(): String =
    TimeUtils.MORNING_NEWS_DATE_FORMAT.format(Date(this))

fun String.toDtnoMonthCalendar(): Calendar {
    return TimeUtils.getDtnoMonthTime(this)
}

fun Calendar.formatDtnoMonthString(): String {
    return TimeUtils.getDtnoMonthString(this)
}

fun Calendar.formatKLineDate(): String {
    return TimeUtils.getKLineDate(this)
}

fun Calendar.formatMinuteKDate(): String =
    TimeUtils.getThreadSafeFormatter(TimeUtils.MINUTE_K_CHART_DATE_FORMAT)
        .format(time)


fun getNstCalendar(): Calendar {
    return Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"), Locale.TAIWAN)
}

/**
 * Same instant, but its fields read in Taipei time.
 */
fun getNstCalendar(timeInMillis: Long): Calendar {
    return getNstCalendar().apply {
        this.timeInMillis = timeInMillis
    }
}

/**
 * Counts minutes from midnight in the calendar's own zone, e.g. 13:45 gives 13 * 60 + 45 = 825.
 */
fun Calendar.getMinuteOfDay(): Int {
    val hour = get(Calendar.HOUR_OF_DAY)
    val minutes = get(Calendar.MINUTE)
    return hour * TimeUnit.HOURS.toMinutes(1).toInt() + minutes
}

/**
 * Keeps today's Taipei date and sets only the clock, e.g. 825 gives 13:45:00; since Calendar is
 * lenient by default, 1500 gives hour 25, which rolls to 01:00 the next day.
 */
fun Int.toCalendar(): Calendar {
    val hour = this / ONE_HOUR_MINUTES
    val minutes = this % ONE_HOUR_MINUTES
    return getNstCalendar().apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minutes)
        set(Calendar.SECOND, 0)
    }
}

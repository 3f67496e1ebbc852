package com.privovio.chipk.screen.dawnreport

import java.util.Calendar
import java.util.TimeZone

/**
 * Helpers of the morning report (晨報): when its entry shows, how its index ids are named, and
 * which ids are futures.
 */

/** The morning data is refreshed at 05:50 (SpecificCacheUpdateTimeParam.DAWN_REPORT_UPDATE_TIMES). */
private const val SHOW_START_MINUTE_OF_DAY = 5 * 60 + 50

/** The report is about the night before, so its entry goes away when the market opens at 09:00. */
private const val SHOW_END_MINUTE_OF_DAY = 9 * 60

/** Futures ids that TaiwanFuturesIndexRepositoryImpl keeps: day session and after-hours session. */
private val futuresIds = setOf("TX", "TXPM")

private val internationalDisplayNames = mapOf(
    "#DJI" to "道瓊指數",
    "#IXIC" to "那斯達克",
    "#GSPC" to "S&P500",
    "#SOXX" to "費城半導體",
    "#GDAXI" to "德國DAX",
    "#FCHI" to "法國CAC40",
    "#FTSE" to "英國FTSE",
    "#N225" to "日經225",
    "#KS11" to "韓國綜合",
    "#SSEC" to "上證綜合",
    "#HSI" to "恆生指數"
)

private val taiwanIndexDisplayNames = mapOf(
    "TWA00" to "加權指數",
    "TWC00" to "櫃買指數",
    "TX" to "台指期",
    "TXPM" to "台指期(夜盤)"
)

/**
 * True from 05:50 to before 09:00 Taipei time, the window in which the main page shows the morning
 * report entry.
 */
fun isDawnReportShowTime(
    calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"))
): Boolean {
    val minuteOfDay = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
    return minuteOfDay in SHOW_START_MINUTE_OF_DAY until SHOW_END_MINUTE_OF_DAY
}

/** True for the Taiwan index futures ids, whose prices are whole points. */
fun String.isFutures(): Boolean = this in futuresIds

/** Short name of an international index id, or null to keep the server's name. */
fun getInternationalDisplayName(stockId: String): String? = internationalDisplayNames[stockId]

/** Short name of a Taiwan index or futures id, or null to keep the server's name. */
fun getTaiwanIndexDisplayName(stockId: String): String? = taiwanIndexDisplayNames[stockId]

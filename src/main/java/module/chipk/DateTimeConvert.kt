package module.chipk

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Writes times for the screens in the app's fixed formats (or a given pattern), with the Chinese
 * weekday where a format asks for it.
 */
object DateTimeConvert {

    /**
     * The fixed formats; the weekday formats add the weekday in brackets, e.g. "2020/01/02 (四)".
     */
    enum class TimeFormat(val pattern: String, val withWeekDay: Boolean = false) {
        HourMinute("HH:mm"),
        YearMonthDay("yyyyMMdd"),
        MonthDayWithSlash("MM/dd"),
        MonthDayWithSlashPlusChineseWeekDay("MM/dd", true),
        YearMonthDayPlusChineseWeekDay("yyyy/MM/dd", true)
    }

    private val WEEK_DAYS = arrayOf("日", "一", "二", "三", "四", "五", "六")

    @JvmStatic
    fun GetFormatTime(calendar: Calendar, format: TimeFormat): String {
        val text = GetFormatTime(calendar, format.pattern)
        return if (format.withWeekDay) "$text (${GetChineseDayOfWeek(calendar)})" else text
    }

    @JvmStatic
    fun GetFormatTime(calendar: Calendar, pattern: String): String =
        SimpleDateFormat(pattern, Locale.TAIWAN).apply { timeZone = calendar.timeZone }.format(calendar.time)

    /**
     * [unixTime_] is in seconds, as the servers send it.
     */
    @JvmStatic
    fun GetFormatTime(unixTime_: Long, format_: TimeFormat): String =
        GetFormatTime(Calendar.getInstance().apply { timeInMillis = unixTime_ * 1000L }, format_)

    /**
     * The weekday as one Chinese character: 日, 一 ... 六.
     */
    @JvmStatic
    fun GetChineseDayOfWeek(calendar: Calendar): String =
        WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY]

    /**
     * The Chinese weekday of a date written in [pattern], e.g. ("20200102", "yyyyMMdd") gives "四".
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun ConvertToWeekDay(date: String, pattern: String): String {
        // Strict: a lenient parse turns "2020-01-05" into a wrong date, where the callers show "-".
        val parsed = SimpleDateFormat(pattern, Locale.TAIWAN).apply { isLenient = false }.parse(date)
            ?: throw ParseException(date, 0)
        return GetChineseDayOfWeek(Calendar.getInstance().apply { time = parsed })
    }
}

/*
 * Turns timestamps into display strings for forum items. getDiffTimeText gives a relative label,
 * and getTimeText gives a plain formatted date. The Long, Date and Calendar overloads of each
 * reduce their input to a Date, or to a millisecond difference, and pass it to a shared formatter.
 * Each call builds a fresh Calendar or SimpleDateFormat, so no state is shared between calls. Both
 * use the default time zone. checkStringFormat supplies the fallback pattern whenever the caller
 * passes null or blank.
 */
package com.privovio.community.utils

import com.privovio.community.model.forum.IFormatTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 時間格式化
 */
open class TimeFormat : IFormatTime {

    /**
     * The two millisecond values are wrapped in Calendars and passed to the Calendar overload, so
     * only their difference and the target instant affect the result.
     */
    override fun getDiffTimeText(
        nowMilliTime: Long,
        milliTime: Long,
        formatPattern: String?
    ): String {
        val cal = Calendar.getInstance(Locale.TAIWAN).apply {
            timeInMillis = milliTime
        }
        val nowCal = Calendar.getInstance(Locale.TAIWAN).apply {
            timeInMillis = nowMilliTime
        }
        return getDiffTimeText(nowCal, cal, formatPattern)
    }

    override fun getDiffTimeText(
        nowDate: Date,
        targetDate: Date,
        formatPattern: String?
    ): String {
        // This fallback is the two-argument default "yyyy/MM/dd". It only matters when the
        // difference is seven days or more, because shorter differences never use a pattern.
        val fBuildPattern = checkStringFormat(formatPattern)
        val diffInMillis = nowDate.time - targetDate.time
        // toDays truncates, so this counts whole 24-hour blocks, not calendar days. For example, a
        // target at 23:00 yesterday with now at 08:00 gives 0 days and 9 hours, which is "9小時前".
        val diffInDays = TimeUnit.MILLISECONDS.toDays(diffInMillis)
        return formatDiffTimeText(diffInDays, diffInMillis, targetDate, fBuildPattern)
    }

    override fun getDiffTimeText(
        nowCal: Calendar,
        targetCal: Calendar,
        formatPattern: String?
    ): String {
        // This is the same computation as the Date overload, reading milliseconds from the
        // Calendars instead.
        val fBuildPattern = checkStringFormat(formatPattern)
        val diffInMillis = nowCal.timeInMillis - targetCal.timeInMillis
        val diffInDays = TimeUnit.MILLISECONDS.toDays(diffInMillis)
        return formatDiffTimeText(diffInDays, diffInMillis, targetCal.time, fBuildPattern)
    }

    override fun getTimeText(targetCal: Calendar, formatPattern: String?): String {
        // Unlike the diff methods, getTimeText falls back to TIME_FORMAT_DEFAULT, which includes
        // hours, minutes and seconds.
        val fBuildPattern = checkStringFormat(formatPattern, TIME_FORMAT_DEFAULT)
        return formatTimeText(targetCal.time, fBuildPattern)
    }

    override fun getTimeText(targetDate: Date, formatPattern: String?): String {
        return formatTimeText(
            targetDate,
            checkStringFormat(formatPattern, TIME_FORMAT_DEFAULT)
        )
    }

    override fun getTimeText(targetMillis: Long, formatPattern: String?): String {
        val fCheckPattern =
            checkStringFormat(formatPattern, TIME_FORMAT_DEFAULT)
        // The Calendar only converts the millisecond value into the Date that formatTimeText
        // expects.
        val date: Date = Calendar.getInstance(Locale.TAIWAN).apply {
            timeInMillis = targetMillis
        }.time
        return formatTimeText(date, fCheckPattern)
    }

    /**
     * 格式化時間
     *
     * @param targetDate 格式化時間
     * @param formatPattern 格式化後的時間格式
     * @return 格式化後的時間字串
     */
    protected fun formatTimeText(targetDate: Date, formatPattern: String): String {
        // A new formatter is built on every call. A pattern with unknown letters makes the
        // SimpleDateFormat constructor throw IllegalArgumentException.
        val dateFormat = SimpleDateFormat(
            formatPattern,
            DEFAULT_STRING_LOCALE
        )
        return dateFormat.format(targetDate)
    }

    /**
     * @param diffInDays 現在時間與格式化時間差異 日
     * @param diffInMillis 現在時間與格式化時間差異
     * @param targetDate 格式化時間
     * @param formatPattern 格式化顯示字串
     * @return 格式化後的時間字串。
     *
     * ex: 星期一 , 12小時前 , 18分鐘前
     */
    private fun formatDiffTimeText(
        diffInDays: Long,
        diffInMillis: Long,
        targetDate: Date,
        formatPattern: String
    ): String {
        // Thresholds are checked from largest to smallest. For example, 8 days gives the formatted
        // date, 3 days gives "星期" plus the target's weekday, 2h30m gives "2小時前", and 45 seconds
        // gives "剛剛". A target later than now makes every count negative, so it also ends in "剛剛".
        return if (diffInDays >= 7) {
            val dateFormat = SimpleDateFormat(
                formatPattern,
                DEFAULT_STRING_LOCALE
            )
            dateFormat.format(targetDate)
        } else if (diffInDays >= 1) {
            "星期" + getWeekDay(targetDate)
        } else {
            val diffInHours = TimeUnit.MILLISECONDS.toHours(diffInMillis)
            if (diffInHours >= 1) {
                // Hours are truncated, so 1h59m still reads "1小時前".
                String.format(DEFAULT_STRING_LOCALE, "%d小時前", diffInHours)
            } else {
                val diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(diffInMillis)
                if (diffInMinutes >= 1) {
                    String.format(DEFAULT_STRING_LOCALE, "%d分鐘前", diffInMinutes)
                } else {
                    "剛剛"
                }
            }
        }
    }

    /**
     * 檢查日期格式
     *
     * @param format 使用者輸入的日期格式
     * @param defaultPattern 默認的日期格式。
     * @return 選擇符合檢查結果的日期格式
     */
    protected fun checkStringFormat(format: String?, defaultPattern: String = "yyyy/MM/dd"): String {
        return when {
            // isNullOrBlank means a whitespace-only pattern also falls back to the default.
            format.isNullOrBlank() -> {
                defaultPattern
            }
            else -> {
                format
            }
        }
    }

    /**
     * 計算星期幾
     *
     * @param dateData 日期
     * @return 同中華民國星期表示方式
     */
    private fun getWeekDay(dateData: Date): String {
        // The Date is loaded into a Calendar so that its DAY_OF_WEEK field can be read by the
        // Calendar overload.
        return Calendar.getInstance(Locale.TAIWAN).apply {
            time = dateData
        }.run {
            getWeekDay(this)
        }
    }

    /**
     * 計算星期幾
     *
     * @param cal 日期
     * @return 同中華民國星期表示方式
     */
    private fun getWeekDay(cal: Calendar): String {
        // DAY_OF_WEEK is read in the Calendar's time zone, which is the default one. Any value
        // outside the seven constants yields an empty string.
        return when (cal[Calendar.DAY_OF_WEEK]) {
            Calendar.SUNDAY -> "日"
            Calendar.MONDAY -> "一"
            Calendar.TUESDAY -> "二"
            Calendar.WEDNESDAY -> "三"
            Calendar.THURSDAY -> "四"
            Calendar.FRIDAY -> "五"
            Calendar.SATURDAY -> "六"
            else -> ""
        }
    }

    companion object {
        private const val MINUTE_OF_HOUR = 60
        private const val MINUTE_OF_DAY = 60 * 24
        private const val MINUTE_OF_WEEK = MINUTE_OF_DAY * 7
        /**
         * This one locale drives both SimpleDateFormat output and the String.format digit
         * rendering.
         */
        private val DEFAULT_STRING_LOCALE = Locale.CHINESE
        private const val TIME_FORMAT_DEFAULT = "yyyy/MM/dd HH:mm:ss"
    }
}

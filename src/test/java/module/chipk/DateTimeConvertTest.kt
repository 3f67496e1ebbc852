package module.chipk

import java.text.ParseException
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The dates and times the screens show: fixed formats with the Chinese weekday, server times in
 * seconds, and how long ago something was posted.
 */
class DateTimeConvertTest {

    private val thursday = Calendar.getInstance().apply { clear(); set(2020, Calendar.JANUARY, 2, 9, 5) }

    @Test
    fun formatsCarryTheChineseWeekdayWhereAsked() {
        assertEquals("2020/01/02 (四)", DateTimeConvert.GetFormatTime(thursday, DateTimeConvert.TimeFormat.YearMonthDayPlusChineseWeekDay))
        assertEquals("01/02", DateTimeConvert.GetFormatTime(thursday, DateTimeConvert.TimeFormat.MonthDayWithSlash))
        assertEquals("1月2日", DateTimeConvert.GetFormatTime(thursday, "M月d日"))
        // Server times come in seconds.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(thursday.timeInMillis)
        assertEquals("09:05", DateTimeConvert.GetFormatTime(seconds, DateTimeConvert.TimeFormat.HourMinute))
        assertEquals("日", DateTimeConvert.ConvertToWeekDay("20200105", "yyyyMMdd"))
    }

    @Test(expected = ParseException::class)
    fun aDateNotInThePatternIsRefused() {
        DateTimeConvert.ConvertToWeekDay("2020-01-05", "yyyyMMdd")
    }

    @Test
    fun postTimesReadAsHowLongAgo() {
        val now = System.currentTimeMillis()
        assertEquals("剛剛", CommonMethod.getTimeText(now - TimeUnit.SECONDS.toMillis(30)))
        assertEquals("5分鐘前", CommonMethod.getTimeText(TimeUnit.MILLISECONDS.toSeconds(now) - 5 * 60 - 1, TimeUnit.SECONDS))
        assertEquals("3小時前", CommonMethod.getTimeText(now - TimeUnit.HOURS.toMillis(3) - 1000))
        // A week or more shows the date in the given pattern.
        assertEquals("2020-01-02", CommonMethod.getTimeText(thursday.timeInMillis, "yyyy-MM-dd"))
    }
}

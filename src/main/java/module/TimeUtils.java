/*
 * Converts between epoch times, Calendar objects and the compact date strings read by the dtno
 * parsers, and tests whether two times fall in the same day, month or year. Every parse and format
 * call goes through getThreadSafeFormatter, which hands the shared static SimpleDateFormat to the
 * main thread and a clone to any other thread. The dtno parsers return null when the input is null
 * or cannot be parsed. The text helpers return an empty string for a null Calendar. Calendars are
 * created in the default time zone.
 */
package module;

import android.os.Looper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import variable.Const;

public class TimeUtils {

    /**
     * Shared, mutable instances; format through getThreadSafeFormatter rather than using them
     * directly off the main thread.
     */
    public static SimpleDateFormat K_CHART_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd", Const.DEFAULT_LOCALE);

    public static SimpleDateFormat MINUTE_K_CHART_DATE_FORMAT = new SimpleDateFormat("MM/dd HH:mm", Const.DEFAULT_LOCALE);

    public static SimpleDateFormat DTNO_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Const.DEFAULT_LOCALE);

    public static SimpleDateFormat DTNO_MINUTE_FORMAT = new SimpleDateFormat("yyyyMMddHHmm", Const.DEFAULT_LOCALE);

    private static SimpleDateFormat DTNO_YEAR_QUARTER_DATE_FORMAT = new SimpleDateFormat("yyyy", Const.DEFAULT_LOCALE);

    public static SimpleDateFormat DTNO_MONTH_DATE_FORMAT = new SimpleDateFormat("yyyyMM", Const.DEFAULT_LOCALE);

    private static SimpleDateFormat INVENTORY_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm", Const.DEFAULT_LOCALE);

    public static SimpleDateFormat MORNING_NEWS_DATE_FORMAT = new SimpleDateFormat("MM/dd", Const.DEFAULT_LOCALE);

    public static Calendar getCalendarFromUnixTime(long unixTime, TimeUnit timeUnit) {
        // The caller names the unit, so seconds and milliseconds both work; the result uses the
        // default time zone.
        long unixTimeInMillis = timeUnit.toMillis(unixTime);
        Calendar timeObject = Calendar.getInstance();
        timeObject.setTimeInMillis(unixTimeInMillis);
        return timeObject;
    }

    public static boolean isToday(long time) {

        Calendar timePoint = Calendar.getInstance();
        timePoint.setTimeInMillis(time);

        Calendar today = Calendar.getInstance();

        // Both day of year and year must match, because day of year alone would also match the
        // same day in other years.
        boolean isSameDate = today.get(Calendar.DAY_OF_YEAR) == timePoint.get(Calendar.DAY_OF_YEAR);
        boolean isSameYear = today.get(Calendar.YEAR) == timePoint.get(Calendar.YEAR);

        return isSameDate && isSameYear;
    }

    public static boolean isNotToday(long time) {
        return !isToday(time);
    }

    public static Calendar getDtnoTime(String dtno) {

        // Null or empty input returns null, and so does text that cannot be parsed with the
        // yyyyMMdd pattern.
        if (dtno == null || dtno.isEmpty()) {
            return null;
        }

        Date dateTime;

        try {

            SimpleDateFormat formatter = getThreadSafeFormatter(DTNO_DATE_FORMAT);

            dateTime = formatter.parse(dtno);

        } catch (ParseException e) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateTime);

        return calendar;
    }

    /**
     * Year from the first four characters, month set to the last month of the quarter
     * given by the last character.
     */
    public static Calendar getDtnoYearQuarterTime(String dtno) {

        if (dtno == null) {
            return null;
        }

        Calendar parse = null;
        try {

            SimpleDateFormat formatter = getThreadSafeFormatter(DTNO_YEAR_QUARTER_DATE_FORMAT);
            // dtno must have at least four characters. Parsing only a year yields the first of
            // January, so after the month is set the Calendar points to the first day of the
            // quarter's last month. For example, a last character of 2 gives month index 2 * 3 - 1
            // = 5, which is June.
            Date quarterTime = formatter.parse(dtno.substring(0, 4));
            parse = Calendar.getInstance();
            parse.setTime(quarterTime);
            parse.set(Calendar.MONTH, Integer.parseInt(dtno.substring(dtno.length() - 1)) * 3 - 1);

        } catch (ParseException | NumberFormatException e) {
            return null;
        }
        return parse;

    }

    public static String getDtnoYearQuarterTimeText(Calendar dtnoCalendar) {

        if (dtnoCalendar == null) {
            return "";
        }

        // Yields the year, then "Q", then the quarter number from getQuarter.
        return dtnoCalendar.get(Calendar.YEAR) + "Q" + getQuarter(dtnoCalendar);
    }

    public static int getQuarter(Calendar dtnoCalendar) {

        if (dtnoCalendar == null) {
            return 0;
        }

        // The month index plus one is divided by three, which is exact for quarter-end months:
        // index 5 gives 6 / 3 = 2, and index 11 gives 12 / 3 = 4.
        return (dtnoCalendar.get(Calendar.MONTH) + 1) / 3;
    }

    private TimeUtils() {
    }

    public static boolean isSameMonth(Calendar oldDate, Calendar newDate) {

        boolean isSameMonth = oldDate.get(Calendar.MONTH) == newDate.get(Calendar.MONTH);
        boolean isSameYear = oldDate.get(Calendar.YEAR) == newDate.get(Calendar.YEAR);

        return isSameMonth && isSameYear;
    }

    public static boolean isNotSameMonth(Calendar oldDate, Calendar newDate) {
        return !isSameMonth(oldDate, newDate);
    }

    public static boolean isSameYear(Calendar oldDate, Calendar newDate) {
        return oldDate.get(Calendar.YEAR) == newDate.get(Calendar.YEAR);
    }

    public static boolean isNotSameYear(Calendar oldDate, Calendar newDate) {
        return !isSameYear(oldDate, newDate);
    }

    public static Calendar getDtnoMonthTime(String dtno) {
        if (dtno == null) {
            return null;
        }

        try {
            SimpleDateFormat formatter = getThreadSafeFormatter(DTNO_MONTH_DATE_FORMAT);
            // The day of month comes back as 1, because the pattern holds only a year and a month.
            Date quarterTime = formatter.parse(dtno);

            Calendar parse = Calendar.getInstance();
            parse.setTime(quarterTime);

            return parse;
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getDtnoMonthString(Calendar dtnoCalendar) {

        if (dtnoCalendar == null) {
            return "";
        }

        SimpleDateFormat formatter = getThreadSafeFormatter(DTNO_MONTH_DATE_FORMAT);

        return formatter.format(dtnoCalendar.getTime());
    }

    public static String getKLineDate(Calendar calendar) {

        if (calendar == null) {
            return "";
        }

        SimpleDateFormat format = getThreadSafeFormatter(K_CHART_DATE_FORMAT);

        return format.format(calendar.getTime());
    }

    public static String getInventoryDateFormat(Long dateTime) {
        // The value -1 prints a placeholder of the same shape. Comparing it unboxes the Long, so
        // dateTime must not be null.
        if (dateTime == -1) {
            return "---/--/-- --:--";
        }
        // Formats the time and subtracts 1911 from the four-digit year, so that 1912 would become
        // 1. It then appends the rest of the formatted text, starting at the first slash. The date
        // is formatted twice, once for the year and once for the remainder.
        int yearTw = Integer.parseInt(getThreadSafeFormatter(INVENTORY_DATE_FORMAT).format(new Date(dateTime)).substring(0, 4)) - 1911;
        return yearTw + getThreadSafeFormatter(INVENTORY_DATE_FORMAT).format(new Date(dateTime)).substring(4);
    }

    public static SimpleDateFormat getThreadSafeFormatter(SimpleDateFormat formatter) {

        // SimpleDateFormat keeps mutable parsing state, so the main thread reuses the shared
        // instance and any other thread gets its own clone.
        if (isOnMainThread()) {
            return formatter;
        }

        return (SimpleDateFormat) formatter.clone();
    }

    private static boolean isOnMainThread() {
        // A thread without a Looper gets null from myLooper and so counts as off the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static Calendar getCalendar(Long dateTime) {

        Calendar calendar = Calendar.getInstance();
        // Setting the time unboxes dateTime, so a null Long throws a NullPointerException.
        calendar.setTimeInMillis(dateTime);

        return calendar;
    }
}

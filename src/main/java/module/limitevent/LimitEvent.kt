/*
 * Describes a time-limited event by a start and an end Calendar, with helpers to parse timestamp
 * strings, test whether a moment falls inside the window and render a countdown. Implementers
 * supply startTime and endTime, typically through formatTime. getTimeLeftText checks isInDuration
 * before it computes the remaining time.
 */
package module.limitevent

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import variable.Const

/**
 * 限時事件
 */
interface LimitEvent {

    /**
     * Format string to long
     * @param timeString eg: "2012-04-23 18:25:43"
     * @return 0L if the string is empty or cannot be parsed
     */
    fun formatTime(timeString: String): Long {
        return if (timeString.isNotEmpty()) {
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Const.DEFAULT_LOCALE)
                // An empty or unparseable string yields 0L, the epoch, so a bound built from it
                // lies far in the past.
                sdf.parse(timeString)?.time ?: 0L
            } catch (e: ParseException) {
                0L
            }
        } else {
            0L
        }
    }

    /**
     * 活動開始時間(yyyy-MM-dd HH:mm:ss)
     */
    val startTime: Calendar

    /**
     * 活動結束時間(yyyy-MM-dd HH:mm:ss)
     */
    val endTime: Calendar

    fun getTimeLeftText(time: Calendar = Calendar.getInstance()):CharSequence{
        if(!isInDuration(time)){
            return "限時優惠已結束"
        }
        // diff is positive here because isInDuration has already ensured that time is before
        // endTime.
        val diff = endTime.timeInMillis - time.timeInMillis
        val days = TimeUnit.MILLISECONDS.toDays(diff)
        // Each unit is taken modulo the next larger one. For example, a diff of 90,061,000 ms
        // gives 1 day, 1 hour, 1 minute and 1 second.
        val hours = TimeUnit.MILLISECONDS.toHours(diff) % TimeUnit.DAYS.toHours(1)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(diff) % TimeUnit.HOURS.toMinutes(1)
        val second = TimeUnit.MILLISECONDS.toSeconds(diff) % TimeUnit.MINUTES.toSeconds(1)

        // Left-pads single digits with a zero. Longer values, such as 123 days, are kept whole.
        fun toTwoDigitString(number:Long)= buildString {
            val text = number.toString()
            if(text.length < 2){
                append('0')
            }
            text.forEach {
                append(it)
            }
        }

        return "${toTwoDigitString(days)}天" +
            "   ${toTwoDigitString(hours)}時" +
            "   ${toTwoDigitString(minutes)}分" +
            "   ${toTwoDigitString(second)}秒"
    }

    /**
     * 現在時間是否在活動期間內
     * @param time 現在時間
     * @return true if 現在時間在活動內
     */
    fun isInDuration(time: Calendar = Calendar.getInstance()): Boolean {
        // Both bounds are exclusive, so a time equal to startTime or endTime counts as outside the
        // event.
        return time.after(startTime) && time.before(endTime)
    }
}

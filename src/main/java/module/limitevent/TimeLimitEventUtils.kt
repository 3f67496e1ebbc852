/*
 * Singleton limited event whose window is read once from Remote Config and kept for the life of
 * the process, plus a formatter for the event's date range. The private lazy fields back the
 * interface's startTime and endTime. getDurationText reads both and prints the start year and
 * month/day, then the end month/day.
 */
package module.limitevent

import com.privovio.chipk.fcm.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import variable.Const

object TimeLimitEventUtils:LimitEvent {

    /**
     * 活動開始時間
     */
    private val START_TIME by lazy {
        val timeStr = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKey.TimeLimitEventStartTime.key)
        Calendar.getInstance().apply {
            timeInMillis = formatTime(timeStr)
        }
    }

    /**
     * 活動結束時間
     */
    private val EXPIRE_TIME by lazy {
        val timeStr = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKey.TimeLimitEventExpireTime.key)
        Calendar.getInstance().apply {
            timeInMillis = formatTime(timeStr)
        }
    }

    /**
     * Forwards to the lazily parsed value, so the first access of either bound triggers its Remote
     * Config read.
     */
    override val startTime: Calendar
        get() = START_TIME
    override val endTime: Calendar
        get() = EXPIRE_TIME

    /**
     * 優惠活動期間
     */
    @JvmStatic
    fun getDurationText():CharSequence{
        val endTime = this.endTime
        val startTime = this.startTime
        val dateTimeFormat = SimpleDateFormat("M/d", Const.DEFAULT_LOCALE)
        // The end year is printed only when it differs from the start year. A range that crosses
        // into a new year shows both years, while a same-year range shows only M/d after the
        // tilde.
        val sameYear = endTime[Calendar.YEAR] == startTime[Calendar.YEAR]
        return buildString {
            append("活動時間")
            append(startTime[Calendar.YEAR])
            append('/')
            append(dateTimeFormat.format(startTime.time))
            append('~')
            // The M/d pattern drops leading zeros, so months and days print without padding on
            // both sides.
            if(!sameYear){
                append("${endTime[Calendar.YEAR]}/")
            }
            append(dateTimeFormat.format(endTime.time))
        }
    }
}

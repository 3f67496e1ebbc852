/*
 * Red-envelope limited event whose window comes from two Firebase Remote Config strings. Each
 * string is parsed on first access and then cached for the lifetime of the object.
 */
package module.limitevent

import com.privovio.chipk.fcm.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Calendar

/**
 * 紅包
 */
class RedEnvelope : LimitEvent {

    override val startTime: Calendar by lazy {
        Calendar.getInstance().apply {
            // A missing or malformed value parses to 0L, which puts the start at the epoch.
            val timeStr = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKey.RegisterGift7DayStart.key)
            timeInMillis = formatTime(timeStr)
        }
    }
    override val endTime: Calendar by lazy {
        Calendar.getInstance().apply {
            val timeStr = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKey.RegisterGift7DayEnd.key)
            timeInMillis = formatTime(timeStr)
        }
    }
}

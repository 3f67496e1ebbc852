/*
 * Supplies the start and end times of the year-end VIP event from two Firebase Remote Config
 * strings, which formatTime turns into epoch milliseconds.
 */
package module.limitevent

import com.privovio.chipk.fcm.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Calendar

/**
 * 年終VIP活動
 */
class YearEndVipActivity : LimitEvent {

    /**
     * Lazy, so each instance reads the config only once and misses later config updates.
     */
    override val startTime: Calendar by lazy {
        Calendar.getInstance().also {
            it.timeInMillis = formatTime(FirebaseRemoteConfig
                .getInstance()
                .getString(RemoteConfigKey.YearEndVipActivityStart.key))
        }
    }

    override val endTime: Calendar by lazy {
        Calendar.getInstance().also {
            it.timeInMillis = formatTime(FirebaseRemoteConfig
                .getInstance()
                .getString(RemoteConfigKey.YearEndVipActivityEnd.key))
        }
    }
}

/*
 * Decides, for each logging backend, whether event logging is on by reading a Remote Config Long
 * as a bit mask.
 */
package module.chipk

import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.fcm.getLong
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.jvm.JvmStatic

enum class LogEventType {
    FLURRY,
    FIREBASE;
    companion object {
        @JvmStatic
        fun isFlurryLogOn() = isLogOn(FLURRY)

        fun isFirebaseLogOn() = isLogOn(FIREBASE)

        private fun isLogOn(logEventType: LogEventType): Boolean = runCatching {
            val firebase = FirebaseRemoteConfig.getInstance().getLong(RemoteConfigKey.LogEventType)
            val binaryString = firebase.toString(2)
            // 倒序後，第 index 位對應 values() 中的同 index 類型
            val logEventTypeToBooleanList = binaryString.reversed()

            // The mask 2 reverses to "01", so FLURRY (index 0) is on and FIREBASE (index 1) is
            // off. A missing bit also means on, and any exception means off.
            val logEventTypeIndex = values().indexOf(logEventType)
            // 該位元不是 '1' 時視為開啟
            logEventTypeToBooleanList.getOrNull(logEventTypeIndex) != '1'
        }.getOrDefault(false)
    }
}

/*
 * Selects which login reward behaviours are switched on for the current user from a remote config
 * experiment. Each enum variant is a fixed set of five boolean flags that other screens can read.
 * getFromRemoteConfigValue reads the RegularSignInABTest key and maps its string to a variant.
 * Variant C turns off every flag except automatic sign-in.
 */
package com.privovio.chipk.screen.loginreward

import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.fcm.getString
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

enum class LoginRewardABTest(
    val isAutoSingIn: Boolean,
    val isFirstDayOpenDialog: Boolean,
    val isAutoOpenNotify: Boolean,
    val isMainPageShowLoginReward: Boolean,
    val isMorePageAddPunchCard: Boolean,
) {
    A(
        isAutoSingIn = true,
        isFirstDayOpenDialog = true,
        isAutoOpenNotify = true,
        isMainPageShowLoginReward = true,
        isMorePageAddPunchCard = true
    ),
    B(
        isAutoSingIn = false,
        isFirstDayOpenDialog = true,
        isAutoOpenNotify = true,
        isMainPageShowLoginReward = true,
        isMorePageAddPunchCard = true
    ),
    C(
        isAutoSingIn = true,
        isFirstDayOpenDialog = false,
        isAutoOpenNotify = false,
        isMainPageShowLoginReward = false,
        isMorePageAddPunchCard = false
    );

    companion object {
        fun getFromRemoteConfigValue(): LoginRewardABTest {
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            // Only the exact strings "A" and "B" pick those variants, so any other value,
            // including an unknown or mistyped one, gives C.
            return when (firebaseRemoteConfig.getString(RemoteConfigKey.RegularSignInABTest)) {
                "A" -> A
                "B" -> B
                "C" -> C
                else -> C
            }
        }
    }
}

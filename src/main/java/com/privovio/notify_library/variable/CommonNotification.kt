/*
 * Builds a read-only notification model from either an Intent's string extras or a Firebase
 * RemoteMessage data map, using the same companion-object keys for both sources. Every value
 * arrives as a string and is parsed here. Missing text becomes "", the two type fields default to
 * 0, and sn and analyticsId stay null. toString prints all nine fields on one line.
 */
package com.privovio.notify_library.variable

import android.content.Intent
import com.google.firebase.messaging.RemoteMessage

class CommonNotification {

    /**
     * 一般字串，顯示在 notification 的 title 跟 message
     */
    val message: String
    val title: String
    val sound: String

    /**
     * 通知分類
     */
    val targetType: Int

    /**
     * Text fields and parameters use "" when absent, so they are never null.
     */
    val parameter: String

    val commonTargetType: Int

    val commonParameter : String

    /**
     * Nullable, unlike the Int type fields, so an absent or unparseable sn can be told apart from
     * an sn of 0.
     */
    val sn : Long?

    val analyticsId: Long?

    constructor(intent: Intent?) {
        message =  intent?.getStringExtra(
            MESSAGE
        ) ?: ""
        title = intent?.getStringExtra(TITLE) ?: ""
        sound = intent?.getStringExtra(SOUND) ?: ""
        // The extra is read as a string, not an int: "3" gives 3, while a missing value, "abc" or
        // "3.5" all fall back to 0 through toIntOrNull.
        targetType = intent?.getStringExtra(TARGET_TYPE)?.toIntOrNull() ?: 0
        parameter = intent?.getStringExtra(
            PARAMETER
        ) ?: ""
        commonTargetType = intent?.getStringExtra(
            COMMON_TARGET_TYPE
        )?.toIntOrNull() ?: 0
        commonParameter =
            intent?.getStringExtra(COMMON_PARAMETER) ?: ""
        // toLongOrNull leaves sn null for a missing or non-numeric extra, such as "12a".
        sn =
            intent?.getStringExtra(SN)?.toLongOrNull()
        analyticsId = intent?.getStringExtra(
            ANALYTICS_ID
        )?.toLongOrNull()
    }

    /**
     * A null remoteMessage or an empty data map gives the same defaults as a null Intent in the
     * other constructor.
     */
    constructor(remoteMessage: RemoteMessage?) {
        val map = remoteMessage?.data
        message = map?.get(MESSAGE) ?: ""
        title = map?.get(TITLE) ?: ""
        sound = map?.get(SOUND) ?: ""
        targetType =
            map?.get(TARGET_TYPE)?.toIntOrNull() ?: 0
        parameter = map?.get(PARAMETER) ?: ""
        commonTargetType =
            map?.get(COMMON_TARGET_TYPE)?.toIntOrNull() ?: 0
        commonParameter = map?.get(COMMON_PARAMETER) ?: ""
        sn = map?.get(SN)?.toLongOrNull()
        analyticsId =
            map?.get(ANALYTICS_ID)?.toLongOrNull()
    }

    override fun toString(): String {
        return "CommonNotification " +
                "title: $title, " +
                "message: $message, " +
                "sound: $sound, " +
                "targetType: $targetType, " +
                "parameter: $parameter, " +
                "commonTargetType: $commonTargetType, " +
                "commonParameter: $commonParameter, " +
                "sn: $sn, " +
                "analyticsId: $analyticsId"
    }

    /**
     * Both constructors look up these keys, so renaming one changes parsing for Intents and
     * RemoteMessages alike.
     */
    companion object {
        const val MESSAGE = "msg"
        const val TITLE = "title"
        const val SOUND = "sound"
        const val TARGET_TYPE = "targetType"
        const val PARAMETER = "parameter"
        const val COMMON_TARGET_TYPE = "commonTargetType"
        const val COMMON_PARAMETER = "commonParameter"
        const val SN = "sn"
        const val ANALYTICS_ID = "analyticsId"
    }
}

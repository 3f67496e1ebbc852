/*
 * Describes Firebase Analytics user properties as a closed set of name/value pairs, where each
 * subtype fixes the name and derives the value. Calling setProperty sends the pair to Firebase
 * through the Application looked up from the global Koin context, then logs it. The Koin context
 * must be started before setProperty is called.
 */
package module.chipk

import android.app.Application
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.context.KoinContextHandler

/**
 * 用戶屬性 for Firebase
 *
 * @property name 屬性 key
 * @property value 屬性 value
 */
sealed class FirebaseUserProperty private constructor(val name: String, val value: String) {

    fun setProperty() {
        FirebaseAnalytics.getInstance(KoinContextHandler.get().get<Application>()).setUserProperty(name, value)
        Log.d(TAG, "$name: $value")
    }

    sealed class AuthType private constructor(value: String) : FirebaseUserProperty(
        name = "AuthType",
        value = value
    ) {

        /**
         * 一般用的
         */
        object Normal : AuthType(value = "notPurchaser")

        /**
         * App 購買的
         */
        object AppVersion : AuthType(value = "appPurchaser")

        /**
         * PC 版
         */
        object PcVersion : AuthType(value = "pcPurchaser")
    }

    /**
     * The position is zero-based and shifted by one, so position 2 is sent as "page3".
     */
    data class SeenTutorialCount(
        private val position: Int
    ) : FirebaseUserProperty(
        name = "略過新手教學用戶",
        value = "page${position + 1}"
    )

    /**
     * Guid 的最後一個字元
     */
    data class GuidType(
        private val lastGuidChar: String
    ) : FirebaseUserProperty(
        name = "GuidType",
        value = lastGuidChar
    )

    companion object {
        private val TAG by lazy { FirebaseUserProperty::class.java.simpleName }
    }
}

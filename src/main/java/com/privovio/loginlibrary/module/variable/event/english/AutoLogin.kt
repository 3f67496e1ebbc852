/*
 * Builds an auto-login event with a fixed name and one parameter, keyed "From", that records which
 * sign-in route was used. Callers choose the route through the static factories instead of passing
 * a string.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import kotlin.jvm.JvmStatic

class AutoLogin(from: String) : LoginEvent() {

    companion object {
        /**
         * This is the parameter key set in init, and each of the four factories below pairs it
         * with one route value.
         */
        private const val FROM_ACTION = "From"

        private const val FROM_GENERAL = "general"
        private const val FROM_MOBILE = "mobile"
        private const val FROM_FACEBOOK = "facebook"
        private const val FROM_GUEST = "guest"

        /**
         * 以 [general] from 產生 [AutoLogin]
         */
        @JvmStatic
        fun successByEmail(): AutoLogin {
            return AutoLogin(FROM_GENERAL)
        }

        /**
         * 以 [mobile] from 產生 [AutoLogin]
         */
        @JvmStatic
        fun successByMobile(): AutoLogin {
            return AutoLogin(FROM_MOBILE)
        }

        /**
         * 以 [facebook] from 產生 [AutoLogin]
         */
        @JvmStatic
        fun successByFacebook(): AutoLogin {
            return AutoLogin(FROM_FACEBOOK)
        }

        /**
         * 以 [guest] from 產生 [AutoLogin]
         */
        @JvmStatic
        fun successByGuest(): AutoLogin {
            return AutoLogin(FROM_GUEST)
        }

    }

    override val name: String get() {
        return "AutoLogin"
    }

    /**
     * This runs on every construction, so each instance carries exactly one From parameter, and a
     * raw string given to the public constructor is stored without any check.
     */
    init {
        val parameter = Pair(FROM_ACTION, from)
        setParameters(parameter)
    }
}

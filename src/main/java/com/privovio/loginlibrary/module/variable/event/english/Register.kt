/*
 * Builds a RegisterSuccess event that carries the sign-up route under From and the account under
 * Account. The three static factories fix the route to general, mobile or facebook.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import kotlin.jvm.JvmStatic

/**
 * 會產生 Log
 */
class Register(from: String, account: String) : LoginEvent() {

    companion object {
        private const val ACCOUNT = "Account"

        private const val FROM_ACTION = "From"
        private const val FROM_GENERAL = "general"
        private const val FROM_MOBILE = "mobile"
        /**
         * No guest route is defined here, so these factories cannot express a guest sign-up.
         */
        private const val FROM_FACEBOOK = "facebook"

        /**
         * 以 [general] from 產生 [Register]
         *
         * @param account - 註冊的帳號
         */
        @JvmStatic
        fun successByEmail(account: String): Register {
            return Register(FROM_GENERAL, account)
        }

        /**
         * 以 [mobile] from 產生 [Register]
         *
         * @param account - 註冊的帳號
         */
        @JvmStatic
        fun successByMobile(account: String): Register {
            return Register(FROM_MOBILE, account)
        }

        /**
         * 以 [facebook] from 產生 [Register]
         *
         * @param account - 註冊的帳號
         */
        @JvmStatic
        fun successByFacebook(account: String): Register {
            return Register(FROM_FACEBOOK, account)
        }
    }

    override val name: String get() {
        return "RegisterSuccess"
    }

    /**
     * Both pairs go to setParameters in one spread call, From first and then Account, and the
     * account string is passed as given, with no check for empty.
     */
    init {
        val parameters = arrayOf(
            Pair(FROM_ACTION, from),
            Pair(ACCOUNT, account)
        )
        setParameters(*parameters)
    }

}

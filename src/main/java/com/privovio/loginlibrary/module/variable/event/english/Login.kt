package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import kotlin.jvm.JvmStatic

/**
 * 會產生 Log
 */
class Login(from: String, account: String) : LoginEvent() {

    /**
     * "From" and the four source values match AutoLogin's, so both events can be read with the
     * same keys.
     */
    companion object {
        private const val ACCOUNT = "Account"

        private const val FROM_ACTION = "From"
        private const val FROM_GENERAL = "general"
        private const val FROM_MOBILE = "mobile"
        private const val FROM_FACEBOOK = "facebook"
        private const val FROM_GUEST = "guest"

        /**
         * 以 [general] from 產生登入成功 log
         *
         * @param account - 登入的帳號
         */
        @JvmStatic
        fun successByEmail(account: String): Login {
            return Login(FROM_GENERAL, account)
        }

        /**
         * 以 [mobile] from 產生登入成功 log
         *
         * @param account - 登入的帳號
         */
        @JvmStatic
        fun successByMobile(account: String): Login {
            return Login(FROM_MOBILE, account)
        }

        /**
         * 以 [facebook] from 產生登入成功 log
         *
         * @param account - 登入的帳號
         */
        @JvmStatic
        fun successByFacebook(account: String): Login {
            return Login(FROM_FACEBOOK, account)
        }

        /**
         * 以 [guest] from 產生登入成功 log
         *
         * @param account - 登入的帳號
         */
        @JvmStatic
        fun successByGuest(account: String): Login {
            return Login(FROM_GUEST, account)
        }

    }

    override val name: String get() {
        return "LoginSuccess"
    }

    /**
     * Both pairs go in one spread call, so From and Account are attached together in that order.
     */
    init {
        val parameters = arrayOf(
            Pair(FROM_ACTION, from),
            Pair(ACCOUNT, account)
        )
        // The account string is logged as given; an empty account still yields an "Account" entry.
        setParameters(*parameters)
    }
}

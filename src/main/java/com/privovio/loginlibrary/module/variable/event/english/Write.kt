/*
 * Builds an event whose name is the target string it receives; phoneNumber() is the only factory
 * and sets that name to EnterPhoneNumber.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import kotlin.jvm.JvmStatic

/**
 * 會產生 Log
 */
class Write(private val target: String) : LoginEvent() {

    companion object {
        private const val PHONE_NUMBER = "EnterPhoneNumber"

        /**
         * 以 [PHONE_NUMBER] 產生 [Write]
         */
        @JvmStatic
        fun phoneNumber(): Write {
            return Write(PHONE_NUMBER)
        }

    }

    override val name: String get() {
        return target
    }
}

/*
 * Defines click and step events whose name is the string each factory passes in, along with a flag
 * that the isLogFirebase override reports to the base event. Most factories build an event with
 * only a name. The REG_Visitor entrance, phone, certificate and success factories set the flag to
 * true, and register also adds a Success parameter.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import kotlin.jvm.JvmStatic

/**
 * isLogService defaults to false, so any factory that passes only a name gets an event that
 * reports false from isLogFirebase.
 */
class Click(
    private val eventName: String,
    private val isLogService: Boolean = false
) : LoginEvent() {

    companion object {
        /**
         * 會產生 Log
         */
        @JvmStatic
        fun onLoginGoToRegister(): Click {
            return Click("ClickRegister")
        }

        /**
         * 會產生 Log
         */
        @JvmStatic
        fun onLoginGoToForgotPassword(): Click {
            return Click("ClickForgetPassword")
        }

        /**
         * 會產生 Log
         */
        @JvmStatic
        fun onHomeGoToLogin(): Click {
            return Click("ClickLogin")
        }

        /**
         * 會產生 Log
         */
        @JvmStatic
        fun onHomeGoToRegister(): Click {
            return Click("HomePage_ClickRegister")
        }

        /**
         * 會產生 Log
         */
        @JvmStatic
        fun onRegisterForEmail(): Click {
            return Click("ClickEmailRegister")
        }

        /**
         * 會產生 Log
         */
        @JvmStatic
        fun onRegisterForMobile(): Click {
            return Click("ClickCellphoneRegister")
        }

        /**
         * 會產生 Log
         */
        @JvmStatic
        fun onRegisterForFacebook(): Click {
            return Click("ClickFacebookRegister")
        }

        /**
         * 會產生 Log
         */
        @JvmStatic
        fun onRegisterForFacebookCancel(): Click {
            return Click("FacebookRegisterCancel")
        }

        /**
         * 會產生 Log
         */
        @JvmStatic
        fun visitRegister(): Click {
            return Click("REG_VisitorEntrance_click", true)
        }

        /**
         * 會產生 Log
         */
        @JvmStatic
        fun verifyCellphone(): Click {
            return Click("REG_VisitorPhoneNext_click", true)
        }

        /**
         * 會產生 Log
         */
        @JvmStatic
        fun verifyCode(): Click {
            return Click("REG_VisitorPhoneCertificate_click", true)
        }

        /**
         * 會產生 Log
         *
         * @param isSuccess true: 成功, false: 失敗
         */
        @JvmStatic
        fun register(isSuccess: Boolean): Click {
            // This factory passes no flag, so the event reports false from isLogFirebase, like the
            // events built with the default.
            val click = Click("REG_VisitorRegister_click")
            // The outcome is stored as the text "true" or "false", not as a Boolean; for example,
            // register(false) yields Success -> "false".
            val parameter = if (isSuccess) Pair("Success", "true") else Pair("Success", "false")
            // The parameter is set after construction because it depends on the argument, and
            // Click has no init block of its own.
            click.setParameters(parameter)
            return click
        }

        /**
         * 會產生 Log
         */
        @JvmStatic
        fun successUse(): Click {
            return Click("REG_VisitorRegisterSuccess_click", true)
        }
    }

    /**
     * The event name is whatever string the factory supplied, so changing a factory's literal
     * changes the logged event name.
     */
    override val name: String get() {
        return eventName
    }

    override val isLogFirebase: Boolean get() {
        return isLogService
    }
}

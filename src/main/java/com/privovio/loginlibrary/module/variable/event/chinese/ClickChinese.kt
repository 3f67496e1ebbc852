/*
 * Click events for the login and register flow, each named by a fixed Chinese label passed to the
 * private-field constructor. Callers get instances from the companion's factory functions rather
 * than building labels themselves, and unlike LoginFailChinese these events attach no parameters.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

class ClickChinese(
    private val eventName: String
) : LoginChineseEvent() {

    companion object {

        /** 登入頁點擊註冊 */
        @JvmStatic
        fun onLoginGoToRegister(): ClickChinese {
            return ClickChinese("登入頁點擊註冊")
        }

        /** 點擊忘記密碼 */
        @JvmStatic
        fun onLoginGoToForgotPassword(): ClickChinese {
            return ClickChinese("點擊忘記密碼")
        }

        /** APP首頁前往登入頁 */
        @JvmStatic
        fun onHomeGoToLogin(): ClickChinese {
            return ClickChinese("APP首頁前往登入頁")
        }

        /** APP首頁點擊註冊 */
        @JvmStatic
        fun onHomeGoToRegister(): ClickChinese {
            return ClickChinese("APP首頁點擊註冊")
        }

        /** 註冊頁點擊信箱註冊 */
        @JvmStatic
        fun onRegisterForEmail(): ClickChinese {
            return ClickChinese("註冊頁點擊信箱註冊")
        }

        /** 註冊頁點擊手機註冊 */
        @JvmStatic
        fun onRegisterForMobile(): ClickChinese {
            return ClickChinese("註冊頁點擊手機註冊")
        }

        /** 註冊頁點擊FB註冊 */
        @JvmStatic
        fun onRegisterForFacebook(): ClickChinese {
            return ClickChinese("註冊頁點擊FB註冊")
        }

        /** FB註冊點選取消 */
        @JvmStatic
        fun onRegisterForFacebookCancel(): ClickChinese {
            return ClickChinese("FB註冊點選取消")
        }
    }

    /**
     * Returns the constructor label unchanged, so the logged name is exactly the string the
     * factory passed.
     */
    override val name: String
        get() = eventName
}

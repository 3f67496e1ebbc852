/*
 * An input event whose name is the target label given to the constructor; phoneNumber() supplies
 * the only predefined label, for entering a phone number.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

/**
 * 輸入動作
 */
class WriteChinese(
    private val target: String
) : LoginChineseEvent() {

    companion object {

        private const val PHONE_NUMBER = "填入手機號碼"

        /**
         * 填入手機號碼
         */
        @JvmStatic
        fun phoneNumber() : WriteChinese {
            return WriteChinese(PHONE_NUMBER)
        }
    }

    override val name: String
        get() = target
}

/*
 * Checks input for binding a cellphone account: the phone format, the password format, and whether
 * the repeated password matches.
 */
package com.privovio.loginlibrary.module.manager

import com.privovio.loginlibrary.extension.isPassword
import com.privovio.loginlibrary.extension.isPhone
import com.privovio.loginlibrary.module.variable.BindCellphoneCheckInputResult

internal class BindInputManager {

    fun checkCellphoneInput(
        account: String,
        password: String,
        passwordAgain: String
    ): BindCellphoneCheckInputResult {
        val checkAccount = account.isPhone()
        val checkPasswordAndAgain = checkPasswordAndAgain(password, passwordAgain)
        return BindCellphoneCheckInputResult(
            checkAccount,
            checkPasswordAndAgain.first,
            checkPasswordAndAgain.second
        )
    }

    /**
     * Returns (format valid, matches); the two checks are independent, so a mismatch is still
     * reported when the format check fails.
     */
    private fun checkPasswordAndAgain(password: String, passwordAgain: String): Pair<Boolean, Boolean> {
        return password.isPassword() to (password == passwordAgain)
    }

}

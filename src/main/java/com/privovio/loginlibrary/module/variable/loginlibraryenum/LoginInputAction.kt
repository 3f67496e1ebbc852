/*
 * Models checked login input as phone or email credentials, or as a format or argument problem
 * that carries an EventCode.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 * Define all input parameter type
 */
sealed class LoginInputAction {

    data class PhoneLogin(val account: String, val password: String) : LoginInputAction()
    data class EmailLogin(val account: String, val password: String) : LoginInputAction()
    data class WrongFormat(val message : EventCode): LoginInputAction()
    data class WrongArgument(val message: EventCode) : LoginInputAction()

}

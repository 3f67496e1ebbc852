/*
 * Numbers the actions a login flow can take, and maps a number back to its action.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 * Define login action
 * @param value integer
 */
enum class LoginAction(val value: Int) {
    AUTO_LOGIN(1),
    //Define default value
    DEFAULT(0),
    LOGOUT(2),
    TO_REGISTER_EMAIL(3),
    TO_REGISTER_CELLPHONE(4),
    FB_NORMAL_LOGIN(5),
    TO_LOGIN(6);

    companion object {
       /**
        * Scans the constants in order; fromInt(6) gives TO_LOGIN, and values that match nothing
        * give DEFAULT.
        */
       fun fromInt(value: Int): LoginAction {
            values().forEach {
                if (value == it.value) {
                    return it
                }
            }
            return DEFAULT
        }
    }

}

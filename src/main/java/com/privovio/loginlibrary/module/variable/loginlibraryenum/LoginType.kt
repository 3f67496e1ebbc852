/*
 * Numbers each login type, turns a stored number back into its type, and picks the automatic-login
 * variant for a previous login type.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 * Define every kind of login type
 */
enum class LoginType(value: Int) {
    //default -1
    DEFAULT(-1),
    AUTO(1),
    EMAIL(2),
    CELLPHONE(3),
    FACEBOOK_LOGIN(4),
    LOGOUT(5),
    FACEBOOK_REGISTER(6),
    AUTO_EMAIL(7),
    AUTO_FACEBOOK(8),
    AUTO_CELLPHONE(9),
    TO_REGISTER_CELLPHONE(10),
    TO_REGISTER_EMAIL(11),
    GUEST(12),
    AUTO_GUEST(13);


    /**
     * Stores the constructor parameter, because it is not declared as a property.
     */
    val value = value

    companion object {
        //Get login type by action
        fun getLoginType(value: Int): LoginType {
            // Codes missing from this when, such as 13 for AUTO_GUEST or any unknown number,
            // return DEFAULT.
            return when (value) {
                AUTO.value -> AUTO
                EMAIL.value -> EMAIL
                CELLPHONE.value -> CELLPHONE
                FACEBOOK_LOGIN.value -> FACEBOOK_LOGIN
                GUEST.value -> GUEST
                LOGOUT.value -> LOGOUT
                FACEBOOK_REGISTER.value -> FACEBOOK_REGISTER
                AUTO_EMAIL.value -> AUTO_EMAIL
                AUTO_FACEBOOK.value -> AUTO_FACEBOOK
                AUTO_CELLPHONE.value -> AUTO_CELLPHONE
                TO_REGISTER_CELLPHONE.value -> TO_REGISTER_CELLPHONE
                TO_REGISTER_EMAIL.value -> TO_REGISTER_EMAIL
                else -> DEFAULT
            }
        }

        //Get auto login type
        fun getAutoLoginType(value: Int): LoginType {
            // Maps a previous login's code to its automatic variant: 2 gives AUTO_EMAIL, 3 gives
            // AUTO_CELLPHONE, 4 or 6 gives AUTO_FACEBOOK, 12 gives AUTO_GUEST, and every other
            // code, including 1, gives plain AUTO.
            return when {
                value == EMAIL.value -> AUTO_EMAIL
                value == CELLPHONE.value -> AUTO_CELLPHONE
                value == FACEBOOK_REGISTER.value || value == FACEBOOK_LOGIN.value -> AUTO_FACEBOOK
                value == GUEST.value -> AUTO_GUEST
                else -> AUTO
            }
        }
    }

}

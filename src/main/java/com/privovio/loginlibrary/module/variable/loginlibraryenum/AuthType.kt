/*
 * Maps authorization states from AuthService onto AuthType constants, each of which keeps an Int
 * code; UNKNOWN, with code -1, has no matching state.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

import com.privovio.loginlibrary.module.service.mobileservice.normal.AuthService

/**
 * Define authorization codes
 */
enum class AuthType(value: Int) {
    UNKNOWN(-1),
    FREE(0),
    MOBILE(1),
    COMPUTER(2);

    val value = value

    companion object {
        /**
         * Get AuthType from authorization state
         * @param value [AuthService.Authorization.State]
         * @return AuthType
         */
        fun fromState(value: AuthService.Authorization.State): AuthType {
            // This when has no else branch, so it has to cover every state; FREE, MOBILE and
            // COMPUTER map one to one.
            return when (value) {
                AuthService.Authorization.State.FREE -> FREE
                AuthService.Authorization.State.MOBILE -> MOBILE
                AuthService.Authorization.State.COMPUTER -> COMPUTER
            }
        }
    }
}

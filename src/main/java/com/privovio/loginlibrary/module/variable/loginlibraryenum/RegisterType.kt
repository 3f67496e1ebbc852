package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 * Sign up type
 */
enum class RegisterType{
    /**
     * Carries no numeric code, so only the name or ordinal identifies an entry.
     */
    CELLPHONE,
    EMAIL,
    FACEBOOK
}

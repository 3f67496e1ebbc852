/*
 * Carries app id, guid and auth token; appId defaults to 2.
 */
package com.privovio.mobilebackend.chipk.variable

data class User(
    val appId: Int = 2,
    val guid: String = "",
    val authToken: String = ""
)

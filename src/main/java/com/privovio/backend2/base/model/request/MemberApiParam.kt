package com.privovio.backend2.base.model.request

/**
 * The member credentials of the older mobile APIs: app id, member guid and the
 * "Bearer …" authorization value.
 */
data class MemberApiParam(
    val appId: Int,
    val guid: String,
    val authToken: String
)

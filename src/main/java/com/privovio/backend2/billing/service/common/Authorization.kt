package com.privovio.backend2.billing.service.common

import java.util.Date

/**
 * The member's paid authorization: which plan ([state]) and until when.
 */
class Authorization(
    val state: State,
    val expireTime: Date
) {
    /**
     * The plans: none, the phone app, or the PC software (which includes the app).
     */
    enum class State(val authType: Int) {
        Free(0),
        Phone(1),
        Pc(2);

        companion object {
            /** The plan of a server auth type; an unknown type is [Free]. */
            fun of(authType: Int?): State = values().firstOrNull { it.authType == authType } ?: Free
        }
    }
}

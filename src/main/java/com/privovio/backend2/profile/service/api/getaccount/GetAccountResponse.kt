package com.privovio.backend2.profile.service.api.getaccount

import com.google.gson.annotations.SerializedName

/**
 * The signed-in member's login identities; a field is null when that identity is not bound.
 */
data class GetAccountResponse(
    @SerializedName("Account")
    val account: String?,
    @SerializedName("Email")
    val email: String?,
    @SerializedName("Cellphone")
    val cellphone: String?
)

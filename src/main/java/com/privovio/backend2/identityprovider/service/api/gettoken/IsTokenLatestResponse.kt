package com.privovio.backend2.identityprovider.service.api.gettoken

import com.google.gson.annotations.SerializedName

/**
 * Whether the access token is still the member's newest (a later sign-in elsewhere replaces it).
 */
data class IsTokenLatestResponse(
    @SerializedName("isLatest")
    val isLatest: Boolean?
)

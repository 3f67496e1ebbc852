package com.privovio.backend2.identityprovider.service.api.gettoken

import com.google.gson.annotations.SerializedName

/**
 * The tokens the identity provider issues on sign-in or refresh (OAuth 2 token response); a refresh
 * answers no id token.
 */
data class GetTokenResponse(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("id_token")
    val idToken: String?,
    @SerializedName("refresh_token")
    val refreshToken: String?,
    @SerializedName("expires_in")
    val expiresIn: String?,
    @SerializedName("token_type")
    val tokenType: String?
)

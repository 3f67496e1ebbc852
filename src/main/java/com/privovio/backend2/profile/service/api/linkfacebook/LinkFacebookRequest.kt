package com.privovio.backend2.profile.service.api.linkfacebook

import com.google.gson.annotations.SerializedName

/**
 * Binds a Facebook login to the member with the Facebook token.
 */
data class LinkFacebookRequest(
    @SerializedName("IdToken")
    val idToken: String
)

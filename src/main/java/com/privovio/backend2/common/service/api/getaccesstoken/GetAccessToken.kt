package com.privovio.backend2.common.service.api.getaccesstoken

import com.google.gson.annotations.SerializedName

/**
 * A one-time access token that signs the member in to the web pages; null when none was issued.
 */
data class GetAccessToken(
    @SerializedName("AccessToken")
    val accessToken: String?
)

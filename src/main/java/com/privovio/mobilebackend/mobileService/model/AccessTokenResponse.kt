package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 存取Token回應
 * @property accessToken 存取Token
 * */
data class AccessTokenResponse(

    @SerializedName(value = "AccessToken")
    val accessToken: String = ""
)

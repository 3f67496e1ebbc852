package com.privovio.backend2.notification.service.api.updatepushtoken

import com.google.gson.annotations.SerializedName

/**
 * The device's push token for this app, so the push server can reach it.
 */
data class UpdatePushTokenRequest(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("Platform")
    val platform: Int,
    @SerializedName("Token")
    val token: String
)

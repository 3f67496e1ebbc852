package com.privovio.backend2.notification.service.api.updatecount

import com.google.gson.annotations.SerializedName

/**
 * Reports one push (by its serial number and analytics id) as arrived on or opened from this
 * device.
 */
data class UpdateCountRequest(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("Sn")
    val sn: Long,
    @SerializedName("Token")
    val token: String,
    @SerializedName("AnalyticsId")
    val analyticsId: Long,
    @SerializedName("Title")
    val title: String,
    @SerializedName("Content")
    val content: String
)

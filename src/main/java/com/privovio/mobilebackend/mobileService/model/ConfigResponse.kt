/*
 * Carries configuration from a server: two server addresses, success and review flags, two status
 * codes, a message and an announcement, all mapped by Gson from capitalised JSON keys.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * Defaults of empty strings, false and zero apply to any field that is left unset.
 */
data class ConfigResponse(
    @SerializedName("ServerUrl")
    val serverUrl: String = "",
    @SerializedName("IsSuccess")
    val isSuccess: Boolean = false,
    @SerializedName("IsUnderReview")
    val isUnderReview: Boolean = false,
    @SerializedName("ResponseCode")
    val responseCode: Int = 0,
    @SerializedName("AppStatus")
    val appStatus: Int = 0,
    @SerializedName("VipServerUrl")
    val vipServerUrl: String = "",
    @SerializedName("ResponseMsg")
    val responseMsg: String = "",
    @SerializedName("StatusAnnouncement")
    val statusAnnouncement: String = ""
)

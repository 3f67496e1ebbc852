package com.privovio.backend2.base.model.log

import com.google.gson.annotations.SerializedName

/**
 * The app and device context sent with a request as the trace header, so the server can tell
 * which client made the call.
 */
data class ApiLog(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("Platform")
    val platformCode: Int,
    @SerializedName("AppVersion")
    val appVersion: String,
    @SerializedName("Manufacturer")
    val manufacturer: String,
    @SerializedName("Model")
    val model: String,
    @SerializedName("OsVersion")
    val osVersion: String
)

/*
 * Body for setActiveStatus, sent by Gson as a single "Commkey", its "IsActive" flag and "AppId".
 */
package com.privovio.mobilebackend.stockMonitor.parameter

import com.google.gson.annotations.SerializedName

data class SetActiveStatusBody(
    @SerializedName("Commkey") val commkey: String,
    @SerializedName("IsActive") val isActive: Boolean,
    @SerializedName("AppId") val appId: Int
)

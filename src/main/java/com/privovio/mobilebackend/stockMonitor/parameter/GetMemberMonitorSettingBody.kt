/*
 * Body for getMemberMonitorSetting, serialized by Gson as a "Commkeys" list and an "AppId"
 * integer.
 */
package com.privovio.mobilebackend.stockMonitor.parameter

import com.google.gson.annotations.SerializedName

data class GetMemberMonitorSettingBody(
    @SerializedName("Commkeys") val commKeys:List<String>,
    @SerializedName("AppId") val appId: Int
)

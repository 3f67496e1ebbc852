package com.privovio.mobilebackend.stockMonitor.response

import com.google.gson.annotations.SerializedName

/**
 * The member's wave-monitor switches, one per commodity asked for in GetMemberMonitorSettingBody.
 */
data class GetMemberMonitorSettingResponse(
    @SerializedName("Settings")
    val settings: List<MonitorSetting> = emptyList()
) {
    /**
     * Whether monitoring is on for one commodity; the key is "Commkey" as in SetActiveStatusBody.
     */
    data class MonitorSetting(
        @SerializedName("Commkey") val commkey: String = "",
        @SerializedName("IsActive") val isActive: Boolean = false
    )
}

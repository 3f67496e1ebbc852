package com.privovio.mobilebackend.activityservice.loginreward.model

import com.google.gson.annotations.SerializedName

/**
 * 登入禮券活動: one campaign as the Activity endpoint sends it; the dates are epoch milliseconds.
 */
data class RewardActivity(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("isActive")
    val isActive: Boolean = false,
    @SerializedName("startDate")
    val startDate: Long = 0,
    @SerializedName("endDate")
    val endDate: Long = 0
)

package com.privovio.mobilebackend.activityservice.loginreward.model

import com.google.gson.annotations.SerializedName

/**
 * 活動獎項: the prize given on one day of a login reward campaign.
 */
data class PrizeBaseInfo(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("activityId")
    val activityId: Int = 0,
    @SerializedName("day")
    val day: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("icon")
    val icon: String = "",
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("itemId")
    val itemId: Int = 0,
    @SerializedName("itemValue")
    val itemValue: Int = 0
)

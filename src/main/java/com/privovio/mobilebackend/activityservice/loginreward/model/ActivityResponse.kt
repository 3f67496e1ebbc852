/*
 * Response of getCampaignInfo: the reward activity under the JSON key activity, plus extraInfo,
 * both nullable.
 */
package com.privovio.mobilebackend.activityservice.loginreward.model

import com.google.gson.annotations.SerializedName

data class ActivityResponse(
    @SerializedName("activity")
    val rewardActivity: RewardActivity? = null,
    @SerializedName("extraInfo")
    val extraInfo: ExtraInfo? = null
)
